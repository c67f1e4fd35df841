/*
 * Tests the photo picker opened by the editor's add-photo button. A content provider registered
 * under the "media" authority answers every image query with the paths in its static list. The
 * tests cover filtering the grid by folder through the footer's popup, returning the chosen paths
 * to the editor, the nine-photo limit, and a permission request that comes back empty.
 */
package com.demo.demosecretdiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.demo.demosecretdiary.crosswall.photo.pick.SecretPickPhotosActiviy;
import com.demo.demosecretdiary.detail.view.SecretAddDiaryActivity;
import com.personaldiary.secretediarywithpasscode.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PickerTest extends AppTest {

    /**
     * A and C are in the Camera folder and B in Screenshots, so the grid shows all three until
     * Camera is chosen.
     */
    private static final String A = "/sdcard/DCIM/Camera/a.jpg";
    private static final String B = "/sdcard/Pictures/Screenshots/b.png";
    private static final String C = "/sdcard/DCIM/Camera/c.jpg";

    /** The media store: every image query gets the paths in {@link #images}, in that order. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static, so openEditor can set the list before the provider instance exists; each test
         * assigns it again.
         */
        static List<String> images = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has only the DATA column. Uri, projection, selection and order are all
            // ignored, so rows come back in list order.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : images) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** With these images on the device, sets a PIN and opens the editor from the empty day. */
    private static SecretAddDiaryActivity openEditor(String... images) {
        MediaStoreProvider.images = Arrays.asList(images);
        // "media" is MediaStore's authority, so the picker's image queries reach this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // With read access granted, the picker loads images at once instead of waiting for a
        // permission answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity main = setUpPin("1234");
        // No diary exists for today, so the empty-day text is shown and opens the editor.
        main.findViewById(R.id.tvDiaryEmpty).performClick();
        return next(main, SecretAddDiaryActivity.class);
    }

    private static SecretPickPhotosActiviy addPhoto(SecretAddDiaryActivity editor) {
        editor.findViewById(R.id.btnAddPhoto).performClick();
        return next(editor, SecretPickPhotosActiviy.class);
    }

    /** The grid's cells, laid out. */
    private static List<View> cells(Activity picker) {
        // The grid loads through the looper. Counting children counts only the cells that are
        // bound.
        idle();
        RecyclerView grid = picker.findViewById(R.id.recyclerview);
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            cells.add(grid.getChildAt(i));
        }
        return cells;
    }

    private static ArrayList<String> finish(Activity picker) {
        shadowOf(picker).clickMenuItem(R.id.action_finish);
        Intent result = shadowOf(picker).getResultIntent();
        // If the picker set no result there is no intent, and null is returned.
        return result == null ? null : result.getStringArrayListExtra("extra_string_array_list");
    }

    @Test
    public void pickTwoPhotosOfAFolderIntoTheDiary() {
        SecretAddDiaryActivity editor = openEditor(A, B, C);
        SecretPickPhotosActiviy picker = addPhoto(editor);
        assertEquals(3, cells(picker).size());

        picker.findViewById(R.id.photo_footer).performClick();
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView folders = (ListView) popup.getContentView();
        // The popup lists three rows for the two folders, with Camera at index 1.
        assertEquals(3, folders.getChildCount());
        View camera = folders.getChildAt(1);
        assertEquals("Camera", ((TextView) camera.findViewById(R.id.tvFolderName)).getText().toString());
        // Choosing Camera closes the popup and leaves only A and C in the grid.
        folders.performItemClick(camera, 1, 1);
        assertFalse(popup.isShowing());
        List<View> cells = cells(picker);
        assertEquals(2, cells.size());

        // Finishing with nothing chosen sets no result, shows a toast and keeps the picker open.
        assertNull(finish(picker));
        assertEquals("Please select a photo", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        cells.get(0).performClick();
        cells.get(1).performClick();
        // The chosen paths come back in the order they were tapped, with RESULT_OK.
        assertEquals(Arrays.asList(A, C), finish(picker));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());

        // The picker's own intent is the request the editor started, so handing it back with the
        // picker's result is what the editor would receive.
        shadowOf(editor).receiveResult(picker.getIntent(),
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        // Both returned photos appear in the editor's photo list.
        assertEquals(2, ((RecyclerView) editor.findViewById(R.id.recyclerview)).getChildCount());
    }

    /** The editor allows 9 photos; a tenth tap is refused until a chosen one is tapped again. */
    @Test
    public void aTapPastTheMostIsRefusedUntilOneIsUntapped() {
        // Ten images named 0 to 9, all in one folder, so all ten cells are in the grid.
        String[] ten = new String[10];
        for (int i = 0; i < ten.length; i++) {
            ten[i] = "/sdcard/DCIM/Camera/" + i + ".jpg";
        }
        SecretPickPhotosActiviy picker = addPhoto(openEditor(ten));
        List<View> cells = cells(picker);
        for (View cell : cells) {
            cell.performClick();
        }
        assertEquals("You can pick up to 9 photos", ShadowToast.getTextOfLatestToast());
        // Untapping photo 0 frees a slot, so photo 9 is then accepted and the result is photos 1
        // to 9.
        cells.get(0).performClick();
        cells.get(9).performClick();
        assertEquals(Arrays.asList(ten).subList(1, 10), finish(picker));
    }

    /** A permission request that is cancelled brings empty results; the picker waits for the next. */
    @Test
    public void aCancelledPermissionRequestLeavesThePickerOpen() {
        SecretAddDiaryActivity editor = openEditor(A);
        // Read access is withdrawn after openEditor granted it, so the picker has to ask and shows
        // no images.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SecretPickPhotosActiviy picker = addPhoto(editor);
        assertEquals(0, cells(picker).size());

        // Empty arrays are what a cancelled permission request delivers; the picker must not
        // finish on them.
        picker.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertFalse(picker.isFinishing());

        // When the grant arrives, the picker loads and shows the one image.
        picker.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, cells(picker).size());
    }
}
