/*
 * Manages one row of an action list on a D-pad driven screen: a header button, a select indicator
 * and the row's content view, all found by fixed ids. The constructors wire key, click, layout and
 * focus listeners. D-pad up and down ask the owning ActionListFragment to move focus to the
 * previous or next row handler, and right moves focus into the row. When the header gains focus,
 * the enclosing scroll view scrolls the row up and focus is passed on through handleHeaderFocus.
 * Row visibility follows two flags, rowActive and hasContent, and subclasses supply content
 * behaviour through the abstract methods.
 */
package com.soldatec.android.streaming.activity.actions;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.helpers.LogHelper;
import com.soldatec.android.streaming.notifications.INotificationListener;
import com.soldatec.android.streaming.notifications.NotificationCallbackRetainer;

public abstract class AbstractActionRowHandler implements INotificationListener
{
    /**
     * Handed out by getRetainer to satisfy INotificationListener; created once per handler and
     * never replaced.
     */
    public final NotificationCallbackRetainer retainer = new NotificationCallbackRetainer();

    public final LinearLayout actionListLinearLayout;
    public final View actionListScrollView;
    /**
     * Set by every constructor; it is null only for rows built with the ScrollView constructor,
     * and onKeyUpPressed and onKeyDownPressed check for that.
     */
    public final ActionListFragment actionListFragment;
    /**
     * rowView, headerButton and rowSelectIndicatorView are filled during construction and each is
     * checked for null there, so later methods use them without checks.
     */
    public View rowView;
    public TextView headerButton;
    public View rowSelectIndicatorView;

    /**
     * The row is shown only when both rowActive and hasContent are true; see setRowActive and
     * setRowContent.
     */
    public boolean rowActive = false;
    public boolean hasContent = false;

    public abstract int getItemCount();

    public abstract boolean selectCurrentContent(long actionInstanceID);

    public abstract boolean onBackPressedInternal();

    public abstract void scrollToCenter(View view);

    public abstract void onHeaderButtonClicked(View v);

    /**
     * Called by setRowContent and setRowActive only when the row's visibility actually changes,
     * and only with View.GONE or View.VISIBLE.
     */
    public abstract void onRowVisibilityChanged(int visibility);

    @Override
    public final NotificationCallbackRetainer getRetainer()
    {
        return this.retainer;
    }

    /**
     * isShown also requires every ancestor to be visible and the view to be attached, so a row
     * inside a hidden parent counts as not visible even when its own visibility is VISIBLE.
     */
    public final boolean isRowVisible()
    {
        if (this.rowView.getVisibility() != View.GONE && this.rowView.getVisibility() != View.INVISIBLE && this.rowView.isShown())
        {
            return true;
        }

        return false;
    }

    /**
     * Looks the row up by id inside the list's LinearLayout, so the row must be a descendant of
     * the view with id actionListLinearLayout; a missing layout throws AssertionError before init
     * runs.
     */
    public AbstractActionRowHandler(final ActionListFragment actionListFragment, final View actionListScrollView, final int rowViewId, final String header)
    {
        this.actionListFragment = actionListFragment;
        this.actionListScrollView = actionListScrollView;
        this.actionListLinearLayout = actionListScrollView.findViewById(R.id.actionListLinearLayout);
        if (this.actionListLinearLayout == null)
            throw new AssertionError("actionListLinearLayout is null");

        final View rowView = this.actionListLinearLayout.findViewById(rowViewId);

        this.initAbstractActionRowHandler(actionListFragment, actionListScrollView, rowView, header);
    }

    /**
     * Same as the id-based constructor, but takes an already-found row view instead of searching
     * for it.
     */
    public AbstractActionRowHandler(final ActionListFragment actionListFragment, final NestedScrollView actionListScrollView, final View rowView, final String header)
    {
        this.actionListFragment = actionListFragment;
        this.actionListScrollView = actionListScrollView;
        this.actionListLinearLayout = actionListScrollView.findViewById(R.id.actionListLinearLayout);
        if (this.actionListLinearLayout == null)
            throw new AssertionError("actionListLinearLayout is null");

        this.initAbstractActionRowHandler(actionListFragment, actionListScrollView, rowView, header);
    }

