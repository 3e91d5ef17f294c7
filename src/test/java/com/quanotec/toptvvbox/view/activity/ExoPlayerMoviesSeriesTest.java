/*
 * Opens ExoPlayerMoviesSeries on a stream served by IptvServer and checks the title, that a player
 * is attached and set to play, that the stream is really requested, that pause and play toggle
 * playback and that back finishes the screen. The second test only inflates the VOD row layout and
 * builds both view holder types over it, so it passes as long as both constructors return.
 */
package com.quanotec.toptvvbox.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.TestUtil;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.view.adapter.VodAllDataRightSideAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.IptvServer;

@RunWith(RobolectricTestRunner.class)
public class ExoPlayerMoviesSeriesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private IptvServer server;

    @Before
    public void setUp() throws Exception {
        // One account u/p and one stream, id 41 in category 7, so the URL below follows
        // live/<username>/<password>/<id>.ts.
        server = new IptvServer(AppConst.FIREBASE_API_USERNAME, AppConst.FIREBASE_API_PASSWORD).addAccount("u", "p")
                .addCategory("7", "Films").addStream("41", "1", "A Film", "live", "7", "").start();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void aMovieOpensLoadsItsStreamAndPausesAndGoesBack() throws Exception {
        String url = server.url() + "live/u/p/41.ts";
        Intent intent = new Intent(app, ExoPlayerMoviesSeries.class).putExtra("url", url).putExtra("title", "A Film");
        ExoPlayerMoviesSeries activity = Robolectric.buildActivity(ExoPlayerMoviesSeries.class, intent).setup().get();
        assertEquals("A Film", ((TextView) activity.findViewById(R.id.tv_episode_name)).getText().toString());
        PlayerView playerView = activity.findViewById(R.id.player_view);
        assertNotNull(playerView.getPlayer());
        assertTrue(playerView.getPlayer().getPlayWhenReady());
        // The player fetches the stream in the background, so the test waits for the request to
        // show in the server's log; the assertion's message prints the whole log if it never does.
        TestUtil.idleUntil(() -> server.requests().contains("GET /live/u/p/41.ts"));
        assertTrue(server.requests().toString(), server.requests().contains("GET /live/u/p/41.ts"));

        // Pausing clears playWhenReady and makes the play button visible, and clicking that button
        // sets it again.
        activity.findViewById(R.id.iv_pause).performClick();
        assertFalse(playerView.getPlayer().getPlayWhenReady());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_play).getVisibility());
        activity.findViewById(R.id.iv_play).performClick();
        assertTrue(playerView.getPlayer().getPlayWhenReady());

        // The back row finishes the activity rather than starting another screen.
        activity.findViewById(R.id.ll_back_click).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theMovieRowsBindTheirViews() {
        FrameLayout parent = new FrameLayout(app);
        View row = LayoutInflater.from(app).inflate(R.layout.vod_all_data_right_adapter, parent, false);
        // Both holders are built over the same inflated row; there is nothing to assert beyond the
        // constructors finding their views.
        new VodAllDataRightSideAdapter.ViewHolder(row);
        new VodAllDataRightSideAdapter.ContinueWatchingViewHolder(row);
    }
}
