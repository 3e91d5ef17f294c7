/*
 * Drives LoginPresenterStalker against a stub server with one registered Stalker device, two
 * genres and two streams, one live and one radio. The presenter reads the portal address from the
 * "loginPrefsserverurl" preferences and reports to a CallRecorder posing as LoginStalkerInterface,
 * and await(name) hands back the arguments of the named callback. A token from stalkerToken comes
 * first, because every later call sends the MAC and token that the server checks.
 */
package com.quanotec.toptvvbox.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quanotec.toptvvbox.CallRecorder;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.model.callback.StalkerGetAllChannelsCallback;
import com.quanotec.toptvvbox.model.callback.StalkerGetGenresCallback;
import com.quanotec.toptvvbox.model.callback.StalkerLiveFavIdsCallback;
import com.quanotec.toptvvbox.model.callback.StalkerProfilesCallback;
import com.quanotec.toptvvbox.model.callback.StalkerSetLiveFavCallback;
import com.quanotec.toptvvbox.model.callback.StalkerTokenCallback;
import com.quanotec.toptvvbox.view.interfaces.LoginStalkerInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import stubserver.IptvServer;

@RunWith(RobolectricTestRunner.class)
public class LoginPresenterStalkerTest {

    /**
     * Package-visible so PlayerPresenterStalkerTest registers and logs in the same device.
     */
    static final String MAC = "00:1A:79:12:34:56";
    private final Context context = RuntimeEnvironment.getApplication();
    private final CallRecorder view = new CallRecorder();
    private IptvServer server;
    private LoginPresenterStalker presenter;

    @Before
    public void setUp() throws Exception {
        server = new IptvServer(AppConst.FIREBASE_API_USERNAME, AppConst.FIREBASE_API_PASSWORD).start();
        server.addStalkerDevice(MAC).addCategory("7", "Sport").addCategory("8", "Music")
                .addStream("31", "1", "Sport One", "live", "7", "sport.one")
                .addStream("32", "2", "Tunes", "radio_streams", "8", "");
        // The address is stored with "c/" appended. commit() writes it at once, so the presenter
        // built on the next line already sees it.
        context.getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE).edit()
                .putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, server.url() + "c/").commit();
        presenter = new LoginPresenterStalker(view.as(LoginStalkerInterface.class), context);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * Shared with PlayerPresenterStalkerTest: it asks for a token and waits for the recorder's
     * stalkerToken callback to read it.
     */
    static String token(LoginPresenterStalker presenter, CallRecorder view, String mac) throws Exception {
        presenter.stalkerToken(mac);
        return ((StalkerTokenCallback) view.await("stalkerToken")[0]).getJs().getToken();
    }

    @Test
    public void loginListsAndFavourites() throws Exception {
        String token = token(presenter, view, MAC);
        assertTrue(token.length() > 10);

        presenter.stalkerProfiles(MAC, token);
        StalkerProfilesCallback profile = (StalkerProfilesCallback) view.await("stalkerProfiles")[0];
        // Status 0 and the registered MAC coming back are how a known device shows up;
        // anUnknownDeviceOrTokenIsRefused checks the other case.
        assertEquals(0, (int) profile.getJs().getStatus());
        assertEquals(MAC, profile.getJs().getMac());

        presenter.stalkerGetGenres(MAC, token);
        StalkerGetGenresCallback genres = (StalkerGetGenresCallback) view.await("stalkerGetGenres")[0];
        assertEquals("Sport", genres.getJs().get(0).getTitle());
        assertEquals(2, genres.getJs().size());

        presenter.stalkerGetAllChannels(MAC, token);
        StalkerGetAllChannelsCallback channels = (StalkerGetAllChannelsCallback) view.await("stalkerGetALLChannels")[0];
        // Two streams were added, but only the one of type "live" is listed; the radio stream is
        // left out.
        assertEquals(1, channels.getJs().getData().size());
        StalkerGetAllChannelsCallback.Channel channel = channels.getJs().getData().get(0);
        assertEquals("Sport One", channel.getName());
        assertEquals("7", channel.getTvGenreId());
        assertTrue(channel.getCmd().startsWith("ffmpeg "));

        presenter.stalkerGetAd(MAC, token, 3);
        // The second argument is the 3 passed in, handed through unchanged.
        assertEquals(3, view.await("stalkerGetAd")[1]);

        presenter.stalkerAddLiveFav(MAC, token, null, "31", "added", "Sport One");
        Object[] args = view.await("stalkerAddLiveFav");
        assertEquals(true, ((StalkerSetLiveFavCallback) args[0]).getJs());
        // Besides the server's answer, the callback gets back the last three arguments exactly as
        // given, null included.
        assertEquals(Arrays.asList(null, "added", "Sport One"), Arrays.asList(args[1], args[2], args[3]));
        // The server stores the favourite under the numeric id 31, not the string "31".
        assertEquals(Arrays.asList(31), server.stalkerFavourites(MAC));

        presenter.stalkerGetLiveFavIds(MAC, token);
        assertEquals(Arrays.asList(31), ((StalkerLiveFavIdsCallback) view.await("stalkerGetLiveFavIds")[0]).getJs());
    }

    @Test
    public void anUnknownDeviceOrTokenIsRefused() throws Exception {
        // An unknown MAC still gets a token; the refusal only appears in the profile, which has no
        // id and status 1.
        String token = token(presenter, view, "00:1A:79:00:00:00");
        presenter.stalkerProfiles("00:1A:79:00:00:00", token);
        StalkerProfilesCallback profile = (StalkerProfilesCallback) view.await("stalkerProfiles")[0];
        assertNull(profile.getJs().getId());
        assertEquals(1, (int) profile.getJs().getStatus());

        // A made-up token sends each of these calls to its Failed callback instead of a normal
        // result.
        presenter.stalkerGetLiveFavIds(MAC, "not-a-token");
        view.await("stalkerGetLiveFavIdsFailed");
        presenter.stalkerGetAd(MAC, "not-a-token", 0);
        view.await("stalkerGetAdFailed");
        presenter.stalkerAddLiveFav(MAC, "not-a-token", null, "31", "added", "");
        view.await("stalkerAddLiveFavFailed");
    }
}
