package com.quanotec.toptvvbox.view.ijkplayer.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.miscelleneious.common.FirebaseDataManager;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.FavouriteDBModel;
import com.quanotec.toptvvbox.model.FavouriteM3UModel;
import com.quanotec.toptvvbox.model.LiveStreamsDBModel;
import com.quanotec.toptvvbox.model.VodAllCategoriesSingleton;
import com.quanotec.toptvvbox.model.database.DatabaseHandler;
import com.quanotec.toptvvbox.model.database.ExternalPlayerDataBase;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.model.pojo.ExternalPlayerModelClass;
import com.quanotec.toptvvbox.presenter.PlayerPresenterStalker;
import com.quanotec.toptvvbox.view.activity.PlayExternalPlayerActivity;
import com.quanotec.toptvvbox.view.adapter.PlayerLiveAllDataLeftSideCategoriesAdapter;
import com.quanotec.toptvvbox.view.adapter.PlayerLiveAllDataLeftSideChannelsAdapter;
import com.quanotec.toptvvbox.view.adapter.PlayerLiveAllDataLeftSideChannelsAdapterPlayer;
import com.quanotec.toptvvbox.view.ijkplayer.application.Settings;
import com.quanotec.toptvvbox.view.ijkplayer.widget.media.NSTIJKPlayerSkyTv;
import com.quanotec.toptvvbox.view.inbuiltsmartersplayer.VideoInfo;
import com.quanotec.toptvvbox.view.interfaces.LoginStalkerInterface;
import com.quanotec.toptvvbox.view.interfaces.PlayerStalkerInterface;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.json.JSONObject;

/**
 * This activity plays live channels and hosts two channel lists beside the video, the main left
 * list and the list inside the player. It implements the player, stalker, navigation and
 * file-chooser callbacks it needs.
 */
