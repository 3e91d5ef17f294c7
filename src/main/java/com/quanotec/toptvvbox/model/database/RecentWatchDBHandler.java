/*
 * Keeps partial movie playback in its own SQLite file, one row per entry with the stream id, name,
 * elapsed time and owning user id. SQLiteOpenHelper runs onCreate on first open and onUpgrade when
 * DATABASE_VERSION rises. The upgrade drops the table, so every saved position is lost.
 */
package com.quanotec.toptvvbox.model.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Movies watched in part, per user (where playback stopped). */
public class RecentWatchDBHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "recent_watch.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_RECENT_WATCH = "recent_watch";

    public RecentWatchDBHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_RECENT_WATCH + " (id INTEGER PRIMARY KEY AUTOINCREMENT, stream_id TEXT, "
                + "name TEXT, elapsed_time INTEGER, user_id INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECENT_WATCH);
        onCreate(db);
    }

    public void deletRecentWatchForThisUser(int userId) {
        // Deletes only rows whose user_id equals userId, passing the id as a bound argument.
        // getWritableDatabase creates the file and table first if they do not exist yet.
        getWritableDatabase().delete(TABLE_RECENT_WATCH, "user_id = ?", new String[]{String.valueOf(userId)});
    }
}
