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
        @SerializedName("selected_item")
        @Expose
        private String selectedItem;
        @SerializedName("cur_page")
        @Expose
        private String curPage;
        @SerializedName("data")
        @Expose
        private List<Video> data;

        public String getTotalItems() {
            return totalItems;
        }

        public String getMaxPageItems() {
            return maxPageItems;
        }

        public String getSelectedItem() {
            return selectedItem;
        }

        public String getCurPage() {
            return curPage;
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
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("category_id")
        @Expose
        private String categoryId;
        @SerializedName("cmd")
        @Expose
        private String cmd;
        @SerializedName("screenshot_uri")
        @Expose
        private String screenshotUri;
        @SerializedName("year")
        @Expose
        private String year;
        @SerializedName("rating_imdb")
        @Expose
        private String ratingImdb;
        @SerializedName("time")
        @Expose
        private String time;
        @SerializedName("fav")
        @Expose
        private String fav;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getCmd() {
            return cmd;
        }

        public String getScreenshotUri() {
            return screenshotUri;
        }

        public String getYear() {
            return year;
        }

        public String getRatingImdb() {
            return ratingImdb;
        }

        public String getTime() {
            return time;
        }

        public String getFav() {
            return fav;
        }
    }
}
