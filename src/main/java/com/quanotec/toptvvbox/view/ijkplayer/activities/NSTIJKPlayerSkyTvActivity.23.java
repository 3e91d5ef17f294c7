package com.quanotec.toptvvbox.view.ijkplayer.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.callback.StalkerDeletePlayerLinkCallback;
import com.quanotec.toptvvbox.model.callback.StalkerGetAllChannelsCallback;
import com.quanotec.toptvvbox.model.callback.StalkerGetGenresCallback;
import com.quanotec.toptvvbox.model.callback.StalkerGetSeriesCategoriesCallback;
import com.quanotec.toptvvbox.model.callback.StalkerGetVODByCatCallback;
import com.quanotec.toptvvbox.model.callback.StalkerGetVodCategoriesCallback;
import com.quanotec.toptvvbox.model.callback.StalkerProfilesCallback;
import com.quanotec.toptvvbox.model.callback.StalkerSetLiveFavCallback;
import com.quanotec.toptvvbox.model.callback.StalkerTokenCallback;
import com.quanotec.toptvvbox.view.adapter.SeriesAllDataRightSideAdapter;
import com.quanotec.toptvvbox.view.adapter.VodAllDataRightSideAdapter;
import com.quanotec.toptvvbox.view.ijkplayer.application.Settings;
import com.quanotec.toptvvbox.view.interfaces.LoginStalkerInterface;
import com.quanotec.toptvvbox.view.interfaces.PlayerStalkerInterface;
import java.util.ArrayList;
import java.util.List;

/**
 * Player screen that is also the report form and permission dialog host. It receives the player,
 * login, surface, file chooser and navigation callbacks, most of which are accepted here without
 * action.
 */
public class NSTIJKPlayerSkyTvActivity extends AppCompatActivity implements SurfaceHolder.Callback, View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, FileChooserDialog.FileCallback, PlayerStalkerInterface, LoginStalkerInterface, CompoundButton.OnCheckedChangeListener {
    public Context context;

    @BindView(R.id.checkbox_subtitle_child_first)
    CheckBox checkbox_subtitle_child_first;

    @BindView(R.id.checkbox_subtitle_child_second)
    CheckBox checkbox_subtitle_child_second;

    @BindView(R.id.checkbox_subtitle_child_third)
    CheckBox checkbox_subtitle_child_third;

    @BindView(R.id.checkbox_subtitle_child_forth)
    CheckBox checkbox_subtitle_child_forth;

    @BindView(R.id.checkbox_audio_child_first)
    CheckBox checkbox_audio_child_first;

    @BindView(R.id.checkbox_audio_child_second)
    CheckBox checkbox_audio_child_second;

    @BindView(R.id.checkbox_audio_child_third)
    CheckBox checkbox_audio_child_third;

    @BindView(R.id.checkbox_audio_child_forth)
    CheckBox checkbox_audio_child_forth;

    @BindView(R.id.checkbox_audio_child_fifth)
    CheckBox checkbox_audio_child_fifth;

    @BindView(R.id.checkbox_another_child_first)
    CheckBox checkbox_another_child_first;

    @BindView(R.id.checkbox_another_child_second)
    CheckBox checkbox_another_child_second;

    @BindView(R.id.checkbox_another_child_third)
    CheckBox checkbox_another_child_third;

    @BindView(R.id.checkbox_another_child_forth)
    CheckBox checkbox_another_child_forth;

    @BindView(R.id.Client_report_childContainer)
    LinearLayout Client_report_childContainer;


    @BindView(R.id.subtitle_parent_txt_container)
    LinearLayout subtitle_parent_txt_container;

    @BindView(R.id.audio_parent_txt_container)
    LinearLayout audio_parent_txt_container;

    @BindView(R.id.buffer_parent_txt_container)
    LinearLayout buffer_parent_txt_container;

    @BindView(R.id.another_parent_txt_container)
    LinearLayout another_parent_txt_container;

    private Settings mSettings;

    private CustomDialogClassDemo cdd;

    /**
     * Holds the label text of the most recently ticked report checkbox.
     */
    String reportChildCase;

    /**
     * Filled only by checkCheckBoxTicked. These stay null until it has run once.
     */
    List<String> newCheckboxList;
    JsonArray jsonArray;
    String json;

    private String stalkerToken;

