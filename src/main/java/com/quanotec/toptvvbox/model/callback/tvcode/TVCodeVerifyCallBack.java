/*
 * Gson maps the pairing check reply: the result, message and sc strings sit beside a nested Data
 * object that holds the sent login. data stays null until a reply includes it, so a caller reads
 * getData() only after a null check, and each Data field may itself be null.
 */
package com.quanotec.toptvvbox.model.callback.tvcode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The panel's answer when a TV checks its pairing code: the login a phone sent, once one has. */
public class TVCodeVerifyCallBack {

    @SerializedName("result")
    @Expose
    private String result;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("sc")
    @Expose
    private String sc;
    /**
     * data maps the nested JSON object; Gson creates a Data instance only when the key is present.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getSc() {
        return sc;
    }

    public Data getData() {
        return data;
    }

    /** The login sent from the phone. */
    public static class Data {

        @SerializedName("username")
        @Expose
        private String username;
        @SerializedName("password")
        @Expose
        private String password;
        @SerializedName("any_name")
        @Expose
        private String anyName;
        /**
         * dns, type and m3ulink are passed through as text; none of them is checked or combined
         * here, and any may be null.
         */
        @SerializedName("dns")
        @Expose
        private String dns;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("m3ulink")
        @Expose
        private String m3ulink;

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public String getAnyName() {
            return anyName;
        }

        public String getDns() {
            return dns;
        }

        public String getType() {
            return type;
        }

        public String getM3ulink() {
            return m3ulink;
        }
    }
}
