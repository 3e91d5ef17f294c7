/*
 * Wraps one private SharedPreferences file. Each getter reads its key with a fixed default, and
 * each setter writes with apply(), which updates the in-memory values at once and saves to disk in
 * the background, so a getter called right after a setter already sees the new value. Every
 * Settings object opens the same file, so all of them share the stored values. getScreenType is
 * the only getter that looks beyond the file: it asks UiModeManager when nothing is saved.
 */
package com.quanotec.toptvvbox.view.ijkplayer.application;

import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.quanotec.toptvvbox.miscelleneious.common.AppConst;

import java.util.TimeZone;

/**
 * The user's screen and player settings, kept in SharedPreferences. A setting never saved reads
 * as its default.
 */
public class Settings {

    /**
     * Name of the preferences file; renaming it would lose every saved setting.
     */
    private static final String PREFS = "settings";
    private static final String SCREEN_TYPE_MOBILE = "mobile";

    private final Context mAppContext;
    private final SharedPreferences mSharedPreferences;

    public Settings(Context context) {
        // The application context is kept, so a long-held Settings does not hold on to an
        // activity. The given context is used only when there is no application context.
        mAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mSharedPreferences = mAppContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** AppConst.SCREEN_TYPE_TV or "mobile"; by default what the device is (a TV or not). */
    public String getScreenType() {
        // An empty value counts as never chosen; any saved non-empty value is returned without
        // being checked against the two known types.
        String saved = mSharedPreferences.getString("screen_type", "");
        if (!saved.equals("")) {
            return saved;
        }
        UiModeManager uiModeManager = (UiModeManager) mAppContext.getSystemService(Context.UI_MODE_SERVICE);
        // A null UiModeManager is treated as "not a TV".
        if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            return AppConst.SCREEN_TYPE_TV;
        }
        return SCREEN_TYPE_MOBILE;
    }

    /** Days after which a login imports the channels again (with channel automation on). */
    public int getAutoUpdateChannelsDays() {
        // Defaults to 1 day.
        return mSharedPreferences.getInt("auto_update_channels_days", 1);
    }

    /** The time zone in which the EPG is looked up; the device's by default. */
    public String getTimeZoneName() {
        // The default is read on every call, so it follows changes to the device's time zone until
        // a zone is saved.
        return mSharedPreferences.getString("time_zone", TimeZone.getDefault().getID());
    }

    /** Hours added to "now" when the EPG is looked up (the EPG time shift). */
    public int getEpgTimeShift() {
        // Defaults to 0 hours.
        return mSharedPreferences.getInt("epg_time_shift", 0);
    }

    public boolean getShowEPGInChannelsList() {
        // True until false is saved.
        return mSharedPreferences.getBoolean("show_epg_in_channels_list", true);
    }

    /** Whether the player starts the opened channel by itself. */
    public boolean getAutoplayChannelInLive() {
        return mSharedPreferences.getBoolean("autoplay_channel_in_live", true);
    }

    public void setScreenType(String screenType) {
        mSharedPreferences.edit().putString("screen_type", screenType).apply();
    }

    public void setEpgTimeShift(int hours) {
        mSharedPreferences.edit().putInt("epg_time_shift", hours).apply();
    }

    public void setShowEPGInChannelsList(boolean show) {
        mSharedPreferences.edit().putBoolean("show_epg_in_channels_list", show).apply();
    }

    public void setAutoplayChannelInLive(boolean autoplay) {
        mSharedPreferences.edit().putBoolean("autoplay_channel_in_live", autoplay).apply();
    }
}
