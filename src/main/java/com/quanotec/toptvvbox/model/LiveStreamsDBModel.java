/*
 * A plain bean for one channel row, with its accessors copying values unchanged. Nearly every
 * column is a String, so numeric-looking values such as num, added, tvArchive and
 * tvArchiveDuration must be parsed before any arithmetic. Every String field is null until it is
 * set, and the one int field is 0 until it is set.
 */
package com.quanotec.toptvvbox.model;

/** One live or radio channel row of the local database (plus the EPG values shown beside it). */
public class LiveStreamsDBModel {
    /**
     * num is text, so sorting it as a string puts "10" before "9".
     */
    private String num;
    private String name;
    private String streamType;
    /**
     * streamId and streamIdOneStream are two independent ids, and either one may be null,
     * depending on how the row was filled.
     */
    private String streamId;
    private String streamIdOneStream;
    private String streamIcon;
    private String epgChannelId;
    private String added;
    private String categoryId;
    /**
     * This is a copy of the category name kept beside categoryId; nothing in this class keeps the
     * two in step.
     */
    private String categoryName;
    private String customSid;
    /**
     * tvArchive is raw text, not a boolean, so callers compare the stored value themselves.
     */
    private String tvArchive;
    private String directSource;
    private String tvArchiveDuration;
    private String typeName;
    private String seriesNo;
    /**
     * Like tvArchive, live is a flag kept as raw text.
     */
    private String live;
    /**
     * The field name is spelled as it stands, and the getter and setter use the same spelling, so
     * renaming it changes every caller.
     */
    private String contaiinerExtension;
    /**
     * url and cmd are set independently, and either one may be null.
     */
    private String url;
    private String cmd;
    private String timestamp;
    /**
     * epgPercentage is the only int field. It is 0 until set, while the String fields start as
     * null.
     */
    private int epgPercentage;
    private String programName;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStreamType() {
        return streamType;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getStreamIdOneStream() {
        return streamIdOneStream;
    }

    public void setStreamIdOneStream(String streamIdOneStream) {
        this.streamIdOneStream = streamIdOneStream;
    }

    public String getStreamIcon() {
        return streamIcon;
    }

    public void setStreamIcon(String streamIcon) {
        this.streamIcon = streamIcon;
    }

    public String getEpgChannelId() {
        return epgChannelId;
    }

    public void setEpgChannelId(String epgChannelId) {
        this.epgChannelId = epgChannelId;
    }

    public String getAdded() {
        return added;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCustomSid() {
        return customSid;
    }

    public void setCustomSid(String customSid) {
        this.customSid = customSid;
    }

    public String getTvArchive() {
        return tvArchive;
    }

    public void setTvArchive(String tvArchive) {
        this.tvArchive = tvArchive;
    }

    public String getDirectSource() {
        return directSource;
    }

    public void setDirectSource(String directSource) {
        this.directSource = directSource;
    }

    public String getTvArchiveDuration() {
        return tvArchiveDuration;
    }

    public void setTvArchiveDuration(String tvArchiveDuration) {
        this.tvArchiveDuration = tvArchiveDuration;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getSeriesNo() {
        return seriesNo;
    }

    public void setSeriesNo(String seriesNo) {
        this.seriesNo = seriesNo;
    }

    public String getLive() {
        return live;
    }

    public void setLive(String live) {
        this.live = live;
    }

    public String getContaiinerExtension() {
        return contaiinerExtension;
    }

    public void setContaiinerExtension(String contaiinerExtension) {
        this.contaiinerExtension = contaiinerExtension;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Stalker portals: the channel's play command, handed to create_link. */
    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    /** When the row was made a favourite (epoch seconds), for newest-first sorting. */
    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getEpgPercentage() {
        return epgPercentage;
    }

    public void setEpgPercentage(int epgPercentage) {
        this.epgPercentage = epgPercentage;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }
}
