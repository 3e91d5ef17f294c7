/*
 * Talks to a Stalker middleware portal on behalf of the login and live-TV screens, one request per
 * method, each answered through LoginStalkerInterface. The handshake from stalkerToken must come
 * first: its token is what every other method sends as a "Bearer" authorization header. All
 * requests carry the same MAC-based cookie from RetrofitClient.stalkerCookie. Every method first
 * resolves the portal with RetrofitClient.currentServer and reports a missing client without
 * sending anything. Handshake, profile, genres and channels share the onFailed callback. Ads,
 * favourite ids and setting favourites each have their own failure callback, so their errors never
 * reach onFailed.
 */
package com.quanotec.toptvvbox.presenter;

import android.content.Context;

import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.model.callback.StalkerGetAdCallback;
import com.quanotec.toptvvbox.model.callback.StalkerGetAllChannelsCallback;
import com.quanotec.toptvvbox.model.callback.StalkerGetGenresCallback;
import com.quanotec.toptvvbox.model.callback.StalkerLiveFavIdsCallback;
import com.quanotec.toptvvbox.model.callback.StalkerProfilesCallback;
import com.quanotec.toptvvbox.model.callback.StalkerSetLiveFavCallback;
import com.quanotec.toptvvbox.model.callback.StalkerTokenCallback;
import com.quanotec.toptvvbox.model.webrequest.RetrofitClient;
import com.quanotec.toptvvbox.model.webrequest.RetrofitGet;
import com.quanotec.toptvvbox.view.adapter.LiveAllDataRightSideAdapter;
import com.quanotec.toptvvbox.view.interfaces.LoginStalkerInterface;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Stalker portal (the address kept in "loginPrefsserverurl"): handshake, profile, genres,
 * channels, ads and favourites. Every request names the device by its MAC address; all but the
 * handshake carry the handshake's token.
 */
public class LoginPresenterStalker {

    private final LoginStalkerInterface stalkerInterface;
    /**
     * Also read inside the callbacks for the error strings, after the method that started the
     * request has returned.
     */
    private final Context context;

    public LoginPresenterStalker(LoginStalkerInterface stalkerInterface, Context context) {
        this.stalkerInterface = stalkerInterface;
        this.context = context;
    }

