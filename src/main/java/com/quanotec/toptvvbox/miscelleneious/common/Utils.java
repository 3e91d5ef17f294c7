/*
 * Collects the app's static helpers: Retrofit clients for the panel, screen launches, dialogs and
 * toasts, date and EPG time arithmetic, stream addresses built from the saved login, and device
 * identifiers. Every screen launch except logout goes through start, which adds
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity. The static state lives for the whole
 * process and is shared by all screens: one progress dialog, which showProgressDialog replaces and
 * hideProgressDialog clears, and a flag that lets appResume queue the version check only once.
 * Stream addresses are built by streamUrl and then repaired by getFormattedUrl.
 */
package com.quanotec.toptvvbox.miscelleneious.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings.Secure;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.miscelleneious.ApiCallWorkerAppVersion;
import com.quanotec.toptvvbox.miscelleneious.MyApplication;
import com.quanotec.toptvvbox.model.LiveStreamsDBModel;
import com.quanotec.toptvvbox.model.database.ImportStatusModel;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.sbpfunction.activitypushnotification.MaintanencePannelActivity;
import com.quanotec.toptvvbox.view.activity.ImportEPGActivity;
import com.quanotec.toptvvbox.view.activity.ImportM3uActivity;
import com.quanotec.toptvvbox.view.activity.ImportOneStreamActivity;
import com.quanotec.toptvvbox.view.activity.MultiUserActivity;
import com.quanotec.toptvvbox.view.activity.NewDashboardActivity;
import com.quanotec.toptvvbox.view.activity.RoutingActivity;
import com.quanotec.toptvvbox.view.ijkplayer.activities.NSTIJKPlayerSkyTvActivity;
import com.quanotec.toptvvbox.view.ijkplayer.application.Settings;

import org.json.JSONObject;

