/*
 * Base type for entries in the featured row. It stores the creating activity so subclasses can
 * resolve resources. It also declares the hooks that the adapter calls when it binds a cell and
 * when the cell is clicked or selected.
 */
package com.soldatec.android.streaming.activity.actions.featured;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

public abstract class AbstractFeaturedAction {

    public AbstractFeaturedAction(FragmentActivity activity)
    {
        this.activity = activity;
    }
    public final Activity activity;

    public abstract String getName();

    public abstract void isProtectedWithMasterMenuPassword();

    public abstract void isParentalRatingProtected();

    public abstract void getSymbolResource();

    public abstract void selected();

    public abstract void execute();
}
