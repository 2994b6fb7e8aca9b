/*
 * Builds and runs the home screen. onCreateView inflates a phone or set-top layout and attaches
 * the child fragments by tag: the player, the action list, the info pane on non-mobile layouts,
 * the bottom adverts and the Google banner. It then subscribes to NotificationCenter events, most
 * of whose callbacks are handed to the UI thread through runOnUi. Navigation requests, the home
 * and back keys and the video's maximize and minimize events end either in the action list's
 * handleVisibilityAndFocus or in the single full screen layer, which currentFullscreenFragment
 * tracks and whose visibility is switched against homeLayout. onDestroyView drops every listener
 * registered here.
 */
package com.soldatec.android.streaming.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.actions.AbstractFragment;
import com.soldatec.android.streaming.activity.actions.AbstractFullscreenFragment;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.activity.actions.ActionListFragment$$ExternalSyntheticLambda3;
import com.soldatec.android.streaming.activity.actions.adverts.AdvertsFragment;
import com.soldatec.android.streaming.activity.actions.adverts.GoogleAdvertsController;
import com.soldatec.android.streaming.activity.actions.vod.SeriesInfoFullscreenFragment;
import com.soldatec.android.streaming.activity.actions.vod.VodInfoFullscreenFragment;
import com.soldatec.android.streaming.activity.ads.AdsFragment;
import com.soldatec.android.streaming.activity.info.InfoFragment;
import com.soldatec.android.streaming.activity.video.VideoFragment;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.dialog.LicensesDialog$$ExternalSyntheticLambda0;
import com.soldatec.android.streaming.dialog.LoginDialog$$ExternalSyntheticLambda2;
import com.soldatec.android.streaming.dialog.NotificationCallbackAdapter;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.NavigateToWindowData;
import com.soldatec.android.streaming.notifications.datatypes.OpenFullScreenFragmentData;
import com.soldatec.android.streaming.notifications.datatypes.OpenSeriesInfoFullscreenFragmentData;
import com.soldatec.android.streaming.notifications.datatypes.OpenVodInfoFullscreenFragmentData;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

import java.util.ArrayList;

/**
 * The home screen: the info area and the player on top, the action list (channels, EPG, catch-up, VOD, apps,
 * settings) below, adverts at the bottom, and the full screen fragments (VOD and series details, HTML5 apps)
 * above it all.
 */
