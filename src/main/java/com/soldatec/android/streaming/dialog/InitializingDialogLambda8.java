/*
 * A Runnable posted by setShowWireless that syncs the wireless button with m_showWireless read at
 * run time.
 */
package com.soldatec.android.streaming.dialog;

import android.view.View;

public final class InitializingDialogLambda8 implements Runnable
{

    public final InitializingDialog target;

    @SuppressWarnings("unused")
    public InitializingDialogLambda8(InitializingDialog target,boolean notUsed)
    {
        super();
        this.target = target;
    }

    @Override
    public final void run()
    {
        target.m_wirelessButton.setVisibility(target.m_showWireless ? View.VISIBLE : View.GONE);
        // The wireless button takes focus only when the network button is hidden, so the network
        // button keeps focus priority.
        if(!target.m_showNetwork && target.m_showWireless){
            target.m_wirelessButton.requestFocus();
        }
    }
}
