/*
 * Runs the playback controller overlay of the video screen. The constructor inflates stub layouts
 * chosen by device type and looks up the widgets. It attaches click, focus, key and touch
 * listeners, most of which forward to the VideoFragment$7 listener, and registers for EPG-refresh
 * and recording-limit notifications. setCurrentVideo decides which buttons and panels show for an
 * ILiveVideo, Video or Catchup, then updateContent fills in the service name, logo and
 * current/next EPG rows and schedules a refresh when the event ends. showController makes the view
 * visible, picks a focus target and keeps at most one timeout thread alive; updateInfo refreshes
 * signal bars and the remaining time.
 */
package com.soldatec.android.streaming.activity.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.mediarouter.app.MediaRouteButton;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.activity.actions.adverts.AdvertsFragment;
import com.soldatec.android.streaming.data.Catchup;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.EpgEvent;
import com.soldatec.android.streaming.data.EpgEventDetails;
import com.soldatec.android.streaming.data.EpgStream;
import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.data.IVideo;
import com.soldatec.android.streaming.data.Service;
import com.soldatec.android.streaming.data.Stream;
import com.soldatec.android.streaming.data.Video;
import com.soldatec.android.streaming.helpers.LogHelper;
import com.soldatec.android.streaming.notifications.INotificationListener;
import com.soldatec.android.streaming.notifications.NotificationCallbackRetainer;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.EpgRefreshedData;
import com.soldatec.android.streaming.settings.ClientConfigSettings;
import com.soldatec.android.streaming.tuner.obroro.TunerUM;
import com.obroro.dvbstack.Tuner;
import com.obroro.dvbstack.data.DvbTunerStatus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Implements INotificationListener so the constructor can pass this instance as the owner of its
 * NotificationCenter subscriptions. finalize drops them again with removeListenerFromAllTypes, so
 * they last until the object is garbage-collected.
 */
@SuppressWarnings("rawtypes")
public final class ControllerViewHandler implements INotificationListener {

	/**
	 * Returned from getRetainer, which the INotificationListener contract requires; one retainer
	 * exists per handler instance.
	 */
	public final NotificationCallbackRetainer retainer = new NotificationCallbackRetainer();
	
	/**
	 * Static, so every constructor call overwrites it: with one Exo and one non-Exo handler alive,
	 * both log under the tag of whichever was built last.
	 */
	public static String TAG = "Controller";
	
	/**
	 * Set from the constructor argument. It picks the log tag, whether exoKeyListener is attached,
	 * the initial visibility and the focus order in showController. setCurrentVideo also compares
	 * it with its isExo argument to hide this controller when the other player type is in use.
	 */
	public boolean isExoController = true;
	
	/**
	 * The field holding this listener is declared with this interface, but the handler casts it to
	 * VideoFragment$7 to reach onKeyEvent and the owning fragment. Any listener passed in must
	 * therefore be of that type.
	 */
	public interface IControllerListener {
		void onBackToLivePressed();

		void onStartOverPressed();

		/**
		 * Its return value is passed straight back from exoKeyListener.onKey, so true means the
		 * key was consumed and the view does not run its default handling.
		 */
		boolean onKeyEvent(KeyEvent event);
	}
	
	/**
	 * Layout params are captured lazily the first time the view is maximized or minimized, then
	 * resized to 64 dp or 45 dp. Later calls reuse the cached objects instead of recomputing pixel
	 * sizes.
	 */
	public ViewGroup.LayoutParams exoPlayPauseParamsMinimized = null, exoPlayPauseParamsMaximized = null;
	public ViewGroup.LayoutParams exoRewParamsMaximized = null;
	public ViewGroup.LayoutParams exoFfwdParamsMaximized = null;
	public ViewGroup.LayoutParams exoRewParamsMinimized = null;
	public ViewGroup.LayoutParams exoFfwdParamsMinimized = null;

	/**
	 * Only read by onVideoMaximized, which shows the audio/subtitle button when this is VISIBLE.
	 * While it stays at the GONE default, maximizing leaves that button as it was; minimizing
	 * always hides it.
	 */
	public int trackButtonVisibility = View.GONE;

	/**
	 * Set only by onVideoMaximized and onVideoMinimized. setCurrentVideo reads it to reapply the
	 * maximized layout after the video type changes.
	 */
	public boolean isMaximized = false;

	/**
	 * Serializes showController and hideController, so the visibility change, the focus choice and
	 * the timeout-thread bookkeeping in showController never interleave with a hide.
	 */
	public final Object controllerMutex = new Object();
	public final IControllerListener controllerListener;

	public final View controllerView;

	/**
	 * Reset to 1 each time showController starts a fresh timeout thread.
	 */
	public int controllerUpdateCounter = 0;

	/**
	 * At most one thread is kept: showController starts a new one only when this is null or no
	 * longer alive.
	 */
	public Thread controllerTimeoutThread;
	/**
	 * Volatile, like the timestamp below, so values written by showController, showNextEventInfo
	 * and showPreviousEventInfo on the calling thread are seen by other threads such as the
	 * timeout thread. Each of those methods rewrites both, which restarts the countdown.
	 */
	public volatile int controllerCurrentTimeout = 0;
	public volatile Date controllerTimeoutTimestamp;

	// Timeout countdown with back and exit buttons (LoginCallbackRunnable, class 2)
	public TextView countDownTextView, countDownLabelTextView, backButton;
	public View exitButton;

	public TextView getBackbutton() {
		return backButton;
	}

	public View getExitbutton() {
		return exitButton;
	}

	/**
	 * Formats minutes and seconds with two-digit padding; minutes do not wrap into hours. For
	 * example 125999 ms gives 125 s and "02:05", 3600000 ms gives "60:00", and negative input is
	 * clamped to 0 and gives "00:00".
	 */
	public String millisecondsToTimeString(long millis) {
		long seconds = Math.max(0, millis) / 1000;
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}

	/**
	 * Volatile, because the key listener, onVideoMaximized and showController read it while
	 * setCurrentVideo replaces it. While it is null, showController does nothing.
	 */
	public volatile IVideo<?> currentVideo = null;

	public final boolean isAndroidTv;   //smart tv
	public final boolean isMobile;      //smart phone
	/**
	 * Equal to isMobile. When false, the constructor hides the maximize and minimize buttons,
	 * onVideoMinimized returns straight after clearing isMaximized, and onVideoMaximized stops
	 * after the background and button setup for the video type.
	 */
	public final boolean showControllersOnPreview;

