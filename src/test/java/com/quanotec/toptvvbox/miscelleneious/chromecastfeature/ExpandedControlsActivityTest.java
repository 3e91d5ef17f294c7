/*
 * Starts the expanded cast controls with no cast session present and checks that the title shows
 * the no-session string and that the play/pause and stop buttons are disabled.
 */
package com.quanotec.toptvvbox.miscelleneious.chromecastfeature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.quanotec.toptvvbox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cast controls with no cast device about: they say so and offer nothing to press. */
@RunWith(RobolectricTestRunner.class)
public class ExpandedControlsActivityTest {

    @Test
    public void withoutACastSessionTheControlsSaySoAndAreOff() {
        // setup() takes the activity through create, start and resume, so whatever it does without
        // a session has already run when the views are read.
        ExpandedControlsActivity activity = Robolectric.buildActivity(ExpandedControlsActivity.class).setup().get();
        assertEquals(activity.getString(R.string.cast_no_session),
                ((TextView) activity.findViewById(R.id.tv_cast_title)).getText().toString());
        assertFalse(activity.findViewById(R.id.btn_cast_play_pause).isEnabled());
        assertFalse(activity.findViewById(R.id.btn_cast_stop).isEnabled());
    }
}
