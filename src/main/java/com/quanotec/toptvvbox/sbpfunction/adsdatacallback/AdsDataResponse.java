/*
 * Gson maps the panel's ads answer onto these fields. A key the answer lacks leaves its getter
 * returning null.
 */
package com.quanotec.toptvvbox.sbpfunction.adsdatacallback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quanotec.toptvvbox.sbpfunction.maintanencemodel.AdvertismentModel;

import java.util.List;

/** The panel's image ads. */
public class AdsDataResponse {

    @SerializedName("result")
    @Expose
    private String result;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<AdvertismentModel> data;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    /**
     * FirebasePresenter.getAdsData forwards the answer only when the result is "success" and this
     * list is non-null.
     */
    public List<AdvertismentModel> getData() {
        return data;
    }
}
