/*
 * Defines every notification the app can post, each with a scheduling Priority, an optional
 * payload class, and an onlySendLatest flag, all fixed when the constant is built. Constructors
 * chain from one to three arguments, so only the three-argument form assigns the fields. The two
 * methods work on shared state held by NotificationCenter: removeListenerFromAllTypes prunes the
 * listener lists in NotificationCenter.listenerMap under that map's lock, and fire posts this type
 * through NotificationCenter.fire with a null payload. Declaration order sets ordinal(), values()
 * order and compareTo; it does not set priority, which each constant states explicitly.
 */
package com.soldatec.android.streaming.notifications;

import android.util.Log;

import androidx.compose.ui.graphics.CanvasHolder;

import com.soldatec.android.streaming.jobs.Priority;
import com.soldatec.android.streaming.notifications.datatypes.ActionRowItemSelectedData;
import com.soldatec.android.streaming.notifications.datatypes.ActionScrollListLayoutChangedData;
import com.soldatec.android.streaming.notifications.datatypes.CatchupGroupDaySelectedData;
import com.soldatec.android.streaming.notifications.datatypes.CatchupGroupSelectedData;
import com.soldatec.android.streaming.notifications.datatypes.CatchupsRefreshedData;
import com.soldatec.android.streaming.notifications.datatypes.ChangeThemeData;
import com.soldatec.android.streaming.notifications.datatypes.DvbAudioTrackChangedData;
import com.soldatec.android.streaming.notifications.datatypes.DvbEpgEventUpdateData;
import com.soldatec.android.streaming.notifications.datatypes.DvbSearchStartData;
import com.soldatec.android.streaming.notifications.datatypes.EndScheduledTaskData;
import com.soldatec.android.streaming.notifications.datatypes.EpgRefreshedData;
import com.soldatec.android.streaming.notifications.datatypes.FocusEpgEventChangedData;
import com.soldatec.android.streaming.notifications.datatypes.FocusServiceChannelData;
import com.soldatec.android.streaming.notifications.datatypes.FunctionKeyPressedData;
import com.soldatec.android.streaming.notifications.datatypes.IndependentVolumeEnabledModifiedData;
import com.soldatec.android.streaming.notifications.datatypes.MediaKeyPressedData;
import com.soldatec.android.streaming.notifications.datatypes.NavigateToWindowData;
import com.soldatec.android.streaming.notifications.datatypes.NewMessageFromCasData;
import com.soldatec.android.streaming.notifications.datatypes.OpenFullScreenFragmentData;
import com.soldatec.android.streaming.notifications.datatypes.OpenSeriesInfoFullscreenFragmentData;
import com.soldatec.android.streaming.notifications.datatypes.OpenUrlActionData;
import com.soldatec.android.streaming.notifications.datatypes.OpenVodInfoFullscreenFragmentData;
import com.soldatec.android.streaming.notifications.datatypes.ParentalRatingAgeRefreshedData;
import com.soldatec.android.streaming.notifications.datatypes.PlayVideoData;
import com.soldatec.android.streaming.notifications.datatypes.RecordingCatchupTaskCreatedData;
import com.soldatec.android.streaming.notifications.datatypes.ScheduledTaskCompletedData;
import com.soldatec.android.streaming.notifications.datatypes.ScrollEpgToPositionData;
import com.soldatec.android.streaming.notifications.datatypes.SearchTextChangedData;
import com.soldatec.android.streaming.notifications.datatypes.SendActionToVideoViewData;
import com.soldatec.android.streaming.notifications.datatypes.ServiceCellClickedData;
import com.soldatec.android.streaming.notifications.datatypes.ServiceCellSelectedData;
import com.soldatec.android.streaming.notifications.datatypes.ShowExtendedInfoDialogData;
import com.soldatec.android.streaming.notifications.datatypes.ShowInfoData;
import com.soldatec.android.streaming.notifications.datatypes.ShowToastData;
import com.soldatec.android.streaming.notifications.datatypes.StartActivityData;
import com.soldatec.android.streaming.notifications.datatypes.StartAppData;
import com.soldatec.android.streaming.notifications.datatypes.StartScheduledTaskData;
import com.soldatec.android.streaming.notifications.datatypes.SwitchToChannelData;
import com.soldatec.android.streaming.notifications.datatypes.TelemetryRecordsReportStatusData;
import com.soldatec.android.streaming.notifications.datatypes.TimeshiftEnabledModifiedData;
import com.soldatec.android.streaming.notifications.datatypes.TrackChangedData;
import com.soldatec.android.streaming.notifications.datatypes.UpdateChangeChannelTextData;
import com.soldatec.android.streaming.notifications.datatypes.VideoSelectedByUserData;
import com.soldatec.android.streaming.notifications.datatypes.VodInfoRefreshedData;
import com.soldatec.android.streaming.notifications.datatypes.VodSeriesInfoRefreshedData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @brief Notification types definition and description.
 */
