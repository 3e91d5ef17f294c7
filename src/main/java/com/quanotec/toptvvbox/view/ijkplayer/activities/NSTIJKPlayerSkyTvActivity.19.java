package com.quanotec.toptvvbox.view.ijkplayer.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.google.android.material.navigation.NavigationView;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.LiveStreamsDBModel;
import com.quanotec.toptvvbox.model.database.ExternalPlayerDataBase;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.view.activity.PlayExternalPlayerActivity;
import com.quanotec.toptvvbox.view.adapter.PlayerLiveAllDataLeftSideChannelsAdapter;
import com.quanotec.toptvvbox.view.ijkplayer.widget.media.NSTIJKPlayerSkyTv;
import com.quanotec.toptvvbox.view.interfaces.LoginStalkerInterface;
import com.quanotec.toptvvbox.view.interfaces.PlayerStalkerInterface;
import java.util.ArrayList;

/**
 * Live TV player screen that switches between the small layout and full screen, shows an
 * auto-hiding header and footer, and can hand the stream to an external player app.
 */
public class NSTIJKPlayerSkyTvActivity extends AppCompatActivity implements SurfaceHolder.Callback,
        View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, FileChooserDialog.FileCallback, PlayerStalkerInterface, LoginStalkerInterface, CompoundButton.OnCheckedChangeListener {
    /**
     * Static, so the flag is shared by every instance of this activity.
     */
    public static boolean fullScreen;

    public View vlcpauseButton;
    public View vlcplayButton;
    LinearLayout ll_layout_to_hide4;
    RelativeLayout rl_layout_to_hide5;
    RelativeLayout rl_layout_to_hide_6;
    public String allowedFormat;
    Handler handlerShowEPG, handlerUpdateEPGData;
    public int currentProgramStreamID;
    String finalM3uVideoURL;
    String currentChannelLogo;
    String currentEpgChannelID;
    public Animation fade_in, fade_out;
    RelativeLayout rl_nst_player_sky_layout;
    RelativeLayout rl_video_box;
    public Context context;

    @BindView(R.id.rl_episodes_box_player)
    RelativeLayout rl_episodes_box_player;

    @BindView(R.id.rl_settings_box)
    RelativeLayout rl_settings_box;

    @BindView(R.id.ll_toolbar)
    LinearLayout ll_toolbar;


    @BindView(R.id.ll_player_header_footer)
    LinearLayout ll_player_header_footer;

    @BindView(R.id.ll_bottom_footer_icons)
    LinearLayout ll_bottom_footer_icons;

    @BindView(R.id.rl_client_feedback)
    RelativeLayout rl_client_feedback;

    @BindView(R.id.ll_top_right_setting)
    LinearLayout ll_top_right_setting;

    @BindView(R.id.ll_top_right_client_report)
    LinearLayout ll_top_right_client_report;

    @BindView(R.id.ll_top_left_back)
    LinearLayout ll_top_left_back;

    @BindView(R.id.ll_brightness)
    LinearLayout ll_brightness;

    @BindView(R.id.ll_volume)
    LinearLayout ll_volume;

    @BindView(R.id.ll_pause_play)
    LinearLayout ll_pause_play;

    @BindView(R.id.feedback_edittext)
    EditText feedback_edittext;

    @BindView(R.id.Client_report_childContainer)
    LinearLayout Client_report_childContainer;

    @BindView(R.id.ll_click_to_play)
    LinearLayout ll_click_to_play;

    @BindView(R.id.checkbox_another_child_first)
    CheckBox checkbox_another_child_first;
    @BindView(R.id.checkbox_another_child_second)
    CheckBox checkbox_another_child_second;
    @BindView(R.id.checkbox_another_child_third)
    CheckBox checkbox_another_child_third;
    @BindView(R.id.checkbox_another_child_forth)
    CheckBox checkbox_another_child_forth;

    @BindView(R.id.checkbox_audio_child_first)
    CheckBox checkbox_audio_child_first;
    @BindView(R.id.checkbox_audio_child_second)
    CheckBox checkbox_audio_child_second;
    @BindView(R.id.checkbox_audio_child_third)
    CheckBox checkbox_audio_child_third;
    @BindView(R.id.checkbox_audio_child_forth)
    CheckBox checkbox_audio_child_forth;
    @BindView(R.id.checkbox_audio_child_fifth)
    CheckBox checkbox_audio_child_fifth;


    @BindView(R.id.checkbox_subtitle_child_first)
    CheckBox checkbox_subtitle_child_first;
    @BindView(R.id.checkbox_subtitle_child_second)
    CheckBox checkbox_subtitle_child_second;
    @BindView(R.id.checkbox_subtitle_child_third)
    CheckBox checkbox_subtitle_child_third;
    @BindView(R.id.checkbox_subtitle_child_forth)
    CheckBox checkbox_subtitle_child_forth;


    private Animation settingsBoxFadeOut;
    private Animation trans_left_out;
    private String m3uVideoURL;
    private SharedPreferences loginPreferencesSharedPref_currently_playing_video_position;
    int finalStreamID;
    boolean externalPlayerSelected;
    private PopupWindow changeSortPopUp;
    private String currentAPPType;

    private ArrayList<LiveStreamsDBModel> liveListDetailAvailablePlayedChannelList;
    private ArrayList<LiveStreamsDBModel> liveListDetailAvailableChannelsLeftSideChannels;
    private PlayerLiveAllDataLeftSideChannelsAdapter leftSideChannelsAdapter;
    private int opened_vlc_id;
    private Boolean rq;
    private int streamID;
    private NSTIJKPlayerSkyTv mVideoView;
    private AsyncTask AsyncTaskUpdateEPG;

    /**
     * Runs only while both the settings box and the header are hidden, so a repeated call does not
     * replay the fade or restart the EPG load.
     */
    public void showHeaderFooter() {
        if (rl_settings_box.getVisibility() == View.GONE && ll_player_header_footer.getVisibility() == View.GONE) {
            // Pending EPG refreshes are dropped first so an older update cannot overwrite the new
            // one.
            handlerUpdateEPGData.removeCallbacksAndMessages(null);
            updateChannelLogo(currentChannelLogo);
            // stalker_api looks up EPG by stream ID; other app types use the EPG channel ID in a
            // background task.
            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                updateEPGStalker(String.valueOf(currentProgramStreamID));
            } else {
                AsyncTaskUpdateEPG = new UpdateEPGAsyncTask(currentEpgChannelID).execute();
            }
            handlerShowEPG.removeCallbacksAndMessages(null);

            ll_player_header_footer.startAnimation(fade_in);
            ll_bottom_footer_icons.startAnimation(fade_in);
            ll_top_right_setting.startAnimation(fade_in);
            ll_top_left_back.startAnimation(fade_in);
            ll_bottom_footer_icons.setVisibility(RelativeLayout.VISIBLE);
            ll_top_right_setting.setVisibility(RelativeLayout.VISIBLE);
            if (AppConst.PANEL_FEATURES) {
                ll_top_right_client_report.startAnimation(fade_in);
                ll_top_right_client_report.setVisibility(RelativeLayout.VISIBLE);
            }
            ll_top_left_back.setVisibility(RelativeLayout.VISIBLE);
            ll_player_header_footer.setVisibility(RelativeLayout.VISIBLE);
            // Any exception from moving focus is ignored; the header is already visible at this
            // point.
            try {
                if (null != vlcpauseButton && vlcpauseButton.getVisibility() == View.VISIBLE) {
                    vlcpauseButton.requestFocus();
                } else if (null != vlcplayButton && vlcplayButton.getVisibility() == View.VISIBLE) {
                    vlcplayButton.requestFocus();
                }
            } catch (Exception e) {
            }
        }
    }



    /**
     * The runnable is stored on mVideoView, replacing any earlier one. An earlier one that was
     * already posted still runs unless it was removed first, which is why fullScreenVideoLayout
     * stops the old one before calling this.
     */
    private void autoHideAfterFewSeconds(int delayMillis) {
        mVideoView.hideShowHeaderFooterRunnable = new Runnable() {
            @Override
            public void run() {
                hideHeaderFooter();
            }
        };
        mVideoView.hideShowHeaderFooterHandler.postDelayed(mVideoView.hideShowHeaderFooterRunnable, delayMillis);
    }



    /**
     * Each fade-out starts before its view is set to GONE. Brightness, pause/play and volume are
     * checked twice because only the ones that were visible get the animation.
     */
    private void hideHeaderFooter() {
        if (ll_player_header_footer.getVisibility() == RelativeLayout.VISIBLE) {
            ll_player_header_footer.startAnimation(fade_out);
            ll_bottom_footer_icons.startAnimation(fade_out);
            ll_top_right_setting.startAnimation(fade_out);
            if (AppConst.PANEL_FEATURES) {
                ll_top_right_client_report.startAnimation(fade_out);
            }
            ll_top_left_back.startAnimation(fade_out);
            if (ll_brightness.getVisibility() == LinearLayout.VISIBLE) {
                ll_brightness.startAnimation(fade_out);
            }
            if (ll_pause_play.getVisibility() == LinearLayout.VISIBLE) {
                ll_pause_play.startAnimation(fade_out);
            }
            if (ll_volume.getVisibility() == LinearLayout.VISIBLE) {
                ll_volume.startAnimation(fade_out);
            }
            ll_player_header_footer.setVisibility(RelativeLayout.GONE);
            if (ll_brightness.getVisibility() == LinearLayout.VISIBLE) {
                ll_brightness.setVisibility(View.GONE);
            }
            if (ll_pause_play.getVisibility() == LinearLayout.VISIBLE) {
                ll_pause_play.setVisibility(View.GONE);
            }
            if (ll_volume.getVisibility() == LinearLayout.VISIBLE) {
                ll_volume.setVisibility(View.GONE);
            }
            ll_bottom_footer_icons.setVisibility(RelativeLayout.GONE);
            ll_top_right_setting.setVisibility(RelativeLayout.GONE);
            // Hidden whether or not PANEL_FEATURES is on, so the client report button never stays
            // on screen after the others hide.
            ll_top_right_client_report.setVisibility(RelativeLayout.GONE);
            ll_top_left_back.setVisibility(RelativeLayout.GONE);
        }
    }

    /**
     * Only views that are currently GONE get the fade-in, so a control that is already visible
     * does not flash again.
     */
    public void showHeaderFooterMobileNextPrevious() {
        if (ll_player_header_footer.getVisibility() == RelativeLayout.GONE) {
            ll_player_header_footer.startAnimation(fade_in);
            ll_player_header_footer.setVisibility(RelativeLayout.VISIBLE);
            if (ll_brightness.getVisibility() == LinearLayout.GONE) {
                ll_brightness.startAnimation(fade_in);
                ll_brightness.setVisibility(View.VISIBLE);
            }
            if (ll_pause_play.getVisibility() == LinearLayout.GONE) {
                ll_pause_play.startAnimation(fade_in);
                ll_pause_play.setVisibility(View.VISIBLE);
            }
            if (ll_volume.getVisibility() == LinearLayout.GONE) {
                ll_volume.startAnimation(fade_in);
                ll_volume.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showHeaderFooterMobile() {
        if (ll_player_header_footer.getVisibility() == RelativeLayout.GONE) {
            ll_player_header_footer.startAnimation(fade_in);
            ll_player_header_footer.setVisibility(RelativeLayout.VISIBLE);
            if (ll_brightness.getVisibility() == LinearLayout.GONE) {
                ll_brightness.startAnimation(fade_in);
                ll_brightness.setVisibility(View.VISIBLE);
            }
            if (ll_pause_play.getVisibility() == LinearLayout.GONE) {
                ll_pause_play.startAnimation(fade_in);
                ll_pause_play.setVisibility(View.VISIBLE);
            }
            if (ll_volume.getVisibility() == LinearLayout.GONE) {
                ll_volume.startAnimation(fade_in);
                ll_volume.setVisibility(View.VISIBLE);
            }
        }
    }


    public void hidePopup() {
        if (changeSortPopUp != null) {
            changeSortPopUp.dismiss();
        }
    }

    /**
     * Nothing is shown unless storage permission is granted. The dialog starts at external storage
     * and reports its choice to this activity's FileCallback.
     */
    public void chooseSubtitleDialog() {
        if (isStoragePermissionGranted()) {
            new FileChooserDialog.Builder(context)
                    .initialPath(Environment.getExternalStorageDirectory().getAbsolutePath())
                    .tag("optional-identifier")
                    .show(this);
        }
    }

    /**
     * Only GONE and VISIBLE are swapped; an INVISIBLE view is left as it is.
     */
    public void toggleView(View v) {
        if (v.getVisibility() == RelativeLayout.GONE) {
            v.setVisibility(RelativeLayout.VISIBLE);
        } else if (v.getVisibility() == RelativeLayout.VISIBLE) {
            v.setVisibility(RelativeLayout.GONE);
        }
    }

    /**
     * Wraps around: with 5 channels, previous from index 0 goes to 4.
     */
    private void previous() {
        int currentWindowIndex = mVideoView.getCurrentWindowIndex();
        if (currentWindowIndex == 0) {
            mVideoView.setCurrentWindowIndex(liveListDetailAvailablePlayedChannelList.size() - 1);
        } else {
            mVideoView.setCurrentWindowIndex(currentWindowIndex - 1);
        }
    }

    /**
     * Wraps around: with 5 channels, next from index 4 goes to 0.
     */
    private void next() {
        int currentWindowIndex = mVideoView.getCurrentWindowIndex();
        if (currentWindowIndex == liveListDetailAvailablePlayedChannelList.size() - 1) {
            mVideoView.setCurrentWindowIndex(0);
        } else {
            mVideoView.setCurrentWindowIndex(currentWindowIndex + 1);
        }
    }

    /**
     * Each back press closes one layer, in this order: episodes box, settings box, feedback form,
     * then full screen. The activity finishes only when none of them applies.
     */
    @Override
    public void onBackPressed() {
        try {
            stopHeaderFooterRunnable();
            if (rl_episodes_box_player != null && rl_episodes_box_player.getVisibility() == RelativeLayout.VISIBLE) {
                rl_episodes_box_player.startAnimation(trans_left_out);
                rl_episodes_box_player.setVisibility(View.GONE);
                return;
            } else if (rl_settings_box.getVisibility() == RelativeLayout.VISIBLE) {
                rl_settings_box.startAnimation(settingsBoxFadeOut);
                rl_settings_box.setVisibility(View.GONE);
                return;
            } else if (rl_client_feedback != null && rl_client_feedback.getVisibility() == RelativeLayout.VISIBLE) {
                rl_client_feedback.setVisibility(View.GONE);
                Client_report_childContainer.setVisibility(View.GONE);
                Client_report_childContainer.startAnimation(fade_out);
                rl_client_feedback.startAnimation(fade_out);

                // Every feedback choice and the text are cleared, so the form opens empty next
                // time.
                checkbox_another_child_first.setChecked(false);
                checkbox_another_child_second.setChecked(false);
                checkbox_another_child_third.setChecked(false);
                checkbox_another_child_forth.setChecked(false);

                checkbox_audio_child_first.setChecked(false);
                checkbox_audio_child_second.setChecked(false);
                checkbox_audio_child_third.setChecked(false);
                checkbox_audio_child_forth.setChecked(false);
                checkbox_audio_child_fifth.setChecked(false);

                checkbox_subtitle_child_first.setChecked(false);
                checkbox_subtitle_child_second.setChecked(false);
                checkbox_subtitle_child_third.setChecked(false);
                checkbox_subtitle_child_forth.setChecked(false);

                feedback_edittext.setText("");
                return;

            } else if (fullScreen) {
                if (ll_player_header_footer.getVisibility() == RelativeLayout.VISIBLE) {
                    ll_player_header_footer.startAnimation(fade_out);
                    if (ll_brightness.getVisibility() == LinearLayout.VISIBLE) {
                        ll_brightness.startAnimation(fade_out);
                    }
                    if (ll_pause_play.getVisibility() == LinearLayout.VISIBLE) {
                        ll_pause_play.startAnimation(fade_out);
                    }
                    if (ll_volume.getVisibility() == LinearLayout.VISIBLE) {
                        ll_volume.startAnimation(fade_out);
                    }
                    ll_player_header_footer.setVisibility(RelativeLayout.GONE);
                    if (ll_brightness.getVisibility() == LinearLayout.VISIBLE) {
                        ll_brightness.setVisibility(View.GONE);
                    }
                    if (ll_pause_play.getVisibility() == LinearLayout.VISIBLE) {
                        ll_pause_play.setVisibility(View.GONE);
                    }
                    if (ll_volume.getVisibility() == LinearLayout.VISIBLE) {
                        ll_volume.setVisibility(View.GONE);
                    }
                    if (ll_click_to_play.getVisibility() == View.VISIBLE) {
                        if (ll_toolbar != null) {
                            ll_toolbar.setVisibility(View.VISIBLE);
                        }
                        smallScreenVideoLayoutForTv();
                    }

                } else {
                    if (ll_toolbar != null) {
                        ll_toolbar.setVisibility(View.VISIBLE);
                    }
                    smallScreenVideoLayoutForTv();
                }
                return;
            }
        } catch (Exception ex) {
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Checks the orientation of the screen
        adjustFullScreen(newConfig);
    }

    /**
     * The system can clear UI visibility flags while the window has no focus, so they are
     * reapplied each time focus returns.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            adjustFullScreen(getResources().getConfiguration());
        }
    }

    /**
     * Landscape hides the status and navigation bars in sticky immersive mode and lets the video
     * ignore its aspect bounds. Portrait keeps the bars and keeps the bounds.
     */
    private void adjustFullScreen(Configuration config) {
        final View decorView = getWindow().getDecorView();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            mVideoView.setAdjustViewBounds(false);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            mVideoView.setAdjustViewBounds(true);
        }

    }

    public void fullScreenVideoLayout() {
        if(rl_nst_player_sky_layout != null){
            rl_nst_player_sky_layout.setPadding(0, 0, 0, 0);
        }
        // Set before showHeaderFooter and the auto-hide, so both run in full-screen mode. The
        // external-player branch sets it back to false.
        fullScreen = true;
        stopHeaderFooterRunnable();

        showHeaderFooter();
        // 5000 ms: the header and footer hide after five seconds unless something cancels the
        // runnable.
        autoHideAfterFewSeconds(5000);

        String livePlayerAppName = SharepreferenceDBHandler.getLivePlayerAppName(context);
        //ExternalPlayer exists in phone or not
        if (!SharepreferenceDBHandler.getLivePlayerPkgName(context).equals("default")) {
            if (!new ExternalPlayerDataBase(context).CheckPlayerExistense(livePlayerAppName)) {
                SharepreferenceDBHandler.setLivePlayer("default", "default", context);
            }
        }

        String livePlayerPkgName = SharepreferenceDBHandler.getLivePlayerPkgName(context);
        // An external player is used only for non-stalker_api apps with a saved package other than
        // "default"; stalker_api always stays in the built-in player.
        if (!SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")
                && livePlayerPkgName != null && !livePlayerPkgName.equalsIgnoreCase("default")) { // External player is selected
            // The built-in player is released before handing off, so only the external app plays
            // the stream.
            release();
            externalPlayerSelected = true;
            // Mode 0 is MODE_PRIVATE.
            loginPreferencesSharedPref_currently_playing_video_position = getSharedPreferences("currentlyPlayingVideoPosition", 0);
            // The last played position comes from the "currentlyPlayingVideoPosition" preference
            // and defaults to 0 when it was never saved.
            int currentlyPlayingVideoPosition = loginPreferencesSharedPref_currently_playing_video_position.getInt("currentlyPlayingVideoPosition", 0);
            ArrayList<LiveStreamsDBModel> streamsDBModels = leftSideChannelsAdapter.getFilteredData();
            opened_vlc_id = currentlyPlayingVideoPosition;
            // if there is channel available then update
            if (streamsDBModels != null && streamsDBModels.size() > 0 && opened_vlc_id < streamsDBModels.size()) {
                streamID = Utils.parseIntZero(streamsDBModels.get(opened_vlc_id).getStreamId());
                m3uVideoURL = streamsDBModels.get(opened_vlc_id).getUrl();
            } else {
                // not available then take from original data
                if (liveListDetailAvailableChannelsLeftSideChannels != null && liveListDetailAvailableChannelsLeftSideChannels.size() > 0 && opened_vlc_id < liveListDetailAvailableChannelsLeftSideChannels.size()) {
                    streamID = Utils.parseIntZero(liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getStreamId());
                    m3uVideoURL = liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getUrl();
                    String liveStreamName = liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getName();
                }
            }
            finalStreamID = streamID;
            finalM3uVideoURL = m3uVideoURL;
            // The activity leaves full screen here because playback moves to another app.
            fullScreen = false;
            if (mVideoView != null) {
                mVideoView.fullScreenValue(false);
            }
            // m3u entries carry their own URL; other app types rebuild it from streamID and
            // allowedFormat.
            if (currentAPPType.equals("m3u")) {
                if (rq) {
                    String livePlayerAppName1 = SharepreferenceDBHandler.getLivePlayerAppName(context);
                    Intent intent = new Intent(context, PlayExternalPlayerActivity.class);
                    intent.putExtra("url", finalM3uVideoURL);
                    intent.putExtra("packagename", livePlayerPkgName);
                    intent.putExtra("app_name", livePlayerAppName1);
                    context.startActivity(intent);
                }
            } else {
                // A streamID of -1 means no channel is known, so nothing is launched.
                if (streamID != -1 && rq) {
                    String urlLive = Utils.getUrlLive(context, streamID, allowedFormat, "live");
                    String livePlayerAppName1 = SharepreferenceDBHandler.getLivePlayerAppName(context);
                    Intent intent = new Intent(context, PlayExternalPlayerActivity.class);
                    intent.putExtra("url", urlLive);
                    intent.putExtra("packagename", livePlayerPkgName);
                    intent.putExtra("app_name", livePlayerAppName1);
                    context.startActivity(intent);
                }
            }

        } else if (AppConst.SETPLAYERLISTENER) {
            if (null != ll_toolbar)
                ll_toolbar.setVisibility(View.GONE);
            // Clearing the click listener stops taps on the video box from re-running the
            // small-screen handling while in full screen.
            findViewById(R.id.app_video_box).setOnClickListener(null);
            ll_layout_to_hide4.setVisibility(View.GONE);
            rl_layout_to_hide5.setVisibility(View.GONE);
            rl_layout_to_hide_6.setVisibility(View.GONE);

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) rl_video_box.getLayoutParams();
            // -1 is MATCH_PARENT, so the video box fills its parent in full screen.
            layoutParams1.width = -1;
            layoutParams1.height = -1;
            rl_video_box.setLayoutParams(layoutParams1);

            DisplayMetrics metrics1 = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics1);

            // Focus goes to whichever of pause or play is showing, so remote key input lands on
            // the active control.
            if (mVideoView != null && mVideoView.isPlaying()) {
                vlcpauseButton.requestFocus();
            } else {
                vlcplayButton.requestFocus();
            }

        }


    }

}
