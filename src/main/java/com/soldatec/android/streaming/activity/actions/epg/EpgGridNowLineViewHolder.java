/*
 * A view holder for the EPG "now" line cell; it looks up the line image but keeps only the item
 * view.
 */
package com.soldatec.android.streaming.activity.actions.epg;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.intv_vmax_digital.android.streaming.R;

public final class EpgGridNowLineViewHolder extends RecyclerView.ViewHolder
{
	public EpgGridNowLineViewHolder(View itemView)
	{
		super(itemView);

		ImageView ivNowLine = (ImageView) itemView.findViewById(R.id.ivNowLine);
	}
}
