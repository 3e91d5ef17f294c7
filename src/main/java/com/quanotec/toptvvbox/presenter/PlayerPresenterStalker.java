/*
 * Asks the stored Stalker portal for playable stream links and short EPG listings for the player.
 * It uses the same MAC cookie and "Bearer" token as the login requests, so a handshake must
 * already have produced the token. stalkerCreatePlayerLink carries a large amount of the player's
 * state through the asynchronous call and gives it back with the portal's answer, letting the
 * player resume the action that needed the link. Each method reports a missing portal client, a
 * bad reply and a connection failure through its own failure callback, each with a different
 * message.
 */
package com.quanotec.toptvvbox.presenter;

import android.content.Context;
import android.view.View;

import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.model.callback.StalkerCreatePlayerLinkCallback;
import com.quanotec.toptvvbox.model.callback.StalkerShortEPGCallback;
import com.quanotec.toptvvbox.model.webrequest.RetrofitClient;
import com.quanotec.toptvvbox.model.webrequest.RetrofitGet;
import com.quanotec.toptvvbox.view.interfaces.PlayerStalkerInterface;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The player's Stalker portal requests (portal kept in "loginPrefsserverurl"): play links and the short EPG. */
public class PlayerPresenterStalker {

    private final PlayerStalkerInterface playerInterface;
    private final Context context;

    public PlayerPresenterStalker(PlayerStalkerInterface playerInterface, Context context) {
        this.playerInterface = playerInterface;
        this.context = context;
    }

    /**
     * Turns a channel's cmd into a playable link (type "itv" for live TV). The answer goes to
     * stalkerCreatePlayerLink with the caller's view, positions, strings, command, index, title and
     * url, so that the player can go on with what it was doing.
     */
    public void stalkerCreatePlayerLink(String mac, String token, String cmd, String series, View view, String type,
                                        int position, int positionToSelect, String screen, String gallery, String filePath,
                                        String filePathWoExtension, String extra, String userCommand, int index,
                                        String title, String url) {
        RetrofitGet portal = RetrofitClient.currentServer(context);
        if (portal == null) {
            playerInterface.stalkerCreatePlayerLinkFailed(context.getString(R.string.invalid_server_url));
            return;
        }
        // The caller's type becomes the portal module, so the same method serves "itv" for live TV
        // or any other type the caller passes.
        Map<String, String> query = RetrofitClient.stalkerQuery(type, "create_link");
        // cmd is sent exactly as the caller gives it, as is series, and the three flags that
        // follow are always "0".
        query.put("cmd", cmd);
        query.put("series", series);
        query.put("forced_storage", "0");
        query.put("disable_ad", "0");
        query.put("download", "0");
        portal.stalkerCreatePlayerLink(RetrofitClient.stalkerCookie(mac), "Bearer " + token, query).enqueue(new Callback<StalkerCreatePlayerLinkCallback>() {
            @Override
            public void onResponse(Call<StalkerCreatePlayerLinkCallback> call, Response<StalkerCreatePlayerLinkCallback> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The callback receives the original cmd next to the portal's answer, so the
                    // player can match the returned link to the request that asked for it.
                    playerInterface.stalkerCreatePlayerLink(response.body(), view, position, positionToSelect, cmd, screen, gallery,
                            filePath, filePathWoExtension, userCommand, index, title, url);
                } else {
                    playerInterface.stalkerCreatePlayerLinkFailed(context.getString(R.string.invalid_server_response));
                }
            }

            @Override
            public void onFailure(Call<StalkerCreatePlayerLinkCallback> call, Throwable t) {
                playerInterface.stalkerCreatePlayerLinkFailed(context.getString(R.string.could_not_connect));
            }
        });
    }

    /** The coming programmes of one channel; the answer goes to stalkerShortEPG, a failure to stalkerShortEPGFailed. */
    public void stalkerShortEPG(String mac, String token, String channelId) {
        // A missing client skips the request and goes straight to stalkerShortEPGFailed.
        RetrofitGet portal = RetrofitClient.currentServer(context);
        if (portal == null) {
            playerInterface.stalkerShortEPGFailed(context.getString(R.string.invalid_server_url));
            return;
        }
        Map<String, String> query = RetrofitClient.stalkerQuery("itv", "get_short_epg");
        // ch_id picks the channel, and size asks for ten programmes.
        query.put("ch_id", channelId);
        query.put("size", "10");
        portal.stalkerShortEPG(RetrofitClient.stalkerCookie(mac), "Bearer " + token, query).enqueue(new Callback<StalkerShortEPGCallback>() {
            @Override
            public void onResponse(Call<StalkerShortEPGCallback> call, Response<StalkerShortEPGCallback> response) {
                if (response.isSuccessful() && response.body() != null) {
                    playerInterface.stalkerShortEPG(response.body());
                } else {
                    playerInterface.stalkerShortEPGFailed(context.getString(R.string.invalid_server_response));
                }
            }

            @Override
            public void onFailure(Call<StalkerShortEPGCallback> call, Throwable t) {
                playerInterface.stalkerShortEPGFailed(context.getString(R.string.could_not_connect));
            }
        });
    }
}
