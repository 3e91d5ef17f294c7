/*
 * Collects a name, a username or activation code, a password and an optional server URL, checks
 * them, and validates them through LoginPresenter or ActivationPresenter. On success it saves the
 * account in several SharedPreferences files and in MultiUserDBHandler, then starts
 * ImportXtremeActivity. onCreate binds views, builds the input fields in code and calls
 * initialize, which lays out the current mode and prepares presenters, editors and the progress
 * dialog. In multi-DNS mode, serverList works as a queue: each failure callback writes the next
 * server to the server-URL preference and retries. Every path ends in onFinish plus a toast or a
 * new activity.
 */
package com.quanotec.toptvvbox.view.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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

import java.io.IOException;
import java.lang.reflect.Field;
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

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Implements both LoginInterface and ActivationInterface, so one screen receives callbacks from
 * LoginPresenter and ActivationPresenter. Most working state lives in fields because those
 * callbacks arrive after submit has returned. They must reuse the username, password, preference
 * editors and serverList that submit and initialize set up.
 */
public class LoginActivity extends AppCompatActivity implements LoginInterface, ActivationInterface {

    /**
     * Window, in milliseconds, for the double back press in onBackPressed. A second press within
     * 2000 ms of the first exits the app. After that the flag is reset and the next press only
     * shows the hint again.
     */
    private static final int TIME_INTERVAL = 2000;

    @BindView(R.id.iv_logo)
    ImageView yourLogioTV;
    @BindView(R.id.iv_login_from_mobile_app)
    ImageView iv_login_from_mobile_app;


    @BindView(R.id.tv_enter_credentials)
    TextView loginTV;
    /**
     * These fields are created in setTVLayout rather than bound by ButterKnife, so they stay null
     * until createLayout has run. initialize, checkFields and the focus wiring in onCreate all
     * rely on that order.
     */
    EditText etName;
    EditText serverURLET;
    @BindView(R.id.rl_bt_submit)
    RelativeLayout rl_bt_submit;
    @BindView(R.id.tv_add_user)
    TextView tv_add_user;
    @BindView(R.id.tv_vpn_con)
    TextView tv_vpn_con;
    @BindView(R.id.tv_list_users)
    TextView tv_list_users;
    @BindView(R.id.tv_login_from_mobile_app)
    TextView tv_login_from_mobile_app;

    @BindView(R.id.rl_list_users)
    RelativeLayout rl_list_users;
    @BindView(R.id.rl_connect_vpn)
    RelativeLayout rl_connect_vpn;
    @BindView(R.id.link_transform)
    TextView link_transform;

    @BindView(R.id.rl_login_from_mobile_app)
    ConstraintLayout rl_login_from_mobile_app;


    @BindView(R.id.iv_list_users)
    ImageView iv_list_users;

    @BindView(R.id.iv_connect_vpn)
    ImageView iv_connect_vpn;
    @BindView(R.id.linearlayout)
    LinearLayout linearLayout;
    @BindView(R.id.password_ful)
    LinearLayout password_full;
    @BindView(R.id.rl_bt_refresh)
    Button rl_bt_refresh;

    Handler handler;
    TextView RefreshBT;
    LinearLayout llEditText;
    @BindView(R.id.rl_email)
    RelativeLayout rl_email;
    @BindView(R.id.activity_login)
    LinearLayout activityLogin;

    @BindView(R.id.eyeicon)
    ImageView eyepass;
    /**
     * Toggle state for the password eye icon. -1 means the text is masked and 0 means it is shown.
     * Each click moves it between exactly these two values.
     */
    int click = -1;
    EditText passwordET;
    EditText emailIdET;

    @BindView(R.id.rl_name)
    RelativeLayout rl_name;
    @BindView(R.id.rl_password)
    RelativeLayout rl_password;
    @BindView(R.id.rl_server_url)
    RelativeLayout rl_server_url;
    @BindView(R.id.btn_free_trail)
    Button btn_free_trail;
    private SharedPreferences sharedPrefMultiDNSServe;
    private SharedPreferences.Editor sharedPrefMultiDNSServeEditor;

    /**
     * Rejects a whole insertion when any character in it is a UTF-16 surrogate, which is how
     * characters outside the basic plane are stored. For example, pasting two letters followed by
     * such a character inserts nothing, because returning an empty string replaces the entire
     * source range. Returning null keeps the typed text unchanged.
     */
    public static InputFilter EMOJI_FILTER = (source, start, end, dest, dstart, dend) -> {

        for (int index = start; index < end; index++) {

            if (Character.getType(source.charAt(index)) == Character.SURROGATE) {

                return "";
            }
        }
        return null;
    };
    /**************** PRESENTER VARIABLES ****************/
    private LoginPresenter loginPresenter;
    private ActivationPresenter activationPresenter;
    private SharedPreferences loginPreferences;
    private SharedPreferences loginPreferencesAfterLogin;
    private SharedPreferences loginPreferencesAfterLoginChannels;
    private SharedPreferences loginPreferencesAfterLoginEPG;
    private SharedPreferences loginPreferencesAfterLoginLanguage;
    private SharedPreferences loginPreferencesServerURl;

    private SharedPreferences loginPreferencesUpgradeDate;

    private SharedPreferences loginPreferencesSharedPref_allowed_format;
    private SharedPreferences loginPreferencesSharedPref_time_format;
    private SharedPreferences loginPreferencesSharedPref_epg_channel_update;

    private SharedPreferences loginPreferencesSharedPref_auto_start;

    private SharedPreferences loginPreferencesRemember;
    /**
     * Editor for the "sharedprefremberme" file. It is filled in startLogin with the entered
     * username, password and login type.
     */
    private SharedPreferences.Editor loginPrefsEditorBeforeLogin;
    /**
     * Editor for the "loginPrefsserverurl" file. Its AppConst.LOGIN_PREF_SERVER_URL_MAG entry
     * holds the server currently being tried. validateLogin and validateloginMultiDNS read that
     * entry back as the account's server. submit renews this editor before every attempt.
     */
    private SharedPreferences.Editor loginPreferencesServerURlPut;

    private SharedPreferences.Editor loginPreferencesEditor;
    private SharedPreferences.Editor loginPrefsEditorUpgaradeDate;

    private SharedPreferences.Editor loginPrefsEditorAutoStart;
    private SharedPreferences.Editor loginPrefsEditor_fomat;
    private SharedPreferences.Editor loginPrefsEditor_timefomat;
    private SharedPreferences.Editor loginPrefsEditor_epgchannelupdate;

    private SharedPreferences.Editor loginPrefsEditor_epgchannelautoupdate;


    private SharedPreferences.Editor loginPrefsEditorChannels;
    private SharedPreferences.Editor loginPrefsEditorEPG;

    private SharedPreferences loginPreferencesSharedPref_multi_dns;

    private SharedPreferences loginPreferencesSharedPref_multi_dns_valid;
    private SharedPreferences.Editor loginPrefsEditor_multi_dns;
    private SharedPreferences.Editor loginPrefsEditor_multi_dns_valid;


    private Boolean saveLogin;
    /**************** PROGRESS DIALOG ****************/
    private ProgressDialog progressDialog;
    /**************** GLOBAL VARIABLES ****************/
    private String username;
    private String password;
    private String serverUrl;
    /**
     * Display name taken from etName in submit and again in startLogin's activation branch. It is
     * passed to MultiUserDBHandler when registering or looking up the logged-in user.
     */
    String name;
    /**
     * Intent action read in onCreate. initialize checks it to label the progress dialog "Auto
     * Login" when the screen was opened with the "login_perform" action.
     */
    String action;
    /**************** DATABASE HANDLER ****************/
    private MultiUserDBHandler multiuserdbhandler;
    private LiveStreamDBHandler liveStreamDBHandler;
    private long mBackPressed;
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Starts as this activity and is reassigned to it in onCreate and initialize. The many context
     * != null checks therefore always pass while the activity object exists.
     */
    private Context context = this;
    private Settings mSettings;
    private String selected_language = "";
    String screenTypeNow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
        mSettings = new Settings(context);
        // The stored screen type picks between the TV and phone layouts. The same value later
        // decides which field takes first focus and whether the mobile-app login entry is shown.
        screenTypeNow = mSettings.getScreenType();
        if (screenTypeNow.equals(AppConst.SCREEN_TYPE_TV)) {
            setContentView(R.layout.login_new_tv);
        } else {
            setContentView(R.layout.login_new);
        }
        // Binding must come before createLayout, because setTVLayout adds its programmatic
        // EditTexts into containers that ButterKnife fills in here.
        ButterKnife.bind(this);
        // Version name, device version string and a fresh random number are gathered here only
        // when AppConst.k12ee43cdsaceew32ljhlk1312c3c2DQff is false. SecurityApi draws its own
        // random number again in either case.
        if (!AppConst.k12ee43cdsaceew32ljhlk1312c3c2DQff) {
            appVersionName();
            DEviceVersion();
            getDeviceName();
            GetRandomNumber();
        }
        // Must be assigned before initialize runs, because initialize calls edit() on this
        // preference object to build loginPrefsEditorBeforeLogin.
        loginPreferencesRemember = getSharedPreferences("sharedprefremberme", MODE_PRIVATE);
        // createLayout builds the fields and listeners, and initialize then sets their hints,
        // visibility and the presenters. Swapping the two would make initialize touch EditTexts
        // that do not exist yet.
        createLayout();
        initialize();
        changeStatusBarColor();

