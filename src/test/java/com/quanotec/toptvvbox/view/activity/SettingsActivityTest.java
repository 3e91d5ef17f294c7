/*
 * Checks that choosing the second entry of the time-format dialog is saved under the timeFormat
 * preference and then shown by the on-screen clock in 12-hour form.
 */
package com.quanotec.toptvvbox.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quanotec.toptvvbox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void theTimeFormatPickedIsKeptAndTheClockShowsIt() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        activity.findViewById(R.id.rl_time_format).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Before any choice is made, the dialog must open with its first entry checked.
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        // Picks entry 1, which the assertion below expects to be stored as "hh:mm a".
        dialog.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("hh:mm a", activity.getSharedPreferences("timeFormat", Context.MODE_PRIVATE).getString("timeFormat", ""));
        controller.pause().resume();
        String clock = ((TextView) activity.findViewById(R.id.time)).getText().toString();
        // Accepts both "07:05 PM" and "07:05 p.m.", because the form of the AM/PM marker depends
        // on the locale.
        assertTrue(clock, clock.matches("\\d\\d:\\d\\d [AaPp]\\.?[Mm]\\.?"));
    }
}
