/*
 * Gson maps the answer's "result" string here. AnnouncementAlertActivity fetches the announcements
 * again only when it equals "success".
 */
package com.quanotec.toptvvbox.sbpfunction.pushnotificationcallBack;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The panel's answer to marking an announcement read on this device. */
public class readAnnouncementFirebaseCallback {

    @SerializedName("result")
    @Expose
    private String result;

    public String getResult() {
        return result;
    }
}
