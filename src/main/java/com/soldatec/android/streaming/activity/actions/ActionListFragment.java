/*
 * Builds the home list of content rows for phone and TV, then switches which rows are active as
 * the user moves between screens. onCreateView inflates each row into one vertical layout in a
 * fixed order, wraps it in a row handler, and records that order in rowHandlers along with the
 * positions used later for dynamic bouquet and VOD rows. Full-screen rows such as the EPG attach
 * to views that already exist in the fragment layout. Each show method sets currentScreen,
 * sometimes lastScreen, and turns rows on or off, and handleVisibilityAndFocus picks one of them
 * from a navigation point. onBackPressed and the focus methods read that state and the row order
 * to decide where focus or navigation goes next.
 */
package com.soldatec.android.streaming.activity.actions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.AddDynBouquetRowRunnable;
import com.soldatec.android.streaming.AddDynRowRunnable;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.MainFragment;
import com.soldatec.android.streaming.activity.actions.adult_vod.AdultVodActionRow;
import com.soldatec.android.streaming.activity.actions.adverts.AdvertHomeActionRow;
import com.soldatec.android.streaming.activity.actions.adverts.AdvertsFragment;
import com.soldatec.android.streaming.activity.actions.app.AppActionRow;
import com.soldatec.android.streaming.activity.actions.catchup.CatchupGroupsActionRow;
import com.soldatec.android.streaming.activity.actions.catchup.CatchupRecordingsActionRow;
import com.soldatec.android.streaming.activity.actions.epg.EpgActionRow;
import com.soldatec.android.streaming.activity.actions.epg.EpgGridAdapter;
import com.soldatec.android.streaming.activity.actions.epg_search.EpgSearchActionRow;
import com.soldatec.android.streaming.activity.actions.featured.FeaturedActionRow;
import com.soldatec.android.streaming.activity.actions.hotel.AboutHotelActionRow;
import com.soldatec.android.streaming.activity.actions.other.OtherActionRow;
import com.soldatec.android.streaming.activity.actions.service.ServicesActionRow;
import com.soldatec.android.streaming.activity.actions.vod.VodsActionRow;
import com.soldatec.android.streaming.activity.actions.vod_search.VodSearchActionRow;
import com.soldatec.android.streaming.activity.video.VideoFragment$$ExternalSyntheticLambda23;
import com.soldatec.android.streaming.activity.video.VideoFragmentLambda24;
import com.soldatec.android.streaming.data.Bouquet;
import com.soldatec.android.streaming.data.DynamicRowInfo;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.ActionScrollListLayoutChangedData;
import com.soldatec.android.streaming.notifications.datatypes.NavigateToWindowData;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

import java.util.ArrayList;

/**
 * Keeps two kinds of rows. Scrolling rows sit in rowHandlers in the same top-to-bottom order as
 * they appear in actionListLayout, and that list drives up and down focus. Full-screen rows sit in
 * fullScreenRowHandlers and take part only in back handling and key listening.
 */
public class ActionListFragment extends AbstractFragment implements IDynamicRow, EpgGridAdapter.EpgGridAdapterListener {
    private static final String TAG = "ActionListFragment";

    /**
     * Screen state kept in currentScreen and lastScreen. It is a separate enum from
     * NavigateToWindowData.NavigationPoints, which handleVisibilityAndFocus receives and maps onto
     * these values. PLAYER_SCREEN is set only by that method's player case, and
     * ADULT_VOD_SEARCH_SCREEN only by showVodSearchScreen when it is entered from the adult VOD
     * screen.
     */
    public static enum NavigationPoints {
        TV_AND_RADIO_SCREEN,
        CATCHUP_SCREEN,
        VOD_SCREEN,
        ADULT_VOD_SCREEN,
        EPG_SCREEN,
        EPG_SEARCH_SCREEN,
        VOD_SEARCH_SCREEN,
        ADULT_VOD_SEARCH_SCREEN,
        APPS_SCREEN,
        OTHER_SCREEN,
        MAIN_STB_SCREEN,
        MAIN_MOBILE_SCREEN,
        PLAYER_SCREEN,
        ABOUT_HOTEL
    }

    /**
     * Names a row to target. It goes into handleVisibilityAndFocus as contentType and into
     * NavigateToWindowData from onBackPressed, for example VOD when leaving the VOD screen and
     * Featured when leaving the about-hotel screen.
     */
    public static enum NavigationRowHandler {
        Services,
        Radio,
        Favorites,
        MostViewedServices,
        VOD,
        Catchup,
        CatchupRecordings,
        App,
        Featured,
        Other
    }

    /**
     * One listener instance is shared by every scrolling row, by the rowView of every full-screen
     * row, and by the scroll view itself, so key handling is the same wherever focus sits.
     */
    public final VideoFragment$$ExternalSyntheticLambda23 keyListener =
            new VideoFragment$$ExternalSyntheticLambda23(this, 1);

    /**
     * Show methods toggle this view's visibility: VISIBLE for list screens and GONE for the
     * search, about-hotel and player screens, where a full-screen row or the video takes the
     * space.
     */
    public NestedScrollView actionListScrollView;
    /**
     * Holds the inflated scrolling rows. Each row is added here just before its handler is
     * appended to rowHandlers, which keeps the two orders equal.
     */
    public LinearLayout actionListLayout;
    public FrameLayout actionListFrameLayout;

    /**
     * The position of each handler in this list is its position on screen. focusPreviousRowHandler
     * and focusNextRowHandler step through it, and the m_*HndlIndex fields are indexes into it.
     * onCreateView replaces the list, so a recreated view starts with no handlers left over from
     * before.
     */
    public ArrayList<AbstractActionRowHandler> rowHandlers = new ArrayList<>();
    /**
     * Holds the EPG row, which is always built, plus the EPG search, VOD search and about-hotel
     * rows when the config enables them. The config refresh listener can add the VOD search row
     * later.
     */
    public ArrayList<AbstractActionFullScreenRowHandler> fullScreenRowHandlers = new ArrayList<>();

    /**
     * Starts as the TV-and-radio screen before any show method runs. onBackPressed and the default
     * navigation case branch on it.
     */
    public NavigationPoints currentScreen = NavigationPoints.TV_AND_RADIO_SCREEN;
    /**
     * Only showVODScreen, showAdultVODScreen, showMainStbScreen, showMainMobileScreen,
     * showLiveTVScreen, showEPGScreen and the player case copy currentScreen into this field. The
     * other screens keep the earlier value, so back from EPG and the "last screen" navigation
     * return past them.
     */
    public NavigationPoints lastScreen = NavigationPoints.TV_AND_RADIO_SCREEN;

    public final ArrayList<Bouquet>    bouquets                = new ArrayList<>();
    /**
     * Lists of dynamically added rows. Show methods switch each entry's m_handler on or off, and
     * addBouquetRows replaces m_dynamicBouquets with the rows its runnable built. The show methods
     * lock the first three lists while they iterate.
     */
    public ArrayList<DynamicRowInfo>   m_dynamicMainBouquets   = new ArrayList<>();
    public ArrayList<DynamicRowInfo>   m_dynamicBouquets       = new ArrayList<>();
    public ArrayList<DynamicRowInfo>   m_dynamicVods           = new ArrayList<>();
    public ArrayList<DynamicRowInfo>   m_dynamicAdultVods      = new ArrayList<>();

    /**
     * All four stay -1 until onCreateView sets them from the size of rowHandlers at fixed points
     * in the build order.
     */
    public int     m_bouquetsFeaturedHndlIndex     = -1;
    public int     m_bouquetsHndlIndex             = -1;
    public int     m_allVodsHndlIndex              = -1;
    public int     m_allAdultVodsHndlIndex         = -1;

    /**
     * A row field stays null when the config or the device type skips that row. The advert,
     * favorites, radio, EPG, catchup-recordings, VOD and adult VOD rows are built on every path,
     * which is why the show methods call some of them without a null check.
     */
    public ServicesActionRow m_servicesRow = null;
    public ServicesActionRow m_radioRow = null;
    public ServicesActionRow m_favoritesRow = null;
    public ServicesActionRow m_mostViewedServicesRow = null;
    public ServicesActionRow m_otherServicesRow = null;
    public AdvertHomeActionRow m_advertRow = null;
    public EpgActionRow m_epgActionRow = null;
    public EpgSearchActionRow m_epgSearchActionRow = null;
    public VodSearchActionRow m_vodSearchActionRow = null;
    public AboutHotelActionRow m_aboutHotelActionRow = null;
    public CatchupGroupsActionRow m_catchupGroupsRow = null;
    public CatchupRecordingsActionRow m_catchupRecordingsRow = null;
    public VodsActionRow m_vodRow = null;
    public AdultVodActionRow m_adultVodRow = null;
    public AppActionRow m_appRow = null;
    public FeaturedActionRow m_featuredRow = null;
    public OtherActionRow m_otherRow = null;

    /**
     * Every use casts this to MainFragment, so whatever is assigned here must be a MainFragment or
     * the cast throws.
     */
    public ActionListFragmentListener listener;
    /**
     * Set at the start of onCreateView. It picks the phone or TV layouts, whether bouquet rows are
     * added, and how the main screen and "last screen" navigation behave.
     */
    public boolean isMobile = false;

    /**
     * Declares no methods. The code reaches the host only by casting the listener to MainFragment.
     */
    public interface ActionListFragmentListener{

    }

