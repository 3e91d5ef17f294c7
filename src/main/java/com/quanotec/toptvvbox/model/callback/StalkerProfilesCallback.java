/*
 * Gson maps the reply's js object onto StalkerProfilesPojo; a reply without js leaves getJs()
 * null, so check it before use.
 */
package com.quanotec.toptvvbox.model.callback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quanotec.toptvvbox.model.pojo.StalkerProfilesPojo;

/** A Stalker portal's get_profile answer. */
public class StalkerProfilesCallback {

    @SerializedName("js")
    @Expose
    private StalkerProfilesPojo js;

    public StalkerProfilesPojo getJs() {
        return js;
    }
}
