/*
 * Shows toasts through one static field: each call cancels the previous toast from this class
 * before showing its own.
 */
package com.demo.demosecretdiary.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    private static Toast toast;

    public static void show(Context context, CharSequence message) {
        showWithGravity(context, message, Toast.LENGTH_SHORT, Gravity.BOTTOM);
    }

    /**
     * A null context shows nothing. CENTER uses no offset, TOP a y offset of minus 64dp, and any
     * other gravity plus 64dp, each converted to pixels by DimensionUtils.
     */
    public static void showWithGravity(Context context, CharSequence message, int duration, int gravity) {
        if (context != null) {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
            toast = Toast.makeText(context, message, duration);
            if (gravity == Gravity.CENTER) {
                toast.setGravity(gravity, 0, 0);
            } else if (gravity == Gravity.TOP) {
                toast.setGravity(gravity, 0, -1 * (int) DimensionUtils.dpToPx(context, 64));
            } else {
                toast.setGravity(gravity, 0, (int) DimensionUtils.dpToPx(context, 64));
            }
            toast.show();
        }
    }
}