    /**
     * Builds the whole row list in a fixed order, records the dynamic-row indexes, wires key
     * listeners to every row, and registers the notification callbacks. Rows enabled by
     * ClientConfigSettings are created only here, apart from the VOD search row, which the config
     * refresh can create later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = getContext();
        // Every row title comes from this context, so the method stops here rather than build rows
        // without strings.
        if (context == null) {
            throw new AssertionError("Context is null");
        }

        //Inflate the phone or TV layout without attaching it to the container
        isMobile = MainApplication.isMobile(context);
        View returnView;
        if (isMobile) {
            //phone
            returnView = inflater.inflate(R.layout.action_list_fragment_mobile, container, false);
        } else {
            //TV
            returnView = inflater.inflate(R.layout.action_list_fragment, container, false);
        }

        // The scroll view is looked up before anything else because the row container and every
        // scrolling row handler hang off it.
        actionListScrollView = returnView.findViewById(R.id.actionListScrollView);
        View view = returnView;

        // These four views are part of the fragment layout rather than inflated per row. The
        // full-screen row handlers attach to them, and the search views are hidden when their
        // feature is off.
        final View epgSearchRowView = view.findViewById(R.id.actionRowEpgSearch);
        final View epgRowView = view.findViewById(R.id.actionRowEpg);
        final View vodSearchRowView = view.findViewById(R.id.actionRowVodSearch);
        final View aboutHotelRowView = view.findViewById(R.id.actionRowAboutHotel);

        // The row container is found inside the scroll view, so every row added to it scrolls
        // together.
        actionListLayout = actionListScrollView.findViewById(R.id.actionListLinearLayout);
        actionListFrameLayout = view.findViewById(R.id.actionListFrameLayout);

        // Any layout pass of the scroll view re-checks its edges. updateScrollBarsCorner fires a
        // notification only when the top or bottom actually moved.
        actionListScrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                updateScrollBarsCorner();
            }
        });

        if (actionListScrollView == null) {
            throw new AssertionError("View is null");
        }

        // Fresh lists mean that a second onCreateView on the same fragment does not keep handlers
        // whose views belonged to the old layout.
        rowHandlers = new ArrayList<>();
        fullScreenRowHandlers = new ArrayList<>();

        // These locals are reused for every row. The chained assignments below store each new
        // handler both in its field and in rowHandler before it is appended.
        @SuppressWarnings("UnusedAssignment") View rowView = null;
        String title = null;
        AbstractActionRowHandler rowHandler = null;
        AbstractActionFullScreenRowHandler fullScreenRowHandler = null;


        //Adverts row ------
        rowView = getLayoutInflater().inflate(isMobile ? R.layout.action_row_adverts_mobile : R.layout.action_row_adverts, null);
        // Inflated with no parent and then added, so the row's place in actionListLayout matches
        // the place its handler takes in rowHandlers on the next line.
        actionListLayout.addView(rowView);

        title = context.getString(R.string.advertActionRow_title);
        // The advert row is built on every path and sits at index 0, so it is the row from which
        // focusPreviousRowHandler moves focus to the top content.
        rowHandler = m_advertRow = new AdvertHomeActionRow(this, actionListScrollView, rowView, title);

        rowHandlers.add(rowHandler);


        //Apps row ------
        if (ClientConfigSettings.getInstance().showAppsRowOnVod) {
            // This is the first of two places the apps row can be built. When showAppsRowOnVod is
            // set, it is created here near the top and the later block is skipped because m_appRow
            // is then non-null.
            rowView = getLayoutInflater().inflate(isMobile ? R.layout.action_row_recycler_view_mobile : R.layout.action_row_recycler_view, null);
            actionListLayout.addView(rowView);

            title = context.getString(R.string.appActionRow_title);
            rowHandler = m_appRow = new AppActionRow(this, actionListScrollView, rowView, title);

            rowHandlers.add(rowHandler);
        }



        //"Most viewed" services row ------
        if (ClientConfigSettings.getInstance().showMostViewedServices) {
            rowView = getLayoutInflater().inflate(isMobile ? R.layout.action_row_recycler_view_mobile : R.layout.action_row_recycler_view, null);
            actionListLayout.addView(rowView);

            title = context.getString(R.string.mostViewedServicesActionRow_title);
            // Every services-type row passes -2 as its last argument except the other-services
            // row, which passes -3.
            rowHandler = m_mostViewedServicesRow = new ServicesActionRow(this, actionListScrollView, rowView, title, ServicesActionRow.ServicesType.MOST_VIEWED, ClientConfigSettings.getInstance().getServiceLayout(isMobile), -2);

            rowHandlers.add(rowHandler);
        }

        // Save the index of the bouquet featured row
        if (ClientConfigSettings.getInstance().allServicesRow != 1)
            m_bouquetsFeaturedHndlIndex = rowHandlers.size();


        //Favorites row ------
        rowView = getLayoutInflater().inflate(isMobile ? R.layout.action_row_recycler_view_mobile : R.layout.action_row_recycler_view, null);
        actionListLayout.addView(rowView);

        title = context.getString(R.string.favoritesServicesActionRow_title);
        // Favorites is built unconditionally, so on every path the bouquet indexes below are
        // computed after it.
        rowHandler = m_favoritesRow = new ServicesActionRow(this, actionListScrollView, rowView, title, ServicesActionRow.ServicesType.FAVORITE, ClientConfigSettings.getInstance().getServiceLayout(isMobile), -2);

        rowHandlers.add(rowHandler);


        //Services row ------
        if (ClientConfigSettings.getInstance().allServicesRow != 3) {
            // The all-services and radio rows go here unless allServicesRow is 3. In that case the
            // other-services and radio rows are added further down instead.
            rowView = getLayoutInflater().inflate(isMobile ? R.layout.action_row_recycler_view_mobile : R.layout.action_row_recycler_view, null);
            actionListLayout.addView(rowView);

            title = context.getString(R.string.servicesActionRow_title);
            rowHandler = m_servicesRow = new ServicesActionRow(this, actionListScrollView, rowView, title, ServicesActionRow.ServicesType.SERVICES, isMobile ? ClientConfigSettings.getInstance().serviceLayoutMobileAll : ClientConfigSettings.getInstance().serviceLayoutAll, -2);

            rowHandlers.add(rowHandler);

            //Radio row ------
            rowView = getLayoutInflater().inflate(isMobile ? R.layout.action_row_recycler_view_mobile : R.layout.action_row_recycler_view, null);
            actionListLayout.addView(rowView);

            title = context.getString(R.string.radioServicesActionRow_title);
            // Radio is built in both this branch and the allServicesRow == 3 branch, so m_radioRow
            // is never null after onCreateView.
            rowHandler = m_radioRow = new ServicesActionRow(this, actionListScrollView, rowView, title, ServicesActionRow.ServicesType.RADIO, ClientConfigSettings.ServiceLayoutEnum.LOGO_NORMAL, -2);

            rowHandlers.add(rowHandler);
        }

        // Save the indexes of the bouquet rows
        if (ClientConfigSettings.getInstance().allServicesRow == 1) {
            // Worked example with the apps row built later and most viewed on, which gives advert
            // 0, most viewed 1 and favorites 2. If allServicesRow is 1, services becomes 3 and
            // radio 4, so featured becomes 5 and bouquets 6. If it is 2, featured stays 2 from
            // before favorites and bouquets becomes 4, the radio row. If it is 3, there are no
            // services or radio yet, so featured is 2 and bouquets is 2.
            m_bouquetsFeaturedHndlIndex = rowHandlers.size();
            m_bouquetsHndlIndex = rowHandlers.size() + 1;
        }
        else
            m_bouquetsHndlIndex = rowHandlers.size() - 1;


        // Other services and radio rows
        if (ClientConfigSettings.getInstance().allServicesRow == 3) {

            //Other services row ------
            rowView = getLayoutInflater().inflate(isMobile ? R.layout.action_row_recycler_view_mobile : R.layout.action_row_recycler_view, null);
            actionListLayout.addView(rowView);

            title = context.getString(R.string.otherServicesActionRow_title);
            // Only when allServicesRow is 3. These two rows come after the recorded bouquet index,
            // so they sit below it in the list.
            rowHandler = m_otherServicesRow = new ServicesActionRow(this, actionListScrollView, rowView, title, ServicesActionRow.ServicesType.SERVICES, isMobile ? ClientConfigSettings.getInstance().serviceLayoutMobileAll : ClientConfigSettings.getInstance().serviceLayoutAll, -3);

            rowHandlers.add(rowHandler);

            //Radio row ------
            rowView = getLayoutInflater().inflate(isMobile ? R.layout.action_row_recycler_view_mobile : R.layout.action_row_recycler_view, null);
            actionListLayout.addView(rowView);

            title = context.getString(R.string.radioServicesActionRow_title);
            rowHandler = m_radioRow = new ServicesActionRow(this, actionListScrollView, rowView, title, ServicesActionRow.ServicesType.RADIO, ClientConfigSettings.ServiceLayoutEnum.LOGO_NORMAL, -2);

            rowHandlers.add(rowHandler);
        }

        //EpgActionRow
        title = context.getString(R.string.epgActionRow_title);
        // The EPG row is always built as a full-screen row on the view from the fragment layout.
        // It never joins rowHandlers, so up and down focus skips it.
        fullScreenRowHandler = m_epgActionRow = new EpgActionRow(this, epgRowView, title);
        fullScreenRowHandlers.add(fullScreenRowHandler);

        // When EPG search is off, no handler is created and m_epgSearchActionRow stays null, which
        // is why the show methods null-check it.
        if (ClientConfigSettings.getInstance().epgSearch) {
            //EpgSearchActionRow
            title = context.getString(R.string.epgSearchActionRow_title);
            fullScreenRowHandler = m_epgSearchActionRow = new EpgSearchActionRow(this, epgSearchRowView, title);
            fullScreenRowHandlers.add(fullScreenRowHandler);
        }
        else {
            // With no handler behind it, the placeholder view is hidden so it takes no space in
            // the layout.
            epgSearchRowView.setVisibility(View.GONE);
        }

        if (ClientConfigSettings.getInstance().vodSearch) {
            //VodSearchActionRow
            title = context.getString(R.string.vodSearchActionRow_title);
            fullScreenRowHandler = m_vodSearchActionRow = new VodSearchActionRow(this, vodSearchRowView, title);
            fullScreenRowHandlers.add(fullScreenRowHandler);
        }
        else {
            // The config refresh listener may still create this handler later on the same view, so
            // the view is kept rather than removed.
            vodSearchRowView.setVisibility(View.GONE);
        }

        //Catchup row ------
        if (ClientConfigSettings.getInstance().showCatchupsRow) {
            // Catchup groups are optional. When showCatchupsRow is false, m_catchupGroupsRow stays
            // null and the catchup screen shows only the adverts and recordings rows.
            rowView = getLayoutInflater().inflate(isMobile ? R.layout.action_row_recycler_view_mobile : R.layout.action_row_recycler_view, null);
            actionListLayout.addView(rowView);

            title = context.getString(R.string.catchupGroupsActionRow_title);
            rowHandler = m_catchupGroupsRow = new CatchupGroupsActionRow(this, actionListScrollView, rowView, title);

            rowHandlers.add(rowHandler);
        }

        //Catchup-recordings row ------
        rowView = getLayoutInflater().inflate(isMobile ? R.layout.action_row_catchup_recordings_mobile : R.layout.action_row_catchup_recordings, null);
        actionListLayout.addView(rowView);

        title = context.getString(R.string.catchupRecordingsActionRow_title);
        // The catchup-recordings row is always built. onDestroyView removes its pending update
        // from the shared handler.
        rowHandler = m_catchupRecordingsRow = new CatchupRecordingsActionRow(this, actionListScrollView, rowView, title);

        rowHandlers.add(rowHandler);

        // Save the index of the all VOD bouquets row
        m_allVodsHndlIndex = rowHandlers.size();


        //Vods row ------
        rowView = getLayoutInflater().inflate(isMobile ? R.layout.action_row_recycler_view_mobile : R.layout.action_row_vod, null);
        // On TV the VOD row uses its own layout rather than the generic recycler row. The index
        // recorded just above equals this row's position in rowHandlers.
        actionListLayout.addView(rowView);

        title = context.getString(R.string.vodsActionRow_title);
        rowHandler = m_vodRow = new VodsActionRow(this, actionListScrollView, rowView, title);

        rowHandlers.add(rowHandler);


        // Save the index of the all adult VOD bouquets row
        m_allAdultVodsHndlIndex = rowHandlers.size();

        //Adult Vods row ------
        rowView = getLayoutInflater().inflate(isMobile ? R.layout.action_row_recycler_view_mobile : R.layout.action_row_recycler_view, null);
        actionListLayout.addView(rowView);

        title = context.getString(R.string.adultVodActionRow_title);
        // The adult VOD row's index was recorded just before it, so on TV m_allAdultVodsHndlIndex
        // points at this row.
        rowHandler = m_adultVodRow = new AdultVodActionRow(this, actionListScrollView, rowView, title);

        rowHandlers.add(rowHandler);

        // This is the second place the apps row can be built. The null check prevents a second
        // apps row when the early block already created one.
        if (ClientConfigSettings.getInstance().showAppsRow && m_appRow == null) {
           //Apps row ------
            rowView = getLayoutInflater().inflate(isMobile ? R.layout.action_row_recycler_view_mobile : R.layout.action_row_apps, null);
            actionListLayout.addView(rowView);

            title = context.getString(R.string.appActionRow_title);
            rowHandler = m_appRow = new AppActionRow(this, actionListScrollView, rowView, title);

            rowHandlers.add(rowHandler);
        }

        // update Vods and AdultVod Bouquets Row indexes for mobile only
        if (isMobile) {
            // On phone both VOD indexes are moved to the last handler. That is the apps row if it
            // was just added, otherwise the adult VOD row.
            m_allVodsHndlIndex = rowHandlers.size() -1;
            m_allAdultVodsHndlIndex = rowHandlers.size() -1;
        } else {
            //Featured row ------
            rowView = getLayoutInflater().inflate(isMobile ? R.layout.action_row_recycler_view_mobile : R.layout.action_row_recycler_view, null);
            // The featured and other rows exist only on TV. On phone m_featuredRow and m_otherRow
            // stay null, and the null checks in every show method cover that.
            actionListLayout.addView(rowView);

            title = context.getString(R.string.featuredActionRow_title);
            rowHandler = m_featuredRow = new FeaturedActionRow(this, actionListScrollView, rowView, title);

            rowHandlers.add(rowHandler);


            //Other row ------
            rowView = getLayoutInflater().inflate(isMobile ? R.layout.action_row_recycler_view_mobile : R.layout.action_row_recycler_view, null);
            actionListLayout.addView(rowView);

            title = context.getString(R.string.otherActionRow_title);
            rowHandler = m_otherRow = new OtherActionRow(this, actionListScrollView, rowView, title);

            rowHandlers.add(rowHandler);

            // About Hotel Row
            if (ClientConfigSettings.getInstance().showAboutHotel) {
                // Use as fullScreenRowHandler
                title = context.getString(R.string.aboutHotelActionRow_title);
                // The about-hotel row is built only on TV with showAboutHotel on. Otherwise
                // m_aboutHotelActionRow stays null and navigation point 12 just runs a show method
                // with nothing to activate.
                fullScreenRowHandler = m_aboutHotelActionRow = new AboutHotelActionRow(this, aboutHotelRowView, title);

                fullScreenRowHandlers.add(fullScreenRowHandler);
            }

        }

        for (AbstractActionRowHandler r : rowHandlers) {
            // Every scrolling row gets the same key listener through its handler's setter.
            r.setOnKeyListener(keyListener);
        }

        for (AbstractActionFullScreenRowHandler r : fullScreenRowHandlers) {
            // Full-screen rows get the listener directly on their rowView.
            r.rowView.setOnKeyListener(keyListener);
        }

        // Each callback is registered with this fragment as owner. onDestroyView removes them all
        // with removeListenerFromAllTypes(this).
        NotificationCenter.addListener(NotificationType.BouquetsRefreshed, this, new ActionListFragment$$ExternalSyntheticLambda0(this), false);
        NotificationCenter.addListener(NotificationType.KeyMenuPressed, this, new ActionListFragment$$ExternalSyntheticLambda1(this), false);
        NotificationCenter.addListener(NotificationType.VodContentRefreshed, this, new ActionListFragment$$ExternalSyntheticLambda2(this), false);
        // the login's config can turn the VOD search on after the rows are built, and the apps row on the home
        NotificationCenter.addListener(NotificationType.ClientConfigSettingRefreshed, this, (INotificationNoDataCallback) o -> vodSearchRowView.post(() -> {
            // The callback runs through vodSearchRowView.post on that view's UI thread. The null
            // check stops repeated refreshes from creating a second handler. The new row is
            // switched off at once and stays off until showVodSearchScreen activates it.
            if (ClientConfigSettings.getInstance().vodSearch && m_vodSearchActionRow == null) {
                m_vodSearchActionRow = new VodSearchActionRow(this, vodSearchRowView, context.getString(R.string.vodSearchActionRow_title));
                fullScreenRowHandlers.add(m_vodSearchActionRow);
                m_vodSearchActionRow.rowView.setOnKeyListener(keyListener);
                m_vodSearchActionRow.setRowActive(false);
            }
            // Only on the main screens is the apps row re-set to the same rule showMainStbScreen
            // and showMainMobileScreen use. On other screens the new setting applies at the next
            // show call.
            if (m_appRow != null && (currentScreen == NavigationPoints.MAIN_STB_SCREEN || currentScreen == NavigationPoints.MAIN_MOBILE_SCREEN)) {
                m_appRow.setRowActive(!ClientConfigSettings.getInstance().showAppsRowOnVod);
            }
        }), false);

        // The scroll view gets the same listener, so keys still reach it when focus is on the
        // scroll view itself.
        actionListScrollView.setOnKeyListener(keyListener);

        return returnView;
    }

    @Override
    public final void onDestroyView(){
        //Unsubscribe from events or will have memory leaks
        for(AbstractActionRowHandler ar : rowHandlers){
            // Row handlers register their own notification listeners under their own identity, so
            // each must be removed separately from the fragment's.
            NotificationType.removeListenerFromAllTypes(ar);
        }
        // updateHandler is reached through the class, so it is shared by all instances. Only the
        // runnable of this fragment's row is removed, and only when that row was built.
        if (m_catchupRecordingsRow != null) {
            // its delayed update would run on a fragment that is gone
            CatchupRecordingsActionRow.updateHandler.removeCallbacks(m_catchupRecordingsRow.updateRunnable);
        }
        if (m_appRow != null) {
            // and the apps row's posted update
            AppActionRow.updateHandler.removeCallbacks(m_appRow.updateRunnable);
        }

        NotificationType.removeListenerFromAllTypes(this);
        super.onDestroyView();
    }


    /**
     * Both edges start at -1, so the first layout fires unless the view's top and bottom are both
     * -1.
     */
    private int lastScrollListTop = -1;
    private int lastScrollListBottom = -1;

