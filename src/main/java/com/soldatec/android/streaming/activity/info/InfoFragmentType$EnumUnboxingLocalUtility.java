/*
 * Static helpers that stand in for an enum by using plain ints that start at 1. valueOf maps an
 * upper-case constant name to its int, and getValue maps that int to a lower-case configuration
 * key. stringValueOf maps the ints 1 to 18 to a separate set of type names. _valueOf simply
 * forwards to valueOf, and _values returns the array that the shared utility builds for a count of
 * eleven.
 */
package com.soldatec.android.streaming.activity.info;

import androidx.compose.runtime.InvalidationResult$EnumUnboxingSharedUtility;

public final class InfoFragmentType$EnumUnboxingLocalUtility {

	public static int _valueOf(final String name){
		return valueOf(name);
	}

	/**
	 * @return All eleven unboxed enum values.
	 */
	public static int[] _values() {
		return InvalidationResult$EnumUnboxingSharedUtility.values(11);
	}

	/**
	 * @return The configuration key of the given remote control type.
	 */
	public static String getValue(final int p0){
		// Each int from 1 to 11 has its own key, so getValue(11) returns "none". Any other value,
		// including 0, reaches throw null, which raises a NullPointerException.
		if(p0 == 1)
			return "obroro_lite";
		if(p0 == 2)
			return "obroro_universal";
		if(p0 == 3)
			return "anycon_air";
		if(p0 == 4)
			return "sdmc_805";
		if(p0 == 5)
			return "sdmc_dv8935";
		if(p0 == 6)
			return "amazon";
		if(p0 == 7)
			return "pendoo_x96q";
		if(p0 == 8)
			return "datamax";
		if(p0 == 9)
			return "dadocer";
		if(p0 == 10)
			return "greatek";
		if(p0 != 11)
			throw null;
		return "none";
	}

	/**
	 * @return A {@link String} corresponding to the name of the enum-members. This helps when the name of a member can not be known at compile time.
	 */
	public static String stringValueOf(final int enumValue) {
		// The cases cover 1 to 18, so this range is wider than the 1 to 11 that getValue and
		// valueOf accept.
		switch (enumValue) {
			case 1:
				return "App";
			case 2:
				return "AppsHeader";
			case 3:
				return "Catchup";
			case 4:
				return "CatchupGroup";
			case 5:
				return "CatchupGroupDay";
			case 6:
				return "CatchupGroupHeader";
			case 7:
				return "EpgEvent";
			case 8:
				return "EpgHeader";
			case 9:
				return "EpgSearchEvent";
			case 10:
				return "EpgSearchHeader";
			case 11:
				return "HideAll";
			case 12:
				return "HomeHeader";
			case 13:
				return "Service";
			case 14:
				return "ServiceHeader";
			case 15:
				return "Text";
			case 16:
				return "Vod";
			case 17:
				return "VodHeader";
			case 18:
				return "VodSearchHeader";
			default:
				// An int outside 1 to 18 returns the four-letter text "null", not a null
				// reference.
				return "null";
		}
	}
	
	public static int valueOf(final String name) {
		// A null name fails here before any equals call is made.
		if(name == null)
			throw new NullPointerException("Name is null");
		
		if(name.equals("OBRORO_LITE"))
			return 1;

		if(name.equals("OBRORO_UNIVERSAL"))
			return 2;

		if(name.equals("ANYCON_AIR"))
			return 3;

		if(name.equals("SDMC_805"))
			return 4;

		if(name.equals("SDMC_DV8935"))
			return 5;

		if(name.equals("AMAZON"))
			return 6;

		if(name.equals("PENDOO"))
			return 7;

		if(name.equals("DATAMAX"))
			return 8;

		if(name.equals("DADOCER"))
			return 9;

		if(name.equals("GREATEK"))
			return 10;

		// The comparisons are case-sensitive, so "none" falls through to here and throws
		// IllegalArgumentException with the name appended to the message, while "NONE" returns 11.
		if(!name.equals("NONE"))
			throw new IllegalArgumentException("No enum constant com.soldatec.android.streaming.settings.ClientConfigSettings.RemoteControlEnum.".concat(name));

		return 11;
	}

}
