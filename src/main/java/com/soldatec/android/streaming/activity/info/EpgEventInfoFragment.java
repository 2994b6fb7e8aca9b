/*
 * Shows one EPG event together with the stream or service it belongs to, using a layout chosen by
 * device type. onCreateView inflates and binds the views, hides features that the client config
 * turns off, and registers three notification listeners. Each listener calls setEpgEvent again
 * with fresh data, and onDestroyView removes them. setEpgEvent fills the views and, when the
 * descriptions are not already in the event details, requests them asynchronously. Those requests
 * report themselves cancelled once a different event is shown, and results from background
 * callbacks reach the views through a view post.
 */
package com.soldatec.android.streaming.activity.info;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.drm.CasError;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.SimpleDelayedAsyncRequester;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.activity.actions.AbstractFragment;
import com.soldatec.android.streaming.data.ClientConfig;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.EpgEvent;
import com.soldatec.android.streaming.data.EpgEventDetails;
import com.soldatec.android.streaming.data.EpgStream;
import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.EpgRefreshedData;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

public class EpgEventInfoFragment extends AbstractFragment
{
	/**
	 * These are bound in onCreateView. Not every layout variant contains every view, so later code
	 * checks many of them for null before use.
	 */
	public ImageView ivLogo = null;
	/**
	 * Set to null in onCreateView when EPG images are disabled, which makes setEpgEvent skip
	 * loading and clearing the image.
	 */
	public ImageView currentEventImage = null;
	public TextView tvShortDescription = null;
	public TextView tvDuration = null;
	public TextView tvDurationText = null;
	public TextView tvServiceName = null;
	/**
	 * Points at either the start or the end channel-number view, whichever the config selects. The
	 * other one stays hidden.
	 */
	public TextView tvChannel = null;

	public TextView tvTitle = null;
	public TextView tvParentalRating = null;
	public ScrollView svExtendedDescription = null;
	public TextView tvExtendedDescription = null;
	public TextView tvTime = null;

	public ImageView ivSearchButton;
	public TextView tvSearch;

	public ImageView ivRecordButton;
	public TextView tvRecord;

	public ImageView ivEpgScheduleTuneButton;
	public TextView tvEpgScheduleTune;


	/**
	 * Volatile because notification listeners and request callbacks read it, possibly off the UI
	 * thread. setEpgEvent compares it by reference to skip redundant redraws, and the request
	 * callbacks compare it with equals to detect a stale event.
	 */
	@Nullable
	public volatile EpgEvent epgEvent = null;
	/**
	 * Listeners do nothing while this is null, so nothing refreshes until setEpgEvent has been
	 * given a stream or service.
	 */
	@Nullable
	public ILiveVideo<?> streamOrService  = null;
	public volatile int eventId = -1;


	public EpgEventInfoFragment()
	{
	}

