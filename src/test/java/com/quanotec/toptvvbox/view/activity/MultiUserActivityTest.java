/*
 * Exercises MultiUserActivity, which lists the saved profiles of MultiUserDBHandler as cards in a
 * RecyclerView, followed by one extra card for adding a profile. A tap logs in according to the
 * profile's type ("api", "onestream_api", or an M3U "file") and opens the matching importer, the
 * dashboard, or a toast on refusal. A long press opens a menu whose edit and delete entries show
 * popups. The helpers lay out the list so that view holders exist, search all window views for
 * those popups, and wait on the main looper for either a started screen or a toast.
 */
package com.quanotec.toptvvbox.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.TestUtil;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.model.FavouriteDBModel;
import com.quanotec.toptvvbox.model.MultiUserDBModel;
import com.quanotec.toptvvbox.model.database.DatabaseHandler;
import com.quanotec.toptvvbox.model.database.MultiUserDBHandler;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.IptvServer;

/** The profiles screen: its cards log in, edit, delete and add profiles. */
@RunWith(RobolectricTestRunner.class)
public class MultiUserActivityTest {

    /**
     * Used to build database handlers and to read string resources and preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private IptvServer server;
    /**
     * Shared by setUp and the tests to insert profile rows before the screen opens and to check
     * them afterwards.
     */
    private MultiUserDBHandler users;

