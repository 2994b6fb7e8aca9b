/*
 * Callback for a service key request. On a key it builds a keyed URL for the held Service and
 * posts VideoFragment$$ExternalSyntheticLambda78 to the UI thread to play it; on a null or empty
 * key it logs and posts VideoFragment$$ExternalSyntheticLambda77 instead.
 */
package com.soldatec.android.streaming.activity.video;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.IVideo;
import com.soldatec.android.streaming.data.Service;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda73 implements DataStore.ServiceKeyCallback {
    public final /* synthetic */ VideoFragment f$0;
    public final /* synthetic */ Activity f$1;
    public final /* synthetic */ IVideo f$2;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda73(VideoFragment videoFragment, FragmentActivity activity, IVideo video) {
        this.f$0 = videoFragment;
        this.f$1 = activity;
        this.f$2 = video;
    }

    public final void onKeyResult(int serviceId, String key) {
        VideoFragment videoFragment = this.f$0;
        Activity activity = this.f$1;
        IVideo video = this.f$2;
        videoFragment.getClass();
        if (TextUtils.isEmpty(key)) {
            Log.e("VideoFragment", "Got null key for serviceId " + serviceId);
            activity.runOnUiThread(new VideoFragment$$ExternalSyntheticLambda77(videoFragment));
        } else {
            Log.d("VideoFragment", "ENCRYPTED: onKeyResult for serviceId " + serviceId);
            String url = video.getUrl();
            // The cast is unchecked, so this callback may only be used for videos that are Service
            // instances.
            Service service = (Service) video;
            // Example: url "U", netId 1, tsId 2, serviceId 3 and key "k" give "U/1/2/3/k".
            String keyedUrl = url + "/" + service.netId + "/" + service.tsId + "/" + service.serviceId + "/" + key;
            // Play only if the user has not switched to another service meanwhile
            if (videoFragment.currentVideo instanceof Service && ((Service) videoFragment.currentVideo).serviceId == serviceId) {
                activity.runOnUiThread(new VideoFragment$$ExternalSyntheticLambda78(videoFragment, video, keyedUrl));
            }
        }
    }
}
