/*
 * Static helpers around one private SharedPreferences file. getSharedPreferences opens it and
 * getSharedPreferencesEditor derives an editor from it. Each reader and writer of stored values
 * goes through these two and returns null or does nothing when either yields null. Writers stage
 * changes on an editor and persist them with apply. clearLocalConfiguration removes stored
 * settings and resets the last-content values, and getParentalRatingPin falls back to the client
 * configuration default when no PIN is stored.
 */
package com.soldatec.android.streaming.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.helpers.LogHelper;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

/**
 * Holds no state; every member shown is static and receives the context it needs.
 */
public final class ProgramData
{
	/**
	 * Clears the local configuration
	 * 
	 * @param context_
	 * 		Activity context
	 */
	@SuppressWarnings("checkstyle:FinalParameters")
	public static void clearLocalConfiguration(final MainActivity context_)
	{
		SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferencesEditor(context_);
		if (sharedPreferencesEditor == null) {
			return;
		}

		// Keys are the package prefix joined directly to the setting name, so they must match
		// character for character what the setters write, for example the PIN key used by
		// setParentalRatingPin.
		sharedPreferencesEditor.remove("com.bromteck.intv_vmax_digital.android.streamingparentalRatingPin");
		sharedPreferencesEditor.remove("com.bromteck.intv_vmax_digital.android.streamingparentalRatingAge");
		sharedPreferencesEditor.remove("com.bromteck.intv_vmax_digital.android.streamingtimeshiftEnabledByDefault");
		sharedPreferencesEditor.remove("com.bromteck.intv_vmax_digital.android.streamingindependentVolumeEnabled");
		sharedPreferencesEditor.remove("com.bromteck.intv_vmax_digital.android.streamingpreviousToLastProgramId");
		sharedPreferencesEditor.remove("com.bromteck.intv_vmax_digital.android.streamingsearchHistory");

		// resetLastContentData takes its own editor and applies it at once, before the removals
		// staged here are applied. The removed keys do not include the last-content keys, so the
		// two edits do not overlap.
		resetLastContentData(context_);

		// apply updates the in-memory values at once and writes to disk in the background, without
		// reporting success or failure.
		sharedPreferencesEditor.apply();
	}

	/**
	 * Returns the parental rating PIN
	 *
	 * @param context_
	 * 		Activity context
	 *
	 * @return Parental rating PIN
	 */
	@SuppressWarnings("checkstyle:FinalParameters")
	public static String getParentalRatingPin(final Context context_)
	{
		SharedPreferences sharedPreferences = getSharedPreferences(context_);
		if (sharedPreferences == null) {
			return null;
		}

		// A null default tells "never stored" apart from any stored value, including an empty
		// string.
		String pin = sharedPreferences.getString("com.bromteck.intv_vmax_digital.android.streamingparentalRatingPin",
			null);
		if (pin != null) {
			return pin;
		}

		// Without a stored PIN, the configured default is returned but not written back to the
		// store.
		StringBuilder enteredPin = new StringBuilder(ClientConfigSettings.getInstance().defaultParentalRatingPin);
		return enteredPin.toString();
	}

	/**
	 * Returns shared preferences
	 *
	 * @param context_
	 * 		Activity context
	 *
	 * @return SharedPreferences SharedPreferences object, null on error
	 */
	@SuppressWarnings("checkstyle:FinalParameters")
	public static SharedPreferences getSharedPreferences(final Context context_)
	{
		// MODE_PRIVATE limits the file to this app. Every method here uses this single file name.
		SharedPreferences storageManager = context_.getSharedPreferences(
			"com.bromteck.intv_vmax_digital.android.streamingglobal", Context.MODE_PRIVATE);
		if (storageManager == null) {
			Log.e(ProgramData.class.getSimpleName(), "Shared preferences are null.");
		}

		return storageManager;
	}

	/**
	 * Returns SharedPreferences editor
	 *
	 * @param context_
	 * 		Activity context
	 *
	 * @return SharedPreferences.Editor on success, null otherwise
	 */
	@SuppressWarnings("checkstyle:FinalParameters")
	public static SharedPreferences.Editor getSharedPreferencesEditor(final Context context_)
	{
		SharedPreferences sharedPreferences = getSharedPreferences(context_);
		if (sharedPreferences == null) {
			return null;
		}

		// Each call returns a fresh editor, so changes staged on it are seen only after that
		// editor is applied.
		SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
		if (sharedPreferencesEditor == null) {
			Log.e(ProgramData.class.getSimpleName(), "Shared preference editor is null");
		}

		return sharedPreferencesEditor;
	}

