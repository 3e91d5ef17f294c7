/*
 * Tracks which activity is in the foreground and routes app-wide events to it: ads, the update
 * popup, announcements, a restart prompt that switches the database mode, and the maintenance
 * redirect. registerActivityLifecycleCallbacks must run before anything else. Until an activity
 * resumes, currentActivity stays null and every other public method does nothing. The restart
 * prompt goes through showFirebasePopup, then ExcludeScreens, then showFireBasePopup. That last
 * method either builds the dialog or hands the request to the dashboard. Its Restart button stores
 * the chosen mode and calls restartApp. The static alertDialog field holds the single live prompt,
 * which the click handlers read when clicked.
 */
package com.quanotec.toptvvbox.miscelleneious;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.sbpfunction.activitypushnotification.SBPAnnouncementsActivity;
import com.quanotec.toptvvbox.view.activity.LoginActivity;
import com.quanotec.toptvvbox.view.activity.LoginActivityOneStream;
import com.quanotec.toptvvbox.view.activity.LoginM3uActivity;
import com.quanotec.toptvvbox.view.activity.MultiUserActivity;
import com.quanotec.toptvvbox.view.activity.NewDashboardActivity;
import com.quanotec.toptvvbox.view.activity.RoutingActivity;
import com.quanotec.toptvvbox.view.ijkplayer.application.Settings;

public class DialogUtil {

    /**
     * Set when an activity resumes. It is cleared on pause only if the pausing activity is the
     * stored one, so it is null while nothing is in the foreground.
     */
    private static Activity currentActivity;
    /**
     * Holds the most recent prompt. Any earlier prompt is dismissed before a new one is built, and
     * the button handlers read this field at click time.
     */
    private static AlertDialog alertDialog;
    private static Context mContext;

    /**
     * Receives every resumed activity, right after currentActivity is updated.
     */
    private static OnActivityLifecycleListener mListener;


    public interface OnActivityLifecycleListener {
        void setCurrentActivity(Activity currentActivity);
    }

