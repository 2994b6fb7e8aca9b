/*
 * Orders live videos by ascending getLcn, treating LCN 0 as Integer.MAX_VALUE so videos without a
 * number sort last.
 */
package com.soldatec.android.streaming.data;

import java.util.Comparator;

public final class LcnComparator implements Comparator<ILiveVideo> {
    @Override
    public int compare(ILiveVideo video1, ILiveVideo video2) {
        // A null first video sorts before the other one; a null second video sorts after.
        if (video1 == null) {
            return -1;
        } else if (video2 == null) {
            return 1;
        } else {
            int v1_lcn = video1.getLcn();
            int v2_lcn = video2.getLcn();
            // Example: LCNs 0 and 3 are compared as MAX_VALUE and 3, so the video with 3 comes
            // first.
            if (v1_lcn == 0) {
                v1_lcn = Integer.MAX_VALUE;
            }
            if (v2_lcn == 0) {
                v2_lcn = Integer.MAX_VALUE;
            }
            return Integer.compare(v1_lcn, v2_lcn);
        }
    }
}
