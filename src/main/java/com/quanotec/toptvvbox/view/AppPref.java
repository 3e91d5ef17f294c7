/*
 * Reads and writes the video resize mode as an int in the app's private shared preferences file,
 * named by the app_name string; an unset mode reads as 0.
 */
package com.quanotec.toptvvbox.view;

import android.content.Context;
import android.content.SharedPreferences;

import com.quanotec.toptvvbox.R;

public class AppPref {

    private static AppPref appPref;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private static Context appContext;

    public AppPref() {
        preferences = appContext.getSharedPreferences(appContext.getString(R.string.app_name), Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Replaces the static context on each call, but the preferences are opened only on the first
     * call.
     */
    public static AppPref getInstance(Context appContext) {
        AppPref.appContext = appContext;
        if (appPref != null) {
            return appPref;
        }
        appPref = new AppPref();
        return appPref;
    }

    public int getResizeMode() {
        return preferences.getInt("resize_mode", 0);
    }

    public void setResizeMode(int mode) {
        editor.putInt("resize_mode", mode);
        editor.commit();
    }
}
