/*
 * Reads a code from whichever of two inputs is visible and gathers the phone's saved login from
 * several preference files. It sends both, freshly signed, through
 * FirebasePresenter.mobileCodeActivate. The activate button stays off from the send until either
 * answer callback runs, and the screen closes only on a success result.
 */
package com.quanotec.toptvvbox.view.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.chaos.view.PinView;
import com.google.android.material.appbar.AppBarLayout;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.WebServiceHandler.Globals;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.callback.tvcode.MobileCodeActiveCallBack;
import com.quanotec.toptvvbox.model.callback.tvcode.TVCodeGenerateCallBack;
import com.quanotec.toptvvbox.model.callback.tvcode.TVCodeVerifyCallBack;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.sbpfunction.pushnotificationpresenter.FirebasePresenter;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The phone side of pairing a TV: the code the TV shows (FirebaseRegisterDeviceActivity) is typed
 * here, and the phone's current login is sent to the panel for that code, from where the TV
 * logs in with it.
 */
public class ActivateOnTVActivity extends AppCompatActivity implements FirebasePresenter.OnTvCodeProcessListener {

    // bound by ActivateOnTVActivity_ViewBinding
    Toolbar toolbar;
    AppBarLayout appbarToolbar;
    Button btnActivate;
    TextView date;
    TextView time;
    ImageView logo;
    EditText et_code;
    PinView firstPinView;
    TextView enter_code_tv;
    TextView click_here_txt;
    LinearLayout btn_a;

    private Context context;
    /**
     * Built with this activity as its OnTvCodeProcessListener, so only the pairing methods may be
     * used on it.
     */
    private FirebasePresenter firebasePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // ButterKnife.bind must follow setContentView because it looks the bound views up in the
        // inflated layout, and toolbar is used right after.
        setContentView(R.layout.activity_activate_on_tv);
        ButterKnife.bind(this);
        toolbar.setTitle(R.string.entry_activate_on_tv);
        firebasePresenter = new FirebasePresenter(context, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so the clock is current when the user comes back to the
        // screen, not only when it first opens.
        time.setText(Utils.getTime(context));
        date.setText(Utils.getDate(Calendar.getInstance().getTime().toString()));
    }

    /** btn_activate sends the code; click_here_txt switches between the code boxes and a plain field; btn_a goes back. */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_activate:
                activate();
                break;
            case R.id.click_here_txt:
                // Sets each input to the opposite of the PinView's current state, so after a click
                // one input is shown and the other is gone.
                boolean pinShown = firstPinView.getVisibility() == View.VISIBLE;
                firstPinView.setVisibility(pinShown ? View.GONE : View.VISIBLE);
                et_code.setVisibility(pinShown ? View.VISIBLE : View.GONE);
                break;
            case R.id.btn_a:
                finish();
                break;
            default:
                break;
        }
    }

    private void activate() {
        // PinView is an EditText, so either input is read the same way. The hidden input is
        // ignored even if it holds text.
        EditText field = firstPinView.getVisibility() == View.VISIBLE ? firstPinView : et_code;
        String code = field.getText() == null ? "" : field.getText().toString().trim();
        // The trimmed code must be exactly six characters. For example, " 12345 " trims to five,
        // so it only shows a toast and sends nothing.
        if (code.length() != 6) {
            Toast.makeText(context, getString(R.string.entry_enter_tv_code), Toast.LENGTH_SHORT).show();
            return;
        }
        // Missing preferences give empty strings, so an incomplete login is still sent, with empty
        // fields.
        String type = SharepreferenceDBHandler.getCurrentAPPType(context);
        SharedPreferences loginPrefs = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        String anyName = getSharedPreferences("loginprefsmultiuser", MODE_PRIVATE).getString("name", "");
        String dns = getSharedPreferences("loginPrefsserverurl", MODE_PRIVATE).getString(AppConst.LOGIN_PREF_SERVER_URL_MAG, "");
        // Only an M3U login sends its list address; other types send an empty m3ulink.
        String m3uLink = "m3u".equals(type) ? loginPrefs.getString("serverM3UUrl", "") : "";

        // Same range and md5 as FirebasePresenter.signature. The number must be stored before
        // mobileCodeActivate, which reads Globals.RandomNumber into the body.
        Globals.RandomNumber = String.valueOf(new SecureRandom().nextInt(8378600) + 10000);
        String month = new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date());
        String sc = Utils.md5(AppConst.FIREBASE_API_USERNAME + "*REQUEST_SALT_PLACEHOLDER*" + Globals.RandomNumber + "*" + month);
        // Disabled before sending so a second tap cannot start a second request; both answer
        // callbacks enable it again.
        btnActivate.setEnabled(false);
        firebasePresenter.mobileCodeActivate(AppConst.FIREBASE_API_USERNAME, AppConst.FIREBASE_API_PASSWORD, month, sc, code,
                type, anyName, loginPrefs.getString("username", ""), loginPrefs.getString("password", ""), dns, m3uLink);
    }

    @Override
    public void mobileCodeActivate(MobileCodeActiveCallBack callBack) {
        // Re-enabled first so the user can retry after a rejected code. The panel's message is
        // shown when it gives one.
        btnActivate.setEnabled(true);
        if ("success".equals(callBack.getResult())) {
            Toast.makeText(context, getString(R.string.entry_tv_activated), Toast.LENGTH_LONG).show();
            finish();
        } else {
            String message = callBack.getMessage();
            Toast.makeText(context, message != null ? message : getString(R.string.something_wrong), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void mobileCodeActivateFailed() {
        btnActivate.setEnabled(true);
        // Covers an empty body as well as no connection, since the presenter reports both here.
        Toast.makeText(context, getString(R.string.could_not_connect), Toast.LENGTH_LONG).show();
    }

    // the TV side's answers: not asked for here

    @Override
    public void tvCodeGenerate(TVCodeGenerateCallBack callBack) {
    }

    @Override
    public void tvCodeGenerateFailed() {
    }

    @Override
    public void tvCodeVerify(TVCodeVerifyCallBack callBack) {
    }

    @Override
    public void tvCodeVerifyFailed() {
    }
}
