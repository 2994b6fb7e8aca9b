/*
 * Delayed async requester that fills the fragment's short description for one EpgEvent.
 * SimpleDelayedAsyncRequester calls back here with a loading state, a result, a failure or a
 * timeout, and each callback sets its text through setShortDescriptionOnUiThread.
 * isRequestCanceled ties the request to the event it was created for.
 */
package com.soldatec.android.streaming.activity.video;

import androidx.fragment.app.FragmentActivity;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.drm.CasError;
import com.soldatec.android.streaming.SimpleDelayedAsyncRequester;
import com.soldatec.android.streaming.data.EpgEvent;

public final class EventInfoFragmentClosure15 extends SimpleDelayedAsyncRequester<String> {
    public final EventInfoFragment eventInfoFragment;
    public final EpgEvent event;

    public EventInfoFragmentClosure15(EventInfoFragment eventInfoFragment, FragmentActivity context, EpgEvent epgEvent) {
        super(context);
        this.eventInfoFragment = eventInfoFragment;
        this.event = epgEvent;
    }

    @Override // com.soldatec.android.streaming.SimpleDelayedAsyncRequester
    public final void onShowLoadingInformation() {
        // Shows a loading text in the short description until one of the other callbacks replaces
        // it.
        this.eventInfoFragment.setShortDescriptionOnUiThread(this.eventInfoFragment.getResources().getString(R.string.info_EpgEventInfoFragment_loading));
    }

    @Override // com.soldatec.android.streaming.SimpleDelayedAsyncRequester
    public final void onRequestFailure(CasError casError) {
        this.event.getClass();
        // The CasError itself is not shown; every failure gets the same generic error text.
        this.eventInfoFragment.setShortDescriptionOnUiThread(this.eventInfoFragment.getResources().getString(R.string.info_EpgEventInfoFragment_error));
    }

    @Override // com.soldatec.android.streaming.SimpleDelayedAsyncRequester
    public final void onRequestFinished(String result) {
        // The fetched text is written as received.
        this.eventInfoFragment.setShortDescriptionOnUiThread(result);
    }

    @Override // com.soldatec.android.streaming.SimpleDelayedAsyncRequester
    public final void onRequestTimeout() {
        this.event.getClass();
        // A timeout gets its own text, distinct from the failure text above.
        this.eventInfoFragment.setShortDescriptionOnUiThread(this.eventInfoFragment.getResources().getString(R.string.info_EpgEventInfoFragment_timeOut));
    }

    @Override // com.soldatec.android.streaming.SimpleDelayedAsyncRequester
    public final boolean isRequestCanceled() {
        // Compared with equals, so an event equal to this one keeps the request alive; once the
        // fragment's epgEvent differs or is null, the request reports itself canceled.
        return !this.event.equals(this.eventInfoFragment.epgEvent);
    }
}
