/*
 * Shows a series' episodes in a RecyclerView and narrows them to one season through a Filter, with
 * a nested listener that decides what happens when an episode is picked. Callers fill allEpisodes;
 * each filter pass copies the matching entries into a new list that replaces filteredEpisodes 100
 * ms later, and then the view is told to redraw. getItemCount and onBindViewHolder read only
 * filteredEpisodes, so nothing shows until a filter pass runs or that field is set directly. Each
 * bound cell passes clicks to the listener given at construction, which either plays the episode
 * or offers to buy or rent the series.
 */
package com.soldatec.android.streaming.activity.actions.vod;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.activity.actions.vod.SeriesInfoFullscreenFragment.SeriesInfoFullscreenFragmentListener;
import com.soldatec.android.streaming.data.Video;
import com.soldatec.android.streaming.dialog.BuyRentDialog;
import com.soldatec.android.streaming.helpers.LogHelper;

import java.util.ArrayList;

public final class SeriesEpisodesAdapter
		extends RecyclerView.Adapter
		implements Filterable
{
	private static final String TAG = "SeriesEpisodesAdapter";
	/**
	 * Full, unfiltered episode list, which filtering only reads; entries added here stay hidden
	 * until the filter runs again.
	 */
	public final ArrayList<Video> allEpisodes = new ArrayList<>();
	/**
	 * Rows currently shown; each filter pass replaces the whole list rather than editing it, so it
	 * holds the same Video objects as allEpisodes.
	 */
	public ArrayList<Video> filteredEpisodes = new ArrayList<>();
	/**
	 * Parent series, used while binding for the fallback artwork.
	 */
	public final Video serie;
	public final SeriesInfoFullscreenFragmentListener listener;
	public RecyclerView recyclerView;

	public SeriesEpisodesAdapter(SeriesInfoFullscreenFragmentListener listener, Video serie)
	{
		this.serie = serie;
		this.listener = listener;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				LogHelper.printInfo(TAG, "constraint -> " + constraint);
				ArrayList<Video> episodes = new ArrayList<>();

				// A null or empty constraint means there is no season filter, so every episode is
				// kept.
				if (TextUtils.isEmpty(constraint)) {
					episodes.addAll(allEpisodes);
				} else {
					try {
						// Parse the constraint as an integer
						int season = Integer.parseInt(constraint.toString());

						if (season <= 0) {
							// If the season is less than or equal to 0, show all episodes
							episodes.addAll(allEpisodes);
						} else {
							// Filter the episodes by season
							ArrayList<Video> episodesPerSeason = new ArrayList<>();

							for (Video episode : allEpisodes) {
								// Example: the constraint "2" keeps only episodes whose
								// seasonNumber is 2, and a season with no episodes gives an empty
								// list and an empty view.
								if (episode.seasonNumber == season) {
									episodesPerSeason.add(episode);
								}
							}

							episodes = episodesPerSeason;
						}
					} catch (NumberFormatException e) {
						// Handle the case where the constraint is not a valid integer
						Log.e(TAG, "NumberFormatException when getting the number");
						// Text such as "abc" falls back to the full list, the same as an empty
						// constraint.
						episodes.addAll(allEpisodes);
					}
				}

				FilterResults filteredResults = new FilterResults();
				filteredResults.values = episodes;
				return filteredResults;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Create a Handler to execute a delayed task
				Handler handler = new Handler();

				// Use postDelayed to delay the code execution by 100 milliseconds
				handler.postDelayed(() -> {
					// The swap and the redraw run together, so the item count always matches the
					// list being bound; an earlier pending swap is not cancelled, so quick
					// successive filters apply in the order they were posted.
					filteredEpisodes = (ArrayList<Video>) results.values;
					notifyDataSetChanged();
				}, 100);
			}
		};
	}

	@Override
	public int getItemCount() {
		return filteredEpisodes.size();
	}

	@Override
	public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
		// Kept so other code can reach the attached list; it is not cleared on detach.
		this.recyclerView = recyclerView;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		SeriesEpisodesCellViewHolder cellViewHolder = (SeriesEpisodesCellViewHolder) holder;
		Video episode = filteredEpisodes.get(position);
		String image = serie.getExtraImageUrl();
		// The fallback image is the series' extra image, or its big poster when that is null or
		// empty; it goes to the image loader next to the episode's own extra image.
		String defaultImage = image == null || serie.getExtraImageUrl().equals("") ? serie.getBigPosterUrl() : image;
		cellViewHolder.episode = episode;

		String title = episode.name;
		cellViewHolder.tvEpisodeTitle.setText(title);

		int episodeNumber = episode.episodeNumber;
		TextView tvEpisode = cellViewHolder.tvEpisode;
		// An episode number of zero or below hides the number label.
		if (episodeNumber > 0) {
			tvEpisode.setText(String.valueOf(episodeNumber));
			tvEpisode.setVisibility(View.VISIBLE);
		} else {
			tvEpisode.setVisibility(View.GONE);
		}

		View itemView = cellViewHolder.itemView;
		Context context = itemView.getContext();
		// Build the short duration text once and cache it on the episode
		if (episode.durationFormattedShort == null) {
			int seconds = episode.duration;
			// Duration is in seconds: 5400 gives 1 hour and 30 minutes, producing "1 <hour> 30",
			// and 2700 gives 0 hours and 45 minutes, producing "45 <min>". When hours are present,
			// 0 or 1 minutes are left off.
			int hours = seconds / 3600;
			int minutes = seconds % 3600 / 60;
			episode.durationFormattedShort = "";
			if (hours > 0) {
				episode.durationFormattedShort = episode.durationFormattedShort + hours + " "
						+ context.getResources().getString(R.string.video_hour_short) + " ";
				if (minutes > 1) {
					episode.durationFormattedShort = episode.durationFormattedShort + minutes;
				}
			} else {
				episode.durationFormattedShort = episode.durationFormattedShort + minutes + " ";
				episode.durationFormattedShort = episode.durationFormattedShort
						+ context.getResources().getString(R.string.min);
			}
		}
		String duration = episode.durationFormattedShort;
		cellViewHolder.tvDuration.setText(duration);

		// On non-mobile devices a click anywhere on the row plays the episode; mobile devices
		// instead get handlers on the image and the view control further down.
		if (!MainApplication.isMobile(itemView.getContext())) {
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LogHelper.printInfo(TAG, "onClick -> title (" + title + ")");
					cellViewHolder.listener.onPlayEpisode(episode);
				}
			});
		}

		Utils.loadImageIntoImageView(
				R.drawable.default_logo_services,
				-1,
				-1,
				itemView.getContext(),
				cellViewHolder.episodeExtraImage,
				1,
				episode.getExtraImageUrl(),
				defaultImage
		);

		String description = episode.description;
		cellViewHolder.tvEpisodeDescription.setText(description);

		Activity activity = (Activity) itemView.getContext();
		int vodDuration = episode.duration;
		ProgressBar progressBar = cellViewHolder.progressBar;
		// The bar's maximum is the duration in seconds, and the saved position is divided by 1000
		// to match that scale; for example, 90000 on an 1800 s episode shows 90 of 1800.
		progressBar.setMax(vodDuration);
		int vodSavedPosition = (int) episode.getSavedPosition();
		if (vodSavedPosition > 0) {
			progressBar.setProgress(vodSavedPosition / 1000);
		} else if (vodSavedPosition == -10) {
			progressBar.setProgress(progressBar.getMax());
		} else {
			progressBar.setProgress(0);
		}

		if (MainApplication.isMobile(itemView.getContext())) {
			cellViewHolder.episodeExtraImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// Reads the holder's current episode when the click happens rather than the
					// bound local, so a recycled holder plays what it shows now.
					final Video episode = cellViewHolder.episode;
					if (episode != null) {
						cellViewHolder.listener.onPlayEpisode(episode);
					}
				}
			});

			cellViewHolder.iViewEpisode.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					final Video episode = cellViewHolder.episode;
					if (episode != null) {
						cellViewHolder.listener.onPlayEpisode(episode);
					}
				}
			});
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		Context context = parent.getContext();
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View view;

		// Mobile and other devices get different cell layouts, and the same isMobile check in
		// onBindViewHolder decides which views receive click handlers.
		if (MainApplication.isMobile(context)) {
			view = layoutInflater.inflate(R.layout.series_cell_episode_mobile, parent, false);
		} else {
			view = layoutInflater.inflate(R.layout.series_cell_episode, parent, false);
		}

		// Every holder shares the adapter's listener, which its click handlers call.
		return new SeriesEpisodesCellViewHolder(view, listener);
	}

	/**
	 * Plays the episodes a user picks in a {@link SeriesInfoFullscreenFragment}: purchased episodes play (asking
	 * whether to continue where the user stopped), others open the buy/rent dialog for the series.
	 */
	public static final class EpisodesListener implements SeriesInfoFullscreenFragmentListener
	{
		public final SeriesInfoFullscreenFragment fragment;
		public SeriesEpisodesAdapter adapter;

		public EpisodesListener(SeriesInfoFullscreenFragment fragment)
		{
			this.fragment = fragment;
		}

		@Override
		public void onPlayEpisode(Video episode)
		{
			final Video serie = fragment.serie;
			// Playback goes ahead if either the episode or the series is purchased. Otherwise the
			// buy/rent dialog is shown, and nothing happens when there is no series or no fragment
			// manager.
			if (!episode.isPurchased() && (serie == null || !serie.isPurchased()))
			{
				if (serie != null && fragment.getFragmentManager() != null)
				{
					// The third argument is true when a buy price of zero or more is set or when
					// the rent price is negative.
					BuyRentDialog.newInstance(fragment, serie, serie.buyPrice >= 0 || serie.rentPrice < 0)
							.show(fragment.getFragmentManager(), "buy_rent_dialog");
				}
				return;
			}
			// A positive saved position means playback was started before, so a dialog lets the
			// user choose between the SeriesInfoFullscreenFragment$4 and
			// SeriesInfoFullscreenFragment$5 handlers.
			if (episode.getSavedPosition() > 0)
			{
				final AlertDialog dialog = new AlertDialog.Builder(fragment.getContext(), R.style.WrapContentDialog)
						.setMessage(R.string.vodInfoFullscreenFragment_videoAlreadyStarted)
						.setPositiveButton(R.string.vodInfoFullscreenFragment_continueWatching, new SeriesInfoFullscreenFragment$4(episode))
						.setNegativeButton(R.string.vodInfoFullscreenFragment_startFromTheBeginning, new SeriesInfoFullscreenFragment$5(episode))
						.create();
				dialog.setOnShowListener(new FocusButtonOnShowListener(dialog));
				dialog.show();
			}
			else
			{
				// With no saved position, the negative-button handler is called directly with a
				// null dialog, which is the same path as choosing to start from the beginning.
				new SeriesInfoFullscreenFragment$5(episode).onClick(null, DialogInterface.BUTTON_NEGATIVE);
			}
		}
	}
}
