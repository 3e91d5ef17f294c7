/*
 * Binds saved playlist profiles from userlist into RecyclerView cards and handles what happens
 * when a card is clicked, long-pressed, edited or deleted. A click writes the chosen profile into
 * several SharedPreferences files and records its user ID. It then starts one of three login
 * paths: a LoginPresenter check answered through the LoginInterface callbacks, a token and
 * user-info exchange over AndroidNetworking, or a chain of AsyncTasks that probe connectivity,
 * fetch or read an M3U playlist and parse it. These paths share mutable adapter fields
 * (currentname, currentusername, currentpassword, serverurl, serverList, type, isEditing), so a
 * click or save must set them before the asynchronous steps read them. A failing server is dropped
 * from the head of serverList and the next one is tried until the list is empty.
 */
package com.quanotec.toptvvbox.view.adapter;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.StringUtils;
import com.quanotec.toptvvbox.WebServiceHandler.RavSharedPrefrences;
import com.quanotec.toptvvbox.miscelleneious.FileChooserDialog;
import com.quanotec.toptvvbox.miscelleneious.MyApplication;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.MultiUserDBModel;
import com.quanotec.toptvvbox.model.SbpCombinedResponse.ClientBaseDnsRequest;
import com.quanotec.toptvvbox.model.callback.LoginCallback;
import com.quanotec.toptvvbox.model.database.DatabaseHandler;
import com.quanotec.toptvvbox.model.database.ImportStatusModel;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.MultiUserDBHandler;
import com.quanotec.toptvvbox.model.database.RecentWatchDBHandler;
import com.quanotec.toptvvbox.model.database.SeriesRecentWatchDatabase;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.presenter.EditUserPresenter;
import com.quanotec.toptvvbox.presenter.LoginPresenter;
import com.quanotec.toptvvbox.view.activity.ImportM3uActivity;
import com.quanotec.toptvvbox.view.activity.ImportOneStreamActivity;
import com.quanotec.toptvvbox.view.activity.ImportXtremeActivity;
import com.quanotec.toptvvbox.view.activity.LoginActivity;
import com.quanotec.toptvvbox.view.activity.LoginActivityOneStream;
import com.quanotec.toptvvbox.view.activity.LoginM3uActivity;
import com.quanotec.toptvvbox.view.activity.MultiUserActivity;
import com.quanotec.toptvvbox.view.activity.NewDashboardActivity;
import com.quanotec.toptvvbox.view.activity.RoutingActivity;
import com.quanotec.toptvvbox.view.ijkplayer.application.Settings;
import com.quanotec.toptvvbox.view.interfaces.EditUserInterface;
import com.quanotec.toptvvbox.view.interfaces.LoginInterface;
import com.quanotec.toptvvbox.view.muparse.M3UParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import net.orandja.shadowlayout.ShadowLayout;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * The adapter is also the LoginInterface and EditUserInterface listener for the two presenters it
 * creates in its constructor, passing itself to each. Login and edit results therefore land in the
 * callback methods below rather than in the activity, and those callbacks rely on the adapter
 * fields the card handlers set just before the request.
 */
public class MultiUserAdapter extends RecyclerView.Adapter<MultiUserAdapter.MyViewHolder> implements LoginInterface , EditUserInterface {

    /**
     * One parser instance is shared by every _loadFile task this adapter starts, including tasks
     * started from the click handler and from the edit dialog.
     */
    final M3UParser parser = new M3UParser();
    long currentDate = -1;
    String from_login = "false";                                // TO CHECK IF MULTI USER VIEW IS COMING AT START OR NOT
    /**
     * Backing list of cards. An entry whose type is "add_playlist" renders as the add-user card;
     * any other entry renders as a profile. The constructor keeps the caller's list object, and
     * deletion removes entries from it in place, so the caller's list shrinks too.
     */
    private List<MultiUserDBModel> userlist;
    /**
     * Static, so it holds the popup most recently opened by any adapter instance. The edit and
     * delete dialogs each overwrite it, and their close, save and delete handlers dismiss whatever
     * it holds at that moment.
     */
    private static PopupWindow changeSortPopUp;
    private MultiUserDBHandler multiUserDBHandler;
    private DatabaseHandler favDBHandler;
    private TextView filePathTV;
    private RadioButton fileRB, urlRB;
    private EditUserPresenter editUserPresenter;
    private RadioGroup radioGroup;
    private Button saveBT, closedBT, savePasswordBT, bt_browse;
    private LiveStreamDBHandler liveStreamDBHandler;
    /**
     * firstTimeFlag lets the TV layout move focus to the first card on its first bind only.
     * isdataloadOrnot starts true and decides in validateLogincall whether the user's cached data
     * is wiped after an edit succeeds.
     */
    private boolean firstTimeFlag = true, isdataloadOrnot = true;
    private LoginPresenter loginPresenter;
    EditText etName, etM3uLineFile, etM3uLine ;
    RadioButton rbFile, rbM3U;
    private Handler handler;                                    // FOCUS HANDLER TO EXECUTE TASKS
    private Animation fadeInAnim;                               // FADE IN ANIMATION
    /**
     * Position of the card last clicked, stored by the click handler next to the current* fields.
     */
    int currentListPosition = 0;
    private SharedPreferences loginPreferences;                 // sharedPreference
    private SharedPreferences.Editor loginPreferencesEditor;
    private SharedPreferences loginPreferencesAfterLogin;       // loginPrefs ( USERNAME, PASWORD )
    /**
     * Spinner shown by atStart and hidden by onFinish; the constructor creates it only when a
     * context is supplied, so both methods check for null.
     */
    private ProgressDialog progressDialog;                      // PROGRESS DIALOG
    private Context context;
    private String selected_language = "";
    private MultiUserDBHandler multiuserdbhandler;
    private LinearLayout ll_background_overlay;
    private String m3ulineFile = "";
    private Settings mSettings;
    private String chosenDIR = "";
    TextView tv_browse_error,tv_file_path;
    String m3URL = "";
    SharedPreferences loginPreferencesAfterLoginChannels, loginPreferencesAfterLoginEPG;
    SharedPreferences.Editor loginPrefsEditorChannels, loginPrefsEditorEPG, loginPrefsEditorAutoStart;
    SharedPreferences loginPreferencesSharedPref_auto_start;
    String m3uType;
    /**
     * Host activity, used to find the popup anchor layouts, to inflate the delete dialog and to
     * finish the screen after a failed download.
     */
    MultiUserActivity activity;
    private String m3uURLGlobal;
    /**
     * Static counter read by storeServerUrlsnew. While it is 0 the saved URL string is split into
     * a fresh list and the counter becomes 1; after that, calls reuse the list they are given
     * instead of splitting again, unless the counter is reset.
     */
    static int urlCountValue = 0;
    public String urls = "";
    String nextDueDate = "";
    String type;
    /**
     * Profile being logged in or edited. The click, long-press and edit handlers set these, and
     * the login callbacks, the OneStream requests and afterM3UValidation read them later, often
     * after an asynchronous request has completed.
     */
    String currentname, currentusername, currentpassword, serverurl;
    String version, reqString;

    private SharedPreferences loginPreferencesSharedPref_allowed_format, loginPreferencesSharedPref_time_format, loginPreferencesSharedPref_epg_channel_update;
    private SharedPreferences.Editor loginPrefsEditor_fomat, loginPrefsEditor_timefomat, loginPrefsEditor_epgchannelupdate;

    public SharedPreferences loginPreferencesRemember;
    public SharedPreferences.Editor loginPrefsEditorBeforeLogin;
    /**
     * Servers still to try in a multi-DNS login. Each failed attempt removes the head, and an
     * empty list ends the attempts with a toast.
     */
    ArrayList<String> serverList = new ArrayList<>();
    private String FirstMdkey;
    private String SecondMdkey;
    private SharedPreferences loginPreferencesServerURl;         // TO CHANGE CURRENT URL
    /**
     * Editor for the current-server preference. It is created in the card click handler and in the
     * edit dialogs' save handlers; the retry helpers write the next server through it, so one of
     * those handlers must have run before any retry.
     */
    private SharedPreferences.Editor loginPreferencesServerURlPut;
    /**
     * Credentials typed in the API edit popup. storeServerUrlsnew sends these instead of
     * currentusername and currentpassword while isEditing is true.
     */
    private String editusername ="", editpassword = "" , editanyname = "";
    /**
     * True between an edit save and the end of its reload; it picks the credentials used for
     * multi-DNS retries and is cleared when the M3U reload finishes or fails.
     */
    boolean isEditing = false;
    /**
     * Stream opened by the most recent _loadFile background run and handed to the parser.
     */
    InputStream is = null ;
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Field initialisers run in order before the constructor body, so simpleDateFormat exists and
     * currentDate1 is fixed once, as a dd/MM/yyyy string, when the adapter is created.
     * checkLoginStatus measures the saved login's age against this value, not against the time of
     * the check.
     */
    String currentDate1 = currentDateValue();

    /**
     * Set by the long-press edit item and cleared by a plain click; fetchuserinfo shows its "User
     * Already Exists" toast only while it is set.
     */
    private boolean isEdit = false;
    private long dateDifference;
    private final MultiUserDBModel lastAdded;
    /**
     * Creates presenters, database handlers, settings and the progress dialog up front so later
     * callbacks can use them directly. context must be an Activity, because several handlers cast
     * it to Activity to finish the screen and the no-internet dialog is built on it.
     */
    public MultiUserAdapter(MultiUserActivity activity, List<MultiUserDBModel> userlist, Context context, String from_login, MultiUserDBModel lastAdded , LinearLayout ll_background_overlay) {

        this.lastAdded = lastAdded;
        this.userlist = userlist;
        this.activity = activity;
        this.editUserPresenter = new EditUserPresenter(this, context);          // PRESENTER
        this.context = context;
        this.from_login = from_login;
        this.multiUserDBHandler = new MultiUserDBHandler(context);              // MULTIUSER LIVESTREAM DB HANDLER
        this.ll_background_overlay = ll_background_overlay;
        loginPresenter = new LoginPresenter(this, context);                     // LOGIN
        liveStreamDBHandler = new LiveStreamDBHandler(context);
        mSettings = new Settings(context);
        handler = new Handler();
        fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fade_out); // LOAD FADE IN ANIMATION ON CONSTRUCTOR

        // loginPrefs holds the account and server details written after a login; sharedPreference
        // is a separate general file opened with its editor here.
        loginPreferencesAfterLogin = activity.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        loginPreferences = activity.getSharedPreferences("sharedPreference", Context.MODE_PRIVATE);
        loginPreferencesEditor = loginPreferences.edit();
        // The version, device-version and random-number calls run only when
        // AppConst.k12ee43cdsaceew32ljhlk1312c3c2DQff is false.
        if (!AppConst.k12ee43cdsaceew32ljhlk1312c3c2DQff) {
            version = MyApplication.appVersionName(activity);
            reqString = MyApplication.deviceVersion();
            MyApplication.getInstance().getRandomNumber();
        }

        favDBHandler = new DatabaseHandler(context);

        //MULTIUSER DB HANDLER
        multiUserDBHandler = new MultiUserDBHandler(context);

        // Read once here with "English" as the default. The edit popup reads the same preference
        // again when it opens, so a language change after construction still affects that popup's
        // text alignment.
        SharedPreferences loginPrefferenceSharedPrefselected_language = context.getSharedPreferences("selected_language", Context.MODE_PRIVATE);
        selected_language = loginPrefferenceSharedPrefselected_language.getString("selected_language", "English");

        //PROGRESS DIALOG
        if (context != null) {
            // The spinner cannot be dismissed by touch or by the back key, so it stays on screen
            // until some path calls onFinish.
            this.progressDialog = new ProgressDialog(this.context);
            this.progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
    }

    @Override
    public void atStart() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void onFinish() {
        // Dismissing can throw once the window that owns the dialog has gone, for example after
        // the activity has finished; the empty catch keeps that from crashing the callback that
        // called it.
        try
        {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }catch (Exception e){}

    }

    @Override
    public void onFailed(String message) {
        onFinish();
        Utils.showToast(context, message);
    }

