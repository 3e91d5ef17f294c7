package com.quanotec.toptvvbox.view.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Movies browser. Nothing starts it; MyApplication only calls notifyLeftSideAdapter() when it
 * is the current screen, so only that member is here.
 */
public class VodAllDataSingleActivity extends AppCompatActivity {

    /** Redraws the category list; this screen has none, so there is nothing to redraw. */
    public void notifyLeftSideAdapter() {
    }
}
