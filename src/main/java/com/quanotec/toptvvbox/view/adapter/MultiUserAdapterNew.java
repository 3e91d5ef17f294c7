/*
 * Turns the stored accounts into a list of cards, and turns an entry whose type is "add_playlist"
 * into an add-account card. Tapping an account card writes its credentials to shared preferences,
 * stores the user id and app type, and starts the Xtreme, OneStream or M3U login helper. A long
 * press opens a menu to edit the account, log in with it, or delete it, each in a full-screen
 * PopupWindow. The bind, click and dialog paths share adapter fields such as type, the current*
 * credentials and the dialog widgets, so whichever runs last overwrites them. On TV screens a
 * focus listener enlarges the card and tints the shadow and background from the icon's dominant
 * color.
 */
package com.quanotec.toptvvbox.view.adapter;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.miscelleneious.FileChooserDialog;
import com.quanotec.toptvvbox.miscelleneious.MyApplication;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.miscelleneious.common.M3ULoginHelper;
import com.quanotec.toptvvbox.miscelleneious.common.OneStreamLoginHelper;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.miscelleneious.common.XtremeLoginHelper;
import com.quanotec.toptvvbox.model.MultiUserDBModel;
import com.quanotec.toptvvbox.model.database.DatabaseHandler;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.MultiUserDBHandler;
import com.quanotec.toptvvbox.model.database.RecentWatchDBHandler;
import com.quanotec.toptvvbox.model.database.SeriesRecentWatchDatabase;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.view.activity.LoginActivity;
import com.quanotec.toptvvbox.view.activity.LoginActivityOneStream;
import com.quanotec.toptvvbox.view.activity.LoginM3uActivity;
import com.quanotec.toptvvbox.view.activity.MultiUserActivity;
import com.quanotec.toptvvbox.view.activity.RoutingActivity;
import com.quanotec.toptvvbox.view.ijkplayer.application.Settings;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.orandja.shadowlayout.ShadowLayout;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import static com.quanotec.toptvvbox.miscelleneious.common.AppConst.M3U_ACTIVE;
import static com.quanotec.toptvvbox.miscelleneious.common.AppConst.M3U_LINE_ACTIVE;
import static com.quanotec.toptvvbox.miscelleneious.common.AppConst.MultiDNS_And_MultiUser;
import static com.quanotec.toptvvbox.miscelleneious.common.AppConst.ONESTREAM_ACTIVE;
import static com.quanotec.toptvvbox.miscelleneious.common.AppConst.SERVER_URL_FOR_MULTI_USER;
import static com.quanotec.toptvvbox.miscelleneious.common.AppConst.XTREME_CODES;
import static com.quanotec.toptvvbox.miscelleneious.common.AppConst.k12ee43cdsaceew32ljhlk1312c3c2DQff;

/**
 * Keeps the caller's list by reference and indexes straight into it. A delete removes the entry
 * from that same list object.
 */
public class MultiUserAdapterNew extends RecyclerView.Adapter<MultiUserAdapterNew.MyViewHolder> {

    /**
     * Static and shared by all three popups this adapter opens: the delete confirmation, the
     * account edit and the M3U edit. Their close and save handlers dismiss whatever this field
     * holds, so opening a new popup replaces the reference.
     */
    private static PopupWindow changeSortPopUp;
    private final MultiUserDBModel lastAdded;
    private Handler handler;
    /**
     * Account kind, one of "api", "onestream_api" or "m3u". It is written on every bind of an
     * account row, in popmenu and in the M3U save handler, and read later by the menu, delete and
     * edit code.
     */
    String type;
    Button bt_browse;
    RadioButton rbFile, rbM3U;
    /**
     * Widgets of the last M3U edit dialog opened. The callback in chooseM3UFile writes to
     * etM3uLineFile, tv_browse_error and tv_file_path, so a file can only be picked after
     * editM3Udetails has filled these fields.
     */
    EditText etName, etM3uLine, etM3uLineFile;
    TextView tv_browse_error;
    Button saveBT, closedBT;
    private List<MultiUserDBModel> userlist;
    MultiUserActivity activity;
    /**
     * Lets the first card take focus once for the whole life of the adapter.
     */
    private boolean firstTimeFlag = true;
    private SharedPreferences loginPreferencesRemember;
    private Settings mSettings;
    /**
     * currentname and serverurl, together with currentusername and currentpassword, are set by the
     * click, long-click and save handlers just before a login helper reads them. Each login uses
     * the values from the handler that ran last.
     */
    String currentname, from_login, serverurl;
    private SharedPreferences loginPreferencesServerURl;
    private SharedPreferences.Editor loginPreferencesServerURlPut;
    /**
     * Edits "sharedprefremberme". It is created only when an account row is bound. The edit
     * dialogs reuse it, which works because they can only be opened from a long press on a bound
     * account row.
     */
    private SharedPreferences.Editor loginPrefsEditorBeforeLogin;
    private MultiUserDBHandler multiUserDBHandler;
    /**
     * Set to the tapped row's position when a card is clicked.
     */
    int currentListPosition = 0;
    private String selected_language = "";
    /**
     * The activity's background layer. The focus listener fades its color to the focused icon's
     * dominant color.
     */
    private final LinearLayout ll_background_overlay;
    private Context context;
    private String m3ulineFile = "";
    /**
     * Held on the adapter and cleared each time the M3U edit dialog opens, so only a file picked
     * in that dialog is used. An empty value makes the M3U save fall back to the stored path.
     */
    private String chosenDIR = "";
    String m3URL = "";
    private LiveStreamDBHandler liveStreamDBHandler;
    private RadioGroup radioGroup;
    String currentusername, currentpassword;
    private TextView tv_file_path;

    /**
     * Creates the database handlers and the settings object once. new Handler() attaches to the
     * looper of the thread that builds the adapter, and every focus listener then shares that
     * handler.
     */
    public MultiUserAdapterNew(MultiUserActivity activity, List<MultiUserDBModel> userlist, Context context, String from_login,
                               MultiUserDBModel lastAdded, LinearLayout ll_background_overlay) {
        this.lastAdded = lastAdded;
        this.userlist = userlist;
        this.activity = activity;
        this.context = context;
        this.from_login = from_login;
        multiUserDBHandler = new MultiUserDBHandler(context);

        this.ll_background_overlay = ll_background_overlay;
        liveStreamDBHandler = new LiveStreamDBHandler(context);
        mSettings=new Settings(context);
        handler = new Handler();

    }

    /**
     * Name, username and password from the last saved account edit. The Xtreme re-login in
     * editUserPopUP passes these fields rather than its local copies.
     */
    private String editusername = "";
    private String editpassword = "";
    private String editanyname = "";


