/*
 * Saves and loads ThemeSettings as one Gson JSON string through StorageHelper, in the
 * "SETTING_STORAGE" store under the key "DATA_SETTING". getInstance creates the instance on its
 * first call and keeps that call's context; later calls ignore their argument and return the same
 * instance.
 */
package com.demo.demosecretdiary.prefs;

import android.content.Context;

import com.demo.demosecretdiary.prefs.model.ThemeSettings;
import com.demo.demosecretdiary.util.AppUtils;
import com.demo.demosecretdiary.common.util.StorageHelper;
import com.google.gson.Gson;

public class PrefsManager {
    private Context context;
    private static PrefsManager instance;

    private String dataKey = "DATA_SETTING";
    private String storageName = "SETTING_STORAGE";

    private PrefsManager(Context context) {
        this.context = context;
    }

    public static PrefsManager getInstance(Context mcontext) {
        if (instance == null) {
            instance = new PrefsManager(mcontext);
        }
        return instance;
    }

    public void saveSettings(ThemeSettings themeSettings) {
        String data = new Gson().toJson(themeSettings);
        StorageHelper.getInstance().putString(context, storageName, dataKey, data);
    }

    /**
     * A missing, empty or "null" stored string gives fresh defaults instead of being parsed;
     * otherwise the stored string is read again and parsed by Gson.
     */
    public ThemeSettings loadSettings() {
        if (AppUtils.isEmpty(StorageHelper.getInstance().getString(context, storageName, dataKey))) {
            return new ThemeSettings();
        }
        return new Gson().fromJson(StorageHelper.getInstance().getString(context, storageName, dataKey), ThemeSettings.class);
    }
}
