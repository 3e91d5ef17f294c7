/*
 * Carries a JSON reply with result, sc and lastupdate keys, filled by Gson through the
 * @SerializedName mappings; FirebaseInterface.getLastUpdateChanges hands an instance to its
 * implementer.
 */
package com.quanotec.toptvvbox.sbpfunction.pushnotificationcallBack;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdsLastUpdateResponseCallback {

    @SerializedName("result")
    @Expose
    private String result;
    @SerializedName("sc")
    @Expose
    private String sc;
    /**
     * Left as an unparsed String, and null when the reply omits the key.
     */
    @SerializedName("lastupdate")
    @Expose
    private String lastupdate;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getSc() {
        return sc;
    }

    public void setSc(String sc) {
        this.sc = sc;
    }

    public String getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }

}
