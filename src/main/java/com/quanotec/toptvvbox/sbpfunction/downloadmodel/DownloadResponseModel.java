/*
 * Gson maps the answer's "data" object onto the field, and getData returns null when that key is
 * absent.
 */
package com.quanotec.toptvvbox.sbpfunction.downloadmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DownloadResponseModel {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }
}
