package com.demo.demosecretdiary.common.util;

import android.content.Context;

/**
 * Reads and writes strings in the SharedPreferences store named by the caller.
 */
public class StorageHelper {
    private static StorageHelper instance;

    public static StorageHelper getInstance() {
        if (instance == null) {
            instance = new StorageHelper();
        }
        return instance;
    }

    public void putString(Context context, String storeName, String key, String value) {
        context.getSharedPreferences(storeName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * Returns null when the key was never written.
     */
    public String getString(Context context, String storeName, String key) {
        return context.getSharedPreferences(storeName, Context.MODE_PRIVATE).getString(key, null);
    }
}
