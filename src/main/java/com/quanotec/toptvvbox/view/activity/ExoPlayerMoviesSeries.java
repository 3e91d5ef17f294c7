/*
 * Plays a single movie or episode stream in ExoPlayer and keeps the play and pause icons in step
 * with what the player is doing. onCreate builds the player, attaches it to the PlayerView and
 * queues the stream from the "url" extra. The click listeners and the lifecycle callbacks then all
 * act on that one player field. Leaving the foreground pauses through the same path as the pause
 * icon. onDestroy releases the player and sets the field to null, and the lifecycle callbacks
 * check for that.
 */
package com.quanotec.toptvvbox.view.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;
import com.quanotec.toptvvbox.R;

/**
 * Movie / episode player on ExoPlayer's PlayerView. It plays the stream its starter gives in the
 * extra "url" (the extra "title" goes in the header); play/pause and back work. The other views
 * are the ones its checked-in binding (ExoPlayerMoviesSeries_ViewBinding) fills in.
 */
public class ExoPlayerMoviesSeries extends AppCompatActivity {
    // Filled by ExoPlayerMoviesSeries_ViewBinding.
    TextView td_click;
    LinearLayout ll_player_header;
    LinearLayout ll_player_footer;
    ImageView iv_back;
    LinearLayout ll_back_click;
    LinearLayout ll_audio_subtitle_settings_click;
    ImageView iv_audio_subtitle_track;
    /**
     * iv_play and iv_pause are shown one at a time: a click on either swaps them, and
     * pausePlayback always hides iv_pause and shows iv_play.
     */
    ImageView iv_play;
    ImageView iv_pause;
    SeekBar hp_seekbar;
    LinearLayout ll_episodes;
    LinearLayout ll_crop;
    LinearLayout ll_playback_speed;
    ImageView iv_playback;
    LinearLayout ll_next_episode;
    LinearLayout ll_audio_subtitle_settings;
    LinearLayout ll_back;
    ImageView iv_back_episodes;
    ImageView iv_back_settings;
    TextView tv_start_time;
    TextView tv_end_time;
    LinearLayout ll_aspect_ratio;
    RadioGroup rg_subtitle;
    RadioGroup rg_audio;
    RadioGroup rg_video;
    TextView no_audio_track;
    TextView no_subtitle_track;
    TextView no_video_track;
    TextView tv_sub_font_size;
    FrameLayout fl_sub_font_size;
    TextView tv_speed;
    RelativeLayout rl_episodes_box;
    RelativeLayout rl_settings_box;
    RecyclerView myRecyclerView;
    TextView tv_seek_left;
    TextView tv_seek_right;
    TextView tv_seek_count_right;
    TextView tv_seek_count_left;
    FrameLayout fl_seek_right;
    FrameLayout fl_seek_left;
    SeekBar sb_volume;
    SeekBar sb_brightness;
    LinearLayout ll_brightness;
    LinearLayout ll_volume;
    TextView tv_brightness;
    TextView tv_volume;
    LinearLayout ll_pause_play;
    /**
     * Receives the "title" extra in onCreate; getStringExtra returns null when that extra is
     * absent.
     */
    TextView tv_episode_name;
    TextView tv_current_season;
    ImageView iv_hp_lock;
    LinearLayout ll_hp_lock_click;
    LinearLayout ll_screen_locked;
    ImageView iv_unlock_button;
    RelativeLayout rl_next_episode;
    ImageView iv_next_episode;
    TextView cancel_autoplay;
    TextView tv_seconds_left;
    TextView tv_autoplay_next_episode_button;
    LinearLayout ll_auto_play_next_episode;
    TableLayout mHudView;
    LinearLayout ll_chromecast_click;
    MediaRouteButton cast_button;
    LinearLayout ll_casting_to_tv;
    TextView tv_casting_status_text;
    RelativeLayout rl_movie_poster_box;
    ImageView iv_movie_poster_box;
    ImageView iv_hp_play_from_beginning;
    LinearLayout ll_restart;
    LinearLayout ll_play_button_main_layout;
    LinearLayout ll_season_button_main_layout;
    RelativeLayout subtitle_captions_child_container;
    RelativeLayout buffer_loader_child_container;
    RelativeLayout audio_video_child_container;
    TextView txt_www_web_link;
    CheckBox checkbox_subtitle_child_first;
    CheckBox checkbox_subtitle_child_second;
    CheckBox checkbox_subtitle_child_third;
    CheckBox checkbox_subtitle_child_forth;
    CheckBox checkbox_audio_child_first;
    CheckBox checkbox_audio_child_second;
    CheckBox checkbox_audio_child_third;
    CheckBox checkbox_audio_child_forth;
    CheckBox checkbox_audio_child_fifth;
    RelativeLayout another_issue_child_container;
    CheckBox checkbox_another_child_first;
    CheckBox checkbox_another_child_second;
    CheckBox checkbox_another_child_third;
    CheckBox checkbox_another_child_forth;
    TextView txt_client_report_submit;
    LinearLayout ll_client_report_txt;
    TextView buffer;
    TextView subtitle;
    TextView audiovideo;
    TextView anotherissue;
    TextView buffer_subtext;
    TextView subtitle_subtext;
    TextView audiovideo_subtext;
    TextView anotherissue_subtext;
    EditText feedback_edittext;
    LinearLayout flagcontainer_one;
    LinearLayout ll_client_feedback;
    LinearLayout ll_top_right_client_report;
    LinearLayout Client_report_childContainer;
    ImageView iv_client_report;
    RelativeLayout rl_client_feedback;
    LinearLayout buffer_parent_txt_container;
    LinearLayout subtitle_parent_txt_container;
    LinearLayout audio_parent_txt_container;
    LinearLayout another_parent_txt_container;
    LinearLayout copyright_txt_container;
    RelativeLayout copyRight_child_container;
    /**
     * The only view the shown code gives a player to; setPlayer in onCreate makes it render and
     * control player.
     */
    PlayerView playerView;
    ImageView img_close;
    LinearLayout ll_subtitle;
    LinearLayout linearlayout_subtitles;
    TextView subtitleText;

