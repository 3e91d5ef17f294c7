/*
 * A plain bean for one m3u favourite; its values are set and read without change.
 */
package com.quanotec.toptvvbox.model;

/** A favourite channel of an m3u playlist (kept by its URL). */
public class FavouriteM3UModel {
    /**
     * The URL is the only stream identifier here; this class has no numeric stream id like
     * FavouriteDBModel.
     */
    private String url;
    /**
     * userID is 0 until it is set.
     */
    private int userID;
    private String name;
    private String categoryID;
    private String timestamp;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