        SharedPreferences prefrences_lang = context.getSharedPreferences("selected_language", Context.MODE_PRIVATE);

        selected_language = prefrences_lang.getString("selected_language", "English");
        // Only the exact language name "Arabic", in any letter case, right-aligns the password
        // field. Every other value, including the "English" default used when nothing is stored,
        // keeps it left-aligned.
        if (selected_language.equalsIgnoreCase("Arabic")) {

            passwordET.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        } else {
            passwordET.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }
        // The mobile-app login entry is shown only on the TV layout and only when
        // AppConst.PANEL_FEATURES is true. Either mode otherwise hides it. Focus starts on etName
        // in multi-DNS mode and on emailIdET otherwise.
        if (AppConst.MultiDNS_And_MultiUser) {
            if (screenTypeNow.equals(AppConst.SCREEN_TYPE_TV)) {
                etName.requestFocus();
                if (AppConst.PANEL_FEATURES) {
                    rl_login_from_mobile_app.setVisibility(View.VISIBLE);
                } else {
                    rl_login_from_mobile_app.setVisibility(View.GONE);
                }

            } else {
                rl_login_from_mobile_app.setVisibility(View.GONE);

            }
        } else {

            if (screenTypeNow.equals(AppConst.SCREEN_TYPE_TV)) {
                emailIdET.requestFocus();
                if (AppConst.PANEL_FEATURES) {
                    rl_login_from_mobile_app.setVisibility(View.VISIBLE);

                } else {
                    rl_login_from_mobile_app.setVisibility(View.GONE);

                }
            } else {
                rl_login_from_mobile_app.setVisibility(View.GONE);

            }
        }


        // Each container gets its own listener instance, which switches icons, text colours or
        // scale based on the container's tag when D-pad focus enters or leaves.
        rl_connect_vpn.setOnFocusChangeListener(new OnFocusChangeAccountListener(rl_connect_vpn));

        rl_list_users.setOnFocusChangeListener(new OnFocusChangeAccountListener(rl_list_users));

        rl_login_from_mobile_app.setOnFocusChangeListener(new OnFocusChangeAccountListener(rl_login_from_mobile_app));

        rl_bt_submit.setOnFocusChangeListener(new OnFocusChangeAccountListener(rl_bt_submit));

        // Wires D-pad neighbours for remote navigation. Pressing left from submit reaches the user
        // list in multi-DNS mode and the VPN entry otherwise. The mobile-app entry is linked into
        // the chain only while it is visible, so focus never jumps to a hidden view.
        if (AppConst.MultiDNS_And_MultiUser) {
            rl_bt_submit.setNextFocusLeftId(R.id.rl_list_users);

            if (rl_login_from_mobile_app != null && rl_login_from_mobile_app.getVisibility() == View.VISIBLE) {
                rl_list_users.setNextFocusDownId(R.id.rl_login_from_mobile_app);
                rl_connect_vpn.setNextFocusDownId(R.id.rl_login_from_mobile_app);
                rl_login_from_mobile_app.setNextFocusRightId(R.id.rl_bt_submit);
                rl_login_from_mobile_app.setNextFocusUpId(R.id.rl_connect_vpn);
            }
            // serverURLET exists only when AppConst.k12ee43cdsaceew32ljhlk1312c3c2DQff is true, so
            // the null check guards the case where setTVLayout skipped it.
            if (AppConst.k12ee43cdsaceew32ljhlk1312c3c2DQff) {
                if (serverURLET != null) {
                    serverURLET.setNextFocusLeftId(R.id.rl_list_users);
                }
            }

        } else {
            rl_bt_submit.setNextFocusLeftId(R.id.rl_connect_vpn);
            if (rl_login_from_mobile_app != null && rl_login_from_mobile_app.getVisibility() == View.VISIBLE) {
                rl_connect_vpn.setNextFocusDownId(R.id.rl_login_from_mobile_app);

                rl_login_from_mobile_app.setNextFocusUpId(R.id.rl_connect_vpn);

                rl_connect_vpn.setNextFocusDownId(R.id.rl_login_from_mobile_app);
                rl_login_from_mobile_app.setNextFocusRightId(R.id.rl_bt_submit);

                rl_login_from_mobile_app.setNextFocusUpId(R.id.rl_connect_vpn);

            }

        }


        if (AppConst.MultiDNS_And_MultiUser) {
            rl_connect_vpn.setNextFocusRightId(R.id.rl_list_users);
        } else {
            rl_connect_vpn.setNextFocusRightId(R.id.rl_bt_submit);

        }
        rl_list_users.setNextFocusRightId(R.id.rl_bt_submit);
        // Spaces are blocked in the password, and EMOJI_FILTER replaces any earlier filters on the
        // username field, since setFilters overwrites the whole array.
        UtilsMethods.Block_SpaceInEditText(passwordET);
        emailIdET.setFilters(new InputFilter[]{EMOJI_FILTER});


