package com.quanotec.toptvvbox.view.ijkplayer.activities;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.LiveStreamCategoryIdDBModel;
import com.quanotec.toptvvbox.model.LiveStreamsDBModel;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.view.adapter.PlayerLiveAllDataLeftSideChannelsAdapterPlayer;
import com.quanotec.toptvvbox.view.ijkplayer.widget.media.NSTIJKPlayerSkyTv;
import com.quanotec.toptvvbox.view.inbuiltsmartersplayer.VideoInfo;
import com.quanotec.toptvvbox.view.interfaces.LoginStalkerInterface;
import com.quanotec.toptvvbox.view.interfaces.PlayerStalkerInterface;
import java.util.ArrayList;
import java.util.Iterator;
import org.json.JSONObject;

/**
 * Live-channel player screen. The channel shown as playing is tracked per app type: a URL for
 * "m3u", a one-stream ID for "onestream_api", and an integer stream ID otherwise.
 */
public class NSTIJKPlayerSkyTvActivity extends AppCompatActivity implements SurfaceHolder.Callback,
        View.OnClickListener,
        NavigationView.OnNavigationItemSelectedListener,
        FileChooserDialog.FileCallback,
        PlayerStalkerInterface,
        LoginStalkerInterface,
        CompoundButton.OnCheckedChangeListener {

    private SharedPreferences.Editor loginPrefsEditor;
    private SharedPreferences.Editor loginPrefsEditorPosition;
    /**
     * Static, so every instance shares it. It is passed to each setVideoURI call.
     */
    public static boolean fullScreen = false;
    private NSTIJKPlayerSkyTv mVideoView;
    public String mFilePath, url;
    public Context context;
    private String stalkerVideoURL = "";
    public String allowedFormat;
    /**
     * Category the list reloads after a pick. "0", "-1" and "-6" select the special lists.
     */
    String catID, catName;
    private int currentCategoryIndex;
    @BindView(R.id.ll_click_to_play)
    LinearLayout ll_click_to_play;
    private ArrayList<LiveStreamCategoryIdDBModel> liveListDetailAvailable;

    private ArrayList<LiveStreamsDBModel> liveListDetailAvailableChannelsLeftSideChannels;
    /**
     * Replaced with the caller's list each time a new channel starts.
     */
    private ArrayList<LiveStreamsDBModel> liveListDetailAvailablePlayedChannelList;
    /**
     * URL of the playing channel for "m3u". It must be non-null before a channel is picked.
     */
    public String currentProgramM3UURL;
    /**
     * One-stream ID of the playing channel for "onestream_api". It must be non-null before a
     * channel is picked.
     */
    public String currentProgramOneStreamID;
    /**
     * Stream ID of the playing channel for other app types, compared with parseIntMinusOne of the
     * picked item's ID.
     */
    public int currentProgramStreamID;
    private ImageView channelLogo;

    private PlayerLiveAllDataLeftSideChannelsAdapterPlayer leftSideChannelsAdapterPlayer;

    /**
     * Position of the last channel started from the list, also saved as
     * currentlyPlayingVideoPosition.
     */
    private int opened_vlc_id;
    // when set, a channel picked from the list starts playing
    private Boolean rq;
    /**
     * Last EPG task started, held so a later pick can cancel it while it runs.
     */
    private AsyncTask AsyncTaskUpdateEPG;
    private int firstplayedChannelNumber;
    private String firstplayedCatNumber;
    /**
     * Category the channel list was opened on. It is copied into catID when a channel is picked.
     */
    private String choosedCatFromLeftList;
    String section_category;
    String stream_name;
    Handler handlerShowEPG;
    private String currentAPPType;
    String currentEpgChannelID;
    String currentChannelLogo;
    Handler handlerUpdateEPGData;
    Handler handlerChannelsAdapterSet;
    /**
     * False between a channel change and the delayed list reload that follows it.
     */
    private Boolean adapterSynced;

    /**
     * Plays the channel at the given position of the player's channel list, or goes back to
     * full screen when that channel is already playing, then refreshes the shown category.
     */
    private void onItemClickChannelsListFromPlayer(final int opened_vlc_id, ArrayList<LiveStreamsDBModel> liveListDetailsPlayer) {
        // Shows the header and footer, then hides them after 5000 ms. The hide is posted on a new
        // Handler that no field keeps, so a later pick within those 5 seconds does not cancel it.
        stopHeaderFooterRunnable();
        showHeaderFooter();
        Handler headerFooter = new Handler(Looper.getMainLooper());
        headerFooter.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideHeaderFooter();
            }
        }, 5000);
        if (ll_click_to_play != null)
            ll_click_to_play.setVisibility(View.GONE);
        try {
            // Only a running task is cancelled; a pending or finished one is left as is.
            if (AsyncTaskUpdateEPG != null) {
                if (AsyncTaskUpdateEPG.getStatus().equals(AsyncTask.Status.RUNNING)) {
                    AsyncTaskUpdateEPG.cancel(true);
                }
            }
            AppConst.SETPLAYERLISTENER = true;

            // The adapter's filtered list is used when it has entries, otherwise the full
            // left-side list. opened_vlc_id must index into whichever list is used. An
            // out-of-range index throws, the catch below swallows it, and the method still goes
            // back and reloads the category.
            ArrayList<LiveStreamsDBModel> items = leftSideChannelsAdapterPlayer.getFilteredData();
            if (items != null && items.size() > 0) {
                // Unparsable channel numbers become 0.
                int streamNo = Utils.parseIntZero(items.get(opened_vlc_id).getNum());
                String epgChannelId = items.get(opened_vlc_id).getEpgChannelId();
                getIndexOfStreams(liveListDetailAvailableChannelsLeftSideChannels, streamNo);
                String streamUrl = items.get(opened_vlc_id).getUrl();
                // The current channel is told apart in three ways: "m3u" by URL, "onestream_api"
                // by the one-stream ID, anything else by the integer stream ID. Picking the
                // channel that already plays only switches to full screen, so the stream is not
                // restarted.
                if (currentAPPType.equals("m3u")) {
                    // currentProgramM3UURL must be non-null here, or the catch ends the whole
                    // pick.
                    if (!currentProgramM3UURL.equals(items.get(opened_vlc_id).getUrl())) {
                        catID = choosedCatFromLeftList;
                        mVideoView.setCurrentWindowIndex(opened_vlc_id);
                        firstplayedChannelNumber = Utils.parseIntZero(items.get(opened_vlc_id).getNum());
                        firstplayedCatNumber = items.get(opened_vlc_id).getCategoryId();
                        if (liveListDetailAvailablePlayedChannelList != null) {
                            liveListDetailAvailablePlayedChannelList.clear();
                            liveListDetailAvailablePlayedChannelList.addAll(liveListDetailsPlayer);
                        }
                        section_category = items.get(opened_vlc_id).getCategoryId();
                        stream_name = items.get(opened_vlc_id).getName();
                        // Title is the channel number and name joined by " - ", e.g. "12 - News".
                        mVideoView.setTitle(items.get(opened_vlc_id).getNum() + " - " + items.get(opened_vlc_id).getName());
                        currentProgramM3UURL = items.get(opened_vlc_id).getUrl();
                        VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(currentProgramM3UURL);
                        // When the list was opened on "-1", "0" or "-6", catID is kept so the
                        // reload at the end returns to that list. Otherwise it becomes the
                        // channel's own category, and a null or empty category name is looked up
                        // by ID.
                        if (catID.equals("-1") || catID.equals("0") || catID.equals("-6")) {
                        } else {
                            catID = items.get(opened_vlc_id).getCategoryId();
                            catName = items.get(opened_vlc_id).getCategoryName();
                            if (catName == null || catName.isEmpty())
                                catName = catName(catID);
                        }

                        section_category = items.get(opened_vlc_id).getCategoryId();
                        stream_name = items.get(opened_vlc_id).getName();
                        String channel_logo = items.get(opened_vlc_id).getStreamIcon();
                        try {
                            // A null logo throws here, and the catch shows the placeholder, just
                            // as an empty logo does.
                            if (!channel_logo.equals("") && !channel_logo.isEmpty()) {
                                Picasso.with(context).load(channel_logo)
                                        .placeholder(R.drawable.logo_placeholder_white)
                                        .error(R.drawable.logo_placeholder_white)
                                        .into(channelLogo);
                            } else {
                                channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_placeholder_white));
                            }
                        } catch (Exception e) {
                            channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_placeholder_white));
                        }


                        // Pending EPG updates are dropped before the EPG channel ID changes, so
                        // none of them runs for the old channel.
                        handlerUpdateEPGData.removeCallbacksAndMessages(null);
                        currentEpgChannelID = epgChannelId;
                        currentChannelLogo = channel_logo;
                        mVideoView.setCurrentEpgChannelID(currentEpgChannelID);
                        mVideoView.setCurrentChannelLogo(currentChannelLogo);
                        updateChannelLogo(currentChannelLogo);
                        // Kept in the field so the next pick can cancel it while it runs.
                        AsyncTaskUpdateEPG = new UpdateEPGAsyncTask(currentEpgChannelID).execute();
                        handlerShowEPG.removeCallbacksAndMessages(null);

                        this.opened_vlc_id = opened_vlc_id;

                        mVideoView.removeHandlerCallback();
                        // adapterSynced stays false until the delayed reload below has run.
                        // Clearing the handler first means rapid picks leave only one reload
                        // pending, 5000 ms after the last pick.
                        adapterSynced = false;
                        handlerChannelsAdapterSet.removeCallbacksAndMessages(null);
                        handlerChannelsAdapterSet.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showCurrentSeasonEpisodes("", false);
                                adapterSynced = true;
                            }
                        }, 5000);

                        // rq must be non-null; unboxing a null throws and the catch ends the pick.
                        if (rq) {
                            mVideoView.setVideoURI(Uri.parse(streamUrl),
                                    fullScreen, items.get(opened_vlc_id).getName());
                            // Retry state is reset for each new channel, after the URI is set and
                            // before start.
                            mVideoView.retryCount = 0;
                            mVideoView.retrying = false;
                            mVideoView.start();
                        }


                        // Each editor is optional; a null editor skips that save. apply() writes
                        // in the background.
                        if (loginPrefsEditor != null) {
                            loginPrefsEditor.putString("LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U", String.valueOf(items.get(opened_vlc_id).getUrl()));
                            loginPrefsEditor.apply();
                        }
                        if (loginPrefsEditorPosition != null) {
                            loginPrefsEditorPosition.putInt("currentlyPlayingVideoPosition", opened_vlc_id);
                            loginPrefsEditorPosition.apply();
                        }
                        // Redraws the list rows once the new channel state is set.
                        leftSideChannelsAdapterPlayer.notifyDataSetChanged();

                    } else {
                        fullScreenVideoLayout();
                    }
                } else if (currentAPPType.equals("onestream_api")) {
                    // Same steps as the "m3u" branch, keyed by the one-stream ID.
                    // currentProgramOneStreamID must be non-null here.
                    if (!currentProgramOneStreamID.equals(items.get(opened_vlc_id).getStreamIdOneStream())) {
                        catID = choosedCatFromLeftList;
                        mVideoView.setCurrentWindowIndex(opened_vlc_id);
                        firstplayedChannelNumber = Utils.parseIntZero(items.get(opened_vlc_id).getNum());
                        firstplayedCatNumber = items.get(opened_vlc_id).getCategoryId();
                        if (liveListDetailAvailablePlayedChannelList != null) {
                            liveListDetailAvailablePlayedChannelList.clear();
                            liveListDetailAvailablePlayedChannelList.addAll(liveListDetailsPlayer);
                        }
                        mVideoView.setTitle(items.get(opened_vlc_id).getNum() + " - " + items.get(opened_vlc_id).getName());
                        currentProgramOneStreamID = items.get(opened_vlc_id).getStreamIdOneStream();
                        VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(currentProgramOneStreamID);
                        if (catID.equals("-1") || catID.equals("0") || catID.equals("-6")) {
                        } else {
                            catID = items.get(opened_vlc_id).getCategoryId();
                            catName = items.get(opened_vlc_id).getCategoryName();
                            if (catName.isEmpty())
                                catName = catName(catID);
                        }

                        section_category = items.get(opened_vlc_id).getCategoryId();
                        stream_name = items.get(opened_vlc_id).getName();
                        String channel_logo = items.get(opened_vlc_id).getStreamIcon();
                        try {
                            if (!channel_logo.equals("") && !channel_logo.isEmpty()) {
                                Picasso.with(context).load(channel_logo)
                                        .placeholder(R.drawable.logo_placeholder_white)
                                        .error(R.drawable.logo_placeholder_white)
                                        .into(channelLogo);
                            } else {
                                channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_placeholder_white));
                            }
                        } catch (Exception e) {
                            channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_placeholder_white));
                        }

                        handlerUpdateEPGData.removeCallbacksAndMessages(null);
                        currentEpgChannelID = epgChannelId;
                        currentChannelLogo = channel_logo;
                        mVideoView.setCurrentEpgChannelID(currentEpgChannelID);
                        mVideoView.setCurrentChannelLogo(currentChannelLogo);
                        updateChannelLogo(currentChannelLogo);
                        AsyncTaskUpdateEPG = new UpdateEPGAsyncTask(currentEpgChannelID).execute();
                        handlerShowEPG.removeCallbacksAndMessages(null);

                        this.opened_vlc_id = opened_vlc_id;

                        mVideoView.removeHandlerCallback();
                        adapterSynced = false;
                        handlerChannelsAdapterSet.removeCallbacksAndMessages(null);
                        handlerChannelsAdapterSet.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showCurrentSeasonEpisodes("", false);
                                adapterSynced = true;
                            }
                        }, 5000);

                        // The one-stream URL is chosen only when playback is requested; the saved
                        // state below is written either way.
                        if (rq) {
                            // the stream URL is a JSON object holding one URL per format
                            String m3u8StreamUrl;
                            try {
                                JSONObject jObject = new JSONObject(streamUrl);
                                String tsFormatKeyFound = "";
                                String m3u8FormatKeyFound = "";
                                Iterator<String> keysItr = null;
                                String tsStreamUrl = "";
                                // Picks one URL out of the JSON map of formats. With allowedFormat
                                // ".ts" the "ts" entry wins and "m3u8" is the fallback. With
                                // ".m3u8" the order is reversed. Example: for
                                // {"ts":"A","m3u8":"B"}, ".ts" plays A and ".m3u8" plays B. For
                                // {"m3u8":"B"} both play B. Any other allowedFormat, or null,
                                // leaves the URL empty.
                                if (allowedFormat != null && !allowedFormat.isEmpty()) {
                                    if (allowedFormat.equals(".ts")) {
                                        keysItr = jObject.keys();
                                        while (keysItr.hasNext()) {
                                            String key = keysItr.next();
                                            if (key.equals("ts")) {
                                                tsFormatKeyFound = "ts";
                                                break;
                                            }
                                        }
                                        if (tsFormatKeyFound.equals("")) {
                                            keysItr = jObject.keys();
                                            while (keysItr.hasNext()) {
                                                String key = keysItr.next();
                                                if (key.equals("m3u8")) {
                                                    m3u8FormatKeyFound = "m3u8";
                                                    break;
                                                }
                                            }
                                            // If neither key exists the name stays empty and
                                            // getString("") throws. The outer catch then leaves an
                                            // empty URL, and the player is still started with that
                                            // empty URI.
                                            tsStreamUrl = jObject.getString(m3u8FormatKeyFound);
                                        } else {
                                            tsStreamUrl = jObject.getString(tsFormatKeyFound);
                                        }
                                    }
                                }
                                // For any allowedFormat other than ".ts" this is still empty here.
                                // Only the ".m3u8" block below can fill it in.
                                m3u8StreamUrl = tsStreamUrl;
                                try {
                                    if (allowedFormat != null && !allowedFormat.isEmpty()) {
                                        if (allowedFormat.equals(".m3u8")) {

                                            keysItr = jObject.keys();
                                            while (keysItr.hasNext()) {
                                                String key = keysItr.next();
                                                if (key.equals("m3u8")) {
                                                    m3u8FormatKeyFound = "m3u8";
                                                    break;
                                                }
                                            }
                                            if (m3u8FormatKeyFound.equals("")) {
                                                keysItr = jObject.keys();
                                                while (keysItr.hasNext()) {
                                                    String key = keysItr.next();
                                                    if (key.equals("ts")) {
                                                        tsFormatKeyFound = "ts";
                                                        break;
                                                    }
                                                }
                                                // When neither key exists this throws, and the inner
                                                // catch keeps the earlier value, which is empty on
                                                // this path.
                                                m3u8StreamUrl = jObject.getString(tsFormatKeyFound);
                                            } else {
                                                m3u8StreamUrl = jObject.getString(m3u8FormatKeyFound);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    // keep the URL found so far
                                }
                            } catch (Exception e) {
                                // A stream URL that is not valid JSON ends here. The empty URI
                                // still goes to setVideoURI and start below.
                                m3u8StreamUrl = "";
                            }
                            mVideoView.setVideoURI(Uri.parse(m3u8StreamUrl),
                                    fullScreen, items.get(opened_vlc_id).getName());
                            mVideoView.retryCount = 0;
                            mVideoView.retrying = false;
                            mVideoView.start();


                        }

                        if (loginPrefsEditor != null) {
                            if (currentAPPType.equals("onestream_api")) {
                                // On this path the one-stream ID is what gets saved as the current
                                // video.
                                loginPrefsEditor.putString("currentlyPlayingVideo", items.get(opened_vlc_id).getStreamIdOneStream());
                            } else {
                                loginPrefsEditor.putString("currentlyPlayingVideo", String.valueOf(items.get(opened_vlc_id).getStreamId()));
                            }
                            loginPrefsEditor.putString("LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U", String.valueOf(items.get(opened_vlc_id).getUrl()));
                            loginPrefsEditor.apply();
                        }
                        if (loginPrefsEditorPosition != null) {
                            loginPrefsEditorPosition.putInt("currentlyPlayingVideoPosition", opened_vlc_id);
                            loginPrefsEditorPosition.apply();
                        }
                        leftSideChannelsAdapterPlayer.notifyDataSetChanged();

                    } else {
                        fullScreenVideoLayout();
                    }
                } else {
                    // An unparsable stream ID counts as -1, so it matches a current ID of -1 and
                    // is treated as already playing.
                    if (currentProgramStreamID != Utils.parseIntMinusOne(items.get(opened_vlc_id).getStreamId())) {
                        catID = choosedCatFromLeftList;
                        mVideoView.setCurrentWindowIndex(opened_vlc_id);
                        firstplayedChannelNumber = Utils.parseIntZero(items.get(opened_vlc_id).getNum());
                        firstplayedCatNumber = items.get(opened_vlc_id).getCategoryId();
                        if (liveListDetailAvailablePlayedChannelList != null) {
                            liveListDetailAvailablePlayedChannelList.clear();
                            liveListDetailAvailablePlayedChannelList.addAll(liveListDetailsPlayer);
                        }
                        mVideoView.setTitle(items.get(opened_vlc_id).getNum() + " - " + items.get(opened_vlc_id).getName());
                        currentProgramStreamID = Utils.parseIntMinusOne(items.get(opened_vlc_id).getStreamId());
                        VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(String.valueOf(currentProgramStreamID));
                        if (catID.equals("-1") || catID.equals("0") || catID.equals("-6")) {
                        } else {
                            catID = items.get(opened_vlc_id).getCategoryId();
                            catName = items.get(opened_vlc_id).getCategoryName();
                            if (catName == null || catName.isEmpty())
                                catName = catName(catID);
                        }

                        section_category = items.get(opened_vlc_id).getCategoryId();
                        stream_name = items.get(opened_vlc_id).getName();
                        String channel_logo = items.get(opened_vlc_id).getStreamIcon();
                        try {
                            if (!channel_logo.equals("") && !channel_logo.isEmpty()) {
                                Picasso.with(context).load(channel_logo)
                                        .placeholder(R.drawable.logo_placeholder_white)
                                        .error(R.drawable.logo_placeholder_white)
                                        .into(channelLogo);
                            } else {
                                channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_placeholder_white));
                            }
                        } catch (Exception e) {
                            channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_placeholder_white));
                        }


                        handlerUpdateEPGData.removeCallbacksAndMessages(null);
                        currentEpgChannelID = epgChannelId;
                        currentChannelLogo = channel_logo;
                        mVideoView.setCurrentEpgChannelID(currentEpgChannelID);
                        mVideoView.setCurrentChannelLogo(currentChannelLogo);
                        updateChannelLogo(currentChannelLogo);
                        // This check reads the stored app type, not currentAPPType. Stalker
                        // channels get their EPG from updateEPGStalker, so AsyncTaskUpdateEPG is
                        // not replaced on this path.
                        if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                            updateEPGStalker(items.get(opened_vlc_id).getStreamId());
                        } else {
                            AsyncTaskUpdateEPG = new UpdateEPGAsyncTask(currentEpgChannelID).execute();
                        }
                        handlerShowEPG.removeCallbacksAndMessages(null);

                        this.opened_vlc_id = opened_vlc_id;

                        mVideoView.removeHandlerCallback();
                        adapterSynced = false;
                        handlerChannelsAdapterSet.removeCallbacksAndMessages(null);
                        handlerChannelsAdapterSet.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showCurrentSeasonEpisodes("", false);
                                adapterSynced = true;
                            }
                        }, 5000);


                        if (rq) {
                            // Stalker plays the stalkerVideoURL field as it stands. Other types
                            // build the URL from mFilePath, the stream ID and allowedFormat.
                            // Example: mFilePath "P/", stream ID "123" and ".ts" give "P/123.ts",
                            // and an unparsable ID gives "P/-1.ts".
                            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                                mVideoView.setVideoURI(Uri.parse(stalkerVideoURL),
                                        fullScreen,
                                        items.get(opened_vlc_id).getName());

                            } else {
                                mVideoView.setVideoURI(Uri.parse(mFilePath + Utils.parseIntMinusOne(items.get(opened_vlc_id).getStreamId()) + allowedFormat),
                                        fullScreen, items.get(opened_vlc_id).getName());
                            }

                            mVideoView.retryCount = 0;
                            mVideoView.retrying = false;
                            mVideoView.start();
                        }
                        if (loginPrefsEditor != null) {
                            loginPrefsEditor.putString("currentlyPlayingVideo", String.valueOf(items.get(opened_vlc_id).getStreamId()));
                            loginPrefsEditor.putString("LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U", String.valueOf(items.get(opened_vlc_id).getUrl()));
                            loginPrefsEditor.apply();
                        }
                        if (loginPrefsEditorPosition != null) {
                            loginPrefsEditorPosition.putInt("currentlyPlayingVideoPosition", opened_vlc_id);
                            loginPrefsEditorPosition.apply();
                        }
                        leftSideChannelsAdapterPlayer.notifyDataSetChanged();

                    } else {
                        fullScreenVideoLayout();
                    }

                }
            } else if (liveListDetailAvailableChannelsLeftSideChannels != null && liveListDetailAvailableChannelsLeftSideChannels.size() > 0) {
                Utils.parseIntZero(liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getNum());
                String epgChannelId = liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getEpgChannelId();
                String channel_logo = liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getStreamIcon();
                String streamUrl = liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getUrl();
                if (currentAPPType.equals("m3u")) {
                    if (!currentProgramM3UURL.equals(liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getUrl())) {
                        catID = choosedCatFromLeftList;
                        mVideoView.setCurrentWindowIndex(opened_vlc_id);
                        firstplayedChannelNumber = Utils.parseIntZero(liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getNum());
                        firstplayedCatNumber = liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getCategoryId();
                        if (liveListDetailAvailablePlayedChannelList != null) {
                            liveListDetailAvailablePlayedChannelList.clear();
                            liveListDetailAvailablePlayedChannelList.addAll(liveListDetailsPlayer);
                        }
                        mVideoView.setTitle(liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getNum() + " - " + liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getName());
                        currentProgramM3UURL = liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getUrl();
                        VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(currentProgramM3UURL);
                        if (catID.equals("-1") || catID.equals("0") || catID.equals("-6")) {
                        } else {
                            catID = liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getCategoryId();
                            catName = liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getCategoryName();
                            if (catName == null || catName.isEmpty())
                                catName = catName(catID);
                        }
                        section_category = liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getCategoryId();
                        stream_name = liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getName();


                        this.opened_vlc_id = opened_vlc_id;

                        mVideoView.removeHandlerCallback();
                        adapterSynced = false;
                        handlerChannelsAdapterSet.removeCallbacksAndMessages(null);
                        handlerChannelsAdapterSet.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showCurrentSeasonEpisodes("", false);
                                adapterSynced = true;
                            }
                        }, 5000);
                        // Playback starts only when rq is set; the EPG and saved state below are
                        // updated either way.
                        if (rq) {
                            mVideoView.setVideoURI(Uri.parse(streamUrl),
                                    fullScreen, liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getName());
                            mVideoView.retryCount = 0;
                            mVideoView.retrying = false;
                            mVideoView.start();
                        }


                        handlerUpdateEPGData.removeCallbacksAndMessages(null);
                        currentEpgChannelID = epgChannelId;
                        currentChannelLogo = channel_logo;
                        mVideoView.setCurrentEpgChannelID(currentEpgChannelID);
                        mVideoView.setCurrentChannelLogo(currentChannelLogo);
                        updateChannelLogo(currentChannelLogo);
                        AsyncTaskUpdateEPG = new UpdateEPGAsyncTask(currentEpgChannelID).execute();
                        handlerShowEPG.removeCallbacksAndMessages(null);

                        if (loginPrefsEditor != null) {
                            loginPrefsEditor.putString("LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U", String.valueOf(liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getUrl()));
                            loginPrefsEditor.apply();
                        }
                        if (loginPrefsEditorPosition != null) {
                            loginPrefsEditorPosition.putInt("currentlyPlayingVideoPosition", opened_vlc_id);
                            loginPrefsEditorPosition.apply();
                        }
                        leftSideChannelsAdapterPlayer.notifyDataSetChanged();

                    } else {
                        fullScreenVideoLayout();
                    }

                } else if (currentAPPType.equals("onestream_api")) {
                    // Same steps as the filtered-list "onestream_api" branch, read from the full
                    // left-side list.
                    if (!currentProgramOneStreamID.equals(liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getStreamIdOneStream())) {
                        catID = choosedCatFromLeftList;
                        mVideoView.setCurrentWindowIndex(opened_vlc_id);
                        firstplayedChannelNumber = Utils.parseIntZero(liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getNum());
                        firstplayedCatNumber = liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getCategoryId();
                        section_category = liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getCategoryId();
                        stream_name = liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getName();
                        if (liveListDetailAvailablePlayedChannelList != null) {
                            liveListDetailAvailablePlayedChannelList.clear();
                            liveListDetailAvailablePlayedChannelList.addAll(liveListDetailsPlayer);
                        }
                        mVideoView.setTitle(liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getNum() + " - " + liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getName());
                        currentProgramOneStreamID = liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getStreamIdOneStream();
                        VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(currentProgramOneStreamID);
                        if (catID.equals("-1") || catID.equals("0") || catID.equals("-6")) {
                        } else {
                            catID = liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getCategoryId();
                            catName = liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getCategoryName();
                            if (catName.isEmpty())
                                catName = catName(catID);
                        }
                        section_category = liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getCategoryId();
                        stream_name = liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getName();


                        this.opened_vlc_id = opened_vlc_id;

                        mVideoView.removeHandlerCallback();
                        adapterSynced = false;
                        handlerChannelsAdapterSet.removeCallbacksAndMessages(null);
                        handlerChannelsAdapterSet.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showCurrentSeasonEpisodes("", false);
                                adapterSynced = true;
                            }
                        }, 5000);
                        // The JSON format choice runs only when playback is requested.
                        if (rq) {
                            // the stream URL is a JSON object holding one URL per format
                            String m3u8StreamUrl;
                            try {
                                JSONObject jObject = new JSONObject(streamUrl);
                                String tsFormatKeyFound = "";
                                String m3u8FormatKeyFound = "";
                                Iterator<String> keysItr = null;
                                String tsStreamUrl = "";
                                // Same format choice as for the filtered list. ".ts" prefers "ts"
                                // and falls back to "m3u8", ".m3u8" does the opposite, and a
                                // missing key or bad JSON leaves an empty URL.
                                if (allowedFormat != null && !allowedFormat.isEmpty()) {
                                    if (allowedFormat.equals(".ts")) {
                                        keysItr = jObject.keys();
                                        while (keysItr.hasNext()) {
                                            String key = keysItr.next();
                                            if (key.equals("ts")) {
                                                tsFormatKeyFound = "ts";
                                                break;
                                            }
                                        }
                                        if (tsFormatKeyFound.equals("")) {
                                            keysItr = jObject.keys();
                                            while (keysItr.hasNext()) {
                                                String key = keysItr.next();
                                                if (key.equals("m3u8")) {
                                                    m3u8FormatKeyFound = "m3u8";
                                                    break;
                                                }
                                            }
                                            tsStreamUrl = jObject.getString(m3u8FormatKeyFound);
                                        } else {
                                            tsStreamUrl = jObject.getString(tsFormatKeyFound);
                                        }
                                    }
                                }
                                m3u8StreamUrl = tsStreamUrl;
                                try {
                                    if (allowedFormat != null && !allowedFormat.isEmpty()) {
                                        if (allowedFormat.equals(".m3u8")) {

                                            keysItr = jObject.keys();
                                            while (keysItr.hasNext()) {
                                                String key = keysItr.next();
                                                if (key.equals("m3u8")) {
                                                    m3u8FormatKeyFound = "m3u8";
                                                    break;
                                                }
                                            }
                                            if (m3u8FormatKeyFound.equals("")) {
                                                keysItr = jObject.keys();
                                                while (keysItr.hasNext()) {
                                                    String key = keysItr.next();
                                                    if (key.equals("ts")) {
                                                        tsFormatKeyFound = "ts";
                                                        break;
                                                    }
                                                }
                                                m3u8StreamUrl = jObject.getString(tsFormatKeyFound);
                                            } else {
                                                m3u8StreamUrl = jObject.getString(m3u8FormatKeyFound);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    // keep the URL found so far
                                }
                            } catch (Exception e) {
                                m3u8StreamUrl = "";
                            }
                            mVideoView.setVideoURI(Uri.parse(m3u8StreamUrl),
                                    fullScreen, liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getName());
                            mVideoView.retryCount = 0;
                            mVideoView.retrying = false;
                            mVideoView.start();


                        }
                        handlerUpdateEPGData.removeCallbacksAndMessages(null);
                        currentEpgChannelID = epgChannelId;
                        currentChannelLogo = channel_logo;
                        mVideoView.setCurrentEpgChannelID(currentEpgChannelID);
                        mVideoView.setCurrentChannelLogo(currentChannelLogo);
                        updateChannelLogo(currentChannelLogo);
                        AsyncTaskUpdateEPG = new UpdateEPGAsyncTask(currentEpgChannelID).execute();
                        handlerShowEPG.removeCallbacksAndMessages(null);


                        if (loginPrefsEditor != null) {
                            if (currentAPPType.equals("onestream_api")) {
                                loginPrefsEditor.putString("currentlyPlayingVideo", liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getStreamIdOneStream());
                            } else {
                                loginPrefsEditor.putString("currentlyPlayingVideo", String.valueOf(liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getStreamId()));
                            }
                            loginPrefsEditor.putString("LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U", String.valueOf(liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getUrl()));
                            loginPrefsEditor.apply();
                        }
                        if (loginPrefsEditorPosition != null) {
                            loginPrefsEditorPosition.putInt("currentlyPlayingVideoPosition", opened_vlc_id);
                            loginPrefsEditorPosition.apply();
                        }
                        leftSideChannelsAdapterPlayer.notifyDataSetChanged();

                    } else {
                        fullScreenVideoLayout();
                    }
                } else {
                    // Same steps as the filtered-list branch for other app types, read from the
                    // full left-side list.
                    if (currentProgramStreamID != Utils.parseIntMinusOne(liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getStreamId())) {
                        catID = choosedCatFromLeftList;
                        mVideoView.setCurrentWindowIndex(opened_vlc_id);
                        firstplayedChannelNumber = Utils.parseIntZero(liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getNum());
                        firstplayedCatNumber = liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getCategoryId();
                        if (liveListDetailAvailablePlayedChannelList != null) {
                            liveListDetailAvailablePlayedChannelList.clear();
                            liveListDetailAvailablePlayedChannelList.addAll(liveListDetailsPlayer);
                        }
                        mVideoView.setTitle(liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getNum() + " - " + liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getName());
                        currentProgramStreamID = Utils.parseIntMinusOne(liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getStreamId());
                        VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(String.valueOf(currentProgramStreamID));
                        if (catID.equals("-1") || catID.equals("0") || catID.equals("-6")) {
                        } else {
                            catID = liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getCategoryId();
                            catName = liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getCategoryName();
                            if (catName == null || catName.isEmpty())
                                catName = catName(catID);
                        }
                        section_category = liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getCategoryId();
                        stream_name = liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getName();


                        this.opened_vlc_id = opened_vlc_id;

                        mVideoView.removeHandlerCallback();
                        adapterSynced = false;
                        handlerChannelsAdapterSet.removeCallbacksAndMessages(null);
                        handlerChannelsAdapterSet.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showCurrentSeasonEpisodes("", false);
                                adapterSynced = true;
                            }
                        }, 5000);
                        if (rq) {
                            // Stalker again plays the stalkerVideoURL field. Other types get
                            // mFilePath plus the parsed stream ID plus allowedFormat.
                            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                                mVideoView.setVideoURI(Uri.parse(stalkerVideoURL),
                                        fullScreen,
                                        liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getName());
                            } else {
                                // Example: mFilePath "P/", stream ID "7" and ".m3u8" give
                                // "P/7.m3u8".
                                mVideoView.setVideoURI(Uri.parse(mFilePath + Utils.parseIntMinusOne(liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getStreamId()) + allowedFormat),
                                        fullScreen, liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getName());
                            }

                            mVideoView.retryCount = 0;
                            mVideoView.retrying = false;
                            mVideoView.start();
                        }
                        handlerUpdateEPGData.removeCallbacksAndMessages(null);
                        currentEpgChannelID = epgChannelId;
                        currentChannelLogo = channel_logo;
                        mVideoView.setCurrentEpgChannelID(currentEpgChannelID);
                        mVideoView.setCurrentChannelLogo(currentChannelLogo);
                        updateChannelLogo(currentChannelLogo);
                        // Stalker EPG comes from updateEPGStalker with the raw stream ID; other
                        // types start a new EPG task.
                        if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                            updateEPGStalker(liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getStreamId());
                        } else {
                            AsyncTaskUpdateEPG = new UpdateEPGAsyncTask(currentEpgChannelID).execute();
                        }
                        handlerShowEPG.removeCallbacksAndMessages(null);

                        if (loginPrefsEditor != null) {
                            loginPrefsEditor.putString("currentlyPlayingVideo", String.valueOf(liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getStreamId()));
                            loginPrefsEditor.putString("LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U", String.valueOf(liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getUrl()));
                            loginPrefsEditor.apply();
                        }
                        if (loginPrefsEditorPosition != null) {
                            loginPrefsEditorPosition.putInt("currentlyPlayingVideoPosition", opened_vlc_id);
                            loginPrefsEditorPosition.apply();
                        }
                        leftSideChannelsAdapterPlayer.notifyDataSetChanged();

                    } else {
                        fullScreenVideoLayout();
                    }
                }
            }
        } catch (Exception e) {

        }
        // Runs on every path: after a channel change, after a same-channel pick, and after a
        // swallowed exception.
        onBackPressed();

        // Finds the position of catID in the category list. When no entry matches,
        // currentCategoryIndex keeps its old value. Each entry's category ID must be non-null
        // here.
        if (liveListDetailAvailable != null) {

            for (int i = 0; i < liveListDetailAvailable.size(); i++) {
                if (liveListDetailAvailable.get(i).getLiveStreamCategoryID().equals(catID)) {
                    currentCategoryIndex = i;
                    break;
                }
            }
        }
        // Reloads the list for catID: "0" goes to allChannels, "-1" to allFavourites, "-6" to
        // allRecentlyWatched. Any other value, null or empty included, goes to allChannelsWithCat.
        if (catID != null && !catID.equals("") && catID.equals("0")) {
            allChannels();
        } else if (catID != null && !catID.equals("") && catID.equals("-1")) {
            allFavourites();
        } else if (catID != null && !catID.equals("") && catID.equals("-6")) {
            allRecentlyWatched();
        } else {
            allChannelsWithCat();
        }
    }

}
