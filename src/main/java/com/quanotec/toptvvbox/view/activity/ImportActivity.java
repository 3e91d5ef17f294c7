/*
 * Runs a channel import in the background and shows its progress. A subclass supplies readChannels
 * and its status type, and ImportTask does the rest. onCreate binds the progress views and starts
 * the task at once, so a subclass that changes texts must do so after super.onCreate. The task
 * reads everything first, then clears the stored channels, writes both category lists and writes
 * the channels in steps. At the end, whether the import succeeded or failed, it records the
 * status, opens NewDashboardActivity and closes. httpGet and readStreamLists are the shared
 * helpers the list-based subclasses build on.
 */
package com.quanotec.toptvvbox.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.model.LiveStreamCategoryIdDBModel;
import com.quanotec.toptvvbox.model.LiveStreamsDBModel;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * What the channel import screens (ImportM3uActivity, ImportOneStreamActivity,
 * ImportXtremeActivity) share: the progress screen, a task that reads the account's content
 * (readChannels) and writes it into LiveStreamDBHandler in steps that move the progress, then the
 * import status and the dashboard.
 */
public abstract class ImportActivity extends AppCompatActivity {

    @BindView(R.id.tv_importing_streams)
    TextView tvImportingStreams;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_percentage)
    TextView tvPercentage;
    @BindView(R.id.tv_countings)
    TextView tvCountings;

    /** Channels written to the database per step, so the progress moves. */
    private static final int CHUNK = 200;

    /**
     * Set to this in onCreate; the task's callbacks use it for the toast and for the dashboard
     * intent.
     */
    protected Context context;
    /**
     * Created before the task starts, so the background thread always finds it set.
     */
    protected LiveStreamDBHandler liveStreamDBHandler;

    /** The import status this import records: "1" once done, "2" when it has to run again. */
    protected abstract String importStatusType();

    /** Reads the live and radio categories and the channels of both; runs off the main thread. */
    protected abstract void readChannels(ArrayList<LiveStreamCategoryIdDBModel> liveCategories,
                                         ArrayList<LiveStreamCategoryIdDBModel> radioCategories,
                                         ArrayList<LiveStreamsDBModel> channels) throws Exception;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_import);
        ButterKnife.bind(this);
        liveStreamDBHandler = new LiveStreamDBHandler(context);
        tvImportingStreams.setText(R.string.entry_import_live_streams);
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queueing
        // behind them on the default serial executor.
        new ImportTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Fetches an address with 30-second connect and read timeouts and returns the body as UTF-8
     * text, with every line followed by '\n': two lines "a" and "b" come back as "a\nb\n".
     * getInputStream throws IOException for HTTP error responses. The connection is disconnected
     * whether reading succeeds or throws.
     */
    static String httpGet(String address) throws IOException {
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

    /**
     * The categories and channels of an Xtream-style server's lists (get_live_categories and
     * get_live_streams, which OneStream answers in the same form). A category is a radio category
     * when it holds radio channels, a live one when it holds live channels (or none).
     */
    static void readStreamLists(JSONArray categories, JSONArray streams, ArrayList<LiveStreamCategoryIdDBModel> liveCategories,
                                ArrayList<LiveStreamCategoryIdDBModel> radioCategories, ArrayList<LiveStreamsDBModel> channels) throws Exception {
        // LinkedHashMap keeps the server's category order for the output lists; a repeated
        // category_id keeps its first position but takes the later name.
        Map<String, String> categoryNames = new LinkedHashMap<>();
        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.getJSONObject(i);
            categoryNames.put(category.optString("category_id"), category.optString("category_name"));
        }
        // These sets record which categories actually hold radio or live streams. A stream whose
        // category_id is not in the category list still adds to them but never yields a category
        // row.
        Set<String> liveCategoryIds = new HashSet<>();
        Set<String> radioCategoryIds = new HashSet<>();
        for (int i = 0; i < streams.length(); i++) {
            JSONObject item = streams.getJSONObject(i);
            // A stream without stream_type counts as live; any type starting with "radio" sends
            // its category to the radio set.
            String streamType = item.optString("stream_type", "live");
            String categoryId = item.optString("category_id");
            if (streamType.startsWith("radio")) {
                radioCategoryIds.add(categoryId);
            } else {
                liveCategoryIds.add(categoryId);
            }
            LiveStreamsDBModel channel = new LiveStreamsDBModel();
            channel.setNum(item.optString("num"));
            channel.setName(item.optString("name"));
            channel.setStreamType(streamType);
            channel.setStreamId(item.optString("stream_id"));
            channel.setStreamIcon(item.optString("stream_icon"));
            channel.setEpgChannelId(item.optString("epg_channel_id"));
            channel.setAdded(item.optString("added"));
            channel.setCategoryId(categoryId);
            // A stream that points at an unknown category gets an empty category name instead of
            // null.
            channel.setCategoryName(categoryNames.containsKey(categoryId) ? categoryNames.get(categoryId) : "");
            channel.setCustomSid(item.optString("custom_sid"));
            channel.setTvArchive(item.optString("tv_archive"));
            channel.setDirectSource(item.optString("direct_source"));
            channel.setTvArchiveDuration(item.optString("tv_archive_duration"));
            channels.add(channel);
        }
        // A category with both live and radio streams is added to both lists as the same object. A
        // category with no streams is in neither set, so the second test puts it in the live list
        // only.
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
    }

    private class ImportTask extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                ArrayList<LiveStreamCategoryIdDBModel> liveCategories = new ArrayList<>();
                ArrayList<LiveStreamCategoryIdDBModel> radioCategories = new ArrayList<>();
                ArrayList<LiveStreamsDBModel> channels = new ArrayList<>();
                // Everything is read before the database is touched, so a failure while fetching
                // or parsing returns false and leaves the stored channels unchanged.
                readChannels(liveCategories, radioCategories, channels);

                // The old channels are cleared first, so the new lists replace them instead of
                // adding to them.
                liveStreamDBHandler.makeEmptyLiveStreams();
                liveStreamDBHandler.addLiveCategories(liveCategories, "live");
                liveStreamDBHandler.addLiveCategories(radioCategories, "radio_streams");
                // This first report, with nothing done yet, takes the bar out of indeterminate
                // mode before any channel is written.
                publishProgress(0, channels.size());
                // Example: 450 channels give the steps 0–200, 200–400 and 400–450, which report
                // 200, 400 and 450 of 450; Math.min keeps the last step inside the list.
                for (int start = 0; start < channels.size(); start += CHUNK) {
                    int end = Math.min(start + CHUNK, channels.size());
                    // Each step passes the handler its own copy of the sublist, not a view backed
                    // by channels.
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
            // With no channels, Math.max keeps the maximum at 1 and the percentage shows 100
            // instead of dividing by zero. Otherwise the percentage is done * 100 / total rounded
            // down, so 200 of 450 shows 44.
            progressBar.setMax(Math.max(total, 1));
            progressBar.setProgress(done);
            tvPercentage.setText(getString(R.string.entry_import_percentage, total == 0 ? 100 : done * 100 / total));
            tvCountings.setText(getString(R.string.entry_import_countings, done, total));
        }

        @Override
        protected void onPostExecute(Boolean imported) {
            // "1": imported today; "2": the import has to run again
            liveStreamDBHandler.updateImportStatus(importStatusType(), imported ? "1" : "2");
            // Either way the screen goes on to the dashboard and closes; a failure only adds a
            // long toast.
            if (!imported) {
                Toast.makeText(context, getString(R.string.entry_import_failed), Toast.LENGTH_LONG).show();
            }
            startActivity(new Intent(context, NewDashboardActivity.class));
            finish();
        }
    }
}
