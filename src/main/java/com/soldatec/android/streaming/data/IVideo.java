package com.soldatec.android.streaming.data;

import android.content.Context;

import com.soldatec.android.streaming.IDiffUtilItem;

import java.util.Calendar;

public interface IVideo<X extends IVideo> extends IDiffUtilItem<X> {
    enum ContentType { Stream, Service, VOD, Catchup }

    /**
     * Returns the backup video of this video.
     */
    IVideo<?> getBackup();

    /**
     * Returns the content type of this video.
     */
    int getContentType$enumunboxing$();

    /**
     * The stored int is the ordinal plus one: 1 gives Stream and 3 gives VOD. A value of 0 or
     * above 4 throws ArrayIndexOutOfBoundsException.
     */
    default ContentType getContentType() { return ContentType.values()[getContentType$enumunboxing$() - 1]; }

    int getDuration(final Context ctx);

    EpgEvent getEvent(final Context ctx, final boolean emptyIfNotAvailableYet);

    /**
     * Returns the URL to the icon/image of this video.
     */
    String getImgUrl();

    String getName();

    Calendar getStartTime(final Context ctx);

    /**
     * Returns the URL to the stream of this video.
     */
    String getUrl();

    boolean hasBackup();

    boolean hasParentalControl();

    boolean isBlocked();

    boolean isDvbcService();

    boolean isFavorite();

    boolean isRadioService();
}
