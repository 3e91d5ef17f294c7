/*
 * js is a boxed Boolean, so a missing key gives null; testing Boolean.TRUE.equals(getJs()) avoids
 * unboxing a null.
 */
package com.quanotec.toptvvbox.model.callback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A Stalker portal's answer to a new favourites list: js is true when stored. */
public class StalkerSetLiveFavCallback {

    @SerializedName("js")
    @Expose
    private Boolean js;

    public Boolean getJs() {
        return js;
    }
}
