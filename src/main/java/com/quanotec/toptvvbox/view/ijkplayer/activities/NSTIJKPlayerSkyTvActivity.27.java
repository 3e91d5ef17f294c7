package com.quanotec.toptvvbox.view.ijkplayer.activities;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.google.android.material.navigation.NavigationView;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.LiveStreamsDBModel;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.model.pojo.XMLTVProgrammePojo;
import com.quanotec.toptvvbox.presenter.PlayerPresenterStalker;
import com.quanotec.toptvvbox.view.ijkplayer.application.Settings;
import com.quanotec.toptvvbox.view.interfaces.LoginStalkerInterface;
import com.quanotec.toptvvbox.view.interfaces.PlayerStalkerInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.LocalDateTime;

public class NSTIJKPlayerSkyTvActivity extends AppCompatActivity implements SurfaceHolder.Callback, View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, FileChooserDialog.FileCallback, PlayerStalkerInterface, LoginStalkerInterface, CompoundButton.OnCheckedChangeListener {
    public Context context;
    public Activity activity;
    @BindView(R.id.ll_click_to_play)
    LinearLayout ll_click_to_play;
    /**
     * Its cancelled state is checked inside the channel and EPG loops; while it is null, those
     * loops run to the end.
     */
    private AsyncTask AsyncTaskNSTIJKPlayerSkyTvActivity;
    @BindView(R.id.rl_episodes_box_player)
    RelativeLayout rl_episodes_box_player;
    private ArrayList<LiveStreamsDBModel> liveListDetailAvailableChannelsLeftSideChannels;
    private ListView listChannelsLeftSide;
    LinearLayout llNoLeftChannelFound;
    TextView tvNoRecordFound;
    private ListView listChannelsLeftSidePlayer;
    LinearLayout llNoLeftChannelFoundPlayer;
    String catName;
    LiveStreamDBHandler liveStreamDBHandler;
    private String choosedCatFromLeftList;
    private String listViewType;
    private PlayerPresenterStalker playerPresenterStalker;
    public TextView tv_categories_view;
    private int selectedPositionOfLeftSideChannel;
    private SharedPreferences loginPreferencesSharedPref_currently_playing_video;
    private SharedPreferences loginPreferencesSharedPref_currently_playing_video_position;
    private String from_search;
    private int opened_vlc_id;
    private String from_radio;
    private Settings mSettings;
    private Boolean playedFirstTime;
    private String stalkerToken;

    class NSTIJKPlayerSkyTvActivityAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                if (tvNoRecordFound != null) {
                    tvNoRecordFound.setVisibility(View.GONE);
                }
                if (tv_categories_view != null) {
                    tv_categories_view.setText(catName);
                    // Selection is what makes a TextView with marquee ellipsizing scroll a long
                    // category name.
                    tv_categories_view.setSelected(true);
                }
            } catch (Exception ignore) {
            }
        }
    }

    class NSTIJKPlayerSkyTvActivityAsyncLeftSideChannels extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // "player" means the episode box is visible, so the player's list and empty view
                // are hidden while the loader shows. Otherwise the main left-side list and its
                // empty view are hidden.
                if (rl_episodes_box_player != null && rl_episodes_box_player.getVisibility() == View.VISIBLE) {
                    listViewType = "player";
                } else {
                    listViewType = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            showLeftChannelsLoader();
            if (listViewType.equals("player")) {
                if (listChannelsLeftSidePlayer != null) {
                    listChannelsLeftSidePlayer.setVisibility(View.GONE);
                }
                if (llNoLeftChannelFoundPlayer != null) {
                    llNoLeftChannelFoundPlayer.setVisibility(View.GONE);
                }
            } else {
                if (listChannelsLeftSide != null) {
                    listChannelsLeftSide.setVisibility(View.GONE);
                }
                if (llNoLeftChannelFound != null) {
                    llNoLeftChannelFound.setVisibility(View.GONE);
                }
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // "-1" selects favourites and "-6" selects recently watched; any other id is
                // treated as a category id. Only m3u without the realtime DB uses
                // getFavouritesAsync. Any exception returns "error" to onPostExecute.
                if (choosedCatFromLeftList.equals("-1")) {
                    if (AppConst.IS_REALTIME_DB) {
                        return getFavouritesLeftSideAsync();
                    } else {
                        if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
                            return getFavouritesAsync();
                        } else {
                            return getFavouritesLeftSideAsync();
                        }
                    }
                } else if (choosedCatFromLeftList.equals("-6")) {
                    return allRecentlyWatchedAsync();
                } else {
                    return allChannelsWithCatLeftSideAsync();
                }
            } catch (Exception e) {
                String tmpLong = "error";
                return tmpLong;
            }
        }

        public String allChannelsWithCatLeftSideAsync() {
            try {
                // Reset before the search so the selection falls back to the first row when the
                // stored stream id is not in this category.
                selectedPositionOfLeftSideChannel = (0);
                if (liveListDetailAvailableChannelsLeftSideChannels != null) {
                    liveListDetailAvailableChannelsLeftSideChannels.clear();
                }
                if (from_radio.equals("true")) {
                    liveListDetailAvailableChannelsLeftSideChannels = liveStreamDBHandler.getAllLiveStreasWithCategoryId(choosedCatFromLeftList, "radio_streams");
                } else {
                    liveListDetailAvailableChannelsLeftSideChannels = liveStreamDBHandler.getAllLiveStreasWithCategoryId(choosedCatFromLeftList, "live");
                }

                SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                df.setTimeZone(TimeZone.getTimeZone(mSettings.getTimeZoneName()));
                // Builds a 14-digit yyyyMMddHHmmss stamp in the configured time zone after adding
                // the user's time shift. A shift of one hour adds 3,600,000 ms before formatting.
                String day = df.format(LocalDateTime.now().toDateTime().getMillis() + Utils.getTimeShiftMilliSeconds(context));
                boolean showEPGInChannelsList = mSettings.getShowEPGInChannelsList();
                ArrayList<XMLTVProgrammePojo> xmltvProgrammePojoArrayList = null;
                // The EPG is queried only when the setting is on. Otherwise the programme list
                // stays null and the per-channel EPG loop is skipped.
                if(showEPGInChannelsList){
                    xmltvProgrammePojoArrayList = liveStreamDBHandler.getEPGTesting( null, day);
                }

                loginPreferencesSharedPref_currently_playing_video_position = getSharedPreferences("currentlyPlayingVideo", Context.MODE_PRIVATE);
                String streamId = "";
                if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
                    streamId = loginPreferencesSharedPref_currently_playing_video.getString
                            ("LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U", "");
                } else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                    streamId = loginPreferencesSharedPref_currently_playing_video.getString
                            ("currentlyPlayingVideo", "");
                } else {
                    streamId = loginPreferencesSharedPref_currently_playing_video.getString
                            ("currentlyPlayingVideo", "");
                }

                ArrayList<LiveStreamsDBModel> liveListDetailAvailableChannelsLeftSideTmp = new ArrayList<>();
                if (liveListDetailAvailableChannelsLeftSideChannels != null && liveListDetailAvailableChannelsLeftSideChannels.size() > 0) {
                    // There is no break on a match, so when several entries share the stored id
                    // the last one wins. If nothing matches, the index stays 0 and opened_vlc_id
                    // is left unchanged.
                    for (int i = 0; i < liveListDetailAvailableChannelsLeftSideChannels.size(); i++) {
                        // Polled on every entry so a cancelled task stops copying early. Entries
                        // skipped after cancellation are never added to the temporary list, so the
                        // published list then holds only the channels handled before the cancel.
                        if (AsyncTaskNSTIJKPlayerSkyTvActivity == null || !AsyncTaskNSTIJKPlayerSkyTvActivity.isCancelled()) {
                            // The key compared against the stored id depends on the app type: the
                            // URL for m3u, the OneStream id for onestream_api, and the stream id
                            // otherwise.
                            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
                                if (liveListDetailAvailableChannelsLeftSideChannels.get(i).getUrl().equals(streamId)) {
                                    selectedPositionOfLeftSideChannel = (i);
                                    opened_vlc_id = selectedPositionOfLeftSideChannel;
                                }
                            } else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                                if (liveListDetailAvailableChannelsLeftSideChannels.get(i).getStreamIdOneStream().equals(streamId)) {
                                    selectedPositionOfLeftSideChannel = (i);
                                    opened_vlc_id = selectedPositionOfLeftSideChannel;
                                }
                            } else {
                                if (liveListDetailAvailableChannelsLeftSideChannels.get(i).getStreamId().equals(streamId)) {
                                    selectedPositionOfLeftSideChannel = (i);
                                    opened_vlc_id = selectedPositionOfLeftSideChannel;
                                }
                            }

                            // Each entry is copied into a fresh model so the EPG percentage and
                            // programme name are set on the copy rather than on the object read
                            // from the DB. Only the fields listed here are carried over.
                            LiveStreamsDBModel liveStreamsDBModel = new LiveStreamsDBModel();
                            liveStreamsDBModel.setNum(liveListDetailAvailableChannelsLeftSideChannels.get(i).getNum());
                            liveStreamsDBModel.setName(liveListDetailAvailableChannelsLeftSideChannels.get(i).getName());
                            liveStreamsDBModel.setStreamType(liveListDetailAvailableChannelsLeftSideChannels.get(i).getStreamType());
                            liveStreamsDBModel.setStreamId(liveListDetailAvailableChannelsLeftSideChannels.get(i).getStreamId());
                            liveStreamsDBModel.setStreamIdOneStream(liveListDetailAvailableChannelsLeftSideChannels.get(i).getStreamIdOneStream());
                            liveStreamsDBModel.setStreamIcon(liveListDetailAvailableChannelsLeftSideChannels.get(i).getStreamIcon());
                            liveStreamsDBModel.setEpgChannelId(liveListDetailAvailableChannelsLeftSideChannels.get(i).getEpgChannelId());
                            liveStreamsDBModel.setAdded(liveListDetailAvailableChannelsLeftSideChannels.get(i).getAdded());
                            liveStreamsDBModel.setCategoryId(liveListDetailAvailableChannelsLeftSideChannels.get(i).getCategoryId());
                            liveStreamsDBModel.setCustomSid(liveListDetailAvailableChannelsLeftSideChannels.get(i).getCustomSid());
                            liveStreamsDBModel.setTvArchive(liveListDetailAvailableChannelsLeftSideChannels.get(i).getTvArchive());
                            liveStreamsDBModel.setDirectSource(liveListDetailAvailableChannelsLeftSideChannels.get(i).getDirectSource());
                            liveStreamsDBModel.setTvArchiveDuration(liveListDetailAvailableChannelsLeftSideChannels.get(i).getTvArchiveDuration());
                            liveStreamsDBModel.setTypeName(liveListDetailAvailableChannelsLeftSideChannels.get(i).getTypeName());
                            liveStreamsDBModel.setCategoryName(liveListDetailAvailableChannelsLeftSideChannels.get(i).getCategoryName());
                            liveStreamsDBModel.setSeriesNo(liveListDetailAvailableChannelsLeftSideChannels.get(i).getSeriesNo());
                            liveStreamsDBModel.setLive(liveListDetailAvailableChannelsLeftSideChannels.get(i).getLive());
                            liveStreamsDBModel.setContaiinerExtension(liveListDetailAvailableChannelsLeftSideChannels.get(i).getContaiinerExtension());
                            liveStreamsDBModel.setUrl(liveListDetailAvailableChannelsLeftSideChannels.get(i).getUrl());

                            if(showEPGInChannelsList && xmltvProgrammePojoArrayList != null && xmltvProgrammePojoArrayList.size()>0) {
                                // Takes the first programme whose channel matches this channel's
                                // EPG id and then breaks, so later programmes for the same channel
                                // are ignored.
                                for (int k = 0; k < xmltvProgrammePojoArrayList.size(); k++) {
                                    if (AsyncTaskNSTIJKPlayerSkyTvActivity == null || !AsyncTaskNSTIJKPlayerSkyTvActivity.isCancelled()) {
                                        if (liveListDetailAvailableChannelsLeftSideChannels.get(i).getEpgChannelId().equals(xmltvProgrammePojoArrayList.get(k).getChannel())) {
                                            Long start = Utils.epgTimeConverter(xmltvProgrammePojoArrayList.get(k).getStart(), context);
                                            Long stop = Utils.epgTimeConverter(xmltvProgrammePojoArrayList.get(k).getStop(), context);
                                            int percentageLeft = Utils.getPercentageLeft(start, stop, context);
                                            // Inverts the value returned by getPercentageLeft, so
                                            // a returned 30 is stored as 70. A returned 0 is kept
                                            // as 0 instead of becoming 100.
                                            if (percentageLeft != 0) {
                                                percentageLeft = 100 - percentageLeft;
                                            }
                                            liveStreamsDBModel.setEpgPercentage(percentageLeft);
                                            liveStreamsDBModel.setProgramName(xmltvProgrammePojoArrayList.get(k).getTitle());
                                            break;
                                        }
                                    }
                                }
                            }

                            liveListDetailAvailableChannelsLeftSideTmp.add(liveStreamsDBModel);
                        }
                    }
                }

                // Clears and refills the list the DB handler returned instead of assigning the
                // temporary list, so the field keeps the same ArrayList instance. If an exception
                // is thrown before this point, the field keeps the uncopied DB result.
                if (liveListDetailAvailableChannelsLeftSideChannels != null) {
                    liveListDetailAvailableChannelsLeftSideChannels.clear();
                    liveListDetailAvailableChannelsLeftSideChannels.addAll(liveListDetailAvailableChannelsLeftSideTmp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result string is returned even when the load threw, so onPostExecute cannot tell
            // a failed load from a successful one.
            return "all_channels_with_cat";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (liveListDetailAvailableChannelsLeftSideChannels != null) {
                    setChannelListLeftSideAdapter(liveListDetailAvailableChannelsLeftSideChannels);
                    // Autoplay or the click-to-play prompt is handled only on the first load.
                    // Later loads only refresh the adapter.
                    if (!playedFirstTime.booleanValue()) {
                        playedFirstTime = (true);
                        if (liveListDetailAvailableChannelsLeftSideChannels != null && liveListDetailAvailableChannelsLeftSideChannels.size() != 0) {
                            if (from_search.equals("true") || mSettings.getAutoplayChannelInLive()) {
                                if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                                    try {
                                        Utils.showProgressDialog(context);
                                        String stalkerToken = SharepreferenceDBHandler.getStalkerToken(context);
                                        String stalkerPortalMACAddress = SharepreferenceDBHandler.getLoggedInMacAddress(context);
                                        // Guards the index read from opened_vlc_id, which may
                                        // point past the end of a shorter list.
                                        if(liveListDetailAvailableChannelsLeftSideChannels!=null && liveListDetailAvailableChannelsLeftSideChannels.size()>0 && opened_vlc_id < liveListDetailAvailableChannelsLeftSideChannels.size()) {
                                            String cmd = liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getCmd();
                                            // Stalker channels need a link created through the
                                            // presenter first. The "playFirstTime" tag is passed
                                            // so the response can be recognised as the initial
                                            // playback.
                                            playerPresenterStalker.stalkerCreatePlayerLink(stalkerPortalMACAddress, stalkerToken, cmd, "", null, "itv", 0, 0, "", "", "", "", "", "playFirstTime", 0, "", "");
                                        }
                                    } catch (Exception ignore) {
                                    }
                                } else {
                                    playFirstTime(liveListDetailAvailableChannelsLeftSideChannels);
                                }
                            } else {
                                if (ll_click_to_play != null) {
                                    ll_click_to_play.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // An empty first load turns the player listener off and shows the
                            // no-channel state instead of autoplaying.
                            AppConst.SETPLAYERLISTENER = (false);
                            noChannelFound();
                        }
                    }
                }
                // Dialogs, loaders and both search fields are reset after every load, even when
                // the list is null. When an exception is thrown, only the progress dialog is
                // hidden.
                hideProgressDialog();
                hideLeftChannelsLoader();
                clearSearch();
                clearLeftSearch();
            } catch (Exception ignore) {
                hideProgressDialog();
            }
        }
    }

}