    /**
     * Each call registers another set of callbacks and replaces the stored listener and context.
     */
    public static void registerActivityLifecycleCallbacks(Context context, Application application, OnActivityLifecycleListener listener) {
        mListener = listener;
        mContext = context;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                currentActivity = activity;

                if(mListener != null){
                    mListener.setCurrentActivity(currentActivity);
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                // This identity check stops a late pause from an older activity from clearing a
                // newer stored one.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    /**
     * Only the dashboard reacts here. With any other activity, or none, this is a no-op.
     */
    public static void ShowAds() {
        if (currentActivity != null) {
            if (currentActivity instanceof NewDashboardActivity) {
                    ((NewDashboardActivity) currentActivity).setSavedData(true,true);
            }
        }
    }

    public static void showUpdatePopUp() {
        if (currentActivity != null) {
            if (currentActivity instanceof NewDashboardActivity) {
                ((NewDashboardActivity) currentActivity).showAppUpdatePopUp();
            }
        }
    }

    /**
     * Both the dashboard and the announcements screen refresh their own content. Other screens
     * ignore the call.
     */
    public static void showAnnouncements() {
        if (currentActivity != null) {
            if (currentActivity instanceof NewDashboardActivity) {
                ((NewDashboardActivity) currentActivity).showAnnouncements();
            } else if (currentActivity instanceof SBPAnnouncementsActivity) {
                ((SBPAnnouncementsActivity) currentActivity).setData();
            }
        }
    }

    /**
     * A type of "firebase", in any letter case, selects the cloud title and mode. Any other value,
     * including null, selects local, though a null or empty type keeps the layout's default title.
     */
    public static void showFirebasePopup(String type) {
        if (!ExcludeScreens()) {
            showFireBasePopup(currentActivity, type);
        }
    }

    /**
     * Returns true on the login, multi-user and routing screens, which suppresses the prompt. A
     * null activity returns false, and showFireBasePopup then ignores the null itself.
     */
    private static boolean ExcludeScreens() {
        if (currentActivity != null) {
            return (currentActivity instanceof LoginActivity ||
                    currentActivity instanceof LoginM3uActivity ||
                    currentActivity instanceof LoginActivityOneStream ||
                    currentActivity instanceof MultiUserActivity ||
                    currentActivity instanceof RoutingActivity);
        } else {
            return false;
        }
    }

    private static void showFireBasePopup(Activity activity, String type) {

        if (activity != null) {
            // Non-dashboard activities always get the dialog. The dashboard gets it only when its
            // own popup is not showing; otherwise the type is passed to it through
            // setFavPopupVisibility below.
            boolean dialogVisible = true;
            if (activity instanceof NewDashboardActivity) {
                dialogVisible = !((NewDashboardActivity) activity).getPopUpVisibility();
            }

            // Runs even when the dashboard takes the request instead, so an old prompt never stays
            // open beside the dashboard's popup.
            if (alertDialog != null) {
                alertDialog.dismiss();
                alertDialog = null;
            }

            if (dialogVisible) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogCustom);
                View dialogView = LayoutInflater.from(activity).inflate(R.layout.firebase_fav_popup, null);
                ConstraintLayout cl_firebase = dialogView.findViewById(R.id.cl_firebase);
                Button btn_restart = dialogView.findViewById(R.id.btn_restart);
                Button btn_Later = dialogView.findViewById(R.id.btn_later);
                Settings mSettings = new Settings(activity);
                // Off TV, the buttons cannot take focus, so a tap fires the click at once. On TV
                // they stay focusable for D-pad use and the scale animation.
                if (!mSettings.getScreenType().equalsIgnoreCase(AppConst.SCREEN_TYPE_TV)) {
                    btn_Later.setFocusable(false);
                    btn_Later.setFocusableInTouchMode(false);
                    btn_restart.setFocusable(false);
                    btn_restart.setFocusableInTouchMode(false);
                }
                TextView tv_title = dialogView.findViewById(R.id.tv_title_message);
                if (type != null && type.length() > 0) {
                    if (type.equalsIgnoreCase("firebase")) {
                        tv_title.setText(R.string.restart_app_cloud);
                    } else {
                        tv_title.setText(R.string.restart_app_local);
                    }

                }

                btn_restart.setOnClickListener(view -> {

                    try {

                        // For example, "FireBase" sets IS_REALTIME_DB to true and stores local as
                        // false, while "local" or null stores local as true.
                        if (type != null && type.equalsIgnoreCase("firebase")) {
                            AppConst.IS_REALTIME_DB = true;
                        } else {
                            AppConst.IS_REALTIME_DB = false;
                        }
                        SharepreferenceDBHandler.setLocalDb(!AppConst.IS_REALTIME_DB, activity);
                        // Passes the static field, which at click time is the dialog containing
                        // this button, since any earlier dialog was dismissed before this one was
                        // created.
                        restartApp(alertDialog, activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                });

                btn_Later.setOnClickListener(view -> {
                    // Choosing Later resets the rate-us counter to 0 and gives the dashboard its
                    // focus back before closing.
                    SharepreferenceDBHandler.setRateUsCount(0, activity);
                    if (activity instanceof NewDashboardActivity) {
                        ((NewDashboardActivity) activity).setFocusAfterPopUp();
                    }

                    alertDialog.dismiss();
                });

                btn_restart.setOnFocusChangeListener(
                        new OnFocusChangeListener(btn_restart));
                btn_Later.setOnFocusChangeListener(
                        new OnFocusChangeListener(btn_Later));
                builder.setView(dialogView);
                alertDialog = builder.create();
                // Starts from the window's current attributes and sizes them to the content. They
                // are applied only after show(), together with a transparent background, so the
                // inflated layout draws the visible frame.
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(alertDialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                alertDialog.show();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.getWindow().setAttributes(layoutParams);
                // Back and outside touches cannot close the dialog, so only the two buttons can.
                alertDialog.setCancelable(false);
                // Clearing the activity's focus first makes Restart the element D-pad input starts
                // on.
                if (activity.getCurrentFocus() != null) {
                    activity.getCurrentFocus().clearFocus();
                }
                btn_restart.requestFocus();
            } else {
                if (activity instanceof NewDashboardActivity) {
                    ((NewDashboardActivity) activity).setFavPopupVisibility(true, type);
                }
            }
        }


    }

    /**
     * Grows the given button to 1.09 times its size over 150 ms when it gains focus, and scales it
     * back to 1 when it loses focus.
     */
    private static class OnFocusChangeListener implements View.OnFocusChangeListener {

        private final View view;

        public OnFocusChangeListener(View view) {
            this.view = view;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                float fVal = hasFocus ? 1.09f : 1f;
                performScaleXAnimation(fVal);
                performScaleYAnimation(fVal);
            } else {
                if (!hasFocus) {
                    float fVal = hasFocus ? 1.09f : 1f;
                    performScaleXAnimation(fVal);
                    performScaleYAnimation(fVal);
                    performAlphaAnimation(hasFocus);
                }
            }
        }


        private void performScaleXAnimation(float fvalue) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "scaleX", fvalue);
            anim.setDuration(150);
            anim.start();
        }

        private void performScaleYAnimation(float fvalue) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "scaleY", fvalue);
            anim.setDuration(150);
            anim.start();
        }

        private void performAlphaAnimation(boolean value) {
            if (value) {
                float alpha = value ? 0.6f : 0.5f;
                ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", alpha);
                anim.setDuration(150);
                anim.start();
            }

        }


    }

    /**
     * Dismisses the dialog, finishes every activity in the task, then starts the launcher intent
     * in a fresh task and kills this process. If the package has no launch intent, the activities
     * are finished but the process is not killed.
     */
    private static void restartApp(AlertDialog alertDialog, Activity activity) {
        alertDialog.dismiss();
        activity.finishAffinity();

        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * Hands the redirect to Utils with the foreground activity.
     */
    public static void showMaintenanceMode() {
        if (currentActivity != null) {
            Utils.redirectToMaintainance(currentActivity);
        }
    }

}
