/*
 * Static helpers for the app: an emptiness check that also treats the text "null" as empty,
 * timestamp formatting, weekday-name lookup, and mapping a feeling index to its icon and label. It
 * also holds public static shared settings: a time-and-date format, a currency code, a locale and
 * a flag.
 */
package com.demo.demosecretdiary.util;

import android.content.Context;

import com.demo.demosecretdiary.detail.list.Feeling;
import com.personaldiary.secretediarywithpasscode.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class AppUtils {
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("HH:mm dd/MM/yyyy");
    public static String currencyCode = "VND";
    public static Locale locale = new Locale("vi", "VN");
    public static boolean enabled = false;


    /**
     * For example, firstNonEmpty("null", "x") gives "x". A non-String s is returned whenever it is
     * not null.
     */
    public static <T> T firstNonEmpty(T s, T def) {
        if (s instanceof String && isEmpty((String) s)) {
            return def;
        }
        return s != null ? s : def;
    }

    /**
     * String.equals is used here, so only a String argument can match "" or "null"; any other
     * CharSequence counts as empty only when it is null.
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || "".equals(s) || "null".equals(s);
    }

    /**
     * Parses dateOfWeek as dd/MM/yyyy and reads the weekday from a calendar set to GMT+7. Calendar
     * numbers Sunday as 1, so case 1 gives title_CN and days 2 to 7 give title_t2 to title_t7.
     */
    public static String getWeekdayName(Context context, String dateOfWeek) {
        Date date = null;
        SimpleDateFormat sf = new SimpleDateFormat("dd/MM/yyyy");
        try {
            date = sf.parse(dateOfWeek);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+7"));
        calendar.setTime(date);

        String mydayofweek = "";
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                mydayofweek = context.getResources().getString(R.string.title_CN);
                break;
            case 2:
                mydayofweek = context.getResources().getString(R.string.title_t2);
                break;
            case 3:
                mydayofweek = context.getResources().getString(R.string.title_t3);
                break;
            case 4:
                mydayofweek = context.getResources().getString(R.string.title_t4);
                break;
            case 5:
                mydayofweek = context.getResources().getString(R.string.title_t5);
                break;
            case 6:
                mydayofweek = context.getResources().getString(R.string.title_t6);
                break;
            case 7:
                mydayofweek = context.getResources().getString(R.string.title_t7);
                break;
        }
        return mydayofweek;
    }


    /**
     * timestamp must be epoch milliseconds written as decimal text, or Long.parseLong throws
     * NumberFormatException. The result uses the given pattern in the default time zone.
     */
    public static String formatTimestamp(
            String timestamp, String format, SimpleDateFormat month) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(Long.parseLong(timestamp));
        return formatter.format(c.getTime());
    }

    /**
     * The same index picks both the icon below and the label from the feeling array, so the array
     * has to keep the icons' order and hold at least 32 entries. For example, 3 gives the fourth
     * icon and the fourth label, and any value outside 0 to 31 gives a default Feeling.
     */
    public static Feeling getFeeling(Context context, int feel) {

        String[] feelArray = context.getResources().getStringArray(R.array.feeling);
        int[] image = {R.drawable.anlanh, R.drawable.buon, R.drawable.channan,
                R.drawable.choangvang, R.drawable.codon, R.drawable.dangyeu,
                R.drawable.daudon, R.drawable.dien, R.drawable.duocyeu,
                R.drawable.hanhphuc, R.drawable.hoamat, R.drawable.khonghungthu,
                R.drawable.kichthich, R.drawable.kietsuc, R.drawable.kinhngac,
                R.drawable.lolang, R.drawable.mayman, R.drawable.metmoi,
                R.drawable.ngau, R.drawable.omyeu, R.drawable.sansang,
                R.drawable.say, R.drawable.sohai, R.drawable.tannatcoilong,
                R.drawable.taolao, R.drawable.thattuyetvoi, R.drawable.thugian,
                R.drawable.tucgian, R.drawable.tuyetvoi, R.drawable.vuive,
                R.drawable.xuongtinhthan, R.drawable.yeuthuong};


        if (feel >= 0 && feel < 32) {
            return new Feeling(feel, image[feel], feelArray[feel]);

        }
        return new Feeling();


    }


}
