/*
 * Runs as a background WorkManager job that asks a download endpoint for the latest published app
 * version and records the outcome in shared preferences. startWork builds a signed JSON request,
 * enqueues it through Retrofit and returns a future that the asynchronous callback completes
 * later. GetRandomNumber writes its value to Globals.RandomNumber, where the hash and the "r"
 * field both read it, so it must run first. Other components learn of a newer version through a
 * local "notification" broadcast.
 */
package com.quanotec.toptvvbox.miscelleneious;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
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

public class ApiCallWorkerAppVersion extends ListenableWorker {


    /**
     * Kept so the Retrofit callback, which runs after startWork has returned, can reach
     * LocalBroadcastManager.
     */
    private Context mContext;

    public ApiCallWorkerAppVersion(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        mContext = context;
    }

    @Override
    public ListenableFuture<ListenableWorker.Result> startWork() {
        // Returned at once; WorkManager treats the job as running until onResponse or onFailure
        // sets a result.
        SettableFuture<ListenableWorker.Result> future = SettableFuture.create();
        Retrofit mRetrofit = Utils.retrofitObjectDownload(getApplicationContext());

        if (mRetrofit != null) {
            RetrofitPost apiService = mRetrofit.create(RetrofitPost.class);
            Date date = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
            String strDate = formatter.format(date);
            // Must come before the hash is built, because the hash and the "r" property read the
            // same shared random value.
            GetRandomNumber();
            // The hash joins the username, the random value and the current year-month, the same
            // values sent as "a", "r" and "d", so the receiver can recompute and compare it.
            String HashCode = AppConst.FIREBASE_API_USERNAME + "*YOUR_API_SALT*" + Globals.RandomNumber + "*" + strDate;
            HashCode = Utils.md5(HashCode);

            JsonObject object = new JsonObject();
            object.addProperty("a", AppConst.FIREBASE_API_USERNAME);
            object.addProperty("s", AppConst.FIREBASE_API_PASSWORD);
            object.addProperty("r", Globals.RandomNumber);
            object.addProperty("d", strDate);
            object.addProperty("sc", HashCode);
            object.addProperty("action", AppConst.ACTION_DOWNLOAD);
            Call<DownloadResponseModel> call = apiService.getDownloadInfo(object);
            call.enqueue(new Callback<DownloadResponseModel>() {
                @Override
                public void onResponse(Call<DownloadResponseModel> call, Response<DownloadResponseModel> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null && response.body().getData() != null) {

                            String appversion = "";
                            String appdownloadlink = "", apkversionname = "";

                            // If a getter throws, the fields not yet read stay empty, and an empty
                            // version falls into the branch that clears the stored update data.
                            try {
                                appversion = response.body().getData().getAppversion();
                                apkversionname = response.body().getData().getApkversionname();
                                appdownloadlink = response.body().getData().getAppdownloadlink();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (appversion != null && appversion.length() > 0) {
                                // Only plain integer version codes are compared; a dotted value
                                // such as "4.2" leaves the stored preferences unchanged.
                                if (!appversion.contains(".")) {
                                    // 102 / "4.1.2" are the installed app's version code and name
                                    if (Integer.parseInt(appversion) > 102) {
                                        SharepreferenceDBHandler.setUpdateVersionCode(getApplicationContext(), appversion, appdownloadlink, apkversionname);
                                        Intent intent = new Intent("notification");
                                        intent.putExtra("app_version", "appversion");
                                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                    } else {
                                        SharepreferenceDBHandler.setUpdateVersionCode(getApplicationContext(), String.valueOf(102), "", "4.1.2");
                                    }

                                }
                            } else {
                                // A null or empty version clears any update data stored by an
                                // earlier run.
                                SharepreferenceDBHandler.setUpdateVersionCode(getApplicationContext(), "", "", "");
                            }
                        } else {
                            SharepreferenceDBHandler.setUpdateVersionCode(getApplicationContext(), "", "", "");
                        }
                    } else {
                        // An unsuccessful HTTP status clears the stored data only when the body is
                        // null.
                        if (response.body() == null) {
                            SharepreferenceDBHandler.setUpdateVersionCode(getApplicationContext(), "", "", "");
                        }
                    }
                    // Every HTTP response, successful or not, ends the job as success; only a
                    // transport failure in onFailure reports failure.
                    future.set(ListenableWorker.Result.success());
                }

                @Override
                public void onFailure(Call<DownloadResponseModel> call, Throwable t) {
                    SharepreferenceDBHandler.setUpdateVersionCode(getApplicationContext(), "", "", "");
                    future.set(ListenableWorker.Result.failure());
                }
            });
        }
        return future;
    }

    /**
     * Range example: nextInt(8388599 - 10000 + 1) = nextInt(8378600) gives 0 to 8378599, and
     * adding 10000 yields 10000 to 8388599 inclusive, stored as a decimal string.
     */
    public void GetRandomNumber() {
        final int MIN = 10000;
        final int MAX = 8388599;
        Random random = new Random();
        Globals.RandomNumber = String.valueOf(random.nextInt((MAX - MIN) + 1) + MIN);
    }
}
