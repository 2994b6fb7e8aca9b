package com.soldatec.android.streaming.activity.video;

/**
 * Sets the given text as short description and selects the view
 */
public final class EventInfoFragmentLambda0 implements Runnable {
    public final EventInfoFragment fragment;
    public final String text;

    public EventInfoFragmentLambda0(final EventInfoFragment fragment, final String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public final void run() {
        // Touches views directly, so it must be posted to the UI thread.
        this.fragment.tvShortDescription.setText(this.text);
        // Selecting the TextView lets marquee ellipsizing scroll long text.
        this.fragment.tvShortDescription.setSelected(true);
    }
}
