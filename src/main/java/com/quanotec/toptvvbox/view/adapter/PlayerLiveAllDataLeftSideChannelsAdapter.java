/*
 * Backs the left-side channel list in the player screen with a filterable adapter over live
 * streams. It keeps two lists: originalData, the full set given to the constructor, and
 * filteredData, the rows shown, which ItemFilter replaces after each search. For each row, getView
 * binds the name, an EPG progress bar and programme title, a favourite marker, a highlight for the
 * channel that is playing now, and a logo loaded with Picasso. The rules differ by app type: m3u
 * rows match by URL, stalker_api rows by numeric stream id, and all others by stream id or, under
 * onestream_api, by the OneStream id. getView reads the currently playing id from
 * SharedPreferences through the fetch methods just before it compares against it.
 */
package com.quanotec.toptvvbox.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.squareup.picasso.Picasso;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.miscelleneious.common.FirebaseDataManager;
import com.quanotec.toptvvbox.model.FavouriteDBModel;
import com.quanotec.toptvvbox.model.FavouriteM3UModel;
import com.quanotec.toptvvbox.model.LiveStreamsDBModel;
import com.quanotec.toptvvbox.model.StalkerLiveFavIdsSingleton;
import com.quanotec.toptvvbox.model.VodAllCategoriesSingleton;
import com.quanotec.toptvvbox.model.database.DatabaseHandler;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.view.ijkplayer.activities.NSTIJKPlayerSkyTvActivity;
import com.quanotec.toptvvbox.view.ijkplayer.application.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves both a ListView-style display and text search; the row count, items and positions all
 * come from filteredData, never from originalData.
 */
public class PlayerLiveAllDataLeftSideChannelsAdapter extends BaseAdapter implements Filterable {
    private Context context;
    private ArrayList<FavouriteDBModel> favList;
    /**
     * Rows shown now; starts as a copy of the constructor list and is replaced wholesale by
     * ItemFilter.publishResults, so positions refer to the last filter result.
     */
    private ArrayList<LiveStreamsDBModel> filteredData = null;
    /**
     * Full unfiltered channel set; every filter pass starts from here, so a shorter query after a
     * longer one can bring rows back.
     */
    public ArrayList<LiveStreamsDBModel> originalData;
    private DatabaseHandler database;
    private FirebaseDataManager firebaseDataManager;
    /**
     * Read once in the constructor; changing the setting later has no effect on an existing
     * adapter until it is rebuilt.
     */
    private boolean showEPGinChannelsList;
    /**
     * Either "tv" or "mobile"; only non-mobile screens get the no-channel-found callbacks after
     * filtering.
     */
    private String screenType = "mobile";
    private Settings mSettings;
    private ItemFilter mFilter = new ItemFilter();
    /**
     * Reassigned on every getView call to the holder of the row being bound; between calls it
     * points at whichever row was bound last.
     */
    public ViewHolder holder;
    private boolean firstTimeScroll = false;
    TextView noChannelFound;

    /**
     * Caches the row's child views in the view tag so a recycled row skips the findViewById
     * lookups.
     */
    static class ViewHolder {
        TextView text;
        ImageView image;
        LinearLayout ll_list_view, ll_pb_recent_watch, ll_program;
        ImageView favourite;
        ImageView tv_currently_playing;
        ProgressBar pb_recent_watch;
        TextView tv_program_name;
    }

    private LayoutInflater mInflater;
    /**
     * Stalker favourite stream ids, taken once from the singleton at construction; the stalker
     * branch of getView checks the parsed stream id against it.
     */
    private List<Integer> stalkerFavIds;
    private LiveStreamDBHandler liveStreamDBHandler;
    /**
     * Written by both fetch methods and compared against the row's URL, stream id or OneStream id
     * right after, within the same getView call.
     */
    private String currentPlayingNum;
    private String currentPlayingNumM3U;
    private ArrayList<LiveStreamsDBModel> favList_exo;

