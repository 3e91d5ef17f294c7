/*
 * Asks a download endpoint for the latest app version code and link, then tells the listener
 * either to start downloading or that the app is current. checkApkVersion builds a signed JSON
 * request. GetRandomNumber first stores a fresh nonce in the shared Globals.RandomNumber, which
 * both the checksum and the "r" field read. The Retrofit callback handles the reply
 * asynchronously, records the outcome through SharepreferenceDBHandler.setUpdateVersionCode and
 * calls one listener method. Failures and empty replies count as already installed.
 */
package com.quanotec.toptvvbox.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.quanotec.toptvvbox.WebServiceHandler.Globals;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.model.webrequest.RetrofitPost;
import com.quanotec.toptvvbox.sbpfunction.downloadmodel.DownloadResponseModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DownloadPresenter {

    private Context context;
    /**
     * Last nonce drawn by GetRandomNumber; the request itself reads the string copy in
     * Globals.RandomNumber.
     */
    private int random;

    /**
     * Most completed requests trigger exactly one of these methods; a dotted version string, or an
     * unsuccessful reply that has a body, triggers neither.
     */
    public interface OnDownloadListener{
        void alreadyInstalled();
        void startDownloading(String downloadLink);
    }

    private OnDownloadListener mDownloadListener;

    public DownloadPresenter(OnDownloadListener mDownloadListener, Context context) {
        this.mDownloadListener = mDownloadListener;
        this.context = context;
    }

    public void checkApkVersion() {
        Retrofit retrofit = Utils.retrofitObjectDownload(context);
        // A null Retrofit instance ends the check silently, with no request and no listener call.
        if (retrofit != null) {

            RetrofitPost retrofitPost = retrofit.create(RetrofitPost.class);

            Date date = new Date();
            // Year-month stamp, so the same nonce gives a different checksum each month; it is
            // sent as "d" so the server can recompute the checksum.
            SimpleDateFormat simpl = new SimpleDateFormat("yyyy-MM");
            String currentDate = simpl.format(date);

            // Must run before the checksum is built, since both it and the "r" field read
            // Globals.RandomNumber.
            GetRandomNumber();

            // MD5 of user name, salt, random number and month, sent for the server to verify the request
            String rawCheckSum = AppConst.FIREBASE_API_USERNAME + "*CHECKSUM_SALT_PLACEHOLDER*" + Globals.RandomNumber + "*" + currentDate;
            String checkSum = Utils.md5(rawCheckSum);

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("a", AppConst.FIREBASE_API_USERNAME);
            jsonObject.addProperty("s", AppConst.FIREBASE_API_PASSWORD);
            jsonObject.addProperty("r", Globals.RandomNumber);
            jsonObject.addProperty("d", currentDate);
            jsonObject.addProperty("sc", checkSum);
            jsonObject.addProperty("action", AppConst.ACTION_DOWNLOAD);

            Call<DownloadResponseModel> call = retrofitPost.getDownloadInfo(jsonObject);
            call.enqueue(new Callback<DownloadResponseModel>() {
                @Override
                public void onResponse(Call<DownloadResponseModel> callback, Response<DownloadResponseModel> response) {

                    if (response.isSuccessful()) {

                        if (response.body() != null && response.body().getData() != null) {
                            String appdownloadlink = "", appversion = "", apkversionname = "";
                            // If a getter throws before appversion is set, appversion stays empty
                            // and the no-version branch below runs.
                            try {
                                appversion = response.body().getData().getAppversion();
                                apkversionname = response.body().getData().getApkversionname();
                                appdownloadlink = response.body().getData().getAppdownloadlink();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (appversion != null && appversion.length() > 0) {
                                // Only plain integer codes are compared; a dotted string such as
                                // "4.2" skips both branches, so nothing is stored and no listener
                                // method runs.
                                if (!appversion.contains(".")) {
                                    int apkversion = Integer.parseInt(appversion);
                                    int apk_version_code = 102;

                                    // Example: server code 105 is above 102, so 105 is stored with
                                    // its link and the download starts; a code of 102 or lower
                                    // stores 102 with no link and reports already installed.
                                    if (apkversion > apk_version_code) {
                                        SharepreferenceDBHandler.setUpdateVersionCode(context, appversion, appdownloadlink, apkversionname);
                                        if (mDownloadListener != null) {
                                            mDownloadListener.startDownloading(appdownloadlink);
                                        }

                                    } else {
                                        SharepreferenceDBHandler.setUpdateVersionCode(context, String.valueOf(apk_version_code), "", "4.1.2");
                                        if (mDownloadListener != null) {
                                            mDownloadListener.alreadyInstalled();
                                        }
                                    }
                                }

                            } else {

                                if (mDownloadListener != null) {
                                    mDownloadListener.alreadyInstalled();
                                }

                                SharepreferenceDBHandler.setUpdateVersionCode(context, "", "", "");
                            }

                        } else {
                            SharepreferenceDBHandler.setUpdateVersionCode(context, "", "", "");
                            if (mDownloadListener != null) {
                                mDownloadListener.alreadyInstalled();
                            }
                        }

                    } else {
                        // An unsuccessful reply is handled only when it has no body; otherwise
                        // neither preferences nor listener are touched.
                        if(response.body() == null){
                            if (mDownloadListener != null) {
                                mDownloadListener.alreadyInstalled();
                            }
                            SharepreferenceDBHandler.setUpdateVersionCode(context, "", "", "");
                        }
                    }
                }

                @Override
                public void onFailure(Call<DownloadResponseModel> callback, Throwable t) {

                    // Network or conversion failures are treated as no update: the stored values
                    // are cleared and the listener hears already installed.
                    if (mDownloadListener != null) {
                        mDownloadListener.alreadyInstalled();
                    }

                    SharepreferenceDBHandler.setUpdateVersionCode(context, "", "", "");
                }
            });
        }
    }

    public void GetRandomNumber() {
        Random r = new Random();
        // nextInt(8378600) returns 0 to 8378599, so the nonce lies in 10000 to 8388599 inclusive;
        // each call overwrites the shared global.
        random = 10000 + r.nextInt(8378600);
        Globals.RandomNumber = String.valueOf(random);
    }
}
