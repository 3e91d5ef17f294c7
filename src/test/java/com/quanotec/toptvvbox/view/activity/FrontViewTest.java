/*
 * Checks FrontView's thumbnail toggle: the first click hides layout_to_hide and stretches
 * imageview_image to the display's pixel size, and the second brings the layout back and restores
 * the thumbnail's box size.
 */
package com.quanotec.toptvvbox.view.activity;

import static org.junit.Assert.assertEquals;

import android.util.DisplayMetrics;
import android.view.View;

import com.quanotec.toptvvbox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrontViewTest {

    @Test
    public void tapOnThumbnailExpandsItToTheDisplayAndASecondTapRestoresTheBox() {
        FrontView activity = Robolectric.buildActivity(FrontView.class).setup().get();
        View thumb = activity.findViewById(R.id.imageview_image);
        View rest = activity.findViewById(R.id.layout_to_hide);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();

        thumb.performClick();
        assertEquals(View.GONE, rest.getVisibility());
        assertEquals(dm.widthPixels, thumb.getLayoutParams().width);
        assertEquals(dm.heightPixels, thumb.getLayoutParams().height);

        thumb.performClick();
        assertEquals(View.VISIBLE, rest.getVisibility());
        // The box is 200 by 150 density units cast down to whole pixels, so a density of 1.5 gives
        // 300 by 225.
        assertEquals((int) (200 * dm.density), thumb.getLayoutParams().width);
        assertEquals((int) (150 * dm.density), thumb.getLayoutParams().height);
    }
}
