/*
 * Declares an otherwise empty outer class holding one RecyclerView row holder, which only passes
 * its row view to the base constructor and keeps no view references.
 */
package com.quanotec.toptvvbox.view.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Series grid. Nothing builds it: its row holder is only a parameter type of the stalker
 * series-favourite callbacks (LoginStalkerInterface), so only the holder type is here.
 */
public class SeriesAllDataRightSideAdapter {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
