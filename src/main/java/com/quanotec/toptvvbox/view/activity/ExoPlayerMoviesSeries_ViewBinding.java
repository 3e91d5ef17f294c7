/*
 * Looks up the views that the ExoPlayerMoviesSeries screen uses under a root view, stores each one
 * in a field of that activity, and later clears all of those fields again. The constructor runs a
 * fixed sequence of ButterKnife lookups by resource id. It casts each result to the field's widget
 * type and stops with an exception at the first id that is missing or of the wrong type. The
 * shared state is the target reference: it is set when binding starts, and unbind sets it to null
 * before nulling the same fields in the same order. The required call order is to construct once
 * after the layout exists, then call unbind at most once, because a second unbind throws.
 */
package com.quanotec.toptvvbox.view.activity;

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

import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.quanotec.toptvvbox.R;

/**
 * Holds the link between one activity instance and its views; implementing Unbinder lets the
 * caller release them all through a single unbind call without knowing the field list.
 */
public class ExoPlayerMoviesSeries_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled; it is non-null from construction until unbind, and its
   * null value is what marks the bindings as cleared.
   */
  private ExoPlayerMoviesSeries target;

  /**
   * Binds against the activity's whole window by taking its decor view as the search root. The
   * activity's content view must already be set, for example right after setContentView; otherwise
   * the first lookup finds no td_click view and the constructor throws.
   */
  public ExoPlayerMoviesSeries_ViewBinding(ExoPlayerMoviesSeries target) {
    // Delegates so that both constructors share one lookup sequence; the decor view is the top of
    // the window's view tree, so any view placed in the activity's layout is reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds using any given root view, so the same field list can be filled from a view other than
   * the window, such as an inflated layout containing all of these ids. Every id below must exist
   * under source, because none of the lookups here are optional.
   */
  public ExoPlayerMoviesSeries_ViewBinding(ExoPlayerMoviesSeries target, View source) {
    // Stored before the lookups start. If a lookup throws, the half-finished binding is never
    // returned to the caller, so unbind cannot be reached for it, yet the fields already assigned
    // on the activity keep their views.
    this.target = target;

    // Each lookup calls findViewById on source with the id, casts the result to the given class
    // and writes it into the activity field. The quoted text is only used to build the error
    // message: a missing view raises IllegalStateException naming field 'td_click', and a view of
    // another type raises an exception naming the same field and the expected class. Lookups run
    // strictly top to bottom, so a failure here leaves every later field unassigned.
    target.td_click = Utils.findRequiredViewAsType(source, R.id.td_click, "field 'td_click'", TextView.class);
    target.ll_player_header = Utils.findRequiredViewAsType(source, R.id.ll_player_header, "field 'll_player_header'", LinearLayout.class);
    target.ll_player_footer = Utils.findRequiredViewAsType(source, R.id.ll_player_footer, "field 'll_player_footer'", LinearLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.ll_back_click = Utils.findRequiredViewAsType(source, R.id.ll_back_click, "field 'll_back_click'", LinearLayout.class);
    target.ll_audio_subtitle_settings_click = Utils.findRequiredViewAsType(source, R.id.ll_audio_subtitle_settings_click, "field 'll_audio_subtitle_settings_click'", LinearLayout.class);
    target.iv_audio_subtitle_track = Utils.findRequiredViewAsType(source, R.id.iv_audio_subtitle_track, "field 'iv_audio_subtitle_track'", ImageView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.iv_pause = Utils.findRequiredViewAsType(source, R.id.iv_pause, "field 'iv_pause'", ImageView.class);
    // hp_seekbar must be a SeekBar or a subclass of it; the cast accepts subclasses, so the layout
    // may use a customised seek bar without changing this line.
    target.hp_seekbar = Utils.findRequiredViewAsType(source, R.id.hp_seekbar, "field 'hp_seekbar'", SeekBar.class);
    target.ll_episodes = Utils.findRequiredViewAsType(source, R.id.ll_episodes, "field 'll_episodes'", LinearLayout.class);
    target.ll_crop = Utils.findRequiredViewAsType(source, R.id.ll_crop, "field 'll_crop'", LinearLayout.class);
    target.ll_playback_speed = Utils.findRequiredViewAsType(source, R.id.ll_playback_speed, "field 'll_playback_speed'", LinearLayout.class);
    target.iv_playback = Utils.findRequiredViewAsType(source, R.id.iv_playback, "field 'iv_playback'", ImageView.class);
    target.ll_next_episode = Utils.findRequiredViewAsType(source, R.id.ll_next_episode, "field 'll_next_episode'", LinearLayout.class);
    target.ll_audio_subtitle_settings = Utils.findRequiredViewAsType(source, R.id.ll_audio_subtitle_settings, "field 'll_audio_subtitle_settings'", LinearLayout.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.iv_back_episodes = Utils.findRequiredViewAsType(source, R.id.iv_back_episodes, "field 'iv_back_episodes'", ImageView.class);
    target.iv_back_settings = Utils.findRequiredViewAsType(source, R.id.iv_back_settings, "field 'iv_back_settings'", ImageView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.ll_aspect_ratio = Utils.findRequiredViewAsType(source, R.id.ll_aspect_ratio, "field 'll_aspect_ratio'", LinearLayout.class);
    // From here some field names differ from the layout ids: rg_subtitle reads the view with id
    // subtitle_radio_group, and the same pattern holds for audio and video. Renaming either the
    // field or the id needs this line kept in step, and the error message names the field, not the
    // id.
    target.rg_subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle_radio_group, "field 'rg_subtitle'", RadioGroup.class);
    target.rg_audio = Utils.findRequiredViewAsType(source, R.id.audio_radio_group, "field 'rg_audio'", RadioGroup.class);
    target.rg_video = Utils.findRequiredViewAsType(source, R.id.video_radio_group, "field 'rg_video'", RadioGroup.class);
    // The three no-track labels are read from ids with a tv_ prefix that their fields drop, for
    // example tv_no_audio_track into no_audio_track.
    target.no_audio_track = Utils.findRequiredViewAsType(source, R.id.tv_no_audio_track, "field 'no_audio_track'", TextView.class);
    target.no_subtitle_track = Utils.findRequiredViewAsType(source, R.id.tv_no_subtitle_track, "field 'no_subtitle_track'", TextView.class);
    target.no_video_track = Utils.findRequiredViewAsType(source, R.id.tv_no_video_track, "field 'no_video_track'", TextView.class);
    target.tv_sub_font_size = Utils.findRequiredViewAsType(source, R.id.tv_sub_font_size, "field 'tv_sub_font_size'", TextView.class);
    target.fl_sub_font_size = Utils.findRequiredViewAsType(source, R.id.fl_sub_font_size, "field 'fl_sub_font_size'", FrameLayout.class);
    target.tv_speed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tv_speed'", TextView.class);
    target.rl_episodes_box = Utils.findRequiredViewAsType(source, R.id.rl_episodes_box, "field 'rl_episodes_box'", RelativeLayout.class);
    target.rl_settings_box = Utils.findRequiredViewAsType(source, R.id.rl_settings_box, "field 'rl_settings_box'", RelativeLayout.class);
    // The episode list is a RecyclerView stored under the camel-case field myRecyclerView while
    // its id is my_recycler_view; no adapter or layout manager is set here, only the reference is
    // stored.
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'myRecyclerView'", RecyclerView.class);
    target.tv_seek_left = Utils.findRequiredViewAsType(source, R.id.tv_seek_left, "field 'tv_seek_left'", TextView.class);
    target.tv_seek_right = Utils.findRequiredViewAsType(source, R.id.tv_seek_right, "field 'tv_seek_right'", TextView.class);
    target.tv_seek_count_right = Utils.findRequiredViewAsType(source, R.id.tv_seek_count_right, "field 'tv_seek_count_right'", TextView.class);
    target.tv_seek_count_left = Utils.findRequiredViewAsType(source, R.id.tv_seek_count_left, "field 'tv_seek_count_left'", TextView.class);
    target.fl_seek_right = Utils.findRequiredViewAsType(source, R.id.fl_seek_right, "field 'fl_seek_right'", FrameLayout.class);
    target.fl_seek_left = Utils.findRequiredViewAsType(source, R.id.fl_seek_left, "field 'fl_seek_left'", FrameLayout.class);
    target.sb_volume = Utils.findRequiredViewAsType(source, R.id.sb_volume, "field 'sb_volume'", SeekBar.class);
    target.sb_brightness = Utils.findRequiredViewAsType(source, R.id.sb_brightness, "field 'sb_brightness'", SeekBar.class);
    target.ll_brightness = Utils.findRequiredViewAsType(source, R.id.ll_brightness, "field 'll_brightness'", LinearLayout.class);
    target.ll_volume = Utils.findRequiredViewAsType(source, R.id.ll_volume, "field 'll_volume'", LinearLayout.class);
    target.tv_brightness = Utils.findRequiredViewAsType(source, R.id.tv_brightness, "field 'tv_brightness'", TextView.class);
    target.tv_volume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tv_volume'", TextView.class);
    target.ll_pause_play = Utils.findRequiredViewAsType(source, R.id.ll_pause_play, "field 'll_pause_play'", LinearLayout.class);
    target.tv_episode_name = Utils.findRequiredViewAsType(source, R.id.tv_episode_name, "field 'tv_episode_name'", TextView.class);
    target.tv_current_season = Utils.findRequiredViewAsType(source, R.id.tv_current_season, "field 'tv_current_season'", TextView.class);
    // No listeners are attached anywhere in this class; it only stores references, so any click
    // handling for views such as this lock area happens outside this class.
    target.iv_hp_lock = Utils.findRequiredViewAsType(source, R.id.iv_hp_lock, "field 'iv_hp_lock'", ImageView.class);
    target.ll_hp_lock_click = Utils.findRequiredViewAsType(source, R.id.ll_hp_lock_click, "field 'll_hp_lock_click'", LinearLayout.class);
    target.ll_screen_locked = Utils.findRequiredViewAsType(source, R.id.ll_screen_locked, "field 'll_screen_locked'", LinearLayout.class);
    target.iv_unlock_button = Utils.findRequiredViewAsType(source, R.id.iv_unlock_button, "field 'iv_unlock_button'", ImageView.class);
    // rl_next_episode is a RelativeLayout while ll_next_episode above is a LinearLayout; in this
    // list the ll_, rl_ and fl_ prefixes match the bound widget type, and a different type in the
    // layout fails at construction.
    target.rl_next_episode = Utils.findRequiredViewAsType(source, R.id.rl_next_episode, "field 'rl_next_episode'", RelativeLayout.class);
    target.iv_next_episode = Utils.findRequiredViewAsType(source, R.id.iv_next_episode, "field 'iv_next_episode'", ImageView.class);
    target.cancel_autoplay = Utils.findRequiredViewAsType(source, R.id.cancel_autoplay, "field 'cancel_autoplay'", TextView.class);
    target.tv_seconds_left = Utils.findRequiredViewAsType(source, R.id.tv_seconds_left, "field 'tv_seconds_left'", TextView.class);
    target.tv_autoplay_next_episode_button = Utils.findRequiredViewAsType(source, R.id.tv_autoplay_next_episode_button, "field 'tv_autoplay_next_episode_button'", TextView.class);
    target.ll_auto_play_next_episode = Utils.findRequiredViewAsType(source, R.id.ll_auto_play_next_episode, "field 'll_auto_play_next_episode'", LinearLayout.class);
    // The id hud_view feeds the field mHudView, and its type is TableLayout, so the layout must
    // declare that widget or a subclass of it under this id.
    target.mHudView = Utils.findRequiredViewAsType(source, R.id.hud_view, "field 'mHudView'", TableLayout.class);
    target.ll_chromecast_click = Utils.findRequiredViewAsType(source, R.id.ll_chromecast_click, "field 'll_chromecast_click'", LinearLayout.class);
    // cast_button must be the androidx MediaRouteButton imported above; a view of any other class
    // under this id fails the type check at construction.
    target.cast_button = Utils.findRequiredViewAsType(source, R.id.cast_button, "field 'cast_button'", MediaRouteButton.class);
    target.ll_casting_to_tv = Utils.findRequiredViewAsType(source, R.id.ll_casting_to_tv, "field 'll_casting_to_tv'", LinearLayout.class);
    target.tv_casting_status_text = Utils.findRequiredViewAsType(source, R.id.tv_casting_status_text, "field 'tv_casting_status_text'", TextView.class);
    target.rl_movie_poster_box = Utils.findRequiredViewAsType(source, R.id.rl_movie_poster_box, "field 'rl_movie_poster_box'", RelativeLayout.class);
    target.iv_movie_poster_box = Utils.findRequiredViewAsType(source, R.id.iv_movie_poster_box, "field 'iv_movie_poster_box'", ImageView.class);
    target.iv_hp_play_from_beginning = Utils.findRequiredViewAsType(source, R.id.iv_hp_play_from_beginning, "field 'iv_hp_play_from_beginning'", ImageView.class);
    target.ll_restart = Utils.findRequiredViewAsType(source, R.id.ll_restart, "field 'll_restart'", LinearLayout.class);
    target.ll_play_button_main_layout = Utils.findRequiredViewAsType(source, R.id.ll_play_button_main_layout, "field 'll_play_button_main_layout'", LinearLayout.class);
    target.ll_season_button_main_layout = Utils.findRequiredViewAsType(source, R.id.ll_season_button_main_layout, "field 'll_season_button_main_layout'", LinearLayout.class);
    target.subtitle_captions_child_container = Utils.findRequiredViewAsType(source, R.id.subtitle_captions_child_container, "field 'subtitle_captions_child_container'", RelativeLayout.class);
    target.buffer_loader_child_container = Utils.findRequiredViewAsType(source, R.id.buffer_loader_child_container, "field 'buffer_loader_child_container'", RelativeLayout.class);
    target.audio_video_child_container = Utils.findRequiredViewAsType(source, R.id.audio_video_child_container, "field 'audio_video_child_container'", RelativeLayout.class);
    target.txt_www_web_link = Utils.findRequiredViewAsType(source, R.id.txt_www_web_link, "field 'txt_www_web_link'", TextView.class);
    // The report checkboxes come in fixed groups: four for subtitles (first to forth), five for
    // audio (first to fifth) and, further down, four under another_issue. A checkbox added to the
    // layout is not bound until a field and a line here are added for it.
    target.checkbox_subtitle_child_first = Utils.findRequiredViewAsType(source, R.id.checkbox_subtitle_child_first, "field 'checkbox_subtitle_child_first'", CheckBox.class);
    target.checkbox_subtitle_child_second = Utils.findRequiredViewAsType(source, R.id.checkbox_subtitle_child_second, "field 'checkbox_subtitle_child_second'", CheckBox.class);
    target.checkbox_subtitle_child_third = Utils.findRequiredViewAsType(source, R.id.checkbox_subtitle_child_third, "field 'checkbox_subtitle_child_third'", CheckBox.class);
    target.checkbox_subtitle_child_forth = Utils.findRequiredViewAsType(source, R.id.checkbox_subtitle_child_forth, "field 'checkbox_subtitle_child_forth'", CheckBox.class);
    target.checkbox_audio_child_first = Utils.findRequiredViewAsType(source, R.id.checkbox_audio_child_first, "field 'checkbox_audio_child_first'", CheckBox.class);
    target.checkbox_audio_child_second = Utils.findRequiredViewAsType(source, R.id.checkbox_audio_child_second, "field 'checkbox_audio_child_second'", CheckBox.class);
    target.checkbox_audio_child_third = Utils.findRequiredViewAsType(source, R.id.checkbox_audio_child_third, "field 'checkbox_audio_child_third'", CheckBox.class);
    target.checkbox_audio_child_forth = Utils.findRequiredViewAsType(source, R.id.checkbox_audio_child_forth, "field 'checkbox_audio_child_forth'", CheckBox.class);
    target.checkbox_audio_child_fifth = Utils.findRequiredViewAsType(source, R.id.checkbox_audio_child_fifth, "field 'checkbox_audio_child_fifth'", CheckBox.class);
    target.another_issue_child_container = Utils.findRequiredViewAsType(source, R.id.another_issue_child_container, "field 'another_issue_child_container'", RelativeLayout.class);
    target.checkbox_another_child_first = Utils.findRequiredViewAsType(source, R.id.checkbox_another_child_first, "field 'checkbox_another_child_first'", CheckBox.class);
    target.checkbox_another_child_second = Utils.findRequiredViewAsType(source, R.id.checkbox_another_child_second, "field 'checkbox_another_child_second'", CheckBox.class);
    target.checkbox_another_child_third = Utils.findRequiredViewAsType(source, R.id.checkbox_another_child_third, "field 'checkbox_another_child_third'", CheckBox.class);
    target.checkbox_another_child_forth = Utils.findRequiredViewAsType(source, R.id.checkbox_another_child_forth, "field 'checkbox_another_child_forth'", CheckBox.class);
    target.txt_client_report_submit = Utils.findRequiredViewAsType(source, R.id.txt_client_report_submit, "field 'txt_client_report_submit'", TextView.class);
    target.ll_client_report_txt = Utils.findRequiredViewAsType(source, R.id.ll_client_report_txt, "field 'll_client_report_txt'", LinearLayout.class);
    // buffer, subtitle, audiovideo and anotherissue are TextViews whose field names match their
    // ids directly, unlike some of the container fields around them.
    target.buffer = Utils.findRequiredViewAsType(source, R.id.buffer, "field 'buffer'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.audiovideo = Utils.findRequiredViewAsType(source, R.id.audiovideo, "field 'audiovideo'", TextView.class);
    target.anotherissue = Utils.findRequiredViewAsType(source, R.id.anotherissue, "field 'anotherissue'", TextView.class);
    target.buffer_subtext = Utils.findRequiredViewAsType(source, R.id.buffer_subtext, "field 'buffer_subtext'", TextView.class);
    target.subtitle_subtext = Utils.findRequiredViewAsType(source, R.id.subtitle_subtext, "field 'subtitle_subtext'", TextView.class);
    target.audiovideo_subtext = Utils.findRequiredViewAsType(source, R.id.audiovideo_subtext, "field 'audiovideo_subtext'", TextView.class);
    target.anotherissue_subtext = Utils.findRequiredViewAsType(source, R.id.anotherissue_subtext, "field 'anotherissue_subtext'", TextView.class);
    // The free-text feedback box is the only EditText bound in this class.
    target.feedback_edittext = Utils.findRequiredViewAsType(source, R.id.feedback_edittext, "field 'feedback_edittext'", EditText.class);
    target.flagcontainer_one = Utils.findRequiredViewAsType(source, R.id.flagcontainer_one, "field 'flagcontainer_one'", LinearLayout.class);
    target.ll_client_feedback = Utils.findRequiredViewAsType(source, R.id.ll_client_feedback, "field 'll_client_feedback'", LinearLayout.class);
    target.ll_top_right_client_report = Utils.findRequiredViewAsType(source, R.id.ll_top_right_client_report, "field 'll_top_right_client_report'", LinearLayout.class);
    // Client_report_childContainer keeps its capitalised id and field name exactly; Java names are
    // case-sensitive, so changing the case of the id in the layout alone would leave R.id without
    // this name and stop compilation.
    target.Client_report_childContainer = Utils.findRequiredViewAsType(source, R.id.Client_report_childContainer, "field 'Client_report_childContainer'", LinearLayout.class);
    target.iv_client_report = Utils.findRequiredViewAsType(source, R.id.iv_client_report, "field 'iv_client_report'", ImageView.class);
    target.rl_client_feedback = Utils.findRequiredViewAsType(source, R.id.rl_client_feedback, "field 'rl_client_feedback'", RelativeLayout.class);
    target.buffer_parent_txt_container = Utils.findRequiredViewAsType(source, R.id.buffer_parent_txt_container, "field 'buffer_parent_txt_container'", LinearLayout.class);
    target.subtitle_parent_txt_container = Utils.findRequiredViewAsType(source, R.id.subtitle_parent_txt_container, "field 'subtitle_parent_txt_container'", LinearLayout.class);
    target.audio_parent_txt_container = Utils.findRequiredViewAsType(source, R.id.audio_parent_txt_container, "field 'audio_parent_txt_container'", LinearLayout.class);
    target.another_parent_txt_container = Utils.findRequiredViewAsType(source, R.id.another_parent_txt_container, "field 'another_parent_txt_container'", LinearLayout.class);
    target.copyright_txt_container = Utils.findRequiredViewAsType(source, R.id.copyright_txt_container, "field 'copyright_txt_container'", LinearLayout.class);
    target.copyRight_child_container = Utils.findRequiredViewAsType(source, R.id.copyRight_child_container, "field 'copyRight_child_container'", RelativeLayout.class);
    // The video surface is the ExoPlayer PlayerView under id player_view; only the view is stored,
    // and no player is created or attached here.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayerView.class);
    target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
    target.ll_subtitle = Utils.findRequiredViewAsType(source, R.id.ll_subtitle, "field 'll_subtitle'", LinearLayout.class);
    target.linearlayout_subtitles = Utils.findRequiredViewAsType(source, R.id.linearlayout_subtitles, "field 'linearlayout_subtitles'", LinearLayout.class);
    // Last lookup; once it succeeds the activity holds every field in this list and the
    // constructor returns normally.
    target.subtitleText = Utils.findRequiredViewAsType(source, R.id.subtitleText, "field 'subtitleText'", TextView.class);
  }

  /**
   * Releases every view reference written by the constructor by setting those fields on the
   * activity back to null.
   */
  @Override
  public void unbind() {
    // Reads the field into a local variable so the null check and the clearing below both work on
    // one value.
    ExoPlayerMoviesSeries target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so from this point on any further unbind call sees null and
    // throws.
    this.target = null;

    // The fields are nulled in the same order they were assigned. This list must match the
    // constructor's: a field added only there would keep its view after unbind, and one added only
    // here would be nulled without ever being set.
    target.td_click = null;
    target.ll_player_header = null;
    target.ll_player_footer = null;
    target.iv_back = null;
    target.ll_back_click = null;
    target.ll_audio_subtitle_settings_click = null;
    target.iv_audio_subtitle_track = null;
    target.iv_play = null;
    target.iv_pause = null;
    target.hp_seekbar = null;
    target.ll_episodes = null;
    target.ll_crop = null;
    target.ll_playback_speed = null;
    target.iv_playback = null;
    target.ll_next_episode = null;
    target.ll_audio_subtitle_settings = null;
    target.ll_back = null;
    target.iv_back_episodes = null;
    target.iv_back_settings = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.ll_aspect_ratio = null;
    target.rg_subtitle = null;
    target.rg_audio = null;
    target.rg_video = null;
    target.no_audio_track = null;
    target.no_subtitle_track = null;
    target.no_video_track = null;
    target.tv_sub_font_size = null;
    target.fl_sub_font_size = null;
    target.tv_speed = null;
    target.rl_episodes_box = null;
    target.rl_settings_box = null;
    target.myRecyclerView = null;
    target.tv_seek_left = null;
    target.tv_seek_right = null;
    target.tv_seek_count_right = null;
    target.tv_seek_count_left = null;
    target.fl_seek_right = null;
    target.fl_seek_left = null;
    target.sb_volume = null;
    target.sb_brightness = null;
    target.ll_brightness = null;
    target.ll_volume = null;
    target.tv_brightness = null;
    target.tv_volume = null;
    target.ll_pause_play = null;
    target.tv_episode_name = null;
    target.tv_current_season = null;
    target.iv_hp_lock = null;
    target.ll_hp_lock_click = null;
    target.ll_screen_locked = null;
    target.iv_unlock_button = null;
    target.rl_next_episode = null;
    target.iv_next_episode = null;
    target.cancel_autoplay = null;
    target.tv_seconds_left = null;
    target.tv_autoplay_next_episode_button = null;
    target.ll_auto_play_next_episode = null;
    // mHudView is cleared like the others; nothing here removes views from the screen, it only
    // drops the activity's references to them.
    target.mHudView = null;
    target.ll_chromecast_click = null;
    target.cast_button = null;
    target.ll_casting_to_tv = null;
    target.tv_casting_status_text = null;
    target.rl_movie_poster_box = null;
    target.iv_movie_poster_box = null;
    target.iv_hp_play_from_beginning = null;
    target.ll_restart = null;
    target.ll_play_button_main_layout = null;
    target.ll_season_button_main_layout = null;
    target.subtitle_captions_child_container = null;
    target.buffer_loader_child_container = null;
    target.audio_video_child_container = null;
    target.txt_www_web_link = null;
    target.checkbox_subtitle_child_first = null;
    target.checkbox_subtitle_child_second = null;
    target.checkbox_subtitle_child_third = null;
    target.checkbox_subtitle_child_forth = null;
    target.checkbox_audio_child_first = null;
    target.checkbox_audio_child_second = null;
    target.checkbox_audio_child_third = null;
    target.checkbox_audio_child_forth = null;
    target.checkbox_audio_child_fifth = null;
    target.another_issue_child_container = null;
    target.checkbox_another_child_first = null;
    target.checkbox_another_child_second = null;
    target.checkbox_another_child_third = null;
    target.checkbox_another_child_forth = null;
    target.txt_client_report_submit = null;
    target.ll_client_report_txt = null;
    target.buffer = null;
    target.subtitle = null;
    target.audiovideo = null;
    target.anotherissue = null;
    target.buffer_subtext = null;
    target.subtitle_subtext = null;
    target.audiovideo_subtext = null;
    target.anotherissue_subtext = null;
    target.feedback_edittext = null;
    target.flagcontainer_one = null;
    target.ll_client_feedback = null;
    target.ll_top_right_client_report = null;
    target.Client_report_childContainer = null;
    target.iv_client_report = null;
    target.rl_client_feedback = null;
    target.buffer_parent_txt_container = null;
    target.subtitle_parent_txt_container = null;
    target.audio_parent_txt_container = null;
    target.another_parent_txt_container = null;
    target.copyright_txt_container = null;
    target.copyRight_child_container = null;
    // Only the reference to playerView is dropped; no method is called on the view, so anything
    // attached to it is left as it is.
    target.playerView = null;
    target.img_close = null;
    target.ll_subtitle = null;
    target.linearlayout_subtitles = null;
    // Last field; after this the activity holds null in every bound field, so any code that reads
    // them after unbind must handle null.
    target.subtitleText = null;
  }
}
