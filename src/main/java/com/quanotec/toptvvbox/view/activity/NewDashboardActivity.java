/*
 * Builds the home screen from the stored login: the profile name, the Live TV, Radio and
 * announcement buttons, and the account's favourites node. Each resume shows the stored
 * announcements at once, sends three panel requests and may show the update popup. The answers
 * arrive in the FirebaseInterface and AdsInterface callbacks, and the last-update answer decides
 * whether the ad rate and ad list are fetched again. popUpVisible, favPopupPending and
 * favPopupType are shared with DialogUtil, which checks the flag before its own popups and parks
 * the favourites-store popup here until the update popup is dismissed.
 */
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

import com.google.gson.JsonElement;
import com.quanotec.toptvvbox.R;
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
import com.quanotec.toptvvbox.sbpfunction.adsdatacallback.AdsDataResponse;
import com.quanotec.toptvvbox.sbpfunction.maintanencemodel.AdvertismentModel;
import com.quanotec.toptvvbox.sbpfunction.pushnotificationcallBack.AddDeviceFirebaseCallback;
import com.quanotec.toptvvbox.sbpfunction.pushnotificationcallBack.AdsLastUpdateResponseCallback;
import com.quanotec.toptvvbox.sbpfunction.pushnotificationcallBack.AdsSpeedCallBack;
import com.quanotec.toptvvbox.sbpfunction.pushnotificationcallBack.getAnnouncementsFirebaseCallback;
import com.quanotec.toptvvbox.sbpfunction.pushnotificationcallBack.readAnnouncementFirebaseCallback;
import com.quanotec.toptvvbox.sbpfunction.pushnotificationinterface.AdsInterface;
import com.quanotec.toptvvbox.sbpfunction.pushnotificationinterface.FirebaseInterface;
import com.quanotec.toptvvbox.sbpfunction.pushnotificationpresenter.FirebasePresenter;
import com.quanotec.toptvvbox.sbpfunction.singletonpushnotification.AdvertisementListSingleton;
import com.quanotec.toptvvbox.sbpfunction.singletonpushnotification.AnnouncementsSBPSingleton;
import com.quanotec.toptvvbox.sbpfunction.singletonpushnotification.Listsingleton;

import java.util.List;

/**
 * The home screen after a login: Live TV and Radio (LiveAllDataSingleActivity), and the panel's
 * announcements (listed here, and on SBPAnnouncementsActivity). At each resume it asks the panel
 * for its maintenance mode, the announcements and the image ads. DialogUtil hands it the popups
 * that arrive for the screen on top: ads, the app update, fresh announcements, and the
 * favourites-store popup, which waits while another popup is showing.
 */
public class NewDashboardActivity extends AppCompatActivity implements FirebaseInterface, AdsInterface {

