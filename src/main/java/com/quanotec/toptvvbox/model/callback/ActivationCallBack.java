/*
 * A Gson bean for the activation answer; it has getters only, so its values come only from
 * parsing.
 */
package com.quanotec.toptvvbox.model.callback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The panel's answer to an activation code: the account the code stands for. */
public class ActivationCallBack {

    /**
     * result is text, and all four fields are null when the JSON leaves out their keys.
     */
    @SerializedName("result")
    @Expose
    private String result;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("password")
    @Expose
    private String password;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
