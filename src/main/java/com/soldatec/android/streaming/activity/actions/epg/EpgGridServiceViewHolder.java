/*
 * A view holder for a channel row header, holding the logo, number and name views. On non-mobile
 * devices the number's font size comes from a dimension resource, given in pixels. When the header
 * gains focus it passes focus to the nearest view to its right, so a header cell does not keep
 * focus. setRowSelected switches the number's text and background colours between the focused and
 * normal resources.
 */
package com.soldatec.android.streaming.activity.actions.epg;

import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.MainActivity;

public final class EpgGridServiceViewHolder extends RecyclerView.ViewHolder{
	public final ImageView ivEpgServiceLogo;
	public final TextView tvEpgServiceNumber;
	public final TextView tvEpgServiceName;

	public EpgGridServiceViewHolder(final View itemView){
		super(itemView);

		final RelativeLayout epgServiceLayout = (RelativeLayout) itemView.findViewById(R.id.epgServiceLayout);
		ivEpgServiceLogo = (ImageView) itemView.findViewById(R.id.ivEpgServiceLogo);
		tvEpgServiceNumber = (TextView) itemView.findViewById(R.id.tvEpgServiceNumber);
		tvEpgServiceName = (TextView) itemView.findViewById(R.id.tvEpgServiceName);

	    // getDimension returns pixels, which is why the size is set with COMPLEX_UNIT_PX rather
	    // than sp.
	    if (!MainApplication.isMobile(itemView.getContext())) {
		    tvEpgServiceNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.getContext().getResources().
				    getDimension(R.dimen.epg_grid_service_number_font_size_v2));
	    }

		itemView.setOnFocusChangeListener((v, hasFocus) -> {
			if (hasFocus)
			{
				Log.i("EpgGridServiceViewHolde","EpgGridServiceViewHolder has focus");
				// Searches for the next focusable view to the right, normally the row's first
				// event cell, and hands it to MainActivity.tryToFocusView.
				View view = itemView.focusSearch(View.FOCUS_RIGHT);
				MainActivity.tryToFocusView(view);
			}
		});
	}

	public final void setRowSelected(final boolean selected)
	{
        // Posted to the item view's message queue, so it can be called from any thread, and the
        // colours change only once the view processes the message.
        itemView.post( () -> {
            if(selected) {
                tvEpgServiceNumber.setTextColor(itemView.getResources().getColor(R.color.epg_grid_service_row_header_text_focused, null));
                tvEpgServiceNumber.setBackgroundResource(R.color.epg_grid_service_row_header_background_focused);
            } else {
                tvEpgServiceNumber.setTextColor(itemView.getResources().getColor(R.color.epg_grid_service_row_header_text_normal, null));
                tvEpgServiceNumber.setBackgroundResource(R.color.epg_grid_service_row_header_background_normal);
            }
        });
	}
}
