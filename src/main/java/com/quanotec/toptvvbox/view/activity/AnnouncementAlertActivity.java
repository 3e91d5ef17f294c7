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

import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.WebServiceHandler.Globals;
import com.quanotec.toptvvbox.miscelleneious.DialogUtil;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.SbpCombinedResponse.AnnouncementsData;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.sbpfunction.pushnotificationpresenter.FirebasePresenter;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One announcement (extras "Title", "Description" as HTML, "Id", "CheckSeen"). An unread one is
 * marked read on the panel, and the stored list is then fetched again so the lists show it read.
 */
public class AnnouncementAlertActivity extends AppCompatActivity implements FirebasePresenter.OnAnnouncementsListener {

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
        tvAnnouncementDescription.setText(HtmlCompat.fromHtml(description == null ? "" : description, HtmlCompat.FROM_HTML_MODE_LEGACY));
        btnAnnouncementClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        firebasePresenter = new FirebasePresenter(context, this);
        if ("0".equals(checkSeen) && id != null) {
            firebasePresenter.readAnnouncement(AppConst.FIREBASE_API_USERNAME, AppConst.FIREBASE_API_PASSWORD, currentMonth(),
                    signature(), Utils.uniqueDeviceID(context), id);
        }
    }

    /** A new random number for the request, and the request's signature with it. */
    private String signature() {
        Globals.RandomNumber = String.valueOf(new SecureRandom().nextInt(8378600) + 10000);
        return Utils.md5(AppConst.FIREBASE_API_USERNAME + "*REQUEST_SALT_PLACEHOLDER*" + Globals.RandomNumber + "*" + currentMonth());
    }

    private static String currentMonth() {
        return new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date());
    }

    @Override
    public void announcementRead(String announcementId) {
        String sc = signature();
        firebasePresenter.getAnnouncements(AppConst.FIREBASE_API_USERNAME, AppConst.FIREBASE_API_PASSWORD, currentMonth(), sc,
                Utils.uniqueDeviceID(context));
    }

    @Override
    public void announcements(List<AnnouncementsData> announcements) {
        SharepreferenceDBHandler.setAnnouncementsList(announcements, context);
        // refreshes the list on screen when this one has closed already
        DialogUtil.showAnnouncements();
    }

    @Override
    public void announcementsFailed() {
    }
}
