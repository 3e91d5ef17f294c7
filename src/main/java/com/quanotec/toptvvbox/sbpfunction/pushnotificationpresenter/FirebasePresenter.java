/*
 * Turns each panel action into a JSON body, built by RetrofitClient.panelBody plus the action's
 * own keys, and enqueues it. Every method therefore returns at once, and its answer arrives later
 * through whichever listener the chosen constructor set. Each constructor fills only some listener
 * fields and leaves the rest null, so a method may be called only on a presenter built with the
 * listener it reports to. Except in tvCodeVerify, each body reads Globals.RandomNumber when the
 * method runs, so signature must be called just before and its result passed as sc. Most answers
 * pass through the answer helper.
 */
package com.quanotec.toptvvbox.sbpfunction.pushnotificationpresenter;

import android.content.Context;

import androidx.core.util.Consumer;

import com.google.gson.JsonObject;
import com.quanotec.toptvvbox.WebServiceHandler.Globals;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.callback.tvcode.MobileCodeActiveCallBack;
import com.quanotec.toptvvbox.model.callback.tvcode.TVCodeGenerateCallBack;
import com.quanotec.toptvvbox.model.callback.tvcode.TVCodeVerifyCallBack;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.model.webrequest.RetrofitClient;
import com.quanotec.toptvvbox.sbpfunction.pushnotificationinterface.AdsInterface;
import com.quanotec.toptvvbox.sbpfunction.pushnotificationinterface.FirebaseInterface;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The panel's device services: pairing a TV with a phone by code, the push token, the
 * announcements, the image ads and the maintenance mode. Each request is signed by its caller
 * (user, month, md5); the random number of that signature is Globals.RandomNumber unless the
 * method takes one.
 */
public class FirebasePresenter {

    /** What the TV-pairing requests report. */
    public interface OnTvCodeProcessListener {
        /**
         * Each success method gets the decoded body whatever result it carries. Its Failed twin
         * covers both an empty body and a lost connection.
         */
        void tvCodeGenerate(TVCodeGenerateCallBack callBack);

        void tvCodeGenerateFailed();

        void tvCodeVerify(TVCodeVerifyCallBack callBack);

        void tvCodeVerifyFailed();

        void mobileCodeActivate(MobileCodeActiveCallBack callBack);

        void mobileCodeActivateFailed();
    }

    /** The panel's result of a push-token or maintenance request ("success", or what went wrong). */
    public interface OnResultListener {
        /**
         * result is the panel's "result" string, which may be null. When nothing was decoded it is
         * "error " plus the HTTP code or the exception message.
         */
        void onResult(String result);
    }

    /**
     * Used only to store the announcements and the maintenance state through
     * SharepreferenceDBHandler.
     */
    private final Context context;
    /**
     * Only the pairing methods call it, and they do so without a null check.
     */
    private OnTvCodeProcessListener tvCodeListener;
    /**
     * addOrRemoveFirebaseToken and getMaintenanceMode call it unchecked. getAnnouncements uses it
     * only when firebaseInterface is null, and checks it before reporting an error.
     */
    private OnResultListener resultListener;
    /**
     * readAnnouncement and getLastUpdateChanges bind its methods as references when called, so
     * they need it non-null.
     */
    private FirebaseInterface firebaseInterface;
    /**
     * Set only by the four-argument constructor; getAdsSpeed and getAdsData need it.
     */
    private AdsInterface adsInterface;

    public FirebasePresenter(Context context, OnTvCodeProcessListener listener) {
        this.context = context;
        this.tvCodeListener = listener;
    }

    public FirebasePresenter(Context context, OnResultListener listener) {
        this.context = context;
        this.resultListener = listener;
    }

    public FirebasePresenter(Context context, FirebaseInterface firebaseInterface) {
        this.context = context;
        this.firebaseInterface = firebaseInterface;
    }

    /** The dashboard's: the announcements and the ads' last change, and the ads themselves (adsInterface). */
    public FirebasePresenter(Context context, FirebaseInterface firebaseInterface, AdsInterface adsInterface) {
        // Chains to the three-argument constructor, so tvCodeListener and resultListener stay null
        // here too.
        this(context, firebaseInterface);
        this.adsInterface = adsInterface;
    }

