/*
 * Binds one channel-list entry to its row views and forwards row clicks to the dialog's callback
 * together with the list the entry came from. The adapter's data reaches the row through the
 * public streamOrService and currentServiceList fields, which must be set before updateEvent or a
 * click. updateEvent reads the entry's current EPG event for the title and progress bar. It also
 * reads the adapter's currentChannel to decide whether this row is the one playing.
 */
package com.soldatec.android.streaming.activity.video;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.data.EpgEvent;
import com.soldatec.android.streaming.data.EpgEventDetails;
import com.soldatec.android.streaming.data.ILiveVideo;

/**
 * One row of the {@link ChannelListDialog}: logo, "lcn name", the current event and its progress. Clicking the row
 * selects the channel through the dialog's callback.
 */
public final class ChannelListCellViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * The progress bar's scale: the event's progress fraction is mapped onto 0..1000, so 0.4567
     * becomes 457.
     */
    private static final int PROGRESS_MAX = 1000;

    /**
     * Kept so updateEvent can reach the adapter and read which channel is playing.
     */
    public final RecyclerView recyclerView;
    public final ChannelListDialog.ChannelListDialogCallback callback;

    public final ImageView ivLogo;
    public final View grayMask;
    public final TextView serviceName;
    public final TextView eventTitle;
    public final ProgressBar progressBar;

    /**
     * When null, both onClick and updateEvent do nothing.
     */
    public ILiveVideo<?> streamOrService;
    public ChannelListAdapter.ServiceList currentServiceList;

    public ChannelListCellViewHolder(final View itemView, final RecyclerView recyclerView,
                                     final ChannelListDialog.ChannelListDialogCallback callback) {
        super(itemView);
        this.recyclerView = recyclerView;
        this.callback = callback;

        ivLogo = (ImageView) itemView.findViewById(R.id.serviceLogo);
        grayMask = itemView.findViewById(R.id.grayMask);
        serviceName = (TextView) itemView.findViewById(R.id.serviceName);
        eventTitle = (TextView) itemView.findViewById(R.id.eventTitle);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        progressBar.setMax(PROGRESS_MAX);

        itemView.setFocusable(true);
        itemView.setClickable(true);
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(final View view) {
        // A click on a row that has no entry, or when no callback was given, is ignored.
        if (streamOrService != null && callback != null) {
            callback.onChannelSelected(streamOrService, currentServiceList);
        }
    }

    /** Shows the logo, the current event of {@link #streamOrService} and marks the channel that is playing. */
    public final void updateEvent() {
        final ILiveVideo<?> video = streamOrService;
        if (video == null) {
            return;
        }
        final Context context = itemView.getContext();
        Utils.loadImageIntoImageView(context, ivLogo, video.getImgUrl(), null, R.drawable.default_logo_services, 1);

        // Each branch below sets the title, progress and visibility, because a recycled holder
        // still shows the values from its previous entry.
        final EpgEvent event = video.getCurrentEvent(context);
        if (event != null) {
            final EpgEventDetails details = event.getDetails();
            if (details != null && details.title != null) {
                eventTitle.setText(details.title);
            } else {
                eventTitle.setText(R.string.epgEventDetails_noInformation);
            }
            // Clamps out-of-range progress: -0.2 shows as 0 and 1.3 shows as 1000.
            final float progress = Math.max(0f, Math.min(1f, event.getProgress()));
            progressBar.setProgress(Math.round(progress * PROGRESS_MAX));
            progressBar.setVisibility(View.VISIBLE);
        } else {
            eventTitle.setText(R.string.epgEventDetails_noInformation);
            progressBar.setProgress(0);
            // INVISIBLE rather than GONE keeps the bar's space, so the row layout does not shift
            // when there is no current event.
            progressBar.setVisibility(View.INVISIBLE);
        }

        // The playing row is found by comparing unique ids with the adapter's currentChannel. The
        // row is then marked activated and its name is drawn bold; any other row has both reset.
        boolean playing = false;
        final RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter instanceof ChannelListAdapter) {
            final ILiveVideo<?> current = ((ChannelListAdapter) adapter).currentChannel;
            playing = current != null && current.getUniqueId() == video.getUniqueId();
        }
        itemView.setActivated(playing);
        serviceName.setTypeface(null, playing ? Typeface.BOLD : Typeface.NORMAL);
    }
}
