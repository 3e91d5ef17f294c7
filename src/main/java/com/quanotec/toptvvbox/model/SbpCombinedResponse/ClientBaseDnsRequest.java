/*
 * A Gson bean for the panel's DNS answer; it has getters only, so it cannot be changed after
 * parsing.
 */
package com.quanotec.toptvvbox.model.SbpCombinedResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/** The panel's DNS list (server addresses), signed with sc. */
public class ClientBaseDnsRequest {

    @SerializedName("result")
    @Expose
    private String result;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * dns is null when the JSON has no dns key, so callers must check before looping over it.
     * Otherwise the addresses keep the order the server sent them in.
     */
    @SerializedName("dns")
    @Expose
    private List<String> dns;
    @SerializedName("sc")
    @Expose
    private String sc;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public List<String> getDns() {
        return dns;
    }

    public String getSc() {
        return sc;
    }
}
