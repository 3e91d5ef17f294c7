package com.quanotec.toptvvbox.view.ijkplayer.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.WebServiceHandler.Globals;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.LiveStreamCategoryIdDBModel;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.model.webrequest.RetrofitPost;
import com.quanotec.toptvvbox.sbpfunction.callbackclientreport.ClientFeedbackCallback;
import com.quanotec.toptvvbox.view.activity.ImportEPGActivity;
import com.quanotec.toptvvbox.view.adapter.PlayerLiveAllDataLeftSideCategoriesAdapter;
import com.quanotec.toptvvbox.view.ijkplayer.application.Settings;
import com.quanotec.toptvvbox.view.interfaces.LoginStalkerInterface;
import com.quanotec.toptvvbox.view.interfaces.PlayerStalkerInterface;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Full-screen live TV player screen. It also handles EPG import, sorting, recent-watch clearing
 * and client problem reports.
 */
public class NSTIJKPlayerSkyTvActivity extends AppCompatActivity implements SurfaceHolder.Callback, View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, FileChooserDialog.FileCallback,
        PlayerStalkerInterface, LoginStalkerInterface, CompoundButton.OnCheckedChangeListener {
    String json;
    String stream_name;
    String section;
    String reportTitle;
    String reportSubtitle;
    String feedbacktextReport;
    String section_category;
    /**
     * Sent as stream_id in client reports.
     */
    public int currentProgramStreamID;

    private String choosedCatFromLeftList;

    private String MacAddress;
    private String EPGLine, EPGLineType;

    /**
     * Static, so checkLoaderisVisible can be called without an activity instance.
     */
    public static ProgressBar app_video_loading;

    public Context context;
    public Activity activity;
    private ProgressDialog progressDialog;

    private SharedPreferences loginPreferencesAfterLogin;
    private String username;
    LiveStreamDBHandler liveStreamDBHandler;

    private PlayerLiveAllDataLeftSideCategoriesAdapter leftSideCategoriesAdapter;
    private PopupWindow changeSortPopUp;
    private Settings mSettings;

    public void addEPGPopUp(NSTIJKPlayerSkyTvActivity context) {
        if (context != null) {
            final RelativeLayout look_relativeLayout = (RelativeLayout) context.findViewById(R.id.rl_password_verification);
            LayoutInflater layoutInflaterAndroid = (LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            View view = layoutInflaterAndroid.inflate(R.layout.epg_m3u_popup, look_relativeLayout);
            changeSortPopUp = new PopupWindow(context);
            changeSortPopUp.setContentView(view);
            changeSortPopUp.setWidth(RadioGroup.LayoutParams.MATCH_PARENT);
            changeSortPopUp.setHeight(RadioGroup.LayoutParams.MATCH_PARENT);
            // A focusable popup takes key input, so the link field can be typed into with a remote
            // or keyboard, and Back closes it.
            changeSortPopUp.setFocusable(true);

            final Button add_epg = (Button) view.findViewById(R.id.bt_add_epg);
            final Button close = (Button) view.findViewById(R.id.bt_close);

            final EditText etEPGLink = (EditText) view.findViewById(R.id.et_epg_link);

            if(add_epg!=null)
                add_epg.setOnFocusChangeListener(new OnFocusChangeAccountListenerPopUp(add_epg, context));
            if(close!=null)
                close.setOnFocusChangeListener(new OnFocusChangeAccountListenerPopUp(close, context));

            // Initial focus goes to the link field, so a remote user can type without first
            // navigating to it.
            etEPGLink.requestFocus();

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeSortPopUp.dismiss();
                }
            });
            if(add_epg!=null) {
                add_epg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fieldsCheck()) {
                            EPGLine = etEPGLink.getText().toString();
                            EPGLineType = "add";
                            // Runs on the thread pool rather than the default serial executor, so
                            // this check does not wait behind other queued AsyncTasks.
                            new _checkNetworkAvailable().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, EPGLine);

                        }
                    }

                    // Only whitespace-only input is rejected. The link is stored untrimmed, so
                    // leading or trailing spaces reach the request as typed.
                    private boolean fieldsCheck() {
                        if (etEPGLink.getText().toString().trim().length() == 0) {
                            Toast.makeText(NSTIJKPlayerSkyTvActivity.this.context, getResources().getString(R.string.enter_epg_link), Toast.LENGTH_LONG).show();
                            return false;
                        }
                        return true;
                    }
                });
            }
            // Centered on screen with no offset.
            changeSortPopUp.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    public void startImportTvGuideActivity() {
        // The import status is written before the import screen starts. The write is skipped when
        // the handler is not ready.
        if (liveStreamDBHandler != null)
            liveStreamDBHandler.updateImportStatus("epg", "3");

        Intent activityChangeIntent = new Intent(NSTIJKPlayerSkyTvActivity.this, ImportEPGActivity.class);
        startActivity(activityChangeIntent);
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }

    private void installEPG() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(context.getResources().getString(R.string.confirm_to_refresh));
        builder.setMessage(context.getResources().getString(R.string.do_you_want_toproceed));
        builder.setIcon(R.drawable.questionmark);
        builder.setPositiveButton(context.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Playback is released before leaving for EPG setup, whichever branch follows.
                NSTIJKPlayerSkyTvActivity.this.release();
                // m3u logins ask for an EPG link in a popup. Every other app type goes straight to
                // the import screen.
                if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
                    addEPGPopUp(NSTIJKPlayerSkyTvActivity.this);
                } else{
                    startImportTvGuideActivity();
                }
            }
        });

        builder.setNegativeButton(context.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    private void showDeleteallRecentwatch() {
        try {
            class CustomDialogClass extends Dialog implements android.view.View.OnClickListener {

                public Activity c;
                public Dialog d;
                public TextView yes, no;
                public TextView txt_dia;
                private LinearLayout ll_yes_button_main_layout, ll_no_button_main_layout;

                public CustomDialogClass(Activity a) {
                    super(a);
                    this.c = a;
                }

                @Override
                protected void onCreate(Bundle savedInstanceState) {
                    try {
                        super.onCreate(savedInstanceState);
                        // TV screens get their own dialog layout, and all other screen types use
                        // the default one. Any failure while building the dialog is swallowed,
                        // leaving it without listeners.
                        if (mSettings.getScreenType().equals(AppConst.SCREEN_TYPE_TV))
                            setContentView(R.layout.custom_alert_layout_tv);
                        else
                            setContentView(R.layout.custom_alert_layout);

                        yes = (TextView) findViewById(R.id.btn_yes);
                        no = (TextView) findViewById(R.id.btn_no);
                        ll_no_button_main_layout = (LinearLayout) findViewById(R.id.ll_no_button_main_layout);
                        ll_yes_button_main_layout = (LinearLayout) findViewById(R.id.ll_yes_button_main_layout);
                        txt_dia = (TextView) findViewById(R.id.txt_dia);
                        txt_dia.setText(getResources().getString(R.string.you_want_to_remove_all_channels_from_recently_watched));
                        yes.setOnClickListener(this);
                        no.setOnClickListener(this);
                        yes.setOnFocusChangeListener(new FocusChangeAccountListener(yes));
                        no.setOnFocusChangeListener(new FocusChangeAccountListener(no));

                    } catch (Exception e) {
                    }
                }

                class FocusChangeAccountListener implements View.OnFocusChangeListener {

                    private View view;

                    public FocusChangeAccountListener(View view) {
                        this.view = view;
                    }

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {

                        if (hasFocus) {
                            // Tag "1" marks the No button and tag "2" the Yes button. Focus paints
                            // the matching wrapper blue, and losing focus restores the dark
                            // background. Views without a tag are left unchanged.
                            if (view != null && view.getTag() != null && view.getTag().equals("1"))
                                ll_no_button_main_layout.setBackgroundResource(R.drawable.blue_btn_effect);
                            else if (view != null && view.getTag() != null && view.getTag().equals("2"))
                                ll_yes_button_main_layout.setBackgroundResource(R.drawable.blue_btn_effect);
                        } else {
                            if (view != null && view.getTag() != null && view.getTag().equals("1"))
                                ll_no_button_main_layout.setBackgroundResource(R.drawable.black_button_dark);
                            else if (view != null && view.getTag() != null && view.getTag().equals("2"))
                                ll_yes_button_main_layout.setBackgroundResource(R.drawable.black_button_dark);
                        }
                    }
                }

                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.btn_yes:
                            try {
                                // One progress dialog is created lazily and reused across calls.
                                // It is shown only if it is not already visible.
                                if (progressDialog == null) {
                                    progressDialog = createProgressDialog(context);
                                    if (progressDialog != null)
                                        progressDialog.show();
                                } else {
                                    if (!progressDialog.isShowing()) {
                                        progressDialog.show();
                                    }
                                }

                                // Order matters: rows are deleted first, then the list is reloaded
                                // and the adapter notified, so the left list shows the emptied
                                // state. Any failure skips the remaining steps, and the dialog
                                // still closes.
                                liveStreamDBHandler.deleteALLLiveRecentlyWatched();
                                loadLiveData("-6");
                                leftSideCategoriesAdapter.notifyDataSetChanged();
                                hideProgressDialog();
                            } catch (Exception e) {

                            }
                            break;
                        case R.id.btn_no:
                            dismiss();
                            break;
                        default:
                            break;
                    }
                    dismiss();
                }
            }

            CustomDialogClass cdd = new CustomDialogClass(this);
            cdd.show();
        } catch (Exception e) {

        }
    }

    private void showSortPopup(final Activity context) {
        class CustomDialogClass extends Dialog implements android.view.View.OnClickListener {

            public Activity c;
            public Dialog d;
            public TextView yes, no;
            private RadioGroup rgRadio;
            private LinearLayout ll_no_button_main_layout, ll_yes_button_main_layout;

            public CustomDialogClass(Activity a) {
                super(a);
                this.c = a;
            }

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                try {
                    super.onCreate(savedInstanceState);
                    setContentView(R.layout.live_sorting_layout);
                    yes = (TextView) findViewById(R.id.btn_yes);
                    no = (TextView) findViewById(R.id.btn_no);
                    no = (TextView) findViewById(R.id.btn_no);
                    ll_no_button_main_layout = (LinearLayout) findViewById(R.id.ll_no_button_main_layout);
                    ll_yes_button_main_layout = (LinearLayout) findViewById(R.id.ll_yes_button_main_layout);

                    rgRadio = (RadioGroup) findViewById(R.id.rg_radio);
                    RadioButton rbNormalSorting = (RadioButton) findViewById(R.id.rb_normal);
                    RadioButton rbLastAddedSorting = (RadioButton) findViewById(R.id.rb_lastadded);
                    RadioButton rbAToZSorting = (RadioButton) findViewById(R.id.rb_atoz);
                    RadioButton rbZToASorting = (RadioButton) findViewById(R.id.rb_ztoa);
                    RadioButton rbAscendingSorting = (RadioButton) findViewById(R.id.rb_channel_asc);
                    RadioButton rbDescendingSorting = (RadioButton) findViewById(R.id.rb_channel_desc);

                    RadioButton rbTopRatedSorting = (RadioButton) findViewById(R.id.rb_top_rated);
                    // Top-rated sorting is not offered here, while both channel-number orders are
                    // always shown.
                    rbTopRatedSorting.setVisibility(View.GONE);
                    rbAscendingSorting.setVisibility(View.VISIBLE);
                    rbDescendingSorting.setVisibility(View.VISIBLE);
                    String type = SharepreferenceDBHandler.getLiveSubCatSort(context);

                    // Maps the stored sort code "1" to "5" to indexes 0 to 4. Any other stored
                    // value, including "0", falls to -1 and checks the normal order.
                    int subCatType = -1;
                    if (type.equalsIgnoreCase("1"))               // last added
                        subCatType = 0;
                    else if (type.equalsIgnoreCase("2"))    // a - z
                        subCatType = 1;
                    else if (type.equalsIgnoreCase("3"))    // z - a
                        subCatType = 2;
                    else if (type.equalsIgnoreCase("4"))            // channel number ascending
                        subCatType = 3;
                    else if (type.equalsIgnoreCase("5"))          // channel number descending
                        subCatType = 4;
                    else
                        subCatType = -1;

                    switch (subCatType) {
                        case 0:
                            rbLastAddedSorting.setChecked(true);
                            break;
                        case 1:
                            rbAToZSorting.setChecked(true);
                            break;
                        case 2:
                            rbZToASorting.setChecked(true);
                            break;
                        case 3:
                            rbAscendingSorting.setChecked(true);
                            break;
                        case 4:
                            rbDescendingSorting.setChecked(true);
                            break;
                        default:
                            rbNormalSorting.setChecked(true);
                            break;
                    }

                    yes.setOnClickListener(this);
                    no.setOnClickListener(this);

                    yes.setOnFocusChangeListener(new FocusChangeAccountListener(yes));
                    no.setOnFocusChangeListener(new FocusChangeAccountListener(no));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            class FocusChangeAccountListener implements View.OnFocusChangeListener {

                private View view;

                public FocusChangeAccountListener(View view) {
                    this.view = view;
                }

                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (hasFocus) {
                        // Same tag rule as the recent-watch dialog: "1" is No, "2" is Yes.
                        if (view != null && view.getTag() != null && view.getTag().equals("1"))
                            ll_no_button_main_layout.setBackgroundResource(R.drawable.blue_btn_effect);
                        else if (view != null && view.getTag() != null && view.getTag().equals("2"))
                            ll_yes_button_main_layout.setBackgroundResource(R.drawable.blue_btn_effect);
                    } else {
                        if (view != null && view.getTag() != null && view.getTag().equals("1"))
                            ll_no_button_main_layout.setBackgroundResource(R.drawable.black_button_dark);
                        else if (view != null && view.getTag() != null && view.getTag().equals("2"))
                            ll_yes_button_main_layout.setBackgroundResource(R.drawable.black_button_dark);
                    }
                }
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {

                    case R.id.btn_yes:
                        try {

                            // If no button is checked, the id is -1 and the lookup yields null.
                            // The exception is swallowed, nothing is saved, and the dialog still
                            // closes below.
                            RadioButton selectedRB = (RadioButton) findViewById(rgRadio.getCheckedRadioButtonId());

                            // The chosen button is matched by its visible label against string
                            // resources. Labels must equal those strings exactly, and any
                            // unmatched label is saved as "0", the normal order.
                            if (selectedRB.getText().toString().equals(context.getResources().getString(R.string.sort_last_added)))
                                SharepreferenceDBHandler.setLiveSubCatSort("1", context);
                            else if (selectedRB.getText().toString().equals(context.getResources().getString(R.string.sort_atoz)))
                                SharepreferenceDBHandler.setLiveSubCatSort("2", context);
                            else if (selectedRB.getText().toString().equals(context.getResources().getString(R.string.sort_ztoa)))
                                SharepreferenceDBHandler.setLiveSubCatSort("3", context);
                            else if (selectedRB.getText().toString().equals(context.getResources().getString(R.string.sort_channel_number_asc)))
                                SharepreferenceDBHandler.setLiveSubCatSort("4", context);
                            else if (selectedRB.getText().toString().equals(context.getResources().getString(R.string.sort_channel_number_decs)))
                                SharepreferenceDBHandler.setLiveSubCatSort("5", context);
                            else
                                SharepreferenceDBHandler.setLiveSubCatSort("0", context);
                            // Reloads the category currently chosen in the left list, so the new
                            // order applies without switching categories.
                            loadLiveData(choosedCatFromLeftList);

                            dismiss();
                        } catch (Exception e) {

                        }
                        break;
                    case R.id.btn_no:
                        dismiss();
                        break;
                    default:
                        break;
                }
                // Every click closes the dialog, including ids with no case above. Yes and No have
                // already dismissed it once.
                dismiss();
            }
        }

        // The cast requires the caller to pass this activity; any other Activity throws
        // ClassCastException here.
        CustomDialogClass cdd = new CustomDialogClass((NSTIJKPlayerSkyTvActivity) context);
        cdd.show();
    }

    @SuppressLint("InlinedApi")
    private void hideSystemUi() {

        try {
            // Sticky immersive mode hides both bars until the user swipes, and they hide again
            // automatically afterwards. Any failure leaves the bars as they were.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    // set the content to appear under the system bars so that the
                    // content doesn't resize when the system bars hide and show.
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN); // hide status bar
        } catch (Exception e) {
        }

    }


    /**
     * The loader is static, so this reports the last assigned instance. It returns false until one
     * is set.
     */
    public static boolean checkLoaderisVisible() {
        return (app_video_loading != null && app_video_loading.getVisibility() == View.VISIBLE);
    }

    private void HitApiForClientReport() {
        // The username defaults to an empty string when none was saved.
        loginPreferencesAfterLogin = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        username = loginPreferencesAfterLogin.getString("username", "");

        Date dd = new Date();
        // This is formatted in the device's default time zone, so near a month boundary it can
        // differ from the server's month.
        String currentDateMD5 = new SimpleDateFormat("yyyy-MM").format(dd);

        // request signature: md5 of api user, salt, random number and current month
        String hashMacAuth = Utils.md5(AppConst.FIREBASE_API_USERNAME + "*YOUR_API_SALT*" + Globals.RandomNumber + "*" + currentDateMD5);

        String secCat = "";
        // An empty category id is reported as "UnCategories". A non-empty id with no matching row
        // leaves secCat empty.
        if (!section_category.equalsIgnoreCase("")) {
            LiveStreamCategoryIdDBModel category = liveStreamDBHandler.getChannelCatNameFromSelectedCatId(section_category);

            if (category != null)
                secCat = category.getLiveStreamCategoryName();
        } else {
            secCat = "UnCategories";
        }

        Retrofit retrofit = Utils.retrofitObjectFeedback(context);
        if (retrofit != null) {
            RetrofitPost retrofitPost = retrofit.create(RetrofitPost.class);
            JsonObject object = new JsonObject();
            object.addProperty("a", AppConst.FIREBASE_API_USERNAME);
            object.addProperty("s", AppConst.FIREBASE_API_PASSWORD);
            object.addProperty("r", Globals.RandomNumber);
            object.addProperty("d", currentDateMD5);
            object.addProperty("sc", hashMacAuth);

            object.addProperty("action", "addreport");
            object.addProperty("username", username);

            // Fields left null are written as JSON null by Gson rather than being omitted.
            object.addProperty("macaddress", MacAddress);
            object.addProperty("section", section);
            object.addProperty("section_category", secCat);
            object.addProperty("report_title", reportTitle);
            object.addProperty("report_sub_title", reportSubtitle);
            object.addProperty("report_cases", json);
            object.addProperty("report_custom_message", feedbacktextReport);
            object.addProperty("stream_name", stream_name);
            // Sent as a number, not a string.
            object.addProperty("stream_id", currentProgramStreamID);

            retrofitPost.clientsReportRequest(object).enqueue(new Callback<ClientFeedbackCallback>() {
                @Override
                public void onResponse(Call<ClientFeedbackCallback> call, Response<ClientFeedbackCallback> response) {
                    // A body is required before its result is read. The result is compared
                    // case-insensitively with "success", and anything else counts as a failure.
                    if (response.body() != null && response.isSuccessful()) {
                        if (response.body().getResult().equalsIgnoreCase("success"))
                            Toast.makeText(NSTIJKPlayerSkyTvActivity.this, "Reported Successfully", Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(NSTIJKPlayerSkyTvActivity.this, "Something went Wrong", Toast.LENGTH_SHORT).show();
                    } else {
                        // An unsuccessful response shows the server's message when it is
                        // non-empty, otherwise a generic text.
                        if (response.message() != null) {
                            if (!response.message().equals(""))
                                Toast.makeText(NSTIJKPlayerSkyTvActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(NSTIJKPlayerSkyTvActivity.this, "Something went Wrong Report not Submited", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(NSTIJKPlayerSkyTvActivity.this, "Something went Wrong Report not Submited", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ClientFeedbackCallback> call, Throwable t) {
                    // Network failures are only logged; the user sees no toast. String.valueOf
                    // prints "null" when there is no message.
                    Log.e("onFailure", String.valueOf(t.getMessage()));
                }
            });
        }
    }


}
