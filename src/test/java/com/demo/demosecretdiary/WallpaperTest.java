/*
 * Robolectric tests drive the diary app through its wallpaper screens. Choosing a built-in wall or
 * a device photo is checked in the saved settings and on the main and lock screen backgrounds.
 * Tapping a diary photo opens a pager positioned on that photo, and a default uncaught-exception
 * handler set before the screens open must still receive crashes. Each test unlocks with
 * setUpPin("1234") and reaches the next activity through the inherited next helper; the static
 * helpers below wrap the steps the tests repeat.
 */
package com.demo.demosecretdiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.Request;
import com.demo.demosecretdiary.crosswall.photo.pick.PhotoPickConfig;
import com.demo.demosecretdiary.crosswall.photo.pick.SecretPickPhotosActiviy;
import com.demo.demosecretdiary.main.view.SecretMainActivity;
import com.demo.demosecretdiary.passcode.SecretPassCodeActivity;
import com.demo.demosecretdiary.prefs.PrefsManager;
import com.demo.demosecretdiary.wallpaper.view.SecretWallpaperActivity;
import com.demo.demosecretdiary.wallpaper.wall_detail.view.SecretWallDetailActivity;
import com.personaldiary.secretediarywithpasscode.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

public class WallpaperTest extends AppTest {

    /**
     * Order matters: the viewer test expects page i of the pager to carry PHOTOS[i].
     */
    private static final String[] PHOTOS = {"/sdcard/DCIM/one.jpg", "/sdcard/DCIM/two.jpg", "/sdcard/DCIM/three.jpg"};

    /** Lets Picasso's threads finish until the view shows an image other than old. */
    private static Drawable imageAfter(ImageView view, Drawable old) throws InterruptedException {
        // At most 60 rounds, so roughly 3 s of real time and 15 s of looper time, after which the
        // current drawable is returned even if it is still null or old, and the caller's assertion
        // decides.
        for (int i = 0; i < 60 && (view.getDrawable() == null || view.getDrawable() == old); i++) {
            Thread.sleep(50);
            // The sleep gives background threads real time to work, and idling the main looper
            // runs the callbacks they posted, including the one that sets the image.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        return view.getDrawable();
    }

    private static String wallpaper() {
        // Reads the persisted value rather than the screen, so the assertions check what survives
        // a restart.
        return PrefsManager.getInstance(RuntimeEnvironment.getApplication()).loadSettings().wallpaper;
    }

    private static SecretWallpaperActivity openWallpapers(SecretMainActivity main) {
        // The menu item must start SecretWallpaperActivity from main, or next fails for the wrong
        // class.
        shadowOf(main).clickMenuItem(R.id.action_wallpaper);
        return next(main, SecretWallpaperActivity.class);
    }

    private static void tapTile(SecretWallpaperActivity walls, int position) {
        // The fragment tag's id replaces the id of the fragment's RecyclerView (R.id.recycler).
        RecyclerView grid = layOut((RecyclerView) walls.findViewById(R.id.wallpaper_list));
        // The count check guards the fixed positions the test taps: 0 for the photo picker tile, 5
        // for a built-in wall.
        assertEquals(44, grid.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition gives null for rows not laid out, which is why layOut
        // runs first.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Lets the click's work, such as saving and finishing, run before the caller asserts.
        idle();
    }

    @Test
    public void wallpapers() throws Exception {
        SecretMainActivity main = setUpPin("1234");
        ImageView background = main.findViewById(R.id.ivBG);
        // With old null, this waits only until any image appears.
        Drawable first = imageAfter(background, null);
        assertNotNull(first);

        // A built-in wall is saved and the home screen loads it at once.
        SecretWallpaperActivity walls = openWallpapers(main);
        // Position 5 is expected to save "wall_5-min.jpg".
        tapTile(walls, 5);
        assertEquals("wall_5-min.jpg", wallpaper());
        assertTrue(walls.isFinishing());
        // assertNotSame compares identity, so a fresh drawable must replace the first one.
        assertNotSame(first, imageAfter(background, first));

        // The first tile picks a photo of the device instead; the first one picked is kept.
        walls = openWallpapers(main);
        tapTile(walls, 0);
        SecretPickPhotosActiviy picker = next(walls, SecretPickPhotosActiviy.class);
        assertEquals(PhotoPickConfig.PICK_MODE,
                picker.getIntent().getBundleExtra("extra_pick_bundle").getInt("extra_pick_mode"));
        // The picker's own intent serves as the request, and two paths are returned, of which only
        // the first may be saved.
        shadowOf(walls).receiveResult(picker.getIntent(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_string_array_list", new ArrayList<>(Arrays.asList(
                        "/storage/emulated/0/DCIM/a.jpg", "/storage/emulated/0/DCIM/b.jpg"))));
        idle();
        assertEquals("/storage/emulated/0/DCIM/a.jpg", wallpaper());
        assertTrue(walls.isFinishing());
        // Photo files are loaded with Glide, which tags the view with its request.
        assertTrue(background.getTag() instanceof Request);

        // A fresh launch opens the lock screen first, and its background must also come from the
        // saved photo.
        SecretPassCodeActivity lock = next(launch(), SecretPassCodeActivity.class);
        assertTrue(lock.findViewById(R.id.ivBG).getTag() instanceof Request);
    }

    @Test
    public void viewer() {
        insertDiary(CalendarDay.today(), "Trip", 1, PHOTOS);

        SecretMainActivity main = setUpPin("1234");
        RecyclerView list = layOut((RecyclerView) main.findViewById(R.id.list));
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView photoRow = list.getChildAt(0).findViewById(R.id.recyclerview);
        // Tapping the second photo (index 1) is what makes the viewer open on page 1.
        photoRow.getChildAt(1).findViewById(R.id.imageView).performClick();

        SecretWallDetailActivity viewer = next(main, SecretWallDetailActivity.class);
        ViewPager pager = viewer.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Visits the opening page, then steps back and past it, so both neighbours are checked.
        for (int page : new int[]{1, 0, 2}) {
            pager.setCurrentItem(page);
            idle();
            assertEquals(page, pager.getCurrentItem());
            Fragment shown = (Fragment) pager.getAdapter().instantiateItem(pager, page);
            assertEquals(PHOTOS[page], shown.getArguments().getString("param1"));
        }
    }

    @Test
    public void crashesAreHandedOnToTheEarlierHandler() {
        // A one-element array lets the lambda store the error, since captured locals must stay
        // effectively final.
        final Throwable[] handedOn = new Throwable[1];
        Thread.UncaughtExceptionHandler earlier = (thread, error) -> handedOn[0] = error;
        Thread.setDefaultUncaughtExceptionHandler(earlier);
        try {
            openWallpapers(setUpPin("1234"));
            RuntimeException crash = new RuntimeException("crash");
            // Calls whichever default handler is installed now; assertSame passes only if the
            // crash reaches the earlier handler unchanged.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, handedOn[0]);
        } finally {
            // Clearing it keeps this handler from catching crashes in later tests.
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
    }
}
