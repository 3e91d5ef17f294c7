package com.quanotec.toptvvbox.view.ijkplayer.activities;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.google.android.material.navigation.NavigationView;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.model.LiveStreamCategoryIdDBModel;
import com.quanotec.toptvvbox.model.VodAllCategoriesSingleton;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.view.adapter.PlayerLiveAllDataLeftSideCategoriesAdapter;
import com.quanotec.toptvvbox.view.interfaces.LoginStalkerInterface;
import com.quanotec.toptvvbox.view.interfaces.PlayerStalkerInterface;
import java.util.ArrayList;

public class NSTIJKPlayerSkyTvActivity extends AppCompatActivity implements SurfaceHolder.Callback, View.OnClickListener, NavigationView.OnNavigationItemSelectedListener
        , FileChooserDialog.FileCallback, PlayerStalkerInterface , LoginStalkerInterface
        , CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.ll_back_click)
    LinearLayout ll_back_click;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ll_audio_subtitle_settings_click)
    LinearLayout ll_audio_subtitle_settings_click;
    @BindView(R.id.iv_audio_subtitle_track)
    ImageView iv_audio_subtitle_track;
    @BindView(R.id.ll_channels_list)
    LinearLayout ll_channels_list;
    @BindView(R.id.ll_previous_channel)
    LinearLayout ll_previous_channel;
    @BindView(R.id.ll_next_channel)
    LinearLayout ll_next_channel;
    @BindView(R.id.iv_back_episodes)
    ImageView iv_back_episodes;
    @BindView(R.id.iv_back_settings)
    ImageView iv_back_settings;
    @BindView(R.id.rl_search_cat)
    RelativeLayout rl_search_cat;
    @BindView(R.id.buffer_parent_txt_container)
    LinearLayout buffer_parent_txt_container;
    @BindView(R.id.subtitle_parent_txt_container)
    LinearLayout subtitle_parent_txt_container;
    @BindView(R.id.checkbox_subtitle_child_first)
    CheckBox checkbox_subtitle_child_first;
    @BindView(R.id.checkbox_subtitle_child_second)
    CheckBox checkbox_subtitle_child_second;
    @BindView(R.id.checkbox_subtitle_child_third)
    CheckBox checkbox_subtitle_child_third;
    @BindView(R.id.checkbox_subtitle_child_forth)
    CheckBox checkbox_subtitle_child_forth;
    @BindView(R.id.audio_parent_txt_container)
    LinearLayout audio_parent_txt_container;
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
    @BindView(R.id.another_parent_txt_container)
    LinearLayout another_parent_txt_container;
    @BindView(R.id.copyright_txt_container)
    LinearLayout copyright_txt_container;
    @BindView(R.id.checkbox_another_child_first)
    CheckBox checkbox_another_child_first;
    @BindView(R.id.checkbox_another_child_second)
    CheckBox checkbox_another_child_second;
    @BindView(R.id.checkbox_another_child_third)
    CheckBox checkbox_another_child_third;
    @BindView(R.id.checkbox_another_child_forth)
    CheckBox checkbox_another_child_forth;
    @BindView(R.id.iv_client_report)
    ImageView iv_client_report;
    @BindView(R.id.rl_client_feedback)
    RelativeLayout rl_client_feedback;
    @BindView(R.id.feedback_edittext)
    EditText feedback_edittext;
    @BindView(R.id.txt_client_report_submit)
    TextView txt_client_report_submit;
    @BindView(R.id.ll_client_feedback)
    LinearLayout ll_client_feedback;
    @BindView(R.id.txt_www_web_link)
    TextView txt_www_web_link;
    @BindView(R.id.ll_multi_screen)
    LinearLayout ll_multi_screen;
    @BindView(R.id.ll_crop)
    LinearLayout ll_crop;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.iv_pause)
    ImageView iv_pause;
    LiveStreamDBHandler liveStreamDBHandler;
    public Context context;
    private ArrayList<LiveStreamCategoryIdDBModel> allLiveCategories;
    private ArrayList<LiveStreamCategoryIdDBModel> liveListDetailAvailable;
    private ArrayList<LiveStreamCategoryIdDBModel> liveListDetail;
    private PlayerLiveAllDataLeftSideCategoriesAdapter leftSideCategoriesAdapter;
    private String currentAPPType;
    private String choosedCatFromLeftList;
    private String from_search;
    private String from_radio;
    private String opened_cat_id;
    private int currentCategoryIndex;
     int countUncat;

    private int iFavCount;
    private String firstplayedCatNumber;
    String catID,catName;

    /**
     * Routes every listed control to this activity's onClick, which tells them apart by view. A
     * control missing here gets no click handling.
     */
    private void onClickListner() {
        iv_play.setOnClickListener(this);
        iv_pause.setOnClickListener(this);
        ll_back_click.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        ll_audio_subtitle_settings_click.setOnClickListener(this);
        iv_audio_subtitle_track.setOnClickListener(this);
        ll_channels_list.setOnClickListener(this);
        ll_previous_channel.setOnClickListener(this);
        ll_next_channel.setOnClickListener(this);
        ll_crop.setOnClickListener(this);
        ll_multi_screen.setOnClickListener(this);
        iv_back_episodes.setOnClickListener(this);
        iv_back_settings.setOnClickListener(this);
        rl_search_cat.setOnClickListener(this);
        iv_client_report.setOnClickListener(this);
        rl_client_feedback.setOnClickListener(this);
        buffer_parent_txt_container.setOnClickListener(this);
        subtitle_parent_txt_container.setOnClickListener(this);
        audio_parent_txt_container.setOnClickListener(this);
        another_parent_txt_container.setOnClickListener(this);
        copyright_txt_container.setOnClickListener(this);
        txt_client_report_submit.setOnClickListener(this);
        ll_client_feedback.setOnClickListener(this);
    }

    /**
     * Each view gets its own listener instance holding a reference to that view. A second call for
     * the same view replaces the earlier listener.
     */
    private void focusListner() {
        iv_play.setOnFocusChangeListener(new OnFocusChangeAccountListener(iv_play));
        iv_pause.setOnFocusChangeListener(new OnFocusChangeAccountListener(iv_pause));
        iv_back.setOnFocusChangeListener(new OnFocusChangeAccountListener(iv_back));
        iv_audio_subtitle_track.setOnFocusChangeListener(new OnFocusChangeAccountListener(iv_audio_subtitle_track));
        ll_channels_list.setOnFocusChangeListener(new OnFocusChangeAccountListener(ll_channels_list));
        ll_previous_channel.setOnFocusChangeListener(new OnFocusChangeAccountListener(ll_previous_channel));
        ll_next_channel.setOnFocusChangeListener(new OnFocusChangeAccountListener(ll_next_channel));
        ll_crop.setOnFocusChangeListener(new OnFocusChangeAccountListener(ll_crop));
        ll_multi_screen.setOnFocusChangeListener(new OnFocusChangeAccountListener(ll_multi_screen));
        iv_back_episodes.setOnFocusChangeListener(new OnFocusChangeAccountListener(iv_back_episodes));
        iv_back_settings.setOnFocusChangeListener(new OnFocusChangeAccountListener(iv_back_settings));
        rl_search_cat.setOnFocusChangeListener(new OnFocusChangeAccountListener(rl_search_cat));
        iv_client_report.setOnFocusChangeListener(new OnFocusChangeAccountListener(iv_client_report));
        rl_client_feedback.setOnFocusChangeListener(new OnFocusChangeAccountListener(rl_client_feedback));
        iv_client_report.setOnFocusChangeListener(new OnFocusChangeAccountListener(iv_client_report));
        buffer_parent_txt_container.setOnFocusChangeListener(new OnFocusChangeAccountListener(buffer_parent_txt_container));
        subtitle_parent_txt_container.setOnFocusChangeListener(new OnFocusChangeAccountListener(subtitle_parent_txt_container));
        checkbox_subtitle_child_first.setOnFocusChangeListener(new OnFocusChangeAccountListener(checkbox_subtitle_child_first));
        checkbox_subtitle_child_second.setOnFocusChangeListener(new OnFocusChangeAccountListener(checkbox_subtitle_child_second));
        checkbox_subtitle_child_third.setOnFocusChangeListener(new OnFocusChangeAccountListener(checkbox_subtitle_child_third));
        checkbox_subtitle_child_forth.setOnFocusChangeListener(new OnFocusChangeAccountListener(checkbox_subtitle_child_forth));
        audio_parent_txt_container.setOnFocusChangeListener(new OnFocusChangeAccountListener(audio_parent_txt_container));
        checkbox_audio_child_first.setOnFocusChangeListener(new OnFocusChangeAccountListener(checkbox_audio_child_first));
        checkbox_audio_child_second.setOnFocusChangeListener(new OnFocusChangeAccountListener(checkbox_audio_child_second));
        checkbox_audio_child_third.setOnFocusChangeListener(new OnFocusChangeAccountListener(checkbox_audio_child_third));
        checkbox_audio_child_forth.setOnFocusChangeListener(new OnFocusChangeAccountListener(checkbox_audio_child_forth));
        checkbox_audio_child_fifth.setOnFocusChangeListener(new OnFocusChangeAccountListener(checkbox_audio_child_fifth));
        another_parent_txt_container.setOnFocusChangeListener(new OnFocusChangeAccountListener(another_parent_txt_container));
        copyright_txt_container.setOnFocusChangeListener(new OnFocusChangeAccountListener(copyright_txt_container));
        checkbox_another_child_first.setOnFocusChangeListener(new OnFocusChangeAccountListener(checkbox_another_child_first));
        checkbox_another_child_second.setOnFocusChangeListener(new OnFocusChangeAccountListener(checkbox_another_child_second));
        checkbox_another_child_third.setOnFocusChangeListener(new OnFocusChangeAccountListener(checkbox_another_child_third));
        checkbox_another_child_forth.setOnFocusChangeListener(new OnFocusChangeAccountListener(checkbox_another_child_forth));
        feedback_edittext.setOnFocusChangeListener(new OnFocusChangeAccountListener(feedback_edittext));
        txt_www_web_link.setOnFocusChangeListener(new OnFocusChangeAccountListener(txt_www_web_link));
    }

    /**
     * Builds the left-side category list and picks the category to open. Returns false on any
     * exception, for example a null from_radio, from_search or currentAPPType, and then the lists
     * and the singleton are not updated.
     */
    public boolean initialize() {
        try {
            int streamsCount;
            if (from_radio.equals("true")) {
                allLiveCategories = liveStreamDBHandler.getAllliveRadioCategories();
                streamsCount = liveStreamDBHandler.getStreamsCount("radio_streams");
                // INVISIBLE rather than GONE keeps the space of these controls, so the rest of the
                // bar does not shift between radio and live. The live branch must set them back to
                // VISIBLE because the same views are reused.
                ll_channels_list.setVisibility(View.INVISIBLE);
                ll_crop.setVisibility(View.INVISIBLE);
                ll_multi_screen.setVisibility(View.INVISIBLE);

            } else {
                allLiveCategories = liveStreamDBHandler.getAllliveCategories();
                streamsCount = liveStreamDBHandler.getStreamsCount("live");
                ll_channels_list.setVisibility(View.VISIBLE);
                ll_crop.setVisibility(View.VISIBLE);
                ll_multi_screen.setVisibility(View.VISIBLE);
            }
            LiveStreamCategoryIdDBModel all = new LiveStreamCategoryIdDBModel();
            LiveStreamCategoryIdDBModel fav = new LiveStreamCategoryIdDBModel();
            LiveStreamCategoryIdDBModel uncategoru_channel = new LiveStreamCategoryIdDBModel();
            LiveStreamCategoryIdDBModel recent = new LiveStreamCategoryIdDBModel();
            all.setLiveStreamCategoryID("0");
            all.setLiveStreamCategoryName(context.getResources().getString(R.string.all));
            all.setLiveStreamCounter(streamsCount);

            // "-1", "0", "-6" and "-2" are the ids the switch below maps to fixed positions.
            // Changing one here requires changing the matching case.
            fav.setLiveStreamCategoryID("-1");
            fav.setLiveStreamCategoryName(context.getResources().getString(R.string.favourites));
            // iFavCount must be set before initialize runs, because the counter is only read here.
            fav.setLiveStreamCounter(iFavCount);

            // For m3u the uncategorized row uses the id "" and its count is always taken with type
            // "live", even in radio mode. Other app types use "-2" with the matching type.
            if (currentAPPType.equals("m3u")) {
                countUncat = liveStreamDBHandler.getUncatCountM3UByType("live");
                // Only a positive count adds the row; zero or a negative value leaves the list
                // without it.
                if (countUncat != 0) {
                    if (countUncat > 0) {
                        uncategoru_channel.setLiveStreamCategoryID("");
                        uncategoru_channel.setLiveStreamCategoryName(context.getResources().getString(R.string.uncategories));
                        uncategoru_channel.setLiveStreamCounter(countUncat);
                        // The uncategorized row is appended before All, Favourites and Recently
                        // watched are inserted at the front, so it always ends up as the last
                        // entry. The default and "-2"/"" cases rely on that order. If the handler
                        // returned a null list, this call throws and initialize returns false.
                        allLiveCategories.add(allLiveCategories.size(), uncategoru_channel);
                    }
                }
            } else {
                if (from_radio.equals("true")) {
                    countUncat = liveStreamDBHandler.getUncatCount("-2","radio");
                    if (countUncat != 0) {
                        if (countUncat > 0) {
                            uncategoru_channel.setLiveStreamCategoryID("-2");
                            uncategoru_channel.setLiveStreamCategoryName(getResources().getString(R.string.uncategories));
                            uncategoru_channel.setLiveStreamCounter(countUncat);
                            allLiveCategories.add(allLiveCategories.size(), uncategoru_channel);
                        }
                    }
                } else {
                    countUncat = liveStreamDBHandler.getUncatCount("-2","live");
                    if (countUncat != 0) {
                        if (countUncat > 0) {
                            uncategoru_channel.setLiveStreamCategoryID("-2");
                            uncategoru_channel.setLiveStreamCategoryName(getResources().getString(R.string.uncategories));
                            uncategoru_channel.setLiveStreamCounter(countUncat);
                            allLiveCategories.add(allLiveCategories.size(), uncategoru_channel);
                        }
                    }
                }
            }

            recent.setLiveStreamCategoryID("-6");
            recent.setLiveStreamCategoryName(getResources().getString(R.string.recently_watched));

            // Here the list can only be null if no uncategorized row was appended above.
            if (allLiveCategories != null) {
                allLiveCategories.add(0, all);
                allLiveCategories.add(1, fav);
                // For stalker_api there is no Recently watched row, so the front holds only All
                // and Favourites.
                if (!SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api"))
                    allLiveCategories.add(2, recent);
                liveListDetailAvailable = allLiveCategories;
            }
            // Without a search, open the first real category after the fixed entries
            if (from_search.equals("false")) {
                ArrayList<LiveStreamCategoryIdDBModel> liveListDetailAvailable = allLiveCategories;
                // With fewer than four entries there is no category past the front rows, so
                // opening falls back to All ("0"). The chained assignment below keeps
                // opened_cat_id, firstplayedCatNumber and choosedCatFromLeftList equal to the
                // chosen id.
                if (liveListDetailAvailable != null && liveListDetailAvailable.size() >= 4) {
                      catID = allLiveCategories.get(3).getLiveStreamCategoryID();
                      catName = allLiveCategories.get(3).getLiveStreamCategoryName();
                    opened_cat_id = firstplayedCatNumber = choosedCatFromLeftList = catID;
                } else opened_cat_id = "0";
            }


            // When from_search is not "false", opened_cat_id and catID keep the values they had
            // before this call.
            switch (opened_cat_id) {
                case "0":
                    catID = "0";
                    catName = context.getResources().getString(R.string.all);
                    currentCategoryIndex = 0;
                    break;
                case "-1":
                    catID = "-1";
                    catName = context.getResources().getString(R.string.favourites);
                    currentCategoryIndex = 1;
                    break;
                case "-6":
                    catID = "-6";
                    catName = context.getResources().getString(R.string.recently_watched);
                    currentCategoryIndex = 2;
                    break;

                case "-2":
                case "":
                    if (currentAPPType.equals("m3u")){
                        catID = "";
                    }else {
                        catID = "-2";
                    }
                    catName = context.getResources().getString(R.string.uncategories);
                    if (allLiveCategories != null && allLiveCategories.size() > 0) {
                        currentCategoryIndex = (allLiveCategories.size()) - 1;
                    }
                    break;

                default:
                    // This matches on catID, which equals opened_cat_id on the non-search path. If
                    // no id matches, currentCategoryIndex keeps its previous value.
                    if (liveListDetailAvailable!=null) {
                        for (int i = 0; i < liveListDetailAvailable.size(); i++) {
                            if (liveListDetailAvailable.get(i).getLiveStreamCategoryID().equals(catID)) {
                                currentCategoryIndex = i;
                                break;
                            }
                        }
                    }
                    break;
            }
            // The old instance is emptied before a new one replaces it, so any holder still
            // referencing the old instance sees it empty. The new list is a separate copy of the
            // entries, so later inserts into allLiveCategories do not change it.
            if (liveListDetail != null) {
                liveListDetail.clear();
            }
            liveListDetail = new ArrayList<>();

            if (liveListDetailAvailable != null && liveListDetailAvailable.size() > 0) {
                liveListDetail.addAll(liveListDetailAvailable);
            }
            // The singleton receives the rebuilt list on every successful call.
            VodAllCategoriesSingleton.getInstance().setLiveCategoriesList(liveListDetail);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Looks up the name for catID, ignoring case, and stores it in the catName field as a side
     * effect. Entries with a null or empty id are skipped, so the m3u uncategorized id "" never
     * matches. With several matches the last one wins. With no match, the previous field value is
     * returned.
     */
    public String catName(String catID) {
          if (liveListDetailAvailable!=null && liveListDetailAvailable.size()>0) {
             for (LiveStreamCategoryIdDBModel temp : liveListDetailAvailable) {
                 if (temp.getLiveStreamCategoryID() != null && !temp.getLiveStreamCategoryID().isEmpty()) {
                     if (temp.getLiveStreamCategoryID().equalsIgnoreCase(catID)) {
                         catName = temp.getLiveStreamCategoryName();
                     }
                 }
             }
         }
        return catName;
    }


    /**
     * Returns true when reading storage may proceed now. When it returns false, a request is
     * already in flight, and the answer arrives in onRequestPermissionsResult with request code
     * 101.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            // From API 33 on, READ_EXTERNAL_STORAGE is no longer granted to apps, so no check is
            // made and access is reported as allowed.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return true;
            } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v("TAG", "Permission is granted");
                return true;
            } else {

                Log.v("TAG", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("TAG", "Permission is granted");
            return true;
        }
    }

    /**
     * Safe to call before the adapter exists; it then does nothing.
     */
    public void notifyLeftSideAdapter(){
        if (leftSideCategoriesAdapter != null) {
            leftSideCategoriesAdapter.notifyDataSetChanged();
        }
    }


}
