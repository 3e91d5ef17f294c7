package com.quanotec.toptvvbox.view.ijkplayer.activities;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.google.android.material.navigation.NavigationView;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.FavouriteDBModel;
import com.quanotec.toptvvbox.model.FavouriteM3UModel;
import com.quanotec.toptvvbox.model.database.DatabaseHandler;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.MultiUserDBHandler;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.view.adapter.PlayerLiveAllDataLeftSideCategoriesAdapter;
import com.quanotec.toptvvbox.view.adapter.PlayerLiveAllDataLeftSideChannelsAdapter;
import com.quanotec.toptvvbox.view.interfaces.LoginStalkerInterface;
import com.quanotec.toptvvbox.view.interfaces.PlayerStalkerInterface;
import java.net.HttpURLConnection;
import java.net.URL;

public class NSTIJKPlayerSkyTvActivity extends AppCompatActivity implements SurfaceHolder.Callback, View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, FileChooserDialog.FileCallback , PlayerStalkerInterface, LoginStalkerInterface, CompoundButton.OnCheckedChangeListener {
    public String url;
    public String title;
    public Context context;
    public Activity activity;
    private ProgressDialog progressDialog;

    private DatabaseHandler database;
    LiveStreamDBHandler liveStreamDBHandler;

    private ListView listChannelsLeftSide;
    private String EPGLine;
    private String EPGLineType;

    private PopupWindow changeSortPopUp;
    private MultiUserDBHandler multiuserdbhandler;

    private int streamID;
    private int position;

    private String m3uVideoURL;

    String ONeSTreamfinalStreamID;

    /**
     * Parcelable launch options for this activity. The setters return this so calls can be
     * chained, and play() starts the activity with this Config attached.
     */
    public static class Config implements Parcelable {
        /**
         * Reads fields in exactly the order writeToParcel writes them: scaleType, fullScreenOnly,
         * defaultRetryTime, title, url, showNavIcon. Reordering or adding a field on one side only
         * shifts every later read.
         */
        private Config(Parcel in) {
            scaleType = in.readString();
            fullScreenOnly = in.readByte() != 0;
            defaultRetryTime = in.readLong();
            title = in.readString();
            url = in.readString();
            showNavIcon = in.readByte() != 0;
        }

        public static final Creator<Config> CREATOR = new Creator<Config>() {
            @Override
            public Config createFromParcel(Parcel in) {
                return new Config(in);
            }

            @Override
            public Config[] newArray(int size) {
                return new Config[size];
            }
        };

        public Config(Activity activity) {
            this.activity = activity;
        }


        private String url;
        private String scaleType;
        private String title;
        private boolean fullScreenOnly = true;
        private Activity activity;
        /**
         * Retry time defaults to 2500, full-screen-only and the nav icon default to true.
         */
        private long defaultRetryTime = 2500;
        private static boolean debug = true;
        private boolean showNavIcon = true;

        public static boolean isDebug() {
            return debug;
        }

        public Config debug(boolean debug) {
            // This writes a static field, so the flag changes for every Config, not just this one.
            Config.debug = debug;
            return this;
        }

        public Config setTitle(String title) {
            this.title = title;
            return this;
        }

        public Config setDefaultRetryTime(long defaultRetryTime) {
            this.defaultRetryTime = defaultRetryTime;
            return this;
        }

        /**
         * Stores the URL before the Config is put into the Intent, so the parcelled copy carries
         * it under the "config" key.
         */
        public void play(String url) {
            this.url = url;
            Intent intent = new Intent(activity, NSTIJKPlayerSkyTvActivity.class);
            intent.putExtra("config", this);
            activity.startActivity(intent);
        }

        public Config setScaleType(String scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public Config setFullScreenOnly(boolean showFullScreenBtn) {
            this.fullScreenOnly = showFullScreenBtn;
            return this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Booleans travel as one byte each, 1 for true and 0 for false. The activity and the
            // static debug flag are not written, so a Config rebuilt from a parcel has a null
            // activity.
            parcel.writeString(scaleType);
            parcel.writeByte((byte) (fullScreenOnly ? 1 : 0));
            parcel.writeLong(defaultRetryTime);
            parcel.writeString(title);
            parcel.writeString(url);
            parcel.writeByte((byte) (showNavIcon ? 1 : 0));
        }

    }

    /**
     * Focus effect for pop-up buttons, chosen by the string tag "1", "2" or "3". The scale
     * animation targets the view given to the constructor, while the background is set on the view
     * that changed focus.
     */
    public static class OnFocusChangeAccountListenerPopUp implements View.OnFocusChangeListener {

