/*
 * Builds the fixed list of wallpaper file names and passes it to the attached view in a single
 * showWallpapers call.
 */
package com.demo.demosecretdiary.wallpaper.presenter;

import android.content.Context;

import com.demo.demosecretdiary.wallpaper.adapter.WallpaperItem;
import com.demo.demosecretdiary.wallpaper.view.WallpaperListView;

import java.util.ArrayList;

public class WallpaperListPresenter {

    private Context context;
    private WallpaperListView view;

    public WallpaperListPresenter(Context context, WallpaperListView view) {

        this.context = context;
        this.view = view;
    }

    public void loadWallpapers() {

        ArrayList<WallpaperItem> list = new ArrayList<>();
        list.add(new WallpaperItem("take_photo.jpg"));

        // Adds wall_1-min.jpg through wall_43-min.jpg after take_photo.jpg, giving 44 items in
        // all.
        for (int index = 1 ; index < 44 ; index++) {
            list.add(new WallpaperItem(String.format("wall_%s-min.jpg", index)));
        }

        view.showWallpapers(list);
    }
}
