/*
 * A Gson bean for one JSON channel object. Each SerializedName maps a snake_case key to a
 * camelCase field, so renaming a field does not affect parsing, but changing an annotation's key
 * stops that value from being read.
 */
package com.quanotec.toptvvbox.model.callback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One channel of an Xtream-style get_live_streams list (also OneStream's live/streams). */
public class LiveStreamsCallback {

    /**
     * Every field is a String, so numeric values such as num, stream_id and added arrive as text.
     * Gson also accepts a JSON number for a String field.
     */
    @SerializedName("num")
    @Expose
    private String num;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("stream_type")
    @Expose
    private String streamType;
    @SerializedName("stream_id")
    @Expose
    private String streamId;
    @SerializedName("stream_icon")
    @Expose
    private String streamIcon;
    @SerializedName("epg_channel_id")
    @Expose
    private String epgChannelId;
    @SerializedName("added")
    @Expose
    private String added;
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("custom_sid")
    @Expose
    private String customSid;
    /**
     * A key missing from the JSON leaves its field null, so callers must check before parsing it.
     */
    @SerializedName("tv_archive")
    @Expose
    private String tvArchive;
    @SerializedName("direct_source")
    @Expose
    private String directSource;
    @SerializedName("tv_archive_duration")
    @Expose
    private String tvArchiveDuration;

    public String getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    public String getStreamType() {
        return streamType;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getStreamIcon() {
        return streamIcon;
    }

    public String getEpgChannelId() {
        return epgChannelId;
    }

    public String getAdded() {
        return added;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCustomSid() {
        return customSid;
    }

    public String getTvArchive() {
        return tvArchive;
    }

    public String getDirectSource() {
        return directSource;
    }

    public String getTvArchiveDuration() {
        return tvArchiveDuration;
    }
}
