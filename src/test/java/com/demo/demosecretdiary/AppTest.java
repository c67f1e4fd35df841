package com.demo.demosecretdiary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.demo.demosecretdiary.db.helper.DiaryDatabaseHelper;
import com.demo.demosecretdiary.main.view.SecretMainActivity;
import com.demo.demosecretdiary.main.view.SecretSplashActivity;
import com.demo.demosecretdiary.passcode.SecretPassCodeActivity;
import com.demo.demosecretdiary.prefs.PrefsManager;
import com.personaldiary.secretediarywithpasscode.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