    /** The month of a request's signature (yyyy-MM). */
    public static String currentMonth() {
        // Locale.US keeps Western digits on any device locale, so the signature and the body carry
        // the same month text.
        return new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date());
    }

    /** A new random number for the next request (Globals.RandomNumber), and the request's signature with it. */
    public static String signature(String month) {
        // nextInt(8378600) yields 0 to 8378599, so the number runs from 10000 to 8388599. It is
        // stored globally because panelBody reads Globals.RandomNumber, so this must run before
        // the request it signs.
        Globals.RandomNumber = String.valueOf(new SecureRandom().nextInt(8378600) + 10000);
        // The md5 joins the API user name, a fixed string, the new number and the month, so the
        // body must carry the same number and month.
        return Utils.md5(AppConst.FIREBASE_API_USERNAME + "*REQUEST_SALT_PLACEHOLDER*" + Globals.RandomNumber + "*" + month);
    }

    /** A TV registers the code it shows; the answer goes to tvCodeGenerate. */
    public void tvCodeGenerate(String user, String pass, String date, String sc, String deviceId, String code) {
        // "generatecode" selects the action. The caller's sc must come from the signature call
        // that set the current Globals.RandomNumber.
        JsonObject body = RetrofitClient.panelBody(user, pass, Globals.RandomNumber, date, sc, "generatecode");
        body.addProperty("deviceid", deviceId);
        body.addProperty("code", code);
        RetrofitClient.panel().tvCodeGenerate(body).enqueue(new Callback<TVCodeGenerateCallBack>() {
            @Override
            public void onResponse(Call<TVCodeGenerateCallBack> call, Response<TVCodeGenerateCallBack> response) {
                // A body whose result is not success still counts as an answer; the listener reads
                // getResult itself.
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
        // Signed with the caller's random rather than the global, so a check keeps its own number
        // even if another request has since drawn a new one.
        JsonObject body = RetrofitClient.panelBody(user, pass, random, date, sc, "verifycode");
        body.addProperty("deviceid", deviceId);
        body.addProperty("code", code);
        RetrofitClient.panel().tvCodeVerify(body).enqueue(new Callback<TVCodeVerifyCallBack>() {
            @Override
            public void onResponse(Call<TVCodeVerifyCallBack> call, Response<TVCodeVerifyCallBack> response) {
                // Set on both paths before the listener runs, so the flag is already true if the
                // listener starts the next check.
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
        // Each login field goes in as given, so empty strings from the phone's preferences reach
        // the panel unchanged.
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
        // subscribe changes only the action name; token and panelid are sent the same way for
        // both.
        JsonObject body = RetrofitClient.panelBody(user, pass, Globals.RandomNumber, date, sc, subscribe ? "addtoken" : "removetoken");
        body.addProperty("token", token);
        body.addProperty("panelid", panelId);
        RetrofitClient.panel().addOrRemoveFirebaseToken(body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject answer = response.body();
                // The answer is read as a raw JsonObject, so an empty body, or one without
                // "result", gives "error" plus the HTTP status, e.g. "error 500".
                resultListener.onResult(answer != null && answer.has("result") ? answer.get("result").getAsString()
                        : "error " + response.code());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A null exception message gives the text "error null".
                resultListener.onResult("error " + t.getMessage());
            }
        });
    }

    /** Hands the panel's answer to onAnswer; with none (no body, no connection), onNone hears what went wrong. */
    private static <T> Callback<T> answer(Consumer<T> onAnswer, Consumer<String> onNone) {
        // Generic over the response type, so each method supplies only its two handlers. An empty
        // 404 response, for instance, reaches onNone as "error 404".
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.body() != null) {
                    onAnswer.accept(response.body());
                } else {
                    onNone.accept("error " + response.code());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                onNone.accept("error " + t.getMessage());
            }
        };
    }

    /**
     * The announcements, each marked seen or not for this device: a list the panel gives is stored
     * (SharepreferenceDBHandler), then the answer goes to getAnnouncementsFirebase, or without a
     * FirebaseInterface the panel's result goes to the listener.
     */
    public void getAnnouncements(String user, String pass, String date, String sc, String deviceId) {
        JsonObject body = RetrofitClient.panelBody(user, pass, Globals.RandomNumber, date, sc, "getannouncements");
        body.addProperty("deviceid", deviceId);
        // The list is stored before either listener runs, so a screen reacting to the answer
        // already reads the new list. A failed result leaves the stored list as it was.
        RetrofitClient.panel().getAnnouncements(body).enqueue(answer(announcements -> {
            if ("success".equals(announcements.getResult()) && announcements.getData() != null) {
                SharepreferenceDBHandler.setAnnouncementsList(announcements.getData(), context);
            }
            // A FirebaseInterface takes priority; without one, resultListener is called unchecked.
            if (firebaseInterface != null) {
                firebaseInterface.getAnnouncementsFirebase(announcements);
            } else {
                resultListener.onResult(announcements.getResult());
            }
        }, error -> {
            // The FirebaseInterface hears nothing of errors; only a set resultListener is told.
            if (resultListener != null) {
                resultListener.onResult(error);
            }
        }));
    }

    /** Marks one announcement as read on this device; the answer goes to readAnnouncementFirebase. */
    public void readAnnouncement(String user, String pass, String date, String sc, String deviceId, String announcementId) {
        JsonObject body = RetrofitClient.panelBody(user, pass, Globals.RandomNumber, date, sc, "readannouncement");
        body.addProperty("deviceid", deviceId);
        body.addProperty("id", announcementId);
        // Errors reach no one. firebaseInterface must be non-null here because the method
        // reference is bound at this call.
        RetrofitClient.panel().readAnnouncement(body).enqueue(answer(firebaseInterface::readAnnouncementFirebase, error -> {
        }));
    }

    /** When the panel last changed its ads; the answer goes to getLastUpdateChanges. */
    public void getLastUpdateChanges(String user, String pass, String date, String sc) {
        JsonObject body = RetrofitClient.panelBody(user, pass, Globals.RandomNumber, date, sc, "lastupdate");
        // Errors are dropped here too, and firebaseInterface must already be set.
        RetrofitClient.panel().getLastUpdateChanges(body).enqueue(answer(firebaseInterface::getLastUpdateChanges, error -> {
        }));
    }

    /** Whether ads show and how often (add_status, add_viewable_rate); they go to ValidateAdsSpeedControl, else magAdsFailed. */
    public void getAdsSpeed(String user, String pass, String date, String sc) {
        JsonObject body = RetrofitClient.panelBody(user, pass, Globals.RandomNumber, date, sc, "adsspeed");
        // A non-success answer reaches magAdsFailed with the panel's message. A transport error
        // reaches the same method with its "error" text.
        RetrofitClient.panel().getAdsSpeed(body).enqueue(answer(speed -> {
            if ("success".equals(speed.getResult())) {
                adsInterface.ValidateAdsSpeedControl(speed);
            } else {
                adsInterface.magAdsFailed(speed.getMessage());
            }
        }, adsInterface::magAdsFailed));
    }

    /** The ads' images; they go to adsDataResponseSuccess, else magAdsFailed. */
    public void getAdsData(String user, String pass, String date, String sc) {
        JsonObject body = RetrofitClient.panelBody(user, pass, Globals.RandomNumber, date, sc, "getads");
        // A success with no list also fails, so adsDataResponseSuccess always receives a non-null
        // list.
        RetrofitClient.panel().getAdsData(body).enqueue(answer(ads -> {
            if ("success".equals(ads.getResult()) && ads.getData() != null) {
                adsInterface.adsDataResponseSuccess(ads);
            } else {
                adsInterface.magAdsFailed(ads.getMessage());
            }
        }, adsInterface::magAdsFailed));
    }

    /**
     * Whether the panel has the app in maintenance mode: the answer's state, message and footer are
     * stored (SharepreferenceDBHandler), then the listener hears the panel's result. With no answer
     * the stored state stays.
     */
    public void getMaintenanceMode(String user, String pass, String date, String sc) {
        JsonObject body = RetrofitClient.panelBody(user, pass, Globals.RandomNumber, date, sc, "maintenancemode");
        RetrofitClient.panel().getMaintenanceMode(body).enqueue(answer(maintenance -> {
            if ("success".equals(maintenance.getResult())) {
                // Only the string "1" stores true; any other value, null included, stores false.
                SharepreferenceDBHandler.setMaintanceModeState("1".equals(maintenance.getMaintenancemode()), context);
                SharepreferenceDBHandler.setMaintanceModeMessage(maintenance.getMessage(), maintenance.getFootercontent(), context);
            }
            // Runs after storing, whether the result is success or not, so anything the listener
            // triggers reads the updated state.
            resultListener.onResult(maintenance.getResult());
        }, resultListener::onResult));
    }
}
