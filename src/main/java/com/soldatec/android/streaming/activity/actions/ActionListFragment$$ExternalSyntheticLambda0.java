package com.soldatec.android.streaming.activity.actions;

import android.app.Activity;

import com.soldatec.android.streaming.RemoveDynRowRunnable;
import com.soldatec.android.streaming.data.Bouquet;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.DynamicRowInfo;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;

import java.util.ArrayList;

/**
 * Bouquets refreshed: replaces the bouquet rows of the action list with rows of the new bouquets.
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
        final ArrayList<Bouquet> updatedBouquets = dataStoreBouquets != null ? new ArrayList<>(dataStoreBouquets) : new ArrayList<>();
        synchronized (f.bouquets) {
            f.bouquets.clear();
            f.bouquets.addAll(updatedBouquets);
        }
        final Activity activity = f.getActivity();
        if (activity == null || f.actionListLayout == null) {
            return;
        }
        final ArrayList<DynamicRowInfo> oldRows;
        synchronized (f.m_dynamicBouquets) {
            oldRows = f.m_dynamicBouquets;
        }
        if (!oldRows.isEmpty()) {
            activity.runOnUiThread(new RemoveDynRowRunnable(oldRows, f));
        }
        f.addBouquetRows(updatedBouquets);
    }
}
