/*
 * Holds a wallpaper's asset file name, set to "wall" when none is given.
 */
package com.demo.demosecretdiary.wallpaper.adapter;

public class WallpaperItem {
    public String fileName;

    public WallpaperItem(String fileName) {
        this.fileName = fileName;
    }

    public WallpaperItem() {
        this.fileName = "wall";
    }
}
