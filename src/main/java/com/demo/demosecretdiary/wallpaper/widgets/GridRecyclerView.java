/*
 * RecyclerView that accepts only a grid layout manager.
 */
package com.demo.demosecretdiary.wallpaper.widgets;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class GridRecyclerView extends RecyclerView {

    public GridRecyclerView(Context context) {
        super(context);
    }

    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // The instanceof check also admits GridLayoutManager subclasses, while a
        // LinearLayoutManager or null is rejected with a ClassCastException before the parent ever
        // stores it.
        if(!(layout instanceof GridLayoutManager))
            throw new ClassCastException("You should only use a GridLayoutManager with GridRecyclerView.");

        super.setLayoutManager(layout);
    }
}
