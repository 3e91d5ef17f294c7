/*
 * js arrives as a JSON array of numbers mapped to Integer, while
 * LiveStreamDBHandler.getLiveFavStalker takes ids written as 'id1','id2' text.
 */
package com.quanotec.toptvvbox.model.callback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/** A Stalker portal's favourite channel ids. */
public class StalkerLiveFavIdsCallback {

    @SerializedName("js")
    @Expose
    private List<Integer> js;

    public List<Integer> getJs() {
        return js;
    }
}
