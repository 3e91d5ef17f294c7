package com.quanotec.toptvvbox.view.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.common.images.WebImage;
import com.squareup.picasso.Picasso;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.miscelleneious.chromecastfeature.ChromeCastUtilClass;
import com.quanotec.toptvvbox.miscelleneious.chromecastfeature.ExpandedControlsActivity;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.miscelleneious.common.FirebaseDataManager;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.FavouriteDBModel;
import com.quanotec.toptvvbox.model.FavouriteM3UModel;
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
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.presenter.LoginPresenterStalker;
import com.quanotec.toptvvbox.view.activity.LiveAllDataSingleActivity;
import com.quanotec.toptvvbox.view.activity.ViewDetailsActivity;
import com.quanotec.toptvvbox.view.activity.ViewDetailsTMDBActivity;
import com.quanotec.toptvvbox.view.ijkplayer.application.Settings;
import com.quanotec.toptvvbox.view.interfaces.LoginStalkerInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Besides being the list adapter, the class is Filterable, so the hosting screen can search the
 * rows, and it implements LoginStalkerInterface, so the LoginPresenterStalker it creates can
 * report favourite changes back to it. There is a single view type, and every row uses the same
 * layout and ViewHolder.
 */
public class LiveAllDataRightSideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable, LoginStalkerInterface {
    /**
     * The only view type that getItemViewType returns, so onCreateViewHolder needs no branching.
     */
    private static final int LIVE_TYPE = 0;
    private Boolean focused = false;
    /**
     * When this equals "continue_watching", getItemCount and getFilter use the continue-watching
     * lists. Any other value selects the live lists. onBindViewHolder reads filteredLiveList
     * whatever this value is.
     */
    private String adapterType = "";
    /**
     * Unfiltered source list. ItemFilter searches it, and getPostionOfSelectedItemFromMainArray
     * indexes into it, so the position handed to the player refers to this list and not to the
     * filtered rows on screen.
     */
    private ArrayList<LiveStreamsDBModel> liveList;
    /**
     * Rows currently shown. It is replaced wholesale by ItemFilter.publishResults, and its
     * contents are swapped in place by UpdateList.
     */
    private ArrayList<LiveStreamsDBModel> filteredLiveList;
    private final ArrayList<LiveStreamsDBModel> continueWatchingList;
    /**
     * Filtered continue-watching rows. They only affect getItemCount when adapterType is
     * "continue_watching".
     */
    private ArrayList<LiveStreamsDBModel> filteredContinueWatchingList;
    /**
     * The filter objects are created once and reused, so getFilter hands back the same instance on
     * every call.
     */
    private ItemFilter mFilter = new ItemFilter();
    private ItemFilterContinueWatching mFilterContinueWatching = new ItemFilterContinueWatching();
    private Context context;
    private DatabaseHandler database;
    /**
     * Set to "tv" or "mobile" in the constructor from Settings. Only "mobile" tries to obtain a
     * Cast session at construction time.
     */
    private String screenType = "mobile";
    private Animation trans_bounce;
    /**
     * Set to true after a favourite toggle or a focus restore, and read by the hosting screen
     * through checkFocusExistsOnRightSideAdapter. It stays true until removeRightSideAdapterFocus
     * clears it.
     */
    public boolean focusExistsOnRightSideAdapter = false;
    /**
     * Adapter position of the row whose Movie view holds focus, or -1 when no row is focused.
     * OnFocusChangeAccountListener and setFocusPosition write it, and onBindViewHolder re-requests
     * focus on the matching row.
     */
    public int currentFocusedPosition = -1;
    private String containerExtension = "";
    /**
     * The favourite lists shown on the rows are chosen by testing this value against "live":
     * anything else reads the radio lists. Long-press writes test it against "radio_streams"
     * instead, so only that exact value (ignoring case) sends a write to the radio favourites.
     */
    private String liveOrRadioType;
    /**
     * Reference to the live or radio favourite list in the singleton. setFavList re-reads it when
     * the singleton's list may have been replaced.
     */
    private ArrayList<LiveStreamsDBModel> favList;
    private SharedPreferences loginPreferencesSharedPref;
    private String movie_cover = "";
    private String elapsedTime = "0";
    private String movie_categoryID = "";
    private String StreamID = "";
    private String movieName = "";
    private int movieDurationSec = 0;
    private FirebaseDataManager firebaseDataManager;
    private String currentCatName = "";
    private String currentCatID = "0";
    /**
     * Re-read from CastContext on every tap, so a session started after the adapter was built is
     * still picked up.
     */
    private CastSession mCastSession;
    /**
     * Content id of the media the Cast receiver last reported, kept from one tap to the next. It
     * decides whether a tap opens the cast controls or starts a new cast.
     */
    private String currentlyPlayingChromeCastURL = "";
    private LiveStreamDBHandler liveStreamDBHandler;
    /**
     * Stream id waiting for a Stalker add or remove answer. It is 0 when nothing is pending, and
     * stalkerAddLiveFav then leaves the id list untouched.
     */
    private int recentlyAddedStreamIDInFav = 0;
    private ProgressDialog dialog;
    /**
     * Stalker favourite ids taken from StalkerLiveFavIdsSingleton. Rows whose parsed stream id is
     * in this list show the favourite icon.
     */
    private List<Integer> stalkerFavIds;
    private LoginPresenterStalker loginPresenterStalker;
    /**
     * Handler bound to the main looper. It is passed to ChromeCastUtilClass.castHLSLive so that
     * work can be posted back to the UI thread.
     */
    public Handler mHandler;

