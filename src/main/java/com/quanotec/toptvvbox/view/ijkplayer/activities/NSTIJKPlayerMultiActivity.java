/*
 * Reads two intent extras in onCreate, writes the channel number into the header text and hands
 * the stream to the first VideoView, starting it at once. onDestroy stops that same view.
 */
package com.quanotec.toptvvbox.view.ijkplayer.activities;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.quanotec.toptvvbox.R;

/**
 * Multi-screen view, started from the live player with the playing channel: extras "url" (its
 * stream) and "CHANNEL_NUM" (its number). The channel plays in the first of the four screens;
 * the other screens stay empty.
 */
public class NSTIJKPlayerMultiActivity extends AppCompatActivity {
    /**
     * The only screen that is ever given a stream; it is kept as a field so onDestroy can stop it.
     */
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nstijk_player_multi);
        String url = getIntent().getStringExtra("url");
        // A missing number is shown as 0.
        int channelNum = getIntent().getIntExtra("CHANNEL_NUM", 0);
        ((TextView) findViewById(R.id.tv_multi_channel_num)).setText(getString(R.string.multi_screen_channel, channelNum));
        videoView = findViewById(R.id.vv_multi_screen_1);
        // A null or empty url leaves the screen blank, with no error shown.
        if (url != null && !url.isEmpty()) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if onCreate did not reach the lookup or the layout lacks the view.
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }
}
