package com.quanotec.toptvvbox.model.webrequest;

import com.google.gson.JsonObject;
import com.quanotec.toptvvbox.sbpfunction.downloadmodel.DownloadResponseModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The panel's endpoints; each takes the signed JSON body that its caller builds. */
public interface RetrofitPost {

    @POST("appversion")
    Call<DownloadResponseModel> getDownloadInfo(@Body JsonObject body);
}
