package com.quanotec.toptvvbox.view.ijkplayer.activities;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.google.android.material.navigation.NavigationView;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.LiveStreamsDBModel;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.view.adapter.PlayerLiveAllDataLeftSideCategoriesAdapter;
import com.quanotec.toptvvbox.view.ijkplayer.widget.media.NSTIJKPlayerSkyTv;
import com.quanotec.toptvvbox.view.interfaces.LoginStalkerInterface;
import com.quanotec.toptvvbox.view.interfaces.PlayerStalkerInterface;
import java.util.ArrayList;
import java.util.Iterator;
import org.json.JSONObject;

/**
 * Live TV player screen built around NSTIJKPlayerSkyTv. It keeps two category sidebars, one for
 * browsing and one shown over the player, and handles channel zapping and auto-hiding of the
 * header and footer.
 */
public class NSTIJKPlayerSkyTvActivity extends AppCompatActivity implements SurfaceHolder.Callback, View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, FileChooserDialog.FileCallback, PlayerStalkerInterface, LoginStalkerInterface, CompoundButton.OnCheckedChangeListener {

   /**
    * mFilePath and allowedFormat go before and after the stream id to build the play URL for app
    * types other than m3u, stalker_api and onestream_api. For onestream_api, allowedFormat picks
    * the JSON key instead.
    */
   public String mFilePath;
    public String url;
     public String allowedFormat;

    @BindView(R.id.et_search_left_side)
    EditText et_search_left_side;
    /**
     * Starts empty. On stalker_api, zapping plays whatever this holds at that moment, so it must
     * be set before a zap.
     */
    private String stalkerVideoURL = "";

    @BindView(R.id.recycler_view_left_sidebar)
    RecyclerView recycler_view_left_sidebar;
    @BindView(R.id.recycler_view_left_sidebar_player)
    RecyclerView recycler_view_left_sidebar_player;

  @BindView(R.id.ll_no_cat_found)
    LinearLayout ll_no_cat_found;
    @BindView(R.id.ll_no_cat_found_player)
    LinearLayout ll_no_cat_found_player;

    @BindView(R.id.ll_player_header_footer)
    LinearLayout ll_player_header_footer;

    @BindView(R.id.ll_top_left_back)
    LinearLayout ll_top_left_back;
    @BindView(R.id.ll_top_right_setting)
    LinearLayout ll_top_right_setting;
    @BindView(R.id.ll_top_right_client_report)
    LinearLayout ll_top_right_client_report;
    @BindView(R.id.rl_episodes_box_player)
    RelativeLayout rl_episodes_box_player;
    @BindView(R.id.rl_settings_box)
    RelativeLayout rl_settings_box;
    @BindView(R.id.ll_bottom_footer_icons)
    LinearLayout ll_bottom_footer_icons;
    @BindView(R.id.ll_brightness)
    LinearLayout ll_brightness;
    @BindView(R.id.ll_volume)
    LinearLayout ll_volume;
    @BindView(R.id.ll_pause_play)
    LinearLayout ll_pause_play;

    private LinearLayoutManager layoutManager, layoutManager2;
    private PlayerLiveAllDataLeftSideCategoriesAdapter leftSideCategoriesAdapter, leftSideCategoriesAdapterPlayer;
    public String selectedCatID;
    private String firstplayedCatNumber, choosedCatFromLeftList;
    SearchView searchView;

    private NSTIJKPlayerSkyTv mVideoView;
     @BindView(R.id.iv_back_settings)
    ImageView iv_back_settings;
    public Context context;

    private ArrayList<LiveStreamsDBModel> liveListDetailAvailablePlayedChannelList;
    String currentEpgChannelID, currentChannelLogo;
    /**
     * Holds only the most recently started EPG task. Zapping starts a new one without cancelling
     * the earlier one.
     */
    private AsyncTask AsyncTaskUpdateEPG;
    MenuItem menuItemSettings;
    Menu menuSelect;
    public Animation fade_out;

    private String listViewType;
    private String from_search, from_radio;

    private Animation settingsBoxFadeIn, trans_left_in;

     /**
      * Static, so every instance shares it. It is passed to every setVideoURI call.
      */
     public static boolean fullScreen;
    private boolean firstTimeNotifyCategories;

    Handler handlerUpdateEPGData;
    LinearLayout llNoLeftChannelFound, llNoLeftChannelFoundPlayer;
    private String currentAPPType;


