/*
 * A Runnable posted by setShowTime that syncs the time button with m_showTime read at run time,
 * not with the constructor argument, and focuses the button when it is shown.
 */
package com.soldatec.android.streaming.dialog;

import android.view.View;

public final class InitializingDialogLambda6 implements Runnable
{
    public final InitializingDialog target;

    @SuppressWarnings("unused")
    public InitializingDialogLambda6(InitializingDialog target,boolean notUsed)
    {
        super();
        this.target = target;
    }

    @Override
    public final void run()
    {
        target.m_timeButton.setVisibility(target.m_showTime ? View.VISIBLE : View.GONE);
        if(target.m_showTime){
            target.m_timeButton.requestFocus();
        }
    }


}