    /**
     * Copies the caller's list into two new lists, so later changes to the caller's list, or to
     * filteredData through filtering, do not change originalData.
     */
    public PlayerLiveAllDataLeftSideChannelsAdapter(Context context, ArrayList<LiveStreamsDBModel> categories) {
        this.filteredData = new ArrayList<>();
        this.filteredData.addAll(categories);

        originalData = new ArrayList<>();
        originalData.addAll(categories);

        favList = new ArrayList<>();
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        database = new DatabaseHandler(context);
        liveStreamDBHandler = new LiveStreamDBHandler(context);
        mSettings = new Settings(context);
        showEPGinChannelsList = mSettings.getShowEPGInChannelsList();
        stalkerFavIds = StalkerLiveFavIdsSingleton.getInstance().getFavIdsList();
        // The screen type from Settings decides screenType; any value other than the TV constant
        // falls back to "mobile".
        if (new Settings(context).getScreenType().equals(AppConst.SCREEN_TYPE_TV)) {
            screenType = "tv";
        } else {
            screenType = "mobile";
        }
    }

    /**
     * Reads key "currentlyPlayingVideo" from the prefs file of the same name; an empty string
     * means no channel is marked as playing.
     */
    private void fetchCurrentlyPlayingChannel() {
        SharedPreferences pref;
        pref = context.getSharedPreferences("currentlyPlayingVideo", 0);
        currentPlayingNum = pref.getString("currentlyPlayingVideo", "");
    }

    /**
     * Same prefs file but a different key; it stores into currentPlayingNum as well, and the m3u
     * branch then compares that value against the row URL.
     */
    private void fetchCurrentlyPlayingChannelM3U() {
        SharedPreferences pref;
        pref = context.getSharedPreferences("currentlyPlayingVideo", 0);
        currentPlayingNum = pref.getString("LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U", "");
    }

