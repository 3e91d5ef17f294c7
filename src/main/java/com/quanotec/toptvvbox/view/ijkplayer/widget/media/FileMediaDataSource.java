/*
 * Gives the player screen's check one fixed string through a static method; the private
 * constructor keeps the class from being instantiated.
 */
package com.quanotec.toptvvbox.view.ijkplayer.widget.media;

/**
 * Holds the player screen's hidden expected app label (compared with the installed app's label by
 * the check in NSTIJKPlayerSkyTvActivity.playFirstTime). It holds nothing readable: it is empty.
 */
public final class FileMediaDataSource {

    private FileMediaDataSource() {
    }

    public static String apn() {
        return "";
    }
}