public class MainFragment extends AbstractFragment implements ActionListFragment.ActionListFragmentListener,
        AdvertsFragment.IAdvertsFragmentListener {
    /**
     * Log tag; used when a full screen fragment can't be opened because the state is already
     * saved.
     */
    private static final String TAG = "MainFragment";

    /**
     * Tags of the child fragments in the child FragmentManager; where onCreateView looks a tag up
     * first, a fragment restored by the framework is reused instead of being added a second time.
     */
    private static final String VIDEO_FRAGMENT_TAG = "video_fragment";
    private static final String ACTION_LIST_FRAGMENT_TAG = "action_list_fragment";
    private static final String INFO_FRAGMENT_TAG = "info_fragment";
    private static final String FULLSCREEN_FRAGMENT_TAG = "fullscreen_fragment";
    private static final String BOTTOM_ADVERTS_FRAGMENT_TAG = "main_bottom_adverts_fragment";
    private static final String ADS_FRAGMENT_TAG = "main_ads_fragment";

    /**
     * Cached host; may be null before attachment, so getNonNullActivity reads it again when
     * needed.
     */
    public FragmentActivity activity;
    /**
     * Decided once in onCreateView; it picks the layout, the banner's sizeArg and the mobile or
     * set-top main screen of the action list.
     */
    public boolean isMobile;

    /**
     * Views of the inflated layout; any of them is null when the chosen layout lacks its id, which
     * is why each use checks for null.
     */
    public View mainFragmentView;
    public View homeLayout;
    public View videoPreviewLayout;
    public View fullscreenFragmentLayout;
    public View mainBottomAdvertsLayout;
    public View adLayout;
    public TextView tvNoContent;

    /**
     * Child fragments; infoFragment stays null on mobile or when the layout has no
     * infoFragmentContainer.
     */
    public VideoFragment videoFragment;
    public ActionListFragment actionListFragment;
    public InfoFragment infoFragment;
    public AdvertsFragment advertsFragment;
    /**
     * The fragment currently in fullscreenFragmentLayout, or null; it is set only after its
     * commitNow and cleared before its removal.
     */
    public Fragment currentFullscreenFragment;

    /**
     * Returns the cached activity or re-reads getActivity; while detached it throws
     * AssertionError, so callers never get null.
     */
    @NonNull
    public Activity getNonNullActivity() {
        if (activity == null) {
            activity = getActivity();
        }
        if (activity != null) {
            return activity;
        }
        throw new AssertionError("Activity is null");
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Cached here so getNonNullActivity and the MainActivity check below see the host of this
        // view.
        activity = getActivity();
        isMobile = MainApplication.isMobile(inflater.getContext());
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        mainFragmentView = inflater.inflate(isMobile ? R.layout.main_fragment_mobile : R.layout.main_fragment, container, false);

        homeLayout = mainFragmentView.findViewById(R.id.homeLayout);
        videoPreviewLayout = mainFragmentView.findViewById(R.id.videoPreviewLayout);
        fullscreenFragmentLayout = mainFragmentView.findViewById(R.id.fullscreenFragmentLayout);
        mainBottomAdvertsLayout = mainFragmentView.findViewById(R.id.mainBottomAdvertsLayout);
        adLayout = mainFragmentView.findViewById(R.id.adLayout);
        tvNoContent = mainFragmentView.findViewById(R.id.tvNoContent);

        // Nested fragments live in the child manager, so their lifecycle follows this fragment's.
        final FragmentManager fragmentManager = getChildFragmentManager();

        // A new player is added only when none is found under its tag; a restored one is kept.
        videoFragment = (VideoFragment) fragmentManager.findFragmentByTag(VIDEO_FRAGMENT_TAG);
        if (videoFragment == null) {
            videoFragment = new VideoFragment();
            fragmentManager.beginTransaction().replace(R.id.videoFragmentContainer, videoFragment, VIDEO_FRAGMENT_TAG).commit();
        }
        // Only a MainActivity host gets the player reference; any other host gets nothing.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).videoFragment = videoFragment;
        }

        actionListFragment = (ActionListFragment) fragmentManager.findFragmentByTag(ACTION_LIST_FRAGMENT_TAG);
        if (actionListFragment == null) {
            actionListFragment = new ActionListFragment();
            fragmentManager.beginTransaction().replace(R.id.actionListFragmentContainer, actionListFragment, ACTION_LIST_FRAGMENT_TAG).commit();
        }
        // Set on a reused fragment too, so the action list's callbacks reach this instance.
        actionListFragment.listener = this;

        // The info pane exists only on non-mobile layouts that contain its container.
        if (!isMobile && mainFragmentView.findViewById(R.id.infoFragmentContainer) != null) {
            infoFragment = (InfoFragment) fragmentManager.findFragmentByTag(INFO_FRAGMENT_TAG);
            if (infoFragment == null) {
                infoFragment = new InfoFragment();
                fragmentManager.beginTransaction().replace(R.id.infoFragmentContainer, infoFragment, INFO_FRAGMENT_TAG).commit();
            }
        }

        // The bottom row exists only when the layout has its container; this is passed as the
        // IAdvertsFragmentListener, whose onAdvertsUpdated is implemented below.
        if (mainBottomAdvertsLayout != null) {
            final ArrayList<Integer> locations = new ArrayList<>();
            locations.add(1000);
            advertsFragment = AdvertsFragment.newInstance(this, locations, 1);
            fragmentManager.beginTransaction().replace(R.id.mainBottomAdvertsLayout, advertsFragment, BOTTOM_ADVERTS_FRAGMENT_TAG).commit();
        }

        // Applies the config as loaded now; ClientConfigSettingRefreshed applies it again later.
        showGoogleAds();

        // Listeners come first, then the hint is computed from the data already loaded, since a
        // refresh fired before registration never reaches this fragment.
        registerNotifications();
        onChannelListChanged();
        // the home screen is the first screen; its view holds the focus until an arrow hands it to a row
        mainFragmentView.post(this::showHomeScreen);
        // Only arrow key-downs are handled, and only while this root view itself holds the focus.
        mainFragmentView.setOnKeyListener(this::onMainFragmentViewKey);

        return mainFragmentView;
    }

    /** The Google banner of the home screen, when the client config asks for it (known only once it is loaded). */
    private void showGoogleAds() {
        // A commit after the state is saved would throw IllegalStateException, so the whole
        // refresh is skipped then.
        if (isAdded() && adLayout != null && !isStateSaved()) { // a refresh that comes after the fragment left does nothing
            final FragmentManager fragmentManager = getChildFragmentManager();
            if (ClientConfigSettings.getInstance().showGoogleAdsHome) {
                // The banner fragment is added once; later refreshes only switch adLayout's
                // visibility, so a banner turned off in the config stays attached but GONE.
                if (fragmentManager.findFragmentByTag(ADS_FRAGMENT_TAG) == null) {
                    final AdsFragment adsFragment = new AdsFragment();
                    final Bundle args = new Bundle();
                    // The size argument is 1 on mobile and 5 otherwise.
                    args.putInt("sizeArg", isMobile ? 1 : 5);
                    adsFragment.setArguments(args);
                    fragmentManager.beginTransaction().replace(R.id.adLayout, adsFragment, ADS_FRAGMENT_TAG).commit();
                    // The shared controller is created lazily with the first banner and kept
                    // afterwards.
                    if (GoogleAdvertsController.instance == null) {
                        GoogleAdvertsController.instance = new GoogleAdvertsController();
                    }
                }
                adLayout.setVisibility(View.VISIBLE);
            } else {
                adLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Every listener is registered with this as owner, which lets removeListenerFromAllTypes(this)
     * in onDestroyView remove them all at once.
     */
    private void registerNotifications() {
        NotificationCenter.addListener(NotificationType.ClientConfigSettingRefreshed, this,
                (INotificationNoDataCallback) sender -> runOnUi(this::showGoogleAds), false);

        // channel list changes: the hint for an empty list
        NotificationCenter.addListener(NotificationType.StreamsRefreshed, this,
                new NotificationCallbackAdapter(NotificationCallbackAdapter.MAIN_FRAGMENT, this), false);
        NotificationCenter.addListener(NotificationType.ProductsRefreshed, this,
                new LicensesDialog$$ExternalSyntheticLambda0(1, this), false);
        // Services and logout can change what can be watched, so the hint is computed again on the
        // UI thread.
        NotificationCenter.addListener(NotificationType.ServicesRefreshed, this,
                (INotificationNoDataCallback) sender -> runOnUi(this::onChannelListChanged), false);
        NotificationCenter.addListener(NotificationType.LoggedOut, this,
                (INotificationNoDataCallback) sender -> runOnUi(this::onChannelListChanged), false);

        // the EPG key opens the EPG on the current channel
        NotificationCenter.addListener(NotificationType.KeyEpgPressed, this, new LoginDialog$$ExternalSyntheticLambda2(1, this), false);

        // the video over the whole screen: the action list goes behind it (its player screen)
        NotificationCenter.addListener(NotificationType.VideoMaximized, this,
                (INotificationNoDataCallback) sender -> runOnUi(this::onVideoMaximized), false);
        // the video went back into its window: show the screen that was asked for
        NotificationCenter.addListenerWithData(NotificationType.VideoMinimizedFinished, NavigateToWindowData.class, this,
                data -> runOnUi(() -> onVideoMinimizedFinished(data)), false);

        // full screen fragments
        NotificationCenter.addListenerWithData(NotificationType.OpenFullScreenFragment, OpenFullScreenFragmentData.class, this,
                data -> runOnUi(() -> openFullscreenFragment(data.fragment, data.fragmentInitData)), false);
        // VOD and series details open their own fragment type with the video id taken from the
        // data.
        NotificationCenter.addListenerWithData(NotificationType.OpenVodInfoFullscreenFragment, OpenVodInfoFullscreenFragmentData.class, this,
                data -> runOnUi(() -> openVodInfoFullscreenFragment(data.videoId)), false);
        NotificationCenter.addListenerWithData(NotificationType.OpenSeriesInfoFullscreenFragment, OpenSeriesInfoFullscreenFragmentData.class, this,
                data -> runOnUi(() -> openSeriesInfoFullscreenFragment(data.videoId)), false);
        NotificationCenter.addListener(NotificationType.CloseFullscreenFragments, this, new MainActivityCallback8(this, 1), false);
        // Both toggles go to the same handler, because only one full screen fragment is shown at a
        // time.
        NotificationCenter.addListener(NotificationType.ToggleVodInfoFullscreenFragment, this,
                (INotificationNoDataCallback) sender -> runOnUi(this::toggleFullscreenFragment), false);
        NotificationCenter.addListener(NotificationType.ToggleSeriesInfoFullscreenFragment, this,
                (INotificationNoDataCallback) sender -> runOnUi(this::toggleFullscreenFragment), false);

        // the home key brings back the home screen
        NotificationCenter.addListener(NotificationType.HomeButtonPressed, this, new MainFragmentLambda4(this, 0), false);
    }

    /**
     * A task is dropped when the fragment is detached (no activity); otherwise runOnUiThread runs
     * it at once on the UI thread or posts it there.
     */
    private void runOnUi(final Runnable runnable) {
        final Activity a = getActivity();
        if (a != null) {
            a.runOnUiThread(runnable);
        }
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed before the view goes away, so no notification touches views being
        // torn down.
        NotificationType.removeListenerFromAllTypes(this);
        super.onDestroyView();
    }

    // ============================================================================================
    // Content
    // ============================================================================================

    /** Shows a hint when there is nothing to watch (no channels, not logged in). */
    public void onChannelListChanged() {
        // The layout may have no hint view; then nothing is shown.
        if (tvNoContent == null) {
            return;
        }
        final DataStore dataStore = DataStore.getInst();
        boolean hasContent;
        // The three lists are read while holding the DataStore's lock, so code that changes them
        // under the same lock can't do so between the checks.
        synchronized (dataStore) {
            // Any non-empty list counts as content; for example no streams and no services but one
            // product still hides the hint.
            hasContent = (dataStore.streams != null && !dataStore.streams.isEmpty())
                    || (dataStore.services != null && !dataStore.services.isEmpty())
                    || (dataStore.products != null && !dataStore.products.isEmpty());
        }
        if (hasContent) {
            tvNoContent.setVisibility(View.GONE);
        } else {
            // With nothing to show, stored credentials mean the account has no channels; without
            // them the user is asked to log in.
            tvNoContent.setText(SoldatecDrm.getInst().isLoginCredentialsSet()
                    ? R.string.mainFragment_noChannels : R.string.mainFragment_notLoggedIn);
            tvNoContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdvertsUpdated(final boolean show) {
        // Runs on the UI thread and is dropped when the fragment is detached.
        runOnUi(() -> {
            // Visible only when show is true and the video is not in the foreground; for example
            // show=true while the video is maximized still gives GONE.
            if (mainBottomAdvertsLayout != null) {
                // behind a maximized video it takes no focus either
                mainBottomAdvertsLayout.setVisibility(show && (videoFragment == null || !videoFragment.isInForeground)
                        ? View.VISIBLE : View.GONE);
            }
        });
    }

    // ============================================================================================
    // Navigation and focus
    // ============================================================================================

    /** Shows the given window of the home screen. */
    public void navigateToWindow(final NavigateToWindowData data) {
        // A null request is ignored.
        if (data == null) {
            return;
        }
        // A maximize request only maximizes a video that is not already in the foreground and
        // changes nothing else.
        if (data.navigationPoint == NavigateToWindowData.NavigationPoints.VideoMaximized) {
            if (videoFragment != null && !videoFragment.isInForeground) {
                videoFragment.maximize(false);
            }
            return;
        }
        // For any other point the full screen layer is closed first, so the requested window is
        // not covered.
        closeFullscreenFragments();
        if (videoFragment != null && videoFragment.isInForeground) {
            // the video goes back into its window first; VideoMinimizedFinished shows the screen then
            videoFragment.minimize();
        }
        // A null actionListScrollView means the list's view isn't built yet; then the focus change
        // is skipped.
        if (actionListFragment != null && actionListFragment.actionListScrollView != null) {
            actionListFragment.handleVisibilityAndFocus(data.navigationPoint, data.uniqueId, data.contentType);
        }
    }

    /**
     * The bottom adverts are hidden and the list switches to its VideoMaximized point with no item
     * id (-1) and no content type.
     */
    private void onVideoMaximized() {
        onAdvertsUpdated(false);
        if (actionListFragment != null && actionListFragment.actionListScrollView != null) {
            actionListFragment.handleVisibilityAndFocus(NavigateToWindowData.NavigationPoints.VideoMaximized, -1L, null);
        }
    }

    private void onVideoMinimizedFinished(final NavigateToWindowData data) {
        // Lets the adverts fragment refresh, since onVideoMaximized hid the bottom row.
        if (advertsFragment != null) {
            advertsFragment.onAdvertsUpdated();
        }
        // A full screen fragment that exists but is hidden was covered by the video; it is shown
        // and focused again, and the requested navigation is not applied.
        if (currentFullscreenFragment != null && fullscreenFragmentLayout != null
                && fullscreenFragmentLayout.getVisibility() != View.VISIBLE) {
            // the video was started from a details page: show it again
            fullscreenFragmentLayout.setVisibility(View.VISIBLE);
            MainActivity.tryToFocusView(currentFullscreenFragment.getView());
            return;
        }
        // Without data the list is left as it is.
        if (actionListFragment != null && actionListFragment.actionListScrollView != null && data != null) {
            actionListFragment.handleVisibilityAndFocus(data.navigationPoint, data.uniqueId, data.contentType);
        }
    }

    /** Focuses the top of the home screen (the player window), above the first row of the action list. */
    public void focusTopContent() {
        // Focus is tried in order on the active player surface (exoPlayerView or videoView by
        // usingExoPlayer), then the video fragment's root, then this fragment's root, stopping at
        // the first that takes it.
        if (videoFragment != null) {
            final View videoView = videoFragment.usingExoPlayer ? videoFragment.exoPlayerView : videoFragment.videoView;
            if (MainActivity.tryToFocusView(videoView)) {
                return;
            }
            if (MainActivity.tryToFocusView(videoFragment.getView())) {
                return;
            }
        }
        MainActivity.tryToFocusView(mainFragmentView);
    }

    /** Shows the rows of the home screen (its main screen) without moving the focus. */
    private void showHomeScreen() {
        // Does nothing until the action list's view exists.
        if (actionListFragment == null || actionListFragment.actionListScrollView == null) {
            return;
        }
        if (isMobile) {
            actionListFragment.showMainMobileScreen();
        } else {
            actionListFragment.showMainStbScreen();
        }
    }

    /** An arrow while the main fragment's own view holds the focus: the first row of the shown screen takes it. */
    private boolean onMainFragmentViewKey(final View view, final int keyCode, final KeyEvent event) {
        // Only key-down events of DPAD_UP through DPAD_RIGHT (up, down, left, right) are handled;
        // anything else returns false so normal dispatch goes on.
        if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode < KeyEvent.KEYCODE_DPAD_UP
                || keyCode > KeyEvent.KEYCODE_DPAD_RIGHT || actionListFragment == null || actionListFragment.getView() == null) {
            return false;
        }
        // The action list's focus task runs at once with null and -1L as its arguments.
        new ActionListFragment$$ExternalSyntheticLambda3(actionListFragment, null, -1L).run();
        // The key is consumed only if the focus really left this view; otherwise normal handling
        // continues.
        return !view.isFocused();
    }

    /** The home key: close what covers the home screen and show its main screen. */
    public void goHome() {
        // Same order as navigateToWindow: close the full screen layer, put the video back in its
        // window, then show the list's MainStbScreen.
        closeFullscreenFragments();
        if (videoFragment != null && videoFragment.isInForeground) {
            videoFragment.minimize();
        }
        if (actionListFragment != null && actionListFragment.actionListScrollView != null) {
            actionListFragment.handleVisibilityAndFocus(NavigateToWindowData.NavigationPoints.MainStbScreen, -1L, null);
        }
    }

    /** Back: closes a full screen fragment, brings the video back into its window or goes back in the list. */
    public boolean onBackPressed() {
        // A shown full screen fragment that implements IFullScreenFragment decides alone and its
        // answer is returned; a fragment that does not implement it falls through to the steps
        // below.
        if (currentFullscreenFragment instanceof IFullScreenFragment && fullscreenFragmentLayout != null
                && fullscreenFragmentLayout.getVisibility() == View.VISIBLE) {
            return ((IFullScreenFragment) currentFullscreenFragment).onBackPressed();
        }
        // A maximized video is put back in its window and the key is consumed.
        if (videoFragment != null && videoFragment.isInForeground) {
            videoFragment.minimize();
            return true;
        }
        // Otherwise the list decides; false (not handled) also when its view isn't built yet.
        return actionListFragment != null && actionListFragment.actionListScrollView != null
                && actionListFragment.onBackPressed();
    }

    // ============================================================================================
    // Full screen fragments
    // ============================================================================================

    /** Shows a full screen fragment (details of a video or series, an HTML5 app) above the home screen. */
    public void openFullscreenFragment(final AbstractFullscreenFragment fragment, final Object... initData) {
        // Ignored for a null fragment, a detached host or a layout without the full screen
        // container.
        if (fragment == null || !isAdded() || fullscreenFragmentLayout == null) {
            return;
        }
        // A maximized video is minimized so the details page is not opened beneath it.
        if (videoFragment != null && videoFragment.isInForeground) {
            videoFragment.minimize();
        }
        final FragmentManager fragmentManager = getChildFragmentManager();
        // After onSaveInstanceState a commit would throw, so the request is logged and dropped and
        // the fragment is never shown.
        if (fragmentManager.isStateSaved()) {
            Log.i(TAG, "state already saved, can't open " + fragment.getClass().getSimpleName());
            return;
        }
        // Data is handed over before the commit, so it is there when the fragment creates its
        // view.
        fragment.initData(initData);
        // commitNow creates the view synchronously for the focus call below; replace drops any
        // earlier fragment in the same container.
        fragmentManager.beginTransaction().replace(R.id.fullscreenFragmentLayout, fragment, FULLSCREEN_FRAGMENT_TAG).commitNow();
        currentFullscreenFragment = fragment;
        fullscreenFragmentLayout.setVisibility(View.VISIBLE);
        if (homeLayout != null) {
            // INVISIBLE rather than GONE keeps the home layout's size and position while it is
            // covered.
            homeLayout.setVisibility(View.INVISIBLE);
        }
        // Fired only after the fragment is committed and its layout is visible.
        NotificationCenter.fire(NotificationType.FullscreenFragmentOpened, this, null);
        MainActivity.tryToFocusView(fragment.getView());
    }

    /**
     * The id goes both into the arguments and into initData, followed by the playing video's
     * unique id; for example videoId 42 with no player gives initData (42, -1L).
     */
    public void openVodInfoFullscreenFragment(final int videoId) {
        final VodInfoFullscreenFragment fragment = new VodInfoFullscreenFragment();
        final Bundle args = new Bundle();
        args.putInt("videoId", videoId);
        fragment.setArguments(args);
        openFullscreenFragment(fragment, videoId, currentVideoUniqueId());
    }

    public void openSeriesInfoFullscreenFragment(final int videoId) {
        final SeriesInfoFullscreenFragment fragment = new SeriesInfoFullscreenFragment();
        final Bundle args = new Bundle();
        args.putInt("videoId", videoId);
        fragment.setArguments(args);
        openFullscreenFragment(fragment, videoId, currentVideoUniqueId());
    }

    /**
     * -1 when there is no player.
     */
    private long currentVideoUniqueId() {
        return videoFragment != null ? videoFragment.getCurrentVideoUniqueId() : -1L;
    }

    /** Hides the full screen fragment while its video plays, shows it again afterwards. */
    public void toggleFullscreenFragment() {
        // Without a full screen fragment or its layout there is nothing to toggle.
        if (currentFullscreenFragment == null || fullscreenFragmentLayout == null) {
            return;
        }
        // A visible layer is hidden and the home layout shown; a hidden one is shown with the home
        // layout INVISIBLE and gets the focus.
        final boolean visible = fullscreenFragmentLayout.getVisibility() == View.VISIBLE;
        fullscreenFragmentLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        if (homeLayout != null) {
            homeLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
        if (!visible) {
            MainActivity.tryToFocusView(currentFullscreenFragment.getView());
        }
    }

    /** Removes the full screen fragment and shows the home screen again. */
    public void closeFullscreenFragments() {
        // Visibility is reset first, so the home screen returns even when there is nothing to
        // remove.
        if (fullscreenFragmentLayout != null) {
            fullscreenFragmentLayout.setVisibility(View.GONE);
        }
        if (homeLayout != null) {
            homeLayout.setVisibility(View.VISIBLE);
        }
        // When detached only the reference is cleared, and no transaction is made.
        if (currentFullscreenFragment == null || !isAdded()) {
            currentFullscreenFragment = null;
            return;
        }
        final FragmentManager fragmentManager = getChildFragmentManager();
        // The reference is cleared before the transaction, so a nested call during commitNow finds
        // nothing to close and only resets visibility.
        final Fragment fragment = currentFullscreenFragment;
        currentFullscreenFragment = null;
        // commitNow while the state is not yet saved; afterwards commitAllowingStateLoss avoids
        // the IllegalStateException, but the removal may be lost if the state is restored.
        if (!fragmentManager.isStateSaved()) {
            fragmentManager.beginTransaction().remove(fragment).commitNow();
        } else {
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        // Fired only when a fragment was actually removed, in either branch.
        NotificationCenter.fire(NotificationType.FullscreenFragmentHidded, this, null);
    }
}
