/*
 * A view holder for EPG grid header cells that keeps only the item view; the label it looks up is
 * not kept in a field.
 */
package com.soldatec.android.streaming.activity.actions.epg;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.intv_vmax_digital.android.streaming.R;

public final class EpgGridHeaderViewHolder extends RecyclerView.ViewHolder{
	public EpgGridHeaderViewHolder(final View itemView){
		super(itemView);

		TextView tvLabel = (TextView) itemView.findViewById(R.id.tvEpgGridCellLabel);
	}
}
