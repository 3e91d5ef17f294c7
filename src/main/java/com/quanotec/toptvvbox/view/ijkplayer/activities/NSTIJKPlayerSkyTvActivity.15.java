package com.quanotec.toptvvbox.view.ijkplayer.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.LiveStreamsDBModel;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.view.ijkplayer.widget.media.NSTIJKPlayerSkyTv;
import com.quanotec.toptvvbox.view.inbuiltsmartersplayer.VideoInfo;
import com.quanotec.toptvvbox.view.interfaces.LoginStalkerInterface;
import com.quanotec.toptvvbox.view.interfaces.PlayerStalkerInterface;
import java.util.ArrayList;
import java.util.Iterator;
import org.json.JSONObject;

public class NSTIJKPlayerSkyTvActivity extends AppCompatActivity implements  SurfaceHolder.Callback, View.OnClickListener,
        NavigationView.OnNavigationItemSelectedListener, FileChooserDialog.FileCallback, PlayerStalkerInterface, LoginStalkerInterface, CompoundButton.OnCheckedChangeListener{

    /**
     * Static, so the value is shared by every instance of this activity.
     */
    public static boolean fullScreen = false;
    public Activity activity;
    public String mFilePath;
    TextView app_channel_jumping_text;
    public Context context;
    public String allowedFormat;
    public String url;
    public boolean channelZapped;
    public boolean channelJumping;
    public int currentProgramStreamID;
    public String currentProgramOneStreamID;
    public String currentProgramM3UURL;

    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.iv_pause)
    ImageView iv_pause;

    @BindView(R.id.ll_player_header_footer)
    LinearLayout ll_player_header_footer;
    String catID, catName;
    boolean no_channel_found;
    /**
     * Holds the digits typed so far for a channel jump. It is emptied when the jump runs.
     */
    StringBuilder jumpToChannel;
    String currentEpgChannelID, currentChannelLogo;

    private String currentAPPType, choosedCatFromLeftList, from_radio;

    @BindView(R.id.rl_episodes_box_player)
    RelativeLayout rl_episodes_box_player;

    @BindView(R.id.rl_client_feedback)
    RelativeLayout rl_client_feedback;
    @BindView(R.id.rl_settings_box)
    RelativeLayout rl_settings_box;
    /**
     * rq gates starting playback on a channel jump. adapterSynced is false while a delayed list
     * refresh is pending.
     */
    private Boolean rq, adapterSynced;

    private NSTIJKPlayerSkyTv mVideoView;
    private ArrayList<LiveStreamsDBModel> liveListDetailAvailableChannels;
    private int currentCategoryIndex;
    private ArrayList<String> listPassword;
    private SharedPreferences.Editor loginPrefsEditor;

    Handler handlerUpdateEPGData, handlerShowEPG, handlerJumpChannel, handlerChannelsAdapterSet;
    LiveStreamDBHandler liveStreamDBHandler;
    private AsyncTask AsyncTaskUpdateEPG;
    private ImageView channelLogo;
    LinearLayout ll_channel_jumping;
    String channelNumJumping;
    Menu menuSelect;
    private int firstplayedChannelNumber;
    private String firstplayedCatNumber;




    /**
     * Handles remote control and keyboard keys released in the player: arrow navigation, numeric
     * channel jumps, play/pause and the menu key.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                stopHeaderFooterRunnable();
                autoHideAfterFewSeconds(5000);
                // Each arrow key restarts the five-second auto-hide of the header and footer.
                // While the feedback box is shown, nothing else happens.
                if (rl_client_feedback.getVisibility() == View.VISIBLE) {
                    break;
                }
                // Left opens the episode box only in full screen, and only when the header, footer
                // and episode box are all hidden.
                if (fullScreen && ll_player_header_footer.getVisibility() == View.GONE && rl_episodes_box_player.getVisibility() == View.GONE) {
                    showCurrentSeasonEpisodes("player", true);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                stopHeaderFooterRunnable();
                autoHideAfterFewSeconds(5000);
                if (rl_client_feedback.getVisibility() == View.VISIBLE) {
                    break;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                stopHeaderFooterRunnable();
                autoHideAfterFewSeconds(5000);
                if (rl_client_feedback.getVisibility() == View.VISIBLE) {
                    break;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                stopHeaderFooterRunnable();
                autoHideAfterFewSeconds(5000);
                if (rl_client_feedback.getVisibility() == View.VISIBLE) {
                    break;
                }
                break;
            case KeyEvent.KEYCODE_0:
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_9:
                // Number entry is only accepted in full screen, and never for the stalker_api app
                // type.
                if (fullScreen && !SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                    // Cancelling the pending jump restarts the three-second window on every digit,
                    // so digits typed in quick succession build one number: pressing 1 then 2
                    // within three seconds jumps to channel 12.
                    handlerJumpChannel.removeCallbacksAndMessages(null);
                    if (keyCode == KeyEvent.KEYCODE_0) {
                        jumpToChannel.append(0);
                    } else if (keyCode == KeyEvent.KEYCODE_1) {
                        jumpToChannel.append(1);
                    } else if (keyCode == KeyEvent.KEYCODE_2) {
                        jumpToChannel.append(2);
                    } else if (keyCode == KeyEvent.KEYCODE_3) {
                        jumpToChannel.append(3);
                    } else if (keyCode == KeyEvent.KEYCODE_4) {
                        jumpToChannel.append(4);
                    } else if (keyCode == KeyEvent.KEYCODE_5) {
                        jumpToChannel.append(5);
                    } else if (keyCode == KeyEvent.KEYCODE_6) {
                        jumpToChannel.append(6);
                    } else if (keyCode == KeyEvent.KEYCODE_7) {
                        jumpToChannel.append(7);
                    } else if (keyCode == KeyEvent.KEYCODE_8) {
                        jumpToChannel.append(8);
                    } else if (keyCode == KeyEvent.KEYCODE_9) {
                        jumpToChannel.append(9);
                    }
                    app_channel_jumping_text.setText(jumpToChannel.toString());
                    ll_channel_jumping.setVisibility(View.VISIBLE);

                    // Jump to the typed channel number once no further digit arrives for three seconds
                    handlerJumpChannel.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            channelNumJumping = jumpToChannel.toString();
                            app_channel_jumping_text.setText("");
                            ll_channel_jumping.setVisibility(View.GONE);

                            ArrayList<LiveStreamsDBModel> listLive;
                            if (from_radio.equals("true"))
                                listLive = liveStreamDBHandler.getChannelDetails(channelNumJumping, "radio_streams");
                            else
                                listLive = liveStreamDBHandler.getChannelDetails(channelNumJumping, "live");

                            // The buffer is emptied after the lookup whether or not a channel was
                            // found, so the next digit always starts a new number.
                            jumpToChannel.setLength(0);

                            if (listLive != null && listLive.size() != 0) {
                                boolean isLocked = false;
                                // The lock check only runs when the user has parental entries and
                                // the password list is loaded. A locked result is treated like a
                                // missing channel and shows the not-found message.
                                if (liveStreamDBHandler.getParentalStatusCount(SharepreferenceDBHandler.getUserID(context)) > 0 && listLive != null && listPassword != null) {
                                    isLocked = getUnlockedChannelsBoolean(listLive, listPassword);
                                }

                                if (!isLocked) {
                                    channelZapped = true;
                                    channelJumping = true;
                                    // A jump resets the category to "0" and the index to 0, so
                                    // later zapping walks the whole list rather than the category
                                    // that was open before.
                                    catID = "0";
                                    catName = context.getResources().getString(R.string.all);
                                    currentCategoryIndex = 0;
                                    String currentProgramNum = listLive.get(0).getNum();
                                    String currentProgramStreamID = listLive.get(0).getStreamId();
                                    String currentProgramOneStreamID = listLive.get(0).getStreamIdOneStream();
                                    String currentProgramName = listLive.get(0).getName();
                                    String currentProgramEpgID = listLive.get(0).getEpgChannelId();
                                    String currentProgramLogoURL = listLive.get(0).getStreamIcon();
                                    currentProgramM3UURL = listLive.get(0).getUrl();
                                    firstplayedChannelNumber = Utils.parseIntZero(channelNumJumping);
                                    firstplayedCatNumber = "0";
                                    mVideoView.setTitle(channelNumJumping + " - " + currentProgramName);

                                    ArrayList<LiveStreamsDBModel> listLiveStreasWithCategoryId;
                                    if (from_radio.equals("true"))
                                        listLiveStreasWithCategoryId = liveStreamDBHandler.getAllLiveStreasWithCategoryId(catID, "radio_streams");
                                    else
                                        listLiveStreasWithCategoryId = liveStreamDBHandler.getAllLiveStreasWithCategoryId(catID, "live");
                                    // Both database calls return a list that may be null. The
                                    // field is replaced even when it is null, and the loop below
                                    // guards against that.
                                    if (listLiveStreasWithCategoryId != null) {
                                        liveListDetailAvailableChannels.clear();
                                    }
                                    liveListDetailAvailableChannels = listLiveStreasWithCategoryId;
                                    if (liveListDetailAvailableChannels != null && liveListDetailAvailableChannels.size() > 0) {
                                        // The jumped channel is located in the full list by its
                                        // number, and the first match sets the player's window
                                        // index. If no entry matches, the index is left unchanged.
                                        for (int i = 0; i < liveListDetailAvailableChannels.size(); i++) {
                                            if (liveListDetailAvailableChannels.get(i).getNum().equals(currentProgramNum)) {
                                                mVideoView.setCurrentWindowIndex(i);
                                                break;
                                            }
                                        }
                                    }

                                    try {
                                        // An empty logo URL, or any exception thrown while
                                        // starting the load, falls back to the white placeholder.
                                        // Picasso also uses that placeholder while loading and on
                                        // error.
                                        if (currentProgramLogoURL.equals("") || currentProgramLogoURL.isEmpty())
                                            channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_placeholder_white));
                                        else
                                            Picasso.with(context).load(currentProgramLogoURL).placeholder(R.drawable.logo_placeholder_white).error(R.drawable.logo_placeholder_white).resize(80, 55).into(channelLogo);
                                    } catch (Exception e) {
                                        channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_placeholder_white));
                                    }

                                    // Pending player callbacks are removed before the stream is
                                    // switched, so they cannot act on the new channel.
                                    mVideoView.removeHandlerCallback();
                                    // The stream is only switched and started when rq is true.
                                    // Otherwise only the EPG, logo and saved preferences below are
                                    // updated.
                                    if (rq) {
                                        if (currentAPPType.equals("m3u")) {
                                            mVideoView.setVideoURI(Uri.parse(currentProgramM3UURL), fullScreen, currentProgramName);
                                            VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(currentProgramM3UURL);
                                        } else if (currentAPPType.equals("onestream_api")) {
                                            // The stored URL for this app type is parsed as a JSON
                                            // object keyed by stream format. Any parse or lookup
                                            // failure is swallowed and leaves
                                            // currentProgram_OneStreamM3UURL as an empty string,
                                            // which is then passed to setVideoURI.
                                            JSONObject jObject = null;

                                            String currentProgram_OneStreamM3UURL = "";
                                            String tsOrM3u8 = "";
                                            try {

                                                jObject = new JSONObject(currentProgramM3UURL);

                                                // With allowedFormat ".ts", the "ts" key is searched
                                                // first. The second loop reuses the same iterator,
                                                // so it only sees keys the first loop has not
                                                // consumed.
                                                if (allowedFormat != null && !allowedFormat.isEmpty() && allowedFormat.equals(".ts")) {
                                                    Iterator<String> keys = jObject.keys();
                                                    while (keys.hasNext()) {
                                                        if (keys.next().equals("ts")) {
                                                            tsOrM3u8 = "ts";
                                                            break;
                                                        }
                                                    }
                                                    if (tsOrM3u8.equals("")) {
                                                        while (keys.hasNext()) {
                                                            if (keys.next().equals("m3u8")) {
                                                                tsOrM3u8 = "m3u8";
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    currentProgram_OneStreamM3UURL = jObject.getString(tsOrM3u8);
                                                }
                                            } catch (Exception e) {
                                            }
                                            // This block runs independently of the one above. If
                                            // allowedFormat is neither ".ts" nor ".m3u8", neither
                                            // block sets a URL. If the JSON failed to parse,
                                            // jObject is still null here and the resulting
                                            // exception is caught.
                                            try {
                                                if (allowedFormat != null && !allowedFormat.isEmpty() && allowedFormat.equals(".m3u8")) {
                                                    Iterator<String> keys = jObject.keys();
                                                    tsOrM3u8 = "";
                                                    while (keys.hasNext()) {
                                                        if (keys.next().equals("m3u8")) {
                                                            tsOrM3u8 = "m3u8";
                                                            break;
                                                        }
                                                    }
                                                    if (tsOrM3u8.equals("")) {
                                                        while (keys.hasNext()) {
                                                            if (keys.next().equals("ts")) {
                                                                tsOrM3u8 = "ts";
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    currentProgram_OneStreamM3UURL = jObject.getString(tsOrM3u8);
                                                }
                                            } catch (Exception e) {
                                            }

                                            mVideoView.setVideoURI(Uri.parse(currentProgram_OneStreamM3UURL), fullScreen, currentProgramName);
                                            VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(currentProgramOneStreamID);
                                        } else {
                                            // The path, the stream id as returned by
                                            // Utils.parseIntMinusOne, and allowedFormat are
                                            // concatenated with no separator added, so mFilePath
                                            // must already end where the id begins.
                                            mVideoView.setVideoURI(Uri.parse(mFilePath + Utils.parseIntMinusOne(currentProgramStreamID) + allowedFormat), fullScreen, currentProgramName);
                                            VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(currentProgramStreamID);
                                        }
                                        // Retry state is reset so the new channel starts with a
                                        // fresh retry count.
                                        mVideoView.retryCount = 0;
                                        mVideoView.retrying = false;
                                        mVideoView.start();
                                        // adapterSynced stays false until the list panel is
                                        // refreshed five seconds later. A newer jump cancels the
                                        // pending refresh, so rapid jumps refresh only once.
                                        adapterSynced = false;
                                        handlerChannelsAdapterSet.removeCallbacksAndMessages(null);
                                        handlerChannelsAdapterSet.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                showCurrentSeasonEpisodes("", false);
                                                adapterSynced = true;
                                            }
                                        }, 5000);

                                        stopHeaderFooterRunnable();
                                        showHeaderFooter();
                                        autoHideAfterFewSeconds(5000);
                                    }
                                    // Pending EPG updates for the previous channel are dropped
                                    // before the new channel's EPG is requested.
                                    handlerUpdateEPGData.removeCallbacksAndMessages(null);

                                    currentEpgChannelID = currentProgramEpgID;
                                    currentChannelLogo = currentProgramLogoURL;
                                    mVideoView.setCurrentEpgChannelID(currentEpgChannelID);
                                    mVideoView.setCurrentChannelLogo(currentChannelLogo);

                                    updateChannelLogo(currentChannelLogo);

                                    if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                                        updateEPGStalker(currentProgramStreamID);
                                    } else {
                                        AsyncTaskUpdateEPG = new UpdateEPGAsyncTask(currentEpgChannelID).execute();
                                    }
                                    handlerShowEPG.removeCallbacksAndMessages(null);

                                    // onestream_api keeps its string id. Other types store the id
                                    // as an int after Utils.parseIntMinusOne.
                                    if (currentAPPType.equals("onestream_api")) {
                                        NSTIJKPlayerSkyTvActivity.this.currentProgramOneStreamID = currentProgramOneStreamID;
                                    } else {
                                        NSTIJKPlayerSkyTvActivity.this.currentProgramStreamID = Utils.parseIntMinusOne(currentProgramStreamID);
                                    }

                                    // The id and URL of the playing channel are persisted. apply()
                                    // writes them asynchronously.
                                    if (loginPrefsEditor != null) {
                                        if (currentAPPType.equals("onestream_api")) {
                                            loginPrefsEditor.putString("currentlyPlayingVideo", currentProgramOneStreamID);
                                        } else {
                                            loginPrefsEditor.putString("currentlyPlayingVideo", currentProgramStreamID);
                                        }
                                        loginPrefsEditor.putString("LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U", currentProgramM3UURL);
                                        loginPrefsEditor.apply();
                                    }

                                    listLive.clear();
                                } else {
                                    // Category "-1" selects the favourites message. Either message
                                    // hides itself after one second.
                                    if (choosedCatFromLeftList.equalsIgnoreCase("-1")) {
                                        app_channel_jumping_text.setText(context.getResources().getString(R.string.no_fav_channel_found));
                                    } else {
                                        app_channel_jumping_text.setText(context.getResources().getString(R.string.no_channel_found));
                                    }
                                    ll_channel_jumping.setVisibility(View.VISIBLE);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            app_channel_jumping_text.setText("");
                                            ll_channel_jumping.setVisibility(View.GONE);
                                        }
                                    }, 1000);
                                }
                            } else {
                                if (choosedCatFromLeftList.equalsIgnoreCase("-1")) {
                                    app_channel_jumping_text.setText(context.getResources().getString(R.string.no_fav_channel_found));
                                } else {
                                    app_channel_jumping_text.setText(context.getResources().getString(R.string.no_channel_found));
                                }
                                ll_channel_jumping.setVisibility(View.VISIBLE);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        app_channel_jumping_text.setText("");
                                        ll_channel_jumping.setVisibility(View.GONE);
                                    }
                                }, 1000);
                            }

                        }
                    }, 3000);
                }
                break;

            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:

                // Centre and enter only act in full screen while the feedback box is hidden.
                if(fullScreen){

                    if(rl_client_feedback.getVisibility() == View.GONE){
                        // Once the player is prepared, toggling also moves focus to the pause or
                        // play button, but not while the settings box is open. Before preparation,
                        // the header and footer only toggle.
                        if(mVideoView != null && mVideoView.getPlayerIsPrepared()) {

                            if(rl_settings_box.getVisibility() == View.GONE){
                                toggleHeaderAndFooter();
                                if(mVideoView.isPlaying()){
                                    iv_pause.requestFocus();
                                }else{
                                    iv_play.requestFocus();
                                }
                            }
                        }else{
                            toggleHeaderAndFooter();
                        }
                    }
                }

                break;


            case KeyEvent.KEYCODE_SPACE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_STOP:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                // Every key in this group toggles playback, including MEDIA_STOP and MEDIA_PAUSE.
                // A repeated (held) key always goes to pause. Nothing happens until the player is
                // prepared and rq is true.
                if (rq && mVideoView != null && mVideoView.getPlayerIsPrepared()) {
                    if (event.getRepeatCount() == 0 && !mVideoView.isPlaying()) {
                        iv_play.performClick();
                    } else {
                        iv_pause.performClick();
                    }
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                // Menu triggers the options item R.id.empty, but only after menuSelect has been
                // set.
                if(menuSelect != null) {
                    menuSelect.performIdentifierAction(R.id.empty, 0);
                }
                break;
            default:
                // Keys not listed here go to the superclass. Every handled key returns true,
                // consuming the event.
                return super.onKeyUp(keyCode, event);
        }
        return true;
    }

}
