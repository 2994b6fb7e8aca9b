/*
 * Click handler for a cell's previous arrow: it finds the cell's adapter position in the row's
 * RecyclerView and smooth-scrolls one item back. The cast requires the navigation controller to be
 * a ServicesActionRow.
 */
package com.soldatec.android.streaming.activity.actions.service;

import android.view.View;

import com.soldatec.android.streaming.activity.actions.AbstractRecyclerViewActionRowHandler;

public final class ServiceLineCellViewHolderClosure2 implements View.OnClickListener {
    private final ServiceLineCellViewHolder owner;

    public ServiceLineCellViewHolderClosure2(ServiceLineCellViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.navigationController != null) {
            AbstractRecyclerViewActionRowHandler handler = (ServicesActionRow) owner.navigationController;
            int position = handler.rvElements.getChildAdapterPosition(owner.itemView);
            // Position 0 has nothing before it, and -1 means the cell has no adapter position.
            if (position > 0) {
                handler.rvElements.smoothScrollToPosition(position - 1);
            }
        }
    }
}
