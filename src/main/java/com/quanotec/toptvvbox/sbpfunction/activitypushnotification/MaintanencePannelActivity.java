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
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;

/**
 * Shown while the panel has the app in maintenance mode (the player starts it while the stored
 * flag is on). "Try again" closes it once the flag is off.
 */
public class MaintanencePannelActivity extends AppCompatActivity {

    @BindView(R.id.tv_maintenance_message)
    TextView tvMaintenanceMessage;
    @BindView(R.id.btn_maintenance_retry)
    Button btnMaintenanceRetry;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_maintanence_pannel);
        ButterKnife.bind(this);

        btnMaintenanceRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkMaintenance();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkMaintenance();
    }

    private void checkMaintenance() {
        if (SharepreferenceDBHandler.getMaintanceModeState(context)) {
            tvMaintenanceMessage.setText(R.string.entry_maintenance_message);
        } else {
            finish();
        }
    }
}
