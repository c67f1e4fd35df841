package com.demo.demosecretdiary.crosswall.photo.pick.util;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * Status bar coloring.
 */
public class StatusBarHelper {

    /**
     * @param colorRes a color resource id; ignored before Lollipop
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }
}
