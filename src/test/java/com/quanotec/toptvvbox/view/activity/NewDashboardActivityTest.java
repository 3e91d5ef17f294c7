/*
 * Checks NewDashboardActivity, which on start asks the panel server for announcements and
 * maintenance state. Announcements appear in rv_announcements with the HTML tags removed and
 * today's date shown as "Today"; with none, an empty text replaces the list. The buttons open
 * LiveAllDataSingleActivity with a string RADIO extra, or SBPAnnouncementsActivity. When the panel
 * reports maintenance, the dashboard opens MaintanencePannelActivity, whose retry asks again,
 * updates the message, and finishes the screen once maintenance is off.
 */
package com.quanotec.toptvvbox.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.TestUtil;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.sbpfunction.activitypushnotification.MaintanencePannelActivity;
import com.quanotec.toptvvbox.sbpfunction.activitypushnotification.SBPAnnouncementsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stubserver.IptvServer;

@RunWith(RobolectricTestRunner.class)
public class NewDashboardActivityTest {

    private IptvServer server;

    @Before
    public void setUp() throws Exception {
        // Each test starts its own server and points AppConst.SBP_PANEL_URL at it, so the
        // dashboard's panel requests reach this server.
        server = new IptvServer(AppConst.FIREBASE_API_USERNAME, AppConst.FIREBASE_API_PASSWORD).start();
        AppConst.SBP_PANEL_URL = server.url();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void dashboardLinksToLiveTvRadioAndAnnouncementsAndListsThePanelsNews() throws Exception {
        // Formats today as yyyy-MM-dd with a fixed US locale, so the announcement carries today's
        // date and the row shows "Today".
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // The body contains a <b> tag; the row must show it as plain text, "Back at six".
        server.addAnnouncement("7", "Maintenance tonight", "<b>Back</b> at six", today);
        NewDashboardActivity dashboard = Robolectric.buildActivity(NewDashboardActivity.class).setup().get();
        RecyclerView list = dashboard.findViewById(R.id.rv_announcements);
        // The announcements load in the background, so the test waits until the adapter has laid
        // out the one row.
        TestUtil.idleUntil(() -> list.getChildCount() == 1);

        View row = list.getChildAt(0);
        assertEquals("Maintenance tonight", ((TextView) row.findViewById(R.id.tv_message_header)).getText().toString());
        assertEquals("Back at six", ((TextView) row.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("Today", ((TextView) row.findViewById(R.id.tv_created_date)).getText().toString());
        // With at least one announcement the empty text is hidden.
        assertEquals(View.GONE, dashboard.findViewById(R.id.tv_no_announcements).getVisibility());

        dashboard.findViewById(R.id.btn_live_tv).performClick();
        Intent live = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(LiveAllDataSingleActivity.class.getName(), live.getComponent().getClassName());
        // RADIO is passed as a string, "false" for live TV and "true" for radio.
        assertEquals("false", live.getStringExtra("RADIO"));
        dashboard.findViewById(R.id.btn_radio).performClick();
        assertEquals("true", shadowOf(dashboard).getNextStartedActivity().getStringExtra("RADIO"));
        dashboard.findViewById(R.id.btn_announcements).performClick();
        assertEquals(SBPAnnouncementsActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noNewsShowsTheEmptyText() throws Exception {
        NewDashboardActivity dashboard = Robolectric.buildActivity(NewDashboardActivity.class).setup().get();
        // A non-null saved list shows that the fetch has finished. Only then can the empty state
        // be checked.
        TestUtil.idleUntil(() -> SharepreferenceDBHandler.getAnnouncementsList(dashboard) != null);
        assertEquals(0, SharepreferenceDBHandler.getAnnouncementsList(dashboard).size());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.tv_no_announcements).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.rv_announcements).getVisibility());
        // Without maintenance the dashboard stays put and starts no other screen.
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    private static String text(MaintanencePannelActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void maintenanceAtThePanelOpensItsScreenWithThePanelsMessageAndRetryLetsTheUserBackOnceItIsOff() throws Exception {
        // Turns maintenance on, with a message and a footer that the maintenance screen must show.
        server.setMaintenance("Servers are being upgraded", "Back at six");
        NewDashboardActivity dashboard = Robolectric.buildActivity(NewDashboardActivity.class).setup().get();
        // The dashboard opens the maintenance screen only after its background check, so the test
        // waits for the started intent.
        TestUtil.idleUntil(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(MaintanencePannelActivity.class.getName(), intent.getComponent().getClassName());
        MaintanencePannelActivity screen = Robolectric.buildActivity(MaintanencePannelActivity.class, intent).setup().get();
        assertEquals("Servers are being upgraded", text(screen, R.id.tv_maintenance_message));
        assertEquals("Back at six", text(screen, R.id.tv_maintenance_footer));

        // Maintenance stays on with a new message; retry must refresh the text and keep the screen
        // open.
        server.setMaintenance("Almost done", "Back at six");
        screen.findViewById(R.id.btn_maintenance_retry).performClick();
        TestUtil.idleUntil(() -> text(screen, R.id.tv_maintenance_message).equals("Almost done"));
        assertEquals("Almost done", text(screen, R.id.tv_maintenance_message));
        assertFalse(screen.isFinishing());

        // Passing null for both values turns maintenance off, so the next retry must finish the
        // screen and return the user to the dashboard.
        server.setMaintenance(null, null);
        screen.findViewById(R.id.btn_maintenance_retry).performClick();
        TestUtil.idleUntil(screen::isFinishing);
        assertTrue(screen.isFinishing());
    }
}
