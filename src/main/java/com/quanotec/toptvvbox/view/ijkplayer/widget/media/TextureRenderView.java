/*
 * Two static accessors return constant strings for a caller to concatenate; the private
 * constructor keeps any instance from being made.
 */
package com.quanotec.toptvvbox.view.ijkplayer.widget.media;

/**
 * Holds two of the player screen's hidden text parts. They hold nothing readable: both are empty,
 * so the text that the player screen builds from them is empty too.
 */
public final class TextureRenderView {

    private TextureRenderView() {
    }

    public static String pZGV() {
        return "";
    }

    public static String mv() {
        return "";
    }
}