    /**
     * Tells the full screen rows (EPG grid) where the action list is laid out now.
     */
    public final void updateScrollBarsCorner() {
        final int top = actionListScrollView.getTop();
        final int bottom = actionListScrollView.getBottom();
        // The notification fires only on a real change. For example, a layout that moves the
        // bottom from 900 to 1000 with the top still at 120 fires once with (120, 1000), and a
        // later layout with the same edges fires nothing.
        if (top != lastScrollListTop || bottom != lastScrollListBottom) {
            lastScrollListTop = top;
            lastScrollListBottom = bottom;
            NotificationCenter.fire(NotificationType.ActionScrollListLayoutChanged, this,
                    new ActionScrollListLayoutChangedData(top, bottom));
        }
    }

    /**
     * Returns null when the fragment is not attached to an activity. The row is inflated with no
     * parent, so the caller must add it to a container.
     */
    public final View inflateRow(int in_resourceId) {
        final Activity activity;
        View rowView = null;

        if ((activity = getActivity()) != null) {
            LayoutInflater ratioInflater = activity.getLayoutInflater();

            rowView = ratioInflater.inflate(in_resourceId, null);
        }

        return (rowView);
    }

    /**
     * Moves focus up past rows that are hidden or empty. For example, in advert, most viewed
     * (empty), favorites, going up from favorites reaches index 1, finds it empty, recurses, and
     * focuses the advert row. If the advert row were empty too, the recursion reaches index 0 and
     * focus leaves the list.
     */
    public final void focusPreviousRowHandler(AbstractActionRowHandler in_handler) {

        int index = rowHandlers.indexOf(in_handler);
        // A handler not in rowHandlers, such as one from a destroyed view, is logged and ignored.
        if (index < 0) {
            Log.e(TAG, "row index invalid: " + index);
            return;
        }

        // The first row has nothing above it, so focus leaves the list for the host's top content.
        if (index == 0) {
            //restore top container
            if (listener != null) {
                ((MainFragment) listener).focusTopContent();
            }
            else {
                // With no host listener, there is no top content to focus, so the video is asked
                // to maximise instead.
                NotificationCenter.fire(NotificationType.MaximizeVideo, this, null);
            }
            return;
        }

        AbstractActionRowHandler ah = rowHandlers.get(index - 1);
        // Only a row that is visible and has items can take focus. Any other row is passed to the
        // recursive call so the search continues from its index.
        if (ah.isRowVisible() && ah.getItemCount() > 0) {
            focusRowHandler(ah);
            return;
        }

        focusPreviousRowHandler(ah);
    }