public enum NotificationType {


    // medias changes
    PlayVideo(Priority.FOREGROUND_HIGH, PlayVideoData.class),
    /**
     * The third argument sets onlySendLatest to true. Constants built with the one- or
     * two-argument constructors get false, so only constants that pass true here have the flag
     * set.
     */
    ShowInfo(Priority.FOREGROUND_HIGH, ShowInfoData.class, true),
    ShowToast(Priority.FOREGROUND_HIGH, ShowToastData.class),
    StartApp(Priority.FOREGROUND_HIGH, StartAppData.class),
    StartActivity(Priority.FOREGROUND_HIGH, StartActivityData.class),
    ShowExtendedInfoDialog(Priority.FOREGROUND_HIGH, ShowExtendedInfoDialogData.class),
    SendActionToVideoView(Priority.FOREGROUND_HIGH, SendActionToVideoViewData.class),

    /**
     * The single-argument form leaves dataClass null and onlySendLatest false, so no payload class
     * is declared for this type.
     */
    VideoMaximized(Priority.FOREGROUND_HIGH),
    VideoEnteredPIPMode(Priority.FOREGROUND_HIGH),
    AddToMyLibrary(Priority.FOREGROUND_HIGH, CanvasHolder.class),


    NavigateToWindow(Priority.FOREGROUND_HIGH, NavigateToWindowData.class),


    /**
     * Shares NavigateToWindowData with NavigateToWindow, so both types declare the same payload
     * class.
     */
    VideoMinimizedFinished(Priority.FOREGROUND_HIGH, NavigateToWindowData.class),


    //fullscreen fragment changes
    OpenFullScreenFragment(Priority.FOREGROUND_HIGH, OpenFullScreenFragmentData.class),
    OpenVodInfoFullscreenFragment(Priority.FOREGROUND_HIGH, OpenVodInfoFullscreenFragmentData.class),
    OpenSeriesInfoFullscreenFragment(Priority.FOREGROUND_HIGH, OpenSeriesInfoFullscreenFragmentData.class),

    //login changes
    LoggedIn(Priority.FOREGROUND_HIGH),
    /**
     * From here to TogglePlayback every constant uses FOREGROUND_HIGH; the group comments describe
     * themes, not priority bands, so the priority is always read from the constructor argument.
     */
    KeyEpgPressed(Priority.FOREGROUND_HIGH),
    ShowOsmDialog(Priority.FOREGROUND_HIGH),
    ShowOsmFragment(Priority.FOREGROUND_HIGH),
    UserLogInRequired(Priority.FOREGROUND_HIGH),
    LicensesRefreshed(Priority.FOREGROUND_HIGH),
    LicenseEnabled(Priority.FOREGROUND_HIGH),

    //fullscreen fragments
    CloseFullscreenFragments(Priority.FOREGROUND_HIGH),
    ToggleVodInfoFullscreenFragment(Priority.FOREGROUND_HIGH),
    ToggleSeriesInfoFullscreenFragment(Priority.FOREGROUND_HIGH),
    ShowAboutDialog(Priority.FOREGROUND_HIGH),
    ShowDebugDialog(Priority.FOREGROUND_HIGH),
    ShowProfileDialog(Priority.FOREGROUND_HIGH),
    ShowDeviceInfoDialog(Priority.FOREGROUND_HIGH),
    CatchupGroupSelected(Priority.FOREGROUND_HIGH, CatchupGroupSelectedData.class, true),
    CatchupGroupDaySelected(Priority.FOREGROUND_HIGH, CatchupGroupDaySelectedData.class, true),


