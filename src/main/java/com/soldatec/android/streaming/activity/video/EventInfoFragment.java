/*
 * Builds and runs a detail panel for one EPG event, or for a series of events, on a live stream or
 * service. It chooses a mobile or TV layout and fills the channel number, logo, title, time,
 * duration and descriptions, loading the descriptions asynchronously when they are not already
 * present. It shows or hides the watch, schedule and record buttons from client settings, the
 * event's timing and its catchup id. Clicks either fire a PlayVideo notification, toggle the
 * favourite, or open a PIN dialog whose result toggles blocking in the local service
 * configuration. They can also open confirmation dialogs for scheduling or recording. D-pad and
 * page keys scroll the extended description, and the INFO key removes the fragment.
 */
package com.soldatec.android.streaming.activity.video;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.data.Catchup;
import com.soldatec.android.streaming.data.CatchupGroup;
import com.soldatec.android.streaming.data.ClientConfig;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.EpgEvent;
import com.soldatec.android.streaming.data.EpgEventDetails;
import com.soldatec.android.streaming.data.EpgEvents;
import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.data.IVideo;
import com.soldatec.android.streaming.data.LocalServiceConfiguration;
import com.soldatec.android.streaming.data.ProgramData;
import com.soldatec.android.streaming.data.Service;
import com.soldatec.android.streaming.data.Stream;
import com.soldatec.android.streaming.dialog.InputPinDialog;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.PlayVideoData;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

import java.util.ArrayList;
import java.util.Calendar;

public class EventInfoFragment extends Fragment implements InputPinDialog.InputPinDialogListener {

    /**
     * Root view inflated in onCreateView; its context is reused by the PIN, schedule and record
     * handlers, so those handlers need onCreateView to have run first.
     */
    public View eventInfoView;
    public Toast toastMessage;
    /**
     * Set from MainApplication.isMobile in onCreateView. It picks the layout and decides whether
     * focus is wired with updateDownId or requested directly.
     */
    public boolean isMobile;

    /**
     * Stays null when the epgImages setting is off, and every image load checks for null first, so
     * null doubles as the "images disabled" flag.
     */
    public ImageView currentEventImage = null;

    /**
     * Set only when the shown event has already ended and its catchup is found in the DataStore;
     * when non-null the watch button plays this catchup instead of tuning the live channel.
     */
    public Catchup catchup = null;
    /**
     * Notified after the watch button has fired its PlayVideo notification; may be null.
     */
    public EventInfoFragmentCallback callback = null;

    /**
     * Points at either the start or the end channel-number view, chosen by
     * showTvChannelNumberAtStart; the other view stays hidden.
     */
    public TextView tvChannel;
    public ImageView ivLogo;
    public TextView tvServiceName;

    public TextView tvTitle;
    public TextView tvTime;

    public ImageButton favorite;
    public ImageButton block;
    public Button watchEvent;
    public Button schedule;
    public Button record;

    public TextView removeFromFavoritesHint;
    public TextView addToFavoritesHint;
    public TextView blockHint;
    public TextView unblockHint;

    public TextView tvDuration;
    public TextView tvDurationText;
    public TextView tvShortDescription;
    public ScrollView svExtendedDescription;
    public TextView tvExtendedDescription;
    public TextView eventNotAvailableLabel;

    public FrameLayout adsLayout;

    /**
     * When false, onCreateView hides the watch, schedule and record buttons whatever else it
     * decided about them.
     */
    public boolean showTuneButton;

    /**
     * The two newInstance factories set exactly one of these two fields. When both are set,
     * onCreateView uses epgEvent and ignores epgEvents.
     */
    public volatile EpgEvent epgEvent;
    public volatile EpgEvents epgEvents;
    public ILiveVideo<?> streamOrService = null;
    /**
     * Details built from the series in epgEvents and kept in this field while its two loadData
     * calls run.
     */
    public EpgEventDetails localDetails;

    private static final String TAG = "EventInfoFragment";
    /**
     * Argument key for a stream or service unique id; when present it replaces the
     * factory-supplied streamOrService and event with the DataStore's current ones.
     */
    private static final @NonNull String ARGS_UNIQUE_ID_KEY = "unique_id";
    private static final String INPUT_PIN_DIALOG_TAG = "input_pin_dialog";

    /**
     * Callbacks interface
     */
    public interface EventInfoFragmentCallback {
        /**
         * Called from the watch button's click handler after the PlayVideo notification has been
         * fired.
         */
        void onTuneChannel();
    }

    /**
     * Fragment showing the given event of the given stream or service
     */
    public static EventInfoFragment newInstance(ILiveVideo<?> streamOrService, EpgEvent epgEvent,
                                                EventInfoFragmentCallback callback, boolean showTuneButton) {
        // Leaves epgEvents null, so onCreateView takes the single-event branch.
        EventInfoFragment fragment = new EventInfoFragment();
        fragment.streamOrService = streamOrService;
        fragment.epgEvent = epgEvent;
        fragment.callback = callback;
        fragment.showTuneButton = showTuneButton;
        return fragment;
    }

