/*
 * Shows the panel's announcements in a RecyclerView, each as a card with title, HTML message
 * rendered as text, and how long ago it was created. Cards whose seen value is 0 are drawn as
 * unseen, bold and brighter with a dot; any other value is drawn as seen. setNewData swaps in the
 * list AnnouncementsSBPSingleton currently holds and redraws everything. Tapping a card opens
 * AnnouncementAlertActivity with the title, raw message, id and seen value as extras.
 */
package com.quanotec.toptvvbox.sbpfunction.adapterpushnotification;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.miscelleneious.MyApplication;
import com.quanotec.toptvvbox.model.SbpCombinedResponse.AnnouncementsData;
import com.quanotec.toptvvbox.sbpfunction.singletonpushnotification.AnnouncementsSBPSingleton;
import com.quanotec.toptvvbox.view.activity.AnnouncementAlertActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * List of the announcements screen: title, message (HTML), age of the announcement; unseen ones
 * are bold with a dot. A click opens AnnouncementAlertActivity with the announcement.
 */
public class SBPAnnouncementsAdapter extends RecyclerView.Adapter<SBPAnnouncementsAdapter.ViewHolder> {
    /**
     * setNewData replaces this list rather than editing it and never leaves it null. The
     * constructor takes the list as given.
     */
    private List<AnnouncementsData> myModelList;
    private final Context context;

    public SBPAnnouncementsAdapter(List<AnnouncementsData> myModelList, Context context) {
        this.myModelList = myModelList;
        this.context = context;
    }

    /** Takes the list again from AnnouncementsSBPSingleton (the screen sets it, or null for none). */
    public void setNewData() {
        List<AnnouncementsData> announcements = AnnouncementsSBPSingleton.getInstance().getAnnouncementsList();
        // A null list becomes an empty one, so getItemCount reports 0 instead of failing.
        myModelList = announcements != null ? announcements : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_announcements_sbp, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AnnouncementsData announcement = myModelList.get(position);
        // Every style attribute is set in both cases, because a recycled holder would otherwise
        // keep the previous item's look.
        boolean unseen = announcement.getSeen() == 0;
        int style = unseen ? Typeface.BOLD : Typeface.NORMAL;
        int textColour = ContextCompat.getColor(context, unseen ? R.color.white : R.color.off_white);
        holder.cardNotification.setCardBackgroundColor(ContextCompat.getColor(context, unseen ? R.color.Grey_800 : R.color.notification_seen));
        holder.messageHeaderTV.setTypeface(null, style);
        holder.messageTV.setTypeface(null, style);
        holder.createdDateTV.setTypeface(null, style);
        holder.messageHeaderTV.setTextColor(textColour);
        holder.messageTV.setTextColor(textColour);
        holder.createdDateTV.setTextColor(textColour);
        holder.notificationCircle.setVisibility(unseen ? View.VISIBLE : View.GONE);

        final String title = announcement.getTitle();
        final String description = announcement.getMessage();
        final String announcementId = announcement.getId();
        // The seen value travels as text, so an unseen announcement sends "0".
        final String checkSeen = String.valueOf(announcement.getSeen());
        holder.messageHeaderTV.setText(title);
        // Selecting the title lets a TextView scroll it as a marquee when its layout uses that
        // ellipsize mode.
        holder.messageHeaderTV.setSelected(true);
        holder.messageTV.setText(MyApplication.getInstance().getHtMlToText(description));
        holder.createdDateTV.setText(age(announcement.getCreatedOn()));

        holder.cardNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra keys "Title", "Description", "Id" and "CheckSeen" must match the ones
                // AnnouncementAlertActivity reads.
                Intent intent = new Intent(context, AnnouncementAlertActivity.class);
                intent.putExtra("Title", title);
                intent.putExtra("Description", description);
                intent.putExtra("Id", announcementId);
                intent.putExtra("CheckSeen", checkSeen);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return myModelList.size();
    }

    /** "Today", "Yesterday" or "N days ago" for a yyyy-MM-dd date; "" when it cannot be read. */
    private String age(String createdOn) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // Formatting and re-parsing today drops the time of day, so both dates sit at midnight
            // and the difference is whole days. An announcement from three days back gives
            // 259200000 ms / 86400000 = 3, shown as "3 days ago".
            Date today = format.parse(format.format(new Date()));
            Date created = format.parse(createdOn);
            // Math.abs makes a date in the future count the same as one in the past.
            long days = Math.abs((today.getTime() - created.getTime()) / (1000L * 60 * 60 * 24));
            if (days == 0) {
                return "Today";
            } else if (days == 1) {
                return "Yesterday";
            }
            return days + " days ago";
        } catch (Exception e) {
            return "";
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView messageHeaderTV;
        TextView messageTV;
        TextView createdDateTV;
        CardView cardNotification;
        ImageView notificationCircle;

        public ViewHolder(View v) {
            super(v);
            messageHeaderTV = v.findViewById(R.id.tv_message_header);
            messageTV = v.findViewById(R.id.tv_message);
            createdDateTV = v.findViewById(R.id.tv_created_date);
            cardNotification = v.findViewById(R.id.card_notification);
            notificationCircle = v.findViewById(R.id.notification_circle);
        }
    }
}