    /**
     * Takes the lists from the singletons, opens both database handlers, loads the bounce
     * animation shown when a favourite is added, and builds the Stalker presenter with this
     * adapter as its callback target. liveOrRadioType must not be null, because it is dereferenced
     * at once.
     */
    public LiveAllDataRightSideAdapter(Context context, String adapterType, String currentCatName, String currentCatID, String liveOrRadioType) {
        this.context = context;
        this.liveOrRadioType = liveOrRadioType;
        // Both liveList and filteredLiveList come from getLiveList, so before any search the bound
        // rows and the lookup list are taken from the same source.
        liveList = VodAllCategoriesSingleton.getInstance().getLiveList();
        filteredLiveList = VodAllCategoriesSingleton.getInstance().getLiveList();
        continueWatchingList = VodAllCategoriesSingleton.getInstance().getContinueWatchingList();
        // Selects the favourite list by whether liveOrRadioType equals "live", ignoring case.
        // setFavList repeats the same choice later.
        if (liveOrRadioType.equalsIgnoreCase("live"))
            favList = VodAllCategoriesSingleton.getInstance().getLiveFavList();
        else
            favList = VodAllCategoriesSingleton.getInstance().getRadioFavList();
        filteredContinueWatchingList = VodAllCategoriesSingleton.getInstance().getContinueWatchingList();
        database = new DatabaseHandler(context);
        liveStreamDBHandler = new LiveStreamDBHandler(context);
        trans_bounce = AnimationUtils.loadAnimation(context, R.anim.bounce);
        this.adapterType = adapterType;
        this.currentCatName = currentCatName;
        this.currentCatID = currentCatID;
        // Snapshot of the Stalker favourite ids. stalkerAddLiveFav re-reads it after every
        // confirmed change.
        stalkerFavIds = StalkerLiveFavIdsSingleton.getInstance().getFavIdsList();
        loginPresenterStalker = new LoginPresenterStalker(this, context);
        Settings settings = new Settings(context);
        // The screen type decides whether a Cast session is looked up below. It does not change
        // the layout, which onCreateViewHolder always inflates the same way.
        if (settings.getScreenType().equals(AppConst.SCREEN_TYPE_TV)) {
            screenType = "tv";
        } else {
            screenType = "mobile";
        }
        mHandler = new Handler(Looper.getMainLooper());
        // Cast is set up only on mobile. If getSharedInstance or the session lookup throws,
        // mCastSession stays null, and the tap handlers fall back to local playback until a later
        // tap finds a session.
        if (screenType.equals("mobile")) {//we will implement a chromecast if only screen of activity is Mobile and not TV
            // SetupChromeCastSession
            try {
                mCastSession = CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must be called before any long press in realtime-database mode, because those paths call
     * methods on firebaseDataManager without checking it for null.
     */
    public void setFirebaseDatabaseManager(FirebaseDataManager firebaseDataManager) {
        this.firebaseDataManager = firebaseDataManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row is inflated with attachToRoot set to false, because RecyclerView attaches the
        // view itself. ButterKnife then binds its child views in the ViewHolder constructor.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.live_all_data_right_adapter, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Call this after the singleton's live or radio favourite list has been replaced, so that
     * favList points at the current list object.
     */
    public void setFavList() {
        if (liveOrRadioType.equalsIgnoreCase("live"))
            favList = VodAllCategoriesSingleton.getInstance().getLiveFavList();
        else
            favList = VodAllCategoriesSingleton.getInstance().getRadioFavList();
    }

    /**
     * Fills one row from filteredLiveList at position: the name, the logo, the favourite icon for
     * the active app type, then the tap and long-press handlers and the focus handling. Every step
     * sits inside one try block, so an exception leaves the row partly bound and is only printed.
     * Nothing is bound when filteredLiveList is null or empty.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        getItemViewType(position);
        // The "showhidemoviename" preference key "livestream" defaults to 1, so names are shown
        // unless the user has stored another value.
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("showhidemoviename", Context.MODE_PRIVATE);
        int movieNameValue = sharedPreferences.getInt("livestream", 1);
        ViewHolder holder1 = (ViewHolder) holder;

        try {
            if (this.filteredLiveList != null && this.filteredLiveList.size() > 0) {
                Log.e("tester", "onBindViewHolder: " + position);
                if (this.context != null) {
                    loginPreferencesSharedPref = this.context.getSharedPreferences("selectedPlayer", Context.MODE_PRIVATE);
                    loginPreferencesSharedPref.getString("selectedPlayer", "");
                    String streamIconLiveTv = "";
                    String streamType = "";
                    String name = "";
                    String categoryId = "";
                    String url = "";
                    int streamId = -1;
                    // Each field below starts from a default (an empty string, or -1 for the id)
                    // and is overwritten only when the model's getter returns something that is
                    // not null. This keeps later string calls from failing on null.
                    LiveStreamsDBModel liveStreamsDBModel = filteredLiveList.get(position);

                    if (liveStreamsDBModel.getName() != null) {
                        name = liveStreamsDBModel.getName();
                    }
                    if (liveStreamsDBModel.getStreamType() != null) {
                        streamType = liveStreamsDBModel.getStreamType();
                    }
                    // A null id leaves streamId at -1, and an id that is not numeric becomes 0.
                    // For example "123" gives 123 and "abc" gives 0, so two non-numeric ids
                    // compare as equal in the Stalker check below.
                    if (liveStreamsDBModel.getStreamId() != null) {
                        try {
                            streamId = Integer.parseInt(liveStreamsDBModel.getStreamId());
                        } catch (NumberFormatException e) {
                            streamId = 0;

                        }
                    }
                    // The one-stream id is read inside its own try, so a failure here leaves it
                    // empty instead of abandoning the rest of the bind.
                    String stream_id_onestream = "";
                    try {
                        stream_id_onestream = liveStreamsDBModel.getStreamIdOneStream();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (liveStreamsDBModel.getStreamIcon() != null) {
                        streamIconLiveTv = liveStreamsDBModel.getStreamIcon();
                    }
                    if (liveStreamsDBModel.getUrl() != null) {
                        url = liveStreamsDBModel.getUrl();
                    }
                    if (liveStreamsDBModel.getCategoryId() != null) {
                        categoryId = liveStreamsDBModel.getCategoryId();
                    }
                    // Apostrophes are replaced by spaces after trimming. For example "Rock 'n'
                    // Roll" is shown as "Rock  n  Roll".
                    String finalName1 = name.trim().replace("'", " ");
                    holder1.SeriesName.setText(finalName1);
                    if (movieNameValue == 1) {
                        holder1.SeriesName.setVisibility(View.VISIBLE);
                    } else {
                        holder1.SeriesName.setVisibility(View.GONE);

                    }
                    // With an icon URL, Picasso loads it scaled to fit inside the image. If the
                    // load fails, if Picasso throws, or if there is no icon at all, a second load
                    // is attempted and the name is forced visible even when movieNameValue hid it,
                    // so the row can still be identified.
                    if (!streamIconLiveTv.equals("")) {
                        try {
                            Picasso.with(context).load(streamIconLiveTv).fit().centerInside().into(holder1.MovieImage, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError() {
                                    Picasso.with(context).load(String.valueOf(ResourcesCompat.getDrawable(context.getResources(), R.drawable.rounded_edge_3, context.getTheme()))).fit().centerInside().into(holder1.MovieImage, new com.squareup.picasso.Callback() {
                                        @Override
                                        public void onSuccess() {
                                        }

                                        @Override
                                        public void onError() {
                                        }
                                    });
                                    holder1.SeriesName.setVisibility(View.VISIBLE);

                                }
                            });
                        } catch (Exception e) {
                            Picasso.with(context).load(String.valueOf(ResourcesCompat.getDrawable(context.getResources(), R.drawable.rounded_edge_3, context.getTheme()))).fit().centerInside().into(holder1.MovieImage, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError() {
                                }
                            });
                            holder1.SeriesName.setVisibility(View.VISIBLE);

                        }
                    } else {
                        Picasso.with(context).load(String.valueOf(ResourcesCompat.getDrawable(context.getResources(), R.drawable.rounded_edge_3, context.getTheme()))).fit().centerInside().into(holder1.MovieImage, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError() {
                            }
                        });
                        holder1.SeriesName.setVisibility(View.VISIBLE);

                    }
                    // Favourite marking depends on the app type. m3u rows match on url, Stalker
                    // rows on the parsed int id, onestream_api rows on the one-stream id, and
                    // every other type on the stream id. Each branch sets the icon to VISIBLE or
                    // INVISIBLE explicitly, because recycled holders keep the state of the row
                    // they showed before.
                    if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
                        if (AppConst.IS_REALTIME_DB) {
                            if (liveOrRadioType.equalsIgnoreCase("live")) {
                                // The loop hides the icon on every mismatch and shows it and stops
                                // on the first match, so the final state is visible exactly when
                                // some favourite's url equals this row's url, ignoring case. An
                                // empty or null list hides it.
                                if (VodAllCategoriesSingleton.getInstance().getLiveFavList() != null && VodAllCategoriesSingleton.getInstance().getLiveFavList().size() > 0) {
                                    for (LiveStreamsDBModel model1 : VodAllCategoriesSingleton.getInstance().getLiveFavList()) {
                                        if (model1.getUrl().equalsIgnoreCase(url)) {
                                            holder1.ivFavourite.setVisibility(View.VISIBLE);
                                            break;
                                        } else {
                                            holder1.ivFavourite.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                } else {
                                    holder1.ivFavourite.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                if (VodAllCategoriesSingleton.getInstance().getRadioFavList() != null && VodAllCategoriesSingleton.getInstance().getRadioFavList().size() > 0) {
                                    for (LiveStreamsDBModel model1 : VodAllCategoriesSingleton.getInstance().getRadioFavList()) {
                                        if (model1.getUrl().equalsIgnoreCase(url)) {
                                            holder1.ivFavourite.setVisibility(View.VISIBLE);
                                            break;
                                        } else {
                                            holder1.ivFavourite.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                } else {
                                    holder1.ivFavourite.setVisibility(View.INVISIBLE);
                                }
                            }
                        } else {
                            // When realtime mode is off, m3u favourites are looked up in
                            // LiveStreamDBHandler by url and user id, and any returned entry
                            // counts as a favourite.
                            ArrayList<FavouriteM3UModel> favouriteList = liveStreamDBHandler.checkFavourite(url, SharepreferenceDBHandler.getUserID(context));
                            if (favouriteList.size() > 0) {
                                //favorite
                                holder1.ivFavourite.setVisibility(View.VISIBLE);
                            } else {
                                //not favorite
                                holder1.ivFavourite.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                        // List<Integer>.contains boxes streamId, so the comparison is by integer
                        // value. For example a stored id 42 marks the row whose id string is "42".
                        if (stalkerFavIds != null && stalkerFavIds.size() > 0) {
                            if (stalkerFavIds.contains(streamId)) {
                                //favorite
                                holder1.ivFavourite.setVisibility(View.VISIBLE);
                            } else {
                                //not favorite
                                holder1.ivFavourite.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            //not favorite
                            holder1.ivFavourite.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // Realtime mode for the other app types. onestream_api compares one-stream
                        // ids as strings, and other types compare the stored id with
                        // String.valueOf of the parsed streamId. So a stored "7" matches a row id
                        // of "007", because that row id parses to 7 and is written back as "7".
                        if (AppConst.IS_REALTIME_DB) {
                            if (liveOrRadioType.equalsIgnoreCase("live")) {
                                if (VodAllCategoriesSingleton.getInstance().getLiveFavList() != null && VodAllCategoriesSingleton.getInstance().getLiveFavList().size() > 0) {
                                    for (LiveStreamsDBModel model1 : VodAllCategoriesSingleton.getInstance().getLiveFavList()) {
                                        if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                                            if (model1.getStreamIdOneStream() != null && model1.getStreamIdOneStream().equalsIgnoreCase(stream_id_onestream)) {
                                                holder1.ivFavourite.setVisibility(View.VISIBLE);
                                                break;
                                            } else {
                                                holder1.ivFavourite.setVisibility(View.INVISIBLE);
                                            }
                                        } else {
                                            if (model1.getStreamId() != null && model1.getStreamId().equalsIgnoreCase(String.valueOf(streamId))) {
                                                holder1.ivFavourite.setVisibility(View.VISIBLE);
                                                break;
                                            } else {
                                                holder1.ivFavourite.setVisibility(View.INVISIBLE);
                                            }
                                        }
                                    }
                                } else {
                                    holder1.ivFavourite.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                if (VodAllCategoriesSingleton.getInstance().getRadioFavList() != null && VodAllCategoriesSingleton.getInstance().getRadioFavList().size() > 0) {
                                    for (LiveStreamsDBModel model1 : VodAllCategoriesSingleton.getInstance().getRadioFavList()) {
                                        if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                                            if (model1.getStreamIdOneStream() != null && model1.getStreamIdOneStream().equalsIgnoreCase(stream_id_onestream)) {
                                                holder1.ivFavourite.setVisibility(View.VISIBLE);
                                                break;
                                            } else {
                                                holder1.ivFavourite.setVisibility(View.INVISIBLE);
                                            }
                                        } else {
                                            if (model1.getStreamId() != null && model1.getStreamId().equalsIgnoreCase(String.valueOf(streamId))) {
                                                holder1.ivFavourite.setVisibility(View.VISIBLE);
                                                break;
                                            } else {
                                                holder1.ivFavourite.setVisibility(View.INVISIBLE);
                                            }
                                        }
                                    }
                                } else {
                                    holder1.ivFavourite.setVisibility(View.INVISIBLE);
                                }
                            }
                        } else {
                            // Outside realtime mode the DatabaseHandler lookup is keyed by stream
                            // id, category, stream type, user and one-stream id, so a channel
                            // saved under another category does not count as a favourite here.
                            ArrayList<FavouriteDBModel> favouriteList = database.checkFavourite(streamId, categoryId, streamType, SharepreferenceDBHandler.getUserID(context), stream_id_onestream);
                            if (favouriteList.size() > 0) {
                                //favorite
                                holder1.ivFavourite.setVisibility(View.VISIBLE);
                            } else {
                                //not favorite
                                holder1.ivFavourite.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    //For Favourite ends
                    int finalStreamId = streamId;
                    // These final copies are what the anonymous listeners below capture. Each
                    // listener therefore acts on the row as it was bound, not on whatever the
                    // holder shows later.
                    String cardUrl = url;
                    String finalCategoryId = categoryId;
                    String finalOneStreamstream_id = stream_id_onestream;
                    String finalCover = streamIconLiveTv;
                    String finalStreamType = streamType;

                    // Tap handler, repeated unchanged for MovieImage and Movie below, so a change
                    // must be made in all three places. It finds the row's index in the unfiltered
                    // liveList, re-reads the Cast session, then either casts or plays locally.
                    holder1.cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String url = "";
                            int postion;
                            // The key used for the lookup follows the app type: url for m3u,
                            // one-stream id for onestream_api, and the int id as text for
                            // everything else. This mirrors how
                            // getPostionOfSelectedItemFromMainArray compares rows.
                            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {//For m3u player
                                postion = getPostionOfSelectedItemFromMainArray(cardUrl, "m3u");
                            } else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                                postion = getPostionOfSelectedItemFromMainArray(finalOneStreamstream_id, "onestream_api");
                            } else {
                                postion = getPostionOfSelectedItemFromMainArray(String.valueOf(finalStreamId), "api");
                            }
                            //Checking chromecast
                            // SetupChromeCastSession
                            try {
                                // The session is fetched again on each tap, so a device connected
                                // after binding is used. An exception leaves the previous value of
                                // mCastSession in place.
                                mCastSession =
                                        CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Casting happens only when a session exists and is connected. A
                            // session that is present but not connected takes the local-player
                            // branch.
                            if (mCastSession != null && mCastSession.isConnected()) {
                                // The receiver's current content id is stored only when the whole
                                // chain down to the id is non-null. Otherwise the value remembered
                                // from an earlier tap is kept.
                                if (mCastSession != null && mCastSession.getRemoteMediaClient() != null &&
                                        mCastSession.getRemoteMediaClient().getMediaInfo() != null &&
                                        mCastSession.getRemoteMediaClient().getMediaInfo().getContentId() != null) {
                                    currentlyPlayingChromeCastURL = mCastSession.getRemoteMediaClient().getMediaInfo().getContentId();
                                }
                                // m3u rows already hold a playable url. Other app types build one,
                                // either from the one-stream JSON or through Utils.getUrl.
                                if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
                                    url = cardUrl;
                                } else {
                                    // For onestream_api the row's url field holds a JSON object
                                    // whose keys are formats and whose values are links. The
                                    // stored "allowedFormat" preference chooses which key to read,
                                    // and any parsing or lookup error is swallowed, leaving url
                                    // empty.
                                    if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {//For respective player Url
                                        String extension = "", extensiontemp = "";
                                        try {
                                            JSONObject obj = new JSONObject(cardUrl);
                                            SharedPreferences allowedFormatpref = context.getSharedPreferences("allowedFormat", Context.MODE_PRIVATE);
                                            String allowedFormat = allowedFormatpref.getString("allowedFormat", "");
                                            // With ".ts" preferred, the "ts" key is used if
                                            // present, and "m3u8" otherwise. For example
                                            // {"m3u8":"B"} gives B, and {"ts":"A","m3u8":"B"}
                                            // gives A.
                                            if (allowedFormat != null && !allowedFormat.isEmpty() && allowedFormat.equals(".ts")) {
                                                Iterator<String> keys = obj.keys();
                                                while (keys.hasNext()) {
                                                    String key = keys.next();
                                                    if (key.equals("ts")) {
                                                        extensiontemp = "ts";
                                                        break;
                                                    }
                                                }
                                                if (extensiontemp.equals("")) {
                                                    keys = obj.keys();
                                                    while (keys.hasNext()) {
                                                        String key1 = keys.next();
                                                        if (key1.equals("m3u8")) {
                                                            extensiontemp = "m3u8";
                                                            break;
                                                        }
                                                    }
                                                }
                                                extension = extensiontemp;
                                                url = obj.getString(extension);
                                            }
                                            // With ".m3u8" preferred the order is reversed.
                                            // {"ts":"A","m3u8":"B"} gives B, and {"ts":"A"} alone
                                            // gives A.
                                            if (allowedFormat != null && !allowedFormat.isEmpty() && allowedFormat.equals(".m3u8")) {
                                                Iterator<String> keys = obj.keys();
                                                while (keys.hasNext()) {
                                                    String key = keys.next();
                                                    if (key.equals("m3u8")) {
                                                        extension = "m3u8";
                                                        break;
                                                    }
                                                }
                                                if (extension.equals("")) {
                                                    keys = obj.keys();
                                                    while (keys.hasNext()) {
                                                        String key1 = keys.next();
                                                        if (key1.equals("ts")) {
                                                            extension = "ts";
                                                            break;
                                                        }
                                                    }
                                                }
                                                url = obj.getString(extension);
                                            }
                                        } catch (Exception e) {
                                        }
                                    } else {
                                        // For the other API types a live url is built from the
                                        // stream id with the "m3u8" extension.
                                        url = Utils.getUrl(context, finalStreamId, "m3u8", "live");
                                    }
                                }

                                // If the receiver's content id already contains the built url, the
                                // same channel is taken to be playing, and the expanded cast
                                // controls open instead of restarting the stream.
                                if (currentlyPlayingChromeCastURL.contains(String.valueOf(url))) {
                                    Intent intent = new Intent(context, ExpandedControlsActivity.class);
                                    context.startActivity(intent);
                                } else {
                                    // The metadata type is MEDIA_TYPE_MOVIE, with the cleaned row
                                    // name as title and the icon URL as image. These are what the
                                    // Cast receiver and its controls display.
                                    MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
                                    movieMetadata.putString(MediaMetadata.KEY_TITLE, finalName1); // set movie title
                                    movieMetadata.addImage(new WebImage(Uri.parse(finalCover))); //set movie cover
                                    ChromeCastUtilClass.castHLSLive(mHandler, mCastSession.getRemoteMediaClient(), url, movieMetadata, context);
                                }
                            } else {
                                // Local playback receives the index into the unfiltered liveList
                                // together with the current category, so the player can step
                                // through channels around the chosen one.
                                Utils.playWithVlcPlayer(context, "Built-in Player ( Default )", finalStreamId, finalStreamType, postion, "", "", "", currentCatID, "", currentCatName);
                            }
                        }
                    });
                    // Same flow as the card tap, started from the logo image.
                    holder1.MovieImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Unlike the card tap, a failure while fetching the session is ignored
                            // here without printing a stack trace.
                            String url = "";
                            int postion;
                            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {//For m3u player
                                postion = getPostionOfSelectedItemFromMainArray(cardUrl, "m3u");
                            } else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                                postion = getPostionOfSelectedItemFromMainArray(finalOneStreamstream_id, "onestream_api");
                            } else {
                                postion = getPostionOfSelectedItemFromMainArray(String.valueOf(finalStreamId), "api");
                            }
                            //Checking chromecast
                            // SetupChromeCastSession
                            try {
                                mCastSession =
                                        CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();
                            } catch (Exception e) {
                            }
                            if (mCastSession != null && mCastSession.isConnected()) {
                                if (mCastSession != null && mCastSession.getRemoteMediaClient() != null && mCastSession.getRemoteMediaClient().getMediaInfo() != null && mCastSession.getRemoteMediaClient().getMediaInfo().getContentId() != null) {
                                    currentlyPlayingChromeCastURL = mCastSession.getRemoteMediaClient().getMediaInfo().getContentId();
                                }
                                if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
                                    url = cardUrl;
                                } else {
                                    if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {//For respective player Url
                                        String extension = "", extensiontemp = "";
                                        try {
                                            JSONObject obj = new JSONObject(cardUrl);
                                            SharedPreferences allowedFormatpref = context.getSharedPreferences("allowedFormat", Context.MODE_PRIVATE);
                                            String allowedFormat = allowedFormatpref.getString("allowedFormat", "");
                                            if (allowedFormat != null && !allowedFormat.isEmpty() && allowedFormat.equals(".ts")) {
                                                Iterator<String> keys = obj.keys();
                                                while (keys.hasNext()) {
                                                    String key = keys.next();
                                                    if (key.equals("ts")) {
                                                        extensiontemp = "ts";
                                                        break;
                                                    }
                                                }
                                                if (extensiontemp.equals("")) {
                                                    keys = obj.keys();
                                                    while (keys.hasNext()) {
                                                        String key1 = keys.next();
                                                        if (key1.equals("m3u8")) {
                                                            extensiontemp = "m3u8";
                                                            break;
                                                        }
                                                    }
                                                }
                                                extension = extensiontemp;
                                                url = obj.getString(extension);
                                            }
                                            if (allowedFormat != null && !allowedFormat.isEmpty() && allowedFormat.equals(".m3u8")) {
                                                Iterator<String> keys = obj.keys();
                                                while (keys.hasNext()) {
                                                    String key = keys.next();
                                                    if (key.equals("m3u8")) {
                                                        extension = "m3u8";
                                                        break;
                                                    }
                                                }
                                                if (extension.equals("")) {
                                                    keys = obj.keys();
                                                    while (keys.hasNext()) {
                                                        String key1 = keys.next();
                                                        if (key1.equals("ts")) {
                                                            extension = "ts";
                                                            break;
                                                        }
                                                    }
                                                }
                                                url = obj.getString(extension);
                                            }
                                        } catch (Exception e) {
                                        }
                                    } else {
                                        url = Utils.getUrl(context, finalStreamId, "m3u8", "live");
                                    }
                                }

                                // Same already-casting test as the card click: the built url
                                // inside the content id.
                                if (currentlyPlayingChromeCastURL.contains(String.valueOf(url))) {
                                    Intent intent = new Intent(context, ExpandedControlsActivity.class);
                                    context.startActivity(intent);
                                } else {
                                    MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
                                    movieMetadata.putString(MediaMetadata.KEY_TITLE, finalName1); // set movie title
                                    movieMetadata.addImage(new WebImage(Uri.parse(finalCover))); //set movie cover
                                    ChromeCastUtilClass.castHLSLive(mHandler, mCastSession.getRemoteMediaClient(), url, movieMetadata, context);
                                }
                            } else {
                                Utils.playWithVlcPlayer(context, "Built-in Player ( Default )", finalStreamId, finalStreamType, postion, "", "", "", currentCatID, "", currentCatName);
                            }
                        }
                    });
                    // Same flow as the card tap, started from the row's outer layout.
                    holder1.Movie.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String url = "";
                            int postion;
                            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {//For m3u player
                                postion = getPostionOfSelectedItemFromMainArray(cardUrl, "m3u");
                            } else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                                postion = getPostionOfSelectedItemFromMainArray(finalOneStreamstream_id, "onestream_api");
                            } else {
                                postion = getPostionOfSelectedItemFromMainArray(String.valueOf(finalStreamId), "api");
                            }
                            //Checking chromecast
                            // SetupChromeCastSession
                            try {
                                mCastSession =
                                        CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();
                            } catch (Exception e) {
                            }
                            if (mCastSession != null && mCastSession.isConnected()) {
                                if (mCastSession != null && mCastSession.getRemoteMediaClient() != null && mCastSession.getRemoteMediaClient().getMediaInfo() != null && mCastSession.getRemoteMediaClient().getMediaInfo().getContentId() != null) {
                                    currentlyPlayingChromeCastURL = mCastSession.getRemoteMediaClient().getMediaInfo().getContentId();
                                }
                                if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
                                    url = cardUrl;
                                } else {
                                    if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {//For respective player Url
                                        String extension = "", extensiontemp = "";
                                        try {
                                            JSONObject obj = new JSONObject(cardUrl);
                                            SharedPreferences allowedFormatpref = context.getSharedPreferences("allowedFormat", Context.MODE_PRIVATE);
                                            String allowedFormat = allowedFormatpref.getString("allowedFormat", "");
                                            if (allowedFormat != null && !allowedFormat.isEmpty() && allowedFormat.equals(".ts")) {
                                                Iterator<String> keys = obj.keys();
                                                while (keys.hasNext()) {
                                                    String key = keys.next();
                                                    if (key.equals("ts")) {
                                                        extensiontemp = "ts";
                                                        break;
                                                    }
                                                }
                                                if (extensiontemp.equals("")) {
                                                    keys = obj.keys();
                                                    while (keys.hasNext()) {
                                                        String key1 = keys.next();
                                                        if (key1.equals("m3u8")) {
                                                            extensiontemp = "m3u8";
                                                            break;
                                                        }
                                                    }
                                                }
                                                extension = extensiontemp;
                                                url = obj.getString(extension);
                                            }
                                            if (allowedFormat != null && !allowedFormat.isEmpty() && allowedFormat.equals(".m3u8")) {
                                                Iterator<String> keys = obj.keys();
                                                while (keys.hasNext()) {
                                                    String key = keys.next();
                                                    if (key.equals("m3u8")) {
                                                        extension = "m3u8";
                                                        break;
                                                    }
                                                }
                                                if (extension.equals("")) {
                                                    keys = obj.keys();
                                                    while (keys.hasNext()) {
                                                        String key1 = keys.next();
                                                        if (key1.equals("ts")) {
                                                            extension = "ts";
                                                            break;
                                                        }
                                                    }
                                                }
                                                url = obj.getString(extension);
                                            }
                                        } catch (Exception e) {
                                        }
                                    } else {
                                        url = Utils.getUrl(context, finalStreamId, "m3u8", "live");
                                    }
                                }

                                // Same already-casting test as the card click: the built url
                                // inside the content id.
                                if (currentlyPlayingChromeCastURL.contains(String.valueOf(url))) {
                                    Intent intent = new Intent(context, ExpandedControlsActivity.class);
                                    context.startActivity(intent);
                                } else {
                                    MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
                                    movieMetadata.putString(MediaMetadata.KEY_TITLE, finalName1); // set movie title
                                    movieMetadata.addImage(new WebImage(Uri.parse(finalCover))); //set movie cover
                                    ChromeCastUtilClass.castHLSLive(mHandler, mCastSession.getRemoteMediaClient(), url, movieMetadata, context);
                                }
                            } else {
                                Utils.playWithVlcPlayer(context, "Built-in Player ( Default )", finalStreamId, finalStreamType, postion, "", "", "", currentCatID, "", currentCatName);
                            }
                        }
                    });
                    // Long-press handler, repeated for MovieImage and cardView below. In the
                    // category with id "-6" it opens the popup menu. Otherwise it toggles the
                    // favourite state using the store that belongs to the app type. It returns
                    // true, so the press is not also handled as a tap.
                    holder1.Movie.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {

                            // Category "-6" is the recently-watched list, according to the inline
                            // note. There the menu also offers removal from that list.
                            if (currentCatID.equals("-6")) {//if recently watch  then show the menu
                                popmenu(holder1, position, filteredLiveList);
                                return true;
                            }
                            // In realtime mode an m3u long press calls addFirebaseLiveFavourite
                            // with the url and the literal "m3u" in the category slot, whatever
                            // the current state, and the row's icon is not changed here. Otherwise
                            // the local check decides between add and remove.
                            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {//For m3u player
                                if (AppConst.IS_REALTIME_DB) {
                                    firebaseDataManager.addFirebaseLiveFavourite(context, cardUrl, "m3u");
                                } else {
                                    ArrayList<FavouriteM3UModel> favouriteList = liveStreamDBHandler.checkFavourite(cardUrl, SharepreferenceDBHandler.getUserID(context));
                                    addandRemoveFromFavM3U(favouriteList, holder1, position, filteredLiveList);
                                }
                            } else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                                // Stalker changes go to the server. The progress dialog shown here
                                // is hidden by stalkerAddLiveFav or stalkerAddLiveFavFailed, or by
                                // the catch blocks of the helper methods if building the request
                                // throws.
                                Utils.showProgressDialog(context);
                                // Cleared before each request, so an id left over from an earlier
                                // request is not applied to the list when this answer arrives.
                                recentlyAddedStreamIDInFav = 0;
                                // An id already in the list is removed. In every other case,
                                // including an empty or null list, the id is added.
                                if (stalkerFavIds != null && stalkerFavIds.size() > 0) {
                                    if (stalkerFavIds.contains(finalStreamId)) {
                                        //remove from fav
                                        try {
                                            removeFromFavStalker(finalStreamId, holder1);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        try {
                                            addToFavStalker(finalStreamId, holder1);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    try {
                                        addToFavStalker(finalStreamId, holder1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // Realtime mode for the other app types sends onestream_api rows
                                // by one-stream id and all others by the int id as text. Only
                                // liveOrRadioType equal to "radio_streams" goes to the radio
                                // favourites, and the row icon is left as it is.
                                if (AppConst.IS_REALTIME_DB) {
                                    if (SharepreferenceDBHandler.getCurrentAPPType(context).equalsIgnoreCase("onestream_api")) {
                                        if (liveOrRadioType.equalsIgnoreCase("radio_streams")) {
                                            firebaseDataManager.addFirebaseRadioFavourite(context, finalOneStreamstream_id, finalCategoryId);
                                        } else {
                                            firebaseDataManager.addFirebaseLiveFavourite(context, finalOneStreamstream_id, finalCategoryId);
                                        }
                                    } else {
                                        if (liveOrRadioType.equalsIgnoreCase("radio_streams")) {
                                            firebaseDataManager.addFirebaseRadioFavourite(context, String.valueOf(finalStreamId), finalCategoryId);
                                        } else {
                                            firebaseDataManager.addFirebaseLiveFavourite(context, String.valueOf(finalStreamId), finalCategoryId);
                                        }
                                    }
                                } else {
                                    //For favourites
                                    ArrayList<FavouriteDBModel> favouriteList = database.checkFavourite(finalStreamId, finalCategoryId, finalStreamType, SharepreferenceDBHandler.getUserID(context), finalOneStreamstream_id);

                                    // The DatabaseHandler result decides whether this press
                                    // removes or adds. The helper then updates the icon and tells
                                    // the hosting screen to refresh its other list.
                                    addandRemoveFromFav(favouriteList, holder1, position, filteredLiveList);
                                }
                            }
                            return true;
                        }
                    });
                    // Same long-press flow as on the Movie layout, started from the logo image.
                    holder1.MovieImage.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {

                            if (currentCatID.equals("-6")) {//if recently watch  then show the menu
                                popmenu(holder1, position, filteredLiveList);
                                return true;
                            }
                            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {//For m3u player
                                if (AppConst.IS_REALTIME_DB) {
                                    firebaseDataManager.addFirebaseLiveFavourite(context, cardUrl, "m3u");
                                } else {
                                    ArrayList<FavouriteM3UModel> favouriteList = liveStreamDBHandler.checkFavourite(cardUrl, SharepreferenceDBHandler.getUserID(context));
                                    addandRemoveFromFavM3U(favouriteList, holder1, position, filteredLiveList);
                                }
                            } else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                                Utils.showProgressDialog(context);
                                recentlyAddedStreamIDInFav = 0;
                                if (stalkerFavIds != null && stalkerFavIds.size() > 0) {
                                    if (stalkerFavIds.contains(finalStreamId)) {
                                        //remove from fav
                                        try {
                                            removeFromFavStalker(finalStreamId, holder1);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        try {
                                            addToFavStalker(finalStreamId, holder1);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    try {
                                        addToFavStalker(finalStreamId, holder1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                if (AppConst.IS_REALTIME_DB) {
                                    if (SharepreferenceDBHandler.getCurrentAPPType(context).equalsIgnoreCase("onestream_api")) {
                                        if (liveOrRadioType.equalsIgnoreCase("radio_streams")) {
                                            firebaseDataManager.addFirebaseRadioFavourite(context, finalOneStreamstream_id, finalCategoryId);
                                        } else {
                                            firebaseDataManager.addFirebaseLiveFavourite(context, finalOneStreamstream_id, finalCategoryId);
                                        }
                                    } else {
                                        if (liveOrRadioType.equalsIgnoreCase("radio_streams")) {
                                            firebaseDataManager.addFirebaseRadioFavourite(context, String.valueOf(finalStreamId), finalCategoryId);
                                        } else {
                                            firebaseDataManager.addFirebaseLiveFavourite(context, String.valueOf(finalStreamId), finalCategoryId);
                                        }
                                    }
                                } else {
                                    //For favourites
                                    ArrayList<FavouriteDBModel> favouriteList = database.checkFavourite(finalStreamId, finalCategoryId, finalStreamType, SharepreferenceDBHandler.getUserID(context), finalOneStreamstream_id);
                                    addandRemoveFromFav(favouriteList, holder1, position, filteredLiveList);
                                }
                            }
                            return true;
                        }
                    });

                    // Same long-press flow, started from the card.
                    holder1.cardView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            if (currentCatID.equals("-6")) {//if recently watch  then show the menu
                                popmenu(holder1, position, filteredLiveList);
                                return true;
                            }
                            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {//For m3u player
                                if (AppConst.IS_REALTIME_DB) {
                                    firebaseDataManager.addFirebaseLiveFavourite(context, cardUrl, "m3u");
                                } else {
                                    ArrayList<FavouriteM3UModel> favouriteList = liveStreamDBHandler.checkFavourite(cardUrl, SharepreferenceDBHandler.getUserID(context));
                                    addandRemoveFromFavM3U(favouriteList, holder1, position, filteredLiveList);
                                }
                            } else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                                Utils.showProgressDialog(context);
                                recentlyAddedStreamIDInFav = 0;
                                if (stalkerFavIds != null && stalkerFavIds.size() > 0) {
                                    if (stalkerFavIds.contains(finalStreamId)) {
                                        //remove from fav
                                        try {
                                            removeFromFavStalker(finalStreamId, holder1);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        try {
                                            addToFavStalker(finalStreamId, holder1);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    try {
                                        addToFavStalker(finalStreamId, holder1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                if (AppConst.IS_REALTIME_DB) {
                                    if (SharepreferenceDBHandler.getCurrentAPPType(context).equalsIgnoreCase("onestream_api")) {
                                        if (liveOrRadioType.equalsIgnoreCase("radio_streams")) {
                                            firebaseDataManager.addFirebaseRadioFavourite(context, finalOneStreamstream_id, finalCategoryId);
                                        } else {
                                            firebaseDataManager.addFirebaseLiveFavourite(context, finalOneStreamstream_id, finalCategoryId);
                                        }
                                    } else {
                                        if (liveOrRadioType.equalsIgnoreCase("radio_streams")) {
                                            firebaseDataManager.addFirebaseRadioFavourite(context, String.valueOf(finalStreamId), finalCategoryId);
                                        } else {
                                            firebaseDataManager.addFirebaseLiveFavourite(context, String.valueOf(finalStreamId), finalCategoryId);
                                        }
                                    }
                                } else {
                                    //For favourites
                                    ArrayList<FavouriteDBModel> favouriteList = database.checkFavourite(finalStreamId, finalCategoryId, finalStreamType, SharepreferenceDBHandler.getUserID(context), finalOneStreamstream_id);
                                    addandRemoveFromFav(favouriteList, holder1, position, filteredLiveList);
                                }
                            }
                            return true;
                        }
                    });

                    // Restores focus after returning from a details screen.
                    // startViewDeatilsActivity records the row position, and the first bind of
                    // that row while backPressedFromSeries is set takes focus and clears both
                    // globals, so it happens only once.
                    if (position == AppConst.focusSetOnSeriesAdapter && AppConst.backPressedFromSeries) {
                        focusExistsOnRightSideAdapter = true;
                        AppConst.backPressedFromSeries = false;
                        holder1.Movie.requestFocus();
                        AppConst.focusSetOnSeriesAdapter = 0;
                    }
                }
                // The focus listener is attached outside the context check, so focus tracking
                // still works even when the rest of the binding was skipped.
                holder1.Movie.setOnFocusChangeListener(new OnFocusChangeAccountListener(position));
                // Rebinding a row that held focus, for example after notifyDataSetChanged, gives
                // it focus again, so the focused position survives a refresh.
                if (position == getCurrentFocusedPosition()) {
                    holder1.Movie.requestFocus();
                }
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the full list of Stalker favourite ids with the new id appended as one comma-separated
     * string. For example ids [5, 9] plus 12 give "5,9,12", and an empty list plus 12 gives "12".
     * The local list is not changed yet: the id is kept in recentlyAddedStreamIDInFav and added
     * only when the server confirms.
     */
    private void addToFavStalker(int streamiId, ViewHolder holder1) {
        try {
            StringBuilder sb = new StringBuilder();
            if (stalkerFavIds != null && stalkerFavIds.size() > 0) {
                for (int i = 0; i < stalkerFavIds.size(); i++) {
                    sb.append(stalkerFavIds.get(i));
                    sb.append(",");
                }
                sb.append(streamiId);
            } else {
                sb.append(streamiId);
            }
            // stalkerAddLiveFav reads this field when the answer arrives, so it must be set before
            // the request is made.
            recentlyAddedStreamIDInFav = streamiId;
            String accessToken = SharepreferenceDBHandler.getStalkerToken(context);
            String macAddress = SharepreferenceDBHandler.getLoggedInMacAddress(context);
            loginPresenterStalker.stalkerAddLiveFav(macAddress, accessToken, holder1, sb.toString(), "added", "");
        } catch (Exception e) {
            Utils.hideProgressDialog();
        }
    }

    /**
     * Sends the ids that would remain after removal. For example [5, 9, 12] with 9 removed builds
     * "5,12," and the trailing comma is cut, giving "5,12". Removing the only id gives an empty
     * string. The id is then added back, so the shared list still holds it until stalkerAddLiveFav
     * removes it on success.
     */
    private void removeFromFavStalker(int streamiId, ViewHolder holder1) {
        try {
            if (stalkerFavIds != null) {
                stalkerFavIds.remove(Integer.valueOf(streamiId));
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < stalkerFavIds.size(); i++) {
                    sb.append(stalkerFavIds.get(i));
                    sb.append(",");
                }
                // The re-added id goes to the end of the list, so the list order can change even
                // if the server rejects the request.
                stalkerFavIds.add(Integer.valueOf(streamiId));
                String finalFavIDs = "";
                // Whenever at least one id remains, the string ends with a comma, and the text
                // after the last comma is dropped.
                if (sb.toString().contains(",")) {
                    finalFavIDs = sb.substring(0, sb.lastIndexOf(","));
                } else {
                    finalFavIDs = sb.toString();
                }
                recentlyAddedStreamIDInFav = streamiId;
                String accessToken = SharepreferenceDBHandler.getStalkerToken(context);
                String macAddress = SharepreferenceDBHandler.getLoggedInMacAddress(context);
                loginPresenterStalker.stalkerAddLiveFav(macAddress, accessToken, holder1, finalFavIDs, "removed", "");
            } else {
                Utils.hideProgressDialog();
            }
        } catch (Exception e) {
            Utils.hideProgressDialog();
        }
    }

    /**
     * Builds the recently-watched popup for one row. It shows exactly one of the first two menu
     * items, depending on whether the row is already a favourite. The menu can add or remove the
     * favourite, or ask whether to delete the row from recently watched. m3u rows are keyed by
     * url, and other app types by id.
     */
    private void popmenu(RecyclerView.ViewHolder holder, int position, ArrayList<LiveStreamsDBModel> filteredChannelsList) {
        // The position is copied into a local so the menu listener can pass it to the favourite
        // helpers after popmenu has returned.
        int obj = position;
        String streamId = "";
        String streamIdOneStream;
        try {
            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
                if (filteredChannelsList != null && filteredChannelsList.size() > 0) {
                    ViewHolder viewHolder = (ViewHolder) holder;
                    // The popup is anchored to the card, so it opens over the long-pressed row.
                    PopupMenu popup = new PopupMenu(context, viewHolder.cardView);
                    // Inflating the Popup using xml file
                    popup.inflate(R.menu.menu_recently_watched);
                    String url = filteredChannelsList.get(position).getUrl();

                    // This uses the same loop as bind: the item visibility is set on every
                    // mismatch and fixed on the first url match, so the final state reflects
                    // whether any favourite matches.
                    if (AppConst.IS_REALTIME_DB) {
                        if (liveOrRadioType.equalsIgnoreCase("live")) {
                            if (VodAllCategoriesSingleton.getInstance().getLiveFavList() != null && VodAllCategoriesSingleton.getInstance().getLiveFavList().size() > 0) {
                                for (LiveStreamsDBModel model : VodAllCategoriesSingleton.getInstance().getLiveFavList()) {
                                    if (model.getUrl().equalsIgnoreCase(url)) {
                                        popup.getMenu().getItem(0).setVisible(false);
                                        popup.getMenu().getItem(1).setVisible(true);
                                        break;
                                    } else {
                                        popup.getMenu().getItem(0).setVisible(true);
                                        popup.getMenu().getItem(1).setVisible(false);
                                    }
                                }
                            } else {
                                popup.getMenu().getItem(0).setVisible(true);
                                popup.getMenu().getItem(1).setVisible(false);
                            }
                        } else {
                            if (VodAllCategoriesSingleton.getInstance().getRadioFavList() != null && VodAllCategoriesSingleton.getInstance().getRadioFavList().size() > 0) {
                                for (LiveStreamsDBModel model : VodAllCategoriesSingleton.getInstance().getRadioFavList()) {
                                    if (model.getUrl().equalsIgnoreCase(url)) {
                                        popup.getMenu().getItem(0).setVisible(false);
                                        popup.getMenu().getItem(1).setVisible(true);
                                        break;
                                    } else {
                                        popup.getMenu().getItem(0).setVisible(true);
                                        popup.getMenu().getItem(1).setVisible(false);
                                    }
                                }
                            } else {
                                popup.getMenu().getItem(0).setVisible(true);
                                popup.getMenu().getItem(1).setVisible(false);
                            }
                        }
                    } else {
                        // The m3u database check uses url and user id, the same key that
                        // addandRemoveFromFavM3U later toggles.
                        ArrayList<FavouriteM3UModel> favouriteList = liveStreamDBHandler.checkFavourite(url, SharepreferenceDBHandler.getUserID(context));
                        if (favouriteList.size() > 0) {
                            popup.getMenu().getItem(0).setVisible(false);
                            popup.getMenu().getItem(1).setVisible(true);
                        } else {
                            popup.getMenu().getItem(0).setVisible(true);
                            popup.getMenu().getItem(1).setVisible(false);
                        }
                    }
                    //registering popup with OnMenuItemClickListener
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        // Both favourite items toggle through the same path, because the helper
                        // re-checks the database and adds or removes accordingly. In realtime mode
                        // both call addFirebaseLiveFavourite unchanged. The method returns false
                        // for every item.
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.nav_add_to_fav:
                                    if (AppConst.IS_REALTIME_DB) {
                                        firebaseDataManager.addFirebaseLiveFavourite(context, url, "m3u");
                                    } else {
                                        ArrayList<FavouriteM3UModel> favouriteList = liveStreamDBHandler.checkFavourite(url, SharepreferenceDBHandler.getUserID(context));
                                        addandRemoveFromFavM3U(favouriteList, viewHolder, obj, filteredChannelsList);
                                        // The whole list is redrawn 300 ms later on the thread
                                        // that created this Handler, so every visible row picks up
                                        // the new favourite state, not just the pressed one.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                notifyDataSetChanged();
                                            }
                                        }, 300);
                                        // The hosting screen is asked to refresh its other list,
                                        // because favourite counts or categories shown there may
                                        // have changed.
                                        if (context instanceof LiveAllDataSingleActivity) {
                                            ((LiveAllDataSingleActivity) context).notifyLeftSideAdapter();
                                        }
                                    }
                                    break;
                                case R.id.nav_remove_from_fav:
                                    if (AppConst.IS_REALTIME_DB) {
                                        firebaseDataManager.addFirebaseLiveFavourite(context, url, "m3u");
                                    } else {
                                        ArrayList<FavouriteM3UModel> favouriteList1 = liveStreamDBHandler.checkFavourite(url, SharepreferenceDBHandler.getUserID(context));
                                        addandRemoveFromFavM3U(favouriteList1, viewHolder, obj, filteredChannelsList);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                notifyDataSetChanged();
                                            }
                                        }, 300);
                                        if (context instanceof LiveAllDataSingleActivity) {
                                            ((LiveAllDataSingleActivity) context).notifyLeftSideAdapter();
                                        }
                                    }
                                    break;

