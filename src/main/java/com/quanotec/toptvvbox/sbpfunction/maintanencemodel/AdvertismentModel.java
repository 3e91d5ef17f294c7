/*
 * Gson fills image from the "image" key of one element of the ads list; it stays null when that
 * key is absent.
 */
package com.quanotec.toptvvbox.sbpfunction.maintanencemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One image ad of the panel: the address of its image. */
public class AdvertismentModel {

    @SerializedName("image")
    @Expose
    private String image;

    public String getImage() {
        return image;
    }
}
