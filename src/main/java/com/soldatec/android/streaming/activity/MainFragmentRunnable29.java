package com.soldatec.android.streaming.activity;

/** classId 0: close the full screen fragments of the {@link MainFragment} (on the UI thread). */
public final class MainFragmentRunnable29 implements Runnable {
    public final Object target;
    public final int classId;

    public MainFragmentRunnable29(final Object target, final int classId) {
        this.target = target;
        this.classId = classId;
    }

    @Override
    public void run() {
        // Any other classId does nothing. With classId 0 the target must be a MainFragment, and
        // this must run on the UI thread.
        if (classId == 0) {
            ((MainFragment) target).closeFullscreenFragments();
        }
    }
}
