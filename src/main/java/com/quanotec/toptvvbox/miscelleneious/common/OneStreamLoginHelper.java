/*
 * Logs a user into a panel by trying a queue of server URLs until one grants a token and reports
 * an active account, then saves the account and opens the next screen. startProcess shows a
 * spinner and runs MyNetworkConnectivityChecker. If the network is reachable, the queue is filled
 * either with the single mUrl or with the DNS list that addDns receives. storeServerUrlsOneStream
 * takes the head of the queue into preferences, and submitOneStreamToken posts the credentials to
 * it; every failure in the token or user-info step calls storeServerUrlsOneStream again, so the
 * next URL is tried until the queue runs out. initializeDetails must run before startProcess,
 * because the later steps read the name, credentials, URL and flags it stores.
 */
package com.quanotec.toptvvbox.miscelleneious.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.StringUtils;
import com.quanotec.toptvvbox.WebServiceHandler.Globals;
import com.quanotec.toptvvbox.WebServiceHandler.RavSharedPrefrences;
import com.quanotec.toptvvbox.miscelleneious.MyApplication;
import com.quanotec.toptvvbox.model.SbpCombinedResponse.ClientBaseDnsRequest;
import com.quanotec.toptvvbox.model.callback.LoginCallback;
import com.quanotec.toptvvbox.model.database.ImportStatusModel;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.MultiUserDBHandler;
import com.quanotec.toptvvbox.model.database.RecentWatchDBHandler;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.presenter.LoginPresenter;
import com.quanotec.toptvvbox.view.activity.ImportOneStreamActivity;
import com.quanotec.toptvvbox.view.activity.NewDashboardActivity;
import com.quanotec.toptvvbox.view.ijkplayer.application.Settings;
import com.quanotec.toptvvbox.view.interfaces.LoginInterface;

