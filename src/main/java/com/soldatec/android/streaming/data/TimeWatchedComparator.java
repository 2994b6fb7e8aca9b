package com.soldatec.android.streaming.data;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.util.Comparator;

// Id 0 sorts live videos by time watched, any other id compares ExoPlayer video tracks
public final class TimeWatchedComparator implements Comparator<Object> {
    public final int classId;

    public TimeWatchedComparator(int classId) {
        this.classId = classId;
    }

    @Override
    public int compare(Object o1, Object o2) {
        switch (classId) {
            case 0: {
                ILiveVideo video1 = (ILiveVideo) o1;
                ILiveVideo video2 = (ILiveVideo) o2;
                if (video1 == null) {
                    return -1;
                } else if (video2 == null) {
                    return 1;
                } else {
                    long timeWatched1 = video1.getTimeWatched();
                    long timeWatched2 = video2.getTimeWatched();
                    return Long.compare(timeWatched2, timeWatched1);
                }
            }
            default:
                return DefaultTrackSelector.VideoTrackInfo.$r8$lambda$xlJdgRDIOOxPlzotyYFWfne7YcA((DefaultTrackSelector.VideoTrackInfo) o1,
                        (DefaultTrackSelector.VideoTrackInfo) o2);
        }
    }
}
