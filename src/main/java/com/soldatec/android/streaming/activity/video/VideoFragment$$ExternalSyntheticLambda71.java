package com.soldatec.android.streaming.activity.video;

import android.content.DialogInterface;

import com.soldatec.android.streaming.helpers.LogHelper;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda71 implements DialogInterface.OnClickListener {
    public final /* synthetic */ VideoFragment f$0;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda71(VideoFragment videoFragment) {
        this.f$0 = videoFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int clinit = VideoFragment.$r8$clinit;
        VideoFragment videoFragment = this.f$0;
        videoFragment.getClass();
        int logClinit = LogHelper.$r8$clinit;
        videoFragment.goToPreviousChannel();
    }
}
