/*
 * Declares the GET calls an IPTV server answers, for a service from RetrofitClient.server; each
 * returns a Call that sends nothing until execute or enqueue. The login passes its credentials as
 * query parameters. Every Stalker call goes to portal.php and differs only in its reply type, with
 * the request chosen by the map from RetrofitClient.stalkerQuery. Only the token call goes without
 * an Authorization header, so it has to run first and its token feeds all the others.
 */
package com.quanotec.toptvvbox.model.webrequest;

import com.quanotec.toptvvbox.model.callback.LoginCallback;
import com.quanotec.toptvvbox.model.callback.StalkerCreatePlayerLinkCallback;
import com.quanotec.toptvvbox.model.callback.StalkerGetAdCallback;
import com.quanotec.toptvvbox.model.callback.StalkerGetAllChannelsCallback;
import com.quanotec.toptvvbox.model.callback.StalkerGetGenresCallback;
import com.quanotec.toptvvbox.model.callback.StalkerLiveFavIdsCallback;
import com.quanotec.toptvvbox.model.callback.StalkerProfilesCallback;
import com.quanotec.toptvvbox.model.callback.StalkerSetLiveFavCallback;
import com.quanotec.toptvvbox.model.callback.StalkerShortEPGCallback;
import com.quanotec.toptvvbox.model.callback.StalkerTokenCallback;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The IPTV servers' endpoints: an Xtream-style player_api and a Stalker portal (portal.php, whose
 * "type" and "action" query parameters choose the request; the MAC goes in the cookie and the
 * handshake's token in the Authorization header).
 */
public interface RetrofitGet {

    @GET("player_api.php")
    Call<LoginCallback> validateLogin(@Query("username") String username, @Query("password") String password);

    /**
     * The handshake call, with no Authorization header yet, since its reply supplies the token.
     */
    @GET("portal.php")
    Call<StalkerTokenCallback> stalkerToken(@Header("Cookie") String cookie, @QueryMap Map<String, String> query);

    @GET("portal.php")
    Call<StalkerProfilesCallback> stalkerProfiles(@Header("Cookie") String cookie, @Header("Authorization") String auth,
                                                  @QueryMap Map<String, String> query);

    @GET("portal.php")
    Call<StalkerGetGenresCallback> stalkerGetGenres(@Header("Cookie") String cookie, @Header("Authorization") String auth,
                                                    @QueryMap Map<String, String> query);

    @GET("portal.php")
    Call<StalkerGetAllChannelsCallback> stalkerGetAllChannels(@Header("Cookie") String cookie, @Header("Authorization") String auth,
                                                              @QueryMap Map<String, String> query);

    @GET("portal.php")
    Call<StalkerGetAdCallback> stalkerGetAd(@Header("Cookie") String cookie, @Header("Authorization") String auth,
                                            @QueryMap Map<String, String> query);

    @GET("portal.php")
    Call<StalkerLiveFavIdsCallback> stalkerGetLiveFavIds(@Header("Cookie") String cookie, @Header("Authorization") String auth,
                                                         @QueryMap Map<String, String> query);

    @GET("portal.php")
    Call<StalkerSetLiveFavCallback> stalkerSetLiveFav(@Header("Cookie") String cookie, @Header("Authorization") String auth,
                                                      @QueryMap Map<String, String> query);

    @GET("portal.php")
    Call<StalkerCreatePlayerLinkCallback> stalkerCreatePlayerLink(@Header("Cookie") String cookie, @Header("Authorization") String auth,
                                                                  @QueryMap Map<String, String> query);

    @GET("portal.php")
    Call<StalkerShortEPGCallback> stalkerShortEPG(@Header("Cookie") String cookie, @Header("Authorization") String auth,
                                                  @QueryMap Map<String, String> query);
}
