package com.quanotec.toptvvbox.sbpfunction.pushnotificationpresenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.quanotec.toptvvbox.WebServiceHandler.Globals;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.model.SbpCombinedResponse.AnnouncementsData;
import com.quanotec.toptvvbox.model.SbpCombinedResponse.AnnouncementsResponse;
import com.quanotec.toptvvbox.model.callback.tvcode.MobileCodeActiveCallBack;
import com.quanotec.toptvvbox.model.callback.tvcode.TVCodeGenerateCallBack;
import com.quanotec.toptvvbox.model.callback.tvcode.TVCodeVerifyCallBack;
import com.quanotec.toptvvbox.model.webrequest.RetrofitClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The panel's device services: pairing a TV with a phone by code, the push token, and the
 * announcements. Each request is signed by its caller (user, month, md5); the random number of
 * that signature is Globals.RandomNumber unless the method takes one.
 */
public class FirebasePresenter {

    /** What the TV-pairing requests report. */
    public interface OnTvCodeProcessListener {
        void tvCodeGenerate(TVCodeGenerateCallBack callBack);

        void tvCodeGenerateFailed();

        void tvCodeVerify(TVCodeVerifyCallBack callBack);

        void tvCodeVerifyFailed();

        void mobileCodeActivate(MobileCodeActiveCallBack callBack);

        void mobileCodeActivateFailed();
    }

    /** The panel's result of a push-token request ("success", or what went wrong). */
    public interface OnResultListener {
        void onResult(String result);
    }

    /** What the announcement requests report. */
    public interface OnAnnouncementsListener {
        void announcements(List<AnnouncementsData> announcements);

        void announcementsFailed();

        void announcementRead(String announcementId);
    }

    private final Context context;
    private OnTvCodeProcessListener tvCodeListener;
    private OnResultListener resultListener;
    private OnAnnouncementsListener announcementsListener;

    public FirebasePresenter(Context context, OnTvCodeProcessListener listener) {
        this.context = context;
        this.tvCodeListener = listener;
    }

    public FirebasePresenter(Context context, OnResultListener listener) {
        this.context = context;
        this.resultListener = listener;
    }

    public FirebasePresenter(Context context, OnAnnouncementsListener listener) {
        this.context = context;
        this.announcementsListener = listener;
    }

    /** A TV registers the code it shows; the answer goes to tvCodeGenerate. */
    public void tvCodeGenerate(String user, String pass, String date, String sc, String deviceId, String code) {
        JsonObject body = RetrofitClient.panelBody(user, pass, Globals.RandomNumber, date, sc, "generatecode");
        body.addProperty("deviceid", deviceId);
        body.addProperty("code", code);
        RetrofitClient.panel().tvCodeGenerate(body).enqueue(new Callback<TVCodeGenerateCallBack>() {
            @Override
            public void onResponse(Call<TVCodeGenerateCallBack> call, Response<TVCodeGenerateCallBack> response) {
                if (response.body() != null) {
                    tvCodeListener.tvCodeGenerate(response.body());
                } else {
                    tvCodeListener.tvCodeGenerateFailed();
                }
            }

            @Override
            public void onFailure(Call<TVCodeGenerateCallBack> call, Throwable t) {
                tvCodeListener.tvCodeGenerateFailed();
            }
        });
    }

    /**
     * A TV asks whether a phone has sent a login for its code (signed with random); the answer goes
     * to tvCodeVerify. Either way the request is over, so the next check may start
     * (AppConst.requestCompleted).
     */
    public void tvCodeVerify(String user, String pass, String date, String sc, String deviceId, String code, String random) {
        JsonObject body = RetrofitClient.panelBody(user, pass, random, date, sc, "verifycode");
        body.addProperty("deviceid", deviceId);
        body.addProperty("code", code);
        RetrofitClient.panel().tvCodeVerify(body).enqueue(new Callback<TVCodeVerifyCallBack>() {
            @Override
            public void onResponse(Call<TVCodeVerifyCallBack> call, Response<TVCodeVerifyCallBack> response) {
                AppConst.requestCompleted = true;
                if (response.body() != null) {
                    tvCodeListener.tvCodeVerify(response.body());
                } else {
                    tvCodeListener.tvCodeVerifyFailed();
                }
            }

            @Override
            public void onFailure(Call<TVCodeVerifyCallBack> call, Throwable t) {
                AppConst.requestCompleted = true;
                tvCodeListener.tvCodeVerifyFailed();
            }
        });
    }

