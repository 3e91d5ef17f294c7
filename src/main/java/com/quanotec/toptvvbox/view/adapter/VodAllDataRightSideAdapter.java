/*
 * Declares two RecyclerView holders whose view fields are filled by ButterKnife.bind when each
 * holder is built. The outer class has no other members. ViewHolder is the plain movie card, and
 * ContinueWatchingViewHolder adds a progress bar and an episode line.
 */
package com.quanotec.toptvvbox.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * Movie grid. Nothing builds it: its row holders are only parameter types of the stalker
 * VOD-favourite callbacks and the targets of the checked-in bindings
 * (VodAllDataRightSideAdapter$ViewHolder_ViewBinding, $ContinueWatchingViewHolder_ViewBinding),
 * so only the holders are here. Their row is R.layout.vod_all_data_right_adapter.
 */
public class VodAllDataRightSideAdapter {

    /**
     * The field names must stay as they are, because the binding classes assign them by name. They
     * are package-private so that those classes, in the same package, can reach them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView SeriesName;
        RelativeLayout Movie;
        ImageView MovieImage;
        CardView cardView;
        TextView tvStreamOptions;
        ImageView ivFavourite;
        CardView cv_rating;
        TextView tv_rating;
        LinearLayout llMenu;

        public ViewHolder(View itemView) {
            super(itemView);
            // bind runs after super(), so itemView is already set when the views are looked up in
            // it.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The same binding rule applies. This card adds the episode text and the watch-progress bar,
     * with its container.
     */
    public static class ContinueWatchingViewHolder extends RecyclerView.ViewHolder {
        TextView SeriesName;
        TextView SeriesAndEpisode;
        RelativeLayout Movie;
        ImageView MovieImage;
        CardView cardView;
        ImageView ivFavourite;
        LinearLayout ll_pb_recent_watch;
        ProgressBar pb_recent_watch;
        CardView cv_rating;
        TextView tv_rating;

        public ContinueWatchingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
