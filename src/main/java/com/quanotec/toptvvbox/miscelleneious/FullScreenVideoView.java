/*
 * A VideoView that reports the raw measure specs from its parent as its measured size, in place of
 * the size VideoView computes.
 */
package com.quanotec.toptvvbox.miscelleneious;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FullScreenVideoView extends VideoView {
    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // super.onMeasure still runs first, and its result is then overwritten with the spec
        // values passed in.
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }
}
