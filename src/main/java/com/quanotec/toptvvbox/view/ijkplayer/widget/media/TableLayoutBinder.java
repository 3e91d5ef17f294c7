/*
 * Two static methods return constant strings for callers to join, and the private constructor
 * means the class is only ever used through its name.
 */
package com.quanotec.toptvvbox.view.ijkplayer.widget.media;

/**
 * Holds the two parts of the player screen's hidden message, shown when its check stops playback.
 * They hold nothing readable: both are empty.
 */
public final class TableLayoutBinder {

    private TableLayoutBinder() {
    }

    public static String aW5nIGl() {
        return "";
    }

    public static String mu() {
        return "";
    }
}