    /**
     * Fragment showing the given events (a series of events) of the given stream or service
     */
    public static EventInfoFragment newInstance(ILiveVideo<?> streamOrService, EpgEvents epgEvents,
                                                EventInfoFragmentCallback callback, boolean showTuneButton) {
        // Leaves epgEvent null, so onCreateView takes the series branch: schedule is hidden and
        // the duration comes from mDurationMin.
        EventInfoFragment fragment = new EventInfoFragment();
        fragment.streamOrService = streamOrService;
        fragment.epgEvents = epgEvents;
        fragment.callback = callback;
        fragment.showTuneButton = showTuneButton;
        return fragment;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();

        // Every view id looked up below, except tvShortDescription, is used without a null check,
        // so both layouts must provide them.
        isMobile = MainApplication.isMobile(context);
        if (isMobile) {
            eventInfoView = inflater.inflate(R.layout.event_info_fragment_mobile, container, false);
        } else {
            eventInfoView = inflater.inflate(R.layout.event_info_fragment, container, false);
        }
        // inflate does not normally return null here; failing loudly stops later field accesses
        // from failing less clearly.
        if (eventInfoView == null) {
            throw new AssertionError("event_info_fragment not found");
        }

        ivLogo = eventInfoView.findViewById(R.id.serviceLogo);
        tvServiceName = eventInfoView.findViewById(R.id.tvServiceName);

        tvTitle = eventInfoView.findViewById(R.id.tvTitle);
        tvTime = eventInfoView.findViewById(R.id.tvTime);

        tvDurationText = eventInfoView.findViewById(R.id.tvDurationText);
        tvDuration = eventInfoView.findViewById(R.id.tvDuration);
        tvShortDescription = eventInfoView.findViewById(R.id.tvShortDescription);
        svExtendedDescription = eventInfoView.findViewById(R.id.svExtendedDescription);
        tvExtendedDescription = eventInfoView.findViewById(R.id.tvExtendedDescription);

        eventNotAvailableLabel = eventInfoView.findViewById(R.id.eventNotAvailableLabel);

        adsLayout = eventInfoView.findViewById(R.id.adLayoutInfo);

        currentEventImage = eventInfoView.findViewById(R.id.currentEventImage);

        favorite = eventInfoView.findViewById(R.id.favorite);
        block = eventInfoView.findViewById(R.id.block);
        watchEvent = eventInfoView.findViewById(R.id.watchEvent);
        schedule = eventInfoView.findViewById(R.id.schedule);
        record = eventInfoView.findViewById(R.id.record);

        blockHint = eventInfoView.findViewById(R.id.blockHint);
        unblockHint = eventInfoView.findViewById(R.id.unblockHint);
        addToFavoritesHint = eventInfoView.findViewById(R.id.addToFavoritesHint);
        removeFromFavoritesHint = eventInfoView.findViewById(R.id.removeFromFavoritesHint);

        TextView tvChannelStart = eventInfoView.findViewById(R.id.tvChannelStart);
        TextView tvChannelEnd = eventInfoView.findViewById(R.id.tvChannelEnd);
        // Both channel-number views start hidden and only the one chosen from the settings is
        // shown again below.
        tvChannelStart.setVisibility(View.GONE);
        tvChannelEnd.setVisibility(View.GONE);
        adsLayout.setVisibility(View.GONE);
        // The list is built locally and nothing below reads it.
        ArrayList<Integer> listKeyCodesToSkipEvents = new ArrayList<>();
        listKeyCodesToSkipEvents.add(1003);
        // Lets the extended description scroll by touch; the D-pad scrolls its enclosing
        // ScrollView through keyListener.
        tvExtendedDescription.setMovementMethod(new ScrollingMovementMethod());

        if (ClientConfigSettings.getInstance().showTvChannelNumberAtStart) {
            tvChannel = tvChannelStart;
        } else {
            tvChannel = tvChannelEnd;
        }
        tvChannel.setVisibility(View.VISIBLE);

        if (ClientConfigSettings.getInstance().roundedServices) {
            View cardView = eventInfoView.findViewById(R.id.cardView);
            if (cardView instanceof CardView) {
                // A 5 dp corner radius, converted to pixels for the current screen density before
                // it is applied.
                int radius = Utils.dpToPx(context, 5);
                ((CardView)  cardView).setRadius(radius);
            }
        }
        if (ClientConfigSettings.getInstance().showServicesWhiteBorder) {
            int padding = Utils.dpToPx(context, 5);
            ivLogo.setPadding(padding, padding, padding, padding);
        }

        if (!ClientConfigSettings.getInstance().epgImages) {
            currentEventImage.setVisibility(View.GONE);
            // Nulling the field here makes every later image load skip, because those loads test
            // currentEventImage for null.
            currentEventImage = null;
        }

        Bundle bData = getArguments();
        // -1 means "no id supplied", both when there are no arguments and when the key is absent.
        long uniqueId = -1;
        if (bData != null) {
            uniqueId = bData.getLong(ARGS_UNIQUE_ID_KEY, -1);
        }

        if (uniqueId != -1) {
            // A found video replaces whatever the factory set and fetches its current event, so a
            // fragment created with only arguments can still show content.
            ILiveVideo<?> video = DataStore.getInst().getStreamOrService(uniqueId);
            if (video != null) {
                streamOrService = video;
                epgEvent = video.getEvent(getActivity(), false);
            }
        }
        // With nothing to show, the fragment removes itself and returns no view so the code below
        // never runs with a null streamOrService.
        if (streamOrService == null) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(this);
                transaction.commit();
                return null;
            }
        }

        eventInfoView.setOnKeyListener(keyListener);
        block.setOnKeyListener(keyListener);
        // Keeping the description unfocusable leaves D-pad focus on the buttons, where keyListener
        // scrolls the ScrollView instead.
        tvExtendedDescription.setFocusable(false);
        tvExtendedDescription.setFocusableInTouchMode(false);
        favorite.setOnKeyListener(keyListener);

        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle is dispatched by concrete type; another ILiveVideo type is not
                // toggled, but the icon is still refreshed from isFavorite.
                if (streamOrService instanceof Service) {
                    Service service = (Service) streamOrService;
                    service.toggleFavorite(getActivity());
                } else if (streamOrService instanceof Stream) {
                    Stream stream = (Stream) streamOrService;
                    stream.toggleFavorite(getActivity());
                }

                updateFavoriteLogo();
            }
        });

        favorite.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The hint shown is the action a click would perform: "remove" while already a
                    // favourite, "add" otherwise.
                    if (streamOrService.isFavorite()) {
                        removeFromFavoritesHint.setVisibility(View.VISIBLE);
                        addToFavoritesHint.setVisibility(View.GONE);
                    } else {
                        removeFromFavoritesHint.setVisibility(View.GONE);
                        addToFavoritesHint.setVisibility(View.VISIBLE);
                    }
                } else {
                    removeFromFavoritesHint.setVisibility(View.GONE);
                    addToFavoritesHint.setVisibility(View.GONE);
                }
            }
        });

        block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputPinDialog inputPinDialog;
                // The number passed to the dialog depends on the current blocked state.
                // onEnterInputPinDialog does not read its type argument and toggles from the state
                // at the moment the PIN is entered.
                if (streamOrService.isBlocked()) {
                    inputPinDialog = InputPinDialog.newInstance(EventInfoFragment.this, 6);
                } else {
                    inputPinDialog = InputPinDialog.newInstance(EventInfoFragment.this, 7);
                }
                inputPinDialog.show(getFragmentManager(), INPUT_PIN_DIALOG_TAG);
            }
        });

        block.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (streamOrService.isBlocked()) {
                        unblockHint.setVisibility(View.VISIBLE);
                        blockHint.setVisibility(View.GONE);
                    } else {
                        unblockHint.setVisibility(View.GONE);
                        blockHint.setVisibility(View.VISIBLE);
                    }
                } else {
                    unblockHint.setVisibility(View.GONE);
                    blockHint.setVisibility(View.GONE);
                }
            }
        });

        watchEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationType notificationPlayVideo = NotificationType.PlayVideo;
                PlayVideoData noticeData;

                // A non-null catchup means the event is over and recorded, so its catchup plays;
                // otherwise the live stream or service plays.
                if (catchup != null) {
                    noticeData = new PlayVideoData(catchup,
                        ClientConfigSettings.getInstance().maximizeVideoFromEpgEvent, true);
                } else {
                    // A device with leanback software always maximises live playback, whatever
                    // maximizeVideoFromEpgEvent says.
                    boolean maximizeVideoFromServicesList = ClientConfigSettings.getInstance().maximizeVideoFromEpgEvent
                            || MainApplication.doesDeviceHaveLeanbackSoftware(context);

                    noticeData = new PlayVideoData((IVideo) streamOrService, maximizeVideoFromServicesList, true);
                }
                // The notification is fired before the callback, so a callback that closes this
                // panel runs after playback was requested.
                NotificationCenter.fire(notificationPlayVideo, this, noticeData);

                if (callback != null) {
                    callback.onTuneChannel();
                }
            }
        });


        schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scheduleRecordEvent();
            }
        });

        record.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                RecordEvent();
            }
        });

        Context fragmentContext = getContext();
        eventNotAvailableLabel.setVisibility(View.GONE);
        watchEvent.setVisibility(View.VISIBLE);

        String duration;
        String title = null;
        String time = "";
        String shortDescription;
        String longDescription;

        if (epgEvent != null && streamOrService != null) {

            int catchupId = epgEvent.catchupId;

            streamOrService.getUrl();
            // A catchupId of -1 hides record. A positive id also needs a positive
            // recording-minutes limit; for example, a limit of 0 hides it. Any other id, such as
            // 0, leaves record visible when epgRecord is on.
            if (!ClientConfigSettings.getInstance().epgRecord || catchupId == -1) {
                record.setVisibility(View.GONE);
            } else if (catchupId > 0) {//catchup recording
                boolean canRecord = DataStore.getInst().catchupRecordingMinutesLimit > 0;
                if (!canRecord) {
                    record.setVisibility(View.GONE);
                }
            }

            Calendar eventStartCalendar = epgEvent.getStartCalendar();
            long eventStartInMillis = eventStartCalendar.getTimeInMillis();
            // A negative difference means the event has started. For example, a start at 10:00
            // seen at 10:05 gives -300000 ms, so schedule is hidden.
            long timeUntilEventStartInMillis = eventStartInMillis - System.currentTimeMillis();
            if (!ClientConfigSettings.getInstance().epgSchedule || timeUntilEventStartInMillis < 0) {
                schedule.setVisibility(View.GONE);
            }
        } else {
            // Without both an event and a stream or service there is nothing to record or
            // schedule, so both buttons go.
            record.setVisibility(View.GONE);
            schedule.setVisibility(View.GONE);
        }

        Integer number = null;

        // Services expose the channel number through getLcn and streams through the lcn field.
        // When neither yields a number, the channel view is hidden rather than left empty.
        if (streamOrService instanceof Service) {
            Service service = (Service) streamOrService;
            number = service.getLcn();
        }

        if (streamOrService instanceof Stream) {
            Stream stream = (Stream) streamOrService;
            number = stream.lcn;
        }

        if (number != null) {
            tvChannel.setText(number.toString());
        } else {
            tvChannel.setVisibility(View.GONE);
        }

        EpgEvent event;
        EpgEvents events;

        // Locals read each volatile field once, so the branch taken and the values used inside it
        // come from the same read.
        event = epgEvent;
        events = epgEvents;

        if (event != null) {
            tvDurationText.setVisibility(View.VISIBLE);

            EpgEventDetails details = event.getDetails();

            title = details.title;

            // Button labels switch to their delete forms when the event is already recorded or
            // scheduled.
            this.updateRecordTextButton(event.isRecorded);
            this.updateScheduledButton(event.isScheduled);
            if (currentEventImage != null) {
                // Clears any previous bitmap before the load so an old image is not shown while
                // the new one loads.
                currentEventImage.setImageBitmap(null);
                Utils.loadImageIntoImageView(getActivity(), currentEventImage, event.imageUrl, null, 0, 2);
            }

            ClientConfig clientConfig = DataStore.getInst().clientConfig;
            boolean loadExtendedDesc = true;
            // Descriptions are set directly only when the client config allows CDN loading and
            // both texts are already present. A missing text, a null config or CDN not allowed all
            // fall through to the asynchronous loads.
            if (clientConfig != null && clientConfig.canLoadEpgFromCdn()) {
                shortDescription = details.shortDesc;
                longDescription = details.longDesc;

                if (shortDescription != null && longDescription != null) {
                    // findViewById returns null when the inflated layout lacks the id, which is
                    // why only this view is checked.
                    if (tvShortDescription != null) {
                        tvShortDescription.setText(shortDescription);
                    }
                    tvExtendedDescription.setText(longDescription);
                    loadExtendedDesc = false;
                }
            }

            if (loadExtendedDesc) {
                // Each field is loaded separately. Success posts the returned text and failure
                // posts an empty string, so stale text is replaced either way.
                details.loadData(new EpgEventDetails.EpgDetailsLoaded() {
                    @Override
                    public void onLoadedData(EpgEventDetails epgEventDetails, String data) {
                        setShortDescriptionOnUiThread(data);
                    }

                    @Override
                    public void onFailedLoadData(Exception exception) {
                        setShortDescriptionOnUiThread("");
                    }
                }, "shortDesc");

                details.loadData(new EpgEventDetails.EpgDetailsLoaded() {
                    @Override
                    public void onLoadedData(EpgEventDetails epgEventDetails, String data) {
                        setExtendedDescriptionOnUiThread(data);
                    }

                    @Override
                    public void onFailedLoadData(Exception exception) {
                        setExtendedDescriptionOnUiThread("");
                    }
                }, "extendedDesc");
            }

            // time
            {
                long now = System.currentTimeMillis();
                Calendar endCalendar = event.getEndCalendar();
                // Only an ended event can offer catchup playback. An event still running or in the
                // future always shows the tune-channel label.
                if (endCalendar.getTimeInMillis() < now) {
                    if (event.catchupId > 0) {
                        CatchupGroup catchupGroup = null;
                        if (streamOrService instanceof ILiveVideo) {
                            // The catchup group is found by the EPG stream id and the catchup
                            // inside it by the event's catchupId; either lookup missing leaves
                            // catchup null.
                            catchupGroup = DataStore.getInst().getCatchupGroup(streamOrService.getEpgStreamId());
                        }
                        if (catchupGroup != null) {
                            catchup = catchupGroup.getCatchup(event.catchupId);
                        }
                    }

                    if (catchup != null) {
                        watchEvent.setText(R.string.serviceInfoFragment_textView_watchEvent);
                    } else {
                        // An ended event that claims a catchup (id > 0) which could not be found
                        // gets the not-available label, but its button still tunes the channel.
                        if (event.catchupId > 0) {
                            eventNotAvailableLabel.setVisibility(View.VISIBLE);
                        }
                        watchEvent.setText(R.string.serviceInfoFragment_textView_tuneChannel);
                    }
                } else {
                    watchEvent.setText(R.string.serviceInfoFragment_textView_tuneChannel);
                }

                // The duration in milliseconds is divided by 60000 with integer division. For
                // example, 2,730,000 ms gives 45, followed by the minutes resource string.
                duration = (event.getDuration() / (60 * 1000)) + " " + getResources().getString(R.string.info_EpgEventInfoFragment_min);

                if (fragmentContext != null) {
                    // The time text is the formatted day, a space and the event's time span. It
                    // stays empty when there is no context.
                    time = Utils.getDayFormatted(fragmentContext, event.getStartCalendar()) + " " + event.getTimeSpan();
                }
            }
        } else if (events != null) {
            tvDurationText.setVisibility(View.VISIBLE);

            title = events.mTitle;

            this.updateRecordTextButton(events.mRecorded);
            watchEvent.setText(R.string.serviceInfoFragment_textView_tuneChannel);

            // A series can't be scheduled here, so schedule is always hidden; its watch button
            // always tunes the channel.
            schedule.setVisibility(View.GONE);
            if (currentEventImage != null) {
                currentEventImage.setImageBitmap(null);
                Utils.loadImageIntoImageView(getActivity(), currentEventImage, events.mImgUrl, null, 0, 2);
            }


            // These callbacks read shortDesc and longDesc from the details object passed back, not
            // from the data string.
            localDetails = new EpgEventDetails(events);

            localDetails.loadData(new EpgEventDetails.EpgDetailsLoaded() {
                @Override
                public void onLoadedData(EpgEventDetails epgEventDetails, String data) {
                    setShortDescriptionOnUiThread(epgEventDetails.shortDesc);
                }

                @Override
                public void onFailedLoadData(Exception exception) {
                    setShortDescriptionOnUiThread("");
                }
            }, "shortDesc");

            localDetails.loadData(new EpgEventDetails.EpgDetailsLoaded() {
                @Override
                public void onLoadedData(EpgEventDetails epgEventDetails, String data) {
                    setExtendedDescriptionOnUiThread(epgEventDetails.longDesc);
                }

                @Override
                public void onFailedLoadData(Exception exception) {
                    setExtendedDescriptionOnUiThread("");
                }
            }, "extendedDesc");

            // A series already carries its length in minutes, so no millisecond conversion is
            // done.
            duration = (events.mDurationMin) + " " + getResources().getString(R.string.info_EpgEventInfoFragment_min);

            if (fragmentContext != null) {
                time = Utils.getDayFormatted(fragmentContext, events.mStart) + " " + events.getTimeSpan();
            }
        } else {
            // INVISIBLE rather than GONE keeps the space these views take, so the layout does not
            // shift when no event is known.
            tvDurationText.setVisibility(View.INVISIBLE);
            watchEvent.setVisibility(View.INVISIBLE);

            setShortDescriptionOnUiThread("");
            setExtendedDescriptionOnUiThread("");
            if (currentEventImage != null) {
                currentEventImage.setImageBitmap(null);
            }
            duration = "";
        }

        streamOrService.isBlocked();
        updateFavoriteLogo();
        updateLockLogo();

        if (isMobile) {
            updateDownId();
        }

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        String color = streamOrService.getBackgroundColorString();
        ivLogo.setBackgroundColor(Color.parseColor(color));

        String imgUrl;

        imgUrl = streamOrService.getImgUrl();
        // The default services logo is passed for use when the channel image cannot be loaded.
        Utils.loadImageIntoImageView(getActivity(), ivLogo, imgUrl, null, R.drawable.default_logo_services, 1);

        tvServiceName.setText(streamOrService.getName());
        if (title != null) {
            tvTitle.setText(title);
        } else {
            tvTitle.setText(R.string.epgEventDetails_noInformation);
        }
        tvDuration.setText(duration);
        tvTime.setText(time);

        // The update calls above each make one hint visible, so hiding all four must come after
        // them; hints then appear only through the focus listeners.
        addToFavoritesHint.setVisibility(View.GONE);
        removeFromFavoritesHint.setVisibility(View.GONE);
        blockHint.setVisibility(View.GONE);
        unblockHint.setVisibility(View.GONE);

        // This runs after every visibility decision above, so it overrides them all.
        if (!showTuneButton) {
            watchEvent.setVisibility(View.GONE);
            schedule.setVisibility(View.GONE);
            record.setVisibility(View.GONE);
        }

        if (isMobile) {
            updateDownId();
        } else {
            // On TV the initial focus goes to the watch button when it is shown, otherwise to the
            // lock button.
            if (watchEvent.getVisibility() == View.VISIBLE) {
                watchEvent.requestFocus();
            } else {
                block.requestFocus();
            }
        }

        return eventInfoView;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Sets the heart icon from isFavorite and shows the hint for the opposite action; used after a
     * toggle and once while building the view.
     */
    public final void updateFavoriteLogo(){
        if(streamOrService.isFavorite()){
            favorite.setImageResource(R.drawable.icon_heart_enabled);
            removeFromFavoritesHint.setVisibility(View.VISIBLE);
            addToFavoritesHint.setVisibility(View.GONE);
        }else{
            favorite.setImageResource(R.drawable.player_bar_favorite_btn);
            removeFromFavoritesHint.setVisibility(View.GONE);
            addToFavoritesHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors updateFavoriteLogo for the blocked state; called after the PIN toggles blocking so
     * the icon matches the new value.
     */
    public final void updateLockLogo() {
        if (streamOrService.isBlocked()) {
            block.setImageResource(R.drawable.icon_padlock_locked_enabled);
            unblockHint.setVisibility(View.VISIBLE);
            blockHint.setVisibility(View.GONE);
        } else {
            block.setImageResource(R.drawable.player_bar_lock_btn);
            unblockHint.setVisibility(View.GONE);
            blockHint.setVisibility(View.VISIBLE);
        }
    }

    public final void updateDownId() {
        // moves the focus from the top buttons down to the first visible action button
        int buttonFind = -1;
        // The preference order is watch, then schedule, then record. If none is visible the
        // next-focus ids are left unchanged, and DPAD_DOWN on these buttons scrolls instead.
        if (watchEvent.getVisibility() == View.VISIBLE) {
            buttonFind = R.id.watchEvent;
        } else if (schedule.getVisibility() == View.VISIBLE) {
            buttonFind = R.id.schedule;
        } else if (record.getVisibility() == View.VISIBLE) {
            buttonFind = R.id.record;
        }

        if (buttonFind != -1) {
            block.setNextFocusDownId(buttonFind);
            favorite.setNextFocusDownId(buttonFind);
        }
    }

    /**
     * Shows the delete-recording label when the event is already recorded, otherwise the record
     * label.
     */
    public final void updateRecordTextButton(boolean isRecorded) {
        final int button_textView_record = R.string.box_controller_button_record;
        final int button_textView_deleteRecord = R.string.box_controller_button_deleteRecord;

        if (isRecorded) {
            record.setText(button_textView_deleteRecord);
        } else {
            record.setText(button_textView_record);
        }
    }
    /**
     * Shows the delete-schedule label when the event is already scheduled, otherwise the schedule
     * label.
     */
    public final void updateScheduledButton(boolean isScheduled) {
        final int button_textView_deleteSchedule = R.string.epg_event_info_fragment_textView_deleteSchedule;
        final int button_textView_schedule = R.string.epg_event_info_fragment_textView_schedule;

        if (isScheduled) {
            schedule.setText(button_textView_deleteSchedule);
        } else {
            schedule.setText(button_textView_schedule);
        }
    }

    /**
     * View.post runs the update on the UI thread, so loader callbacks from any thread can call
     * this. getView is checked again inside because the view can be destroyed before the runnable
     * runs. With no view at call time the text is dropped.
     */
    public final void setShortDescriptionOnUiThread(final String shortDescription) {
        View rootView = getView();
        if (rootView != null) {
            rootView.post(new Runnable() {
                public void run() {
                    final View view = getView();
                    if (view != null) {
                        if (tvShortDescription != null) {
                            tvShortDescription.setText(shortDescription);
                        }
                    }
                }
            });
        }
    }

    /**
     * Same posting and re-check as setShortDescriptionOnUiThread, for the extended description.
     */
    public final void setExtendedDescriptionOnUiThread(final String extendedDescription) {
        View rootView = getView();
        if (rootView != null) {
            rootView.post(new Runnable() {
                public void run() {
                    final View view = getView();
                    if (view != null) {
                        tvExtendedDescription.setText(extendedDescription);
                    }
                }
            });
        }
    }

    public final View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Modified key presses and non-DOWN actions are passed on, so each press is handled
            // once, on key down.
            if (!event.hasNoModifiers()) {
                return false;
            }

            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }

            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_PAGE_UP:
                // These numeric key codes scroll up in the same way as the named up keys; the
                // scroll step is 30 pixels.
                case 135:
                case 136:
                case 137:
                case 1004:
                case 1005:
                case 1006:
                    svExtendedDescription.smoothScrollBy(0, -30);
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // On favourite or block, DPAD_DOWN returns false when a next-focus id is set,
                    // so the system moves focus to the action button chosen by updateDownId.
                    // Otherwise the case falls through to scroll down.
                    if ((v == block || v == favorite) && v.getNextFocusDownId() != View.NO_ID) {
                        return false;
                    }
                case KeyEvent.KEYCODE_PAGE_DOWN:
                    svExtendedDescription.smoothScrollBy(0, 30);
                    return true;
                // INFO removes this fragment through the activity's support fragment manager and
                // always consumes the key, even with no activity.
                case KeyEvent.KEYCODE_INFO:
                    FragmentActivity fragmentActivity = getActivity();
                    if (fragmentActivity != null) {
                        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.remove(EventInfoFragment.this);
                        transaction.commit();
                    }
                    return true;
                default:
                    return false;
            }
        }
    };

    /**
     * Shows an information toast
     */
    public final void showToast(int duration, Context context, CharSequence charSequence) {
        // Cancelling the previous toast makes a new message replace it instead of queueing behind
        // it.
        if (toastMessage != null) {
            toastMessage.cancel();
        }
        toastMessage = Toast.makeText(context, charSequence, Toast.LENGTH_LONG);
        toastMessage.show();
    }

    @Override
    public final boolean onKeyPressedInputPinDialog(KeyEvent keyEvent) {
        return false;
    }

    @Override
    public final void onEnterInputPinDialog(int type, String pin) {
        // The entered PIN must equal the stored parental-rating PIN. A null stored PIN makes every
        // entry count as wrong.
        String parentalRatingPin = ProgramData.getParentalRatingPin(eventInfoView.getContext());
        if (parentalRatingPin != null && parentalRatingPin.equals(pin)) {
            InputPinDialog dialog = (InputPinDialog) getParentFragmentManager().findFragmentByTag(INPUT_PIN_DIALOG_TAG);
            if (dialog != null) {
                // A dismiss failure is swallowed so the blocking toggle below still runs.
                try {
                    //pin verified
                    dialog.dismiss();
                } catch(Exception e) {
                    //ignore if dialog was already dismissed
                }
            }

            if (streamOrService instanceof Service) {
                Service service = (Service) streamOrService;
                FragmentActivity activity = getActivity();
                // The new state is the inverse of the current one. The local configuration is
                // created on first use, keyed by the unique id, and then handed to the DataStore.
                boolean blocked = !service.isBlocked();
                if (service.localServiceConfiguration == null) {
                    service.localServiceConfiguration = new LocalServiceConfiguration(service.getUniqueId());
                }
                service.localServiceConfiguration.blocked = blocked;
                DataStore.getInst().onLocalServiceConfigurationRefreshed(activity, service.localServiceConfiguration);
            } else if (streamOrService instanceof Stream) {
                Stream stream = (Stream) streamOrService;
                FragmentActivity activity = getActivity();
                boolean blocked = !stream.isBlocked();
                if (stream.localServiceConfiguration == null) {
                    stream.localServiceConfiguration = new LocalServiceConfiguration(stream.getUniqueId());
                }
                stream.localServiceConfiguration.blocked = blocked;
                DataStore.getInst().onLocalServiceConfigurationRefreshed(activity, stream.localServiceConfiguration);
            }
            updateLockLogo();
        } else {
            // A wrong PIN leaves the dialog open and tells it so, without changing the blocked
            // state.
            InputPinDialog dialog = (InputPinDialog) getParentFragmentManager().findFragmentByTag(INPUT_PIN_DIALOG_TAG);
            if (dialog != null) {
                dialog.onWrongPassword();
            }
        }
    }

    /**
     * Asks to schedule the current event, or to delete its schedule if it is already scheduled
     */
    private void scheduleRecordEvent() {
        // The volatile field is copied once so the null check, the branch and the dialog listener
        // all use the same event.
        final Context context = eventInfoView.getContext();
        final EpgEvent epgEvent = this.epgEvent;

        if (epgEvent == null) {
            String msgUser = Utils.getUserText(context, R.string.epgGridEventViewHolder_cantScheduleEventUser,
                    R.string.epgGridEventViewHolder_cantScheduleEvent);
            showToast(Toast.LENGTH_LONG, context, msgUser);
        } else if (epgEvent.isScheduled) {
            // The negative button has a null listener, so it only closes the dialog; the positive
            // button runs the listener built from this fragment and the event.
            DialogInterface.OnClickListener confirmListener = new EventInfoFragmentClosure10(this, epgEvent);
            String msgDeleteEventScheduledMessage = Utils.getUserText(context,
                    R.string.player_VideoFragment_deleteEventScheduledMessageUser,
                    R.string.player_VideoFragment_deleteEventScheduledMessage);
            new AlertDialog.Builder(context, R.style.WrapContentDialog)
                    .setTitle(R.string.player_VideoFragment_deleteEventScheduledTitle)
                    .setNegativeButton(R.string.player_VideoFragment_deleteEventScheduledNegativeButton, null)
                    .setPositiveButton(R.string.player_VideoFragment_deleteEventScheduledPositiveButton, confirmListener)
                    .setMessage(msgDeleteEventScheduledMessage)
                    .create().show();
        } else {
            DialogInterface.OnClickListener startListener = new EventInfoFragmentClosure11(this, epgEvent);
            String msgStartEventScheduledMessage = Utils.getUserText(context,
                    R.string.player_VideoFragment_scheduledTuneEventMessageUser,
                    R.string.player_VideoFragment_scheduledTuneEventMessage);
            new AlertDialog.Builder(context, R.style.WrapContentDialog)
                    .setTitle(R.string.player_VideoFragment_scheduleTuneEventTitle)
                    .setNegativeButton(R.string.player_VideoFragment_scheduleTuneEventNegativeButton, null)
                    .setPositiveButton(R.string.player_VideoFragment_scheduledTuneEventPositiveButton, startListener)
                    .setMessage(msgStartEventScheduledMessage)
                    .create().show();
        }
    }

    private void RecordEvent() {
        // Branches in order: no event gives a toast, an already recorded event asks to delete, any
        // catchupId other than -1 asks to record after the quota checks, and otherwise an error
        // toast.
        final EpgEvent epgEvent = this.epgEvent;

        if (epgEvent == null) {
            String msgKey = Utils.getUserText(eventInfoView.getContext(),
                    R.string.epgGridEventViewHolder_cantRecordEventUser,
                    R.string.epgGridEventViewHolder_cantRecordEvent);
            showToast(Toast.LENGTH_LONG, eventInfoView.getContext(), msgKey);
        } else if (epgEvent.isRecorded) {
            Context eventInfoViewContext = eventInfoView.getContext();
            DialogInterface.OnClickListener confirmListener = new EventInfoFragmentClosure12(this, epgEvent);
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(eventInfoView.getContext(), R.style.WrapContentDialog)
                    .setTitle(R.string.player_VideoFragment_deleteEventRecordingTitle)
                    .setNegativeButton(R.string.player_VideoFragment_deleteEventRecordingNegativeButton, null)
                    .setPositiveButton(R.string.player_VideoFragment_deleteEventRecordingPositiveButton, confirmListener);
            alertBuilder.setMessage(Utils.getUserText(eventInfoViewContext,
                    R.string.player_VideoFragment_deleteEventRecordingMessageUser,
                    R.string.player_VideoFragment_deleteEventRecordingMessage));
            alertBuilder.create().show();
        } else if (epgEvent.catchupId != -1) {

            Log.i(TAG, "trying to record event with duration = " + epgEvent.getDuration() / (60 * 1000));

            // A limit of zero or less means catchup recording is off, so the user is told and no
            // dialog opens.
            if (DataStore.getInst().catchupRecordingMinutesLimit <= 0) {
                String msgKey = Utils.getUserText(eventInfoView.getContext(),
                        R.string.player_VideoFragment_Recording_CatchupRecordingNotEnabledUser,
                        R.string.player_VideoFragment_Recording_CatchupRecordingNotEnabled);
                showToast(Toast.LENGTH_LONG, eventInfoView.getContext(), msgKey);
                return;
            }

            int minutesUsed = DataStore.getCatchupRecordingsMinutesUsed();
            int minutesLimit = DataStore.getInst().catchupRecordingMinutesLimit;
            Log.i(TAG, "called getCatchupRecordingSpaceAvailable minutesUsed = " + minutesUsed);
            // Used minutes are capped at the limit so the result never goes negative. For example,
            // with a limit of 120, 45 used gives 75, and 150 used gives 0.
            int availableMinutes = minutesLimit - Math.min(minutesUsed, minutesLimit);
            Log.i(TAG, "called getCatchupRecordingSpaceAvailable minutes available = " + availableMinutes);

            // The event length is rounded down to whole minutes before comparing. For example,
            // 5,430,000 ms is 90 minutes, which exceeds 75 available, so a low-space toast is
            // shown.
            if (availableMinutes < epgEvent.getDuration() / (60 * 1000)) {
                String msgKey = Utils.getUserText(eventInfoView.getContext(),
                        R.string.player_VideoFragment_Recording_LowCatchupRecordingSpaceUser,
                        R.string.player_VideoFragment_Recording_LowCatchupRecordingSpace);
                showToast(Toast.LENGTH_LONG, eventInfoView.getContext(), msgKey);
                return;
            }

            final Context contextFinal = eventInfoView.getContext();
            DialogInterface.OnClickListener confirmListener = new EventInfoFragmentClosure13(this, epgEvent);
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(contextFinal, R.style.WrapContentDialog)
                    .setTitle(R.string.player_VideoFragment_startEventRecordingTitle)
                    .setNegativeButton(R.string.player_VideoFragment_startEventRecordingNegativeButton, null)
                    .setPositiveButton(R.string.player_VideoFragment_startEventRecordingPositiveButton, confirmListener);

            String dialog_message_user;
            // The dialog text depends on timing. An ended event whose catchup exists uses the
            // existing-catchup text, and an ended event without one uses the not-loaded text. An
            // event not yet ended uses the future-event text.
            EpgEvent currentEvent = this.epgEvent;
            if (currentEvent == null) {
                dialog_message_user = Utils.getUserText(contextFinal,
                        R.string.player_VideoFragment_startEventRecordingFromExistingCatchupMessageUser,
                        R.string.player_VideoFragment_startEventRecordingFromExistingCatchupMessage);
            } else if (Calendar.getInstance().after(currentEvent.endCalendar)) {
                if (DataStore.getInst().getCatchupByCatchupId(currentEvent.catchupId) != null) {
                    dialog_message_user = Utils.getUserText(contextFinal,
                            R.string.player_VideoFragment_startEventRecordingFromExistingCatchupMessageUser,
                            R.string.player_VideoFragment_startEventRecordingFromExistingCatchupMessage);
                } else {
                    dialog_message_user = Utils.getUserText(contextFinal,
                            R.string.player_VideoFragment_startEventRecordingFromEventNotLoadedMessageUser,
                            R.string.player_VideoFragment_startEventRecordingFromEventNotLoadedMessage);
                }
            } else {
                dialog_message_user = Utils.getUserText(contextFinal,
                        R.string.player_VideoFragment_startEventRecordingFromFutureEventMessageUser,
                        R.string.player_VideoFragment_startEventRecordingFromFutureEventMessage);
            }
            alertBuilder.setMessage(dialog_message_user);
            alertBuilder.create().show();
        } else {
            // Reached when catchupId is -1. With both the event and the stream or service present,
            // the toast says this event can't be recorded.
            final Context context = eventInfoView.getContext();
            String msgKey;
            if (this.epgEvent == null) {

                Log.i(TAG, "ScheduleRecordEvent: Trying to record event but event is null");
                msgKey = Utils.getUserText(context, R.string.player_VideoFragment_Recording_notDvbServiceErrorUser,
                        R.string.player_VideoFragment_Recording_serviceNotFoundError);
                showToast(Toast.LENGTH_LONG, context, msgKey);

            } else if (streamOrService == null) {

                Log.i(TAG, "ScheduleRecordEvent: Trying to record event but streamOrService is null");
                msgKey = Utils.getUserText(context, R.string.player_VideoFragment_Recording_notDvbServiceErrorUser,
                        R.string.player_VideoFragment_Recording_serviceNotFoundError);
                showToast(Toast.LENGTH_LONG, context, msgKey);
            } else {
                Log.i(TAG, "Current platform doesn't support record this event");
                msgKey = Utils.getUserText(context, R.string.player_VideoFragment_Recording_cantRecordErrorUser,
                        R.string.player_VideoFragment_Recording_cantRecordError);
                showToast(Toast.LENGTH_LONG, context, msgKey);
            }
        }
    }
}
