/*
 * Logs a device into a Stalker portal through a chain of presenter callbacks, where each callback
 * starts the next request. submit checks the three fields and asks for a token; stalkerToken
 * stores it and asks for the profile; stalkerProfiles finds or saves the multi-user profile and
 * asks for genres; stalkerGetGenres keeps them in the genres field and asks for all channels;
 * stalkerGetALLChannels writes genres and channels to the live-stream database and opens the
 * dashboard. The fields name, portalUrl, macAddress and token are set early in that chain and read
 * by every later step, so the steps only work in this order. Any empty or rejected answer, and the
 * presenter's own failure callbacks, end in onFailed: it closes the progress dialog and shows a
 * toast, and the form stays filled for another try.
 */
package com.quanotec.toptvvbox.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.billingClientApp.activities.FreeTrailActivity;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.model.LiveStreamCategoryIdDBModel;
import com.quanotec.toptvvbox.model.LiveStreamsDBModel;
import com.quanotec.toptvvbox.model.callback.StalkerGetAdCallback;
import com.quanotec.toptvvbox.model.callback.StalkerGetAllChannelsCallback;
import com.quanotec.toptvvbox.model.callback.StalkerGetGenresCallback;
import com.quanotec.toptvvbox.model.callback.StalkerGetSeriesCategoriesCallback;
import com.quanotec.toptvvbox.model.callback.StalkerGetVODByCatCallback;
import com.quanotec.toptvvbox.model.callback.StalkerGetVodCategoriesCallback;
import com.quanotec.toptvvbox.model.callback.StalkerLiveFavIdsCallback;
import com.quanotec.toptvvbox.model.callback.StalkerProfilesCallback;
import com.quanotec.toptvvbox.model.callback.StalkerSetLiveFavCallback;
import com.quanotec.toptvvbox.model.callback.StalkerTokenCallback;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.MultiUserDBHandler;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.presenter.LoginPresenterStalker;
import com.quanotec.toptvvbox.view.adapter.LiveAllDataRightSideAdapter;
import com.quanotec.toptvvbox.view.adapter.SeriesAllDataRightSideAdapter;
import com.quanotec.toptvvbox.view.adapter.VodAllDataRightSideAdapter;
import com.quanotec.toptvvbox.view.interfaces.LoginStalkerInterface;
import com.quanotec.toptvvbox.vpn.activities.ProfileActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stalker portal login: a name, the portal's address and the device's MAC address. Through
 * LoginPresenterStalker it takes the portal's token (handshake), checks the device's profile,
 * keeps the portal as a "stalker_api" profile, imports the portal's genres and channels into
 * LiveStreamDBHandler, then opens the dashboard.
 */
public class LoginActivityStalker extends AppCompatActivity implements LoginStalkerInterface {

    // bound by LoginActivityStalker_ViewBinding
    ImageView yourLogioTV;
    TextView loginTV;
    LinearLayout activityLogin;
    Button btn_free_trail;
    TextView link_transform;
    RelativeLayout rl_name;
    RelativeLayout rl_server_url;
    RelativeLayout rl_bt_submit;
    Button rl_bt_refresh;
    LinearLayout linearLayout;
    RelativeLayout rl_list_users;
    ImageView iv_connect_vpn;
    TextView tv_vpn_con;
    TextView tv_add_user;
    ImageView iv_list_users;
    TextView tv_list_users;
    RelativeLayout rl_connect_vpn;
    RelativeLayout rl_mac_address;

