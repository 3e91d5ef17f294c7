package com.quanotec.toptvvbox.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.TestUtil;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.model.LiveStreamsDBModel;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.IptvServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityStalkerTest {

    private static final String MAC = "00:1A:79:12:34:56";
    private final Application app = RuntimeEnvironment.getApplication();
    private IptvServer server;

    @Before
    public void setUp() throws Exception {
        server = new IptvServer(AppConst.FIREBASE_API_USERNAME, AppConst.FIREBASE_API_PASSWORD).start();
        server.addStalkerDevice(MAC).addCategory("7", "Sport").addCategory("8", "News")
                .addStream("31", "1", "Sport One", "live", "7", "sport.one")
                .addStream("41", "2", "World News", "live", "8", "news.world");
        AppConst.SBP_PANEL_URL = server.url();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    private static void type(LoginActivityStalker activity, int container, String text) {
        ((EditText) ((ViewGroup) activity.findViewById(container)).getChildAt(0)).setText(text);
    }

    /** Fills the form (its fields are made in code inside their containers) and taps submit. */
    private LoginActivityStalker submit(String portal, String mac) {
        LoginActivityStalker activity = Robolectric.buildActivity(LoginActivityStalker.class).setup().get();
        type(activity, R.id.rl_name, "Living room");
        type(activity, R.id.rl_server_url, portal);
        type(activity, R.id.rl_mac_addess, mac);
        activity.findViewById(R.id.rl_bt_submit).performClick();
        return activity;
    }

    @Test
    public void aKnownDeviceLogsInAndThePortalsChannelsAreImported() throws Exception {
        LoginActivityStalker login = submit(server.url() + "c/", MAC.toLowerCase());
        AtomicReference<Intent> next = new AtomicReference<>();
        TestUtil.idleUntil(() -> next.get() != null || next.getAndSet(shadowOf(login).getNextStartedActivity()) != null);
        assertNotNull("no screen opened; toast: " + ShadowToast.getTextOfLatestToast(), next.get());
        assertEquals(NewDashboardActivity.class.getName(), next.get().getComponent().getClassName());
        assertEquals("stalker_api", SharepreferenceDBHandler.getCurrentAPPType(app));
        assertEquals(MAC, SharepreferenceDBHandler.getLoggedInMacAddress(app));

        LiveStreamDBHandler db = new LiveStreamDBHandler(app);
        assertEquals(2, db.getAllliveCategories().size());
        ArrayList<LiveStreamsDBModel> news = db.getAllLiveStreasWithCategoryId("8", "live");
        assertEquals(1, news.size());
        assertEquals("World News", news.get(0).getName());
        assertEquals("News", news.get(0).getCategoryName());
        assertTrue(news.get(0).getCmd().endsWith("/ch/41"));
    }

    @Test
    public void anUnknownMacOrAPortalThatDoesNotAnswerIsRefused() throws Exception {
        String[][] cases = {
                {server.url() + "c/", "00:1A:79:00:00:00", app.getString(R.string.invalid_details)},
                {"http://localhost:1/c/", MAC, app.getString(R.string.could_not_connect)},
        };
        for (String[] c : cases) {
            ShadowToast.reset();
            LoginActivityStalker login = submit(c[0], c[1]);
            TestUtil.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(login).getNextStartedActivity());
        }
        assertEquals(0, new LiveStreamDBHandler(app).getAllliveCategories().size());
    }
}
