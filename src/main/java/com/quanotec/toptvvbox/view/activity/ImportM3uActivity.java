/*
 * Reads an M3U playlist from a local file or a URL and parses it with M3UParser. Its entries
 * become channels and its group titles become live categories, for ImportActivity to store. The
 * radio list is left empty. It also replaces the heading text that ImportActivity.onCreate sets.
 */
package com.quanotec.toptvvbox.view.activity;

import android.os.Bundle;

import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.model.LiveStreamCategoryIdDBModel;
import com.quanotec.toptvvbox.model.LiveStreamsDBModel;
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
public class ImportM3uActivity extends ImportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has bound the views and set the default text, so this text
        // replaces it; the import task is already running by then.
        tvImportingStreams.setText(R.string.entry_import_playlist);
    }

    @Override
    protected String importStatusType() {
        return "all";
    }

    @Override
    protected void readChannels(ArrayList<LiveStreamCategoryIdDBModel> liveCategories, ArrayList<LiveStreamCategoryIdDBModel> radioCategories,
                                ArrayList<LiveStreamsDBModel> channels) throws Exception {
        // One setting holds either a local path or an address: an existing file is opened
        // directly, and anything else is opened as a URL.
        String source = getSharedPreferences("loginPrefs", MODE_PRIVATE).getString("serverM3UUrl", "");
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
                // The stream is closed right after parsing, also when parsing throws; the
                // connection itself is disconnected in the outer finally.
                items = new M3UParser().parse(inputStream);
            } finally {
                inputStream.close();
            }

            // one category per group-title, numbered in playlist order; no group: uncategorised
            Map<String, String> categoryIds = new LinkedHashMap<>();
            // Example: groups "News", "Sports", "News" give News the id "1" and Sports the id "2",
            // and the third entry reuses "1". An entry with no group keeps the empty id and adds
            // no category.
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
                // Number and stream id are both the entry's 1-based position in the playlist, so
                // each is unique within one import.
                channel.setNum(String.valueOf(i + 1));
                channel.setName(item.title);
                channel.setStreamType("live");
                channel.setStreamId(String.valueOf(i + 1));
                channel.setStreamIcon(item.tvgLogo);
                channel.setEpgChannelId(item.tvgId);
                channel.setCategoryId(categoryId);
                channel.setCategoryName(item.groupTitle);
                // Unlike the list-based imports, each channel here carries its stream address
                // straight from the playlist.
                channel.setUrl(item.url);
                channels.add(channel);
            }
            // Categories come out in order of first appearance, with the numbered id as ID and the
            // group title as name.
            for (Map.Entry<String, String> entry : categoryIds.entrySet()) {
                LiveStreamCategoryIdDBModel category = new LiveStreamCategoryIdDBModel();
                category.setLiveStreamCategoryID(entry.getValue());
                category.setLiveStreamCategoryName(entry.getKey());
                liveCategories.add(category);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
