/*
 * Shows one announcement from its intent extras. When CheckSeen is "0" and an Id is present, it
 * chains two panel calls: readAnnouncement, then, on a success result, getAnnouncements, whose
 * answer the presenter stores before calling back here. Both answers come back through
 * FirebaseInterface, since the presenter is built with this activity. Any failure ends the chain
 * silently.
 */
package com.quanotec.toptvvbox.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.miscelleneious.DialogUtil;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.sbpfunction.pushnotificationcallBack.AddDeviceFirebaseCallback;
import com.quanotec.toptvvbox.sbpfunction.pushnotificationcallBack.AdsLastUpdateResponseCallback;
import com.quanotec.toptvvbox.sbpfunction.pushnotificationcallBack.getAnnouncementsFirebaseCallback;
import com.quanotec.toptvvbox.sbpfunction.pushnotificationcallBack.readAnnouncementFirebaseCallback;
import com.quanotec.toptvvbox.sbpfunction.pushnotificationinterface.FirebaseInterface;
import com.quanotec.toptvvbox.sbpfunction.pushnotificationpresenter.FirebasePresenter;

/**
 * One announcement (extras "Title", "Description" as HTML, "Id", "CheckSeen"). An unread one is
 * marked read on the panel, and the stored list is then fetched again so the lists show it read.
 */
public class AnnouncementAlertActivity extends AppCompatActivity implements FirebaseInterface {

    @BindView(R.id.tv_announcement_title)
    TextView tvAnnouncementTitle;
    @BindView(R.id.tv_announcement_description)
    TextView tvAnnouncementDescription;
    @BindView(R.id.btn_announcement_close)
    Button btnAnnouncementClose;

    private Context context;
    private FirebasePresenter firebasePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_announcement_alert);
        ButterKnife.bind(this);

        String title = getIntent().getStringExtra("Title");
        String description = getIntent().getStringExtra("Description");
        String id = getIntent().getStringExtra("Id");
        String checkSeen = getIntent().getStringExtra("CheckSeen");
        tvAnnouncementTitle.setText(title);
        // A missing description becomes an empty string so fromHtml always gets text, and HTML
        // tags in it are rendered as styled text.
        tvAnnouncementDescription.setText(HtmlCompat.fromHtml(description == null ? "" : description, HtmlCompat.FROM_HTML_MODE_LEGACY));
        btnAnnouncementClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // With a FirebaseInterface set, getAnnouncements reports here rather than to a result
        // listener, which this presenter lacks.
        firebasePresenter = new FirebasePresenter(context, this);
        // Only an unread announcement ("0") with an id is marked; any other CheckSeen value, or
        // none, sends nothing.
        if ("0".equals(checkSeen) && id != null) {
            String month = FirebasePresenter.currentMonth();
            // signature runs as an argument before readAnnouncement, so the body carries the
            // number it was signed with.
            firebasePresenter.readAnnouncement(AppConst.FIREBASE_API_USERNAME, AppConst.FIREBASE_API_PASSWORD, month,
                    FirebasePresenter.signature(month), Utils.uniqueDeviceID(context), id);
        }
    }

    @Override
    public void readAnnouncementFirebase(readAnnouncementFirebaseCallback readAnnouncementFirebaseCallback) {
        // A non-success result ends here without a new fetch, so the stored list is not refreshed.
        if ("success".equals(readAnnouncementFirebaseCallback.getResult())) {
            String month = FirebasePresenter.currentMonth();
            // Each request gets a fresh signature, since each signature call draws a new
            // Globals.RandomNumber.
            firebasePresenter.getAnnouncements(AppConst.FIREBASE_API_USERNAME, AppConst.FIREBASE_API_PASSWORD, month,
                    FirebasePresenter.signature(month), Utils.uniqueDeviceID(context));
        }
    }

    @Override
    public void getAnnouncementsFirebase(getAnnouncementsFirebaseCallback getAnnouncementsFirebaseCallback) {
        // Same condition the presenter uses for storing, so the refresh runs only when a new list
        // was saved.
        if ("success".equals(getAnnouncementsFirebaseCallback.getResult()) && getAnnouncementsFirebaseCallback.getData() != null) {
            // the presenter stored the new list: it refreshes the list on screen when this one has closed already
            DialogUtil.showAnnouncements();
        }
    }

    // this screen asks for none of these
    @Override
    public void addDeviceFirebase(AddDeviceFirebaseCallback addDeviceFirebaseCallback) {
    }

    @Override
    public void getLastUpdateChanges(AdsLastUpdateResponseCallback adsLastUpdateResponseCallback) {
    }

    @Override
    public void getSBPVPNUrl(JsonElement jsonElement) {
    }
}
