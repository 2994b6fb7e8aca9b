package com.soldatec.android.streaming.data;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.util.Comparator;

// Id 0 sorts live videos by LCN, any other id compares ExoPlayer video tracks
public final class LcnOrVideoTrackInfoComparator2 implements Comparator<Object> {
    public final int classId;

    public LcnOrVideoTrackInfoComparator2(int classId) {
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
                    int lcn1 = video1.getLcn();
                    int lcn2 = video2.getLcn();
                    if (lcn1 == 0) {
                        lcn1 = Integer.MAX_VALUE;
                    }
                    if (lcn2 == 0) {
                        lcn2 = Integer.MAX_VALUE;
                    }
                    return lcn1 - lcn2;
                }
            }
            default:
                return DefaultTrackSelector.VideoTrackInfo.$r8$lambda$edrE9ReKEEMhYewQsqcS1VQ6zfA((DefaultTrackSelector.VideoTrackInfo) o1,
                        (DefaultTrackSelector.VideoTrackInfo) o2);
        }
    }
}
