/*
 * Gson maps the create_link reply's js object onto Js; a reply without a js key leaves getJs()
 * null, so callers check it before reading cmd or id.
 */
package com.quanotec.toptvvbox.model.callback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A Stalker portal's create_link answer: cmd is "ffmpeg " and the address to play. */
public class StalkerCreatePlayerLinkCallback {

    @SerializedName("js")
    @Expose
    private Js js;

    public Js getJs() {
        return js;
    }

    /** The link. */
    public static class Js {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("cmd")
        @Expose
        private String cmd;

        public String getId() {
            return id;
        }

        public String getCmd() {
            return cmd;
        }
    }
}