    @Override
    public void validateLogin(LoginCallback passingObj, String req) {
        if (this.context != null) {
            if (passingObj != null && passingObj.getUserLoginInfo() != null) {
                if (passingObj.getUserLoginInfo().getAuth() == 1) {
                    String status = passingObj.getUserLoginInfo().getStatus();
                    // status must be non-null here: equals is called on it directly.
                    if (status.equals("Active")) {
                        String username = passingObj.getUserLoginInfo().getUsername();
                        String password = passingObj.getUserLoginInfo().getPassword();
                        String serverPort = passingObj.getServerInfo().getPort();
                        String serverUrl = passingObj.getServerInfo().getUrl();
                        String expDate = passingObj.getUserLoginInfo().getExpDate();
                        String isTrial = passingObj.getUserLoginInfo().getIsTrial();
                        String activeCons = passingObj.getUserLoginInfo().getActiveCons();
                        String createdAt = passingObj.getUserLoginInfo().getCreatedAt();
                        String maxConnections = passingObj.getUserLoginInfo().getMaxConnections();
                        String serverProtocol = passingObj.getServerInfo().getServerProtocal();
                        String serverPortHttps = passingObj.getServerInfo().getHttpsPort();
                        String serverPortRtmp = passingObj.getServerInfo().getRtmpPort();
                        String serverTimeZone = passingObj.getServerInfo().getTimezone();

                        // Three files are written on success: loginPrefs gets the full account and
                        // server details, loginprefsmultiuser the active profile that the bind and
                        // delete code compare against, and sharedprefremberme the remember-login
                        // flag.
                        SharedPreferences.Editor editorLogin = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).edit();

                        SharedPreferences prefs = this.context.getSharedPreferences("loginprefsmultiuser", 0);
                        SharedPreferences.Editor loginPrefsEditor = prefs.edit();
                        // The previously active profile is read before the new values are written,
                        // so the comparison further down is against the last profile used rather
                        // than the one being stored now.
                        String lastUsedname = prefs.getString("name", "");
                        String lastUsedusername = prefs.getString("username", "");
                        String lastUsedpassword = prefs.getString("password", "");
                        String lastUsedmagportal = prefs.getString(AppConst.LOGIN_PREF_SERVER_URL_MAG, "");

                        // The profile name comes from currentname, set by the card click, because
                        // the server response carries no display name.
                        loginPrefsEditor.putString("name", currentname);
                        loginPrefsEditor.putString("username", username);

                        loginPrefsEditor.putString("password", password);
                        loginPrefsEditor.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverUrl);

                        MultiUserDBHandler multiuserdbhadnler = new MultiUserDBHandler(context);
                        // The user ID read here is the one the card click stored with setUserID,
                        // so the row updated is the clicked profile's row.
                        multiuserdbhadnler.updateMultiUser(SharepreferenceDBHandler.getUserID(context), serverUrl);

                        editorLogin.putString("username", username);
                        editorLogin.putString("password", password);
                        editorLogin.putString("serverPort", serverPort);
                        editorLogin.putString("serverUrl", serverUrl);
                        // update login preferences
                        editorLogin.putString("expDate", expDate);
                        editorLogin.putString("isTrial", isTrial);
                        editorLogin.putString("activeCons", activeCons);
                        editorLogin.putString("createdAt", createdAt);
                        editorLogin.putString("maxConnections", maxConnections);
                        editorLogin.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverUrl);
                        editorLogin.putString("serverProtocol", serverProtocol);
                        editorLogin.putString("serverPortHttps", serverPortHttps);
                        editorLogin.putString("serverPortRtmp", serverPortRtmp);
                        editorLogin.putString("serverTimeZone", serverTimeZone);
                        editorLogin.apply();

                        loginPrefsEditor.apply();

                        loginPreferencesSharedPref_allowed_format = context.getSharedPreferences("allowedFormat", Context.MODE_PRIVATE);
                        loginPrefsEditor_fomat = loginPreferencesSharedPref_allowed_format.edit();
                        loginPreferencesSharedPref_time_format = context.getSharedPreferences("timeFormat", Context.MODE_PRIVATE);
                        loginPrefsEditor_timefomat = loginPreferencesSharedPref_time_format.edit();
                        String sharedpref_allowed_format = loginPreferencesSharedPref_allowed_format.getString("allowedFormat", "");
                        // A missing allowedFormat key reads as "" and is replaced by "ts".
                        if (sharedpref_allowed_format != null && sharedpref_allowed_format.equals("")) {
                            loginPrefsEditor_fomat.putString("allowedFormat", "ts");
                            loginPrefsEditor_fomat.apply();
                        }
                        // The write happens only when the stored value is empty; a missing key
                        // reads as AppConst.DefaultTimeFormat instead.
                        String sharedpref_time_format = loginPreferencesSharedPref_time_format.getString("timeFormat", AppConst.DefaultTimeFormat);
                        if (sharedpref_time_format != null && sharedpref_time_format.equals("")) {
                            loginPrefsEditor_timefomat.putString("timeFormat", AppConst.DefaultTimeFormat);
                            loginPrefsEditor_timefomat.apply();
                        }
                        loginPreferencesRemember = context.getSharedPreferences("sharedprefremberme", Context.MODE_PRIVATE);
                        loginPrefsEditorBeforeLogin = loginPreferencesRemember.edit();
                        loginPrefsEditorBeforeLogin.putBoolean("savelogin", true);
                        loginPrefsEditorBeforeLogin.apply();

                        onFinish();
                        // The toast is wrapped because a BadTokenException here would otherwise
                        // skip the navigation that follows.
                        try {
                            Toast.makeText(context, context.getResources().getString(R.string.logged_in), Toast.LENGTH_SHORT).show();
                        } catch (WindowManager.BadTokenException e) {

                        }
                        if (this.context != null) {
                            // Either outcome of this comparison stores the profile name, sets
                            // AppConst.currentprofilename and opens the screen returned by
                            // ImportXtremeActivity.afterLogin before finishing the host activity.
                            // The comparison calls equals on currentname, currentusername and
                            // currentpassword, so the click handler must have set them.
                            if (!currentname.equals(lastUsedname) || !currentusername.equals(lastUsedusername) || !currentpassword.equals(lastUsedpassword) || !serverUrl.equals(lastUsedmagportal)) {


                                loginPrefsEditor.putString("name", currentname);
                                loginPrefsEditor.apply();
                                AppConst.currentprofilename = currentname;
                                Intent i = ImportXtremeActivity.afterLogin(context);

                                context.startActivity(i);
                                ((Activity) context).finish();
                            } else {

                                loginPrefsEditor.putString("name", currentname);
                                loginPrefsEditor.apply();
                                AppConst.currentprofilename = currentname;
                                Intent i = ImportXtremeActivity.afterLogin(context);

                                context.startActivity(i);
                                ((Activity) context).finish();
                            }
                        }
                    } else {
                        onFinish();
                        Toast.makeText(context, context.getResources().getString(R.string.invalid_status) + status, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    onFinish();
                    Toast.makeText(context, context.getResources().getString(R.string.invalid_details), Toast.LENGTH_SHORT).show();
                }
            } else {
                onFinish();
                onFailed(context.getResources().getString(R.string.invalid_server_response));
            }
        }
    }

    @Override
    public void magFailedtoLogin(String message) {
        onFinish();
        Utils.showToast(context, message);
    }

    @Override
    public void validateloginMultiDNS(LoginCallback passingObj, String req, ArrayList<String> list) {
        // Retry cases: no user info, no server info, or auth 1 with a non-null status other than
        // "Active". Any of these moves to the next server instead of reporting an error straight
        // away.
        if (((passingObj != null && passingObj.getUserLoginInfo() == null)
                || (passingObj != null && passingObj.getServerInfo() == null)
                || (passingObj != null && passingObj.getUserLoginInfo() != null && passingObj.getUserLoginInfo().getAuth() == 1 && passingObj.getUserLoginInfo().getStatus() != null && !passingObj.getUserLoginInfo().getStatus().equals("Active")))) {
            // Example: list [b, c] saves b as the current server, shrinks the list to [c] and asks
            // the presenter to validate again with the same credentials. An empty or null list
            // ends the attempts with the expired-account toast.
            if (list != null && list.size() > 0) {
                try {
                    // loginPreferencesServerURlPut is created by the card click handler, so this
                    // retry needs a click to have happened first.
                    loginPreferencesServerURlPut.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, list.get(0).trim());
                    loginPreferencesServerURlPut.apply();
                    list.remove(0);

                    loginPresenter.validateLoginMultiDns(currentusername, currentpassword, list);    //CALL LOGIN FROM MULTI DNS

                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                onFinish();
                Utils.showToast(context, "Your Account is invalid or has expired !");
            }
        } else if (passingObj != null && passingObj.getUserLoginInfo() != null) {
            if (passingObj.getUserLoginInfo().getAuth() == 1) {
                // getStatus is used without a null check here; the retry condition above already
                // sent the non-Active statuses elsewhere.
                if (passingObj.getUserLoginInfo().getStatus().equals("Active")) {
                    String username = passingObj.getUserLoginInfo().getUsername();
                    String password = passingObj.getUserLoginInfo().getPassword();
                    String serverPort = passingObj.getServerInfo().getPort();
                    String serverUrl = passingObj.getServerInfo().getUrl();
                    String expDate = passingObj.getUserLoginInfo().getExpDate();
                    String isTrial = passingObj.getUserLoginInfo().getIsTrial();
                    String activeCons = passingObj.getUserLoginInfo().getActiveCons();
                    String createdAt = passingObj.getUserLoginInfo().getCreatedAt();
                    String maxConnections = passingObj.getUserLoginInfo().getMaxConnections();
                    List<String> allowedOutputFormats = passingObj.getUserLoginInfo().getAllowedOutputFormats();
                    String serverProtocol = passingObj.getServerInfo().getServerProtocal();
                    String serverPortHttps = passingObj.getServerInfo().getHttpsPort();
                    String serverPortRtmp = passingObj.getServerInfo().getRtmpPort();
                    String serverTimeZone = passingObj.getServerInfo().getTimezone();

                    if (allowedOutputFormats.size() != 0) {
                        String firstElement = allowedOutputFormats.get(0);
                    }

                    // selectedurlload is the server that was being tried, read back from the
                    // current-server file and lowercased; updateMultiUserNew receives both it and
                    // the URL the server reported.
                    SharedPreferences prefs = this.context.getSharedPreferences("loginPrefsserverurl", 0);
                    String selectedurlload = prefs.getString(AppConst.LOGIN_PREF_SERVER_URL_MAG, "");
                    selectedurlload = selectedurlload.toLowerCase();
                    SharedPreferences.Editor editorLogin = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).edit();
                    editorLogin.putString("username", username);
                    editorLogin.putString("password", password);
                    editorLogin.putString("serverPort", serverPort);
                    editorLogin.putString("serverUrl", serverUrl);
                    // update login preferences
                    editorLogin.putString("expDate", expDate);
                    editorLogin.putString("isTrial", isTrial);
                    editorLogin.putString("activeCons", activeCons);
                    editorLogin.putString("createdAt", createdAt);
                    editorLogin.putString("maxConnections", maxConnections);
                    // Unlike validateLogin, this key stores the URL and port joined by a colon:
                    // URL "srv" with port "8080" becomes "srv:8080".
                    editorLogin.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverUrl + ":" + serverPort);
                    editorLogin.putString("serverProtocol", serverProtocol);
                    editorLogin.putString("serverPortHttps", serverPortHttps);
                    editorLogin.putString("serverPortRtmp", serverPortRtmp);
                    editorLogin.putString("serverTimeZone", serverTimeZone);
                    editorLogin.apply();

                    new MultiUserDBHandler(context);
                    // The active-profile writes, the row update, onFinish and the move to the
                    // dashboard all happen only when AppConst.MULTIUSER_ACTIVE is set; otherwise
                    // only the loginPrefs values above are written.
                    if (AppConst.MULTIUSER_ACTIVE) {
                        AppConst.FROM_LOGIN_TO_MULTIUSER = true;
                        // Marks the app type as "api" so later screens read this profile as an
                        // Xtream-style account.
                        SharepreferenceDBHandler.setCurrentAPPType("api", context);
                        SharedPreferences prefsMulti = context.getSharedPreferences("loginprefsmultiuser", Context.MODE_PRIVATE);
                        SharedPreferences.Editor loginPrefsEditorMulti = prefsMulti.edit();
                        loginPrefsEditorMulti.putString("name", currentname);
                        loginPrefsEditorMulti.putString("username", username);
                        loginPrefsEditorMulti.putString("password", password);
                        loginPrefsEditorMulti.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverUrl);
                        loginPrefsEditorMulti.apply();

                        //UPDATE MULTIUSER DATA
                        MultiUserDBHandler multiuserDbHandler = new MultiUserDBHandler(this.context);
                        // Updates the clicked profile's row, identified by the user ID the click
                        // stored, with the tried server and the server's own URL.
                        multiuserDbHandler.updateMultiUserNew(SharepreferenceDBHandler.getUserID(context), selectedurlload, serverUrl);


                        onFinish();
                        if (this.context != null) {
                            loginPrefsEditorMulti.putString("name", currentname);
                            loginPrefsEditorMulti.apply();
                            AppConst.currentprofilename = currentname;
                            Intent i = new Intent(context, NewDashboardActivity.class);

                            context.startActivity(i);
                            ((Activity) context).finish();
                        }
                    }


                } else {
                    onFinish();
                    // AppConst.HARDCODED chooses between a string resource and a literal message
                    // for an inactive account.
                    if (AppConst.HARDCODED) {
                        Toast.makeText(context, context.getResources().getString(R.string.invalid_detail), Toast.LENGTH_SHORT).show();
                    } else {
                        Utils.showToast(context, "Your Account is invalid or has expired !");
                    }
                }
            } else {
                // For auth values other than 1 the toast appears only when the request tag is
                // "validateLogin".
                if (req.equals("validateLogin")) {
                    onFinish();
                    Toast.makeText(context, context.getResources().getString(R.string.invalid_details), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            onFinish();
            onFailed(context.getResources().getString(R.string.invalid_server_response));
        }
    }

    @Override
    public void magFailedtoLoginMultiDNS(ArrayList<String> list, String message) {
        if (list != null && list.size() > 0) {
            try {
                loginPreferencesServerURlPut.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, list.get(0).trim());
                loginPreferencesServerURlPut.apply();
                list.remove(0);
                loginPresenter.validateLoginMultiDns(currentusername, currentpassword, list);    //CALL LOGIN FROM MULTI DNS

            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            onFinish();
            if (AppConst.HARDCODED) {
                Toast.makeText(context, context.getResources().getString(R.string.invalid_detail), Toast.LENGTH_SHORT).show();
            } else {
                Utils.showToast(context, "Your Account is invalid or has expired !");
            }
        }
    }

    /**
     * Formats the current time by passing Date.toString output to Utils.parseDateToddMMyyyy. It
     * fills currentDate1 during field initialisation and stamps the EPG status date in
     * validateLogincall.
     */
    private String currentDateValue() {
        Date date = Calendar.getInstance().getTime();
        String dateString = date.toString();
        dateString = Utils.parseDateToddMMyyyy(dateString);
        return dateString;
    }

    @Override
    public void stopLoader(String message) {
        onFinish();
        Utils.showToast(context, message);
    }

    @Override
    public void magFailedtodit(String message, String name, String username, Context context) {
        onFinish();
        Utils.showToast(context, message);
    }

    @Override
    public int getItemViewType(int position) {
        try {
            MultiUserDBModel item = userlist.get(position);
            if (item.getType() != null && item.getType().equals("add_playlist")) {
                return 2;
            } else {
                return 1;
            }
        } catch (Exception e) {
            return 1;
        }
    }

    @Override
    public MultiUserAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutRes;
        View view;
        if (viewType == 2) {
            layoutRes = R.layout.layout_multiuser_list_item;
            view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        } else {
            if (AppConst.k12ee43cdsaceew32ljhlk1312c3c2DQff) {
                layoutRes = R.layout.layout_multiuser_list_item_p;
                view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            } else {
                layoutRes = R.layout.layout_multiuser_list_item;

                view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            }
        }

        return new MultiUserAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MultiUserAdapter.MyViewHolder holder, final int listPosition) {
        int viewType = getItemViewType(listPosition);
        String name_get = "", username_get = "", password_get = "", server_get = "";

        // The icon index cycles through 1 to 10: position 13 gives 13 % 10 + 1 = 4, so the card
        // shows drawable box_4.
        int remain = listPosition % 10 + 1;

        if (viewType == 1) {

            SharedPreferences prefs = this.context.getSharedPreferences("loginprefsmultiuser", 0);
            name_get = prefs.getString("name", "");
            username_get = prefs.getString("username", "");
            password_get = prefs.getString("password", "");
            server_get = prefs.getString(AppConst.LOGIN_PREF_SERVER_URL_MAG, "");
            if (userlist != null && userlist.size() > 0) {
                MultiUserDBModel datalist = (MultiUserDBModel) userlist.get(listPosition);

                int imageResourceId = 0 ;

                try {
                    // getIdentifier returns 0 when no drawable with that name exists; getDrawable
                    // then throws, and the catch falls back to box_1. The same id is later given
                    // to the focus listener to pick the card's colour.
                    imageResourceId = context.getResources().getIdentifier("@drawable/box_" + remain, null, context.getPackageName());
                    Drawable drawable = ContextCompat.getDrawable(context, imageResourceId);
                    holder.iv_playlist_icon.setImageDrawable(drawable);
                } catch (Exception e) {
                    holder.iv_playlist_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.box_1));
                }
                holder.tvMovieCategoryName.setSelected(true);
                // LOGIN

                loginPreferencesServerURl = context.getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE);                       // CURRENT URL
                loginPreferencesRemember = context.getSharedPreferences("sharedprefremberme", Context.MODE_PRIVATE);
                loginPrefsEditorBeforeLogin = loginPreferencesRemember.edit();


                final String name = datalist.getname();
                final String username = datalist.getusername();
                final String password = datalist.getpassword();
                final String magportal = datalist.getmagportal();
                String magportal2 = datalist.getmagportal2();
                final String logged_in_using = datalist.getLogged_in_using();

                // Profile kind: an M3U type of "file" or "url" makes it a playlist; otherwise
                // logged_in_using chooses between "onestream_api" and "api". The result goes into
                // the shared type field, so it reflects whichever card was bound last until a
                // click or long-press recomputes it.
                String m3utypecheck = datalist.getM3uType();
                if (m3utypecheck != null && m3utypecheck.equals("file") || m3utypecheck != null && m3utypecheck.equals("url")){
                    type = "m3u";
                } else {
                    if (logged_in_using.equals("onestream_api")) {
                        type = "onestream_api";

                    } else {
                        type = "api";
                    }
                }
                // A null second portal is replaced by "" so the lookup below never receives null.
                if (magportal2 == null) {
                    magportal2 = "";
                }
                String userinfoDiffrenciater = "";// for multiuser please put empty
                // autoId identifies this profile's database row. It is fixed at bind time and
                // later passed to setUserID and to the per-user edit and delete calls.
                final int autoId = multiUserDBHandler.getAutoIdLoggedInUser(name, username, password, magportal, type, magportal2, userinfoDiffrenciater);

                if (name != null) {
                    holder.tvMovieCategoryName.setText(name);
                }

                if (type.equals("m3u")) {
                    if (datalist.getM3uType().equals("file")) {
                        if (magportal != null) {
                            m3ulineFile = magportal;
                        }
                    }
                }

                // ON LONG CLICK MENU FOR EVERY CARD
                holder.rlOuter.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The long-press copies this card's credentials into the shared current*
                        // fields before opening the menu, because the edit and delete paths and
                        // their callbacks read those fields.
                        currentname = name;
                        currentusername = username;
                        currentpassword = password;
                        serverurl = magportal;
                        popmenu(holder, listPosition, name, autoId, v, username, password, magportal);

                        return true;
                    }
                });

                // ON CLICK
                holder.rlOuter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing isEdit makes fetchuserinfo treat this as a plain login and skip
                        // its duplicate-user toast.
                        isEdit = false;

                        //LOGIN MAGPORTAL PREF SINGED USER
                        loginPreferencesServerURlPut = loginPreferencesServerURl.edit();


                        // The spinner goes up first; then the remember-me file receives the card's
                        // credentials with login method "loginWithDetails", and the current-server
                        // file receives magportal, all before any request starts.
                        atStart();
                        loginPrefsEditorBeforeLogin.putString("username", username);
                        loginPrefsEditorBeforeLogin.putString("password", password);
                        loginPrefsEditorBeforeLogin.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, magportal);
                        loginPrefsEditorBeforeLogin.putString("activationCode", "");
                        loginPrefsEditorBeforeLogin.putString("loginWith", "loginWithDetails");
                        loginPrefsEditorBeforeLogin.apply();
                        currentname = name;
                        currentusername = username;
                        currentpassword = password;
                        serverurl = magportal;
                        currentListPosition = listPosition;
                        loginPreferencesServerURlPut.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, magportal);
                        loginPreferencesServerURlPut.apply();
                        // type is recomputed from this card's own row because later binds may have
                        // overwritten the shared field since this card was bound.
                        String m3uType1 = datalist.getM3uType();
                        if (m3uType1 != null && m3uType1.equals("file") || m3uType1 != null && m3uType1.equals("url")) {
                            type = "m3u";
                        } else {
                            if (logged_in_using.equals("onestream_api")) {
                                type = "onestream_api";
                            } else {
                                type = "api";
                            }
                        }

                        //on click multi user view goes here
                        if (AppConst.M3U_LINE_ACTIVE && type.equals("m3u")) {
                            SharepreferenceDBHandler.setCurrentAPPType("m3u", context);
                            SharepreferenceDBHandler.setUserID(autoId, context);
                            if (datalist.getM3uType().equals("file")) {
                                m3uType = "file";
                                // For file profiles serverurl holds a local path. A missing file
                                // stops the login here with onFinish and a toast.
                                File m3ufile = new File(serverurl);
                                if (m3ufile.exists()) {
                                    //SOURCE LINE FILE WORKING
                                    if (AppConst.k12ee43cdsaceew32ljhlk1312c3c2DQff) {
                                        // With the flag set the file is parsed straight away on
                                        // the thread pool; otherwise MyNetworkConnectivityChecker
                                        // runs, and its success path calls SequrityApi.
                                        new MultiUserAdapter._loadFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, serverurl);
                                    } else {
                                        new MultiUserAdapter.MyNetworkConnectivityChecker().execute();
                                    }
                                } else {
                                    onFinish();
                                    Toast.makeText(context, context.getResources().getString(R.string.m3u_file_not_found), Toast.LENGTH_SHORT).show();
                                }
                            } else if (datalist.getM3uType().equals("url")) {
                                m3uType = "url";
                                // URL profiles run three steps in a chain: a general connectivity
                                // probe, a reachability check of the playlist URL, then download
                                // and parse, each started from the previous task's onPostExecute.
                                new MultiUserAdapter.MyNetworkConnectivityChecker_m3u_url().execute();
                            }
                        } else {
                            // No request is started when AppConst.HARDCODED is true; only the app
                            // type and the user ID are recorded.
                            if (logged_in_using.equals("onestream_api")) {
                                SharepreferenceDBHandler.setCurrentAPPType("onestream_api", context);
                                try {
                                    if (!AppConst.HARDCODED) {
                                        if (AppConst.k12ee43cdsaceew32ljhlk1312c3c2DQff) {
                                            // submitonestreamToken posts to serverurl, which here
                                            // is the card's raw magportal; serverList is whatever
                                            // the field holds from earlier splits or attempts and
                                            // is consulted only after a failure.
                                            submitonestreamToken(serverList);
                                        } else {
                                            new MultiUserAdapter.MyNetworkConnectivityChecker().execute();
                                        }
                                    }
                                    SharepreferenceDBHandler.setUserID(autoId, context);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                SharepreferenceDBHandler.setCurrentAPPType("api", context);
                                try {
                                    if (AppConst.HARDCODED) {
                                        // Both variants send the same credentials, since
                                        // currentusername and currentpassword were just copied
                                        // from this card.
                                        loginPresenter.validateLogin(currentusername, currentpassword);
                                    } else {
                                        if (AppConst.k12ee43cdsaceew32ljhlk1312c3c2DQff) {
                                            loginPresenter.validateLogin(username, password);
                                        } else {
                                            new MultiUserAdapter.MyNetworkConnectivityChecker().execute();
                                        }
                                    }
                                    SharepreferenceDBHandler.setUserID(autoId, context);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }


                    }
                });

                // FOR TV FOCUS / HOVERING EFFECT ON CARDS
                if (mSettings.getScreenType().equals(AppConst.SCREEN_TYPE_TV)) {
                    // Focus effects apply only when the settings report a TV screen type; phone
                    // cards get no focus listener here.
                    holder.rlOuter.setOnFocusChangeListener(new OnFocusChangeAccountListener(holder.rlOuter, holder.gif_image, imageResourceId, holder.shadow_layout, holder.rl_shadow, viewType));
                    // FOR TV FIRST CARD SELECTION BY DEFAULT
                    if (listPosition == 0 && firstTimeFlag) {
                        holder.rlOuter.requestFocus();
                        firstTimeFlag = false;
                    }
                }
            }


        } else if (viewType == 2) {


            holder.rlOuter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With the flag set, the add card always opens RoutingActivity.
                    if (AppConst.k12ee43cdsaceew32ljhlk1312c3c2DQff) {

                        Intent i1 = new Intent(context, RoutingActivity.class);
                        context.startActivity(i1);

                    } else {
                        // With the flag off, AppConst feature switches choose the target. When
                        // neither ONESTREAM_ACTIVE nor M3U_ACTIVE is set, XTREME_CODES leads
                        // straight to LoginActivity; combinations with either of those two
                        // switches on reach RoutingActivity.
                        if (AppConst.ONESTREAM_ACTIVE && (AppConst.MultiDNS_And_MultiUser) && AppConst.M3U_ACTIVE) {
                            Intent i = new Intent(context, RoutingActivity.class);
                            context.startActivity(i);
                        } else if (AppConst.ONESTREAM_ACTIVE && AppConst.XTREME_CODES) {
                            Intent i = new Intent(context, RoutingActivity.class);
                            context.startActivity(i);
                        }
                        if (AppConst.XTREME_CODES && AppConst.M3U_ACTIVE) {
                            Intent i = new Intent(context, RoutingActivity.class);
                            context.startActivity(i);
                        }
                        if (!AppConst.ONESTREAM_ACTIVE && !AppConst.M3U_ACTIVE) {
                            if (AppConst.ONESTREAM_ACTIVE) {
                                Intent i = new Intent(context, LoginActivityOneStream.class);
                                context.startActivity(i);
                            } else if (AppConst.XTREME_CODES) {
                                Intent i = new Intent(context, LoginActivity.class);
                                context.startActivity(i);
                            } else if (AppConst.M3U_ACTIVE) {
                                Intent i = new Intent(context, LoginM3uActivity.class);
                                context.startActivity(i);
                            }
                        } else {
                            Intent i = new Intent(context, RoutingActivity.class);
                            context.startActivity(i);
                        }
                    }

                }
            });
            holder.iv_playlist_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.box_add_playlist));

            // On TV the add card gets the focus effect with icon id 0, since it has no numbered
            // box icon; on touch screens it is made non-focusable.
            if (mSettings.getScreenType().equals(AppConst.SCREEN_TYPE_TV)) {
                holder.rlOuter.setOnFocusChangeListener(new MultiUserAdapter.OnFocusChangeAccountListener(holder.rlOuter, holder.gif_image, 0, holder.shadow_layout, holder.rl_shadow, viewType));
            } else {
                holder.rlOuter.setFocusable(false);
            }

            holder.tvMovieCategoryName.setText(context.getResources().getString(R.string.add_user));
        }
    }

    /**
     * Splits a comma-separated server string into serverList and starts the OneStream attempt
     * chain; a null or empty string keeps the previous serverList. Example: "a,b" gives [a, b],
     * and urlRemoveFromTop then tries a first.
     */
    private void storeServerUrlsOneStream(String selectedurl) {

        if (selectedurl != null && !selectedurl.isEmpty()) {

            String[] splited = selectedurl.split(",");
            serverList = new ArrayList<>(Arrays.asList(splited));

        }
        urlRemoveFromTop(serverList);
    }

    private void urlRemoveFromTop(ArrayList<String> serverList) {
        if (serverList != null && serverList.size() >= 1) {
            try {
                serverurl = serverList.get(0).trim();
                if (!serverurl.startsWith("http://") && !serverurl.startsWith("https://")) {
                    serverurl = "http://" + serverurl;
                }
                if (!serverurl.endsWith("/")) {
                    serverurl = serverurl + "/";
                }

                loginPreferencesServerURlPut.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverurl);
                loginPreferencesServerURlPut.apply();
                serverList.remove(0);

                // The list passed on is already one shorter, so each failure in
                // submitonestreamToken or fetchuserinfo uses up one server and the chain ends when
                // the list runs out.
                OneStreamvalidateloginmultidnsToken(serverList);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (serverList != null && serverList.size() == 0) {
                onFinish();
                Toast.makeText(context, context.getResources().getString(R.string.invalid_details), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void OneStreamvalidateloginmultidnsToken(ArrayList<String> serverList) {
        // URL
        SharepreferenceDBHandler.setCurrentAPPType("onestream_api", context);                      //  CURRENT APP TYPE FOR ONESSTREAM

        SharedPreferences prefs = this.context.getSharedPreferences("loginPrefsserverurl", 0);    //SERVER URL SHARED PREF
        serverurl = prefs.getString(AppConst.LOGIN_PREF_SERVER_URL_MAG, "");        //SERVER URL FIELD
        serverurl = serverurl.toLowerCase();

        Log.e("URl from Back" ,">>>>>>>>"+serverurl);
        if (!serverurl.startsWith("http://") && !serverurl.startsWith("https://")) {
            serverurl = "http://" + serverurl;
        }
        if (!serverurl.endsWith("/")) {
            serverurl = serverurl + "/";
        }
        submitonestreamToken(serverList);
    }

    //************************************ SUBMIT FOR ONESTREAM API AUTH FETCHING ************************************
    private void submitonestreamToken(ArrayList<String> url) {
        if (AppConst.k12ee43cdsaceew32ljhlk1312c3c2DQff) {
            SharedPreferences prefs = this.context.getSharedPreferences("loginPrefsserverurl", 0);
            String selectedurlload = prefs.getString(AppConst.LOGIN_PREF_SERVER_URL_MAG, "");
            selectedurlload = selectedurlload.toLowerCase();
            if (!selectedurlload.startsWith("http://") && !selectedurlload.startsWith("https://")) {
                selectedurlload = "http://" + selectedurlload;
            }
            selectedurlload.endsWith("/");
        } else {
            // With the flag off, SERVER_URL_FOR_MULTI_USER is set to the server being tried, so
            // the profile is later saved with the URL that actually worked.
            AppConst.SERVER_URL_FOR_MULTI_USER = serverurl;
        }
        AndroidNetworking.post(serverurl + "play/b2c/v1/auth")
                .addBodyParameter("username", currentusername) // USERNAME
                .addBodyParameter("password", currentpassword)
                .addHeaders("Content-Type", "FormUrlEncoded")

                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // the response carries the auth token, so only its arrival is logged
                        Log.e("AUTH_API", "auth response received");

                        try {
                            //GET VALUES FROM AUTH
                            String auth_token;
                            auth_token = response.getString("auth_token");
                            if (StringUtils.stringNotEmptyOrNull(auth_token)) {                                                 // NOT EMPTY
                                SharepreferenceDBHandler.setOneStreamToken(auth_token, context);
                                // fetchuserinfo receives the serverList field rather than the url
                                // parameter; in every call of submitonestreamToken shown here they
                                // are the same list object.
                                fetchuserinfo(serverList);
                            } else {
                                Log.e("AUTHAPI", "AUTHTOKEN IS EMPTY");
                                // With the flag set, an empty token is still stored and the
                                // user-info request is made with it.
                                if (AppConst.k12ee43cdsaceew32ljhlk1312c3c2DQff) {
                                    String token = auth_token;
                                    SharepreferenceDBHandler.setOneStreamToken(token, context);
                                    fetchuserinfo(serverList);
                                } else {
                                    urlRemoveFromTop(url);
                                }
                            }
                        } catch (Exception e) {
                            urlRemoveFromTop(url);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        urlRemoveFromTop(url);

                    }

                });

    }

    //******************************************* FETCH ONESTREAM USER INFORMATION *******************************************
    private void fetchuserinfo(ArrayList<String> url) {
        String auth_token = "";
        auth_token = SharepreferenceDBHandler.getOneStreamToken(context);
        final String token;
        token = auth_token;

        SharepreferenceDBHandler.setCurrentAPPType("onestream_api", context);// SET CURRENT APP TYPE

        AppConst.SERVER_URL_FOR_MULTI_USER = serverurl;
        AndroidNetworking.get(serverurl + "play/b2c/v1/user-info?token=" + token)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.e("AUTH_API", String.valueOf(response));
                        try {

                            String auth = "", status = "";
                            // invalidDNS starts true and is cleared only when both the auth and
                            // status checks pass, so any missing piece sends control to the next
                            // server.
                            boolean invalidDNS = true;

                            if (response != null) {
                                JSONObject object = new JSONObject(String.valueOf(response));
                                JSONObject user_info = object.getJSONObject("user_info");
                                if (user_info != null) {
                                    auth = user_info.getString("auth");
                                    if (auth != null && Integer.valueOf(auth) != 0) {
                                        status = user_info.getString("status");
                                        if (status != null && status.equals("Active")) {
                                            invalidDNS = false;
                                        }
                                    }
                                }
                            }
                            if (invalidDNS) {
                                urlRemoveFromTop(url);
                            } else {
                                onFinish();
                                // The response is parsed a second time for the detail fields.
                                // username, message, expire_at, active_connections, created_at,
                                // max_connections and the server_info fields must all be present;
                                // if one is missing the JSONException sends control to the next
                                // server, after onFinish has already run.
                                JSONObject object = new JSONObject(String.valueOf(response));
                                JSONObject user_info = object.getJSONObject("user_info");
                                String username = user_info.getString("username");
                                String message = user_info.getString("message");
                                String expire_at = user_info.getString("expire_at");
                                String active_connections = user_info.getString("active_connections");
                                String created_at = user_info.getString("created_at");
                                String max_connections = user_info.getString("max_connections");
                                user_info.getJSONArray("allowed_output_formats");

                                JSONObject server_info = object.getJSONObject("server_info");
                                String time_now = server_info.getString("time_now");
                                String timezone = server_info.getString("timezone");

                                if (status.equals("Active")) {
                                    //SHARED PREF MAG URL
                                    SharedPreferences prefs = context.getSharedPreferences("loginPrefsserverurl", 0);
                                    String selectedurlload = prefs.getString(AppConst.LOGIN_PREF_SERVER_URL_MAG, "");
                                    selectedurlload = selectedurlload.toLowerCase();
                                    // loginPrefs gets the typed credentials plus the auth, status
                                    // and account fields from the response, in the same file the
                                    // Xtream callbacks use.
                                    SharedPreferences.Editor editorLogin = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).edit();
                                    editorLogin.putString("username", currentusername);
                                    editorLogin.putString("password", currentpassword);
                                    editorLogin.putString("auth", auth);
                                    editorLogin.putString("status", status);
                                    editorLogin.putString("expDate", expire_at);
                                    editorLogin.putString("activeCons", active_connections);
                                    editorLogin.putString("createdAt", created_at);
                                    editorLogin.putString("maxConnections", max_connections);
                                    editorLogin.putString("serverTimeZone", timezone);
                                    editorLogin.apply();


                                    loginPreferencesSharedPref_allowed_format = context.getSharedPreferences("allowedFormat", Context.MODE_PRIVATE);
                                    loginPreferencesSharedPref_time_format = context.getSharedPreferences("timeFormat", Context.MODE_PRIVATE);
                                    loginPreferencesSharedPref_epg_channel_update = context.getSharedPreferences("epgchannelupdate", Context.MODE_PRIVATE);
                                    loginPreferencesAfterLoginChannels = context.getSharedPreferences("automation_channels", Context.MODE_PRIVATE);
                                    loginPreferencesAfterLoginEPG = context.getSharedPreferences("automation_epg", Context.MODE_PRIVATE);

                                    loginPrefsEditor_fomat = loginPreferencesSharedPref_allowed_format.edit();
                                    loginPrefsEditor_timefomat = loginPreferencesSharedPref_time_format.edit();
                                    loginPrefsEditor_epgchannelupdate = loginPreferencesSharedPref_epg_channel_update.edit();
                                    loginPrefsEditorChannels = loginPreferencesAfterLoginChannels.edit();
                                    loginPrefsEditorEPG = loginPreferencesAfterLoginEPG.edit();

                                    // full_epg is set on every successful OneStream login, while
                                    // automation_channels and automation_epg become "checked" only
                                    // when not yet set, so a choice the user made earlier is kept.
                                    loginPreferencesSharedPref_auto_start = context.getSharedPreferences("auto_start",
                                            Context.MODE_PRIVATE);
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

                                    // Clears the flag that marks a move from the multi-user screen
                                    // to a login screen.
                                    AppConst.FROM_MULTIUSER_TO_LOGIN = false;
                                    // for allowed format
                                    if (loginPreferencesSharedPref_allowed_format.getString("allowedFormat", "").equals("")) {
                                        loginPrefsEditor_fomat.putString("allowedFormat", "ts");
                                        loginPrefsEditor_fomat.apply();
                                    }

                                    // for time format
                                    if (loginPreferencesSharedPref_time_format.getString("timeFormat", AppConst.DefaultTimeFormat).equals("")) {
                                        loginPrefsEditor_timefomat.putString("timeFormat", AppConst.DefaultTimeFormat);
                                        loginPrefsEditor_timefomat.apply();
                                    }

                                    // for epg format
                                    if (loginPreferencesSharedPref_epg_channel_update.getString("epgchannelupdate", "").equals("")) {
                                        loginPrefsEditor_epgchannelupdate.putString("epgchannelupdate", "all");
                                        loginPrefsEditor_epgchannelupdate.apply();
                                    }
                                    multiuserdbhandler = new MultiUserDBHandler(context);
                                    // The active profile written here is what the bind and delete
                                    // code compare against; its server entry is
                                    // SERVER_URL_FOR_MULTI_USER rather than serverurl, and the
                                    // account's expiry date is stored with it.
                                    SharedPreferences prefs_details = context.getSharedPreferences("loginprefsmultiuser", 0);
                                    SharedPreferences.Editor election_popup_editor = prefs_details.edit();
                                    election_popup_editor.putString("name", currentname);
                                    election_popup_editor.putString("username", currentusername);
                                    election_popup_editor.putString("password", currentpassword);
                                    election_popup_editor.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, AppConst.SERVER_URL_FOR_MULTI_USER);
                                    // for next due date
                                    election_popup_editor.putString("expDate", expire_at);
                                    election_popup_editor.apply();
                                    // With the flag set, an unregistered profile has its row
                                    // updated in place under the current user ID and is sent to
                                    // the OneStream import; a registered one is routed by its
                                    // import status.
                                    if (AppConst.k12ee43cdsaceew32ljhlk1312c3c2DQff) {
                                        boolean isRegistered = multiuserdbhandler.checkregistration(currentname, currentusername, currentpassword, serverurl, "onestream_api", serverurl, "");
                                        if (!isRegistered) {
                                            int userID = SharepreferenceDBHandler.getUserID(context);
                                            multiuserdbhandler.updateEditMultiUserdetails(userID, currentname, currentusername, currentpassword, AppConst.SERVER_URL_FOR_MULTI_USER, "");
                                            try {
                                                Toast.makeText(context, context.getResources().getString(R.string.user_added), Toast.LENGTH_SHORT).show();

                                            } catch (WindowManager.BadTokenException e) {
                                                e.printStackTrace();
                                            }

                                            onFinish();
                                            //To Import Seasons & Episodes after login
                                            Intent i = new Intent(context.getApplicationContext(), ImportOneStreamActivity.class);
                                            context.startActivity(i);
                                        } else {
                                            onFinish();
                                            if (isEdit) {
                                                Toast.makeText(context, "User Already Exists ", Toast.LENGTH_SHORT).show();
                                            }
                                            // Status "0", "2" or "3" reimports. Status "1"
                                            // reimports only when channel automation is on and at
                                            // least getAutoUpdateChannelsDays days have passed
                                            // since the stored date; with a 3-day setting, 3 days
                                            // later reimports and 2 days later opens the
                                            // dashboard. A null status row opens nothing.
                                            ImportStatusModel importStatusModel = liveStreamDBHandler.getdateDBStatus("onestream_api");
                                            if (importStatusModel != null) {
                                                if (importStatusModel.getStatus() != null && importStatusModel.getStatus().equals("0") || importStatusModel.getStatus() != null && importStatusModel.getStatus().equals("2")) {
                                                    Intent i = new Intent(context, ImportOneStreamActivity.class);
                                                    context.startActivity(i);
                                                } else if (importStatusModel.getStatus() != null && importStatusModel.getStatus().equals("1")) {
                                                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

                                                    // getDateDiff returns 0 when either date cannot be
                                                    // parsed, so an unreadable stored date counts as
                                                    // imported today.
                                                    long diff = getDateDiff(dateFormat, importStatusModel.getDate(), Utils.currentDateValue());
                                                    if (checkChannelsAutomation()) {
                                                        if (diff >= mSettings.getAutoUpdateChannelsDays()) {
                                                            Intent i = new Intent(context, ImportOneStreamActivity.class);
                                                            context.startActivity(i);
                                                        } else {
                                                            prefs_details.edit().putString("name", currentname);
                                                            election_popup_editor.apply();
                                                            AppConst.currentprofilename = currentname;
                                                            Intent i = new Intent(context, NewDashboardActivity.class);
                                                            context.startActivity(i);
                                                        }
                                                    } else {
                                                        prefs_details.edit().putString("name", currentname);
                                                        election_popup_editor.apply();
                                                        AppConst.currentprofilename = currentname;
                                                        Intent i = new Intent(context, NewDashboardActivity.class);
                                                        context.startActivity(i);
                                                    }

                                                } else if (importStatusModel.getStatus() != null && importStatusModel.getStatus().equals("3")) {
                                                    Intent i = new Intent(context, ImportOneStreamActivity.class);
                                                    context.startActivity(i);
                                                }
                                            }
                                        }

                                    } else {
                                        // With the flag off, a row is added only when
                                        // checkregistration finds no matching profile, and no
                                        // screen is opened from here.
                                        boolean isRegistered = multiuserdbhandler.checkregistration(currentname, currentusername, currentpassword, AppConst.SERVER_URL_FOR_MULTI_USER, "onestream_api", AppConst.SERVER_URL_FOR_MULTI_USER, "");
                                        if (!isRegistered) {

                                            multiuserdbhandler.addmultiusers(currentname, currentusername, currentpassword, AppConst.SERVER_URL_FOR_MULTI_USER, "", "onestream_api");
                                        }
                                    }

                                    Toast.makeText(context, context.getResources().getString(R.string.logged_in), Toast.LENGTH_SHORT).show();

                                } else {
                                    Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.invalid_status) + status, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            urlRemoveFromTop(url);
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // A failed user-info request moves to the next server and also shows an
                        // invalid-details toast.
                        Log.e("INFO_API", String.valueOf(error));
                        urlRemoveFromTop(url);
                        Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.invalid_details), Toast.LENGTH_SHORT).show();
                    }

                });
    }

    /**
     * Xtream-code version of the multi-server start: splits the comma list, saves its head as the
     * current server with commit, removes it and asks LoginPresenter to validate against the rest.
     * A null or empty string keeps the previous serverList; an empty list shows the
     * expired-account toast.
     */
    private void storeServerUrls(String selectedurl) {

        if (selectedurl != null && !selectedurl.equals("") && !selectedurl.isEmpty()) {

            String[] splited = selectedurl.split(",");
            serverList = new ArrayList<>(Arrays.asList(splited));

        }
        if (serverList != null && serverList.size() >= 1) {
            try {
                loginPreferencesServerURlPut.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverList.get(0).trim());
                // commit writes synchronously, unlike the apply calls used elsewhere, so the new
                // current server is on disk before the presenter call below starts.
                loginPreferencesServerURlPut.commit();
                serverList.remove(0);
                loginPresenter.validateLoginMultiDns(currentusername, currentpassword, serverList);    //CALL LOGIN FROM MULTI DNS

            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            if (serverList != null && serverList.size() == 0) {
                onFinish();
                Toast.makeText(context, "Your Account is invalid or has expired !", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * True only when the stored value is exactly "checked"; a missing key reads as "" and gives
     * false.
     */
    public boolean checkChannelsAutomation() {
        SharedPreferences loginPreferencesAfterLogin = context.getSharedPreferences("automation_channels", Context.MODE_PRIVATE);
        String check_channel = loginPreferencesAfterLogin.getString("automation_channels", "");
        if (check_channel.equals("checked")) {
            return true;
        } else return false;
    }

    /**
     * Same rule as checkChannelsAutomation, for the automation_epg preference.
     */
    public boolean checkEPGAutomation() {
        SharedPreferences loginPreferencesAfterLogin = context.getSharedPreferences("automation_epg", Context.MODE_PRIVATE);
        String check_channel = loginPreferencesAfterLogin.getString("automation_epg", "");
        if (check_channel.equals("checked")) {
            return true;
        } else return false;
    }

    /**
     * Days from oldDate to newDate, both parsed with the given format. TimeUnit.DAYS.convert
     * truncates toward zero, so 36 hours gives 1 and 23 hours gives 0, and an oldDate after
     * newDate gives a negative count. Any parse failure, including a null date, is caught and
     * yields 0.
     */
    public static long getDateDiff(SimpleDateFormat simpleDateFormat, String oldDate, String newDate) {
        try {
            Date d1 = simpleDateFormat.parse(newDate);
            Date d2 = simpleDateFormat.parse(oldDate);

            return (TimeUnit.DAYS.convert((d1.getTime() - d2.getTime()), TimeUnit.MILLISECONDS));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;

    }


    /**
     * Long-press menu for one profile card. type is recomputed from the card's own row because the
     * shared field may still hold the value of another card bound later.
     */
    private void popmenu(final MultiUserAdapter.MyViewHolder holder, final int listPosition, final String selected_name, final int selected_autoId, View v, final String selected_username, final String selected_password, final String selected_magportal) {
        final MultiUserDBModel datalist = userlist.get(listPosition);
        String m3utypecheck = datalist.getM3uType();
        String logged_in_using = datalist.getLogged_in_using();

        if (m3utypecheck != null && m3utypecheck.equals("file") || m3utypecheck != null && m3utypecheck.equals("url")){
            type = "m3u";
        } else {
            if (logged_in_using.equals("onestream_api")) {
                type = "onestream_api";
            } else {
                type = "api";
            }
        }
        PopupMenu popup = new PopupMenu(context, holder.testing);
        // force the popup to show menu icons
        try {
            // PopupMenu does not show item icons by default; the reflection reaches its private
            // mPopup helper and calls setForceShowIcon(true). If the field or method is missing,
            // the menu still opens, only without icons.
            Field field = PopupMenu.class.getDeclaredField("mPopup");
            field.setAccessible(true);
            Object menuPopupHelper = field.get(popup);
            menuPopupHelper.getClass().getDeclaredMethod("setForceShowIcon", boolean.class).invoke(menuPopupHelper, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_card_multiuser, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int i = item.getItemId();
                if (i == R.id.login_user) {
                    // Login reuses the card's click handler, so the same preference writes and
                    // login path apply as for a tap.
                    holder.rlOuter.performClick();
                } else if (i == R.id.edit_user) {
                    // isEdit marks the following login as an edit, which lets fetchuserinfo show
                    // its duplicate-user toast.
                    isEdit = true;
                    if (type.equals("m3u")) {
                        editM3Udetails(holder, type, userlist, listPosition, selected_autoId);
                    } else if (type.equals("onestream_api")) {
                        editUserPopUP(holder, activity, datalist.getname(), datalist.getusername(), datalist.getpassword(), datalist.getmagportal(), "onestream_api", selected_autoId, listPosition);
                    } else {
                        editUserPopUP(holder, activity, datalist.getname(), datalist.getusername(), datalist.getpassword(), datalist.getmagportal(), "api", selected_autoId, listPosition);
                    }
                } else if (i == R.id.delete_user) {
                    if (context != null) {
                        RelativeLayout rl_recording_confirmation_prompt = activity.findViewById(R.id.rl_password_verification);
                        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // The confirmation popup is inflated into the activity's
                        // rl_password_verification layout and shown full screen and focusable, so
                        // it takes key and touch input until dismissed.
                        @SuppressLint("InflateParams") View popupView = layoutInflater.inflate(R.layout.delete_recording_popup, rl_recording_confirmation_prompt);
                        changeSortPopUp = new PopupWindow(activity);
                        changeSortPopUp.setContentView(popupView);
                        changeSortPopUp.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                        changeSortPopUp.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                        changeSortPopUp.setFocusable(true);
                        changeSortPopUp.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                        TextView tvDeleteRecording = popupView.findViewById(R.id.tv_delete_recording);
                        Button btnStartRecording = popupView.findViewById(R.id.bt_start_recording);
                        Button btnClose = popupView.findViewById(R.id.bt_close);
                        if (tvDeleteRecording != null) {
                            tvDeleteRecording.setText(context.getResources().getString(R.string.delete_message));
                        }
                        if (btnStartRecording != null) {
                            btnStartRecording.setOnFocusChangeListener(new Utils.OnFocusChangeAccountListener(btnStartRecording, activity));
                        }
                        if (btnClose != null) {
                            btnClose.setOnFocusChangeListener(new Utils.OnFocusChangeAccountListener(btnClose, activity));
                        }
                        btnClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                changeSortPopUp.dismiss();
                            }
                        });

                        if (btnStartRecording != null) {
                            btnStartRecording.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (context != null) {

                                        SharedPreferences prefs = context.getSharedPreferences("loginprefsmultiuser", 0);
                                        String SelectedPrefName = prefs.getString("name", "");
                                        String SelectedPrefusername = prefs.getString("username", "");
                                        String SelectedPrefpassword = prefs.getString("password", "");
                                        String selectedmagportal = prefs.getString(AppConst.LOGIN_PREF_SERVER_URL_MAG, "");


                                        // If the card being deleted is the active profile, both
                                        // the active-profile file and loginPrefs are cleared so no
                                        // screen keeps reading the deleted account. The portal
                                        // check uses contains, so a stored portal that is a
                                        // substring of the card's portal also counts as a match.
                                        if (selected_name != null && selected_username != null && selected_password != null && selected_magportal != null) {
                                            if (selected_name.equals(SelectedPrefName) && selected_magportal.contains(selectedmagportal) && selected_username.equals(SelectedPrefusername) && selected_password.equals(SelectedPrefpassword)) {
                                                prefs.edit().clear().apply();
                                                SharedPreferences loginPreferencesAfterLogin = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
                                                loginPreferencesAfterLogin.edit().clear().apply();
                                            }
                                        }
                                        // Cleanup depends on the profile kind. M3U profiles empty
                                        // their imported tables, password, import status and EPG
                                        // data and drop the M3U user row. API and OneStream
                                        // profiles clear favourites, recent watches, password,
                                        // import status and EPG data, call
                                        // deleteALLSeriesRecentwatch and drop the API user row.
                                        if (type.equals("m3u")) {
                                            liveStreamDBHandler.makeEmptyAllTablesRecordsM3U(selected_autoId);
                                            liveStreamDBHandler.deletePasswordDataForUser(selected_autoId, type);
                                            liveStreamDBHandler.deleteImportStatusForUser(selected_autoId, type);
                                            liveStreamDBHandler.deleteAllEPGSources(selected_autoId, type);
                                            multiUserDBHandler.deleteUserM3U(selected_autoId);
                                            liveStreamDBHandler.makeEmptyEPGWithSourceRef(selected_autoId, type);
                                        } else if (type.equals("onestream_api")) {
                                            DatabaseHandler favDb = new DatabaseHandler(context);
                                            favDb.deleteDataForUser(selected_autoId);
                                            new RecentWatchDBHandler(context).deletRecentWatchForThisUser(selected_autoId);
                                            LiveStreamDBHandler streamDBHandler = new LiveStreamDBHandler(context);
                                            streamDBHandler.deletePasswordDataForUser(selected_autoId, type);
                                            streamDBHandler.deleteImportStatusForUser(selected_autoId, type);
                                            streamDBHandler.deleteAllEPGSources(selected_autoId, type);
                                            streamDBHandler.makeEmptyEPGWithSourceRef(selected_autoId, type);
                                            SeriesRecentWatchDatabase seriesRecentWatchDatabase = new SeriesRecentWatchDatabase(context);
                                            seriesRecentWatchDatabase.deleteALLSeriesRecentwatch();
                                            multiUserDBHandler.deleteUserAPI(selected_autoId);
                                        } else {
                                            DatabaseHandler favDb = new DatabaseHandler(context);
                                            favDb.deleteDataForUser(selected_autoId);
                                            new RecentWatchDBHandler(context).deletRecentWatchForThisUser(selected_autoId);
                                            LiveStreamDBHandler streamDBHandler = new LiveStreamDBHandler(context);
                                            streamDBHandler.deletePasswordDataForUser(selected_autoId, type);
                                            streamDBHandler.deleteImportStatusForUser(selected_autoId, type);
                                            streamDBHandler.deleteAllEPGSources(selected_autoId, type);
                                            streamDBHandler.makeEmptyEPGWithSourceRef(selected_autoId, type);
                                            SeriesRecentWatchDatabase seriesRecentWatchDatabase = new SeriesRecentWatchDatabase(context);
                                            seriesRecentWatchDatabase.deleteALLSeriesRecentwatch();
                                            multiUserDBHandler.deleteUserAPI(selected_autoId);
                                        }
                                        // After the entry is removed, notifyItemRangeChanged from
                                        // that position makes later cards rebind, so their click
                                        // closures capture the shifted positions and autoIds.
                                        userlist.remove(listPosition);
                                        notifyItemRemoved(listPosition);
                                        notifyItemRangeChanged(listPosition, userlist.size());
                                        notifyDataSetChanged();
                                        Toast.makeText(context, context.getResources().getString(R.string.item_deleted) + "  " + selected_name, Toast.LENGTH_SHORT).show();
                                        MyApplication.getInstance().PushNotification(false, selected_username);
                                        changeSortPopUp.dismiss();

                                    }
                                }
                            });
                        }
                    }
                }
                // Returning false leaves the click unconsumed; the chosen action has already run
                // above.
                return false;
            }
        });
        popup.show();
    }

    //popwindow with user info options like username password server mag edit
    private void editUserPopUP(MultiUserAdapter.MyViewHolder holder, final Activity activity, String name, String username, String password, String magportal, String type, int autoId, int listPosition) {
        try {
            multiUserDBHandler = new MultiUserDBHandler(context);
            SharepreferenceDBHandler.setUserID(autoId, context);
            RelativeLayout rl_password_prompt = activity.findViewById(R.id.rl_password_prompt);
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") View popupView = layoutInflater.inflate(R.layout.edit_user_prompt, rl_password_prompt);
            changeSortPopUp = new PopupWindow(context);
            changeSortPopUp.setContentView(popupView);
            changeSortPopUp.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            changeSortPopUp.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            changeSortPopUp.setFocusable(true);
            changeSortPopUp.showAtLocation(popupView, Gravity.CENTER, 0, 0);

            // Getting reference
            saveBT = (Button) popupView.findViewById(R.id.bt_save);
            closedBT = (Button) popupView.findViewById(R.id.bt_close);

            final EditText et_any_name = popupView.findViewById(R.id.tv_any_name);
            final EditText etUsername = popupView.findViewById(R.id.tv_username);
            final EditText etPassword = popupView.findViewById(R.id.tv_password);
            final EditText etServerUrl = popupView.findViewById(R.id.tv_server_url);


            // The server field is visible only with the flag set, but setEditext still fills it,
            // so when it is hidden the save reads back the profile's existing portal.
            if (AppConst.k12ee43cdsaceew32ljhlk1312c3c2DQff) {
                etServerUrl.setVisibility(View.VISIBLE);
            } else {
                etServerUrl.setVisibility(View.GONE);
            }

            setEditext(name, username, password, magportal, et_any_name, etUsername, etPassword, etServerUrl);

            SharedPreferences prefs = context.getSharedPreferences("selected_language", Context.MODE_PRIVATE);
            String language = prefs.getString("selected_language", "English");
            // For Arabic the four fields are aligned right, reading the language preference at the
            // moment the popup opens.
            if (language.equalsIgnoreCase("Arabic")) {
                et_any_name.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                etUsername.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                etPassword.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                etServerUrl.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            }


            closedBT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeSortPopUp.dismiss();
                }
            });
            saveBT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String name = et_any_name.getText().toString();
                    String username = etUsername.getText().toString();
                    String password = etPassword.getText().toString();
                    String magportal = etServerUrl.getText().toString();

                    // Checks run in order: name, username, password, then the server (flag set
                    // only). The first field that is blank, spaces counting as blank, shows its
                    // toast and the save stops.
                    if (name != null && name.trim().isEmpty()) {
                        Toast.makeText(activity, context.getResources().getString(R.string.enter_any_name), Toast.LENGTH_SHORT).show();
                    } else if (username != null && username.trim().isEmpty()) {
                        Toast.makeText(activity, context.getResources().getString(R.string.please_enter_username), Toast.LENGTH_SHORT).show();
                    } else if (password != null && password.trim().isEmpty()) {
                        Toast.makeText(activity, context.getResources().getString(R.string.please_enter_password), Toast.LENGTH_SHORT).show();
                    } else {
                        boolean multistatus = false;
                        if (AppConst.k12ee43cdsaceew32ljhlk1312c3c2DQff) {
                            if (magportal != null && magportal.trim().isEmpty()) {
                                Toast.makeText(activity, context.getResources().getString(R.string.please_enter_url), Toast.LENGTH_SHORT).show();
                                multistatus = true;

                            }
                        }
                        if (!multistatus) {
                            if (!magportal.startsWith("http://") && !magportal.startsWith("https://")) {
                                magportal = "http://" + magportal;
                            }

                            if (!magportal.endsWith("/")) {
                                magportal = magportal + "/";
                            }


                            editanyname = name;
                            editusername = username;
                            editpassword = password;
                            AppConst.SERVER_URL_FOR_MULTI_USER = magportal;

                            // status is true when a profile with these values already exists; only
                            // the API branch below uses it.
                            boolean status = new MultiUserDBHandler(context).checkregistrationForMultiuserAapter(name, username, password, AppConst.SERVER_URL_FOR_MULTI_USER, type, "", "", magportal);

                            // OneStream edits always log in again, whether or not the row exists;
                            // the new credentials go into the shared fields, and serverurl takes
                            // the normalised portal so submitonestreamToken posts to it.
                            if (type.equalsIgnoreCase("onestream_api")) {
                                SharepreferenceDBHandler.setCurrentAPPType("onestream_api", context);
                                // The editor comes from the current-server preferences fetched
                                // during binding, so at least one profile card must have been
                                // bound before this save.
                                loginPreferencesServerURlPut = loginPreferencesServerURl.edit();
                                atStart();
                                loginPrefsEditorBeforeLogin.putString("username", username);
                                loginPrefsEditorBeforeLogin.putString("password", password);
                                loginPrefsEditorBeforeLogin.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, magportal);
                                loginPrefsEditorBeforeLogin.putString("activationCode", "");
                                loginPrefsEditorBeforeLogin.putString("loginWith", "loginWithDetails");
                                loginPrefsEditorBeforeLogin.apply();
                                loginPreferencesServerURl = context.getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE);                       // CURRENT URL
                                loginPreferencesServerURlPut.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, magportal);
                                loginPreferencesServerURlPut.apply();
                                if (context != null) {
                                    SharepreferenceDBHandler.setCurrentAPPType("onestream_api", context);
                                    currentname = name;
                                    currentusername = username;
                                    currentpassword = password;
                                    serverurl = AppConst.SERVER_URL_FOR_MULTI_USER;
                                }
                                atStart();
                                SharepreferenceDBHandler.setCurrentAPPType("onestream_api", context);
                                try {
                                    if (AppConst.k12ee43cdsaceew32ljhlk1312c3c2DQff) {
                                        submitonestreamToken(serverList);
                                    } else {
                                        new MultiUserAdapter.MyNetworkConnectivityChecker().execute();
                                    }
                                    SharepreferenceDBHandler.setUserID(autoId, context);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                SharepreferenceDBHandler.setCurrentAPPType("api", context);

                                // For API profiles a new combination is sent to EditUserPresenter
                                // with userlist.get(0) as the model argument. An existing
                                // combination shows a toast and logs in through the card's click
                                // handler instead.
                                if (!status) {
                                    loginPreferencesServerURlPut = loginPreferencesServerURl.edit();
                                    atStart();
                                    loginPrefsEditorBeforeLogin.putString("username", username);
                                    loginPrefsEditorBeforeLogin.putString("password", password);
                                    loginPrefsEditorBeforeLogin.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, magportal);
                                    loginPrefsEditorBeforeLogin.putString("activationCode", "");
                                    loginPrefsEditorBeforeLogin.putString("loginWith", "loginWithDetails");
                                    loginPrefsEditorBeforeLogin.apply();
                                    loginPreferencesServerURl = context.getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE);                       // CURRENT URL
                                    loginPreferencesServerURlPut.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, magportal);
                                    loginPreferencesServerURlPut.apply();
                                    if (context != null) {
                                        SharepreferenceDBHandler.setCurrentAPPType("api", context);

                                        try {
                                            SharepreferenceDBHandler.setUserID(autoId, context);
                                            if (editUserPresenter != null && userlist != null) {
                                                isEditing = true;
                                                editUserPresenter.validateLogin(editusername, editpassword, editanyname, magportal, userlist.get(0));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    Toast.makeText(context, "User Already Exists ", Toast.LENGTH_SHORT).show();
                                    atStart();

                                    holder.rlOuter.performClick();

                                }

                            }
                        }
                    }

                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefills only non-null, non-empty values, so a blank stored value leaves the field's layout
     * default in place.
     */
    private void setEditext(String name, String username, String password, String magportal, EditText et_any_name, EditText etUsername, EditText etPassword, EditText etServerUrl) {
        if (et_any_name != null && name != null && !name.isEmpty() && !name.equals("")) {
            et_any_name.setText(name);
        }
        if (etUsername != null && username != null && !username.isEmpty() && !username.equals("")) {
            etUsername.setText(username);
        }
        if (etPassword != null && password != null && !password.isEmpty() && !password.equals("")) {
            etPassword.setText(password);
        }
        if (etServerUrl != null && magportal != null && !magportal.isEmpty() && !magportal.equals("")) {
            etServerUrl.setText(magportal);
        }
    }

    // when item click on m3u type
    private void editM3Udetails(MultiUserAdapter.MyViewHolder holder, String userType, final List<MultiUserDBModel> userlist, final int listPosition, final int autoId) {
        try {


            RelativeLayout rl_viewlog_popup = activity.findViewById(R.id.rl_password_prompt);
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") View popupView = layoutInflater.inflate(R.layout.edit_m3u_user_prompt, rl_viewlog_popup);
            changeSortPopUp = new PopupWindow(context);
            changeSortPopUp.setContentView(popupView);
            changeSortPopUp.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            changeSortPopUp.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            changeSortPopUp.setFocusable(true);

            changeSortPopUp.showAtLocation(popupView, Gravity.CENTER, 0, 0);

            saveBT = (Button) popupView.findViewById(R.id.import_m3u);
            closedBT = (Button) popupView.findViewById(R.id.rl_view_log);

            etName = (EditText) popupView.findViewById(R.id.et_name);
            rbFile = (RadioButton) popupView.findViewById(R.id.rb_file);
            etM3uLineFile = (EditText) popupView.findViewById(R.id.et_import_m3u_file);
            rbM3U = (RadioButton) popupView.findViewById(R.id.rb_m3u);
            etM3uLine = (EditText) popupView.findViewById(R.id.et_import_m3u);
            tv_browse_error = (TextView) popupView.findViewById(R.id.tv_browse_error);
            tv_file_path = (TextView) popupView.findViewById(R.id.tv_file_path);
            bt_browse = (Button) popupView.findViewById(R.id.bt_browse);
            radioGroup = (RadioGroup) popupView.findViewById(R.id.rg_radio);
            chosenDIR = "";

            etName.setText(userlist.get(listPosition).getname());
            final String mode = userlist.get(listPosition).getM3uType();
            if ((mode != null) && (mode.equals("file"))) {
                tv_file_path.setVisibility(View.VISIBLE);
                bt_browse.setVisibility(View.VISIBLE);

                etM3uLine.setVisibility(View.GONE);
                tv_browse_error.setVisibility(View.GONE);
                tv_file_path.setText(userlist.get(listPosition).getmagportal());

                rbFile.setChecked(true);
                rbM3U.setVisibility(View.GONE);
                rbFile.setVisibility(View.VISIBLE);

            } else if ((mode != null) && (mode.equals("url"))) {
                rbM3U.setChecked(true);
                tv_file_path.setVisibility(View.GONE);
                bt_browse.setVisibility(View.GONE);
                tv_browse_error.setVisibility(View.GONE);
                etM3uLine.setVisibility(View.VISIBLE);
                etM3uLine.setText(userlist.get(listPosition).getmagportal());
                rbM3U.setVisibility(View.VISIBLE);
                rbFile.setVisibility(View.GONE);
            }


            rbFile.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    tv_file_path.setVisibility(View.VISIBLE);
                    bt_browse.setVisibility(View.VISIBLE);
                    etM3uLine.setVisibility(View.GONE);
                    tv_browse_error.setVisibility(View.GONE);

                    // chosenDIR holds the path browsed in this popup, if any.
                    if (chosenDIR != null) {
                        if (!chosenDIR.isEmpty()) {
                            tv_file_path.setText(chosenDIR);
                        }
                    }
                }
            });

            rbM3U.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    rbM3U.setChecked(true);
                    tv_file_path.setVisibility(View.GONE);
                    bt_browse.setVisibility(View.GONE);
                    tv_browse_error.setVisibility(View.GONE);
                    etM3uLine.setVisibility(View.VISIBLE);
                    // Re-selecting URL mode keeps whatever is already typed in the URL field.
                    m3URL = etM3uLine.getText().toString();
                    if (!m3URL.isEmpty()) {
                        etM3uLine.setText(m3URL);
                    }

                }
            });
            bt_browse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When permission is missing the request is sent and a toast shown; the
                    // chooser opens only on a later tap once permission is held.
                    boolean status = isStoragePermissionGranted();
                    if (status) {
                        chooseM3UFile();
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.permission_is_reqd), Toast.LENGTH_LONG).show();
                    }

                }
            });


            closedBT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeSortPopUp.dismiss();
                }
            });
            saveBT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentname = etName.getText().toString();

                    if (currentname != null && !currentname.trim().isEmpty()) {

                        // isEditing set here makes storeServerUrlsnew send the edit credentials
                        // and is cleared once the reload finishes or fails.
                        isEditing = true;

                        SharepreferenceDBHandler.setUserID(autoId, context);
                        SharepreferenceDBHandler.setCurrentAPPType("m3u", context);
                        loginPreferencesServerURlPut = loginPreferencesServerURl.edit();
                        atStart();
                        // Playlist profiles use the fixed credentials "playlist"/"playlist", both
                        // in the remember-me file and in the current* fields.
                        loginPrefsEditorBeforeLogin.putString("username", "playlist");
                        loginPrefsEditorBeforeLogin.putString("password", "playlist");
                        loginPrefsEditorBeforeLogin.putString("activationCode", "");
                        loginPrefsEditorBeforeLogin.putString("loginWith", "loginWithDetails");
                        loginPrefsEditorBeforeLogin.apply();
                        currentusername = "playlist";
                        currentpassword = "playlist";

                        // File mode keeps the stored path unless a new file was browsed; URL mode
                        // takes whatever is in the text field, even if empty.
                        if (rbFile.isChecked()) {
                            if (chosenDIR != null) {
                                if (chosenDIR.isEmpty()) {
                                    chosenDIR = userlist.get(listPosition).getmagportal();
                                }
                            }
                            serverurl = chosenDIR;
                        } else if (rbM3U.isChecked()) {
                            m3URL = etM3uLine.getText().toString();
                            serverurl = m3URL;
                        }


                        loginPreferencesServerURl = context.getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE);                       // CURRENT URL
                        loginPreferencesServerURlPut.apply();
                        // The mode written back follows the checked radio button, falling back to
                        // the stored mode when neither is checked.
                        String m3uTypenew = userlist.get(listPosition).getM3uType();
                        if (rbFile != null && rbFile.isChecked()) {
                            m3uTypenew = "file";


                        } else if (rbM3U != null && rbM3U.isChecked()) {
                            m3uTypenew = "url";

                        }
                        type = "m3u";

                        MultiUserDBHandler multiuserdbhandler = new MultiUserDBHandler(context);
                        // checkregistration looks for a profile with this name, playlist
                        // credentials and source; a match shows "User Already Exists" but still
                        // reloads the playlist.
                        boolean status = multiuserdbhandler.checkregistration(currentname, "playlist", "playlist", serverurl, type, "", "");
                        if (!status) {

                            ArrayList<MultiUserDBModel> multiUserDetails = multiuserdbhandler.getUserDetails(autoId);
                            if (multiUserDetails != null && multiUserDetails.size() > 0) {
                                if (m3uTypenew != null && m3uTypenew.equalsIgnoreCase("file")) {

                                    // && binds tighter than ||, so this reads: name changed, OR
                                    // source changed AND mode unchanged. Example: same name and
                                    // same source gives false and nothing is written, yet the
                                    // playlist load below still runs.
                                    if (!multiUserDetails.get(0).getname().equalsIgnoreCase(currentname) || !multiUserDetails.get(0).getmagportal().equalsIgnoreCase(serverurl) && multiUserDetails.get(0).getM3uType().equalsIgnoreCase(m3uTypenew)) {
                                        // A rename alone keeps imported data. A new source wipes
                                        // the user's favourites, recent watches, passwords, EPG
                                        // and M3U tables, updates the row and resets import status
                                        // "all" to "0", the value afterM3UValidation treats as
                                        // needing a fresh import.
                                        if (multiUserDetails.get(0).getmagportal().equalsIgnoreCase(serverurl)) {
                                            multiuserdbhandler.updatemultiusersM3U(autoId, currentname, "playlist", "playlist", serverurl, "file");
                                            Toast.makeText(context, "Changes saved successfully ", Toast.LENGTH_SHORT).show();

                                        } else {

                                            //DELTE ALL CHANNELS AND CATEGORIES FROM IMPORT TABLES.
                                            DatabaseHandler favDb = new DatabaseHandler(context);
                                            favDb.deleteDataForUser(autoId);
                                            new RecentWatchDBHandler(context).deletRecentWatchForThisUser(autoId);

                                            LiveStreamDBHandler streamDBHandler = new LiveStreamDBHandler(context);
                                            streamDBHandler.deletePasswordDataForUser(autoId, type);
                                            streamDBHandler.deleteAllEPGSources(autoId, type);
                                            streamDBHandler.makeEmptyEPGWithSourceRef(autoId, type);
                                            streamDBHandler.makeEmptyAllTablesRecordsM3U(autoId);
                                            multiuserdbhandler.updatemultiusersM3U(autoId, currentname, "playlist", "playlist", serverurl, "file");
                                            SharepreferenceDBHandler.setUserID(autoId, context);
                                            streamDBHandler.updateImportStatus("all", "0");
                                        }
                                    }


                                    //SOURCE LINE FILE WORKING
                                    new _loadFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, serverurl);

                                } else {

                                    // Same rule as the file branch, for URL playlists; the reload
                                    // below then goes through the connectivity and download chain.
                                    if (!multiUserDetails.get(0).getname().equalsIgnoreCase(currentname) || !multiUserDetails.get(0).getmagportal().equalsIgnoreCase(serverurl) && multiUserDetails.get(0).getM3uType().equalsIgnoreCase(m3uTypenew)) {
                                        if (multiUserDetails.get(0).getmagportal().equalsIgnoreCase(serverurl)) {
                                            multiuserdbhandler.updatemultiusersM3U(autoId, currentname, "playlist", "playlist", serverurl, "url");
                                            Toast.makeText(context, "Changes saved successfully ", Toast.LENGTH_SHORT).show();

                                        } else {


                                            try {
                                                DatabaseHandler favDb = new DatabaseHandler(context);
                                                favDb.deleteDataForUser(autoId);
                                                //RECENT WATCH
                                                new RecentWatchDBHandler(context).deletRecentWatchForThisUser(autoId);

                                                LiveStreamDBHandler streamDBHandler = new LiveStreamDBHandler(context);
                                                streamDBHandler.deletePasswordDataForUser(autoId, type);
                                                streamDBHandler.deleteAllEPGSources(autoId, type);
                                                streamDBHandler.makeEmptyEPGWithSourceRef(autoId, type);
                                                streamDBHandler.makeEmptyAllTablesRecordsM3U(autoId);
                                                multiuserdbhandler.updatemultiusersM3U(autoId, currentname, "playlist", "playlist", serverurl, "url");
                                                SharepreferenceDBHandler.setUserID(autoId, context);
                                                streamDBHandler.updateImportStatus("all", "0");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    new MyNetworkConnectivityChecker_m3u_url().execute();

                                }
                                // The edit flag is cleared and the dialog closed as soon as the
                                // reload is started, before it completes.
                                isEditing = false;
                                changeSortPopUp.dismiss();

                            } else {

                                // No row was found for autoId, so the profile is rewritten from
                                // scratch with the same wipe, provided AppConst.M3U_LINE_ACTIVE is
                                // on.
                                if (AppConst.M3U_LINE_ACTIVE && type.equals("m3u")) {


                                    SharepreferenceDBHandler.setCurrentAPPType("m3u", context);
                                    if (m3uTypenew != null && m3uTypenew.equals("file")) {
                                        File m3ufile = new File(serverurl);
                                        if (m3ufile.exists()) {

                                            DatabaseHandler favDb = new DatabaseHandler(context);
                                            favDb.deleteDataForUser(autoId);

                                            new RecentWatchDBHandler(context).deletRecentWatchForThisUser(autoId);

                                            LiveStreamDBHandler streamDBHandler = new LiveStreamDBHandler(context);
                                            streamDBHandler.deletePasswordDataForUser(autoId, type);
                                            streamDBHandler.deleteAllEPGSources(autoId, type);
                                            streamDBHandler.makeEmptyEPGWithSourceRef(autoId, type);
                                            streamDBHandler.makeEmptyAllTablesRecordsM3U(autoId);
                                            multiuserdbhandler.updatemultiusersM3U(autoId, currentname, "playlist", "playlist", serverurl, "file");
                                            SharepreferenceDBHandler.setUserID(autoId, context);
                                            streamDBHandler.updateImportStatus("all", "0");

                                            // type is "m3u" here, so checkLoginStatus can act only
                                            // through its refresh branch; its server-list branch
                                            // skips M3U profiles.
                                            checkLoginStatus("p1layList", "playList");


                                            //SOURCE LINE FILE WORKING
                                            new _loadFile(currentname, serverurl, autoId, m3uTypenew, type, isEditing).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, serverurl);

                                            // The spinner is dismissed as soon as the parse task
                                            // is queued, not when it finishes.
                                            onFinish();
                                        } else {
                                            Toast.makeText(context, context.getResources().getString(R.string.file_not_found), Toast.LENGTH_SHORT).show();
                                            onFinish();
                                        }
                                    } else {
                                        DatabaseHandler favDb = new DatabaseHandler(context);
                                        favDb.deleteDataForUser(autoId);
                                        new RecentWatchDBHandler(context).deletRecentWatchForThisUser(autoId);

                                        LiveStreamDBHandler streamDBHandler = new LiveStreamDBHandler(context);
                                        streamDBHandler.deleteAllEPGSources(autoId, type);
                                        streamDBHandler.deletePasswordDataForUser(autoId, type);
                                        streamDBHandler.makeEmptyEPGWithSourceRef(autoId, type);
                                        streamDBHandler.makeEmptyAllTablesRecordsM3U(autoId);
                                        multiuserdbhandler.updatemultiusersM3U(autoId, currentname, "playlist", "playlist", serverurl, "url");
                                        SharepreferenceDBHandler.setUserID(autoId, context);
                                        if (type.equals("m3u")) {
                                            // Resetting import status to "0" makes the import
                                            // screen open once the download and parse succeed.
                                            streamDBHandler.updateImportStatus("all", "0");
                                        }


                                        checkLoginStatus("playList", "playList");

                                        //SOURCE LINE FILE WORKING
                                        new _checkNetworkAvailable(currentname, serverurl, autoId, m3uTypenew, type, isEditing).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, serverurl);

                                    }
                                }
                            }
                        } else {
                            // A duplicate still reloads from the entered source, using the mode of
                            // the checked radio button.
                            Toast.makeText(context, "User Already Exists ", Toast.LENGTH_SHORT).show();
                            SharepreferenceDBHandler.setCurrentAPPType("m3u", context);

                            if (m3uTypenew != null && m3uTypenew.equalsIgnoreCase("file")) {
                                new _loadFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, serverurl);

                            } else if (m3uTypenew != null && m3uTypenew.equalsIgnoreCase("url")) {
                                new MyNetworkConnectivityChecker_m3u_url().execute();
                            }
                            isEditing = false;
                            changeSortPopUp.dismiss();

                        }

                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.enter_any_name), Toast.LENGTH_SHORT).show();
                    }

                }
            });

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides whether the saved login record is older than 14 days. It uses the multiuserdbhandler
     * field, which fetchuserinfo assigns; while it is null, or when no record or date exists, the
     * method goes straight to SequrityApi.
     */
    public void checkLoginStatus(String URL_Description, String FromWhichurlCall) {
        if (multiuserdbhandler != null && multiuserdbhandler.getSaveLoginDate() != null) {
            ArrayList<MultiUserDBModel> info = multiuserdbhandler.getSaveLoginDate();
            if (info.size() != 0) {
                if (info.get(0).getDate() != null) {
                    String date = info.get(0).getDate();
                    urls = info.get(0).getServerUrl();
                    dateDifference = getDateDiff(simpleDateFormat, date, currentDate1);
                    // Example: a saved date 15 days before currentDate1 gives 15 > 14, so the
                    // record is replaced with currentDate1, CHECK_STATUS is set and the spinner
                    // shown; 14 days or fewer reuses the saved server list instead.
                    if (dateDifference > 14) {
                        multiuserdbhandler.deleteSaveLogin();
                        multiuserdbhandler.saveLoginData(urls, currentDate1);
                        AppConst.CHECK_STATUS = true;
                        atStart();
                        SequrityApi(URL_Description);

                    } else {
                        try {
                            if (!type.equalsIgnoreCase("m3u")) {
                                // Quotes are stripped before splitting, so a stored value like
                                // "a","b" (with the quotes) becomes [a, b].
                                String selectedurl = urls.replaceAll("\"", "");

                                String[] splited = selectedurl.split(",");
                                serverList = new ArrayList<>(Arrays.asList(splited));
                                storeServerUrlsnew(serverList, urls);
                            }

                        } catch (Exception e) {

                        }


                    }
                } else {
                    SequrityApi(URL_Description);
                }

            } else {
                SequrityApi(URL_Description);
            }
        } else {
            SequrityApi(URL_Description);
        }
    }

    private void SequrityApi(String url) {

    }

    /**
     * Multi-DNS step for edits and re-checks. On the first use, while urlCountValue is 0, it
     * builds the list from the saved string; later calls continue with the list they are given.
     * Either way the working list lives in the serverList field.
     */
    private void storeServerUrlsnew(ArrayList<String> serverList, String selectedurl) {
        if (selectedurl != null && !selectedurl.equals("") && !selectedurl.isEmpty()) {
            if (urlCountValue == 0) {
                ++urlCountValue;
                String[] splited = selectedurl.split(",");
                this.serverList = new ArrayList<>(Arrays.asList(splited));
            } else {
                this.serverList = serverList;
            }


        }
        // Sizes of two or more and exactly one take the same steps: save the head with commit,
        // remove it and validate against what is left. The one-server case passes an empty list,
        // so a failure there ends the attempts.
        if (this.serverList != null && this.serverList.size() >= 2) {
            try {
                loginPreferencesServerURlPut.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, this.serverList.get(0).trim());
                loginPreferencesServerURlPut.commit();
                this.serverList.remove(0);
                if (isEditing) {
                    loginPresenter.validateLoginMultiDns(editusername, editpassword, this.serverList);    //CALL LOGIN FROM MULTI DNS
                } else {
                    loginPresenter.validateLoginMultiDns(currentusername, currentpassword, this.serverList);    //CALL LOGIN FROM MULTI DNS
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            if (this.serverList != null && this.serverList.size() == 1) {
                try {
                    loginPreferencesServerURlPut.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, this.serverList.get(0).trim());
                    loginPreferencesServerURlPut.commit();
                    this.serverList.remove(0);

                    if (isEditing) {
                        loginPresenter.validateLoginMultiDns(editusername, editpassword, this.serverList);    //CALL LOGIN FROM MULTI DNS
                    } else {
                        loginPresenter.validateLoginMultiDns(currentusername, currentpassword, this.serverList);    //CALL LOGIN FROM MULTI DNS
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // Reached only when the list is already empty on arrival; the toast asks the user
                // to check the portal.
                if (this.serverList != null && this.serverList.size() == 0) {
                    onFinish();
                    Toast.makeText(context, context.getResources().getString(R.string.please_check_portal), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public int getItemCount() {

        // userlist must be non-null; the constructor stores whatever list the caller passed.
        return userlist.size();
    }

    @Override
    public void reValidateLogin(LoginCallback callback, String message, int code, ArrayList<String> list) {

    }

    @Override
    public void stopLoaderMultiDNS(ArrayList<String> list, String message) {

    }

    @Override
    public void validateLoginActivation(String message, String value) {

    }

    @Override
    public void validateLoginActivationFailed(String message) {

    }

    @Override
    public void validateLogincall(LoginCallback passingObj, String req, String name, String username, String password, String magportal, MultiUserDBModel ib) {

        try {
            if (passingObj != null && passingObj.getUserLoginInfo() != null) {
                if (passingObj.getUserLoginInfo().getAuth() == 1) {
                    String status = passingObj.getUserLoginInfo().getStatus();
                    if (status.equals("Active")) {
                        String getusername = passingObj.getUserLoginInfo().getUsername();
                        String getpassword = passingObj.getUserLoginInfo().getPassword();
                        String serverPort = passingObj.getServerInfo().getPort();
                        String serverUrl = passingObj.getServerInfo().getUrl();
                        String expDate = passingObj.getUserLoginInfo().getExpDate();
                        String isTrial = passingObj.getUserLoginInfo().getIsTrial();
                        String activeCons = passingObj.getUserLoginInfo().getActiveCons();
                        String createdAt = passingObj.getUserLoginInfo().getCreatedAt();
                        String maxConnections = passingObj.getUserLoginInfo().getMaxConnections();
                        String serverProtocol = passingObj.getServerInfo().getServerProtocal();
                        String serverPortHttps = passingObj.getServerInfo().getHttpsPort();
                        String serverPortRtmp = passingObj.getServerInfo().getRtmpPort();

                        SharedPreferences.Editor editorLogin = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).edit();
                        SharedPreferences prefs = this.context.getSharedPreferences("loginprefsmultiuser", 0);
                        SharedPreferences.Editor loginPrefsEditor = prefs.edit();
                        String lastUsedname = prefs.getString("name", "");
                        String lastUsedusername = prefs.getString("username", "");
                        String lastUsedpassword = prefs.getString("password", "");
                        String lastUsedmagportal = prefs.getString(AppConst.LOGIN_PREF_SERVER_URL_MAG, "");

                        // The active profile gets the typed display name and the credentials the
                        // server returned.
                        loginPrefsEditor.putString("name", name);
                        loginPrefsEditor.putString("username", getusername);

                        loginPrefsEditor.putString("password", getpassword);
                        loginPrefsEditor.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverUrl);

                        MultiUserDBHandler multiuserdbhadnler = new MultiUserDBHandler(context);
                        int userID = SharepreferenceDBHandler.getUserID(context);
                        // The row for the stored user ID receives the new name and credentials,
                        // together with the typed portal (SERVER_URL_FOR_MULTI_USER) and the URL
                        // the server reported.
                        multiuserdbhadnler.updateEditMultiUserdetails(userID, name, username, password, AppConst.SERVER_URL_FOR_MULTI_USER, serverUrl);
                        if (isdataloadOrnot) {
                            DatabaseHandler favDb = new DatabaseHandler(context);
                            favDb.deleteDataForUser(userID);
                            //FOR RECENT WATCH
                            new RecentWatchDBHandler(context).deletRecentWatchForThisUser(userID);
                            LiveStreamDBHandler streamDBHandler = new LiveStreamDBHandler(context);
                            streamDBHandler.deletePasswordDataForUser(userID);
                            streamDBHandler.deleteImportStatusForUser(userID, type);
                            streamDBHandler.deleteAllEPGSources(userID, type);
                            streamDBHandler.makeEmptyEPGWithSourceRef(userID, type);
                        }

                        editorLogin.putString("username", getusername);
                        editorLogin.putString("password", getpassword);
                        editorLogin.putString("serverPort", serverPort);
                        editorLogin.putString("serverUrl", serverUrl);
                        // update login preferences
                        editorLogin.putString("expDate", expDate);
                        editorLogin.putString("isTrial", isTrial);
                        editorLogin.putString("activeCons", activeCons);
                        editorLogin.putString("createdAt", createdAt);
                        editorLogin.putString("maxConnections", maxConnections);
                        editorLogin.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverUrl);
                        editorLogin.putString("serverProtocol", serverProtocol);
                        editorLogin.putString("serverPortHttps", serverPortHttps);
                        editorLogin.putString("serverPortRtmp", serverPortRtmp);

                        editorLogin.apply();

                        loginPrefsEditor.apply();

                        // Defaults differ from validateLogin: a missing allowedFormat becomes
                        // "default" and a missing timeFormat "HH:mm". Because the time format is
                        // read here with "" as its default, a missing key counts as empty.
                        loginPreferencesSharedPref_allowed_format = context.getSharedPreferences("allowedFormat", Context.MODE_PRIVATE);
                        loginPrefsEditor_fomat = loginPreferencesSharedPref_allowed_format.edit();

                        loginPreferencesSharedPref_time_format = context.getSharedPreferences("timeFormat", Context.MODE_PRIVATE);
                        loginPrefsEditor_timefomat = loginPreferencesSharedPref_time_format.edit();
                        String sharedpref_allowed_format = loginPreferencesSharedPref_allowed_format.getString("allowedFormat", "");
                        if (sharedpref_allowed_format != null && sharedpref_allowed_format.equals("")) {
                            loginPrefsEditor_fomat.putString("allowedFormat", "default");
                            loginPrefsEditor_fomat.apply();
                        }

                        String sharedpref_time_format = loginPreferencesSharedPref_time_format.getString("timeFormat", "");

                        if (sharedpref_time_format != null && sharedpref_time_format.equals("")) {
                            loginPrefsEditor_timefomat.putString("timeFormat", "HH:mm");
                            loginPrefsEditor_timefomat.apply();
                        }
                        loginPreferencesRemember = context.getSharedPreferences("sharedprefremberme", Context.MODE_PRIVATE);
                        loginPrefsEditorBeforeLogin = loginPreferencesRemember.edit();
                        loginPrefsEditorBeforeLogin.putBoolean("savelogin", true);
                        loginPrefsEditorBeforeLogin.apply();
                        onFinish();
                        Toast.makeText(context, context.getResources().getString(R.string.logged_in), Toast.LENGTH_SHORT).show();
                        if (this.context != null) {
                            // An unchanged profile, with all four values non-empty and equal to
                            // the previously active ones, goes straight to the dashboard.
                            // Otherwise any EPG data is emptied and its status set to "2" with
                            // today's date, the user's cached data is cleared again, and the
                            // OneStream import or the dashboard opens.
                            if (!name.isEmpty() && name.equals(lastUsedname) && !username.isEmpty() && username.equals(lastUsedusername) && !password.isEmpty() && password.equals(lastUsedpassword) && !serverUrl.isEmpty() && serverUrl.equals(lastUsedmagportal)) {
                                changeSortPopUp.dismiss();
                                onFinish();
                                Intent i = new Intent(context, NewDashboardActivity.class);
                                context.startActivity(i);
                                ((Activity) context).finish();
                            } else {
                                if (context != null) {
                                    if (this.liveStreamDBHandler.getEPGCount() > 0 && liveStreamDBHandler != null) {
                                        String date = currentDateValue();
                                        this.liveStreamDBHandler.makeEmptyEPG();
                                        this.liveStreamDBHandler.updateDBStatusAndDate("EPG", "2", "", date);
                                    }
                                }
                                changeSortPopUp.dismiss();
                                onFinish();
                                if (isdataloadOrnot) {
                                    DatabaseHandler favDb = new DatabaseHandler(context);
                                    favDb.deleteDataForUser(userID);
                                    //FOR RECENT WATCH
                                    new RecentWatchDBHandler(context).deletRecentWatchForThisUser(userID);
                                    new LiveStreamDBHandler(context).deletePasswordDataForUser(userID);
                                    // The app type stored by the edit dialog decides the target:
                                    // OneStream profiles go through the import screen, others go
                                    // to the dashboard.
                                    if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                                        //To Import Seasons & Episodes after login
                                        Intent i = new Intent(context, ImportOneStreamActivity.class);
                                        context.startActivity(i);
                                        ((Activity) context).finish();
                                    } else {
                                        Intent i = new Intent(context, NewDashboardActivity.class);
                                        context.startActivity(i);
                                        ((Activity) context).finish();
                                    }
                                } else {
                                    Intent i = new Intent(context, NewDashboardActivity.class);
                                    context.startActivity(i);
                                    ((Activity) context).finish();
                                }
                            }
                        }
                    } else {
                        onFinish();
                        Toast.makeText(context, context.getResources().getString(R.string.invalid_status) + status, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (req == "validateLogin") {
                        onFinish();
                        Toast.makeText(context, context.getResources().getString(R.string.invalid_details), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                onFinish();
                onFailed(context.getResources().getString(R.string.invalid_server_response));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void addDns(ClientBaseDnsRequest clientBaseDnsRequest) {

    }

    @Override
    public void addDnsFailure() {

    }

    /**
     * Opens the file chooser. Its callback writes the chosen path into chosenDIR and the edit
     * dialog's views, so editM3Udetails must have built that dialog first. From Android 11 the
     * chooseDirectoryNew variant is used.
     */
    public void chooseM3UFile() {

        final String[] m_chosenDir = {""};
        FileChooserDialog directoryChooserDialog =
                new FileChooserDialog(context,
                        new FileChooserDialog.ChosenDirectoryListener() {
                            @Override
                            public void onChosenDir(String chosenDir) {
                                chosenDIR = chosenDir;
                                m_chosenDir[0] = chosenDir;
                                etM3uLineFile.setText(chosenDir);
                                tv_browse_error.setVisibility(View.GONE);
                                tv_file_path.setVisibility(View.VISIBLE);
                                tv_file_path.setText(chosenDir);
                            }
                        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            directoryChooserDialog.chooseDirectoryNew("");
        } else {
            directoryChooserDialog.chooseDirectory("");
        }

    }


    /**
     * From Android 13 no storage permission is checked. On Android 6 to 12 it returns false after
     * requesting READ_EXTERNAL_STORAGE with request code 1, so the caller must retry once
     * permission is granted.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // no storage permission is requested from Android 13 on
                return true;
            }
            if (context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v("TAG", "Permission is granted");
                return true;
            } else {

                Log.v("TAG", "Permission is revoked");
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted below sdk 23 upon installation
            Log.v("TAG", "Permission is granted");
            return true;
        }
    }

    /**
     * Internet probe used before downloading a playlist URL; success hands over to
     * _checkNetworkAvailable, failure hides the spinner and shows the no-internet dialog.
     */
    class MyNetworkConnectivityChecker_m3u_url extends AsyncTask<Void, Boolean, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // HEAD request to a fixed public site; only HTTP 200 counts as online, and connect
                // and read each time out after 1500 ms.
                HttpURLConnection urlc = (HttpURLConnection) (new URL("http://www.google.com").openConnection());
                urlc.setRequestMethod("HEAD");
                urlc.setReadTimeout(1500);
                urlc.setConnectTimeout(1500);
                return (urlc.getResponseCode() == 200);
            } catch (Exception e) {
                Log.e("LOG_TAG", e.toString());
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            boolean internetConneted = result;
            if (internetConneted) {
                 // The next check receives serverurl, the playlist URL set by the click or edit
                 // handler.
                 new _checkNetworkAvailable().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, serverurl);
            } else {
                onFinish();
                CustomDialogClass cdd = new CustomDialogClass((Activity) context);
                cdd.setCancelable(false);
                cdd.show();
            }
        }
    }

    /**
     * Checks that the playlist URL answers before it is downloaded; the constructor arguments are
     * stored in the fields but the request uses its parameter.
     */
    private class _checkNetworkAvailable extends AsyncTask<String, Void, Boolean> {

        String currentnameCNA ="" , serverurlCNA = "" , checkingTypeOnClickCNA ="" , typeCNA ="";
        int userIDCNA  = -1 ;boolean isEditingCNA = false ;

        public _checkNetworkAvailable() {
        }

        public _checkNetworkAvailable(String currentnameCNA, String serverurlCNA, int userIDCNA, String checkingTypeOnClickCNA, String typeCNA, boolean isEditingCNA) {
            this.currentnameCNA = currentnameCNA;
            this.serverurlCNA = serverurlCNA;
            this.userIDCNA = userIDCNA;
            this.checkingTypeOnClickCNA = checkingTypeOnClickCNA;
            this.typeCNA = typeCNA;
            this.isEditingCNA = isEditingCNA;
        }

        @Override
        protected void onPreExecute() {
        }


        @Override
        protected Boolean doInBackground(String... params) {
            try {
                URL url = new URL(params[0]);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setInstanceFollowRedirects(true);
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.connect();
                int responseCode = conn.getResponseCode();
                // 200, 405 and 404 all count as reachable, so a server that answers the POST with
                // 405 or 404 still proceeds to the download. Any other code, a timeout after 30 s
                // or an exception means unreachable.
                if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_BAD_METHOD || responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                Log.e("Google", e.toString());
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            boolean internetConneted = result;
            if (internetConneted) {
                // The download receives the serverurl field, not this task's parameter; in the
                // calls shown both hold the same URL.
                new MultiUserAdapter.DwnloadFileFromUrl().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, serverurl);
            } else {
                onFinish();
                Utils.showToast(context, context.getResources().getString(R.string.file_url_not_valid));
            }
        }
    }

    /**
     * Downloads a playlist URL and keeps only its first stream line in data_temp.txt, which
     * _loadFile then parses.
     */
    private class DwnloadFileFromUrl extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                URL url = new URL(params[0]);
                File folder;
                isStoragePermissionGranted();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "TopTV");
                } else {
                    folder = new File(Environment.getExternalStorageDirectory() + "/Documents", "TopTV");
                }
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                File yourFile;

                // data_temp.txt sits in the app's internal files directory, and the
                // FileOutputStream below replaces its contents on every run.
                yourFile = new File(context.getFilesDir() + "/" + "data_temp.txt");
                if (!yourFile.exists()) {
                    try {
                        yourFile.createNewFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
                String line;
                File file_input = null;
                BufferedWriter writer = null;
                file_input = new File(context.getFilesDir() + "/" + "data_temp.txt");
                writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file_input.toString())));
                StringBuilder builder = new StringBuilder();
                // keep only the first stream link line
                while ((line = reader.readLine()) != null) {
                    builder.append(line.contains("http://") && !line.contains("tvg-logo") ? line : line.contains("https://") && !line.contains("tvg-logo") ? line : "");
                    if (!builder.toString().equals("")) {
                        break;
                    }
                }
                writer.write(builder.toString());
                writer.flush();
                writer.close();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPostExecute(Boolean isPathcorrect) {
            try {


                if (isPathcorrect) {
                    //after getting the file stored in local storage we parse it and store it in database
                    if (AppConst.k12ee43cdsaceew32ljhlk1312c3c2DQff) {
                            new _loadFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context.getFilesDir() + "/" + "data_temp.txt");

                    } else {
                        SequrityApi("");
                    }

                } else {
                    // A failed download shows a toast and returns to the multi-user list when
                    // multi-user mode is on, or to RoutingActivity otherwise, finishing the
                    // current activity.
                    Utils.showToast(context, context.getResources().getString(R.string.file_url_not_valid));
                    Intent intent;
                    if (AppConst.MULTIUSER_ACTIVE) {
                        intent = new Intent(context, MultiUserActivity.class);
                    } else {
                        intent = new Intent(context, RoutingActivity.class);
                    }
                    context.startActivity(intent);
                    activity.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses a local playlist file in the background and, on success, checks the result and
     * completes the login through afterM3UValidation.
     */
    class _loadFile extends AsyncTask<String, Void, String> {

        String currentnameCNA ="" , serverurlCNA = "" , checkingTypeOnClickCNA ="" , typeCNA ="";
        int userIDCNA  = -1 ;boolean isEditingCNA = false ;

        public _loadFile() {
        }

        public _loadFile(String currentnameCNA, String serverurlCNA, int userIDCNA, String checkingTypeOnClickCNA, String typeCNA, boolean isEditingCNA) {
            this.currentnameCNA = currentnameCNA;
            this.serverurlCNA = serverurlCNA;
            this.userIDCNA = userIDCNA;
            this.checkingTypeOnClickCNA = checkingTypeOnClickCNA;
            this.typeCNA = typeCNA;
            this.isEditingCNA = isEditingCNA;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                //GET DATA PARSED FROM M3U FILE
                is = new FileInputStream(new File(params[0]));
                // parseFileForM3uFile returns a string that onPostExecute stores as m3uURLGlobal;
                // any exception, such as a missing file, returns "" and leads to the failure
                // branch.
                return parser.parseFileForM3uFile(is, context);
            } catch (Exception e) {
                return "";
            }
        }

        @Override
        protected void onPostExecute(String url) {
            super.onPostExecute(url);
            if (!url.equals("")) {
                //IF URL RETURNS
                try {
                    m3uURLGlobal = url;
                    // The login continues only when AppConst.MultiDNS_And_MultiUser is set.
                    if (AppConst.MultiDNS_And_MultiUser) {

                        if (AppConst.k12ee43cdsaceew32ljhlk1312c3c2DQff) {

                           MultiUserAdapter.this.afterM3UValidation();


                        } else {


                            // With the flag off, the parsed URL must contain one of the
                            // comma-separated auth URLs stored by RavSharedPrefrences; entries [a,
                            // b] accept a parsed URL containing b. No match, or no stored list,
                            // stops with a toast.
                            urls = RavSharedPrefrences.get_authurl(context);
                            if (urls != null && !urls.equals("") && !urls.isEmpty()) {
                                String selectedurl = urls;

                                String[] splited = selectedurl.split(",");
                                serverList = new ArrayList<>(Arrays.asList(splited));


                            }
                            if (serverList != null && serverList.size() >= 1) {


                                boolean serverValid = false;


                                for (int i = 0; i < serverList.size(); i++) {

                                    if (m3uURLGlobal != null && m3uURLGlobal.contains(serverList.get(i))) {
                                        afterM3UValidation();

                                        serverValid = true;
                                        break;
                                    }
                                }


                                if (!serverValid) {

                                    onFinish();
                                    Toast.makeText(context, context.getResources().getString(R.string.invalid_server_url), Toast.LENGTH_SHORT).show();
                                }


                            } else {


                                onFinish();
                                Toast.makeText(context, context.getResources().getString(R.string.please_check_portal), Toast.LENGTH_SHORT).show();

                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                //IF EMPTY URL RETURNS
                if (liveStreamDBHandler != null) {
                    // An empty result marks import status "all" as "2", a value afterM3UValidation
                    // treats as needing a fresh import, ends the edit session and shows the
                    // unable-to-login toast.
                    liveStreamDBHandler.updateImportStatus("all", "2");
                }
                isEditing = false;
                onFinish();
                Toast.makeText(context, context.getResources().getString(R.string.unable_to_login), Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Completes an M3U login: records the playlist as the active profile with the fixed "playlist"
     * credentials, fills format defaults, then chooses ImportM3uActivity or the dashboard from the
     * "all" import status and finishes the host activity.
     */
    private void afterM3UValidation() {
        try {
            SharedPreferences.Editor editorLogin = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).edit();
            SharedPreferences prefs = this.context.getSharedPreferences("loginprefsmultiuser", 0);
            SharedPreferences.Editor loginPrefsEditor = prefs.edit();
            loginPrefsEditor.putString("name", currentname);
            loginPrefsEditor.putString("username", "playlist");
            loginPrefsEditor.putString("password", "playlist");
            loginPrefsEditor.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverurl);
            editorLogin.putString("username", "playlist");
            editorLogin.putString("password", "playlist");
            editorLogin.putString("serverPort", "");
            editorLogin.putString("serverUrl", serverurl);
            editorLogin.putString("serverM3UUrl", serverurl);
            editorLogin.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverurl);
            editorLogin.apply();
            loginPrefsEditor.apply();
            loginPreferencesSharedPref_allowed_format = context.getSharedPreferences("allowedFormat", Context.MODE_PRIVATE);
            loginPrefsEditor_fomat = loginPreferencesSharedPref_allowed_format.edit();
            loginPreferencesSharedPref_time_format = context.getSharedPreferences("timeFormat", Context.MODE_PRIVATE);
            loginPrefsEditor_timefomat = loginPreferencesSharedPref_time_format.edit();
            String sharedpref_allowed_format = loginPreferencesSharedPref_allowed_format.getString("allowedFormat", "");
            if (sharedpref_allowed_format != null && sharedpref_allowed_format.equals("")) {
                loginPrefsEditor_fomat.putString("allowedFormat", "ts");
                loginPrefsEditor_fomat.apply();
            }
            String sharedpref_time_format = loginPreferencesSharedPref_time_format.getString("timeFormat", AppConst.DefaultTimeFormat);
            if (sharedpref_time_format != null && sharedpref_time_format.equals("")) {
                loginPrefsEditor_timefomat.putString("timeFormat", AppConst.DefaultTimeFormat);
                loginPrefsEditor_timefomat.apply();
            }
            loginPreferencesRemember = context.getSharedPreferences("sharedprefremberme", Context.MODE_PRIVATE);
            loginPrefsEditorBeforeLogin = loginPreferencesRemember.edit();
            loginPrefsEditorBeforeLogin.putBoolean("savelogin", true);
            loginPrefsEditorBeforeLogin.apply();

            int userID = SharepreferenceDBHandler.getUserID(context);

            onFinish();
            try {
                Toast.makeText(context, context.getResources().getString(R.string.logged_in), Toast.LENGTH_SHORT).show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }

            // A zero M3U import count, or an empty stored node name before this login, seeds an
            // "all" status row of "0", the value that routes to ImportM3uActivity below. A
            // non-empty parsed URL is then saved as the new node name.
            int importCount = liveStreamDBHandler.getImportTableCount("m3u");


            if (m3uURLGlobal != null) {
                if (!m3uURLGlobal.equals("")) {
                    String Node_Name = SharepreferenceDBHandler.getFirebaseM3uNode(context);
                    if(Node_Name.equalsIgnoreCase("")){
                        importCount = 0;
                    }
                    SharepreferenceDBHandler.setFirebaseM3uNode(m3uURLGlobal, context);
                }
            }

            if (importCount == 0) {
                ArrayList<ImportStatusModel> dbStatusList = new ArrayList<>();
                ImportStatusModel importStatusModel = new ImportStatusModel();
                importStatusModel.setType("all");
                importStatusModel.setStatus("0");
                importStatusModel.setDate("");
                dbStatusList.add(0, importStatusModel);
                liveStreamDBHandler.importDataStatusArrayList(dbStatusList, "m3u");
            }
            ImportStatusModel importStatusModel = liveStreamDBHandler.getdateDBStatus("all");
            if (importStatusModel != null) {
                // Same routing as the OneStream path: "0", "2" and "3" open the import screen; "1"
                // reimports only with channel automation on and enough days passed since the
                // stored date, otherwise the dashboard opens with the profile name recorded.
                if (importStatusModel.getStatus() != null && importStatusModel.getStatus().equals("0") || importStatusModel.getStatus() != null && importStatusModel.getStatus().equals("2")) {
                    if (context != null) {
                        Intent i = new Intent(context, ImportM3uActivity.class);
                        context.startActivity(i);
                        ((Activity) context).finish();
                    }
                } else if (importStatusModel.getStatus() != null && importStatusModel.getStatus().equals("1")) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

                    long diff = getDateDiff(dateFormat, importStatusModel.getDate(), Utils.currentDateValue());
                    if (checkChannelsAutomation()) {
                        if (diff >= mSettings.getAutoUpdateChannelsDays()) {
                            Intent i = new Intent(context, ImportM3uActivity.class);
                            context.startActivity(i);
                            ((Activity) context).finish();
                        } else {
                            loginPrefsEditor.putString("name", currentname);
                            loginPrefsEditor.apply();
                            AppConst.currentprofilename = currentname;
                            Intent i = new Intent(context, NewDashboardActivity.class);
                            context.startActivity(i);
                            ((Activity) context).finish();

                        }
                    } else {
                        loginPrefsEditor.putString("name", currentname);
                        loginPrefsEditor.apply();
                        AppConst.currentprofilename = currentname;
                        Intent i = new Intent(context, NewDashboardActivity.class);
                        context.startActivity(i);
                        ((Activity) context).finish();
                    }

                } else if (importStatusModel.getStatus() != null && importStatusModel.getStatus().equals("3")) {
                    Intent i = new Intent(context, ImportM3uActivity.class);
                    context.startActivity(i);
                    ((Activity) context).finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same internet probe as the URL checker; success calls SequrityApi with an empty argument and
     * failure hides the spinner and shows the no-internet dialog.
     */
    class MyNetworkConnectivityChecker extends AsyncTask<Void, Boolean, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {

            try {
                HttpURLConnection urlc = (HttpURLConnection) (new URL("http://www.google.com").openConnection());
                urlc.setRequestMethod("HEAD");
                urlc.setReadTimeout(1500);
                urlc.setConnectTimeout(1500);
                return (urlc.getResponseCode() == 200);
            } catch (Exception e) {
                Log.e("LOG_TAG", e.toString());
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            boolean internetConneted = result;
            if (internetConneted) {
                SequrityApi("");
            } else {
                onFinish();
                CustomDialogClass cdd = new CustomDialogClass((Activity) context);
                cdd.setCancelable(false);
                cdd.show();
            }
        }
    }

    /**
     * No-internet dialog. Both buttons only dismiss it, so trying again means repeating the
     * original click or save.
     */
    class CustomDialogClass extends Dialog implements View.OnClickListener {

        public Activity c;
        public Dialog d;
        public TextView btn_try_again, btn_close;
        private LinearLayout ll_no_button_main_layout, ll_yes_button_main_layout;

        public CustomDialogClass(Activity a) {
            super(a);
            this.c = a;
        }


        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The TV layout is used when the settings report a TV screen type, the phone layout
            // otherwise.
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

            // Highlights the container of the focused button: a view tagged "1" switches the yes
            // container to the blue background and "2" the no container; losing focus restores the
            // dark background.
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

                        }                     }

                }
            }

            btn_try_again.setOnFocusChangeListener(new FocusChangeAccountListener(btn_try_again));
            btn_close.setOnFocusChangeListener(new FocusChangeAccountListener(btn_close));
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.btn_try_again:
                case R.id.btn_close: {
                    try {
                        dismiss();
                    } catch (Exception e) {
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Holds one card's views, bound by ButterKnife from the ids in the inflated layout; testing
     * anchors the long-press menu and rl_outer takes the click, long-click and focus listeners.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.shadow_layout)
        ShadowLayout shadow_layout;

        @BindView(R.id.testing)                             // 3 DOTS OPTION UPPER ROW CARD PAUSE BUTTON
        RelativeLayout testing;
        @BindView(R.id.rl_outer)                            // TOP ROW OVER ALL LAYOUT
        RelativeLayout rlOuter;
        @BindView(R.id.tv_movie_category_name)              // TOP ROW CARD HEADING
        TextView tvMovieCategoryName;
        @BindView(R.id.rl_shadow)
        FrameLayout rl_shadow;
        @BindView(R.id.gif_image)
        public GifImageView gif_image;
        @BindView(R.id.iv_playlist_icon)
        public
        ImageView iv_playlist_icon;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view); // initialize butterknife with activity
            // Non-recyclable holders keep each card's listeners and focus animations attached to
            // its own views, at the cost of creating a new holder for each card shown.
            this.setIsRecyclable(false); // DISABLING REUSE OF VIEW HOLDERS
        }

    }

    /**
     * Focus effect for TV cards: scales the card and its shadow frame, plays a GIF and fades the
     * screen overlay toward a colour taken from the card's icon.
     */
    private class OnFocusChangeAccountListener implements View.OnFocusChangeListener {
        private final View view;                    //FOR ALL OVER LAYOUT OF CARDS TV AND PHONE
        private final int imageResource;
        private final FrameLayout rl_shadow;        //FRAME LAYOUT SHADOW TV
        private final ShadowLayout shadow_layout;   //SHADOW LAYOUT IN PHONE
        private final GifImageView gif_image;
        private final int viewType;


        public OnFocusChangeAccountListener(View v, GifImageView gif_image, int icon, ShadowLayout shadow_layout, FrameLayout rl_shadow, int viewType) {
            this.view = v;
            this.gif_image = gif_image;
            this.imageResource = icon;
            this.shadow_layout = shadow_layout;
            this.rl_shadow = rl_shadow;
            this.viewType = viewType;

        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The handler is shared by all cards, so clearing it cancels a delayed colour update
            // that another card queued and that has not run yet.
            handler.removeCallbacksAndMessages(null);

            if (hasFocus) {
                // Focus shrinks the card to 77% and enlarges the shadow frame to 133% over 200 ms,
                // then raises the frame's elevation to 5 on Lollipop and later and starts the GIF
                // from assets.
                performScaleXAnimation(0.77f);
                performScaleYAnimation(0.77f);
                performScaleXAnimationShadow(1.33f);
                performScaleYAnimationShadow(1.33f);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    rl_shadow.setElevation(5.0f);
                }

                    try {
                        GifDrawable gifFromAssets = new GifDrawable(context.getAssets(), "gif_testing.gif");
                        gif_image.setImageDrawable(gifFromAssets);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                // The icon id comes from the bind step; the try keeps a failed bitmap decode or
                // palette generation from breaking the focus change.
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imageResource);
                try {
                    Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                        public void onGenerated(Palette palette) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // getDominantColor(1) returns 1 when the palette has no
                                    // dominant swatch. The colour tints the shadow layout and is
                                    // the end of a 200 ms background fade on
                                    // ll_background_overlay, which starts from its current plain
                                    // colour or from transparent.
                                    shadow_layout.setShadow_color((palette.getDominantColor(1)));
                                    Drawable currentBackground = ll_background_overlay.getBackground();
                                    int colorFrom = Color.TRANSPARENT;
                                    if (currentBackground instanceof ColorDrawable) {
                                        colorFrom = ((ColorDrawable) currentBackground).getColor();
                                    }
                                    int colorTo = (palette.getDominantColor(1));
                                    ObjectAnimator colorAnimation = ObjectAnimator.ofObject(ll_background_overlay, "backgroundColor", new ArgbEvaluator(), colorFrom, colorTo);
                                    colorAnimation.setDuration(200);
                                    colorAnimation.start();
                                }
                            }, 200);
                        }
                    });
                } catch (Exception e) {
                    Log.e("honey", "onGenerated error: " + e.getMessage());
                }

            } else {

                try {
                    GifDrawable gifFromAssets = new GifDrawable(context.getAssets(), "gif_testing.gif");
                    gif_image.setImageDrawable(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Losing focus clears the GIF and the shadow colour and animates both scales back
                // to 100% with elevation 0; the overlay colour is left as it was.
                shadow_layout.setShadow_color(0);  //RELEASE THE FOCUS
                performScaleXAnimation(1.0f);
                performScaleYAnimation(1.0f);
                performScaleXAnimationShadow(1.0f);
                performScaleYAnimationShadow(1.0f);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    rl_shadow.setElevation(0.0f);
                }

            }
        }

        // ANIMATION
        private void performScaleXAnimation(float value) {
            // Each animation runs from the current scale to an absolute target, so quick focus
            // changes do not compound the scaling.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", value);
            scaleX.setDuration(200);
            scaleX.start();
        }

        private void performScaleXAnimationShadow(float value) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(rl_shadow, "scaleX", value);
            scaleX.setDuration(200);
            scaleX.start();
        }

        private void performScaleYAnimation(float value) {
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", value);
            scaleY.setDuration(200);
            scaleY.start();
        }

        private void performScaleYAnimationShadow(float value) {
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(rl_shadow, "scaleY", value);
            scaleY.setDuration(200);
            scaleY.start();
        }

        private void performAlphaAnimation(boolean focused) {
            if (focused) {
                float alpha = focused ? 0.6f : 0.5f;
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", alpha);
                alphaAnimator.setDuration(200);
                alphaAnimator.start();
            }
        }
    }


}
