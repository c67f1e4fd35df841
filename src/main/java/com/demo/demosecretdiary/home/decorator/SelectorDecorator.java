/*
 * Gives every calendar day the same selection drawable, loaded once when the decorator is built.
 */
package com.demo.demosecretdiary.home.decorator;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.personaldiary.secretediarywithpasscode.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public class SelectorDecorator implements DayViewDecorator {
    private final Drawable drawable;

    public SelectorDecorator(Activity context) {
        drawable = context.getResources().getDrawable(R.drawable.my_selector);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Returning true for all days makes the calendar apply this decorator to each day it
        // shows.
        return true;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(drawable);
    }
}
