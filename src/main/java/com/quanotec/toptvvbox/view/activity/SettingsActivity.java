/*
 * Turns taps on the settings entries into small dialogs. Each dialog reads a stored value, marks
 * it, and writes the user's pick back. Two helpers carry nearly every entry: choose handles
 * one-of-many lists and chooseSeveral handles checkbox lists, and each takes a callback that does
 * the storing. Values live in three places: the Settings object made in onCreate, one
 * SharedPreferences file per key, and the database handlers for external players and parental
 * locks. onCreate must bind the views before any field is touched, and onResume refreshes the
 * clock each time the screen returns.
 */
package com.quanotec.toptvvbox.view.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.LiveStreamCategoryIdDBModel;
import com.quanotec.toptvvbox.model.database.ExternalPlayerDataBase;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.model.pojo.ExternalPlayerModelClass;
import com.quanotec.toptvvbox.presenter.DownloadPresenter;
import com.quanotec.toptvvbox.view.ijkplayer.application.Settings;
import com.quanotec.toptvvbox.vpn.activities.ProfileActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The settings hub (opened from the player's menu). Each entry edits the setting the app reads:
 * the live player, the player's options, EPG time shift and screen type (kept in Settings), stream
 * and time format, channel and EPG automation, the external players; it also checks for an app
 * update, opens the store page, pairs a TV and opens the VPN screen; parental control locks the
 * account's categories with a password. Entries for services not rebuilt here (general settings,
 * multi-screen, speed test, backup, feedback) say so.
 */
public class SettingsActivity extends AppCompatActivity implements DownloadPresenter.OnDownloadListener {

    // bound by SettingsActivity_ViewBinding
    Toolbar toolbar;
    CardView rlPlayerCard;
    LinearLayout llPlayer;
    CardView cvplayersettingscard;
    LinearLayout rlParental;
    CardView rlParentalCard;
    LinearLayout rlEPGShift;
    CardView rlEPGShiftCard;
    LinearLayout rlStreamFormat;
    CardView rlStreamCard;
    LinearLayout rlTimeFormat;
    CardView rlTimeCard;
    LinearLayout rlAutomation;
    CardView rlAutomationCard;
    LinearLayout rlGeneralSettings;
    CardView multiscreen;
    LinearLayout multi_inner;
    CardView rlGeneralSettingsCard;
    TextView date;
    TextView time;
    ImageView logo;
    LinearLayout rlPlayerSettings;
    CardView cardAppUpdate;
    LinearLayout llAppUpdate;
    CardView cardRateus;
    CardView speedtest;
    CardView tv_activate_on_tv;
    LinearLayout ll_Rateus;
    LinearLayout speed_test;
    LinearLayout active_on_tv;
    ImageView iv_active_on_tv;
    CardView cvExteranlPlayers;
    LinearLayout llExternalPlayer;
    CardView card_screenType;
    LinearLayout ll_screenType;
    ImageView iv_screenType;
    CardView card_backup_restore;
    LinearLayout ll_backup_restore;
    ImageView iv_backup_restore;
    CardView cv_vpn;
    LinearLayout ll_vpn;
    ImageView iv_back_button;
    ImageView iv_general_settings;
    ImageView iv_epg_shift;
    ImageView iv_stream_format;
    ImageView iv_automation;
    ImageView iv_time_format;
    ImageView iv_parental;
    ImageView iv_player_selection;
    ImageView iv_player_settings;
    ImageView iv_external_player;
    ImageView iv_multi_inner;
    ImageView iv_speed_test;
    ImageView iv_vpn;
    ImageView iv_Rateus;
    LinearLayout ll_feedback_crd;
    CardView card_feedBack;
    ImageView iv_feedback;
    ImageView locked_parental;
    ImageView locked_stream;
    FrameLayout frame_stream;
    ImageView locked_selection;
    ImageView locked_set;
    ImageView locked_iv_external_player;
    ImageView locked_speed;
    FrameLayout frame_parental;
    FrameLayout frame_selection;
    FrameLayout frame_set;
    FrameLayout frame_external;
    FrameLayout frame_speed;
    TextView version_code;

