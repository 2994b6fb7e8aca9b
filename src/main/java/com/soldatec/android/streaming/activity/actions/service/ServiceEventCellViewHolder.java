/*
 * Binds one live stream or service to a list cell and keeps it current with the programme guide.
 * updateEpgInfo reads the current event, fills the title, time span, image and progress bar on the
 * UI thread, and schedules itself to run again 30 seconds after the event ends. updateProgress
 * reschedules itself at a tenth of the event's duration until progress reaches 100. Both timers
 * use static handlers shared by every cell, and each runnable touches the views only while the
 * cell is flagged visible. Focus changes pick an instant-scale, border-only or inherited animation
 * from the serviceAnimation setting, and selection fires ShowInfo and, in some cases, PlayVideo
 * notifications.
 */
package com.soldatec.android.streaming.activity.actions.service;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.activity.actions.AbstractActionRowHandler;
import com.soldatec.android.streaming.activity.actions.AbstractViewHolder;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.data.EpgEvent;
import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.data.IVideo;
import com.soldatec.android.streaming.jobs.ThreadCenter;
import com.soldatec.android.streaming.notifications.INotificationListener;
import com.soldatec.android.streaming.notifications.NotificationCallbackRetainer;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.PlayVideoData;
import com.soldatec.android.streaming.notifications.datatypes.ShowInfoData;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

import java.util.Calendar;

public final class ServiceEventCellViewHolder extends AbstractViewHolder implements INotificationListener {
	/**
	 * Exposed through getRetainer as this listener's callback retainer.
	 */
	public final NotificationCallbackRetainer retainer = new NotificationCallbackRetainer();
	public final ImageView serviceLogo;
	public final ImageView eventImage;
	public final ImageView grayMask;
	public final TextView title;
	public final TextView time;
	public final ProgressBar progressBar;
	public final CardView cardView;
	public final int bouquetId;

	/**
	 * Must be assigned before updateEpgInfo or updateProgress run, since both dereference it
	 * without a null check.
	 */
	public ILiveVideo<?> streamOrService;
	/**
	 * Static, so one handler serves every cell; removeCallbacks with this instance's own runnable
	 * cancels only this cell's pending refresh, not those of other cells.
	 */
	public final static Handler updateImageHandler = new Handler();
	public final static Handler updateProgressHandler = new Handler();
	/**
	 * Set when a scheduled or external update arrives and cleared in updateEpgInfo, so a cell that
	 * was hidden can tell it still owes a refresh.
	 */
	public boolean needsRefresh = false;
	/**
	 * Gates both runnables: while false, timers still fire but leave the views untouched.
	 */
	public boolean visible = true;
	/**
	 * Event last rendered in full; updateEpgInfo compares its eventId to choose between a full
	 * redraw and a time-and-progress update, and updateProgress reads its progress and duration.
	 */
	public EpgEvent lastEvent = null;

	/**
	 * Runs 30 s after the current event ends; it marks the cell stale first, so a hidden cell
	 * still refreshes when shown again.
	 */
	public final Runnable updateEventRunnable = new Runnable() {
		@Override
		public void run() {
			needsRefresh = true; // Next time this cell is shown, update is mandatory
			if (visible) {
				updateEpgInfo();
			}
		}
	};

	/**
	 * Progress tick; unlike the event runnable it leaves needsRefresh alone, and updateProgress
	 * reschedules it.
	 */
	public final Runnable updateProgressRunnable = new Runnable() {
		@Override
		public void run() {
			if (visible) {
				updateProgress();
			}
		}
	};