    /**
     * Mirrors focusPreviousRowHandler downwards. It skips rows that are hidden or empty by
     * recursing from each one until a focusable row or the end of the list is reached.
     */
    public final void focusNextRowHandler(AbstractActionRowHandler in_handler) {
        int index = rowHandlers.indexOf(in_handler);
        if (index < 0) {
            Log.e(TAG, "row index invalid: " + index);
            return;
        }

        final int size = rowHandlers.size();

        // Below the last row, focus can go only to the host's bottom adverts, and only when the
        // bottom advert layout exists and its adapter has items. Otherwise focus stays where it
        // is.
        if (index + 1 >= size) {
            if (listener != null) {
                MainFragment mainFragment = (MainFragment) listener;
                if (mainFragment.mainBottomAdvertsLayout != null
                        && mainFragment.advertsFragment.advertsImageAdapter.getItemCount() > 0) {
                    AdvertsFragment advertsFragment = mainFragment.advertsFragment;
                    View v = advertsFragment.advertFragmentView;
                    // requestFocus is tried only when the advert view is visible. If it is hidden
                    // or refuses focus, the ad layout is tried, provided it is visible.
                    if (v.getVisibility() != View.VISIBLE || !v.requestFocus()) {
                        //try next button
                        View adLayout = mainFragment.adLayout;
                        if (adLayout != null && adLayout.getVisibility() == View.VISIBLE)
                            adLayout.requestFocus();
                    }
                }
            }
            return;
        }

        AbstractActionRowHandler ah = rowHandlers.get(index + 1);
        if (ah.isRowVisible() && ah.getItemCount() > 0)
            focusRowHandler(ah);
        else
            focusNextRowHandler(ah);
    }

    /**
     * Hides the select indicator of every scrolling row before focusing the target, so at most the
     * target's indicator can remain. Full-screen rows are not touched.
     */
    public final void focusRowHandler(AbstractActionRowHandler in_handler) {
        int i;
        AbstractActionRowHandler ah;
        View highlightView;

        for (i = 0; i < rowHandlers.size(); i++) {
            ah = rowHandlers.get(i);
            highlightView = ah.rowSelectIndicatorView;

            if (highlightView != null) {
                highlightView.setVisibility(View.INVISIBLE);
            }
        }

        // Called last so that the indicator cleanup above cannot hide what the target row shows
        // for itself.
        in_handler.focusRow();
    }

    /**
     * Scrolling rows get the first chance in list order, then full-screen rows, and the first
     * handler that returns true ends the method. Only after that does the current screen decide
     * where back goes. Screens not listed below return false, so the caller handles back.
     */
    public boolean onBackPressed() {
        boolean handled = false;

        for (AbstractActionRowHandler ah : rowHandlers) {
            handled = ah.onBackPressed();

            if (handled) {
                return (handled);
            }
        }

        for (AbstractActionFullScreenRowHandler fa : fullScreenRowHandlers) {
            handled = fa.onBackPressed();

            if (handled) {
                return (handled);
            }
        }

        if(!handled && currentScreen == NavigationPoints.VOD_SCREEN) {
            // From the VOD screen, back asks for the main screen with the VOD row as the target.
            NotificationCenter.fire(NotificationType.NavigateToWindow, this, new NavigateToWindowData(NavigateToWindowData.NavigationPoints.MainStbScreen, ActionListFragment.NavigationRowHandler.VOD));
            return true;
        }

        if(!handled && currentScreen == NavigationPoints.ADULT_VOD_SCREEN) {
            // From the adult VOD screen, back switches straight to the VOD screen through
            // handleVisibilityAndFocus instead of a notification.
            handleVisibilityAndFocus(NavigateToWindowData.NavigationPoints.VOD, -1L, ActionListFragment.NavigationRowHandler.VOD);
            return true;
        }

        // Back from EPG depends on the screen before it. For example, LiveTV, then the player
        // case, then showEPGScreen leaves lastScreen as PLAYER_SCREEN, so back maximises the video
        // instead of opening the main screen.
        if(!handled && currentScreen == NavigationPoints.EPG_SCREEN) {

            if (lastScreen == NavigationPoints.PLAYER_SCREEN) {
                //Maximize full-screen
                NotificationCenter.fire(NotificationType.MaximizeVideo, this, null);
            }
            else if (lastScreen == NavigationPoints.ABOUT_HOTEL) {
                NotificationCenter.fire(NotificationType.NavigateToWindow, this, new NavigateToWindowData(NavigateToWindowData.NavigationPoints.AboutHotel, -1L));
            }
            else {
                NotificationCenter.fire(NotificationType.NavigateToWindow, this, new NavigateToWindowData(NavigateToWindowData.NavigationPoints.MainStbScreen, -1L));
            }
            return true;
        }

        if(!handled && currentScreen == NavigationPoints.CATCHUP_SCREEN) {

            // lastScreen can be ABOUT_HOTEL here because showAboutHotel leaves lastScreen alone,
            // and showEPGScreen copies the about-hotel state into it.
            if (lastScreen == NavigationPoints.ABOUT_HOTEL) {
                NotificationCenter.fire(NotificationType.NavigateToWindow, this, new NavigateToWindowData(NavigateToWindowData.NavigationPoints.AboutHotel, -1L));
            }
            else {
                NotificationCenter.fire(NotificationType.NavigateToWindow, this, new NavigateToWindowData(NavigateToWindowData.NavigationPoints.MainStbScreen, -1L));
            }
            return true;
        }

        if(!handled && currentScreen == NavigationPoints.ABOUT_HOTEL) {

            // Leaving the about-hotel screen opens the main screen with the featured row as the
            // target.
            NotificationCenter.fire(NotificationType.NavigateToWindow, this, new NavigateToWindowData(NavigateToWindowData.NavigationPoints.MainStbScreen, NavigationRowHandler.Featured));
            return true;
        }

        return handled;
    }

    @Override
    public final void focusTopContent() {
        if(listener != null) {
            ((MainFragment) listener).focusTopContent();
        }
    }


