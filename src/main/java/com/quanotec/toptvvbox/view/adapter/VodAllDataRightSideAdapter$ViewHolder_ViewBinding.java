/*
 * Connects the plain VOD grid item holder to its layout, assigning nine views found by id to
 * holder fields in the constructor and nulling the same fields in unbind(). Compared with the
 * continue-watching binding it drops the season/episode text and progress views and adds a
 * stream-options label and a menu container.
 */
package com.quanotec.toptvvbox.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanotec.toptvvbox.R;

public class VodAllDataRightSideAdapter$ViewHolder_ViewBinding implements Unbinder {
   /**
    * Becomes null on the first unbind(), so a cleared binding can be told apart from a live one.
    */
   private VodAllDataRightSideAdapter.ViewHolder target;

   /**
    * Each id must resolve in source to a view of the listed class, or construction fails with an
    * error naming the field.
    */
   public VodAllDataRightSideAdapter$ViewHolder_ViewBinding(VodAllDataRightSideAdapter.ViewHolder target, View source) {
      this.target = target;
      target.SeriesName = Utils.findRequiredViewAsType(source, R.id.tv_series_name, "field 'SeriesName'", TextView.class);
      target.Movie = Utils.findRequiredViewAsType(source, R.id.rl_movie, "field 'Movie'", RelativeLayout.class);
      target.MovieImage = Utils.findRequiredViewAsType(source, R.id.iv_movie_image, "field 'MovieImage'", ImageView.class);
      target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
      target.tvStreamOptions = Utils.findRequiredViewAsType(source, R.id.tv_streamOptions, "field 'tvStreamOptions'", TextView.class);
      target.ivFavourite = Utils.findRequiredViewAsType(source, R.id.iv_favourite, "field 'ivFavourite'", ImageView.class);
      target.cv_rating = Utils.findRequiredViewAsType(source, R.id.cv_rating, "field 'cv_rating'", CardView.class);
      target.tv_rating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tv_rating'", TextView.class);
      target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
   }

   @Override
   public void unbind() {
      // Reading the field into a local and nulling it first means a repeated unbind() fails with
      // an exception rather than running twice.
      VodAllDataRightSideAdapter.ViewHolder target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.SeriesName = null;
         target.Movie = null;
         target.MovieImage = null;
         target.cardView = null;
         target.tvStreamOptions = null;
         target.ivFavourite = null;
         target.cv_rating = null;
         target.tv_rating = null;
         target.llMenu = null;
      }
   }
}
