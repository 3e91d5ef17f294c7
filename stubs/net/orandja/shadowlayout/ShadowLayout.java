// Stand-in for the ShadowLayout widget (net.orandja.shadowlayout), which is not served here: a
// FrameLayout that draws a soft glow of one colour behind its children; colour 0 draws none.
package net.orandja.shadowlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int shadowColor;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No shadow attributes are read from XML, unlike the real widget.
     */
    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        // a blurred shadow layer is only drawn in software
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setShadow_color(int color) {
        shadowColor = color;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (shadowColor != 0) {
            // Fixed 8dp radius with no offset, where the real widget takes both from its
            // attributes.
            float radius = 8 * getResources().getDisplayMetrics().density;
            paint.setColor(shadowColor);
            paint.setShadowLayer(radius, 0, 0, shadowColor);
            canvas.drawRect(radius, radius, getWidth() - radius, getHeight() - radius, paint);
        }
        super.dispatchDraw(canvas);
    }
}
