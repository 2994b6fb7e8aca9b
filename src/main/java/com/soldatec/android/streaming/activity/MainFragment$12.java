package com.soldatec.android.streaming.activity;

/** The products (channel packages) changed: update the {@link MainFragment}'s hint for an empty channel list. */
public final class MainFragment$12 implements Runnable {
    public final MainFragment fragment;

    public MainFragment$12(final MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Calls into MainFragment, which sets the visibility and text of tvNoContent, so this must
        // be run on the UI thread.
        fragment.onChannelListChanged();
    }
}
