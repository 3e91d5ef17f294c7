/*
 * Declares an otherwise empty outer class holding one RecyclerView row holder, which only passes
 * its row view to the base constructor and keeps no view references.
 */
package com.quanotec.toptvvbox.view.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Channel list drawn over the video. Nothing builds it: the live player only declares a field of
 * this type and one of its row holder, so only the holder type is here.
 */
public class ChannelsOnVideoAdapter {

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
