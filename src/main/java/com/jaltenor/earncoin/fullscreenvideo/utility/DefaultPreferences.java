/*
 * Reads and writes integers in the app's default shared preferences, a separate store from the
 * "app_pref" file.
 */
package com.jaltenor.earncoin.fullscreenvideo.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class DefaultPreferences {
    private SharedPreferences preferences;

    public DefaultPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply() writes to disk in the background, but the in-memory value updates at once.
        preferences.edit().putInt(key, value).apply();
    }
}
