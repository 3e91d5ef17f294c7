/*
 * Application object that, on start, chooses the realtime or local favourites store from a stored
 * preference, signs in to Firebase anonymously, tracks the foreground activity and listens for
 * local "notification" broadcasts to show dialogs. The anonymous user it records gates
 * setFirebaseDatabaseFavouriteReference. That method reads a per-panel node once and either
 * migrates favourites on a background thread or fetches them at once. Both paths end in
 * fetchAllData, whose update callbacks refresh the tracked activity's left-side list. Static
 * helpers cover device info, hashing, filtering favourites by locked category and push-token
 * registration, and the object also keeps a single recording task.
 */
package com.quanotec.toptvvbox.miscelleneious;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;
import androidx.work.Configuration;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.quanotec.toptvvbox.WebServiceHandler.Globals;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.miscelleneious.common.FirebaseDataManager;
import com.quanotec.toptvvbox.miscelleneious.common.RecordingChannelTask;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.FavouriteDBModel;
import com.quanotec.toptvvbox.model.FavouriteM3UModel;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.PasswordStatusDBModel;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.sbpfunction.pushnotificationpresenter.FirebasePresenter;
import com.quanotec.toptvvbox.view.activity.LiveAllDataSingleActivity;
import com.quanotec.toptvvbox.view.activity.SeriesAllDataSingleActivity;
import com.quanotec.toptvvbox.view.activity.VodAllDataSingleActivity;
import com.quanotec.toptvvbox.view.demo.NSTEXOPlayerSkyTvActivity;
import com.quanotec.toptvvbox.view.ijkplayer.activities.NSTIJKPlayerSkyTvActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyApplication extends Application implements Configuration.Provider {
    /**
     * Set to the running instance in onCreate.
     */
    private static MyApplication mInstance;
    /**
     * Application context captured in onCreate; the static helpers read it, so it is null for any
     * of them called before onCreate.
     */
    private static Context context;
    /**
     * Points at the "Fav" child of the current panel's node once
     * setFirebaseDatabaseFavouriteReference has read that node; stays null until then.
     */
    public static DatabaseReference favoritesReference;
    /**
     * Filled only when anonymous sign-in succeeds; while null,
     * setFirebaseDatabaseFavouriteReference does nothing.
     */
    private static FirebaseUser user;
    private static ArrayList<String> listPassword = new ArrayList<>();
    /**
     * Created in onCreate only in realtime mode; initializeMigrationNodes skips migration while it
     * is null.
     */
    private static FirebaseDataManager firebaseDataManager;
    /**
     * Latest activity reported by the lifecycle callback; notifyAdapters uses it to decide which
     * screen to refresh.
     */
    private static Activity mCurrentActivity;
    /**
     * At most one recording is held at a time: startRecordingChannel stops and replaces it, and
     * the task's listener clears it when that same task finishes.
     */
    private RecordingChannelTask recordingChannelTask;

    /**
     * Returns the instance saved by onCreate, through which the instance methods such as
     * PushNotification and startRecordingChannel are reached.
     */
    public static MyApplication getInstance() {
        if (mInstance == null) {
            mInstance = new MyApplication();
        }
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Instance and context are stored before anything else, since the Firebase setup and
        // static helpers below read them.
        mInstance = this;
        context = getApplicationContext();
        FirebaseApp.initializeApp(context);

        // Anything other than the local database turns on the realtime Firebase path for the whole
        // app through AppConst.IS_REALTIME_DB.
        if (!SharepreferenceDBHandler.isLocalDb(context)) {
            AppConst.IS_REALTIME_DB = true;
        } else {
            AppConst.IS_REALTIME_DB = false;
        }

        // The manager exists only in realtime mode, which is why later code checks it for null.
        if (AppConst.IS_REALTIME_DB) {
            firebaseDataManager = new FirebaseDataManager();
        }
        // Set to true on every launch, whatever value an earlier run left stored.
        SharepreferenceDBHandler.setShowPopup(context, true);
        // Sign-in is asynchronous; user stays null until it completes, so a favourites lookup made
        // before then is skipped.
        loginAnonymouslyWithFirebase();
        // The listener keeps mCurrentActivity pointing at whichever activity DialogUtil reports,
        // which notifyAdapters depends on.
        DialogUtil.registerActivityLifecycleCallbacks(context, this, new DialogUtil.OnActivityLifecycleListener() {
            @Override
            public void setCurrentActivity(Activity mCurrentActivityLogic) {
                mCurrentActivity = mCurrentActivityLogic;
                showLog("current activity: " + mCurrentActivity);
            }
        });

        // Only broadcasts sent through LocalBroadcastManager with the action "notification" reach
        // combinedReceiver.
        IntentFilter filter = new IntentFilter("notification");
        LocalBroadcastManager.getInstance(this).registerReceiver(combinedReceiver, filter);
    }

    // WorkManager starts on first use with this configuration (Utils.appResume queues the app-version check)
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    /**
     * On success the signed-in user is cached in the static field; on failure it only logs, so
     * user stays null and realtime favourites are not set up.
     */
    private void loginAnonymouslyWithFirebase() {
        final FirebaseAuth mAuth = FirebaseAuth.getInstance();
        mAuth.signInAnonymously()
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success
                            user = mAuth.getCurrentUser();
                        } else {
                            // Sign in failed
                            if (task.isCanceled()) {
                                Log.d("authlog", "signInAnonymously:canceled");
                            } else {
                                Log.d("authlog", "signInAnonymously:failed");
                            }
                            if(task.getException() != null) {
                                Log.e("authlog", "Exception: ", task.getException());
                            }
                        }
                    }
                });

    }

    /**
     * Shows a short toast whose text is a fixed string followed by the given message.
     */
    public void showErrorToast(String s) {
        Toast.makeText(getApplicationContext(), "2131953219" + s, Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed as soon as the base context is attached, before onCreate, so
        // classes in secondary dex files can be loaded.
        MultiDex.install(this);
    }

    public static Context getAppContext() { return context; }


    /**
     * On Android N and above the text is parsed as HTML in legacy mode; on older versions the raw
     * string, tags included, is returned unchanged.
     */
    public CharSequence getHtMlToText(String text) {
        CharSequence name;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            name = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        } else {
            name = text;
        }
        return name;
    }

    public static String deviceVersion() {
        // Joins the release string with the name of the field found at index SDK_INT in the field
        // list of Build.VERSION_CODES.
        return Build.VERSION.RELEASE + " " + Build.VERSION_CODES.class.getFields()[android.os.Build.VERSION.SDK_INT].getName() + "";
    }

    /**
     * Avoids repeating the maker when the model already starts with it (case-sensitive): maker
     * "abc" with model "abc x1" gives "Abc X1", while model "Z2" gives "Abc Z2".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


    /**
     * Null or empty input is returned as is. The flag stays set across non-letters, so "box 7a"
     * becomes "Box 7A": the digit is passed over and the following letter is raised.
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }

        return phrase.toString();
    }


    /**
     * Reads versionName of this package; an empty string comes back when the package lookup fails.
     */
    public static String appVersionName(Activity activity) {
        try {
            PackageManager manager = activity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Stores the value in Globals.RandomNumber rather than returning it; nextInt(8378600) gives 0
     * to 8378599, so the stored number lies in 10000 to 8388599.
     */
    public void getRandomNumber() {
        SecureRandom rand = new SecureRandom();
        Globals.RandomNumber = String.valueOf(rand.nextInt(8378600) + 10000);

    }

    /**
     * Hashes the platform-default bytes of input and writes each byte as two lowercase hex digits,
     * giving 32 characters; the empty string comes back only if MD5 is unavailable.
     */
    public static String md5(String input) {
        String md5 = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(input.getBytes());
            byte[] messageDigest = digest.digest();
            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF turns a negative byte such as -1 into 255, "ff", instead of a
                // sign-extended int.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                // Single-digit values such as 0x0a give "a" and are padded to "0a".
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5;
    }

    /**
     * Does nothing unless realtime mode is on and anonymous sign-in has produced a user with a
     * non-empty id; otherwise favoritesReference keeps its previous value.
     */
    public static void setFirebaseDatabaseFavouriteReference(final Context activityContext, String urlToUse, final String username, final String password, final String[] panelArray) {
        if(AppConst.IS_REALTIME_DB) {
            final String firebaseURL = urlToUse;
            if (user != null && user.getUid().length() > 0) {
                final DatabaseReference topLevelReference = FirebaseDatabase.getInstance().getReference().child(firebaseURL);
                // One-off read of the whole panel node; its children decide whether the favourites
                // there have already been migrated.
                topLevelReference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        boolean containsMigratedFlag = false;
                        for (DataSnapshot childSnapshot : dataSnapshot.getChildren()) {
                            // Any child key containing "migrated" counts, not only an exact match.
                            if (childSnapshot.getKey() != null && childSnapshot.getKey().contains("migrated")) {
                                containsMigratedFlag = true;
                            }
                        }
                        if (!containsMigratedFlag) {
                            // Not migrated, set flag and initiate migration
                            topLevelReference.child("migrated").setValue(true);
                            // The flag is written before migration begins rather than after it
                            // succeeds.
                            favoritesReference = topLevelReference.child("Fav");
                            // Migration is handed to a new single-thread executor so the database
                            // callback returns at once.
                            ExecutorService executorService = Executors.newSingleThreadExecutor();
                            executorService.execute(new Runnable() {
                                @Override
                                public void run() {
                                    initializeMigrationNodes(username, password, panelArray, activityContext);
                                }
                            });
                        } else {
                            // Migrated, initialize Favorites reference
                            favoritesReference = topLevelReference.child("Fav");
                            // Already migrated, so the fetch happens right away with the
                            // application context rather than the caller's.
                            fetchAllData(context);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
            }
        }
    }

    /**
     * Null until setFirebaseDatabaseFavouriteReference has completed its read.
     */
    public static DatabaseReference getFirebaseDatabaseFavouriteReference() {
        return favoritesReference;
    }

    public static synchronized ArrayList<String> getPasswordSetCategories() {
        // built again on each call (one call at a time): a category unlocked since is left out
        listPassword = new ArrayList<>();

        ArrayList<PasswordStatusDBModel> passStatusModelList = null;
        // The handler is closed by try-with-resources; any failure while reading leaves the list
        // empty instead of throwing.
        try (LiveStreamDBHandler liveStreamDBHandler = new LiveStreamDBHandler(context)) {
            passStatusModelList = liveStreamDBHandler.getAllPasswordStatus(SharepreferenceDBHandler.getUserID(context));

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (passStatusModelList != null) {
            for (PasswordStatusDBModel model : passStatusModelList) {
                // Status "1" marks a password-set category, whose id is collected; any other
                // status is skipped.
                if (model.getPasswordStatus().equals("1")) {
                    listPassword.add(model.getPasswordStatusCategoryId());
                }
            }
        }
        return listPassword;
    }

    /**
     * Returns a new list, in the original order, of favourites whose category id matches none of
     * the given ids. With ids ["5"], favourites in categories "5", "7" and none keep the "7" one
     * and the one without a category. Neither argument may be null.
     */
    public static ArrayList<FavouriteDBModel> getfavUnlovked(
            ArrayList<FavouriteDBModel> favList,
            ArrayList<String> passwordCategoryList) {

        ArrayList<FavouriteDBModel> filteredFavList = new ArrayList<>();

        for (FavouriteDBModel favourite : favList) {
            boolean shouldInclude = true;

            for (String categoryId : passwordCategoryList) {
                if (favourite.getCategoryID() != null && favourite.getCategoryID().equals(categoryId)) {
                    shouldInclude = false;
                    break;
                }
            }

            if (shouldInclude) {
                filteredFavList.add(favourite);
            }
        }

        return filteredFavList;
    }

    /**
     * Same filtering for M3U favourites, except that a null favourite list or any exception, such
     * as a null category id on an entry, gives null instead of a list.
     */
    public static ArrayList<FavouriteM3UModel> getfavUnlovkedM3U(
            ArrayList<FavouriteM3UModel> favList,
            ArrayList<String> passwordCategoryList) {
        ArrayList<FavouriteM3UModel> filteredFavList = new ArrayList<>();
        try {

            if (favList != null) {
                for (FavouriteM3UModel favourite : favList) {
                    boolean shouldInclude = true;
                    if (passwordCategoryList != null) {
                        for (String categoryId : passwordCategoryList) {
                            if (favourite.getCategoryID().equals(categoryId)) {
                                shouldInclude = false;
                                break;
                            }
                        }
                        if (shouldInclude) {
                            filteredFavList.add(favourite);
                        }
                    }
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return filteredFavList;
    }

    /**
     * Whole seconds since the epoch, from java.time on API 26 and up and from milliseconds divided
     * by 1000 below that; both truncate, so 1500 ms gives 1.
     */
    public static long getCurrentEpochTime() {
        long epochTimeSeconds;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            epochTimeSeconds = Instant.now().getEpochSecond();
        } else {
            epochTimeSeconds = System.currentTimeMillis() / 1000L;
        }
        return epochTimeSeconds;
    }


    /**
     * Builds the panel key from the app type and panel details and hands that node's "Fav" child
     * to the migration; panelArray is read at indexes 0 and 3, so a non-empty array needs at least
     * four entries.
     */
    private static void initializeMigrationNodes(String username, String password, String[] panelArray, Context context) {
        String serverUrl = "";
        if (panelArray != null && panelArray.length > 0) {
            if (SharepreferenceDBHandler.getCurrentAPPType(MyApplication.context).equalsIgnoreCase("m3u")) {
                String getTypeOfM3U = SharepreferenceDBHandler.getCurrentAPPType(MyApplication.context);
                // For M3U the key uses panelArray[3] and the type instead of the credentials: type
                // "m3u", [0] "h" and [3] "p" give "p-m3u-h:p-m3u".
                serverUrl = panelArray[3] + "-" + getTypeOfM3U + "-" + panelArray[0] + ":" + panelArray[3] + "-" + getTypeOfM3U;
            } else if (SharepreferenceDBHandler.getCurrentAPPType(MyApplication.context).equalsIgnoreCase("onestream_api")) {
                // User "u", password "w", [0] "h" and [3] "p" give "u-w-h:p-one-stream-panel"; the
                // default branch drops the suffix, giving "u-w-h:p".
                serverUrl = username + "-" + password + "-" + panelArray[0] + ":" + panelArray[3] + "-one-stream-panel";
            } else {
                serverUrl = username + "-" + password + "-" + panelArray[0] + ":" + panelArray[3];
            }
        } else {
            serverUrl = "";
        }
        // This local reference shadows the static field of the same name, which is left as it is.
        DatabaseReference favoritesReference = FirebaseDatabase.getInstance().getReference()
                .child(serverUrl)
                .child("Fav");

        // Without a manager no migration runs, and so the fetch on success never happens either.
        if (firebaseDataManager != null) {
            firebaseDataManager.startMigrationProcess(context, favoritesReference, new FirebaseDataManager.OnMigrationListener() {
                @Override
                public void onMigrationSuccess() {
                    fetchAllData(MyApplication.context);
                }
            });
        }

    }

    /**
     * A fresh manager is made for each fetch, separate from the static one used for migration;
     * every update callback refreshes the tracked screen.
     */
    private static void fetchAllData(Context context) {
        FirebaseDataManager firebaseDataManager = new FirebaseDataManager();
        firebaseDataManager.fetchAll(context, new FirebaseDataManager.SearchUpdateListener() {
            @Override
            public void onLiveUpdate() {
                notifyAdapters();
                showToast("live update");
            }

            @Override
            public void onSeriesUpdate() {
                notifyAdapters();
                showToast("series update");
            }

            @Override
            public void onMoviesUpdate() {
                notifyAdapters();
                showToast("movie update");
            }

            @Override
            public void onRadioUpdate() {
                notifyAdapters();
                showToast("radio update");
            }
        });
    }

    /**
     * Only these five activity types are refreshed; any other current activity, or none, is
     * ignored.
     */
    private static void notifyAdapters() {
        if (mCurrentActivity != null) {
            if (mCurrentActivity instanceof LiveAllDataSingleActivity) {
                ((LiveAllDataSingleActivity) mCurrentActivity).notifyLeftSideAdapter();
            } else if (mCurrentActivity instanceof NSTIJKPlayerSkyTvActivity) {
                ((NSTIJKPlayerSkyTvActivity) mCurrentActivity).notifyLeftSideAdapter();
            } else if (mCurrentActivity instanceof NSTEXOPlayerSkyTvActivity) {
                ((NSTEXOPlayerSkyTvActivity) mCurrentActivity).notifyLeftSideAdapter();
            } else if (mCurrentActivity instanceof VodAllDataSingleActivity) {
                ((VodAllDataSingleActivity) mCurrentActivity).notifyLeftSideAdapter();
            } else if (mCurrentActivity instanceof SeriesAllDataSingleActivity) {
                ((SeriesAllDataSingleActivity) mCurrentActivity).notifyLeftSideAdapter();
            }
        }
    }

    /**
     * Fetches the FCM token asynchronously. On success it stores the token in
     * AppConst.FIREBASE_TOKEN and sends a signed request to add or remove it for panelId,
     * depending on isSubscibe; a failed fetch is only logged.
     */
    public void PushNotification(boolean isSubscibe, String panelId) {
        try {
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(task -> {
                        if (!task.isSuccessful()) {
                            Log.w("Firebase Token<<<>>>", "Fetching FCM registration token failed", task.getException());
                            return;
                        }
                        Log.e("Dashboard", panelId);
                        // Get new FCM registration token
                        String token = task.getResult();
                        AppConst.FIREBASE_TOKEN = token;
                        showLog("Firebase Token<<<>>>" + token);
                        Date date = new Date();
                        // Only year and month, in yyyy-MM form, go into both the signed string and
                        // the request.
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat SDF1 = new SimpleDateFormat("yyyy-MM");
                        String dateWithSlash = SDF1.format(date);
                        // A new random number must be drawn first, because the next line reads it
                        // back from Globals.
                        getRandomNumber();
                        String a = AppConst.FIREBASE_API_USERNAME + "*API_SALT_PLACEHOLDER*" + Globals.RandomNumber + "*" + dateWithSlash;
                        // The request carries the date and this hash of the username, fixed text,
                        // random number and date, all joined by asterisks.
                        String keyGettingMd5 = Utils.md5(a);
                        // The result callback is empty, so the outcome of the request is not acted
                        // on here.
                        FirebasePresenter firebasePresenter = new FirebasePresenter(context, value -> {
                        });
                        firebasePresenter.addOrRemoveFirebaseToken(AppConst.FIREBASE_API_USERNAME, AppConst.FIREBASE_API_PASSWORD, dateWithSlash, keyGettingMd5, token, panelId, isSubscibe);
                        showLog("Firebase Token<<<>>>" + token);
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any running recording is stopped and dropped before the next one is created, keeping only
     * one at a time.
     */
    public void startRecordingChannel(String channelName, int loadingSpinnerInteger, String playbackUrl, boolean isDialogVisible, String extension) {
        if (recordingChannelTask != null) {
            if (recordingChannelTask != null) {
                recordingChannelTask.stopRecording();
                recordingChannelTask = null;
            }
        }
        final RecordingChannelTask newTask = new RecordingChannelTask(channelName, loadingSpinnerInteger, playbackUrl, isDialogVisible, extension);
        recordingChannelTask = newTask;
        newTask.setListener(() -> {
            // The field is cleared only if it still holds this task, so a late finish of an older
            // task cannot wipe out a newer one.
            if (recordingChannelTask == newTask) {
                recordingChannelTask = null;
            }
        });
    }

    /**
     * Asks the current task to stop but leaves the field set; it is cleared only by the listener
     * set in startRecordingChannel or by the next start.
     */
    public void stopRecording() {
        showLog("recordingChannelTask: " + recordingChannelTask);
        if (recordingChannelTask != null) {
            recordingChannelTask.stopRecording();
        }
    }

    public void showDebugLog(String message) {
    }

    public static void showToast(String message) {
    }

    public static void showLog(String message) {
    }

    /**
     * Picks one dialog per broadcast by the first matching extra, in this order: announcements,
     * popup, app version, maintenance, ads; an intent carrying several of them shows only the
     * first.
     */
    public BroadcastReceiver combinedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                switch (intent.getAction()) {
                    case "notification":
                        if (intent.hasExtra("noti_announcements")) {
                            DialogUtil.showAnnouncements();
                        } else if (intent.hasExtra("notification_popup")) {
                            String popupType = intent.getStringExtra("notification_popup");
                            // Any popup value other than "firebase" (case ignored), null included,
                            // shows the local popup.
                            if(popupType != null && popupType.equalsIgnoreCase("firebase")) {
                                DialogUtil.showFirebasePopup("firebase");
                            } else {
                                DialogUtil.showFirebasePopup("local");
                            }
                        } else if (intent.hasExtra("app_version")) {
                            DialogUtil.showUpdatePopUp();
                        } else if (intent.hasExtra("sbp_maintenance_mode")) {
                            DialogUtil.showMaintenanceMode();
                        } else if (intent.hasExtra("sbp_panel_ads")) {
                            DialogUtil.ShowAds();
                        }
                        break;
                }
            }
        }
    };
}
