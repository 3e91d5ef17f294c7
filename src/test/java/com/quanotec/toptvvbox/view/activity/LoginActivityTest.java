/*
 * Drives the main username-and-password login screen in Robolectric against an IptvServer stub
 * acting as panel and playlist server. The stub lists a dead server ahead of a live one and holds
 * a current account, an expired account, an activation code, two categories, and a live and a
 * radio stream. A good login starts the import screen, which starts the dashboard, and the test
 * follows that chain down to the live and radio browsers. Other tests cover the automation setting
 * across two logins, refused logins, panel answers that must not be used, activation codes, and
 * the buttons that do not log in. Helpers fill the form, and wait by idling the main looper for a
 * started intent or a toast.
 */
package com.quanotec.toptvvbox.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.TestUtil;
import com.quanotec.toptvvbox.billingClientApp.activities.FreeTrailActivity;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.model.MultiUserDBModel;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.MultiUserDBHandler;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.view.ijkplayer.application.Settings;
import com.quanotec.toptvvbox.vpn.activities.ProfileActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import stubserver.IptvServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * This is the refusal text for both a wrong password and an expired account, compared as a
     * literal rather than as a resource.
     */
    private static final String EXPIRED = "Your Account is invalid or has expired !";
    private final Application app = RuntimeEnvironment.getApplication();
    private IptvServer server;
    /**
     * Only the bad-signature test creates this server, so tearDown stops it only when it was set.
     */
    private HttpServer forged;

    @Before
    public void setUp() throws Exception {
        server = new IptvServer(AppConst.FIREBASE_API_USERNAME, AppConst.FIREBASE_API_PASSWORD).start();
        // the panel lists a server that is down before the one that answers
        server.addDns("http://localhost:1/").addDns(server.url()).addAccount("bob", "secret")
                .addAccount("old", "secret", "Active", System.currentTimeMillis() / 1000 - 3600, false, 1)
                .addActivationCode("ABC123", "bob", "secret")
                .addCategory("7", "Sport").addCategory("8", "Music")
                .addStream("31", "1", "Sport One", "live", "7", "sport.one")
                .addStream("32", "2", "Tunes", "radio_streams", "8", "");
        AppConst.SBP_PANEL_URL = server.url();
    }

    @After
    public void tearDown() {
        server.shutdown();
        if (forged != null) {
            forged.stop(0);
        }
        // The static flag is cleared so that activation-code mode does not carry into later tests.
        AppConst.CODE_ACTIVATOR = false;
    }

    private LoginActivity launch() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(LoginActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills the form (name 101, username 102, password 110, server address 104) and presses submit. */
    private void submit(LoginActivity activity, String name, String username, String password) {
        type(activity, 101, name);
        type(activity, 102, username);
        // On this screen the password field has id 110.
        type(activity, 110, password);
        type(activity, 104, server.url());
        activity.findViewById(R.id.rl_bt_submit).performClick();
    }

    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        // A one-slot array lets the lambda keep the intent, since getNextStartedActivity removes
        // the intent it returns and a local captured by a lambda must be effectively final.
        Intent[] started = new Intent[1];
        TestUtil.idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static String awaitToast() throws InterruptedException {
        // Resetting first keeps an older toast from being returned. Callers call this after the
        // click, so it relies on the toast arriving later while the looper idles; a toast shown
        // during the click itself would be wiped.
        ShadowToast.reset();
        TestUtil.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The dashboard's Live TV or Radio button, and the browser it opens once its lists are shown. */
    private static LiveAllDataSingleActivity browse(NewDashboardActivity dashboard, int button) throws InterruptedException {
        dashboard.findViewById(button).performClick();
        // visible() attaches the window so the sidebar lays out its children, which the wait below
        // counts.
        LiveAllDataSingleActivity browser = Robolectric.buildActivity(LiveAllDataSingleActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().visible().get();
        RecyclerView left = browser.findViewById(R.id.recycler_view_left_sidebar);
        TestUtil.idleUntil(() -> left.getAdapter() != null && left.getChildCount() > 0);
        return browser;
    }

    @Test
    public void userAndPasswordLogInThroughThePanelsServersAndImportTheLiveAndRadioChannels() throws Exception {
        LoginActivity activity = launch();
        submit(activity, "Home", "bob", "secret");
        Intent started = awaitStarted(activity);
        assertEquals(ImportXtremeActivity.class.getName(), started.getComponent().getClassName());
        // The import screen is told it comes from a login, and the login screen finishes behind
        // it.
        assertEquals("true", started.getStringExtra("from_login"));
        assertTrue(activity.isFinishing());
        // The panel is asked for its server list with a POST to /dns.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /dns")));

        List<MultiUserDBModel> users = new MultiUserDBHandler(app).getAllUsers();
        assertEquals(1, users.size());
        assertEquals("Home", users.get(0).getname());
        assertEquals("bob", users.get(0).getusername());
        // The first saved user gets id 1 and is recorded as the current user.
        assertEquals(1, SharepreferenceDBHandler.getUserID(app));
        assertEquals("bob", app.getSharedPreferences("loginPrefs", 0).getString("username", null));

        // The import screen, built from the login's intent, starts the dashboard once the import
        // is done.
        Intent dashboardIntent = awaitStarted(Robolectric.buildActivity(ImportXtremeActivity.class, started).setup().get());
        assertEquals(NewDashboardActivity.class.getName(), dashboardIntent.getComponent().getClassName());
        assertEquals("1", new LiveStreamDBHandler(app).getdateDBStatus("api").getStatus());
        NewDashboardActivity dashboard = Robolectric.buildActivity(NewDashboardActivity.class, dashboardIntent).setup().get();
        LiveAllDataSingleActivity live = browse(dashboard, R.id.btn_live_tv);
        // The sidebar shows three fixed entries before the server's own categories.
        assertEquals(List.of("All", "Favourites", "Recently watched", "Sport"),
                LiveAllDataSingleActivityTest.texts(live.findViewById(R.id.recycler_view_left_sidebar), R.id.tv_category_name));
        assertEquals(List.of("Sport One"), LiveAllDataSingleActivityTest.channels(live));
        LiveAllDataSingleActivity radio = browse(dashboard, R.id.btn_radio);
        assertEquals(List.of("All", "Favourites", "Recently watched", "Music"),
                LiveAllDataSingleActivityTest.texts(radio.findViewById(R.id.recycler_view_left_sidebar), R.id.tv_category_name));
        assertEquals(List.of("Tunes"), LiveAllDataSingleActivityTest.channels(radio));
    }

    @Test
    public void automationSwitchedOffInTheSettingsStaysOffAtTheNextLogin() throws Exception {
        LoginActivity first = launch();
        submit(first, "Home", "bob", "secret");
        awaitStarted(first);
        // This one settings instance is used again after the second login, so its dialog shows
        // whatever is stored at that point.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.rl_automation).performClick();
        // Idling lets the click open its dialog before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog automation = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(automation.getListView().isItemChecked(0));
        // Taps the first entry and confirms, which saves the change.
        automation.getListView().performItemClick(null, 0, 0);
        automation.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        LoginActivity again = launch();
        submit(again, "Home", "bob", "secret");
        awaitStarted(again);
        settings.findViewById(R.id.rl_automation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        automation = (AlertDialog) ShadowDialog.getLatestDialog();
        // After logging in again, the first entry stays unchecked and the second is checked.
        assertFalse(automation.getListView().isItemChecked(0));
        assertTrue(automation.getListView().isItemChecked(1));
    }

    @Test
    public void aWrongPasswordOrAnExpiredAccountIsRefused() throws Exception {
        LoginActivity activity = launch();
        ShadowToast.reset();
        submit(activity, "Home", "bob", "wrong");
        assertEquals(EXPIRED, awaitToast());

        submit(activity, "Old", "old", "secret");
        assertEquals(EXPIRED, awaitToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(new MultiUserDBHandler(app).getAllUsers().isEmpty());

        // an empty form goes nowhere
        int asked = server.requests().size();
        submit(activity, "Home", "", "");
        assertEquals(app.getString(R.string.enter_username_error), ((EditText) activity.findViewById(102)).getError().toString());
        assertEquals(asked, server.requests().size());
    }

    @Test
    public void aPanelAnswerWithABadSignatureOrNoServersIsNotUsed() throws Exception {
        // Port 0 lets the system choose a free loopback port.
        forged = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        forged.createContext("/", exchange -> {
            // The body names the live stub as its server, so if the app accepted this answer a
            // player_api request would reach the stub; the assertion below checks that none does.
            byte[] body = ("{\"result\":\"success\",\"dns\":[\"" + server.url() + "\"],\"sc\":\"0123456789abcdef0123456789abcdef\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        forged.start();
        AppConst.SBP_PANEL_URL = "http://localhost:" + forged.getAddress().getPort() + "/";
        LoginActivity activity = launch();
        submit(activity, "Home", "bob", "secret");
        assertEquals(app.getString(R.string.could_not_connect), awaitToast());
        assertFalse(server.requests().stream().anyMatch(r -> r.contains("player_api")));

        // A second stub with no server entries plays a panel that lists no servers.
        IptvServer empty = new IptvServer(AppConst.FIREBASE_API_USERNAME, AppConst.FIREBASE_API_PASSWORD).start();
        AppConst.SBP_PANEL_URL = empty.url();
        submit(activity, "Home", "bob", "secret");
        assertEquals(app.getString(R.string.status_suspend), awaitToast());
        empty.shutdown();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anActivationCodeLogsInWithTheAccountItStandsFor() throws Exception {
        LoginActivity activity = launch();
        // Switches the form to activation-code mode, which hides the password field.
        activity.findViewById(R.id.link_transform).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.password_ful).getVisibility());

        type(activity, 101, "Home");
        // In this mode the code is typed into the username field, 102.
        type(activity, 102, "NOPE");
        activity.findViewById(R.id.rl_bt_submit).performClick();
        assertEquals("Invalid activation code", awaitToast());

        type(activity, 102, "ABC123");
        activity.findViewById(R.id.rl_bt_submit).performClick();
        Intent started = awaitStarted(activity);
        assertEquals(ImportXtremeActivity.class.getName(), started.getComponent().getClassName());
        // The saved user is the account that the code stands for.
        assertEquals("bob", new MultiUserDBHandler(app).getAllUsers().get(0).getusername());
    }

    @Test
    public void showPasswordListUsersAndLoginFromTheMobileApp() {
        // The screen type is set to TV before launch, and with it the login-from-mobile button is
        // shown.
        new Settings(app).setScreenType(AppConst.SCREEN_TYPE_TV);
        LoginActivity activity = launch();
        EditText password = activity.findViewById(110);
        activity.findViewById(R.id.eyeicon).performClick();
        // Masking with TYPE_MASK_VARIATION compares only the variation bits and ignores the class
        // bits.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                password.getInputType() & InputType.TYPE_MASK_VARIATION);
        activity.findViewById(R.id.eyeicon).performClick();
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType() & InputType.TYPE_MASK_VARIATION);

        View fromMobile = activity.findViewById(R.id.rl_login_from_mobile_app);
        assertEquals(View.VISIBLE, fromMobile.getVisibility());
        fromMobile.performClick();
        assertEquals(FirebaseRegisterDeviceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.rl_list_users).performClick();
        assertEquals(MultiUserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Opening the user list sets the app type to "api" and finishes the login screen.
        assertEquals("api", SharepreferenceDBHandler.getCurrentAPPType(app));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theVpnButtonOpensTheVpnScreenAndTheFreeTrialStaysUnpaid() {
        LoginActivity activity = launch();
        activity.findViewById(R.id.rl_connect_vpn).performClick();
        Intent vpn = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), vpn.getComponent().getClassName());
        assertEquals("login", vpn.getStringExtra("typeid"));
        // The VPN click sets this static flag.
        assertTrue(AppConst.VPNLOGIN);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, vpn).setup().get();
        assertEquals(app.getString(R.string.entry_vpn_not_available),
                ((TextView) profile.findViewById(R.id.tv_vpn_status)).getText().toString());

        View freeTrial = activity.findViewById(R.id.btn_free_trail);
        assertEquals(View.VISIBLE, freeTrial.getVisibility());
        freeTrial.performClick();
        Intent trial = shadowOf(activity).getNextStartedActivity();
        assertEquals(FreeTrailActivity.class.getName(), trial.getComponent().getClassName());
        FreeTrailActivity trialScreen = Robolectric.buildActivity(FreeTrailActivity.class, trial).setup().get();
        TextView status = trialScreen.findViewById(R.id.tv_trial_status);
        assertEquals(app.getString(R.string.entry_trial_not_purchased), status.getText().toString());
        trialScreen.findViewById(R.id.btn_start_trial).performClick();
        // Starting the trial only changes the status text, and no screen is opened.
        assertEquals(app.getString(R.string.entry_trial_not_available), status.getText().toString());
        assertNull(shadowOf(trialScreen).getNextStartedActivity());
        // None of these buttons contacts the stub.
        assertTrue(server.requests().isEmpty());
    }
}
