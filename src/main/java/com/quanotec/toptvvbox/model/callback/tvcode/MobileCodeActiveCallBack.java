/*
 * Gson maps three string fields straight from the reply keys result, message and sc; nothing is
 * parsed or checked here, so a missing key just leaves its getter returning null.
 */
package com.quanotec.toptvvbox.model.callback.tvcode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The panel's answer when a phone sends its login for a TV's code. */
public class MobileCodeActiveCallBack {

    @SerializedName("result")
    @Expose
    private String result;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("sc")
    @Expose
    private String sc;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getSc() {
        return sc;
    }
}