public class NSTIJKPlayerSkyTvActivity extends AppCompatActivity implements SurfaceHolder.Callback, View.OnClickListener, NavigationView.OnNavigationItemSelectedListener
        , FileChooserDialog.FileCallback, PlayerStalkerInterface, LoginStalkerInterface, CompoundButton.OnCheckedChangeListener {
    /**
     * This static flag is shared by every instance of the activity. It is passed to each
     * setVideoURI call and decides whether the main list may take focus.
     */
    public static boolean fullScreen;

    LinearLayout llNoLeftChannelFound, llNoLeftChannelFoundPlayer;
    @BindView(R.id.ll_click_to_play)
    LinearLayout ll_click_to_play;
    private NSTIJKPlayerSkyTv mVideoView;
    private int opened_vlc_id;
    boolean no_channel;
    private Settings mSettings;
    private static SharedPreferences loginPreferencesDownloadStatus;
    private SharedPreferences.Editor loginPrefsEditor;
    private SharedPreferences.Editor loginPrefsEditorPosition;
    public Activity activity;
    private DatabaseHandler database;
    LiveStreamDBHandler liveStreamDBHandler;
    private ListView listChannelsLeftSide;
    private ListView listChannelsLeftSidePlayer;
    private PlayerLiveAllDataLeftSideCategoriesAdapter leftSideCategoriesAdapter;
    private PlayerLiveAllDataLeftSideChannelsAdapter leftSideChannelsAdapter;
    private PlayerLiveAllDataLeftSideChannelsAdapterPlayer leftSideChannelsAdapterPlayer;
    private int position;
    public String allowedFormat;
    private AsyncTask AsyncTaskUpdateEPG;
    private ProgressDialog progressDialog;
    private ArrayList<FavouriteDBModel> favliveListDetailAvailable;
    public ArrayList<LiveStreamsDBModel> allStreams;
    public ArrayList<LiveStreamsDBModel> allStreamsForStalker;
    public Context context;
    private ArrayList<LiveStreamsDBModel> liveListDetailAvailableChannelsLeftSideChannels;
    private ArrayList<LiveStreamsDBModel> liveListDetailAvailablePlayedChannelList;
    private PlayerPresenterStalker playerPresenterStalker;

    public ArrayList<LiveStreamsDBModel> allStreamsForStalkerFromPlayer;

    boolean externalPlayerSelected;
    private int firstplayedChannelNumber;
    private String firstplayedCatNumber;
    private ImageView channelLogo;


    Handler handlerUpdateEPGData, handlerShowEPG;
    private String choosedCatFromLeftList;

    private Boolean rq;
    public String mFilePath;
    private int selectedPositionOfLeftSideChannel;
    private String listViewType;
    private String liveOrRadioType;
    private String from_radio;
    FirebaseDataManager firebaseDataManager;
    private String stalkerVideoURL = "";
    private int stalkerListPositionFromPlayer;
    ArrayList<ExternalPlayerModelClass> externalPlayerList;
    String section_category;
    String stream_name;

    String ONeSTreamfinalStreamID;

    String finalM3uVideoURL;
    int finalStreamID;
    String streamNameWithUnderscore;
    String finalStreamNameWithUnderscore;
    String catName;
    private String stalkerToken;
    private List<Integer> stalkerFavIds;
    private int stalkerSelectedChannelPosition;
    private int recentlyAddedStreamIDInFav;


    String catID;
    String currentEpgChannelID;
    String currentChannelLogo;
    public int currentProgramStreamID;
    public String currentProgramOneStreamID;
    public String currentProgramM3UURL;
    private String currentAPPType;


    public String url;






    /**
     * This fills one of two channel lists, chosen by listViewType. "player" fills the list inside
     * the player and stores the streams in allStreamsForStalkerFromPlayer. Any other value fills
     * the main left list and allStreamsForStalker. A null or empty list shows both "no channel"
     * layouts and hides the target list. Every exception, including a null listViewType, is
     * swallowed, so a failure can leave the lists half set up with no signal.
     */
    public void setChannelListLeftSideAdapter(ArrayList<LiveStreamsDBModel> allStreams) {
        try {
            if (listViewType.equals("player")) {
                // This stores the caller's list reference itself, so later changes the caller
                // makes to that list show up here.
                allStreamsForStalkerFromPlayer = allStreams; // For player
                if (allStreams != null && allStreams.size() > 0) {
                    if (listChannelsLeftSidePlayer != null) {
                        listChannelsLeftSidePlayer.setVisibility(View.VISIBLE);
                    }

                    // no_channel is cleared for a non-empty list. The empty branch does not set it
                    // back.
                    no_channel = false;
                    //adding item to left side bar adapter
                    if(listChannelsLeftSidePlayer!=null)
                    {
                        leftSideChannelsAdapterPlayer = new PlayerLiveAllDataLeftSideChannelsAdapterPlayer(NSTIJKPlayerSkyTvActivity.this, allStreams);
                        listChannelsLeftSidePlayer.setAdapter(leftSideChannelsAdapterPlayer);
                        leftSideChannelsAdapter.setFavListData(favliveListDetailAvailable);
                        // selectedPositionOfLeftSideChannel restores the previous row before the
                        // list takes focus.
                        listChannelsLeftSidePlayer.setSelection(selectedPositionOfLeftSideChannel);
                        listChannelsLeftSidePlayer.requestFocus();

                        listChannelsLeftSidePlayer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                                stalkerListPositionFromPlayer = position;
                                // stalker_api channels have no stored playable URL here. A link is
                                // requested from the presenter using the saved MAC and token,
                                // tagged "channel_click_from_player". Clicking the channel that is
                                // already current only switches to full screen.
                                if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                                    try {
                                        String stalker_token = SharepreferenceDBHandler.getStalkerToken(context);
                                        String stalker_mac = SharepreferenceDBHandler.getLoggedInMacAddress(context);


                                        // The filtered list takes precedence. The unfiltered list
                                        // is used only when the filtered one is null or empty, and
                                        // both are indexed with the same clicked position.
                                        ArrayList<LiveStreamsDBModel> chaneelList = leftSideChannelsAdapterPlayer.getFilteredData();
                                        if (chaneelList != null && chaneelList.size() > 0) {
                                            String str = chaneelList.get(stalkerListPositionFromPlayer).getCmd();
                                            if(currentProgramStreamID != Utils.parseIntMinusOne(chaneelList.get(stalkerListPositionFromPlayer).getStreamId())){
                                                Utils.showProgressDialog(context);
                                                playerPresenterStalker.stalkerCreatePlayerLink(stalker_mac, stalker_token, str, "", null, "itv", 0, 0, "", "", "", "", "", "channel_click_from_player", 0, "", "");
                                            }
                                            else{
                                                fullScreenVideoLayout();
                                            }

                                        } else if (liveListDetailAvailableChannelsLeftSideChannels != null && liveListDetailAvailableChannelsLeftSideChannels.size() > 0) {
                                            String str = liveListDetailAvailableChannelsLeftSideChannels.get(stalkerListPositionFromPlayer).getCmd();
                                            if(currentProgramStreamID != Utils.parseIntMinusOne(liveListDetailAvailableChannelsLeftSideChannels.get(stalkerListPositionFromPlayer).getStreamId())){
                                                Utils.showProgressDialog(context);
                                                playerPresenterStalker.stalkerCreatePlayerLink(stalker_mac, stalker_token, str, "", null, "itv", 0, 0, "", "", "", "", "", "channel_click_from_player", 0, "", "");
                                            }
                                            else{
                                                fullScreenVideoLayout();
                                            }
                                        }
                                    } catch (Exception e) {

                                    }
                                } else {
                                    // Non-stalker clicks in the player list are delegated along
                                    // with the list stored when this adapter was set.
                                    onItemClickChannelsListFromPlayer(stalkerListPositionFromPlayer, allStreamsForStalkerFromPlayer);
                                }
                            }
                        });
                    }

                } else {
                    // The empty-list branch shows both "no channel" layouts but hides only the
                    // player list.
                    if (llNoLeftChannelFound != null) {
                        llNoLeftChannelFound.setVisibility(View.VISIBLE);
                    }
                    if(llNoLeftChannelFoundPlayer != null){
                        llNoLeftChannelFoundPlayer.setVisibility(View.VISIBLE);
                    }
                    if (listChannelsLeftSidePlayer != null) {
                        listChannelsLeftSidePlayer.setVisibility(View.GONE);
                    }

                }

            }else {
                allStreamsForStalker = allStreams;
                if (allStreams != null && allStreams.size() > 0) {
                    if (listChannelsLeftSide != null) {
                        listChannelsLeftSide.setVisibility(View.VISIBLE);
                    }
                    no_channel = false;
                    //adding item to left side bar adapter
                    if (listChannelsLeftSide != null) {
                        leftSideChannelsAdapter = new PlayerLiveAllDataLeftSideChannelsAdapter(NSTIJKPlayerSkyTvActivity.this, allStreams);
                        leftSideChannelsAdapter.setFirebaseDatabaseManager(firebaseDataManager);
                        listChannelsLeftSide.setAdapter(leftSideChannelsAdapter);
                        listChannelsLeftSide.setSelection(selectedPositionOfLeftSideChannel);
                        // The main list takes focus only outside full screen, so it does not pull
                        // focus away from the player.
                        if (!NSTIJKPlayerSkyTvActivity.fullScreen) {
                            listChannelsLeftSide.requestFocus();
                        }
                        // Highlighting a row, for example with the D-pad, only refreshes the EPG
                        // for that channel. Playback starts only on click.
                        listChannelsLeftSide.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                try {
                                    // A running EPG task is cancelled so that only the task for
                                    // the most recently highlighted channel stays active.
                                    // cancel(true) may interrupt the worker thread.
                                    if (AsyncTaskUpdateEPG != null && AsyncTaskUpdateEPG.getStatus().equals(AsyncTask.Status.RUNNING))
                                        AsyncTaskUpdateEPG.cancel(true);

                                    ArrayList<LiveStreamsDBModel> chaneelList = leftSideChannelsAdapter.getFilteredData();
                                    if (chaneelList != null && chaneelList.size() > 0) {
                                        String epg_channel_id = chaneelList.get(position).getEpgChannelId();
                                        // removeCallbacksAndMessages(null) drops every pending
                                        // post on handlerShowEPG, not only the EPG ones.
                                        handlerShowEPG.removeCallbacksAndMessages(null);
                                        // stalker_api fetches the EPG by stream id. All other
                                        // types fetch it by EPG channel id through
                                        // UpdateEPGAsyncTask, and that task is kept so the next
                                        // selection or click can cancel it.
                                        if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                                            updateEPGStalker(chaneelList.get(position).getStreamId());
                                        } else {
                                            AsyncTaskUpdateEPG = new UpdateEPGAsyncTask(epg_channel_id).execute();
                                        }
                                    } else if (liveListDetailAvailableChannelsLeftSideChannels != null && liveListDetailAvailableChannelsLeftSideChannels.size() > 0) {
                                        String epg_channel_id = liveListDetailAvailableChannelsLeftSideChannels.get(position).getEpgChannelId();
                                        handlerShowEPG.removeCallbacksAndMessages(null);
                                        if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                                            updateEPGStalker(liveListDetailAvailableChannelsLeftSideChannels.get(position).getStreamId());
                                        } else {
                                            AsyncTaskUpdateEPG = new UpdateEPGAsyncTask(epg_channel_id).execute();
                                        }
                                    }

                                } catch (Exception e) {

                                }
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        // A click plays the chosen channel. "Same channel" is judged per app type:
                        // m3u by URL, onestream_api by one-stream id, and every other type by the
                        // numeric stream id. Clicking the channel that is already current only
                        // calls fullScreenVideoLayout() and changes no other state.
                        listChannelsLeftSide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                                if (ll_click_to_play != null) {
                                    ll_click_to_play.setVisibility(View.GONE);
                                }
                                try {
                                    if (AsyncTaskUpdateEPG != null && AsyncTaskUpdateEPG.getStatus().equals(AsyncTask.Status.RUNNING))
                                        AsyncTaskUpdateEPG.cancel(true);
                                    // This global flag is raised on every click, including clicks
                                    // that only toggle full screen.
                                    AppConst.SETPLAYERLISTENER = true;

                                    ArrayList<LiveStreamsDBModel> chaneelList = leftSideChannelsAdapter.getFilteredData();
                                    // When the adapter's filtered list is null or empty, the
                                    // unfiltered list is indexed with the same position. Both
                                    // lists must line up with the rows on screen, otherwise
                                    // get(position) throws and the outer catch drops the click.
                                    if (chaneelList == null || chaneelList.size() <= 0) {
                                        if (liveListDetailAvailableChannelsLeftSideChannels != null && liveListDetailAvailableChannelsLeftSideChannels.size() > 0) {
                                            int num = Utils.parseIntZero(liveListDetailAvailableChannelsLeftSideChannels.get(position).getNum());
                                            String epg_channel_id = liveListDetailAvailableChannelsLeftSideChannels.get(position).getEpgChannelId();
                                            String currenr_channel_logo = liveListDetailAvailableChannelsLeftSideChannels.get(position).getStreamIcon();
                                            String mStreamUrl = liveListDetailAvailableChannelsLeftSideChannels.get(position).getUrl();

                                            if (currentAPPType.equals("m3u")) {
                                                // currentProgramM3UURL must be non-null. A null
                                                // value throws here, and the outer catch ignores the
                                                // click. The same applies to
                                                // currentProgramOneStreamID and to catID further
                                                // down.
                                                if(!currentProgramM3UURL.equals(liveListDetailAvailableChannelsLeftSideChannels.get(position).getUrl())){
                                                    catID = choosedCatFromLeftList;
                                                    // The player's window index follows the row position
                                                    // in the list shown, not the channel number.
                                                    mVideoView.setCurrentWindowIndex(position);
                                                    firstplayedChannelNumber = num;
                                                    firstplayedCatNumber = liveListDetailAvailableChannelsLeftSideChannels.get(position).getCategoryId();

                                                    // Here allStreams is the method parameter captured
                                                    // by this listener, not the field of the same name.
                                                    // It stays the list passed in when the adapter was
                                                    // built. clear() followed by addAll() refills the
                                                    // same ArrayList object, so any other holder of
                                                    // liveListDetailAvailablePlayedChannelList sees the
                                                    // new contents without being handed a new list.
                                                    if (liveListDetailAvailablePlayedChannelList != null) {
                                                        liveListDetailAvailablePlayedChannelList.clear();
                                                        liveListDetailAvailablePlayedChannelList.addAll(allStreams);
                                                    }
                                                    // The title is the channel number and name, for
                                                    // example "12 - News".
                                                    mVideoView.setTitle(liveListDetailAvailableChannelsLeftSideChannels.get(position).getNum() + " - " + liveListDetailAvailableChannelsLeftSideChannels.get(position).getName());
                                                    currentProgramM3UURL = liveListDetailAvailableChannelsLeftSideChannels.get(position).getUrl();

                                                    // The recently-watched key is the URL for m3u, the
                                                    // one-stream id for onestream_api, and the stream id
                                                    // as a string otherwise. The deletion dialog below
                                                    // uses the same per-type keys.
                                                    VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(currentProgramM3UURL);
                                                    // catID is first reset to the category chosen in the
                                                    // left list. If that category is "-1", "0" or "-6",
                                                    // catID and catName keep that value. For any other
                                                    // category, they take the channel's own category,
                                                    // and an empty category name is looked up by id.
                                                    if (!catID.equals("-1") && !catID.equals("0") && !catID.equals("-6")) {
                                                        catID = liveListDetailAvailableChannelsLeftSideChannels.get(position).getCategoryId();
                                                        catName = liveListDetailAvailableChannelsLeftSideChannels.get(position).getCategoryName();


                                                        // getCategoryName() must not return null, because
                                                        // isEmpty() would throw and abort the whole switch
                                                        // after playback has already started.
                                                        if (catName.isEmpty()) {
                                                            catName = catName(catID);
                                                        }

                                                    }

                                                    section_category = liveListDetailAvailableChannelsLeftSideChannels.get(position).getCategoryId();
                                                    stream_name = liveListDetailAvailableChannelsLeftSideChannels.get(position).getName();

                                                    // opened_vlc_id records the row position, not a
                                                    // stream id.
                                                    opened_vlc_id = position;
                                                    mVideoView.removeHandlerCallback();
                                                    // rq gates only the playback calls. When it is
                                                    // false, the title, current ids, EPG and stored
                                                    // preferences are still switched to the new channel,
                                                    // but nothing starts.
                                                    if (rq) {
                                                        mVideoView.setVideoURI(Uri.parse(mStreamUrl), NSTIJKPlayerSkyTvActivity.fullScreen,
                                                                liveListDetailAvailableChannelsLeftSideChannels.get(position).getName());
                                                        // The retry counter and flag are reset on every
                                                        // switch, so the new stream starts with a fresh
                                                        // retry count rather than inheriting the last one's.
                                                        mVideoView.retryCount = 0;
                                                        mVideoView.retrying = false;
                                                        mVideoView.start();
                                                    }
                                                    // Pending EPG-data posts are cleared before the new
                                                    // EPG channel id is stored.
                                                    handlerUpdateEPGData.removeCallbacksAndMessages(null);
                                                    currentEpgChannelID = epg_channel_id;
                                                    currentChannelLogo = currenr_channel_logo;
                                                    mVideoView.setCurrentEpgChannelID(currentEpgChannelID);
                                                    mVideoView.setCurrentChannelLogo(currentChannelLogo);
                                                    updateChannelLogo(currentChannelLogo);
                                                    if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                                                        updateEPGStalker(chaneelList.get(position).getStreamId());
                                                    } else {
                                                        AsyncTaskUpdateEPG = new UpdateEPGAsyncTask(currentEpgChannelID).execute();
                                                    }
                                                    handlerShowEPG.removeCallbacksAndMessages(null);
                                                    // The editors may be null, in which case nothing is
                                                    // persisted. apply() writes asynchronously, so the
                                                    // stored values are not guaranteed on disk
                                                    // immediately after this call.
                                                    if (loginPrefsEditor != null) {
                                                        loginPrefsEditor.putString("LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U",
                                                                String.valueOf(liveListDetailAvailableChannelsLeftSideChannels.get(position).getUrl()));
                                                        loginPrefsEditor.apply();
                                                    }
                                                    if (loginPrefsEditorPosition != null) {
                                                        loginPrefsEditorPosition.putInt("currentlyPlayingVideoPosition",
                                                                position);
                                                        loginPrefsEditorPosition.apply();
                                                    }
                                                    // Rows are redrawn after the current-program fields
                                                    // change, so they are read again for the new
                                                    // channel.
                                                    leftSideChannelsAdapter.notifyDataSetChanged();
                                                }else{
                                                    fullScreenVideoLayout();
                                                }
                                            } else if (currentAPPType.equals("onestream_api")) {
                                                if(!currentProgramOneStreamID.equals(liveListDetailAvailableChannelsLeftSideChannels.get(position).getStreamIdOneStream())){
                                                    catID = choosedCatFromLeftList;
                                                    mVideoView.setCurrentWindowIndex(position);
                                                    firstplayedChannelNumber = num;
                                                    firstplayedCatNumber = liveListDetailAvailableChannelsLeftSideChannels.get(position).getCategoryId();

                                                    section_category = liveListDetailAvailableChannelsLeftSideChannels.get(position).getCategoryId();
                                                    stream_name = liveListDetailAvailableChannelsLeftSideChannels.get(position).getName();
                                                    if (liveListDetailAvailablePlayedChannelList != null) {
                                                        liveListDetailAvailablePlayedChannelList.clear();
                                                        liveListDetailAvailablePlayedChannelList.addAll(allStreams);
                                                    }
                                                    mVideoView.setTitle(liveListDetailAvailableChannelsLeftSideChannels.get(position).getNum() + " - " + liveListDetailAvailableChannelsLeftSideChannels.get(position).getName());
                                                    currentProgramOneStreamID = liveListDetailAvailableChannelsLeftSideChannels.get(position).getStreamIdOneStream();

                                                    VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(currentProgramOneStreamID);
                                                    if (!catID.equals("-1") && !catID.equals("0") && !catID.equals("-6")) {
                                                        catID = liveListDetailAvailableChannelsLeftSideChannels.get(position).getCategoryId();
                                                        catName = liveListDetailAvailableChannelsLeftSideChannels.get(position).getCategoryName();


                                                        if (catName.isEmpty()) {
                                                            catName = catName(catID);
                                                        }

                                                    }

                                                    section_category = liveListDetailAvailableChannelsLeftSideChannels.get(position).getCategoryId();
                                                    stream_name = liveListDetailAvailableChannelsLeftSideChannels.get(position).getName();

                                                    opened_vlc_id = position;
                                                    mVideoView.removeHandlerCallback();
                                                    if (rq) {
                                                        // The stream URL is the concatenation of mFilePath,
                                                        // the parsed stream id and allowedFormat. For
                                                        // example, stream id "123" with ".ts" gives
                                                        // mFilePath + "123.ts". mFilePath and allowedFormat
                                                        // must be set before any click.
                                                        mVideoView.setVideoURI(Uri.parse(mFilePath + Utils.parseIntMinusOne(liveListDetailAvailableChannelsLeftSideChannels.get(position).getStreamId()) + allowedFormat), NSTIJKPlayerSkyTvActivity.fullScreen,
                                                                liveListDetailAvailableChannelsLeftSideChannels.get(position).getName());
                                                        mVideoView.retryCount = 0;
                                                        mVideoView.retrying = false;
                                                        mVideoView.start();
                                                    }
                                                    handlerUpdateEPGData.removeCallbacksAndMessages(null);
                                                    currentEpgChannelID = epg_channel_id;
                                                    currentChannelLogo = currenr_channel_logo;
                                                    mVideoView.setCurrentEpgChannelID(currentEpgChannelID);
                                                    mVideoView.setCurrentChannelLogo(currentChannelLogo);
                                                    updateChannelLogo(currentChannelLogo);
                                                    // onestream_api always loads EPG through
                                                    // UpdateEPGAsyncTask by EPG channel id.
                                                    AsyncTaskUpdateEPG = new UpdateEPGAsyncTask(currentEpgChannelID).execute();
                                                    handlerShowEPG.removeCallbacksAndMessages(null);
                                                    if (loginPrefsEditor != null) {
                                                        if (currentAPPType.equals("onestream_api")) {
                                                            loginPrefsEditor.putString("currentlyPlayingVideo",
                                                                    liveListDetailAvailableChannelsLeftSideChannels.get(position).getStreamIdOneStream());
                                                        } else {
                                                            loginPrefsEditor.putString("currentlyPlayingVideo",
                                                                    String.valueOf(liveListDetailAvailableChannelsLeftSideChannels.get(position).getStreamId()));
                                                        }
                                                        loginPrefsEditor.putString("LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U",
                                                                String.valueOf(liveListDetailAvailableChannelsLeftSideChannels.get(position).getUrl()));
                                                        loginPrefsEditor.apply();
                                                    }
                                                    if (loginPrefsEditorPosition != null) {
                                                        loginPrefsEditorPosition.putInt("currentlyPlayingVideoPosition",
                                                                position);
                                                        loginPrefsEditorPosition.apply();
                                                    }
                                                    leftSideChannelsAdapter.notifyDataSetChanged();
                                                }else{
                                                    fullScreenVideoLayout();
                                                }
                                            } else {
                                                if(currentProgramStreamID != Utils.parseIntMinusOne(liveListDetailAvailableChannelsLeftSideChannels.get(position).getStreamId())){
                                                    catID = choosedCatFromLeftList;
                                                    mVideoView.setCurrentWindowIndex(position);
                                                    firstplayedChannelNumber = num;
                                                    firstplayedCatNumber = liveListDetailAvailableChannelsLeftSideChannels.get(position).getCategoryId();
                                                    if (liveListDetailAvailablePlayedChannelList != null) {
                                                        liveListDetailAvailablePlayedChannelList.clear();
                                                        liveListDetailAvailablePlayedChannelList.addAll(allStreams);
                                                    }
                                                    mVideoView.setTitle(liveListDetailAvailableChannelsLeftSideChannels.get(position).getNum() + " - " + liveListDetailAvailableChannelsLeftSideChannels.get(position).getName());
                                                    currentProgramStreamID = Utils.parseIntMinusOne(liveListDetailAvailableChannelsLeftSideChannels.get(position).getStreamId());

                                                    VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(String.valueOf(currentProgramStreamID));
                                                    if (!catID.equals("-1") && !catID.equals("0") && !catID.equals("-6")) {
                                                        catID = liveListDetailAvailableChannelsLeftSideChannels.get(position).getCategoryId();
                                                        catName = liveListDetailAvailableChannelsLeftSideChannels.get(position).getCategoryName();


                                                        if (catName.isEmpty()) {
                                                            catName = catName(catID);
                                                        }

                                                    }

                                                    section_category = liveListDetailAvailableChannelsLeftSideChannels.get(position).getCategoryId();
                                                    stream_name = liveListDetailAvailableChannelsLeftSideChannels.get(position).getName();

                                                    opened_vlc_id = position;
                                                    mVideoView.removeHandlerCallback();
                                                    if (rq) {
                                                        mVideoView.setVideoURI(Uri.parse(mFilePath + Utils.parseIntMinusOne(liveListDetailAvailableChannelsLeftSideChannels.get(position).getStreamId()) + allowedFormat),
                                                                NSTIJKPlayerSkyTvActivity.fullScreen, liveListDetailAvailableChannelsLeftSideChannels.get(position).getName());
                                                        mVideoView.retryCount = 0;
                                                        mVideoView.retrying = false;
                                                        mVideoView.start();
                                                    }
                                                    handlerUpdateEPGData.removeCallbacksAndMessages(null);
                                                    currentEpgChannelID = epg_channel_id;
                                                    currentChannelLogo = currenr_channel_logo;
                                                    mVideoView.setCurrentEpgChannelID(currentEpgChannelID);
                                                    mVideoView.setCurrentChannelLogo(currentChannelLogo);
                                                    updateChannelLogo(currentChannelLogo);
                                                    if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                                                        updateEPGStalker(chaneelList.get(position).getStreamId());
                                                    } else {
                                                        AsyncTaskUpdateEPG = new UpdateEPGAsyncTask(currentEpgChannelID).execute();
                                                    }
                                                    handlerShowEPG.removeCallbacksAndMessages(null);
                                                    if (loginPrefsEditor != null) {
                                                        if (currentAPPType.equals("onestream_api")) {
                                                            loginPrefsEditor.putString("currentlyPlayingVideo",
                                                                    String.valueOf(liveListDetailAvailableChannelsLeftSideChannels.get(position).getStreamIdOneStream()));
                                                        } else {
                                                            loginPrefsEditor.putString("currentlyPlayingVideo",
                                                                    String.valueOf(liveListDetailAvailableChannelsLeftSideChannels.get(position).getStreamId()));
                                                        }
                                                        loginPrefsEditor.putString("LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U",
                                                                String.valueOf(liveListDetailAvailableChannelsLeftSideChannels.get(position).getUrl()));
                                                        loginPrefsEditor.apply();
                                                    }
                                                    if (loginPrefsEditorPosition != null) {
                                                        loginPrefsEditorPosition.putInt("currentlyPlayingVideoPosition",
                                                                position);
                                                        loginPrefsEditorPosition.apply();
                                                    }
                                                    leftSideChannelsAdapter.notifyDataSetChanged();
                                                }else{
                                                    fullScreenVideoLayout();
                                                }
                                            }
                                        }

                                    } else {
                                        // Here num is the parsed channel number, used as
                                        // firstplayedChannelNumber.
                                        int num = Utils.parseIntZero(chaneelList.get(position).getNum());
                                        String epg_channel_id = chaneelList.get(position).getEpgChannelId();
                                        getIndexOfStreams(liveListDetailAvailableChannelsLeftSideChannels, num);
                                        String urlByPosition = chaneelList.get(position).getUrl();


                                        if (currentAPPType.equals("m3u")) {
                                            if (!currentProgramM3UURL.equals(chaneelList.get(position).getUrl())) {

                                                catID = choosedCatFromLeftList;
                                                mVideoView.setCurrentWindowIndex(position);
                                                firstplayedChannelNumber = num;
                                                firstplayedCatNumber = chaneelList.get(position).getCategoryId();

                                                if (liveListDetailAvailablePlayedChannelList != null) {
                                                    liveListDetailAvailablePlayedChannelList.clear();
                                                    liveListDetailAvailablePlayedChannelList.addAll(allStreams);
                                                }

                                                mVideoView.setTitle(chaneelList.get(position).getNum() + " - " + chaneelList.get(position).getName());
                                                currentProgramM3UURL = chaneelList.get(position).getUrl();
                                                VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(currentProgramM3UURL);
                                                if (!catID.equals("-1") && !catID.equals("0") && !catID.equals("-6")) {
                                                    catID = chaneelList.get(position).getCategoryId();
                                                    catName = chaneelList.get(position).getCategoryName();


                                                    if (catName.isEmpty()) {
                                                        catName = catName(catID);
                                                    }

                                                }

                                                section_category = chaneelList.get(position).getCategoryId();
                                                stream_name = chaneelList.get(position).getName();


                                                String currenr_channel_logo_urls = chaneelList.get(position).getStreamIcon();


                                                // Picasso rejects an empty path, so an empty icon
                                                // sets the placeholder directly. A null icon throws
                                                // on equals(), and the catch also sets the
                                                // placeholder.
                                                try {
                                                    if (!currenr_channel_logo_urls.equals("") && !currenr_channel_logo_urls.isEmpty()) {
                                                        Picasso.with(context)
                                                                .load(currenr_channel_logo_urls)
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
                                                currentEpgChannelID = epg_channel_id;
                                                currentChannelLogo = currenr_channel_logo_urls;
                                                mVideoView.setCurrentEpgChannelID(currentEpgChannelID);
                                                mVideoView.setCurrentChannelLogo(currentChannelLogo);
                                                // updateChannelLogo() runs after the direct Picasso
                                                // load above, so the logo is applied through both
                                                // routes.
                                                updateChannelLogo(currentChannelLogo);
                                                if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                                                    updateEPGStalker(chaneelList.get(position).getStreamId());
                                                } else {
                                                    AsyncTaskUpdateEPG = new UpdateEPGAsyncTask(currentEpgChannelID).execute();
                                                }
                                                handlerShowEPG.removeCallbacksAndMessages(null);
                                                opened_vlc_id = position;
                                                mVideoView.removeHandlerCallback();
                                                // In stalker_api mode, playback uses the separately
                                                // obtained stalkerVideoURL instead of the row's own
                                                // URL.
                                                if (rq) {
                                                    if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                                                        mVideoView.setVideoURI(Uri.parse(stalkerVideoURL), NSTIJKPlayerSkyTvActivity.fullScreen, chaneelList.get(position).getName());
                                                    } else {

                                                        mVideoView.setVideoURI(Uri.parse(urlByPosition), NSTIJKPlayerSkyTvActivity.fullScreen, chaneelList.get(position).getName());
                                                    }
                                                    mVideoView.retryCount = 0;
                                                    mVideoView.retrying = false;
                                                    mVideoView.start();
                                                }
                                                if (loginPrefsEditor != null) {
                                                    loginPrefsEditor.putString("LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U",
                                                            String.valueOf(chaneelList.get(position).getUrl()));
                                                    loginPrefsEditor.apply();
                                                }
                                                if (loginPrefsEditorPosition != null) {
                                                    loginPrefsEditorPosition.putInt("currentlyPlayingVideoPosition",
                                                            position);
                                                    loginPrefsEditorPosition.apply();
                                                }
                                                leftSideChannelsAdapter.notifyDataSetChanged();
                                            }else{
                                                fullScreenVideoLayout();
                                            }

                                        } else if (currentAPPType.equals("onestream_api")) {
                                            if (!currentProgramOneStreamID.equals(chaneelList.get(position).getStreamIdOneStream())) {
                                                catID = choosedCatFromLeftList;
                                                mVideoView.setCurrentWindowIndex(position);
                                                firstplayedChannelNumber = num;
                                                firstplayedCatNumber = chaneelList.get(position).getCategoryId();
                                                if (liveListDetailAvailablePlayedChannelList != null) {
                                                    liveListDetailAvailablePlayedChannelList.clear();
                                                    liveListDetailAvailablePlayedChannelList.addAll(allStreams);
                                                }
                                                mVideoView.setTitle(chaneelList.get(position).getNum() + " - " + chaneelList.get(position).getName());
                                                currentProgramOneStreamID = chaneelList.get(position).getStreamIdOneStream();
                                                VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(currentProgramOneStreamID);
                                                if (!catID.equals("-1") && !catID.equals("0") && !catID.equals("-6")) {
                                                    catID = chaneelList.get(position).getCategoryId();
                                                    catName = chaneelList.get(position).getCategoryName();


                                                    if (catName.isEmpty()) {
                                                        catName = catName(catID);
                                                    }

                                                }

                                                section_category = chaneelList.get(position).getCategoryId();
                                                stream_name = chaneelList.get(position).getName();
                                                String OneSTreamID = chaneelList.get(position).getStreamIdOneStream();


                                                String currenr_channel_logo_urls = chaneelList.get(position).getStreamIcon();


                                                try {
                                                    if (!currenr_channel_logo_urls.equals("") && !currenr_channel_logo_urls.isEmpty()) {
                                                        Picasso.with(context)
                                                                .load(currenr_channel_logo_urls)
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
                                                currentEpgChannelID = epg_channel_id;
                                                currentChannelLogo = currenr_channel_logo_urls;
                                                mVideoView.setCurrentEpgChannelID(currentEpgChannelID);
                                                mVideoView.setCurrentChannelLogo(currentChannelLogo);
                                                updateChannelLogo(currentChannelLogo);
                                                AsyncTaskUpdateEPG = new UpdateEPGAsyncTask(currentEpgChannelID).execute();
                                                handlerShowEPG.removeCallbacksAndMessages(null);
                                                opened_vlc_id = position;
                                                mVideoView.removeHandlerCallback();
                                                if (rq) {
                                                    // The stream URL is a JSON object keyed by format; pick the allowed format, else the other one
                                                    String stalker_url = "";
                                                    try {
                                                        String urlFinal = chaneelList.get(position).getUrl();
                                                        // The stored URL for this path must be JSON text. A
                                                        // plain URL makes the JSONObject constructor throw,
                                                        // and stalker_url then stays "".
                                                        JSONObject obj = new JSONObject(urlFinal);


                                                        String finalType = "";

                                                        // With allowedFormat ".ts", the "ts" key is
                                                        // preferred and "m3u8" is the fallback. The ".m3u8"
                                                        // block below applies the reverse order. For
                                                        // example, {"ts": a, "m3u8": b} yields a for ".ts"
                                                        // and b for ".m3u8", while {"m3u8": b} yields b for
                                                        // either. If neither key exists, finalType stays
                                                        // empty, getString("") throws, and the catch leaves
                                                        // stalker_url empty. Any other allowedFormat value
                                                        // skips both blocks.
                                                        if (allowedFormat != null && !allowedFormat.isEmpty()) {
                                                            if (allowedFormat.equals(".ts")) {
                                                                Iterator<String> keys = obj.keys();
                                                                while (keys.hasNext()) {
                                                                    String key = keys.next();
                                                                    if (key.equals("ts")) {
                                                                        finalType = "ts";
                                                                        break;
                                                                    }
                                                                }
                                                                if (finalType.equals("")) {
                                                                    keys = obj.keys();
                                                                    while (keys.hasNext()) {
                                                                        String key = keys.next();
                                                                        if (key.equals("m3u8")) {
                                                                            finalType = "m3u8";
                                                                            break;
                                                                        }
                                                                    }
                                                                }
                                                                stalker_url = obj.getString(finalType);
                                                            }
                                                        }

                                                        // At most one of the two format blocks runs, because
                                                        // allowedFormat can equal only one of ".ts" and
                                                        // ".m3u8".
                                                        if (allowedFormat != null && !allowedFormat.isEmpty()) {
                                                            if (allowedFormat.equals(".m3u8")) {
                                                                Iterator<String> keys = obj.keys();
                                                                while (keys.hasNext()) {
                                                                    String key = keys.next();
                                                                    if (key.equals("m3u8")) {
                                                                        finalType = "m3u8";
                                                                        break;
                                                                    }
                                                                }
                                                                if (finalType.equals("")) {
                                                                    keys = obj.keys();
                                                                    while (keys.hasNext()) {
                                                                        String key = keys.next();
                                                                        if (key.equals("ts")) {
                                                                            finalType = "ts";
                                                                            break;
                                                                        }
                                                                    }
                                                                }
                                                                stalker_url = obj.getString(finalType);
                                                            }
                                                        }
                                                    } catch (Exception e) {

                                                    }

                                                    // If setting the URI or starting playback throws,
                                                    // the listener returns here. That skips the
                                                    // preference writes and the adapter refresh below,
                                                    // while the title, ids and EPG state set above stay
                                                    // updated.
                                                    try {
                                                        mVideoView.setVideoURI(Uri.parse(stalker_url), fullScreen, chaneelList.get(position).getName());
                                                        mVideoView.retryCount = 0;
                                                        mVideoView.retrying = false;
                                                        mVideoView.start();
                                                    } catch (Exception e) {
                                                        return;
                                                    }
                                                }
                                                if (loginPrefsEditor != null) {
                                                    if (currentAPPType.equals("onestream_api")) {
                                                        loginPrefsEditor.putString("currentlyPlayingVideo",
                                                                chaneelList.get(position).getStreamIdOneStream());
                                                    } else {
                                                        loginPrefsEditor.putString("currentlyPlayingVideo",
                                                                String.valueOf(chaneelList.get(position).getStreamId()));
                                                    }
                                                    loginPrefsEditor.putString("LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U",
                                                            String.valueOf(chaneelList.get(position).getUrl()));
                                                    loginPrefsEditor.apply();
                                                }
                                                if (loginPrefsEditorPosition != null) {
                                                    loginPrefsEditorPosition.putInt("currentlyPlayingVideoPosition",
                                                            position);
                                                    loginPrefsEditorPosition.apply();
                                                }
                                                leftSideChannelsAdapter.notifyDataSetChanged();
                                            }else{
                                                fullScreenVideoLayout();
                                            }

                                        } else {

                                            // Other app types compare the parsed integer stream id
                                            // with currentProgramStreamID to detect the channel
                                            // already playing.
                                            if (currentProgramStreamID != Utils.parseIntMinusOne(chaneelList.get(position).getStreamId())) {
                                                catID = choosedCatFromLeftList;
                                                mVideoView.setCurrentWindowIndex(position);
                                                firstplayedChannelNumber = num;
                                                firstplayedCatNumber = chaneelList.get(position).getCategoryId();
                                                if (liveListDetailAvailablePlayedChannelList != null) {
                                                    liveListDetailAvailablePlayedChannelList.clear();
                                                    liveListDetailAvailablePlayedChannelList.addAll(allStreams);
                                                }
                                                mVideoView.setTitle(chaneelList.get(position).getNum() + " - " + chaneelList.get(position).getName());
                                                currentProgramStreamID = Utils.parseIntMinusOne(chaneelList.get(position).getStreamId());
                                                VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(String.valueOf(currentProgramStreamID));
                                                if (!catID.equals("-1") && !catID.equals("0") && !catID.equals("-6")) {
                                                    catID = chaneelList.get(position).getCategoryId();
                                                    catName = chaneelList.get(position).getCategoryName();


                                                    if (catName.isEmpty()) {
                                                        catName = catName(catID);
                                                    }

                                                }

                                                section_category = chaneelList.get(position).getCategoryId();
                                                stream_name = chaneelList.get(position).getName();

                                                String OneSTreamID = chaneelList.get(position).getStreamIdOneStream();


                                                String currenr_channel_logo_urls = chaneelList.get(position).getStreamIcon();

                                                try {
                                                    if (!currenr_channel_logo_urls.equals("") && !currenr_channel_logo_urls.isEmpty()) {
                                                        Picasso.with(context)
                                                                .load(currenr_channel_logo_urls)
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
                                                currentEpgChannelID = epg_channel_id;
                                                currentChannelLogo = currenr_channel_logo_urls;
                                                mVideoView.setCurrentEpgChannelID(currentEpgChannelID);
                                                mVideoView.setCurrentChannelLogo(currentChannelLogo);
                                                updateChannelLogo(currentChannelLogo);
                                                AsyncTaskUpdateEPG = new UpdateEPGAsyncTask(currentEpgChannelID).execute();
                                                handlerShowEPG.removeCallbacksAndMessages(null);
                                                opened_vlc_id = position;
                                                mVideoView.removeHandlerCallback();
                                                if (rq) {
                                                    // The URL is built the same way as in the fallback
                                                    // list: mFilePath, then the numeric stream id, then
                                                    // allowedFormat.
                                                    mVideoView.setVideoURI(Uri.parse(mFilePath + Utils.parseIntMinusOne(chaneelList.get(position).getStreamId()) + allowedFormat),
                                                            NSTIJKPlayerSkyTvActivity.fullScreen, chaneelList.get(position).getName());
                                                    mVideoView.retryCount = 0;
                                                    mVideoView.retrying = false;
                                                    mVideoView.start();

                                                }
                                                if (loginPrefsEditor != null) {
                                                    if (currentAPPType.equals("onestream_api")) {
                                                        loginPrefsEditor.putString("currentlyPlayingVideo",
                                                                chaneelList.get(position).getStreamIdOneStream());
                                                    } else {
                                                        loginPrefsEditor.putString("currentlyPlayingVideo",
                                                                String.valueOf(chaneelList.get(position).getStreamId()));
                                                    }
                                                    loginPrefsEditor.putString("LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U",
                                                            String.valueOf(chaneelList.get(position).getUrl()));
                                                    loginPrefsEditor.apply();
                                                }
                                                if (loginPrefsEditorPosition != null) {
                                                    loginPrefsEditorPosition.putInt("currentlyPlayingVideoPosition",
                                                            position);
                                                    loginPrefsEditorPosition.apply();
                                                }
                                                leftSideChannelsAdapter.notifyDataSetChanged();
                                            }
                                            else{
                                                fullScreenVideoLayout();
                                            }
                                        }

                                    }


                                } catch (Exception e) {

                                }


                            }
                        });

                        // A long press opens a popup menu with favourite, recording,
                        // recently-watched and external-player actions for the pressed row. The
                        // state of that row is copied into fields so the menu handlers can read it
                        // later. The listener returns true only after the menu is shown. When the
                        // adapter is null or an exception occurs, it returns false and the press
                        // is not consumed.
                        listChannelsLeftSide.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                                try {
                                    if (leftSideChannelsAdapter != null) {
                                        final ArrayList<LiveStreamsDBModel> chaneelList = leftSideChannelsAdapter.getFilteredData();


                                        // If both the filtered and the fallback list are empty,
                                        // the menu still opens with these defaults: stream id 0
                                        // and empty strings.
                                        int num = 0;
                                        String categoryID = "";
                                        String oneStreamID = "";
                                        String m3uStreamID = "";
                                        String stream_name = "";
                                        String streamIcon = "";
                                        String streamNum = "";
                                        String streamType = "";


                                        if (chaneelList != null && chaneelList.size() > 0) {
                                            categoryID = chaneelList.get(position).getCategoryId();
                                            // In this listener, num holds the parsed stream id,
                                            // not the channel number used by the click listener.
                                            // The favourite checks, finalStreamID and the
                                            // recording popup all receive this stream id.
                                            num = Utils.parseIntMinusOne(chaneelList.get(position).getStreamId());
                                            oneStreamID = chaneelList.get(position).getStreamIdOneStream();
                                            m3uStreamID = chaneelList.get(position).getUrl();
                                            stream_name = chaneelList.get(position).getName();
                                            streamNum = chaneelList.get(position).getNum();
                                            streamIcon = chaneelList.get(position).getStreamIcon();
                                            streamType = chaneelList.get(position).getStreamType();

                                        } else if (liveListDetailAvailableChannelsLeftSideChannels != null && liveListDetailAvailableChannelsLeftSideChannels.size() > 0) {
                                            categoryID = liveListDetailAvailableChannelsLeftSideChannels.get(position).getCategoryId();
                                            num = Utils.parseIntMinusOne(liveListDetailAvailableChannelsLeftSideChannels.get(position).getStreamId());
                                            stream_name = liveListDetailAvailableChannelsLeftSideChannels.get(position).getName();
                                            m3uStreamID = liveListDetailAvailableChannelsLeftSideChannels.get(position).getUrl();
                                            streamNum = liveListDetailAvailableChannelsLeftSideChannels.get(position).getNum();
                                            streamIcon = liveListDetailAvailableChannelsLeftSideChannels.get(position).getStreamIcon();
                                            streamType = liveListDetailAvailableChannelsLeftSideChannels.get(position).getStreamType();

                                            // The unfiltered fallback never supplies a one-stream
                                            // id, so one-stream favourite and recently-watched
                                            // actions receive "" from this path.
                                            oneStreamID = "";
                                        }

                                        PopupMenu popupMenu = new PopupMenu(NSTIJKPlayerSkyTvActivity.this, view);
                                        popupMenu.getMenuInflater().inflate(R.menu.menu_players_selection_with_fav, popupMenu.getMenu());

                                        // Menu entries are addressed by position in
                                        // menu_players_selection_with_fav. Index 6 is shown only
                                        // when the chosen category is "-6", the id that is
                                        // reloaded after a recently-watched entry is deleted.
                                        // Reordering the menu resource changes what every
                                        // getItem(n) call in this listener toggles.
                                        if (choosedCatFromLeftList.equals("-6")) {
                                            popupMenu.getMenu().getItem(6).setVisible(true);
                                        } else {
                                            popupMenu.getMenu().getItem(6).setVisible(false);
                                        }


                                        // Show "add to favourites" or "remove from favourites" depending on the channel's state
                                        if (AppConst.IS_REALTIME_DB) {
                                            // from_radio must be non-null. A null value throws
                                            // here, the catch logs it, and no menu appears.
                                            if (from_radio.equalsIgnoreCase("true")) {
                                                if (VodAllCategoriesSingleton.getInstance().getRadioFavList() != null && VodAllCategoriesSingleton.getInstance().getRadioFavList().size() > 0) {
                                                    for (LiveStreamsDBModel isFaV : VodAllCategoriesSingleton.getInstance().getRadioFavList()) {
                                                        if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
                                                            // The match key depends on the app type. m3u
                                                            // compares URLs, onestream_api compares one-stream
                                                            // ids, and the rest compare the stream id as a
                                                            // string. All comparisons ignore case. For example,
                                                            // num 123 matches a favourite whose stream id is
                                                            // "123".
                                                            if (isFaV.getUrl().equalsIgnoreCase(m3uStreamID)) {
                                                                popupMenu.getMenu().getItem(2).setVisible(false);
                                                                popupMenu.getMenu().getItem(3).setVisible(true);
                                                                break;
                                                            } else {
                                                                popupMenu.getMenu().getItem(2).setVisible(true);
                                                                popupMenu.getMenu().getItem(3).setVisible(false);
                                                            }
                                                        } else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                                                            if (isFaV.getStreamIdOneStream().equalsIgnoreCase(oneStreamID)) {
                                                                popupMenu.getMenu().getItem(2).setVisible(false);
                                                                popupMenu.getMenu().getItem(3).setVisible(true);
                                                                break;
                                                            } else {
                                                                popupMenu.getMenu().getItem(2).setVisible(true);
                                                                popupMenu.getMenu().getItem(3).setVisible(false);
                                                            }
                                                        } else {
                                                            if (isFaV.getStreamId().equalsIgnoreCase(String.valueOf(num))) {
                                                                popupMenu.getMenu().getItem(2).setVisible(false);
                                                                popupMenu.getMenu().getItem(3).setVisible(true);
                                                                break;
                                                            } else {
                                                                popupMenu.getMenu().getItem(2).setVisible(true);
                                                                popupMenu.getMenu().getItem(3).setVisible(false);
                                                            }
                                                        }
                                                    }

                                                } else {
                                                    popupMenu.getMenu().getItem(2).setVisible(true);
                                                    popupMenu.getMenu().getItem(3).setVisible(false);
                                                }

                                            } else {
                                                if (VodAllCategoriesSingleton.getInstance().getLiveFavList() != null && VodAllCategoriesSingleton.getInstance().getLiveFavList().size() > 0) {
                                                    for (LiveStreamsDBModel isFaV : VodAllCategoriesSingleton.getInstance().getLiveFavList()) {
                                                        if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
                                                            if (isFaV.getUrl().equalsIgnoreCase(m3uStreamID)) {
                                                                popupMenu.getMenu().getItem(2).setVisible(false);
                                                                popupMenu.getMenu().getItem(3).setVisible(true);
                                                                break;
                                                            } else {
                                                                popupMenu.getMenu().getItem(2).setVisible(true);
                                                                popupMenu.getMenu().getItem(3).setVisible(false);
                                                            }
                                                        } else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                                                            if (isFaV.getStreamIdOneStream().equalsIgnoreCase(oneStreamID)) {
                                                                popupMenu.getMenu().getItem(2).setVisible(false);
                                                                popupMenu.getMenu().getItem(3).setVisible(true);
                                                                break;
                                                            } else {
                                                                popupMenu.getMenu().getItem(2).setVisible(true);
                                                                popupMenu.getMenu().getItem(3).setVisible(false);
                                                            }
                                                        } else {
                                                            if (isFaV.getStreamId().equalsIgnoreCase(String.valueOf(num))) {
                                                                popupMenu.getMenu().getItem(2).setVisible(false);
                                                                popupMenu.getMenu().getItem(3).setVisible(true);
                                                                break;
                                                            } else {
                                                                popupMenu.getMenu().getItem(2).setVisible(true);
                                                                popupMenu.getMenu().getItem(3).setVisible(false);
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    popupMenu.getMenu().getItem(2).setVisible(true);
                                                    popupMenu.getMenu().getItem(3).setVisible(false);
                                                }
                                            }

                                        } else {
                                            // The local-database branch only makes the matching
                                            // item visible. The other one keeps whatever
                                            // visibility the menu resource gives it. Index 4 is
                                            // shown for m3u and hidden for stalker_api.
                                            if (currentAPPType.equals("m3u")) {
                                                popupMenu.getMenu().getItem(4).setVisible(true);
                                                ArrayList<FavouriteM3UModel> favls = liveStreamDBHandler.checkFavourite(m3uStreamID,
                                                        SharepreferenceDBHandler.getUserID(context));
                                                if (favls != null && favls.size() > 0) {
                                                    popupMenu.getMenu().getItem(3).setVisible(true);
                                                } else {
                                                    popupMenu.getMenu().getItem(2).setVisible(true);
                                                }
                                                popupMenu.getMenu().getItem(4).setVisible(true);
                                            } else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                                                popupMenu.getMenu().getItem(4).setVisible(false);

                                                // num is autoboxed to Integer, so contains()
                                                // compares by value against the cached stalker
                                                // favourite ids. A null or empty id list always
                                                // offers "add".
                                                if(stalkerFavIds != null && stalkerFavIds.size() > 0) {
                                                    if(stalkerFavIds.contains(num)){
                                                        popupMenu.getMenu().getItem(3).setVisible(true);
                                                    }
                                                    else {
                                                        popupMenu.getMenu().getItem(2).setVisible(true);
                                                    }
                                                }
                                                else {
                                                    popupMenu.getMenu().getItem(2).setVisible(true);
                                                }

                                            } else {
                                                // For the remaining app types, favourite state is
                                                // looked up by stream id, category, stream type,
                                                // user and one-stream id together. A change in any
                                                // of these reads as "not a favourite".
                                                ArrayList<FavouriteDBModel> favls = database.checkFavourite(
                                                        num, categoryID, streamType, SharepreferenceDBHandler.getUserID(context), oneStreamID
                                                );
                                                if (favls != null && favls.size() > 0) {
                                                    popupMenu.getMenu().getItem(3).setVisible(true);
                                                } else {
                                                    popupMenu.getMenu().getItem(2).setVisible(true);
                                                }
                                            }

                                        }

                                        // External players are appended after the resource items,
                                        // using item ids 0 to n-1 in list order. The click handler
                                        // finds the chosen player by comparing item.getItemId()
                                        // with the loop index. Ids generated into R.id are large
                                        // positive values, so they do not collide with these small
                                        // indices. In stalker_api mode no players are added, so
                                        // only the resource items appear.
                                        externalPlayerList = new ArrayList<ExternalPlayerModelClass>();
                                        ExternalPlayerDataBase db = new ExternalPlayerDataBase(context);
                                        externalPlayerList = db.getExternalPlayer();


                                        // stalker_api rows get no external-player entries, so the
                                        // built-in player is the only choice there.
                                        if (!SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                                            externalPlayerList = db.getExternalPlayer();
                                            try {
                                                if (externalPlayerList != null && externalPlayerList.size() > 0) {
                                                    // Each external player becomes one menu item, with
                                                    // its index used as item id and order, in the order
                                                    // the database returns them.
                                                    for (int i = 0; externalPlayerList.size() > i; i++) {
                                                        popupMenu.getMenu().add(0, i, i, externalPlayerList.get(i).getAppname());
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        // These fields hold the pressed row's ids and URL for the
                                        // menu handlers and the recently-watched dialog. A later
                                        // long press overwrites them.
                                        finalStreamID = num;
                                        ONeSTreamfinalStreamID = oneStreamID;
                                        finalM3uVideoURL = m3uStreamID;
                                        // The two replaceAll calls together keep only ASCII
                                        // letters and digits, so the underscores added by the
                                        // first call are stripped again by the second. For
                                        // example, "Sky News HD!" becomes "sky_news_hd!" and then
                                        // "skynewshd". If getName() returned null, this line
                                        // throws, the outer catch logs it, and the long click
                                        // returns false without a menu.
                                        streamNameWithUnderscore = stream_name.replaceAll(" ", "_").toLowerCase();
                                        streamNameWithUnderscore = streamNameWithUnderscore.replaceAll("[^a-zA-Z0-9]", "").toLowerCase();
                                        // This local shadows the field of the same name, so the
                                        // anonymous listener below captures this sanitised value.
                                        // The recording popup receives it, and the field itself is
                                        // not written here.
                                        final String finalStreamNameWithUnderscore = streamNameWithUnderscore;
                                        final String catIDFinal = categoryID;
                                        final String chName = stream_name; // Name of stream
                                        final String channelNum = streamNum;
                                        final String streamType1 = streamType;
                                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                            @Override
                                            public boolean onMenuItemClick(MenuItem item) {
                                                try {
                                                    // This runs before the switch on every menu click.
                                                    // It only acts when rq is true and a player list
                                                    // exists. A matched external player releases the
                                                    // built-in player first, then hands the URL, app
                                                    // name and package name to
                                                    // PlayExternalPlayerActivity. m3u and onestream_api
                                                    // use the stored row URL. Every other type builds a
                                                    // live URL from the numeric stream id and
                                                    // allowedFormat.
                                                    if (rq &&  externalPlayerList != null && externalPlayerList.size() > 0) {
                                                        for (int i = 0; externalPlayerList.size() > i; i++) {
                                                            // Only external-player items match here, because
                                                            // their ids run from 0 to n-1.
                                                            if (item.getItemId() == i) {
                                                                // The flag is set before release(), so it already
                                                                // holds while the built-in player shuts down.
                                                                externalPlayerSelected = true;
                                                                release();

                                                                if (currentAPPType.equals("m3u")) {
                                                                    // m3u and onestream_api both pass the stored row URL
                                                                    // to the external player.
                                                                    url = finalM3uVideoURL;
                                                                } else if (currentAPPType.equals("onestream_api")) {
                                                                    url = finalM3uVideoURL;
                                                                } else {
                                                                    // Other types build a live URL from the stream id
                                                                    // and allowedFormat.
                                                                    url = Utils.getUrlLive(context, finalStreamID, allowedFormat, "live");
                                                                }

                                                                Intent intent = new Intent(context, PlayExternalPlayerActivity.class);
                                                                intent.putExtra("url", url);
                                                                intent.putExtra("app_name", externalPlayerList.get(i).getAppname());
                                                                intent.putExtra("packagename", externalPlayerList.get(i).getPackagename());
                                                                context.startActivity(intent);
                                                                break;
                                                            }
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                // The switch is still reached after an
                                                // external-player item was handled. Those items
                                                // carry ids 0 to n-1, which match none of the
                                                // resource ids below, so they fall through to
                                                // default.
                                                switch (item.getItemId()) {
                                                    case R.id.nav_add_to_fav:
                                                        if (currentAPPType.equals("m3u")) {
                                                            if (AppConst.IS_REALTIME_DB) {
                                                                firebaseDataManager.addFirebaseLiveFavourite(context, finalM3uVideoURL, "m3u");
                                                            } else {
                                                                addToFavouriteM3U(catIDFinal,
                                                                        finalM3uVideoURL, chName, position);
                                                            }
                                                        } else if(SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")){
                                                            // The progress dialog opens before the stalker_api
                                                            // favourite request is sent.
                                                            Utils.showProgressDialog(context);
                                                            // The stalker_api favourite flow resets
                                                            // recentlyAddedStreamIDInFav and remembers the row
                                                            // position for the asynchronous result. The progress
                                                            // dialog is shown before the request.
                                                            recentlyAddedStreamIDInFav=0;
                                                            try {
                                                                stalkerSelectedChannelPosition = position;
                                                                addToFavStalker(finalStreamID, chName);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                        else {
                                                            if (AppConst.IS_REALTIME_DB) {
                                                                if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                                                                    if (liveOrRadioType.equalsIgnoreCase("radio_streams")) {
                                                                        firebaseDataManager.addFirebaseRadioFavourite(context, ONeSTreamfinalStreamID, catIDFinal);
                                                                    } else {
                                                                        firebaseDataManager.addFirebaseLiveFavourite(context, ONeSTreamfinalStreamID, catIDFinal);
                                                                    }
                                                                } else {
                                                                    if (liveOrRadioType.equalsIgnoreCase("radio_streams")) {
                                                                        firebaseDataManager.addFirebaseRadioFavourite(context, String.valueOf(finalStreamID), catIDFinal);
                                                                    } else {
                                                                        firebaseDataManager.addFirebaseLiveFavourite(context, String.valueOf(finalStreamID), catIDFinal);
                                                                    }
                                                                }
                                                            } else {
                                                                // For the local-database add, the one-stream id is
                                                                // read again from the filtered row at the pressed
                                                                // position.
                                                                addToFavourite(catIDFinal, finalStreamID, chName, channelNum, streamType1, position, chaneelList.get(position).getStreamIdOneStream());
                                                            }
                                                        }

                                                        break;
                                                    case R.id.menu_remove_from_recently_watched:

                                                        // This is the confirmation dialog for removing the
                                                        // pressed channel from recently watched. Its layout
                                                        // is chosen by screen type, and it owns the yes/no
                                                        // focus styling.
                                                        class CustomDialogClass extends Dialog implements View.OnClickListener {

                                                            public Activity c;
                                                            public Dialog d;
                                                            public TextView txt_dia;
                                                            private LinearLayout ll_no_button_main_layout, ll_yes_button_main_layout;
                                                            public TextView yes, no;

                                                            public CustomDialogClass(Activity a) {
                                                                super(a);
                                                                this.c = a;
                                                            }

                                                            @Override
                                                            protected void onCreate(Bundle savedInstanceState) {
                                                                try {
                                                                    super.onCreate(savedInstanceState);
                                                                    // The TV layout is used when the screen type is TV,
                                                                    // otherwise the regular layout.
                                                                    if (mSettings.getScreenType().equals(AppConst.SCREEN_TYPE_TV))
                                                                        setContentView(R.layout.custom_alert_layout_tv);
                                                                    else
                                                                        setContentView(R.layout.custom_alert_layout);
                                                                    yes = (TextView) findViewById(R.id.btn_yes);
                                                                    no = (TextView) findViewById(R.id.btn_no);
                                                                    ll_no_button_main_layout = (LinearLayout) findViewById(R.id.ll_no_button_main_layout);
                                                                    ll_yes_button_main_layout = (LinearLayout) findViewById(R.id.ll_yes_button_main_layout);
                                                                    txt_dia = (TextView) findViewById(R.id.txt_dia);
                                                                    // The message text comes from a string resource.
                                                                    String txt = context.getResources().getString(R.string.you_want_to_remove_this_channel_from_recently_watched);
                                                                    txt_dia.setText(txt);
                                                                    yes.setOnClickListener(this);
                                                                    no.setOnClickListener(this);
                                                                    // The focus listener picks a layout by the button's
                                                                    // tag. A button tagged "1" switches the no-button
                                                                    // background, one tagged "2" the yes-button
                                                                    // background. Untagged buttons change nothing.
                                                                    yes.setOnFocusChangeListener(new FocusChangeAccountListener(yes));
                                                                    no.setOnFocusChangeListener(new FocusChangeAccountListener(no));
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }


                                                            }

                                                            @Override
                                                            public void onClick(View v) {
                                                                // Both buttons reach the dismiss() call after the
                                                                // switch.
                                                                switch (v.getId()) {
                                                                    case R.id.btn_yes:
                                                                        try {

                                                                            // The progress dialog is created lazily and only
                                                                            // shown if it is not already showing.
                                                                            if (progressDialog == null) {
                                                                                progressDialog = createProgressDialog(context);
                                                                                if (progressDialog != null) {
                                                                                    progressDialog.show();
                                                                                }
                                                                            } else if (!progressDialog.isShowing()) {
                                                                                progressDialog.show();
                                                                            }

                                                                            // The deletion key per app type matches the keys
                                                                            // used when recording recently watched: the URL, the
                                                                            // one-stream id, or the stream id as a string.
                                                                            if (currentAPPType.equals("m3u")) {
                                                                                liveStreamDBHandler.deleteLiveRecentlyWatched(String.valueOf(finalM3uVideoURL));
                                                                            } else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                                                                                liveStreamDBHandler.deleteLiveRecentlyWatched(ONeSTreamfinalStreamID);
                                                                            } else {
                                                                                liveStreamDBHandler.deleteLiveRecentlyWatched(String.valueOf(finalStreamID));
                                                                            }

                                                                            // The "-6" list is reloaded after deletion and the
                                                                            // categories adapter is refreshed.
                                                                            loadLiveData("-6");
                                                                            leftSideCategoriesAdapter.notifyDataSetChanged();
                                                                            hideProgressDialog();
                                                                        } catch (Exception e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                        break;
                                                                    // dismiss() runs here and again after the switch.
                                                                    case R.id.btn_no:
                                                                        dismiss();
                                                                        break;
                                                                }
                                                                // The dialog closes after either button. For "no",
                                                                // dismiss() runs a second time here.
                                                                dismiss();

                                                            }

                                                            class FocusChangeAccountListener implements View.OnFocusChangeListener {
                                                                private View view;

                                                                public FocusChangeAccountListener(View view) {
                                                                    this.view = view;
                                                                }

                                                                @Override
                                                                public void onFocusChange(View v, boolean hasFocus) {
                                                                    if (hasFocus) {
                                                                        if (view != null && view.getTag() != null && view.getTag().equals("1")) {
                                                                            ll_no_button_main_layout.setBackgroundResource(R.drawable.blue_btn_effect);

                                                                        } else if (view != null && view.getTag() != null && view.getTag().equals("2")) {
                                                                            ll_yes_button_main_layout.setBackgroundResource(R.drawable.blue_btn_effect);
                                                                        }
                                                                    } else {
                                                                        if (view != null && view.getTag() != null && view.getTag().equals("1")) {
                                                                            ll_no_button_main_layout.setBackgroundResource(R.drawable.black_button_dark);
                                                                        } else if (view != null && view.getTag() != null && view.getTag().equals("2")) {
                                                                            ll_yes_button_main_layout.setBackgroundResource(R.drawable.black_button_dark);
                                                                        }
                                                                    }
                                                                }
                                                            }


                                                        }


                                                        // context must be this activity instance. Otherwise
                                                        // the cast throws, and nothing in this switch
                                                        // catches it.
                                                        CustomDialogClass cdd = new CustomDialogClass(((NSTIJKPlayerSkyTvActivity) context));
                                                        cdd.show();


                                                        break;
                                                    case R.id.nav_recording:
                                                        // Recording needs storage permission. If the
                                                        // "downloadStatus" preference reads "processing",
                                                        // the running-download popup is shown instead of
                                                        // starting a new recording.
                                                        if (isStoragePermissionGranted()) {
                                                            try {
                                                                // This reassigns the static preference field on each
                                                                // recording request.
                                                                loginPreferencesDownloadStatus = getSharedPreferences("downloadStatus", Activity.MODE_PRIVATE);
                                                                final String downloadStatus = loginPreferencesDownloadStatus.getString("downloadStatus", "");
                                                                Utils utils = new Utils();
                                                                // "processing" in the "downloadStatus" preference
                                                                // blocks a new recording.
                                                                if (downloadStatus.equals("processing")) {
                                                                    utils.showDownloadRunningPopUP(NSTIJKPlayerSkyTvActivity.this);
                                                                } else {
                                                                    // The recording popup receives the sanitised name,
                                                                    // format, base path and the pressed row's ids.
                                                                    utils.showRecordingPopUP(NSTIJKPlayerSkyTvActivity.this, finalStreamNameWithUnderscore, allowedFormat, mFilePath, finalStreamID, finalM3uVideoURL, ONeSTreamfinalStreamID);
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }

                                                        break;
                                                    case R.id.nav_remove_from_fav:
                                                        if (currentAPPType.equals("m3u")) {
                                                            if (AppConst.IS_REALTIME_DB) {
                                                                firebaseDataManager.addFirebaseLiveFavourite(context, finalM3uVideoURL, catIDFinal);
                                                            } else {
                                                                removeFromFavouriteM3U(finalM3uVideoURL, chName, position);
                                                            }
                                                        } else if(SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")){
                                                                // The progress dialog opens before the stalker_api
                                                                // removal request is sent.
                                                                Utils.showProgressDialog(context);
                                                                recentlyAddedStreamIDInFav=0;
                                                                try {
                                                                    // For stalker_api removal, the row position is
                                                                    // remembered before the asynchronous request,
                                                                    // mirroring the add flow.
                                                                    stalkerSelectedChannelPosition = position;
                                                                    removeFromFavStalker(finalStreamID, chName);
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }else {
                                                            if (AppConst.IS_REALTIME_DB) {
                                                                if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                                                                    if (liveOrRadioType.equalsIgnoreCase("radio_streams")) {
                                                                        firebaseDataManager.addFirebaseRadioFavourite(context, ONeSTreamfinalStreamID, catIDFinal);
                                                                    } else {
                                                                        firebaseDataManager.addFirebaseLiveFavourite(context, ONeSTreamfinalStreamID, catIDFinal);
                                                                    }
                                                                } else {
                                                                    if (liveOrRadioType.equalsIgnoreCase("radio_streams")) {
                                                                        firebaseDataManager.addFirebaseRadioFavourite(context, String.valueOf(finalStreamID), catIDFinal);
                                                                    } else {
                                                                        firebaseDataManager.addFirebaseLiveFavourite(context, String.valueOf(finalStreamID), catIDFinal);
                                                                    }
                                                                }
                                                            } else {
                                                                // For the local-database removal, the one-stream id
                                                                // is read again from the filtered row at the pressed
                                                                // position.
                                                                removeFromFavourite(catIDFinal, finalStreamID, chName, streamType1, position, chaneelList.get(position).getStreamIdOneStream());
                                                            }
                                                        }


                                                        break;


                                                    default:
                                                        break;
                                                }
                                                // Returning false leaves the menu's default click
                                                // handling in place.
                                                return false;
                                            }
                                        });

                                        // The dismiss listener does nothing.
                                        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                                            @Override
                                            public void onDismiss(PopupMenu menu) {
                                            }
                                        });

                                        // The menu is shown after all visibility changes and
                                        // external-player items are applied.
                                        popupMenu.show();

                                        // Returning true consumes the long press, so the click
                                        // listener does not also fire for the same touch.
                                        return true;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // This is reached when the adapter is null or an exception was
                                // caught.
                                return false;
                            }
                        });
                    }
                } else {
                    // The empty-list branch shows both "no channel" layouts but hides only the
                    // main list.
                    if (llNoLeftChannelFound != null) {
                        llNoLeftChannelFound.setVisibility(View.VISIBLE);
                    }
                    if(llNoLeftChannelFoundPlayer != null){
                        llNoLeftChannelFoundPlayer.setVisibility(View.VISIBLE);
                    }
                    if (listChannelsLeftSide != null) {
                        listChannelsLeftSide.setVisibility(View.GONE);
                    }

                }
            }

        } catch (Exception e) {

        }
    }

}
