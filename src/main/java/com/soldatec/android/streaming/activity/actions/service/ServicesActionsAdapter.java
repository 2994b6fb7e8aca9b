/*
 * Feeds one RecyclerView row of live streams and services. update() reads the row's list from
 * DataStore according to the row's service type, diffs it against the current list with DiffUtil,
 * swaps it in and tells the row handler whether the row has content. The cell type given at
 * construction is the view type for every position, so it picks the layout and view holder in
 * onCreateViewHolder; for type 8 it also makes the row endless. onBindViewHolder maps each adapter
 * position onto the list by modulo. It then fills the holder with logo, names, gray mask and click
 * listeners, and registers EpgRefreshed listeners for cells that show EPG data.
 */
package com.soldatec.android.streaming.activity.actions.service;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.StandardDiffUtilsCallback;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.notifications.datatypes.FocusServiceChannelData;
import com.soldatec.android.streaming.activity.actions.TryFocusPositionInRecyclerViewRunnable;
import com.soldatec.android.streaming.activity.actions.AbstractActionAdapter;
import com.soldatec.android.streaming.activity.actions.AbstractActionRowHandler;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.data.Service;
import com.soldatec.android.streaming.data.Stream;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.EpgRefreshedData;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

import java.util.ArrayList;

public class ServicesActionsAdapter extends AbstractActionAdapter<RecyclerView.ViewHolder>
{
    /**
     * With SERVICES_HOME_RECOMMENDED, getItemViewType maps position 0 to view type 0, the all
     * services header cell; the constructor sets ALL_SERVICES.
     */
    public enum Mode
    {
        ALL_SERVICES, // Default
        SERVICES_HOME_RECOMMENDED
    }

    /**
     * update() assigns a new list reference instead of editing this one; volatile makes that new
     * reference visible across threads. The list stays empty until the first update().
     */
    public volatile ArrayList<ILiveVideo<?>> streamsAndServices = new ArrayList<>();
    public final int bouquetId;
    /**
     * Doubles as the view type of every cell: 0 is the header, 7 the event cell, 3 and 4 the big
     * cell, 8 the endless line cell, and any other value the default service cell.
     */
    public int m_serviceCellType;
    public final ServicesActionRow.ServicesType m_serviceType;

    public final NavigationControllerInterface navigationController;

    public final Mode mode;


    public ServicesActionsAdapter(ActionListFragment actionListFragment, AbstractActionRowHandler rowHandler,
                                  ServicesActionRow.ServicesType a_serviceType, int a_bouquetID, int a_serviceCellType,
                                  final NavigationControllerInterface a_navigationController)
    {
        super(rowHandler, actionListFragment);
        bouquetId = a_bouquetID;
        navigationController = a_navigationController;
        m_serviceCellType = a_serviceCellType;
        m_serviceType = a_serviceType;

        // cell type 0 is the all services header, which can't be used for a whole row
        if (a_serviceCellType == 0)
        {
            Log.e("ServicesActionsAdapter", "can't create a service row of type ALL_SERVICES_HEADER");
            // Falls back to type 1, which onCreateViewHolder turns into the default service cell.
            m_serviceCellType = 1;
        }

        mode = Mode.ALL_SERVICES;
    }


    /**
     * Other cell types report exactly the list size, so an empty list shows no cells.
     */
    @Override
    public int getItemCount()
    {
        // rows of cell type 8 repeat their elements endlessly
        if (m_serviceCellType == 8)
            return Integer.MAX_VALUE;
        else
            return streamsAndServices.size();
    }

