/*
 * Builds the player_api.php request for the current Xtream-style login and hands its live category
 * and stream lists to readStreamLists. afterLogin decides whether a login must pass through this
 * import first.
 */
package com.quanotec.toptvvbox.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.quanotec.toptvvbox.model.LiveStreamCategoryIdDBModel;
import com.quanotec.toptvvbox.model.LiveStreamsDBModel;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.webrequest.RetrofitClient;

import org.json.JSONArray;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Imports the Xtream-style ("api") account's live and radio categories and channels into
 * LiveStreamDBHandler (player_api.php's get_live_categories and get_live_streams on the login's
 * server), records the "api" import status, then opens the dashboard.
 */
public class ImportXtremeActivity extends ImportActivity {

    /** Where an Xtream-style login goes on to: this screen until the account's channels are imported, then the dashboard. */
    public static Intent afterLogin(Context context) {
        // Only a stored "api" status of "1" skips the import. Status "2", which a failed import
        // sets, or any other value sends the login here again.
        boolean imported = "1".equals(new LiveStreamDBHandler(context).getdateDBStatus("api").getStatus());
        return new Intent(context, imported ? NewDashboardActivity.class : ImportXtremeActivity.class);
    }

    @Override
    protected String importStatusType() {
        return "api";
    }

    @Override
    protected void readChannels(ArrayList<LiveStreamCategoryIdDBModel> liveCategories, ArrayList<LiveStreamCategoryIdDBModel> radioCategories,
                                ArrayList<LiveStreamsDBModel> channels) throws Exception {
        SharedPreferences loginPrefs = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        // Both requests share one base address ending in "&action=", so only the action name
        // differs; username and password are URL-encoded into it.
        String lists = RetrofitClient.currentServerUrl(this) + "player_api.php?username=" + URLEncoder.encode(loginPrefs.getString("username", ""), "UTF-8")
                + "&password=" + URLEncoder.encode(loginPrefs.getString("password", ""), "UTF-8") + "&action=";
        // Categories are fetched before streams. A failure in either request or in the JSON throws
        // to ImportTask, which records status "2".
        readStreamLists(new JSONArray(httpGet(lists + "get_live_categories")), new JSONArray(httpGet(lists + "get_live_streams")),
                liveCategories, radioCategories, channels);
    }
}
