/*
 * Reads a playlist off the main thread and turns a successful read into a logged-in M3U session.
 * initializeDetails must run before startProcess, which shows a spinner that cannot be cancelled
 * and starts LoadPlaylist. The task's main-thread result either marks the failure and shows a
 * toast, or calls afterM3UValidation. afterM3UValidation saves the profile and the session
 * preferences, picks the next screen and finishes mActivity.
 */
package com.quanotec.toptvvbox.miscelleneious.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.model.database.ImportStatusModel;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.MultiUserDBHandler;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.view.activity.ImportM3uActivity;
import com.quanotec.toptvvbox.view.activity.NewDashboardActivity;
import com.quanotec.toptvvbox.view.ijkplayer.application.Settings;
import com.quanotec.toptvvbox.view.muparse.M3UParser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Logs a saved M3U profile in without a screen of its own: the playlist is read (from its URL or
 * its file) and parsed; a playlist with streams becomes the session (loginPrefs: serverUrl and
 * serverM3UUrl hold the playlist's URL or path), and the import status decides between the import
 * screen (ImportM3uActivity, which reads the playlist from loginPrefs/serverM3UUrl) and the
 * dashboard.
 */
public class M3ULoginHelper {
    private final Context mContext;
    private final Activity mActivity;
    /**
     * Built once per helper in the constructor; neither the back key nor an outside tap can
     * dismiss it, so only dismissProgress closes it.
     */
    private ProgressDialog progressDialog;

    private boolean openScreenDirect;
    private String mKind;
    private String mSource;
    private String mName;

    public M3ULoginHelper(Context context, Activity activity) {
        this.mContext = context;
        this.mActivity = activity;

        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getResources().getString(R.string.please_wait));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    /**
     * @param openscreendirect true goes straight to the dashboard once the playlist is read
     * @param kind             "url" or "file"
     * @param source           the playlist's URL or file path
     */
    public void initializeDetails(boolean openscreendirect, String kind, String source, String name) {
        this.openScreenDirect = openscreendirect;
        this.mKind = kind;
        this.mSource = source;
        this.mName = name;
    }

    public void startProcess() {
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The thread-pool executor lets this load run in parallel with other AsyncTasks instead of
        // waiting in the serial queue.
        new LoadPlaylist().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void dismissProgress() {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Reads and parses the playlist; its result is the first stream's URL, or "". */
    private class LoadPlaylist extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            HttpURLConnection connection = null;
            try {
                InputStream inputStream;
                // Any kind other than "file", including null, is treated as a URL.
                if ("file".equals(mKind)) {
                    inputStream = new FileInputStream(mSource);
                } else {
                    connection = (HttpURLConnection) new URL(mSource).openConnection();
                    // Each timeout is 30 seconds, one for connecting and one between reads, so a
                    // stalled server ends in the catch after that wait.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(30000);
                    inputStream = connection.getInputStream();
                }
                return new M3UParser().parseFileForM3uFile(inputStream, mContext);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure to open, read or parse returns "", which onPostExecute treats like a
                // playlist with no streams.
                return "";
            } finally {
                // The HTTP connection is released on success and on failure alike.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(String firstStreamUrl) {
            // Runs on the main thread, so the dialog and the toasts can be touched directly.
            dismissProgress();
            if (firstStreamUrl.equals("")) {
                // only a saved profile (the current user) has an import status to mark
                if (new MultiUserDBHandler(mContext).checkregistration(mName, "playlist", "playlist", mSource, "m3u", "", "")) {
                    // Status "2" on type "all" is not the "1" that afterM3UValidation looks for,
                    // so a later successful login opens the import screen.
                    new LiveStreamDBHandler(mContext).updateImportStatus("all", "2");
                }
                Toast.makeText(mContext, mContext.getResources().getString(R.string.unable_to_login), Toast.LENGTH_LONG).show();
                return;
            }
            afterM3UValidation(firstStreamUrl);
        }
    }

    private void afterM3UValidation(String firstStreamUrl) {
        // a playlist read for the first time becomes a profile, and the session's user
        MultiUserDBHandler multiUserDBHandler = new MultiUserDBHandler(mContext);
        // Only a first successful read adds the profile and shows the user-added toast; the user
        // id is then looked up for new and existing profiles alike.
        if (!multiUserDBHandler.checkregistration(mName, "playlist", "playlist", mSource, "m3u", "", "")) {
            multiUserDBHandler.addmultiusersM3U(mName, "playlist", "playlist", mSource, mKind);
            Toast.makeText(mContext, mContext.getResources().getString(R.string.user_added), Toast.LENGTH_SHORT).show();
        }
        SharepreferenceDBHandler.setUserID(multiUserDBHandler.getAutoIdLoggedInUser(mName, "playlist", "playlist", mSource, "m3u", "", ""), mContext);
        mContext.getSharedPreferences("loginprefsmultiuser", Context.MODE_PRIVATE).edit()
                .putString("name", mName)
                .putString("username", "playlist")
                .putString("password", "playlist")
                .putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, mSource)
                .apply();
        // serverUrl and serverM3UUrl both take the playlist source, and serverPort is emptied.
        mContext.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).edit()
                .putString("username", "playlist")
                .putString("password", "playlist")
                .putString("serverPort", "")
                .putString("serverUrl", mSource)
                .putString("serverM3UUrl", mSource)
                .putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, mSource)
                .apply();
        setDefaultIfEmpty("allowedFormat", "ts");
        setDefaultIfEmpty("timeFormat", AppConst.DefaultTimeFormat);
        mContext.getSharedPreferences("sharedprefremberme", Context.MODE_PRIVATE).edit().putBoolean("savelogin", true).apply();
        SharepreferenceDBHandler.setCurrentAPPType("m3u", mContext);
        AppConst.currentprofilename = mName;
        Toast.makeText(mContext, mContext.getResources().getString(R.string.logged_in), Toast.LENGTH_SHORT).show();

        // Going straight to the dashboard skips the import status check and the node update below.
        if (openScreenDirect) {
            open(NewDashboardActivity.class);
            return;
        }

        LiveStreamDBHandler liveStreamDBHandler = new LiveStreamDBHandler(mContext);
        int importCount = liveStreamDBHandler.getImportTableCount("m3u");
        // with no node stored yet the playlist is imported afresh; its first stream becomes the node
        if (SharepreferenceDBHandler.getFirebaseM3uNode(mContext).equals("")) {
            importCount = 0;
        }
        SharepreferenceDBHandler.setFirebaseM3uNode(firstStreamUrl, mContext);
        // A new row is inserted only when the count was 0; an existing row keeps its status and
        // date.
        if (importCount == 0) {
            ArrayList<ImportStatusModel> statusList = new ArrayList<>();
            ImportStatusModel importStatusModel = new ImportStatusModel();
            importStatusModel.setType("all");
            importStatusModel.setStatus("0");
            importStatusModel.setDate("");
            statusList.add(importStatusModel);
            liveStreamDBHandler.importDataStatusArrayList(statusList, "m3u");
        }

        ImportStatusModel status = liveStreamDBHandler.getdateDBStatus("all");
        // A missing row and a row without a status both become "", which leads to the import
        // screen.
        String state = status == null || status.getStatus() == null ? "" : status.getStatus();
        // "1": imported; anything else ("0", "2", "3" or no status) still needs the import
        if (state.equals("1")) {
            // For example, if getDateDiff gives 3, automation_channels is "checked" and the
            // auto-update setting is 3, the import screen opens; at 2 days, or with automation
            // unchecked, the dashboard opens.
            long days = OneStreamLoginHelper.getDateDiff(new SimpleDateFormat("dd/MM/yyyy", Locale.US), status.getDate(), Utils.currentDateValue());
            boolean automation = mContext.getSharedPreferences("automation_channels", Context.MODE_PRIVATE)
                    .getString("automation_channels", "").equals("checked");
            if (automation && days >= new Settings(mContext).getAutoUpdateChannelsDays()) {
                open(ImportM3uActivity.class);
            } else {
                open(NewDashboardActivity.class);
            }
        } else {
            open(ImportM3uActivity.class);
        }
    }

    /**
     * mActivity is finished every time, so a null activity throws here.
     */
    private void open(Class<?> screen) {
        mContext.startActivity(new Intent(mContext, screen));
        mActivity.finish();
    }

    /**
     * The file and its key share one name, and only an absent or empty value is replaced, as in
     * LoginHelper.
     */
    private void setDefaultIfEmpty(String prefsAndKey, String value) {
        SharedPreferences prefs = mContext.getSharedPreferences(prefsAndKey, Context.MODE_PRIVATE);
        if (prefs.getString(prefsAndKey, "").equals("")) {
            prefs.edit().putString(prefsAndKey, value).apply();
        }
    }
}
