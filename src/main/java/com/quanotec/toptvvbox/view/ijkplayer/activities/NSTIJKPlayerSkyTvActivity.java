package com.quanotec.toptvvbox.view.ijkplayer.activities;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ActionMenuView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.WebServiceHandler.Globals;
import com.quanotec.toptvvbox.billingClientApp.activities.FreeTrailActivity;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.miscelleneious.common.FirebaseDataCallback;
import com.quanotec.toptvvbox.miscelleneious.common.FirebaseDataManager;
import com.quanotec.toptvvbox.miscelleneious.common.FirebaseM3UCallback;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.DataBaseViewModel;
import com.quanotec.toptvvbox.model.FavouriteDBModel;
import com.quanotec.toptvvbox.model.FavouriteM3UModel;
import com.quanotec.toptvvbox.model.LiveStreamCategoryIdDBModel;
import com.quanotec.toptvvbox.model.LiveStreamsDBModel;
import com.quanotec.toptvvbox.model.StalkerLiveFavIdsSingleton;
import com.quanotec.toptvvbox.model.VodAllCategoriesSingleton;
import com.quanotec.toptvvbox.model.callback.LiveStreamsCallback;
import com.quanotec.toptvvbox.model.callback.StalkerCreatePlayerLinkCallback;
import com.quanotec.toptvvbox.model.callback.StalkerDeletePlayerLinkCallback;
import com.quanotec.toptvvbox.model.callback.StalkerGetAdCallback;
import com.quanotec.toptvvbox.model.callback.StalkerGetAllChannelsCallback;
import com.quanotec.toptvvbox.model.callback.StalkerGetGenresCallback;
import com.quanotec.toptvvbox.model.callback.StalkerGetSeriesCategoriesCallback;
import com.quanotec.toptvvbox.model.callback.StalkerGetVODByCatCallback;
import com.quanotec.toptvvbox.model.callback.StalkerGetVodCategoriesCallback;
import com.quanotec.toptvvbox.model.callback.StalkerLiveFavIdsCallback;
import com.quanotec.toptvvbox.model.callback.StalkerProfilesCallback;
import com.quanotec.toptvvbox.model.callback.StalkerSetLiveFavCallback;
import com.quanotec.toptvvbox.model.callback.StalkerShortEPGCallback;
import com.quanotec.toptvvbox.model.callback.StalkerTokenCallback;
import com.quanotec.toptvvbox.model.database.DatabaseHandler;
import com.quanotec.toptvvbox.model.database.EPGSourcesModel;
import com.quanotec.toptvvbox.model.database.ExternalPlayerDataBase;
import com.quanotec.toptvvbox.model.database.ImportStatusModel;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.MultiUserDBHandler;
import com.quanotec.toptvvbox.model.database.PasswordStatusDBModel;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.model.pojo.ExternalPlayerModelClass;
import com.quanotec.toptvvbox.model.pojo.StalkerShortEPGPojo;
import com.quanotec.toptvvbox.model.pojo.XMLTVProgrammePojo;
import com.quanotec.toptvvbox.model.webrequest.RetrofitPost;
import com.quanotec.toptvvbox.presenter.LoginPresenterStalker;
import com.quanotec.toptvvbox.presenter.PlayerPresenterStalker;
import com.quanotec.toptvvbox.sbpfunction.activitypushnotification.MaintanencePannelActivity;
import com.quanotec.toptvvbox.sbpfunction.callbackclientreport.ClientFeedbackCallback;
import com.quanotec.toptvvbox.view.activity.ImportEPGActivity;
import com.quanotec.toptvvbox.view.activity.NewDashboardActivity;
import com.quanotec.toptvvbox.view.activity.PlayExternalPlayerActivity;
import com.quanotec.toptvvbox.view.activity.SettingsActivity;
import com.quanotec.toptvvbox.view.adapter.ChannelsOnVideoAdapter;
import com.quanotec.toptvvbox.view.adapter.LiveAllDataRightSideAdapter;
import com.quanotec.toptvvbox.view.adapter.PlayerLiveAllDataLeftSideCategoriesAdapter;
import com.quanotec.toptvvbox.view.adapter.PlayerLiveAllDataLeftSideChannelsAdapter;
import com.quanotec.toptvvbox.view.adapter.PlayerLiveAllDataLeftSideChannelsAdapterPlayer;
import com.quanotec.toptvvbox.view.adapter.SeriesAllDataRightSideAdapter;
import com.quanotec.toptvvbox.view.adapter.VodAllDataRightSideAdapter;
import com.quanotec.toptvvbox.view.ijkplayer.application.Settings;
import com.quanotec.toptvvbox.view.ijkplayer.widget.media.FileMediaDataSource;
import com.quanotec.toptvvbox.view.ijkplayer.widget.media.InfoHudViewHolder;
import com.quanotec.toptvvbox.view.ijkplayer.widget.media.MeasureHelper;
import com.quanotec.toptvvbox.view.ijkplayer.widget.media.MediaPlayerCompat;
import com.quanotec.toptvvbox.view.ijkplayer.widget.media.NSTIJKPlayerSkyTv;
import com.quanotec.toptvvbox.view.ijkplayer.widget.media.SurfaceRenderView;
import com.quanotec.toptvvbox.view.ijkplayer.widget.media.TableLayoutBinder;
import com.quanotec.toptvvbox.view.ijkplayer.widget.media.TextureRenderView;
import com.quanotec.toptvvbox.view.inbuiltsmartersplayer.VideoInfo;
import com.quanotec.toptvvbox.view.interfaces.LoginStalkerInterface;
import com.quanotec.toptvvbox.view.interfaces.PlayerStalkerInterface;
import com.quanotec.toptvvbox.view.utility.epg.domain.EPGEvent;
import com.squareup.picasso.Picasso;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import org.joda.time.LocalDateTime;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * One instance is the listener for surface callbacks, clicks, navigation items, file choices, both
 * stalker presenter interfaces and checkbox changes. Every method those interfaces declare must be
 * implemented here.
 *
 * Player screen for live and radio streams. It shows side channel lists, program guide boxes and
 * on-screen controls. It implements the surface, click, navigation, file chooser, presenter and
 * checkbox callbacks.
 *
 * This is the player screen with a left side channel list. The methods shown rebuild the
 * favourites lists and mark the channel currently playing. Between rows they check
 * AsyncTaskNSTIJKPlayerSkyTvActivity, so a cancelled load stops early.
 *
 * This activity plays live channels and hosts two channel lists beside the video, the main left
 * list and the list inside the player. It implements the player, stalker, navigation and
 * file-chooser callbacks it needs.
 *
 * Live-channel player screen. The channel shown as playing is tracked per app type: a URL for
 * "m3u", a one-stream ID for "onestream_api", and an integer stream ID otherwise.
 *
 * Player screen whose click handler covers the issue-report panel, play/pause, aspect ratio, the
 * channel list, multi-screen launch and channel zapping. Every case returns except multi-screen,
 * which breaks to reach the playback block after the switch.
 *
 * Live TV player screen built around NSTIJKPlayerSkyTv. It keeps two category sidebars, one for
 * browsing and one shown over the player, and handles channel zapping and auto-hiding of the
 * header and footer.
 *
 * Live TV player screen that switches between the small layout and full screen, shows an
 * auto-hiding header and footer, and can hand the stream to an external player app.
 *
 * Activity that receives the Stalker portal callbacks for favourites, ads, player links and short
 * EPG. It drives the left-side category and channel lists from these callbacks.
 *
 * Player screen for live channels. It binds EPG text into the now, next and upcoming views,
 * switches the video box back to the small layout, and drives the toolbar menu and the channel
 * search.
 *
 * Full-screen live TV player screen. It also handles EPG import, sorting, recent-watch clearing
 * and client problem reports.
 *
 * Player screen that is also the report form and permission dialog host. It receives the player,
 * login, surface, file chooser and navigation callbacks, most of which are accepted here without
 * action.
 */
