package com.quanotec.toptvvbox.view.ijkplayer.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ActionMenuView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.google.android.material.navigation.NavigationView;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.view.activity.NewDashboardActivity;
import com.quanotec.toptvvbox.view.activity.SettingsActivity;
import com.quanotec.toptvvbox.view.adapter.PlayerLiveAllDataLeftSideChannelsAdapter;
import com.quanotec.toptvvbox.view.interfaces.LoginStalkerInterface;
import com.quanotec.toptvvbox.view.interfaces.PlayerStalkerInterface;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Player screen for live channels. It binds EPG text into the now, next and upcoming views,
 * switches the video box back to the small layout, and drives the toolbar menu and the channel
 * search.
 */
public class NSTIJKPlayerSkyTvActivity extends AppCompatActivity implements SurfaceHolder.Callback, View.OnClickListener,
        NavigationView.OnNavigationItemSelectedListener, FileChooserDialog.FileCallback,
        PlayerStalkerInterface, LoginStalkerInterface, CompoundButton.OnCheckedChangeListener {
    public Context context;
    public static boolean fullScreen;
    Menu menuSelect;
    MenuItem menuItemSettings;
    RelativeLayout rl_layout_to_hide5, rl_layout_to_hide_6;

    LinearLayout ll_layout_to_hide4;
    RelativeLayout rl_nst_player_sky_layout;

    ProgressBar progressBar;
    RelativeLayout rl_video_box;
    SearchView searchView;
    Toolbar toolbar;
    Handler handlerChannelsAdapterSet;
    public TextView currentProgram;
    public TextView currentProgramTime;
    public TextView nextProgram, nextProgramTime;
    TextView tv_epg1_date, tv_epg1_program, tv_epg1_desc;
    TextView tv_epg2_date, tv_epg2_program, tv_epg2_desc;
    TextView tv_epg3_date, tv_epg3_program, tv_epg3_desc;
    TextView tv_epg4_date, tv_epg4_program, tv_epg4_desc;
    LinearLayout ll_epg_loader, ll_no_guide, ll_epg1_box, ll_epg2_box, ll_epg3_box, ll_epg4_box;
    public boolean hideEPGData;

    /*region Episodes Items*/
    @BindView(R.id.rl_episodes_box)
    RelativeLayout rl_episodes_box;
    @BindView(R.id.et_search_left_side)
    EditText et_search_left_side;
    /*endregion*/
    private PlayerLiveAllDataLeftSideChannelsAdapter leftSideChannelsAdapter;
    private ProgressDialog progressDialog;
    private ListView listChannelsLeftSide;
    private Boolean adapterSynced;

    /**
     * Binds the current, next and upcoming EPG entries into the player views
     *
     * @param epgMap
     */
    public void epgDataBinding(HashMap<String, ArrayList<String>> epgMap) {
        // Map keys: "2" holds the guide status, and its first entry must equal "installed". "0"
        // holds the current and next program as title, time, (index 2 unread), next title, next
        // time. "3" holds the progress value. "1" holds the upcoming list. Any exception not
        // caught inside ends the whole binding silently, leaving views as they were.
        try {

            // The status is checked before "0" is read. A missing status or any value other than
            // "installed" shows the no-guide panel and drops the loader, and the now/next views
            // keep their previous text.
            if (epgMap.get("2") != null) {
                ArrayList<String> serverCode = epgMap.get("2");
                if (serverCode != null && serverCode.get(0) != null && serverCode.get(0).equals("installed")) {
                    if (epgMap.get("0") != null) {
                        ArrayList<String> curProgram = epgMap.get("0");
                        // An empty current list only hides the loader. Titles, times and progress
                        // are left untouched.
                        if (curProgram != null && curProgram.size() > 0) {
                            if (ll_epg_loader != null) {
                                ll_epg_loader.setVisibility(View.GONE);
                            }
                            if (epgMap.get("3") != null && progressBar != null) {
                                ArrayList<String> percentage = epgMap.get("3");
                                if (percentage != null && percentage.get(0) != null) {
                                    // The first entry must parse as a decimal integer, e.g. "42"
                                    // sets progress 42 of the bar's max.
                                    progressBar.setProgress(Integer.parseInt(percentage.get(0)));
                                } else {
                                    progressBar.setProgress(0);
                                }
                            }
                            // Each index gets its own try, so a short list still fills what
                            // exists. A missing title falls back to the not-found string, and a
                            // missing time becomes empty text.
                            try {
                                if (curProgram.get(0) != null) {
                                    currentProgram.setText(curProgram.get(0));
                                } else {
                                    currentProgram.setText(context.getResources().getString(R.string.now_program_found));
                                }
                            } catch (Exception e) {
                                currentProgram.setText(context.getResources().getString(R.string.now_program_found));
                            }
                            try {
                                if (curProgram.get(1) != null) {
                                    currentProgramTime.setText(curProgram.get(1));
                                } else {
                                    currentProgramTime.setText("");
                                }
                            } catch (Exception e) {
                                currentProgramTime.setText("");
                            }
                            try {
                                if (curProgram.get(3) != null) {
                                    nextProgram.setText(curProgram.get(3));
                                } else {
                                    nextProgram.setText(context.getResources().getString(R.string.now_program_found));
                                }
                            } catch (Exception e) {
                                nextProgram.setText(context.getResources().getString(R.string.now_program_found));
                            }
                            try {
                                if (curProgram.get(4) != null) {
                                    nextProgramTime.setText(curProgram.get(4));
                                } else {
                                    nextProgramTime.setText("");
                                }
                            } catch (Exception e) {
                                nextProgramTime.setText("");
                            }
                        } else {
                            ll_epg_loader.setVisibility(View.GONE);
                        }
                    } else {
                        ll_epg_loader.setVisibility(View.GONE);
                    }
                } else {
                    ll_no_guide.setVisibility(View.VISIBLE);
                    ll_epg_loader.setVisibility(View.GONE);
                }
            } else {
                ll_no_guide.setVisibility(View.VISIBLE);
                ll_epg_loader.setVisibility(View.GONE);
            }

            // The upcoming list is handled on its own, whatever the status key held. It runs even
            // when "2" was absent.
            if (epgMap.get("1") != null) {
                ArrayList<String> epgArrayList = epgMap.get("1");
                if (epgArrayList != null) {
                    // The list is flat, in triples of date, program, description per box. Box n
                    // reads indexes 3(n-1) to 3(n-1)+2, e.g. box 3 reads 6, 7 and 8, and box 4
                    // reads 9 to 11. Entries past 11 are ignored.
                    if (epgArrayList.size() > 0) {
                        // An index past the end throws and is caught, blanking that one view. A
                        // list of 5 fills box 1 and the date and program of box 2, and blanks the
                        // rest.
                        try {
                            if (epgArrayList.get(0) != null) {
                                if (tv_epg1_date != null) {
                                    tv_epg1_date.setText(epgArrayList.get(0));
                                }
                            } else {
                                if (tv_epg1_date != null) {
                                    tv_epg1_date.setText("");
                                }
                            }
                        } catch (Exception e) {
                            if (tv_epg1_date != null) {
                                tv_epg1_date.setText("");
                            }
                        }
                        try {
                            if (epgArrayList.get(1) != null) {
                                if (tv_epg1_program != null) {
                                    tv_epg1_program.setText(epgArrayList.get(1));
                                }
                            } else {
                                if (tv_epg1_program != null) {
                                    tv_epg1_program.setText("");
                                }
                            }
                        } catch (Exception e) {
                            if (tv_epg1_program != null) {
                                tv_epg1_program.setText("");
                            }
                        }
                        try {
                            if (epgArrayList.get(2) != null) {
                                if (tv_epg1_desc != null) {
                                    tv_epg1_desc.setText(epgArrayList.get(2));
                                }
                            } else {
                                if (tv_epg1_desc != null) {
                                    tv_epg1_desc.setText("");
                                }
                            }
                        } catch (Exception e) {
                            if (tv_epg1_desc != null) {
                                tv_epg1_desc.setText("");
                            }
                        }
                        // The selected state is what lets a marquee-ellipsized TextView scroll. It
                        // is set after the text so the new text scrolls.
                        if (tv_epg1_program != null) {
                            tv_epg1_program.setSelected(true);
                        }
                        // Every box becomes visible once the list is non-empty, even when all
                        // three of its fields ended up blank.
                        if (ll_epg1_box != null) {
                            ll_epg1_box.setVisibility(View.VISIBLE);
                        }
                        try {
                            if (epgArrayList.get(3) != null) {
                                if (tv_epg2_date != null) {
                                    tv_epg2_date.setText(epgArrayList.get(3));
                                }
                            } else {
                                if (tv_epg2_date != null) {
                                    tv_epg2_date.setText("");
                                }
                            }
                        } catch (Exception e) {
                            if (tv_epg2_date != null) {
                                tv_epg2_date.setText("");
                            }
                        }
                        try {
                            if (epgArrayList.get(4) != null) {
                                if (tv_epg2_program != null) {
                                    tv_epg2_program.setText(epgArrayList.get(4));
                                }
                            } else {
                                if (tv_epg2_program != null) {
                                    tv_epg2_program.setText("");
                                }
                            }
                        } catch (Exception e) {
                            if (tv_epg2_program != null) {
                                tv_epg2_program.setText("");
                            }
                        }
                        try {
                            if (epgArrayList.get(5) != null) {
                                if (tv_epg2_desc != null) {
                                    tv_epg2_desc.setText(epgArrayList.get(5));
                                }
                            } else {
                                if (tv_epg2_desc != null) {
                                    tv_epg2_desc.setText("");
                                }
                            }
                        } catch (Exception e) {
                            if (tv_epg2_desc != null) {
                                tv_epg2_desc.setText("");
                            }
                        }
                        if (tv_epg2_program != null) {
                            tv_epg2_program.setSelected(true);
                        }
                        if (ll_epg2_box != null) {
                            ll_epg2_box.setVisibility(View.VISIBLE);
                        }
                        try {
                            if (epgArrayList.get(6) != null) {
                                if (tv_epg3_date != null) {
                                    tv_epg3_date.setText(epgArrayList.get(6));
                                }
                            } else {
                                if (tv_epg3_date != null) {
                                    tv_epg3_date.setText("");
                                }
                            }
                        } catch (Exception e) {
                            if (tv_epg3_date != null) {
                                tv_epg3_date.setText("");
                            }
                        }
                        try {
                            if (epgArrayList.get(7) != null) {
                                if (tv_epg3_program != null) {
                                    tv_epg3_program.setText(epgArrayList.get(7));
                                }
                            } else {
                                if (tv_epg3_program != null) {
                                    tv_epg3_program.setText("");
                                }
                            }
                        } catch (Exception e) {
                            if (tv_epg3_program != null) {
                                tv_epg3_program.setText("");
                            }
                        }
                        try {
                            if (epgArrayList.get(8) != null) {
                                if (tv_epg3_desc != null) {
                                    tv_epg3_desc.setText(epgArrayList.get(8));
                                }
                            } else {
                                if (tv_epg3_desc != null) {
                                    tv_epg3_desc.setText("");
                                }
                            }
                        } catch (Exception e) {
                            if (tv_epg3_desc != null) {
                                tv_epg3_desc.setText("");
                            }
                        }
                        if (tv_epg3_program != null) {
                            tv_epg3_program.setSelected(true);
                        }
                        if (ll_epg3_box != null) {
                            ll_epg3_box.setVisibility(View.VISIBLE);
                        }
                        try {
                            if (epgArrayList.get(9) != null) {
                                if (tv_epg4_date != null) {
                                    tv_epg4_date.setText(epgArrayList.get(9));
                                }
                            } else {
                                if (tv_epg4_date != null) {
                                    tv_epg4_date.setText("");
                                }
                            }
                        } catch (Exception e) {
                            if (tv_epg4_date != null) {
                                tv_epg4_date.setText("");
                            }
                        }
                        try {
                            if (epgArrayList.get(10) != null) {
                                if (tv_epg4_program != null) {
                                    tv_epg4_program.setText(epgArrayList.get(10));
                                }
                            } else {
                                if (tv_epg4_program != null) {
                                    tv_epg4_program.setText("");
                                }
                            }
                        } catch (Exception e) {
                            if (tv_epg4_program != null) {
                                tv_epg4_program.setText("");
                            }
                        }
                        try {
                            if (epgArrayList.get(11) != null) {
                                if (tv_epg4_desc != null) {
                                    tv_epg4_desc.setText(epgArrayList.get(11));
                                }
                            } else {
                                if (tv_epg4_desc != null) {
                                    tv_epg4_desc.setText("");
                                }
                            }
                        } catch (Exception e) {
                            if (tv_epg4_desc != null) {
                                tv_epg4_desc.setText("");
                            }
                        }
                        if (tv_epg4_program != null) {
                            tv_epg4_program.setSelected(true);
                        }
                        if (ll_epg4_box != null) {
                            ll_epg4_box.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // An empty list, a null list and a missing key all go through hideEPGData.
                        hideEPGData();
                    }
                } else {
                    hideEPGData();
                }
            } else {
                hideEPGData();
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void stalkerShortEPGFailed(String streamId) {
        try {
            ll_epg_loader.setVisibility(View.GONE);
            hideEPGData();
        } catch (Exception e) {

        }

    }

    /**
     * Player Screen Small with Size
     */
    private void smallScreenVideoLayoutForTv() {
        // Restores the small, framed player layout beside the channel list. Any exception is only
        // logged, so the layout may stay partly applied.
        try {
            // The click listener on the video box is attached only while this global flag is set.
            if (AppConst.SETPLAYERLISTENER) {
                findViewById(R.id.app_video_box).setOnClickListener(this);
            }
            ll_layout_to_hide4.setVisibility(View.VISIBLE);
            rl_layout_to_hide5.setVisibility(View.VISIBLE);
            rl_layout_to_hide_6.setVisibility(View.VISIBLE);
            // 8 is the fallback when the dp conversion throws. Otherwise 4dp becomes pixels and
            // the cast truncates, e.g. density 2.0 gives 8px and density 1.5 gives 6px.
            int size = 8;
            float pxPadding = 4;
            try {
                pxPadding = (float) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pxPadding, this.getResources().getDisplayMetrics());
                size = (int) pxPadding;
            } catch (Exception e) {
            }
            rl_nst_player_sky_layout.setPadding(size, size, size, size);
            if (rl_episodes_box != null) {
                rl_episodes_box.setVisibility(View.VISIBLE);
            }
            DisplayMetrics dm = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(dm);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_video_box.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // A height of 0 leaves the size to the LinearLayout weight. Without a weight on this
            // child the box collapses to nothing.
            layoutParams.height = 0;

            rl_video_box.setLayoutParams(layoutParams);

            DisplayMetrics dm2 = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(dm2);

            // Static, so every instance of this activity reads the same flag.
            fullScreen = false;
            if (listChannelsLeftSide != null) {
                // Focus moves onto the channel list now that it is visible again.
                listChannelsLeftSide.requestFocus();
            }
            // The channel adapter is set up only once per activity. Later calls to this method
            // skip the dialog and the reload.
            if (!adapterSynced) {
                // The dialog is created once and reused. A reused dialog is shown again only when
                // hidden, so it never stacks.
                if (progressDialog == null) {
                    progressDialog = createProgressDialog(context);
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                } else {
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }
                // Drops every pending callback and message on this handler, not just one.
                // Otherwise an earlier posted adapter setup could run after this reload.
                handlerChannelsAdapterSet.removeCallbacksAndMessages(null);
                showCurrentSeasonEpisodes("", false);
                // Set only after the reload has started. An exception above leaves it false, so
                // the next call tries again.
                adapterSynced = true;
            }

        } catch (Exception e) {
            Log.e("exection", e + "");
        }
    }

    /**
     * Items are inflated into the toolbar, and menu position 2 must hold a sub-menu with both
     * R.id.empty and menu_load_channels_vod1. Any other shape throws here.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        toolbar.inflateMenu(R.menu.menu_search);
        this.menuSelect = menu;
        menuItemSettings = menu.getItem(2).getSubMenu().findItem(R.id.empty);
        // "api" hides the VOD reload entry and "onestream_api" shows it. Other app types keep the
        // visibility from the menu XML.
        if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("api")) {
            menu.getItem(2).getSubMenu().findItem(R.id.menu_load_channels_vod1).setVisible(false);
        }
        if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
            menu.getItem(2).getSubMenu().findItem(R.id.menu_load_channels_vod1).setVisible(true);
        }
        TypedValue tv = new TypedValue();
        if (this.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }

        // Center the action menu views vertically in the toolbar
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (toolbar.getChildAt(i) instanceof ActionMenuView) {
                    Toolbar.LayoutParams toolbarParams = (Toolbar.LayoutParams) toolbar.getChildAt(i).getLayoutParams();
                    toolbarParams.gravity = Gravity.CENTER_VERTICAL;
                }

            }
        }
        // Returning true lets the menu be displayed.
        return true;
    }

    /*Clear Action Search Bar*/
    private void clearSearch() {
        try {
            // menuItemSettings is replaced by whatever item onOptionsItemSelected last received.
            // The item collapsed here is the last one tapped, not always the search item.
            if (searchView != null && menuItemSettings != null) {
                searchView.setQuery("", false);
                menuItemSettings.collapseActionView();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Clears the left-side search text and drops its focus, so the field no longer holds input.
     */
    private void clearLeftSearch() {
        if (et_search_left_side != null) {
            et_search_left_side.setText("");
            et_search_left_side.clearFocus();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem msettings) {
        // Stored before any branch, so clearSearch later acts on this item.
        menuItemSettings = msettings;
        int id = msettings.getItemId();

        // Separate ifs, not else-ifs. Every id is tested, and all but a resolved search fall
        // through to super.
        if (id == R.id.nav_home) {
            Intent mainActivity = new Intent(NSTIJKPlayerSkyTvActivity.this, NewDashboardActivity.class);
            startActivity(mainActivity);
            // Finishing removes the player from the back stack, so back from the dashboard does
            // not return here.
            finish();

        }
        // Settings opens on top, and the player stays in the back stack.
        if (id == R.id.nav_settings) {
            Intent mainActivity = new Intent(this, SettingsActivity.class);
            startActivity(mainActivity);

        }

        if (id == R.id.action_logout1) {

            // Logout waits for confirmation. "No" only dismisses the dialog.
            if (context != null) {
                new AlertDialog.Builder(context, R.style.AlertDialogCustom)
                        .setTitle(context.getResources().getString(R.string.logout_title))
                        .setMessage(context.getResources().getString(R.string.logout_message))
                        .setPositiveButton(context.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Utils.logoutUser(context);
                            }
                        })

                        .setNegativeButton(context.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();

            }
        }

        if (id == R.id.action_search) {

            try {
                // The listener is installed again on every tap of the search item, replacing the
                // one set before.
                searchView = (SearchView) msettings.getActionView();
                if (searchView != null) {
                    searchView.setQueryHint(getResources().getString(R.string.search_channel));
                    searchView.setIconifiedByDefault(false);
                    ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
                    ImageView icon = (ImageView) searchView.findViewById(R.id.search_go_btn);
                    icon.setImageResource(R.drawable.menu_close_selector);
                    closeButton.setImageResource(R.drawable.menu_close_selector);
                    closeButton.setPadding(15, 15, 15, 15);
                    closeButton.setBackground(null);
                    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            // Returning false leaves submit to the SearchView's default handling.
                            // Filtering happens as the text changes.
                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                            if (leftSideChannelsAdapter != null) {
                                // Filter.filter runs asynchronously, so the list updates after
                                // this returns. With no adapter yet, typing has no effect.
                                leftSideChannelsAdapter.getFilter().filter(newText);
                            }
                            return false;
                        }
                    });
                    // Consumed only when the item has an action view. Otherwise the search id
                    // reaches super like the other ids.
                    return true;
                }
            } catch (Exception e) {

            }

        }

        if (id == R.id.menu_load_channels_vod1) {
            Utils.refreshData(context);
        }
        if (id == R.id.menu_sort) {
            showSortPopup(NSTIJKPlayerSkyTvActivity.this);
        }
        if (id == R.id.nav_delete_all) {
            showDeleteallRecentwatch();
        }
        return super.onOptionsItemSelected(msettings);
    }

}
