/*
 * Robolectric tests that point the panel URL at a stub IptvServer, set ads there, open the
 * dashboard so it fetches them, and then check the ad dialogs that Live TV and a push notification
 * put up. The fetch leaves its result in static state: AppConst.SBP_ADD_STATUS, the image list of
 * Listsingleton and AppConst.finalImageIndex, which counts the images shown. That state outlives a
 * test in this process, so setUp and tearDown reset it around every test. The panel URL must be
 * set before any dashboard is built, since building the dashboard starts the fetch.
 */
package com.quanotec.toptvvbox.miscelleneious;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.TestUtil;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.sbpfunction.singletonpushnotification.Listsingleton;
import com.quanotec.toptvvbox.view.activity.LiveAllDataSingleActivity;
import com.quanotec.toptvvbox.view.activity.NewDashboardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.IptvServer;

/** Image ads as the panel sets them: the dashboard fetches them, Live TV and the dashboard show them. */
@RunWith(RobolectricTestRunner.class)
public class ImageAdsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private IptvServer server;

    @Before
    public void setUp() throws Exception {
        SharepreferenceDBHandler.setCurrentAPPType("api", app);
        // The assertions count from here: with the index at 0, the first ad shown leaves it at 1.
        AppConst.finalImageIndex = 0;
        server = new IptvServer(AppConst.FIREBASE_API_USERNAME, AppConst.FIREBASE_API_PASSWORD).start();
        // Has to follow start(), because the stub's URL is only known once it is listening.
        AppConst.SBP_PANEL_URL = server.url();
    }

    @After
    public void tearDown() {
        server.shutdown();
        // no ads for the tests that follow in this process
        AppConst.SBP_ADD_STATUS = "0";
        Listsingleton.getInstance().getImageList().clear();
    }

    /** Opens the dashboard and waits for the panel's ads (on, with this many images). */
    private ActivityController<NewDashboardActivity> dashboardWithAds(int images) throws InterruptedException {
        ActivityController<NewDashboardActivity> dashboard = Robolectric.buildActivity(NewDashboardActivity.class).setup();
        // Waits for both the status and the image count. The status can turn "1" before the list
        // is filled, and a check that fails while the list is short would later read too few
        // images.
        TestUtil.idleUntil(() -> "1".equals(AppConst.SBP_ADD_STATUS) && Listsingleton.getInstance().getImageList().size() == images);
        return dashboard;
    }

    /** Opens Live TV from the dashboard; the ad dialog it shows, or null. */
    private Dialog openLiveTv(NewDashboardActivity dashboard) {
        // ShadowDialog keeps reporting the last dialog shown, even an old one. Comparing against
        // this reference keeps an earlier dialog from passing as the new ad.
        Dialog before = ShadowDialog.getLatestDialog();
        dashboard.findViewById(R.id.btn_live_tv).performClick();
        // The click only records the intent, so Robolectric starts nothing by itself. The Live TV
        // activity is built by hand from that intent so that its ad logic runs.
        Robolectric.buildActivity(LiveAllDataSingleActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup();
        // The ad dialog may be posted to the main looper, so it only appears once the looper runs
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog latest = ShadowDialog.getLatestDialog();
        // Only a new dialog that holds the banner view counts as an ad; any other dialog returns
        // null just as no dialog does.
        return latest != before && latest != null && latest.findViewById(R.id.iv_banner_ads) != null ? latest : null;
    }

    @Test
    public void theLiveTvScreenShowsThePanelsAdsAtThePanelsRateUntilThePanelTurnsThemOff() throws Exception {
        server.setAds(true, 1, server.url() + "images/ad-a.png", server.url() + "images/ad-b.png");
        ActivityController<NewDashboardActivity> controller = dashboardWithAds(2);
        NewDashboardActivity dashboard = controller.get();
        // With a rate of 1, opens alternate in the assertions: the first open shows no ad and the
        // second shows the first image, which moves the index to 1.
        assertEquals(null, openLiveTv(dashboard));
        Dialog ad = openLiveTv(dashboard);
        assertNotNull(ad);
        assertTrue(ad.isShowing());
        assertEquals(1, AppConst.finalImageIndex);
        // Back does not dismiss the ad; only the cross does.
        ad.onBackPressed();
        assertTrue("the ad is not cancelable", ad.isShowing());
        ad.findViewById(R.id.iv_cross).performClick();
        assertFalse(ad.isShowing());

        // Two more pairs of opens step through the second image (index 2) and then back to the
        // first, so the index wraps from 2 to 1 with two images.
        assertEquals(null, openLiveTv(dashboard));
        assertNotNull(openLiveTv(dashboard));
        assertEquals(2, AppConst.finalImageIndex);
        assertEquals(null, openLiveTv(dashboard));
        assertNotNull(openLiveTv(dashboard));
        assertEquals("wraps to the first image", 1, AppConst.finalImageIndex);

        // the panel's change is seen at the dashboard's next resume
        server.setAds(false, 1, server.url() + "images/ad-a.png");
        // Pausing and resuming makes the dashboard fetch again, and the wait below lasts until
        // that fetch stores the turned-off status.
        controller.pause().resume();
        TestUtil.idleUntil(() -> "0".equals(AppConst.SBP_ADD_STATUS));
        assertEquals(null, openLiveTv(dashboard));
        assertEquals(null, openLiveTv(dashboard));
    }

    @Test
    public void thePanelAdsNotificationShowsThePanelsAdOnTheDashboard() throws Exception {
        // an ad at every event: the receivers that earlier tests' applications left count events too
        server.setAds(true, 0, server.url() + "images/ad-a.png");
        dashboardWithAds(1);
        Dialog before = ShadowDialog.getLatestDialog();
        // With a rate of 0 the notification puts up the ad right away; here it is closed through
        // ll_cross and not iv_cross.
        TestUtil.push("sbp_panel_ads", "1");
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad != before && ad.isShowing());
        assertNotNull(ad.findViewById(R.id.iv_banner_ads));
        ad.findViewById(R.id.ll_cross).performClick();
        assertFalse(ad.isShowing());
        assertEquals(1, AppConst.finalImageIndex);
    }
}
