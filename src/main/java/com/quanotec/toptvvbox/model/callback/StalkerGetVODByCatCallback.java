/*
 * Gson maps one page of videos in a category: js carries the paging counters as strings and the
 * page's Video entries. A caller fetching more pages parses total_items and max_page_items to know
 * when to stop. Missing keys leave fields null.
 */
package com.quanotec.toptvvbox.model.callback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/** A page of a Stalker portal's videos in one category. */
public class StalkerGetVODByCatCallback {

    @SerializedName("js")
    @Expose
    private Js js;

    public Js getJs() {
        return js;
    }

    /** The page. */
    public static class Js {

        @SerializedName("total_items")
        @Expose
        private String totalItems;
        @SerializedName("max_page_items")
        @Expose
        private String maxPageItems;
        /**
         * data may be null rather than empty when a page lacks the key, so loop only after a null
         * check.
         */
        @SerializedName("data")
        @Expose
        private List<Video> data;

        public String getTotalItems() {
            return totalItems;
        }

        public String getMaxPageItems() {
            return maxPageItems;
        }

        public List<Video> getData() {
            return data;
        }
    }

    /** One video. */
    public static class Video {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("category_id")
        @Expose
        private String categoryId;
        @SerializedName("cmd")
        @Expose
        private String cmd;
        /**
         * time is kept as the portal's text; no date format is parsed here.
         */
        @SerializedName("time")
        @Expose
        private String time;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getCmd() {
            return cmd;
        }

        public String getTime() {
            return time;
        }
    }
}
