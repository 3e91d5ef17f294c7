/*
 * Shows the stored announcements in a vertical list with a clock header that updates once a
 * second. onCreate binds the views and builds the adapter only if AnnouncementsSBPSingleton
 * already holds items. Every onResume calls setData, which reloads the list from
 * SharepreferenceDBHandler into the singleton and then either refreshes the existing adapter or
 * builds one for the first time. The clock runs on a background thread that onCreate and onResume
 * start and onPause interrupts, and it touches the views only by posting doWork to the UI thread.
 */
package com.quanotec.toptvvbox.sbpfunction.activitypushnotification;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.SbpCombinedResponse.AnnouncementsData;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.sbpfunction.adapterpushnotification.SBPAnnouncementsAdapter;
import com.quanotec.toptvvbox.sbpfunction.singletonpushnotification.AnnouncementsSBPSingleton;

import java.util.Calendar;
import java.util.List;

public class SBPAnnouncementsActivity extends AppCompatActivity {
    @BindView(R.id.my_recycler_view)
    RecyclerView recyclerView;

    int random;

    @BindView(R.id.pb_paging_loader)
    ProgressBar pbLoader;
    @BindView(R.id.no_record)
    TextView noRecord;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.logo)
    ImageView logo;

    private RecyclerView.LayoutManager layoutManager;
    /**
     * Holds the clock thread; a null or finished thread means a new one may be started.
     */
    private Thread myThread = null;

    List<AnnouncementsData> announcementsList;
    private SBPAnnouncementsAdapter mAdapter;
    Context context;
    String FirstMdkey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcements);

        context = this;

        // Has to run after setContentView and before any bound field is read, because the view
        // fields stay null until this binds them.
        ButterKnife.bind(this);
        announcementsList = AnnouncementsSBPSingleton.getInstance().getAnnouncementsList();
        // With no items mAdapter stays null, which is how setData later knows to build the adapter
        // itself.
        if (announcementsList != null && announcementsList.size() > 0) {
            recyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            mAdapter = new SBPAnnouncementsAdapter(announcementsList, SBPAnnouncementsActivity.this);
            recyclerView.setAdapter(mAdapter);
            if (pbLoader != null)
                pbLoader.setVisibility(View.GONE);
            noRecord.setVisibility(View.GONE);
        } else {
            // noRecord is made visible only inside this check, so if pbLoader is missing the empty
            // message stays hidden.
            if (pbLoader != null) {
                pbLoader.setVisibility(View.GONE);
                noRecord.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);

            }

        }

        // The isAlive check keeps a second clock thread from starting, since onResume runs right
        // after onCreate and finds this thread still running.
        if (this.myThread == null || !this.myThread.isAlive()) {
            Runnable CountDownRunner = new CountDownRunner();
            this.myThread = new Thread(CountDownRunner);
            this.myThread.start();
        }
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.Redrirect_to_Home(context);
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onResume() {
        super.onResume();
        // A thread interrupted in onPause leaves its loop and ends, so isAlive becomes false and a
        // fresh clock thread is started on return.
        if (this.myThread == null || !this.myThread.isAlive()) {
            Runnable CountDownRunner = new CountDownRunner();
            this.myThread = new Thread(CountDownRunner);
            this.myThread.start();
        }
        // Reloads on every resume so that announcements stored while the screen was away appear.
        setData();
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }

    public void setData() {
        // Stored data takes priority: a non-empty stored list replaces the singleton's list before
        // the adapter is refreshed.
        if (SharepreferenceDBHandler.getAnnouncementsList(context) != null && SharepreferenceDBHandler.getAnnouncementsList(context).size() > 0) {
            AnnouncementsSBPSingleton.getInstance().setAnnouncementsList(SharepreferenceDBHandler.getAnnouncementsList(context));
            if (mAdapter != null) {
                // An adapter that already exists is refreshed in place rather than rebuilt, so the
                // RecyclerView keeps its layout manager and adapter instance.
                mAdapter.setNewData();
            } else {
                announcementsList = AnnouncementsSBPSingleton.getInstance().getAnnouncementsList();
                recyclerView.setHasFixedSize(true);
                layoutManager = new LinearLayoutManager(context);
                recyclerView.setLayoutManager(layoutManager);
                mAdapter = new SBPAnnouncementsAdapter(announcementsList, SBPAnnouncementsActivity.this);
                recyclerView.setAdapter(mAdapter);

            }
            if (pbLoader != null)
                pbLoader.setVisibility(View.GONE);
            noRecord.setVisibility(View.GONE);

        } else {

            // Clearing the singleton keeps it in step with empty storage for anything else that
            // reads it.
            AnnouncementsSBPSingleton.getInstance().setAnnouncementsList(null);
            if (pbLoader != null) {
                pbLoader.setVisibility(View.GONE);
                noRecord.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);

            }
            if (mAdapter != null) {
                mAdapter.setNewData();
            }
        }
    }

    /**
     * Redraws the rows from the adapter's current list without reloading storage, and does nothing
     * before an adapter exists.
     */
    public void notifyList() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Interrupting ends CountDownRunner's loop; any exception is swallowed so that pausing
        // cannot fail here.
        try {
            if (this.myThread != null && this.myThread.isAlive())
                this.myThread.interrupt();
        } catch (Exception e) {
        }
    }

    /**
     * Swaps the list for a message: unlike the empty branch of setData, it hides the RecyclerView
     * and sets noRecord's text to msg.
     */
    public void onFinish(String msg) {
        if (pbLoader != null)
            pbLoader.setVisibility(View.GONE);
        noRecord.setText(msg);
        noRecord.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }

    public void doWork() {
        // The clock views may only be changed on the UI thread, so each tick from the background
        // runner is posted here. An exception while formatting skips that tick and leaves the
        // previous text.
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    Calendar c = Calendar.getInstance();
                    String date1 = c.getTime().toString();
                    String timeToParse = date1;
                    // The time comes from Utils.getTime, and the date comes from passing
                    // Calendar's toString text to Utils.getDate.
                    String formattedTime = Utils.getTime(context);
                    String formattedDate = Utils.getDate(timeToParse);
                    if (time != null)
                        time.setText(formattedTime);
                    if (date != null)
                        date.setText(formattedDate);
                } catch (Exception e) {
                }
            }
        });
    }

    class CountDownRunner implements Runnable {
        @Override
        public void run() {
            // When onPause interrupts during sleep, the InterruptedException clears the interrupt
            // flag. Setting the flag again in the catch is what makes this loop condition stop the
            // thread.
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    doWork();
                    Thread.sleep(1000); // Pause of 1 Second
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                } catch (Exception ex) {
                }
            }
        }
    }


    /**
     * Animates the wrapped view's scale over 150 ms in response to focus changes.
     */
    private class OnFocusChangeAccountListener
            implements View.OnFocusChangeListener {
        private final View view;

        public OnFocusChangeAccountListener(View view) {
            this.view = view;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // When focused, the ternaries pick 1.23. In the unfocused branch hasFocus is
                // false, so they pick 1.0 and undo the enlargement.
                performScaleXAnimation(hasFocus ? 1.23f : 1.0f);
                performScaleYAnimation(hasFocus ? 1.23f : 1.0f);
            } else if (!hasFocus) {
                performScaleXAnimation(hasFocus ? 1.09f : 1.0f);
                performScaleYAnimation(hasFocus ? 1.09f : 1.0f);
                performAlphaAnimation(hasFocus);
            }
        }

        private void performScaleXAnimation(float scale) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", scale);
            scaleX.setDuration(150);
            scaleX.start();
        }

        private void performScaleYAnimation(float scale) {
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", scale);
            scaleY.setDuration(150);
            scaleY.start();

        }

        /**
         * Changes alpha, to 0.6 over 150 ms, only when hasFocus is true.
         */
        private void performAlphaAnimation(boolean hasFocus) {
            if (hasFocus) {
                float alpha = hasFocus ? 0.6f : 0.5f;
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "alpha", alpha);
                scaleY.setDuration(150);
                scaleY.start();
            }
        }

    }
}
