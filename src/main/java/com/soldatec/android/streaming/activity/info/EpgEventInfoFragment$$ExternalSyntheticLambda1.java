package com.soldatec.android.streaming.activity.info;

import com.soldatec.android.streaming.data.EpgEvent;
import com.soldatec.android.streaming.data.ILiveVideo;

/**
 * Shows an EPG event of a stream or service in an {@link EpgEventInfoFragment} (run on the UI thread).
 */
public final class EpgEventInfoFragment$$ExternalSyntheticLambda1 implements Runnable {
    public final EpgEventInfoFragment fragment;
    public final EpgEvent event;
    public final ILiveVideo<?> streamOrService;

    /**
     * Holds the fragment, event and service as they were when the Runnable was created. run()
     * passes them to setEpgEvent unchanged.
     */
    public EpgEventInfoFragment$$ExternalSyntheticLambda1(final EpgEventInfoFragment fragment, final EpgEvent event, final ILiveVideo<?> streamOrService) {
        this.fragment = fragment;
        this.event = event;
        this.streamOrService = streamOrService;
    }

    @Override
    public void run() {
        fragment.setEpgEvent(event, streamOrService);
    }
}
