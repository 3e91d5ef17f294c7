package com.quanotec.toptvvbox.view.ijkplayer.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.google.android.material.navigation.NavigationView;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.LiveStreamsDBModel;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.model.pojo.XMLTVProgrammePojo;
import com.quanotec.toptvvbox.view.ijkplayer.application.Settings;
import com.quanotec.toptvvbox.view.interfaces.LoginStalkerInterface;
import com.quanotec.toptvvbox.view.interfaces.PlayerStalkerInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import org.joda.time.LocalDateTime;

public class NSTIJKPlayerSkyTvActivity extends AppCompatActivity implements SurfaceHolder.Callback, View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, FileChooserDialog.FileCallback, PlayerStalkerInterface, LoginStalkerInterface, CompoundButton.OnCheckedChangeListener {
    public Activity activity;
    public Context context;
    private AlertDialog alertDialog;
    String ONeSTreamfinalStreamID;
    TextView app_video_status_text;
    LinearLayout ll_epg_loader, app_video_status;
    private String choosedCatFromLeftList;
    LiveStreamDBHandler liveStreamDBHandler;
    private ArrayList<LiveStreamsDBModel> liveListDetailAvailableChannels, liveListDetailUnlckedChannels, liveListDetailAvailableChannelsLeftSideChannels;
    private ArrayList<LiveStreamsDBModel> liveListDetailAvailableChannels_Temp;
    private ArrayList<LiveStreamsDBModel> AvailableChannelsFirstOpenedCat;
    private String from_radio;
    private int positionToSelectAfterJumping;
    private int selectedPositionOfLeftSideChannel;
    private SharedPreferences loginPreferencesSharedPref_currently_playing_video;
    private SharedPreferences loginPreferencesSharedPref_currently_playing_video_position;
    private AsyncTask AsyncTaskNSTIJKPlayerSkyTvActivity;
    private Settings mSettings;
    String catID;
    public String mFilePath;
    private int opened_vlc_id;
    public String allowedFormat;
    private static SharedPreferences loginPreferencesDownloadStatus;
    int finalStreamID;
    String streamNameWithUnderscore, finalM3uVideoURL;

