/*
 * Keeps favourites in one SQLite table. addToFavourite inserts a row stamped with the current
 * epoch second. checkFavourite and deleteFavourite both use MATCH with arguments built by
 * matchArgs, so a favourite found by one is removed by the other. getAllFavourites and
 * deleteDataForUser select by user id, and every read goes through query, which returns rows in
 * insertion order.
 */
package com.quanotec.toptvvbox.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quanotec.toptvvbox.model.FavouriteDBModel;

import java.util.ArrayList;

/**
 * Local favourites of "api" and "onestream_api" accounts, per user and stream type ("live",
 * "radio_streams"). A favourite is known by stream id, onestream id, category and type.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "favourites.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_FAVOURITES = "favourites";
    /**
     * IFNULL on the stored columns and nn on the arguments turn null into "" on both sides,
     * because SQL's = never matches NULL; e.g. a row saved with a null onestream id is still found
     * by a check passing null.
     */
    private static final String MATCH = "user_id = ? AND stream_id = ? AND IFNULL(stream_id_onestream, '') = ? "
            + "AND IFNULL(category_id, '') = ? AND IFNULL(stream_type, '') = ?";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // stream_id is INTEGER while the arguments are bound as strings; SQLite converts a numeric
        // string compared with an INTEGER column, so "12" still matches 12.
        db.execSQL("CREATE TABLE " + TABLE_FAVOURITES + " (id INTEGER PRIMARY KEY AUTOINCREMENT, stream_id INTEGER, "
                + "stream_id_onestream TEXT, category_id TEXT, stream_type TEXT, name TEXT, num TEXT, timestamp TEXT, user_id INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change drops the table and every stored favourite before recreating it.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVOURITES);
        onCreate(db);
    }

    /** Stores the favourite (for its user id) with the time it was added. */
    public void addToFavourite(FavouriteDBModel favourite, String streamType) {
        ContentValues values = new ContentValues();
        values.put("stream_id", favourite.getStreamID());
        values.put("stream_id_onestream", favourite.getStreamIDOneStream());
        values.put("category_id", favourite.getCategoryID());
        values.put("stream_type", streamType);
        values.put("name", favourite.getName());
        values.put("num", favourite.getNum());
        // Stamped here from the clock, so any timestamp already set on favourite is not used.
        values.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        values.put("user_id", favourite.getUserID());
        // There is no check for an existing match: adding twice stores two rows, which
        // checkFavourite then returns together and one deleteFavourite removes at once.
        getWritableDatabase().insert(TABLE_FAVOURITES, null, values);
    }

    /** The matching favourites (empty when the channel is no favourite). */
    public ArrayList<FavouriteDBModel> checkFavourite(int streamId, String categoryId, String streamType, int userId, String streamIdOneStream) {
        return query(MATCH, matchArgs(streamId, categoryId, streamType, userId, streamIdOneStream));
    }

    /** Removes the favourite; the name is not part of the match. */
    public void deleteFavourite(int streamId, String categoryId, String streamType, String name, int userId, String streamIdOneStream) {
        getWritableDatabase().delete(TABLE_FAVOURITES, MATCH, matchArgs(streamId, categoryId, streamType, userId, streamIdOneStream));
    }

    private static String[] matchArgs(int streamId, String categoryId, String streamType, int userId, String streamIdOneStream) {
        // The order follows the placeholders of MATCH: user, stream id, onestream id, category,
        // type; e.g. streamId 12, categoryId "5", streamType "live", userId 3 and a null onestream
        // id give {"3", "12", "", "5", "live"}.
        return new String[]{String.valueOf(userId), String.valueOf(streamId), nn(streamIdOneStream), nn(categoryId), nn(streamType)};
    }

    private static String nn(String s) {
        return s == null ? "" : s;
    }

    /** The user's favourites of this stream type, in the order added. */
    public ArrayList<FavouriteDBModel> getAllFavourites(String streamType, int userId) {
        // Unlike MATCH, this compares stream_type directly, so rows stored with a null type are
        // not returned.
        return query("user_id = ? AND stream_type = ?", new String[]{String.valueOf(userId), streamType});
    }

    public void deleteDataForUser(int userId) {
        getWritableDatabase().delete(TABLE_FAVOURITES, "user_id = ?", new String[]{String.valueOf(userId)});
    }

    private ArrayList<FavouriteDBModel> query(String selection, String[] args) {
        ArrayList<FavouriteDBModel> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE_FAVOURITES,
                new String[]{"stream_id", "stream_id_onestream", "category_id", "name", "num", "timestamp", "user_id"},
                selection, args, null, null, "id")) {
            while (cursor.moveToNext()) {
                FavouriteDBModel model = new FavouriteDBModel();
                model.setStreamID(cursor.getInt(0));
                model.setStreamIDOneStream(cursor.getString(1));
                model.setCategoryID(cursor.getString(2));
                model.setName(cursor.getString(3));
                model.setNum(cursor.getString(4));
                model.setTimestamp(cursor.getString(5));
                model.setUserID(cursor.getInt(6));
                list.add(model);
            }
        }
        return list;
    }
}
