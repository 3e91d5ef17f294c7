package com.quanotec.toptvvbox.miscelleneious;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quanotec.toptvvbox.R;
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
import org.robolectric.shadows.ShadowDialog;

import stubserver.IptvServer;

/** Image ads, as the panel's ad settings and images leave them (AppConst, Listsingleton). */
@RunWith(RobolectricTestRunner.class)
public class ImageAdsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void adsOn() {
        SharepreferenceDBHandler.setCurrentAPPType("api", app);
        AppConst.SBP_ADD_STATUS = "1";
        AppConst.SBP_ADD_VIEWABLE_RATE = 1;
        AppConst.finalImageIndex = 0;
        SharepreferenceDBHandler.setEventAdsView(0, app);
        Listsingleton.getInstance().getImageList().clear();
        Listsingleton.getInstance().getImageList().add("http://localhost:1/ad-a.png");
        Listsingleton.getInstance().getImageList().add("http://localhost:1/ad-b.png");
    }

    @After
    public void adsOff() {
        AppConst.SBP_ADD_STATUS = "0";
        Listsingleton.getInstance().getImageList().clear();
    }

    /** Opens the Live TV screen; the ad dialog it shows, or null. */
    private Dialog openLiveTv() {
        Dialog before = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(LiveAllDataSingleActivity.class,
                new Intent(app, LiveAllDataSingleActivity.class).putExtra("RADIO", "false")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != before && latest != null && latest.findViewById(R.id.iv_banner_ads) != null ? latest : null;
    }

    @Test
    public void theLiveTvScreenShowsAnAdEveryOtherOpeningAndRotatesTheImages() {
        assertEquals(null, openLiveTv());
        Dialog ad = openLiveTv();
        assertNotNull(ad);
        assertTrue(ad.isShowing());
        assertEquals(1, AppConst.finalImageIndex);
        ad.onBackPressed();
        assertTrue("the ad is not cancelable", ad.isShowing());
        ad.findViewById(R.id.iv_cross).performClick();
        assertFalse(ad.isShowing());

        assertEquals(null, openLiveTv());
        assertNotNull(openLiveTv());
        assertEquals(2, AppConst.finalImageIndex);
        assertEquals(null, openLiveTv());
        assertNotNull(openLiveTv());
        assertEquals("wraps to the first image", 1, AppConst.finalImageIndex);

        AppConst.SBP_ADD_STATUS = "0";
        assertEquals(null, openLiveTv());
        assertEquals(null, openLiveTv());
    }

    @Test
    public void thePanelAdsNotificationShowsAnAdOnTheDashboard() throws Exception {
        IptvServer server = new IptvServer(AppConst.FIREBASE_API_USERNAME, AppConst.FIREBASE_API_PASSWORD).start();
        try {
            AppConst.SBP_PANEL_URL = server.url();
            Dialog before = ShadowDialog.getLatestDialog();
            Robolectric.buildActivity(NewDashboardActivity.class).setup();
            // the rate's worth of events had gone by before this one
            AppConst.SBP_ADD_VIEWABLE_RATE = 1000;
            SharepreferenceDBHandler.setEventAdsView(1000, app);
            LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("notification").putExtra("sbp_panel_ads", "1"));
            shadowOf(Looper.getMainLooper()).idle();
            Dialog ad = ShadowDialog.getLatestDialog();
            assertTrue(ad != before && ad.isShowing());
            assertNotNull(ad.findViewById(R.id.iv_banner_ads));
            ad.findViewById(R.id.ll_cross).performClick();
            assertFalse(ad.isShowing());
            assertEquals(1, AppConst.finalImageIndex);
        } finally {
            server.shutdown();
        }
    }
}
