/*
 * Dialog click listener that asks the DataStore singleton to delete the recording for the held
 * EpgEvent, passing the held Activity. The button index is not read, so any button carrying this
 * listener triggers the delete.
 */
package com.soldatec.android.streaming.activity.video;

import android.app.Activity;
import android.content.DialogInterface;

import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.EpgEvent;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda65 implements DialogInterface.OnClickListener {
    public final /* synthetic */ Activity f$0;
    public final /* synthetic */ EpgEvent f$1;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda65(Activity activity, EpgEvent epgEvent) {
        this.f$0 = activity;
        this.f$1 = epgEvent;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        DataStore.getInst().deleteRecordingEvent(this.f$0, this.f$1);
    }
}
