/*
 * Binds SettingsActivity's fields to views in the settings layout and sends their clicks to its
 * onViewClicked handler. The constructor looks up each view by resource id inside a source view
 * and casts it to the widget class the activity field expects. It then assigns the view to that
 * field, and for clickable views installs a debouncing listener that forwards the click to
 * target.onViewClicked. Each clickable view is also kept in a private field here, because unbind
 * needs it to remove the listener after the activity's own fields are already null. Construct it
 * once the activity's layout is in place, and call unbind only once.
 */
package com.quanotec.toptvvbox.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanotec.toptvvbox.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It stays set from construction until unbind, which
   * treats null here as its sign that the bindings are already cleared.
   */
  private SettingsActivity target;

  /**
   * Each View field in this class points to a clickable view bound in the constructor. They exist
   * so that unbind can call setOnClickListener(null) on the same instances, since by then the
   * matching activity fields have been set to null.
   */
  private View viewRlPlayerCard;

  private View viewCvplayersettingscard;

  private View viewRlParental;

  private View viewRlParentalCard;

  private View viewRlEPGShift;

  private View viewRlEPGShiftCard;

  private View viewRlStreamFormat;

  private View viewRlStreamCard;

  private View viewRlTimeFormat;

  private View viewRlTimeCard;

  private View viewRlAutomation;

  private View viewRlAutomationCard;

  private View viewRlGeneralSettings;

  private View viewMultiscreen;

  private View viewMultiInner;

  private View viewRlGeneralSettingsCard;

  private View viewRlPlayerSettings;

  private View viewCardAppUpdate;

  private View viewLlAppUpdate;

  private View viewCardRateus;

  /**
   * viewSpeedtest (id speedtest, a CardView) and viewSpeedTest below (id speed_test, a
   * LinearLayout) are separate views whose names differ only by letter case, so keep them apart
   * when editing.
   */
  private View viewSpeedtest;

  private View viewTvActivateOnTv;

  private View viewLlRateus;

  private View viewSpeedTest;

  private View viewActiveOnTv;

  private View viewCvExternalPlayers;

  private View viewLlExternalPlayer;

  private View viewCardScreenType;

  private View viewLlScreenType;

  private View viewCardBackupRestore;

  private View viewLlBackupRestore;

  private View viewCvVpn;

  private View viewLlVpn;

  private View viewLlFeedbackCrd;

  private View viewCardFeedBack;

  /**
   * viewRlPlayer is the only listener view with no matching activity field, because rl_player is
   * bound for its click alone.
   */
  private View viewRlPlayer;

  /**
   * Searches for ids in the window's decor view, and so across the whole window. This only works
   * after the activity has set its content view. Otherwise the first required lookup, the toolbar,
   * fails with an IllegalStateException that names the missing field.
   */
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All bindings run top to bottom in a single pass. The parameter is final because each anonymous
   * listener captures it, which is also why unbind must later remove those listeners.
   */
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    // One local variable is reused for every clickable lookup. It is copied into the matching view
    // field before the next lookup overwrites it.
    View view;
    // findRequiredViewAsType looks up and casts in one step and is used for views that need no
    // click handling. A missing id or a view of another class raises IllegalStateException with
    // the quoted description.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The quoted text plays no part in the lookup and only appears in the error message. It names
    // both the field and the handler, so a failure points at both.
    view = Utils.findRequiredView(source, R.id.cv_player_card_, "field 'rlPlayerCard' and method 'onViewClicked'");
    // castView converts the view already found to CardView. If the layout declares another class
    // under cv_player_card_, construction stops here with an IllegalStateException.
    target.rlPlayerCard = Utils.castView(view, R.id.cv_player_card_, "field 'rlPlayerCard'", CardView.class);
    viewRlPlayerCard = view;
    // Butterknife's DebouncingOnClickListener drops a click that arrives before clicks are
    // re-enabled by a task posted to the main thread. That gate is shared by all such listeners,
    // so two rapid taps on different entries give only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener in this class forwards to the same onViewClicked with the clicked view,
        // so the handler can tell the sources apart only through that argument, for example by its
        // id.
        target.onViewClicked(clicked);
      }
    });
    // ll_player_selection is bound as a plain field with no listener, so none of its clicks are
    // routed to onViewClicked from here.
    target.llPlayer = Utils.findRequiredViewAsType(source, R.id.ll_player_selection, "field 'llPlayer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cv_player_settings, "field 'cvplayersettingscard' and method 'onViewClicked'");
    target.cvplayersettingscard = Utils.castView(view, R.id.cv_player_settings, "field 'cvplayersettingscard'", CardView.class);
    viewCvplayersettingscard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The parental, EPG shift, stream format, time format and automation entries each come as a
    // LinearLayout followed by a CardView. Both halves get their own listener, so a handler call
    // for one entry may come from either view of the pair.
    view = Utils.findRequiredView(source, R.id.rl_parental, "field 'rlParental' and method 'onViewClicked'");
    target.rlParental = Utils.castView(view, R.id.rl_parental, "field 'rlParental'", LinearLayout.class);
    viewRlParental = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_parental_card, "field 'rlParentalCard' and method 'onViewClicked'");
    target.rlParentalCard = Utils.castView(view, R.id.rl_parental_card, "field 'rlParentalCard'", CardView.class);
    viewRlParentalCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_epg_shift, "field 'rlEPGShift' and method 'onViewClicked'");
    target.rlEPGShift = Utils.castView(view, R.id.rl_epg_shift, "field 'rlEPGShift'", LinearLayout.class);
    viewRlEPGShift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_epg_shift_card, "field 'rlEPGShiftCard' and method 'onViewClicked'");
    target.rlEPGShiftCard = Utils.castView(view, R.id.rl_epg_shift_card, "field 'rlEPGShiftCard'", CardView.class);
    viewRlEPGShiftCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_stream_format, "field 'rlStreamFormat' and method 'onViewClicked'");
    target.rlStreamFormat = Utils.castView(view, R.id.rl_stream_format, "field 'rlStreamFormat'", LinearLayout.class);
    viewRlStreamFormat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_stream_format_card, "field 'rlStreamCard' and method 'onViewClicked'");
    target.rlStreamCard = Utils.castView(view, R.id.rl_stream_format_card, "field 'rlStreamCard'", CardView.class);
    viewRlStreamCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time_format, "field 'rlTimeFormat' and method 'onViewClicked'");
    target.rlTimeFormat = Utils.castView(view, R.id.rl_time_format, "field 'rlTimeFormat'", LinearLayout.class);
    viewRlTimeFormat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time_format_card, "field 'rlTimeCard' and method 'onViewClicked'");
    target.rlTimeCard = Utils.castView(view, R.id.rl_time_format_card, "field 'rlTimeCard'", CardView.class);
    viewRlTimeCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_automation, "field 'rlAutomation' and method 'onViewClicked'");
    target.rlAutomation = Utils.castView(view, R.id.rl_automation, "field 'rlAutomation'", LinearLayout.class);
    viewRlAutomation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_automation_card, "field 'rlAutomationCard' and method 'onViewClicked'");
    target.rlAutomationCard = Utils.castView(view, R.id.rl_automation_card, "field 'rlAutomationCard'", CardView.class);
    viewRlAutomationCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_general_settings, "field 'rlGeneralSettings' and method 'onViewClicked'");
    target.rlGeneralSettings = Utils.castView(view, R.id.rl_general_settings, "field 'rlGeneralSettings'", LinearLayout.class);
    viewRlGeneralSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // multiscreen and multi_inner sit between the general settings layout and its card, yet are
    // bound the same way: a CardView and a LinearLayout, each with its own forwarding listener.
    view = Utils.findRequiredView(source, R.id.multiscreen, "field 'multiscreen' and method 'onViewClicked'");
    target.multiscreen = Utils.castView(view, R.id.multiscreen, "field 'multiscreen'", CardView.class);
    viewMultiscreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.multi_inner, "field 'multi_inner' and method 'onViewClicked'");
    target.multi_inner = Utils.castView(view, R.id.multi_inner, "field 'multi_inner'", LinearLayout.class);
    viewMultiInner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_general_settings_card, "field 'rlGeneralSettingsCard' and method 'onViewClicked'");
    target.rlGeneralSettingsCard = Utils.castView(view, R.id.rl_general_settings_card, "field 'rlGeneralSettingsCard'", CardView.class);
    viewRlGeneralSettingsCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // date, time and logo are display-only views placed among the clickable bindings. They get no
    // listener and no view field in this class.
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_player_settings, "field 'rlPlayerSettings' and method 'onViewClicked'");
    target.rlPlayerSettings = Utils.castView(view, R.id.rl_player_settings, "field 'rlPlayerSettings'", LinearLayout.class);
    viewRlPlayerSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The app update, rate, speed test and activate entries repeat the card and layout pairing,
    // but their four cards are bound first and the four inner layouts afterwards.
    view = Utils.findRequiredView(source, R.id.card_app_update, "field 'cardAppUpdate' and method 'onViewClicked'");
    target.cardAppUpdate = Utils.castView(view, R.id.card_app_update, "field 'cardAppUpdate'", CardView.class);
    viewCardAppUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_app_update, "field 'llAppUpdate' and method 'onViewClicked'");
    target.llAppUpdate = Utils.castView(view, R.id.ll_app_update, "field 'llAppUpdate'", LinearLayout.class);
    viewLlAppUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_Rateus, "field 'cardRateus' and method 'onViewClicked'");
    target.cardRateus = Utils.castView(view, R.id.card_Rateus, "field 'cardRateus'", CardView.class);
    viewCardRateus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.speedtest, "field 'speedtest' and method 'onViewClicked'");
    target.speedtest = Utils.castView(view, R.id.speedtest, "field 'speedtest'", CardView.class);
    viewSpeedtest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Despite its name, tv_activate_on_tv is bound as a CardView. If the layout's widget class
    // changes, this cast and the activity field must change together.
    view = Utils.findRequiredView(source, R.id.tv_activate_on_tv, "field 'tv_activate_on_tv' and method 'onViewClicked'");
    target.tv_activate_on_tv = Utils.castView(view, R.id.tv_activate_on_tv, "field 'tv_activate_on_tv'", CardView.class);
    viewTvActivateOnTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Rateus, "field 'll_Rateus' and method 'onViewClicked'");
    target.ll_Rateus = Utils.castView(view, R.id.ll_Rateus, "field 'll_Rateus'", LinearLayout.class);
    viewLlRateus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // speed_test is the LinearLayout counterpart of the speedtest card bound above, and its
    // listener is released through viewSpeedTest, not viewSpeedtest.
    view = Utils.findRequiredView(source, R.id.speed_test, "field 'speed_test' and method 'onViewClicked'");
    target.speed_test = Utils.castView(view, R.id.speed_test, "field 'speed_test'", LinearLayout.class);
    viewSpeedTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.active_on_tv, "field 'active_on_tv' and method 'onViewClicked'");
    target.active_on_tv = Utils.castView(view, R.id.active_on_tv, "field 'active_on_tv'", LinearLayout.class);
    viewActiveOnTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // iv_active_on_tv is bound only as an ImageView field, with no listener.
    target.iv_active_on_tv = Utils.findRequiredViewAsType(source, R.id.iv_active_on_tv, "field 'iv_active_on_tv'", ImageView.class);
    // The activity field is cvExteranlPlayers while the id is cv_external_players. Renaming either
    // side means editing the id, the field name in both strings and the assignment together.
    view = Utils.findRequiredView(source, R.id.cv_external_players, "field 'cvExteranlPlayers' and method 'onViewClicked'");
    target.cvExteranlPlayers = Utils.castView(view, R.id.cv_external_players, "field 'cvExteranlPlayers'", CardView.class);
    viewCvExternalPlayers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_external_player, "field 'llExternalPlayer' and method 'onViewClicked'");
    target.llExternalPlayer = Utils.castView(view, R.id.ll_external_player, "field 'llExternalPlayer'", LinearLayout.class);
    viewLlExternalPlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The screen type and backup and restore entries each bind a card, a layout and then an icon.
    // The VPN entry binds a card and layout here, while its icon is bound later with the other
    // icons.
    view = Utils.findRequiredView(source, R.id.card_screenType, "field 'card_screenType' and method 'onViewClicked'");
    target.card_screenType = Utils.castView(view, R.id.card_screenType, "field 'card_screenType'", CardView.class);
    viewCardScreenType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_screenType, "field 'll_screenType' and method 'onViewClicked'");
    target.ll_screenType = Utils.castView(view, R.id.ll_screenType, "field 'll_screenType'", LinearLayout.class);
    viewLlScreenType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.iv_screenType = Utils.findRequiredViewAsType(source, R.id.iv_screenType, "field 'iv_screenType'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.card_backup_restore, "field 'card_backup_restore' and method 'onViewClicked'");
    target.card_backup_restore = Utils.castView(view, R.id.card_backup_restore, "field 'card_backup_restore'", CardView.class);
    viewCardBackupRestore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_backup_restore, "field 'll_backup_restore' and method 'onViewClicked'");
    target.ll_backup_restore = Utils.castView(view, R.id.ll_backup_restore, "field 'll_backup_restore'", LinearLayout.class);
    viewLlBackupRestore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.iv_backup_restore = Utils.findRequiredViewAsType(source, R.id.iv_backup_restore, "field 'iv_backup_restore'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cv_vpn, "field 'cv_vpn' and method 'onViewClicked'");
    target.cv_vpn = Utils.castView(view, R.id.cv_vpn, "field 'cv_vpn'", CardView.class);
    viewCvVpn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vpn, "field 'll_vpn' and method 'onViewClicked'");
    target.ll_vpn = Utils.castView(view, R.id.ll_vpn, "field 'll_vpn'", LinearLayout.class);
    viewLlVpn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These icon lookups have no listeners, but every one is still required. Removing any of these
    // ids from the layout makes construction throw even though nothing here handles its clicks.
    target.iv_back_button = Utils.findRequiredViewAsType(source, R.id.iv_back_button, "field 'iv_back_button'", ImageView.class);
    target.iv_general_settings = Utils.findRequiredViewAsType(source, R.id.iv_general_settings, "field 'iv_general_settings'", ImageView.class);
    target.iv_epg_shift = Utils.findRequiredViewAsType(source, R.id.iv_epg_shift, "field 'iv_epg_shift'", ImageView.class);
    target.iv_stream_format = Utils.findRequiredViewAsType(source, R.id.iv_stream_format, "field 'iv_stream_format'", ImageView.class);
    target.iv_automation = Utils.findRequiredViewAsType(source, R.id.iv_automation, "field 'iv_automation'", ImageView.class);
    target.iv_time_format = Utils.findRequiredViewAsType(source, R.id.iv_time_format, "field 'iv_time_format'", ImageView.class);
    target.iv_parental = Utils.findRequiredViewAsType(source, R.id.iv_parental, "field 'iv_parental'", ImageView.class);
    target.iv_player_selection = Utils.findRequiredViewAsType(source, R.id.iv_player_selection, "field 'iv_player_selection'", ImageView.class);
    target.iv_player_settings = Utils.findRequiredViewAsType(source, R.id.iv_player_settings, "field 'iv_player_settings'", ImageView.class);
    target.iv_external_player = Utils.findRequiredViewAsType(source, R.id.iv_external_player, "field 'iv_external_player'", ImageView.class);
    target.iv_multi_inner = Utils.findRequiredViewAsType(source, R.id.iv_multi_inner, "field 'iv_multi_inner'", ImageView.class);
    target.iv_speed_test = Utils.findRequiredViewAsType(source, R.id.iv_speed_test, "field 'iv_speed_test'", ImageView.class);
    target.iv_vpn = Utils.findRequiredViewAsType(source, R.id.iv_vpn, "field 'iv_vpn'", ImageView.class);
    target.iv_Rateus = Utils.findRequiredViewAsType(source, R.id.iv_Rateus, "field 'iv_Rateus'", ImageView.class);
    // The feedback pair is bound layout first and card second, the reverse of most pairs above.
    // The order does not change behavior, since every listener calls the same handler.
    view = Utils.findRequiredView(source, R.id.ll_feedback_crd, "field 'll_feedback_crd' and method 'onViewClicked'");
    target.ll_feedback_crd = Utils.castView(view, R.id.ll_feedback_crd, "field 'll_feedback_crd'", LinearLayout.class);
    viewLlFeedbackCrd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_feedBack, "field 'card_feedBack' and method 'onViewClicked'");
    target.card_feedBack = Utils.castView(view, R.id.card_feedBack, "field 'card_feedBack'", CardView.class);
    viewCardFeedBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.iv_feedback = Utils.findRequiredViewAsType(source, R.id.iv_feedback, "field 'iv_feedback'", ImageView.class);
    // The locked_ images and frame_ layouts come in six of each, for parental, stream, selection,
    // set, external player and speed. They are bound as plain fields with no listeners.
    target.locked_parental = Utils.findRequiredViewAsType(source, R.id.locked_parental, "field 'locked_parental'", ImageView.class);
    target.locked_stream = Utils.findRequiredViewAsType(source, R.id.locked_stream, "field 'locked_stream'", ImageView.class);
    target.frame_stream = Utils.findRequiredViewAsType(source, R.id.frame_stream, "field 'frame_stream'", FrameLayout.class);
    target.locked_selection = Utils.findRequiredViewAsType(source, R.id.locked_selection, "field 'locked_selection'", ImageView.class);
    target.locked_set = Utils.findRequiredViewAsType(source, R.id.locked_set, "field 'locked_set'", ImageView.class);
    target.locked_iv_external_player = Utils.findRequiredViewAsType(source, R.id.locked_iv_external_player, "field 'locked_iv_external_player'", ImageView.class);
    target.locked_speed = Utils.findRequiredViewAsType(source, R.id.locked_speed, "field 'locked_speed'", ImageView.class);
    target.frame_parental = Utils.findRequiredViewAsType(source, R.id.frame_parental, "field 'frame_parental'", FrameLayout.class);
    target.frame_selection = Utils.findRequiredViewAsType(source, R.id.frame_selection, "field 'frame_selection'", FrameLayout.class);
    target.frame_set = Utils.findRequiredViewAsType(source, R.id.frame_set, "field 'frame_set'", FrameLayout.class);
    target.frame_external = Utils.findRequiredViewAsType(source, R.id.frame_external, "field 'frame_external'", FrameLayout.class);
    target.frame_speed = Utils.findRequiredViewAsType(source, R.id.frame_speed, "field 'frame_speed'", FrameLayout.class);
    // version_code is the last field binding and is a TextView with no listener.
    target.version_code = Utils.findRequiredViewAsType(source, R.id.version_code, "field 'version_code'", TextView.class);
    // rl_player gets only a click listener: the description names just the method, nothing is
    // written into the activity, and viewRlPlayer is the only reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_player, "method 'onViewClicked'");
    viewRlPlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Releases the binding in three stages: it detaches from the activity, clears every activity
   * field the constructor assigned, and then removes the listeners and drops this object's own
   * view references.
   */
  @Override
  public void unbind() {
    // The activity is read into a local because the field is nulled in the next step, while the
    // field clearing below still needs it.
    SettingsActivity target = this.target;
    // A second call throws IllegalStateException instead of doing nothing, because target is null
    // after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else means that if a later step throws, another call reports
    // the bindings as already cleared instead of repeating part of the work.
    this.target = null;

    // Each field set in the constructor is reset to null in the same order, so the activity no
    // longer refers into the view tree. A field left out here would keep its view reachable
    // through the activity.
    target.toolbar = null;
    target.rlPlayerCard = null;
    target.llPlayer = null;
    target.cvplayersettingscard = null;
    target.rlParental = null;
    target.rlParentalCard = null;
    target.rlEPGShift = null;
    target.rlEPGShiftCard = null;
    target.rlStreamFormat = null;
    target.rlStreamCard = null;
    target.rlTimeFormat = null;
    target.rlTimeCard = null;
    target.rlAutomation = null;
    target.rlAutomationCard = null;
    target.rlGeneralSettings = null;
    target.multiscreen = null;
    target.multi_inner = null;
    target.rlGeneralSettingsCard = null;
    target.date = null;
    target.time = null;
    target.logo = null;
    target.rlPlayerSettings = null;
    target.cardAppUpdate = null;
    target.llAppUpdate = null;
    target.cardRateus = null;
    target.speedtest = null;
    target.tv_activate_on_tv = null;
    target.ll_Rateus = null;
    target.speed_test = null;
    target.active_on_tv = null;
    target.iv_active_on_tv = null;
    target.cvExteranlPlayers = null;
    target.llExternalPlayer = null;
    target.card_screenType = null;
    target.ll_screenType = null;
    target.iv_screenType = null;
    target.card_backup_restore = null;
    target.ll_backup_restore = null;
    target.iv_backup_restore = null;
    target.cv_vpn = null;
    target.ll_vpn = null;
    target.iv_back_button = null;
    target.iv_general_settings = null;
    target.iv_epg_shift = null;
    target.iv_stream_format = null;
    target.iv_automation = null;
    target.iv_time_format = null;
    target.iv_parental = null;
    target.iv_player_selection = null;
    target.iv_player_settings = null;
    target.iv_external_player = null;
    target.iv_multi_inner = null;
    target.iv_speed_test = null;
    target.iv_vpn = null;
    target.iv_Rateus = null;
    target.ll_feedback_crd = null;
    target.card_feedBack = null;
    target.iv_feedback = null;
    target.locked_parental = null;
    target.locked_stream = null;
    target.frame_stream = null;
    target.locked_selection = null;
    target.locked_set = null;
    target.locked_iv_external_player = null;
    target.locked_speed = null;
    target.frame_parental = null;
    target.frame_selection = null;
    target.frame_set = null;
    target.frame_external = null;
    target.frame_speed = null;
    target.version_code = null;

    // Listeners are removed through this class's own references, because the activity fields are
    // already null. Each anonymous listener captures the activity, so a view that outlives it
    // would otherwise keep it reachable and could still call onViewClicked on it.
    viewRlPlayerCard.setOnClickListener(null);
    viewRlPlayerCard = null;
    viewCvplayersettingscard.setOnClickListener(null);
    viewCvplayersettingscard = null;
    viewRlParental.setOnClickListener(null);
    viewRlParental = null;
    viewRlParentalCard.setOnClickListener(null);
    viewRlParentalCard = null;
    viewRlEPGShift.setOnClickListener(null);
    viewRlEPGShift = null;
    viewRlEPGShiftCard.setOnClickListener(null);
    viewRlEPGShiftCard = null;
    viewRlStreamFormat.setOnClickListener(null);
    viewRlStreamFormat = null;
    viewRlStreamCard.setOnClickListener(null);
    viewRlStreamCard = null;
    viewRlTimeFormat.setOnClickListener(null);
    viewRlTimeFormat = null;
    viewRlTimeCard.setOnClickListener(null);
    viewRlTimeCard = null;
    viewRlAutomation.setOnClickListener(null);
    viewRlAutomation = null;
    viewRlAutomationCard.setOnClickListener(null);
    viewRlAutomationCard = null;
    viewRlGeneralSettings.setOnClickListener(null);
    viewRlGeneralSettings = null;
    viewMultiscreen.setOnClickListener(null);
    viewMultiscreen = null;
    viewMultiInner.setOnClickListener(null);
    viewMultiInner = null;
    viewRlGeneralSettingsCard.setOnClickListener(null);
    viewRlGeneralSettingsCard = null;
    // viewRlPlayerSettings is detached after the general settings card, matching where it was
    // bound in the constructor. Keep both lists aligned when adding a clickable view, since a view
    // left out here keeps its listener.
    viewRlPlayerSettings.setOnClickListener(null);
    viewRlPlayerSettings = null;
    viewCardAppUpdate.setOnClickListener(null);
    viewCardAppUpdate = null;
    viewLlAppUpdate.setOnClickListener(null);
    viewLlAppUpdate = null;
    viewCardRateus.setOnClickListener(null);
    viewCardRateus = null;
    viewSpeedtest.setOnClickListener(null);
    viewSpeedtest = null;
    viewTvActivateOnTv.setOnClickListener(null);
    viewTvActivateOnTv = null;
    viewLlRateus.setOnClickListener(null);
    viewLlRateus = null;
    viewSpeedTest.setOnClickListener(null);
    viewSpeedTest = null;
    viewActiveOnTv.setOnClickListener(null);
    viewActiveOnTv = null;
    viewCvExternalPlayers.setOnClickListener(null);
    viewCvExternalPlayers = null;
    viewLlExternalPlayer.setOnClickListener(null);
    viewLlExternalPlayer = null;
    viewCardScreenType.setOnClickListener(null);
    viewCardScreenType = null;
    viewLlScreenType.setOnClickListener(null);
    viewLlScreenType = null;
    viewCardBackupRestore.setOnClickListener(null);
    viewCardBackupRestore = null;
    viewLlBackupRestore.setOnClickListener(null);
    viewLlBackupRestore = null;
    viewCvVpn.setOnClickListener(null);
    viewCvVpn = null;
    viewLlVpn.setOnClickListener(null);
    viewLlVpn = null;
    viewLlFeedbackCrd.setOnClickListener(null);
    viewLlFeedbackCrd = null;
    viewCardFeedBack.setOnClickListener(null);
    viewCardFeedBack = null;
    // rl_player is detached last, and because it has no activity field, this is the only place its
    // listener is removed.
    viewRlPlayer.setOnClickListener(null);
    viewRlPlayer = null;
  }
}
