/*
 * Logs a saved profile in without a login screen of its own. The caller passes the profile's
 * details to initializeDetails, then startProcess shows a blocking spinner and asks LoginPresenter
 * to check the credentials. The presenter answers through this object's LoginInterface callbacks.
 * validateLogin passes an answer only when it has both parts, auth is 1 and the status is
 * "Active". It then saves the account and server details to several preference files, updates the
 * profile's database row and replaces the host activity with NewDashboardActivity.
 * initializeDetails must run first, because both the request and the answer handling read the
 * fields it sets.
 */
package com.quanotec.toptvvbox.miscelleneious.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.model.SbpCombinedResponse.ClientBaseDnsRequest;
import com.quanotec.toptvvbox.model.callback.LoginCallback;
import com.quanotec.toptvvbox.model.database.DatabaseHandler;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.MultiUserDBHandler;
import com.quanotec.toptvvbox.model.database.RecentWatchDBHandler;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.presenter.LoginPresenter;
import com.quanotec.toptvvbox.view.activity.NewDashboardActivity;
import com.quanotec.toptvvbox.view.interfaces.LoginInterface;

import java.util.ArrayList;

/**
 * Logs a saved Xtream-style ("api") profile in without a screen of its own: the profile's server
 * is asked for the account (LoginPresenter.validateLogin), and an active account is stored as the
 * session and opens the dashboard.
 */
public class XtremeLoginHelper implements LoginInterface {
    private final Context mContext;
    private final Activity mActivity;
    private final LoginPresenter loginPresenter;
    private ProgressDialog progressDialog;

    /**
     * These fields are null until initializeDetails runs. The username and password typed here go
     * to loginprefsmultiuser and the database row, while loginPrefs stores the values the server
     * sends back.
     */
    private String mName;
    private String mUsername;
    private String mPassword;
    private String mUrl;
    private boolean mEdit;
    private boolean mCredentialsChanged;

    public XtremeLoginHelper(Context context, Activity activity) {
        this.mContext = context;
        this.mActivity = activity;
        // The presenter gets this object as its LoginInterface, which is how its results reach
        // validateLogin and the failure callbacks below.
        loginPresenter = new LoginPresenter(this, mContext);

        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getResources().getString(R.string.please_wait));
        // Neither a tap outside the spinner nor the back key closes it, so the screen stays
        // blocked until a callback calls onFinish.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    /**
     * @param isEdit             the profile was just edited: its stored row takes the new details
     * @param credentialsChanged the edit changed the username or password: the content imported
     *                           for the old account is dropped
     */
    public void initializeDetails(String name, String username, String password, String serverUrl, boolean isEdit, boolean credentialsChanged) {
        this.mName = name;
        this.mUsername = username;
        this.mPassword = password;
        this.mUrl = serverUrl;
        this.mEdit = isEdit;
        this.mCredentialsChanged = credentialsChanged;
    }

