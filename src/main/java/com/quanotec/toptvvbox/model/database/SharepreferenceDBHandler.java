/*
 * Stores the app's settings in one private SharedPreferences file, each method tied to a fixed
 * key, so callers pass only a Context and a value. Every getter gives its own default when the key
 * is absent, and that default is what callers see as unset: empty text for most strings, "0" for
 * sort codes, "default" for the player, -1 for the user id, and null for announcements and
 * maintenance text. Setters use apply, which updates the in-memory copy at once and writes to disk
 * later; setLocalDb alone commits. The announcements list is kept as one Gson JSON string.
 */
package com.quanotec.toptvvbox.model.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanotec.toptvvbox.model.SbpCombinedResponse.AnnouncementsData;

import java.util.List;

/** The app's small settings, each under a key of its own in one SharedPreferences file. */
public class SharepreferenceDBHandler {

    private static SharedPreferences prefs(Context context) {
        // Android caches the instance per file name, so looking it up on every access is cheap.
        // Renaming the file would leave every saved setting behind.
        return context.getSharedPreferences("sharepreferencedb", Context.MODE_PRIVATE);
    }

    public static int getEventAdsView(Context context) {
        // 0 until a count is stored.
        return prefs(context).getInt("event_ads_view", 0);
    }

    public static void setEventAdsView(int count, Context context) {
        // Overwrites the stored count rather than adding to it. To count up, a caller reads
        // getEventAdsView and writes back the sum.
        prefs(context).edit().putInt("event_ads_view", count).apply();
    }

    public static void setUpdateVersionCode(Context context, String code, String link, String name) {
        // One edit, so the code, link and name are replaced together and never mix two updates.
        prefs(context).edit()
                .putString("update_version_code", code)
                .putString("update_version_link", link)
                .putString("update_version_name", name)
                .apply();
    }

    public static String getUpdateVersionCode(Context context) {
        // Each update getter returns an empty string, not null, before any update is stored.
        return prefs(context).getString("update_version_code", "");
    }

    public static String getUpdateVersionLink(Context context) {
        return prefs(context).getString("update_version_link", "");
    }

    public static String getUpdateVersionName(Context context) {
        return prefs(context).getString("update_version_name", "");
    }

    // Account in use: type ("api", "onestream_api", "m3u", "stalker_api") and profile id.

    public static String getCurrentAPPType(Context context) {
        // Empty string until a type is saved, which matches none of the listed types.
        return prefs(context).getString("current_app_type", "");
    }

    public static void setCurrentAPPType(String type, Context context) {
        // apply updates memory at once, so a getter called right after sees the new type before
        // the disk write ends.
        prefs(context).edit().putString("current_app_type", type).apply();
    }

    /** The MultiUserDBHandler id of the profile in use; -1 when none. */
    public static int getUserID(Context context) {
        return prefs(context).getInt("user_id", -1);
    }

    public static void setUserID(int userId, Context context) {
        // Stored as an int. -1 is only the read default, so storing -1 looks the same as never
        // having stored a profile.
        prefs(context).edit().putInt("user_id", userId).apply();
    }

    // Login details.

    public static String getLoginUrl(Context context) {
        // The login getters all default to an empty string, so callers test for emptiness rather
        // than null.
        return prefs(context).getString("login_url", "");
    }

    public static void setLoginUrl(Context context, String url) {
        prefs(context).edit().putString("login_url", url).apply();
    }

    public static String getUserName(Context context) {
        return prefs(context).getString("user_name", "");
    }

    public static void setUserName(String userName, Context context) {
        prefs(context).edit().putString("user_name", userName).apply();
    }

    public static String getUserPassword(Context context) {
        return prefs(context).getString("user_password", "");
    }

    public static void setUserPassword(String password, Context context) {
        prefs(context).edit().putString("user_password", password).apply();
    }

    public static void setActivationCode(Context context, String code) {
        prefs(context).edit().putString("activation_code", code).apply();
    }

    public static void setTypeLogin(String typeLogin, Context context) {
        prefs(context).edit().putString("type_login", typeLogin).apply();
    }

    public static String getOneStreamToken(Context context) {
        // A saved token stays until a setter overwrites it.
        return prefs(context).getString("onestream_token", "");
    }

    public static void setOneStreamToken(String token, Context context) {
        prefs(context).edit().putString("onestream_token", token).apply();
    }

    public static String getStalkerToken(Context context) {
        return prefs(context).getString("stalker_token", "");
    }

    public static void setStalkerToken(String token, Context context) {
        prefs(context).edit().putString("stalker_token", token).apply();
    }

    public static String getLoggedInMacAddress(Context context) {
        return prefs(context).getString("logged_in_mac_address", "");
    }

    public static void setLoggedInMacAddress(String macAddress, Context context) {
        prefs(context).edit().putString("logged_in_mac_address", macAddress).apply();
    }

