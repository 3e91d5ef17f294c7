/*
 * Maps a JSON reply with result, sc, maintenancemode, message and footercontent keys onto String
 * fields through Gson's @SerializedName bindings. Every value stays a String, so whoever reads the
 * maintenance flag must check it by string comparison. Keys absent from the reply leave their
 * fields null.
 */
package com.quanotec.toptvvbox.sbpfunction.pushnotificationcallBack;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SBPAdvertisementsMaintanceCallBack {

    @SerializedName("result")
    @Expose
    private String result;
    @SerializedName("sc")
    @Expose
    private String sc;
    /**
     * Field name and JSON key match exactly here, so the annotation only keeps the key fixed if
     * the field is renamed.
     */
    @SerializedName("maintenancemode")
    @Expose
    private String maintenancemode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("footercontent")
    @Expose
    private String footercontent;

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

    public String getMaintenancemode() {
        return maintenancemode;
    }

    public void setMaintenancemode(String maintenancemode) {
        this.maintenancemode = maintenancemode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFootercontent() {
        return footercontent;
    }

    public void setFootercontent(String footercontent) {
        this.footercontent = footercontent;
    }

}
