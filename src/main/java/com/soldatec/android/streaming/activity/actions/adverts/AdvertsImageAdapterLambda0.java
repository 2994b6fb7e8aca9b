/*
 * Runnable that applies a precomputed DiffUtil result. It swaps in the new advert list, dispatches
 * the change events to the adapter, and then tells the fragment the adverts changed.
 */
package com.soldatec.android.streaming.activity.actions.adverts;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;

public final class AdvertsImageAdapterLambda0 implements Runnable {
    public final AdvertsImageAdapter adapter;
    public final ArrayList list;
    public final DiffUtil.DiffResult result;

    public AdvertsImageAdapterLambda0(AdvertsImageAdapter advertsImageAdapter, ArrayList newAdverts, DiffUtil.DiffResult diffResult) {
        this.adapter = advertsImageAdapter;
        this.list = newAdverts;
        this.result = diffResult;
    }

    @Override
    public final void run() {
        ArrayList newAdverts = this.list;
        AdvertsImageAdapter advertsImageAdapter = this.adapter;
        // The list must be replaced before dispatchUpdatesTo, because the change callbacks make
        // the RecyclerView read items through the adapter.
        advertsImageAdapter.adverts = newAdverts;
        this.result.dispatchUpdatesTo(advertsImageAdapter);
        advertsImageAdapter.advertsFragment.onAdvertsUpdated();
    }
}
