package com.quanotec.toptvvbox.view.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quanotec.toptvvbox.R;

/**
 * Hands a stream to the external player the user chose. Extras: "url", "packagename" (the
 * player's package) and "app_name" (its name, for the messages). The screen closes at once, so
 * returning from the external player lands on the live player again.
 */
public class PlayExternalPlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_external_player);
        String url = getIntent().getStringExtra("url");
        String packageName = getIntent().getStringExtra("packagename");
        String appName = getIntent().getStringExtra("app_name");
        ((TextView) findViewById(R.id.tv_external_player)).setText(getString(R.string.external_player_opening, appName));

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        // Pinning the package means only that player may take the stream; if it is not installed,
        // startActivity throws ActivityNotFoundException and the catch shows a message naming the
        // app.
        intent.setPackage(packageName);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.external_player_not_installed, appName), Toast.LENGTH_LONG).show();
        }
        // Runs after success and after failure, so this screen never stays open.
        finish();
    }
}
