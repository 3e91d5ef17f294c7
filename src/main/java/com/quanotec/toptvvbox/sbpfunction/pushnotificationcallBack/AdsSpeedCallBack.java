/*
 * Maps a JSON reply with result, sc, add_status, add_viewable_rate and message keys onto String
 * fields through Gson, and AdsInterface.ValidateAdsSpeedControl receives the filled object. The
 * setters let code build or change an instance without parsing.
 */
package com.quanotec.toptvvbox.sbpfunction.pushnotificationcallBack;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdsSpeedCallBack {

    @SerializedName("result")
    @Expose
    private String result;
    @SerializedName("sc")
    @Expose
    private String sc;
    /**
     * The snake_case key add_status is bound to a camelCase field here, so the field can be
     * renamed as long as the annotation keeps the key.
     */
    @SerializedName("add_status")
    @Expose
    private String addStatus;
    /**
     * Even the rate arrives as a String, so any arithmetic on it needs parsing first.
     */
    @SerializedName("add_viewable_rate")
    @Expose
    private String addViewableRate;
    @SerializedName("message")
    @Expose
    private String message;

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

    public String getAddStatus() {
        return addStatus;
    }

    public void setAddStatus(String addStatus) {
        this.addStatus = addStatus;
    }

    public String getAddViewableRate() {
        return addViewableRate;
    }

    public void setAddViewableRate(String addViewableRate) {
        this.addViewableRate = addViewableRate;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
