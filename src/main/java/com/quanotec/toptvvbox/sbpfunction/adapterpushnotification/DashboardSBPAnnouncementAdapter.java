/*
 * Fills a RecyclerView on NewDashboardActivity with announcement cards. Each card is styled by
 * seen state: bold white text with a visible dot when getSeen() is 0, and normal off-white text
 * otherwise. A card shows the title, the message converted from HTML, and an age label worked out
 * by getdataDefference from the created date. Tapping a card opens AnnouncementAlertActivity with
 * the item's title, message, id and seen flag as extras, and focus swaps the card background.
 * updateAnnouncementList reloads from AnnouncementsSBPSingleton.
 */
package com.quanotec.toptvvbox.sbpfunction.adapterpushnotification;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.miscelleneious.MyApplication;
import com.quanotec.toptvvbox.model.SbpCombinedResponse.AnnouncementsData;
import com.quanotec.toptvvbox.sbpfunction.singletonpushnotification.AnnouncementsSBPSingleton;
import com.quanotec.toptvvbox.view.activity.AnnouncementAlertActivity;
import com.quanotec.toptvvbox.view.activity.NewDashboardActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DashboardSBPAnnouncementAdapter extends RecyclerView.Adapter<DashboardSBPAnnouncementAdapter.ViewHolder> {
    /**
     * Must be non-null, because getItemCount calls size on it directly.
     */
    private List<AnnouncementsData> myModelList;
    private NewDashboardActivity context;
    private NewDashboardActivity context1;
    /**
     * These two fields are overwritten by every ViewHolder constructor, so they always point at
     * the views of the most recently created row.
     */
    private RelativeLayout rl_notification;
    private ImageView iv_divider;
    private boolean firstTimeFlag = true;

    public DashboardSBPAnnouncementAdapter(List<AnnouncementsData> myModelList, NewDashboardActivity context) {
        this.context = context;
        this.myModelList = myModelList;

    }


    public void updateAnnouncementList() {
        List<AnnouncementsData> announcementsData = AnnouncementsSBPSingleton.getInstance().getAnnouncementsList();
        // A null or empty singleton list is ignored, so the cards keep showing the previous data
        // instead of clearing.
        if (announcementsData != null && announcementsData.size() > 0) {
            myModelList = announcementsData;
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_announcements_sbp_dashboard, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final AnnouncementsData myModel = myModelList.get(position);
        // Any seen value other than 0 counts as seen.
        if (myModel.getSeen() == 0) {
            holder.card_notification.setBackgroundColor(context.getResources().getColor(R.color.Grey_800));
            holder.messageTV.setTypeface(null, Typeface.BOLD);
            holder.createdDateTV.setTypeface(null, Typeface.BOLD);
            holder.messageHeaderTV.setSelected(true);
            holder.messageTV.setTextColor(context.getResources().getColor(R.color.white));
            holder.messageHeaderTV.setTextColor(context.getResources().getColor(R.color.white));
            holder.createdDateTV.setTextColor(context.getResources().getColor(R.color.white));
            holder.notification_circle.setVisibility(View.VISIBLE);
        } else {
            holder.card_notification.setBackgroundColor(context.getResources().getColor(R.color.notification_seen));
            holder.createdDateTV.setTypeface(null, Typeface.NORMAL);
            holder.messageTV.setTypeface(null, Typeface.NORMAL);
            holder.messageHeaderTV.setSelected(true);
            holder.messageTV.setTextColor(context.getResources().getColor(R.color.off_white));
            holder.messageHeaderTV.setTextColor(context.getResources().getColor(R.color.off_white));
            holder.createdDateTV.setTextColor(context.getResources().getColor(R.color.off_white));
            holder.notification_circle.setVisibility(View.GONE);
        }
        holder.messageHeaderTV.setText(myModel.getTitle());
        // Copied into final locals so the click listener keeps this item's data even after the
        // holder is recycled for another position.
        final String title = myModel.getTitle();
        final String description = myModel.getMessage();
        final String announcementId = myModel.getId();
        // The seen flag travels as a string; for example, 0 becomes "0".
        final String checkSeen = String.valueOf(myModel.getSeen());

        holder.messageTV.setText(MyApplication.getInstance().getHtMlToText(description));
        String dataFrom = myModel.getCreatedOn();
        // Turns the day count into a label: "0" gives Today, "1" gives Yesterday, and "5" gives "5
        // days ago". If the date fails to parse, the result is "", which falls to the last branch
        // as " days ago".
        String diff = getdataDefference(dataFrom);
        if (diff.equalsIgnoreCase("0")) {
            holder.createdDateTV.setText("Today");

        } else if (diff.equalsIgnoreCase("1")) {
            holder.createdDateTV.setText("Yesterday");

        } else {
            holder.createdDateTV.setText(diff + " days ago");


        }
        holder.card_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, AnnouncementAlertActivity.class);
                i.putExtra("Title", title);
                i.putExtra("Description", description);
                i.putExtra("Id", announcementId);
                i.putExtra("CheckSeen", checkSeen);
                context.startActivity(i);
            }
        });

        // A new listener is attached on every bind and replaces the one left from the holder's
        // previous item.
        holder.card_notification.setOnFocusChangeListener(new OnFocusChangeAccountListener(holder.card_notification));


        if (position == 0 && firstTimeFlag) {
            firstTimeFlag = false;
        }
    }

    @Override
    public int getItemCount() {
        return myModelList.size();
    }

    /**
     * Counts whole days between the created date and today. Both dates are read as yyyy-MM-dd, so
     * the time of day is dropped. For example, a date three days earlier gives 259,200,000 ms,
     * which divided by 86,400,000 is 3 and returns "3". Math.abs makes future dates count positive
     * too.
     */
    public String getdataDefference(String createdDate) {
        String differenceInDays = "";
        try {
            //get today's date in yyyy-MM-dd format
            Calendar c = Calendar.getInstance();
            SimpleDateFormat dff = new SimpleDateFormat("yyyy-MM-dd");
            // Formatting today and parsing it back gives midnight of today in the default time
            // zone, to match the parsed created date.
            String thisDate = dff.format(c.getTime());

            //create formated dates
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date datefirst = dateFormat.parse(thisDate);
            Date datesecond = dateFormat.parse(createdDate);

            long diff = datefirst.getTime() - datesecond.getTime();
            // 1000*60*60*24 is 86,400,000, which fits in an int; the division truncates any part
            // day.
            long daysNumber = Math.abs(diff / (1000 * 60 * 60 * 24));
            differenceInDays = Long.toString(daysNumber);
            Log.e("HERE", "HERE: " + differenceInDays);
        } catch (Exception e) {
            // Any failure to parse, including a null createdDate, leaves the result as "".
            Log.e("DIDN'T WORK", "exception " + e);
        }
        return differenceInDays;
    }


    /**
     * Looks up each row's views once per inflated row so that binding does not search the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View layout;
        TextView messageHeaderTV;
        TextView messageTV;
        TextView createdDateTV;
        private CardView card_notification;
        ImageView notification_circle;

        public ViewHolder(View v) {
            super(v);
            layout = v;
            messageHeaderTV = (TextView) v.findViewById(R.id.tv_message_header);
            messageTV = (TextView) v.findViewById(R.id.tv_message);
            createdDateTV = (TextView) v.findViewById(R.id.tv_created_date);
            card_notification = (CardView) v.findViewById(R.id.card_notification);
            // Writes the adapter's shared fields rather than the holder's own fields.
            rl_notification = (RelativeLayout) v.findViewById(R.id.rl_notification);
            iv_divider = (ImageView) v.findViewById(R.id.iv_divider);
            notification_circle = (ImageView) v.findViewById(R.id.notification_circle);
        }
    }

    private class OnFocusChangeAccountListener
            implements View.OnFocusChangeListener {
        private final View view;

        public OnFocusChangeAccountListener(View view) {
            this.view = view;
        }

        /**
         * The scale is 1.0 in both branches, so the card keeps its size; focus shows only through
         * the background, shape_checkbox_focused when focused and transparent otherwise.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                performScaleXAnimation(hasFocus ? 1.0f : 1.0f);
                performScaleYAnimation(hasFocus ? 1.0f : 1.0f);
                view.setBackgroundResource(R.drawable.shape_checkbox_focused);

            } else if (!hasFocus) {
                performScaleXAnimation(hasFocus ? 1.0f : 1.0f);
                performScaleYAnimation(hasFocus ? 1.0f : 1.0f);
                performAlphaAnimation(hasFocus);
                view.setBackgroundResource(R.color.transparent);
            }
        }

        private void performScaleXAnimation(float scale) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", scale);
            scaleX.setDuration(150);
            scaleX.start();
        }

        private void performScaleYAnimation(float scale) {
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", scale);
            scaleY.setDuration(150);
            scaleY.start();

        }

        /**
         * Sets alpha to 0.6 over 150 ms, and only when hasFocus is true.
         */
        private void performAlphaAnimation(boolean hasFocus) {
            if (hasFocus) {
                float alpha = hasFocus ? 0.6f : 0.5f;
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "alpha", alpha);
                scaleY.setDuration(150);
                scaleY.start();
            }
        }

    }
}
