/*
 * Hosts the parental-control menu as a dialog fragment whose list is fed by
 * ParentalControlMenuAdapter: tapping row 0 opens the age spinner and tapping row 1 starts a PIN
 * change. The change runs through one InputPinDialog, found by a fixed tag and moved through stage
 * 2 (current PIN), stage 3 (new PIN) and stage 4 (repeat). onEnterInputPinDialog handles each
 * entry, and newPin carries the stage-3 value to stage 4. A HomeButtonPressed listener registered
 * in onCreateView removes the fragment, and onDestroyView unregisters it. On mobile, onResume
 * makes the window cancelable and sizes it to a share of the screen.
 */
package com.soldatec.android.streaming.activity.actions.advancedConfiguration;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.actions.AbstractDialogFragment;
import com.soldatec.android.streaming.data.ProgramData;
import com.soldatec.android.streaming.dialog.InputPinDialog;
import com.soldatec.android.streaming.helpers.DisplayHelper;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

public class ParentalControlMenuDialog extends AbstractDialogFragment implements InputPinDialog.InputPinDialogListener {

	public ListView parentalControlMenuList;
	public ParentalControlMenuAdapter adapter;
	/**
	 * Holds the candidate PIN accepted at stage 3 until stage 4 compares the repeat against it;
	 * each accepted stage-3 entry overwrites it.
	 */
	public String newPin = "";
	public boolean isMobile = false;

	public ParentalControlMenuDialog() {
		// Required empty public constructor
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Created on attach so the adapter already exists when onCreateView hands it to the list.
		adapter = new ParentalControlMenuAdapter(getContext());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if( !isMobile )
			setStyle(STYLE_NO_TITLE, 0);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view;

		isMobile = MainApplication.isMobile( inflater.getContext() );

		if( isMobile )
			view = inflater.inflate(R.layout.advanced_configuration_parental_control_menu_mobile, container, false);
		else
			view = inflater.inflate(R.layout.advanced_configuration_parental_control_menu, container, false);

		final Dialog dialog = getDialog();
		if (dialog != null)
			dialog.setTitle(R.string.actions_AdvancedConfiguration_name);
		final Window window = dialog != null ? dialog.getWindow() : null;

		if (window != null) {
			// A fully transparent background lets the inflated layout's own background show
			// instead of the default dialog frame.
			window.setBackgroundDrawable(new ColorDrawable(0x00000000));
			// requestFeature only works before the dialog's content is set, and DialogFragment
			// sets it after onCreateView returns, so this point is early enough.
			window.requestFeature(Window.FEATURE_NO_TITLE); // hide the dialog title
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); // we want the window to shrink when the keyboard pops up.
		}

		parentalControlMenuList = view.findViewById(R.id.parentalControlMenuList);
		TextView title = view.findViewById( R.id.tvParentalControlMenuTitle );

		parentalControlMenuList.setAdapter(adapter);
		parentalControlMenuList.setOnItemClickListener((parent, view1, position, id) -> {
			if( position == 0 ) {
				// Forwarding the click to the spinner opens its dropdown, so the whole row acts as
				// the spinner's touch target.
				view1.findViewById(R.id.ageLimitSpinner).performClick();
			} else if( position == 1 ) {
				// 2: enter the current pin
				InputPinDialog.newInstance(ParentalControlMenuDialog.this, 2)
						.show(getFragmentManager(), "input_pin_parental_control_menu_dialog");
			}
		});

		// Registered with this fragment as owner so that onDestroyView can drop it; if the
		// fragment is detached, getActivity returns null and the press is ignored.
		NotificationCenter.addListener(NotificationType.HomeButtonPressed, this, (INotificationNoDataCallback) data -> {
			FragmentActivity activity = ParentalControlMenuDialog.this.getActivity();

			if (activity != null) {
				FragmentManager fragmentManager = activity.getSupportFragmentManager();
				FragmentTransaction tx = fragmentManager.beginTransaction();
				tx.remove(ParentalControlMenuDialog.this);
				tx.commit();
			}
		}, false);

		view.requestFocus();

