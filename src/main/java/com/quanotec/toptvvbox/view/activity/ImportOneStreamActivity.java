package com.quanotec.toptvvbox.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.model.LiveStreamCategoryIdDBModel;
import com.quanotec.toptvvbox.model.LiveStreamsDBModel;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.model.webrequest.RetrofitClient;
import com.quanotec.toptvvbox.view.utility.LoadingGearSpinner;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Imports the OneStream account's live and radio categories and channels into LiveStreamDBHandler
 * (GET live/categories and live/streams of the server's /play/b2c/v1/ with the login's token),
 * records the "onestream_api" import status, then opens the dashboard.
 */
public class ImportOneStreamActivity extends AppCompatActivity {

    // bound by ImportOneStreamActivity_ViewBinding
    TextView tvSettingStreams;
    TextView tvImportingStreams;
    ProgressBar progressBar;
    TextView tvPercentage;
    TextView tvCountings;
    LinearLayout rlImportProcess;
    RelativeLayout rlImportLayout;
    LoadingGearSpinner ivGearLoader;

    /** Channels written to the database per step, so the progress moves. */
    private static final int CHUNK = 200;

    private Context context;
    private LiveStreamDBHandler liveStreamDBHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_import);
        ButterKnife.bind(this);
        liveStreamDBHandler = new LiveStreamDBHandler(context);
        tvImportingStreams.setText(R.string.entry_import_live_streams);
        new ImportOneStreamTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** The OneStream server of the login ("loginPrefsserverurl"), ending in "/". */
    private String serverUrl() {
        return RetrofitClient.currentServerUrl(this);
    }

    private static String httpGet(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
            StringBuilder body = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                body.append(line).append('\n');
            }
            return body.toString();
        } finally {
            connection.disconnect();
        }
    }

    private class ImportOneStreamTask extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                String server = serverUrl();
                String token = URLEncoder.encode(SharepreferenceDBHandler.getOneStreamToken(context), "UTF-8");
                JSONArray categories = new JSONArray(httpGet(server + "play/b2c/v1/live/categories?token=" + token));
                JSONArray streams = new JSONArray(httpGet(server + "play/b2c/v1/live/streams?token=" + token));

                SharedPreferences loginPrefs = getSharedPreferences("loginPrefs", MODE_PRIVATE);
                String username = loginPrefs.getString("username", "");
                String password = loginPrefs.getString("password", "");

                Map<String, String> categoryNames = new LinkedHashMap<>();
                for (int i = 0; i < categories.length(); i++) {
                    JSONObject category = categories.getJSONObject(i);
                    categoryNames.put(category.optString("category_id"), category.optString("category_name"));
                }

                // a category is a radio category when it holds radio channels, a live one when it
                // holds live channels (or none)
                Set<String> liveCategoryIds = new HashSet<>();
                Set<String> radioCategoryIds = new HashSet<>();
                ArrayList<LiveStreamsDBModel> channels = new ArrayList<>();
                for (int i = 0; i < streams.length(); i++) {
                    JSONObject item = streams.getJSONObject(i);
                    String streamId = item.optString("stream_id");
                    String streamType = item.optString("stream_type", "live");
                    String categoryId = item.optString("category_id");
                    if (streamType.startsWith("radio")) {
                        radioCategoryIds.add(categoryId);
                    } else {
                        liveCategoryIds.add(categoryId);
                    }
                    // the address of each format, as the channel lists read it for onestream_api
                    JSONObject urls = new JSONObject();
                    urls.put("ts", server + "live/" + username + "/" + password + "/" + streamId + ".ts");
                    urls.put("m3u8", server + "live/" + username + "/" + password + "/" + streamId + ".m3u8");

                    LiveStreamsDBModel channel = new LiveStreamsDBModel();
                    channel.setNum(item.optString("num"));
                    channel.setName(item.optString("name"));
                    channel.setStreamType(streamType);
                    channel.setStreamId(streamId);
                    channel.setStreamIdOneStream(streamId);
                    channel.setStreamIcon(item.optString("stream_icon"));
                    channel.setEpgChannelId(item.optString("epg_channel_id"));
                    channel.setAdded(item.optString("added"));
                    channel.setCategoryId(categoryId);
                    channel.setCategoryName(categoryNames.containsKey(categoryId) ? categoryNames.get(categoryId) : "");
                    channel.setCustomSid(item.optString("custom_sid"));
                    channel.setTvArchive(item.optString("tv_archive"));
                    channel.setDirectSource(item.optString("direct_source"));
                    channel.setTvArchiveDuration(item.optString("tv_archive_duration"));
                    channel.setUrl(urls.toString());
                    channels.add(channel);
                }

                ArrayList<LiveStreamCategoryIdDBModel> liveCategories = new ArrayList<>();
                ArrayList<LiveStreamCategoryIdDBModel> radioCategories = new ArrayList<>();
                for (Map.Entry<String, String> entry : categoryNames.entrySet()) {
                    LiveStreamCategoryIdDBModel category = new LiveStreamCategoryIdDBModel();
                    category.setLiveStreamCategoryID(entry.getKey());
                    category.setLiveStreamCategoryName(entry.getValue());
                    if (radioCategoryIds.contains(entry.getKey())) {
                        radioCategories.add(category);
                    }
                    if (liveCategoryIds.contains(entry.getKey()) || !radioCategoryIds.contains(entry.getKey())) {
                        liveCategories.add(category);
                    }
                }

                liveStreamDBHandler.makeEmptyLiveStreams();
                liveStreamDBHandler.addLiveCategories(liveCategories, "live");
                liveStreamDBHandler.addLiveCategories(radioCategories, "radio_streams");
                publishProgress(0, channels.size());
                for (int start = 0; start < channels.size(); start += CHUNK) {
                    int end = Math.min(start + CHUNK, channels.size());
                    liveStreamDBHandler.addAllliveStreams(new ArrayList<>(channels.subList(start, end)));
                    publishProgress(end, channels.size());
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            int done = values[0];
            int total = values[1];
            progressBar.setIndeterminate(false);
            progressBar.setMax(Math.max(total, 1));
            progressBar.setProgress(done);
            tvPercentage.setText(getString(R.string.entry_import_percentage, total == 0 ? 100 : done * 100 / total));
            tvCountings.setText(getString(R.string.entry_import_countings, done, total));
        }

        @Override
        protected void onPostExecute(Boolean imported) {
            // "1": imported today; "2": the import has to run again
            liveStreamDBHandler.updateImportStatus("onestream_api", imported ? "1" : "2");
            if (!imported) {
                Toast.makeText(context, getString(R.string.entry_import_failed), Toast.LENGTH_LONG).show();
            }
            startActivity(new Intent(context, NewDashboardActivity.class));
            finish();
        }
    }
}
