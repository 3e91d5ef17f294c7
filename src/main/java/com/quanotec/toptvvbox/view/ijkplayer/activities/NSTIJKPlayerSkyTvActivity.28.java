package com.quanotec.toptvvbox.view.ijkplayer.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.CompoundButton;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.google.android.material.navigation.NavigationView;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.LiveStreamsDBModel;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.model.pojo.XMLTVProgrammePojo;
import com.quanotec.toptvvbox.view.ijkplayer.application.Settings;
import com.quanotec.toptvvbox.view.ijkplayer.widget.media.NSTIJKPlayerSkyTv;
import com.quanotec.toptvvbox.view.interfaces.LoginStalkerInterface;
import com.quanotec.toptvvbox.view.interfaces.PlayerStalkerInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.LocalDateTime;

public class NSTIJKPlayerSkyTvActivity extends AppCompatActivity implements SurfaceHolder.Callback,
        View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, FileChooserDialog.FileCallback,
        PlayerStalkerInterface, LoginStalkerInterface, CompoundButton.OnCheckedChangeListener {

    // Background AsyncTask
    private AsyncTask AsyncTaskNSTIJKPlayerSkyTvActivity;

    public Activity activity;
    public Context context;
    LiveStreamDBHandler liveStreamDBHandler;

    //channel jumping
    public boolean channelJumping, channelZapped;
    String channelNumJumping;
    private ArrayList<LiveStreamsDBModel> liveListDetailAvailableChannels;

    private ArrayList<LiveStreamsDBModel> liveListDetailUnlckedChannels;

    /**
     * Filled only once, from the first non-empty result after playedFirstTime is false.
     */
    private ArrayList<LiveStreamsDBModel> liveListDetailAvailablePlayedChannelList;
    private ArrayList<LiveStreamsDBModel> liveListDetailAvailableChannels_Temp;

    /**
     * Index in the built channel list to select once loading finishes; zero means the first entry.
     */
    private int positionToSelectAfterJumping;
    private Boolean playedFirstTime;
    private SharedPreferences loginPreferencesSharedPref_currently_playing_video;

    private String from_radio;
    private Settings mSettings;
    private NSTIJKPlayerSkyTv mVideoView;

    /**
     * The first argument picks which list to load; each branch returns its own key to
     * onPostExecute.
     */
    class NSTIJKPlayerSkyTvActivityAsync extends AsyncTask<String, String, String> {
        protected String doInBackground(String... sUrl) {
            try {
                switch (sUrl[0]) {
                    case "all_channels":
                        return allChannelsAsync();
                    case "get_fav":
                        return getFavouritesAsync();
                    case "all_channels_with_cat":
                        return allChannelsWithCatAsync();
                    case "recently_watched":
                        return allRecentlyWatchedAsync();
                }
            } catch (Exception e) {
                // Any exception while loading is reported as "error" instead of reaching the
                // executor.
                return "error";
            }
            // An unrecognised key yields null.
            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (liveListDetailAvailableChannels_Temp != null) {
                    // Runs only for the first finished load, so later reloads never replace the
                    // played list or repeat the empty-list handling.
                    if (!playedFirstTime) {

                        playedFirstTime = true;
                        if (liveListDetailAvailableChannels_Temp.size() != 0) {
                            if (liveListDetailAvailablePlayedChannelList != null) {
                                liveListDetailAvailablePlayedChannelList.clear();
                                liveListDetailAvailablePlayedChannelList.addAll(liveListDetailAvailableChannels_Temp);
                            }
                        } else {
                            // An empty first result clears the player listener flag and hides the
                            // video view instead of showing an empty list.
                            AppConst.SETPLAYERLISTENER = false;
                            noChannelFound();
                            mVideoView.setVisibility(View.GONE);

                        }
                    }
                    // A pending jump by channel number overrides the index set while loading. Both
                    // flags are cleared only when a number was actually typed.
                    if (channelZapped && channelJumping) {
                        if (!channelNumJumping.equals("")) {
                            // Reset first so a failed lookup falls back to the first channel.
                            positionToSelectAfterJumping = 0;
                            try {
                                positionToSelectAfterJumping = getIndexOfStreams(liveListDetailAvailableChannels_Temp, Utils.parseIntZero(channelNumJumping));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            channelZapped = false;
                            channelJumping = false;
                        }
                    }


                    // The adapter is refreshed on every completion, including reloads after the
                    // first.
                    setChannelListAdapter(liveListDetailAvailableChannels_Temp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public String allChannelsAsync() {
            int percentageLeft;
            // Both lists are cleared only when both exist; they are replaced by the database
            // result below anyway.
            if (liveListDetailAvailableChannels != null && liveListDetailUnlckedChannels != null) {
                liveListDetailAvailableChannels.clear();
                liveListDetailUnlckedChannels.clear();
            }
            // Stays zero when no channel matches the saved currently playing value.
            positionToSelectAfterJumping = 0;

            try {
                // from_radio must be exactly the string "true" to load radio streams; any other
                // value loads live streams.
                if (from_radio.equals("true")) {
                    liveListDetailAvailableChannels = liveStreamDBHandler.getAllLiveStreasWithCategoryId("0", "radio_streams");  // For getting all Channels
                } else
                    liveListDetailAvailableChannels = liveStreamDBHandler.getAllLiveStreasWithCategoryId("0", "live");  // For getting all Channels
                if (liveListDetailAvailableChannels_Temp != null)
                    liveListDetailAvailableChannels_Temp.clear();

                // add epg to finallist

                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                // Formats as 14 digits in the user's chosen time zone, so the EPG lookup uses that
                // zone and not the device zone.
                sdf.setTimeZone(TimeZone.getTimeZone(mSettings.getTimeZoneName()));

                LocalDateTime dt = LocalDateTime.now();
                // The user's time shift is added before formatting, so a shift of 3600000 ms looks
                // up programmes one hour ahead.
                long time = (dt.toDateTime().getMillis()) + Utils.getTimeShiftMilliSeconds(context);
                String dateNow = sdf.format(time);


                ArrayList<XMLTVProgrammePojo> xmltvProgrammePojos = null;
                if (mSettings.getShowEPGInChannelsList())
                    xmltvProgrammePojos = liveStreamDBHandler.getEPGTesting(null, dateNow);


                // Each app type saves the current channel under its own preference key and matches
                // it by its own field below: URL for m3u, OneStream ID for onestream_api, stream
                // ID otherwise.
                String currentlyplayingVideo = "";
                if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u"))
                    currentlyplayingVideo = loginPreferencesSharedPref_currently_playing_video.getString("LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U", "");
                else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api"))
                    currentlyplayingVideo = loginPreferencesSharedPref_currently_playing_video.getString("LOGIN_PREF_CURRENTLY_PLAYING_VIDEO", "");
                else
                    currentlyplayingVideo = loginPreferencesSharedPref_currently_playing_video.getString("currentlyPlayingVideo", "");

                if (liveListDetailAvailableChannels != null && liveListDetailAvailableChannels.size() > 0) {
                    for (int i = 0; i < liveListDetailAvailableChannels.size(); i++) {
                        // On cancellation the loop stops and the partly built list is still
                        // returned to onPostExecute.
                        if (AsyncTaskNSTIJKPlayerSkyTvActivity != null && AsyncTaskNSTIJKPlayerSkyTvActivity.isCancelled()) {
                            break;
                        } else {
                            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
                                if (liveListDetailAvailableChannels.get(i).getUrl().equals(currentlyplayingVideo)) {

                                    // Later matches overwrite earlier ones, so with duplicates the
                                    // last matching index is kept.
                                    positionToSelectAfterJumping = i;
                                }
                            } else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                                if (liveListDetailAvailableChannels.get(i).getStreamIdOneStream().equals(currentlyplayingVideo)) {

                                    positionToSelectAfterJumping = i;
                                }
                            } else {
                                if (liveListDetailAvailableChannels.get(i).getStreamId().equals(currentlyplayingVideo)) {

                                    positionToSelectAfterJumping = i;
                                }
                            }
                            // Each channel is copied into a new model so the EPG fields set below
                            // go on the copy, not on the database result.
                            LiveStreamsDBModel liveStreamsDBModel = new LiveStreamsDBModel();
                            liveStreamsDBModel.setNum(liveListDetailAvailableChannels.get(i).getNum());
                            liveStreamsDBModel.setName(liveListDetailAvailableChannels.get(i).getName());
                            liveStreamsDBModel.setStreamType(liveListDetailAvailableChannels.get(i).getStreamType());
                            liveStreamsDBModel.setStreamId(liveListDetailAvailableChannels.get(i).getStreamId());
                            liveStreamsDBModel.setStreamIdOneStream(liveListDetailAvailableChannels.get(i).getStreamIdOneStream());
                            liveStreamsDBModel.setStreamIcon(liveListDetailAvailableChannels.get(i).getStreamIcon());
                            liveStreamsDBModel.setEpgChannelId(liveListDetailAvailableChannels.get(i).getEpgChannelId());
                            liveStreamsDBModel.setAdded(liveListDetailAvailableChannels.get(i).getAdded());

                            liveStreamsDBModel.setCategoryId(liveListDetailAvailableChannels.get(i).getCategoryId());
                            liveStreamsDBModel.setCustomSid(liveListDetailAvailableChannels.get(i).getCustomSid());
                            liveStreamsDBModel.setTvArchive(liveListDetailAvailableChannels.get(i).getTvArchive());
                            liveStreamsDBModel.setDirectSource(liveListDetailAvailableChannels.get(i).getDirectSource());
                            liveStreamsDBModel.setTvArchiveDuration(liveListDetailAvailableChannels.get(i).getTvArchiveDuration());
                            liveStreamsDBModel.setTypeName(liveListDetailAvailableChannels.get(i).getTypeName());
                            liveStreamsDBModel.setCategoryName(liveListDetailAvailableChannels.get(i).getCategoryName());
                            liveStreamsDBModel.setSeriesNo(liveListDetailAvailableChannels.get(i).getSeriesNo());

                            liveStreamsDBModel.setLive(liveListDetailAvailableChannels.get(i).getLive());
                            liveStreamsDBModel.setContaiinerExtension(liveListDetailAvailableChannels.get(i).getContaiinerExtension());

                            liveStreamsDBModel.setUrl(liveListDetailAvailableChannels.get(i).getUrl());

                            if (mSettings.getShowEPGInChannelsList()) {
                                if (xmltvProgrammePojos != null && xmltvProgrammePojos.size() > 0) {
                                    for (int j = 0; j < xmltvProgrammePojos.size(); j++) {
                                        // This break only leaves the EPG loop; the outer loop sees
                                        // the same cancellation on its next pass and stops.
                                        if (AsyncTaskNSTIJKPlayerSkyTvActivity != null && AsyncTaskNSTIJKPlayerSkyTvActivity.isCancelled()) {
                                            break;
                                        } else {
                                            // Only the first programme with a matching EPG channel
                                            // ID is used, because of the break below.
                                            if (liveListDetailAvailableChannels.get(i).getEpgChannelId().equals(xmltvProgrammePojos.get(j).getChannel())) {
                                                Long convertedepgstart = Utils.epgTimeConverter(xmltvProgrammePojos.get(j).getStart(), context);
                                                Long convertedepgend = Utils.epgTimeConverter(xmltvProgrammePojos.get(j).getStop(), context);
                                                percentageLeft = Utils.getPercentageLeft(convertedepgstart, convertedepgend, context);
                                                // A zero from getPercentageLeft stays zero; any
                                                // other value is inverted, so 30 becomes 70.
                                                if (percentageLeft == 0)
                                                    percentageLeft = 0;
                                                else
                                                    percentageLeft = 100 - percentageLeft;

                                                liveStreamsDBModel.setEpgPercentage(percentageLeft);
                                                liveStreamsDBModel.setProgramName(xmltvProgrammePojos.get(j).getTitle());
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            liveListDetailAvailableChannels_Temp.add(liveStreamsDBModel);
                        }
                    }
                }
            } catch (Exception ignored) {

            }
            // Exceptions are swallowed, so this key is returned even after a failure, and the
            // adapter gets whatever was built so far.
            return "all_channels";
        }
    }
}
