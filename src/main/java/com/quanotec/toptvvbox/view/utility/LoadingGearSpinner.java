/*
 * A custom view builds its gear outline once per size change and redraws it rotated a little
 * further on each frame. onSizeChanged fills a path centred on the origin. onDraw moves the origin
 * to the view's centre, rotates by the current angle and fills the path. While the view is
 * visible, it then advances the angle and asks for the next animation frame, so the drawing loop
 * keeps itself going.
 */
package com.quanotec.toptvvbox.view.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** A gear that turns while the view is shown: the busy sign of the import screens. */
public class LoadingGearSpinner extends View {

    private static final int TEETH = 8;
    /**
     * The angle grows per drawn frame rather than per unit of time, so a full turn takes 90 frames
     * and the speed follows the display's frame rate.
     */
    private static final float DEGREES_PER_FRAME = 4f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path gear = new Path();
    /**
     * Kept within [0, 360) by the modulo in onDraw.
     */
    private float angle = 0f;

    public LoadingGearSpinner(Context context) {
        super(context);
        init();
    }

    public LoadingGearSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingGearSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The outer radius fits the smaller side, and the tooth roots sit a quarter further in: a
        // 200x100 view gives radii 50 and 37.5.
        float outer = Math.min(w, h) / 2f;
        float inner = outer * 0.75f;
        gear.reset();
        // each tooth: two points on the outer circle, then two on the inner one
        for (int i = 0; i < TEETH; i++) {
            // Each tooth spans 45 degrees, split into four steps of 11.25: inner at 0, outer at
            // 11.25 and 22.5, inner again at 33.75. The line on to the next tooth's inner point at
            // 45 forms the gap.
            double start = 2 * Math.PI * i / TEETH;
            double step = 2 * Math.PI / TEETH / 4;
            float[][] points = {
                    {inner, (float) start},
                    {outer, (float) (start + step)},
                    {outer, (float) (start + 2 * step)},
                    {inner, (float) (start + 3 * step)}};
            for (int p = 0; p < points.length; p++) {
                float x = (float) (points[p][0] * Math.cos(points[p][1]));
                float y = (float) (points[p][0] * Math.sin(points[p][1]));
                // Only the very first point starts the path. Every other point is joined by a
                // line, so all eight teeth form one closed outline.
                if (i == 0 && p == 0) {
                    gear.moveTo(x, y);
                } else {
                    gear.lineTo(x, y);
                }
            }
        }
        gear.close();
        // the hole in the middle
        gear.addCircle(0, 0, outer * 0.3f, Path.Direction.CCW);
        // Under EVEN_ODD, the circle lying inside the outline is cut out instead of filled,
        // whatever direction it is added in.
        gear.setFillType(Path.FillType.EVEN_ODD);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        canvas.rotate(angle);
        canvas.drawPath(gear, paint);
        canvas.restore();
        // The next frame is requested only while the view is visible; otherwise the chain of
        // redraws ends with this draw.
        if (getVisibility() == VISIBLE) {
            angle = (angle + DEGREES_PER_FRAME) % 360f;
            postInvalidateOnAnimation();
        }
    }
}
