package com.quanotec.toptvvbox.view.ijkplayer.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.miscelleneious.common.FirebaseDataManager;
import com.quanotec.toptvvbox.model.DataBaseViewModel;
import com.quanotec.toptvvbox.model.FavouriteDBModel;
import com.quanotec.toptvvbox.model.FavouriteM3UModel;
import com.quanotec.toptvvbox.model.LiveStreamCategoryIdDBModel;
import com.quanotec.toptvvbox.model.LiveStreamsDBModel;
import com.quanotec.toptvvbox.model.callback.LiveStreamsCallback;
import com.quanotec.toptvvbox.model.database.DatabaseHandler;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.MultiUserDBHandler;
import com.quanotec.toptvvbox.model.database.PasswordStatusDBModel;
import com.quanotec.toptvvbox.model.pojo.ExternalPlayerModelClass;
import com.quanotec.toptvvbox.presenter.LoginPresenterStalker;
import com.quanotec.toptvvbox.presenter.PlayerPresenterStalker;
import com.quanotec.toptvvbox.view.adapter.ChannelsOnVideoAdapter;
import com.quanotec.toptvvbox.view.adapter.PlayerLiveAllDataLeftSideCategoriesAdapter;
import com.quanotec.toptvvbox.view.adapter.PlayerLiveAllDataLeftSideChannelsAdapter;
import com.quanotec.toptvvbox.view.adapter.PlayerLiveAllDataLeftSideChannelsAdapterPlayer;
import com.quanotec.toptvvbox.view.ijkplayer.application.Settings;
import com.quanotec.toptvvbox.view.ijkplayer.widget.media.NSTIJKPlayerSkyTv;
import com.quanotec.toptvvbox.view.interfaces.LoginStalkerInterface;
import com.quanotec.toptvvbox.view.interfaces.PlayerStalkerInterface;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One instance is the listener for surface callbacks, clicks, navigation items, file choices, both
 * stalker presenter interfaces and checkbox changes. Every method those interfaces declare must be
 * implemented here.
 */
public class NSTIJKPlayerSkyTvActivity extends AppCompatActivity implements SurfaceHolder.Callback,
        View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, FileChooserDialog.FileCallback,
        PlayerStalkerInterface, LoginStalkerInterface, CompoundButton.OnCheckedChangeListener {

    // aspect ratio modes the player cycles through
    private static final int[] s_allAspectRatio = {0, 1, 2, 3, 4, 5};
    /**
     * This is static, so the flag is shared by every instance of this activity and any class can
     * read it. Its value stays for the life of the process, not of one activity.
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
    public String mFilePath;

    private Settings mSettings;

    @BindView(R.id.video_radio_group)
    RadioGroup rg_video;

    @BindView(R.id.audio_radio_group)
    RadioGroup rg_audio;

    @BindView(R.id.subtitle_radio_group)
    RadioGroup rg_subtitle;

    public String allowedFormat;
    private SharedPreferences    loginPreferencesSharedPref_currently_playing_video;
    private SharedPreferences    loginPreferencesSharedPref_currently_playing_video_position;
    public Context context;
    public Handler mHandler;
    private TextView mInfo;
    Handler handler;
    Handler handlerHeaderFooter;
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
     */
    public static ProgressBar app_video_loading;
    LinearLayout app_video_status;
    TextView app_video_status_text, app_channel_jumping_text;

    /**
     * This defaults to false, so no long press is assumed until one is recorded.
     */
    public boolean longKeyPressed;

    TextView time, date;

    /**
     * df and fr are DateFormat instances with the same single-thread rule as programTimeFormat. dt
     * is mutable and holds whatever moment was last assigned.
     */
    DateFormat df;
    Date dt;
    SimpleDateFormat fr;

    private GridLayoutManager gridLayoutManager;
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
    public boolean hideEPGData;

    /**
     * Both flags default to false.
     */
    public boolean channelZapped,channelJumping;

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
    private ArrayList<LiveStreamsDBModel> liveListDetailAvailablePlayedChannelList;

    private ArrayList<LiveStreamsDBModel> AvailableChannelsFirstOpenedCat;

    private ArrayList<LiveStreamCategoryIdDBModel> allLiveCategories;

    private ArrayList<LiveStreamCategoryIdDBModel> liveListDetailAvailableForCounter;
    private ArrayList<PasswordStatusDBModel> categoryWithPasword;

    private DataBaseViewModel viewModel;

    public ArrayList<LiveStreamsDBModel> allStreamsForStalker;
    public ArrayList<LiveStreamsDBModel> allStreamsForStalkerFromPlayer;
    public ArrayList<LiveStreamsDBModel> allStreams;
    public ArrayList<LiveStreamsDBModel> allStreams_with_cat;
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
    public boolean fullScreenOnly;
    public boolean showNavIcon;
    /**
     * This defaults to 0, the first category, until assigned.
     */
    private int currentCategoryIndex;
    private ArrayList<String> listPassword;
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
    private String stalkerVideoURL = "";
    /**
     * Both positions default to 0, which is also the first valid list index, until they are
     * assigned.
     */
    private int stalkerListPosition;
    private int stalkerListPositionFromPlayer;
    private String stalkerToken;
    private String macAddress;
    private int recentlyAddedStreamIDInFav;
    private LoginPresenterStalker loginPresenterStalker;
    private int stalkerSelectedChannelPosition;

    Toolbar toolbar;
    SearchView searchView;
    TextView tvNoRecordFound;

    private ImageView channelLogo;
    String currentChannelLogo;
    String channelNumJumping;

    //external
    android.app.AlertDialog alertDialog1;
    ArrayList<ExternalPlayerModelClass> externalPlayerList;

    boolean no_channel;
    boolean no_channel_found;

    /**
     * A long field defaults to 0 until given a value.
     */
    public long defaultRetryTime;
    // header
    AppBarLayout appbarToolbar;

    //vlc player
    private int opened_vlc_id;
    /**
     * This defaults to false until set.
     */
    boolean isInitializeVlc;

    /**
     * This is the androidx AlertDialog. It is a different type from the platform
     * android.app.AlertDialog held in alertDialog1, so neither field can hold the other's dialog.
     */
    private AlertDialog alertDialog;
    private Button negativeButton;
    private ProgressDialog progressDialog;
    ProgressBar pbLoader;

    String currentEpgChannelID;
    public String currentProgramOneStreamID;

    private ChannelsOnVideoAdapter.MyViewHolder holder;
    private String currentAPPType;
    public int currentProgramStreamID;
    public String currentProgramM3UURL;
    private DatabaseHandler database;
    private SharedPreferences loginPreferencesAfterLogin;
    private String username;
    private SharedPreferences loginPreferencesSharedPref;
    private String MacAddress;
    String streamNameWithUnderscore;
    String catID, catName;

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
    private SharedPreferences.Editor loginPrefsEditorAudio;
    private SharedPreferences.Editor loginPrefsEditorSubtitle;
    private SharedPreferences.Editor loginPrefsEditorPosition;

    private SharedPreferences loginPreferencesUserAgent;
    private SharedPreferences.Editor SharedPreferencesSortEditor;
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
    boolean outfromtoolbar,text_from_toolbar;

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


    private SharedPreferences.Editor loginPrefsEditor;

    /**
     * This is null until a builder is created. Appending to it before that throws.
     */
    StringBuilder jumpToChannel;
    /**
     * This counter defaults to 0.
     */
    int countUncat;
    /**
     * A boxed Boolean starts as null, not false, so using it directly in a condition before it is
     * assigned throws a NullPointerException on unboxing.
     */
    private Boolean playFirstTimeLoaded;
}
