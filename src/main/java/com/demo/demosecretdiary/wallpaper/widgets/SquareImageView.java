/*
 * Image view that always ends up as tall as it is wide.
 */
package com.demo.demosecretdiary.wallpaper.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Make us a square!
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = getMeasuredWidth();
        // The normal measurement runs first and then the height is replaced by the width, so a 300
        // by 120 result becomes 300 by 300, whatever height the parent asked for.
        setMeasuredDimension(measuredWidth, measuredWidth);
    }

}
