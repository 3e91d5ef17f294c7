/*
 * Drives the sign-in screen: it builds the name, username, password and server fields in code,
 * checks them, and then tries a list of candidate server URLs one at a time until one accepts the
 * credentials. On the main path, startLogin calls SequrityApi, and addDns checks the panel's
 * signed DNS list and passes it to storeServerUrls. urlRemoveFromTop then moves one URL at a time
 * into the serverUrl field, which submitOneStreamToken and fetchuserinfo use for the auth and
 * user-info requests. Every failure moves on to the next URL, and an empty list ends the attempt
 * with a toast. A successful check writes the account into several SharedPreferences files and the
 * multi-user database, then opens ImportOneStreamActivity, while static AppConst flags choose the
 * layout, the visible fields and whether an activation code replaces username and password.
 */
package com.quanotec.toptvvbox.view.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.WebServiceHandler.Globals;
import com.quanotec.toptvvbox.WebServiceHandler.RavSharedPrefrences;
import com.quanotec.toptvvbox.billingClientApp.activities.FreeTrailActivity;
import com.quanotec.toptvvbox.miscelleneious.MyApplication;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.SbpCombinedResponse.ClientBaseDnsRequest;
import com.quanotec.toptvvbox.model.callback.ActivationCallBack;
import com.quanotec.toptvvbox.model.callback.LoginCallback;
import com.quanotec.toptvvbox.model.database.DatabaseHandler;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.MultiUserDBHandler;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.presenter.ActivationPresenter;
import com.quanotec.toptvvbox.presenter.LoginPresenter;
import com.quanotec.toptvvbox.view.ijkplayer.application.Settings;
import com.quanotec.toptvvbox.view.interfaces.ActivationInterface;
import com.quanotec.toptvvbox.view.interfaces.LoginInterface;
import com.quanotec.toptvvbox.view.utility.UtilsMethods;
import com.quanotec.toptvvbox.vpn.activities.ProfileActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both LoginInterface and ActivationInterface, and the presenters are built with this
 * activity, so results come back through the callback methods below (validateLogin,
 * validateloginMultiDNS, addDns, validateActiveLogin and the failure variants). All of those
 * callbacks read and write the same mutable fields (username, password, name, serverUrl,
 * serverList) that submit fills before each attempt.
 */
