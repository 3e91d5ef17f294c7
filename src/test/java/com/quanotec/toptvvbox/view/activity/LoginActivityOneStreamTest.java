/*
 * Drives the one-stream login screen in Robolectric against a local IptvServer stub and checks two
 * outcomes: a good login that ends with imported channels, and logins that are refused. setUp
 * seeds the stub with one server address, a current account and an expired account, two
 * categories, and one live and one radio stream, then points the static panel URL at it. Each test
 * idles the main looper until a started screen or a toast shows up. The success path runs the
 * login, import and dashboard screens in order, each built from the intent the one before it
 * started.
 */
package com.quanotec.toptvvbox.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.miscelleneious.MyApplication;
import com.quanotec.toptvvbox.TestUtil;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.model.LiveStreamsDBModel;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.IptvServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityOneStreamTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private IptvServer server;

    @Before
    public void setUp() throws Exception {
        server = new IptvServer(AppConst.FIREBASE_API_USERNAME, AppConst.FIREBASE_API_PASSWORD).start();
        // The "old" account is given a Unix time one day back (epoch seconds minus 86400), and the
        // refusal test uses it as its expired case.
        server.addDns(server.url()).addAccount("bob", "secret")
                .addAccount("old", "secret", "Active", System.currentTimeMillis() / 1000 - 86400, false, 1)
                .addCategory("7", "Sport").addCategory("8", "Music")
                .addStream("31", "1", "Sport One", "live", "7", "sport.one")
                .addStream("32", "2", "Tunes", "radio_streams", "8", "");
        // SBP_PANEL_URL is static, so every setUp rewrites it with this run's stub port, and
        // tearDown leaves it as it is.
        AppConst.SBP_PANEL_URL = server.url();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** Types the form's fields (made in code with ids 101-104) and taps submit. */
    private LoginActivityOneStream submit(String username, String password) {
        LoginActivityOneStream activity = Robolectric.buildActivity(LoginActivityOneStream.class).setup().get();
        ((EditText) activity.findViewById(101)).setText("Home");
        ((EditText) activity.findViewById(102)).setText(username);
        ((EditText) activity.findViewById(103)).setText(password);
        ((EditText) activity.findViewById(104)).setText(server.url());
        activity.findViewById(R.id.rl_bt_submit).performClick();
        return activity;
    }

    @Test
    public void logsInAndImportsTheAccountsChannels() throws Exception {
        LoginActivityOneStream login = submit("bob", "secret");
        AtomicReference<Intent> next = new AtomicReference<>();
        // getNextStartedActivity removes the intent it returns, so the first non-null one is kept
        // in next, and the || stops further calls once it is held; polling the shadow on its own
        // would lose it.
        TestUtil.idleUntil(() -> next.get() != null || (next.getAndSet(shadowOf(login).getNextStartedActivity())) != null);
        // The latest toast goes into the failure message because a refused login shows a toast
        // instead of opening a screen.
        assertNotNull("no screen opened; toast: " + ShadowToast.getTextOfLatestToast(), next.get());
        assertEquals(ImportOneStreamActivity.class.getName(), next.get().getComponent().getClassName());
        assertEquals(app.getString(R.string.logged_in), ShadowToast.getTextOfLatestToast());

        ImportOneStreamActivity importer = Robolectric.buildActivity(ImportOneStreamActivity.class, next.get()).setup().get();
        AtomicReference<Intent> dashboard = new AtomicReference<>();
        TestUtil.idleUntil(() -> (dashboard.get() != null || dashboard.getAndSet(shadowOf(importer).getNextStartedActivity()) != null));
        assertNotNull(dashboard.get());
        assertEquals(NewDashboardActivity.class.getName(), dashboard.get().getComponent().getClassName());

        LiveStreamDBHandler db = new LiveStreamDBHandler(app);
        assertEquals("1", db.getdateDBStatus("onestream_api").getStatus());
        assertEquals("Sport", db.getAllliveCategories().get(0).getLiveStreamCategoryName());
        assertEquals("Music", db.getAllliveRadioCategories().get(0).getLiveStreamCategoryName());
        ArrayList<LiveStreamsDBModel> sport = db.getAllLiveStreasWithCategoryId("7", "live");
        assertEquals(1, sport.size());
        assertEquals("Sport One", sport.get(0).getName());
        // The stored url is JSON, and its "ts" entry is built from the server address, username,
        // password and stream id; for example, stream 31 for bob gives live/bob/secret/31.ts.
        assertEquals(server.url() + "live/bob/secret/31.ts", new JSONObject(sport.get(0).getUrl()).getString("ts"));
        // The radio stream was seeded under category 8 but is looked up here with category id "0".
        assertEquals("Tunes", db.getAllLiveStreasWithCategoryId("0", "radio_streams").get(0).getName());

        // the user chose the realtime store: the app starts again with it, and the dashboard keeps
        // this account's favourites under a node that names its server
        DatabaseReference before = MyApplication.getFirebaseDatabaseFavouriteReference();
        // Turns the local store off and runs MyApplication.onCreate again so the app sets itself
        // up for the realtime store.
        SharepreferenceDBHandler.setLocalDb(false, app);
        ((MyApplication) app).onCreate();
        try {
            Robolectric.buildActivity(NewDashboardActivity.class, dashboard.get()).setup();
            // This compares by reference, so the wait ends once the dashboard has put a new object
            // in place of the favourite reference captured above.
            TestUtil.idleUntil(() -> MyApplication.getFirebaseDatabaseFavouriteReference() != before);
            MyApplication.getFirebaseDatabaseFavouriteReference().child("LiveTv").child("31").setValue(1L);
            // The write made under LiveTv/31 has to appear under this node's Fav/LiveTv, so the
            // favourite reference must sit at a node named from the username, the password and the
            // stub's port; for example, port 8080 gives bob-secret-http:localhost:8080.
            DatabaseReference node = FirebaseDatabase.getInstance().getReference().child("bob-secret-http:localhost:" + Uri.parse(server.url()).getPort());
            assertEquals(List.of("31"), TestUtil.keys(node.child("Fav").child("LiveTv")));
        } finally {
            // The flag is static and outlives the test, so it is cleared in finally, which also
            // runs when an assertion above fails.
            AppConst.IS_REALTIME_DB = false;
        }
    }

    @Test
    public void aWrongPasswordOrAnExpiredAccountIsRefused() throws Exception {
        for (String[] account : new String[][]{{"bob", "wrong"}, {"old", "secret"}}) {
            // Toasts are cleared first so the wait below ends on this attempt's toast and not on
            // the one left by the previous pass.
            ShadowToast.reset();
            LoginActivityOneStream login = submit(account[0], account[1]);
            TestUtil.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(app.getString(R.string.invalid_details), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(login).getNextStartedActivity());
        }
    }
}
