/*
 * js is a JSON array of programme objects mapped onto StalkerShortEPGPojo entries in reply order;
 * an absent js leaves the list null rather than empty.
 */
package com.quanotec.toptvvbox.model.callback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quanotec.toptvvbox.model.pojo.StalkerShortEPGPojo;
import java.util.List;

/** A Stalker portal's short EPG of one channel. */
public class StalkerShortEPGCallback {

    @SerializedName("js")
    @Expose
    private List<StalkerShortEPGPojo> js;

    public List<StalkerShortEPGPojo> getJs() {
        return js;
    }
}