    /**
     * Phone only. The method is synchronized, so concurrent calls run one at a time. It blocks the
     * calling thread until the runnable posted to the UI thread has added the bouquet rows at
     * m_bouquetsHndlIndex.
     */
    public final synchronized void addBouquetRows(ArrayList<Bouquet> updatedBouquets) {
        // On TV, bouquet rows are never added, and m_dynamicBouquets keeps whatever it held.
        if(!isMobile){
            return;
        }

        final Activity activity;
        AddDynRowRunnable addBouquetRowRunnable = new AddDynBouquetRowRunnable(getContext(), updatedBouquets, this, actionListScrollView, actionListLayout, m_bouquetsHndlIndex, this, 2);
        // When the fragment is detached there is no activity to run the runnable on, so nothing is
        // added and the list is not replaced.
        if ((activity = getActivity()) != null) {
            activity.runOnUiThread(addBouquetRowRunnable);

            addBouquetRowRunnable.join(); // wait for the completion of the dynamic row

            synchronized (m_dynamicBouquets) {
                // The list the runnable built replaces the field as a whole, so the show methods
                // then toggle exactly the rows that were just added.
                m_dynamicBouquets = addBouquetRowRunnable.m_dynamicRows;
            }

            activity.runOnUiThread(new VideoFragmentLambda24(this, 1));
        }
    }

    /**
     * The apps screen keeps the scroll list visible but turns on only the apps row. currentScreen
     * changes, and lastScreen keeps its earlier value.
     */
    public final void showAppsScreen() {
        currentScreen = NavigationPoints.APPS_SCREEN;
        actionListScrollView.setVisibility(View.VISIBLE);
        // The advert, radio, favorites, EPG and catchup-recordings rows are built on every path in
        // onCreateView, so they need no null check in any show method.
        m_advertRow.setRowActive(false);
        if (m_servicesRow != null){
            m_servicesRow.setRowActive(false);
        }

        m_radioRow.setRowActive(false);
        m_favoritesRow.setRowActive(false);
        if (m_mostViewedServicesRow != null) {
            m_mostViewedServicesRow.setRowActive(false);
        }
        if (m_otherServicesRow != null) {
            m_otherServicesRow.setRowActive(false);
        }

        // Each list is locked while it is iterated, so the loop walks one list object from start
        // to end.
        synchronized (m_dynamicMainBouquets) {
            for (DynamicRowInfo di : m_dynamicMainBouquets) {
                di.m_handler.setRowActive(false);
            }
        }
        synchronized (m_dynamicBouquets) {
            for (DynamicRowInfo di : m_dynamicBouquets) {
                di.m_handler.setRowActive(false);
            }
        }
        synchronized (m_dynamicVods) {
            for (DynamicRowInfo di : m_dynamicVods) {
                di.m_handler.setRowActive(false);
            }
        }
        if (m_adultVodRow != null){
            m_adultVodRow.setRowActive(false);
        }

        for (DynamicRowInfo oi : m_dynamicAdultVods) {
            oi.m_handler.setRowActive(false);
        }

        m_epgActionRow.setRowActive(false);
        if (m_epgSearchActionRow != null) {
            m_epgSearchActionRow.setRowActive(false);
        }
        if (m_vodSearchActionRow != null) {
            m_vodSearchActionRow.setRowActive(false);
        }
        if (m_catchupGroupsRow != null) {
            m_catchupGroupsRow.setRowActive(false);
        }
        m_catchupRecordingsRow.setRowActive(false);
        if (m_vodRow != null){
            m_vodRow.setRowActive(false);
        }

        if (m_appRow != null){
            m_appRow.setRowActive(true);
        }
        if (m_featuredRow != null){
            m_featuredRow.setRowActive(false);
        }
        if (m_otherRow != null){
            m_otherRow.setRowActive(false);
        }
        if (m_aboutHotelActionRow != null){
            m_aboutHotelActionRow.setRowActive(false);
        }
    }

    /**
     * Coming from adult VOD, the screen is recorded as the adult VOD search screen, so "last
     * screen" navigation still reaches this method from either search state.
     */
    public final void showVodSearchScreen() {
        if (currentScreen == NavigationPoints.ADULT_VOD_SCREEN) {
            currentScreen = NavigationPoints.ADULT_VOD_SEARCH_SCREEN;
        }
        else {
            currentScreen = NavigationPoints.VOD_SEARCH_SCREEN;
        }

        // Search takes the full screen, so the list is hidden and only the VOD search row is
        // turned on. If search is disabled, nothing is turned on.
        actionListScrollView.setVisibility(View.GONE);
        m_advertRow.setRowActive(false);
        if (m_servicesRow != null){
            m_servicesRow.setRowActive(false);
        }

        m_radioRow.setRowActive(false);
        m_favoritesRow.setRowActive(false);
        if (m_mostViewedServicesRow != null) {
            m_mostViewedServicesRow.setRowActive(false);
        }
        if (m_otherServicesRow != null) {
            m_otherServicesRow.setRowActive(false);
        }

        synchronized (m_dynamicMainBouquets) {
            for (DynamicRowInfo di : m_dynamicMainBouquets) {
                di.m_handler.setRowActive(false);
            }
        }
        synchronized (m_dynamicBouquets) {
            for (DynamicRowInfo di : m_dynamicBouquets) {
                di.m_handler.setRowActive(false);
            }
        }
        synchronized (m_dynamicVods) {
            for (DynamicRowInfo di : m_dynamicVods) {
                di.m_handler.setRowActive(false);
            }
        }
        if (m_adultVodRow != null){
            m_adultVodRow.setRowActive(false);
        }
        for (DynamicRowInfo oi : m_dynamicAdultVods) {
            oi.m_handler.setRowActive(false);
        }

        m_epgActionRow.setRowActive(false);
        if (m_epgSearchActionRow != null) {
            m_epgSearchActionRow.setRowActive(false);
        }
        if (m_vodSearchActionRow != null) {
            m_vodSearchActionRow.setRowActive(true);
        }
        if (m_catchupGroupsRow != null) {
            m_catchupGroupsRow.setRowActive(false);
        }
        m_catchupRecordingsRow.setRowActive(false);
        if (m_vodRow != null){
            m_vodRow.setRowActive(false);
        }
        if (m_appRow != null){
            m_appRow.setRowActive(false);
        }
        if (m_featuredRow != null) {
            m_featuredRow.setRowActive(false);
        }
        if (m_otherRow != null) {
            m_otherRow.setRowActive(false);
        }
        if (m_aboutHotelActionRow != null) {
            m_aboutHotelActionRow.setRowActive(false);
        }
    }

    /**
     * Shows the adverts, catchup groups and recordings rows. lastScreen is not updated, so back
     * from EPG reached through this screen goes by the screen before it.
     */
    public final void showCatchupScreen() {
        currentScreen = NavigationPoints.CATCHUP_SCREEN;
        actionListScrollView.setVisibility(View.VISIBLE);
        m_advertRow.setRowActive(true);
        if (m_servicesRow != null){
            m_servicesRow.setRowActive(false);
        }

        m_radioRow.setRowActive(false);
        m_favoritesRow.setRowActive(false);
        if (m_mostViewedServicesRow != null) {
            m_mostViewedServicesRow.setRowActive(false);
        }
        if (m_otherServicesRow != null) {
            m_otherServicesRow.setRowActive(false);
        }

        synchronized (m_dynamicMainBouquets) {
            for (DynamicRowInfo di : m_dynamicMainBouquets) {
                di.m_handler.setRowActive(false);
            }
        }
        synchronized (m_dynamicBouquets) {
            for (DynamicRowInfo di : m_dynamicBouquets) {
                di.m_handler.setRowActive(false);
            }
        }
        synchronized (m_dynamicVods) {
            for (DynamicRowInfo di : m_dynamicVods) {
                di.m_handler.setRowActive(false);
            }
        }
        if (m_adultVodRow != null){
            m_adultVodRow.setRowActive(false);
        }

        for (DynamicRowInfo oi : m_dynamicAdultVods) {
            oi.m_handler.setRowActive(false);
        }

        m_epgActionRow.setRowActive(false);
        if (m_epgSearchActionRow != null) {
            m_epgSearchActionRow.setRowActive(false);
        }
        if (m_vodSearchActionRow != null) {
            m_vodSearchActionRow.setRowActive(false);
        }
        if (m_catchupGroupsRow != null) {
            m_catchupGroupsRow.setRowActive(true);
        }
        m_catchupRecordingsRow.setRowActive(true);
        if (m_vodRow != null){
            m_vodRow.setRowActive(false);
        }

        if (m_appRow != null){
            m_appRow.setRowActive(false);
        }
        if (m_featuredRow != null) {
            m_featuredRow.setRowActive(false);
        }
        if (m_otherRow != null) {
            m_otherRow.setRowActive(false);
        }
        if (m_aboutHotelActionRow != null){
            m_aboutHotelActionRow.setRowActive(false);
        }
    }

