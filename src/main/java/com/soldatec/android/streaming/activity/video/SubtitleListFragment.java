/*
 * A fragment that removes itself from its host activity as soon as a view is requested, so it
 * never displays content. Closing first cancels any posts of the shared runnable on the fragment's
 * handler. It then commits a removal transaction through the activity's support fragment manager.
 * The nested handler holds the fragment weakly and closes it on any message it receives.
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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.lang.ref.WeakReference;

public class SubtitleListFragment extends Fragment {
    /**
     * This is bound to the Looper of the thread that builds the fragment, and it reaches the
     * fragment only through a weak reference.
     */
    public final AutoCloseHandler autoCloseHandler = new AutoCloseHandler(this);

    /**
     * A single static instance, so removing callbacks with it matches only posts of this exact
     * object.
     */
    public static final Runnable autoCloseRunnable = new Runnable() {
        @Override
        public final void run() {
        }
    };

    @Nullable
    @Override
    public final View onCreateView(@NotNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // The fragment removes itself before any view exists, and the null return leaves nothing
        // on screen.
        this.closefragment();
        return null;
    }

    public final void closefragment() {
        // Pending posts are dropped first, so a delayed callback cannot start a second removal.
        this.autoCloseHandler.removeCallbacks(autoCloseRunnable);
        FragmentActivity activity = this.getActivity();
        // getActivity is null once the fragment is detached, and then nothing is removed.
        if (activity != null) {
            FragmentManager manager = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.remove(this);
            fragmentTransaction.commit();
        }
    }

    public static final class AutoCloseHandler extends Handler {
        @NotNull
        public final WeakReference<SubtitleListFragment> weakReference;

        public AutoCloseHandler(SubtitleListFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public final void handleMessage(@NotNull Message msg) {
            // The message's contents are ignored, and any message closes the fragment unless it
            // has already been collected.
            SubtitleListFragment fragment = this.weakReference.get();
            if (fragment != null) {
                fragment.closefragment();
            }
        }
    }

    public SubtitleListFragment() {
        super();
        // The adapter is built but never attached to a list; it has no entries to serve.
        new BaseAdapter() {
            @Override
            public final int getCount() {
                throw null;
            }

            @Override
            public final long getItemId(final int position) {
                // Ids equal positions, so position 3 gives id 3.
                return (long) position;
            }

            @Nullable
            @Override
            public final Object getItem(final int position) {
                throw null;
            }

            @Nullable
            @Override
            public final View getView(int position, @Nullable final View convertView, @NotNull final ViewGroup parent) {
                if (convertView == null) {
                    // With attachToRoot false, the parent only supplies layout parameters and the
                    // view is not added to it.
                    LayoutInflater.from(SubtitleListFragment.this.getContext()).inflate(R.layout.dvb_function_list_entry, parent, false);
                }
                throw null;
            }
        };
    }
}
