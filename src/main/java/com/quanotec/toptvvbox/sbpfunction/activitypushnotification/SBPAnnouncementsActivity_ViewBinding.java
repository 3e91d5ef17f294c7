/*
 * Connects SBPAnnouncementsActivity's annotated view fields to views in its layout, and clears
 * them again. The one-argument constructor uses the activity window's decor view as the root. The
 * two-argument constructor looks up each id under source, and unbind nulls every field and may be
 * called only once.
 */
package com.quanotec.toptvvbox.sbpfunction.activitypushnotification;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanotec.toptvvbox.R;

public class SBPAnnouncementsActivity_ViewBinding implements Unbinder {
    private SBPAnnouncementsActivity target;

    public SBPAnnouncementsActivity_ViewBinding(SBPAnnouncementsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SBPAnnouncementsActivity_ViewBinding(SBPAnnouncementsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or holds a view of another type, and
        // names the quoted field in the error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.pbLoader = Utils.findRequiredViewAsType(source, R.id.pb_paging_loader, "field 'pbLoader'", ProgressBar.class);
        target.noRecord = Utils.findRequiredViewAsType(source, R.id.no_record, "field 'noRecord'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    }

    @Override
    public void unbind() {
        SBPAnnouncementsActivity target = this.target;
        // A second call throws because target is set to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the activity reference marks these bindings as cleared.
        this.target = null;

        target.recyclerView = null;
        target.pbLoader = null;
        target.noRecord = null;
        target.date = null;
        target.time = null;
        target.logo = null;
    }
}
