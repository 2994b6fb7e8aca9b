/*
 * Switches a stack of overlapping info and header panels in response to ShowInfo notifications;
 * each panel is a FrameLayout that wraps a child fragment. onCreateView inflates the panels and
 * resolves their fragments through getFragment. It records both in the layouts and fragments lists
 * and hides every panel. onViewCreated then subscribes a listener, which onDestroyView removes.
 * For each notification the listener maps the info type to a case, hides all panels when the type
 * differs from lastInfoType, and posts a runnable that makes the chosen panel visible and hands it
 * its item; hides and shows both go through infoFragmentView.post, so they run on the UI thread in
 * posting order.
 */
package com.soldatec.android.streaming.activity.info;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.AnyThread;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.AbstractFragment;
import com.soldatec.android.streaming.data.App;
import com.soldatec.android.streaming.data.Catchup;
import com.soldatec.android.streaming.data.CatchupGroup;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.EpgEvent;
import com.soldatec.android.streaming.data.EpgStream;
import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.data.Video;
import com.soldatec.android.streaming.notifications.INotificationData;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.ShowInfoData;

import java.util.ArrayList;

public class InfoFragment extends AbstractFragment {

    /**
     * Log tag for every Log.e in this class and its nested runnables.
     */
    private static final String CLASSNAME = InfoFragment.class.getSimpleName();

    /**
     * Child fragments in the order onCreateView resolves them, 15 after one pass; the header
     * fragments and the search event info fragment are held only here, not in typed fields.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Every panel layout, filled in the same order as fragments; hideAllInfoViews walks this list,
     * so a panel left out of it would not be hidden when the type changes.
     */
    public final ArrayList<FrameLayout> layouts = new ArrayList<>();
    public FrameLayout vodInfoLayout;
    public FrameLayout serviceInfoLayout;
    public FrameLayout appInfoLayout;
    public FrameLayout textInfoLayout;
    public FrameLayout catchupGroupInfoLayout;
    public FrameLayout catchupInfoLayout;
    public FrameLayout epgEventInfoLayout;
    public FrameLayout epgSearchEventInfoLayout;
    public FrameLayout epgHeaderLayout;
    public FrameLayout epgSearchHeaderLayout;
    public FrameLayout vodSearchHeaderLayout;
    public FrameLayout vodHeaderLayout;
    public FrameLayout serviceHeaderLayout;
    public FrameLayout catchupGroupHeaderLayout;
    public FrameLayout homeHeaderLayout;
    /**
     * Typed references to the info fragments that the listener feeds with content; header panels
     * get no item and are only made visible.
     */
    public VodInfoFragment vodInfoFragment;
    public ServiceInfoFragment serviceInfoFragment;
    public AppInfoFragment appInfoFragment;
    public TextInfoFragment textInfoFragment;
    public CatchupGroupInfoFragment catchupGroupInfoFragment;
    public CatchupInfoFragment catchupInfoFragment;
    public EpgEventInfoFragment epgEventInfoFragment;
    /**
     * Root view inflated in onCreateView; its post queue carries all visibility changes, so it
     * must be set before hideAllInfoViews runs or the listener fires.
     */
    public View infoFragmentView;

    /**
     * Last info fragment type that was requested
     */
    public volatile int lastInfoType = 0;

