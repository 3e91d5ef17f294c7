/*
 * Shows the live categories in a RecyclerView. The constructor copies the category list from
 * VodAllCategoriesSingleton into originalList and filteredList, and onBindViewHolder draws each
 * row of filteredList with its name, count and selected state. A click goes to onCategoryClick,
 * and ItemFilter narrows filteredList by a case-insensitive name match against originalList, then
 * reports through onFiltered whether any row is left. Subclasses keep all of this, supply their
 * own row layout and override only those two hooks. Both hooks cast context to the hosting
 * activity, so context must be that activity.
 */
package com.quanotec.toptvvbox.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.miscelleneious.MyApplication;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.model.FavouriteDBModel;
import com.quanotec.toptvvbox.model.FavouriteM3UModel;
import com.quanotec.toptvvbox.model.LiveStreamCategoryIdDBModel;
import com.quanotec.toptvvbox.model.StalkerLiveFavIdsSingleton;
import com.quanotec.toptvvbox.model.VodAllCategoriesSingleton;
import com.quanotec.toptvvbox.model.database.DatabaseHandler;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.view.activity.LiveAllDataSingleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Category list on the left of LiveAllDataSingleActivity. The rows are the list the activity
 * stored in VodAllCategoriesSingleton (All "0", Favourites "-1", Recently watched "-6", the
 * database categories, Uncategorised). A click opens the category on the right. The player's
 * category list (PlayerLiveAllDataLeftSideCategoriesAdapter) is this list in its own layout.
 */
public class LiveAllDataLeftSideAdapter extends RecyclerView.Adapter<LiveAllDataLeftSideAdapter.ViewHolder> implements Filterable {
    /**
     * Must be the activity that hosts the list, because the click and filter hooks cast it to that
     * activity's class.
     */
    protected final Context context;
    /**
     * Compared with "true", ignoring case, to count radio rather than live favourites and recent
     * streams; any other value, null included, means live.
     */
    private final String fromRadio;
    private final int layout;
    /**
     * Id of the row drawn as selected; it is compared with equals against each row's id, so null
     * here selects no row.
     */
    private String selectedCatId;
    /**
     * The full list, left unchanged after the constructor; every search starts from it, so
     * clearing the search text brings all rows back.
     */
    private final ArrayList<LiveStreamCategoryIdDBModel> originalList = new ArrayList<>();
    /**
     * The rows currently drawn; publishResults replaces the whole list rather than editing it in
     * place.
     */
    private ArrayList<LiveStreamCategoryIdDBModel> filteredList = new ArrayList<>();
    /**
     * Both handlers are used only by categoryCount and are created once per adapter.
     */
    private final LiveStreamDBHandler liveStreamDBHandler;
    private final DatabaseHandler databaseHandler;
    /**
     * The same Filter instance is returned by every getFilter call.
     */
    private final ItemFilter filter = new ItemFilter();

    public LiveAllDataLeftSideAdapter(Context context, String fromRadio, String selectedCatId) {
        this(context, fromRadio, selectedCatId, R.layout.live_all_data_left_side_adapter);
    }

