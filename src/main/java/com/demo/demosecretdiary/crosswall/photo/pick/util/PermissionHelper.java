package com.demo.demosecretdiary.crosswall.photo.pick.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

/**
 * Runtime permission checks for the photo picker.
 */
public class PermissionHelper {

    private static final int REQUEST_CODE_PERMISSION = 1;

    public static boolean hasPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String permission) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE_PERMISSION);
    }

    /**
     * Tells the user why nothing can be shown and closes the activity.
     */
    public static void onPermissionDenied(Activity activity) {
        Toast.makeText(activity, "Photos can't be read without the storage permission", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
