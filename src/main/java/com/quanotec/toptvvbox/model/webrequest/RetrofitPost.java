/*
 * Declares the panel's POST calls for a service from RetrofitClient.panel; each sends its
 * JsonObject body through the Gson converter and parses the reply into its own class. Several
 * methods share one path, so the server tells them apart by the body, such as the action set by
 * RetrofitClient.panelBody. The Java method chosen decides only how the reply is parsed.
 */
package com.quanotec.toptvvbox.model.webrequest;

import com.google.gson.JsonObject;
import com.quanotec.toptvvbox.model.SbpCombinedResponse.ClientBaseDnsRequest;
import com.quanotec.toptvvbox.model.callback.ActivationCallBack;
import com.quanotec.toptvvbox.model.callback.tvcode.MobileCodeActiveCallBack;
import com.quanotec.toptvvbox.model.callback.tvcode.TVCodeGenerateCallBack;
import com.quanotec.toptvvbox.model.callback.tvcode.TVCodeVerifyCallBack;
import com.quanotec.toptvvbox.sbpfunction.adsdatacallback.AdsDataResponse;
import com.quanotec.toptvvbox.sbpfunction.callbackclientreport.ClientFeedbackCallback;
import com.quanotec.toptvvbox.sbpfunction.downloadmodel.DownloadResponseModel;
import com.quanotec.toptvvbox.sbpfunction.pushnotificationcallBack.AdsLastUpdateResponseCallback;
import com.quanotec.toptvvbox.sbpfunction.pushnotificationcallBack.AdsSpeedCallBack;
import com.quanotec.toptvvbox.sbpfunction.pushnotificationcallBack.SBPAdvertisementsMaintanceCallBack;
import com.quanotec.toptvvbox.sbpfunction.pushnotificationcallBack.getAnnouncementsFirebaseCallback;
import com.quanotec.toptvvbox.sbpfunction.pushnotificationcallBack.readAnnouncementFirebaseCallback;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The panel's endpoints; each takes the signed JSON body that its caller builds. */
public interface RetrofitPost {

    @POST("appversion")
    Call<DownloadResponseModel> getDownloadInfo(@Body JsonObject body);

    @POST("dns")
    Call<ClientBaseDnsRequest> getDns(@Body JsonObject body);

    @POST("activation")
    Call<ActivationCallBack> validateActivationCode(@Body JsonObject body);

    /**
     * The three tvcode calls go to one path. Using the wrong method still gets a reply, but Gson
     * maps it onto the wrong class and unmatched fields stay null.
     */
    @POST("tvcode")
    Call<TVCodeGenerateCallBack> tvCodeGenerate(@Body JsonObject body);

    @POST("tvcode")
    Call<TVCodeVerifyCallBack> tvCodeVerify(@Body JsonObject body);

    @POST("tvcode")
    Call<MobileCodeActiveCallBack> mobileCodeActivate(@Body JsonObject body);

    /**
     * The reply stays a raw JsonObject, so callers read its fields by name.
     */
    @POST("firebasetoken")
    Call<JsonObject> addOrRemoveFirebaseToken(@Body JsonObject body);

    /**
     * Shares its path with readAnnouncement; only the body and the reply class differ.
     */
    @POST("announcements")
    Call<getAnnouncementsFirebaseCallback> getAnnouncements(@Body JsonObject body);

    @POST("announcements")
    Call<readAnnouncementFirebaseCallback> readAnnouncement(@Body JsonObject body);

    /**
     * Three advertisement calls share this path, each with its own reply class.
     */
    @POST("advertisements")
    Call<AdsLastUpdateResponseCallback> getLastUpdateChanges(@Body JsonObject body);

    @POST("advertisements")
    Call<AdsSpeedCallBack> getAdsSpeed(@Body JsonObject body);

    @POST("advertisements")
    Call<AdsDataResponse> getAdsData(@Body JsonObject body);

    @POST("maintenance")
    Call<SBPAdvertisementsMaintanceCallBack> getMaintenanceMode(@Body JsonObject body);

    @POST("clientreport")
    Call<ClientFeedbackCallback> clientsReportRequest(@Body JsonObject body);
}
