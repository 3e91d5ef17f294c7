/*
 * Two-way result contract: onDataLoaded takes the loaded FavouriteM3UModel list, and onError takes
 * the exception that stopped the read.
 */
package com.quanotec.toptvvbox.miscelleneious.common;

import com.quanotec.toptvvbox.model.FavouriteM3UModel;

import java.util.ArrayList;

/** Answer of a one-time read of an M3U favourites list (by stream url) from the realtime database. */
public interface FirebaseM3UCallback {

    void onDataLoaded(ArrayList<FavouriteM3UModel> list);

    void onError(Exception e);
}
