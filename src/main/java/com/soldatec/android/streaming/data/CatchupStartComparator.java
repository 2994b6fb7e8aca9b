/*
 * Sorts catchups with the newest start first. Every classId value falls into the same default
 * branch, so the id does not change the result.
 */
package com.soldatec.android.streaming.data;

import java.util.Comparator;

// Id 0 sorts catchups by start time (the ExoPlayer video-track branch R8 merged in was dropped)
public final class CatchupStartComparator implements Comparator<Object> {
    public final int classId;

    public CatchupStartComparator(int classId) {
        this.classId = classId;
    }

    @Override
    public int compare(Object o1, Object o2) {
        switch (classId) {
            default: {
                // sort latest first
                Catchup catchup1 = (Catchup) o1;
                Catchup catchup2 = (Catchup) o2;
                // A null first catchup sorts before the other one; a null second catchup sorts
                // after.
                if (catchup1 == null) {
                    return -1;
                } else if (catchup2 == null) {
                    return 1;
                } else {
                    long cup1_start;
                    // A null or zero start becomes Integer.MAX_VALUE milliseconds. Any real start
                    // later than that is larger, so in descending order such catchups come after
                    // the dated ones.
                    if (catchup1.start == null || catchup1.start.getTime() == 0) {
                        cup1_start = Integer.MAX_VALUE;
                    } else {
                        cup1_start = catchup1.start.getTime();
                    }
                    long cup2_start;
                    if (catchup2.start == null || catchup2.start.getTime() == 0) {
                        cup2_start = Integer.MAX_VALUE;
                    } else {
                        cup2_start = catchup2.start.getTime();
                    }
                    // The arguments are swapped to sort descending. Starts 2000 and 1000 give
                    // compare(1000, 2000) = -1, which puts the 2000 catchup first.
                    return Long.compare(cup2_start, cup1_start);
                }
            }
        }
    }
}
