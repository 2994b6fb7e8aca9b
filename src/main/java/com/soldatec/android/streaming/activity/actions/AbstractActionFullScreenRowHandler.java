/*
 * Base for one row located by id inside a full-screen view, with a header button at its top. The
 * constructor routes DPAD up and down key-down events to overridable hooks, which by default log
 * and return false. It sends header clicks to the abstract onHeaderButtonClicked, and when the
 * header gains focus, it searches for the view below and hands that to
 * MainActivity.tryToFocusView. The row is visible only when both rowActive and hasContent are
 * true. setRowActive and setRowContent each update one of these flags, so either call order
 * produces the same final visibility. onBackPressed simply forwards to the subclass.
 */
package com.soldatec.android.streaming.activity.actions;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.MainActivity;

public abstract class AbstractActionFullScreenRowHandler {

    public final View rowView;
    public final TextView headerButton;
    public final View actionListFullScreenView;

    public boolean rowActive = false;
    public boolean hasContent = false;

    public AbstractActionFullScreenRowHandler(View fullScreenView,
                                              int view_id,
                                              String actionHeaderText)
    {

        actionListFullScreenView = fullScreenView;
        rowView = fullScreenView.findViewById(view_id);
        // Every subclass's id must exist in the full-screen layout; otherwise construction fails
        // with an AssertionError.
        if (rowView == null)
            throw new AssertionError("rowView is null");

        // Only unmodified key-down DPAD up and down events reach the hooks; the hook's return
        // value decides whether the key is consumed.
        rowView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

                if (!keyEvent.hasNoModifiers()) {
                    return false;
                }
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN)
                    return false;

                switch (keyCode)
                {

                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        return onKeyDownPressed();
                    case KeyEvent.KEYCODE_DPAD_UP:
                        return onKeyUpPressed();
                }
                return false;
            }
        });

        // The header is looked up inside rowView, so each row layout must contain its own
        // actionRowHeaderButton.
        headerButton = rowView.findViewById(R.id.actionRowHeaderButton);
        if(headerButton == null)
            throw new AssertionError("headerButton is null");

        headerButton.setText(actionHeaderText);

        headerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHeaderButtonClicked(view);
            }
        });
        headerButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, boolean hasFocus) {
                // Only gaining focus triggers the handoff; losing focus does nothing.
                if(hasFocus)
                {
                    handleHeaderFocus(view);
                }
            }
        });
    }
    public void handleHeaderFocus(View view)
    {
        // The result of focusSearch may be null, and it is passed on unchecked.
        View downView = view.focusSearch(View.FOCUS_DOWN);
        MainActivity.tryToFocusView(downView);
    }

    public boolean onBackPressed()
    {
        return onBackPressedInternal();

    }
    public abstract boolean onBackPressedInternal();
    /**
     * Returning false by default lets the key fall through to normal focus navigation unless a
     * subclass consumes it.
     */
    public boolean onKeyDownPressed()
    {
        Log.d("AbActionFSRowHandler", "Down pressed");
        return false;
    }
    public boolean onKeyUpPressed()
    {
        Log.d("AbActionFSRowHandler", "Up pressed");
        return false;
    }

    /**
     * For example, active true with hasContent false gives GONE, and the row only becomes visible
     * once setRowContent(true) is called.
     */
    public void setRowActive(boolean active)
    {
        this.rowActive = active;
        if (rowActive && hasContent)
            rowView.setVisibility(View.VISIBLE);
        else
            rowView.setVisibility(View.GONE);
    }

    abstract public void onHeaderButtonClicked(final View view);

    /**
     * While the row is inactive, this only records the flag; the visibility is applied by the next
     * setRowActive(true). Being final, it cannot be overridden to skip that rule.
     */
    public final void setRowContent(boolean hasContent)
    {
        this.hasContent = hasContent;
        if (rowActive)
            rowView.setVisibility(hasContent ? View.VISIBLE : View.GONE);
    }
}
