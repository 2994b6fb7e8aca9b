/*
 * Delayed async requester that fills the fragment's short description for an EpgEvents set rather
 * than a single event. The base class drives the callbacks: a loading text while waiting, then the
 * result, an error text or a timeout text, each set through setShortDescriptionOnUiThread.
 * Cancellation follows the fragment's epgEvents field.
 */
package com.soldatec.android.streaming.activity.video;

import androidx.fragment.app.FragmentActivity;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.drm.CasError;
import com.soldatec.android.streaming.SimpleDelayedAsyncRequester;
import com.soldatec.android.streaming.data.EpgEvents;

public final class EventInfoFragmentClosure17 extends SimpleDelayedAsyncRequester<String> {
    public final EventInfoFragment eventInfoFragment;
    public final EpgEvents events;

    public EventInfoFragmentClosure17(EventInfoFragment eventInfoFragment, FragmentActivity context, EpgEvents epgEvents) {
        super(context);
        this.eventInfoFragment = eventInfoFragment;
        this.events = epgEvents;
    }

    @Override // com.soldatec.android.streaming.SimpleDelayedAsyncRequester
    public final void onShowLoadingInformation() {
        // Shows a loading text in the short description until one of the other callbacks replaces
        // it.
        this.eventInfoFragment.setShortDescriptionOnUiThread(this.eventInfoFragment.getResources().getString(R.string.info_EpgEventInfoFragment_loading));
    }

    @Override // com.soldatec.android.streaming.SimpleDelayedAsyncRequester
    public final void onRequestFailure(CasError casError) {
        this.events.getClass();
        // The CasError is not shown; every failure gets the same generic error text.
        this.eventInfoFragment.setShortDescriptionOnUiThread(this.eventInfoFragment.getResources().getString(R.string.info_EpgEventInfoFragment_error));
    }

    @Override // com.soldatec.android.streaming.SimpleDelayedAsyncRequester
    public final void onRequestFinished(String result) {
        // The fetched text is written as received.
        this.eventInfoFragment.setShortDescriptionOnUiThread(result);
    }

    @Override // com.soldatec.android.streaming.SimpleDelayedAsyncRequester
    public final void onRequestTimeout() {
        this.events.getClass();
        // A timeout gets its own text, distinct from the failure text above.
        this.eventInfoFragment.setShortDescriptionOnUiThread(this.eventInfoFragment.getResources().getString(R.string.info_EpgEventInfoFragment_timeOut));
    }

    // The request is canceled once the fragment shows other events
    @Override // com.soldatec.android.streaming.SimpleDelayedAsyncRequester
    public final boolean isRequestCanceled() {
        // Uses equals, so an equal EpgEvents keeps the request alive, while a null epgEvents on
        // the fragment counts as canceled.
        return !this.events.equals(this.eventInfoFragment.epgEvents);
    }
}
