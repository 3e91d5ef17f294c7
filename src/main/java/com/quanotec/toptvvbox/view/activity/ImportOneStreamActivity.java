/*
 * Fetches the OneStream categories and streams and sorts them into live and radio lists through
 * readStreamLists. It then gives every channel a JSON object holding its .ts and .m3u8 addresses
 * as its URL.
 */
package com.quanotec.toptvvbox.view.activity;

import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanotec.toptvvbox.model.LiveStreamCategoryIdDBModel;
import com.quanotec.toptvvbox.model.LiveStreamsDBModel;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.model.webrequest.RetrofitClient;
import com.quanotec.toptvvbox.view.utility.LoadingGearSpinner;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Imports the OneStream account's live and radio categories and channels into LiveStreamDBHandler
 * (GET live/categories and live/streams of the server's /play/b2c/v1/ with the login's token),
 * records the "onestream_api" import status, then opens the dashboard.
 */
public class ImportOneStreamActivity extends ImportActivity {

    // bound by ImportOneStreamActivity_ViewBinding, with the fields ImportActivity holds
    TextView tvSettingStreams;
    LinearLayout rlImportProcess;
    RelativeLayout rlImportLayout;
    LoadingGearSpinner ivGearLoader;

    @Override
    protected String importStatusType() {
        return "onestream_api";
    }

    @Override
    protected void readChannels(ArrayList<LiveStreamCategoryIdDBModel> liveCategories, ArrayList<LiveStreamCategoryIdDBModel> radioCategories,
                                ArrayList<LiveStreamsDBModel> channels) throws Exception {
        // the OneStream server of the login ("loginPrefsserverurl"), ending in "/"
        String server = RetrofitClient.currentServerUrl(this);
        // The token is URL-encoded once and used in both requests. Categories are fetched before
        // streams, and a failure in either aborts the import.
        String token = URLEncoder.encode(SharepreferenceDBHandler.getOneStreamToken(context), "UTF-8");
        readStreamLists(new JSONArray(httpGet(server + "play/b2c/v1/live/categories?token=" + token)),
                new JSONArray(httpGet(server + "play/b2c/v1/live/streams?token=" + token)), liveCategories, radioCategories, channels);

        SharedPreferences loginPrefs = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        String username = loginPrefs.getString("username", "");
        String password = loginPrefs.getString("password", "");
        // Every channel, radio channels included, gets addresses in the same live/ path form.
        for (LiveStreamsDBModel channel : channels) {
            // the address of each format, as the channel lists read it for onestream_api
            String address = server + "live/" + username + "/" + password + "/" + channel.getStreamId();
            JSONObject urls = new JSONObject();
            urls.put("ts", address + ".ts");
            urls.put("m3u8", address + ".m3u8");
            // The stream id is also copied into the OneStream id. The URL field holds the JSON
            // text, for example {"ts":"…/42.ts","m3u8":"…/42.m3u8"}.
            channel.setStreamIdOneStream(channel.getStreamId());
            channel.setUrl(urls.toString());
        }
    }
}
