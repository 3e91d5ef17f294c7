/*
 * js is kept as a raw JsonElement, so Gson accepts an object, array, string or null there without
 * failing.
 */
package com.quanotec.toptvvbox.model.callback;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A Stalker portal's ad answer (its content is not used). */
public class StalkerGetAdCallback {

    @SerializedName("js")
    @Expose
    private JsonElement js;

    public JsonElement getJs() {
        return js;
    }
}