import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class OneStreamLoginHelper implements LoginInterface {
    private Context mContext;
    private Activity mActivity;

    private LoginPresenter loginPresenter;
    private SharedPreferences loginPreferencesServerURl;
    private SharedPreferences.Editor loginPreferencesServerURlPut;
    /**
     * Queue of server URLs still to try. storeServerUrlsOneStream removes index 0 on each attempt,
     * so the size is the number of attempts left after the current one.
     */
    ArrayList<String> serverList = new ArrayList<>();
    private ProgressDialog progressDialog;

    /**
     * Last value drawn by GetRandomNumber; the same number is also published as a string in
     * Globals.RandomNumber, which is the copy the key building reads.
     */
    int random;

    private String mName;
    private String mUsername;
    private String mPassword;
    private String mUrl;
    private boolean mEdit;
    private LiveStreamDBHandler liveStreamDBHandler;
    private RecentWatchDBHandler recentWatchDBHandler;

    /**
     * When true, an accepted login goes straight to NewDashboardActivity and skips the multi-user
     * registration check and the import-status routing.
     */
    private boolean fromSplash;

    /**
     * Opens the "loginPrefsserverurl" preferences, whose LOGIN_PREF_SERVER_URL_MAG key holds the
     * URL being tried. Builds the presenter with this helper as its LoginInterface. Prepares a
     * spinner that neither back nor an outside touch can close, so the user waits through the
     * whole chain of attempts.
     */
    public OneStreamLoginHelper(Context context, Activity activity) {

        this.mContext = context;
        this.mActivity = activity;
        liveStreamDBHandler = new LiveStreamDBHandler(this.mContext);
        recentWatchDBHandler = new RecentWatchDBHandler(this.mContext);

        loginPresenter = new LoginPresenter(this, this.mContext);


        loginPreferencesServerURl = this.mContext.getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE);
        loginPreferencesServerURlPut = loginPreferencesServerURl.edit();


        if (mContext != null) {

            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage(mContext.getResources().getString(R.string.please_wait));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
    }

    /**
     * Only stores values that later steps read. name goes to multi-user storage and the multi-user
     * database; isEdit only decides whether the "User Already Exists" toast appears;
     * openscreendirect becomes fromSplash.
     */
    public void initializeDetails(String name, String username, String password, String serverUrl, boolean isEdit, boolean openscreendirect) {

        this.fromSplash = openscreendirect;
        this.mEdit = isEdit;
        this.mName = name;
        this.mUsername = username;
        this.mPassword = password;
        this.mUrl = serverUrl;

    }


    /**
     * The connectivity check runs in the background and its onPostExecute carries the flow on.
     * This method therefore returns at once, with the spinner showing.
     */
    public void startProcess() {

        showProgress();
        new MyNetworkConnectivityChecker().execute();

    }


    /**
     * SecureRandom.nextInt(8378600) yields 0 to 8378599, so adding 10000 gives 10000 to 8388599.
     * The value is published through Globals.RandomNumber because both hitSecurityApi and addDns
     * build their keys from that field.
     */
    public void GetRandomNumber() {
        Random r = new SecureRandom();
        random = r.nextInt(8378600) + 10000;
        Globals.RandomNumber = String.valueOf(random);
    }

    /**
     * Hashes the string's bytes in the platform default charset and writes the 16-byte digest as
     * 32 lowercase hex digits. Returns an empty string if MD5 is unavailable.
     */
    public static String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF turns a negative byte into 0 to 255 before conversion. For
                // example, byte -1 becomes "ff" rather than "ffffffff".
                String h = Integer.toHexString(0xFF & aMessageDigest);
                // Pads one-digit values so every byte takes two characters; for example, 0x0A
                // becomes "0a". Without the padding, digests would vary in length and the
                // comparison in addDns would not match.
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds a key from AppConst.FIREBASE_API_USERNAME, a fixed literal, a freshly drawn random
     * number and the current year and month. It hashes the key with Utils.md5 and passes the month
     * and the hash to the presenter's DNS request.
     */
    private void hitSecurityApi() {

        //hitting api
        Date date = new Date();
        // The "yyyy-MM" pattern keeps only the year and month, so this part of the key stays the
        // same for a whole month rather than changing on each call.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
        String currentdate = dateFormat.format(date);
        // Must run before inputValue is built, because the key reads Globals.RandomNumber and this
        // call overwrites it.
        GetRandomNumber();

        String inputValue = AppConst.FIREBASE_API_USERNAME + "*YOUR_SECURITY_SALT*" + Globals.RandomNumber + "*" + currentdate;
        String generatedMD5LoginKey = Utils.md5(inputValue);
        loginPresenter.getDnsFromPanel(currentdate, generatedMD5LoginKey);

    }

    /**
     * Handles a DNS-list answer. Only a "success" result with at least one entry goes on. The list
     * is saved as a comma-separated auth URL, and the response's sc value is compared with a key
     * rebuilt from the same random number and month. On a match, the queue is refilled and the
     * first attempt starts. Each rejection calls onFinish and shows a toast; an exception only
     * logs and hides the spinner.
     */
    @Override
    public void addDns(ClientBaseDnsRequest clientBaseDnsRequest) {

        try {

            if (clientBaseDnsRequest.getResult().equalsIgnoreCase("success")) {

                List<String> listValues = clientBaseDnsRequest.getDns();

                StringBuilder loginServerUrlValue = new StringBuilder();
                if (listValues != null && listValues.size() > 0) {

                    // The URL of the last login, used to put that server first in the saved order.
                    String dnsUrlPreviousActiveDns = SharepreferenceDBHandler.getLoginUrl(mContext);

                    //check if multidns and multi user is applied then rearrange dns with keep previous login dns on top
                    if (AppConst.MultiDNS_And_MultiUser) {

                        //check if previous active dns exists in present dns list, if exist then add it in top of list and then rearrange it
                        if (listValues.contains(dnsUrlPreviousActiveDns)) {
                            // Example: with the list [a, b, c] and previous URL b, b is appended
                            // here and the loop then adds a and c, giving "b,a,c". If b is not in
                            // the list, the loop alone gives "a,b,c".
                            loginServerUrlValue.append(dnsUrlPreviousActiveDns);
                        }

                        //now rearrange and add to loginserverurlvalue in list comma seperated
                        for (String strings : listValues) {

                            // Skips the previous URL so it does not appear twice. The comma is
                            // added only when the builder already holds something, so the string
                            // never starts with a comma.
                            if (!strings.equalsIgnoreCase(dnsUrlPreviousActiveDns)) {

                                if (loginServerUrlValue.length() > 0) {
                                    loginServerUrlValue.append(",");
                                }

                                loginServerUrlValue.append(strings);
                            }
                        }

                    } else {

                        // Without multi-DNS, only the first server returned is kept.
                        loginServerUrlValue.append(listValues.get(0));
                    }


                    // The ordered string is saved before the sc check, so it is stored even when
                    // that check fails below.
                    RavSharedPrefrences.set_authurl(mActivity, String.valueOf(loginServerUrlValue));


                    Date date = new Date();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
                    String currentdate = dateFormat.format(date);

                    // Rebuilds the key from Globals.RandomNumber as left by hitSecurityApi and
                    // from the month computed now. A different random number or month from the one
                    // sent gives a different hash.
                    String inputValue = AppConst.FIREBASE_API_USERNAME + "*YOUR_SECURITY_SECRET*" + Globals.RandomNumber + "*" + currentdate;
                    String generatedMD5LoginKey = md5(inputValue);


                    // The comparison with the response's sc value ignores case.
                    if (clientBaseDnsRequest.getSc().equalsIgnoreCase(generatedMD5LoginKey)) {

                        //remove previous serverurl's
                        if (serverList != null) {

                            // Clearing first drops URLs left over from an earlier attempt, so only
                            // this answer's servers are tried.
                            serverList.clear();

                            //now add url
                            if (AppConst.MultiDNS_And_MultiUser) {

                                // In multi-DNS mode the queue follows the order of listValues, not
                                // the reordered auth-URL string saved above.
                                serverList.addAll(listValues);
                                storeServerUrlsOneStream();

                            } else {

                                //now add url
                                serverList.add(listValues.get(0));
                                storeServerUrlsOneStream();

                            }
                        }
                    } else {

                        // onFinish has an empty body in this class, so this rejection only shows
                        // the toast.
                        onFinish();
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.could_not_connect), Toast.LENGTH_SHORT).show();
                    }
                } else {

                    onFinish();
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.status_suspend), Toast.LENGTH_SHORT).show();
                }
            } else {

                onFinish();
                Toast.makeText(mContext, mContext.getResources().getString(R.string.status_suspend), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Any exception in parsing or storing ends here; the spinner is hidden but no message
            // is shown.
            MyApplication.showLog("exception add dns" + e.getMessage());
            dismissProgress();
        }


    }


    /**
     * The DNS-lookup failure path: it shows the "could not connect" message through the activity's
     * application context.
     */
    @Override
    public void addDnsFailure() {
        onFinish();
        Toast.makeText(mActivity.getApplicationContext(), mContext.getResources().getString(R.string.could_not_connect), Toast.LENGTH_SHORT).show();

    }


    /**
     * Takes the next queued URL, saves it trimmed under LOGIN_PREF_SERVER_URL_MAG for
     * submitOneStreamToken to read, removes it from the queue and asks for a token. Example: the
     * queue [a, b] stores a and leaves [b]. If a fails, the next call stores b and leaves []. If b
     * also fails, a third call finds the queue empty, hides the spinner and reports an invalid or
     * expired account.
     */
    private void storeServerUrlsOneStream() {

        if (serverList != null && serverList.size() >= 1) {

            loginPreferencesServerURlPut.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverList.get(0).trim());
            loginPreferencesServerURlPut.commit();

            //.now remove current url
            serverList.remove(0);

            //.now request auth token with current url
            submitOneStreamToken();

        } else {

            if (serverList != null && serverList.size() == 0) {

                dismissProgress();
                Toast.makeText(mContext, "Your Account is invalid or has expired !", Toast.LENGTH_SHORT).show();
            }

        }
    }


    private void submitOneStreamToken() {


        String resolvedURL = loginPreferencesServerURl.getString(AppConst.LOGIN_PREF_SERVER_URL_MAG, "").toLowerCase();

        //prefix http and suffix "/" with url if not added
        if (!resolvedURL.startsWith("http://") && !resolvedURL.startsWith("https://")) {
            resolvedURL = "http://" + resolvedURL;
        }
        if (!resolvedURL.endsWith("/")) {
            resolvedURL = resolvedURL + "/";
        }


        // Published globally, so fetchuserinfo, the multi-user preferences and the multi-user
        // database all get the normalized form rather than the raw stored value.
        AppConst.SERVER_URL_FOR_MULTI_USER = resolvedURL;


        String url = resolvedURL + "play/b2c/v1/auth";

        // Sends the username and password as form body parameters. The result arrives in the
        // listener below, not as a return value.
        AndroidNetworking.post(url)
                .addBodyParameter("username", mUsername)
                .addBodyParameter("password", mPassword)
                .addHeaders("Content-Type", "FormUrlEncoded")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // getString throws JSONException when auth_token is missing. The catch
                            // below turns that into a move to the next server.
                            String jsonArrayOneStreamAuthToken = response.getString("auth_token");

                            // For an empty or null token, the flow still saves the token and
                            // fetches user info when AppConst.k12ee43cdsaceew32ljhlk1312c3c2DQff
                            // is set; otherwise it moves on to the next queued URL.
                            if (!StringUtils.stringNotEmptyOrNull(jsonArrayOneStreamAuthToken)) {
                                Log.e("AUTHAPI", "AUTHTOKEN IS EMPTY");

                                if (AppConst.k12ee43cdsaceew32ljhlk1312c3c2DQff) {

                                    SharepreferenceDBHandler.setOneStreamToken(jsonArrayOneStreamAuthToken, mContext);
                                    fetchuserinfo(AppConst.SERVER_URL_FOR_MULTI_USER);
                                } else {

                                    storeServerUrlsOneStream();
                                }

                            } else {
                                SharepreferenceDBHandler.setOneStreamToken(jsonArrayOneStreamAuthToken, mContext);
                                fetchuserinfo(AppConst.SERVER_URL_FOR_MULTI_USER);
                            }

                        } catch (Exception e) {
                            storeServerUrlsOneStream();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Network or HTTP errors also move on to the next queued URL.
                        storeServerUrlsOneStream();
                    }
                });
    }

    /**
     * Marks the app type as "onestream_api" before the request, then asks the user-info endpoint
     * with the saved token. The account is accepted only when user_info.auth parses to a non-zero
     * integer and status is exactly "Active". A rejection, a JSON error or a request error moves
     * on to the next server URL.
     */
    private void fetchuserinfo(String serverurl) {

        String userInfoUrl;

        String onestreamtoken = SharepreferenceDBHandler.getOneStreamToken(mContext);

        SharepreferenceDBHandler.setCurrentAPPType("onestream_api", mContext);

        userInfoUrl = serverurl + "play/b2c/v1/user-info?token=" + onestreamtoken;

        AndroidNetworking.get(userInfoUrl)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.e("AUTH_API", String.valueOf(response));
                        try {

                            boolean isError = true;

                            String expDate = null;
                            String status = "";
                            String auth = "";
                            if (response != null) {
                                JSONObject user_info = (new JSONObject(String.valueOf(response))).getJSONObject("user_info");

                                if (user_info != null) {
                                    //check 0 = invalid user
                                    auth = user_info.getString("auth");
                                    // auth must be a numeric string; for example, "0" leaves
                                    // isError true, and so does any status other than "Active".
                                    if (auth != null && Integer.valueOf(auth) != 0) {
                                        status = user_info.getString("status");
                                        if (status != null && status.equals("Active")) {

                                            isError = false;

                                        }


                                    }
                                }
                            }

                            if (isError) {

                                // Returning here leaves the spinner showing while the next server
                                // is tried.
                                storeServerUrlsOneStream();
                                return;
                            }
                            dismissProgress();

                            JSONObject objectResponse = new JSONObject(String.valueOf(response));
                            JSONObject objectUsrInfo = objectResponse.getJSONObject("user_info");

                            // These reads throw JSONException when a field is missing, which sends
                            // the flow to the next server even though the account passed the
                            // checks. allowed_output_formats and the server_info fields below take
                            // part only through that check.
                            String userName = objectUsrInfo.getString("username");
                            String message = objectUsrInfo.getString("message");
                            expDate = objectUsrInfo.getString("expire_at");
                            String actCons = objectUsrInfo.getString("active_connections");
                            String crtAt = objectUsrInfo.getString("created_at");

                            String maxCons = objectUsrInfo.getString("max_connections");
                            objectUsrInfo.getJSONArray("allowed_output_formats");

                            JSONObject objectServerInfo = objectResponse.getJSONObject("server_info");


                            String timezon_now = objectServerInfo.getString("time_now");
                            String timezon = objectServerInfo.getString("timezone");
                            if (!status.equals("Active")) {
                                Toast.makeText(mContext.getApplicationContext(), mContext.getResources().getString(R.string.invalid_status) + status, Toast.LENGTH_SHORT).show();
                            } else {

                                //Save User Data
                                String resolvedurl = mContext.getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE).getString(AppConst.LOGIN_PREF_SERVER_URL_MAG, "").toLowerCase();
                                // "loginPrefs" receives the credentials and the account details
                                // from this response. apply writes them in the background, and the
                                // new values can be read at once.
                                SharedPreferences loginPreferences = mContext.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor loginPrefsEditor = loginPreferences.edit();
                                loginPrefsEditor.putString("username", mUsername);
                                loginPrefsEditor.putString("password", mPassword);
                                loginPrefsEditor.putString("auth", auth);
                                loginPrefsEditor.putString("status", status);
                                loginPrefsEditor.putString("expDate", expDate);
                                loginPrefsEditor.putString("activeCons", actCons);
                                loginPrefsEditor.putString("createdAt", crtAt);
                                loginPrefsEditor.putString("maxConnections", maxCons);
                                loginPrefsEditor.putString("serverTimeZone", timezon);
                                loginPrefsEditor.apply();


                                //Initializing Settings
                                SharedPreferences allowedFormatPrefs = mContext.getSharedPreferences("allowedFormat", Context.MODE_PRIVATE);
                                SharedPreferences timeFormatPrefs = mContext.getSharedPreferences("timeFormat", Context.MODE_PRIVATE);
                                SharedPreferences epgupdatePrefs = mContext.getSharedPreferences("epgchannelupdate", Context.MODE_PRIVATE);

                                SharedPreferences auto_channels_pref = mContext.getSharedPreferences("automation_channels", Context.MODE_PRIVATE);
                                SharedPreferences auto_epg_pref = mContext.getSharedPreferences("automation_epg", Context.MODE_PRIVATE);


                                SharedPreferences.Editor allowedFormatPreferencesPut = allowedFormatPrefs.edit();
                                SharedPreferences.Editor timeFormatPreferencesPut = timeFormatPrefs.edit();
                                SharedPreferences.Editor epgupdatePreferencesPut = epgupdatePrefs.edit();
                                SharedPreferences.Editor auto_channels_pref_edit = auto_channels_pref.edit();
                                SharedPreferences.Editor auto_epg_pref_edit = auto_epg_pref.edit();


                                SharedPreferences auto_start_prefs = mContext.getSharedPreferences("auto_start", Context.MODE_PRIVATE);
                                SharedPreferences.Editor auto_start_prefs_editor = auto_start_prefs.edit();
                                if (auto_start_prefs_editor != null) {

                                    // full_epg is set to true on every successful login, whatever
                                    // it held before.
                                    auto_start_prefs_editor.putBoolean("full_epg", true);
                                    auto_start_prefs_editor.apply();
                                }


                                // The defaults below are written only when the stored value is
                                // empty, so the user's own choices survive a re-login. A first
                                // login leaves channel and EPG automation "checked", the format
                                // "ts" and the EPG update set to "all".
                                String chnl_main = auto_channels_pref.getString("automation_channels", "");
                                if (chnl_main.equals("")) {

                                    auto_channels_pref_edit.putString("automation_channels", "checked");
                                    auto_channels_pref_edit.apply();

                                }

                                String epg_main = auto_epg_pref.getString("automation_epg", "");
                                if (epg_main.equals("")) {

                                    auto_epg_pref_edit.putString("automation_epg", "checked");
                                    auto_epg_pref_edit.apply();

                                }

                                AppConst.FROM_MULTIUSER_TO_LOGIN = false;


                                String strAllow = allowedFormatPrefs.getString("allowedFormat", "");
                                if (strAllow.equals("")) {
                                    allowedFormatPreferencesPut.putString("allowedFormat", "ts");
                                    allowedFormatPreferencesPut.apply();
                                }
                                // Because AppConst.DefaultTimeFormat is passed as the default, a
                                // missing key does not read as ""; only a stored empty string is
                                // replaced.
                                String strTimeFormat = timeFormatPrefs.getString("timeFormat", AppConst.DefaultTimeFormat);
                                if (strTimeFormat.equals("")) {
                                    timeFormatPreferencesPut.putString("timeFormat", AppConst.DefaultTimeFormat);
                                    timeFormatPreferencesPut.apply();
                                }
                                String strEpgUpdate = epgupdatePrefs.getString("epgchannelupdate", "");
                                if (strEpgUpdate.equals("")) {

                                    epgupdatePreferencesPut.putString("epgchannelupdate", "all");
                                    epgupdatePreferencesPut.apply();

                                }
                                MultiUserDBHandler multiDB = new MultiUserDBHandler(mContext);


                                //shared preferences for multi user
                                SharedPreferences loginPreferencesmultiuser = mContext.getSharedPreferences("loginprefsmultiuser", Context.MODE_PRIVATE);
                                SharedPreferences.Editor loginPrefsmultiuserEditor = loginPreferencesmultiuser.edit();
                                // The multi-user preferences keep the normalized URL from
                                // AppConst.SERVER_URL_FOR_MULTI_USER, not the raw queued value.
                                loginPrefsmultiuserEditor.putString("name", mName);
                                loginPrefsmultiuserEditor.putString("username", mUsername);
                                loginPrefsmultiuserEditor.putString("password", mPassword);
                                loginPrefsmultiuserEditor.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, AppConst.SERVER_URL_FOR_MULTI_USER);
                                loginPrefsmultiuserEditor.putString("expDate", expDate);
                                loginPrefsmultiuserEditor.apply();

                                //if not opened from splash
                                if (!fromSplash) {

                                    // checkregistration receives serverurl, the normalized URL
                                    // passed into this method, in both URL positions, with the app
                                    // type "onestream_api". A true result leads to routing by
                                    // import status; false leads to an update of the current
                                    // user's record.
                                    boolean mcheck = multiDB.checkregistration(mName, mUsername, mPassword, serverurl, "onestream_api", serverurl, "");
                                    if (mcheck) {
                                        dismissProgress();
                                        if (mEdit) {
                                            Toast.makeText(mContext, "User Already Exists ", Toast.LENGTH_SHORT).show();
                                        }


                                        //check import status to navigate to dashboard or to import screen
                                        ImportStatusModel dbStatus = liveStreamDBHandler.getdateDBStatus("onestream_api");

                                        if (dbStatus != null) {
                                            // Status "0" or "2" sends the user to the import
                                            // screen, and this activity is finished.
                                            if ((dbStatus.getStatus() != null && dbStatus.getStatus().equals("0")) || (dbStatus.getStatus() != null && dbStatus.getStatus().equals("2"))) {
                                                Intent i = new Intent(mContext, ImportOneStreamActivity.class);
                                                mContext.startActivity(i);
                                                mActivity.finish();
                                            } else if (dbStatus.getStatus() != null && dbStatus.getStatus().equals("1")) {
                                                // Counts whole days between the stored import date
                                                // and today, both in dd/MM/yyyy. Example: if the
                                                // last import was 6 days ago, auto-update is set to
                                                // 5 days and channel automation is checked, the
                                                // import screen opens. With automation off, the
                                                // dashboard opens.
                                                long diffDays = getDateDiff(new SimpleDateFormat("dd/MM/yyyy", Locale.US), dbStatus.getDate(), Utils.currentDateValue());
                                                Settings ijkSettings = new Settings(mContext);

                                                //.first check if auto updation days done and also auto update is on then update live channels data
                                                if (checkChannelsAutomation() && diffDays >= ijkSettings.getAutoUpdateChannelsDays()) {//update live channels

                                                    //navigate to Import live stream data screen to update channels
                                                    Intent i = new Intent(mContext, ImportOneStreamActivity.class);
                                                    mContext.startActivity(i);
                                                    mActivity.finish();

                                                } else { //go to dashboard without updating channels

                                                    loginPreferencesmultiuser.edit().putString("name", mName);
                                                    loginPrefsmultiuserEditor.apply();
                                                    // The profile name is set globally before the
                                                    // dashboard starts.
                                                    AppConst.currentprofilename = mName;

                                                    Intent i = new Intent(mContext, NewDashboardActivity.class);
                                                    mContext.startActivity(i);
                                                    mActivity.finish();

                                                }
                                            } else if (dbStatus.getStatus() != null && dbStatus.getStatus().equals("3")) {
                                                // Status "3" also opens the import screen. A null
                                                // status object or any other value starts no
                                                // activity, and the current screen stays open.
                                                Intent i = new Intent(mContext, ImportOneStreamActivity.class);
                                                mContext.startActivity(i);
                                                mActivity.finish();
                                            }
                                        }

                                    } else {
                                        // Updates the record of the current user ID with the
                                        // entered details, then opens the import screen without
                                        // finishing the current activity.
                                        multiDB.updateEditMultiUserdetails(SharepreferenceDBHandler.getUserID(mContext), mName, mUsername, mPassword, AppConst.SERVER_URL_FOR_MULTI_USER, "");
                                        try {
                                            // Catching BadTokenException stops the confirmation
                                            // toast from breaking the flow, so the spinner is
                                            // still hidden and the import screen still opens.
                                            Toast.makeText(mContext, mContext.getResources().getString(R.string.user_added), Toast.LENGTH_SHORT).show();
                                        } catch (WindowManager.BadTokenException e) {
                                            e.printStackTrace();
                                        }
                                        dismissProgress();
                                        Intent i = new Intent(mContext.getApplicationContext(), ImportOneStreamActivity.class);
                                        mContext.startActivity(i);
                                    }
                                } else {
                                    // Coming from the splash, the dashboard opens at once, with no
                                    // registration check and no import-status check.
                                    mContext.startActivity(new Intent(mContext, NewDashboardActivity.class));
                                    mActivity.finish();
                                }
                                // Shown after every accepted login, including the paths that have
                                // already started another activity.
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.logged_in), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            storeServerUrlsOneStream();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("INFO_API", String.valueOf(anError));
                        // This toast appears for each server whose user-info request fails, before
                        // the next one is tried.
                        Toast.makeText(mContext.getApplicationContext(), mContext.getResources().getString(R.string.invalid_details), Toast.LENGTH_SHORT).show();
                        storeServerUrlsOneStream();
                    }
                });
    }

    /**
     * This and the other empty LoginInterface callbacks do nothing in this class, so calling them
     * has no effect.
     */
    @Override
    public void onFailed(String s) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void atStart() {

    }

    @Override
    public void validateLoginActivation(String reason, String token) {

    }

    @Override
    public void validateLoginActivationFailed(String failedReason) {

    }


    @Override
    public void stopLoaderMultiDNS(ArrayList<String> serverList, String token) {

    }

    @Override
    public void stopLoader(String token) {

    }

    @Override
    public void magFailedtoLoginMultiDNS(ArrayList<String> serverList, String token) {

    }

    @Override
    public void magFailedtoLogin(String token) {

    }

    @Override
    public void validateloginMultiDNS(LoginCallback loginCallback, String token, ArrayList<String> arrayServerList) {

    }


    private void showProgress() {

        // Exceptions from showing the dialog, for example when the window is gone, are only
        // printed.
        try {
            if (progressDialog != null) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void dismissProgress() {
        // Exceptions from dismissing, for example when the window is gone, are only printed, so
        // error paths can always call this.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the "automation_channels" value is exactly "checked". A missing value
     * reads as "", which gives false.
     */
    public boolean checkChannelsAutomation() {
        boolean is_checked = false;
        SharedPreferences auto_channels_pref = mContext.getSharedPreferences("automation_channels", Context.MODE_PRIVATE);
        String chnl_main = auto_channels_pref.getString("automation_channels", "");
        if (chnl_main.equals("checked")) {
            is_checked = true;
        }

        return is_checked;
    }

    /**
     * Same rule as checkChannelsAutomation, applied to the "automation_epg" preference.
     */
    public boolean checkEPGAutomation() {
        boolean is_checked = false;
        SharedPreferences auto_channels_pref = mContext.getSharedPreferences("automation_epg", Context.MODE_PRIVATE);
        String chnl_main = auto_channels_pref.getString("automation_epg", "");
        if (chnl_main.equals("checked")) {
            is_checked = true;
        }

        return is_checked;
    }

    @Override
    public void reValidateLogin(LoginCallback loginCallback, String token, int param, ArrayList<String> arrayServerList) {

    }


    @Override
    public void validateLogin(LoginCallback loginCallback, String token) {

    }

    /**
     * Parses both strings with the given format, subtracts the old time from the new time in
     * milliseconds and converts the result to days with truncation; for example, 47 hours gives 1.
     * A later oldDate gives a negative result. A parse failure or a null string gives 0.
     */
    public static long getDateDiff(SimpleDateFormat format, String oldDate, String newDate) {
        try {
            return TimeUnit.DAYS.convert(format.parse(newDate).getTime() - format.parse(oldDate).getTime(), TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Retry dialog shown when the connectivity check fails. It is built on the activity and, in
     * onCreate, reads settings and strings through the outer helper's context.
     */
    private class CustomDialogClass extends Dialog implements View.OnClickListener {

        public Activity c;
        public Dialog d;

        public TextView btn_try_again, btn_close;
        private LinearLayout ll_yes_button_main_layout, ll_no_button_main_layout;

        public CustomDialogClass(Activity a) {
            super(a);
            this.c = a;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);


            Settings appPreferenceManager = new Settings(mContext);
            // TV screens get their own layout. Both layouts must provide the two button IDs and
            // the two container IDs looked up below.
            if (appPreferenceManager.getScreenType().equals(AppConst.SCREEN_TYPE_TV)) {
                setContentView(R.layout.custom_internet_not_working_layout_tv);
            } else {
                setContentView(R.layout.custom_internet_not_working_layout);
            }

            this.btn_try_again = (TextView) findViewById(R.id.btn_try_again);
            this.btn_close = (TextView) findViewById(R.id.btn_close);

            this.ll_yes_button_main_layout = (LinearLayout) findViewById(R.id.ll_yes_button_main_layout);
            this.ll_no_button_main_layout = (LinearLayout) findViewById(R.id.ll_no_button_main_layout);

            btn_try_again.setOnClickListener(this);
            btn_close.setOnClickListener(this);

            btn_try_again.setOnFocusChangeListener(new FocusChangeAccountListener(btn_try_again));
            btn_close.setOnFocusChangeListener(new FocusChangeAccountListener(btn_close));

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_try_again:
                    // A new checker is created each time, because an AsyncTask instance can be
                    // executed only once. The 200 ms post lets this dialog close before the next
                    // check starts.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        MyNetworkConnectivityChecker myNetworkConnectivityChecker = new MyNetworkConnectivityChecker();
                        myNetworkConnectivityChecker.execute();
                    }, 200);
                    dismiss();
                    break;
                // Close only dismisses the dialog. The spinner is already hidden, so the login
                // stops until startProcess is called again.
                case R.id.btn_close:
                    try {
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }


        /**
         * Highlights the container around the focused button, choosing it by the watched view's
         * tag rather than by the view passed to the callback.
         */
        class FocusChangeAccountListener implements View.OnFocusChangeListener {

            private View view;

            public FocusChangeAccountListener(View v) {
                this.view = v;
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Tag "1" changes the yes container and tag "2" the no container. Any other tag,
                // or no tag, changes nothing.
                if (hasFocus) {

                    //blue color
                    if (view != null && view.getTag() != null && view.getTag().equals("1")) {

                        ll_yes_button_main_layout.setBackgroundResource(R.drawable.blue_btn_effect);

                    } else if (view != null && view.getTag() != null&& view.getTag().equals("2")) {

                        ll_no_button_main_layout.setBackgroundResource(R.drawable.blue_btn_effect);

                    }

                } else {

                    //black color
                    if (view != null && view.getTag() != null && view.getTag().equals("1")) {
                        ll_yes_button_main_layout.setBackgroundResource(R.drawable.black_button_dark);
                    } else if (view != null && view.getTag() != null && view.getTag().equals("2")) {
                        ll_no_button_main_layout.setBackgroundResource(R.drawable.black_button_dark);
                    }

                }

            }
        }

    }

    /**
     * Checks whether the network works with a HEAD request to a fixed public URL, using 1.5-second
     * connect and read timeouts. Only an HTTP 200 counts as reachable; any exception or other code
     * counts as unreachable.
     */
    private class MyNetworkConnectivityChecker extends AsyncTask<Void, Boolean, Boolean> {

        @Override
        protected Boolean doInBackground(Void... arg0) {

            boolean reachable = false;


            try {
                URL url = new URL("http://www.google.com");
                HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                urlc.setRequestMethod("HEAD");
                urlc.setReadTimeout(1500);
                urlc.setConnectTimeout(1500);

                int responseCode = urlc.getResponseCode();

                reachable = (responseCode == 200);

            } catch (Exception e) {

                e.printStackTrace();
            }

            return reachable;

        }

        @Override
        protected void onPostExecute(Boolean isReachable) {
            // Runs on the main thread. In hardcoded mode, the queue holds only mUrl and the
            // attempts start at once; otherwise the DNS list is requested first.
            super.onPostExecute(isReachable);

            if (isReachable) {

                if (AppConst.HARDCODED) {

                    //remove previous serverurl's
                    if (serverList != null) {

                        serverList.clear();

                        //now add url
                        serverList.add(mUrl);
                    }

                    storeServerUrlsOneStream();

                } else {

                    hitSecurityApi();
                }

            } else {

                // The spinner is hidden before the retry dialog is shown. That dialog cannot be
                // cancelled, so only its two buttons move the flow on.
                dismissProgress();

                CustomDialogClass ccd = new CustomDialogClass(mActivity);
                ccd.setCancelable(false);
                ccd.show();
            }


        }

    }

}