    /**
     * The VOD screen shows the adverts row, the dynamic VOD rows and the adult VOD row, while the
     * main VOD row is turned off. lastScreen is recorded first, so the player's "last screen" case
     * can return here.
     */
    public final void showVODScreen() {
        lastScreen = currentScreen;
        currentScreen = NavigationPoints.VOD_SCREEN;
        actionListScrollView.setVisibility(View.VISIBLE);
        m_advertRow.setRowActive(true);
        if (m_servicesRow != null){
            m_servicesRow.setRowActive(false);
        }

        m_radioRow.setRowActive(false);
        m_favoritesRow.setRowActive(false);
        if (m_mostViewedServicesRow != null) {
            m_mostViewedServicesRow.setRowActive(false);
        }
        if (m_otherServicesRow != null) {
            m_otherServicesRow.setRowActive(false);
        }

        synchronized (m_dynamicMainBouquets) {
            for (DynamicRowInfo di : m_dynamicMainBouquets) {
                di.m_handler.setRowActive(false);
            }
        }
        synchronized (m_dynamicBouquets) {
            for (DynamicRowInfo di : m_dynamicBouquets) {
                di.m_handler.setRowActive(false);
            }
        }
        synchronized (m_dynamicVods) {
            for (DynamicRowInfo di : m_dynamicVods) {
                // The dynamic VOD rows appear only on this screen. Every other show method and the
                // player case turn them off.
                di.m_handler.setRowActive(true);
            }
        }
        if (m_adultVodRow != null){
            m_adultVodRow.setRowActive(true);
        }
        for (DynamicRowInfo oi : m_dynamicAdultVods) {
            oi.m_handler.setRowActive(false);
        }

        m_epgActionRow.setRowActive(false);
        if (m_epgSearchActionRow != null) {
            m_epgSearchActionRow.setRowActive(false);
        }
        if (m_vodSearchActionRow != null) {
            m_vodSearchActionRow.setRowActive(false);
        }
        if (m_catchupGroupsRow != null) {
            m_catchupGroupsRow.setRowActive(false);
        }
        m_catchupRecordingsRow.setRowActive(false);
        if (m_vodRow != null){
            m_vodRow.setRowActive(false);
        }

        if (m_appRow != null){
            // The apps row follows showAppsRowOnVod here, which is the opposite of the rule on the
            // main screens, so it sits on exactly one of the two.
            m_appRow.setRowActive(ClientConfigSettings.getInstance().showAppsRowOnVod);
        }
        if (m_featuredRow != null) {
            m_featuredRow.setRowActive(false);
        }
        if (m_otherRow != null) {
            m_otherRow.setRowActive(false);
        }
        if (m_aboutHotelActionRow != null) {
            m_aboutHotelActionRow.setRowActive(false);
        }
    }

    /**
     * Shows the adverts row and the dynamic adult VOD rows. The single adult VOD row is turned off
     * because its entries appear as separate rows here.
     */
    public final void showAdultVODScreen() {
        lastScreen = currentScreen;
        currentScreen = NavigationPoints.ADULT_VOD_SCREEN;
        actionListScrollView.setVisibility(View.VISIBLE);
        m_advertRow.setRowActive(true);
        if (m_servicesRow != null){
            m_servicesRow.setRowActive(false);
        }

        m_radioRow.setRowActive(false);
        m_favoritesRow.setRowActive(false);
        if (m_mostViewedServicesRow != null) {
            m_mostViewedServicesRow.setRowActive(false);
        }
        if (m_otherServicesRow != null) {
            m_otherServicesRow.setRowActive(false);
        }

        synchronized (m_dynamicMainBouquets) {
            for (DynamicRowInfo di : m_dynamicMainBouquets) {
                di.m_handler.setRowActive(false);
            }
        }
        synchronized (m_dynamicBouquets) {
            for (DynamicRowInfo di : m_dynamicBouquets) {
                di.m_handler.setRowActive(false);
            }
        }
        synchronized (m_dynamicVods) {
            for (DynamicRowInfo di : m_dynamicVods) {
                di.m_handler.setRowActive(false);
            }
        }
        if (m_adultVodRow != null){
            m_adultVodRow.setRowActive(false);
        }

        for (DynamicRowInfo oi : m_dynamicAdultVods) {
            oi.m_handler.setRowActive(true);
        }

        m_epgActionRow.setRowActive(false);
        if (m_epgSearchActionRow != null) {
            m_epgSearchActionRow.setRowActive(false);
        }
        if (m_vodSearchActionRow != null) {
            m_vodSearchActionRow.setRowActive(false);
        }
        if (m_catchupGroupsRow != null) {
            m_catchupGroupsRow.setRowActive(false);
        }
        m_catchupRecordingsRow.setRowActive(false);
        if (m_vodRow != null){
            m_vodRow.setRowActive(false);
        }

        if (m_appRow != null){
            m_appRow.setRowActive(false);
        }
        if (m_featuredRow != null) {
            m_featuredRow.setRowActive(false);
        }
        if (m_otherRow != null) {
            m_otherRow.setRowActive(false);
        }
        if (m_aboutHotelActionRow != null) {
            m_aboutHotelActionRow.setRowActive(false);
        }
    }

    /**
     * The TV main screen turns on every service row, the main and bouquet dynamic rows, catchup,
     * VOD, featured and other rows. Apps follow the inverse of showAppsRowOnVod. Search, EPG,
     * about-hotel and the VOD and adult VOD dynamic rows stay off.
     */
    public final void showMainStbScreen() {
        lastScreen = currentScreen;
        currentScreen = NavigationPoints.MAIN_STB_SCREEN;
        actionListScrollView.setVisibility(View.VISIBLE);
        m_advertRow.setRowActive(true);
        if (m_servicesRow != null){
            m_servicesRow.setRowActive(true);
        }

        m_radioRow.setRowActive(true);
        m_favoritesRow.setRowActive(true);
        if (m_mostViewedServicesRow != null) {
            m_mostViewedServicesRow.setRowActive(true);
        }
        if (m_otherServicesRow != null) {
            m_otherServicesRow.setRowActive(true);
        }

        synchronized (m_dynamicMainBouquets) {
            for (DynamicRowInfo di : m_dynamicMainBouquets) {
                di.m_handler.setRowActive(true);
            }
        }
        synchronized (m_dynamicBouquets) {
            for (DynamicRowInfo di : m_dynamicBouquets) {
                di.m_handler.setRowActive(true);
            }
        }
        synchronized (m_dynamicVods) {
            for (DynamicRowInfo di : m_dynamicVods) {
                di.m_handler.setRowActive(false);
            }
        }
        if (m_adultVodRow != null){
            m_adultVodRow.setRowActive(false);
        }

        for (DynamicRowInfo oi : m_dynamicAdultVods) {
            oi.m_handler.setRowActive(false);
        }

        m_epgActionRow.setRowActive(false);
        if (m_epgSearchActionRow != null) {
            m_epgSearchActionRow.setRowActive(false);
        }
        if (m_vodSearchActionRow != null) {
            m_vodSearchActionRow.setRowActive(false);
        }
        if (m_catchupGroupsRow != null) {
            m_catchupGroupsRow.setRowActive(true);
        }
        m_catchupRecordingsRow.setRowActive(true);
        if (m_vodRow != null){
            m_vodRow.setRowActive(true);
        }
        if (m_appRow != null){
            // With showAppsRowOnVod set, the apps row appears on the VOD screen instead, so it is
            // off here.
            m_appRow.setRowActive(!ClientConfigSettings.getInstance().showAppsRowOnVod);
        }
        if (m_featuredRow != null) {
            m_featuredRow.setRowActive(true);
        }
        if (m_otherRow != null) {
            m_otherRow.setRowActive(true);
        }
        if (m_aboutHotelActionRow != null) {
            m_aboutHotelActionRow.setRowActive(false);
        }
    }

    /**
     * Like the TV main screen, except that the all-services and radio rows and the bouquet dynamic
     * rows are off. Only the main dynamic bouquets are shown among the dynamic service rows.
     */
    public final void showMainMobileScreen() {
        lastScreen = currentScreen;
        currentScreen = NavigationPoints.MAIN_MOBILE_SCREEN;
        actionListScrollView.setVisibility(View.VISIBLE);
        m_advertRow.setRowActive(true);
        if (m_servicesRow != null){
            m_servicesRow.setRowActive(false);
        }

        m_radioRow.setRowActive(false);
        m_favoritesRow.setRowActive(true);
        if (m_mostViewedServicesRow != null) {
            m_mostViewedServicesRow.setRowActive(true);
        }
        if (m_otherServicesRow != null) {
            m_otherServicesRow.setRowActive(true);
        }

        synchronized (m_dynamicMainBouquets) {
            for (DynamicRowInfo di : m_dynamicMainBouquets) {
                di.m_handler.setRowActive(true);
            }
        }
        synchronized (m_dynamicBouquets) {
            for (DynamicRowInfo di : m_dynamicBouquets) {
                // On phone the bouquet rows from addBouquetRows show only on the live TV screen,
                // not on the main screen.
                di.m_handler.setRowActive(false);
            }
        }
        synchronized (m_dynamicVods) {
            for (DynamicRowInfo di : m_dynamicVods) {
                di.m_handler.setRowActive(false);
            }
        }
        if (m_adultVodRow != null){
            m_adultVodRow.setRowActive(false);
        }

        for (DynamicRowInfo oi : m_dynamicAdultVods) {
            oi.m_handler.setRowActive(false);
        }

        m_epgActionRow.setRowActive(false);
        if (m_epgSearchActionRow != null) {
            m_epgSearchActionRow.setRowActive(false);
        }
        if (m_vodSearchActionRow != null) {
            m_vodSearchActionRow.setRowActive(false);
        }
        if (m_catchupGroupsRow != null) {
            m_catchupGroupsRow.setRowActive(true);
        }
        m_catchupRecordingsRow.setRowActive(true);
        if (m_vodRow != null){
            m_vodRow.setRowActive(true);
        }
        if (m_appRow != null){
            m_appRow.setRowActive(!ClientConfigSettings.getInstance().showAppsRowOnVod);
        }
        if (m_featuredRow != null) {
            m_featuredRow.setRowActive(true);
        }
        if (m_otherRow != null) {
            m_otherRow.setRowActive(true);
        }
        if (m_aboutHotelActionRow != null) {
            m_aboutHotelActionRow.setRowActive(false);
        }
    }

