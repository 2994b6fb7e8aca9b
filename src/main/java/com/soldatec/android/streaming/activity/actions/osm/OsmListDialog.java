/*
 * A dialog fragment with no visible content: as soon as its view is requested it removes itself
 * from the activity's fragment manager and returns no view. show adds it through a plain
 * transaction under the fixed tag "osm_dialog". onDestroyView drops every notification listener
 * registered for this instance before the base teardown runs.
 */
package com.soldatec.android.streaming.activity.actions.osm;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.AbstractDialogFragment;
import com.soldatec.android.streaming.notifications.NotificationType;

public class OsmListDialog extends AbstractDialogFragment {
    private BaseAdapter adapter = new BaseAdapter() {
      // The list never holds any entries
      @Override
      public int getCount() {
        return 0;
      }

      @Override
      public Object getItem(final int position) {
        throw new NullPointerException();
      }

      @Override
      public long getItemId(final int position) {
        return position;
      }

      @Override
      public View getView(final int position, final View convertView, final ViewGroup parent) {
        View v = convertView;
        if (v == null) {
          v = LayoutInflater.from(getContext()).inflate(R.layout.osm_function_list_entry, parent, false);
        }
        getItem(position);

        return v;
      }
    };

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default theme for the untitled style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The dialog has no content and removes itself right away
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The removal is a separate transaction; when the fragment is no longer attached to an
            // activity nothing is removed.
            activity.getSupportFragmentManager().beginTransaction().remove(this).commit();
        }
        // Returning null leaves the fragment without any view hierarchy.
        return null;
    }
    
    @Override
    public void onDestroyView() {
        // Listeners go first, so no notification reaches this fragment while the base class tears
        // its view down.
        NotificationType.removeListenerFromAllTypes(this);
        super.onDestroyView();
    }

    @Override
    public void show(final FragmentManager fragmentManager, final String tag) {
        try {
            // Container id 0 adds the fragment without placing a view into any layout, and the
            // fixed tag is used instead of the one passed in.
            fragmentManager.beginTransaction().add(0, this, "osm_dialog").commit();
        } catch (IllegalStateException e) {
            // commit throws IllegalStateException once the activity state has been saved; the
            // error is only logged, and the dialog is not added.
            Log.e("OsmListDialog", "show Exception", e);
        }
    }

}
