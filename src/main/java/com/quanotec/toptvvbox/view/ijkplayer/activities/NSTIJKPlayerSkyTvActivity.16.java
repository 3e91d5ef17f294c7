package com.quanotec.toptvvbox.view.ijkplayer.activities;
import android.content.Context;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.google.android.material.navigation.NavigationView;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.callback.StalkerShortEPGCallback;
import com.quanotec.toptvvbox.model.database.EPGSourcesModel;
import com.quanotec.toptvvbox.model.database.ImportStatusModel;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.pojo.StalkerShortEPGPojo;
import com.quanotec.toptvvbox.model.pojo.XMLTVProgrammePojo;
import com.quanotec.toptvvbox.view.interfaces.LoginStalkerInterface;
import com.quanotec.toptvvbox.view.interfaces.PlayerStalkerInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class NSTIJKPlayerSkyTvActivity extends AppCompatActivity implements SurfaceHolder.Callback,
        View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, FileChooserDialog.FileCallback,
        PlayerStalkerInterface, LoginStalkerInterface, CompoundButton.OnCheckedChangeListener {

    /**
     * Static, so the flag is shared by every instance of this activity.
     */
    public static boolean fullScreen = false;

    @BindView(R.id.rl_episodes_box_player)
    RelativeLayout rl_episodes_box_player;
    @BindView(R.id.rl_settings_box)
    RelativeLayout rl_settings_box;
    @BindView(R.id.rl_client_feedback)
    RelativeLayout rl_client_feedback;
    @BindView(R.id.ll_player_header_footer)
    LinearLayout ll_player_header_footer;
    @BindView(R.id.ll_bottom_footer_icons)
    LinearLayout ll_bottom_footer_icons;

    public Context context;
    public String title;

    private Boolean channelKeysEnabled;

    LiveStreamDBHandler liveStreamDBHandler;
    /**
     * Cancelling this task stops the programme scan in showEPGAsync.
     */
    private AsyncTask AsyncTaskUpdateEPG;

    /**
     * Builds the overlay EPG for a Stalker channel from the first four entries of data.getJs().
     * Key "0" holds the now and next lines, either 0 or 6 items. Key "1" holds up to four events,
     * each as time range, title and description, at positions 0 to 11. Key "2" holds a single
     * "installed" or "not_installed", and key "3" the elapsed percentage. With a null
     * liveStreamDBHandler, all four lists come back empty.
     */
    private HashMap<String, ArrayList<String>> showEPGAsyncStalker(StalkerShortEPGCallback data) {

        ArrayList<String> epgDetails = new ArrayList<>();
        ArrayList<String> epgDetails_leftmenu = new ArrayList<>();
        ArrayList<String> epgDetails_ExtraForNormal = new ArrayList<>();
        ArrayList<String> epgDetails_1 = new ArrayList<>();
        HashMap<String, ArrayList<String>> detailsMap = new HashMap<>();

        // Exactly one of "installed" or "not_installed" ends up in epgDetails_ExtraForNormal.
        boolean NoEPGSourceIsActive = false;

        if (liveStreamDBHandler != null) {
            /*No EPG data received means no EPG is installed*/
            if (data == null || data.getJs() == null || data.getJs().size() <= 0) {
                //no epg(Values follow such pre-decided positions)
                epgDetails_ExtraForNormal.add(0, "not_installed");
                NoEPGSourceIsActive = true;
            }

            if (!NoEPGSourceIsActive) {
                epgDetails_ExtraForNormal.add(0, "installed");
            }

            if (data != null && data.getJs() != null && data.getJs().size() > 0) {
                Long epgEventStartTimeLong, epgEventStopTimeLong, epgEventStartTimeLongIN_MILIS, epgEventStopTimeLongIN_MILIS;
                String epgEventTitle, epgEventDescription;
                String epgTitle;
                int percentage = 0;

                //current epg(Values follow such pre-decided positions)
                epgEventStartTimeLong = (long) ((StalkerShortEPGPojo) data.getJs().get(0)).getStartTimestamp();
                epgEventStopTimeLong = (long) ((StalkerShortEPGPojo) data.getJs().get(0)).getStopTimestamp();
                // Stalker timestamps are in seconds, so a start of 3600 becomes 3600000 ms before
                // formatting.
                epgEventStartTimeLongIN_MILIS = epgEventStartTimeLong * 1000;
                epgEventStopTimeLongIN_MILIS = epgEventStopTimeLong * 1000;

                epgEventTitle = ((StalkerShortEPGPojo) data.getJs().get(0)).getName();
                epgEventDescription = ((StalkerShortEPGPojo) data.getJs().get(0)).getDescr();

                percentage = Utils.getPercentageLeft(epgEventStartTimeLongIN_MILIS, epgEventStopTimeLongIN_MILIS, context);

                if (percentage != 0) {
                    // The helper's value is flipped: 30 becomes 70, and the flipped value is what
                    // goes to the left menu. A raw 0 or 100 leaves no now and next lines.
                    percentage = 100 - percentage;
                    if (percentage != 0 && epgEventTitle != null && !epgEventTitle.equals("")) {
                        epgDetails_leftmenu.add(0, String.valueOf(percentage));
                        epgDetails.add(0, context.getResources().getString(R.string.now) + " " + epgEventTitle);
                        epgDetails.add(1, programTimeFormat.format(epgEventStartTimeLongIN_MILIS) + " - " + programTimeFormat.format(epgEventStopTimeLongIN_MILIS));
                        epgDetails.add(2, epgEventDescription);
                    }
                }

                // Filled whatever the percentage, so the event list is there even when no now line
                // was added.
                epgDetails_1.add(0, programTimeFormat.format(epgEventStartTimeLongIN_MILIS) + " - " + programTimeFormat.format(epgEventStopTimeLongIN_MILIS));
                epgDetails_1.add(1, epgEventTitle);
                epgDetails_1.add(2, epgEventDescription);

                //next epg(Values follow such pre-decided positions)
                if (1 < data.getJs().size()) {
                    epgEventStartTimeLong = (long) ((StalkerShortEPGPojo) data.getJs().get(1)).getStartTimestamp();
                    epgEventStopTimeLong = (long) ((StalkerShortEPGPojo) data.getJs().get(1)).getStopTimestamp();

                    epgTitle = ((StalkerShortEPGPojo) data.getJs().get(1)).getName();
                    epgEventDescription = ((StalkerShortEPGPojo) data.getJs().get(1)).getDescr();

                    epgEventStartTimeLongIN_MILIS = epgEventStartTimeLong * 1000;
                    epgEventStopTimeLongIN_MILIS = epgEventStopTimeLong * 1000;

                    // The test reads the current event's title, not epgTitle, so slots 3 to 5 are
                    // filled exactly when slots 0 to 2 were above. ArrayList.add at index 3 on an
                    // empty list would throw IndexOutOfBoundsException.
                    if (percentage != 0 && !(100 - percentage == 0) && epgEventTitle != null && !epgEventTitle.equals("")) {
                        epgDetails.add(3, context.getResources().getString(R.string.next) + " " + epgTitle);
                        epgDetails.add(4, programTimeFormat.format(epgEventStartTimeLongIN_MILIS) + " - " + programTimeFormat.format(epgEventStopTimeLongIN_MILIS));
                        epgDetails.add(5, epgEventDescription);
                    }
                    epgDetails_1.add(3, programTimeFormat.format(epgEventStartTimeLongIN_MILIS) + " - " + programTimeFormat.format(epgEventStopTimeLongIN_MILIS));
                    epgDetails_1.add(4, epgTitle);
                    epgDetails_1.add(5, epgEventDescription);
                }

                //following epg(Values follow such pre-decided positions)
                if (2 < data.getJs().size()) {
                    epgEventStartTimeLong = (long) ((StalkerShortEPGPojo) data.getJs().get(2)).getStartTimestamp();
                    epgEventStopTimeLong = (long) ((StalkerShortEPGPojo) data.getJs().get(2)).getStopTimestamp();

                    epgTitle = ((StalkerShortEPGPojo) data.getJs().get(2)).getName();
                    epgEventDescription = ((StalkerShortEPGPojo) data.getJs().get(2)).getDescr();

                    epgEventStartTimeLongIN_MILIS = epgEventStartTimeLong * 1000;
                    epgEventStopTimeLongIN_MILIS = epgEventStopTimeLong * 1000;

                    // A positional add needs the list to hold 6 items already. A size above 2
                    // implies the block for index 1 ran, so it does.
                    epgDetails_1.add(6, programTimeFormat.format(epgEventStartTimeLongIN_MILIS) + " - " + programTimeFormat.format(epgEventStopTimeLongIN_MILIS));
                    epgDetails_1.add(7, epgTitle);
                    epgDetails_1.add(8, epgEventDescription);
                }

                //following epg(Values follow such pre-decided positions)
                if (3 < data.getJs().size()) {
                    epgEventStartTimeLong = (long) ((StalkerShortEPGPojo) data.getJs().get(3)).getStartTimestamp();
                    epgEventStopTimeLong = (long) ((StalkerShortEPGPojo) data.getJs().get(3)).getStopTimestamp();

                    epgTitle = ((StalkerShortEPGPojo) data.getJs().get(3)).getName();
                    epgEventDescription = ((StalkerShortEPGPojo) data.getJs().get(3)).getDescr();

                    epgEventStartTimeLongIN_MILIS = epgEventStartTimeLong * 1000;
                    epgEventStopTimeLongIN_MILIS = epgEventStopTimeLong * 1000;

                    epgDetails_1.add(9, programTimeFormat.format(epgEventStartTimeLongIN_MILIS) + " - " + programTimeFormat.format(epgEventStopTimeLongIN_MILIS));
                    epgDetails_1.add(10, epgTitle);
                    epgDetails_1.add(11, epgEventDescription);
                }
            }
        }

        detailsMap.put("0", epgDetails);
        detailsMap.put("1", epgDetails_1);
        detailsMap.put("2", epgDetails_ExtraForNormal);
        detailsMap.put("3", epgDetails_leftmenu);

        return detailsMap;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Every action other than ACTION_DOWN, including ACTION_MULTIPLE, is sent to onKeyUp.
        boolean down = (event.getAction() == KeyEvent.ACTION_DOWN);

        switch (keyCode) {
            // This case has no break, so if the key handler throws, control falls into default and
            // the event goes to super.dispatchKeyEvent.
            case KeyEvent.KEYCODE_MENU: {
                try {
                    return down ? onKeyDown(keyCode, event) : onKeyUp(keyCode, event);
                } catch (Exception ex) {
                }
            }
            default: {
                return super.dispatchKeyEvent(event);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int keyaction = event.getAction();
        int repeatCount = event.getRepeatCount();

        if (fullScreen) {
            // Up and down change channel only in full screen with the footer, settings, episodes
            // and feedback panels all hidden. Otherwise they fall through to the switch below and
            // on to super.onKeyDown.
            if (ll_bottom_footer_icons.getVisibility() == View.GONE
                    && rl_settings_box.getVisibility() == View.GONE
                    && rl_episodes_box_player.getVisibility() == View.GONE
                    && rl_client_feedback.getVisibility() == View.GONE) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // The key is consumed even when channel keys are off. channelKeysEnabled is a
                    // Boolean unboxed here, so it must be assigned before keys arrive.
                    if (channelKeysEnabled)
                        findViewById(R.id.ll_previous_channel).performClick();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    if (channelKeysEnabled)
                        findViewById(R.id.ll_next_channel).performClick();
                    return true;
                }
            }
        }

        switch (keyCode) {
            // Channel keys are consumed in every mode but switch channels only in full screen.
            case KeyEvent.KEYCODE_CHANNEL_UP:
                if (fullScreen) {
                    if (channelKeysEnabled)
                        findViewById(R.id.ll_next_channel).performClick();
                }
                return true;

            case KeyEvent.KEYCODE_CHANNEL_DOWN:
                if (fullScreen) {
                    if (channelKeysEnabled)
                        findViewById(R.id.ll_previous_channel).performClick();

                }
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Must be set before either EPG method runs. DateFormat.format takes the Long passed in as
     * milliseconds.
     */
    private SimpleDateFormat programTimeFormat;

    private void toggleHeaderAndFooter() {
        // Stopped first so only the timer started below can hide the header again.
        stopHeaderFooterRunnable();
        if (ll_player_header_footer.getVisibility() == View.VISIBLE) {
            hideHeaderFooter();
        } else {
            showHeaderFooter();
            // Runs only on the show branch; hiding starts no timer.
            autoHideAfterFewSeconds(5000);
        }
    }

    /**
     * Same four-key map as showEPGAsyncStalker, built from the local EPG database for channelId.
     * The first event that Utils.isEventVisible accepts becomes the current one. The entries after
     * it in list order become next and following, so the order of the list decides what is shown.
     * If no event is visible, keys "0", "1" and "3" stay empty.
     */
    private HashMap<String, ArrayList<String>> showEPGAsync(String channelId) {
        ArrayList<String> epgDetails = new ArrayList<>();
        ArrayList<String> epgDetails_sub_1 = new ArrayList<>();
        ArrayList<String> epgDetails_ExtraForNormal = new ArrayList<>();
        ArrayList<String> epgDetails_leftmenu = new ArrayList<>();
        HashMap<String, ArrayList<String>> detailsMap = new HashMap<>();

        boolean NoEPGSourceIsActive = false;

        if (liveStreamDBHandler != null) {
            ArrayList<EPGSourcesModel> activeEpg_s = liveStreamDBHandler.getActiveEPGSource();
            if (activeEpg_s != null && activeEpg_s.size() > 0) {
                // Only the first active source is checked for its import status.
                String activeEpgId = String.valueOf(activeEpg_s.get(0).getIdAuto());

                // an import status of "3" means the EPG is not installed
                ImportStatusModel statusModel = liveStreamDBHandler.getdateDBStatus("epg", activeEpgId);
                if (statusModel != null && statusModel.getStatus() != null && statusModel.getStatus().equals("3")) {
                    NoEPGSourceIsActive = true;
                    epgDetails_ExtraForNormal.add(0, "not_installed");
                }
            }

            if (!NoEPGSourceIsActive) {
                epgDetails_ExtraForNormal.add(0, "installed");
            }

            if (channelId != null && !channelId.equals("") && liveStreamDBHandler != null) {
                ArrayList<XMLTVProgrammePojo> epg = liveStreamDBHandler.getEPG(channelId);
                if (epg != null) {
                    String epgTitle, epgDescription, epgStart, epgStop;
                    int percentage = 0;
                    for (int i = 0; i < epg.size(); i++) {

                        // Checked for each entry so a cancelled update stops scanning; the map is
                        // still returned with whatever was collected.
                        if (AsyncTaskUpdateEPG!=null && AsyncTaskUpdateEPG.isCancelled()) {
                            break;
                        }

                        epgStart = epg.get(i).getStart();
                        epgStop = epg.get(i).getStop();
                        epgTitle = epg.get(i).getTitle();
                        epgDescription = epg.get(i).getDesc();

                        // Unlike the Stalker path, no seconds-to-milliseconds scaling is applied;
                        // the converter's result goes to programTimeFormat as it is.
                        Long epgEventStartTimeLong = Utils.epgTimeConverter(epgStart, context);
                        Long epgEventStopTimeLong = Utils.epgTimeConverter(epgStop, context);

                        if (Utils.isEventVisible(epgEventStartTimeLong, epgEventStopTimeLong, context)) {

                            percentage = Utils.getPercentageLeft(epgEventStartTimeLong, epgEventStopTimeLong, context);

                            if (percentage != 0) {
                                percentage = 100 - percentage;
                                if (percentage != 0 && epgTitle != null && !epgTitle.equals("")) {
                                    epgDetails_leftmenu.add(0, String.valueOf(percentage));
                                    epgDetails.add(0, context.getResources().getString(R.string.now) + " " + epgTitle);
                                    epgDetails.add(1, programTimeFormat.format(epgEventStartTimeLong) + " - " + programTimeFormat.format(epgEventStopTimeLong));
                                    epgDetails.add(2, epgDescription);
                                }
                            }

                            epgDetails_sub_1.add(0, programTimeFormat.format(epgEventStartTimeLong) + " - " + programTimeFormat.format(epgEventStopTimeLong));
                            epgDetails_sub_1.add(1, epgTitle);
                            epgDetails_sub_1.add(2, epgDescription);

                            if ((i + 1) < epg.size()) {
                                epgStart = epg.get(i + 1).getStart();
                                epgStop = epg.get(i + 1).getStop();
                                String nextTitle = epg.get(i + 1).getTitle();
                                epgDescription = epg.get(i + 1).getDesc();

                                epgEventStartTimeLong = Utils.epgTimeConverter(epgStart, context);
                                epgEventStopTimeLong = Utils.epgTimeConverter(epgStop, context);

                                // epgTitle still holds the current event here, because the next
                                // title went into nextTitle. This keeps slots 3 to 5 filled only
                                // when slots 0 to 2 were, since add at index 3 needs a list
                                // already holding 3 items.
                                if (percentage != 0 && !(100 - percentage == 0) && epgTitle != null && !epgTitle.equals("")) {
                                    epgDetails.add(3, context.getResources().getString(R.string.next) + " " + nextTitle);
                                    epgDetails.add(4, programTimeFormat.format(epgEventStartTimeLong) + " - " + programTimeFormat.format(epgEventStopTimeLong));
                                    epgDetails.add(5, epgDescription);
                                }

                                epgDetails_sub_1.add(3, programTimeFormat.format(epgEventStartTimeLong) + " - " + programTimeFormat.format(epgEventStopTimeLong));
                                epgDetails_sub_1.add(4, nextTitle);
                                epgDetails_sub_1.add(5, epgDescription);
                            }
                            if ((i + 2) < epg.size()) {
                                epgStart = epg.get(i + 2).getStart();
                                epgStop = epg.get(i + 2).getStop();
                                epgTitle = epg.get(i + 2).getTitle();
                                epgDescription = epg.get(i + 2).getDesc();

                                epgEventStartTimeLong = Utils.epgTimeConverter(epgStart, context);
                                epgEventStopTimeLong = Utils.epgTimeConverter(epgStop, context);

                                epgDetails_sub_1.add(6, programTimeFormat.format(epgEventStartTimeLong) + " - " + programTimeFormat.format(epgEventStopTimeLong));
                                epgDetails_sub_1.add(7, epgTitle);
                                epgDetails_sub_1.add(8, epgDescription);
                            }
                            if ((i + 3) < epg.size()) {
                                epgStart = epg.get(i + 3).getStart();
                                epgStop = epg.get(i + 3).getStop();
                                epgTitle = epg.get(i + 3).getTitle();
                                epgDescription = epg.get(i + 3).getDesc();

                                epgEventStartTimeLong = Utils.epgTimeConverter(epgStart, context);
                                epgEventStopTimeLong = Utils.epgTimeConverter(epgStop, context);

                                epgDetails_sub_1.add(9, programTimeFormat.format(epgEventStartTimeLong) + " - " + programTimeFormat.format(epgEventStopTimeLong));
                                epgDetails_sub_1.add(10, epgTitle);
                                epgDetails_sub_1.add(11, epgDescription);
                            }
                            // Only the first visible event is used; the entries after it are read
                            // by index above, not by the loop.
                            break;
                        }
                    }
                }
            }
        }
        detailsMap.put("0", epgDetails);
        detailsMap.put("1", epgDetails_sub_1);
        detailsMap.put("2", epgDetails_ExtraForNormal);
        detailsMap.put("3", epgDetails_leftmenu);
        return detailsMap;
    }

}
