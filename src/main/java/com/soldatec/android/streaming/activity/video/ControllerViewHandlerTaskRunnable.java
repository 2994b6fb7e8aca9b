/*
 * Runnable shared by two owners, chosen by classId. 0 treats the owner as a ControllerViewHandler
 * and sets its record button to the recorded state. Any other value treats the owner as a
 * SeriesEpisodesAdapter.EpisodesListener and forces its adapter to redraw every episode row.
 */
package com.soldatec.android.streaming.activity.video;

import androidx.recyclerview.widget.RecyclerView;

import com.soldatec.android.streaming.activity.actions.vod.SeriesEpisodesAdapter;

public final class ControllerViewHandlerTaskRunnable implements Runnable {
    private final int classId;
    private final Object owner;

    public ControllerViewHandlerTaskRunnable( Object owner, int classId) {
        this.classId = classId;
        this.owner = owner;
    }

    @Override
    public final void run() {
        final int classId = this.classId;
        Object owner = this.owner;
        switch (classId) {
            case 0:
                ((ControllerViewHandler) owner).updateRecordButton(true);
                break;
            default:
                final SeriesEpisodesAdapter adapter = ((SeriesEpisodesAdapter.EpisodesListener) owner).adapter;
                // The adapter may not be attached to a RecyclerView yet; the pool is cleared only
                // when it is, but notifyDataSetChanged runs in both cases.
                if (adapter.recyclerView != null) {
                    // drop recycled views so every episode row is rebound from scratch
                    final RecyclerView.RecycledViewPool recycledViewPool = adapter.recyclerView.getRecycledViewPool();
                    recycledViewPool.clear();
                }
                // notifyDataSetChanged marks every position as changed, so the whole list is
                // rebound instead of only the affected rows.
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
