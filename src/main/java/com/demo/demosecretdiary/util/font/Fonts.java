/*
 * Font names as plain strings. comicSans matches the default font in ThemeSettings.
 */
package com.demo.demosecretdiary.util.font;

public class Fonts {
    public static String comicSans = "ComicSans";

    public static String aristonne = "Aristonne";
    public static String beautifulEveryTime = "BeautifulEveryTime";
    public static String baseFiolexGirl = "BaseFiolexGirl";
    public static String baseFutara = "BaseFutara";
    public static String heraBig = "HeraBig";
    public static String rixLoveFool = "RixLoveFool";
    public static String roboto = "Roboto";
    public static String kaileenBold = "Kaileen_Bold";
    public static String kingthingsPetrock = "Kingthings_Petrock";
    public static String sofiaBold = "SofiaBold";
    public static String valentine = "Valentine";
    public static String zemkeHand = "ZemkeHand";

    /**
     * Holds all thirteen names, each once. The array copies each field's value when the class is
     * initialised, so reassigning a field such as roboto later does not change allFonts.
     */
    public static String[] allFonts = {
            baseFiolexGirl,
            baseFutara,
            roboto,
            aristonne,
            beautifulEveryTime,
            comicSans,
            heraBig,
            kaileenBold,
            kingthingsPetrock,
            rixLoveFool,
            sofiaBold,
            valentine,
            zemkeHand,

    };
}
