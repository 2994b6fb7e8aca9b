/*
 * Reloads a catchup group from DataStore using the saved group's epgStreamId, then pushes the
 * fresh object back into the owning fragment. It passes along the same day index and catchup the
 * fragment showed before. It does nothing when the fragment's view is not shown or the store no
 * longer holds the group.
 */
package com.soldatec.android.streaming.activity.info;

import com.soldatec.android.streaming.data.Catchup;
import com.soldatec.android.streaming.data.CatchupGroup;
import com.soldatec.android.streaming.data.DataStore;

public final class CatchupGroupRefreshRunnable implements Runnable {

    public final CatchupGroupInfoFragment owner;
    public final CatchupGroup theCatchupGroup;
    public final Integer theDayPointerIndex;
    public final Catchup theCatchup;

    public CatchupGroupRefreshRunnable(final CatchupGroupInfoFragment owner, final CatchupGroup theCatchupGroup, Integer theDayPointerIndex, Catchup theCatchup) {
        this.owner = owner;
        this.theCatchupGroup = theCatchupGroup;
        this.theDayPointerIndex = theDayPointerIndex;
        this.theCatchup = theCatchup;
    }

    @Override
    public final void run() {

        // getView() is dereferenced here, so the view must still exist. isShown is false when the
        // view or any ancestor is not visible.
        if (!owner.getView().isShown())
            return;

        // The lookup by stream id replaces the captured group object with the store's current one.
        CatchupGroup catchupGroup = DataStore.getInst().getCatchupGroup(theCatchupGroup.epgStreamId);
        if (catchupGroup == null)
            return;

        owner.setCatchupGroup(catchupGroup, theDayPointerIndex, theCatchup);
    }
}
