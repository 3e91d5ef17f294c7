/*
 * Fetches the current Cast session's RemoteMediaClient once, in onCreate, and wires the play/pause
 * and stop buttons to that client.
 */
package com.quanotec.toptvvbox.miscelleneious.chromecastfeature;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.quanotec.toptvvbox.R;

/**
 * Controls for what is being cast (started with no extras): the title on the receiver,
 * play/pause and stop. Without a connected cast session it says so.
 */
public class ExpandedControlsActivity extends AppCompatActivity {
    private RemoteMediaClient remoteMediaClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expanded_controls);
        TextView title = findViewById(R.id.tv_cast_title);
        Button playPause = findViewById(R.id.btn_cast_play_pause);
        Button stop = findViewById(R.id.btn_cast_stop);

        // getSharedInstance can throw when Cast is unavailable on the device; any exception leaves
        // remoteMediaClient null, so the no-session branch below runs.
        try {
            CastSession session = CastContext.getSharedInstance(this).getSessionManager().getCurrentCastSession();
            if (session != null && session.isConnected()) {
                remoteMediaClient = session.getRemoteMediaClient();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Disabling both buttons and returning before the listeners are set means the click
        // handlers never see a null client.
        if (remoteMediaClient == null) {
            title.setText(R.string.cast_no_session);
            playPause.setEnabled(false);
            stop.setEnabled(false);
            return;
        }
        MediaInfo mediaInfo = remoteMediaClient.getMediaInfo();
        // Media without metadata keeps the layout's default title.
        if (mediaInfo != null && mediaInfo.getMetadata() != null) {
            title.setText(mediaInfo.getMetadata().getString(MediaMetadata.KEY_TITLE));
        }
        playPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // togglePlayback pauses when the receiver is playing and plays when it is paused.
                remoteMediaClient.togglePlayback();
            }
        });
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop ends playback on the receiver, and finish closes this screen right after.
                remoteMediaClient.stop();
                finish();
            }
        });
    }
}
