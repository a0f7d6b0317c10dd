/*
 * Stores booleans and a version string in the private "app_pref" preferences file, writing each
 * value synchronously through a fresh editor.
 */
package com.jaltenor.earncoin.fullscreenvideo.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    private SharedPreferences.Editor editor;
    /**
     * Static, so the file is opened once per process and all instances share it; contexts passed
     * to later constructors are ignored.
     */
    private static SharedPreferences prefs;

    public AppPreferences(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("app_pref", Context.MODE_PRIVATE);
        }
    }

    public void setBoolean(String key, boolean value) {
        editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void setVersionDate(String verDate) {
        editor = prefs.edit();
        editor.putString("version_date", verDate);
        editor.commit();
    }

    public boolean getBoolean(String key) {
        // Keys never set read as false.
        return prefs.getBoolean(key, false);
    }

    public String getVersionDate() {
        return prefs.getString("version_date", "");
    }
}
