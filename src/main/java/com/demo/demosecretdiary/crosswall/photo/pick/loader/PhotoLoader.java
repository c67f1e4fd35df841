package com.demo.demosecretdiary.crosswall.photo.pick.loader;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import com.demo.demosecretdiary.crosswall.photo.pick.listener.PhotoLoadListener;
import com.demo.demosecretdiary.crosswall.photo.pick.model.PhotoFolder;
import com.personaldiary.secretediarywithpasscode.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the device's images from the MediaStore and groups them by folder.
 */
public class PhotoLoader {

    private Activity activity;
    private PhotoLoadListener listener;

    public PhotoLoader(Activity activity, PhotoLoadListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Queries synchronously, newest first. The listener always gets the all-photos folder first,
     * then one folder per directory.
     */
    public void load(boolean cursorLoader, Bundle bundle) {
        List<PhotoFolder> folders = new ArrayList<>();
        PhotoFolder allPhotos = new PhotoFolder(activity.getString(R.string.all_photo));
        folders.add(allPhotos);

        Cursor cursor = activity.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA},
                null,
                null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");

        if (cursor == null) {
            listener.showMessage("Unable to load photos");
            listener.onPhotosLoaded(folders);
            return;
        }

        // Keyed by the parent directory's path, in order of first appearance.
        LinkedHashMap<String, PhotoFolder> folderMap = new LinkedHashMap<>();
        try {
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataIndex);
                if (path == null) {
                    continue;
                }
                allPhotos.getPhotos().add(path);

                File parent = new File(path).getParentFile();
                String key = parent == null ? "" : parent.getAbsolutePath();
                PhotoFolder folder = folderMap.get(key);
                if (folder == null) {
                    folder = new PhotoFolder(parent == null ? "" : parent.getName());
                    folderMap.put(key, folder);
                }
                folder.getPhotos().add(path);
            }
        } finally {
            cursor.close();
        }

        folders.addAll(folderMap.values());
        listener.onPhotosLoaded(folders);
    }
}
