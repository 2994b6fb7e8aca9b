/*
 * Plays live channels, DVB services, VOD and catch-ups in a single fragment that moves between the
 * home screen's preview window and full screen. Requests arrive as PlayVideo notifications and
 * pass through play and playVideo, which stop at a PIN prompt when needed; otherwise they reach
 * playVideoInt. playVideoInt records the switch and then hands off either to a cast session or to
 * startLocalPlayback, which picks the VideoView or ExoPlayer per URL. Fields such as currentVideo,
 * usingExoPlayer, isPaused and isLive form the shared state that keys, controllers, error retries
 * and timers read. Views exist only between onCreateView and onDestroyView, which is why many
 * entry points check videoFragmentView first.
 */
package com.soldatec.android.streaming.activity.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.obroro.dvbstack.Ca;
import com.soldatec.android.streaming.HandlerWithID;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.ErrorDialogClickListener;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.MainActivityCallback19;
import com.soldatec.android.streaming.activity.MainActivityCallback21;
import com.soldatec.android.streaming.activity.MainActivityCallback22;
import com.soldatec.android.streaming.activity.MainActivityCallback23;
import com.soldatec.android.streaming.activity.MainActivityCallback24;
import com.soldatec.android.streaming.activity.MainActivityCallback25;
import com.soldatec.android.streaming.activity.MainActivityCallback26;
import com.soldatec.android.streaming.activity.MainActivityCallback27;
import com.soldatec.android.streaming.activity.MainActivityCallback8;
import com.soldatec.android.streaming.activity.MainActivityExternalSyntheticLambda29;
import com.soldatec.android.streaming.activity.MainActivityExternalSyntheticLambda31;
import com.soldatec.android.streaming.activity.MainActivityExternalSyntheticLambda32;
import com.soldatec.android.streaming.activity.MainActivityExternalSyntheticLambda33;
import com.soldatec.android.streaming.activity.MainActivityExternalSyntheticLambda34;
import com.soldatec.android.streaming.activity.MainActivityExternalSyntheticLambda35;
import com.soldatec.android.streaming.activity.MainActivityExternalSyntheticLambda36;
import com.soldatec.android.streaming.activity.MainActivityLambda10;
import com.soldatec.android.streaming.activity.MainActivityLambda12;
import com.soldatec.android.streaming.activity.MainActivityLambda14;
import com.soldatec.android.streaming.activity.MainActivityLambda15;
import com.soldatec.android.streaming.activity.MainActivityLambda16;
import com.soldatec.android.streaming.activity.MainActivityLambda18;
import com.soldatec.android.streaming.activity.MainActivityLambda5;
import com.soldatec.android.streaming.activity.MainActivityRunnable64;
import com.soldatec.android.streaming.activity.MainActivityRunnable7;
import com.soldatec.android.streaming.activity.MainFragment;
import com.soldatec.android.streaming.activity.actions.AbstractFragment;
import com.soldatec.android.streaming.activity.actions.adverts.VideoAdvertsController;
import com.soldatec.android.streaming.activity.actions.other.TelemetryRecords;
import com.soldatec.android.streaming.activity.ads.AdSkipCounter;
import com.soldatec.android.streaming.activity.ads.AdSkipCounterClosure;
import com.soldatec.android.streaming.data.Advert;
import com.soldatec.android.streaming.data.Catchup;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.EpgEvent;
import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.data.IVideo;
import com.soldatec.android.streaming.data.LocalServiceConfiguration;
import com.soldatec.android.streaming.data.ProgramData;
import com.soldatec.android.streaming.data.Service;
import com.soldatec.android.streaming.data.Stream;
import com.soldatec.android.streaming.data.Video;
import com.soldatec.android.streaming.dialog.InputPinDialog;
import com.soldatec.android.streaming.dialog.LicensesDialog$$ExternalSyntheticLambda0;
import com.soldatec.android.streaming.dialog.LoginDialog$$ExternalSyntheticLambda2;
import com.soldatec.android.streaming.dialog.NotificationCallbackAdapter;
import com.soldatec.android.streaming.dialog.RestartPlaybackDialog;
import com.soldatec.android.streaming.jobs.ThreadCenter;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.EndScheduledTaskData;
import com.soldatec.android.streaming.notifications.datatypes.FunctionKeyPressedData;
import com.soldatec.android.streaming.notifications.datatypes.MediaKeyPressedData;
import com.soldatec.android.streaming.notifications.datatypes.NavigateToWindowData;
import com.soldatec.android.streaming.notifications.datatypes.ParentalRatingAgeRefreshedData;
import com.soldatec.android.streaming.notifications.datatypes.PlayVideoData;
import com.soldatec.android.streaming.notifications.datatypes.ShowExtendedInfoDialogData;
import com.soldatec.android.streaming.notifications.datatypes.StartScheduledTaskData;
import com.soldatec.android.streaming.notifications.datatypes.TimeshiftEnabledModifiedData;
import com.soldatec.android.streaming.settings.ClientConfigSettings;
import com.soldatec.android.streaming.tuner.obroro.TunerUM;

import java.util.ArrayList;
import java.util.List;

import drm.DrmMediaSourceFactory;

/**
 * The player of the home screen. It plays every kind of video (streams, multicast services, DVB services, VOD and
 * catch-ups): DVB services (dvb:// URLs) with a VideoView, everything else with ExoPlayer through the DRM data
 * sources (drm.DrmMediaSourceFactory). It is shown in the preview window of the MainFragment (minimized) or over the
 * whole screen (maximized), and hosts the two controllers (ControllerViewHandler: controllerUM for the VideoView,
 * controllerExo inside the ExoPlayer view), the channel list, the PIN prompts, the video adverts, the auto-stop
 * timer, picture-in-picture and casting.
 */
