/*
 * Holds the views of one episode cell, looked up once by id when the cell is created, together
 * with the listener that the adapter passes in. The episode field changes on every bind, and the
 * click handlers read it at click time.
 */
package com.soldatec.android.streaming.activity.actions.vod;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.vod.SeriesInfoFullscreenFragment.SeriesInfoFullscreenFragmentListener;
import com.soldatec.android.streaming.data.Video;

public final class SeriesEpisodesCellViewHolder extends RecyclerView.ViewHolder
{
	public final TextView tvEpisodeTitle;
	public final TextView tvEpisode;
	public final TextView tvDuration;
	public final ImageView episodeExtraImage;
	public final ProgressBar progressBar;
	public final TextView tvEpisodeDescription;
	public final ImageView iViewEpisode;
	public final SeriesInfoFullscreenFragmentListener listener;
	/**
	 * Null until the first bind; the mobile click handlers check it for null before passing it on.
	 */
	public Video episode;

	public SeriesEpisodesCellViewHolder(
			@NonNull View itemView,
			SeriesInfoFullscreenFragmentListener listener
	) {
		super(itemView);
		// The ids must exist in both the mobile and the non-mobile cell layouts.
		this.tvEpisodeTitle = itemView.findViewById(R.id.tvEpisodeTitle);
		this.tvEpisode = itemView.findViewById(R.id.tvEpisode);
		this.tvDuration = itemView.findViewById(R.id.tvDuration);
		this.episodeExtraImage = itemView.findViewById(R.id.episodeExtraImage);
		this.progressBar = itemView.findViewById(R.id.progressBar);
		this.tvEpisodeDescription = itemView.findViewById(R.id.tvEpisodeDescription);
		this.iViewEpisode = itemView.findViewById(R.id.iViewEpisode);
		this.listener = listener;
	}
}
