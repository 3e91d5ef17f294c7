/*
 * Callback contract for ad requests: an implementer receives the parsed speed-control reply, an
 * error string on failure, or the ads data response on success.
 */
package com.quanotec.toptvvbox.sbpfunction.pushnotificationinterface;

import com.quanotec.toptvvbox.sbpfunction.adsdatacallback.AdsDataResponse;
import com.quanotec.toptvvbox.sbpfunction.pushnotificationcallBack.AdsSpeedCallBack;

public interface AdsInterface {
    void ValidateAdsSpeedControl(AdsSpeedCallBack adsSpeedCallBack);
    void magAdsFailed(String error);
    void adsDataResponseSuccess(AdsDataResponse adsDataResponse);


}
