/*
 * A Gson bean for one announcement. It has getters only, so its values come only from parsing.
 */
package com.quanotec.toptvvbox.model.SbpCombinedResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One announcement of the panel; seen is 1 once this device has read it, created_on is yyyy-MM-dd. */
public class AnnouncementsData {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * seen is a plain int, so when the JSON has no seen value or a null one, Gson leaves it at 0,
     * which reads as unseen.
     */
    @SerializedName("seen")
    @Expose
    private int seen;
    @SerializedName("created_on")
    @Expose
    private String createdOn;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public int getSeen() {
        return seen;
    }

    public String getCreatedOn() {
        return createdOn;
    }
}
