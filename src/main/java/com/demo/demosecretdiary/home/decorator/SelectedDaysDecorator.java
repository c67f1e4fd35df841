/*
 * Marks a given set of calendar days with a tinted background drawable in the calendar view.
 */
package com.demo.demosecretdiary.home.decorator;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import com.personaldiary.secretediarywithpasscode.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Collection;
import java.util.HashSet;

public class SelectedDaysDecorator implements DayViewDecorator {

    private Context context;
    private HashSet<CalendarDay> selectedDays;
    public SelectedDaysDecorator(Context context, Collection<CalendarDay> selectedDays) {
        this.context = context;
        // Copied into a hash set so each per-day lookup is constant time and later changes to the
        // caller's collection have no effect.
        this.selectedDays = new HashSet<>(selectedDays);
    }


    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return selectedDays.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // The drawable is loaded afresh for each decoration and tinted by multiplying its colors
        // with the primary color.
        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_my_selector);
        drawable.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY));
        view.setBackgroundDrawable(drawable);
    }
}