        // Auto-login path. When started with the "login_perform" action, the stored username and
        // password are copied into the fields and submit is triggered through the button's own
        // click listener, so checkFields and startLogin run exactly as for a manual press.
        action = getIntent().getAction();
        if (action != null) {
            if (action.equalsIgnoreCase("login_perform")) {
                emailIdET.setText(SharepreferenceDBHandler.getUserName(context));
                passwordET.setText(SharepreferenceDBHandler.getUserPassword(context));
                if (AppConst.MultiDNS_And_MultiUser) {
                    // A non-empty name is needed because checkFields rejects an empty etName in
                    // multi-DNS mode. Without it the automatic submit would stop at validation.
                    etName.setText("Free Trial");
                }
                rl_bt_submit.performClick();
            }

        }
    }

    /**
     * Builds the fields through setTVLayout and attaches click handlers. The VPN entry marks the
     * login type as "login" before opening ProfileActivity. The free-trial button is visible only
     * when AppConst.GET_FREETRIAL is set.
     */
    public void createLayout() {
        setTVLayout();
        rl_connect_vpn.setOnClickListener(v -> {
            AppConst.VPNLOGIN = true;
            SharepreferenceDBHandler.setTypeLogin("login", context);
            startActivity(new Intent(context, ProfileActivity.class).putExtra("typeid", "login"));
        });
        rl_bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        rl_list_users.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMutiUSerActivity();
            }
        });
        rl_login_from_mobile_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartFirebaseRegisterDeviceActivity();
            }
        });

        // for showing the button for free trial
        if(AppConst.GET_FREETRIAL){
            btn_free_trail.setVisibility(View.VISIBLE);

        }else{
            btn_free_trail.setVisibility(View.GONE);

        }

        btn_free_trail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, FreeTrailActivity.class));
            }
        });
        // Flips AppConst.CODE_ACTIVATOR between true and false and reruns initialize in both
        // cases. The whole screen switches between activation-code and username/password mode
        // without recreating the activity. Because the flag is static, the chosen mode persists
        // for later instances too.
        link_transform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConst.CODE_ACTIVATOR == true) {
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
     * Creates the name, username, password and optional server URL EditTexts and adds them into
     * their bound containers. It then sets their ids, D-pad neighbours and the password visibility
     * toggle. It must run after ButterKnife.bind and before initialize.
     */
    private void setTVLayout() {
        etName = new EditText(this);

        LinearLayout.LayoutParams llParams1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Padding is in pixels, while setTextSize(22) is in scaled pixels. The compound drawable
        // is drawn inside the start padding with 25 px between icon and text.
        etName.setPaddingRelative(53, 0, 35, 0);
        etName.setLayoutParams(llParams1);
        etName.setHint(getResources().getString(R.string.your_name));
        etName.setHintTextColor(getResources().getColor(R.color.white));
        etName.setHintTextColor(Color.WHITE);
        etName.setTextColor(Color.WHITE);
        // Left and right point at the field's own id, 101, so sideways D-pad presses keep focus on
        // the name field instead of leaving it. emailIdET does the same with 102.
        etName.setNextFocusLeftId(101);
        // A failure to load or place the icon is caught, so the field is still added without an
        // icon.
        try {

            etName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.anyname, 0, 0, 0);
            etName.setCompoundDrawablePadding(25);
        } catch (Exception e) {

        }
        etName.setTextSize(22);
        etName.setId(101);

        etName.setBackground(getResources().getDrawable(R.drawable.newselector_login_fields));
        etName.setFocusable(true);
        etName.setTypeface(Typeface.SANS_SERIF);
        etName.setNextFocusRightId(101);

        etName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT);
        rl_name.addView(etName);

        emailIdET = new EditText(this);

        LinearLayout.LayoutParams llParams2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emailIdET.setPaddingRelative(53, 0, 35, 0);
        emailIdET.setLayoutParams(llParams2);
        try {

            emailIdET.setCompoundDrawablesWithIntrinsicBounds(R.drawable.email, 0, 0, 0);
            emailIdET.setCompoundDrawablePadding(25);
        } catch (Exception e) {
            Log.e("hdfk", "setTVLayout: ");
        }
        // With AppConst.ACT_TRIAL set, the bound linearLayout centres its children vertically.
        if (AppConst.ACT_TRIAL == true) {
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        }

        emailIdET.setHint(getResources().getString(R.string.username));
        emailIdET.setHintTextColor(getResources().getColor(R.color.white));
        emailIdET.setHintTextColor(Color.WHITE);
        emailIdET.setTextSize(22);
        emailIdET.setTextColor(Color.WHITE);
        emailIdET.setId(102);
        emailIdET.setNextFocusRightId(102);
        emailIdET.setNextFocusLeftId(102);
        emailIdET.setFocusable(true);
        emailIdET.setBackground(getResources().getDrawable(R.drawable.newselector_login_fields));

        emailIdET.setTypeface(Typeface.SANS_SERIF);
        emailIdET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT);
        rl_email.addView(emailIdET);

        passwordET = new EditText(this);

        LinearLayout.LayoutParams llParams3 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        passwordET.setPaddingRelative(45, 0, 35, 0);
        passwordET.setLayoutParams(llParams3);
        passwordET.setHint("Password");
        passwordET.setHintTextColor(getResources().getColor(R.color.white));
        passwordET.setHintTextColor(Color.WHITE);
        passwordET.setTextSize(22);
        passwordET.setId(103);
        passwordET.setTextColor(Color.WHITE);
        passwordET.setNextFocusLeftId(103);
        try {

            passwordET.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pa, 0, 0, 0);
            passwordET.setCompoundDrawablePadding(25);
        } catch (Exception e) {
            Log.e("dsfj", "setTVLayout: ");
        }
        // Replaces the left neighbour set a few lines earlier, so the password field's left key
        // targets R.id.btn_subscription1.
        passwordET.setNextFocusLeftId(R.id.btn_subscription1);

        passwordET.setBackground(getResources().getDrawable(R.drawable.newselector_login_fields));
        passwordET.setFocusable(true);
        passwordET.setTypeface(Typeface.SANS_SERIF);
        // The password variation makes the field mask its characters. The eye icon later swaps it
        // to the visible-password variation and back.
        passwordET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        rl_password.addView(passwordET);


        // The password field's id changes from 103 to 110 after it is added. Other views that
        // navigate to it must use 110, while its own up and down links point at the username
        // field, 102, and the server URL field, 104.
        passwordET.setId(110);
        eyepass.setFocusable(true);

        passwordET.setNextFocusDownId(104);
        passwordET.setNextFocusUpId(102);

        eyepass.setNextFocusDownId(104);
        eyepass.setNextFocusUpId(102);
        eyepass.setVisibility(View.VISIBLE);
        eyepass.setBackground(getResources().getDrawable(R.drawable.newselector_login_fields));

        // toggles between visible and hidden password text
        eyepass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first click shows the text and sets click to 0. The next click masks it
                // again and returns click to -1, and so on alternately, with the icon switched to
                // match.
                if (click == -1) {
                    passwordET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    eyepass.setImageResource(R.drawable.showpassword);

                    click++;

                } else {
                    click--;
                    passwordET.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    eyepass.setImageResource(R.drawable.hidepassword);

                }
            }
        });

        // The server URL field is built only when AppConst.k12ee43cdsaceew32ljhlk1312c3c2DQff is
        // true. checkFields validates it under the same flag, so it never reads a null field.
        if (AppConst.k12ee43cdsaceew32ljhlk1312c3c2DQff) {
            serverURLET = new EditText(this);

            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            serverURLET.setPaddingRelative(35, 0, 35, 0);
            serverURLET.setLayoutParams(llParams);
            serverURLET.setHint(getResources().getString(R.string.serverurl));
            serverURLET.setHintTextColor(getResources().getColor(R.color.white));
            serverURLET.setHintTextColor(Color.WHITE);
            serverURLET.setTextSize(22);
            serverURLET.setId(104);

            serverURLET.setBackground(getResources().getDrawable(R.drawable.newselector_login_fields));
            serverURLET.setFocusable(true);
            serverURLET.setTypeface(Typeface.SANS_SERIF);
            serverURLET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT);
            rl_server_url.addView(serverURLET);

        }
        // Gives initial focus, including touch-mode focus, to the first visible input: etName in
        // multi-DNS mode, emailIdET otherwise.
        if (AppConst.MultiDNS_And_MultiUser) {
            etName.requestFocus();
            etName.requestFocusFromTouch();
        } else {
            emailIdET.requestFocus();
            emailIdET.requestFocusFromTouch();
        }

    }

    /**
     * Consumes the release of the D-pad up key without passing it on. Every other key release goes
     * to the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    // change statusbar color
    private void changeStatusBarColor() {
        // setStatusBarColor takes effect only when the translucent-status flag is cleared and the
        // window draws system bar backgrounds. The three steps are gated by the API levels at
        // which each call exists.
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
    }

    /**
     * With AppConst.M3U_LINE_ACTIVE set, one back press closes this activity and every activity
     * below it in the task. Otherwise the first press shows a hint and arms
     * doubleBackToExitPressedOnce, and only a second press within TIME_INTERVAL exits.
     */
    @Override
    public void onBackPressed() {

        if (AppConst.M3U_LINE_ACTIVE) {
            finish();
            finishAffinity();
        } else {
            if (doubleBackToExitPressedOnce) {
                finish();
                finishAffinity();
                return;
            }

            this.doubleBackToExitPressedOnce = true;
            try {
                Toast.makeText(this, getResources().getString(R.string.press_back_to_exit), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The Handler is created on the main thread, so the reset runs there 2000 ms later. It
            // clears the flag whether or not a second press happened.
            new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, TIME_INTERVAL);
        }
    }

    /**************** INITIALIZE COMPONENTS ****************/
    private void initialize() {
        // Rebuilds the screen state for the current AppConst.CODE_ACTIVATOR mode and recreates the
        // database handlers, progress dialog, presenter and preference editors. It runs from
        // onCreate and again on every mode toggle, so each run replaces the objects of the
        // previous one. Only missing string resources are caught.
        try {
            context = this;
            multiuserdbhandler = new MultiUserDBHandler(context);
            liveStreamDBHandler = new LiveStreamDBHandler(context);

            if (AppConst.ACT_TRIAL == true) {
                link_transform.setVisibility(View.VISIBLE);
            }
            if (AppConst.MultiDNS_And_MultiUser) {
                link_transform.setNextFocusLeftId(R.id.rl_list_users);
            } else {
                link_transform.setNextFocusLeftId(R.id.rl_connect_vpn);
            }

            // In activation mode the password and server URL rows are hidden, and the username
            // field is reused for the activation code with its own hint. The name row stays
            // visible only in multi-DNS mode.
            if (AppConst.CODE_ACTIVATOR == true) {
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

                if(AppConst.MultiDNS_And_MultiUser)
                {
                    rl_name.setVisibility(View.VISIBLE);

                }else{
                    rl_name.setVisibility(View.GONE);
                }
                // The user-list entry shows when multi-user and multi-DNS are both enabled, or
                // when AppConst.M3U_LINE_ACTIVE is set. Otherwise it is hidden.
                if (AppConst.MULTIUSER_ACTIVE && AppConst.MultiDNS_And_MultiUser) {
                    rl_list_users.setVisibility(View.VISIBLE);
                } else if (AppConst.M3U_LINE_ACTIVE) {
                    rl_list_users.setVisibility(View.VISIBLE);

                } else {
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
                    } else if (AppConst.M3U_LINE_ACTIVE) {
                        rl_list_users.setVisibility(View.VISIBLE);

                    } else {
                        rl_list_users.setVisibility(View.GONE);
                    }
                } else {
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

            // Clears validation errors left from a previous attempt or mode, so the switched
            // layout starts without stale error popups.
            etName.setError(null);
            emailIdET.setError(null);

            passwordET.setError(null);

            // The dialog message depends on the path: "Auto Login" for the login_perform action,
            // the activation wait text in code mode, and the normal wait text otherwise. atStart
            // shows this dialog, and onFinish dismisses it.
            if (context != null) {
                progressDialog = new ProgressDialog(context);
                if (action != null && action.equalsIgnoreCase("login_perform")) {
                    progressDialog.setMessage("Auto Login");
                } else if (AppConst.CODE_ACTIVATOR == true) {
                    progressDialog.setMessage("");
                    progressDialog.setMessage(getResources().getString(R.string.please_wait_act));
                } else {
                    progressDialog.setMessage("");
                    progressDialog.setMessage(getResources().getString(R.string.please_wait));
                }
                // The dialog cannot be cancelled by touch or back, so it stays up until a callback
                // calls onFinish or stopLoader.
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            }
            username = emailIdET.getText().toString();
            password = passwordET.getText().toString();

            // A new LoginPresenter bound to this activity is created on each initialize. Any
            // request started from an earlier instance still reports to the same activity through
            // its interfaces.
            loginPresenter = new LoginPresenter(this, context);
            loginPreferences = getSharedPreferences("sharedPreference", MODE_PRIVATE);
            loginPreferencesAfterLogin = getSharedPreferences("loginPrefs", MODE_PRIVATE);

            loginPreferencesAfterLoginLanguage = getSharedPreferences("selected_language", MODE_PRIVATE);

            loginPreferencesServerURl = getSharedPreferences("loginPrefsserverurl", MODE_PRIVATE);
            loginPreferencesServerURlPut = loginPreferencesServerURl.edit();

            loginPreferencesUpgradeDate = getSharedPreferences("upgradeDatePref", MODE_PRIVATE);
            loginPrefsEditorUpgaradeDate = loginPreferencesUpgradeDate.edit();

            loginPrefsEditorBeforeLogin = loginPreferencesRemember.edit();
            loginPreferencesEditor = loginPreferences.edit();
            loginPreferencesSharedPref_multi_dns = getSharedPreferences("multiDNS", MODE_PRIVATE);
            loginPrefsEditor_multi_dns = loginPreferencesSharedPref_multi_dns.edit();

            loginPreferencesSharedPref_multi_dns_valid = getSharedPreferences("multiDNSValid", MODE_PRIVATE);
            loginPrefsEditor_multi_dns_valid = loginPreferencesSharedPref_multi_dns_valid.edit();

            sharedPrefMultiDNSServe = getSharedPreferences("serverUrlDNS", MODE_PRIVATE);


            // In multi-DNS mode the username and password fields are emptied whenever the mode is
            // rebuilt. This also happens on every toggle.
            if (AppConst.MultiDNS_And_MultiUser) {
                emailIdET.setText("");
                passwordET.setText("");
            }
            // loginCheck also dismisses the progress dialog, so toggling the mode closes any
            // dialog left open.
            loginCheck();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs the shared resume and maintenance checks each time the screen returns to the
     * foreground, then applies the fade transition.
     */
    @Override
    public void onResume() {
        super.onResume();
        Utils.appResume(context);
        Utils.redirectToMaintainance(context);
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }


    /**************** OVERRIDE MOTHODS OF INTERFACE ****************/
    @Override
    public void atStart() {
        // Shows the spinner prepared by initialize. If initialize failed before creating it,
        // nothing is shown.
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    /**
     * Any exception from dismiss is swallowed, so this can be called from every success and
     * failure path, even more than once, without crashing.
     */
    @Override
    public void onFinish() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Empty messages produce no toast. Only a non-empty text is shown.
     */
    @Override
    public void onFailed(String message) {
        if (context != null && !message.isEmpty()) {
            Utils.showToast(context, message);
        }
    }

    /**
     * Handles the result of a single-server login. An auth value of 1 with status "Active" saves
     * the account details to "loginPrefs", fills in defaults for playback and guide settings,
     * registers the user in MultiUserDBHandler and moves on to ImportXtremeActivity. Any other
     * outcome closes the dialog and shows a toast.
     */
    @Override
    public void validateLogin(LoginCallback loginCallback, String status) {
        if (context != null) {
            if (loginCallback != null && loginCallback.getUserLoginInfo() != null) {
                // auth == 1 with any status other than "Active" reports that status in the toast.
                // auth other than 1 produces a toast only when status is "validateLogin". For any
                // other status the dialog is left open.
                if (loginCallback.getUserLoginInfo().getAuth() == 1) {   //login success
                    String statusType = loginCallback.getUserLoginInfo().getStatus();
                    if (statusType.equals("Active")) {
                        String usernameResp = loginCallback.getUserLoginInfo().getUsername();
                        String passwordResp = loginCallback.getUserLoginInfo().getPassword();
                        String port = loginCallback.getServerInfo().getPort();
                        String urlResp = loginCallback.getServerInfo().getUrl();
                        String expDate = loginCallback.getUserLoginInfo().getExpDate();
                        String isTrial = loginCallback.getUserLoginInfo().getIsTrial();
                        String activeCons = loginCallback.getUserLoginInfo().getActiveCons();
                        String createdAt = loginCallback.getUserLoginInfo().getCreatedAt();
                        String maxConnections = loginCallback.getUserLoginInfo().getMaxConnections();

                        List<String> allowedOutputFormats = loginCallback.getUserLoginInfo().getAllowedOutputFormats();
                        String serverProtocol = loginCallback.getServerInfo().getServerProtocal();
                        String httpsPort = loginCallback.getServerInfo().getHttpsPort();
                        String rtmpPort = loginCallback.getServerInfo().getRtmpPort();
                        String serverTimeZone = loginCallback.getServerInfo().getTimezone();
                        String allowedFormat = "";
                        if (allowedOutputFormats.size() != 0) {
                            allowedFormat = allowedOutputFormats.get(0);
                        }
                        // The server used for this login is read back from the entry startLogin or
                        // addDns wrote, lower-cased. It is stored later as the login URL and
                        // compared with the previous one.
                        SharedPreferences loginPrefsurl = context.getSharedPreferences("loginPrefsserverurl", MODE_PRIVATE);
                      String   serverURL = loginPrefsurl.getString(AppConst.LOGIN_PREF_SERVER_URL_MAG, "").toLowerCase();

                        SharedPreferences loginPrefs = getSharedPreferences("loginPrefs", MODE_PRIVATE);

                        SharedPreferences.Editor editor = loginPrefs.edit();
                        editor.putString("username", usernameResp);
                        editor.putString("password", passwordResp);
                        editor.putString("serverPort", port);
                        editor.putString("serverUrl", urlResp);
                        editor.putString("expDate", expDate);
                        editor.putString("isTrial", isTrial);
                        editor.putString("activeCons", activeCons);
                        editor.putString("createdAt", createdAt);
                        editor.putString("maxConnections", maxConnections);
                        // The server address and port are joined with a colon. For example, url
                        // "host" and port "80" are saved as "host:80" under
                        // AppConst.LOGIN_PREF_SERVER_URL_MAG.
                        editor.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, urlResp + ":" + port);
                        editor.putString("serverProtocol", serverProtocol);
                        editor.putString("serverPortHttps", httpsPort);
                        editor.putString("serverPortRtmp", rtmpPort);
                        editor.putString("serverTimeZone", serverTimeZone);
                        editor.apply();

                        loginPreferencesSharedPref_allowed_format = context.getSharedPreferences("allowedFormat", MODE_PRIVATE);
                        loginPreferencesSharedPref_time_format = context.getSharedPreferences("timeFormat", MODE_PRIVATE);
                        loginPreferencesSharedPref_epg_channel_update = context.getSharedPreferences("epgchannelupdate", MODE_PRIVATE);

                        loginPreferencesAfterLoginChannels = context.getSharedPreferences("automation_channels", MODE_PRIVATE);
                        loginPreferencesAfterLoginEPG = context.getSharedPreferences("automation_epg", MODE_PRIVATE);

                        loginPrefsEditor_fomat = loginPreferencesSharedPref_allowed_format.edit();
                        loginPrefsEditor_timefomat = loginPreferencesSharedPref_time_format.edit();
                        loginPrefsEditor_epgchannelupdate = loginPreferencesSharedPref_epg_channel_update.edit();


                        loginPrefsEditorChannels = loginPreferencesAfterLoginChannels.edit();
                        loginPrefsEditorEPG = loginPreferencesAfterLoginEPG.edit();

                        loginPreferencesSharedPref_auto_start = context.getSharedPreferences("auto_start", MODE_PRIVATE);
                        loginPrefsEditorAutoStart = loginPreferencesSharedPref_auto_start.edit();
                        // full_epg is forced to true on every successful login. The other settings
                        // below are written only when their stored value is empty, so choices the
                        // user already made survive a re-login.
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
                        // The default passed to getString is the default format, so a missing key
                        // never equals the empty string. Only an explicitly stored empty value is
                        // replaced here, and a missing key stays unset.
                        if (loginPreferencesSharedPref_time_format.getString("timeFormat", AppConst.DefaultTimeFormat).equals("")) {
                            loginPrefsEditor_timefomat.putString("timeFormat", AppConst.DefaultTimeFormat);
                            loginPrefsEditor_timefomat.apply();
                        }

                        if (loginPreferencesSharedPref_epg_channel_update.getString("epgchannelupdate", "").equals("")) {
                            loginPrefsEditor_epgchannelupdate.putString("epgchannelupdate", "all");
                            loginPrefsEditor_epgchannelupdate.apply();
                        }

                        multiuserdbhandler = new MultiUserDBHandler(context);
                        // The user is added to the multi-user database only when checkregistration
                        // finds no matching row, so logging in twice with the same details creates
                        // no duplicate.
                        if (!multiuserdbhandler.checkregistration("", usernameResp, passwordResp, serverURL, "api", urlResp, "")) {

                            multiuserdbhandler.addmultiusers("", usernameResp, passwordResp, serverURL, urlResp, "api");
                        }
                        Toast.makeText(context, getResources().getString(R.string.logged_in), Toast.LENGTH_SHORT).show();
                        if (context != null) {
                            // The stored user id comes from the database lookup after
                            // registration, so it refers to the row just added or the existing
                            // one.
                            SharepreferenceDBHandler.setUserID(multiuserdbhandler.getAutoIdLoggedInUser(name, usernameResp, passwordResp, serverURL, "api", urlResp, ""), context);
                        }
                        // When the server differs from the last login URL and a user id is stored,
                        // that user's import status for the current app type is deleted first.
                        // setLoginUrl then records the new server, so the comparison must happen
                        // before it.
                        if (!serverURL.equalsIgnoreCase(SharepreferenceDBHandler.getLoginUrl(context))) {
                            if (SharepreferenceDBHandler.getUserID(context) != -1) {
                                if (liveStreamDBHandler != null) {
                                    liveStreamDBHandler.deleteImportStatusForUser(SharepreferenceDBHandler.getUserID(context), SharepreferenceDBHandler.getCurrentAPPType(context));
                                }
                            }
                        }
                        SharepreferenceDBHandler.setLoginUrl(context, serverURL);
                        onFinish();
                        // The dialog is closed before the import screen starts, and this activity
                        // finishes so back does not return to the login form.
                        startActivity(ImportXtremeActivity.afterLogin(this));
                        finish();
                    } else {
                        onFinish();
                        Toast.makeText(this, getResources().getString(R.string.invalid_status) + statusType, Toast.LENGTH_SHORT).show();
                    }

                } else if (status.equals("validateLogin")) {   //login failure
                    // Explicit login failure for the single-server flow. It closes the dialog and
                    // shows the invalid-details message.
                    onFinish();
                    Toast.makeText(this, getResources().getString(R.string.invalid_details), Toast.LENGTH_SHORT).show();
                }
            } else {
                // A null callback or missing user info counts as an unreadable server response.
                onFinish();
                onFailed(getResources().getString(R.string.invalid_server_response));

            }
        }
    }

    /**
     * Closes the dialog and always shows the invalid server URL message, ignoring errorMsg. If no
     * dialog exists, no toast is shown either.
     */
    @Override
    public void stopLoader(String errorMsg) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            Toast.makeText(this, context.getResources().getString(R.string.invalid_server_url), Toast.LENGTH_SHORT).show();
        }
    }

    private void StartFirebaseRegisterDeviceActivity() {
        startActivity(new Intent(this, FirebaseRegisterDeviceActivity.class));
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);

    }


    /**************** LOGIN COMPONENTS ONCLICK ****************/
    private void submit() {
        // Reads trimmed values from the fields into the shared username, password and name fields
        // that the later callbacks reuse. A fresh server-URL editor is taken before checkFields.
        // The dialog opens only after validation passes, so a rejected form never shows a spinner.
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
     * Chooses the login path. In code mode the entered text is stored as the activation code and
     * sent to ActivationPresenter. Otherwise AppConst.HARDCODED clears the stored server URL and
     * validates directly, or through the existing serverList in multi-DNS mode. Without it, the
     * servers are first fetched through SecurityApi and addDns.
     */
    private void startLogin() {


        if (AppConst.CODE_ACTIVATOR == false) {
            if (AppConst.HARDCODED) {
                loginPreferencesServerURlPut.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, "");
                loginPreferencesServerURlPut.apply();
                loginPreferencesEditor.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, "");
                loginPreferencesEditor.putString("username", username);
                loginPreferencesEditor.apply();
                if (AppConst.MultiDNS_And_MultiUser) {
                    // Passing an empty string makes storeServerUrls reuse whatever serverList
                    // already holds. If that list is empty, the user sees the check-portal
                    // message.
                    storeServerUrls("");
                } else {
                    try {
                        loginPresenter.validateLogin(username, password);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {
                // Asynchronous: the login continues in addDns or addDnsFailure. The remember-me
                // values below are written straight away, before any result arrives.
                SecurityApi();
            }

            // Remember-me data records the typed username and password with an empty activation
            // code and "loginWithDetails" as the login type. It is written for both the hard-coded
            // and panel paths.
            loginPrefsEditorBeforeLogin.putString("username", username);
            loginPrefsEditorBeforeLogin.putString("password", password);
            loginPrefsEditorBeforeLogin.putString("activationCode", "");
            loginPrefsEditorBeforeLogin.putString("loginWith", "loginWithDetails");
            loginPrefsEditorBeforeLogin.apply();
            loginPreferencesServerURlPut.apply();
        } else {
            // In code mode the username field holds the activation code, which is why it is stored
            // through setActivationCode rather than as a username.
            SharepreferenceDBHandler.setActivationCode(context, username);
            name = etName.getText().toString().trim();
            activationPresenter = new ActivationPresenter(this, context);
            activationPresenter.validateAct(username);
        }
    }

    /**
     * Marks the app type as "api" before opening the multi-user list, then finishes this screen,
     * so back from that list does not return here.
     */
    private void startMutiUSerActivity() {
        SharepreferenceDBHandler.setCurrentAPPType("api", context);
        startActivity(new Intent(this, MultiUserActivity.class));
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
        finish();
    }

    /**
     * Closes the dialog and shows the server's message when it is non-empty. An empty message
     * falls back to the invalid-details text when AppConst.HARDCODED is set, and to a fixed expiry
     * message otherwise.
     */
    @Override
    public void magFailedtoLogin(String errorMsg) {

        onFinish();
        if (!errorMsg.equals("")) {
            Utils.showToast(context, errorMsg);
        } else {
            if (AppConst.HARDCODED) {
                Toast.makeText(this, getResources().getString(R.string.invalid_detail), Toast.LENGTH_SHORT).show();
            } else {
                Utils.showToast(context, "Your Account is invalid or has expired !");
            }
        }
    }

    /**
     * Result of one attempt in the multi-DNS loop. On an active account the details are saved as
     * in validateLogin, and the user is registered under the entered name. On any failure, null
     * response or non-active status, the next server from serverList is written to the server-URL
     * preference and tried. When none are left, the dialog closes and an error is shown.
     */
    @Override
    public void validateloginMultiDNS(LoginCallback loginCallback, String status, ArrayList<String> serverList) {
        // User info and server info must both be present before any field is read. A response
        // missing either is treated like a failed attempt and moves on to the next server.
        if (loginCallback != null && loginCallback.getUserLoginInfo() != null && loginCallback.getServerInfo() != null) {
            if (loginCallback != null && loginCallback.getUserLoginInfo() != null) {
                if (loginCallback.getUserLoginInfo().getAuth() == 1) {   //login success
                    String statusType = loginCallback.getUserLoginInfo().getStatus();
                    if (statusType.equals("Active")) {
                        String usernameResp = loginCallback.getUserLoginInfo().getUsername();
                        String passwordResp = loginCallback.getUserLoginInfo().getPassword();
                        String port = loginCallback.getServerInfo().getPort();
                        String urlResp = loginCallback.getServerInfo().getUrl();
                        String expDate = loginCallback.getUserLoginInfo().getExpDate();
                        String isTrial = loginCallback.getUserLoginInfo().getIsTrial();
                        String activeCons = loginCallback.getUserLoginInfo().getActiveCons();
                        String createdAt = loginCallback.getUserLoginInfo().getCreatedAt();
                        String maxConnections = loginCallback.getUserLoginInfo().getMaxConnections();

                        List<String> allowedOutputFormats = loginCallback.getUserLoginInfo().getAllowedOutputFormats();
                        String serverProtocol = loginCallback.getServerInfo().getServerProtocal();
                        String httpsPort = loginCallback.getServerInfo().getHttpsPort();
                        String rtmpPort = loginCallback.getServerInfo().getRtmpPort();
                        String serverTimeZone = loginCallback.getServerInfo().getTimezone();
                        String allowedFormat = "";
                        if (allowedOutputFormats.size() != 0) {
                            allowedFormat = allowedOutputFormats.get(0);
                        }
                        SharedPreferences loginPrefsurl = context.getSharedPreferences("loginPrefsserverurl", MODE_PRIVATE);
                        // webAddress is the server written for this attempt by storeServerUrls or
                        // an earlier retry, lower-cased. It identifies the account's server in the
                        // database and the login-URL comparison.
                        String    webAddress = loginPrefsurl.getString(AppConst.LOGIN_PREF_SERVER_URL_MAG, "").toLowerCase();

                        SharedPreferences loginPrefs = getSharedPreferences("loginPrefs", MODE_PRIVATE);

                        SharedPreferences.Editor editor = loginPrefs.edit();
                        editor.putString("username", usernameResp);
                        editor.putString("password", passwordResp);
                        editor.putString("serverPort", port);
                        editor.putString("serverUrl", urlResp);
                        editor.putString("expDate", expDate);
                        editor.putString("isTrial", isTrial);
                        editor.putString("activeCons", activeCons);
                        editor.putString("createdAt", createdAt);
                        editor.putString("maxConnections", maxConnections);
                        editor.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, urlResp + ":" + port);
                        editor.putString("serverProtocol", serverProtocol);
                        editor.putString("serverPortHttps", httpsPort);
                        editor.putString("serverPortRtmp", rtmpPort);
                        editor.putString("serverTimeZone", serverTimeZone);
                        editor.apply();


                        /********************** auto start epg changes **********************/

                        loginPreferencesSharedPref_allowed_format = context.getSharedPreferences("allowedFormat", MODE_PRIVATE);
                        loginPreferencesSharedPref_time_format = context.getSharedPreferences("timeFormat", MODE_PRIVATE);
                        loginPreferencesSharedPref_epg_channel_update = context.getSharedPreferences("epgchannelupdate", MODE_PRIVATE);

                        loginPreferencesAfterLoginChannels = context.getSharedPreferences("automation_channels", MODE_PRIVATE);
                        loginPreferencesAfterLoginEPG = context.getSharedPreferences("automation_epg", MODE_PRIVATE);

                        loginPrefsEditor_fomat = loginPreferencesSharedPref_allowed_format.edit();
                        loginPrefsEditor_timefomat = loginPreferencesSharedPref_time_format.edit();
                        loginPrefsEditor_epgchannelupdate = loginPreferencesSharedPref_epg_channel_update.edit();


                        loginPrefsEditorChannels = loginPreferencesAfterLoginChannels.edit();
                        loginPrefsEditorEPG = loginPreferencesAfterLoginEPG.edit();

                        loginPreferencesSharedPref_auto_start = context.getSharedPreferences("auto_start", MODE_PRIVATE);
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


                        /********************** auto start epg changes **********************/

                        multiuserdbhandler = new MultiUserDBHandler(context);
                        // In multi-user mode the account is saved under the entered name and
                        // mirrored into "loginprefsmultiuser". If checkregistration finds the user
                        // already exists, only a notice is shown and the login still continues to
                        // the import screen with the existing row.
                        if (AppConst.MULTIUSER_ACTIVE) {
                            AppConst.FROM_LOGIN_TO_MULTIUSER = true;
                            SharepreferenceDBHandler.setCurrentAPPType("api", context);


                            if (!multiuserdbhandler.checkregistration(name, usernameResp, passwordResp, webAddress, "api", urlResp, "")) {
                                multiuserdbhandler.addmultiusers(name, usernameResp, passwordResp, webAddress, urlResp, "api");
                                Toast.makeText(this, getResources().getString(R.string.user_added), Toast.LENGTH_SHORT).show();

                            } else {
                                onFinish();
                                Toast.makeText(context, "User Already Exists", Toast.LENGTH_SHORT).show();
                            }
                            SharedPreferences loggedinselectedprofile = context.getSharedPreferences("loginprefsmultiuser", MODE_PRIVATE);
                            SharedPreferences.Editor editor1 = loggedinselectedprofile.edit();
                            editor1.putString("name", name);
                            editor1.putString("username", usernameResp);
                            editor1.putString("password", passwordResp);
                            editor1.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, urlResp);
                            editor1.apply();
                            if (context != null) {
                                multiuserdbhandler = new MultiUserDBHandler(context);
                                SharepreferenceDBHandler.setUserID(multiuserdbhandler.getAutoIdLoggedInUser(name, usernameResp, passwordResp, webAddress, "api", urlResp, ""), context);
                            }
                            if (!webAddress.equalsIgnoreCase(SharepreferenceDBHandler.getLoginUrl(context))) {
                                if (SharepreferenceDBHandler.getUserID(context) != -1) {
                                    if (liveStreamDBHandler != null) {
                                        liveStreamDBHandler.deleteImportStatusForUser(SharepreferenceDBHandler.getUserID(context), SharepreferenceDBHandler.getCurrentAPPType(context));
                                    }
                                }
                            }
                            SharepreferenceDBHandler.setLoginUrl(context, webAddress);
                            onFinish();
                            Intent intent = ImportXtremeActivity.afterLogin(this);
                            // The extra marks that the import screen was reached straight from
                            // this login rather than from the user list.
                            intent.putExtra("from_login", "true");
                            startActivity(intent);
                            finish();
                        } else {
                            // Without multi-user mode the account is registered with an empty
                            // name. The id lookup passes urlResp in the position where the other
                            // branches pass webAddress.
                            if (!multiuserdbhandler.checkregistration("", usernameResp, passwordResp, webAddress, "api", urlResp, "")) {
                                multiuserdbhandler.addmultiusers("", usernameResp, passwordResp, webAddress, urlResp, "api");
                            }
                            if (context != null) {
                                multiuserdbhandler = new MultiUserDBHandler(context);
                                SharepreferenceDBHandler.setUserID(multiuserdbhandler.getAutoIdLoggedInUser(name, usernameResp, passwordResp, urlResp, "api", urlResp, ""), context);
                            }
                            onFinish();
                            startActivity(ImportXtremeActivity.afterLogin(this));
                            finish();
                        }

                    } else {
                        // A non-active status is not final here. As long as servers remain, the
                        // next one is tried with the same credentials. For example, with [a, b]
                        // left, "a" becomes the server under test and [b] is passed on.
                        if (serverList != null && serverList.size() > 0) {
                            try {
                                loginPreferencesServerURlPut.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverList.get(0).trim());
                                loginPreferencesServerURlPut.apply();
                                serverList.remove(0);
                                loginPresenter.validateLoginMultiDns(username, password, serverList);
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

                } else if (serverList != null && serverList.size() > 0) {   //login failure
                    // Same queue step as the other failure branches: take the first remaining
                    // server, trimmed, save it as the current server, remove it, and revalidate
                    // with the shorter list.
                    try {
                        loginPreferencesServerURlPut.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverList.get(0).trim());
                        loginPreferencesServerURlPut.apply();
                        serverList.remove(0);
                        loginPresenter.validateLoginMultiDns(username, password, serverList);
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
            } else if (serverList != null && serverList.size() > 0) {
                try {
                    loginPreferencesServerURlPut.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverList.get(0).trim());
                    loginPreferencesServerURlPut.apply();
                    serverList.remove(0);
                    loginPresenter.validateLoginMultiDns(username, password, serverList);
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
        } else if (serverList != null && serverList.size() > 0) {
            try {
                loginPreferencesServerURlPut.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverList.get(0).trim());
                loginPreferencesServerURlPut.apply();
                serverList.remove(0);
                loginPresenter.validateLoginMultiDns(username, password, serverList);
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
     * A loader stop during multi-DNS means that server failed, so the next remaining one is tried.
     * Only when the list is null or empty is the error shown and the dialog closed.
     */
    @Override
    public void stopLoaderMultiDNS(ArrayList<String> serverList, String errorMsg) {
        if (serverList != null && serverList.size() > 0) {

            try {
                loginPreferencesServerURlPut.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverList.get(0).trim());
                loginPreferencesServerURlPut.apply();
                serverList.remove(0);
                loginPresenter.validateLoginMultiDns(username, password, serverList);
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
     * Same retry rule as stopLoaderMultiDNS. errorMsg is not shown, and the user sees only the
     * generic text once every server has failed.
     */
    @Override
    public void magFailedtoLoginMultiDNS(ArrayList<String> serverList, String errorMsg) {
        if (serverList != null && serverList.size() > 0) {

            try {
                loginPreferencesServerURlPut.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverList.get(0).trim());
                loginPreferencesServerURlPut.apply();
                serverList.remove(0);
                loginPresenter.validateLoginMultiDns(username, password, serverList);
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
     * Any activation callback, whatever its status, continues by fetching server addresses through
     * SecurityApi. addDns then takes the credentials from SharepreferenceDBHandler because the
     * form only holds the code.
     */
    @Override
    public void validateActiveLogin(ActivationCallBack activationCallBack, String status) {
        SecurityApi();
    }


    /**
     * A null message falls back to a fixed activation error text. Both branches close the dialog
     * first.
     */
    @Override
    public void msgFailedtoLogin(String errorMsg) {
        if (errorMsg != null) {

            onFinish();
            Utils.showToast(context, errorMsg);

        } else {

            onFinish();

            Utils.showToast(context, "Your Activation code is not invalid");
        }
    }

    /**
     * Stores the installed package's version name in the version field. An unknown package name
     * leaves it unchanged.
     */
    public void appVersionName() {
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the public field of Build.VERSION_CODES at index SDK_INT and stores the release string
     * plus that field's name, separated by a space, in reqString.
     */
    public void DEviceVersion() {
        Field[] fields = Build.VERSION_CODES.class.getFields();
        String codeName = fields[Build.VERSION.SDK_INT].getName();
        reqString = Build.VERSION.RELEASE + " " + codeName;
    }

    /**
     * Avoids repeating the maker when the model already starts with it; the check is
     * case-sensitive. For example, maker "acme" and model "X1" give "Acme X1", while model "acme
     * x1" gives "Acme X1" from the model alone.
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

    // upper-cases the first letter of every whitespace-separated word
    private static String capitalize(String s) {
        // Null and empty input are returned as they are.
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] chars = s.toCharArray();
        StringBuilder builder = new StringBuilder();
        boolean capitalizeNext = true;
        // Capitalises only the first letter after the start or after whitespace. In "ab 9cd", '9'
        // is not a letter, so capitalizeNext survives until 'c' and the result is "Ab 9Cd".
        for (char c : chars) {
            if (capitalizeNext && Character.isLetter(c)) {
                builder.append(Character.toUpperCase(c));
                capitalizeNext = false;
            } else {
                if (Character.isWhitespace(c)) {
                    capitalizeNext = true;
                }
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * nextInt(8378600) yields 0 to 8378599. Adding 10000 gives a value from 10000 to 8388599,
     * which is also published as text in Globals.RandomNumber for the hashes built in SecurityApi
     * and addDns.
     */
    public void GetRandomNumber() {
        SecureRandom r = new SecureRandom();
        random = r.nextInt(8378600) + 10000;
        Globals.RandomNumber = String.valueOf(random);
    }

    /**
     * Checks fields in a fixed order and stops at the first problem, focusing that field and
     * setting its error text. The order is: name in multi-DNS mode, username or code, password
     * except in code mode, and server URL when AppConst.k12ee43cdsaceew32ljhlk1312c3c2DQff is set
     * and not in code mode. Whitespace-only values count as empty.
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
            if (AppConst.CODE_ACTIVATOR == true) {
                emailIdET.setError(getResources().getString(R.string.enter_act_code));

            } else {
                emailIdET.setError(getResources().getString(R.string.enter_username_error));
            }
            return false;
        } else if (!AppConst.CODE_ACTIVATOR) {
            if (passwordET.getText().toString().trim().length() == 0) {
                passwordET.requestFocus();
                passwordET.setError(getResources().getString(R.string.enter_password_error));
                return false;
            }
        }

        if (AppConst.k12ee43cdsaceew32ljhlk1312c3c2DQff && !AppConst.CODE_ACTIVATOR) {
            if (serverURLET.getText().toString().trim().length() == 0) {
                serverURLET.requestFocus();
                serverURLET.setError(getResources().getString(R.string.enter_server_url_error));
                return false;
            }
        }
        return true;
    }

    /**
     * Draws a new random number, then hashes AppConst.FIREBASE_API_USERNAME, a fixed request
     * marker, that number and the current year-month, joined by asterisks, with Utils.md5. The
     * hash and year-month are sent to getDnsFromPanel. The answer arrives in addDns or
     * addDnsFailure, which need the same Globals.RandomNumber to check the reply.
     */
    public void SecurityApi() {
        Date currentDate = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
        String dateText = dateFormat.format(currentDate);
        GetRandomNumber();

        String FomattedString = AppConst.FIREBASE_API_USERNAME + "*REQUEST_SALT_PLACEHOLDER*" + Globals.RandomNumber + "*" + dateText;


        FomattedString = Utils.md5(FomattedString);

        loginPresenter.getDnsFromPanel(dateText, FomattedString);


    }

    /**
     * Handles the panel's server list. A "success" result with a non-empty list is turned into a
     * comma-separated server string. The reply's sc value must equal a hash built from the same
     * random number and month with the response marker. Only then are the servers stored and the
     * login started. Any thrown exception just closes the dialog, with no toast.
     */
    @Override
    public void addDns(ClientBaseDnsRequest clientBaseDnsRequest) {
        try {
            if (clientBaseDnsRequest.getResult().equalsIgnoreCase("success")) {
                // In code mode the form holds the activation code, so the credentials come from
                // SharepreferenceDBHandler instead of the fields.
                if (AppConst.CODE_ACTIVATOR) {
                    username = SharepreferenceDBHandler.getUserName(context);
                    password = SharepreferenceDBHandler.getUserPassword(context);

                } else {
                    username = emailIdET.getText().toString().trim();
                    password = passwordET.getText().toString().trim();
                }

                List<String> DnsList = clientBaseDnsRequest.getDns();
                StringBuilder sbServerUrl = new StringBuilder();

                if (DnsList != null && DnsList.size() > 0) {
                    String currentLoginUrl = SharepreferenceDBHandler.getLoginUrl(context);
                    if (AppConst.MultiDNS_And_MultiUser) {

                        // the last used login url is tried first
                        if (DnsList.contains(currentLoginUrl)) {
                            sbServerUrl.append(currentLoginUrl);
                        }
                        // The last used server goes first, then every other entry in panel order.
                        // For example, [a, b, c] with current login URL "b" becomes "b,a,c". When
                        // the current URL is not in the list, the order stays "a,b,c".
                        for (String dns : DnsList) {
                            if (!dns.equalsIgnoreCase(currentLoginUrl)) {
                                if (sbServerUrl.length() > 0) {
                                    sbServerUrl.append(",");
                                }
                                sbServerUrl.append(dns);
                            }


                        }
                    } else {
                        // Single-DNS mode uses only the first server the panel returns.
                        sbServerUrl.append(DnsList.get(0));
                    }
                    RavSharedPrefrences.set_authurl(LoginActivity.this, String.valueOf(sbServerUrl));
                    Date currentDate = new Date();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
                    String dateText = dateFormat.format(currentDate);
                    // The expected reply hash uses the random number from SecurityApi and the
                    // year-month read again now. A reply checked in a different month than its
                    // request will not match.
                    String FomattedString = AppConst.FIREBASE_API_USERNAME + "*RESPONSE_SALT_PLACEHOLDER*" + Globals.RandomNumber + "*" + dateText;
                    SecondMdkey = md5(FomattedString);

                    if (clientBaseDnsRequest.getSc().equalsIgnoreCase(SecondMdkey)) {

                        // The whole comma-separated string is stored as the server URL in two
                        // preference files. In multi-DNS mode, storeServerUrls then overwrites the
                        // first file's entry with the single server being tried.
                        loginPreferencesServerURlPut.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, RavSharedPrefrences.get_authurl(LoginActivity.this));
                        loginPreferencesServerURlPut.apply();
                        loginPreferencesEditor.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, RavSharedPrefrences.get_authurl(LoginActivity.this));

                        loginPreferencesEditor.putString("username", username);
                        loginPreferencesEditor.apply();
                        if (AppConst.MultiDNS_And_MultiUser) {
                            storeServerUrls(String.valueOf(sbServerUrl));

                        } else {
                            loginPresenter.validateLogin(username, password);
                        }

                    } else {
                        // A reply that fails the hash check is treated like a connection failure.
                        onFinish();
                        Toast.makeText(LoginActivity.this, context.getResources().getString(R.string.could_not_connect), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A success result with no servers, like a non-success result, shows the
                    // suspended-status message.
                    onFinish();
                    Toast.makeText(LoginActivity.this, context.getResources().getString(R.string.status_suspend), Toast.LENGTH_SHORT).show();

                }
            } else {
                onFinish();
                Toast.makeText(LoginActivity.this, context.getResources().getString(R.string.status_suspend), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            MyApplication.showLog("exception add dns" + ex.getMessage());
            onFinish();
        }

    }

    /**
     * The panel request failed outright, so the dialog closes and the connection error is shown.
     */
    @Override
    public void addDnsFailure() {

        onFinish();
        Toast.makeText(LoginActivity.this, context.getResources().getString(R.string.could_not_connect), Toast.LENGTH_SHORT).show();

    }


    String key;
    /**
     * Last value drawn by GetRandomNumber. It also lives as text in Globals.RandomNumber.
     */
    int random;
    /**
     * Expected reply hash computed in addDns and compared with the panel's sc value.
     */
    String SecondMdkey;
    /**
     * Release and version-code name built by DEviceVersion.
     */
    String reqString;
    String model = Build.MODEL;
    /**
     * Installed version name set by appVersionName. It stays null if the lookup fails.
     */
    String version;
    String FirstMdkey;
    String salt;
    /**
     * Returns the MD5 digest of the string's bytes in the default charset as lowercase hex, 32
     * characters for the 16 digest bytes. Returns an empty string if MD5 is unavailable.
     */
    public static String md5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF turns a negative byte into 0 to 255 before formatting. Byte -1
                // becomes "ff", and byte 10 becomes "a", which the loop pads to "0a".
                String h = Integer.toHexString(0xFF & aMessageDigest);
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
     * Parses a UTC timestamp in the form yyyy-MM-dd HH:mm:ss.SSS and returns its epoch
     * milliseconds plus one day. A parse failure returns -1 instead of throwing.
     */
    public long getNextDueDateTimeStamp(String currentDateTime) throws Exception {
        String format = "yyyy-MM-dd HH:mm:ss.SSS";
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;

        try {
            date = sdf.parse(currentDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return Long.parseLong(String.valueOf(-1));
        }

        // 1000 * 60 * 60 * 24 = 86,400,000, which fits in an int, so the multiplication does not
        // overflow before widening. A time T therefore yields T + 86400000.
        long oneDayMillis = 1000 * 60 * 60 * 24;
        return  date.getTime() + oneDayMillis;
    }


    /**
     * Formats the current moment by passing Date.toString() output to Utils.parseDateToddMMyyyy,
     * and returns whatever that produces.
     */
    private String currentDateValue() {
        Calendar cal = Calendar.getInstance();
        String currentdateSTR = cal.getTime().toString();
        currentdateSTR = Utils.parseDateToddMMyyyy(currentdateSTR);

        return currentdateSTR;
    }

    /**
     * Returns whole days from oldDate to newDate. TimeUnit.convert truncates toward zero, so a
     * 36-hour gap gives 1 and a -36-hour gap gives -1. Any parse problem returns 0, which cannot
     * be told apart from a same-day pair.
     */
    public static long getDateDiff(SimpleDateFormat dateFormat, String oldDate, String newDate) {
        try {
            return TimeUnit.DAYS.convert(dateFormat.parse(newDate).getTime() - dateFormat.parse(oldDate).getTime(), TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    /**
     * Starts the multi-DNS retry loop. A non-empty comma-separated string replaces serverList,
     * while an empty or null one keeps the current list. The first server, trimmed, is saved as
     * the server under test and removed. The rest is passed to validateLoginMultiDns. For example,
     * "b, a" saves "b" and passes [" a"].
     */
    private void storeServerUrls(String servers) {

        if (servers != null && !servers.equals("") && !servers.isEmpty()) {
            serverList = new ArrayList<>(Arrays.asList(servers.split(",")));
        }
        if (serverList != null && serverList.size() >= 1) {
            try {
                loginPreferencesServerURlPut.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverList.get(0).trim());
                // commit writes the preference synchronously, so the server entry is stored before
                // validateLoginMultiDns is called.
                loginPreferencesServerURlPut.commit();
                serverList.remove(0);
                loginPresenter.validateLoginMultiDns(username, password, serverList);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (serverList != null && serverList.size() == 0) {
            // An empty queue means there is nothing to try: the dialog closes and the portal
            // message is shown. A null list does neither.
            onFinish();
            Toast.makeText(LoginActivity.this, context.getResources().getString(R.string.please_check_portal), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Queue of servers still to try in multi-DNS mode. It is filled by storeServerUrls, and
     * callbacks drain it one entry per failed attempt.
     */
    ArrayList<String> serverList = new ArrayList<>();

    /**
     * Dialog offering to retry or close, with a TV or phone layout chosen from the outer
     * activity's settings. Retry reruns the whole submit flow, including checkFields.
     */
    class CustomDialogClass extends Dialog implements View.OnClickListener {
        public Activity c;
        public Dialog d;
        private LinearLayout ll_yes_button_main_layout;
        private LinearLayout ll_no_button_main_layout;
        public TextView btn_try_again, btn_close;

        public CustomDialogClass(Activity a) {
            super(a);
            this.c = a;
        }


        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            if (mSettings.getScreenType().equals(AppConst.SCREEN_TYPE_TV)) {
                setContentView(R.layout.custom_internet_not_working_layout_tv);
            } else {

                setContentView(R.layout.custom_internet_not_working_layout);
            }
            btn_try_again = (TextView) findViewById(R.id.btn_try_again);
            btn_close = (TextView) findViewById(R.id.btn_close);
            ll_yes_button_main_layout = (LinearLayout) findViewById(R.id.ll_yes_button_main_layout);
            ll_no_button_main_layout = (LinearLayout) findViewById(R.id.ll_no_button_main_layout);
            btn_try_again.setOnClickListener(this);
            btn_close.setOnClickListener(this);

            // Highlights the yes or no container while its button has focus and restores the dark
            // background when focus leaves. The buttons are told apart by the tags "1" and "2" on
            // the views passed in.
            class FocusChangeAccountListener implements View.OnFocusChangeListener {
                private View view;

                public FocusChangeAccountListener(View view) {
                    this.view = view;
                }

                @Override
                public void onFocusChange(View v, boolean hasFocus) {


                    if (hasFocus) {

                        if (view != null && view.getTag() != null && view.getTag().equals("1")) {
                            ll_yes_button_main_layout.setBackgroundResource(R.drawable.blue_btn_effect);

                        } else if (view != null && view.getTag() != null && view.getTag().equals("2")) {
                            ll_no_button_main_layout.setBackgroundResource(R.drawable.blue_btn_effect);
                        }


                    } else {

                        if (view != null && view.getTag() != null && view.getTag().equals("1")) {
                            ll_yes_button_main_layout.setBackgroundResource(R.drawable.black_button_dark);

                        } else if (view != null && view.getTag() != null && view.getTag().equals("2")) {
                            ll_no_button_main_layout.setBackgroundResource(R.drawable.black_button_dark);
                        }
                    }
                }


            }
            btn_try_again.setOnFocusChangeListener(new FocusChangeAccountListener(btn_try_again));
            btn_close.setOnFocusChangeListener(new FocusChangeAccountListener(btn_close));
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_try_again:
                    try {
                        // submit is posted 200 ms later on the main looper and the dialog is
                        // dismissed at once. The retry therefore runs after the dialog has closed,
                        // and its own progress dialog can show.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> submit(), 200);

                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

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
    }

    /**
     * Moves focus to the first field of the current mode and closes the progress dialog. Any
     * exception is ignored.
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
        } catch (Exception e) {
        }
    }

    /**
     * These three callbacks have empty bodies, so results delivered through them change nothing on
     * this screen.
     */
    @Override
    public void reValidateLogin(LoginCallback loginCallback, String action, int serverIndex, ArrayList<String> currentServerList) {

    }

    @Override
    public void validateLoginActivation(String errorMsg, String status) {

    }

    @Override
    public void validateLoginActivationFailed(String errorMsg) {

    }


    /**
     * Focus styling for the login screen's containers, chosen by each view's tag. Focus swaps
     * icons and text colour for the user-list and VPN entries and swaps the submit button
     * background. It scales the mobile-app entry to 1.15. Tags "1", "2", "3", "rl_name" and
     * "rl_email" get nothing on focus.
     */
    private class OnFocusChangeAccountListener implements View.OnFocusChangeListener {
        private final View view;

        public OnFocusChangeAccountListener(View view) {
            this.view = view;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The scale target starts at 1.0 and becomes 1.15 only on focus gain. A 200 px wide
            // view grows to 230 px, and losing focus animates it back to 200 px.
            float value = 1.0f;
            if (hasFocus) {
                value = 1.15f;

                try {
                    // A view with no tag makes getTag().equals throw. The catch logs it, so
                    // gaining focus then changes nothing.
                    if (view.getTag().equals("1") || view.getTag().equals("rl_name") || view.getTag().equals("rl_email") || view.getTag().equals("2") || view.getTag().equals("3")) {
                        // these views get no focus styling
                    } else if (view.getTag().equals("rl_list_users")) {
                        iv_list_users.setImageResource(R.drawable.login_icon2_focused);
                        tv_list_users.setTextColor(context.getResources().getColor(R.color.white));
                    } else if (view.getTag().equals("rl_connect_vpn")) {
                        iv_connect_vpn.setImageResource(R.drawable.login_icon1_focused);
                        tv_vpn_con.setTextColor(context.getResources().getColor(R.color.white));
                    } else if (view.getTag().equals("rl_bt_submit")) {
                        rl_bt_submit.setBackgroundResource(R.drawable.login_button_focused);
                        tv_add_user.setTextColor(context.getResources().getColor(R.color.white));
                    } else if (view.getTag().equals("rl_login_from_mobile_app")) {
                        performScaleXAnimation(value);
                        performScaleYAnimation(value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else {
                // Restores the unfocused look for the same tags. The submit text stays white in
                // both states; only its background changes.
                if (view != null && view.getTag() != null && view.getTag().equals("rl_list_users")) {

                    iv_list_users.setImageResource(R.drawable.login_icon2_unfocused);
                    tv_list_users.setTextColor(context.getResources().getColor(R.color.black));

                } else if (view != null && view.getTag() != null && view.getTag().equals("rl_connect_vpn")) {
                    iv_connect_vpn.setImageResource(R.drawable.login_icon1_unfocused);
                    tv_vpn_con.setTextColor(context.getResources().getColor(R.color.black));
                } else if (view != null && view.getTag() != null && view.getTag().equals("rl_bt_submit")) {
                    rl_bt_submit.setBackgroundResource(R.drawable.login_button);
                    tv_add_user.setTextColor(context.getResources().getColor(R.color.white));

                } else if (view != null && view.getTag() != null && view.getTag().equals("rl_login_from_mobile_app")) {
                    performScaleXAnimation(value);
                    performScaleYAnimation(value);
                }

                // Views tagged "1", "2" or "3" get their unfocused backgrounds when focus leaves.
                if (view.getTag().equals("1")) {
                    view.setBackgroundResource(R.drawable.live_without_focus);


                } else if (view.getTag().equals("2")) {
                    view.setBackgroundResource(R.drawable.vod_without_focus);

                } else if (view.getTag().equals("3")) {
                    view.setBackgroundResource(R.drawable.series_without_focus);

                }
            }
        }

        /**
         * Animates scaleX to the given value over 150 ms, starting from the view's current scale,
         * so repeated focus changes never compound.
         */
        private void performScaleXAnimation(float value) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", value);
            scaleX.setDuration(150);
            scaleX.start();
        }

        private void performScaleYAnimation(float value) {
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", value);
            scaleY.setDuration(150);
            scaleY.start();
        }

        /**
         * Animates alpha to 0.6 over 150 ms when called with true. With false it does nothing.
         */
        private void performAlphaAnimation(boolean hasfocus) {
            if (hasfocus) {
                float alpha_in = hasfocus ? 0.6f : 0.5f;
                ObjectAnimator scaleZ = ObjectAnimator.ofFloat(view, "alpha", alpha_in);
                scaleZ.setDuration(150);
                scaleZ.start();
            }

        }

    }
}