public class LoginActivityOneStream extends AppCompatActivity implements LoginInterface, ActivationInterface {
    @BindView(R.id.iv_logo)
    ImageView yourLogioTV;
    @BindView(R.id.tv_vpn_con)
    TextView tv_vpn_con;
    @BindView(R.id.tv_login_from_mobile_app)
    TextView tv_login_from_mobile_app;
    @BindView(R.id.rl_connect_vpn)
    RelativeLayout rl_connect_vpn;
    @BindView(R.id.btn_free_trail)
    Button btn_free_trail;
    @BindView(R.id.rl_login_from_mobile_app)
    ConstraintLayout rl_login_from_mobile_app;
    @BindView(R.id.rl_list_users)
    RelativeLayout rl_list_users;
    @BindView(R.id.rl_server_url)
    RelativeLayout rl_server_url;
    @BindView(R.id.tv_list_users)
    TextView tv_list_users;
    @BindView(R.id.iv_connect_vpn)
    ImageView iv_connect_vpn;
    @BindView(R.id.iv_login_from_mobile_app)
    ImageView iv_login_from_mobile_app;
    @BindView(R.id.iv_list_users)
    ImageView iv_list_users;
    @BindView(R.id.tv_enter_credentials)
    TextView loginTV;
    @BindView(R.id.linearlayout)
    LinearLayout linearLayout;
    @BindView(R.id.tv_add_user)
    TextView tv_add_user;
    @BindView(R.id.link_transform)
    TextView link_transform;
    @BindView(R.id.password_ful)
    LinearLayout password_full;
    @BindView(R.id.activity_login)
    LinearLayout activityLogin;
    @BindView(R.id.eyeicon)
    ImageView eyepass;
    @BindView(R.id.rl_bt_submit)
    RelativeLayout rl_bt_submit;
    @BindView(R.id.rl_name)
    RelativeLayout rl_name;
    @BindView(R.id.rl_email)
    RelativeLayout rl_email;
    @BindView(R.id.rl_password)
    RelativeLayout rl_password;
    /**
     * These fields are created in setTVLayout rather than bound by ButterKnife, so they are null
     * until createLayout has run. initialize, the click handlers and checkFields all depend on
     * that order.
     */
    EditText emailIdET;
    TextView RefreshBT;
    EditText serverURLET;
    EditText etName;
    EditText passwordET;
    LinearLayout llEditText;
    Handler handler;
    /**
     * Password-visibility state for eyepass: -1 means the password is masked and 0 means it is
     * shown. Each tap moves between the two values.
     */
    int click = -1;
    private String username;
    private String password;
    private LoginPresenter loginPresenter;
    private ProgressDialog progressDialog;
    @BindView(R.id.rl_bt_refresh)
    Button rl_bt_refresh;
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Refers to this activity. It is assigned again in onCreate and initialize and is cast to
     * Activity for the no-internet dialog.
     */
    private Context context = LoginActivityOneStream.this;
    /**
     * Rejects the whole inserted chunk if any of its chars is a UTF-16 surrogate, which is how
     * Java strings store characters outside the Basic Multilingual Plane, most emoji included.
     * Returning an empty sequence drops the entire insertion, so pasting a string that contains
     * one such character inserts nothing at all. Returning null keeps the input as typed. Only
     * emailIdET uses this filter.
     */
    public static InputFilter EMOJI_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int index = start; index < end; index++) {
                int type = Character.getType(source.charAt(index));
                if (type == Character.SURROGATE) {
                    return "";
                }
            }
            return null;
        }
    };
    private LiveStreamDBHandler liveStreamDBHandler;
    /**
     * Last value drawn by GetRandomNumber. The same value is published as a string through
     * Globals.RandomNumber, which the request and response signatures in SequrityApi and addDns
     * both embed.
     */
    int random;
    /**
     * serverUrl holds the candidate server currently being tried. urlRemoveFromTop and
     * OneStreamvalidateloginmultidnsToken normalise it with a scheme and a trailing slash before
     * the network calls append their paths. auth and status keep the last user-info values read by
     * fetchuserinfo, and name is the trimmed etName text. version and reqString are filled by
     * appVersionName and DEviceVersion.
     */
    String action, version, key, salt, status, reqString, serverUrl, FirstMdkey, SecondMdkey, auth, name;
    private DatabaseHandler favDBHandler;
    private Boolean saveLogin;
    String savedUsername = "", savedUrl = "", newUsername = "", newUrl = "";

    long upgradeDate = -1;
    String urls = "";
    String nextDueDate = "";
    long currentDate = -1;
    private static final int TIME_INTERVAL = 2000;
    private long mBackPressed;
    private Settings mSettings;
    private String selected_language = "";
    /**
     * Queue of candidate server URLs, consumed from the front by urlRemoveFromTop. storeServerUrls
     * replaces it with a fresh list whenever it is given a non-empty comma-separated string.
     */
    ArrayList<String> serverList = new ArrayList<>();
    /**
     * Computed during field initialisation, before onCreate runs, from the current time through
     * currentDateValue.
     */
    String currentDate1 = currentDateValue();
    long dateDifference = 0;
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");

    String model = Build.MODEL;

    private SharedPreferences loginPreferencesRemember;
    private SharedPreferences loginPreferences;
    private SharedPreferences loginPreferencesAfterLogin;
    private SharedPreferences.Editor loginPreferencesEditor;
    private SharedPreferences.Editor loginPreferencesServerURlPut;
    private SharedPreferences loginPreferencesServerURl;
    private SharedPreferences loginPreferencesAfterLoginLanguage;
    private SharedPreferences loginPreferencesSharedPref_allowed_format;
    private SharedPreferences loginPreferencesSharedPref_time_format;
    private SharedPreferences loginPreferencesSharedPref_epg_channel_update;
    private SharedPreferences loginPreferencesSharedPref_epg_channel_auto_update;
    private SharedPreferences loginPreferencesSharedPref_multi_dns;
    private SharedPreferences loginPreferencesSharedPref_multi_dns_valid;
    private SharedPreferences loginPreferencesAfterLoginChannels;
    private SharedPreferences loginPreferencesAfterLoginEPG;
    private SharedPreferences loginPreferencesUpgradeDate;
    private SharedPreferences loginPreferencesSharedPref_auto_start;
    private SharedPreferences.Editor loginPrefsEditorUpgaradeDate;
    private SharedPreferences.Editor loginPrefsEditorBeforeLogin;
    private SharedPreferences.Editor loginPrefsEditor_fomat;
    private SharedPreferences.Editor loginPrefsEditor_timefomat;
    private SharedPreferences.Editor loginPrefsEditor_epgchannelupdate;
    private SharedPreferences.Editor loginPrefsEditor_epgchannelautoupdate;
    private SharedPreferences.Editor loginPrefsEditor_multi_dns;
    private SharedPreferences.Editor loginPrefsEditor_multi_dns_valid;
    private SharedPreferences.Editor loginPrefsEditorChannels;
    private SharedPreferences.Editor loginPrefsEditorEPG;
    private SharedPreferences.Editor loginPrefsEditorAutoStart;
    private MultiUserDBHandler multiuserdbhandler;
    private SharedPreferences sharedPrefMultiDNSServe;
    private SharedPreferences.Editor sharedPrefMultiDNSServeEditor;

    private ActivationPresenter activationPresenter;


    /**
     * Order matters here. setContentView must come before ButterKnife.bind.
     * loginPreferencesRemember must be set before initialize, which opens an editor on it.
     * createLayout must run before initialize because setTVLayout is where emailIdET, passwordET,
     * etName and serverURLET are created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = LoginActivityOneStream.this;
        super.onCreate(savedInstanceState);

        // The screen type chooses between the TV and mobile layouts. The same value later decides
        // initial focus and whether the login-from-mobile-app entry is shown.
        mSettings = new Settings(context);
        String screenType = mSettings.getScreenType();
        if (screenType.equals(AppConst.SCREEN_TYPE_TV)) {
            setContentView(R.layout.login_new_tv);
        } else {
            setContentView(R.layout.login_new);
        }
        ButterKnife.bind(this);

        // These calls fill version, reqString and Globals.RandomNumber only when this AppConst
        // flag is false.
        if (!AppConst.k12ee43cdsaceew32ljhlk1312c3c2DQff) {
            appVersionName();
            DEviceVersion();
            getDeviceName();
            GetRandomNumber();
        }
        // Backs the remembered-credentials editor that startLogin writes to. It must exist before
        // initialize calls edit() on it.
        loginPreferencesRemember = getSharedPreferences("sharedprefremberme", 0);
        createLayout();
        initialize();
        changeStatusBarColor();

        // Defaults to English when no language has been saved. Only an Arabic choice right-aligns
        // the password text.
        selected_language = context.getSharedPreferences("selected_language", 0).getString("selected_language", "English");
        if (selected_language.equalsIgnoreCase("Arabic")) {
            passwordET.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
            passwordET.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }


        // On TV layouts the first field of the mode gets initial focus and the
        // login-from-mobile-app entry is shown. On mobile that entry is hidden, and the focus
        // wiring below checks its visibility before linking it.
        if (AppConst.MultiDNS_And_MultiUser) {
            if (screenType.equals(AppConst.SCREEN_TYPE_TV)) {
                etName.requestFocus();
                rl_login_from_mobile_app.setVisibility(View.VISIBLE);
            } else {
                rl_login_from_mobile_app.setVisibility(View.GONE);
            }
        } else {
            if (screenType.equals(AppConst.SCREEN_TYPE_TV)) {
                emailIdET.requestFocus();
                rl_login_from_mobile_app.setVisibility(View.VISIBLE);
            } else {
                rl_login_from_mobile_app.setVisibility(View.GONE);
            }
        }

        // All four buttons share one focus-listener class, which chooses its visual change from
        // each view's tag.
        rl_connect_vpn.setOnFocusChangeListener(new OnFocusChangeAccountListener(rl_connect_vpn));
        rl_list_users.setOnFocusChangeListener(new OnFocusChangeAccountListener(rl_list_users));
        rl_login_from_mobile_app.setOnFocusChangeListener(new OnFocusChangeAccountListener(rl_login_from_mobile_app));
        rl_bt_submit.setOnFocusChangeListener(new OnFocusChangeAccountListener(rl_bt_submit));

        // D-pad focus map. In multi-DNS mode the submit button leads left to the user list, and
        // otherwise to the VPN button. The mobile-app entry is added to the up/down/right chain
        // only when it is visible, so a hidden entry is never made a focus target.
        if (AppConst.MultiDNS_And_MultiUser) {
            rl_bt_submit.setNextFocusLeftId(R.id.rl_list_users);
            if (rl_login_from_mobile_app != null) {
                if (rl_login_from_mobile_app.getVisibility() == View.VISIBLE) {
                    rl_list_users.setNextFocusDownId(R.id.rl_login_from_mobile_app);
                    rl_connect_vpn.setNextFocusDownId(R.id.rl_login_from_mobile_app);

                    rl_login_from_mobile_app.setNextFocusRightId(R.id.rl_bt_submit);
                    rl_login_from_mobile_app.setNextFocusUpId(R.id.rl_connect_vpn);
                }
            }

            if (AppConst.k12ee43cdsaceew32ljhlk1312c3c2DQff) {
                if (serverURLET != null) {
                    serverURLET.setNextFocusLeftId(R.id.rl_list_users);
                }
            }
        } else {
            rl_bt_submit.setNextFocusLeftId(R.id.rl_connect_vpn);
            if (rl_login_from_mobile_app != null) {
                if (rl_login_from_mobile_app.getVisibility() == View.VISIBLE) {
                    rl_connect_vpn.setNextFocusDownId(R.id.rl_login_from_mobile_app);
                    rl_login_from_mobile_app.setNextFocusUpId(R.id.rl_connect_vpn);

                    rl_connect_vpn.setNextFocusDownId(R.id.rl_login_from_mobile_app);
                    rl_login_from_mobile_app.setNextFocusRightId(R.id.rl_bt_submit);
                    rl_login_from_mobile_app.setNextFocusUpId(R.id.rl_connect_vpn);
                }
            }
        }

        if (AppConst.MultiDNS_And_MultiUser) {
            rl_connect_vpn.setNextFocusRightId(R.id.rl_list_users);
        } else {
            rl_connect_vpn.setNextFocusRightId(R.id.rl_bt_submit);
        }

        rl_list_users.setNextFocusRightId(R.id.rl_bt_submit);

        UtilsMethods.Block_SpaceInEditText(passwordET);

        // Only the username field gets the surrogate-blocking filter. passwordET is passed to
        // UtilsMethods.Block_SpaceInEditText instead.
        emailIdET.setFilters(new InputFilter[]{EMOJI_FILTER});
        // Auto-login: an intent with action login_perform refills the fields from
        // SharepreferenceDBHandler and clicks submit in code. In multi-DNS mode the name is preset
        // to Free Trial so checkFields does not stop on an empty name. This has to come after
        // initialize, because the click handler uses the preference objects that initialize
        // creates.
        Intent intent = getIntent();
        action = intent.getAction();
        if (action != null && action.equalsIgnoreCase("login_perform")) {
            emailIdET.setText(SharepreferenceDBHandler.getUserName(context));
            passwordET.setText(SharepreferenceDBHandler.getUserPassword(context));
            if (AppConst.MultiDNS_And_MultiUser) {
                etName.setText("Free Trial");
            }
            rl_bt_submit.performClick();
        }

    }

    /**
     * Creates the input fields through setTVLayout and attaches every click handler. The handlers
     * use preference objects that initialize creates later, so the first click must come after
     * initialize. The auto-login performClick in onCreate keeps to that order.
     */
    public void createLayout() {
        setTVLayout();

        rl_connect_vpn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the global VPNLOGIN flag and stores login as the login type before opening
                // ProfileActivity with typeid login.
                AppConst.VPNLOGIN = true;
                SharepreferenceDBHandler.setTypeLogin("login", LoginActivityOneStream.this.context);
                Intent intent = new Intent(context, ProfileActivity.class);
                intent.putExtra("typeid", "login");
                startActivity(intent);
            }
        });

        // Copies the trimmed field values and opens a fresh editor on loginPrefsserverurl. submit
        // then repeats both steps before it validates the fields.
        rl_bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                username = emailIdET.getText().toString().trim();
                password = passwordET.getText().toString().trim();
                name = etName.getText().toString().trim();
                loginPreferencesServerURlPut = loginPreferencesServerURl.edit();
                submit();
            }
        });
        rl_list_users.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startMutiUSerActivity();
            }
        });
        rl_login_from_mobile_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartFirebaseRegisterDeviceActivity();
            }
        });

        // The free-trial button is shown or hidden once, from AppConst.GET_FREETRIAL, when the
        // layout is built.
        if (AppConst.GET_FREETRIAL) {
            btn_free_trail.setVisibility(View.VISIBLE);
        } else {
            btn_free_trail.setVisibility(View.GONE);
        }

        btn_free_trail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivityOneStream.this, FreeTrailActivity.class);
                startActivity(intent);
            }
        });

        // Flips the global CODE_ACTIVATOR mode and rebuilds the screen through initialize, which
        // switches between activation-code and username/password fields. The flag is static in
        // AppConst, so the chosen mode outlives this activity instance.
        link_transform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConst.CODE_ACTIVATOR) {
                    AppConst.CODE_ACTIVATOR = false;
                    initialize();
                } else {
                    AppConst.CODE_ACTIVATOR = true;
                    initialize();
                }

            }
        });
    }

    /**
     * Synchronous form POST that returns the parsed JSON body, or null when the status is not 200
     * or any step throws. It blocks on the network, so Android refuses it on the main thread.
     * Parameters are URL-encoded as UTF-8 and joined with &, in the map's iteration order; for
     * example, {a="x y", b=1} becomes a=x+y&b=1.
     */
    public JSONObject post(String urlS, Map<String, Object> params) {
        BufferedReader in = null;
        JSONObject jsonObject = null;

        try {
            URL url1 = new URL(urlS);
            StringBuilder postData = new StringBuilder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                if (postData.length() != 0) postData.append('&');
                postData.append(URLEncoder.encode(param.getKey(), "UTF-8"));
                postData.append('=');
                postData.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
            byte[] postDataBytes = postData.toString().getBytes("UTF-8");

            // Connect timeout is 8000 ms. The body is written out before the response code is
            // requested.
            HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
            conn.setRequestProperty("Content-Type", "@FormUrlEncoded");
            conn.setConnectTimeout(8000);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.getOutputStream().write(postDataBytes);
            conn.connect();

            // Only a 200 response is read. Its lines are concatenated without separators before
            // JSON parsing, and any other status leaves jsonObject null.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                in = new BufferedReader(new InputStreamReader((conn.getInputStream())));
                StringBuilder sb = new StringBuilder();
                String output;
                while ((output = in.readLine()) != null) {
                    sb.append(output);
                }
                jsonObject = new JSONObject(sb.toString());
            }
            conn.disconnect();
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        return jsonObject;
    }

    /**
     * First step of a server attempt: posts the typed credentials to serverUrl plus
     * play/b2c/v1/auth. A non-empty auth_token stores this server as the node, stores the token,
     * and moves on to fetchuserinfo. An empty token, a missing auth_token key (JSONException) or a
     * network error all move on to the next candidate through urlRemoveFromTop with the same list.
     */
    private void submitOneStreamToken(ArrayList<String> urlArrayList) {
        // SERVER_URL_FOR_MULTI_USER is set to the current candidate before each request. The
        // multi-user row written after a successful check therefore records the server being tried
        // at that moment.
        AppConst.SERVER_URL_FOR_MULTI_USER = serverUrl;
        AndroidNetworking.post(serverUrl + "play/b2c/v1/auth")
                .addBodyParameter("username", username)
                .addBodyParameter("password", password)
                .addHeaders("Content-Type", "FormUrlEncoded").setPriority(Priority.MEDIUM).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String auth_token = response.getString("auth_token");
                    // An empty token counts as a failed server, exactly like a network error.
                    if (auth_token.isEmpty()) {
                        Log.e("AUTHAPI", "AUTHTOKEN IS EMPTY");
                        urlRemoveFromTop(urlArrayList);
                    } else {
                        SharepreferenceDBHandler.setFirebaseOneStreamNode(serverUrl, context);
                        SharepreferenceDBHandler.setOneStreamToken(auth_token, context);
                        // Passes the serverList field, not the parameter. In the chain started by
                        // storeServerUrls, both are the same list object, which is consumed in
                        // place.
                        fetchuserinfo(serverList);
                    }

                } catch (Exception e) {
                    urlRemoveFromTop(urlArrayList);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ANError anError) {
                urlRemoveFromTop(urlArrayList);
            }
        });
    }

    /**
     * Second step: reads user-info for the stored token. The server counts as accepted only when
     * user_info.auth parses to a non-zero integer and status is exactly Active. Any other outcome,
     * a JSONException or a request error moves on to the next candidate URL. On acceptance the
     * account is written to loginPrefs and loginprefsmultiuser, first-run defaults are set, the
     * user is registered in the multi-user database, and ImportOneStreamActivity opens.
     */
    private void fetchuserinfo(ArrayList<String> urlArrayList) {
        String onestreamToken = SharepreferenceDBHandler.getOneStreamToken(context);
        // The app type is set before the request, so it is already set even when this server is
        // later rejected.
        SharepreferenceDBHandler.setCurrentAPPType("onestream_api", context);
        AppConst.SERVER_URL_FOR_MULTI_USER = serverUrl;
        AndroidNetworking.get(serverUrl + "play/b2c/v1/user-info?token=" + onestreamToken).setPriority(Priority.MEDIUM).build()

                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("AUTH_API", String.valueOf(response));
                        try {
                            // urlListDataShow set to true means reject this server and try the
                            // next one. Each missing or failing check below sets it.
                            boolean urlListDataShow = false;
                            if (response != null) {
                                JSONObject responseObject = new JSONObject(String.valueOf(response));
                                JSONObject userInfoObject = responseObject.getJSONObject("user_info");
                                if (userInfoObject != null) {
                                    auth = userInfoObject.getString("auth");
                                    // auth arrives as a string. For example, "1" or "2" passes
                                    // this check and "0" fails it.
                                    if (auth != null && Integer.valueOf(auth) != 0) {
                                        status = userInfoObject.getString("status");
                                        if (status != null && status.equals("Active")) {
                                            urlListDataShow = false;
                                        } else {
                                            urlListDataShow = true;
                                        }
                                    } else {
                                        urlListDataShow = true;
                                    }
                                } else {
                                    urlListDataShow = true;
                                }
                            } else {
                                urlListDataShow = true;
                            }

                            if (urlListDataShow) {
                                urlRemoveFromTop(urlArrayList);
                            } else {

                                // Dismisses the spinner once the server is accepted. The second
                                // call before navigation relies on onFinish tolerating repeated
                                // calls.
                                onFinish();
                                JSONObject responseObject = new JSONObject(String.valueOf(response));
                                JSONObject userInfoObject = responseObject.getJSONObject("user_info");
                                // Each getString throws JSONException when its key is missing,
                                // which jumps to the catch and on to the next URL even after auth
                                // succeeded. Mapping of locals to response keys: auth1 holds
                                // expire_at, status1 holds active_connections, exp_date holds
                                // created_at, and is_trial holds max_connections. They are stored
                                // below under expDate, activeCons, createdAt and maxConnections.
                                String username1 = userInfoObject.getString("username");
                                userInfoObject.getString("message");
                                String auth1 = userInfoObject.getString("expire_at");
                                String status1 = userInfoObject.getString("active_connections");
                                String exp_date = userInfoObject.getString("created_at");
                                String is_trial = userInfoObject.getString("max_connections");


                                // These reads store nothing. Their only effect is that a missing
                                // allowed_output_formats, server_info or time_now key sends the
                                // parse to the catch.
                                userInfoObject.getJSONArray("allowed_output_formats");
                                JSONObject serverInfoObject = responseObject.getJSONObject("server_info");
                                serverInfoObject.getString("time_now");
                                String timezone = serverInfoObject.getString("timezone");


                                if (status.equals("Active")) {

                                    String serverURL = context.getSharedPreferences("loginPrefsserverurl", 0).getString(AppConst.LOGIN_PREF_SERVER_URL_MAG, "");
                                    serverURL = serverURL.toLowerCase();


                                    // loginPrefs receives the session's account details. The
                                    // password stored is the typed value, not one taken from the
                                    // response.
                                    SharedPreferences.Editor loginPrefsEditor = getSharedPreferences("loginPrefs", 0).edit();
                                    loginPrefsEditor.putString("username", username1);
                                    loginPrefsEditor.putString("password", password);
                                    loginPrefsEditor.putString("auth", auth);
                                    loginPrefsEditor.putString("status", status);
                                    loginPrefsEditor.putString("expDate", auth1);
                                    loginPrefsEditor.putString("activeCons", status1);

                                    loginPrefsEditor.putString("createdAt", exp_date);
                                    loginPrefsEditor.putString("maxConnections", is_trial);

                                    loginPrefsEditor.putString("serverTimeZone", timezone);
                                    loginPrefsEditor.apply();

                                    // First-run defaults: each of these preferences is written
                                    // only when it is empty, so a user's earlier choice survives a
                                    // new login. full_epg in auto_start, by contrast, is set to
                                    // true on every login.
                                    loginPreferencesSharedPref_allowed_format = context.getSharedPreferences("allowedFormat", 0);
                                    loginPreferencesSharedPref_time_format = context.getSharedPreferences("timeFormat", 0);
                                    loginPreferencesSharedPref_epg_channel_update = context.getSharedPreferences("epgchannelupdate", 0);
                                    loginPreferencesAfterLoginChannels = context.getSharedPreferences("automation_channels", 0);
                                    loginPreferencesAfterLoginEPG = context.getSharedPreferences("automation_epg", 0);

                                    loginPrefsEditor_fomat = loginPreferencesSharedPref_allowed_format.edit();
                                    loginPrefsEditor_timefomat = loginPreferencesSharedPref_time_format.edit();
                                    loginPrefsEditor_epgchannelupdate = loginPreferencesSharedPref_epg_channel_update.edit();
                                    loginPrefsEditorChannels = loginPreferencesAfterLoginChannels.edit();
                                    loginPrefsEditorEPG = loginPreferencesAfterLoginEPG.edit();

                                    loginPreferencesSharedPref_auto_start = context.getSharedPreferences("auto_start", 0);
                                    loginPrefsEditorAutoStart = loginPreferencesSharedPref_auto_start.edit();
                                    if (loginPrefsEditorAutoStart != null) {
                                        loginPrefsEditorAutoStart.putBoolean("full_epg", true);
                                        loginPrefsEditorAutoStart.apply();
                                    }

                                    if (loginPreferencesAfterLoginChannels.getString("automation_channels", "").equals("")) {
                                        loginPrefsEditorChannels.putString("automation_channels", "checked");
                                        loginPrefsEditorChannels.apply();
                                    }

                                    if (loginPreferencesAfterLoginEPG.getString("automation_epg", "").equals("")) {
                                        loginPrefsEditorEPG.putString("automation_epg", "checked");
                                        loginPrefsEditorEPG.apply();
                                    }

                                    // Cleared on every successful login through this path.
                                    AppConst.FROM_MULTIUSER_TO_LOGIN = false;

                                    if (loginPreferencesSharedPref_allowed_format.getString("allowedFormat", "").equals("")) {
                                        loginPrefsEditor_fomat.putString("allowedFormat", "ts");

                                        loginPrefsEditor_fomat.apply();
                                    }

                                    // Because the lookup default is DefaultTimeFormat, an absent
                                    // key does not read as empty. Only a stored empty string is
                                    // replaced.
                                    if (loginPreferencesSharedPref_time_format.getString("timeFormat", AppConst.DefaultTimeFormat).equals("")) {
                                        loginPrefsEditor_timefomat.putString("timeFormat", AppConst.DefaultTimeFormat);

                                        loginPrefsEditor_timefomat.apply();
                                    }

                                    if (loginPreferencesSharedPref_epg_channel_update.getString("epgchannelupdate", "").equals("")) {
                                        loginPrefsEditor_epgchannelupdate.putString("epgchannelupdate", "all");

                                        loginPrefsEditor_epgchannelupdate.apply();
                                    }

                                    // Adds the user to the multi-user database only when
                                    // checkregistration reports no match. Either way, the session
                                    // preferences and user id below are still written, so an
                                    // existing account still logs in.
                                    multiuserdbhandler = new MultiUserDBHandler(context);
                                    if (!(multiuserdbhandler.checkregistration(name, username1, password, serverUrl, "onestream_api", serverUrl, ""))) {
                                        multiuserdbhandler.addmultiusers(name, username1, password, AppConst.SERVER_URL_FOR_MULTI_USER, "", "onestream_api");
                                        Toast.makeText(context, getResources().getString(R.string.logged_in), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(context, "User Already Exist", Toast.LENGTH_SHORT).show();

                                    }


                                    SharedPreferences loginprefsmultiuser = context.getSharedPreferences("loginprefsmultiuser", 0);
                                    SharedPreferences.Editor loginprefsmultiuserEdit = loginprefsmultiuser.edit();
                                    loginprefsmultiuserEdit.putString("name", name);
                                    loginprefsmultiuserEdit.putString("username", username1);
                                    loginprefsmultiuserEdit.putString("password", password);
                                    loginprefsmultiuserEdit.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverUrl);
                                    loginprefsmultiuserEdit.putString("expDate", auth1);

                                    loginprefsmultiuserEdit.apply();
                                    // The user id is looked up with the same name, username,
                                    // password and server values that checkregistration used, then
                                    // saved through SharepreferenceDBHandler.
                                    if (context != null)
                                        SharepreferenceDBHandler.setUserID(multiuserdbhandler.getAutoIdLoggedInUser(name, username1, password, serverUrl, "onestream_api", serverUrl, ""), context);

                                    onFinish();
                                    // Unlike the LoginCallback paths, this path does not call
                                    // finish, so the login screen stays on the back stack under
                                    // the import screen.
                                    Intent intent = new Intent(getApplicationContext(), ImportOneStreamActivity.class);

                                    startActivity(intent);
                                } else {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.invalid_status) + status, Toast.LENGTH_SHORT).show();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            urlRemoveFromTop(urlArrayList);
                        }

                    }

                    // Shows the invalid-details toast for each failing server and then tries the
                    // next one, so a single attempt can show several toasts.
                    @Override
                    public void onError(ANError anError) {
                        Log.e("INFO_API", String.valueOf(anError));
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.invalid_details), Toast.LENGTH_SHORT).show();
                        urlRemoveFromTop(urlArrayList);
                    }
                });

    }

    /**
     * Creates the four EditTexts in code and adds each to its bound container. It gives them fixed
     * ids 101 to 104 that the focus links refer to: passwordET's down goes to 104, the server URL
     * field, and its up goes to 102, the username field. The server URL field is built only when
     * the AppConst flag k12ee43cdsaceew32ljhlk1312c3c2DQff is true, so otherwise serverURLET stays
     * null.
     */
    private void setTVLayout() {


        etName = new EditText(this);
        LinearLayout.LayoutParams layoutParamsname =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        etName.setPaddingRelative(35, 0, 35, 0);
        etName.setLayoutParams(layoutParamsname);
        etName.setHint(getResources().getString(R.string.your_name));
        etName.setHintTextColor(getResources().getColor(R.color.white));
        etName.setHintTextColor(Color.WHITE);

        // Left on the d-pad leads to the side button that exists in the current mode: the user
        // list in multi-DNS mode and the VPN button otherwise. The same rule is repeated for each
        // field below.
        if (AppConst.MultiDNS_And_MultiUser)
            etName.setNextFocusLeftId(R.id.rl_list_users);
        else
            etName.setNextFocusLeftId(R.id.rl_connect_vpn);
        etName.setTextSize(22);
        etName.setId(101);
        etName.setBackground(getResources().getDrawable(R.drawable.selector_login_fields));
        etName.setFocusable(true);
        etName.setTypeface(Typeface.SANS_SERIF);
        etName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT);
        rl_name.addView(etName);

        emailIdET = new EditText(this);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        emailIdET.setPaddingRelative(35, 0, 35, 0);
        emailIdET.setLayoutParams(layoutParams);
        // With ACT_TRIAL, the surrounding container is centred vertically. The field itself is not
        // changed.
        if (AppConst.ACT_TRIAL) {

            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        }
        emailIdET.setHint(getResources().getString(R.string.username));
        emailIdET.setHintTextColor(getResources().getColor(R.color.white));
        emailIdET.setHintTextColor(Color.WHITE);
        emailIdET.setTextSize(22);
        emailIdET.setId(102);
        if (AppConst.MultiDNS_And_MultiUser)
            emailIdET.setNextFocusLeftId(R.id.rl_list_users);
        else
            emailIdET.setNextFocusLeftId(R.id.rl_connect_vpn);

        emailIdET.setFocusable(true);
        emailIdET.setBackground(getResources().getDrawable(R.drawable.selector_login_fields));
        emailIdET.setTypeface(Typeface.SANS_SERIF);
        emailIdET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT);

        rl_email.addView(emailIdET);

        passwordET = new EditText(this);
        LinearLayout.LayoutParams layoutParampasswprd =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        passwordET.setPaddingRelative(35, 0, 35, 0);
        passwordET.setLayoutParams(layoutParampasswprd);
        passwordET.setHint(getResources().getString(R.string.password));
        passwordET.setHintTextColor(getResources().getColor(R.color.white));
        passwordET.setHintTextColor(Color.WHITE);
        passwordET.setTextSize(22);
        passwordET.setId(103);
        if (AppConst.MultiDNS_And_MultiUser)
            passwordET.setNextFocusLeftId(R.id.rl_list_users);
        else
            passwordET.setNextFocusLeftId(R.id.rl_connect_vpn);

        passwordET.setBackground(getResources().getDrawable(R.drawable.selector_login_fields));
        passwordET.setFocusable(true);
        passwordET.setTypeface(Typeface.SANS_SERIF);
        // Starts masked. eyepass switches between this input type and the visible-password
        // variant.
        passwordET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        rl_password.addView(passwordET);

        // Gives the eye icon id 110 and points its up and down focus at the username field (102)
        // and the server URL field (104). These match passwordET, so the icon sits in the same
        // vertical focus chain as the field beside it.
        eyepass.setId(110);
        eyepass.setFocusable(true);
        passwordET.setNextFocusDownId(104);
        passwordET.setNextFocusUpId(102);
        eyepass.setNextFocusDownId(104);
        eyepass.setNextFocusUpId(102);
        eyepass.setBackground(getResources().getDrawable(R.drawable.selector_login_fields));
        eyepass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap swaps the input type and the icon. From -1 it shows the password and
                // moves click to 0, and from 0 it masks the password again and moves click back to
                // -1.
                if (click == -1) {
                    passwordET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    eyepass.setImageResource(R.drawable.showpassword);
                    click++;
                } else {
                    click--;
                    passwordET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    eyepass.setImageResource(R.drawable.hidepassword);
                }

            }
        });
        // The server URL field exists only under this flag. The focus handling and checkFields
        // test the same flag before touching it.
        if (AppConst.k12ee43cdsaceew32ljhlk1312c3c2DQff) {
            serverURLET = new EditText(this);
            LinearLayout.LayoutParams layoutParamsServerUrl =
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);

            serverURLET.setPaddingRelative(35, 0, 35, 0);
            serverURLET.setLayoutParams(layoutParamsServerUrl);
            serverURLET.setHint(getResources().getString(R.string.serverurl));
            serverURLET.setHintTextColor(getResources().getColor(R.color.white));
            serverURLET.setHintTextColor(Color.WHITE);
            serverURLET.setTextSize(22);
            serverURLET.setId(104);
            serverURLET.setBackground(getResources().getDrawable(R.drawable.selector_login_fields));
            serverURLET.setFocusable(true);
            serverURLET.setTypeface(Typeface.SANS_SERIF);
            serverURLET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT);

            rl_server_url.addView(serverURLET);
        }

        // Initial focus goes to the first field of the mode: the name in multi-DNS mode and the
        // username otherwise.
        if (AppConst.MultiDNS_And_MultiUser) {
            etName.requestFocus();
            etName.requestFocusFromTouch();
        } else {
            emailIdET.requestFocus();
            emailIdET.requestFocusFromTouch();
        }

    }


    /**
     * Key code 19 is consumed on key-up and goes no further. Every other key goes to the
     * superclass.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case 19: {

                return true;
            }

            default: {


                return super.onKeyUp(keyCode, event);
            }
        }


    }

    /**
     * This Method is used to Change the Status Bar Color
     */
    private void changeStatusBarColor() {

        Window window = getWindow();

        // From API 19 the translucent-status flag is cleared so that the colour set below shows.
        // Setting the colour needs API 21 and also requires the system-bar-background flag added
        // before it.
        if (Build.VERSION.SDK_INT >= 19) {

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if (Build.VERSION.SDK_INT >= 21) {

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        }

        if (Build.VERSION.SDK_INT >= 21) {

            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
    }

    /**
     * With an M3U line active, a single back press leaves at once. Otherwise, the first press only
     * arms doubleBackToExitPressedOnce and shows a toast, and a second press within 2000 ms
     * performs the normal back. After that delay the flag resets and the cycle starts again.
     */
    @Override
    public void onBackPressed() {

        if (AppConst.M3U_LINE_ACTIVE) {
            super.onBackPressed();
            return;
        }

        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        // A failure to show the toast is ignored, so the flag is still armed.
        try {
            Toast.makeText(this, getResources().getString(R.string.press_back_to_exit), Toast.LENGTH_SHORT).show();
        } catch (Exception ignored) {
        }

        // The Handler is created on the UI thread, where onBackPressed runs, so the reset also
        // runs on the main looper.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;

            }
        }, 2000);
    }

    /**
     * Recomputes the screen for the current mode and recreates its helpers. It runs from onCreate
     * and again each time link_transform toggles CODE_ACTIVATOR. There are three results:
     * activation code only (password and server URL hidden), multi-DNS with name, username,
     * password and optional server URL, and plain username/password. It also builds the progress
     * dialog, the LoginPresenter and all SharedPreferences editors, then calls loginCheck. Only a
     * missing resource is caught.
     */
    private void initialize() {
        try {

            context = LoginActivityOneStream.this;
            multiuserdbhandler = new MultiUserDBHandler(context);
            liveStreamDBHandler = new LiveStreamDBHandler(context);
            if (AppConst.ACT_TRIAL) {
                link_transform.setVisibility(View.VISIBLE);
            }
            if (AppConst.MultiDNS_And_MultiUser)
                link_transform.setNextFocusLeftId(R.id.rl_list_users);
            else
                link_transform.setNextFocusLeftId(R.id.rl_connect_vpn);

            // Activation mode reuses emailIdET for the code, so its text becomes username in
            // submit and the stored activation code in startLogin.
            if (AppConst.CODE_ACTIVATOR) {
                emailIdET.setHint(null);
                emailIdET.setHint("");
                link_transform.setText(getResources().getString(R.string.with_act_code));
                loginTV.setText(getResources().getString(R.string.enter_act_code));
                rl_server_url.setVisibility(View.GONE);
                password_full.setVisibility(View.GONE);
                emailIdET.setVisibility(View.GONE);
                emailIdET.setVisibility(View.VISIBLE);
                emailIdET.setHint(getResources().getString(R.string.act_code));
                tv_add_user.setText(getResources().getString(R.string.code_act));
                if (AppConst.MultiDNS_And_MultiUser) {
                    rl_name.setVisibility(View.VISIBLE);
                } else {
                    rl_name.setVisibility(View.GONE);
                }
                // The user-list button appears when multi-user mode is active together with
                // multi-DNS, or when an M3U line is active. The multi-DNS branch below repeats the
                // same rule.
                if (AppConst.MULTIUSER_ACTIVE && AppConst.MultiDNS_And_MultiUser) {
                    rl_list_users.setVisibility(View.VISIBLE);
                }
                else if (AppConst.M3U_LINE_ACTIVE) {
                    rl_list_users.setVisibility(View.VISIBLE);
                }
                else {
                    rl_list_users.setVisibility(View.GONE);
                }
            } else {
                if (AppConst.MultiDNS_And_MultiUser) {
                    emailIdET.setHint(null);
                    emailIdET.setHint("");

                    link_transform.setText(getResources().getString(R.string.with_user_pass));
                    tv_add_user.setText(getResources().getString(R.string.add_user));
                    emailIdET.setVisibility(View.GONE);
                    emailIdET.setVisibility(View.VISIBLE);
                    emailIdET.setHint(getResources().getString(R.string.username));
                    password_full.setVisibility(View.VISIBLE);
                    rl_name.setVisibility(View.VISIBLE);
                    if (AppConst.k12ee43cdsaceew32ljhlk1312c3c2DQff) {
                        rl_server_url.setVisibility(View.VISIBLE);
                    } else {
                        rl_server_url.setVisibility(View.GONE);
                    }
                    if (AppConst.MULTIUSER_ACTIVE && AppConst.MultiDNS_And_MultiUser) {
                        rl_list_users.setVisibility(View.VISIBLE);
                    }else if (AppConst.M3U_LINE_ACTIVE) {
                        rl_list_users.setVisibility(View.VISIBLE);
                    } else {
                        rl_list_users.setVisibility(View.GONE);
                    }
                }
                else {
                    emailIdET.setHint(null);
                    emailIdET.setHint("");
                    link_transform.setText(getResources().getString(R.string.with_user_pass));
                    loginTV.setText(getResources().getString(R.string.credential_detail));
                    emailIdET.setVisibility(View.GONE);
                    emailIdET.setVisibility(View.VISIBLE);
                    password_full.setVisibility(View.VISIBLE);
                    emailIdET.setHint(getResources().getString(R.string.username));
                    tv_add_user.setText(getResources().getString(R.string.submit));
                    rl_server_url.setVisibility(View.GONE);
                    rl_name.setVisibility(View.GONE);
                    rl_list_users.setVisibility(View.GONE);
                }

            }
            // Clears errors left by checkFields, so that switching modes does not leave a message
            // on a field.
            etName.setError(null);
            emailIdET.setError(null);
            passwordET.setError(null);

            favDBHandler = new DatabaseHandler(context);

            // The progress dialog cannot be cancelled by touch or back, so it stays until some
            // path calls onFinish. Its message depends on the mode and on whether the action field
            // is login_perform.
            if (context != null) {
                progressDialog = new ProgressDialog(context);
                if (action != null && action.equalsIgnoreCase("login_perform")) {
                    progressDialog.setMessage("Auto Login");
                } else {
                    if (AppConst.CODE_ACTIVATOR) {
                        progressDialog.setMessage("");
                        progressDialog.setMessage(getResources().getString(R.string.please_wait_act));
                    } else {
                        progressDialog.setMessage("");
                        progressDialog.setMessage(getResources().getString(R.string.please_wait));
                    }
                }

                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            }

            // Seeds username and password from the fields. submit reads them again, trimmed,
            // before each attempt.
            username = emailIdET.getText().toString();
            password = passwordET.getText().toString();

            loginPresenter = new LoginPresenter(this, context);

            loginPreferences = getSharedPreferences("sharedPreference", 0);
            loginPreferencesAfterLogin = getSharedPreferences("loginPrefs", 0);

            loginPreferencesAfterLoginLanguage = getSharedPreferences("selected_language", 0);
            // loginPrefsserverurl holds the server currently being tried, under
            // LOGIN_PREF_SERVER_URL_MAG. OneStreamvalidateloginmultidnsToken reads it back from
            // there.
            loginPreferencesServerURl = getSharedPreferences("loginPrefsserverurl", 0);
            loginPreferencesServerURlPut = loginPreferencesServerURl.edit();

            loginPreferencesUpgradeDate = getSharedPreferences("upgradeDatePref", 0);
            loginPrefsEditorUpgaradeDate = loginPreferencesUpgradeDate.edit();

            loginPrefsEditorBeforeLogin = loginPreferencesRemember.edit();
            loginPreferencesEditor = loginPreferences.edit();
            loginPreferencesSharedPref_multi_dns = getSharedPreferences("multiDNS", 0);
            loginPrefsEditor_multi_dns = loginPreferencesSharedPref_multi_dns.edit();
            loginPreferencesSharedPref_multi_dns_valid = getSharedPreferences("multiDNSValid", 0);
            loginPrefsEditor_multi_dns_valid = loginPreferencesSharedPref_multi_dns_valid.edit();
            sharedPrefMultiDNSServe = getSharedPreferences("serverUrlDNS", 0);
            // In multi-DNS mode the username and password fields start empty each time the mode is
            // rebuilt.
            if (AppConst.MultiDNS_And_MultiUser) {
                emailIdET.setText("");
                passwordET.setText("");
            }

            // Runs last, so the dialog it may dismiss already exists.
            loginCheck();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }


    }

    /**
     * Moves focus to the first field of the mode and dismisses any open progress dialog. Any
     * exception is swallowed.
     */
    public void loginCheck() {
        try {
            if (AppConst.MultiDNS_And_MultiUser) {
                etName.requestFocus();
                etName.requestFocusFromTouch();
                onFinish();
            } else {
                emailIdET.requestFocus();
                emailIdET.requestFocusFromTouch();


                onFinish();
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Calls Utils.appResume and Utils.redirectToMaintainance on every resume, including the return
     * from screens opened here, then applies a fade transition.
     */
    @Override
    public void onResume() {
        super.onResume();

        Utils.appResume(context);

        Utils.redirectToMaintainance(context);

        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);

    }

    /**
     * Shows the spinner. Every completion or failure path later closes it through onFinish.
     */
    public void atStart() {

        if (progressDialog != null)
            progressDialog.show();

    }

    /**
     * Exceptions from dismiss are swallowed. The many paths that call onFinish more than once, or
     * after the window is gone, therefore do not throw from here.
     */
    public void onFinish() {

        try {
            if (progressDialog != null)

                progressDialog.dismiss();
        } catch (Exception ignored) {
        }

    }

    /**
     * Shows the message only when a context exists and the message is non-empty.
     */
    public void onFailed(String message) {
        if (context != null && !message.isEmpty()) {
            Utils.showToast(context, message);
        }
    }

    /**
     * Handles a single-server LoginCallback. The user must have auth 1 and status exactly Active.
     * On success it stores the account and server details in loginPrefs, applies the same
     * first-run defaults as fetchuserinfo, registers the user in the multi-user database, opens
     * ImportOneStreamActivity and finishes. Each failed check dismisses the spinner and shows a
     * toast for that check.
     */
    public void validateLogin(LoginCallback loginCallback, String source) {

        if (context != null) {
            // A null callback or missing user info is reported as an invalid server response.
            if (loginCallback != null && loginCallback.getUserLoginInfo() != null) {
                // Auth must equal exactly 1 here, whereas fetchuserinfo accepts any non-zero
                // value.
                if (loginCallback.getUserLoginInfo().getAuth() == 1) {
                    String status = loginCallback.getUserLoginInfo().getStatus();
                    if (status.equals("Active")) {
                        String username = loginCallback.getUserLoginInfo().getUsername();
                        String password = loginCallback.getUserLoginInfo().getPassword();
                        String serverPort = loginCallback.getServerInfo().getPort();
                        String serverUrl = loginCallback.getServerInfo().getUrl();
                        String expDate = loginCallback.getUserLoginInfo().getExpDate();
                        String isTrial = loginCallback.getUserLoginInfo().getIsTrial();
                        String activeCons = loginCallback.getUserLoginInfo().getActiveCons();
                        String createdAt = loginCallback.getUserLoginInfo().getCreatedAt();
                        String maxConnections = loginCallback.getUserLoginInfo().getMaxConnections();

                        List<String> allowedFormatArrayList = loginCallback.getUserLoginInfo().getAllowedOutputFormats();
                        String serverProtocol = loginCallback.getServerInfo().getServerProtocal();
                        String httpsPort = loginCallback.getServerInfo().getHttpsPort();
                        String rtmpPort = loginCallback.getServerInfo().getRtmpPort();
                        String serverTimeZone = loginCallback.getServerInfo().getTimezone();
                        String allowedFormat = "";
                        if (allowedFormatArrayList.size() != 0) {
                            allowedFormat = allowedFormatArrayList.get(0);

                        }
                        String serverURL = context.getSharedPreferences("loginPrefsserverurl", 0).getString(AppConst.LOGIN_PREF_SERVER_URL_MAG, "");
                        serverURL = serverURL.toLowerCase();


                        SharedPreferences.Editor loginPrefsEditor = getSharedPreferences("loginPrefs", 0).edit();
                        loginPrefsEditor.putString("username", username);
                        loginPrefsEditor.putString("password", password);
                        loginPrefsEditor.putString("serverPort", serverPort);
                        loginPrefsEditor.putString("serverUrl", serverUrl);
                        loginPrefsEditor.putString("expDate", expDate);
                        loginPrefsEditor.putString("isTrial", isTrial);
                        loginPrefsEditor.putString("activeCons", activeCons);
                        loginPrefsEditor.putString("createdAt", createdAt);
                        loginPrefsEditor.putString("maxConnections", maxConnections);
                        // Server address and port are joined with a colon; for example, url abc
                        // and port 8080 are stored as abc:8080.
                        loginPrefsEditor.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverUrl + ":" + serverPort);
                        loginPrefsEditor.putString("serverProtocol", serverProtocol);
                        loginPrefsEditor.putString("serverPortHttps", httpsPort);
                        loginPrefsEditor.putString("serverPortRtmp", rtmpPort);
                        loginPrefsEditor.putString("serverTimeZone", serverTimeZone);
                        loginPrefsEditor.apply();


                        loginPreferencesSharedPref_allowed_format = context.getSharedPreferences("allowedFormat", 0);
                        loginPreferencesSharedPref_time_format = context.getSharedPreferences("timeFormat", 0);
                        loginPreferencesSharedPref_epg_channel_update = context.getSharedPreferences("epgchannelupdate", 0);
                        loginPreferencesAfterLoginChannels = context.getSharedPreferences("automation_channels", 0);
                        loginPreferencesAfterLoginEPG = context.getSharedPreferences("automation_epg", 0);

                        loginPrefsEditor_fomat = loginPreferencesSharedPref_allowed_format.edit();
                        loginPrefsEditor_timefomat = loginPreferencesSharedPref_time_format.edit();
                        loginPrefsEditor_epgchannelupdate = loginPreferencesSharedPref_epg_channel_update.edit();
                        loginPrefsEditorChannels = loginPreferencesAfterLoginChannels.edit();
                        loginPrefsEditorEPG = loginPreferencesAfterLoginEPG.edit();

                        loginPreferencesSharedPref_auto_start = context.getSharedPreferences("auto_start", 0);
                        loginPrefsEditorAutoStart = loginPreferencesSharedPref_auto_start.edit();
                        if (loginPrefsEditorAutoStart != null) {
                            loginPrefsEditorAutoStart.putBoolean("full_epg", true);
                            loginPrefsEditorAutoStart.apply();
                        }

                        if (loginPreferencesAfterLoginChannels.getString("automation_channels", "").equals("")) {
                            loginPrefsEditorChannels.putString("automation_channels", "checked");
                            loginPrefsEditorChannels.apply();
                        }

                        if (loginPreferencesAfterLoginEPG.getString("automation_epg", "").equals("")) {
                            loginPrefsEditorEPG.putString("automation_epg", "checked");
                            loginPrefsEditorEPG.apply();
                        }

                        AppConst.FROM_MULTIUSER_TO_LOGIN = false;
                        if (loginPreferencesSharedPref_allowed_format.getString("allowedFormat", "").equals("")) {
                            loginPrefsEditor_fomat.putString("allowedFormat", "ts");

                            loginPrefsEditor_fomat.apply();
                        }

                        if (loginPreferencesSharedPref_time_format.getString("timeFormat", AppConst.DefaultTimeFormat).equals("")) {
                            loginPrefsEditor_timefomat.putString("timeFormat", AppConst.DefaultTimeFormat);

                            loginPrefsEditor_timefomat.apply();
                        }

                        if (loginPreferencesSharedPref_epg_channel_update.getString("epgchannelupdate", "").equals("")) {
                            loginPrefsEditor_epgchannelupdate.putString("epgchannelupdate", "all");

                            loginPrefsEditor_epgchannelupdate.apply();
                        }

                        multiuserdbhandler = new MultiUserDBHandler(context);
                        // With the server-URL flag on, the user is stored under the typed name and
                        // the session is copied to loginprefsmultiuser. Without it, the row is
                        // stored with an empty name and is only added when missing.
                        if (AppConst.k12ee43cdsaceew32ljhlk1312c3c2DQff) {
                            if (!(multiuserdbhandler.checkregistration(name, username, password, serverUrl, "onestream_api", serverUrl, ""))) {

                                multiuserdbhandler.addmultiusers(name, username, password, AppConst.SERVER_URL_FOR_MULTI_USER, serverUrl, "onestream_api");

                                try {
                                    Toast.makeText(context, getResources().getString(R.string.user_added), Toast.LENGTH_SHORT).show();
                                } catch (WindowManager.BadTokenException ignored) {
                                }
                            } else {
                                // When the user already exists, the spinner is dismissed here, but
                                // the flow still logs in with the existing row.
                                onFinish();
                                try {
                                    Toast.makeText(context, "User Already Exists", Toast.LENGTH_SHORT).show();
                                } catch (WindowManager.BadTokenException ignored) {
                                }

                            }

                            SharedPreferences loginprefsmultiuser = context.getSharedPreferences("loginprefsmultiuser", 0);
                            SharedPreferences.Editor loginprefsmultiuserEdit = loginprefsmultiuser.edit();
                            loginprefsmultiuserEdit.putString("name", name);
                            loginprefsmultiuserEdit.putString("username", username);
                            loginprefsmultiuserEdit.putString("password", password);
                            loginprefsmultiuserEdit.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverUrl);

                            loginprefsmultiuserEdit.apply();
                        } else {
                            if (!(multiuserdbhandler.checkregistration("", username, password, serverUrl, "onestream_api", serverUrl, ""))) {
                                multiuserdbhandler.addmultiusers("", username, password, AppConst.SERVER_URL_FOR_MULTI_USER, serverUrl, "onestream_api");

                            }
                        }
                        try {

                            // On API level 25 the logged-in toast is skipped. On other levels, a
                            // BadTokenException while showing it is ignored.
                            if (Build.VERSION.SDK_INT == 25) {

                            } else {
                                Toast.makeText(context, getResources().getString(R.string.logged_in), Toast.LENGTH_SHORT).show();
                            }


                        } catch (WindowManager.BadTokenException ignored) {
                        }

                        if (context != null)
                            SharepreferenceDBHandler.setUserID(multiuserdbhandler.getAutoIdLoggedInUser(name, username, password, serverUrl, "onestream_api", serverUrl, ""), context);
                        // Finishing removes the login screen, so back from the import screen does
                        // not return here.
                        onFinish();
                        startActivity(new Intent(this, ImportOneStreamActivity.class));
                        finish();

                    } else {
                        onFinish();
                        Toast.makeText(this, getResources().getString(R.string.invalid_status) + status, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    onFinish();
                    Toast.makeText(this, getResources().getString(R.string.invalid_details), Toast.LENGTH_SHORT).show();
                }
            } else {
                onFinish();
                onFailed(getResources().getString(R.string.invalid_server_response));
            }
        }
    }

    /**
     * Ignores the passed message and always reports an invalid server URL. It does so only when a
     * progress dialog exists.
     */
    @Override
    public void stopLoader(String message) {


        if (progressDialog != null) {
            progressDialog.dismiss();

            Toast.makeText(this, context.getResources().getString(R.string.invalid_server_url), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens FirebaseRegisterDeviceActivity with a fade transition without finishing this screen.
     */
    private void StartFirebaseRegisterDeviceActivity() {
        Intent intent = new Intent(LoginActivityOneStream.this, FirebaseRegisterDeviceActivity.class);
        startActivity(intent);

        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }

    /**
     * Entry point for every login attempt: the submit button, auto-login and the retry button in
     * the no-internet dialog. It re-reads the trimmed fields and opens a fresh server-URL editor.
     * Only when checkFields passes does it show the spinner and call startLogin.
     */
    private void submit() {

        username = emailIdET.getText().toString().trim();
        password = passwordET.getText().toString().trim();
        name = etName.getText().toString().trim();
        loginPreferencesServerURlPut = loginPreferencesServerURl.edit();
        if (checkFields()) {
            atStart();
            startLogin();
        }
    }

    /**
     * Marks the app type before opening MultiUserActivity, then finishes this screen, which
     * removes it from the back stack.
     */
    private void startMutiUSerActivity() {
        SharepreferenceDBHandler.setCurrentAPPType("onestream_api", context);
        startActivity(new Intent(LoginActivityOneStream.this, MultiUserActivity.class));
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
        finish();
    }

    /**
     * A non-empty message is shown as is. An empty one is replaced by a text chosen by HARDCODED.
     */
    @Override
    public void magFailedtoLogin(String message) {
        onFinish();
        if (!message.equals("")) {
            Utils.showToast(context, message);
        } else if (AppConst.HARDCODED) {
            Toast.makeText(this, getResources().getString(R.string.invalid_detail), Toast.LENGTH_SHORT).show();
        } else {
            Utils.showToast(context, "Your Account is invalid or has expired !");
        }
    }


    /**
     * Checks connectivity with a HEAD request to a fixed public host, using 1500 ms connect and
     * read timeouts; only status 200 counts as online. Any exception counts as offline.
     */
    class MyNetworkConnectivityChecker extends AsyncTask<Void, Boolean, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean result = false;
            HttpURLConnection urlc = null;
            try {
                urlc = (HttpURLConnection) (new URL("http://www.google.com").openConnection());
                urlc.setRequestMethod("HEAD");
                urlc.setReadTimeout(1500);
                urlc.setConnectTimeout(1500);
                result = (urlc.getResponseCode() == 200);
            } catch (Exception e) {
                Log.e("LOG_TAG", e.toString());
                result = false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // onPostExecute runs on the main thread. Online continues with startLogin, and offline
            // dismisses the spinner and shows the retry dialog.
            if (aBoolean) {
                startLogin();
            } else {
                onFinish();
                // context was set to this activity, so the cast to Activity holds.
                CustomDialogClass cdd = new CustomDialogClass((Activity) context);
                cdd.setCancelable(false);
                cdd.show();
            }
        }
    }

    /**
     * No-internet dialog with try-again and close buttons. The caller makes it non-cancellable, so
     * one of the two buttons has to close it.
     */
    class CustomDialogClass extends Dialog implements
            View.OnClickListener {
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
            // Uses the activity's mSettings to choose the TV or mobile layout, matching the choice
            // made in onCreate.
            if (mSettings.getScreenType().equals(AppConst.SCREEN_TYPE_TV))
                setContentView(R.layout.custom_internet_not_working_layout_tv);
            else
                setContentView(R.layout.custom_internet_not_working_layout);
            btn_try_again = (TextView) findViewById(R.id.btn_try_again);
            btn_close = (TextView) findViewById(R.id.btn_close);
            ll_yes_button_main_layout = (LinearLayout) findViewById(R.id.ll_yes_button_main_layout);
            ll_no_button_main_layout = (LinearLayout) findViewById(R.id.ll_no_button_main_layout);
            btn_try_again.setOnClickListener(this);
            btn_close.setOnClickListener(this);
            // Both buttons share a listener that highlights the yes or no container according to
            // the focused view's tag.
            btn_try_again.setOnFocusChangeListener(new FocusChangeAccountListener(btn_try_again));
            btn_close.setOnFocusChangeListener(new FocusChangeAccountListener(btn_close));
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_try_again:
                    try {
                        dismiss();
                        // Try again runs the full submit again, including field validation and
                        // showing the spinner.
                        submit();
                    } catch (Exception ignored) {
                    }
                    break;
                // Close only dismisses. Falling through to default just breaks.
                case R.id.btn_close:
                    try {
                        dismiss();
                    } catch (Exception ignored) {
                    }
                default:
                    break;
            }
        }

        /**
         * Highlights the container around the focused dialog button: tag 1 maps to the yes layout
         * and tag 2 to the no layout. Views without either tag change nothing.
         */
        class FocusChangeAccountListener implements View.OnFocusChangeListener {
            private View view;

            public FocusChangeAccountListener(View view) {
                this.view = view;
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    if (this.view != null && this.view.getTag() != null && this.view.getTag().equals("1")) {
                        ll_yes_button_main_layout.setBackgroundResource(R.drawable.blue_btn_effect);
                    } else if (this.view != null && this.view.getTag() != null && this.view.getTag().equals("2")) {
                        ll_no_button_main_layout.setBackgroundResource(R.drawable.blue_btn_effect);
                    }
                } else {
                    if (this.view != null && this.view.getTag() != null && this.view.getTag().equals("1")) {
                        ll_yes_button_main_layout.setBackgroundResource(R.drawable.black_button_dark);
                    } else if (this.view != null && this.view.getTag() != null && this.view.getTag().equals("2")) {
                        ll_no_button_main_layout.setBackgroundResource(R.drawable.black_button_dark);
                    }
                }
            }
        }
    }

    /**
     * Multi-DNS LoginCallback handler. A callback with both user info and server info is judged
     * like validateLogin. If either part is missing, this server counts as failed: the next URL in
     * urlArrayList is written to loginPrefsserverurl, removed from the list, and validated through
     * loginPresenter.validateLoginMultiDns. When the list is empty, the attempt ends with a toast.
     */
    @Override
    public void validateloginMultiDNS(LoginCallback loginCallback, String source, ArrayList<String> urlArrayList) {

        if (loginCallback.getUserLoginInfo() != null && loginCallback.getServerInfo() != null) {

            if (loginCallback != null && loginCallback.getUserLoginInfo() != null) {
                // Same acceptance rule as validateLogin: auth exactly 1 and status exactly Active.
                if (loginCallback.getUserLoginInfo().getAuth() == 1) {
                    String status = loginCallback.getUserLoginInfo().getStatus();
                    if (status.equals("Active")) {
                        String username = loginCallback.getUserLoginInfo().getUsername();
                        String password = loginCallback.getUserLoginInfo().getPassword();
                        String serverPort = loginCallback.getServerInfo().getPort();
                        String serverUrl = loginCallback.getServerInfo().getUrl();
                        String expDate = loginCallback.getUserLoginInfo().getExpDate();
                        String isTrial = loginCallback.getUserLoginInfo().getIsTrial();
                        String activeCons = loginCallback.getUserLoginInfo().getActiveCons();
                        String createdAt = loginCallback.getUserLoginInfo().getCreatedAt();
                        String maxConnections = loginCallback.getUserLoginInfo().getMaxConnections();

                        List<String> allowedFormatArrayList = loginCallback.getUserLoginInfo().getAllowedOutputFormats();
                        String serverProtocol = loginCallback.getServerInfo().getServerProtocal();
                        String httpsPort = loginCallback.getServerInfo().getHttpsPort();
                        String rtmpPort = loginCallback.getServerInfo().getRtmpPort();
                        String serverTimeZone = loginCallback.getServerInfo().getTimezone();
                        String allowedFormat = "";
                        if (allowedFormatArrayList.size() != 0) {
                            allowedFormat = allowedFormatArrayList.get(0);

                        }
                        String serverURL = context.getSharedPreferences("loginPrefsserverurl", 0).getString(AppConst.LOGIN_PREF_SERVER_URL_MAG, "");
                        serverURL = serverURL.toLowerCase();


                        SharedPreferences.Editor loginPrefsEditor = getSharedPreferences("loginPrefs", 0).edit();
                        loginPrefsEditor.putString("username", username);
                        loginPrefsEditor.putString("password", password);
                        loginPrefsEditor.putString("serverPort", serverPort);
                        loginPrefsEditor.putString("serverUrl", serverUrl);
                        loginPrefsEditor.putString("expDate", expDate);
                        loginPrefsEditor.putString("isTrial", isTrial);
                        loginPrefsEditor.putString("activeCons", activeCons);
                        loginPrefsEditor.putString("createdAt", createdAt);
                        loginPrefsEditor.putString("maxConnections", maxConnections);
                        loginPrefsEditor.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverUrl + ":" + serverPort);
                        loginPrefsEditor.putString("serverProtocol", serverProtocol);
                        loginPrefsEditor.putString("serverPortHttps", httpsPort);
                        loginPrefsEditor.putString("serverPortRtmp", rtmpPort);
                        loginPrefsEditor.putString("serverTimeZone", serverTimeZone);
                        loginPrefsEditor.apply();


                        loginPreferencesSharedPref_allowed_format = context.getSharedPreferences("allowedFormat", 0);
                        loginPreferencesSharedPref_time_format = context.getSharedPreferences("timeFormat", 0);
                        loginPreferencesSharedPref_epg_channel_update = context.getSharedPreferences("epgchannelupdate", 0);
                        loginPreferencesAfterLoginChannels = context.getSharedPreferences("automation_channels", 0);
                        loginPreferencesAfterLoginEPG = context.getSharedPreferences("automation_epg", 0);

                        loginPrefsEditor_fomat = loginPreferencesSharedPref_allowed_format.edit();
                        loginPrefsEditor_timefomat = loginPreferencesSharedPref_time_format.edit();
                        loginPrefsEditor_epgchannelupdate = loginPreferencesSharedPref_epg_channel_update.edit();
                        loginPrefsEditorChannels = loginPreferencesAfterLoginChannels.edit();
                        loginPrefsEditorEPG = loginPreferencesAfterLoginEPG.edit();

                        loginPreferencesSharedPref_auto_start = context.getSharedPreferences("auto_start", 0);
                        loginPrefsEditorAutoStart = loginPreferencesSharedPref_auto_start.edit();
                        if (loginPrefsEditorAutoStart != null) {
                            loginPrefsEditorAutoStart.putBoolean("full_epg", true);
                            loginPrefsEditorAutoStart.apply();
                        }

                        if (loginPreferencesAfterLoginChannels.getString("automation_channels", "").equals("")) {
                            loginPrefsEditorChannels.putString("automation_channels", "checked");
                            loginPrefsEditorChannels.apply();
                        }

                        if (loginPreferencesAfterLoginEPG.getString("automation_epg", "").equals("")) {
                            loginPrefsEditorEPG.putString("automation_epg", "checked");
                            loginPrefsEditorEPG.apply();
                        }

                        AppConst.FROM_MULTIUSER_TO_LOGIN = false;
                        if (loginPreferencesSharedPref_allowed_format.getString("allowedFormat", "").equals("")) {
                            loginPrefsEditor_fomat.putString("allowedFormat", "ts");

                            loginPrefsEditor_fomat.apply();
                        }

                        if (loginPreferencesSharedPref_time_format.getString("timeFormat", AppConst.DefaultTimeFormat).equals("")) {
                            loginPrefsEditor_timefomat.putString("timeFormat", AppConst.DefaultTimeFormat);

                            loginPrefsEditor_timefomat.apply();
                        }

                        if (loginPreferencesSharedPref_epg_channel_update.getString("epgchannelupdate", "").equals("")) {
                            loginPrefsEditor_epgchannelupdate.putString("epgchannelupdate", "all");

                            loginPrefsEditor_epgchannelupdate.apply();
                        }

                        multiuserdbhandler = new MultiUserDBHandler(context);

                        // With MULTIUSER_ACTIVE, the user is registered under the typed name
                        // against SERVER_URL_FOR_MULTI_USER, the session is copied to
                        // loginprefsmultiuser, and ImportOneStreamActivity opens with from_login
                        // set to true. Otherwise, the row gets an empty name and the server URL
                        // from the callback, and the import screen opens without the extra.
                        if (AppConst.MULTIUSER_ACTIVE) {
                            AppConst.FROM_LOGIN_TO_MULTIUSER = true;

                            SharepreferenceDBHandler.setCurrentAPPType("onestream_api", context);
                            Boolean registration = multiuserdbhandler.checkregistration(name, username, password, AppConst.SERVER_URL_FOR_MULTI_USER, "onestream_api", serverUrl, "");
                            if (!registration) {
                                multiuserdbhandler.addmultiusers(name, username, password, AppConst.SERVER_URL_FOR_MULTI_USER, serverUrl, "onestream_api");
                                Toast.makeText(this, getResources().getString(R.string.user_added), Toast.LENGTH_SHORT).show();
                            } else {
                                onFinish();

                                Toast.makeText(context, "User Already Exists", Toast.LENGTH_SHORT).show();
                            }

                            SharedPreferences loginprefsmultiuser = context.getSharedPreferences("loginprefsmultiuser", 0);
                            SharedPreferences.Editor loginprefsmultiuserEdit = loginprefsmultiuser.edit();
                            loginprefsmultiuserEdit.putString("name", name);
                            loginprefsmultiuserEdit.putString("username", username);
                            loginprefsmultiuserEdit.putString("password", password);
                            loginprefsmultiuserEdit.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverUrl);

                            loginprefsmultiuserEdit.apply();
                            // A new handler is created only to look up the id of the row matched
                            // by name, username, password and server, which is then saved as the
                            // current user id.
                            if (context != null) {
                                multiuserdbhandler = new MultiUserDBHandler(context);
                                int mulUserID = multiuserdbhandler.getAutoIdLoggedInUser(name, username, password, serverUrl, "onestream_api", serverUrl, "");
                                SharepreferenceDBHandler.setUserID(mulUserID, context);
                            }

                            onFinish();
                            Intent intent = new Intent(this, ImportOneStreamActivity.class);
                            intent.putExtra("from_login", "true");

                            startActivity(intent);
                            finish();

                        } else {
                            Boolean registration = multiuserdbhandler.checkregistration("", username, password, serverUrl, "onestream_api", serverUrl, "");
                            if (!registration) {
                                multiuserdbhandler.addmultiusers("", username, password, serverUrl, serverUrl, "onestream_api");
                            }
                            if (context != null) {
                                multiuserdbhandler = new MultiUserDBHandler(context);
                                int mulUserID = multiuserdbhandler.getAutoIdLoggedInUser(name, username, password, serverUrl, "onestream_api", serverUrl, "");
                                SharepreferenceDBHandler.setUserID(mulUserID, context);
                            }


                            onFinish();
                            startActivity(new Intent(this, ImportOneStreamActivity.class));
                            finish();


                        }
                    } else {
                        // A status other than Active sends the user to MultiUserActivity and
                        // finishes this screen, then shows the invalid-account toast.
                        onFinish();
                        startActivity(new Intent(this, MultiUserActivity.class));
                        finish();
                        if (AppConst.HARDCODED) {
                            Toast.makeText(this, getResources().getString(R.string.invalid_detail), Toast.LENGTH_SHORT).show();
                        } else {
                            Utils.showToast(context, "Your Account is invalid or has expired !");
                        }
                    }
                } else if (source.equals("validateLogin")) {
                    // A failed auth shows a toast only when source is validateLogin.
                    onFinish();
                    Toast.makeText(this, getResources().getString(R.string.invalid_details), Toast.LENGTH_SHORT).show();
                }
            } else {
                onFinish();
                onFailed(getResources().getString(R.string.invalid_server_response));
            }

        } else {
            // Failover, traced: with [u1, u2] this stores u1, shrinks the list to [u2] and
            // validates again. A further failure stores u2 and validates with an empty list, and
            // the next failure ends with the toast. The list is modified in place.
            if (urlArrayList != null && urlArrayList.size() > 0) {
                try {
                    loginPreferencesServerURlPut.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, urlArrayList.get(0).trim());
                    loginPreferencesServerURlPut.apply();
                    urlArrayList.remove(0);

                    // validateLoginMultiDns declares IOException, which is only logged here.
                    loginPresenter.validateLoginMultiDns(username, password, urlArrayList);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                onFinish();
                if (AppConst.HARDCODED) {
                    Toast.makeText(this, getResources().getString(R.string.invalid_detail), Toast.LENGTH_SHORT).show();
                } else {
                    Utils.showToast(context, "Your Account is invalid or has expired !");
                }
            }
        }
    }

    /**
     * Same failover as the missing-info branch of validateloginMultiDNS. The message is ignored,
     * and the next URL is tried until the list runs out.
     */
    @Override
    public void stopLoaderMultiDNS(ArrayList<String> urlArrayList, String message) {
        if (urlArrayList != null && urlArrayList.size() > 0) {
            try {
                loginPreferencesServerURlPut.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, urlArrayList.get(0).trim());
                loginPreferencesServerURlPut.apply();
                urlArrayList.remove(0);

                loginPresenter.validateLoginMultiDns(username, password, urlArrayList);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            onFinish();
            if (AppConst.HARDCODED) {
                Toast.makeText(this, getResources().getString(R.string.invalid_detail), Toast.LENGTH_SHORT).show();
            } else {
                Utils.showToast(context, "Your Account is invalid or has expired !");
            }
        }
    }

    /**
     * Identical failover for a failed login on one server. The message parameter is never shown.
     */
    @Override
    public void magFailedtoLoginMultiDNS(ArrayList<String> urlArrayList, String message) {
        if (urlArrayList != null && urlArrayList.size() > 0) {
            try {
                loginPreferencesServerURlPut.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, urlArrayList.get(0).trim());
                loginPreferencesServerURlPut.apply();
                urlArrayList.remove(0);

                loginPresenter.validateLoginMultiDns(username, password, urlArrayList);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            onFinish();
            if (AppConst.HARDCODED) {
                Toast.makeText(this, getResources().getString(R.string.invalid_detail), Toast.LENGTH_SHORT).show();
            } else {
                Utils.showToast(context, "Your Account is invalid or has expired !");
            }
        }
    }


    @Override
    public void reValidateLogin(LoginCallback loginCallback, String source, int position, ArrayList<String> urlArrayList) {
    }

    /**
     * Dismisses the spinner and shows the given text, or a fixed activation-code text when it is
     * null.
     */
    @Override
    public void msgFailedtoLogin(String msgTxt) {

        if (msgTxt != null) {
            onFinish();
            Utils.showToast(context, msgTxt);
        } else {
            onFinish();
            Utils.showToast(context, "Your Activation code is not invalid");
        }
    }

    @Override
    public void validateLoginActivation(String msgTxt, String source) {
    }

    @Override
    public void validateLoginActivationFailed(String msgTxt) {
    }

    /**
     * After a successful activation, the signed DNS panel request runs. addDns then takes the
     * credentials stored by SharepreferenceDBHandler, because CODE_ACTIVATOR is set.
     */
    @Override
    public void validateActiveLogin(ActivationCallBack activationCallBack, String source) {
        SequrityApi();


    }

    /**
     * Stores the installed versionName in version. A NameNotFoundException leaves version
     * unchanged.
     */
    public void appVersionName() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins Build.VERSION.RELEASE and the name of the public Build.VERSION_CODES field at index
     * SDK_INT, with one space between them, into reqString.
     */
    public void DEviceVersion() {
        String fieldName = Build.VERSION_CODES.class.getFields()[android.os.Build.VERSION.SDK_INT].getName();
        String Device_android_version = Build.VERSION.RELEASE;
        reqString = Device_android_version + " " + fieldName;
    }

    /**
     * Avoids repeating the manufacturer when the model already starts with it. For example,
     * manufacturer abc with model abc x1 gives Abc X1, while manufacturer abc with model x1 gives
     * Abc x1, because only the manufacturer is capitalised there. The startsWith test is
     * case-sensitive, so manufacturer Abc with model abc x1 gives Abc abc x1.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases the first letter of each whitespace-separated word and leaves every other
     * character as it is. A word starting with a non-letter has its first letter capitalised, e.g.
     * 1abc becomes 1Abc. Null or empty input is returned unchanged.
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }
        return phrase.toString();
    }

    /**
     * Draws a fresh value on each call. Every call replaces Globals.RandomNumber, which the
     * signature check in addDns depends on.
     */
    public void GetRandomNumber() {
        Random rand = new SecureRandom();
        int min = 1000 * 10, max = 8378600;
        // nextInt(8378600) yields 0 to 8378599, and adding 10000 gives a value from 10000 to
        // 8388599 inclusive.
        random = rand.nextInt(max) + min;
        Globals.RandomNumber = String.valueOf(random);
    }

    /**
     * Hex-encodes the MD5 digest of st's bytes in the platform default charset, giving 32
     * lower-case hex characters for the 16-byte digest. Each byte is masked with 0xff first, so
     * negative bytes encode correctly; for example, -1 becomes ff. Returns an empty string only if
     * MD5 is unavailable.
     */
    public static String md5(String st) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(st.getBytes());
            byte[] digest = messageDigest.digest();

            StringBuilder md5Hex = new StringBuilder();
            for (byte b : digest) {
                // two hex digits per byte, keeping leading zeros
                String hex = Integer.toHexString(b & 0xff);
                while (hex.length() < 2) {
                    hex = "0" + hex;
                }
                md5Hex.append(hex);
            }
            return md5Hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Checks the fields in screen order and stops at the first problem, focusing that field and
     * showing an error on it. The order is: the name in multi-DNS mode, then the username or
     * activation code, then the password unless in activation mode, then the server URL when that
     * field exists. Values are trimmed, so input made only of whitespace counts as empty.
     */
    public boolean checkFields() {

        if (AppConst.MultiDNS_And_MultiUser) {
            if (etName.getText().toString().trim().length() == 0) {
                etName.requestFocus();
                etName.setError(getResources().getString(R.string.enter_any_name));
                return false;

            }
        }

        if (emailIdET.getText().toString().trim().length() == 0) {
            emailIdET.requestFocus();
            if (AppConst.CODE_ACTIVATOR)
                emailIdET.setError(getResources().getString(R.string.enter_act_code));
            else
                emailIdET.setError(getResources().getString(R.string.enter_username_error));
            return false;

        } else if (!AppConst.CODE_ACTIVATOR)

            if (passwordET.getText().toString().trim().length() == 0) {
                passwordET.requestFocus();
                passwordET.setError(getResources().getString(R.string.enter_password_error));
                return false;
            }


        // The server URL field is checked only under the flag that created it in setTVLayout.
        if (AppConst.k12ee43cdsaceew32ljhlk1312c3c2DQff) {

            if (serverURLET.getText().toString().trim().length() == 0) {
                serverURLET.requestFocus();
                serverURLET.setError(getResources().getString(R.string.enter_server_url_error));
                return false;
            }

        }
        return true;

    }

    /**
     * Signs a DNS panel request. A fresh random number is drawn first. Then FIREBASE_API_USERNAME,
     * a request salt literal, Globals.RandomNumber and the current local year-month are joined
     * with asterisk separators, hashed with Utils.md5, and sent with the date to getDnsFromPanel.
     */
    public void SequrityApi() {

        Date today = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        String date = format.format(today);
        GetRandomNumber();

        // addDns checks the response against a hash built from the same random number and the
        // local month at that time. GetRandomNumber must therefore not run again before the
        // response is handled, and both steps must fall in the same month.
        String encString_first = AppConst.FIREBASE_API_USERNAME + "*PANEL_REQUEST_SALT*" + Globals.RandomNumber + "*" + date;

        String encString = Utils.md5(encString_first);
        loginPresenter.getDnsFromPanel(date, encString);

    }

    /**
     * Handles the panel's DNS answer. A success result with a non-empty list becomes a
     * comma-separated string, which is kept in RavSharedPrefrences. Only if getSc() equals the md5
     * of the matching response string is it written as the server URL in loginPrefsserverurl and
     * sharedPreference and passed to storeServerUrls to start trying servers. A failed result or
     * an empty list reports suspension, a signature mismatch reports could-not-connect, and any
     * exception just dismisses the spinner.
     */
    @Override
    public void addDns(ClientBaseDnsRequest clientBaseDnsRequest) {
        try {
            if (clientBaseDnsRequest.getResult().equalsIgnoreCase("success")) {
                // Activation mode takes the credentials stored by SharepreferenceDBHandler.
                // Otherwise the current field values are used.
                if (AppConst.CODE_ACTIVATOR) {
                    username = SharepreferenceDBHandler.getUserName(context);
                    password = SharepreferenceDBHandler.getUserPassword(context);
                } else {
                    username = emailIdET.getText().toString().trim();
                    password = passwordET.getText().toString().trim();
                }

                List<String> dns_encdes = clientBaseDnsRequest.getDns();
                StringBuilder dns = new StringBuilder();
                if (dns_encdes != null && dns_encdes.size() > 0) {
                    String serverUrlPrefernces = SharepreferenceDBHandler.getLoginUrl(context);

                    // In multi-DNS mode, the previously used login URL goes first when the list
                    // contains it, followed by the rest in panel order; for example, panel [B, A,
                    // C] with saved A gives A,B,C. Single-DNS mode keeps only the first entry.
                    if (AppConst.MultiDNS_And_MultiUser) {

                        if (dns_encdes.contains(serverUrlPrefernces)) {
                            dns.append(serverUrlPrefernces);
                        }
                        for (String encryptedServerUrl : dns_encdes) {
                            if (!encryptedServerUrl.equalsIgnoreCase(serverUrlPrefernces)) {
                                if (dns.length() > 0)
                                    dns.append(",");
                                dns.append(encryptedServerUrl);
                            }
                        }
                    } else {
                        dns.append(dns_encdes.get(0));
                    }
                    // The full comma list is kept in RavSharedPrefrences before the signature
                    // check. When the check passes, it is read back from there and written to both
                    // preference files.
                    RavSharedPrefrences.set_authurl(LoginActivityOneStream.this, String.valueOf(dns));
                    Date today = new Date();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
                    String date = format.format(today);
                    String encString_Sec = AppConst.FIREBASE_API_USERNAME + "*PANEL_RESPONSE_SALT*" + Globals.RandomNumber + "*" + date;

                    SecondMdkey = md5(encString_Sec);
                    MyApplication.showLog(clientBaseDnsRequest.getSc());
                    // equalsIgnoreCase accepts upper-case hex from the panel against md5's
                    // lower-case output.
                    if (clientBaseDnsRequest.getSc().equalsIgnoreCase(SecondMdkey)) {
                        loginPreferencesServerURlPut.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, RavSharedPrefrences.get_authurl(LoginActivityOneStream.this));
                        loginPreferencesServerURlPut.apply();

                        loginPreferencesEditor.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, RavSharedPrefrences.get_authurl(LoginActivityOneStream.this));
                        loginPreferencesEditor.putString("username", username);
                        loginPreferencesEditor.apply();

                        storeServerUrls(String.valueOf(dns));
                    } else {
                        onFinish();
                        Toast.makeText(getApplicationContext(), context.getResources().getString(R.string.could_not_connect), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A success result with no DNS entries is reported the same way as a failed
                    // result.
                    onFinish();
                    Toast.makeText(getApplicationContext(), context.getResources().getString(R.string.status_suspend), Toast.LENGTH_SHORT).show();
                }

            } else {
                onFinish();
                Toast.makeText(getApplicationContext(), context.getResources().getString(R.string.status_suspend), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            MyApplication.showLog("exception add dns" + ex.getMessage());
            onFinish();
        }
    }

    /**
     * Ends the attempt when the panel request itself fails.
     */
    @Override
    public void addDnsFailure() {
        onFinish();
        Toast.makeText(getApplicationContext(), context.getResources().getString(R.string.could_not_connect), Toast.LENGTH_SHORT).show();
    }

    /**
     * Parses a UTC timestamp with milliseconds and returns it plus one day, so a parsed time T
     * becomes T + 86,400,000 ms. An unparseable string returns -1 instead of throwing.
     */
    public long getNextDueDateTimeStamp(String nextDueDate) throws Exception {
        long timestampMilis = -1;
        SimpleDateFormat ff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        ff.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date d;
        try {
            d = ff.parse(nextDueDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return timestampMilis = Long.parseLong(String.valueOf(-1));
        }
        // 3600 × 24 × 1000 = 86,400,000 ms, small enough for int arithmetic before the result
        // widens to long.
        long oneDayMilis = 3600 * 24 * 1000;
        timestampMilis = d.getTime() + oneDayMilis;
        long timestamp = timestampMilis;
        return timestamp;
    }


    /**
     * Passes Date.toString() of the current time to Utils.parseDateToddMMyyyy and returns its
     * result. It runs during field initialisation, before onCreate.
     */
    private String currentDateValue() {
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        String timestamp = date.toString();
        return Utils.parseDateToddMMyyyy(timestamp);
    }

    /**
     * Returns whole days from oldDate to newDate, truncated toward zero: a difference of
     * 129,600,000 ms (one and a half days) gives 1, and a newDate earlier than oldDate gives a
     * negative count. Any parse failure returns 0, which is also the result for two times on the
     * same day.
     */
    public static long getDateDiff(SimpleDateFormat format, String oldDate, String newDate) {
        try {
            long diff = format.parse(newDate).getTime() - format.parse(oldDate).getTime();
            return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Splits a comma-separated list into a new serverList; for example, a,b,c becomes [a, b, c].
     * Entries are not trimmed here; urlRemoveFromTop trims each one as it is taken. Null or empty
     * input keeps the current serverList. Either way, the first entry is tried at once.
     */
    private void storeServerUrls(String multiDNS) {
        if (multiDNS != null && !multiDNS.isEmpty()) {
            String[] multiUrls = multiDNS.split(",");
            serverList = new ArrayList<>(Arrays.asList(multiUrls));
        }
        urlRemoveFromTop(serverList);
    }

    private void urlRemoveFromTop(ArrayList<String> serverList) {
        if (serverList != null && serverList.size() >= 1) {
            try {
                serverUrl = serverList.get(0).trim();
                if (!serverUrl.startsWith("http://") && !serverUrl.startsWith("https://"))
                    serverUrl = "http://" + serverUrl;
                if (!serverUrl.endsWith("/"))
                    serverUrl = serverUrl + "/";

                loginPreferencesServerURlPut.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverUrl);
                loginPreferencesServerURlPut.apply();

                serverList.remove(0);

                OneStreamvalidateloginmultidnsToken(serverList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (serverList != null && serverList.size() == 0) {
            // An empty list ends the attempt: the spinner is dismissed and the invalid-details
            // toast is shown.
            onFinish();
            Toast.makeText(LoginActivityOneStream.this, context.getResources().getString(R.string.invalid_details), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Focus visuals for the tagged views. On focus, it moves the cursor to the end of the matching
     * field (tags 1 to 3) or highlights a button and scales it to 1.15. On blur, it scales back to
     * 1 and restores the unfocused background, icon and black text. On focus, a view without a tag
     * throws inside the try, and the exception is only logged.
     */
    private class OnFocusChangeAccountListener implements View.OnFocusChangeListener {

        private final View view;

        public OnFocusChangeAccountListener(View view) {
            this.view = view;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            float scale;

            if (hasFocus) {
                scale = 1f;
                if (hasFocus) {

                    scale = 1.15f;
                }

                try {
                    Log.e("id is", "" + view.getTag());
                    // Tags 1 to 3 only move the text cursor to the end of the username, password
                    // or server URL field.
                    if (this.view.getTag().equals("1")) {
                        emailIdET.setSelection(emailIdET.length());
                    } else if (this.view.getTag().equals("2")) {
                        passwordET.setSelection(passwordET.length());
                    } else if (this.view.getTag().equals("3")) {
                        serverURLET.setSelection(serverURLET.length());
                    } else if (this.view.getTag().equals("rl_list_users")) {
                        rl_list_users.setBackgroundResource(R.drawable.login_btn_focused);
                        iv_list_users.setImageResource(R.drawable.login_icon2_focused);
                        tv_list_users.setTextColor(context.getResources().getColor(R.color.white));
                        performScaleXAnimation(scale);
                        performScaleYAnimation(scale);
                    } else if (this.view.getTag().equals("rl_login_from_mobile_app")) {
                        // The mobile-app entry only scales; its background and text stay the same.
                        performScaleXAnimation(scale);
                        performScaleYAnimation(scale);
                    } else if (this.view.getTag().equals("rl_connect_vpn")) {
                        rl_connect_vpn.setBackgroundResource(R.drawable.login_btn_focused);
                        iv_connect_vpn.setImageResource(R.drawable.login_icon1_focused);
                        tv_vpn_con.setTextColor(context.getResources().getColor(R.color.white));
                        performScaleXAnimation(scale);
                        performScaleYAnimation(scale);

                    } else if (this.view.getTag().equals("rl_bt_submit")) {
                        rl_bt_submit.setBackgroundResource(R.drawable.box_focused);
                        tv_add_user.setTextColor(context.getResources().getColor(R.color.white));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                if (!hasFocus) {
                    scale = 1f;
                    if (hasFocus) {

                        scale = 1.09f;
                    }
                }

                // Blur always returns both axes to scale 1.
                performScaleXAnimation(scale = 1f);
                performScaleYAnimation(scale = 1f);
                performAlphaAnimation(hasFocus);

                // The blur branch checks for a null view and tag, so an untagged view is skipped
                // here rather than throwing.
                if (this.view != null && this.view.getTag() != null && this.view.getTag().equals("rl_list_users")) {
                    rl_list_users.setBackgroundResource(R.drawable.login_btn_unfocused);
                    iv_list_users.setImageResource(R.drawable.login_icon2_unfocused);
                    tv_list_users.setTextColor(context.getResources().getColor(R.color.black));
                } else if (this.view != null && this.view.getTag() != null && this.view.getTag().equals("rl_connect_vpn")) {
                    rl_connect_vpn.setBackgroundResource(R.drawable.login_btn_unfocused);
                    iv_connect_vpn.setImageResource(R.drawable.login_icon1_unfocused);
                    tv_vpn_con.setTextColor(context.getResources().getColor(R.color.black));
                } else if (this.view != null && this.view.getTag() != null && this.view.getTag().equals("rl_login_from_mobile_app")) {
                } else if (this.view != null && this.view.getTag() != null && this.view.getTag().equals("rl_bt_submit")) {
                    rl_bt_submit.setBackgroundResource(R.drawable.box_unfocused);
                    tv_add_user.setTextColor(context.getResources().getColor(R.color.black));
                }
            }
        }

        /**
         * Animates only the view this listener was built with, over 150 ms from its current scale
         * to the target.
         */
        private void performScaleXAnimation(float scale) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", scale);
            scaleX.setDuration(150);
            scaleX.start();
        }

        private void performScaleYAnimation(float scale) {
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", scale);
            scaleY.setDuration(150);
            scaleY.start();
        }

        /**
         * Animates only when passed true. The blur path passes false, so alpha is left as it is.
         */
        private void performAlphaAnimation(boolean hasFocus) {
            if (hasFocus) {
                float alpha = 0.5f;
                if (hasFocus) {
                    alpha = 0.6f;
                }
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", alpha);
                objectAnimator.setDuration(150);
                objectAnimator.start();
            }
        }
    }

    /**
     * Reads the candidate back from loginPrefsserverurl, lower-cases it, and normalises it the
     * same way as urlRemoveFromTop before starting the auth request. serverUrl therefore reflects
     * what was stored, in lower case.
     */
    private void OneStreamvalidateloginmultidnsToken(ArrayList<String> urls) {
        SharepreferenceDBHandler.setCurrentAPPType("onestream_api", context);
        String serverURL = context.getSharedPreferences("loginPrefsserverurl", 0).getString(AppConst.LOGIN_PREF_SERVER_URL_MAG, "");
        serverUrl = serverURL.toLowerCase();
        Log.e("URl from Back", ">>>>>>>>" + serverUrl);
        if (!serverUrl.startsWith("http://") && !serverUrl.startsWith("https://"))
            serverUrl = "http://" + serverUrl;
        if (!serverUrl.endsWith("/"))
            serverUrl = serverUrl + "/";
        submitOneStreamToken(urls);
    }

    /**
     * Activation mode stores the typed code and asks a new ActivationPresenter to validate it; the
     * panel request follows through validateActiveLogin. Otherwise, HARDCODED clears the stored
     * server URL and, in multi-DNS mode, tries the queued serverList, and without HARDCODED the
     * signed panel request starts. In both non-activation cases, the typed username and password
     * are then saved to sharedprefremberme.
     */
    private void startLogin() {
        if (!AppConst.CODE_ACTIVATOR) {
            if (AppConst.HARDCODED) {
                loginPreferencesServerURlPut.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, "");
                loginPreferencesServerURlPut.apply();
                loginPreferencesEditor.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, "");
                loginPreferencesEditor.putString("username", username);
                loginPreferencesEditor.apply();
                // storeServerUrls with an empty string keeps serverList as it is. This tries
                // whatever candidates are already queued, or ends with the invalid-details toast
                // when there are none.
                if (AppConst.MultiDNS_And_MultiUser)
                    storeServerUrls("");


            } else {
                SequrityApi();
            }
            // Clears activationCode and records loginWithDetails as the login method alongside the
            // typed credentials.
            loginPrefsEditorBeforeLogin.putString("username", username);
            loginPrefsEditorBeforeLogin.putString("password", password);
            loginPrefsEditorBeforeLogin.putString("activationCode", "");
            loginPrefsEditorBeforeLogin.putString("loginWith", "loginWithDetails");

            loginPrefsEditorBeforeLogin.apply();
            loginPreferencesServerURlPut.apply();
        } else if (AppConst.CODE_ACTIVATOR) {
            // In activation mode the username field holds the code, so the code is what gets
            // stored and validated.
            SharepreferenceDBHandler.setActivationCode(context, username);
            name = etName.getText().toString().trim();
            // A fresh ActivationPresenter is created on every activation attempt.
            activationPresenter = new ActivationPresenter(this, context);
            activationPresenter.validateAct(username);
        }
    }

}