                                // A confirmation dialog is defined here, and deleting happens only
                                // if the user picks yes.
                                case R.id.menu_remove_from_recently_watched:
                                    // Local dialog class, so its handlers can reach url, context
                                    // and the database handler of the enclosing adapter.
                                    class CustomDialogClass extends Dialog implements
                                            android.view.View.OnClickListener {

                                        private LinearLayout ll_no_button_main_layout, ll_yes_button_main_layout;
                                        public Activity c;
                                        public Dialog d;
                                        public TextView yes, no;
                                        public TextView txt_dia;

                                        // Needs an Activity, because a Dialog must be attached to
                                        // a window. The caller therefore casts context to
                                        // LiveAllDataSingleActivity.
                                        public CustomDialogClass(Activity a) {
                                            super(a);
                                            this.c = a;
                                        }

                                        // The dialog layout follows the TV or mobile setting read
                                        // at the moment the dialog is created. The layout must
                                        // contain btn_yes, btn_no, both button layouts and
                                        // txt_dia, because they are used without null checks.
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
                                            txt_dia.setText(context.getResources().getString(R.string.you_want_to_remove_this_channel_from_recently_watched));
                                            yes.setOnClickListener(this);
                                            no.setOnClickListener(this);
                                            // Highlights the button layout that goes with the
                                            // focused view: a view tagged "1" changes the
                                            // no-button layout, and a view tagged "2" changes the
                                            // yes-button layout. Losing focus restores the dark
                                            // background. A view with no tag changes nothing.
                                            class FocusChangeAccountListener implements View.OnFocusChangeListener {

                                                private View view;

                                                public FocusChangeAccountListener(View view) {
                                                    this.view = view;
                                                }

                                                @Override
                                                public void onFocusChange(View v, boolean hasFocus) {
                                                    if (hasFocus) {
                                                        if (view != null) {
                                                            if (view.getTag() != null && view.getTag().equals("1")) {
                                                                ll_no_button_main_layout.setBackgroundResource(R.drawable.blue_btn_effect);
                                                            } else if (view != null && view.getTag() != null && view.getTag().equals("2")) {
                                                                ll_yes_button_main_layout.setBackgroundResource(R.drawable.blue_btn_effect);
                                                            }
                                                        }
                                                    } else {
                                                        if (view != null) {
                                                            if (view.getTag() != null && view.getTag().equals("1")) {
                                                                ll_no_button_main_layout.setBackgroundResource(R.drawable.black_button_dark);
                                                            } else if (view != null && view.getTag() != null && view.getTag().equals("2")) {
                                                                ll_yes_button_main_layout.setBackgroundResource(R.drawable.black_button_dark);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            yes.setOnFocusChangeListener(new FocusChangeAccountListener(yes));
                                            no.setOnFocusChangeListener(new FocusChangeAccountListener(no));
                                        }

                                        // Yes deletes the entry and refreshes; no just closes.
                                        // dismiss runs after the switch for either button, so a
                                        // click on either one always closes the dialog.
                                        @Override
                                        public void onClick(View v) {
                                            switch (v.getId()) {
                                                case R.id.btn_yes:
                                                    try {
                                                        // For m3u rows the recently-watched entry is deleted
                                                        // by url. The hosting screen then reloads that list,
                                                        // and 100 ms later refreshes its other list.
                                                        liveStreamDBHandler.deleteLiveRecentlyWatched(String.valueOf(url));
                                                        if (context instanceof LiveAllDataSingleActivity) {
                                                            ((LiveAllDataSingleActivity) context).runAsyncRecentlyWatched();
                                                        }
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if (context instanceof LiveAllDataSingleActivity) {
                                                                    ((LiveAllDataSingleActivity) context).notifyLeftSideAdapter();
                                                                }
                                                            }
                                                        }, 100);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    break;
                                                case R.id.btn_no:
                                                    dismiss();
                                                    break;

                                            }
                                            dismiss();
                                        }
                                    }

                                    // This cast needs context to be a LiveAllDataSingleActivity.
                                    // It runs inside the menu callback, outside popmenu's try
                                    // block.
                                    CustomDialogClass cdd = new CustomDialogClass((LiveAllDataSingleActivity) context);
                                    cdd.show();
                                    break;

                            }
                            // Returning false for every item leaves further handling of the click
                            // to the default behaviour.
                            return false;
                        }
                    });

                    popup.show();//showing popup menu
                }
            } else {
                // Non-m3u branch: rows are identified by id. The one-stream id is preferred when
                // it is present.
                if (filteredChannelsList != null && filteredChannelsList.size() > 0) {
                    ViewHolder viewHolder = (ViewHolder) holder;
                    PopupMenu popup = new PopupMenu(context, viewHolder.cardView);//Creating the instance of Popup MenuModel
                    popup.inflate(R.menu.menu_recently_watched);// Inflating the Popup using xml file
                    LiveStreamsDBModel liveStreamsDBModel = filteredChannelsList.get(position);

                    // A failure reading the one-stream id is caught, and the empty string is used
                    // instead.
                    try {
                        streamIdOneStream = liveStreamsDBModel.getStreamIdOneStream();
                    } catch (Exception e) {
                        e.printStackTrace();
                        streamIdOneStream = "";
                    }
                    if (filteredChannelsList.get(position).getStreamId() != null) {
                        streamId = filteredChannelsList.get(position).getStreamId();
                    }
                    // The menu key is the one-stream id when the row has one, and the plain stream
                    // id otherwise. For example a row with a one-stream id of null and a stream id
                    // of "55" uses "55".
                    String finalStreamIdForMenu = filteredChannelsList.get(position).getStreamIdOneStream() != null
                            ? filteredChannelsList.get(position).getStreamIdOneStream() : streamId;
                    // In realtime mode the same match-and-break pattern decides the item
                    // visibility. onestream_api compares one-stream ids, and the other types
                    // compare stream ids, both ignoring case.
                    if (AppConst.IS_REALTIME_DB) {
                        if (liveOrRadioType.equalsIgnoreCase("live")) {
                            if (VodAllCategoriesSingleton.getInstance().getLiveFavList() != null && VodAllCategoriesSingleton.getInstance().getLiveFavList().size() > 0) {
                                for (LiveStreamsDBModel model1 : VodAllCategoriesSingleton.getInstance().getLiveFavList()) {
                                    if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                                        if (model1.getStreamIdOneStream().equalsIgnoreCase(finalStreamIdForMenu)) {
                                            popup.getMenu().getItem(0).setVisible(false);
                                            popup.getMenu().getItem(1).setVisible(true);
                                            break;
                                        } else {
                                            popup.getMenu().getItem(0).setVisible(true);
                                            popup.getMenu().getItem(1).setVisible(false);
                                        }
                                    } else {
                                        if (model1.getStreamId().equalsIgnoreCase(finalStreamIdForMenu)) {
                                            popup.getMenu().getItem(0).setVisible(false);
                                            popup.getMenu().getItem(1).setVisible(true);
                                            break;
                                        } else {
                                            popup.getMenu().getItem(0).setVisible(true);
                                            popup.getMenu().getItem(1).setVisible(false);
                                        }
                                    }
                                }
                            } else {
                                popup.getMenu().getItem(0).setVisible(true);
                                popup.getMenu().getItem(1).setVisible(false);
                            }
                        } else {
                            if (VodAllCategoriesSingleton.getInstance().getRadioFavList() != null && VodAllCategoriesSingleton.getInstance().getRadioFavList().size() > 0) {
                                for (LiveStreamsDBModel model1 : VodAllCategoriesSingleton.getInstance().getRadioFavList()) {
                                    if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                                        if (model1.getStreamIdOneStream().equalsIgnoreCase(finalStreamIdForMenu)) {
                                            popup.getMenu().getItem(0).setVisible(false);
                                            popup.getMenu().getItem(1).setVisible(true);
                                            break;
                                        } else {
                                            popup.getMenu().getItem(0).setVisible(true);
                                            popup.getMenu().getItem(1).setVisible(false);
                                        }
                                    } else {
                                        if (model1.getStreamId().equalsIgnoreCase(finalStreamIdForMenu)) {
                                            popup.getMenu().getItem(0).setVisible(false);
                                            popup.getMenu().getItem(1).setVisible(true);
                                            break;
                                        } else {
                                            popup.getMenu().getItem(0).setVisible(true);
                                            popup.getMenu().getItem(1).setVisible(false);
                                        }
                                    }
                                }
                            } else {
                                popup.getMenu().getItem(0).setVisible(true);
                                popup.getMenu().getItem(1).setVisible(false);
                            }
                        }
                    } else {
                        // The non-realtime check parses the menu key as an int. A non-numeric key
                        // throws here, and the outer catch only prints the stack trace, so no
                        // popup is shown.
                        ArrayList<FavouriteDBModel> favouriteList = database.checkFavourite(Integer.parseInt(finalStreamIdForMenu), liveStreamsDBModel.getCategoryId(), liveStreamsDBModel.getStreamType(), SharepreferenceDBHandler.getUserID(context), streamIdOneStream);
                        if (favouriteList.size() > 0) {
                            //favorite
                            popup.getMenu().getItem(0).setVisible(false);
                            popup.getMenu().getItem(1).setVisible(true);
                        } else {
                            //not favorite
                            popup.getMenu().getItem(0).setVisible(true);
                            popup.getMenu().getItem(1).setVisible(false);
                        }
                    }
                    // Two final copies of the same one-stream id, one captured by each favourite
                    // menu case.
                    String finalOneStreamstream_id = streamIdOneStream;
                    String finalOneStreamstream_id1 = streamIdOneStream;
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                // Realtime mode sends the menu key with currentCatID, not the
                                // row's own category. Otherwise the database check and toggle use
                                // the row's category and stream type, followed by the same delayed
                                // redraw and refresh of the other list as the m3u branch.
                                case R.id.nav_add_to_fav:
                                    if (AppConst.IS_REALTIME_DB) {
                                        if (liveOrRadioType.equalsIgnoreCase("radio_streams")) {
                                            firebaseDataManager.addFirebaseRadioFavourite(context, finalStreamIdForMenu, currentCatID);
                                        } else {
                                            firebaseDataManager.addFirebaseLiveFavourite(context, finalStreamIdForMenu, currentCatID);
                                        }
                                    } else {
                                        //For favourites
                                        ArrayList<FavouriteDBModel> favouriteList = database.checkFavourite(Integer.parseInt(finalStreamIdForMenu), liveStreamsDBModel.getCategoryId(), liveStreamsDBModel.getStreamType(), SharepreferenceDBHandler.getUserID(context), finalOneStreamstream_id1);
                                        addandRemoveFromFav(favouriteList, viewHolder, obj, filteredChannelsList);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                notifyDataSetChanged();
                                            }
                                        }, 300);
                                        if (context instanceof LiveAllDataSingleActivity) {
                                            ((LiveAllDataSingleActivity) context).notifyLeftSideAdapter();
                                        }
                                    }
                                    break;
                                case R.id.nav_remove_from_fav:
                                    if (AppConst.IS_REALTIME_DB) {
                                        if (liveOrRadioType.equalsIgnoreCase("radio_streams")) {
                                            firebaseDataManager.addFirebaseRadioFavourite(context, finalStreamIdForMenu, currentCatID);
                                        } else {
                                            firebaseDataManager.addFirebaseLiveFavourite(context, finalStreamIdForMenu, currentCatID);
                                        }
                                    } else {
                                        //For favourites
                                        ArrayList<FavouriteDBModel> favouriteList1 = database.checkFavourite(Integer.parseInt(finalStreamIdForMenu), liveStreamsDBModel.getCategoryId(), liveStreamsDBModel.getStreamType(), SharepreferenceDBHandler.getUserID(context), finalOneStreamstream_id);
                                        addandRemoveFromFav(favouriteList1, viewHolder, obj, filteredChannelsList);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                notifyDataSetChanged();
                                            }
                                        }, 300);
                                        if (context instanceof LiveAllDataSingleActivity) {
                                            ((LiveAllDataSingleActivity) context).notifyLeftSideAdapter();
                                        }
                                    }
                                    break;

                                case R.id.menu_remove_from_recently_watched:
                                    class CustomDialogClass extends Dialog implements
                                            android.view.View.OnClickListener {

                                        private LinearLayout ll_no_button_main_layout, ll_yes_button_main_layout;
                                        public Activity c;
                                        public Dialog d;
                                        public TextView yes, no;
                                        public TextView txt_dia;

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
                                            txt_dia.setText(context.getResources().getString(R.string.you_want_to_remove_this_channel_from_recently_watched));
                                            yes.setOnClickListener(this);
                                            no.setOnClickListener(this);
                                            class FocusChangeAccountListener implements View.OnFocusChangeListener {

                                                private View view;

                                                public FocusChangeAccountListener(View view) {
                                                    this.view = view;
                                                }

                                                @Override
                                                public void onFocusChange(View v, boolean hasFocus) {
                                                    if (hasFocus) {
                                                        if (view != null) {
                                                            if (view.getTag() != null && view.getTag().equals("1")) {
                                                                ll_no_button_main_layout.setBackgroundResource(R.drawable.blue_btn_effect);
                                                            } else if (view != null && view.getTag() != null && view.getTag().equals("2")) {
                                                                ll_yes_button_main_layout.setBackgroundResource(R.drawable.blue_btn_effect);
                                                            }
                                                        }
                                                    } else {
                                                        if (view != null) {
                                                            if (view.getTag() != null && view.getTag().equals("1")) {
                                                                ll_no_button_main_layout.setBackgroundResource(R.drawable.black_button_dark);
                                                            } else if (view != null && view.getTag() != null && view.getTag().equals("2")) {
                                                                ll_yes_button_main_layout.setBackgroundResource(R.drawable.black_button_dark);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            yes.setOnFocusChangeListener(new FocusChangeAccountListener(yes));
                                            no.setOnFocusChangeListener(new FocusChangeAccountListener(no));
                                        }

                                        @Override
                                        public void onClick(View v) {
                                            switch (v.getId()) {
                                                case R.id.btn_yes:
                                                    try {
                                                        // Outside m3u the recently-watched entry is deleted
                                                        // by the menu key, meaning the one-stream id or the
                                                        // stream id, not by url.
                                                        liveStreamDBHandler.deleteLiveRecentlyWatched(String.valueOf(finalStreamIdForMenu));
                                                        if (context instanceof LiveAllDataSingleActivity) {
                                                            ((LiveAllDataSingleActivity) context).runAsyncRecentlyWatched();
                                                        }
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if (context instanceof LiveAllDataSingleActivity) {
                                                                    ((LiveAllDataSingleActivity) context).notifyLeftSideAdapter();
                                                                }
                                                            }
                                                        }, 100);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    break;
                                                case R.id.btn_no:
                                                    dismiss();
                                                    break;

                                            }
                                            dismiss();
                                        }
                                    }

                                    // Needs context to be a LiveAllDataSingleActivity for the same
                                    // reason as in the m3u branch.
                                    CustomDialogClass cdd = new CustomDialogClass((LiveAllDataSingleActivity) context);
                                    cdd.show();
                                    break;

                            }
                            return false;
                        }
                    });

                    popup.show();//showing popup menu
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the details screen for a stream. It uses the TMDB details screen only when an m3u
     * login is current and AppConst.M3U_LINE_ACTIVE is set, and the plain details screen
     * otherwise, passing the stream fields as string extras. A null context only logs a message.
     */
    private void startViewDeatilsActivity(int streamId, String movieName, String selectedPlayer, String streamtype, String CONTAINER_EXTENSION_TEMP, String categoryID, String num, String cover, String videoUrl, int position) {
        if (this.context != null) {
            Intent intent;
            if (AppConst.M3U_LINE_ACTIVE && SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
                intent = new Intent(this.context, ViewDetailsTMDBActivity.class);
            } else {
                intent = new Intent(this.context, ViewDetailsActivity.class);
            }
            intent.putExtra(AppConst.STREAM_ID, String.valueOf(streamId));
            intent.putExtra("movie", movieName);
            intent.putExtra("movie_icon", cover);
            intent.putExtra("selectedPlayer", selectedPlayer);
            intent.putExtra("streamType", streamtype);
            intent.putExtra("containerExtension", CONTAINER_EXTENSION_TEMP);
            intent.putExtra("categoryID", categoryID);
            intent.putExtra("num", num);
            intent.putExtra("videoURL", videoUrl);
            // Stored before the details screen starts, so that onBindViewHolder can put focus back
            // on this row when the user returns and AppConst.backPressedFromSeries is set.
            AppConst.focusSetOnSeriesAdapter = position;
            this.context.startActivity(intent);
        } else {
            Log.e("Null hai context", ">>>>>>>>>>>True its Null");
        }
    }

    /**
     * Lets the hosting screen ask whether this list should keep focus after a favourite change or
     * a focus restore.
     */
    public boolean checkFocusExistsOnRightSideAdapter() {
        return focusExistsOnRightSideAdapter;
    }

    /**
     * The hosting screen clears the flag once it has moved focus elsewhere.
     */
    public void removeRightSideAdapterFocus() {
        focusExistsOnRightSideAdapter = false;
    }

    /**
     * Toggles a DatabaseHandler favourite. A non-empty lookup result removes it and an empty
     * result adds it. Afterwards the flag keeps focus in this list and the hosting screen
     * refreshes its other list.
     */
    private void addandRemoveFromFav(ArrayList<FavouriteDBModel> favouriteList, RecyclerView.ViewHolder holder, int position, ArrayList<LiveStreamsDBModel> filteredChannelsList) {
        if (favouriteList.size() > 0) {
            //favorite
            removeFromFavourite(holder, position, filteredChannelsList);
        } else {
            //not favorite
            addToFavourite(holder, position, filteredChannelsList);
        }
        focusExistsOnRightSideAdapter = true;
        if (context instanceof LiveAllDataSingleActivity) {
            ((LiveAllDataSingleActivity) context).notifyLeftSideAdapter();
        }
    }

    /**
     * The m3u counterpart of addandRemoveFromFav, toggling through LiveStreamDBHandler by url
     * instead.
     */
    private void addandRemoveFromFavM3U(ArrayList<FavouriteM3UModel> favouriteList, RecyclerView.ViewHolder holder, int position, ArrayList<LiveStreamsDBModel> filteredChannelsList) {
        if (favouriteList.size() > 0) {
            //favorite
            removeFromFavouriteM3U(holder, position, filteredChannelsList);
        } else {
            //not favorite
            addToFavouriteM3U(holder, position, filteredChannelsList);
        }
        focusExistsOnRightSideAdapter = true;
        if (context instanceof LiveAllDataSingleActivity) {
            ((LiveAllDataSingleActivity) context).notifyLeftSideAdapter();
        }
    }


    /**
     * Builds a favourite record from the row and the current user id, stores it under the row's
     * stream type, then bounces the icon and makes it visible.
     */
    private void addToFavourite(RecyclerView.ViewHolder holder, int position, ArrayList<LiveStreamsDBModel> filteredChannelsList) {
        ViewHolder viewHolder = (ViewHolder) holder;
        FavouriteDBModel favouriteDBModel = new FavouriteDBModel();
        favouriteDBModel.setCategoryID(filteredChannelsList.get(position).getCategoryId());
        favouriteDBModel.setStreamID(Utils.parseIntZero(filteredChannelsList.get(position).getStreamId()));
        favouriteDBModel.setStreamIDOneStream(filteredChannelsList.get(position).getStreamIdOneStream());
        favouriteDBModel.setName(filteredChannelsList.get(position).getName());
        favouriteDBModel.setNum(filteredChannelsList.get(position).getNum());
        favouriteDBModel.setUserID(SharepreferenceDBHandler.getUserID(context));
        database.addToFavourite(favouriteDBModel, filteredChannelsList.get(position).getStreamType());
        viewHolder.ivFavourite.startAnimation(trans_bounce);
        viewHolder.ivFavourite.setVisibility(View.VISIBLE);
    }

    /**
     * Deletes the record using the same fields addToFavourite stored, plus the name, so the fields
     * must match the saved record for the delete to hit it.
     */
    private void removeFromFavourite(RecyclerView.ViewHolder holder, int position, ArrayList<LiveStreamsDBModel> filteredList) {
        ViewHolder viewHolder = (ViewHolder) holder;
        database.deleteFavourite(Utils.parseIntZero(filteredList.get(position).getStreamId()), filteredList.get(position).getCategoryId(), filteredList.get(position).getStreamType(), filteredList.get(position).getName(), SharepreferenceDBHandler.getUserID(context), filteredList.get(position).getStreamIdOneStream());
        viewHolder.ivFavourite.setVisibility(View.INVISIBLE);
    }

    /**
     * m3u favourites are keyed by url and user. The name and category are stored alongside.
     */
    private void addToFavouriteM3U(RecyclerView.ViewHolder holder, int position, ArrayList<LiveStreamsDBModel> filteredList) {
        ViewHolder viewHolder = (ViewHolder) holder;
        FavouriteM3UModel favouriteDBModel = new FavouriteM3UModel();
        favouriteDBModel.setUrl(filteredList.get(position).getUrl());
        favouriteDBModel.setUserID(SharepreferenceDBHandler.getUserID(context));
        favouriteDBModel.setName(filteredList.get(position).getName());
        favouriteDBModel.setCategoryID(filteredList.get(position).getCategoryId());
        liveStreamDBHandler.addToFavourite(favouriteDBModel);
        viewHolder.ivFavourite.startAnimation(trans_bounce);
        viewHolder.ivFavourite.setVisibility(View.VISIBLE);
    }

    /**
     * The m3u delete uses only the url and the user id.
     */
    private void removeFromFavouriteM3U(RecyclerView.ViewHolder holder, int position, ArrayList<LiveStreamsDBModel> filteredList) {
        ViewHolder viewHolder = (ViewHolder) holder;
        liveStreamDBHandler.deleteFavourite(filteredList.get(position).getUrl(), SharepreferenceDBHandler.getUserID(context));
        viewHolder.ivFavourite.setVisibility(View.INVISIBLE);
    }

    /**
     * Reports the size of the filtered continue-watching list when adapterType is
     * "continue_watching", and the size of filteredLiveList otherwise. A null or empty list gives
     * 0.
     */
    @Override
    public int getItemCount() {
        if (adapterType.equals("continue_watching")) {
            if (filteredContinueWatchingList != null && filteredContinueWatchingList.size() > 0) {
                return filteredContinueWatchingList.size();
            } else {
                return 0;
            }
        } else {
            if (filteredLiveList != null && filteredLiveList.size() > 0) {
                return filteredLiveList.size();
            } else {
                return 0;
            }
        }
    }

    /**
     * Single layout, so every position returns LIVE_TYPE.
     */
    public int getItemViewType(int position) {
        return LIVE_TYPE;
    }

    /**
     * Of the LoginStalkerInterface callbacks in this class, only stalkerAddLiveFav and
     * stalkerAddLiveFavFailed do any work. The others have empty bodies, because this adapter asks
     * the presenter for live favourites only.
     */
    @Override
    public void magFailedtoLogin(String message) {

    }

    @Override
    public void onFailed(String message) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void atStart() {

    }

    @Override
    public void stopLoader(String message) {

    }

    /**
     * Returns the filter that matches adapterType. Both are created once in the field
     * declarations.
     */
    @Override
    public Filter getFilter() {
        if (this.adapterType.equals("continue_watching")) {
            return mFilterContinueWatching;
        } else {
            return mFilter;
        }
    }

    /**
     * Searches continueWatchingList by channel name and publishes the matches as the filtered
     * continue-watching rows.
     */
    private class ItemFilterContinueWatching extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // The query is lowercased once. A null constraint would throw here, because toString
            // is called on it directly.
            String filterString = charSequence.toString().toLowerCase();
            FilterResults results = new FilterResults();
            final List<LiveStreamsDBModel> list = continueWatchingList;

            String filterableString;
            if (list != null) {
                int count = list.size();
                final ArrayList<LiveStreamsDBModel> nlist = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    LiveStreamsDBModel liveStreamsDBModel = list.get(i);
                    filterableString = liveStreamsDBModel.getName();
                    // The match is a case-insensitive substring test. For example the query "bbc"
                    // matches "BBC One", and an empty query matches every row.
                    if (filterableString.toLowerCase().contains(filterString) || filterableString.contains(filterString)) {
                        nlist.add(liveStreamsDBModel);
                    }
                }
                results.values = nlist;
                results.count = nlist.size();
                return results;
            } else {
                results.values = null;
                results.count = 0;
                return results;
            }

        }

        /**
         * A null result, which happens when the source list was null, changes nothing. Otherwise
         * the list is redrawn and the hosting screen switches between the list and the "no channel
         * found" message. A context that is not a LiveAllDataSingleActivity throws inside the try,
         * and the exception is dropped.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            try {
                filteredContinueWatchingList = (ArrayList<LiveStreamsDBModel>) results.values;
                if (filteredContinueWatchingList != null) {
                    notifyDataSetChanged();
                    if (filteredContinueWatchingList.size() == 0) {
                        ((LiveAllDataSingleActivity) context).hideLivePage();
                        ((LiveAllDataSingleActivity) context).showNoRecordFound(context.getResources().getString(R.string.no_channel_found));
                    } else {
                        ((LiveAllDataSingleActivity) context).showLivePage();
                        ((LiveAllDataSingleActivity) context).hideNoRecordFound();
                    }
                }
            } catch (Exception e) {

            }

        }
    }

    /**
     * Same search as the continue-watching filter, run against liveList. Its results replace
     * filteredLiveList.
     */
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {

            String filterString = charSequence.toString().toLowerCase();

            FilterResults results = new FilterResults();

            // Filtering always starts from the full liveList, so narrowing a query and then
            // widening it brings the dropped rows back.
            final List<LiveStreamsDBModel> list = liveList; //use for searching in main array of data

            String filterableString;
            if (list != null) {
                int count = list.size();
                final ArrayList<LiveStreamsDBModel> nlist = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    LiveStreamsDBModel liveStreamsDBModel = list.get(i);
                    filterableString = liveStreamsDBModel.getName();
                    if (filterableString.toLowerCase().contains(filterString) || filterableString.contains(filterString)) {
                        nlist.add(liveStreamsDBModel);
                    }
                }
                results.values = nlist;
                results.count = nlist.size();
                return results;
            } else {
                results.values = null;
                results.count = 0;
                return results;
            }
        }

        /**
         * Replaces filteredLiveList with the new list, so positions bound afterwards index the
         * filtered rows, while playback still looks up the index in liveList.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            try {
                filteredLiveList = (ArrayList<LiveStreamsDBModel>) results.values;
                if (filteredLiveList != null) {
                    notifyDataSetChanged();
                    if (filteredLiveList != null && filteredLiveList.size() == 0) {
                        ((LiveAllDataSingleActivity) context).hideLivePage();
                        ((LiveAllDataSingleActivity) context).showNoRecordFound(context.getResources().getString(R.string.no_channel_found));
                    } else {
                        ((LiveAllDataSingleActivity) context).showLivePage();
                        ((LiveAllDataSingleActivity) context).hideNoRecordFound();
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Holder for a continue-watching row layout with a progress bar. onCreateViewHolder never
     * creates it, because it always builds ViewHolder.
     */
    static class ContinueWatchingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_series_name)
        TextView SeriesName;

        @BindView(R.id.tv_season_and_episode)
        TextView SeriesAndEpisode;

        @BindView(R.id.iv_movie_image)
        ImageView MovieImage;

        @BindView(R.id.rl_movie)
        RelativeLayout Movie;

        @BindView(R.id.pb_recent_watch)
        ProgressBar pb_recent_watch;

        @BindView(R.id.ll_pb_recent_watch)
        LinearLayout ll_pb_recent_watch;

        @BindView(R.id.card_view)
        CardView cardView;

        @BindView(R.id.iv_favourite)
        ImageView ivFavourite;

        ContinueWatchingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for a channel row. ButterKnife binds each annotated field from
     * live_all_data_right_adapter, so every id listed here must exist in that layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_series_name)
        TextView SeriesName;
        @BindView(R.id.tv_streamOptions)
        TextView tvStreamOptions;
        @BindView(R.id.ll_menu)
        LinearLayout llMenu;
        @BindView(R.id.iv_movie_image)
        ImageView MovieImage;
        @BindView(R.id.rl_movie)
        RelativeLayout Movie;
        @BindView(R.id.card_view)
        CardView cardView;
        @BindView(R.id.iv_favourite)
        ImageView ivFavourite;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Attached to each row's Movie view, it keeps currentFocusedPosition in step with focus so
     * that onBindViewHolder can restore it.
     */
    public class OnFocusChangeAccountListener implements View.OnFocusChangeListener {
        int tempPosition;

        public OnFocusChangeAccountListener(int position) {
            tempPosition = position;
        }

        @Override
        public void onFocusChange(View view, boolean focusStatus) {
            // Gaining focus records this row's position, and losing focus resets the value to -1.
            // When focus moves from one row to another, the final value depends on which of the
            // two callbacks runs last.
            if (focusStatus) {
                currentFocusedPosition = tempPosition;
            } else {
                currentFocusedPosition = -1;
            }

        }
    }

    /**
     * Lets the hosting screen choose which row will take focus on its next bind.
     */
    public void setFocusPosition(int currentFocusPosition) {
        currentFocusedPosition = currentFocusPosition;
    }

    /**
     * Refills the shown rows with the current live or radio favourite list, in place. This happens
     * only when both that list and filteredLiveList are non-empty. An empty favourite list shows
     * the "no movie found" message and leaves the rows untouched. It does not call
     * notifyDataSetChanged, so the caller must do that.
     */
    public void UpdateList() {
        if (liveOrRadioType.equalsIgnoreCase("live")) {
            if (VodAllCategoriesSingleton.getInstance().getLiveFavList() != null && VodAllCategoriesSingleton.getInstance().getLiveFavList().size() != 0) {
                if (filteredLiveList != null && filteredLiveList.size() > 0) {
                    // The list is cleared and refilled rather than replaced, so any other holder
                    // of the same list object also sees the favourites.
                    filteredLiveList.clear();
                    filteredLiveList.addAll(VodAllCategoriesSingleton.getInstance().getLiveFavList());
                }
            } else {
                if (context instanceof LiveAllDataSingleActivity) {
                    ((LiveAllDataSingleActivity) context).setNoMovieFoundMsg();
                }
            }
        } else {
            if (VodAllCategoriesSingleton.getInstance().getRadioFavList() != null && VodAllCategoriesSingleton.getInstance().getRadioFavList().size() != 0) {
                if (filteredLiveList != null && filteredLiveList.size() > 0) {
                    filteredLiveList.clear();
                    filteredLiveList.addAll(VodAllCategoriesSingleton.getInstance().getRadioFavList());
                }
            } else {
                if (context instanceof LiveAllDataSingleActivity) {
                    ((LiveAllDataSingleActivity) context).setNoMovieFoundMsg();
                }
            }
        }
    }

    /**
     * Read by onBindViewHolder to decide whether a freshly bound row should take focus.
     */
    public int getCurrentFocusedPosition() {
        return currentFocusedPosition;
    }

    /**
     * Empty implementations required by LoginStalkerInterface. The presenter calls none of these
     * paths on behalf of this adapter.
     */
    @Override
    public void stalkerToken(StalkerTokenCallback stalkerTokenCallback) {

    }

    @Override
    public void stalkerProfiles(StalkerProfilesCallback stalkerProfilesCallback) {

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
    public void stalkerGetALLChannels(StalkerGetAllChannelsCallback stalkerGetAllChannelsCallback) {

    }

    @Override
    public void stalkerGetVODByCat(StalkerGetVODByCatCallback stalkerGetVODByCatCallback) {

    }

    @Override
    public void stalkerAddSeriesFav(StalkerSetLiveFavCallback stalkerSetLiveFavCallback, SeriesAllDataRightSideAdapter.ViewHolder holder1, int adapterPosition) {

    }

    @Override
    public void stalkerRemoveSeriesFav(SeriesAllDataRightSideAdapter.ViewHolder holder1, int adapterPosition) {

    }

    @Override
    public void stalkerAddVodFav(StalkerSetLiveFavCallback stalkerSetLiveFavCallback, VodAllDataRightSideAdapter.ViewHolder holder1, int adapterPosition) {

    }

    @Override
    public void stalkerRemoveVodFav(VodAllDataRightSideAdapter.ViewHolder holder1, int adapterPosition) {

    }

    /**
     * Stalker answer for both adding and removing a favourite, told apart by choice. The progress
     * dialog is hidden first, whatever the outcome. Only an answer whose js field is true updates
     * the shared id list and the row icon. Any other answer leaves both as they were.
     */
    @Override
    public void stalkerAddLiveFav(StalkerSetLiveFavCallback stalkerSetLiveFavCallback, ViewHolder holder, String choice, String streamiId) {
        try {
            Utils.hideProgressDialog();
            if (stalkerSetLiveFavCallback != null) {
                if (stalkerSetLiveFavCallback.getJs() != null && stalkerSetLiveFavCallback.getJs().equals(true)) {
                    // The list is re-read from the singleton, so the change applies to the current
                    // shared list, not to the copy taken at construction.
                    stalkerFavIds = StalkerLiveFavIdsSingleton.getInstance().getFavIdsList();
                    if (choice.equals("added")) {//add
                        // An id of 0 means no request was recorded, so nothing is added, but the
                        // icon is still shown.
                        if (recentlyAddedStreamIDInFav != 0)
                            stalkerFavIds.add(recentlyAddedStreamIDInFav);
                        StalkerLiveFavIdsSingleton.getInstance().setFavIdsList(stalkerFavIds);
                        holder.ivFavourite.startAnimation(trans_bounce);
                        holder.ivFavourite.setVisibility(View.VISIBLE);
                    } else {//remove
                        // The remove path takes out the id that removeFromFavStalker had put back.
                        // For example, removing 9 from [5, 12, 9] leaves [5, 12].
                        if (recentlyAddedStreamIDInFav != 0) {
                            stalkerFavIds.remove(Integer.valueOf(recentlyAddedStreamIDInFav));
                            StalkerLiveFavIdsSingleton.getInstance().setFavIdsList(stalkerFavIds);
                        }
                        holder.ivFavourite.setVisibility(View.INVISIBLE);
                    }
                    // Keeps focus in this list and refreshes the hosting screen's other list, the
                    // same as after a local favourite toggle.
                    focusExistsOnRightSideAdapter = true;
                    if (context instanceof LiveAllDataSingleActivity) {
                        ((LiveAllDataSingleActivity) context).notifyLeftSideAdapter();
                    }
                }
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void stalkerAddVodFavFailed(String message) {

    }

    /**
     * A failed Stalker request only hides the progress dialog. Neither the id list nor the icon
     * changes.
     */
    @Override
    public void stalkerAddLiveFavFailed(String message) {
        try {
            Utils.hideProgressDialog();
        } catch (Exception e) {

        }
    }

    @Override
    public void stalkerRemoveVodFavFailed(String message) {

    }


    @Override
    public void stalkerGetAd(StalkerGetAdCallback stalkerGetAdCallback, int adType) {

    }

    @Override
    public void stalkerGetAdFailed(String message) {

    }

    @Override
    public void stalkerGetLiveFavIds(StalkerLiveFavIdsCallback stalkerLiveFavIdsCallback) {

    }

    @Override
    public void stalkerGetLiveFavIdsFailed(String message) {

    }

    @Override
    public void stalkerGetVODByCatFailed(String message) {

    }


    /**
     * Returns an index into the unfiltered liveList, not into the filtered rows. "m3u" matches on
     * url, "onestream_api" on getStreamIdOneStream; any other type matches on getStreamId. Not found, an empty list, or any exception (such
     * as a row with a null url or id) all give 0, which looks the same as a match on the first
     * row.
     */
    public int getPostionOfSelectedItemFromMainArray(String streamId, String streamType) {
        // This lookup assumes every row has a url (for m3u) or an id. A null value throws, and the
        // catch turns that into the 0 described above.
        try {
            if (liveList != null && liveList.size() > 0) {
                // m3u matching uses case-sensitive equals, while bind-time favourite checks
                // compare urls ignoring case.
                if (streamType.equals("m3u")) {
                    for (int i = 0; i < liveList.size(); i++) {
                        if (liveList.get(i).getUrl().equals(streamId)) {
                            return i;
                        }
                    }
                } else {
                    for (int i = 0; i < liveList.size(); i++) {
                        // The ternary picks which id to compare per row. For example, with type
                        // "api" and key "42", the first row whose getStreamId is "42" wins, and
                        // later duplicates are never reached.
                        if ((streamType.equals("onestream_api") ? liveList.get(i).getStreamIdOneStream() : liveList.get(i).getStreamId()).equals(streamId)) {
                            return i;
                        }
                    }
                }

            }
        } catch (Exception e) {

        }
        return 0;
    }

}