    /** The panel's lastupdate of the ads this process has (null: none yet, or their fetch failed). */
    private static String adsLastUpdate;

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
    /**
     * There are two presenters: this one reports to this screen's callbacks, while the maintenance
     * one only redirects to the maintenance screen.
     */
    private FirebasePresenter firebasePresenter;
    private FirebasePresenter maintenancePresenter;
    private DashboardSBPAnnouncementAdapter announcementAdapter;
    /** A popup of this screen (the app update) is showing. */
    private boolean popUpVisible = false;
    /** The favourites-store popup arrived while another popup showed: it follows when that closes. */
    private boolean favPopupPending = false;
    /**
     * The type passed back to DialogUtil.showFirebasePopup when the parked favourites-store popup
     * is finally shown.
     */
    private String favPopupType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_new_dashboard);
        ButterKnife.bind(this);

        // Both values come from the preferences the login screens write, and each is read with an
        // empty default.
        String profileName = getSharedPreferences("loginprefsmultiuser", MODE_PRIVATE).getString("name", "");
        tvProfileName.setText(profileName);
        // the push token is subscribed for the account logged in (a deleted profile unsubscribes it)
        MyApplication.getInstance().PushNotification(true,
                getSharedPreferences("loginprefsmultiuser", MODE_PRIVATE).getString("username", ""));
        btnLiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same screen serves both buttons; the RADIO extra, the string 'false' or
                // 'true', picks which list it shows.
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
        firebasePresenter = new FirebasePresenter(context, this, this);
        maintenancePresenter = new FirebasePresenter(context, result -> Utils.redirectToMaintainance(context));
        // The Live TV button takes focus first so a remote starts on it, and setFocusAfterPopUp
        // returns focus there after a popup.
        btnLiveTv.requestFocus();
        // The favourites reference is set once per creation, before any browser can be opened from
        // the buttons.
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
        // The panel's address, protocol, HTTPS port and port are passed along, each empty when not
        // stored.
        String[] panel = {server, login.getString("serverProtocol", ""), login.getString("serverPortHttps", ""),
                login.getString("serverPort", "")};
        // a OneStream login keeps its server where its imports read it, not in serverUrl
        String account = "onestream_api".equals(SharepreferenceDBHandler.getCurrentAPPType(context)) ? RetrofitClient.currentServerUrl(context) : server;
        // Removes the characters that a Firebase Realtime Database key can't hold. Example: user
        // 'u1', password 'p1' and server 'srv.x:80' give the node 'u1-p1-srvx:80'.
        String node = (username + "-" + password + "-" + account).replaceAll("[/.#$\\[\\]]", "");
        MyApplication.setFirebaseDatabaseFavouriteReference(context, node, username, password, panel);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stored announcements are shown before the requests go out, so the list reflects the last
        // fetch even when the panel doesn't answer. The update-popup check runs on every resume.
        Utils.appResume(context);
        showAnnouncements();
        requestPanel();
        showAppUpdatePopUp();
    }

    /**
     * Asks the panel for its maintenance mode (once stored, or with no answer, the maintenance screen
     * opens while it is on), the announcements of this device and the ads' last change.
     */
    private void requestPanel() {
        // Each request sends the current month with its signature, and both are computed again for
        // every call.
        String month = FirebasePresenter.currentMonth();
        maintenancePresenter.getMaintenanceMode(AppConst.FIREBASE_API_USERNAME, AppConst.FIREBASE_API_PASSWORD, month,
                FirebasePresenter.signature(month));
        firebasePresenter.getAnnouncements(AppConst.FIREBASE_API_USERNAME, AppConst.FIREBASE_API_PASSWORD, month,
                FirebasePresenter.signature(month), Utils.uniqueDeviceID(context));
        firebasePresenter.getLastUpdateChanges(AppConst.FIREBASE_API_USERNAME, AppConst.FIREBASE_API_PASSWORD, month,
                FirebasePresenter.signature(month));
    }

    @Override
    public void getAnnouncementsFirebase(getAnnouncementsFirebaseCallback getAnnouncementsFirebaseCallback) {
        // the presenter stored the new list; on another answer the stored list stays on screen
        if ("success".equals(getAnnouncementsFirebaseCallback.getResult()) && getAnnouncementsFirebaseCallback.getData() != null) {
            showAnnouncements();
        }
    }

    /** The ads are fetched again when the panel changed them after the ones this process has. */
    @Override
    public void getLastUpdateChanges(AdsLastUpdateResponseCallback adsLastUpdateResponseCallback) {
        String lastUpdate = adsLastUpdateResponseCallback.getLastupdate();
        // Example: with adsLastUpdate null and the panel answering 'A', both ad requests are sent
        // and 'A' is kept, so the next resume answering 'A' again sends nothing. The value is kept
        // before the ads arrive and is reset by magAdsFailed. Because the field is static, it
        // survives this screen being recreated.
        if ("success".equals(adsLastUpdateResponseCallback.getResult()) && lastUpdate != null && !lastUpdate.equals(adsLastUpdate)) {
            adsLastUpdate = lastUpdate;
            String month = FirebasePresenter.currentMonth();
            firebasePresenter.getAdsSpeed(AppConst.FIREBASE_API_USERNAME, AppConst.FIREBASE_API_PASSWORD, month,
                    FirebasePresenter.signature(month));
            firebasePresenter.getAdsData(AppConst.FIREBASE_API_USERNAME, AppConst.FIREBASE_API_PASSWORD, month,
                    FirebasePresenter.signature(month));
        }
    }

    /** Whether ads show, and after how many events (RewardedImageAds, the Live TV screen). */
    @Override
    public void ValidateAdsSpeedControl(AdsSpeedCallBack adsSpeedCallBack) {
        try {
            // Surrounding spaces are trimmed, so ' 3 ' gives 3. A rate that doesn't parse,
            // including a null read as 'null', goes to magAdsFailed and leaves the status
            // unchanged.
            AppConst.SBP_ADD_VIEWABLE_RATE = Integer.parseInt(String.valueOf(adsSpeedCallBack.getAddViewableRate()).trim());
            AppConst.SBP_ADD_STATUS = String.valueOf(adsSpeedCallBack.getAddStatus());
        } catch (NumberFormatException e) {
            magAdsFailed(e.getMessage());
        }
    }

    /** The ads, and the list of their images that the ad popups show in turn. */
    @Override
    public void adsDataResponseSuccess(AdsDataResponse adsDataResponse) {
        AdvertisementListSingleton.getInstance().setAdvertisementList(adsDataResponse.getData());
        // The shared image list is emptied and refilled in the ads' order, so image n belongs to
        // ad n.
        List<String> imageList = Listsingleton.getInstance().getImageList();
        imageList.clear();
        for (AdvertismentModel advertisement : adsDataResponse.getData()) {
            imageList.add(advertisement.getImage());
        }
    }

    /** The ads are asked for again at the next resume. */
    @Override
    public void magAdsFailed(String error) {
        adsLastUpdate = null;
    }

    // AnnouncementAlertActivity marks announcements read; nothing here asks for a device or a VPN address
    @Override
    public void readAnnouncementFirebase(readAnnouncementFirebaseCallback readAnnouncementFirebaseCallback) {
    }

    @Override
    public void addDeviceFirebase(AddDeviceFirebaseCallback addDeviceFirebaseCallback) {
    }

    @Override
    public void getSBPVPNUrl(JsonElement jsonElement) {
    }

    /** Shows the stored announcements (also called by DialogUtil when new ones arrive). */
    public void showAnnouncements() {
        // The singleton is set even with a null or empty list, so other screens see the same
        // stored announcements as this one.
        List<AnnouncementsData> list = SharepreferenceDBHandler.getAnnouncementsList(context);
        AnnouncementsSBPSingleton.getInstance().setAnnouncementsList(list);
        if (list == null || list.isEmpty()) {
            rvAnnouncements.setVisibility(View.GONE);
            tvNoAnnouncements.setVisibility(View.VISIBLE);
            return;
        }
        tvNoAnnouncements.setVisibility(View.GONE);
        rvAnnouncements.setVisibility(View.VISIBLE);
        // The adapter is made once, with the first non-empty list. Later calls ask it to refresh
        // instead of replacing it.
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
        // popUpVisible covers only this screen's update popup, and RewardedImageAds is asked only
        // after the other three conditions hold.
        if (adsSaved && showAds && !popUpVisible && RewardedImageAds.getInstance().isEligible(context)) {
            RewardedImageAds.getInstance().getAdsImage(context);
        }
    }

    /** The update popup for the version the app-version check stored; nothing without a link. */
    public void showAppUpdatePopUp() {
        final String link = SharepreferenceDBHandler.getUpdateVersionLink(context);
        // popUpVisible stops later resumes from stacking a second update dialog on top of an open
        // one.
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
        // Dismissing the dialog by either button or by Back clears the flag and refocuses Live TV.
        // It then shows any favourites-store popup that DialogUtil parked while the dialog was up.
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
        // The flag is set before show, so a DialogUtil check that runs while the dialog is opening
        // already sees it.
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
        // Calling this with false drops a parked popup. The dismiss listener clears the flag
        // before showing the popup, so it shows only once.
        favPopupPending = visible;
        favPopupType = type;
    }
}
