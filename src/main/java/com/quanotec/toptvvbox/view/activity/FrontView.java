/*
 * Plays a remote video as soon as the activity is created, and lets the user tap a thumbnail view
 * to switch it between filling the screen and a small inset. A single boolean flag records which
 * state the thumbnail is in, so each click takes the other branch. The separate layout is hidden
 * while the thumbnail fills the screen and shown again when it shrinks.
 */
package com.quanotec.toptvvbox.view.activity;

import android.animation.Animator;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.quanotec.toptvvbox.R;

public class FrontView extends AppCompatActivity {

    /**
     * False while the thumbnail is small; it is set true after expanding and false again after
     * restoring, so successive clicks alternate.
     */
    private boolean firstClick = false;
    private Animator mCurrentAnimatorEffect;
    private int mShortAnimationDurationEffect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_front_view);

        final View thumbImageView = findViewById(R.id.imageview_image);
        final View layout_to_hide = findViewById(R.id.layout_to_hide);

        VideoView videoView =(VideoView)findViewById(R.id.video_view);
        Uri uri=Uri.parse("https://videocdn.bodybuilding.com/video/mp4/62000/62792m.mp4");
        videoView.setVideoURI(uri);
        // Playback starts at once from the network stream, and the click handling below never
        // touches the video.
        videoView.start();

        thumbImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                  //Expand the thumbnail to fill the screen
                if(firstClick == false){

                    layout_to_hide.setVisibility(View.GONE);

                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);

                    // The cast assumes the thumbnail's parent is a FrameLayout; any other parent
                    // would throw ClassCastException here.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) thumbImageView.getLayoutParams();
                    // Width and height come from the display's pixel metrics and the margins are
                    // cleared, so the thumbnail covers the whole screen.
                    params.width = dm.widthPixels;
                    params.height = dm.heightPixels;
                    params.leftMargin = 0;
                    params.topMargin = 0;
                    thumbImageView.setLayoutParams(params);

                    firstClick =true;
                }else{
                    //Restore the thumbnail to its small size and position

                    layout_to_hide.setVisibility(View.VISIBLE);

                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);

                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) thumbImageView.getLayoutParams();
                    // Sizes are in dp scaled by density: at density 2.0 the thumbnail becomes 400
                    // by 300 pixels, placed 40 px from the left and 100 px from the top.
                    params.width = (int) (200 * dm.density);
                    params.height = (int) (150 * dm.density);
                    params.leftMargin = (int) (20 * dm.density);
                    params.topMargin = (int) (50 * dm.density);
                    thumbImageView.setLayoutParams(params);

                    firstClick =false;
                }

            }
        });
    }

}
