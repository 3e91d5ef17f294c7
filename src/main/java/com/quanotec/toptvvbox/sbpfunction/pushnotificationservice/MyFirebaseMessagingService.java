/*
 * Copies each push's data map into a local broadcast sent from a presenter callback. For
 * announcements or maintenance the broadcast goes out after the panel request ends; otherwise it
 * goes out at once. The callback ignores its result, so the broadcast is sent whether the request
 * succeeded, failed or got no answer.
 */
package com.quanotec.toptvvbox.sbpfunction.pushnotificationservice;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.sbpfunction.pushnotificationpresenter.FirebasePresenter;

import java.util.Map;

/**
 * The panel's pushes: each data message goes on as the local "notification" broadcast with the
 * message's keys as extras, which MyApplication turns into the popup of the screen on top
 * (announcements, favourites store, app version, maintenance, ads). New announcements and the
 * maintenance mode are first asked of the panel and stored, as ApiCallWorkerAppVersion stores the
 * version before its broadcast, since the screens show what is stored.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Intent intent = new Intent("notification");
        // Only the data payload is copied, each value as a string extra under its own key.
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        Context app = getApplicationContext();
        // enqueue returns at once, so the broadcast may come after onMessageReceived has returned.
        FirebasePresenter.OnResultListener send = result -> LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
        String month = FirebasePresenter.currentMonth();
        // A push carrying both keys is handled as announcements only.
        if (intent.hasExtra("noti_announcements")) {
            // Arguments are evaluated left to right, so signature sets Globals.RandomNumber before
            // getAnnouncements builds its body.
            new FirebasePresenter(app, send).getAnnouncements(AppConst.FIREBASE_API_USERNAME, AppConst.FIREBASE_API_PASSWORD, month,
                    FirebasePresenter.signature(month), Utils.uniqueDeviceID(app));
        } else if (intent.hasExtra("sbp_maintenance_mode")) {
            new FirebasePresenter(app, send).getMaintenanceMode(AppConst.FIREBASE_API_USERNAME, AppConst.FIREBASE_API_PASSWORD, month,
                    FirebasePresenter.signature(month));
        } else {
            send.onResult(null);
        }
    }
}
