/*
 * Builds the full-screen action row that hosts EPG search. Its constructor places an
 * EpgSearchFragment in the row's container, assembles the event repository from a remote and a
 * local data source, and links repository and fragment through a presenter. Focus requests from
 * the header and from selectCurrentContent go to the fragment or to button b1. Up and down keys
 * are reported as handled. Back, while the row is active, deselects the fragment's button and
 * fires a navigation notification towards the EPG window.
 */
package com.soldatec.android.streaming.activity.actions.epg_search;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.actions.AbstractActionFullScreenRowHandler;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.data.source.EpgEventsRepository;
import com.soldatec.android.streaming.data.source.local.EpgDatabase;
import com.soldatec.android.streaming.data.source.local.EpgEventsLocalDataSource;
import com.soldatec.android.streaming.data.source.remote.EpgEventsRemoteDataSource;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.NavigateToWindowData;
import com.soldatec.android.streaming.notifications.datatypes.ShowInfoData;
import com.soldatec.android.streaming.util.AppExecutors;

public final class EpgSearchActionRow extends AbstractActionFullScreenRowHandler {

    public final FrameLayout epgSearchContainer;

    public final Button b1;

    public final EpgSearchFragment epgSearchFragment;

    public EpgSearchActionRow(ActionListFragment actionListFragment, View actionListFullScreenView, String rowViewId) {
        super(actionListFullScreenView, R.id.actionRowEpgSearch, rowViewId);

        epgSearchFragment = new EpgSearchFragment();
        FragmentManager fragmentManager = actionListFragment.getFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Replace rather than add, so the container holds a single fragment under the tag
            // epg_search_fragment; commit runs asynchronously, so the fragment's views need not
            // exist yet when the constructor returns.
            fragmentTransaction.replace(R.id.epgSearchContainer, epgSearchFragment, "epg_search_fragment")
                    .commit();
        } else {
            // Construction fails outright without a fragment manager, because the search fragment
            // could not be shown at all.
            throw new AssertionError("Fragment manager is null");
        }

        EpgDatabase database = EpgDatabase.getInstance(actionListFragment.getContext());
        EpgEventsRemoteDataSource instanceRemote = EpgEventsRemoteDataSource.getInstance(actionListFragment.getContext());
        EpgEventsLocalDataSource instanceLocal = EpgEventsLocalDataSource.getInstance(new AppExecutors(),
                database.epgEventsDao());
        // Creates the process-wide repository lazily on first use; later rows reuse the existing
        // instance, and the data sources fetched above are then not passed to it.
        if (EpgEventsRepository.INSTANCE == null) {
            EpgEventsRepository.INSTANCE = new EpgEventsRepository(instanceRemote, instanceLocal);
        }
        EpgEventsRepository epgEventsRepository = EpgEventsRepository.INSTANCE;
        // The presenter receives the shared repository and the fragment as its view.
        new EpgSearchPresenter(epgEventsRepository, epgSearchFragment);

        // Other views
        epgSearchContainer = (FrameLayout) rowView.findViewById(R.id.epgSearchContainer);
        TextView tvQueryString = (TextView) epgSearchContainer.findViewById(R.id.tvQueryString);
        b1 = (Button) epgSearchContainer.findViewById(R.id.b1);

        setRowContent(true);
    }

    @Override
    public void handleHeaderFocus(View v) {
        epgSearchFragment.focusRow();
    }

    /**
     * Returning true reports the key as handled by this row.
     */
    @Override
    public boolean onKeyDownPressed() {
        return true;
    }

    @Override
    public boolean onKeyUpPressed() {
        return true;
    }

    public void focusRow() {
        if (b1 != null) {
            MainActivity.tryToFocusView(b1);
        }
    }

    @Override
    public boolean onBackPressedInternal() {
        // Back is handled only while the row is active; returning false leaves the press to the
        // caller's default handling.
        if (rowActive) {
            epgSearchFragment.deselectButton();
            NotificationCenter.fire(NotificationType.NavigateToWindow,
                    this, new NavigateToWindowData(NavigateToWindowData.NavigationPoints.EPG, -1));
            return true;
        }
        return false;
    }

    @Override
    public void onHeaderButtonClicked(View v) {
        if (b1 != null) {
            b1.requestFocus();
        }
    }

    /**
     * The mActionId argument is not used: the method fires a ShowInfo notification with data 10,
     * moves focus into the fragment and always returns true.
     */
    public boolean selectCurrentContent(long mActionId) {
        NotificationCenter.fire(NotificationType.ShowInfo, this, new ShowInfoData(10));
        epgSearchFragment.focusRow();
        return true;
    }
}
