package com.demo.demosecretdiary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.demo.demosecretdiary.db.helper.DiaryDatabaseHelper;
import com.demo.demosecretdiary.db.model.Diary;
import com.demo.demosecretdiary.db.model.Photo;
import com.demo.demosecretdiary.main.view.SecretMainActivity;
import com.demo.demosecretdiary.main.view.SecretSplashActivity;
import com.demo.demosecretdiary.passcode.SecretPassCodeActivity;
import com.demo.demosecretdiary.prefs.PrefsManager;
import com.personaldiary.secretediarywithpasscode.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Drives the app from its launcher, as a person would, one started activity after another.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void resetSingletons() throws Exception {
        // The app's singletons outlive a test's application; each test starts from a new one.
        clear(DiaryDatabaseHelper.class, "instance");
        clear(PrefsManager.class, "instance");
        clear(EventBus.class, "defaultInstance");
        clear(com.squareup.picasso.Picasso.class, "singleton");
        clear(com.bumptech.glide.Glide.class, "glide");
        SecretSplashActivity.instance = null;
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Starts the launcher activity as the home screen does. */
    protected static Activity launch() {
        return Robolectric.buildActivity(SecretSplashActivity.class).setup().get();
    }

    /** Starts the activity that from asked for last, which must be of the given class. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets a PIN on the first launch and returns the diaries it opens on. */
    protected static SecretMainActivity setUpPin(String pin) {
        SecretMainActivity main = next(launch(), SecretMainActivity.class);
        SecretPassCodeActivity setup = next(main, SecretPassCodeActivity.class);
        typePin(setup, pin);
        typePin(setup, pin);
        return main;
    }

    /** Writes a diary for the day straight into the database, as an earlier session would have. */
    protected static void insertDiary(CalendarDay day, String title, int feeling, String... photos) {
        Diary diary = new Diary();
        diary.title = title;
        diary.content = title + " text";
        diary.feeling = feeling;
        diary.timeSecond = System.currentTimeMillis();
        for (String path : photos) {
            diary.photos.add(new Photo(0, 0, path));
        }
        DiaryDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).insertDiary(day.getDate().getTime(), diary);
        // A diary's id is the time of its insert in milliseconds.
        long until = System.currentTimeMillis() + 2;
        while (System.currentTimeMillis() < until) {
            Thread.yield();
        }
    }

    /** Lays the view out on a tall screen, so that a list binds all its rows. */
    protected static <T extends View> T layOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
        return view;
    }

    /** The home screen's list of the chosen day's diaries, laid out. */
    protected static RecyclerView diaryList(SecretMainActivity main) {
        idle();
        return layOut((RecyclerView) main.findViewById(R.id.list));
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The calendar's cell of the day, in the month it belongs to. */
    protected static TextView dayView(Activity main, CalendarDay day) throws Exception {
        ArrayList<View> cells = new ArrayList<>();
        main.findViewById(R.id.calendarView).findViewsWithText(cells, String.valueOf(day.getDay()), View.FIND_VIEWS_WITH_TEXT);
        for (View cell : cells) {
            if (cell.getClass().getSimpleName().equals("DayView")
                    && day.equals(field(cell, "date")) && (Boolean) field(cell, "isInMonth")) {
                return (TextView) cell;
            }
        }
        throw new AssertionError("no cell for " + day);
    }

    /** Whether the day's cell is marked as a day with diaries. */
    protected static boolean marked(Activity main, CalendarDay day) throws Exception {
        return field(dayView(main, day), "customBackground") != null;
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Presses the keys of the lock screen's keypad. */
    protected static void typePin(Activity lock, String pin) {
        View keypad = lock.findViewById(R.id.pass_code_view);
        for (char digit : pin.toCharArray()) {
            ArrayList<View> keys = new ArrayList<>();
            keypad.findViewsWithText(keys, String.valueOf(digit), View.FIND_VIEWS_WITH_TEXT);
            keys.get(0).performClick();
        }
        idle();
    }
}
