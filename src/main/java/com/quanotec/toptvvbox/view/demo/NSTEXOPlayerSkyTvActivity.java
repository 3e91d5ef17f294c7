package com.quanotec.toptvvbox.view.demo;

import androidx.appcompat.app.AppCompatActivity;

/**
 * ExoPlayer live player. Nothing starts it; MyApplication only calls notifyLeftSideAdapter() when
 * it is the current screen, so only that member is here.
 */
public class NSTEXOPlayerSkyTvActivity extends AppCompatActivity {

    /** Redraws the category list; this screen has none, so there is nothing to redraw. */
    public void notifyLeftSideAdapter() {
    }
}
