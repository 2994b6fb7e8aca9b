/*
 * A "verify session" job at FOREGROUND_HIGH priority that calls the DRM layer's loggedIn CAS
 * function and receives the outcome through a VideoFragment$17$1 callback.
 */
package com.soldatec.android.streaming.activity.video;

import android.util.Log;

import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.CasFunctionHelperClosure;
import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;

public final class VideoFragment$17 extends Job {
    public final VideoFragment this$0;

    @Override
    public final void exec() {
        this.this$0.getActivity();
        VideoFragment$17$1 callback = new VideoFragment$17$1(this);
        Log.i("CasFunctionHelper", "DRM: called checkIfLoggedIn, calling loggedIn");
        // The callback is wrapped in CasFunctionHelperClosure for the CAS call, and each outcome
        // comes back through one of the $17$1 methods.
        SoldatecDrm.getInst().callCasFunction(new CasFunctionHelperClosure(callback), "loggedIn", null, null, 0, 20000);
    }

    public VideoFragment$17(final VideoFragment videoFragment) {
        super(Priority.FOREGROUND_HIGH, "verify session", 0);
        this.this$0 = videoFragment;
    }
}