    // Custom Zapping Function left while channel playing
    private void zappingLeft(int selectedStreamPos, String showChannelLogo, String playUrl) {

        try {
            String urlPlay2 = "";
            if (liveListDetailAvailablePlayedChannelList != null &&  liveListDetailAvailablePlayedChannelList.size()>0) {
                if (currentAPPType.equals("m3u")) {
                    // Only m3u plays the playUrl argument as given. The other app types ignore it.
                    mVideoView.setVideoURI(Uri.parse(playUrl), NSTIJKPlayerSkyTvActivity.fullScreen,showChannelLogo);
                } else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                    mVideoView.setVideoURI(Uri.parse(stalkerVideoURL), NSTIJKPlayerSkyTvActivity.fullScreen, showChannelLogo);
                    // other API types build the URL from the stream id; onestream gives a ready URL
                } else if (!currentAPPType.equals("onestream_api")) {
                    // The URL is prefix + parsed stream id + extension. For example, with
                    // allowedFormat ".ts" the URL ends in ".ts".
                    urlPlay2 = mFilePath + Utils.parseIntMinusOne(liveListDetailAvailablePlayedChannelList.get(selectedStreamPos).getStreamId()) + allowedFormat;
                    mVideoView.setVideoURI(Uri.parse(urlPlay2), NSTIJKPlayerSkyTvActivity.fullScreen, showChannelLogo);
                } else {
                    // For onestream_api the channel's URL field holds a JSON object keyed by
                    // format. If parsing or lookup fails, the catch lets playback go ahead with
                    // urlPlay2 as it stands, which is empty if nothing was read.
                    try {
                        String webURL = liveListDetailAvailablePlayedChannelList.get(selectedStreamPos).getUrl();
                        JSONObject jsonObject = new JSONObject(webURL);
                        // A null or empty allowedFormat reads no key, so urlPlay2 stays empty.
                        if (allowedFormat != null && !allowedFormat.isEmpty()) {
                            if (allowedFormat.equals(".ts")) {
                                Iterator<String> iter = jsonObject.keys();
                                String keyStringURL = "";
                                while (iter.hasNext()) {
                                    if (iter.next().equals("ts")) {
                                        keyStringURL = "ts";
                                        break;
                                    }
                                }
                                if (keyStringURL.equals("")) {
                                    while (iter.hasNext()) {
                                        if (iter.next().equals("m3u8")) {
                                            keyStringURL = "m3u8";
                                            break;
                                        }
                                    }
                                }
                                urlPlay2 = jsonObject.getString(keyStringURL);
                            } else {
                                Iterator<String> iter = jsonObject.keys();
                                String keyStringURL = "";
                                while (iter.hasNext()) {
                                    if (iter.next().equals("m3u8")) {
                                        keyStringURL = "m3u8";
                                        break;
                                    }
                                }
                                if (keyStringURL.equals("")) {
                                    while (iter.hasNext()) {
                                        if (iter.next().equals("ts")) {
                                            keyStringURL = "ts";
                                            break;
                                        }
                                    }
                                }
                                // This branch only reads a URL for ".m3u8". Any other non-".ts"
                                // format leaves urlPlay2 empty.
                                if (allowedFormat != null && !allowedFormat.isEmpty() && allowedFormat.equals(".m3u8")) {
                                    urlPlay2 = jsonObject.getString(keyStringURL);
                                }
                            }
                        }

                    } catch (Exception e) {
                        Log.e("exce", String.valueOf(e));
                    }

                    mVideoView.setVideoURI(Uri.parse(urlPlay2), NSTIJKPlayerSkyTvActivity.fullScreen, showChannelLogo);
                  }
                // Retry state is reset before start so retries left over from the previous channel
                // don't carry into the new one.
                mVideoView.retryCount = 0;
                mVideoView.retrying = false;
                mVideoView.start();
                // Drops every pending callback and message on the EPG handler so updates queued
                // for the previous channel don't run after the switch. A null handler throws here,
                // after playback has already started, and skips the EPG and logo updates below.
                handlerUpdateEPGData.removeCallbacksAndMessages(null);

                currentEpgChannelID = liveListDetailAvailablePlayedChannelList.get(selectedStreamPos).getEpgChannelId();
                currentChannelLogo = liveListDetailAvailablePlayedChannelList.get(selectedStreamPos).getStreamIcon();
                mVideoView.setCurrentEpgChannelID(currentEpgChannelID);
                mVideoView.setCurrentChannelLogo(currentChannelLogo);
                updateChannelLogo(currentChannelLogo);
                // stalker_api fetches EPG by stream id. Every other type uses the EPG channel id
                // read just above.
                if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                    updateEPGStalker(liveListDetailAvailablePlayedChannelList.get(selectedStreamPos).getStreamId());
                } else {
                    AsyncTaskUpdateEPG = new UpdateEPGAsyncTask(currentEpgChannelID).execute();
                }

            }
        } catch (Exception e) {

        }

    }

    // Custom Zapping Function right while channel playing
    private void zappingRight(int selectedStreamPos, String showChannelLogo, String playUrl) {

        try {
            String urlPlay2 = "";
            if ( liveListDetailAvailablePlayedChannelList != null &&  liveListDetailAvailablePlayedChannelList.size()>0) {
                if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
                    mVideoView.setVideoURI(Uri.parse(playUrl), NSTIJKPlayerSkyTvActivity.fullScreen, showChannelLogo);
                } else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                    mVideoView.setVideoURI(Uri.parse(stalkerVideoURL), NSTIJKPlayerSkyTvActivity.fullScreen, showChannelLogo);
                } else if (!currentAPPType.equals("onestream_api")) {
                    urlPlay2 = mFilePath + Utils.parseIntMinusOne(liveListDetailAvailablePlayedChannelList.get(selectedStreamPos).getStreamId()) + allowedFormat;
                    mVideoView.setVideoURI(Uri.parse(urlPlay2), NSTIJKPlayerSkyTvActivity.fullScreen, showChannelLogo);
                } else {
                    // pick the stream URL from the JSON keys
                    try {
                        String webURL = liveListDetailAvailablePlayedChannelList.get(selectedStreamPos).getUrl();
                        JSONObject jsonObject = new JSONObject(webURL);
                        if (allowedFormat != null && !allowedFormat.isEmpty()) {
                            if (allowedFormat.equals(".ts")) {
                                Iterator<String> iter = jsonObject.keys();
                                String keyStringURL = "";
                                while (iter.hasNext()) {
                                    if (iter.next().equals("ts")) {
                                        keyStringURL = "ts";
                                        break;
                                    }
                                }
                                if (keyStringURL.equals("")) {
                                    while (iter.hasNext()) {
                                        if (iter.next().equals("m3u8")) {
                                            keyStringURL = "m3u8";
                                            break;
                                        }
                                    }
                                }
                                urlPlay2 = jsonObject.getString(keyStringURL);
                            } else {
                                Iterator<String> iter = jsonObject.keys();
                                String keyStringURL = "";
                                while (iter.hasNext()) {
                                    if (iter.next().equals("m3u8")) {
                                        keyStringURL = "m3u8";
                                        break;
                                    }
                                }
                                if (keyStringURL.equals("")) {
                                    while (iter.hasNext()) {
                                        if (iter.next().equals("ts")) {
                                            keyStringURL = "ts";
                                            break;
                                        }
                                    }
                                }
                                if (allowedFormat != null && !allowedFormat.isEmpty() && allowedFormat.equals(".m3u8")) {
                                    urlPlay2 = jsonObject.getString(keyStringURL);
                                }
                            }
                        }

                    } catch (Exception e) {
                        // play whatever URL was found so far
                    }

                    mVideoView.setVideoURI(Uri.parse(urlPlay2), NSTIJKPlayerSkyTvActivity.fullScreen, showChannelLogo);
                }

                // Retry state is cleared before start, as in zappingLeft.
                mVideoView.retryCount = 0;
                mVideoView.retrying = false;
                mVideoView.start();
                // Cancels queued EPG work for the previous channel before new EPG is requested
                // below.
                handlerUpdateEPGData.removeCallbacksAndMessages(null);

                currentEpgChannelID = liveListDetailAvailablePlayedChannelList.get(selectedStreamPos).getEpgChannelId();
                currentChannelLogo = liveListDetailAvailablePlayedChannelList.get(selectedStreamPos).getStreamIcon();
                mVideoView.setCurrentEpgChannelID(currentEpgChannelID);
                mVideoView.setCurrentChannelLogo(currentChannelLogo);
                updateChannelLogo(currentChannelLogo);
                if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                    updateEPGStalker(liveListDetailAvailablePlayedChannelList.get(selectedStreamPos).getStreamId());
                } else {
                    AsyncTaskUpdateEPG = new UpdateEPGAsyncTask(currentEpgChannelID).execute();
                }

            }
        } catch (Exception e) {

        }

    }

    /**
     * Cancels any pending auto-hide. Call it before autoHideAfterFewSecondsMobile so an older
     * delayed hide can't fire early.
     */
    public void stopHeaderFooterRunnable() {
        if (mVideoView.hideShowHeaderFooterHandler != null) {
            mVideoView.hideShowHeaderFooterHandler.removeCallbacksAndMessages(null);
        }
    }

    // Auto Hide Header and footer after few seconds
    public void autoHideAfterFewSecondsMobile(int delayedMillis) {
        mVideoView.hideShowHeaderFooterRunnable = new Runnable() {
            @Override
            public void run() {
                hideHeaderFooterMobile();
            }
        };

        mVideoView.hideShowHeaderFooterHandler.postDelayed(mVideoView.hideShowHeaderFooterRunnable, delayedMillis);
    }


    // Load live data on selecting left categories
    public void loadLiveData(String categoryId_pos) {
        // Stored before the try blocks so the selection is kept even if the menu updates below
        // throw.
        choosedCatFromLeftList = categoryId_pos;
        try {
            if (searchView != null && menuItemSettings != null) {
                // false clears the query without submitting it.
                searchView.setQuery("", false);
                menuItemSettings.collapseActionView();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (menuSelect != null) {
                // Delete-all is shown only for category "-6". getItem(2) expects the menu to have
                // a third item with a submenu, otherwise the catch leaves visibility unchanged.
                if (choosedCatFromLeftList.equals("-6")) {
                    menuSelect.getItem(2).getSubMenu().findItem(R.id.nav_delete_all).setVisible(true);
                } else {
                    menuSelect.getItem(2).getSubMenu().findItem(R.id.nav_delete_all).setVisible(false);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        allChannelsWithCatLeftSide(true);


    }


    // Function to implement on text change listener
    private void onTextChangeListner() {

        if (et_search_left_side != null) {
            et_search_left_side.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Records whether the field had text before this edit. This lets onTextChanged
                    // also react when the text is cleared.
                    if (s != null && s.toString().length() > 0){
                        firstTimeNotifyCategories =true;
                    }else {
                        firstTimeNotifyCategories =false;
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        // Filters when the new text is non-empty, or when it just went from
                        // non-empty to empty, so clearing reruns the filter with "". Nothing is
                        // filtered while the field stays empty.
                        if (   ((s != null && s.toString().length() > 0) || ( firstTimeNotifyCategories))  &&  leftSideCategoriesAdapter !=null ) {
                            leftSideCategoriesAdapter.getFilter().filter(s.toString());
                            Log.e("honey", "onTextChanged: notify" );
                         }
                    } catch (Exception e) {

                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    public void noCategoryFound() {
        if (ll_no_cat_found != null) ll_no_cat_found.setVisibility(View.VISIBLE);
        if (ll_no_cat_found_player != null) ll_no_cat_found_player.setVisibility(View.VISIBLE);
    }

    public void noChannelFoundSearchResult() {
        if (llNoLeftChannelFound != null) llNoLeftChannelFound.setVisibility(View.VISIBLE);
        if (llNoLeftChannelFoundPlayer != null) llNoLeftChannelFoundPlayer.setVisibility(View.VISIBLE);
    }

    public void hideNoChannelFoundSearchResult() {
        if (llNoLeftChannelFound != null) llNoLeftChannelFound.setVisibility(View.GONE);
        if (llNoLeftChannelFoundPlayer != null) llNoLeftChannelFoundPlayer.setVisibility(View.GONE);
    }

    public void hideNoCategoryFound() {
        if (ll_no_cat_found != null) ll_no_cat_found.setVisibility(View.GONE);
        if (ll_no_cat_found_player != null) ll_no_cat_found_player.setVisibility(View.GONE);
    }


    private void showCurrentSeasonEpisodes(String event, boolean isFirstTime) {
        // Only the first call hides the header and footer. Later calls leave their visibility
        // alone.
        if (isFirstTime) {
            if (ll_player_header_footer.getVisibility() == View.VISIBLE) {
                ll_player_header_footer.startAnimation(fade_out);
                ll_player_header_footer.setVisibility(View.GONE);
            }
        }
        listViewType = event;

        // Only "player" opens the in-player box. Any other event fills the browse sidebar instead.
        if (listViewType.equals("player")) {
            rl_episodes_box_player.startAnimation(trans_left_in);
            rl_episodes_box_player.setVisibility(View.VISIBLE);
            // display player box triggers
        }

        // Only "-1", "0" and "-6" overwrite firstplayedCatNumber. Any other selectedCatID keeps
        // the previous value, which may still be null.
        if (selectedCatID != null && selectedCatID.equals("-1")) {
            choosedCatFromLeftList = firstplayedCatNumber = selectedCatID;
        } else if (selectedCatID != null && selectedCatID.equals("0")) {
            choosedCatFromLeftList = firstplayedCatNumber = selectedCatID;
        } else if (selectedCatID != null && selectedCatID.equals("-6")) {
            choosedCatFromLeftList = firstplayedCatNumber = selectedCatID;
        }


        // A new adapter is built on every call, and the left-list choice resets to
        // firstplayedCatNumber. "player" uses the player sidebar with layoutManager2, and
        // everything else uses the browse sidebar with layoutManager.
        if (listViewType.equals("player")) {
            leftSideCategoriesAdapterPlayer = new PlayerLiveAllDataLeftSideCategoriesAdapter(context, firstplayedCatNumber, listViewType, from_radio, from_search);
            choosedCatFromLeftList = firstplayedCatNumber;
            recycler_view_left_sidebar_player.setAdapter(leftSideCategoriesAdapterPlayer);
            recycler_view_left_sidebar_player.setLayoutManager(layoutManager2);
        } else {
            leftSideCategoriesAdapter = new PlayerLiveAllDataLeftSideCategoriesAdapter(context, firstplayedCatNumber, listViewType, from_radio, from_search);
            choosedCatFromLeftList = firstplayedCatNumber;
            recycler_view_left_sidebar.setAdapter(leftSideCategoriesAdapter);
            recycler_view_left_sidebar.setLayoutManager(layoutManager);
        }

        allChannelsWithCatLeftSide(isFirstTime);
    }

    private void showSettingsBox() {
        // Runs only from GONE, so repeated calls don't replay the fade-in. A box that is INVISIBLE
        // is left untouched.
        if (rl_settings_box.getVisibility() == View.GONE) {
            rl_settings_box.startAnimation(settingsBoxFadeIn);
            rl_settings_box.setVisibility(View.VISIBLE);
            iv_back_settings.requestFocus();
        }
    }


     // Function hide header and footer
    public void hideHeaderFooterMobile() {

            // Does nothing unless the header/footer is visible, so a hide that is already done
            // isn't animated twice. fade_out must be set before this runs.
            if (ll_player_header_footer.getVisibility() == View.VISIBLE) {
                ll_player_header_footer.startAnimation(fade_out);

                // startAnimation does not change visibility, so the same checks are needed again
                // before setting each view to GONE.
                if (ll_brightness.getVisibility() == View.VISIBLE) {
                    ll_brightness.startAnimation(fade_out);
                }
                if (ll_pause_play.getVisibility() == View.VISIBLE) {
                    ll_pause_play.startAnimation(fade_out);
                }
                if (ll_volume.getVisibility() == View.VISIBLE) {
                    ll_volume.startAnimation(fade_out);
                }

                ll_player_header_footer.setVisibility(View.GONE);
                if (ll_brightness.getVisibility() == View.VISIBLE) {
                    ll_brightness.setVisibility(View.GONE);
                }
                if (ll_pause_play.getVisibility() == View.VISIBLE) {
                    ll_pause_play.setVisibility(View.GONE);
                }
                if (ll_volume.getVisibility() == View.VISIBLE) {
                    ll_volume.setVisibility(View.GONE);
                }
                // These icons are hidden without a visibility check, but only when the
                // header/footer was visible.
                ll_bottom_footer_icons.setVisibility(View.GONE);
                ll_top_right_setting.setVisibility(View.GONE);
                ll_top_right_client_report.setVisibility(View.GONE);
                ll_top_left_back.setVisibility(View.GONE);
            }
    }


}
