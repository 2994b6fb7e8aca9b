package com.soldatec.android.streaming.activity.actions;

import android.app.Activity;

import com.soldatec.android.streaming.AddDynVodRowRunnable;
import com.soldatec.android.streaming.RemoveDynRowRunnable;
import com.soldatec.android.streaming.data.Category;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.DynamicRowInfo;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;

import java.util.ArrayList;

/**
 * VOD content refreshed: when the VOD libraries changed, replaces the VOD rows and the adult VOD rows (one per
 * library) of the action list.
 */
public final class ActionListFragment$$ExternalSyntheticLambda2 implements INotificationNoDataCallback {
    public final ActionListFragment fragment;
    /** Ids of the libraries (with videos) the VOD rows were built for */
    private ArrayList<Integer> shownCategoryIds = null;

    public ActionListFragment$$ExternalSyntheticLambda2(final ActionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public synchronized void onNotification(final Object sender) {
        final ActionListFragment f = this.fragment;
        final Activity activity = f.getActivity();
        // Returns before the ids are recorded, so a later notification with the same libraries
        // still builds the rows.
        if (activity == null || f.actionListLayout == null || f.actionListScrollView == null) {
            return;
        }
        final ArrayList<Category> categories = DataStore.getVodLibraries();
        final ArrayList<Integer> categoryIds = new ArrayList<>();
        final ArrayList<Category> adultCategories = DataStore.getAdultVodLibraries();
        // VOD libraries come first, then adult ones. Reordering a library, or moving it between
        // the two lists, counts as a change.
        final ArrayList<Category> allCategories = new ArrayList<>(categories);
        allCategories.addAll(adultCategories);
        for (final Category category : allCategories) {
            if (!category.videoBitMask.isEmpty()) { // a row is built only for a library with videos
                categoryIds.add(category.categoryId);
            }
        }
        // shownCategoryIds is null at first, so the first call always builds the rows.
        if (categoryIds.equals(shownCategoryIds)) {
            return; // the rows update their own content
        }
        shownCategoryIds = categoryIds;

        final ArrayList<DynamicRowInfo> oldRows;
        synchronized (f.m_dynamicVods) {
            oldRows = f.m_dynamicVods;
        }
        if (!oldRows.isEmpty()) {
            // All row work is posted to the UI thread in this order: removal, adult rows, VOD
            // rows, activation.
            activity.runOnUiThread(new RemoveDynRowRunnable(oldRows, f));
        }
        if (!f.m_dynamicAdultVods.isEmpty()) {
            activity.runOnUiThread(new RemoveDynRowRunnable(f.m_dynamicAdultVods, f));
        }
        // the adult rows first: the VOD rows added before the adult row move them down with it
        final AddDynVodRowRunnable addAdultRows = new AddDynVodRowRunnable(f, f.actionListScrollView,
                f.actionListLayout, adultCategories, f.m_allAdultVodsHndlIndex, f);
        activity.runOnUiThread(addAdultRows);
        f.m_dynamicAdultVods = addAdultRows.m_dynamicRows;
        final AddDynVodRowRunnable addRows = new AddDynVodRowRunnable(f, f.actionListScrollView, f.actionListLayout,
                categories, f.m_allVodsHndlIndex, f);
        activity.runOnUiThread(addRows);
        synchronized (f.m_dynamicVods) {
            f.m_dynamicVods = addRows.m_dynamicRows;
        }
        activity.runOnUiThread(() -> {
            if (f.m_adultVodRow != null) {
                f.m_adultVodRow.setRowContent(!addAdultRows.m_dynamicRows.isEmpty()); // its cell opens the adult rows
            }
            // Only the rows of the screen shown are activated.
            if (f.currentScreen == ActionListFragment.NavigationPoints.VOD_SCREEN) {
                synchronized (f.m_dynamicVods) {
                    for (final DynamicRowInfo rowInfo : f.m_dynamicVods) {
                        rowInfo.m_handler.setRowActive(true);
                    }
                }
            } else if (f.currentScreen == ActionListFragment.NavigationPoints.ADULT_VOD_SCREEN) {
                for (final DynamicRowInfo rowInfo : f.m_dynamicAdultVods) {
                    rowInfo.m_handler.setRowActive(true);
                }
            }
        });
    }
}
