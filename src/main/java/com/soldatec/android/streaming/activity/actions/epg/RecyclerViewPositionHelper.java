/*
 * Finds the adapter position of the first child, in the layout manager's child order, whose bounds
 * lie wholly inside the RecyclerView's padded content area; the layout manager is read once at
 * construction.
 */
package com.soldatec.android.streaming.activity.actions.epg;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewPositionHelper {
    public final RecyclerView.LayoutManager layoutManager;
    public final RecyclerView recyclerView;

    public RecyclerViewPositionHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Read once here, so a layout manager set on the view later is not seen; a null one makes
        // the search return NO_POSITION.
        this.layoutManager = recyclerView.getLayoutManager();
    }

    /**
     * Adapter position of the first child (in layout order) that lies completely inside the recycler view, or
     * RecyclerView.NO_POSITION.
     */
    public int findFirstCompletelyVisibleItemPosition() {
        if (layoutManager == null) {
            return RecyclerView.NO_POSITION;
        }
        // Bounds are the view's size minus its padding, in the same parent coordinates as
        // child.getLeft() and the others; a child touching an edge still counts as inside.
        final int left = recyclerView.getPaddingLeft();
        final int top = recyclerView.getPaddingTop();
        final int right = recyclerView.getWidth() - recyclerView.getPaddingRight();
        final int bottom = recyclerView.getHeight() - recyclerView.getPaddingBottom();
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            final View child = layoutManager.getChildAt(i);
            if (child != null && child.getLeft() >= left && child.getTop() >= top
                    && child.getRight() <= right && child.getBottom() <= bottom) {
                return recyclerView.getChildAdapterPosition(child);
            }
        }
        return RecyclerView.NO_POSITION;
    }
}