    public void startProcess() {
        atStart();
        // the presenter asks the server stored here
        mContext.getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE).edit()
                .putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, mUrl).apply();
        // The result arrives through this object's callbacks, not as a return value. validateLogin
        // and the failure callbacks each dismiss the spinner on every path.
        loginPresenter.validateLogin(mUsername, mPassword);
    }

    /**
     * Three checks each end the flow early: a missing response or part of one, auth other than 1,
     * and a status other than "Active". Only an answer that passes all three is saved. token is
     * not read.
     */
    @Override
    public void validateLogin(LoginCallback loginCallback, String token) {
        if (loginCallback == null || loginCallback.getUserLoginInfo() == null || loginCallback.getServerInfo() == null) {
            onFailed(mContext.getResources().getString(R.string.invalid_server_response));
            return;
        }
        // auth is an Integer that is unboxed for this check. Any value other than 1, such as 0,
        // ends here with the invalid_details toast.
        if (loginCallback.getUserLoginInfo().getAuth() != 1) {
            onFinish();
            Toast.makeText(mContext, mContext.getResources().getString(R.string.invalid_details), Toast.LENGTH_SHORT).show();
            return;
        }
        String status = loginCallback.getUserLoginInfo().getStatus();
        // The check is case-sensitive and works with null. A status of "Expired" shows the
        // invalid_status text followed by "Expired", and a null status appends "null".
        if (!"Active".equals(status)) {
            onFinish();
            Toast.makeText(mContext, mContext.getResources().getString(R.string.invalid_status) + status, Toast.LENGTH_SHORT).show();
            return;
        }

        // Every store below records the address the server reports, not the mUrl typed into the
        // profile.
        String serverUrl = loginCallback.getServerInfo().getUrl();
        SharedPreferences.Editor loginPrefs = mContext.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).edit();
        loginPrefs.putString("username", loginCallback.getUserLoginInfo().getUsername());
        loginPrefs.putString("password", loginCallback.getUserLoginInfo().getPassword());
        loginPrefs.putString("serverPort", loginCallback.getServerInfo().getPort());
        loginPrefs.putString("serverUrl", serverUrl);
        loginPrefs.putString("expDate", loginCallback.getUserLoginInfo().getExpDate());
        loginPrefs.putString("isTrial", loginCallback.getUserLoginInfo().getIsTrial());
        loginPrefs.putString("activeCons", loginCallback.getUserLoginInfo().getActiveCons());
        loginPrefs.putString("createdAt", loginCallback.getUserLoginInfo().getCreatedAt());
        loginPrefs.putString("maxConnections", loginCallback.getUserLoginInfo().getMaxConnections());
        loginPrefs.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverUrl);
        loginPrefs.putString("serverProtocol", loginCallback.getServerInfo().getServerProtocal());
        loginPrefs.putString("serverPortHttps", loginCallback.getServerInfo().getHttpsPort());
        loginPrefs.putString("serverPortRtmp", loginCallback.getServerInfo().getRtmpPort());
        loginPrefs.putString("serverTimeZone", loginCallback.getServerInfo().getTimezone());
        // apply writes to disk in the background, but readers of loginPrefs see the new values at
        // once, before the dashboard starts.
        loginPrefs.apply();

        mContext.getSharedPreferences("loginprefsmultiuser", Context.MODE_PRIVATE).edit()
                .putString("name", mName)
                .putString("username", mUsername)
                .putString("password", mPassword)
                .putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverUrl)
                .apply();
        // A default is written only when no value is stored yet, so a format the user already
        // picked survives a new login.
        setDefaultIfEmpty("allowedFormat", "ts");
        setDefaultIfEmpty("timeFormat", AppConst.DefaultTimeFormat);
        mContext.getSharedPreferences("sharedprefremberme", Context.MODE_PRIVATE).edit().putBoolean("savelogin", true).apply();

        int userId = SharepreferenceDBHandler.getUserID(mContext);
        MultiUserDBHandler multiUserDBHandler = new MultiUserDBHandler(mContext);
        // After an edit, the row gets the new name, credentials and address. A plain login only
        // writes the address the server reported to the row with this id.
        if (mEdit) {
            multiUserDBHandler.updateEditMultiUserdetails(userId, mName, mUsername, mPassword, AppConst.SERVER_URL_FOR_MULTI_USER, serverUrl);
            // When the credentials changed, this user id's imported content, recent-watch rows,
            // password data and "api" import status are deleted before the dashboard opens.
            if (mCredentialsChanged) {
                new DatabaseHandler(mContext).deleteDataForUser(userId);
                new RecentWatchDBHandler(mContext).deletRecentWatchForThisUser(userId);
                LiveStreamDBHandler liveStreamDBHandler = new LiveStreamDBHandler(mContext);
                liveStreamDBHandler.deletePasswordDataForUser(userId);
                liveStreamDBHandler.deleteImportStatusForUser(userId, "api");
            }
        } else {
            multiUserDBHandler.updateMultiUser(userId, serverUrl);
        }

        onFinish();
        Toast.makeText(mContext, mContext.getResources().getString(R.string.logged_in), Toast.LENGTH_SHORT).show();
        AppConst.currentprofilename = mName;
        mContext.startActivity(new Intent(mContext, NewDashboardActivity.class));
        // Finishing the host activity takes it off the back stack, so pressing back on the
        // dashboard does not return to it.
        mActivity.finish();
    }

    /**
     * The preference file and the key share one name. For example,
     * setDefaultIfEmpty("allowedFormat", "ts") reads key allowedFormat in file allowedFormat and
     * writes "ts" only when the value is missing or empty; a stored "m3u8" is left unchanged.
     */
    private void setDefaultIfEmpty(String prefsAndKey, String value) {
        SharedPreferences prefs = mContext.getSharedPreferences(prefsAndKey, Context.MODE_PRIVATE);
        if (prefs.getString(prefsAndKey, "").equals("")) {
            prefs.edit().putString(prefsAndKey, value).apply();
        }
    }

    /**
     * If the spinner fails to show, for example because the host window is gone, the error is
     * printed and ignored, and startProcess still sends the request.
     */
    @Override
    public void atStart() {
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All failures end here: the spinner is dismissed, and a null or empty message is replaced by
     * the invalid_server_response text.
     */
    @Override
    public void onFailed(String message) {
        onFinish();
        if (message == null || message.isEmpty()) {
            message = mContext.getResources().getString(R.string.invalid_server_response);
        }
        Utils.showToast(mContext, message);
    }

    /**
     * This and the other failure callbacks pass straight to onFailed, so the user sees every error
     * the same way.
     */
    @Override
    public void magFailedtoLogin(String message) {
        onFailed(message);
    }

    @Override
    public void stopLoader(String message) {
        onFailed(message);
    }

    /**
     * The server list is ignored, and the answer is handled exactly like a single-server login.
     */
    @Override
    public void validateloginMultiDNS(LoginCallback loginCallback, String token, ArrayList<String> serverList) {
        validateLogin(loginCallback, token);
    }

    @Override
    public void magFailedtoLoginMultiDNS(ArrayList<String> serverList, String message) {
        onFailed(message);
    }

    @Override
    public void stopLoaderMultiDNS(ArrayList<String> serverList, String message) {
        onFailed(message);
    }

    @Override
    public void reValidateLogin(LoginCallback loginCallback, String token, int param, ArrayList<String> serverList) {
    }

    @Override
    public void validateLoginActivation(String reason, String token) {
    }

    @Override
    public void validateLoginActivationFailed(String failedReason) {
    }

    @Override
    public void addDns(ClientBaseDnsRequest clientBaseDnsRequest) {
    }

    @Override
    public void addDnsFailure() {
    }
}
