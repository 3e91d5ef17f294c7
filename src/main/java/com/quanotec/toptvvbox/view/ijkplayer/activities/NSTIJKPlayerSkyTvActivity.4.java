package com.quanotec.toptvvbox.view.ijkplayer.activities;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.FavouriteDBModel;
import com.quanotec.toptvvbox.model.LiveStreamCategoryIdDBModel;
import com.quanotec.toptvvbox.model.LiveStreamsDBModel;
import com.quanotec.toptvvbox.model.StalkerLiveFavIdsSingleton;
import com.quanotec.toptvvbox.model.database.DatabaseHandler;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.MultiUserDBHandler;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.presenter.LoginPresenterStalker;
import com.quanotec.toptvvbox.presenter.PlayerPresenterStalker;
import com.quanotec.toptvvbox.view.ijkplayer.application.Settings;
import com.quanotec.toptvvbox.view.ijkplayer.widget.media.FileMediaDataSource;
import com.quanotec.toptvvbox.view.ijkplayer.widget.media.MeasureHelper;
import com.quanotec.toptvvbox.view.ijkplayer.widget.media.NSTIJKPlayerSkyTv;
import com.quanotec.toptvvbox.view.ijkplayer.widget.media.SurfaceRenderView;
import com.quanotec.toptvvbox.view.ijkplayer.widget.media.TextureRenderView;
import com.quanotec.toptvvbox.view.interfaces.LoginStalkerInterface;
import com.quanotec.toptvvbox.view.interfaces.PlayerStalkerInterface;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Player screen for live and radio streams. It shows side channel lists, program guide boxes and
 * on-screen controls. It implements the surface, click, navigation, file chooser, presenter and
 * checkbox callbacks.
 */
