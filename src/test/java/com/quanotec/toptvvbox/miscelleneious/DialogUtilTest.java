/*
 * End-to-end Robolectric tests of the popups raised through the local broadcast: the update found
 * by the version worker, the switch of favourites store offered by a push, and announcements and
 * maintenance mode. A stub IPTV server, started with the app's Firebase API credentials, serves as
 * the panel. TestUtil.push delivers data messages, and ShadowDialog exposes the latest dialog. The
 * tests check which screen shows each popup, that a second popup waits until the first is closed,
 * and what the restart and later buttons do to the activity, the process and the stored choice.
 */
package com.quanotec.toptvvbox.miscelleneious;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.ListenableWorker;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.testing.TestListenableWorkerBuilder;

import com.google.common.util.concurrent.ListenableFuture;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.TestUtil;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.sbpfunction.activitypushnotification.MaintanencePannelActivity;
import com.quanotec.toptvvbox.sbpfunction.activitypushnotification.SBPAnnouncementsActivity;
import com.quanotec.toptvvbox.view.activity.LoginActivity;
import com.quanotec.toptvvbox.view.activity.NewDashboardActivity;
import com.quanotec.toptvvbox.view.activity.RoutingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import stubserver.IptvServer;

/** The popups that reach the screen on top through MyApplication's local "notification" receiver. */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private IptvServer server;

    @Before
    public void setUp() throws Exception {
        server = new IptvServer(AppConst.FIREBASE_API_USERNAME, AppConst.FIREBASE_API_PASSWORD).start();
        AppConst.SBP_PANEL_URL = server.url();
        // Clears Robolectric's record of killed processes, so wasKilled reports only kills made by
        // this test.
        ShadowProcess.clearKilledProcesses();
    }

    @After
    public void tearDown() {
        server.shutdown();
        // IS_REALTIME_DB is static and is set by the restart test, so it is reset here to keep
        // later tests from seeing that choice.
        AppConst.IS_REALTIME_DB = false;
    }

    private static String title(Dialog dialog) {
        // Reads the title view of the favourites switch dialog.
        return ((TextView) dialog.findViewById(R.id.tv_title_message)).getText().toString();
    }

    @Test
    public void anUpdateFoundAndAFavouritesSwitchPopUpInTurnAndRestartAppliesTheSwitch() throws Exception {
        // The stub server answers the version check with code 110.
        server.setAppVersion("110", "5.0", "http://localhost/app-5.apk");
        // The dashboard is created first, so it is the screen on top when the worker's broadcast
        // arrives.
        NewDashboardActivity dashboard = Robolectric.buildActivity(NewDashboardActivity.class).setup().get();
        ListenableWorker worker = TestListenableWorkerBuilder.from(app, ApiCallWorkerAppVersion.class).build();
        ListenableFuture<ListenableWorker.Result> check = worker.startWork();
        TestUtil.idleUntil(check::isDone);
        assertEquals(ListenableWorker.Result.success(), check.get());
        // getPopUpVisibility turns true once the dashboard shows the update dialog.
        TestUtil.idleUntil(dashboard::getPopUpVisibility);
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.entry_update_message, "5.0", "110"),
                ((TextView) update.findViewById(android.R.id.message)).getText().toString());

        // A switch push while the update dialog is open must not replace it: the update stays
        // showing and remains the latest dialog.
        TestUtil.push("notification_popup", "firebase");
        assertTrue(update.isShowing());
        assertEquals(update, ShadowDialog.getLatestDialog());

        // Closing the update with its negative button lets the waiting switch popup appear.
        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog favourites = ShadowDialog.getLatestDialog();
        assertTrue(favourites.isShowing());
        // The push value "firebase" gives the restart_app_cloud title.
        assertEquals(app.getString(R.string.restart_app_cloud), title(favourites));

        // Restart closes the popup, finishes the dashboard, starts RoutingActivity and kills the
        // process.
        favourites.findViewById(R.id.btn_restart).performClick();
        assertFalse(favourites.isShowing());
        assertTrue(dashboard.isFinishing());
        assertEquals(RoutingActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Reset first, so only the onCreate call below can set it back to true. This shows that
        // the choice was saved and not merely kept in memory.
        AppConst.IS_REALTIME_DB = false;
        app.onCreate(); // the relaunched process starts again
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue("the chosen store is used after the restart", AppConst.IS_REALTIME_DB);
    }

    @Test
    public void anUpdateFoundWhileTheLoginScreenIsOnTopPopsUpOnTheDashboardAndTheLoginSubscribesThePushToken() throws Exception {
        // a new process, as on a device: without the WorkManager and the once-a-run check that earlier
        // tests in this JVM left, and with the process name that Robolectric leaves null (WorkManager
        // would take the app for a secondary process and ignore its work)
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        WorkManagerImpl.setDelegate(null);
        ReflectionHelpers.setStaticField(Utils.class, "versionCheckQueued", false);
        app.getApplicationInfo().processName = app.getPackageName();
        // The stub server is given the update, a DNS entry pointing at itself, and the account bob
        // with password secret.
        server.setAppVersion("110", "5.0", "http://localhost/app-5.apk").addDns(server.url()).addAccount("bob", "secret");
        // No worker is run by hand here. The stored code turning 110 shows that starting the login
        // screen queued the check.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestUtil.idleUntil(() -> "110".equals(SharepreferenceDBHandler.getUpdateVersionCode(app)));
        assertEquals("110", SharepreferenceDBHandler.getUpdateVersionCode(app));
        // The update was found while the login screen was on top, yet no dialog appeared there.
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) login.findViewById(101)).setText("Home");
        ((EditText) login.findViewById(102)).setText("bob");
        ((EditText) login.findViewById(110)).setText("secret");
        ((EditText) login.findViewById(104)).setText(server.url());
        // Submits the login against the stub server, which knows the account added above.
        login.findViewById(R.id.rl_bt_submit).performClick();
        Intent[] started = new Intent[1];
        // A one-element array lets the lambda keep the intent it polled, because
        // getNextStartedActivity removes the intent it returns.
        TestUtil.idleUntil(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null);
        // Built from the intent the login started, so the dashboard receives whatever extras the
        // login passed.
        NewDashboardActivity dashboard = Robolectric.buildActivity(NewDashboardActivity.class, started[0]).setup().get();
        // The update found earlier pops up now that the dashboard is on top, without a new check.
        assertTrue(dashboard.getPopUpVisibility());
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.entry_update_message, "5.0", "110"),
                ((TextView) update.findViewById(android.R.id.message)).getText().toString());
        // After the login, the stub records the push token subscribed for bob, and it must be
        // exactly AppConst.FIREBASE_TOKEN.
        TestUtil.idleUntil(() -> !server.pushTokens("bob").isEmpty());
        assertEquals(Collections.singleton(AppConst.FIREBASE_TOKEN), server.pushTokens("bob"));

        // Closing the update and then pushing app_version shows the popup again on the dashboard.
        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TestUtil.push("app_version", "appversion");
        assertTrue(dashboard.getPopUpVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theSwitchPopupSkipsLoginScreensAndLaterKeepsTheStore() {
        // A resumed RoutingActivity is on top, and a switch push then shows nothing.
        ActivityController<RoutingActivity> routing = Robolectric.buildActivity(RoutingActivity.class).setup();
        TestUtil.push("notification_popup", "firebase");
        assertNull(ShadowDialog.getLatestDialog());
        // Paused so that the dashboard built next becomes the screen on top.
        routing.pause();

        NewDashboardActivity dashboard = Robolectric.buildActivity(NewDashboardActivity.class).setup().get();
        // The push value "local" gives the restart_app_local title.
        TestUtil.push("notification_popup", "local");
        Dialog favourites = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.restart_app_local), title(favourites));
        // Later closes the popup but leaves the dashboard running and the process alive, while the
        // choice of the local store is still saved.
        favourites.findViewById(R.id.btn_later).performClick();
        assertFalse(favourites.isShowing());
        assertFalse(dashboard.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(SharepreferenceDBHandler.isLocalDb(app));
    }

    @Test
    public void pushedAnnouncementsAndMaintenanceShowThePanelsNewsOnTheScreenOnTop() throws Exception {
        // One announcement exists before the dashboard opens, and the dashboard's list loads it
        // without a push.
        server.addAnnouncement("1", "Welcome", "m", "2024-05-01");
        ActivityController<NewDashboardActivity> dashboard = Robolectric.buildActivity(NewDashboardActivity.class).setup();
        RecyclerView news = dashboard.get().findViewById(R.id.rv_announcements);
        TestUtil.idleUntil(() -> news.getAdapter() != null && news.getAdapter().getItemCount() == 1);
        server.addAnnouncement("2", "Outage", "m", "2024-05-02");
        // The noti_announcements push makes the dashboard fetch the list again, so the second
        // announcement appears.
        TestUtil.push("noti_announcements", "1");
        TestUtil.idleUntil(() -> news.getAdapter().getItemCount() == 2);
        assertEquals(2, news.getAdapter().getItemCount());

        dashboard.get().findViewById(R.id.btn_announcements).performClick();
        // The dashboard is paused before the announcements screen is built, so the new screen is
        // the one on top for the next push.
        dashboard.pause();
        // Built from the intent that the announcements button started.
        SBPAnnouncementsActivity screen = Robolectric.buildActivity(SBPAnnouncementsActivity.class,
                shadowOf(dashboard.get()).getNextStartedActivity()).setup().get();
        // The dashboard stops only after the new screen is set up, in the order a device uses when
        // one screen replaces another.
        dashboard.stop();
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        server.addAnnouncement("3", "Back", "m", "2024-05-03");
        // The same push now refreshes the announcements screen's own list instead of the
        // dashboard's.
        TestUtil.push("noti_announcements", "1");
        TestUtil.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount());

        // The maintenance push makes the screen on top start MaintanencePannelActivity with the
        // server's message and footer.
        server.setMaintenance("Back soon", "Tonight at six");
        TestUtil.push("sbp_maintenance_mode", "1");
        // peekNextStartedActivity waits without removing the intent, so getNextStartedActivity can
        // still take it on the next line.
        TestUtil.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(MaintanencePannelActivity.class.getName(), intent.getComponent().getClassName());
        // The message and footer shown come from the maintenance data set on the server above.
        MaintanencePannelActivity maintenance = Robolectric.buildActivity(MaintanencePannelActivity.class, intent).setup().get();
        assertEquals("Back soon", ((TextView) maintenance.findViewById(R.id.tv_maintenance_message)).getText().toString());
        assertEquals("Tonight at six", ((TextView) maintenance.findViewById(R.id.tv_maintenance_footer)).getText().toString());
    }
}
