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
}
