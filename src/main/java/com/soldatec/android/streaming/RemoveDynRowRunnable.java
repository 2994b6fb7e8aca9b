/*
 * Removes a batch of dynamic rows from an action list fragment. The constructor copies the rows
 * and wraps this runnable in a named thread, run() takes each row's view out of the fragment's
 * layout and drops its handler from the fragment's handler list, and join() waits for that thread.
 */
package com.soldatec.android.streaming;

import android.util.Log;

import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.activity.actions.IDynamicRow;
import com.soldatec.android.streaming.data.DynamicRowInfo;

import java.util.ArrayList;

public final class RemoveDynRowRunnable implements Runnable {

    public final ArrayList<DynamicRowInfo> m_dynamicRows;

    public Thread m_thread = null;

    public IDynamicRow m_dynRowHandler = null;

    public RemoveDynRowRunnable(final ArrayList in_dynamicRows, ActionListFragment dynRow) {
        // Copying the list means later changes to the caller's list do not change which rows run()
        // removes, and cannot disturb its loop.
        m_dynamicRows = new ArrayList<>(in_dynamicRows);

        m_thread = new Thread(this, "RemoveDynRowRunnable");
        m_dynRowHandler = dynRow;
    }

    @SuppressWarnings("unused")
    public void join() {
        if (m_thread == null) {
            Log.e("RemoveDynRowRunnable", "'Remove' thread is null");
            return;
        }

        try {
            m_thread.join();
        }
        catch (final InterruptedException ex) {
            Log.e("RemoveDynRowRunnable", "Exception when joining 'remove thread': " + ex.getMessage());
        }
    }

    @Override
    public void run() {
        // With no handler set, nothing is removed and nothing is logged.
        if (m_dynRowHandler == null) {
            return;
        }

        int counter = 0;

        for (final DynamicRowInfo rowInfo : m_dynamicRows) {
            ((ActionListFragment)m_dynRowHandler).actionListLayout.removeView(rowInfo.m_view);
            ((ActionListFragment)m_dynRowHandler).rowHandlers.remove(rowInfo.m_handler);

            ++counter;
        }

        Log.d("RemoveDynRowRunnable", "Removed " + counter + " dynamic VOD rows");
    }
}
