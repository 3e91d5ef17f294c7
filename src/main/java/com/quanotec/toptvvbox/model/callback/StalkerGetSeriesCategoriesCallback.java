/*
 * Maps the series category reply onto a List of Category read straight from the js array; there is
 * no paging wrapper, and a missing js or field key reads back as null.
 */
package com.quanotec.toptvvbox.model.callback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/** A Stalker portal's series categories. */
public class StalkerGetSeriesCategoriesCallback {

    @SerializedName("js")
    @Expose
    private List<Category> js;

    public List<Category> getJs() {
        return js;
    }

    /** One category. */
    public static class Category {

        /**
         * Category ids are kept as text, so matching them against other ids uses string equality.
         */
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("alias")
        @Expose
        private String alias;
        @SerializedName("censored")
        @Expose
        private String censored;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAlias() {
            return alias;
        }

        public String getCensored() {
            return censored;
        }
    }
}
