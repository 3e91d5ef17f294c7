/*
 * Robolectric tests that drive the live-TV player activity end to end against a stub IPTV server.
 * setUp starts the server with one account and writes login preferences that point at its port. It
 * then seeds three categories and five channels into the local database and registers every stream
 * address with ShadowMediaPlayer, so the player can prepare it. Each test reaches the player the
 * way a user does: clickChannel opens the Live TV browser, picks a category, clicks a card and
 * returns the started intent, which is then used to build the player activity. The helpers read
 * the title, the channel list beside the player and the recently watched IDs, and tearDown shuts
 * the server down.
 */
package com.quanotec.toptvvbox.view.ijkplayer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import android.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.TestUtil;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.LiveStreamCategoryIdDBModel;
import com.quanotec.toptvvbox.model.FavouriteDBModel;
import com.quanotec.toptvvbox.model.LiveStreamsDBModel;
import com.quanotec.toptvvbox.model.database.DatabaseHandler;
import com.quanotec.toptvvbox.model.database.ExternalPlayerDataBase;
import com.quanotec.toptvvbox.model.pojo.ExternalPlayerModelClass;
import com.quanotec.toptvvbox.model.pojo.XMLTVProgrammePojo;
import com.quanotec.toptvvbox.view.activity.LiveAllDataSingleActivity;
import com.quanotec.toptvvbox.view.activity.PlayExternalPlayerActivity;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.view.ijkplayer.widget.media.NSTIJKPlayerSkyTv;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import stubserver.IptvServer;

