/*
 * Keeps the user on a maintenance screen for as long as the stored maintenance flag is on, showing
 * the stored message and footer. checkMaintenance re-reads the flag each time the screen resumes
 * and after each "Try again" answer from FirebasePresenter, and closes the activity once the flag
 * is off. The retry button asks the panel again with the app's API credentials, the current month
 * and that month's signature.
 */
package com.quanotec.toptvvbox.sbpfunction.activitypushnotification;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.sbpfunction.pushnotificationpresenter.FirebasePresenter;

/**
 * Shown while the panel has the app in maintenance mode (Utils.redirectToMaintainance and the
 * player start it while the stored flag is on), with the panel's message and footer. "Try again"
 * asks the panel again and closes it once the flag is off.
 */
public class MaintanencePannelActivity extends AppCompatActivity {

    @BindView(R.id.tv_maintenance_message)
    TextView tvMaintenanceMessage;
    @BindView(R.id.tv_maintenance_footer)
    TextView tvMaintenanceFooter;
    @BindView(R.id.btn_maintenance_retry)
    Button btnMaintenanceRetry;

    private Context context;
    private FirebasePresenter firebasePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_maintanence_pannel);
        ButterKnife.bind(this);
        // The presenter's result is ignored and only the stored flag is read afterwards, so the
        // screen closes only if the stored state is off by the time the answer arrives.
        firebasePresenter = new FirebasePresenter(context, result -> checkMaintenance());

        btnMaintenanceRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The month and its signature are worked out on every click, so a retry after a
                // month change sends the new month.
                String month = FirebasePresenter.currentMonth();
                firebasePresenter.getMaintenanceMode(AppConst.FIREBASE_API_USERNAME, AppConst.FIREBASE_API_PASSWORD, month,
                        FirebasePresenter.signature(month));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checking on every resume closes the screen when the flag was cleared while it was in
        // the background.
        checkMaintenance();
    }

    private void checkMaintenance() {
        if (SharepreferenceDBHandler.getMaintanceModeState(context)) {
            String message = SharepreferenceDBHandler.getMaintanceModeMessage(context);
            // A missing or empty stored message falls back to the built-in text; the footer has no
            // such fallback.
            if (message == null || message.isEmpty()) {
                tvMaintenanceMessage.setText(R.string.entry_maintenance_message);
            } else {
                tvMaintenanceMessage.setText(message);
            }
            tvMaintenanceFooter.setText(SharepreferenceDBHandler.getMaintanceModeFooter(context));
        } else {
            finish();
        }
    }
}
