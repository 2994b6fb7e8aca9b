/*
 * Turns a list of EPG events into RecyclerView cells, choosing a linear or grid cell layout from
 * the client configuration. Each bound event is matched by its EPG stream id to an entry of
 * streamsAndServices, which supplies channel number, logo and background colour. update swaps in a
 * new event list and dispatches a diff, so only changed rows are redrawn.
 */
package com.soldatec.android.streaming.activity.actions.epg_search;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.HandlerWithID;
import com.soldatec.android.streaming.StandardDiffUtilsCallback;
import com.soldatec.android.streaming.data.EpgEvents;
import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

import java.util.ArrayList;
import java.util.List;

public final class EpgSearchAdapter extends RecyclerView.Adapter {

    static {
        new HandlerWithID();
    }

    public final ArrayList<EpgEvents> epgEvents;
    /**
     * Lookups synchronize on this list itself; nothing in this adapter fills it.
     */
    public final ArrayList<ILiveVideo<?>> streamsAndServices;

    public EpgSearchAdapter() {
        epgEvents = new ArrayList<>();
        streamsAndServices = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // every time new ViewHolder is created we need to inflate the cell layout

        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // Setting 1 selects the linear cell; every other value falls back to the grid cell, and
        // onBindViewHolder branches on the same setting.
        int layout = ClientConfigSettings.getInstance().epgSearchLayout;

        switch (layout) {
            case 1:
                return new EpgSearchCellViewHolder(layoutInflater.inflate(R.layout.epg_search_linear_cell_event, parent, false));
            default:
                return new EpgSearchCellViewHolder(layoutInflater.inflate(R.layout.epg_search_grid_cell_event, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // when we have to provide data for new cell

        final EpgEvents epgEvent = epgEvents.get(position);
        int streamId = epgEvent.mEpgStreamId;
        final ILiveVideo<?> streamOrService = findStreamOrServiceById(streamId);

        int layout = ClientConfigSettings.getInstance().epgSearchLayout;
        switch (layout) {
            case 1:
                // 1 selects the linear layout
                ((EpgSearchCellViewHolder) holder).bind(epgEvent, streamOrService);
                break;
            // Grid cells show the event image when there is one, else the service logo, and bind
            // only title and date, not duration.
            default:
                String epgImgUrl = epgEvent.mImgUrl;
                String serviceImgUrl = null;

                if (streamOrService != null) {
                    serviceImgUrl = streamOrService.getImgUrl();
                }

                ((EpgSearchCellViewHolder) holder).bindImage(epgImgUrl, serviceImgUrl, streamOrService);
                ((EpgSearchCellViewHolder) holder).bindText(epgEvent);
                ((EpgSearchCellViewHolder) holder).bindListener(epgEvent, streamOrService);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return epgEvents.size();
    }

    public void update(List<EpgEvents> epgEventUpdate) {
        // A null update empties the list and forces a full refresh, since there is no new list to
        // diff against.
        if (epgEventUpdate == null) {
            epgEvents.clear();
            notifyDataSetChanged();
        } else {
            // The diff is computed against the old contents before they are cleared; computing it
            // afterwards would compare the new list with an empty one and redraw every row.
            final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                    new StandardDiffUtilsCallback<>(epgEvents, epgEventUpdate));
            epgEvents.clear();
            epgEvents.addAll(epgEventUpdate);
            diffResult.dispatchUpdatesTo(this);
        }
    }

    /**
     * Linear scan that returns the first entry whose EPG stream id equals streamID, or null when
     * none matches, for example while the list is still empty.
     */
    private ILiveVideo<?> findStreamOrServiceById(int streamID) {

        ILiveVideo<?> streamService = null;
        synchronized (streamsAndServices) {
            for (ILiveVideo liveVideo : streamsAndServices) {

                if (liveVideo.getEpgStreamId() == streamID) {
                    streamService = liveVideo;
                    break;
                }
            }
        }

        return streamService;
    }

}
