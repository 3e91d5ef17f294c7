/*
 * Reuses LiveAllDataLeftSideAdapter's rows, counts and search with the player's row layout, and
 * sends clicks and empty-search results to NSTIJKPlayerSkyTvActivity instead of the browser, so
 * context must be that activity.
 */
package com.quanotec.toptvvbox.view.adapter;

import android.content.Context;

import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.view.ijkplayer.activities.NSTIJKPlayerSkyTvActivity;

/**
 * Category list of the live player (the side list and the in-player overlay; the activity keeps
 * which one is open in its listViewType): the browser's category list in the player's layout. A
 * click loads that category's channels.
 */
public class PlayerLiveAllDataLeftSideCategoriesAdapter extends LiveAllDataLeftSideAdapter {

    /** listViewType and fromSearch are acted on by the activity itself (loadLiveData). */
    public PlayerLiveAllDataLeftSideCategoriesAdapter(Context context, String selectedCatId, String listViewType, String fromRadio, String fromSearch) {
        // Only fromRadio reaches the rows; it still chooses radio or live counts.
        super(context, fromRadio, selectedCatId, R.layout.player_live_all_data_left_categories_adapter);
    }

    @Override
    protected void onCategoryClick(String categoryId, String categoryName) {
        // The row is marked and the activity's selectedCatID is set before loadLiveData runs, so
        // the field already holds the new id during that load.
        selectedCatID(categoryId);
        NSTIJKPlayerSkyTvActivity activity = (NSTIJKPlayerSkyTvActivity) context;
        activity.selectedCatID = categoryId;
        activity.loadLiveData(categoryId);
    }

    @Override
    protected void onFiltered(boolean empty) {
        NSTIJKPlayerSkyTvActivity activity = (NSTIJKPlayerSkyTvActivity) context;
        if (empty) {
            activity.noCategoryFound();
        } else {
            activity.hideNoCategoryFound();
        }
    }
}
