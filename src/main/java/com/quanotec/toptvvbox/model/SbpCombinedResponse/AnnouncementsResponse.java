package com.quanotec.toptvvbox.model.SbpCombinedResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/** The panel's announcements for this device. */
public class AnnouncementsResponse {

    @SerializedName("result")
    @Expose
    private String result;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("sc")
    @Expose
    private String sc;
    @SerializedName("data")
    @Expose
    private List<AnnouncementsData> data;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getSc() {
        return sc;
    }

    public List<AnnouncementsData> getData() {
        return data;
    }
}
