/*
 * Pairs this device with an account by showing a six-digit code as text and as a QR image,
 * registering it through FirebasePresenter, and then polling until a verification response carries
 * login details. A successful generate response starts a 60-second countdown that sends a verify
 * request about every five seconds and schedules a fresh code when the minute ends. Each request
 * carries a nonce (Globals.RandomNumber or randomNew), and each response is accepted only if its
 * sc field equals the hash that nonce produces with the response salt. A verified response feeds
 * loginTv, which either validates directly or first fetches a DNS list (addDns) and then logs in
 * through LoginPresenter or LoginHelper. The LoginInterface callbacks store the session in shared
 * preferences and the multi-user database, then hand over to ImportXtremeActivity.
 */
package com.quanotec.toptvvbox.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.WebServiceHandler.Globals;
import com.quanotec.toptvvbox.WebServiceHandler.RavSharedPrefrences;
import com.quanotec.toptvvbox.miscelleneious.MyApplication;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.miscelleneious.common.LoginHelper;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.SbpCombinedResponse.ClientBaseDnsRequest;
import com.quanotec.toptvvbox.model.callback.ActivationCallBack;
import com.quanotec.toptvvbox.model.callback.LoginCallback;
import com.quanotec.toptvvbox.model.callback.tvcode.MobileCodeActiveCallBack;
import com.quanotec.toptvvbox.model.callback.tvcode.TVCodeGenerateCallBack;
import com.quanotec.toptvvbox.model.callback.tvcode.TVCodeVerifyCallBack;
import com.quanotec.toptvvbox.model.database.MultiUserDBHandler;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.presenter.ActivationPresenter;
import com.quanotec.toptvvbox.presenter.LoginPresenter;
import com.quanotec.toptvvbox.sbpfunction.pushnotificationpresenter.FirebasePresenter;
import com.quanotec.toptvvbox.view.ijkplayer.application.Settings;
import com.quanotec.toptvvbox.view.interfaces.ActivationInterface;
import com.quanotec.toptvvbox.view.interfaces.LoginInterface;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Serves three callback roles at once: FirebasePresenter reports pairing-code results here,
 * LoginPresenter reports DNS and login results through LoginInterface, and ActivationInterface is
 * present only as empty stubs.
 */
