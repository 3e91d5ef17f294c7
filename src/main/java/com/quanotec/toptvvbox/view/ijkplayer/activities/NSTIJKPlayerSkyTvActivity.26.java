package com.quanotec.toptvvbox.view.ijkplayer.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.google.android.material.navigation.NavigationView;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.sbpfunction.activitypushnotification.MaintanencePannelActivity;
import com.quanotec.toptvvbox.view.ijkplayer.widget.media.NSTIJKPlayerSkyTv;
import com.quanotec.toptvvbox.view.interfaces.LoginStalkerInterface;
import com.quanotec.toptvvbox.view.interfaces.PlayerStalkerInterface;
import java.util.ArrayList;
import java.util.HashMap;

public class NSTIJKPlayerSkyTvActivity extends AppCompatActivity implements SurfaceHolder.Callback, View.OnClickListener,
        NavigationView.OnNavigationItemSelectedListener, FileChooserDialog.FileCallback, PlayerStalkerInterface, LoginStalkerInterface,
        CompoundButton.OnCheckedChangeListener {


    private NSTIJKPlayerSkyTv mVideoView;
    private ProgressDialog progressDialog;
    public Context context;
    public boolean hideEPGData;


    public Activity activity;


    TextView tv_epg1_program, tv_epg2_program, tv_epg3_program, tv_epg4_program, tv_epg1_date, tv_epg2_date, tv_epg3_date,
            tv_epg4_date, tv_epg1_desc, tv_epg2_desc, tv_epg3_desc, tv_epg4_desc;
    public TextView currentProgram, nextProgram, currentProgramTime, nextProgramTime;
    LinearLayout ll_no_guide, ll_epg1_box, ll_epg2_box, ll_epg3_box, ll_epg4_box, ll_epg_loader;
    String currentEpgChannelID;
    Handler handlerUpdateEPGData;
    ProgressBar progressBar;

    private Boolean adapterSynced;


    /**
     * Runs initialize() off the UI thread behind a progress dialog, then refreshes the episode
     * list and hands the guide handler to the player.
     */
    class InitializeAsync extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog is created once and reused on later runs. createProgressDialog may return
            // null, in which case no dialog is shown.
            if (progressDialog == null) {
                progressDialog = createProgressDialog(context);
                if (progressDialog != null) {
                    progressDialog.show();
                }
            } else if (!progressDialog.isShowing()) {
                progressDialog.show();
            }

        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                // Any exception becomes false, so onPostExecute still runs on the UI thread.
                return initialize();
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Runs whether initialize() returned true or false; the result is not checked.
            showCurrentSeasonEpisodes("", true);
            // adapterSynced stays null until this point, and the code here only ever sets it to
            // true.
            adapterSynced = true;

            // The player may not exist yet; in that case it never receives the handler or context
            // from this task.
            if (mVideoView != null) {
                mVideoView.setEPGHandler(handlerUpdateEPGData);
                mVideoView.setContext(context);
            }

        }
    }

    /**
     * Loads the guide for one channel in the background and fills the now/next line, the progress
     * bar and up to four upcoming boxes.
     */
    class UpdateEPGAsyncTask extends AsyncTask<String, Void, HashMap<String, ArrayList<String>>> {

        /**
         * This field shadows the activity's field of the same name. The channel is fixed when the
         * task is built, so later changes to the activity's field do not redirect a running task.
         */
        private String currentEpgChannelID;

        private UpdateEPGAsyncTask(String currentEpgChannelID) {
            this.currentEpgChannelID = currentEpgChannelID;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Every guide box and the no-guide panel are hidden and the loader shown before
            // loading, so stale data from the previous channel is not left on screen.
            try {
                loadingEPGData();
                if (ll_epg1_box != null) {
                    ll_epg1_box.setVisibility(View.GONE);
                }
                if (ll_epg2_box != null) {
                    ll_epg2_box.setVisibility(View.GONE);
                }
                if (ll_epg3_box != null) {
                    ll_epg3_box.setVisibility(View.GONE);
                }
                if (ll_epg4_box != null) {
                    ll_epg4_box.setVisibility(View.GONE);
                }
                if (ll_no_guide != null) {
                    ll_no_guide.setVisibility(View.GONE);
                }

                if (ll_epg_loader != null) {
                    ll_epg_loader.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected HashMap<String, ArrayList<String>> doInBackground(String... strings) {
            try {
                // Any failure yields an empty map. With no "2" key, onPostExecute shows the
                // no-guide panel; with no "1" key, it calls hideEPGData().
                return showEPGAsync(currentEpgChannelID);
            } catch (Exception e) {
                return new HashMap<>();
            }
        }

        @Override
        protected void onPostExecute(HashMap<String, ArrayList<String>> stringArrayListHashMap) {
            super.onPostExecute(stringArrayListHashMap);
            // An exception anywhere below ends the update silently. If it fires before the loader
            // is hidden, the loader stays visible.
            try {


                // current and next program, shown only when the guide is installed
                if (stringArrayListHashMap.get("2") != null) {

                    ArrayList<String> epg_check_installed = stringArrayListHashMap.get("2");
                    if (epg_check_installed != null && epg_check_installed.get(0) != null
                            && epg_check_installed.get(0).equals("installed")) {

                        if (stringArrayListHashMap.get("0") != null) {
                            ArrayList<String> arrayListCurrentNextEPG = stringArrayListHashMap.get("0");
                            if (arrayListCurrentNextEPG != null && arrayListCurrentNextEPG.size() > 0) {

                                if (ll_epg_loader != null) {
                                    ll_epg_loader.setVisibility(View.GONE);
                                }

                                // The percentage is only read when the current/next list is
                                // non-empty. A non-numeric value makes parseInt throw, and the
                                // outer catch then skips every later update, including the
                                // upcoming boxes.
                                if (stringArrayListHashMap.get("3") != null) {
                                    // update progress bar
                                    if (progressBar != null) {
                                        ArrayList<String> programCompletePercent = stringArrayListHashMap.get("3");
                                        if (programCompletePercent != null && programCompletePercent.get(0) != null) {
                                            // ProgressBar clamps values outside its min..max
                                            // range, so 150 is shown as full.
                                            progressBar.setProgress(Integer.parseInt(programCompletePercent.get(0)));
                                        } else {
                                            progressBar.setProgress(0);
                                        }
                                    }
                                }


                                // Each field has its own try, so a short list blanks or defaults
                                // only that field. The IndexOutOfBoundsException from get() lands
                                // in the matching catch.
                                try {
                                    if (arrayListCurrentNextEPG.get(0) != null) {
                                        currentProgram.setText(arrayListCurrentNextEPG.get(0));
                                    } else {
                                        currentProgram.setText(context.getResources().getString(R.string.now_program_found));
                                    }
                                } catch (Exception e) {
                                    currentProgram.setText(context.getResources().getString(R.string.now_program_found));

                                }
                                try {
                                    if (arrayListCurrentNextEPG.get(1) != null) {
                                        currentProgramTime.setText(arrayListCurrentNextEPG.get(1));
                                    } else {
                                        currentProgramTime.setText("");
                                    }
                                } catch (Exception e) {
                                    currentProgramTime.setText("");

                                }

                                try {
                                    // Index 2 of the current/next list is never read here; the
                                    // next program starts at index 3.
                                    if (arrayListCurrentNextEPG.get(3) != null) {
                                        nextProgram.setText(arrayListCurrentNextEPG.get(3));
                                    } else {
                                        nextProgram.setText(context.getResources().getString(R.string.now_program_found));
                                    }
                                } catch (Exception e) {
                                    nextProgram.setText(context.getResources().getString(R.string.now_program_found));

                                }
                                try {
                                    if (arrayListCurrentNextEPG.get(4) != null) {
                                        nextProgramTime.setText(arrayListCurrentNextEPG.get(4));
                                    } else {
                                        nextProgramTime.setText("");
                                    }
                                } catch (Exception e) {
                                    nextProgramTime.setText("");

                                }


                            } else {
                                // When the guide is installed but has no current/next data, only
                                // the loader is hidden. ll_no_guide stays hidden as onPreExecute
                                // left it.
                                ll_epg_loader.setVisibility(View.GONE);
                            }
                        } else {
                            ll_epg_loader.setVisibility(View.GONE);
                        }
                    } else {
                        // A missing or non-"installed" flag shows the no-guide panel instead of
                        // current/next data.
                        ll_no_guide.setVisibility(View.VISIBLE);
                        ll_epg_loader.setVisibility(View.GONE);
                    }
                } else {
                    ll_no_guide.setVisibility(View.VISIBLE);
                    ll_epg_loader.setVisibility(View.GONE);
                }


                // upcoming programs, three entries (date, program, description) each


                if (stringArrayListHashMap.get("1") != null) {
                    ArrayList<String> arrayListNextEPGs = stringArrayListHashMap.get("1");
                    if (arrayListNextEPGs != null && arrayListNextEPGs.size() > 0) {


                        // The upcoming list is read as triples of date, program and description:
                        // box n uses indices 3(n-1) to 3(n-1)+2, so box 4 reads 9, 10 and 11.
                        try {
                            if (arrayListNextEPGs.get(0) != null) {
                                if (tv_epg1_date != null) {
                                    tv_epg1_date.setText(arrayListNextEPGs.get(0));
                                }
                            } else {
                                if (tv_epg1_date != null) {
                                    tv_epg1_date.setText("");
                                }
                            }
                        } catch (Exception e) {
                            if (tv_epg1_date != null) {
                                tv_epg1_date.setText("");
                            }

                        }

                        try {
                            if (arrayListNextEPGs.get(1) != null) {
                                if (tv_epg1_program != null) {
                                    tv_epg1_program.setText(arrayListNextEPGs.get(1));
                                }
                            } else {
                                if (tv_epg1_program != null) {
                                    tv_epg1_program.setText("");
                                }
                            }
                        } catch (Exception e) {
                            if (tv_epg1_program != null) {
                                tv_epg1_program.setText("");
                            }

                        }
                        try {
                            if (arrayListNextEPGs.get(2) != null) {
                                if (tv_epg1_desc != null) {
                                    tv_epg1_desc.setText(arrayListNextEPGs.get(2));
                                }
                            } else {
                                if (tv_epg1_desc != null) {
                                    tv_epg1_desc.setText("");
                                }

                            }
                        } catch (Exception e) {

                            if (tv_epg1_desc != null) {
                                tv_epg1_desc.setText("");
                            }

                        }

                        if (tv_epg1_program != null) {
                            // Selecting the TextView lets a long title scroll when its layout uses
                            // marquee ellipsizing.
                            tv_epg1_program.setSelected(true);
                        }

                        if (ll_epg1_box != null) {
                            ll_epg1_box.setVisibility(View.VISIBLE);
                        }

                        // second epg
                        try {
                            if (arrayListNextEPGs.get(3) != null) {
                                if (tv_epg2_date != null) {
                                    tv_epg2_date.setText(arrayListNextEPGs.get(3));
                                }
                            } else {
                                if (tv_epg2_date != null) {
                                    tv_epg2_date.setText("");
                                }
                            }
                        } catch (Exception e) {
                            if (tv_epg2_date != null) {
                                tv_epg2_date.setText("");
                            }

                        }

                        try {
                            if (arrayListNextEPGs.get(4) != null) {
                                if (tv_epg2_program != null) {
                                    tv_epg2_program.setText(arrayListNextEPGs.get(4));
                                }
                            } else {
                                if (tv_epg2_program != null) {
                                    tv_epg2_program.setText("");
                                }
                            }
                        } catch (Exception e) {
                            if (tv_epg2_program != null) {
                                tv_epg2_program.setText("");
                            }

                        }
                        try {
                            if (arrayListNextEPGs.get(5) != null) {
                                if (tv_epg2_desc != null) {
                                    tv_epg2_desc.setText(arrayListNextEPGs.get(5));
                                }
                            } else {
                                if (tv_epg2_desc != null) {
                                    tv_epg2_desc.setText("");
                                }

                            }
                        } catch (Exception e) {
                            if (tv_epg2_desc != null) {
                                tv_epg2_desc.setText("");
                            }

                        }

                        if (tv_epg2_program != null) {
                            tv_epg2_program.setSelected(true);
                        }

                        if (ll_epg2_box != null) {
                            ll_epg2_box.setVisibility(View.VISIBLE);
                        }

                        // third epg
                        try {
                            if (arrayListNextEPGs.get(6) != null) {
                                if (tv_epg3_date != null) {
                                    tv_epg3_date.setText(arrayListNextEPGs.get(6));
                                }
                            } else {
                                if (tv_epg3_date != null) {
                                    tv_epg3_date.setText("");
                                }
                            }
                        } catch (Exception e) {
                            if (tv_epg3_date != null) {
                                tv_epg3_date.setText("");
                            }

                        }

                        try {
                            if (arrayListNextEPGs.get(7) != null) {
                                if (tv_epg3_program != null) {
                                    tv_epg3_program.setText(arrayListNextEPGs.get(7));
                                }
                            } else {
                                if (tv_epg3_program != null) {
                                    tv_epg3_program.setText("");
                                }
                            }
                        } catch (Exception e) {
                            if (tv_epg3_program != null) {
                                tv_epg3_program.setText("");
                            }

                        }
                        try {
                            if (arrayListNextEPGs.get(8) != null) {
                                if (tv_epg3_desc != null) {
                                    tv_epg3_desc.setText(arrayListNextEPGs.get(8));
                                }
                            } else {
                                if (tv_epg3_desc != null) {
                                    tv_epg3_desc.setText("");
                                }

                            }
                        } catch (Exception e) {
                            if (tv_epg3_desc != null) {
                                tv_epg3_desc.setText("");
                            }

                        }
                        if (tv_epg3_program != null) {
                            tv_epg3_program.setSelected(true);
                        }

                        if (ll_epg3_box != null) {
                            ll_epg3_box.setVisibility(View.VISIBLE);
                        }

                        // fourth epg
                        try {
                            if (arrayListNextEPGs.get(9) != null) {
                                if (tv_epg4_date != null) {
                                    tv_epg4_date.setText(arrayListNextEPGs.get(9));
                                }
                            } else {
                                if (tv_epg4_date != null) {
                                    tv_epg4_date.setText("");
                                }
                            }
                        } catch (Exception e) {
                            if (tv_epg4_date != null) {
                                tv_epg4_date.setText("");
                            }

                        }

                        try {
                            if (arrayListNextEPGs.get(10) != null) {
                                if (tv_epg4_program != null) {
                                    tv_epg4_program.setText(arrayListNextEPGs.get(10));
                                }
                            } else {
                                if (tv_epg4_program != null) {
                                    tv_epg4_program.setText("");
                                }
                            }
                        } catch (Exception e) {
                            if (tv_epg4_program != null) {
                                tv_epg4_program.setText("");
                            }

                        }

                        try {
                            if (arrayListNextEPGs.get(11) != null) {
                                if (tv_epg4_desc != null) {
                                    tv_epg4_desc.setText(arrayListNextEPGs.get(11));
                                }
                            } else {
                                if (tv_epg4_desc != null) {
                                    tv_epg4_desc.setText("");
                                }

                            }
                        } catch (Exception e) {
                            if (tv_epg4_desc != null) {
                                tv_epg4_desc.setText("");
                            }

                        }
                        if (tv_epg4_program != null) {
                            tv_epg4_program.setSelected(true);
                        }

                        if (ll_epg4_box != null) {
                            ll_epg4_box.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // Reached when the upcoming list is empty.
                        hideEPGData();
                    }
                } else {
                    // Reached when the map has no upcoming list, including after a failed load.
                    hideEPGData();
                }

            } catch (Exception e) {

            }


        }

    }

    /**
     * Calls doWork() about once a second until the thread is interrupted.
     */
    class CountDownRunner implements Runnable {
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    // If doWork() throws anything other than InterruptedException, the sleep is
                    // skipped and the loop repeats at once.
                    doWork();
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // Catching InterruptedException clears the flag, so it is set again to make
                    // the while condition end the loop.
                    Thread.currentThread().interrupt();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Polls the stored maintenance flag every 10 seconds from a background thread and opens the
     * maintenance screen while the flag is set.
     */
    class MaintanceCountDownRunner implements Runnable {
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    boolean maintance_mode_status = SharepreferenceDBHandler.getMaintanceModeState(context);
                    if (maintance_mode_status) {
                        Intent intent = new Intent(context, MaintanencePannelActivity.class);
                        // A new maintenance activity is started on every poll for as long as the
                        // flag stays true.
                        context.startActivity(intent);
                    }

                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    Log.e("honey", "exc2: " + e.getMessage());

                    // The interrupt flag is restored so the loop condition sees it and stops.
                    Thread.currentThread().interrupt();
                } catch (Exception e) {
                    // An exception here also skips the 10-second sleep, so the next poll follows
                    // immediately.
                    Log.e("honey", "exc2: " + e.getMessage());

                }
            }
        }
    }
}
