/*
 * Binds one live service or stream to a card cell in a row, showing its current EPG event's image,
 * title and progress and reacting to focus and selection. updateEpgInfo reads the current event,
 * redraws only what changed since lastEvent, and schedules itself again 30 seconds after the event
 * ends. updateProgress refreshes the bar on its own timer of a tenth of the event's duration. Both
 * timers run on static handlers shared by every cell, and all view writes go through
 * ThreadCenter.runOnUiThread.
 */
package com.soldatec.android.streaming.activity.actions.service;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.activity.actions.AbstractActionRowHandler;
import com.soldatec.android.streaming.activity.actions.AbstractViewHolder;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.data.EpgEvent;
import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.data.IVideo;
import com.soldatec.android.streaming.helpers.LogHelper;
import com.soldatec.android.streaming.jobs.ThreadCenter;
import com.soldatec.android.streaming.notifications.INotificationListener;
import com.soldatec.android.streaming.notifications.NotificationCallbackRetainer;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.PlayVideoData;
import com.soldatec.android.streaming.notifications.datatypes.ShowInfoData;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

import java.util.Calendar;

public final class ServiceLineCellViewHolder extends AbstractViewHolder implements INotificationListener {
    /**
     * Shared by every cell, but each cell cancels and reposts only its own updateEventRunnable, so
     * rescheduling one cell never drops another cell's pending update. The no-argument Handler
     * binds to the looper of the thread that first initializes this class.
     */
    public static final Handler updateImageHandler = new Handler();
    /**
     * Shared the same way, for each cell's updateProgressRunnable.
     */
    public static final Handler updateProgressHandler = new Handler();

    public final NotificationCallbackRetainer retainer = new NotificationCallbackRetainer();

    /**
     * Assigned from outside this class; it must be non-null before selected, updateEpgInfo or the
     * update runnables run, since each dereferences it.
     */
    public ILiveVideo<?> streamOrService;

    public final NavigationControllerInterface navigationController;

    public final ImageView eventImage;
    public final ImageView favoriteImage;
    public final ImageView grayMask;
    public final TextView title;
    public final ProgressBar progressBar;
    public final ConstraintLayout favoriteButton;
    public final ConstraintLayout playButton;
    public final CardView cardView;
    public final ImageButton nextButton, previousButton;

    /**
     * Constant true, so both update runnables and the EPG refresh callback always go ahead.
     */
    public final boolean visible = true;
    public final int bouquetId;

    /**
     * Event whose title and image were last drawn; its eventId decides whether updateEpgInfo
     * redraws them, and updateProgress reads it. Null until the first non-null current event.
     */
    public EpgEvent lastEvent = null;

    public ServiceLineCellViewHolder(ServicesActionsAdapter adapter, ActionListFragment parent, final AbstractActionRowHandler containerHandler, View bindedView, int bouquetId, NavigationControllerInterface navigationController) {
        super(adapter, parent, containerHandler, bindedView);
        Context c = bindedView.getContext();
        eventImage = bindedView.findViewById(R.id.eventImage);
        grayMask = bindedView.findViewById(R.id.grayMask);
        title = bindedView.findViewById(com.soldatec.android.drm.R.id.title);
        progressBar = bindedView.findViewById(R.id.progressBar);
        cardView = bindedView.findViewById(R.id.cardView);
        previousButton = bindedView.findViewById(R.id.previousButton);
        nextButton = bindedView.findViewById(R.id.nextButton);
        playButton = bindedView.findViewById(R.id.playButton);
        favoriteImage = bindedView.findViewById(R.id.favoriteImage);
        favoriteButton = bindedView.findViewById(R.id.favoriteButton);
        ConstraintLayout infoButton = bindedView.findViewById(R.id.infoButton);

        this.bouquetId = bouquetId;
        this.navigationController = navigationController;
        // The info button and gray mask are always hidden for this cell type.
        infoButton.setVisibility(View.GONE);
        grayMask.setVisibility(View.GONE);
        // Mode 1 loads animated scale-up and scale-down, mode 4 the instant variants, both only on
        // leanback devices; elsewhere the inherited animation fields stay as they were. fillAfter
        // true keeps the focused card scaled after the animation ends, while false lets it return
        // to layout size.
        if (ClientConfigSettings.getInstance().serviceAnimation == 1) {
            if (MainApplication.doesDeviceHaveLeanbackSoftware(c)) {
                animationFocused = AnimationUtils.loadAnimation(c, R.anim.scale_up_110);
                animationFocused.setFillAfter(true);
                animationNotFocused = AnimationUtils.loadAnimation(c, R.anim.scale_down_110);
                animationNotFocused.setFillAfter(false);
            }
        } else if (ClientConfigSettings.getInstance().serviceAnimation == 4) {
            if (MainApplication.doesDeviceHaveLeanbackSoftware(c)) {
                animationFocused = AnimationUtils.loadAnimation(c, R.anim.scale_up_110_instantly);
                animationFocused.setFillAfter(true);
                animationNotFocused = AnimationUtils.loadAnimation(c, R.anim.scale_down_110_instantly);
                animationNotFocused.setFillAfter(false);
            }
        }
        // 10 dp on mobile and 5 dp otherwise, converted to pixels so the corners scale with screen
        // density; cardView may be absent from the layout.
        if (ClientConfigSettings.getInstance().roundedServices) {
            if (cardView != null) {
                if (MainApplication.isMobile(c)) {
                    cardView.setRadius(Utils.dpToPx(c, 10));
                } else {
                    cardView.setRadius(Utils.dpToPx(c, 5));
                }
            }
        }
    }

