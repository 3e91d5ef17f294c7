package com.quanotec.toptvvbox.view.ijkplayer.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.LiveStreamsDBModel;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.view.adapter.PlayerLiveAllDataLeftSideChannelsAdapter;
import com.quanotec.toptvvbox.view.ijkplayer.widget.media.NSTIJKPlayerSkyTv;
import com.quanotec.toptvvbox.view.inbuiltsmartersplayer.VideoInfo;
import com.quanotec.toptvvbox.view.interfaces.LoginStalkerInterface;
import com.quanotec.toptvvbox.view.interfaces.PlayerStalkerInterface;
import java.util.ArrayList;
import java.util.Iterator;
import org.json.JSONObject;

public class NSTIJKPlayerSkyTvActivity extends AppCompatActivity implements SurfaceHolder.Callback, View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, FileChooserDialog.FileCallback, PlayerStalkerInterface, LoginStalkerInterface, CompoundButton.OnCheckedChangeListener
{
    Handler handlerUpdateEPGData;
    private NSTIJKPlayerSkyTv mVideoView;
    private String currentAPPType;
    public String url;
    public Context context;
    Handler handlerShowEPG;
    private ArrayList<LiveStreamsDBModel> liveListDetailAvailablePlayedChannelList;

    private ImageView channelLogo;
    private PlayerLiveAllDataLeftSideChannelsAdapter leftSideChannelsAdapter;

    private ArrayList<LiveStreamsDBModel> liveListDetailAvailableChannelsLeftSideChannels;

    //apps custom variables for playing stalker live streaming
    private String stalkerVideoURL = "";
    private SharedPreferences.Editor loginPrefsEditor;
    private SharedPreferences.Editor loginPrefsEditorPosition;

    public String mFilePath;
    public String allowedFormat;
    public static boolean fullScreen = false;
    public int currentProgramStreamID;
    public String currentProgramOneStreamID;
    public String currentProgramM3UURL;
    private int opened_vlc_id;
    private Boolean channelKeysEnabled;
    String currentEpgChannelID;
    String currentChannelLogo;
    private AsyncTask AsyncTaskUpdateEPG;
    String catID;
    String catName;
    private int firstplayedChannelNumber;
    private String firstplayedCatNumber;
    private String choosedCatFromLeftList;

