package com.quanotec.toptvvbox.view.ijkplayer.activities;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.LiveStreamsDBModel;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.presenter.PlayerPresenterStalker;
import com.quanotec.toptvvbox.view.ijkplayer.widget.media.InfoHudViewHolder;
import com.quanotec.toptvvbox.view.ijkplayer.widget.media.MediaPlayerCompat;
import com.quanotec.toptvvbox.view.ijkplayer.widget.media.NSTIJKPlayerSkyTv;
import com.quanotec.toptvvbox.view.ijkplayer.widget.media.TableLayoutBinder;
import com.quanotec.toptvvbox.view.inbuiltsmartersplayer.VideoInfo;
import com.quanotec.toptvvbox.view.interfaces.LoginStalkerInterface;
import com.quanotec.toptvvbox.view.interfaces.PlayerStalkerInterface;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import org.json.JSONObject;

public class NSTIJKPlayerSkyTvActivity extends AppCompatActivity implements SurfaceHolder.Callback, View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, FileChooserDialog.FileCallback, PlayerStalkerInterface, LoginStalkerInterface, CompoundButton.OnCheckedChangeListener {

    Handler handlerUpdateEPGData;

    private SharedPreferences.Editor loginPrefsEditor;
    private SharedPreferences.Editor loginPrefsEditorPosition;

    /**
     * Static, so these values are shared by every instance of this activity.
     */
    private static String uk;
    private static String una;
    public static boolean fullScreen;

    private ImageView channelLogo;

    private NSTIJKPlayerSkyTv mVideoView;

    public Context context;

    private int opened_vlc_id;

    private String m3uVideoURL;
    private String stalkerVideoURL = "";
    String currentEpgChannelID;
    String currentChannelLogo;
    private String currentAPPType;
    public String mFilePath;
    public int currentProgramStreamID;
    public String currentProgramOneStreamID;
    public String currentProgramM3UURL;
    public String currentProgramChanneID;
    String section_category;
    String stream_name;

    String fmw;
    String elv;
    String ukd;
    String unad;
    public String allowedFormat;
    private ProgressDialog progressDialog;
    private Boolean playFirstTimeLoaded;
    private Boolean rq;
    DateFormat df;
    Date dt;
    SimpleDateFormat fr;

    LinearLayout ll_pb_left_channel_list,ll_pb_left_channel_list_player;
    LinearLayout ll_epg_loader,ll_no_guide,ll_epg1_box,ll_epg2_box,ll_epg3_box,ll_epg4_box;

    LinearLayout app_video_status;
    TextView app_video_status_text, time, date;

    private PlayerPresenterStalker playerPresenterStalker;
    private int firstplayedChannelNumber;
    private String firstplayedCatNumber;

    private String listViewType;

    private int positionToSelectAfterJumping;

    private AsyncTask AsyncTaskUpdateEPG;
    private AsyncTask AsyncTaskNSTIJKPlayerSkyTvActivity;


    /**
     * listViewType must be set before this is called. "player" selects the player-side loader, any
     * other value selects the list loader.
     */
    private void showLeftChannelsLoader(){
        if(listViewType.equals("player")) {
            if(ll_pb_left_channel_list_player!=null)
                ll_pb_left_channel_list_player.setVisibility(View.VISIBLE);
        }else {
            if(ll_pb_left_channel_list!=null)
                ll_pb_left_channel_list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both loaders are hidden whatever listViewType is, so a loader shown under either type is
     * always cleared.
     */
    private void hideLeftChannelsLoader(){
        if(ll_pb_left_channel_list!=null)
            ll_pb_left_channel_list.setVisibility(View.GONE);
        if(ll_pb_left_channel_list_player!=null)
            ll_pb_left_channel_list_player.setVisibility(View.GONE);
    }

    /**
     * Only the channel list task is tracked here, not AsyncTaskUpdateEPG. Status 1 is stored when
     * a running task was just cancelled with interruption, 0 otherwise.
     */
    private void checkIfAsyncTaskRunning(){
        if(AsyncTaskNSTIJKPlayerSkyTvActivity != null && AsyncTaskNSTIJKPlayerSkyTvActivity.getStatus().equals(AsyncTask.Status.RUNNING)){
            SharepreferenceDBHandler.setAsyncTaskStatus(1,context);
            AsyncTaskNSTIJKPlayerSkyTvActivity.cancel(true);
        }else{
            SharepreferenceDBHandler.setAsyncTaskStatus(0,context);
        }
    }
    public void allChannels(){
        checkIfAsyncTaskRunning();
        AsyncTaskNSTIJKPlayerSkyTvActivity = new NSTIJKPlayerSkyTvActivityAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"all_channels");
    }

    public void allFavourites(){
        checkIfAsyncTaskRunning();
        AsyncTaskNSTIJKPlayerSkyTvActivity = new NSTIJKPlayerSkyTvActivityAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"get_fav");
    }

