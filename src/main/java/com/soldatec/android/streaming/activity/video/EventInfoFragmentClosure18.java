/*
 * Delayed async requester that fills the fragment's extended description for an EpgEvents set.
 * Result, failure and timeout callbacks each set a text through setExtendedDescriptionOnUiThread,
 * and no loading text is shown. Cancellation follows the fragment's epgEvents field.
 */
package com.soldatec.android.streaming.activity.video;

import androidx.fragment.app.FragmentActivity;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.drm.CasError;
import com.soldatec.android.streaming.SimpleDelayedAsyncRequester;
import com.soldatec.android.streaming.data.EpgEvents;

public final class EventInfoFragmentClosure18 extends SimpleDelayedAsyncRequester<String> {
    public final EventInfoFragment eventInfoFragment;
    public final EpgEvents events;

    public EventInfoFragmentClosure18(EventInfoFragment eventInfoFragment, FragmentActivity context, EpgEvents epgEvents) {
        super(context);
        this.eventInfoFragment = eventInfoFragment;
        this.events = epgEvents;
    }

    @Override // com.soldatec.android.streaming.SimpleDelayedAsyncRequester
    public final void onShowLoadingInformation() {
    }

    @Override // com.soldatec.android.streaming.SimpleDelayedAsyncRequester
    public final void onRequestFailure(CasError casError) {
        this.events.getClass();
        // The CasError is not shown; every failure gets the same generic error text.
        this.eventInfoFragment.setExtendedDescriptionOnUiThread(this.eventInfoFragment.getResources().getString(R.string.info_EpgEventInfoFragment_error));
    }

    @Override // com.soldatec.android.streaming.SimpleDelayedAsyncRequester
    public final void onRequestFinished(String result) {
        // The fetched text is written as received.
        this.eventInfoFragment.setExtendedDescriptionOnUiThread(result);
    }

    @Override // com.soldatec.android.streaming.SimpleDelayedAsyncRequester
    public final void onRequestTimeout() {
        this.events.getClass();
        // A timeout gets its own text, distinct from the failure text.
        this.eventInfoFragment.setExtendedDescriptionOnUiThread(this.eventInfoFragment.getResources().getString(R.string.info_EpgEventInfoFragment_timeOut));
    }

    @Override // com.soldatec.android.streaming.SimpleDelayedAsyncRequester
    public final boolean isRequestCanceled() {
        // The request reports itself canceled once the fragment's epgEvents no longer equals this
        // set, including when it is null.
        return !this.events.equals(this.eventInfoFragment.epgEvents);
    }
}
