package com.quanotec.toptvvbox.view.ijkplayer.activities;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.LiveStreamsDBModel;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.view.inbuiltsmartersplayer.VideoInfo;
import com.quanotec.toptvvbox.view.interfaces.LoginStalkerInterface;
import com.quanotec.toptvvbox.view.interfaces.PlayerStalkerInterface;
import java.util.ArrayList;
import java.util.Iterator;
import org.json.JSONObject;

/**
 * Player screen whose click handler covers the issue-report panel, play/pause, aspect ratio, the
 * channel list, multi-screen launch and channel zapping. Every case returns except multi-screen,
 * which breaks to reach the playback block after the switch.
 */
public class NSTIJKPlayerSkyTvActivity extends AppCompatActivity implements SurfaceHolder.Callback, View.OnClickListener,
        NavigationView.OnNavigationItemSelectedListener,FileChooserDialog.FileCallback, PlayerStalkerInterface , LoginStalkerInterface,
        CompoundButton.OnCheckedChangeListener{

    public Context context;
    public LinearLayout app_video_box;
    /**
     * Channels indexed by the player's current window index when zapping. Entries are only read
     * after a size and bounds check.
     */
    private ArrayList<LiveStreamsDBModel> liveListDetailAvailablePlayedChannelList;
    /**
     * Compared against ".ts" and ".m3u8" to pick a key from the one-stream URL JSON, and passed to
     * Utils.getUrlLive for numeric stream IDs.
     */
    public String allowedFormat;
    /**
     * Compared against "m3u" and "onestream_api". Inside the zap handlers a local variable of the
     * same name shadows it.
     */
    private String currentAPPType;
    private ImageView channelLogo;
    /**
     * Cleared on every zap, so nothing queued before the switch runs after it.
     */
    Handler handlerShowEPG;

    public Animation fade_out;
    @BindView(R.id.another_parent_txt_container)
    LinearLayout another_parent_txt_container;
    @BindView(R.id.another_issue_child_container)
    RelativeLayout another_issue_child_container;
    @BindView(R.id.audio_parent_txt_container)
    LinearLayout audio_parent_txt_container;
    @BindView(R.id.audio_video_child_container)
    RelativeLayout audio_video_child_container;
    @BindView(R.id.buffer_parent_txt_container)
    LinearLayout buffer_parent_txt_container;
    @BindView(R.id.copyright_txt_container)
    LinearLayout copyright_txt_container;
    @BindView(R.id.buffer_loader_child_container)
    RelativeLayout buffer_loader_child_container;
    @BindView(R.id.ll_back_click)
    LinearLayout ll_back_click;
    @BindView(R.id.ll_audio_subtitle_settings_click)
    LinearLayout ll_audio_subtitle_settings_click;
    @BindView(R.id.ll_previous_channel)
    LinearLayout ll_previous_channel;
    @BindView(R.id.ll_next_channel)
    LinearLayout ll_next_channel;
    @BindView(R.id.ll_crop)
    LinearLayout ll_crop;
    @BindView(R.id.ll_client_feedback)
    LinearLayout ll_client_feedback;
    @BindView(R.id.et_search_left_side)
    EditText et_search_left_side;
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
    @BindView(R.id.copyRight_child_container)
    RelativeLayout copyRight_child_container;
    @BindView(R.id.feedback_edittext)
    EditText feedback_edittext;
    @BindView(R.id.Client_report_childContainer)
    LinearLayout Client_report_childContainer;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.iv_pause)
    ImageView iv_pause;
    @BindView(R.id.ll_multi_screen)
    LinearLayout ll_multi_screen;

    @BindView(R.id.ll_channels_list)
    LinearLayout ll_channels_list;
    @BindView(R.id.iv_audio_subtitle_track)
    ImageView iv_audio_subtitle_track;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_client_report)
    ImageView iv_client_report;
    @BindView(R.id.iv_back_episodes)
    ImageView iv_back_episodes;
    @BindView(R.id.iv_back_settings)
    ImageView iv_back_settings;
    @BindView(R.id.anotherissue)
    TextView anotherissue;
    @BindView(R.id.anotherissue_subtext)
    TextView anotherissue_subtext;
    @BindView(R.id.audiovideo)
    TextView audiovideo;
    @BindView(R.id.audiovideo_subtext)
    TextView audiovideo_subtext;
    @BindView(R.id.buffer)
    TextView buffer;
    @BindView(R.id.buffer_subtext)
    TextView buffer_subtext;
    @BindView(R.id.flagcontainer_one)
    LinearLayout flagcontainer_one;
    /**
     * Stores the currently playing channel's ID and URL.
     */
    private SharedPreferences.Editor loginPrefsEditor;
    /**
     * Cleared on every zap together with the video and subtitle editors.
     */
    private SharedPreferences.Editor loginPrefsEditorAudio;
    private SharedPreferences.Editor loginPrefsEditorSubtitle;
    /**
     * Stores the list index of the playing channel.
     */
    private SharedPreferences.Editor loginPrefsEditorPosition;
    /**
     * Holds the delayed start of the newly selected channel. Each zap removes every pending
     * callback first, so only the most recent press actually starts a stream.
     */
    Handler handler;
    /**
     * Debounces the channel-list refresh after zapping. Each zap cancels the pending post and
     * schedules a new one 5000 ms later, so a burst of presses refreshes the list only once, after
     * the last press.
     */
    Handler handlerChannelsAdapterSet;

    /**
     * Dispatches clicks by view ID. Unknown IDs return without doing anything.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.ll_back_click:
            case R.id.iv_back:
                onBackPressed();
                onBackPressed();
                return;
            // Each report category shows the report panel with only its own child container
            // visible. It also records the title and subtitle text that will accompany the report.
            case R.id.another_parent_txt_container:
                reportTitle = anotherissue.getText().toString();
                reportSubtitle = anotherissue_subtext.getText().toString();
                Client_report_childContainer.setVisibility(View.VISIBLE);
                buffer_loader_child_container.setVisibility(View.GONE);
                subtitle_captions_child_container.setVisibility(View.GONE);
                audio_video_child_container.setVisibility(View.GONE);
                copyRight_child_container.setVisibility(View.GONE);
                another_issue_child_container.setVisibility(View.VISIBLE);
                feedback_edittext.setVisibility(View.VISIBLE);
                txt_client_report_submit.setText(getResources().getString(R.string.submit_));
                return;
            case R.id.copyright_txt_container:
                Client_report_childContainer.setVisibility(View.VISIBLE);
                buffer_loader_child_container.setVisibility(View.GONE);
                subtitle_captions_child_container.setVisibility(View.GONE);
                audio_video_child_container.setVisibility(View.GONE);
                another_issue_child_container.setVisibility(View.GONE);
                copyRight_child_container.setVisibility(View.VISIBLE);
                feedback_edittext.setVisibility(View.INVISIBLE);
                copyright_txt_container.setVisibility(View.VISIBLE);
                txt_client_report_submit.setText(getResources().getString(R.string.copyright_button));

                return;
            case R.id.audio_parent_txt_container:
                reportTitle = audiovideo.getText().toString();
                reportSubtitle = audiovideo_subtext.getText().toString();
                Client_report_childContainer.setVisibility(View.VISIBLE);
                buffer_loader_child_container.setVisibility(View.GONE);
                subtitle_captions_child_container.setVisibility(View.GONE);
                copyRight_child_container.setVisibility(View.GONE);
                audio_video_child_container.setVisibility(View.VISIBLE);
                feedback_edittext.setVisibility(View.VISIBLE);
                another_issue_child_container.setVisibility(View.GONE);
                txt_client_report_submit.setText(getResources().getString(R.string.submit_));
                return;
            case R.id.buffer_parent_txt_container:
                reportTitle = buffer.getText().toString();
                reportSubtitle =  buffer_subtext.getText().toString();
                Client_report_childContainer.setVisibility(View.VISIBLE);
                buffer_loader_child_container.setVisibility(View.VISIBLE);
                subtitle_captions_child_container.setVisibility(View.GONE);
                audio_video_child_container.setVisibility(View.GONE);
                copyRight_child_container.setVisibility(View.GONE);
                feedback_edittext.setVisibility(View.VISIBLE);
                another_issue_child_container.setVisibility(View.GONE);
                txt_client_report_submit.setText(getResources().getString(R.string.submit_));
                return;
            case R.id.subtitle_parent_txt_container:
                reportTitle = subtitle.getText().toString();
                reportSubtitle = subtitle_subtext.getText().toString();
                Client_report_childContainer.setVisibility(View.VISIBLE);
                buffer_loader_child_container.setVisibility(View.GONE);
                copyRight_child_container.setVisibility(View.GONE);
                subtitle_captions_child_container.setVisibility(View.VISIBLE);
                feedback_edittext.setVisibility(View.VISIBLE);
                audio_video_child_container.setVisibility(View.GONE);
                another_issue_child_container.setVisibility(View.GONE);
                txt_client_report_submit.setText(getResources().getString(R.string.submit_));
                return;
            case R.id.ll_audio_subtitle_settings_click:
            case R.id.iv_audio_subtitle_track:
                stopHeaderFooterRunnable();
                hideHeaderFooter();
                showSettingsBox();
                return;
            case R.id.iv_back_settings:
                onBackPressed();
                return;
            case R.id.txt_client_report_submit:
                if (copyRight_child_container.getVisibility() == View.VISIBLE) {
                    try {
                        Intent viewIntent =
                                new Intent("android.intent.action.VIEW",
                                        Uri.parse(getResources().getString(R.string.copyright_button_link)));
                        startActivity(viewIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(this, "No application can handle this request."
                                + " Please install a webbrowser", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                    // The panel closes whether or not the link opened.
                    rl_client_feedback.setVisibility(View.GONE);
                } else {

                    // The feedback text is captured before the emptiness check below.
                    feedbacktextReport = feedback_edittext.getText().toString();

                    checkCheckBoxTicked();

                    // A report needs at least one ticked box or some feedback text. Otherwise a
                    // toast is shown, nothing is sent and the form is left as it was.
                    if (checkbox_audio_child_first.isChecked() || checkbox_audio_child_second.isChecked()
                            || checkbox_audio_child_third.isChecked() || checkbox_audio_child_forth.isChecked()
                            || checkbox_audio_child_fifth.isChecked() || checkbox_another_child_first.isChecked()
                            || checkbox_another_child_second.isChecked() || checkbox_another_child_third.isChecked()
                            || checkbox_another_child_forth.isChecked() || checkbox_subtitle_child_first.isChecked()
                            || checkbox_subtitle_child_second.isChecked()
                            || checkbox_subtitle_child_third.isChecked() || checkbox_subtitle_child_forth.isChecked()
                            || feedback_edittext.length() > 0) {

                    } else {
                        Toast.makeText(context,"Please Add Report",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The form is reset only after the report call, so nothing is cleared before
                    // it is sent.
                    HitApiForClientReport();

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

                    // Closes only if the panel is showing. Visibility is set to GONE before the
                    // fade-out starts.
                    if (rl_client_feedback != null && rl_client_feedback.getVisibility() == View.VISIBLE) {
                        rl_client_feedback.setVisibility(View.GONE);
                        Client_report_childContainer.setVisibility(View.GONE);
                        Client_report_childContainer.startAnimation(fade_out);
                        rl_client_feedback.startAnimation(fade_out);
                    }
                }

                return;
            case R.id.ll_client_feedback:
            case R.id.iv_client_report:
                stopHeaderFooterRunnable();
                hideHeaderFooter();
                // Opens only from the GONE state, so pressing again while the panel is open keeps
                // the current input.
                if (rl_client_feedback.getVisibility() == View.GONE) {
                    rl_client_feedback.startAnimation(settingsBoxFadeIn);
                    rl_client_feedback.setVisibility(View.VISIBLE);
                    buffer_parent_txt_container.requestFocus();
                    // Requested after the buffer container, so this view ends up focused if it can
                    // take focus.
                    flagcontainer_one.requestFocus();
                    // Every opening starts with all boxes unticked and the text empty.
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
                }

                return;
            case R.id.iv_back_episodes:
                onBackPressed();
                return;
            // Opens the channel list from the player. The zap refresh calls the same method with
            // "" and false.
            case R.id.ll_channels_list:
                stopHeaderFooterRunnable();
                hideHeaderFooter();
                showCurrentSeasonEpisodes("player",true);
                return;
            case R.id.iv_pause:
                try {
                    // On TV the newly shown play button takes focus, so the same key can resume
                    // playback. The mobile path leaves focus unchanged.
                    if(screenType.equals("tv")){
                        stopHeaderFooterRunnable();
                        showHeaderFooter();
                        mVideoView.pause();
                        iv_pause.setVisibility(View.GONE);
                        iv_play.setVisibility(View.VISIBLE);
                        iv_play.requestFocus();
                    }else{
                        stopHeaderFooterRunnable();
                        showHeaderFooterMobile();
                        mVideoView.pause();
                        iv_pause.setVisibility(View.GONE);
                        iv_play.setVisibility(View.VISIBLE);

                    }

                }catch (Exception e){
                    Log.e("NSTIJPLAYERACTIVTY",   "exection "+e);

                }
                return;
            // Errors while switching to full screen are logged and otherwise ignored.
            case R.id.app_video_box:try {
                        fullScreenVideoLayout();
            }catch (Exception e){
                Log.e("NSTIJPLAYER",   "exection "+e.getMessage());
            }
            return;
            case R.id.iv_play:

                if(screenType.equals("tv")){
                  // Starts only once the player reports it is prepared. Otherwise the play button
                  // stays visible and the controls are kept up with 5000 instead of 1000.
                  if( mVideoView.getPlayerIsPrepared()){
                      stopHeaderFooterRunnable();
                      showHeaderFooter();
                      autoHideAfterFewSeconds(1000);
                      mVideoView.start();
                      iv_play.setVisibility(View.GONE);
                      iv_pause.setVisibility(View.VISIBLE);
                      iv_pause.requestFocus();
                  }else{
                      stopHeaderFooterRunnable();
                      showHeaderFooter();
                      autoHideAfterFewSeconds(5000);
                      iv_play.setVisibility(View.VISIBLE);
                      iv_play.requestFocus();
                  }
                }else{
                    if( mVideoView.getPlayerIsPrepared()){
                        stopHeaderFooterRunnable();
                        showHeaderFooterMobile();
                        autoHideAfterFewSecondsMobile(1000);
                        mVideoView.start();
                        iv_play.setVisibility(View.GONE);
                        iv_pause.setVisibility(View.VISIBLE);

                    }else{
                        stopHeaderFooterRunnable();
                        showHeaderFooterMobile();
                        autoHideAfterFewSecondsMobile(5000);
                        iv_play.setVisibility(View.VISIBLE);
                    }

                }

                return;
            case R.id.ll_crop:
                stopHeaderFooterRunnable();
                autoHideAfterFewSeconds(5000);
                // The hide timer is restarted even when there is no player to toggle.
                if (mVideoView != null) {
                    mVideoView.toggleAspectRatio();
                }
                return;

            case R.id.rl_search_cat:
                et_search_left_side.requestFocus();
                return;

            case R.id.ll_multi_screen:
                // The flag is set even when no channel is found and nothing gets launched.
                multiscreenClicked=true;
                if(!no_channel_found){
                    // This case breaks instead of returning, so after the launch logic the
                    // play/pause block that follows the switch also runs. release() comes before
                    // any multi-screen activity is started.
                    release();
                    // Routing by account type. Non-stalker types launch either by M3U URL or by
                    // numeric stream ID. The else chain below, which also covers "onestream_api",
                    // is taken for stalker accounts.
                    if(!SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")){
                        multiscreenClicked=true;
                        if(!no_channel_found){
                            release();
                            if (currentAPPType.equals("m3u")) {
                                if(channelKeysEnabled){
                                    Intent  intent = new Intent(context, NSTIJKPlayerMultiActivity.class);
                                    intent.putExtra("url", currentProgramM3UURL);
                                    VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(currentProgramM3UURL);
                                    intent.putExtra("CHANNEL_NUM", firstplayedChannelNumber);
                                    context.startActivity(intent);
                                }
                            }else if(currentProgramStreamID!=-1)
                            {
                                if(channelKeysEnabled){
                                    String url = Utils.getUrlLive(context, currentProgramStreamID, allowedFormat, "live");
                                    VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(String.valueOf(((currentProgramStreamID))));
                                    Intent  intent = new Intent(context, NSTIJKPlayerMultiActivity.class);
                                    intent.putExtra("url", url);
                                    intent.putExtra("CHANNEL_NUM", firstplayedChannelNumber);
                                    context.startActivity(intent);
                                }
                            }
                        }
                    }else  if (currentAPPType.equals("m3u")) {
                        if(channelKeysEnabled){
                            Intent  intent = new Intent(context, NSTIJKPlayerMultiActivity.class);
                            intent.putExtra("url", currentProgramM3UURL);
                            VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(currentProgramM3UURL);
                            intent.putExtra("CHANNEL_NUM", firstplayedChannelNumber);
                            context.startActivity(intent);

                        }
                    }else if (currentAPPType.equals("onestream_api")) {
                        if(channelKeysEnabled){
                            String url="";
                            try {
                                // m3uVideoURL holds a JSON object whose keys name stream formats.
                                // If parsing fails or a key lookup throws, url stays empty and the
                                // multi-screen activity is still started with it.
                                JSONObject videoUrls = new JSONObject(m3uVideoURL);
                                String originalUrl = "";
                                // A ".ts" preference picks the "ts" key when present, and ".m3u8"
                                // picks "m3u8". Any other allowedFormat leaves url empty.
                                if (allowedFormat != null && !allowedFormat.isEmpty() && allowedFormat.equals(".ts")) {
                                    Iterator<String> iter = videoUrls.keys();
                                    while (iter.hasNext()) {
                                        String key = iter.next();
                                        if (key.equals("ts")) {
                                            originalUrl = "ts";
                                            break;
                                        }
                                    }
                                    if (originalUrl.equals("")) {
                                        while (iter.hasNext()) {
                                            String key = iter.next();
                                            if (key.equals("m3u8")) {
                                                originalUrl = "m3u8";
                                                break;
                                            }
                                        }
                                    }
                                    url = videoUrls.getString(originalUrl);
                                }
                                if (allowedFormat != null && !allowedFormat.isEmpty() && allowedFormat.equals(".m3u8")) {
                                    Iterator<String> iter = videoUrls.keys();
                                    while (iter.hasNext()) {
                                        String key = iter.next();
                                        if (key.equals("m3u8")) {
                                            originalUrl = "m3u8";
                                            break;
                                        }
                                    }
                                    if (originalUrl.equals("")) {
                                        while (iter.hasNext()) {
                                            String key = iter.next();
                                            if (key.equals("ts")) {
                                                originalUrl = "ts";
                                                break;
                                            }

                                        }
                                    }
                                    url = videoUrls.getString(originalUrl);
                                }
                            }catch (Exception e){

                            }

                            // For one-stream accounts the string one-stream ID is recorded, not a
                            // URL or a numeric ID.
                            VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(currentProgramOneStreamID);

                            Intent  intent = new Intent(context, NSTIJKPlayerMultiActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("CHANNEL_NUM", firstplayedChannelNumber);
                            context.startActivity(intent);

                        }
                    }
                    else if(currentProgramStreamID!=-1)
                    {
                        if(channelKeysEnabled){
                            String url = Utils.getUrlLive(context, currentProgramStreamID, allowedFormat, "live");
                            VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(String.valueOf(((currentProgramStreamID))));
                            Intent  intent = new Intent(context, NSTIJKPlayerMultiActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("CHANNEL_NUM", firstplayedChannelNumber);
                            context.startActivity(intent);
                        }
                    }
                }
                break;

            case R.id.ll_previous_channel:
                try {
                // An EPG update still running for the channel being left is cancelled before
                // zapping.
                if(AsyncTaskUpdateEPG!=null&&AsyncTaskUpdateEPG.getStatus().equals(AsyncTask.Status.RUNNING))
                {
                    AsyncTaskUpdateEPG.cancel(true);
                }
                // Stays false from the press until the delayed refresh runs. Every further press
                // pushes that moment back another 5000 ms.
                adapterSynced=false;

                handlerChannelsAdapterSet.removeCallbacksAndMessages(null);
                handlerChannelsAdapterSet.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        showCurrentSeasonEpisodes("",false);
                        adapterSynced=true;
                    }
                }, 5000);
                stopHeaderFooterRunnable();
                showHeaderFooterMobile();
                autoHideAfterFewSeconds(5000);
                if (mVideoView != null) {
                    // Drops any start still pending from an earlier press.
                    handler.removeCallbacksAndMessages(null);
                    previous();
                    channelZapped=true;


                    // Must be read after previous() has run, because the index is the window the
                    // player just moved to. Reading it before would load the details of the
                    // channel being left.
                    final int indexPrev = mVideoView.getCurrentWindowIndex();

                    // Requires a list of at least two channels and an index in 0..size-1.
                    // Otherwise only the player move and the timers above take effect, and the
                    // title, logo and saved state stay on the old channel.
                    if(liveListDetailAvailablePlayedChannelList!=null && liveListDetailAvailablePlayedChannelList.size()>1 && indexPrev<=liveListDetailAvailablePlayedChannelList.size()-1 && indexPrev>-1) {
                        final String videoTitle = liveListDetailAvailablePlayedChannelList.get(indexPrev).getName();
                        String videoNum=liveListDetailAvailablePlayedChannelList.get(indexPrev).getNum();
                        // Kept current so a later multi-screen launch passes this channel's number
                        // as CHANNEL_NUM.
                        firstplayedChannelNumber= Utils.parseIntZero(liveListDetailAvailablePlayedChannelList.get(indexPrev).getNum());
                        // Chained assignment that also updates currentProgramM3UURL. The m3u
                        // multi-screen launch and the recently-watched record then use the new
                        // channel's URL.
                        final String videoUrl = currentProgramM3UURL=liveListDetailAvailablePlayedChannelList.get(indexPrev).getUrl();
                        String streamIcon = liveListDetailAvailablePlayedChannelList.get(indexPrev).getStreamIcon();
                        section_category=liveListDetailAvailablePlayedChannelList.get(indexPrev).getCategoryId();
                        stream_name = liveListDetailAvailablePlayedChannelList.get(indexPrev).getName();
                        try {
                            // A blank icon goes straight to the placeholder, and any exception
                            // while loading also falls back to it. Icons are resized to 80 by 55.
                            if (streamIcon != null && !streamIcon.equals("") && !streamIcon.isEmpty()) {


                                Picasso.with(context)
                                        .load(streamIcon)             // thumbnail url goes here
                                        .placeholder(R.drawable.logo_placeholder_white)
                                        .error(R.drawable.logo_placeholder_white)
                                        .resize(80, 55)
                                        .into(channelLogo);
                            } else {
                                channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_placeholder_white));


                            }
                        }catch (Exception e){
                            channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_placeholder_white));

                        }

                        mVideoView.setTitle(videoNum+" - "+videoTitle);
                        opened_vlc_id = indexPrev;

                        // Saved audio, video and subtitle choices are wiped on every zap, so they
                        // don't carry over to the new channel.
                        loginPrefsEditorAudio.clear();
                        loginPrefsEditorAudio.apply();
                        loginPrefsEditorVideo.clear();
                        loginPrefsEditorVideo.apply();
                        loginPrefsEditorSubtitle.clear();
                        loginPrefsEditorSubtitle.apply();
                        // The new stream is only opened when channel keys are enabled. The ID,
                        // recently-watched and preference bookkeeping below runs either way.
                        if(channelKeysEnabled){

                            // Stalker accounts wait 1000 ms instead of 200 before opening the
                            // channel. The link request carries the "zappingLeft" tag plus index,
                            // title and URL, so the stalker response can finish this same zap.
                            int delay=200;
                            String currentAPPType= SharepreferenceDBHandler.getCurrentAPPType(context);
                            if(currentAPPType.equals("stalker_api")){
                                delay=1000;
                            }
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The app type is read again when the runnable runs, not when
                                    // it was posted.
                                    if(SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                                        Utils.showProgressDialog(context);
                                        String token = SharepreferenceDBHandler.getStalkerToken(context);
                                        String mac=SharepreferenceDBHandler.getLoggedInMacAddress(context);
                                        String pbCmd=liveListDetailAvailablePlayedChannelList.get(indexPrev).getCmd();
                                        try {
                                            playerPresenterStalker.stalkerCreatePlayerLink(mac,token,pbCmd,"",null,"itv",0,0,"","","","","","zappingLeft",indexPrev,videoTitle,videoUrl);

                                        }catch (Exception e){

                                        }
                                    }else{
                                        zappingLeft(indexPrev,videoTitle,videoUrl);
                                    }

                                }
                            }, delay);


                        }
                        handlerShowEPG.removeCallbacksAndMessages(null);
                        // -1 marks a missing numeric ID and blocks the stream-ID multi-screen
                        // launch.
                        currentProgramStreamID=Utils.parseIntMinusOne( liveListDetailAvailablePlayedChannelList.get(indexPrev).getStreamId());
                        currentProgramOneStreamID=liveListDetailAvailablePlayedChannelList.get(indexPrev).getStreamIdOneStream();
                        if (currentAPPType.equals("m3u")) {
                            VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(currentProgramM3UURL);
                        }else if (currentAPPType.equals("onestream_api")) {
                            VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(currentProgramOneStreamID);
                        }else{
                            VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(String.valueOf(((currentProgramStreamID))));
                        }



                        // Persists the playing channel. One-stream accounts store their string ID,
                        // others store the numeric stream ID as text. The channel URL is stored
                        // for M3U use as well.
                        if(loginPrefsEditor!=null){
                            if (currentAPPType.equals("onestream_api")) {
                                loginPrefsEditor.putString("currentlyPlayingVideo", liveListDetailAvailablePlayedChannelList.get(indexPrev).getStreamIdOneStream());
                            }else{
                                loginPrefsEditor.putString("currentlyPlayingVideo", String.valueOf(((liveListDetailAvailablePlayedChannelList.get(indexPrev).getStreamId()))));
                            }
                        loginPrefsEditor.putString("LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U", liveListDetailAvailablePlayedChannelList.get(indexPrev).getUrl());
                        loginPrefsEditor.apply();
                        }

                        if( loginPrefsEditorPosition!=null){
                            // The list index is saved separately, under its own key.
                            loginPrefsEditorPosition.putInt("currentlyPlayingVideoPosition", indexPrev);
                            loginPrefsEditorPosition.apply();
                        }

                        // Only updated while it is non-zero. A zero value is left unchanged.
                        if(positionToSelectAfterJumping!=0){
                            positionToSelectAfterJumping=indexPrev;
                        }

                    }
                }
            }catch (Exception e){
                Log.e("NSTIJPLAYERskyACTIVTY",   "exection "+e);
            }
                return;

            // Same steps as the previous-channel case, but it moves with next(), reads the index
            // afterwards and tags a stalker request "zappingRight".
            case R.id.ll_next_channel:
                try {


                if(AsyncTaskUpdateEPG!=null&&AsyncTaskUpdateEPG.getStatus().equals(AsyncTask.Status.RUNNING))
                {
                    AsyncTaskUpdateEPG.cancel(true);
                }
                adapterSynced=false;

                    handlerChannelsAdapterSet.removeCallbacksAndMessages(null);
                    handlerChannelsAdapterSet.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            showCurrentSeasonEpisodes("",false);
                            adapterSynced=true;
                        }
                    }, 5000);
                stopHeaderFooterRunnable();
                showHeaderFooterMobile();
                autoHideAfterFewSeconds(5000);
                if (mVideoView != null) {
                    handler.removeCallbacksAndMessages(null);
                    channelZapped=true;
                    next();
                    // Read after next() so it points at the channel just moved to.
                    final int indexNext = mVideoView.getCurrentWindowIndex();
                    if(liveListDetailAvailablePlayedChannelList!=null && liveListDetailAvailablePlayedChannelList.size()>1 && indexNext<=liveListDetailAvailablePlayedChannelList.size()-1 && indexNext>-1) {
                        final String videoTitle = liveListDetailAvailablePlayedChannelList.get(indexNext).getName();
                        String videoNum=liveListDetailAvailablePlayedChannelList.get(indexNext).getNum();
                        firstplayedChannelNumber=Utils.parseIntZero(liveListDetailAvailablePlayedChannelList.get(indexNext).getNum());
                        final String videoUrl = currentProgramM3UURL=liveListDetailAvailablePlayedChannelList.get(indexNext).getUrl();
                        String streamIcon = liveListDetailAvailablePlayedChannelList.get(indexNext).getStreamIcon();
                        section_category=liveListDetailAvailablePlayedChannelList.get(indexNext).getCategoryId();
                        stream_name= liveListDetailAvailablePlayedChannelList.get(indexNext).getName();
                        try {
                            if (streamIcon != null && !streamIcon.equals("") && !streamIcon.isEmpty()) {


                                Picasso.with(context)
                                        .load(streamIcon)             // thumbnail url goes here
                                        .placeholder(R.drawable.logo_placeholder_white)
                                        .error(R.drawable.logo_placeholder_white)
                                        .resize(80, 55)
                                        .into(channelLogo);
                            } else {
                                channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_placeholder_white));

                            }
                        }catch (Exception e){

                            channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_placeholder_white));


                        }

                        mVideoView.setTitle(videoNum+" - "+videoTitle);
                        opened_vlc_id = indexNext;

                        loginPrefsEditorAudio.clear();
                        loginPrefsEditorAudio.apply();
                        loginPrefsEditorVideo.clear();
                        loginPrefsEditorVideo.apply();
                        loginPrefsEditorSubtitle.clear();
                        loginPrefsEditorSubtitle.apply();
                        if(channelKeysEnabled) {
                            int delay=200;
                            String currentAPPType= SharepreferenceDBHandler.getCurrentAPPType(context);
                            if(currentAPPType.equals("stalker_api")){
                                delay=1000;
                            }
                            // Stalker accounts again wait 1000 ms instead of 200 before the link
                            // request.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                                        Utils.showProgressDialog(context);
                                        String token = SharepreferenceDBHandler.getStalkerToken(context);
                                        String mac=SharepreferenceDBHandler.getLoggedInMacAddress(context);
                                        String pbCmd=liveListDetailAvailablePlayedChannelList.get(indexNext).getCmd();
                                        try {
                                            playerPresenterStalker.stalkerCreatePlayerLink(mac,token,pbCmd,"",null,"itv",0,0,"","","","","","zappingRight",indexNext,videoTitle,videoUrl);

                                        }catch (Exception e){

                                        }
                                    }else{
                                        zappingRight(indexNext,videoTitle,videoUrl);
                                    }

                                }
                            }, delay);

                        }

                        handlerShowEPG.removeCallbacksAndMessages(null);
                        currentProgramStreamID=Utils.parseIntMinusOne( liveListDetailAvailablePlayedChannelList.get(indexNext).getStreamId());

                        if (currentAPPType.equals("m3u")) {
                            VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(currentProgramM3UURL);
                        }else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")){
                            VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(String.valueOf(currentProgramOneStreamID));
                        }else{
                            VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(String.valueOf(((currentProgramStreamID))));

                        }


                        if(loginPrefsEditor!=null){
                            loginPrefsEditor.putString("currentlyPlayingVideo", String.valueOf(((liveListDetailAvailablePlayedChannelList.get(indexNext).getStreamId()))));
                            loginPrefsEditor.putString("LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U", liveListDetailAvailablePlayedChannelList.get(indexNext).getUrl());
                            loginPrefsEditor.apply();
                        }

                        if( loginPrefsEditorPosition!=null){
                            loginPrefsEditorPosition.putInt("currentlyPlayingVideoPosition", indexNext);
                            loginPrefsEditorPosition.apply();
                        }
                        if(positionToSelectAfterJumping!=0){
                            positionToSelectAfterJumping=indexNext;
                        }
                    }
                }
            }catch (Exception e){
                Log.e("NSTIJPLAYER",   "exection "+e);
            }
                return;

            default:
                return;
        }
        // Reached after the multi-screen click: resume playback or show the play control.
        if(screenType.equals("tv")){
            if(mVideoView.getPlayerIsPrepared()){
                stopHeaderFooterRunnable();
                showHeaderFooter();
                autoHideAfterFewSeconds(1000);
                mVideoView.start();
                iv_play.setVisibility(View.GONE);
                iv_pause.setVisibility(View.VISIBLE);
                iv_pause.requestFocus();
            }else{
                stopHeaderFooterRunnable();
                showHeaderFooter();
                autoHideAfterFewSeconds(5000);
                iv_play.setVisibility(View.VISIBLE);
                iv_play.requestFocus();
            }
        }else{
            if(mVideoView.getPlayerIsPrepared()){
                stopHeaderFooterRunnable();
                showHeaderFooterMobile();
                autoHideAfterFewSecondsMobile(1000);
                mVideoView.start();
                iv_play.setVisibility(View.GONE);
                iv_pause.setVisibility(View.VISIBLE);

            }else{
                stopHeaderFooterRunnable();
                showHeaderFooterMobile();
                autoHideAfterFewSecondsMobile(5000);
                iv_play.setVisibility(View.VISIBLE);

            }

        }

    }

}
