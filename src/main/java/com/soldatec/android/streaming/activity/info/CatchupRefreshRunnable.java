/*
 * When the owning fragment is still shown and the catchup's group still exists in DataStore under
 * the same epgStreamId, re-applies the saved catchup to the fragment. The group fetched from the
 * store decides only whether the refresh happens. Its content is not passed on.
 */
package com.soldatec.android.streaming.activity.info;

import com.soldatec.android.streaming.data.Catchup;
import com.soldatec.android.streaming.data.CatchupGroup;
import com.soldatec.android.streaming.data.DataStore;

public final class CatchupRefreshRunnable implements Runnable {

    public final CatchupInfoFragment owner;
    public final CatchupGroup theCatchupGroup;
    public final Catchup theCatchup;

    public CatchupRefreshRunnable(final CatchupInfoFragment owner, final CatchupGroup theCatchupGroup, Catchup theCatchup) {
        this.owner = owner;
        this.theCatchupGroup = theCatchupGroup;
        this.theCatchup = theCatchup;
    }

    @Override
    public final void run() {

        // getView() is dereferenced, so the fragment's view must still exist when this runs.
        if (!owner.getView().isShown())
            return;

        CatchupGroup catchupGroup = DataStore.getInst().getCatchupGroup(theCatchupGroup.epgStreamId);
        if (catchupGroup == null)
            return;

        // setCatchup takes the group from theCatchup.catchupGroup, so the fetched group is used
        // here only as an existence check.
        owner.setCatchup(theCatchup);
    }
}