    @Before
    public void setUp() throws Exception {
        server = new IptvServer(AppConst.FIREBASE_API_USERNAME, AppConst.FIREBASE_API_PASSWORD).start();
        // The second account gets a status, a time value one minute before now, and two more
        // flags. The refusal test expects its login to report invalid_status followed by
        // "Expired".
        server.addAccount("bob", "secret").addAccount("ann", "pw", "Active", System.currentTimeMillis() / 1000 - 60, false, 1)
                .addCategory("1", "News").addStream("10", "1", "News One", "live", "1", "news.one");
        AppConst.SBP_PANEL_URL = server.url();
        users = new MultiUserDBHandler(app);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    private MultiUserActivity open() {
        MultiUserActivity activity = Robolectric.buildActivity(MultiUserActivity.class).setup().get();
        // Idling lets the work posted during setup, such as loading the profile list, finish
        // before the test reads the cards.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    /** The card at a position of the list. */
    private View card(MultiUserActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        // Robolectric does not lay out the RecyclerView by itself. Measuring and laying it out at
        // 1080x1920 creates the view holders, because findViewHolderForAdapterPosition returns
        // only holders that are laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // rl_outer is the card view that holds the click and long-click handlers the tests
        // trigger.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl_outer);
    }

    private static String title(View card) {
        return ((TextView) card.findViewById(R.id.tv_movie_category_name)).getText().toString();
    }

    private Intent clickAndWait(MultiUserActivity activity, View card) throws Exception {
        card.performClick();
        // peekNextStartedActivity leaves the intent queued, so the following
        // getNextStartedActivity still returns it. When the wait ends on a toast, the method
        // returns null.
        TestUtil.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The views of the windows on screen, the newest first (popup menus and popups). */
    private static <T extends View> T onScreen(Class<T> type, int id) {
        // WindowManagerGlobal lists the windows in the order they were added. Walking from the end
        // finds a popup before the activity window beneath it.
        List<View> windows = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        for (int i = windows.size() - 1; i >= 0; i--) {
            T found = find(windows.get(i), type, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type, int id) {
        // An id of 0 matches any view of the type. isShown skips hidden views, so an invisible
        // copy of an id is not returned.
        if (type.isInstance(view) && (id == 0 || view.getId() == id) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Long-presses a card and picks an entry of its menu. */
    private void menu(View card, int titleRes) {
        card.performLongClick();
        // Idling lets the popup menu appear before its ListView is searched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The first visible ListView in the newest window is the menu's list.
        ListView list = onScreen(ListView.class, 0);
        String title = app.getString(titleRes);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Entries are compared by their MenuItem title, so a menu label that changes in the
            // resources still matches.
            if (title.equals(String.valueOf(((android.view.MenuItem) list.getAdapter().getItem(i)).getTitle()))) {
                list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no entry has that title.
        throw new AssertionError("no menu entry " + title);
    }

    private static List<String> names(ArrayList<MultiUserDBModel> rows) {
        List<String> names = new ArrayList<>();
        for (MultiUserDBModel row : rows) {
            names.add(row.getname());
        }
        return names;
    }

    @Test
    public void theProfilesAreListedAndATapLogsInOnTheServer() throws Exception {
        // An "api" profile. The list shows it at position 0 and the add card at position 1.
        users.addmultiusers("Home", "bob", "secret", server.url(), "", "api");
        MultiUserActivity activity = open();
        assertEquals("Home", title(card(activity, 0)));
        assertEquals(app.getString(R.string.add_user), title(card(activity, 1)));

        Intent next = clickAndWait(activity, card(activity, 0));
        assertEquals(ImportXtremeActivity.class.getName(), next.getComponent().getClassName());
        // A successful login shows the logged_in toast and stores the username under "loginPrefs".
        assertEquals(app.getString(R.string.logged_in), ShadowToast.getTextOfLatestToast());
        assertEquals("bob", app.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).getString("username", ""));
        // The login's first request to the server is the player_api call with the profile's
        // credentials.
        assertTrue(server.requests().get(0).startsWith("GET /player_api.php?username=bob&password=secret"));

        // once the channels are imported, the next login goes straight to the dashboard
        ImportXtremeActivity importer = Robolectric.buildActivity(ImportXtremeActivity.class, next).setup().get();
        // Waits until the importer has started its next screen, which means the channels are
        // stored.
        TestUtil.idleUntil(() -> shadowOf(importer).peekNextStartedActivity() != null);
        activity = open();
        // Clears the earlier toast so that clickAndWait waits for this login's own outcome.
        ShadowToast.reset();
        assertEquals(NewDashboardActivity.class.getName(), clickAndWait(activity, card(activity, 0)).getComponent().getClassName());
    }

    @Test
    public void aProfileWhoseServerRefusesStaysOnTheList() throws Exception {
        // The four cards fail for different reasons: a wrong password, the account with the past
        // time value, an address on port 1 where nothing answers, and a OneStream profile with a
        // wrong password.
        users.addmultiusers("Wrong", "bob", "nope", server.url(), "", "api");
        users.addmultiusers("Expired", "ann", "pw", server.url(), "", "api");
        users.addmultiusers("Gone", "bob", "secret", "http://localhost:1/", "", "api");
        users.addmultiusers("Stream", "bob", "nope", server.url(), "", "onestream_api");
        MultiUserActivity activity = open();
        // Indexed like the cards above; for example, card 2 (the unreachable address) must show
        // could_not_connect.
        String[] messages = {app.getString(R.string.invalid_details), app.getString(R.string.invalid_status) + "Expired",
                app.getString(R.string.could_not_connect), app.getString(R.string.invalid_details)};
        for (int i = 0; i < messages.length; i++) {
            // Reset on each pass so the wait and the check see only this card's toast.
            ShadowToast.reset();
            assertNull(clickAndWait(activity, card(activity, i)));
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            // the spinner is gone, so the user can pick another profile
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // A refused login keeps the profile on the list; all four rows remain.
        assertEquals(4, users.getAllUsers().size());
    }

    @Test
    public void aOneStreamProfileLogsInThroughItsOwnRequestsAndImports() throws Exception {
        users.addmultiusers("Stream", "bob", "secret", server.url(), "", "onestream_api");
        MultiUserActivity activity = open();
        Intent next = clickAndWait(activity, card(activity, 0));
        assertEquals(ImportOneStreamActivity.class.getName(), next.getComponent().getClassName());
        // OneStream logins first POST to the auth path, then fetch user-info with the token from
        // that answer.
        assertTrue(server.requests().get(0).startsWith("POST /play/b2c/v1/auth"));
        assertTrue(server.requests().get(1).startsWith("GET /play/b2c/v1/user-info?token="));
    }

    @Test
    public void anM3uProfileLogsInByParsingItsPlaylist() throws Exception {
        File playlist = new File(app.getFilesDir(), "list.m3u");
        try (FileOutputStream out = new FileOutputStream(playlist)) {
            // Downloads the server's m3u_plus playlist into app storage, so the profile points to
            // a local file.
            out.write(new URL(server.url() + "get.php?username=bob&password=secret&type=m3u_plus").openStream().readAllBytes());
        }
        // The file path is stored as the profile's address, with type "file".
        users.addmultiusersM3U("List", "playlist", "playlist", playlist.getPath(), "file");
        MultiUserActivity activity = open();
        Intent next = clickAndWait(activity, card(activity, 0));
        assertEquals(ImportM3uActivity.class.getName(), next.getComponent().getClassName());
        // Parsing the playlist stores the URL of its one stream (id 10) in
        // SharepreferenceDBHandler.
        assertEquals(server.url() + "live/bob/secret/10.ts",
                SharepreferenceDBHandler.getFirebaseM3uNode(app));
    }

    @Test
    public void anM3uProfileEditedWithAFileChosenThroughBrowseLogsIn() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Playlists/evening.m3u");
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), "#EXTM3U\n#EXTINF:-1,Film One\nhttp://localhost:1/a.ts\n");
        // The stored path points to old.m3u, which is never written, so only the newly chosen file
        // can make this login work.
        users.addmultiusersM3U("List", "playlist", "playlist", new File(app.getFilesDir(), "old.m3u").getPath(), "file");
        MultiUserActivity activity = open();
        menu(card(activity, 0), R.string.multiuser_menu_edit);
        onScreen(View.class, R.id.bt_browse).performClick();
        TestUtil.chooseFile(file);
        // The chosen path is shown in the edit popup before it is submitted.
        assertEquals(file.getPath(), onScreen(TextView.class, R.id.tv_file_path).getText().toString());
        Intent next = clickAndWait(activity, onScreen(View.class, R.id.import_m3u));

        assertEquals(ImportM3uActivity.class.getName(), next.getComponent().getClassName());
        // The edit replaces the profile's stored path (read through getmagportal) with the chosen
        // file.
        assertEquals(file.getPath(), users.getAllUsers().get(0).getmagportal());
    }

    @Test
    public void aFilePlaylistRenamedAfterAnotherWasSavedKeepsItsOwnFile() throws Exception {
        File kept = new File(app.getFilesDir(), "kept.m3u");
        Files.writeString(kept.toPath(), "#EXTM3U\n#EXTINF:-1,Film One\nhttp://localhost:1/a.ts\n");
        // The first profile points to a file that does not exist, the second to a real one.
        users.addmultiusersM3U("Gone", "playlist", "playlist", new File(app.getFilesDir(), "gone.m3u").getPath(), "file");
        users.addmultiusersM3U("Kept", "playlist", "playlist", kept.getPath(), "file");
        MultiUserActivity activity = open();
        menu(card(activity, 0), R.string.multiuser_menu_edit);
        onScreen(View.class, R.id.import_m3u).performClick();
        // Submitting the first profile unchanged fails, because its file is missing.
        TestUtil.idleUntil(() -> app.getString(R.string.unable_to_login).equals(ShadowToast.getTextOfLatestToast()));

        menu(card(activity, 1), R.string.multiuser_menu_edit);
        onScreen(EditText.class, R.id.et_name).setText("Evening");
        // Clears the earlier refusal toast, so the wait below can end on either a new refusal or a
        // started screen.
        ShadowToast.reset();
        onScreen(View.class, R.id.import_m3u).performClick();
        TestUtil.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null
                || app.getString(R.string.unable_to_login).equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(List.of("Gone", "Evening"), names(users.getAllUsers()));
        // After the rename, the second row still points to kept.m3u, not to the file of the
        // profile edited before it.
        assertEquals(kept.getPath(), users.getAllUsers().get(1).getmagportal());
        assertEquals(ImportM3uActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMenuEditsAProfileAfterItsServerAcceptsTheNewDetails() throws Exception {
        users.addmultiusers("Home", "bob", "secret", server.url(), "", "api");
        MultiUserActivity activity = open();
        menu(card(activity, 0), R.string.multiuser_menu_edit);
        EditText name = onScreen(EditText.class, R.id.tv_any_name);
        assertEquals("Home", name.getText().toString());
        name.setText("Office");
        // The popup saves only after the server accepts the new details; the accepted edit then
        // opens the dashboard.
        Intent next = clickAndWait(activity, onScreen(View.class, R.id.bt_save));

        assertEquals(NewDashboardActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<MultiUserDBModel> rows = users.getAllUsers();
        // The edit updates the existing row instead of adding a new one.
        assertEquals(1, rows.size());
        assertEquals("Office", rows.get(0).getname());
        assertEquals("bob", rows.get(0).getusername());
    }

    @Test
    public void anEditThatDuplicatesAnotherProfileIsRefused() throws Exception {
        users.addmultiusers("Home", "bob", "secret", server.url(), "", "api");
        users.addmultiusers("Other", "carl", "pw", server.url(), "", "api");
        MultiUserActivity activity = open();
        menu(card(activity, 1), R.string.multiuser_menu_edit);
        // These are the same name, username and password as the first profile, so the save must be
        // refused.
        onScreen(EditText.class, R.id.tv_any_name).setText("Home");
        onScreen(EditText.class, R.id.tv_username).setText("bob");
        onScreen(EditText.class, R.id.tv_password).setText("secret");
        onScreen(View.class, R.id.bt_save).performClick();

        // The toast text, including its trailing space, comes from the app. Neither row is
        // changed.
        assertEquals("User Already Exists ", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Home", "Other"), names(users.getAllUsers()));
    }

    @Test
    public void theMenuDeletesAProfileAndItsRows() throws Exception {
        users.addmultiusers("Home", "bob", "secret", server.url(), "", "api");
        users.addmultiusers("Other", "carl", "pw", server.url(), "", "api");
        // The row ids of the two profiles serve as the user ids of their favourites.
        int home = users.getAutoIdLoggedInUser("Home", "bob", "secret", server.url(), "api", "", "");
        int other = users.getAutoIdLoggedInUser("Other", "carl", "pw", server.url(), "api", "", "");
        DatabaseHandler favourites = new DatabaseHandler(app);
        // Gives both profiles the same live favourite, so the test can show that deletion removes
        // only the deleted profile's rows.
        for (int user : new int[]{home, other}) {
            FavouriteDBModel favourite = new FavouriteDBModel();
            favourite.setStreamID(10);
            favourite.setCategoryID("1");
            favourite.setName("News One");
            favourite.setUserID(user);
            favourites.addToFavourite(favourite, "live");
        }
        MultiUserActivity activity = open();
        menu(card(activity, 0), R.string.multiuser_menu_delete);
        assertEquals(app.getString(R.string.delete_message),
                onScreen(TextView.class, R.id.tv_delete_recording).getText().toString());
        // bt_start_recording is the confirm button of the delete dialog.
        onScreen(View.class, R.id.bt_start_recording).performClick();

        assertEquals(List.of("Other"), names(users.getAllUsers()));
        // Deleting the profile also removes its favourites, while the other profile keeps its own.
        assertEquals(0, favourites.getAllFavourites("live", home).size());
        assertEquals(1, favourites.getAllFavourites("live", other).size());
        assertEquals(app.getString(R.string.item_deleted) + "  Home", ShadowToast.getTextOfLatestToast());
        // The list is refreshed, so the remaining profile moves to position 0.
        assertEquals("Other", title(card(activity, 0)));
    }

    @Test
    public void theAddEntryOpensTheChoiceOfLogins() {
        MultiUserActivity activity = open();
        // With no saved profile the empty text is shown, and position 0 is the add card.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_profiles).getVisibility());
        card(activity, 0).performClick();
        assertEquals(RoutingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
