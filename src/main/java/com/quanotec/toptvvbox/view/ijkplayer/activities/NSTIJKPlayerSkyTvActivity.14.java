package com.quanotec.toptvvbox.view.ijkplayer.activities;

import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.CompoundButton;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.google.android.material.navigation.NavigationView;
import com.quanotec.toptvvbox.view.ijkplayer.widget.media.NSTIJKPlayerSkyTv;
import com.quanotec.toptvvbox.view.interfaces.LoginStalkerInterface;
import com.quanotec.toptvvbox.view.interfaces.PlayerStalkerInterface;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class NSTIJKPlayerSkyTvActivity extends AppCompatActivity
        implements SurfaceHolder.Callback, View.OnClickListener,
        NavigationView.OnNavigationItemSelectedListener,
        FileChooserDialog.FileCallback, PlayerStalkerInterface,
        LoginStalkerInterface, CompoundButton.OnCheckedChangeListener {
    private NSTIJKPlayerSkyTv mVideoView;
    private Boolean adapterSynced;
    Handler handlerChannelsAdapterSet;
    private Thread myThread;

    public void release() {
        try {
            if (this.mVideoView != null) {
                // With background play on, the player keeps running and only moves to the
                // background; otherwise playback stops and the player is released.
                if (!this.mVideoView.isBackgroundPlayEnabled()) {
                    this.mVideoView.stopPlayback();
                    this.mVideoView.release(true);
                    this.mVideoView.stopBackgroundPlay();
                } else {
                    this.mVideoView.enterBackground();
                }
                // Runs in both branches, but only when a video view exists.
                IjkMediaPlayer.native_profileEnd();
            }
        }catch (Exception e){}
    }


    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Called on every stop, so each time the activity leaves view the player is either
            // released or sent to the background.
            release();
        }catch (Exception e){}

    }

    @Override
    protected void onPause() {
        super.onPause();

        try {
            if (this.myThread != null) {
                if (this.myThread.isAlive()) {
                    this.myThread.interrupt();
                }
            }
        }catch (Exception e){}
        try {
            if(adapterSynced==false) {
                if (this.handlerChannelsAdapterSet != null) {
                    // Passing null removes every pending callback and message on this handler.
                    this.handlerChannelsAdapterSet.removeCallbacksAndMessages(null);
                }
            }
        }catch (Exception e){}

    }
}
