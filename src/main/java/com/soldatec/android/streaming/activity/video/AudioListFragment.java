/*
 * Provides a fragment that removes itself from its activity as soon as its view is requested, and
 * returns no view. Removal goes through closefragment, which first cancels the shared auto-close
 * runnable on the handler and then commits a remove transaction on the activity's support fragment
 * manager. The nested handler also calls closefragment. Any message it handles closes the
 * fragment, but only while the fragment can still be reached through its weak reference.
 */
package com.soldatec.android.streaming.activity.video;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.helpers.LogHelper;

import java.lang.ref.WeakReference;

public class AudioListFragment extends Fragment {
    /**
     * Bound to this instance when the fragment is created, so messages sent to it close this
     * fragment.
     */
    public final AutoCloseHandler autoCloseHandler = new AutoCloseHandler(this);
    public static final Runnable autoCloseRunnable = () -> {
    };


    /**
     * Reports a count of zero, so a list bound to it shows no rows.
     */
    private final BaseAdapter audioListAdapter = new BaseAdapter() {
        @Override
        public final int getCount() {
            return 0;
        }

        @Override
        public final Object getItem(int position) {
            // The list never has entries, so no item can be requested
            throw null;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            AudioListFragment fragment = AudioListFragment.this;
            if (convertView == null) {
                LayoutInflater.from(fragment.getContext()).inflate(R.layout.dvb_function_list_entry, parent, false);
            }
            // The list never has entries, so no row can be built
            throw null;
        }
    };

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Closing here means the fragment is removed during its first view creation.
        closefragment();
        return null;
    }

    public final void closefragment(){
        // Cancelling first keeps a pending post of the runnable from firing after the fragment is
        // gone.
        autoCloseHandler.removeCallbacks(autoCloseRunnable);
        FragmentActivity fragmentActivity = getActivity();
        // When the fragment is detached, getActivity is null and only the cancel above takes
        // effect.
        if (fragmentActivity != null){
            FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
            fragmentManager.getClass();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(AudioListFragment.this);
            // commit schedules the removal on the manager rather than performing it immediately.
            transaction.commit();
        }
    }

    public static final class AutoCloseHandler extends Handler {
        /**
         * Weak, so a message still in the queue cannot keep a closed fragment in memory.
         */
        public final WeakReference<AudioListFragment> weakReference;

        public AutoCloseHandler(AudioListFragment fragment) {
            this.weakReference = new WeakReference<>(fragment);
        }

        @Override
        public final void handleMessage(Message msg) {
            AudioListFragment fragment = weakReference.get();
            // Null once the fragment has been collected, and then the message is ignored.
            if (fragment != null){
                LogHelper.d("DvbFunctionListDialogFragment", "auto close dialog and info panel");
                fragment.closefragment();
            }
        }
    }
}