    /**
     * Only a tick updates reportChildCase, so the last box ticked wins. Unticking a box leaves the
     * value from an earlier tick in place, and it stays null until the first tick. The cast
     * assumes this listener is only registered on CheckBox views.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        boolean checked = ((CheckBox) compoundButton).isChecked();

        switch (compoundButton.getId()) {
            case R.id.checkbox_subtitle_child_first:
                if (checked) {
                    reportChildCase = checkbox_subtitle_child_first.getText().toString();
                }
                break;
            case R.id.checkbox_subtitle_child_second:
                if (checked) {
                    reportChildCase = checkbox_subtitle_child_second.getText().toString();
                }
                break;
            case R.id.checkbox_subtitle_child_third:
                if (checked) {
                    reportChildCase = checkbox_subtitle_child_third.getText().toString();
                }
                break;
            case R.id.checkbox_subtitle_child_forth:
                if (checked) {
                    reportChildCase = checkbox_subtitle_child_forth.getText().toString();
                }
                break;
            case R.id.checkbox_audio_child_first:
                if (checked) {
                    reportChildCase = checkbox_audio_child_first.getText().toString();
                }
                break;
            case R.id.checkbox_audio_child_second:
                if (checked) {
                    reportChildCase = checkbox_audio_child_second.getText().toString();
                }
                break;
            case R.id.checkbox_audio_child_third:
                if (checked) {
                    reportChildCase = checkbox_audio_child_third.getText().toString();
                }
                break;
            case R.id.checkbox_audio_child_forth:
                if (checked) {
                    reportChildCase = checkbox_audio_child_forth.getText().toString();
                }
                break;
            case R.id.checkbox_audio_child_fifth:
                if (checked) {
                    reportChildCase = checkbox_audio_child_fifth.getText().toString();
                }
                break;
            case R.id.checkbox_another_child_first:
                if (checked) {
                    reportChildCase = checkbox_another_child_first.getText().toString();
                }
                break;
            case R.id.checkbox_another_child_second:
                if (checked) {
                    reportChildCase = checkbox_another_child_second.getText().toString();
                }
                break;
            case R.id.checkbox_another_child_third:
                if (checked) {
                    reportChildCase = checkbox_another_child_third.getText().toString();
                }
                break;
            case R.id.checkbox_another_child_forth:
                if (checked) {
                    reportChildCase = checkbox_another_child_forth.getText().toString();
                }
                break;

            default:
                break;

        }

    }

    /**
     * Rebuilds newCheckboxList, jsonArray and json from scratch on every call, so earlier results
     * are dropped. Entries follow a fixed order (audio, then subtitle, then another), not the
     * order they were ticked. For example, ticking subtitle first and then audio second gives
     * [audio second text, subtitle first text]. With nothing ticked, json becomes "[]". Duplicate
     * label texts are kept twice.
     */
    public void checkCheckBoxTicked() {

        newCheckboxList = new ArrayList<>();
        jsonArray = new JsonArray();
        if (checkbox_audio_child_first.isChecked()) {
            newCheckboxList.add(checkbox_audio_child_first.getText().toString());
            jsonArray.add(checkbox_audio_child_first.getText().toString());
        }
        if (checkbox_audio_child_second.isChecked()) {
            newCheckboxList.add(checkbox_audio_child_second.getText().toString());
            jsonArray.add(checkbox_audio_child_second.getText().toString());
        }
        if (checkbox_audio_child_third.isChecked()) {
            newCheckboxList.add(checkbox_audio_child_third.getText().toString());
            jsonArray.add(checkbox_audio_child_third.getText().toString());
        }
        if (checkbox_audio_child_forth.isChecked()) {
            newCheckboxList.add(checkbox_audio_child_forth.getText().toString());
            jsonArray.add(checkbox_audio_child_forth.getText().toString());
        }
        if (checkbox_audio_child_fifth.isChecked()) {
            newCheckboxList.add(checkbox_audio_child_fifth.getText().toString());
            jsonArray.add(checkbox_audio_child_fifth.getText().toString());
        }
        if (checkbox_subtitle_child_first.isChecked()) {
            newCheckboxList.add(checkbox_subtitle_child_first.getText().toString());
            jsonArray.add(checkbox_subtitle_child_first.getText().toString());
        }
        if (checkbox_subtitle_child_second.isChecked()) {
            newCheckboxList.add(checkbox_subtitle_child_second.getText().toString());
            jsonArray.add(checkbox_subtitle_child_second.getText().toString());
        }
        if (checkbox_subtitle_child_third.isChecked()) {
            newCheckboxList.add(checkbox_subtitle_child_third.getText().toString());
            jsonArray.add(checkbox_subtitle_child_third.getText().toString());
        }
        if (checkbox_subtitle_child_forth.isChecked()) {
            newCheckboxList.add(checkbox_subtitle_child_forth.getText().toString());
            jsonArray.add(checkbox_subtitle_child_forth.getText().toString());
        }
        if (checkbox_another_child_first.isChecked()) {
            newCheckboxList.add(checkbox_another_child_first.getText().toString());
            jsonArray.add(checkbox_another_child_first.getText().toString());
        }
        if (checkbox_another_child_second.isChecked()) {
            newCheckboxList.add(checkbox_another_child_second.getText().toString());
            jsonArray.add(checkbox_another_child_second.getText().toString());
        }
        if (checkbox_another_child_third.isChecked()) {
            newCheckboxList.add(checkbox_another_child_third.getText().toString());
            jsonArray.add(checkbox_another_child_third.getText().toString());
        }
        if (checkbox_another_child_forth.isChecked()) {
            newCheckboxList.add(checkbox_another_child_forth.getText().toString());
            jsonArray.add(checkbox_another_child_forth.getText().toString());
        }
        // json is the serialised form of jsonArray, taken after all boxes are checked, so it
        // matches newCheckboxList entry for entry.
        json = new Gson().toJson(jsonArray);
        Log.e("TAG", "" + jsonArray);
    }

