/*
 * Runnable that, when its $r8$classId is 0, casts the held object f$0 to VideoFragment and calls
 * minimize on it; any other id makes run do nothing.
 */
package com.soldatec.android.streaming.activity.video;


public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda60 implements Runnable {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda60(Object obj, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.$r8$classId) {
            case 0:
                // The cast is unchecked, so for id 0 f$0 must be a VideoFragment or run throws
                // ClassCastException.
                VideoFragment videoFragment = (VideoFragment) this.f$0;
                videoFragment.minimize();
                return;
        }
    }
}
