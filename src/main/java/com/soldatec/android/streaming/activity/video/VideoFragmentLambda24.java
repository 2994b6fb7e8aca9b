/*
 * Runnable that does one of two jobs picked by classId. With 0 the fragment is a VideoFragment:
 * its video view is cleared and the parental-rating PIN check runs again on the video and URL it
 * stored for that check. With any other value the fragment is an ActionListFragment whose dynamic
 * rows are switched back to active.
 */
package com.soldatec.android.streaming.activity.video;

import com.soldatec.android.streaming.activity.actions.AbstractFragment;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.data.DynamicRowInfo;

import java.util.Iterator;

public final class VideoFragmentLambda24 implements Runnable {
    public final int classId;
    public final AbstractFragment fragment;

    public VideoFragmentLambda24(AbstractFragment fragment, int classId) {
        this.classId = classId;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (classId) {
            case 0: {
                VideoFragment videoFragment = (VideoFragment) fragment;
                videoFragment.clearVideoView();
                videoFragment.checkParentalRatingPIN(videoFragment.pinCheckContextVideo, videoFragment.pinCheckContextUrl);
            }
            break;
            default: {
                ActionListFragment actionListFragment = (ActionListFragment) fragment;
                // Rows are reactivated only on the main STB screen or the TV and radio screen; on
                // any other screen nothing happens.
                if (actionListFragment.currentScreen == ActionListFragment.NavigationPoints.MAIN_STB_SCREEN ||
                        actionListFragment.currentScreen == ActionListFragment.NavigationPoints.TV_AND_RADIO_SCREEN) {
                    // Holds the list's monitor for the whole loop, so code that locks the same
                    // list cannot change it while it is walked.
                    synchronized (actionListFragment.m_dynamicBouquets) {
                        Iterator iterator = actionListFragment.m_dynamicBouquets.iterator();
                        while (iterator.hasNext()) {
                            DynamicRowInfo info = (DynamicRowInfo) iterator.next();
                            info.m_handler.setRowActive(true);
                        }
                    }
                }
            }
            break;
        }

    }
}