    /**
     * The live TV screen shows the adverts row, every service row and the bouquet dynamic rows,
     * but not the main dynamic bouquets, which the main screens show instead.
     */
    public final void showLiveTVScreen() {
        lastScreen = currentScreen;
        currentScreen = NavigationPoints.TV_AND_RADIO_SCREEN;
        actionListScrollView.setVisibility(View.VISIBLE);
        m_advertRow.setRowActive(true);
        if (m_servicesRow != null){
            m_servicesRow.setRowActive(true);
        }

        m_radioRow.setRowActive(true);
        m_favoritesRow.setRowActive(true);
        if (m_mostViewedServicesRow != null) {
            m_mostViewedServicesRow.setRowActive(true);
        }
        if (m_otherServicesRow != null) {
            m_otherServicesRow.setRowActive(true);
        }

        synchronized (m_dynamicMainBouquets) {
            for (DynamicRowInfo di : m_dynamicMainBouquets) {
                di.m_handler.setRowActive(false);
            }
        }
        synchronized (m_dynamicBouquets) {
            for (DynamicRowInfo di : m_dynamicBouquets) {
                di.m_handler.setRowActive(true);
            }
        }
        synchronized (m_dynamicVods) {
            for (DynamicRowInfo di : m_dynamicVods) {
                di.m_handler.setRowActive(false);
            }
        }
        if (m_adultVodRow != null){
            m_adultVodRow.setRowActive(false);
        }

        for (DynamicRowInfo oi : m_dynamicAdultVods) {
            oi.m_handler.setRowActive(false);
        }

        m_epgActionRow.setRowActive(false);
        if (m_epgSearchActionRow != null) {
            m_epgSearchActionRow.setRowActive(false);
        }
        if (m_vodSearchActionRow != null) {
            m_vodSearchActionRow.setRowActive(false);
        }
        if (m_catchupGroupsRow != null) {
            m_catchupGroupsRow.setRowActive(false);
        }
        m_catchupRecordingsRow.setRowActive(false);
        if (m_vodRow != null){
            m_vodRow.setRowActive(false);
        }

        if (m_appRow != null){
            m_appRow.setRowActive(false);
        }
        if (m_featuredRow != null) {
            m_featuredRow.setRowActive(false);
        }
        if (m_otherRow != null) {
            m_otherRow.setRowActive(false);
        }
        if (m_aboutHotelActionRow != null) {
            m_aboutHotelActionRow.setRowActive(false);
        }
    }

    /**
     * The list stays visible, but only the EPG full-screen row is turned on. lastScreen is
     * recorded, so back from EPG can return to the player, the about-hotel screen or the main
     * screen.
     */
    public final void showEPGScreen() {
        lastScreen = currentScreen;
        currentScreen = NavigationPoints.EPG_SCREEN;
        actionListScrollView.setVisibility(View.VISIBLE);
        m_advertRow.setRowActive(false);
        if (m_servicesRow != null){
            m_servicesRow.setRowActive(false);
        }

        m_radioRow.setRowActive(false);
        m_favoritesRow.setRowActive(false);
        if (m_mostViewedServicesRow != null) {
            m_mostViewedServicesRow.setRowActive(false);
        }
        if (m_otherServicesRow != null) {
            m_otherServicesRow.setRowActive(false);
        }

        synchronized (m_dynamicMainBouquets) {
            for (DynamicRowInfo di : m_dynamicMainBouquets) {
                di.m_handler.setRowActive(false);
            }
        }
        synchronized (m_dynamicBouquets) {
            for (DynamicRowInfo di : m_dynamicBouquets) {
                di.m_handler.setRowActive(false);
            }
        }
        synchronized (m_dynamicVods) {
            for (DynamicRowInfo di : m_dynamicVods) {
                di.m_handler.setRowActive(false);
            }
        }
        if (m_adultVodRow != null){
            m_adultVodRow.setRowActive(false);
        }

        for (DynamicRowInfo oi : m_dynamicAdultVods) {
            oi.m_handler.setRowActive(false);
        }

        m_epgActionRow.setRowActive(true);
        if (m_epgSearchActionRow != null) {
            m_epgSearchActionRow.setRowActive(false);
        }
        if (m_vodSearchActionRow != null) {
            m_vodSearchActionRow.setRowActive(false);
        }
        if (m_catchupGroupsRow != null) {
            m_catchupGroupsRow.setRowActive(false);
        }
        m_catchupRecordingsRow.setRowActive(false);
        if (m_vodRow != null){
            m_vodRow.setRowActive(false);
        }

        if (m_appRow != null){
            m_appRow.setRowActive(false);
        }
        if (m_featuredRow != null) {
            m_featuredRow.setRowActive(false);
        }
        if (m_otherRow != null) {
            m_otherRow.setRowActive(false);
        }
        if (m_aboutHotelActionRow != null) {
            m_aboutHotelActionRow.setRowActive(false);
        }
    }

    /**
     * Turns on only the EPG search row and hides the list. lastScreen is not updated, so returning
     * from search goes by the screen recorded before it.
     */
    public final void showEPGSearchScreen() {
        currentScreen = NavigationPoints.EPG_SEARCH_SCREEN;
        actionListScrollView.setVisibility(View.GONE);
        m_advertRow.setRowActive(false);
        if (m_servicesRow != null){
            m_servicesRow.setRowActive(false);
        }

        m_radioRow.setRowActive(false);
        m_favoritesRow.setRowActive(false);
        if (m_mostViewedServicesRow != null) {
            m_mostViewedServicesRow.setRowActive(false);
        }
        if (m_otherServicesRow != null) {
            m_otherServicesRow.setRowActive(false);
        }

        synchronized (m_dynamicMainBouquets) {
            for (DynamicRowInfo di : m_dynamicMainBouquets) {
                di.m_handler.setRowActive(false);
            }
        }
        synchronized (m_dynamicBouquets) {
            for (DynamicRowInfo di : m_dynamicBouquets) {
                di.m_handler.setRowActive(false);
            }
        }
        synchronized (m_dynamicVods) {
            for (DynamicRowInfo di : m_dynamicVods) {
                di.m_handler.setRowActive(false);
            }
        }
        if (m_adultVodRow != null){
            m_adultVodRow.setRowActive(false);
        }

        for (DynamicRowInfo oi : m_dynamicAdultVods) {
            oi.m_handler.setRowActive(false);
        }

        m_epgActionRow.setRowActive(false);
        if (m_epgSearchActionRow != null) {
            m_epgSearchActionRow.setRowActive(true);
        }
        if (m_vodSearchActionRow != null) {
            m_vodSearchActionRow.setRowActive(false);
        }
        if (m_catchupGroupsRow != null) {
            m_catchupGroupsRow.setRowActive(false);
        }
        m_catchupRecordingsRow.setRowActive(false);
        if (m_vodRow != null){
            m_vodRow.setRowActive(false);
        }

        if (m_appRow != null){
            m_appRow.setRowActive(false);
        }
        if (m_featuredRow != null) {
            m_featuredRow.setRowActive(false);
        }
        if (m_otherRow != null) {
            m_otherRow.setRowActive(false);
        }
        if (m_aboutHotelActionRow != null) {
            m_aboutHotelActionRow.setRowActive(false);
        }
    }

    /**
     * Hides the list and turns on only the about-hotel row, if it was built. lastScreen is not
     * updated here.
     */
    public final void showAboutHotel() {
        currentScreen = NavigationPoints.ABOUT_HOTEL;
        actionListScrollView.setVisibility(View.GONE);
        m_advertRow.setRowActive(false);
        if (m_servicesRow != null){
            m_servicesRow.setRowActive(false);
        }

        m_radioRow.setRowActive(false);
        m_favoritesRow.setRowActive(false);
        if (m_mostViewedServicesRow != null) {
            m_mostViewedServicesRow.setRowActive(false);
        }
        if (m_otherServicesRow != null) {
            m_otherServicesRow.setRowActive(false);
        }

        synchronized (m_dynamicMainBouquets) {
            for (DynamicRowInfo di : m_dynamicMainBouquets) {
                di.m_handler.setRowActive(false);
            }
        }
        synchronized (m_dynamicBouquets) {
            for (DynamicRowInfo di : m_dynamicBouquets) {
                di.m_handler.setRowActive(false);
            }
        }
        synchronized (m_dynamicVods) {
            for (DynamicRowInfo di : m_dynamicVods) {
                di.m_handler.setRowActive(false);
            }
        }
        if (m_adultVodRow != null){
            m_adultVodRow.setRowActive(false);
        }

        for (DynamicRowInfo oi : m_dynamicAdultVods) {
            oi.m_handler.setRowActive(false);
        }

        m_epgActionRow.setRowActive(false);
        if (m_epgSearchActionRow != null) {
            m_epgSearchActionRow.setRowActive(false);
        }
        if (m_vodSearchActionRow != null) {
            m_vodSearchActionRow.setRowActive(false);
        }
        if (m_catchupGroupsRow != null) {
            m_catchupGroupsRow.setRowActive(false);
        }
        m_catchupRecordingsRow.setRowActive(false);
        if (m_vodRow != null){
            m_vodRow.setRowActive(false);
        }

        if (m_appRow != null){
            m_appRow.setRowActive(false);
        }
        if (m_featuredRow != null) {
            m_featuredRow.setRowActive(false);
        }
        if (m_otherRow != null) {
            m_otherRow.setRowActive(false);
        }
        if (m_aboutHotelActionRow != null) {
            m_aboutHotelActionRow.setRowActive(true);
        }
    }

