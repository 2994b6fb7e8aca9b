package com.soldatec.android.streaming.activity;

/** classId 0: the streams changed, update the {@link MainFragment}'s hint for an empty channel list. */
public final class MainFragment$$ExternalSyntheticLambda37 implements Runnable {
    public final Object target;
    public final int classId;

    public MainFragment$$ExternalSyntheticLambda37(final Object target, final int classId) {
        this.target = target;
        this.classId = classId;
    }

    @Override
    public void run() {
        // Only classId 0 acts. The target is cast to MainFragment just here, so other ids accept
        // any object.
        if (classId == 0) {
            ((MainFragment) target).onChannelListChanged();
        }
    }
}
