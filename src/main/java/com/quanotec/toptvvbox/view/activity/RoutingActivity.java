/*
 * Builds the login picker. After binding its views, it shows or hides each login button by a flag
 * in AppConst. Every click goes through one onClick switch, which opens the matching login
 * activity. A button hidden with GONE keeps its listener but cannot be tapped. The picker never
 * finishes itself, so Back from a login screen returns here.
 */
package com.quanotec.toptvvbox.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;

/**
 * The launcher: offers the kinds of login that AppConst enables and opens the login screen of the
 * one chosen. The profile list's add entry comes here too.
 */
public class RoutingActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.btn_login_xtream)
    Button btnLoginXtream;
    @BindView(R.id.btn_login_onestream)
    Button btnLoginOneStream;
    @BindView(R.id.btn_login_m3u)
    Button btnLoginM3u;
    @BindView(R.id.btn_login_stalker)
    Button btnLoginStalker;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_routing);
        // Must follow setContentView: the button fields are null until bound, and the lines below
        // use them at once.
        ButterKnife.bind(this);

        // GONE takes the button out of the layout entirely, so the remaining buttons close up
        // instead of leaving a gap.
        btnLoginXtream.setVisibility(AppConst.XTREME_CODES ? View.VISIBLE : View.GONE);
        btnLoginOneStream.setVisibility(AppConst.ONESTREAM_ACTIVE ? View.VISIBLE : View.GONE);
        btnLoginM3u.setVisibility(AppConst.M3U_ACTIVE ? View.VISIBLE : View.GONE);
        // no AppConst flag gates the Stalker portal login: it is always offered

        btnLoginXtream.setOnClickListener(this);
        btnLoginOneStream.setOnClickListener(this);
        btnLoginM3u.setOnClickListener(this);
        btnLoginStalker.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case matches one bound button's id; any other id falls to default and does nothing.
        switch (view.getId()) {
            case R.id.btn_login_xtream:
                // The picker is not finished, so it stays below the login screen on the back
                // stack.
                startActivity(new Intent(context, LoginActivity.class));
                break;
            case R.id.btn_login_onestream:
                startActivity(new Intent(context, LoginActivityOneStream.class));
                break;
            case R.id.btn_login_m3u:
                startActivity(new Intent(context, LoginM3uActivity.class));
                break;
            case R.id.btn_login_stalker:
                startActivity(new Intent(context, LoginActivityStalker.class));
                break;
            default:
                break;
        }
    }
}
