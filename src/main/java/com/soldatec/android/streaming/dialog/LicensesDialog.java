/*
 * Shows a dialog that lists the licenses held by DataStore, one radio button each, under a header
 * whose texts and colours come from ClientConfigSettings. onCreateView builds the list, fills it
 * through refresh and registers notification listeners keyed by this dialog; onDestroyView removes
 * them again. Activating a license sends its key and a 4-character PIN as a setStreamingLicense
 * call through PriorityCasFunctionCaller. The PIN comes either from PinDialog via
 * onFinishPinDialog or from the license itself via validateNoAskPin. On success the license is
 * stored as selected and enabled, LicenseEnabled is fired and the dialog closes. An "already in
 * use" error offers a retry with failIfInUse left out.
 */
package com.soldatec.android.streaming.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.drm.CasError;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.PriorityCasFunctionCaller;
import com.soldatec.android.streaming.SimplePhpUiThreadCallBack;
import com.soldatec.android.streaming.activity.actions.AbstractDialogFragment;
import com.soldatec.android.streaming.data.CasFunction;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.License;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public final class LicensesDialog extends AbstractDialogFragment implements
		PinDialog.PinDialogListener {
	private static final String TAG = "LicensesDialog";
	/**
	 * The list has one non-selectable header view, added before any adapter is set.
	 */
	public ListView lLicenses;
	/**
	 * Cleared to null here after a successful or in-use answer; while set, other failures only
	 * empty its PIN field and leave it open.
	 */
	public PinDialog pinDialog = null;
	public LicensesDialogCallback callback = null;
	public TextView licenses_title;
	public TextView licenses_help1;
	public TextView licenses_help2;
	/**
	 * Filled lazily by getNonNullActivity; addListViewHeader calls it during onCreateView, so it
	 * is set before the PIN paths read this.activity directly.
	 */
	public FragmentActivity activity;

	public LicensesDialog(LicensesDialogCallback aCallback) {
		super();
		this.callback = aCallback;
	}

	/**
	 * Caches the first non-null getActivity result and keeps returning it afterwards, even if the
	 * fragment detaches later; throws AssertionError when nothing was ever cached and the fragment
	 * has no activity.
	 */
	@NonNull
	public Activity getNonNullActivity() {
		if (activity == null) {
			activity = getActivity();
		}
		if (activity != null) {
			return activity;
		}
		throw new AssertionError("Activity is null");
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// With loginAtLaunch a BackPressDialog is used; otherwise the plain dialog below dismisses
		// itself on back press, allowing state loss.
		if (ClientConfigSettings.getInstance().loginAtLaunch) {
			// no permitas que se cierre: back twice leaves the app
			return new BackPressDialog(this, requireActivity(), getTheme());
		}
		return new Dialog(requireActivity(), getTheme()) {
			@Override
			public void onBackPressed() {
				dismissAllowingStateLoss();
			}
		};
	}

	@NonNull
	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.licenses_dialog, container, false);
		final Dialog dialog = getDialog();
		Window window = null;
		if (dialog != null) {
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Blocks cancelling by touch and the default back handling; the onBackPressed override
			// above does not check the cancelable flag, so back still dismisses.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			window = dialog.getWindow();
		}
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.requestFeature(Window.FEATURE_NO_TITLE);
		}

		lLicenses = (ListView) v.findViewById(R.id.lLicenses);
		lLicenses.setItemsCanFocus(true);

		// The header is added before refresh sets an adapter, which older Android versions require
		// for addHeaderView.
		addListViewHeader();

		refresh();

		// Each listener is registered with this as owner, so onDestroyView can drop all of them at
		// once. LicensesRefreshed refreshes even when the dialog is hidden; the other two act only
		// while it is visible.
		NotificationCenter.addListener(NotificationType.LicensesRefreshed,
				this, (INotificationNoDataCallback) notification -> {
					getNonNullActivity().runOnUiThread(new RefreshRunnable(this));
				}, false);
		NotificationCenter.addListener(NotificationType.ClientConfigRefreshed,
				this, (INotificationNoDataCallback) notification -> {
					if (isVisible()) {
						getNonNullActivity().runOnUiThread(new RefreshRunnable(this));
						// the greeting and the help of the (new) PIN settings
						getNonNullActivity().runOnUiThread(new UpdateTextRunnable(this));
					}
				}, false);

		NotificationCenter.addListener(NotificationType.HomeButtonPressed,
				this, (INotificationNoDataCallback) notification -> {
					if (isVisible()) {
						getNonNullActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dismissAllowingStateLoss();
							}
						});
					}
				}, false);

		return v;
	}

	private void addListViewHeader() {
		View header = View.inflate(getNonNullActivity(), R.layout.license_list_header, null);
		licenses_title = header.findViewById(R.id.licenses_title);
		licenses_help1 = header.findViewById(R.id.licenses_help1);
		licenses_help2 = header.findViewById(R.id.licenses_help2);

		// Called from onCreateView on the UI thread, where runOnUiThread runs the block at once,
		// so the header is filled before it is added to the list.
		getNonNullActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Base Title
				String title = ClientConfigSettings.getInstance().licensesDialogTitle;
				// A null or whitespace-only configured title falls back to the string resource;
				// help2 falls back to an empty string instead.
				title = (title == null || title.trim().length() == 0) ? getString(R.string.licensesDialog_textView_title) : title;
				licenses_title.setText(title);
				// Product License and name Text 1
				String text = ClientConfigSettings.getInstance().licensesDialogText;
				text = (text == null || text.trim().length() == 0) ? getString(R.string.licensesDialog_textView_helptext) : text;
				licenses_help1.setText(text);
				// Provider Text 2
				String text2 = ClientConfigSettings.getInstance().licensesDialogText2;
				text2 = (text2 == null || text2.trim().length() == 0) ? "" : text2;
				licenses_help2.setText(text2);
				String colorIntentOnErrorResult = ClientConfigSettings.getInstance().loginScreenTextColor;
				// A null colour keeps the layout's own colour; a non-null value that
				// Color.parseColor cannot read throws IllegalArgumentException.
				if (colorIntentOnErrorResult != null) {
					licenses_help1.setTextColor(Color.parseColor(colorIntentOnErrorResult));
					licenses_help2.setTextColor(Color.parseColor(colorIntentOnErrorResult));
				}

				// Base Title color
				String colortitle = ClientConfigSettings.getInstance().loginScreenTitleColor;
				if (colortitle != null) {
					licenses_title.setTextColor(Color.parseColor(colortitle));
				}
			}
		});
		// With null data and isSelectable false, the header cannot be clicked and
		// getItemAtPosition returns null for it.
		lLicenses.addHeaderView(header, null, false);
	}

	@Override
	public void onDestroyView() {
		// Drops the listeners added in onCreateView; left in place, they would keep refreshing or
		// dismissing a dialog whose views are gone.
		NotificationType.removeListenerFromAllTypes(this);

		super.onDestroyView();
	}

	/**
	 * ok false only hides the soft keyboard. position is handed to ListView.getItemAtPosition,
	 * whose positions count the header.
	 */
	@Override
	public void onFinishPinDialog(final boolean ok, final int position, final String pin,
			final boolean failIfInUse) {
		if (ok) {
			final License license = (License) lLicenses
					.getItemAtPosition(position);
			final HashMap<String, String> parameters = new HashMap<>();
			parameters.put("licenseKey", license.key);
			parameters.put("pin", pin);
			if (failIfInUse) {
				// When failIfInUse is false the key is left out entirely rather than sent as
				// "false".
				parameters.put("failIfInUse", "true");
			}
			// Only a PIN of exactly 4 characters is sent: "1234" starts the server call, while
			// null or "123" shows the invalid-PIN alert and clears the field without a request.
			if (pin != null && pin.length() == 4) {
				{
					final SimplePhpUiThreadCallBack callback = new SimplePhpUiThreadCallBack(
							this.activity, false) {
						@Override
						public void onSuccessUiThread(
								@NonNull final Activity activity,
								final JSONObject json) {
							if (pinDialog != null) {
								pinDialog.dismissAllowingStateLoss();
								pinDialog = null;
							}
							// These values are changed only after the server accepts the PIN, then
							// all licenses are saved to disk before LicenseEnabled fires.
							license.pin = pin;
							license.selected = true;
							license.enabled = true;
							DataStore.getInst().saveLicensesToDisk(getNonNullActivity());
							final Dialog dialog = getDialog();
							final Window window = dialog != null ? dialog.getWindow() : null;
							if (window != null) {
								window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
							}
							NotificationCenter.fire(NotificationType.LicenseEnabled, this, null);
							// Plain dismiss, unlike the back and home paths, which allow state
							// loss.
							dismiss();
						}

						@Override
						public void onFailureUiThread(
								@NonNull final Activity activity,
								final CasError err) {
							// We give the chance to re-import only when the error message is the "already in use" one...
							Log.e(TAG, "Error when setting license: " + err.message);

							// Recognised only by this substring of err.message. "Use here" reruns
							// onFinishPinDialog with the same PIN and failIfInUse false, so the
							// second request drops the flag.
							if(err.message.contains("This license is already in use")){
								if (pinDialog != null) {
									pinDialog.dismissAllowingStateLoss();
									pinDialog = null;
								}
								new AlertDialog.Builder(getNonNullActivity(), R.style.WrapContentDialog)
										.setTitle(R.string.pinDialog_textView_failure)
										.setMessage(R.string.pinDialog_textView_smartcardInUseError)
										.setNegativeButton(R.string.pinDialog_button_close,null)
										.setPositiveButton(R.string.pinDialog_button_useHere, new DialogInterface.OnClickListener() {
											@Override
											//Test the card at new place
											public void onClick(DialogInterface dialog, int which) {
												onFinishPinDialog(ok, position, pin, false);
											}
										})
										.show();
							}
							else {
								// Any other error keeps the PinDialog open with an emptied PIN
								// field, so the user can type again.
								if (pinDialog != null) {
									pinDialog.tPin.setText("");
								}
								new AlertDialog.Builder(getNonNullActivity(), R.style.WrapContentDialog)
										.setTitle(R.string.pinDialog_textView_failure)
										.setMessage(R.string.pinDialog_textView_invalid)
										.setPositiveButton(R.string.pinDialog_button_close, null)
										.show();
							}
							final Dialog dialog = getDialog();
							final Window window = dialog != null ? dialog.getWindow() : null;
							if (window != null) {
								window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
							}
						}

						@Override
						public void onTimeoutUiThread(@NonNull final Activity activity) {
							// A timeout only logs and hides the keyboard; the license stays
							// unchanged and PinDialog stays open.
							Log.i(TAG, "timeout on callCasFunction setStreamingLicense");
							final Dialog dialog = getDialog();
							final Window window = dialog != null ? dialog.getWindow() : null;
							if (window != null) {
								window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
							}
						}
					};
					// Both the caller and the progress text use the field activity, not the
					// callback's parameter.
					PriorityCasFunctionCaller.callPriorityCasFunction(callback,
							this.activity, CasFunction.setStreamingLicense,
							parameters, activity
									.getString(R.string.cableViewAction_textView_validatingPin), 500, 30 * 1000);   // 30 secs timeout

				}
			} else {
				new AlertDialog.Builder(getNonNullActivity(),
						R.style.WrapContentDialog)
						.setTitle(R.string.pinDialog_textView_failure)
						.setMessage(R.string.pinDialog_textView_invalid)
						.setNeutralButton(R.string.pinDialog_button_close, null)
						.show();
				if (pinDialog != null) {
					pinDialog.tPin.setText("");
				}
				final Dialog dialog = getDialog();
				final Window window = dialog != null ? dialog.getWindow() : null;
				if (window != null) {
					window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				}
			}
		} else {
			final Dialog dialog = getDialog();
			final Window window = dialog != null ? dialog.getWindow() : null;
			if (window != null) {
				window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			}
		}
	}

	/**
	 * The adapter is cleared first, so with no licenses the list shows only the header. The
	 * licenses are copied into an array, so later DataStore changes appear only after another
	 * refresh.
	 */
	public void refresh() {
		final ArrayList<License> licenses = DataStore.getInst().getLicenses();
		lLicenses.setAdapter(null);

		if (licenses.size() == 0) {
			return;
		}

		final ArrayAdapter<License> adapter = new ArrayAdapter<License>(
				getNonNullActivity(), R.layout.license_item,
				licenses.toArray(new License[]{})) {
			@NonNull
			@Override
			public View getView(final int position, View convertView,
					@NonNull ViewGroup parent) {
				final Activity activity = getNonNullActivity();
				final LayoutInflater inflater = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// A fresh row is inflated on every call and convertView is ignored, so no
				// radio-button state carries over from a recycled row.
				convertView = inflater.inflate(R.layout.license_item, parent, false);
				final View layout = convertView;

				final License l = this.getItem(position);
				if (l == null) {
					return layout;
				}
				final RadioButton swLicense = (RadioButton) layout.findViewById(R.id.swLicense);
				String licenseName = l.licenseName;
				//In case the license name is null , we use the key
				if(licenseName == null || licenseName.equals(""))
					licenseName = l.key;
				swLicense.setText(licenseName);
				TextView tbLicenseInfo = (TextView)layout.findViewById(R.id.tbLicenseInfo);
				String info = l.products;
				// Both a null value and the literal text "null" count as no products and show the
				// resource text instead.
				if(info == null || "null".equals(info) )
					info = getNonNullActivity().getString(R.string.licensesDialog_textView_noProductsOnLicense);
				tbLicenseInfo.setText(info);
				// The click listener receives the adapter position of this row together with the
				// button, the license and its shown name.
				swLicense.setOnClickListener(new LicensesDialog$5$1(LicensesDialog.this, swLicense, l, position, licenseName, inflater.getContext()));

				return layout;
			}
		};
		lLicenses.setAdapter(adapter);
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		try {
			FragmentTransaction ft = manager.beginTransaction();
			ft.add(LicensesDialog.this, "licenses_dialog");
			ft.commit();
		} catch (IllegalStateException e) {
			Log.d(TAG, "show Exception", e);
		}
	}

	/**
	 * Follows the same request and reply handling as onFinishPinDialog but takes the PIN stored on
	 * the license, so no ok flag is needed. Its "Use here" retry calls itself with failIfInUse
	 * false.
	 */
	public void validateNoAskPin(final int position, boolean failIfInUse){
		final License license = (License) lLicenses
				.getItemAtPosition(position);
		// A license with no stored PIN gives null here and goes to the invalid-PIN branch below
		// without any server call.
		String pin = license.pin;

		final HashMap<String, String> parameters = new HashMap<>();
		parameters.put("licenseKey", license.key);
		parameters.put("pin", pin);
		if(failIfInUse)
			parameters.put("failIfInUse", "true");
		if (pin != null && pin.length() == 4) {
			{
				final SimplePhpUiThreadCallBack callback = new SimplePhpUiThreadCallBack(
						this.activity, false) {
					@Override
					public void onSuccessUiThread(
							@NonNull final Activity activity,
							final JSONObject json) {
						if (pinDialog != null) {
							pinDialog.dismissAllowingStateLoss();
							pinDialog = null;
						}
						// Writes back the same stored PIN; only selected and enabled actually
						// change on this path.
						license.pin = pin;
						license.selected = true;
						license.enabled = true;
						DataStore.getInst().saveLicensesToDisk(getNonNullActivity());
						final Dialog dialog = getDialog();
						final Window window = dialog != null ? dialog.getWindow() : null;
						if (window != null) {
							window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
						}
						NotificationCenter.fire( NotificationType.LicenseEnabled, this, null );
						dismiss();
					}

					@Override
					public void onFailureUiThread(
							@NonNull final Activity activity,
							final CasError err) {
						// We give the chance to re-import only when the error message is the "already in use" one...
						Log.e(TAG, "Error when setting license: " + err.message);
						Log.e(TAG, "Test 0");

						// Same substring check as in onFinishPinDialog; the retry reuses the
						// stored PIN and drops failIfInUse.
						if(err.message.contains("This license is already in use")){
							Log.e(TAG, "This license is already in use");
							if (pinDialog != null) {
								pinDialog.dismissAllowingStateLoss();
								pinDialog = null;
							}
							Log.i(TAG,"pinDialog closed");
							new AlertDialog.Builder(getNonNullActivity(), R.style.WrapContentDialog)
									.setTitle(R.string.pinDialog_textView_failure)
									.setMessage(R.string.pinDialog_textView_smartcardInUseError)
									.setNegativeButton(R.string.pinDialog_button_close,null)
									.setPositiveButton(R.string.pinDialog_button_useHere, new DialogInterface.OnClickListener() {
										@Override
										//Test the card at new place
										public void onClick(DialogInterface dialog, int which) {
											validateNoAskPin(position, false);
										}
									})
									.show();

							Log.i(TAG,"created AlertDialog");
						}
						else {
							// Other errors keep any open PinDialog with an emptied field and show
							// the invalid-PIN alert.
							if (pinDialog != null) {
								pinDialog.tPin.setText("");
							}
							new AlertDialog.Builder(getNonNullActivity(), R.style.WrapContentDialog)
									.setTitle(R.string.pinDialog_textView_failure)
									.setMessage(R.string.pinDialog_textView_invalid)
									.setNeutralButton(R.string.pinDialog_button_close, null)
									.show();
						}
						Log.i(TAG,"test 1 ");
						final Dialog dialog = getDialog();
						Log.i(TAG,"test 2 ");
						Window window = null;
						if (dialog != null) {
							Log.i(TAG,"test 3 ");
							window = dialog.getWindow();
							Log.i(TAG,"test 4 ");
						}
						if (window != null) {
							Log.i(TAG,"test 5 ");
							window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
							Log.i(TAG,"test 6 ");
						}
					}

					@Override
					public void onTimeoutUiThread(@NonNull final Activity activity) {
						// Like the PIN-dialog path, a timeout changes no license state.
						Log.i(TAG, "timeout on callCasFunction setStreamingLicense");
						final Dialog dialog = getDialog();
						final Window window = dialog != null ? dialog.getWindow() : null;
						if (window != null) {
							window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
						}
					}
				};
				PriorityCasFunctionCaller.callPriorityCasFunction(callback,
						this.activity, CasFunction.setStreamingLicense,
						parameters, activity
								.getString(R.string.cableViewAction_textView_validatingPin), 500, 30 * 1000);   // 30 secs timeout

			}
		} else {
			// The stored PIN is not exactly 4 characters, so the invalid alert shows at once.
			new AlertDialog.Builder(getNonNullActivity(),
					R.style.WrapContentDialog)
					.setTitle(R.string.pinDialog_textView_failure)
					.setMessage(R.string.pinDialog_textView_invalid)
					.setNeutralButton(R.string.pinDialog_button_close, null)
					.show();
			if (pinDialog != null) {
				pinDialog.tPin.setText("");
			}
			final Dialog dialog = getDialog();
			final Window window = dialog != null ? dialog.getWindow() : null;
			if (window != null) {
				window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			}
		}
	}

	public interface LicensesDialogCallback {
	}
}
