package com.demo.demosecretdiary.util.font;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Fonts are assets named after Fonts' names: assets/fonts/<name>.ttf.
 */
public class FontUtils {
    public static String defaultFont = Fonts.comicSans;
    public static String FONT_KEY = Fonts.comicSans;

    public static Typeface getFont(Context context, String fontName) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName + ".ttf");
    }

    /**
     * Sets the typeface on the view if it is a TextView, and on every TextView inside it if it is
     * a ViewGroup.
     */
    public static void applyFont(View view, Typeface typeface) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyFont(group.getChildAt(i), typeface);
            }
        }
    }
}