    /**
     * Example: in ALL_SERVICES mode with cell type 7, every position returns 7, so every cell uses
     * the same holder class.
     */
    @Override
    public int getItemViewType(int position)
    {
        if (position == 0 && mode == Mode.SERVICES_HOME_RECOMMENDED)
            return 0;
        else
            return m_serviceCellType;
    }

    
    /**
     * Returns the index of the first element equal to the argument by equals(), or -1 when the
     * argument is null or not in the list. The index is into the list; in an endless type 8 row it
     * is only one of many adapter positions that show that element.
     */
    public int getPositionOfStreamOrService(final ILiveVideo<?> a_streamOrService)
    {
        if (a_streamOrService == null)
        {
            Log.e("ServicesActionsAdapter", "Given streamOrService is null");
            return -1; // Invalid position
        }
        
        if (!streamsAndServices.contains(a_streamOrService))
        {
            Log.e("ServicesActionsAdapter", "Stream or service " + a_streamOrService.getName() + ", epg id " + a_streamOrService.getEpgStreamId() + " not found");
            return -1; // Invalid position
        }
        
        return streamsAndServices.indexOf(a_streamOrService);
    }
    
    
    @UiThread
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof ServiceCellViewHolder)
        {
            // Example: with 5 elements, adapter position 13 binds element 13 % 5 = 3.
            final ILiveVideo<?> streamOrService = streamsAndServices.get(position % streamsAndServices.size()); // take care of ENDLESS mode!
            ServiceCellViewHolder itemHolder = (ServiceCellViewHolder) holder;
            final boolean isFavoriteRow = m_serviceType == ServicesActionRow.ServicesType.FAVORITE;

            itemHolder.streamOrService = streamOrService;
            View itemView = itemHolder.itemView;
            int serviceCellType = itemHolder.serviceCellType;

            // Cell types 2 and 4 skip the logo download; instead they call updateImageEvent() now
            // and register ServiceCellViewHolderLambda0 for EpgRefreshed, passing the holder as
            // listener.
            if (serviceCellType != 2 && serviceCellType != 4)
            {
                Utils.loadImageIntoImageView(itemView.getContext(), itemHolder.ivLogo, streamOrService.getImgUrl(), null,
                        R.drawable.default_logo_services, 2);
            }
            else
            {
                itemHolder.updateImageEvent();
                NotificationCenter.addListenerWithData(NotificationType.EpgRefreshed, EpgRefreshedData.class, itemHolder,
                        new ServiceCellViewHolderLambda0(itemHolder), false);
            }

            // Color.parseColor accepts strings such as #RRGGBB or #AARRGGBB.
            itemHolder.ivLogo.setBackgroundColor(Color.parseColor(streamOrService.getBackgroundColorString()));

            TextView tvServiceSubName = itemHolder.tvServiceSubName;
            // Both texts come from getName(); each visibility is set in both branches because a
            // recycled holder keeps the state of its previous element.
            if (ClientConfigSettings.getInstance().showSubNameServices)
            {
                tvServiceSubName.setText(streamOrService.getName());
                tvServiceSubName.setVisibility(View.VISIBLE);
            }
            else
            {
                tvServiceSubName.setVisibility(View.GONE);
            }

            TextView tvServiceName = itemHolder.tvServiceName;
            if (ClientConfigSettings.getInstance().showNameServices)
            {
                tvServiceName.setText(streamOrService.getName());
                tvServiceName.setVisibility(View.VISIBLE);
            }
            else
            {
                tvServiceName.setVisibility(View.GONE);
            }

            // gray out services and streams which can't be watched
            if (ClientConfigSettings.getInstance().shadowEncryptedServices)
            {
                ImageView grayMask = itemHolder.grayMask;
                // Reset first, so a recycled holder does not keep the mask of the element it
                // showed before.
                grayMask.setVisibility(View.GONE);
                if (streamOrService instanceof Service)
                {
                    Service service = (Service) streamOrService;
                    // A Service is grayed only when it is scrambled and not authorized; a Stream
                    // is grayed whenever it is not authorized.
                    if (service.scrambled && !service.authorized)
                        grayMask.setVisibility(View.VISIBLE);
                }
                else if (streamOrService instanceof Stream && !((Stream) streamOrService).authorized)
                {
                    grayMask.setVisibility(View.VISIBLE);
                }
            }

            // An IllegalArgumentException is only logged, so the bind finishes without a click
            // listener on this cell.
            try
            {
                itemView.setOnClickListener(new ServiceCellViewHolderClosure(itemHolder, streamOrService, isFavoriteRow));
            }
            catch (IllegalArgumentException e)
            {
                Log.e("ServiceCellViewHolder", "catch IllegalArgumentException on setOnClickListener on bind");
            }
        }
        else if (holder instanceof ServiceEventCellViewHolder)
        {
            final ILiveVideo<?> streamOrService = streamsAndServices.get(position % streamsAndServices.size()); // take care of ENDLESS mode!
            ServiceEventCellViewHolder itemHolder = (ServiceEventCellViewHolder) holder;
            final boolean isFavoriteRow = m_serviceType == ServicesActionRow.ServicesType.FAVORITE;

            itemHolder.streamOrService = streamOrService;
            View itemView = itemHolder.itemView;
            Utils.loadImageIntoImageView(itemView.getContext(), itemHolder.serviceLogo, streamOrService.getImgUrl(), null,
                    R.drawable.default_logo_services, 2);

            // The EPG text is refreshed at once only for a visible holder; otherwise the bind just
            // leaves needsRefresh set.
            itemHolder.needsRefresh = true;
            if (itemHolder.visible)
                itemHolder.updateEpgInfo();

            // gray out services and streams which can't be watched
            if (ClientConfigSettings.getInstance().shadowEncryptedServices)
            {
                ImageView grayMask = itemHolder.grayMask;
                if (streamOrService instanceof Service)
                {
                    Service service = (Service) streamOrService;
                    if (service.scrambled && !service.authorized)
                        grayMask.setVisibility(View.VISIBLE);
                }
                else if (streamOrService instanceof Stream && !((Stream) streamOrService).authorized)
                {
                    grayMask.setVisibility(View.VISIBLE);
                }
            }

            try
            {
                itemView.setOnClickListener(new ServiceEventCellViewHolderClosure(itemHolder, streamOrService, isFavoriteRow));
            }
            catch (IllegalArgumentException e)
            {
                Log.e("ServiceEventCellViewHolder", "catch IllegalArgumentException on setOnClickListener on bind");
            }

            NotificationCenter.addListenerWithData(NotificationType.EpgRefreshed, EpgRefreshedData.class, itemHolder,
                    new ServiceEventCellViewHolderLambda0(itemHolder), false);
        }
        else if (holder instanceof ServiceLineCellViewHolder)
        {
            final ILiveVideo<?> streamOrService = streamsAndServices.get(position % streamsAndServices.size()); // take care of ENDLESS mode!
            ServiceLineCellViewHolder itemHolder = (ServiceLineCellViewHolder) holder;
            final boolean isFavoriteRow = m_serviceType == ServicesActionRow.ServicesType.FAVORITE;

            itemHolder.streamOrService = streamOrService;
            // The line cell reloads its EPG info on every bind, whether or not it is visible.
            itemHolder.updateEpgInfo();

            // gray out services and streams which can't be watched
            if (ClientConfigSettings.getInstance().shadowEncryptedServices)
            {
                ImageView grayMask = itemHolder.grayMask;
                if (streamOrService instanceof Service)
                {
                    Service service = (Service) streamOrService;
                    if (service.scrambled && !service.authorized)
                        grayMask.setVisibility(View.VISIBLE);
                }
                else if (streamOrService instanceof Stream && !((Stream) streamOrService).authorized)
                {
                    grayMask.setVisibility(View.VISIBLE);
                }
            }

            // show whether the service is a favorite
            boolean favorite = streamOrService.isFavorite();
            ImageView favoriteImage = itemHolder.favoriteImage;
            // A null check, because the inflated layout may have no favorite image; one of two
            // drawable resources is chosen from isFavorite().
            if (favoriteImage != null)
            {
                if (favorite)
                    favoriteImage.setImageResource(2131230888);
                else
                    favoriteImage.setImageResource(2131230879);
            }

            try
            {
                // Only the play button plays; previous, next and favorite get their own holder
                // closures below, and the cell view itself gets no click listener.
                itemHolder.playButton.setOnClickListener(new ServiceLineCellViewHolderClosure(itemHolder, streamOrService, isFavoriteRow));
            }
            catch (IllegalArgumentException e)
            {
                Log.e("ServiceLineCellViewHolder", "catch IllegalArgumentException on setOnClickListener on bind");
            }

            itemHolder.previousButton.setOnClickListener(new ServiceLineCellViewHolderClosure2(itemHolder));
            itemHolder.nextButton.setOnClickListener(new ServiceLineCellViewHolderClosure3(itemHolder));
            itemHolder.favoriteButton.setOnClickListener(new ServiceLineCellViewHolderLambda0(itemHolder));

            NotificationCenter.addListenerWithData(NotificationType.EpgRefreshed, EpgRefreshedData.class, itemHolder,
                    new ServiceLineCellViewHolderLambda1(itemHolder), false);
        }
    }


    /**
     * Example: viewType 7 on a phone inflates the mobile event layout. Holders for types 3, 4 and
     * the default cell receive m_serviceCellType rather than viewType, which differ only in the
     * header case.
     */
    @Override
    @NonNull
    @UiThread
    public RecyclerView.ViewHolder onCreateViewHolder(final @NonNull ViewGroup parent, int viewType)
    {
        if (viewType == 0)
        {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.action_cell_all_servicies_header, parent, false);
            return new AllServiciesHeaderCellViewHolder(this, actionListFragment, rowHandler, layoutView);
        }
        // viewType is actually a m_serviceCellType

        if (viewType == 7)
        {
            View layoutView;
            final Context context = parent.getContext();
            LayoutInflater li = LayoutInflater.from(context);

            // Mobile and leanback devices share one event layout; every other device uses the
            // plain one.
            if (MainApplication.isMobile(context) || MainApplication.doesDeviceHaveLeanbackSoftware(context))
            {
                layoutView = li.inflate(R.layout.action_cell_service_event_mobile_motion, parent, false);
            }
            else
            {
                layoutView = li.inflate(R.layout.action_cell_service_event, parent, false);
            }

            return new ServiceEventCellViewHolder(this, actionListFragment, rowHandler, layoutView, bouquetId);
        }

        if (viewType == 4 || viewType == 3)
        {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.action_cell_service_big, parent, false);
            return new ServiceCellViewHolder(this, actionListFragment, rowHandler, layoutView, bouquetId, m_serviceCellType);
        }
        else if (viewType == 8)
        {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.action_cell_service_line, parent, false);
            
            return new ServiceLineCellViewHolder(this, actionListFragment, rowHandler, layoutView, bouquetId, navigationController);
        }
        else // Default service cell
        {
            final Context context = parent.getContext();
            LayoutInflater li = LayoutInflater.from(context);
            View layoutView;

            // Mobile is tested before leanback, so a device matching both gets the mobile layout.
            if (MainApplication.isMobile(context))
            {
                layoutView = li.inflate(R.layout.action_cell_service_normal_mobile, parent, false);
            }
            else if (MainApplication.doesDeviceHaveLeanbackSoftware(context))
            {
                layoutView = li.inflate(R.layout.action_cell_service_normal_android_tv, parent, false);
            }
            else
            {
                layoutView = li.inflate(R.layout.action_cell_service_normal, parent, false);
            }

            return new ServiceCellViewHolder(this, actionListFragment, rowHandler, layoutView, bouquetId, m_serviceCellType);
        }
    }


    /** The favourites changed: reload the row */
    public void refreshFavorites(final RecyclerView rvElements)
    {
        update(rvElements);
    }

    /** The viewing counters changed: reload the row */
    public void refreshMostViewed(final RecyclerView rvElements)
    {
        update(rvElements);
    }

    /**
     * First (first == true) or last adapter position of one pass over the streams and services; rows of cell
     * type 8 repeat the list endlessly and start in the middle.
     */
    public int getPositionOfCategory(final boolean first)
    {
        // Example for a type 8 row with 5 elements: middle = 1073741823 and 1073741823 % 5 = 3, so
        // start = 1073741820, which maps to element 0. The last position is 1073741820 + 5 - 1 =
        // 1073741824.
        final int size = streamsAndServices.size();
        // -1 tells focusStreamOrService there is nothing to focus.
        if (size == 0)
            return -1;
        int start = 0;
        if (m_serviceCellType == 8)
        {
            final int middle = Integer.MAX_VALUE / 2;
            start = middle - (middle % size);
        }
        return first ? start : start + size - 1;
    }

    /** Focuses the stream or service of the notification if it is in this row */
    public void focusStreamOrService(final FocusServiceChannelData data, final int firstPosition, final int lastPosition,
                                     final RecyclerView rvElements)
    {
        // A negative first position comes from getPositionOfCategory on an empty row.
        if (firstPosition < 0)
            return;
        final ArrayList<ILiveVideo<?>> list = streamsAndServices;
        for (int i = 0; i < list.size(); i++)
        {
            // Matching is by unique id rather than by reference, and only the first match is used.
            if (list.get(i).getUniqueId() == data.uniqueId)
            {
                // Example: first position 1073741820 with the match at i = 2 gives 1073741822. It
                // is focused only if it does not pass lastPosition.
                final int position = firstPosition + i;
                if (position <= lastPosition)
                    TryFocusPositionInRecyclerViewRunnable.scrollToElementAndFocus(position, rvElements);
                return;
            }
        }
    }

    /**
     * synchronized makes concurrent updates run one after another, so each diff is computed
     * against the list the previous update installed.
     */
    public synchronized void update(final RecyclerView rvElements)
    {
        @NonNull
        final ArrayList<ILiveVideo<?>> previousStreamsAndServices = streamsAndServices;
        final ArrayList<ILiveVideo<?>> updatedStreamsAndServices;

        // RADIO, FAVORITE and MOST_VIEWED read their shared DataStore lists; any other type reads
        // this row's bouquet.
        if (m_serviceType == ServicesActionRow.ServicesType.RADIO)
        {
            updatedStreamsAndServices = DataStore.getInst().getRadioStreamsAndServices();
        }
        else if (m_serviceType == ServicesActionRow.ServicesType.FAVORITE)
        {
            updatedStreamsAndServices = DataStore.getInst().getFavoritesStreamsAndServices();
        }
        else if (m_serviceType == ServicesActionRow.ServicesType.MOST_VIEWED)
        {
            updatedStreamsAndServices = DataStore.getInst().getMostViewedStreamsAndServices();
        }
        else // NORMAL
        {
            updatedStreamsAndServices = DataStore.getInst().getStreamsAndServices(bouquetId);
        }

        // The diff is computed before the field is replaced, and the updates are dispatched only
        // afterwards. The adapter therefore reports the new item count when the RecyclerView
        // applies the insert and remove notifications.
        DiffUtil.DiffResult diffUtilResult = DiffUtil.calculateDiff(new StandardDiffUtilsCallback<>(previousStreamsAndServices, updatedStreamsAndServices));
        streamsAndServices = updatedStreamsAndServices;
        diffUtilResult.dispatchUpdatesTo(this);

        // no elements => removeRows
        if (updatedStreamsAndServices.isEmpty())
        {
            // An empty row tells its handler it is unfilled, and the handler decides whether the
            // row is shown.
            rowHandler.setRowContent(false /*filled*/);
        }
        else
        {
            rowHandler.setRowContent(true /*filled*/);

            // Only on the first fill, so later updates keep the user's scroll position.
            if (previousStreamsAndServices.isEmpty())
            {
                // start in the middle so the list can be scrolled in both directions
                rvElements.scrollToPosition(Integer.MAX_VALUE / 2);
            }
        }
    }
}
