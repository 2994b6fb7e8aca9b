/*
 * Defines the view and presenter pair for EPG event search: the presenter takes a filter string
 * and refreshes or clears events, while the view shows a list, an empty state or a no-filter
 * state.
 */
package com.soldatec.android.streaming.activity.actions.epg_search;

import com.soldatec.android.streaming.BasePresenter;
import com.soldatec.android.streaming.BaseView;
import com.soldatec.android.streaming.data.EpgEvents;

import java.util.List;

public interface EpgEventsContract {

    interface View extends BaseView<Presenter> {

        void showEpgEvents(List<EpgEvents> epgEvents);
        void showNoEpgEvents();
        void showNoFilter();
        boolean isActive();
    }

    interface Presenter extends BasePresenter {

        void result();
        void setFiltering(String s);
        void refreshEpgEvents();
        void clearOldEpgEvents();
    }
}
