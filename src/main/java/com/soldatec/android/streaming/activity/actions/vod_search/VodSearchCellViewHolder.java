/*
 * Holds the poster and name views of one VOD search cell and reacts to its focus changes. A shared
 * static poster height, filled in by the adapter, sizes poster requests for all cells. On focus,
 * the cell scales, changes background or shows a border depending on the configured
 * serviceAnimation value.
 */
package com.soldatec.android.streaming.activity.actions.vod_search;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

public final class VodSearchCellViewHolder extends RecyclerView.ViewHolder
{
	/**
	 * Shared by all holders; -1 means not yet computed, and the adapter sets it on the first bind
	 * that has a poster URL.
	 */
	public static int posterHeight = -1;

	public final ImageView ivPoster;
	public final TextView tvName;

	/**
	 * Base poster height that the adapter converts with dpToPx; the constructor lowers it for
	 * mobile and Leanback devices.
	 */
	public int defaultHeight = 190;/*mobile = 152dp*/

	public VodSearchCellViewHolder(final View cellVod)
	{
		super(cellVod);
		this.ivPoster = cellVod.findViewById(R.id.cellIcon);
		this.tvName = cellVod.findViewById(R.id.vodName);

		if (MainApplication.isMobile(cellVod.getContext())
				|| MainApplication.doesDeviceHaveLeanbackSoftware(cellVod.getContext()))
		{
			defaultHeight = 152;
		}

		// serviceAnimation 1 scales, 2 tints the background, 3 draws a border, 4 both scales and
		// draws a border; any other value changes nothing.
		cellVod.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(@NonNull final View v, final boolean hasFocus)
			{
				//scale animation
				if (ClientConfigSettings.getInstance().serviceAnimation == 1
						|| ClientConfigSettings.getInstance().serviceAnimation == 4)
				{
					// Posted so the check runs after the focus change; a cell no longer shown has
					// its animation cleared instead of animated.
					v.post(() ->
					{
						if (v.isShown())
						{
							if (hasFocus)
							{
								Animation loadedAnim = AnimationUtils.loadAnimation(v.getContext(), R.anim.scale_up_110);
								v.startAnimation(loadedAnim);
								// Fill-after keeps the cell enlarged once scale-up ends;
								// scale-down turns it off so the cell rests at normal size.
								loadedAnim.setFillAfter(true);
							} else
							{
								Animation loadedAnim = AnimationUtils.loadAnimation(v.getContext(), R.anim.scale_down_110);
								v.startAnimation(loadedAnim);
								loadedAnim.setFillAfter(false);
							}
						} else
							v.clearAnimation();
					});
				} else if (ClientConfigSettings.getInstance().serviceAnimation == 2)
				{
					v.post(() ->
					{
						if (hasFocus)
							v.setBackgroundColor(v.getResources().getColor(R.color.focused_mainmenu_item, null));
						else
							v.setBackgroundColor(Color.TRANSPARENT);
					});
				}

				//Border animation
				if (ClientConfigSettings.getInstance().serviceAnimation == 3
						|| ClientConfigSettings.getInstance().serviceAnimation == 4)
				{
					// The border is set as the cell's foreground, so it draws over the poster and
					// name and is removed by setting null.
					v.post(() ->
					{
						if (hasFocus)
						{
							cellVod.setForeground(v.getContext().getResources().getDrawable(R.drawable.service_border, null));
						} else
							cellVod.setForeground(null);
					});
				}
			}
		});
	}
}
