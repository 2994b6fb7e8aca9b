/*
 * Sorts live videos by ascending LCN, and LCN 0 sorts after every numbered video. Every classId
 * value takes the same default branch, so the id does not change the result.
 */
package com.soldatec.android.streaming.data;

import java.util.Comparator;

// Id 0 sorts live videos by LCN (the ExoPlayer video-track branch R8 merged in was dropped)
public final class LcnOrVideoTrackInfoComparator2 implements Comparator<Object> {
    public final int classId;

    public LcnOrVideoTrackInfoComparator2(int classId) {
        this.classId = classId;
    }

    @Override
    public int compare(Object o1, Object o2) {
        switch (classId) {
            default: {
                // A non-null argument that is not an ILiveVideo makes the cast throw
                // ClassCastException. A null argument passes the cast and reaches the null checks
                // below.
                ILiveVideo video1 = (ILiveVideo) o1;
                ILiveVideo video2 = (ILiveVideo) o2;
                if (video1 == null) {
                    return -1;
                } else if (video2 == null) {
                    return 1;
                } else {
                    int lcn1 = video1.getLcn();
                    int lcn2 = video2.getLcn();
                    // Example: LCNs 0 and 7 are compared as MAX_VALUE and 7, so the video with 7
                    // sorts first.
                    if (lcn1 == 0) {
                        lcn1 = Integer.MAX_VALUE;
                    }
                    if (lcn2 == 0) {
                        lcn2 = Integer.MAX_VALUE;
                    }
                    return Integer.compare(lcn1, lcn2);
                }
            }
        }
    }
}
