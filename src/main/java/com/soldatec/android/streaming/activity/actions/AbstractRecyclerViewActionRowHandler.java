/*
 * Specializes the action row for rows whose content is a RecyclerView with id rvElements inside
 * the row view. Each constructor runs the base set-up, finds the list, installs a
 * FocusInterceptingLayoutManager and turns off nested scrolling. Right on the header and focus on
 * the header both send focus straight into the list, and key listeners are attached to it as well.
 * scrollToCenter scrolls the list sideways so that a given item lines up with a middle point that
 * is computed once and then cached.
 */
package com.soldatec.android.streaming.activity.actions;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.actions.vod.VodInfoFullscreenFragment;

public abstract class AbstractRecyclerViewActionRowHandler<X extends AbstractActionAdapter>
        extends AbstractActionRowHandler
{
    /**
     * Not set by any constructor in this class.
     */
    public X adapter;
    public RecyclerView rvElements;

    /**
     * Guards the one-time computation of recyclerViewAdapterHorizontalMiddle; the flag stays false
     * and the middle stays -1 until the first scrollToCenter run.
     */
    public boolean recyclerViewPositionsSettedUp = false;

    public int recyclerViewAdapterHorizontalMiddle = -1;

    public AbstractRecyclerViewActionRowHandler(final ActionListFragment actionListFragment, final NestedScrollView actionListScrollView, final View rowView, final String header)
    {
        super(actionListFragment, actionListScrollView, rowView, header);

        this.initAbstractRecyclerViewActionRowHandler(actionListFragment);
    }

    public AbstractRecyclerViewActionRowHandler(final ActionListFragment actionListFragment, final View actionListScrollView, final int rowViewId, final String header)
    {
        super(actionListFragment, actionListScrollView, rowViewId, header);

        this.initAbstractRecyclerViewActionRowHandler(actionListFragment);
    }

    /**
     * Overridable and called from the constructors, so an override runs before a subclass's own
     * field initializers.
     */
    public void setLayoutManager(FragmentActivity activity)
    {
        activity.getApplicationContext();

        RecyclerView.LayoutManager map = new FocusInterceptingLayoutManager()
        {
        };

        this.rvElements.setLayoutManager(map);
    }

    /**
     * Must run after the base constructor has set rowView, and the fragment must already have an
     * activity, else AssertionError is thrown.
     */
    public final void initAbstractRecyclerViewActionRowHandler(final ActionListFragment actionListFragment)
    {
        this.rvElements = this.rowView.findViewById(R.id.rvElements);
        if (this.rvElements == null)
            throw new AssertionError("rvElements is null");

        final FragmentActivity activity = actionListFragment.getActivity();
        if (activity == null)
            throw new AssertionError("Activity is null");

        this.setLayoutManager(activity);

        // Keeps the list out of nested scrolling with the surrounding scroll view.
        ViewCompat.setNestedScrollingEnabled(this.rvElements, false);
    }

    @Override
    public int getItemCount()
    {
        // Counts the child views currently attached to the RecyclerView, with -1 when there is no
        // list.
        if (this.rvElements == null)
        {
            Log.e("AbRecView", "No recyclerview");
            return -1;
        }

        return this.rvElements.getChildCount();
    }

    @Override
    public boolean onBackPressedInternal()
    {
        return false;
    }

    @Override
    public final void scrollToCenter(final View view)
    {
        if (view != null)
        {
            // Posted to the list, so the measurements are taken when the UI thread's queue reaches
            // it rather than during the current call.
            final Runnable r = () -> {
                final RecyclerView recyclerView = AbstractRecyclerViewActionRowHandler.this.rvElements;

                final Rect rItem = new Rect();
                view.getGlobalVisibleRect(rItem);

                if (!AbstractRecyclerViewActionRowHandler.this.recyclerViewPositionsSettedUp)
                {
                    final Rect itemRect = new Rect();
                    view.getGlobalVisibleRect(itemRect);

                    final Rect rvRect = new Rect();
                    AbstractRecyclerViewActionRowHandler.this.rvElements.getGlobalVisibleRect(rvRect);

                    // The middle is the left edge at which an item sits centred: a list at left 0
                    // with width 1000 and an item 200 wide give 0 + (1000 - 200) / 2 = 400. Later
                    // calls reuse this value, even for items of other widths.
                    final int recyclerViewAdapterItemOffset = (rvRect.width() - itemRect.width()) / 2;
                    AbstractRecyclerViewActionRowHandler.this.recyclerViewAdapterHorizontalMiddle = rvRect.left + recyclerViewAdapterItemOffset;
                    AbstractRecyclerViewActionRowHandler.this.recyclerViewPositionsSettedUp = true;
                }

                // A positive offset scrolls the content left by that many pixels: an item at left
                // 700 gives 300, which moves it to 400.
                final int realOffset = rItem.left - AbstractRecyclerViewActionRowHandler.this.recyclerViewAdapterHorizontalMiddle;

                recyclerView.scrollBy(realOffset, 0);
            };

            this.rvElements.post(r);
        }
    }

    /**
     * Final, so subclasses cannot change it; right on the header focuses the list instead of the
     * whole row.
     */
    @Override
    public final void onHeaderButtonRightClicked()
    {
        MainActivity.tryToFocusView(rvElements);
    }

    @Override
    public void handleHeaderFocus(View v)
    {
        MainActivity.tryToFocusView(this.rvElements);
    }

    /**
     * Final; besides the header and row, the list gets the same listener, so keys pressed inside
     * it reach the caller too.
     */
    @Override
    public final void setOnKeyListener(final View.OnKeyListener listener)
    {
        super.setOnKeyListener(listener);
        rvElements.setOnKeyListener(listener);
    }

    /**
     * Constructor for rows inside VodInfoFullscreenFragment's ScrollView. The row comes from the
     * base ScrollView constructor, and the list set-up is repeated here with the activity taken
     * from that fragment.
     */
    public AbstractRecyclerViewActionRowHandler(final VodInfoFullscreenFragment vodInfoFullscreenFragment, final ScrollView scrollView, final String header)
    {
        super(scrollView, header);
        this.rvElements = this.rowView.findViewById(R.id.rvElements);
        if (this.rvElements == null)
            throw new AssertionError("rvElements is null");

        final FragmentActivity activity = vodInfoFullscreenFragment.getActivity();
        if (activity == null)
            throw new AssertionError("Activity is null");

        this.setLayoutManager(activity);

        ViewCompat.setNestedScrollingEnabled(this.rvElements, false);
    }
}
