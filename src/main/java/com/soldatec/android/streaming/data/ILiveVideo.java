/*
 * Extends the video contract with what a live service needs: its current and next programme guide
 * events, its slot and view holder in the guide grid, its channel number, accumulated watch time
 * and bouquet membership.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;
import android.content.Context;

import com.soldatec.android.streaming.activity.actions.epg.EpgGridServiceViewHolder;

public interface ILiveVideo<X extends ILiveVideo> extends IVideo<X> {
    /**
     * Returns the background color of this video as string.
     */
    String getBackgroundColorString();

    EpgEvent getCurrentEvent(final Context ctx);

    /**
     * Position of the current event in the guide, read and written as a pair with the setter
     * below.
     */
    int getCurrentEventEpgPosition();

    void setCurrentEventEpgPosition(int epgEventPosition);

    EpgGridServiceViewHolder getEpgGridServiceViewHolder();

    void setEpgGridServiceViewHolder(EpgGridServiceViewHolder epgGridServiceViewHolder);

    void setEpgGridServiceViewHolderPosition();

    /**
     * Returns the unique id of the corresponding epg stream object.
     */
    int getEpgStreamId();

    int getLcn();

    EpgEvent getNextEvent(final Context ctx);

    long getTimeWatched();

    boolean hasBouquetId();

    void increaseTimeWatched(final Activity activity, final long delayMs);

    boolean isInBouquet(int bouquetId);
}
