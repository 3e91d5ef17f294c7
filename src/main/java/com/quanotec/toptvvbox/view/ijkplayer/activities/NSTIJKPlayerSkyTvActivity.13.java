package com.quanotec.toptvvbox.view.ijkplayer.activities;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.FavouriteDBModel;
import com.quanotec.toptvvbox.model.FavouriteM3UModel;
import com.quanotec.toptvvbox.model.LiveStreamCategoryIdDBModel;
import com.quanotec.toptvvbox.model.LiveStreamsDBModel;
import com.quanotec.toptvvbox.model.StalkerLiveFavIdsSingleton;
import com.quanotec.toptvvbox.model.database.DatabaseHandler;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.PasswordStatusDBModel;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.view.adapter.PlayerLiveAllDataLeftSideCategoriesAdapter;
import com.quanotec.toptvvbox.view.interfaces.LoginStalkerInterface;
import com.quanotec.toptvvbox.view.interfaces.PlayerStalkerInterface;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class NSTIJKPlayerSkyTvActivity extends AppCompatActivity implements SurfaceHolder.Callback, View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, FileChooserDialog.FileCallback, PlayerStalkerInterface, LoginStalkerInterface, CompoundButton.OnCheckedChangeListener {




    private static SharedPreferences loginPreferencesSharedPref_time_format;


    private ArrayList<PasswordStatusDBModel> categoryWithPasword;

    private DatabaseHandler database;
    public Context context;


    public TextView currentProgram, currentProgramTime, nextProgram, nextProgramTime;
    private ImageView channelLogo;
    ProgressBar progressBar;


    private SimpleDateFormat programTimeFormat;

    private String currentAPPType;

    private ArrayList<LiveStreamsDBModel> liveListDetailAvailableChannels;

    private ArrayList<String> listPassword;
    private ArrayList<LiveStreamsDBModel> liveListDetailUnlckedChannels;
    private ArrayList<LiveStreamCategoryIdDBModel> liveListDetailUnlcked;
    private ArrayList<FavouriteDBModel> favliveListDetailUnlckedDetail;

    private PlayerLiveAllDataLeftSideCategoriesAdapter leftSideCategoriesAdapter;

    private SharedPreferences loginPreferencesSharedPref;

    private Thread myThread;
    private boolean retrySetAdapter;

    public ArrayList<LiveStreamsDBModel> allStreams_with_cat;
    public boolean hideEPGData;

    String catID;

    private AsyncTask AsyncTaskUpdateEPG;

    private String liveOrRadioType;
    private String from_radio;


    boolean externalPlayerSelected, no_channel;

    TextView tvNoRecordFound;


    /**
     * Calls doWork about once per second until its thread is interrupted. Any other exception is
     * swallowed, and the loop carries on with the next tick.
     */
    class CountDownRunner implements Runnable {
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    doWork();
                    Thread.sleep(1000); // Pause of 1 Second
                } catch (InterruptedException e) {
                    // Thread.sleep clears the interrupt flag when it throws, so it is set again
                    // here. Otherwise the loop check would see no interrupt and keep running.
                    Thread.currentThread().interrupt();
                } catch (Exception e) {
                }
            }
        }
    }


    /**
     * A null list is ignored, and a non-empty list only hides the empty message here. An empty
     * list triggers one reload of the current category from the database. If the reload also finds
     * nothing, the empty message is shown and takes focus.
     */
    public void setChannelListAdapter(ArrayList<LiveStreamsDBModel> allStreams) {
        if (allStreams != null) {

            try {
                no_channel = false;
                tvNoRecordFound.setVisibility(View.GONE);
                if (allStreams.size() == 0) {
                    if (!retrySetAdapter) {
                        // The flag is set before reloading, so if the recursive call below gets
                        // another empty list it shows the empty message instead of reloading
                        // again.
                        retrySetAdapter = true;
                        //Try to load data again
                        if (liveListDetailAvailableChannels != null && liveListDetailUnlckedChannels != null) {
                            liveListDetailAvailableChannels.clear();
                            liveListDetailUnlckedChannels.clear();
                        }
                        if (from_radio.equals("true")) {
                            liveListDetailAvailableChannels = liveStreamDBHandler.getAllLiveStreasWithCategoryId(catID, "radio_streams");
                        } else {
                            liveListDetailAvailableChannels = liveStreamDBHandler.getAllLiveStreasWithCategoryId(catID, "live");
                        }
                        if (liveListDetailAvailableChannels != null && liveListDetailAvailableChannels.size() > 0) {
                            setChannelListAdapter(liveListDetailAvailableChannels);
                        } else {
                            if (tvNoRecordFound != null) {
                                no_channel = true;
                                tvNoRecordFound.setFocusable(true);
                                tvNoRecordFound.requestFocus();
                                tvNoRecordFound.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (tvNoRecordFound != null) {
                            no_channel = true;
                            tvNoRecordFound.setFocusable(true);
                            tvNoRecordFound.requestFocus();
                            tvNoRecordFound.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Returns the whole days from date1 to date2, both parsed with sdf. TimeUnit.convert truncates
     * toward zero, so times 47 hours apart give 1, and 47 hours backwards gives -1. A parse
     * failure also returns 0, the same result as two times within one day.
     */
    public static long df(SimpleDateFormat sdf, String date1, String date2) {
        try {
            Date d1 = sdf.parse(date1);
            Date d2 = sdf.parse(date2);

            long diff = d2.getTime() - d1.getTime();
            return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void notifyLeftSideCategoriesAdapter(int position) {
        try {
            if (leftSideCategoriesAdapter != null) {
                leftSideCategoriesAdapter.notifyItemChanged(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void addToFavourite(String catID, int stream_id, String stream_type, String category_id, String stream_icon, int epg_channel_id, String EPGChannelID) {
        addToFavouriteAsync addToFavouriteAsync = new addToFavouriteAsync(catID, stream_id, stream_type, category_id, stream_icon, epg_channel_id, EPGChannelID);
        // Favourite tasks run on the shared thread pool, so several adds and removes can run at
        // the same time and finish in any order.
        addToFavouriteAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void addToFavouriteM3U(String catID, String channel_name, String channel_url, int epg_channel_id) {
        addToFavouriteM3UAsync addToFavouriteAsync = new addToFavouriteM3UAsync(catID, channel_name, channel_url, epg_channel_id);
        addToFavouriteAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void removeFromFavourite(String catID, int stream_id, String category_id, String epg_channel_id, int position, String EPGChannelID) {
        removeFromFavouriteAsync removeFromFavouriteAsync = new removeFromFavouriteAsync(catID, stream_id, category_id, epg_channel_id, position);
        removeFromFavouriteAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void removeFromFavouriteM3U(String catID, String category_id, int epg_channel_id) {
        removeFromFavouriteM3UAsync removeFromFavouriteAsync = new removeFromFavouriteM3UAsync(catID, epg_channel_id);
        removeFromFavouriteAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Adds the ids of categories whose password status is "1" to listPassword, which must already
     * exist. The list is not cleared first, so repeated calls add duplicate ids; these only repeat
     * the membership checks.
     */
    private ArrayList<String> getPasswordSetCategories() {
        categoryWithPasword = liveStreamDBHandler.getAllPasswordStatus(SharepreferenceDBHandler.getUserID(context));
        if (categoryWithPasword != null) {
            for (PasswordStatusDBModel pass : categoryWithPasword) {
                if (pass.getPasswordStatus().equals("1")) {
                    listPassword.add(pass.getPasswordStatusCategoryId());
                }
            }
        }

        return listPassword;
    }

    /**
     * Keeps categories whose id is not in names, appending to liveListDetailUnlcked without
     * clearing it. A null names list adds nothing. Returns null when allCategories is null or an
     * exception is thrown.
     */
    private ArrayList<LiveStreamCategoryIdDBModel> getUnlockedCategories(ArrayList<LiveStreamCategoryIdDBModel> allCategories, ArrayList<String> names) {
        if (allCategories != null) {
            try {
                boolean unlocked = true;
                for (LiveStreamCategoryIdDBModel category : allCategories) {
                    unlocked = true;
                    if (names != null) {
                        for (String name : names) {

                            if (category.getLiveStreamCategoryID().equals(name)) {
                                unlocked = false;
                                break;
                            }
                        }


                        if (unlocked) {
                            if (liveListDetailUnlcked != null) {
                                liveListDetailUnlcked.add(category);
                            }
                        }
                    }
                }


                return liveListDetailUnlcked;
            } catch (Exception e) {

            }
        }
        return null;
    }

    /**
     * Keeps channels whose category id is not in names, appending to liveListDetailUnlckedChannels
     * without clearing it, so callers must clear it between uses. On error, the entries added so
     * far are returned.
     */
    private ArrayList<LiveStreamsDBModel> getUnlockedChannels(ArrayList<LiveStreamsDBModel> allChannels, ArrayList<String> names) {
        try {
            boolean unlocked = true;
            for (LiveStreamsDBModel movies : allChannels) {
                unlocked = true;
                for (String name : names) {
                    if (movies.getCategoryId().equals(name)) {
                        unlocked = false;
                        break;
                    }
                }
                if (unlocked) {
                    liveListDetailUnlckedChannels.add(movies);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return liveListDetailUnlckedChannels;
    }

    /**
     * Returns true as soon as any channel belongs to one of the listed categories. Returns false
     * otherwise, and also on error.
     */
    private boolean getUnlockedChannelsBoolean(ArrayList<LiveStreamsDBModel> allChannels, ArrayList<String> names) {
        try {
            for (LiveStreamsDBModel movies : allChannels) {
                for (String name : names) {
                    if (movies.getCategoryId().equals(name)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Replaces allStreams_with_cat with the favourite channels of the current source type. The m3u
     * branch and the default branch leave out favourites in password-locked categories. Errors are
     * only logged.
     */
    public void getFavourites() {
        try {
            if (currentAPPType.equals("m3u")) {
                if (liveStreamDBHandler != null) {
                    ArrayList<FavouriteM3UModel> allFavourite = liveStreamDBHandler.getFavouriteM3U("live");

                    ArrayList<LiveStreamsDBModel> listChannelsFinal = new ArrayList<>();

                    if (listPassword != null && listPassword.size() > 0 && allFavourite != null && allFavourite.size() > 0) {
                        allFavourite = getfavUnlovkedM3U(allFavourite, listPassword);
                    }
                    if (allFavourite != null && allFavourite.size() > 0) {
                        for (FavouriteM3UModel favourite : allFavourite) {

                            ArrayList<LiveStreamsDBModel> content = liveStreamDBHandler.getM3UFavouriteRow(favourite.getCategoryID(), favourite.getUrl(), favourite.getTimestamp());
                            if (content != null && content.size() > 0) {
                                listChannelsFinal.add(content.get(0));
                            }
                        }
                        allStreams_with_cat = listChannelsFinal;
                    }
                }
            } else {
                if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                    List<Integer> favList = StalkerLiveFavIdsSingleton.getInstance().getFavIdsList();
                    String favIds = "";
                    if (favList != null && favList.size() > 0) {
                        // Builds a quoted, comma-separated id list: ids 5 and 12 give "'5','12'".
                        // With no favourites, favIds stays "".
                        StringBuilder sb = new StringBuilder();
                        for (Integer id : favList) {
                            if (sb.length() > 0) {
                                sb.append(',');
                            }
                            sb.append("'");
                            sb.append(id);
                            sb.append("'");
                        }
                        favIds = sb.toString();
                    }
                    // clear() empties the old list object in place before the field is pointed at
                    // the new result. Any other holder of that same reference also sees it
                    // emptied.
                    allStreams_with_cat.clear();
                    allStreams_with_cat = liveStreamDBHandler.getLiveFavStalker(favIds);
                } else {
                    ArrayList<FavouriteDBModel> allFavourite = new ArrayList<>();
                    if (database != null) {
                        if (from_radio.equals("true")) {
                            allFavourite = database.getAllFavourites("radio_streams", SharepreferenceDBHandler.getUserID(context));
                        } else {
                            allFavourite = database.getAllFavourites("live", SharepreferenceDBHandler.getUserID(context));
                        }

                        ArrayList<LiveStreamsDBModel> listChannelsFinal = new ArrayList<>();

                        if (listPassword != null && listPassword.size() > 0 && allFavourite != null && allFavourite.size() > 0) {
                            allFavourite = getfavUnlovked(allFavourite, listPassword);
                        }
                        if (allFavourite != null && allFavourite.size() > 0) {
                            for (FavouriteDBModel favourite : allFavourite) {
                                // This local handler shadows the field inside the loop body.
                                LiveStreamDBHandler liveStreamDBHandler = new LiveStreamDBHandler(context);
                                if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                                    LiveStreamsDBModel content = liveStreamDBHandler.getLiveStreamFavouriteRow(favourite.getCategoryID(), favourite.getStreamIDOneStream(), favourite.getTimestamp(), liveOrRadioType);

                                    if (content != null) {
                                        listChannelsFinal.add(content);
                                    }
                                } else {
                                    LiveStreamsDBModel content = liveStreamDBHandler.getLiveStreamFavouriteRow(favourite.getCategoryID(), String.valueOf(favourite.getStreamID()),
                                            favourite.getTimestamp(), liveOrRadioType);

                                    if (content != null) {
                                        listChannelsFinal.add(content);
                                    }
                                }
                            }
                            // The field is replaced only when at least one favourite row was
                            // found; otherwise the previous list stays. The m3u branch above
                            // replaces it whenever any favourites exist, even if no row matched.
                            if (listChannelsFinal.size() != 0) {
                                allStreams_with_cat = listChannelsFinal;
                            }
                        }
                    }

                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a new list on each call. Favourites with a null category id are always kept.
     */
    private ArrayList<FavouriteDBModel> getfavUnlovked(ArrayList<FavouriteDBModel> favourites, ArrayList<String> names) {
        favliveListDetailUnlckedDetail = new ArrayList<>();
        boolean unlocked = true;
        for (FavouriteDBModel favourite : favourites) {
            unlocked = true;
            for (String name : names) {
                if (favourite.getCategoryID() != null && favourite.getCategoryID().equals(name)) {
                    unlocked = false;
                    break;
                }
            }
            if (unlocked) {
                favliveListDetailUnlckedDetail.add(favourite);
            }
        }

        return favliveListDetailUnlckedDetail;
    }

    private ArrayList<FavouriteM3UModel> favliveListDetailUnlckedDetailM3U;

    /**
     * Applies the same filter to M3U favourites. Returns null for null favourites or on error, and
     * an empty list when names is null.
     */
    private ArrayList<FavouriteM3UModel> getfavUnlovkedM3U(ArrayList<FavouriteM3UModel> favourites, ArrayList<String> names) {
        favliveListDetailUnlckedDetailM3U = new ArrayList<>();
        if (favourites != null) {
            try {
                boolean unlocked = true;
                for (FavouriteM3UModel favourite : favourites) {
                    unlocked = true;
                    if (names != null) {
                        for (String name : names) {
                            if (favourite.getCategoryID().equals(name)) {
                                unlocked = false;
                                break;
                            }
                        }
                        if (unlocked) {
                            favliveListDetailUnlckedDetailM3U.add(favourite);
                        }
                    }
                }
                return favliveListDetailUnlckedDetailM3U;
            } catch (Exception e) {

            }
        }
        return null;
    }


    LiveStreamDBHandler liveStreamDBHandler;
    Handler handler;
    DateFormat df;

    LinearLayout ll_epg1_box, ll_epg2_box, ll_epg3_box, ll_epg4_box, ll_no_guide, ll_epg_loader;
    TextView tv_epg1_date, tv_epg2_date, tv_epg3_date, tv_epg4_date, tv_epg1_program, tv_epg2_program, tv_epg3_program, tv_epg4_program;

    public void updateEPG(String channelEpgId, String streamIcon, LiveStreamDBHandler liveStreamDBHandler, Context context, ProgressBar progressBar, TextView currentProgram, TextView currentProgramTime,
                          TextView nextProgram, TextView nextProgramTime, ImageView channelLogo, LinearLayout ll_epg1_box, LinearLayout ll_epg2_box, LinearLayout ll_epg3_box,
                          LinearLayout ll_epg4_box, LinearLayout ll_no_guide, LinearLayout ll_epg_loader,
                          TextView tv_epg1_date, TextView tv_epg2_date, TextView tv_epg3_date, TextView tv_epg4_date,
                          TextView tv_epg1_program, TextView tv_epg2_program, TextView tv_epg3_program, TextView tv_epg4_program) {
        // The views are stored in fields before the task starts, because hideEPGData and
        // loadingEPGData update them through these fields.
        this.liveStreamDBHandler = liveStreamDBHandler;
        this.context = context;

        this.progressBar = progressBar;
        this.currentProgram = currentProgram;
        this.currentProgramTime = currentProgramTime;
        this.nextProgram = nextProgram;
        this.nextProgramTime = nextProgramTime;
        this.channelLogo = channelLogo;

        this.ll_epg1_box = ll_epg1_box;
        this.ll_epg2_box = ll_epg2_box;
        this.ll_epg3_box = ll_epg3_box;
        this.ll_epg4_box = ll_epg4_box;
        this.ll_no_guide = ll_no_guide;
        this.ll_epg_loader = ll_epg_loader;
        this.tv_epg1_date = tv_epg1_date;
        this.tv_epg2_date = tv_epg2_date;
        this.tv_epg3_date = tv_epg3_date;
        this.tv_epg4_date = tv_epg4_date;
        this.tv_epg1_program = tv_epg1_program;
        this.tv_epg2_program = tv_epg2_program;
        this.tv_epg3_program = tv_epg3_program;
        this.tv_epg4_program = tv_epg4_program;

        loginPreferencesSharedPref_time_format = context.getSharedPreferences(
                "timeFormat", Context.MODE_PRIVATE);
        String inputPattern = loginPreferencesSharedPref_time_format.getString("timeFormat", AppConst.DefaultTimeFormat);
        // The pattern comes from the "timeFormat" preference, or AppConst.DefaultTimeFormat when
        // none is saved. Locale.US keeps program times parsed and formatted the same whatever the
        // device language.
        programTimeFormat = new SimpleDateFormat(inputPattern, Locale.US);

        updateChannelLogo(streamIcon);
        // execute() uses AsyncTask's serial executor, unlike the favourite tasks. The field keeps
        // only the latest task; an earlier one is not cancelled here.
        AsyncTaskUpdateEPG = new UpdateEPGAsyncTask(channelEpgId).execute();
    }

    /**
     * A null or empty icon, or any error, falls back to the placeholder.
     */
    public void updateChannelLogo(String streamIcon) {
        try {
            if (streamIcon != null && !streamIcon.equals("")) {
                if (channelLogo != null) {
                    // The logo is resized to 80x55, with the placeholder shown until it loads.
                    Picasso.with(context)
                            .load(streamIcon)
                            .resize(80, 55)
                            .placeholder(R.drawable.logo_placeholder_white)
                            .into(channelLogo);
                }
            } else {
                // getDrawable(int, Theme) needs API 21, so on older versions the previous image is
                // left as it is.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (channelLogo != null) {
                        channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_placeholder_white, null));
                    }
                }
            }
        } catch (Exception e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (channelLogo != null) {
                    channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_placeholder_white, null));
                }
            }
        }
    }


    /**
     * Resets progress and fills the guide labels with the "not found" texts. context must already
     * be set, as updateEPG does.
     */
    private void hideEPGData() {
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
        if (currentProgram != null) {
            currentProgram.setText(context.getResources().getString(R.string.now_program_found));
        }
        if (currentProgramTime != null) {
            currentProgramTime.setText("");
        }
        if (nextProgram != null) {
            nextProgram.setText(context.getResources().getString(R.string.next_program_found));
        }
        if (nextProgramTime != null) {
            nextProgramTime.setText("");
        }
    }

    /**
     * Same reset as hideEPGData, but with the loading texts.
     */
    private void loadingEPGData() {
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
        if (currentProgram != null) {
            currentProgram.setText(context.getResources().getString(R.string.now_loading));
        }
        if (currentProgramTime != null) {
            currentProgramTime.setText("");
        }
        if (nextProgram != null) {
            nextProgram.setText(context.getResources().getString(R.string.next_loading));
        }
        if (nextProgramTime != null) {
            nextProgramTime.setText("");
        }
    }

    /**
     * Linear search by channel number. Returns 0 when nothing matches or on error, which looks the
     * same as a match at the first position.
     */
    public int getIndexOfStreams(ArrayList<LiveStreamsDBModel> allStreams, int num) {
        int index = 0;
        try {
            for (int i = 0; i < allStreams.size(); i++) {
                if (Utils.parseIntZero(allStreams.get(i).getNum()) == num) {
                    index = i;
                    break;
                }
            }
        } catch (Exception e) {

        }
        return index;
    }

    public String getSelectedPlayer() {
        loginPreferencesSharedPref = context.getSharedPreferences(
                "selectedPlayer", Context.MODE_PRIVATE);
        // Returns "" when no player has been saved. The call also replaces the
        // loginPreferencesSharedPref field.
        String selectedPlayer = loginPreferencesSharedPref.getString("selectedPlayer", "");
        return selectedPlayer;
    }


    private Thread myThreadMaintance;

    @Override
    protected void onResume() {
        super.onResume();
        // A new counter thread starts only when none is alive, so repeated resumes do not stack
        // threads.
        if (myThread == null || !myThread.isAlive()) {
            Runnable r = new CountDownRunner();
            myThread = new Thread(r);
            myThread.start();
        }
        Utils.appResume(context);
        // The flag is consumed once, so the small-screen layout is restored only on the first
        // resume after an external player was chosen.
        if (externalPlayerSelected) {
            externalPlayerSelected = false;
            smallScreenVideoLayoutForTv();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            checkIfAsyncTaskRunning();
            release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This block has its own try, so a failure while releasing still lets the maintenance
        // thread be interrupted.
        try {
            if (myThreadMaintance != null && myThreadMaintance.isAlive()) {
                myThreadMaintance.interrupt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