    /** No data set. */
    PausePlayback(Priority.FOREGROUND_HIGH),
    RestartPlayback(Priority.FOREGROUND_HIGH),
    ResumePlayback(Priority.FOREGROUND_HIGH),
    TogglePlayback(Priority.FOREGROUND_HIGH),
    StopPlayback(Priority.FOREGROUND_HIGH),

    /** No data set. */
    ShowTopActivity(Priority.FOREGROUND_HIGH),
    /** No data set. */
    HideTopActivity(Priority.FOREGROUND_HIGH),
    /** No data set. */
    HideTopActivityFinished(Priority.FOREGROUND_HIGH),
    HomeButtonPressed(Priority.FOREGROUND_HIGH),
    LicensesChanged(Priority.FOREGROUND_HIGH),
    ActionScrollListLayoutChanged(Priority.FOREGROUND_HIGH, ActionScrollListLayoutChangedData.class),

    /**
     * Declares a payload class and sets onlySendLatest, the same combination used for the service
     * cell, channel switch and track change types below.
     */
    SearchTextChanged(Priority.FOREGROUND_HIGH, SearchTextChangedData.class, true),

    ServiceCellSelected(Priority.FOREGROUND_HIGH, ServiceCellSelectedData.class, true),
    ServiceCellClicked(Priority.FOREGROUND_HIGH, ServiceCellClickedData.class, true),
    SwitchToChannel(Priority.FOREGROUND_HIGH, SwitchToChannelData.class, true),
    DvbVideoIsPinProtected(Priority.FOREGROUND_HIGH),
    ShowNetworkSettings(Priority.FOREGROUND_HIGH),
    ShowWiFiSettings(Priority.FOREGROUND_HIGH),
    DvbAudioTrackChanged(Priority.FOREGROUND_HIGH, DvbAudioTrackChangedData.class),
    EnterPIPMode(Priority.FOREGROUND_HIGH),
    OutPIPMode(Priority.FOREGROUND_HIGH),
    CastingStared(Priority.FOREGROUND_HIGH),
    CastingEnded(Priority.FOREGROUND_HIGH),

    HTML5AppStarted(Priority.FOREGROUND_HIGH),
    HTML5AppStopped(Priority.FOREGROUND_HIGH),

    InitDialogClosed(Priority.FOREGROUND_HIGH),

    RecreateActivity(Priority.FOREGROUND_HIGH),
    /**
     * ChangeAudioTrack and ChangeSubtitleTrack declare the same TrackChangedData class; the
     * notification type, not the payload class, tells the two apart.
     */
    ChangeAudioTrack(Priority.FOREGROUND_HIGH, TrackChangedData.class, true),
    ChangeSubtitleTrack(Priority.FOREGROUND_HIGH, TrackChangedData.class, true),
    ActionRowItemSelected(Priority.FOREGROUND_HIGH, ActionRowItemSelectedData.class),
    /** No data set. */
    MaximizeVideo(Priority.FOREGROUND_HIGH),
    NavigateToAboutHotel(Priority.FOREGROUND_HIGH),
    // tv library changes
    StreamsRefreshed(Priority.FOREGROUND_NORMAL),
    ServicesRefreshed(Priority.FOREGROUND_NORMAL),
    ProductsRefreshed(Priority.FOREGROUND_NORMAL),
    ChannelsRefreshed(Priority.FOREGROUND_NORMAL),
    /** Set ChangeThemeData in data. */
    ChangeTheme(Priority.FOREGROUND_NORMAL, ChangeThemeData.class, true),
    ClientConfigSettingRefreshed(Priority.BACKGROUND_QUICK_NORMAL),
    // vod library changes
    CatchupsRefreshed(Priority.FOREGROUND_LOW, CatchupsRefreshedData.class),
    CatchupGroupsRefreshed(Priority.FOREGROUND_LOW),

