/*
 * Connects a continue-watching view holder to its row layout: the constructor looks up ten views
 * by id in the row's root view and assigns them to the holder's fields, and unbind() later sets
 * those same fields to null. A binding is meant to be unbound once; the target reference is the
 * only state kept between the two calls.
 */
package com.quanotec.toptvvbox.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanotec.toptvvbox.R;

public class VodAllDataRightSideAdapter$ContinueWatchingViewHolder_ViewBinding implements Unbinder {
   /**
    * Holder being bound; it stays set until unbind() runs and then becomes null, which marks the
    * binding as cleared.
    */
   private VodAllDataRightSideAdapter.ContinueWatchingViewHolder target;

   /**
    * Every lookup is required: if the layout under source lacks one of the ten ids, or that view
    * is not of the given class, the lookup throws and names the quoted field in its message.
    */
   public VodAllDataRightSideAdapter$ContinueWatchingViewHolder_ViewBinding(VodAllDataRightSideAdapter.ContinueWatchingViewHolder target, View source) {
      this.target = target;
      target.SeriesName = Utils.findRequiredViewAsType(source, R.id.tv_series_name, "field 'SeriesName'", TextView.class);
      target.SeriesAndEpisode = Utils.findRequiredViewAsType(source, R.id.tv_season_and_episode, "field 'SeriesAndEpisode'", TextView.class);
      target.Movie = Utils.findRequiredViewAsType(source, R.id.rl_movie, "field 'Movie'", RelativeLayout.class);
      target.MovieImage = Utils.findRequiredViewAsType(source, R.id.iv_movie_image, "field 'MovieImage'", ImageView.class);
      target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
      target.ivFavourite = Utils.findRequiredViewAsType(source, R.id.iv_favourite, "field 'ivFavourite'", ImageView.class);
      // The progress bar and its wrapping container are both bound, so the holder can show or hide
      // the container as well as set the bar.
      target.ll_pb_recent_watch = Utils.findRequiredViewAsType(source, R.id.ll_pb_recent_watch, "field 'll_pb_recent_watch'", LinearLayout.class);
      target.pb_recent_watch = Utils.findRequiredViewAsType(source, R.id.pb_recent_watch, "field 'pb_recent_watch'", ProgressBar.class);
      target.cv_rating = Utils.findRequiredViewAsType(source, R.id.cv_rating, "field 'cv_rating'", CardView.class);
      target.tv_rating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tv_rating'", TextView.class);
   }

   @Override
   public void unbind() {
      // Clearing this.target before the fields are nulled makes any second unbind() call throw
      // here.
      VodAllDataRightSideAdapter.ContinueWatchingViewHolder target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         // The holder drops every view reference so it no longer keeps the old row views
         // reachable.
         target.SeriesName = null;
         target.SeriesAndEpisode = null;
         target.Movie = null;
         target.MovieImage = null;
         target.cardView = null;
         target.ivFavourite = null;
         target.ll_pb_recent_watch = null;
         target.pb_recent_watch = null;
         target.cv_rating = null;
         target.tv_rating = null;
      }
   }
}
