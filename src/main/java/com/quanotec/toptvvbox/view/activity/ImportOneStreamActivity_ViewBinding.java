/*
 * Connects the views of ImportOneStreamActivity's layout to its fields, and clears them again.
 * Each constructor looks up every required view by id under the given root and casts it to the
 * expected type. A view that is missing or of the wrong type makes the lookup fail with a message
 * naming the field. unbind nulls the same fields and works once per binding.
 */
package com.quanotec.toptvvbox.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.view.utility.LoadingGearSpinner;

public class ImportOneStreamActivity_ViewBinding implements Unbinder {
  private ImportOneStreamActivity target;

  public ImportOneStreamActivity_ViewBinding(ImportOneStreamActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ImportOneStreamActivity_ViewBinding(ImportOneStreamActivity target, View source) {
    this.target = target;

    target.tvSettingStreams = Utils.findRequiredViewAsType(source, R.id.tv_setting_streams, "field 'tvSettingStreams'", TextView.class);
    target.tvImportingStreams = Utils.findRequiredViewAsType(source, R.id.tv_importing_streams, "field 'tvImportingStreams'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvPercentage = Utils.findRequiredViewAsType(source, R.id.tv_percentage, "field 'tvPercentage'", TextView.class);
    target.tvCountings = Utils.findRequiredViewAsType(source, R.id.tv_countings, "field 'tvCountings'", TextView.class);
    // The view with this id must be a LinearLayout or a subclass, otherwise the typed lookup
    // fails.
    target.rlImportProcess = Utils.findRequiredViewAsType(source, R.id.rl_import_process, "field 'rlImportProcess'", LinearLayout.class);
    target.rlImportLayout = Utils.findRequiredViewAsType(source, R.id.rl_import_layout, "field 'rlImportLayout'", RelativeLayout.class);
    target.ivGearLoader = Utils.findRequiredViewAsType(source, R.id.iv_gear_loader, "field 'ivGearLoader'", LoadingGearSpinner.class);
  }

  @Override
  public void unbind() {
    ImportOneStreamActivity target = this.target;
    // A second call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to these views, so it no longer
    // holds them after unbinding.
    target.tvSettingStreams = null;
    target.tvImportingStreams = null;
    target.progressBar = null;
    target.tvPercentage = null;
    target.tvCountings = null;
    target.rlImportProcess = null;
    target.rlImportLayout = null;
    target.ivGearLoader = null;
  }
}
