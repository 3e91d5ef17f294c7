/*
 * Lists every saved profile except Stalker portal ones in a grid, with an 'add_playlist' entry
 * always last, and rebuilds that list each time the screen comes back. The number of grid columns
 * follows the screen width. The adapter gets the last real profile and the background overlay
 * along with the list.
 */
package com.quanotec.toptvvbox.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.model.MultiUserDBModel;
import com.quanotec.toptvvbox.model.database.MultiUserDBHandler;
import com.quanotec.toptvvbox.view.adapter.MultiUserAdapter;

import java.util.ArrayList;

/**
 * The saved profiles (Xtream-style, OneStream, M3U), plus the "add" entry, in
 * MultiUserAdapter: a tap logs in, a long press edits or deletes, the add entry opens
 * RoutingActivity.
 */
public class MultiUserActivity extends AppCompatActivity {

    @BindView(R.id.my_recycler_view)
    RecyclerView myRecyclerView;
    @BindView(R.id.ll_background_overlay)
    LinearLayout llBackgroundOverlay;
    @BindView(R.id.tv_no_profiles)
    TextView tvNoProfiles;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_multi_user);
        ButterKnife.bind(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The width in dp is divided by 200, with at least one column. Example: 1920 px at density
        // 2 is 960 dp, giving 4 columns; a width under 200 dp still gets 1.
        int columns = Math.max(1, (int) (metrics.widthPixels / metrics.density / 200));
        myRecyclerView.setLayoutManager(new GridLayoutManager(context, columns));
        loadProfiles();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // back from a login or the routing screen: a profile may have been added
        loadProfiles();
    }

    private void loadProfiles() {
        // the cards log in "api", "onestream_api" and "m3u" profiles; a Stalker portal is logged
        // in from its own screen
        ArrayList<MultiUserDBModel> userList = new ArrayList<>();
        for (MultiUserDBModel user : new MultiUserDBHandler(context).getAllUsers()) {
            if (!"stalker_api".equals(user.getLogged_in_using())) {
                userList.add(user);
            }
        }
        // The last saved profile after filtering, or null when there are none. It is taken before
        // the add entry is appended.
        MultiUserDBModel lastAdded = userList.isEmpty() ? null : userList.get(userList.size() - 1);
        tvNoProfiles.setVisibility(userList.isEmpty() ? View.VISIBLE : View.GONE);
        // The add entry is appended even when there are no profiles, so the grid always has
        // something to select next to the empty-list text.
        MultiUserDBModel addEntry = new MultiUserDBModel();
        addEntry.setType("add_playlist");
        userList.add(addEntry);
        myRecyclerView.setAdapter(new MultiUserAdapter(this, userList, context, "false", lastAdded, llBackgroundOverlay));
    }
}
