/*
 * Feeds a RecyclerView with the channels held in streamsAndServices, one row per entry, using a
 * single view type. Each row is a ChannelListCellViewHolder inflated from channel_list_entry and
 * given the recycler view and dialog callback. Binding stores the channel and current service list
 * on the holder, writes the LCN and name, colours the logo background, and shades locked channels.
 * It then has the holder refresh its event. The list, current channel, service list and bouquet id
 * are public fields set from outside, and both the row count and binding read streamsAndServices
 * directly.
 */
package com.soldatec.android.streaming.activity.video;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.data.Service;
import com.soldatec.android.streaming.data.Stream;
import com.soldatec.android.streaming.helpers.LogHelper;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

import java.util.ArrayList;
import java.util.Objects;

public final class ChannelListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final RecyclerView mRecyclerView;
    public final ChannelListDialog.ChannelListDialogCallback callback;
    /**
     * Volatile so a reference replaced from another thread is seen by later reads; this does not
     * guard changes made inside the list.
     */
    public volatile ILiveVideo<?> currentChannel;
    public volatile ArrayList<ILiveVideo<?>> streamsAndServices;
    public int[] streamsAndServicesLcn;
    public ServiceList currentServiceList;
    public int bouquetId;

    public enum ServiceList {
        SHOW_ALL_SERVICES,
        SHOW_RADIO_SERVICES,
        SHOW_FAVORITES_SERVICES
    }

    public ChannelListAdapter(RecyclerView recyclerView, ChannelListDialog.ChannelListDialogCallback callback) {
        this.streamsAndServices = new ArrayList<>();
        this.streamsAndServicesLcn = null;
        // currentServiceList has not been assigned yet, so Objects.toString logs the text "null".
        LogHelper.d("ChannelListAdapter", "Constructor: currentServiceList=" + Objects.toString(this.currentServiceList));
        this.mRecyclerView = recyclerView;
        this.callback = callback;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new ChannelListCellViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_list_entry, parent, false),
            mRecyclerView,
            callback
        );
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // position must lie within the list, otherwise ArrayList.get throws
        // IndexOutOfBoundsException.
        ILiveVideo<?> currService = streamsAndServices.get(position);
        ServiceList serviceList = currentServiceList;
        ChannelListCellViewHolder cellHolder = (ChannelListCellViewHolder) holder;

        cellHolder.streamOrService = currService;
        cellHolder.currentServiceList = serviceList;
        // For example, an entry with LCN 7 and name News displays as "7 News".
        String serviceNameWithLcn = currService.getLcn() + " " + currService.getName();
        cellHolder.serviceName.setText(serviceNameWithLcn);

        // parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for an
        // unparseable string, so each entry needs a valid colour string.
        int backgroundColor = Color.parseColor(currService.getBackgroundColorString());
        cellHolder.ivLogo.setBackgroundColor(backgroundColor);

        // Hidden first because a recycled holder may still show the mask from an earlier row.
        cellHolder.grayMask.setVisibility(View.GONE);
        // Only when the setting is on: a Service is masked when scrambled and not authorized, and
        // a Stream whenever it is not authorized. Other ILiveVideo types stay unmasked.
        if (ClientConfigSettings.getInstance().shadowEncryptedServices) {
            if (currService instanceof Service) {
                Service service = (Service) currService;
                if(service.scrambled && !service.authorized){
                    cellHolder.grayMask.setVisibility(View.VISIBLE);
                }
            } else if (currService instanceof Stream) {
                if(!((Stream) currService).authorized){
                    cellHolder.grayMask.setVisibility(View.VISIBLE);
                }
            }
        }

        // Called after streamOrService and currentServiceList are assigned for this row.
        cellHolder.updateEvent();
    }

    @Override
    public final int getItemCount() {
        return this.streamsAndServices.size();
    }
}
