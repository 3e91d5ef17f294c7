/*
 * Shows live TV or radio channels in two panels, a category list on the left and a grid of streams
 * on the right, with the RADIO intent extra choosing between live and radio. A background task
 * (liveCategoriesDataAsync) reads categories from LiveStreamDBHandler and adds synthetic entries
 * such as All "0", Favourites "-1" and Recently watched "-6". setLeftSideAdapter then picks a
 * starting category and calls loadLiveData, which runs an AsyncTaskLive: its background step fills
 * shared fields and its post step installs a new right-side adapter. Lists reach both adapters
 * through VodAllCategoriesSingleton rather than constructor arguments. For the "stalker_api" app
 * type, categories load only after the ad and favourite-id requests answer, and with
 * AppConst.IS_REALTIME_DB favourites arrive through a LiveData observer instead of the local
 * database.
 */
package com.quanotec.toptvvbox.view.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.squareup.picasso.Picasso;
import com.quanotec.toptvvbox.R;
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
import com.quanotec.toptvvbox.model.callback.StalkerGetAdCallback;
import com.quanotec.toptvvbox.model.callback.StalkerGetAllChannelsCallback;
import com.quanotec.toptvvbox.model.callback.StalkerGetGenresCallback;
import com.quanotec.toptvvbox.model.callback.StalkerGetSeriesCategoriesCallback;
import com.quanotec.toptvvbox.model.callback.StalkerGetVODByCatCallback;
import com.quanotec.toptvvbox.model.callback.StalkerGetVodCategoriesCallback;
import com.quanotec.toptvvbox.model.callback.StalkerLiveFavIdsCallback;
import com.quanotec.toptvvbox.model.callback.StalkerProfilesCallback;
import com.quanotec.toptvvbox.model.callback.StalkerSetLiveFavCallback;
import com.quanotec.toptvvbox.model.callback.StalkerTokenCallback;
import com.quanotec.toptvvbox.model.database.DatabaseHandler;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.PasswordStatusDBModel;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.presenter.LoginPresenterStalker;
import com.quanotec.toptvvbox.sbpfunction.singletonpushnotification.Listsingleton;
import com.quanotec.toptvvbox.view.adapter.LiveAllDataLeftSideAdapter;
import com.quanotec.toptvvbox.view.adapter.LiveAllDataRightSideAdapter;
import com.quanotec.toptvvbox.view.adapter.SeriesAllDataRightSideAdapter;
import com.quanotec.toptvvbox.view.adapter.VodAllDataRightSideAdapter;
import com.quanotec.toptvvbox.view.ijkplayer.application.Settings;
import com.quanotec.toptvvbox.view.interfaces.LoginStalkerInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements LoginStalkerInterface so LoginPresenterStalker can report back to this screen; of
 * those callbacks only the ad and live favourite-id ones, for success and failure, do any work
 * here, and the rest are left empty.
 */
public class LiveAllDataSingleActivity extends AppCompatActivity implements View.OnClickListener, LoginStalkerInterface {