    @Override
    public int getCount() {
        // Returns 0 when filteredData is null, so the list shows as empty instead of failing.
        if (filteredData != null)
            return filteredData.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        // Any failure, such as a position past the end of filteredData, returns null instead of
        // throwing.
        try {
            return filteredData.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so the same channel gets a different id after a filter
        // changes the rows.
        return position;
    }

    /**
     * Returns the live filteredData list itself, so callers can map a clicked position to the row
     * currently shown.
     */
    public ArrayList<LiveStreamsDBModel> getFilteredData() {
        return filteredData;
    }

    @SuppressLint({"ResourceType", "CheckResult"})
    @Override
    public View getView(final int position, View vi, ViewGroup parent) {
        View view = vi;
        try {
            // Inflates and builds a ViewHolder only for a new row; a recycled row gets its holder
            // back from the tag.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.player_live_all_data_left_channel_adapter, parent, false);
                holder = new ViewHolder();
                holder.text = view.findViewById(R.id.list_view);
                holder.image = view.findViewById(R.id.tv_logo);
                holder.ll_list_view = view.findViewById(R.id.ll_list_view);
                holder.favourite = view.findViewById(R.id.iv_favourite);
                holder.tv_currently_playing = view.findViewById(R.id.tv_currently_playing);
                holder.ll_pb_recent_watch = view.findViewById(R.id.ll_pb_recent_watch);
                holder.pb_recent_watch = view.findViewById(R.id.pb_recent_watch);
                holder.tv_program_name = view.findViewById(R.id.tv_program_name);
                holder.ll_program = view.findViewById(R.id.ll_program);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception past this point goes to the empty catch at the end, leaving the row partly
        // bound but still returned.
        try {
            // The programme line shows only when the EPG setting is on and the app type is not
            // stalker_api.
            if (showEPGinChannelsList) {
                if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                    holder.ll_program.setVisibility(View.GONE);
                } else {
                    holder.ll_program.setVisibility(View.VISIBLE);
                }
            } else {
                holder.ll_program.setVisibility(View.GONE);
            }

            holder.text.setText(filteredData.get(position).getName());
            String url = filteredData.get(position).getUrl();
            String streamIdOneStream = filteredData.get(position).getStreamIdOneStream();
            // Stays -1 when the stream id is not an integer; that -1 then goes into the stalker
            // favourite lookup and the database favourite check.
            int stream_id = -1;
            try {
                stream_id = Integer.parseInt(filteredData.get(position).getStreamId());
            } catch (NumberFormatException e) {

            }
            // In m3u mode, favourites and the playing highlight are keyed by the stream URL rather
            // than by an id.
            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
                // The progress row is visible in both branches; a zero percentage only resets the
                // bar to 0. For example, a percentage of 45 fills the bar to 45 and shows the
                // programme name, or the no-programme text when the name is null or empty.
                if (filteredData.get(position).getEpgPercentage() != 0) {
                    holder.ll_pb_recent_watch.setVisibility(View.VISIBLE);
                    holder.pb_recent_watch.setProgress(filteredData.get(position).getEpgPercentage());
                    if (filteredData.get(position).getProgramName() != null && !filteredData.get(position).getProgramName().equals("")) {
                        holder.tv_program_name.setText(filteredData.get(position).getProgramName());
                    } else {
                        holder.tv_program_name.setText(context.getResources().getString(R.string.no_program_found));
                    }
                } else {
                    holder.pb_recent_watch.setProgress(0);
                    holder.ll_pb_recent_watch.setVisibility(View.VISIBLE);
                    if (filteredData.get(position).getProgramName() != null && !filteredData.get(position).getProgramName().equals("")) {
                        holder.tv_program_name.setText(filteredData.get(position).getProgramName());
                    } else {
                        holder.tv_program_name.setText(context.getResources().getString(R.string.no_program_found));
                    }
                }
                //---------------------------------fetchCurrentlyPlayingChannel-------------------------------------------------------//
                fetchCurrentlyPlayingChannelM3U();
                // A highlight needs a non-empty stored value, an exact match with the row URL, and
                // AppConst.SETPLAYERLISTENER set; this branch clears the text selected state but
                // does not set it.
                if (!currentPlayingNum.equals("") && currentPlayingNum.equals(String.valueOf(filteredData.get(position).getUrl())) && AppConst.SETPLAYERLISTENER) {
                    holder.ll_list_view.setBackground(context.getResources().getDrawable(R.color.hp_cyan));
                } else {
                    holder.ll_list_view.setBackground(context.getResources().getDrawable(R.drawable.left_recycler_sidebar_tv));
                    holder.text.setSelected(false);

                }
                //---------------------------------fetchCurrentlyPlayingChannel-------------------------------------------------------//


                if (AppConst.IS_REALTIME_DB) {
                    //check firebase favourite list
                    try {
                        favList_exo = VodAllCategoriesSingleton.getInstance().getLiveFavList();
                        if (favList_exo != null && favList_exo.size() > 0) {
                            // Each favourite that does not match hides the star, and the first
                            // case-insensitive URL match shows it and stops the loop, so the star
                            // is visible exactly when some favourite's URL matches.
                            for (LiveStreamsDBModel favourite : VodAllCategoriesSingleton.getInstance().getLiveFavList()) {
                                if (favourite.getUrl().equalsIgnoreCase(url)) {
                                    holder.favourite.setVisibility(View.VISIBLE);
                                    break;
                                } else {
                                    holder.favourite.setVisibility(View.INVISIBLE);
                                }
                            }
                        } else {
                            holder.favourite.setVisibility(View.INVISIBLE);
                        }

                    } catch (Exception e) {
                        Log.e("firebase fav error", e.toString());
                    }
                } else {
                    //check database
                    ArrayList<FavouriteM3UModel> favList = liveStreamDBHandler.checkFavourite(url, SharepreferenceDBHandler.getUserID(context));
                    // This local favList hides the field of the same name; it holds only the
                    // database rows that match this URL and user.
                    if (favList != null && favList.size() > 0) {
                        try {
                            holder.favourite.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            holder.favourite.setVisibility(View.INVISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                if (filteredData.get(position).getEpgPercentage() != 0) {
                    holder.ll_pb_recent_watch.setVisibility(View.VISIBLE);
                    holder.pb_recent_watch.setProgress(filteredData.get(position).getEpgPercentage());
                    if (filteredData.get(position).getProgramName() != null && !filteredData.get(position).getProgramName().equals("")) {
                        holder.tv_program_name.setText(filteredData.get(position).getProgramName());
                    } else {
                        holder.tv_program_name.setText(context.getResources().getString(R.string.no_program_found));
                    }
                } else {
                    holder.pb_recent_watch.setProgress(0);
                    holder.ll_pb_recent_watch.setVisibility(View.VISIBLE);
                    if (filteredData.get(position).getProgramName() != null && !filteredData.get(position).getProgramName().equals("")) {
                        holder.tv_program_name.setText(filteredData.get(position).getProgramName());
                    } else {
                        holder.tv_program_name.setText(context.getResources().getString(R.string.no_program_found));
                    }
                }
                // stream_id is boxed to Integer for contains, so the list is matched by value; an
                // empty or null list hides the star.
                if (stalkerFavIds != null && stalkerFavIds.size() > 0) {
                    if (stalkerFavIds.contains(stream_id)) {
                        holder.favourite.setVisibility(View.VISIBLE);
                    } else {
                        holder.favourite.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.favourite.setVisibility(View.INVISIBLE);
                }
                //---------------------------------fetchCurrentlyPlayingChannel-------------------------------------------------------//
                fetchCurrentlyPlayingChannel();
                // Compared with equals, so case matters here, unlike the case-insensitive checks
                // in the final branch.
                if (!currentPlayingNum.equals("") && currentPlayingNum.equals(String.valueOf(filteredData.get(position).getStreamId())) && AppConst.SETPLAYERLISTENER) {
                    holder.ll_list_view.setBackground(context.getResources().getDrawable(R.color.hp_cyan));
                    holder.text.setSelected(true);
                } else {
                    holder.ll_list_view.setBackground(context.getResources().getDrawable(R.drawable.left_recycler_sidebar_tv));
                    holder.text.setSelected(false);
                }
                //---------------------------------fetchCurrentlyPlayingChannel-------------------------------------------------------//
            } else {
                //--------------------------------------------------set fav----------------------------------------------------//
                try {
                    // In the remaining app types, realtime favourites match on the OneStream id
                    // under onestream_api and otherwise on String.valueOf(stream_id), which is
                    // "-1" when the id failed to parse.
                    if (AppConst.IS_REALTIME_DB) {
                        favList_exo = VodAllCategoriesSingleton.getInstance().getLiveFavList();
                        if (favList_exo != null && favList_exo.size() > 0) {
                            for (LiveStreamsDBModel favourite : VodAllCategoriesSingleton.getInstance().getLiveFavList()) {
                                if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                                    if (favourite.getStreamIdOneStream().equalsIgnoreCase(streamIdOneStream)) {
                                        holder.favourite.setVisibility(View.VISIBLE);
                                        break;
                                    } else {
                                        holder.favourite.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    if (favourite.getStreamId().equalsIgnoreCase(String.valueOf(stream_id))) {
                                        holder.favourite.setVisibility(View.VISIBLE);
                                        break;
                                    } else {
                                        holder.favourite.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        } else {
                            holder.favourite.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // The database check passes the parsed id, category, stream type, user id
                        // and OneStream id together, and any non-empty result shows the star.
                        ArrayList<FavouriteDBModel> favList = database.checkFavourite(stream_id, filteredData.get(position).getCategoryId(), filteredData.get(position).getStreamType(), SharepreferenceDBHandler.getUserID(context), streamIdOneStream);
                        if (favList != null && favList.size() > 0) {
                            try {
                                holder.favourite.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                holder.favourite.setVisibility(View.INVISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //--------------------------------------------------set fav----------------------------------------------------//
                //--------------------------------------------------set epg----------------------------------------------------//
                if (filteredData.get(position).getEpgPercentage() != 0) {
                    holder.ll_pb_recent_watch.setVisibility(View.VISIBLE);
                    holder.pb_recent_watch.setProgress(filteredData.get(position).getEpgPercentage());
                    if (filteredData.get(position).getProgramName() != null && !filteredData.get(position).getProgramName().equals("")) {
                        holder.tv_program_name.setText(filteredData.get(position).getProgramName());
                    } else {
                        holder.tv_program_name.setText(context.getResources().getString(R.string.no_program_found));
                    }
                } else {
                    holder.pb_recent_watch.setProgress(0);
                    holder.ll_pb_recent_watch.setVisibility(View.VISIBLE);
                    if (filteredData.get(position).getProgramName() != null && !filteredData.get(position).getProgramName().equals("")) {
                        holder.tv_program_name.setText(filteredData.get(position).getProgramName());
                    } else {
                        holder.tv_program_name.setText(context.getResources().getString(R.string.no_program_found));
                    }
                }
                //--------------------------------------------------set epg----------------------------------------------------//
                //---------------------------------fetchCurrentlyPlayingChannel-------------------------------------------------------//
                fetchCurrentlyPlayingChannel();
                // Under onestream_api the stored value is compared with the OneStream id;
                // otherwise it is compared with the stream id, in both cases ignoring case.
                if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                    if (!currentPlayingNum.equals("") && currentPlayingNum.equalsIgnoreCase(streamIdOneStream) && AppConst.SETPLAYERLISTENER) {
                        holder.ll_list_view.setBackground(context.getResources().getDrawable(R.color.hp_cyan));
                        holder.text.setSelected(true);
                    } else {
                        holder.ll_list_view.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.left_recycler_sidebar_tv, context.getTheme()));
                        holder.text.setSelected(false);
                    }
                } else {
                    if (!currentPlayingNum.equals("") && currentPlayingNum.equalsIgnoreCase(String.valueOf(filteredData.get(position).getStreamId())) && AppConst.SETPLAYERLISTENER) {
                        holder.ll_list_view.setBackground(context.getResources().getDrawable(R.color.hp_cyan));
                        holder.text.setSelected(true);

                    } else {
                        holder.ll_list_view.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.left_recycler_sidebar_tv, context.getTheme()));
                        holder.text.setSelected(false);
                    }
                }
                //---------------------------------fetchCurrentlyPlayingChannel-------------------------------------------------------//
            }
            // Picasso loads the icon resized to 80x55 with a placeholder; an empty or null icon
            // uses the placeholder directly, but only on Lollipop and later, because
            // getDrawable(int, Theme) needs API 21.
            if (filteredData.get(position).getStreamIcon() != null && !filteredData.get(position).getStreamIcon().equals("")) {
                Picasso.with(context)
                        .load(filteredData.get(position).getStreamIcon())
                        .resize(80, 55)
                        .placeholder(R.drawable.logo_placeholder_white)
                        .into(holder.image);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_placeholder_white, null));
                }
            }

        } catch (Exception e) {
        }


        // The view is returned even when binding threw, so the list never gets a null row.
        return view;
    }

    public void setFirebaseDatabaseManager(FirebaseDataManager managerInstance) {
        firebaseDataManager = managerInstance;
    }

    @Override
    public Filter getFilter() {
        // Returns the single ItemFilter made at construction, so repeated searches share one
        // filter.
        return mFilter;
    }

    /**
     * Filters originalData by a case-insensitive name match or a raw channel-number match, then
     * swaps the result into filteredData.
     */
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Expects a non-null constraint; an empty string matches every row, because
            // contains("") is always true.
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            // Always starts from originalData, so each query is applied to the full list and not
            // to the previous result.
            ArrayList<LiveStreamsDBModel> list = originalData;

            int count = list.size();
            final ArrayList<LiveStreamsDBModel> nlist = new ArrayList<LiveStreamsDBModel>(count);

            LiveStreamsDBModel filterableString;

            for (int i = 0; i < count; i++) {
                filterableString = list.get(i);
                // Only the name is lowercased; the number is checked as stored. For example, "bbc"
                // matches "BBC One" and "10" matches number "101".
                if (filterableString.getName().toLowerCase().contains(filterString) || filterableString.getNum().contains(filterString)) {
                    nlist.add(filterableString);
                }
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @SuppressLint("DefaultLocale")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            try {
                // The Filter framework calls this on the UI thread; replacing filteredData before
                // notifyDataSetChanged makes the list redraw from the new rows.
                filteredData = (ArrayList<LiveStreamsDBModel>) results.values;
                notifyDataSetChanged();
                // On non-mobile screens the context is cast to NSTIJKPlayerSkyTvActivity to show
                // or hide the no-result message; a failed cast is swallowed by the empty catch.
                if (filteredData != null && filteredData.size() == 0) {
                    if (!screenType.equals("mobile")) {
                        ((NSTIJKPlayerSkyTvActivity) context).noChannelFoundSearchResult();
                    }
                } else {
                    if (!screenType.equals("mobile")) {
                        ((NSTIJKPlayerSkyTvActivity) context).hideNoChannelFoundSearchResult();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Replaces favList only with a non-empty list; passing null or an empty list keeps the
     * previous favourites.
     */
    public void setFavListData(ArrayList<FavouriteDBModel> all_fav_list) {
        if (all_fav_list != null && all_fav_list.size() > 0) {
            this.favList = all_fav_list;
        }
    }

}
