/*
 * Shows a VOD title's poster, name, year, genre, parental rating and rating bar. The video can be
 * assigned to the public field before the view exists, and onCreateView then replays setVideo.
 * setVideo queues a RefreshVideoInfoJob when the video's extra info is not loaded yet, and
 * meanwhile fills the views from whatever the video holds now.
 */
package com.soldatec.android.streaming.activity.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.bumptech.glide.Glide;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.data.Video;
import com.soldatec.android.streaming.helpers.LogHelper;
import com.soldatec.android.streaming.jobs.ThreadCenter;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

public class VodInfoFragment extends Fragment
{
	public ViewStub posterViewStub;
	public ImageView ivPoster;
	public TextView tvTitle;
	public TextView tvGenre;
	public TextView tvYear;
	public TextView tvParentalRating;
	public ImageView ivParentalRating;
	public RatingBar ratingBar;
	
	public Video video;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View vodInfoView = null;
		vodInfoView = inflater.inflate(R.layout.vod_info_fragment, container, false);
		
		posterViewStub = vodInfoView.findViewById(R.id.poster);
		// The poster cell layout differs on leanback devices; cellIcon and cardView are found
		// inside the inflated cell.
		if (MainApplication.doesDeviceHaveLeanbackSoftware(inflater.getContext()))
			posterViewStub.setLayoutResource(R.layout.action_cell_vod_info_fragment_android_tv);
		else
			posterViewStub.setLayoutResource(R.layout.action_cell_vod_mobile);
		
		posterViewStub.inflate();
		
		ivPoster = vodInfoView.findViewById(R.id.cellIcon);
		
		if (ClientConfigSettings.getInstance().roundedServices)
		{
			View cardView = vodInfoView.findViewById(R.id.cardView);
			if (cardView instanceof CardView)
				((CardView)cardView).setRadius(Utils.dpToPx(inflater.getContext(), 5));
		}
		
		tvTitle = vodInfoView.findViewById(R.id.tvTitle);
		tvGenre = vodInfoView.findViewById(R.id.tvGenre);
		tvYear = vodInfoView.findViewById(R.id.tvYear);
		tvParentalRating = vodInfoView.findViewById(R.id.tvParentalRating);
		ivParentalRating = vodInfoView.findViewById(R.id.ivParentalRating);
		TextView tvDuration = vodInfoView.findViewById(R.id.tvDuration);
		ratingBar = vodInfoView.findViewById(R.id.ratingBar);
		// With a max of 50, ratings are read on a 0 to 50 scale; for example 35 fills 70% of the
		// bar.
		ratingBar.setMax(50);
		
		// Both parental rating views start hidden; setVideo shows at most one of them, chosen by
		// the parental rating norm.
		ivParentalRating.setVisibility(View.GONE);
		tvParentalRating.setVisibility(View.GONE);
		
		if (video != null)
			setVideo(video);
		
		return vodInfoView;
	}

	/**
	 * Uses tvTitle and ratingBar without null checks, so it needs onCreateView to have run; a null
	 * video is ignored and the previous one is kept.
	 */
	public void setVideo(Video video)
	{
		if (video == null)
			return;
		
		this.video = video;
		
		LogHelper.d(video.getName());
		
		// The job runs separately; this call still fills the views with the current, possibly
		// partial, data.
		if (!video.vodInfoLoaded)
			ThreadCenter.queueJob(new RefreshVideoInfoJob(this, video));

		if (ivPoster != null)
		{
			Glide.with(ivPoster.getContext())
				.asBitmap()
				.load(video.getPosterListUrl())
				.error(R.drawable.default_logo_vod)
				.fallback(R.drawable.default_logo_vod)
				.into(ivPoster);
		}
		
		tvTitle.setText(video.getName());

		if (tvYear != null)
		{
			int year = video.getYear();
			// Zero or negative years hide the year view rather than show a 0.
			if (year > 0)
			{
				tvYear.setText(Integer.toString(year));
				tvYear.setVisibility(View.VISIBLE);
			}
			else
				tvYear.setVisibility(View.GONE);
		}
		
		if (tvGenre != null)
		{
			String genre = video.getGenreFormatted();
			if (genre != null && !genre.equals(""))
			{
				tvGenre.setText(genre);
				tvGenre.setVisibility(View.VISIBLE);
			}
			else
				tvGenre.setVisibility(View.GONE);
		}
		
		// For norm 2 the icon is shown only when setBrasilParentalControlIcon returns true; other
		// norms show text instead, so a rating of 16 gives "+16" and 0 or less hides it.
		if (ClientConfigSettings.getInstance().parentalRatingNorm == 2)
		{
			if (Utils.setBrasilParentalControlIcon(ivParentalRating, video.parentalRating))
				ivParentalRating.setVisibility(View.VISIBLE);
			else
				ivParentalRating.setVisibility(View.GONE);
		}
		else
		{
			if (video.parentalRating > 0)
			{
				tvParentalRating.setText("+"+Integer.toString(video.parentalRating));
				tvParentalRating.setVisibility(View.VISIBLE);
			}
			else
				tvParentalRating.setVisibility(View.GONE);
		}
		
		Math.max(video.rating, 0);
		
		// Negative ratings are clamped to 0, which shows an empty bar.
		ratingBar.setProgress(Math.max(video.rating, 0));
	}
}
