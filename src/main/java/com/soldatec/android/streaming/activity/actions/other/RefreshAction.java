/*
 * Runs a refresh: it fires a RefreshClicked notification and spins the cell's icon for 30 seconds.
 * The refreshing flag makes further clicks do nothing until a background thread, after its sleep,
 * posts work to the icon's view that clears the flag and stops the spin. Selecting the cell shows
 * the refresh description through a ShowInfo notification. It needs neither a master menu nor a
 * parental-rating PIN.
 */
package com.soldatec.android.streaming.activity.actions.other;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.ShowInfoData;

/**
 * Action that triggers a refresh
 */
public final class RefreshAction extends AbstractAction {
    /**
     * Set on click and cleared by work posted to the icon's view. It is volatile so the value
     * written there is seen by later execute calls.
     */
    public volatile boolean refreshing = false;

    @Override
    public boolean isProtectedWithMasterMenuPassword() {
        return false;
    }

    @Override
    public boolean isParentalRatingProtected() {
        return false;
    }

    @Override
    @StringRes
    public int getNameResource() {
        return R.string.actions_RefreshAction_name;
    }

    @DrawableRes
    @Override
    public int getSymbolResource() {
        return 2131231547;
    }

    @Override
    public void execute(View actionView) {
        if (refreshing) {
            return;
        }
        refreshing = true;
        // The notification fires before any view work, so the refresh request is sent even if the
        // icon cannot be found.
        NotificationCenter.fire(NotificationType.RefreshClicked, this, null);
        Animation refresh = AnimationUtils.loadAnimation(actionView.getContext(), R.anim.clockwise_refresh);
        if (refresh != null) {
            // An infinite repeat keeps the icon spinning until clearAnimation runs in the posted
            // reset.
            refresh.setRepeatCount(Animation.INFINITE);
        }
        final View ivRefreshIcon = actionView.findViewById(R.id.cellIcon);
        if (ivRefreshIcon == null) {
            return;
        }
        ivRefreshIcon.startAnimation(refresh);


        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sleeps for 30000 ms, which is 30 seconds. The finally block posts the reset
                    // even if the thread is interrupted early, so the flag and the animation are
                    // cleared either way.
                    Thread.sleep(30000);
                } catch (InterruptedException ignored) {
                } finally {
                    ivRefreshIcon.post(new Runnable() {
                        @Override
                        public void run() {
                        refreshing = false;
                        ivRefreshIcon.clearAnimation();
                    }
                });
                }
            }
        });
        thread.setName("Refresh animation");
        thread.start();
    }

    @Override
    public void selected(View actionView) {
        // Shows the refresh description text through a ShowInfo notification, using the resources
        // of the selected cell view.
        NotificationCenter.fire(NotificationType.ShowInfo, this, ShowInfoData.createTextData(actionView.getResources().getString(R.string.actions_RefreshAction_description)));
    }
}