    //Global variable define
    @BindView(R.id.appbar_toolbar)
    AppBarLayout appbarToolbar;
    /**
     * Reads and writes streams, categories, favourites, password states and recently watched rows;
     * it is created in initialize, so nothing that uses it may run before onCreate reaches that
     * call.
     */
    private LiveStreamDBHandler liveStreamDBHandler;
    /**
     * Number of streams with no category for the current type; -1 until liveCategoriesData runs,
     * and the Uncategories entry is added to the left list only when it is above zero.
     */
    private int countUncat = -1;
    private DatabaseHandler dbHandeler;
    private ArrayList<PasswordStatusDBModel> categoryWithPasword;
    /**
     * Ids of categories whose password status is "1". It starts non-null, so each "if
     * (listPassword != null)" check passes and every favourites load rebuilds it from the database
     * through getPasswordSetCategories.
     */
    private ArrayList<String> listPassword = new ArrayList<>();
    private ArrayList<LiveStreamCategoryIdDBModel> liveListDetailUnlckedDetail;
    private ArrayList<LiveStreamsDBModel> liveListDetailUnlckedDetailLiveModel;
    private ArrayList<LiveStreamCategoryIdDBModel> liveListDetailUnlcked;
    /**
     * Favourite rows gathered by getFavouritesAsync on a worker thread and read by
     * favAdapterSetLocal on the main thread after onPostExecute; the "stalker_api" branch replaces
     * the whole list object with the handler's result instead of filling it.
     */
    private ArrayList<LiveStreamsDBModel> favouriteStreams = new ArrayList<>();
    private ArrayList<LiveStreamsDBModel> liveListDetailUnlckedLiveModel;
    private ArrayList<LiveStreamsDBModel> recentWatchedData = new ArrayList<>();
    private Context context;
    /**
     * Category currently shown on the right. It starts at "0" (All), and loadLiveData compares a
     * requested id with it so that reloading the shown category skips the parental password
     * prompt. A value of "-1" also tells the delayed refresh in fetchFavCount to rebuild the
     * visible favourites list.
     */
    private String activeCategoryID = "0", activeCategoryName = "0";
    @BindView(R.id.ll_no_cat_found)
    LinearLayout ll_no_cat_found;
    @BindView(R.id.ll_loader)
    LinearLayout ll_loader;
    @BindView(R.id.ll_series_data)
    LinearLayout ll_series_data;
    @BindView(R.id.tv_no_record_found)
    TextView tv_no_record_found;
    @BindView(R.id.rl_right)
    RelativeLayout rl_right;
    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.rl_search_cat)
    RelativeLayout rl_search_cat;
    @BindView(R.id.iv_hamburger_sidebar)
    ImageView iv_hamburger_sidebar;
    @BindView(R.id.iv_back_button_1)
    ImageView iv_back_button_1;
    @BindView(R.id.iv_back_button_2)
    ImageView iv_back_button_2;
    @BindView(R.id.iv_close_sidebar)
    ImageView iv_close_sidebar;
    @BindView(R.id.tv_main_cat_name)
    TextView tv_main_cat_name;
    @BindView(R.id.et_search_left_side)
    EditText et_search_left_side;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.recycler_view_left_sidebar)
    RecyclerView recycler_view_left_sidebar;
    /**
     * Rebuilt whenever the sidebar opens or closes or a list is shown: 7 columns while the left
     * panel is gone, 5 while it is visible. onKeyDown relies on the 7-column layout to know when
     * focus sits in the first column.
     */
    private GridLayoutManager gridLayoutManager;


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Loaded once in transitionEffects and shared by showSideBar and hideSideBar, so both must run
     * after initialize.
     */
    private Animation trans_left_in, trans_left_out, trans_fade_out, trans_fade_in_new, trans_bounce;
    /**
     * Copy of liveListDetailTemp made in setLeftSideAdapter and stored in
     * VodAllCategoriesSingleton as the live categories list.
     */
    private ArrayList<LiveStreamCategoryIdDBModel> liveListDetail;
    /**
     * Category list built on the worker thread by liveCategoriesData; setLeftSideAdapter reads it
     * back on the main thread once the task posts its result.
     */
    private ArrayList<LiveStreamCategoryIdDBModel> liveListDetailTemp;
    /**
     * Both adapters can be null: the left one until categories finish loading and again after
     * onDestroy, the right one until the first AsyncTaskLive completes, so every use of either is
     * null-checked.
     */
    private LiveAllDataLeftSideAdapter leftSideAdapter;
    private LiveAllDataRightSideAdapter rightSideAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Exists only when AppConst.IS_REALTIME_DB is set; fetchFavCount and the real-time favourites
     * path call into it.
     */
    private FirebaseDataManager firebaseDataManager;
    private DataBaseViewModel viewModel;
    /**
     * True from onCreate until the first onResume, which then skips the left refresh and observer
     * registration that onCreate has already done.
     */
    private boolean isOnCreate;
    private ArrayList<LiveStreamsDBModel> liveListDetailAvailable;
    /**
     * Sends the ad and favourite-id requests for "stalker_api"; its answers come back through the
     * LoginStalkerInterface methods of this activity.
     */
    private LoginPresenterStalker loginPresenterStalker;
    //for sorting
    private PopupWindow sortPopUp;
    /**
     * The options menu, stored by onCreateOptionsMenu and null before that, which is why
     * loadLiveData checks it and onCreateOptionsMenu repeats the same visibility rules. Its item
     * at index 1 is expected to hold a submenu with the sort, delete-all, channel-name and reload
     * items.
     */
    private Menu menuSelect;
    //favourites outside locked categories
    private ArrayList<FavouriteDBModel> favliveListDetailUnlckedDetail;
    private ArrayList<FavouriteM3UModel> favliveListDetailUnlckedDetailM3U;
    /**
     * currentCatName and currentCatID mirror the last loadLiveData call and go to every new
     * right-side adapter. from_radio holds the RADIO extra as text and becomes "false" when the
     * extra is absent.
     */
    private String currentCatName = "", currentCatID = "0", from_radio = "false";
    /**
     * Set when the search item is selected; loadLiveData uses it with menuItemSettings to clear
     * the query and collapse the search box on each category change.
     */
    private SearchView searchView;
    /**
     * Holds the last selected menu item of any kind, not only the search item.
     */
    private MenuItem menuItemSettings;
    LinearLayout ll_cross;
    /**
     * Preferences file "showhidemoviename"; its key "livestream" is 1, the default, when channel
     * names are shown and 0 when they are hidden.
     */
    private SharedPreferences showHidePref;
    private SharedPreferences.Editor showHidePrefEditor;

    /**
     * Read from preferences in initialize for "stalker_api" and sent with both presenter requests.
     */
    String macAddress = "";
    String stalkerToken = "";
    /**
     * Used as the Favourites count only when AppConst.IS_REALTIME_DB is set; in local mode that
     * counter is left unset.
     */
    int iFavCount = 0;

    /**
     * "radio_streams" when the screen was opened for radio, otherwise "live"; passed to every
     * favourite row lookup and to every right-side adapter.
     */
    String liveOrRadioType = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before the layout is set so the screen starts without system bars;
        // onWindowFocusChanged and onResume apply the same flags again.
        hideSystemUi();
        if (AppConst.IS_REALTIME_DB) {
            firebaseDataManager = new FirebaseDataManager();
        }
        changeStatusBarColor();
        context = LiveAllDataSingleActivity.this;
        setContentView(R.layout.activity_live_all_data_single);
        // Binding must come before initialize, which sets click and focus listeners on bound views
        // and would throw on unbound ones.
        ButterKnife.bind(this);
        if (toolbar != null)
            setSupportActionBar(toolbar);
        isOnCreate = true;
        initialize();
        // When ads are enabled, a counter in preferences rises by one on each opening while below
        // AppConst.SBP_ADD_VIEWABLE_RATE; once it reaches that rate it is reset to 0 and an ad is
        // shown. With a rate of 3, openings see 0, 1 and 2 and store 1, 2 and 3; the fourth sees
        // 3, stores 0 and shows the ad, so one opening in four shows it.
        if (AppConst.SBP_ADD_STATUS.equalsIgnoreCase("1")) {
            if (SharepreferenceDBHandler.getEventAdsView(LiveAllDataSingleActivity.this) < AppConst.SBP_ADD_VIEWABLE_RATE) {
                SharepreferenceDBHandler.setEventAdsView(SharepreferenceDBHandler.getEventAdsView(LiveAllDataSingleActivity.this) + 1, LiveAllDataSingleActivity.this);
            } else {
                SharepreferenceDBHandler.setEventAdsView(0, LiveAllDataSingleActivity.this);
                getAdsImage();
            }
        }
        if (AppConst.IS_REALTIME_DB) {
            // The view model is scoped to this activity and handed to firebaseDataManager, with 5
            // when opened for radio and 1 otherwise.
            viewModel = new ViewModelProvider(this).get(DataBaseViewModel.class);
            if (from_radio.equalsIgnoreCase("true")) {
                firebaseDataManager.setLiveModel(viewModel, 5);
            } else
                firebaseDataManager.setLiveModel(viewModel, 1);
            // Each emission recomputes the favourites through fetchFavCount; this observer is
            // removed in onPause and added again by every onResume after the first.
            viewModel.getDataForMovies().observe(this, liveDataModel -> fetchFavCount(true));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus comes back after dialogs and system overlays, which can bring the bars back, so
        // the immersive flags are set again here.
        super.onWindowFocusChanged(hasFocus);
        hideSystemUi();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the observer registered in onCreate or onResume.
        if (viewModel != null)
            viewModel.getDataForMovies().removeObservers(this);
    }

    /**
     * Runs each time the observed realtime data changes (observer set in onCreate and onResume). It resolves
     * each remote favourite to a local stream row and drops those in password-locked categories.
     * The result goes to VodAllCategoriesSingleton as the radio or live favourites list, chosen by
     * from_radio, and both panels are refreshed. It needs firebaseDataManager, which exists only
     * when AppConst.IS_REALTIME_DB is set. The pIsListner argument is not read.
     */
    public void fetchFavCount(boolean pIsListner) {
        // Local list that shadows the favouriteStreams field; each callback fills it and only the
        // filtered result is stored in the singleton.
        ArrayList<LiveStreamsDBModel> favouriteStreams = new ArrayList<>();
        try {
            // M3U favourites are matched to stream rows by category id, URL and timestamp; the
            // other app types below match by stream id and type.
            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
                firebaseDataManager.fetchFavOfLiveM3u(context, new FirebaseM3UCallback() {
                    @Override
                    public void onDataLoaded(ArrayList<FavouriteM3UModel> arrayList) {
                        // Rebuilt on every callback so a category locked or unlocked since the
                        // previous update is honoured.
                        if (listPassword != null) {
                            listPassword = getPasswordSetCategories();
                        }
                        if (arrayList != null && arrayList.size() > 0) {
                            for (FavouriteM3UModel mFavData : arrayList) {
                                // Only the first matching row is kept when the lookup returns
                                // several.
                                ArrayList<LiveStreamsDBModel> liveStreams = liveStreamDBHandler.getM3UFavouriteRow(mFavData.getCategoryID(), mFavData.getUrl(), mFavData.getTimestamp());
                                if (liveStreams != null && liveStreams.size() > 0 && liveStreams != null) {
                                    if (listPassword != null && listPassword.size() > 0) {
                                        if (!listPassword.contains(liveStreams.get(0).getCategoryId())) {
                                            favouriteStreams.add(liveStreams.get(0));
                                        }
                                    } else {
                                        favouriteStreams.add(liveStreams.get(0));
                                    }
                                }
                            }
                            // Set to null first; if filterDataMovies throws, the singleton is left
                            // empty rather than holding the previous list.
                            VodAllCategoriesSingleton.getInstance().setLiveFavList(null);
                            VodAllCategoriesSingleton.getInstance().setLiveFavList(firebaseDataManager.filterDataMovies(favouriteStreams));

                        } else {
                            VodAllCategoriesSingleton.getInstance().setLiveFavList(null);
                        }

                        // Position 1 of the left list is the Favourites entry, since
                        // liveCategoriesData inserts it there, so only that row is redrawn.
                        if (leftSideAdapter != null) {
                            leftSideAdapter.notifyItemChanged(1);
                        }
                        if (rightSideAdapter != null) {
                            // The right adapter reloads its favourites; the focused grid position
                            // is saved, the current focus is cleared and the position is handed
                            // back so the redraw can restore it.
                            rightSideAdapter.setFavList();
                            final int focusPos = rightSideAdapter.getCurrentFocusedPosition();
                            if (getCurrentFocus() != null)
                                getCurrentFocus().clearFocus();
                            rightSideAdapter.setFocusPosition(focusPos);

                            // Runs 200 ms later on the main thread. When Favourites is the open
                            // category the adapter updates its list in place; if the empty message
                            // is showing, the grid has no rows to update, so loadLiveData runs
                            // again to rebuild it.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    notifyRightSideAdapter();
                                    if (activeCategoryID.equals("-1")) {
                                        rightSideAdapter.UpdateList();
                                        if (tv_no_record_found != null && tv_no_record_found.getVisibility() == View.VISIBLE) {

                                            loadLiveData(activeCategoryID, getResources().getString(R.string.favourites));

                                        }

                                    }

                                }
                            }, 200);
                        }
                    }

                    // Errors from the remote read are only printed; the favourites already stored
                    // in the singleton stay as they were.
                    @Override
                    public void onError(Exception exception) {
                        exception.printStackTrace();
                    }
                });
            } else {
                // Radio favourites go to the separate radio list in the singleton; apart from that
                // the branch repeats the live logic.
                if (from_radio.equalsIgnoreCase("true")) {
                    firebaseDataManager.fetchFavOfRadio(context, new FirebaseDataCallback() {
                        @Override
                        public void onDataLoaded(ArrayList<FavouriteDBModel> arrayList) {
                            if (listPassword != null) {
                                listPassword = getPasswordSetCategories();
                            }
                            if (arrayList != null && arrayList.size() > 0) {
                                for (FavouriteDBModel mFavData : arrayList) {

                                    // For "onestream_api" each favourite is looked up by its
                                    // OneStream id, otherwise by the numeric stream id; both are
                                    // passed as text together with liveOrRadioType.
                                    if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {

                                        LiveStreamsDBModel liveStreams = liveStreamDBHandler.getLiveStreamFavouriteRow(mFavData.getCategoryID(), String.valueOf(mFavData.getStreamIDOneStream()), mFavData.getTimestamp(), liveOrRadioType);
                                        if (liveStreams != null) {
                                            if (listPassword != null && listPassword.size() > 0) {
                                                if (!listPassword.contains(liveStreams.getCategoryId())) {
                                                    favouriteStreams.add(liveStreams);
                                                }
                                            } else {
                                                favouriteStreams.add(liveStreams);
                                            }
                                        }

                                    } else {
                                        LiveStreamsDBModel liveStreams = liveStreamDBHandler.getLiveStreamFavouriteRow(mFavData.getCategoryID(), String.valueOf(mFavData.getStreamID()), mFavData.getTimestamp(), liveOrRadioType);

                                        if (liveStreams != null) {
                                            if (listPassword != null && listPassword.size() > 0) {
                                                if (!listPassword.contains(liveStreams.getCategoryId())) {
                                                    favouriteStreams.add(liveStreams);
                                                }
                                            } else {
                                                favouriteStreams.add(liveStreams);
                                            }
                                        }
                                    }

                                }

                                VodAllCategoriesSingleton.getInstance().setRadioFavList(null);
                                VodAllCategoriesSingleton.getInstance().setRadioFavList(firebaseDataManager.filterDataMovies(favouriteStreams));

                            } else {
                                VodAllCategoriesSingleton.getInstance().setRadioFavList(null);
                            }

                            if (leftSideAdapter != null) {
                                leftSideAdapter.notifyItemChanged(1);
                            }
                            if (rightSideAdapter != null) {
                                rightSideAdapter.setFavList();
                                final int focusPos = rightSideAdapter.getCurrentFocusedPosition();
                                if (getCurrentFocus() != null)
                                    getCurrentFocus().clearFocus();
                                rightSideAdapter.setFocusPosition(focusPos);
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyRightSideAdapter();
                                        if (activeCategoryID.equals("-1")) {
                                            rightSideAdapter.UpdateList();
                                            if (tv_no_record_found != null && tv_no_record_found.getVisibility() == View.VISIBLE) {
                                                loadLiveData(activeCategoryID, getResources().getString(R.string.favourites));

                                            }
                                        }

                                    }
                                }, 200);
                            }
                        }

                        @Override
                        public void onError(Exception exception) {
                            exception.printStackTrace();
                        }
                    });
                } else {
                    // Live favourites for every app type other than "m3u": the same lookup and
                    // lock filtering as the radio branch, stored with setLiveFavList.
                    firebaseDataManager.fetchFavOfLive(context, new FirebaseDataCallback() {
                        @Override
                        public void onDataLoaded(ArrayList<FavouriteDBModel> arrayList) {
                            if (listPassword != null) {
                                listPassword = getPasswordSetCategories();
                            }
                            if (arrayList != null && arrayList.size() > 0) {
                                for (FavouriteDBModel mFavData : arrayList) {
                                    if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                                        LiveStreamsDBModel liveStreams = liveStreamDBHandler.getLiveStreamFavouriteRow(mFavData.getCategoryID(), String.valueOf(mFavData.getStreamIDOneStream()), mFavData.getTimestamp(), liveOrRadioType);

                                        if (liveStreams != null) {
                                            if (listPassword != null && listPassword.size() > 0) {
                                                if (!listPassword.contains(liveStreams.getCategoryId())) {
                                                    favouriteStreams.add(liveStreams);
                                                }
                                            } else {
                                                favouriteStreams.add(liveStreams);
                                            }
                                        }
                                    } else {
                                        LiveStreamsDBModel liveStreams = liveStreamDBHandler.getLiveStreamFavouriteRow(mFavData.getCategoryID(), String.valueOf(mFavData.getStreamID()), mFavData.getTimestamp(), liveOrRadioType);

                                        if (liveStreams != null) {
                                            if (listPassword != null && listPassword.size() > 0) {
                                                if (!listPassword.contains(liveStreams.getCategoryId())) {
                                                    favouriteStreams.add(liveStreams);
                                                }
                                            } else {
                                                favouriteStreams.add(liveStreams);
                                            }
                                        }
                                    }

                                }

                                VodAllCategoriesSingleton.getInstance().setLiveFavList(null);
                                VodAllCategoriesSingleton.getInstance().setLiveFavList(firebaseDataManager.filterDataMovies(favouriteStreams));

                            } else {
                                VodAllCategoriesSingleton.getInstance().setLiveFavList(null);
                            }

                            if (leftSideAdapter != null) {
                                leftSideAdapter.notifyItemChanged(1);
                            }
                            if (rightSideAdapter != null) {
                                rightSideAdapter.setFavList();
                                final int focusPos = rightSideAdapter.getCurrentFocusedPosition();
                                if (getCurrentFocus() != null)
                                    getCurrentFocus().clearFocus();
                                rightSideAdapter.setFocusPosition(focusPos);
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyRightSideAdapter();
                                        if (activeCategoryID.equals("-1")) {
                                            rightSideAdapter.UpdateList();
                                            if (tv_no_record_found != null && tv_no_record_found.getVisibility() == View.VISIBLE) {
                                                loadLiveData(activeCategoryID, getResources().getString(R.string.favourites));

                                            }
                                        }

                                    }
                                }, 200);
                            }
                        }

                        @Override
                        public void onError(Exception exception) {
                            exception.printStackTrace();
                        }
                    });
                }
            }
        } catch (
                Exception e) {
            // Any exception raised while this method runs is shown as a short toast with its text
            // instead of being thrown to the observer.
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    private void initialize() {

        // The lists are created before the first load so later code can clear or fill them.
        liveListDetailUnlcked = new ArrayList<LiveStreamCategoryIdDBModel>();
        liveListDetailUnlckedDetail = new ArrayList<LiveStreamCategoryIdDBModel>();
        liveStreamDBHandler = new LiveStreamDBHandler(context);
        categoryWithPasword = new ArrayList<PasswordStatusDBModel>();
        liveListDetail = new ArrayList<LiveStreamCategoryIdDBModel>();
        liveListDetailTemp = new ArrayList<LiveStreamCategoryIdDBModel>();
        layoutManager = new LinearLayoutManager(context);
        dbHandeler = new DatabaseHandler(context);
        // The presenter receives this activity as its LoginStalkerInterface listener.
        loginPresenterStalker = new LoginPresenterStalker(this, context);
        Utils.ffdn13c232rff001dff21(context);
        liveListDetailAvailable = new ArrayList<>();
        // The editor is kept for the menu's channel-name toggle, which commits through it.
        showHidePref = getSharedPreferences("showhidemoviename", MODE_PRIVATE);
        showHidePrefEditor = showHidePref.edit();
        // A missing extra becomes "false", so every later from_radio comparison runs on a non-null
        // string.
        from_radio = getIntent().getStringExtra("RADIO");
        if (from_radio == null)
            from_radio = "false";
        if (from_radio.equalsIgnoreCase("true")) {
            liveOrRadioType = "radio_streams";
        } else {
            liveOrRadioType = "live";
        }

        // Runs on the main thread before any category is loaded.
        liveStreamDBHandler.deleteExtraLiveRecentlyWatched();
        // These wire listeners and animations to bound views and so must follow ButterKnife.bind.
        focusChangeListner();
        transitionEffects();
        onClickListner();
        onTextChangeListner();

        // For "stalker_api" the category load is deferred: stalkerGetAd or stalkerGetAdFailed asks
        // for favourite ids, and stalkerGetLiveFavIds or its failure callback then calls
        // loadCategoriesData, so favourite ids are stored before the first list shows. Other app
        // types load at once. If reading the token or address throws, the exception is only
        // printed and no category load starts.
        if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
            try {
                stalkerToken = SharepreferenceDBHandler.getStalkerToken(context);
                macAddress = SharepreferenceDBHandler.getLoggedInMacAddress(context);
                loginPresenterStalker.stalkerGetAd(macAddress, stalkerToken, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            loadCategoriesData();
        }
        // EPG installation is skipped for "stalker_api".
        if (!SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api"))
            Utils.installEPGIfRquired(context);

    }

    /**
     * Each text change filters the left category list by the typed text. While the categories are
     * still loading leftSideAdapter is null, and text typed then is not applied once the adapter
     * appears.
     */
    private void onTextChangeListner() {
        if (et_search_left_side != null)
            et_search_left_side.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (leftSideAdapter != null) {
                        leftSideAdapter.getFilter().filter(charSequence.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
    }

    /**
     * True while the left search field has focus; false when the view was not bound.
     */
    public boolean leftSearchIsActive() {
        if (et_search_left_side != null) {
            return et_search_left_side.isFocused();
        } else {
            return false;
        }
    }

    public void noCategoryFound() {
        if (ll_no_cat_found != null) {
            ll_no_cat_found.setVisibility(View.VISIBLE);
        }
    }

    public void hideNoCategoryFound() {
        if (ll_no_cat_found != null) {
            ll_no_cat_found.setVisibility(View.GONE);
        }
    }

    private void transitionEffects() {
        trans_left_in = AnimationUtils.loadAnimation(context, R.anim.cat_left_in);
        trans_left_out = AnimationUtils.loadAnimation(context, R.anim.cat_left_out);
        trans_fade_out = AnimationUtils.loadAnimation(context, R.anim.fade_out_new);
        trans_fade_in_new = AnimationUtils.loadAnimation(context, R.anim.fade_in_new_2);
        trans_bounce = AnimationUtils.loadAnimation(context, R.anim.bounce);
    }

    /**
     * Each show and hide helper checks the current visibility first, so repeated calls change
     * nothing, and null views are ignored.
     */
    public void hideLivePage() {
        if (ll_series_data != null && ll_series_data.getVisibility() == View.VISIBLE) {
            ll_series_data.setVisibility(View.GONE);
        }
    }

    public void showLivePage() {
        if (ll_series_data != null && ll_series_data.getVisibility() == View.GONE) {
            ll_series_data.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressBar() {
        if (ll_loader != null && ll_loader.getVisibility() == View.VISIBLE) {
            ll_loader.setVisibility(View.GONE);
        }
    }

    private void showProgressBar() {
        if (ll_loader != null && ll_loader.getVisibility() == View.GONE) {
            ll_loader.setVisibility(View.VISIBLE);
        }
    }

    public void hideNoRecordFound() {
        if (tv_no_record_found != null && tv_no_record_found.getVisibility() == View.VISIBLE) {
            tv_no_record_found.setVisibility(View.GONE);
        }
    }

    /**
     * With true, the grid is hidden and the no-favourites message shown, but only if the grid was
     * visible; with false, the grid is shown and the message hidden, but only if the grid was
     * gone.
     */
    public void hideRecyclerView(boolean setAdapter) {
        if (recycler_view != null) {
            if (setAdapter) {
                if (recycler_view.getVisibility() == View.VISIBLE) {
                    recycler_view.setVisibility(View.GONE);
                    showNoRecordFound(getResources().getString(R.string.no_fav_channel_found));
                }
            } else {
                if (recycler_view.getVisibility() == View.GONE) {
                    recycler_view.setVisibility(View.VISIBLE);
                    hideNoRecordFound();
                }
            }
        }
    }

    /**
     * Unlike the helpers above, it always sets the text and shows the view, so the message can
     * change while already visible.
     */
    public void showNoRecordFound(String msg) {
        if (tv_no_record_found != null) {
            tv_no_record_found.setText(msg);
            tv_no_record_found.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call starts a new task on THREAD_POOL_EXECUTOR, so it runs alongside rather than behind
     * any AsyncTaskLive. In this class it is called from initialize and from the favourite-id
     * callbacks.
     */
    public void loadCategoriesData() {
        new liveCategoriesDataAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Entry point for switching the right panel. It records the category, updates the title and
     * left selection, resets search, adjusts the menu, then starts an AsyncTaskLive. "-1" is
     * Favourites, "-6" Recently watched and "0" All; other ids load that category's streams.
     * A category locked by parental control opens only with the password; the open one reloads.
     */
    public void loadLiveData(final String categoryID, final String categoryName) {
        // The password is asked only when switching to another locked category; after a correct
        // password the id is recorded first, so the repeated call passes this check.
        if (!categoryID.equals(activeCategoryID) && liveStreamDBHandler.isCategoryLocked(categoryID)) {
            Utils.askParentalPassword(context, new Runnable() {
                @Override
                public void run() {
                    activeCategoryID = categoryID;
                    loadLiveData(categoryID, categoryName);
                }
            });
            return;
        }
        activeCategoryID = categoryID;
        activeCategoryName = categoryName;
        // Title and left-panel highlight change at once, before the data for the category arrives.
        setCategoryName(activeCategoryName);
        selectedCatID(activeCategoryID);

        try {
            // Any right-side search is cleared and the search box collapsed, so the new list is
            // not filtered by the old query.
            if (searchView != null && menuItemSettings != null) {
                searchView.setQuery("", false);
                menuItemSettings.collapseActionView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (menuSelect != null) {

                // Sorting is hidden for "-5", "-4" and "-6" and for "stalker_api", and shown in
                // every other case.
                if (activeCategoryID.equals("-5") || activeCategoryID.equals("-4") || activeCategoryID.equals("-6"))
                    menuSelect.getItem(1).getSubMenu().findItem(R.id.menu_sort).setVisible(false);
                else {
                    if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api"))
                        menuSelect.getItem(1).getSubMenu().findItem(R.id.menu_sort).setVisible(false);
                    else
                        menuSelect.getItem(1).getSubMenu().findItem(R.id.menu_sort).setVisible(true);
                }
                // The delete-all item depends on the list now in the singleton, which at this
                // point is still the previous category's list; SetRecentWatchDataOnAdapter sets
                // the item again once the recently watched rows are loaded.
                if (activeCategoryID.equals("-6")) {
                    ArrayList<LiveStreamsDBModel> innerListDetailAvailable = VodAllCategoriesSingleton.getInstance().getLiveList();
                    if (innerListDetailAvailable != null && innerListDetailAvailable.size() > 0) {
                        menuSelect.getItem(1).getSubMenu().findItem(R.id.nav_delete_all).setVisible(true);
                    } else {
                        menuSelect.getItem(1).getSubMenu().findItem(R.id.nav_delete_all).setVisible(false);
                    }
                } else {
                    menuSelect.getItem(1).getSubMenu().findItem(R.id.nav_delete_all).setVisible(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each branch stores its task in Utils.AsyncTaskLiveStreams so onDestroy can cancel the
        // newest one. "-1" loads favourites, "-6" recently watched, and any other id, including
        // "0", "-2" and the empty M3U uncategorised id, loads that category's streams with the id
        // as second argument.
        switch (categoryID) {
            case "-1":
                Utils.AsyncTaskLiveStreams = new AsyncTaskLive().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "get_fav");
                break;
            case "-4":
                Utils.AsyncTaskLiveStreams = new AsyncTaskLive().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "get_recent_watch");
                break;
            case "-5":
                Utils.AsyncTaskLiveStreams = new AsyncTaskLive().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "get_recent_added", categoryID);
                break;
            case "-6":
                Utils.AsyncTaskLiveStreams = new AsyncTaskLive().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "get_recently_watched", categoryID);
                break;
            default:
                Utils.AsyncTaskLiveStreams = new AsyncTaskLive().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "get_all", categoryID);
                break;
        }
    }

    @Override
    protected void onResume() {
        hideSystemUi();
        super.onResume();
        // The first resume after onCreate skips this; later resumes redraw the left list and
        // re-add the observer removed in onPause.
        if (!isOnCreate) {
            notifyLeftSideAdapter();
            if (viewModel != null)
                viewModel.getDataForMovies().observe(this, liveDataModel -> fetchFavCount(true));
        } else {
            isOnCreate = false;
        }
        Utils.redirectToMaintainance(context);
        // For "-4" the recent-watch task runs again; for any other category the grid is only
        // redrawn, not reloaded from the database.
        if (activeCategoryID.equals("-4")) {
            runAsyncRecentWatch();
        } else {
            notifyRightSideAdapter();
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press clears text in the left search field and drops its focus; only with
        // an empty field does the activity close.
        if (leftSearchContainsText()) {
            clearLeftSearch();
        } else {
            super.onBackPressed();
        }
    }

    private boolean leftSearchContainsText() {
        return et_search_left_side != null && et_search_left_side.getText().toString().length() > 0;
    }

    private void clearLeftSearch() {
        if (et_search_left_side != null) {
            et_search_left_side.setText("");
            et_search_left_side.clearFocus();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (leftSideAdapter != null) {
            leftSideAdapter = null;
        }
        // Only a task still running is cancelled; cancel(true) may interrupt its worker thread,
        // and a cancelled AsyncTask calls onCancelled instead of onPostExecute, so no adapter is
        // built after the activity is gone.
        if (Utils.AsyncTaskLiveStreams != null && Utils.AsyncTaskLiveStreams.getStatus().equals(AsyncTask.Status.RUNNING)) {
            Utils.AsyncTaskLiveStreams.cancel(true);
        }
    }

    public void runAsyncRecentWatch() {
        Utils.AsyncTaskLiveStreams = new AsyncTaskLive().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "get_recent_watch", "-4");
    }
    /**
     * Reloads the recently watched list for the current type; the delete-all dialog calls it after
     * removing the rows.
     */
    public void runAsyncRecentlyWatched() {
        Utils.AsyncTaskLiveStreams = new AsyncTaskLive().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "get_recently_watched", "-6");
    }

    //fetching live streams from database

    class AsyncTaskLive extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressBar();
            hideLivePage();
            hideNoRecordFound();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                switch (strings[0]) {
                    case "get_all":
                        return getALLAsync(strings[1]);
                    case "get_fav":
                        // In real-time mode the favourites already sit in
                        // VodAllCategoriesSingleton from fetchFavCount, so no database work is
                        // done here.
                        if (AppConst.IS_REALTIME_DB)
                            return "get_fav_real_time";
                        else
                            return getFavouritesAsync();
                    case "get_recently_watched":
                        // getALLRecentlyWatched returns "get_recent_watch", which onPostExecute
                        // maps to SetRecentWatchDataOnAdapter.
                        return getALLRecentlyWatched();
                    default:
                        return null;
                }
            } catch (Exception e) {
                return "error";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The loader always hides; the page becomes visible again only through a setter that
            // found rows.
            hideProgressBar();
            switch (result) {
                case "get_recent_watch":
                    SetRecentWatchDataOnAdapter();
                    break;
                case "get_fav_local":
                    favAdapterSetLocal();
                    break;
                case "get_fav_real_time":
                    favAdapterSetRealTime();
                    break;
                case "get_all":
                    AllAdapterSet();
                    break;
            }
        }
    }

    public void setCategoryName(String categoryName) {
        // Kept in currentCatName as well, since the next right-side adapter receives it.
        currentCatName = categoryName;
        if (tv_main_cat_name != null) {
            tv_main_cat_name.setText(categoryName);
        }
    }

    //marking the selected category on the left side
    private void selectedCatID(String categoryID) {
        // Stored even when the left adapter does not exist yet; setLeftSideAdapter passes the
        // starting id to the adapter's constructor instead.
        currentCatID = categoryID;
        if (leftSideAdapter != null) {
            leftSideAdapter.selectedCatID(categoryID);
        }
    }

    /**
     * Grid position that was focused when DPAD left opened the sidebar, or -1; showSideBar scrolls
     * to it once and then resets it.
     */
    int currentFocusedPosition = -1;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the sidebar hidden the grid has 7 columns, so a position that is a multiple of 7 is
        // in the first column: position 14 opens the sidebar, position 15 does not. Every DPAD
        // left press returns false without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (rl_left.getVisibility() == View.GONE) {
                if (rightSideAdapter != null) {
                    currentFocusedPosition = rightSideAdapter.getCurrentFocusedPosition();
                    if (currentFocusedPosition % 7 == 0) {
                        showSideBar();
                    }
                }
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void stalkerGetLiveFavIds(StalkerLiveFavIdsCallback stalkerLiveFavIdsCallback) {
        // A portal with no favourites gives an empty list, to which the first add is appended.
        if (stalkerLiveFavIdsCallback != null && stalkerLiveFavIdsCallback.getJs() != null) {
            StalkerLiveFavIdsSingleton.getInstance().setFavIdsList(stalkerLiveFavIdsCallback.getJs());
        } else {
            StalkerLiveFavIdsSingleton.getInstance().setFavIdsList(new ArrayList<>());
        }
        // Categories load only after the favourite ids are stored, so a first Favourites load for
        // "stalker_api" can use them.
        loadCategoriesData();
    }

    @Override
    public void stalkerGetAd(StalkerGetAdCallback stalkerGetAdCallback, int pos) {
        // The ad result is not used; the callback only starts the favourite-id request. The stored
        // ids are set to null first, so a failed request leaves no ids from an earlier load.
        try {
            StalkerLiveFavIdsSingleton.getInstance().setFavIdsList(null);
            loginPresenterStalker.stalkerGetLiveFavIds(macAddress, stalkerToken);
        } catch (Exception e) {

        }
    }

    @Override
    public void stalkerGetLiveFavIdsFailed(String errorMsg) {
        // Categories still load when the ids cannot be fetched; the ids stay null and
        // getFavouritesAsync then passes an empty id list to the database.
        loadCategoriesData();
    }

    @Override
    public void stalkerGetAdFailed(String errorMsg) {
        // Does the same as stalkerGetAd, so a failed ad request does not block the category load.
        try {
            StalkerLiveFavIdsSingleton.getInstance().setFavIdsList(null);
            loginPresenterStalker.stalkerGetLiveFavIds(macAddress, stalkerToken);
        } catch (Exception e) {

        }
    }


    public void setNoMovieFoundMsg() {
        // Reloads the open category so its list or empty message is computed again.
        loadLiveData(activeCategoryID, activeCategoryName);
    }

    //getting favourite streams from database
    public String getFavouritesAsync() {
        // Runs on AsyncTaskLive's worker thread. It always returns "get_fav_local", also after an
        // exception, so favAdapterSetLocal shows whatever rows were collected up to that point.
        try {
            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
                favouriteStreams.clear();

                // M3U favourites are read with type "live" in both live and radio mode.
                ArrayList<FavouriteM3UModel> favouriteList = liveStreamDBHandler.getFavouriteM3U("live");
                if (listPassword != null) {
                    listPassword = getPasswordSetCategories();
                }
                // Favourites in locked categories are dropped before their stream rows are looked
                // up.
                if (listPassword != null && listPassword.size() > 0 && favouriteList != null && favouriteList.size() > 0) {
                    favouriteList = getfavUnlovkedM3U(favouriteList, listPassword);
                }
                if (favouriteList != null && favouriteList.size() > 0) {
                    for (FavouriteM3UModel mFavData : favouriteList) {
                        ArrayList<LiveStreamsDBModel> liveStreams = liveStreamDBHandler.getM3UFavouriteRow(mFavData.getCategoryID(), mFavData.getUrl(), mFavData.getTimestamp());
                        if (liveStreams != null && liveStreams.size() > 0) {
                            favouriteStreams.add(liveStreams.get(0));
                        }
                    }
                }
            } else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                // The ids are quoted and joined for the database query: ids [12, 7] give
                // "'12','7'". With no stored ids the empty string is passed.
                String stalkerjsonArray = "";
                List<Integer> favIdsList = StalkerLiveFavIdsSingleton.getInstance().getFavIdsList();
                if (favIdsList != null && favIdsList.size() > 0) {
                    StringBuilder cs = new StringBuilder();
                    for (Integer x : favIdsList) {
                        if (cs.length() > 0) {
                            cs.append(',');
                        }
                        cs.append("'").append(x).append("'");
                    }
                    stalkerjsonArray = cs.toString();
                }
                favouriteStreams.clear();
                // The field is replaced by the handler's list rather than filled; this path
                // applies no lock filtering of its own.
                favouriteStreams = liveStreamDBHandler.getLiveFavStalker(stalkerjsonArray);
            } else {
                favouriteStreams.clear();

                ArrayList<FavouriteDBModel> favouriteList = null;
                // Favourites are read for the logged-in user id and for "radio_streams" or "live".
                if (from_radio.equals("true")) {
                    favouriteList = dbHandeler.getAllFavourites("radio_streams", SharepreferenceDBHandler.getUserID(context));
                } else {
                    favouriteList = dbHandeler.getAllFavourites("live", SharepreferenceDBHandler.getUserID(context));
                }

                if (listPassword != null) {
                    listPassword = getPasswordSetCategories();
                }
                if (listPassword != null && listPassword.size() > 0 && favouriteList != null && favouriteList.size() > 0) {
                    favouriteList = getfavUnlovked(favouriteList, listPassword);
                }
                if (favouriteList != null && favouriteList.size() > 0) {
                    for (FavouriteDBModel mFavData : favouriteList) {
                        if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {

                            // For "onestream_api" the OneStream id is passed as it is, while the
                            // other types pass the numeric stream id converted to text.
                            LiveStreamsDBModel liveStreams = liveStreamDBHandler.getLiveStreamFavouriteRow(mFavData.getCategoryID(), mFavData.getStreamIDOneStream(), mFavData.getTimestamp(), liveOrRadioType);
                            if (liveStreams != null) {
                                favouriteStreams.add(liveStreams);
                            }
                        } else {
                            LiveStreamsDBModel liveStreams = liveStreamDBHandler.getLiveStreamFavouriteRow(mFavData.getCategoryID(), String.valueOf(mFavData.getStreamID()), mFavData.getTimestamp(), liveOrRadioType);

                            if (liveStreams != null) {
                                favouriteStreams.add(liveStreams);
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "get_fav_local";
    }

    //getting all streams of a category from database
    public String getALLAsync(String categoryID) {

        // Runs on the worker thread. The three unlocked lists are reset to empty, then the streams
        // of the category for radio or live replace liveListDetailAvailable, which AllAdapterSet
        // reads. On an exception the previous list is kept and "get_all" is still returned.
        try {
            liveListDetailUnlckedDetailLiveModel = new ArrayList<LiveStreamsDBModel>();
            liveListDetailUnlcked = new ArrayList<LiveStreamCategoryIdDBModel>();
            liveListDetailUnlckedLiveModel = new ArrayList<LiveStreamsDBModel>();
            if (from_radio.equals("true")) {
                liveListDetailAvailable = liveStreamDBHandler.getAllLiveStreasWithCategoryId(categoryID, "radio_streams");
            } else {
                liveListDetailAvailable = liveStreamDBHandler.getAllLiveStreasWithCategoryId(categoryID, "live");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "get_all";
    }
    public String getALLRecentlyWatched() {

        // Same pattern for the recently watched rows of the current type; its result tag leads to
        // SetRecentWatchDataOnAdapter.
        try {
            liveListDetailUnlckedDetailLiveModel = new ArrayList<LiveStreamsDBModel>();
            liveListDetailUnlcked = new ArrayList<LiveStreamCategoryIdDBModel>();
            liveListDetailUnlckedLiveModel = new ArrayList<LiveStreamsDBModel>();
            if (from_radio.equalsIgnoreCase("true")) {
                liveListDetailAvailable = liveStreamDBHandler.getAllRecentlyWatchedLiveStreams("radio_streams");
            } else {
                liveListDetailAvailable = liveStreamDBHandler.getAllRecentlyWatchedLiveStreams("live");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "get_recent_watch";
    }

    //getting data and set on adapter when type falls in local favotites
    public void favAdapterSetLocal() {
        // Runs on the main thread. With favourites, the list goes into VodAllCategoriesSingleton
        // before the new adapter is built, since the adapter receives no list directly, and the
        // column count follows the sidebar state. With none, the singleton list is cleared and an
        // adapter still replaces the old one so earlier rows leave the screen, and the
        // no-favourites message shows.
        try {
            if (favouriteStreams != null && favouriteStreams.size() > 0) {
                VodAllCategoriesSingleton.getInstance().setLiveList(favouriteStreams);
                rightSideAdapter = new LiveAllDataRightSideAdapter(context, "live", currentCatName, currentCatID, liveOrRadioType);
                recycler_view.setAdapter(rightSideAdapter);
                if (rl_left != null && rl_left.getVisibility() == View.GONE) {
                    gridLayoutManager = new GridLayoutManager(LiveAllDataSingleActivity.this, 7);
                } else {
                    gridLayoutManager = new GridLayoutManager(LiveAllDataSingleActivity.this, 5);
                }
                recycler_view.setLayoutManager(gridLayoutManager);
                showLivePage();
            } else {
                VodAllCategoriesSingleton.getInstance().setLiveList(null);
                rightSideAdapter = new LiveAllDataRightSideAdapter(context, "live", currentCatName, currentCatID, liveOrRadioType);
                recycler_view.setAdapter(rightSideAdapter);
                showNoRecordFound(getResources().getString(R.string.no_fav_channel_found));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //getting data and set on adapter when type falls in ral time favotites
    public void favAdapterSetRealTime() {
        try {
            // Radio and live keep separate favourite lists in the singleton; the chosen one is
            // sorted by firebaseDataManager and stored as the list the grid shows.
            if (from_radio.equalsIgnoreCase("true")) {
                if (VodAllCategoriesSingleton.getInstance().getRadioFavList() != null && VodAllCategoriesSingleton.getInstance().getRadioFavList().size() > 0) {
                    if (firebaseDataManager != null) {
                        // The sort receives a copy, so the stored favourites list itself is not
                        // handed to it.
                        ArrayList<LiveStreamsDBModel> inputList = new ArrayList<>(VodAllCategoriesSingleton.getInstance().getRadioFavList());
                        ArrayList<LiveStreamsDBModel> sortedList = firebaseDataManager.getLiveSortedList(context, inputList);
                        VodAllCategoriesSingleton.getInstance().setLiveList(sortedList);
                    }
                    rightSideAdapter = new LiveAllDataRightSideAdapter(context, "live", currentCatName, currentCatID, liveOrRadioType);
                    if (AppConst.IS_REALTIME_DB) {
                        // The adapter gets the manager only in real-time mode; favAdapterSetLocal
                        // never sets it.
                        rightSideAdapter.setFirebaseDatabaseManager(firebaseDataManager);
                    }
                    recycler_view.setAdapter(rightSideAdapter);
                    if (rl_left != null && rl_left.getVisibility() == View.GONE) {
                        gridLayoutManager = new GridLayoutManager(LiveAllDataSingleActivity.this, 7);
                    } else {
                        gridLayoutManager = new GridLayoutManager(LiveAllDataSingleActivity.this, 5);
                    }
                    recycler_view.setLayoutManager(gridLayoutManager);
                    showLivePage();
                } else {
                    VodAllCategoriesSingleton.getInstance().setLiveList(null);
                    rightSideAdapter = new LiveAllDataRightSideAdapter(context, "live", currentCatName, currentCatID, liveOrRadioType);
                    if (AppConst.IS_REALTIME_DB) {
                        rightSideAdapter.setFirebaseDatabaseManager(firebaseDataManager);
                    }
                    recycler_view.setAdapter(rightSideAdapter);
                    showNoRecordFound(getResources().getString(R.string.no_fav_channel_found));
                }
            } else {
                if (VodAllCategoriesSingleton.getInstance().getLiveFavList() != null && VodAllCategoriesSingleton.getInstance().getLiveFavList().size() > 0) {
                    if (firebaseDataManager != null) {
                        ArrayList<LiveStreamsDBModel> inputList = new ArrayList<>(VodAllCategoriesSingleton.getInstance().getLiveFavList());
                        ArrayList<LiveStreamsDBModel> sortedList = firebaseDataManager.getLiveSortedList(context, inputList);
                        VodAllCategoriesSingleton.getInstance().setLiveList(sortedList);
                    }
                    rightSideAdapter = new LiveAllDataRightSideAdapter(context, "live", currentCatName, currentCatID, liveOrRadioType);
                    if (AppConst.IS_REALTIME_DB) {
                        rightSideAdapter.setFirebaseDatabaseManager(firebaseDataManager);
                    }
                    recycler_view.setAdapter(rightSideAdapter);
                    if (rl_left != null && rl_left.getVisibility() == View.GONE) {
                        gridLayoutManager = new GridLayoutManager(LiveAllDataSingleActivity.this, 7);
                    } else {
                        gridLayoutManager = new GridLayoutManager(LiveAllDataSingleActivity.this, 5);
                    }
                    recycler_view.setLayoutManager(gridLayoutManager);
                    showLivePage();
                } else {
                    VodAllCategoriesSingleton.getInstance().setLiveList(null);
                    rightSideAdapter = new LiveAllDataRightSideAdapter(context, "live", currentCatName, currentCatID, liveOrRadioType);
                    if (AppConst.IS_REALTIME_DB) {
                        rightSideAdapter.setFirebaseDatabaseManager(firebaseDataManager);
                    }
                    recycler_view.setAdapter(rightSideAdapter);
                    showNoRecordFound(getResources().getString(R.string.no_fav_channel_found));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //getting data and set on adapter when type falls in all
    public void AllAdapterSet() {
        // Same shape as the favourites setters, using liveListDetailAvailable; an empty result
        // shows the no-channels message. Exceptions here are dropped without being printed.
        try {
            if (liveListDetailAvailable != null && liveListDetailAvailable.size() > 0) {
                VodAllCategoriesSingleton.getInstance().setLiveList(liveListDetailAvailable);
                rightSideAdapter = new LiveAllDataRightSideAdapter(context, "live", currentCatName, currentCatID, liveOrRadioType);
                if (AppConst.IS_REALTIME_DB) {
                    rightSideAdapter.setFirebaseDatabaseManager(firebaseDataManager);
                }
                recycler_view.setAdapter(rightSideAdapter);
                if (rl_left != null && rl_left.getVisibility() == View.GONE) {
                    gridLayoutManager = new GridLayoutManager(LiveAllDataSingleActivity.this, 7);
                } else {
                    gridLayoutManager = new GridLayoutManager(LiveAllDataSingleActivity.this, 5);
                }
                recycler_view.setLayoutManager(gridLayoutManager);
                showLivePage();
            } else {
                VodAllCategoriesSingleton.getInstance().setLiveList(null);
                rightSideAdapter = new LiveAllDataRightSideAdapter(context, "live", currentCatName, currentCatID, liveOrRadioType);
                if (AppConst.IS_REALTIME_DB) {
                    rightSideAdapter.setFirebaseDatabaseManager(firebaseDataManager);
                }
                recycler_view.setAdapter(rightSideAdapter);
                showNoRecordFound(getResources().getString(R.string.no_channel_found));
            }
        } catch (Exception e) {
        }
    }

    //getting data and set on adapter when type falls in recently watched

    private void SetRecentWatchDataOnAdapter() {
        // Also keeps the delete-all menu item in step with the loaded rows, because loadLiveData
        // chose its visibility from the previous list.
        try {
            if (liveListDetailAvailable != null && liveListDetailAvailable.size() > 0) {
                VodAllCategoriesSingleton.getInstance().setLiveList(liveListDetailAvailable);
                if (menuSelect != null) {
                    menuSelect.getItem(1).getSubMenu().findItem(R.id.nav_delete_all).setVisible(true);
                }
                rightSideAdapter = new LiveAllDataRightSideAdapter(context, "live", currentCatName, currentCatID, liveOrRadioType);
                if (AppConst.IS_REALTIME_DB) {
                    rightSideAdapter.setFirebaseDatabaseManager(firebaseDataManager);
                }
                recycler_view.setAdapter(rightSideAdapter);
                if (rl_left != null && rl_left.getVisibility() == View.GONE) {
                    gridLayoutManager = new GridLayoutManager(LiveAllDataSingleActivity.this, 7);
                } else {
                    gridLayoutManager = new GridLayoutManager(LiveAllDataSingleActivity.this, 5);
                }
                recycler_view.setLayoutManager(gridLayoutManager);
                showLivePage();
            } else {
                VodAllCategoriesSingleton.getInstance().setLiveList(null);
                if (menuSelect != null) {
                    menuSelect.getItem(1).getSubMenu().findItem(R.id.nav_delete_all).setVisible(false);
                }
                rightSideAdapter = new LiveAllDataRightSideAdapter(context, "live", currentCatName, currentCatID, liveOrRadioType);
                if (AppConst.IS_REALTIME_DB) {
                    rightSideAdapter.setFirebaseDatabaseManager(firebaseDataManager);
                }
                recycler_view.setAdapter(rightSideAdapter);
                showNoRecordFound(getResources().getString(R.string.no_channel_found));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Boolean liveCategoriesData() {
        // Runs on the worker thread of liveCategoriesDataAsync. For "m3u" and "stalker_api" the
        // categories come from getAllliveCategories, counted by "radio" or "live" for M3U and by
        // "" for stalker; other types pick radio or live categories and count "radio_streams" or
        // "live". Any exception returns false and can leave liveListDetailTemp partly built.
        try {
            if (context != null) {
                if (liveListDetailTemp != null) {
                    liveListDetailTemp.clear();
                }
                LiveStreamCategoryIdDBModel allLiveStreams = new LiveStreamCategoryIdDBModel();
                LiveStreamCategoryIdDBModel allLiveFavouriteStreams = new LiveStreamCategoryIdDBModel();
                LiveStreamCategoryIdDBModel allLiveUncategoriesStreams = new LiveStreamCategoryIdDBModel();
                LiveStreamCategoryIdDBModel allLiveStreamsRecentWatch = new LiveStreamCategoryIdDBModel();
                int totalLiveChannels = 0;
                if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
                    liveListDetailTemp = liveStreamDBHandler.getAllliveCategories();
                    if (from_radio.equals("true"))
                        totalLiveChannels = liveStreamDBHandler.getStreamsCount("radio");
                    else
                        totalLiveChannels = liveStreamDBHandler.getStreamsCount("live");
                } else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                    liveListDetailTemp = liveStreamDBHandler.getAllliveCategories();
                    totalLiveChannels = liveStreamDBHandler.getStreamsCount("");
                } else {
                    if (from_radio.equals("true")) {
                        liveListDetailTemp = liveStreamDBHandler.getAllliveRadioCategories();
                        totalLiveChannels = liveStreamDBHandler.getStreamsCount("radio_streams");
                    } else {
                        liveListDetailTemp = liveStreamDBHandler.getAllliveCategories();
                        totalLiveChannels = liveStreamDBHandler.getStreamsCount("live");
                    }
                }
                // All, id "0", carries the total stream count for the current type.
                allLiveStreams.setLiveStreamCategoryID("0");
                allLiveStreams.setLiveStreamCategoryName(getResources().getString(R.string.all));
                allLiveStreams.setLiveStreamCounter(totalLiveChannels);

                allLiveFavouriteStreams.setLiveStreamCategoryID("-1");
                allLiveFavouriteStreams.setLiveStreamCategoryName(getResources().getString(R.string.favourites));
                // The favourites counter is set only in real-time mode, from iFavCount.
                if (AppConst.IS_REALTIME_DB) {
                    allLiveFavouriteStreams.setLiveStreamCounter(iFavCount);
                }
                // The uncategorised entry uses id "" for "m3u" and "-2" otherwise and is appended
                // at the end only when its count is above zero; the != 0 test adds nothing to the
                // > 0 test.
                if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
                    if (from_radio.equals("true")) {
                        countUncat = liveStreamDBHandler.getUncatCountM3UByType("radio");
                    } else {
                        countUncat = liveStreamDBHandler.getUncatCountM3UByType("live");
                    }
                    if (countUncat != 0 && countUncat > 0) {
                        allLiveUncategoriesStreams.setLiveStreamCategoryID("");
                        allLiveUncategoriesStreams.setLiveStreamCategoryName(getResources().getString(R.string.uncategories));
                        allLiveUncategoriesStreams.setLiveStreamCounter(countUncat);
                        liveListDetailTemp.add(liveListDetailTemp.size(), allLiveUncategoriesStreams);
                    }
                } else {
                    if (from_radio.equals("true")) {
                        countUncat = liveStreamDBHandler.getUncatCount("-2", "radio");
                    } else {
                        countUncat = liveStreamDBHandler.getUncatCount("-2", "live");
                    }
                    if (countUncat != 0 && countUncat > 0) {
                        allLiveUncategoriesStreams.setLiveStreamCategoryID("-2");
                        allLiveUncategoriesStreams.setLiveStreamCategoryName(getResources().getString(R.string.uncategories));
                        allLiveUncategoriesStreams.setLiveStreamCounter(countUncat);
                        liveListDetailTemp.add(liveListDetailTemp.size(), allLiveUncategoriesStreams);
                    }
                }

                // Insertion order fixes the front of the list. With categories A, B and C and four
                // uncategorised streams on a non-stalker type, the result is All, Favourites,
                // Recently watched, A, B, C, Uncategories; for "stalker_api" there is no Recently
                // watched entry, so A sits at index 2.
                liveListDetailTemp.add(0, allLiveStreams);
                liveListDetailTemp.add(1, allLiveFavouriteStreams);
                if (!SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                    allLiveStreamsRecentWatch.setLiveStreamCategoryID("-6");
                    allLiveStreamsRecentWatch.setLiveStreamCategoryName(getResources().getString(R.string.recently_watched));
                    liveListDetailTemp.add(2, allLiveStreamsRecentWatch);
                }
            }
            return true;
        } catch (NullPointerException e) {
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    private void setLeftSideAdapter() {
        // Runs on the main thread after the category task; an empty list leaves both panels
        // untouched.
        if (liveListDetailTemp != null && liveListDetailTemp.size() > 0) {
            if (liveListDetail != null) {
                liveListDetail.clear();
            }
            liveListDetail = new ArrayList<>();
            liveListDetail.addAll(liveListDetailTemp);
            String categoryID = "0";
            // The start category is the first entry after the synthetic ones: index 2 for
            // "stalker_api", index 3 otherwise. With only the three synthetic entries on a
            // non-stalker type, All "0" loads instead. When there are no real categories but
            // uncategorised streams exist, index 3 is the Uncategories entry and it loads first.
            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                if (liveListDetailTemp != null && liveListDetailTemp.size() >= 3) {
                    categoryID = liveListDetailTemp.get(2).getLiveStreamCategoryID();
                    // On the first load leftSideAdapter is still null when loadLiveData runs, so
                    // its selection call skips the adapter; the chosen id reaches the adapter
                    // through its constructor below.
                    loadLiveData(categoryID, liveListDetailTemp.get(2).getLiveStreamCategoryName());
                } else {
                    categoryID = "0";
                    loadLiveData(categoryID, context.getResources().getString(R.string.all));
                }

            } else {
                if (liveListDetailTemp != null && liveListDetailTemp.size() >= 4) {
                    categoryID = liveListDetailTemp.get(3).getLiveStreamCategoryID();
                    loadLiveData(categoryID, liveListDetailTemp.get(3).getLiveStreamCategoryName());
                } else {
                    categoryID = "0";
                    loadLiveData(categoryID, context.getResources().getString(R.string.all));
                }
            }
            if (liveListDetail != null && liveListDetail.size() > 0) {
                // The categories are stored in the singleton before the left adapter is created,
                // and the adapter itself receives only the radio flag and the start id.
                VodAllCategoriesSingleton.getInstance().setLiveCategoriesList(liveListDetail);
            }
            leftSideAdapter = new LiveAllDataLeftSideAdapter(context, from_radio, categoryID);
            recycler_view_left_sidebar.setAdapter(leftSideAdapter);
            recycler_view_left_sidebar.setLayoutManager(layoutManager);
        }
    }

    public void notifyLeftSideAdapter() {
        if (leftSideAdapter != null)
            leftSideAdapter.notifyDataSetChanged();
    }

    public void notifyRightSideAdapter() {
        if (rightSideAdapter != null)
            rightSideAdapter.notifyDataSetChanged();
    }

    public boolean checkFocusExistsOnRightSideAdapter() {
        if (rightSideAdapter != null) {
            // Returns false when no grid adapter exists yet.
            return rightSideAdapter.checkFocusExistsOnRightSideAdapter();
        } else {
            return false;
        }
    }

    public void removeRightSideAdapterFocus() {
        if (rightSideAdapter != null) {
            rightSideAdapter.removeRightSideAdapterFocus();
        }
    }

    //removing favourites that belong to locked categories
    private ArrayList<FavouriteDBModel> getfavUnlovked(ArrayList<FavouriteDBModel> favliveListDetailAvailable, ArrayList<String> listPassword) {
        // Keeps each favourite whose category id is not in listPassword, in the same order; a
        // favourite with a null category id is kept. With locked ids ["5"] and favourites in
        // categories 5, 7 and 5, only the one in 7 remains. The result is also stored in
        // favliveListDetailUnlckedDetail.
        favliveListDetailUnlckedDetail = new ArrayList<FavouriteDBModel>();
        for (FavouriteDBModel mLivewModelDetail : favliveListDetailAvailable) {
            boolean isBreak = false;
            for (String mCatID : listPassword) {
                if (mLivewModelDetail.getCategoryID() != null && mLivewModelDetail.getCategoryID().equals(mCatID)) {
                    isBreak = true;
                    break;
                }
            }
            if (!isBreak) {
                favliveListDetailUnlckedDetail.add(mLivewModelDetail);
            }
        }
        return favliveListDetailUnlckedDetail;
    }

    //removing M3U favourites that belong to locked categories
    private ArrayList<FavouriteM3UModel> getfavUnlovkedM3U(ArrayList<FavouriteM3UModel> favliveListDetailAvailable, ArrayList<String> listPassword) {
        // Same filter for M3U favourites. A null input, or any exception such as a favourite with
        // a null category id, returns null, which the caller treats as no favourites. A null
        // listPassword keeps nothing, though the caller only passes a non-empty list.
        try {
            favliveListDetailUnlckedDetailM3U = new ArrayList<FavouriteM3UModel>();
            if (favliveListDetailAvailable != null) {
                for (FavouriteM3UModel mLivewModelDetail : favliveListDetailAvailable) {
                    boolean isBreak = false;
                    if (listPassword != null) {
                        for (String mCatID : listPassword) {
                            if (mLivewModelDetail.getCategoryID().equals(mCatID)) {
                                isBreak = true;
                                break;
                            }
                        }
                        if (!isBreak) {
                            favliveListDetailUnlckedDetailM3U.add(mLivewModelDetail);
                        }
                    }
                }
                return favliveListDetailUnlckedDetailM3U;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    //keeping streams of unlocked categories only

    private ArrayList<LiveStreamsDBModel> getUnlockedCategoriesLiveModel(ArrayList<LiveStreamsDBModel> livewModelDetailAvailable, ArrayList<String> listPassword) {
        // Appends to liveListDetailUnlckedLiveModel instead of a new list, so it relies on
        // getALLAsync or getALLRecentlyWatched having reset that field; a null category id counts
        // as unlocked.
        for (LiveStreamsDBModel mLivewModelDetail : livewModelDetailAvailable) {
            boolean isBreak = false;
            for (String mCatID : listPassword) {
                if (mLivewModelDetail.getCategoryId() != null && mLivewModelDetail.getCategoryId().equals(mCatID)) {
                    isBreak = true;
                    break;
                }
            }
            if (!isBreak) {
                liveListDetailUnlckedLiveModel.add(mLivewModelDetail);
            }
        }
        return liveListDetailUnlckedLiveModel;
    }


    //geting all categories of locked

    private synchronized ArrayList<String> getPasswordSetCategories() {
        // A category counts as locked when its status is "1". Its id is added to a new listPassword
        // list, which is returned, so a category unlocked since the last call is left out. The
        // favourites loads call it from other threads, one call at a time.
        listPassword = new ArrayList<>();
        categoryWithPasword = liveStreamDBHandler.getAllPasswordStatus(SharepreferenceDBHandler.getUserID(context));
        if (categoryWithPasword != null) {
            for (PasswordStatusDBModel mPasswordStatusDBModel : categoryWithPasword) {
                if (mPasswordStatusDBModel.getPasswordStatus().equals("1")) {
                    listPassword.add(mPasswordStatusDBModel.getPasswordStatusCategoryId());
                }
            }
        }
        return listPassword;
    }

    @Override
    public void onFailed(String msg) {

    }

    @Override
    public void onFinish() {

    }


    private void onClickListner() {
        // All six views route their clicks to onClick, which switches on the view id.
        iv_close_sidebar.setOnClickListener(this);
        iv_hamburger_sidebar.setOnClickListener(this);
        logo.setOnClickListener(this);
        rl_search_cat.setOnClickListener(this);
        iv_back_button_1.setOnClickListener(this);
        iv_back_button_2.setOnClickListener(this);
    }

    /**
     * Focus feedback keyed on the view's tag: "1" and "3" get the cyan shadow drawable while
     * focused and no background after, "2" switches between dark cyan and the search background
     * colour, and an untagged view scales to 1.15 and back to 1.0 over 150 ms. Backgrounds go to v
     * and scaling to the stored view, which are the same view for every listener this class
     * creates.
     */
    private class OnFocusChangeAccountListener implements View.OnFocusChangeListener {
        private final View view;

        public OnFocusChangeAccountListener(View view) {
            this.view = view;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (view != null && view.getTag() != null && view.getTag().equals("1")) {
                    v.setBackground(getResources().getDrawable(R.drawable.icon_shadow_cyan_focused));
                } else if (view != null && view.getTag() != null && view.getTag().equals("2")) {
                    v.setBackground(getResources().getDrawable(R.color.hp_cyan_dark));
                } else if (view != null && view.getTag() != null && view.getTag().equals("3")) {
                    v.setBackground(getResources().getDrawable(R.drawable.icon_shadow_cyan_focused));
                } else {
                    performScaleXAnimation(1.15f);
                    performScaleYAnimation(1.15f);
                }
            } else if (!hasFocus) {
                if (view != null && view.getTag() != null && view.getTag().equals("1")) {
                    v.setBackgroundResource(0);
                } else if (view != null && view.getTag() != null && view.getTag().equals("2")) {
                    v.setBackground(getResources().getDrawable(R.color.cat_search_background));
                } else if (view != null && view.getTag() != null && view.getTag().equals("3")) {
                    v.setBackgroundResource(0);
                } else {
                    performScaleXAnimation(1.0f);
                    performScaleYAnimation(1.0f);
                    performAlphaAnimation(hasFocus);
                }
            }
        }

        private void performScaleXAnimation(float scaleX) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "scaleX", scaleX);
            animator.setDuration(150);
            animator.start();
        }

        private void performScaleYAnimation(float scaleY) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "scaleY", scaleY);
            animator.setDuration(150);
            animator.start();
        }


        private void performAlphaAnimation(boolean hasFocus) {
            if (hasFocus) {
                float alpha = hasFocus ? 0.6f : 0.5f;
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", alpha);
                animator.setDuration(150);
                animator.start();
            }
        }
    }

    private void focusChangeListner() {
        // Only the close, search and hamburger controls get this feedback; the back buttons and
        // logo have click handling alone.
        iv_close_sidebar.setOnFocusChangeListener(new LiveAllDataSingleActivity.OnFocusChangeAccountListener(iv_close_sidebar));
        rl_search_cat.setOnFocusChangeListener(new LiveAllDataSingleActivity.OnFocusChangeAccountListener(rl_search_cat));
        iv_hamburger_sidebar.setOnFocusChangeListener(new LiveAllDataSingleActivity.OnFocusChangeAccountListener(iv_hamburger_sidebar));

    }

    private void changeStatusBarColor() {
        // Translucent status is cleared and system bar backgrounds enabled before the colour is
        // set, because setStatusBarColor has an effect only with that flag and without
        // translucency.
        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        if (Build.VERSION.SDK_INT >= 19) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // let the window draw the system bar backgrounds
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        // finally change the color
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
    }

    public void hideSystemUi() {
        try {
            // Sticky immersive mode hides the status and navigation bars; a swipe shows them
            // briefly and they hide again, while the layout flags keep the content size stable
            // when they appear. Exceptions are ignored.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // to hide navigation bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Exception e) {

        }
    }

    public static void hideKeyboard(Activity activity) {
        try {
            // Static, so it can run for any activity; any failure, including a missing input
            // service, is ignored.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            //Find the currently focused view, so we can grab the correct window token from it.
            View view = activity.getCurrentFocus();
            //If no view currently has focus, create a new one, just so we can grab a window token from it
            if (view == null) {
                view = new View(activity);
            }
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        } catch (Exception e) {

        }
    }


    private void hideSideBar() {
        // Acts only when the sidebar is visible: the keyboard from the left search closes, the
        // grid panel fades in, the sidebar slides out, and the hamburger and second back button
        // appear with focus on the hamburger. The grid switches to 7 columns, which onKeyDown's
        // first-column test depends on.
        if (rl_left.getVisibility() == View.VISIBLE) {
            hideKeyboard(this);
            rl_right.startAnimation(trans_fade_in_new);
            rl_right.setVisibility(View.VISIBLE);

            rl_left.startAnimation(trans_left_out);
            rl_left.setVisibility(View.GONE);
            iv_hamburger_sidebar.startAnimation(trans_bounce);
            iv_hamburger_sidebar.setVisibility(View.VISIBLE);
            iv_back_button_2.setVisibility(View.VISIBLE);

            iv_hamburger_sidebar.requestFocus();
            gridLayoutManager = new GridLayoutManager(context, 7);
            recycler_view.setLayoutManager(gridLayoutManager);

        }
    }

    private void showSideBar() {
        // Reverse of hideSideBar, with focus on the close button and 5 grid columns. When DPAD
        // left opened it, currentFocusedPosition holds the focused item and the grid scrolls to
        // keep it in view; item 14 moves from row 2, column 0 of 7 to row 2, column 4 of 5. The
        // position is then reset to -1.
        if (rl_left.getVisibility() == View.GONE) {
            iv_hamburger_sidebar.setVisibility(View.GONE);
            iv_back_button_2.setVisibility(View.GONE);
            iv_close_sidebar.startAnimation(trans_bounce);

            iv_close_sidebar.setVisibility(View.VISIBLE);
            iv_close_sidebar.requestFocus();

            rl_left.startAnimation(trans_left_in);
            rl_left.setVisibility(View.VISIBLE);
            rl_right.startAnimation(trans_fade_out);
            rl_right.setVisibility(View.VISIBLE);
            gridLayoutManager = new GridLayoutManager(context, 5);
            recycler_view.setLayoutManager(gridLayoutManager);
            if (rightSideAdapter != null) {
                recycler_view.scrollToPosition(currentFocusedPosition);
                currentFocusedPosition = -1;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Both back buttons go through onBackPressed, so a press first clears any left search
        // text. The hamburger clears a saved grid position before opening the sidebar, and the
        // search container passes focus to the left search field.
        switch (view.getId()) {
            case R.id.iv_close_sidebar:
                hideSideBar();
                break;
            case R.id.iv_back_button_1:
            case R.id.iv_back_button_2:
                onBackPressed();
                break;
            case R.id.iv_hamburger_sidebar:
                currentFocusedPosition = -1;
                showSideBar();
                break;
            case R.id.logo:
                Utils.Redrirect_to_Home(context);
                break;
            case R.id.rl_search_cat:
                et_search_left_side.requestFocus();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated into the toolbar; its item at index 1 holds the submenu whose
        // entries are toggled here. The channel-name pair shows only the action that changes the
        // current setting: with "livestream" at 1 only the hide entry is visible. The sort and
        // delete-all rules repeat those in loadLiveData because the menu can be created after the
        // first category load, while menuSelect was still null. The reload entry is visible only
        // for "m3u" and "onestream_api".
        super.onCreateOptionsMenu(menu);
        if (toolbar != null) {
            // Inflate the menu into the toolbar.
            toolbar.inflateMenu(R.menu.menu_series_all_data_single_page);
            if (showHidePref != null) {
                if (showHidePref.getInt("livestream", 1) == 1) {
                    menu.getItem(1).getSubMenu().findItem(R.id.layout_view_show_channel_name).setVisible(false);
                    menu.getItem(1).getSubMenu().findItem(R.id.layout_view_hide_channel_name).setVisible(true);
                } else {
                    menu.getItem(1).getSubMenu().findItem(R.id.layout_view_show_channel_name).setVisible(true);
                    menu.getItem(1).getSubMenu().findItem(R.id.layout_view_hide_channel_name).setVisible(false);
                }
            }
            menuSelect = menu;
            if (tv_main_cat_name != null)
                tv_main_cat_name.setVisibility(View.VISIBLE);
            if (activeCategoryID.equals("-5") || activeCategoryID.equals("-4") || activeCategoryID.equals("-6"))
                menuSelect.getItem(1).getSubMenu().findItem(R.id.menu_sort).setVisible(false);
            else {
                if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api"))
                    menuSelect.getItem(1).getSubMenu().findItem(R.id.menu_sort).setVisible(false);
                else
                    menuSelect.getItem(1).getSubMenu().findItem(R.id.menu_sort).setVisible(true);
            }
            if (activeCategoryID.equals("-6")) {
                ArrayList<LiveStreamsDBModel> innerListDetailAvailable = VodAllCategoriesSingleton.getInstance().getLiveList();
                if (innerListDetailAvailable != null && innerListDetailAvailable.size() > 0) {
                    menuSelect.getItem(1).getSubMenu().findItem(R.id.nav_delete_all).setVisible(true);
                } else {
                    menuSelect.getItem(1).getSubMenu().findItem(R.id.nav_delete_all).setVisible(false);
                }
            } else {
                menuSelect.getItem(1).getSubMenu().findItem(R.id.nav_delete_all).setVisible(false);
            }
            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u"))
                menu.getItem(1).getSubMenu().findItem(R.id.menu_load_channels_vod1).setVisible(true);
            else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                menu.getItem(1).getSubMenu().findItem(R.id.menu_load_channels_vod1).setVisible(true);
            } else
                menu.getItem(1).getSubMenu().findItem(R.id.menu_load_channels_vod1).setVisible(false);
            return true;

        }
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selected item is stored here, and the toolbar's expanded action view collapses
        // before the id is checked.
        menuItemSettings = item;
        toolbar.collapseActionView();

        int id = item.getItemId();
        if (id == R.id.action_search) {
            try {
                // The search box is the item's action view, and its close and go buttons get the
                // same close icon. Each query change filters the right grid, and the method
                // returns true at once so the later checks are skipped. If a view lookup throws,
                // the exception is dropped and the later checks still run.
                searchView = (SearchView) item.getActionView();
                if (searchView != null) {
                    searchView.setQueryHint(getResources().getString(R.string.search_channel));
                    searchView.setIconifiedByDefault(false);

                    View cross = searchView.findViewById(R.id.search_close_btn);
                    ImageView iden = (ImageView) searchView.findViewById(R.id.search_go_btn);
                    iden.setImageResource(R.drawable.menu_close_selector);

                    ImageView closeIcon = (ImageView) cross;
                    closeIcon.setImageResource(R.drawable.menu_close_selector);
                    closeIcon.setPadding(15, 15, 15, 15);
                    closeIcon.setBackground(null);
                    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String pQuery) {
                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String pQuery) {
                            if (rightSideAdapter != null) {
                                rightSideAdapter.getFilter().filter(pQuery);
                            }
                            return false;
                        }
                    });
                    return true;
                }
            } catch (Exception e) {

            }
        }

        if (id == R.id.menu_sort) {
            showSortPopup(LiveAllDataSingleActivity.this);
        }


        if (id == R.id.layout_view_show_channel_name) {
            // The choice is written with commit, which saves synchronously, before the grid is
            // redrawn.
            if (showHidePrefEditor != null) {
                showHidePrefEditor.putInt("livestream", 1);
                showHidePrefEditor.commit();
            }
            if (menuSelect != null) {
                menuSelect.getItem(1).getSubMenu().findItem(R.id.layout_view_show_channel_name).setVisible(false);
                menuSelect.getItem(1).getSubMenu().findItem(R.id.layout_view_hide_channel_name).setVisible(true);
            }
            notifyRightSideAdapter();
        }
        if (id == R.id.layout_view_hide_channel_name) {
            if (showHidePrefEditor != null) {
                showHidePrefEditor.putInt("livestream", 0);
                showHidePrefEditor.commit();
            }
            if (menuSelect != null) {
                menuSelect.getItem(1).getSubMenu().findItem(R.id.layout_view_show_channel_name).setVisible(true);
                menuSelect.getItem(1).getSubMenu().findItem(R.id.layout_view_hide_channel_name).setVisible(false);
            }
            notifyRightSideAdapter();
        }
        if (id == R.id.menu_load_channels_vod1) {
            // Reloading is left to Utils.refreshData; the entry is offered only for "m3u" and
            // "onestream_api".
            Utils.refreshData(context);
        }
        if (id == R.id.nav_delete_all) {
            ArrayList<LiveStreamsDBModel> innerListDetailAvailable = VodAllCategoriesSingleton.getInstance().getLiveList();
            // The confirmation opens only when the list now shown has rows.
            if (innerListDetailAvailable != null && innerListDetailAvailable.size() > 0) {
                showDeleteallRecentwatch();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void showDeleteallRecentwatch() {
        try {
            // A local dialog class asks to confirm clearing recently watched; the TV layout is
            // chosen when Settings reports the TV screen type.
            class CustomDialogClass extends Dialog implements android.view.View.OnClickListener {
                public Activity c;
                private LinearLayout ll_yes_button_main_layout;
                private LinearLayout ll_no_button_main_layout;
                public Dialog d;
                public TextView yes, no, txt_dia;

                public CustomDialogClass(Activity a) {
                    super(a);
                    this.c = a;
                }

                @Override
                protected void onCreate(Bundle savedInstanceState) {
                    super.onCreate(savedInstanceState);
                    Settings settings = new Settings(context);
                    if (settings.getScreenType().equals(AppConst.SCREEN_TYPE_TV)) {
                        setContentView(R.layout.custom_alert_layout_tv);
                    } else {
                        setContentView(R.layout.custom_alert_layout);
                    }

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
                }

                /**
                 * Tag "1" highlights the no layout and tag "2" the yes layout, switching between
                 * the blue and dark drawables as focus moves.
                 */
                private class FocusChangeAccountListener implements View.OnFocusChangeListener {
                    private final View view;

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

                @Override
                public void onClick(View v) {
                    // Yes deletes every recently watched row, reloads the list through
                    // runAsyncRecentlyWatched and redraws the left list 100 ms later; errors from
                    // the delete are dropped. Every click ends in dismiss, whichever button was
                    // pressed.
                    switch (v.getId()) {
                        case R.id.btn_yes:
                            try {
                                liveStreamDBHandler.deleteALLLiveRecentlyWatched();
                                runAsyncRecentlyWatched();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyLeftSideAdapter();
                                    }
                                }, 100);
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
            CustomDialogClass cdd = new CustomDialogClass(LiveAllDataSingleActivity.this);
            cdd.show();
        } catch (Exception e) {

        }
    }

    private void showSortPopup(LiveAllDataSingleActivity context) {
        // The parameter named context is this activity and hides the field of the same name inside
        // the dialog class.
        class CustomDialogClass extends Dialog implements android.view.View.OnClickListener {
            public Activity c;
            private LinearLayout ll_yes_button_main_layout;
            private LinearLayout ll_no_button_main_layout;
            public Dialog d;
            public TextView yes, no;
            private RadioGroup rgRadio;

            public CustomDialogClass(Activity a) {
                super(a);
                this.c = a;
            }

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                setContentView(R.layout.live_sorting_layout);

                yes = (TextView) findViewById(R.id.btn_yes);
                no = (TextView) findViewById(R.id.btn_no);
                no = (TextView) findViewById(R.id.btn_no);
                ll_no_button_main_layout = (LinearLayout) findViewById(R.id.ll_no_button_main_layout);
                ll_yes_button_main_layout = (LinearLayout) findViewById(R.id.ll_yes_button_main_layout);

                rgRadio = (RadioGroup) findViewById(R.id.rg_radio);
                RadioButton normalRadioButton = (RadioButton) findViewById(R.id.rb_normal);
                RadioButton lastAddedRadioButton = (RadioButton) findViewById(R.id.rb_lastadded);
                RadioButton aToZRadioButton = (RadioButton) findViewById(R.id.rb_atoz);
                RadioButton zToARadioButton = (RadioButton) findViewById(R.id.rb_ztoa);
                RadioButton rb_channel_asc = (RadioButton) findViewById(R.id.rb_channel_asc);
                RadioButton rb_channel_desc = (RadioButton) findViewById(R.id.rb_channel_desc);
                RadioButton topRatedRadioButton = (RadioButton) findViewById(R.id.rb_top_rated);
                // Top rated is hidden and both channel-number options are shown.
                topRatedRadioButton.setVisibility(View.GONE);

                rb_channel_asc.setVisibility(View.VISIBLE);
                rb_channel_desc.setVisibility(View.VISIBLE);

                normalRadioButton.setOnFocusChangeListener(new OnFocusChangeAccountListener(normalRadioButton));
                lastAddedRadioButton.setOnFocusChangeListener(new OnFocusChangeAccountListener(lastAddedRadioButton));
                aToZRadioButton.setOnFocusChangeListener(new OnFocusChangeAccountListener(aToZRadioButton));
                zToARadioButton.setOnFocusChangeListener(new OnFocusChangeAccountListener(zToARadioButton));
                rb_channel_asc.setOnFocusChangeListener(new OnFocusChangeAccountListener(rb_channel_asc));
                rb_channel_desc.setOnFocusChangeListener(new OnFocusChangeAccountListener(rb_channel_desc));


                // Radio and live keep separate sort settings. Stored codes: "1" last added, "2" A
                // to Z, "3" Z to A, "4" channel number ascending, "5" channel number descending;
                // any other value checks Normal.
                String sort = null;
                if (from_radio.equals("true")) {
                    sort = SharepreferenceDBHandler.getRadioSort(context);
                } else {
                    sort = SharepreferenceDBHandler.getLiveSubCatSort(context);
                }
                switch (sort) {
                    case "1":
                        lastAddedRadioButton.setChecked(true);
                        break;
                    case "2":
                        aToZRadioButton.setChecked(true);
                        break;
                    case "3":
                        zToARadioButton.setChecked(true);
                        break;
                    case "4":
                        rb_channel_asc.setChecked(true);
                        break;
                    case "5":
                        rb_channel_desc.setChecked(true);
                        break;
                    default:
                        normalRadioButton.setChecked(true);
                        break;
                }
                yes.setOnClickListener(this);
                no.setOnClickListener(this);


                yes.setOnFocusChangeListener(new FocusChangeAccountListener(yes));
                no.setOnFocusChangeListener(new FocusChangeAccountListener(no));
            }

            private class FocusChangeAccountListener implements View.OnFocusChangeListener {
                private final View view;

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

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_yes:
                        try {

                            // The choice is found by comparing the checked button's label with the
                            // sort strings, so each option's label must match its resource text.
                            // Choosing the A to Z label stores "2", and a label matching none
                            // stores "0". The open category then reloads without a password
                            // prompt, since its id equals activeCategoryID.
                            RadioButton radioSelectedButton = (RadioButton) findViewById(rgRadio.getCheckedRadioButtonId());
                            if (radioSelectedButton.getText().toString().equals(context.getResources().getString(R.string.sort_last_added))) {
                                if (from_radio.equals("true")) {
                                    SharepreferenceDBHandler.setRadioSort("1", context);
                                } else {
                                    SharepreferenceDBHandler.setLiveSubCatSort("1", context);
                                }

                            } else if (radioSelectedButton.getText().toString().equals(context.getResources().getString(R.string.sort_atoz))) {
                                if (from_radio.equals("true")) {
                                    SharepreferenceDBHandler.setRadioSort("2", context);
                                } else {
                                    SharepreferenceDBHandler.setLiveSubCatSort("2", context);
                                }

                            } else if (radioSelectedButton.getText().toString().equals(context.getResources().getString(R.string.sort_ztoa))) {
                                if (from_radio.equals("true")) {
                                    SharepreferenceDBHandler.setRadioSort("3", context);
                                } else {
                                    SharepreferenceDBHandler.setLiveSubCatSort("3", context);
                                }

                            } else if (radioSelectedButton.getText().toString().equals(context.getResources().getString(R.string.sort_channel_number_asc))) {
                                if (from_radio.equals("true")) {
                                    SharepreferenceDBHandler.setRadioSort("4", context);
                                } else {
                                    SharepreferenceDBHandler.setLiveSubCatSort("4", context);
                                }

                            } else if (radioSelectedButton.getText().toString().equals(context.getResources().getString(R.string.sort_channel_number_decs))) {
                                if (from_radio.equals("true")) {
                                    SharepreferenceDBHandler.setRadioSort("5", context);
                                } else {
                                    SharepreferenceDBHandler.setLiveSubCatSort("5", context);
                                }

                            } else {
                                if (from_radio.equals("true")) {
                                    SharepreferenceDBHandler.setRadioSort("0", context);
                                } else {
                                    SharepreferenceDBHandler.setLiveSubCatSort("0", context);
                                }

                            }
                            loadLiveData(activeCategoryID, activeCategoryName);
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
                dismiss();
            }
        }
        CustomDialogClass cdd = new CustomDialogClass(context);
        cdd.show();
    }

    public void getAdsImage() {
        // Shows an ad only when Listsingleton holds at least one image; AppConst.refText is set
        // true first.
        if (Listsingleton.getInstance().getImageList() != null) {
            if (Listsingleton.getInstance().getImageList().size() > 0) {
                AppConst.refText = true;
                loadImages();
            }
        }
    }

    private void loadImages() {
        List<String> imageList = Listsingleton.getInstance().getImageList();
        // The dialog cannot be dismissed with back or an outside tap; only the cross icon or its
        // container closes it.
        final Dialog pd = new Dialog(LiveAllDataSingleActivity.this, R.style.DialogCustomTheme);
        pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pd.setContentView(R.layout.advertise_pop_up_new);
        pd.getWindow().setBackgroundDrawable(null);
        pd.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        pd.setCancelable(false);
        ImageView iv_banner = (ImageView) pd.findViewById(R.id.iv_banner_ads);
        ImageView iv_cross = (ImageView) pd.findViewById(R.id.iv_cross);
        ll_cross = (LinearLayout) pd.findViewById(R.id.ll_cross);
        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pd.dismiss();
            }
        });
        ll_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pd.dismiss();
            }
        });
        iv_cross.setOnFocusChangeListener(new Utils.OnFocusChangeAccountListener(iv_cross, context));
        //restores the close icon background when it loses focus
        class CrossFocusChangeListener implements View.OnFocusChangeListener {
            private final View view;

            public CrossFocusChangeListener(View view) {
                this.view = view;
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On losing focus, a view tagged "iv_cross" gets the delete_ads drawable back.
                if (!hasFocus) {
                    if (view != null && view.getTag() != null && view.getTag().equals("iv_cross")) {
                        v.setBackground(getResources().getDrawable(R.drawable.delete_ads));
                    }
                }
            }
        }
        iv_cross.setOnFocusChangeListener(new CrossFocusChangeListener(iv_cross));
        // Every focus direction points back to the cross, so the DPAD cannot move focus off it
        // while the ad is shown.
        iv_cross.setNextFocusUpId(R.id.iv_cross);
        iv_cross.setNextFocusDownId(R.id.iv_cross);
        iv_cross.setNextFocusRightId(R.id.iv_cross);
        iv_cross.setNextFocusLeftId(R.id.iv_cross);
        iv_cross.requestFocus();
        if (imageList != null) {
            try {
                if (imageList != null && imageList.size() > 0) {
                    // AppConst.finalImageIndex rotates through the images across openings. With
                    // three images and the index at 1, images 1 and 2 show and the index becomes
                    // 3; next time 3 is not below the size, so image 0 shows and the index is set
                    // to 1.
                    if (imageList.size() > AppConst.finalImageIndex) {
                        Picasso.with(context).load(imageList.get(AppConst.finalImageIndex)).into(iv_banner);
                        AppConst.finalImageIndex++;
                    } else {
                        Picasso.with(context).load(imageList.get(0)).into(iv_banner);
                        AppConst.finalImageIndex = 1;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        pd.show();
        // The transparent background is applied after show.
        pd.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    /**
     * Left empty; this screen acts on the ad and live favourite-id callbacks only.
     */
    @Override
    public void stopLoader(String msg) {

    }

    @Override
    public void magFailedtoLogin(String msg) {

    }

    @Override
    public void stalkerToken(StalkerTokenCallback stalkerTokenCallback) {

    }

    @Override
    public void atStart() {

    }

    @Override
    public void stalkerProfiles(StalkerProfilesCallback stalkerProfilesCallback) {

    }

    @Override
    public void stalkerGetGenres(StalkerGetGenresCallback stalkerGetGenresCallback) {

    }

    @Override
    public void stalkerGetALLChannels(StalkerGetAllChannelsCallback stalkerGetAllChannelsCallback) {

    }

    @Override
    public void stalkerGetVodCategories(StalkerGetVodCategoriesCallback stalkerGetVodCategoriesCallback) {

    }

    @Override
    public void stalkerGetVODByCat(StalkerGetVODByCatCallback stalkerGetVODByCatCallback) {

    }

    @Override
    public void stalkerGetSeriesCategories(StalkerGetSeriesCategoriesCallback stalkerGetSeriesCategoriesCallback) {

    }

    @Override
    public void stalkerAddVodFav(StalkerSetLiveFavCallback stalkerSetLiveFavCallback, VodAllDataRightSideAdapter.ViewHolder holder, int position) {

    }

    @Override
    public void stalkerAddVodFavFailed(String errorMsg) {

    }

    @Override
    public void stalkerRemoveVodFav(VodAllDataRightSideAdapter.ViewHolder holder, int position) {

    }

    @Override
    public void stalkerRemoveVodFavFailed(String errorMsg) {

    }

    @Override
    public void stalkerGetVODByCatFailed(String errorMsg) {

    }

    @Override
    public void stalkerAddLiveFav(StalkerSetLiveFavCallback stalkerSetLiveFavCallback, LiveAllDataRightSideAdapter.ViewHolder holder, String cmd, String favIds) {

    }

    @Override
    public void stalkerAddLiveFavFailed(String errorMsg) {

    }

    @Override
    public void stalkerAddSeriesFav(StalkerSetLiveFavCallback stalkerSetLiveFavCallback, SeriesAllDataRightSideAdapter.ViewHolder holder, int position) {

    }

    @Override
    public void stalkerRemoveSeriesFav(SeriesAllDataRightSideAdapter.ViewHolder holder, int position) {

    }

    class liveCategoriesDataAsync extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                return liveCategoriesData();
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            setLeftSideAdapter();
        }
    }
}
