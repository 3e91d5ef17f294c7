/*
 * Value holder that getdateDBStatus returns and importDataStatusArrayList stores. All three fields
 * are strings, so status and date are compared and written as text, and a missing row yields
 * status "0" with an empty date.
 */
package com.quanotec.toptvvbox.model.database;

/** Import state of one content type: status "0" not imported, "1" done, "2" redo, "3" not installed; date dd/MM/yyyy. */
public class ImportStatusModel {
    private String type;
    private String status;
    private String date;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
