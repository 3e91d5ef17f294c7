/*
 * Wraps one SQLite file with a table per kind of data, all keyed by user_id, and keeps the SQL
 * behind methods the screens call. Most queries build their WHERE clause from small helpers
 * (typeClause, categoryClause) that append their bound values to a shared list, so the helpers
 * must be called in the order of the ? marks. Channel rows go in and out through STREAM_COLUMNS
 * and LiveStreamsDBModel, and favourites, recently watched entries and series lookups join back to
 * them. Since user() reads the current profile on every call, results follow whichever profile is
 * current at that moment.
 */
package com.quanotec.toptvvbox.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quanotec.toptvvbox.model.FavouriteM3UModel;
import com.quanotec.toptvvbox.model.LiveStreamCategoryIdDBModel;
import com.quanotec.toptvvbox.model.LiveStreamsDBModel;
import com.quanotec.toptvvbox.model.callback.SeriesDBModel;
import com.quanotec.toptvvbox.model.pojo.XMLTVProgrammePojo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The imported content of each profile: live and radio categories and channels, m3u favourites,
 * recently watched channels, password-locked categories, import status, EPG sources and
 * programmes, series. Every row belongs to a user id (the profile id of MultiUserDBHandler); the
 * methods without a user id argument work on the current one (SharepreferenceDBHandler.getUserID).
 * Channel types are "live" and "radio_streams" ("radio" is taken as "radio_streams"; "" means
 * any). Category "0" is all channels; "-2" or "" the channels without a category.
 */
public class LiveStreamDBHandler extends SQLiteOpenHelper implements AutoCloseable {
    private static final String DATABASE_NAME = "live_streams.db";
    private static final int DATABASE_VERSION = 1;
    /** Recently watched channels kept per user. */
    private static final int MAX_RECENTLY_WATCHED = 50;

    private static final String TABLE_CATEGORIES = "live_categories";
    private static final String TABLE_STREAMS = "live_streams";
    private static final String TABLE_M3U_FAVOURITES = "m3u_favourites";
    private static final String TABLE_RECENT = "live_recently_watched";
    private static final String TABLE_PASSWORD = "password_status";
    private static final String TABLE_PARENTAL_PASSWORD = "parental_password";
    private static final String TABLE_IMPORT = "import_status";
    private static final String TABLE_EPG_SOURCES = "epg_sources";
    private static final String TABLE_EPG = "epg";
    private static final String TABLE_SERIES = "series_streams";

    /**
     * This is the one list of channel columns: onCreate makes each one a TEXT column,
     * addAllliveStreams pairs it by index with its fields array, and readStream reads it back by
     * the same index, so adding or moving a column means changing all three together. Because the
     * columns are TEXT, values such as num and added sort as strings unless cast.
     */
    private static final String[] STREAM_COLUMNS = {"num", "name", "stream_type", "stream_id", "stream_id_onestream",
            "stream_icon", "epg_channel_id", "added", "category_id", "category_name", "custom_sid", "tv_archive",
            "direct_source", "tv_archive_duration", "type_name", "series_no", "live", "container_extension", "url", "cmd"};
    /**
     * Treats NULL, empty and "-2" alike, so channels imported with any of these appear together
     * under the no-category entry.
     */
    private static final String UNCATEGORISED = "(category_id IS NULL OR category_id = '' OR category_id = '-2')";
    /** An m3u URL without "/" and ".", the form realtime favourites are keyed by. */
    private static final String STRIPPED_URL = "REPLACE(REPLACE(url, '/', ''), '.', '')";

    /**
     * Kept to read the current user id and the sort choices from SharepreferenceDBHandler on each
     * call.
     */
    private final Context context;

