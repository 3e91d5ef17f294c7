/*
 * Gson maps "result" and the "data" list onto these fields. FirebasePresenter.getAnnouncements
 * stores the list only when the result is "success" and the list is non-null.
 */
package com.quanotec.toptvvbox.sbpfunction.pushnotificationcallBack;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quanotec.toptvvbox.model.SbpCombinedResponse.AnnouncementsData;

import java.util.List;

/** The panel's announcements for this device. */
public class getAnnouncementsFirebaseCallback {

    @SerializedName("result")
    @Expose
    private String result;
    @SerializedName("data")
    @Expose
    private List<AnnouncementsData> data;

    public String getResult() {
        return result;
    }

    public List<AnnouncementsData> getData() {
        return data;
    }
}
