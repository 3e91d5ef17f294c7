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
import com.quanotec.toptvvbox.view.muparse.M3UParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Imports the logged-in M3U playlist (its URL or file, loginPrefs "serverM3UUrl") into
 * LiveStreamDBHandler: each group-title becomes a live category, each entry a channel; records
 * the "all" import status, then opens the dashboard.
 */
public class ImportM3uActivity extends AppCompatActivity {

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

    private Context context;
    private LiveStreamDBHandler liveStreamDBHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_import);
        ButterKnife.bind(this);
        liveStreamDBHandler = new LiveStreamDBHandler(context);
        tvImportingStreams.setText(R.string.entry_import_playlist);
        new ImportM3uTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                getSharedPreferences("loginPrefs", MODE_PRIVATE).getString("serverM3UUrl", ""));
    }

    private class ImportM3uTask extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            String source = params[0];
            HttpURLConnection connection = null;
            try {
                InputStream inputStream;
                if (new File(source).exists()) {
                    inputStream = new FileInputStream(source);
                } else {
                    connection = (HttpURLConnection) new URL(source).openConnection();
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(30000);
                    inputStream = connection.getInputStream();
                }
                ArrayList<M3UParser.M3UItem> items;
                try {
                    items = new M3UParser().parse(inputStream);
                } finally {
                    inputStream.close();
                }

                // one category per group-title, numbered in playlist order; no group: uncategorised
                Map<String, String> categoryIds = new LinkedHashMap<>();
                ArrayList<LiveStreamsDBModel> channels = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    M3UParser.M3UItem item = items.get(i);
                    String categoryId = "";
                    if (!item.groupTitle.isEmpty()) {
                        if (!categoryIds.containsKey(item.groupTitle)) {
                            categoryIds.put(item.groupTitle, String.valueOf(categoryIds.size() + 1));
                        }
                        categoryId = categoryIds.get(item.groupTitle);
                    }
                    LiveStreamsDBModel channel = new LiveStreamsDBModel();
                    channel.setNum(String.valueOf(i + 1));
                    channel.setName(item.title);
                    channel.setStreamType("live");
                    channel.setStreamId(String.valueOf(i + 1));
                    channel.setStreamIcon(item.tvgLogo);
                    channel.setEpgChannelId(item.tvgId);
                    channel.setCategoryId(categoryId);
                    channel.setCategoryName(item.groupTitle);
                    channel.setUrl(item.url);
                    channels.add(channel);
                }
                ArrayList<LiveStreamCategoryIdDBModel> categories = new ArrayList<>();
                for (Map.Entry<String, String> entry : categoryIds.entrySet()) {
                    LiveStreamCategoryIdDBModel category = new LiveStreamCategoryIdDBModel();
                    category.setLiveStreamCategoryID(entry.getValue());
                    category.setLiveStreamCategoryName(entry.getKey());
                    categories.add(category);
                }

                liveStreamDBHandler.makeEmptyLiveStreams();
                liveStreamDBHandler.addLiveCategories(categories, "live");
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
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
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
            liveStreamDBHandler.updateImportStatus("all", imported ? "1" : "2");
            if (!imported) {
                Toast.makeText(context, getString(R.string.entry_import_failed), Toast.LENGTH_LONG).show();
            }
            startActivity(new Intent(context, NewDashboardActivity.class));
            finish();
        }
    }
}