        private final View view;
        private final Activity activity;

        public OnFocusChangeAccountListenerPopUp(View view, NSTIJKPlayerSkyTvActivity activity) {
            this.view = view;
            this.activity = activity;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            if (activity != null) {
                float scale = 1f;

                if (hasFocus) {

                    if (hasFocus) {
                        // On focus the view grows to 1.12 times its size over 150 ms, so a 100 px
                        // wide button becomes 112 px. It returns to 1 when focus is lost.
                        scale = 1.12f;
                    }

                    if (view != null && view.getTag() != null && view.getTag().equals("1")) {
                        performScaleXAnimation(scale);
                        performScaleYAnimation(scale);
                        v.setBackgroundResource(R.drawable.back_btn_effect);
                    } else if (view != null && view.getTag() != null && view.getTag().equals("2")) {
                        performScaleXAnimation(scale);
                        performScaleYAnimation(scale);
                        v.setBackgroundResource(R.drawable.logout_btn_effect);
                    } else if (view != null && view.getTag() != null && view.getTag().equals("3")) {
                        performScaleXAnimation(scale);
                        performScaleYAnimation(scale);
                        v.setBackgroundResource(R.drawable.blue_btn_effect);
                    } else {
                        // Views with no tag or another tag get the checkbox selector on focus and
                        // keep it after focus is lost.
                        v.setBackground(activity.getResources().getDrawable(R.drawable.selector_checkbox));
                    }
                } else if (!hasFocus) {

                    // Every view scales back to 1 on blur, but only tags "1" to "3" get their dark
                    // background back.
                    performScaleXAnimation(1f);
                    performScaleYAnimation(1f);


                    if (view != null && view.getTag() != null && view.getTag().equals("1")) {
                        v.setBackgroundResource(R.drawable.black_button_dark);
                    }
                    if (view != null && view.getTag() != null && view.getTag().equals("2")) {
                        v.setBackgroundResource(R.drawable.black_button_dark);
                    }
                    if (view != null && view.getTag() != null && view.getTag().equals("3")) {
                        v.setBackgroundResource(R.drawable.black_button_dark);
                    }
                }
            }
        }

        private void performScaleXAnimation(float scale) {
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", scale);
            scaleXAnimator.setDuration(150);
            scaleXAnimator.start();
        }

        private void performScaleYAnimation(float scale) {
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleY", scale);
            scaleXAnimator.setDuration(150);
            scaleXAnimator.start();
        }

        private void performAlphaAnimation(boolean hasFocus) {
            if (hasFocus) {
                float alpha = hasFocus ? 0.6f : 0.5f;
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", alpha);
                alphaAnimator.setDuration(150);
                alphaAnimator.start();
            }
        }
    }

    /**
     * Shares the scale animation helpers. It does not implement onFocusChange, so each subclass
     * must.
     */
    private abstract class OnFocusChangeAccountListener implements View.OnFocusChangeListener {
        private final View view;

        OnFocusChangeAccountListener(View view) {
            this.view = view;
        }


        private void performScaleXAnimation(float scale) {
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", scale);
            scaleXAnimator.setDuration(150);
            scaleXAnimator.start();
        }

        private void performScaleYAnimation(float scale) {
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleY", scale);
            scaleXAnimator.setDuration(150);
            scaleXAnimator.start();
        }

        private void performAlphaAnimation(boolean hasFocus) {
            if (hasFocus) {
                float alpha = hasFocus ? 0.6f : 0.5f;
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", alpha);
                alphaAnimator.setDuration(150);
                alphaAnimator.start();
            }
        }
    }

    /**
     * Checks whether an EPG URL answers before saving it for the current user and opening the TV
     * guide import.
     */
    private class _checkNetworkAvailable extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            Utils.showProgressDialog(NSTIJKPlayerSkyTvActivity.this);
        }

