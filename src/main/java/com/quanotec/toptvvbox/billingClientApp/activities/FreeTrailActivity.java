/*
 * Shows the free-trial screen. The status text comes from isPurchased, which always returns false;
 * the start button only swaps that text for a not-available message, and the back button closes
 * the screen. getMacAddr is a separate static helper that formats the wlan0 hardware address.
 */
package com.quanotec.toptvvbox.billingClientApp.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanotec.toptvvbox.R;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * Free-trial purchase screen. The store's billing service is not rebuilt here: this stand-in
 * answers "not purchased" to every request and lets nothing pass.
 */
public class FreeTrailActivity extends AppCompatActivity {

    @BindView(R.id.tv_trial_status)
    TextView tvTrialStatus;
    @BindView(R.id.btn_start_trial)
    Button btnStartTrial;
    @BindView(R.id.btn_trial_back)
    Button btnTrialBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_trail);
        // Binding must follow setContentView, because the @BindView fields are looked up in the
        // inflated layout and would stay null before it.
        ButterKnife.bind(this);

        tvTrialStatus.setText(isPurchased() ? R.string.entry_trial_purchased : R.string.entry_trial_not_purchased);
        btnStartTrial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // no billing service: the purchase never goes through
                tvTrialStatus.setText(R.string.entry_trial_not_available);
            }
        });
        btnTrialBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** The billing stand-in's answer: never purchased. */
    private boolean isPurchased() {
        return false;
    }

    /** The Wi-Fi interface's hardware address as "AA:BB:CC:DD:EE:FF", or "" when there is none. */
    public static String getMacAddr() {
        try {
            // Only the interface named wlan0 (in any case) is used; if there is none, the loop
            // ends and "" is returned.
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                // A wlan0 with no readable address returns "" at once, without trying other
                // interfaces.
                if (macBytes == null) {
                    return "";
                }
                StringBuilder res = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte prints as two upper-case hex digits, and negative bytes print
                    // unsigned, so the bytes {0x02, 0x1A, -1} build "02:1A:FF:".
                    res.append(String.format("%02X:", b));
                }
                if (res.length() > 0) {
                    // Drops the trailing colon, so "02:1A:FF:" becomes "02:1A:FF".
                    res.deleteCharAt(res.length() - 1);
                }
                return res.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
