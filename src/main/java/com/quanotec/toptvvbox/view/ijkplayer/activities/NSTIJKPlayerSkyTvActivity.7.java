package com.quanotec.toptvvbox.view.ijkplayer.activities;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.CompoundButton;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.google.android.material.navigation.NavigationView;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.miscelleneious.common.FirebaseDataManager;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.FavouriteDBModel;
import com.quanotec.toptvvbox.model.LiveStreamsDBModel;
import com.quanotec.toptvvbox.model.StalkerLiveFavIdsSingleton;
import com.quanotec.toptvvbox.model.VodAllCategoriesSingleton;
import com.quanotec.toptvvbox.model.database.DatabaseHandler;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.model.pojo.XMLTVProgrammePojo;
import com.quanotec.toptvvbox.view.ijkplayer.application.Settings;
import com.quanotec.toptvvbox.view.interfaces.LoginStalkerInterface;
import com.quanotec.toptvvbox.view.interfaces.PlayerStalkerInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.LocalDateTime;

/**
 * This is the player screen with a left side channel list. The methods shown rebuild the
 * favourites lists and mark the channel currently playing. Between rows they check
 * AsyncTaskNSTIJKPlayerSkyTvActivity, so a cancelled load stops early.
 */
public class NSTIJKPlayerSkyTvActivity extends AppCompatActivity implements SurfaceHolder.Callback, View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, FileChooserDialog.FileCallback, PlayerStalkerInterface, LoginStalkerInterface, CompoundButton.OnCheckedChangeListener {
    public Context context;
    private Settings mSettings;
    private SharedPreferences loginPreferencesSharedPref_currently_playing_video_position;
    private SharedPreferences loginPreferencesSharedPref_currently_playing_video;
    private DatabaseHandler database;
    private String from_radio;
    public ArrayList<LiveStreamsDBModel> allStreams_with_cat;
    Handler handler;

    private String liveOrRadioType;

    private ArrayList<LiveStreamsDBModel> liveListDetailAvailableChannels;
    private ArrayList<LiveStreamsDBModel> liveListDetailAvailableChannels_Temp;
    private ArrayList<LiveStreamsDBModel> liveListDetailUnlckedChannels;

    /**
     * This is the index in the left side list of the channel currently playing; it is 0 when no
     * row matches.
     */
    private int selectedPositionOfLeftSideChannel;
    /**
     * This is the index in the main list of the channel currently playing; it is 0 when no row
     * matches.
     */
    private int positionToSelectAfterJumping;

    private ArrayList<LiveStreamsDBModel> liveListDetailAvailableChannelsLeftSideChannels;
    /**
     * When this is set and cancelled, the favourites loops stop at the next row.
     */
    private AsyncTask AsyncTaskNSTIJKPlayerSkyTvActivity;
    LiveStreamDBHandler liveStreamDBHandler;
    private ArrayList<String> listPassword;

    FirebaseDataManager firebaseDataManager;

