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
import com.quanotec.toptvvbox.model.LiveStreamCategoryIdDBModel;
import com.quanotec.toptvvbox.model.VodAllCategoriesSingleton;
import com.quanotec.toptvvbox.model.database.DatabaseHandler;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.view.ijkplayer.activities.NSTIJKPlayerSkyTvActivity;

import java.util.ArrayList;

/**
 * Category list of the live player (the side list and the in-player overlay; the activity keeps
 * which one is open in its listViewType). The rows are the list the activity stored in
 * VodAllCategoriesSingleton. A click loads that category's channels.
 */
public class PlayerLiveAllDataLeftSideCategoriesAdapter extends RecyclerView.Adapter<PlayerLiveAllDataLeftSideCategoriesAdapter.ViewHolder> implements Filterable {
    private final Context context;
    private String selectedCatId;
    private final String fromRadio;
    private final ArrayList<LiveStreamCategoryIdDBModel> originalList = new ArrayList<>();
    private ArrayList<LiveStreamCategoryIdDBModel> filteredList = new ArrayList<>();
    private final LiveStreamDBHandler liveStreamDBHandler;
    private final DatabaseHandler databaseHandler;
    private final ItemFilter filter = new ItemFilter();

    /** listViewType and fromSearch are acted on by the activity itself (loadLiveData). */
    public PlayerLiveAllDataLeftSideCategoriesAdapter(Context context, String selectedCatId, String listViewType, String fromRadio, String fromSearch) {
        this.context = context;
        this.selectedCatId = selectedCatId;
        this.fromRadio = fromRadio;
        // A copy: the activity clears its list before it builds the next one.
        ArrayList<LiveStreamCategoryIdDBModel> categories = VodAllCategoriesSingleton.getInstance().getLiveCategoriesList();
        if (categories != null) {
            originalList.addAll(categories);
        }
        filteredList.addAll(originalList);
        liveStreamDBHandler = new LiveStreamDBHandler(context);
        databaseHandler = new DatabaseHandler(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.player_live_all_data_left_categories_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LiveStreamCategoryIdDBModel category = filteredList.get(position);
        final String categoryId = category.getLiveStreamCategoryID();
        holder.name.setText(category.getLiveStreamCategoryName());
        holder.count.setText(String.valueOf(LiveAllDataLeftSideAdapter.categoryCount(context, category, fromRadio, liveStreamDBHandler, databaseHandler)));
        holder.itemView.setSelected(categoryId != null && categoryId.equals(selectedCatId));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCatId = categoryId;
                notifyDataSetChanged();
                NSTIJKPlayerSkyTvActivity activity = (NSTIJKPlayerSkyTvActivity) context;
                activity.selectedCatID = categoryId;
                activity.loadLiveData(categoryId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView count;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_category_name);
            count = itemView.findViewById(R.id.tv_category_count);
        }
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String query = constraint.toString().toLowerCase();
            ArrayList<LiveStreamCategoryIdDBModel> result = new ArrayList<>();
            for (LiveStreamCategoryIdDBModel category : originalList) {
                String name = category.getLiveStreamCategoryName();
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
            filteredList = (ArrayList<LiveStreamCategoryIdDBModel>) results.values;
            notifyDataSetChanged();
            NSTIJKPlayerSkyTvActivity activity = (NSTIJKPlayerSkyTvActivity) context;
            if (filteredList.isEmpty()) {
                activity.noCategoryFound();
            } else {
                activity.hideNoCategoryFound();
            }
        }
    }
}