public final class VideoFragment extends AbstractFragment
        implements InputPinDialog.InputPinDialogListener, RestartPlaybackDialog.RestartPlaybackDialogListener {

    public static final String TAG = "VideoFragment";

    /** Values of {@link #mPlaybackLocation} (the playback location enum, stored as its ordinal + 1) */
    public static final int PLAYBACK_LOCAL = 1;
    public static final int PLAYBACK_REMOTE = 2;

    /**
     * Prefix of every SharedPreferences key read and written here (lastProgramId,
     * parentalRatingAge and so on). Changing it would make previously saved values unreachable.
     */
    private static final String PREFERENCE_PREFIX = "com.bromteck.intv_vmax_digital.android.streaming";
    private static final String INPUT_PIN_DIALOG_TAG = "InputPinDialog";
    /**
     * Period of the position-saving loop. playVideoInt starts that loop only for VOD and catch-up,
     * never for live programs.
     */
    private static final long SAVE_POSITION_INTERVAL_MS = 10000L;
    /**
     * Shared by two timers: committing typed channel digits and hiding the zap banner, each 2 s
     * after the last key.
     */
    private static final long CHANNEL_NUMBER_TIMEOUT_MS = 2000L;
    /**
     * Applies only when playerRetryIndefinetely is off. Once failRetryCounter has reached this
     * count, a live error shows the error dialog instead of scheduling another retry.
     */
    private static final int MAX_RETRIES_WITHOUT_ENDLESS_RETRY = 10;

    // ---------------------------------------------------------------------------------------------
    // Views
    // ---------------------------------------------------------------------------------------------
    public View videoFragmentView;
    public ConstraintLayout videoViewContainer;
    public VideoView videoView;
    public StyledPlayerView exoPlayerView;
    public View blackWindow;
    public TextView tvNoVideo;
    public TextView tvNoSignal;
    public TextView tvEncrypted;
    public TextView tvFirstEncrypted;
    public TextView tvPlayerStop;
    public TextView tvChangeChannel;
    public TextView tvVodPause;
    public TextView tvVodPlay;
    public ImageButton vodPauseButton;
    public ImageButton vodPlayButton;
    public ProgressBar loadingProgress;
    public TextView tvFingerprintView;
    public View ignoreGestureViewTop;
    public View ignoreGestureViewBottom;
    public View ignoreGestureViewStart;
    public View ignoreGestureViewEnd;
    public ImageView imgAdPreview;
    public ConstraintLayout adSkipContainer;
    public TextView tvAdSkip;

    public ControllerViewHandler controllerUM;
    public ControllerViewHandler controllerExo;
    /**
     * A single listener serves both controllers and reads this fragment's state at call time.
     */
    public final VideoFragment$7 controllerListener = new VideoFragment$7(this);

    public GestureDetector generaGestureDetector;
    public ScaleGestureDetector scaleDetector;
    /**
     * A double tap whose x is below this value rewinds (GestureListener.onDoubleTap).
     */
    public int backLimitX;
    /**
     * A double tap whose x is above this value fast-forwards.
     */
    public int forwardLimitX;

    // ---------------------------------------------------------------------------------------------
    // Players
    // ---------------------------------------------------------------------------------------------
    public ExoPlayer exoPlayer;
    /** The VideoView's media player, once prepared */
    public MediaPlayer mediaPlayer;
    /**
     * Chosen per video in startLocalPlayback. It decides which player receives every pause, seek,
     * track request, save and controller call.
     */
    public boolean usingExoPlayer = true;
    /**
     * Mirrors the play state requested from ExoPlayer. startLocalPlayback and playMediaPlayer set
     * it to true; pausePlayback sets it to false.
     */
    public boolean playWhenReady = true;
    /**
     * When true, startLocalPlayback replaces the media item without stopping ExoPlayer first.
     */
    public boolean decoderReuse;

    // ---------------------------------------------------------------------------------------------
    // Playback state
    // ---------------------------------------------------------------------------------------------
    public volatile IVideo<?> currentVideo;
    /**
     * The URL as requested, before any timeshift query is appended. Retries, back-to-live, restart
     * and casting reuse it.
     */
    public volatile String currentVideoUrl;
    /**
     * Last fallback of goToPreviousChannel, used only when it holds a live program.
     */
    public IVideo<?> lastVideo;
    /**
     * True while maximized. applyWindowBounds, showController, hideSystemUI and key handling all
     * branch on it.
     */
    public volatile boolean isInForeground;
    public boolean isMobile;
    public volatile boolean isPaused;
    /**
     * Pausing or rewinding a live program sets it to false. Back-to-live, or a fast-forward
     * clamped at the end, sets it to true again.
     */
    public volatile boolean isLive;
    /**
     * Set in onSaveInstanceState and cleared in onStart and onResume. While it is set, dialogs and
     * fragment removals are skipped, because committing after state saving raises an exception.
     */
    public volatile boolean mIsStateAlreadySaved;
    /**
     * Whether DVB-C services are played with the timeshift query, which also makes them seekable
     * in isSeekable.
     */
    public boolean timeshiftEnabled;
    /**
     * The PlayerListener resets it to 0 when ExoPlayer becomes ready. onPlayerError derives the
     * retry delay and the retry limit from it.
     */
    public volatile int failRetryCounter;
    /**
     * Start position in milliseconds for the next ExoPlayer start of a VOD or catch-up.
     * startLocalPlayback consumes it.
     */
    public long startFromPosition;
    /**
     * Start position in seconds for the next VideoView start. startLocalPlayback consumes it.
     */
    public int timeIndexStartFromPosition;
    /**
     * Time of the last playVideoInt. onServiceEncrypted compares it with the current time to
     * decide whether it is still within the first 5 s.
     */
    public volatile long lastSwitchTimestamp;
    /**
     * onDestroyView interrupts it, if one is set.
     */
    public Thread playVideoDelayedThread;
    /**
     * When set, zapping walks the favourites list, and playVideoInt leaves the radio flag as it
     * was.
     */
    public boolean playingFavoritesServices;
    public boolean playingRadioServices;
    /**
     * While the channel list is open, playVideoInt doesn't show the controller and the zap banner
     * is not hidden.
     */
    public boolean isShowingChannelListDialog;
    /**
     * Prevents a second track dialog from opening over the first.
     */
    public boolean isShowingTrackSelectionDialog;
    /** The PlayVideo request that waits for the user to stop the running recording */
    public PlayVideoData pendingChannelChange;
    /**
     * While set, retries reaching playVideoInt are dropped. OK, Enter or a tap resumes playback
     * through continuePlaybackAfterInactivity.
     */
    public boolean stoppedByInactivity;
    /**
     * Chosen with the restart dialog's option 2. A switch to another video clears it.
     */
    public boolean endlessPlayback;

    /** Automatic start of the last program: once both the streams and the services are known */
    public volatile boolean firstStart = true;
    /**
     * Companion flags of the automatic start; playLastProgram clears firstStart.
     */
    public volatile boolean firstStreamsRefreshed;
    public volatile boolean firstServicesRefreshed;

    /** Where the video plays: {@link #PLAYBACK_LOCAL} or on a cast device ({@link #PLAYBACK_REMOTE}) */
    public volatile int mPlaybackLocation = PLAYBACK_LOCAL;
    /**
     * Stays null when casting isn't set up, so loadRemoteMedia is never reached.
     */
    public CastContext mCastContext;
    public CastSession mCastSession;
    /**
     * Added in onCreate and removed in onDestroy, matching the lifetime of mCastContext.
     */
    private final CastSessionListener castSessionListener = new CastSessionListener();
    /**
     * loadRemoteMedia unregisters it before registering it again, so repeated loads don't stack
     * callbacks.
     */
    private final VideoFragment$3 remoteMediaCallback = new VideoFragment$3();

    // ---------------------------------------------------------------------------------------------
    // PIN checks
    // ---------------------------------------------------------------------------------------------
    public int parentalRatingAge;
    /**
     * Set when a rating PIN (type 9) is accepted. Rating prompts stay off until
     * verifiedParentalRatingPinTimeoutMsec has passed since then.
     */
    public long lastParentalRatingPinTimestamp;
    /**
     * Lets playVideo skip all checks for a video with the same unique id as currentVideo. askPin
     * clears it for each new prompt.
     */
    public volatile boolean pinCheckPass;
    public volatile String pinEntered;
    /**
     * The prompt's type: 9 for rating, 10 for parental control, 11 for a blocked channel, as
     * passed in by the check methods.
     */
    public int pinCheckContextType;
    /**
     * Together with pinCheckContextUrl, records which video waits behind the PIN.
     * scheduleParentalRatingCheck also sets both fields.
     */
    public IVideo<?> pinCheckContextVideo;
    /**
     * askPin stores an empty string here instead of null.
     */
    public String pinCheckContextUrl = "";

    // ---------------------------------------------------------------------------------------------
    // Adverts
    // ---------------------------------------------------------------------------------------------
    public VideoAdvertsController videoAdvertsController;
    public AdSkipCounter adSkipCounter;
    public int adSkipTime;
    /**
     * True while an advert plays in ExoPlayer. It blocks showController, seeking keys, double taps
     * and position saving, and it turns OK into the skip action.
     */
    public volatile boolean thereIsVodAd;
    /**
     * Content position to return to after an advert. C.TIME_UNSET means there is none.
     */
    private long adResumePositionMs = C.TIME_UNSET;

    // ---------------------------------------------------------------------------------------------
    // Handlers and timers
    // ---------------------------------------------------------------------------------------------
    public final HandlerWithID restartOnErrorHandler = new HandlerWithID();
    public final VideoFragment$2 restartOnErrorRunnable = new VideoFragment$2(this);
    public final Handler parentalRatingHandler = new Handler(Looper.getMainLooper());
    /**
     * scheduleParentalRatingCheck posts it for the start of the next event.
     */
    public final VideoFragmentLambda24 checkParentalRatingRunnable = new VideoFragmentLambda24(this, 0);
    public final Handler saveLastPositionHandler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 10 s through onSaveLastPositionTick until its callbacks are removed.
     */
    public final Runnable saveLastPositionRunnable = this::onSaveLastPositionTick;
    public final Handler scheduleRecordingHandler = new Handler(Looper.getMainLooper());
    public final Runnable startScheduledRecordingRunnable = this::startScheduledRecording;
    /**
     * -1 means no scheduled recording. When a played video has this id, playVideoInt starts a 10 s
     * timer, and startScheduledRecording resets the field to -1.
     */
    public long uniqueIdSetToRecord = -1L;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Digits typed so far, at most 4, committed by channelNumberRunnable or by OK.
     */
    private final StringBuilder channelNumber = new StringBuilder();
    private final Runnable channelNumberRunnable = this::onChannelNumberEntered;
    private final Runnable hideChannelTextRunnable = this::hideChannelText;
    /**
     * onDestroyView interrupts it and sets the field to null.
     */
    private Thread fingerprintThread;
    private VideoFragment$15 screenReceiver;
    private Toast toastMessage;
    private AlertDialog errorDialog;
    /**
     * Guards against duplicate registrations when the view is created again.
     */
    private boolean listenersRegistered;
    /**
     * Set when a BACK key down closed the controller, so that the matching key up is consumed as
     * well.
     */
    private boolean backDownConsumed;
    /**
     * The preview window that applyWindowBounds copies while the video is minimized.
     */
    private View previewView;
    /**
     * Runs before every draw, so the player follows the preview window when it moves or resizes.
     * Returning true lets the draw go on.
     */
    private final ViewTreeObserver.OnPreDrawListener windowBoundsListener = () -> {
        applyWindowBounds();
        return true;
    };

    // =============================================================================================
    // Lifecycle
    // =============================================================================================

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Context context = requireContext();
        // Mobile devices differ in several places: the controller may show while minimized, the
        // ExoPlayer controller may auto-show in the preview, and casting is available.
        isMobile = MainApplication.isMobile(context);
        final ClientConfigSettings settings = ClientConfigSettings.getInstance();
        decoderReuse = settings.playerDecoderReuseEnabled;
        final SharedPreferences preferences = ProgramData.getSharedPreferences(context);
        // Without preferences the rating age stays 0, which disables rating checks, and
        // time-shifting takes the configured default.
        if (preferences != null) {
            parentalRatingAge = preferences.getInt(PREFERENCE_PREFIX + "parentalRatingAge", 0);
            timeshiftEnabled = preferences.getBoolean(PREFERENCE_PREFIX + "timeshiftEnabledByDefault",
                    settings.dvbTimeshiftEnabledByDefault);
        } else {
            timeshiftEnabled = settings.dvbTimeshiftEnabledByDefault;
        }
        videoAdvertsController = new VideoAdvertsController();
        // Casting is set up only on mobile devices with chromecastSupported. Everywhere else
        // mCastContext stays null and playback is local.
        if (settings.chromecastSupported && isMobile) {
            try {
                mCastContext = CastContext.getSharedInstance(context);
                mCastContext.getSessionManager().addSessionManagerListener(castSessionListener, CastSession.class);
                mCastSession = mCastContext.getSessionManager().getCurrentCastSession();
                // If a session is already connected at creation, the first video goes straight to
                // the cast device.
                if (mCastSession != null && mCastSession.isConnected()) {
                    mPlaybackLocation = PLAYBACK_REMOTE;
                }
            } catch (RuntimeException | LinkageError e) {
                // no Google Play services or no cast options on this device: local playback only
                Log.i(TAG, "casting is not available: " + e);
                // Set to null again so that onDestroy doesn't try to remove the listener from a
                // half-initialised context.
                mCastContext = null;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment manager adds the view.
        videoFragmentView = inflater.inflate(R.layout.video_fragment, container, false);
        final Context context = videoFragmentView.getContext();

        videoViewContainer = videoFragmentView.findViewById(R.id.videoViewContainer);
        videoView = videoFragmentView.findViewById(R.id.videoView);
        exoPlayerView = videoFragmentView.findViewById(R.id.exoPlayerView);
        blackWindow = videoFragmentView.findViewById(R.id.blackWindow);
        tvNoVideo = videoFragmentView.findViewById(R.id.tvNoVideo);
        tvNoSignal = videoFragmentView.findViewById(R.id.tvNoSignal);
        tvEncrypted = videoFragmentView.findViewById(R.id.tvEncrypted);
        tvFirstEncrypted = videoFragmentView.findViewById(R.id.tvFirstEncrypted);
        tvPlayerStop = videoFragmentView.findViewById(R.id.tvPlayerStop);
        tvChangeChannel = videoFragmentView.findViewById(R.id.tvChangeChannel);
        tvVodPause = videoFragmentView.findViewById(R.id.tvVodPause);
        tvVodPlay = videoFragmentView.findViewById(R.id.tvVodPlay);
        vodPauseButton = videoFragmentView.findViewById(R.id.vodPauseButton);
        vodPlayButton = videoFragmentView.findViewById(R.id.vodPlayButton);
        loadingProgress = videoFragmentView.findViewById(R.id.loadingProgress);
        ignoreGestureViewTop = videoFragmentView.findViewById(R.id.ignoreGestureViewTop);
        ignoreGestureViewBottom = videoFragmentView.findViewById(R.id.ignoreGestureViewBottom);
        ignoreGestureViewStart = videoFragmentView.findViewById(R.id.ignoreGestureViewStart);
        ignoreGestureViewEnd = videoFragmentView.findViewById(R.id.ignoreGestureViewEnd);
        imgAdPreview = videoFragmentView.findViewById(R.id.imgAdPreview);
        adSkipContainer = videoFragmentView.findViewById(R.id.adSkipContainer);
        tvAdSkip = videoFragmentView.findViewById(R.id.tvAdSkip);

        tvNoVideo.setText(R.string.videoFragment_textView_noVideo);
        tvNoSignal.setText(R.string.videoFragment_textView_noSignal);
        tvVodPause.setText(R.string.box_controller_button_pause);
        tvVodPlay.setText(R.string.box_controller_button_play);
        vodPauseButton.setImageResource(R.drawable.controller_pause);
        vodPlayButton.setImageResource(R.drawable.controller_play);
        vodPauseButton.setOnClickListener(new VideoFragment$$ExternalSyntheticLambda10(this));
        vodPlayButton.setOnClickListener(new VideoFragment$$ExternalSyntheticLambda12(this));

        // PiP: the borders take the touches so that no gesture reaches the player
        final VideoFragment$$ExternalSyntheticLambda16 ignoreTouches = new VideoFragment$$ExternalSyntheticLambda16();
        ignoreGestureViewTop.setOnTouchListener(ignoreTouches);
        ignoreGestureViewBottom.setOnTouchListener(ignoreTouches);
        ignoreGestureViewStart.setOnTouchListener(ignoreTouches);
        ignoreGestureViewEnd.setOnTouchListener(ignoreTouches);

        // Drives the skip countdown that startAdSkipCountdown starts.
        adSkipCounter = new AdSkipCounter(tvAdSkip, imgAdPreview, adSkipContainer);
        // Tapping the text or its container triggers the same skip action. OK during an advert
        // reaches it through adSkipContainer.performClick.
        final VideoFragment$$ExternalSyntheticLambda0 skipAd = new VideoFragment$$ExternalSyntheticLambda0(this, 0);
        tvAdSkip.setOnClickListener(skipAd);
        adSkipContainer.setOnClickListener(skipAd);

        // GestureListener handles taps and double taps, and ScaleListener handles pinch resizing.
        generaGestureDetector = new GestureDetector(context, new GestureListener());
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        videoFragmentView.addOnLayoutChangeListener(new VideoFragment$$ExternalSyntheticLambda6(this));

        // ExoPlayer: every source goes through the DRM media source factory
        final DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(context,
                new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true));
        final DefaultMediaSourceFactory defaultFactory = new DefaultMediaSourceFactory(dataSourceFactory)
                .setLocalAdInsertionComponents(new VideoFragmentLambda30(this), exoPlayerView);
        exoPlayer = new ExoPlayer.Builder(context)
                .setMediaSourceFactory(new DrmMediaSourceFactory(dataSourceFactory, defaultFactory))
                .build();
        // Routes ExoPlayer state changes to loading, retries, adverts, completion and the track
        // button.
        exoPlayer.addListener(new PlayerListener());
        exoPlayerView.setPlayer(exoPlayer);
        // With false, the last frame is cleared when the player is reset, so an old picture
        // doesn't remain after a switch.
        exoPlayerView.setKeepContentOnPlayerReset(false);
        // Initial timeout only; showController sets it again on every call.
        exoPlayerView.setControllerShowTimeoutMs(ClientConfigSettings.getInstance().controllerTimeoutMillisec);
        exoPlayerView.setControllerVisibilityListener(new VideoFragmentLambda31(this));
        exoPlayerView.setOnKeyListener(new VideoFragment$$ExternalSyntheticLambda23(this, 0));
        exoPlayerView.setOnFocusChangeListener(new VideoFragment$$ExternalSyntheticLambda4(this));
        exoPlayerView.setOnTouchListener(new VideoFragment$$ExternalSyntheticLambda21(this));

        // VideoView (DVB services)
        videoView.setOnErrorListener(new VideoFragment$$ExternalSyntheticLambda1(this));
        videoView.setOnCompletionListener(new VideoFragment$$ExternalSyntheticLambda2(this));
        // The prepared MediaPlayer is kept for keySubtitlePressed. For the VideoView the loading
        // indicator ends here, while for ExoPlayer it ends in STATE_READY.
        videoView.setOnPreparedListener(player -> {
            mediaPlayer = player;
            player.setOnVideoSizeChangedListener(new VideoFragmentLambda32(this, player));
            showLoading(false);
        });
        videoView.setOnKeyListener(new VideoFragmentLambda25(this));
        videoView.setOnFocusChangeListener(new VideoFragmentLambda3(this));
        videoView.setOnTouchListener(new VideoFragment$$ExternalSyntheticLambda22(this));

        final FragmentManager childFragmentManager = getChildFragmentManager();
        // controllerUM takes the layout beside the VideoView, and controllerExo the one inside the
        // ExoPlayer view. Both share the child fragment manager and the single controllerListener.
        controllerUM = new ControllerViewHandler(false, videoFragmentView.findViewById(R.id.controllerUM),
                childFragmentManager, controllerListener);
        controllerExo = new ControllerViewHandler(true, exoPlayerView.findViewById(R.id.exo_controller),
                childFragmentManager, controllerListener);

        // the serial number overlay follows the DRM library's behaviour flags
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The display width and height are raised to at least 301 pixels each before being passed
        // to the thread's task.
        fingerprintThread = new Thread(new VideoFragment$$ExternalSyntheticLambda20(this,
                Math.max(metrics.widthPixels, 301), Math.max(metrics.heightPixels, 301)));
        fingerprintThread.setName("fingerprintThread");
        // As a daemon, the thread doesn't keep the process alive. onDestroyView interrupts it.
        fingerprintThread.setDaemon(true);
        fingerprintThread.start();

        // Guarded by listenersRegistered, so a second onCreateView doesn't register everything
        // twice.
        registerListeners();
        // Posted, so that the preview window and the parent can be measured once the view is
        // attached.
        videoFragmentView.post(this::attachToPreviewWindow);
        return videoFragmentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        mIsStateAlreadySaved = false;
        screenReceiver = new VideoFragment$15(this);
        final IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Registered in onStart and released in onStop, so the receiver lives only while the
        // fragment is started.
        ContextCompat.registerReceiver(requireContext(), screenReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsStateAlreadySaved = false;
        // Hidden again only when maximized, because the bars may have come back while the fragment
        // was paused.
        if (isInForeground) {
            hideSystemUI();
        }
    }

    @Override
    public void onPause() {
        // The position is saved before pausing, while the player can still report it.
        saveLastPosition();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        mIsStateAlreadySaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        // Unregistering a receiver that isn't registered raises IllegalArgumentException, which is
        // ignored here.
        if (screenReceiver != null) {
            try {
                requireContext().unregisterReceiver(screenReceiver);
            } catch (IllegalArgumentException ignored) {
            }
            screenReceiver = null;
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Background work is stopped before the views go, because that work touches them.
        if (fingerprintThread != null) {
            fingerprintThread.interrupt();
            fingerprintThread = null;
        }
        if (playVideoDelayedThread != null) {
            playVideoDelayedThread.interrupt();
        }
        // Every posted task is dropped first, so no timer fires into views that are being
        // destroyed.
        restartOnErrorHandler.removeCallbacksAndMessages(null);
        parentalRatingHandler.removeCallbacksAndMessages(null);
        saveLastPositionHandler.removeCallbacksAndMessages(null);
        scheduleRecordingHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
        // The pre-draw listener lives on the view's tree observer and has to be removed along with
        // the view.
        videoFragmentView.getViewTreeObserver().removeOnPreDrawListener(windowBoundsListener);
        previewView = null;
        stopVideoView();
        if (exoPlayer != null) {
            // The view is detached from the player before the player is released.
            exoPlayerView.setPlayer(null);
            exoPlayer.release();
            exoPlayer = null;
        }
        // Setting this to null marks the views as gone; most entry points check it before doing
        // anything.
        videoFragmentView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Matches the listener added in onCreate; mCastContext is null when casting wasn't set up.
        if (mCastContext != null) {
            mCastContext.getSessionManager().removeSessionManagerListener(castSessionListener, CastSession.class);
        }
        // The controllers and the adverts controller are removed from every notification type when
        // the fragment itself goes.
        NotificationType.removeListenerFromAllTypes(controllerUM);
        NotificationType.removeListenerFromAllTypes(controllerExo);
        NotificationType.removeListenerFromAllTypes(videoAdvertsController);
        super.onDestroy();
    }

    @Override
    public void onPictureInPictureModeChanged(final boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        // After onDestroyView there is no view to adjust for picture-in-picture.
        if (videoFragmentView == null) {
            return;
        }
        if (isInPictureInPictureMode) {
            videoFragmentView.post(new VideoFragmentLambda28(this));
        } else {
            onOutPIPMode();
        }
    }

    /** Registers the fragment's notifications, once, when its views exist. */
    private void registerListeners() {
        // Guarded so that a second onCreateView doesn't add every listener again.
        if (listenersRegistered) {
            return;
        }
        listenersRegistered = true;
        // PlayVideo is how playback is requested. This fragment's own zapping, previous channel,
        // changeChannel and playLastProgram also fire it instead of calling play directly.
        NotificationCenter.addListenerWithData(NotificationType.PlayVideo, PlayVideoData.class, this,
                new VideoFragment$$ExternalSyntheticLambda5(this), false);
        NotificationCenter.addListener(NotificationType.DvbVideoIsPinProtected, this,
                new VideoFragment$$ExternalSyntheticLambda7(this, 0), false);
        NotificationCenter.addListenerWithData(NotificationType.FunctionKeyPressed, FunctionKeyPressedData.class, this,
                new VideoFragment$$ExternalSyntheticLambda8(this, 0), false);
        // The media key is moved to the UI thread before it reaches the fragment.
        NotificationCenter.addListenerWithData(NotificationType.MediaKeyPressed, MediaKeyPressedData.class, this,
                data -> ThreadCenter.runOnUiThread(new VideoFragment$$ExternalSyntheticLambda42(this, data, 0),
                        "onMediaKeyPressed"), false);
        NotificationCenter.addListenerWithData(NotificationType.ParentalRatingAgeRefreshed,
                ParentalRatingAgeRefreshedData.class, this, new VideoFragment$$ExternalSyntheticLambda9(this), false);
        NotificationCenter.addListenerWithData(NotificationType.StartScheduledTask, StartScheduledTaskData.class, this,
                new VideoFragment$$ExternalSyntheticLambda14(this), false);
        NotificationCenter.addListenerWithData(NotificationType.EndScheduledTask, EndScheduledTaskData.class, this,
                new VideoFragment$$ExternalSyntheticLambda15(this), false);
        NotificationCenter.addListenerWithData(NotificationType.TimeshiftEnabledModified,
                TimeshiftEnabledModifiedData.class, this, new VideoFragment$$ExternalSyntheticLambda18(this), false);
        NotificationCenter.addListener(NotificationType.UpdateChangeChannelText, this, new MainActivityLambda16(this, 1),
                false);
        NotificationCenter.addListener(NotificationType.MainActivityResume, this,
                new VideoFragment$$ExternalSyntheticLambda13(this, 0), false);
        NotificationCenter.addListener(NotificationType.MainActivityStop, this,
                (INotificationNoDataCallback) sender -> ThreadCenter.runOnUiThread(new MainActivityRunnable7(this, 2),
                        "onMainActivityStop"), false);
        NotificationCenter.addListener(NotificationType.KeyMenuPressed, this,
                new VideoFragment$$ExternalSyntheticLambda17(this), false);
        NotificationCenter.addListener(NotificationType.NitVersionModify, this,
                new VideoFragment$$ExternalSyntheticLambda19(this), false);
        NotificationCenter.addListener(NotificationType.ResumePlayback, this,
                new LoginDialog$$ExternalSyntheticLambda2(4, this), false);
        NotificationCenter.addListener(NotificationType.PausePlayback, this, new MainActivityLambda12(this, 3), false);
        NotificationCenter.addListener(NotificationType.StopPlayback, this, new MainActivityCallback27(this, 2), false);
        NotificationCenter.addListener(NotificationType.LicenseUsedOnOtherDevice, this,
                new MainActivityExternalSyntheticLambda35(this, 1), false);
        NotificationCenter.addListener(NotificationType.StopPlaybackByInactivity, this,
                new MainActivityExternalSyntheticLambda36(this, 1), false);
        NotificationCenter.addListener(NotificationType.UserInactivityTimeout, this,
                new MainActivityExternalSyntheticLambda33(this, 1), false);
        // Any user interaction restarts the activity's inactivity timer, on the UI thread.
        NotificationCenter.addListener(NotificationType.UserInteraction, this,
                (INotificationNoDataCallback) sender -> ThreadCenter.runOnUiThread(this::restartAutoStopTimer,
                        "onUserInteraction"), false);
        NotificationCenter.addListener(NotificationType.NetworkConnected, this,
                new MainActivityExternalSyntheticLambda34(this, 1), false);
        NotificationCenter.addListener(NotificationType.LoggedIn, this, new MainActivityCallback26(this, 2), false);
        NotificationCenter.addListener(NotificationType.UserLogInRequired, this,
                new MainActivityExternalSyntheticLambda29(this, 1), false);
        NotificationCenter.addListener(NotificationType.RestartPlayback, this,
                new MainActivityExternalSyntheticLambda31(this, 2), false);
        // Logging out stops the players and covers the picture (onLoggedOut).
        NotificationCenter.addListener(NotificationType.LoggedOut, this,
                (INotificationNoDataCallback) sender -> onLoggedOut(), false);
        NotificationCenter.addListener(NotificationType.StreamsRefreshed, this, new NotificationCallbackAdapter(2, this),
                false);
        NotificationCenter.addListener(NotificationType.ProductsRefreshed, this,
                new LicensesDialog$$ExternalSyntheticLambda0(2, this), false);
        NotificationCenter.addListener(NotificationType.ServicesRefreshed, this, new MainActivityCallback8(this, 2),
                false);
        NotificationCenter.addListener(NotificationType.DvbSearchClosed, this, new MainActivityLambda15(this, 1), false);
        NotificationCenter.addListener(NotificationType.ServiceDecrypted, this,
                new MainActivityExternalSyntheticLambda32(this, 2), false);
        NotificationCenter.addListener(NotificationType.ServiceEncrypted, this,
                (INotificationNoDataCallback) sender -> ThreadCenter.runOnUiThread(this::onServiceEncrypted,
                        "onServiceEncrypted"), false);
        NotificationCenter.addListener(NotificationType.HomeButtonPressed, this, new MainActivityLambda14(this, 3),
                false);
        NotificationCenter.addListener(NotificationType.MaximizeVideo, this,
                (INotificationNoDataCallback) sender -> ThreadCenter.runOnUiThread(new MainActivityLambda5(this, 1),
                        "onMaximizeVideo"), false);
        NotificationCenter.addListener(NotificationType.MinimizeVideo, this, new MainActivityLambda10(this, 2), false);
        NotificationCenter.addListener(NotificationType.OutPIPMode, this,
                (INotificationNoDataCallback) sender -> ThreadCenter.runOnUiThread(this::onOutPIPMode,
                        "onOutPIPMode"), false);
        NotificationCenter.addListener(NotificationType.RecordingCatchupTaskCreated, this,
                new MainActivityLambda18(this, 1), false);
        NotificationCenter.addListener(NotificationType.RecordingCatchupTaskError, this,
                new MainActivityCallback19(this, 1), false);
        NotificationCenter.addListener(NotificationType.DeleteRecordingCatchupTaskSuccess, this,
                new MainActivityCallback21(this, 2), false);
        NotificationCenter.addListener(NotificationType.DeleteRecordingCatchupTaskError, this,
                new VideoFragment$$ExternalSyntheticLambda11(this), false);
        NotificationCenter.addListener(NotificationType.RecordingCatchupEventTaskCreated, this,
                new MainActivityCallback22(this, 2), false);
        NotificationCenter.addListener(NotificationType.RecordingCatchupEventTaskError, this,
                new MainActivityCallback23(this, 3), false);
        NotificationCenter.addListener(NotificationType.DeleteRecordingCatchupEventTaskSuccess, this,
                new MainActivityCallback25(this, 1), false);
        NotificationCenter.addListener(NotificationType.DeleteRecordingCatchupEventTaskError, this,
                new MainActivityCallback24(this, 2), false);
    }

    // =============================================================================================
    // Window: preview (minimized) or full screen (maximized)
    // =============================================================================================

    /** Follows the preview window of the home screen (MainFragment's videoPreviewLayout) while minimized. */
    private void attachToPreviewWindow() {
        // The parent MainFragment's videoPreviewLayout is preferred. The activity's view with that
        // id is the fallback, and with neither the minimized video is hidden.
        final Fragment parent = getParentFragment();
        if (parent instanceof MainFragment) {
            previewView = ((MainFragment) parent).videoPreviewLayout;
        }
        if (previewView == null && getActivity() != null) {
            previewView = getActivity().findViewById(R.id.videoPreviewLayout);
        }
        // Registered after previewView is set, so every draw afterwards re-applies the bounds.
        videoFragmentView.getViewTreeObserver().addOnPreDrawListener(windowBoundsListener);
        applyWindowBounds();
    }

    /** Places the player over the whole screen, or over the preview window; changes only what differs. */
    private void applyWindowBounds() {
        final View root = videoFragmentView;
        // Positioning needs margins; with any other layout params the view is left as it is.
        if (root == null || !(root.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        int left = 0;
        int top = 0;
        int visibility = View.VISIBLE;
        // When maximized, the defaults apply: MATCH_PARENT with zero margins.
        if (!isInForeground) {
            // A preview window of zero size hasn't been laid out yet, so it counts as absent.
            if (previewView != null && previewView.getWidth() > 0 && previewView.getHeight() > 0
                    && root.getParent() instanceof View) {
                final int[] previewLocation = new int[2];
                final int[] containerLocation = new int[2];
                previewView.getLocationInWindow(previewLocation);
                ((View) root.getParent()).getLocationInWindow(containerLocation);
                width = previewView.getWidth();
                height = previewView.getHeight();
                // Both locations are window coordinates, so their difference is the offset inside
                // the parent. Example: a preview at (120, 300) in a parent at (0, 80) gives left
                // 120 and top 220.
                left = previewLocation[0] - containerLocation[0];
                top = previewLocation[1] - containerLocation[1];
                // The minimized video follows the preview window's visibility but keeps playing.
                visibility = previewView.isShown() ? View.VISIBLE : View.INVISIBLE;
            } else {
                // no preview window on this screen: the minimized video keeps playing unseen
                visibility = View.INVISIBLE;
            }
        }
        // Only values that differ are set. This runs before every draw, and setLayoutParams
        // requests a new layout, which would otherwise happen on each frame.
        if (root.getVisibility() != visibility) {
            root.setVisibility(visibility);
        }
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
        if (params.width != width || params.height != height || params.leftMargin != left || params.topMargin != top) {
            params.width = width;
            params.height = height;
            params.setMargins(left, top, 0, 0);
            root.setLayoutParams(params);
        }
    }

    /** Shows the video over the whole screen. */
    public void maximize(final boolean withoutController) {
        // Repeated requests do nothing, so the controller isn't shown twice.
        if (videoFragmentView == null || isInForeground) {
            return;
        }
        Log.i(TAG, "maximize");
        // Set before applyWindowBounds, which reads it to choose full screen.
        isInForeground = true;
        applyWindowBounds();
        controllerUM.onVideoMaximized();
        controllerExo.onVideoMaximized();
        // Maximized, the ExoPlayer controller appears by itself when playback starts or ends.
        exoPlayerView.setControllerAutoShow(true);
        hideSystemUI();
        // Focus goes to the active player view, so that its key listener receives the remote's
        // keys.
        MainActivity.tryToFocusView(usingExoPlayer ? exoPlayerView : videoView);
        if (!withoutController) {
            showController(ClientConfigSettings.getInstance().controllerTimeoutMillisec);
        }
        // Maximizing counts as user interaction for the inactivity timeout.
        restartAutoStopTimer();
        NotificationCenter.fire(NotificationType.VideoMaximized, this, null);
    }

    /** Puts the video back into the preview window of the home screen. */
    public void minimize() {
        if (videoFragmentView == null || !isInForeground) {
            return;
        }
        Log.i(TAG, "minimize");
        isInForeground = false;
        controllerUM.hide();
        exoPlayerView.hideController();
        // In the preview, the ExoPlayer controller keeps auto-showing only on mobile devices.
        exoPlayerView.setControllerAutoShow(isMobile);
        controllerUM.onVideoMinimized();
        controllerExo.onVideoMinimized();
        showSystemUI();
        applyWindowBounds();
        final IVideo<?> video = currentVideo;
        // The navigation point follows the video type, with live checked first: live → LiveTV,
        // Video → VOD, Catchup → Catchup, anything else → MainStbScreen. The id is -1 when no
        // video is set.
        final NavigateToWindowData.NavigationPoints point;
        if (video instanceof ILiveVideo) {
            point = NavigateToWindowData.NavigationPoints.LiveTV;
        } else if (video instanceof Video) {
            point = NavigateToWindowData.NavigationPoints.VOD;
        } else if (video instanceof Catchup) {
            point = NavigateToWindowData.NavigationPoints.Catchup;
        } else {
            point = NavigateToWindowData.NavigationPoints.MainStbScreen;
        }
        NotificationCenter.fire(NotificationType.VideoMinimizedFinished, this,
                new NavigateToWindowData(point, video != null ? video.getUniqueId() : -1L));
    }

    public void hideSystemUI() {
        final Activity activity = getActivity();
        // Bars are hidden only while maximized; minimize shows them again.
        if (activity == null || !isInForeground) {
            return;
        }
        final WindowInsetsControllerCompat controller =
                WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView());
        // A swipe from the edge shows the bars briefly without ending the hidden state.
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(WindowInsetsCompat.Type.systemBars());
    }

    /**
     * Hides only the status bar, whether the video is maximized or not.
     */
    public void hideStatusBar() {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView())
                .hide(WindowInsetsCompat.Type.statusBars());
    }

    private void showSystemUI() {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView())
                .show(WindowInsetsCompat.Type.systemBars());
    }

    public void onOutPIPMode() {
        // Before onCreateView the border views don't exist yet.
        if (ignoreGestureViewTop == null) {
            return;
        }
        // The borders that caught touches during picture-in-picture are removed, so gestures reach
        // the player again.
        ignoreGestureViewTop.setVisibility(View.GONE);
        ignoreGestureViewBottom.setVisibility(View.GONE);
        ignoreGestureViewStart.setVisibility(View.GONE);
        ignoreGestureViewEnd.setVisibility(View.GONE);
        if (isInForeground) {
            showController(ClientConfigSettings.getInstance().controllerTimeoutMillisec);
        }
    }

    // =============================================================================================
    // Controller and messages
    // =============================================================================================

    public void showController(final int timeoutMillis) {
        // Nothing is shown without views or a video. In the preview, the controller shows only on
        // mobile devices.
        if (videoFragmentView == null || currentVideo == null || (!isInForeground && !isMobile)) {
            return;
        }
        if (usingExoPlayer) {
            // During an advert no controller is shown over ExoPlayer.
            if (thereIsVodAd) {
                return;
            }
            // Integer.MAX_VALUE means no timeout. The ExoPlayer view expresses that as 0, while
            // controllerExo receives the raw value.
            exoPlayerView.setControllerShowTimeoutMs(timeoutMillis == Integer.MAX_VALUE ? 0 : timeoutMillis);
            exoPlayerView.showController();
            controllerExo.showController(timeoutMillis);
        } else {
            controllerUM.showController(timeoutMillis);
        }
        // On mobile, VOD and catch-up also show exactly one of the overlay pause and play buttons,
        // according to isPaused.
        if (isMobile && (currentVideo instanceof Video || currentVideo instanceof Catchup)) {
            vodPauseButton.setVisibility(isPaused ? View.GONE : View.VISIBLE);
            vodPlayButton.setVisibility(isPaused ? View.VISIBLE : View.GONE);
        }
    }

    private boolean isControllerShown() {
        // For ExoPlayer the view's own controller visibility counts; otherwise controllerUM's.
        return usingExoPlayer ? exoPlayerView.isControllerFullyVisible() : controllerUM.isShown();
    }

    /**
     * All three are hidden whichever player is active, so none stays visible after a switch.
     */
    private void hideControllers() {
        controllerUM.hide();
        controllerExo.hide();
        exoPlayerView.hideController();
    }

    public void showLoading(final boolean show) {
        if (loadingProgress != null) {
            loadingProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void hidePlayerMessages() {
        if (tvNoSignal == null) {
            return;
        }
        tvFirstEncrypted.setVisibility(View.INVISIBLE);
        tvEncrypted.setVisibility(View.INVISIBLE);
        tvNoSignal.setVisibility(View.INVISIBLE);
        tvPlayerStop.setVisibility(View.INVISIBLE);
    }

    public void showToast(final int duration, final Context context, final String text) {
        if (context == null) {
            return;
        }
        // The previous toast is cancelled, so quick repeats don't queue behind each other.
        if (toastMessage != null) {
            toastMessage.cancel();
        }
        // A duration of 1 means long; any other value means short.
        toastMessage = Toast.makeText(context, text, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toastMessage.show();
    }

    /** The CA descrambles the current service again. */
    public void onServiceDecrypted() {
        // Moved to the UI thread through ThreadCenter. The null check covers calls before
        // onCreateView.
        ThreadCenter.runOnUiThread(() -> {
            if (tvEncrypted != null) {
                tvEncrypted.setVisibility(View.INVISIBLE);
                tvFirstEncrypted.setVisibility(View.INVISIBLE);
            }
        }, "onServiceDecrypted");
    }

    /** The CA can't descramble the current service: says so over the picture. */
    public void onServiceEncrypted() {
        if (tvEncrypted == null || currentVideo == null) {
            return;
        }
        final ClientConfigSettings settings = ClientConfigSettings.getInstance();
        // Within 5 s of the last switch, a non-empty encryptedMessageFirstTime is shown instead
        // and tvEncrypted is left unchanged. For example, 3 s after a switch the first-time text
        // appears, while 6 s after it the regular message does.
        if (settings.encryptedMessageFirstTime != null && !settings.encryptedMessageFirstTime.isEmpty()
                && System.currentTimeMillis() - lastSwitchTimestamp < 5000L) {
            tvFirstEncrypted.setText(settings.encryptedMessageFirstTime);
            tvFirstEncrypted.setVisibility(View.VISIBLE);
            return;
        }
        // An empty or missing configured message falls back to the string resource.
        if (settings.encryptedMessage != null && !settings.encryptedMessage.isEmpty()) {
            tvEncrypted.setText(settings.encryptedMessage);
        } else {
            tvEncrypted.setText(R.string.videoFragment_textView_encrypted);
        }
        tvEncrypted.setVisibility(View.VISIBLE);
    }

    /** Removes the serial number overlay. */
    public void removeFingerprintView() {
        if (tvFingerprintView != null) {
            videoViewContainer.removeView(tvFingerprintView);
            tvFingerprintView = null;
        }
    }

    /** Removes a fragment (dialog) shown by the player, e.g. a PIN prompt that no longer applies. */
    public void removeFragment(final String tag) {
        ThreadCenter.runOnUiThread(() -> {
            // Skipped when the fragment isn't added, or when its state is already saved.
            if (!isAdded() || mIsStateAlreadySaved) {
                return;
            }
            final Fragment fragment = getParentFragmentManager().findFragmentByTag(tag);
            // A DialogFragment is dismissed; any other fragment is removed with a transaction that
            // tolerates state loss.
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            } else if (fragment != null) {
                getParentFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }, "removeFragment");
    }

    public long getCurrentVideoUniqueId() {
        final IVideo<?> video = currentVideo;
        // -1 stands for no current video.
        return video != null ? video.getUniqueId() : -1L;
    }

    // =============================================================================================
    // Playback
    // =============================================================================================

    /** Plays <code>video</code> here (its URL is looked up when not given), after the PIN checks. */
    public void play(final IVideo<?> video, final String url, final boolean retry) {
        if (video == null) {
            return;
        }
        // An explicit URL wins over the video's own; with neither, the request only logs.
        final String playUrl = url != null ? url : video.getUrl();
        if (playUrl == null) {
            Log.e(TAG, "play: no url for " + video.getName());
            return;
        }
        playVideo(video, playUrl, retry);
    }

    /** Checks the channel block, the parental control and the parental rating (once per video), then plays. */
    public void playVideo(final IVideo<?> video, final String url, final boolean retry) {
        if (video == null || url == null) {
            return;
        }
        final IVideo<?> current = currentVideo;
        // A pass is reused only for the same unique id. After the PIN for channel 42, a retry of
        // 42 skips the prompts, but zapping to 43 runs them again.
        final boolean alreadyVerified = pinCheckPass && current != null && current.getUniqueId() == video.getUniqueId();
        if (!alreadyVerified) {
            // The order is: blocked channel, then parental control, then rating. Only the first
            // check that applies prompts, and askPin holds playback until it is answered.
            if (video.isBlocked()) {
                checkBlockedChannelPIN(video, url);
                return;
            }
            if (video.hasParentalControl()) {
                checkParentalPIN(video, url);
                return;
            }
            if (needsParentalRatingPin(video)) {
                checkParentalRatingPIN(video, url);
                return;
            }
        }
        playVideoInt(video, url, retry);
    }

    private boolean needsParentalRatingPin(final IVideo<?> video) {
        final ClientConfigSettings settings = ClientConfigSettings.getInstance();
        // No prompt when the feature is off, the age is 0 or less, or a rating PIN is still fresh.
        // Example: with a 600000 ms timeout, a PIN accepted 5 min ago still counts.
        if (!settings.parentalRatingEnabled || parentalRatingAge <= 0
                || lastParentalRatingPinTimestamp + settings.verifiedParentalRatingPinTimeoutMsec >= System.currentTimeMillis()) {
            return false;
        }
        // A VOD is judged by its own rating; e.g. age 12 with a 16-rated film prompts.
        if (video instanceof Video) {
            return parentalRatingAge < ((Video) video).parentalRating;
        }
        // Live programs and catch-ups are judged by their EPG event. An unknown event prompts as
        // well.
        final EpgEvent event = video.getEvent(getActivity(), false);
        return event == null || parentalRatingAge < event.parentalRating;
    }

    /** Plays <code>video</code> (its PIN checks are passed) on the cast device or here. */
    public void playVideoInt(final IVideo<?> video, final String url, final boolean retry) {
        // Without views the request is dropped, not queued.
        if (video == null || url == null || videoFragmentView == null || retry && stoppedByInactivity) {
            return; // a retry still on its way when the playback was stopped for inactivity: the video waits for OK
        }
        final Context context = videoFragmentView.getContext();
        final IVideo<?> previous = currentVideo;
        // The same unique id counts as the same video. A retry or repeated request then neither
        // saves the position, nor moves the previous-channel id, nor adds telemetry.
        final boolean sameVideo = previous != null && previous.getUniqueId() == video.getUniqueId();
        if (!sameVideo) {
            saveLastPosition();
            // Only live programs become the previous channel that goToPreviousChannel reads.
            if (previous instanceof ILiveVideo) {
                ProgramData.setPreviousToLastProgramId(context, previous.getUniqueId());
            }
            // Endless repetition belongs to one video and ends with a switch.
            endlessPlayback = false;
            tvFirstEncrypted.setVisibility(View.INVISIBLE);
            if (video instanceof Stream) {
                // the viewing telemetry counts the time on each stream switched to
                TelemetryRecords.getInst().storeSwitchedToStreamAction(((Stream) video).streamId, video.getName());
            }
        }
        Log.i(TAG, "playVideoInt " + video.getName() + (retry ? " (retry " + failRetryCounter + ")" : ""));
        errorDialogDismiss();
        hidePlayerMessages();
        stoppedByInactivity = false;
        currentVideo = video;
        currentVideoUrl = url;
        // Recomputed on every start, so a new live program starts as live.
        isLive = video instanceof ILiveVideo;
        isPaused = false;
        // While favourites are being played, the radio flag keeps its value.
        if (!playingFavoritesServices) {
            playingRadioServices = video.isRadioService();
        }
        // Read by onServiceEncrypted for its 5 s first-message window.
        lastSwitchTimestamp = System.currentTimeMillis();
        saveLastProgram(context, video);

        // With a connected session the video goes to the cast device, and none of the local timers
        // below start.
        if (mPlaybackLocation == PLAYBACK_REMOTE && mCastSession != null && mCastSession.isConnected()) {
            loadRemoteMedia();
            return;
        }
        startLocalPlayback(video, url, retry);

        // The save loop restarts for VOD and catch-up and stays stopped for live programs.
        saveLastPositionHandler.removeCallbacks(saveLastPositionRunnable);
        if (!(video instanceof ILiveVideo)) {
            saveLastPositionHandler.postDelayed(saveLastPositionRunnable, SAVE_POSITION_INTERVAL_MS);
        }
        // Arms the rating re-check for the next live event; it does nothing for other types.
        scheduleParentalRatingCheck(video, url);
        // The scheduled recording starts 10 s after the video it waits for has started.
        if (video.getUniqueId() == uniqueIdSetToRecord) {
            scheduleRecordingHandler.removeCallbacks(startScheduledRecordingRunnable);
            scheduleRecordingHandler.postDelayed(startScheduledRecordingRunnable, 10000L);
        }
        // Starting a video counts as activity for the inactivity timeout.
        restartAutoStopTimer();
        // While the channel list is open, the controller stays hidden.
        if (!isShowingChannelListDialog) {
            showController(ClientConfigSettings.getInstance().controllerTimeoutMillisec);
        }
    }

    private void startLocalPlayback(final IVideo<?> video, final String url, final boolean retry) {
        usingExoPlayer = !(url.startsWith("dvb://") || video.isDvbcService());
        controllerUM.setCurrentVideo(video, usingExoPlayer);
        controllerExo.setCurrentVideo(video, usingExoPlayer);
        blackWindow.setVisibility(View.GONE);
        tvNoVideo.setVisibility(View.INVISIBLE);
        showLoading(true);
        // where a VOD or catch-up goes on (set with the PlayVideo request): ms for ExoPlayer, s for the VideoView
        final long startPosition = !(video instanceof ILiveVideo) && startFromPosition > 0 ? startFromPosition : 0L;
        // The VideoView start is in seconds. Live programs ignore it, and negative values count as
        // 0.
        final int startSecond = !(video instanceof ILiveVideo) ? Math.max(timeIndexStartFromPosition, 0) : 0;
        // Both start values are consumed here, so they apply to one start only.
        startFromPosition = 0L;
        timeIndexStartFromPosition = 0;
        if (usingExoPlayer) {
            stopVideoView();
            videoView.setVisibility(View.GONE);
            exoPlayerView.setVisibility(View.VISIBLE);
            exoPlayerView.setUseController(true);
            // A new item ends any advert state that was left over.
            thereIsVodAd = false;
            adSkipContainer.setVisibility(View.GONE);
            long position = startPosition;
            // A retry of a VOD or catch-up resumes where ExoPlayer had got to, such as 754000 ms,
            // instead of at the requested start.
            if (retry && !(video instanceof ILiveVideo) && exoPlayer.getCurrentPosition() > 0) {
                position = exoPlayer.getCurrentPosition();
            }
            // With decoder reuse the player isn't stopped, and setMediaItem replaces the item on
            // the running player.
            if (!decoderReuse) {
                exoPlayer.stop();
            }
            // C.TIME_UNSET starts at the item's default position, which for a live stream is the
            // live edge.
            exoPlayer.setMediaItem(MediaItem.fromUri(url), position > 0 ? position : C.TIME_UNSET);
            playWhenReady = true;
            exoPlayer.setPlayWhenReady(true);
            exoPlayer.prepare();
            // A first scheduling of a VOD's adverts, counted from the start of the content.
            if (video instanceof Video) {
                scheduleVodAdverts((Video) video, C.TIME_UNSET);
            }
        } else {
            // ExoPlayer is stopped and emptied, so that it neither plays under the VideoView nor
            // holds an item.
            exoPlayer.stop();
            exoPlayer.clearMediaItems();
            exoPlayerView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            String path = url;
            // The contains check keeps a URL that already carries the query from getting it twice.
            if (timeshiftEnabled && video.isDvbcService() && !path.contains("?timeshift=1")) {
                path = path + "?timeshift=1";
            }
            try {
                videoView.setVideoPath(path);
                if (startSecond > 0) {
                    // Seconds to milliseconds: startSecond 90 seeks to 90000 ms.
                    videoView.seekTo(startSecond * 1000);
                }
                videoView.start();
            } catch (IllegalStateException e) {
                Log.i(TAG, "VideoView could not start " + path, e);
            }
        }
    }

    /** Stops both players, keeping the current video. */
    public void clearVideoView() {
        // The position is saved before the players stop, while it can still be read.
        saveLastPosition();
        saveLastPositionHandler.removeCallbacks(saveLastPositionRunnable);
        // The save loop and the rating re-check stop with the players.
        parentalRatingHandler.removeCallbacks(checkParentalRatingRunnable);
        if (exoPlayer != null) {
            exoPlayer.stop();
            exoPlayer.clearMediaItems();
        }
        stopVideoView();
        thereIsVodAd = false;
        if (adSkipContainer != null) {
            adSkipContainer.setVisibility(View.GONE);
        }
        showLoading(false);
    }

    private void stopVideoView() {
        // Set to null first, so keySubtitlePressed doesn't offer tracks of a stopped player.
        mediaPlayer = null;
        if (videoView != null) {
            try {
                videoView.stopPlayback();
            } catch (IllegalStateException ignored) {
            }
        }
    }

    /** Playback stopped (StopPlayback, licence used elsewhere): players, timers and retries stop. */
    public void onPlayerStop() {
        clearVideoView();
        // Pending live retries and the scheduled recording are cancelled, so nothing restarts a
        // stopped player.
        restartOnErrorHandler.removeCallbacksAndMessages(null);
        scheduleRecordingHandler.removeCallbacks(startScheduledRecordingRunnable);
        isPaused = false;
        isLive = false;
    }

    public void onStopPlayback() {
        // Posted to whichever player view exists, preferring the ExoPlayer view.
        final View view = exoPlayerView != null ? exoPlayerView : videoView;
        if (view != null) {
            view.post(new VideoFragment$$ExternalSyntheticLambda56(this, 0));
        }
    }

    private void onLoggedOut() {
        Log.i(TAG, "called onLoggedOut");
        // Before onCreateView there is nothing to stop.
        if (exoPlayerView == null) {
            return;
        }
        // The players stop and the black cover appears on the UI thread, through the view's queue.
        exoPlayerView.post(() -> {
            onPlayerStop();
            blackWindow.setVisibility(View.VISIBLE);
        });
        videoView.post(new VideoFragment$$ExternalSyntheticLambda57(this));
    }

    public void pausePlayback() {
        if (videoFragmentView == null) {
            return;
        }
        if (usingExoPlayer) {
            // playWhenReady follows the pause, so code that reads it sees the paused state.
            playWhenReady = false;
            exoPlayer.pause();
        } else {
            try {
                videoView.pause();
            } catch (IllegalStateException ignored) {
            }
        }
        isPaused = true;
        // Pausing a live program leaves the live edge.
        if (currentVideo instanceof ILiveVideo) {
            isLive = false;
        }
        // Both controllers get the new status, whichever player is active.
        controllerUM.updatePlayerStatus(true);
        controllerExo.updatePlayerStatus(true);
    }

    public void playMediaPlayer() {
        if (videoFragmentView == null) {
            return;
        }
        if (usingExoPlayer) {
            playWhenReady = true;
            exoPlayer.setPlayWhenReady(true);
            exoPlayer.play();
        } else {
            try {
                videoView.start();
            } catch (IllegalStateException ignored) {
            }
        }
        isPaused = false;
        controllerUM.updatePlayerStatus(false);
        controllerExo.updatePlayerStatus(false);
    }

    public void keyPlayPausePressed() {
        if (usingExoPlayer) {
            // The ExoPlayer toggle is posted to its view; the VideoView toggles here according to
            // isPaused.
            exoPlayerView.post(new MainActivityRunnable64(this, 1));
        } else if (isPaused) {
            playMediaPlayer();
        } else {
            pausePlayback();
        }
        showController(ClientConfigSettings.getInstance().controllerTimeoutMillisec);
    }

    private boolean isSeekable() {
        final IVideo<?> video = currentVideo;
        if (video instanceof Video || video instanceof Catchup) {
            return true;
        }
        if (video == null) {
            return false;
        }
        // For live programs, ExoPlayer decides from the item. The VideoView can seek only with
        // time-shifting on a DVB-C service.
        return usingExoPlayer ? exoPlayer.isCurrentMediaItemSeekable() : timeshiftEnabled && video.isDvbcService();
    }

    private long seekStep(final int repeatCount) {
        // The step grows while a key is held. For example, with a 10000 ms increment, repeat 25
        // gives 10000 × (1 + 2) = 30000 ms; counts of 50 or more give 6×.
        return ClientConfigSettings.getInstance().playerSeekIncrementMs * (1 + Math.min(repeatCount, 50) / 10);
    }

    public void rewind(final int repeatCount) {
        if (!isSeekable()) {
            return;
        }
        if (usingExoPlayer) {
            // Clamped at 0, so rewinding near the start lands at the start.
            final long position = Math.max(0L, exoPlayer.getCurrentPosition() - seekStep(repeatCount));
            exoPlayerView.post(new VideoFragment$$ExternalSyntheticLambda74(this, position));
        } else {
            final long position = Math.max(0L, videoView.getCurrentPosition() - seekStep(repeatCount));
            videoView.post(new VideoFragment$$ExternalSyntheticLambda75(this, position));
        }
        // Rewinding a live program leaves the live edge.
        if (currentVideo instanceof ILiveVideo) {
            isLive = false;
        }
        showController(ClientConfigSettings.getInstance().controllerTimeoutMillisec);
    }

    public void fastForward(final int repeatCount) {
        if (!isSeekable()) {
            return;
        }
        long position;
        final long duration;
        if (usingExoPlayer) {
            position = exoPlayer.getCurrentPosition() + seekStep(repeatCount);
            duration = exoPlayer.getDuration();
        } else {
            position = videoView.getCurrentPosition() + seekStep(repeatCount);
            duration = videoView.getDuration();
        }
        // Past a known end, the target becomes 1 s before it. Example: duration 3600000, position
        // 3595000 + 10000 = 3605000 → 3599000. An unknown duration (C.TIME_UNSET, or -1 from the
        // VideoView) skips this clamp.
        if (duration != C.TIME_UNSET && duration > 0 && position >= duration) {
            position = Math.max(0L, duration - 1000L);
            if (currentVideo instanceof ILiveVideo) {
                isLive = true;
            }
        }
        if (usingExoPlayer) {
            exoPlayerView.post(new VideoFragment$$ExternalSyntheticLambda74(this, position));
        } else {
            videoView.post(new VideoFragment$$ExternalSyntheticLambda75(this, position));
        }
        showController(ClientConfigSettings.getInstance().controllerTimeoutMillisec);
    }

    /** The end of a VOD or catch-up (a live stream that ends is a playback error). */
    public void onVideoCompletion() {
        final IVideo<?> video = currentVideo;
        if (video == null) {
            return;
        }
        // The end of a live stream goes to the error path with its retries.
        if (video instanceof ILiveVideo) {
            onPlayerError(null, "live stream ended", 0, 0);
            return;
        }
        final FragmentActivity activity = getActivity();
        // The saved position goes back to 0, so the next start begins at the beginning.
        if (activity != null) {
            if (video instanceof Video) {
                ((Video) video).setSavedPosition(activity, 0L);
            } else if (video instanceof Catchup) {
                ((Catchup) video).setSavedPosition(activity, 0L);
            }
        }
        saveLastPositionHandler.removeCallbacks(saveLastPositionRunnable);
        // Endless mode repeats at once, without asking again.
        if (endlessPlayback) {
            restartOptionClicked(2);
            return;
        }
        // The dialog is offered only for VOD, only when configured, and only while fragments can
        // still be shown.
        if (video instanceof Video && ClientConfigSettings.getInstance().offerEndlessPlayback && isAdded()
                && !mIsStateAlreadySaved) {
            final RestartPlaybackDialog dialog = new RestartPlaybackDialog();
            dialog.requester = this;
            dialog.show(getParentFragmentManager(), "restart_playback_dialog");
            return;
        }
        // Otherwise playback ends: both players stop, the no-video text shows and the video goes
        // back to the preview.
        clearVideoView();
        tvNoVideo.setVisibility(View.VISIBLE);
        minimize();
    }

    /** The answer of the RestartPlaybackDialog: 1 = once more, 2 = endlessly, 3 = stop. */
    @Override
    public void restartOptionClicked(final int choice) {
        final IVideo<?> video = currentVideo;
        // Choice 3, or no video, stops playback.
        if (choice == 3 || video == null) {
            endlessPlayback = false;
            clearVideoView();
            tvNoVideo.setVisibility(View.VISIBLE);
            minimize();
            return;
        }
        // Only choice 2 repeats endlessly; choice 1 plays once more.
        endlessPlayback = choice == 2;
        startFromPosition = 0L;
        timeIndexStartFromPosition = 0;
        // If ExoPlayer still holds the item, it seeks to 0 and plays. Otherwise the video starts
        // again from currentVideoUrl.
        if (usingExoPlayer && exoPlayer.getMediaItemCount() > 0) {
            exoPlayer.seekTo(0L);
            playMediaPlayer();
        } else {
            playVideoInt(video, currentVideoUrl, false);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Errors
    // ---------------------------------------------------------------------------------------------

    /**
     * A player failed (the ExoPlayer error, or the MediaPlayer's what/extra). Live programs are retried after the
     * session was verified (VideoFragment$17); a VOD or catch-up asks the user.
     */
    public void onPlayerError(@Nullable final PlaybackException exoError, @Nullable final String message,
                              final int what, final int extra) {
        Log.e(TAG, "player error " + what + "/" + extra + ": " + message, exoError);
        final IVideo<?> video = currentVideo;
        showLoading(false);
        if (video == null || videoFragmentView == null) {
            return;
        }
        // Falling behind the live window is handled by jumping to the default position and
        // preparing again. No retry is counted and no message appears.
        if (exoError != null && exoError.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            exoPlayer.seekToDefaultPosition();
            exoPlayer.prepare();
            return;
        }
        if (video instanceof ILiveVideo) {
            tvNoSignal.setVisibility(View.VISIBLE);
            // When retries aren't endless, they stop at MAX_RETRIES_WITHOUT_ENDLESS_RETRY and the
            // dialog takes over.
            if (!ClientConfigSettings.getInstance().playerRetryIndefinetely
                    && failRetryCounter >= MAX_RETRIES_WITHOUT_ENDLESS_RETRY) {
                showPlaybackErrorDialog(true);
                return;
            }
            // A retry is posted only when none with id 1 or 2 is pending.
            if (!restartOnErrorHandler.hasMessages(1) && !restartOnErrorHandler.hasMessages(2)) {
                // The delay grows by 1 s per failure up to 10 s: counter 0 gives 1000 ms, 3 gives
                // 4000 ms, and 9 or more gives 10000 ms.
                final long delay = Math.min(1000L * (failRetryCounter + 1), 10000L);
                restartOnErrorHandler.postDelayedWithId(() -> ThreadCenter.queueJob(new VideoFragment$17(this)), 2,
                        delay);
            }
        } else {
            // A VOD or catch-up error is not retried; the user gets the dialog.
            showPlaybackErrorDialog(false);
        }
    }

    private void showPlaybackErrorDialog(final boolean live) {
        if (!isAdded() || videoFragmentView == null) {
            return;
        }
        // Any earlier error dialog is closed first, so only one is ever open.
        errorDialogDismiss();
        final DialogInterface.OnClickListener retry = live ? new VideoFragment$$ExternalSyntheticLambda52(this)
                : new VideoFragment$$ExternalSyntheticLambda76(this);
        errorDialog = new AlertDialog.Builder(videoFragmentView.getContext(), R.style.WrapContentDialog)
                .setMessage(R.string.videoFragment_toast_errorUnkown)
                .setPositiveButton(R.string.cableViewAction_button_retry, retry)
                .setNegativeButton(R.string.ok, new ErrorDialogClickListener(this, 1))
                .create();
        // Showing can fail when the window is gone; this is only logged.
        try {
            errorDialog.show();
        } catch (IllegalStateException e) {
            Log.i(TAG, "could not show the playback error: " + e);
        }
    }

    private void errorDialogDismiss() {
        if (errorDialog != null) {
            try {
                // Raised when the dialog's window has already been removed; ignored.
                errorDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
            }
            errorDialog = null;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Encrypted multicast services
    // ---------------------------------------------------------------------------------------------

    /** Asks the middleware for the service key; VideoFragment$$ExternalSyntheticLambda73 plays with it. */
    public void getKeyAndPlayEncryptedService(final IVideo<?> video) {
        final FragmentActivity activity = getActivity();
        // Only Services carry a key to fetch.
        if (activity == null || !(video instanceof Service)) {
            return;
        }
        // The loading indicator is shown on the UI thread while the key is fetched.
        activity.runOnUiThread(() -> showLoading(true));
        DataStore.getInst().getServiceKey(activity, (Service) video,
                new VideoFragment$$ExternalSyntheticLambda73(this, activity, video));
    }

    // ---------------------------------------------------------------------------------------------
    // Adverts of VOD
    // ---------------------------------------------------------------------------------------------

    /** Start, middle and end adverts of a VOD, each shown when the content reaches its position (after fromMs). */
    private void scheduleVodAdverts(final Video video, final long fromMs) {
        // Returns early only for the initial call (fromMs C.TIME_UNSET) with showAds off.
        if (!videoAdvertsController.showAds && fromMs == C.TIME_UNSET) {
            return;
        }
        // A start advert is fetched only when the DataStore's adverts filtered with
        // VideoFragment$10 aren't empty.
        final boolean hasStartAdverts = !DataStore.getInst().getAdverts(new VideoFragment$10()).isEmpty();
        final Advert startAd = hasStartAdverts ? videoAdvertsController.getAdvert(8) : null;
        final Advert midAd = videoAdvertsController.getAdvert(9);
        final Advert endAd = videoAdvertsController.getAdvert(10);
        // The video's duration is converted from seconds to milliseconds.
        final long durationMs = video.getDuration(videoFragmentView.getContext()) * 1000L;
        // Each advert is a player message at a content position, delivered on the main looper and
        // deleted after delivery. The start advert applies only to the initial call.
        if (startAd != null && fromMs == C.TIME_UNSET) {
            exoPlayer.createMessage(new VideoFragmentLambda36(this, startAd, video)).setLooper(Looper.getMainLooper())
                    .setPosition(0L).setDeleteAfterDelivery(true).send();
        }
        // The middle advert is set at half the duration, but only if that point is still ahead.
        // Example: 3600 s gives 1800000 ms, so a resume at 2000000 ms skips it.
        if (midAd != null && durationMs > 0 && fromMs < durationMs / 2) {
            exoPlayer.createMessage(new VideoFragmentLambda36(this, midAd, video)).setLooper(Looper.getMainLooper())
                    .setPosition(durationMs / 2).setDeleteAfterDelivery(true).send();
        }
        // The end advert is set 1 s before the end. The durationMs > 1000 guard keeps that
        // position positive; 3600 s gives 3599000 ms.
        if (endAd != null && durationMs > 1000L && fromMs < durationMs - 1000L) {
            exoPlayer.createMessage(new VideoFragmentLambda37(this, midAd, video, endAd))
                    .setLooper(Looper.getMainLooper()).setPosition(durationMs - 1000L).setDeleteAfterDelivery(true)
                    .send();
        }
    }

    private void startAdSkipCountdown() {
        // Starts once per advert. onPositionDiscontinuity clears hasStarted when content makes
        // room for the next advert.
        if (adSkipCounter.hasStarted) {
            return;
        }
        adSkipCounter.hasStarted = true;
        adSkipCounter.timerRunning = true;
        adSkipContainer.setVisibility(View.VISIBLE);
        // adSkipTime is in seconds; negative values count as 0. For example, 5 gives a 5000 ms
        // countdown.
        adSkipCounter.countDownTimer = new AdSkipCounterClosure(adSkipCounter, Math.max(adSkipTime, 0) * 1000L).start();
    }

    /** Back from an advert to the content, where it was interrupted. */
    private void onAdvertFinished() {
        thereIsVodAd = false;
        adSkipContainer.setVisibility(View.GONE);
        exoPlayerView.setUseController(true);
        // Once playback has moved past the first item, that item (index 0) is removed from the
        // playlist.
        if (exoPlayer.getCurrentMediaItemIndex() > 0) {
            exoPlayer.removeMediaItem(0);
        }
        // Returns to the content position saved in onPositionDiscontinuity, when one is known.
        if (adResumePositionMs != C.TIME_UNSET && adResumePositionMs > 0) {
            exoPlayer.seekTo(adResumePositionMs);
        }
        // Reset, so that a later advert starts without an old position.
        adResumePositionMs = C.TIME_UNSET;
        // Only adverts still ahead of the resumed position are scheduled again (see
        // scheduleVodAdverts' fromMs checks).
        if (currentVideo instanceof Video) {
            // the advert replaced the playlist, and the messages of the adverts still ahead with it
            scheduleVodAdverts((Video) currentVideo, exoPlayer.getCurrentPosition());
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Saved positions and the last program
    // ---------------------------------------------------------------------------------------------

    private void onSaveLastPositionTick() {
        saveLastPosition();
        // Reposts itself, so positions are saved every 10 s until the callbacks are removed.
        saveLastPositionHandler.postDelayed(saveLastPositionRunnable, SAVE_POSITION_INTERVAL_MS);
    }

    private void saveLastPosition() {
        final IVideo<?> video = currentVideo;
        final FragmentActivity activity = getActivity();
        // Only VOD and catch-up are saved, and not during an advert, whose position isn't the
        // content's.
        if (activity == null || videoFragmentView == null || thereIsVodAd
                || !(video instanceof Video || video instanceof Catchup)) {
            return;
        }
        final long position;
        if (usingExoPlayer) {
            if (exoPlayer == null || exoPlayer.getMediaItemCount() == 0) {
                return;
            }
            position = exoPlayer.getCurrentPosition();
        } else {
            position = videoView.getCurrentPosition();
        }
        // A position of 0 or less isn't stored, so an unknown position can't overwrite a good one.
        // onVideoCompletion stores 0 explicitly.
        if (position <= 0) {
            return;
        }
        if (video instanceof Video) {
            ((Video) video).setSavedPosition(activity, position);
        } else {
            ((Catchup) video).setSavedPosition(activity, position);
        }
    }

    private static void saveLastProgram(final Context context, final IVideo<?> video) {
        final SharedPreferences.Editor editor = ProgramData.getSharedPreferencesEditor(context);
        if (editor == null) {
            return;
        }
        // Every video becomes the last content.
        editor.putString(PREFERENCE_PREFIX + "lastContentType", video.getContentType().name());
        editor.putString(PREFERENCE_PREFIX + "lastContentId", "" + video.getUniqueId());
        // Only live programs update lastProgramId, which playLastProgram reads.
        if (video instanceof ILiveVideo) {
            editor.putString(PREFERENCE_PREFIX + "lastProgramId", "" + video.getUniqueId());
        }
        // apply writes in the background without blocking the UI thread.
        editor.apply();
    }

    /** Plays the program watched last (or the home channel, or the first one) once the channels are known. */
    public void playLastProgram() {
        // Cleared even when nothing can be played, so the automatic start is attempted once.
        firstStart = false;
        final Context context = getContext();
        if (context == null) {
            return;
        }
        long lastProgramId = -1L;
        final SharedPreferences preferences = ProgramData.getSharedPreferences(context);
        if (preferences != null) {
            try {
                // A stored id that isn't a number is treated as no id.
                lastProgramId = Long.parseLong(preferences.getString(PREFERENCE_PREFIX + "lastProgramId", "-1"));
            } catch (NumberFormatException ignored) {
            }
        }
        final DataStore dataStore = DataStore.getInst();
        // Fallback order: the last live program, then the home channel's LCN, then the first
        // channel in the list.
        IVideo<?> video = lastProgramId != -1L ? dataStore.getStreamOrService(lastProgramId) : null;
        if (video == null) {
            video = dataStore.getStreamOrServiceByLcn(ClientConfigSettings.getInstance().homeChannelLcn);
        }
        if (video == null) {
            final ArrayList<ILiveVideo<?>> all = dataStore.getStreamsAndServices(-2);
            if (!all.isEmpty()) {
                video = all.get(0);
            }
        }
        if (video == null) {
            Log.i(TAG, "playLastProgram: no channel to play");
            return;
        }
        final ClientConfigSettings settings = ClientConfigSettings.getInstance();
        // Maximized only when both settings allow it.
        NotificationCenter.fire(NotificationType.PlayVideo, this, new PlayVideoData(video,
                settings.startMaximizedVideo && settings.autoMaximizeVideoWhenPlayingLastProgram, 0));
    }

    // ---------------------------------------------------------------------------------------------
    // Channels
    // ---------------------------------------------------------------------------------------------

    /** false while a recording runs on the tuner: changing the channel would stop it. */
    public boolean isPossibleToChangeTheChannel() {
        final TunerUM tuner = TunerUM.inst;
        // No tuner means no recording; progIdToRecord -1 means none is running.
        return tuner == null || tuner.progIdToRecord == -1;
    }

    private void stopRecording() {
        final TunerUM tuner = TunerUM.inst;
        if (tuner != null && tuner.progIdToRecord != -1) {
            // A result of 0 from stop clears the recording id at once. Otherwise the tuner's
            // stopRecordRunnable is posted to its handler.
            if (tuner.mPvrRecorder.stop(tuner.progIdToRecord) == 0) {
                tuner.progIdToRecord = -1;
            } else {
                tuner.handler.post(tuner.stopRecordRunnable);
            }
        }
    }

    /** Asks whether the running recording may stop; <code>positive</code> changes the channel then. */
    public void showRecordingConflictDialog(final DialogInterface.OnClickListener positive) {
        if (videoFragmentView == null || !isAdded()) {
            return;
        }
        // The cancel button has no listener, so it only closes the dialog.
        final AlertDialog dialog = new AlertDialog.Builder(videoFragmentView.getContext(), R.style.WrapContentDialog)
                .setTitle(R.string.videoFragment_recordingConflict_title)
                .setMessage(R.string.videoFragment_recordingConflict_stopRecordingToChangeChannel)
                .setNegativeButton(R.string.cast_tracks_chooser_dialog_cancel, null)
                .setPositiveButton(R.string.videoFragment_recordingConflict_stopRecording, positive)
                .create();
        try {
            dialog.show();
        } catch (IllegalStateException e) {
            Log.i(TAG, "could not show the recording conflict: " + e);
        }
    }

    /** Plays the video whose PlayVideo request waited for the recording to stop. */
    public void changeChannel() {
        stopRecording();
        // Taken and cleared before firing, so a second call doesn't replay the request.
        final PlayVideoData data = pendingChannelChange;
        pendingChannelChange = null;
        if (data != null) {
            NotificationCenter.fire(NotificationType.PlayVideo, this, data);
        }
    }

    private List<ILiveVideo<?>> currentChannelList() {
        final DataStore dataStore = DataStore.getInst();
        // Favourites take precedence over radio, and radio over the full list.
        if (playingFavoritesServices) {
            return dataStore.getFavoritesStreamsAndServices();
        }
        if (playingRadioServices) {
            return dataStore.getRadioStreamsAndServices();
        }
        return dataStore.getStreamsAndServices(-2);
    }

    private void zap(final int step) {
        // Any running recording stops before zapping; requestChannelChange asks the user first.
        stopRecording();
        final List<ILiveVideo<?>> channels = currentChannelList();
        if (channels == null || channels.isEmpty()) {
            return;
        }
        final IVideo<?> current = currentVideo;
        int index = -1;
        if (current != null) {
            for (int i = 0; i < channels.size(); i++) {
                if (channels.get(i).getUniqueId() == current.getUniqueId()) {
                    index = i;
                    break;
                }
            }
        }
        final int size = channels.size();
        // Wraps in both directions: with 5 channels, index 0 and step -1 give ((0 − 1) % 5 + 5) %
        // 5 = 4. A current video that isn't in the list starts at index 0.
        final ILiveVideo<?> next = channels.get(index == -1 ? 0 : ((index + step) % size + size) % size);
        if (tvChangeChannel != null) {
            tvChangeChannel.setText(next.getLcn() + " " + next.getName());
            tvChangeChannel.setVisibility(View.VISIBLE);
            uiHandler.removeCallbacks(hideChannelTextRunnable);
            // Each zap restarts the 2 s banner timer.
            uiHandler.postDelayed(hideChannelTextRunnable, CHANNEL_NUMBER_TIMEOUT_MS);
        }
        // Requested through PlayVideo, so the usual handling of that notification applies.
        NotificationCenter.fire(NotificationType.PlayVideo, this, new PlayVideoData(next, false, playingFavoritesServices));
    }

    public void channelUp() {
        zap(1);
    }

    public void channelDown() {
        zap(-1);
    }

    /** Plays the channel watched before the current one. */
    public void goToPreviousChannel() {
        stopRecording();
        IVideo<?> previous = null;
        final Context context = getContext();
        final SharedPreferences preferences = context != null ? ProgramData.getSharedPreferences(context) : null;
        if (preferences != null) {
            try {
                // A missing or malformed id falls back to lastVideo.
                final long id = Long.parseLong(preferences.getString(PREFERENCE_PREFIX + "previousToLastProgramId", "-1"));
                previous = id != -1L ? DataStore.getInst().getStreamOrService(id) : null;
            } catch (NumberFormatException ignored) {
            }
        }
        if (previous == null && lastVideo instanceof ILiveVideo) {
            previous = lastVideo;
        }
        if (previous != null) {
            NotificationCenter.fire(NotificationType.PlayVideo, this, new PlayVideoData(previous, false, 0));
        }
    }

    private void requestChannelChange(final int direction) {
        // A direction of 0 means the previous channel. When a recording runs, the matching action
        // waits behind the conflict dialog.
        if (isPossibleToChangeTheChannel()) {
            if (direction > 0) {
                channelUp();
            } else if (direction < 0) {
                channelDown();
            } else {
                goToPreviousChannel();
            }
            return;
        }
        showRecordingConflictDialog(direction > 0 ? new VideoFragmentLambda29(this)
                : direction < 0 ? new VideoFragmentLambda33(this) : new VideoFragment$$ExternalSyntheticLambda71(this));
    }

    private void onDigit(final int digit) {
        // A fifth digit starts a new number: typing 1, 2, 3, 4, 5 leaves just 5.
        if (channelNumber.length() >= 4) {
            channelNumber.setLength(0);
        }
        channelNumber.append(digit);
        tvChangeChannel.setText(channelNumber.toString());
        tvChangeChannel.setVisibility(View.VISIBLE);
        // Each digit restarts the 2 s timer, so the number is committed 2 s after the last digit.
        uiHandler.removeCallbacks(channelNumberRunnable);
        uiHandler.postDelayed(channelNumberRunnable, CHANNEL_NUMBER_TIMEOUT_MS);
    }

    private void onChannelNumberEntered() {
        final String typed = channelNumber.toString();
        channelNumber.setLength(0);
        hideChannelText();
        if (typed.isEmpty()) {
            return;
        }
        // The text holds only digits and at most 4 of them, so it always fits an int; typing 0, 0,
        // 4, 2 selects LCN 42.
        final int lcn = Integer.parseInt(typed);
        final DataStore dataStore = DataStore.getInst();
        // While radio plays, the number is looked up among radio channels.
        final ILiveVideo<?> channel = playingRadioServices ? dataStore.getRadioStreamOrServiceByLcn(lcn)
                : dataStore.getStreamOrServiceByLcn(lcn);
        if (channel == null) {
            return;
        }
        final PlayVideoData data = new PlayVideoData(channel, false, false);
        // When a recording runs, the request is kept in pendingChannelChange until the user agrees
        // to stop it.
        if (isPossibleToChangeTheChannel()) {
            NotificationCenter.fire(NotificationType.PlayVideo, this, data);
        } else {
            pendingChannelChange = data;
            showRecordingConflictDialog(new VideoFragmentLambda26(this));
        }
    }

    private void hideChannelText() {
        // The banner stays while the channel list dialog is open.
        if (tvChangeChannel != null && !isShowingChannelListDialog) {
            tvChangeChannel.setText("");
            tvChangeChannel.setVisibility(View.GONE);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Keys
    // ---------------------------------------------------------------------------------------------

    /**
     * A key for the player: from the player views (<code>fromPlayerView</code>: navigation keys zap and seek), from
     * the controller, or a function/media key without event (null: only shows the controller).
     */
    public boolean onKeyEvent(@Nullable final KeyEvent event, final boolean fromPlayerView, final boolean userInteraction) {
        // Counted as activity even when the key isn't handled.
        if (userInteraction) {
            restartAutoStopTimer();
        }
        if (videoFragmentView == null) {
            return false;
        }
        // A null event only shows the controller.
        if (event == null) {
            showController(ClientConfigSettings.getInstance().controllerTimeoutMillisec);
            return false;
        }
        final int keyCode = event.getKeyCode();
        // Only key-down acts. The key-up of a BACK whose down closed the controller is consumed,
        // so it isn't passed on.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK && backDownConsumed) {
                backDownConsumed = false;
                return true;
            }
            return false;
        }
        // After an inactivity stop, OK resumes playback before any other handling.
        if (stoppedByInactivity && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            continuePlaybackAfterInactivity();
            return true;
        }
        // In the preview, only OK and Enter act: they maximize.
        if (!isInForeground) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
                    || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
                maximize(false);
                return true;
            }
            return false;
        }
        // No video counts as live, so digits and up/down zapping work before anything plays.
        final boolean live = currentVideo == null || currentVideo instanceof ILiveVideo;
        switch (keyCode) {
            case KeyEvent.KEYCODE_CHANNEL_UP:
            case KeyEvent.KEYCODE_PAGE_UP:
                requestChannelChange(1);
                return true;
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
            case KeyEvent.KEYCODE_PAGE_DOWN:
                requestChannelChange(-1);
                return true;
            case KeyEvent.KEYCODE_LAST_CHANNEL:
                requestChannelChange(0);
                return true;
            // Up and down zap only for keys from the player view, on live programs, with no
            // controller shown. Otherwise they fall through so the controller can navigate.
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (fromPlayerView && live && !isControllerShown()) {
                    requestChannelChange(keyCode == KeyEvent.KEYCODE_DPAD_UP ? 1 : -1);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Left and right seek under the same conditions, but only for VOD and catch-up.
                if (fromPlayerView && !live && !isControllerShown()) {
                    rewind(event.getRepeatCount());
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (fromPlayerView && !live && !isControllerShown()) {
                    fastForward(event.getRepeatCount());
                    return true;
                }
                break;
            // Space works as play/pause as well.
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_SPACE:
                keyPlayPausePressed();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                if (isPaused) {
                    playMediaPlayer();
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                if (!isPaused) {
                    pausePlayback();
                }
                return true;
            // Seeking media keys do nothing during an advert, but they are still consumed.
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                if (!thereIsVodAd) {
                    rewind(event.getRepeatCount());
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                if (!thereIsVodAd) {
                    fastForward(event.getRepeatCount());
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                onStopPlayback();
                return true;
            case KeyEvent.KEYCODE_MEDIA_RECORD:
                keyRecordPressed();
                return true;
            case KeyEvent.KEYCODE_GUIDE:
                keyEpgPressed();
                return true;
            case KeyEvent.KEYCODE_INFO:
                keyInfoPressed();
                return true;
            case KeyEvent.KEYCODE_MENU:
                keyMenuPressed();
                return true;
            // ExoPlayer's track dialog or the MediaPlayer's, depending on the active player.
            case KeyEvent.KEYCODE_CAPTIONS:
            case KeyEvent.KEYCODE_MEDIA_AUDIO_TRACK:
                if (usingExoPlayer) {
                    onTrackButtonClicked();
                } else {
                    keySubtitlePressed();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                // OK is used in this order: skip the advert, commit typed digits, show the
                // controller. With the controller up it falls through to the controller.
                if (thereIsVodAd) {
                    adSkipContainer.performClick();
                    return true;
                }
                if (channelNumber.length() > 0) {
                    uiHandler.removeCallbacks(channelNumberRunnable);
                    onChannelNumberEntered();
                    return true;
                }
                if (!isControllerShown()) {
                    showController(ClientConfigSettings.getInstance().controllerTimeoutMillisec);
                    return true;
                }
                break;
            // BACK is consumed only to close a shown controller.
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                if (isControllerShown()) {
                    hideControllers();
                    backDownConsumed = true;
                    return true;
                }
                break;
            default:
                // Digits choose channels only for live programs.
                if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9 && live) {
                    onDigit(keyCode - KeyEvent.KEYCODE_0);
                    return true;
                }
                break;
        }
        return false;
    }

    public void keyEpgPressed() {
        NotificationCenter.fire(NotificationType.KeyEpgPressed, this, null);
    }

    /** The details of the current event, or the controller with the program information. */
    public void keyInfoPressed() {
        final IVideo<?> video = currentVideo;
        final Activity activity = getActivity();
        // A live program with a known current event shows its details; otherwise the controller
        // appears.
        if (video instanceof ILiveVideo && activity != null) {
            final EpgEvent event = ((ILiveVideo<?>) video).getCurrentEvent(activity);
            if (event != null) {
                hideControllers();
                NotificationCenter.fire(NotificationType.ShowExtendedInfoDialog, this,
                        new ShowExtendedInfoDialogData((ILiveVideo<?>) video, event));
                return;
            }
        }
        showController(ClientConfigSettings.getInstance().controllerTimeoutMillisec);
    }

    /** The channel list over the maximized video. */
    public void keyMenuPressed() {
        final Context context = getContext();
        // The channel list opens only when maximized, and not a second time.
        if (context == null || !isInForeground || isShowingChannelListDialog) {
            return;
        }
        final IVideo<?> video = currentVideo;
        final ChannelListDialog dialog = new ChannelListDialog(context, video instanceof ILiveVideo ? (ILiveVideo<?>) video : null);
        dialog.setOnDismissListener(new VideoFragment$$ExternalSyntheticLambda58(this));
        // Set before showing; it is reset below if showing fails.
        isShowingChannelListDialog = true;
        hideControllers();
        // Keeps the ExoPlayer controller from popping up over the list.
        exoPlayerView.setControllerAutoShow(false);
        try {
            dialog.show();
        } catch (IllegalStateException e) {
            isShowingChannelListDialog = false;
            Log.i(TAG, "could not show the channel list: " + e);
        }
    }

    /** Record key / button: recording of the current event or catch-up, to start or to delete. */
    public void keyRecordPressed() {
        final FragmentActivity activity = getActivity();
        final IVideo<?> video = currentVideo;
        if (activity == null || videoFragmentView == null) {
            return;
        }
        if (video instanceof Catchup) {
            final Catchup catchup = (Catchup) video;
            // isRecorded decides which posted task runs for the catch-up.
            if (catchup.isRecorded) {
                videoFragmentView.post(new VideoFragment$$ExternalSyntheticLambda45(this, activity, catchup));
            } else {
                videoFragmentView.post(new VideoFragment$$ExternalSyntheticLambda46(this, activity, catchup, 0));
            }
        } else if (video instanceof ILiveVideo) {
            // Live programs act on their current event; without one, nothing happens.
            final EpgEvent event = ((ILiveVideo<?>) video).getCurrentEvent(activity);
            if (event == null) {
                return;
            }
            if (event.isRecorded) {
                videoFragmentView.post(new VideoFragment$$ExternalSyntheticLambda47(this, activity, event));
            } else {
                videoFragmentView.post(new VideoFragment$$ExternalSyntheticLambda48(this, activity, event, 0));
            }
        }
    }

    /** Records the current event of the channel that a scheduled recording task tuned to. */
    private void startScheduledRecording() {
        final IVideo<?> video = currentVideo;
        final FragmentActivity activity = getActivity();
        // Records only if the awaited video is still playing; zapping away within the 10 s drops
        // the recording.
        if (activity == null || !(video instanceof ILiveVideo) || video.getUniqueId() != uniqueIdSetToRecord) {
            return;
        }
        // Cleared before recording, so it runs once.
        uniqueIdSetToRecord = -1L;
        final EpgEvent event = ((ILiveVideo<?>) video).getCurrentEvent(activity);
        // The record buttons change only when the task was actually added.
        if (event != null && DataStore.getInst().addRecordingCatchupEventTask(activity, event)) {
            controllerUM.updateRecordButton(true);
            controllerExo.updateRecordButton(true);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Tracks
    // ---------------------------------------------------------------------------------------------

    /** Audio and subtitle tracks of the ExoPlayer. */
    public void onTrackButtonClicked() {
        final Context context = getContext();
        if (context == null || exoPlayer == null || isShowingTrackSelectionDialog) {
            return;
        }
        final Tracks tracks = exoPlayer.getCurrentTracks();
        final List<Integer> types = new ArrayList<>();
        final List<String> names = new ArrayList<>();
        // Only the track types present are offered.
        if (tracks.containsType(C.TRACK_TYPE_AUDIO)) {
            types.add(C.TRACK_TYPE_AUDIO);
            names.add(getString(R.string.videoFragment_trackDialog_audio));
        }
        if (tracks.containsType(C.TRACK_TYPE_TEXT)) {
            types.add(C.TRACK_TYPE_TEXT);
            names.add(getString(R.string.videoFragment_trackDialog_subtitles));
        }
        if (types.isEmpty()) {
            return;
        }
        // With a single type the chooser is skipped.
        if (types.size() == 1) {
            showTrackDialog(context, types.get(0), names.get(0));
            return;
        }
        // With both types, a chooser opens the dialog of the picked type; which indexes types and
        // names alike.
        new AlertDialog.Builder(context, R.style.WrapContentDialog)
                .setItems(names.toArray(new String[0]), (dialog, which) ->
                        showTrackDialog(context, types.get(which), names.get(which)))
                .show();
    }

    private void showTrackDialog(final Context context, final int trackType, final String title) {
        // The option to disable tracks is offered only for subtitles.
        final Dialog dialog = new TrackSelectionDialogBuilder(context, title, exoPlayer, trackType)
                .setShowDisableOption(trackType == C.TRACK_TYPE_TEXT)
                .build();
        dialog.setOnDismissListener(new VideoFragment$$ExternalSyntheticLambda62(this));
        // Set when shown; the dismiss listener is attached before that.
        isShowingTrackSelectionDialog = true;
        dialog.show();
    }

    /** Audio and subtitle tracks of the VideoView's media player (DVB services). */
    public void keySubtitlePressed() {
        final Context context = getContext();
        final MediaPlayer player = mediaPlayer;
        if (context == null || player == null || isShowingTrackSelectionDialog) {
            return;
        }
        final MediaPlayer.TrackInfo[] trackInfos;
        try {
            // getTrackInfo can throw when the player isn't in a valid state, so any
            // RuntimeException ends here with a log.
            trackInfos = player.getTrackInfo();
        } catch (RuntimeException e) {
            Log.i(TAG, "no track information: " + e);
            return;
        }
        final List<Integer> indexes = new ArrayList<>();
        final List<String> names = new ArrayList<>();
        // indexes maps each listed entry to its position in trackInfos, since other tracks are
        // skipped. Example: [video, audio, subtitle] lists two entries mapped to 1 and 2.
        for (int i = 0; trackInfos != null && i < trackInfos.length; i++) {
            final int type = trackInfos[i].getTrackType();
            if (type == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                names.add(getString(R.string.videoFragment_trackDialog_audio) + " " + trackInfos[i].getLanguage());
            } else if (type == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE
                    || type == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {
                names.add(getString(R.string.videoFragment_trackDialog_subtitles) + " " + trackInfos[i].getLanguage());
            } else {
                continue;
            }
            indexes.add(i);
        }
        if (indexes.isEmpty()) {
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.WrapContentDialog)
                .setItems(names.toArray(new String[0]), (d, which) -> {
                    try {
                        // A track that can't be selected is only logged.
                        player.selectTrack(indexes.get(which));
                    } catch (RuntimeException e) {
                        Log.i(TAG, "could not select track " + indexes.get(which) + ": " + e);
                    }
                })
                .create();
        dialog.setOnDismissListener(new VideoFragment$$ExternalSyntheticLambda62(this));
        isShowingTrackSelectionDialog = true;
        dialog.show();
    }

    // ---------------------------------------------------------------------------------------------
    // PIN checks
    // ---------------------------------------------------------------------------------------------

    public void checkBlockedChannelPIN(final IVideo<?> video, final String url) {
        // Type 11: blocked channel.
        askPin(11, video, url);
    }

    public void checkParentalPIN(final IVideo<?> video, final String url) {
        // Type 10: parental control.
        askPin(10, video, url);
    }

    public void checkParentalRatingPIN(final IVideo<?> video, final String url) {
        // Type 9: parental rating.
        askPin(9, video, url);
    }

    /** Holds <code>video</code> back (the screen stays black) until the PIN of <code>type</code> is entered. */
    private void askPin(final int type, final IVideo<?> video, final String url) {
        if (video == null || videoFragmentView == null) {
            return;
        }
        // The context fields record which video waits for this PIN.
        pinCheckContextType = type;
        pinCheckContextVideo = video;
        pinCheckContextUrl = url != null ? url : "";
        pinCheckPass = false;
        // Both players stop, but currentVideo still switches, so the controllers show the
        // held-back video.
        clearVideoView();
        currentVideo = video;
        currentVideoUrl = url;
        controllerUM.setCurrentVideo(video, usingExoPlayer);
        controllerExo.setCurrentVideo(video, usingExoPlayer);
        blackWindow.setVisibility(View.VISIBLE);
        showLoading(false);
        // Only one prompt at a time: an existing InputPinDialog stays, and none is shown after
        // state saving. The screen stays black either way.
        if (!isAdded() || mIsStateAlreadySaved
                || getParentFragmentManager().findFragmentByTag(INPUT_PIN_DIALOG_TAG) != null) {
            return;
        }
        InputPinDialog.newInstance(this, type).show(getParentFragmentManager(), INPUT_PIN_DIALOG_TAG);
    }

    /** Asks the PIN again when the next event of the live program is rated above the allowed age. */
    private void scheduleParentalRatingCheck(final IVideo<?> video, final String url) {
        // Any earlier check is cancelled first, so only the current video's next event is watched.
        parentalRatingHandler.removeCallbacks(checkParentalRatingRunnable);
        final Activity activity = getActivity();
        if (!ClientConfigSettings.getInstance().parentalRatingEnabled || parentalRatingAge <= 0
                || !(video instanceof ILiveVideo) || activity == null) {
            return;
        }
        final EpgEvent next = ((ILiveVideo<?>) video).getNextEvent(activity);
        // A next event rated at or below the age needs no check.
        if (next == null || next.parentalRating <= parentalRatingAge) {
            return;
        }
        pinCheckContextVideo = video;
        pinCheckContextUrl = url;
        // The delay runs until the next event starts; for example, one starting in 25 min gives
        // 1500000 ms. An event already started is checked at once.
        final long delay = next.getStartCalendar().getTimeInMillis() - System.currentTimeMillis();
        parentalRatingHandler.postDelayed(checkParentalRatingRunnable, Math.max(0L, delay));
    }

    private boolean isParentalPin(final String pin) {
        // A missing or empty PIN is rejected before any comparison.
        if (pin == null || pin.isEmpty()) {
            return false;
        }
        final String masterPin = ClientConfigSettings.getInstance().masterParentalRatingPin;
        // Accepted when it matches the stored PIN, or a non-empty master PIN.
        return pin.equals(ProgramData.getParentalRatingPin(requireContext()))
                || (masterPin != null && !masterPin.isEmpty() && pin.equals(masterPin));
    }

    @Override
    public void onEnterInputPinDialog(final int pinCheckType, final String pin) {
        // The open prompt, if any, for dismissing it or reporting a wrong PIN.
        final InputPinDialog dialog = isAdded()
                ? (InputPinDialog) getParentFragmentManager().findFragmentByTag(INPUT_PIN_DIALOG_TAG) : null;
        switch (pinCheckType) {
            // Types 6 and 7 toggle the current channel's block after a local check.
            case 6:
            case 7:
                // block / unblock the current channel
                if (!isParentalPin(pin)) {
                    if (dialog != null) {
                        dialog.onWrongPassword();
                    }
                    return;
                }
                if (dialog != null) {
                    dialog.dismissAllowingStateLoss();
                }
                toggleCurrentChannelBlocked();
                return;
            case 8: {
                // the CA's PIN of a protected DVB program
                final TunerUM tuner = TunerUM.inst;
                final Ca ca = tuner != null ? tuner.ca : null;
                // A verifyPin result of 0 accepts the PIN, which is kept in pinEntered.
                if (ca != null && ca.verifyPin(pin) == 0) {
                    pinCheckPass = true;
                    pinEntered = pin;
                    if (dialog != null) {
                        dialog.dismissAllowingStateLoss();
                    }
                } else if (dialog != null) {
                    dialog.onWrongPassword();
                }
                return;
            }
            default: {
                // Other types (such as 9, 10 and 11) go through this listener.
                final OnPinVerifiedListener listener = valid -> {
                    // Only a rating PIN starts the period without rating prompts.
                    if (valid && pinCheckType == 9) {
                        lastParentalRatingPinTimestamp = System.currentTimeMillis();
                    }
                    // The listener may be called from DataStore's verification or directly below;
                    // either way, the result is handled on the UI thread.
                    ThreadCenter.runOnUiThread(() -> new VideoFragmentLambda34(this, pin).onPinVerified(valid),
                            "onPinVerified");
                };
                // Depending on the setting, the DataStore verifies the PIN, or it is compared
                // locally.
                if (ClientConfigSettings.getInstance().useCableviewPinForParentalRating) {
                    DataStore.getInst().verifyCableviewParentalPIN(listener, pin);
                } else {
                    listener.onPinVerified(isParentalPin(pin));
                }
            }
        }
    }

    private void toggleCurrentChannelBlocked() {
        final IVideo<?> video = currentVideo;
        LocalServiceConfiguration configuration = null;
        // The configuration is created on first use, keyed by the video's unique id.
        if (video instanceof Service) {
            final Service service = (Service) video;
            if (service.localServiceConfiguration == null) {
                service.localServiceConfiguration = new LocalServiceConfiguration(service.getUniqueId());
            }
            configuration = service.localServiceConfiguration;
        } else if (video instanceof Stream) {
            final Stream stream = (Stream) video;
            if (stream.localServiceConfiguration == null) {
                stream.localServiceConfiguration = new LocalServiceConfiguration(stream.getUniqueId());
            }
            configuration = stream.localServiceConfiguration;
        }
        // Only Services and Streams can be blocked here.
        if (configuration == null) {
            return;
        }
        configuration.blocked = !configuration.blocked;
        // The DataStore receives the change, and both controllers show the new state.
        DataStore.getInst().onLocalServiceConfigurationRefreshed(getActivity(), configuration);
        controllerUM.updateBlockButton(configuration.blocked);
        controllerExo.updateBlockButton(configuration.blocked);
    }

    @Override
    public boolean onKeyPressedInputPinDialog(final KeyEvent event) {
        // zapping away from a PIN prompt is allowed
        if (event.getAction() == KeyEvent.ACTION_DOWN && (event.getKeyCode() == KeyEvent.KEYCODE_CHANNEL_UP
                || event.getKeyCode() == KeyEvent.KEYCODE_CHANNEL_DOWN)) {
            // The prompt is removed before zapping, so it doesn't stay over the next channel.
            removeFragment(INPUT_PIN_DIALOG_TAG);
            requestChannelChange(event.getKeyCode() == KeyEvent.KEYCODE_CHANNEL_UP ? 1 : -1);
            return true;
        }
        return false;
    }

    // ---------------------------------------------------------------------------------------------
    // Inactivity
    // ---------------------------------------------------------------------------------------------

    /** The user did something for the player: the activity's inactivity timeout starts again. */
    public void restartAutoStopTimer() {
        final Activity activity = getActivity();
        // The timer lives in MainActivity; under any other activity nothing is restarted.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).restartAutoStopTimer();
        }
    }

    /** After StopPlaybackByInactivity: the video waits for OK to go on. */
    public void showContinuePlaybackAfterInactivity() {
        stoppedByInactivity = true;
        // Pending retries are dropped, so they can't restart playback behind the message.
        restartOnErrorHandler.removeCallbacksAndMessages(null);
        if (tvPlayerStop != null) {
            tvPlayerStop.setText(R.string.videoFragment_textView_playbackStoppedByInactivity);
            tvPlayerStop.setVisibility(View.VISIBLE);
            blackWindow.setVisibility(View.VISIBLE);
        }
    }

    private void continuePlaybackAfterInactivity() {
        // Cleared before play, since playVideoInt ignores retries while it is set.
        stoppedByInactivity = false;
        tvPlayerStop.setVisibility(View.INVISIBLE);
        final IVideo<?> video = currentVideo;
        if (video != null) {
            play(video, currentVideoUrl, true);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Casting
    // ---------------------------------------------------------------------------------------------

    /** Plays the current video on the cast device; the local players stop. */
    private void loadRemoteMedia() {
        final CastSession session = mCastSession;
        final IVideo<?> video = currentVideo;
        final String url = currentVideoUrl;
        if (session == null || video == null || url == null) {
            return;
        }
        final RemoteMediaClient client = session.getRemoteMediaClient();
        if (client == null) {
            return;
        }
        // A VOD or catch-up continues from ExoPlayer's position; live programs and VideoView
        // content start at 0.
        long position = 0L;
        if (!(video instanceof ILiveVideo) && usingExoPlayer && exoPlayer != null) {
            position = exoPlayer.getCurrentPosition();
        }
        // The position is read before clearVideoView stops the player.
        clearVideoView();
        blackWindow.setVisibility(View.VISIBLE);
        final MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        metadata.putString(MediaMetadata.KEY_TITLE, video.getName());
        // Live programs are sent as live streams and everything else as buffered; URLs with .m3u8
        // are labelled HLS, the rest MP4.
        final MediaInfo mediaInfo = new MediaInfo.Builder(url)
                .setStreamType(video instanceof ILiveVideo ? MediaInfo.STREAM_TYPE_LIVE : MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(url.contains(".m3u8") ? "application/x-mpegURL" : "video/mp4")
                .setMetadata(metadata)
                .build();
        // Unregistered first, so repeated loads keep one callback.
        client.unregisterCallback(remoteMediaCallback);
        client.registerCallback(remoteMediaCallback);
        client.load(new MediaLoadRequestData.Builder().setMediaInfo(mediaInfo).setAutoplay(true)
                .setCurrentTime(position).build());
    }

    /**
     * Connecting moves playback to the cast device; disconnecting brings it back here.
     */
    private final class CastSessionListener implements SessionManagerListener<CastSession> {
        private void onConnected(final CastSession session) {
            mCastSession = session;
            mPlaybackLocation = PLAYBACK_REMOTE;
            NotificationCenter.fire(NotificationType.CastingStared, VideoFragment.this, null);
            if (currentVideo != null) {
                loadRemoteMedia();
            }
        }

        private void onDisconnected() {
            // Only a session that was in remote mode restarts local playback; otherwise only the
            // fields are reset.
            final boolean wasRemote = mPlaybackLocation == PLAYBACK_REMOTE;
            mCastSession = null;
            mPlaybackLocation = PLAYBACK_LOCAL;
            if (!wasRemote) {
                return;
            }
            NotificationCenter.fire(NotificationType.CastingEnded, VideoFragment.this, null);
            final IVideo<?> video = currentVideo;
            if (video != null) {
                // Played as a retry, so a VOD or catch-up resumes where ExoPlayer stood.
                play(video, currentVideoUrl, true);
            }
        }

        @Override
        public void onSessionStarted(@NonNull final CastSession session, @NonNull final String sessionId) {
            onConnected(session);
        }

        @Override
        public void onSessionResumed(@NonNull final CastSession session, final boolean wasSuspended) {
            onConnected(session);
        }

        @Override
        public void onSessionEnded(@NonNull final CastSession session, final int error) {
            onDisconnected();
        }

        /**
         * A suspended session is treated like an ended one.
         */
        @Override
        public void onSessionSuspended(@NonNull final CastSession session, final int reason) {
            onDisconnected();
        }

        @Override
        public void onSessionStartFailed(@NonNull final CastSession session, final int error) {
            onDisconnected();
        }

        @Override
        public void onSessionResumeFailed(@NonNull final CastSession session, final int error) {
            onDisconnected();
        }

        @Override
        public void onSessionStarting(@NonNull final CastSession session) {
        }

        @Override
        public void onSessionEnding(@NonNull final CastSession session) {
        }

        @Override
        public void onSessionResuming(@NonNull final CastSession session, @NonNull final String sessionId) {
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Player events and gestures
    // ---------------------------------------------------------------------------------------------

    private final class PlayerListener implements Player.Listener {
        @Override
        public void onPlaybackStateChanged(final int playbackState) {
            if (playbackState == Player.STATE_BUFFERING) {
                showLoading(true);
            } else if (playbackState == Player.STATE_READY) {
                showLoading(false);
                // A ready player clears the failure count, so the next error starts again with a 1
                // s retry.
                failRetryCounter = 0;
                if (tvNoSignal != null) {
                    tvNoSignal.setVisibility(View.INVISIBLE);
                }
            } else if (playbackState == Player.STATE_ENDED && exoPlayer != null && exoPlayer.getMediaItemCount() > 0) {
                showLoading(false);
                if (thereIsVodAd) {
                    onAdvertFinished();
                } else {
                    onVideoCompletion();
                }
            }
        }

        @Override
        public void onIsPlayingChanged(final boolean isPlaying) {
            // The skip countdown starts once the advert actually plays.
            if (isPlaying) {
                isPaused = false;
                if (thereIsVodAd) {
                    startAdSkipCountdown();
                }
            }
            // controllerExo is updated only while ExoPlayer is the active player.
            if (controllerExo != null && usingExoPlayer) {
                controllerExo.updatePlayerStatus(!isPlaying);
            }
        }

        @Override
        public void onPositionDiscontinuity(@NonNull final Player.PositionInfo oldPosition,
                                            @NonNull final Player.PositionInfo newPosition, final int reason) {
            // an advert replaces the playlist: remember where the content was
            if (reason == Player.DISCONTINUITY_REASON_REMOVE && !thereIsVodAd) {
                // Only content positions are stored, not those inside an advert.
                adResumePositionMs = oldPosition.positionMs;
                adSkipCounter.hasStarted = false;
            }
        }

        @Override
        public void onMediaItemTransition(@Nullable final MediaItem mediaItem, final int reason) {
            // Moving to a later item during an advert means the advert is over.
            if (thereIsVodAd && exoPlayer != null && exoPlayer.getCurrentMediaItemIndex() > 0) {
                onAdvertFinished();
            }
        }

        @Override
        public void onTracksChanged(@NonNull final Tracks tracks) {
            // the controller's track button, while there are tracks to choose from (onTrackButtonClicked)
            controllerExo.trackButtonVisibility = tracks.containsType(C.TRACK_TYPE_AUDIO)
                    || tracks.containsType(C.TRACK_TYPE_TEXT) ? View.VISIBLE : View.GONE;
            // The track button and its hint follow trackButtonVisibility.
            ControllerViewHandler.setButtonAndHintVisibility(controllerExo.audioSubtitle,
                    controllerExo.audioSubtitleHidden, controllerExo.trackButtonVisibility);
        }

        @Override
        public void onPlayerError(@NonNull final PlaybackException error) {
            // The error code takes the role of what; extra is 0.
            VideoFragment.this.onPlayerError(error, error.getErrorCodeName(), error.errorCode, 0);
        }
    }

    /** Taps: maximize the preview, show or hide the controller; double taps at the sides seek. */
    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(@NonNull final MotionEvent e) {
            // Claiming each down event keeps the rest of the gesture coming, so taps and double
            // taps can be recognised.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(@NonNull final MotionEvent e) {
            // A confirmed tap counts as activity before anything else.
            restartAutoStopTimer();
            if (stoppedByInactivity) {
                continuePlaybackAfterInactivity();
                return true;
            }
            if (!isInForeground) {
                maximize(false);
                return true;
            }
            if (isControllerShown()) {
                hideControllers();
            } else {
                showController(ClientConfigSettings.getInstance().controllerTimeoutMillisec);
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(@NonNull final MotionEvent e) {
            // Double taps are ignored in the preview and during adverts.
            if (!isInForeground || thereIsVodAd) {
                return false;
            }
            // With backLimitX 300, a tap at x 120 rewinds one step; taps between the limits do
            // nothing.
            if (e.getX() < backLimitX) {
                rewind(0);
                return true;
            }
            if (e.getX() > forwardLimitX) {
                fastForward(0);
                return true;
            }
            return false;
        }
    }

    /** Pinch: the ExoPlayer picture fills the screen (zoom) or fits into it. */
    private final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        /**
         * Product of the scale factors since the pinch began.
         */
        private float scale = 1f;

        @Override
        public boolean onScaleBegin(@NonNull final ScaleGestureDetector detector) {
            scale = 1f;
            // Pinching acts only when maximized on ExoPlayer; returning false ignores the gesture.
            return isInForeground && usingExoPlayer;
        }

        @Override
        public boolean onScale(@NonNull final ScaleGestureDetector detector) {
            // The factors multiply: 1.2 followed by 1.1 gives 1.32.
            scale *= detector.getScaleFactor();
            return true;
        }

        @Override
        public void onScaleEnd(@NonNull final ScaleGestureDetector detector) {
            // A net spread above 1 fills the screen (zoom); anything else fits the picture, e.g.
            // 0.8 fits.
            exoPlayerView.setResizeMode(scale > 1f ? AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                    : AspectRatioFrameLayout.RESIZE_MODE_FIT);
        }
    }
}
