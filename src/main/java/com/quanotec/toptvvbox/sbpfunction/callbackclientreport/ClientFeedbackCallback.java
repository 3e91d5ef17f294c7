/*
 * Gson maps the panel's "result" and "message" strings onto these fields; either getter returns
 * null when the answer omits that key.
 */
package com.quanotec.toptvvbox.sbpfunction.callbackclientreport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The panel's answer to a problem report. */
public class ClientFeedbackCallback {

    @SerializedName("result")
    @Expose
    private String result;
    @SerializedName("message")
    @Expose
    private String message;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
