/*
 * Tests the PIN screen in each of its uses. These are setting a PIN from the diaries on first
 * launch, unlocking on later launches, changing the PIN from the menu after the old one is
 * entered, and resetting it from the menu, which then goes to the home screen. unlocks() launches
 * the app again, types a PIN and reports whether the diaries were started.
 */
package com.demo.demosecretdiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.demo.demosecretdiary.main.view.SecretMainActivity;
import com.demo.demosecretdiary.passcode.SecretPassCodeActivity;
import com.personaldiary.secretediarywithpasscode.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PinLockTest extends AppTest {

    private static String prompt(Activity lock) {
        return ((TextView) lock.findViewById(R.id.promptview)).getText().toString();
    }

    /** A later launch asks for the PIN; true when it opened the diaries. */
    private static boolean unlocks(String pin) {
        // A PIN is already set, so the launcher goes straight to the lock screen.
        SecretPassCodeActivity lock = next(launch(), SecretPassCodeActivity.class);
        typePin(lock, pin);
        Intent opened = shadowOf(lock).getNextStartedActivity();
        return opened != null && opened.getComponent().getClassName().equals(SecretMainActivity.class.getName());
    }

    @Test
    public void setUpLeaveAndUnlock() {
        Activity splash = launch();
        SecretMainActivity main = next(splash, SecretMainActivity.class);
        SecretPassCodeActivity setup = next(main, SecretPassCodeActivity.class);
        // The splash is finished once the PIN screen shows, through its static instance.
        assertTrue(splash.isFinishing());
        typePin(setup, "1234");
        assertEquals(setup.getString(R.string.title_enter_repeart_passcode), prompt(setup));
        typePin(setup, "9999");
        // A repeat that does not match shows the failure prompt and starts setup over, so the PIN
        // must then be typed twice more.
        assertEquals(setup.getString(R.string.title_enter_passcode_fail), prompt(setup));
        assertFalse(setup.isFinishing());
        typePin(setup, "1234");
        typePin(setup, "1234");
        assertTrue(setup.isFinishing());

        SecretPassCodeActivity lock = next(launch(), SecretPassCodeActivity.class);
        typePin(lock, "4321");
        // A wrong PIN starts nothing.
        assertNull(shadowOf(lock).getNextStartedActivity());
        typePin(lock, "1234");
        assertEquals(SecretMainActivity.class.getName(),
                shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void changeAndResetFromTheMenu() {
        SecretMainActivity main = setUpPin("1234");

        shadowOf(main).clickMenuItem(R.id.action_change_pin);
        SecretPassCodeActivity change = next(main, SecretPassCodeActivity.class);
        typePin(change, "0000");
        // Changing the PIN first asks for the old one; a wrong one shows this prompt.
        assertEquals("Enter true old pin", prompt(change));
        // The old PIN is typed, then the new one twice.
        typePin(change, "1234");
        typePin(change, "5678");
        typePin(change, "5678");
        assertTrue(change.isFinishing());
        assertFalse(unlocks("1234"));
        assertTrue(unlocks("5678"));

        shadowOf(main).clickMenuItem(R.id.action_reset_pin);
        SecretPassCodeActivity reset = next(main, SecretPassCodeActivity.class);
        // Reset does not ask for the old PIN; the new one is typed twice.
        typePin(reset, "2468");
        typePin(reset, "2468");
        assertEquals("Pin has been reset.", ShadowToast.getTextOfLatestToast());
        // After a reset, the screen sends the user to the home screen instead of the diaries.
        assertTrue(shadowOf(reset).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(unlocks("5678"));
        assertTrue(unlocks("2468"));
    }
}