    // Loads the favourite channels into the left side channel list and marks the one currently playing.
    public String getFavouritesLeftSideAsync() {

        try {

            // This reset means that when the playing stream is not in the list, the first row
            // stays selected.
            selectedPositionOfLeftSideChannel = 0;

            if (liveListDetailAvailableChannelsLeftSideChannels != null) {
                liveListDetailAvailableChannelsLeftSideChannels.clear();
            }

            ArrayList<LiveStreamsDBModel> liveFavList = new ArrayList<>();

            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {

                String favListString = "";

                List<Integer> favArralist = StalkerLiveFavIdsSingleton.getInstance().getFavIdsList();
                if(favArralist != null && favArralist.size() > 0) {

                    // This builds a quoted, comma-separated id list for the stalker lookup; for
                    // example, ids 12 and 7 give '12','7'. With no ids the string stays empty.
                    StringBuilder strBuilder = new StringBuilder();

                    for (Integer num : favArralist) {
                        if (strBuilder.length() > 0) {
                            strBuilder.append(',');
                        }
                        strBuilder.append("'").append(num).append("'");
                    }
                    favListString = strBuilder.toString();
                }

                liveFavList.clear();
                liveFavList = liveStreamDBHandler.getLiveFavStalker(favListString);
            } else {

                if (AppConst.IS_REALTIME_DB) {

                    // from_radio must be set before this runs. A null here throws, and the outer
                    // catch ends the load with the left side list as it then is.
                    if (from_radio.equalsIgnoreCase("true")) {

                        if (VodAllCategoriesSingleton.getInstance().getRadioFavList() != null && VodAllCategoriesSingleton.getInstance().getRadioFavList().size() > 0 && firebaseDataManager != null) {
                            // The singleton's list is copied first, so getLiveSortedList works on
                            // a snapshot and cannot add to or remove from the singleton's list.
                            ArrayList getFavList = new ArrayList<>(VodAllCategoriesSingleton.getInstance().getRadioFavList());
                            ArrayList<LiveStreamsDBModel> liveSortedList = firebaseDataManager.getLiveSortedList(context, getFavList);
                            liveListDetailAvailableChannelsLeftSideChannels.addAll(liveSortedList);
                        }

                    }
                    else {

                        if (VodAllCategoriesSingleton.getInstance().getLiveFavList() != null && VodAllCategoriesSingleton.getInstance().getLiveFavList().size() > 0 && firebaseDataManager != null) {

                            ArrayList getFavList = new ArrayList<>(VodAllCategoriesSingleton.getInstance().getLiveFavList());
                            ArrayList<LiveStreamsDBModel> liveSortedList = firebaseDataManager.getLiveSortedList(context, getFavList);
                            liveListDetailAvailableChannelsLeftSideChannels.addAll(liveSortedList);
                        }

                    }

                } else {
                    ArrayList<FavouriteDBModel> favouriteDBModelList = new ArrayList<>();

                    if (database != null) {
                        if (from_radio.equals("true")) {
                            favouriteDBModelList = database.getAllFavourites("radio_streams", SharepreferenceDBHandler.getUserID(context));
                        } else {
                            favouriteDBModelList = database.getAllFavourites("live", SharepreferenceDBHandler.getUserID(context));
                        }

                        // favourites whose category is password locked are left out
                        ArrayList<FavouriteDBModel> fav_remove_locked_channels = new ArrayList<>();
                        // Entries of listPassword are compared with each favourite's category ID,
                        // and matching favourites are dropped. With no entries, or no favourites,
                        // the full list is used as is. If the loop throws, only the favourites
                        // kept before the failure remain.
                        if (listPassword != null && listPassword.size() > 0 && favouriteDBModelList != null && favouriteDBModelList.size() > 0) {

                            try {

                                for (FavouriteDBModel favouriteDBModel : favouriteDBModelList) {

                                    boolean cat_id_matched = false;

                                    for (String password : listPassword) {
                                        if (favouriteDBModel.getCategoryID().equals(password)) {
                                            cat_id_matched = true;
                                            break;
                                        }
                                    }

                                    if (!cat_id_matched) {
                                        fav_remove_locked_channels.add(favouriteDBModel);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            fav_remove_locked_channels = favouriteDBModelList;
                        }

                        try {
                            // get live from fav db
                            if (fav_remove_locked_channels != null && fav_remove_locked_channels.size() > 0) {
                                for (FavouriteDBModel favouriteDBModel : fav_remove_locked_channels) {
                                    LiveStreamDBHandler liveStreamDBHandler = new LiveStreamDBHandler(context);
                                    LiveStreamsDBModel liveStreamsDBModel;

                                    // onestream favourites are looked up by their onestream stream
                                    // id, and all others by stream id.
                                    if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                                        liveStreamsDBModel = liveStreamDBHandler.getLiveStreamFavouriteRow(favouriteDBModel.getCategoryID(), String.valueOf(favouriteDBModel.getStreamIDOneStream()), favouriteDBModel.getTimestamp(), liveOrRadioType);
                                    } else {
                                        liveStreamsDBModel = liveStreamDBHandler.getLiveStreamFavouriteRow(favouriteDBModel.getCategoryID(), String.valueOf(favouriteDBModel.getStreamID()), favouriteDBModel.getTimestamp(), liveOrRadioType);
                                    }

                                    // A favourite whose stream row is not found comes back null
                                    // and is left out.
                                    if (liveStreamsDBModel != null) {
                                        liveFavList.add(liveStreamsDBModel);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Only a non-empty result replaces the left side list. The realtime branch never fills
            // liveFavList; it adds its rows straight into the left side list, so those rows
            // survive this step. The assignment shares liveFavList rather than copying it.
            if (liveFavList.size() != 0) {
                liveListDetailAvailableChannelsLeftSideChannels = liveFavList;
            }

            // The timestamp uses the yyyyMMddHHmmss form in the time zone from the settings, moved
            // by the user's time shift. For example, 14:30:00 with a one hour shift gives a time
            // part of 153000. Locale.US keeps the digits ASCII on any device locale.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(mSettings.getTimeZoneName()));

            String formattedDate = simpleDateFormat.format(LocalDateTime.now().toDateTime().getMillis() + Utils.getTimeShiftMilliSeconds(context));

            boolean showEPGInChannelsList = mSettings.getShowEPGInChannelsList();
            ArrayList<XMLTVProgrammePojo> xmltvProgrammes = null;

            if (showEPGInChannelsList) {
                xmltvProgrammes = liveStreamDBHandler.getEPGTesting(null, formattedDate); //programmes airing at the current time
            }

            String selectedStreamURl = "";

            loginPreferencesSharedPref_currently_playing_video_position = getSharedPreferences("currentlyPlayingVideo", Context.MODE_PRIVATE);

            // m3u playback is read from its own key and compared with row URLs. The other types
            // read "currentlyPlayingVideo" and compare it with a stream id. An empty default is
            // used when nothing is stored.
            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {//m3u
                selectedStreamURl = loginPreferencesSharedPref_currently_playing_video.getString("LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U", "");
            } else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                selectedStreamURl = loginPreferencesSharedPref_currently_playing_video.getString("currentlyPlayingVideo", "");
            } else {
                selectedStreamURl = loginPreferencesSharedPref_currently_playing_video.getString("currentlyPlayingVideo", "");
            }

            ArrayList<LiveStreamsDBModel> leftSideFavChannels = new ArrayList<>();

            if (liveListDetailAvailableChannelsLeftSideChannels != null && liveListDetailAvailableChannelsLeftSideChannels.size() > 0) {

                for (int i = 0; i < liveListDetailAvailableChannelsLeftSideChannels.size(); i++) {

                    // Cancelling stops the loop but not the step after it, so a cancelled run
                    // still replaces the left side list with the rows built so far.
                    if (AsyncTaskNSTIJKPlayerSkyTvActivity != null) {
                        if (AsyncTaskNSTIJKPlayerSkyTvActivity.isCancelled()) {
                            break;
                        }
                    }

                    // There is no break on a match, so if the playing stream appears more than
                    // once, the last index wins. m3u rows are matched by URL, onestream rows by
                    // their onestream stream id, and all others by stream id.
                    if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
                        if (liveListDetailAvailableChannelsLeftSideChannels.get(i).getUrl().equals(selectedStreamURl)) {
                            selectedPositionOfLeftSideChannel = i;
                        }
                    } else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {

                        if (liveListDetailAvailableChannelsLeftSideChannels.get(i).getStreamIdOneStream().equals(selectedStreamURl)) {
                            selectedPositionOfLeftSideChannel = i;
                        }
                    } else {

                        if (liveListDetailAvailableChannelsLeftSideChannels.get(i).getStreamId().equals(selectedStreamURl)) {
                            selectedPositionOfLeftSideChannel = i;
                        }
                    }

                    // A new model per row keeps the EPG fields set below off the source objects.
                    // Only the fields copied here reach the list.
                    LiveStreamsDBModel modelToAdd = new LiveStreamsDBModel();

                    modelToAdd.setNum(liveListDetailAvailableChannelsLeftSideChannels.get(i).getNum());
                    modelToAdd.setName(liveListDetailAvailableChannelsLeftSideChannels.get(i).getName());
                    modelToAdd.setStreamType(liveListDetailAvailableChannelsLeftSideChannels.get(i).getStreamType());

                    modelToAdd.setStreamId(liveListDetailAvailableChannelsLeftSideChannels.get(i).getStreamId());
                    modelToAdd.setStreamIdOneStream(liveListDetailAvailableChannelsLeftSideChannels.get(i).getStreamIdOneStream());

                    modelToAdd.setStreamIcon(liveListDetailAvailableChannelsLeftSideChannels.get(i).getStreamIcon());
                    modelToAdd.setEpgChannelId(liveListDetailAvailableChannelsLeftSideChannels.get(i).getEpgChannelId());
                    modelToAdd.setAdded(liveListDetailAvailableChannelsLeftSideChannels.get(i).getAdded());
                    modelToAdd.setCategoryId(liveListDetailAvailableChannelsLeftSideChannels.get(i).getCategoryId());
                    modelToAdd.setCustomSid(liveListDetailAvailableChannelsLeftSideChannels.get(i).getCustomSid());
                    modelToAdd.setTvArchive(liveListDetailAvailableChannelsLeftSideChannels.get(i).getTvArchive());
                    modelToAdd.setDirectSource(liveListDetailAvailableChannelsLeftSideChannels.get(i).getDirectSource());
                    modelToAdd.setTvArchiveDuration(liveListDetailAvailableChannelsLeftSideChannels.get(i).getTvArchiveDuration());
                    modelToAdd.setTypeName(liveListDetailAvailableChannelsLeftSideChannels.get(i).getTypeName());
                    modelToAdd.setCategoryName(liveListDetailAvailableChannelsLeftSideChannels.get(i).getCategoryName());
                    modelToAdd.setSeriesNo(liveListDetailAvailableChannelsLeftSideChannels.get(i).getSeriesNo());
                    modelToAdd.setLive(liveListDetailAvailableChannelsLeftSideChannels.get(i).getLive());
                    modelToAdd.setContaiinerExtension(liveListDetailAvailableChannelsLeftSideChannels.get(i).getContaiinerExtension());
                    modelToAdd.setUrl(liveListDetailAvailableChannelsLeftSideChannels.get(i).getUrl());

                    if (showEPGInChannelsList) {
                        if (xmltvProgrammes != null && xmltvProgrammes.size() > 0) {
                            for (int j = 0; j < xmltvProgrammes.size(); j++) {
                                if (AsyncTaskNSTIJKPlayerSkyTvActivity != null) {
                                    if (AsyncTaskNSTIJKPlayerSkyTvActivity.isCancelled()) {
                                        // This break leaves only the programme loop; the check in
                                        // the outer loop stops the channel loop on its next pass.
                                        break;
                                    }
                                }
                                // Only the first programme matching the channel's EPG id is used.
                                if (liveListDetailAvailableChannelsLeftSideChannels.get(i).getEpgChannelId().equals(xmltvProgrammes.get(j).getChannel())) {
                                    Long startTime = Utils.epgTimeConverter(xmltvProgrammes.get(j).getStart(), context);
                                    Long stopTime = Utils.epgTimeConverter(xmltvProgrammes.get(j).getStop(), context);
                                    int epgPercentage = Utils.getPercentageLeft(startTime, stopTime, context);
                                    // The value from getPercentageLeft is stored as 100 minus it,
                                    // so 30 becomes 70. A 0 is kept as 0 instead of turning into
                                    // 100.
                                    if (epgPercentage != 0) {
                                        epgPercentage = 100 - epgPercentage;
                                    }
                                    modelToAdd.setEpgPercentage(epgPercentage);
                                    modelToAdd.setProgramName(xmltvProgrammes.get(j).getTitle());
                                    break;
                                }
                            }
                        }
                    }

                    leftSideFavChannels.add(modelToAdd);
                }
            }

            if (liveListDetailAvailableChannelsLeftSideChannels != null) {

                // leftSideFavChannels is a separate list, so clearing the left side list here
                // keeps the rows just built. Every read of the old rows is finished by this point.
                liveListDetailAvailableChannelsLeftSideChannels.clear();
                liveListDetailAvailableChannelsLeftSideChannels.addAll(leftSideFavChannels);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every exception above is printed and swallowed, and this value is returned either way,
        // so the caller cannot tell a failed load from a good one.
        return "get_fav";
    }

    // Loads the favourite channels into the main channel list and marks the one currently playing.
    public String getFavouritesAsync() {

        try {
            // This reset means that when the playing stream is not in the list, the first row
            // stays selected.
            positionToSelectAfterJumping = 0;

            // The two lists are cleared only together; if either is null, neither is cleared.
            if (liveListDetailAvailableChannels != null && liveListDetailUnlckedChannels != null) {
                liveListDetailAvailableChannels.clear();
                liveListDetailUnlckedChannels.clear();
            }


            // The realtime branch appends favourites to allStreams_with_cat, so old entries are
            // removed first.
            if (allStreams_with_cat != null && allStreams_with_cat.size() > 0) {
                allStreams_with_cat.clear();
            }

            if (AppConst.IS_REALTIME_DB) {
                if (from_radio.equalsIgnoreCase("true")) {

                    if (VodAllCategoriesSingleton.getInstance().getRadioFavList() != null && VodAllCategoriesSingleton.getInstance().getRadioFavList().size() > 0 && firebaseDataManager != null) {
                        ArrayList getFavList = new ArrayList<>(VodAllCategoriesSingleton.getInstance().getRadioFavList());
                        ArrayList<LiveStreamsDBModel> liveSortedList = firebaseDataManager.getLiveSortedList(context, getFavList);
                        allStreams_with_cat.addAll(liveSortedList);
                    }

                }
                else {

                    if (VodAllCategoriesSingleton.getInstance().getLiveFavList() != null && VodAllCategoriesSingleton.getInstance().getLiveFavList().size() > 0 && firebaseDataManager != null) {

                        ArrayList getFavList = new ArrayList<>(VodAllCategoriesSingleton.getInstance().getLiveFavList());
                        ArrayList<LiveStreamsDBModel> liveSortedList = firebaseDataManager.getLiveSortedList(context, getFavList);
                        allStreams_with_cat.addAll(liveSortedList);
                    }

                }
            } else {
                getFavourites();
            }

            // The left side list is emptied now and repointed below, either to the rebuilt rows or
            // to the main list.
            if (liveListDetailAvailableChannelsLeftSideChannels != null) {
                liveListDetailAvailableChannelsLeftSideChannels.clear();
            }

            // From here the main list and allStreams_with_cat are the same object, so clearing
            // liveListDetailAvailableChannels at the start of the next call also empties
            // allStreams_with_cat.
            liveListDetailAvailableChannels = allStreams_with_cat;

            // Rows are appended to this list in the loop below, so rows from a previous call must
            // be gone first.
            if (liveListDetailAvailableChannels_Temp != null) {
                liveListDetailAvailableChannels_Temp.clear();
            }

            // This uses the same timestamp form as the left side load: yyyyMMddHHmmss in the
            // settings' time zone plus the user's time shift, with Locale.US for ASCII digits.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(mSettings.getTimeZoneName()));
            String formattedDate = simpleDateFormat.format(LocalDateTime.now().toDateTime().getMillis() + Utils.getTimeShiftMilliSeconds(context));

            boolean showEPGInChannelsList = mSettings.getShowEPGInChannelsList();
            ArrayList<XMLTVProgrammePojo> xmltvProgrammes = null;

            if (showEPGInChannelsList) {
                xmltvProgrammes = liveStreamDBHandler.getEPGTesting(null, formattedDate); //programmes airing at the current time
            }

            String selectedStreamURl = "";

            loginPreferencesSharedPref_currently_playing_video_position = getSharedPreferences("currentlyPlayingVideo", Context.MODE_PRIVATE);

            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {//m3u
                selectedStreamURl = loginPreferencesSharedPref_currently_playing_video.getString("LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U", "");
            } else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                selectedStreamURl = loginPreferencesSharedPref_currently_playing_video.getString("currentlyPlayingVideo", "");
            } else {
                selectedStreamURl = loginPreferencesSharedPref_currently_playing_video.getString("currentlyPlayingVideo", "");
            }

            if (liveListDetailAvailableChannels != null && liveListDetailAvailableChannels.size() > 0) {

                for (int i = 0; i < liveListDetailAvailableChannels.size(); i++) {

                    if (AsyncTaskNSTIJKPlayerSkyTvActivity != null) {
                        if (AsyncTaskNSTIJKPlayerSkyTvActivity.isCancelled()) {
                            break;
                        }
                    }

                    // There is no break on a match, so if the playing stream appears more than
                    // once, the last index wins. m3u rows are matched by URL, onestream rows by
                    // their onestream stream id, and all others by stream id.
                    if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
                        if (liveListDetailAvailableChannels.get(i).getUrl().equals(selectedStreamURl)) {
                            positionToSelectAfterJumping = i;
                        }
                    } else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {

                        if (liveListDetailAvailableChannels.get(i).getStreamIdOneStream().equals(selectedStreamURl)) {
                            positionToSelectAfterJumping = i;
                        }
                    } else {

                        if (liveListDetailAvailableChannels.get(i).getStreamId().equals(selectedStreamURl)) {
                            positionToSelectAfterJumping = i;
                        }
                    }

                    // A new model per row keeps the EPG fields set below off the source objects.
                    // Only the fields copied here reach the list.
                    LiveStreamsDBModel modelToAdd = new LiveStreamsDBModel();

                    modelToAdd.setNum(liveListDetailAvailableChannels.get(i).getNum());
                    modelToAdd.setName(liveListDetailAvailableChannels.get(i).getName());
                    modelToAdd.setStreamType(liveListDetailAvailableChannels.get(i).getStreamType());

                    modelToAdd.setStreamId(liveListDetailAvailableChannels.get(i).getStreamId());
                    modelToAdd.setStreamIdOneStream(liveListDetailAvailableChannels.get(i).getStreamIdOneStream());

                    modelToAdd.setStreamIcon(liveListDetailAvailableChannels.get(i).getStreamIcon());
                    modelToAdd.setEpgChannelId(liveListDetailAvailableChannels.get(i).getEpgChannelId());
                    modelToAdd.setAdded(liveListDetailAvailableChannels.get(i).getAdded());
                    modelToAdd.setCategoryId(liveListDetailAvailableChannels.get(i).getCategoryId());
                    modelToAdd.setCustomSid(liveListDetailAvailableChannels.get(i).getCustomSid());
                    modelToAdd.setTvArchive(liveListDetailAvailableChannels.get(i).getTvArchive());
                    modelToAdd.setDirectSource(liveListDetailAvailableChannels.get(i).getDirectSource());
                    modelToAdd.setTvArchiveDuration(liveListDetailAvailableChannels.get(i).getTvArchiveDuration());
                    modelToAdd.setTypeName(liveListDetailAvailableChannels.get(i).getTypeName());
                    modelToAdd.setCategoryName(liveListDetailAvailableChannels.get(i).getCategoryName());
                    modelToAdd.setSeriesNo(liveListDetailAvailableChannels.get(i).getSeriesNo());
                    modelToAdd.setLive(liveListDetailAvailableChannels.get(i).getLive());
                    modelToAdd.setContaiinerExtension(liveListDetailAvailableChannels.get(i).getContaiinerExtension());
                    modelToAdd.setUrl(liveListDetailAvailableChannels.get(i).getUrl());

                    if (showEPGInChannelsList) {
                        if (xmltvProgrammes != null && xmltvProgrammes.size() > 0) {
                            for (int j = 0; j < xmltvProgrammes.size(); j++) {
                                if (AsyncTaskNSTIJKPlayerSkyTvActivity != null) {
                                    if (AsyncTaskNSTIJKPlayerSkyTvActivity.isCancelled()) {
                                        // This break leaves only the programme loop; the check in
                                        // the outer loop stops the channel loop on its next pass.
                                        break;
                                    }
                                }
                                if (liveListDetailAvailableChannels.get(i).getEpgChannelId().equals(xmltvProgrammes.get(j).getChannel())) {
                                    Long startTime = Utils.epgTimeConverter(xmltvProgrammes.get(j).getStart(), context);
                                    Long stopTime = Utils.epgTimeConverter(xmltvProgrammes.get(j).getStop(), context);
                                    int epgPercentage = Utils.getPercentageLeft(startTime, stopTime, context);
                                    // The value from getPercentageLeft is stored as 100 minus it,
                                    // so 30 becomes 70. A 0 is kept as 0 instead of turning into
                                    // 100.
                                    if (epgPercentage != 0) {
                                        epgPercentage = 100 - epgPercentage;
                                    }
                                    modelToAdd.setEpgPercentage(epgPercentage);
                                    modelToAdd.setProgramName(xmltvProgrammes.get(j).getTitle());
                                    break;
                                }
                            }
                        }
                    }

                    liveListDetailAvailableChannels_Temp.add(modelToAdd);
                    // This is repointed on every row, so after the loop the left side list and
                    // liveListDetailAvailableChannels_Temp are one object, and clearing either
                    // later empties both. If the task is cancelled before the first row, the left
                    // side list stays the empty list cleared above.
                    liveListDetailAvailableChannelsLeftSideChannels = liveListDetailAvailableChannels_Temp;

                }
            } else {

                // With no favourites, the left side list shares the main list object, which is
                // empty or null.
                liveListDetailAvailableChannelsLeftSideChannels = liveListDetailAvailableChannels;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every exception above is printed and swallowed, and this value is returned either way,
        // so the caller cannot tell a failed load from a good one.
        return "get_fav";
    }
}