        @Override
        protected Boolean doInBackground(String... url) {

            boolean isSuccess = false;

            try {
                // Uses a POST request, with 30 s limits on connect and on read. Any exception,
                // including a malformed URL, leaves isSuccess false.
                URL myUrl = new URL(url[0]);
                HttpURLConnection connection = (HttpURLConnection) myUrl
                        .openConnection();
                connection.setInstanceFollowRedirects(true);
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.connect();
                int code = connection.getResponseCode();

                // A 405 still means the EPG URL is reachable
                isSuccess = code == HttpURLConnection.HTTP_OK || code == 405;
            } catch (Exception e) {
                Log.e("Google", e.toString());
            }

            return isSuccess;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Utils.hideProgressDialog();

            // If the check passes but EPGLine is null, nothing is saved and the guide is not
            // opened.
            if (result) {
                if (EPGLine != null) {
                    if (changeSortPopUp != null) {
                        changeSortPopUp.dismiss();
                    }

                    // Only the exact string "edit" updates the existing EPG entry. Any other value
                    // adds a new one.
                    if (EPGLineType.equals("edit")) {
                        multiuserdbhandler.editmultiusersEPG(String.valueOf(SharepreferenceDBHandler.getUserID(context)), EPGLine);
                    } else {
                        multiuserdbhandler.addmultiusersEPG(String.valueOf(SharepreferenceDBHandler.getUserID(context)), EPGLine);
                    }
                    // Runs only after the EPG line has been stored under the current user ID.
                    startImportTvGuideActivity();
                }
            } else {
                Toast.makeText(context, getResources().getString(R.string.file_url_not_valid), Toast.LENGTH_LONG).show();
            }
        }
    }

    private PlayerLiveAllDataLeftSideChannelsAdapter leftSideChannelsAdapter;
    private PlayerLiveAllDataLeftSideCategoriesAdapter leftSideCategoriesAdapter;

    /**
     * Stores a live-stream favourite for the current user in the background, then marks the row's
     * favourite icon as visible.
     */
    private class addToFavouriteAsync extends AsyncTask<String, Void, Void> {
        private final String categoryID;
        private final int streamID;
        private String ONeStreamstreamID;
        private final String streamName;
        private final String finalChannelnum;
        private final String finalStreamType;
        private final int position;

        /**
         * Keeps both the int stream ID and the one-stream string ID, and the model receives both.
         */
        addToFavouriteAsync(String categoryID, int streamID, String streamName, String finalChannelnum, String finalStreamType, int position, String ONeStreamstreamID) {
            this.categoryID = categoryID;
            this.streamID = streamID;
            this.ONeStreamstreamID = ONeStreamstreamID;
            this.streamName = streamName;
            this.finalChannelnum = finalChannelnum;
            this.finalStreamType = finalStreamType;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // All four favourite tasks share one progressDialog field. It is created on first use,
            // and createProgressDialog may return null, so it is shown only if present.
            if (progressDialog == null) {
                progressDialog = createProgressDialog(context);

                if (progressDialog != null)
                    progressDialog.show();
            } else if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                // The favourite is written only when all five references are set. Otherwise
                // nothing is stored, and any exception from the write is swallowed.
                if (context != null && leftSideChannelsAdapter != null && database != null && leftSideCategoriesAdapter != null && listChannelsLeftSide != null) {

                    FavouriteDBModel favouriteDBModel = new FavouriteDBModel();
                    favouriteDBModel.setCategoryID(categoryID);
                    favouriteDBModel.setStreamID(streamID);
                    favouriteDBModel.setStreamIDOneStream(ONeStreamstreamID);
                    favouriteDBModel.setNum(finalChannelnum);
                    favouriteDBModel.setName(streamName);
                    favouriteDBModel.setUserID(SharepreferenceDBHandler.getUserID(context));
                    // The stream type is passed to the handler separately from the model.
                    database.addToFavourite(favouriteDBModel, finalStreamType);
                }
            } catch (Exception ignored) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);
            try {

                // The ListView only holds views for visible rows, so the adapter position is
                // turned into a child index. For example, position 12 with first visible row 9
                // gives child 3. If the row is off screen the index is out of range, getChildAt
                // returns null and no icon is touched.
                final View v = listChannelsLeftSide.getChildAt(position - listChannelsLeftSide.getFirstVisiblePosition());
                if (v != null) {
                    ImageView iv_favourites = v.findViewById(R.id.iv_favourite);
                    try {
                        // An inner try is used so a row laid out without the icon view cannot skip
                        // the category refresh and dialog hide that follow.
                        iv_favourites.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Only adapter position 1 of the categories list is redrawn after the change.
                leftSideCategoriesAdapter.notifyItemChanged(1);
                // The dialog is hidden on both the normal path and the catch path, so a failing
                // row update cannot leave it on screen.
                hideProgressDialog();
            } catch (Exception e) {
                hideProgressDialog();
            }
        }
    }

    /**
     * Deletes a live-stream favourite for the current user, then hides the row's favourite icon.
     */
    private class removeFromFavouriteAsync extends AsyncTask<String, Void, Void> {
        private final String categoryID;
        private final int streamID;
        private final String streamName;
        private final String finalStreamType;
        private final int position;

        removeFromFavouriteAsync(String categoryID, int streamID, String streamName, String finalStreamType, int position) {
            this.categoryID = categoryID;
            this.streamID = streamID;
            this.streamName = streamName;
            this.finalStreamType = finalStreamType;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog == null) {
                progressDialog = createProgressDialog(context);

                if (progressDialog != null)
                    progressDialog.show();
            } else if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                if (context != null && leftSideChannelsAdapter != null && database != null && leftSideCategoriesAdapter != null && listChannelsLeftSide != null) {

                    // The one-stream ID comes from the activity field ONeSTreamfinalStreamID as it
                    // stands when this runs in the background. It is not passed in through the
                    // constructor.
                    database.deleteFavourite(streamID, categoryID, finalStreamType, streamName, SharepreferenceDBHandler.getUserID(context), ONeSTreamfinalStreamID);
                }
            } catch (Exception ignored) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);
            try {

                final View v = listChannelsLeftSide.getChildAt(position - listChannelsLeftSide.getFirstVisiblePosition());
                if (v != null) {
                    ImageView iv_favourites = v.findViewById(R.id.iv_favourite);
                    try {
                        iv_favourites.setVisibility(View.INVISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                leftSideCategoriesAdapter.notifyItemChanged(1);
                hideProgressDialog();
            } catch (Exception e) {
                hideProgressDialog();
            }
        }
    }

    /**
     * M3U variant of adding a favourite. The entry is built from the video URL, name, category and
     * current user, and goes to the live-stream handler, not to the main database handler.
     */
    private class addToFavouriteM3UAsync extends AsyncTask<String, Void, Void> {
        private final String categoryID;
        private final String m3uVideoURL;
        private final String streamName;
        private final int position;

        addToFavouriteM3UAsync(String categoryID, String m3uVideoURL, String streamName, int position) {
            this.categoryID = categoryID;
            this.m3uVideoURL = m3uVideoURL;
            this.streamName = streamName;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog == null) {
                progressDialog = createProgressDialog(context);

                if (progressDialog != null)
                    progressDialog.show();
            } else if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                if (context != null && leftSideChannelsAdapter != null && liveStreamDBHandler != null && leftSideCategoriesAdapter != null && listChannelsLeftSide != null) {

                    FavouriteM3UModel favouriteDBModel = new FavouriteM3UModel();
                    favouriteDBModel.setUrl(m3uVideoURL);
                    favouriteDBModel.setUserID(SharepreferenceDBHandler.getUserID(context));
                    favouriteDBModel.setName(streamName);
                    favouriteDBModel.setCategoryID(categoryID);
                    liveStreamDBHandler.addToFavourite(favouriteDBModel);
                }
            } catch (Exception ignored) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);
            try {

                final View v = listChannelsLeftSide.getChildAt(position - listChannelsLeftSide.getFirstVisiblePosition());
                if (v != null) {
                    ImageView iv_favourites = v.findViewById(R.id.iv_favourite);
                    try {
                        iv_favourites.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                leftSideCategoriesAdapter.notifyItemChanged(1);
                hideProgressDialog();
            } catch (Exception e) {
                hideProgressDialog();
            }
        }
    }

    /**
     * Deletes an M3U favourite matched only by its URL and the current user ID.
     */
    private class removeFromFavouriteM3UAsync extends AsyncTask<String, Void, Void> {
        private final String m3uVideoURL;
        private final int position;

        removeFromFavouriteM3UAsync(String m3uVideoURL, int position) {
            this.m3uVideoURL = m3uVideoURL;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog == null) {
                progressDialog = createProgressDialog(context);

                if (progressDialog != null)
                    progressDialog.show();
            } else if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                if (context != null && leftSideChannelsAdapter != null && liveStreamDBHandler != null && leftSideCategoriesAdapter != null && listChannelsLeftSide != null) {

                    liveStreamDBHandler.deleteFavourite(m3uVideoURL, SharepreferenceDBHandler.getUserID(context));
                }
            } catch (Exception ignored) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);
            try {

                final View v = listChannelsLeftSide.getChildAt(position - listChannelsLeftSide.getFirstVisiblePosition());
                if (v != null) {
                    ImageView iv_favourites = v.findViewById(R.id.iv_favourite);
                    try {
                        iv_favourites.setVisibility(View.INVISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                leftSideCategoriesAdapter.notifyItemChanged(1);
                hideProgressDialog();
            } catch (Exception e) {
                hideProgressDialog();
            }
        }
    }

    public String scaleType;
    public boolean fullScreenOnly;
    public long defaultRetryTime;

}
