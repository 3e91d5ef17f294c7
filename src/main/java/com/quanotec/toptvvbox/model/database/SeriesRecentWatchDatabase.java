/*
 * Keeps partial episode playback in its own SQLite file, one row per series id, episode id and
 * elapsed time. A version change drops and recreates the table, discarding all rows.
 */
package com.quanotec.toptvvbox.model.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Series episodes watched in part (where playback stopped). */
public class SeriesRecentWatchDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "series_recent_watch.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_SERIES_RECENT_WATCH = "series_recent_watch";

    public SeriesRecentWatchDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_SERIES_RECENT_WATCH + " (id INTEGER PRIMARY KEY AUTOINCREMENT, series_id TEXT, "
                + "episode_id TEXT, elapsed_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SERIES_RECENT_WATCH);
        onCreate(db);
    }

    public void deleteALLSeriesRecentwatch() {
        // A null where clause deletes every row. The table has no user column, so this clears
        // saved positions for all profiles at once.
        getWritableDatabase().delete(TABLE_SERIES_RECENT_WATCH, null, null);
    }
}
