/*
 * Carries two values set by the sender: type is an int code that defaults to 0, and
 * updateForChange defaults to false.
 */
package com.quanotec.toptvvbox.model;

/** What changed in the realtime favourites: the content type and whether the user toggled it. */
public class LiveDataModel {
    private int type;
    private boolean updateForChange;

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateForChange(boolean updateForChange) {
        this.updateForChange = updateForChange;
    }
}