    /**
     * Lives from onCreate until onDestroy, which releases it and sets it to null; onPause and
     * onDestroy skip their work once it is null.
     */
    private ExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before binding, so that the view fields are looked up in this
        // layout.
        setContentView(R.layout.activity_exo_player_movies_series);
        ButterKnife.bind(this);

        // With no "url" extra this is null, and the check below then leaves the player with no
        // media item.
        String url = getIntent().getStringExtra("url");
        tv_episode_name.setText(getIntent().getStringExtra("title"));

        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        // Without a URL nothing is queued or prepared, so the playWhenReady below has nothing to
        // start and the player stays idle.
        if (url != null) {
            player.setMediaItem(MediaItem.fromUri(Uri.parse(url)));
            player.prepare();
        }
        // Playback starts as soon as the prepared media is ready, without a click on iv_play.
        player.setPlayWhenReady(true);

        // pausePlayback is shared with onPause, so the icons end in the same state however
        // playback stops.
        iv_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausePlayback();
            }
        });
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resuming swaps the icons the other way from pausePlayback: iv_play is hidden and
                // iv_pause is shown.
                player.play();
                iv_play.setVisibility(View.GONE);
                iv_pause.setVisibility(View.VISIBLE);
            }
        });
        // One listener serves both the back icon and the layout around it, so a tap on either
        // closes the screen. finish leads on to onPause and then onDestroy, which releases the
        // player.
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        ll_back_click.setOnClickListener(back);
        iv_back.setOnClickListener(back);
    }

    /**
     * Pauses the player and puts iv_play in place of iv_pause; the player keeps its position, so a
     * later play continues from there.
     */
    private void pausePlayback() {
        player.pause();
        iv_pause.setVisibility(View.GONE);
        iv_play.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each trip to the background stops playback and leaves iv_play showing when the screen
        // returns; the check skips this once the player has been released.
        if (player != null) {
            pausePlayback();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing frees the player's decoders and loaders; clearing the field makes the null
        // checks in the lifecycle callbacks skip a player that is gone.
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
