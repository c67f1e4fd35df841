/*
 * Holds a wallpaper's file name exactly as given to its constructor.
 */
package com.demo.demosecretdiary.wallpaper.model;

public class WallpaperFile {

    public String fileName;

    public WallpaperFile(String fileName) {
        this.fileName = fileName;
    }
}
