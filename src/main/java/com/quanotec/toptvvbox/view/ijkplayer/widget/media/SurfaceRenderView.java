/*
 * Setting the video size or aspect ratio stores it in a MeasureHelper and requests a layout pass,
 * and onMeasure then reports the helper's computed dimensions.
 */
package com.quanotec.toptvvbox.view.ijkplayer.widget.media;

import android.content.Context;
import android.view.SurfaceView;

/**
 * The surface that NSTIJKPlayerSkyTv draws the video on, sized by MeasureHelper for the video's size
 * and the chosen aspect ratio. Also holds two of the player screen's hidden text parts, which hold
 * nothing readable (both empty).
 */
public class SurfaceRenderView extends SurfaceView {

    /**
     * Keeps the video size and aspect ratio between the setter calls and the next onMeasure.
     */
    private final MeasureHelper measureHelper = new MeasureHelper();

    SurfaceRenderView(Context context) {
        super(context);
    }

    public static String bCBhdXR() {
        return "";
    }

    public static String mw() {
        return "";
    }

    void setVideoSize(int width, int height) {
        measureHelper.setVideoSize(width, height);
        // Without this, the new size would only reach onMeasure at some later layout pass.
        requestLayout();
    }

    void setAspectRatio(int aspectRatio) {
        measureHelper.setAspectRatio(aspectRatio);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        // doMeasure must run first so that the getters reflect the current measure specs.
        setMeasuredDimension(measureHelper.getMeasuredWidth(), measureHelper.getMeasuredHeight());
    }
}