    /**
     * Plays the channel at catListItemPosition of the list the user sees. That is the adapter's
     * filtered data when it has entries, otherwise the full left-side list. The position always
     * indexes whichever of the two is chosen, and the window index, opened_vlc_id and saved
     * position all carry that same index. A click on the channel already playing only switches to
     * the full-screen layout.
     */
    private void onItemClickChannelsList(int catListItemPosition, ArrayList<LiveStreamsDBModel> playedChannelDataSet) {
        // Every failure lands in the empty catch at the end and the click ends silently, keeping
        // whatever state had already been changed. Such failures include a position outside the
        // chosen list, a null current-program field, a null playedChannelDataSet or a null
        // channelKeysEnabled.
        try {

            // This runs before the same-channel checks, so clicking the channel already playing
            // also stops a running EPG update and does not start a new one.
            if (AsyncTaskUpdateEPG != null && AsyncTaskUpdateEPG.getStatus().equals(AsyncTask.Status.RUNNING)) {
                AsyncTaskUpdateEPG.cancel(true);
            }

            AppConst.SETPLAYERLISTENER = true;

                // The cast requires getFilteredData to return an ArrayList; anything else throws
                // and the outer catch ends the click.
                ArrayList<LiveStreamsDBModel> liveFilteredList = (ArrayList<LiveStreamsDBModel>) leftSideChannelsAdapter.getFilteredData();
                if(liveFilteredList!=null && liveFilteredList.size()>0) {

                    String streamNumberToPlay = liveFilteredList.get(catListItemPosition).getNum();
                    int streamNumberToPlayInteger = Utils.parseIntZero(streamNumberToPlay);

                    String epgChannelID = liveFilteredList.get(catListItemPosition).getEpgChannelId();

                    // Receives the full left-side list, not the filtered one, with the channel
                    // number parsed by Utils.parseIntZero.
                    getIndexOfStreams(liveListDetailAvailableChannelsLeftSideChannels, streamNumberToPlayInteger);

                    // This local shadows the url field, which this method never updates.
                    String url = liveFilteredList.get(catListItemPosition).getUrl();

                    // Each app type has its own test for "already playing": m3u compares the URL,
                    // onestream_api the one-stream ID, and every other type the stream ID parsed
                    // by Utils.parseIntMinusOne. currentProgramM3UURL must be non-null here or the
                    // click aborts.
                    if (currentAPPType.equals("m3u")) {
                        if (currentProgramM3UURL.equals(liveFilteredList.get(catListItemPosition).getUrl())) {
                            fullScreenVideoLayout();
                            return;
                        }

                        // catID starts as the category chosen in the left list. For any value
                        // other than -1, 0 and -6 it is then replaced by the channel's own
                        // category. For those three it is kept and catName is left unchanged.
                        catID = choosedCatFromLeftList;
                        mVideoView.setCurrentWindowIndex(catListItemPosition);

                        // Overwritten on every switch, not only for the first channel played.
                        firstplayedChannelNumber = Utils.parseIntZero(liveFilteredList.get(catListItemPosition).getNum());
                        firstplayedCatNumber = liveFilteredList.get(catListItemPosition).getCategoryId();

                        // clear then addAll keeps the same list object, so every holder of this
                        // reference sees the new channels. A null field copies nothing. A null
                        // playedChannelDataSet throws after the clear, leaving the list empty.
                        if (liveListDetailAvailablePlayedChannelList != null) {
                            liveListDetailAvailablePlayedChannelList.clear();
                            liveListDetailAvailablePlayedChannelList.addAll(playedChannelDataSet);
                        }
                        // The title is number and name joined by " - ", so number "12" and name
                        // "News" give "12 - News".
                        mVideoView.setTitle(liveFilteredList.get(catListItemPosition).getNum()+" - "+ liveFilteredList.get(catListItemPosition).getName());
                        currentProgramM3UURL = liveFilteredList.get(catListItemPosition).getUrl();

                        VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(currentProgramM3UURL);

                        if (!catID.equals("-1") && !catID.equals("0") && !catID.equals("-6")) {

                            catID = liveFilteredList.get(catListItemPosition).getCategoryId();
                            catName = liveFilteredList.get(catListItemPosition).getCategoryName();

                            // An empty category name from the channel falls back to the catName
                            // lookup by category ID.
                            if(catName==null || catName.isEmpty()) {
                                catName = catName(catID);
                            }
                        }

                        String channelLogoURL = liveFilteredList.get(catListItemPosition).getStreamIcon();

                        try {
                            // A null logo URL throws on equals and is caught below, so it also
                            // ends up with the placeholder.
                            if (!channelLogoURL.equals("") && !channelLogoURL.isEmpty()) {
                                Picasso.with(context).load(channelLogoURL).placeholder(R.drawable.logo_placeholder_white).error(R.drawable.logo_placeholder_white).into(channelLogo);
                            } else {
                                channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_placeholder_white));
                            }
                        } catch (Exception e) {
                            channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_placeholder_white));
                        }

                        // Dropping every queued message before the new EPG channel ID is set keeps
                        // updates posted for the previous channel from running against the new
                        // one.
                        handlerUpdateEPGData.removeCallbacksAndMessages(null);
                        currentEpgChannelID = epgChannelID;
                        currentChannelLogo = channelLogoURL;
                        mVideoView.setCurrentEpgChannelID(epgChannelID);
                        mVideoView.setCurrentChannelLogo(channelLogoURL);
                        updateChannelLogo(channelLogoURL);
                        AsyncTaskUpdateEPG = new UpdateEPGAsyncTask(currentEpgChannelID).execute();

                        // Pending EPG display callbacks were queued for the previous channel, so
                        // all of them are dropped.
                        handlerShowEPG.removeCallbacksAndMessages(null);

                        opened_vlc_id = catListItemPosition;
                        mVideoView.removeHandlerCallback();

                        // channelKeysEnabled is a Boolean, so a null value throws on unboxing.
                        // When it is false, the channel state above still changes but the player
                        // keeps its current stream.
                        if (channelKeysEnabled) {
                            mVideoView.setVideoURI(Uri.parse(url), fullScreen, liveFilteredList.get(catListItemPosition).getName());
                            // Retry state is reset before start so the new channel begins with no
                            // retries counted from the previous one.
                            mVideoView.retryCount = 0;
                            mVideoView.retrying = false;
                            mVideoView.start();
                        }

