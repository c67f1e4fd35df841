/*
 * Turns a view's current drawing into a bitmap by enabling the view's drawing cache and returning
 * it.
 */
package com.demo.demosecretdiary.util.view;

import android.graphics.Bitmap;
import android.view.View;

public class ViewCapture {

    /*****************************************************************
     * take view and return bitmap base on  view
     ***************************************************************/
    public static Bitmap captureView(View view) {
        // The cache stays enabled after this call, and the bitmap returned is the view's own
        // drawing cache.
        view.setDrawingCacheEnabled(true);
        return view.getDrawingCache();
    }
}
