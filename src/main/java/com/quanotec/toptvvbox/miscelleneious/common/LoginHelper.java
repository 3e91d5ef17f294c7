/*
 * Runs two login flows. The OneStream flow keeps a private queue of servers: nextOneStreamServer
 * takes the next one, posts the credentials to its auth endpoint and then reads user-info with the
 * returned token. Any failed or rejected step calls nextOneStreamServer again, so servers are
 * tried strictly one after another until one accepts or the queue runs out. Success writes the
 * session preferences, saves the profile and opens the import screen or the dashboard. The M3U
 * flow saves the playlist profile and hands the reading and the navigation to M3ULoginHelper.
 */
package com.quanotec.toptvvbox.miscelleneious.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.StringUtils;
import com.quanotec.toptvvbox.model.database.ImportStatusModel;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.MultiUserDBHandler;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.model.webrequest.RetrofitClient;
import com.quanotec.toptvvbox.view.activity.ImportOneStreamActivity;
import com.quanotec.toptvvbox.view.activity.NewDashboardActivity;
import com.quanotec.toptvvbox.view.ijkplayer.application.Settings;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Logs in with details that came from elsewhere (a phone paired with the TV): a OneStream account
 * on the panel's servers, tried in turn, or an M3U playlist. Either way a new profile is saved
 * for it, and the login goes on to the import screen or the dashboard.
 */
public class LoginHelper {
    private final Context mContext;
    /**
     * Written as the current app type and as the saved profile's type in both flows.
     */
    private final String mType;

    /**
     * These fields carry one OneStream attempt across the asynchronous callbacks; starting a
     * second flow on the same instance overwrites them.
     */
    private ArrayList<String> mServers;
    private String mUsername;
    private String mPassword;
    private String mName;
    private ProgressDialog mProgressDialog;

    /** @param type the kind of login: "onestream_api" or "m3u" */
    public LoginHelper(Context context, String type) {
        this.mContext = context;
        this.mType = type;
    }

    // ---- OneStream

    /** Tries the OneStream servers in turn until one accepts the account. */
    public void startOneStreamFlow(ArrayList<String> servers, String username, String password, String name, ProgressDialog progressDialog) {
        // A copy, so remove(0) consumes this queue and leaves the caller's list intact.
        this.mServers = new ArrayList<>(servers);
        this.mUsername = username;
        this.mPassword = password;
        this.mName = name;
        this.mProgressDialog = progressDialog;
        // For example, with servers ["a", "b"], a failure on a moves on to b; if b fails too, the
        // queue is empty and the invalid-details toast shows.
        nextOneStreamServer();
    }