    // Row without an action list fragment; the header button only reacts to the right key and is not focusable
    public AbstractActionRowHandler(final ScrollView scrollView, final String header)
    {
        this.actionListFragment = null;
        this.actionListScrollView = scrollView;
        this.actionListLinearLayout = scrollView.findViewById(R.id.actionListLinearLayout);
        if (this.actionListLinearLayout == null)
            throw new AssertionError("actionListLinearLayout is null");

        // The row is always the one with id actionRowSimilarVods, searched in the whole scroll
        // view.
        this.rowView = scrollView.findViewById(R.id.actionRowSimilarVods);
        if (this.rowView == null)
            throw new AssertionError("rowView is null");

        // Clears any key listener on the row, so D-pad up and down on it are not redirected to
        // other rows.
        this.rowView.setOnKeyListener(null);

        this.rowSelectIndicatorView = this.rowView.findViewById(R.id.rowSelectIndicator);
        if (this.rowSelectIndicatorView == null)
            throw new AssertionError("rowSelectIndicatorView is null");

        this.headerButton = this.rowView.findViewById(R.id.actionRowHeaderButton);
        if (this.headerButton == null)
            throw new AssertionError("headerButton is null");

        this.headerButton.setText(header);
        this.headerButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onHeaderButtonClicked(v);
            }
        });

        final ViewTreeObserver vto = this.rowView.getViewTreeObserver();
        if (vto == null)
            throw new AssertionError("View tree observer is null");

        // After each global layout pass, an indicator that is not on screen gets its own
        // visibility set to INVISIBLE, so it stays hidden once the row is shown again.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                if (!AbstractActionRowHandler.this.rowSelectIndicatorView.isShown())
                {
                    AbstractActionRowHandler.this.rowSelectIndicatorView.setVisibility(View.INVISIBLE);
                }
            }
        });

        this.headerButton.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                LogHelper.v(event.toString());

                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
                {
                    onHeaderButtonRightClicked();
                    return true;
                }

                return false;
            }
        });

        this.headerButton.setFocusable(false);
        this.headerButton.setFocusableInTouchMode(false);
    }

    /**
     * Shared set-up for the fragment-based constructors; it assigns rowView, headerButton and
     * rowSelectIndicatorView, which every other method relies on. Each call adds another set of
     * layout and focus listeners to the tree observer.
     */
    public final void initAbstractActionRowHandler(final ActionListFragment actionListFragment, final View actionListScrollView, final View rowView, final String header)
    {
        this.rowView = rowView;
        if (this.rowView == null)
            throw new AssertionError("rowView is null");

        LogHelper.v(this.rowView.getClass().toString());

        // Only key-down events without modifiers are handled; presses with a modifier and all
        // key-up events return false and go through normal dispatch.
        this.rowView.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                if (!event.hasNoModifiers())
                    return false;

                if (event.getAction() != KeyEvent.ACTION_DOWN)
                    return false;

                switch (keyCode)
                {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        return onKeyUpPressed();
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        return onKeyDownPressed();
                }

                return false;
            }
        });

        this.rowSelectIndicatorView = this.rowView.findViewById(R.id.rowSelectIndicator);
        if (this.rowSelectIndicatorView == null)
            throw new AssertionError("rowSelectIndicatorView is null");

        this.headerButton = this.rowView.findViewById(R.id.actionRowHeaderButton);
        if (this.headerButton == null)
            throw new AssertionError("headerButton is null");

        this.headerButton.setText(header);
        // Header clicks go to the subclass through onHeaderButtonClicked.
        this.headerButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onHeaderButtonClicked(v);
            }
        });

        final ViewTreeObserver vto = rowView.getViewTreeObserver();
        if (vto == null)
            throw new AssertionError("View tree observer is null");

        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                if (!AbstractActionRowHandler.this.rowSelectIndicatorView.isShown())
                {
                    AbstractActionRowHandler.this.rowSelectIndicatorView.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Fires for focus changes anywhere in the window, not only inside this row.
        vto.addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener()
        {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus)
            {
                ViewParent parentToCheck = null;
                boolean focusIsInHere = false;

                if (newFocus != null)
                {
                    // Walks up from the newly focused view. Reaching the list's scroll view ends
                    // the search, reaching rowView marks the focus as inside this row, and a
                    // parent equal to the one from the previous step also stops the loop.
                    ViewParent p = newFocus.getParent();

                    while (p != null)
                    {
                        if (p.equals(actionListScrollView) || p.equals(parentToCheck))
                        {
                            break;
                        }
                        else if (p.equals(rowView))
                        {
                            focusIsInHere = true;
                            break;
                        }

                        parentToCheck = p;
                        p = p.getParent();
                    }
                }

                // the indicator is hidden whether or not the focus is inside this row
                AbstractActionRowHandler.this.rowSelectIndicatorView.setVisibility(View.INVISIBLE);

                // focusIsInHere only feeds this log call.
                if (focusIsInHere)
                {
                    LogHelper.v("!");
                }
            }
        });

        this.headerButton.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                LogHelper.v(event.toString());

                // A handler that is not in the fragment's rowHandlers list leaves every header key
                // to default handling.
                if (actionListFragment.rowHandlers.indexOf(AbstractActionRowHandler.this) < 0)
                    return false;

                if (event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    switch (keyCode)
                    {
                        case KeyEvent.KEYCODE_DPAD_UP:
                        {
                            // focus previous AbstractActionRowHandler (upwards)
                            actionListFragment.focusPreviousRowHandler(AbstractActionRowHandler.this);
                            return true;
                        }
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                        {
                            // tell implementor about this action to control the rightKeyPressed behaviour
                            onHeaderButtonRightClicked();
                            return true;
                        }
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                        {
                            // focus next AbstractActionRowHandler (downwards)
                            actionListFragment.focusNextRowHandler(AbstractActionRowHandler.this);
                            return true;
                        }
                    }
                }

                return false;
            }
        });

        // Gaining focus first scrolls the row into place and then hands focus on through
        // handleHeaderFocus, so focus passes through the header rather than staying on it.
        this.headerButton.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                LogHelper.v("");
                if (hasFocus)
                {
                    AbstractActionRowHandler.this.scrollToRow();
                    AbstractActionRowHandler.this.handleHeaderFocus(v);
                }
            }
        });
    }

    /**
     * By default, focus moves to whatever view focusSearch finds below the header, handed to
     * MainActivity.tryToFocusView.
     */
    public void handleHeaderFocus(View v)
    {
        LogHelper.v("");

        View toFocus = v.focusSearch(View.FOCUS_DOWN);
        MainActivity.tryToFocusView(toFocus);
    }

    /**
     * Entering a row always goes through its header, which triggers the scroll-and-forward
     * sequence in the header's focus listener.
     */
    public void focusRow()
    {
        LogHelper.v("");
        MainActivity.tryToFocusView(this.headerButton);
    }

    /**
     * Default right-key behaviour focuses the whole row view; subclasses can redirect it.
     */
    public void onHeaderButtonRightClicked()
    {
        LogHelper.v("");
        MainActivity.tryToFocusView(this.rowView);
    }

    /**
     * Returns true only when there is a fragment to move focus with; rows built without one return
     * false, so the key is not consumed.
     */
    public boolean onKeyUpPressed()
    {
        if (this.actionListFragment != null)
        {
            this.actionListFragment.focusPreviousRowHandler(this);
            return true;
        }

        return false;
    }

    public boolean onKeyDownPressed()
    {
        if (this.actionListFragment != null)
        {
            this.actionListFragment.focusNextRowHandler(this);
            return true;
        }

        return false;
    }

    /**
     * Builds a rectangle relative to the row's parent that starts at the row's top, moved up by
     * the scroll view's top padding, and is as tall as the scroll view minus that padding. Asking
     * the scroll view to show it scrolls the row up towards the top. Example: a row top of 500,
     * padding 20 and height 800 give top 480 and bottom 480 + 780 = 1260.
     */
    public final void scrollToRow()
    {
        final Rect r = new Rect();
        this.rowView.getHitRect(r);

        final int scrollViewHeight = actionListScrollView.getHeight();
        final int scrollViewPaddingTop = actionListScrollView.getPaddingTop();

        r.top -= scrollViewPaddingTop;
        r.bottom = r.top + scrollViewHeight - scrollViewPaddingTop;

        LogHelper.v(r.toString());

        // A NestedScrollView is asked to move immediately, while a ScrollView gets immediate set
        // to false; any other view type is not scrolled, but the indicator colour is still set.
        if (this.actionListScrollView instanceof NestedScrollView)
        {
            ((NestedScrollView) this.actionListScrollView).requestChildRectangleOnScreen(this.actionListLinearLayout, r, true);
        }
        else if (this.actionListScrollView instanceof ScrollView)
        {
            ((ScrollView) this.actionListScrollView).requestChildRectangleOnScreen(this.actionListLinearLayout, r, false);
        }

        // Marks the row as selected with an opaque gray background after scrolling.
        this.rowSelectIndicatorView.setBackgroundColor(0xFF999999);
    }

    /**
     * Replaces the navigation listeners installed during construction on both header and row, so
     * up, down and right handling becomes wholly the caller's.
     */
    public void setOnKeyListener(final View.OnKeyListener listener)
    {
        this.headerButton.setOnKeyListener(listener);
        this.rowView.setOnKeyListener(listener);
    }

    /**
     * Clearing content always hides the row. Adding content shows it only if the row is active,
     * and otherwise leaves the current visibility as it is.
     */
    public void setRowContent(final boolean hasContent)
    {
        LogHelper.v("hasContent: " + hasContent);
        this.hasContent = hasContent;

        if (!hasContent)
        {
            if (this.rowView.getVisibility() != View.GONE)
            {
                this.rowView.setVisibility(View.GONE);
                this.onRowVisibilityChanged(View.GONE);
            }
        }
        else
        {
            if (this.rowActive)
            {
                if (this.rowView.getVisibility() != View.VISIBLE)
                {
                    this.rowView.setVisibility(View.VISIBLE);
                    this.onRowVisibilityChanged(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Shows the row only when it is active and has content, and hides it in every other case; for
     * example, setRowActive(true) while hasContent is false still sets GONE.
     */
    public void setRowActive(boolean active)
    {
        this.rowActive = active;

        if (active && this.hasContent)
        {
            if (this.rowView.getVisibility() != View.VISIBLE)
            {
                this.rowView.setVisibility(View.VISIBLE);
                this.onRowVisibilityChanged(View.VISIBLE);
            }
        }
        else
        {
            if (this.rowView.getVisibility() != View.GONE)
            {
                this.rowView.setVisibility(View.GONE);
                this.onRowVisibilityChanged(View.GONE);
            }
        }
    }

    public boolean onBackPressed()
    {
        return this.onBackPressedInternal();
    }
}