	public ServiceEventCellViewHolder(ServicesActionsAdapter adapter, ActionListFragment fragment, AbstractActionRowHandler handler,
			View view, int bouquetId) {
		super(adapter, fragment, handler, view);
		Context context = view.getContext();

		this.serviceLogo = (ImageView) view.findViewById(R.id.serviceLogo);
		this.eventImage = (ImageView) view.findViewById(R.id.eventImage);
		this.grayMask = (ImageView) view.findViewById(R.id.grayMask);
		this.title = (TextView) view.findViewById(com.soldatec.android.drm.R.id.title);
		this.time = (TextView) view.findViewById(com.soldatec.android.drm.R.id.time);
		this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		this.cardView = view.findViewById(R.id.cardView);

		this.bouquetId = bouquetId;

		// The gray overlay starts hidden, and nothing in this class shows it again.
		this.grayMask.setVisibility(View.GONE);

		// Zoom animations are set up only on leanback devices in modes 1 and 4; otherwise the
		// focus animations keep their inherited values.
		if (ClientConfigSettings.getInstance().serviceAnimation == 1) {
			if (MainApplication.doesDeviceHaveLeanbackSoftware(context)) {
				Animation zoomInAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_up_110);
				// Fill-after keeps the focused cell scaled up after the animation ends, while the
				// zoom-out is not retained, so the cell returns to its layout size.
				zoomInAnimation.setFillAfter(true);
				this.animationFocused = zoomInAnimation;

				Animation zoomOutAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_down_110);
				zoomOutAnimation.setFillAfter(false);
				this.animationNotFocused = zoomOutAnimation;

			}
		} else if (ClientConfigSettings.getInstance().serviceAnimation == 4) {
			if (MainApplication.doesDeviceHaveLeanbackSoftware(context)) {
				Animation zoomInAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_up_110_instantly);
				zoomInAnimation.setFillAfter(true);
				this.animationFocused = zoomInAnimation;

				Animation zoomOutAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_down_110_instantly);
				zoomOutAnimation.setFillAfter(false);
				this.animationNotFocused = zoomOutAnimation;
			}
		}

		// The corner radius is 10 dp on mobile and 5 dp elsewhere, applied only when rounded
		// services are enabled and the layout has a card view.
		if (ClientConfigSettings.getInstance().roundedServices && this.cardView != null) {
			if (MainApplication.isMobile(context)) {
				this.cardView.setRadius(Utils.dpToPx(context, 10));
			} else {
				this.cardView.setRadius(Utils.dpToPx(context, 5));
			}
		}
	}

	@Override
	public void finalize() throws Throwable {
		NotificationType.removeListenerFromAllTypes(this);
		super.finalize();
	}

	@Override
	public void animateSelectionChange(View view, boolean hasFocus) {
		if (ClientConfigSettings.getInstance().serviceAnimation == 4) {
			view.post(new Runnable() {
				@Override
				public void run() {
					// A cell that is no longer shown is reset to unscaled and unbordered whatever
					// hasFocus says, so it does not keep a leftover highlight.
					if (view.isShown()) {
						if (hasFocus) {

							cardView.setForeground(view.getResources()
									.getDrawable(isMobile ? R.drawable.service_border_rounded_mobile : R.drawable.service_border_rounded, null));
							if (view instanceof MotionLayout) {
								((MotionLayout) view).setProgress(1); // Instant scaling via Motionlayout
							} else {
								view.startAnimation(animationFocused);
							}
						} else {
							if (view instanceof MotionLayout) {
								((MotionLayout) view).setProgress(0); // Instant scaling via Motionlayout
							} else {
								view.startAnimation(animationNotFocused);
							}
							cardView.setForeground(null);
						}
					} else {
						if (view instanceof MotionLayout) {
							((MotionLayout) view).setProgress(0); // Instant scaling via Motionlayout
						} else {
							view.clearAnimation();
						}
						cardView.setForeground(null);
					}
				}
			});
		} else if (ClientConfigSettings.getInstance().serviceAnimation == 3) {
			view.post(new Runnable() {
				@Override
				public void run() {
					if (hasFocus) {
						cardView.setForeground(view.getResources()
								.getDrawable(isMobile ? R.drawable.service_border_rounded_mobile : R.drawable.service_border_rounded, null));
					} else {
						cardView.setForeground(null);
					}
				}
			});

		} else {
			super.animateSelectionChange(view, hasFocus);
		}
	}

	@Override
	public NotificationCallbackRetainer getRetainer() {
		return this.retainer;
	}

	@Override
	public void selected() {
		// show info
		ShowInfoData showInfoData = new ShowInfoData(13);
		showInfoData.streamOrService = streamOrService;
		NotificationCenter.fire(NotificationType.ShowInfo, this, showInfoData);

		// With one-click play on mobile, selecting also marks the item selected and starts
		// playback directly.
		if (ClientConfigSettings.getInstance().playWithOneClick && MainApplication.isMobile(itemView.getContext())) {
			itemView.setSelected(true);
			NotificationCenter.fire(NotificationType.PlayVideo, this, new PlayVideoData((IVideo) streamOrService, false, false));
		}
	}

	/**
	 * Example: a refresh for the same event with progress 0.42 sets the time and a progress of 42
	 * but leaves the title and images null, so the title text and image keep their old values.
	 */
	public void updateEpgInfo() {
		final Context context = this.itemView.getContext();
		final EpgEvent epgEvent = this.streamOrService.getCurrentEvent(context);

		needsRefresh = false;

		String title = null;
		String time = null;
		int progress = 0;
		String eventImage = null;
		String serviceImage = null;

		// Without a current event only the name and logo are shown; progress stays 0, so the bar
		// is shown empty rather than hidden, and the time is hidden.
		if (epgEvent == null) {
			// no event available
			// -> just show the service logo
			title = this.streamOrService.getName();
			eventImage = this.streamOrService.getImgUrl();
		} else if (lastEvent != null && epgEvent.eventId == lastEvent.eventId) {
			// only update the progress, keep the time shown
			time = epgEvent.getTimeSpan();
			progress = (int) (epgEvent.getProgress() * 100);
		} else {
			// new event -> update everything
			lastEvent = epgEvent;
			title = epgEvent.getDetails().title;
			time = epgEvent.getTimeSpan();
			progress = (int) (epgEvent.getProgress() * 100);
			eventImage = epgEvent.imageUrl;
			serviceImage = this.streamOrService.getImgUrl();

			updateProgress();
		}

		if (epgEvent != null) {
			Calendar cal = epgEvent.getEndCalendar();
			// Example: an event ending at 20:00:00 with the time now 19:59:00 gives a delay of
			// 90000 ms; if the end is already more than 30 s past, the delay is not positive and
			// nothing is scheduled.
			cal.add(Calendar.SECOND, 30); // 30s extra delay
			long delay = cal.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();

			if (delay > 0) {
				// Removing first keeps at most one pending refresh per cell in the shared handler.
				updateImageHandler.removeCallbacks(updateEventRunnable);
				updateImageHandler.postDelayed(updateEventRunnable, delay);
			}
		}

		final String finalTitle = title;
		final String finalTime = time;
		final int finalProgress = progress;
		final String finalEventImage = eventImage;
		final String finalServiceImage = serviceImage;

		// View changes are handed to the UI thread because this method is also reached from the
		// handler and from notification callbacks.
		ThreadCenter.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// event image
				if (finalEventImage != null || finalServiceImage != null) {
					// The event image is tried first, with the service logo and a default drawable
					// as fallbacks; this is skipped when both URLs are null, as on a same-event
					// update.
					Utils.loadImageIntoImageView(context, ServiceEventCellViewHolder.this.eventImage, finalEventImage, finalServiceImage,
							R.drawable.default_logo_services, 1);
				}

				// title
				if (ServiceEventCellViewHolder.this.title != null) {
					// A null title leaves the previous text in place.
					if (finalTitle != null) {
						ServiceEventCellViewHolder.this.title.setText(finalTitle);
					}
				}

				// time
				if (finalTime != null) {
					ServiceEventCellViewHolder.this.time.setText(finalTime);
					ServiceEventCellViewHolder.this.time.setVisibility(View.VISIBLE);
				} else {
					ServiceEventCellViewHolder.this.time.setVisibility(View.GONE);
				}

				// progress
				if (finalProgress >= 0) {
					progressBar.setProgress(finalProgress);
					progressBar.setVisibility(View.VISIBLE);
				} else {
					progressBar.setVisibility(View.GONE);
				}
			}
		}, "Update EPG of Service Cell: " + this.streamOrService.getName());
	}

	/**
	 * Re-reads progress from lastEvent instead of fetching the current event, so it keeps drawing
	 * the last rendered event until updateEpgInfo switches events.
	 */
	public void updateProgress() {
		if (lastEvent != null) {
			final int progress = (int) (lastEvent.getProgress() * 100);
			long duration = lastEvent.getDuration();

			// Example: a duration of 3600000 gives a tick every 360000 ms, about ten per event; a
			// duration under 10 gives 0, and no tick is scheduled.
			long updateDelay = duration / 10; // update progress 10 times during current event
			// Stopping at 100 ends the chain once the event is over; the end-of-event refresh
			// restarts it for the next event.
			if (updateDelay > 0 && progress < 100) {
				updateProgressHandler.removeCallbacks(updateProgressRunnable);
				updateProgressHandler.postDelayed(updateProgressRunnable, updateDelay);
			}

			ThreadCenter.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The bar is written here whether or not the cell is visible; only the
					// scheduled runnable checks that flag.
					if (progressBar != null && progress >= 0) {
						progressBar.setProgress(progress);
					}
				}
			}, "Update EPG of Service Cell: " + streamOrService.getName());
		}
	}
}
