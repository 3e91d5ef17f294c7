/*
 * Tests announcements from the stub panel through the dashboard, the alert screen and
 * SBPAnnouncementsActivity. The dashboard fetches the announcements into its list and stores them
 * through SharepreferenceDBHandler. Opening one starts AnnouncementAlertActivity, which marks the
 * stored copy as seen, and the dashboard redraws on resume with the unread circle gone. The
 * announcements screen only lists what is stored, so a dashboard has to fetch before the screen
 * shows anything.
 */
package com.quanotec.toptvvbox.sbpfunction.activitypushnotification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.TestUtil;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.view.activity.AnnouncementAlertActivity;
import com.quanotec.toptvvbox.view.activity.NewDashboardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stubserver.IptvServer;

@RunWith(RobolectricTestRunner.class)
public class SBPAnnouncementsActivityTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000. The L keeps the product a long.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private IptvServer server;

    @Before
    public void setUp() throws Exception {
        server = new IptvServer(AppConst.FIREBASE_API_USERNAME, AppConst.FIREBASE_API_PASSWORD).start();
        AppConst.SBP_PANEL_URL = server.url();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    private static String daysAgo(int days) {
        // For example, days = 6 subtracts 518,400,000 ms from now and formats that date in the
        // yyyy-MM-dd form the server is given. Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - days * DAY));
    }

    private static TextView text(RecyclerView list, int row, int id) {
        // row is a child index of the RecyclerView, so it only reaches rows that are laid out.
        return list.getChildAt(row).findViewById(id);
    }

    @Test
    public void anOpenedAnnouncementIsReadAndShownReadInTheLists() throws Exception {
        server.addAnnouncement("3", "New sports pack", "<i>Ten</i> new channels", daysAgo(0));
        ActivityController<NewDashboardActivity> dashboardController = Robolectric.buildActivity(NewDashboardActivity.class).setup();
        NewDashboardActivity dashboard = dashboardController.get();
        RecyclerView dashboardList = dashboard.findViewById(R.id.rv_announcements);
        TestUtil.idleUntil(() -> dashboardList.getChildCount() == 1);
        // A new announcement shows with its unread circle visible.
        assertEquals(View.VISIBLE, dashboardList.getChildAt(0).findViewById(R.id.notification_circle).getVisibility());

        dashboardList.getChildAt(0).performClick();
        // The click only records the intent, so the alert is built from it below.
        Intent open = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(AnnouncementAlertActivity.class.getName(), open.getComponent().getClassName());
        // The dashboard is paused before the alert is built, which is what lets the later resume()
        // refresh it, as it would when returning from the alert.
        dashboardController.pause();
        ActivityController<AnnouncementAlertActivity> alertController = Robolectric.buildActivity(AnnouncementAlertActivity.class, open).setup();
        AnnouncementAlertActivity alert = alertController.get();
        assertEquals("New sports pack", ((TextView) alert.findViewById(R.id.tv_announcement_title)).getText().toString());
        // The <i> markup in the description is shown as plain text without the tags.
        assertEquals("Ten new channels", ((TextView) alert.findViewById(R.id.tv_announcement_description)).getText().toString());
        // Marking the announcement seen happens later, so the test polls the stored list instead
        // of asserting right away.
        TestUtil.idleUntil(() -> SharepreferenceDBHandler.getAnnouncementsList(alert).get(0).getSeen() == 1);

        alert.findViewById(R.id.btn_announcement_close).performClick();
        assertEquals(true, alert.isFinishing());
        alertController.pause();
        dashboardController.resume();
        // The circle only changes after the resumed dashboard reloads, so the test waits for it
        // before asserting.
        TestUtil.idleUntil(() -> dashboardList.getChildAt(0).findViewById(R.id.notification_circle).getVisibility() == View.GONE);
        assertEquals(View.GONE, dashboardList.getChildAt(0).findViewById(R.id.notification_circle).getVisibility());

        dashboard.findViewById(R.id.btn_announcements).performClick();
        ActivityController<SBPAnnouncementsActivity> screenController = Robolectric.buildActivity(SBPAnnouncementsActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup();
        RecyclerView list = screenController.get().findViewById(R.id.my_recycler_view);
        TestUtil.idleUntil(() -> list.getChildCount() == 1);
        assertEquals("New sports pack", text(list, 0, R.id.tv_message_header).getText().toString());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.notification_circle).getVisibility());
        // Tears the screen down fully so that it does not stay active once the test ends.
        screenController.pause().stop().destroy();
    }

    @Test
    public void theScreenDatesEachAnnouncementAndSaysWhenThereIsNone() throws Exception {
        ActivityController<SBPAnnouncementsActivity> empty = Robolectric.buildActivity(SBPAnnouncementsActivity.class).setup();
        // With no stored announcements, the screen shows its no_record view.
        assertEquals(View.VISIBLE, empty.get().findViewById(R.id.no_record).getVisibility());
        // The logo on this screen leads back to the dashboard.
        empty.get().findViewById(R.id.logo).performClick();
        assertEquals(NewDashboardActivity.class.getName(),
                shadowOf(empty.get()).getNextStartedActivity().getComponent().getClassName());
        empty.pause().stop().destroy();

        server.addAnnouncement("1", "Today", "a", daysAgo(0));
        server.addAnnouncement("2", "Yesterday", "b", daysAgo(1));
        server.addAnnouncement("3", "Last week", "c", daysAgo(6));
        NewDashboardActivity dashboard = Robolectric.buildActivity(NewDashboardActivity.class).setup().get();
        // Building the dashboard is what fetches and stores the three announcements. The screen
        // below reads only the stored list, so it is built after that list exists.
        TestUtil.idleUntil(() -> SharepreferenceDBHandler.getAnnouncementsList(dashboard) != null);
        ActivityController<SBPAnnouncementsActivity> screen = Robolectric.buildActivity(SBPAnnouncementsActivity.class).setup();
        RecyclerView list = screen.get().findViewById(R.id.my_recycler_view);
        TestUtil.idleUntil(() -> list.getChildCount() == 3);
        assertEquals(View.GONE, screen.get().findViewById(R.id.no_record).getVisibility());
        // Dates are relative to today: 0 days shows "Today", 1 shows "Yesterday" and 6 shows "6
        // days ago". The rows keep the order the announcements were added in.
        assertEquals("Today", text(list, 0, R.id.tv_created_date).getText().toString());
        assertEquals("Yesterday", text(list, 1, R.id.tv_created_date).getText().toString());
        assertEquals("6 days ago", text(list, 2, R.id.tv_created_date).getText().toString());
        screen.pause().stop().destroy();
    }
}