    // Realtime favourites: where they are kept and the node names of the account.

    /** True (the default) keeps favourites in the local database, false in the realtime one. */
    public static boolean isLocalDb(Context context) {
        return prefs(context).getBoolean("local_db", true);
    }

    /** Written at once (commit): DialogUtil kills the process right after it, to restart the app. */
    public static void setLocalDb(boolean localDb, Context context) {
        prefs(context).edit().putBoolean("local_db", localDb).commit();
    }

    public static String getFirebaseM3uNode(Context context) {
        // Empty string until a node name is stored.
        return prefs(context).getString("firebase_m3u_node", "");
    }

    public static void setFirebaseM3uNode(String node, Context context) {
        prefs(context).edit().putString("firebase_m3u_node", node).apply();
    }

    public static void setFirebaseOneStreamNode(String node, Context context) {
        prefs(context).edit().putString("firebase_onestream_node", node).apply();
    }

    // Sort orders: "0" normal, "1" last added, "2" A-Z, "3" Z-A, "4"/"5" channel number up/down.

    public static String getLiveSubCatSort(Context context) {
        // Each content type keeps its own sort key, and every one reads "0" until set, so changing
        // one never affects the others.
        return prefs(context).getString("live_sub_cat_sort", "0");
    }

    public static void setLiveSubCatSort(String sort, Context context) {
        prefs(context).edit().putString("live_sub_cat_sort", sort).apply();
    }

    public static String getRadioSort(Context context) {
        return prefs(context).getString("radio_sort", "0");
    }

    public static void setRadioSort(String sort, Context context) {
        prefs(context).edit().putString("radio_sort", sort).apply();
    }

    public static String getVODSubCatSort(Context context) {
        return prefs(context).getString("vod_sub_cat_sort", "0");
    }

    public static String getSeriesSubCatSort(Context context) {
        return prefs(context).getString("series_sub_cat_sort", "0");
    }

    // External player for live channels ("default" is the built-in one).

    public static String getLivePlayerPkgName(Context context) {
        // Reads "default" until setLivePlayer runs. That method writes the package and app name in
        // one edit, so they stay a matching pair.
        return prefs(context).getString("live_player_pkg_name", "default");
    }

    public static String getLivePlayerAppName(Context context) {
        return prefs(context).getString("live_player_app_name", "default");
    }

    public static void setLivePlayer(String pkgName, String appName, Context context) {
        prefs(context).edit()
                .putString("live_player_pkg_name", pkgName)
                .putString("live_player_app_name", appName)
                .apply();
    }

    // Panel state and popups.

    public static List<AnnouncementsData> getAnnouncementsList(Context context) {
        // Returns null, not an empty list, when nothing is stored. setAnnouncementsList(null) also
        // leads here, because putString with a null value removes the key.
        String json = prefs(context).getString("announcements_list", null);
        if (json == null) {
            return null;
        }
        // The anonymous TypeToken subclass carries the generic type, so Gson builds
        // AnnouncementsData objects rather than maps. A corrupted stored string makes Gson throw
        // instead of returning null.
        return new Gson().fromJson(json, new TypeToken<List<AnnouncementsData>>() {
        }.getType());
    }

    public static void setAnnouncementsList(List<AnnouncementsData> list, Context context) {
        // The whole list is serialised each time, replacing the previous one.
        prefs(context).edit().putString("announcements_list", list == null ? null : new Gson().toJson(list)).apply();
    }

    public static boolean getMaintanceModeState(Context context) {
        // false until a state is stored.
        return prefs(context).getBoolean("maintance_mode_state", false);
    }

    public static void setMaintanceModeState(boolean state, Context context) {
        prefs(context).edit().putBoolean("maintance_mode_state", state).apply();
    }

    /** The panel's maintenance message and footer, as the maintenance screen shows them. */
    public static void setMaintanceModeMessage(String message, String footer, Context context) {
        prefs(context).edit().putString("maintance_mode_message", message).putString("maintance_mode_footer", footer).apply();
    }

    public static String getMaintanceModeMessage(Context context) {
        // Both maintenance text getters default to null, unlike the login ones.
        return prefs(context).getString("maintance_mode_message", null);
    }

    public static String getMaintanceModeFooter(Context context) {
        return prefs(context).getString("maintance_mode_footer", null);
    }

    public static void setShowPopup(Context context, boolean show) {
        prefs(context).edit().putBoolean("show_popup", show).apply();
    }

    public static void setRateUsCount(int count, Context context) {
        prefs(context).edit().putInt("rate_us_count", count).apply();
    }

    /** 1 when the player had to cancel its running channel-list task, 0 otherwise. */
    public static void setAsyncTaskStatus(int status, Context context) {
        prefs(context).edit().putInt("async_task_status", status).apply();
    }
}
