package com.quanotec.toptvvbox.view.ijkplayer.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.google.android.material.navigation.NavigationView;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.billingClientApp.activities.FreeTrailActivity;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.miscelleneious.common.FirebaseDataManager;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.DataBaseViewModel;
import com.quanotec.toptvvbox.model.LiveStreamsDBModel;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.presenter.LoginPresenterStalker;
import com.quanotec.toptvvbox.view.adapter.PlayerLiveAllDataLeftSideCategoriesAdapter;
import com.quanotec.toptvvbox.view.interfaces.LoginStalkerInterface;
import com.quanotec.toptvvbox.view.interfaces.PlayerStalkerInterface;
import com.quanotec.toptvvbox.view.utility.epg.domain.EPGEvent;
import java.util.ArrayList;

public class NSTIJKPlayerSkyTvActivity extends AppCompatActivity implements SurfaceHolder.Callback, View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, FileChooserDialog.FileCallback , PlayerStalkerInterface, LoginStalkerInterface,  CompoundButton.OnCheckedChangeListener {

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

    private String MacAddress;
    @BindView(R.id.recycler_view_left_sidebar_player) RecyclerView recycler_view_left_sidebar_player;
    @BindView(R.id.checkbox_another_child_first) CheckBox checkbox_another_child_first;
    @BindView(R.id.checkbox_another_child_second) CheckBox checkbox_another_child_second;
    @BindView(R.id.checkbox_another_child_third) CheckBox checkbox_another_child_third;
    @BindView(R.id.checkbox_another_child_forth) CheckBox checkbox_another_child_forth;
    @BindView(R.id.checkbox_audio_child_first) CheckBox checkbox_audio_child_first;
    @BindView(R.id.checkbox_audio_child_second) CheckBox checkbox_audio_child_second;
    @BindView(R.id.checkbox_audio_child_third) CheckBox checkbox_audio_child_third;
    @BindView(R.id.checkbox_audio_child_forth) CheckBox checkbox_audio_child_forth;
    @BindView(R.id.checkbox_audio_child_fifth) CheckBox checkbox_audio_child_fifth;
    @BindView(R.id.checkbox_subtitle_child_first) CheckBox checkbox_subtitle_child_first;
    @BindView(R.id.checkbox_subtitle_child_second) CheckBox checkbox_subtitle_child_second;
    @BindView(R.id.checkbox_subtitle_child_third) CheckBox checkbox_subtitle_child_third;
    @BindView(R.id.checkbox_subtitle_child_forth) CheckBox checkbox_subtitle_child_forth;
    @BindView(R.id.txt_www_web_link) TextView txt_www_web_link;
    private SharedPreferences.Editor loginPrefsEditor;
    private LoginPresenterStalker loginPresenterStalker;
    public Context context;
    public Animation fade_in;
    public Animation fade_out;

    public boolean fullScreenOnly=true;
    private int stalkerListPosition = 0;
    private int stalkerListPositionFromPlayer = 0;
    private String stalkerToken="";
    private String macAddress="";
    private int recentlyAddedStreamIDInFav = 0;
    private int stalkerSelectedChannelPosition = 0;
    private String currentAPPType;

    boolean isInitializeVlc = false;
    public long defaultRetryTime = 2500 ;
    private PlayerLiveAllDataLeftSideCategoriesAdapter leftSideCategoriesAdapterPlayer;
    private LinearLayoutManager layoutManager2;
    boolean outfromtoolbar = true;
    boolean text_from_toolbar = false;
    boolean no_channel = false;
    boolean no_channel_found = false;
    public ArrayList<LiveStreamsDBModel> allStreams_with_cat = new ArrayList<>();
    public boolean showNavIcon = true;
    private int currentCategoryIndex = 0;
    private ArrayList<String> listPassword = new ArrayList<>();
    public boolean hideEPGData = true;
    public boolean channelZapped = false;
    public boolean channelJumping = false;
    public boolean longKeyPressed = true;

    String catID= "";
    String catName = "";
    public int currentProgramStreamID = -1;
    public String currentProgramOneStreamID = "";
    public String currentProgramM3UURL = "";
    private int opened_vlc_id=0;

    StringBuilder jumpToChannel = new StringBuilder();
    int countUncat = -1;
    private Boolean playFirstTimeLoaded = false;
    private Boolean playedFirstTime = false;
    private String mFilePath1 = "";
    String finalStreamNameWithUnderscore = "";
    Boolean sentToSettings = false;
    private String selected_language = "";
    private Boolean rq = true;
    private EPGEvent selectedEvent = null;
    private int streamID = -1;

    private int opened_stream_id=0;
    private String opened_ONESTREAMstream_id="";
    private String opened_cat_id="";

    Boolean InterADs = true;

    private AsyncTask AsyncTaskNSTIJKPlayerSkyTvActivity = null;
    private AsyncTask AsyncTaskInitialize = null;
    private AsyncTask AsyncTaskUpdateEPG = null;

    private boolean retrySetAdapter = false;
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
    private String choosedCatFromLeftList = "0";
    private Boolean firstTimeOpen = true;

    public String screenType = "mobile";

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

    /**
     * These are the six aspect-ratio modes, 0 to 5. The array is static, so it is already filled
     * when the instance field that reads element 0 is initialised.
     */
    private static final int[] s_allAspectRatio = {0, 1, 2, 3, 4, 5};

    private Thread myThreadMaintance = null;
    private boolean multiscreenClicked = false;
    private boolean firstTimeRequestFocusChannels = true;
    private Thread myThread = null;

    private Boolean adapterSynced = false;

    private boolean firstTimeNotifyCategories = false;
    private int iFavCount = 0;

    private ArrayList<LiveStreamsDBModel> favouriteStreams = new ArrayList<>();
    boolean exists = false;

    private DataBaseViewModel viewModel;
    FirebaseDataManager firebaseDataManager;
    LiveStreamDBHandler liveStreamDBHandler;
    RelativeLayout rl_nst_player_sky_layout;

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
        // from_search, from_radio and layoutManager2 without null checks. They must be set by this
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
                leftSideCategoriesAdapterPlayer = new PlayerLiveAllDataLeftSideCategoriesAdapter(context, firstplayedCatNumber, "", from_radio, from_search);
                choosedCatFromLeftList = firstplayedCatNumber;
                // The RecyclerView draws nothing until both the adapter and the layout manager are
                // set. Their order does not matter.
                recycler_view_left_sidebar_player.setAdapter(leftSideCategoriesAdapterPlayer);
                recycler_view_left_sidebar_player.setLayoutManager(layoutManager2);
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

}