	/**
	 * Picks a layout, binds views, applies the feature flags, subscribes to refresh notifications
	 * and, on non-mobile devices, sets up auto-scrolling of the description. Notification
	 * listeners are registered with this fragment as owner, so onDestroyView can remove them all
	 * at once.
	 */
	@Override
	public final View onCreateView(
		@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
		@Nullable Bundle savedInstanceState
	){
		final View epgEventInfoFragment;
		final Context context = inflater.getContext();
		// Phone and tablet layouts are chosen only for mobile devices. Leanback devices get the TV
		// layout, and any other device gets the default one.
		if (MainApplication.isMobile(context))
		{
			if (getResources().getBoolean(R.bool.isTablet))
				epgEventInfoFragment =  inflater.inflate(R.layout.epg_event_info_fragment_mobile_land, container, false);
			else
				epgEventInfoFragment = inflater.inflate(R.layout.epg_event_info_fragment_mobile, container, false);
		}
		else
		if (MainApplication.doesDeviceHaveLeanbackSoftware(context))
			epgEventInfoFragment = inflater.inflate(R.layout.epg_event_info_fragment_android_tv, container, false);
		else
			epgEventInfoFragment = inflater.inflate(R.layout.epg_event_info_fragment, container, false);
		ivLogo = epgEventInfoFragment.findViewById(R.id.cellIcon);

		tvShortDescription = epgEventInfoFragment.findViewById(R.id.tvShortDescription);
		tvDuration = epgEventInfoFragment.findViewById(R.id.tvDuration);
		tvDurationText = epgEventInfoFragment.findViewById(R.id.tvDurationText);
		tvServiceName = epgEventInfoFragment.findViewById(R.id.tvServiceName);
		TextView tvChannelStart = epgEventInfoFragment.findViewById(R.id.tvChannelStart);
		TextView tvChannelEnd = epgEventInfoFragment.findViewById(R.id.tvChannelEnd);
		// Both channel views are hidden first so that only the configured one ends up visible.
		tvChannelStart.setVisibility(View.GONE);
		tvChannelEnd.setVisibility(View.GONE);
		tvChannel = ClientConfigSettings.getInstance().showTvChannelNumberAtStart ? tvChannelStart : tvChannelEnd;
		tvChannel.setVisibility(View.VISIBLE);

		currentEventImage = epgEventInfoFragment.findViewById(R.id.currentEventImage);
		// The image is also hidden on layouts that contain it when EPG images are off. The null
		// check covers layouts without the view.
		if(!ClientConfigSettings.getInstance().epgImages && currentEventImage != null)
		{
			currentEventImage.setVisibility(View.GONE);
			currentEventImage = null;
		}

		tvTitle = epgEventInfoFragment.findViewById(R.id.tvTitle);
		tvParentalRating = epgEventInfoFragment.findViewById(R.id.tvParentalRating);
		svExtendedDescription = epgEventInfoFragment.findViewById(R.id.svExtendedDescription);
		tvExtendedDescription  = epgEventInfoFragment.findViewById(R.id.tvExtendedDescription);
		tvParentalRating  = epgEventInfoFragment.findViewById(R.id.tvParentalRating);
		tvTime  = epgEventInfoFragment.findViewById(R.id.tvTime);

		ivSearchButton = epgEventInfoFragment.findViewById(R.id.ivSearchButton);
		tvSearch = epgEventInfoFragment.findViewById(R.id.tvSearch);

		ivRecordButton = epgEventInfoFragment.findViewById(R.id.ivRecordButton);
		tvRecord = epgEventInfoFragment.findViewById(R.id.tvRecord);

		ivEpgScheduleTuneButton = epgEventInfoFragment.findViewById(R.id.ivEpgScheduleTuneButton);
		tvEpgScheduleTune = epgEventInfoFragment.findViewById(R.id.tvEpgScheduleTune);

		// Search is hidden on leanback devices even when the config enables it.
		if (!ClientConfigSettings.getInstance().epgSearch || MainApplication.doesDeviceHaveLeanbackSoftware(context))
		{
			if (ivSearchButton != null)
				ivSearchButton.setVisibility(View.GONE);
			if (tvSearch != null)
				tvSearch.setVisibility(View.GONE);
		}
		if (!ClientConfigSettings.getInstance().epgRecord)
		{
			if (ivRecordButton != null)
				ivRecordButton.setVisibility(View.GONE);
			if (tvRecord != null)
				tvRecord.setVisibility(View.GONE);
		}
		if (!ClientConfigSettings.getInstance().epgSchedule)
		{
			if (ivEpgScheduleTuneButton != null)
				ivEpgScheduleTuneButton.setVisibility(View.GONE);
			if (tvEpgScheduleTune != null)
				tvEpgScheduleTune.setVisibility(View.GONE);
		}


		// Lets the extended description scroll by touch or keys inside its text view.
		tvExtendedDescription.setMovementMethod(new ScrollingMovementMethod());
		svExtendedDescription.getLayoutParams();

		// Fields are copied into locals before checking, so a concurrent setEpgEvent cannot change
		// them between the check and their use. Only refreshes of the shown event's own EPG stream
		// trigger an update.
		NotificationCenter.addListenerWithData(NotificationType.EpgRefreshed, EpgRefreshedData.class, this, notificationData -> {
			final EpgRefreshedData epgRefreshedData = (EpgRefreshedData)notificationData;
			final Activity activity = getActivity();
			if (activity != null)
			{
				final EpgEvent epgEvent = EpgEventInfoFragment.this.epgEvent;
				final ILiveVideo<?> liveVideo = streamOrService;
				if (epgEvent != null && liveVideo != null && epgEvent.epgStream.epgStreamId == epgRefreshedData.egpStreamId)
				{
					// Re-resolve the shown event from the refreshed EPG stream
					activity.runOnUiThread(() -> {
						final DataStore dataStore = DataStore.getInst();
						final EpgStream epgStream = dataStore.getEpgStream(getActivity(), epgEvent.epgStream.epgStreamId);
						if (epgStream != null)
						{
							// The event is found again by its id in the refreshed stream. If the
							// lookup yields null, setEpgEvent puts the view into its
							// no-information state.
							final EpgEvent refreshedEvent = epgStream.eventIdMap.get(epgEvent.eventId);
							setEpgEvent(refreshedEvent, liveVideo);
						}
					});
				}
			}
		}, false);
		NotificationCenter.addListener(NotificationType.ProductsRefreshed, this, (type, sender, data) -> {
			final Activity activity = getActivity();
			final EpgEvent epgEvent = EpgEventInfoFragment.this.epgEvent;
			final ILiveVideo<?> liveVideo = streamOrService;
			if (activity != null && liveVideo != null)
				activity.runOnUiThread(() -> setEpgEvent(epgEvent, liveVideo));
		}, false);
		// A refreshed stream is a new instance, so the reference check in setEpgEvent does not
		// skip it and the logo, name and channel number are redrawn. If the id is no longer known,
		// the current display is kept.
		NotificationCenter.addListener(NotificationType.StreamsRefreshed, this, (type, sender, data) -> {
			final Activity activity = getActivity();
			final EpgEvent epgEvent = EpgEventInfoFragment.this.epgEvent;
			final ILiveVideo<?> liveVideo = streamOrService;
			if (activity != null && liveVideo != null)
			{
				// Look up the refreshed instance of the shown stream or service
				activity.runOnUiThread(() -> {
					final ILiveVideo<?> refreshedStreamOrService = DataStore.getInst().getStreamOrService(liveVideo.getUniqueId());
					if (refreshedStreamOrService != null)
						setEpgEvent(epgEvent, refreshedStreamOrService);
				});
			}
		}, false);

		// Auto-scrolling is only set up on non-mobile devices, where the user may have no touch
		// scrolling.
		if (!MainApplication.isMobile(context))
		{
			final ScrollView svExtendedDescriptionView = svExtendedDescription;
			final TextView tvExtendedDescriptionView = tvExtendedDescription;
			// Scroll the description endlessly when it is taller than its container
			tvExtendedDescriptionView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
				@Override
				public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
					// Returns when the bounds are unchanged. Without this, every layout pass would
					// restart the animation from the top.
					if (left == oldLeft && top == oldTop && right == oldRight && bottom == oldBottom)
						return;
					final int height = tvExtendedDescriptionView.getHeight();
					final int heightScroll = svExtendedDescriptionView.getHeight();
					if (heightScroll < height) {
						// Moves the text up by its full height at 70 ms per pixel. For example,
						// 400 px of text gives 28000 ms per pass, started after a 5000 ms delay
						// and repeated without end, since a repeat count of -1 is infinite.
						final TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -height);
						animation.setDuration((long)(height * 70));
						animation.setRepeatMode(Animation.RESTART);
						animation.setRepeatCount(-1);
						animation.setStartOffset(5000L);
						animation.setInterpolator(new LinearInterpolator());
						tvExtendedDescription.startAnimation(animation);
					} else
						tvExtendedDescription.clearAnimation();
				}
			});
		}

		return epgEventInfoFragment;
	}
	/**
	 * Listeners are removed before the view goes away, because their callbacks write into this
	 * fragment's views.
	 */
	@Override
	public final void onDestroyView()
	{
		NotificationType.removeListenerFromAllTypes(this);
		super.onDestroyView();
	}


	/**
	 * Stores the event and its stream or service, then fills every view. The call returns at once
	 * when both arguments are the same objects already shown. A null event clears the event
	 * fields, while the stream fields are only updated when the stream is non-null. Both
	 * asynchronous description requests check the current event, so late results for an earlier
	 * event can be recognised.
	 */
	public final void setEpgEvent(final EpgEvent epgEvent, final ILiveVideo<?> streamOrService)
	{
		if (this.epgEvent == epgEvent && this.streamOrService == streamOrService)
			return;
		this.epgEvent = epgEvent;
		this.streamOrService = streamOrService;
		final String title;
		final String parentalRating;
		final String epgEventDuration;
		final String epgEventTimeDay;
		if (epgEvent != null)
		{
			if (tvDurationText != null)
				tvDurationText.setVisibility(View.VISIBLE);
			final EpgEventDetails epgEventDetails = epgEvent.getDetails();
			if(currentEventImage != null)
			{
				currentEventImage.setImageBitmap(null);
				// The old bitmap is cleared first so the previous event's image does not stay
				// visible while the new one loads.
				Utils.loadImageIntoImageView(getActivity(), currentEventImage, epgEvent.imageUrl, null, 0, 2);
			}
			title = epgEventDetails.title;
			int parentalRatingNumber = epgEvent.parentalRating;
			// A rating of 12 gives "+12". Zero or a negative rating gives an empty string.
			parentalRating = parentalRatingNumber > 0 ? "+" + parentalRatingNumber : "";
			// Descriptions already present in the details are shown directly, otherwise they are requested
			boolean needLoadFromCdn = true;
			final ClientConfig clientConfig = DataStore.getInst().clientConfig;
			// Descriptions are used directly only when the config allows CDN loading and both are
			// present. In every other case both are cleared and then requested.
			if (clientConfig != null && clientConfig.canLoadEpgFromCdn()){
				final String shortDesc = epgEventDetails.shortDesc;
				final String longDesc = epgEventDetails.longDesc;
				if (shortDesc != null && longDesc != null)
				{
					needLoadFromCdn = false;
					if(tvShortDescription != null)
						tvShortDescription.setText(shortDesc);
					tvExtendedDescription.setText(longDesc);
				}
			}
			if (needLoadFromCdn) {
				if (this.tvShortDescription != null)
					this.tvShortDescription.setText(null);
				this.tvExtendedDescription.setText(null);
				// The short description is requested only when the layout has a view for it,
				// whereas the extended description is always requested.
				if (this.tvShortDescription != null) {
					epgEventDetails.loadData(new SimpleDelayedAsyncRequester<String>(getActivity()) {
						@Override
						public boolean isRequestCanceled() {
							// The event captured by this call is compared with the one currently
							// shown. After the user moves to another event, this request counts as
							// cancelled.
							return !epgEvent.equals(EpgEventInfoFragment.this.epgEvent);
						}

						@Override
						public void onShowLoadingInformation() {
							setShortDescriptionOnUiThread(EpgEventInfoFragment.this.getResources().getString(R.string.info_EpgEventInfoFragment_loading));
						}

						@Override
						public void onRequestFinished(final String text) {
							setShortDescriptionOnUiThread(text);
						}

						@Override
						public void onRequestFailure(final CasError error) {
							setShortDescriptionOnUiThread(EpgEventInfoFragment.this.getResources().getString(R.string.info_EpgEventInfoFragment_error));
						}

						@Override
						public void onRequestTimeout() {
							setShortDescriptionOnUiThread(EpgEventInfoFragment.this.getResources().getString(R.string.info_EpgEventInfoFragment_timeOut));
						}
					}, "shortDesc");
				}
				epgEventDetails.loadData(new SimpleDelayedAsyncRequester<String>(getActivity()) {
					@Override
					public boolean isRequestCanceled() {
						return !epgEvent.equals(EpgEventInfoFragment.this.epgEvent);
					}

					@Override
					public void onShowLoadingInformation() {
					}

					@Override
					public void onRequestFinished(final String text) {
						final View view = EpgEventInfoFragment.this.getView();
						// The result is posted to the view's queue because the callback may run
						// off the UI thread. If the view no longer exists, the text is dropped.
						if (view != null)
							view.post(()-> tvExtendedDescription.setText(text));
					}

					@Override
					public void onRequestFailure(final CasError error) {
						final Fragment fragment = EpgEventInfoFragment.this;
						final String errorText = fragment.getResources().getString(R.string.info_EpgEventInfoFragment_error);
						final View view = fragment.getView();
						if (view != null)
							view.post(()-> tvExtendedDescription.setText(errorText));
					}

					@Override
					public void onRequestTimeout() {
						final Fragment fragment = EpgEventInfoFragment.this;
						final String timeoutText = fragment.getResources().getString(R.string.info_EpgEventInfoFragment_timeOut);
						final View view = fragment.getView();
						if (view != null)
							view.post(()-> tvExtendedDescription.setText(timeoutText));
					}
				}, "extendedDesc");
			}
			// Duration in milliseconds divided by 60000 with integer division. For example,
			// 5430000 ms gives "90" followed by the minutes label.
			final String nMin = (epgEvent.getDuration() / 60000L + " " +
				getResources().getString(R.string.info_EpgEventInfoFragment_min));
			final Context context = getContext();
			// Without an attached context, the day and time text is left empty.
			final String timeDayString = context != null ? (Utils.getDayFormatted(context, epgEvent.getStartCalendar()) + " " + epgEvent.getTimeSpan()) : "";
			epgEventDuration = nMin;
			epgEventTimeDay = timeDayString;
		}
		else
		{
			if (tvDurationText != null)
			{
				// Invisible rather than gone, so the label keeps its space in the layout.
				tvDurationText.setVisibility(View.INVISIBLE);
				this.setShortDescriptionOnUiThread(null);
			}
			if(currentEventImage != null)
				currentEventImage.setImageBitmap(null);
			if(tvShortDescription != null)
				tvShortDescription.setText(null);
			tvExtendedDescription.setText(null);
			title = null;
			parentalRating = "";
			epgEventDuration = "";
			epgEventTimeDay = "";
		}
		// With a null stream or service, the logo, name and channel views keep whatever they
		// showed before.
		if (streamOrService != null)
		{
			if (ivLogo != null)
				Utils.loadImageIntoImageView(getActivity(), ivLogo, streamOrService.getImgUrl(), null, R.drawable.default_logo_services, 1);
			if (tvServiceName != null)
				tvServiceName.setText(streamOrService.getName());
			if (tvChannel != null)
				tvChannel.setText(Integer.toString(streamOrService.getLcn()));
		}
		// A null title, which always happens when the event is null, shows the no-information
		// string.
		if (title != null)
			tvTitle.setText(title);
		else
			tvTitle.setText(R.string.epgEventDetails_noInformation);
		tvParentalRating.setText(parentalRating);
		// The duration is written only in layouts that have the duration label.
		if (tvDurationText != null)
			tvDuration.setText(epgEventDuration);
		tvTime.setText(epgEventTimeDay);
	}



	/**
	 * Posts the update to the view's message queue, so any thread can call this. It does nothing
	 * when the layout has no short-description view.
	 */
	public final void setShortDescriptionOnUiThread(final String text)
	{
		if(tvShortDescription != null)
			tvShortDescription.post(() -> tvShortDescription.setText(text));
	}
}
