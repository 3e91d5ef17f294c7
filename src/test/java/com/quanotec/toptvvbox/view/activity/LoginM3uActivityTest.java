/*
 * Drives the M3U login screen under Robolectric against a local IptvServer. Each test fills the
 * name and the playlist (a URL, or a file picked through Browse), submits, and idles the main
 * looper until a new screen or a toast appears. A successful login opens ImportM3uActivity, which
 * is then built from the captured intent and must open the dashboard after filling
 * LiveStreamDBHandler. The import status row ("1" after success, "2" after failure) decides
 * whether a later login of the same playlist skips the import. setUp must run before any submit
 * because it points AppConst.SBP_PANEL_URL at the server.
 */
package com.quanotec.toptvvbox.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.widget.EditText;

import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.TestUtil;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.model.LiveStreamsDBModel;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.MultiUserDBHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.IptvServer;

/**
 * Robolectric gives each test a fresh Application and storage, so lookups such as
 * getAllUsers().get(0) and size() == 0 start from an empty database.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginM3uActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private IptvServer server;

    @Before
    public void setUp() throws Exception {
        // start() returns the running server, so url() and the builder calls below can be used at
        // once.
        server = new IptvServer(AppConst.FIREBASE_API_USERNAME, AppConst.FIREBASE_API_PASSWORD).start();
        // Category "7" gets two streams and "8" gets one (id "41"); the first test relies on that
        // split when it reads the news streams. Stream "32" has an empty last argument.
        server.addAccount("bob", "secret").addCategory("7", "Sport").addCategory("8", "News")
                .addStream("31", "1", "Sport One", "live", "7", "sport.one")
                .addStream("32", "2", "Sport Two", "live", "7", "")
                .addStream("41", "3", "World News", "live", "8", "news.world");
        // Panel requests from the app go to this server instead of the built-in panel address.
        AppConst.SBP_PANEL_URL = server.url();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * Only the password varies, so passing a wrong one makes the server refuse while the rest of
     * the URL stays valid.
     */
    private String playlist(String password) {
        return server.url() + "get.php?username=bob&password=" + password + "&type=m3u_plus&output=ts";
    }

    /**
     * setup() runs the activity through create, start and resume. The click starts a login that
     * finishes in the background, so callers must wait with awaitNext or assertRefused.
     */
    private LoginM3uActivity submit(String url) {
        LoginM3uActivity activity = Robolectric.buildActivity(LoginM3uActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText("My list");
        ((EditText) activity.findViewById(R.id.et_import_m3u)).setText(url);
        activity.findViewById(R.id.bt_submit).performClick();
        return activity;
    }

    /** A file in the Playlists folder of the device's storage. */
    private static File playlistFile(String name, String content) throws Exception {
        // The Playlists folder under external storage is where the chooser test navigates to.
        File file = new File(Environment.getExternalStorageDirectory(), "Playlists/" + name);
        // Creates the folder first, since writeString fails if the parent directory is missing.
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), content);
        return file;
    }

    /** Chooses the file through Browse and submits it. */
    private LoginM3uActivity submitFile(File file) {
        LoginM3uActivity activity = Robolectric.buildActivity(LoginM3uActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText("My file");
        // File mode has to be selected before Browse, because Browse acts on the chosen mode.
        activity.findViewById(R.id.rb_file).performClick();
        activity.findViewById(R.id.bt_browse).performClick();
        TestUtil.chooseFile(file);
        activity.findViewById(R.id.bt_submit).performClick();
        return activity;
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so the lambda keeps it in
     * the AtomicReference. The `next.get() != null ||` short-circuit stops further polls, which
     * would otherwise overwrite the found intent with null.
     */
    private static Intent awaitNext(Activity activity) throws Exception {
        AtomicReference<Intent> next = new AtomicReference<>();
        TestUtil.idleUntil(() -> next.get() != null || next.getAndSet(shadowOf(activity).getNextStartedActivity()) != null);
        // If the login failed, the assertion message carries the latest toast, which shows why no
        // screen opened.
        assertNotNull("no screen opened; toast: " + ShadowToast.getTextOfLatestToast(), next.get());
        return next.get();
    }

    @Test
    public void aPlaylistUrlLogsInAndIsImportedOnce() throws Exception {
        // The playlist has never been imported, so the first login goes to the importer and stores
        // a profile under the typed name.
        Intent next = awaitNext(submit(playlist("secret")));
        assertEquals(ImportM3uActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("My list", new MultiUserDBHandler(app).getAllUsers().get(0).getname());

        // Building from the login's intent hands the importer that intent's extras.
        ImportM3uActivity importer = Robolectric.buildActivity(ImportM3uActivity.class, next).setup().get();
        assertEquals(NewDashboardActivity.class.getName(), awaitNext(importer).getComponent().getClassName());
        LiveStreamDBHandler db = new LiveStreamDBHandler(app);
        // After a full import the status for "all" reads "1".
        assertEquals("1", db.getdateDBStatus("all").getStatus());
        assertEquals(2, db.getAllliveCategories().size());
        assertEquals("Sport", db.getAllliveCategories().get(0).getLiveStreamCategoryName());
        // The second category row is "News". Its only stream is "World News", because the other
        // two streams belong to "Sport".
        ArrayList<LiveStreamsDBModel> news = db.getAllLiveStreasWithCategoryId(db.getAllliveCategories().get(1).getLiveStreamCategoryID(), "live");
        assertEquals(1, news.size());
        assertEquals("World News", news.get(0).getName());
        // The stream URL is rebuilt as server url + live/<user>/<password>/<stream id>.ts, here
        // with stream id 41.
        assertEquals(server.url() + "live/bob/secret/41.ts", news.get(0).getUrl());

        // imported today: the next login of the same playlist opens the dashboard
        assertEquals(NewDashboardActivity.class.getName(), awaitNext(submit(playlist("secret"))).getComponent().getClassName());
    }

    @Test
    public void anImportThatFailsRunsAgainAtTheNextLogin() throws Exception {
        String playlist = "#EXTM3U\n#EXTINF:-1,Film One\nhttp://localhost:1/a.ts\n";
        File file = playlistFile("list.m3u", playlist);
        Intent next = awaitNext(submitFile(file));
        // Deleting the file after login but before the importer runs makes the import fail while
        // the profile already exists.
        assertTrue(file.delete());
        ImportM3uActivity importer = Robolectric.buildActivity(ImportM3uActivity.class, next).setup().get();
        assertEquals(NewDashboardActivity.class.getName(), awaitNext(importer).getComponent().getClassName());
        assertEquals(app.getString(R.string.entry_import_failed), ShadowToast.getTextOfLatestToast());
        // A failed import leaves status "2" instead of "1", so the next login cannot take the
        // dashboard shortcut.
        assertEquals("2", new LiveStreamDBHandler(app).getdateDBStatus("all").getStatus());

        // Restoring the file lets the login's parse succeed again. Because the status is not "1",
        // the login goes back to the importer.
        Files.writeString(file.toPath(), playlist);
        assertEquals(ImportM3uActivity.class.getName(), awaitNext(submitFile(file)).getComponent().getClassName());
    }

    @Test
    public void aPlaylistFileChosenThroughBrowseLogsInAndIsImported() throws Exception {
        // The first entry carries tvg-id and group-title "Films". The second URL has no #EXTINF
        // line of its own.
        File file = playlistFile("evening.m3u", "#EXTM3U\n#EXTINF:-1 tvg-id=\"a.one\" group-title=\"Films\",Film One\n"
                + "http://localhost:1/a.ts\nhttp://localhost:1/b.ts\n");
        // A non-playlist file in the same folder; the chooser must leave it out.
        playlistFile("notes.txt", "no playlist");
        LoginM3uActivity activity = Robolectric.buildActivity(LoginM3uActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText("My file");
        activity.findViewById(R.id.rb_file).performClick();
        // the device as after install: "All files access" is not granted yet
        ShadowAppOpsManager appOps = shadowOf(app.getSystemService(AppOpsManager.class));
        // MODE_DEFAULT means the all-files permission is not granted, so Browse must open the
        // system permission screen instead of the chooser.
        appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        activity.findViewById(R.id.bt_browse).performClick();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
        // the user grants it on that system screen and taps Browse again
        appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // With MODE_ALLOWED the same button opens the file chooser.
        activity.findViewById(R.id.bt_browse).performClick();
        TestUtil.choose("Playlists/");
        // Only the parent entry and .m3u files are listed, so notes.txt is filtered out.
        assertEquals("the folders and playlist files", List.of("..", "evening.m3u"), TestUtil.chooserEntries());
        TestUtil.choose("evening.m3u");
        activity.findViewById(R.id.bt_submit).performClick();
        Intent next = awaitNext(activity);
        assertEquals(ImportM3uActivity.class.getName(), next.getComponent().getClassName());

        // The returned intent is not needed; the call only waits until the import has finished and
        // opened its next screen.
        awaitNext(Robolectric.buildActivity(ImportM3uActivity.class, next).setup().get());
        LiveStreamDBHandler db = new LiveStreamDBHandler(app);
        assertEquals("Films", db.getAllliveCategories().get(0).getLiveStreamCategoryName());
        // "Film One" is stored under category id "0".
        assertEquals("Film One", db.getAllLiveStreasWithCategoryId("0", "live").get(0).getName());
        // The bare second URL counts as one uncategorised live stream.
        assertEquals(1, db.getUncatCountM3UByType("live"));
    }

    /**
     * Waits for the refusal toast, checks that no screen was started, then resets toasts so the
     * next call cannot pass on this toast.
     */
    private void assertRefused(LoginM3uActivity activity) throws Exception {
        TestUtil.idleUntil(() -> ShadowToast.showedToast(app.getString(R.string.unable_to_login)));
        assertEquals(app.getString(R.string.unable_to_login), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowToast.reset();
    }

    @Test
    public void aPlaylistThatCannotBeReadOrHoldsNoStreamIsRefused() throws Exception {
        // A wrong password makes the server refuse the playlist request.
        assertRefused(submit(playlist("wrong")));
        // a page that is no playlist: the account's JSON
        assertRefused(submit(server.url() + "player_api.php?username=bob&password=secret"));
        // The entry's address line is not a URL, so the file parses to no stream.
        assertRefused(submitFile(playlistFile("empty.m3u", "#EXTM3U\n#EXTINF:-1,No address\nNo address\n")));
        // No profile row remains after the three refused logins.
        assertEquals("a playlist that was refused is kept as a profile", 0, new MultiUserDBHandler(app).getAllUsers().size());
    }
}
