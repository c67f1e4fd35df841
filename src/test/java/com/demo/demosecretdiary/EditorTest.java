/*
 * Tests the diary editor opened from the home screen. The tests write diaries with a title,
 * content, feeling and photo, reopen one to edit it, check what stops a save, and check the
 * weekday names. The helpers set the text fields directly, pick a feeling from the dialog tagged
 * "feeling", answer the photo picker's request with a path list, and press save. Each editor test
 * first sets a PIN, so the home screen is open and receives the list refresh after each save.
 */
package com.demo.demosecretdiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.demo.demosecretdiary.db.helper.DiaryDatabaseHelper;
import com.demo.demosecretdiary.detail.view.SecretAddDiaryActivity;
import com.demo.demosecretdiary.home.adapter.PhotoAdapter;
import com.demo.demosecretdiary.main.view.SecretMainActivity;
import com.demo.demosecretdiary.util.AppUtils;
import com.personaldiary.secretediarywithpasscode.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

public class EditorTest extends AppTest {

    private static void fill(Activity editor, String title, String content) {
        ((EditText) editor.findViewById(R.id.etTitle)).setText(title);
        ((EditText) editor.findViewById(R.id.etContent)).setText(content);
    }

    /** Picks the feeling from the feeling dialog, as a tap on its icon does. */
    private static void chooseFeeling(SecretAddDiaryActivity editor, int index) {
        // The tap only queues the dialog's fragment transaction, so the looper must run before the
        // fragment can be found by its tag.
        editor.findViewById(R.id.layoutFeeling).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("feeling");
        // The dialog's list must be laid out before it has children, and a child index is the
        // feeling's position in it.
        layOut((RecyclerView) dialog.getView().findViewById(R.id.list)).getChildAt(index).performClick();
        idle();
    }

    /** Adds a photo through the picker, which hands its paths back. */
    private static void addPhoto(SecretAddDiaryActivity editor, String path) {
        editor.findViewById(R.id.btnAddPhoto).performClick();
        // The picker activity is never created. Its request intent is answered with RESULT_OK and
        // a one-path list under "extra_string_array_list", the key PickerTest reads from the real
        // picker's result.
        ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_string_array_list", new ArrayList<>(Arrays.asList(path))));
    }

    private static void save(SecretAddDiaryActivity editor) {
        shadowOf(editor).clickMenuItem(R.id.action_save);
        // Running the looper lets the save's follow-up work and the home list's refresh finish
        // before the test looks at them.
        idle();
    }

    /**
     * The photo strip of one row in the home list.
     */
    private static PhotoAdapter photos(View row) {
        return (PhotoAdapter) ((RecyclerView) row.findViewById(R.id.recyclerview)).getAdapter();
    }

    @Test
    public void writesTwoDiariesAndEditsOne() {
        SecretMainActivity main = setUpPin("1234");
        idle();
        // Today has no diary yet, so the empty-day text is what opens the editor. The second diary
        // is started from the write menu item instead.
        main.findViewById(R.id.tvDiaryEmpty).performClick();
        SecretAddDiaryActivity editor = next(main, SecretAddDiaryActivity.class);
        fill(editor, "Beach", "Sunny all day");
        // Feeling 9 is shown as "Happy". After the edit, feeling 25 is shown as "Awesome".
        chooseFeeling(editor, 9);
        assertEquals("Happy", text(editor.findViewById(R.id.main), R.id.tvFeeling));
        addPhoto(editor, "/storage/emulated/0/DCIM/beach.jpg");
        save(editor);
        assertEquals(editor.getString(R.string.title_diary_saved), ShadowToast.getTextOfLatestToast());
        // A successful save finishes the editor.
        assertTrue(editor.isFinishing());

        shadowOf(main).clickMenuItem(R.id.action_write);
        editor = next(main, SecretAddDiaryActivity.class);
        fill(editor, "Dinner", "Noodles");
        chooseFeeling(editor, 16);
        addPhoto(editor, "/storage/emulated/0/DCIM/noodles.jpg");
        save(editor);

        RecyclerView list = diaryList(main);
        assertEquals(2, list.getAdapter().getItemCount());
        // "Dinner" was saved last, so it is listed first.
        assertEquals("Dinner", text(list.getChildAt(0), R.id.tvTitle));
        assertEquals("Beach", text(list.getChildAt(1), R.id.tvTitle));

        // Edit the first diary: it opens as it was saved.
        list.getChildAt(1).performClick();
        editor = next(main, SecretAddDiaryActivity.class);
        assertEquals("Beach", ((EditText) editor.findViewById(R.id.etTitle)).getText().toString());
        assertEquals("Happy", text(editor.findViewById(R.id.main), R.id.tvFeeling));
        // The editor shows the saved photo; its remove button drops beach.jpg, so after the next
        // save only sunset.jpg is left.
        RecyclerView editorPhotos = layOut((RecyclerView) editor.findViewById(R.id.recyclerview));
        assertEquals(1, editorPhotos.getAdapter().getItemCount());
        editorPhotos.getChildAt(0).findViewById(R.id.ivRemove).performClick();
        fill(editor, "Beach day", "Sunny all day");
        chooseFeeling(editor, 25);
        addPhoto(editor, "/storage/emulated/0/DCIM/sunset.jpg");
        save(editor);
        assertTrue(editor.isFinishing());

        list = diaryList(main);
        assertEquals(2, list.getAdapter().getItemCount());
        // The test expects the edited diary at the top of the list, with one photo.
        View edited = list.getChildAt(0);
        assertEquals("Beach day", text(edited, R.id.tvTitle));
        assertEquals("Awesome", text(edited, R.id.tvFeeling));
        assertEquals(1, photos(edited).getItemCount());
        assertEquals("/storage/emulated/0/DCIM/sunset.jpg", photos(edited).getPhoto(0).path);
    }

    @Test
    public void refusesATitleOrContentMissingAndAsksForAFeeling() {
        SecretMainActivity main = setUpPin("1234");
        shadowOf(main).clickMenuItem(R.id.action_write);
        SecretAddDiaryActivity editor = next(main, SecretAddDiaryActivity.class);
        fill(editor, "", "Some text");
        save(editor);
        assertEquals(editor.getString(R.string.title_title_diary_none), ShadowToast.getTextOfLatestToast());
        fill(editor, "A title", "");
        save(editor);
        assertEquals(editor.getString(R.string.title_content_diary_none), ShadowToast.getTextOfLatestToast());
        fill(editor, "A title", "Some text");
        save(editor);
        assertEquals(editor.getString(R.string.title_feeling_none), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        // Diaries are looked up by the day's time in milliseconds, the same key insertDiary uses,
        // so nothing was stored for today.
        assertTrue(DiaryDatabaseHelper.getInstance(editor).getDiariesByDate(CalendarDay.today().getDate().getTime()).isEmpty());
    }

    @Test
    public void namesEachWeekday() {
        // 13/12/2026 is a Sunday, so the days 13 to 19 walk through the week in this order.
        String[] week = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
        for (int day = 0; day < 7; day++) {
            assertEquals(week[day], AppUtils.getWeekdayName(org.robolectric.RuntimeEnvironment.getApplication(), (13 + day) + "/12/2026"));
        }
    }
}
