/*
 * Gson maps the handshake reply with the token nested as js.token; getJs() is null when the reply
 * has no js object, so check it before calling getToken().
 */
package com.quanotec.toptvvbox.model.callback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A Stalker portal's handshake answer: the token for the next requests. */
public class StalkerTokenCallback {

    @SerializedName("js")
    @Expose
    private Js js;

    public Js getJs() {
        return js;
    }

    /** The token. */
    public static class Js {

        @SerializedName("token")
        @Expose
        private String token;

        public String getToken() {
            return token;
        }
    }
}
