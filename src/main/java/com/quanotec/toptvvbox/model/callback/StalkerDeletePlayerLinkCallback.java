/*
 * js is a boxed Boolean, so a reply that lacks it reads as null, not false.
 */
package com.quanotec.toptvvbox.model.callback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A Stalker portal's answer to a deleted link. */
public class StalkerDeletePlayerLinkCallback {

    @SerializedName("js")
    @Expose
    private Boolean js;

    public Boolean getJs() {
        return js;
    }
}
