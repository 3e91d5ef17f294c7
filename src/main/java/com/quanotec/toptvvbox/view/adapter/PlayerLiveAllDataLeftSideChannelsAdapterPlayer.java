/*
 * Supplies the rows of a channel list on the player screen: each row shows a live stream's name,
 * logo, program progress bar and program name, a favourite mark, and a highlight when it is the
 * stream stored as currently playing. The constructor copies the given list into two lists.
 * originalData stays whole, and filteredData is what the list shows; ItemFilter searches
 * originalData by name or number and replaces filteredData with the matches. getView reads the app
 * type from shared preferences on every call and picks the checks from it: m3u rows match by URL,
 * stalker_api rows by numeric stream id in a shared id list, and other types by stream id, through
 * an in-memory list or a database query depending on AppConst.IS_REALTIME_DB. On a TV screen type
 * the filter tells the hosting activity to show or hide its no-result message.
 */
package com.quanotec.toptvvbox.view.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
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
 * getFilter always hands out the same ItemFilter instance, so a new search runs through the filter
 * created with the adapter.
 */
public class PlayerLiveAllDataLeftSideChannelsAdapterPlayer extends BaseAdapter implements Filterable {

    /**
     * Full copy of the constructor's list. Filtering always starts from it, so a shorter search
     * after a longer one brings back rows the longer one dropped.
     */
    public ArrayList<LiveStreamsDBModel> originalData = null;
    TextView noChannelFound;
    /**
     * Holder of the row bound most recently in getView. getView overwrites this shared field on
     * every call, so it is valid only during that call.
     */
    public PlayerLiveAllDataLeftSideChannelsAdapterPlayer.ViewHolder holder;
    /**
     * The rows actually shown: getCount, getItem and getView index into this list, and
     * publishResults replaces it with each new filter result.
     */
    private ArrayList<LiveStreamsDBModel> filteredData = null;
    private LayoutInflater mInflater;
    private PlayerLiveAllDataLeftSideChannelsAdapterPlayer.ItemFilter mFilter = new PlayerLiveAllDataLeftSideChannelsAdapterPlayer.ItemFilter();
    private Context context;
    private DatabaseHandler database;
    private LiveStreamDBHandler liveStreamDBHandler;
    /**
     * Taken from VodAllCategoriesSingleton once, at construction. It is read only when
     * AppConst.IS_REALTIME_DB is true, and matched by URL for m3u and by stream id for other
     * types.
     */
    private final ArrayList<LiveStreamsDBModel> favList;
    private Settings mSettings;
    /**
     * Read once in the constructor, so a later change to the setting only takes effect in an
     * adapter built after it.
     */
    private boolean showEPGinChannelsList;
    /**
     * Either "tv" or "mobile"; publishResults uses it to decide whether to notify the hosting
     * activity.
     */
    private String screenType = "mobile";
    /**
     * currentPlayingNum holds whatever the last fetch method read, a stream id or a URL depending
     * on which one ran.
     */
    private String currentPlayingNum, currentPlayingNumM3U;
    /**
     * Integer ids compared with the row's parsed stream id in the stalker_api branch.
     */
    private List<Integer> stalkerFavIds;
    private boolean firstTimeScroll = false;


    /**
     * The caller's list is copied into two new lists. Adding or removing items in the caller's
     * list later leaves the rows unchanged, and a filter can replace filteredData without losing
     * originalData.
     */
    public PlayerLiveAllDataLeftSideChannelsAdapterPlayer(Context context, ArrayList<LiveStreamsDBModel> filteredData) {
        this.filteredData = new ArrayList<>();
        this.filteredData.addAll(filteredData);
        this.originalData = new ArrayList<>();
        this.originalData.addAll(filteredData);
        VodAllCategoriesSingleton vodAllCategoriesSingleton = VodAllCategoriesSingleton.getInstance();
        favList = vodAllCategoriesSingleton.getLiveFavList();
        this.context = context;
        mInflater = LayoutInflater.from(context);
        database = new DatabaseHandler(context);
        liveStreamDBHandler = new LiveStreamDBHandler(context);
        mSettings = new Settings(context);
        showEPGinChannelsList = mSettings.getShowEPGInChannelsList();
        stalkerFavIds = StalkerLiveFavIdsSingleton.getInstance().getFavIdsList();

        // Any screen type other than AppConst.SCREEN_TYPE_TV is treated as mobile.
        if (new Settings(context).getScreenType().equals(AppConst.SCREEN_TYPE_TV)) {
            screenType = "tv";
        } else {
            screenType = "mobile";
        }

    }

