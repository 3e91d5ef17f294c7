package com.quanotec.toptvvbox.view.ijkplayer.activities;
import android.content.Context;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.google.android.material.navigation.NavigationView;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.LiveStreamsDBModel;
import com.quanotec.toptvvbox.model.StalkerLiveFavIdsSingleton;
import com.quanotec.toptvvbox.model.callback.StalkerCreatePlayerLinkCallback;
import com.quanotec.toptvvbox.model.callback.StalkerGetAdCallback;
import com.quanotec.toptvvbox.model.callback.StalkerLiveFavIdsCallback;
import com.quanotec.toptvvbox.model.callback.StalkerSetLiveFavCallback;
import com.quanotec.toptvvbox.model.callback.StalkerShortEPGCallback;
import com.quanotec.toptvvbox.presenter.LoginPresenterStalker;
import com.quanotec.toptvvbox.view.adapter.LiveAllDataRightSideAdapter;
import com.quanotec.toptvvbox.view.adapter.PlayerLiveAllDataLeftSideCategoriesAdapter;
import com.quanotec.toptvvbox.view.adapter.PlayerLiveAllDataLeftSideChannelsAdapter;
import com.quanotec.toptvvbox.view.interfaces.LoginStalkerInterface;
import com.quanotec.toptvvbox.view.interfaces.PlayerStalkerInterface;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity that receives the Stalker portal callbacks for favourites, ads, player links and short
 * EPG. It drives the left-side category and channel lists from these callbacks.
 */
public class NSTIJKPlayerSkyTvActivity extends AppCompatActivity implements SurfaceHolder.Callback, View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, FileChooserDialog.FileCallback, PlayerStalkerInterface, LoginStalkerInterface, CompoundButton.OnCheckedChangeListener {

    public Context context;

    @BindView(R.id.recycler_view_left_sidebar)
    RecyclerView recycler_view_left_sidebar;

    private LinearLayoutManager layoutManager;
    private PlayerLiveAllDataLeftSideCategoriesAdapter leftSideCategoriesAdapter;
    private PlayerLiveAllDataLeftSideChannelsAdapter leftSideChannelsAdapter;

    private List<Integer> stalkerFavIds;

    private int recentlyAddedStreamIDInFav;


    /* Stalker portal */
    private LoginPresenterStalker loginPresenterStalker;
    private String stalkerVideoURLFull = "", stalkerVideoURL = "";
    private int stalkerListPosition, stalkerSelectedChannelPosition;
    private String macAddress, stalkerToken;
    private int stalkerListPositionFromPlayer;

    public ArrayList<LiveStreamsDBModel> allStreamsForStalker;
    public ArrayList<LiveStreamsDBModel> allStreamsForStalkerFromPlayer;

    public boolean hideEPGData;

    private String choosedCatFromLeftList;

    public boolean channelZapped;
    public boolean channelJumping;
    String channelNumJumping;

    private int positionToSelectAfterJumping;

    String catID;
    LinearLayout ll_epg_loader;

    private String firstplayedCatNumber;
    private ListView listChannelsLeftSide;
    private ArrayList<LiveStreamsDBModel> liveListDetailAvailableChannelsLeftSideChannels;
    private String from_search, from_radio;

    @Override
    public void stalkerGetLiveFavIds(StalkerLiveFavIdsCallback result) {
        if (result != null) {
            if (result.getJs() != null && result.getJs().size() > 0) {
                StalkerLiveFavIdsSingleton.getInstance().setFavIdsList(result.getJs());
            }
        }
        // When the response is null or empty, the singleton is not overwritten, so after
        // stalkerGetAd this list can be null.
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
}