    /**
     * Callable from any thread because the loop is posted to the root view's UI queue; the hide
     * therefore runs later, after work already queued and before runnables posted after this call.
     */
    @AnyThread
    public final void hideAllInfoViews() {
        infoFragmentView.post(() -> {
            for (FrameLayout layout : layouts) {
                layout.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Resolves the fragment at a layout id, first in this fragment's child manager and then in the
     * parent manager; it returns non-null or throws AssertionError when no manager exists, the id
     * is found in neither manager, or the found fragment's class is neither the requested class
     * nor one of its superclasses, which is what the isAssignableFrom check accepts.
     */
    public final @NonNull Fragment getFragment(@NonNull final Class fragmentClass, @IdRes final int id) {
        FragmentManager fragmentManager = getChildFragmentManager();
        final Fragment fragment;
        // The parent manager is used for the first lookup only when the child manager is null.
        if (fragmentManager == null) {
            fragmentManager = getFragmentManager();
            if (fragmentManager == null) {
                // Should never happen
                throw new AssertionError("Fragment manager is null");
            }
        }
        fragment = fragmentManager.findFragmentById(id);
        if (fragment != null) {
            if (!fragment.getClass().isAssignableFrom(fragmentClass)) {
                throw new AssertionError("Wrong fragment found. Expected: " + fragmentClass.getName() + " Got: " + fragment.getClass().getName());
            }
        } else {
            // Now try to get the fragment from the parent fragment manager
            if (getFragmentManager() == null) {
                throw new AssertionError("Fragment manager is null");
            }
            // Reached when the first lookup misses; a miss in the parent manager too means the
            // fragment is in neither manager.
            final Fragment activityFragment = getFragmentManager().findFragmentById(id);
            if (activityFragment != null) {
                if (!activityFragment.getClass().isAssignableFrom(fragmentClass)) {
                    throw new AssertionError("Wrong fragment found. Expected: " + fragmentClass.getName() + " Got: " + activityFragment.getClass().getName());
                }
                return activityFragment;
            } else {
                throw new AssertionError("Fragment " + fragmentClass.getName() + " is missing");
            }
        }
        return fragment;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view to container
        // itself.
        infoFragmentView = inflater.inflate(R.layout.info_fragment, container, false);
        // VOD info
        vodInfoLayout = infoFragmentView.findViewById(R.id.vodInfoLayout);
        // Every block below follows the same order: find the layout, register it, resolve and
        // register its fragment, then hide it, so the two lists grow in step.
        layouts.add(vodInfoLayout);
        vodInfoFragment = (VodInfoFragment)getFragment(VodInfoFragment.class, R.id.vodInfoFragment);
        fragments.add(vodInfoFragment);
        // Panels start hidden; only a ShowInfo notification makes one visible.
        vodInfoLayout.setVisibility(View.INVISIBLE);
        // Service info
        serviceInfoLayout = infoFragmentView.findViewById(R.id.serviceInfoLayout);
        layouts.add(serviceInfoLayout);
        serviceInfoFragment = (ServiceInfoFragment)getFragment(ServiceInfoFragment.class, R.id.serviceInfoFragment);
        fragments.add(serviceInfoFragment);
        serviceInfoLayout.setVisibility(View.INVISIBLE);
        // App info
        appInfoLayout = infoFragmentView.findViewById(R.id.appInfoLayout);
        layouts.add(appInfoLayout);
        appInfoFragment = (AppInfoFragment)getFragment(AppInfoFragment.class, R.id.appInfoFragment);
        fragments.add(appInfoFragment);
        appInfoLayout.setVisibility(View.INVISIBLE);
        // Text info
        textInfoLayout = infoFragmentView.findViewById(R.id.textInfoLayout);
        layouts.add(textInfoLayout);
        textInfoFragment = (TextInfoFragment)getFragment(TextInfoFragment.class, R.id.textInfoFragment);
        fragments.add(textInfoFragment);
        textInfoLayout.setVisibility(View.INVISIBLE);
        // Catchup group info
        catchupGroupInfoLayout = infoFragmentView.findViewById(R.id.catchupGroupInfoLayout);
        layouts.add(catchupGroupInfoLayout);
        catchupGroupInfoFragment = (CatchupGroupInfoFragment)getFragment(CatchupGroupInfoFragment.class, R.id.catchupGroupInfoFragment);
        fragments.add(catchupGroupInfoFragment);
        catchupGroupInfoLayout.setVisibility(View.INVISIBLE);
        // Catchup info
        catchupInfoLayout = infoFragmentView.findViewById(R.id.catchupInfoLayout);
        layouts.add(catchupInfoLayout);
        catchupInfoFragment = (CatchupInfoFragment)getFragment(CatchupInfoFragment.class, R.id.catchupInfoFragment);
        fragments.add(catchupInfoFragment);
        catchupInfoLayout.setVisibility(View.INVISIBLE);
        // Epg event info
        epgEventInfoLayout = infoFragmentView.findViewById(R.id.epgEventInfoLayout);
        layouts.add(epgEventInfoLayout);
        epgEventInfoFragment = (EpgEventInfoFragment)getFragment(EpgEventInfoFragment.class, R.id.epgEventInfoFragment);
        fragments.add(epgEventInfoFragment);
        epgEventInfoLayout.setVisibility(View.INVISIBLE);
        // Epg header
        epgHeaderLayout = infoFragmentView.findViewById(R.id.epgHeaderLayout);
        layouts.add(epgHeaderLayout);
        // Header fragments are kept only in the fragments list; their panels just toggle
        // visibility and receive no item.
        fragments.add((EpgHeaderFragment)getFragment(EpgHeaderFragment.class, R.id.epgHeaderFragment));
        epgHeaderLayout.setVisibility(View.INVISIBLE);
        // Epg search header
        epgSearchHeaderLayout = infoFragmentView.findViewById(R.id.epgSearchHeaderLayout);
        layouts.add(epgSearchHeaderLayout);
        fragments.add((EpgSearchHeaderFragment)getFragment(EpgSearchHeaderFragment.class, R.id.epgSearchHeaderFragment));
        epgSearchHeaderLayout.setVisibility(View.INVISIBLE);
        // VOD search header
        vodSearchHeaderLayout = infoFragmentView.findViewById(R.id.vodSearchHeaderLayout);
        layouts.add(vodSearchHeaderLayout);
        fragments.add((VodSearchHeaderFragment)getFragment(VodSearchHeaderFragment.class, R.id.vodSearchHeaderFragment));
        vodSearchHeaderLayout.setVisibility(View.INVISIBLE);
        // VOD header
        vodHeaderLayout = infoFragmentView.findViewById(R.id.vodHeaderLayout);
        layouts.add(vodHeaderLayout);
        fragments.add((VodHeaderFragment)getFragment(VodHeaderFragment.class, R.id.vodHeaderFragment));
        vodHeaderLayout.setVisibility(View.INVISIBLE);
        // Service header
        serviceHeaderLayout = infoFragmentView.findViewById(R.id.serviceHeaderLayout);
        layouts.add(serviceHeaderLayout);
        fragments.add((ServiceHeaderFragment)getFragment(ServiceHeaderFragment.class, R.id.serviceHeaderFragment));
        serviceHeaderLayout.setVisibility(View.INVISIBLE);
        // Home header
        homeHeaderLayout = infoFragmentView.findViewById(R.id.homeHeaderLayout);
        layouts.add(homeHeaderLayout);
        fragments.add((HomeHeaderFragment)getFragment(HomeHeaderFragment.class, R.id.homeHeaderFragment));
        homeHeaderLayout.setVisibility(View.INVISIBLE);
        // Catchup group header
        catchupGroupHeaderLayout = infoFragmentView.findViewById(R.id.catchupGroupHeaderLayout);
        layouts.add(catchupGroupHeaderLayout);
        fragments.add((CatchupGroupHeaderFragment)getFragment(CatchupGroupHeaderFragment.class, R.id.catchupGroupHeaderFragment));
        catchupGroupHeaderLayout.setVisibility(View.INVISIBLE);
        // Epg event search info
        epgSearchEventInfoLayout = infoFragmentView.findViewById(R.id.epgSearchEventInfoLayout);
        layouts.add(epgSearchEventInfoLayout);
        // No case in the listener names this panel, so nothing in this class makes it visible
        // after this hide.
        fragments.add((EpgSearchEventInfoFragment)getFragment(EpgSearchEventInfoFragment.class, R.id.epgSearchEventInfoFragment));
        epgSearchEventInfoLayout.setVisibility(View.INVISIBLE);
        return infoFragmentView;
    }

    @AnyThread
    @Override
    public final void onDestroyView() {
        // Unregisters this fragment from every notification type, pairing with the registration in
        // onViewCreated; a notification delivered after the view is gone is also dropped by the
        // listener's getView() check.
        NotificationType.removeListenerFromAllTypes(this);
        super.onDestroyView();
    }

    @AnyThread
    @Override
    public final void onViewCreated(final View view) {
        // Registered with this fragment as owner so onDestroyView can remove it; the callback may
        // run on any thread, so it reads fields and posts UI work instead of touching views
        // directly.
        NotificationCenter.addListenerWithData(NotificationType.ShowInfo, ShowInfoData.class, this, (ShowInfoData notificationData) -> {
            final ShowInfoData data = (ShowInfoData) notificationData;
            // Locks on the fragment, because the lambda's this is the fragment. Two notifications
            // therefore cannot interleave the compare and update of lastInfoType, and their posts
            // reach the queue in notification order.
            synchronized (this) {
                // A notification that arrives after the view is destroyed is ignored.
                if (getView() == null) {
                    return;
                }
                final int type = data.infoFragmentType;
                // Panels are cleared only on a type change; a repeat of the same type updates in
                // place, e.g. two App notifications in a row leave the app panel shown and only
                // swap its app.
                if (type != lastInfoType) {
                    hideAllInfoViews();
                }
                lastInfoType = type;
                // The type is stored as its ordinal plus one (InfoFragmentType: 1 App, 2 AppsHeader, 3 Catchup, ...);
                // the cases below count without AppsHeader, which has no info view
                switch (type == 1 ? 0 : type == 2 ? -1 : type - 2) {
                    // Worked mapping: type 1 gives case 0 (App) and type 2 gives -1, which falls
                    // to default. Type 3 gives case 1 (Catchup), type 13 gives case 11 (stream or
                    // service) and type 18 gives case 16. Types below 1 or above 18 also reach
                    // default.
                    case 0: { // App info
                        // A null item means nothing to show, so every panel is hidden even when
                        // the type is unchanged.
                        if (data.app == null) {
                            hideAllInfoViews();
                        } else {
                            // Reads the fields into locals so that the null check and the posted
                            // runnable see the same layout and fragment.
                            final FrameLayout appLayout = this.appInfoLayout;
                            final AppInfoFragment appFragment = this.appInfoFragment;
                            if (appLayout != null && appFragment != null) {
                                // The runnable shows the panel and sets the app on the UI thread,
                                // after any hide posted above.
                                infoFragmentView.post(new InfoFragment.SetAppInfoFragmentRunnable(appLayout, appFragment, data.app));
                            } else {
                                // Logs instead of throwing, so a missing panel only drops this
                                // notification.
                                Log.e(CLASSNAME, "App layout, fragment or item is null");
                            }
                        }
                        break;
                    }
                    // Type 13; the service panel receives the stream or service object as given.
                    case 11: // Stream or service info
                        if (data.streamOrService == null) {
                            hideAllInfoViews();
                        } else {
                            final FrameLayout streamLayout = this.serviceInfoLayout;
                            final ServiceInfoFragment streamFragment = this.serviceInfoFragment;
                            if (streamLayout != null && streamFragment != null) {
                                infoFragmentView.post(new InfoFragment.SetStreamInfoFragmentRunnable(
                                        streamLayout,
                                        streamFragment,
                                        data.streamOrService));
                            } else {
                                Log.e(CLASSNAME, "Stream layout, fragment or item is null");
                            }
                        }
                        break;
                    // Type 15; both branches below show the same text panel and differ only in the
                    // setText overload used.
                    case 13: // Text info
                        // A text resource id takes precedence over the text
                        if (data.textResId > 0) {
                            final FrameLayout textLayout = this.textInfoLayout;
                            final TextInfoFragment textFragment = this.textInfoFragment;
                            if (textLayout != null && textFragment != null && data.textResId >= 1) {
                                infoFragmentView.post(new InfoFragment.SetTextByIdInfoFragmentFRunnable(
                                        textLayout,
                                        textFragment,
                                        data.textResId));
                            } else {
                                Log.e(CLASSNAME, "Text layout, fragment or item is null");
                            }
                        } else if (data.text != null) {
                            final FrameLayout textLayout = this.textInfoLayout;
                            final TextInfoFragment textFragment = this.textInfoFragment;
                            if (textLayout != null && textFragment != null) {
                                infoFragmentView.post(new InfoFragment.SetTextInfoFragmentRunnable(
                                        textLayout,
                                        textFragment,
                                        data.text));
                            } else {
                                Log.e(CLASSNAME, "Text layout, fragment or item is null");
                            }
                        } else {
                            // Neither a positive resource id nor text is present, so the text
                            // panel has nothing to show and all panels are hidden.
                            hideAllInfoViews();
                        }
                        break;
                    // Type 16; a null video hides everything, otherwise the VOD panel is shown
                    // with it.
                    case 14: { // VOD info
                        if (data.video == null) {
                            hideAllInfoViews();
                        } else {
                            final FrameLayout vodLayout = this.vodInfoLayout;
                            final VodInfoFragment vodFragment = this.vodInfoFragment;
                            if (vodLayout != null && vodFragment != null) {
                                infoFragmentView.post(new InfoFragment.SetVodInfoFragmentRunnable(
                                        vodLayout,
                                        vodFragment,
                                        data.video));
                            } else {
                                Log.e(CLASSNAME, "VOD layout, fragment or item is null");
                            }
                        }
                        break;
                    }
                    // Type 4; it shares the catchup group panel with case 3 but passes null for
                    // the day.
                    case 2: { // Catchup group info
                            if (data.catchupGroup == null) {
                                hideAllInfoViews();
                            } else {
                                final FrameLayout catchupLayout = this.catchupGroupInfoLayout;
                                final CatchupGroupInfoFragment catchupFragment = this.catchupGroupInfoFragment;
                                if (catchupLayout != null && catchupFragment != null) {
                                    infoFragmentView.post(new InfoFragment.SetCatchupGroupInfoFragmentRunnable(
                                            catchupLayout,
                                            catchupFragment,
                                            data.catchupGroup));
                                } else {
                                    Log.e(CLASSNAME, "Catchup group layout, fragment or item is null");
                                }
                            }
                        }
                        break;
                    // Type 3; the catchup panel receives the single catchup item.
                    case 1: { // Catchup info
                        if (data.catchup == null) {
                            hideAllInfoViews();
                        } else {
                            final FrameLayout catchupLayout = this.catchupInfoLayout;
                            final CatchupInfoFragment catchupFragment = this.catchupInfoFragment;
                            if (catchupLayout != null && catchupFragment != null) {
                                infoFragmentView.post(new InfoFragment.SetCatchupInfoFragmentRunnable(
                                        catchupLayout,
                                        catchupFragment,
                                        data.catchup));
                            } else {
                                Log.e(CLASSNAME, "Catchup layout, fragment or item is null");
                            }
                        }
                        break;
                    }
                    case 3: { // Catchup group info for a day
                        if (data.catchupGroup == null) {
                            hideAllInfoViews();
                        } else {
                            // dayPointer may be null and is forwarded unchecked to the fragment.
                            final Integer dayPointer = data.dayPointer;
                            final FrameLayout catchupGroupLayout = this.catchupGroupInfoLayout;
                            final CatchupGroupInfoFragment catchupGroupFragment = this.catchupGroupInfoFragment;
                            if (catchupGroupLayout != null && catchupGroupFragment != null) {
                                infoFragmentView.post(new InfoFragment.SetCatchupGroupFragmentRunnable(
                                        catchupGroupLayout, catchupGroupFragment, data.catchupGroup, dayPointer));
                            } else {
                                Log.e(CLASSNAME, "Catchup group layout, fragment or item is null");
                            }
                        }
                        break;
                    }
                    case 5: // Epg event info
                        // A negative event id or a missing stream leaves no event to look up, so
                        // all panels are hidden instead.
                        if ((data.eventId < 0) || (data.streamOrService == null)) {
                            hideAllInfoViews();
                        } else {
                            // Runs on the listener's thread while the lock is held, including the
                            // DataStore lookup inside showEpgEventInfo.
                            showEpgEventInfo(data.eventId, data.streamOrService);
                        }
                        break;
                    // Header cases carry no item: an InfoFragmentRunnable with classId 0 only sets
                    // the layout visible.
                    case 8: { // Epg search header
                        final FrameLayout epgSearchHeaderLayout = this.epgSearchHeaderLayout;
                        if (epgSearchHeaderLayout == null) {
                            Log.e(CLASSNAME, "EpgSearchHeader layout is null");
                        } else {
                            infoFragmentView.post(new InfoFragmentRunnable(epgSearchHeaderLayout, 0));
                        }
                        break;
                    }
                    case 6: { // Epg header
                        final FrameLayout epgHeaderLayout = this.epgHeaderLayout;
                        if (epgHeaderLayout == null) {
                            Log.e(CLASSNAME, "EpgHeader layout is null");
                        } else {
                            infoFragmentView.post(new InfoFragmentRunnable(epgHeaderLayout, 0));
                        }
                        break;
                    }
                    case 15: { // VOD header
                        final FrameLayout vodHeaderLayout = this.vodHeaderLayout;
                        if (vodHeaderLayout == null) {
                            Log.e(CLASSNAME, "vodHeader layout is null");
                        } else {
                            infoFragmentView.post(new InfoFragmentRunnable(vodHeaderLayout, 0));
                        }
                        break;
                    }
                    case 16: { // VOD search header
                        final FrameLayout vodSearchHeaderLayout = this.vodSearchHeaderLayout;
                        if (vodSearchHeaderLayout == null) {
                            Log.e(CLASSNAME, "VodSearchHeader layout is null");
                        } else {
                            infoFragmentView.post(new InfoFragmentRunnable(vodSearchHeaderLayout, 0));
                        }
                        break;
                    }
                    case 12: { // Service header
                        final FrameLayout serviceHeaderLayout = this.serviceHeaderLayout;
                        if (serviceHeaderLayout == null) {
                            Log.e(CLASSNAME, "ServiceHeader layout is null");
                        } else {
                            infoFragmentView.post(new InfoFragmentRunnable(serviceHeaderLayout, 0));
                        }
                        break;
                    }
                    case 10: { // Home header
                        final FrameLayout homeHeaderLayout = this.homeHeaderLayout;
                        if (homeHeaderLayout == null) {
                            Log.e(CLASSNAME, "HomeHeader layout is null");
                        } else {
                            infoFragmentView.post(new InfoFragmentRunnable(homeHeaderLayout, 0));
                        }
                        break;
                    }
                    case 4: { // Catchup group header
                        final FrameLayout catchupGroupHeaderLayout = this.catchupGroupHeaderLayout;
                        if (catchupGroupHeaderLayout == null) {
                            Log.e(CLASSNAME, "CatchupGroupHeader layout is null");
                        } else {
                            infoFragmentView.post(new InfoFragmentRunnable(catchupGroupHeaderLayout, 0));
                        }
                        break;
                    }
                    // Types 9 and 11 have no panel of their own and hide everything, even when the
                    // type did not change.
                    case 7:
                    case 9:
                        hideAllInfoViews();
                        break;
                    // Reached for AppsHeader (-1) and any out-of-range type; nothing is shown,
                    // though a type change has already queued a hide.
                    default:
                        break;
                }
            }
        }, false);
    }

    /**
     * Shows the EPG event panel. The fragment's content is reloaded only when the event id or the
     * stream object differs from what the fragment already holds. The panel is made visible
     * whenever both layout and fragment exist.
     */
    public final void showEpgEventInfo(final int eventId, @Nullable final ILiveVideo<?> streamOrService) {
        final FrameLayout epgEventLayout = this.epgEventInfoLayout;
        final EpgEventInfoFragment epgEventFragment = this.epgEventInfoFragment;
        if (epgEventLayout == null || epgEventFragment == null) {
            Log.e(CLASSNAME, "Epg event layout or fragment is null");
        } else {
            // Streams are compared by reference, so an equal but distinct stream object still
            // triggers a reload.
            if ((epgEventFragment.eventId != eventId) || (epgEventFragment.streamOrService != streamOrService)) {
                Activity activity = epgEventFragment.getActivity();
                // Without an attached activity the content is left as it was, yet the layout below
                // is still shown.
                if (activity != null) {
                    EpgEvent event = null;
                    if (streamOrService != null) {
                        // Looks up the stream's EPG data by its EPG stream id; event stays null
                        // when no EpgStream is found or getEvent returns null.
                        final EpgStream epgStream = DataStore.getInst().getEpgStream(epgEventFragment.getContext(), streamOrService.getEpgStreamId());
                        if (epgStream != null) {
                            event = epgStream.getEvent(eventId);
                        }
                    }
                    // Hands the fragment, the possibly null event and the stream to the activity's
                    // UI thread; runOnUiThread runs it at once when already on that thread,
                    // otherwise it queues it.
                    activity.runOnUiThread(new EpgEventInfoFragment$$ExternalSyntheticLambda1(epgEventFragment, event, streamOrService));
                }
            }
            // Posted outside the change check so that a repeat of the same event still reveals the
            // panel after a hide.
            infoFragmentView.post(new InfoFragmentRunnable(epgEventLayout, 0));
        }
    }

    /** Shows the app info layout with the given app */
    public static final class SetAppInfoFragmentRunnable implements Runnable {
        /**
         * Fields are captured when the runnable is built, so later changes to the outer fragment's
         * fields do not alter what it shows.
         */
        public final FrameLayout layout;
        public final AppInfoFragment fragment;
        public final App app;

        public SetAppInfoFragmentRunnable(final FrameLayout layout, final AppInfoFragment fragment, final App app) {
            this.layout = layout;
            this.fragment = fragment;
            this.app = app;
        }

        @Override
        public void run() {
            // Runs on the UI thread through View.post; the panel is made visible and its content
            // set within the same message.
            layout.setVisibility(View.VISIBLE);
            fragment.setApp(app);
        }
    }

    /** Shows the service info layout with the given stream or service */
    public static final class SetStreamInfoFragmentRunnable implements Runnable {
        public final FrameLayout layout;
        public final ServiceInfoFragment fragment;
        public final ILiveVideo<?> streamOrService;

        public SetStreamInfoFragmentRunnable(final FrameLayout layout, final ServiceInfoFragment fragment, final ILiveVideo<?> streamOrService) {
            this.layout = layout;
            this.fragment = fragment;
            this.streamOrService = streamOrService;
        }

        @Override
        public void run() {
            // The service fragment receives whatever ILiveVideo the notification carried.
            layout.setVisibility(View.VISIBLE);
            fragment.setStreamOrService(streamOrService);
        }
    }

    /** Shows the text info layout with the given text resource */
    public static final class SetTextByIdInfoFragmentFRunnable implements Runnable {
        public final FrameLayout layout;
        public final TextInfoFragment fragment;
        public final int textResId;

        public SetTextByIdInfoFragmentFRunnable(final FrameLayout layout, final TextInfoFragment fragment, final int textResId) {
            this.layout = layout;
            this.fragment = fragment;
            this.textResId = textResId;
        }

        @Override
        public void run() {
            layout.setVisibility(View.VISIBLE);
            // Resource-id overload of setText; the listener posts this only for ids above zero.
            fragment.setText(textResId);
        }
    }

    /** Shows the text info layout with the given text */
    public static final class SetTextInfoFragmentRunnable implements Runnable {
        public final FrameLayout layout;
        public final TextInfoFragment fragment;
        public final String text;

        public SetTextInfoFragmentRunnable(final FrameLayout layout, final TextInfoFragment fragment, final String text) {
            this.layout = layout;
            this.fragment = fragment;
            this.text = text;
        }

        @Override
        public void run() {
            layout.setVisibility(View.VISIBLE);
            // String overload; the listener posts this only when text is non-null and no positive
            // resource id was given.
            fragment.setText(text);
        }
    }

    /** Shows the VOD info layout with the given video */
    public static final class SetVodInfoFragmentRunnable implements Runnable {
        public final FrameLayout layout;
        public final VodInfoFragment fragment;
        public final Video video;

        public SetVodInfoFragmentRunnable(final FrameLayout layout, final VodInfoFragment fragment, final Video video) {
            this.layout = layout;
            this.fragment = fragment;
            this.video = video;
        }

        @Override
        public void run() {
            layout.setVisibility(View.VISIBLE);
            fragment.setVideo(video);
        }
    }

    /** Shows the catchup group info layout with the given catchup group */
    public static final class SetCatchupGroupInfoFragmentRunnable implements Runnable {
        public final FrameLayout layout;
        public final CatchupGroupInfoFragment fragment;
        public final CatchupGroup catchupGroup;

        public SetCatchupGroupInfoFragmentRunnable(final FrameLayout layout, final CatchupGroupInfoFragment fragment, final CatchupGroup catchupGroup) {
            this.layout = layout;
            this.fragment = fragment;
            this.catchupGroup = catchupGroup;
        }

        @Override
        public void run() {
            layout.setVisibility(View.VISIBLE);
            // Passes null for the day and the third argument, unlike
            // SetCatchupGroupFragmentRunnable, which supplies a day.
            fragment.setCatchupGroup(catchupGroup, null, null);
        }
    }

    /** Shows the catchup info layout with the given catchup */
    public static final class SetCatchupInfoFragmentRunnable implements Runnable {
        public final FrameLayout layout;
        public final CatchupInfoFragment fragment;
        public final Catchup catchup;

        public SetCatchupInfoFragmentRunnable(final FrameLayout layout, final CatchupInfoFragment fragment, final Catchup catchup) {
            this.layout = layout;
            this.fragment = fragment;
            this.catchup = catchup;
        }

        @Override
        public void run() {
            layout.setVisibility(View.VISIBLE);
            fragment.setCatchup(catchup);
        }
    }

    /** Shows the catchup group info layout with the given catchup group and day */
    public static final class SetCatchupGroupFragmentRunnable implements Runnable {
        public final FrameLayout layout;
        public final CatchupGroupInfoFragment fragment;
        public final CatchupGroup catchupGroup;
        /**
         * May be null; it is forwarded as-is to setCatchupGroup.
         */
        public final Integer dayPointerIndex;

        public SetCatchupGroupFragmentRunnable(final FrameLayout layout, final CatchupGroupInfoFragment fragment,
                final CatchupGroup catchupGroup, final Integer dayPointerIndex) {
            this.layout = layout;
            this.fragment = fragment;
            this.catchupGroup = catchupGroup;
            this.dayPointerIndex = dayPointerIndex;
        }

        @Override
        public void run() {
            layout.setVisibility(View.VISIBLE);
            // Same panel and fragment as SetCatchupGroupInfoFragmentRunnable; only the day
            // argument differs.
            fragment.setCatchupGroup(catchupGroup, dayPointerIndex, null);
        }
    }
}
