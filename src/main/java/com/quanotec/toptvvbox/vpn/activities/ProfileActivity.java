/*
 * A screen that inflates a simple layout, binds its status text and back button with ButterKnife,
 * shows a fixed unavailable message and closes itself when back is tapped.
 */
package com.quanotec.toptvvbox.vpn.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanotec.toptvvbox.R;

/**
 * VPN profiles screen (started with extra "typeid", "login" from the login screens). The VPN
 * service is not rebuilt here: this stand-in only says so and goes back.
 */
public class ProfileActivity extends AppCompatActivity {

    @BindView(R.id.tv_vpn_status)
    TextView tvVpnStatus;
    @BindView(R.id.btn_vpn_back)
    Button btnVpnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vpn_profile);
        // Binding must follow setContentView, because the annotated fields are looked up in the
        // inflated layout; before this call they are null.
        ButterKnife.bind(this);

        tvVpnStatus.setText(R.string.entry_vpn_not_available);
        btnVpnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whichever screen started this one, and no result is set.
                finish();
            }
        });
    }
}