    /** The same rows drawn with another layout that has the same views. */
    protected LiveAllDataLeftSideAdapter(Context context, String fromRadio, String selectedCatId, int layout) {
        this.context = context;
        this.layout = layout;
        this.fromRadio = fromRadio;
        this.selectedCatId = selectedCatId;
        // A copy: the activity clears its list before it builds the next one.
        ArrayList<LiveStreamCategoryIdDBModel> categories = VodAllCategoriesSingleton.getInstance().getLiveCategoriesList();
        if (categories != null) {
            originalList.addAll(categories);
        }
        // Before any search, every row is drawn.
        filteredList.addAll(originalList);
        liveStreamDBHandler = new LiveStreamDBHandler(context);
        databaseHandler = new DatabaseHandler(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LiveStreamCategoryIdDBModel category = filteredList.get(position);
        final String categoryId = category.getLiveStreamCategoryID();
        final String categoryName = category.getLiveStreamCategoryName();
        holder.name.setText(categoryName);
        // The count is worked out again on every bind, so Favourites and Recently watched may hit
        // the database each time the row scrolls into view.
        holder.count.setText(String.valueOf(categoryCount(context, category, fromRadio, liveStreamDBHandler, databaseHandler)));
        // A category with a null id is never marked as selected.
        holder.itemView.setSelected(categoryId != null && categoryId.equals(selectedCatId));
        // categoryId and categoryName are final locals, so the listener keeps this row's values
        // even after the holder is recycled for another row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCategoryClick(categoryId, categoryName);
            }
        });
    }

    /** Opens the category on the right; loadLiveData marks the row through selectedCatID. */
    protected void onCategoryClick(String categoryId, String categoryName) {
        ((LiveAllDataSingleActivity) context).loadLiveData(categoryId, categoryName);
    }

    /** Shows the activity's "no category found" when a search leaves no row, and hides it again. */
    protected void onFiltered(boolean empty) {
        // empty is also true when the full list itself has no rows, because then any search
        // returns nothing.
        if (empty) {
            ((LiveAllDataSingleActivity) context).noCategoryFound();
        } else {
            ((LiveAllDataSingleActivity) context).hideNoCategoryFound();
        }
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    /** Marks the row of the open category. */
    public void selectedCatID(String categoryId) {
        selectedCatId = categoryId;
        // Every row is redrawn, since the position of the previously selected row is not kept.
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Number shown on a category row. Favourites and Recently watched are counted when the row is
     * drawn, from the same source the activity lists them from, so a redraw after a change shows
     * the new number; other rows carry their count.
     */
    private static int categoryCount(Context context, LiveStreamCategoryIdDBModel category, String fromRadio,
                             LiveStreamDBHandler liveStreamDBHandler, DatabaseHandler databaseHandler) {
        String categoryId = category.getLiveStreamCategoryID();
        // Only "true", in any letter case, selects the radio lists.
        boolean radio = "true".equalsIgnoreCase(fromRadio);
        try {
            if ("-1".equals(categoryId)) {
                String appType = SharepreferenceDBHandler.getCurrentAPPType(context);
                // as the Favourites lists do, the local stores leave out favourites of locked categories
                ArrayList<String> locked = MyApplication.getPasswordSetCategories();
                // The four branches are tried in order. With the realtime database on, its cached
                // list is counted whatever the app type, and locked categories are not left out of
                // it.
                List<?> favourites;
                int unlocked = 0;
                if (AppConst.IS_REALTIME_DB) {
                    favourites = radio ? VodAllCategoriesSingleton.getInstance().getRadioFavList()
                            : VodAllCategoriesSingleton.getInstance().getLiveFavList();
                } else if (appType.equals("m3u")) {
                    // m3u favourites are always read as "live", even when fromRadio is true. For
                    // example, 5 favourites of which 2 lie in locked categories give 3.
                    for (FavouriteM3UModel favourite : liveStreamDBHandler.getFavouriteM3U("live")) {
                        unlocked += locked.contains(favourite.getCategoryID()) ? 0 : 1;
                    }
                    return unlocked;
                } else if (appType.equals("stalker_api")) {
                    // The stalker favourite id list is counted whole, with no radio split and no
                    // lock check.
                    favourites = StalkerLiveFavIdsSingleton.getInstance().getFavIdsList();
                } else {
                    // Any other app type reads the local favourites for the stream kind and the
                    // current user id.
                    for (FavouriteDBModel favourite : databaseHandler.getAllFavourites(radio ? "radio_streams" : "live", SharepreferenceDBHandler.getUserID(context))) {
                        unlocked += locked.contains(favourite.getCategoryID()) ? 0 : 1;
                    }
                    return unlocked;
                }
                // A null cached list counts as 0.
                return favourites == null ? 0 : favourites.size();
            } else if ("-6".equals(categoryId)) {
                // Recently watched is counted per stream kind and has no lock check.
                List<?> recent = liveStreamDBHandler.getAllRecentlyWatchedLiveStreams(radio ? "radio_streams" : "live");
                return recent == null ? 0 : recent.size();
            }
        } catch (Exception e) {
            // Anything thrown while counting, for example by a null appType in the equals calls or
            // a null locked list, falls through to the stored counter below.
            e.printStackTrace();
        }
        // Used for every row other than -1 and -6, and also when counting those two threw.
        return category.getLiveStreamCounter();
    }

    /**
     * Every layout passed to the constructor must contain both ids; otherwise setText in
     * onBindViewHolder fails on null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView count;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_category_name);
            count = itemView.findViewById(R.id.tv_category_count);
        }
    }

    /**
     * performFiltering runs on Filter's worker thread and only reads originalList, which is never
     * changed after the constructor. publishResults runs on the main thread and swaps in the new
     * list.
     */
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // constraint must not be null. An empty query keeps every row that has a name.
            String query = constraint.toString().toLowerCase();
            ArrayList<LiveStreamCategoryIdDBModel> result = new ArrayList<>();
            for (LiveStreamCategoryIdDBModel category : originalList) {
                String name = category.getLiveStreamCategoryName();
                // A row whose name is null is dropped by any search, even an empty one.
                if (name != null && name.toLowerCase().contains(query)) {
                    result.add(category);
                }
            }
            FilterResults results = new FilterResults();
            results.values = result;
            results.count = result.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The cast holds because performFiltering always stores an ArrayList in values.
            filteredList = (ArrayList<LiveStreamCategoryIdDBModel>) results.values;
            notifyDataSetChanged();
            // Called after the redraw, so the activity's "no category" state matches what is on
            // screen.
            onFiltered(filteredList.isEmpty());
        }
    }
}
