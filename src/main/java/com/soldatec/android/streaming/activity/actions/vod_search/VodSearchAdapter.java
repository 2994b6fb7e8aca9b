/*
 * Binds a list of videos to poster-and-name cells in a RecyclerView. Each bind tags the poster
 * view with its URL, shows whatever bitmap the image cache returns at once, and accepts a later
 * callback only if the tag still matches, so recycled cells never show another item's poster.
 * Clicks fire a series or single-video info notification. New lists arrive through update, which
 * diffs against the current contents.
 */
package com.soldatec.android.streaming.activity.actions.vod_search;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.HandlerWithID;
import com.soldatec.android.streaming.IContextAsyncRequester;
import com.soldatec.android.streaming.ImageCache;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.StandardDiffUtilsCallback;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.data.Video;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.OpenSeriesInfoFullscreenFragmentData;
import com.soldatec.android.streaming.notifications.datatypes.OpenVodInfoFullscreenFragmentData;

import java.util.ArrayList;
import java.util.List;

public final class VodSearchAdapter extends RecyclerView.Adapter<VodSearchCellViewHolder>
{
	private final static HandlerWithID handler = new HandlerWithID();

	/**
	 * Backing list read by getItemCount and onBindViewHolder; update replaces its contents.
	 */
	public final ArrayList<Video> videos = new ArrayList<>();

	@Override
	public final int getItemCount()
	{
		return videos.size();
	}

	@Override
	public final void onBindViewHolder(@NonNull VodSearchCellViewHolder holder, final int position)
	{
		final Video video = videos.get(position);
		final String posterListUrl = video.getPosterListUrl();
		View vTemp = holder.itemView;
		// A null tag here makes any earlier callback for this holder fail its URL check and
		// discard its bitmap.
		if (posterListUrl == null || "".equals(posterListUrl))
		{
			holder.ivPoster.setTag(null);
			holder.ivPoster.setImageResource(R.drawable.default_logo_vod);
		} else
		{
			// The tag records the URL this holder currently wants; the async callback compares
			// against it.
			holder.ivPoster.setTag(posterListUrl);
			// Computed only on the first bind with a poster and stored statically, so the first
			// holder's defaultHeight sets the size requested for every later poster.
			if (VodSearchCellViewHolder.posterHeight == -1)
				VodSearchCellViewHolder.posterHeight = Utils.dpToPx(vTemp.getContext(), holder.defaultHeight);

			// The call returns a bitmap, used at once below, and also receives onRequestFinished;
			// -1 is passed as width with the shared poster height.
			Bitmap image = ImageCache.getInst().loadImageFromUrl(new IContextAsyncRequester<Bitmap>()
			{
				@Override
				public Context getContext()
				{
					return holder.itemView.getContext();
				}

				@Override
				public void onRequestFinished(final Bitmap image)
				{
					// Posted to the cell view so the image is set on the UI thread.
					holder.itemView.post(new Runnable()
					{
						@Override
						public void run()
						{
							// If the holder was bound to URL A and then rebound to URL B, the late
							// callback for A finds tag B and returns without touching the image.
							if (!posterListUrl.equals(holder.ivPoster.getTag()))
								return;
							if (image == null)
							{
								holder.ivPoster.setImageResource(R.drawable.default_logo_vod);
							} else
							{
								holder.ivPoster.setImageBitmap(image);
							}
						}
					});
				}

			}, posterListUrl, -1, VodSearchCellViewHolder.posterHeight);

			// A null result shows the placeholder until the callback delivers an image.
			if (image == null)
			{
				holder.ivPoster.setImageResource(R.drawable.default_logo_vod);
			} else
			{
				holder.ivPoster.setImageBitmap(image);
			}
		}

		holder.tvName.setText(video.getName());

		// Each bind sets a new listener that replaces the old one and captures this position's
		// video.
		vTemp.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				if (video.isSeries)
				{
					NotificationCenter.fire(NotificationType.OpenSeriesInfoFullscreenFragment, this,
                                            new OpenSeriesInfoFullscreenFragmentData(video.videoId));
				}
				else
				{
					NotificationCenter.fire(NotificationType.OpenVodInfoFullscreenFragment, this,
                                            new OpenVodInfoFullscreenFragmentData(video.videoId));
				}
			}
		});
	}

	@NonNull
	@Override
	public final VodSearchCellViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType)
	{
		Context context = parent.getContext();

		LayoutInflater li = LayoutInflater.from(context);

		View cellVod;
		// Mobile is checked before Leanback, so a device matching both gets the mobile layout.
		if (MainApplication.isMobile(context))
			cellVod = li.inflate(R.layout.action_cell_vod_mobile, parent, false);
		else if (MainApplication.doesDeviceHaveLeanbackSoftware(context))
			cellVod = li.inflate(R.layout.action_cell_vod_android_tv, parent, false);
		else
			cellVod = li.inflate(R.layout.action_cell_vod, parent, false);

		if (cellVod == null)
			throw new AssertionError("action_cell_vod not found");

		return new VodSearchCellViewHolder(cellVod);
	}

	public final void update(final List<Video> vodEventUpdate)
	{
		// The diff must be computed before the list is cleared, or it would compare against an
		// empty list and report every item as new.
		DiffUtil.DiffResult result = DiffUtil.calculateDiff(new StandardDiffUtilsCallback<>(videos, vodEventUpdate));
		videos.clear();
		// Elements are copied into the adapter's own list, so the caller's list is not held.
		videos.addAll(vodEventUpdate);
		// Dispatched after the swap so notified positions match the new contents.
		result.dispatchUpdatesTo(this);
	}

}
