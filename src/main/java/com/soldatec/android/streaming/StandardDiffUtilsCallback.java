/*
 * Lets DiffUtil compare two lists of items by position. Two items count as the same entry when
 * their unique ids match, and as unchanged when they also have the same runtime class and
 * equalContent agrees.
 */
package com.soldatec.android.streaming;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public final class StandardDiffUtilsCallback<X extends IDiffUtilItem> extends DiffUtil.Callback {

    public final List<X> oldList;
    public final List<X> newList;

    public StandardDiffUtilsCallback(final List<X> oldList, final List<X> newList) {
        // Both lists are kept as given, not copied, so they must not change while the diff runs.
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(final int oldItemPosition, final int newItemPosition) {
        return oldList.get(oldItemPosition).getUniqueId() == newList.get(newItemPosition).getUniqueId();
    }

    @Override
    public boolean areContentsTheSame(final int oldItemPosition, final int newItemPosition) {
        final IDiffUtilItem oldAction = oldList.get(oldItemPosition);
        final IDiffUtilItem newAction = newList.get(newItemPosition);

        // Checking the class first means equalContent is never called with an item of another
        // type.
        if (!oldAction.getClass().equals(newAction.getClass())) {
            return false;
        }

        return oldAction.equalContent(newAction);
    }
}
