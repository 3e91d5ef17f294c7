/*
 * Builds Retrofit services for the panel (panel) and for an IPTV server (server, currentServer),
 * with helpers for what those calls carry: the panel body, a base URL, and the Stalker cookie and
 * query map. Every service comes from build, which adds a Gson converter and posts callbacks to
 * the main looper. A new Retrofit instance is made on every call; nothing is cached.
 */
package com.quanotec.toptvvbox.model.webrequest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.quanotec.toptvvbox.WebServiceHandler.Globals;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Retrofit for the panel and for an IPTV server; answers come back on the main thread, where the screens use them. */
public class RetrofitClient {

    /** The panel, at AppConst.SBP_PANEL_URL. */
    public static RetrofitPost panel() {
        // Retrofit rejects a base URL without a trailing '/'. This one does not pass through
        // baseUrl, so AppConst.SBP_PANEL_URL must already end with one.
        return build(AppConst.SBP_PANEL_URL).create(RetrofitPost.class);
    }

    /** The body every panel request starts with: the API user, its password, the random number and month of the signature, and the signature. */
    public static JsonObject panelBody(String user, String pass, String random, String date, String sc, String action) {
        JsonObject body = new JsonObject();
        body.addProperty("a", user);
        body.addProperty("s", pass);
        body.addProperty("r", random);
        body.addProperty("d", date);
        body.addProperty("sc", sc);
        body.addProperty("action", action);
        return body;
    }

    /** panelBody with the API user and password of AppConst and the random number in Globals. */
    public static JsonObject panelBody(String date, String sc, String action) {
        // Reads Globals.RandomNumber at call time, so it must already hold the number the
        // signature sc was made from.
        return panelBody(AppConst.FIREBASE_API_USERNAME, AppConst.FIREBASE_API_PASSWORD, Globals.RandomNumber, date, sc, action);
    }

    /** A server at the address a user typed or the panel gave ("http://" and a last "/" are added when missing); null when it is no URL. */
    public static RetrofitGet server(String url) {
        if (url == null) {
            return null;
        }
        url = baseUrl(url.trim());
        // HttpUrl.parse returns null for text it cannot read, which keeps Retrofit.Builder.baseUrl
        // from throwing IllegalArgumentException.
        if (HttpUrl.parse(url) == null) {
            return null;
        }
        return build(url).create(RetrofitGet.class);
    }

    /** An address with "http://" and a last "/" added when missing. */
    public static String baseUrl(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /** The address the current login uses, kept in "loginPrefsserverurl", as baseUrl makes it. */
    public static String currentServerUrl(Context context) {
        return baseUrl(context.getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE)
                .getString(AppConst.LOGIN_PREF_SERVER_URL_MAG, ""));
    }

    /** The server the current login uses: the address kept in "loginPrefsserverurl". */
    public static RetrofitGet currentServer(Context context) {
        return server(context.getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE)
                .getString(AppConst.LOGIN_PREF_SERVER_URL_MAG, ""));
    }

    /** The cookie with which a Stalker portal knows the device. */
    public static String stalkerCookie(String mac) {
        try {
            // Both parts are URL-encoded so that characters such as ':' or '/' cannot break the
            // cookie. "Europe/Paris" becomes "Europe%2FParis", and a null mac gives an empty
            // value.
            return "mac=" + URLEncoder.encode(mac == null ? "" : mac, "UTF-8") + "; stb_lang=en; timezone="
                    + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "mac=" + mac;
        }
    }

    /** A Stalker portal request: its type ("stb", "itv") and action. */
    public static Map<String, String> stalkerQuery(String type, String action) {
        // LinkedHashMap keeps insertion order, so the query reads type, action, JsHttpRequest. The
        // returned map is mutable, so callers can add more entries.
        Map<String, String> query = new LinkedHashMap<>();
        query.put("type", type);
        query.put("action", action);
        query.put("JsHttpRequest", "1-xml");
        return query;
    }

    private static Retrofit build(String baseUrl) {
        // Retrofit runs enqueue callbacks through this executor, so onResponse and onFailure
        // arrive on the UI thread; execute() is unaffected.
        Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(main::post)
                .build();
    }
}