		return view;
	}

	@Override
	public void onEnterInputPinDialog(int pinCheckType, String pin) {
		FragmentManager fragmentManager = getFragmentManager();
		// Without a fragment manager the PIN dialog can neither be found nor shown, so the entry
		// is dropped.
		if( fragmentManager == null )
			return;

		Context ctx = getContext();

		// 2: current pin, 3: new pin, 4: new pin repeated
		if( pinCheckType == 2 ) {
			String originalPin = ctx != null ? ProgramData.getParentalRatingPin(ctx) : null;

			// A missing context or an unset stored PIN counts as a wrong PIN.
			if( originalPin != null && originalPin.equals(pin) ) {
				InputPinDialog dialog1 = (InputPinDialog) fragmentManager.findFragmentByTag("input_pin_parental_control_menu_dialog");

				// Reusing the open dialog moves the same window to the next stage; a new one is
				// shown only if the tagged dialog is gone.
				if(dialog1 != null) {
					dialog1.setPinCheckType( 3 );
				} else {
					InputPinDialog.newInstance(ParentalControlMenuDialog.this, 3)
							.show(fragmentManager, "input_pin_parental_control_menu_dialog");
				}
			} else {
				InputPinDialog dialog = (InputPinDialog) fragmentManager.findFragmentByTag("input_pin_parental_control_menu_dialog");

				if( dialog != null ) {
					dialog.onWrongPassword();
				}
			}
		} else if( pinCheckType == 3 ) {
			boolean isNum = true;
			int num = -1;
			
			try{
				num = Integer.parseInt(pin);
			} catch (NumberFormatException ignored) {
				isNum = false;
			}
			
			// Accepts 4 to 6 characters that parse as an int other than -1. For example, "0042"
			// passes (value 42, length 4), "123" is too short, and "12a4" fails parsing, so the
			// field shakes.
			if( !isNum || num == -1 || pin.length() <= 3 || pin.length() >= 7) {
				InputPinDialog dialog = (InputPinDialog) fragmentManager.findFragmentByTag("input_pin_parental_control_menu_dialog");
				if( dialog != null )
					dialog.shakePinEditText();
			} else {
				newPin = pin;
				InputPinDialog dialog = (InputPinDialog) fragmentManager.findFragmentByTag("input_pin_parental_control_menu_dialog");

				if(dialog != null) {
					dialog.setPinCheckType( 4 );
				} else {
					InputPinDialog.newInstance(ParentalControlMenuDialog.this, 4)
							.show(fragmentManager, "input_pin_parental_control_menu_dialog");
				}
			}
		} else if( pinCheckType == 4 ) {
			// A mismatch still ends the flow, because the dialog is dismissed below either way, so
			// the user has to start again from stage 2.
			if( newPin.equals(pin) ) {
				if( ctx != null )
					ProgramData.setParentalRatingPin( ctx, pin );

				Toast.makeText(ctx, R.string.parentalControlMenuDialog_toast_pinChanged, Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(ctx, R.string.parentalControlMenuDialog_toast_pinDoesntMatch, Toast.LENGTH_LONG).show();
			}

			// The dismiss call is wrapped so that an exception from it, such as one thrown once
			// the host has saved its state, does not escape the callback.
			InputPinDialog dialog = (InputPinDialog) fragmentManager.findFragmentByTag("input_pin_parental_control_menu_dialog");
			if( dialog != null ) {
				try {
					dialog.dismiss();
				} catch(Exception ignored) {
					//Just in case
				}
			}
		}
	}

	@Override
	public boolean onKeyPressedInputPinDialog(KeyEvent event) {
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Only the mobile layout is adjusted: after resume the window is 95% of the screen width
		// by 25% of its height, centred, and it closes on back or an outside touch.
		if( isMobile ) {
			Dialog dialog = getDialog();
			Window window = dialog != null ? dialog.getWindow() : null;

			if (dialog != null) {
				dialog.setTitle(R.string.parentalControl);
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
			}

			if (window != null) {
				WindowManager.LayoutParams lp = window.getAttributes();

				lp.width = DisplayHelper.getScreenWidthPercentage(getContext(), 95);
				lp.height = DisplayHelper.getScreenHeightPercentage(getContext(), 25);
				window.setGravity(Gravity.CENTER);
				window.setAttributes(lp);
			}
		}
	}

	@Override
	public void onDestroyView() {
		// Dropping every listener owned by this fragment stops the home-button callback from
		// running after the view is gone, and keeps a later onCreateView from stacking a second
		// one.
		NotificationType.removeListenerFromAllTypes( this );
		super.onDestroyView();
	}

	@Override
	public void show(FragmentManager fm, String tag) {
		// The tag argument is ignored in favour of the fixed tag; commit throws
		// IllegalStateException once the host has saved its state, and that is logged instead of
		// propagated.
		try{
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.add(this, "parental_control_menu_dialog");
			transaction.commit();
		} catch (IllegalStateException e) {
			Log.e("ParentalControlMenuDialog", "show Exception", e);
		}
	}
}
