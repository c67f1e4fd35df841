/*
 * Tests the home screen's calendar and diary list. Days with diaries are marked, and today's label
 * carries a style span. Choosing a day lists its diaries newest first, with feeling, content, date
 * and photo strip. A long click deletes a diary, and an empty day offers to write one for that
 * date. A second test lowers the stored database version, so the next open runs the upgrade, then
 * checks that the photos survive it.
 */
package com.demo.demosecretdiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;

import com.demo.demosecretdiary.db.helper.DiaryDatabaseHelper;
import com.demo.demosecretdiary.detail.view.SecretAddDiaryActivity;
import com.demo.demosecretdiary.main.view.SecretMainActivity;
import com.personaldiary.secretediarywithpasscode.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class HomeTest extends AppTest {

    @Test
    public void marksDaysListsTheirDiariesAndDeletes() throws Exception {
        CalendarDay today = CalendarDay.today();
        // "other" is day 1 of this month, or day 2 when today is the 1st, and "empty" is day 3 or
        // 4. The three days are never equal, and all three are in the month the calendar opens on.
        CalendarDay other = CalendarDay.from(today.getYear(), today.getMonth(), today.getDay() == 1 ? 2 : 1);
        CalendarDay empty = CalendarDay.from(today.getYear(), today.getMonth(), today.getDay() == 3 ? 4 : 3);
        // Each insert is at least 2 ms after the last, so "Evening" gets a higher id than
        // "Morning" and counts as newer.
        insertDiary(today, "Morning", 9, "/storage/emulated/0/a.jpg");
        insertDiary(today, "Evening", 1);
        insertDiary(other, "Trip", 26, "/storage/emulated/0/b.jpg", "/storage/emulated/0/c.jpg");

        SecretMainActivity main = setUpPin("1234");
        // marked() checks the cell's custom background; only days holding a diary should have one.
        assertTrue(marked(main, today));
        assertTrue(marked(main, other));
        assertFalse(marked(main, empty));
        CharSequence todayLabel = dayView(main, today).getText();
        // Today's label holds exactly one StyleSpan, while another day's label holds none.
        assertEquals(1, ((Spanned) todayLabel).getSpans(0, todayLabel.length(), StyleSpan.class).length);
        assertFalse(dayView(main, other).getText() instanceof Spanned
                && ((Spanned) dayView(main, other).getText()).getSpans(0, 1, StyleSpan.class).length > 0);

        // Today opens first, its diaries newest first.
        RecyclerView list = diaryList(main);
        assertEquals(2, list.getAdapter().getItemCount());
        View evening = list.getChildAt(0);
        assertEquals("Evening", text(evening, R.id.tvTitle));
        // Feeling 1 is shown as "Sad" with the buon drawable, and feeling 26 as "Relaxed".
        assertEquals("Sad", text(evening, R.id.tvFeeling));
        assertEquals("Evening text", text(evening, R.id.tvContent));
        // The date line is the title_write_diary_at string followed by ": " and then the time.
        assertTrue(text(evening, R.id.tvDate).startsWith(main.getString(R.string.title_write_diary_at) + ": "));
        assertEquals(R.drawable.buon, shadowOf(((ImageView) evening.findViewById(R.id.ivFeeling)).getDrawable()).getCreatedFromResId());
        assertEquals(0, ((RecyclerView) evening.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertEquals("Morning", text(list.getChildAt(1), R.id.tvTitle));
        assertEquals(1, ((RecyclerView) list.getChildAt(1).findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        // Tapping another day's cell reloads the list with that day's diaries.
        dayView(main, other).performClick();
        list = diaryList(main);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Trip", text(list.getChildAt(0), R.id.tvTitle));
        assertEquals("Relaxed", text(list.getChildAt(0), R.id.tvFeeling));
        assertEquals(2, ((RecyclerView) list.getChildAt(0).findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.tvDiaryEmpty).getVisibility());

        // A long click deletes the diary, and its day is no longer marked.
        list.getChildAt(0).performLongClick();
        // Item 0 of the long-click dialog deletes the diary.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertEquals(0, diaryList(main).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvDiaryEmpty).getVisibility());
        // The day's only diary was deleted, so its mark goes, while today keeps its mark.
        assertFalse(marked(main, other));
        assertTrue(marked(main, today));

        // An empty day offers to write a diary for that day.
        dayView(main, empty).performClick();
        idle();
        View offer = main.findViewById(R.id.tvDiaryEmpty);
        assertEquals(View.VISIBLE, offer.getVisibility());
        offer.performClick();
        SecretAddDiaryActivity editor = next(main, SecretAddDiaryActivity.class);
        // The editor receives the chosen day's time in milliseconds under "date", so a diary
        // written from here is stored on that day.
        assertEquals(empty.getDate().getTime(), editor.getIntent().getLongExtra("date", 0));
    }

    /** An app update that raises the database version keeps the diaries' photos. */
    @Test
    public void aDatabaseUpgradeKeepsThePhotos() {
        insertDiary(CalendarDay.today(), "Morning", 9, "/storage/emulated/0/a.jpg");
        SQLiteDatabase db = DiaryDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Lowering the stored version by one makes the helper run its upgrade at the next open.
        // Closing the database makes that next use open the file again and read the lowered
        // version.
        db.setVersion(db.getVersion() - 1);
        db.close();

        RecyclerView list = diaryList(setUpPin("1234"));
        assertEquals("Morning", text(list.getChildAt(0), R.id.tvTitle));
        assertEquals(1, ((RecyclerView) list.getChildAt(0).findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }
}
