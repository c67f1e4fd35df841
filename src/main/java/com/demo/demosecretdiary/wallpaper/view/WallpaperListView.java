/*
 * Callback through which the presenter delivers the finished wallpaper list for display.
 */
package com.demo.demosecretdiary.wallpaper.view;

import com.demo.demosecretdiary.wallpaper.adapter.WallpaperItem;

import java.util.ArrayList;

public interface WallpaperListView {

    void showWallpapers(ArrayList<WallpaperItem> wallpaperItems);
}
