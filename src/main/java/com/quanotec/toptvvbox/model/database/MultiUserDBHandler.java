/*
 * Keeps account profiles and a saved login entry in a local SQLite database through
 * SQLiteOpenHelper, which creates the tables on first use. The add methods insert profile rows,
 * and the update, EPG and delete methods all address a row by its integer id. Lookups go through
 * findUser: SQL narrows candidates by exact username, password and type, then Java loosely
 * compares names and addresses. readUsers turns rows into MultiUserDBModel objects in id order.
 * The save_login table is separate; it has one append method, one clear method and one read method
 * that returns its first row.
 */
package com.quanotec.toptvvbox.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quanotec.toptvvbox.model.MultiUserDBModel;

import java.util.ArrayList;

/**
 * The saved profiles of every account type ("api", "onestream_api", "m3u") and the saved login
 * date. A profile's id is the user id that SharepreferenceDBHandler.setUserID stores and that the
 * other handlers keep their rows under.
 */
public class MultiUserDBHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "multi_user.db";
    /**
     * Raising this runs onUpgrade, which discards every stored profile and the saved login.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_USERS = "users";
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_MAGPORTAL = "magportal";
    private static final String KEY_MAGPORTAL2 = "magportal2";
    private static final String KEY_LOGGED_IN_USING = "logged_in_using";
    private static final String KEY_M3U_TYPE = "m3u_type";
    private static final String KEY_EPG_URL = "epg_url";

    private static final String TABLE_SAVE_LOGIN = "save_login";
    private static final String KEY_SERVER_URL = "server_url";
    private static final String KEY_DATE = "date";

    public MultiUserDBHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT stops SQLite from reusing the id of a deleted profile, so an old id never
        // points to a newer profile.
        db.execSQL("CREATE TABLE " + TABLE_USERS + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_NAME + " TEXT, " + KEY_USERNAME + " TEXT, " + KEY_PASSWORD + " TEXT, "
                + KEY_MAGPORTAL + " TEXT, " + KEY_MAGPORTAL2 + " TEXT, " + KEY_LOGGED_IN_USING + " TEXT, "
                + KEY_M3U_TYPE + " TEXT, " + KEY_EPG_URL + " TEXT)");
        // This table has no key, so each saveLoginData call adds another row.
        db.execSQL("CREATE TABLE " + TABLE_SAVE_LOGIN + " (" + KEY_SERVER_URL + " TEXT, " + KEY_DATE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading keeps no data: both tables are dropped and rebuilt empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USERS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SAVE_LOGIN);
        onCreate(db);
    }

    /** Adds an "api" or "onestream_api" profile. */
    public void addmultiusers(String name, String username, String password, String magportal, String magportal2, String type) {
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, name);
        values.put(KEY_USERNAME, username);
        values.put(KEY_PASSWORD, password);
        values.put(KEY_MAGPORTAL, magportal);
        values.put(KEY_MAGPORTAL2, magportal2);
        values.put(KEY_LOGGED_IN_USING, type);
        // Non-m3u profiles store an empty m3u type, so readUsers returns "" for them rather than
        // null.
        values.put(KEY_M3U_TYPE, "");
        getWritableDatabase().insert(TABLE_USERS, null, values);
    }

    /** Adds an m3u profile; m3uType is "file" or "url" and url the playlist's path or address. */
    public void addmultiusersM3U(String name, String username, String password, String url, String m3uType) {
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, name);
        values.put(KEY_USERNAME, username);
        values.put(KEY_PASSWORD, password);
        // The playlist path or address goes in the magportal column and magportal2 is left empty,
        // so address matching only compares against the playlist.
        values.put(KEY_MAGPORTAL, url);
        values.put(KEY_MAGPORTAL2, "");
        values.put(KEY_LOGGED_IN_USING, "m3u");
        values.put(KEY_M3U_TYPE, m3uType);
        getWritableDatabase().insert(TABLE_USERS, null, values);
    }

    public boolean checkregistration(String name, String username, String password, String magportal, String type, String magportal2, String userInfo) {
        // Passes magportal and magportal2 as the addresses to match; true when any stored profile
        // fits.
        return findUser(name, username, password, type, magportal, magportal2) != -1;
    }

    /** As checkregistration, with the profile's former server address as one more address to match. */
    public boolean checkregistrationForMultiuserAapter(String name, String username, String password, String magportal, String type, String magportal2, String userInfo, String oldMagportal) {
        // Either stored address may equal any one of the three given addresses for the profile to
        // match.
        return findUser(name, username, password, type, magportal, magportal2, oldMagportal) != -1;
    }

    /** The profile's id, or -1 when no profile has these details. */
    public int getAutoIdLoggedInUser(String name, String username, String password, String magportal, String type, String magportal2, String userInfo) {
        return findUser(name, username, password, type, magportal, magportal2);
    }

    /**
     * Profiles match on username, password and type. Names match when equal or when either is
     * empty (logins store some profiles without a name and look them up with one). Addresses match
     * when any non-empty address given equals either address stored, trailing slashes aside
     * (callers pass the typed and the server's address in either slot).
     */
    private int findUser(String name, String username, String password, String type, String... urls) {
        // Null arguments are bound as empty strings, and rows come back in id order so the oldest
        // matching profile wins.
        try (Cursor cursor = getReadableDatabase().query(TABLE_USERS,
                new String[]{KEY_ID, KEY_NAME, KEY_MAGPORTAL, KEY_MAGPORTAL2},
                KEY_USERNAME + "=? AND " + KEY_PASSWORD + "=? AND " + KEY_LOGGED_IN_USING + "=?",
                new String[]{nn(username), nn(password), nn(type)}, null, null, KEY_ID)) {
            while (cursor.moveToNext()) {
                String storedName = nn(cursor.getString(1));
                // Example: a given "" matches a stored "Home", a given "Home" matches a stored "",
                // and "Home" against "Work" fails.
                boolean nameOk = nn(name).isEmpty() || storedName.isEmpty() || storedName.equals(name);
                if (nameOk && urlMatches(urls, cursor.getString(2), cursor.getString(3))) {
                    // The first row that passes both checks ends the scan; later duplicates are
                    // never returned.
                    return cursor.getInt(0);
                }
            }
        }
        return -1;
    }

    private static boolean urlMatches(String[] given, String stored1, String stored2) {
        boolean anyGiven = false;
        for (String url : given) {
            // Null or empty addresses take no part in the comparison.
            if (url == null || url.isEmpty()) {
                continue;
            }
            anyGiven = true;
            if (sameUrl(url, stored1) || sameUrl(url, stored2)) {
                return true;
            }
        }
        // When every given address was null or empty, the address check passes for any stored row.
        return !anyGiven;
    }

    /** Equal apart from case and trailing slashes. */
    private static boolean sameUrl(String a, String b) {
        return a.replaceAll("/+$", "").equalsIgnoreCase(nn(b).replaceAll("/+$", ""));
    }

    private static String nn(String s) {
        return s == null ? "" : s;
    }

    /** Every profile, oldest first. */
    public ArrayList<MultiUserDBModel> getAllUsers() {
        // A null selection reads the whole table.
        return readUsers(null, null);
    }

    /** The profile with this id (an empty list when there is none). */
    public ArrayList<MultiUserDBModel> getUserDetails(int userId) {
        return readUsers(KEY_ID + "=?", new String[]{String.valueOf(userId)});
    }

    private ArrayList<MultiUserDBModel> readUsers(String selection, String[] args) {
        ArrayList<MultiUserDBModel> list = new ArrayList<>();
        // The column order here fixes indices 0 to 6 below; adding or moving a column means
        // renumbering those reads.
        try (Cursor cursor = getReadableDatabase().query(TABLE_USERS,
                new String[]{KEY_NAME, KEY_USERNAME, KEY_PASSWORD, KEY_MAGPORTAL, KEY_MAGPORTAL2, KEY_LOGGED_IN_USING, KEY_M3U_TYPE},
                selection, args, null, null, KEY_ID)) {
            while (cursor.moveToNext()) {
                MultiUserDBModel model = new MultiUserDBModel();
                model.setname(cursor.getString(0));
                model.setusername(cursor.getString(1));
                model.setpassword(cursor.getString(2));
                model.setmagportal(cursor.getString(3));
                model.setmagportal2(cursor.getString(4));
                model.setLogged_in_using(cursor.getString(5));
                model.setM3uType(cursor.getString(6));
                list.add(model);
            }
        }
        return list;
    }

    /**
     * Type, m3u type and EPG address are left as they are; only the columns put here change.
     */
    public void updateEditMultiUserdetails(int userId, String name, String username, String password, String magportal, String magportal2) {
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, name);
        values.put(KEY_USERNAME, username);
        values.put(KEY_PASSWORD, password);
        values.put(KEY_MAGPORTAL, magportal);
        values.put(KEY_MAGPORTAL2, magportal2);
        updateUser(userId, values);
    }

    /**
     * magportal2 and the type column keep their stored values.
     */
    public void updatemultiusersM3U(int userId, String name, String username, String password, String url, String m3uType) {
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, name);
        values.put(KEY_USERNAME, username);
        values.put(KEY_PASSWORD, password);
        values.put(KEY_MAGPORTAL, url);
        values.put(KEY_M3U_TYPE, m3uType);
        updateUser(userId, values);
    }

    /** Stores the server address that the server reported at login. */
    public void updateMultiUser(int userId, String serverUrl) {
        ContentValues values = new ContentValues();
        // The address used at login in magportal is left untouched.
        values.put(KEY_MAGPORTAL2, serverUrl);
        updateUser(userId, values);
    }

    /** Stores the address the login went through and the one the server reported. */
    public void updateMultiUserNew(int userId, String loginUrl, String serverUrl) {
        ContentValues values = new ContentValues();
        values.put(KEY_MAGPORTAL, loginUrl);
        values.put(KEY_MAGPORTAL2, serverUrl);
        updateUser(userId, values);
    }

    /** Sets the profile's EPG (XMLTV) address. */
    public void addmultiusersEPG(String userId, String epgUrl) {
        ContentValues values = new ContentValues();
        values.put(KEY_EPG_URL, epgUrl);
        // A non-numeric id throws NumberFormatException. A well-formed id with no row updates
        // nothing and raises no error, so no EPG address is stored.
        updateUser(Integer.parseInt(userId), values);
    }

    public void editmultiusersEPG(String userId, String epgUrl) {
        // The EPG address lives on the profile row, so editing is the same overwrite as adding.
        addmultiusersEPG(userId, epgUrl);
    }

    /** The profile's EPG address, or null when none was set. */
    public String getmultiusersEPG(String userId) {
        // The string id is bound as given; a missing row gives an empty cursor and null.
        try (Cursor cursor = getReadableDatabase().query(TABLE_USERS, new String[]{KEY_EPG_URL},
                KEY_ID + "=?", new String[]{userId}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    private void updateUser(int userId, ContentValues values) {
        // Zero rows are changed when no profile has this id; the update result is not checked.
        getWritableDatabase().update(TABLE_USERS, values, KEY_ID + "=?", new String[]{String.valueOf(userId)});
    }

    public void deleteUserM3U(int userId) {
        // The type condition stops this from removing a non-m3u profile that has the same id.
        getWritableDatabase().delete(TABLE_USERS, KEY_ID + "=? AND " + KEY_LOGGED_IN_USING + "='m3u'",
                new String[]{String.valueOf(userId)});
    }

    public void deleteUserAPI(int userId) {
        // A row whose type is NULL is not removed here, because a comparison with NULL in SQL is
        // never true.
        getWritableDatabase().delete(TABLE_USERS, KEY_ID + "=? AND " + KEY_LOGGED_IN_USING + "<>'m3u'",
                new String[]{String.valueOf(userId)});
    }

    /** The saved login date (dd/MM/yyyy) and server list, in a list of at most one entry. */
    public ArrayList<MultiUserDBModel> getSaveLoginDate() {
        ArrayList<MultiUserDBModel> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE_SAVE_LOGIN, new String[]{KEY_SERVER_URL, KEY_DATE},
                null, null, null, null, null, "1")) {
            if (cursor.moveToFirst()) {
                MultiUserDBModel model = new MultiUserDBModel();
                model.setServerUrl(cursor.getString(0));
                model.setDate(cursor.getString(1));
                list.add(model);
            }
        }
        return list;
    }

    public void saveLoginData(String serverUrl, String date) {
        ContentValues values = new ContentValues();
        values.put(KEY_SERVER_URL, serverUrl);
        values.put(KEY_DATE, date);
        // Appends without removing the earlier entry; deleteSaveLogin is the only way to clear
        // older rows.
        getWritableDatabase().insert(TABLE_SAVE_LOGIN, null, values);
    }

    public void deleteSaveLogin() {
        // Null selection deletes every saved login row.
        getWritableDatabase().delete(TABLE_SAVE_LOGIN, null, null);
    }
}
