/*
 * Shows a welcome message dialog that closes either through its enter button or on a
 * HomeButtonPressed notification. The notification listener is added in onCreateView and removed
 * from every notification type in onDestroyView, so it lives only as long as the view.
 */
package com.soldatec.android.streaming.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.AbstractDialogFragment;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

public class HotelWelcomeMessageDialog extends AbstractDialogFragment {
	private static final String TAG = "HotelWelcomeMessageDial";

	@Override
	public @Nullable View onCreateView( final @NonNull LayoutInflater inflater, final @Nullable ViewGroup container, final @Nullable Bundle savedInstanceState ) {
		View result = inflater.inflate( R.layout.hotel_welcome_message_dialog, container, false );

		Button enterHotelButton = result.findViewById( R.id.enter );
		enterHotelButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( final View v ) {
				try {
					// Any exception from dismiss is swallowed, so a click that cannot dismiss the
					// dialog does nothing.
					dismiss();
				}
				catch ( Exception e ) {
					// ignore
				}
			}
		} );

		NotificationCenter.addListener( NotificationType.HomeButtonPressed, this, (INotificationNoDataCallback) data -> {
			// dismissAllowingStateLoss also works when the notification arrives after the host's
			// state has been saved.
			dismissAllowingStateLoss();
		}, false );

		return result;
	}

	@Override
	public void onDestroyView() {
		NotificationType.removeListenerFromAllTypes( this );

		super.onDestroyView();
	}

	/**
	 * Adds the dialog under a fixed tag and ignores the tag parameter; an IllegalStateException
	 * from the commit is logged, and the dialog is not shown.
	 */
	public void show( FragmentManager manager, String tag ) {
		try {
			manager.beginTransaction().add( this, "hotel_welcome_message_dialog" ).commit();
		}
		catch ( IllegalStateException e ) {
			Log.d( TAG, "show Exception", e );
		}
	}
}
