/*
 * Tests backup and restore from the home screen's menu. Diaries are written straight into the
 * database, a PIN is set, a backup is taken, one diary is deleted by long click, and restore is
 * pressed. The database and the list must then hold each diary once, with photos only on the diary
 * that had them. A second test presses restore with no backup taken and expects the failure toast.
 */
package com.demo.demosecretdiary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.demo.demosecretdiary.backup.DiaryEntry;
import com.demo.demosecretdiary.db.helper.DiaryDatabaseHelper;
import com.demo.demosecretdiary.main.view.SecretMainActivity;
import com.personaldiary.secretediarywithpasscode.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class BackupTest extends AppTest {

    @Test
    public void restoresADeletedDiaryWithoutDoublingTheOthers() {
        CalendarDay today = CalendarDay.today();
        insertDiary(today, "Garden", 26, "/storage/emulated/0/DCIM/rose.jpg", "/storage/emulated/0/DCIM/tulip.jpg");
        insertDiary(today, "Market", 9);
        insertDiary(today, "Rain", 1);
        SecretMainActivity main = setUpPin("1234");

        shadowOf(main).clickMenuItem(R.id.action_backup);
        assertEquals(main.getString(R.string.title_backup_done), ShadowToast.getTextOfLatestToast());

        // Delete the diary with the photos.
        idle();
        RecyclerView list = layOut((RecyclerView) main.findViewById(R.id.list));
        // The list shows newest first, so row 2 is "Garden", the first one inserted and the only
        // one with photos.
        list.getChildAt(2).performLongClick();
        // Item 0 of the long-click dialog is the delete choice, as in HomeTest.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertEquals(2, DiaryDatabaseHelper.getInstance(main).getBackupData().getEntries().size());

        shadowOf(main).clickMenuItem(R.id.action_restore);
        assertEquals(main.getString(R.string.title_restore_done), ShadowToast.getTextOfLatestToast());
        List<DiaryEntry> entries = DiaryDatabaseHelper.getInstance(main).getBackupData().getEntries();
        // Three entries, not five, shows that restore brings back the deleted diary without adding
        // copies of the two still present.
        assertEquals(3, entries.size());
        for (DiaryEntry entry : entries) {
            // "Garden" gets both its photos back, and the others stay without any.
            assertEquals(entry.getTitle().equals("Garden") ? 2 : 0, entry.getPhotos().size());
        }
        // The list reloads on the main looper, so it must run before the adapter is counted.
        idle();
        assertEquals(3, layOut((RecyclerView) main.findViewById(R.id.list)).getAdapter().getItemCount());
    }

    @Test
    public void restoreWithoutABackupSaysSo() {
        SecretMainActivity main = setUpPin("1234");
        shadowOf(main).clickMenuItem(R.id.action_restore);
        assertEquals(main.getString(R.string.title_restore_failed), ShadowToast.getTextOfLatestToast());
    }
}
