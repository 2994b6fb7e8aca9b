/*
 * Connects the search view to the EPG events repository. The constructor hands the presenter to
 * the view, start and refreshEpgEvents ask the repository for fresh events, and setFiltering turns
 * each query into a lookup by name. The lookup's callback then picks which view method shows the
 * outcome.
 */
package com.soldatec.android.streaming.activity.actions.epg_search;

import com.soldatec.android.streaming.data.EpgEvents;
import com.soldatec.android.streaming.data.source.EpgEventsDataSource;
import com.soldatec.android.streaming.data.source.EpgEventsRepository;

import java.util.List;
import java.util.Objects;

/**
 * Listens to user actions from the UI ({@link EpgSearchFragment}), retrieves the data and updates
 * the UI as required.
 */
public final class EpgSearchPresenter implements EpgEventsContract.Presenter {

    public final EpgEventsRepository mEpgEventsRepository;
    public final EpgEventsContract.View mEpgEventsView;
    public String mCurrentFiltering = "";

    /**
     * Both arguments are required, and a null one throws NullPointerException. setPresenter runs
     * last because it immediately uses this presenter's repository to clear old events.
     */
    public EpgSearchPresenter(EpgEventsRepository tasksRepository, EpgSearchFragment tasksView) {
        if (tasksRepository == null) {
            throw new NullPointerException("tasksRepository cannot be null");
        }
        mEpgEventsRepository = tasksRepository;
        Objects.requireNonNull(tasksView, "tasksView cannot be null!");
        mEpgEventsView = tasksView;
        mEpgEventsView.setPresenter(this);
    }

    @Override
    public void clearOldEpgEvents() {
        mEpgEventsRepository.deleteOldEpgEvents();
    }

    @Override
    public void refreshEpgEvents() {
        mEpgEventsRepository.refreshEvents();
    }

    @Override
    public void result() {
    }

    @Override
    public void setFiltering(String filterName) {
        mCurrentFiltering = filterName;

        // A null or empty query shows no filter without asking the repository. For example, after
        // clear-all the query is "" and only showNoFilter runs.
        if (mCurrentFiltering == null || mCurrentFiltering.equals("")) {
            if (!mEpgEventsView.isActive()) {
                return;
            }

            mEpgEventsView.showNoFilter();
            return;
        }

        // Each callback checks isActive before touching the view. An empty list and unavailable
        // data both end in showNoEpgEvents.
        EpgEventsDataSource.GetEpgEventsCallback callback = new EpgEventsDataSource.GetEpgEventsCallback() {
            @Override
            public void onEpgEventsLoaded(List<EpgEvents> epgEvents) {
                if (!mEpgEventsView.isActive()) {
                    return;
                }

                processEpgEvents(epgEvents);
            }

            @Override
            public void onDataNotAvailable() {
                if (!mEpgEventsView.isActive()) {
                    return;
                }

                mEpgEventsView.showNoEpgEvents();
            }
        };

        mEpgEventsRepository.getEpgEventsByName(mCurrentFiltering, callback);

    }

    @Override
    public void start() {
        refreshEpgEvents();
    }

    private void processEpgEvents(List<EpgEvents> epgEvents) {
        if (epgEvents.isEmpty()) {
            // Show a message indicating there are no events for that filter.
            mEpgEventsView.showNoEpgEvents();
        } else {
            // Show the list of events
            mEpgEventsView.showEpgEvents(epgEvents);
        }
    }

}
