package com.soldatec.android.streaming.activity.actions.vod_search;

import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.Video;

import java.util.ArrayList;

/**
 * Presenter for Vod Search Events Screen
 */
public final class VodSearchPresenter implements VodContract$Presenter {

    /**
     * The last query and list type are kept so refreshVods can rerun them.
     */
    public String mCurrentFiltering = "";
    public long mVodListContent = -3L;

    final public VodContract$View mVodEventsView;

    /**
     * The view gets this presenter during construction, so the fragment must already exist.
     */
    public VodSearchPresenter(VodSearchFragment tasksView) {
        mVodEventsView = tasksView;
        mVodEventsView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void result() {
    }

    @Override
    public void refreshVods() {
        setFiltering(mVodListContent, mCurrentFiltering);
    }

    /**
     * Filters videos given the filtering argument to query
     * on the video name field.
     *
     * @param filtering this is search string used to filter videos name.
     */
    @Override
    public void setFiltering(long videosListType, String filtering) {

        // Set filtering value field
        mCurrentFiltering = filtering;
        // Both values are stored before the early returns, so refreshVods repeats even an empty
        // query.
        mVodListContent = videosListType;

        // A null or empty query clears the results instead of listing every video.
        if (filtering == null || filtering.equals("")) {

            if (!mVodEventsView.isActive()) {
                return;
            }

            mVodEventsView.showNoFilter();
            return;
        }

        if (!mVodEventsView.isActive()) {
            return;
        }

        // Set which list will be filtered
        ArrayList<Video> originalVideoList;

        if (videosListType == -2L) {
            originalVideoList = DataStore.getInst().getVideos(mCurrentFiltering);
        } else if (videosListType == -3L)
            originalVideoList = DataStore.getInst().getNonAdultVideos(mCurrentFiltering);
        else if (videosListType == -4L)
            originalVideoList = DataStore.getInst().getAdultVideos(mCurrentFiltering);
        else {
            // An unknown list type leaves the current results unchanged.
            mVodEventsView.showLoadingVideosError();
            return;
        }

        final ArrayList<Video> VideosToShow = originalVideoList;

        // refresh view with videos
        if (VideosToShow.isEmpty()) {
            // Show a message indicating there are no videos for that filter type.
            mVodEventsView.showNoVideos();
        } else {
            // Show the list of videos
            mVodEventsView.showVideos(VideosToShow);
        }
    }
}