    /**
     * Opening is lazy: the file is created or upgraded on the first getReadableDatabase or
     * getWritableDatabase call, not here. AutoCloseable is met by SQLiteOpenHelper.close, so
     * try-with-resources closes the database.
     */
    public LiveStreamDBHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_CATEGORIES + " (id INTEGER PRIMARY KEY AUTOINCREMENT, category_id TEXT, "
                + "category_name TEXT, category_type TEXT, user_id INTEGER)");
        StringBuilder streams = new StringBuilder("CREATE TABLE " + TABLE_STREAMS + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String column : STREAM_COLUMNS) {
            streams.append(", ").append(column).append(" TEXT");
        }
        db.execSQL(streams.append(", user_id INTEGER)").toString());
        // Serves the per-user, per-category channel lists and counts, which filter on these two
        // columns.
        db.execSQL("CREATE INDEX live_streams_user ON " + TABLE_STREAMS + " (user_id, category_id)");
        db.execSQL("CREATE TABLE " + TABLE_M3U_FAVOURITES + " (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, name TEXT, "
                + "category_id TEXT, timestamp TEXT, user_id INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_RECENT + " (id INTEGER PRIMARY KEY AUTOINCREMENT, stream_key TEXT, "
                + "watched_at INTEGER, user_id INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_PASSWORD + " (id INTEGER PRIMARY KEY AUTOINCREMENT, category_id TEXT, "
                + "status TEXT, user_id INTEGER)");
        // user_id is the key, so each user has at most one parental password, and
        // setParentalPassword can replace it in place.
        db.execSQL("CREATE TABLE " + TABLE_PARENTAL_PASSWORD + " (user_id INTEGER PRIMARY KEY, password TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_IMPORT + " (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, status TEXT, "
                + "date TEXT, source_ref TEXT, user_id INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_EPG_SOURCES + " (id INTEGER PRIMARY KEY AUTOINCREMENT, epg_url TEXT, "
                + "active INTEGER, user_id INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_EPG + " (id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id TEXT, start TEXT, "
                + "stop TEXT, title TEXT, description TEXT, source_ref TEXT, user_id INTEGER)");
        // Speeds up getEPG, which looks up a channel's programmes by user and channel id.
        db.execSQL("CREATE INDEX epg_channel ON " + TABLE_EPG + " (user_id, channel_id)");
        db.execSQL("CREATE TABLE " + TABLE_SERIES + " (id INTEGER PRIMARY KEY AUTOINCREMENT, series_id TEXT, name TEXT, "
                + "category_id TEXT, url TEXT, user_id INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table is dropped on a version change, so imported content, favourites, locks and
        // passwords are all lost and must be imported or set again.
        for (String table : new String[]{TABLE_CATEGORIES, TABLE_STREAMS, TABLE_M3U_FAVOURITES, TABLE_RECENT,
                TABLE_PASSWORD, TABLE_PARENTAL_PASSWORD, TABLE_IMPORT, TABLE_EPG_SOURCES, TABLE_EPG, TABLE_SERIES}) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }

    private String user() {
        // Read fresh on each call, not cached, so a profile switch takes effect on this object's
        // next query without creating a new handler.
        return String.valueOf(SharepreferenceDBHandler.getUserID(context));
    }

    private static String today() {
        // Locale.US keeps the digits ASCII whatever the device language, matching the dd/MM/yyyy
        // text stored in the import table.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
    }

    /** SQL condition on the stream type; adds its argument to args. */
    private static String typeClause(String column, String type, List<String> args) {
        // Null or empty means any type: the condition is always true and binds no argument.
        if (type == null || type.isEmpty()) {
            return "1=1";
        }
        // Any type starting with "radio" matches both stored spellings; it binds nothing, so args
        // stays unchanged and no ? is added.
        if (type.startsWith("radio")) {
            return column + " IN ('radio', 'radio_streams')";
        }
        // Only this branch adds a value, so args grows only for a real type name; e.g. "live" adds
        // "live".
        args.add(type);
        return column + " = ?";
    }

    private static String[] array(List<String> args) {
        return args.toArray(new String[0]);
    }

    private static String stripUrl(String url) {
        // Mirror of STRIPPED_URL for the bound argument; null becomes "", so the argument array
        // holds no null.
        return url == null ? "" : url.replace("/", "").replace(".", "");
    }

    // Import of categories and channels (used by the import screens).

    /** Adds categories of one type ("live" or "radio_streams") for the current user. */
    public void addLiveCategories(ArrayList<LiveStreamCategoryIdDBModel> categories, String type) {
        SQLiteDatabase db = getWritableDatabase();
        // One transaction for the whole list, so the inserts commit together, and an exception
        // thrown before setTransactionSuccessful discards all of them.
        db.beginTransaction();
        try {
            for (LiveStreamCategoryIdDBModel category : categories) {
                ContentValues values = new ContentValues();
                values.put("category_id", category.getLiveStreamCategoryID());
                values.put("category_name", category.getLiveStreamCategoryName());
                values.put("category_type", type);
                values.put("user_id", user());
                db.insert(TABLE_CATEGORIES, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Adds channels for the current user; each keeps the stream type set on it. */
    public void addAllliveStreams(ArrayList<LiveStreamsDBModel> streams) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (LiveStreamsDBModel stream : streams) {
                // Must stay in STREAM_COLUMNS order, because the loop below pairs value and column
                // by index.
                String[] fields = {stream.getNum(), stream.getName(), stream.getStreamType(), stream.getStreamId(),
                        stream.getStreamIdOneStream(), stream.getStreamIcon(), stream.getEpgChannelId(), stream.getAdded(),
                        stream.getCategoryId(), stream.getCategoryName(), stream.getCustomSid(), stream.getTvArchive(),
                        stream.getDirectSource(), stream.getTvArchiveDuration(), stream.getTypeName(), stream.getSeriesNo(),
                        stream.getLive(), stream.getContaiinerExtension(), stream.getUrl(), stream.getCmd()};
                ContentValues values = new ContentValues();
                for (int i = 0; i < STREAM_COLUMNS.length; i++) {
                    values.put(STREAM_COLUMNS[i], fields[i]);
                }
                // user_id is not in STREAM_COLUMNS, so it is added on its own.
                values.put("user_id", user());
                db.insert(TABLE_STREAMS, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Removes the current user's categories and channels before a new import. */
    public void makeEmptyLiveStreams() {
        SQLiteDatabase db = getWritableDatabase();
        // Only categories and channels go; m3u favourites, recently watched entries, locks and EPG
        // data stay, unlike makeEmptyAllTablesRecordsM3U.
        db.delete(TABLE_CATEGORIES, "user_id=?", new String[]{user()});
        db.delete(TABLE_STREAMS, "user_id=?", new String[]{user()});
    }

    /** Removes everything imported for this user: categories, channels, m3u favourites, recently watched, series. */
    public void makeEmptyAllTablesRecordsM3U(int userId) {
        SQLiteDatabase db = getWritableDatabase();
        String[] args = {String.valueOf(userId)};
        // Locks, the parental password, import status, EPG sources and programmes are not in this
        // list and survive.
        for (String table : new String[]{TABLE_CATEGORIES, TABLE_STREAMS, TABLE_M3U_FAVOURITES, TABLE_RECENT, TABLE_SERIES}) {
            db.delete(table, "user_id=?", args);
        }
    }

    // Categories.

    public ArrayList<LiveStreamCategoryIdDBModel> getAllliveCategories() {
        // Only rows stored with type exactly "live"; the second argument picks which channels are
        // counted.
        return getCategories("category_type = 'live'", "live");
    }

    public ArrayList<LiveStreamCategoryIdDBModel> getAllliveRadioCategories() {
        // Categories may be stored as "radio" or "radio_streams", so both are listed; counting
        // passes "radio_streams", which typeClause widens to both spellings as well.
        return getCategories("category_type IN ('radio', 'radio_streams')", "radio_streams");
    }

    private ArrayList<LiveStreamCategoryIdDBModel> getCategories(String categoryType, String streamType) {
        ArrayList<LiveStreamCategoryIdDBModel> list = new ArrayList<>();
        List<String> args = new ArrayList<>();
        // categoryType is an SQL fragment placed after "c.", not a bound value. Each category
        // carries a count of its channels of the type from a correlated subquery. typeClause runs
        // while this string is built, so its value enters args before user(), which matches the
        // SQL because the subquery's ? comes before c.user_id = ?; e.g. for "live" args becomes
        // {"live", userId}, and for radio only {userId}.
        String sql = "SELECT c.category_id, c.category_name, (SELECT COUNT(*) FROM " + TABLE_STREAMS
                + " s WHERE s.user_id = c.user_id AND s.category_id = c.category_id AND " + typeClause("s.stream_type", streamType, args)
                + ") FROM " + TABLE_CATEGORIES + " c WHERE c.user_id = ? AND c." + categoryType + " ORDER BY c.id";
        args.add(user());
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, array(args))) {
            while (cursor.moveToNext()) {
                LiveStreamCategoryIdDBModel model = new LiveStreamCategoryIdDBModel();
                model.setLiveStreamCategoryID(cursor.getString(0));
                model.setLiveStreamCategoryName(cursor.getString(1));
                // Counted by exact category id, so a category stored as "-2" counts only channels
                // stored as "-2", not those with NULL or an empty category.
                model.setLiveStreamCounter(cursor.getInt(2));
                list.add(model);
            }
        }
        return list;
    }

    /** The current user's category with this id, or null. */
    public LiveStreamCategoryIdDBModel getChannelCatNameFromSelectedCatId(String categoryId) {
        // If the id appears more than once, ordering by id with limit 1 returns the first imported
        // one.
        try (Cursor cursor = getReadableDatabase().query(TABLE_CATEGORIES, new String[]{"category_id", "category_name"},
                "user_id=? AND category_id=?", new String[]{user(), categoryId}, null, null, "id", "1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            LiveStreamCategoryIdDBModel model = new LiveStreamCategoryIdDBModel();
            model.setLiveStreamCategoryID(cursor.getString(0));
            model.setLiveStreamCategoryName(cursor.getString(1));
            return model;
        }
    }

    // Channels.

    private ArrayList<LiveStreamsDBModel> queryStreams(String selection, String[] args) {
        // Default order is the autoincrement id, which is the import order.
        return queryStreams(selection, args, "id");
    }

    private ArrayList<LiveStreamsDBModel> queryStreams(String selection, String[] args, String orderBy) {
        ArrayList<LiveStreamsDBModel> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE_STREAMS, STREAM_COLUMNS, selection, args, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                list.add(readStream(cursor));
            }
        }
        return list;
    }

    /**
     * Reads by position, so any cursor whose first twenty columns are STREAM_COLUMNS in order
     * works; getAllRecentlyWatchedLiveStreams relies on this for its join.
     */
    private static LiveStreamsDBModel readStream(Cursor cursor) {
        LiveStreamsDBModel model = new LiveStreamsDBModel();
        model.setNum(cursor.getString(0));
        model.setName(cursor.getString(1));
        model.setStreamType(cursor.getString(2));
        model.setStreamId(cursor.getString(3));
        model.setStreamIdOneStream(cursor.getString(4));
        model.setStreamIcon(cursor.getString(5));
        model.setEpgChannelId(cursor.getString(6));
        model.setAdded(cursor.getString(7));
        model.setCategoryId(cursor.getString(8));
        model.setCategoryName(cursor.getString(9));
        model.setCustomSid(cursor.getString(10));
        model.setTvArchive(cursor.getString(11));
        model.setDirectSource(cursor.getString(12));
        model.setTvArchiveDuration(cursor.getString(13));
        model.setTypeName(cursor.getString(14));
        model.setSeriesNo(cursor.getString(15));
        model.setLive(cursor.getString(16));
        model.setContaiinerExtension(cursor.getString(17));
        model.setUrl(cursor.getString(18));
        model.setCmd(cursor.getString(19));
        return model;
    }

    /** SQL condition for a category id ("0" all, "-2" or "" uncategorised); adds its argument to args. */
    private static String categoryClause(String categoryId, List<String> args) {
        if ("0".equals(categoryId)) {
            return "1=1";
        }
        if (categoryId == null || categoryId.isEmpty() || "-2".equals(categoryId)) {
            return UNCATEGORISED;
        }
        // Only a real category id binds a value; "0" and the uncategorised forms add nothing to
        // args, e.g. "12" adds "12" while "-2" adds none.
        args.add(categoryId);
        return "category_id = ?";
    }

    public ArrayList<LiveStreamsDBModel> getAllLiveStreasWithCategoryId(String categoryId, String type) {
        List<String> args = new ArrayList<>();
        args.add(user());
        // Arguments go user first, then the category value if any, then the type value if any,
        // matching the order in which the clauses are joined.
        String where = "user_id = ? AND " + categoryClause(categoryId, args) + " AND " + typeClause("stream_type", type, args);
        return queryStreams(where, array(args), sortOrder(type));
    }

    /**
     * The order the browser's sort dialog chose (radio and live keep their own): "1" last added,
     * "2" A-Z, "3" Z-A, "4"/"5" channel number up/down, anything else the imported order.
     */
    private String sortOrder(String type) {
        // Radio and live lists keep separate sort choices, picked by the same "radio" prefix test
        // as typeClause; a null setting falls to the default branch.
        String sort = type != null && type.startsWith("radio") ? SharepreferenceDBHandler.getRadioSort(context)
                : SharepreferenceDBHandler.getLiveSubCatSort(context);
        switch (sort == null ? "" : sort) {
            case "1":
                // added and num are TEXT, so they are cast for numeric order, and text with no
                // leading number casts to 0 and sorts with it. id breaks ties so equal values keep
                // import order. E.g. nums "10" and "9" sort 9 then 10 here, but "10" before "9" as
                // plain text.
                return "CAST(added AS INTEGER) DESC, id";
            case "2":
                // COLLATE NOCASE folds only ASCII letters, so the A-Z order ignores case for those
                // letters but not for others.
                return "name COLLATE NOCASE, id";
            case "3":
                return "name COLLATE NOCASE DESC, id";
            case "4":
                return "CAST(num AS INTEGER), id";
            case "5":
                return "CAST(num AS INTEGER) DESC, id";
            default:
                return "id";
        }
    }

    public int getStreamsCount(String type) {
        List<String> args = new ArrayList<>();
        args.add(user());
        // An empty or null type counts all of the user's channels.
        return count(TABLE_STREAMS, "user_id = ? AND " + typeClause("stream_type", type, args), array(args));
    }

    /** Channels of the type in the category, "-2" standing for those without one. */
    public int getUncatCount(String categoryId, String type) {
        List<String> args = new ArrayList<>();
        args.add(user());
        // With "0" this counts every channel of the type, not only those without a category.
        return count(TABLE_STREAMS, "user_id = ? AND " + categoryClause(categoryId, args) + " AND "
                + typeClause("stream_type", type, args), array(args));
    }

    public int getUncatCountM3UByType(String type) {
        List<String> args = new ArrayList<>();
        args.add(user());
        // Always the uncategorised set, whatever category is selected.
        return count(TABLE_STREAMS, "user_id = ? AND " + UNCATEGORISED + " AND " + typeClause("stream_type", type, args), array(args));
    }

    private int count(String table, String where, String... args) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + table + " WHERE " + where, args)) {
            // COUNT(*) always returns one row; the 0 fallback only covers a cursor with no row.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /** Channels with this channel number. */
    public ArrayList<LiveStreamsDBModel> getChannelDetails(String num, String type) {
        List<String> args = new ArrayList<>();
        args.add(user());
        // num is compared as text, so "7" does not find a channel stored as "07"; several channels
        // can share a number, which is why a list is returned.
        args.add(num);
        return queryStreams("user_id = ? AND num = ? AND " + typeClause("stream_type", type, args), array(args));
    }

    /** Stalker favourites: the channels whose ids are in a list written as 'id1','id2' (empty gives none). */
    public ArrayList<LiveStreamsDBModel> getLiveFavStalker(String quotedIds) {
        List<String> args = new ArrayList<>();
        args.add(user());
        StringBuilder marks = new StringBuilder();
        // E.g. "'12', '34'" splits into "'12'" and " '34'", and trimming and quote removal turn
        // these into 12 and 34, bound as two ? marks; an empty input leaves no marks.
        for (String id : quotedIds.split(",")) {
            id = id.trim().replace("'", "");
            if (!id.isEmpty()) {
                marks.append(marks.length() > 0 ? ",?" : "?");
                args.add(id);
            }
        }
        // No ids means no query at all; the empty result is returned directly.
        if (marks.length() == 0) {
            return new ArrayList<>();
        }
        return queryStreams("user_id = ? AND stream_id IN (" + marks + ")", array(args));
    }

    /**
     * The channel a favourite points at (by its onestream id for "onestream_api", its stream id
     * otherwise), carrying the favourite's timestamp; null when it is gone. The category is not
     * used (realtime favourites have none).
     */
    public LiveStreamsDBModel getLiveStreamFavouriteRow(String categoryId, String streamId, String timestamp, String type) {
        String column = "onestream_api".equals(SharepreferenceDBHandler.getCurrentAPPType(context)) ? "stream_id_onestream" : "stream_id";
        List<String> args = new ArrayList<>();
        args.add(user());
        args.add(String.valueOf(streamId));
        ArrayList<LiveStreamsDBModel> rows = queryStreams("user_id = ? AND " + column + " = ? AND "
                + typeClause("stream_type", type, args), array(args));
        if (rows.isEmpty()) {
            return null;
        }
        // Only the first matching channel in import order is returned, and the timestamp is set on
        // that model so favourite lists can order by when each favourite was added.
        rows.get(0).setTimestamp(timestamp);
        return rows.get(0);
    }

    /**
     * The channels of an m3u favourite, matched by URL with "/" and "." ignored (realtime
     * favourites are keyed that way), each carrying the favourite's timestamp.
     */
    public ArrayList<LiveStreamsDBModel> getM3UFavouriteRow(String categoryId, String url, String timestamp) {
        // Returns every channel with that URL, e.g. the same stream imported under two categories,
        // each stamped with the same timestamp.
        ArrayList<LiveStreamsDBModel> rows = queryStreams("user_id = ? AND " + STRIPPED_URL + " = ?", new String[]{user(), stripUrl(url)});
        for (LiveStreamsDBModel row : rows) {
            row.setTimestamp(timestamp);
        }
        return rows;
    }

    // M3U favourites (kept by URL).

    public void addToFavourite(FavouriteM3UModel favourite) {
        ContentValues values = new ContentValues();
        values.put("url", favourite.getUrl());
        values.put("name", favourite.getName());
        values.put("category_id", favourite.getCategoryID());
        // Stamped here in epoch seconds; any timestamp on the model is not used.
        values.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        values.put("user_id", favourite.getUserID());
        // No duplicate check: a URL added twice is stored twice, and deleteFavourite then removes
        // both because it deletes every match.
        getWritableDatabase().insert(TABLE_M3U_FAVOURITES, null, values);
    }

    public ArrayList<FavouriteM3UModel> checkFavourite(String url, int userId) {
        // Takes an explicit user id rather than using user().
        return queryM3UFavourites("user_id = ? AND " + STRIPPED_URL + " = ?", new String[]{String.valueOf(userId), stripUrl(url)});
    }

    public void deleteFavourite(String url, int userId) {
        getWritableDatabase().delete(TABLE_M3U_FAVOURITES, "user_id = ? AND " + STRIPPED_URL + " = ?",
                new String[]{String.valueOf(userId), stripUrl(url)});
    }

    /** The current user's m3u favourites whose channel is of this type. */
    public ArrayList<FavouriteM3UModel> getFavouriteM3U(String type) {
        List<String> args = new ArrayList<>();
        args.add(user());
        // The EXISTS subquery compares the URL exactly, not in stripped form. It keeps a favourite
        // only while a channel of the type with that URL exists for the same user, so favourites
        // whose channel is gone are skipped but not deleted. typeClause's value, if any, follows
        // user() in args, matching the ? order.
        return queryM3UFavourites("user_id = ? AND EXISTS (SELECT 1 FROM " + TABLE_STREAMS + " s WHERE s.user_id = "
                + TABLE_M3U_FAVOURITES + ".user_id AND s.url = " + TABLE_M3U_FAVOURITES + ".url AND "
                + typeClause("s.stream_type", type, args) + ")", array(args));
    }

    private ArrayList<FavouriteM3UModel> queryM3UFavourites(String selection, String[] args) {
        ArrayList<FavouriteM3UModel> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE_M3U_FAVOURITES,
                new String[]{"url", "name", "category_id", "timestamp", "user_id"}, selection, args, null, null, "id")) {
            while (cursor.moveToNext()) {
                FavouriteM3UModel model = new FavouriteM3UModel();
                model.setUrl(cursor.getString(0));
                model.setName(cursor.getString(1));
                model.setCategoryID(cursor.getString(2));
                model.setTimestamp(cursor.getString(3));
                model.setUserID(cursor.getInt(4));
                list.add(model);
            }
        }
        return list;
    }

    // Recently watched channels, kept by stream id, onestream id or (m3u) URL.

    /** Records that the channel with this stream id, onestream id or URL was just played. */
    public void addLiveRecentlyWatched(String streamIdOrUrl) {
        // Deleting first keeps one entry per key and moves a replayed channel to the top; nothing
        // is trimmed here, which is left to deleteExtraLiveRecentlyWatched.
        deleteLiveRecentlyWatched(streamIdOrUrl);
        ContentValues values = new ContentValues();
        values.put("stream_key", streamIdOrUrl);
        // Milliseconds, unlike the second-based favourite timestamps; the value is only used for
        // ordering within this table.
        values.put("watched_at", System.currentTimeMillis());
        values.put("user_id", user());
        getWritableDatabase().insert(TABLE_RECENT, null, values);
    }

    /** Recently watched channels of the type, last watched first. */
    public ArrayList<LiveStreamsDBModel> getAllRecentlyWatchedLiveStreams(String type) {
        List<String> args = new ArrayList<>();
        args.add(user());
        StringBuilder sql = new StringBuilder("SELECT ");
        for (int i = 0; i < STREAM_COLUMNS.length; i++) {
            sql.append(i > 0 ? ", s." : "s.").append(STREAM_COLUMNS[i]);
        }
        // A key matches a channel by stream id, onestream id or URL, so one key column serves
        // every account kind. Entries whose channel is no longer imported drop out of the inner
        // join but stay in the table. GROUP BY r.id returns one row per entry when several
        // channels match, taking the columns from one of them, and r.id breaks ties between equal
        // times.
        sql.append(" FROM ").append(TABLE_RECENT).append(" r JOIN ").append(TABLE_STREAMS)
                .append(" s ON s.user_id = r.user_id AND (s.stream_id = r.stream_key OR s.stream_id_onestream = r.stream_key")
                .append(" OR s.url = r.stream_key) WHERE r.user_id = ? AND ").append(typeClause("s.stream_type", type, args))
                .append(" GROUP BY r.id ORDER BY r.watched_at DESC, r.id DESC");
        ArrayList<LiveStreamsDBModel> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(sql.toString(), array(args))) {
            while (cursor.moveToNext()) {
                list.add(readStream(cursor));
            }
        }
        return list;
    }

    public void deleteLiveRecentlyWatched(String streamIdOrUrl) {
        // Scoped to the current user, so the same key under another profile is untouched.
        getWritableDatabase().delete(TABLE_RECENT, "user_id = ? AND stream_key = ?", new String[]{user(), streamIdOrUrl});
    }

    public void deleteALLLiveRecentlyWatched() {
        getWritableDatabase().delete(TABLE_RECENT, "user_id = ?", new String[]{user()});
    }

    /** Keeps only the newest MAX_RECENTLY_WATCHED entries of the current user. */
    public void deleteExtraLiveRecentlyWatched() {
        // The subquery keeps the user's 50 newest ids, and every other row of that user is
        // deleted; user() is bound twice, once for each ? mark. E.g. with 53 entries, the 3 oldest
        // by watched_at are removed.
        getWritableDatabase().delete(TABLE_RECENT, "user_id = ? AND id NOT IN (SELECT id FROM " + TABLE_RECENT
                + " WHERE user_id = ? ORDER BY watched_at DESC LIMIT " + MAX_RECENTLY_WATCHED + ")", new String[]{user(), user()});
    }

    // Password-locked categories.

    public ArrayList<PasswordStatusDBModel> getAllPasswordStatus(int userId) {
        ArrayList<PasswordStatusDBModel> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE_PASSWORD, new String[]{"category_id", "status"},
                "user_id = ?", new String[]{String.valueOf(userId)}, null, null, "id")) {
            while (cursor.moveToNext()) {
                PasswordStatusDBModel model = new PasswordStatusDBModel();
                model.setPasswordStatusCategoryId(cursor.getString(0));
                model.setPasswordStatus(cursor.getString(1));
                list.add(model);
            }
        }
        return list;
    }

    /** How many categories the user has locked. */
    public int getParentalStatusCount(int userId) {
        // Only status "1" rows count, so unlocked rows kept by setPasswordStatus are not included.
        return count(TABLE_PASSWORD, "user_id = ? AND status = '1'", String.valueOf(userId));
    }

    /** Locks ("1") or unlocks ("0") one of the current user's categories. */
    public void setPasswordStatus(String categoryId, String status) {
        SQLiteDatabase db = getWritableDatabase();
        // Deleting before inserting keeps one row per category and user.
        db.delete(TABLE_PASSWORD, "user_id = ? AND category_id = ?", new String[]{user(), categoryId});
        ContentValues values = new ContentValues();
        values.put("category_id", categoryId);
        values.put("status", status);
        values.put("user_id", user());
        db.insert(TABLE_PASSWORD, null, values);
    }

    public boolean isCategoryLocked(String categoryId) {
        // A category with no row counts as unlocked.
        return count(TABLE_PASSWORD, "user_id = ? AND category_id = ? AND status = '1'", user(), categoryId) > 0;
    }

    /** The current user's parental password, null until one is chosen. */
    public String getParentalPassword() {
        try (Cursor cursor = getReadableDatabase().query(TABLE_PARENTAL_PASSWORD, new String[]{"password"},
                "user_id = ?", new String[]{user()}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public void setParentalPassword(String password) {
        ContentValues values = new ContentValues();
        values.put("user_id", user());
        values.put("password", password);
        // CONFLICT_REPLACE on the user_id key overwrites an existing password instead of failing.
        getWritableDatabase().insertWithOnConflict(TABLE_PARENTAL_PASSWORD, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The locks and the parental password. */
    public void deletePasswordDataForUser(int userId) {
        getWritableDatabase().delete(TABLE_PASSWORD, "user_id = ?", new String[]{String.valueOf(userId)});
        getWritableDatabase().delete(TABLE_PARENTAL_PASSWORD, "user_id = ?", new String[]{String.valueOf(userId)});
    }

    /** User ids are unique over all account types, so the type changes nothing. */
    public void deletePasswordDataForUser(int userId, String type) {
        deletePasswordDataForUser(userId);
    }

    // Import status per content type ("all", "onestream_api", "epg", ...; case ignored).

    /** The current user's status for the type; status "0" (not imported) when there is none yet. */
    public ImportStatusModel getdateDBStatus(String type) {
        // NOCASE makes "EPG" and "epg" the same type; when there are several rows,
        // readImportStatus takes the newest by id.
        ImportStatusModel model = readImportStatus("user_id = ? AND type = ? COLLATE NOCASE", new String[]{user(), type});
        if (model == null) {
            model = new ImportStatusModel();
            model.setType(type);
            model.setStatus("0");
            model.setDate("");
        }
        return model;
    }

    /** As getdateDBStatus(type), for one source (an EPG source id); falls back to the type's status. */
    public ImportStatusModel getdateDBStatus(String type, String sourceRef) {
        ImportStatusModel model = readImportStatus("user_id = ? AND type = ? COLLATE NOCASE AND source_ref = ?",
                new String[]{user(), type, sourceRef});
        // A source with no row of its own reports the type-wide status, which may be the default
        // "0".
        return model != null ? model : getdateDBStatus(type);
    }

    private ImportStatusModel readImportStatus(String selection, String[] args) {
        try (Cursor cursor = getReadableDatabase().query(TABLE_IMPORT, new String[]{"type", "status", "date"},
                selection, args, null, null, "id DESC", "1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ImportStatusModel model = new ImportStatusModel();
            model.setType(cursor.getString(0));
            model.setStatus(cursor.getString(1));
            model.setDate(cursor.getString(2));
            return model;
        }
    }

    /** Sets the type's status for the current user, dated today (dd/MM/yyyy). */
    public void updateImportStatus(String type, String status) {
        // An empty source ref means every row of the type is updated, including per-source rows.
        updateDBStatusAndDate(type, status, "", today());
    }

    /** Sets status and date for the type and source ("" for every source of the type). */
    public void updateDBStatusAndDate(String type, String status, String sourceRef, String date) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        values.put("date", date);
        String where = "user_id = ? AND type = ? COLLATE NOCASE";
        String[] args = {user(), type};
        if (sourceRef != null && !sourceRef.isEmpty()) {
            where += " AND source_ref = ?";
            args = new String[]{user(), type, sourceRef};
        }
        SQLiteDatabase db = getWritableDatabase();
        // Updating first and inserting only when no row changed keeps one row per type or source
        // across repeated calls. E.g. a first updateDBStatusAndDate("epg", "1", "3", date) inserts
        // a row with source_ref "3", and a later updateImportStatus("epg", "2") finds that row and
        // rewrites it too.
        if (db.update(TABLE_IMPORT, values, where, args) == 0) {
            values.put("type", type);
            // A null source ref is stored as "", like the type-wide rows.
            values.put("source_ref", sourceRef == null ? "" : sourceRef);
            values.put("user_id", user());
            db.insert(TABLE_IMPORT, null, values);
        }
    }

    /** Adds status rows (type, status, date) for the current user. */
    public void importDataStatusArrayList(ArrayList<ImportStatusModel> statusList, String appType) {
        // Plain inserts with no update, so a type already present gets a second row, and reads
        // then see the newer one.
        for (ImportStatusModel model : statusList) {
            ContentValues values = new ContentValues();
            values.put("type", model.getType());
            values.put("status", model.getStatus());
            values.put("date", model.getDate());
            values.put("source_ref", "");
            values.put("user_id", user());
            getWritableDatabase().insert(TABLE_IMPORT, null, values);
        }
    }

    /** How many status rows the current user has. */
    public int getImportTableCount(String appType) {
        // Counts every status row of the current user, all types together.
        return count(TABLE_IMPORT, "user_id = ?", user());
    }

    public void deleteImportStatusForUser(int userId, String type) {
        getWritableDatabase().delete(TABLE_IMPORT, "user_id = ?", new String[]{String.valueOf(userId)});
    }

    // EPG sources and programmes.

    /** Adds an EPG source for the current user and makes it the only active one; returns its id. */
    public int addEPGSource(String epgUrl) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues inactive = new ContentValues();
        inactive.put("active", 0);
        db.update(TABLE_EPG_SOURCES, inactive, "user_id = ?", new String[]{user()});
        ContentValues values = new ContentValues();
        values.put("epg_url", epgUrl);
        values.put("active", 1);
        values.put("user_id", user());
        // The new row id narrowed to int, or -1 when insert fails.
        return (int) db.insert(TABLE_EPG_SOURCES, null, values);
    }

    public ArrayList<EPGSourcesModel> getActiveEPGSource() {
        ArrayList<EPGSourcesModel> list = new ArrayList<>();
        // A list, though addEPGSource leaves one active row; it is empty before any source is
        // added.
        try (Cursor cursor = getReadableDatabase().query(TABLE_EPG_SOURCES, new String[]{"id"},
                "user_id = ? AND active = 1", new String[]{user()}, null, null, "id")) {
            while (cursor.moveToNext()) {
                EPGSourcesModel model = new EPGSourcesModel();
                model.setIdAuto(cursor.getInt(0));
                list.add(model);
            }
        }
        return list;
    }

    public void deleteAllEPGSources(int userId, String type) {
        getWritableDatabase().delete(TABLE_EPG_SOURCES, "user_id = ?", new String[]{String.valueOf(userId)});
    }

    /** Adds programmes for the current user from the given source (an EPG source id). */
    public void addEPG(ArrayList<XMLTVProgrammePojo> programmes, String sourceRef) {
        SQLiteDatabase db = getWritableDatabase();
        // One transaction keeps a large programme import to a single commit; an exception before
        // setTransactionSuccessful discards the whole batch.
        db.beginTransaction();
        try {
            for (XMLTVProgrammePojo programme : programmes) {
                ContentValues values = new ContentValues();
                values.put("channel_id", programme.getChannel());
                values.put("start", programme.getStart());
                values.put("stop", programme.getStop());
                values.put("title", programme.getTitle());
                values.put("description", programme.getDesc());
                // Tags each programme with its source, though makeEmptyEPG and
                // makeEmptyEPGWithSourceRef still delete by user alone.
                values.put("source_ref", sourceRef);
                values.put("user_id", user());
                db.insert(TABLE_EPG, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The channel's programmes, in time order. */
    public ArrayList<XMLTVProgrammePojo> getEPG(String channelId) {
        return queryEPG("user_id = ? AND channel_id = ?", new String[]{user(), channelId});
    }

    /**
     * Programmes on air at the given time (yyyyMMddHHmmss, compared with the first 14 digits of
     * start and stop), for one channel or for all when channelId is null.
     */
    public ArrayList<XMLTVProgrammePojo> getEPGTesting(String channelId, String dateTime) {
        // Compared as text on fixed-width digits, which follows time order. start counts
        // inclusively and stop exclusively, so for a dateTime whose time part is 210000, a
        // programme stopping at 210000 is left out and one starting at 210000 is included. Any
        // zone offset after the 14 digits is ignored.
        String where = "user_id = ? AND SUBSTR(start, 1, 14) <= ? AND SUBSTR(stop, 1, 14) > ?";
        if (channelId == null) {
            return queryEPG(where, new String[]{user(), dateTime, dateTime});
        }
        return queryEPG(where + " AND channel_id = ?", new String[]{user(), dateTime, dateTime, channelId});
    }

    private ArrayList<XMLTVProgrammePojo> queryEPG(String selection, String[] args) {
        ArrayList<XMLTVProgrammePojo> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE_EPG, new String[]{"channel_id", "start", "stop", "title", "description"},
                selection, args, null, null, "start")) {
            while (cursor.moveToNext()) {
                XMLTVProgrammePojo programme = new XMLTVProgrammePojo();
                programme.setChannel(cursor.getString(0));
                programme.setStart(cursor.getString(1));
                programme.setStop(cursor.getString(2));
                programme.setTitle(cursor.getString(3));
                programme.setDesc(cursor.getString(4));
                list.add(programme);
            }
        }
        return list;
    }

    public int getEPGCount() {
        return count(TABLE_EPG, "user_id = ?", user());
    }

    /** Removes the current user's programmes. */
    public void makeEmptyEPG() {
        // Scoped to the current user: other profiles keep their programmes, and EPG sources and
        // import status rows stay.
        getWritableDatabase().delete(TABLE_EPG, "user_id = ?", new String[]{user()});
    }

    /** Removes the programmes of every EPG source of this user. */
    public void makeEmptyEPGWithSourceRef(int userId, String type) {
        getWritableDatabase().delete(TABLE_EPG, "user_id = ?", new String[]{String.valueOf(userId)});
    }

    // Series.

    /** The series of an m3u favourite (URL matched with "/" and "." ignored), or null. */
    public SeriesDBModel getM3UFavouriteRowSeries(String categoryId, String url, String timestamp) {
        // The timestamp is the caller's favourite time, passed through so favourites can be
        // sorted; the series table itself stores none.
        return querySeries("user_id = ? AND " + STRIPPED_URL + " = ?", new String[]{user(), stripUrl(url)}, timestamp);
    }

    public SeriesDBModel getSeriesStreamsWithSeriesId(String seriesId) {
        // Lookups by series id carry no timestamp, so getTimestamp() is null on the result.
        return querySeries("user_id = ? AND series_id = ?", new String[]{user(), seriesId}, null);
    }

    private SeriesDBModel querySeries(String selection, String[] args, String timestamp) {
        try (Cursor cursor = getReadableDatabase().query(TABLE_SERIES, new String[]{"name", "category_id"},
                selection, args, null, null, "id", "1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            SeriesDBModel model = new SeriesDBModel();
            model.setName(cursor.getString(0));
            model.setCategoryId(cursor.getString(1));
            model.setTimestamp(timestamp);
            return model;
        }
    }
}
