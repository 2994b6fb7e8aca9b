/*
 * Shows a three-button dialog and passes the user's choice to the listener in requester as a
 * number (1, 2 or 3), then dismisses itself. onCreateView inflates the layout, wires each button,
 * moves focus to Stop and subscribes to home-button notifications, which also dismiss the dialog.
 * onDestroyView drops those subscriptions. show always uses one fixed fragment tag.
 */
package com.soldatec.android.streaming.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.actions.AbstractDialogFragment;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

/**
 * Dialog asking whether the playback should be restarted once, restarted endlessly or stopped.
 */
public class RestartPlaybackDialog extends AbstractDialogFragment {
	
	////////////////////////////////////////////////
	// Instance fields							  
	////////////////////////////////////////////////
	
    public RestartPlaybackDialogListener requester;
	/**
	 * Set in onCreateView; they stay null until the view has been created.
	 */
	public Button bRestartOnce, bRestartEndless, bStop;
	
	////////////////////////////////////////////////
	// Listeners
	////////////////////////////////////////////////
	
	public interface RestartPlaybackDialogListener {
		// choice: 1 = restart once, 2 = restart endlessly, 3 = stop
		void restartOptionClicked(int choice);
	}
	
	////////////////////////////////////////////////
	// View creation									  
	////////////////////////////////////////////////
	
    @Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Inflate the view	
        final View v = inflater.inflate(R.layout.restart_playback_dialog, container, false);
        // getDialog() is null when the fragment is shown without its own dialog window, so the
        // title is only set when a dialog exists.
        if (getDialog() != null) getDialog().setTitle(R.string.about_textView_title);
        	
        // The layout must contain all three ids, or the setOnClickListener calls below throw.
        bRestartOnce = v.findViewById(R.id.bRestartOnce);
        bRestartEndless = v.findViewById(R.id.bRestartEndless);
        bStop = v.findViewById(R.id.bStop);

		// Set listeners
		bRestartOnce.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Code 1 is restart once.
				restartOptionClicked(1);
			}
		});
		
		bRestartEndless.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Code 2 is restart endlessly.
				restartOptionClicked(2);
			}
		});
		
		bStop.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Code 3 is stop.
				restartOptionClicked(3);
			}
		});
		
		// Focus the "Stop" button:
		MainActivity.tryToFocusView(bStop);
		
		// Register listeners
		NotificationCenter.addListener(NotificationType.HomeButtonPressed, this, (INotificationNoDataCallback) notification -> dismiss(), false);
		return v;
	}
	
    @Override
	public final void onDestroyView() {
		// Removes the home-button subscription added in onCreateView, so a destroyed view no
		// longer reacts to that notification.
		NotificationType.removeListenerFromAllTypes(this);
		super.onDestroyView();	
	}

	@Override
	public final void show(final FragmentManager manager, final String fragmentName) {
		// The caller's fragmentName is ignored, so the dialog can always be found under this one
		// tag.
		super.show(manager, "restartPlaybackDialog");
	}
	
	////////////////////////////////////////////////
	// Restart logic
	////////////////////////////////////////////////
	
	private void restartOptionClicked(final int choice) {
		
		// Tell the VideoFragment what we want to do:
		requester.restartOptionClicked(choice);

		// Dismiss the dialog:
		try {
			// Runs after the listener call, so requester sees the choice even if dismissing fails;
			// requester must be set before any button is clicked.
			dismiss();
		} catch (final Exception e) {
			// Failures while dismissing are ignored
		}
	}		
}
