package com.quanotec.toptvvbox.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.WebServiceHandler.Globals;
import com.quanotec.toptvvbox.miscelleneious.DialogUtil;
import com.quanotec.toptvvbox.miscelleneious.MyApplication;
import com.quanotec.toptvvbox.miscelleneious.RewardedImageAds;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.SbpCombinedResponse.AnnouncementsData;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.model.webrequest.RetrofitClient;
import com.quanotec.toptvvbox.sbpfunction.activitypushnotification.SBPAnnouncementsActivity;
import com.quanotec.toptvvbox.sbpfunction.adapterpushnotification.DashboardSBPAnnouncementAdapter;
import com.quanotec.toptvvbox.sbpfunction.pushnotificationpresenter.FirebasePresenter;
import com.quanotec.toptvvbox.sbpfunction.singletonpushnotification.AnnouncementsSBPSingleton;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The home screen after a login: Live TV and Radio (LiveAllDataSingleActivity), and the panel's
 * announcements (listed here, and on SBPAnnouncementsActivity). DialogUtil hands it the popups
 * that arrive for the screen on top: ads, the app update, fresh announcements, and the
 * favourites-store popup, which waits while another popup is showing.
 */
public class NewDashboardActivity extends AppCompatActivity implements FirebasePresenter.OnAnnouncementsListener {

    @BindView(R.id.tv_profile_name)
    TextView tvProfileName;
    @BindView(R.id.btn_live_tv)
    Button btnLiveTv;
    @BindView(R.id.btn_radio)
    Button btnRadio;
    @BindView(R.id.btn_announcements)
    Button btnAnnouncements;
    @BindView(R.id.rv_announcements)
    RecyclerView rvAnnouncements;
    @BindView(R.id.tv_no_announcements)
    TextView tvNoAnnouncements;

    private Context context;
    private FirebasePresenter firebasePresenter;
    private DashboardSBPAnnouncementAdapter announcementAdapter;
    /** A popup of this screen (the app update) is showing. */
    private boolean popUpVisible = false;
    /** The favourites-store popup arrived while another popup showed: it follows when that closes. */
    private boolean favPopupPending = false;
    private String favPopupType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_new_dashboard);
        ButterKnife.bind(this);

        String profileName = getSharedPreferences("loginprefsmultiuser", MODE_PRIVATE).getString("name", "");
        tvProfileName.setText(profileName);
        btnLiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, LiveAllDataSingleActivity.class).putExtra("RADIO", "false"));
            }
        });
        btnRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, LiveAllDataSingleActivity.class).putExtra("RADIO", "true"));
            }
        });
        btnAnnouncements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SBPAnnouncementsActivity.class));
            }
        });
        rvAnnouncements.setLayoutManager(new LinearLayoutManager(context));
        firebasePresenter = new FirebasePresenter(context, this);
        btnLiveTv.requestFocus();
        setFavouritesReference();
    }

    /**
     * In realtime mode, points the favourites at this account's node before the browsers open
     * (MyApplication migrates the old <user>-<pass>-<server>:<port> node on first use).
     */
    private void setFavouritesReference() {
        SharedPreferences login = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        String username = login.getString("username", "");
        String password = login.getString("password", "");
        String server = login.getString("serverUrl", "");
        String[] panel = {server, login.getString("serverProtocol", ""), login.getString("serverPortHttps", ""),
                login.getString("serverPort", "")};
        // a OneStream login keeps its server where its imports read it, not in serverUrl
        String account = "onestream_api".equals(SharepreferenceDBHandler.getCurrentAPPType(context)) ? RetrofitClient.currentServerUrl(context) : server;
        String node = (username + "-" + password + "-" + account).replaceAll("[/.#$\\[\\]]", "");
        MyApplication.setFirebaseDatabaseFavouriteReference(context, node, username, password, panel);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.appResume(context);
        Utils.redirectToMaintainance(context);
        showAnnouncements();
        requestAnnouncements();
    }

    /** Asks the panel for the announcements of this device; they arrive in announcements(). */
    private void requestAnnouncements() {
        Globals.RandomNumber = String.valueOf(new SecureRandom().nextInt(8378600) + 10000);
        String date = new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date());
        String sc = Utils.md5(AppConst.FIREBASE_API_USERNAME + "*REQUEST_SALT_PLACEHOLDER*" + Globals.RandomNumber + "*" + date);
        firebasePresenter.getAnnouncements(AppConst.FIREBASE_API_USERNAME, AppConst.FIREBASE_API_PASSWORD, date, sc,
                Utils.uniqueDeviceID(context));
    }

    @Override
    public void announcements(List<AnnouncementsData> announcements) {
        SharepreferenceDBHandler.setAnnouncementsList(announcements, context);
        showAnnouncements();
    }

    @Override
    public void announcementsFailed() {
        // the stored list stays on screen
    }

    @Override
    public void announcementRead(String announcementId) {
    }

    /** Shows the stored announcements (also called by DialogUtil when new ones arrive). */
    public void showAnnouncements() {
        List<AnnouncementsData> list = SharepreferenceDBHandler.getAnnouncementsList(context);
        AnnouncementsSBPSingleton.getInstance().setAnnouncementsList(list);
        if (list == null || list.isEmpty()) {
            rvAnnouncements.setVisibility(View.GONE);
            tvNoAnnouncements.setVisibility(View.VISIBLE);
            return;
        }
        tvNoAnnouncements.setVisibility(View.GONE);
        rvAnnouncements.setVisibility(View.VISIBLE);
        if (announcementAdapter == null) {
            announcementAdapter = new DashboardSBPAnnouncementAdapter(list, this);
            rvAnnouncements.setAdapter(announcementAdapter);
        } else {
            announcementAdapter.updateAnnouncementList();
        }
    }

    /**
     * An image ad for the dashboard (DialogUtil.ShowAds): with ads saved and showAds set, one is
     * shown when the ad counter allows it and no other popup is up.
     */
    public void setSavedData(boolean adsSaved, boolean showAds) {
        if (adsSaved && showAds && !popUpVisible && RewardedImageAds.getInstance().isEligible(context)) {
            RewardedImageAds.getInstance().getAdsImage(context);
        }
    }

    /** The update popup for the version the app-version check stored; nothing without a link. */
    public void showAppUpdatePopUp() {
        final String link = SharepreferenceDBHandler.getUpdateVersionLink(context);
        if (link == null || link.isEmpty() || popUpVisible) {
            return;
        }
        String versionName = SharepreferenceDBHandler.getUpdateVersionName(context);
        String versionCode = SharepreferenceDBHandler.getUpdateVersionCode(context);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.entry_update_title)
                .setMessage(getString(R.string.entry_update_message, versionName, versionCode))
                .setPositiveButton(R.string.entry_update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    }
                })
                .setNegativeButton(R.string.entry_later, null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                popUpVisible = false;
                setFocusAfterPopUp();
                if (favPopupPending) {
                    favPopupPending = false;
                    DialogUtil.showFirebasePopup(favPopupType);
                }
            }
        });
        popUpVisible = true;
        dialog.show();
    }

    /** Whether a popup of this screen is showing. */
    public boolean getPopUpVisibility() {
        return popUpVisible;
    }

    public void setFocusAfterPopUp() {
        btnLiveTv.requestFocus();
    }

    /** Keeps the favourites-store popup (of this type) for when the showing popup closes. */
    public void setFavPopupVisibility(boolean visible, String type) {
        favPopupPending = visible;
        favPopupType = type;
    }
}
