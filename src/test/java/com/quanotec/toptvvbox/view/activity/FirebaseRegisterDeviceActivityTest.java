/*
 * Follows TV pairing end to end: FirebaseRegisterDeviceActivity gets a six-digit code from the
 * panel and shows it with a QR image, a phone logged in through SettingsActivity and
 * ActivateOnTVActivity sends that code with its account, and the TV's periodic check then opens
 * the next screen. The helpers must run in order, since phoneSends needs the code from
 * tvShowsACode and tvChecks reads the tv controller that helper built. Assertions then look at the
 * codes the server recorded, the toasts shown and the multi-user database the pairing fills.
 */
package com.quanotec.toptvvbox.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.TestUtil;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.model.MultiUserDBModel;
import com.quanotec.toptvvbox.model.database.MultiUserDBHandler;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import stubserver.IptvServer;

@RunWith(RobolectricTestRunner.class)
public class FirebaseRegisterDeviceActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private IptvServer server;
    private HttpServer forged;
    private ActivityController<FirebaseRegisterDeviceActivity> tv;

    @Before
    public void setUp() throws Exception {
        // The account "old" below gets an expiry one hour in the past, current seconds minus 3600,
        // which the expired-account test relies on.
        server = new IptvServer(AppConst.FIREBASE_API_USERNAME, AppConst.FIREBASE_API_PASSWORD).start();
        // the panel lists a server that is down before the one that answers
        server.addDns("http://localhost:1/").addDns(server.url()).addAccount("bob", "secret")
                .addAccount("old", "secret", "Active", System.currentTimeMillis() / 1000 - 3600, false, 1);
        AppConst.SBP_PANEL_URL = server.url();
    }

    @After
    public void tearDown() {
        // tv stays null in tests that never build the TV screen, and forged exists only in the
        // last test.
        if (tv != null) {
            tv.pause();
        }
        server.shutdown();
        if (forged != null) {
            forged.stop(0);
        }
    }

    /** The TV opens the pairing screen and waits for its code to show. */
    private String tvShowsACode() throws InterruptedException {
        // Kept in the field so tvChecks and tearDown reach the same activity.
        tv = Robolectric.buildActivity(FirebaseRegisterDeviceActivity.class).setup();
        View code = tv.get().findViewById(R.id.rl_code);
        // The code block stays hidden until the panel answers, so the text is read only after it
        // becomes visible.
        TestUtil.idleUntil(() -> code.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, code.getVisibility());
        return ((TextView) tv.get().findViewById(R.id.tv_code)).getText().toString();
    }

    /** A phone logged in as username/password ("api") opens Activate on TV from its settings and types the code the TV shows. */
    private String phoneSends(String code, String username) throws InterruptedException {
        // These three preference files hold the login, the profile name and the server URL the
        // phone screens use; "Living room" is the name the TV's saved profile later carries.
        app.getSharedPreferences("loginPrefs", 0).edit().putString("username", username).putString("password", "secret").commit();
        app.getSharedPreferences("loginprefsmultiuser", 0).edit().putString("name", "Living room").commit();
        app.getSharedPreferences("loginPrefsserverurl", 0).edit().putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, server.url()).commit();
        SharepreferenceDBHandler.setCurrentAPPType("api", app);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.active_on_tv).performClick();
        // The click only requests a new activity, so its intent is taken from the shadow and used
        // to build the phone screen by hand.
        Intent activateOnTv = shadowOf(settings).getNextStartedActivity();
        assertEquals(ActivateOnTVActivity.class.getName(), activateOnTv.getComponent().getClassName());
        ActivateOnTVActivity phone = Robolectric.buildActivity(ActivateOnTVActivity.class, activateOnTv).setup().get();
        ((TextView) phone.findViewById(R.id.firstPinView)).setText(code);
        // Cleared so that a non-null latest toast can only come from this activate click.
        ShadowToast.reset();
        phone.findViewById(R.id.btn_activate).performClick();
        TestUtil.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lets the TV's timer run to its next check of the code and waits for where it goes. */
    private Intent tvChecks() throws InterruptedException {
        // Advancing the main looper five seconds lets the TV's delayed work run without waiting in
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // getNextStartedActivity hands each intent out once, so the lambda stores the one it gets
        // in this one-element array instead of asking twice.
        Intent[] started = new Intent[1];
        TestUtil.idleUntil(() -> (started[0] = shadowOf(tv.get()).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void aCodeTypedOnThePhoneLogsTheTvIn() throws Exception {
        String code = tvShowsACode();
        // Exactly six digits, and the server has recorded this code and no other.
        assertTrue(code.matches("\\d{6}"));
        assertEquals(List.of(code), server.tvCodes());
        assertNotNull(((ImageView) tv.get().findViewById(R.id.qrcode)).getDrawable());

        // The phone shows the activation message for an account the server accepts.
        assertEquals(app.getString(R.string.entry_tv_activated), phoneSends(code, "bob"));

        Intent started = tvChecks();
        assertEquals(ImportXtremeActivity.class.getName(), started.getComponent().getClassName());
        // The extra is the string "true", not a boolean.
        assertEquals("true", started.getStringExtra("from_login"));
        List<MultiUserDBModel> users = new MultiUserDBHandler(app).getAllUsers();
        // Exactly one profile is saved, named from the phone's loginprefsmultiuser preference and
        // holding the account the phone sent.
        assertEquals(1, users.size());
        assertEquals("Living room", users.get(0).getname());
        assertEquals("bob", users.get(0).getusername());
        // the server that answered, which the profile's card logs in to later
        assertEquals(server.url(), users.get(0).getmagportal());
        // The new profile becomes the current user, id 1 in the otherwise empty database.
        assertEquals(1, SharepreferenceDBHandler.getUserID(app));
    }

    @Test
    public void anExpiredAccountFromThePhoneDoesNotOpenTheDashboard() throws Exception {
        String code = tvShowsACode();
        phoneSends(code, "old");
        // Reset after the phone's toast so the assertion below sees the TV's own message.
        ShadowToast.reset();
        Intent started = tvChecks();
        // The expired account sends the TV back to profile selection and saves no profile.
        assertEquals(MultiUserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Your Account is invalid or has expired !", ShadowToast.getTextOfLatestToast());
        assertTrue(new MultiUserDBHandler(app).getAllUsers().isEmpty());
    }

    @Test
    public void aCodeNoTvShowsOrABadlySignedCodeGoesNowhere() throws Exception {
        // No TV registered this code, so the phone is told it is invalid.
        assertEquals("Invalid code", phoneSends("654321", "bob"));

        // Port 0 takes any free loopback port; the panel URL is then built from the port actually
        // bound.
        forged = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        forged.createContext("/", exchange -> {
            // Every path answers with result "success" and an sc value the app does not accept, so
            // the TV reports an error instead of showing a code.
            byte[] body = "{\"result\":\"success\",\"sc\":\"0123456789abcdef0123456789abcdef\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        forged.start();
        AppConst.SBP_PANEL_URL = "http://localhost:" + forged.getAddress().getPort() + "/";
        ShadowToast.reset();
        tv = Robolectric.buildActivity(FirebaseRegisterDeviceActivity.class).setup();
        TestUtil.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The error toast carries code 602 and the code block never becomes visible.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error Code:602"));
        assertEquals(View.INVISIBLE, tv.get().findViewById(R.id.rl_code).getVisibility());
        // Ten seconds, twice the step tvChecks takes, still start no activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(tv.get()).getNextStartedActivity());
    }
}