    @Override
    public void animateSelectionChange(final View view, final boolean selected) {
        // Mode 4 draws a border and scales the card. The work is posted so it runs after the
        // current layout pass; a view no longer shown is reset to its unfocused state instead.
        // MotionLayout cells jump to the end (1) or start (0) of their transition instead of
        // running the animation.
        if (ClientConfigSettings.getInstance().serviceAnimation == 4) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (view.isShown()) {
                        if (selected) {
                            cardView.setForeground(view.getResources().getDrawable(isMobile ? R.drawable.service_border_rounded_mobile : R.drawable.service_border_rounded, null));
                            if (view instanceof MotionLayout) {
                                ((MotionLayout) view).setProgress(1);
                            } else {
                                view.startAnimation(animationFocused);
                            }
                        } else {
                            if (view instanceof MotionLayout) {
                                ((MotionLayout) view).setProgress(0);
                            } else {
                                view.startAnimation(animationNotFocused);
                            }
                            cardView.setForeground(null);
                        }
                    } else {
                        if (view instanceof MotionLayout) {
                            ((MotionLayout) view).setProgress(0);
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
                    // Only the border marks the focus here, no animation
                    if (selected) {
                        cardView.setForeground(view.getResources().getDrawable(isMobile ? R.drawable.service_border_rounded_mobile : R.drawable.service_border_rounded, null));
                    } else {
                        cardView.setForeground(null);
                    }
                }
            });
        } else {
            // Any mode other than 3 and 4 uses the inherited handling.
            super.animateSelectionChange(view, selected);
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Unregisters the cell from every notification type when it is garbage collected, so a
        // dead cell stops receiving callbacks.
        NotificationType.removeListenerFromAllTypes(this);
        super.finalize();
    }

    @Override
    public void selected() {
        // ShowInfo is fired on each selection; playback on a single click happens only when
        // playWithOneClick is set and the device is mobile.
        LogHelper.d("Service selected, now fire ShowInfo: " + streamOrService.getName() + " - " + streamOrService.getUniqueId());
        ShowInfoData data = new ShowInfoData(13);
        data.streamOrService = streamOrService;
        NotificationCenter.fire(NotificationType.ShowInfo, this, data);
        if (ClientConfigSettings.getInstance().playWithOneClick) {
            View v = (View) itemView;
            if (MainApplication.isMobile(v.getContext())) {
                v.setSelected(true);
                // The false second flag requests playback, as on the play path of
                // ServiceLineCellViewHolderClosure; the cast requires streamOrService to also be
                // an IVideo.
                NotificationCenter.fire(NotificationType.PlayVideo, this, new PlayVideoData((IVideo<?>) streamOrService, false, false));
            }
        }
    }

    @Override
    public NotificationCallbackRetainer getRetainer() { //provide an instance of the retainer
        return retainer;
    }

    /**
     * Runs after the current event ends; updateEpgInfo schedules the next run itself.
     */
    public final Runnable updateEventRunnable = new Runnable() {
        @Override
        public void run() {
            if (visible) {
                LogHelper.d("Actually updating EPG info of " + streamOrService.getName() + " inside bouquet " + bouquetId + " !");
                updateEpgInfo();
            } else {
                LogHelper.d("Hiding in bouquet " + bouquetId + ", rejecting epg info update request for: " + streamOrService.getName());
            }
        }
    };

    public final Runnable updateProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (visible) {
                LogHelper.d("Actually updating progress of " + streamOrService.getName() + " inside bouquet " + bouquetId + " !");
                updateProgress();
            } else {
                LogHelper.d("Hiding in bouquet " + bouquetId + ", rejecting progress update request for: " + streamOrService.getName());
            }
        }
    };

    /**
     * With no current event, the service logo and name are shown with progress 0. With the same
     * eventId as lastEvent, image and title stay as they are and only progress is refreshed. A new
     * event becomes lastEvent, its title and image are drawn, and its progress timer starts.
     */
    public void updateEpgInfo() {
        final String imgUrl;
        final String name;
        final int progress;
        final String defaultImage;
        EpgEvent event = streamOrService.getCurrentEvent(itemView.getContext());
        LogHelper.d("Got current event for " + streamOrService.getName() + ": " + event);
        if (event == null) {
            imgUrl = streamOrService.getImgUrl();
            name = streamOrService.getName();
            progress = 0;
            defaultImage = null;
        } else {
            //only set the name and other texts again, if the event changed. Ergo skip this if its still the same event as last update.
            if (lastEvent != null && event.eventId == lastEvent.eventId) {
                imgUrl = null;
                name = null;
                // Progress becomes a truncated percentage, e.g. 0.427 gives 42.
                progress = (int) (event.getProgress() * 100);
                defaultImage = null;
            } else {
                lastEvent = event;
                final String title = event.getDetails().title;
                name = title == null ? null : title;
                progress = (int) (event.getProgress() * 100);
                if (event.imageUrl == null) {
                    imgUrl = null;
                } else {
                    imgUrl = event.imageUrl;
                }
                // The service logo goes along as a second image URL, so the image load below runs
                // whenever the service has a logo, even if the event has no image.
                defaultImage = streamOrService.getImgUrl();
                // Called after lastEvent is set, because updateProgress reads it.
                updateProgress();
            }
        }
        if (event != null) {
            // Starte Timer für das nächste Update
            Calendar endCal = event.getEndCalendar();
            // Next refresh is 30 seconds after the event ends: an event ending in 10 minutes gives
            // 600000 + 30000 = 630000 ms. If that moment has passed, nothing is scheduled and the
            // cell waits for an EPG refresh notification.
            endCal.add(Calendar.SECOND, 30);
            final long millis = endCal.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
            if (millis > 0) {
                LogHelper.d("Scheduling new update job for current event from " + streamOrService.getName() + " in " + (millis / 1000) + " seconds!");
                // Removing first keeps at most one pending event update per cell, however often
                // this method runs.
                updateImageHandler.removeCallbacks(updateEventRunnable);
                updateImageHandler.postDelayed(updateEventRunnable, millis);
            }
        }
        // Inside this block title is the TextView field, because the local title string is scoped
        // to the else branch above.
        ThreadCenter.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (imgUrl != null || defaultImage != null) {
                    Utils.loadImageIntoImageView(itemView.getContext(), eventImage, imgUrl, defaultImage, R.drawable.default_logo_services, 1);
                }
                if (title != null) {
                    if (name != null) {
                        title.setText(name);
                    }
                }
                // Progress is negative only if getProgress is, so the bar normally shows, at 0
                // when there is no event.
                if (progress >= 0) {
                    progressBar.setProgress(progress);
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, "Update EPG of Service Cell: " + streamOrService.getName());
    }

    /**
     * Does nothing before the first event is drawn. It reposts itself every tenth of the duration
     * while progress is under 100: a 3600000 ms event refreshes every 360000 ms, about ten steps.
     * A zero duration or a finished event ends the chain.
     */
    public void updateProgress() {
        if (lastEvent != null) {
            final int progress = (int) (lastEvent.getProgress() * 100);
            long nextUpdate = lastEvent.getDuration() / 10;
            if (nextUpdate > 0 && progress < 100) {
                LogHelper.d("Scheduling new update job for epg progress from " + streamOrService.getName() + " in " + (nextUpdate / 1000) + " seconds!");
                updateProgressHandler.removeCallbacks(updateProgressRunnable);
                updateProgressHandler.postDelayed(updateProgressRunnable, nextUpdate);

            }
            // Only the bar value is written; its visibility stays as updateEpgInfo set it.
            ThreadCenter.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressBar != null) {
                        if (progress >= 0) {
                            progressBar.setProgress(progress);
                        }
                    }
                }
            }, "Update EPG of Service Cell: " + streamOrService.getName());

        }
    }
}