@RunWith(RobolectricTestRunner.class)
public class NSTIJKPlayerSkyTvActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Recreated for every test by setUp and shut down in tearDown; its url() feeds the panel URL,
     * the saved port and every stream address.
     */
    private IptvServer server;

    @Before
    public void setUp() throws Exception {
        // Built with AppConst's API credentials and one account u/p, which matches the username
        // and password saved in loginPrefs below.
        server = new IptvServer(AppConst.FIREBASE_API_USERNAME, AppConst.FIREBASE_API_PASSWORD).addAccount("u", "p")
                .addCategory("7", "Sport").start();
        // Points panel requests at the stub, so theReportFormReachesThePanel can read submitted
        // reports back through server.reports().
        AppConst.SBP_PANEL_URL = server.url();
        SharepreferenceDBHandler.setCurrentAPPType("api", app);
        app.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).edit()
                .putString("username", "u").putString("password", "p").putString("serverUrl", "localhost")
                .putString("serverPort", String.valueOf(Uri.parse(server.url()).getPort()))
                .putString("serverProtocol", "http").commit();
        // "ts" is the chosen stream format. Sport Three's stored address is keyed only under
        // "m3u8", so the OneStream tests check that a channel lacking the chosen format still
        // plays and is handed on.
        app.getSharedPreferences("allowedFormat", Context.MODE_PRIVATE).edit().putString("allowedFormat", "ts").commit();
        LiveStreamDBHandler db = new LiveStreamDBHandler(app);
        ArrayList<LiveStreamCategoryIdDBModel> categories = new ArrayList<>();
        String[][] names = {{"7", "Sport"}, {"8", "News"}, {"9", "Docs"}};
        for (String[] name : names) {
            LiveStreamCategoryIdDBModel category = new LiveStreamCategoryIdDBModel();
            category.setLiveStreamCategoryID(name[0]);
            category.setLiveStreamCategoryName(name[1]);
            categories.add(category);
        }
        db.addLiveCategories(categories, "live");
        ArrayList<LiveStreamsDBModel> channels = new ArrayList<>();
        // Columns are stream id, channel number, name, category id and category name. Sport holds
        // three channels at positions 0 to 2 (ids 31, 32 and 33), which is what the position
        // arguments in the tests index.
        String[][] rows = {{"31", "1", "Sport One", "7", "Sport"}, {"32", "2", "Sport Two", "7", "Sport"},
                {"33", "3", "Sport Three", "7", "Sport"}, {"41", "4", "News One", "8", "News"}, {"51", "5", "Nature Now", "9", "Docs"}};
        for (String[] row : rows) {
            server.addStream(row[0], row[1], row[2], "live", row[3], "");
            LiveStreamsDBModel channel = new LiveStreamsDBModel();
            channel.setStreamId(row[0]);
            channel.setNum(row[1]);
            channel.setName(row[2]);
            channel.setStreamType("live");
            channel.setCategoryId(row[3]);
            channel.setCategoryName(row[4]);
            // The guide test stores its programmes under "sport.32", so they match Sport Two
            // through this id.
            channel.setEpgChannelId("sport." + row[0]);
            channel.setStreamIcon("");
            // what a OneStream import also keeps: its id and the channel's addresses (Sport Three
            // only in the format not chosen)
            channel.setStreamIdOneStream(row[0]);
            // The stored address is JSON keyed by format. For id 33 it is {"m3u8":
            // "<server>live/u/p/33.ts"}, and for the others the key is "ts"; the path itself
            // always ends in .ts.
            channel.setUrl(new JSONObject().put(row[0].equals("33") ? "m3u8" : "ts", streamUrl(row[0])).toString());
            channels.add(channel);
            // Gives each address a media duration of 3,600,000 ms (one hour) and no preparation
            // delay, so the shadowed MediaPlayer knows the source and reaches the playing state at
            // once.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(streamUrl(row[0]))),
                    new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        }
        db.addAllliveStreams(channels);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * server.url() ends with a slash, so id 32 gives "<server>live/u/p/32.ts"; the recording test
     * expects the request line "GET /live/u/p/31.ts" for this path.
     */
    private String streamUrl(String id) {
        return server.url() + "live/u/p/" + id + ".ts";
    }

    /**
     * RecyclerView only creates child views after measure and layout, so this fixed 1080x1920 pass
     * is what makes getChildAt and findViewHolderForAdapterPosition return rows.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private Intent clickChannel(int streamId, int position) throws Exception {
        return clickChannel("Sport", streamId, position);
    }

    /**
     * Opens Live TV, picks a category and clicks a channel's card, as a user does; with no cast
     * device the adapter hands the channel to the built-in player.
     */
    private Intent clickChannel(String category, int streamId, int position) throws Exception {
        // RADIO "false" opens the browser on live channels rather than radio.
        LiveAllDataSingleActivity browser = Robolectric.buildActivity(LiveAllDataSingleActivity.class,
                new Intent(app, LiveAllDataSingleActivity.class).putExtra("RADIO", "false")).setup().get();
        RecyclerView channels = browser.findViewById(R.id.recycler_view);
        // Waits until the channel list is filled with three items before the sidebar is touched.
        TestUtil.idleUntil(() -> channels.getAdapter() != null && channels.getAdapter().getItemCount() == 3);
        RecyclerView left = browser.findViewById(R.id.recycler_view_left_sidebar);
        layout(left);
        // Clicks every sidebar row whose category text equals the requested name.
        for (int i = 0; i < left.getChildCount(); i++) {
            if (((TextView) left.getChildAt(i).findViewById(R.id.tv_category_name)).getText().toString().equals(category)) {
                left.getChildAt(i).performClick();
            }
        }
        // Both the header text and the hidden loader are awaited, so the channel list has been
        // reloaded for the new category before it is laid out and clicked.
        TestUtil.idleUntil(() -> ((TextView) browser.findViewById(R.id.tv_main_cat_name)).getText().toString().equals(category)
                && browser.findViewById(R.id.ll_loader).getVisibility() != View.VISIBLE);
        layout(channels);
        // position is the card's index within the chosen category's list. For example, ("All", 41,
        // 3) clicks the fourth card, News One.
        channels.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.card_view).performClick();
        // The browser only records the start request, so the player is not running yet. The intent
        // is checked to target the player with the expected OPENED_STREAM_ID, then returned for
        // the caller to build the player with.
        Intent intent = shadowOf(browser).getNextStartedActivity();
        assertEquals(NSTIJKPlayerSkyTvActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(streamId, intent.getIntExtra("OPENED_STREAM_ID", 0));
        return intent;
    }

    /**
     * Rewrites the package's firstInstallTime. The long literal keeps the product from overflowing
     * an int: 30 days is 2,592,000,000 ms, which is beyond Integer.MAX_VALUE. Tests use 0 to allow
     * playback and 30 to block it.
     */
    private void installedDaysAgo(int days) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - days * 86_400_000L;
    }

    /**
     * The title reads "<number> - <name>", for example "2 - Sport Two".
     */
    private static String title(NSTIJKPlayerSkyTvActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_episode_name)).getText().toString();
    }

    /**
     * Queries through a fresh handler on each call, so every poll sees the current table; the
     * OneStream test treats index 0 as the channel played last.
     */
    private static ArrayList<String> recentlyWatched() {
        ArrayList<String> ids = new ArrayList<>();
        for (LiveStreamsDBModel channel : new LiveStreamDBHandler(RuntimeEnvironment.getApplication()).getAllRecentlyWatchedLiveStreams("live")) {
            ids.add(channel.getStreamId());
        }
        return ids;
    }

    @Test
    public void aClickedChannelPlaysZapsAndJumpsByNumber() throws Exception {
        installedDaysAgo(0);
        // Position 1 in Sport is Sport Two, stream 32.
        NSTIJKPlayerSkyTvActivity activity = Robolectric.buildActivity(NSTIJKPlayerSkyTvActivity.class, clickChannel(32, 1)).setup().get();
        NSTIJKPlayerSkyTv player = activity.findViewById(R.id.video_view);
        TestUtil.idleUntil(player::isPlaying);
        assertTrue(player.isPlaying());
        assertEquals("2 - Sport Two", title(activity));
        TestUtil.idleUntil(() -> recentlyWatched().contains("32"));
        assertTrue(recentlyWatched().contains("32"));

        activity.findViewById(R.id.ll_next_channel).performClick();
        // Advances the main looper clock by 300 ms, so work the zap posted within that time runs
        // before the title is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("3 - Sport Three", title(activity));
        TestUtil.idleUntil(() -> recentlyWatched().contains("33"));
        assertTrue(player.isPlaying());
        assertTrue(recentlyWatched().contains("33"));

        activity.findViewById(R.id.ll_previous_channel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("2 - Sport Two", title(activity));

        activity.findViewById(R.id.rl_nst_player_sky_layout).performClick();
        // Key 1 goes down and up, and four seconds of looper time then pass before the title is
        // read. The channel numbered 1 (Sport One, id 31) is then expected to be playing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("1 - Sport One", title(activity));
        TestUtil.idleUntil(() -> recentlyWatched().contains("31"));
        assertTrue(player.isPlaying());
        assertTrue(recentlyWatched().contains("31"));
    }

    /**
     * Installs the app as new, so playback is allowed, then waits until the player plays and the
     * stream is recorded as recently watched.
     */
    private NSTIJKPlayerSkyTvActivity play(String category, int streamId, int position) throws Exception {
        installedDaysAgo(0);
        NSTIJKPlayerSkyTvActivity activity = Robolectric.buildActivity(NSTIJKPlayerSkyTvActivity.class,
                clickChannel(category, streamId, position)).setup().get();
        NSTIJKPlayerSkyTv player = activity.findViewById(R.id.video_view);
        TestUtil.idleUntil(player::isPlaying);
        assertTrue(player.isPlaying());
        TestUtil.idleUntil(() -> recentlyWatched().contains(String.valueOf(streamId)));
        assertTrue(recentlyWatched().contains(String.valueOf(streamId)));
        return activity;
    }

    /**
     * Counts the adapter of the list beside the player, which holds the channels of the category
     * the user came from.
     */
    private static int channelsBeside(NSTIJKPlayerSkyTvActivity activity) {
        return ((ListView) activity.findViewById(R.id.lv_ch_left_side)).getAdapter().getCount();
    }

    @Test
    public void aChannelOfALaterCategoryOrOfAllPlaysWithThatList() throws Exception {
        // Docs holds only Nature Now, so the list beside the player has one entry; from "All" it
        // holds all five channels.
        NSTIJKPlayerSkyTvActivity activity = play("Docs", 51, 0);
        assertEquals("5 - Nature Now", title(activity));
        assertEquals(1, channelsBeside(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lv_ch_left_side).getVisibility());

        activity = play("All", 41, 3);
        assertEquals("4 - News One", title(activity));
        assertEquals(5, channelsBeside(activity));
    }

    /** What a OneStream login leaves: the account, and none of the Xtream-style server fields. */
    private void oneStreamAccount() {
        // A OneStream account keeps the app type and login but drops the Xtream-style server
        // fields. It also chooses VLC, so a click on the player layout starts an external player.
        SharepreferenceDBHandler.setCurrentAPPType("onestream_api", app);
        app.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).edit().remove("serverUrl").remove("serverPort")
                .remove("serverProtocol").commit();
        chooseVlc();
    }

    @Test
    public void aOneStreamChannelZapsAndGoesToTheExternalPlayerAndMultiScreenWithItsAddress() throws Exception {
        oneStreamAccount();
        NSTIJKPlayerSkyTvActivity activity = play("Sport", 31, 0);
        NSTIJKPlayerSkyTv player = activity.findViewById(R.id.video_view);
        // zapping back and forth reaches Sport Three, which has only the other format
        activity.findViewById(R.id.ll_previous_channel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TestUtil.idleUntil(() -> recentlyWatched().get(0).equals("33"));
        assertTrue(player.isPlaying());
        assertEquals("33", recentlyWatched().get(0));
        // the user taps Sport Two in the player's channel list
        ListView list = activity.findViewById(R.id.lv_ch_left_side);
        // performItemClick at position 1 selects Sport Two, as a tap on that row would.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("2 - Sport Two", title(activity));
        TestUtil.idleUntil(() -> recentlyWatched().get(0).equals("32"));
        activity.findViewById(R.id.ll_next_channel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("3 - Sport Three", title(activity));
        TestUtil.idleUntil(() -> recentlyWatched().get(0).equals("33"));
        assertTrue(player.isPlaying());
        assertEquals("33", recentlyWatched().get(0));

        // The multi-screen intent must carry the stream address even for Sport Three, whose stored
        // JSON holds it only under "m3u8".
        activity.findViewById(R.id.ll_multi_screen).performClick();
        Intent multi = shadowOf(activity).getNextStartedActivity();
        assertEquals(NSTIJKPlayerMultiActivity.class.getName(), multi.getComponent().getClassName());
        assertEquals(streamUrl("33"), multi.getStringExtra("url"));

        // With VLC chosen, this click starts an activity whose "url" extra is the current
        // channel's address.
        activity.findViewById(R.id.rl_nst_player_sky_layout).performClick();
        assertEquals(streamUrl("33"), shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void theChannelMenuHandsAOneStreamChannelToTheExternalPlayerAtItsAddress() throws Exception {
        oneStreamAccount();
        NSTIJKPlayerSkyTvActivity activity = play("Sport", 31, 0);
        ListView list = activity.findViewById(R.id.lv_ch_left_side);
        // Calls the long-click listener directly on position 2 (Sport Three); the popup's last
        // entry is expected to be the VLC player chosen for the account.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(2, null, list), 2, 2);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem vlc = menu.getMenu().getItem(menu.getMenu().size() - 1);
        assertEquals("VLC", vlc.getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(vlc);
        Intent external = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayExternalPlayerActivity.class.getName(), external.getComponent().getClassName());
        assertEquals(streamUrl("33"), external.getStringExtra("url"));
    }

    @Test
    public void anInstallOlderThanTheThresholdDoesNotPlay() throws Exception {
        // An install 30 days old must leave the video view GONE with the status view shown. A
        // later zap must not play either, and no channel may reach recently watched.
        installedDaysAgo(30);
        NSTIJKPlayerSkyTvActivity activity = Robolectric.buildActivity(NSTIJKPlayerSkyTvActivity.class, clickChannel(32, 1)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestUtil.idleUntil(() -> activity.findViewById(R.id.app_video_status).getVisibility() == View.VISIBLE);
        NSTIJKPlayerSkyTv player = activity.findViewById(R.id.video_view);
        assertFalse(player.isPlaying());
        assertEquals(View.GONE, player.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.app_video_status).getVisibility());
        // nor does zapping to another channel
        activity.findViewById(R.id.ll_next_channel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(player.isPlaying());
        assertTrue(recentlyWatched().isEmpty());
    }

    private NSTIJKPlayerSkyTvActivity play() throws Exception {
        // Sport Two (id 32) at position 1 of Sport.
        return play("Sport", 32, 1);
    }

    /** Long-presses a channel of the player's list and picks a menu entry. */
    private static void channelMenu(NSTIJKPlayerSkyTvActivity activity, int position, int item) {
        ListView list = activity.findViewById(R.id.lv_ch_left_side);
        // Calls the listener directly with the row's own view, then looks the entry up by id and
        // requires it to be visible before clicking it.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list), position, position);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem entry = menu.getMenu().findItem(item);
        assertTrue(entry.isVisible());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(entry);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theChannelMenuAddsAFavouriteAndRecords() throws Exception {
        NSTIJKPlayerSkyTvActivity activity = play();
        // Position 0 is Sport One, so the stored favourite must have stream id 31.
        channelMenu(activity, 0, R.id.nav_add_to_fav);
        TestUtil.idleUntil(() -> new DatabaseHandler(app).getAllFavourites("live", SharepreferenceDBHandler.getUserID(app)).size() == 1);
        ArrayList<FavouriteDBModel> favourites = new DatabaseHandler(app).getAllFavourites("live", SharepreferenceDBHandler.getUserID(app));
        assertEquals(1, favourites.size());
        assertEquals(31, favourites.get(0).getStreamID());

        channelMenu(activity, 0, R.id.nav_recording);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the recording dialog must fetch /live/u/p/31.ts from the stub. The final
        // toast is the recording_saved text, one separator character and the saved file's path;
        // the substring skips both to check that the file is non-empty.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestUtil.idleUntil(() -> server.requests().contains("GET /live/u/p/31.ts"));
        assertTrue(server.requests().toString(), server.requests().contains("GET /live/u/p/31.ts"));
        TestUtil.idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.recording_saved)));
        String saved = ShadowToast.getTextOfLatestToast();
        assertTrue(saved, saved.startsWith(app.getString(R.string.recording_saved)));
        assertTrue(new File(saved.substring(app.getString(R.string.recording_saved).length() + 1)).length() > 0);
    }

    @Test
    public void theReportFormReachesThePanel() throws Exception {
        NSTIJKPlayerSkyTvActivity activity = play();
        activity.findViewById(R.id.iv_client_report).performClick();
        // Submitting an empty form only shows "Please Add Report" and sends nothing to the panel.
        activity.findViewById(R.id.txt_client_report_submit).performClick();
        assertEquals("Please Add Report", ShadowToast.getTextOfLatestToast());
        assertTrue(server.reports().isEmpty());

        ((CheckBox) activity.findViewById(R.id.checkbox_audio_child_first)).setChecked(true);
        ((EditText) activity.findViewById(R.id.feedback_edittext)).setText("no sound");
        // With a box ticked and a message typed, exactly one report arrives, carrying the message
        // and the playing channel's name.
        activity.findViewById(R.id.txt_client_report_submit).performClick();
        TestUtil.idleUntil(() -> "Reported Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Reported Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.reports().size());
        assertEquals("no sound", server.reports().get(0).get("report_custom_message"));
        assertEquals("Sport Two", server.reports().get(0).get("stream_name"));
    }

    /** VLC, found on the device, is the player chosen for live channels. */
    private void chooseVlc() {
        // Registers VLC in the external player table and selects it as the live player through
        // SharepreferenceDBHandler.setLivePlayer.
        ExternalPlayerModelClass vlc = new ExternalPlayerModelClass();
        vlc.setAppname("VLC");
        vlc.setPackagename("org.videolan.vlc");
        new ExternalPlayerDataBase(app).addExternalPlayer(vlc);
        SharepreferenceDBHandler.setLivePlayer("org.videolan.vlc", "VLC", app);
    }

    @Test
    public void fullScreenHandsTheChannelToTheChosenExternalPlayer() throws Exception {
        chooseVlc();
        NSTIJKPlayerSkyTvActivity activity = play();
        // Clicking the player layout must start PlayExternalPlayerActivity with VLC's package name
        // and Sport Two's address.
        activity.findViewById(R.id.rl_nst_player_sky_layout).performClick();
        Intent external = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayExternalPlayerActivity.class.getName(), external.getComponent().getClassName());
        assertEquals("org.videolan.vlc", external.getStringExtra("packagename"));
        assertEquals(streamUrl("32"), external.getStringExtra("url"));
    }

    @Test
    public void theGuideShowsWhatIsOnNowAndNext() throws Exception {
        // XMLTV times are fourteen digits followed by a zone offset. Kick-off runs from 10 minutes
        // before now to 10 minutes after, so it is on now; Highlights runs from 10 to 30 minutes
        // after now, so it is next.
        SimpleDateFormat xmltv = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US);
        long now = System.currentTimeMillis();
        ArrayList<XMLTVProgrammePojo> guide = new ArrayList<>();
        String[][] programmes = {{"Kick-off", "-600000", "600000"}, {"Highlights", "600000", "1800000"}};
        for (String[] p : programmes) {
            XMLTVProgrammePojo programme = new XMLTVProgrammePojo();
            programme.setChannel("sport.32");
            programme.setTitle(p[0]);
            programme.setDesc("");
            programme.setStart(xmltv.format(new Date(now + Long.parseLong(p[1]))));
            programme.setStop(xmltv.format(new Date(now + Long.parseLong(p[2]))));
            guide.add(programme);
        }
        new LiveStreamDBHandler(app).addEPG(guide, "1");
        NSTIJKPlayerSkyTvActivity activity = play();
        TextView current = activity.findViewById(R.id.tv_current_program);
        TextView next = activity.findViewById(R.id.tv_next_program);
        // The guide fields fill in after playback starts, so the test polls until the current
        // programme shows Kick-off before checking the next one.
        TestUtil.idleUntil(() -> current.getText().toString().contains("Kick-off"));
        assertTrue(current.getText().toString(), current.getText().toString().contains("Kick-off"));
        assertTrue(next.getText().toString(), next.getText().toString().contains("Highlights"));
    }
}
