/*
 * Draws today's date in the calendar in bold at 1.4 times the normal text size.
 */
package com.demo.demosecretdiary.home.decorator;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Date;

public class TodayDecorator implements DayViewDecorator {

    private Context context;
    private CalendarDay today;

    public TodayDecorator(Context context) {
        // Today is fixed at construction and changes only through setToday, so the highlight stays
        // on this day until that is called.
        this.today = CalendarDay.today();
        this.context = context;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Compares with equals, matching by date value rather than by object identity.
        return (today != null && day.equals(today));
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(Typeface.BOLD));
        view.addSpan(new RelativeSizeSpan(1.4f));
    }

    public void setToday(Date today) {
        this.today = CalendarDay.from(today);
    }
}