    public void getFocusSet() {
        // Focus targets are only rewired while the report container is visible. Otherwise the
        // targets set earlier stay as they were.
        if (Client_report_childContainer.getVisibility() == View.VISIBLE) {

            // The buffer row has no checkbox group, so moving right from it goes straight to the
            // feedback field.
            buffer_parent_txt_container.setNextFocusRightId(R.id.feedback_edittext);
            subtitle_parent_txt_container.setNextFocusRightId(R.id.checkbox_subtitle_child_first);
            audio_parent_txt_container.setNextFocusRightId(R.id.checkbox_audio_child_first);
            another_parent_txt_container.setNextFocusRightId(R.id.checkbox_another_child_first);
        }
    }

    /**
     * The player and login callbacks below are empty, so the results, failures and progress they
     * report are dropped.
     */
    @Override
    public void onFailed(String errorMessage) {

    }


    @Override
    public void onFinish() {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onFileChooserDismissed(FileChooserDialog dialog) {

    }

    @Override
    public void stopLoader(String data) {

    }

    public void catlistScrollToPos(int cat_id, String startTime, String endTime) {

    }

    @Override
    public void atStart() {

    }


    @Override
    public void stalkerToken(StalkerTokenCallback stalkerTokenCallback) {

    }

    @Override
    public void stalkerGetALLChannels(StalkerGetAllChannelsCallback stalkerGetAllChannelsCallback) {

    }

    @Override
    public void stalkerGetVODByCat(StalkerGetVODByCatCallback stalkerGetVODByCatCallback) {

    }

    @Override
    public void stalkerGetVODByCatFailed(String message) {

    }

    @Override
    public void stalkerGetGenres(StalkerGetGenresCallback stalkerGetGenresCallback) {

    }

    @Override
    public void stalkerGetVodCategories(StalkerGetVodCategoriesCallback stalkerGetVodCategoriesCallback) {

    }

    @Override
    public void stalkerGetSeriesCategories(StalkerGetSeriesCategoriesCallback stalkerGetSeriesCategoriesCallback) {

    }

    @Override
    public void stalkerAddVodFav(StalkerSetLiveFavCallback stalkerSetLiveFavCallback, VodAllDataRightSideAdapter.ViewHolder holder, int position) {

    }

    @Override
    public void stalkerAddSeriesFav(StalkerSetLiveFavCallback stalkerSetLiveFavCallback, SeriesAllDataRightSideAdapter.ViewHolder holder, int position) {

    }

    @Override
    public void stalkerAddVodFavFailed(String message) {

    }

    @Override
    public void stalkerRemoveVodFav(VodAllDataRightSideAdapter.ViewHolder holder, int position) {

    }

    @Override
    public void stalkerRemoveSeriesFav(SeriesAllDataRightSideAdapter.ViewHolder holder, int position) {

    }

    @Override
    public void stalkerRemoveVodFavFailed(String message) {

    }


    @Override
    public void stalkerDeletePlayerLink(StalkerDeletePlayerLinkCallback deletePlayerLinkCallback) {

    }

    @Override
    public void stalkerDeletePlayerLinkFailed(String message) {

    }

    @Override
    public void stalkerProfiles(StalkerProfilesCallback stalkerProfilesCallback) {

    }

    @Override
    public void magFailedtoLogin(String s) {

    }

    /**
     * Returning false tells NavigationView not to show the tapped item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return false;
    }


    /**
     * Permission dialog offering a shortcut to this app's system settings page. It also offers an
     * optional "More Info" button.
     */
    class CustomDialogClassDemo extends Dialog implements
            android.view.View.OnClickListener {

        public Activity c;
        public Dialog d;
        public TextView yes, no, txt_dia;
        public TextView tv_title;
        private LinearLayout ll_no_button_main_layout, ll_yes_button_main_layout;

        public CustomDialogClassDemo(Activity a) {
            super(a);
            this.c = a;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // mSettings belongs to the enclosing activity and must be assigned before this dialog
            // is shown, or this line throws a NullPointerException.
            if (mSettings.getScreenType().equals(AppConst.SCREEN_TYPE_TV)) {
                setContentView(R.layout.custom_permission_layout_tv);
            } else {

                setContentView(R.layout.custom_permission_layout);
            }
            yes = findViewById(R.id.btn_yes);
            no = findViewById(R.id.btn_no);
            ll_no_button_main_layout = findViewById(R.id.ll_no_button_main_layout);
            ll_yes_button_main_layout = findViewById(R.id.ll_yes_button_main_layout);
            tv_title = findViewById(R.id.tv_title);
            txt_dia = findViewById(R.id.txt_dia);
            tv_title.setText("Permission Required");
            tv_title.setTypeface(null, Typeface.BOLD);
            String appName = getResources().getString(R.string.app_name);
            txt_dia.setText("Also, You have to allow access to your files. \n To allow > Go to Settings > Apps > "
                    + appName + " and Tick \" Allow all the Time\" \n");

            ll_no_button_main_layout.setVisibility(View.VISIBLE);
            // LayoutParams width is in raw pixels, so 420 gives a different physical size on
            // different screen densities. It takes effect on the first layout pass after onCreate.
            ll_no_button_main_layout.getLayoutParams().width = 420;
            // The no button stays visible only while this flag is true. Otherwise it is removed
            // from layout, and only the yes button can be focused or clicked.
            if (AppConst.k12ee43cdsaceew32ljhlk1312c3c2DQff) {
                no.setText("More Info");
            } else {
                ll_no_button_main_layout.setVisibility(View.GONE);
            }
            ll_yes_button_main_layout.setVisibility(View.VISIBLE);
            ll_yes_button_main_layout.getLayoutParams().width = 420;
            yes.setText("Go to APP Settings");
            yes.setOnClickListener(this);
            no.setOnClickListener(this);

            // Highlights the button layout matching the focused view's tag ("1" = no, "2" = yes)
            class FocusChangeAccountListener implements android.view.View.OnFocusChangeListener {
                private View view;

                public FocusChangeAccountListener(View view) {
                    this.view = view;
                }

                @Override
                public void onFocusChange(android.view.View view2, boolean b) {
                    if (b) {
                        // Checks the button this listener was built with, not view2. A button
                        // without a tag of "1" or "2" gets no background change.
                        if (view != null && view.getTag() != null && view.getTag().equals("1")) {

                            ll_no_button_main_layout.setBackgroundResource(R.drawable.blue_btn_effect);
                        } else if (view != null && view.getTag() != null && view.getTag().equals("2")) {

                            ll_yes_button_main_layout.setBackgroundResource(R.drawable.blue_btn_effect);
                        }
                    } else {
                        if (view != null && view.getTag() != null && view.getTag().equals("1")) {
                            ll_no_button_main_layout.setBackgroundResource(R.drawable.black_button_dark);
                        } else if (view != null && view.getTag() != null && view.getTag().equals("2")) {
                            ll_yes_button_main_layout.setBackgroundResource(R.drawable.black_button_dark);
                        }
                    }
                }
            }

            yes.setOnFocusChangeListener(new FocusChangeAccountListener(yes));
            no.setOnFocusChangeListener(new FocusChangeAccountListener(no));

        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Every click except btn_no goes into this branch, but only btn_yes does anything.
            if (id != R.id.btn_no) {
                try {
                    // Opens this app's system details page (Android 11 and later)
                    if (id == R.id.btn_yes && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", NSTIJKPlayerSkyTvActivity.this.getPackageName(), null));
                        // The result comes back to the enclosing activity's onActivityResult under
                        // request code 101, not to this dialog.
                        NSTIJKPlayerSkyTvActivity.this.startActivityForResult(intent, 101);
                    }
                } catch (Exception e) {
                }
            } else {
                // Uses the activity's public context field, which must be assigned before the no
                // button is pressed.
                Utils.permissionInformation(context);
            }
        }

        @Override
        public void onBackPressed() {
            // Dismisses the dialog held in the enclosing activity's cdd field. This is the same
            // dialog only when this instance was stored in cdd. super.onBackPressed() then cancels
            // this dialog as usual.
            if (cdd != null && cdd.isShowing()) {
                cdd.dismiss();
            }
            super.onBackPressed();
        }
    }

    /**
     * Focus listener that keeps its view but reacts to no focus change.
     */
    private class OnFocusChangeAccountListener implements android.view.View.OnFocusChangeListener {
        private final View view;

        public OnFocusChangeAccountListener(View view) {
            this.view = view;
        }

        @Override
        public void onFocusChange(android.view.View view2, boolean b) {

        }
    }


}
