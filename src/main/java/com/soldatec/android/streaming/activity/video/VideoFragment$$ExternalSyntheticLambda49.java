/*
 * For integer 0, refreshes a VideoFragment after a catchup recording is deleted. Both controllers
 * update their content, the controller is shown for the configured timeout, and a success toast
 * appears. Other integers do nothing.
 */
package com.soldatec.android.streaming.activity.video;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda49 implements Runnable {
    public final int classId;
    public final Object target;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda49(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    public final void run() {
        int i = this.classId;
        Object receiver = this.target;
        switch (i) {
            case 0:
                VideoFragment videoFragment = (VideoFragment) receiver;
                // Both controllers are updated regardless of which player is in use.
                videoFragment.controllerUM.updateContent();
                videoFragment.controllerExo.updateContent();
                // The timeout is read from settings on each run, so a changed value applies on the
                // next call.
                videoFragment.showController(ClientConfigSettings.getInstance().controllerTimeoutMillisec);
                videoFragment.showToast(1, videoFragment.videoFragmentView.getContext(), videoFragment.getResources().getString(R.string.player_VideoFragment_CatchupRecording_deleteSuccess));
                return;
        }
    }
}