    /**
     * A phone sends its login for the code a TV shows: type "api", "onestream_api" or "m3u", a
     * profile name, user name, password, server address and M3U link. The answer goes to
     * mobileCodeActivate.
     */
    public void mobileCodeActivate(String user, String pass, String date, String sc, String code, String type,
                                   String anyName, String username, String password, String dns, String m3uLink) {
        JsonObject body = RetrofitClient.panelBody(user, pass, Globals.RandomNumber, date, sc, "activatecode");
        body.addProperty("code", code);
        body.addProperty("type", type);
        body.addProperty("any_name", anyName);
        body.addProperty("username", username);
        body.addProperty("password", password);
        body.addProperty("dns", dns);
        body.addProperty("m3ulink", m3uLink);
        RetrofitClient.panel().mobileCodeActivate(body).enqueue(new Callback<MobileCodeActiveCallBack>() {
            @Override
            public void onResponse(Call<MobileCodeActiveCallBack> call, Response<MobileCodeActiveCallBack> response) {
                if (response.body() != null) {
                    tvCodeListener.mobileCodeActivate(response.body());
                } else {
                    tvCodeListener.mobileCodeActivateFailed();
                }
            }

            @Override
            public void onFailure(Call<MobileCodeActiveCallBack> call, Throwable t) {
                tvCodeListener.mobileCodeActivateFailed();
            }
        });
    }

    /** Adds (subscribe) or removes this device's push token for a panel; the panel's result goes to the listener. */
    public void addOrRemoveFirebaseToken(String user, String pass, String date, String sc, String token, String panelId,
                                         boolean subscribe) {
        JsonObject body = RetrofitClient.panelBody(user, pass, Globals.RandomNumber, date, sc, subscribe ? "addtoken" : "removetoken");
        body.addProperty("token", token);
        body.addProperty("panelid", panelId);
        RetrofitClient.panel().addOrRemoveFirebaseToken(body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject answer = response.body();
                resultListener.onResult(answer != null && answer.has("result") ? answer.get("result").getAsString()
                        : "error " + response.code());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                resultListener.onResult("error " + t.getMessage());
            }
        });
    }

    /** The announcements, each marked seen or not for this device; the list goes to announcements. */
    public void getAnnouncements(String user, String pass, String date, String sc, String deviceId) {
        JsonObject body = RetrofitClient.panelBody(user, pass, Globals.RandomNumber, date, sc, "getannouncements");
        body.addProperty("deviceid", deviceId);
        RetrofitClient.panel().getAnnouncements(body).enqueue(new Callback<AnnouncementsResponse>() {
            @Override
            public void onResponse(Call<AnnouncementsResponse> call, Response<AnnouncementsResponse> response) {
                AnnouncementsResponse answer = response.body();
                if (answer != null && "success".equals(answer.getResult()) && answer.getData() != null) {
                    announcementsListener.announcements(answer.getData());
                } else {
                    announcementsListener.announcementsFailed();
                }
            }

            @Override
            public void onFailure(Call<AnnouncementsResponse> call, Throwable t) {
                announcementsListener.announcementsFailed();
            }
        });
    }

    /** Marks one announcement as read on this device; announcementRead hears it once the panel has. */
    public void readAnnouncement(String user, String pass, String date, String sc, String deviceId, String announcementId) {
        JsonObject body = RetrofitClient.panelBody(user, pass, Globals.RandomNumber, date, sc, "readannouncement");
        body.addProperty("deviceid", deviceId);
        body.addProperty("id", announcementId);
        RetrofitClient.panel().readAnnouncement(body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject answer = response.body();
                if (answer != null && answer.has("result") && "success".equals(answer.get("result").getAsString())) {
                    announcementsListener.announcementRead(announcementId);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }
}