public class NSTIJKPlayerSkyTvActivity extends AppCompatActivity implements SurfaceHolder.Callback,
        View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, FileChooserDialog.FileCallback,
        PlayerStalkerInterface, LoginStalkerInterface, CompoundButton.OnCheckedChangeListener {

    /**
     * This is static, so the flag is shared by every instance of this activity and any class can
     * read it. Its value stays for the life of the process, not of one activity.
     *
     * This static flag is shared by every instance of the activity. It is passed to each
     * setVideoURI call and decides whether the main list may take focus.
     */
    public static boolean fullScreen;
    private static String uk;
    private static String una;
    /**
     * The request codes take the same numbers as the control types (play 1, pause 2). Each pair
     * must keep two distinct values so play and pause can be told apart.
     */
    private static final int REQUEST_PLAY = 1;
    private static final int REQUEST_PAUSE = 2;
    private static final int CONTROL_TYPE_PLAY = 1;
    private static final int CONTROL_TYPE_PAUSE = 2;
    /**
     * Intent actions and extra keys match by exact string, so anything that sends or filters these
     * must use the same literals.
     */
    private static final String EXTRA_CONTROL_TYPE = "control_type";
    private static final String ACTION_MEDIA_CONTROL = "media_control";
    /**
     * 101 is kept apart from the request codes 1 and 2, so a result for this request cannot be
     * taken for a play or pause request.
     */
    private static final int RECORDING_REQUEST_CODE = 101;

    /**
     * These preference handles are static and shared across all instances for the life of the
     * process.
     */
    private static SharedPreferences loginPreferencesSharedPref_time_format;
    private static SharedPreferences loginPreferencesDownloadStatus;

    private NSTIJKPlayerSkyTv mVideoView;

    private MenuItem mediaRouteMenuItem;
    MenuItem menuItemSettings;

    @BindView(R.id.rl_episodes_box)
    RelativeLayout rl_episodes_box;

    @BindView(R.id.rl_episodes_box_player)
    RelativeLayout rl_episodes_box_player;

    @BindView(R.id.et_search_left_side)
    EditText et_search_left_side;

    @BindView(R.id.rl_search_cat)
    RelativeLayout rl_search_cat;

    @BindView(R.id.tv_episode_name)
    TextView tv_episode_name;

    @BindView(R.id.rl_settings_box)
    RelativeLayout rl_settings_box;

    @BindView(R.id.ll_channels_list)
    LinearLayout ll_channels_list;

    @BindView(R.id.flagcontainer_one)
    LinearLayout flagcontainer_one;

    @BindView(R.id.rl_client_feedback)
    RelativeLayout rl_client_feedback;

    @BindView(R.id.ll_click_to_play)
    LinearLayout ll_click_to_play;

    @BindView(R.id.recycler_view_left_sidebar)
    RecyclerView recycler_view_left_sidebar;

    @BindView(R.id.recycler_view_left_sidebar_player)
    RecyclerView recycler_view_left_sidebar_player;

    RelativeLayout rl_video_box;

    @BindView(R.id.ll_top_right_setting)
    LinearLayout ll_top_right_setting;

    @BindView(R.id.ll_top_left_back)
    LinearLayout ll_top_left_back;

    @BindView(R.id.ll_top_right_client_report)
    LinearLayout ll_top_right_client_report;

    @BindView(R.id.another_issue_child_container)
    RelativeLayout another_issue_child_container;

    @BindView(R.id.audio_video_child_container)
    RelativeLayout audio_video_child_container;

    @BindView(R.id.subtitle_captions_child_container)
    RelativeLayout subtitle_captions_child_container;

    @BindView(R.id.buffer_loader_child_container)
    RelativeLayout buffer_loader_child_container;

    @BindView(R.id.copyRight_child_container)
    RelativeLayout copyRight_child_container;

    @BindView(R.id.checkbox_another_child_first)
    CheckBox checkbox_another_child_first;

    @BindView(R.id.checkbox_another_child_second)
    CheckBox checkbox_another_child_second;

    @BindView(R.id.checkbox_another_child_third)
    CheckBox checkbox_another_child_third;

    @BindView(R.id.checkbox_another_child_forth)
    CheckBox checkbox_another_child_forth;

    @BindView(R.id.checkbox_audio_child_first)
    CheckBox checkbox_audio_child_first;

    @BindView(R.id.checkbox_audio_child_second)
    CheckBox checkbox_audio_child_second;

    @BindView(R.id.checkbox_audio_child_third)
    CheckBox checkbox_audio_child_third;

    @BindView(R.id.checkbox_audio_child_forth)
    CheckBox checkbox_audio_child_forth;

    @BindView(R.id.checkbox_audio_child_fifth)
    CheckBox checkbox_audio_child_fifth;

    @BindView(R.id.checkbox_subtitle_child_first)
    CheckBox checkbox_subtitle_child_first;

    @BindView(R.id.checkbox_subtitle_child_second)
    CheckBox checkbox_subtitle_child_second;

    @BindView(R.id.checkbox_subtitle_child_third)
    CheckBox checkbox_subtitle_child_third;

    @BindView(R.id.checkbox_subtitle_child_forth)
    CheckBox checkbox_subtitle_child_forth;

    @BindView(R.id.another_parent_txt_container)
    LinearLayout another_parent_txt_container;

    @BindView(R.id.audio_parent_txt_container)
    LinearLayout audio_parent_txt_container;

    @BindView(R.id.subtitle_parent_txt_container)
    LinearLayout subtitle_parent_txt_container;

    @BindView(R.id.buffer_parent_txt_container)
    LinearLayout buffer_parent_txt_container;

    @BindView(R.id.copyright_txt_container)
    LinearLayout copyright_txt_container;

    @BindView(R.id.feedback_edittext)
    EditText feedback_edittext;

    @BindView(R.id.audiovideo)
    TextView audiovideo;

    @BindView(R.id.audiovideo_subtext)
    TextView audiovideo_subtext;

    @BindView(R.id.subtitle)
    TextView subtitle;

    @BindView(R.id.subtitle_subtext)
    TextView subtitle_subtext;

    @BindView(R.id.anotherissue)
    TextView anotherissue;

    @BindView(R.id.anotherissue_subtext)
    TextView anotherissue_subtext;

    @BindView(R.id.buffer)
    TextView buffer;

    @BindView(R.id.buffer_subtext)
    TextView buffer_subtext;

    @BindView(R.id.txt_www_web_link)
    TextView txt_www_web_link;

    @BindView(R.id.txt_client_report_submit)
    TextView txt_client_report_submit;

    @BindView(R.id.ll_toolbar)
    LinearLayout ll_toolbar;

    @BindView(R.id.ll_player_header_footer)
    LinearLayout ll_player_header_footer;

    @BindView(R.id.ll_client_feedback)
    LinearLayout ll_client_feedback;

    @BindView(R.id.ll_client_report_txt)
    LinearLayout ll_client_report_txt;

    @BindView(R.id.iv_client_report)
    ImageView iv_client_report;

    @BindView(R.id.iv_play)
    ImageView iv_play;

    @BindView(R.id.fl_sub_font_size)
    FrameLayout fl_sub_font_size;

    @BindView(R.id.sb_brightness)
    SeekBar sb_brightness;

    @BindView(R.id.sb_volume)
    SeekBar sb_volume;

    @BindView(R.id.tv_sub_font_size)
    TextView tv_sub_font_size;

    @BindView(R.id.tv_brightness)
    TextView tv_brightness;

    @BindView(R.id.tv_volume)
    TextView tv_volume;

    /**
     * The field names in this group differ from their ids. For example, R.id.tv_no_audio_track is
     * bound to no_audio_track, so search by id when tracing a view back to the layout.
     */
    @BindView(R.id.tv_no_audio_track)
    TextView no_audio_track;

    @BindView(R.id.tv_no_subtitle_track)
    TextView no_subtitle_track;

    @BindView(R.id.tv_no_video_track)
    TextView no_video_track;

    @BindView(R.id.iv_pause)
    ImageView iv_pause;

    @BindView(R.id.ll_next_channel)
    LinearLayout ll_next_channel;

    @BindView(R.id.ll_previous_channel)
    LinearLayout ll_previous_channel;

    @BindView(R.id.ll_pause_play)
    LinearLayout ll_pause_play;

    @BindView(R.id.ll_no_cat_found)
    LinearLayout ll_no_cat_found;

    @BindView(R.id.ll_no_cat_found_player)
    LinearLayout ll_no_cat_found_player;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.iv_back_settings)
    ImageView iv_back_settings;

    @BindView(R.id.iv_back_episodes)
    ImageView iv_back_episodes;

    @BindView(R.id.ll_bottom_footer_icons)
    LinearLayout ll_bottom_footer_icons;
    @BindView(R.id.iv_radio)
    ImageView iv_radio;
    @BindView(R.id.ll_crop)
    LinearLayout ll_crop;

    @BindView(R.id.ll_multi_screen)
    LinearLayout ll_multi_screen;

    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    /**
     * The generic id R.id.textView is bound here as the page title. Renaming that id in the layout
     * breaks this binding.
     */
    @BindView(R.id.textView)
    TextView header_page_title;

    @BindView(R.id.ll_back_click)
    LinearLayout ll_back_click;

    @BindView(R.id.iv_audio_subtitle_track)
    ImageView iv_audio_subtitle_track;

    @BindView(R.id.ll_audio_subtitle_settings_click)
    LinearLayout ll_audio_subtitle_settings_click;

    @BindView(R.id.ll_audio_subtitle_settings)
    LinearLayout ll_audio_subtitle_settings;

    @BindView(R.id.ll_brightness)
    LinearLayout ll_brightness;

    @BindView(R.id.ll_volume)
    LinearLayout ll_volume;

    public RelativeLayout rl_middle;
    RelativeLayout rl_nst_player_sky_layout;

    public Activity activity;
    public String url;
    public String title;
   /**
    * mFilePath and allowedFormat go before and after the stream id to build the play URL for app
    * types other than m3u, stalker_api and onestream_api. For onestream_api, allowedFormat picks
    * the JSON key instead.
    */
    public String mFilePath;

    private Settings mSettings;

    @BindView(R.id.video_radio_group)
    RadioGroup rg_video;

    @BindView(R.id.audio_radio_group)
    RadioGroup rg_audio;

    @BindView(R.id.subtitle_radio_group)
    RadioGroup rg_subtitle;

    /**
     * Compared against ".ts" and ".m3u8" to pick a key from the one-stream URL JSON, and passed to
     * Utils.getUrlLive for numeric stream IDs.
     */
    public String allowedFormat;
    private SharedPreferences    loginPreferencesSharedPref_currently_playing_video;
    private SharedPreferences    loginPreferencesSharedPref_currently_playing_video_position;
    public Context context;
    public Handler mHandler;
    private TextView mInfo;
    /**
     * Holds the delayed start of the newly selected channel. Each zap removes every pending
     * callback first, so only the most recent press actually starts a stream.
     */
    Handler handler;
    Handler handlerHeaderFooter;
    /**
     * Debounces the channel-list refresh after zapping. Each zap cancels the pending post and
     * schedules a new one 5000 ms later, so a burst of presses refreshes the list only once, after
     * the last press.
     */
    Handler handlerChannelsAdapterSet;

    private Animation trans_top_in;
    private Animation trans_top_out;
    private Animation trans_left_out;
    private Animation trans_left_in;
    private Animation trans_bottom_in;
    private Animation trans_zoom_in;
    private Animation trans_zoom_out;

    private BroadcastReceiver mReceiver;

    private   String EPGLine, EPGLineType;

    public View exo_multiplayer;
    public View decoder_hw;
    public View decoder_sw;
    public View exo_info;

    public View vlcpauseButton;
    public View vlcplayButton;

    public View vlcchannelListButton;
    public View vlc_exo_audio;

    /**
     * SimpleDateFormat keeps mutable parse state, so this one instance must only be used from one
     * thread at a time.
     *
     * Must be set before either EPG method runs. DateFormat.format takes the Long passed in as
     * milliseconds.
     */
    private SimpleDateFormat programTimeFormat;
    public String currentProgramChanneID;
    public TextView currentProgramTime, currentProgram;
    public TextView nextProgramTime, nextProgram;

    private CustomDialogClassDemo cdd;

    public LinearLayout app_video_box;
    /**
     * This is static, so every instance and outside code see one shared ProgressBar: the one last
     * assigned.
     *
     * Static, so checkLoaderisVisible can be called without an activity instance.
     */
    public static ProgressBar app_video_loading;
    LinearLayout app_video_status;
    TextView app_video_status_text, app_channel_jumping_text;

    public boolean longKeyPressed = true;

    TextView time, date;

    /**
     * df and fr are DateFormat instances with the same single-thread rule as programTimeFormat. dt
     * is mutable and holds whatever moment was last assigned.
     */
    DateFormat df;
    Date dt;
    SimpleDateFormat fr;

    private GridLayoutManager gridLayoutManager;
    /**
     * Filled only by checkCheckBoxTicked. These stay null until it has run once.
     */
    List<String> newCheckboxList;

    LinearLayout ll_epg1_box, ll_epg2_box, ll_epg3_box, ll_epg4_box,ll_epg_loader,ll_no_guide,  ll_pb_left_channel_list_player ,ll_pb_left_channel_list,llNoLeftChannelFound,llNoLeftChannelFoundPlayer,ll_channel_jumping;
    TextView tv_epg1_date, tv_epg2_date, tv_epg3_date, tv_epg4_date, tv_epg1_program, tv_epg2_program, tv_epg3_program, tv_epg4_program, tv_epg1_desc, tv_epg2_desc, tv_epg3_desc, tv_epg4_desc;
    private Handler handlerAspectRatio;
    Handler handlerJumpChannel,handlerShowEPG,handlerUpdateEPGData;

    public TextView tv_categories_view;
    public RelativeLayout rl_categories_view;
    LinearLayout ll_layout_to_hide4;
    //firebase
    FirebaseDataManager firebaseDataManager;

    public String scaleType;

    public Animation fade_in, fade_out;
    public boolean hideEPGData = true;

    /**
     * Both flags default to false.
     */
    public boolean channelZapped = false;
    public boolean channelJumping = false;

    /**
     * All of these lists are null until assigned. Check them or create them before calling size or
     * get.
     */
    private ArrayList<LiveStreamCategoryIdDBModel> liveListDetail;
    private ArrayList<LiveStreamCategoryIdDBModel> liveListDetailAvailable;
    private ArrayList<LiveStreamCategoryIdDBModel> liveListDetailUnlcked;
    private ArrayList<LiveStreamCategoryIdDBModel> liveListDetailUnlckedDetail;
    private ArrayList<LiveStreamsDBModel> liveListDetailChannels;
    private ArrayList<LiveStreamsDBModel> liveListDetailAvailableChannels_Temp;
    private ArrayList<LiveStreamsDBModel> liveListDetailAvailableChannels;

    private ArrayList<LiveStreamsDBModel> liveListDetailAvailableChannelsLeftSideChannels;

    private ArrayList<LiveStreamsDBModel> liveListDetailAvailableNewChannels;
    private ArrayList<LiveStreamsDBModel> liveListDetailUnlckedChannels;
    private ArrayList<LiveStreamsDBModel> liveListDetailUnlckedDetailChannels;
    /**
     * Replaced with the caller's list each time a new channel starts.
     *
     * Channels indexed by the player's current window index when zapping. Entries are only read
     * after a size and bounds check.
     *
     * Filled only once, from the first non-empty result after playedFirstTime is false.
     */
    private ArrayList<LiveStreamsDBModel> liveListDetailAvailablePlayedChannelList;

    private ArrayList<LiveStreamsDBModel> AvailableChannelsFirstOpenedCat;

    private ArrayList<LiveStreamCategoryIdDBModel> allLiveCategories;

    private ArrayList<LiveStreamCategoryIdDBModel> liveListDetailAvailableForCounter;
    private ArrayList<PasswordStatusDBModel> categoryWithPasword;

    private DataBaseViewModel viewModel;

    public ArrayList<LiveStreamsDBModel> allStreamsForStalker;
    public ArrayList<LiveStreamsDBModel> allStreamsForStalkerFromPlayer;
    public ArrayList<LiveStreamsDBModel> allStreams;
    public ArrayList<LiveStreamsDBModel> allStreams_with_cat = new ArrayList<>();
    private ArrayList<FavouriteDBModel> favliveListDetailAvailable;
    private ArrayList<FavouriteDBModel> favliveListDetailUnlcked;
    private ArrayList<FavouriteDBModel> favliveListDetailUnlckedDetail;
    private ArrayList<FavouriteM3UModel> favliveListDetailUnlckedDetailM3U;

    private List<LiveStreamsCallback> dataSet;
    RecyclerView myRecyclerView;
    private LinearLayoutManager layoutManager;
    private LinearLayoutManager layoutManager2;
    private PlayerLiveAllDataLeftSideChannelsAdapter leftSideChannelsAdapter;
    private PlayerLiveAllDataLeftSideChannelsAdapterPlayer leftSideChannelsAdapterPlayer;

    private PlayerLiveAllDataLeftSideCategoriesAdapter leftSideCategoriesAdapter;
    private PlayerLiveAllDataLeftSideCategoriesAdapter leftSideCategoriesAdapterPlayer;
    private ListView listChannelsLeftSide,listChannelsLeftSidePlayer;
    ChannelsOnVideoAdapter channelsOnVideoAdapter;
    private PopupWindow changeSortPopUp;
    public boolean fullScreenOnly=true;
    public boolean showNavIcon = true;
    /**
     * This defaults to 0, the first category, until assigned.
     */
    private int currentCategoryIndex = 0;
    private ArrayList<String> listPassword = new ArrayList<>();
    private int position;

    //stalkers
    private PlayerPresenterStalker playerPresenterStalker;
    /**
     * On a List<Integer>, remove(int) removes by index and remove(Object) removes by value. A
     * stream id passed as a plain int therefore removes the wrong slot or throws; wrap it with
     * Integer.valueOf to remove by value.
     */
    private List<Integer> stalkerFavIds;
    /**
     * Both stalker URLs start as empty strings rather than null, so string methods can be called
     * on them before the first assignment.
     */
    private String stalkerVideoURLFull = "";
    /**
     * Starts empty. On stalker_api, zapping plays whatever this holds at that moment, so it must
     * be set before a zap.
     */
    private String stalkerVideoURL = "";
    /**
     * Both positions default to 0, which is also the first valid list index, until they are
     * assigned.
     */
    private int stalkerListPosition = 0;
    private int stalkerListPositionFromPlayer = 0;
    private String stalkerToken="";
    private String macAddress="";
    private int recentlyAddedStreamIDInFav = 0;
    private LoginPresenterStalker loginPresenterStalker;
    private int stalkerSelectedChannelPosition = 0;

    Toolbar toolbar;
    SearchView searchView;
    TextView tvNoRecordFound;

    private ImageView channelLogo;
    String currentChannelLogo;
    String channelNumJumping;

    //external
    android.app.AlertDialog alertDialog1;
    ArrayList<ExternalPlayerModelClass> externalPlayerList;

    boolean no_channel = false;
    boolean no_channel_found = false;

    public long defaultRetryTime = 2500 ;
    // header
    AppBarLayout appbarToolbar;

    //vlc player
    /**
     * Position of the last channel started from the list, also saved as
     * currentlyPlayingVideoPosition.
     */
    private int opened_vlc_id=0;
    /**
     * This defaults to false until set.
     */
    boolean isInitializeVlc = false;

    /**
     * This is the androidx AlertDialog. It is a different type from the platform
     * android.app.AlertDialog held in alertDialog1, so neither field can hold the other's dialog.
     */
    private AlertDialog alertDialog;
    private Button negativeButton;
    private ProgressDialog progressDialog;
    ProgressBar pbLoader;

    String currentEpgChannelID;
    /**
     * One-stream ID of the playing channel for "onestream_api". It must be non-null before a
     * channel is picked.
     */
    public String currentProgramOneStreamID = "";

    private ChannelsOnVideoAdapter.MyViewHolder holder;
    /**
     * Compared against "m3u" and "onestream_api". Inside the zap handlers a local variable of the
     * same name shadows it.
     */
    private String currentAPPType;
    /**
     * Stream ID of the playing channel for other app types, compared with parseIntMinusOne of the
     * picked item's ID.
     *
     * Sent as stream_id in client reports.
     */
    public int currentProgramStreamID = -1;
    /**
     * URL of the playing channel for "m3u". It must be non-null before a channel is picked.
     */
    public String currentProgramM3UURL = "";
    private DatabaseHandler database;
    private SharedPreferences loginPreferencesAfterLogin;
    private String username;
    private SharedPreferences loginPreferencesSharedPref;
    private String MacAddress;
    String streamNameWithUnderscore;
    /**
     * Category the list reloads after a pick. "0", "-1" and "-6" select the special lists.
     */
    String catID= "";
    String catName = "";

    public LinearLayout ll_seekbar_time;

    private SharedPreferences loginPreferences_subtitle_selected, loginPreferences_audio_selected, loginPreferences_video_selected;

    /**
     * Subtitle delay, audio delay and subtitle size each pair a preferences handle with its own
     * editor. Write through the editor matching the file you read from.
     */
    private SharedPreferences loginPreferences_subtitle_delay;
    private SharedPreferences.Editor loginPrefsEditorSubtitleDelay;
    private SharedPreferences loginPreferences_audio_delay;
    private SharedPreferences.Editor loginPrefsEditorAudioDelay;
    private SharedPreferences loginPreferencesAfterLoginSubtitleSize;
    private SharedPreferences.Editor loginPrefsEditorSubtitleSize;
    private SharedPreferences loginPreferencesSharedPref_allowed_format;

    /**
     * Edits made through any SharedPreferences.Editor are only stored once apply() or commit() is
     * called on it.
     */
    private SharedPreferences.Editor loginPrefsEditorVideo;
    /**
     * Cleared on every zap together with the video and subtitle editors.
     */
    private SharedPreferences.Editor loginPrefsEditorAudio;
    private SharedPreferences.Editor loginPrefsEditorSubtitle;
    /**
     * Stores the list index of the playing channel.
     */
    private SharedPreferences.Editor loginPrefsEditorPosition;

    private SharedPreferences loginPreferencesUserAgent;
    private SharedPreferences.Editor SharedPreferencesSortEditor;
    /**
     * Holds the label text of the most recently ticked report checkbox.
     */
    String reportChildCase;
    String unad;
    String ukd;
    String elv;
    String fmw;
    String ONeSTreamfinalStreamID;
    RelativeLayout rl_layout_to_hide5;
    RelativeLayout rl_layout_to_hide_6;

    @BindView(R.id.Client_report_childContainer)
    LinearLayout Client_report_childContainer;

    private int streamIdToExtPlayer;

    Menu menuSelect;
    ProgressBar progressBar;

    private Animation settingsBoxFadeIn, settingsBoxFadeOut;
    boolean outfromtoolbar = true;
    boolean text_from_toolbar = false;

    private MultiUserDBHandler multiuserdbhandler;
    private AlertDialog dirsDialog;
    private String m3uVideoURL;
    String finalM3uVideoURL;

    LiveStreamDBHandler liveStreamDBHandler;

    String json;
    /**
     * jsonArray is a Gson JsonArray and is null until assigned.
     */
    JsonArray jsonArray;

    int finalStreamID;
    private SharedPreferences SharedPreferencesSort;

    private SharedPreferences loginPreferencesMediaCodec;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor loginPrefsEditorMediaCodec,sharedPrefEditor;

    /**
     * Stores the currently playing channel's ID and URL.
     */
    private SharedPreferences.Editor loginPrefsEditor;

    /**
     * Holds the digits typed so far for a channel jump. It is emptied when the jump runs.
     */
    StringBuilder jumpToChannel = new StringBuilder();
    int countUncat = -1;
    private Boolean playFirstTimeLoaded = false;

    private Boolean playedFirstTime = false;
    private String mFilePath1 = "";
    String finalStreamNameWithUnderscore = "";
    Boolean sentToSettings = false;
    private String selected_language = "";
    // when set, a channel picked from the list starts playing
    /**
     * rq gates starting playback on a channel jump. adapterSynced is false while a delayed list
     * refresh is pending.
     */
    private Boolean rq = true;
    private EPGEvent selectedEvent = null;
    private int streamID = -1;

    private int opened_stream_id=0;
    private String opened_ONESTREAMstream_id="";
    private String opened_cat_id="";

    Boolean InterADs = true;

    /**
     * When this is set and cancelled, the favourites loops stop at the next row.
     *
     * Its cancelled state is checked inside the channel and EPG loops; while it is null, those
     * loops run to the end.
     */
    private AsyncTask AsyncTaskNSTIJKPlayerSkyTvActivity = null;
    private AsyncTask AsyncTaskInitialize = null;
    /**
     * Last EPG task started, held so a later pick can cancel it while it runs.
     *
     * Cancelling this task stops the programme scan in showEPGAsync.
     *
     * Holds only the most recently started EPG task. Zapping starts a new one without cancelling
     * the earlier one.
     */
    private AsyncTask AsyncTaskUpdateEPG = null;

    private boolean retrySetAdapter = false;
    /**
     * This is the index in the main list of the channel currently playing; it is 0 when no row
     * matches.
     *
     * Index in the built channel list to select once loading finishes; zero means the first entry.
     */
    private int positionToSelectAfterJumping =0;
    boolean externalPlayerSelected = false;

    private int mCurrentAspectRatioIndex = 4;
    /**
     * This reads a static array declared further down. That is legal because static fields are
     * initialised before any instance field.
     */
    private int mCurrentAspectRatio = s_allAspectRatio[0];

    private Boolean disableVideoTrack = false;
    private Boolean disableAudioTrack = false;
    private Boolean disableSubTitleTrack = false;
    private Boolean videoTrackFound = false;
    private Boolean audioTrackFound = false;
    private Boolean subtitleTrackFound = false;

    private int firstplayedChannelNumber = 0;
    private String firstplayedCatNumber = "0";
    /**
     * Category the channel list was opened on. It is copied into catID when a channel is picked.
     */
    private String choosedCatFromLeftList = "0";
    private Boolean firstTimeOpen = true;

    public String screenType = "mobile";

    /**
     * This is the index in the left side list of the channel currently playing; it is 0 when no
     * row matches.
     */
    private int selectedPositionOfLeftSideChannel=0;

    private String listViewType = "";
    private String from_search  ="false";
    private String from_radio  = "false";
    private String liveOrRadioType = "";

    public String selectedCatID  ="-10";

    private int counterTesting = 0;
    String section = "Live";
    String section_category = "";
    String stream_name = "";
    String reportTitle = "";
    String reportSubtitle = "";
    String feedbacktextReport = "";

    // aspect ratio modes the player cycles through
    /**
     * These are the six aspect-ratio modes, 0 to 5. The array is static, so it is already filled
     * when the instance field that reads element 0 is initialised.
     */
    private static final int[] s_allAspectRatio = {0, 1, 2, 3, 4, 5};

    private Thread myThreadMaintance = null;
    private boolean multiscreenClicked = false;
    private boolean firstTimeRequestFocusChannels = true;
    private Thread myThread = null;

    /**
     * False between a channel change and the delayed list reload that follows it.
     */
    private Boolean adapterSynced = false;

    private boolean firstTimeNotifyCategories = false;
    /**
     * Only ever incremented by fetchFavCount and never reset there, so repeated calls keep adding
     * to the previous total.
     */
    private int iFavCount = 0;

    private ArrayList<LiveStreamsDBModel> favouriteStreams = new ArrayList<>();
    boolean exists = false;
    private Boolean channelKeysEnabled = true;

    /**
     * Callers must pass at least one string, or strings[0] throws. The first is the stream URL,
     * the second is an optional title, and any further strings are ignored.
     */
    public static void play(Activity context, String... strings) {
        Intent intent = new Intent(context, NSTIJKPlayerSkyTvActivity.class);
        intent.putExtra("url", strings[0]);
        if (strings.length > 1) {
            intent.putExtra("title", strings[1]);
        }
        context.startActivity(intent);
    }

    /**
     * Each call returns a new Config bound to the given activity. Nothing is cached here.
     */
    public static Config configPlayer(Activity activity) {
        return new Config(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
        // firebaseDataManager stays null unless realtime DB is on. Every use below sits behind the
        // same flag.
        if(AppConst.IS_REALTIME_DB) {
            firebaseDataManager = new FirebaseDataManager();
        }
        // The layout must be inflated before ButterKnife.bind, or every @BindView field stays
        // null.
        setContentView(R.layout.activity_vlcplayer_sky_tv);
        ButterKnife.bind(this);
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
        // The code below uses currentAPPType, liveStreamDBHandler, loginPresenterStalker,
        // from_search, from_radio and layoutManager without null checks. They must be set by this
        // point.
        initializeVariables();

        // This field has no @BindView, so it may be null here and is guarded.
        if(rl_nst_player_sky_layout != null) {
            rl_nst_player_sky_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fullScreenVideoLayout();
                }
            });
        }
        listPassword = getPasswordSetCategories();
        // One-stream mode stores the string id, and other modes store the numeric id as text. The
        // M3U key is reset to "0" in both cases. apply() writes asynchronously.
        if (loginPrefsEditor != null) {
            if(currentAPPType.equals("onestream_api")) {
                loginPrefsEditor.putString("currentlyPlayingVideo", opened_ONESTREAMstream_id);
            } else {
                loginPrefsEditor.putString("currentlyPlayingVideo", String.valueOf(opened_stream_id));
            }
            loginPrefsEditor.putString("LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U", "0");
            loginPrefsEditor.apply();
        }

        liveStreamDBHandler.deleteExtraLiveRecentlyWatched();

        // In stalker mode only the ad request runs here, and any exception is printed and
        // swallowed. The category list is not loaded on this path.
        if(SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
            try {
                stalkerToken = SharepreferenceDBHandler.getStalkerToken(context);
                macAddress = SharepreferenceDBHandler.getLoggedInMacAddress(context);
                loginPresenterStalker.stalkerGetAd(macAddress, stalkerToken, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Only the exact string "false" loads categories normally. Any other value, including
            // "False", takes the search path.
            if (from_search.equals("false")) {
                runAsyncLiveCategories();
            } else {
                // In search mode the passed catID becomes the selected, first-played and chosen
                // category, so all three agree before the list is filled.
                selectedCatID = catID;
                firstplayedCatNumber = catID;
                leftSideCategoriesAdapter = new PlayerLiveAllDataLeftSideCategoriesAdapter(context, firstplayedCatNumber, "", from_radio, from_search);
                choosedCatFromLeftList = firstplayedCatNumber;
                // The RecyclerView draws nothing until both the adapter and the layout manager are
                // set. Their order does not matter.
                recycler_view_left_sidebar.setAdapter(leftSideCategoriesAdapter);
                recycler_view_left_sidebar.setLayoutManager(layoutManager);
                allChannelsWithCatLeftSide(true);
            }
        }

        // Stalker mode never installs EPG here.
        if (!SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
            Utils.installEPGIfRquired(context);
        }
        getFocusSet();

        MacAddress = FreeTrailActivity.getMacAddr();

        // The fallback lookup runs only when the first result is an empty string. The two checks
        // test the same condition.
        if(MacAddress.equals("") || MacAddress.isEmpty()) {
           MacAddress = Utils.getMacAddr(context);
        }

        // All thirteen track checkboxes share this activity's onCheckedChanged, so the handler
        // must tell them apart by view.
        checkbox_another_child_first.setOnCheckedChangeListener(this);
        checkbox_another_child_second.setOnCheckedChangeListener(this);
        checkbox_another_child_third.setOnCheckedChangeListener(this);
        checkbox_another_child_forth.setOnCheckedChangeListener(this);

        checkbox_audio_child_first.setOnCheckedChangeListener(this);
        checkbox_audio_child_second.setOnCheckedChangeListener(this);
        checkbox_audio_child_third.setOnCheckedChangeListener(this);
        checkbox_audio_child_forth.setOnCheckedChangeListener(this);
        checkbox_audio_child_fifth.setOnCheckedChangeListener(this);

        checkbox_subtitle_child_first.setOnCheckedChangeListener(this);
        checkbox_subtitle_child_second.setOnCheckedChangeListener(this);
        checkbox_subtitle_child_third.setOnCheckedChangeListener(this);
        checkbox_subtitle_child_forth.setOnCheckedChangeListener(this);

        // Clicks on the web link are consumed without any action.
        txt_www_web_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The view model is created only with realtime DB enabled, so viewModel stays null
        // otherwise.
        if(AppConst.IS_REALTIME_DB) {
            viewModel = new ViewModelProvider(this).get(DataBaseViewModel.class);
            // from_radio is compared case-insensitively, unlike from_search. Radio passes 5 and
            // every other case passes 1.
            if (from_radio.equalsIgnoreCase("true")) {
                firebaseDataManager.setLiveModel(viewModel, 5);
            } else {
                firebaseDataManager.setLiveModel(viewModel, 1);
            }
            // Each emission only triggers a favourites recount, and the emitted value itself is
            // unused. The observer is tied to this activity's lifecycle.
            viewModel.getDataForMovies().observe(this, movieModel -> {
                fetchFavCount(true);
            });
        }
    }

    /**
     * Rebuilds favouriteStreams from the favourites the manager returns, skipping entries whose
     * category is in listPassword. When b is true the side adapters are refreshed afterwards.
     */
    public void fetchFavCount(boolean b) {
        try {
            // The M3U branch never consults from_radio and always writes the live favourites list,
            // even for radio.
            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {

                firebaseDataManager.fetchFavOfLiveM3u(context, new FirebaseM3UCallback() {
                    @Override
                    public void onDataLoaded(ArrayList<FavouriteM3UModel> dataList) {

                        // Cleared in place rather than replaced, so favouriteStreams must already
                        // be non-null before a match is added below.
                        if (favouriteStreams != null &&
                                favouriteStreams.size() > 0) {
                            favouriteStreams.clear();
                        }


                        ArrayList<FavouriteDBModel> arrayListFav = new ArrayList<>();

                        // The password-category list is reloaded only when it already exists; if
                        // it is null it stays null, and every matching favourite is added without
                        // filtering.
                        if (listPassword != null) {
                            listPassword = getPasswordSetCategories();
                        }

                        if (dataList != null &&
                                dataList.size() > 0) {

                            for (FavouriteM3UModel favouriteDBModel : dataList) {


                                // A favourite can match several rows; only the first row is kept.
                                ArrayList<LiveStreamsDBModel> temp = liveStreamDBHandler.getM3UFavouriteRow(favouriteDBModel.getCategoryID(),
                                        favouriteDBModel.getUrl(), favouriteDBModel.getTimestamp());
                                if (temp != null &&
                                        temp.size() > 0) {

                                    if (listPassword != null &&
                                            listPassword.size() > 0) {
                                        if (!listPassword.contains(temp.get(0).getCategoryId())) {
                                            favouriteStreams.add(temp.get(0));
                                            iFavCount++;
                                        }
                                    } else {
                                        favouriteStreams.add(temp.get(0));
                                        iFavCount++;
                                    }

                                }

                            }


                            // Built only from favouriteStreams as it stands after the loop, so
                            // entries skipped for a password-protected category are left out of
                            // the stored list.
                            VodAllCategoriesSingleton.getInstance().setLiveFavList(firebaseDataManager.filterDataMovies(favouriteStreams));
                        } else {
                            // A null or empty result stores null, not an empty list, so readers of
                            // the singleton must handle null.
                            VodAllCategoriesSingleton.getInstance().setLiveFavList(null);
                        }


                        if (b) {

                            if (leftSideCategoriesAdapter != null) {
                                leftSideCategoriesAdapter.notifyDataSetChanged();

                            }
                            if (leftSideChannelsAdapter != null) {
                                // choosedCatFromLeftList must be non-null whenever the channels
                                // adapter exists. For "-1" the channel list is reloaded through
                                // loadLiveData; any other category only needs a redraw.
                                if (choosedCatFromLeftList.equalsIgnoreCase("-1")) {
                                    loadLiveData("-1");

                                } else {
                                    leftSideChannelsAdapter.notifyDataSetChanged();

                                }
                            }

                        }

                    }

                    @Override
                    public void onError(Exception e) {
                        // Failures are only logged; favouriteStreams, iFavCount and the stored
                        // list keep whatever they held before.
                        e.printStackTrace();
                    }
                });


            } else {

                // from_radio must be non-null here; a null value throws, and the outer catch turns
                // it into a toast.
                if (from_radio.equalsIgnoreCase("true")) {


                    firebaseDataManager.fetchFavOfRadio(context, new FirebaseDataCallback() {
                        @Override
                        public void onDataLoaded(ArrayList<FavouriteDBModel> dataList) {

                            ArrayList<FavouriteDBModel> arrayListFav = new ArrayList<>();

                            if (favouriteStreams != null &&
                                    favouriteStreams.size() > 0) {
                                favouriteStreams.clear();
                            }
                            if (listPassword != null) {
                                listPassword = getPasswordSetCategories();
                            }

                            if (dataList != null &&
                                    dataList.size() > 0) {

                                for (FavouriteDBModel favouriteDBModel : dataList) {
                                    // onestream_api favourites are matched by
                                    // getStreamIDOneStream; every other app type uses getStreamID.
                                    if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                                        LiveStreamsDBModel temp = liveStreamDBHandler.getLiveStreamFavouriteRow(favouriteDBModel.getCategoryID(),
                                                String.valueOf(favouriteDBModel.getStreamIDOneStream()), favouriteDBModel.getTimestamp(),liveOrRadioType);
                                        if (temp != null) {
                                            if (listPassword != null &&
                                                    listPassword.size() > 0) {
                                                if (!listPassword.contains(temp.getCategoryId())) {
                                                    favouriteStreams.add(temp);
                                                    iFavCount++;
                                                }
                                            } else {
                                                favouriteStreams.add(temp);
                                                iFavCount++;
                                            }
                                        }
                                    }
                                    else{
                                        LiveStreamsDBModel temp = liveStreamDBHandler.getLiveStreamFavouriteRow(favouriteDBModel.getCategoryID(),
                                                String.valueOf(favouriteDBModel.getStreamID()), favouriteDBModel.getTimestamp(),liveOrRadioType);
                                        if (temp != null) {
                                            if (listPassword != null &&
                                                    listPassword.size() > 0) {
                                                if (!listPassword.contains(temp.getCategoryId())) {
                                                    favouriteStreams.add(temp);
                                                    iFavCount++;
                                                }
                                            } else {
                                                favouriteStreams.add(temp);
                                                iFavCount++;
                                            }
                                        }
                                    }


                                }

                                // Radio favourites go to the radio list; the live branch below
                                // writes the live list instead.
                                VodAllCategoriesSingleton.getInstance().setRadioFavList(firebaseDataManager.filterDataMovies(favouriteStreams));
                            } else {
                                VodAllCategoriesSingleton.getInstance().setRadioFavList(null);
                            }

                            if (b) {
                                if (leftSideCategoriesAdapter != null) {
                                    leftSideCategoriesAdapter.notifyDataSetChanged();

                                }
                                if (leftSideChannelsAdapter != null) {
                                    if (choosedCatFromLeftList.equalsIgnoreCase("-1")) {
                                        // Unlike the M3U branch, this one also calls
                                        // notifyDataSetChanged after loadLiveData("-1").
                                        loadLiveData("-1");

                                        leftSideChannelsAdapter.notifyDataSetChanged();
                                    } else {
                                        leftSideChannelsAdapter.notifyDataSetChanged();

                                    }
                                }

                            }


                        }

                        @Override
                        public void onError(Exception e) {
                            e.printStackTrace();
                        }
                    });

                } else {
                    firebaseDataManager.fetchFavOfLive(context, new FirebaseDataCallback() {
                        @Override
                        public void onDataLoaded(ArrayList<FavouriteDBModel> dataList) {

                            ArrayList<FavouriteDBModel> arrayListFav = new ArrayList<>();

                            if (favouriteStreams != null &&
                                    favouriteStreams.size() > 0) {
                                favouriteStreams.clear();
                            }

                            if (listPassword != null) {
                                listPassword = getPasswordSetCategories();
                            }
                            if (dataList != null &&
                                    dataList.size() > 0) {

                                for (FavouriteDBModel favouriteDBModel : dataList) {
                                    if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                                        LiveStreamsDBModel temp = liveStreamDBHandler.getLiveStreamFavouriteRow(favouriteDBModel.getCategoryID(),
                                                String.valueOf(favouriteDBModel.getStreamIDOneStream()), favouriteDBModel.getTimestamp(),liveOrRadioType);
                                        if (temp != null) {
                                            if (listPassword != null &&
                                                    listPassword.size() > 0) {
                                                if (!listPassword.contains(temp.getCategoryId())) {
                                                    favouriteStreams.add(temp);
                                                    iFavCount++;
                                                }
                                            } else {
                                                favouriteStreams.add(temp);
                                                iFavCount++;
                                            }
                                        }
                                    }
                                    else{
                                        LiveStreamsDBModel temp = liveStreamDBHandler.getLiveStreamFavouriteRow(favouriteDBModel.getCategoryID(),
                                                String.valueOf(favouriteDBModel.getStreamID()), favouriteDBModel.getTimestamp(),liveOrRadioType);
                                        if (temp != null) {
                                            if (listPassword != null &&
                                                    listPassword.size() > 0) {
                                                if (!listPassword.contains(temp.getCategoryId())) {
                                                    favouriteStreams.add(temp);
                                                    iFavCount++;
                                                }
                                            } else {
                                                favouriteStreams.add(temp);
                                                iFavCount++;
                                            }
                                        }
                                    }

                                }


                                VodAllCategoriesSingleton.getInstance().setLiveFavList(firebaseDataManager.filterDataMovies(favouriteStreams));
                            } else {
                                VodAllCategoriesSingleton.getInstance().setLiveFavList(null);
                            }

                            if (b) {
                                if (leftSideCategoriesAdapter != null) {
                                    leftSideCategoriesAdapter.notifyDataSetChanged();

                                }
                                if (leftSideChannelsAdapter != null) {
                                    if (choosedCatFromLeftList.equalsIgnoreCase("-1")) {
                                        loadLiveData("-1");

                                        leftSideChannelsAdapter.notifyDataSetChanged();
                                    } else {
                                        leftSideChannelsAdapter.notifyDataSetChanged();

                                    }
                                }

                            }

                        }

                        @Override
                        public void onError(Exception e) {
                            e.printStackTrace();
                        }
                    });

                }

            }
        }catch(Exception e){
            // Shows the raw exception text for anything thrown while the fetch is being set up.
            Toast.makeText(context,e.toString(),Toast.LENGTH_SHORT ).show();

        }
    }

    /**
     * Safe to call when no dialog was created or it is already hidden. Any exception thrown by
     * dismiss is swallowed.
     */
    public void hideProgressDialog() {
        try{
            if (this.progressDialog != null) {
                if (this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
            }
        }
        catch (Exception e)
        {


        }

    }

    /**
     * Returns a dialog that is already showing, or null if construction fails, so callers must
     * check for null.
     */
    public static ProgressDialog createProgressDialog(Context context) {
        try {
            ProgressDialog dialog = new ProgressDialog(context);
            // If setMessage or show fails, the dialog is still returned, just not visible.
            try {
                dialog.setMessage(context.getResources().getString(R.string.please_wait));
                dialog.show();
            } catch (Exception exception) {
            }
            // Applied after show, so the dialog cannot be cancelled by the user once this returns.
            dialog.setCancelable(false);
            return dialog;
        }
        catch (Exception e)
        {
            return null;


        }

    }

    public void runAsyncLiveCategories() {


        // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
        // waiting on the default serial executor. The handle is kept in AsyncTaskInitialize.
        AsyncTaskInitialize = new NSTIJKPlayerSkyTvActivity.InitializeAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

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
                    if (serverUrl != null && serverUrl.startsWith("http://")) {
                        serverUrl = serverUrl.substring("http://".length());
                    }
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

    /**
     * Routes every listed control to this activity's onClick, which tells them apart by view. A
     * control missing here gets no click handling.
     */
    private void onClickListner() {
        iv_play.setOnClickListener(this);
        iv_pause.setOnClickListener(this);
        ll_back_click.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        ll_audio_subtitle_settings_click.setOnClickListener(this);
        iv_audio_subtitle_track.setOnClickListener(this);
        ll_channels_list.setOnClickListener(this);
        ll_previous_channel.setOnClickListener(this);
        ll_next_channel.setOnClickListener(this);
        ll_crop.setOnClickListener(this);
        ll_multi_screen.setOnClickListener(this);
        iv_back_episodes.setOnClickListener(this);
        iv_back_settings.setOnClickListener(this);
        rl_search_cat.setOnClickListener(this);
        iv_client_report.setOnClickListener(this);
        rl_client_feedback.setOnClickListener(this);
        buffer_parent_txt_container.setOnClickListener(this);
        subtitle_parent_txt_container.setOnClickListener(this);
        audio_parent_txt_container.setOnClickListener(this);
        another_parent_txt_container.setOnClickListener(this);
        copyright_txt_container.setOnClickListener(this);
        txt_client_report_submit.setOnClickListener(this);
        ll_client_feedback.setOnClickListener(this);
    }

    /**
     * Each view gets its own listener instance holding a reference to that view. A second call for
     * the same view replaces the earlier listener.
     */
    private void focusListner() {
        iv_play.setOnFocusChangeListener(new OnFocusChangeAccountListener(iv_play));
        iv_pause.setOnFocusChangeListener(new OnFocusChangeAccountListener(iv_pause));
        iv_back.setOnFocusChangeListener(new OnFocusChangeAccountListener(iv_back));
        iv_audio_subtitle_track.setOnFocusChangeListener(new OnFocusChangeAccountListener(iv_audio_subtitle_track));
        ll_channels_list.setOnFocusChangeListener(new OnFocusChangeAccountListener(ll_channels_list));
        ll_previous_channel.setOnFocusChangeListener(new OnFocusChangeAccountListener(ll_previous_channel));
        ll_next_channel.setOnFocusChangeListener(new OnFocusChangeAccountListener(ll_next_channel));
        ll_crop.setOnFocusChangeListener(new OnFocusChangeAccountListener(ll_crop));
        ll_multi_screen.setOnFocusChangeListener(new OnFocusChangeAccountListener(ll_multi_screen));
        iv_back_episodes.setOnFocusChangeListener(new OnFocusChangeAccountListener(iv_back_episodes));
        iv_back_settings.setOnFocusChangeListener(new OnFocusChangeAccountListener(iv_back_settings));
        rl_search_cat.setOnFocusChangeListener(new OnFocusChangeAccountListener(rl_search_cat));
        iv_client_report.setOnFocusChangeListener(new OnFocusChangeAccountListener(iv_client_report));
        rl_client_feedback.setOnFocusChangeListener(new OnFocusChangeAccountListener(rl_client_feedback));
        iv_client_report.setOnFocusChangeListener(new OnFocusChangeAccountListener(iv_client_report));
        buffer_parent_txt_container.setOnFocusChangeListener(new OnFocusChangeAccountListener(buffer_parent_txt_container));
        subtitle_parent_txt_container.setOnFocusChangeListener(new OnFocusChangeAccountListener(subtitle_parent_txt_container));
        checkbox_subtitle_child_first.setOnFocusChangeListener(new OnFocusChangeAccountListener(checkbox_subtitle_child_first));
        checkbox_subtitle_child_second.setOnFocusChangeListener(new OnFocusChangeAccountListener(checkbox_subtitle_child_second));
        checkbox_subtitle_child_third.setOnFocusChangeListener(new OnFocusChangeAccountListener(checkbox_subtitle_child_third));
        checkbox_subtitle_child_forth.setOnFocusChangeListener(new OnFocusChangeAccountListener(checkbox_subtitle_child_forth));
        audio_parent_txt_container.setOnFocusChangeListener(new OnFocusChangeAccountListener(audio_parent_txt_container));
        checkbox_audio_child_first.setOnFocusChangeListener(new OnFocusChangeAccountListener(checkbox_audio_child_first));
        checkbox_audio_child_second.setOnFocusChangeListener(new OnFocusChangeAccountListener(checkbox_audio_child_second));
        checkbox_audio_child_third.setOnFocusChangeListener(new OnFocusChangeAccountListener(checkbox_audio_child_third));
        checkbox_audio_child_forth.setOnFocusChangeListener(new OnFocusChangeAccountListener(checkbox_audio_child_forth));
        checkbox_audio_child_fifth.setOnFocusChangeListener(new OnFocusChangeAccountListener(checkbox_audio_child_fifth));
        another_parent_txt_container.setOnFocusChangeListener(new OnFocusChangeAccountListener(another_parent_txt_container));
        copyright_txt_container.setOnFocusChangeListener(new OnFocusChangeAccountListener(copyright_txt_container));
        checkbox_another_child_first.setOnFocusChangeListener(new OnFocusChangeAccountListener(checkbox_another_child_first));
        checkbox_another_child_second.setOnFocusChangeListener(new OnFocusChangeAccountListener(checkbox_another_child_second));
        checkbox_another_child_third.setOnFocusChangeListener(new OnFocusChangeAccountListener(checkbox_another_child_third));
        checkbox_another_child_forth.setOnFocusChangeListener(new OnFocusChangeAccountListener(checkbox_another_child_forth));
        feedback_edittext.setOnFocusChangeListener(new OnFocusChangeAccountListener(feedback_edittext));
        txt_www_web_link.setOnFocusChangeListener(new OnFocusChangeAccountListener(txt_www_web_link));
    }

    /**
     * Builds the left-side category list and picks the category to open. Returns false on any
     * exception, for example a null from_radio, from_search or currentAPPType, and then the lists
     * and the singleton are not updated.
     */
    public boolean initialize() {
        try {
            int streamsCount;
            if (from_radio.equals("true")) {
                allLiveCategories = liveStreamDBHandler.getAllliveRadioCategories();
                streamsCount = liveStreamDBHandler.getStreamsCount("radio_streams");
                // INVISIBLE rather than GONE keeps the space of these controls, so the rest of the
                // bar does not shift between radio and live. The live branch must set them back to
                // VISIBLE because the same views are reused.
                ll_channels_list.setVisibility(View.INVISIBLE);
                ll_crop.setVisibility(View.INVISIBLE);
                ll_multi_screen.setVisibility(View.INVISIBLE);

            } else {
                allLiveCategories = liveStreamDBHandler.getAllliveCategories();
                streamsCount = liveStreamDBHandler.getStreamsCount("live");
                ll_channels_list.setVisibility(View.VISIBLE);
                ll_crop.setVisibility(View.VISIBLE);
                ll_multi_screen.setVisibility(View.VISIBLE);
            }
            LiveStreamCategoryIdDBModel all = new LiveStreamCategoryIdDBModel();
            LiveStreamCategoryIdDBModel fav = new LiveStreamCategoryIdDBModel();
            LiveStreamCategoryIdDBModel uncategoru_channel = new LiveStreamCategoryIdDBModel();
            LiveStreamCategoryIdDBModel recent = new LiveStreamCategoryIdDBModel();
            all.setLiveStreamCategoryID("0");
            all.setLiveStreamCategoryName(context.getResources().getString(R.string.all));
            all.setLiveStreamCounter(streamsCount);

            // "-1", "0", "-6" and "-2" are the ids the switch below maps to fixed positions.
            // Changing one here requires changing the matching case.
            fav.setLiveStreamCategoryID("-1");
            fav.setLiveStreamCategoryName(context.getResources().getString(R.string.favourites));
            // iFavCount must be set before initialize runs, because the counter is only read here.
            fav.setLiveStreamCounter(iFavCount);

            // For m3u the uncategorized row uses the id "" and its count is always taken with type
            // "live", even in radio mode. Other app types use "-2" with the matching type.
            if (currentAPPType.equals("m3u")) {
                countUncat = liveStreamDBHandler.getUncatCountM3UByType("live");
                // Only a positive count adds the row; zero or a negative value leaves the list
                // without it.
                if (countUncat != 0) {
                    if (countUncat > 0) {
                        uncategoru_channel.setLiveStreamCategoryID("");
                        uncategoru_channel.setLiveStreamCategoryName(context.getResources().getString(R.string.uncategories));
                        uncategoru_channel.setLiveStreamCounter(countUncat);
                        // The uncategorized row is appended before All, Favourites and Recently
                        // watched are inserted at the front, so it always ends up as the last
                        // entry. The default and "-2"/"" cases rely on that order. If the handler
                        // returned a null list, this call throws and initialize returns false.
                        allLiveCategories.add(allLiveCategories.size(), uncategoru_channel);
                    }
                }
            } else {
                if (from_radio.equals("true")) {
                    countUncat = liveStreamDBHandler.getUncatCount("-2","radio");
                    if (countUncat != 0) {
                        if (countUncat > 0) {
                            uncategoru_channel.setLiveStreamCategoryID("-2");
                            uncategoru_channel.setLiveStreamCategoryName(getResources().getString(R.string.uncategories));
                            uncategoru_channel.setLiveStreamCounter(countUncat);
                            allLiveCategories.add(allLiveCategories.size(), uncategoru_channel);
                        }
                    }
                } else {
                    countUncat = liveStreamDBHandler.getUncatCount("-2","live");
                    if (countUncat != 0) {
                        if (countUncat > 0) {
                            uncategoru_channel.setLiveStreamCategoryID("-2");
                            uncategoru_channel.setLiveStreamCategoryName(getResources().getString(R.string.uncategories));
                            uncategoru_channel.setLiveStreamCounter(countUncat);
                            allLiveCategories.add(allLiveCategories.size(), uncategoru_channel);
                        }
                    }
                }
            }

            recent.setLiveStreamCategoryID("-6");
            recent.setLiveStreamCategoryName(getResources().getString(R.string.recently_watched));

            // Here the list can only be null if no uncategorized row was appended above.
            if (allLiveCategories != null) {
                allLiveCategories.add(0, all);
                allLiveCategories.add(1, fav);
                // For stalker_api there is no Recently watched row, so the front holds only All
                // and Favourites.
                if (!SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api"))
                    allLiveCategories.add(2, recent);
                liveListDetailAvailable = allLiveCategories;
            }
            // Without a search, open the first real category after the fixed entries
            if (from_search.equals("false")) {
                ArrayList<LiveStreamCategoryIdDBModel> liveListDetailAvailable = allLiveCategories;
                // With fewer than four entries there is no category past the front rows, so
                // opening falls back to All ("0"). The chained assignment below keeps
                // opened_cat_id, firstplayedCatNumber and choosedCatFromLeftList equal to the
                // chosen id.
                if (liveListDetailAvailable != null && liveListDetailAvailable.size() >= 4) {
                      catID = allLiveCategories.get(3).getLiveStreamCategoryID();
                      catName = allLiveCategories.get(3).getLiveStreamCategoryName();
                    opened_cat_id = firstplayedCatNumber = choosedCatFromLeftList = catID;
                } else opened_cat_id = "0";
            }


            // When from_search is not "false", opened_cat_id and catID keep the values they had
            // before this call.
            switch (opened_cat_id) {
                case "0":
                    catID = "0";
                    catName = context.getResources().getString(R.string.all);
                    currentCategoryIndex = 0;
                    break;
                case "-1":
                    catID = "-1";
                    catName = context.getResources().getString(R.string.favourites);
                    currentCategoryIndex = 1;
                    break;
                case "-6":
                    catID = "-6";
                    catName = context.getResources().getString(R.string.recently_watched);
                    currentCategoryIndex = 2;
                    break;

                case "-2":
                case "":
                    if (currentAPPType.equals("m3u")){
                        catID = "";
                    }else {
                        catID = "-2";
                    }
                    catName = context.getResources().getString(R.string.uncategories);
                    if (allLiveCategories != null && allLiveCategories.size() > 0) {
                        currentCategoryIndex = (allLiveCategories.size()) - 1;
                    }
                    break;

                default:
                    // This matches on catID, which equals opened_cat_id on the non-search path. If
                    // no id matches, currentCategoryIndex keeps its previous value.
                    if (liveListDetailAvailable!=null) {
                        for (int i = 0; i < liveListDetailAvailable.size(); i++) {
                            if (liveListDetailAvailable.get(i).getLiveStreamCategoryID().equals(catID)) {
                                currentCategoryIndex = i;
                                break;
                            }
                        }
                    }
                    break;
            }
            // The old instance is emptied before a new one replaces it, so any holder still
            // referencing the old instance sees it empty. The new list is a separate copy of the
            // entries, so later inserts into allLiveCategories do not change it.
            if (liveListDetail != null) {
                liveListDetail.clear();
            }
            liveListDetail = new ArrayList<>();

            if (liveListDetailAvailable != null && liveListDetailAvailable.size() > 0) {
                liveListDetail.addAll(liveListDetailAvailable);
            }
            // The singleton receives the rebuilt list on every successful call.
            VodAllCategoriesSingleton.getInstance().setLiveCategoriesList(liveListDetail);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Looks up the name for catID, ignoring case, and stores it in the catName field as a side
     * effect. Entries with a null or empty id are skipped, so the m3u uncategorized id "" never
     * matches. With several matches the last one wins. With no match, the previous field value is
     * returned.
     */
    public String catName(String catID) {
          if (liveListDetailAvailable!=null && liveListDetailAvailable.size()>0) {
             for (LiveStreamCategoryIdDBModel temp : liveListDetailAvailable) {
                 if (temp.getLiveStreamCategoryID() != null && !temp.getLiveStreamCategoryID().isEmpty()) {
                     if (temp.getLiveStreamCategoryID().equalsIgnoreCase(catID)) {
                         catName = temp.getLiveStreamCategoryName();
                     }
                 }
             }
         }
        return catName;
    }

    /**
     * Returns true when reading storage may proceed now. When it returns false, a request is
     * already in flight, and the answer arrives in onRequestPermissionsResult with request code
     * 101.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            // From API 33 on, READ_EXTERNAL_STORAGE is no longer granted to apps, so no check is
            // made and access is reported as allowed.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return true;
            } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v("TAG", "Permission is granted");
                return true;
            } else {

                Log.v("TAG", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("TAG", "Permission is granted");
            return true;
        }
    }

    /**
     * Safe to call before the adapter exists; it then does nothing.
     */
    public void notifyLeftSideAdapter(){
        if (leftSideCategoriesAdapter != null) {
            leftSideCategoriesAdapter.notifyDataSetChanged();
        }
    }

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
                    modelToAdd.setCmd(liveListDetailAvailableChannelsLeftSideChannels.get(i).getCmd());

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
            // The list that autoplay plays from is the one zapping walks.
            liveListDetailAvailablePlayedChannelList.clear();
            liveListDetailAvailablePlayedChannelList.addAll(xmlChannelArrayList);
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
                 channelKeysEnabled = false;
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
                                                    currentProgramStreamID = Utils.parseIntMinusOne(liveListDetailAvailableChannelsLeftSideChannels.get(position).getStreamId());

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
                                                currentProgramStreamID = Utils.parseIntMinusOne(chaneelList.get(position).getStreamId());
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
                                                    // PlayExternalPlayerActivity. m3u uses the stored row
                                                    // URL. Every other type builds a live URL from the
                                                    // numeric stream id and allowedFormat.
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
                                                                    // m3u passes the stored row URL to the external player.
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

    /**
     * Sends the server the full favourites list minus channelID, tagged "removed"; a null list
     * sends nothing.
     */
    private void removeFromFavStalker(int channelID, String channelName) {

        try {
            stalkerFavIds = StalkerLiveFavIdsSingleton.getInstance().getFavIdsList();
            if (stalkerFavIds != null) {
                // The cast selects remove(Object), so the first matching id is removed rather than
                // the element at index channelID.
                stalkerFavIds.remove((Integer) channelID);
                StringBuilder favIdsAsString = new StringBuilder();
                for (int i = 0; i < stalkerFavIds.size(); i++) {
                    favIdsAsString.append(stalkerFavIds.get(i)).append(",");
                }
                // The id is put back locally; only the server request omits it
                stalkerFavIds.add((Integer) channelID);
                String removeIdEnd;
                // Strips the trailing comma, e.g. [3, 7] leaves "3,7," and sends "3,7"; if no ids
                // remain, an empty string is sent.
                if (favIdsAsString.toString().contains(",")) {
                    removeIdEnd = favIdsAsString.substring(0, favIdsAsString.lastIndexOf(","));
                } else {
                    removeIdEnd = favIdsAsString.toString();
                }
                recentlyAddedStreamIDInFav = channelID;
                String token = SharepreferenceDBHandler.getStalkerToken(context);
                String macAddressStalker = SharepreferenceDBHandler.getLoggedInMacAddress(context);
                loginPresenterStalker.stalkerAddLiveFav(macAddressStalker, token, null, removeIdEnd, "removed", channelName);

            } else {
                // No request is sent on this path, so the progress dialog is closed here.
                Utils.hideProgressDialog();
            }

        } catch (Exception e) {
            Utils.hideProgressDialog();
        }

    }

    /**
     * Sends the full favourites list with channelID appended, e.g. [3, 7] and 9 give "3,7,9"; an
     * existing id is not checked for.
     */
    private void addToFavStalker(int channelID, String channelName) {

        try {

            StringBuilder favIdsAsString = new StringBuilder();
            stalkerFavIds = StalkerLiveFavIdsSingleton.getInstance().getFavIdsList();

            if (stalkerFavIds != null && stalkerFavIds.size() > 0) {
                for (int i = 0; i < stalkerFavIds.size(); i++) {
                    favIdsAsString.append(stalkerFavIds.get(i)).append(",");
                }
                favIdsAsString.append(channelID);
            } else {
                favIdsAsString.append(channelID);

            }
            recentlyAddedStreamIDInFav = channelID;
            String token = SharepreferenceDBHandler.getStalkerToken(context);
            String macAddressStalker = SharepreferenceDBHandler.getLoggedInMacAddress(context);
            loginPresenterStalker.stalkerAddLiveFav(macAddressStalker, token, null, favIdsAsString.toString(), "added", channelName);

        } catch (Exception e) {
            // Any failure skips the request, so only the dialog is closed.
            Utils.hideProgressDialog();
        }
    }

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
                        currentProgramStreamID = Utils.parseIntMinusOne(liveFilteredList.get(catListItemPosition).getStreamId());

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
                                currentProgramStreamID = Utils.parseIntMinusOne(liveListDetailAvailableChannelsLeftSideChannels.get(catListItemPosition).getStreamId());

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
                        currentProgramStreamID = Utils.parseIntMinusOne(items.get(opened_vlc_id).getStreamId());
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
                        currentProgramStreamID = Utils.parseIntMinusOne(liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getStreamId());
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

    /**
     * Calls doWork about once per second until its thread is interrupted. Any other exception is
     * swallowed, and the loop carries on with the next tick.
     */
    class CountDownRunner implements Runnable {
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    doWork();
                    Thread.sleep(1000); // Pause of 1 Second
                } catch (InterruptedException e) {
                    // Thread.sleep clears the interrupt flag when it throws, so it is set again
                    // here. Otherwise the loop check would see no interrupt and keep running.
                    Thread.currentThread().interrupt();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * A null list is ignored, and a non-empty list only hides the empty message here. An empty
     * list triggers one reload of the current category from the database. If the reload also finds
     * nothing, the empty message is shown and takes focus.
     */
    public void setChannelListAdapter(ArrayList<LiveStreamsDBModel> allStreams) {
        if (allStreams != null) {

            try {
                no_channel = false;
                tvNoRecordFound.setVisibility(View.GONE);
                if (allStreams.size() == 0) {
                    if (!retrySetAdapter) {
                        // The flag is set before reloading, so if the recursive call below gets
                        // another empty list it shows the empty message instead of reloading
                        // again.
                        retrySetAdapter = true;
                        //Try to load data again
                        if (liveListDetailAvailableChannels != null && liveListDetailUnlckedChannels != null) {
                            liveListDetailAvailableChannels.clear();
                            liveListDetailUnlckedChannels.clear();
                        }
                        if (from_radio.equals("true")) {
                            liveListDetailAvailableChannels = liveStreamDBHandler.getAllLiveStreasWithCategoryId(catID, "radio_streams");
                        } else {
                            liveListDetailAvailableChannels = liveStreamDBHandler.getAllLiveStreasWithCategoryId(catID, "live");
                        }
                        if (liveListDetailAvailableChannels != null && liveListDetailAvailableChannels.size() > 0) {
                            setChannelListAdapter(liveListDetailAvailableChannels);
                        } else {
                            if (tvNoRecordFound != null) {
                                no_channel = true;
                                tvNoRecordFound.setFocusable(true);
                                tvNoRecordFound.requestFocus();
                                tvNoRecordFound.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (tvNoRecordFound != null) {
                            no_channel = true;
                            tvNoRecordFound.setFocusable(true);
                            tvNoRecordFound.requestFocus();
                            tvNoRecordFound.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Returns the whole days from date1 to date2, both parsed with sdf. TimeUnit.convert truncates
     * toward zero, so times 47 hours apart give 1, and 47 hours backwards gives -1. A parse
     * failure also returns 0, the same result as two times within one day.
     */
    public static long df(SimpleDateFormat sdf, String date1, String date2) {
        try {
            Date d1 = sdf.parse(date1);
            Date d2 = sdf.parse(date2);

            long diff = d2.getTime() - d1.getTime();
            return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void notifyLeftSideCategoriesAdapter(int position) {
        try {
            if (leftSideCategoriesAdapter != null) {
                leftSideCategoriesAdapter.notifyItemChanged(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void addToFavourite(String catID, int stream_id, String stream_type, String category_id, String stream_icon, int epg_channel_id, String EPGChannelID) {
        addToFavouriteAsync addToFavouriteAsync = new addToFavouriteAsync(catID, stream_id, stream_type, category_id, stream_icon, epg_channel_id, EPGChannelID);
        // Favourite tasks run on the shared thread pool, so several adds and removes can run at
        // the same time and finish in any order.
        addToFavouriteAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void addToFavouriteM3U(String catID, String channel_name, String channel_url, int epg_channel_id) {
        addToFavouriteM3UAsync addToFavouriteAsync = new addToFavouriteM3UAsync(catID, channel_name, channel_url, epg_channel_id);
        addToFavouriteAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void removeFromFavourite(String catID, int stream_id, String category_id, String epg_channel_id, int position, String EPGChannelID) {
        removeFromFavouriteAsync removeFromFavouriteAsync = new removeFromFavouriteAsync(catID, stream_id, category_id, epg_channel_id, position);
        removeFromFavouriteAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void removeFromFavouriteM3U(String catID, String category_id, int epg_channel_id) {
        removeFromFavouriteM3UAsync removeFromFavouriteAsync = new removeFromFavouriteM3UAsync(catID, epg_channel_id);
        removeFromFavouriteAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Adds the ids of categories whose password status is "1" to listPassword, which must already
     * exist. The list is not cleared first, so repeated calls add duplicate ids; these only repeat
     * the membership checks.
     */
    private ArrayList<String> getPasswordSetCategories() {
        categoryWithPasword = liveStreamDBHandler.getAllPasswordStatus(SharepreferenceDBHandler.getUserID(context));
        if (categoryWithPasword != null) {
            for (PasswordStatusDBModel pass : categoryWithPasword) {
                if (pass.getPasswordStatus().equals("1")) {
                    listPassword.add(pass.getPasswordStatusCategoryId());
                }
            }
        }

        return listPassword;
    }

    /**
     * Keeps categories whose id is not in names, appending to liveListDetailUnlcked without
     * clearing it. A null names list adds nothing. Returns null when allCategories is null or an
     * exception is thrown.
     */
    private ArrayList<LiveStreamCategoryIdDBModel> getUnlockedCategories(ArrayList<LiveStreamCategoryIdDBModel> allCategories, ArrayList<String> names) {
        if (allCategories != null) {
            try {
                boolean unlocked = true;
                for (LiveStreamCategoryIdDBModel category : allCategories) {
                    unlocked = true;
                    if (names != null) {
                        for (String name : names) {

                            if (category.getLiveStreamCategoryID().equals(name)) {
                                unlocked = false;
                                break;
                            }
                        }


                        if (unlocked) {
                            if (liveListDetailUnlcked != null) {
                                liveListDetailUnlcked.add(category);
                            }
                        }
                    }
                }


                return liveListDetailUnlcked;
            } catch (Exception e) {

            }
        }
        return null;
    }

    /**
     * Keeps channels whose category id is not in names, appending to liveListDetailUnlckedChannels
     * without clearing it, so callers must clear it between uses. On error, the entries added so
     * far are returned.
     */
    private ArrayList<LiveStreamsDBModel> getUnlockedChannels(ArrayList<LiveStreamsDBModel> allChannels, ArrayList<String> names) {
        try {
            boolean unlocked = true;
            for (LiveStreamsDBModel movies : allChannels) {
                unlocked = true;
                for (String name : names) {
                    if (movies.getCategoryId().equals(name)) {
                        unlocked = false;
                        break;
                    }
                }
                if (unlocked) {
                    liveListDetailUnlckedChannels.add(movies);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return liveListDetailUnlckedChannels;
    }

    /**
     * Returns true as soon as any channel belongs to one of the listed categories. Returns false
     * otherwise, and also on error.
     */
    private boolean getUnlockedChannelsBoolean(ArrayList<LiveStreamsDBModel> allChannels, ArrayList<String> names) {
        try {
            for (LiveStreamsDBModel movies : allChannels) {
                for (String name : names) {
                    if (movies.getCategoryId().equals(name)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Replaces allStreams_with_cat with the favourite channels of the current source type. The m3u
     * branch and the default branch leave out favourites in password-locked categories. Errors are
     * only logged.
     */
    public void getFavourites() {
        try {
            if (currentAPPType.equals("m3u")) {
                if (liveStreamDBHandler != null) {
                    ArrayList<FavouriteM3UModel> allFavourite = liveStreamDBHandler.getFavouriteM3U("live");

                    ArrayList<LiveStreamsDBModel> listChannelsFinal = new ArrayList<>();

                    if (listPassword != null && listPassword.size() > 0 && allFavourite != null && allFavourite.size() > 0) {
                        allFavourite = getfavUnlovkedM3U(allFavourite, listPassword);
                    }
                    if (allFavourite != null && allFavourite.size() > 0) {
                        for (FavouriteM3UModel favourite : allFavourite) {

                            ArrayList<LiveStreamsDBModel> content = liveStreamDBHandler.getM3UFavouriteRow(favourite.getCategoryID(), favourite.getUrl(), favourite.getTimestamp());
                            if (content != null && content.size() > 0) {
                                listChannelsFinal.add(content.get(0));
                            }
                        }
                        allStreams_with_cat = listChannelsFinal;
                    }
                }
            } else {
                if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                    List<Integer> favList = StalkerLiveFavIdsSingleton.getInstance().getFavIdsList();
                    String favIds = "";
                    if (favList != null && favList.size() > 0) {
                        // Builds a quoted, comma-separated id list: ids 5 and 12 give "'5','12'".
                        // With no favourites, favIds stays "".
                        StringBuilder sb = new StringBuilder();
                        for (Integer id : favList) {
                            if (sb.length() > 0) {
                                sb.append(',');
                            }
                            sb.append("'");
                            sb.append(id);
                            sb.append("'");
                        }
                        favIds = sb.toString();
                    }
                    // clear() empties the old list object in place before the field is pointed at
                    // the new result. Any other holder of that same reference also sees it
                    // emptied.
                    allStreams_with_cat.clear();
                    allStreams_with_cat = liveStreamDBHandler.getLiveFavStalker(favIds);
                } else {
                    ArrayList<FavouriteDBModel> allFavourite = new ArrayList<>();
                    if (database != null) {
                        if (from_radio.equals("true")) {
                            allFavourite = database.getAllFavourites("radio_streams", SharepreferenceDBHandler.getUserID(context));
                        } else {
                            allFavourite = database.getAllFavourites("live", SharepreferenceDBHandler.getUserID(context));
                        }

                        ArrayList<LiveStreamsDBModel> listChannelsFinal = new ArrayList<>();

                        if (listPassword != null && listPassword.size() > 0 && allFavourite != null && allFavourite.size() > 0) {
                            allFavourite = getfavUnlovked(allFavourite, listPassword);
                        }
                        if (allFavourite != null && allFavourite.size() > 0) {
                            for (FavouriteDBModel favourite : allFavourite) {
                                // This local handler shadows the field inside the loop body.
                                LiveStreamDBHandler liveStreamDBHandler = new LiveStreamDBHandler(context);
                                if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                                    LiveStreamsDBModel content = liveStreamDBHandler.getLiveStreamFavouriteRow(favourite.getCategoryID(), favourite.getStreamIDOneStream(), favourite.getTimestamp(), liveOrRadioType);

                                    if (content != null) {
                                        listChannelsFinal.add(content);
                                    }
                                } else {
                                    LiveStreamsDBModel content = liveStreamDBHandler.getLiveStreamFavouriteRow(favourite.getCategoryID(), String.valueOf(favourite.getStreamID()),
                                            favourite.getTimestamp(), liveOrRadioType);

                                    if (content != null) {
                                        listChannelsFinal.add(content);
                                    }
                                }
                            }
                            // The field is replaced only when at least one favourite row was
                            // found; otherwise the previous list stays. The m3u branch above
                            // replaces it whenever any favourites exist, even if no row matched.
                            if (listChannelsFinal.size() != 0) {
                                allStreams_with_cat = listChannelsFinal;
                            }
                        }
                    }

                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a new list on each call. Favourites with a null category id are always kept.
     */
    private ArrayList<FavouriteDBModel> getfavUnlovked(ArrayList<FavouriteDBModel> favourites, ArrayList<String> names) {
        favliveListDetailUnlckedDetail = new ArrayList<>();
        boolean unlocked = true;
        for (FavouriteDBModel favourite : favourites) {
            unlocked = true;
            for (String name : names) {
                if (favourite.getCategoryID() != null && favourite.getCategoryID().equals(name)) {
                    unlocked = false;
                    break;
                }
            }
            if (unlocked) {
                favliveListDetailUnlckedDetail.add(favourite);
            }
        }

        return favliveListDetailUnlckedDetail;
    }

    /**
     * Applies the same filter to M3U favourites. Returns null for null favourites or on error, and
     * an empty list when names is null.
     */
    private ArrayList<FavouriteM3UModel> getfavUnlovkedM3U(ArrayList<FavouriteM3UModel> favourites, ArrayList<String> names) {
        favliveListDetailUnlckedDetailM3U = new ArrayList<>();
        if (favourites != null) {
            try {
                boolean unlocked = true;
                for (FavouriteM3UModel favourite : favourites) {
                    unlocked = true;
                    if (names != null) {
                        for (String name : names) {
                            if (favourite.getCategoryID().equals(name)) {
                                unlocked = false;
                                break;
                            }
                        }
                        if (unlocked) {
                            favliveListDetailUnlckedDetailM3U.add(favourite);
                        }
                    }
                }
                return favliveListDetailUnlckedDetailM3U;
            } catch (Exception e) {

            }
        }
        return null;
    }

    public void updateEPG(String channelEpgId, String streamIcon, LiveStreamDBHandler liveStreamDBHandler, Context context, ProgressBar progressBar, TextView currentProgram, TextView currentProgramTime,
                          TextView nextProgram, TextView nextProgramTime, ImageView channelLogo, LinearLayout ll_epg1_box, LinearLayout ll_epg2_box, LinearLayout ll_epg3_box,
                          LinearLayout ll_epg4_box, LinearLayout ll_no_guide, LinearLayout ll_epg_loader,
                          TextView tv_epg1_date, TextView tv_epg2_date, TextView tv_epg3_date, TextView tv_epg4_date,
                          TextView tv_epg1_program, TextView tv_epg2_program, TextView tv_epg3_program, TextView tv_epg4_program) {
        // The views are stored in fields before the task starts, because hideEPGData and
        // loadingEPGData update them through these fields.
        this.liveStreamDBHandler = liveStreamDBHandler;
        this.context = context;

        this.progressBar = progressBar;
        this.currentProgram = currentProgram;
        this.currentProgramTime = currentProgramTime;
        this.nextProgram = nextProgram;
        this.nextProgramTime = nextProgramTime;
        this.channelLogo = channelLogo;

        this.ll_epg1_box = ll_epg1_box;
        this.ll_epg2_box = ll_epg2_box;
        this.ll_epg3_box = ll_epg3_box;
        this.ll_epg4_box = ll_epg4_box;
        this.ll_no_guide = ll_no_guide;
        this.ll_epg_loader = ll_epg_loader;
        this.tv_epg1_date = tv_epg1_date;
        this.tv_epg2_date = tv_epg2_date;
        this.tv_epg3_date = tv_epg3_date;
        this.tv_epg4_date = tv_epg4_date;
        this.tv_epg1_program = tv_epg1_program;
        this.tv_epg2_program = tv_epg2_program;
        this.tv_epg3_program = tv_epg3_program;
        this.tv_epg4_program = tv_epg4_program;

        loginPreferencesSharedPref_time_format = context.getSharedPreferences(
                "timeFormat", Context.MODE_PRIVATE);
        String inputPattern = loginPreferencesSharedPref_time_format.getString("timeFormat", AppConst.DefaultTimeFormat);
        // The pattern comes from the "timeFormat" preference, or AppConst.DefaultTimeFormat when
        // none is saved. Locale.US keeps program times parsed and formatted the same whatever the
        // device language.
        programTimeFormat = new SimpleDateFormat(inputPattern, Locale.US);

        updateChannelLogo(streamIcon);
        // execute() uses AsyncTask's serial executor, unlike the favourite tasks. The field keeps
        // only the latest task; an earlier one is not cancelled here.
        AsyncTaskUpdateEPG = new UpdateEPGAsyncTask(channelEpgId).execute();
    }

    /**
     * A null or empty icon, or any error, falls back to the placeholder.
     */
    public void updateChannelLogo(String streamIcon) {
        try {
            if (streamIcon != null && !streamIcon.equals("")) {
                if (channelLogo != null) {
                    // The logo is resized to 80x55, with the placeholder shown until it loads.
                    Picasso.with(context)
                            .load(streamIcon)
                            .resize(80, 55)
                            .placeholder(R.drawable.logo_placeholder_white)
                            .into(channelLogo);
                }
            } else {
                // getDrawable(int, Theme) needs API 21, so on older versions the previous image is
                // left as it is.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (channelLogo != null) {
                        channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_placeholder_white, null));
                    }
                }
            }
        } catch (Exception e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (channelLogo != null) {
                    channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_placeholder_white, null));
                }
            }
        }
    }

    /**
     * Resets progress and fills the guide labels with the "not found" texts. context must already
     * be set, as updateEPG does.
     */
    private void hideEPGData() {
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
        if (currentProgram != null) {
            currentProgram.setText(context.getResources().getString(R.string.now_program_found));
        }
        if (currentProgramTime != null) {
            currentProgramTime.setText("");
        }
        if (nextProgram != null) {
            nextProgram.setText(context.getResources().getString(R.string.next_program_found));
        }
        if (nextProgramTime != null) {
            nextProgramTime.setText("");
        }
    }

    /**
     * Same reset as hideEPGData, but with the loading texts.
     */
    private void loadingEPGData() {
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
        if (currentProgram != null) {
            currentProgram.setText(context.getResources().getString(R.string.now_loading));
        }
        if (currentProgramTime != null) {
            currentProgramTime.setText("");
        }
        if (nextProgram != null) {
            nextProgram.setText(context.getResources().getString(R.string.next_loading));
        }
        if (nextProgramTime != null) {
            nextProgramTime.setText("");
        }
    }

    /**
     * Linear search by channel number. Returns 0 when nothing matches or on error, which looks the
     * same as a match at the first position.
     */
    public int getIndexOfStreams(ArrayList<LiveStreamsDBModel> allStreams, int num) {
        int index = 0;
        try {
            for (int i = 0; i < allStreams.size(); i++) {
                if (Utils.parseIntZero(allStreams.get(i).getNum()) == num) {
                    index = i;
                    break;
                }
            }
        } catch (Exception e) {

        }
        return index;
    }

    public String getSelectedPlayer() {
        loginPreferencesSharedPref = context.getSharedPreferences(
                "selectedPlayer", Context.MODE_PRIVATE);
        // Returns "" when no player has been saved. The call also replaces the
        // loginPreferencesSharedPref field.
        String selectedPlayer = loginPreferencesSharedPref.getString("selectedPlayer", "");
        return selectedPlayer;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new counter thread starts only when none is alive, so repeated resumes do not stack
        // threads.
        if (myThread == null || !myThread.isAlive()) {
            Runnable r = new CountDownRunner();
            myThread = new Thread(r);
            myThread.start();
        }
        Utils.appResume(context);
        // The flag is consumed once, so the small-screen layout is restored only on the first
        // resume after an external player was chosen.
        if (externalPlayerSelected) {
            externalPlayerSelected = false;
            smallScreenVideoLayoutForTv();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            checkIfAsyncTaskRunning();
            release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This block has its own try, so a failure while releasing still lets the maintenance
        // thread be interrupted.
        try {
            if (myThreadMaintance != null && myThreadMaintance.isAlive()) {
                myThreadMaintance.interrupt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        try {
            if (this.mVideoView != null) {
                // With background play on, the player keeps running and only moves to the
                // background; otherwise playback stops and the player is released.
                if (!this.mVideoView.isBackgroundPlayEnabled()) {
                    this.mVideoView.stopPlayback();
                    this.mVideoView.release(true);
                    this.mVideoView.stopBackgroundPlay();
                } else {
                    this.mVideoView.enterBackground();
                }
                // Runs in both branches, but only when a video view exists.
                IjkMediaPlayer.native_profileEnd();
            }
        }catch (Exception e){}
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Called on every stop, so each time the activity leaves view the player is either
            // released or sent to the background.
            release();
        }catch (Exception e){}

    }

    @Override
    protected void onPause() {
        super.onPause();

        try {
            if (this.myThread != null) {
                if (this.myThread.isAlive()) {
                    this.myThread.interrupt();
                }
            }
        }catch (Exception e){}
        try {
            if(adapterSynced==false) {
                if (this.handlerChannelsAdapterSet != null) {
                    // Passing null removes every pending callback and message on this handler.
                    this.handlerChannelsAdapterSet.removeCallbacksAndMessages(null);
                }
            }
        }catch (Exception e){}

    }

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
                                                // first, then "m3u8".
                                                if (allowedFormat != null && !allowedFormat.isEmpty() && allowedFormat.equals(".ts")) {
                                                    Iterator<String> keys = jObject.keys();
                                                    while (keys.hasNext()) {
                                                        if (keys.next().equals("ts")) {
                                                            tsOrM3u8 = "ts";
                                                            break;
                                                        }
                                                    }
                                                    if (tsOrM3u8.equals("")) {
                                                        keys = jObject.keys();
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
                                                        keys = jObject.keys();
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

    /**
     * Builds the overlay EPG for a Stalker channel from the first four entries of data.getJs().
     * Key "0" holds the now and next lines, either 0 or 6 items. Key "1" holds up to four events,
     * each as time range, title and description, at positions 0 to 11. Key "2" holds a single
     * "installed" or "not_installed", and key "3" the elapsed percentage. With a null
     * liveStreamDBHandler, all four lists come back empty.
     */
    private HashMap<String, ArrayList<String>> showEPGAsyncStalker(StalkerShortEPGCallback data) {

        ArrayList<String> epgDetails = new ArrayList<>();
        ArrayList<String> epgDetails_leftmenu = new ArrayList<>();
        ArrayList<String> epgDetails_ExtraForNormal = new ArrayList<>();
        ArrayList<String> epgDetails_1 = new ArrayList<>();
        HashMap<String, ArrayList<String>> detailsMap = new HashMap<>();

        // Exactly one of "installed" or "not_installed" ends up in epgDetails_ExtraForNormal.
        boolean NoEPGSourceIsActive = false;

        if (liveStreamDBHandler != null) {
            /*No EPG data received means no EPG is installed*/
            if (data == null || data.getJs() == null || data.getJs().size() <= 0) {
                //no epg(Values follow such pre-decided positions)
                epgDetails_ExtraForNormal.add(0, "not_installed");
                NoEPGSourceIsActive = true;
            }

            if (!NoEPGSourceIsActive) {
                epgDetails_ExtraForNormal.add(0, "installed");
            }

            if (data != null && data.getJs() != null && data.getJs().size() > 0) {
                Long epgEventStartTimeLong, epgEventStopTimeLong, epgEventStartTimeLongIN_MILIS, epgEventStopTimeLongIN_MILIS;
                String epgEventTitle, epgEventDescription;
                String epgTitle;
                int percentage = 0;

                //current epg(Values follow such pre-decided positions)
                epgEventStartTimeLong = (long) ((StalkerShortEPGPojo) data.getJs().get(0)).getStartTimestamp();
                epgEventStopTimeLong = (long) ((StalkerShortEPGPojo) data.getJs().get(0)).getStopTimestamp();
                // Stalker timestamps are in seconds, so a start of 3600 becomes 3600000 ms before
                // formatting.
                epgEventStartTimeLongIN_MILIS = epgEventStartTimeLong * 1000;
                epgEventStopTimeLongIN_MILIS = epgEventStopTimeLong * 1000;

                epgEventTitle = ((StalkerShortEPGPojo) data.getJs().get(0)).getName();
                epgEventDescription = ((StalkerShortEPGPojo) data.getJs().get(0)).getDescr();

                percentage = Utils.getPercentageLeft(epgEventStartTimeLongIN_MILIS, epgEventStopTimeLongIN_MILIS, context);

                if (percentage != 0) {
                    // The helper's value is flipped: 30 becomes 70, and the flipped value is what
                    // goes to the left menu. A raw 0 or 100 leaves no now and next lines.
                    percentage = 100 - percentage;
                    if (percentage != 0 && epgEventTitle != null && !epgEventTitle.equals("")) {
                        epgDetails_leftmenu.add(0, String.valueOf(percentage));
                        epgDetails.add(0, context.getResources().getString(R.string.now) + " " + epgEventTitle);
                        epgDetails.add(1, programTimeFormat.format(epgEventStartTimeLongIN_MILIS) + " - " + programTimeFormat.format(epgEventStopTimeLongIN_MILIS));
                        epgDetails.add(2, epgEventDescription);
                    }
                }

                // Filled whatever the percentage, so the event list is there even when no now line
                // was added.
                epgDetails_1.add(0, programTimeFormat.format(epgEventStartTimeLongIN_MILIS) + " - " + programTimeFormat.format(epgEventStopTimeLongIN_MILIS));
                epgDetails_1.add(1, epgEventTitle);
                epgDetails_1.add(2, epgEventDescription);

                //next epg(Values follow such pre-decided positions)
                if (1 < data.getJs().size()) {
                    epgEventStartTimeLong = (long) ((StalkerShortEPGPojo) data.getJs().get(1)).getStartTimestamp();
                    epgEventStopTimeLong = (long) ((StalkerShortEPGPojo) data.getJs().get(1)).getStopTimestamp();

                    epgTitle = ((StalkerShortEPGPojo) data.getJs().get(1)).getName();
                    epgEventDescription = ((StalkerShortEPGPojo) data.getJs().get(1)).getDescr();

                    epgEventStartTimeLongIN_MILIS = epgEventStartTimeLong * 1000;
                    epgEventStopTimeLongIN_MILIS = epgEventStopTimeLong * 1000;

                    // The test reads the current event's title, not epgTitle, so slots 3 to 5 are
                    // filled exactly when slots 0 to 2 were above. ArrayList.add at index 3 on an
                    // empty list would throw IndexOutOfBoundsException.
                    if (percentage != 0 && !(100 - percentage == 0) && epgEventTitle != null && !epgEventTitle.equals("")) {
                        epgDetails.add(3, context.getResources().getString(R.string.next) + " " + epgTitle);
                        epgDetails.add(4, programTimeFormat.format(epgEventStartTimeLongIN_MILIS) + " - " + programTimeFormat.format(epgEventStopTimeLongIN_MILIS));
                        epgDetails.add(5, epgEventDescription);
                    }
                    epgDetails_1.add(3, programTimeFormat.format(epgEventStartTimeLongIN_MILIS) + " - " + programTimeFormat.format(epgEventStopTimeLongIN_MILIS));
                    epgDetails_1.add(4, epgTitle);
                    epgDetails_1.add(5, epgEventDescription);
                }

                //following epg(Values follow such pre-decided positions)
                if (2 < data.getJs().size()) {
                    epgEventStartTimeLong = (long) ((StalkerShortEPGPojo) data.getJs().get(2)).getStartTimestamp();
                    epgEventStopTimeLong = (long) ((StalkerShortEPGPojo) data.getJs().get(2)).getStopTimestamp();

                    epgTitle = ((StalkerShortEPGPojo) data.getJs().get(2)).getName();
                    epgEventDescription = ((StalkerShortEPGPojo) data.getJs().get(2)).getDescr();

                    epgEventStartTimeLongIN_MILIS = epgEventStartTimeLong * 1000;
                    epgEventStopTimeLongIN_MILIS = epgEventStopTimeLong * 1000;

                    // A positional add needs the list to hold 6 items already. A size above 2
                    // implies the block for index 1 ran, so it does.
                    epgDetails_1.add(6, programTimeFormat.format(epgEventStartTimeLongIN_MILIS) + " - " + programTimeFormat.format(epgEventStopTimeLongIN_MILIS));
                    epgDetails_1.add(7, epgTitle);
                    epgDetails_1.add(8, epgEventDescription);
                }

                //following epg(Values follow such pre-decided positions)
                if (3 < data.getJs().size()) {
                    epgEventStartTimeLong = (long) ((StalkerShortEPGPojo) data.getJs().get(3)).getStartTimestamp();
                    epgEventStopTimeLong = (long) ((StalkerShortEPGPojo) data.getJs().get(3)).getStopTimestamp();

                    epgTitle = ((StalkerShortEPGPojo) data.getJs().get(3)).getName();
                    epgEventDescription = ((StalkerShortEPGPojo) data.getJs().get(3)).getDescr();

                    epgEventStartTimeLongIN_MILIS = epgEventStartTimeLong * 1000;
                    epgEventStopTimeLongIN_MILIS = epgEventStopTimeLong * 1000;

                    epgDetails_1.add(9, programTimeFormat.format(epgEventStartTimeLongIN_MILIS) + " - " + programTimeFormat.format(epgEventStopTimeLongIN_MILIS));
                    epgDetails_1.add(10, epgTitle);
                    epgDetails_1.add(11, epgEventDescription);
                }
            }
        }

        detailsMap.put("0", epgDetails);
        detailsMap.put("1", epgDetails_1);
        detailsMap.put("2", epgDetails_ExtraForNormal);
        detailsMap.put("3", epgDetails_leftmenu);

        return detailsMap;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Every action other than ACTION_DOWN, including ACTION_MULTIPLE, is sent to onKeyUp.
        boolean down = (event.getAction() == KeyEvent.ACTION_DOWN);

        switch (keyCode) {
            // This case has no break, so if the key handler throws, control falls into default and
            // the event goes to super.dispatchKeyEvent.
            case KeyEvent.KEYCODE_MENU: {
                try {
                    return down ? onKeyDown(keyCode, event) : onKeyUp(keyCode, event);
                } catch (Exception ex) {
                }
            }
            default: {
                return super.dispatchKeyEvent(event);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int keyaction = event.getAction();
        int repeatCount = event.getRepeatCount();

        if (fullScreen) {
            // Up and down change channel only in full screen with the footer, settings, episodes
            // and feedback panels all hidden. Otherwise they fall through to the switch below and
            // on to super.onKeyDown.
            if (ll_bottom_footer_icons.getVisibility() == View.GONE
                    && rl_settings_box.getVisibility() == View.GONE
                    && rl_episodes_box_player.getVisibility() == View.GONE
                    && rl_client_feedback.getVisibility() == View.GONE) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // The key is consumed even when channel keys are off. channelKeysEnabled is a
                    // Boolean unboxed here, so it must be assigned before keys arrive.
                    if (channelKeysEnabled)
                        findViewById(R.id.ll_previous_channel).performClick();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    if (channelKeysEnabled)
                        findViewById(R.id.ll_next_channel).performClick();
                    return true;
                }
            }
        }

        switch (keyCode) {
            // Channel keys are consumed in every mode but switch channels only in full screen.
            case KeyEvent.KEYCODE_CHANNEL_UP:
                if (fullScreen) {
                    if (channelKeysEnabled)
                        findViewById(R.id.ll_next_channel).performClick();
                }
                return true;

            case KeyEvent.KEYCODE_CHANNEL_DOWN:
                if (fullScreen) {
                    if (channelKeysEnabled)
                        findViewById(R.id.ll_previous_channel).performClick();

                }
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void toggleHeaderAndFooter() {
        // Stopped first so only the timer started below can hide the header again.
        stopHeaderFooterRunnable();
        if (ll_player_header_footer.getVisibility() == View.VISIBLE) {
            hideHeaderFooter();
        } else {
            showHeaderFooter();
            // Runs only on the show branch; hiding starts no timer.
            autoHideAfterFewSeconds(5000);
        }
    }

    /**
     * Same four-key map as showEPGAsyncStalker, built from the local EPG database for channelId.
     * The first event that Utils.isEventVisible accepts becomes the current one. The entries after
     * it in list order become next and following, so the order of the list decides what is shown.
     * If no event is visible, keys "0", "1" and "3" stay empty.
     */
    private HashMap<String, ArrayList<String>> showEPGAsync(String channelId) {
        ArrayList<String> epgDetails = new ArrayList<>();
        ArrayList<String> epgDetails_sub_1 = new ArrayList<>();
        ArrayList<String> epgDetails_ExtraForNormal = new ArrayList<>();
        ArrayList<String> epgDetails_leftmenu = new ArrayList<>();
        HashMap<String, ArrayList<String>> detailsMap = new HashMap<>();

        boolean NoEPGSourceIsActive = false;

        if (liveStreamDBHandler != null) {
            ArrayList<EPGSourcesModel> activeEpg_s = liveStreamDBHandler.getActiveEPGSource();
            if (activeEpg_s != null && activeEpg_s.size() > 0) {
                // Only the first active source is checked for its import status.
                String activeEpgId = String.valueOf(activeEpg_s.get(0).getIdAuto());

                // an import status of "3" means the EPG is not installed
                ImportStatusModel statusModel = liveStreamDBHandler.getdateDBStatus("epg", activeEpgId);
                if (statusModel != null && statusModel.getStatus() != null && statusModel.getStatus().equals("3")) {
                    NoEPGSourceIsActive = true;
                    epgDetails_ExtraForNormal.add(0, "not_installed");
                }
            }

            if (!NoEPGSourceIsActive) {
                epgDetails_ExtraForNormal.add(0, "installed");
            }

            if (channelId != null && !channelId.equals("") && liveStreamDBHandler != null) {
                ArrayList<XMLTVProgrammePojo> epg = liveStreamDBHandler.getEPG(channelId);
                if (epg != null) {
                    String epgTitle, epgDescription, epgStart, epgStop;
                    int percentage = 0;
                    for (int i = 0; i < epg.size(); i++) {

                        // Checked for each entry so a cancelled update stops scanning; the map is
                        // still returned with whatever was collected.
                        if (AsyncTaskUpdateEPG!=null && AsyncTaskUpdateEPG.isCancelled()) {
                            break;
                        }

                        epgStart = epg.get(i).getStart();
                        epgStop = epg.get(i).getStop();
                        epgTitle = epg.get(i).getTitle();
                        epgDescription = epg.get(i).getDesc();

                        // Unlike the Stalker path, no seconds-to-milliseconds scaling is applied;
                        // the converter's result goes to programTimeFormat as it is.
                        Long epgEventStartTimeLong = Utils.epgTimeConverter(epgStart, context);
                        Long epgEventStopTimeLong = Utils.epgTimeConverter(epgStop, context);

                        if (Utils.isEventVisible(epgEventStartTimeLong, epgEventStopTimeLong, context)) {

                            percentage = Utils.getPercentageLeft(epgEventStartTimeLong, epgEventStopTimeLong, context);

                            if (percentage != 0) {
                                percentage = 100 - percentage;
                                if (percentage != 0 && epgTitle != null && !epgTitle.equals("")) {
                                    epgDetails_leftmenu.add(0, String.valueOf(percentage));
                                    epgDetails.add(0, context.getResources().getString(R.string.now) + " " + epgTitle);
                                    epgDetails.add(1, programTimeFormat.format(epgEventStartTimeLong) + " - " + programTimeFormat.format(epgEventStopTimeLong));
                                    epgDetails.add(2, epgDescription);
                                }
                            }

                            epgDetails_sub_1.add(0, programTimeFormat.format(epgEventStartTimeLong) + " - " + programTimeFormat.format(epgEventStopTimeLong));
                            epgDetails_sub_1.add(1, epgTitle);
                            epgDetails_sub_1.add(2, epgDescription);

                            if ((i + 1) < epg.size()) {
                                epgStart = epg.get(i + 1).getStart();
                                epgStop = epg.get(i + 1).getStop();
                                String nextTitle = epg.get(i + 1).getTitle();
                                epgDescription = epg.get(i + 1).getDesc();

                                epgEventStartTimeLong = Utils.epgTimeConverter(epgStart, context);
                                epgEventStopTimeLong = Utils.epgTimeConverter(epgStop, context);

                                // epgTitle still holds the current event here, because the next
                                // title went into nextTitle. This keeps slots 3 to 5 filled only
                                // when slots 0 to 2 were, since add at index 3 needs a list
                                // already holding 3 items.
                                if (percentage != 0 && !(100 - percentage == 0) && epgTitle != null && !epgTitle.equals("")) {
                                    epgDetails.add(3, context.getResources().getString(R.string.next) + " " + nextTitle);
                                    epgDetails.add(4, programTimeFormat.format(epgEventStartTimeLong) + " - " + programTimeFormat.format(epgEventStopTimeLong));
                                    epgDetails.add(5, epgDescription);
                                }

                                epgDetails_sub_1.add(3, programTimeFormat.format(epgEventStartTimeLong) + " - " + programTimeFormat.format(epgEventStopTimeLong));
                                epgDetails_sub_1.add(4, nextTitle);
                                epgDetails_sub_1.add(5, epgDescription);
                            }
                            if ((i + 2) < epg.size()) {
                                epgStart = epg.get(i + 2).getStart();
                                epgStop = epg.get(i + 2).getStop();
                                epgTitle = epg.get(i + 2).getTitle();
                                epgDescription = epg.get(i + 2).getDesc();

                                epgEventStartTimeLong = Utils.epgTimeConverter(epgStart, context);
                                epgEventStopTimeLong = Utils.epgTimeConverter(epgStop, context);

                                epgDetails_sub_1.add(6, programTimeFormat.format(epgEventStartTimeLong) + " - " + programTimeFormat.format(epgEventStopTimeLong));
                                epgDetails_sub_1.add(7, epgTitle);
                                epgDetails_sub_1.add(8, epgDescription);
                            }
                            if ((i + 3) < epg.size()) {
                                epgStart = epg.get(i + 3).getStart();
                                epgStop = epg.get(i + 3).getStop();
                                epgTitle = epg.get(i + 3).getTitle();
                                epgDescription = epg.get(i + 3).getDesc();

                                epgEventStartTimeLong = Utils.epgTimeConverter(epgStart, context);
                                epgEventStopTimeLong = Utils.epgTimeConverter(epgStop, context);

                                epgDetails_sub_1.add(9, programTimeFormat.format(epgEventStartTimeLong) + " - " + programTimeFormat.format(epgEventStopTimeLong));
                                epgDetails_sub_1.add(10, epgTitle);
                                epgDetails_sub_1.add(11, epgDescription);
                            }
                            // Only the first visible event is used; the entries after it are read
                            // by index above, not by the loop.
                            break;
                        }
                    }
                }
            }
        }
        detailsMap.put("0", epgDetails);
        detailsMap.put("1", epgDetails_sub_1);
        detailsMap.put("2", epgDetails_ExtraForNormal);
        detailsMap.put("3", epgDetails_leftmenu);
        return detailsMap;
    }

    /**
     * Dispatches clicks by view ID. Unknown IDs return without doing anything.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.ll_back_click:
            case R.id.iv_back:
                onBackPressed();
                onBackPressed();
                return;
            // Each report category shows the report panel with only its own child container
            // visible. It also records the title and subtitle text that will accompany the report.
            case R.id.another_parent_txt_container:
                reportTitle = anotherissue.getText().toString();
                reportSubtitle = anotherissue_subtext.getText().toString();
                Client_report_childContainer.setVisibility(View.VISIBLE);
                buffer_loader_child_container.setVisibility(View.GONE);
                subtitle_captions_child_container.setVisibility(View.GONE);
                audio_video_child_container.setVisibility(View.GONE);
                copyRight_child_container.setVisibility(View.GONE);
                another_issue_child_container.setVisibility(View.VISIBLE);
                feedback_edittext.setVisibility(View.VISIBLE);
                txt_client_report_submit.setText(getResources().getString(R.string.submit_));
                return;
            case R.id.copyright_txt_container:
                Client_report_childContainer.setVisibility(View.VISIBLE);
                buffer_loader_child_container.setVisibility(View.GONE);
                subtitle_captions_child_container.setVisibility(View.GONE);
                audio_video_child_container.setVisibility(View.GONE);
                another_issue_child_container.setVisibility(View.GONE);
                copyRight_child_container.setVisibility(View.VISIBLE);
                feedback_edittext.setVisibility(View.INVISIBLE);
                copyright_txt_container.setVisibility(View.VISIBLE);
                txt_client_report_submit.setText(getResources().getString(R.string.copyright_button));

                return;
            case R.id.audio_parent_txt_container:
                reportTitle = audiovideo.getText().toString();
                reportSubtitle = audiovideo_subtext.getText().toString();
                Client_report_childContainer.setVisibility(View.VISIBLE);
                buffer_loader_child_container.setVisibility(View.GONE);
                subtitle_captions_child_container.setVisibility(View.GONE);
                copyRight_child_container.setVisibility(View.GONE);
                audio_video_child_container.setVisibility(View.VISIBLE);
                feedback_edittext.setVisibility(View.VISIBLE);
                another_issue_child_container.setVisibility(View.GONE);
                txt_client_report_submit.setText(getResources().getString(R.string.submit_));
                return;
            case R.id.buffer_parent_txt_container:
                reportTitle = buffer.getText().toString();
                reportSubtitle =  buffer_subtext.getText().toString();
                Client_report_childContainer.setVisibility(View.VISIBLE);
                buffer_loader_child_container.setVisibility(View.VISIBLE);
                subtitle_captions_child_container.setVisibility(View.GONE);
                audio_video_child_container.setVisibility(View.GONE);
                copyRight_child_container.setVisibility(View.GONE);
                feedback_edittext.setVisibility(View.VISIBLE);
                another_issue_child_container.setVisibility(View.GONE);
                txt_client_report_submit.setText(getResources().getString(R.string.submit_));
                return;
            case R.id.subtitle_parent_txt_container:
                reportTitle = subtitle.getText().toString();
                reportSubtitle = subtitle_subtext.getText().toString();
                Client_report_childContainer.setVisibility(View.VISIBLE);
                buffer_loader_child_container.setVisibility(View.GONE);
                copyRight_child_container.setVisibility(View.GONE);
                subtitle_captions_child_container.setVisibility(View.VISIBLE);
                feedback_edittext.setVisibility(View.VISIBLE);
                audio_video_child_container.setVisibility(View.GONE);
                another_issue_child_container.setVisibility(View.GONE);
                txt_client_report_submit.setText(getResources().getString(R.string.submit_));
                return;
            case R.id.ll_audio_subtitle_settings_click:
            case R.id.iv_audio_subtitle_track:
                stopHeaderFooterRunnable();
                hideHeaderFooter();
                showSettingsBox();
                return;
            case R.id.iv_back_settings:
                onBackPressed();
                return;
            case R.id.txt_client_report_submit:
                if (copyRight_child_container.getVisibility() == View.VISIBLE) {
                    try {
                        Intent viewIntent =
                                new Intent("android.intent.action.VIEW",
                                        Uri.parse(getResources().getString(R.string.copyright_button_link)));
                        startActivity(viewIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(this, "No application can handle this request."
                                + " Please install a webbrowser", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                    // The panel closes whether or not the link opened.
                    rl_client_feedback.setVisibility(View.GONE);
                } else {

                    // The feedback text is captured before the emptiness check below.
                    feedbacktextReport = feedback_edittext.getText().toString();

                    checkCheckBoxTicked();

                    // A report needs at least one ticked box or some feedback text. Otherwise a
                    // toast is shown, nothing is sent and the form is left as it was.
                    if (checkbox_audio_child_first.isChecked() || checkbox_audio_child_second.isChecked()
                            || checkbox_audio_child_third.isChecked() || checkbox_audio_child_forth.isChecked()
                            || checkbox_audio_child_fifth.isChecked() || checkbox_another_child_first.isChecked()
                            || checkbox_another_child_second.isChecked() || checkbox_another_child_third.isChecked()
                            || checkbox_another_child_forth.isChecked() || checkbox_subtitle_child_first.isChecked()
                            || checkbox_subtitle_child_second.isChecked()
                            || checkbox_subtitle_child_third.isChecked() || checkbox_subtitle_child_forth.isChecked()
                            || feedback_edittext.length() > 0) {

                    } else {
                        Toast.makeText(context,"Please Add Report",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The form is reset only after the report call, so nothing is cleared before
                    // it is sent.
                    HitApiForClientReport();

                    checkbox_another_child_first.setChecked(false);
                    checkbox_another_child_second.setChecked(false);
                    checkbox_another_child_third.setChecked(false);
                    checkbox_another_child_forth.setChecked(false);
                    checkbox_audio_child_first.setChecked(false);
                    checkbox_audio_child_second.setChecked(false);
                    checkbox_audio_child_third.setChecked(false);
                    checkbox_audio_child_forth.setChecked(false);
                    checkbox_audio_child_fifth.setChecked(false);
                    checkbox_subtitle_child_first.setChecked(false);
                    checkbox_subtitle_child_second.setChecked(false);
                    checkbox_subtitle_child_third.setChecked(false);
                    checkbox_subtitle_child_forth.setChecked(false);
                    feedback_edittext.setText("");

                    // Closes only if the panel is showing. Visibility is set to GONE before the
                    // fade-out starts.
                    if (rl_client_feedback != null && rl_client_feedback.getVisibility() == View.VISIBLE) {
                        rl_client_feedback.setVisibility(View.GONE);
                        Client_report_childContainer.setVisibility(View.GONE);
                        Client_report_childContainer.startAnimation(fade_out);
                        rl_client_feedback.startAnimation(fade_out);
                    }
                }

                return;
            case R.id.ll_client_feedback:
            case R.id.iv_client_report:
                stopHeaderFooterRunnable();
                hideHeaderFooter();
                // Opens only from the GONE state, so pressing again while the panel is open keeps
                // the current input.
                if (rl_client_feedback.getVisibility() == View.GONE) {
                    rl_client_feedback.startAnimation(settingsBoxFadeIn);
                    rl_client_feedback.setVisibility(View.VISIBLE);
                    buffer_parent_txt_container.requestFocus();
                    // Requested after the buffer container, so this view ends up focused if it can
                    // take focus.
                    flagcontainer_one.requestFocus();
                    // Every opening starts with all boxes unticked and the text empty.
                    checkbox_another_child_first.setChecked(false);
                    checkbox_another_child_second.setChecked(false);
                    checkbox_another_child_third.setChecked(false);
                    checkbox_another_child_forth.setChecked(false);
                    checkbox_audio_child_first.setChecked(false);
                    checkbox_audio_child_second.setChecked(false);
                    checkbox_audio_child_third.setChecked(false);
                    checkbox_audio_child_forth.setChecked(false);
                    checkbox_audio_child_fifth.setChecked(false);
                    checkbox_subtitle_child_first.setChecked(false);
                    checkbox_subtitle_child_second.setChecked(false);
                    checkbox_subtitle_child_third.setChecked(false);
                    checkbox_subtitle_child_forth.setChecked(false);
                    feedback_edittext.setText("");
                }

                return;
            case R.id.iv_back_episodes:
                onBackPressed();
                return;
            // Opens the channel list from the player. The zap refresh calls the same method with
            // "" and false.
            case R.id.ll_channels_list:
                stopHeaderFooterRunnable();
                hideHeaderFooter();
                showCurrentSeasonEpisodes("player",true);
                return;
            case R.id.iv_pause:
                try {
                    // On TV the newly shown play button takes focus, so the same key can resume
                    // playback. The mobile path leaves focus unchanged.
                    if(screenType.equals("tv")){
                        stopHeaderFooterRunnable();
                        showHeaderFooter();
                        mVideoView.pause();
                        iv_pause.setVisibility(View.GONE);
                        iv_play.setVisibility(View.VISIBLE);
                        iv_play.requestFocus();
                    }else{
                        stopHeaderFooterRunnable();
                        showHeaderFooterMobile();
                        mVideoView.pause();
                        iv_pause.setVisibility(View.GONE);
                        iv_play.setVisibility(View.VISIBLE);

                    }

                }catch (Exception e){
                    Log.e("NSTIJPLAYERACTIVTY",   "exection "+e);

                }
                return;
            // Errors while switching to full screen are logged and otherwise ignored.
            case R.id.app_video_box:try {
                        fullScreenVideoLayout();
            }catch (Exception e){
                Log.e("NSTIJPLAYER",   "exection "+e.getMessage());
            }
            return;
            case R.id.iv_play:

                if(screenType.equals("tv")){
                  // Starts only once the player reports it is prepared. Otherwise the play button
                  // stays visible and the controls are kept up with 5000 instead of 1000.
                  if( mVideoView.getPlayerIsPrepared()){
                      stopHeaderFooterRunnable();
                      showHeaderFooter();
                      autoHideAfterFewSeconds(1000);
                      mVideoView.start();
                      iv_play.setVisibility(View.GONE);
                      iv_pause.setVisibility(View.VISIBLE);
                      iv_pause.requestFocus();
                  }else{
                      stopHeaderFooterRunnable();
                      showHeaderFooter();
                      autoHideAfterFewSeconds(5000);
                      iv_play.setVisibility(View.VISIBLE);
                      iv_play.requestFocus();
                  }
                }else{
                    if( mVideoView.getPlayerIsPrepared()){
                        stopHeaderFooterRunnable();
                        showHeaderFooterMobile();
                        autoHideAfterFewSecondsMobile(1000);
                        mVideoView.start();
                        iv_play.setVisibility(View.GONE);
                        iv_pause.setVisibility(View.VISIBLE);

                    }else{
                        stopHeaderFooterRunnable();
                        showHeaderFooterMobile();
                        autoHideAfterFewSecondsMobile(5000);
                        iv_play.setVisibility(View.VISIBLE);
                    }

                }

                return;
            case R.id.ll_crop:
                stopHeaderFooterRunnable();
                autoHideAfterFewSeconds(5000);
                // The hide timer is restarted even when there is no player to toggle.
                if (mVideoView != null) {
                    mVideoView.toggleAspectRatio();
                }
                return;

            case R.id.rl_search_cat:
                et_search_left_side.requestFocus();
                return;

            case R.id.ll_multi_screen:
                // The flag is set even when no channel is found and nothing gets launched.
                multiscreenClicked=true;
                if(!no_channel_found){
                    // This case breaks instead of returning, so after the launch logic the
                    // play/pause block that follows the switch also runs. release() comes before
                    // any multi-screen activity is started.
                    release();
                    // Routing by account type. Non-stalker types launch either by M3U URL or by
                    // numeric stream ID. The else chain below, which also covers "onestream_api",
                    // is taken for stalker accounts.
                    if(!SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")){
                        multiscreenClicked=true;
                        if(!no_channel_found){
                            release();
                            if (currentAPPType.equals("m3u")) {
                                if(channelKeysEnabled){
                                    Intent  intent = new Intent(context, NSTIJKPlayerMultiActivity.class);
                                    intent.putExtra("url", currentProgramM3UURL);
                                    VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(currentProgramM3UURL);
                                    intent.putExtra("CHANNEL_NUM", firstplayedChannelNumber);
                                    context.startActivity(intent);
                                }
                            }else if(currentProgramStreamID!=-1)
                            {
                                if(channelKeysEnabled){
                                    String url = Utils.getUrlLive(context, currentProgramStreamID, allowedFormat, "live");
                                    VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(String.valueOf(((currentProgramStreamID))));
                                    Intent  intent = new Intent(context, NSTIJKPlayerMultiActivity.class);
                                    intent.putExtra("url", url);
                                    intent.putExtra("CHANNEL_NUM", firstplayedChannelNumber);
                                    context.startActivity(intent);
                                }
                            }
                        }
                    }else  if (currentAPPType.equals("m3u")) {
                        if(channelKeysEnabled){
                            Intent  intent = new Intent(context, NSTIJKPlayerMultiActivity.class);
                            intent.putExtra("url", currentProgramM3UURL);
                            VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(currentProgramM3UURL);
                            intent.putExtra("CHANNEL_NUM", firstplayedChannelNumber);
                            context.startActivity(intent);

                        }
                    }else if (currentAPPType.equals("onestream_api")) {
                        if(channelKeysEnabled){
                            String url="";
                            try {
                                // m3uVideoURL holds a JSON object whose keys name stream formats.
                                // If parsing fails or a key lookup throws, url stays empty and the
                                // multi-screen activity is still started with it.
                                JSONObject videoUrls = new JSONObject(m3uVideoURL);
                                String originalUrl = "";
                                // A ".ts" preference picks the "ts" key when present, and ".m3u8"
                                // picks "m3u8". Any other allowedFormat leaves url empty.
                                if (allowedFormat != null && !allowedFormat.isEmpty() && allowedFormat.equals(".ts")) {
                                    Iterator<String> iter = videoUrls.keys();
                                    while (iter.hasNext()) {
                                        String key = iter.next();
                                        if (key.equals("ts")) {
                                            originalUrl = "ts";
                                            break;
                                        }
                                    }
                                    if (originalUrl.equals("")) {
                                        while (iter.hasNext()) {
                                            String key = iter.next();
                                            if (key.equals("m3u8")) {
                                                originalUrl = "m3u8";
                                                break;
                                            }
                                        }
                                    }
                                    url = videoUrls.getString(originalUrl);
                                }
                                if (allowedFormat != null && !allowedFormat.isEmpty() && allowedFormat.equals(".m3u8")) {
                                    Iterator<String> iter = videoUrls.keys();
                                    while (iter.hasNext()) {
                                        String key = iter.next();
                                        if (key.equals("m3u8")) {
                                            originalUrl = "m3u8";
                                            break;
                                        }
                                    }
                                    if (originalUrl.equals("")) {
                                        while (iter.hasNext()) {
                                            String key = iter.next();
                                            if (key.equals("ts")) {
                                                originalUrl = "ts";
                                                break;
                                            }

                                        }
                                    }
                                    url = videoUrls.getString(originalUrl);
                                }
                            }catch (Exception e){

                            }

                            // For one-stream accounts the string one-stream ID is recorded, not a
                            // URL or a numeric ID.
                            VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(currentProgramOneStreamID);

                            Intent  intent = new Intent(context, NSTIJKPlayerMultiActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("CHANNEL_NUM", firstplayedChannelNumber);
                            context.startActivity(intent);

                        }
                    }
                    else if(currentProgramStreamID!=-1)
                    {
                        if(channelKeysEnabled){
                            // A Stalker channel plays at the link its portal made for it.
                            String url = stalkerVideoURL;
                            VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(String.valueOf(((currentProgramStreamID))));
                            Intent  intent = new Intent(context, NSTIJKPlayerMultiActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("CHANNEL_NUM", firstplayedChannelNumber);
                            context.startActivity(intent);
                        }
                    }
                }
                break;

            case R.id.ll_previous_channel:
                try {
                // An EPG update still running for the channel being left is cancelled before
                // zapping.
                if(AsyncTaskUpdateEPG!=null&&AsyncTaskUpdateEPG.getStatus().equals(AsyncTask.Status.RUNNING))
                {
                    AsyncTaskUpdateEPG.cancel(true);
                }
                // Stays false from the press until the delayed refresh runs. Every further press
                // pushes that moment back another 5000 ms.
                adapterSynced=false;

                handlerChannelsAdapterSet.removeCallbacksAndMessages(null);
                handlerChannelsAdapterSet.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        showCurrentSeasonEpisodes("",false);
                        adapterSynced=true;
                    }
                }, 5000);
                stopHeaderFooterRunnable();
                showHeaderFooterMobile();
                autoHideAfterFewSeconds(5000);
                if (mVideoView != null) {
                    // Drops any start still pending from an earlier press.
                    handler.removeCallbacksAndMessages(null);
                    previous();
                    channelZapped=true;


                    // Must be read after previous() has run, because the index is the window the
                    // player just moved to. Reading it before would load the details of the
                    // channel being left.
                    final int indexPrev = mVideoView.getCurrentWindowIndex();

                    // Requires a list of at least two channels and an index in 0..size-1.
                    // Otherwise only the player move and the timers above take effect, and the
                    // title, logo and saved state stay on the old channel.
                    if(liveListDetailAvailablePlayedChannelList!=null && liveListDetailAvailablePlayedChannelList.size()>1 && indexPrev<=liveListDetailAvailablePlayedChannelList.size()-1 && indexPrev>-1) {
                        final String videoTitle = liveListDetailAvailablePlayedChannelList.get(indexPrev).getName();
                        String videoNum=liveListDetailAvailablePlayedChannelList.get(indexPrev).getNum();
                        // Kept current so a later multi-screen launch passes this channel's number
                        // as CHANNEL_NUM.
                        firstplayedChannelNumber= Utils.parseIntZero(liveListDetailAvailablePlayedChannelList.get(indexPrev).getNum());
                        // Chained assignment that also updates currentProgramM3UURL. The m3u
                        // multi-screen launch and the recently-watched record then use the new
                        // channel's URL.
                        final String videoUrl = currentProgramM3UURL=liveListDetailAvailablePlayedChannelList.get(indexPrev).getUrl();
                        String streamIcon = liveListDetailAvailablePlayedChannelList.get(indexPrev).getStreamIcon();
                        section_category=liveListDetailAvailablePlayedChannelList.get(indexPrev).getCategoryId();
                        stream_name = liveListDetailAvailablePlayedChannelList.get(indexPrev).getName();
                        try {
                            // A blank icon goes straight to the placeholder, and any exception
                            // while loading also falls back to it. Icons are resized to 80 by 55.
                            if (streamIcon != null && !streamIcon.equals("") && !streamIcon.isEmpty()) {


                                Picasso.with(context)
                                        .load(streamIcon)             // thumbnail url goes here
                                        .placeholder(R.drawable.logo_placeholder_white)
                                        .error(R.drawable.logo_placeholder_white)
                                        .resize(80, 55)
                                        .into(channelLogo);
                            } else {
                                channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_placeholder_white));


                            }
                        }catch (Exception e){
                            channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_placeholder_white));

                        }

                        mVideoView.setTitle(videoNum+" - "+videoTitle);
                        opened_vlc_id = indexPrev;

                        // Saved audio, video and subtitle choices are wiped on every zap, so they
                        // don't carry over to the new channel.
                        loginPrefsEditorAudio.clear();
                        loginPrefsEditorAudio.apply();
                        loginPrefsEditorVideo.clear();
                        loginPrefsEditorVideo.apply();
                        loginPrefsEditorSubtitle.clear();
                        loginPrefsEditorSubtitle.apply();
                        // The new stream is only opened when channel keys are enabled. The ID,
                        // recently-watched and preference bookkeeping below runs either way.
                        if(channelKeysEnabled){

                            // Stalker accounts wait 1000 ms instead of 200 before opening the
                            // channel. The link request carries the "zappingLeft" tag plus index,
                            // title and URL, so the stalker response can finish this same zap.
                            int delay=200;
                            String currentAPPType= SharepreferenceDBHandler.getCurrentAPPType(context);
                            if(currentAPPType.equals("stalker_api")){
                                delay=1000;
                            }
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The app type is read again when the runnable runs, not when
                                    // it was posted.
                                    if(SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                                        Utils.showProgressDialog(context);
                                        String token = SharepreferenceDBHandler.getStalkerToken(context);
                                        String mac=SharepreferenceDBHandler.getLoggedInMacAddress(context);
                                        String pbCmd=liveListDetailAvailablePlayedChannelList.get(indexPrev).getCmd();
                                        try {
                                            playerPresenterStalker.stalkerCreatePlayerLink(mac,token,pbCmd,"",null,"itv",0,0,"","","","","","zappingLeft",indexPrev,videoTitle,videoUrl);

                                        }catch (Exception e){

                                        }
                                    }else{
                                        zappingLeft(indexPrev,videoTitle,videoUrl);
                                    }

                                }
                            }, delay);


                        }
                        handlerShowEPG.removeCallbacksAndMessages(null);
                        // -1 marks a missing numeric ID and blocks the stream-ID multi-screen
                        // launch.
                        currentProgramStreamID=Utils.parseIntMinusOne( liveListDetailAvailablePlayedChannelList.get(indexPrev).getStreamId());
                        currentProgramOneStreamID=liveListDetailAvailablePlayedChannelList.get(indexPrev).getStreamIdOneStream();
                        if (currentAPPType.equals("m3u")) {
                            VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(currentProgramM3UURL);
                        }else if (currentAPPType.equals("onestream_api")) {
                            VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(currentProgramOneStreamID);
                        }else{
                            VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(String.valueOf(((currentProgramStreamID))));
                        }



                        // Persists the playing channel. One-stream accounts store their string ID,
                        // others store the numeric stream ID as text. The channel URL is stored
                        // for M3U use as well.
                        if(loginPrefsEditor!=null){
                            if (currentAPPType.equals("onestream_api")) {
                                loginPrefsEditor.putString("currentlyPlayingVideo", liveListDetailAvailablePlayedChannelList.get(indexPrev).getStreamIdOneStream());
                            }else{
                                loginPrefsEditor.putString("currentlyPlayingVideo", String.valueOf(((liveListDetailAvailablePlayedChannelList.get(indexPrev).getStreamId()))));
                            }
                        loginPrefsEditor.putString("LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U", liveListDetailAvailablePlayedChannelList.get(indexPrev).getUrl());
                        loginPrefsEditor.apply();
                        }

                        if( loginPrefsEditorPosition!=null){
                            // The list index is saved separately, under its own key.
                            loginPrefsEditorPosition.putInt("currentlyPlayingVideoPosition", indexPrev);
                            loginPrefsEditorPosition.apply();
                        }

                        // Only updated while it is non-zero. A zero value is left unchanged.
                        if(positionToSelectAfterJumping!=0){
                            positionToSelectAfterJumping=indexPrev;
                        }

                    }
                }
            }catch (Exception e){
                Log.e("NSTIJPLAYERskyACTIVTY",   "exection "+e);
            }
                return;

            // Same steps as the previous-channel case, but it moves with next(), reads the index
            // afterwards and tags a stalker request "zappingRight".
            case R.id.ll_next_channel:
                try {


                if(AsyncTaskUpdateEPG!=null&&AsyncTaskUpdateEPG.getStatus().equals(AsyncTask.Status.RUNNING))
                {
                    AsyncTaskUpdateEPG.cancel(true);
                }
                adapterSynced=false;

                    handlerChannelsAdapterSet.removeCallbacksAndMessages(null);
                    handlerChannelsAdapterSet.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            showCurrentSeasonEpisodes("",false);
                            adapterSynced=true;
                        }
                    }, 5000);
                stopHeaderFooterRunnable();
                showHeaderFooterMobile();
                autoHideAfterFewSeconds(5000);
                if (mVideoView != null) {
                    handler.removeCallbacksAndMessages(null);
                    channelZapped=true;
                    next();
                    // Read after next() so it points at the channel just moved to.
                    final int indexNext = mVideoView.getCurrentWindowIndex();
                    if(liveListDetailAvailablePlayedChannelList!=null && liveListDetailAvailablePlayedChannelList.size()>1 && indexNext<=liveListDetailAvailablePlayedChannelList.size()-1 && indexNext>-1) {
                        final String videoTitle = liveListDetailAvailablePlayedChannelList.get(indexNext).getName();
                        String videoNum=liveListDetailAvailablePlayedChannelList.get(indexNext).getNum();
                        firstplayedChannelNumber=Utils.parseIntZero(liveListDetailAvailablePlayedChannelList.get(indexNext).getNum());
                        final String videoUrl = currentProgramM3UURL=liveListDetailAvailablePlayedChannelList.get(indexNext).getUrl();
                        String streamIcon = liveListDetailAvailablePlayedChannelList.get(indexNext).getStreamIcon();
                        section_category=liveListDetailAvailablePlayedChannelList.get(indexNext).getCategoryId();
                        stream_name= liveListDetailAvailablePlayedChannelList.get(indexNext).getName();
                        try {
                            if (streamIcon != null && !streamIcon.equals("") && !streamIcon.isEmpty()) {


                                Picasso.with(context)
                                        .load(streamIcon)             // thumbnail url goes here
                                        .placeholder(R.drawable.logo_placeholder_white)
                                        .error(R.drawable.logo_placeholder_white)
                                        .resize(80, 55)
                                        .into(channelLogo);
                            } else {
                                channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_placeholder_white));

                            }
                        }catch (Exception e){

                            channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_placeholder_white));


                        }

                        mVideoView.setTitle(videoNum+" - "+videoTitle);
                        opened_vlc_id = indexNext;

                        loginPrefsEditorAudio.clear();
                        loginPrefsEditorAudio.apply();
                        loginPrefsEditorVideo.clear();
                        loginPrefsEditorVideo.apply();
                        loginPrefsEditorSubtitle.clear();
                        loginPrefsEditorSubtitle.apply();
                        if(channelKeysEnabled) {
                            int delay=200;
                            String currentAPPType= SharepreferenceDBHandler.getCurrentAPPType(context);
                            if(currentAPPType.equals("stalker_api")){
                                delay=1000;
                            }
                            // Stalker accounts again wait 1000 ms instead of 200 before the link
                            // request.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                                        Utils.showProgressDialog(context);
                                        String token = SharepreferenceDBHandler.getStalkerToken(context);
                                        String mac=SharepreferenceDBHandler.getLoggedInMacAddress(context);
                                        String pbCmd=liveListDetailAvailablePlayedChannelList.get(indexNext).getCmd();
                                        try {
                                            playerPresenterStalker.stalkerCreatePlayerLink(mac,token,pbCmd,"",null,"itv",0,0,"","","","","","zappingRight",indexNext,videoTitle,videoUrl);

                                        }catch (Exception e){

                                        }
                                    }else{
                                        zappingRight(indexNext,videoTitle,videoUrl);
                                    }

                                }
                            }, delay);

                        }

                        handlerShowEPG.removeCallbacksAndMessages(null);
                        currentProgramStreamID=Utils.parseIntMinusOne( liveListDetailAvailablePlayedChannelList.get(indexNext).getStreamId());
                        currentProgramOneStreamID=liveListDetailAvailablePlayedChannelList.get(indexNext).getStreamIdOneStream();

                        if (currentAPPType.equals("m3u")) {
                            VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(currentProgramM3UURL);
                        }else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")){
                            VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(String.valueOf(currentProgramOneStreamID));
                        }else{
                            VideoInfo.getInstance().setLiveRecentlyWatchedStreamID_URL(String.valueOf(((currentProgramStreamID))));

                        }


                        if(loginPrefsEditor!=null){
                            if (currentAPPType.equals("onestream_api")) {
                                loginPrefsEditor.putString("currentlyPlayingVideo", liveListDetailAvailablePlayedChannelList.get(indexNext).getStreamIdOneStream());
                            }else{
                                loginPrefsEditor.putString("currentlyPlayingVideo", String.valueOf(((liveListDetailAvailablePlayedChannelList.get(indexNext).getStreamId()))));
                            }
                            loginPrefsEditor.putString("LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U", liveListDetailAvailablePlayedChannelList.get(indexNext).getUrl());
                            loginPrefsEditor.apply();
                        }

                        if( loginPrefsEditorPosition!=null){
                            loginPrefsEditorPosition.putInt("currentlyPlayingVideoPosition", indexNext);
                            loginPrefsEditorPosition.apply();
                        }
                        if(positionToSelectAfterJumping!=0){
                            positionToSelectAfterJumping=indexNext;
                        }
                    }
                }
            }catch (Exception e){
                Log.e("NSTIJPLAYER",   "exection "+e);
            }
                return;

            default:
                return;
        }
        // Reached after the multi-screen click: resume playback or show the play control.
        if(screenType.equals("tv")){
            if(mVideoView.getPlayerIsPrepared()){
                stopHeaderFooterRunnable();
                showHeaderFooter();
                autoHideAfterFewSeconds(1000);
                mVideoView.start();
                iv_play.setVisibility(View.GONE);
                iv_pause.setVisibility(View.VISIBLE);
                iv_pause.requestFocus();
            }else{
                stopHeaderFooterRunnable();
                showHeaderFooter();
                autoHideAfterFewSeconds(5000);
                iv_play.setVisibility(View.VISIBLE);
                iv_play.requestFocus();
            }
        }else{
            if(mVideoView.getPlayerIsPrepared()){
                stopHeaderFooterRunnable();
                showHeaderFooterMobile();
                autoHideAfterFewSecondsMobile(1000);
                mVideoView.start();
                iv_play.setVisibility(View.GONE);
                iv_pause.setVisibility(View.VISIBLE);

            }else{
                stopHeaderFooterRunnable();
                showHeaderFooterMobile();
                autoHideAfterFewSecondsMobile(5000);
                iv_play.setVisibility(View.VISIBLE);

            }

        }

    }

    // Custom Zapping Function left while channel playing
    private void zappingLeft(int selectedStreamPos, String showChannelLogo, String playUrl) {

        try {
            String urlPlay2 = "";
            if (liveListDetailAvailablePlayedChannelList != null &&  liveListDetailAvailablePlayedChannelList.size()>0) {
                if (currentAPPType.equals("m3u")) {
                    // Only m3u plays the playUrl argument as given. The other app types ignore it.
                    mVideoView.setVideoURI(Uri.parse(playUrl), NSTIJKPlayerSkyTvActivity.fullScreen,showChannelLogo);
                } else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                    mVideoView.setVideoURI(Uri.parse(stalkerVideoURL), NSTIJKPlayerSkyTvActivity.fullScreen, showChannelLogo);
                    // other API types build the URL from the stream id; onestream gives a ready URL
                } else if (!currentAPPType.equals("onestream_api")) {
                    // The URL is prefix + parsed stream id + extension. For example, with
                    // allowedFormat ".ts" the URL ends in ".ts".
                    urlPlay2 = mFilePath + Utils.parseIntMinusOne(liveListDetailAvailablePlayedChannelList.get(selectedStreamPos).getStreamId()) + allowedFormat;
                    mVideoView.setVideoURI(Uri.parse(urlPlay2), NSTIJKPlayerSkyTvActivity.fullScreen, showChannelLogo);
                } else {
                    // For onestream_api the channel's URL field holds a JSON object keyed by
                    // format. If parsing or lookup fails, the catch lets playback go ahead with
                    // urlPlay2 as it stands, which is empty if nothing was read.
                    try {
                        String webURL = liveListDetailAvailablePlayedChannelList.get(selectedStreamPos).getUrl();
                        JSONObject jsonObject = new JSONObject(webURL);
                        // A null or empty allowedFormat reads no key, so urlPlay2 stays empty.
                        if (allowedFormat != null && !allowedFormat.isEmpty()) {
                            if (allowedFormat.equals(".ts")) {
                                Iterator<String> iter = jsonObject.keys();
                                String keyStringURL = "";
                                while (iter.hasNext()) {
                                    if (iter.next().equals("ts")) {
                                        keyStringURL = "ts";
                                        break;
                                    }
                                }
                                if (keyStringURL.equals("")) {
                                    iter = jsonObject.keys();
                                    while (iter.hasNext()) {
                                        if (iter.next().equals("m3u8")) {
                                            keyStringURL = "m3u8";
                                            break;
                                        }
                                    }
                                }
                                urlPlay2 = jsonObject.getString(keyStringURL);
                            } else {
                                Iterator<String> iter = jsonObject.keys();
                                String keyStringURL = "";
                                while (iter.hasNext()) {
                                    if (iter.next().equals("m3u8")) {
                                        keyStringURL = "m3u8";
                                        break;
                                    }
                                }
                                if (keyStringURL.equals("")) {
                                    iter = jsonObject.keys();
                                    while (iter.hasNext()) {
                                        if (iter.next().equals("ts")) {
                                            keyStringURL = "ts";
                                            break;
                                        }
                                    }
                                }
                                // This branch only reads a URL for ".m3u8". Any other non-".ts"
                                // format leaves urlPlay2 empty.
                                if (allowedFormat != null && !allowedFormat.isEmpty() && allowedFormat.equals(".m3u8")) {
                                    urlPlay2 = jsonObject.getString(keyStringURL);
                                }
                            }
                        }

                    } catch (Exception e) {
                        Log.e("exce", String.valueOf(e));
                    }

                    mVideoView.setVideoURI(Uri.parse(urlPlay2), NSTIJKPlayerSkyTvActivity.fullScreen, showChannelLogo);
                  }
                // Retry state is reset before start so retries left over from the previous channel
                // don't carry into the new one.
                mVideoView.retryCount = 0;
                mVideoView.retrying = false;
                mVideoView.start();
                // Drops every pending callback and message on the EPG handler so updates queued
                // for the previous channel don't run after the switch. A null handler throws here,
                // after playback has already started, and skips the EPG and logo updates below.
                handlerUpdateEPGData.removeCallbacksAndMessages(null);

                currentEpgChannelID = liveListDetailAvailablePlayedChannelList.get(selectedStreamPos).getEpgChannelId();
                currentChannelLogo = liveListDetailAvailablePlayedChannelList.get(selectedStreamPos).getStreamIcon();
                mVideoView.setCurrentEpgChannelID(currentEpgChannelID);
                mVideoView.setCurrentChannelLogo(currentChannelLogo);
                updateChannelLogo(currentChannelLogo);
                // stalker_api fetches EPG by stream id. Every other type uses the EPG channel id
                // read just above.
                if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                    updateEPGStalker(liveListDetailAvailablePlayedChannelList.get(selectedStreamPos).getStreamId());
                } else {
                    AsyncTaskUpdateEPG = new UpdateEPGAsyncTask(currentEpgChannelID).execute();
                }

            }
        } catch (Exception e) {

        }

    }

    // Custom Zapping Function right while channel playing
    private void zappingRight(int selectedStreamPos, String showChannelLogo, String playUrl) {

        try {
            String urlPlay2 = "";
            if ( liveListDetailAvailablePlayedChannelList != null &&  liveListDetailAvailablePlayedChannelList.size()>0) {
                if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
                    mVideoView.setVideoURI(Uri.parse(playUrl), NSTIJKPlayerSkyTvActivity.fullScreen, showChannelLogo);
                } else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                    mVideoView.setVideoURI(Uri.parse(stalkerVideoURL), NSTIJKPlayerSkyTvActivity.fullScreen, showChannelLogo);
                } else if (!currentAPPType.equals("onestream_api")) {
                    urlPlay2 = mFilePath + Utils.parseIntMinusOne(liveListDetailAvailablePlayedChannelList.get(selectedStreamPos).getStreamId()) + allowedFormat;
                    mVideoView.setVideoURI(Uri.parse(urlPlay2), NSTIJKPlayerSkyTvActivity.fullScreen, showChannelLogo);
                } else {
                    // pick the stream URL from the JSON keys
                    try {
                        String webURL = liveListDetailAvailablePlayedChannelList.get(selectedStreamPos).getUrl();
                        JSONObject jsonObject = new JSONObject(webURL);
                        if (allowedFormat != null && !allowedFormat.isEmpty()) {
                            if (allowedFormat.equals(".ts")) {
                                Iterator<String> iter = jsonObject.keys();
                                String keyStringURL = "";
                                while (iter.hasNext()) {
                                    if (iter.next().equals("ts")) {
                                        keyStringURL = "ts";
                                        break;
                                    }
                                }
                                if (keyStringURL.equals("")) {
                                    iter = jsonObject.keys();
                                    while (iter.hasNext()) {
                                        if (iter.next().equals("m3u8")) {
                                            keyStringURL = "m3u8";
                                            break;
                                        }
                                    }
                                }
                                urlPlay2 = jsonObject.getString(keyStringURL);
                            } else {
                                Iterator<String> iter = jsonObject.keys();
                                String keyStringURL = "";
                                while (iter.hasNext()) {
                                    if (iter.next().equals("m3u8")) {
                                        keyStringURL = "m3u8";
                                        break;
                                    }
                                }
                                if (keyStringURL.equals("")) {
                                    iter = jsonObject.keys();
                                    while (iter.hasNext()) {
                                        if (iter.next().equals("ts")) {
                                            keyStringURL = "ts";
                                            break;
                                        }
                                    }
                                }
                                if (allowedFormat != null && !allowedFormat.isEmpty() && allowedFormat.equals(".m3u8")) {
                                    urlPlay2 = jsonObject.getString(keyStringURL);
                                }
                            }
                        }

                    } catch (Exception e) {
                        // play whatever URL was found so far
                    }

                    mVideoView.setVideoURI(Uri.parse(urlPlay2), NSTIJKPlayerSkyTvActivity.fullScreen, showChannelLogo);
                }

                // Retry state is cleared before start, as in zappingLeft.
                mVideoView.retryCount = 0;
                mVideoView.retrying = false;
                mVideoView.start();
                // Cancels queued EPG work for the previous channel before new EPG is requested
                // below.
                handlerUpdateEPGData.removeCallbacksAndMessages(null);

                currentEpgChannelID = liveListDetailAvailablePlayedChannelList.get(selectedStreamPos).getEpgChannelId();
                currentChannelLogo = liveListDetailAvailablePlayedChannelList.get(selectedStreamPos).getStreamIcon();
                mVideoView.setCurrentEpgChannelID(currentEpgChannelID);
                mVideoView.setCurrentChannelLogo(currentChannelLogo);
                updateChannelLogo(currentChannelLogo);
                if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                    updateEPGStalker(liveListDetailAvailablePlayedChannelList.get(selectedStreamPos).getStreamId());
                } else {
                    AsyncTaskUpdateEPG = new UpdateEPGAsyncTask(currentEpgChannelID).execute();
                }

            }
        } catch (Exception e) {

        }

    }

    /**
     * Cancels any pending auto-hide. Call it before autoHideAfterFewSecondsMobile so an older
     * delayed hide can't fire early.
     */
    public void stopHeaderFooterRunnable() {
        if (mVideoView.hideShowHeaderFooterHandler != null) {
            mVideoView.hideShowHeaderFooterHandler.removeCallbacksAndMessages(null);
        }
    }

    // Auto Hide Header and footer after few seconds
    public void autoHideAfterFewSecondsMobile(int delayedMillis) {
        mVideoView.hideShowHeaderFooterRunnable = new Runnable() {
            @Override
            public void run() {
                hideHeaderFooterMobile();
            }
        };

        mVideoView.hideShowHeaderFooterHandler.postDelayed(mVideoView.hideShowHeaderFooterRunnable, delayedMillis);
    }

    // Load live data on selecting left categories
    public void loadLiveData(String categoryId_pos) {
        // Stored before the try blocks so the selection is kept even if the menu updates below
        // throw.
        choosedCatFromLeftList = categoryId_pos;
        try {
            if (searchView != null && menuItemSettings != null) {
                // false clears the query without submitting it.
                searchView.setQuery("", false);
                menuItemSettings.collapseActionView();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (menuSelect != null) {
                // Delete-all is shown only for category "-6". getItem(2) expects the menu to have
                // a third item with a submenu, otherwise the catch leaves visibility unchanged.
                if (choosedCatFromLeftList.equals("-6")) {
                    menuSelect.getItem(2).getSubMenu().findItem(R.id.nav_delete_all).setVisible(true);
                } else {
                    menuSelect.getItem(2).getSubMenu().findItem(R.id.nav_delete_all).setVisible(false);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        allChannelsWithCatLeftSide(true);


    }

    // Function to implement on text change listener
    private void onTextChangeListner() {

        if (et_search_left_side != null) {
            et_search_left_side.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Records whether the field had text before this edit. This lets onTextChanged
                    // also react when the text is cleared.
                    if (s != null && s.toString().length() > 0){
                        firstTimeNotifyCategories =true;
                    }else {
                        firstTimeNotifyCategories =false;
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        // Filters when the new text is non-empty, or when it just went from
                        // non-empty to empty, so clearing reruns the filter with "". Nothing is
                        // filtered while the field stays empty.
                        if (   ((s != null && s.toString().length() > 0) || ( firstTimeNotifyCategories))  &&  leftSideCategoriesAdapter !=null ) {
                            leftSideCategoriesAdapter.getFilter().filter(s.toString());
                            Log.e("honey", "onTextChanged: notify" );
                         }
                    } catch (Exception e) {

                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    public void noCategoryFound() {
        if (ll_no_cat_found != null) ll_no_cat_found.setVisibility(View.VISIBLE);
        if (ll_no_cat_found_player != null) ll_no_cat_found_player.setVisibility(View.VISIBLE);
    }

    public void noChannelFoundSearchResult() {
        if (llNoLeftChannelFound != null) llNoLeftChannelFound.setVisibility(View.VISIBLE);
        if (llNoLeftChannelFoundPlayer != null) llNoLeftChannelFoundPlayer.setVisibility(View.VISIBLE);
    }

    public void hideNoChannelFoundSearchResult() {
        if (llNoLeftChannelFound != null) llNoLeftChannelFound.setVisibility(View.GONE);
        if (llNoLeftChannelFoundPlayer != null) llNoLeftChannelFoundPlayer.setVisibility(View.GONE);
    }

    public void hideNoCategoryFound() {
        if (ll_no_cat_found != null) ll_no_cat_found.setVisibility(View.GONE);
        if (ll_no_cat_found_player != null) ll_no_cat_found_player.setVisibility(View.GONE);
    }

    private void showCurrentSeasonEpisodes(String event, boolean isFirstTime) {
        // Only the first call hides the header and footer. Later calls leave their visibility
        // alone.
        if (isFirstTime) {
            if (ll_player_header_footer.getVisibility() == View.VISIBLE) {
                ll_player_header_footer.startAnimation(fade_out);
                ll_player_header_footer.setVisibility(View.GONE);
            }
        }
        listViewType = event;

        // Only "player" opens the in-player box. Any other event fills the browse sidebar instead.
        if (listViewType.equals("player")) {
            rl_episodes_box_player.startAnimation(trans_left_in);
            rl_episodes_box_player.setVisibility(View.VISIBLE);
            // display player box triggers
        }

        // Only "-1", "0" and "-6" overwrite firstplayedCatNumber. Any other selectedCatID keeps
        // the previous value, which may still be null.
        if (selectedCatID != null && selectedCatID.equals("-1")) {
            choosedCatFromLeftList = firstplayedCatNumber = selectedCatID;
        } else if (selectedCatID != null && selectedCatID.equals("0")) {
            choosedCatFromLeftList = firstplayedCatNumber = selectedCatID;
        } else if (selectedCatID != null && selectedCatID.equals("-6")) {
            choosedCatFromLeftList = firstplayedCatNumber = selectedCatID;
        }


        // A new adapter is built on every call, and the left-list choice resets to
        // firstplayedCatNumber. "player" uses the player sidebar with layoutManager2, and
        // everything else uses the browse sidebar with layoutManager.
        if (listViewType.equals("player")) {
            leftSideCategoriesAdapterPlayer = new PlayerLiveAllDataLeftSideCategoriesAdapter(context, firstplayedCatNumber, listViewType, from_radio, from_search);
            choosedCatFromLeftList = firstplayedCatNumber;
            recycler_view_left_sidebar_player.setAdapter(leftSideCategoriesAdapterPlayer);
            recycler_view_left_sidebar_player.setLayoutManager(layoutManager2);
        } else {
            leftSideCategoriesAdapter = new PlayerLiveAllDataLeftSideCategoriesAdapter(context, firstplayedCatNumber, listViewType, from_radio, from_search);
            choosedCatFromLeftList = firstplayedCatNumber;
            recycler_view_left_sidebar.setAdapter(leftSideCategoriesAdapter);
            recycler_view_left_sidebar.setLayoutManager(layoutManager);
        }

        allChannelsWithCatLeftSide(isFirstTime);
    }

    private void showSettingsBox() {
        // Runs only from GONE, so repeated calls don't replay the fade-in. A box that is INVISIBLE
        // is left untouched.
        if (rl_settings_box.getVisibility() == View.GONE) {
            rl_settings_box.startAnimation(settingsBoxFadeIn);
            rl_settings_box.setVisibility(View.VISIBLE);
            iv_back_settings.requestFocus();
        }
    }

     // Function hide header and footer
    public void hideHeaderFooterMobile() {

            // Does nothing unless the header/footer is visible, so a hide that is already done
            // isn't animated twice. fade_out must be set before this runs.
            if (ll_player_header_footer.getVisibility() == View.VISIBLE) {
                ll_player_header_footer.startAnimation(fade_out);

                // startAnimation does not change visibility, so the same checks are needed again
                // before setting each view to GONE.
                if (ll_brightness.getVisibility() == View.VISIBLE) {
                    ll_brightness.startAnimation(fade_out);
                }
                if (ll_pause_play.getVisibility() == View.VISIBLE) {
                    ll_pause_play.startAnimation(fade_out);
                }
                if (ll_volume.getVisibility() == View.VISIBLE) {
                    ll_volume.startAnimation(fade_out);
                }

                ll_player_header_footer.setVisibility(View.GONE);
                if (ll_brightness.getVisibility() == View.VISIBLE) {
                    ll_brightness.setVisibility(View.GONE);
                }
                if (ll_pause_play.getVisibility() == View.VISIBLE) {
                    ll_pause_play.setVisibility(View.GONE);
                }
                if (ll_volume.getVisibility() == View.VISIBLE) {
                    ll_volume.setVisibility(View.GONE);
                }
                // These icons are hidden without a visibility check, but only when the
                // header/footer was visible.
                ll_bottom_footer_icons.setVisibility(View.GONE);
                ll_top_right_setting.setVisibility(View.GONE);
                ll_top_right_client_report.setVisibility(View.GONE);
                ll_top_left_back.setVisibility(View.GONE);
            }
    }

    /**
     * Runs only while both the settings box and the header are hidden, so a repeated call does not
     * replay the fade or restart the EPG load.
     */
    public void showHeaderFooter() {
        if (rl_settings_box.getVisibility() == View.GONE && ll_player_header_footer.getVisibility() == View.GONE) {
            // Pending EPG refreshes are dropped first so an older update cannot overwrite the new
            // one.
            handlerUpdateEPGData.removeCallbacksAndMessages(null);
            updateChannelLogo(currentChannelLogo);
            // stalker_api looks up EPG by stream ID; other app types use the EPG channel ID in a
            // background task.
            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                updateEPGStalker(String.valueOf(currentProgramStreamID));
            } else {
                AsyncTaskUpdateEPG = new UpdateEPGAsyncTask(currentEpgChannelID).execute();
            }
            handlerShowEPG.removeCallbacksAndMessages(null);

            ll_player_header_footer.startAnimation(fade_in);
            ll_bottom_footer_icons.startAnimation(fade_in);
            ll_top_right_setting.startAnimation(fade_in);
            ll_top_left_back.startAnimation(fade_in);
            ll_bottom_footer_icons.setVisibility(RelativeLayout.VISIBLE);
            ll_top_right_setting.setVisibility(RelativeLayout.VISIBLE);
            if (AppConst.PANEL_FEATURES) {
                ll_top_right_client_report.startAnimation(fade_in);
                ll_top_right_client_report.setVisibility(RelativeLayout.VISIBLE);
            }
            ll_top_left_back.setVisibility(RelativeLayout.VISIBLE);
            ll_player_header_footer.setVisibility(RelativeLayout.VISIBLE);
            // Any exception from moving focus is ignored; the header is already visible at this
            // point.
            try {
                if (null != vlcpauseButton && vlcpauseButton.getVisibility() == View.VISIBLE) {
                    vlcpauseButton.requestFocus();
                } else if (null != vlcplayButton && vlcplayButton.getVisibility() == View.VISIBLE) {
                    vlcplayButton.requestFocus();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The runnable is stored on mVideoView, replacing any earlier one. An earlier one that was
     * already posted still runs unless it was removed first, which is why fullScreenVideoLayout
     * stops the old one before calling this.
     */
    private void autoHideAfterFewSeconds(int delayMillis) {
        mVideoView.hideShowHeaderFooterRunnable = new Runnable() {
            @Override
            public void run() {
                hideHeaderFooter();
            }
        };
        mVideoView.hideShowHeaderFooterHandler.postDelayed(mVideoView.hideShowHeaderFooterRunnable, delayMillis);
    }

    /**
     * Each fade-out starts before its view is set to GONE. Brightness, pause/play and volume are
     * checked twice because only the ones that were visible get the animation.
     */
    private void hideHeaderFooter() {
        if (ll_player_header_footer.getVisibility() == RelativeLayout.VISIBLE) {
            ll_player_header_footer.startAnimation(fade_out);
            ll_bottom_footer_icons.startAnimation(fade_out);
            ll_top_right_setting.startAnimation(fade_out);
            if (AppConst.PANEL_FEATURES) {
                ll_top_right_client_report.startAnimation(fade_out);
            }
            ll_top_left_back.startAnimation(fade_out);
            if (ll_brightness.getVisibility() == LinearLayout.VISIBLE) {
                ll_brightness.startAnimation(fade_out);
            }
            if (ll_pause_play.getVisibility() == LinearLayout.VISIBLE) {
                ll_pause_play.startAnimation(fade_out);
            }
            if (ll_volume.getVisibility() == LinearLayout.VISIBLE) {
                ll_volume.startAnimation(fade_out);
            }
            ll_player_header_footer.setVisibility(RelativeLayout.GONE);
            if (ll_brightness.getVisibility() == LinearLayout.VISIBLE) {
                ll_brightness.setVisibility(View.GONE);
            }
            if (ll_pause_play.getVisibility() == LinearLayout.VISIBLE) {
                ll_pause_play.setVisibility(View.GONE);
            }
            if (ll_volume.getVisibility() == LinearLayout.VISIBLE) {
                ll_volume.setVisibility(View.GONE);
            }
            ll_bottom_footer_icons.setVisibility(RelativeLayout.GONE);
            ll_top_right_setting.setVisibility(RelativeLayout.GONE);
            // Hidden whether or not PANEL_FEATURES is on, so the client report button never stays
            // on screen after the others hide.
            ll_top_right_client_report.setVisibility(RelativeLayout.GONE);
            ll_top_left_back.setVisibility(RelativeLayout.GONE);
        }
    }

    /**
     * Only views that are currently GONE get the fade-in, so a control that is already visible
     * does not flash again.
     */
    public void showHeaderFooterMobileNextPrevious() {
        if (ll_player_header_footer.getVisibility() == RelativeLayout.GONE) {
            ll_player_header_footer.startAnimation(fade_in);
            ll_player_header_footer.setVisibility(RelativeLayout.VISIBLE);
            if (ll_brightness.getVisibility() == LinearLayout.GONE) {
                ll_brightness.startAnimation(fade_in);
                ll_brightness.setVisibility(View.VISIBLE);
            }
            if (ll_pause_play.getVisibility() == LinearLayout.GONE) {
                ll_pause_play.startAnimation(fade_in);
                ll_pause_play.setVisibility(View.VISIBLE);
            }
            if (ll_volume.getVisibility() == LinearLayout.GONE) {
                ll_volume.startAnimation(fade_in);
                ll_volume.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showHeaderFooterMobile() {
        if (ll_player_header_footer.getVisibility() == RelativeLayout.GONE) {
            ll_player_header_footer.startAnimation(fade_in);
            ll_player_header_footer.setVisibility(RelativeLayout.VISIBLE);
            if (ll_brightness.getVisibility() == LinearLayout.GONE) {
                ll_brightness.startAnimation(fade_in);
                ll_brightness.setVisibility(View.VISIBLE);
            }
            if (ll_pause_play.getVisibility() == LinearLayout.GONE) {
                ll_pause_play.startAnimation(fade_in);
                ll_pause_play.setVisibility(View.VISIBLE);
            }
            if (ll_volume.getVisibility() == LinearLayout.GONE) {
                ll_volume.startAnimation(fade_in);
                ll_volume.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hidePopup() {
        if (changeSortPopUp != null) {
            changeSortPopUp.dismiss();
        }
    }

    /**
     * Nothing is shown unless storage permission is granted. The dialog starts at external storage
     * and reports its choice to this activity's FileCallback.
     */
    public void chooseSubtitleDialog() {
        if (isStoragePermissionGranted()) {
            new FileChooserDialog.Builder(context)
                    .initialPath(Environment.getExternalStorageDirectory().getAbsolutePath())
                    .tag("optional-identifier")
                    .show(this);
        }
    }

    /**
     * Only GONE and VISIBLE are swapped; an INVISIBLE view is left as it is.
     */
    public void toggleView(View v) {
        if (v.getVisibility() == RelativeLayout.GONE) {
            v.setVisibility(RelativeLayout.VISIBLE);
        } else if (v.getVisibility() == RelativeLayout.VISIBLE) {
            v.setVisibility(RelativeLayout.GONE);
        }
    }

    /**
     * Wraps around: with 5 channels, previous from index 0 goes to 4.
     */
    private void previous() {
        int currentWindowIndex = mVideoView.getCurrentWindowIndex();
        if (currentWindowIndex == 0) {
            mVideoView.setCurrentWindowIndex(liveListDetailAvailablePlayedChannelList.size() - 1);
        } else {
            mVideoView.setCurrentWindowIndex(currentWindowIndex - 1);
        }
    }

    /**
     * Wraps around: with 5 channels, next from index 4 goes to 0.
     */
    private void next() {
        int currentWindowIndex = mVideoView.getCurrentWindowIndex();
        if (currentWindowIndex == liveListDetailAvailablePlayedChannelList.size() - 1) {
            mVideoView.setCurrentWindowIndex(0);
        } else {
            mVideoView.setCurrentWindowIndex(currentWindowIndex + 1);
        }
    }

    /**
     * Each back press closes one layer, in this order: episodes box, settings box, feedback form,
     * then full screen. The activity finishes only when none of them applies.
     */
    @Override
    public void onBackPressed() {
        try {
            stopHeaderFooterRunnable();
            if (rl_episodes_box_player != null && rl_episodes_box_player.getVisibility() == RelativeLayout.VISIBLE) {
                rl_episodes_box_player.startAnimation(trans_left_out);
                rl_episodes_box_player.setVisibility(View.GONE);
                return;
            } else if (rl_settings_box.getVisibility() == RelativeLayout.VISIBLE) {
                rl_settings_box.startAnimation(settingsBoxFadeOut);
                rl_settings_box.setVisibility(View.GONE);
                return;
            } else if (rl_client_feedback != null && rl_client_feedback.getVisibility() == RelativeLayout.VISIBLE) {
                rl_client_feedback.setVisibility(View.GONE);
                Client_report_childContainer.setVisibility(View.GONE);
                Client_report_childContainer.startAnimation(fade_out);
                rl_client_feedback.startAnimation(fade_out);

                // Every feedback choice and the text are cleared, so the form opens empty next
                // time.
                checkbox_another_child_first.setChecked(false);
                checkbox_another_child_second.setChecked(false);
                checkbox_another_child_third.setChecked(false);
                checkbox_another_child_forth.setChecked(false);

                checkbox_audio_child_first.setChecked(false);
                checkbox_audio_child_second.setChecked(false);
                checkbox_audio_child_third.setChecked(false);
                checkbox_audio_child_forth.setChecked(false);
                checkbox_audio_child_fifth.setChecked(false);

                checkbox_subtitle_child_first.setChecked(false);
                checkbox_subtitle_child_second.setChecked(false);
                checkbox_subtitle_child_third.setChecked(false);
                checkbox_subtitle_child_forth.setChecked(false);

                feedback_edittext.setText("");
                return;

            } else if (fullScreen) {
                if (ll_player_header_footer.getVisibility() == RelativeLayout.VISIBLE) {
                    ll_player_header_footer.startAnimation(fade_out);
                    if (ll_brightness.getVisibility() == LinearLayout.VISIBLE) {
                        ll_brightness.startAnimation(fade_out);
                    }
                    if (ll_pause_play.getVisibility() == LinearLayout.VISIBLE) {
                        ll_pause_play.startAnimation(fade_out);
                    }
                    if (ll_volume.getVisibility() == LinearLayout.VISIBLE) {
                        ll_volume.startAnimation(fade_out);
                    }
                    ll_player_header_footer.setVisibility(RelativeLayout.GONE);
                    if (ll_brightness.getVisibility() == LinearLayout.VISIBLE) {
                        ll_brightness.setVisibility(View.GONE);
                    }
                    if (ll_pause_play.getVisibility() == LinearLayout.VISIBLE) {
                        ll_pause_play.setVisibility(View.GONE);
                    }
                    if (ll_volume.getVisibility() == LinearLayout.VISIBLE) {
                        ll_volume.setVisibility(View.GONE);
                    }
                    if (ll_click_to_play.getVisibility() == View.VISIBLE) {
                        if (ll_toolbar != null) {
                            ll_toolbar.setVisibility(View.VISIBLE);
                        }
                        smallScreenVideoLayoutForTv();
                    }

                } else {
                    if (ll_toolbar != null) {
                        ll_toolbar.setVisibility(View.VISIBLE);
                    }
                    smallScreenVideoLayoutForTv();
                }
                return;
            }
        } catch (Exception ex) {
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Checks the orientation of the screen
        adjustFullScreen(newConfig);
    }

    /**
     * The system can clear UI visibility flags while the window has no focus, so they are
     * reapplied each time focus returns.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            adjustFullScreen(getResources().getConfiguration());
        }
    }

    /**
     * Landscape hides the status and navigation bars in sticky immersive mode and lets the video
     * ignore its aspect bounds. Portrait keeps the bars and keeps the bounds.
     */
    private void adjustFullScreen(Configuration config) {
        final View decorView = getWindow().getDecorView();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            mVideoView.setAdjustViewBounds(false);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            mVideoView.setAdjustViewBounds(true);
        }

    }

    public void fullScreenVideoLayout() {
        if(rl_nst_player_sky_layout != null){
            rl_nst_player_sky_layout.setPadding(0, 0, 0, 0);
        }
        // Set before showHeaderFooter and the auto-hide, so both run in full-screen mode. The
        // external-player branch sets it back to false.
        fullScreen = true;
        stopHeaderFooterRunnable();

        showHeaderFooter();
        // 5000 ms: the header and footer hide after five seconds unless something cancels the
        // runnable.
        autoHideAfterFewSeconds(5000);

        String livePlayerAppName = SharepreferenceDBHandler.getLivePlayerAppName(context);
        //ExternalPlayer exists in phone or not
        if (!SharepreferenceDBHandler.getLivePlayerPkgName(context).equals("default")) {
            if (!new ExternalPlayerDataBase(context).CheckPlayerExistense(livePlayerAppName)) {
                SharepreferenceDBHandler.setLivePlayer("default", "default", context);
            }
        }

        String livePlayerPkgName = SharepreferenceDBHandler.getLivePlayerPkgName(context);
        // An external player is used only for non-stalker_api apps with a saved package other than
        // "default"; stalker_api always stays in the built-in player.
        if (!SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")
                && livePlayerPkgName != null && !livePlayerPkgName.equalsIgnoreCase("default")) { // External player is selected
            // The built-in player is released before handing off, so only the external app plays
            // the stream.
            release();
            externalPlayerSelected = true;
            // Mode 0 is MODE_PRIVATE.
            loginPreferencesSharedPref_currently_playing_video_position = getSharedPreferences("currentlyPlayingVideoPosition", 0);
            // The last played position comes from the "currentlyPlayingVideoPosition" preference
            // and defaults to 0 when it was never saved.
            int currentlyPlayingVideoPosition = loginPreferencesSharedPref_currently_playing_video_position.getInt("currentlyPlayingVideoPosition", 0);
            ArrayList<LiveStreamsDBModel> streamsDBModels = leftSideChannelsAdapter != null ? leftSideChannelsAdapter.getFilteredData() : null;
            opened_vlc_id = currentlyPlayingVideoPosition;
            // if there is channel available then update
            if (streamsDBModels != null && streamsDBModels.size() > 0 && opened_vlc_id < streamsDBModels.size()) {
                streamID = Utils.parseIntZero(streamsDBModels.get(opened_vlc_id).getStreamId());
                m3uVideoURL = streamsDBModels.get(opened_vlc_id).getUrl();
            } else {
                // not available then take from original data
                if (liveListDetailAvailableChannelsLeftSideChannels != null && liveListDetailAvailableChannelsLeftSideChannels.size() > 0 && opened_vlc_id < liveListDetailAvailableChannelsLeftSideChannels.size()) {
                    streamID = Utils.parseIntZero(liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getStreamId());
                    m3uVideoURL = liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getUrl();
                    String liveStreamName = liveListDetailAvailableChannelsLeftSideChannels.get(opened_vlc_id).getName();
                }
            }
            finalStreamID = streamID;
            finalM3uVideoURL = m3uVideoURL;
            // The activity leaves full screen here because playback moves to another app.
            fullScreen = false;
            if (mVideoView != null) {
                mVideoView.fullScreenValue(false);
            }
            // m3u entries carry their own URL; other app types rebuild it from streamID and
            // allowedFormat.
            if (currentAPPType.equals("m3u")) {
                if (rq) {
                    String livePlayerAppName1 = SharepreferenceDBHandler.getLivePlayerAppName(context);
                    Intent intent = new Intent(context, PlayExternalPlayerActivity.class);
                    intent.putExtra("url", finalM3uVideoURL);
                    intent.putExtra("packagename", livePlayerPkgName);
                    intent.putExtra("app_name", livePlayerAppName1);
                    context.startActivity(intent);
                }
            } else {
                // A streamID of -1 means no channel is known, so nothing is launched.
                if (streamID != -1 && rq) {
                    String urlLive = Utils.getUrlLive(context, streamID, allowedFormat, "live");
                    String livePlayerAppName1 = SharepreferenceDBHandler.getLivePlayerAppName(context);
                    Intent intent = new Intent(context, PlayExternalPlayerActivity.class);
                    intent.putExtra("url", urlLive);
                    intent.putExtra("packagename", livePlayerPkgName);
                    intent.putExtra("app_name", livePlayerAppName1);
                    context.startActivity(intent);
                }
            }

        } else if (AppConst.SETPLAYERLISTENER) {
            if (null != ll_toolbar)
                ll_toolbar.setVisibility(View.GONE);
            // Clearing the click listener stops taps on the video box from re-running the
            // small-screen handling while in full screen.
            findViewById(R.id.app_video_box).setOnClickListener(null);
            ll_layout_to_hide4.setVisibility(View.GONE);
            rl_layout_to_hide5.setVisibility(View.GONE);
            rl_layout_to_hide_6.setVisibility(View.GONE);

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) rl_video_box.getLayoutParams();
            // -1 is MATCH_PARENT, so the video box fills its parent in full screen.
            layoutParams1.width = -1;
            layoutParams1.height = -1;
            rl_video_box.setLayoutParams(layoutParams1);

            DisplayMetrics metrics1 = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics1);

            // Focus goes to whichever of pause or play is showing, so remote key input lands on
            // the active control.
            if (mVideoView != null && mVideoView.isPlaying()) {
                vlcpauseButton.requestFocus();
            } else {
                vlcplayButton.requestFocus();
            }

        }


    }

    @Override
    public void stalkerGetLiveFavIds(StalkerLiveFavIdsCallback result) {
        if (result != null && result.getJs() != null) {
            StalkerLiveFavIdsSingleton.getInstance().setFavIdsList(result.getJs());
        } else {
            StalkerLiveFavIdsSingleton.getInstance().setFavIdsList(new ArrayList<>());
        }
        // A portal with no favourites gives an empty list, to which the first add is appended.
        stalkerFavIds = StalkerLiveFavIdsSingleton.getInstance().getFavIdsList();

        // from_search is a string flag. "false" loads the category list; any other value opens the
        // category in catID directly.
        if (from_search.equals("false")) {
            runAsyncLiveCategories();
        } else {
            firstplayedCatNumber = catID;

            leftSideCategoriesAdapter = new PlayerLiveAllDataLeftSideCategoriesAdapter(context, firstplayedCatNumber, "", from_radio, from_search);

            choosedCatFromLeftList = firstplayedCatNumber;
            recycler_view_left_sidebar.setAdapter(leftSideCategoriesAdapter);
            recycler_view_left_sidebar.setLayoutManager(layoutManager);

            allChannelsWithCatLeftSide(true);
        }
    }

    @Override
    public void stalkerAddLiveFav(StalkerSetLiveFavCallback result, LiveAllDataRightSideAdapter.ViewHolder holder, String status, String user_command) {
        try {
            Utils.hideProgressDialog();
            // Until the left channel list and its adapter exist, a successful response only hides
            // the dialog. The favourites singleton is not updated.
            if (listChannelsLeftSide != null && leftSideChannelsAdapter != null) {
                if (result != null) {
                    if (result.getJs() != null) {
                        // Only a js value equal to true counts as success. False or any other
                        // value leaves the favourites unchanged.
                        if (result.getJs().equals(true)) {
                            stalkerFavIds = StalkerLiveFavIdsSingleton.getInstance().getFavIdsList();
                            if (status.equals("added")) {
                                /* added to fav list */
                                if (recentlyAddedStreamIDInFav != 0) {
                                    stalkerFavIds.add(recentlyAddedStreamIDInFav);
                                }
                                StalkerLiveFavIdsSingleton.getInstance().setFavIdsList(stalkerFavIds);

                                try {
                                    // A ListView holds child views only for visible rows, so the
                                    // adapter position is offset by the first visible one. For
                                    // example, selected 12 with first visible 10 gives child 2. An
                                    // off-screen row yields null and is skipped.
                                    View currentView = listChannelsLeftSide.getChildAt(stalkerSelectedChannelPosition - listChannelsLeftSide.getFirstVisiblePosition());
                                    if (currentView != null) {
                                        ImageView fav_img = currentView.findViewById(R.id.iv_favourite);
                                        try {
                                            fav_img.setVisibility(View.VISIBLE);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // Only row 1 of the category adapter is redrawn; other
                                    // category rows are not refreshed here.
                                    leftSideCategoriesAdapter.notifyItemChanged(1);
                                } catch (Exception e) {

                                }

                                Utils.showToast(context, user_command + context.getResources().getString(R.string.add_fav));
                            } else {
                                /* remove from fav list */
                                if (recentlyAddedStreamIDInFav != 0) {
                                    // The cast makes this remove(Object), dropping the id value
                                    // rather than the element at that index.
                                    stalkerFavIds.remove((Integer) recentlyAddedStreamIDInFav);
                                    StalkerLiveFavIdsSingleton.getInstance().setFavIdsList(stalkerFavIds);
                                }

                                try {
                                    View currentView = listChannelsLeftSide.getChildAt(stalkerSelectedChannelPosition - listChannelsLeftSide.getFirstVisiblePosition());
                                    if (currentView != null) {
                                        ImageView fav_img = currentView.findViewById(R.id.iv_favourite);
                                        try {
                                            fav_img.setVisibility(View.INVISIBLE);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    leftSideCategoriesAdapter.notifyItemChanged(1);

                                } catch (Exception e) {

                                }


                                Utils.showToast(context, user_command + context.getResources().getString(R.string.rem_fav));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void stalkerGetAd(StalkerGetAdCallback result, int firstTimeSearch) {
        try {
            // The favourites are cleared before they are fetched again. Both the ad success and
            // the ad failure path end in this same request.
            StalkerLiveFavIdsSingleton.getInstance().setFavIdsList(null);
            loginPresenterStalker.stalkerGetLiveFavIds(macAddress, stalkerToken);
        } catch (Exception e) {

        }
    }

    @Override
    public void stalkerGetLiveFavIdsFailed(String error) {

        // A failed favourites fetch builds the same category view as the success path, just
        // without fresh favourite ids.
        if (from_search.equals("false")) {
            runAsyncLiveCategories();
        } else {
            firstplayedCatNumber = catID;
            leftSideCategoriesAdapter = new PlayerLiveAllDataLeftSideCategoriesAdapter(context, firstplayedCatNumber, "", from_radio, from_search);

            choosedCatFromLeftList = firstplayedCatNumber;
            recycler_view_left_sidebar.setAdapter(leftSideCategoriesAdapter);
            recycler_view_left_sidebar.setLayoutManager(layoutManager);

            allChannelsWithCatLeftSide(true);
        }
    }

    @Override
    public void stalkerAddLiveFavFailed(String error) {
        try {
            // A failed favourite change only dismisses the progress dialog; there is no message or
            // retry.
            Utils.hideProgressDialog();
        } catch (Exception e) {

        }
    }

    @Override
    public void stalkerGetAdFailed(String error) {
        try {
            StalkerLiveFavIdsSingleton.getInstance().setFavIdsList(null);
            loginPresenterStalker.stalkerGetLiveFavIds(macAddress, stalkerToken);
        } catch (Exception e) {

        }
    }

    @Override
    public void stalkerCreatePlayerLink(StalkerCreatePlayerLinkCallback result, View view, int position, int position_to_select, String channel_cmd, String screen, String gallery, String file_path, String file_path_wo_extension, String user_command, int viewHolderPosition, String gallery_type, String gallery_screen) {
        try {
            Utils.hideProgressDialog();
            if (result != null) {
                if (result.getJs() != null) {
                    if (result.getJs().getCmd() != null) {
                        if (result.getJs().getId() != null) {
                            stalkerVideoURLFull = result.getJs().getCmd();

                            // The command arrives as "ffmpeg " followed by the stream URL.
                            // Splitting "ffmpeg abc" gives ["", "abc"], so parts[1] is the URL.
                            // With no prefix, or with the prefix appearing twice, stalkerVideoURL
                            // keeps its previous value.
                            String[] parts = stalkerVideoURLFull.split("ffmpeg ", 0);
                            if (parts.length == 2) {
                                stalkerVideoURL = parts[1];
                            }

                            // user_command picks the follow-up action once the link is resolved.
                            // An unmatched command only updates the URL fields.
                            if (user_command.equals("playFirstTime")) {
                                playFirstTime(liveListDetailAvailableChannelsLeftSideChannels);
                                if (channelZapped) {
                                    if (channelJumping) {
                                        if (!channelNumJumping.equals("")) {
                                            // Reset first, so that if the lookup throws, position
                                            // 0 is selected.
                                            positionToSelectAfterJumping = 0;
                                            try {
                                                positionToSelectAfterJumping = getIndexOfStreams(liveListDetailAvailableChannelsLeftSideChannels, Utils.parseIntZero(channelNumJumping));
                                            } catch (Exception e) {
                                            }
                                            // The zap and jump flags are cleared only when a jump
                                            // number was actually entered.
                                            channelZapped = false;
                                            channelJumping = false;
                                        }
                                    }
                                }
                                setChannelListLeftSideAdapter(liveListDetailAvailableChannelsLeftSideChannels);
                            } else if (user_command.equals("channel_click")) {
                                // This uses the stored stalkerListPosition and
                                // allStreamsForStalker, not the position arguments of this
                                // callback.
                                onItemClickChannelsList(stalkerListPosition, allStreamsForStalker);
                            } else if (user_command.equals("channel_click_from_player")) {
                                // This uses the stored player-side position and list, which must
                                // be set before the link request.
                                onItemClickChannelsListFromPlayer(stalkerListPositionFromPlayer, allStreamsForStalkerFromPlayer);
                            } else if (user_command.equals("zappingRight")) {
                                zappingRight(viewHolderPosition, gallery_type, gallery_screen);
                            } else if (user_command.equals("zappingLeft")) {
                                zappingLeft(viewHolderPosition, gallery_type, gallery_screen);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void stalkerCreatePlayerLinkFailed(String error) {
        try {
            // A failed link request only dismisses the progress dialog; playback state and URLs
            // stay as they were.
            Utils.hideProgressDialog();
        } catch (Exception e) {

        }
    }

    @Override
    public void stalkerShortEPG(StalkerShortEPGCallback result) {
        if (result != null) {
            if (result.getJs() != null && result.getJs().size() > 0) {
                HashMap<String, ArrayList<String>> epg_data = new HashMap<>();
                try {
                    // If parsing throws, the empty map created above is bound, so the EPG views
                    // still get updated.
                    epg_data = showEPGAsyncStalker(result);
                } catch (Exception e) {

                }

                epgDataBinding(epg_data);
            } else {
                try {
                    // A null or empty EPG result hides both the loader and the EPG area.
                    ll_epg_loader.setVisibility(View.GONE);

                    /*No EPG Data General*/
                    hideEPGData();
                } catch (Exception e) {

                }
            }
        } else {
            try {
                ll_epg_loader.setVisibility(View.GONE);

                /*No EPG Data General*/
                hideEPGData();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Binds the current, next and upcoming EPG entries into the player views
     *
     * @param epgMap
     */
    public void epgDataBinding(HashMap<String, ArrayList<String>> epgMap) {
        // Map keys: "2" holds the guide status, and its first entry must equal "installed". "0"
        // holds the current and next program as title, time, (index 2 unread), next title, next
        // time. "3" holds the progress value. "1" holds the upcoming list. Any exception not
        // caught inside ends the whole binding silently, leaving views as they were.
        try {

            // The status is checked before "0" is read. A missing status or any value other than
            // "installed" shows the no-guide panel and drops the loader, and the now/next views
            // keep their previous text.
            if (epgMap.get("2") != null) {
                ArrayList<String> serverCode = epgMap.get("2");
                if (serverCode != null && serverCode.get(0) != null && serverCode.get(0).equals("installed")) {
                    if (epgMap.get("0") != null) {
                        ArrayList<String> curProgram = epgMap.get("0");
                        // An empty current list only hides the loader. Titles, times and progress
                        // are left untouched.
                        if (curProgram != null && curProgram.size() > 0) {
                            if (ll_epg_loader != null) {
                                ll_epg_loader.setVisibility(View.GONE);
                            }
                            if (epgMap.get("3") != null && progressBar != null) {
                                ArrayList<String> percentage = epgMap.get("3");
                                if (percentage != null && percentage.get(0) != null) {
                                    // The first entry must parse as a decimal integer, e.g. "42"
                                    // sets progress 42 of the bar's max.
                                    progressBar.setProgress(Integer.parseInt(percentage.get(0)));
                                } else {
                                    progressBar.setProgress(0);
                                }
                            }
                            // Each index gets its own try, so a short list still fills what
                            // exists. A missing title falls back to the not-found string, and a
                            // missing time becomes empty text.
                            try {
                                if (curProgram.get(0) != null) {
                                    currentProgram.setText(curProgram.get(0));
                                } else {
                                    currentProgram.setText(context.getResources().getString(R.string.now_program_found));
                                }
                            } catch (Exception e) {
                                currentProgram.setText(context.getResources().getString(R.string.now_program_found));
                            }
                            try {
                                if (curProgram.get(1) != null) {
                                    currentProgramTime.setText(curProgram.get(1));
                                } else {
                                    currentProgramTime.setText("");
                                }
                            } catch (Exception e) {
                                currentProgramTime.setText("");
                            }
                            try {
                                if (curProgram.get(3) != null) {
                                    nextProgram.setText(curProgram.get(3));
                                } else {
                                    nextProgram.setText(context.getResources().getString(R.string.now_program_found));
                                }
                            } catch (Exception e) {
                                nextProgram.setText(context.getResources().getString(R.string.now_program_found));
                            }
                            try {
                                if (curProgram.get(4) != null) {
                                    nextProgramTime.setText(curProgram.get(4));
                                } else {
                                    nextProgramTime.setText("");
                                }
                            } catch (Exception e) {
                                nextProgramTime.setText("");
                            }
                        } else {
                            ll_epg_loader.setVisibility(View.GONE);
                        }
                    } else {
                        ll_epg_loader.setVisibility(View.GONE);
                    }
                } else {
                    ll_no_guide.setVisibility(View.VISIBLE);
                    ll_epg_loader.setVisibility(View.GONE);
                }
            } else {
                ll_no_guide.setVisibility(View.VISIBLE);
                ll_epg_loader.setVisibility(View.GONE);
            }

            // The upcoming list is handled on its own, whatever the status key held. It runs even
            // when "2" was absent.
            if (epgMap.get("1") != null) {
                ArrayList<String> epgArrayList = epgMap.get("1");
                if (epgArrayList != null) {
                    // The list is flat, in triples of date, program, description per box. Box n
                    // reads indexes 3(n-1) to 3(n-1)+2, e.g. box 3 reads 6, 7 and 8, and box 4
                    // reads 9 to 11. Entries past 11 are ignored.
                    if (epgArrayList.size() > 0) {
                        // An index past the end throws and is caught, blanking that one view. A
                        // list of 5 fills box 1 and the date and program of box 2, and blanks the
                        // rest.
                        try {
                            if (epgArrayList.get(0) != null) {
                                if (tv_epg1_date != null) {
                                    tv_epg1_date.setText(epgArrayList.get(0));
                                }
                            } else {
                                if (tv_epg1_date != null) {
                                    tv_epg1_date.setText("");
                                }
                            }
                        } catch (Exception e) {
                            if (tv_epg1_date != null) {
                                tv_epg1_date.setText("");
                            }
                        }
                        try {
                            if (epgArrayList.get(1) != null) {
                                if (tv_epg1_program != null) {
                                    tv_epg1_program.setText(epgArrayList.get(1));
                                }
                            } else {
                                if (tv_epg1_program != null) {
                                    tv_epg1_program.setText("");
                                }
                            }
                        } catch (Exception e) {
                            if (tv_epg1_program != null) {
                                tv_epg1_program.setText("");
                            }
                        }
                        try {
                            if (epgArrayList.get(2) != null) {
                                if (tv_epg1_desc != null) {
                                    tv_epg1_desc.setText(epgArrayList.get(2));
                                }
                            } else {
                                if (tv_epg1_desc != null) {
                                    tv_epg1_desc.setText("");
                                }
                            }
                        } catch (Exception e) {
                            if (tv_epg1_desc != null) {
                                tv_epg1_desc.setText("");
                            }
                        }
                        // The selected state is what lets a marquee-ellipsized TextView scroll. It
                        // is set after the text so the new text scrolls.
                        if (tv_epg1_program != null) {
                            tv_epg1_program.setSelected(true);
                        }
                        // Every box becomes visible once the list is non-empty, even when all
                        // three of its fields ended up blank.
                        if (ll_epg1_box != null) {
                            ll_epg1_box.setVisibility(View.VISIBLE);
                        }
                        try {
                            if (epgArrayList.get(3) != null) {
                                if (tv_epg2_date != null) {
                                    tv_epg2_date.setText(epgArrayList.get(3));
                                }
                            } else {
                                if (tv_epg2_date != null) {
                                    tv_epg2_date.setText("");
                                }
                            }
                        } catch (Exception e) {
                            if (tv_epg2_date != null) {
                                tv_epg2_date.setText("");
                            }
                        }
                        try {
                            if (epgArrayList.get(4) != null) {
                                if (tv_epg2_program != null) {
                                    tv_epg2_program.setText(epgArrayList.get(4));
                                }
                            } else {
                                if (tv_epg2_program != null) {
                                    tv_epg2_program.setText("");
                                }
                            }
                        } catch (Exception e) {
                            if (tv_epg2_program != null) {
                                tv_epg2_program.setText("");
                            }
                        }
                        try {
                            if (epgArrayList.get(5) != null) {
                                if (tv_epg2_desc != null) {
                                    tv_epg2_desc.setText(epgArrayList.get(5));
                                }
                            } else {
                                if (tv_epg2_desc != null) {
                                    tv_epg2_desc.setText("");
                                }
                            }
                        } catch (Exception e) {
                            if (tv_epg2_desc != null) {
                                tv_epg2_desc.setText("");
                            }
                        }
                        if (tv_epg2_program != null) {
                            tv_epg2_program.setSelected(true);
                        }
                        if (ll_epg2_box != null) {
                            ll_epg2_box.setVisibility(View.VISIBLE);
                        }
                        try {
                            if (epgArrayList.get(6) != null) {
                                if (tv_epg3_date != null) {
                                    tv_epg3_date.setText(epgArrayList.get(6));
                                }
                            } else {
                                if (tv_epg3_date != null) {
                                    tv_epg3_date.setText("");
                                }
                            }
                        } catch (Exception e) {
                            if (tv_epg3_date != null) {
                                tv_epg3_date.setText("");
                            }
                        }
                        try {
                            if (epgArrayList.get(7) != null) {
                                if (tv_epg3_program != null) {
                                    tv_epg3_program.setText(epgArrayList.get(7));
                                }
                            } else {
                                if (tv_epg3_program != null) {
                                    tv_epg3_program.setText("");
                                }
                            }
                        } catch (Exception e) {
                            if (tv_epg3_program != null) {
                                tv_epg3_program.setText("");
                            }
                        }
                        try {
                            if (epgArrayList.get(8) != null) {
                                if (tv_epg3_desc != null) {
                                    tv_epg3_desc.setText(epgArrayList.get(8));
                                }
                            } else {
                                if (tv_epg3_desc != null) {
                                    tv_epg3_desc.setText("");
                                }
                            }
                        } catch (Exception e) {
                            if (tv_epg3_desc != null) {
                                tv_epg3_desc.setText("");
                            }
                        }
                        if (tv_epg3_program != null) {
                            tv_epg3_program.setSelected(true);
                        }
                        if (ll_epg3_box != null) {
                            ll_epg3_box.setVisibility(View.VISIBLE);
                        }
                        try {
                            if (epgArrayList.get(9) != null) {
                                if (tv_epg4_date != null) {
                                    tv_epg4_date.setText(epgArrayList.get(9));
                                }
                            } else {
                                if (tv_epg4_date != null) {
                                    tv_epg4_date.setText("");
                                }
                            }
                        } catch (Exception e) {
                            if (tv_epg4_date != null) {
                                tv_epg4_date.setText("");
                            }
                        }
                        try {
                            if (epgArrayList.get(10) != null) {
                                if (tv_epg4_program != null) {
                                    tv_epg4_program.setText(epgArrayList.get(10));
                                }
                            } else {
                                if (tv_epg4_program != null) {
                                    tv_epg4_program.setText("");
                                }
                            }
                        } catch (Exception e) {
                            if (tv_epg4_program != null) {
                                tv_epg4_program.setText("");
                            }
                        }
                        try {
                            if (epgArrayList.get(11) != null) {
                                if (tv_epg4_desc != null) {
                                    tv_epg4_desc.setText(epgArrayList.get(11));
                                }
                            } else {
                                if (tv_epg4_desc != null) {
                                    tv_epg4_desc.setText("");
                                }
                            }
                        } catch (Exception e) {
                            if (tv_epg4_desc != null) {
                                tv_epg4_desc.setText("");
                            }
                        }
                        if (tv_epg4_program != null) {
                            tv_epg4_program.setSelected(true);
                        }
                        if (ll_epg4_box != null) {
                            ll_epg4_box.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // An empty list, a null list and a missing key all go through hideEPGData.
                        hideEPGData();
                    }
                } else {
                    hideEPGData();
                }
            } else {
                hideEPGData();
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void stalkerShortEPGFailed(String streamId) {
        try {
            ll_epg_loader.setVisibility(View.GONE);
            hideEPGData();
        } catch (Exception e) {

        }

    }

    /**
     * Player Screen Small with Size
     */
    private void smallScreenVideoLayoutForTv() {
        // Restores the small, framed player layout beside the channel list. Any exception is only
        // logged, so the layout may stay partly applied.
        try {
            // The click listener on the video box is attached only while this global flag is set.
            if (AppConst.SETPLAYERLISTENER) {
                findViewById(R.id.app_video_box).setOnClickListener(this);
            }
            ll_layout_to_hide4.setVisibility(View.VISIBLE);
            rl_layout_to_hide5.setVisibility(View.VISIBLE);
            rl_layout_to_hide_6.setVisibility(View.VISIBLE);
            // 8 is the fallback when the dp conversion throws. Otherwise 4dp becomes pixels and
            // the cast truncates, e.g. density 2.0 gives 8px and density 1.5 gives 6px.
            int size = 8;
            float pxPadding = 4;
            try {
                pxPadding = (float) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pxPadding, this.getResources().getDisplayMetrics());
                size = (int) pxPadding;
            } catch (Exception e) {
            }
            rl_nst_player_sky_layout.setPadding(size, size, size, size);
            if (rl_episodes_box != null) {
                rl_episodes_box.setVisibility(View.VISIBLE);
            }
            DisplayMetrics dm = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(dm);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_video_box.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // A height of 0 leaves the size to the LinearLayout weight. Without a weight on this
            // child the box collapses to nothing.
            layoutParams.height = 0;

            rl_video_box.setLayoutParams(layoutParams);

            DisplayMetrics dm2 = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(dm2);

            // Static, so every instance of this activity reads the same flag.
            fullScreen = false;
            if (listChannelsLeftSide != null) {
                // Focus moves onto the channel list now that it is visible again.
                listChannelsLeftSide.requestFocus();
            }
            // The channel adapter is set up only once per activity. Later calls to this method
            // skip the dialog and the reload.
            if (!adapterSynced) {
                // The dialog is created once and reused. A reused dialog is shown again only when
                // hidden, so it never stacks.
                if (progressDialog == null) {
                    progressDialog = createProgressDialog(context);
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                } else {
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }
                // Drops every pending callback and message on this handler, not just one.
                // Otherwise an earlier posted adapter setup could run after this reload.
                handlerChannelsAdapterSet.removeCallbacksAndMessages(null);
                showCurrentSeasonEpisodes("", false);
                // Set only after the reload has started. An exception above leaves it false, so
                // the next call tries again.
                adapterSynced = true;
            }

        } catch (Exception e) {
            Log.e("exection", e + "");
        }
    }

    /**
     * Items are inflated into the toolbar, and menu position 2 must hold a sub-menu with both
     * R.id.empty and menu_load_channels_vod1. Any other shape throws here.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        toolbar.inflateMenu(R.menu.menu_search);
        this.menuSelect = menu;
        menuItemSettings = menu.getItem(2).getSubMenu().findItem(R.id.empty);
        // "api" hides the VOD reload entry and "onestream_api" shows it. Other app types keep the
        // visibility from the menu XML.
        if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("api")) {
            menu.getItem(2).getSubMenu().findItem(R.id.menu_load_channels_vod1).setVisible(false);
        }
        if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
            menu.getItem(2).getSubMenu().findItem(R.id.menu_load_channels_vod1).setVisible(true);
        }
        TypedValue tv = new TypedValue();
        if (this.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }

        // Center the action menu views vertically in the toolbar
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (toolbar.getChildAt(i) instanceof ActionMenuView) {
                    Toolbar.LayoutParams toolbarParams = (Toolbar.LayoutParams) toolbar.getChildAt(i).getLayoutParams();
                    toolbarParams.gravity = Gravity.CENTER_VERTICAL;
                }

            }
        }
        // Returning true lets the menu be displayed.
        return true;
    }

    /*Clear Action Search Bar*/
    private void clearSearch() {
        try {
            // menuItemSettings is replaced by whatever item onOptionsItemSelected last received.
            // The item collapsed here is the last one tapped, not always the search item.
            if (searchView != null && menuItemSettings != null) {
                searchView.setQuery("", false);
                menuItemSettings.collapseActionView();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Clears the left-side search text and drops its focus, so the field no longer holds input.
     */
    private void clearLeftSearch() {
        if (et_search_left_side != null) {
            et_search_left_side.setText("");
            et_search_left_side.clearFocus();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem msettings) {
        // Stored before any branch, so clearSearch later acts on this item.
        menuItemSettings = msettings;
        int id = msettings.getItemId();

        // Separate ifs, not else-ifs. Every id is tested, and all but a resolved search fall
        // through to super.
        if (id == R.id.nav_home) {
            Intent mainActivity = new Intent(NSTIJKPlayerSkyTvActivity.this, NewDashboardActivity.class);
            startActivity(mainActivity);
            // Finishing removes the player from the back stack, so back from the dashboard does
            // not return here.
            finish();

        }
        // Settings opens on top, and the player stays in the back stack.
        if (id == R.id.nav_settings) {
            Intent mainActivity = new Intent(this, SettingsActivity.class);
            startActivity(mainActivity);

        }

        if (id == R.id.action_logout1) {

            // Logout waits for confirmation. "No" only dismisses the dialog.
            if (context != null) {
                new AlertDialog.Builder(context, R.style.AlertDialogCustom)
                        .setTitle(context.getResources().getString(R.string.logout_title))
                        .setMessage(context.getResources().getString(R.string.logout_message))
                        .setPositiveButton(context.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Utils.logoutUser(context);
                            }
                        })

                        .setNegativeButton(context.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();

            }
        }

        if (id == R.id.action_search) {

            try {
                // The listener is installed again on every tap of the search item, replacing the
                // one set before.
                searchView = (SearchView) msettings.getActionView();
                if (searchView != null) {
                    searchView.setQueryHint(getResources().getString(R.string.search_channel));
                    searchView.setIconifiedByDefault(false);
                    ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
                    ImageView icon = (ImageView) searchView.findViewById(R.id.search_go_btn);
                    icon.setImageResource(R.drawable.menu_close_selector);
                    closeButton.setImageResource(R.drawable.menu_close_selector);
                    closeButton.setPadding(15, 15, 15, 15);
                    closeButton.setBackground(null);
                    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            // Returning false leaves submit to the SearchView's default handling.
                            // Filtering happens as the text changes.
                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                            if (leftSideChannelsAdapter != null) {
                                // Filter.filter runs asynchronously, so the list updates after
                                // this returns. With no adapter yet, typing has no effect.
                                leftSideChannelsAdapter.getFilter().filter(newText);
                            }
                            return false;
                        }
                    });
                    // Consumed only when the item has an action view. Otherwise the search id
                    // reaches super like the other ids.
                    return true;
                }
            } catch (Exception e) {

            }

        }

        if (id == R.id.menu_load_channels_vod1) {
            Utils.refreshData(context);
        }
        if (id == R.id.menu_sort) {
            showSortPopup(NSTIJKPlayerSkyTvActivity.this);
        }
        if (id == R.id.nav_delete_all) {
            showDeleteallRecentwatch();
        }
        return super.onOptionsItemSelected(msettings);
    }

    public void addEPGPopUp(NSTIJKPlayerSkyTvActivity context) {
        if (context != null) {
            final RelativeLayout look_relativeLayout = (RelativeLayout) context.findViewById(R.id.rl_password_verification);
            LayoutInflater layoutInflaterAndroid = (LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            View view = layoutInflaterAndroid.inflate(R.layout.epg_m3u_popup, look_relativeLayout);
            changeSortPopUp = new PopupWindow(context);
            changeSortPopUp.setContentView(view);
            changeSortPopUp.setWidth(RadioGroup.LayoutParams.MATCH_PARENT);
            changeSortPopUp.setHeight(RadioGroup.LayoutParams.MATCH_PARENT);
            // A focusable popup takes key input, so the link field can be typed into with a remote
            // or keyboard, and Back closes it.
            changeSortPopUp.setFocusable(true);

            final Button add_epg = (Button) view.findViewById(R.id.bt_add_epg);
            final Button close = (Button) view.findViewById(R.id.bt_close);

            final EditText etEPGLink = (EditText) view.findViewById(R.id.et_epg_link);

            if(add_epg!=null)
                add_epg.setOnFocusChangeListener(new OnFocusChangeAccountListenerPopUp(add_epg, context));
            if(close!=null)
                close.setOnFocusChangeListener(new OnFocusChangeAccountListenerPopUp(close, context));

            // Initial focus goes to the link field, so a remote user can type without first
            // navigating to it.
            etEPGLink.requestFocus();

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeSortPopUp.dismiss();
                }
            });
            if(add_epg!=null) {
                add_epg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fieldsCheck()) {
                            EPGLine = etEPGLink.getText().toString();
                            EPGLineType = "add";
                            // Runs on the thread pool rather than the default serial executor, so
                            // this check does not wait behind other queued AsyncTasks.
                            new _checkNetworkAvailable().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, EPGLine);

                        }
                    }

                    // Only whitespace-only input is rejected. The link is stored untrimmed, so
                    // leading or trailing spaces reach the request as typed.
                    private boolean fieldsCheck() {
                        if (etEPGLink.getText().toString().trim().length() == 0) {
                            Toast.makeText(NSTIJKPlayerSkyTvActivity.this.context, getResources().getString(R.string.enter_epg_link), Toast.LENGTH_LONG).show();
                            return false;
                        }
                        return true;
                    }
                });
            }
            // Centered on screen with no offset.
            changeSortPopUp.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    public void startImportTvGuideActivity() {
        // The import status is written before the import screen starts. The write is skipped when
        // the handler is not ready.
        if (liveStreamDBHandler != null)
            liveStreamDBHandler.updateImportStatus("epg", "3");

        Intent activityChangeIntent = new Intent(NSTIJKPlayerSkyTvActivity.this, ImportEPGActivity.class);
        startActivity(activityChangeIntent);
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }

    private void installEPG() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(context.getResources().getString(R.string.confirm_to_refresh));
        builder.setMessage(context.getResources().getString(R.string.do_you_want_toproceed));
        builder.setIcon(R.drawable.questionmark);
        builder.setPositiveButton(context.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Playback is released before leaving for EPG setup, whichever branch follows.
                NSTIJKPlayerSkyTvActivity.this.release();
                // m3u logins ask for an EPG link in a popup. Every other app type goes straight to
                // the import screen.
                if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
                    addEPGPopUp(NSTIJKPlayerSkyTvActivity.this);
                } else{
                    startImportTvGuideActivity();
                }
            }
        });

        builder.setNegativeButton(context.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    private void showDeleteallRecentwatch() {
        try {
            class CustomDialogClass extends Dialog implements android.view.View.OnClickListener {

                public Activity c;
                public Dialog d;
                public TextView yes, no;
                public TextView txt_dia;
                private LinearLayout ll_yes_button_main_layout, ll_no_button_main_layout;

                public CustomDialogClass(Activity a) {
                    super(a);
                    this.c = a;
                }

                @Override
                protected void onCreate(Bundle savedInstanceState) {
                    try {
                        super.onCreate(savedInstanceState);
                        // TV screens get their own dialog layout, and all other screen types use
                        // the default one. Any failure while building the dialog is swallowed,
                        // leaving it without listeners.
                        if (mSettings.getScreenType().equals(AppConst.SCREEN_TYPE_TV))
                            setContentView(R.layout.custom_alert_layout_tv);
                        else
                            setContentView(R.layout.custom_alert_layout);

                        yes = (TextView) findViewById(R.id.btn_yes);
                        no = (TextView) findViewById(R.id.btn_no);
                        ll_no_button_main_layout = (LinearLayout) findViewById(R.id.ll_no_button_main_layout);
                        ll_yes_button_main_layout = (LinearLayout) findViewById(R.id.ll_yes_button_main_layout);
                        txt_dia = (TextView) findViewById(R.id.txt_dia);
                        txt_dia.setText(getResources().getString(R.string.you_want_to_remove_all_channels_from_recently_watched));
                        yes.setOnClickListener(this);
                        no.setOnClickListener(this);
                        yes.setOnFocusChangeListener(new FocusChangeAccountListener(yes));
                        no.setOnFocusChangeListener(new FocusChangeAccountListener(no));

                    } catch (Exception e) {
                    }
                }

                class FocusChangeAccountListener implements View.OnFocusChangeListener {

                    private View view;

                    public FocusChangeAccountListener(View view) {
                        this.view = view;
                    }

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {

                        if (hasFocus) {
                            // Tag "1" marks the No button and tag "2" the Yes button. Focus paints
                            // the matching wrapper blue, and losing focus restores the dark
                            // background. Views without a tag are left unchanged.
                            if (view != null && view.getTag() != null && view.getTag().equals("1"))
                                ll_no_button_main_layout.setBackgroundResource(R.drawable.blue_btn_effect);
                            else if (view != null && view.getTag() != null && view.getTag().equals("2"))
                                ll_yes_button_main_layout.setBackgroundResource(R.drawable.blue_btn_effect);
                        } else {
                            if (view != null && view.getTag() != null && view.getTag().equals("1"))
                                ll_no_button_main_layout.setBackgroundResource(R.drawable.black_button_dark);
                            else if (view != null && view.getTag() != null && view.getTag().equals("2"))
                                ll_yes_button_main_layout.setBackgroundResource(R.drawable.black_button_dark);
                        }
                    }
                }

                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.btn_yes:
                            try {
                                // One progress dialog is created lazily and reused across calls.
                                // It is shown only if it is not already visible.
                                if (progressDialog == null) {
                                    progressDialog = createProgressDialog(context);
                                    if (progressDialog != null)
                                        progressDialog.show();
                                } else {
                                    if (!progressDialog.isShowing()) {
                                        progressDialog.show();
                                    }
                                }

                                // Order matters: rows are deleted first, then the list is reloaded
                                // and the adapter notified, so the left list shows the emptied
                                // state. Any failure skips the remaining steps, and the dialog
                                // still closes.
                                liveStreamDBHandler.deleteALLLiveRecentlyWatched();
                                loadLiveData("-6");
                                leftSideCategoriesAdapter.notifyDataSetChanged();
                                hideProgressDialog();
                            } catch (Exception e) {

                            }
                            break;
                        case R.id.btn_no:
                            dismiss();
                            break;
                        default:
                            break;
                    }
                    dismiss();
                }
            }

            CustomDialogClass cdd = new CustomDialogClass(this);
            cdd.show();
        } catch (Exception e) {

        }
    }

    private void showSortPopup(final Activity context) {
        class CustomDialogClass extends Dialog implements android.view.View.OnClickListener {

            public Activity c;
            public Dialog d;
            public TextView yes, no;
            private RadioGroup rgRadio;
            private LinearLayout ll_no_button_main_layout, ll_yes_button_main_layout;

            public CustomDialogClass(Activity a) {
                super(a);
                this.c = a;
            }

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                try {
                    super.onCreate(savedInstanceState);
                    setContentView(R.layout.live_sorting_layout);
                    yes = (TextView) findViewById(R.id.btn_yes);
                    no = (TextView) findViewById(R.id.btn_no);
                    no = (TextView) findViewById(R.id.btn_no);
                    ll_no_button_main_layout = (LinearLayout) findViewById(R.id.ll_no_button_main_layout);
                    ll_yes_button_main_layout = (LinearLayout) findViewById(R.id.ll_yes_button_main_layout);

                    rgRadio = (RadioGroup) findViewById(R.id.rg_radio);
                    RadioButton rbNormalSorting = (RadioButton) findViewById(R.id.rb_normal);
                    RadioButton rbLastAddedSorting = (RadioButton) findViewById(R.id.rb_lastadded);
                    RadioButton rbAToZSorting = (RadioButton) findViewById(R.id.rb_atoz);
                    RadioButton rbZToASorting = (RadioButton) findViewById(R.id.rb_ztoa);
                    RadioButton rbAscendingSorting = (RadioButton) findViewById(R.id.rb_channel_asc);
                    RadioButton rbDescendingSorting = (RadioButton) findViewById(R.id.rb_channel_desc);

                    RadioButton rbTopRatedSorting = (RadioButton) findViewById(R.id.rb_top_rated);
                    // Top-rated sorting is not offered here, while both channel-number orders are
                    // always shown.
                    rbTopRatedSorting.setVisibility(View.GONE);
                    rbAscendingSorting.setVisibility(View.VISIBLE);
                    rbDescendingSorting.setVisibility(View.VISIBLE);
                    String type = SharepreferenceDBHandler.getLiveSubCatSort(context);

                    // Maps the stored sort code "1" to "5" to indexes 0 to 4. Any other stored
                    // value, including "0", falls to -1 and checks the normal order.
                    int subCatType = -1;
                    if (type.equalsIgnoreCase("1"))               // last added
                        subCatType = 0;
                    else if (type.equalsIgnoreCase("2"))    // a - z
                        subCatType = 1;
                    else if (type.equalsIgnoreCase("3"))    // z - a
                        subCatType = 2;
                    else if (type.equalsIgnoreCase("4"))            // channel number ascending
                        subCatType = 3;
                    else if (type.equalsIgnoreCase("5"))          // channel number descending
                        subCatType = 4;
                    else
                        subCatType = -1;

                    switch (subCatType) {
                        case 0:
                            rbLastAddedSorting.setChecked(true);
                            break;
                        case 1:
                            rbAToZSorting.setChecked(true);
                            break;
                        case 2:
                            rbZToASorting.setChecked(true);
                            break;
                        case 3:
                            rbAscendingSorting.setChecked(true);
                            break;
                        case 4:
                            rbDescendingSorting.setChecked(true);
                            break;
                        default:
                            rbNormalSorting.setChecked(true);
                            break;
                    }

                    yes.setOnClickListener(this);
                    no.setOnClickListener(this);

                    yes.setOnFocusChangeListener(new FocusChangeAccountListener(yes));
                    no.setOnFocusChangeListener(new FocusChangeAccountListener(no));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            class FocusChangeAccountListener implements View.OnFocusChangeListener {

                private View view;

                public FocusChangeAccountListener(View view) {
                    this.view = view;
                }

                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (hasFocus) {
                        // Same tag rule as the recent-watch dialog: "1" is No, "2" is Yes.
                        if (view != null && view.getTag() != null && view.getTag().equals("1"))
                            ll_no_button_main_layout.setBackgroundResource(R.drawable.blue_btn_effect);
                        else if (view != null && view.getTag() != null && view.getTag().equals("2"))
                            ll_yes_button_main_layout.setBackgroundResource(R.drawable.blue_btn_effect);
                    } else {
                        if (view != null && view.getTag() != null && view.getTag().equals("1"))
                            ll_no_button_main_layout.setBackgroundResource(R.drawable.black_button_dark);
                        else if (view != null && view.getTag() != null && view.getTag().equals("2"))
                            ll_yes_button_main_layout.setBackgroundResource(R.drawable.black_button_dark);
                    }
                }
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {

                    case R.id.btn_yes:
                        try {

                            // If no button is checked, the id is -1 and the lookup yields null.
                            // The exception is swallowed, nothing is saved, and the dialog still
                            // closes below.
                            RadioButton selectedRB = (RadioButton) findViewById(rgRadio.getCheckedRadioButtonId());

                            // The chosen button is matched by its visible label against string
                            // resources. Labels must equal those strings exactly, and any
                            // unmatched label is saved as "0", the normal order.
                            if (selectedRB.getText().toString().equals(context.getResources().getString(R.string.sort_last_added)))
                                SharepreferenceDBHandler.setLiveSubCatSort("1", context);
                            else if (selectedRB.getText().toString().equals(context.getResources().getString(R.string.sort_atoz)))
                                SharepreferenceDBHandler.setLiveSubCatSort("2", context);
                            else if (selectedRB.getText().toString().equals(context.getResources().getString(R.string.sort_ztoa)))
                                SharepreferenceDBHandler.setLiveSubCatSort("3", context);
                            else if (selectedRB.getText().toString().equals(context.getResources().getString(R.string.sort_channel_number_asc)))
                                SharepreferenceDBHandler.setLiveSubCatSort("4", context);
                            else if (selectedRB.getText().toString().equals(context.getResources().getString(R.string.sort_channel_number_decs)))
                                SharepreferenceDBHandler.setLiveSubCatSort("5", context);
                            else
                                SharepreferenceDBHandler.setLiveSubCatSort("0", context);
                            // Reloads the category currently chosen in the left list, so the new
                            // order applies without switching categories.
                            loadLiveData(choosedCatFromLeftList);

                            dismiss();
                        } catch (Exception e) {

                        }
                        break;
                    case R.id.btn_no:
                        dismiss();
                        break;
                    default:
                        break;
                }
                // Every click closes the dialog, including ids with no case above. Yes and No have
                // already dismissed it once.
                dismiss();
            }
        }

        // The cast requires the caller to pass this activity; any other Activity throws
        // ClassCastException here.
        CustomDialogClass cdd = new CustomDialogClass((NSTIJKPlayerSkyTvActivity) context);
        cdd.show();
    }

    @SuppressLint("InlinedApi")
    private void hideSystemUi() {

        try {
            // Sticky immersive mode hides both bars until the user swipes, and they hide again
            // automatically afterwards. Any failure leaves the bars as they were.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    // set the content to appear under the system bars so that the
                    // content doesn't resize when the system bars hide and show.
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN); // hide status bar
        } catch (Exception e) {
        }

    }

    /**
     * The loader is static, so this reports the last assigned instance. It returns false until one
     * is set.
     */
    public static boolean checkLoaderisVisible() {
        return (app_video_loading != null && app_video_loading.getVisibility() == View.VISIBLE);
    }

    private void HitApiForClientReport() {
        // The username defaults to an empty string when none was saved.
        loginPreferencesAfterLogin = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        username = loginPreferencesAfterLogin.getString("username", "");

        Date dd = new Date();
        // This is formatted in the device's default time zone, so near a month boundary it can
        // differ from the server's month.
        String currentDateMD5 = new SimpleDateFormat("yyyy-MM").format(dd);

        // request signature: md5 of api user, salt, random number and current month
        String hashMacAuth = Utils.md5(AppConst.FIREBASE_API_USERNAME + "*YOUR_API_SALT*" + Globals.RandomNumber + "*" + currentDateMD5);

        String secCat = "";
        // An empty category id is reported as "UnCategories". A non-empty id with no matching row
        // leaves secCat empty.
        if (!section_category.equalsIgnoreCase("")) {
            LiveStreamCategoryIdDBModel category = liveStreamDBHandler.getChannelCatNameFromSelectedCatId(section_category);

            if (category != null)
                secCat = category.getLiveStreamCategoryName();
        } else {
            secCat = "UnCategories";
        }

        Retrofit retrofit = Utils.retrofitObjectFeedback(context);
        if (retrofit != null) {
            RetrofitPost retrofitPost = retrofit.create(RetrofitPost.class);
            JsonObject object = new JsonObject();
            object.addProperty("a", AppConst.FIREBASE_API_USERNAME);
            object.addProperty("s", AppConst.FIREBASE_API_PASSWORD);
            object.addProperty("r", Globals.RandomNumber);
            object.addProperty("d", currentDateMD5);
            object.addProperty("sc", hashMacAuth);

            object.addProperty("action", "addreport");
            object.addProperty("username", username);

            // Fields left null are written as JSON null by Gson rather than being omitted.
            object.addProperty("macaddress", MacAddress);
            object.addProperty("section", section);
            object.addProperty("section_category", secCat);
            object.addProperty("report_title", reportTitle);
            object.addProperty("report_sub_title", reportSubtitle);
            object.addProperty("report_cases", json);
            object.addProperty("report_custom_message", feedbacktextReport);
            object.addProperty("stream_name", stream_name);
            // Sent as a number, not a string.
            object.addProperty("stream_id", currentProgramStreamID);

            retrofitPost.clientsReportRequest(object).enqueue(new Callback<ClientFeedbackCallback>() {
                @Override
                public void onResponse(Call<ClientFeedbackCallback> call, Response<ClientFeedbackCallback> response) {
                    // A body is required before its result is read. The result is compared
                    // case-insensitively with "success", and anything else counts as a failure.
                    if (response.body() != null && response.isSuccessful()) {
                        if (response.body().getResult().equalsIgnoreCase("success"))
                            Toast.makeText(NSTIJKPlayerSkyTvActivity.this, "Reported Successfully", Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(NSTIJKPlayerSkyTvActivity.this, "Something went Wrong", Toast.LENGTH_SHORT).show();
                    } else {
                        // An unsuccessful response shows the server's message when it is
                        // non-empty, otherwise a generic text.
                        if (response.message() != null) {
                            if (!response.message().equals(""))
                                Toast.makeText(NSTIJKPlayerSkyTvActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(NSTIJKPlayerSkyTvActivity.this, "Something went Wrong Report not Submited", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(NSTIJKPlayerSkyTvActivity.this, "Something went Wrong Report not Submited", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ClientFeedbackCallback> call, Throwable t) {
                    // Network failures are only logged; the user sees no toast. String.valueOf
                    // prints "null" when there is no message.
                    Log.e("onFailure", String.valueOf(t.getMessage()));
                }
            });
        }
    }

    /**
     * Only a tick updates reportChildCase, so the last box ticked wins. Unticking a box leaves the
     * value from an earlier tick in place, and it stays null until the first tick. The cast
     * assumes this listener is only registered on CheckBox views.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        boolean checked = ((CheckBox) compoundButton).isChecked();

        switch (compoundButton.getId()) {
            case R.id.checkbox_subtitle_child_first:
                if (checked) {
                    reportChildCase = checkbox_subtitle_child_first.getText().toString();
                }
                break;
            case R.id.checkbox_subtitle_child_second:
                if (checked) {
                    reportChildCase = checkbox_subtitle_child_second.getText().toString();
                }
                break;
            case R.id.checkbox_subtitle_child_third:
                if (checked) {
                    reportChildCase = checkbox_subtitle_child_third.getText().toString();
                }
                break;
            case R.id.checkbox_subtitle_child_forth:
                if (checked) {
                    reportChildCase = checkbox_subtitle_child_forth.getText().toString();
                }
                break;
            case R.id.checkbox_audio_child_first:
                if (checked) {
                    reportChildCase = checkbox_audio_child_first.getText().toString();
                }
                break;
            case R.id.checkbox_audio_child_second:
                if (checked) {
                    reportChildCase = checkbox_audio_child_second.getText().toString();
                }
                break;
            case R.id.checkbox_audio_child_third:
                if (checked) {
                    reportChildCase = checkbox_audio_child_third.getText().toString();
                }
                break;
            case R.id.checkbox_audio_child_forth:
                if (checked) {
                    reportChildCase = checkbox_audio_child_forth.getText().toString();
                }
                break;
            case R.id.checkbox_audio_child_fifth:
                if (checked) {
                    reportChildCase = checkbox_audio_child_fifth.getText().toString();
                }
                break;
            case R.id.checkbox_another_child_first:
                if (checked) {
                    reportChildCase = checkbox_another_child_first.getText().toString();
                }
                break;
            case R.id.checkbox_another_child_second:
                if (checked) {
                    reportChildCase = checkbox_another_child_second.getText().toString();
                }
                break;
            case R.id.checkbox_another_child_third:
                if (checked) {
                    reportChildCase = checkbox_another_child_third.getText().toString();
                }
                break;
            case R.id.checkbox_another_child_forth:
                if (checked) {
                    reportChildCase = checkbox_another_child_forth.getText().toString();
                }
                break;

            default:
                break;

        }

    }

    /**
     * Rebuilds newCheckboxList, jsonArray and json from scratch on every call, so earlier results
     * are dropped. Entries follow a fixed order (audio, then subtitle, then another), not the
     * order they were ticked. For example, ticking subtitle first and then audio second gives
     * [audio second text, subtitle first text]. With nothing ticked, json becomes "[]". Duplicate
     * label texts are kept twice.
     */
    public void checkCheckBoxTicked() {

        newCheckboxList = new ArrayList<>();
        jsonArray = new JsonArray();
        if (checkbox_audio_child_first.isChecked()) {
            newCheckboxList.add(checkbox_audio_child_first.getText().toString());
            jsonArray.add(checkbox_audio_child_first.getText().toString());
        }
        if (checkbox_audio_child_second.isChecked()) {
            newCheckboxList.add(checkbox_audio_child_second.getText().toString());
            jsonArray.add(checkbox_audio_child_second.getText().toString());
        }
        if (checkbox_audio_child_third.isChecked()) {
            newCheckboxList.add(checkbox_audio_child_third.getText().toString());
            jsonArray.add(checkbox_audio_child_third.getText().toString());
        }
        if (checkbox_audio_child_forth.isChecked()) {
            newCheckboxList.add(checkbox_audio_child_forth.getText().toString());
            jsonArray.add(checkbox_audio_child_forth.getText().toString());
        }
        if (checkbox_audio_child_fifth.isChecked()) {
            newCheckboxList.add(checkbox_audio_child_fifth.getText().toString());
            jsonArray.add(checkbox_audio_child_fifth.getText().toString());
        }
        if (checkbox_subtitle_child_first.isChecked()) {
            newCheckboxList.add(checkbox_subtitle_child_first.getText().toString());
            jsonArray.add(checkbox_subtitle_child_first.getText().toString());
        }
        if (checkbox_subtitle_child_second.isChecked()) {
            newCheckboxList.add(checkbox_subtitle_child_second.getText().toString());
            jsonArray.add(checkbox_subtitle_child_second.getText().toString());
        }
        if (checkbox_subtitle_child_third.isChecked()) {
            newCheckboxList.add(checkbox_subtitle_child_third.getText().toString());
            jsonArray.add(checkbox_subtitle_child_third.getText().toString());
        }
        if (checkbox_subtitle_child_forth.isChecked()) {
            newCheckboxList.add(checkbox_subtitle_child_forth.getText().toString());
            jsonArray.add(checkbox_subtitle_child_forth.getText().toString());
        }
        if (checkbox_another_child_first.isChecked()) {
            newCheckboxList.add(checkbox_another_child_first.getText().toString());
            jsonArray.add(checkbox_another_child_first.getText().toString());
        }
        if (checkbox_another_child_second.isChecked()) {
            newCheckboxList.add(checkbox_another_child_second.getText().toString());
            jsonArray.add(checkbox_another_child_second.getText().toString());
        }
        if (checkbox_another_child_third.isChecked()) {
            newCheckboxList.add(checkbox_another_child_third.getText().toString());
            jsonArray.add(checkbox_another_child_third.getText().toString());
        }
        if (checkbox_another_child_forth.isChecked()) {
            newCheckboxList.add(checkbox_another_child_forth.getText().toString());
            jsonArray.add(checkbox_another_child_forth.getText().toString());
        }
        // json is the serialised form of jsonArray, taken after all boxes are checked, so it
        // matches newCheckboxList entry for entry.
        json = new Gson().toJson(jsonArray);
        Log.e("TAG", "" + jsonArray);
    }

    public void getFocusSet() {
        // Focus targets are only rewired while the report container is visible. Otherwise the
        // targets set earlier stay as they were.
        if (Client_report_childContainer.getVisibility() == View.VISIBLE) {

            // The buffer row has no checkbox group, so moving right from it goes straight to the
            // feedback field.
            buffer_parent_txt_container.setNextFocusRightId(R.id.feedback_edittext);
            subtitle_parent_txt_container.setNextFocusRightId(R.id.checkbox_subtitle_child_first);
            audio_parent_txt_container.setNextFocusRightId(R.id.checkbox_audio_child_first);
            another_parent_txt_container.setNextFocusRightId(R.id.checkbox_another_child_first);
        }
    }

    /**
     * The player and login callbacks below are empty, so the results, failures and progress they
     * report are dropped.
     */
    @Override
    public void onFailed(String errorMessage) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onFileChooserDismissed(FileChooserDialog dialog) {

    }

    @Override
    public void stopLoader(String data) {

    }

    public void catlistScrollToPos(int cat_id, String startTime, String endTime) {

    }

    @Override
    public void atStart() {

    }

    @Override
    public void stalkerToken(StalkerTokenCallback stalkerTokenCallback) {

    }

    @Override
    public void stalkerGetALLChannels(StalkerGetAllChannelsCallback stalkerGetAllChannelsCallback) {

    }

    @Override
    public void stalkerGetVODByCat(StalkerGetVODByCatCallback stalkerGetVODByCatCallback) {

    }

    @Override
    public void stalkerGetVODByCatFailed(String message) {

    }

    @Override
    public void stalkerGetGenres(StalkerGetGenresCallback stalkerGetGenresCallback) {

    }

    @Override
    public void stalkerGetVodCategories(StalkerGetVodCategoriesCallback stalkerGetVodCategoriesCallback) {

    }

    @Override
    public void stalkerGetSeriesCategories(StalkerGetSeriesCategoriesCallback stalkerGetSeriesCategoriesCallback) {

    }

    @Override
    public void stalkerAddVodFav(StalkerSetLiveFavCallback stalkerSetLiveFavCallback, VodAllDataRightSideAdapter.ViewHolder holder, int position) {

    }

    @Override
    public void stalkerAddSeriesFav(StalkerSetLiveFavCallback stalkerSetLiveFavCallback, SeriesAllDataRightSideAdapter.ViewHolder holder, int position) {

    }

    @Override
    public void stalkerAddVodFavFailed(String message) {

    }

    @Override
    public void stalkerRemoveVodFav(VodAllDataRightSideAdapter.ViewHolder holder, int position) {

    }

    @Override
    public void stalkerRemoveSeriesFav(SeriesAllDataRightSideAdapter.ViewHolder holder, int position) {

    }

    @Override
    public void stalkerRemoveVodFavFailed(String message) {

    }

    @Override
    public void stalkerDeletePlayerLink(StalkerDeletePlayerLinkCallback deletePlayerLinkCallback) {

    }

    @Override
    public void stalkerDeletePlayerLinkFailed(String message) {

    }

    @Override
    public void stalkerProfiles(StalkerProfilesCallback stalkerProfilesCallback) {

    }

    @Override
    public void magFailedtoLogin(String s) {

    }

    /**
     * Returning false tells NavigationView not to show the tapped item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Permission dialog offering a shortcut to this app's system settings page. It also offers an
     * optional "More Info" button.
     */
    class CustomDialogClassDemo extends Dialog implements
            android.view.View.OnClickListener {

        public Activity c;
        public Dialog d;
        public TextView yes, no, txt_dia;
        public TextView tv_title;
        private LinearLayout ll_no_button_main_layout, ll_yes_button_main_layout;

        public CustomDialogClassDemo(Activity a) {
            super(a);
            this.c = a;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // mSettings belongs to the enclosing activity and must be assigned before this dialog
            // is shown, or this line throws a NullPointerException.
            if (mSettings.getScreenType().equals(AppConst.SCREEN_TYPE_TV)) {
                setContentView(R.layout.custom_permission_layout_tv);
            } else {

                setContentView(R.layout.custom_permission_layout);
            }
            yes = findViewById(R.id.btn_yes);
            no = findViewById(R.id.btn_no);
            ll_no_button_main_layout = findViewById(R.id.ll_no_button_main_layout);
            ll_yes_button_main_layout = findViewById(R.id.ll_yes_button_main_layout);
            tv_title = findViewById(R.id.tv_title);
            txt_dia = findViewById(R.id.txt_dia);
            tv_title.setText("Permission Required");
            tv_title.setTypeface(null, Typeface.BOLD);
            String appName = getResources().getString(R.string.app_name);
            txt_dia.setText("Also, You have to allow access to your files. \n To allow > Go to Settings > Apps > "
                    + appName + " and Tick \" Allow all the Time\" \n");

            ll_no_button_main_layout.setVisibility(View.VISIBLE);
            // LayoutParams width is in raw pixels, so 420 gives a different physical size on
            // different screen densities. It takes effect on the first layout pass after onCreate.
            ll_no_button_main_layout.getLayoutParams().width = 420;
            // The no button stays visible only while this flag is true. Otherwise it is removed
            // from layout, and only the yes button can be focused or clicked.
            if (AppConst.k12ee43cdsaceew32ljhlk1312c3c2DQff) {
                no.setText("More Info");
            } else {
                ll_no_button_main_layout.setVisibility(View.GONE);
            }
            ll_yes_button_main_layout.setVisibility(View.VISIBLE);
            ll_yes_button_main_layout.getLayoutParams().width = 420;
            yes.setText("Go to APP Settings");
            yes.setOnClickListener(this);
            no.setOnClickListener(this);

            // Highlights the button layout matching the focused view's tag ("1" = no, "2" = yes)
            class FocusChangeAccountListener implements android.view.View.OnFocusChangeListener {
                private View view;

                public FocusChangeAccountListener(View view) {
                    this.view = view;
                }

                @Override
                public void onFocusChange(android.view.View view2, boolean b) {
                    if (b) {
                        // Checks the button this listener was built with, not view2. A button
                        // without a tag of "1" or "2" gets no background change.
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

            yes.setOnFocusChangeListener(new FocusChangeAccountListener(yes));
            no.setOnFocusChangeListener(new FocusChangeAccountListener(no));

        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Every click except btn_no goes into this branch, but only btn_yes does anything.
            if (id != R.id.btn_no) {
                try {
                    // Opens this app's system details page (Android 11 and later)
                    if (id == R.id.btn_yes && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", NSTIJKPlayerSkyTvActivity.this.getPackageName(), null));
                        // The result comes back to the enclosing activity's onActivityResult under
                        // request code 101, not to this dialog.
                        NSTIJKPlayerSkyTvActivity.this.startActivityForResult(intent, 101);
                    }
                } catch (Exception e) {
                }
            } else {
                // Uses the activity's public context field, which must be assigned before the no
                // button is pressed.
                Utils.permissionInformation(context);
            }
        }

        @Override
        public void onBackPressed() {
            // Dismisses the dialog held in the enclosing activity's cdd field. This is the same
            // dialog only when this instance was stored in cdd. super.onBackPressed() then cancels
            // this dialog as usual.
            if (cdd != null && cdd.isShowing()) {
                cdd.dismiss();
            }
            super.onBackPressed();
        }
    }

    /**
     * Restyles the player screen's focusable controls by tag when focus changes. The tag is read
     * from the view given to the constructor, but backgrounds are set on the view the callback
     * reports, so register the listener on the same view it was built with. Tags are compared with
     * String.equals, so a tag must be the String "1", not Integer 1. The first matching branch
     * wins. A null view, null tag or unlisted tag leaves everything unchanged.
     */
    private class OnFocusChangeAccountListener implements View.OnFocusChangeListener {
        private final View view;

        public OnFocusChangeAccountListener(View view) {
            this.view = view;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // 1.0 is the resting size. Both branches below overwrite it, with 1.08 when focused
            // and 1.0 when not.
            float scale = 1.0F;
            if (hasFocus) {
                if (hasFocus) {
                    scale = 1.08F;
                } else {
                    scale = 1.0F;
                }
                // Tags 1, 2, 3, 9 and 26 are the enlarging buttons. They get the focused shadow
                // and a scale of 1.08, so they draw 8% bigger (a 100 px icon becomes 108 px). Tags
                // 1, 2 and 26 also show a companion layout, which the lost-focus branch hides
                // again.
                if (view != null && view.getTag() != null && view.getTag().equals("1")) {
                    v.setBackground(getResources().getDrawable(R.drawable.icon_shadow_focused));
                    performScaleXAnimation(scale);
                    performScaleYAnimation(scale);
                    // ll_back, ll_audio_subtitle_settings and ll_client_report_txt are @BindView
                    // fields. They stay null until ButterKnife binds this activity, so focus
                    // events must not arrive before binding.
                    ll_back.setVisibility(View.VISIBLE);
                } else if (view != null && view.getTag() != null && view.getTag().equals("2")) {
                    v.setBackground(getResources().getDrawable(R.drawable.icon_shadow_focused));
                    performScaleXAnimation(scale);
                    performScaleYAnimation(scale);
                    ll_audio_subtitle_settings.setVisibility(View.VISIBLE);
                } else if (view != null && view.getTag() != null && view.getTag().equals("3")) {
                    v.setBackground(getResources().getDrawable(R.drawable.icon_shadow_focused));
                    performScaleXAnimation(scale);
                    performScaleYAnimation(scale);
                } else if (view != null && view.getTag() != null && view.getTag().equals("4")) {
                    v.setBackground(getResources().getDrawable(R.drawable.icon_shadow_light));
                } else if (view != null && view.getTag() != null && view.getTag().equals("5")) {
                    v.setBackground(getResources().getDrawable(R.drawable.icon_shadow_light));
                } else if (view != null && view.getTag() != null && view.getTag().equals("6")) {
                    v.setBackground(getResources().getDrawable(R.drawable.icon_shadow_light));
                } else if (view != null && view.getTag() != null && view.getTag().equals("7")) {
                    v.setBackground(getResources().getDrawable(R.drawable.icon_shadow_light));
                } else if (view != null && view.getTag() != null && view.getTag().equals("8")) {
                    // tag 8 keeps its background
                } else if (view != null && view.getTag() != null && view.getTag().equals("9")) {
                    v.setBackground(getResources().getDrawable(R.drawable.icon_shadow_focused));
                    performScaleXAnimation(scale);
                    performScaleYAnimation(scale);

                } else if (view != null && view.getTag() != null && view.getTag().equals("10")) {
                    // tag 10 keeps its background
                } else if (view != null && view.getTag() != null && view.getTag().equals("11")) {
                    // A colour resource passed to getDrawable gives a plain colour fill. Tag 11
                    // switches between two such fills, unlike the shaped drawables used elsewhere.
                    v.setBackground(getResources().getDrawable(R.color.hp_cyan_dark));
                } else if (view != null && view.getTag() != null && view.getTag().equals("12")) {
                    v.setBackground(getResources().getDrawable(R.drawable.blue_btn_effect));
                } else if (view != null && view.getTag() != null && view.getTag().equals("13")) {
                    v.setBackground(getResources().getDrawable(R.drawable.icon_shadow_light));
                } else if (view != null && view.getTag() != null && view.getTag().equals("14")) {
                    v.setBackground(getResources().getDrawable(R.drawable.icon_shadow_light));
                } else if (view != null && view.getTag() != null && view.getTag().equals("buffer_parent_txt_container")) {
                    // The client report rows share one focus/unfocus drawable pair: the parent
                    // containers and their audio, subtitle and other checkbox children. A new row
                    // needs a branch in both halves, or it keeps its focused look after losing
                    // focus.
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_focus));
                } else if (view != null && view.getTag() != null && view.getTag().equals("subtitle_parent_txt_container")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_focus));
                } else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_subtitle_child_first")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_focus));
                } else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_subtitle_child_second")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_focus));
                } else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_subtitle_child_third")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_focus));
                } else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_subtitle_child_forth")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_focus));
                } else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_subtitle_child_forth")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_focus));
                } else if (view != null && view.getTag() != null && view.getTag().equals("txt_www_web_link")) {
                    // The link changes text colour rather than background, and acts on the bound
                    // txt_www_web_link field rather than v. It is blue while focused and white
                    // otherwise.
                    txt_www_web_link.setTextColor(getResources().getColor(R.color.blue));
                }else if (view != null && view.getTag() != null && view.getTag().equals("audio_parent_txt_container")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_focus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_audio_child_first")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_focus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_audio_child_second")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_focus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_audio_child_third")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_focus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_audio_child_forth")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_focus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_audio_child_fifth")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_focus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("copyright_txt_container")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_focus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("another_parent_txt_container")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_focus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_another_child_first")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_focus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_another_child_second")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_focus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_another_child_third")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_focus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_another_child_forth")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_focus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("feedback_edittext")) {
                    // The feedback edit text uses its own pair, clientreport_focus and
                    // clientreport_unfocus.
                    v.setBackground(getResources().getDrawable(R.drawable.clientreport_focus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("26")) {
                    v.setBackground(getResources().getDrawable(R.drawable.icon_shadow_focused));
                    performScaleXAnimation(scale);
                    performScaleYAnimation(scale);
                    ll_client_report_txt.setVisibility(View.VISIBLE);

                }
            } else if (!hasFocus) {
                if (hasFocus) {
                    scale = 1.08F;
                } else {
                    scale = 1.0F;
                }

                // Scale is always 1.0 in this branch, so the enlarged buttons return to normal
                // size. Only this direction calls performAlphaAnimation, and it passes false.
                if (view != null && view.getTag() != null && view.getTag().equals("1")) {
                    v.setBackground(getResources().getDrawable(R.drawable.icon_shadow));
                    performScaleXAnimation(scale);
                    performScaleYAnimation(scale);
                    performAlphaAnimation(hasFocus);
                    // GONE rather than INVISIBLE, so the companion layout takes no space while its
                    // button is unfocused.
                    ll_back.setVisibility(View.GONE);
                } else if (view != null && view.getTag() != null && view.getTag().equals("2")) {
                    v.setBackground(getResources().getDrawable(R.drawable.icon_shadow));
                    performScaleXAnimation(scale);
                    performScaleYAnimation(scale);
                    performAlphaAnimation(hasFocus);
                    ll_audio_subtitle_settings.setVisibility(View.GONE);
                } else if (view != null && view.getTag() != null && view.getTag().equals("3")) {
                    v.setBackground(getResources().getDrawable(R.drawable.icon_shadow));
                    performScaleXAnimation(scale);
                    performScaleYAnimation(scale);
                    performAlphaAnimation(hasFocus);
                } else if (view != null && view.getTag() != null && view.getTag().equals("4")) {
                    // Tags 4 to 7, 13 and 14 get a light shadow on focus and no background at all
                    // on loss. Any background they had in the layout is gone after their first
                    // loss of focus.
                    v.setBackground(null);
                } else if (view != null && view.getTag() != null && view.getTag().equals("5")) {
                    v.setBackground(null);
                } else if (view != null && view.getTag() != null && view.getTag().equals("6")) {
                    v.setBackground(null);
                } else if (view != null && view.getTag() != null && view.getTag().equals("7")) {
                    v.setBackground(null);
                } else if (view != null && view.getTag() != null && view.getTag().equals("8")) {
                    // tag 8 keeps its background
                } else if (view != null && view.getTag() != null && view.getTag().equals("9")) {
                    v.setBackground(getResources().getDrawable(R.drawable.icon_shadow));
                    performScaleXAnimation(scale);
                    performScaleYAnimation(scale);
                    performAlphaAnimation(hasFocus);
                } else if (view != null && view.getTag() != null && view.getTag().equals("10")) {
                    // tag 10 keeps its background
                } else if (view != null && view.getTag() != null && view.getTag().equals("11")) {
                    v.setBackground(getResources().getDrawable(R.color.cat_search_background_live));
                } else if (view != null && view.getTag() != null && view.getTag().equals("12")) {
                    v.setBackground(getResources().getDrawable(R.drawable.black_button_dark));
                } else if (view != null && view.getTag() != null && view.getTag().equals("13")) {
                    v.setBackground(null);
                } else if (view != null && view.getTag() != null && view.getTag().equals("14")) {
                    v.setBackground(null);
                }else if (view != null && view.getTag() != null && view.getTag().equals("26")) {
                    v.setBackground(getResources().getDrawable(R.drawable.icon_shadow));
                    performScaleXAnimation(scale);
                    performScaleYAnimation(scale);
                    performAlphaAnimation(hasFocus);
                    ll_client_report_txt.setVisibility(View.GONE);
                }else if (view != null && view.getTag() != null && view.getTag().equals("buffer_parent_txt_container")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_unfocus));
                } else if (view != null && view.getTag() != null && view.getTag().equals("subtitle_parent_txt_container")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_unfocus));
                } else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_subtitle_child_first")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_unfocus));
                } else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_subtitle_child_second")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_unfocus));
                } else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_subtitle_child_third")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_unfocus));
                } else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_subtitle_child_forth")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_unfocus));
                } else if (view != null && view.getTag() != null && view.getTag().equals("audio_parent_txt_container")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_unfocus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_audio_child_first")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_unfocus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_audio_child_second")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_unfocus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_audio_child_third")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_unfocus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_audio_child_forth")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_unfocus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_audio_child_fifth")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_unfocus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("copyright_txt_container")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_unfocus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("another_parent_txt_container")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_unfocus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_another_child_first")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_unfocus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_another_child_second")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_unfocus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_another_child_third")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_unfocus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_another_child_forth")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_unfocus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("feedback_edittext")) {
                    v.setBackground(getResources().getDrawable(R.drawable.clientreport_unfocus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("txt_www_web_link")) {
                    txt_www_web_link.setTextColor(getResources().getColor(R.color.white));
                }
            }
        }

        private void performScaleXAnimation(float scale) {
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", scale);
            scaleXAnimator.setDuration(150);
            scaleXAnimator.start();
        }

        private void performScaleYAnimation(float scale) {
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleY", scale);
            scaleXAnimator.setDuration(150);
            scaleXAnimator.start();
        }

        private void performAlphaAnimation(boolean hasFocus) {
            if (hasFocus) {
                float alpha = hasFocus ? 0.6f : 0.5f;
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", alpha);
                alphaAnimator.setDuration(150);
                alphaAnimator.start();
            }
        }
    }

    /**
     * Parcelable launch options for this activity. The setters return this so calls can be
     * chained, and play() starts the activity with this Config attached.
     */
    public static class Config implements Parcelable {
        /**
         * Reads fields in exactly the order writeToParcel writes them: scaleType, fullScreenOnly,
         * defaultRetryTime, title, url, showNavIcon. Reordering or adding a field on one side only
         * shifts every later read.
         */
        private Config(Parcel in) {
            scaleType = in.readString();
            fullScreenOnly = in.readByte() != 0;
            defaultRetryTime = in.readLong();
            title = in.readString();
            url = in.readString();
            showNavIcon = in.readByte() != 0;
        }

        public static final Creator<Config> CREATOR = new Creator<Config>() {
            @Override
            public Config createFromParcel(Parcel in) {
                return new Config(in);
            }

            @Override
            public Config[] newArray(int size) {
                return new Config[size];
            }
        };

        public Config(Activity activity) {
            this.activity = activity;
        }


        private String url;
        private String scaleType;
        private String title;
        private boolean fullScreenOnly = true;
        private Activity activity;
        /**
         * Retry time defaults to 2500, full-screen-only and the nav icon default to true.
         */
        private long defaultRetryTime = 2500;
        private static boolean debug = true;
        private boolean showNavIcon = true;

        public static boolean isDebug() {
            return debug;
        }

        public Config debug(boolean debug) {
            // This writes a static field, so the flag changes for every Config, not just this one.
            Config.debug = debug;
            return this;
        }

        public Config setTitle(String title) {
            this.title = title;
            return this;
        }

        public Config setDefaultRetryTime(long defaultRetryTime) {
            this.defaultRetryTime = defaultRetryTime;
            return this;
        }

        /**
         * Stores the URL before the Config is put into the Intent, so the parcelled copy carries
         * it under the "config" key.
         */
        public void play(String url) {
            this.url = url;
            Intent intent = new Intent(activity, NSTIJKPlayerSkyTvActivity.class);
            intent.putExtra("config", this);
            activity.startActivity(intent);
        }

        public Config setScaleType(String scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public Config setFullScreenOnly(boolean showFullScreenBtn) {
            this.fullScreenOnly = showFullScreenBtn;
            return this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Booleans travel as one byte each, 1 for true and 0 for false. The activity and the
            // static debug flag are not written, so a Config rebuilt from a parcel has a null
            // activity.
            parcel.writeString(scaleType);
            parcel.writeByte((byte) (fullScreenOnly ? 1 : 0));
            parcel.writeLong(defaultRetryTime);
            parcel.writeString(title);
            parcel.writeString(url);
            parcel.writeByte((byte) (showNavIcon ? 1 : 0));
        }

    }

    /**
     * Focus effect for pop-up buttons, chosen by the string tag "1", "2" or "3". The scale
     * animation targets the view given to the constructor, while the background is set on the view
     * that changed focus.
     */
    public static class OnFocusChangeAccountListenerPopUp implements View.OnFocusChangeListener {

        private final View view;
        private final Activity activity;

        public OnFocusChangeAccountListenerPopUp(View view, NSTIJKPlayerSkyTvActivity activity) {
            this.view = view;
            this.activity = activity;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            if (activity != null) {
                float scale = 1f;

                if (hasFocus) {

                    if (hasFocus) {
                        // On focus the view grows to 1.12 times its size over 150 ms, so a 100 px
                        // wide button becomes 112 px. It returns to 1 when focus is lost.
                        scale = 1.12f;
                    }

                    if (view != null && view.getTag() != null && view.getTag().equals("1")) {
                        performScaleXAnimation(scale);
                        performScaleYAnimation(scale);
                        v.setBackgroundResource(R.drawable.back_btn_effect);
                    } else if (view != null && view.getTag() != null && view.getTag().equals("2")) {
                        performScaleXAnimation(scale);
                        performScaleYAnimation(scale);
                        v.setBackgroundResource(R.drawable.logout_btn_effect);
                    } else if (view != null && view.getTag() != null && view.getTag().equals("3")) {
                        performScaleXAnimation(scale);
                        performScaleYAnimation(scale);
                        v.setBackgroundResource(R.drawable.blue_btn_effect);
                    } else {
                        // Views with no tag or another tag get the checkbox selector on focus and
                        // keep it after focus is lost.
                        v.setBackground(activity.getResources().getDrawable(R.drawable.selector_checkbox));
                    }
                } else if (!hasFocus) {

                    // Every view scales back to 1 on blur, but only tags "1" to "3" get their dark
                    // background back.
                    performScaleXAnimation(1f);
                    performScaleYAnimation(1f);


                    if (view != null && view.getTag() != null && view.getTag().equals("1")) {
                        v.setBackgroundResource(R.drawable.black_button_dark);
                    }
                    if (view != null && view.getTag() != null && view.getTag().equals("2")) {
                        v.setBackgroundResource(R.drawable.black_button_dark);
                    }
                    if (view != null && view.getTag() != null && view.getTag().equals("3")) {
                        v.setBackgroundResource(R.drawable.black_button_dark);
                    }
                }
            }
        }

        private void performScaleXAnimation(float scale) {
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", scale);
            scaleXAnimator.setDuration(150);
            scaleXAnimator.start();
        }

        private void performScaleYAnimation(float scale) {
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleY", scale);
            scaleXAnimator.setDuration(150);
            scaleXAnimator.start();
        }

        private void performAlphaAnimation(boolean hasFocus) {
            if (hasFocus) {
                float alpha = hasFocus ? 0.6f : 0.5f;
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", alpha);
                alphaAnimator.setDuration(150);
                alphaAnimator.start();
            }
        }
    }

    /**
     * Checks whether an EPG URL answers before saving it for the current user and opening the TV
     * guide import.
     */
    private class _checkNetworkAvailable extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            Utils.showProgressDialog(NSTIJKPlayerSkyTvActivity.this);
        }

        @Override
        protected Boolean doInBackground(String... url) {

            boolean isSuccess = false;

            try {
                // Uses a POST request, with 30 s limits on connect and on read. Any exception,
                // including a malformed URL, leaves isSuccess false.
                URL myUrl = new URL(url[0]);
                HttpURLConnection connection = (HttpURLConnection) myUrl
                        .openConnection();
                connection.setInstanceFollowRedirects(true);
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.connect();
                int code = connection.getResponseCode();

                // A 405 still means the EPG URL is reachable
                isSuccess = code == HttpURLConnection.HTTP_OK || code == 405;
            } catch (Exception e) {
                Log.e("Google", e.toString());
            }

            return isSuccess;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Utils.hideProgressDialog();

            // If the check passes but EPGLine is null, nothing is saved and the guide is not
            // opened.
            if (result) {
                if (EPGLine != null) {
                    if (changeSortPopUp != null) {
                        changeSortPopUp.dismiss();
                    }

                    // Only the exact string "edit" updates the existing EPG entry. Any other value
                    // adds a new one.
                    if (EPGLineType.equals("edit")) {
                        multiuserdbhandler.editmultiusersEPG(String.valueOf(SharepreferenceDBHandler.getUserID(context)), EPGLine);
                    } else {
                        multiuserdbhandler.addmultiusersEPG(String.valueOf(SharepreferenceDBHandler.getUserID(context)), EPGLine);
                    }
                    // Runs only after the EPG line has been stored under the current user ID.
                    startImportTvGuideActivity();
                }
            } else {
                Toast.makeText(context, getResources().getString(R.string.file_url_not_valid), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Stores a live-stream favourite for the current user in the background, then marks the row's
     * favourite icon as visible.
     */
    private class addToFavouriteAsync extends AsyncTask<String, Void, Void> {
        private final String categoryID;
        private final int streamID;
        private String ONeStreamstreamID;
        private final String streamName;
        private final String finalChannelnum;
        private final String finalStreamType;
        private final int position;

        /**
         * Keeps both the int stream ID and the one-stream string ID, and the model receives both.
         */
        addToFavouriteAsync(String categoryID, int streamID, String streamName, String finalChannelnum, String finalStreamType, int position, String ONeStreamstreamID) {
            this.categoryID = categoryID;
            this.streamID = streamID;
            this.ONeStreamstreamID = ONeStreamstreamID;
            this.streamName = streamName;
            this.finalChannelnum = finalChannelnum;
            this.finalStreamType = finalStreamType;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // All four favourite tasks share one progressDialog field. It is created on first use,
            // and createProgressDialog may return null, so it is shown only if present.
            if (progressDialog == null) {
                progressDialog = createProgressDialog(context);

                if (progressDialog != null)
                    progressDialog.show();
            } else if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                // The favourite is written only when all five references are set. Otherwise
                // nothing is stored, and any exception from the write is swallowed.
                if (context != null && leftSideChannelsAdapter != null && database != null && leftSideCategoriesAdapter != null && listChannelsLeftSide != null) {

                    FavouriteDBModel favouriteDBModel = new FavouriteDBModel();
                    favouriteDBModel.setCategoryID(categoryID);
                    favouriteDBModel.setStreamID(streamID);
                    favouriteDBModel.setStreamIDOneStream(ONeStreamstreamID);
                    favouriteDBModel.setNum(finalChannelnum);
                    favouriteDBModel.setName(streamName);
                    favouriteDBModel.setUserID(SharepreferenceDBHandler.getUserID(context));
                    // The stream type is passed to the handler separately from the model.
                    database.addToFavourite(favouriteDBModel, finalStreamType);
                }
            } catch (Exception ignored) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);
            try {

                // The ListView only holds views for visible rows, so the adapter position is
                // turned into a child index. For example, position 12 with first visible row 9
                // gives child 3. If the row is off screen the index is out of range, getChildAt
                // returns null and no icon is touched.
                final View v = listChannelsLeftSide.getChildAt(position - listChannelsLeftSide.getFirstVisiblePosition());
                if (v != null) {
                    ImageView iv_favourites = v.findViewById(R.id.iv_favourite);
                    try {
                        // An inner try is used so a row laid out without the icon view cannot skip
                        // the category refresh and dialog hide that follow.
                        iv_favourites.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Only adapter position 1 of the categories list is redrawn after the change.
                leftSideCategoriesAdapter.notifyItemChanged(1);
                // The dialog is hidden on both the normal path and the catch path, so a failing
                // row update cannot leave it on screen.
                hideProgressDialog();
            } catch (Exception e) {
                hideProgressDialog();
            }
        }
    }

    /**
     * Deletes a live-stream favourite for the current user, then hides the row's favourite icon.
     */
    private class removeFromFavouriteAsync extends AsyncTask<String, Void, Void> {
        private final String categoryID;
        private final int streamID;
        private final String streamName;
        private final String finalStreamType;
        private final int position;

        removeFromFavouriteAsync(String categoryID, int streamID, String streamName, String finalStreamType, int position) {
            this.categoryID = categoryID;
            this.streamID = streamID;
            this.streamName = streamName;
            this.finalStreamType = finalStreamType;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog == null) {
                progressDialog = createProgressDialog(context);

                if (progressDialog != null)
                    progressDialog.show();
            } else if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                if (context != null && leftSideChannelsAdapter != null && database != null && leftSideCategoriesAdapter != null && listChannelsLeftSide != null) {

                    // The one-stream ID comes from the activity field ONeSTreamfinalStreamID as it
                    // stands when this runs in the background. It is not passed in through the
                    // constructor.
                    database.deleteFavourite(streamID, categoryID, finalStreamType, streamName, SharepreferenceDBHandler.getUserID(context), ONeSTreamfinalStreamID);
                }
            } catch (Exception ignored) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);
            try {

                final View v = listChannelsLeftSide.getChildAt(position - listChannelsLeftSide.getFirstVisiblePosition());
                if (v != null) {
                    ImageView iv_favourites = v.findViewById(R.id.iv_favourite);
                    try {
                        iv_favourites.setVisibility(View.INVISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                leftSideCategoriesAdapter.notifyItemChanged(1);
                hideProgressDialog();
            } catch (Exception e) {
                hideProgressDialog();
            }
        }
    }

    /**
     * M3U variant of adding a favourite. The entry is built from the video URL, name, category and
     * current user, and goes to the live-stream handler, not to the main database handler.
     */
    private class addToFavouriteM3UAsync extends AsyncTask<String, Void, Void> {
        private final String categoryID;
        private final String m3uVideoURL;
        private final String streamName;
        private final int position;

        addToFavouriteM3UAsync(String categoryID, String m3uVideoURL, String streamName, int position) {
            this.categoryID = categoryID;
            this.m3uVideoURL = m3uVideoURL;
            this.streamName = streamName;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog == null) {
                progressDialog = createProgressDialog(context);

                if (progressDialog != null)
                    progressDialog.show();
            } else if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                if (context != null && leftSideChannelsAdapter != null && liveStreamDBHandler != null && leftSideCategoriesAdapter != null && listChannelsLeftSide != null) {

                    FavouriteM3UModel favouriteDBModel = new FavouriteM3UModel();
                    favouriteDBModel.setUrl(m3uVideoURL);
                    favouriteDBModel.setUserID(SharepreferenceDBHandler.getUserID(context));
                    favouriteDBModel.setName(streamName);
                    favouriteDBModel.setCategoryID(categoryID);
                    liveStreamDBHandler.addToFavourite(favouriteDBModel);
                }
            } catch (Exception ignored) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);
            try {

                final View v = listChannelsLeftSide.getChildAt(position - listChannelsLeftSide.getFirstVisiblePosition());
                if (v != null) {
                    ImageView iv_favourites = v.findViewById(R.id.iv_favourite);
                    try {
                        iv_favourites.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                leftSideCategoriesAdapter.notifyItemChanged(1);
                hideProgressDialog();
            } catch (Exception e) {
                hideProgressDialog();
            }
        }
    }

    /**
     * Deletes an M3U favourite matched only by its URL and the current user ID.
     */
    private class removeFromFavouriteM3UAsync extends AsyncTask<String, Void, Void> {
        private final String m3uVideoURL;
        private final int position;

        removeFromFavouriteM3UAsync(String m3uVideoURL, int position) {
            this.m3uVideoURL = m3uVideoURL;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog == null) {
                progressDialog = createProgressDialog(context);

                if (progressDialog != null)
                    progressDialog.show();
            } else if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                if (context != null && leftSideChannelsAdapter != null && liveStreamDBHandler != null && leftSideCategoriesAdapter != null && listChannelsLeftSide != null) {

                    liveStreamDBHandler.deleteFavourite(m3uVideoURL, SharepreferenceDBHandler.getUserID(context));
                }
            } catch (Exception ignored) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);
            try {

                final View v = listChannelsLeftSide.getChildAt(position - listChannelsLeftSide.getFirstVisiblePosition());
                if (v != null) {
                    ImageView iv_favourites = v.findViewById(R.id.iv_favourite);
                    try {
                        iv_favourites.setVisibility(View.INVISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                leftSideCategoriesAdapter.notifyItemChanged(1);
                hideProgressDialog();
            } catch (Exception e) {
                hideProgressDialog();
            }
        }
    }

    /**
     * Runs initialize() off the UI thread behind a progress dialog, then refreshes the episode
     * list and hands the guide handler to the player.
     */
    class InitializeAsync extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog is created once and reused on later runs. createProgressDialog may return
            // null, in which case no dialog is shown.
            if (progressDialog == null) {
                progressDialog = createProgressDialog(context);
                if (progressDialog != null) {
                    progressDialog.show();
                }
            } else if (!progressDialog.isShowing()) {
                progressDialog.show();
            }

        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                // Any exception becomes false, so onPostExecute still runs on the UI thread.
                return initialize();
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Runs whether initialize() returned true or false; the result is not checked.
            showCurrentSeasonEpisodes("", true);
            // adapterSynced stays null until this point, and the code here only ever sets it to
            // true.
            adapterSynced = true;

            // The player may not exist yet; in that case it never receives the handler or context
            // from this task.
            if (mVideoView != null) {
                mVideoView.setEPGHandler(handlerUpdateEPGData);
                mVideoView.setContext(context);
            }

        }
    }

    /**
     * Loads the guide for one channel in the background and fills the now/next line, the progress
     * bar and up to four upcoming boxes.
     */
    class UpdateEPGAsyncTask extends AsyncTask<String, Void, HashMap<String, ArrayList<String>>> {

        /**
         * This field shadows the activity's field of the same name. The channel is fixed when the
         * task is built, so later changes to the activity's field do not redirect a running task.
         */
        private String currentEpgChannelID;

        private UpdateEPGAsyncTask(String currentEpgChannelID) {
            this.currentEpgChannelID = currentEpgChannelID;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Every guide box and the no-guide panel are hidden and the loader shown before
            // loading, so stale data from the previous channel is not left on screen.
            try {
                loadingEPGData();
                if (ll_epg1_box != null) {
                    ll_epg1_box.setVisibility(View.GONE);
                }
                if (ll_epg2_box != null) {
                    ll_epg2_box.setVisibility(View.GONE);
                }
                if (ll_epg3_box != null) {
                    ll_epg3_box.setVisibility(View.GONE);
                }
                if (ll_epg4_box != null) {
                    ll_epg4_box.setVisibility(View.GONE);
                }
                if (ll_no_guide != null) {
                    ll_no_guide.setVisibility(View.GONE);
                }

                if (ll_epg_loader != null) {
                    ll_epg_loader.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected HashMap<String, ArrayList<String>> doInBackground(String... strings) {
            try {
                // Any failure yields an empty map. With no "2" key, onPostExecute shows the
                // no-guide panel; with no "1" key, it calls hideEPGData().
                return showEPGAsync(currentEpgChannelID);
            } catch (Exception e) {
                return new HashMap<>();
            }
        }

        @Override
        protected void onPostExecute(HashMap<String, ArrayList<String>> stringArrayListHashMap) {
            super.onPostExecute(stringArrayListHashMap);
            // An exception anywhere below ends the update silently. If it fires before the loader
            // is hidden, the loader stays visible.
            try {


                // current and next program, shown only when the guide is installed
                if (stringArrayListHashMap.get("2") != null) {

                    ArrayList<String> epg_check_installed = stringArrayListHashMap.get("2");
                    if (epg_check_installed != null && epg_check_installed.get(0) != null
                            && epg_check_installed.get(0).equals("installed")) {

                        if (stringArrayListHashMap.get("0") != null) {
                            ArrayList<String> arrayListCurrentNextEPG = stringArrayListHashMap.get("0");
                            if (arrayListCurrentNextEPG != null && arrayListCurrentNextEPG.size() > 0) {

                                if (ll_epg_loader != null) {
                                    ll_epg_loader.setVisibility(View.GONE);
                                }

                                // The percentage is only read when the current/next list is
                                // non-empty. A non-numeric value makes parseInt throw, and the
                                // outer catch then skips every later update, including the
                                // upcoming boxes.
                                if (stringArrayListHashMap.get("3") != null) {
                                    // update progress bar
                                    if (progressBar != null) {
                                        ArrayList<String> programCompletePercent = stringArrayListHashMap.get("3");
                                        if (programCompletePercent != null && programCompletePercent.get(0) != null) {
                                            // ProgressBar clamps values outside its min..max
                                            // range, so 150 is shown as full.
                                            progressBar.setProgress(Integer.parseInt(programCompletePercent.get(0)));
                                        } else {
                                            progressBar.setProgress(0);
                                        }
                                    }
                                }


                                // Each field has its own try, so a short list blanks or defaults
                                // only that field. The IndexOutOfBoundsException from get() lands
                                // in the matching catch.
                                try {
                                    if (arrayListCurrentNextEPG.get(0) != null) {
                                        currentProgram.setText(arrayListCurrentNextEPG.get(0));
                                    } else {
                                        currentProgram.setText(context.getResources().getString(R.string.now_program_found));
                                    }
                                } catch (Exception e) {
                                    currentProgram.setText(context.getResources().getString(R.string.now_program_found));

                                }
                                try {
                                    if (arrayListCurrentNextEPG.get(1) != null) {
                                        currentProgramTime.setText(arrayListCurrentNextEPG.get(1));
                                    } else {
                                        currentProgramTime.setText("");
                                    }
                                } catch (Exception e) {
                                    currentProgramTime.setText("");

                                }

                                try {
                                    // Index 2 of the current/next list is never read here; the
                                    // next program starts at index 3.
                                    if (arrayListCurrentNextEPG.get(3) != null) {
                                        nextProgram.setText(arrayListCurrentNextEPG.get(3));
                                    } else {
                                        nextProgram.setText(context.getResources().getString(R.string.now_program_found));
                                    }
                                } catch (Exception e) {
                                    nextProgram.setText(context.getResources().getString(R.string.now_program_found));

                                }
                                try {
                                    if (arrayListCurrentNextEPG.get(4) != null) {
                                        nextProgramTime.setText(arrayListCurrentNextEPG.get(4));
                                    } else {
                                        nextProgramTime.setText("");
                                    }
                                } catch (Exception e) {
                                    nextProgramTime.setText("");

                                }


                            } else {
                                // When the guide is installed but has no current/next data, only
                                // the loader is hidden. ll_no_guide stays hidden as onPreExecute
                                // left it.
                                ll_epg_loader.setVisibility(View.GONE);
                            }
                        } else {
                            ll_epg_loader.setVisibility(View.GONE);
                        }
                    } else {
                        // A missing or non-"installed" flag shows the no-guide panel instead of
                        // current/next data.
                        ll_no_guide.setVisibility(View.VISIBLE);
                        ll_epg_loader.setVisibility(View.GONE);
                    }
                } else {
                    ll_no_guide.setVisibility(View.VISIBLE);
                    ll_epg_loader.setVisibility(View.GONE);
                }


                // upcoming programs, three entries (date, program, description) each


                if (stringArrayListHashMap.get("1") != null) {
                    ArrayList<String> arrayListNextEPGs = stringArrayListHashMap.get("1");
                    if (arrayListNextEPGs != null && arrayListNextEPGs.size() > 0) {


                        // The upcoming list is read as triples of date, program and description:
                        // box n uses indices 3(n-1) to 3(n-1)+2, so box 4 reads 9, 10 and 11.
                        try {
                            if (arrayListNextEPGs.get(0) != null) {
                                if (tv_epg1_date != null) {
                                    tv_epg1_date.setText(arrayListNextEPGs.get(0));
                                }
                            } else {
                                if (tv_epg1_date != null) {
                                    tv_epg1_date.setText("");
                                }
                            }
                        } catch (Exception e) {
                            if (tv_epg1_date != null) {
                                tv_epg1_date.setText("");
                            }

                        }

                        try {
                            if (arrayListNextEPGs.get(1) != null) {
                                if (tv_epg1_program != null) {
                                    tv_epg1_program.setText(arrayListNextEPGs.get(1));
                                }
                            } else {
                                if (tv_epg1_program != null) {
                                    tv_epg1_program.setText("");
                                }
                            }
                        } catch (Exception e) {
                            if (tv_epg1_program != null) {
                                tv_epg1_program.setText("");
                            }

                        }
                        try {
                            if (arrayListNextEPGs.get(2) != null) {
                                if (tv_epg1_desc != null) {
                                    tv_epg1_desc.setText(arrayListNextEPGs.get(2));
                                }
                            } else {
                                if (tv_epg1_desc != null) {
                                    tv_epg1_desc.setText("");
                                }

                            }
                        } catch (Exception e) {

                            if (tv_epg1_desc != null) {
                                tv_epg1_desc.setText("");
                            }

                        }

                        if (tv_epg1_program != null) {
                            // Selecting the TextView lets a long title scroll when its layout uses
                            // marquee ellipsizing.
                            tv_epg1_program.setSelected(true);
                        }

                        if (ll_epg1_box != null) {
                            ll_epg1_box.setVisibility(View.VISIBLE);
                        }

                        // second epg
                        try {
                            if (arrayListNextEPGs.get(3) != null) {
                                if (tv_epg2_date != null) {
                                    tv_epg2_date.setText(arrayListNextEPGs.get(3));
                                }
                            } else {
                                if (tv_epg2_date != null) {
                                    tv_epg2_date.setText("");
                                }
                            }
                        } catch (Exception e) {
                            if (tv_epg2_date != null) {
                                tv_epg2_date.setText("");
                            }

                        }

                        try {
                            if (arrayListNextEPGs.get(4) != null) {
                                if (tv_epg2_program != null) {
                                    tv_epg2_program.setText(arrayListNextEPGs.get(4));
                                }
                            } else {
                                if (tv_epg2_program != null) {
                                    tv_epg2_program.setText("");
                                }
                            }
                        } catch (Exception e) {
                            if (tv_epg2_program != null) {
                                tv_epg2_program.setText("");
                            }

                        }
                        try {
                            if (arrayListNextEPGs.get(5) != null) {
                                if (tv_epg2_desc != null) {
                                    tv_epg2_desc.setText(arrayListNextEPGs.get(5));
                                }
                            } else {
                                if (tv_epg2_desc != null) {
                                    tv_epg2_desc.setText("");
                                }

                            }
                        } catch (Exception e) {
                            if (tv_epg2_desc != null) {
                                tv_epg2_desc.setText("");
                            }

                        }

                        if (tv_epg2_program != null) {
                            tv_epg2_program.setSelected(true);
                        }

                        if (ll_epg2_box != null) {
                            ll_epg2_box.setVisibility(View.VISIBLE);
                        }

                        // third epg
                        try {
                            if (arrayListNextEPGs.get(6) != null) {
                                if (tv_epg3_date != null) {
                                    tv_epg3_date.setText(arrayListNextEPGs.get(6));
                                }
                            } else {
                                if (tv_epg3_date != null) {
                                    tv_epg3_date.setText("");
                                }
                            }
                        } catch (Exception e) {
                            if (tv_epg3_date != null) {
                                tv_epg3_date.setText("");
                            }

                        }

                        try {
                            if (arrayListNextEPGs.get(7) != null) {
                                if (tv_epg3_program != null) {
                                    tv_epg3_program.setText(arrayListNextEPGs.get(7));
                                }
                            } else {
                                if (tv_epg3_program != null) {
                                    tv_epg3_program.setText("");
                                }
                            }
                        } catch (Exception e) {
                            if (tv_epg3_program != null) {
                                tv_epg3_program.setText("");
                            }

                        }
                        try {
                            if (arrayListNextEPGs.get(8) != null) {
                                if (tv_epg3_desc != null) {
                                    tv_epg3_desc.setText(arrayListNextEPGs.get(8));
                                }
                            } else {
                                if (tv_epg3_desc != null) {
                                    tv_epg3_desc.setText("");
                                }

                            }
                        } catch (Exception e) {
                            if (tv_epg3_desc != null) {
                                tv_epg3_desc.setText("");
                            }

                        }
                        if (tv_epg3_program != null) {
                            tv_epg3_program.setSelected(true);
                        }

                        if (ll_epg3_box != null) {
                            ll_epg3_box.setVisibility(View.VISIBLE);
                        }

                        // fourth epg
                        try {
                            if (arrayListNextEPGs.get(9) != null) {
                                if (tv_epg4_date != null) {
                                    tv_epg4_date.setText(arrayListNextEPGs.get(9));
                                }
                            } else {
                                if (tv_epg4_date != null) {
                                    tv_epg4_date.setText("");
                                }
                            }
                        } catch (Exception e) {
                            if (tv_epg4_date != null) {
                                tv_epg4_date.setText("");
                            }

                        }

                        try {
                            if (arrayListNextEPGs.get(10) != null) {
                                if (tv_epg4_program != null) {
                                    tv_epg4_program.setText(arrayListNextEPGs.get(10));
                                }
                            } else {
                                if (tv_epg4_program != null) {
                                    tv_epg4_program.setText("");
                                }
                            }
                        } catch (Exception e) {
                            if (tv_epg4_program != null) {
                                tv_epg4_program.setText("");
                            }

                        }

                        try {
                            if (arrayListNextEPGs.get(11) != null) {
                                if (tv_epg4_desc != null) {
                                    tv_epg4_desc.setText(arrayListNextEPGs.get(11));
                                }
                            } else {
                                if (tv_epg4_desc != null) {
                                    tv_epg4_desc.setText("");
                                }

                            }
                        } catch (Exception e) {
                            if (tv_epg4_desc != null) {
                                tv_epg4_desc.setText("");
                            }

                        }
                        if (tv_epg4_program != null) {
                            tv_epg4_program.setSelected(true);
                        }

                        if (ll_epg4_box != null) {
                            ll_epg4_box.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // Reached when the upcoming list is empty.
                        hideEPGData();
                    }
                } else {
                    // Reached when the map has no upcoming list, including after a failed load.
                    hideEPGData();
                }

            } catch (Exception e) {

            }


        }

    }

    /**
     * Polls the stored maintenance flag every 10 seconds from a background thread and opens the
     * maintenance screen while the flag is set.
     */
    class MaintanceCountDownRunner implements Runnable {
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    boolean maintance_mode_status = SharepreferenceDBHandler.getMaintanceModeState(context);
                    if (maintance_mode_status) {
                        Intent intent = new Intent(context, MaintanencePannelActivity.class);
                        // A new maintenance activity is started on every poll for as long as the
                        // flag stays true.
                        context.startActivity(intent);
                    }

                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    Log.e("honey", "exc2: " + e.getMessage());

                    // The interrupt flag is restored so the loop condition sees it and stops.
                    Thread.currentThread().interrupt();
                } catch (Exception e) {
                    // An exception here also skips the 10-second sleep, so the next poll follows
                    // immediately.
                    Log.e("honey", "exc2: " + e.getMessage());

                }
            }
        }
    }

    /**
     * The first argument picks which list to load; each branch returns its own key to
     * onPostExecute.
     */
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
                            liveStreamsDBModel.setCmd(liveListDetailAvailableChannelsLeftSideChannels.get(i).getCmd());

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
