/*
 * Declares the calls a VOD search presenter makes on its view: whether it is active, and showing
 * videos, no videos, no filter or a loading error.
 */
package com.soldatec.android.streaming.activity.actions.vod_search;

import com.soldatec.android.streaming.BaseView;
import com.soldatec.android.streaming.data.Video;

import java.util.ArrayList;

public interface VodContract$View extends BaseView<VodContract$Presenter>
{
    boolean isActive();

    void showVideos(ArrayList<Video> paVideos);

    void showNoVideos();

    void showNoFilter();

    void showLoadingVideosError();
}
