/*
 * Loads the all, radio or favourites entries from DataStore into the adapter and keeps them in
 * step with a parallel array of channel numbers. It then moves the focus to the playing channel.
 * Picking a row goes through the adapter callback to selectChannel, which fires PlayVideo only
 * when the picked entry differs from the one playing. It then either closes the dialog or
 * refreshes the rows so the playing mark moves. Typed digits build a channel number of up to four
 * digits, held in a buffer that a main-thread handler clears after two seconds without input.
 */
package com.soldatec.android.streaming.activity.video;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.helpers.LogHelper;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.PlayVideoData;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

import java.util.ArrayList;

/**
 * Channel list shown over the playing video: all, radio or favourite streams and services with their current
 * event. Selecting an entry plays it; number keys jump to a channel number, left/right switch between the lists.
 * Usage: {@code new ChannelListDialog(context, playingChannel)}, then setOnDismissListener(...) and show().
 */
public final class ChannelListDialog extends Dialog {
    private static final String TAG = "ChannelListDialog";
    /**
     * How long typed digits are kept. Every new digit restarts this wait, and once it runs out the
     * next digit starts a new number.
     */
    private static final long NUMBER_INPUT_TIMEOUT_MILLIS = 2000L;

    /** Receives the entry the user picked */
    public interface ChannelListDialogCallback {
        void onChannelSelected(ILiveVideo<?> streamOrService, ChannelListAdapter.ServiceList serviceList);
    }

    public final RecyclerView rvChannels;
    public final ChannelListAdapter adapter;
    public final TextView allServices;
    public final TextView radioServices;
    public final TextView favoriteServices;
    public final TextView emptyList;

    /**
     * Bound to the main looper, so the reset runs on the UI thread, the same thread onKeyDown uses
     * to touch numberInput.
     */
    private final Handler numberInputHandler = new Handler(Looper.getMainLooper());
    private final StringBuilder numberInput = new StringBuilder();
    private final Runnable numberInputReset = new Runnable() {
        @Override
        public void run() {
            numberInput.setLength(0);
        }
    };