    /**
     * Returns 2 only for a non-null model whose type equals "add_playlist". Every other case
     * returns 1, including a null type and any exception from the lookup, such as a position
     * outside the list.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            MultiUserDBModel mModel = userlist.get(position);
            if (mModel != null && (mModel.getType() != null && mModel.getType().equals("add_playlist"))) {
                return 2;
            } else {
                return 1;
            }
        } catch (Exception e) {
            return 1;
        }
    }


    /**
     * Type 2 always inflates layout_multiuser_list_item. Type 1 inflates
     * layout_multiuser_list_item_p when k12ee43cdsaceew32ljhlk1312c3c2DQff is true and the same
     * plain layout otherwise.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_multiuser_list_item, parent, false);

        } else {
            if (k12ee43cdsaceew32ljhlk1312c3c2DQff) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_multiuser_list_item_p, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_multiuser_list_item, parent, false);
            }
        }
        return new MyViewHolder(view);
    }

    /**
     * Wires one card. An account row gets its icon, its name, click and long-click listeners that
     * capture the row's details and database id, and a focus listener on TV screens. The add row
     * gets the routing click and the add icon. The listeners capture listPosition at bind time.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int listPosition) {
        int viewtype = getItemViewType(listPosition);
        // Cycles the card icon through ten drawables. Positions 0 to 9 map to box_1 to box_10, and
        // position 13 gives (13 % 10) + 1 = 4, so box_4.
        int boxnumber = (listPosition % 10) + 1;


        if (viewtype != 2) { //viewtype 1 -> adapter , 2-> add list item 
            SharedPreferences sharedpreferences = context.getSharedPreferences("loginprefsmultiuser", Context.MODE_PRIVATE);
            sharedpreferences.getString("name", "");
            sharedpreferences.getString("username", "");
            sharedpreferences.getString("password", "");
            sharedpreferences.getString(AppConst.LOGIN_PREF_SERVER_URL_MAG, "");
        }


        if (viewtype == 1) {
            if (userlist != null && userlist.size() > 0) {
                MultiUserDBModel multiUserDBModel = userlist.get(listPosition);
                String boxname = "@drawable/box_" + boxnumber;
                int ImageResource = 0;
                try {
                    // getIdentifier resolves "@drawable/box_N" to a resource id at run time. If
                    // the drawable cannot be loaded, the catch shows box_1 instead. ImageResource
                    // keeps the resolved id because the TV focus listener decodes the same icon
                    // for its palette.
                    ImageResource = context.getResources().getIdentifier(boxname, null, context.getPackageName());
                    Drawable image = ContextCompat.getDrawable(context, ImageResource);
                    holder.iv_playlist_icon.setImageDrawable(image);
                } catch (Exception e) {
                    holder.iv_playlist_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.box_1));
                }
                holder.tvMovieCategoryName.setSelected(true);
                // These preference handles are taken again on every account-row bind. The click
                // handler and both edit dialogs then reuse them.
                loginPreferencesServerURl = context.getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE);
                loginPreferencesRemember = context.getSharedPreferences("sharedprefremberme", Context.MODE_PRIVATE);
                loginPrefsEditorBeforeLogin = loginPreferencesRemember.edit();


                String name = multiUserDBModel.getname();
                String username = multiUserDBModel.getusername();
                String password = multiUserDBModel.getpassword();
                String magportal = multiUserDBModel.getmagportal();
                // A null second portal is replaced by an empty string before the database lookup
                // below.
                String mag2Portal = multiUserDBModel.getmagportal2() != null ? multiUserDBModel.getmagportal2() : "";
                String loggedUSing = multiUserDBModel.getLogged_in_using();
                String m3uType = multiUserDBModel.getM3uType();

                // An M3U type of "file" or "url" takes priority over loggedUSing. Otherwise the
                // type is "onestream_api" when the account logged in that way, and "api" in every
                // other case. Because the result goes into the shared type field, it holds the
                // last bound row's value once the list has bound, so the handlers below work it
                // out again for their own row.
                if (m3uType != null && m3uType.equals("file") || m3uType != null && m3uType.equals("url")) {
                    type = "m3u";
                } else if (loggedUSing.equals("onestream_api")) {
                    type = "onestream_api";
                } else {
                    type = "api";
                }

                // Looks up this account's row id from its stored details and the derived type. The
                // listeners below capture the id; it becomes the current user id on login and edit
                // and selects the records removed on delete.
                int autoID = multiUserDBHandler.getAutoIdLoggedInUser(name, username, password, magportal, type, mag2Portal, "");

                if (name != null) {
                    holder.tvMovieCategoryName.setText(name);
                }

                // getM3uType() cannot be null here, because type is "m3u" only when m3uType was
                // "file" or "url".
                if (type.equals("m3u") && multiUserDBModel.getM3uType().equals("file")) {
                    if (magportal != null) {
                        m3ulineFile = magportal;
                    }
                }

                // Copies this row's credentials into the shared current* fields before showing the
                // menu, so a login or edit started from the menu acts on this account.
                holder.rlOuter.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        MultiUserAdapterNew.this.currentname = name;
                        MultiUserAdapterNew.this.currentusername = username;
                        MultiUserAdapterNew.this.currentpassword = password;
                        MultiUserAdapterNew.this.serverurl = magportal;
                        popmenu(holder, listPosition, name, autoID, view, username, password, magportal);
                        return true;
                    }
                });

                holder.rlOuter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Both preference files are written before any login starts.
                        // "sharedprefremberme" receives the username, password and server URL, an
                        // empty activation code and loginWith set to "loginWithDetails".
                        // "loginPrefsserverurl" receives the server URL again. apply() saves
                        // asynchronously, so the helpers can start before the write reaches disk.
                        loginPreferencesServerURlPut = loginPreferencesServerURl.edit();

                        loginPrefsEditorBeforeLogin.putString("username", username);
                        loginPrefsEditorBeforeLogin.putString("password", password);
                        loginPrefsEditorBeforeLogin.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, magportal);
                        loginPrefsEditorBeforeLogin.putString("activationCode", "");
                        loginPrefsEditorBeforeLogin.putString("loginWith", "loginWithDetails");
                        loginPrefsEditorBeforeLogin.apply();

                        MultiUserAdapterNew.this.currentname = name;
                        MultiUserAdapterNew.this.currentusername = username;
                        MultiUserAdapterNew.this.currentpassword = password;
                        MultiUserAdapterNew.this.serverurl = magportal;
                        currentListPosition = listPosition;
                        loginPreferencesServerURlPut.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, magportal);
                        loginPreferencesServerURlPut.apply();

                        // The type is derived again from this row's own model, because the shared
                        // field may hold another row's type after later binds.
                        String localM3uType = multiUserDBModel.getM3uType();

                        if (localM3uType != null && localM3uType.equals("file") || localM3uType != null && localM3uType.equals("url")) {
                            type = "m3u";
                        } else if (loggedUSing.equals("onestream_api")) {
                            type = "onestream_api";
                        } else {
                            type = "api";
                        }

                        // Xtreme login. The app type is set first, then the helper receives the
                        // current* fields with both flags false. The user id is stored only after
                        // startProcess returns; if the helper throws, the exception is printed and
                        // the id is not stored.
                        if (type.equalsIgnoreCase("api")) {
                            SharepreferenceDBHandler.setCurrentAPPType("api", context);
                            try {
                                XtremeLoginHelper mXtremeLoginHelper = new XtremeLoginHelper(context, activity);
                                mXtremeLoginHelper.initializeDetails(currentname, currentusername, currentpassword, serverurl, false,false);
                                mXtremeLoginHelper.startProcess();
                                SharepreferenceDBHandler.setUserID(autoID, context);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (type.equalsIgnoreCase("m3u")) {

                            // For M3U the app type and user id are stored before the helper runs.
                            // A "file" account keeps a local path in serverurl, so the import
                            // starts only if that file exists; otherwise a not-found toast is the
                            // only result. A "url" account starts directly.
                            SharepreferenceDBHandler.setCurrentAPPType("m3u", context);
                            SharepreferenceDBHandler.setUserID(autoID, context);

                            M3ULoginHelper mMag256Helper = new M3ULoginHelper(context, activity);
                            if (multiUserDBModel.getM3uType().equals("file")) {
                                File file = new File(serverurl);
                                if (file.exists()) {
                                    mMag256Helper.initializeDetails(false, "file", serverurl, name);
                                    mMag256Helper.startProcess();
                                } else {

                                    Toast.makeText(context, context.getResources().getString(R.string.m3u_file_not_found), Toast.LENGTH_SHORT).show();

                                }
                            } else {

                                mMag256Helper.initializeDetails(false, "url", serverurl, name);
                                mMag256Helper.startProcess();
                            }

                        } else if (type.equalsIgnoreCase("onestream_api")) {
                            // OneStream login stores the app type and user id before the helper is
                            // built. Any exception from the helper is printed and ignored.
                            SharepreferenceDBHandler.setCurrentAPPType("onestream_api", context);
                            SharepreferenceDBHandler.setUserID(autoID, context);
                            try {
                                OneStreamLoginHelper mXtremeLoginHelper = new OneStreamLoginHelper(context, activity);
                                mXtremeLoginHelper.initializeDetails(currentname, currentusername, currentpassword, serverurl, false, false);
                                mXtremeLoginHelper.startProcess();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                // Focus effects are attached only on TV screens, where cards are navigated by
                // focus.
                if (mSettings.getScreenType().equals(AppConst.SCREEN_TYPE_TV)) {
                    holder.rlOuter.setOnFocusChangeListener(new OnFocusChangeAccountListener(holder.rlOuter, holder.gif_image, ImageResource, holder.shadow_layout, holder.rl_shadow, viewtype));
                    // Only position 0 requests focus, and only on the first bind. Later rebinds,
                    // such as the full rebind after a delete, do not pull focus back to the first
                    // card.
                    if (listPosition == 0 && firstTimeFlag) {
                        holder.rlOuter.requestFocus();
                        firstTimeFlag = false;
                    }
                }
            }
        } else if (viewtype == 2) {
            holder.rlOuter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping the add card picks a login screen from the AppConst feature flags.
                    // When k12ee43cdsaceew32ljhlk1312c3c2DQff is true it always opens
                    // RoutingActivity.
                    if (k12ee43cdsaceew32ljhlk1312c3c2DQff) {
                        Intent i = new Intent(context, RoutingActivity.class);
                        context.startActivity(i);
                    } else {
                        if (ONESTREAM_ACTIVE && MultiDNS_And_MultiUser && M3U_ACTIVE) {
                            Intent i = new Intent(context, RoutingActivity.class);
                            context.startActivity(i);
                        } else if (ONESTREAM_ACTIVE && XTREME_CODES) {
                            Intent i = new Intent(context, RoutingActivity.class);
                            context.startActivity(i);
                        }
                        // This check and the one below are separate if statements, not else-if
                        // branches, so they are evaluated even when an earlier branch has already
                        // started an activity.
                        if (XTREME_CODES && M3U_ACTIVE) {
                            Intent i = new Intent(context, RoutingActivity.class);
                            context.startActivity(i);
                        }
                        // Inside this block ONESTREAM_ACTIVE and M3U_ACTIVE are both false, so
                        // only the XTREME_CODES test can match. For example, with XTREME_CODES
                        // true and the other flags false, LoginActivity opens. With all three
                        // false, nothing opens.
                        if (!ONESTREAM_ACTIVE && !M3U_ACTIVE) {
                            if (ONESTREAM_ACTIVE) {
                                Intent i = new Intent(context, LoginActivityOneStream.class);
                                context.startActivity(i);
                            } else if (XTREME_CODES) {
                                Intent i = new Intent(context, LoginActivity.class);
                                context.startActivity(i);
                            } else if (M3U_ACTIVE) {
                                Intent i = new Intent(context, LoginM3uActivity.class);
                                context.startActivity(i);
                            }
                        } else {

                            Intent i = new Intent(context, RoutingActivity.class);
                            context.startActivity(i);
                        }
                    }
                }
            });

            holder.iv_playlist_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.box_add_playlist));

            // On TV the add card gets the same focus effects but with resource id 0 for the
            // palette icon. On other screens it is made non-focusable.
            if (mSettings.getScreenType().equals(AppConst.SCREEN_TYPE_TV)) {
                holder.rlOuter.setOnFocusChangeListener(new OnFocusChangeAccountListener(holder.rlOuter, holder.gif_image, 0, holder.shadow_layout, holder.rl_shadow, viewtype));
            } else {
                holder.rlOuter.setFocusable(false);
            }

            holder.tvMovieCategoryName.setText(context.getResources().getString(R.string.add_user));

        }

    }

    /**
     * Shows the long-press menu for one account row. The row's type is derived again from userlist
     * at listPosition into the shared field. The menu's listener then reads that field to pick the
     * edit dialog and the delete steps.
     */
    private void popmenu(MyViewHolder holder, int listPosition, String name, int autoID, View v, String username, String password, String magportal) {

        MultiUserDBModel multiUserDBModel = userlist.get(listPosition);
        String loggedUSing = multiUserDBModel.getLogged_in_using();
        String m3uType = multiUserDBModel.getM3uType();

        if ((m3uType != null && m3uType.equals("file")) || (m3uType != null && m3uType.equals("url"))) {
            type = "m3u";
        } else if (loggedUSing.equals("onestream_api")) {
            type = "onestream_api";
        } else {
            type = "api";
        }

        // The menu is anchored to the holder's "testing" view, so it opens next to that view
        // rather than the whole card.
        PopupMenu popup = new PopupMenu(context, holder.testing);

        // Force the popup menu to show item icons
        try {
            // Reads the private mPopup helper of the AndroidX PopupMenu by reflection and calls
            // its setForceShowIcon(true). If the field or the method is missing, the exception is
            // printed and the menu still opens, only without forced icons.
            Field field = PopupMenu.class.getDeclaredField("mPopup");
            field.setAccessible(true);
            Object menuPopupHelper = field.get(popup);
            Class<?> classPopupHelper = menuPopupHelper.getClass();
            Method setForceIcons = classPopupHelper.getDeclaredMethod("setForceShowIcon", boolean.class);
            setForceIcons.invoke(menuPopupHelper, true);

        } catch (Exception e) {
            e.printStackTrace();
        }

        popup.getMenuInflater().inflate(R.menu.menu_card_multiuser, popup.getMenu());
        popup.setOnMenuItemClickListener(item -> {

            switch (item.getItemId()) {
                // M3U accounts go to the playlist edit dialog. OneStream and Xtreme accounts share
                // editUserPopUP and differ only in the type string passed to it.
                case R.id.edit_user:
                    if (type.equals("m3u")) {

                        editM3Udetails(holder, type, userlist, listPosition, autoID);

                    } else if (type.equals("onestream_api")) {
                        editUserPopUP(holder, activity, multiUserDBModel.getname(), multiUserDBModel.getusername(), multiUserDBModel.getpassword(), multiUserDBModel.getmagportal(), "onestream_api", autoID, listPosition);

                    } else {
                        editUserPopUP(holder, activity, multiUserDBModel.getname(), multiUserDBModel.getusername(), multiUserDBModel.getpassword(), multiUserDBModel.getmagportal(), "api", autoID, listPosition);
                    }

                    // Every branch returns false, so the menu reports each item as not consumed.
                    return false;
                case R.id.login_user:
                    // Reuses the row's click listener set in onBindViewHolder, so logging in from
                    // the menu follows exactly the same path as tapping the card.
                    holder.rlOuter.performClick();
                    return false;

                case R.id.delete_user:

                    if (context != null) {

                        // Inflates delete_recording_popup into the activity's
                        // rl_password_verification container and shows it full screen. Only the
                        // confirm button in this popup deletes anything.
                        RelativeLayout popup_password_prompt = (RelativeLayout) activity.findViewById(R.id.rl_password_verification);
                        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View popupView = layoutInflater.inflate(R.layout.delete_recording_popup, popup_password_prompt);
                        changeSortPopUp = new PopupWindow(activity);
                        changeSortPopUp.setContentView(popupView);
                        changeSortPopUp.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                        changeSortPopUp.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                        changeSortPopUp.setFocusable(true);
                        changeSortPopUp.showAtLocation(popupView, Gravity.CENTER, 0, 0);

                        TextView tv_delete_recording = (TextView) popupView.findViewById(R.id.tv_delete_recording);
                        Button bt_start_recording = (Button) popupView.findViewById(R.id.bt_start_recording);
                        Button bt_close = (Button) popupView.findViewById(R.id.bt_close);



                        if (tv_delete_recording != null) {
                            tv_delete_recording.setText(context.getResources().getString(R.string.delete_message));
                        }
                        if (bt_start_recording != null) {
                            bt_start_recording.setOnFocusChangeListener(new Utils.OnFocusChangeAccountListener(bt_start_recording, activity));
                        }
                        if (bt_close != null) {
                            bt_close.setOnFocusChangeListener(new Utils.OnFocusChangeAccountListener(bt_close, activity));
                        }

                        bt_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                changeSortPopUp.dismiss();
                            }
                        });

                        if (bt_start_recording != null) {
                            bt_start_recording.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (context != null) {

                                        // If the deleted account matches the one saved in
                                        // "loginprefsmultiuser" (name, username and password
                                        // equal, and the row's portal containing the saved URL),
                                        // both that file and "loginPrefs" are cleared. All four
                                        // values must be non-null for the comparison to run.
                                        SharedPreferences sharedpreferences = context.getSharedPreferences("loginprefsmultiuser", Context.MODE_PRIVATE);
                                        String sharedname = sharedpreferences.getString("name", "");
                                        String sharedusername = sharedpreferences.getString("username", "");
                                        String sharedpassword = sharedpreferences.getString("password", "");
                                        String sharedplaylisturl = sharedpreferences.getString(AppConst.LOGIN_PREF_SERVER_URL_MAG, "");

                                        if (name != null && username != null && password != null && magportal != null) {
                                            if (name.equals(sharedname) && magportal.contains(sharedplaylisturl) && username.equals(sharedusername) && password.equals(sharedpassword)) {
                                                SharedPreferences.Editor sharedprefuser = sharedpreferences.edit();
                                                sharedprefuser.clear();
                                                sharedprefuser.apply();

                                                SharedPreferences sharedpreferencesuser = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor sharedprefuser1 = sharedpreferencesuser.edit();
                                                sharedprefuser1.clear();
                                                sharedprefuser1.apply();
                                            }
                                        }
                                        // M3U cleanup: empties this user's M3U tables, then
                                        // removes password data, import status and EPG sources,
                                        // then deletes the account row, and finally empties the
                                        // EPG entries that referenced this user.
                                        if (type.equals("m3u")) {
                                            liveStreamDBHandler.makeEmptyAllTablesRecordsM3U(autoID);
                                            liveStreamDBHandler.deletePasswordDataForUser(autoID, type);
                                            liveStreamDBHandler.deleteImportStatusForUser(autoID, type);
                                            liveStreamDBHandler.deleteAllEPGSources(autoID, type);
                                            multiUserDBHandler.deleteUserM3U(autoID);
                                            liveStreamDBHandler.makeEmptyEPGWithSourceRef(autoID, type);
                                        } else if (type.equals("onestream_api")) {
                                            DatabaseHandler databaseHandler = new DatabaseHandler(context);
                                            databaseHandler.deleteDataForUser(autoID);
                                            RecentWatchDBHandler recentWatchDBH= new RecentWatchDBHandler(context);
                                            recentWatchDBH.deletRecentWatchForThisUser(autoID);
                                            LiveStreamDBHandler mLivesdbhandler = new LiveStreamDBHandler(context);
                                            mLivesdbhandler.deletePasswordDataForUser(autoID, type);
                                            mLivesdbhandler.deleteImportStatusForUser(autoID, type);
                                            mLivesdbhandler.deleteAllEPGSources(autoID, type);
                                            mLivesdbhandler.makeEmptyEPGWithSourceRef(autoID, type);
                                            SeriesRecentWatchDatabase db = new SeriesRecentWatchDatabase(context);
                                            db.deleteALLSeriesRecentwatch();
                                            multiUserDBHandler.deleteUserAPI(autoID);
                                        } else {
                                            DatabaseHandler databaseHandler = new DatabaseHandler(context);
                                            databaseHandler.deleteDataForUser(autoID);
                                            RecentWatchDBHandler recentWatchDBH= new RecentWatchDBHandler(context);
                                            recentWatchDBH.deletRecentWatchForThisUser(autoID);
                                            LiveStreamDBHandler mLivesdbhandler = new LiveStreamDBHandler(context);
                                            mLivesdbhandler.deletePasswordDataForUser(autoID, type);
                                            mLivesdbhandler.deleteImportStatusForUser(autoID, type);
                                            mLivesdbhandler.deleteAllEPGSources(autoID, type);
                                            mLivesdbhandler.makeEmptyEPGWithSourceRef(autoID, type);
                                            SeriesRecentWatchDatabase db = new SeriesRecentWatchDatabase(context);
                                            db.deleteALLSeriesRecentwatch();
                                            multiUserDBHandler.deleteUserAPI(autoID);
                                        }

                                        // The model is removed from the shared list first, so
                                        // getItemCount already reflects the new size when the
                                        // notifications fire. notifyDataSetChanged then rebinds
                                        // every card, and each listener captures its new position.
                                        userlist.remove(listPosition);
                                        notifyItemRemoved(listPosition);
                                        notifyItemRangeChanged(listPosition, userlist.size());
                                        notifyDataSetChanged();
                                        Toast.makeText(context, context.getResources().getString(R.string.item_deleted) + "  " + name, Toast.LENGTH_SHORT).show();

                                        MyApplication.getInstance().PushNotification(false, username);
                                        changeSortPopUp.dismiss();
                                    }
                                }
                            });
                        }
                    }
                    return false;
                default:
                    return false;
            }
        });

        popup.show();

    }

    /**
     * Shows the edit dialog for an Xtreme or OneStream account. On save it validates the input,
     * normalizes the server URL and logs in again. The user id is stored as soon as the dialog
     * opens, before anything is saved. An exception while building the dialog is printed, and no
     * listeners are attached after that point.
     */
    private void editUserPopUP(MyViewHolder holder,final Activity activity, String name, String userName, String userPassword, String magportal, String type, int autoID, int listPosition) {
        try {

            SharepreferenceDBHandler.setUserID(autoID, context);
            RelativeLayout popup_password_prompt = (RelativeLayout) activity.findViewById(R.id.rl_password_prompt);
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a non-null root, inflate attaches the layout to rl_password_prompt and returns
            // that container. The findViewById calls below therefore search the container.
            View popupView = layoutInflater.inflate(R.layout.edit_user_prompt, popup_password_prompt);
            changeSortPopUp = new PopupWindow(context);
            changeSortPopUp.setContentView(popupView);
            changeSortPopUp.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            changeSortPopUp.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            changeSortPopUp.setFocusable(true);
            changeSortPopUp.showAtLocation(popupView, Gravity.CENTER, 0, 0);


            saveBT = popupView.findViewById(R.id.bt_save);
            closedBT = popupView.findViewById(R.id.bt_close);
            EditText editAnyName = popupView.findViewById(R.id.tv_any_name);
            EditText editUserName = popupView.findViewById(R.id.tv_username);
            EditText editPassowrd = popupView.findViewById(R.id.tv_password);
            EditText editServerUrl = popupView.findViewById(R.id.tv_server_url);

            // The URL field is shown only when k12ee43cdsaceew32ljhlk1312c3c2DQff is true. When
            // hidden it is still filled with magportal by setEditext, so a save reuses the stored
            // portal.
            if (k12ee43cdsaceew32ljhlk1312c3c2DQff) {
                editServerUrl.setVisibility(View.VISIBLE);
            } else {
                editServerUrl.setVisibility(View.GONE);
            }

            setEditext(name, userName, userPassword, magportal, editAnyName, editUserName, editPassowrd, editServerUrl);

            SharedPreferences mSelectedLanguage = context.getSharedPreferences("selected_language", Context.MODE_PRIVATE);

            // With "Arabic" selected, all four fields are aligned to the right. Every other
            // language, and the "English" default, keeps the layout's gravity.
            if (mSelectedLanguage.getString("selected_language", "English").equalsIgnoreCase("Arabic")) {
                editAnyName.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                editUserName.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                editPassowrd.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                editServerUrl.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

            }

            closedBT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeSortPopUp.dismiss();
                }
            });

            saveBT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String anyName = editAnyName.getText().toString();
                    String username = editUserName.getText().toString();
                    String password = editPassowrd.getText().toString();
                    String serverUrl = editServerUrl.getText().toString();

                    // Checks run in order: name, username, password, then the URL only when
                    // k12ee43cdsaceew32ljhlk1312c3c2DQff is true. The first value that is blank
                    // after trim shows its toast and ends the save.
                    if (anyName != null) {
                        if (anyName.trim().isEmpty()) {
                            Toast.makeText(activity, context.getResources().getString(R.string.enter_any_name), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    if (username != null) {
                        if (username.trim().isEmpty()) {
                            Toast.makeText(activity, context.getResources().getString(R.string.please_enter_username), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    if (password != null) {
                        if (password.trim().isEmpty()) {
                            Toast.makeText(activity, context.getResources().getString(R.string.please_enter_password), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    if (k12ee43cdsaceew32ljhlk1312c3c2DQff) {
                        if (serverUrl != null) {
                            if (serverUrl.trim().isEmpty()) {
                                Toast.makeText(activity, context.getResources().getString(R.string.please_enter_url), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                    if (!serverUrl.startsWith("http://") && !serverUrl.startsWith("https://")) {
                        serverUrl = "http://" + serverUrl;
                    }
                    if (!serverUrl.endsWith("/")) {
                        serverUrl = serverUrl + "/";
                    }

                    editanyname = anyName;
                    editusername = username;
                    editpassword = password;
                    // Writes the normalized URL into a static AppConst field, which stays set
                    // after this dialog closes. The registration check and the OneStream login
                    // below read it.
                    SERVER_URL_FOR_MULTI_USER = serverUrl;

                    // The normalized URL is passed twice, together with this dialog's type. Only
                    // the Xtreme branch reads the result; true takes the "User Already Exists"
                    // path.
                    boolean checkregistrationforM3u = multiUserDBHandler.checkregistrationForMultiuserAapter(anyName, username, password, SERVER_URL_FOR_MULTI_USER, type, "", "", serverUrl);

                    // OneStream saves never look at the registration result. They always rewrite
                    // both preference files and log in with the edited details.
                    if (type.equalsIgnoreCase("onestream_api")) {
                        SharepreferenceDBHandler.setCurrentAPPType("onestream_api", context);
                        loginPreferencesServerURlPut = loginPreferencesServerURl.edit();
                        loginPrefsEditorBeforeLogin.putString("username", username);
                        loginPrefsEditorBeforeLogin.putString("password", password);
                        loginPrefsEditorBeforeLogin.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverUrl);
                        loginPrefsEditorBeforeLogin.putString("activationCode", "");
                        loginPrefsEditorBeforeLogin.putString("loginWith", "loginWithDetails");
                        loginPrefsEditorBeforeLogin.apply();


                        loginPreferencesServerURl = context.getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE);
                        loginPreferencesServerURlPut.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverUrl);
                        loginPreferencesServerURlPut.apply();

                        if (context != null) {
                            SharepreferenceDBHandler.setCurrentAPPType("onestream_api", context);
                            currentname = anyName;
                            currentusername = username;
                            currentpassword = password;
                            serverurl = SERVER_URL_FOR_MULTI_USER;
                        }

                        SharepreferenceDBHandler.setCurrentAPPType("onestream_api", context);
                        try {
                            OneStreamLoginHelper mXtremeLoginHelper = new OneStreamLoginHelper(context, activity);
                            // Unlike the row click, this call passes true as the fifth argument.
                            // The user id is stored again after startProcess returns.
                            mXtremeLoginHelper.initializeDetails(currentname, currentusername, currentpassword, serverurl, true,false);
                            mXtremeLoginHelper.startProcess();
                            SharepreferenceDBHandler.setUserID(autoID, context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        SharepreferenceDBHandler.setCurrentAPPType("api", context);

                        // A false result means no other account matches, so the new details are
                        // saved to both preference files, this time including the name, and the
                        // user logs in again.
                        if (!checkregistrationforM3u) {
                            loginPreferencesServerURlPut = loginPreferencesServerURl.edit();
                            loginPrefsEditorBeforeLogin.putString("name", anyName);
                            loginPrefsEditorBeforeLogin.putString("username", username);
                            loginPrefsEditorBeforeLogin.putString("password", password);
                            loginPrefsEditorBeforeLogin.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverUrl);
                            loginPrefsEditorBeforeLogin.putString("activationCode", "");
                            loginPrefsEditorBeforeLogin.putString("loginWith", "loginWithDetails");
                            loginPrefsEditorBeforeLogin.apply();

                            loginPreferencesServerURl = context.getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE);
                            loginPreferencesServerURlPut.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverUrl);
                            loginPreferencesServerURlPut.apply();

                            if (context != null) {
                                SharepreferenceDBHandler.setCurrentAPPType("api", context);
                                try {
                                    SharepreferenceDBHandler.setUserID(autoID, context);
                                    XtremeLoginHelper mXtremeLoginHelper = new XtremeLoginHelper(context, activity);

                                    // Comparison ignores case. For example, original "Bob"/"pw"
                                    // and entered "bob"/"pw" count as unchanged, so the last flag
                                    // is false. A different password makes it true.
                                    if (username.equalsIgnoreCase(userName) && password.equalsIgnoreCase(userPassword)) {
                                        mXtremeLoginHelper.initializeDetails(editanyname, editusername, editpassword, serverUrl, true, false);

                                    } else {
                                        mXtremeLoginHelper.initializeDetails(editanyname, editusername, editpassword, serverUrl, true, true);

                                    }
                                    mXtremeLoginHelper.startProcess();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // When the details already exist, the toast appears and the card's own
                            // click then logs in with the row's stored details, not the edited
                            // ones.
                            Toast.makeText(context, "User Already Exists ", Toast.LENGTH_SHORT).show();
                            holder.rlOuter.performClick();
                        }
                    }
                }

            });

        } catch (NullPointerException n) {
            n.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills each field only when both the field and the value are non-null and the value is
     * non-empty. Otherwise the field keeps the layout's default text.
     */
    private void setEditext(String name, String username, String password, String magportal, EditText editAnyName, EditText editUserName, EditText editPassowrd, EditText editServerUrl) {
        if (editAnyName != null) {
            if ((name != null && !name.isEmpty() && !name.equals(""))) {
                editAnyName.setText(name);
            }
        }
        if (editUserName != null) {
            if ((username != null && !username.isEmpty() && !username.equals(""))) {
                editUserName.setText(username);
            }

        }
        if (editPassowrd != null) {

            if ((password != null && !password.isEmpty() && !password.equals(""))) {
                editPassowrd.setText(password);
            }
        }

        if (editServerUrl != null) {
            if ((magportal != null && !magportal.isEmpty() && !magportal.equals(""))) {
                editServerUrl.setText(magportal);
            }

        }
    }


    /**
     * Shows the M3U edit dialog for the row at listPosition, where the user can rename the
     * playlist and change its file path or URL. On save it updates the account, clears old data if
     * the source changed, and starts an import. The widgets are stored in adapter fields, so a
     * file picked through chooseM3UFile appears in this dialog.
     */
    private void editM3Udetails(MyViewHolder holder, String accountType, List<MultiUserDBModel> userlist, int listPosition, int autoID) {

        try {

            RelativeLayout popup_password_prompt = activity.findViewById(R.id.rl_password_prompt);
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.edit_m3u_user_prompt, popup_password_prompt);
            changeSortPopUp = new PopupWindow(context);
            changeSortPopUp.setContentView(popupView);
            changeSortPopUp.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            changeSortPopUp.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            changeSortPopUp.setFocusable(true);
            changeSortPopUp.showAtLocation(popupView, Gravity.CENTER, 0, 0);
            saveBT = popupView.findViewById(R.id.import_m3u);
            closedBT = popupView.findViewById(R.id.rl_view_log);
            etName = popupView.findViewById(R.id.et_name);
            rbFile = popupView.findViewById(R.id.rb_file);
            etM3uLineFile = popupView.findViewById(R.id.et_import_m3u_file);
            rbM3U = popupView.findViewById(R.id.rb_m3u);
            etM3uLine = popupView.findViewById(R.id.et_import_m3u);
            tv_browse_error = popupView.findViewById(R.id.tv_browse_error);
            tv_file_path = popupView.findViewById(R.id.tv_file_path);
            bt_browse = popupView.findViewById(R.id.bt_browse);
            radioGroup = popupView.findViewById(R.id.rg_radio);
            etName.setText(userlist.get(listPosition).getname());
            chosenDIR = "";

            // Only the radio button for the stored type is shown and checked, so the source is
            // edited within its own type. A file account keeps the Browse button and path label; a
            // URL account keeps the text field. Any other stored type leaves the layout's
            // defaults.
            String m3uType = userlist.get(listPosition).getM3uType();
            if (m3uType != null && m3uType.equals("file")) {
                tv_file_path.setVisibility(View.VISIBLE);
                bt_browse.setVisibility(View.VISIBLE);
                etM3uLine.setVisibility(View.GONE);
                tv_browse_error.setVisibility(View.GONE);
                tv_file_path.setText(userlist.get(listPosition).getmagportal());
                rbFile.setChecked(true);
                rbM3U.setVisibility(View.GONE);
                rbFile.setVisibility(View.VISIBLE);
            } else if (m3uType != null && m3uType.equals("url")) {
                rbM3U.setChecked(true);
                tv_file_path.setVisibility(View.GONE);
                bt_browse.setVisibility(View.GONE);
                tv_browse_error.setVisibility(View.GONE);
                etM3uLine.setVisibility(View.VISIBLE);
                etM3uLine.setText(userlist.get(listPosition).getmagportal());
                rbM3U.setVisibility(View.VISIBLE);
                rbFile.setVisibility(View.GONE);
            }

            // Switching to file mode shows the Browse controls and, if a file was already picked
            // in this dialog, puts its path back in the label.
            rbFile.setOnClickListener(view -> {
                tv_file_path.setVisibility(View.VISIBLE);
                bt_browse.setVisibility(View.VISIBLE);
                etM3uLine.setVisibility(View.GONE);
                tv_browse_error.setVisibility(View.GONE);
                if (chosenDIR != null && !chosenDIR.isEmpty()) {
                    tv_file_path.setText(chosenDIR);
                }


            });

            rbM3U.setOnClickListener(view -> {
                rbM3U.setChecked(true);
                tv_file_path.setVisibility(View.GONE);
                bt_browse.setVisibility(View.GONE);
                tv_browse_error.setVisibility(View.GONE);
                etM3uLine.setVisibility(View.VISIBLE);
                // Reads the current URL text and writes it back only when non-empty, so the field
                // keeps what the user typed.
                m3URL = etM3uLine.getText().toString();
                if (m3URL != null && !m3URL.isEmpty()) {
                    etM3uLine.setText(m3URL);
                }
            });

            bt_browse.setOnClickListener(view -> {
                // If permission is missing, the check has already sent the permission request, and
                // the toast asks the user to grant it. Tapping Browse again after granting opens
                // the picker.
                if (isStoragePermissionGranted()) {
                    chooseM3UFile();
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.permission_is_reqd), Toast.LENGTH_LONG).show();

                }
            });


            closedBT.setOnClickListener(view -> {

                changeSortPopUp.dismiss();

            });

            // A blank name, after trim, only shows a toast and the dialog stays open. Any other
            // name proceeds to save and import.
            saveBT.setOnClickListener(view -> {
                currentname = etName.getText().toString();
                if (currentname == null || currentname.trim().isEmpty()) {
                    Toast.makeText(context, context.getResources().getString(R.string.enter_any_name), Toast.LENGTH_SHORT).show();

                } else {
                    SharepreferenceDBHandler.setUserID(autoID, context);
                    SharepreferenceDBHandler.setCurrentAPPType("m3u", context);
                    // M3U accounts store the fixed credentials "playlist"/"playlist" in place of a
                    // real login, both in preferences and in the current* fields.
                    loginPreferencesServerURlPut = loginPreferencesServerURl.edit();
                    loginPrefsEditorBeforeLogin.putString("username", "playlist");
                    loginPrefsEditorBeforeLogin.putString("password", "playlist");
                    loginPrefsEditorBeforeLogin.putString("activationCode", "");
                    loginPrefsEditorBeforeLogin.putString("loginWith", "loginWithDetails");
                    loginPrefsEditorBeforeLogin.apply();

                    currentusername = "playlist";
                    currentpassword = "playlist";
                    if (rbFile.isChecked()) {
                        // An empty chosenDIR means nothing was picked since the dialog opened, so
                        // the stored path is used. For example, renaming a file account without
                        // browsing keeps its path.
                        if (chosenDIR != null && chosenDIR.isEmpty()) {
                            chosenDIR = userlist.get(listPosition).getmagportal();
                        }
                        serverurl = chosenDIR;
                    } else if (rbM3U.isChecked()) {
                        m3URL = etM3uLine.getText().toString();
                        serverurl = m3URL;
                    }
                    loginPreferencesServerURl = context.getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE);
                    loginPreferencesServerURlPut.apply();

                    // The checked radio decides the saved type. The stored type is kept only when
                    // neither radio is checked.
                    String selectedm3uType = userlist.get(listPosition).getM3uType();
                    if (rbFile != null && rbFile.isChecked()) {
                        selectedm3uType = "file";
                    } else if (rbM3U != null && rbM3U.isChecked()) {
                        selectedm3uType = "url";
                    }

                    type = "m3u";

                    MultiUserDBHandler multiUserDBHandler = new MultiUserDBHandler(context);
                    // Checks whether an account with this name, the fixed "playlist" credentials,
                    // this source and type "m3u" already exists. A true result goes to the "User
                    // Already Exists" branch at the end.
                    boolean checkregistrationforM3u = multiUserDBHandler.checkregistration(currentname, "playlist", "playlist", serverurl, "m3u", "", "");
                    M3ULoginHelper mMag256Helper = new M3ULoginHelper(context, activity);

                    if (!checkregistrationforM3u) {

                        ArrayList<MultiUserDBModel> userDetails = multiUserDBHandler.getUserDetails(autoID);

                        if (userDetails != null && userDetails.size() > 0) {
                            if (selectedm3uType != null && selectedm3uType.equalsIgnoreCase("file")) {
                                // Java binds && tighter than ||, so this reads: the name changed,
                                // or (the path changed and the stored type equals the selected
                                // one). For example, renaming "A" to "B" with the same path enters
                                // through the first operand, and the inner test then only updates
                                // the row and shows the saved toast.
                                if (!userDetails.get(0).getname().equalsIgnoreCase(currentname) || !userDetails.get(0).getmagportal().equalsIgnoreCase(serverurl) &&
                                        userDetails.get(0).getM3uType().equalsIgnoreCase(selectedm3uType)) {
                                    // A new path removes this user's content, recent watches,
                                    // password data, EPG sources and references, and every M3U
                                    // table. The row is then updated with the new name and path,
                                    // and the import status is reset with ("all", "0").
                                    if (!userDetails.get(0).getmagportal().equalsIgnoreCase(serverurl)) {
                                        DatabaseHandler databaseHandler = new DatabaseHandler(context);
                                        databaseHandler.deleteDataForUser(autoID);
                                        RecentWatchDBHandler recentWatchDBH= new RecentWatchDBHandler(context);
                                        recentWatchDBH.deletRecentWatchForThisUser(autoID);
                                        LiveStreamDBHandler mLivesdbhandler = new LiveStreamDBHandler(context);
                                        mLivesdbhandler.deletePasswordDataForUser(autoID, type);
                                        mLivesdbhandler.deleteAllEPGSources(autoID, type);
                                        mLivesdbhandler.makeEmptyEPGWithSourceRef(autoID, type);
                                        mLivesdbhandler.makeEmptyAllTablesRecordsM3U(autoID);
                                        multiUserDBHandler.updatemultiusersM3U(autoID, currentname, "playlist", "playlist", serverurl, "file");
                                        SharepreferenceDBHandler.setUserID(autoID,context);
                                        mLivesdbhandler.updateImportStatus("all", "0");
                                    } else {
                                        multiUserDBHandler.updatemultiusersM3U(autoID, currentname, "playlist", "playlist", serverurl, "file");
                                        Toast.makeText(context, "Changes saved successfully ", Toast.LENGTH_SHORT).show();
                                    }

                                }
                                // The import runs after the update, and also when nothing changed,
                                // but only if the path exists on the device. Otherwise a not-found
                                // toast is shown.
                                File file = new File(serverurl);

                                if (file.exists()) {
                                    mMag256Helper.initializeDetails(false, "file", serverurl, currentname);
                                    mMag256Helper.startProcess();
                                } else {
                                    Toast.makeText(context, context.getResources().getString(R.string.m3u_file_not_found), Toast.LENGTH_SHORT).show();

                                }
                            } else {

                                // URL accounts follow the same rule as files. The data removal is
                                // wrapped in its own try, so a failure there is printed and the
                                // import below still starts.
                                if (!userDetails.get(0).getname().equalsIgnoreCase(currentname) || !userDetails.get(0).getmagportal().equalsIgnoreCase(serverurl) &&
                                        userDetails.get(0).getM3uType().equalsIgnoreCase(selectedm3uType)) {
                                    if (!userDetails.get(0).getmagportal().equalsIgnoreCase(serverurl)) {
                                        try {
                                            DatabaseHandler databaseHandler = new DatabaseHandler(context);
                                            databaseHandler.deleteDataForUser(autoID);
                                            RecentWatchDBHandler recentWatchDBH= new RecentWatchDBHandler(context);
                                            recentWatchDBH.deletRecentWatchForThisUser(autoID);
                                            LiveStreamDBHandler mLivesdbhandler = new LiveStreamDBHandler(context);
                                            mLivesdbhandler.deletePasswordDataForUser(autoID, type);
                                            mLivesdbhandler.deleteAllEPGSources(autoID, type);
                                            mLivesdbhandler.makeEmptyEPGWithSourceRef(autoID, type);
                                            mLivesdbhandler.makeEmptyAllTablesRecordsM3U(autoID);
                                            multiUserDBHandler.updatemultiusersM3U(autoID, currentname, "playlist", "playlist", serverurl, "url");
                                            SharepreferenceDBHandler.setUserID(autoID,context);
                                            mLivesdbhandler.updateImportStatus("all", "0");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        multiUserDBHandler.updatemultiusersM3U(autoID, currentname, "playlist", "playlist", serverurl, "url");
                                        Toast.makeText(context, "Changes saved successfully ", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                mMag256Helper.initializeDetails(false, "url", serverurl, currentname);
                                mMag256Helper.startProcess();
                            }
                            // The dialog closes only on this branch and the "already exists"
                            // branch. When no stored details are found for autoID it stays open.
                            changeSortPopUp.dismiss();

                        } else {
                            // Runs only when getUserDetails found nothing for autoID and
                            // M3U_LINE_ACTIVE is true. The type test always passes, because type
                            // was set to "m3u" earlier in this handler.
                            if (M3U_LINE_ACTIVE){
                                if(type.equals("m3u")){

                                    SharepreferenceDBHandler.setCurrentAPPType("m3u", context);

                                    // A file source is checked before any data is removed, so a
                                    // missing file leaves the stored data untouched and only shows
                                    // a toast.
                                    if (selectedm3uType != null && selectedm3uType.equals("file")) {
                                        File file = new File(serverurl);
                                        if (file.exists()) {
                                            DatabaseHandler databaseHandler = new DatabaseHandler(context);
                                            databaseHandler.deleteDataForUser(autoID);
                                            RecentWatchDBHandler recentWatchDBH= new RecentWatchDBHandler(context);
                                            recentWatchDBH.deletRecentWatchForThisUser(autoID);
                                            LiveStreamDBHandler mLivesdbhandler = new LiveStreamDBHandler(context);
                                            mLivesdbhandler.deletePasswordDataForUser(autoID, type);
                                            mLivesdbhandler.deleteAllEPGSources(autoID, type);
                                            mLivesdbhandler.makeEmptyEPGWithSourceRef(autoID, type);
                                            mLivesdbhandler.makeEmptyAllTablesRecordsM3U(autoID);
                                            multiUserDBHandler.updatemultiusersM3U(autoID, currentname, "playlist", "playlist", serverurl, "file");
                                            SharepreferenceDBHandler.setUserID(autoID,context);
                                            mLivesdbhandler.updateImportStatus("all", "0");
                                            mMag256Helper.initializeDetails(false, "file", serverurl, currentname);
                                            mMag256Helper.startProcess();
                                        }else {
                                            Toast.makeText(context, context.getResources().getString(R.string.file_not_found), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        // URL sources get the same removal, account update and
                                        // import-status reset, and then the import starts with no
                                        // further check.
                                        DatabaseHandler databaseHandler = new DatabaseHandler(context);
                                        databaseHandler.deleteDataForUser(autoID);
                                        RecentWatchDBHandler recentWatchDBH= new RecentWatchDBHandler(context);
                                        recentWatchDBH.deletRecentWatchForThisUser(autoID);
                                        LiveStreamDBHandler mLivesdbhandler = new LiveStreamDBHandler(context);
                                        mLivesdbhandler.deleteAllEPGSources(autoID, type);
                                        mLivesdbhandler.deletePasswordDataForUser(autoID, type);
                                        mLivesdbhandler.makeEmptyEPGWithSourceRef(autoID, type);
                                        mLivesdbhandler.makeEmptyAllTablesRecordsM3U(autoID);
                                        multiUserDBHandler.updatemultiusersM3U(autoID, currentname, "playlist", "playlist", serverurl, "url");
                                        SharepreferenceDBHandler.setUserID(autoID,context);
                                        if (type.equals("m3u")) {
                                            mLivesdbhandler.updateImportStatus("all", "0");
                                        }
                                        mMag256Helper.initializeDetails(false, "url", serverurl, currentname);
                                        mMag256Helper.startProcess();
                                    }

                                }

                            }
                        }

                    } else {
                        // Even when the account already exists, the entered source is imported
                        // again. A missing local file shows the not-found toast instead.
                        Toast.makeText(context, "User Already Exists ", Toast.LENGTH_SHORT).show();
                        if (selectedm3uType != null && selectedm3uType.equalsIgnoreCase("file")) {
                            File file = new File(serverurl);
                            if (file.exists()) {
                                mMag256Helper.initializeDetails(false, "file", serverurl, currentname);
                                mMag256Helper.startProcess();
                            } else {
                                Toast.makeText(context, context.getResources().getString(R.string.m3u_file_not_found), Toast.LENGTH_SHORT).show();
                            }

                        } else if (selectedm3uType != null && selectedm3uType.equalsIgnoreCase("url")) {
                            mMag256Helper.initializeDetails(false, "url", serverurl, currentname);
                            mMag256Helper.startProcess();
                        }

                        changeSortPopUp.dismiss();
                    }
                }

            });


        } catch (NullPointerException n) {
            n.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the file picker. The chosen path is stored in chosenDIR and shown in the M3U dialog,
     * and the save handler uses it instead of the stored path. Android 11 (API R) and later use
     * chooseDirectoryNew, and earlier versions use chooseDirectory; both start from the empty
     * path.
     */
    public void chooseM3UFile() {

        final String[] m_chosenDir = {""};

        FileChooserDialog directoryChooserDialog = new FileChooserDialog(context, new FileChooserDialog.ChosenDirectoryListener() {
            @Override
            public void onChosenDir(String chosenDir) {
                chosenDIR = chosenDir;
                m_chosenDir[0] = chosenDir;
                etM3uLineFile.setText(chosenDir);
                tv_browse_error.setVisibility(View.GONE);
                tv_file_path.setVisibility(View.VISIBLE);
                tv_file_path.setText(chosenDir);
            }
        });
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            directoryChooserDialog.chooseDirectoryNew("");
        } else {
            directoryChooserDialog.chooseDirectory("");
        }

    }

    /**
     * Returns true below API 23 and from API 33 on without checking. From API 23 to 32 it checks
     * READ_EXTERNAL_STORAGE.
     */
    public  boolean isStoragePermissionGranted() {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            if(android.os.Build.VERSION.SDK_INT >=33) {
                return true;
            } else {
                if (context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    Log.v("TAG", "Permission is granted");
                    return true;
                } else {

                    Log.v("TAG", "Permission is revoked");
                    // Requests the permission with request code 1 and returns false right away, so
                    // the caller cannot wait for the answer. Casting context to Activity requires
                    // the adapter to have been given an Activity context.
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    return false;
                }
            }
        } else {
            Log.v("TAG", "Permission is granted");
            return true;
        }
    }

    /**
     * Counts every entry, including the add-account row, so that row takes one position in the
     * list.
     */
    @Override
    public int getItemCount() {
        return userlist.size();
    }

    /**
     * Focus effect for one card. It keeps the card view, GIF view, icon resource id, shadow views
     * and view type it was built with, and uses the adapter's shared handler and background
     * overlay.
     */
    private class OnFocusChangeAccountListener implements View.OnFocusChangeListener {
        private final View v;
        private final GifImageView gifImageView;
        private final int resourceId;
        private final ShadowLayout shadowLayout;
        private final FrameLayout rl_shadow;
        private final int viewtype;



        public OnFocusChangeAccountListener(View view, GifImageView gif_image, int ImageResource, ShadowLayout shadow_layout, FrameLayout rl_shadow, int viewType) {
            this.v = view;
            this.gifImageView = gif_image;
            this.resourceId = ImageResource;
            this.shadowLayout = shadow_layout;
            this.rl_shadow = rl_shadow;
            this.viewtype = viewType;

        }

        @Override
        public void onFocusChange(View v1, boolean hasFocus) {

            // Every card posts its delayed color change through the same handler. Clearing all
            // pending callbacks first means only the newest focus change can recolor the shadow
            // and background.
            handler.removeCallbacksAndMessages(null);

            if (hasFocus) {
                // On focus the card animates to 0.77 of its size while the shadow frame grows to
                // 1.33. On focus loss both return to 1.0.
                float diameter = (float) 0.77;
                performScaleXAnimation(diameter);
                performScaleYAnimation(diameter);
                performScaleXAnimationShadow((float) 1.33);
                performScaleYAnimationShadow((float) 1.33);



                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    rl_shadow.setElevation((float) 5.f);
                }

                GifDrawable gifDrawable = null;
                try {
                    // Plays the gif_testing.gif asset in the card. If loading the GIF fails, the
                    // error is printed and the rest of the effect continues.
                    gifDrawable = new GifDrawable(context.getAssets(), "gif_testing.gif");

                    gifImageView.setImageDrawable(gifDrawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Extracts the dominant color of the card's icon asynchronously. Any exception
                // thrown while starting that work is caught and logged, and the scaling still
                // applies.
                Bitmap ICONN = BitmapFactory.decodeResource(context.getResources(), resourceId);
                try {
                    Palette.from(ICONN).generate(new Palette.PaletteAsyncListener() {
                        @Override
                        public void onGenerated(Palette palette) {
                            // Waits 200 ms, then tints the shadow with the dominant color.
                            // getDominantColor(1) returns 1 when no dominant swatch exists.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    shadowLayout.setShadow_color(palette.getDominantColor(1));

                                    Drawable background = ll_background_overlay.getBackground();
                                    // The fade starts from the overlay's current color when its
                                    // background is a ColorDrawable, and from 0 otherwise. It
                                    // animates through ArgbEvaluator to the icon's dominant color
                                    // over 200 ms.
                                    int oldColor = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0;
                                    ObjectAnimator colorFade = ObjectAnimator.ofObject(ll_background_overlay, "backgroundColor",
                                            new ArgbEvaluator(), oldColor, palette.getDominantColor(1));
                                    colorFade.setDuration(200);
                                    colorFade.start();
                                }
                            }, 200);


                        }
                    });
                } catch (Exception e) {
                    Log.e("honey", "onGenerated error: " + e.getMessage());
                }

            } else {
                // Losing focus removes the GIF, clears the shadow color to 0, scales both views
                // back to 1.0 and removes the elevation.
                try {
                    GifDrawable gifDrawable = null;
                    gifDrawable = new GifDrawable(context.getAssets(), "gif_testing.gif");
                    gifImageView.setImageDrawable(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                shadowLayout.setShadow_color(0);
                float diameter = (float) 1.0;
                performScaleXAnimation(diameter);
                performScaleYAnimation(diameter);
                performScaleXAnimationShadow((float) 1.0);
                performScaleYAnimationShadow((float) 1.0);


                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    rl_shadow.setElevation((float) 0.f);
                }
            }
        }

        /**
         * Animates from the view's current scale to the given value over 200 ms. There is one
         * helper per axis and per view: the card v or the rl_shadow frame.
         */
        private void performScaleXAnimation(float scaleDown) {
            ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(v,
                    "scaleX", scaleDown);
            scaleDownX.setDuration(200);
            scaleDownX.start();
        }
        private void performScaleXAnimationShadow(float scaleDown) {
            ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(rl_shadow,
                    "scaleX", scaleDown);
            scaleDownX.setDuration(200);
            scaleDownX.start();
        }

        private void performScaleYAnimation(float scaleDown) {
            ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(v, "scaleY", scaleDown);
            scaleDownY.setDuration(200);
            scaleDownY.start();
        }


        private void performScaleYAnimationShadow(float scaleDown) {
            ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(rl_shadow, "scaleY", scaleDown);
            scaleDownY.setDuration(200);
            scaleDownY.start();
        }

        private void performAlphaAnimation(boolean in) {
            if (in) {
                float alpha = 0.6F;
                alpha = in ? 0.6F : 0.5F;
                ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(v, "alpha", alpha);
                alphaAnimation.setDuration(200);
                alphaAnimation.start();
            }


        }

    }

    /**
     * Holds the seven views every card layout must provide. The account and add rows share this
     * holder.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_movie_category_name)
        TextView tvMovieCategoryName;

        @BindView(R.id.rl_outer)
        RelativeLayout rlOuter;

        @BindView(R.id.testing)
        RelativeLayout testing;

        @BindView(R.id.iv_playlist_icon)
        ImageView iv_playlist_icon;

        @BindView(R.id.gif_image)
        GifImageView gif_image;

        @BindView(R.id.shadow_layout)
        ShadowLayout shadow_layout;

        @BindView(R.id.rl_shadow)
        FrameLayout rl_shadow;


        public MyViewHolder(View itemView) {
            super(itemView);

            // Fills the annotated fields through MultiUserAdapterNew$MyViewHolder_ViewBinding,
            // which throws if a required id is missing from the layout.
            ButterKnife.bind(this, itemView);
            // A holder marked not recyclable is not put into the recycled-view pool, so its views
            // are not reused for a different position.
            setIsRecyclable(false);
        }
    }
}
