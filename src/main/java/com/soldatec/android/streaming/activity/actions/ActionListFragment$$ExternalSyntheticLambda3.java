/*
 * Restores focus on the action list fragment after a navigation. It first tries the row mapped
 * from the requested content type, but only if that row is active. Otherwise it picks a target by
 * the current screen. For the VOD screen and the default case, finding nothing falls through to
 * the first active, visible row that has items.
 */
package com.soldatec.android.streaming.activity.actions;

import com.soldatec.android.streaming.data.DynamicRowInfo;

/**
 * Runs after a navigation: focuses the content the navigation asked for (a row and an item of it), or the
 * first row with content on the screen shown.
 */
public final class ActionListFragment$$ExternalSyntheticLambda3 implements Runnable {
    public final ActionListFragment fragment;
    /**
     * Null when the navigation named no content type; then only the screen-based choice runs.
     */
    public final ActionListFragment.NavigationRowHandler contentType;
    /**
     * -1L means no particular item; the default case tries the services row only with a real id.
     */
    public final long uniqueId;

    public ActionListFragment$$ExternalSyntheticLambda3(final ActionListFragment fragment,
                                                       final ActionListFragment.NavigationRowHandler contentType,
                                                       final long uniqueId) {
        this.fragment = fragment;
        this.contentType = contentType;
        this.uniqueId = uniqueId;
    }

    /**
     * Maps a content type to the fragment's matching row field. The field may be null, and
     * unmapped types give null, so the caller checks for null.
     */
    private AbstractActionRowHandler rowOf(final ActionListFragment.NavigationRowHandler type) {
        final ActionListFragment f = this.fragment;
        switch (type) {
            case Services:
                return f.m_servicesRow;
            case Radio:
                return f.m_radioRow;
            case Favorites:
                return f.m_favoritesRow;
            case MostViewedServices:
                return f.m_mostViewedServicesRow;
            case VOD:
                return f.m_vodRow;
            case Catchup:
                return f.m_catchupGroupsRow;
            case CatchupRecordings:
                return f.m_catchupRecordingsRow;
            case App:
                return f.m_appRow;
            case Featured:
                return f.m_featuredRow;
            case Other:
                return f.m_otherRow;
            default:
                return null;
        }
    }

    @Override
    public void run() {
        final ActionListFragment f = this.fragment;
        // Without a view the fragment has nothing laid out to focus.
        if (f.getView() == null) {
            return;
        }
        if (contentType != null) {
            final AbstractActionRowHandler row = rowOf(contentType);
            // An inactive row is skipped in favour of the screen-based choice.
            if (row != null && row.rowActive) {
                row.scrollToRow();
                row.selectCurrentContent(uniqueId);
                return;
            }
        }
        // The EPG, search, player and hotel screens return here whether or not anything got the
        // focus. Only the VOD and default cases can reach the generic loop below.
        switch (f.currentScreen) {
            case EPG_SCREEN:
                if (f.m_epgActionRow != null) {
                    f.m_epgActionRow.selectCurrentContent(uniqueId);
                }
                return;
            case EPG_SEARCH_SCREEN:
                if (f.m_epgSearchActionRow != null) {
                    f.m_epgSearchActionRow.selectCurrentContent(uniqueId);
                }
                return;
            case VOD_SEARCH_SCREEN:
            case ADULT_VOD_SEARCH_SCREEN:
                if (f.m_vodSearchActionRow != null) {
                    f.m_vodSearchActionRow.selectCurrentContent(uniqueId);
                }
                return;
            case PLAYER_SCREEN:
                return;
            case ABOUT_HOTEL:
                // the hotel's screen: the first of its rows with cells (images, videos) takes the focus
                for (final AbstractActionRowHandler row : f.m_aboutHotelActionRow.aboutHotelActionListFragment.rowHandlers) {
                    if (row instanceof AbstractRecyclerViewActionRowHandler && row.getItemCount() > 0) {
                        row.focusRow();
                        return;
                    }
                }
                return;
            case VOD_SCREEN:
                // This lock guards the VOD row list, which the VOD refresh replaces under the same
                // lock.
                synchronized (f.m_dynamicVods) {
                    for (final DynamicRowInfo rowInfo : f.m_dynamicVods) {
                        if (rowInfo.m_handler.rowActive && rowInfo.m_handler.getItemCount() > 0) {
                            rowInfo.m_handler.selectCurrentContent(uniqueId);
                            return;
                        }
                    }
                }
                break;
            default:
                // The services row's boolean result decides: if it cannot find the item, the
                // generic loop runs.
                if (uniqueId != -1L && f.m_servicesRow != null && f.m_servicesRow.rowActive
                        && f.m_servicesRow.selectCurrentContent(uniqueId)) {
                    return;
                }
                break;
        }
        // The order of rowHandlers decides which qualifying row wins.
        for (final AbstractActionRowHandler row : f.rowHandlers) {
            if (row.rowActive && row.isRowVisible() && row.getItemCount() > 0) {
                f.focusRowHandler(row);
                return;
            }
        }
    }
}