public class NSTIJKPlayerSkyTvActivity extends AppCompatActivity implements SurfaceHolder.Callback,
        View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, FileChooserDialog.FileCallback,
        PlayerStalkerInterface, LoginStalkerInterface, CompoundButton.OnCheckedChangeListener {

    /**
     * Static fields are shared by every instance of the activity.
     */
    private static String uk;
    private static String una;
    private static SharedPreferences loginPreferencesSharedPref_time_format;
    public static ProgressBar app_video_loading;
    public static boolean fullScreen;
    public Context context;
    public Animation fade_in, fade_out;
    public View exo_multiplayer;
    public LinearLayout ll_seekbar_time;
    public TextView currentProgram, currentProgramTime;
    public String allowedFormat;

    AppBarLayout appbarToolbar;
    @BindView(R.id.ll_bottom_footer_icons)
    LinearLayout ll_bottom_footer_icons;
    @BindView(R.id.ll_top_right_setting)
    LinearLayout ll_top_right_setting;
    @BindView(R.id.ll_top_left_back)
    LinearLayout ll_top_left_back;

    @BindView(R.id.fl_sub_font_size)
    FrameLayout fl_sub_font_size;

    //bind views
    @BindView(R.id.textView)
    TextView header_page_title;
    @BindView(R.id.iv_radio)
    ImageView iv_radio;

    @BindView(R.id.ll_player_header_footer)
    LinearLayout ll_player_header_footer;

    @BindView(R.id.ll_brightness)
    LinearLayout ll_brightness;

    @BindView(R.id.ll_volume)
    LinearLayout ll_volume;

    @BindView(R.id.ll_pause_play)
    LinearLayout ll_pause_play;

    LinearLayout app_video_status, ll_channel_jumping, ll_epg_loader, ll_pb_left_channel_list, ll_pb_left_channel_list_player;

    LinearLayout ll_layout_to_hide4, llNoLeftChannelFound, llNoLeftChannelFoundPlayer;
    TextView app_video_status_text, app_channel_jumping_text;

    String elv, fmw;
    //Handlers
    Handler handler, handlerHeaderFooter, handlerShowEPG, handlerUpdateEPGData, handlerJumpChannel, handlerChannelsAdapterSet;
    Date dt;

    private ListView listChannelsLeftSide, listChannelsLeftSidePlayer;
    private ArrayList<LiveStreamCategoryIdDBModel> liveListDetailAvailable, liveListDetailUnlcked, liveListDetail, liveListDetailUnlckedDetail, liveListDetailAvailableForCounter;
    private ArrayList<LiveStreamsDBModel> liveListDetailAvailableChannels, liveListDetailUnlckedChannels, liveListDetailUnlckedDetailChannels, liveListDetailAvailableChannelsLeftSideChannels, liveListDetailAvailableChannels_Temp;
    private ArrayList<LiveStreamsDBModel> liveListDetailChannels, liveListDetailAvailableNewChannels, AvailableChannelsFirstOpenedCat, liveListDetailAvailablePlayedChannelList;
    SimpleDateFormat fr;
    TextView date;
    DateFormat df;
    private ArrayList<FavouriteDBModel> favliveListDetailAvailable;
    private LinearLayoutManager layoutManager, layoutManager2;
    private ImageView channelLogo;
    private String m3uVideoURL;
    private String currentAPPType;
    private DatabaseHandler database;
    LiveStreamDBHandler liveStreamDBHandler;
    LinearLayout ll_no_guide, ll_epg1_box, ll_epg2_box, ll_epg3_box, ll_epg4_box;
    private SharedPreferences loginPreferencesSharedPref_currently_playing_video, loginPreferencesSharedPref_currently_playing_video_position, loginPreferences_audio_selected, loginPreferences_video_selected,
            loginPreferences_subtitle_selected;
    private Handler handlerAspectRatio;
    private SharedPreferences.Editor loginPrefsEditor;
    private SharedPreferences SharedPreferencesSort;
    private SharedPreferences.Editor SharedPreferencesSortEditor;

    private SharedPreferences loginPreferencesAfterLogin;
    private SharedPreferences loginPreferencesSharedPref, loginPreferencesMediaCodec, loginPreferencesSharedPref_allowed_format;


    /**
     * Sets up the player screen in one pass: reads saved settings and intent extras, builds the
     * stream base path, binds views, starts the background threads and hands the views to the
     * player. The content view must already be set, or the findViewById lookups return null and
     * the player setup below throws. The context field must be non-null before this runs.
     */
    private void initializeVariables(){


        mSettings = new Settings(context);

        trans_top_in = AnimationUtils.loadAnimation(context, R.anim.trans_top_in);
        trans_top_out = AnimationUtils.loadAnimation(context, R.anim.trans_top_out);
        fade_in = AnimationUtils.loadAnimation(context, R.anim.player_fade_in_animation);
        fade_out = AnimationUtils.loadAnimation(context, R.anim.player_fade_out_animation);
        settingsBoxFadeOut = AnimationUtils.loadAnimation(context, R.anim.subtitle_slide_out_right);
        settingsBoxFadeIn = AnimationUtils.loadAnimation(context, R.anim.subtitle_slide_in_right);
        trans_zoom_in = AnimationUtils.loadAnimation(context, R.anim.zoom_in);
        trans_zoom_out = AnimationUtils.loadAnimation(context, R.anim.zoom_out);
        trans_bottom_in = AnimationUtils.loadAnimation(context, R.anim.trans_bottom_in);
        trans_left_in = AnimationUtils.loadAnimation(context, R.anim.player_live_left_side_in);
        trans_left_out = AnimationUtils.loadAnimation(context, R.anim.player_live_left_side_out);
        favliveListDetailAvailable = new ArrayList<FavouriteDBModel>();
        multiuserdbhandler = new MultiUserDBHandler(context);
        layoutManager = new LinearLayoutManager(context);
        layoutManager2 = new LinearLayoutManager(context);

        stalkerFavIds = StalkerLiveFavIdsSingleton.getInstance().getFavIdsList();
        loginPresenterStalker = new LoginPresenterStalker(this, context);
        playerPresenterStalker = new PlayerPresenterStalker(this, context);
        sharedPreferences = context.getSharedPreferences("loginPrefs", 0);
        // The current index is its own default, so it keeps its prior value when no "aspect_ratio"
        // was ever saved.
        mCurrentAspectRatioIndex = sharedPreferences.getInt("aspect_ratio", mCurrentAspectRatioIndex);

        handlerAspectRatio = new Handler();

        // These two reads use the same "loginPrefs" file as sharedPreferences above.
        loginPreferencesSharedPref = getSharedPreferences("loginPrefs", 0);
        loginPreferencesAfterLogin = context.getSharedPreferences("loginPrefs", 0);
        loginPreferencesMediaCodec = context.getSharedPreferences("pref.using_media_codec", 0);
        loginPreferencesSharedPref_allowed_format = context.getSharedPreferences("allowedFormat", 0);
        loginPreferencesSharedPref_currently_playing_video = getSharedPreferences("currentlyPlayingVideo", 0);
        loginPrefsEditor = loginPreferencesSharedPref_currently_playing_video.edit();

        loginPreferencesSharedPref_currently_playing_video_position = getSharedPreferences("currentlyPlayingVideoPosition", 0);
        loginPrefsEditorPosition = loginPreferencesSharedPref_currently_playing_video_position.edit();

        SharedPreferencesSort = getSharedPreferences("sortsky", 0);
        SharedPreferencesSortEditor = SharedPreferencesSort.edit();
        String inti = SharedPreferencesSort.getString("sort", "");
        // A missing or empty "sort" value is stored as "0", so later reads always find a value.
        if (inti != null && inti.equals("")) {
            SharedPreferencesSortEditor.putString("sort", "0");
            SharedPreferencesSortEditor.apply();
        }
        mHandler = new Handler(Looper.getMainLooper());

        loginPreferences_subtitle_selected = context.getSharedPreferences("currentSubtitleTrack", 0);
        loginPreferences_audio_selected = context.getSharedPreferences("currentAudioTrack", 0);
        loginPreferences_video_selected = context.getSharedPreferences("currentVideoTrack", 0);
        loginPrefsEditorAudio = loginPreferences_audio_selected.edit();
        loginPrefsEditorVideo = loginPreferences_video_selected.edit();
        loginPrefsEditorSubtitle = loginPreferences_subtitle_selected.edit();

        // Saved audio, video and subtitle track choices are wiped on every initialization, so a
        // track picked earlier never carries over. apply() writes in the background.
        loginPrefsEditorAudio.clear();
        loginPrefsEditorAudio.apply();
        loginPrefsEditorVideo.clear();
        loginPrefsEditorVideo.apply();
        loginPrefsEditorSubtitle.clear();
        loginPrefsEditorSubtitle.apply();

        // Any app type other than the three named ones is treated as "api".
        if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
            currentAPPType = "m3u";
        } else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
            currentAPPType = "stalker_api";
        } else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
            currentAPPType = "onestream_api";
        } else {
            currentAPPType = "api";
        }

        String username = loginPreferencesSharedPref.getString("username", "");
        String password = loginPreferencesSharedPref.getString("password", "");
        allowedFormat = loginPreferencesSharedPref_allowed_format.getString("allowedFormat", "");
        // Maps the saved format to a stream extension: "ts" becomes ".ts" and "m3u8" becomes
        // ".m3u8". "default", an empty value and any other value all become "", which also drops
        // "/live/" from the path below.
        if (allowedFormat != null && !allowedFormat.isEmpty() && !allowedFormat.equals("") && allowedFormat.equals("default")) {
            allowedFormat = "";
        } else if (allowedFormat != null && !allowedFormat.isEmpty() && !allowedFormat.equals("") && allowedFormat.equals("ts")) {
            allowedFormat = ".ts";
        } else if (allowedFormat != null && !allowedFormat.isEmpty() && !allowedFormat.equals("") && allowedFormat.equals("m3u8")) {
            allowedFormat = ".m3u8";
        } else {
            allowedFormat = "";
        }
        String serverUrl = loginPreferencesSharedPref.getString("serverUrl", "");
        String serverProtocol = loginPreferencesSharedPref.getString("serverProtocol", "");
        String serverPort = loginPreferencesSharedPref.getString("serverPort", "");
        String serverPortHttps = loginPreferencesSharedPref.getString("serverPortHttps", "");

        String serverPortRtmp = loginPreferencesSharedPref.getString("serverPortRtmp", "");
        if (serverProtocol != null) {
            switch (serverProtocol) {
                case "http":
                    if (serverUrl != null && !serverUrl.startsWith("http://")) {
                        serverUrl = "http://" + serverUrl;
                    }
                    serverPortHttps = serverPort;
                    break;
                case "https":
                    if (serverUrl != null && !serverUrl.startsWith("https://")) {
                        serverUrl = "https://" + serverUrl;
                    }
                    break;
                case "rmtp":
                    if (serverUrl != null && !serverUrl.startsWith("rmtp://")) {
                        serverUrl = "rmtp://" + serverUrl;
                    }
                    serverPortHttps = serverPortRtmp;
                    break;
                default:
                    if (serverUrl != null && !serverUrl.startsWith("http://") && !serverUrl.startsWith("https://")) {
                        serverUrl = "http://" + serverUrl;
                    }
                    serverPortHttps = serverPort;
                    break;
            }
        } else {
            serverPortHttps = "";
        }
        opened_cat_id = getIntent().getStringExtra("OPENED_CAT_ID");
        catName = getIntent().getStringExtra("OPENED_CAT_NAME");

        // A missing stream id or video number defaults to 0, and a missing FROM_SEARCH defaults to
        // "false".
        opened_stream_id = getIntent().getIntExtra("OPENED_STREAM_ID", 0);
        opened_ONESTREAMstream_id = getIntent().getStringExtra("ONESTREAM_STREAM_ID");
        opened_vlc_id = getIntent().getIntExtra("VIDEO_NUM", 0);
        from_search = getIntent().getStringExtra("FROM_SEARCH");
        if (from_search == null) {
            from_search = "false";
        }
        catID = opened_cat_id;
        m3uVideoURL = getIntent().getStringExtra("VIDEO_URL");
        getIntent().getStringExtra("VIDEO_TITLE");
        getIntent().getStringExtra("EPG_CHANNEL_ID");
        getIntent().getStringExtra("EPG_CHANNEL_LOGO");

        from_radio = getIntent().getStringExtra("RADIO");

        if (from_radio == null) {
            from_radio = "false";
        }


        // Only the exact string "true" selects radio; anything else is set to "false" and treated
        // as live. The title and icon are null-checked because they are ButterKnife-bound and may
        // not be bound yet.
        if (from_radio.equals("true")) {
            liveOrRadioType = "radio_streams";
            if (iv_radio != null) {
                iv_radio.setVisibility(View.VISIBLE);
            }
            if (header_page_title != null) {
                header_page_title.setText(context.getResources().getString(R.string.radio));
            }
        } else {
            from_radio = "false";
            liveOrRadioType = "live";
            if (header_page_title != null) {
                header_page_title.setText(context.getResources().getString(R.string.live_sky));
            }
        }


        getIntent().getStringExtra("STREAM_TYPE");
        // The base path is server URL, colon, port, then user and password, each followed by a
        // slash. Only a ".ts" or ".m3u8" format adds the "/live/" segment. For example, port
        // "8080", user "u", password "p" and format ".ts" give "...:8080/live/u/p/". The "default"
        // format and an unset format both give "...:8080/u/p/".
        if (allowedFormat.equals("")) {
            mFilePath1 = serverUrl + ":" + serverPortHttps + "/" + username + "/" + password + "/";
        } else {
            mFilePath1 = serverUrl + ":" + serverPortHttps + "/live/" + username + "/" + password + "/";
        }
        mFilePath = Utils.getFormattedUrl(mFilePath1);

        liveStreamDBHandler = new LiveStreamDBHandler(this);
        // Create Database Handler
        database = new DatabaseHandler(context);

        handler = new Handler();
        handlerHeaderFooter = new Handler();
        handlerShowEPG = new Handler();
        handlerUpdateEPGData = new Handler();
        handlerJumpChannel = new Handler();
        elv = Utils.ukde(TextureRenderView.pZGV() + TextureRenderView.mv());
        handlerChannelsAdapterSet = new Handler();

        mVideoView = (NSTIJKPlayerSkyTv) findViewById(R.id.video_view);
        // Needs the handler created above; it must stay after that line.
        mVideoView.setLiveStreamDBHandler(liveStreamDBHandler);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        ll_seekbar_time = (LinearLayout) findViewById(R.id.ll_seekbar_time);
        channelLogo = (ImageView) findViewById(R.id.iv_channel_logo);
        currentProgram = (TextView) findViewById(R.id.tv_current_program);
        currentProgramTime = (TextView) findViewById(R.id.tv_current_time);
        nextProgram = (TextView) findViewById(R.id.tv_next_program);
        nextProgramTime = (TextView) findViewById(R.id.tv_next_program_time);
        tv_categories_view = (TextView) findViewById(R.id.tv_categories_view);
        myRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        pbLoader = (ProgressBar) findViewById(R.id.pb_loader);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvNoRecordFound = (TextView) findViewById(R.id.tv_no_record_found);
        llNoLeftChannelFound = (LinearLayout) findViewById(R.id.ll_no_left_channel_found);
        llNoLeftChannelFoundPlayer = (LinearLayout) findViewById(R.id.ll_no_left_channel_found_player);
        appbarToolbar = (AppBarLayout) findViewById(R.id.appbar_toolbar);
        app_video_loading = (ProgressBar) findViewById(R.id.app_video_loading);

        unad = Utils.ukde(MeasureHelper.pnm());

        rl_nst_player_sky_layout = (RelativeLayout) findViewById(R.id.rl_nst_player_sky_layout);
        ll_layout_to_hide4 = (LinearLayout) findViewById(R.id.ll_layout_to_hide_4);
        rl_layout_to_hide5 = (RelativeLayout) findViewById(R.id.rl_layout_to_hide_5);
        rl_layout_to_hide_6 = (RelativeLayout) findViewById(R.id.rl_layout_to_hide_6);
        rl_video_box = (RelativeLayout) findViewById(R.id.rl_video_box);
        ll_epg1_box = (LinearLayout) findViewById(R.id.ll_epg1_box);
        ll_epg2_box = (LinearLayout) findViewById(R.id.ll_epg2_box);
        ll_epg3_box = (LinearLayout) findViewById(R.id.ll_epg3_box);
        ll_epg4_box = (LinearLayout) findViewById(R.id.ll_epg4_box);
        ll_no_guide = (LinearLayout) findViewById(R.id.ll_no_guide);
        ll_epg_loader = (LinearLayout) findViewById(R.id.ll_epg_loader);
        tv_epg1_date = (TextView) findViewById(R.id.tv_epg1_date);
        tv_epg2_date = (TextView) findViewById(R.id.tv_epg2_date);
        tv_epg3_date = (TextView) findViewById(R.id.tv_epg3_date);
        tv_epg4_date = (TextView) findViewById(R.id.tv_epg4_date);
        tv_epg1_desc = (TextView) findViewById(R.id.tv_epg1_desc);
        tv_epg2_desc = (TextView) findViewById(R.id.tv_epg2_desc);
        tv_epg3_desc = (TextView) findViewById(R.id.tv_epg3_desc);
        tv_epg4_desc = (TextView) findViewById(R.id.tv_epg4_desc);
        tv_epg1_program = (TextView) findViewById(R.id.tv_epg1_program);
        tv_epg2_program = (TextView) findViewById(R.id.tv_epg2_program);
        tv_epg3_program = (TextView) findViewById(R.id.tv_epg3_program);
        tv_epg4_program = (TextView) findViewById(R.id.tv_epg4_program);
        dt = new Date();
        date = (TextView) findViewById(R.id.date);
        time = (TextView) findViewById(R.id.time);
        mInfo = (TextView) findViewById(R.id.player_overlay_info);
        ll_channel_jumping = (LinearLayout) findViewById(R.id.ll_channel_jumping);
        app_channel_jumping_text = (TextView) findViewById(R.id.app_channel_jumping_text);
        app_video_status = (LinearLayout) findViewById(R.id.app_video_status);
        app_video_status_text = (TextView) findViewById(R.id.app_video_status_text);
        ll_pb_left_channel_list = (LinearLayout) findViewById(R.id.ll_pb_left_channel_list);
        ll_pb_left_channel_list_player = (LinearLayout) findViewById(R.id.ll_pb_left_channel_list_player);

        // A fixed US locale keeps the timestamp digits and separators the same on every device.
        fr = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        // Any failure to load the native player library is caught and ignored, so initialization
        // goes on either way.
        try {
            //noinspection ConstantConditions
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        } catch (UnsatisfiedLinkError | Exception e) {
        }
        if (mSettings.getScreenType().equals(AppConst.SCREEN_TYPE_TV)) {
            screenType = "tv";
        } else {
            screenType = "mobile";
        }
        df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);

        toolbar.inflateMenu(R.menu.menu_search);
        appbarToolbar.requestFocusFromTouch();
        setSupportActionBar(toolbar);
        // start thread
        if (myThread == null || !myThread.isAlive()) {
            CountDownRunner runner = new CountDownRunner();
            myThread = new Thread(runner);
            myThread.start();
        }

        // start thread for Maintainance
        try {
            // Unlike the clock thread, this starts a new thread on every call.
            MaintanceCountDownRunner runner = new MaintanceCountDownRunner();
            myThreadMaintance = new Thread(runner);
            myThreadMaintance.start();
        } catch (Exception e) {
        }


        // Time Format
        loginPreferencesSharedPref_time_format = context.getSharedPreferences("timeFormat", 0);
        String saved_time_format = loginPreferencesSharedPref_time_format.getString("timeFormat", AppConst.DefaultTimeFormat);
        // An invalid saved pattern makes SimpleDateFormat throw IllegalArgumentException here.
        programTimeFormat = new SimpleDateFormat(saved_time_format, Locale.US);

        // This flag is static, so resetting it affects every instance of the activity.
        fullScreen = false;

        // find view by id
        findViewById(R.id.app_video_box).setOnClickListener(this);
        listChannelsLeftSide = (ListView) findViewById(R.id.lv_ch_left_side);
        listChannelsLeftSidePlayer = (ListView) findViewById(R.id.lv_ch_left_side_player);
        rl_categories_view = (RelativeLayout) findViewById(R.id.rl_categories_view);
        vlcplayButton = findViewById(R.id.iv_play);
        vlcpauseButton = findViewById(R.id.iv_pause);
        vlcchannelListButton = findViewById(R.id.btn_list);
        // These views are null-checked because some layouts do not contain them.
        if (vlcchannelListButton != null) {
            vlcchannelListButton.setOnClickListener(this);
        }
        exo_multiplayer = findViewById(R.id.exo_multiplayer);
        if (exo_multiplayer != null) {
            exo_multiplayer.setOnClickListener(this);
            exo_multiplayer.setVisibility(View.VISIBLE);
        }
        ukd = Utils.ukde(FileMediaDataSource.apn());
        vlc_exo_audio = findViewById(R.id.vlc_exo_audio);
        if (vlc_exo_audio != null) {
            vlc_exo_audio.setOnClickListener(this);
        }
        rl_middle = (RelativeLayout) findViewById(R.id.middle);

        // focus Listner
        focusListner();

        // OnClickListner
        onClickListner();

        // Text Chnage Listner
        onTextChangeListner();

        // Passes the view fields as they stand right now, so every one of them must already be
        // assigned before this call.
        mVideoView.setActivity(this, mVideoView, rg_video, rg_audio, rg_subtitle, no_video_track,
                no_audio_track, no_subtitle_track, tv_sub_font_size, sb_brightness, sb_volume,
                ll_player_header_footer, fade_in, fade_out, ll_brightness, ll_volume, tv_brightness, ll_pause_play, trans_bottom_in,
                trans_zoom_in, tv_volume, rl_settings_box, settingsBoxFadeOut,
                trans_top_in, trans_top_out, rl_episodes_box_player, trans_left_out,
                ll_bottom_footer_icons, ll_top_right_setting, ll_top_left_back, fl_sub_font_size, from_radio);


        // uk and una are static, so the most recently initialized instance sets them for all
        // instances.
        uk = getApplicationName(context);
        // Every list is recreated, so any earlier contents are dropped on re-initialization.
        liveListDetailUnlcked = new ArrayList<LiveStreamCategoryIdDBModel>();
        liveListDetailUnlckedDetail = new ArrayList<LiveStreamCategoryIdDBModel>();
        liveListDetailAvailable = new ArrayList<LiveStreamCategoryIdDBModel>();
        liveListDetailAvailableForCounter = new ArrayList<LiveStreamCategoryIdDBModel>();
        liveListDetail = new ArrayList<LiveStreamCategoryIdDBModel>();
        liveListDetailUnlckedChannels = new ArrayList<LiveStreamsDBModel>();
        liveListDetailUnlckedDetailChannels = new ArrayList<LiveStreamsDBModel>();
        liveListDetailAvailableChannels = new ArrayList<LiveStreamsDBModel>();
        liveListDetailAvailableChannels_Temp = new ArrayList<LiveStreamsDBModel>();
        liveListDetailAvailableChannelsLeftSideChannels = new ArrayList<LiveStreamsDBModel>();
        liveListDetailAvailablePlayedChannelList = new ArrayList<LiveStreamsDBModel>();
        una = getApplicationContext().getPackageName();
        AvailableChannelsFirstOpenedCat = new ArrayList<LiveStreamsDBModel>();
        liveListDetailAvailableNewChannels = new ArrayList<LiveStreamsDBModel>();
        liveListDetailChannels = new ArrayList<LiveStreamsDBModel>();
        fmw = Utils.ukde(SurfaceRenderView.bCBhdXR() + SurfaceRenderView.mw());
        if (tv_categories_view != null) {
            tv_categories_view.setText(catName);
            // The selected state is what lets a marquee-ellipsized TextView scroll a long category
            // name.
            tv_categories_view.setSelected(true);
        }
        // Opening from search goes straight to full screen. This stays last because it relies on
        // the views looked up above.
        if (from_search.equals("true")) {
            fullScreenVideoLayout();
        }


    }

}