    private Context context;
    /**
     * The text fields are built in code by addField rather than bound from the layout, so these
     * fields hold the only references to them.
     */
    private EditText etName;
    private EditText etPortalUrl;
    private EditText etMacAddress;
    /**
     * atStart shows this dialog when submit sends the first request, and onFinish dismisses it. It
     * can't be cancelled by a tap, so it stays on screen until the chain of requests finishes or
     * fails.
     */
    private ProgressDialog progressDialog;
    private LoginPresenterStalker loginPresenterStalker;
    /**
     * Read from the form in submit and reused by each callback. macAddress is upper-cased there,
     * so 'ab:cd:ef:01:02:03' is sent and stored as 'AB:CD:EF:01:02:03'.
     */
    private String name;
    private String portalUrl;
    private String macAddress;
    /**
     * Set only by stalkerToken, passed to every later request, and also saved with
     * SharepreferenceDBHandler.setStalkerToken.
     */
    private String token;
    /**
     * Filled by stalkerGetGenres and read by stalkerGetALLChannels, which uses it to name each
     * channel's category and to store the categories, so the genres answer must come before the
     * channels one.
     */
    private ArrayList<LiveStreamCategoryIdDBModel> genres = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_login_stalker);
        ButterKnife.bind(this);

        // Each field fills its container. The MAC field capitalises as it is typed and starts with
        // the last MAC address a successful token request stored.
        etName = addField(rl_name, R.string.your_name, InputType.TYPE_CLASS_TEXT);
        etPortalUrl = addField(rl_server_url, R.string.entry_portal_url, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        etMacAddress = addField(rl_mac_address, R.string.entry_mac_address, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        etMacAddress.setText(SharepreferenceDBHandler.getLoggedInMacAddress(context));

        loginPresenterStalker = new LoginPresenterStalker(this, context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        // no activation code and no refresh for a portal login
        link_transform.setVisibility(View.GONE);
        rl_bt_refresh.setVisibility(View.GONE);
        // The free-trial button and the profile list show only when the app-wide AppConst switches
        // are on.
        btn_free_trail.setVisibility(AppConst.GET_FREETRIAL ? View.VISIBLE : View.GONE);
        rl_list_users.setVisibility(AppConst.MULTIUSER_ACTIVE ? View.VISIBLE : View.GONE);

        rl_bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        rl_list_users.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MultiUserActivity.class));
                // This screen closes, so leaving the profile list doesn't come back to it.
                finish();
            }
        });
        rl_connect_vpn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag and the 'login' type are set before ProfileActivity opens, and this
                // screen stays open underneath it.
                AppConst.VPNLOGIN = true;
                SharepreferenceDBHandler.setTypeLogin("login", context);
                startActivity(new Intent(context, ProfileActivity.class).putExtra("typeid", "login"));
            }
        });
        btn_free_trail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, FreeTrailActivity.class));
            }
        });
    }

    /** A text field filling the container, as the other login screens build theirs. */
    private EditText addField(RelativeLayout container, int hint, int inputType) {
        EditText field = new EditText(this);
        field.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Padding is 35 pixels at each side. The hint and text are white on the entry_field_bg
        // drawable, and single-line keeps the entry to one line.
        field.setPaddingRelative(35, 0, 35, 0);
        field.setHint(hint);
        field.setHintTextColor(Color.WHITE);
        field.setTextColor(Color.WHITE);
        field.setSingleLine(true);
        field.setInputType(inputType);
        field.setBackground(getResources().getDrawable(R.drawable.entry_field_bg));
        // The field becomes a child of the container, so the layout only supplies its position and
        // size.
        container.addView(field);
        return field;
    }

    private void submit() {
        // Fields are checked in the order name, portal address, MAC address. The first empty one
        // stops submit with its own toast, and nothing is sent.
        name = etName.getText().toString().trim();
        portalUrl = etPortalUrl.getText().toString().trim();
        macAddress = etMacAddress.getText().toString().trim().toUpperCase();
        if (name.isEmpty()) {
            Toast.makeText(context, getString(R.string.enter_any_name), Toast.LENGTH_SHORT).show();
            return;
        }
        if (portalUrl.isEmpty()) {
            Toast.makeText(context, getString(R.string.enter_server_url_error), Toast.LENGTH_SHORT).show();
            return;
        }
        if (macAddress.isEmpty()) {
            Toast.makeText(context, getString(R.string.entry_enter_mac_address), Toast.LENGTH_SHORT).show();
            return;
        }
        // the presenter talks to the portal kept here
        getSharedPreferences("loginPrefsserverurl", MODE_PRIVATE).edit()
                .putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, portalUrl).apply();
        // The modal dialog goes up before the request, so the form can't be sent again while the
        // chain is running.
        atStart();
        loginPresenterStalker.stalkerToken(macAddress);
    }

    @Override
    public void stalkerToken(StalkerTokenCallback stalkerTokenCallback) {
        // A response without a js part is handled like an empty token: both end in onFailed with
        // the invalid-details message, and nothing is stored.
        token = stalkerTokenCallback.getJs() == null ? null : stalkerTokenCallback.getJs().getToken();
        if (token == null || token.isEmpty()) {
            onFailed(getString(R.string.invalid_details));
            return;
        }
        // Token and MAC address are stored only after a token came back, so a failed attempt keeps
        // the earlier stored MAC address for the next prefill.
        SharepreferenceDBHandler.setStalkerToken(token, context);
        SharepreferenceDBHandler.setLoggedInMacAddress(macAddress, context);
        loginPresenterStalker.stalkerProfiles(macAddress, token);
    }

    @Override
    public void stalkerProfiles(StalkerProfilesCallback stalkerProfilesCallback) {
        // the portal knows the device, and has not blocked it
        if (stalkerProfilesCallback.getJs() == null || stalkerProfilesCallback.getJs().getId() == null
                || "1".equals(stalkerProfilesCallback.getJs().getBlocked())) {
            onFailed(getString(R.string.invalid_details));
            return;
        }
        // the profile's id is the user id its channels are kept under
        MultiUserDBHandler multiUserDBHandler = new MultiUserDBHandler(context);
        // checkregistration looks the profile up by name, MAC address, portal address and
        // 'stalker_api'. Only an unknown profile is added, so logging in twice with the same
        // details keeps a single profile.
        if (!multiUserDBHandler.checkregistration(name, macAddress, "", portalUrl, "stalker_api", "", "")) {
            multiUserDBHandler.addmultiusers(name, macAddress, "", portalUrl, "", "stalker_api");
        }
        SharepreferenceDBHandler.setUserID(multiUserDBHandler.getAutoIdLoggedInUser(name, macAddress, "", portalUrl, "stalker_api", "", ""), context);
        // The session is marked 'stalker_api', the type that MultiUserActivity leaves off its
        // cards.
        SharepreferenceDBHandler.setCurrentAPPType("stalker_api", context);
        loginPresenterStalker.stalkerGetGenres(macAddress, token);
    }

    @Override
    public void stalkerGetGenres(StalkerGetGenresCallback stalkerGetGenresCallback) {
        // A fresh list is made each time, so a second genres answer replaces the first instead of
        // adding to it. A null js leaves the list empty, and the channels are still asked for.
        genres = new ArrayList<>();
        if (stalkerGetGenresCallback.getJs() != null) {
            for (StalkerGetGenresCallback.Genre genre : stalkerGetGenresCallback.getJs()) {
                LiveStreamCategoryIdDBModel category = new LiveStreamCategoryIdDBModel();
                category.setLiveStreamCategoryID(genre.getId());
                category.setLiveStreamCategoryName(genre.getTitle());
                genres.add(category);
            }
        }
        loginPresenterStalker.stalkerGetAllChannels(macAddress, token);
    }

    @Override
    public void stalkerGetALLChannels(StalkerGetAllChannelsCallback stalkerGetAllChannelsCallback) {
        // Builds an id-to-title lookup from the kept genres; with duplicate ids the later title
        // wins. Example: genre id '5' titled 'Sports' gives a channel with tv_genre_id '5' the
        // category name 'Sports', while an id not among the genres gets an empty name.
        Map<String, String> genreNames = new HashMap<>();
        for (LiveStreamCategoryIdDBModel genre : genres) {
            genreNames.put(genre.getLiveStreamCategoryID(), genre.getLiveStreamCategoryName());
        }
        ArrayList<LiveStreamsDBModel> channels = new ArrayList<>();
        // Without js or its data no channels are built, but the old streams are still emptied and
        // the genres stored below.
        if (stalkerGetAllChannelsCallback.getJs() != null && stalkerGetAllChannelsCallback.getJs().getData() != null) {
            for (StalkerGetAllChannelsCallback.Channel item : stalkerGetAllChannelsCallback.getJs().getData()) {
                LiveStreamsDBModel channel = new LiveStreamsDBModel();
                channel.setNum(item.getNumber());
                channel.setName(item.getName());
                // Every channel is stored with the type 'live', and its cmd is kept as the portal
                // gave it, next to the archive fields.
                channel.setStreamType("live");
                channel.setStreamId(item.getId());
                channel.setStreamIcon(item.getLogo());
                channel.setEpgChannelId(item.getXmltvId());
                channel.setCategoryId(item.getTvGenreId());
                channel.setCategoryName(genreNames.containsKey(item.getTvGenreId()) ? genreNames.get(item.getTvGenreId()) : "");
                channel.setTvArchive(item.getTvArchive());
                channel.setTvArchiveDuration(item.getTvArchiveDuration());
                channel.setCmd(item.getCmd());
                channels.add(channel);
            }
        }
        LiveStreamDBHandler liveStreamDBHandler = new LiveStreamDBHandler(context);
        // The earlier import is emptied first, then categories and streams are added, so the
        // database holds only this portal's lists.
        liveStreamDBHandler.makeEmptyLiveStreams();
        liveStreamDBHandler.addLiveCategories(genres, "live");
        liveStreamDBHandler.addAllliveStreams(channels);

        // The dashboard reads 'name' for its title and 'username' to subscribe the push token. For
        // a portal login the saved username is the MAC address and the password is empty.
        getSharedPreferences("loginprefsmultiuser", MODE_PRIVATE).edit()
                .putString("name", name)
                .putString("username", macAddress)
                .putString("password", "")
                .putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, portalUrl)
                .apply();
        // savelogin marks the login to be remembered, and currentprofilename keeps the name in
        // memory for the rest of the process.
        getSharedPreferences("sharedprefremberme", MODE_PRIVATE).edit().putBoolean("savelogin", true).apply();
        AppConst.currentprofilename = name;

        // The dialog closes before the dashboard starts, and finish removes this screen so Back
        // from the dashboard doesn't return to the form.
        onFinish();
        Toast.makeText(context, getString(R.string.logged_in), Toast.LENGTH_SHORT).show();
        startActivity(new Intent(context, NewDashboardActivity.class));
        finish();
    }

    @Override
    public void atStart() {
        progressDialog.show();
    }

    @Override
    public void onFinish() {
        // Errors from dismissing are printed and ignored, so onFailed still reaches its toast.
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(String message) {
        onFinish();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The presenter's other failure paths end the same way as a rejected answer, with the dialog
     * closed and the message shown.
     */
    @Override
    public void stopLoader(String message) {
        onFailed(message);
    }

    @Override
    public void magFailedtoLogin(String message) {
        onFailed(message);
    }

    // lists and favourites of the other screens: not asked for here

    @Override
    public void stalkerGetVodCategories(StalkerGetVodCategoriesCallback stalkerGetVodCategoriesCallback) {
    }

    @Override
    public void stalkerGetVODByCat(StalkerGetVODByCatCallback stalkerGetVODByCatCallback) {
    }

    @Override
    public void stalkerGetVODByCatFailed(String message) {
    }

    @Override
    public void stalkerGetSeriesCategories(StalkerGetSeriesCategoriesCallback stalkerGetSeriesCategoriesCallback) {
    }

    @Override
    public void stalkerAddVodFav(StalkerSetLiveFavCallback stalkerSetLiveFavCallback, VodAllDataRightSideAdapter.ViewHolder holder, int position) {
    }

    @Override
    public void stalkerAddVodFavFailed(String message) {
    }

    @Override
    public void stalkerRemoveVodFav(VodAllDataRightSideAdapter.ViewHolder holder, int position) {
    }

    @Override
    public void stalkerRemoveVodFavFailed(String message) {
    }

    @Override
    public void stalkerAddSeriesFav(StalkerSetLiveFavCallback stalkerSetLiveFavCallback, SeriesAllDataRightSideAdapter.ViewHolder holder, int position) {
    }

    @Override
    public void stalkerRemoveSeriesFav(SeriesAllDataRightSideAdapter.ViewHolder holder, int position) {
    }

    @Override
    public void stalkerAddLiveFav(StalkerSetLiveFavCallback stalkerSetLiveFavCallback, LiveAllDataRightSideAdapter.ViewHolder holder,
                                  String choice, String channelName) {
    }

    @Override
    public void stalkerAddLiveFavFailed(String message) {
    }

    @Override
    public void stalkerGetAd(StalkerGetAdCallback stalkerGetAdCallback, int position) {
    }

    @Override
    public void stalkerGetAdFailed(String message) {
    }

    @Override
    public void stalkerGetLiveFavIds(StalkerLiveFavIdsCallback stalkerLiveFavIdsCallback) {
    }

    @Override
    public void stalkerGetLiveFavIdsFailed(String message) {
    }
}