    // adverts changes
    AdvertsRefreshed(Priority.FOREGROUND_LOW),
    /**
     * The Deprecated annotation applies to AdvertBackShown only, so references to that constant
     * raise deprecation warnings while AdvertBackHide does not.
     */
    @Deprecated
    AdvertBackShown(Priority.FOREGROUND_HIGH),
    AdvertBackHide(Priority.FOREGROUND_HIGH),
    VideoSelectedByUser(Priority.BACKGROUND_QUICK_HIGH, VideoSelectedByUserData.class),
    FullscreenFragmentHidded(Priority.BACKGROUND_QUICK_HIGH),
    FullscreenFragmentOpened(Priority.BACKGROUND_QUICK_HIGH),
    ShowAdvancedConfigurationDialog(Priority.BACKGROUND_QUICK_HIGH),

    /**
     * null is passed explicitly because no constructor takes just a Priority and a boolean; this
     * gives a type with no declared payload class but with onlySendLatest set.
     */
    SeriesLibraryRefreshed(Priority.BACKGROUND_QUICK_NORMAL, null, true),
    VodLibraryRefreshed(Priority.BACKGROUND_QUICK_NORMAL, null, true),

    LoggedOut(Priority.BACKGROUND_QUICK_NORMAL),
    CategoriesRefreshed(Priority.BACKGROUND_QUICK_NORMAL),
    TvAppsRefreshed(Priority.BACKGROUND_QUICK_NORMAL),
    BouquetsRefreshed(Priority.BACKGROUND_QUICK_NORMAL),
    ClientConfigRefreshed(Priority.BACKGROUND_QUICK_NORMAL),
    DvbSearchStart(Priority.BACKGROUND_QUICK_NORMAL, DvbSearchStartData.class),

    DvbSearchFinish(Priority.BACKGROUND_QUICK_NORMAL),
    MainActivityStop(Priority.BACKGROUND_QUICK_NORMAL),
    MainActivityResume(Priority.BACKGROUND_QUICK_NORMAL),
    MyLibraryRefreshed(Priority.BACKGROUND_QUICK_NORMAL),
    ConfigurationRefreshFinished(Priority.BACKGROUND_QUICK_NORMAL),

    // internal
    ValidateLoginState(Priority.BACKGROUND_QUICK_LOW),
    UserInactivityTimeout(Priority.BACKGROUND_QUICK_LOW),
    WeatherDataChanged(Priority.BACKGROUND_QUICK_LOW),

    // QSMenu changes
    RefreshAllData(Priority.BACKGROUND_SLOW_HIGH),
    /**
     * Declared among background types but given FOREGROUND_HIGH; its position in the list affects
     * only ordinal() and values() order.
     */
    ScrollEpgToPosition(Priority.FOREGROUND_HIGH, ScrollEpgToPositionData.class),
    /** Go to exit. */
    ExitApplication(Priority.FOREGROUND_HIGH),
    EpgRefreshed(Priority.BACKGROUND_SLOW_NORMAL, EpgRefreshedData.class),
    VodSeriesInfoRefreshed(Priority.BACKGROUND_SLOW_NORMAL, VodSeriesInfoRefreshedData.class),
    /** No data set. */
    RefreshClicked(Priority.BACKGROUND_SLOW_NORMAL),
    /** No data set. */
    AdvertsNeedsRefresh(Priority.BACKGROUND_SLOW_NORMAL),
    OpenUrlAction(Priority.FOREGROUND_NORMAL, OpenUrlActionData.class),
    /** No data set. */
    UserInteraction(Priority.FOREGROUND_HIGH),
    LicenseUsedOnOtherDevice(Priority.FOREGROUND_HIGH),
    /** No data set. */
    KeyMenuPressed(Priority.FOREGROUND_HIGH),
    VodContentRefreshed(Priority.BACKGROUND_QUICK_NORMAL),
    /**
     * A separate constant from CatchupGroupsRefreshed, with its own priority; the two names differ
     * by one letter, so check which one a sender and its listeners both use.
     */
    CatchupsGroupsRefreshed(Priority.BACKGROUND_SLOW_LOW),

    IndependentVolumeEnabledModified(Priority.BACKGROUND_SLOW_NORMAL, IndependentVolumeEnabledModifiedData.class),
    DvbServicesRefreshed(Priority.BACKGROUND_SLOW_LOW),
    DvbEpgEventUpdate(Priority.BACKGROUND_SLOW_LOW, DvbEpgEventUpdateData.class),
    NitVersionModify(Priority.BACKGROUND_SLOW_LOW),

