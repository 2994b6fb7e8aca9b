/*
 * A view holder for a timeline cell in the EPG grid, exposing its time label and its vertical
 * separator line so the adapter can fill them in.
 */
package com.soldatec.android.streaming.activity.actions.epg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.intv_vmax_digital.android.streaming.R;

public final class EpgGridTimelineViewHolder extends RecyclerView.ViewHolder{
	public final TextView tvLabel;
	public final ImageView ivVerticalLine;

	public EpgGridTimelineViewHolder(final View itemView){
		super(itemView);

		tvLabel = (TextView) itemView.findViewById(R.id.tvEpgGridCellLabel);
		ivVerticalLine = (ImageView) itemView.findViewById(R.id.ivVerticalLine);
	}
}