    /**
     * Shows only the featured and other rows, which exist only on TV. On phone this screen turns
     * every row off.
     */
    public final void showOtherScreen() {
        currentScreen = NavigationPoints.OTHER_SCREEN;
        actionListScrollView.setVisibility(View.VISIBLE);
        m_advertRow.setRowActive(false);
        if (m_servicesRow != null){
            m_servicesRow.setRowActive(false);
        }

        m_radioRow.setRowActive(false);
        m_favoritesRow.setRowActive(false);
        if (m_mostViewedServicesRow != null) {
            m_mostViewedServicesRow.setRowActive(false);
        }
        if (m_otherServicesRow != null) {
            m_otherServicesRow.setRowActive(false);
        }

        synchronized (m_dynamicMainBouquets) {
            for (DynamicRowInfo di : m_dynamicMainBouquets) {
                di.m_handler.setRowActive(false);
            }
        }
        synchronized (m_dynamicBouquets) {
            for (DynamicRowInfo di : m_dynamicBouquets) {
                di.m_handler.setRowActive(false);
            }
        }
        synchronized (m_dynamicVods) {
            for (DynamicRowInfo di : m_dynamicVods) {
                di.m_handler.setRowActive(false);
            }
        }
        if (m_adultVodRow != null){
            m_adultVodRow.setRowActive(false);
        }

        for (DynamicRowInfo oi : m_dynamicAdultVods) {
            oi.m_handler.setRowActive(false);
        }

        m_epgActionRow.setRowActive(false);
        if (m_epgSearchActionRow != null) {
            m_epgSearchActionRow.setRowActive(false);
        }
        if (m_vodSearchActionRow != null) {
            m_vodSearchActionRow.setRowActive(false);
        }
        if (m_catchupGroupsRow != null) {
            m_catchupGroupsRow.setRowActive(false);
        }
        m_catchupRecordingsRow.setRowActive(false);
        if (m_vodRow != null){
            m_vodRow.setRowActive(false);
        }

        if (m_appRow != null){
            m_appRow.setRowActive(false);
        }
        if (m_featuredRow != null) {
            m_featuredRow.setRowActive(true);
        }
        if (m_otherRow != null) {
            m_otherRow.setRowActive(true);
        }
        if (m_aboutHotelActionRow != null) {
            m_aboutHotelActionRow.setRowActive(false);
        }
    }

    /**
     * Switches to the screen for the navigation point, then queues a task with contentType and
     * uniqueId on the scroll view's queue. That task runs after this method returns, once the new
     * rows are active.
     */
    public void handleVisibilityAndFocus(NavigateToWindowData.NavigationPoints navigationPoint, final long uniqueId, final NavigationRowHandler contentType) {
        // Cases follow the declaration order of NavigateToWindowData.NavigationPoints
        switch (navigationPoint.ordinal()) {
            case 0: {
                showLiveTVScreen();
            }
            break;

            case 1: {
                showVODScreen();
            }
            break;

            case 2: {
                showAdultVODScreen();
            }
            break;

            case 3: {
                showEPGScreen();
            }
            break;

            case 4: {
                showCatchupScreen();
            }
            break;

            case 5: {
                showAppsScreen();
            }
            break;

            case 6: {
                showOtherScreen();
            }
            break;

            case 7: {
                // The same navigation point opens the phone or the TV main screen, depending on
                // isMobile from onCreateView.
                if(isMobile) {
                    showMainMobileScreen();
                } else {
                    showMainStbScreen();
                }
                break;
            }

            case 8: {
                showEPGSearchScreen();
            }
            break;

            case 9: {
                showVodSearchScreen();
            }
            break;

            case 10: {
                // player screen
                if(currentScreen != NavigationPoints.PLAYER_SCREEN) {
                    lastScreen = currentScreen;
                    currentScreen = NavigationPoints.PLAYER_SCREEN;

                    // Hides the list and turns off every row, including the dynamic ones, because
                    // the video takes the whole screen.
                    actionListScrollView.setVisibility(View.GONE);
                    m_advertRow.setRowActive(false);
                    if (m_servicesRow != null){
                        m_servicesRow.setRowActive(false);
                    }
                    m_radioRow.setRowActive(false);
                    m_favoritesRow.setRowActive(false);
                    if (m_mostViewedServicesRow != null) {
                        m_mostViewedServicesRow.setRowActive(false);
                    }
                    if (m_otherServicesRow != null) {
                        m_otherServicesRow.setRowActive(false);
                    }

                    synchronized (m_dynamicMainBouquets) {
                        for (DynamicRowInfo di : m_dynamicMainBouquets) {
                            di.m_handler.setRowActive(false);
                        }
                    }
                    synchronized (m_dynamicBouquets) {
                        for (DynamicRowInfo di : m_dynamicBouquets) {
                            di.m_handler.setRowActive(false);
                        }
                    }
                    synchronized (m_dynamicVods) {
                        for (DynamicRowInfo di : m_dynamicVods) {
                            di.m_handler.setRowActive(false);
                        }
                    }
                    if (m_adultVodRow != null){
                        m_adultVodRow.setRowActive(false);
                    }

                    for (DynamicRowInfo oi : m_dynamicAdultVods) {
                        oi.m_handler.setRowActive(false);
                    }

                    m_epgActionRow.setRowActive(false);
                    if (m_epgSearchActionRow != null) {
                        m_epgSearchActionRow.setRowActive(false);
                    }
                    if (m_vodSearchActionRow != null) {
                        m_vodSearchActionRow.setRowActive(false);
                    }
                    if (m_catchupGroupsRow != null) {
                        m_catchupGroupsRow.setRowActive(false);
                    }
                    m_catchupRecordingsRow.setRowActive(false);
                    if (m_vodRow != null){
                        m_vodRow.setRowActive(false);
                    }

                    if (m_appRow != null){
                        m_appRow.setRowActive(false);
                    }
                    if (m_featuredRow != null) {
                        m_featuredRow.setRowActive(false);
                    }
                    if (m_otherRow != null) {
                        m_otherRow.setRowActive(false);
                    }
                    if (m_aboutHotelActionRow != null) {
                        m_aboutHotelActionRow.setRowActive(false);
                    }
                }
            }
            break;
            // The return runs through a show method, which itself may set lastScreen to the
            // current state. For example, VOD then player gives lastScreen VOD, and returning
            // calls showVODScreen, which then leaves lastScreen as PLAYER_SCREEN.
            case 11: {
                // last screen
                if(isMobile) {
                    // On phone, each stored screen maps back to its own show method. The two
                    // search states share showVodSearchScreen, which picks the search state again
                    // from currentScreen.
                    switch (lastScreen) {
                        case APPS_SCREEN: {
                            showAppsScreen();
                            break;
                        }
                        case OTHER_SCREEN: {
                            showOtherScreen();
                            break;
                        }
                        case ADULT_VOD_SCREEN: {
                            showAdultVODScreen();
                            break;
                        }
                        case VOD_SCREEN: {
                            showVODScreen();
                            break;
                        }
                        case CATCHUP_SCREEN: {
                            showCatchupScreen();
                            break;
                        }
                        case EPG_SCREEN: {
                            showEPGScreen();
                            break;
                        }
                        case TV_AND_RADIO_SCREEN: {
                            showLiveTVScreen();
                            break;
                        }
                        case ABOUT_HOTEL: {
                            showAboutHotel();
                            break;
                        }
                        case EPG_SEARCH_SCREEN: {
                            showEPGSearchScreen();
                            break;
                        }
                        case VOD_SEARCH_SCREEN:
                        case ADULT_VOD_SEARCH_SCREEN: {
                            showVodSearchScreen();
                            break;
                        }
                        case MAIN_STB_SCREEN: {
                            showMainStbScreen();
                            break;
                        }
                        case MAIN_MOBILE_SCREEN: {
                            showMainMobileScreen();
                            break;
                        }
                        // PLAYER_SCREEN has no case here, so when it is the stored screen the list
                        // stays as it is.
                        default:
                            break;
                    }
                }
                else {
                    // On TV, only the VOD screens are restored, and the adult VOD one falls back
                    // to the plain VOD screen. Every other stored screen leads to the TV main
                    // screen.
                    if (lastScreen == NavigationPoints.VOD_SCREEN || lastScreen == NavigationPoints.ADULT_VOD_SCREEN) {
                        showVODScreen();
                    } else
                        showMainStbScreen();
                }
            }
            break;

            case 12: {
                showAboutHotel();
            }
            break;

            default: {
                // Navigation points with no case change nothing, except on TV while EPG or EPG
                // search is showing, where they return to the main screen.
                if (!isMobile && (currentScreen == NavigationPoints.EPG_SCREEN || currentScreen == NavigationPoints.EPG_SEARCH_SCREEN)) {
                    showMainStbScreen();
                }
            }
            break;
        }

        // Queued in every case, even when the switch changed nothing. The target row and item
        // therefore come from contentType and uniqueId, whichever screen is active when the task
        // runs.
        actionListScrollView.post(new ActionListFragment$$ExternalSyntheticLambda3(this, contentType, uniqueId));


    }
}
