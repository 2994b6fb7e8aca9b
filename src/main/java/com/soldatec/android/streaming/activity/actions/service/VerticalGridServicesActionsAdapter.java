/*
 * Lays out services in a vertical grid of COLUMNS_COUNT columns and drives focus with the D-pad.
 * Every bind installs a key listener that reads the holder's 1-based position when a key is
 * pressed. Up and down move focus between grid rows or hand it to the row handler at the top and
 * bottom edges. Left and right wrap focus across row ends through mRecyclerView, and center or
 * enter clicks the cell. The listener is installed before super.onBindViewHolder, which sets up
 * the cell content and click listeners.
 */
package com.soldatec.android.streaming.activity.actions.service;

import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.actions.AbstractActionRowHandler;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

public final class VerticalGridServicesActionsAdapter extends ServicesActionsAdapter
{
    /**
     * Used as divisor and modulus in the key handling, so it must be greater than zero.
     */
    public final int COLUMNS_COUNT;
    /**
     * Set when the adapter is attached; the left and right wrap use it to look up neighbouring
     * holders.
     */
    public RecyclerView mRecyclerView;


    /**
     * keyboardAdapter becomes the navigation controller of the base class.
     */
    public VerticalGridServicesActionsAdapter(ActionListFragment actionListFragment, AbstractActionRowHandler rowHandler,
                                              ServicesActionRow.ServicesType a_serviceType, int a_bouquetID, int a_serviceCellType,
                                              int height, final @NonNull NavigationControllerInterface keyboardAdapter, final int columnsCount)
    {
        super(actionListFragment, rowHandler, a_serviceType, a_bouquetID, a_serviceCellType, keyboardAdapter);
        COLUMNS_COUNT = columnsCount;
    }


    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView)
    {
        mRecyclerView = recyclerView;
    }


    /**
     * A new listener replaces the previous one on every bind; it asks the holder for its position
     * only when a key arrives, so moves after binding are still followed.
     */
    @UiThread
    @Override
    public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder, int position)
    {
        holder.itemView.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // With a modifier held, the listener returns false and the event is left to other
                // handlers.
                if (event.hasNoModifiers()) // if user is pressing ALT, CTRL or SHIFT or keys together, ignore it
                {
                    // ignore everything but key down events, except the back key
                    if (event.getAction() != KeyEvent.ACTION_DOWN && event.getKeyCode() != KeyEvent.KEYCODE_BACK)
                        return true;

                    // get and convert position in given view
                    final int POSITION = holder.getAbsoluteAdapterPosition() + 1; // +1 because it is 0 indexed

                    // Example used below: 4 columns and 10 elements give grid rows 1-4, 5-8 and
                    // 9-10 in 1-based positions.
                    switch (event.getKeyCode())
                    {
                        // POSITION 5 to 10 move focus up; positions 1 to 4 are in the top row and
                        // pass the key to the row handler.
                        case KeyEvent.KEYCODE_DPAD_UP:
                        {
                            // Handle Up key when there is a row above
                            if (POSITION > COLUMNS_COUNT)
                            {
                                // move focus one row up
                                if (MainActivity.tryToFocusViewDirection(holder.itemView, View.FOCUS_UP))
                                    return true;
                                else
                                    return false;
                            }
                            else // the first row
                            {
                                return rowHandler.onKeyUpPressed();
                            }
                        }

                        // The threshold is ((10 - 1) / 4) * 4 = 8, so positions 1 to 8 move focus
                        // down. Positions 9 and 10 are in the last row and pass the key to the row
                        // handler.
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                        {
                            // Handle Down key when this is not the last row
                            if (POSITION <= ((streamsAndServices.size() - 1) / COLUMNS_COUNT) * COLUMNS_COUNT)
                            {
                                // move focus one row down
                                if (MainActivity.tryToFocusViewDirection(holder.itemView, View.FOCUS_DOWN)) 
                                    return true; 
                                else
                                    return false;
                            }
                            else
                            {
                                return rowHandler.onKeyDownPressed();
                            }
                        }

                        // POSITION 4 is in the last column; as a 0-based index it names the next
                        // item, the first cell of the following row. If that holder is not laid
                        // out, the key is not consumed.
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                        {
                            // at the far right position of a row focus the next element
                            if (POSITION % COLUMNS_COUNT == 0)
                            {
                                RecyclerView.ViewHolder nextHolder = mRecyclerView.findViewHolderForAdapterPosition(POSITION); // index +1 (to change to zero indexing)
                                View nextViewObject = nextHolder != null ? nextHolder.itemView : null;
                                if (nextViewObject != null)
                                {
                                    nextViewObject.requestFocus();
                                    return true;
                                }
                                else
                                    return false;
                            }
                            else if (POSITION >= getItemCount())
                            {
                                // last item: consume the event
                                return true;
                            }
                            else
                            {
                                return false;
                            }
                        }

                        // POSITION 5 is in the first column; POSITION - 2 = 3 is the 0-based index
                        // of the item before it, the last cell of the previous row.
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                        {
                            // at the far left position of a row focus the previous element
                            if ((POSITION - 1) % COLUMNS_COUNT == 0)
                            {
                                RecyclerView.ViewHolder previousHolder = mRecyclerView.findViewHolderForAdapterPosition(POSITION - 2); /*0 indexed*/
                                View previousViewObject = previousHolder != null ? previousHolder.itemView : null;
                                if (previousViewObject != null)
                                {
                                    previousViewObject.requestFocus();
                                    return true;
                                }
                            }

                            return false;

                        }

                        // performClick runs the click listener that the base class bind sets on
                        // the cell view.
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                        {
                            holder.itemView.performClick();
                            return true;
                        }

                        default:
                            break;
                    }

                    return false;
                }
                else
                    return false;
            }
        });

        // Runs after the key listener is set, so the base bind fills the cell and attaches its
        // click listeners on every bind.
        super.onBindViewHolder(holder, position);
    }
}
