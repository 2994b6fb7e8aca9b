/*
 * Base RecyclerView adapter that keeps the row handler it belongs to and, optionally, the action
 * list fragment. The one-argument constructor leaves actionListFragment null, so subclasses must
 * allow for that.
 */
package com.soldatec.android.streaming.activity.actions;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractActionAdapter<X extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<X> {

    final public AbstractActionRowHandler rowHandler;

    public ActionListFragment actionListFragment = null;

    public AbstractActionAdapter(final AbstractActionRowHandler rowHandler)
    {
        super();
        this.rowHandler = rowHandler;
    }
    public AbstractActionAdapter(final AbstractActionRowHandler rowHandler, final ActionListFragment actionListFragment)
    {
        super();
        this.actionListFragment = actionListFragment;
        this.rowHandler = rowHandler;
    }
}
