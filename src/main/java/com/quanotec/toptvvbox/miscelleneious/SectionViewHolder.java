/*
 * Holds the section title TextView of a RecyclerView row, looked up once when the holder is
 * created.
 */
package com.quanotec.toptvvbox.miscelleneious;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanotec.toptvvbox.R;

public class SectionViewHolder extends RecyclerView.ViewHolder {
    TextView name;

    public SectionViewHolder(View itemView) {
        super(itemView);
        name = (TextView) itemView.findViewById(R.id.section);
    }
}