public class FirebaseRegisterDeviceActivity extends AppCompatActivity implements FirebasePresenter.OnTvCodeProcessListener,
        LoginInterface, ActivationInterface {
    String FirstMdkey;
    String SecondMdkey;
    String version;
    String reqString;
    String key;
    String salt;
    /**
     * Last value drawn by GetRandomNumber; its string form in Globals.RandomNumber is what the
     * generate and DNS hash checks read back.
     */
    int random;
    Context context;
    private ProgressDialog progressDialog;
    @BindView(R.id.my_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.no_record)
    TextView noRecord;
    @BindView(R.id.pb_paging_loader)
    ProgressBar pbLoader;
    @BindView(R.id.qrcode)
    ImageView qrcode;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.tv_secs_expire)
    TextView tv_secs_expire;
    @BindView(R.id.your_code)
    TextView your_code;
    @BindView(R.id.rl_bt_refresh)
    RelativeLayout rl_bt_refresh;
    @BindView(R.id.rl_code)
    LinearLayout rl_code;
    @BindView(R.id.tv_code_expiry_time)
    TextView tv_code_expiry_time;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.time)
    TextView time;

    /**
     * Created in onCreate; generateCodeTv and verifyCodeTv null-check it, so a call before then
     * just does nothing.
     */
    private FirebasePresenter firebasePresenter;

    /**
     * Countdown for the code currently on screen. It is replaced on every accepted generate
     * response and cancelled in onPause and once a verify response is accepted.
     */
    private CountDownTimer countDownTimerCodeGenerated;
    /**
     * Nonce for the most recent verify poll. A new value is drawn on every poll, so only the reply
     * to the latest poll can match in tvCodeVerify.
     */
    String randomNew = "";
    /**
     * The six-digit pairing code the user sees and the QR image encodes. It is sent with both the
     * generate and the verify requests, which is how the server links the two.
     */
    String randomFirebase = "";
    /**
     * Background thread that refreshes the clock views once a second; onPause interrupts it and
     * onResume starts a new one when the old one is no longer alive.
     */
    private Thread myThread = null;
    /**
     * Created on the thread that builds the activity, so its posts run on the UI thread. It holds
     * at most one pending automatic code refresh, because every post is preceded by
     * removeCallbacksAndMessages.
     */
    private Handler handler = new Handler();
    /**
     * 60000 ms is both the countdown length and the delay before the automatic refresh, so the
     * displayed seconds reach zero about when a new code is requested.
     */
    private int codeExpiryTimeInMilli = 60000;
    private Handler handlerCheckTVAfterInterval = new Handler(Looper.getMainLooper());
    private Settings mSettings;
    /**
     * Number of countdown ticks between verify polls; with one tick per second that is about one
     * poll every five seconds, roughly twelve per code.
     */
    private int codeVerifyTimeInSec = 5;
    /**
     * Counts ticks since the last poll; reset to 0 on resume and after each poll.
     */
    private int secondsCounter = 0;
    /**
     * Loader for code generation only, separate from progressDialog, which covers the login phase.
     */
    private ProgressDialog progressDialogs;
    private LoginPresenter loginPresenter;
    private ActivationPresenter activationPresenter;
    private String password;
    private String username;
    private String name;
    private MultiUserDBHandler multiuserdbhandler;
    private SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPreferencesEditor;
    private SharedPreferences loginPreferencesRemember;
    private SharedPreferences.Editor loginPrefsEditorBeforeLogin;
    private SharedPreferences.Editor loginPrefsEditor_fomat;
    private SharedPreferences loginPreferencesSharedPref_allowed_format;
    private SharedPreferences loginPreferencesSharedPref_time_format;
    private SharedPreferences.Editor loginPrefsEditor_timefomat;
    private SharedPreferences loginPreferencesSharedPref_epg_channel_update;
    private SharedPreferences.Editor loginPrefsEditor_epgchannelupdate;
    private SharedPreferences loginPreferencesAfterLoginChannels;
    private SharedPreferences loginPreferencesAfterLoginEPG;
    private SharedPreferences.Editor loginPrefsEditorChannels;
    private SharedPreferences.Editor loginPrefsEditorEPG;
    private SharedPreferences loginPreferencesSharedPref_auto_start;
    private SharedPreferences.Editor loginPrefsEditorAutoStart;
    /**
     * Account type from the verify response ("api", "onestream_api" or "m3u"); addDns branches on
     * it after the DNS list arrives.
     */
    private String mType;
    /**
     * M3U link from the verify response, used only by the "m3u" branch in addDns.
     */
    private String mM3uLink;
    private SharedPreferences loginPreferencesServerURl;
    private SharedPreferences.Editor loginPreferencesServerURlPut;

    /**
     * Server URLs still to try. storeServerUrls and the multi-DNS failure callbacks remove the
     * head as each one is attempted.
     */
    private ArrayList<String> serverList = new ArrayList<>();
    String urls="";
    String nextDueDate="";
    long currentDate=-1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firebase_register_device);
        context=this;
        // Views must be bound before anything below touches them, including rl_bt_refresh and
        // logo.
        ButterKnife.bind(this);
        firebasePresenter = new FirebasePresenter(context, this);
        // Gives Globals.RandomNumber a value before any request is built; generateCodeTv draws a
        // new one anyway.
        GetRandomNumber();

        // Starts the clock thread here; the alive check in onResume, which follows onCreate, then
        // sees it running and does not start a second one.
        if (myThread == null || !myThread.isAlive()) {
            Runnable runnable = new CountDownRunner();
            myThread = new Thread(runnable);
            myThread.start();
        }
        rl_bt_refresh.requestFocus();
        // CustomDialogClass reads mSettings to pick its layout, so it must not be created before
        // this line.
        mSettings=new Settings(getApplicationContext());
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.Redrirect_to_Home(context);
            }
        });

        rl_bt_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Manual refresh: requests a new code at once; generateCodeTv's own success path
                // clears any pending automatic refresh.
                generateCodeTv();
            }
        });

    }
    /**
     * Renders text as a 400x400 QR bitmap pixel by pixel: set modules become opaque black and the
     * rest opaque white. Returns null if ZXing cannot encode the text.
     */
    public Bitmap generateQRCode(String text) {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        try {
            BitMatrix bitMatrix = qrCodeWriter.encode(text, BarcodeFormat.QR_CODE, 400, 400);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            // RGB_565 has no alpha channel, which suffices because only opaque black and opaque
            // white are written.
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    bmp.setPixel(x, y, bitMatrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
                }
            }
            return bmp;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * On a null bitmap the ImageView keeps whatever image it showed before.
     */
    private void createQrCode(String text) {
        Bitmap qrBitmap = generateQRCode(text);
        if (qrBitmap != null) {
            qrcode.setImageBitmap(qrBitmap);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Drops any automatic refresh left over from before the pause, because generateCodeTv
        // below starts a new cycle anyway.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Lets the first countdown poll send a verify request; polls are skipped while this flag
        // is false, and this class sets it back to true only here.
        AppConst.requestCompleted = true;
        secondsCounter = 0;
        if (handlerCheckTVAfterInterval != null) {
            handlerCheckTVAfterInterval.removeCallbacksAndMessages(null);
        }
        // The first code of a visit is requested here rather than in onCreate, so every return to
        // the screen shows a fresh code with a full countdown.
        generateCodeTv();
        if (myThread == null || !myThread.isAlive()) {
            Runnable runnable = new CountDownRunner();
            myThread = new Thread(runnable);
            myThread.start();
        }
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }


    @Override
    protected void onPause() {
        // Stops every periodic activity (automatic refresh, polling countdown, clock thread) so
        // nothing runs or polls while the screen is not visible.
        super.onPause();
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (handlerCheckTVAfterInterval != null) {
                handlerCheckTVAfterInterval.removeCallbacksAndMessages(null);
            }
            if (countDownTimerCodeGenerated != null) {
                countDownTimerCodeGenerated.cancel();
            }
            if (myThread != null && myThread.isAlive()) {
                // The interrupt ends CountDownRunner's loop: a sleep in progress throws, the catch
                // re-sets the flag, and the while test sees it.
                myThread.interrupt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows msg in the empty-state text and hides the list; any failure is only printed.
     */
    public void onFinish(String msg) {
        try {
            dismissPloader();
            noRecord.setText(msg);
            noRecord.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws 0..8378599 and adds 10000, so the nonce lies in 10000..8388599 (a draw of 0 gives
     * 10000). It overwrites Globals.RandomNumber, so calling it between a request and its response
     * makes that response fail the hash check.
     */
    public void GetRandomNumber() {
        Random r = new SecureRandom();
        random = r.nextInt(8378600) + 10000;
        Globals.RandomNumber = String.valueOf(random);
    }
    /**
     * Same range as GetRandomNumber but kept in randomNew, so verify polls do not disturb
     * Globals.RandomNumber.
     */
    public void GetRandomNumberNew() {
        Random r = new SecureRandom();
        randomNew =String.valueOf(r.nextInt(8378600) + 10000);

    }
    public void GetRandomNumberForFirebase() {
        Random r = new SecureRandom();
        // nextInt(999999) yields 0..999998, padded to six digits; a draw of 42 becomes "000042".
        randomFirebase =String.format("%06d", r.nextInt(999999));
    }
    /**
     * Starts a pairing cycle: shows the loader, hides the old code, draws a new request nonce and
     * a new pairing code, and sends both with a hash; the reply arrives in tvCodeGenerate or
     * tvCodeGenerateFailed.
     */
    public void generateCodeTv(){
        try {
            showPloader();
            rl_code.setVisibility(View.INVISIBLE);
            String deviceId = Utils.uniqueDeviceID(context);
            Date currentTime = Calendar.getInstance().getTime();
       // Year-month string; the hash on each side includes it, so the server and the device must
       // agree on the current month.
       String currentDate = new SimpleDateFormat("yyyy-MM").format(currentTime);
           GetRandomNumber();
            GetRandomNumberForFirebase();
            // Request hash: Utils.md5 of the API username, the request salt literal, the nonce,
            // "*" and the year-month. tvCodeGenerate later expects the same inputs with the
            // response salt.
            String mergedMd5 = Utils.md5(AppConst.FIREBASE_API_USERNAME + "*REQUEST_SALT_PLACEHOLDER*" + Globals.RandomNumber + "*"+currentDate);
            if (firebasePresenter!=null)
            {  firebasePresenter.tvCodeGenerate(AppConst.FIREBASE_API_USERNAME, AppConst.FIREBASE_API_PASSWORD,currentDate,mergedMd5, deviceId, randomFirebase);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * One poll: asks the server whether the displayed code (randomFirebase) has been claimed,
     * tagging the request with a fresh nonce; the answer comes back in tvCodeVerify.
     */
    public void verifyCodeTv(){
        try {
            String deviceId = Utils.uniqueDeviceID(context);
            Date currentTime = Calendar.getInstance().getTime();
            String currentDate = new SimpleDateFormat("yyyy-MM").format(currentTime);
            // A new nonce per poll means a late reply to an earlier poll no longer matches and is
            // ignored.
            GetRandomNumberNew();
            String mergedMd5 = Utils.md5(AppConst.FIREBASE_API_USERNAME + "*REQUEST_SALT_PLACEHOLDER*" + randomNew + "*"+currentDate);
            if (firebasePresenter!=null)
            { firebasePresenter.tvCodeVerify(AppConst.FIREBASE_API_USERNAME, AppConst.FIREBASE_API_PASSWORD, currentDate, mergedMd5, deviceId, randomFirebase, randomNew);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }
    /**
     * Accepts a generate reply only if result is "success" and sc equals the response hash of the
     * nonce sent with the request. On success it shows the code and QR, restarts the polling
     * countdown and schedules the next refresh; otherwise it hides the code and shows error 601,
     * 602 or 603.
     */
    @Override
    public void tvCodeGenerate(TVCodeGenerateCallBack callBack) {
        try {
            dismissPloader();
            if (callBack != null && callBack.getResult() != null && callBack.getResult().equals("success") && callBack.getSc() != null) {
              String  sc=callBack.getSc();
                Date currentTime = Calendar.getInstance().getTime();
                String currentDate = new SimpleDateFormat("yyyy-MM").format(currentTime);
             // Reads Globals.RandomNumber at reply time; if anything redrew it since the request,
             // this hash differs and the reply is rejected with 602.
             String localMd5=Utils.md5(AppConst.FIREBASE_API_USERNAME + "*RESPONSE_SALT_PLACEHOLDER*" + Globals.RandomNumber + "*"+currentDate);
 if (sc.equalsIgnoreCase(localMd5))
 {
     rl_bt_refresh.requestFocus();
     if (!randomFirebase.equals("")) {

         tv_code.setText(randomFirebase);
         createQrCode(randomFirebase);
         rl_code.setVisibility(View.VISIBLE);

         try {
             if (countDownTimerCodeGenerated != null) {
                 countDownTimerCodeGenerated.cancel();
             }

             // Created fresh after cancelling the previous timer, so only one countdown drives
             // polling even when the refresh button is pressed repeatedly.
             countDownTimerCodeGenerated = new CountDownTimer(codeExpiryTimeInMilli, 1000) {

                 @Override
                 public void onTick(long millisUntilFinished) {

                     // Integer division gives whole seconds left, e.g. 59400 ms shows "59 Secs".
                     tv_secs_expire.setText((millisUntilFinished / 1000 + " Secs"));
                     secondsCounter++;
                     // Counts ticks; every fifth tick triggers a poll, provided the previous
                     // request has been marked complete.
                     if (secondsCounter >= codeVerifyTimeInSec) {
                         secondsCounter = 0;

                         if (AppConst.requestCompleted) {
                             // Cleared before sending so that ticks arriving before the reply do
                             // not stack up further verify requests.
                             AppConst.requestCompleted = false;

                             verifyCodeTv();
                         }
                     }
                 }

                 @Override
                 public void onFinish() {

                 }
             }.start();

         } catch (Exception e) {
             e.printStackTrace();
         }

         if (handler != null) {
             handler.removeCallbacksAndMessages(null);
             // Schedules the next code for when this one expires; clearing first keeps only one
             // refresh pending.
             handler.postDelayed(() -> generateCodeTv(), codeExpiryTimeInMilli);
         }
     } else {
         rl_code.setVisibility(View.INVISIBLE);
         // 601 is shown when the hash matched but no pairing code is held; 602 below means a hash
         // mismatch and 603 an unsuccessful or incomplete reply.
         Toast.makeText(this, "Error Code:601 =>" + getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
     }
 }
 else
 {
     rl_bt_refresh.requestFocus();
     rl_code.setVisibility(View.INVISIBLE);
     Toast.makeText(this, "Error Code:602 =>" + getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
 }
            } else {
                rl_bt_refresh.requestFocus();
                rl_code.setVisibility(View.INVISIBLE);
                Toast.makeText(this, "Error Code:603 =>" + getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void tvCodeGenerateFailed() {
        try {
            dismissPloader();
            rl_code.setVisibility(View.INVISIBLE);
            Toast.makeText(this, getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {

        }
    }

    /**
     * Accepts a verify reply only when result is "success", data is present and sc equals the
     * response hash of the latest randomNew. Any other reply is ignored, so polling continues as
     * before.
     */
    @Override
    public void tvCodeVerify(TVCodeVerifyCallBack callBack) {
        String decryptedUsername = "";
        String decryptedPassword = "";
        String decryptedDns = "";
        String decryptedM3Ulink = "";
        String  type="";
        String decryptedName="";
        try {
            dismissPloader();

            if(callBack!= null && callBack.getResult()!=null && callBack.getResult().equals("success")
               ) {
                if (callBack.getData()!= null) {
                String  sc=callBack.getSc();
                    Date currentTime = Calendar.getInstance().getTime();
                    String currentDate = new SimpleDateFormat("yyyy-MM").format(currentTime);
                    String localMd5=Utils.md5(AppConst.FIREBASE_API_USERNAME + "*RESPONSE_SALT_PLACEHOLDER*" + randomNew + "*"+currentDate);
                    if (sc!=null&&sc.equalsIgnoreCase(localMd5)) {
                        // Each text field except type goes through Utils.ukde only when present
                        // and non-empty; missing fields stay "" and reach loginTv as empty
                        // strings.
                        if (callBack.getData().getUsername()!= null && callBack.getData().getUsername().length() > 0)
                            decryptedUsername = Utils.ukde(callBack.getData().getUsername());

                        if (callBack.getData().getPassword()!= null && callBack.getData().getPassword().length() > 0)
                            decryptedPassword = Utils.ukde(callBack.getData().getPassword());
                        if (callBack.getData().getAnyName()!= null && callBack.getData().getAnyName().length() > 0)
                            decryptedName = Utils.ukde(callBack.getData().getAnyName());
                        if (callBack.getData().getDns()!= null && callBack.getData().getDns().length() > 0)
                            decryptedDns = Utils.ukde(callBack.getData().getDns());

                        if (callBack.getData().getType()!= null && callBack.getData().getType().length() > 0)
                            type = callBack.getData().getType();

                        if (callBack.getData().getM3ulink()!= null && callBack.getData().getM3ulink().length() > 0)
                            decryptedM3Ulink = Utils.ukde(callBack.getData().getM3ulink());
                        // Stops the refresh, the polling timer and any pending posts before
                        // logging in, so no new code or poll starts while the login runs.
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }

                        if (handlerCheckTVAfterInterval != null) {
                            handlerCheckTVAfterInterval.removeCallbacksAndMessages(null);
                        }

                        if (countDownTimerCodeGenerated != null) {
                            countDownTimerCodeGenerated.cancel();
                        }
                        loginTv(decryptedUsername, decryptedPassword,decryptedName, decryptedDns,type,decryptedM3Ulink);
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the app's version name in version; on lookup failure it stays as before.
     */
    public void appVersionName(){
        try {
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version=pinfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    public void DEviceVersion(){
        // Joins the OS release string with the name of the Build.VERSION_CODES field found at
        // index SDK_INT in getFields().
        reqString=Build.VERSION.RELEASE + " " + Build.VERSION_CODES.class.getFields()[android.os.Build.VERSION.SDK_INT].getName();

    }

    /**
     * Login to TV
     *
     * @param username  username
     * @param password  password
     */
    private void loginTv(final String username, final String password,String name, final String dns, String type, String m3Ulink) {
        try {
            // This dialog is what atStart and onFinish show and dismiss during login, and it is
            // handed to LoginHelper; until here it is null, so those calls do nothing.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait!");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            appVersionName();
            DEviceVersion();
            getDeviceName();
            // Replaces Globals.RandomNumber; SecurityApi draws again before it builds its own
            // hash.
            GetRandomNumber();
            loginPreferencesServerURl = this.getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE);
            loginPreferencesServerURlPut = loginPreferencesServerURl.edit();

            loginPreferences = this.getSharedPreferences("sharedPreference", Context.MODE_PRIVATE);
            loginPreferencesEditor = loginPreferences.edit();
            loginPresenter = new LoginPresenter(this,getApplicationContext());

            loginPreferencesRemember = this.getSharedPreferences("sharedprefremberme", Context.MODE_PRIVATE);
            loginPrefsEditorBeforeLogin = loginPreferencesRemember.edit();
            multiuserdbhandler = new MultiUserDBHandler(getApplicationContext());

                // Kept in fields because later callbacks (addDns, storeServerUrls and the
                // multi-DNS retries) read them rather than receiving them as arguments.
                this.username = username;
                this.password = password;
                this.name = name;
            this.mType = type;
            this.mM3uLink = m3Ulink;
                // With AppConst.HARDCODED the server URL preference is emptied and login starts at
                // once; otherwise the DNS list is fetched first and login continues in addDns.
                if (AppConst.HARDCODED) {
                    loginPreferencesServerURlPut.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, "");
                    loginPreferencesServerURlPut.apply();

                    loginPreferencesEditor.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, "");
                    loginPreferencesEditor.putString("username", this.username);
                    loginPreferencesEditor.apply();
                    if (AppConst.MultiDNS_And_MultiUser) {
                        // Passing "" leaves serverList as it is; with an empty list
                        // storeServerUrls ends the attempt with the please_check_portal message.
                        storeServerUrls("");
                    } else {
                        try {
                            loginPresenter.validateLogin(this.username, this.password);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                } else {
                    SecurityApi();
                }



            // Written as soon as login starts, before any result, for both branches: the
            // remembered credentials with an empty activation code and the loginWithDetails mode.
            loginPrefsEditorBeforeLogin.putString("username", this.username);
            loginPrefsEditorBeforeLogin.putString("password", this.password);
            loginPrefsEditorBeforeLogin.putString("activationCode", "");
            loginPrefsEditorBeforeLogin.putString("loginWith", "loginWithDetails");
            loginPrefsEditorBeforeLogin.apply();
            loginPreferencesServerURlPut.apply();

        }
        catch (Exception e ) {
            e.printStackTrace();
        }
    }
    /**
     * Starts a multi-DNS login: a non-empty comma list replaces serverList, the head is saved as
     * the current server URL and the rest go to validateLoginMultiDns as fallbacks. For "a,b,c" it
     * saves "a" and passes [b, c].
     */
    private void storeServerUrls(String dnsUrls)
    {
        if (dnsUrls != null && !dnsUrls.equals("") && !dnsUrls.isEmpty()) {
            serverList = new ArrayList<>(Arrays.asList(dnsUrls.split(",")));
        }

        if (serverList != null && serverList.size() >= 1) {
            try {
                loginPreferencesServerURlPut.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverList.get(0).trim());
                // commit, not apply, so the chosen URL is written before validateLoginMultiDns
                // runs.
                loginPreferencesServerURlPut.commit();
                serverList.remove(0);

                loginPresenter.validateLoginMultiDns(username, password, serverList);
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            // An empty list means no server is left to try, so the loader closes and the user is
            // told to check the portal.
            if (serverList != null && serverList.size() == 0) {
                onFinish();
                Toast.makeText(this, context.getResources().getString(R.string.please_check_portal), Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Fetches the DNS list with a freshly hashed nonce; the reply arrives in addDns or
     * addDnsFailure.
     */
    public void SecurityApi() {
        Date currentTime = Calendar.getInstance().getTime();
        String currentDate = new SimpleDateFormat("yyyy-MM").format(currentTime);
        GetRandomNumber();
        String mergedMd5 = Utils.md5(AppConst.FIREBASE_API_USERNAME + "*REQUEST_SALT_PLACEHOLDER*" + Globals.RandomNumber + "*"+currentDate);
        loginPresenter.getDnsFromPanel(currentDate, mergedMd5);
    }

    @Override
    public void addDns(ClientBaseDnsRequest dns) {
        try {
            if (dns.getResult().equalsIgnoreCase("success")) {

                List<String> dnsList=dns.getDns();
                StringBuffer dnsListBuffer=new StringBuffer();
                if (dnsList != null && dnsList.size() > 0) {
                    String sharedDns= SharepreferenceDBHandler.getLoginUrl(context);
                    if (AppConst.MultiDNS_And_MultiUser) {
                        // Multi-DNS ordering puts the previously saved login URL first and keeps
                        // the rest in server order, skipping it case-insensitively. For [x, y, z]
                        // with saved y the result is "y,x,z".
                        if (dnsList.contains(sharedDns)) {
                            dnsListBuffer.append(sharedDns);
                        }
                        for (String url : dnsList) {
                            if (!url.equalsIgnoreCase(sharedDns)) {
                                if (dnsListBuffer.length() > 0) {
                                    dnsListBuffer.append(",");
                                }
                                dnsListBuffer.append(url);
                            }

                        }

                    } else {

                        // Single-DNS mode uses only the first server in the list.
                        dnsListBuffer.append(dnsList.get(0));
                    }
                    RavSharedPrefrences.set_authurl(this, String.valueOf(dnsListBuffer));
                    Date currentTime = Calendar.getInstance().getTime();
                    String currentDate = new SimpleDateFormat("yyyy-MM").format(currentTime);
                    // Uses Globals.RandomNumber as drawn by SecurityApi, so no GetRandomNumber
                    // call may happen between that request and this reply.
                    String keyInput=AppConst.FIREBASE_API_USERNAME + "*RESPONSE_SALT_PLACEHOLDER*" + Globals.RandomNumber + "*"+currentDate;

                    SecondMdkey=md5(keyInput);
                    if (dns.getSc().equalsIgnoreCase(SecondMdkey))
                    {
                        loginPreferencesServerURlPut.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, RavSharedPrefrences.get_authurl(this));
                        loginPreferencesServerURlPut.apply();

                        loginPreferencesEditor.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, RavSharedPrefrences.get_authurl(this));
                        loginPreferencesEditor.putString("username", username);
                        loginPreferencesEditor.apply();
                        try {
                            // Three login routes: "api" validates through LoginPresenter, while
                            // "onestream_api" and "m3u" hand off to LoginHelper with the server
                            // list and the login dialog. Any other type starts nothing.
                            if (mType.equalsIgnoreCase("api")) {
                                atStart();
                                if (AppConst.MultiDNS_And_MultiUser) {
                                    storeServerUrls(String.valueOf(dnsListBuffer));
                                } else {
                                    loginPresenter.validateLogin(username, password);
                                }
                            } else if (mType.equalsIgnoreCase("onestream_api")) {
                                atStart();
                                if (AppConst.MultiDNS_And_MultiUser) {
                                    // These routes use dnsList in server order, not the reordered
                                    // buffer built above.
                                    serverList.clear();
                                    serverList.addAll(dnsList);
                                } else {
                                    serverList.clear();
                                    serverList.add(dnsList.get(0));
                                }
                                LoginHelper loginHelper = new LoginHelper(context, mType);
                                loginHelper.startOneStreamFlow(serverList, username, password, name, progressDialog);
                            } else if (mType.equalsIgnoreCase("m3u")) {
                                if (AppConst.MultiDNS_And_MultiUser) {
                                    serverList.clear();
                                    serverList.addAll(dnsList);
                                } else {
                                    serverList.clear();
                                    serverList.add(dnsList.get(0));
                                }
                                LoginHelper loginHelper = new LoginHelper(context, "m3u");

                                loginHelper.startM3ULogin(mM3uLink, true, name, serverList, progressDialog);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                    else
                    {
                        // A hash mismatch is reported as a connection failure.
                        onFinish();
                        Toast.makeText(getApplicationContext(), context.getResources().getString(R.string.could_not_connect), Toast.LENGTH_SHORT).show();

                    }
                } else {
                    // An empty list and an unsuccessful result both show the suspended-status
                    // message.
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
    @Override
    public void addDnsFailure() {
        onFinish();
        Toast.makeText(this, context.getResources().getString(R.string.could_not_connect), Toast.LENGTH_SHORT).show();

    }

    /**
     * Builds a readable device name: when the model already starts with the manufacturer
     * (case-sensitive), only the model is used. For example manufacturer "abc" with model "Z9"
     * gives "Abc Z9".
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
     * Upper-cases the first letter after the start or after whitespace; a non-letter in between
     * keeps the request open, so "x 2nd" becomes "X 2Nd". Empty or null input is returned
     * unchanged.
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }
        return phrase;
    }
    /**
     * Lowercase hex MD5 of the string's bytes in the default charset, two digits per byte (0x0A
     * becomes "0a"), so 32 characters in all. Returns "" if MD5 is unavailable; callers compare
     * with equalsIgnoreCase, so the case of the server's hex does not matter.
     */
    public static String md5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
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
     * Ticks once a second until interrupted, refreshing the clock; exceptions other than
     * interruption are swallowed so the clock keeps running.
     */
    class CountDownRunner implements Runnable {
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    doWork();
                    Thread.sleep(1000); // Pause of 1 Second
                } catch (InterruptedException e) {
                    // Sleep clears the interrupt flag when it throws, so it is set again to end
                    // the loop.
                    Thread.currentThread().interrupt();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Called from the background thread; the view updates are posted to the UI thread because
     * views may only be touched there. The null checks cover views not yet bound.
     */
    public void doWork() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String currentDateTimeString = Calendar.getInstance().getTime().toString();
                    String currentTime= Utils.getTime(context);
              String currentDates= Utils.getDate(currentDateTimeString);
                    if (time!=null)
                        time.setText(currentTime);
                    if (date!=null)
                        date.setText(currentDates);

                } catch (Exception e) { e.printStackTrace();
                }
            }
        });
    }
    @Override
    public void atStart() {
        if (progressDialog != null) {
            progressDialog.show();
        }

    }

    @Override
    public void onFinish() {
        try {

            if (progressDialog != null)
                progressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailed(String msg) {
        // Empty messages are not shown.
        if (context != null && !msg.isEmpty()) {
            Utils.showToast(context, msg);
        }
    }

    @Override
    public void stopLoader(String msg) {
        // The message is ignored; a fixed invalid-server-URL text is shown, and only once a login
        // dialog exists.
        if (progressDialog != null) {
            onFinish();
            Toast.makeText(this, context.getResources().getString(R.string.invalid_server_url), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void validateLogin(LoginCallback callBack, String from) {

        if (context != null) {

            if (callBack != null && callBack.getUserLoginInfo() != null) {
                if (callBack.getUserLoginInfo().getAuth() == 1) {
                    String status = callBack.getUserLoginInfo().getStatus();

                    if (status.equals("Active")) {

                        String username = callBack.getUserLoginInfo().getUsername();
                        String password = callBack.getUserLoginInfo().getPassword();
                        String serverPort = callBack.getServerInfo().getPort();
                        String serverUrl = callBack.getServerInfo().getUrl();
                        String expDate = callBack.getUserLoginInfo().getExpDate();
                        String isTrial = callBack.getUserLoginInfo().getIsTrial();
                        String activeCons = callBack.getUserLoginInfo().getActiveCons();
                        String createdAt = callBack.getUserLoginInfo().getCreatedAt();
                        String maxConnections = callBack.getUserLoginInfo().getMaxConnections();
                        List<String> allowedOutputFormat = callBack.getUserLoginInfo().getAllowedOutputFormats();
                        String serverProtocol = callBack.getServerInfo().getServerProtocal();
                        String serverHttpsPort = callBack.getServerInfo().getHttpsPort();
                        String serverRtmpPort = callBack.getServerInfo().getRtmpPort();
                        String serverTimeZone = callBack.getServerInfo().getTimezone();


                        for (int i = 0; i < allowedOutputFormat.size(); i++) {
                            String format = allowedOutputFormat.get(0);

                            break;
                        }

                        // The URL saved before login, lower-cased, is what the multi-user record
                        // stores alongside the server-reported URL.
                        String loginServerUrl = context.getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE).getString(AppConst.LOGIN_PREF_SERVER_URL_MAG, "").toLowerCase();

                        SharedPreferences.Editor loginPrefsEditorAfterLogin = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).edit();
                        loginPrefsEditorAfterLogin.putString("username", username);
                        loginPrefsEditorAfterLogin.putString("password", password);
                        loginPrefsEditorAfterLogin.putString("serverPort", serverPort);
                        loginPrefsEditorAfterLogin.putString("serverUrl", serverUrl);
                        loginPrefsEditorAfterLogin.putString("expDate", expDate);
                        loginPrefsEditorAfterLogin.putString("isTrial", isTrial);
                        loginPrefsEditorAfterLogin.putString("activeCons", activeCons);
                        loginPrefsEditorAfterLogin.putString("createdAt", createdAt);
                        loginPrefsEditorAfterLogin.putString("maxConnections", maxConnections);
                        // Saved as host and port joined by a colon, e.g. url "host" and port
                        // "8080" give "host:8080".
                        loginPrefsEditorAfterLogin.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverUrl + ":" + serverPort);
                        loginPrefsEditorAfterLogin.putString("serverProtocol", serverProtocol);
                        loginPrefsEditorAfterLogin.putString("serverPortHttps", serverHttpsPort);
                        loginPrefsEditorAfterLogin.putString("serverPortRtmp", serverRtmpPort);
                        loginPrefsEditorAfterLogin.putString("serverTimeZone", serverTimeZone);
                        loginPrefsEditorAfterLogin.apply();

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
                        loginPreferencesSharedPref_auto_start = context.getSharedPreferences("auto_start", Context.MODE_PRIVATE);
                        loginPrefsEditorAutoStart= loginPreferencesSharedPref_auto_start.edit();
                        // full_epg is set to true on every login; the settings below are set only
                        // when nothing is stored yet.
                        if (loginPrefsEditorAutoStart!=null)
                        {loginPrefsEditorAutoStart.putBoolean("full_epg", true);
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


                        //  ------Store Preference for allowed Format start---------
                        AppConst.FROM_MULTIUSER_TO_LOGIN = false;

                        if (loginPreferencesSharedPref_allowed_format.getString("allowedFormat", "").equals("")) {
                            loginPrefsEditor_fomat.putString("allowedFormat", "ts");
                            loginPrefsEditor_fomat.apply();

                        }
                        // The default passed to getString is the default format, so this fires
                        // only when an empty string is actually stored.
                        if (loginPreferencesSharedPref_time_format.getString("timeFormat", AppConst.DefaultTimeFormat).equals("")) {
                            loginPrefsEditor_timefomat.putString("timeFormat", AppConst.DefaultTimeFormat);
                            loginPrefsEditor_timefomat.apply();

                        }
                        if (loginPreferencesSharedPref_epg_channel_update.getString("epgchannelupdate", "").equals("")) {
                            loginPrefsEditor_epgchannelupdate.putString("epgchannelupdate", "all");
                            loginPrefsEditor_epgchannelupdate.apply();

                        }
                        //  ------Store Preference for allowed Format end---------


                        multiuserdbhandler = new MultiUserDBHandler(context);

                        String apiType = "api";
                        SharepreferenceDBHandler.setCurrentAPPType(apiType, context);


                        // With multi-user mode an existing matching record only produces a
                        // message; either way the name and credentials are saved as the current
                        // multi-user entry.
                        if (AppConst.MULTIUSER_ACTIVE) {
                            if (!multiuserdbhandler.checkregistration(this.name, username, password, serverUrl, apiType, serverUrl, "")) {
                                multiuserdbhandler.addmultiusers(this.name, username, password, loginServerUrl, serverUrl, apiType);


                                try {
                                    Toast.makeText(context, getResources().getString(R.string.user_added), Toast.LENGTH_SHORT).show();
                                } catch (WindowManager.BadTokenException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                onFinish();
                                try {
                                    Toast.makeText(context, "User Already Exists", Toast.LENGTH_SHORT).show();
                                } catch (WindowManager.BadTokenException e) {
                                    e.printStackTrace();
                                }
                            }


                            SharedPreferences.Editor multiuserPreferencesAfterLogin = this.context.getSharedPreferences("loginprefsmultiuser", Context.MODE_PRIVATE).edit();
                            multiuserPreferencesAfterLogin.putString("name", this.name);
                            multiuserPreferencesAfterLogin.putString("username", username);
                            multiuserPreferencesAfterLogin.putString("password", password);
                            multiuserPreferencesAfterLogin.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverUrl);
                            multiuserPreferencesAfterLogin.apply();
                        }
                        else {

                            if (!multiuserdbhandler.checkregistration("", username, password, serverUrl, apiType, serverUrl, "")) {
                                multiuserdbhandler.addmultiusers("", username, password, loginServerUrl, serverUrl, apiType);

                            }

                        }


                        Toast.makeText(context, getResources().getString(R.string.logged_in), Toast.LENGTH_SHORT).show();
                        if (context != null) {
                            // The user ID is looked up after the add, so a newly added record is
                            // found as well.
                            int userID = multiuserdbhandler.getAutoIdLoggedInUser(this.name, username, password, serverUrl, apiType, serverUrl, "");
                            SharepreferenceDBHandler.setUserID(userID, context);
                        }
                        onFinish();
                        // finish removes this screen so back does not return to the pairing code.
                        Intent loginIntent = ImportXtremeActivity.afterLogin(this);
                        startActivity(loginIntent);
                        finish();
                    } else {
                        onFinish();
                        Toast.makeText(this, getResources().getString(R.string.invalid_status) + status, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (from.equals("validateLogin")) {
                        onFinish();
                        Toast.makeText(this, getResources().getString(R.string.invalid_details), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                onFinish();
                onFailed(getResources().getString(R.string.invalid_server_response));
            }
        }
    }
    @Override
    public void magFailedtoLogin(String printError) {
        // Shows the server's error when there is one; otherwise the wording depends on
        // AppConst.HARDCODED.
        onFinish();
        if (!printError.equals("")) {
            Utils.showToast(context, printError);
            return;
        }
        if (AppConst.HARDCODED) {
            Toast.makeText(this, getResources().getString(R.string.invalid_detail), Toast.LENGTH_SHORT).show();
            return;
        }
        Utils.showToast(context, "Your Account is invalid or has expired !");
    }
    @Override
    public void msgFailedtoLogin(String printError) {

    }
    @Override
    public void reValidateLogin(LoginCallback i2, String str, int i, ArrayList<String> arrayList) {

    }
    @Override
    public void validateloginMultiDNS(LoginCallback callBack, String from, ArrayList<String> urlList) {
        // Multi-DNS login result. Missing user or server info counts as failure of the current URL
        // and moves on to the next candidate; otherwise it follows validateLogin, except that an
        // inactive status returns to MultiUserActivity.
        if (callBack.getUserLoginInfo() != null && callBack.getServerInfo()!= null) {

            if (callBack != null && callBack.getUserLoginInfo() != null) {
                if (callBack.getUserLoginInfo().getAuth()== 1) {
                    String status = callBack.getUserLoginInfo().getStatus();

                    if (status.equals("Active")) {

                        String username = callBack.getUserLoginInfo().getUsername();
                        String password = callBack.getUserLoginInfo().getPassword();
                        String serverPort = callBack.getServerInfo().getPort();
                        String serverUrl = callBack.getServerInfo().getUrl();
                        String expDate = callBack.getUserLoginInfo().getExpDate();
                        String isTrial = callBack.getUserLoginInfo().getIsTrial();
                        String activeCons = callBack.getUserLoginInfo().getActiveCons();
                        String createdAt = callBack.getUserLoginInfo().getCreatedAt();
                        String maxConnections = callBack.getUserLoginInfo().getMaxConnections();
                        List<String> allowedOutputFormat = callBack.getUserLoginInfo().getAllowedOutputFormats();
                        String serverProtocol = callBack.getServerInfo().getServerProtocal();
                        String serverHttpsPort = callBack.getServerInfo().getHttpsPort();
                        String serverRtmpPort = callBack.getServerInfo().getRtmpPort();
                        String serverTimeZone = callBack.getServerInfo().getTimezone();



                        for (int i = 0; i < allowedOutputFormat.size(); i++) {
                            String format = allowedOutputFormat.get(0);

                            break;
                        }

                        // Holds the URL currently being tried, which the fallback branches below
                        // replace before each retry.
                        String loginServerUrl = context.getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE).getString(AppConst.LOGIN_PREF_SERVER_URL_MAG, "").toLowerCase();

                        SharedPreferences.Editor loginPrefsEditorAfterLogin = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).edit();
                        loginPrefsEditorAfterLogin.putString("username", username);
                        loginPrefsEditorAfterLogin.putString("password", password);
                        loginPrefsEditorAfterLogin.putString("serverPort", serverPort);
                        loginPrefsEditorAfterLogin.putString("serverUrl", serverUrl);
                        loginPrefsEditorAfterLogin.putString("expDate", expDate);
                        loginPrefsEditorAfterLogin.putString("isTrial", isTrial);
                        loginPrefsEditorAfterLogin.putString("activeCons", activeCons);
                        loginPrefsEditorAfterLogin.putString("createdAt", createdAt);
                        loginPrefsEditorAfterLogin.putString("maxConnections", maxConnections);
                        loginPrefsEditorAfterLogin.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverUrl + ":" + serverPort);
                        loginPrefsEditorAfterLogin.putString("serverProtocol",  serverProtocol);
                        loginPrefsEditorAfterLogin.putString("serverPortHttps",  serverHttpsPort);
                        loginPrefsEditorAfterLogin.putString("serverPortRtmp",  serverRtmpPort);
                        loginPrefsEditorAfterLogin.putString("serverTimeZone",  serverTimeZone);
                        loginPrefsEditorAfterLogin.apply();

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
                        loginPreferencesSharedPref_auto_start = context.getSharedPreferences("auto_start", Context.MODE_PRIVATE);
                        loginPrefsEditorAutoStart= loginPreferencesSharedPref_auto_start.edit();
                        if (loginPrefsEditorAutoStart!=null)
                        {loginPrefsEditorAutoStart.putBoolean("full_epg", true);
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


                        //  ------Store Preference for allowed Format start---------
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
                        //  ------Store Preference for allowed Format end---------


                        multiuserdbhandler = new MultiUserDBHandler(context);

                        String apiType = "api";
                        SharepreferenceDBHandler.setCurrentAPPType(apiType, context);


                        if (AppConst.MULTIUSER_ACTIVE) {
                            // Set so the next screen can tell it was reached from a login; the
                            // "from_login" extra below marks the same thing.
                            AppConst.FROM_LOGIN_TO_MULTIUSER = true;
                            if (!multiuserdbhandler.checkregistration(this.name, username, password, loginServerUrl, apiType, serverUrl, "")) {
                                multiuserdbhandler.addmultiusers(this.name, username, password, loginServerUrl, serverUrl, apiType);
                                Toast.makeText(this, getResources().getString(R.string.user_added), Toast.LENGTH_SHORT).show();
                            } else {
                                onFinish();
                                Toast.makeText(context, "User Already Exists", Toast.LENGTH_SHORT).show();
                            }


                            SharedPreferences.Editor multiuserPreferencesAfterLogin = this.context.getSharedPreferences("loginprefsmultiuser", Context.MODE_PRIVATE).edit();
                            multiuserPreferencesAfterLogin.putString("name", this.name);
                            multiuserPreferencesAfterLogin.putString("username", username);
                            multiuserPreferencesAfterLogin.putString("password", password);
                            multiuserPreferencesAfterLogin.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverUrl);
                            multiuserPreferencesAfterLogin.apply();

                            if (context != null) {
                                multiuserdbhandler = new MultiUserDBHandler(context);
                                int userID = multiuserdbhandler.getAutoIdLoggedInUser(this.name, username, password, serverUrl, apiType, serverUrl, "");
                                SharepreferenceDBHandler.setUserID(userID, context);
                            }
                            onFinish();
                            Intent loginIntent = ImportXtremeActivity.afterLogin(this);
                            loginIntent.putExtra("from_login", "true");
                            startActivity(loginIntent);
                            finish();
                        }
                        else {

                            if (!multiuserdbhandler.checkregistration("", username, password, serverUrl, apiType, serverUrl, "")) {
                                multiuserdbhandler.addmultiusers("", username, password, serverUrl, serverUrl, apiType);

                            }
                            if (context != null) {
                                multiuserdbhandler = new MultiUserDBHandler(context);
                                int userID = multiuserdbhandler.getAutoIdLoggedInUser(this.name, username, password, serverUrl, apiType, serverUrl, "");
                                SharepreferenceDBHandler.setUserID(userID, context);
                            }
                            onFinish();
                            Intent loginIntent = ImportXtremeActivity.afterLogin(this);
                            startActivity(loginIntent);
                            finish();

                        }


                    } else {
                        // An inactive account leaves for MultiUserActivity before the toast is
                        // shown; with AppConst.HARDCODED the generic toast is used instead.
                        onFinish();
                        Intent loginIntent = new Intent(this, MultiUserActivity.class);
                        startActivity(loginIntent);
                        finish();
                        if (AppConst.HARDCODED) {
                            Toast.makeText(this, getResources().getString(R.string.invalid_detail), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Utils.showToast(context, "Your Account is invalid or has expired !");

                    }
                } else {
                    if (from.equals("validateLogin")) {
                        onFinish();
                        Toast.makeText(this, getResources().getString(R.string.invalid_details), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                onFinish();
                onFailed(getResources().getString(R.string.invalid_server_response));
            }
        } else {
            // Next fallback: saves the head URL as current, removes it and retries. [b, c] saves
            // "b" and retries with [c]; an empty list ends with an invalid-account message.
            if (urlList != null && urlList.size() > 0) {
                try {
                    loginPreferencesServerURlPut.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, urlList.get(0).trim());
                    loginPreferencesServerURlPut.apply();

                    urlList.remove(0);
                    loginPresenter.validateLoginMultiDns(username, password, urlList);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                onFinish();
                if (AppConst.HARDCODED) {
                    Toast.makeText(this, getResources().getString(R.string.invalid_detail), Toast.LENGTH_SHORT).show();
                    return;
                }
                Utils.showToast(context, "Your Account is invalid or has expired !");
            }
        }
    }

    private void cancelWorkManagerTasks() {
        try {
            if (context != null) {
                // Cancels all work queued through WorkManager for this app; failures are ignored.
                WorkManager.getInstance(context).cancelAllWork();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void magFailedtoLoginMultiDNS(ArrayList<String> urlList, String printError) {

        // Same fallback as in validateloginMultiDNS; printError is not used, and the generic
        // message appears only after every URL has failed.
        if (urlList != null && urlList.size() > 0) {
            try {
                loginPreferencesServerURlPut.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, urlList.get(0).trim());
                loginPreferencesServerURlPut.apply();

                urlList.remove(0);
                loginPresenter.validateLoginMultiDns(username, password, urlList);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            onFinish();
            if (AppConst.HARDCODED) {
                Toast.makeText(this, getResources().getString(R.string.invalid_detail), Toast.LENGTH_SHORT).show();
                return;
            }
            Utils.showToast(context, "Your Account is invalid or has expired !");
        }
    }
    @Override
    public void stopLoaderMultiDNS(ArrayList<String> urlList, String msg) {
        // A loader stop during multi-DNS login is handled as one more failed URL.
        magFailedtoLoginMultiDNS(urlList, msg);
    }
    @Override
    public void validateLoginActivation(String serverUrl, String Activationurl) {}
    @Override
    public void validateActiveLogin(ActivationCallBack callBack, String from) {}
    @Override
    public void validateLoginActivationFailed(String from) {}
    @Override
    public void mobileCodeActivate(MobileCodeActiveCallBack callBack) {}
    @Override
    public void mobileCodeActivateFailed() {}
    /**
     * A failed verify does nothing here, so the code on screen and its countdown stay as they are.
     */
    @Override
    public void tvCodeVerifyFailed() {}

    /**
     * Two-button dialog whose buttons both only dismiss it; the layout is chosen for TV or other
     * screens from mSettings.
     */
    class CustomDialogClass extends Dialog implements android.view.View.OnClickListener {
        public Activity c;
        public Dialog d;
        public TextView  btn_close, btn_try_again;
        private LinearLayout ll_yes_button_main_layout, ll_no_button_main_layout;


        public CustomDialogClass(Activity a) {
            super(a);
            this.c = a;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mSettings.getScreenType().equals(AppConst.SCREEN_TYPE_TV)) {
                setContentView(R.layout.custom_internet_not_working_layout_tv);
            }
            else
            {
                setContentView(R.layout.custom_internet_not_working_layout);
            }
            btn_try_again=(TextView)findViewById(R.id.btn_try_again);
            btn_close=(TextView)findViewById(R.id.btn_close);
            ll_yes_button_main_layout=(LinearLayout)findViewById(R.id.ll_yes_button_main_layout);
            ll_no_button_main_layout=(LinearLayout)findViewById(R.id.ll_no_button_main_layout);

            btn_try_again.setOnClickListener(this);
            btn_close.setOnClickListener(this);


            class FocusChangeAccountListener implements View.OnFocusChangeListener {
                private View view;

                public FocusChangeAccountListener(View view) {
                    this.view = view;
                }

                @Override
                public void onFocusChange(View arg0, boolean arg1) {
                    if (arg1) {


                        // Focus moves the highlight to the matching button container: a focused
                        // view tagged "1" highlights the yes layout, "2" the no layout, and losing
                        // focus restores the dark background.
                        if (view != null && view.getTag() != null && view.getTag().equals("1")) {
                            ll_yes_button_main_layout.setBackgroundResource(R.drawable.blue_btn_effect);
                        }

                        else if (view != null && view.getTag() != null && view.getTag().equals("2")) {
                            ll_no_button_main_layout.setBackgroundResource(R.drawable.blue_btn_effect);
                        }

                    }

                    else {
                        if (view != null && view.getTag() != null && view.getTag().equals("1")) {
                            ll_yes_button_main_layout.setBackgroundResource(R.drawable.black_button_dark);
                        }
                        else if (view != null && view.getTag() != null && view.getTag().equals("2")) {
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
                case R.id.btn_close: {
                    try {
                        dismiss();
                    }
                    catch (Exception ex)
                    {}
                    break;
                }
                case R.id.btn_try_again: {
                    try {
                        dismiss();
                    }
                    catch (Exception ex)
                    {}
                    break;
                }


                default:
                    break;
            }
        }
    }
    /**
     * A new dialog replaces the reference each time, so dismissPloader closes only the latest one.
     */
    public void showPloader() {
        progressDialogs=new ProgressDialog(this);
        progressDialogs.setMessage("Please Wait");
        progressDialogs.show();
    }

    /**
     * progressDialogs is null until showPloader has run, so this must follow it; generateCodeTv
     * always shows the loader before any reply can call this.
     */
    public void dismissPloader() {
        progressDialogs.dismiss();
    }
}