	/**
	 * Attached to every leaf view only in Exo mode; it replaces the generic key listener set just
	 * before it in the constructor.
	 */
	public final View.OnKeyListener exoKeyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(final View view, final int keyCode, final KeyEvent event) {
			LogHelper.i(TAG, "onKey(" + view + ", " + keyCode + ", " + event + ")");

			// Keys pressed with any modifier (Shift, Alt, Ctrl, Meta) return false, so the view's
			// default handling applies.
			if (!event.hasNoModifiers()) {
				return false;
			}
			// Only key-down events are routed. Up and repeat-less multiple events return false, so
			// a single press reaches the listener once.
			if (event.getAction() != KeyEvent.ACTION_DOWN) {
				return false;
			}

			switch (event.getKeyCode()) {
				// Up/down go to the listener only for live content, where they are handled there.
				// For a Video or Catchup the case falls through into the group below and returns
				// false, so D-pad focus can move between buttons.
				case KeyEvent.KEYCODE_DPAD_UP:
				case KeyEvent.KEYCODE_DPAD_DOWN:
					if (currentVideo instanceof ILiveVideo) {
						return ((VideoFragment$7) controllerListener).onKeyEvent(event);
					}
				// Enter, centre and left/right are never forwarded and return false, so the
				// focused button still receives its click and focus moves horizontally as normal.
				case KeyEvent.KEYCODE_ENTER:
				case KeyEvent.KEYCODE_DPAD_LEFT:
				case KeyEvent.KEYCODE_DPAD_RIGHT:
				case KeyEvent.KEYCODE_DPAD_CENTER:
					return false;
			}
			// Any other key, for example back or a media or number key, is handed to the listener,
			// and its answer decides whether the key is consumed.
			return ((VideoFragment$7) controllerListener).onKeyEvent(event);
		}
	};

	/**
	 * After inflate() in the constructor, setVisibility on this stub is applied by ViewStub to the
	 * inflated content, which is how the maximize, minimize and setCurrentVideo paths show or hide
	 * the bottom bar.
	 */
	public final ViewStub bottomControllerView;

	public final ViewStub actionCellService;
	
	public TimeBarControllerViewHandler timeBarControllerViewHandler = null;

	public volatile EpgEvent currentEvent = null;
	public volatile EpgEvent nextEvent = null;
	public volatile EpgEvent laterEvent = null;

	public String currentEpgEventImageUrl = null;
	/**
	 * A static Handler built with the no-argument constructor, bound to the Looper of the thread
	 * that first loads this class and shared by every instance. The runnable below is removed at
	 * the start of each updateContent and reposted 600 ms later, so quick channel changes load
	 * only the image of the last one.
	 */
	public static final Handler updateCurrentEventImageHandler = new Handler();
	/**
	 * Reads currentEpgEventImageUrl when it runs, not when it is posted, so the URL written just
	 * before postDelayed in updateContent is the one loaded.
	 */
	public final Runnable updateCurrentEventImageRunnable = new Runnable() {

		@Override
		public void run() {
			LogHelper.i(TAG, "updateCurrentEventImageRunnable");
			if (currentEventImage != null) {
				Utils.loadImageIntoImageView(controllerView.getContext(), currentEventImage, currentEpgEventImageUrl, null, 0, 2);
			}
		}
	};

	/**
	 * Also static. updateContent posts updateEventRunnable on it for the moment the current EPG
	 * event ends, and the Video and Catchup paths of setCurrentVideo remove it because those have
	 * no live schedule.
	 */
	public static final Handler updateEventHandler = new Handler();
	public final Runnable updateEventRunnable = new ControllerViewHandlerUpdateContentRunnable(this);

	/**
	 * Given a transparent background and zero elevation in the constructor, and a 5 dp corner
	 * radius when roundedServices is enabled.
	 */
	public final CardView cardView;
	
	public final AppCompatTextView header_tv;
	public final ConstraintLayout exoControllerBarView;
	public final ConstraintLayout eventControllerBarView;
	public final ImageView exoPlayPause;
	public final ImageView exoRew;
	public final ImageView exoFfwd;
	public final TextView exo_position;
	public final TextView exo_duration;
	public final DefaultTimeBar exo_progress;
	public final View exoProgressBackground;
	public final LinearLayout mobileController;
	public ImageButton prevChannel;
	public final TextView prevChannelHint;
	public ImageButton nextChannel;
	public final TextView nextChannelHint;
	public final ImageButton startOver;
	public final TextView startOverHint;
	public final ImageButton startOverHidden;
	public final ImageButton rewind;
	public final TextView rewindHint;
	public final TextView playPauseHint;
	public final ImageButton rewindHidden;
	public final ImageButton fastForward;
	public final TextView fastForwardHint;
	public final ImageButton playPauseHidden;
	public final ImageButton playPause;
	public final ImageButton backToLive;
	public final TextView backToLiveHint;
	public final ImageButton fastForwardHidden;
	public final ImageButton backToLiveHidden;
	public final ImageButton favoriteButton;
	public final TextView favoriteHint;
	public final ImageButton block;
	public final TextView blockHint;
	public final ImageButton nextEpisode;
	public final ImageButton nextEpisodeHidden;
	public final TextView nextEpisodeHint;
	public MediaRouteButton mediaRouteButton;
	public final ImageButton infoButton;
	public final TextView infoHint;
	public final ImageButton audioSubtitle;
	public final TextView audioSubtitleHint;
	public final ImageButton epg;
	public final TextView epgHint;
	public final ImageButton channelList;
	public final TextView channelListHint;
	public ImageButton record;
	public TextView recordHint;
	public ImageButton recordHidden;

	public final ImageView bMaximize;
	public final ImageView bMinimize;
	public final ImageButton back;
	public final ImageButton backHidden;
	public final SeekBar seekBar;
	public final TextView tvCurrentEventRemainingTime;

	public final ImageButton audioSubtitleHidden;
	public final ImageButton playPauseBottom;
	public final ImageButton startOverBottom;
	public final TextView startOverBottomHint;
	public final ImageButton rewindBottom;
	public final TextView rewindBottomHint;
	public final ImageButton fastForwardBottom;
	public final TextView fastForwardBottomHint;
	public final ImageButton backToLiveBottom;
	public final TextView backToLiveBottomHint;
	public final TextView currentEventTime;
	public final TextView eventRemainingTime;

	public final ImageView currentEventImage;

	public final TextClock tcNow;
	public final ProgressBar progressBar;
	public final TextView tvCurrentFrequencyLabel;
	public final TextView tvCurrentFrequency;
	public final TextView tvCurrentFrequencyMhzLabel;
	public final TextView tvSignalStrengthLabel;
	public final TextView tvSignalStrengthProgress;
	public final ProgressBar pbSignalStrengthBar;
	public final TextView tvSignalLevelLabel;
	public final TextView tvSignalLevelProgress;
	public final ProgressBar pbSignalLevelBar;

	public final ImageView ivLogo;
	
	public final TextView tvServiceName;

	public final TextView tvCurrentEventTimespan;
	public final TextView tvCurrentEventTitle;
	public final TextView currentEventRating;
	public final TextView tvCurrentEventLabel;
	public final TextView hiddenCurrentEventTitle;

	public final TextView tvNextEventTimespan;
	public final TextView tvNextEventTitle;
	public final TextView nextEventRating;
	public final TextView tvNextEventLabel;
	public final TextView hiddenNextEventTitle;
	
	public final View topBarBackground;
	public final View fullBackground;
	public final View bottomBarBackground;
	public final View startButtonView;
	public final View endButtonView;

	public final FrameLayout adsLayout;

	/**
	 * Several views are dereferenced without null checks, so the layout must contain cardView,
	 * exo_position, exo_duration, exo_progress, exoProgressBackground, exo_play_pause,
	 * currentEventRating, nextEventRating, serviceLogo, the hidden title views and both stubs. The
	 * order matters: stubs are inflated before any lookup of their children, and buttons are
	 * hidden before listeners and the initial minimized state are applied.
	 */
	public ControllerViewHandler(boolean isExoController, final View controllerView, final FragmentManager fragmentManager, final VideoFragment$7 controllerListener) {
		this.isExoController = isExoController;

		if (this.isExoController) {
			ControllerViewHandler.TAG = "ControllerExo";
		} else {
			ControllerViewHandler.TAG = "ControllerUM";
		}

		this.controllerListener = controllerListener;
		
		Context context = controllerView.getContext();
		
		isMobile = MainApplication.isMobile(context);
		isAndroidTv = MainApplication.doesDeviceHaveLeanbackSoftware(context);
		showControllersOnPreview = isMobile;

		this.controllerView = controllerView;
		
		bottomControllerView = (ViewStub) controllerView.findViewById(R.id.bottomControllerView);
		// Phones and Leanback devices get the mobile bottom layout; every other device gets the
		// standard one. The same test picks the action-cell layout below.
		if (isMobile || MainApplication.doesDeviceHaveLeanbackSoftware(context)) {
			bottomControllerView.setLayoutResource(R.layout.box_controller_bottom_mobile);
		}
		else {
			bottomControllerView.setLayoutResource(R.layout.box_controller_bottom);
		}

		// A ViewStub can be inflated only once, because inflation removes it from its parent, so a
		// second handler built on the same controllerView fails here.
		View viewStubContent = bottomControllerView.inflate();
		bottomControllerView.setFocusable(false);
		bottomControllerView.setFocusableInTouchMode(false);
		// The inflated bottom bar and action cell are made non-focusable so D-pad navigation lands
		// on their buttons rather than on the containers.
		viewStubContent.setFocusable(false);
		viewStubContent.setFocusableInTouchMode(false);

		actionCellService = (ViewStub) controllerView.findViewById(R.id.actionCellService);
		if (isMobile || MainApplication.doesDeviceHaveLeanbackSoftware(context)) {
			LogHelper.i("CellOnTV", "isMobile or isAndroidTV");
			actionCellService.setLayoutResource(R.layout.action_cell_service_normal_mobile);
		}
		else {
			actionCellService.setLayoutResource(R.layout.action_cell_service_normal);
		}

		final View viewStubContent2 = actionCellService.inflate();
		viewStubContent2.setFocusable(false);
		viewStubContent2.setFocusableInTouchMode(false);

		ConstraintLayout topBar = (ConstraintLayout) controllerView.findViewById(R.id.topBar);
		currentEventImage = (ImageView) controllerView.findViewById(R.id.currentEventImage);
		tvCurrentEventRemainingTime = (TextView) controllerView.findViewById(R.id.currentEventRemainingTime);
		tvCurrentEventLabel = (TextView) controllerView.findViewById(R.id.currentEventLabel);
		tvNextEventTitle = (TextView) controllerView.findViewById(R.id.nextEventTitle);
		tvNextEventTimespan = (TextView) controllerView.findViewById(R.id.nextEventTimespan);
		tvNextEventLabel = (TextView) controllerView.findViewById(R.id.nextEventLabel);
		tcNow = (TextClock) controllerView.findViewById(R.id.now);
		progressBar = (ProgressBar) controllerView.findViewById(R.id.progressBar);
		// A large maximum gives fine steps: updateInfo sets round(max × fraction), so a
		// quarter-played event shows 25000.
		if (progressBar != null)
			progressBar.setMax(100000);
		
		tvCurrentFrequencyLabel = (TextView) controllerView.findViewById(R.id.currentFrequencyLabel);
		tvCurrentFrequency = (TextView) controllerView.findViewById(R.id.currentFrequency);
		tvCurrentFrequencyMhzLabel = (TextView) controllerView.findViewById(R.id.currentFrequencyMhzLabel);
		tvSignalStrengthLabel = (TextView) controllerView.findViewById(R.id.signalStrengthLabel);
		tvSignalStrengthProgress = (TextView) controllerView.findViewById(R.id.signalStrengthProgress);
		pbSignalStrengthBar = (ProgressBar) controllerView.findViewById(R.id.signalStrengthBar);
		tvSignalLevelLabel = (TextView) controllerView.findViewById(R.id.signalLevelLabel);
		tvSignalLevelProgress = (TextView) controllerView.findViewById(R.id.signalLevelProgress);
		pbSignalLevelBar = (ProgressBar) controllerView.findViewById(R.id.signalLevelBar);
		
		ivLogo = (ImageView) controllerView.findViewById(R.id.serviceLogo);
		cardView = (CardView) controllerView.findViewById(R.id.cardView);
		tvServiceName = (TextView) controllerView.findViewById(R.id.serviceName);
		tvCurrentEventTitle = (TextView) controllerView.findViewById(R.id.currentEventTitle);
		hiddenCurrentEventTitle = (TextView) controllerView.findViewById(R.id.hiddenCurrentEventTitle);
		hiddenNextEventTitle = (TextView) controllerView.findViewById(R.id.hiddenNextEventTitle);
		tvCurrentEventTimespan = (TextView) controllerView.findViewById(R.id.currentEventTimespan);
		currentEventRating = (TextView) controllerView.findViewById(R.id.currentEventRating);
		nextEventRating = (TextView) controllerView.findViewById(R.id.nextEventRating);
		mobileController = (LinearLayout) controllerView.findViewById(R.id.mobileController);
		prevChannel = (ImageButton) controllerView.findViewById(R.id.prevChannel);
		prevChannelHint = (TextView) controllerView.findViewById(R.id.prevChannelHint);
		nextChannel = (ImageButton) controllerView.findViewById(R.id.nextChannel);
		nextChannelHint = (TextView) controllerView.findViewById(R.id.nextChannelHint);
		startOver = (ImageButton) controllerView.findViewById(R.id.startOver);
		startOverHint = (TextView) controllerView.findViewById(R.id.startOverHint);
		startOverHidden = (ImageButton) controllerView.findViewById(R.id.startOverHidden);
		rewind = controllerView.findViewById(R.id.rewind);
		rewindHint = (TextView) controllerView.findViewById(R.id.rewindHint);
		playPauseHint = (TextView) controllerView.findViewById(R.id.playPauseHint);
		rewindHidden = (ImageButton) controllerView.findViewById(R.id.rewindHidden);
		fastForward = controllerView.findViewById(R.id.fastForward);
		fastForwardHint = (TextView) controllerView.findViewById(R.id.fastForwardHint);
		playPauseHidden = (ImageButton) controllerView.findViewById(R.id.playPauseHidden);
		playPause = (ImageButton) controllerView.findViewById(R.id.playPause);
		backToLive = (ImageButton) controllerView.findViewById(R.id.backToLive);
		backToLiveHint = (TextView) controllerView.findViewById(R.id.backToLiveHint);
		fastForwardHidden = (ImageButton) controllerView.findViewById(R.id.fastForwardHidden);
		backToLiveHidden = (ImageButton) controllerView.findViewById(R.id.backToLiveHidden);
		favoriteButton = (ImageButton) controllerView.findViewById(R.id.favoriteButton);
		infoButton = (ImageButton) controllerView.findViewById(R.id.infoButton);
		infoHint = (TextView) controllerView.findViewById(R.id.infoHint);
		favoriteHint = (TextView) controllerView.findViewById(R.id.favoriteHint);
		block = (ImageButton) controllerView.findViewById(R.id.block);
		blockHint = (TextView) controllerView.findViewById(R.id.blockHint);
		record = (ImageButton) controllerView.findViewById(R.id.record);
		recordHint = (TextView) controllerView.findViewById(R.id.recordHint);
		nextEpisode = (ImageButton) controllerView.findViewById(R.id.nextEpisode);
		nextEpisodeHidden = (ImageButton) controllerView.findViewById(R.id.nextEpisodeHidden);
		nextEpisodeHint = (TextView) controllerView.findViewById(R.id.nextEpisodeHint);
		mediaRouteButton = (MediaRouteButton) controllerView.findViewById(R.id.mediaRouteButton);
		bMaximize = (ImageView) controllerView.findViewById(R.id.maximize);
		bMinimize = (ImageView) controllerView.findViewById(R.id.minimize);
		back = (ImageButton) controllerView.findViewById(R.id.back);
		currentEventTime = (TextView) controllerView.findViewById(R.id.currentEventTime);
		eventRemainingTime = (TextView) controllerView.findViewById(R.id.eventRemainingTime);
		seekBar = (SeekBar) controllerView.findViewById(R.id.seekBar);

		audioSubtitleHidden = (ImageButton) controllerView.findViewById(R.id.audioSubtitleHidden);
		playPauseBottom = (ImageButton) controllerView.findViewById(R.id.playPauseBottom);
		startOverBottom = (ImageButton) controllerView.findViewById(R.id.startOverBottom);
		startOverBottomHint = (TextView) controllerView.findViewById(R.id.startOverBottomHint);
		rewindBottom = (ImageButton) controllerView.findViewById(R.id.rewindBottom);
		rewindBottomHint = (TextView) controllerView.findViewById(R.id.rewindBottomHint);
		fastForwardBottom = (ImageButton) controllerView.findViewById(R.id.fastForwardBottom);
		fastForwardBottomHint = (TextView) controllerView.findViewById(R.id.fastForwardBottomHint);
		backToLiveBottom = (ImageButton) controllerView.findViewById(R.id.backToLiveBottom);
		backToLiveBottomHint = (TextView) controllerView.findViewById(R.id.backToLiveBottomHint);
		// Only one of the two audio/subtitle buttons is used. The other is hidden so it cannot
		// take space or focus, and every later reference to audioSubtitle points at the chosen
		// one.
		if (ClientConfigSettings.getInstance().showAudioSubtitleButtonAtEnd) {
			LogHelper.i(TAG, "showAudioSubtitleButtonAtEnd AudioSubtitleEnd");
			audioSubtitle = (ImageButton) controllerView.findViewById(R.id.audioSubtitleEnd);
			audioSubtitleHint = (TextView) controllerView.findViewById(R.id.audioSubtitleEndHint);
			View temp = controllerView.findViewById(R.id.audioSubtitle);
			if (temp != null)
				temp.setVisibility(View.GONE);
		} else {
			LogHelper.i(TAG, "!!showAudioSubtitleButtonAtEnd AudioSubtitle");
			audioSubtitle = (ImageButton) controllerView.findViewById(R.id.audioSubtitle);
			audioSubtitleHint = (TextView) controllerView.findViewById(R.id.audioSubtitleHint);
			View temp = controllerView.findViewById(R.id.audioSubtitleEnd);
			if (temp != null)
				temp.setVisibility(View.GONE);
		}
		epg = (ImageButton) controllerView.findViewById(R.id.epg);
		epgHint = (TextView) controllerView.findViewById(R.id.epgHint);
		channelList = (ImageButton) controllerView.findViewById(R.id.channelList);
		channelListHint = (TextView) controllerView.findViewById(R.id.channelListHint);
		startButtonView = controllerView.findViewById(R.id.startButtonView);
		endButtonView = controllerView.findViewById(R.id.endButtonView);
		backHidden = (ImageButton) controllerView.findViewById(R.id.backHidden);
		recordHidden = (ImageButton) controllerView.findViewById(R.id.recordHidden);
		adsLayout = (FrameLayout) controllerView.findViewById(R.id.controllerAdLayoutInfo);

		topBarBackground = controllerView.findViewById(R.id.topBarBackground);
		fullBackground = controllerView.findViewById(R.id.fullBackground);
		bottomBarBackground = controllerView.findViewById(R.id.bottomBarBackground);

		Resources resources = controllerView.getResources();
		Resources.Theme theme = null;

		// A null theme is accepted by Resources.getColor(int, Theme) and resolves the colour
		// without theme attributes.
		cardView.setCardBackgroundColor(resources.getColor(R.color.transparent,theme));
		cardView.setCardElevation(0);

		ArrayList<Integer> codes = new ArrayList<>();
		codes.add(1004);

		// The advert fragment is added only when the layout has the ad container and a
		// FragmentManager was supplied. It replaces whatever fragment the container held and is
		// put on the back stack.
		if (adsLayout != null) {
			AdvertsFragment advertsFragment = AdvertsFragment.newInstance(new ControllerViewHandler$$ExternalSyntheticLambda10(this), codes, 4);
			if (fragmentManager != null) {
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				transaction.replace(R.id.controllerAdLayoutInfo, advertsFragment, "ad_fragment");
				transaction.addToBackStack(null);
				transaction.commit();
			}
		}

		if (ClientConfigSettings.getInstance().roundedServices) {
			cardView.setRadius(Utils.dpToPx(context, 5));
		}

		// Pads the action-cell icon by 5 dp on each side. The inflated action-cell layout must
		// contain cellIcon whenever this setting is on, since the lookup is not null-checked.
		if (ClientConfigSettings.getInstance().showServicesWhiteBorder) {
			View cellIcon = viewStubContent2.findViewById(R.id.cellIcon);
			int padding = Utils.dpToPx(context, 5);
			cellIcon.setPadding(padding, padding, padding, padding);
		}

		actionCellService.setFocusable(false);
		actionCellService.setFocusableInTouchMode(false);

		exoPlayPause = (ImageView) controllerView.findViewById(R.id.exo_play_pause);
		exoRew = (ImageView) controllerView.findViewById(R.id.exo_rew);
		exoFfwd = (ImageView) controllerView.findViewById(R.id.exo_ffwd);
		View exoPip = (ImageButton) controllerView.findViewById(R.id.exoPip);
		header_tv = (AppCompatTextView) controllerView.findViewById(R.id.header_tv);
		exoControllerBarView = (ConstraintLayout) controllerView.findViewById(R.id.exoControllerBarView);
		eventControllerBarView = (ConstraintLayout) controllerView.findViewById(R.id.eventControllerBarView);
		exo_position = (TextView) controllerView.findViewById(R.id.exo_position);
		exo_duration = (TextView) controllerView.findViewById(R.id.exo_duration);
		exo_progress = (DefaultTimeBar) controllerView.findViewById(R.id.exo_progress);
		exoProgressBackground = controllerView.findViewById(R.id.exoProgressBackground);

		// Starts with every playback button hidden, so nothing shows before setCurrentVideo
		// decides the layout for the first video. Both calls dereference the exo views without
		// checks.
		hideExoControllerButtons();
		hideVodControllerButtons();

		if (eventControllerBarView != null)
			eventControllerBarView.setVisibility(View.GONE);

		// On Android TV the back button appears only when showBackOnAndroidTv is on; on other
		// devices it starts hidden until onVideoMaximized shows it.
		if (isAndroidTv && ClientConfigSettings.getInstance().showBackOnAndroidTv) {
			setBackButtonVisibility(View.VISIBLE);
		} else {
			setBackButtonVisibility(View.GONE);
		}

		// The picture-in-picture button is offered only on phones.
		if (exoPip != null) {
			exoPip.setVisibility(isMobile ? View.VISIBLE : View.GONE);
			exoPip.setOnClickListener(new ControllerViewHandlerClosure3(this));
		}

		// A non-Exo handler never shows DVB frequency or signal widgets at start; they are made
		// INVISIBLE so the layout keeps their space.
		if (!this.isExoController)
			hideDvbFrequency();

		// The time-bar handler exists only in ottTimeshift mode 2. setPositionFromEpoch and the
		// Stream branch of updateContent check it for null, so in other modes they do nothing with
		// it.
		if (ClientConfigSettings.getInstance().ottTimeshift == 2) {
			timeBarControllerViewHandler = new TimeBarControllerViewHandler(controllerView);
		}

		// Applies the minimized sizes and hidden maximize-only controls before any video is set.
		// On non-mobile devices it only clears isMaximized.
		onVideoMinimized();

		if (mobileController != null)
			mobileController.setVisibility(View.GONE);

		// When casting is unsupported or the device is not a phone, the button is hidden and the
		// field nulled, so the maximize and minimize code, which tests for null, never shows it
		// again.
		if (mediaRouteButton != null) {
			if (ClientConfigSettings.getInstance().chromecastSupported && isMobile) {
				CastButtonFactory.setUpMediaRouteButton(context, mediaRouteButton);
				if (isMaximized)
					mediaRouteButton.setVisibility(View.VISIBLE);
			} else {
				mediaRouteButton.setVisibility(View.GONE);
				mediaRouteButton = null;
			}
		}

		if (bMaximize != null)
			bMaximize.setOnClickListener(new ControllerViewHandler$$ExternalSyntheticLambda21(this));
		if (bMinimize != null)
			bMinimize.setOnClickListener(new ControllerViewHandler$$ExternalSyntheticLambda32(this));
		if (back != null)
			back.setOnClickListener(new ControllerViewHandlerMinimizeClickListener(this));

		if (audioSubtitle != null) {
			audioSubtitle.setOnClickListener(new ControllerViewHandlerTrackButtonClickListener(this));
			audioSubtitle.setOnFocusChangeListener(new ControllerViewHandlerAudioSubtitleHintFocusListener(this));
		}
		if (epg != null) {
			epg.setOnClickListener(new ControllerViewHandlerEpgClickListener(this));
			epg.setOnFocusChangeListener(new ControllerViewHandlerEpgHintFocusListener(this));
		}
		if (channelList != null) {
			channelList.setOnClickListener(new ControllerViewHandlerVideoRefreshClickListener(this));
			channelList.setOnFocusChangeListener(new ControllerViewHandler$$ExternalSyntheticLambda0(this));
		}
		if (startButtonView != null && endButtonView != null) {
			startButtonView.setOnFocusChangeListener(new ControllerViewHandler$$ExternalSyntheticLambda1(this));
			endButtonView.setOnFocusChangeListener(new ControllerViewHandler$$ExternalSyntheticLambda2(this));
		}
		if (record != null) {
			record.setOnClickListener(new ControllerViewHandler$$ExternalSyntheticLambda3(this));
			record.setOnFocusChangeListener(new ControllerViewHandlerRecordHintFocusListener(this));
		}
		// If prev/next channel buttons are disabled by config they are hidden and the fields
		// nulled. setCurrentVideo checks for null, so they stay hidden for the handler's lifetime.
		if (prevChannel != null) {
			if (ClientConfigSettings.getInstance().showPrevAndNextChannelOnLiveServices) {
				// Listeners built with controllerListener send the press straight to the fragment
				// side; those built with this use handler state such as currentVideo or the hint
				// views.
				prevChannel.setOnClickListener(new ControllerViewHandlerChannelDownClickListener(controllerListener));
				prevChannel.setOnFocusChangeListener(new ControllerViewHandlerPrevChannelHintFocusListener(this));
			} else {
				prevChannel.setVisibility(View.GONE);
				prevChannel = null;
			}
		}
		if (nextChannel != null) {
			if (ClientConfigSettings.getInstance().showPrevAndNextChannelOnLiveServices) {
				nextChannel.setOnClickListener(new ControllerViewHandlerLambda7(controllerListener));
				nextChannel.setOnFocusChangeListener(new ControllerViewHandlerLambda8(this));
			} else {
				nextChannel.setVisibility(View.GONE);
				nextChannel = null;
			}
		}
		if (startOver != null) {
			startOver.setOnClickListener(new ControllerViewHandlerLambda9(controllerListener));
			startOver.setOnFocusChangeListener(new ControllerViewHandler$$ExternalSyntheticLambda11(this));
		}
		if (rewind != null) {
			rewind.setOnClickListener(new ControllerViewHandler$$ExternalSyntheticLambda12(controllerListener));
			rewind.setOnFocusChangeListener(new ControllerViewHandler$$ExternalSyntheticLambda13(this));
		}
		if (playPause != null) {
			playPause.setOnClickListener(new ControllerViewHandler$$ExternalSyntheticLambda14(controllerListener));
			playPause.setOnFocusChangeListener(new ControllerViewHandler$$ExternalSyntheticLambda15(this));
		}
		if (playPauseBottom != null) {
			playPauseBottom.setOnClickListener(new ControllerViewHandler$$ExternalSyntheticLambda16(controllerListener));
		}
		if (fastForward != null) {
			fastForward.setOnClickListener(new ControllerViewHandler$$ExternalSyntheticLambda17(controllerListener));
			fastForward.setOnFocusChangeListener(new ControllerViewHandler$$ExternalSyntheticLambda18(this));
		}
		if (backToLive != null) {
			backToLive.setOnClickListener(new ControllerViewHandler$$ExternalSyntheticLambda19(controllerListener));
			backToLive.setOnFocusChangeListener(new ControllerViewHandler$$ExternalSyntheticLambda20(this));
		}
		if (infoButton != null) {
			infoButton.setOnClickListener(new ControllerViewHandler$$ExternalSyntheticLambda22(this, controllerListener));
			infoButton.setOnFocusChangeListener(new ControllerViewHandler$$ExternalSyntheticLambda23(this));
		}
		if (favoriteButton != null) {
			favoriteButton.setOnClickListener(new ControllerViewHandler$$ExternalSyntheticLambda24(this));
			favoriteButton.setOnFocusChangeListener(new ControllerViewHandler$$ExternalSyntheticLambda25(this));
		}
		if (block != null) {
			block.setOnClickListener(new ControllerViewHandler$$ExternalSyntheticLambda26(this));
			block.setOnFocusChangeListener(new ControllerViewHandler$$ExternalSyntheticLambda27(this));
		}
		if (nextEpisode != null) {
			nextEpisode.setOnClickListener(new ControllerViewHandler$$ExternalSyntheticLambda28(controllerListener));
			nextEpisode.setOnFocusChangeListener(new ControllerViewHandler$$ExternalSyntheticLambda29(this));
		}
		if (startOverBottom != null) {
			startOverBottom.setOnClickListener(new ControllerViewHandler$$ExternalSyntheticLambda30(controllerListener));
			startOverBottom.setOnFocusChangeListener(new ControllerViewHandler$$ExternalSyntheticLambda31(this));
		}
		if (rewindBottom != null) {
			rewindBottom.setOnClickListener(new ControllerViewHandler$$ExternalSyntheticLambda33(controllerListener));
			rewindBottom.setOnFocusChangeListener(new ControllerViewHandlerRewindHintFocusListener(this));
		}
		if (fastForwardBottom != null) {
			fastForwardBottom.setOnClickListener(new ControllerViewHandlerFastForwardClickListener(controllerListener));
			fastForwardBottom.setOnFocusChangeListener(new ControllerViewHandlerFastForwardHintFocusListener(this));
		}
		if (backToLiveBottom != null) {
			backToLiveBottom.setOnClickListener(new ControllerViewHandlerBackToLiveClickListener(controllerListener));
			backToLiveBottom.setOnFocusChangeListener(new ControllerViewHandlerBackToLiveHintFocusListener(this));
		}

		// Off phones the maximize and minimize buttons stay hidden, since onVideoMaximized and
		// onVideoMinimized return early there before touching them.
		if (!showControllersOnPreview) {
			if (bMaximize != null)
				bMaximize.setVisibility(View.GONE);
			if (bMinimize != null)
				bMinimize.setVisibility(View.GONE);
		}

		if (isMobile) {
			if (tcNow != null)
				tcNow.setVisibility(View.GONE);
		}

		// INVISIBLE keeps the space of the rating badges, so titles do not shift when a rating
		// appears.
		currentEventRating.setVisibility(View.INVISIBLE);
		nextEventRating.setVisibility(View.INVISIBLE);

		// Only views that are touchable at construction time get this touch listener; views added
		// to the hierarchy later do not.
		for (View touchable : controllerView.getTouchables()) {
			touchable.setOnTouchListener(new ControllerViewHandlerTouchListener(this));
		}

		// A view holds a single OnKeyListener, so in Exo mode the second call replaces this
		// generic listener on every leaf with exoKeyListener. In non-Exo mode the generic one
		// stays.
		recursivelySetListener(controllerView, new ControllerViewHandler$$ExternalSyntheticLambda40(this, 0));
		if (this.isExoController) {
			recursivelySetListener(controllerView, exoKeyListener);
			controllerView.setVisibility(View.VISIBLE);
		} else {
			controllerView.setVisibility(View.GONE);
		}

		// With no recording allowance the record button and its hint are hidden and all three
		// fields nulled. setCurrentVideo and updateRecordButton test them for null and then skip
		// recording entirely.
		if (DataStore.getInst().catchupRecordingMinutesLimit <= 0) {
			if (record != null && recordHidden != null) {
				setButtonAndHintVisibility(record, recordHidden, View.GONE);
			}
			record = null;
			recordHint = null;
			recordHidden = null;
		}

		// Subscriptions are tied to this instance and stay active until finalize removes them.
		NotificationCenter.addListenerWithData(NotificationType.EpgRefreshed, EpgRefreshedData.class, this,
				new ControllerViewHandlerEpgRefreshedListener(this), false);
		NotificationCenter.addListener(NotificationType.CatchupRecordingMinutesLimitRefreshed, this,
				new ControllerViewHandlerNotificationListener(this, 0), false);
	}

	/**
	 * The hint button follows the main button in a fixed way: VISIBLE gives the hint INVISIBLE,
	 * and any other value (INVISIBLE or GONE) gives it GONE. Either argument may be null and is
	 * then skipped.
	 */
	public static void setButtonAndHintVisibility(ImageButton button, ImageButton hintButton, int visibility) {
		if (button != null)
			button.setVisibility(visibility);
		if (hintButton != null)
			hintButton.setVisibility(visibility == View.VISIBLE ? View.INVISIBLE : View.GONE);
	}

	/**
	 * Runs only when the garbage collector finalizes this object, so notifications keep arriving
	 * until then.
	 */
	@Override
	public final void finalize() throws Throwable {
		NotificationType.removeListenerFromAllTypes(this);
		super.finalize();
	}

	@Override
	public final NotificationCallbackRetainer getRetainer() {
		return retainer;
	}

	/**
	 * Walks depth-first and sets the listener only on leaf views; ViewGroups themselves get none.
	 * An empty group gets nothing, and a single non-group view passed in receives the listener
	 * directly.
	 */
	public static void recursivelySetListener(final View v, final View.OnKeyListener listener) {
		if (v instanceof ViewGroup) {
			int i = 0;
			while (i < ((ViewGroup) v).getChildCount()) {
				View child = ((ViewGroup) v).getChildAt(i);
				recursivelySetListener(child, listener);
				i++;
			}
		} else {
			v.setOnKeyListener(listener);
		}
	}

	/**
	 * Must end on the main thread. From any other thread it posts work to the view's queue,
	 * including a runnable that calls hide again on the main thread, and returns at once without
	 * touching views.
	 */
	@SuppressLint("ObsoleteSdkInt")
	public final void hide() {
		if (Looper.getMainLooper().isCurrentThread()) {
			hideController();
		} else {
			Log.i(TAG, "called hide not from Main Thread");
			controllerView.post(new VideoFragmentLambda35(this, 2));
			controllerView.post(new Runnable() {
				@Override
				public void run() {
					hide();
				}
			});
			return;
		}
		// A non-null laterEvent means the next-event row shows an event browsed with
		// showNextEventInfo or showPreviousEventInfo. Hiding clears it and writes nextEvent back
		// into that row, so the next show starts from the real next event.
		if (laterEvent != null) {
			LogHelper.i(TAG, "resetting laterEvent");
			laterEvent = null;
			final EpgEvent nextEvent = this.nextEvent;
			final EpgEventDetails nextDetails;
			if (nextEvent != null) {
				nextDetails = nextEvent.getDetails();
				tvNextEventTimespan.setText(nextEvent.getTimeSpan());
				long minutes = nextEvent.getDuration() / (1000 * 60);
				String minutesString = controllerView.getResources().getString(R.string.player_ControllerViewHandler_min);
				// When parental ratings are disabled the badge is left as it was. When enabled, a
				// rating of 0 or less hides it, and 12 shows "+12".
				if (ClientConfigSettings.getInstance().parentalRatingEnabled){
					int parentalRating = nextEvent.parentalRating;
					if (parentalRating > 0) {
						String parentalRatingString = "+" + parentalRating;
						nextEventRating.setText(parentalRatingString);
						nextEventRating.setVisibility(View.VISIBLE);
					}else {
						nextEventRating.setVisibility(View.INVISIBLE);
					}
				}
			}
			else {
				// Without a next event the shared no-info details are used. Their title may be
				// null, which falls through to the "no information" string below.
				nextDetails = EpgEvent.noInfoDetails;
				tvNextEventTimespan.setText("");
			}
			String details = nextDetails.title;
			if (details != null) {
				tvNextEventTitle.setText(details);
			}
			else {
				tvNextEventTitle.setText(R.string.epgEventDetails_noInformation);
			}
		}
		else {
			LogHelper.i(TAG, "laterEvent == null");
		}
	}

	/**
	 * A non-Exo controller is hidden here under the mutex; an Exo controller keeps its visibility.
	 * In both cases the fragment's VOD play and pause buttons and labels are hidden, and the
	 * status bar is hidden only while the fragment is in the foreground.
	 */
	public final void hideController() {
		synchronized (controllerMutex) {
			if (!isExoController) {
				LogHelper.i(TAG, "hideController");
				controllerView.setVisibility(View.GONE);
			}
		}
		VideoFragment videoFragment = ((VideoFragment$7) controllerListener).this$0;
		LogHelper.i("VideoFragment", "hide ControllerBar as PII approach");
		if (videoFragment.isInForeground) {
			videoFragment.hideStatusBar();
		}
		videoFragment.vodPauseButton.setVisibility(View.GONE);
		videoFragment.tvVodPause.setVisibility(View.GONE);
		videoFragment.vodPlayButton.setVisibility(View.GONE);
		videoFragment.tvVodPlay.setVisibility(View.GONE);
	}

	/**
	 * Only the label is null-checked, so the layout must contain either all nine DVB views or
	 * none. INVISIBLE keeps their space, unlike the GONE used in the Video branch of
	 * setCurrentVideo.
	 */
	public final void hideDvbFrequency() {
		if (tvCurrentFrequencyLabel != null) {
			tvCurrentFrequencyLabel.setVisibility(View.INVISIBLE);
			tvCurrentFrequency.setVisibility(View.INVISIBLE);
			tvCurrentFrequencyMhzLabel.setVisibility(View.INVISIBLE);
			tvSignalStrengthLabel.setVisibility(View.INVISIBLE);
			tvSignalStrengthProgress.setVisibility(View.INVISIBLE);
			pbSignalStrengthBar.setVisibility(View.INVISIBLE);
			tvSignalLevelLabel.setVisibility(View.INVISIBLE);
			tvSignalLevelProgress.setVisibility(View.INVISIBLE);
			pbSignalLevelBar.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Hides the Exo bar, time labels, progress bar and both the top and bottom transport rows,
	 * including back-to-live. The time and progress views must exist.
	 */
	public final void hideExoControllerButtons() {
		LogHelper.i(TAG, "hideExoControllerButtons");
		if (exoControllerBarView != null)
			exoControllerBarView.setVisibility(View.GONE);

		exo_position.setVisibility(View.GONE);
		exo_duration.setVisibility(View.GONE);
		exo_progress.setVisibility(View.GONE);
		exoProgressBackground.setVisibility(View.GONE);

		setButtonAndHintVisibility(startOver, startOverHidden, View.GONE);
		setButtonAndHintVisibility(rewind, rewindHidden, View.GONE);
		setButtonAndHintVisibility(playPause, playPauseHidden, View.GONE);
		setButtonAndHintVisibility(fastForward, fastForwardHidden, View.GONE);
		setButtonAndHintVisibility(backToLive, backToLiveHidden, View.GONE);

		setButtonAndHintVisibility(playPauseBottom, null, View.GONE);
		setButtonAndHintVisibility(rewindBottom, null, View.GONE);
		setButtonAndHintVisibility(fastForwardBottom, null, View.GONE);
		setButtonAndHintVisibility(startOverBottom, null, View.GONE);
		setButtonAndHintVisibility(backToLiveBottom, null, View.GONE);
	}

	/**
	 * Resource 0 clears the drawables of the Exo rewind and forward icons instead of hiding the
	 * views. The Exo play/pause view is required here.
	 */
	public final void hideVodControllerButtons() {
		LogHelper.i(TAG, "hideVodControllerButtons");
		setButtonAndHintVisibility(startOver, startOverHidden, View.GONE);
		setButtonAndHintVisibility(rewind, rewindHidden, View.GONE);
		setButtonAndHintVisibility(playPause, playPauseHidden, View.GONE);
		setButtonAndHintVisibility(fastForward, fastForwardHidden, View.GONE);
		setButtonAndHintVisibility(backToLive, backToLiveHidden, View.GONE);
		if (exoRew != null)
			exoRew.setImageResource(0);
		if (exoFfwd != null)
			exoFfwd.setImageResource(0);
		exoPlayPause.setVisibility(View.GONE);
	}

	public final boolean isShown() {
		return controllerView.isShown();
	}

	/**
	 * Only ILiveVideo keeps separate top and bottom backgrounds with the bottom bar, channel list
	 * and config-controlled EPG button. Video and Catchup switch to the full background with those
	 * hidden. A video of any other type, or none, keeps the previous backgrounds and buttons.
	 */
	public final void onVideoMaximized() {
		LogHelper.i(TAG, "onVideoMaximized");
		isMaximized = true;
		if (currentVideo instanceof ILiveVideo) {
			topBarBackground.setVisibility(View.VISIBLE);
			fullBackground.setVisibility(View.GONE);
			bottomBarBackground.setVisibility(View.VISIBLE);
			if (bottomControllerView != null) bottomControllerView.setVisibility(View.VISIBLE);
			setButtonAndHintVisibility(channelList, null, View.VISIBLE);
			int epgVisibility = ClientConfigSettings.getInstance().showEpgOnLiveServices ? View.VISIBLE : View.GONE;
			LogHelper.i(TAG, "showEpgOnLiveServices visibility:" + Utils.getVisibilityString(epgVisibility));
			setButtonAndHintVisibility(epg, null, epgVisibility);
			// The back button is shown unless the device is Android TV with showBackOnAndroidTv
			// off; in that case it keeps its current visibility.
			if (!isAndroidTv || ClientConfigSettings.getInstance().showBackOnAndroidTv) {
				setBackButtonVisibility(View.VISIBLE);
			}
		}
		else if (currentVideo instanceof Video) {
			showFullBackground();
			setButtonAndHintVisibility(channelList, null, View.GONE);
			LogHelper.i(TAG, "showEpgOnLiveServices visibility:" + Utils.getVisibilityString(View.GONE));
			setButtonAndHintVisibility(epg, null, View.GONE);
			if (bottomControllerView != null) bottomControllerView.setVisibility(View.GONE);
			if (!isAndroidTv || ClientConfigSettings.getInstance().showBackOnAndroidTv) {
				setBackButtonVisibility(View.VISIBLE);
			}
		}
		else if (currentVideo instanceof Catchup) {
			showFullBackground();
			if (bottomControllerView != null) bottomControllerView.setVisibility(View.GONE);
			setButtonAndHintVisibility(channelList, null, View.GONE);
			LogHelper.i(TAG, "showEpgOnLiveServices visibility:" + Utils.getVisibilityString(View.GONE));
			setButtonAndHintVisibility(epg, null, View.GONE);
			if (!isAndroidTv || ClientConfigSettings.getInstance().showBackOnAndroidTv) {
				setBackButtonVisibility(View.VISIBLE);
			}
		}
		
		// Non-phone devices stop here, so track button, cast button, maximize toggles, header and
		// Exo sizing change only on phones.
		if (!showControllersOnPreview) return;
		
		// Only a VISIBLE setting is applied, so maximizing never hides the audio/subtitle button.
		if (trackButtonVisibility == View.VISIBLE) {
			setButtonAndHintVisibility(audioSubtitle, audioSubtitleHidden, trackButtonVisibility);
		}
		if (mediaRouteButton != null)
			mediaRouteButton.setVisibility(View.VISIBLE);
		if (bMaximize != null)
			bMaximize.setVisibility(View.INVISIBLE);
		if (bMinimize != null)
			bMinimize.setVisibility(View.VISIBLE);

		View view;

		view = header_tv;
		if (view != null)
			view.setVisibility(View.VISIBLE);

		// The Exo play/pause view is required here, unlike the rewind and forward views below,
		// which are null-checked.
		if (exoPlayPauseParamsMaximized == null) {
			exoPlayPauseParamsMaximized = exoPlayPause.getLayoutParams();
			exoPlayPauseParamsMaximized.height = Utils.dpToPx(exoPlayPause.getContext(), 64);
			exoPlayPauseParamsMaximized.width = Utils.dpToPx(exoPlayPause.getContext(), 64);
		}
		exoPlayPause.setLayoutParams(exoPlayPauseParamsMaximized);

		view = exoRew;
		if (view != null) {
			if (exoRewParamsMaximized == null) {
				exoRewParamsMaximized = view.getLayoutParams();
				exoRewParamsMaximized.height = Utils.dpToPx(exoRew.getContext(), 64);
				exoRewParamsMaximized.width = Utils.dpToPx(exoRew.getContext(), 64);
			}
			exoRew.setLayoutParams(exoRewParamsMaximized);
		}

		view = exoFfwd;
		if (view != null) {
			if (exoFfwdParamsMaximized == null) {
				exoFfwdParamsMaximized = view.getLayoutParams();
				exoFfwdParamsMaximized.height = Utils.dpToPx(exoFfwd.getContext(), 64);
				exoFfwdParamsMaximized.width = Utils.dpToPx(exoFfwd.getContext(), 64);
			}
			exoFfwd.setLayoutParams(exoFfwdParamsMaximized);
		}
	}

	/**
	 * Unlike onVideoMaximized, this does not depend on the video type: on phones it always
	 * switches to the full background and hides the channel list, EPG, audio/subtitle, back, cast,
	 * bottom bar and header.
	 */
	public final void onVideoMinimized() {
		isMaximized = false;
		if (!showControllersOnPreview) return;
		
		showFullBackground();
		if (bMaximize != null)
			bMaximize.setVisibility(View.VISIBLE);
		if (bMinimize != null)
			bMinimize.setVisibility(View.INVISIBLE);
		setButtonAndHintVisibility(channelList, null, View.GONE);
		LogHelper.i(TAG, "showEpgOnLiveServices visibility:" + Utils.getVisibilityString(View.GONE));
		setButtonAndHintVisibility(epg, null, View.GONE);
		setButtonAndHintVisibility(audioSubtitle, audioSubtitleHidden, View.GONE);
		setBackButtonVisibility(View.GONE);

		if (mediaRouteButton != null)
			mediaRouteButton.setVisibility(View.GONE);

		if (bottomControllerView != null) bottomControllerView.setVisibility(View.GONE);

		View view = header_tv;
		if (view != null)
			view.setVisibility(View.GONE);

		view = exoPlayPause;
		if (view != null) {
			// The minimized size for play/pause, rewind and forward is 45 dp, against 64 dp when
			// maximized.
			if (exoPlayPauseParamsMinimized == null) {
				exoPlayPauseParamsMinimized = view.getLayoutParams();
				exoPlayPauseParamsMinimized.height = Utils.dpToPx(exoPlayPause.getContext(), 45);
				exoPlayPauseParamsMinimized.width = Utils.dpToPx(exoPlayPause.getContext(), 45);
			}
			exoPlayPause.setLayoutParams(exoPlayPauseParamsMinimized);
		}

		view = exoRew;
		if (view != null) {
			if (exoRewParamsMinimized == null) {
				exoRewParamsMinimized = view.getLayoutParams();
				exoRewParamsMinimized.height = Utils.dpToPx(exoRew.getContext(), 45);
				exoRewParamsMinimized.width = Utils.dpToPx(exoRew.getContext(), 45);
			}
			exoRew.setLayoutParams(exoRewParamsMinimized);
		}

		view = exoFfwd;
		if (view != null) {
			if (exoFfwdParamsMinimized == null) {
				exoFfwdParamsMinimized = view.getLayoutParams();
				exoFfwdParamsMinimized.height = Utils.dpToPx(exoFfwd.getContext(), 45);
				exoFfwdParamsMinimized.width = Utils.dpToPx(exoFfwd.getContext(), 45);
			}
			exoFfwd.setLayoutParams(exoFfwdParamsMinimized);
		}
	}

	public final void setBackButtonVisibility(int visibility) {
		setButtonAndHintVisibility(back, backHidden, visibility);
	}

	/**
	 * Picks this controller's visibility from isExo, then rebuilds the layout only when the video
	 * object differs from the current one. The same object with a different URL only refreshes
	 * content, and the same object with the same URL changes nothing beyond visibility. Layout
	 * branches also skip switches within a type: Service to Service or Stream to Stream keeps the
	 * live layout, and Video to Video or Catchup to Catchup keeps the VOD layout. A type change,
	 * such as Service to Stream, rebuilds it.
	 */
	public final void setCurrentVideo(final IVideo<?> video, boolean isExo) {
		LogHelper.i(TAG, "setCurrentVideo(" + video + ")");

		final IVideo<?> oldVideo = currentVideo;

		if (isExoController != isExo) {
			controllerView.setVisibility(View.GONE);
			hideDvbFrequency();

		} else {
			controllerView.setVisibility(View.VISIBLE);
		}

		if (video != oldVideo) {
			LogHelper.i(TAG, video + " != " + oldVideo);
			// A new video always starts with the pause icon, meaning playing; playPause and
			// playPauseHint must exist.
			updatePlayerStatus(false);
			currentVideo = video;

			if ((video instanceof ILiveVideo) && (!(video instanceof Service) || !(oldVideo instanceof Service)) && (!(video instanceof Stream) || !(oldVideo instanceof Stream))) {

				if (isMaximized) {
					onVideoMaximized();
				}

				if (isExoController) {
					// For a Stream, ottTimeshift 3 shows the Exo bar plus timeshift buttons and 2
					// shows only timeshift buttons. A Service, or mode 1 for any live video, hides
					// all transport buttons. A Stream in another mode keeps whatever buttons were
					// shown.
					if (video instanceof Stream && ClientConfigSettings.getInstance().ottTimeshift == 3) {
						showExoControllerButtons();
						showTimeshiftControllerButtons();
					}else if (video instanceof Stream && ClientConfigSettings.getInstance().ottTimeshift == 2) {
						showTimeshiftControllerButtons();
						hideExoControllerButtons();
					}else if (video instanceof Service || ClientConfigSettings.getInstance().ottTimeshift == 1) {
						hideExoControllerButtons();
						hideVodControllerButtons();
					}
				}

				View view = exoControllerBarView;
				if (view != null)
					view.setBackgroundColor(view.getResources().getColor(R.color.box_controller_background, null));

				view = mobileController;
				if (view != null)
					view.setVisibility(View.GONE);

				if (record != null && recordHidden != null) {
					setButtonAndHintVisibility(record, recordHidden, View.GONE);
				}
				// Prev/next channel buttons show only on Android TV and only when timeshift mode
				// is not 1; the fields are null when disabled by config.
				if (isAndroidTv && ClientConfigSettings.getInstance().ottTimeshift != 1){
					if (prevChannel != null) {
						setButtonAndHintVisibility(prevChannel, null, View.VISIBLE);
					}
					if (nextChannel != null) {
						setButtonAndHintVisibility(nextChannel, null, View.VISIBLE);
					}

				}else {
					if (prevChannel != null) {
						setButtonAndHintVisibility(prevChannel, null, View.GONE);
					}
					if (nextChannel != null) {
						setButtonAndHintVisibility(nextChannel, null, View.GONE);
					}
				}
				setButtonAndHintVisibility(infoButton, null, View.VISIBLE);
				setButtonAndHintVisibility(favoriteButton, null, View.VISIBLE);
				setButtonAndHintVisibility(block, null, View.VISIBLE);
				// Next episode never applies to live content; the Video check further down may
				// show it again.
				setButtonAndHintVisibility(nextEpisode, nextEpisodeHidden, View.GONE);
				
				view = progressBar;
				if (view != null)
					view.setVisibility(View.VISIBLE);

				view = tvCurrentEventRemainingTime;
				if (view != null)
					view.setVisibility(View.VISIBLE);

				actionCellService.setVisibility(View.VISIBLE);
				ivLogo.setVisibility(View.VISIBLE);

				// The event image view appears only when EPG images are enabled; updateContent
				// then fills it after a delay.
				if (ClientConfigSettings.getInstance().epgImages) {
					view = currentEventImage;
					if (view != null)
						view.setVisibility(View.VISIBLE);
				}

				hiddenCurrentEventTitle.setVisibility(View.INVISIBLE);
				hiddenNextEventTitle.setVisibility(View.INVISIBLE);

			} else if ((video instanceof Video) && (!(oldVideo instanceof Video))) {
				
				if (isMaximized)
					onVideoMaximized();

				// Both transport sets are shown for VOD: the top or bottom row chosen by config in
				// showVodControllerButtons, plus the Exo bar and progress.
				showVodControllerButtons();
				showExoControllerButtons();

				View view;
				view = eventControllerBarView;
				if (view != null)
					view.setVisibility(View.GONE);

				if (isExoController)
					showExoControllerButtons();

				if (isMobile) {
					view = mobileController;
					if (view != null)
						view.setVisibility(View.VISIBLE);
				}

				view = exoControllerBarView;
				if (view != null) {
					view.setBackgroundColor(view.getResources().getColor(R.color.transparent, null));
				}
				
				exo_position.setVisibility(View.VISIBLE);
				exo_duration.setVisibility(View.VISIBLE);

				// With top or bottom VOD rows configured, non-phone devices hide the centre
				// play/pause so only one play control is focusable; phones keep it.
				if (ClientConfigSettings.getInstance().useVodBottomControllers || ClientConfigSettings.getInstance().useVodTopControllers) {
					if (!isMobile) {
						exoPlayPause.setVisibility(View.GONE);
					} else {
						exoPlayPause.setVisibility(View.VISIBLE);
					}
				} else {
					exoPlayPause.setVisibility(View.VISIBLE);
				}
				
				exoProgressBackground.setVisibility(View.VISIBLE);
				if (record != null && recordHidden != null) {
					setButtonAndHintVisibility(record, recordHidden, View.GONE);
				}
				if (prevChannel != null) {
					setButtonAndHintVisibility(prevChannel, null, View.GONE);
				}
				if (nextChannel != null) {
					setButtonAndHintVisibility(nextChannel, null, View.GONE);
				}
				setButtonAndHintVisibility(infoButton, null, View.GONE);
				setButtonAndHintVisibility(favoriteButton, null, View.GONE);
				setButtonAndHintVisibility(block, null, View.GONE);
				view = progressBar;
				if (view != null)
					view.setVisibility(View.INVISIBLE);
				hideDvbFrequency();
				// VOD has no broadcast schedule, so the pending end-of-event refresh is cancelled
				// and the EPG text is cleared.
				updateEventHandler.removeCallbacks(updateEventRunnable);
				tvCurrentEventTimespan.setText("");

				tvCurrentEventLabel.setVisibility(View.GONE);
				tvNextEventLabel.setVisibility(View.GONE);
				tvCurrentEventTitle.setText("");
				tvNextEventTitle.setText("");
				ivLogo.setVisibility(View.GONE);

				currentEventRating.setVisibility(View.GONE);
				nextEventRating.setVisibility(View.GONE);
				if (currentEventImage != null) {
					currentEventImage.setVisibility(View.GONE);
				}

				actionCellService.setVisibility(View.GONE);

				if (tvCurrentEventRemainingTime != null) {
					tvCurrentEventRemainingTime.setVisibility(View.GONE);
				}
				// Uses GONE rather than the INVISIBLE of hideDvbFrequency, so the DVB area takes
				// no space for VOD.
				if (tvCurrentFrequencyLabel != null) {
					tvCurrentFrequencyLabel.setVisibility(View.GONE);
					tvCurrentFrequency.setVisibility(View.GONE);
					tvCurrentFrequencyMhzLabel.setVisibility(View.GONE);
					tvSignalStrengthLabel.setVisibility(View.GONE);
					tvSignalStrengthProgress.setVisibility(View.GONE);
					pbSignalStrengthBar.setVisibility(View.GONE);
					tvSignalLevelLabel.setVisibility(View.GONE);
					tvSignalLevelProgress.setVisibility(View.GONE);
					pbSignalLevelBar.setVisibility(View.GONE);
				}

				hiddenCurrentEventTitle.setVisibility(View.GONE);
				hiddenNextEventTitle.setVisibility(View.GONE);
			}
			else if ((video instanceof Catchup) && (!(oldVideo instanceof Catchup))) {
				if (isMaximized)
					onVideoMaximized();

				showVodControllerButtons();
				showExoControllerButtons();
				
				View view;
				view = eventControllerBarView;
				if (view != null)
					view.setVisibility(View.GONE);

				if (isExoController)
					showExoControllerButtons();

				if (isMobile) {
					view = mobileController;
					if (view != null)
						view.setVisibility(View.VISIBLE);
				}

				view = exoControllerBarView;
				if (view != null) {
					view.setBackgroundColor(view.getResources().getColor(R.color.transparent, null));
				}

				exo_position.setVisibility(View.VISIBLE);
				exo_duration.setVisibility(View.VISIBLE);

				if (ClientConfigSettings.getInstance().useVodBottomControllers || ClientConfigSettings.getInstance().useVodTopControllers) {
					if (!isMobile) {
						exoPlayPause.setVisibility(View.GONE);
					} else {
						exoPlayPause.setVisibility(View.VISIBLE);
					}
				} else {
					exoPlayPause.setVisibility(View.VISIBLE);
				}
				
				exoProgressBackground.setVisibility(View.VISIBLE);

				// Catchup is the only type that shows the record button, and only when recording
				// is allowed by the limit checked in the constructor.
				if (record != null && recordHidden != null) {
					setButtonAndHintVisibility(record, recordHidden, View.VISIBLE);
				}
				if (prevChannel != null) {
					setButtonAndHintVisibility(prevChannel, null, View.GONE);
				}
				if (nextChannel != null) {
					setButtonAndHintVisibility(nextChannel, null, View.GONE);
				}
				setButtonAndHintVisibility(nextEpisode, nextEpisodeHidden, View.GONE);
				setButtonAndHintVisibility(infoButton, null, View.GONE);
				setButtonAndHintVisibility(favoriteButton, null, View.GONE);
				setButtonAndHintVisibility(block, null, View.GONE);
				view = progressBar;
				if (view != null)
					view.setVisibility(View.INVISIBLE);
				hideDvbFrequency();
				updateEventHandler.removeCallbacks(updateEventRunnable);
				// Catchup keeps the service row, logo and remaining time, unlike Video, because it
				// belongs to a channel.
				view = tvCurrentEventRemainingTime;
				if (view != null)
					view.setVisibility(View.VISIBLE);

				actionCellService.setVisibility(View.VISIBLE);
				ivLogo.setVisibility(View.VISIBLE);
				
				if (ClientConfigSettings.getInstance().epgImages) {
					view = currentEventImage;
					if (view != null)
						view.setVisibility(View.VISIBLE);
				}

				hiddenCurrentEventTitle.setVisibility(View.INVISIBLE);
				hiddenNextEventTitle.setVisibility(View.INVISIBLE);
			}

			// Evaluated for every Video, including a Video-to-Video switch where the branch above
			// is skipped. A next-episode id above 0 shows the button, otherwise it is hidden.
			if (video instanceof Video) {
				if (((Video)video).getNextEpisodeId() > 0) {
					setButtonAndHintVisibility(nextEpisode, nextEpisodeHidden, View.VISIBLE);
				} else {
					setButtonAndHintVisibility(nextEpisode, nextEpisodeHidden, View.GONE);
				}
			}

			currentVideo = video;
			updateContent();
		} else if (oldVideo != null && video != null && !Objects.equals(oldVideo.getUrl(), video.getUrl())) {
			LogHelper.i(TAG, "url changed from " + oldVideo.getUrl() + " to " + video.getUrl());
			updateContent();
		}
	}

	/**
	 * Only effective when the time bar exists (timeshift mode 2). The position is an epoch time in
	 * ms, and progress is seconds since the event start. For example, an event starting at T and a
	 * position of T + 330000 ms gives 330 s, shown with formatSeconds(330) and set as progress
	 * 330. A negative position resets everything to zero.
	 */
	public final void setPositionFromEpoch(long positionFromEpoch) {
		if (timeBarControllerViewHandler != null) {
			ProgressBar seekBar = timeBarControllerViewHandler.seekBar;
			TextView currentEventTime = timeBarControllerViewHandler.currentEventTime;

			if (positionFromEpoch < 0) {
				timeBarControllerViewHandler.positionInMillis = 0;
				currentEventTime.setText("00:00");
				seekBar.setProgress(0);
			} else {
				timeBarControllerViewHandler.positionInMillis = positionFromEpoch;
				int progressSeconds = (int) ((positionFromEpoch - timeBarControllerViewHandler.eventStart) / 1000L);
				currentEventTime.setText(Utils.formatSeconds(progressSeconds));
				seekBar.setProgress(progressSeconds);
			}
		}
	}

	/**
	 * Focus is set only on non-phones, and not when the controller already holds focus and is
	 * either non-Exo or fully shown. That keeps the focus on a button the user just pressed. In
	 * Exo mode controllerView must be a StyledPlayerControlView for this cast.
	 */
	public final void showController(final int timeoutMillis) {
		if (currentVideo == null) {
			return;
		}
		synchronized (controllerMutex) {
			LogHelper.i(TAG, "showController(" + timeoutMillis + "millis)");
			controllerView.setVisibility(View.VISIBLE);
			// shown already with the focus on one of its buttons (play/pause pressed), the focus stays there
			if (!isMobile && !(controllerView.hasFocus()
					&& (!isExoController || ((StyledPlayerControlView) controllerView).isFullyVisible()))) {
				// Exo focus order: centre play/pause, then channel list, then top play/pause, then
				// bottom play/pause. The first VISIBLE one wins; if none is visible, focus is left
				// alone.
				if (isExoController) {
					final View firstFocusView;
					firstFocusView = exoPlayPause;
					if (firstFocusView != null && firstFocusView.getVisibility() == View.VISIBLE) {
						firstFocusView.requestFocus();
					} else {
						View channelList = this.channelList;
						if (channelList != null && channelList.getVisibility() == View.VISIBLE) {
							this.channelList.requestFocus();
						} else {
							View playPause = this.playPause;
							if (playPause != null && playPause.getVisibility() == View.VISIBLE) {
								playPause.requestFocus();
							} else {
								View playPauseBottom = this.playPauseBottom;
								if (playPauseBottom != null && playPauseBottom.getVisibility() == View.VISIBLE) {
									playPauseBottom.requestFocus();
								}
							}
						}
					}
				} else {
					// Non-Exo focus goes to the audio/subtitle button if visible, otherwise to
					// back.
					View audioSubtitle = this.audioSubtitle;
					if (audioSubtitle != null && audioSubtitle.getVisibility() == View.VISIBLE) {
						audioSubtitle.requestFocus();
					} else {
						View back = this.back;
						if (back != null && back.getVisibility() == View.VISIBLE) {
							back.requestFocus();
						}
					}
				}
			}
			// Every call restarts the countdown by rewriting timestamp and timeout. A new thread
			// starts only when none is alive, so repeated calls while shown just extend the
			// existing timeout.
			controllerTimeoutTimestamp = new Date();
			controllerCurrentTimeout = timeoutMillis;
			Thread thread = controllerTimeoutThread;
			if (thread == null || !thread.isAlive()) {
				controllerUpdateCounter = 1;
				Thread thread2 = new Thread(new ControllerViewHandlerTimeoutRunnable(this));
				controllerTimeoutThread = thread2;
				thread2.setName("controllerTimeoutThread");
				controllerTimeoutThread.start();
			}
			return;
		}
	}

	public final void showExoControllerButtons() {
		LogHelper.i(TAG, "showExoControllerButtons");
		if (exoControllerBarView != null)
			exoControllerBarView.setVisibility(View.VISIBLE);

		exo_position.setVisibility(View.VISIBLE);
		exo_duration.setVisibility(View.VISIBLE);
		exo_progress.setVisibility(View.VISIBLE);
		exoProgressBackground.setVisibility(View.VISIBLE);
	}

	public final void showFullBackground() {
		topBarBackground.setVisibility(View.GONE);
		fullBackground.setVisibility(View.VISIBLE);
		bottomBarBackground.setVisibility(View.GONE);
	}

	/**
	 * Moves the browsed next-event row one entry forward, starting from laterEvent if set,
	 * otherwise from nextEvent. The timeout is extended even when there is no event. Nothing
	 * changes when the stream id is -1, the stream is missing, the event is not in the map, or it
	 * is the last entry.
	 */
	public final void showNextEventInfo(final int timeoutMillis) {
		EpgEvent event;
		if (laterEvent != null){
			event = laterEvent;
		}else{
			event = nextEvent;
		}
		controllerTimeoutTimestamp = new Date();
		controllerCurrentTimeout = timeoutMillis;
		if (event == null)
		{
			return;
		}

		final DataStore dataStore = DataStore.getInst();
		Context context = controllerView.getContext();
		final int epgStreamId = event.epgStream.epgStreamId;
		final int currentEventId = event.eventId;
		EpgEvent afterNextEvent = null;
		if (epgStreamId != -1){
			final EpgStream epgStream = dataStore.getEpgStream(context, epgStreamId);
			if (epgStream != null){
				// SparseArray keeps keys in ascending order, so "next" is the entry with the next
				// higher event id. For keys 101, 102 and 105, event 102 sits at index 1 and the
				// following event is 105 at index 2.
				final SparseArray<EpgEvent> events = epgStream.eventIdMap;
				final int currentEventIndex;
				currentEventIndex = events.indexOfKey(currentEventId);
				final int nextEventIndex;
				nextEventIndex = currentEventIndex + 1;
				if (currentEventIndex >= 0 && nextEventIndex < events.size()) {
					afterNextEvent = events.valueAt(nextEventIndex);
				}
			}
		}
		if (afterNextEvent != null)
		{
			laterEvent = afterNextEvent;

			if (ClientConfigSettings.getInstance().parentalRatingEnabled){
				int parentalRating = afterNextEvent.parentalRating;
				if (parentalRating > 0) {
					String parentalRatingString = "+" + parentalRating;
					nextEventRating.setText(parentalRatingString);
					nextEventRating.setVisibility(View.VISIBLE);
				}else {
					nextEventRating.setVisibility(View.INVISIBLE);
				}
			}

			final EpgEventDetails details = afterNextEvent.getDetails();
			if (details.title != null)
			{
				tvNextEventTitle.setText(details.title);
			}
			else
			{
				tvNextEventTitle.setText(R.string.epgEventDetails_noInformation);
			}
			tvNextEventTimespan.setText(afterNextEvent.getTimeSpan());
		}
	}

	/**
	 * Steps back one entry from laterEvent only. If the user has not browsed forward yet,
	 * laterEvent is null and the call only extends the timeout. Index 0 has no predecessor and
	 * leaves the row unchanged.
	 */
	public final void showPreviousEventInfo(final int timeoutMillis) {
		EpgEvent event;
		event = laterEvent;
		controllerTimeoutTimestamp = new Date();
		controllerCurrentTimeout = timeoutMillis;
		if (event == null)
		{
			return;
		}

		final DataStore dataStore = DataStore.getInst();
		Context context = controllerView.getContext();
		final int epgStreamId = event.epgStream.epgStreamId;
		final int currentEventId = event.eventId;
		EpgEvent beforeFirstEvent = null;
		if (epgStreamId != -1){
			final EpgStream epgStream = dataStore.getEpgStream(context, epgStreamId);
			if (epgStream != null){
				final SparseArray<EpgEvent> events = epgStream.eventIdMap;
				final int currentEventIndex;
				currentEventIndex = events.indexOfKey(currentEventId);
				if (currentEventIndex >= 1) {
					final int previousEventIndex;
					previousEventIndex = currentEventIndex - 1;
					beforeFirstEvent = events.valueAt(previousEventIndex);
				}
			}
		}
		if (beforeFirstEvent != null)
		{
			laterEvent = beforeFirstEvent;

			if (ClientConfigSettings.getInstance().parentalRatingEnabled){
				int parentalRating = beforeFirstEvent.parentalRating;
				if (parentalRating > 0) {
					String parentalRatingString = "+" + parentalRating;
					nextEventRating.setText(parentalRatingString);
					nextEventRating.setVisibility(View.VISIBLE);
				}else {
					nextEventRating.setVisibility(View.INVISIBLE);
				}
			}

			final EpgEventDetails details = beforeFirstEvent.getDetails();
			if (details.title != null)
			{
				tvNextEventTitle.setText(details.title);
			}
			else
			{
				tvNextEventTitle.setText(R.string.epgEventDetails_noInformation);
			}
			tvNextEventTimespan.setText(beforeFirstEvent.getTimeSpan());
		}
	}

	/**
	 * Calls showVodControllerButtons first because it sets back-to-live to GONE; this method then
	 * makes it VISIBLE in the same row. Reversing the order would hide it again.
	 */
	public final void showTimeshiftControllerButtons() {
		LogHelper.i(TAG, "showTimeshiftControllerButtons");
		showVodControllerButtons();
		if (ClientConfigSettings.getInstance().useVodTopControllers) {
			setButtonAndHintVisibility(backToLive, backToLiveHidden, View.VISIBLE);

		} else if (ClientConfigSettings.getInstance().useVodBottomControllers && !isMobile) {
			setButtonAndHintVisibility(backToLiveBottom, null, View.VISIBLE);

		}
	}

	/**
	 * Three exclusive layouts: top row when useVodTopControllers is on; bottom row on non-phones
	 * when useVodBottomControllers is on, with the centre Exo play/pause hidden; otherwise the Exo
	 * rewind and forward icons are restored and the centre play/pause shown. Top wins when both
	 * flags are on.
	 */
	public final void showVodControllerButtons() {
		LogHelper.i(TAG, "showVodControllerButtons");
		if (ClientConfigSettings.getInstance().useVodTopControllers) {
			setButtonAndHintVisibility(rewind, rewindHidden, View.VISIBLE);
			setButtonAndHintVisibility(fastForward, fastForwardHidden, View.VISIBLE);
			setButtonAndHintVisibility(startOver, startOverHidden, View.VISIBLE);
			setButtonAndHintVisibility(playPause, playPauseHidden, View.VISIBLE);
			setButtonAndHintVisibility(backToLive, backToLiveHidden, View.GONE);

		} else if (ClientConfigSettings.getInstance().useVodBottomControllers && !isMobile) {
			setButtonAndHintVisibility(rewindBottom, null, View.VISIBLE);
			setButtonAndHintVisibility(fastForwardBottom, null, View.VISIBLE);
			setButtonAndHintVisibility(startOverBottom, null, View.VISIBLE);
			setButtonAndHintVisibility(playPauseBottom, null, View.VISIBLE);
			setButtonAndHintVisibility(backToLiveBottom, null, View.GONE);
			exoPlayPause.setVisibility(View.GONE);
		} else {
			if (exoRew != null)
				exoRew.setImageResource(R.drawable.ic_replay);
			if (exoFfwd != null)
				exoFfwd.setImageResource(R.drawable.ic_ffwd);
			exoPlayPause.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Swaps icon and hint together. The icon resource constants are used as they stand, and
	 * blockHint must exist whenever block does.
	 */
	public final void updateBlockButton(final boolean isBlocked) {
		ImageView blockButton = block;
		if (blockButton != null) {
			final int iconResources;
			final TextView view = blockHint;
			final int textResource;
			if (isBlocked) {
				iconResources = 2131230854;
				textResource = R.string.serviceInfoFragment_textView_unblockHint;
			} else {
				iconResources = 2131230850;
				textResource = R.string.serviceInfoFragment_textView_blockHint;
			}
			blockButton.setImageResource(iconResources);
			view.setText(textResource);
		}
	}

	/**
	 * Reads the current and next events from currentVideo and refreshes every text, logo and timer
	 * derived from them. The calendar and formatter at the start only feed log lines. Cancelling
	 * the image runnable first stops an older channel's image from loading after this refresh.
	 */
	public final void updateContent() {
		Calendar calendar = Calendar.getInstance();
		LogHelper.i(TAG, "Calendar.getInstance():" + calendar);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		LogHelper.i(TAG, "Calendar.getInstance(TimeZone.getTimeZone(\"GMT\")).getTime():" + Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTime());

		final IVideo<?> videoKpi = currentVideo;

		updateCurrentEventImageHandler.removeCallbacks(updateCurrentEventImageRunnable);

		if (videoKpi != null) {
			currentEvent = videoKpi.getEvent(controllerView.getContext(), false);
			nextEvent = videoKpi.getEvent(controllerView.getContext(), true);
			LogHelper.i(TAG, "" + nextEvent);
		}
		EpgEvent currentEventEpg = currentEvent;
		String serviceName;
		if (videoKpi instanceof ILiveVideo) {
			final String frequency;
			if (videoKpi.isDvbcService())
			{
				frequency = videoKpi.getUrl();
			}
			else
			{
				frequency = "";
			}
			if (videoKpi.isDvbcService() && frequency != null) {
				frequency.startsWith("dvb://");
			}
			hideDvbFrequency();
			updateFavoriteLogo(videoKpi.isFavorite());
			updateBlockButton(videoKpi.isBlocked());
			// Schedules the refresh for the exact end of the current event. For example, an event
			// ending at 20:30:00 with now at 20:12:15 gives 1065000 ms, logged as 17 minutes. An
			// already-ended event posts nothing; a missing event cancels any pending refresh.
			if (currentEventEpg != null)
			{
				StringBuilder sb = new StringBuilder();
				sb.append("now is in ");
				sb.append(currentEventEpg.toString());
				LogHelper.i(TAG, sb.toString());
				Calendar now = Calendar.getInstance();
				long currentTime = now.getTimeInMillis();
				long endTime = currentEventEpg.getEndCalendar().getTimeInMillis();
				long delayUntilEventEnd = endTime - currentTime;
				if (delayUntilEventEnd > 0) {
					StringBuilder sb2 = new StringBuilder();
					sb2.append("set timer to update event at");
					sb2.append(currentEventEpg.getEndCalendar().getTime());
					sb2.append(" (in ");
					sb2.append((delayUntilEventEnd / 1000L) / 60L);
					sb2.append(" minutes)");
					LogHelper.i(TAG, sb2.toString());
					updateEventHandler.removeCallbacks(updateEventRunnable);
					updateEventHandler.postDelayed(updateEventRunnable, delayUntilEventEnd);
				}
			} else {
				updateEventHandler.removeCallbacks(updateEventRunnable);
			}
			// Live services show their LCN and name joined by one space.
			final String serviceName1 = ((ILiveVideo) videoKpi).getLcn() + " " + videoKpi.getName();
			tvServiceName.setText(serviceName1);
			tvCurrentEventLabel.setVisibility(View.VISIBLE);
			tvNextEventLabel.setVisibility(View.VISIBLE);
			TextView textView = header_tv;
			if (textView != null) {
				textView.setText("");
			}
		} else if (videoKpi instanceof Catchup) {
			// With a header view, Catchup shows two lines, group name then programme name, and
			// clears the service row. Without one, only the group name goes into the service row.
			updateRecordButton(((Catchup) videoKpi).isRecorded);
			StringBuilder sb3 = new StringBuilder();
			if (header_tv != null) {
				sb3.append(((Catchup) videoKpi).catchupGroup.name);
				sb3.append("\n");
				sb3.append(videoKpi.getName());
				header_tv.setText(sb3.toString());
				tvServiceName.setText("");
			} else {
				serviceName = ((Catchup) videoKpi).catchupGroup.name;
				tvServiceName.setText(serviceName);
			}

			tvCurrentEventLabel.setVisibility(View.GONE);
			tvNextEventLabel.setVisibility(View.GONE);
			tvCurrentEventTitle.setText("");
		} else if (videoKpi instanceof Video) {
			tvCurrentEventLabel.setVisibility(View.GONE);
			tvNextEventLabel.setVisibility(View.GONE);
			tvCurrentEventTitle.setText("");
			tvNextEventTimespan.setText("");
			TextView textView = header_tv;
			if (textView != null) {
				textView.setText(videoKpi.getName());
				tvServiceName.setText("");
			} else {
				serviceName = videoKpi.getName();
				tvServiceName.setText(serviceName);
			}
		} else if (videoKpi != null) {
			tvCurrentEventLabel.setVisibility(View.GONE);
			tvNextEventLabel.setVisibility(View.GONE);
			TextView textView = header_tv;
			if (textView != null) {
				textView.setText(videoKpi.getName());
				tvServiceName.setText("");
			} else {
				serviceName = videoKpi.getName();
				tvServiceName.setText(serviceName);
			}
		}

		// Logos load for all non-Video content, with a default logo as fallback. The live
		// background colour goes through Color.parseColor, which throws IllegalArgumentException
		// on a string it cannot parse, so getBackgroundColorString must return a valid colour.
		if (videoKpi != null && !(videoKpi instanceof Video)) {
			Utils.loadImageIntoImageView(controllerView.getContext(), ivLogo, videoKpi.getImgUrl(), null, R.drawable.default_logo_services, 1);
			if (videoKpi instanceof ILiveVideo) {
				ivLogo.setBackgroundColor(Color.parseColor(((ILiveVideo) videoKpi).getBackgroundColorString()));
			}
			boolean showEpgImages = ClientConfigSettings.getInstance().epgImages;
			// The old image is cleared at once; the new one loads 600 ms later through the
			// runnable, and only when a current event exists.
			if (showEpgImages) {
				if (currentEventImage != null) {
					currentEventImage.setImageBitmap(null);
				}
				if (currentEventEpg != null) {
					currentEpgEventImageUrl = currentEventEpg.imageUrl;
					updateCurrentEventImageHandler.postDelayed(updateCurrentEventImageRunnable, 600L);
				}
			}
			// All four EPG texts are blanked first so a missing value never leaves the previous
			// channel's text on screen.
			tvCurrentEventTitle.setText("");
			tvCurrentEventTimespan.setText("");
			tvNextEventTitle.setText("");
			tvNextEventTimespan.setText("");
			EpgEventDetails details;
			if (videoKpi instanceof Catchup) {
				tvCurrentEventTitle.setText(videoKpi.getName());
				tvCurrentEventTimespan.setText(((Catchup) videoKpi).getTimeFrame(controllerView.getContext()));
			}
			else {
				LogHelper.i(TAG, "currentEventEpg " + currentEventEpg);
				if (currentEventEpg != null) {
					// Only for Streams with a time bar: the bar's range becomes the event length
					// in seconds. A 60-minute event gives 3600000 ms, a maximum of 3600 and
					// remaining text formatSeconds(3600). Both button methods run, so back-to-live
					// ends up visible according to config.
					if (videoKpi instanceof Stream && timeBarControllerViewHandler != null) {
						View eventControllerBarView = this.eventControllerBarView;
						if (eventControllerBarView != null)
							eventControllerBarView.setVisibility(View.VISIBLE);
						showVodControllerButtons();
						currentEventTime.setVisibility(View.VISIBLE);
						eventRemainingTime.setVisibility(View.VISIBLE);
						seekBar.setVisibility(View.VISIBLE);
						showTimeshiftControllerButtons();
						Calendar startCalendar = currentEventEpg.getStartCalendar();
						Calendar endCalendar = currentEventEpg.getEndCalendar();
						timeBarControllerViewHandler.eventStart = startCalendar.getTimeInMillis();
						timeBarControllerViewHandler.eventDurationInMillis = endCalendar.getTimeInMillis() - timeBarControllerViewHandler.eventStart;
						int durationSeconds = (int) (timeBarControllerViewHandler.eventDurationInMillis / 1000L);
						timeBarControllerViewHandler.seekBar.setMax(durationSeconds);
						timeBarControllerViewHandler.eventRemainingTime.setText(Utils.formatSeconds(durationSeconds));
					}
					details = currentEventEpg.getDetails();
					String timespan = currentEventEpg.getTimeSpan();
					tvCurrentEventTimespan.setText(timespan);
					if (ClientConfigSettings.getInstance().parentalRatingEnabled) {
						int parentalRating = currentEventEpg.parentalRating;
						if (parentalRating > 0) {
							String parentalRatingString = "+" + parentalRating;
							currentEventRating.setText(parentalRatingString);
							currentEventRating.setVisibility(View.VISIBLE);
						} else {
							currentEventRating.setVisibility(View.INVISIBLE);
						}
					}
				} else {
					// Without a current event the time bar's runnable is cancelled and the event
					// bar hidden, so no stale progress keeps ticking.
					if (timeBarControllerViewHandler != null) {
						timeBarControllerViewHandler.handler.removeCallbacks(timeBarControllerViewHandler.runnable);
						View eventControllerBarView = this.eventControllerBarView;
						if (eventControllerBarView != null)
							eventControllerBarView.setVisibility(View.GONE);
					}
					details = EpgEvent.noInfoDetails;
					tvCurrentEventTimespan.setText("");
					currentEventRating.setVisibility(View.INVISIBLE);
				}
				if (details.title != null) {
					tvCurrentEventTitle.setText(details.title);
				} else {
					tvCurrentEventTitle.setText(R.string.epgEventDetails_noInformation);
				}
				EpgEvent nextEvent2 = nextEvent;
				EpgEventDetails details2;
				if (nextEvent2 != null) {
					details2 = nextEvent2.getDetails();
					String timespan = nextEvent2.getTimeSpan();
					tvNextEventTimespan.setText(timespan);
					if (ClientConfigSettings.getInstance().parentalRatingEnabled){
						int parentalRating = nextEvent2.parentalRating;
						if (parentalRating > 0) {
							String parentalRatingString = "+" + parentalRating;
							nextEventRating.setText(parentalRatingString);
							nextEventRating.setVisibility(View.VISIBLE);
						}else {
							nextEventRating.setVisibility(View.INVISIBLE);
						}
					}
				}
				else {
					details2 = EpgEvent.noInfoDetails;
					tvNextEventTimespan.setText("");
					nextEventRating.setVisibility(View.INVISIBLE);
				}
				if (details2.title != null) {
					tvNextEventTitle.setText(details2.title);
				}
				else {
					tvNextEventTitle.setText(R.string.epgEventDetails_noInformation);
				}
			}
		}
	}

	/**
	 * Swaps icon and hint together, like updateBlockButton. favoriteHint must exist whenever
	 * favoriteButton does.
	 */
	public final void updateFavoriteLogo(final boolean isFavorite) {
		ImageView imageView = favoriteButton;
		if (imageView != null) {
			final int iconResource;
			final TextView favoriteHint1;
			final int textResource;
			favoriteHint1 = favoriteHint;
			if (isFavorite) {
				iconResource = 2131230888;
				textResource = R.string.serviceInfoFragment_textView_removeFromFavoritesHint;
			} else {
				iconResource = 2131230879;
				textResource = R.string.serviceInfoFragment_textView_addToFavoritesHint;
			}
			imageView.setImageResource(iconResource);
			favoriteHint1.setText(textResource);
		}
	}

	/**
	 * Signal bars refresh only when the counter is a multiple of 3 and the bar is on screen, so
	 * counter 6 updates and 7 skips. The remaining-time text is refreshed on every call. Values
	 * above 90 are capped, so 97 shows "90%". A missing tuner or status gives -1, which leaves
	 * that bar and text unchanged.
	 */
	public final void updateInfo(final int updateCounter) {
		final EpgEvent currentEvent;

		int progressMillis = 0;
		long playerDurationMillis = 0;
		long playerPositionMillis = 0;
		Tuner tuner;
		DvbTunerStatus status;
		Tuner tuner2;
		DvbTunerStatus status2;

		if (pbSignalStrengthBar != null && updateCounter % 3 == 0 && pbSignalStrengthBar.isShown())
		{
			tuner = TunerUM.getInst().tuner;
			status = tuner != null ? tuner.getStatus(0) : null;
			int signalStrength;
			if (status != null)
			{
				signalStrength = status.signalStrength;
			}
			else
			{
				signalStrength = -1;
			}
			tuner2 = TunerUM.getInst().tuner;
			status2 = tuner2 != null ? tuner2.getStatus(0) : null;
			int signalSnr;
			if (status2 != null)
			{
				signalSnr = status2.signalSnr;
			}
			else
			{
				signalSnr = -1;
			}
			StringBuilder sb = new StringBuilder();
			sb.append("updating signal strength (");
			sb.append(signalStrength);
			sb.append(") and signal level (");
			sb.append(signalSnr);
			sb.append(")");
			Log.i(TAG, sb.toString());

			if (signalStrength > 90) {
				signalStrength = 90;
			}

			if (signalSnr > 90) {
				signalSnr = 90;
			}

			if (signalStrength > -1) {
				if (pbSignalStrengthBar != null) {
					pbSignalStrengthBar.setProgress(signalStrength);
				}
				String strMsg = signalStrength + "%";
				if (tvSignalStrengthProgress != null) {
					tvSignalStrengthProgress.setText(strMsg);
				}
			}

			if(signalSnr > -1) {
				if (pbSignalLevelBar != null) {
					pbSignalLevelBar.setProgress(signalSnr);
				}
				String snrStr = signalSnr + "%";
				if (tvSignalLevelProgress != null) {
					tvSignalLevelProgress.setText(snrStr);
				}
			}
		}

		final VideoFragment$7 videoSurfaceListener = (VideoFragment$7) controllerListener;
		VideoFragment parentVideoFragment = videoSurfaceListener.this$0;
		// Duration source depends on content: Catchup reports seconds, multiplied by 1000;
		// ExoPlayer reports ms; a VideoView is asked only while live and gives 0 if it throws
		// IllegalStateException. For live content these values are then replaced by the EPG event
		// below.
		if (parentVideoFragment.currentVideo != null) {
			if (parentVideoFragment.currentVideo instanceof Catchup) {
				Context videoFragmentContext = parentVideoFragment.videoFragmentView.getContext();
				playerDurationMillis = parentVideoFragment.currentVideo.getDuration(videoFragmentContext) * 1000L;
			} else if (parentVideoFragment.usingExoPlayer) {
				ExoPlayer exoPlayer = parentVideoFragment.exoPlayer;
				if (exoPlayer != null) {
					playerDurationMillis = exoPlayer.getDuration();
				}
			} else {
				VideoView videoView = parentVideoFragment.videoView;
				long tempDurationMillis;
				if (videoView != null && parentVideoFragment.isLive) {
					try {
						tempDurationMillis = videoView.getDuration();
					} catch (IllegalStateException illegalStateException) {
						String getVideoDuration = "Exception while getting video duration";
						Log.e("VideoFragment", getVideoDuration + " \nStack trace: ");
						tempDurationMillis = 0;
					}
					playerDurationMillis = tempDurationMillis;
				}
			}
		}
		VideoFragment parentVideoFragment2 = videoSurfaceListener.this$0;
		if (parentVideoFragment2.usingExoPlayer) {
			ExoPlayer exoPlayer = parentVideoFragment2.exoPlayer;
			if (exoPlayer != null) {
				playerPositionMillis = exoPlayer.getCurrentPosition();
			}
		} else {
			VideoView videoView = parentVideoFragment2.videoView;
			long tempPositionMillis;
			// If VideoView throws, the position keeps its earlier value, which is 0 on this path.
			if (videoView != null && parentVideoFragment2.isLive) {
				try {
					tempPositionMillis = videoView.getCurrentPosition();
				} catch (IllegalStateException illegalStateException) {
					String getVideoCurrentPosition = "Exception while getting current position of video";
					Log.e("VideoFragment", getVideoCurrentPosition + " \nStack trace: ");
					tempPositionMillis = playerPositionMillis;
				}
				playerPositionMillis = tempPositionMillis;
			}
		}

		// For live content, progress comes from the EPG event, not the player. A 60-minute event
		// at fraction 0.25 sets the bar to 25000 and progressMillis to 900000, which later shows
		// "+45" followed by the minutes string. Any exception resets progressMillis to 0.
		if (currentVideo instanceof ILiveVideo) {
			currentEvent = this.currentEvent;
			if (currentEvent != null) {
				float progress;

				try {
					progress = currentEvent.getProgress();
					playerDurationMillis = currentEvent.getDuration();
					ProgressBar progressBar = this.progressBar;
					if (progressBar != null) {
						progressBar.setProgress(Math.round((progressBar.getMax() * progress)));
					}
					progressMillis = (int) (playerDurationMillis * progress);
				} catch (Exception e) {
					progressMillis = 0;
				}
			} else {
				ProgressBar progressBar = this.progressBar;
				if (progressBar != null) {
					progressBar.setProgress(0);
				}
			}
		}

		String durationStr, progressStr;
		TextView tvCurrentEventRemainingTime = this.tvCurrentEventRemainingTime;
		// A GONE label was hidden on purpose by the Video path of setCurrentVideo and is left
		// alone. Zero progress, which is always the case for non-live content, makes it INVISIBLE.
		// Remaining minutes are rounded down by integer division.
		if (tvCurrentEventRemainingTime != null && tvCurrentEventRemainingTime.getVisibility() != View.GONE) {
			if (progressMillis == 0) {
				tvCurrentEventRemainingTime.setVisibility(View.INVISIBLE);
			} else {
				tvCurrentEventRemainingTime.setVisibility(View.VISIBLE);
				durationStr = "+" + ((playerDurationMillis - progressMillis) / (1000L * 60)) + " ";
				progressStr = controllerView.getResources().getString(R.string.player_ControllerViewHandler_min);
				tvCurrentEventRemainingTime.setText(durationStr + progressStr);
			}
		}
	}

	/**
	 * Shows the action available, not the state: paused shows the play icon and "play" hint,
	 * playing shows pause. playPause and playPauseHint must exist; the bottom button is optional.
	 */
	public final void updatePlayerStatus(final boolean paused) {
		final ImageView exoPlayPauseButton = playPause;
		final ImageView exoPlayPauseButtonBottom = playPauseBottom;
		final TextView exoPlayPauseHint = playPauseHint;
		if (paused) {
			exoPlayPauseButton.setImageResource(R.drawable.controller_play);
			if (exoPlayPauseButtonBottom != null) exoPlayPauseButtonBottom.setImageResource(R.drawable.controller_play);
			exoPlayPauseHint.setText(R.string.box_controller_button_play);
		}else {
			exoPlayPauseButton.setImageResource(R.drawable.controller_pause);
			if (exoPlayPauseButtonBottom != null) exoPlayPauseButtonBottom.setImageResource(R.drawable.controller_pause);
			exoPlayPauseHint.setText(R.string.box_controller_button_pause);
		}
	}

	/**
	 * Does nothing once the constructor has nulled the record fields for a zero recording limit.
	 * Otherwise a recorded item shows the done icon with the delete hint, and an unrecorded one
	 * shows the download icon with the record hint.
	 */
	public final void updateRecordButton(final boolean isRecorded) {
		ImageButton imageButton = record;
		if (imageButton != null && recordHint != null) {
			final int imageResource;
			final TextView hint;
			final int textResource;
			hint = recordHint;
			if (isRecorded) {
				imageResource = R.drawable.ic_download_done_white_24dp;
				textResource = R.string.box_controller_button_deleteRecord;
			} else {
				imageResource = R.drawable.ic_download_white_24dp;
				textResource = R.string.box_controller_button_record;
			}
			imageButton.setImageResource(imageResource);
			hint.setText(textResource);
		}
	}
}