                        // apply() writes in the background without blocking the UI thread. With a
                        // null editor nothing about the channel is saved. The m3u branch stores
                        // only the URL, not currentlyPlayingVideo.
                        if (loginPrefsEditor != null) {
                            loginPrefsEditor.putString("LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U", String.valueOf(liveFilteredList.get(catListItemPosition).getUrl()));
                            loginPrefsEditor.apply();
                        }
                        if (loginPrefsEditorPosition != null) {
                            // This is the index in the list that was clicked, so after filtering
                            // it is a filtered-list position, not a full-list one.
                            loginPrefsEditorPosition.putInt("currentlyPlayingVideoPosition", catListItemPosition);
                            loginPrefsEditorPosition.apply();
                        }

                        // Rebinds the rows after the current-channel fields have changed.
                        leftSideChannelsAdapter.notifyDataSetChanged();

                        return;
                    }

                    if (currentAPPType.equals("onestream_api")) {
                        // currentProgramOneStreamID must be non-null here or the click aborts.
                        if (currentProgramOneStreamID.equals(liveFilteredList.get(catListItemPosition).getStreamIdOneStream())) {
                            fullScreenVideoLayout();
                            return;
                        }

                        catID = choosedCatFromLeftList;
                        mVideoView.setCurrentWindowIndex(catListItemPosition);

                        firstplayedChannelNumber = Utils.parseIntZero(liveFilteredList.get(catListItemPosition).getNum());
                        firstplayedCatNumber = liveFilteredList.get(catListItemPosition).getCategoryId();

                        if (liveListDetailAvailablePlayedChannelList != null) {
                            liveListDetailAvailablePlayedChannelList.clear();
                            liveListDetailAvailablePlayedChannelList.addAll(playedChannelDataSet);
                        }

                        mVideoView.setTitle(liveFilteredList.get(catListItemPosition).getNum()+" - "+ liveFilteredList.get(catListItemPosition).getName());
                        currentProgramOneStreamID = liveFilteredList.get(catListItemPosition).getStreamIdOneStream();

                        VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(currentProgramOneStreamID);

                        if (!catID.equals("-1") && !catID.equals("0") && !catID.equals("-6")) {

                            catID = liveFilteredList.get(catListItemPosition).getCategoryId();
                            catName = liveFilteredList.get(catListItemPosition).getCategoryName();
                            if(catName==null || catName.isEmpty())
                            {
                                catName = catName(catID);
                            }
                        }

                        String streamId = liveFilteredList.get(catListItemPosition).getStreamIdOneStream();

                        String channelLogoURL = liveFilteredList.get(catListItemPosition).getStreamIcon();

                        try {
                            if (!channelLogoURL.equals("") && !channelLogoURL.isEmpty()) {
                                Picasso.with(context).load(channelLogoURL).placeholder(R.drawable.logo_placeholder_white).error(R.drawable.logo_placeholder_white).into(channelLogo);
                            } else {
                                channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_placeholder_white));
                            }
                        } catch (Exception e) {
                            channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_placeholder_white));
                        }

                        handlerUpdateEPGData.removeCallbacksAndMessages(null);
                        currentEpgChannelID = epgChannelID;
                        currentChannelLogo = channelLogoURL;
                        mVideoView.setCurrentEpgChannelID(epgChannelID);
                        mVideoView.setCurrentChannelLogo(channelLogoURL);
                        updateChannelLogo(channelLogoURL);
                        AsyncTaskUpdateEPG = new UpdateEPGAsyncTask(currentEpgChannelID).execute();

                        handlerShowEPG.removeCallbacksAndMessages(null);

                        opened_vlc_id = catListItemPosition;
                        mVideoView.removeHandlerCallback();

                        if (channelKeysEnabled) {
                            // The channel URL is a JSON object keyed by stream format; pick the allowed format,
                            // falling back to the other one. An unreadable entry leaves the URL empty.
                            String streamUrl = "";
                            try {
                                JSONObject streamFormats = new JSONObject(liveFilteredList.get(catListItemPosition).getUrl());
                                String selectedFormat = "";
                                // For example, allowedFormat ".ts" with only an "m3u8" key picks
                                // "m3u8". When allowedFormat is neither ".ts" nor ".m3u8", both
                                // blocks are skipped and the URL stays empty.
                                if (allowedFormat != null && !allowedFormat.isEmpty() && allowedFormat.equals(".ts")) {
                                    Iterator<String> keys = streamFormats.keys();
                                    while (keys.hasNext()) {
                                        if (keys.next().equals("ts")) {
                                            selectedFormat = "ts";
                                            break;
                                        }
                                    }
                                    if (selectedFormat.equals("")) {
                                        keys = streamFormats.keys();
                                        while (keys.hasNext()) {
                                            if (keys.next().equals("m3u8")) {
                                                selectedFormat = "m3u8";
                                                break;
                                            }
                                        }
                                    }
                                    // If neither key is present, selectedFormat is still unset,
                                    // the lookup throws JSONException, and the catch below absorbs
                                    // it with streamUrl unchanged.
                                    streamUrl = streamFormats.getString(selectedFormat);
                                }
                                if (allowedFormat != null && !allowedFormat.isEmpty() && allowedFormat.equals(".m3u8")) {
                                    Iterator<String> keys = streamFormats.keys();
                                    while (keys.hasNext()) {
                                        if (keys.next().equals("m3u8")) {
                                            selectedFormat = "m3u8";
                                            break;
                                        }
                                    }
                                    if (selectedFormat.equals("")) {
                                        keys = streamFormats.keys();
                                        while (keys.hasNext()) {
                                            if (keys.next().equals("ts")) {
                                                selectedFormat = "ts";
                                                break;
                                            }
                                        }
                                    }
                                    streamUrl = streamFormats.getString(selectedFormat);
                                }
                            } catch (Exception e) {
                                // play whatever URL was picked so far
                            }
                            mVideoView.setVideoURI(Uri.parse(streamUrl), fullScreen, liveFilteredList.get(catListItemPosition).getName());
                            mVideoView.retryCount = 0;
                            mVideoView.retrying = false;
                            mVideoView.start();
                        }

                        if (loginPrefsEditor != null) {

                            // Inside this branch currentAPPType is always onestream_api, so the
                            // one-stream ID is what gets stored.
                            if (currentAPPType.equals("onestream_api")) {
                                loginPrefsEditor.putString("currentlyPlayingVideo", liveFilteredList.get(catListItemPosition).getStreamIdOneStream());
                            }
                            else {

                            loginPrefsEditor.putString("currentlyPlayingVideo", String.valueOf(liveFilteredList.get(catListItemPosition).getStreamId()));

                            }
                            loginPrefsEditor.putString("LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U", String.valueOf(liveFilteredList.get(catListItemPosition).getUrl()));
                            loginPrefsEditor.apply();
                        }
                        if (loginPrefsEditorPosition != null) {
                            loginPrefsEditorPosition.putInt("currentlyPlayingVideoPosition", catListItemPosition);
                            loginPrefsEditorPosition.apply();
                        }

                        leftSideChannelsAdapter.notifyDataSetChanged();

                        return;
                    }

                        // currentProgramStreamID is an int, so the clicked stream ID is parsed
                        // with Utils.parseIntMinusOne before comparing.
                        if (currentProgramStreamID == Utils.parseIntMinusOne((liveFilteredList.get(catListItemPosition).getStreamId())))
                        {
                            fullScreenVideoLayout();
                            return;
                        }

                        catID = choosedCatFromLeftList;
                        mVideoView.setCurrentWindowIndex(catListItemPosition);

                        firstplayedChannelNumber = Utils.parseIntZero(liveFilteredList.get(catListItemPosition).getNum());
                        firstplayedCatNumber = liveFilteredList.get(catListItemPosition).getCategoryId();

                        if (liveListDetailAvailablePlayedChannelList != null) {
                            liveListDetailAvailablePlayedChannelList.clear();
                            liveListDetailAvailablePlayedChannelList.addAll(playedChannelDataSet);
                        }

                    mVideoView.setTitle(liveFilteredList.get(catListItemPosition).getNum()+" - "+ liveFilteredList.get(catListItemPosition).getName());
                        currentProgramStreamID = Utils.parseIntMinusOne(liveFilteredList.get(catListItemPosition).getStreamId());

                        // The recently watched entry records the parsed stream ID, not the raw
                        // string.
                        VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(String.valueOf(currentProgramStreamID));

                        if (!catID.equals("-1") && !catID.equals("0") && !catID.equals("-6")) {

                            catID = liveFilteredList.get(catListItemPosition).getCategoryId();
                            catName = liveFilteredList.get(catListItemPosition).getCategoryName();
                            if(catName==null || catName.isEmpty())
                            {
                                catName = catName(catID);
                            }
                        }

                        String channelLogoURL = liveFilteredList.get(catListItemPosition).getStreamIcon();

                        try {
                            if (!channelLogoURL.equals("") && !channelLogoURL.isEmpty()) {
                                Picasso.with(context).load(channelLogoURL).placeholder(R.drawable.logo_placeholder_white).error(R.drawable.logo_placeholder_white).into(channelLogo);
                            } else {
                                channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_placeholder_white));
                            }
                        } catch (Exception e) {
                            channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_placeholder_white));
                        }

                        handlerUpdateEPGData.removeCallbacksAndMessages(null);
                        currentEpgChannelID = epgChannelID;
                        currentChannelLogo = channelLogoURL;
                        mVideoView.setCurrentEpgChannelID(epgChannelID);
                        mVideoView.setCurrentChannelLogo(channelLogoURL);
                        updateChannelLogo(channelLogoURL);

                        // The stalker check reads the stored app type through
                        // SharepreferenceDBHandler, not the cached currentAPPType field. Stalker
                        // EPG goes through updateEPGStalker, and AsyncTaskUpdateEPG then keeps its
                        // earlier task.
                        if (!SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                            AsyncTaskUpdateEPG = new UpdateEPGAsyncTask(currentEpgChannelID).execute();
                        }
                        else {
                            updateEPGStalker(liveFilteredList.get(catListItemPosition).getStreamId());
                        }

                        handlerShowEPG.removeCallbacksAndMessages(null);

                        opened_vlc_id = catListItemPosition;
                        mVideoView.removeHandlerCallback();

                        if (channelKeysEnabled) {
                            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                                // Stalker playback uses stalkerVideoURL as it stands; nothing in
                                // this method sets it for the clicked channel.
                                mVideoView.setVideoURI(Uri.parse(stalkerVideoURL), fullScreen, liveFilteredList.get(catListItemPosition).getName());
                            } else {
                                // Other types build the URL as mFilePath + parsed stream ID +
                                // allowedFormat. For example, mFilePath ".../live/", stream ID 123
                                // and ".ts" give ".../live/123.ts".
                                mVideoView.setVideoURI(Uri.parse(mFilePath +Utils.parseIntMinusOne(liveFilteredList.get(catListItemPosition).getStreamId())  + allowedFormat), fullScreen, liveFilteredList.get(catListItemPosition).getName());
                            }
                            mVideoView.retryCount = 0;
                            mVideoView.retrying = false;
                            mVideoView.start();
                        }

                        // currentlyPlayingVideo stores the raw stream ID text, while
                        // currentProgramStreamID keeps the parsed number.
                        if (loginPrefsEditor != null) {
                                loginPrefsEditor.putString("currentlyPlayingVideo", String.valueOf(liveFilteredList.get(catListItemPosition).getStreamId()));
                            loginPrefsEditor.putString("LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U", String.valueOf(liveFilteredList.get(catListItemPosition).getUrl()));
                            loginPrefsEditor.apply();
                        }
                        if (loginPrefsEditorPosition != null) {
                            loginPrefsEditorPosition.putInt("currentlyPlayingVideoPosition", catListItemPosition);
                            loginPrefsEditorPosition.apply();
                        }

                        leftSideChannelsAdapter.notifyDataSetChanged();

                        return;

                }

                else {

                    // Fallback when the filtered data is null or empty. If the full list is also
                    // null or empty, the click does nothing.
                    if(liveListDetailAvailableChannelsLeftSideChannels!=null && liveListDetailAvailableChannelsLeftSideChannels.size()>0)
                    {
                        String streamNumberToPlay = liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getNum();
                        int streamNumberToPlayInteger = Utils.parseIntZero(streamNumberToPlay);

                        String epgChannelID = liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getEpgChannelId();
                        String channelLogoURL = liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getStreamIcon();

                        String url = liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getUrl();

                        if (currentAPPType.equals("m3u")) {
                            if (currentProgramM3UURL.equals(liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getUrl())) {
                                    fullScreenVideoLayout();
                                    return;
                                }

                                catID = choosedCatFromLeftList;
                                mVideoView.setCurrentWindowIndex(catListItemPosition);

                                firstplayedChannelNumber = Utils.parseIntZero(liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getNum());
                                firstplayedCatNumber = liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getCategoryId();

                                if (liveListDetailAvailablePlayedChannelList != null) {
                                    liveListDetailAvailablePlayedChannelList.clear();
                                    liveListDetailAvailablePlayedChannelList.addAll(playedChannelDataSet);
                                }
                                mVideoView.setTitle(liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getNum()+" - "+ liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getName());
                                currentProgramM3UURL = liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getUrl();

                                VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(currentProgramM3UURL);

                                if (!catID.equals("-1") && !catID.equals("0") && !catID.equals("-6")) {

                                    catID = liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getCategoryId();
                                    catName = liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getCategoryName();

                                    if(catName==null || catName.isEmpty()) {
                                        catName = catName(catID);
                                    }
                                }

                                // In this list the player is switched before the EPG and logo
                                // update, the reverse of the filtered-list branches. The logo
                                // image view is not loaded through Picasso here; only
                                // updateChannelLogo is called.
                                opened_vlc_id = catListItemPosition;
                                mVideoView.removeHandlerCallback();
                                if (channelKeysEnabled) {
                                    mVideoView.setVideoURI(Uri.parse(url), fullScreen, liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getName());
                                    mVideoView.retryCount = 0;
                                    mVideoView.retrying = false;
                                    mVideoView.start();
                                }

                                handlerUpdateEPGData.removeCallbacksAndMessages(null);
                                currentEpgChannelID = epgChannelID;
                                currentChannelLogo = channelLogoURL;
                                mVideoView.setCurrentEpgChannelID(epgChannelID);
                                mVideoView.setCurrentChannelLogo(channelLogoURL);
                                updateChannelLogo(channelLogoURL);
                                AsyncTaskUpdateEPG = new UpdateEPGAsyncTask(currentEpgChannelID).execute();
                                handlerShowEPG.removeCallbacksAndMessages(null);

                                if (loginPrefsEditor != null) {

                                    loginPrefsEditor.putString("LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U", String.valueOf(liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getUrl()));
                                    loginPrefsEditor.apply();
                                }
                                if (loginPrefsEditorPosition != null) {
                                    loginPrefsEditorPosition.putInt("currentlyPlayingVideoPosition", catListItemPosition);
                                    loginPrefsEditorPosition.apply();
                                }

                                leftSideChannelsAdapter.notifyDataSetChanged();

                                return;
                            }

                            if (currentAPPType.equals("onestream_api")) {
                                if (currentProgramOneStreamID.equals(liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getStreamIdOneStream())) {
                                    fullScreenVideoLayout();
                                    return;
                                }

                                catID = choosedCatFromLeftList;
                                mVideoView.setCurrentWindowIndex(catListItemPosition);

                                firstplayedChannelNumber = Utils.parseIntZero(liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getNum());
                                firstplayedCatNumber = liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getCategoryId();

                                if (liveListDetailAvailablePlayedChannelList != null) {
                                    liveListDetailAvailablePlayedChannelList.clear();
                                    liveListDetailAvailablePlayedChannelList.addAll(playedChannelDataSet);
                                }

                                mVideoView.setTitle(liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getNum()+" - "+ liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getName());
                                currentProgramOneStreamID = liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getStreamIdOneStream();

                                VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(currentProgramOneStreamID);

                                if (!catID.equals("-1") && !catID.equals("0") && !catID.equals("-6")) {

                                    catID = liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getCategoryId();
                                    catName = liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getCategoryName();
                                    if(catName==null || catName.isEmpty())
                                    {
                                        catName = catName(catID);
                                    }
                                }

                                opened_vlc_id = catListItemPosition;
                                mVideoView.removeHandlerCallback();

                                if (channelKeysEnabled) {
                                    // Unlike the filtered-list one-stream branch, this plays
                                    // mFilePath + stream ID + allowedFormat rather than a format
                                    // picked from a JSON URL.
                                    mVideoView.setVideoURI(Uri.parse(mFilePath +Utils.parseIntMinusOne(liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getStreamId()) + allowedFormat), fullScreen, liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getName());
                                    mVideoView.retryCount = 0;
                                    mVideoView.retrying = false;
                                    mVideoView.start();
                                }
                                handlerUpdateEPGData.removeCallbacksAndMessages(null);
                                currentEpgChannelID = epgChannelID;
                                currentChannelLogo = channelLogoURL;
                                mVideoView.setCurrentEpgChannelID(epgChannelID);
                                mVideoView.setCurrentChannelLogo(channelLogoURL);
                                updateChannelLogo(channelLogoURL);
                                AsyncTaskUpdateEPG = new UpdateEPGAsyncTask(currentEpgChannelID).execute();

                                handlerShowEPG.removeCallbacksAndMessages(null);

                                if (loginPrefsEditor != null) {

                                    // Always onestream_api inside this branch, so the one-stream
                                    // ID is stored.
                                    if (currentAPPType.equals("onestream_api")) {
                                        loginPrefsEditor.putString("currentlyPlayingVideo", liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getStreamIdOneStream());
                                    }
                                    else {

                                        loginPrefsEditor.putString("currentlyPlayingVideo", String.valueOf(liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getStreamId()));

                                    }
                                    loginPrefsEditor.putString("LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U", String.valueOf(liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getUrl()));
                                    loginPrefsEditor.apply();
                                }
                                if (loginPrefsEditorPosition != null) {
                                    loginPrefsEditorPosition.putInt("currentlyPlayingVideoPosition", catListItemPosition);
                                    loginPrefsEditorPosition.apply();
                                }

                                leftSideChannelsAdapter.notifyDataSetChanged();

                                return;
                            }

                            if (currentProgramStreamID == Utils.parseIntMinusOne((liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getStreamId()))) {
                                fullScreenVideoLayout();
                                return;
                            }

                            catID = choosedCatFromLeftList;
                            mVideoView.setCurrentWindowIndex(catListItemPosition);

                            firstplayedChannelNumber = Utils.parseIntZero(liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getNum());
                            firstplayedCatNumber = liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getCategoryId();

                            if (liveListDetailAvailablePlayedChannelList != null) {
                                liveListDetailAvailablePlayedChannelList.clear();
                                liveListDetailAvailablePlayedChannelList.addAll(playedChannelDataSet);
                            }

                            mVideoView.setTitle(liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getNum()+" - "+ liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getName());
                            currentProgramStreamID = Utils.parseIntMinusOne(liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getStreamId());

                            VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(String.valueOf(currentProgramStreamID));

                            if (!catID.equals("-1") && !catID.equals("0") && !catID.equals("-6")) {

                                catID = liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getCategoryId();
                                catName = liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getCategoryName();
                                if(catName==null || catName.isEmpty())
                                {
                                    catName = catName(catID);
                                }
                            }

                            opened_vlc_id = catListItemPosition;
                            mVideoView.removeHandlerCallback();
                            if (channelKeysEnabled) {

                                if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                                    mVideoView.setVideoURI(Uri.parse(stalkerVideoURL), fullScreen, liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getName());
                                } else {
                                    mVideoView.setVideoURI(Uri.parse(mFilePath +Utils.parseIntMinusOne(liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getStreamId())  + allowedFormat), fullScreen, liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getName());

                                }
                                mVideoView.retryCount = 0;
                                mVideoView.retrying = false;
                                mVideoView.start();
                            }
                            handlerUpdateEPGData.removeCallbacksAndMessages(null);
                            currentEpgChannelID = epgChannelID;
                            currentChannelLogo = channelLogoURL;
                            mVideoView.setCurrentEpgChannelID(epgChannelID);
                            mVideoView.setCurrentChannelLogo(channelLogoURL);
                            updateChannelLogo(channelLogoURL);

                        // Same stalker split as in the filtered-list branch: stalker EPG uses
                        // updateEPGStalker and leaves AsyncTaskUpdateEPG as it was.
                        if (!SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                            AsyncTaskUpdateEPG = new UpdateEPGAsyncTask(currentEpgChannelID).execute();
                        }
                        else {
                            updateEPGStalker(liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getStreamId());
                        }
                            handlerShowEPG.removeCallbacksAndMessages(null);

                            if (loginPrefsEditor != null) {


                                loginPrefsEditor.putString("currentlyPlayingVideo", String.valueOf(liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getStreamId()));
                                loginPrefsEditor.putString("LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U", String.valueOf(liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getUrl()));
                                loginPrefsEditor.apply();
                            }
                            if (loginPrefsEditorPosition != null) {
                                loginPrefsEditorPosition.putInt("currentlyPlayingVideoPosition", catListItemPosition);
                                loginPrefsEditorPosition.apply();
                            }

                            leftSideChannelsAdapter.notifyDataSetChanged();

                            return;
                        }
                    }

        } catch (Exception e) {

        }
    }

}
