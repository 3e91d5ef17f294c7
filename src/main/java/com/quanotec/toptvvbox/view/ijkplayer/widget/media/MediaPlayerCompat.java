/*
 * Wraps one PackageManager lookup in a static helper, so callers get a plain long and do not have
 * to handle NameNotFoundException.
 */
package com.quanotec.toptvvbox.view.ijkplayer.widget.media;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's first install time, from which the player screen counts the days of its check.
 */
public final class MediaPlayerCompat {

    private MediaPlayerCompat() {
    }

    /** PackageManager's firstInstallTime of this app in milliseconds (0 if it cannot be read). */
    public static long cit(Context context) {
        try {
            // The lookup uses the running app's own package name, so it asks only about this app.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