    Boolean sentToSettings;
    boolean no_channel_found;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            try {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isStoragePermissionGranted();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(permissions[0])) {
                    final androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.AlertDialogCustom);
                    LayoutInflater inflater = LayoutInflater.from(this);
                    @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.permission_alertbox, null);
                    final Button btn_grant = dialogView.findViewById(R.id.btn_grant);
                    final Button btn_cancel = dialogView.findViewById(R.id.btn_cancel);

                    btn_grant.setOnFocusChangeListener(new Utils.OnFocusChangeAccountListener(btn_grant, this));
                    btn_cancel.setOnFocusChangeListener(new Utils.OnFocusChangeAccountListener(btn_cancel, this));
                    btn_grant.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // This is set before leaving the app, so the return from the
                                // settings screen can be told apart.
                                sentToSettings = true;
                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                // Request code 101 sends the return from settings to
                                // onActivityResult(), which re-checks the permission there.
                                startActivityForResult(intent, 101);
                                Toast.makeText(NSTIJKPlayerSkyTvActivity.this, context.getResources().getString(R.string.grant_the_permission), Toast.LENGTH_LONG).show();
                            } catch (Exception e) {

                            }
                            alertDialog.dismiss();
                        }
                    });
                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialogBuilder.setView(dialogView);
                    alertDialog = alertDialogBuilder.create();
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    // This copies the dialog window's current attributes, so only width and height
                    // change. requireNonNull throws if there is no window, and the outer catch
                    // swallows it.
                    layoutParams.copyFrom(Objects.requireNonNull(alertDialog.getWindow()).getAttributes());
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    // The dialog is shown first so its window exists before the full-width layout
                    // is applied. The second show() follows the change to cancelability.
                    alertDialog.show();
                    alertDialog.getWindow().setAttributes(layoutParams);
                    // Not cancelable, so the dialog closes only through the grant or cancel
                    // button.
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                }
            } catch (Exception e) {

            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reached on return from the app settings screen opened with request code 101.
        if (requestCode == 101) {
            try {
                if (isStoragePermissionGranted()) {
                    loginPreferencesDownloadStatus = this.getSharedPreferences("downloadStatus", Context.MODE_PRIVATE);

                    String downloadStatus = loginPreferencesDownloadStatus.getString("downloadStatus", "");
                    Utils utils = new Utils();
                    // A stored status of "processing" means a download is running, so its popup is
                    // shown instead of the recording popup. A missing key reads as "" and leads to
                    // the recording popup.
                    if (downloadStatus.equals("processing")) {
                        utils.showDownloadRunningPopUP(this);
                    } else {
                        // The stream name, format, path and ids passed here are the activity's
                        // fields as last set, not values carried in the result intent.
                        utils.showRecordingPopUP(this, streamNameWithUnderscore, allowedFormat, mFilePath, finalStreamID, finalM3uVideoURL, ONeSTreamfinalStreamID);
                    }
                }
            } catch (Exception e) {

            }

        }
    }

    /**
     * Shows the empty-state message and stops the EPG loader. The watermark is hidden so it does
     * not sit over the empty screen.
     */
    public void noChannelFound() {
        AppConst.SETPLAYERLISTENER = true;
        no_channel_found = true;
        app_video_status.setVisibility(View.VISIBLE);
        // Category "-1" is the favourites list, so it gets its own empty message.
        if (choosedCatFromLeftList.equalsIgnoreCase("-1")) {
            app_video_status_text.setText(context.getResources().getString(R.string.no_fav_channel_found));
        } else {
            app_video_status_text.setText(context.getResources().getString(R.string.no_channel_found));
        }
        ll_epg_loader.setVisibility(View.GONE);

        if (AppConst.WATER_MARK) {
            View nstVRight = findViewById(R.id.watrmrk);
            nstVRight.setVisibility(View.GONE);
        }
    }

    public static String getApplicationName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /**
     * Rebuilds the left-side list from the recently watched streams of the current section. It
     * also records the index of the playing channel and attaches current EPG data when the setting
     * is on.
     */
    public String allRecentlyWatchedAsync() {
        try {
            // Reset first so that, with no match, the first row is selected.
            selectedPositionOfLeftSideChannel = 0;
            if (liveListDetailAvailableChannelsLeftSideChannels != null) {
                liveListDetailAvailableChannelsLeftSideChannels.clear();
            }
            // from_radio equal to "true" (case ignored) picks the radio stream type, and anything
            // else picks live.
            if (from_radio.equalsIgnoreCase("true")) {
                //for Radio section
                liveListDetailAvailableChannelsLeftSideChannels = liveStreamDBHandler.getAllRecentlyWatchedLiveStreams("radio_streams");
            } else {
                //for Live TV section
                liveListDetailAvailableChannelsLeftSideChannels = liveStreamDBHandler.getAllRecentlyWatchedLiveStreams("live");
            }
            // This is a 14-digit timestamp in the user's chosen time zone. It is shifted by the
            // configured time-shift offset before formatting, so the EPG query uses the adjusted
            // "now".
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone(mSettings.getTimeZoneName()));

            LocalDateTime currentTime = LocalDateTime.now();
            String formattedDate = dateFormat.format(currentTime.toDateTime().getMillis() + Utils.getTimeShiftMilliSeconds(context));
            boolean isShowEPGInChannelsList = mSettings.getShowEPGInChannelsList();
            ArrayList<XMLTVProgrammePojo> epgListForAdapterSetup = null;
            if (isShowEPGInChannelsList) {
                // EPG is loaded once for all channels rather than per row, and is skipped entirely
                // when the setting is off.
                epgListForAdapterSetup = liveStreamDBHandler.getEPGTesting(null, formattedDate);
            }

            loginPreferencesSharedPref_currently_playing_video_position = getSharedPreferences("currentlyPlayingVideo", Context.MODE_PRIVATE);
            String currentlyPlayingVideo = "";
            // The app type decides how the playing channel is identified: m3u compares by URL,
            // onestream_api by getStreamIdOneStream(), and any other type by getStreamId(). Only
            // m3u reads a different preference key.
            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
                currentlyPlayingVideo = loginPreferencesSharedPref_currently_playing_video.getString("LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U", "");
            } else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                currentlyPlayingVideo = loginPreferencesSharedPref_currently_playing_video.getString("currentlyPlayingVideo", "");
            } else {
                currentlyPlayingVideo = loginPreferencesSharedPref_currently_playing_video.getString("currentlyPlayingVideo", "");
            }

            ArrayList<LiveStreamsDBModel> recyclerViewList = new ArrayList<LiveStreamsDBModel>();
            if ((liveListDetailAvailableChannelsLeftSideChannels != null) && (liveListDetailAvailableChannelsLeftSideChannels.size() > 0)) {
                for (int i = 0; i < liveListDetailAvailableChannelsLeftSideChannels.size(); i++) {
                    // The loop checks the running task on every row, so a cancelled load stops
                    // early and leaves a shorter list.
                    if ((AsyncTaskNSTIJKPlayerSkyTvActivity != null) && AsyncTaskNSTIJKPlayerSkyTvActivity.isCancelled()) {
                        break;
                    }
                    // remember the position of the currently playing channel
                    if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
                        // There is no break on a match, so if several rows match, the last one
                        // wins the selected position.
                        if (liveListDetailAvailableChannelsLeftSideChannels.get(i).getUrl().equals(currentlyPlayingVideo)) {
                            selectedPositionOfLeftSideChannel = i;
                            opened_vlc_id = i;
                        }
                    } else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                        if (liveListDetailAvailableChannelsLeftSideChannels.get(i).getStreamIdOneStream().equals(currentlyPlayingVideo)) {
                            selectedPositionOfLeftSideChannel = i;
                            opened_vlc_id = i;
                        }
                    } else {
                        if (liveListDetailAvailableChannelsLeftSideChannels.get(i).getStreamId().equals(currentlyPlayingVideo)) {
                            selectedPositionOfLeftSideChannel = i;
                            opened_vlc_id = i;
                        }
                    }

                    // Each row is a new model copying the stored fields, so EPG percentage and
                    // programme name are set on the copy only.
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

                    if (isShowEPGInChannelsList && (epgListForAdapterSetup != null) && (epgListForAdapterSetup.size() > 0)) {
                        for (int j = 0; j < epgListForAdapterSetup.size(); j++) {
                            if ((AsyncTaskNSTIJKPlayerSkyTvActivity != null) && AsyncTaskNSTIJKPlayerSkyTvActivity.isCancelled()) {
                                // A cancel check inside the EPG scan as well lets a long programme
                                // list stop mid-row. The row is still added below, just without
                                // EPG fields.
                                break;
                            }
                            // The first programme whose channel matches this row's EPG channel id
                            // is used, and the break below stops the scan.
                            if (liveListDetailAvailableChannelsLeftSideChannels.get(i).getEpgChannelId().equals(epgListForAdapterSetup.get(j).getChannel())) {
                                Long StartUnix = Utils.epgTimeConverter(epgListForAdapterSetup.get(j).getStart(), context);
                                Long stopUnix = Utils.epgTimeConverter(epgListForAdapterSetup.get(j).getStop(), context);
                                int percentageLeft = 0;
                                percentageLeft = Utils.getPercentageLeft(StartUnix, stopUnix, context);
                                // A nonzero result is turned into its complement: 30 becomes 70. A
                                // result of 0 stays 0 rather than becoming 100.
                                if (percentageLeft != 0) {
                                    percentageLeft = (100 - percentageLeft);
                                }
                                liveStreamsDBModel.setEpgPercentage(percentageLeft);
                                liveStreamsDBModel.setProgramName(epgListForAdapterSetup.get(j).getTitle());
                                break;
                            }
                        }
                    }
                    recyclerViewList.add(liveStreamsDBModel);
                }
            }
            // The field is swapped for the new copies, so callers see rows carrying EPG percentage
            // and programme name. If the loop was cancelled, only the rows built so far remain.
            liveListDetailAvailableChannelsLeftSideChannels = recyclerViewList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both loaders return this same tag whether they succeed, fail or are cancelled.
        return "all_channels_with_cat";
    }

    /**
     * Builds the channel list of category catID for the current section. It records the playing
     * channel's index in positionToSelectAfterJumping and attaches current EPG data when the
     * setting is on.
     */
    public String allChannelsWithCatAsync() {
        try {
            positionToSelectAfterJumping = 0;
            // Both lists are cleared only when both exist. If either is null, neither is cleared
            // here.
            if (liveListDetailAvailableChannels != null && liveListDetailUnlckedChannels != null) {
                liveListDetailAvailableChannels.clear();
                liveListDetailUnlckedChannels.clear();
            }
            // Unlike allRecentlyWatchedAsync(), the comparison with "true" is case-sensitive here.
            if (from_radio.equals("true")) {
                //for Radio section
                AvailableChannelsFirstOpenedCat = liveStreamDBHandler.getAllLiveStreasWithCategoryId(catID, "radio_streams");
            } else {
                //for Live TV section
                AvailableChannelsFirstOpenedCat = liveStreamDBHandler.getAllLiveStreasWithCategoryId(catID, "live");
            }
            // Both fields now refer to the same list returned by the database handler.
            liveListDetailAvailableChannels = AvailableChannelsFirstOpenedCat;
            if (liveListDetailAvailableChannels_Temp != null) {
                liveListDetailAvailableChannels_Temp.clear();
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone(mSettings.getTimeZoneName()));

            LocalDateTime currentTime = LocalDateTime.now();
            String formattedDate = dateFormat.format(currentTime.toDateTime().getMillis() + Utils.getTimeShiftMilliSeconds(context));
            boolean isShowEPGInChannelsList = mSettings.getShowEPGInChannelsList();
            ArrayList<XMLTVProgrammePojo> epgListForAdapterSetup = null;
            if (isShowEPGInChannelsList) {
                epgListForAdapterSetup = liveStreamDBHandler.getEPGTesting(null, formattedDate);
            }


            loginPreferencesSharedPref_currently_playing_video_position = getSharedPreferences("currentlyPlayingVideo", Context.MODE_PRIVATE);
            String currentlyPlayingVideo = "";
            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
                currentlyPlayingVideo = loginPreferencesSharedPref_currently_playing_video.getString("LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U", "");
            } else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                currentlyPlayingVideo = loginPreferencesSharedPref_currently_playing_video.getString("currentlyPlayingVideo", "");
            } else {
                currentlyPlayingVideo = loginPreferencesSharedPref_currently_playing_video.getString("currentlyPlayingVideo", "");
            }

            // Rows are appended to liveListDetailAvailableChannels_Temp itself, not a new list. It
            // was emptied above, so it holds only the rows built by this call.
            ArrayList<LiveStreamsDBModel> recyclerViewList = liveListDetailAvailableChannels_Temp;
            if ((liveListDetailAvailableChannels != null) && (liveListDetailAvailableChannels.size() > 0)) {
                for (int i = 0; i < liveListDetailAvailableChannels.size(); i++) {
                    if ((AsyncTaskNSTIJKPlayerSkyTvActivity != null) && AsyncTaskNSTIJKPlayerSkyTvActivity.isCancelled()) {
                        break;
                    }
                    // remember the position of the currently playing channel
                    if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
                        if (liveListDetailAvailableChannels.get(i).getUrl().equals(currentlyPlayingVideo)) {
                            positionToSelectAfterJumping = i;
                        }
                    } else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                        if (liveListDetailAvailableChannels.get(i).getStreamIdOneStream().equals(currentlyPlayingVideo)) {
                            positionToSelectAfterJumping = i;
                        }
                    } else {
                        if (liveListDetailAvailableChannels.get(i).getStreamId().equals(currentlyPlayingVideo)) {
                            positionToSelectAfterJumping = i;
                        }
                    }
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


                    // The first programme matching the channel's EPG id is used. A cancelled task
                    // stops the scan but still adds the row.
                    if (isShowEPGInChannelsList && (epgListForAdapterSetup != null) && (epgListForAdapterSetup.size() > 0)) {
                        for (int j = 0; j < epgListForAdapterSetup.size(); j++) {
                            if ((AsyncTaskNSTIJKPlayerSkyTvActivity != null) && AsyncTaskNSTIJKPlayerSkyTvActivity.isCancelled()) {
                                break;
                            }
                            if (liveListDetailAvailableChannels.get(i).getEpgChannelId().equals(epgListForAdapterSetup.get(j).getChannel())) {
                                Long StartUnix = Utils.epgTimeConverter(epgListForAdapterSetup.get(j).getStart(), context);
                                Long stopUnix = Utils.epgTimeConverter(epgListForAdapterSetup.get(j).getStop(), context);

                                int percentageLeft = 0;
                                percentageLeft = Utils.getPercentageLeft(StartUnix, stopUnix, context);

                                // Same inversion as in allRecentlyWatchedAsync(): 30 becomes 70,
                                // and 0 stays 0.
                                if (percentageLeft != 0) {
                                    percentageLeft = (100 - percentageLeft);
                                }
                                liveStreamsDBModel.setEpgPercentage(percentageLeft);
                                liveStreamsDBModel.setProgramName(epgListForAdapterSetup.get(j).getTitle());
                                break;
                            }
                        }
                    }
                    recyclerViewList.add(liveStreamsDBModel);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "all_channels_with_cat";
    }
}
