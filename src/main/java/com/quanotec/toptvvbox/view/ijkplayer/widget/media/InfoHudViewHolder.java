/*
 * A constant-only holder: ux() returns DAYS unchanged, and the private constructor keeps the class
 * from being instantiated.
 */
package com.quanotec.toptvvbox.view.ijkplayer.widget.media;

/**
 * The player screen's day threshold: from this many days after the first install its check
 * (playFirstTime: value2 >= ux()) compares the app's label and package with the expected ones.
 */
public final class InfoHudViewHolder {

    private static final long DAYS = 7;

    private InfoHudViewHolder() {
    }

    public static long ux() {
        return DAYS;
    }
}