    NewMessageFromCas(Priority.BACKGROUND_SLOW_LOW, NewMessageFromCasData.class),
    ShowTestConnectionDialog(Priority.BACKGROUND_SLOW_LOW),
    ShowLogout(Priority.BACKGROUND_SLOW_LOW),
    CheckoutHotel(Priority.BACKGROUND_SLOW_LOW),
    ScheduledTaskCompleted(Priority.BACKGROUND_SLOW_LOW, ScheduledTaskCompletedData.class),
    InitializationGetClientConfigFinished(Priority.BACKGROUND_SLOW_LOW),
    VodInfoRefreshed(Priority.BACKGROUND_SLOW_NORMAL, VodInfoRefreshedData.class),
    ParentalRatingAgeRefreshed(Priority.BACKGROUND_SLOW_NORMAL, ParentalRatingAgeRefreshedData.class),
    FocusEpgHeader(Priority.BACKGROUND_SLOW_NORMAL),

    TestFoxAction(Priority.BACKGROUND_SLOW_NORMAL),
    FavoritesStreamsAndServicesRefreshed(Priority.BACKGROUND_SLOW_NORMAL),
    MostViewedServicesRefreshed(Priority.BACKGROUND_SLOW_NORMAL),
    FocusServiceChannel(Priority.BACKGROUND_SLOW_NORMAL, FocusServiceChannelData.class),
    MediaKeyPressed(Priority.BACKGROUND_SLOW_NORMAL, MediaKeyPressedData.class),
    MinimizeVideo(Priority.BACKGROUND_SLOW_NORMAL),
    DvbSearchClosed(Priority.BACKGROUND_SLOW_NORMAL),

    FocusEpgEventChanged(Priority.BACKGROUND_SLOW_NORMAL, FocusEpgEventChangedData.class),

    UpdateChangeChannelText(Priority.BACKGROUND_SLOW_NORMAL, UpdateChangeChannelTextData.class),
    TelemetryRecordsReportStatus(Priority.BACKGROUND_SLOW_NORMAL, TelemetryRecordsReportStatusData.class),

    /**
     * No data set.
     */
    LoadFavorites(Priority.BACKGROUND_SLOW_NORMAL),

    ShowParentalRatingDialog(Priority.BACKGROUND_SLOW_NORMAL),
    RecordingTasksRefreshed(Priority.BACKGROUND_SLOW_NORMAL),
    RecordingCatchupTaskCreated(Priority.BACKGROUND_SLOW_NORMAL, RecordingCatchupTaskCreatedData.class),
    FunctionKeyPressed(Priority.BACKGROUND_SLOW_NORMAL, FunctionKeyPressedData.class),
    RecordingCatchupTaskError(Priority.BACKGROUND_SLOW_NORMAL),
    DeleteRecordingCatchupTaskError(Priority.BACKGROUND_SLOW_NORMAL),
    DeleteRecordingCatchupTaskSuccess(Priority.BACKGROUND_SLOW_NORMAL),
    RecordingCatchupEventTaskCreated(Priority.BACKGROUND_SLOW_NORMAL),
    RecordingCatchupEventTaskError(Priority.BACKGROUND_SLOW_NORMAL),
    DeleteRecordingCatchupEventTaskError(Priority.BACKGROUND_SLOW_NORMAL),
    DeleteRecordingCatchupEventTaskSuccess(Priority.BACKGROUND_SLOW_NORMAL),
    ServiceEncrypted(Priority.BACKGROUND_SLOW_NORMAL),
    ServiceDecrypted(Priority.BACKGROUND_SLOW_NORMAL),
    VodLibrariesRefreshed(Priority.BACKGROUND_SLOW_NORMAL),
    StopPlaybackByInactivity(Priority.BACKGROUND_SLOW_NORMAL),
    StartScheduledTask(Priority.BACKGROUND_SLOW_NORMAL, StartScheduledTaskData.class),
    EndScheduledTask(Priority.BACKGROUND_SLOW_NORMAL, EndScheduledTaskData.class),
    ScheduledEventTaskCreated(Priority.BACKGROUND_SLOW_NORMAL),
    ScheduledEventTaskDeleted(Priority.BACKGROUND_SLOW_NORMAL),

