/*
 * Converts a length in density-independent pixels to pixels using the context's display metrics.
 */
package com.demo.demosecretdiary.util;

import android.content.Context;
import android.util.TypedValue;

public class DimensionUtils {

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
