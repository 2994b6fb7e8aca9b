/*
 * Holds the views of one EPG search cell and fills them for either cell layout. bind serves the
 * linear layout with channel number, service logo, title, date and duration. The grid layout
 * instead uses bindImage, bindText and bindListener. In every path a click on the cell fires a
 * ShowExtendedInfoDialog notification carrying the event and its stream or service, which may be
 * null.
 */
package com.soldatec.android.streaming.activity.actions.epg_search;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.data.EpgEvents;
import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.ShowExtendedInfoDialogData;

public final class EpgSearchCellViewHolder extends RecyclerView.ViewHolder {

    public final View view;
    public final TextView tvEpgServiceNumber;
    public final ImageView ivEpgServiceLogo;
    public final ImageView ivEpgEventLogo;
    public final TextView tvEpgEventName;
    public final TextView tvEpgEventDate;
    public final TextView tvEpgEventDuration;

    public EpgSearchCellViewHolder(View itemView) {
        super(itemView);
        view = itemView;
        // findViewById returns null for an id absent from the inflated layout, so any of these
        // fields may be null if the linear and grid layouts do not share every id.
        tvEpgServiceNumber = (TextView) itemView.findViewById(R.id.tvEpgServiceNumber);
        ivEpgServiceLogo = (ImageView) itemView.findViewById(R.id.ivEpgServiceLogo);
        ivEpgEventLogo = (ImageView) itemView.findViewById(R.id.ivEpgEventLogo);
        tvEpgEventName = (TextView) itemView.findViewById(R.id.tvEpgEventName);
        tvEpgEventDate = (TextView) itemView.findViewById(R.id.tvEpgEventDate);
        tvEpgEventDuration = (TextView) itemView.findViewById(R.id.tvEpgEventDuration);
    }

    void bind(final EpgEvents epgEvent, final ILiveVideo<?> streamOrService) {
        final Context context = itemView.getContext();

        // With no matching stream or service, channel number and service logo are not set in this
        // call.
        if (streamOrService != null) {
            // Concatenating with an empty string turns the channel number into text such as "7";
            // an int passed straight to setText would be read as a string resource id.
            tvEpgServiceNumber.setText("" + streamOrService.getLcn());
            Utils.loadImageIntoImageView(context, ivEpgServiceLogo,
                    streamOrService.getImgUrl(), null, 0, 2);
        }

        tvEpgEventName.setText(epgEvent.mTitle);
        tvEpgEventDate.setText(epgEvent.getDateFormatted(context));
        // Duration is shown with a minute suffix, for example 90 gives "90 min".
        tvEpgEventDuration.setText(epgEvent.mDurationMin + " min");

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationCenter.fire(NotificationType.ShowExtendedInfoDialog,
                        this, new ShowExtendedInfoDialogData(epgEvent, streamOrService));
            }
        });
    }

    void bindText(final EpgEvents epgEvent) {
        final Context context = itemView.getContext();

        tvEpgEventName.setText(epgEvent.mTitle);
        tvEpgEventDate.setText(epgEvent.getDateFormatted(context));
    }

    void bindImage(String epgImgUrl, String serviceImgUrl, final ILiveVideo<?> streamOrService) {

        // The event image counts as missing when the URL is null, empty or the literal text
        // "null"; only then does the cell fall back to the service logo.
        if (epgImgUrl != null && !epgImgUrl.equals("") && !epgImgUrl.equals("null")) {
            // Load image into ivEpgEventLogo
            Utils.loadImageIntoImageView(itemView.getContext(), ivEpgEventLogo,
                    epgImgUrl, null, 0, 2);
            // Exactly one of the two image views is visible; INVISIBLE rather than GONE keeps the
            // hidden view's space, so the cell size does not change between the two cases.
            ivEpgEventLogo.setVisibility(View.VISIBLE);
            ivEpgServiceLogo.setVisibility(View.INVISIBLE);
        } else {
            // Load image into ivEpgServiceLogo
            Utils.loadImageIntoImageView(itemView.getContext(), ivEpgServiceLogo,
                    serviceImgUrl, null, 0, 2);
            ivEpgEventLogo.setVisibility(View.INVISIBLE);
            ivEpgServiceLogo.setVisibility(View.VISIBLE);
            // The background is set only when a stream or service is known; Color.parseColor
            // throws IllegalArgumentException for a colour string it cannot parse.
            if (streamOrService != null) {
                // A fully transparent service color falls back to the default header background
                ivEpgServiceLogo.setBackgroundColor(streamOrService.getBackgroundColorString().equals("#00000000")
                        ? itemView.getResources()
                        .getColor(R.color.epg_grid_service_row_header_background_normal, null)
                        : Color.parseColor(streamOrService.getBackgroundColorString()));
            }
        }
    }

    /**
     * Setting the listener replaces any listener from an earlier binding of this recycled cell, so
     * a click reports the event currently shown.
     */
    void bindListener(final EpgEvents epgEvent, final ILiveVideo<?> streamOrService) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationCenter.fire(NotificationType.ShowExtendedInfoDialog,
                        this, new ShowExtendedInfoDialogData(epgEvent, streamOrService));
            }
        });
    }

}