    TimeshiftEnabledModified(Priority.BACKGROUND_SLOW_NORMAL, TimeshiftEnabledModifiedData.class),
    StartingStreamProfileRefreshed(Priority.BACKGROUND_SLOW_NORMAL),
    NetworkConnected(Priority.BACKGROUND_SLOW_NORMAL),
    FeaturePackagesRefreshed(Priority.BACKGROUND_SLOW_NORMAL),
    CatchupRecordingMinutesLimitRefreshed(Priority.BACKGROUND_SLOW_NORMAL);

    /**
     * Set once per constant in the three-argument constructor and never changed, so every reader
     * sees the same value for the life of the process.
     */
    public final boolean onlySendLatest;
    /**
     * Never null for the shown constants, since each one passes a Priority value as its first
     * argument.
     */
    public final Priority priority;
    /**
     * null when the constant was built without a payload class; a maintainer adding a type with
     * data must pass the class here.
     */
    public final Class<? extends INotificationData> dataClass;

    /**
     * Delegates to the two-argument constructor with a null data class, which then adds
     * onlySendLatest = false.
     */
    NotificationType(Priority priority) {
        this(priority, null);
    }

    /**
     * Delegates to the three-argument constructor with onlySendLatest = false, the default for
     * every constant that does not pass the flag.
     */
    NotificationType(Priority priority, Class<? extends INotificationData> dataClass) {
        this(priority, dataClass, false);
    }

    /**
     * The only constructor that assigns fields; the other two reach it, so every constant runs
     * exactly these three assignments.
     */
    NotificationType(Priority priority, Class<? extends INotificationData> dataClass, boolean onlySendLatest) {
        this.onlySendLatest = onlySendLatest;
        this.priority = priority;
        this.dataClass = dataClass;
    }

    /**
     * Removes, from every type's list, each entry whose reference holds this exact object
     * (compared with ==, not equals), plus any null entries and any entries whose reference
     * already returns null. A listener added to several types or twice to one type is removed
     * everywhere; a distinct but equal object is kept. Passing null matches only the null and
     * cleared entries, so it works as a pure cleanup.
     */
    public static void removeListenerFromAllTypes(Object listener) {
        Log.d("Notification", "Remove Listener from all types: " + listener);

        // The lock is the map object itself, so it keeps out only code that also synchronizes on
        // NotificationCenter.listenerMap; list edits made without that lock are not excluded.
        synchronized (NotificationCenter.listenerMap) {
            // Only the lists held as values are changed, never the map's keys, so iterating
            // values() while removing list elements does not alter the map being iterated.
            for (ArrayList<ListenerEntry> entryList : NotificationCenter.listenerMap.values()) {
                // A type may map to a null list; it is skipped rather than dereferenced.
                if (entryList == null)
                    continue;

                // Walks from the last index down to 0 so a removal shifts only elements already
                // visited. With size 3, j takes 2, 1, 0; removing index 1 moves the old index-2
                // entry to index 1, which was already checked, and the loop ends when --j yields
                // -1.
                for (int j = entryList.size(); --j>=0;) {
                    ListenerEntry eE = entryList.get(j);
                    if( eE == null)
                    {
                        // j is an int, so this calls remove(int) and drops by position, not the
                        // remove(Object) overload that would search by equality.
                        entryList.remove(j);
                        continue;
                    }

                    // entries whose listener was already collected are dropped as well
                    Object l = eE.listener.get();
                    // l == null catches entries whose referent is gone, and listener == l catches
                    // the requested listener; the test runs only after the null-entry check above,
                    // so eE.listener is read only on a non-null entry.
                    if (l == null || listener ==l) {
                        entryList.remove(j);
                    }
                }
            }
        }
    }

    /**
     * Posts this type with the given sender and a null payload, even for types whose dataClass is
     * set, so it suits the types declared without data.
     */
    public final void fire(Object sender) {
        NotificationCenter.fire(this, sender, null);
    }
}
