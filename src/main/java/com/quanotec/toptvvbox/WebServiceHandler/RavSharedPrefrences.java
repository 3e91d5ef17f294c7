/*
 * Stores one string under one key in a private preferences file and reads it back. The write uses
 * apply, so it reaches disk asynchronously, and a read before any write returns "".
 */
package com.quanotec.toptvvbox.WebServiceHandler;

import android.content.Context;

/** Keeps the panel's DNS list (comma-separated server addresses) for the logins. */
public class RavSharedPrefrences {

    private static final String PREFS = "ravsharedprefrences";
    private static final String KEY_AUTH_URL = "auth_url";

    public static void set_authurl(Context context, String urls) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_AUTH_URL, urls).apply();
    }

    public static String get_authurl(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_AUTH_URL, "");
    }
}
