/*
 * Parses a playlist line by line into items in a single pass, keeping at most one waiting entry.
 * An #EXTINF line builds a fresh entry through parseExtInf, which splits the attributes from the
 * title. A following #EXTGRP may fill in that entry's group, and the next line that is wholly an
 * address completes it and appends it to the list. parseFileForM3uFile wraps parse, keeps only the
 * first URL, and owns closing the stream.
 */
package com.quanotec.toptvvbox.view.muparse;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an M3U playlist ("#EXTM3U"): each "#EXTINF:" line gives the attributes tvg-id, tvg-name,
 * tvg-logo, group-title and, after the comma, the title of the stream whose URL is on the next
 * line that is not a comment. A URL line with no "#EXTINF:" before it is an entry of its own,
 * titled with its URL. A line that is no address (scheme://...) is no stream: a page that is no
 * playlist holds none.
 */
public class M3UParser {

    /**
     * Matches name="value" pairs. A name is letters, digits, underscore or hyphen; a value is any
     * run of characters without a double quote.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Za-z0-9_-]+)=\"([^\"]*)\"");
    private static final Pattern ADDRESS = Pattern.compile("[A-Za-z][A-Za-z0-9+.-]*://\\S+");

    /** One stream of the playlist. Missing attributes are "". */
    public static class M3UItem {
        /**
         * The parser never stores null in these fields: matched groups, trimmed text and the URL
         * line are all non-null.
         */
        public String tvgId = "";
        public String tvgName = "";
        public String tvgLogo = "";
        public String groupTitle = "";
        public String title = "";
        public String url = "";
    }

    public M3UParser() {
    }

    /** All streams of the playlist, in playlist order. */
    public ArrayList<M3UItem> parse(InputStream inputStream) throws IOException {
        ArrayList<M3UItem> items = new ArrayList<>();
        // Decoded as UTF-8 whatever the platform default is. The reader is not closed here; the
        // caller owns the stream.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        // The entry built from the last #EXTINF line while it waits for its URL; null when no
        // entry is waiting.
        M3UItem pending = null;
        String line;
        while ((line = reader.readLine()) != null) {
            // A byte order mark is removed wherever it appears, so a mark at the start of the
            // first line cannot hide a tag or an address from the checks below.
            line = line.replace("\uFEFF", "").trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.startsWith("#EXTINF:")) {
                // A second #EXTINF before any URL replaces the waiting entry, and the first one is
                // dropped.
                pending = parseExtInf(line);
            } else if (line.startsWith("#EXTGRP:")) {
                // #EXTGRP fills the group only when group-title gave none, and it is ignored when
                // no entry is waiting.
                if (pending != null && pending.groupTitle.isEmpty()) {
                    pending.groupTitle = line.substring("#EXTGRP:".length()).trim();
                }
            } else if (ADDRESS.matcher(line).matches()) {
                // Without a waiting #EXTINF, the URL becomes a bare entry with every attribute
                // left at "".
                M3UItem item = pending != null ? pending : new M3UItem();
                item.url = line;
                if (item.title.isEmpty()) {
                    item.title = !item.tvgName.isEmpty() ? item.tvgName : line;
                }
                items.add(item);
                // Cleared so the next URL cannot reuse this entry.
                pending = null;
            }
        }
        // An #EXTINF at the end with no URL after it is not returned.
        return items;
    }

    /** The URL of the playlist's first stream, or "" when it holds none or cannot be read. */
    public String parseFileForM3uFile(InputStream inputStream, Context context) {
        // Only the first entry's URL is used, and the stream is closed here in every case.
        try {
            ArrayList<M3UItem> items = parse(inputStream);
            return items.isEmpty() ? "" : items.get(0).url;
        } catch (IOException e) {
            // A read failure gives the same result as a playlist with no streams, so callers
            // cannot tell the two apart.
            e.printStackTrace();
            return "";
        } finally {
            try {
                // A failure to close is swallowed, so it cannot replace the result already chosen.
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    private M3UItem parseExtInf(String line) {
        M3UItem item = new M3UItem();
        String body = line.substring("#EXTINF:".length());
        // the title follows the first comma that is not inside a quoted attribute value
        int titleStart = -1;
        boolean quoted = false;
        for (int i = 0; i < body.length(); i++) {
            char c = body.charAt(i);
            if (c == '"') {
                // Each quote flips the state, so a comma inside a value such as group-title="News,
                // Sports" is not taken as the title separator.
                quoted = !quoted;
            } else if (c == ',' && !quoted) {
                titleStart = i + 1;
                break;
            }
        }
        // Attributes are searched only before the separator, so name="..." text in the title is
        // not read as an attribute. For example, the body '-1 tvg-id="a",Channel 1' gives the
        // attributes '-1 tvg-id="a"' and the title 'Channel 1'.
        String attributes = titleStart < 0 ? body : body.substring(0, titleStart - 1);
        if (titleStart >= 0) {
            item.title = body.substring(titleStart).trim();
        }
        Matcher matcher = ATTRIBUTE.matcher(attributes);
        while (matcher.find()) {
            String value = matcher.group(2).trim();
            // Names are compared in lower case, so TVG-ID also works. When an attribute is
            // repeated, the last one wins, and unknown names are ignored.
            switch (matcher.group(1).toLowerCase()) {
                case "tvg-id":
                    item.tvgId = value;
                    break;
                case "tvg-name":
                    item.tvgName = value;
                    break;
                case "tvg-logo":
                    item.tvgLogo = value;
                    break;
                case "group-title":
                    item.groupTitle = value;
                    break;
                default:
                    break;
            }
        }
        return item;
    }
}
