/*
 * A plain bean for one favourites row; its getters and setters copy values in and out without
 * checks or conversion.
 */
package com.quanotec.toptvvbox.model;

/** A favourite channel of an "api", "onestream_api" or stalker account (kept by stream id). */
public class FavouriteDBModel {
    private String categoryID;
    /**
     * streamID is an int that is 0 when unset. The text id in streamIDOneStream is separate from
     * it and is null when unset.
     */
    private int streamID;
    private String streamIDOneStream;
    private String name;
    private String num;
    private int userID;
    /**
     * The timestamp is stored as text, so code that sorts by it must parse it into a number first.
     */
    private String timestamp;

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public int getStreamID() {
        return streamID;
    }

    public void setStreamID(int streamID) {
        this.streamID = streamID;
    }

    public String getStreamIDOneStream() {
        return streamIDOneStream;
    }

    public void setStreamIDOneStream(String streamIDOneStream) {
        this.streamIDOneStream = streamIDOneStream;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
