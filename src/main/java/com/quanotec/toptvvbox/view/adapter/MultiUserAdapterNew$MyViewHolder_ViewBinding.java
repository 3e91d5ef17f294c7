/*
 * Fills the seven view fields of MultiUserAdapterNew.MyViewHolder from an inflated item view when
 * the holder is built, and sets them back to null when unbind is called.
 */
package com.quanotec.toptvvbox.view.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanotec.toptvvbox.R;

import net.orandja.shadowlayout.ShadowLayout;

import pl.droidsonroids.gif.GifImageView;

public class MultiUserAdapterNew$MyViewHolder_ViewBinding implements Unbinder {
  private MultiUserAdapterNew.MyViewHolder target;

  /**
   * Each lookup goes through findRequiredViewAsType, which throws an exception naming the field if
   * the id is missing from the layout or the view has another class. Both item layouts the adapter
   * inflates must therefore contain all seven ids.
   */
  public MultiUserAdapterNew$MyViewHolder_ViewBinding(MultiUserAdapterNew.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvMovieCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_movie_category_name, "field 'tvMovieCategoryName'", TextView.class);
    target.rlOuter = Utils.findRequiredViewAsType(source, R.id.rl_outer, "field 'rlOuter'", RelativeLayout.class);
    target.testing = Utils.findRequiredViewAsType(source, R.id.testing, "field 'testing'", RelativeLayout.class);
    target.iv_playlist_icon = Utils.findRequiredViewAsType(source, R.id.iv_playlist_icon, "field 'iv_playlist_icon'", ImageView.class);
    target.gif_image = Utils.findRequiredViewAsType(source, R.id.gif_image, "field 'gif_image'", GifImageView.class);
    target.shadow_layout = Utils.findRequiredViewAsType(source, R.id.shadow_layout, "field 'shadow_layout'", ShadowLayout.class);
    target.rl_shadow = Utils.findRequiredViewAsType(source, R.id.rl_shadow, "field 'rl_shadow'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MultiUserAdapterNew.MyViewHolder target = this.target;
    // A second call throws IllegalStateException. The first call sets target to null before it
    // clears the holder's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMovieCategoryName = null;
    target.rlOuter = null;
    target.testing = null;
    target.iv_playlist_icon = null;
    target.gif_image = null;
    target.shadow_layout = null;
    target.rl_shadow = null;
  }
}