    public void allRecentlyWatched(){
        checkIfAsyncTaskRunning();
        AsyncTaskNSTIJKPlayerSkyTvActivity = new NSTIJKPlayerSkyTvActivityAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"recently_watched");
    }
    public void allChannelsWithCat(){
        checkIfAsyncTaskRunning();
        AsyncTaskNSTIJKPlayerSkyTvActivity =  new NSTIJKPlayerSkyTvActivityAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"all_channels_with_cat");
    }

    /**
     * An existing dialog is reused and only shown again when hidden. If createProgressDialog
     * returns null, loading continues without a dialog.
     */
    public void allChannelsWithCatLeftSide(boolean show){
        checkIfAsyncTaskRunning();
        if(show) {
            if (progressDialog == null) {
                progressDialog = createProgressDialog(context);
                if (progressDialog != null) {
                    progressDialog.show();
                }
            } else if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
        AsyncTaskNSTIJKPlayerSkyTvActivity = new NSTIJKPlayerSkyTvActivityAsyncLeftSideChannels().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"all_channels_with_cat");
    }

    @Override
    public void onFileSelection(FileChooserDialog dialog, File file) {
        dialog.getTag();
    }

    /**
     * The work is posted to the UI thread, so this may be called from any thread. Any failure
     * leaves the clock text unchanged.
     */
    public void doWork() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String dateTime = Calendar.getInstance().getTime().toString();
                    String timeVal = Utils.getTime(context);
                    String dateVal = Utils.getDate(dateTime);
                    if(time != null)
                        time.setText(timeVal);
                    if(date != null)
                        date.setText(dateVal);
                } catch (Exception e) {
                }
            }
        });
    }

    private void playFirstTime(ArrayList<LiveStreamsDBModel> xmlChannelArrayList) {
        if (xmlChannelArrayList != null && xmlChannelArrayList.size() > 0) {
            // If the saved index is past the end of the list, nothing is played and no state is
            // changed. playFirstTimeLoaded stays as it was.
            if (opened_vlc_id >= xmlChannelArrayList.size()) {
                return;
            }
            // num only feeds the "num - name" title and firstplayedChannelNumber. streamId builds
            // the URL and the recently watched ID.
            int num = Utils.parseIntZero(xmlChannelArrayList.get(opened_vlc_id).getNum());
            firstplayedChannelNumber = num;
            firstplayedCatNumber = xmlChannelArrayList.get(opened_vlc_id).getCategoryId();
            positionToSelectAfterJumping = opened_vlc_id;
            final String name = xmlChannelArrayList.get(opened_vlc_id).getName();
            String streamIdOneStream = xmlChannelArrayList.get(opened_vlc_id).getStreamIdOneStream();
            int streamId = Utils.parseIntMinusOne(xmlChannelArrayList.get(opened_vlc_id).getStreamId());
            String epgChannelId = xmlChannelArrayList.get(opened_vlc_id).getEpgChannelId();
            String streamIcon = xmlChannelArrayList.get(opened_vlc_id).getStreamIcon();
            xmlChannelArrayList.get(opened_vlc_id).getNum();
            m3uVideoURL = xmlChannelArrayList.get(opened_vlc_id).getUrl();
            // Built up front but used only in the status text when the check below blocks
            // playback.
            String decodedMessage = Utils.ukde(TableLayoutBinder.aW5nIGl() + TableLayoutBinder.mu());
            section_category = xmlChannelArrayList.get(opened_vlc_id).getCategoryId();
            stream_name = xmlChannelArrayList.get(opened_vlc_id).getName();


            try {
                // A null or empty icon, or any Picasso failure, falls back to the white
                // placeholder logo.
                if (streamIcon != null && !streamIcon.equals("") && !streamIcon.isEmpty()) {
                        Picasso.with(context).load(streamIcon).placeholder(R.drawable.logo_placeholder_white)
                                .error(R.drawable.logo_placeholder_white).into(channelLogo);
                } else {
                    channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_placeholder_white));
                }
            } catch (Exception e) {
                channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_placeholder_white));
            }

            mVideoView.setCurrentWindowIndex(opened_vlc_id);

            // For onestream_api the one-stream ID is stored as the playing video, otherwise the
            // numeric stream ID. The M3U URL is stored in every case.
            if (loginPrefsEditor != null) {
                if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                    loginPrefsEditor.putString("currentlyPlayingVideo", streamIdOneStream);
                } else {
                    loginPrefsEditor.putString("currentlyPlayingVideo", String.valueOf(xmlChannelArrayList.get(opened_vlc_id).getStreamId()));
                }
                loginPrefsEditor.putString("LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U", String.valueOf(xmlChannelArrayList.get(opened_vlc_id).getUrl()));
                loginPrefsEditor.apply();
            }

            if (loginPrefsEditorPosition != null) {
                loginPrefsEditorPosition.putInt("currentlyPlayingVideoPosition", opened_vlc_id);
                loginPrefsEditorPosition.apply();
            }

            // Get Current Date Time
            Date device_datetime = new Date(MediaPlayerCompat.cit(context));
            String currentDateTime = fr.format(device_datetime);
            // value2 compares the current device time, formatted with fr, against dt formatted
            // with df. The meaning of the number comes from the df helper.
            long value2 = df(fr, currentDateTime, df.format(dt));
            long daystoShowExpiryAlertFrom = InfoHudViewHolder.ux();

            // Playback is blocked when value2 has reached the threshold from
            // InfoHudViewHolder.ux(), ukd and unad are both set, and either uk differs from ukd or
            // una differs from unad. uk and una must be non-null here because equals is called on
            // them. Setting rq to false skips the whole start block below.
            if (value2 >= daystoShowExpiryAlertFrom && ukd != null && unad != null && (!uk.equals(ukd) || (ukd == null || (unad != null && !una.equals(unad))))) {
                 rq = false;
                mVideoView.setVisibility(View.GONE);
                app_video_status.setVisibility(View.VISIBLE);
                app_video_status_text.setText(decodedMessage + elv + fmw);
            }

            currentProgramStreamID = streamId;
            currentProgramOneStreamID = streamIdOneStream;
            currentProgramChanneID = epgChannelId;
            currentProgramM3UURL = m3uVideoURL;

            // The recently watched key depends on the source: the URL for m3u, the one-stream ID
            // for onestream_api, otherwise the numeric stream ID.
            if (currentAPPType.equals("m3u")) {
                VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(currentProgramM3UURL);
            } else if (currentAPPType.equals("onestream_api")) {
                VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(currentProgramOneStreamID);
            } else {
                VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(String.valueOf(currentProgramStreamID));
            }

            mVideoView.setTitle(num + " - " + name);

            mVideoView.removeHandlerCallback();
            String video_url;
            // fullScreen is static, so once it is true it stays true for later channels. It only
            // picks up the view's own value while it is false.
            if (!fullScreen) {
                if (mVideoView.getFullScreenValue()) {
                    fullScreen = mVideoView.getFullScreenValue();
                } else {
                    fullScreen = false;
                }
            }
            if (rq) {
                if (currentAPPType.equals("m3u")) {
                    video_url = m3uVideoURL;
                    mVideoView.setVideoURI(Uri.parse(video_url), fullScreen, name);
                } else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                    mVideoView.setVideoURI(Uri.parse(stalkerVideoURL), fullScreen, name);
                }else if (currentAPPType.equals("onestream_api")) {
                    String url = "";
                    try {
                        JSONObject json = new JSONObject(m3uVideoURL);
                        Iterator<String> keys;
                        String key = "";
                        // m3uVideoURL holds a JSON object keyed by stream format here. For ".ts"
                        // the "ts" key is preferred and "m3u8" is the fallback; the ".m3u8" block
                        // below uses the reverse order. The two blocks never both run.
                        if (allowedFormat != null && !allowedFormat.isEmpty() && allowedFormat.equals(".ts")) {
                            keys = json.keys();
                            while (keys.hasNext()) {
                                // loop to get the dynamic key
                                String cKey = keys.next();
                                if (cKey.equals("ts")) {
                                    // get the value of the dynamic key
                                    key = cKey;
                                    break;
                                }
                            }
                            // fall back to the other stream format
                            if (key.equals("")) {
                                keys = json.keys();
                                while (keys.hasNext()) {
                                    String cKey = keys.next();
                                    if (cKey.equals("m3u8")) {
                                        key = "m3u8";
                                        break;
                                    }
                                }
                            }
                            // If the text is not JSON, or the chosen key cannot be read, the catch
                            // swallows the exception and url stays "". url also stays "" when
                            // allowedFormat is neither ".ts" nor ".m3u8".
                            url = json.getString(key);
                        }

                        if (allowedFormat != null && !allowedFormat.isEmpty() && allowedFormat.equals(".m3u8")) {
                            keys = json.keys();
                            while (keys.hasNext()) {
                                // loop to get the dynamic key
                                String cKey = keys.next();
                                if (cKey.equals("m3u8")) {
                                    // get the value of the dynamic key
                                    key = "m3u8";
                                    break;
                                }
                            }
                            // fall back to the other stream format
                            if (key.equals("")) {
                                keys = json.keys();
                                while (keys.hasNext()) {
                                    String cKey = keys.next();
                                    if (cKey.equals("ts")) {
                                        key = "ts";
                                        break;
                                    }
                                }
                            }
                            url = json.getString(key);
                        }
                    } catch (Exception e) {
                    }
                    mVideoView.setVideoURI(Uri.parse(url), fullScreen, name);
                } else {
                    // The URL is joined directly, e.g. "base/" + 1234 + ".ts" gives
                    // "base/1234.ts".
                    video_url = mFilePath + streamId + allowedFormat;
                    mVideoView.setVideoURI(Uri.parse(video_url), fullScreen, name);
                }
                // Retry state is cleared before start so the new channel does not inherit retries
                // from the previous one.
                mVideoView.retryCount = 0;
                mVideoView.retrying = false;
                mVideoView.start();
            }
            // Pending EPG updates for the previous channel are dropped before the new channel's
            // EPG is requested.
            handlerUpdateEPGData.removeCallbacksAndMessages(null);
            currentEpgChannelID = epgChannelId;
            currentChannelLogo = streamIcon;
            mVideoView.setCurrentEpgChannelID(epgChannelId);
            mVideoView.setCurrentChannelLogo(currentChannelLogo);
            updateChannelLogo(currentChannelLogo);
            // Stalker EPG goes through the presenter by stream ID. Every other type loads EPG in
            // UpdateEPGAsyncTask by EPG channel ID.
            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                updateEPGStalker(String.valueOf(currentProgramStreamID));
            } else {
                AsyncTaskUpdateEPG = new UpdateEPGAsyncTask(currentEpgChannelID).execute();
            }
            // Set only after a channel from the list has been processed.
            playFirstTimeLoaded = true;
        }
    }

    /**
     * The presenter is created on first use and reused afterwards. Failures while requesting EPG
     * are swallowed, leaving the loader shown by epgDataPreExecute.
     */
    public void updateEPGStalker(String channelStreamID) {
        epgDataPreExecute();
        String token = SharepreferenceDBHandler.getStalkerToken(context);
        String macAddress = SharepreferenceDBHandler.getLoggedInMacAddress(context);
        try {
            if (playerPresenterStalker == null) {
                playerPresenterStalker = new PlayerPresenterStalker(this, context);
            }
            playerPresenterStalker.stalkerShortEPG(macAddress, token, channelStreamID);
        } catch (Exception e) {
        }
    }

    /**
     * All four EPG boxes and the no-guide view are hidden and only the loader is shown, so results
     * from the previous channel are not visible while loading.
     */
    public void epgDataPreExecute() {
        try {
            loadingEPGData();
            if(ll_epg1_box!=null) ll_epg1_box.setVisibility(View.GONE);
            if(ll_epg2_box!=null) ll_epg2_box.setVisibility(View.GONE);
            if(ll_epg3_box!=null) ll_epg3_box.setVisibility(View.GONE);
            if(ll_epg4_box!=null) ll_epg4_box.setVisibility(View.GONE);
            if(ll_no_guide!=null) ll_no_guide.setVisibility(View.GONE);
            if(ll_epg_loader!=null) ll_epg_loader.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

}
