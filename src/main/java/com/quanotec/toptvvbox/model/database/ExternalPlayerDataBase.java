/*
 * Stores external player apps as name and package pairs in one SQLite table. addExternalPlayer
 * inserts without looking for duplicates, while CheckPlayerExistense answers whether a name is
 * already stored, and getExternalPlayer lists rows in insertion order.
 */
package com.quanotec.toptvvbox.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quanotec.toptvvbox.model.pojo.ExternalPlayerModelClass;

import java.util.ArrayList;

/** External player apps the user added, offered in the player's menus. */
public class ExternalPlayerDataBase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "external_players.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_PLAYERS = "external_players";

    public ExternalPlayerDataBase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_PLAYERS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, app_name TEXT, package_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, losing the added players.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLAYERS);
        onCreate(db);
    }

    public void addExternalPlayer(ExternalPlayerModelClass player) {
        ContentValues values = new ContentValues();
        values.put("app_name", player.getAppname());
        values.put("package_name", player.getPackagename());
        getWritableDatabase().insert(TABLE_PLAYERS, null, values);
    }

    /** The added players, in the order added. */
    public ArrayList<ExternalPlayerModelClass> getExternalPlayer() {
        ArrayList<ExternalPlayerModelClass> list = new ArrayList<>();
        // Columns are read by index 0 and 1, following this projection array.
        try (Cursor cursor = getReadableDatabase().query(TABLE_PLAYERS, new String[]{"app_name", "package_name"},
                null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                ExternalPlayerModelClass player = new ExternalPlayerModelClass();
                player.setAppname(cursor.getString(0));
                player.setPackagename(cursor.getString(1));
                list.add(player);
            }
        }
        return list;
    }

    /** Whether a player with this name was added. */
    public boolean CheckPlayerExistense(String appName) {
        // The name must match exactly, case included, and the package is not compared, so any
        // stored row with that name counts.
        try (Cursor cursor = getReadableDatabase().query(TABLE_PLAYERS, new String[]{"id"}, "app_name = ?",
                new String[]{appName}, null, null, null)) {
            // Only the row count is read, so no cursor move is needed; try-with-resources closes
            // the cursor after the count.
            return cursor.getCount() > 0;
        }
    }
}