    /**
     * Reads the stored stream id of the playing video from the "currentlyPlayingVideo" preferences
     * under the key of the same name. An absent value gives an empty string, which getView treats
     * as nothing playing.
     */
    private void fetchCurrentlyPlayingChannel() {
        SharedPreferences sharedPref = context.getSharedPreferences("currentlyPlayingVideo", 0);
        currentPlayingNum = sharedPref.getString("currentlyPlayingVideo", "");
    }

    /**
     * Reads the m3u entry from the same preferences file into currentPlayingNum, the field the
     * other fetch also writes. It has to run right before getView compares the value with the row
     * URL.
     */
    private void fetchCurrentlyPlayingChannelM3U() {
        SharedPreferences sharedPref = context.getSharedPreferences("currentlyPlayingVideo", 0);
        currentPlayingNum = sharedPref.getString("LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U", "");
    }

    @Override
    public int getCount() {
        // A null filteredData is reported as zero rows.
        if (filteredData != null)
            return filteredData.size();

        return 0;
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position returns null instead of throwing.
        try {
            return filteredData.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The id is the position, so the same stream gets a different id after filtering moves it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the list itself rather than a copy, so a caller can map a clicked position to its
     * stream. After publishResults the adapter holds a different list object.
     */
    public ArrayList<LiveStreamsDBModel> getFilteredData() {
        return filteredData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when no recycled view is offered. Its holder goes into the
        // view's tag and is fetched back for recycled views.
        if (convertView == null) {
            try {

                LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.player_live_all_data_left_channel_adapter, parent, false);
                holder = new PlayerLiveAllDataLeftSideChannelsAdapterPlayer.ViewHolder();
                holder.text = (TextView) convertView.findViewById(R.id.list_view);
                holder.image = (ImageView) convertView.findViewById(R.id.tv_logo);
                holder.ll_list_view = (LinearLayout) convertView.findViewById(R.id.ll_list_view);
                holder.favourite = convertView.findViewById(R.id.iv_favourite);
                holder.tv_currently_playing = convertView.findViewById(R.id.tv_currently_playing);
                holder.ll_pb_recent_watch = convertView.findViewById(R.id.ll_pb_recent_watch);
                holder.pb_recent_watch = convertView.findViewById(R.id.pb_recent_watch);
                holder.tv_program_name = convertView.findViewById(R.id.tv_program_name);
                holder.ll_program = convertView.findViewById(R.id.ll_program);
                convertView.setTag(holder);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder = (PlayerLiveAllDataLeftSideChannelsAdapterPlayer.ViewHolder) convertView.getTag();
        }

        try {


            // The program area is shown only when the setting is on and the app type is not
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
            // stream_id stays -1 when the id is not numeric, or is null, since Integer.parseInt
            // throws NumberFormatException for both. streamId2 keeps the raw string for
            // onestream_api matching and the database query. Example: id "abc" gives stream_id -1
            // and streamId2 "abc".
            int stream_id = -1;
            String streamId2 = "";
            try {
                streamId2 = filteredData.get(position).getStreamId();
                stream_id = Integer.parseInt(filteredData.get(position).getStreamId());
            } catch (NumberFormatException nfe) {
                stream_id = -1;
            }

            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
                // The bar is made visible in both cases. With a zero percentage it is reset to 0
                // so a recycled row does not keep the previous row's progress.
                if (filteredData.get(position).getEpgPercentage() != 0) {
                    holder.ll_pb_recent_watch.setVisibility(View.VISIBLE);
                    holder.pb_recent_watch.setProgress(filteredData.get(position).getEpgPercentage());
                    if (filteredData.get(position).getProgramName() != null && !filteredData.get(position).getProgramName().equals(""))
                        holder.tv_program_name.setText(filteredData.get(position).getProgramName());
                    else
                        holder.tv_program_name.setText(context.getResources().getString(R.string.no_program_found));
                } else {
                    holder.pb_recent_watch.setProgress(0);
                    holder.ll_pb_recent_watch.setVisibility(View.VISIBLE);
                    if (filteredData.get(position).getProgramName() != null && !filteredData.get(position).getProgramName().equals(""))
                        holder.tv_program_name.setText(filteredData.get(position).getProgramName());
                    else
                        holder.tv_program_name.setText(context.getResources().getString(R.string.no_program_found));
                }



                try {
                    // The loop sets the mark visible at the first URL match and stops there. Each
                    // non-match before it sets it invisible, so the mark ends visible only if some
                    // entry matches. Example: favList [A, B] with url B: A sets it invisible, then
                    // B sets it visible and the loop breaks.
                    if (AppConst.IS_REALTIME_DB) {
                        if (favList != null && favList.size() > 0) {
                            for (int i = 0; i < favList.size(); i++) {
                                if (favList.get(i).getUrl().equalsIgnoreCase(url)) {
                                    holder.favourite.setVisibility(View.VISIBLE);
                                    break;
                                } else {
                                    holder.favourite.setVisibility(View.INVISIBLE);
                                }
                            }
                        } else {
                            holder.favourite.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // Otherwise LiveStreamDBHandler is asked for favourite rows by URL and
                        // user id, and any result counts as a favourite.
                        ArrayList<FavouriteM3UModel> result = liveStreamDBHandler.checkFavourite(url, SharepreferenceDBHandler.getUserID(context));
                        if (result != null && result.size() > 0) {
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


                fetchCurrentlyPlayingChannelM3U();

                // The row is highlighted only when the stored URL is non-empty, equals this row's
                // URL and AppConst.SETPLAYERLISTENER is true. Otherwise the default background is
                // set again, because the view may be recycled from a highlighted row.
                if (!currentPlayingNum.equals("") && currentPlayingNum.equals(String.valueOf(filteredData.get(position).getUrl())) && AppConst.SETPLAYERLISTENER) {
                    holder.ll_list_view.setBackground(context.getResources().getDrawable(R.color.hp_cyan));
                } else {
                    holder.ll_list_view.setBackground(context.getResources().getDrawable(R.drawable.left_recycler_sidebar_tv));
                    holder.text.setSelected(false);
                }

            } else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                if (filteredData.get(position).getEpgPercentage() != 0) {
                    holder.ll_pb_recent_watch.setVisibility(View.VISIBLE);
                    holder.pb_recent_watch.setProgress(filteredData.get(position).getEpgPercentage());
                    if (filteredData.get(position).getProgramName() != null && !filteredData.get(position).getProgramName().equals(""))
                        holder.tv_program_name.setText(filteredData.get(position).getProgramName());
                    else
                        holder.tv_program_name.setText(context.getResources().getString(R.string.no_program_found));
                } else {
                    holder.pb_recent_watch.setProgress(0);
                    holder.ll_pb_recent_watch.setVisibility(View.VISIBLE);
                    if (filteredData.get(position).getProgramName() != null && !filteredData.get(position).getProgramName().equals(""))
                        holder.tv_program_name.setText(filteredData.get(position).getProgramName());
                    else
                        holder.tv_program_name.setText(context.getResources().getString(R.string.no_program_found));
                }

                // contains(stream_id) autoboxes the int to an Integer, so List.contains compares
                // by value. A row with an unparsable id looks up -1.
                if (stalkerFavIds != null && stalkerFavIds.size() > 0) {
                    if (stalkerFavIds.contains(stream_id)) {
                        holder.favourite.setVisibility(View.VISIBLE);
                    } else {
                        holder.favourite.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.favourite.setVisibility(View.INVISIBLE);
                }

                fetchCurrentlyPlayingChannel();

                // Compares the stored id with this row's stream id string, under the same
                // non-empty and SETPLAYERLISTENER conditions as the m3u branch.
                if (!currentPlayingNum.equals("") && currentPlayingNum.equals(String.valueOf(filteredData.get(position).getStreamId())) && AppConst.SETPLAYERLISTENER) {
                    holder.ll_list_view.setBackground(context.getResources().getDrawable(R.color.hp_cyan));
                    holder.text.setSelected(true);
                } else {
                    holder.ll_list_view.setBackground(context.getResources().getDrawable(R.drawable.left_recycler_sidebar_tv));
                    holder.text.setSelected(false);
                }

            } else {
                if (filteredData.get(position).getEpgPercentage() != 0) {
                    holder.ll_pb_recent_watch.setVisibility(View.VISIBLE);
                    holder.pb_recent_watch.setProgress(filteredData.get(position).getEpgPercentage());
                    if (filteredData.get(position).getProgramName() != null && !filteredData.get(position).getProgramName().equals(""))
                        holder.tv_program_name.setText(filteredData.get(position).getProgramName());
                    else
                        holder.tv_program_name.setText(context.getResources().getString(R.string.no_program_found));
                } else {
                    holder.pb_recent_watch.setProgress(0);
                    holder.ll_pb_recent_watch.setVisibility(View.VISIBLE);
                    if (filteredData.get(position).getProgramName() != null && !filteredData.get(position).getProgramName().equals(""))
                        holder.tv_program_name.setText(filteredData.get(position).getProgramName());
                    else
                        holder.tv_program_name.setText(context.getResources().getString(R.string.no_program_found));
                }

                fetchCurrentlyPlayingChannel();

                if (!currentPlayingNum.equals("") && currentPlayingNum.equals(String.valueOf(filteredData.get(position).getStreamId())) && AppConst.SETPLAYERLISTENER) {
                    holder.ll_list_view.setBackground(context.getResources().getDrawable(R.color.hp_cyan));
                    holder.text.setSelected(true);
                } else {
                    // ResourcesCompat resolves the drawable against the context's theme.
                    holder.ll_list_view.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.left_recycler_sidebar_tv, context.getTheme()));

                    holder.text.setSelected(false);
                }

                // onestream_api compares the raw id string. Other types compare
                // String.valueOf(stream_id), so a non-numeric id is compared as "-1". Example: id
                // "0042" parses to 42 and is compared as "42".
                if (AppConst.IS_REALTIME_DB) {
                    if (favList != null && favList.size() > 0) {
                        for (int i = 0; i < favList.size(); i++) {
                            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                                if (favList.get(i).getStreamIdOneStream().equalsIgnoreCase(streamId2)) {
                                    holder.favourite.setVisibility(View.VISIBLE);
                                    break;
                                } else {
                                    holder.favourite.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                if (favList.get(i).getStreamId().equalsIgnoreCase(String.valueOf(stream_id))) {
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
                    // Queries with the parsed id, category, stream type, user id and raw id
                    // string; any returned row counts as a favourite.
                    ArrayList<FavouriteDBModel> result = database.checkFavourite(stream_id, filteredData.get(position).getCategoryId(), filteredData.get(position).getStreamType(), SharepreferenceDBHandler.getUserID(context), streamId2);
                    if (result != null && result.size() > 0) {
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

            }


            // Picasso loads the logo resized to 80x55 and shows the placeholder while it loads. A
            // null or empty icon sets the placeholder directly, through the two-argument
            // getDrawable added in API 21.
            if (filteredData.get(position).getStreamIcon() != null && !filteredData.get(position).getStreamIcon().equals("")) {
                Picasso.with(context).load(filteredData.get(position).getStreamIcon()).resize(80, 55).placeholder(R.drawable.logo_placeholder_white).into(holder.image);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_placeholder_white, null));
                }
            }
        } catch (Exception exception) {
            // Any exception during binding is logged, and the view is returned as far as it was
            // bound.
            exception.printStackTrace();
        }

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    /**
     * Caches each row's child views so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView text;
        ImageView image;
        ImageView favourite;
        LinearLayout ll_list_view;
        ImageView tv_currently_playing;
        LinearLayout ll_pb_recent_watch;
        ProgressBar pb_recent_watch;
        TextView tv_program_name;
        LinearLayout ll_program;

    }

    /**
     * Following the Filter contract, performFiltering runs off the UI thread and publishResults
     * runs on it.
     */
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Names are matched case-insensitively, and the number is matched against the
            // lowercased query. Example: query "10" keeps name "Channel 10" and number "110". An
            // empty query keeps every row, since contains("") is true.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            final ArrayList<LiveStreamsDBModel> list = originalData;
            int count = list.size();
            // Sized to the full count, the largest the result can be.
            final ArrayList<LiveStreamsDBModel> nlist = new ArrayList<>(count);
            LiveStreamsDBModel filterableString;
            for (int i = 0; i < count; i++) {
                filterableString = list.get(i);
                if (filterableString.getName().toLowerCase().contains(filterString)) {
                    nlist.add(filterableString);
                } else if (filterableString.getNum().contains(filterString)) {
                    nlist.add(filterableString);
                }
            }
            results.values = nlist;
            results.count = nlist.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            try {
                // filteredData is replaced first, then notifyDataSetChanged makes the list bind
                // the new rows.
                filteredData = (ArrayList<LiveStreamsDBModel>) results.values;
                notifyDataSetChanged();

                // On a non-mobile screen, context is cast to NSTIJKPlayerSkyTvActivity: an empty
                // result shows its no-channel message, and any other result hides it. Exceptions
                // in this block are ignored once filteredData is set.
                if (filteredData != null && filteredData.size() == 0) {
                    if (!screenType.equals("mobile")) {
                        ((NSTIJKPlayerSkyTvActivity) context).noChannelFoundSearchResult();
                    }
                } else {
                    if (!screenType.equals("mobile")) {
                        ((NSTIJKPlayerSkyTvActivity) context).hideNoChannelFoundSearchResult();
                    }
                }

            } catch (Exception exception) {

            }
        }
    }
}
