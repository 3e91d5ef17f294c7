/*
 * Binds the views of the activate-on-TV screen into an ActivateOnTVActivity's fields and wires
 * three of them to its onViewClicked, in the ButterKnife pattern; unbind reverses this by nulling
 * the fields and removing the listeners. The constructor must run after the activity's layout is
 * set, or the required lookups fail.
 */
package com.quanotec.toptvvbox.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.view.PinView;
import com.google.android.material.appbar.AppBarLayout;
import com.quanotec.toptvvbox.R;

public class ActivateOnTVActivity_ViewBinding implements Unbinder {
  private ActivateOnTVActivity target;

  private View btnActivateView;

  private View clickHereTxtView;

  private View btnAView;

  public ActivateOnTVActivity_ViewBinding(ActivateOnTVActivity target) {
    // Uses the window's decor view as the root to search, so any view in the activity's layout is
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public ActivateOnTVActivity_ViewBinding(final ActivateOnTVActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbarToolbar = Utils.findRequiredViewAsType(source, R.id.appbar_toolbar, "field 'appbarToolbar'", AppBarLayout.class);
    View view;
    // Looks up the view once and then casts it, because the same view is both stored in the field
    // and given a click listener.
    view = Utils.findRequiredView(source, R.id.btn_activate, "field 'btnActivate' and method 'onViewClicked'");
    target.btnActivate = Utils.castView(view, R.id.btn_activate, "field 'btnActivate'", Button.class);
    btnActivateView = view;
    // The debouncing listener drops a click that comes right after another accepted click, so
    // rapid taps call onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three listeners call the same method, passing the clicked view so the one handler
        // can know which was pressed.
        target.onViewClicked(clicked);
      }
    });
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.firstPinView = Utils.findRequiredViewAsType(source, R.id.firstPinView, "field 'firstPinView'", PinView.class);
    target.enter_code_tv = Utils.findRequiredViewAsType(source, R.id.enter_code_tv, "field 'enter_code_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_here_txt, "field 'click_here_txt' and method 'onViewClicked'");
    target.click_here_txt = Utils.castView(view, R.id.click_here_txt, "field 'click_here_txt'", TextView.class);
    clickHereTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_a, "field 'btn_a' and method 'onViewClicked'");
    target.btn_a = Utils.castView(view, R.id.btn_a, "field 'btn_a'", LinearLayout.class);
    btnAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ActivateOnTVActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appbarToolbar = null;
    target.btnActivate = null;
    target.date = null;
    target.time = null;
    target.logo = null;
    target.et_code = null;
    target.firstPinView = null;
    target.enter_code_tv = null;
    target.click_here_txt = null;
    target.btn_a = null;

    // Removes each listener so the views no longer reference this binding's anonymous listeners,
    // which hold the target activity.
    btnActivateView.setOnClickListener(null);
    btnActivateView = null;
    clickHereTxtView.setOnClickListener(null);
    clickHereTxtView = null;
    btnAView.setOnClickListener(null);
    btnAView = null;
  }
}