    /**
     * Stored as the screen type when the second screen-type choice is picked; the first choice
     * stores AppConst.SCREEN_TYPE_TV.
     */
    private static final String SCREEN_TYPE_MOBILE = "mobile";

    private Context context;
    /**
     * Created in onCreate; player settings, EPG shift and screen type all read and write through
     * it.
     */
    private Settings mSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_settings);
        // Fills the view fields above; it must come after setContentView and before the toolbar or
        // any other field is used.
        ButterKnife.bind(this);
        mSettings = new Settings(context);
        toolbar.setTitle(R.string.live_settings);
        try {
            // Shows this package's versionName; if the lookup fails, the stack trace is printed
            // and the text keeps whatever the layout gave it.
            version_code.setText(getString(R.string.entry_version,
                    getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        iv_back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.Redrirect_to_Home(context);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done in onResume rather than onCreate, so the time and date are current each time the
        // screen is shown again.
        time.setText(Utils.getTime(context));
        date.setText(Utils.getDate(Calendar.getInstance().getTime().toString()));
    }

    /** Every entry's card and row come here; both open the same setting. */
    public void onViewClicked(View view) {
        // Each entry's card and inner row share a case, so a tap on either opens the same dialog;
        // ids not listed fall to default and do nothing.
        switch (view.getId()) {
            case R.id.cv_player_card_:
            case R.id.rl_player:
                choosePlayer();
                break;
            case R.id.cv_player_settings:
            case R.id.rl_player_settings:
                playerSettings();
                break;
            case R.id.rl_epg_shift_card:
            case R.id.rl_epg_shift:
                chooseEpgShift();
                break;
            case R.id.rl_stream_format_card:
            case R.id.rl_stream_format:
                // Stores "ts" or "m3u8" in the "allowedFormat" file; "ts" is marked when nothing
                // is stored yet.
                choosePreference(R.string.entry_stream_format, "allowedFormat",
                        new String[]{getString(R.string.entry_format_ts), getString(R.string.entry_format_m3u8)},
                        new String[]{"ts", "m3u8"}, "ts");
                break;
            case R.id.rl_time_format_card:
            case R.id.rl_time_format:
                // "HH:mm" is the 24-hour pattern and "hh:mm a" the 12-hour one with AM/PM; if
                // AppConst.DefaultTimeFormat equals neither and nothing is stored, no item is
                // marked.
                choosePreference(R.string.entry_time_format, "timeFormat",
                        new String[]{getString(R.string.entry_time_24), getString(R.string.entry_time_12)},
                        new String[]{"HH:mm", "hh:mm a"}, AppConst.DefaultTimeFormat);
                break;
            case R.id.rl_automation_card:
            case R.id.rl_automation:
                automation();
                break;
            case R.id.card_app_update:
            case R.id.ll_app_update:
                // This activity is passed in as the OnDownloadListener, so the answers arrive in
                // alreadyInstalled and startDownloading at the end of the class.
                new DownloadPresenter(this, context).checkApkVersion();
                break;
            case R.id.card_Rateus:
            case R.id.ll_Rateus:
                // A market: link to this app's own package; it goes through open, so a device with
                // no app for that scheme shows the not-available message instead of crashing.
                open(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                break;
            case R.id.tv_activate_on_tv:
            case R.id.active_on_tv:
                startActivity(new Intent(context, ActivateOnTVActivity.class));
                break;
            case R.id.cv_external_players:
            case R.id.ll_external_player:
                addExternalPlayer();
                break;
            case R.id.card_screenType:
            case R.id.ll_screenType:
                chooseScreenType();
                break;
            case R.id.cv_vpn:
            case R.id.ll_vpn:
                startActivity(new Intent(context, ProfileActivity.class));
                break;
            case R.id.rl_parental_card:
            case R.id.rl_parental:
                parentalControl();
                break;
            case R.id.rl_general_settings_card:
            case R.id.rl_general_settings:
            // All these entries only show the not-available message.
            case R.id.multiscreen:
            case R.id.multi_inner:
            case R.id.speedtest:
            case R.id.speed_test:
            case R.id.card_backup_restore:
            case R.id.ll_backup_restore:
            case R.id.card_feedBack:
            case R.id.ll_feedback_crd:
                Toast.makeText(context, getString(R.string.entry_setting_not_available), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /** A list of choices; the one checked is marked, a pick closes the list. */
    private void choose(int title, String[] labels, int checked, final DialogInterface.OnClickListener onPick) {
        // which is the index of the tapped label. The callback runs before dismiss, so the value
        // is stored as the list closes. A checked value of -1 marks nothing, and Cancel closes
        // without calling onPick.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onPick.onClick(dialog, which);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.live_cancel, null)
                .show();
    }

    /** A string setting kept in its own SharedPreferences file under a key of the same name. */
    private void choosePreference(int title, final String prefsAndKey, String[] labels, final String[] values, String fallback) {
        // The file name and the key are the same string; for example, the "timeFormat" file holds
        // the key "timeFormat". The fallback is used while the key is unset.
        final SharedPreferences prefs = getSharedPreferences(prefsAndKey, MODE_PRIVATE);
        String current = prefs.getString(prefsAndKey, fallback);
        // Stays -1, marking nothing, when the stored value matches none of values.
        int checked = -1;
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(current)) {
                checked = i;
            }
        }
        choose(title, labels, checked, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // values runs parallel to labels; for example, tapping the second stream-format
                // label stores "m3u8".
                prefs.edit().putString(prefsAndKey, values[which]).apply();
            }
        });
    }

    /** The player for live channels: the built-in one or one of the external players added below. */
    private void choosePlayer() {
        // labels gets one more slot than players: index 0 is the built-in player and index i+1 is
        // players[i].
        final ArrayList<ExternalPlayerModelClass> players = new ExternalPlayerDataBase(context).getExternalPlayer();
        String[] labels = new String[players.size() + 1];
        labels[0] = getString(R.string.entry_built_in_player);
        // Starts at 0, so the built-in player is marked whenever the stored package matches no
        // listed player, as with the "default" value written below.
        int checked = 0;
        String current = SharepreferenceDBHandler.getLivePlayerPkgName(context);
        for (int i = 0; i < players.size(); i++) {
            labels[i + 1] = players.get(i).getAppname();
            if (players.get(i).getPackagename().equals(current)) {
                checked = i + 1;
            }
        }
        choose(R.string.entry_player_selection, labels, checked, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // The built-in player is stored as "default" for both the package and the
                    // name.
                    SharepreferenceDBHandler.setLivePlayer("default", "default", context);
                } else {
                    // which - 1 undoes the built-in slot; for example, which 2 selects
                    // players.get(1).
                    ExternalPlayerModelClass player = players.get(which - 1);
                    SharepreferenceDBHandler.setLivePlayer(player.getPackagename(), player.getAppname(), context);
                }
            }
        });
    }

    /** A list of checkboxes; values follow the ticks, Save runs onSave. */
    private void chooseSeveral(int title, String[] labels, final boolean[] values, final Runnable onSave) {
        // values gives the initial ticks and is updated in place with every tap, so the caller's
        // onSave, which holds the same array, reads the final ticks. Cancel stores nothing, even
        // though the array may already have changed.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMultiChoiceItems(labels, values, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        values[which] = isChecked;
                    }
                })
                .setPositiveButton(R.string.live_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onSave.run();
                    }
                })
                .setNegativeButton(R.string.live_cancel, null)
                .show();
    }

    private void playerSettings() {
        // The order follows the labels below: index 0 is autoplay and index 1 is the EPG in the
        // channel list.
        final boolean[] values = {mSettings.getAutoplayChannelInLive(), mSettings.getShowEPGInChannelsList()};
        chooseSeveral(R.string.entry_player_settings,
                new String[]{getString(R.string.entry_autoplay_channel), getString(R.string.entry_show_epg_in_list)},
                values, new Runnable() {
                    @Override
                    public void run() {
                        mSettings.setAutoplayChannelInLive(values[0]);
                        mSettings.setShowEPGInChannelsList(values[1]);
                    }
                });
    }

    /**
     * Parental control: the first time the user chooses a password; after that the password opens
     * the account's live and radio categories, each locked or unlocked by its tick.
     */
    private void parentalControl() {
        final LiveStreamDBHandler liveStreamDBHandler = new LiveStreamDBHandler(context);
        // A non-null password means one was already chosen; the category list is then opened only
        // from the Runnable handed to Utils.askParentalPassword.
        if (liveStreamDBHandler.getParentalPassword() != null) {
            Utils.askParentalPassword(context, new Runnable() {
                @Override
                public void run() {
                    chooseLockedCategories(liveStreamDBHandler);
                }
            });
            // Returns here so the first-time password prompt is not shown as well.
            return;
        }
        final View prompt = getLayoutInflater().inflate(R.layout.dialog_parental_password, null);
        new AlertDialog.Builder(context)
                .setTitle(R.string.entry_parental_choose_password)
                .setView(prompt)
                .setPositiveButton(R.string.live_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String password = ((EditText) prompt.findViewById(R.id.et_parental_password)).getText().toString();
                        // An empty entry is ignored: the dialog closes, nothing is stored, and the
                        // next tap prompts for a password again.
                        if (!password.isEmpty()) {
                            liveStreamDBHandler.setParentalPassword(password);
                            chooseLockedCategories(liveStreamDBHandler);
                        }
                    }
                })
                .setNegativeButton(R.string.live_cancel, null)
                .show();
    }

    /** The locks are the password_status rows that the favourites lists and the Live TV browser read. */
    private void chooseLockedCategories(final LiveStreamDBHandler liveStreamDBHandler) {
        final ArrayList<LiveStreamCategoryIdDBModel> categories = liveStreamDBHandler.getAllliveCategories();
        // Radio categories are appended after the live ones, so one index i addresses categories,
        // labels and locked alike.
        categories.addAll(liveStreamDBHandler.getAllliveRadioCategories());
        String[] labels = new String[categories.size()];
        final boolean[] locked = new boolean[categories.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = categories.get(i).getLiveStreamCategoryName();
            // Each tick starts from the category's current lock state, looked up by its ID.
            locked[i] = liveStreamDBHandler.isCategoryLocked(categories.get(i).getLiveStreamCategoryID());
        }
        chooseSeveral(R.string.entry_parental_locked_categories, labels, locked, new Runnable() {
            @Override
            public void run() {
                // Save rewrites every category, "1" for ticked and "0" for unticked, not only the
                // ones that changed; with no categories it writes nothing.
                for (int i = 0; i < locked.length; i++) {
                    liveStreamDBHandler.setPasswordStatus(categories.get(i).getLiveStreamCategoryID(), locked[i] ? "1" : "0");
                }
            }
        });
    }

    /** Hours added to the guide's times, -12 to +12. */
    private void chooseEpgShift() {
        // Has 25 entries for -12 to +12 hours: index i means i - 12, so index 0 is "-12", 12 is
        // "0" and 24 is "+12". Only positive values get a "+", because the integer already prints
        // its minus sign.
        String[] labels = new String[25];
        for (int i = 0; i < labels.length; i++) {
            int hours = i - 12;
            labels[i] = (hours > 0 ? "+" : "") + hours;
        }
        // The stored shift plus 12 gives its index; for example, a shift of -3 marks index 9.
        choose(R.string.entry_epg_shift, labels, mSettings.getEpgTimeShift() + 12, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reverses the mapping; for example, tapping index 15 stores +3.
                mSettings.setEpgTimeShift(which - 12);
            }
        });
    }

    /**
     * Whether the logins import channels and the TV guide again by themselves: "checked" on,
     * "unchecked" off; the logins turn only a value never set ("") into "checked".
     */
    private void automation() {
        final SharedPreferences channels = getSharedPreferences("automation_channels", MODE_PRIVATE);
        final SharedPreferences epg = getSharedPreferences("automation_epg", MODE_PRIVATE);
        // Any value other than "checked", including the unset "", starts unticked.
        final boolean[] values = {channels.getString("automation_channels", "").equals("checked"),
                epg.getString("automation_epg", "").equals("checked")};
        chooseSeveral(R.string.entry_automation,
                new String[]{getString(R.string.entry_automation_channels), getString(R.string.entry_automation_epg)},
                values, new Runnable() {
                    @Override
                    public void run() {
                        // Writes an explicit "unchecked" rather than clearing the value, because
                        // the logins turn only "" into "checked"; an unticked box therefore stays
                        // off.
                        channels.edit().putString("automation_channels", values[0] ? "checked" : "unchecked").apply();
                        epg.edit().putString("automation_epg", values[1] ? "checked" : "unchecked").apply();
                    }
                });
    }

    /** Adds an installed video player to the external players the player's menus offer. */
    private void addExternalPlayer() {
        Intent videoIntent = new Intent(Intent.ACTION_VIEW);
        videoIntent.setDataAndType(Uri.parse("http://localhost/stream.m3u8"), "video/*");
        List<ResolveInfo> apps = getPackageManager().queryIntentActivities(videoIntent, 0);
        final ExternalPlayerDataBase externalPlayerDataBase = new ExternalPlayerDataBase(context);
        final ArrayList<ExternalPlayerModelClass> candidates = new ArrayList<>();
        for (ResolveInfo app : apps) {
            String appName = app.loadLabel(getPackageManager()).toString();
            // Skips this app's own activities and any player whose label is already stored, so the
            // list offers only new players.
            if (!app.activityInfo.packageName.equals(getPackageName()) && !externalPlayerDataBase.CheckPlayerExistense(appName)) {
                ExternalPlayerModelClass player = new ExternalPlayerModelClass();
                player.setAppname(appName);
                player.setPackagename(app.activityInfo.packageName);
                candidates.add(player);
            }
        }
        // Nothing new to add, either because no player is installed or because all are already
        // added, so no dialog is shown.
        if (candidates.isEmpty()) {
            Toast.makeText(context, getString(R.string.entry_no_external_player), Toast.LENGTH_SHORT).show();
            return;
        }
        String[] labels = new String[candidates.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = candidates.get(i).getAppname();
        }
        // Passes -1 so no candidate is pre-marked; choose closes the list after the pick is
        // stored.
        choose(R.string.entry_external_players, labels, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                externalPlayerDataBase.addExternalPlayer(candidates.get(which));
                Toast.makeText(context, getString(R.string.entry_external_player_added, candidates.get(which).getAppname()),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void chooseScreenType() {
        final String[] values = {AppConst.SCREEN_TYPE_TV, SCREEN_TYPE_MOBILE};
        // Any stored value other than the TV constant marks the mobile choice.
        int checked = mSettings.getScreenType().equals(AppConst.SCREEN_TYPE_TV) ? 0 : 1;
        choose(R.string.entry_screen_type, new String[]{getString(R.string.entry_screen_tv), getString(R.string.entry_screen_mobile)},
                checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mSettings.setScreenType(values[which]);
                    }
                });
    }

    /**
     * Catches the case where no installed app handles the intent and shows the not-available
     * message instead.
     */
    private void open(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, getString(R.string.entry_setting_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Download listener callback: reports with a short message that the app is up to date.
     */
    @Override
    public void alreadyInstalled() {
        Toast.makeText(context, getString(R.string.entry_app_up_to_date), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void startDownloading(String downloadLink) {
        open(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadLink)));
    }
}
