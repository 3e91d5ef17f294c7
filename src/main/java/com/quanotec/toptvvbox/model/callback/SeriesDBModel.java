/*
 * Plain holder for one series row, filled by LiveStreamDBHandler.querySeries: name and category
 * come from the series table, while the timestamp is whatever that method's caller passed in, and
 * it is null for a lookup by series id.
 */
package com.quanotec.toptvvbox.model.callback;

/** A series row of the local database. */
public class SeriesDBModel {
    private String name;
    private String categoryId;
    private String timestamp;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /** When the series was made a favourite (epoch seconds), for newest-first sorting. */
    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
