/*
 * Two-way result contract: onDataLoaded takes the loaded FavouriteDBModel list, and onError takes
 * the exception that stopped the read.
 */
package com.quanotec.toptvvbox.miscelleneious.common;

import com.quanotec.toptvvbox.model.FavouriteDBModel;

import java.util.ArrayList;

/** Answer of a one-time read of a favourites list (by stream id) from the realtime database. */
public interface FirebaseDataCallback {

    void onDataLoaded(ArrayList<FavouriteDBModel> list);

    void onError(Exception e);
}
