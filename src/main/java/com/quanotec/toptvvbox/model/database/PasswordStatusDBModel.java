/*
 * Holds one category's parental-lock state as two strings, set and read only through plain
 * accessors; nothing is checked, so both stay null until set.
 */
package com.quanotec.toptvvbox.model.database;

/** Whether a category is locked by the parental password ("1" locked). */
public class PasswordStatusDBModel {
    private String passwordStatusCategoryId;
    /**
     * A string, so callers compare it as text.
     */
    private String passwordStatus;

    public String getPasswordStatusCategoryId() {
        return passwordStatusCategoryId;
    }

    public void setPasswordStatusCategoryId(String passwordStatusCategoryId) {
        this.passwordStatusCategoryId = passwordStatusCategoryId;
    }

    public String getPasswordStatus() {
        return passwordStatus;
    }

    public void setPasswordStatus(String passwordStatus) {
        this.passwordStatus = passwordStatus;
    }
}
