/*
 * Gson maps the channel list reply so that js holds the paging counters and the list of Channel
 * entries. Every field stays null when its key is absent. The counters arrive as strings, so
 * callers parse them before any arithmetic. A Channel's cmd is what a create_link request
 * (StalkerCreatePlayerLinkCallback) turns into an address.
 */
package com.quanotec.toptvvbox.model.callback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/** A Stalker portal's channel list. */
public class StalkerGetAllChannelsCallback {

    @SerializedName("js")
    @Expose
    private Js js;

    public Js getJs() {
        return js;
    }

    /** The list and its size. */
    public static class Js {

        /**
         * total_items and max_page_items are text; a caller working out pages parses both, e.g. 45
         * items at 14 per page need 4 pages (45/14 rounded up).
         */
        @SerializedName("total_items")
        @Expose
        private String totalItems;
        @SerializedName("max_page_items")
        @Expose
        private String maxPageItems;
        /**
         * Gson leaves data null, not empty, when the key is missing, so check it before looping.
         */
        @SerializedName("data")
        @Expose
        private List<Channel> data;

        public String getTotalItems() {
            return totalItems;
        }

        public String getMaxPageItems() {
            return maxPageItems;
        }

        public List<Channel> getData() {
            return data;
        }
    }

    /** One channel; cmd is what create_link turns into a playable address. */
    public static class Channel {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("number")
        @Expose
        private String number;
        @SerializedName("cmd")
        @Expose
        private String cmd;
        @SerializedName("logo")
        @Expose
        private String logo;
        @SerializedName("tv_genre_id")
        @Expose
        private String tvGenreId;
        @SerializedName("xmltv_id")
        @Expose
        private String xmltvId;
        @SerializedName("censored")
        @Expose
        private String censored;
        /**
         * tvArchive and tvArchiveDuration are kept as the portal's text; no unit or format is
         * assumed or parsed here.
         */
        @SerializedName("tv_archive")
        @Expose
        private String tvArchive;
        @SerializedName("tv_archive_duration")
        @Expose
        private String tvArchiveDuration;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public String getCmd() {
            return cmd;
        }

        public String getLogo() {
            return logo;
        }

        public String getTvGenreId() {
            return tvGenreId;
        }

        public String getXmltvId() {
            return xmltvId;
        }

        public String getCensored() {
            return censored;
        }

        public String getTvArchive() {
            return tvArchive;
        }

        public String getTvArchiveDuration() {
            return tvArchiveDuration;
        }
    }
}
