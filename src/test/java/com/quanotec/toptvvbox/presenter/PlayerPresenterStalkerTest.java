/*
 * Tests PlayerPresenterStalker against a stub server holding the Stalker device of
 * LoginPresenterStalkerTest, one live channel and three programmes placed around the current time.
 * setUp stores the portal address, logs in through LoginPresenterStalker for a token, and only
 * then builds the player presenter, whose callbacks go to a CallRecorder. The tests check that a
 * channel cmd turns into a playable address and that the short EPG leaves out a programme that has
 * ended.
 */
package com.quanotec.toptvvbox.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quanotec.toptvvbox.CallRecorder;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.model.callback.StalkerCreatePlayerLinkCallback;
import com.quanotec.toptvvbox.model.callback.StalkerShortEPGCallback;
import com.quanotec.toptvvbox.model.pojo.StalkerShortEPGPojo;
import com.quanotec.toptvvbox.view.interfaces.LoginStalkerInterface;
import com.quanotec.toptvvbox.view.interfaces.PlayerStalkerInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.IptvServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerPresenterStalkerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final CallRecorder view = new CallRecorder();
    private IptvServer server;
    private String token;
    private PlayerPresenterStalker presenter;

    @Before
    public void setUp() throws Exception {
        // In seconds, as the programme times below are. The first programme ended an hour ago, the
        // second runs from 600 s ago to 600 s ahead, and the third follows it.
        long now = System.currentTimeMillis() / 1000;
        server = new IptvServer(AppConst.FIREBASE_API_USERNAME, AppConst.FIREBASE_API_PASSWORD).start();
        server.addStalkerDevice(LoginPresenterStalkerTest.MAC).addCategory("7", "Sport")
                .addStream("31", "1", "Sport One", "live", "7", "sport.one")
                .addProgramme("sport.one", now - 7200, now - 3600, "Over", "ended")
                .addProgramme("sport.one", now - 600, now + 600, "Match", "the match")
                .addProgramme("sport.one", now + 600, now + 1800, "Replay", "again");
        context.getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE).edit()
                .putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, server.url()).commit();
        // A separate recorder keeps the login's stalkerToken callback out of the one the player
        // tests wait on.
        CallRecorder login = new CallRecorder();
        token = LoginPresenterStalkerTest.token(new LoginPresenterStalker(login.as(LoginStalkerInterface.class), context),
                login, LoginPresenterStalkerTest.MAC);
        presenter = new PlayerPresenterStalker(view.as(PlayerStalkerInterface.class), context);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void aChannelsCmdBecomesAnAddressThatPlays() throws Exception {
        // Most of the arguments are not used by the server. They come back in the callback, so the
        // test can check that they are passed through.
        presenter.stalkerCreatePlayerLink(LoginPresenterStalkerTest.MAC, token, "ffmpeg http://localhost/ch/31", "", null, "itv",
                2, 5, "", "", "", "", "", "zappingRight", 4, "Sport One", "old-url");
        Object[] args = view.await("stalkerCreatePlayerLink");
        StalkerCreatePlayerLinkCallback link = (StalkerCreatePlayerLinkCallback) args[0];
        assertEquals("31", link.getJs().getId());
        // The server returns its own address in place of the localhost one in the request, still
        // prefixed with "ffmpeg ".
        assertTrue(link.getJs().getCmd(), link.getJs().getCmd().startsWith("ffmpeg " + server.url()));
        // Callback positions 2, 3, 4 and 9 to 12 must hold 2, 5, the original cmd, the mode, 4,
        // the name and the old URL, in that order.
        assertEquals(Arrays.asList(2, 5, "ffmpeg http://localhost/ch/31", "zappingRight", 4, "Sport One", "old-url"),
                Arrays.asList(args[2], args[3], args[4], args[9], args[10], args[11], args[12]));

        // Strips "ffmpeg " to get a plain URL and fetches it; try-with-resources closes the
        // response.
        try (Response stream = new OkHttpClient().newCall(new Request.Builder()
                .url(link.getJs().getCmd().substring("ffmpeg ".length())).build()).execute()) {
            assertEquals(200, stream.code());
            assertEquals(0x47, stream.body().bytes()[0]);
        }

        // Channel 99 does not exist on the server, so the Failed callback is expected.
        presenter.stalkerCreatePlayerLink(LoginPresenterStalkerTest.MAC, token, "ffmpeg http://localhost/ch/99", "", null, "itv",
                0, 0, "", "", "", "", "", "playFirstTime", 0, "", "");
        view.await("stalkerCreatePlayerLinkFailed");
    }

    @Test
    public void theShortEpgListsWhatHasNotEnded() throws Exception {
        presenter.stalkerShortEPG(LoginPresenterStalkerTest.MAC, token, "31");
        StalkerShortEPGCallback epg = (StalkerShortEPGCallback) view.await("stalkerShortEPG")[0];
        // Of the three programmes only two have not ended, and the one running now comes first.
        assertEquals(2, epg.getJs().size());
        StalkerShortEPGPojo now = epg.getJs().get(0);
        assertEquals("Match", now.getName());
        assertEquals("the match", now.getDescr());
        // Stop minus start of the current programme: (now + 600) - (now - 600) = 1200 seconds.
        assertEquals(1200, now.getStopTimestamp() - now.getStartTimestamp());

        presenter.stalkerShortEPG(LoginPresenterStalkerTest.MAC, "not-a-token", "31");
        view.await("stalkerShortEPGFailed");
    }
}
