/*
 * Checks Live TV's EPG automation: with an Xtream-style session and automation_epg "checked",
 * opening LiveAllDataSingleActivity starts ImportEPGActivity, which loads the guide from
 * IptvServer into LiveStreamDBHandler and records the outcome under "epg". A success, status "1",
 * keeps later openings from importing again, while a refusal, status "2", stores no programmes and
 * lets the next opening try again. Each test logs in with loggedIn, finds the import intent with
 * openLiveTv and runs it with runImport, in that order.
 */
package com.quanotec.toptvvbox.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.TestUtil;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.model.pojo.XMLTVProgrammePojo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubserver.IptvServer;

@RunWith(RobolectricTestRunner.class)
public class ImportEPGActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private IptvServer server;

    @Before
    public void setUp() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        server = new IptvServer(AppConst.FIREBASE_API_USERNAME, AppConst.FIREBASE_API_PASSWORD).start();
        // Match runs from ten minutes ago to fifty minutes ahead and Studio follows for an hour:
        // with now = 1,000,000 that is 999,400 to 1,003,000 and then 1,003,000 to 1,006,600. Both
        // hang off "sport.one", the channel id getEPG is asked for.
        server.addAccount("bob", "secret").addCategory("7", "Sport")
                .addStream("31", "1", "Sport One", "live", "7", "sport.one")
                .addProgramme("sport.one", now - 600, now + 3000, "Match", "The match, live")
                .addProgramme("sport.one", now + 3000, now + 6600, "Studio", "After the match");
        AppConst.SBP_PANEL_URL = server.url();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** The session an Xtream-style login leaves, with EPG automation on (the logins' default). */
    private void loggedIn(String password) {
        // Only the password varies between calls: the server knows bob with "secret", so "wrong"
        // makes it refuse the guide.
        SharepreferenceDBHandler.setCurrentAPPType("api", app);
        SharepreferenceDBHandler.setUserID(1, app);
        app.getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE).edit()
                .putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, server.url()).commit();
        app.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).edit()
                .putString("username", "bob").putString("password", password).commit();
        app.getSharedPreferences("automation_epg", Context.MODE_PRIVATE).edit().putString("automation_epg", "checked").commit();
    }

    /** Opens Live TV; gives the EPG import it starts, or null. */
    private Intent openLiveTv() {
        LiveAllDataSingleActivity live = Robolectric.buildActivity(LiveAllDataSingleActivity.class).setup().get();
        // Live TV may start several activities, so every started intent is drained and the first
        // EPG import returned; null means none was started.
        for (Intent started; (started = shadowOf(live).getNextStartedActivity()) != null; ) {
            if (ImportEPGActivity.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    private void runImport(Intent intent) throws Exception {
        ActivityController<ImportEPGActivity> importer = Robolectric.buildActivity(ImportEPGActivity.class, intent).setup();
        // The importer finishes itself when done, whether it succeeded or failed, so finishing
        // marks the end of the import.
        TestUtil.idleUntil(() -> importer.get().isFinishing());
    }

    @Test
    public void liveTvImportsTheGuideOnce() throws Exception {
        loggedIn("secret");
        Intent epg = openLiveTv();
        assertNotNull("Live TV started no EPG import", epg);
        runImport(epg);

        LiveStreamDBHandler db = new LiveStreamDBHandler(app);
        // Status "1" records the success, and the two programmes come back in the order they air,
        // with their titles and descriptions.
        assertEquals("1", db.getdateDBStatus("epg").getStatus());
        ArrayList<XMLTVProgrammePojo> programmes = db.getEPG("sport.one");
        assertEquals(2, programmes.size());
        assertEquals("Match", programmes.get(0).getTitle());
        assertEquals("After the match", programmes.get(1).getDesc());

        // A successful import is not started again when Live TV reopens.
        assertEquals(null, openLiveTv());
    }

    @Test
    public void aGuideTheServerRefusedIsImportedAgainOnTheNextOpening() throws Exception {
        loggedIn("wrong");
        runImport(openLiveTv());
        // A refused guide gives the entry_import_failed toast, status "2" and an empty programme
        // table.
        assertEquals(app.getString(R.string.entry_import_failed), ShadowToast.getTextOfLatestToast());
        LiveStreamDBHandler db = new LiveStreamDBHandler(app);
        assertEquals("2", db.getdateDBStatus("epg").getStatus());
        assertEquals(0, db.getEPGCount());

        loggedIn("secret");
        // After logging in with the right password, the failed status must not stop this opening
        // from starting the import again.
        Intent again = openLiveTv();
        assertNotNull("a failed EPG import is never tried again", again);
        runImport(again);
        // The same handler now counts both programmes.
        assertEquals(2, db.getEPGCount());
    }
}
