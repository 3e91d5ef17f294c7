/*
 * Robolectric tests of the launcher screen: the package's launch intent must resolve to
 * RoutingActivity, the app must start with its application instance set and a signed-in user, and
 * each login button must open its own login screen unless its flag in AppConst turns it off.
 */
package com.quanotec.toptvvbox.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.miscelleneious.MyApplication;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoutingActivityTest {

    /**
     * Resolves the intent a launcher would send, checks that it targets RoutingActivity, and
     * drives that activity through create, start and resume before returning it.
     */
    private RoutingActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(RoutingActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(RoutingActivity.class, launch).setup().get();
    }

    /**
     * AppConst.M3U_ACTIVE is static, so without this reset the false value set by one test would
     * leak into the tests that run after it.
     */
    @After
    public void restoreFlags() {
        AppConst.M3U_ACTIVE = true;
    }

    @Test
    public void appStartsAndTheLauncherOffersEachKindOfLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getInstance());
        // Runs the work queued on the main looper during startup, so the signed-in user is checked
        // only after that work has finished.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());

        RoutingActivity activity = launch();
        // buttons and screens are parallel arrays: clicking buttons[i] must start screens[i], so
        // both arrays must keep the same order and length.
        int[] buttons = {R.id.btn_login_xtream, R.id.btn_login_onestream, R.id.btn_login_m3u, R.id.btn_login_stalker};
        Class<?>[] screens = {LoginActivity.class, LoginActivityOneStream.class, LoginM3uActivity.class, LoginActivityStalker.class};
        for (int i = 0; i < buttons.length; i++) {
            View button = activity.findViewById(buttons[i]);
            assertEquals(View.VISIBLE, button.getVisibility());
            button.performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aLoginKindThatIsOffIsNotOffered() throws Exception {
        AppConst.M3U_ACTIVE = false;
        assertEquals(View.GONE, launch().findViewById(R.id.btn_login_m3u).getVisibility());
    }
}
