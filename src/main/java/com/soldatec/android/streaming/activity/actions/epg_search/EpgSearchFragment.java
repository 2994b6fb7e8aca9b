/*
 * Drives an on-screen search keyboard for EPG events. The 28 letter keys, space, delete and
 * clear-all buttons, and the hardware digit, delete and enter keys all edit one query view, and
 * each edit passes the whole query to the presenter's setFiltering. The presenter answers through
 * showEpgEvents, showNoEpgEvents or showNoFilter. The query view and its hint take turns being
 * visible, and the query is shown only while it is non-empty. lastFocusedView remembers the last
 * focused keyboard button so that focus can return there from the result list or through focusRow.
 * Refresh notifications reload the adapter's stream list and refresh EPG events, which then repeat
 * every 12 hours on a shared static Handler; setPresenter must run before any key is used, because
 * the key handlers call mPresenter without a null check.
 */
package com.soldatec.android.streaming.activity.actions.epg_search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.BasePresenter;
import com.soldatec.android.streaming.activity.actions.AbstractFragment;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.EpgEvents;
import com.soldatec.android.streaming.helpers.LogHelper;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class EpgSearchFragment extends AbstractFragment implements EpgEventsContract.View {

    /**
     * Static, so one Handler and its queue are shared by every instance of the fragment. Because
     * of this, removeCallbacksAndMessages(null) in onStreamOrServiceRefreshed also cancels runs
     * posted by any other instance.
     */
    public static final Handler periodicUpdateHandler = new Handler();
    /**
     * Reschedules itself before doing any work, so the 12-hour cycle keeps going while mPresenter
     * is null. 12*60*60*1000 = 43,200,000 ms. Each run drops old events first and then fetches
     * fresh ones.
     */
    public final Runnable periodicUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            periodicUpdateHandler.postDelayed(periodicUpdateRunnable, 12 * 60 * 60 * 1000);

            if (mPresenter != null) {
                mPresenter.clearOldEpgEvents();
                mPresenter.refreshEpgEvents();
            }
        }
    };

    /**
     * Holds keys b1 to b28 in the order whose index picks each key's label from the keyboard
     * string array. It is cleared and refilled on every onCreateView, so buttons from an earlier
     * inflation do not remain.
     */
    public final ArrayList<Button> buttons = new ArrayList<>();

    public EpgSearchAdapter adapter;
    public TextView tvQueryString;
    public TextView tvQueryStringHint;
    public TextView tvNoEvents;
    public Button bDelete;
    public Button b1;

    public RecyclerView rvElements;
    public ConstraintLayout fragment_container;
    public ConstraintLayout keyboardLayout;
    public Button bDeleteAll;
    public Button bSpace;
    public EpgEventsContract.Presenter mPresenter = null;
    /**
     * The last keyboard control to gain focus: a letter key, delete, space or clear-all. It is
     * null until one of them is focused, and null again after deselectButton.
     */
    public Button lastFocusedView = null;

    @Override
    public boolean isActive() {
        LogHelper.i();

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPresenter != null) {
            mPresenter.result();
        }
    }

    /**
     * Rebuilds everything for the newly inflated view. It wires every keyboard control to the
     * shared query view, picks the result list layout from client settings, subscribes to refresh
     * notifications and attaches a new adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogHelper.i();

        View root = inflater.inflate(R.layout.search_fragment, container, false);

        tvQueryString = root.findViewById(R.id.tvQueryString);
        tvQueryStringHint = root.findViewById(R.id.tvQueryStringHint);
        tvQueryString.setText("");

        fragment_container = root.findViewById(R.id.fragment_container);
        keyboardLayout = root.findViewById(R.id.keyboardLayout);
        // The query starts empty, so it is hidden and the hint is shown; ClearQueryRunnable
        // restores this same state.
        tvQueryString.setVisibility(View.GONE);
        tvQueryStringHint.setVisibility(View.VISIBLE);

        buttons.clear();
        b1 = root.findViewById(R.id.b1);
        buttons.add(b1);
        buttons.add(root.findViewById(R.id.b2));
        buttons.add(root.findViewById(R.id.b3));
        buttons.add(root.findViewById(R.id.b4));
        buttons.add(root.findViewById(R.id.b5));
        buttons.add(root.findViewById(R.id.b6));
        buttons.add(root.findViewById(R.id.b7));
        buttons.add(root.findViewById(R.id.b8));
        buttons.add(root.findViewById(R.id.b9));
        buttons.add(root.findViewById(R.id.b10));
        buttons.add(root.findViewById(R.id.b11));
        buttons.add(root.findViewById(R.id.b12));
        buttons.add(root.findViewById(R.id.b13));
        buttons.add(root.findViewById(R.id.b14));
        buttons.add(root.findViewById(R.id.b15));
        buttons.add(root.findViewById(R.id.b16));
        buttons.add(root.findViewById(R.id.b17));
        buttons.add(root.findViewById(R.id.b18));
        buttons.add(root.findViewById(R.id.b19));
        buttons.add(root.findViewById(R.id.b20));
        buttons.add(root.findViewById(R.id.b21));
        buttons.add(root.findViewById(R.id.b22));
        buttons.add(root.findViewById(R.id.b23));
        buttons.add(root.findViewById(R.id.b24));
        buttons.add(root.findViewById(R.id.b25));
        buttons.add(root.findViewById(R.id.b26));
        buttons.add(root.findViewById(R.id.b27));
        buttons.add(root.findViewById(R.id.b28));

        this.rvElements = root.findViewById(R.id.rvElements);
        tvNoEvents = root.findViewById(R.id.tvNoEvents);
        tvNoEvents.setVisibility(View.GONE);

        Button bResultsTitle = root.findViewById(R.id.bResultsTitle);
        bResultsTitle.setOnFocusChangeListener(new ResultsTitleFocusListener());

        RecyclerView.LayoutManager layoutManager;
        ClientConfigSettings sets = ClientConfigSettings.getInstance();
        // A value of 1 gives a single vertical column; any other value gives a grid with 3
        // columns.
        if (sets.epgSearchLayout == 1) {
            layoutManager = new LinearLayoutManager(inflater.getContext(), RecyclerView.VERTICAL, false);
        } else {
            layoutManager = new GridLayoutManager(inflater.getContext(), 3);
        }
        rvElements.setLayoutManager(layoutManager);

        Context context = getContext();
        // The array must hold at least 28 strings, one per key. Entry idx becomes the label of
        // button idx, so reordering either the array or the buttons changes which character a key
        // types.
        String[] chars = context.getResources().getStringArray(R.array.keyboard_spanish_main);
        for (int idx = 0; idx < buttons.size(); idx++) {
            final Button keyButton = buttons.get(idx);
            keyButton.setText(chars[idx]);

            // Only gaining focus is recorded; losing focus leaves lastFocusedView pointing at this
            // key.
            keyButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        lastFocusedView = keyButton;
                    }
                }
            });

            keyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Appends the key's current label rather than a fixed character, so whatever
                    // the string array supplied is what gets typed.
                    tvQueryString.append(keyButton.getText().toString());
                    mPresenter.setFiltering(tvQueryString.getText().toString());
                    tvQueryString.setVisibility(View.VISIBLE);
                    tvQueryStringHint.setVisibility(View.GONE);
                }
            });

            keyButton.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    // Keys pressed together with a modifier such as Shift or Alt are left to the
                    // default handling.
                    if (!event.hasNoModifiers()) {
                        return false;
                    }

                    // Acting only on key-up adds one character per press; the key-down passes
                    // through unhandled.
                    if (event.getAction() != KeyEvent.ACTION_UP) {
                        return false;
                    }

                    // Android's KEYCODE_0 is 7 and KEYCODE_1 to KEYCODE_9 follow it in order, so
                    // subtracting 7 gives the digit. For example, KEYCODE_5 is 12, and 12 - 7 = 5.
                    int numpadKeycodeBase = 7;

                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_0:
                        case KeyEvent.KEYCODE_1:
                        case KeyEvent.KEYCODE_2:
                        case KeyEvent.KEYCODE_3:
                        case KeyEvent.KEYCODE_4:
                        case KeyEvent.KEYCODE_5:
                        case KeyEvent.KEYCODE_6:
                        case KeyEvent.KEYCODE_7:
                        case KeyEvent.KEYCODE_8:
                        case KeyEvent.KEYCODE_9:
                            int keycode = event.getKeyCode();
                            int number = keycode - numpadKeycodeBase;
                            tvQueryString.append(String.valueOf(number));
                            mPresenter.setFiltering(tvQueryString.getText().toString());
                            tvQueryString.setVisibility(View.VISIBLE);
                            tvQueryStringHint.setVisibility(View.GONE);
                            return true;
                        case KeyEvent.KEYCODE_DEL:
                            // t1 is read before trimming, so a length of 1 there means the query
                            // has just become empty and the hint comes back. On an already empty
                            // query the key is still consumed, but nothing changes.
                            CharSequence t1 = tvQueryString.getText();
                            if (t1.length() > 0) {
                                tvQueryString.setText(t1.subSequence(0, t1.length() - 1));
                                mPresenter.setFiltering(tvQueryString.getText().toString());
                                if (t1.length() == 1) {
                                    tvQueryString.setVisibility(View.GONE);
                                    tvQueryStringHint.setVisibility(View.VISIBLE);
                                }
                            }
                            LogHelper.i(keyButton.isSelected());
                            return true;
                        // Enter and D-pad center type this key's label, just like a click.
                        // Returning true consumes the key-up before the view's own click handling
                        // runs, so the character is added only once.
                        case KeyEvent.KEYCODE_ENTER:
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_NUMPAD_ENTER:
                            tvQueryString.append(keyButton.getText().toString());
                            mPresenter.setFiltering(tvQueryString.getText().toString());
                            tvQueryString.setVisibility(View.VISIBLE);
                            tvQueryStringHint.setVisibility(View.GONE);
                            keyButton.setSelected(false);
                            return true;
                    }

                    // Any other key, such as the D-pad arrows, returns false so that normal focus
                    // navigation still works.
                    return false;
                }
            });
        }

        // Removes the last character by the same rule as the hardware delete key: the hint returns
        // only when a one-character query is emptied.
        bDelete = root.findViewById(R.id.bDelete);
        bDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CharSequence t1 = tvQueryString.getText();
                if (t1.length() > 0) {
                    tvQueryString.setText(t1.subSequence(0, t1.length() - 1));
                    mPresenter.setFiltering(tvQueryString.getText().toString());
                    if (t1.length() == 1) {
                        tvQueryString.setVisibility(View.GONE);
                        tvQueryStringHint.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        bDelete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lastFocusedView = bDelete;
                }
            }
        });

        bSpace = root.findViewById(R.id.bSpace);
        bSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvQueryString.append(" ");
                mPresenter.setFiltering(tvQueryString.getText().toString());
                tvQueryString.setVisibility(View.VISIBLE);
                tvQueryStringHint.setVisibility(View.GONE);
            }
        });
        bSpace.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lastFocusedView = bSpace;
                }
            }
        });

        bDeleteAll = root.findViewById(R.id.bDeleteAll);
        // Empties the query in one step. An empty filter makes the presenter call showNoFilter,
        // which also empties the results.
        bDeleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvQueryString.setText("");
                mPresenter.setFiltering(tvQueryString.getText().toString());
                tvQueryString.setVisibility(View.GONE);
                tvQueryStringHint.setVisibility(View.VISIBLE);
                tvNoEvents.setVisibility(View.GONE);
            }
        });
        bDeleteAll.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lastFocusedView = bDeleteAll;
                }
            }
        });

        // When the container itself takes focus, focus is passed on to the first key, so moving
        // into the panel lands on the keyboard; keyboardLayout below does the same.
        fragment_container.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus){
                if (hasFocus){
                    LogHelper.i();
                    b1.requestFocus();
                }
            }
        });

        keyboardLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus){
                LogHelper.i();
                if (hasFocus){
                    b1.requestFocus();
                }
            }
        });

        // The same handler runs for all three refresh notifications. Each registration uses this
        // fragment as its owner, which is what onDestroyView passes when removing listeners.
        NotificationCenter.addListener(NotificationType.ProductsRefreshed,
                this, (INotificationNoDataCallback) (notif) -> onStreamOrServiceRefreshed(), false);

        NotificationCenter.addListener(NotificationType.ServicesRefreshed,
                this, (INotificationNoDataCallback) (notif) -> onStreamOrServiceRefreshed(), false);

        NotificationCenter.addListener(NotificationType.StreamsRefreshed,
                this, (INotificationNoDataCallback) (notif) -> onStreamOrServiceRefreshed(), false);

        adapter = new EpgSearchAdapter();
        rvElements.setAdapter(adapter);

        // An empty result list sends focus back to the last focused key, and a non-empty one moves
        // focus to its first attached item. If the list is empty and no key has been focused yet,
        // focus stays on the list.
        rvElements.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogHelper.i(hasFocus);
                if (hasFocus && rvElements.getChildCount() == 0) {
                    if (lastFocusedView != null) {
                        lastFocusedView.requestFocus();

                        return;
                    }
                }

                if (hasFocus && rvElements.getChildCount() != 0) {
                    // For a RecyclerView, getChildAt(0) is the first attached child, which after
                    // scrolling may not be the first result.
                    View firstView = rvElements.getChildAt(0);
                    if (firstView != null) {
                        firstView.requestFocus();
                    }
                }
            }
        });

        return root;
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView, while this fragment is still the owner used by the
        // addListener calls in onCreateView.
        NotificationType.removeListenerFromAllTypes(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // start refreshes the EPG events, so every resume reloads them; nothing happens until
        // setPresenter has run.
        BasePresenter basePresenter = mPresenter;
        if (basePresenter != null) {
            basePresenter.start();
        }
    }

    /** Gives the focus to the last focused key of the keyboard (the first key at first) */
    public void focusRow() {
        // b1 is null until onCreateView has run, which is why the target is checked.
        final Button target = lastFocusedView != null ? lastFocusedView : b1;
        if (target != null) {
            target.requestFocus();
        }
    }

    /** Leaving the search: forgets the focused key and clears the query */
    public void deselectButton() {
        if (lastFocusedView != null) {
            lastFocusedView.setSelected(false);
            lastFocusedView = null;
        }
        final View root = getView();
        if (root != null) {
            // Posting to the view's queue runs the clear on the UI thread after events already
            // queued; with no view, the query is not cleared.
            root.post(new ClearQueryRunnable(this));
        }
    }

    public void onStreamOrServiceRefreshed() {
        LogHelper.i(System.currentTimeMillis());

        // The list is replaced while holding the adapter list's own lock. Code that also
        // synchronizes on that list sees either the old contents or the new ones, never a
        // half-filled list.
        ArrayList input = DataStore.getInst().getStreamsAndServices(-2);
        synchronized (adapter.streamsAndServices) {
            adapter.streamsAndServices.clear();
            adapter.streamsAndServices.addAll(input);
        }

        // Refresh the EPG events now and again every 12 hours

        if (mPresenter != null) {
            mPresenter.refreshEpgEvents();

            // Removing every pending message on the shared handler before posting leaves a single
            // 12-hour timer, and its count restarts from this refresh. 43,200,000 ms is 12 hours.
            periodicUpdateHandler.removeCallbacksAndMessages(null);
            int _12hrsInMillis = 43200000;
            periodicUpdateHandler.postDelayed(periodicUpdateRunnable, _12hrsInMillis);
        } else {
            Log.e("EpgSearchFragment", "mPresenter is null");
        }
    }

    @Override
    public void setPresenter(EpgEventsContract.Presenter presenter) {
        LogHelper.i();

        // Throws NullPointerException on null, then drops old events right away. The presenter's
        // constructor calls this, so the cleanup happens as soon as the presenter is created.
        mPresenter = Objects.requireNonNull(presenter);
        presenter.clearOldEpgEvents();
    }

    @Override
    public void showEpgEvents(List<EpgEvents> epgEvents) {
        LogHelper.i(epgEvents);

        // The presenter sends only non-empty lists here; an empty result goes to showNoEpgEvents
        // instead.
        adapter.update(epgEvents);

        tvNoEvents.setVisibility(View.GONE);
        rvElements.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoEpgEvents() {
        LogHelper.i();

        List<EpgEvents> input = new ArrayList<>();
        // The adapter is emptied so that results from an earlier query do not stay visible under
        // the no-events message.
        adapter.update(input);
        tvNoEvents.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoFilter() {
        LogHelper.i();

        tvNoEvents.setVisibility(View.GONE);

        List<EpgEvents> input = new ArrayList<>();
        adapter.update(input);
    }
}
