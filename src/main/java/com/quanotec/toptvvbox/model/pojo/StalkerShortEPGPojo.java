package com.quanotec.toptvvbox.model.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One programme of a Stalker portal's short EPG; the timestamps are in seconds. */
public class StalkerShortEPGPojo {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("ch_id")
    @Expose
    private String chId;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("time_to")
    @Expose
    private String timeTo;
    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("descr")
    @Expose
    private String descr;
    @SerializedName("real_id")
    @Expose
    private String realId;
    @SerializedName("start_timestamp")
    @Expose
    private Long startTimestamp;
    @SerializedName("stop_timestamp")
    @Expose
    private Long stopTimestamp;

    public String getId() {
        return id;
    }

    public String getChId() {
        return chId;
    }

    public String getTime() {
        return time;
    }

    public String getTimeTo() {
        return timeTo;
    }

    public String getDuration() {
        return duration;
    }

    public String getName() {
        return name;
    }

    public String getDescr() {
        return descr;
    }

    public String getRealId() {
        return realId;
    }

    public Long getStartTimestamp() {
        return startTimestamp;
    }

    public Long getStopTimestamp() {
        return stopTimestamp;
    }
}
