package com.soldatec.android.streaming.dialog;

import android.view.View;

public final class InitializingDialogLambda7 implements Runnable
{
    public final InitializingDialog target;

    @SuppressWarnings("unused")
    public InitializingDialogLambda7(InitializingDialog target,boolean notUsed)
    {
        super();
        this.target = target;
    }

    @Override
    public final void run()
    {
        // The flag is read here, so a later setter call before this runs still wins.
        target.m_networkButton.setVisibility(target.m_showNetwork ? View.VISIBLE : View.GONE);

        // Focus moves to the network button only when it is shown, not when it is hidden.
        if(target.m_showNetwork){
            target.m_networkButton.requestFocus();
        }
    }



}
