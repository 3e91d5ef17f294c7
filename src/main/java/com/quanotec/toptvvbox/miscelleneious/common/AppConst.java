/*
 * Holds app-wide settings as static fields. Most of them are not final, so any code in the process
 * can change them and every later reader sees the change. The login helpers here write
 * currentprofilename and FROM_MULTIUSER_TO_LOGIN, and LoginHelper also sets
 * SERVER_URL_FOR_MULTI_USER to each server it tries. Both helpers read the server-URL preference
 * key and the default time format, and startM3ULogin reads the full-login-path flag to decide
 * whether a playlist link must contain one of the panel's servers.
 */
package com.quanotec.toptvvbox.miscelleneious.common;

/**
 * The app's flags and constants. The values are the ones under which the app's own jobs run here
 * (see the README).
 */
public class AppConst {

    // the panel: its base address points at this machine, where the panel stand-in listens
    public static String SBP_PANEL_URL = "http://localhost:8080/";
    public static final String FIREBASE_API_USERNAME = "toptvvbox";
    public static final String FIREBASE_API_PASSWORD = "toptvvbox";
    public static final String ACTION_DOWNLOAD = "getappversion";

    // image ads: "1" shows them, one in every SBP_ADD_VIEWABLE_RATE events
    public static String SBP_ADD_STATUS = "0";
    public static int SBP_ADD_VIEWABLE_RATE = 0;
    public static boolean refText = false;
    public static int finalImageIndex = 0;

    // kinds of login: every kind is on (Xtream-style, OneStream, M3U playlist; the Stalker login
    // screen has no flag of its own)
    public static boolean XTREME_CODES = true;
    public static boolean ONESTREAM_ACTIVE = true;
    public static boolean M3U_ACTIVE = true;
    public static boolean M3U_LINE_ACTIVE = true;

    // logins take their server list from the panel's DNS list (HARDCODED off: it would clear the
    // server address and log in against none), may try several servers in turn, and keep
    // several profiles
    public static boolean HARDCODED = false;
    public static boolean MultiDNS_And_MultiUser = true;
    public static boolean MULTIUSER_ACTIVE = true;

    // the full login path: profile logins go on to the server (off, they stop at an empty hook),
    // the server-URL field is shown, an empty OneStream token is kept, and an M3U playlist is
    // taken from any server
    public static boolean k12ee43cdsaceew32ljhlk1312c3c2DQff = true;

    // login screen extras: the activation-code toggle, the free-trial button, and the panel's
    // features (login from the mobile app, the player's report form)
    public static boolean ACT_TRIAL = true;
    public static boolean GET_FREETRIAL = true;
    public static boolean PANEL_FEATURES = true;
    public static boolean CODE_ACTIVATOR = false;
    public static boolean VPNLOGIN = false;

    // favourites: in the realtime database unless the user keeps them local (set at start-up)
    public static boolean IS_REALTIME_DB = false;

    // the player: no watermark view; set while a channel plays
    public static boolean WATER_MARK = false;
    public static boolean SETPLAYERLISTENER = false;

    // screen type and preference keys
    public static final String SCREEN_TYPE_TV = "tv";
    /**
     * Key under which both login helpers store the server URL or playlist source, in
     * loginPrefsserverurl, loginPrefs and loginprefsmultiuser.
     */
    public static final String LOGIN_PREF_SERVER_URL_MAG = "serverUrlMAG";
    /**
     * Written into the timeFormat preference by both login helpers, only while that preference is
     * still empty.
     */
    public static final String DefaultTimeFormat = "HH:mm";
    public static final String STREAM_ID = "STREAM_ID";

    // state shared between screens
    public static String SERVER_URL_FOR_MULTI_USER = "";
    /**
     * Set to the profile name by both login helpers on a successful login.
     */
    public static String currentprofilename = "";
    public static String FIREBASE_TOKEN = "";
    public static boolean FROM_LOGIN_TO_MULTIUSER = false;
    /**
     * LoginHelper clears this on a successful OneStream login.
     */
    public static boolean FROM_MULTIUSER_TO_LOGIN = false;
    public static boolean CHECK_STATUS = false;
    public static boolean requestCompleted = true;
    public static int focusSetOnSeriesAdapter = 0;
    public static boolean backPressedFromSeries = false;
}
