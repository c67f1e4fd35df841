package com.demo.demosecretdiary.prefs.model;

/**
 * Field names are the stored JSON keys. Keys absent from saved JSON keep these defaults.
 */
public class ThemeSettings {
    public String wallpaper = "wall_14-min.jpg";
    public String font = "ComicSans";
    public String customFontPath = null;

}
