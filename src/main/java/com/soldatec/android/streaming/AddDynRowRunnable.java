/*
 * Common base for runnables that insert dynamic rows. run() checks the row handler and start
 * index, then calls the subclass's addRowsImpl, whose created rows collect in m_dynamicRows. The
 * constructor wraps the runnable in a thread named AddDynRow, which join() waits on.
 */
package com.soldatec.android.streaming;

import android.util.Log;

import com.soldatec.android.streaming.activity.actions.IDynamicRow;
import com.soldatec.android.streaming.data.DynamicRowInfo;

import java.util.ArrayList;

public class AddDynRowRunnable implements Runnable {

    /**
     * Filled by addRowsImpl; run() logs its size when it finishes.
     */
    public final ArrayList<DynamicRowInfo> m_dynamicRows = new ArrayList();
    public final Thread m_addThread;
    /**
     * Left at -1 unless set; run() does nothing for any negative value.
     */
    public int m_rowHndlStartIndex = -1;
    public IDynamicRow m_dynRowHandler = null;

    public AddDynRowRunnable(final int in_hndlStartIndex
            , final IDynamicRow in_dynRowHandler) {
        m_rowHndlStartIndex = in_hndlStartIndex;
        m_dynRowHandler = in_dynRowHandler;
        m_addThread = new Thread(this, "AddDynRow");
    }

    public final void join() {
        Thread addThread = this.m_addThread;
        if (addThread == null) {
            Log.e("AddDynRowRunnable", "Invalid 'add' thread");
        } else {
            try {
                // Blocks until the AddDynRow thread ends; joining a thread that was never started
                // returns at once.
                addThread.join();
            } catch (InterruptedException e) {
                Log.e("AddDynRowRunnable", "Exception when adding dyn rows: " + e.getMessage());
            }
        }
    }

    @Override
    public final void run() {
        if (m_dynRowHandler == null) {
            Log.e("AddDynRowRunnable", "DynamicRowHandler is null");
            return;
        }
        // Failing either check returns before addRowsImpl, so m_dynamicRows keeps whatever it
        // held.
        if (m_rowHndlStartIndex < 0) {
            Log.e("AddDynRowRunnable", "Invalid row handle start index: " + this.m_rowHndlStartIndex);
            return;
        }

        if (!this.addRowsImpl()) {
            Log.e("AddDynRowRunnable", "Error adding rows");
        }

        Log.i("AddDynRowRunnable", "Leave 'add' thread, dyn rows: " + this.m_dynamicRows.size());
    }

    // Overridden by the concrete row runnables
    public boolean addRowsImpl() {
        // throw null raises a NullPointerException, so only a subclass override gives run() rows
        // to add.
        throw null;
    }
}
