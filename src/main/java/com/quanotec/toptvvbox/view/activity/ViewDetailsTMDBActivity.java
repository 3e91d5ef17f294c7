package com.quanotec.toptvvbox.view.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Details screen, TMDB variant for m3u. Only LiveAllDataRightSideAdapter.startViewDeatilsActivity
 * names it, and nothing calls that method, so the class is here as the intent target only.
 */
public class ViewDetailsTMDBActivity extends AppCompatActivity {
}
