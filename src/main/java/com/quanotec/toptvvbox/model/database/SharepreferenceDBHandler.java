package com.quanotec.toptvvbox.model.database;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's small settings, each under a key of its own in one SharedPreferences file. */
public class SharepreferenceDBHandler {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("sharepreferencedb", Context.MODE_PRIVATE);
    }

    public static int getEventAdsView(Context context) {
        return prefs(context).getInt("event_ads_view", 0);
    }

    public static void setEventAdsView(int count, Context context) {
        prefs(context).edit().putInt("event_ads_view", count).apply();
    }

    public static void setUpdateVersionCode(Context context, String code, String link, String name) {
        prefs(context).edit()
                .putString("update_version_code", code)
                .putString("update_version_link", link)
                .putString("update_version_name", name)
                .apply();
    }
}
