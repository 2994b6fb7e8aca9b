/*
 * Sorts live videos by descending getTimeWatched, so the most watched come first. Every classId
 * value takes the same default branch, so the id does not change the order.
 */
package com.soldatec.android.streaming.data;

import java.util.Comparator;

// Id 0 sorts live videos by time watched (the ExoPlayer video-track branch R8 merged in was dropped)
public final class TimeWatchedComparator implements Comparator<Object> {
    public final int classId;

    public TimeWatchedComparator(int classId) {
        this.classId = classId;
    }

    @Override
    public int compare(Object o1, Object o2) {
        switch (classId) {
            default: {
                ILiveVideo video1 = (ILiveVideo) o1;
                ILiveVideo video2 = (ILiveVideo) o2;
                // A null first video sorts before the other one; a null second video sorts after.
                if (video1 == null) {
                    return -1;
                } else if (video2 == null) {
                    return 1;
                } else {
                    long timeWatched1 = video1.getTimeWatched();
                    long timeWatched2 = video2.getTimeWatched();
                    // The swapped arguments give descending order. Times 300 and 100 give
                    // compare(100, 300) = -1, which puts the 300 video first.
                    return Long.compare(timeWatched2, timeWatched1);
                }
            }
        }
    }
}
