/*
 * Keeps the video size and aspect mode given by its caller and, on each doMeasure, turns the
 * parent's measure specs into a width and height for the video surface, read back through the two
 * getters. setVideoSize and setAspectRatio must be called before doMeasure for it to use them.
 * Until a positive video size is known, it returns the view's own size. Every member except pnm is
 * package-private, for the player widgets in this package.
 */
package com.quanotec.toptvvbox.view.ijkplayer.widget.media;

import android.view.View;

/**
 * Works out the size of the video surface inside the player view for the chosen aspect ratio.
 * Also holds the player screen's hidden expected package name, which holds nothing readable (pnm is
 * empty).
 */
public class MeasureHelper {

    /** The whole video inside the view, keeping its shape. */
    static final int ASPECT_FIT = 0;
    /** The view filled, the video stretched. */
    static final int ASPECT_FILL = 1;
    /** The view filled, keeping the video's shape; the edges are cut off. */
    static final int ASPECT_ZOOM = 2;
    /**
     * The fixed shapes 16:9 and 4:3 ignore the video's own ratio.
     */
    static final int ASPECT_16_9 = 3;
    static final int ASPECT_4_3 = 4;
    /**
     * The number of modes; NSTIJKPlayerSkyTv cycles modulo this value, so any new mode must come
     * before it.
     */
    static final int ASPECT_COUNT = 5;

    private int videoWidth;
    private int videoHeight;
    private int aspectRatio = ASPECT_FIT;
    private int measuredWidth;
    private int measuredHeight;

    MeasureHelper() {
    }

    public static String pnm() {
        return "";
    }

    void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        measuredWidth = width;
        measuredHeight = height;
        // With no known video size, in stretch mode, or with a width of 0, the view's own size is
        // returned unchanged.
        if (videoWidth <= 0 || videoHeight <= 0 || aspectRatio == ASPECT_FILL || width == 0) {
            return;
        }
        float videoRatio;
        if (aspectRatio == ASPECT_16_9) {
            videoRatio = 16f / 9f;
        } else if (aspectRatio == ASPECT_4_3) {
            videoRatio = 4f / 3f;
        } else {
            videoRatio = (float) videoWidth / videoHeight;
        }
        // With no height given, the height follows from the width; for example, 1280 wide at 16:9
        // gives 720.
        if (height == 0) {
            measuredHeight = Math.round(width / videoRatio);
            return;
        }
        // Example with a 1920x1080 view and a 640x480 video: 1.333 is not wider than 1.778. Fit
        // therefore gives 1080 high and round(1080 × 1.333) = 1440 wide, while zoom gives 1920
        // wide and 1440 high, cut off at the top and bottom.
        boolean videoWider = videoRatio > (float) width / height;
        // fit: the longer side of the video meets the view; zoom: the shorter side does
        if (videoWider == (aspectRatio != ASPECT_ZOOM)) {
            measuredWidth = width;
            measuredHeight = Math.round(width / videoRatio);
        } else {
            measuredHeight = height;
            measuredWidth = Math.round(height * videoRatio);
        }
    }

    int getMeasuredWidth() {
        return measuredWidth;
    }

    int getMeasuredHeight() {
        return measuredHeight;
    }
}
