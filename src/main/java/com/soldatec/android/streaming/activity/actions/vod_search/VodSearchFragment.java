/*
 * Search screen driven by an on-screen keyboard: 28 letter keys plus delete, space and delete-all
 * buttons edit the text in tvQueryString. After every edit the whole current text is passed with
 * vodListContent to the presenter's setFiltering, and the presenter calls back showVideos,
 * showNoVideos or showNoFilter to fill the five-column results grid. Focus listeners keep D-pad
 * navigation inside the keyboard and the grid, and remember the last focused key. setPresenter
 * must have run before any key is used, since the key handlers call mPresenter without a null
 * check. A content-refresh notification re-runs the last filter until onDestroyView removes the
 * listener.
 */
package com.soldatec.android.streaming.activity.actions.vod_search;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.actions.AbstractFragment;
import com.soldatec.android.streaming.data.Video;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

import java.util.ArrayList;
import java.util.Objects;

public class VodSearchFragment extends AbstractFragment implements VodContract$View {

    public ConstraintLayout fragment_container;
    public RecyclerView rvElements;
    public TextView tvNoVods;
    /**
     * Most recently focused keyboard button (letter, delete, space or delete-all); null until one
     * gains focus. The grid sends focus back here when it has no items.
     */
    public Button lastFocusedView = null;

    /**
     * Letter keys in layout order b1..b28; the key at index i is labelled with entry i of the
     * keyboard string array.
     */
    public final ArrayList<Button> buttons = new ArrayList<>();

    public Button b1;
    public ConstraintLayout keyboardLayout;
    public TextView tvQueryString;
    public TextView tvQueryStringHint;
    public Button bDelete;
    public Button bSpace;
    public Button bDeleteAll;

    public VodContract$Presenter mPresenter = null;
    public VodSearchAdapter adapter;
    /**
     * Library type passed to every filter call; selectCurrentContent accepts only -2, -3 or -4.
     * The presenter maps these to all videos, non-adult videos and adult videos, and -3 is the
     * starting value.
     */
    public long vodListContent = -3L;

    @Override
    public boolean isActive() {
        // Always true, so the presenter never skips a view update on this screen.
        return true;
    }

