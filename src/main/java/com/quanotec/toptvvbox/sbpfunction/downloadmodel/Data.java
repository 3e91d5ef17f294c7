/*
 * Holds three text values that Gson parses from a JSON object with the keys apkversionname,
 * appversion and appdownloadlink. Each @SerializedName ties a field to its key, and a key absent
 * from the JSON leaves its field null.
 */
package com.quanotec.toptvvbox.sbpfunction.downloadmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    /**
     * Kept as a String, so comparing versions numerically needs parsing by the caller.
     */
    @SerializedName("apkversionname")
    @Expose
    private String apkversionname;
    @SerializedName("appversion")
    @Expose
    private String appversion;
    @SerializedName("appdownloadlink")
    @Expose
    private String appdownloadlink;

    public String getApkversionname() {
        return apkversionname;
    }

    public void setApkversionname(String apkversionname) {
        this.apkversionname = apkversionname;
    }

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public String getAppdownloadlink() {
        return appdownloadlink;
    }

    public void setAppdownloadlink(String appdownloadlink) {
        this.appdownloadlink = appdownloadlink;
    }

}
