/*
 * Gson fills each field from the JSON key named in its SerializedName. The class offers getters
 * only, so values come solely from parsing, and any key missing from the reply leaves its field
 * null.
 */
package com.quanotec.toptvvbox.model.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One programme of a Stalker portal's short EPG; the timestamps are in seconds. */
public class StalkerShortEPGPojo {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("descr")
    @Expose
    private String descr;
    @SerializedName("start_timestamp")
    @Expose
    private Long startTimestamp;
    @SerializedName("stop_timestamp")
    @Expose
    private Long stopTimestamp;

    public String getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getName() {
        return name;
    }

    public String getDescr() {
        return descr;
    }

    public Long getStartTimestamp() {
        return startTimestamp;
    }

    public Long getStopTimestamp() {
        return stopTimestamp;
    }
}
