package com.demo.demosecretdiary.prefs.model;

import com.google.gson.annotations.SerializedName;

/**
 * Field names are the stored JSON keys, pin aside. Keys absent from saved JSON keep these defaults.
 */
public class ThemeSettings {
    public String wallpaper = "wall_14-min.jpg";
    public String font = "ComicSans";
    /**
     * The 4-digit PIN, stored under the key "customFontPath", which saved settings depend on.
     */
    @SerializedName("customFontPath")
    public String pin = null;

}
