/*
 * Reacts to a bouquet refresh notification by snapshotting the data store's bouquets into the
 * fragment's shared list. On the UI thread it then swaps the fragment's main bouquet rows, and
 * after them its other bouquet rows, for rows built from that snapshot. It also shifts the
 * fragment's row handler indexes for bouquets, all VODs and adult VODs by the change in the number
 * of main rows.
 */
package com.soldatec.android.streaming.activity.actions;

import android.app.Activity;

import com.soldatec.android.streaming.AddDynBouquetRowRunnable;
import com.soldatec.android.streaming.AddDynRowRunnable;
import com.soldatec.android.streaming.RemoveDynRowRunnable;
import com.soldatec.android.streaming.data.Bouquet;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.DynamicRowInfo;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;

import java.util.ArrayList;

/**
 * Bouquets refreshed: replaces the bouquet rows of the action list with rows of the new bouquets (the main
 * bouquets' rows above the favourites, the others' where {@link ActionListFragment#addBouquetRows} puts them).
 */
public final class ActionListFragment$$ExternalSyntheticLambda0 implements INotificationNoDataCallback {
    public final ActionListFragment fragment;

    public ActionListFragment$$ExternalSyntheticLambda0(final ActionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNotification(final Object sender) {
        final ActionListFragment f = this.fragment;
        final ArrayList<Bouquet> dataStoreBouquets = DataStore.getInst().bouquets;
        // One snapshot is stored on the fragment and also feeds both row rebuilds on the UI
        // thread, so they agree. A null store list becomes an empty one, which leaves no bouquet
        // rows at all.
        final ArrayList<Bouquet> updatedBouquets = dataStoreBouquets != null ? new ArrayList<>(dataStoreBouquets) : new ArrayList<>();
        // The list is cleared and refilled under its own lock rather than replaced, so the
        // fragment keeps the same list object.
        synchronized (f.bouquets) {
            f.bouquets.clear();
            f.bouquets.addAll(updatedBouquets);
        }
        final Activity activity = f.getActivity();
        // Without an activity or a layout the bouquets are still stored, but no rows are touched.
        if (activity == null || f.actionListLayout == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            // the rows of the main bouquets, above the favourites: the home screens show them
            final ArrayList<DynamicRowInfo> oldMainRows = f.m_dynamicMainBouquets;
            // The old main rows are removed before the new ones are inserted at the same handler
            // index.
            new RemoveDynRowRunnable(oldMainRows, f).run();
            final AddDynRowRunnable addMainRows = new AddDynBouquetRowRunnable(activity, updatedBouquets, f,
                    f.actionListScrollView, f.actionListLayout, f.m_bouquetsFeaturedHndlIndex, f, 1);
            addMainRows.run();
            // the rows below them moved by as many rows
            final int moved = addMainRows.m_dynamicRows.size() - oldMainRows.size();
            f.m_bouquetsHndlIndex += moved;
            f.m_allVodsHndlIndex += moved;
            f.m_allAdultVodsHndlIndex += moved;
            synchronized (f.m_dynamicMainBouquets) {
                f.m_dynamicMainBouquets = addMainRows.m_dynamicRows;
            }
            // The new main rows are set active only while one of the two main screens is shown.
            if (f.currentScreen == ActionListFragment.NavigationPoints.MAIN_STB_SCREEN
                    || f.currentScreen == ActionListFragment.NavigationPoints.MAIN_MOBILE_SCREEN) {
                for (final DynamicRowInfo rowInfo : f.m_dynamicMainBouquets) {
                    rowInfo.m_handler.setRowActive(true);
                }
            }

            // The list is read under its lock, and the remove step then takes down those rows.
            final ArrayList<DynamicRowInfo> oldRows;
            synchronized (f.m_dynamicBouquets) {
                oldRows = f.m_dynamicBouquets;
            }
            if (!oldRows.isEmpty()) {
                new RemoveDynRowRunnable(oldRows, f).run();
            }
            f.addBouquetRows(updatedBouquets);
        });
    }
}