	/**
	 * Logs an access to the protected preference store before it was loaded
	 *
	 * @param key_
	 * 		The accessed preference key
	 */
	@SuppressWarnings("checkstyle:FinalParameters")
	public static void getString(final String key_)
	{
		// The mode is fixed at PROTECTED, so the first case always runs. It has no break and falls
		// through to PUBLIC, which ends the switch. Nothing is returned, and the message text
		// reads "default: null".
		PreferenceStoreType preferenceMode = PreferenceStoreType.PROTECTED;
		switch (preferenceMode) {
			case PROTECTED:
				Log.e(
					ProgramData.class.getSimpleName(),
					PreferenceStoreType.PROTECTED + " preferences accessed for " + key_
					+ " but not loaded. Returning default: " + null + " " + LogHelper.getCompactStackTrace()
				);
			case PUBLIC:
				break;
			default:
				Log.e(
					ProgramData.class.getSimpleName(),
					"Unknown preference store type: " + preferenceMode + "."
				);
		}
	}

	/**
	 * Returns the stored username, or null when none is stored or the store cannot be opened.
	 */
	@SuppressWarnings("checkstyle:FinalParameters")
	public static String getUsername(final Context context_)
	{
		SharedPreferences sharedPreferences = getSharedPreferences(context_);
		if (sharedPreferences == null) {
			return null;
		}

		return sharedPreferences.getString("com.bromteck.intv_vmax_digital.android.streamingusername", null);
	}

	/**
	 * Resets the last played content
	 * 
	 * @param context_
	 * 		Activity context
	 */
	@SuppressWarnings("checkstyle:FinalParameters")
	public static void resetLastContentData(final Context context_)
	{
		// Guarded because getSharedPreferences calls straight into the context.
		if (context_ == null) {
			Log.e(ProgramData.class.getSimpleName(), "Error reseting last content data, context null");
			return;
		}

		SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferencesEditor(context_);
		if (sharedPreferencesEditor == null) {
			Log.e(ProgramData.class.getSimpleName(), "Error reseting last content data, editor null");
			return;
		}

		// Overwrites the last content with fixed values: type "Stream" and both IDs "-1".
		sharedPreferencesEditor.putString("com.bromteck.intv_vmax_digital.android.streaminglastContentType", "Stream");
		sharedPreferencesEditor.putString("com.bromteck.intv_vmax_digital.android.streaminglastContentId", "-1");
		sharedPreferencesEditor.putString("com.bromteck.intv_vmax_digital.android.streaminglastProgramId", "-1");

		sharedPreferencesEditor.apply();
		Log.i(ProgramData.class.getSimpleName(), "Last content data reseted");
	}

	/**
	 * A stored PIN takes precedence over the configured default in getParentalRatingPin. Passing
	 * null acts like removing the key.
	 */
	@SuppressWarnings("checkstyle:FinalParameters")
	public static void setParentalRatingPin(final Context context_, final String parentalRatingPin_)
	{
		SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferencesEditor(context_);
		if (sharedPreferencesEditor == null) {
			return;
		}

		sharedPreferencesEditor.putString("com.bromteck.intv_vmax_digital.android.streamingparentalRatingPin",
			parentalRatingPin_);

		sharedPreferencesEditor.apply();
	}

	@SuppressWarnings("checkstyle:FinalParameters")
	public static void setPreviousToLastProgramId(final Context context_, final long idOfPreviousProgram_)
	{
		SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferencesEditor(context_);
		if (sharedPreferencesEditor == null) {
			return;
		}

		// The long is stored as its decimal string, for example 1234 becomes "1234", so readers
		// must parse it back into a number.
		sharedPreferencesEditor.putString(
			"com.bromteck.intv_vmax_digital.android.streamingpreviousToLastProgramId",
			idOfPreviousProgram_ + ""
		);

		sharedPreferencesEditor.apply();
	}
}
