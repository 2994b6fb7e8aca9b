/*
 * A Runnable posted by setShowLoading that shows or hides the dialog's progress bar, using the
 * visibility it captured when it was built.
 */
package com.soldatec.android.streaming.dialog;

import android.view.View;

public final class InitializingDialogLambda5 implements Runnable
{

    public final InitializingDialog target;
    public final boolean visible;

    public InitializingDialogLambda5(final InitializingDialog target, final boolean visible)
    {
        super();
        this.target = target;
        this.visible = visible;
    }

    @Override
    public final void run()
    {
        // GONE rather than INVISIBLE frees the bar's layout space.
        target.initProgressBar.setVisibility(this.visible ? View.VISIBLE : View.GONE);
    }
}
