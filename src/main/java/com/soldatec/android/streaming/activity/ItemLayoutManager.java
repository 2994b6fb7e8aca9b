/*
 * A LinearLayoutManager, vertical by default, whose smooth scrolls always bring the target item to
 * the start of the list. smoothScrollToPosition builds the inner Scroller, which reuses the
 * manager's scroll vector and forces start alignment plus offset(), which returns zero.
 */
package com.soldatec.android.streaming.activity;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ItemLayoutManager extends LinearLayoutManager {

    public ItemLayoutManager(Context context) {
        super(context);
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        Scroller scroller = new Scroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    public final class Scroller extends LinearSmoothScroller {

        public Scroller(Context context) {
            super(context);
        }

        @Override
        public final PointF computeScrollVectorForPosition(int targetPosition) {
            return ItemLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        public final int calculateDxToMakeVisible(View view, int snapPreference) {
            // -1 is LinearSmoothScroller.SNAP_TO_START; in horizontal orientation, a view whose
            // start sits 40 px past the list start gives dx -40, moving it flush to the start.
            int snap = -1; // force SNAP_TO_START
            return super.calculateDxToMakeVisible(view, snap) + offset();
        }
    }

    private int offset() {
        return 0;
    }
}