    public ChannelListDialog(final Context context, final ILiveVideo<?> currentChannel) {
        super(context);
        // Has to come before setContentView, since the window does not accept feature requests
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.channel_list_dialog);
        final Window window = getWindow();
        if (window != null) {
            // The list takes the full screen height but only its own width, docked at the start
            // edge over the video.
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.START);
        }

        rvChannels = (RecyclerView) findViewById(R.id.rvChannels);
        allServices = (TextView) findViewById(R.id.allServices);
        radioServices = (TextView) findViewById(R.id.radioServices);
        favoriteServices = (TextView) findViewById(R.id.favoriteServices);
        emptyList = (TextView) findViewById(R.id.emptyList);
        allServices.setText(R.string.channelListDialog_allServices);
        radioServices.setText(R.string.channelListDialog_radioServices);
        favoriteServices.setText(R.string.channelListDialog_favoriteServices);
        emptyList.setText(R.string.channelListDialog_emptyList);

        rvChannels.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Row clicks end up in selectChannel, which passes along the list the row belongs to.
        adapter = new ChannelListAdapter(rvChannels, new ChannelListDialogCallback() {
            @Override
            public void onChannelSelected(ILiveVideo<?> streamOrService, ChannelListAdapter.ServiceList serviceList) {
                selectChannel(streamOrService, serviceList);
            }
        });
        adapter.currentChannel = currentChannel;
        // bouquetId is handed to DataStore.getStreamsAndServices when the all-services list loads.
        adapter.bouquetId = -1;
        rvChannels.setAdapter(adapter);

        allServices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showServiceList(ChannelListAdapter.ServiceList.SHOW_ALL_SERVICES);
            }
        });
        radioServices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showServiceList(ChannelListAdapter.ServiceList.SHOW_RADIO_SERVICES);
            }
        });
        favoriteServices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showServiceList(ChannelListAdapter.ServiceList.SHOW_FAVORITES_SERVICES);
            }
        });

        // Opens on the radio list when the playing channel is a radio service. Otherwise it opens
        // on the all-services list, which is also used when nothing is playing.
        showServiceList(currentChannel != null && currentChannel.isRadioService()
                ? ChannelListAdapter.ServiceList.SHOW_RADIO_SERVICES
                : ChannelListAdapter.ServiceList.SHOW_ALL_SERVICES);
    }

    /** Fills the list with the given kind of entries and focuses the playing channel (or the first entry). */
    public final void showServiceList(final ChannelListAdapter.ServiceList serviceList) {
        final DataStore dataStore = DataStore.getInst();
        final ArrayList<ILiveVideo<?>> entries;
        switch (serviceList) {
            case SHOW_RADIO_SERVICES:
                entries = dataStore.getRadioStreamsAndServices();
                break;
            case SHOW_FAVORITES_SERVICES:
                entries = dataStore.getFavoritesStreamsAndServices();
                break;
            default:
                entries = dataStore.getStreamsAndServices(adapter.bouquetId);
                break;
        }
        // A null result from DataStore is treated as an empty list.
        final ArrayList<ILiveVideo<?>> copy = entries != null ? new ArrayList<ILiveVideo<?>>(entries) : new ArrayList<ILiveVideo<?>>();
        // Same index as copy, so lcns[i] is the channel number of entry i; onNumberKey relies on
        // this to map a number to a list position.
        final int[] lcns = new int[copy.size()];
        for (int i = 0; i < lcns.length; i++) {
            lcns[i] = copy.get(i).getLcn();
        }
        LogHelper.i(TAG, "showServiceList(" + serviceList + "): " + copy.size() + " entries");

        adapter.currentServiceList = serviceList;
        adapter.streamsAndServices = copy;
        adapter.streamsAndServicesLcn = lcns;
        adapter.notifyDataSetChanged();

        allServices.setSelected(serviceList == ChannelListAdapter.ServiceList.SHOW_ALL_SERVICES);
        radioServices.setSelected(serviceList == ChannelListAdapter.ServiceList.SHOW_RADIO_SERVICES);
        favoriteServices.setSelected(serviceList == ChannelListAdapter.ServiceList.SHOW_FAVORITES_SERVICES);
        emptyList.setVisibility(copy.isEmpty() ? View.VISIBLE : View.GONE);

        // Stays 0, the first entry, when nothing is playing or the playing channel is not in this
        // list.
        int position = 0;
        final ILiveVideo<?> current = adapter.currentChannel;
        if (current != null) {
            for (int i = 0; i < copy.size(); i++) {
                if (copy.get(i).getUniqueId() == current.getUniqueId()) {
                    position = i;
                    break;
                }
            }
        }
        // An empty list shows the empty-list text and leaves the focus where it is.
        if (!copy.isEmpty()) {
            focusPosition(position);
        }
    }

    private void focusPosition(final int position) {
        // The target row only gets a view holder after the next layout pass. The lookup is posted
        // so it runs after that pass; if no holder is found even then, the focus is left
        // unchanged.
        rvChannels.scrollToPosition(position);
        rvChannels.post(new Runnable() {
            @Override
            public void run() {
                final RecyclerView.ViewHolder holder = rvChannels.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    holder.itemView.requestFocus();
                }
            }
        });
    }

    /** Plays the picked entry; closes the list if the configuration asks for it. */
    public final void selectChannel(final ILiveVideo<?> streamOrService, final ChannelListAdapter.ServiceList serviceList) {
        LogHelper.i(TAG, "selected " + streamOrService.getLcn() + " " + streamOrService.getName());
        final ILiveVideo<?> previous = adapter.currentChannel;
        adapter.currentChannel = streamOrService;
        // Picking the channel that is already playing starts no new playback. The third
        // PlayVideoData argument is true only when the pick came from the favourites list.
        if (previous == null || previous.getUniqueId() != streamOrService.getUniqueId()) {
            NotificationCenter.fire(NotificationType.PlayVideo, this, new PlayVideoData(streamOrService, true,
                    serviceList == ChannelListAdapter.ServiceList.SHOW_FAVORITES_SERVICES));
        }
        if (ClientConfigSettings.getInstance().hideChannelListOnServiceSelected) {
            dismiss();
        } else {
            // When the dialog stays open, the rows are rebound so the activated and bold mark
            // moves to the new channel.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            onNumberKey(keyCode - KeyEvent.KEYCODE_0);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            final ChannelListAdapter.ServiceList[] lists = ChannelListAdapter.ServiceList.values();
            // Moving left adds length - 1 instead of subtracting 1, which keeps the modulo
            // non-negative. With three list kinds and the first one shown, left gives (0 + 2) % 3
            // = 2, the last kind, and right from the last kind wraps to 0.
            final int step = keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? 1 : lists.length - 1;
            // A dialog with no list shown yet counts as being on the all-services list.
            final ChannelListAdapter.ServiceList current = adapter.currentServiceList != null
                    ? adapter.currentServiceList : ChannelListAdapter.ServiceList.SHOW_ALL_SERVICES;
            showServiceList(lists[(current.ordinal() + step) % lists.length]);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Collects typed digits into a channel number and moves the focus to the entry with that number. */
    private void onNumberKey(final int digit) {
        numberInputHandler.removeCallbacks(numberInputReset);
        // The buffer is capped at four digits: a fifth digit starts a new number instead of
        // extending it.
        if (numberInput.length() >= 4) {
            numberInput.setLength(0);
        }
        numberInput.append(digit);
        numberInputHandler.postDelayed(numberInputReset, NUMBER_INPUT_TIMEOUT_MILLIS);

        // Leading zeros are dropped by the parse, so typing 0 then 5 looks for channel 5; typing 1
        // then 2 looks for 12.
        final int lcn = Integer.parseInt(numberInput.toString());
        final int[] lcns = adapter.streamsAndServicesLcn;
        if (lcns == null) {
            return;
        }
        // If several entries share a number, the first wins. If none matches, the focus stays put
        // and the buffer is still kept for the next digit.
        for (int i = 0; i < lcns.length; i++) {
            if (lcns[i] == lcn) {
                focusPosition(i);
                return;
            }
        }
    }

    @Override
    public void dismiss() {
        // Drops the pending reset so it cannot fire after the dialog is gone.
        numberInputHandler.removeCallbacks(numberInputReset);
        super.dismiss();
    }
}