    @Override
    public void setPresenter(@NonNull VodContract$Presenter presenter) {
        // A null presenter throws NullPointerException here instead of failing later inside a key
        // handler.
        mPresenter = Objects.requireNonNull(presenter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded only when a presenter has been set; otherwise the result is dropped.
        if (mPresenter != null) mPresenter.result();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.search_fragment, container, false);

        tvQueryString = root.findViewById(R.id.tvQueryString);
        tvQueryStringHint = root.findViewById(R.id.tvQueryStringHint);
        tvQueryString.setText("");

        fragment_container = root.findViewById(R.id.fragment_container);
        keyboardLayout = root.findViewById(R.id.keyboardLayout);
        // Starts with an empty query, so the hint is shown in place of the query text.
        tvQueryString.setVisibility(View.GONE);
        tvQueryStringHint.setVisibility(View.VISIBLE);

        b1 = root.findViewById(R.id.b1);

        // b1 is also kept in its own field as the focus target for the container, the keyboard
        // layout and selectCurrentContent.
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

        rvElements = root.findViewById(R.id.rvElements);
        tvNoVods = root.findViewById(R.id.tvNoEvents);
        tvNoVods.setText(R.string.epg_search_fragment_textView_tvNoVods);
        tvNoVods.setVisibility(View.GONE);
        Button bResultsTitle = root.findViewById(R.id.bResultsTitle);

        // The title button never keeps focus: on gaining it, focus moves to whatever view lies
        // below it.
        bResultsTitle.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus)
                MainActivity.tryToFocusView(v.focusSearch(View.FOCUS_DOWN));
        });

        // init recyclerView
        final GridLayoutManager layoutManager = new GridLayoutManager(inflater.getContext(),
                5);
        // Results are laid out five per row.
        rvElements.setLayoutManager(layoutManager);

        // Get keyboard value arrays
        String[] keyboard_keys = (getContext().getResources().getStringArray(R.array.keyboard_spanish_main));

        // Sets the letters to each button
        for (int i = 0; i < buttons.size(); i++) {

            // Create Button and set string
            Button currentKey = buttons.get(i);
            // The string array must hold at least as many entries as there are buttons (28), or
            // this indexing throws ArrayIndexOutOfBoundsException.
            String currentText = keyboard_keys[i];
            currentKey.setText(currentText);

            // Remember last focused view
            currentKey.setOnFocusChangeListener((view, hasFocus) -> {
                if (hasFocus )
                    lastFocusedView = currentKey;
            });

            // A touch or click appends the key's label and filters on the full text, e.g. "RO"
            // plus key "S" filters on "ROS".
            currentKey.setOnClickListener(view -> {
                tvQueryString.append(currentKey.getText().toString());
                mPresenter.setFiltering(vodListContent, tvQueryString.getText().toString());
                tvQueryString.setVisibility(View.VISIBLE);
                tvQueryStringHint.setVisibility(View.GONE);
            });

            // Handle remote control keys
            currentKey.setOnKeyListener((view, keyCode, keyEvent) -> {

                // Events with modifier keys are not handled here and fall through to default
                // handling.
                if (!keyEvent.hasNoModifiers())
                    return false;

                final int action = keyEvent.getAction();

                // Only key-up events are acted on; key-down and unlisted keys return false, so
                // D-pad arrows still move focus normally.
                if (action == KeyEvent.ACTION_UP) {

                    switch (keyEvent.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_NUMPAD_ENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            tvQueryString.append(currentKey.getText().toString());
                            mPresenter.setFiltering(vodListContent, tvQueryString.getText().toString());
                            tvQueryString.setVisibility(View.VISIBLE);
                            tvQueryStringHint.setVisibility(View.GONE);
                            // Clears any selected state left on the key after the remote's confirm
                            // button.
                            currentKey.setSelected(false);
                            return true;

                        // Same trimming as the on-screen delete button. The event is consumed even
                        // when the query is already empty.
                        case KeyEvent.KEYCODE_DEL:
                            CharSequence queryText = tvQueryString.getText();

                            if (queryText.length() > 0) {
                                // queryText still holds the text from before this call, so its
                                // length is the length before the deletion.
                                tvQueryString.setText(queryText.subSequence(0, queryText.length() - 1));

                                // Use Filter to update list
                                mPresenter.setFiltering(vodListContent, tvQueryString.getText().toString());

                                // Show the hint again when the last char is erased
                                if(queryText.length() == 1) {
                                    // Example: "AB" becomes "A" and the query stays visible; "A"
                                    // becomes "" and the hint returns.
                                    tvQueryString.setVisibility(View.GONE);
                                    tvQueryStringHint.setVisibility(View.VISIBLE);
                                }
                            }

                            return true;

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

                            // Digit key codes are consecutive, so KEYCODE_7 - KEYCODE_0 gives 7. A
                            // number pressed on the remote is appended whichever letter key has
                            // focus.
                            int val = keyEvent.getKeyCode() - KeyEvent.KEYCODE_0;

                            tvQueryString.append(String.valueOf(val));
                            mPresenter.setFiltering(vodListContent, tvQueryString.getText().toString());
                            tvQueryString.setVisibility(View.VISIBLE);
                            tvQueryStringHint.setVisibility(View.GONE);
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            });
        }

        // DEL KEY (Erase last query char)
        this.bDelete = root.findViewById(R.id.bDelete);
        // Removes the last character and re-filters; does nothing on an empty query.
        bDelete.setOnClickListener(view -> {
            CharSequence currentText = tvQueryString.getText();
            if (currentText.length() > 0) {
                tvQueryString.setText(currentText.subSequence(0, currentText.length() - 1));
                mPresenter.setFiltering(vodListContent, tvQueryString.getText().toString());
                if(currentText.length() == 1) {
                    tvQueryString.setVisibility(View.GONE);
                    tvQueryStringHint.setVisibility(View.VISIBLE);
                }
            }
        });

        bDelete.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus)
                lastFocusedView = bDelete;
        });

        this.bSpace = root.findViewById(R.id.bSpace);
        // A space is appended even to an empty query. " " is not empty, so the presenter filters
        // on it instead of showing the no-filter state.
        bSpace.setOnClickListener(view -> {
                    tvQueryString.append(" ");
                    mPresenter.setFiltering(vodListContent, tvQueryString.getText().toString());
                    tvQueryString.setVisibility(View.VISIBLE);
                    tvQueryStringHint.setVisibility(View.GONE);
                }
        );

        bSpace.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus)
                lastFocusedView = bSpace;
        });

        this.bDeleteAll = root.findViewById(R.id.bDeleteAll);
        // Does the same as ClearQueryTask, and also hides the no-results message.
        bDeleteAll.setOnClickListener(view -> {
                    tvQueryString.setText("");
                    mPresenter.setFiltering(vodListContent, tvQueryString.getText().toString());
                    tvQueryString.setVisibility(View.GONE);
                    tvQueryStringHint.setVisibility(View.VISIBLE);
                    tvNoVods.setVisibility(View.GONE);
                }
        );

        bDeleteAll.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus)
                lastFocusedView = bDeleteAll;
        });

        // Pass focus from the container layout to the first key
        this.fragment_container.setOnFocusChangeListener((v, hasFocus) -> {
            // Focus landing on the container or on the keyboard layout is handed to the first key.
            if (hasFocus)
                b1.requestFocus();
        });

        keyboardLayout.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                b1.requestFocus();
            }
        });

        // The callback posts to the grid so that refreshVods runs on the UI thread; refreshVods
        // re-applies the last stored type and query. onDestroyView removes this listener.
        NotificationCenter.addListener(NotificationType.VodContentRefreshed,
                this,
                (INotificationNoDataCallback) (nil) -> rvElements.post(() -> mPresenter.refreshVods()), // (sent on a background lane)
                false);

        this.adapter = new VodSearchAdapter();
        rvElements.setAdapter(adapter);
        // getChildCount counts laid-out items. With none, focus that reaches the grid goes back to
        // the last used key; otherwise it goes to the first visible item.
        rvElements.setOnFocusChangeListener((view, hasFocus) -> {
            // if rv is empty keep focusing on the last keyboard key
            if (hasFocus && rvElements.getChildCount() == 0) {

                if (lastFocusedView != null) {
                    lastFocusedView.requestFocus();
                }
            } // if rv is not empty and gets focus, gives focus to its first item
            else if (hasFocus && rvElements.getChildCount() != 0) {
                final View childAt = rvElements.getChildAt(0);
                if (childAt != null) {
                    childAt.requestFocus();
                }
            }
        });

        return root;
    }

    /** Leaving the search: clears the query and the results */
    public void clearData() {
        // getView is null before onCreateView and after the view is destroyed; clearing is then
        // skipped.
        final View root = getView();
        if (root != null) {
            // Posting runs the clearing later, on the view's UI thread, rather than inside this
            // call.
            root.post(new ClearQueryTask(this));
        }
    }

    @Override
    public void showVideos(final ArrayList<Video> videos) {

        videos.toString();

        // The adapter receives the presenter's list, and any earlier no-results message is hidden.
        adapter.update(videos);
        tvNoVods.setVisibility(View.GONE);
        rvElements.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoFilter() {
        // An empty query shows an empty grid with no message.
        tvNoVods.setVisibility(View.GONE);
        final ArrayList<Video> videos = new ArrayList<>();
        adapter.update(videos);
    }

    @Override
    public void showNoVideos() {

        // clear results list
        final ArrayList<Video> videos = new ArrayList<>();
        // An empty grid plus the message means a non-empty query matched nothing.
        adapter.update(videos);
        tvNoVods.setVisibility(View.VISIBLE);

    }

    @Override
    public void showLoadingVideosError() {
    }

    /**
     * @param VodLibraryType this determines which vod type is displayed.
     * @return always true
     */
    public boolean selectCurrentContent(final long VodLibraryType) {
        // Focus is requested only once onCreateView has set b1.
        if (b1 != null)
            MainActivity.tryToFocusView(b1);

        // Any other value is ignored and the previous type stays in use. The new type takes effect
        // at the next filter call, not at once.
        if (VodLibraryType == -2L ||
                VodLibraryType == -3L ||
                VodLibraryType == -4L)
            vodListContent = VodLibraryType;

        // Returns true even when the type was rejected.
        return true;
    }

    // *********************************************
    // Fragment life cycle
    // *********************************************

    @Override
    public void onResume() {

        super.onResume();

        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters every notification listener this fragment registered, including the refresh
        // listener set up in onCreateView.
        NotificationType.removeListenerFromAllTypes(this);
    }
}
