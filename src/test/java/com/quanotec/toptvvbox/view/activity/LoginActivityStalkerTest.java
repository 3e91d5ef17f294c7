/*
 * Drives the MAC-address portal login screen in Robolectric against a local IptvServer stub that
 * knows one device, two categories and three live channels. submit fills the code-made fields
 * inside their containers and taps submit, and each test then idles the main looper until a screen
 * starts or a toast shows. openLiveTv logs in and opens the live browser with Sport's two channels
 * laid out. From there, the tests long-click channels so the portal stores them as favourites, or
 * play a channel and send it to multi-screen. The last test checks that an unknown device and a
 * portal that does not answer are both refused and import nothing.
 */
package com.quanotec.toptvvbox.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.TestUtil;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.model.LiveStreamsDBModel;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.view.ijkplayer.activities.NSTIJKPlayerSkyTvActivity;
import com.quanotec.toptvvbox.view.ijkplayer.widget.media.NSTIJKPlayerSkyTv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.IptvServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityStalkerTest {

    /**
     * Written in upper case: the success test types it in lower case and then expects this exact
     * form back from SharepreferenceDBHandler, so the login stores the address in upper case.
     */
    private static final String MAC = "00:1A:79:12:34:56";
    private final Application app = RuntimeEnvironment.getApplication();
    private IptvServer server;

    @Before
    public void setUp() throws Exception {
        server = new IptvServer(AppConst.FIREBASE_API_USERNAME, AppConst.FIREBASE_API_PASSWORD).start();
        // Only this MAC is registered, and the three streams place two channels in category 7 and
        // one in category 8.
        server.addStalkerDevice(MAC).addCategory("7", "Sport").addCategory("8", "News")
                .addStream("31", "1", "Sport One", "live", "7", "sport.one")
                .addStream("33", "3", "Sport Two", "live", "7", "sport.two")
                .addStream("41", "2", "World News", "live", "8", "news.world");
        AppConst.SBP_PANEL_URL = server.url();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * Each form EditText is the first child of its container, so it is reached by position rather
     * than by its own id.
     */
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
        // Both the portal address, with the stub's "c/" path, and the lower-case MAC have to be
        // accepted.
        LoginActivityStalker login = submit(server.url() + "c/", MAC.toLowerCase());
        AtomicReference<Intent> next = new AtomicReference<>();
        TestUtil.idleUntil(() -> next.get() != null || next.getAndSet(shadowOf(login).getNextStartedActivity()) != null);
        assertNotNull("no screen opened; toast: " + ShadowToast.getTextOfLatestToast(), next.get());
        assertEquals(NewDashboardActivity.class.getName(), next.get().getComponent().getClassName());
        assertEquals("stalker_api", SharepreferenceDBHandler.getCurrentAPPType(app));
        assertEquals(MAC, SharepreferenceDBHandler.getLoggedInMacAddress(app));

        LiveStreamDBHandler db = new LiveStreamDBHandler(app);
        // Both seeded categories are imported.
        assertEquals(2, db.getAllliveCategories().size());
        ArrayList<LiveStreamsDBModel> news = db.getAllLiveStreasWithCategoryId("8", "live");
        assertEquals(1, news.size());
        assertEquals("World News", news.get(0).getName());
        assertEquals("News", news.get(0).getCategoryName());
        // The stored command for channel 41 ends in its id, and playback later builds its link
        // from this command.
        assertTrue(news.get(0).getCmd().endsWith("/ch/41"));
    }

    /** Logs in and opens Live TV, whose first category (Sport) shows its two channels. */
    private RecyclerView openLiveTv() throws Exception {
        LoginActivityStalker login = submit(server.url() + "c/", MAC);
        // This wait removes the started intent and throws it away, because only the fact that the
        // login finished matters here.
        TestUtil.idleUntil(() -> shadowOf(login).getNextStartedActivity() != null);
        // RADIO is passed as the string "false", which opens the live channels rather than radio.
        LiveAllDataSingleActivity browser = Robolectric.buildActivity(LiveAllDataSingleActivity.class,
                new Intent(app, LiveAllDataSingleActivity.class).putExtra("RADIO", "false")).setup().get();
        RecyclerView grid = browser.findViewById(R.id.recycler_view);
        // Waits until the adapter exists and holds exactly Sport's two channels, Sport being the
        // first category shown.
        TestUtil.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        // Measuring with spec 0 (unspecified) and laying out at 1000 by 5000 makes the
        // RecyclerView create views for both rows, which getChildAt below depends on.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 5000);
        return grid;
    }

    @Test
    public void thePortalKeepsEachFavouriteAddedInLiveTv() throws Exception {
        RecyclerView grid = openLiveTv();
        grid.getChildAt(0).findViewById(R.id.rl_movie).performLongClick();
        // Waiting for the stub to record each favourite before the next long-click fixes the
        // order, so the list reads 31 and then 33.
        TestUtil.idleUntil(() -> server.stalkerFavourites(MAC).size() == 1);
        grid.getChildAt(1).findViewById(R.id.rl_movie).performLongClick();
        TestUtil.idleUntil(() -> server.stalkerFavourites(MAC).size() == 2);
        assertEquals(Arrays.asList(31, 33), server.stalkerFavourites(MAC));
    }

    @Test
    public void aPortalChannelGoesToMultiScreenAtTheLinkItPlays() throws Exception {
        RecyclerView grid = openLiveTv();
        // The second card is Sport Two, whose id is 33.
        grid.getChildAt(1).findViewById(R.id.card_view).performClick();
        Intent open = shadowOf((Activity) grid.getContext()).getNextStartedActivity();
        // The expected link is the stub URL, then live/stalker/, then the token saved at login,
        // then /33.ts.
        String link = server.url() + "live/stalker/" + SharepreferenceDBHandler.getStalkerToken(app) + "/33.ts";
        // ShadowMediaPlayer can only prepare sources it has information for, so this registers the
        // link with a 3,600,000 ms duration (one hour) and no preparation delay, which lets
        // playback start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(link)), new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // installed now, as a device records it on install
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = System.currentTimeMillis();
        NSTIJKPlayerSkyTvActivity player = Robolectric.buildActivity(NSTIJKPlayerSkyTvActivity.class, open).setup().get();
        NSTIJKPlayerSkyTv video = player.findViewById(R.id.video_view);
        TestUtil.idleUntil(video::isPlaying);
        assertTrue(video.isPlaying());

        player.findViewById(R.id.ll_multi_screen).performClick();
        // The multi-screen intent must carry the same link the player is playing.
        assertEquals(link, shadowOf(player).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void anUnknownMacOrAPortalThatDoesNotAnswerIsRefused() throws Exception {
        // An unknown MAC on a live portal gives invalid_details, while port 1, where nothing
        // answers, gives could_not_connect.
        String[][] cases = {
                {server.url() + "c/", "00:1A:79:00:00:00", app.getString(R.string.invalid_details)},
                {"http://localhost:1/c/", MAC, app.getString(R.string.could_not_connect)},
        };
        for (String[] c : cases) {
            // Toasts are cleared for each case so the wait ends on this case's toast.
            ShadowToast.reset();
            LoginActivityStalker login = submit(c[0], c[1]);
            TestUtil.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(login).getNextStartedActivity());
        }
        // Neither failed login leaves any imported category behind.
        assertEquals(0, new LiveStreamDBHandler(app).getAllliveCategories().size());
    }
}