    private void nextOneStreamServer() {
        // Also reached at once when the list was empty from the start; the progress dialog is
        // closed before the toast.
        if (mServers.isEmpty()) {
            dismissProgress();
            Toast.makeText(mContext, mContext.getResources().getString(R.string.invalid_details), Toast.LENGTH_SHORT).show();
            return;
        }
        // The server leaves the queue before its request is sent, so a retry never picks the same
        // one again.
        final String serverUrl = RetrofitClient.baseUrl(mServers.remove(0).trim());
        // Written before any reply, so after a run in which every server fails, the preference and
        // AppConst both hold the last server tried.
        mContext.getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE).edit()
                .putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverUrl).apply();
        AppConst.SERVER_URL_FOR_MULTI_USER = serverUrl;

        // The credentials go as form body parameters; any failed request lands in onError and
        // moves on to the next server.
        AndroidNetworking.post(serverUrl + "play/b2c/v1/auth")
                .addBodyParameter("username", mUsername)
                .addBodyParameter("password", mPassword)
                .addHeaders("Content-Type", "FormUrlEncoded")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // optString gives "" when auth_token is missing, so a reply without a
                        // token counts as a rejection, just like a blank token.
                        String token = response.optString("auth_token", "");
                        if (!StringUtils.stringNotEmptyOrNull(token)) {
                            nextOneStreamServer();
                            return;
                        }
                        // The node and the token are stored before user-info confirms the account;
                        // a later server that returns a token overwrites them.
                        SharepreferenceDBHandler.setFirebaseOneStreamNode(serverUrl, mContext);
                        SharepreferenceDBHandler.setOneStreamToken(token, mContext);
                        fetchUserInfo(serverUrl, token);
                    }

                    @Override
                    public void onError(ANError anError) {
                        nextOneStreamServer();
                    }
                });
    }

    private void fetchUserInfo(final String serverUrl, String token) {
        AndroidNetworking.get(serverUrl + "play/b2c/v1/user-info?token=" + token)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONObject userInfo = response.optJSONObject("user_info");
                        JSONObject serverInfo = response.optJSONObject("server_info");
                        // The account is rejected when user_info is missing, when its auth value
                        // parses to 0 through Utils.parseIntZero, or when status is anything but
                        // exactly "Active"; each case tries the next server.
                        if (userInfo == null || Utils.parseIntZero(userInfo.optString("auth")) == 0
                                || !"Active".equals(userInfo.optString("status"))) {
                            nextOneStreamServer();
                            return;
                        }
                        oneStreamLoggedIn(serverUrl, userInfo, serverInfo);
                    }

                    @Override
                    public void onError(ANError anError) {
                        nextOneStreamServer();
                    }
                });
    }

    private void oneStreamLoggedIn(String serverUrl, JSONObject userInfo, JSONObject serverInfo) {
        SharepreferenceDBHandler.setCurrentAPPType(mType, mContext);
        // expire_at is stored unchanged as expDate, in both loginPrefs and loginprefsmultiuser.
        String expDate = userInfo.optString("expire_at");
        mContext.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).edit()
                .putString("username", mUsername)
                .putString("password", mPassword)
                .putString("auth", userInfo.optString("auth"))
                .putString("status", userInfo.optString("status"))
                .putString("expDate", expDate)
                .putString("activeCons", userInfo.optString("active_connections"))
                .putString("createdAt", userInfo.optString("created_at"))
                .putString("maxConnections", userInfo.optString("max_connections"))
                .putString("serverTimeZone", serverInfo == null ? "" : serverInfo.optString("timezone"))
                .apply();
        // Defaults fill only empty preferences, so choices the user already made survive a new
        // login.
        setDefaultIfEmpty("allowedFormat", "ts");
        setDefaultIfEmpty("timeFormat", AppConst.DefaultTimeFormat);
        setDefaultIfEmpty("epgchannelupdate", "all");
        setDefaultIfEmpty("automation_channels", "checked");
        setDefaultIfEmpty("automation_epg", "checked");
        mContext.getSharedPreferences("auto_start", Context.MODE_PRIVATE).edit().putBoolean("full_epg", true).apply();
        AppConst.FROM_MULTIUSER_TO_LOGIN = false;

        mContext.getSharedPreferences("loginprefsmultiuser", Context.MODE_PRIVATE).edit()
                .putString("name", mName)
                .putString("username", mUsername)
                .putString("password", mPassword)
                .putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverUrl)
                .putString("expDate", expDate)
                .apply();
        saveProfile(mUsername, mPassword, serverUrl, mType);
        AppConst.currentprofilename = mName;

        dismissProgress();
        Toast.makeText(mContext, mContext.getResources().getString(R.string.logged_in), Toast.LENGTH_SHORT).show();

        // imported before and not due again: the dashboard; otherwise the import screen
        ImportStatusModel status = new LiveStreamDBHandler(mContext).getdateDBStatus("onestream_api");
        if (status != null && "1".equals(status.getStatus())) {
            long days = OneStreamLoginHelper.getDateDiff(new SimpleDateFormat("dd/MM/yyyy", Locale.US), status.getDate(), Utils.currentDateValue());
            boolean automation = mContext.getSharedPreferences("automation_channels", Context.MODE_PRIVATE)
                    .getString("automation_channels", "").equals("checked");
            open(automation && days >= new Settings(mContext).getAutoUpdateChannelsDays() ? ImportOneStreamActivity.class : NewDashboardActivity.class);
        } else {
            open(ImportOneStreamActivity.class);
        }
    }

    /** Saves the OneStream profile unless it exists, and makes it the current user. */
    private void saveProfile(String username, String password, String url, String type) {
        MultiUserDBHandler multiUserDBHandler = new MultiUserDBHandler(mContext);
        if (!multiUserDBHandler.checkregistration(mName, username, password, url, type, "", "")) {
            multiUserDBHandler.addmultiusers(mName, username, password, url, "", type);
        }
        SharepreferenceDBHandler.setUserID(multiUserDBHandler.getAutoIdLoggedInUser(mName, username, password, url, type, "", ""), mContext);
    }

    // ---- M3U

    /**
     * Logs in with a playlist: saves it as a profile, then reads and imports it (M3ULoginHelper).
     *
     * @param isUrl   true: m3uLink is the playlist's URL; false: a file path
     * @param servers the panel's servers; without the full login path (AppConst flag
     *                k12ee43cdsaceew32ljhlk1312c3c2DQff) the playlist must lie on one of them
     */
    public void startM3ULogin(String m3uLink, boolean isUrl, String name, ArrayList<String> servers, ProgressDialog progressDialog) {
        this.mProgressDialog = progressDialog;
        // Closed at once because M3ULoginHelper shows its own progress dialog while it reads the
        // playlist.
        dismissProgress();
        if (!AppConst.k12ee43cdsaceew32ljhlk1312c3c2DQff) {
            boolean onServer = false;
            for (String server : servers) {
                // A plain substring test: the link passes if any server string occurs anywhere in
                // it, and an empty server list rejects every link.
                if (m3uLink.contains(server)) {
                    onServer = true;
                    break;
                }
            }
            if (!onServer) {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.could_not_connect), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        this.mName = name;
        String kind = isUrl ? "url" : "file";
        SharepreferenceDBHandler.setCurrentAPPType(mType, mContext);
        MultiUserDBHandler multiUserDBHandler = new MultiUserDBHandler(mContext);
        // The fixed username and password "playlist" mark M3U profiles. M3ULoginHelper checks for
        // the same values with type "m3u", so when mType is "m3u" it finds this row instead of
        // adding another.
        if (!multiUserDBHandler.checkregistration(name, "playlist", "playlist", m3uLink, mType, "", "")) {
            multiUserDBHandler.addmultiusersM3U(name, "playlist", "playlist", m3uLink, kind);
        }
        SharepreferenceDBHandler.setUserID(multiUserDBHandler.getAutoIdLoggedInUser(name, "playlist", "playlist", m3uLink, mType, "", ""), mContext);

        // mContext must be an Activity here, or the cast throws ClassCastException; M3ULoginHelper
        // finishes that Activity when it navigates.
        M3ULoginHelper m3uLoginHelper = new M3ULoginHelper(mContext, (Activity) mContext);
        // Passing false lets the import status choose the next screen instead of going straight to
        // the dashboard.
        m3uLoginHelper.initializeDetails(false, kind, m3uLink, name);
        m3uLoginHelper.startProcess();
    }

    private void open(Class<?> screen) {
        mContext.startActivity(new Intent(mContext, screen));
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    /**
     * The preference file and its key share one name; for example, "timeFormat" receives "HH:mm"
     * only while that key is absent or holds "".
     */
    private void setDefaultIfEmpty(String prefsAndKey, String value) {
        SharedPreferences prefs = mContext.getSharedPreferences(prefsAndKey, Context.MODE_PRIVATE);
        if (prefs.getString(prefsAndKey, "").equals("")) {
            prefs.edit().putString(prefsAndKey, value).apply();
        }
    }

    private void dismissProgress() {
        // A failed dismiss, such as on a dialog whose window is already gone, is printed and
        // ignored so the login flow goes on.
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
