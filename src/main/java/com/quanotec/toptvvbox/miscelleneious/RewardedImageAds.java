/*
 * Shows a full-width, non-cancellable image ad dialog from a shared image list, taking the next
 * image in turn on each showing. isEligible counts views in preferences and returns true only once
 * every so many calls, resetting the count. getAdsImage opens the dialog only when the list is not
 * empty. A single lazily created instance is shared.
 */
package com.quanotec.toptvvbox.miscelleneious;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.sbpfunction.singletonpushnotification.Listsingleton;

import java.util.List;

public class RewardedImageAds {
    private static RewardedImageAds myObj;

    public static RewardedImageAds getInstance() {
        if (myObj == null) {
            myObj = new RewardedImageAds();
        }
        return myObj;
    }

    /**
     * While ads are on, each call adds one to the stored count until it reaches
     * AppConst.SBP_ADD_VIEWABLE_RATE, and the call that finds it there returns true and resets it
     * to 0. With a rate of 3, calls return false, false, false, true, then repeat. With ads off
     * the count is untouched and the result is false.
     */
    public boolean isEligible(Context context) {
        boolean isFound = false;
        if (AppConst.SBP_ADD_STATUS.equalsIgnoreCase("1")) {
            if (SharepreferenceDBHandler.getEventAdsView(context) >= AppConst.SBP_ADD_VIEWABLE_RATE) {
                isFound = true;
                SharepreferenceDBHandler.setEventAdsView(0, context);
            } else {
                SharepreferenceDBHandler.setEventAdsView(SharepreferenceDBHandler.getEventAdsView(context) + 1, context);
            }
        }
        return isFound;
    }

    public void getAdsImage(Context context) {
        if (Listsingleton.getInstance().getImageList() != null && Listsingleton.getInstance().getImageList().size() > 0) {
            // The flag is raised before the dialog opens; a missing or empty list leaves it
            // untouched and shows nothing.
            AppConst.refText = true;
            loadImages(context);
        }
    }

    private void loadImages(Context context) {
        List<String> imageList = Listsingleton.getInstance().getImageList();
        Dialog dialog = new Dialog(context, R.style.DialogCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.advertise_pop_up_new);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        ImageView bannerAdsImageIV = dialog.findViewById(R.id.iv_banner_ads);
        ImageView ivAdsCross = dialog.findViewById(R.id.iv_cross);
        LinearLayout ivAdsCross_ll = dialog.findViewById(R.id.ll_cross);
        // The cross icon and its wrapper both dismiss, and they are the only way out because
        // cancelling is turned off.
        ivAdsCross.setOnClickListener(v -> dialog.dismiss());
        ivAdsCross_ll.setOnClickListener(v -> dialog.dismiss());
        ivAdsCross.setOnFocusChangeListener(new Utils.OnFocusChangeAccountListener(ivAdsCross, context));
        class FocusChangeAccountListener implements View.OnFocusChangeListener {

            private View targetView;

            public FocusChangeAccountListener(View targetView) {
                this.targetView = targetView;
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (targetView != null && targetView.getTag() != null) {
                        if (targetView.getTag().equals("iv_cross")) {
                        }
                    }
                } else {
                    // Restore the cross icon background when focus leaves it
                    if (targetView != null && targetView.getTag() != null && targetView.getTag().equals("iv_cross")) {
                        v.setBackground(context.getResources().getDrawable(R.drawable.delete_ads));
                    }
                }
            }

        }
        ivAdsCross.setOnFocusChangeListener(new FocusChangeAccountListener(ivAdsCross));
        // Every direction points focus back at the cross, so remote navigation stays on it while
        // the dialog is up.
        ivAdsCross.setNextFocusUpId(R.id.iv_cross);
        ivAdsCross.setNextFocusDownId(R.id.iv_cross);
        ivAdsCross.setNextFocusRightId(R.id.iv_cross);
        ivAdsCross.setNextFocusLeftId(R.id.iv_cross);
        ivAdsCross.requestFocus();
        if (imageList != null) {
            try {
                if (imageList.size() > 0) {
                    // A shared index rotates through the list. With three images the showings use
                    // 0, 1 and 2; then index 3 is out of range, so image 0 is shown and the index
                    // is set to 1.
                    if (imageList.size() > AppConst.finalImageIndex) {
                        Picasso.with(context).load(imageList.get(AppConst.finalImageIndex)).into(bannerAdsImageIV);
                        AppConst.finalImageIndex = AppConst.finalImageIndex + 1;
                    } else {
                        Picasso.with(context).load(imageList.get(0)).into(bannerAdsImageIV);
                        AppConst.finalImageIndex = 1;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        dialog.show();
        // The transparent background is applied after show, replacing the null one set earlier.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

    }

}
