/*
 * Shows an EventInfoFragment inside a borderless dialog, either for one EPG event or for a set of
 * events. Callers set the public fields before showing it: streamOrService is required, epgEvent
 * takes precedence over epgEvents, and with neither set the dialog dismisses itself. onCreateView
 * embeds the child fragment, and onResume sizes and centers the window on the screen.
 */
package com.soldatec.android.streaming.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.video.EventInfoFragment;
import com.soldatec.android.streaming.data.EpgEvent;
import com.soldatec.android.streaming.data.EpgEvents;
import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.helpers.DisplayHelper;

public class EpgEventInfoDetailsDialog extends DialogFragment {
	public ILiveVideo<?> streamOrService;
	public EpgEvent epgEvent = null;
	public EpgEvents epgEvents = null;
	public boolean showTuneButton = true;

	@Override
	public @Nullable View onCreateView( final @NonNull LayoutInflater inflater, final @Nullable ViewGroup container, final @Nullable Bundle savedInstanceState ) {
		View result = inflater.inflate( R.layout.epg_event_info_details_dialog, container, false );

		Window window = null;
		Dialog dialog = getDialog();
		if ( dialog != null ) {
			window = dialog.getWindow();
		}
		if ( window != null ) {
			// requestFeature has to run before the window's content is set, which is why the title
			// is removed here in onCreateView rather than in onResume.
			window.requestFeature( Window.FEATURE_NO_TITLE );
			window.setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
		}

		Fragment eventInfoFragment = null;

		if ( this.streamOrService != null ) {
			if ( this.epgEvent != null ) {
				// The callback closes this dialog when the child fragment tunes the channel;
				// showTuneButton is passed through to the child.
				eventInfoFragment = EventInfoFragment.newInstance( this.streamOrService, this.epgEvent, new EventInfoFragment.EventInfoFragmentCallback() {
					@Override
					public void onTuneChannel() {
						dismiss();
					}
				}, this.showTuneButton );
			}
			else if ( this.epgEvents != null ) {
				eventInfoFragment = EventInfoFragment.newInstance( this.streamOrService, this.epgEvents, new EventInfoFragment.EventInfoFragmentCallback() {
					@Override
					public void onTuneChannel() {
						dismiss();
					}
				}, this.showTuneButton );
			}
			else {
				dismiss();
			}

			if ( eventInfoFragment != null ) {
				// eventInfoFragment is null when there is no event to show
				FragmentManager manager = getChildFragmentManager();
				FragmentTransaction transaction = manager.beginTransaction();
				// Replacing the content of the frame, with the class name as tag, keeps a single
				// info fragment in it.
				transaction.replace( R.id.dynamic_fragment_frame_layout, eventInfoFragment, eventInfoFragment.getClass().getSimpleName() );
				transaction.commit();
			}
		}
		else {
			dismiss();
		}

		result.requestFocus();

		return result;
	}

	@Override
	public void onResume() {
		super.onResume();

		Window window = null;
		Dialog dialog = getDialog();
		if ( dialog != null ) {
			window = dialog.getWindow();
		}
		if ( window != null ) {
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			// Phones get the full screen width and other devices 80 percent; both get 80 percent
			// of the screen height.
			if ( MainApplication.isMobile( getContext() ) ) {
				layoutParams.width = DisplayHelper.getScreenWidthPercentage( getContext(), 100 );
				layoutParams.height = DisplayHelper.getScreenHeightPercentage( getContext(), 80 );
			}
			else {
				layoutParams.width = DisplayHelper.getScreenWidthPercentage( getContext(), 80 );
				layoutParams.height = DisplayHelper.getScreenHeightPercentage( getContext(), 80 );
			}
			window.setGravity( Gravity.CENTER );
			window.setAttributes( layoutParams );
		}
	}
}