    /** The answer goes to stalkerToken, a failure to onFailed. */
    public void stalkerToken(String mac) {
        // No client means the stored portal address could not be used; onFailed is called at once
        // and no request is sent.
        RetrofitGet portal = RetrofitClient.currentServer(context);
        if (portal == null) {
            stalkerInterface.onFailed(context.getString(R.string.invalid_server_url));
            return;
        }
        // stalkerQuery supplies the type and action parameters. The handshake has no token yet, so
        // it sends an empty token parameter and no authorization header.
        Map<String, String> query = RetrofitClient.stalkerQuery("stb", "handshake");
        query.put("token", "");
        portal.stalkerToken(RetrofitClient.stalkerCookie(mac), query).enqueue(new Callback<StalkerTokenCallback>() {
            @Override
            public void onResponse(Call<StalkerTokenCallback> call, Response<StalkerTokenCallback> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The view receives the whole handshake answer and must take the token from it
                    // for every later call in this class.
                    stalkerInterface.stalkerToken(response.body());
                } else {
                    stalkerInterface.onFailed(context.getString(R.string.invalid_server_response));
                }
            }

            @Override
            public void onFailure(Call<StalkerTokenCallback> call, Throwable t) {
                stalkerInterface.onFailed(context.getString(R.string.could_not_connect));
            }
        });
    }

    /** The answer goes to stalkerProfiles, a failure to onFailed. */
    public void stalkerProfiles(String mac, String token) {
        RetrofitGet portal = RetrofitClient.currentServer(context);
        if (portal == null) {
            stalkerInterface.onFailed(context.getString(R.string.invalid_server_url));
            return;
        }
        Map<String, String> query = RetrofitClient.stalkerQuery("stb", "get_profile");
        // hd is always "1" for the profile request; from here on the token travels in the header
        // as "Bearer " followed by the handshake token.
        query.put("hd", "1");
        portal.stalkerProfiles(RetrofitClient.stalkerCookie(mac), "Bearer " + token, query).enqueue(new Callback<StalkerProfilesCallback>() {
            @Override
            public void onResponse(Call<StalkerProfilesCallback> call, Response<StalkerProfilesCallback> response) {
                if (response.isSuccessful() && response.body() != null) {
                    stalkerInterface.stalkerProfiles(response.body());
                } else {
                    stalkerInterface.onFailed(context.getString(R.string.invalid_server_response));
                }
            }

            @Override
            public void onFailure(Call<StalkerProfilesCallback> call, Throwable t) {
                stalkerInterface.onFailed(context.getString(R.string.could_not_connect));
            }
        });
    }

    /** The live categories; the answer goes to stalkerGetGenres, a failure to onFailed. */
    public void stalkerGetGenres(String mac, String token) {
        RetrofitGet portal = RetrofitClient.currentServer(context);
        if (portal == null) {
            stalkerInterface.onFailed(context.getString(R.string.invalid_server_url));
            return;
        }
        // Genres and channels both use the "itv" type, with nothing added to the map stalkerQuery
        // returns.
        Map<String, String> query = RetrofitClient.stalkerQuery("itv", "get_genres");
        portal.stalkerGetGenres(RetrofitClient.stalkerCookie(mac), "Bearer " + token, query).enqueue(new Callback<StalkerGetGenresCallback>() {
            @Override
            public void onResponse(Call<StalkerGetGenresCallback> call, Response<StalkerGetGenresCallback> response) {
                if (response.isSuccessful() && response.body() != null) {
                    stalkerInterface.stalkerGetGenres(response.body());
                } else {
                    stalkerInterface.onFailed(context.getString(R.string.invalid_server_response));
                }
            }

            @Override
            public void onFailure(Call<StalkerGetGenresCallback> call, Throwable t) {
                stalkerInterface.onFailed(context.getString(R.string.could_not_connect));
            }
        });
    }

    /** Every channel; the answer goes to stalkerGetALLChannels, a failure to onFailed. */
    public void stalkerGetAllChannels(String mac, String token) {
        RetrofitGet portal = RetrofitClient.currentServer(context);
        if (portal == null) {
            stalkerInterface.onFailed(context.getString(R.string.invalid_server_url));
            return;
        }
        Map<String, String> query = RetrofitClient.stalkerQuery("itv", "get_all_channels");
        // The whole channel list is asked for in one request, with no paging parameters sent.
        portal.stalkerGetAllChannels(RetrofitClient.stalkerCookie(mac), "Bearer " + token, query).enqueue(new Callback<StalkerGetAllChannelsCallback>() {
            @Override
            public void onResponse(Call<StalkerGetAllChannelsCallback> call, Response<StalkerGetAllChannelsCallback> response) {
                if (response.isSuccessful() && response.body() != null) {
                    stalkerInterface.stalkerGetALLChannels(response.body());
                } else {
                    stalkerInterface.onFailed(context.getString(R.string.invalid_server_response));
                }
            }

            @Override
            public void onFailure(Call<StalkerGetAllChannelsCallback> call, Throwable t) {
                stalkerInterface.onFailed(context.getString(R.string.could_not_connect));
            }
        });
    }

    /** The answer goes to stalkerGetAd with the caller's position, a failure to stalkerGetAdFailed. */
    public void stalkerGetAd(String mac, String token, int position) {
        RetrofitGet portal = RetrofitClient.currentServer(context);
        if (portal == null) {
            // Ad errors go to stalkerGetAdFailed, never to onFailed, so a missing ad stays off the
            // login error path.
            stalkerInterface.stalkerGetAdFailed(context.getString(R.string.invalid_server_url));
            return;
        }
        Map<String, String> query = RetrofitClient.stalkerQuery("stb", "get_ad");
        // position is not sent to the portal; it is kept by the callback and returned unchanged
        // with the answer.
        portal.stalkerGetAd(RetrofitClient.stalkerCookie(mac), "Bearer " + token, query).enqueue(new Callback<StalkerGetAdCallback>() {
            @Override
            public void onResponse(Call<StalkerGetAdCallback> call, Response<StalkerGetAdCallback> response) {
                if (response.isSuccessful() && response.body() != null) {
                    stalkerInterface.stalkerGetAd(response.body(), position);
                } else {
                    stalkerInterface.stalkerGetAdFailed(context.getString(R.string.invalid_server_response));
                }
            }

            @Override
            public void onFailure(Call<StalkerGetAdCallback> call, Throwable t) {
                stalkerInterface.stalkerGetAdFailed(context.getString(R.string.could_not_connect));
            }
        });
    }

    /** The ids of the favourite channels; the answer goes to stalkerGetLiveFavIds. */
    public void stalkerGetLiveFavIds(String mac, String token) {
        RetrofitGet portal = RetrofitClient.currentServer(context);
        if (portal == null) {
            // Like the ad request, favourite-id errors have their own callback and do not reach
            // onFailed.
            stalkerInterface.stalkerGetLiveFavIdsFailed(context.getString(R.string.invalid_server_url));
            return;
        }
        Map<String, String> query = RetrofitClient.stalkerQuery("itv", "get_fav_ids");
        portal.stalkerGetLiveFavIds(RetrofitClient.stalkerCookie(mac), "Bearer " + token, query).enqueue(new Callback<StalkerLiveFavIdsCallback>() {
            @Override
            public void onResponse(Call<StalkerLiveFavIdsCallback> call, Response<StalkerLiveFavIdsCallback> response) {
                if (response.isSuccessful() && response.body() != null) {
                    stalkerInterface.stalkerGetLiveFavIds(response.body());
                } else {
                    stalkerInterface.stalkerGetLiveFavIdsFailed(context.getString(R.string.invalid_server_response));
                }
            }

            @Override
            public void onFailure(Call<StalkerLiveFavIdsCallback> call, Throwable t) {
                stalkerInterface.stalkerGetLiveFavIdsFailed(context.getString(R.string.could_not_connect));
            }
        });
    }

    /**
     * Stores favIds (comma-separated, the whole new list) as the favourite channels; the answer
     * goes to stalkerAddLiveFav with the holder, choice ("added" or "removed") and channel name.
     */
    public void stalkerAddLiveFav(String mac, String token, LiveAllDataRightSideAdapter.ViewHolder holder, String favIds,
                                  String choice, String channelName) {
        RetrofitGet portal = RetrofitClient.currentServer(context);
        if (portal == null) {
            stalkerInterface.stalkerAddLiveFavFailed(context.getString(R.string.invalid_server_url));
            return;
        }
        // set_fav replaces the portal's whole list with fav_ch, so favIds must hold every
        // favourite, not only the change. With favourites 12,34, adding 56 sends "12,34,56" and
        // removing 34 sends "12".
        Map<String, String> query = RetrofitClient.stalkerQuery("itv", "set_fav");
        query.put("fav_ch", favIds);
        portal.stalkerSetLiveFav(RetrofitClient.stalkerCookie(mac), "Bearer " + token, query).enqueue(new Callback<StalkerSetLiveFavCallback>() {
            @Override
            public void onResponse(Call<StalkerSetLiveFavCallback> call, Response<StalkerSetLiveFavCallback> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // holder, choice and channelName never reach the portal. They are carried
                    // through the callback so the view can update that row and say whether the
                    // channel was added or removed.
                    stalkerInterface.stalkerAddLiveFav(response.body(), holder, choice, channelName);
                } else {
                    stalkerInterface.stalkerAddLiveFavFailed(context.getString(R.string.invalid_server_response));
                }
            }

            @Override
            public void onFailure(Call<StalkerSetLiveFavCallback> call, Throwable t) {
                stalkerInterface.stalkerAddLiveFavFailed(context.getString(R.string.could_not_connect));
            }
        });
    }
}
