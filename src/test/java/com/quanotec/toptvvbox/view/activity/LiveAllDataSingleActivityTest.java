/*
 * Seeds LiveStreamDBHandler with two categories and four channels before each test, as an import
 * would, then drives LiveAllDataSingleActivity: the side bar's names and counts, switching
 * categories, category search, favourites by long press, recently watched, sorting, hiding names,
 * radio mode, parental locks set in SettingsActivity and favourites kept in the Firebase realtime
 * store. Every check reads text off the screen through texts and channels, which lay the lists out
 * first and wait for loading to end, so assertions follow what a user would see. AppConst flags
 * and shared preferences persist across tests, so importChannels and the realtime test reset what
 * they change.
 */
package com.quanotec.toptvvbox.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.miscelleneious.MyApplication;
import com.quanotec.toptvvbox.model.VodAllCategoriesSingleton;
import com.quanotec.toptvvbox.TestUtil;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.model.LiveStreamCategoryIdDBModel;
import com.quanotec.toptvvbox.model.LiveStreamsDBModel;
import com.quanotec.toptvvbox.model.database.DatabaseHandler;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubserver.IptvServer;
import java.util.List;

/** The Live TV browser over channels as an import leaves them in LiveStreamDBHandler. */
@RunWith(RobolectricTestRunner.class)
public class LiveAllDataSingleActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private LiveStreamDBHandler db;

    @Before
    public void importChannels() {
        // The flag is static and the realtime test changes it, so every test starts with it off.
        AppConst.IS_REALTIME_DB = false;
        SharepreferenceDBHandler.setCurrentAPPType("api", app);
        // User 1 is the id the favourite checks below pass to getAllFavourites.
        SharepreferenceDBHandler.setUserID(1, app);
        db = new LiveStreamDBHandler(app);
        ArrayList<LiveStreamCategoryIdDBModel> categories = new ArrayList<>();
        categories.add(category("10", "News"));
        categories.add(category("20", "Sports"));
        db.addLiveCategories(categories, "live");
        ArrayList<LiveStreamsDBModel> streams = new ArrayList<>();
        // Insertion order Bravo, alpha, Charlie is the unsorted order; num and added differ per
        // channel so each sort option gives its own order.
        streams.add(stream("3", "Bravo News", "101", "10", "1000"));
        streams.add(stream("1", "alpha News", "102", "10", "3000"));
        streams.add(stream("2", "Charlie News", "103", "10", "2000"));
        streams.add(stream("4", "Goal TV", "201", "20", "1500"));
        db.addAllliveStreams(streams);
    }

    private static LiveStreamCategoryIdDBModel category(String id, String name) {
        LiveStreamCategoryIdDBModel c = new LiveStreamCategoryIdDBModel();
        c.setLiveStreamCategoryID(id);
        c.setLiveStreamCategoryName(name);
        return c;
    }

    /**
     * Every stream starts as type "live"; the radio test overrides the type afterwards.
     */
    private static LiveStreamsDBModel stream(String num, String name, String id, String categoryId, String added) {
        LiveStreamsDBModel s = new LiveStreamsDBModel();
        s.setNum(num);
        s.setName(name);
        s.setStreamId(id);
        s.setCategoryId(categoryId);
        s.setStreamType("live");
        s.setAdded(added);
        // the channel's logo, which the card shows in place of its name when names are off
        s.setStreamIcon("android.resource://com.quanotec.toptvvbox/" + R.drawable.box_1);
        return s;
    }

    private LiveAllDataSingleActivity open() throws Exception {
        return open("false");
    }

    /**
     * radio goes in as the string extra "RADIO", "true" or "false"; visible() attaches the window
     * so rows can be laid out and clicked, and the wait ends once the side bar has bound at least
     * one row.
     */
    private LiveAllDataSingleActivity open(String radio) throws Exception {
        LiveAllDataSingleActivity activity = Robolectric.buildActivity(LiveAllDataSingleActivity.class,
                new Intent(app, LiveAllDataSingleActivity.class).putExtra("RADIO", radio)).setup().visible().get();
        RecyclerView left = activity.findViewById(R.id.recycler_view_left_sidebar);
        TestUtil.idleUntil(() -> left.getAdapter() != null && left.getChildCount() > 0);
        return activity;
    }

    static List<String> texts(RecyclerView list, int id) {
        // A zero spec means unspecified size, and 1000 by 5000 pixels is room for every row here,
        // so all children exist before they are read; each child must contain a view with the
        // given id.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            out.add(text.getText().toString());
        }
        return out;
    }

    static List<String> channels(LiveAllDataSingleActivity activity) throws Exception {
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // Waits for the loader to hide; an empty category shows tv_no_record_found and yields an
        // empty list instead of reading the grid.
        TestUtil.idleUntil(() -> activity.findViewById(R.id.ll_loader).getVisibility() != View.VISIBLE);
        if (activity.findViewById(R.id.tv_no_record_found).getVisibility() == View.VISIBLE) {
            return new ArrayList<>();
        }
        return texts(grid, R.id.tv_series_name);
    }

    private static void openCategory(LiveAllDataSingleActivity activity, String name) throws Exception {
        RecyclerView left = activity.findViewById(R.id.recycler_view_left_sidebar);
        // The name must be on the side bar: otherwise indexOf gives -1, getChildAt returns null
        // and the click throws a NullPointerException.
        int index = texts(left, R.id.tv_category_name).indexOf(name);
        left.getChildAt(index).performClick();
        // The heading showing the name marks the switch as done.
        TestUtil.idleUntil(() -> ((TextView) activity.findViewById(R.id.tv_main_cat_name)).getText().toString().equals(name));
    }

    private static void longPressChannel(LiveAllDataSingleActivity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // The long press goes to the card's rl_movie view and toggles that channel's favourite
        // state.
        grid.getChildAt(position).findViewById(R.id.rl_movie).performLongClick();
    }

    @Test
    public void browseCategoriesSearchFavouritesAndRecentlyWatched() throws Exception {
        LiveAllDataSingleActivity activity = open();
        RecyclerView left = activity.findViewById(R.id.recycler_view_left_sidebar);
        // The fixed rows All, Favourites and Recently watched come before the real categories.
        assertEquals(List.of("All", "Favourites", "Recently watched", "News", "Sports"), texts(left, R.id.tv_category_name));
        // Four channels in all, three in News and one in Sports, with none yet favourite or
        // watched.
        assertEquals(List.of("4", "0", "0", "3", "1"), texts(left, R.id.tv_category_count));
        // the first real category opens
        assertEquals("News", ((TextView) activity.findViewById(R.id.tv_main_cat_name)).getText().toString());
        // Unsorted, News lists its channels in insertion order.
        assertEquals(List.of("Bravo News", "alpha News", "Charlie News"), channels(activity));

        openCategory(activity, "Sports");
        assertEquals(List.of("Goal TV"), channels(activity));

        // category search
        ((EditText) activity.findViewById(R.id.et_search_left_side)).setText("spo");
        // The search matches "spo" against "Sports" regardless of case, leaving one row; clearing
        // it brings back all five.
        TestUtil.idleUntil(() -> left.getChildCount() == 1);
        assertEquals(List.of("Sports"), texts(left, R.id.tv_category_name));
        ((EditText) activity.findViewById(R.id.et_search_left_side)).setText("");
        TestUtil.idleUntil(() -> left.getChildCount() == 5);

        // a long press makes the channel a favourite, a second one takes it back
        longPressChannel(activity, 0);
        // Position 0 is Goal TV because Sports is still open; the favourite is stored under type
        // "live" for user 1, and the Favourites row at index 1 counts it.
        assertEquals(1, new DatabaseHandler(app).getAllFavourites("live", 1).size());
        openCategory(activity, "Favourites");
        assertEquals(List.of("Goal TV"), channels(activity));
        assertEquals("1", texts(left, R.id.tv_category_count).get(1));
        // A second long press on the same channel removes the favourite, so Favourites then shows
        // nothing.
        longPressChannel(activity, 0);
        assertEquals(0, new DatabaseHandler(app).getAllFavourites("live", 1).size());
        openCategory(activity, "Favourites");
        assertEquals(List.of(), channels(activity));

        // recently watched, as the player records it
        db.addLiveRecentlyWatched("103");
        db.addLiveRecentlyWatched("201");
        // Goal TV was added last and is listed first, so the most recently watched come first.
        openCategory(activity, "Recently watched");
        assertEquals(List.of("Goal TV", "Charlie News"), channels(activity));
    }

    private static void sortBy(LiveAllDataSingleActivity activity, int option) throws Exception {
        // Opens the sort dialog through the menu, checks the option's radio button and confirms;
        // the dialog must close after btn_yes.
        shadowOf(activity).clickMenuItem(R.id.menu_sort);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.RadioButton) dialog.findViewById(option)).setChecked(true);
        dialog.findViewById(R.id.btn_yes).performClick();
        assertTrue(!dialog.isShowing());
    }

    private static int nameVisibility(LiveAllDataSingleActivity activity) throws Exception {
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        TestUtil.idleUntil(() -> grid.getChildCount() > 0);
        // Exact specs of 1000 by 5000 force the grid to lay out its cards before the first card's
        // name is read.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 5000);
        return grid.getChildAt(0).findViewById(R.id.tv_series_name).getVisibility();
    }

    @Test
    public void theMenuHidesNamesAndDeletesAllRecentlyWatched() throws Exception {
        LiveAllDataSingleActivity activity = open();
        assertEquals(View.VISIBLE, nameVisibility(activity));
        // Hiding names makes each card's tv_series_name GONE, and the show item brings it back.
        shadowOf(activity).clickMenuItem(R.id.layout_view_hide_channel_name);
        assertEquals(View.GONE, nameVisibility(activity));
        shadowOf(activity).clickMenuItem(R.id.layout_view_show_channel_name);
        assertEquals(View.VISIBLE, nameVisibility(activity));

        db.addLiveRecentlyWatched("101");
        openCategory(activity, "Recently watched");
        assertEquals(List.of("Bravo News"), channels(activity));
        // Delete all asks for confirmation; after btn_yes the category is empty both on screen and
        // in getAllRecentlyWatchedLiveStreams.
        shadowOf(activity).clickMenuItem(R.id.nav_delete_all);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_yes).performClick();
        assertEquals(List.of(), channels(activity));
        assertEquals(0, db.getAllRecentlyWatchedLiveStreams("live").size());
        assertTrue(!confirm.isShowing());
    }

    @Test
    public void radioShowsRadioCategoriesAndKeepsItsOwnFavourites() throws Exception {
        ArrayList<LiveStreamCategoryIdDBModel> categories = new ArrayList<>();
        categories.add(category("30", "Jazz"));
        // Radio categories and streams are stored under type "radio_streams", which keeps News and
        // Sports out of radio mode's side bar.
        db.addLiveCategories(categories, "radio_streams");
        LiveStreamsDBModel jazz = stream("7", "Blue FM", "301", "30", "100");
        jazz.setStreamType("radio_streams");
        db.addAllliveStreams(new ArrayList<>(List.of(jazz)));

        LiveAllDataSingleActivity activity = open("true");
        RecyclerView left = activity.findViewById(R.id.recycler_view_left_sidebar);
        // Only Jazz follows the fixed rows, and the long press on Blue FM stores a favourite under
        // radio_streams, not live.
        assertEquals(List.of("All", "Favourites", "Recently watched", "Jazz"), texts(left, R.id.tv_category_name));
        assertEquals(List.of("Blue FM"), channels(activity));
        longPressChannel(activity, 0);
        assertEquals(1, new DatabaseHandler(app).getAllFavourites("radio_streams", 1).size());
        assertEquals(0, new DatabaseHandler(app).getAllFavourites("live", 1).size());
        openCategory(activity, "Favourites");
        assertEquals(List.of("Blue FM"), channels(activity));
    }

    @Test
    public void theSortDialogOrdersTheOpenCategory() throws Exception {
        // The News channels as (num, added) are Bravo (3, 1000), alpha (1, 3000) and Charlie (2,
        // 2000); A to Z ignores case so alpha leads, last added sorts by added 3000, 2000, 1000,
        // channel ascending by num 1, 2, 3 and descending 3, 2, 1, and normal returns to insertion
        // order.
        LiveAllDataSingleActivity activity = open();
        sortBy(activity, R.id.rb_atoz);
        // The A to Z choice is saved as the preference value "2".
        assertEquals("2", SharepreferenceDBHandler.getLiveSubCatSort(app));
        assertEquals(List.of("alpha News", "Bravo News", "Charlie News"), channels(activity));
        sortBy(activity, R.id.rb_ztoa);
        assertEquals(List.of("Charlie News", "Bravo News", "alpha News"), channels(activity));
        sortBy(activity, R.id.rb_lastadded);
        assertEquals(List.of("alpha News", "Charlie News", "Bravo News"), channels(activity));
        sortBy(activity, R.id.rb_channel_asc);
        assertEquals(List.of("alpha News", "Charlie News", "Bravo News"), channels(activity));
        sortBy(activity, R.id.rb_channel_desc);
        assertEquals(List.of("Bravo News", "Charlie News", "alpha News"), channels(activity));
        sortBy(activity, R.id.rb_normal);
        assertEquals(List.of("Bravo News", "alpha News", "Charlie News"), channels(activity));
    }

    /** Types into the password dialog on screen and presses its first button (OK or Save). */
    private static void answerPassword(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_parental_password)).setText(password);
        // button1 is the dialog's positive button; idling the main looper runs the work the click
        // posts.
        dialog.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settings → Parental control with this password; the right one shows the categories to lock. */
    private static void parentalControl(String password) {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Clicking rl_parental raises the password dialog; as the locked-category test shows, the
        // first password typed becomes the parental password.
        settings.findViewById(R.id.rl_parental).performClick();
        answerPassword(password);
    }

    private static void tickAndSave(int row) {
        AlertDialog locks = (AlertDialog) ShadowDialog.getLatestDialog();
        // Toggles the lock list's row at that index, News being row 0, then saves with the
        // positive button.
        locks.getListView().performItemClick(null, row, row);
        locks.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void openLocked(LiveAllDataSingleActivity activity, String name, String password) {
        RecyclerView left = activity.findViewById(R.id.recycler_view_left_sidebar);
        // Clicking a locked category raises the password dialog instead of opening the category.
        left.getChildAt(texts(left, R.id.tv_category_name).indexOf(name)).performClick();
        answerPassword(password);
    }

    /** The number on the side bar's Favourites row. */
    private static String favouritesCount(LiveAllDataSingleActivity activity) {
        RecyclerView left = activity.findViewById(R.id.recycler_view_left_sidebar);
        // Finds the Favourites row by name and returns the count at the same index.
        return texts(left, R.id.tv_category_count).get(texts(left, R.id.tv_category_name).indexOf("Favourites"));
    }

    @Test
    public void aCategoryLockedInTheSettingsHidesItsFavouritesAndOpensWithThePassword() throws Exception {
        LiveAllDataSingleActivity activity = open();
        // Bravo News, first in News, and Goal TV become favourites before any lock is set.
        longPressChannel(activity, 0);
        openCategory(activity, "Sports");
        longPressChannel(activity, 0);

        // the first time the password is chosen, then News (the first category) is locked
        parentalControl("1234");
        tickAndSave(0);
        openCategory(activity, "Favourites");
        // With News locked its favourite is hidden, leaving only Goal TV and a count of 1.
        assertEquals(List.of("Goal TV"), channels(activity));
        assertEquals("1", favouritesCount(activity));

        // News asks the password: a wrong one keeps it shut, the right one opens it
        openLocked(activity, "News", "0000");
        assertEquals(app.getString(R.string.entry_parental_wrong_password), ShadowToast.getTextOfLatestToast());
        // A wrong password leaves the previously open category, Favourites, on screen.
        assertEquals("Favourites", ((TextView) activity.findViewById(R.id.tv_main_cat_name)).getText().toString());
        openLocked(activity, "News", "1234");
        TestUtil.idleUntil(() -> ((TextView) activity.findViewById(R.id.tv_main_cat_name)).getText().toString().equals("News"));
        assertEquals(List.of("Bravo News", "alpha News", "Charlie News"), channels(activity));

        // a wrong password does not open the locks; with the right one News is unlocked again
        ShadowToast.reset();
        // The toast was cleared first, so this one comes from the wrong password typed in the
        // settings.
        parentalControl("0000");
        assertEquals(app.getString(R.string.entry_parental_wrong_password), ShadowToast.getTextOfLatestToast());
        parentalControl("1234");
        // Ticking row 0 again unlocks News, and both favourites return with a count of 2.
        tickAndSave(0);
        openCategory(activity, "Favourites");
        assertEquals(List.of("Bravo News", "Goal TV"), channels(activity));
        assertEquals("2", favouritesCount(activity));
    }

    private static int liveFavourites() {
        // The singleton's live list is null until favourites have loaded, which counts as 0.
        List<LiveStreamsDBModel> list = VodAllCategoriesSingleton.getInstance().getLiveFavList();
        return list == null ? 0 : list.size();
    }

    @Test
    public void realtimeFavouritesAreMigratedShownAndToggled() throws Exception {
        // This server is started only for this test and shut down in finally, together with
        // resetting the static flag.
        IptvServer server = new IptvServer(AppConst.FIREBASE_API_USERNAME, AppConst.FIREBASE_API_PASSWORD).start();
        try {
            AppConst.SBP_PANEL_URL = server.url();
            app.getSharedPreferences("loginPrefs", 0).edit().putString("username", "u").putString("password", "p")
                    .putString("serverUrl", "localhost").putString("serverPort", "8080").commit();
            // a favourite kept under the account's old node, from before the migration
            DatabaseReference root = FirebaseDatabase.getInstance().getReference();
            // The node key joins username, password, server and port from the preferences above as
            // u-p-localhost:8080; channel 201 is Goal TV.
            root.child("u-p-localhost:8080").child("Fav").child("LiveTv").child("201").setValue(5L);
            // the user chose the realtime store: the app starts again with it
            SharepreferenceDBHandler.setLocalDb(false, app);
            ((MyApplication) app).onCreate();
            // Rerunning onCreate with the local store off starts the application over on the
            // realtime store; idling runs the work it posts.
            shadowOf(Looper.getMainLooper()).idle();

            // Setting up the dashboard creates the favourite reference and moves the old favourite
            // over, which the wait confirms by a list of one.
            Robolectric.buildActivity(NewDashboardActivity.class).setup();
            TestUtil.idleUntil(() -> MyApplication.getFirebaseDatabaseFavouriteReference() != null
                    && liveFavourites() == 1);
            DatabaseReference favourites = MyApplication.getFirebaseDatabaseFavouriteReference();

            LiveAllDataSingleActivity activity = open();
            openCategory(activity, "Favourites");
            assertEquals(List.of("Goal TV"), channels(activity));

            openCategory(activity, "News");
            // Position 0 in News is Bravo News, so this long press adds a second favourite and the
            // Favourites count row reads 2.
            longPressChannel(activity, 0);
            TestUtil.idleUntil(() -> liveFavourites() == 2);
            openCategory(activity, "Favourites");
            assertEquals(2, channels(activity).size());
            assertTrue(channels(activity).contains("Bravo News"));
            assertEquals("2", texts(activity.findViewById(R.id.recycler_view_left_sidebar), R.id.tv_category_count).get(1));

            openCategory(activity, "News");
            // A second long press on Bravo News removes it again, back to one favourite.
            longPressChannel(activity, 0);
            TestUtil.idleUntil(() -> liveFavourites() == 1);
            openCategory(activity, "Favourites");
            assertEquals(List.of("Goal TV"), channels(activity));
            // Only key 201 is left under LiveTv, so the removal reached the realtime store too.
            assertEquals(List.of("201"), TestUtil.keys(favourites.child("LiveTv")));
        } finally {
            server.shutdown();
            // The flag is static, so it is switched off here for the tests that follow.
            AppConst.IS_REALTIME_DB = false;
        }
    }
}