import java.math.BigInteger;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Utils {

    /** The task that loads the live screen's channel list; a new one replaces the last. */
    public static AsyncTask AsyncTaskLiveStreams;

    /**
     * At most one dialog is tracked at a time; showProgressDialog overwrites it and
     * hideProgressDialog sets it back to null.
     */
    private static ProgressDialog progressDialog;
    /**
     * Static, so it holds for the life of the process; it is set only after the work was queued.
     */
    private static boolean versionCheckQueued = false;

    /**
     * BigInteger(1, ...) reads the digest as positive, so no minus sign appears, and %032x keeps
     * leading zeros: a digest starting with byte 0x0f gives "0f…". The bytes come from the
     * platform default charset. Only a missing algorithm returns ""; a null s throws.
     */
    public static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes());
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /** Hands its argument back unchanged: it is no decoder. */
    public static String ukde(String text) {
        return text;
    }

    /**
     * Uses the same base URL and Gson converter as the feedback client, but sets no callback
     * executor of its own.
     */
    public static Retrofit retrofitObjectDownload(Context context) {
        return new Retrofit.Builder()
                .baseUrl(AppConst.SBP_PANEL_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /** The panel also takes the player's problem reports. */
    public static Retrofit retrofitObjectFeedback(Context context) {
        // the player shows the answer in a toast: deliver it on the main thread, as on a device
        return new Retrofit.Builder()
                .baseUrl(AppConst.SBP_PANEL_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    // ---- screens

    private static void start(Context context, Intent intent) {
        // Android refuses to start an activity from a non-Activity context, such as the
        // application context, unless FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the maintenance screen while the panel has the app in maintenance mode. */
    public static void redirectToMaintainance(Context context) {
        // With no context or with maintenance mode off, nothing happens.
        if (context != null && SharepreferenceDBHandler.getMaintanceModeState(context)) {
            start(context, new Intent(context, MaintanencePannelActivity.class));
        }
    }

    /** Back to the dashboard, closing the screens opened above it. */
    public static void Redrirect_to_Home(Context context) {
        Intent intent = new Intent(context, NewDashboardActivity.class);
        // If the dashboard is already in the back stack, CLEAR_TOP finishes the screens above it
        // and SINGLE_TOP hands the intent to that instance instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(context, intent);
    }

    /**
     * Plays a live or radio channel in the built-in player. position is the channel's index in the
     * category list that catId names; the player opens that list and starts the channel (it keeps
     * catId and position for any FROM_SEARCH but "false", and "true" opens a search in full screen).
     */
    public static void playWithVlcPlayer(Context context, String selectedPlayer, int streamId, String streamType, int position,
                                         String videoTitle, String epgChannelId, String channelLogo, String catId,
                                         String videoUrl, String catName) {
        Intent intent = new Intent(context, NSTIJKPlayerSkyTvActivity.class);
        intent.putExtra("OPENED_CAT_ID", catId);
        intent.putExtra("OPENED_CAT_NAME", catName);
        intent.putExtra("OPENED_STREAM_ID", streamId);
        intent.putExtra("VIDEO_NUM", position);
        // Always "category", so the player keeps catId and position.
        intent.putExtra("FROM_SEARCH", "category");
        intent.putExtra("STREAM_TYPE", streamType);
        intent.putExtra("VIDEO_TITLE", videoTitle);
        intent.putExtra("EPG_CHANNEL_ID", epgChannelId);
        intent.putExtra("EPG_CHANNEL_LOGO", channelLogo);
        intent.putExtra("VIDEO_URL", videoUrl);
        // equals is called on the literal, so a null streamType gives "false" and does not throw.
        intent.putExtra("RADIO", "radio_streams".equals(streamType) ? "true" : "false");
        start(context, intent);
    }

    /** Imports the channels again: the playlist for M3U, the account's content for OneStream. */
    public static void refreshData(Context context) {
        String appType = SharepreferenceDBHandler.getCurrentAPPType(context);
        // Any other app type, null included, starts nothing.
        if ("m3u".equals(appType)) {
            start(context, new Intent(context, ImportM3uActivity.class));
        } else if ("onestream_api".equals(appType)) {
            start(context, new Intent(context, ImportOneStreamActivity.class));
        }
    }

    /**
     * Imports the EPG the first time it is needed: when EPG automation is on and no EPG import
     * has run yet, or the last one failed ("2"). An M3U playlist has no EPG address of its own, so
     * it is left to the user.
     */
    public static void installEPGIfRquired(Context context) {
        if ("m3u".equals(SharepreferenceDBHandler.getCurrentAPPType(context))) {
            return;
        }
        // An unset preference reads as "", so automation stays off until "checked" has been
        // stored.
        String automation = context.getSharedPreferences("automation_epg", Context.MODE_PRIVATE).getString("automation_epg", "");
        if (!automation.equals("checked")) {
            return;
        }
        LiveStreamDBHandler liveStreamDBHandler = new LiveStreamDBHandler(context);
        ImportStatusModel status = liveStreamDBHandler.getdateDBStatus("epg");
        // Only a missing status, "0" or "2" triggers an import; any other value, such as "3",
        // skips it.
        if (status == null || status.getStatus() == null || status.getStatus().equals("0") || status.getStatus().equals("2")) {
            // Marked "3" before the import screen opens, so another call made while it runs does
            // not start a second import.
            liveStreamDBHandler.updateImportStatus("epg", "3");
            start(context, new Intent(context, ImportEPGActivity.class));
        }
    }

    /** Ends the session and goes back to the profiles (or to the choice of login). */
    public static void logoutUser(Context context) {
        // Both login preference files are emptied completely; in the remember-me file only
        // savelogin is reset, and its other values stay.
        context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("loginprefsmultiuser", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("sharedprefremberme", Context.MODE_PRIVATE).edit().putBoolean("savelogin", false).apply();
        AppConst.currentprofilename = "";
        Intent intent = new Intent(context, AppConst.MULTIUSER_ACTIVE ? MultiUserActivity.class : RoutingActivity.class);
        // CLEAR_TASK together with NEW_TASK drops the whole back stack, so Back cannot return to
        // screens of the ended session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Called whenever a screen comes back: once per run of the app it queues the background check
     * for a newer app version (ApiCallWorkerAppVersion).
     */
    public static void appResume(Context context) {
        // The flag is set only after a successful enqueue, so a failure is retried at the next
        // resume; KEEP drops the new request while work of the same name is still pending.
        if (versionCheckQueued || context == null) {
            return;
        }
        try {
            WorkManager.getInstance(context.getApplicationContext()).enqueueUniqueWork("app_version_check",
                    ExistingWorkPolicy.KEEP, new OneTimeWorkRequest.Builder(ApiCallWorkerAppVersion.class).build());
            versionCheckQueued = true;
        } catch (Exception e) {
            // WorkManager is not set up in this process
            e.printStackTrace();
        }
    }

    /** Obfuscated name; what it once did is not known, and it does nothing. */
    public static void ffdn13c232rff001dff21(Context context) {
    }

    // ---- messages and popups

    public static void showToast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showProgressDialog(Context context) {
        // Closes and forgets any earlier dialog first, since the static field is about to be
        // overwritten.
        hideProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
        // Back and outside touches cannot close it; only hideProgressDialog does.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public static void hideProgressDialog() {
        // dismiss can throw when the dialog's activity is already gone; the error is logged and
        // the field is still cleared.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog = null;
    }

    /** Asks the current account's parental password: the right one runs onRight, a wrong one only says so. */
    public static void askParentalPassword(final Context context, final Runnable onRight) {
        final View prompt = LayoutInflater.from(context).inflate(R.layout.dialog_parental_password, null);
        new AlertDialog.Builder(context)
                .setTitle(R.string.entry_parental_enter_password)
                .setView(prompt)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String typed = ((EditText) prompt.findViewById(R.id.et_parental_password)).getText().toString();
                        // Exact, case-sensitive match; a null stored password never matches.
                        // Either button closes the dialog.
                        if (typed.equals(new LiveStreamDBHandler(context).getParentalPassword())) {
                            onRight.run();
                        } else {
                            showToast(context, context.getString(R.string.entry_parental_wrong_password));
                        }
                    }
                })
                .setNegativeButton(R.string.live_cancel, null)
                .show();
    }

    /** Says why the app asks for access to files (the "More Info" of the permission dialog). */
    public static void permissionInformation(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.permission_info_title)
                .setMessage(R.string.permission_info_message)
                .setPositiveButton(R.string.helper_close, null)
                .show();
    }

    /** Offers to record the channel, for a length the user picks. */
    public void showRecordingPopUP(Activity activity, String name, String allowedFormat, String mFilePath, int streamId, String m3uUrl, String oneStreamId) {
        String appType = SharepreferenceDBHandler.getCurrentAPPType(activity);
        final String url;
        // The recording address depends on the account type. M3U plays its own url, and OneStream
        // picks from its JSON. Otherwise the parts are joined as they are, e.g. mFilePath ".../",
        // streamId 42 and allowedFormat ".ts" give ".../42.ts".
        if ("m3u".equals(appType)) {
            url = m3uUrl;
        } else if ("onestream_api".equals(appType)) {
            url = oneStreamUrl(m3uUrl, allowedFormat);
        } else {
            url = mFilePath + streamId + allowedFormat;
        }
        // Index i of minutes matches label i, so the index the dialog reports selects the length.
        final int[] minutes = {15, 30, 60, 120};
        String[] labels = new String[minutes.length];
        for (int i = 0; i < minutes.length; i++) {
            labels[i] = activity.getString(R.string.recording_minutes, minutes[i]);
        }
        // A one-element array, because the lambdas can only capture effectively final variables.
        // Index 0 (15 minutes) matches the item checked at first, so pressing Start without a
        // choice records 15 minutes.
        final int[] chosen = {0};
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.recording_title, name))
                .setSingleChoiceItems(labels, 0, (dialog, which) -> chosen[0] = which)
                .setPositiveButton(R.string.recording_start, (dialog, which) -> {
                    // The file extension is always ".ts", whatever allowedFormat is; choosing the
                    // third item passes 60 minutes.
                    MyApplication.getInstance().startRecordingChannel(name, minutes[chosen[0]], url, true, ".ts");
                    showToast(activity, activity.getString(R.string.recording_started));
                })
                .setNegativeButton(R.string.helper_close, null)
                .show();
    }

    /** A recording is already running: the user may stop it. */
    public void showDownloadRunningPopUP(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.recording_running)
                .setPositiveButton(R.string.recording_stop, (dialog, which) -> MyApplication.getInstance().stopRecording())
                .setNegativeButton(R.string.helper_close, null)
                .show();
    }

    /** A OneStream channel's url is {"ts": ..., "m3u8": ...}: the one in the chosen format. */
    private static String oneStreamUrl(String json, String allowedFormat) {
        try {
            JSONObject urls = new JSONObject(json);
            // The dots are stripped, so ".m3u8" looks up "m3u8"; a null format looks up "".
            String key = allowedFormat == null ? "" : allowedFormat.replace(".", "");
            if (urls.has(key)) {
                return urls.getString(key);
            }
            // Fallback order: the chosen format, then "ts", then the first key the object yields,
            // then "" for an empty object.
            if (urls.has("ts")) {
                return urls.getString("ts");
            }
            Iterator<String> keys = urls.keys();
            return keys.hasNext() ? urls.getString(keys.next()) : "";
        } catch (Exception e) {
            // Input that is not a JSON object, such as a plain stream address, comes back
            // unchanged.
            return json;
        }
    }

    // ---- dates and times

    /** Now, in the user's time format (preference timeFormat/timeFormat). */
    public static String getTime(Context context) {
        String format = context.getSharedPreferences("timeFormat", Context.MODE_PRIVATE).getString("timeFormat", AppConst.DefaultTimeFormat);
        // A stored empty format counts as unset.
        if (format.equals("")) {
            format = AppConst.DefaultTimeFormat;
        }
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }

    /** A date written by Date.toString() ("Mon Jan 01 12:00:00 UTC 2024"), shown as "Mon, 01 Jan 2024". */
    public static String getDate(String dateToString) {
        Date date = parseDateToString(dateToString);
        // Text that cannot be parsed is returned as it came.
        return date == null ? dateToString : new SimpleDateFormat("EEE, dd MMM yyyy", Locale.getDefault()).format(date);
    }

    /** A date written by Date.toString(), as dd/MM/yyyy. */
    public static String parseDateToddMMyyyy(String dateToString) {
        Date date = parseDateToString(dateToString);
        return date == null ? dateToString : new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(date);
    }

    /** Today as dd/MM/yyyy. */
    public static String currentDateValue() {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
    }

    // Date.toString() always writes English names: "EEE MMM dd HH:mm:ss zzz yyyy". The zone is
    // left out, since its short names do not always parse.
    private static Date parseDateToString(String text) {
        try {
            // "Mon Jan 01 12:00:00 UTC 2024" splits into six parts and is parsed as "Mon Jan 01
            // 2024", so the time of day is lost and the result is midnight in the default zone. A
            // null or too-short text fails inside the try and gives null.
            String[] parts = text.trim().split("\\s+");
            return new SimpleDateFormat("EEE MMM dd yyyy", Locale.US).parse(parts[0] + " " + parts[1] + " " + parts[2] + " " + parts[parts.length - 1]);
        } catch (Exception e) {
            return null;
        }
    }

    /** The EPG time shift the user set, in milliseconds. */
    public static long getTimeShiftMilliSeconds(Context context) {
        // The setting is in hours: a shift of 2 gives 7,200,000 ms.
        return new Settings(context).getEpgTimeShift() * 3600000L;
    }

    /**
     * An XMLTV time ("20240101120000 +0100", or without the offset, then in the user's EPG time
     * zone) as epoch milliseconds; 0 when it cannot be read.
     */
    public static Long epgTimeConverter(String xmltvTime, Context context) {
        if (xmltvTime == null) {
            return 0L;
        }
        String text = xmltvTime.trim();
        try {
            // Anything after the 14 timestamp digits is taken as an offset: "20240101120000 +0100"
            // parses to 11:00 UTC.
            if (text.length() > 14) {
                return new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US).parse(text).getTime();
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            // TimeZone.getTimeZone returns GMT for an ID it does not know.
            format.setTimeZone(TimeZone.getTimeZone(new Settings(context).getTimeZoneName()));
            return format.parse(text).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    private static long now(Context context) {
        // The time shift moves now forward, so the EPG helpers below compare programmes against
        // the shifted clock.
        return System.currentTimeMillis() + getTimeShiftMilliSeconds(context);
    }

    /** Whether the programme from start to stop is on now (with the time shift). */
    public static boolean isEventVisible(Long start, Long stop, Context context) {
        if (start == null || stop == null) {
            return false;
        }
        long now = now(context);
        // The start is inclusive and the stop exclusive, so at the stop time the next programme is
        // the one on now.
        return start <= now && now < stop;
    }

    /** How much of the programme is still to come, in percent; 0 when it is not on now. */
    public static int getPercentageLeft(Long start, Long stop, Context context) {
        // stop <= start also guards the division below against zero.
        if (start == null || stop == null || stop <= start) {
            return 0;
        }
        long now = now(context);
        if (now < start || now > stop) {
            return 0;
        }
        // Integer division truncates: for 12:00–13:00 at 12:15, 45 × 100 / 60 gives 75; at the
        // start it gives 100 and at the stop 0.
        return (int) ((stop - now) * 100 / (stop - start));
    }

    // ---- numbers, addresses, the device

    public static int parseIntZero(String text) {
        // Null, non-numeric or out-of-range text gives 0; surrounding blanks are allowed.
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Same parse, but failure gives -1, so a caller can tell a failed parse from a real 0.
     */
    public static int parseIntMinusOne(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    /** The stream address of an Xtream-style channel; format is "ts", ".ts", "m3u8", ".m3u8" or "". */
    public static String getUrl(Context context, int streamId, String format, String type) {
        return streamUrl(context, streamId, format, type);
    }

    /** The stream address of the current account's channel: a OneStream channel's is in its url. */
    public static String getUrlLive(Context context, int streamId, String format, String type) {
        if ("onestream_api".equals(SharepreferenceDBHandler.getCurrentAPPType(context))) {
            // The channel is looked up by stream id alone; an unknown id gives "".
            LiveStreamsDBModel channel = new LiveStreamDBHandler(context).getLiveStreamFavouriteRow("", String.valueOf(streamId), "", null);
            return channel == null ? "" : oneStreamUrl(channel.getUrl(), format);
        }
        return streamUrl(context, streamId, format, type);
    }

    // The server, port and account of the logged-in session (loginPrefs), as the player builds
    // them: <server>:<port>/<type>/<user>/<password>/<id>.<format>, or without the type and the
    // format when no format is set.
    private static String streamUrl(Context context, int streamId, String format, String type) {
        SharedPreferences loginPrefs = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        String serverUrl = loginPrefs.getString("serverUrl", "");
        String protocol = loginPrefs.getString("serverProtocol", "");
        String port = loginPrefs.getString("serverPort", "");
        if (protocol.equals("https")) {
            port = loginPrefs.getString("serverPortHttps", "");
            if (serverUrl.startsWith("http://")) {
                serverUrl = serverUrl.substring("http://".length());
            }
            if (!serverUrl.startsWith("https://")) {
                serverUrl = "https://" + serverUrl;
            }
        } else if (protocol.equals("rmtp")) {
            port = loginPrefs.getString("serverPortRtmp", "");
            if (!serverUrl.startsWith("rmtp://")) {
                serverUrl = "rmtp://" + serverUrl;
            }
        } else if (!serverUrl.startsWith("http://") && !serverUrl.startsWith("https://")) {
            serverUrl = "http://" + serverUrl;
        }
        String user = loginPrefs.getString("username", "");
        String password = loginPrefs.getString("password", "");
        String extension = format == null ? "" : format.replace(".", "");
        String url = serverUrl + ":" + port + "/";
        if (extension.isEmpty()) {
            url += user + "/" + password + "/" + streamId;
        } else {
            url += type + "/" + user + "/" + password + "/" + streamId + "." + extension;
        }
        // Repairs the joins: a server ending in "/" gives "host/:8080", which becomes "host:8080",
        // and an empty port gives "host:/", which becomes "host/".
        return getFormattedUrl(url);
    }

    /** Mends a built address: no blanks, no empty port, no doubled slashes after the scheme. */
    public static String getFormattedUrl(String url) {
        if (url == null) {
            return "";
        }
        String scheme = "";
        // Blanks are removed from the whole address, user and password included.
        String rest = url.replace(" ", "");
        int schemeEnd = rest.indexOf("://");
        // The scheme is split off first so that its "//" survives the collapsing of doubled
        // slashes.
        if (schemeEnd >= 0) {
            scheme = rest.substring(0, schemeEnd + 3);
            rest = rest.substring(schemeEnd + 3);
        }
        // "/:" is replaced before ":/", then any run of slashes becomes one: "host//live///u"
        // becomes "host/live/u".
        rest = rest.replace("/:", ":").replace(":/", "/").replaceAll("/{2,}", "/");
        return scheme + rest;
    }

    public static String uniqueDeviceID(Context context) {
        String id = Secure.getString(context.getContentResolver(), Secure.ANDROID_ID);
        // A null ANDROID_ID is returned as "".
        return id == null ? "" : id;
    }

    /** The MAC address of the Wi-Fi or Ethernet interface, or "" when the system hides it. */
    public static String getMacAddr(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only wlan0 and eth0 are considered; the first of them with a non-empty hardware
                // address wins, in the order the system lists them.
                if (!nif.getName().equalsIgnoreCase("wlan0") && !nif.getName().equalsIgnoreCase("eth0")) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder text = new StringBuilder();
                for (byte b : mac) {
                    if (text.length() > 0) {
                        text.append(":");
                    }
                    // %02X formats a negative byte as two digits, so -1 becomes "FF" and an
                    // address reads like "0A:1B:…".
                    text.append(String.format("%02X", b));
                }
                return text.toString();
            }
        } catch (Exception e) {
            // Errors, such as a null interface list, are logged, and "" is returned.
            e.printStackTrace();
        }
        return "";
    }

    /** Enlarges a focused view a little, as on a TV, and restores it when focus leaves. */
    public static class OnFocusChangeAccountListener implements View.OnFocusChangeListener {
        private final View view;
        private final Context context;

        public OnFocusChangeAccountListener(View view, Context context) {
            this.view = view;
            this.context = context;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            float scale = hasFocus ? 1.1f : 1.0f;
            // The view given at construction is scaled, not necessarily v, so one listener can
            // enlarge another view when v gets focus.
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }
}
