/*
 * Holds the client's runtime configuration as public mutable fields on one shared object, reached
 * through getInstance. The constructor fills in defaults, resolving several int-coded settings by
 * looking for the candidate code whose name matches a key string, and then applies overrides for
 * two device models recognised from build properties. configureParameters later overlays values
 * from a map of "X_"-prefixed string keys, using the static converters to turn text into booleans,
 * integers, integer arrays and enum choices, and leaves every field whose key is absent as it was.
 * When it completes it fires a refresh notification carrying this object, so code that reads
 * settings should re-read them after that event instead of keeping copies taken earlier.
 */
package com.soldatec.android.streaming.settings;

import android.util.Log;

import androidx.compose.runtime.InvalidationResult$EnumUnboxingSharedUtility;
import androidx.core.provider.FontProvider$$ExternalSyntheticOutline0;

import com.bumptech.glide.load.engine.DecodeJob$RunReason$EnumUnboxingLocalUtility;
import com.bumptech.glide.load.engine.DecodeJob$Stage$EnumUnboxingLocalUtility;
import com.google.android.datatransport.runtime.backends.BackendResponse$Status$EnumUnboxingLocalUtility;
import com.soldatec.android.streaming.activity.info.InfoFragmentType$EnumUnboxingLocalUtility;
import com.soldatec.android.streaming.data.DeviceUtils;
import com.soldatec.android.streaming.notifications.INotificationListener;
import com.soldatec.android.streaming.notifications.NotificationCallbackRetainer;
import com.soldatec.android.streaming.notifications.NotificationType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Settings are plain public fields that other code reads and writes directly; implementing
 * INotificationListener only requires handing out the retainer below.
 */
final public class ClientConfigSettings implements INotificationListener {

	/**
	 * Filled lazily by getInstance. The field is public and non-final, so other code can replace
	 * or clear it; after it is cleared, the next getInstance call builds a fresh object that has
	 * constructor defaults only, without any values from an earlier configureParameters call.
	 */
	public static ClientConfigSettings instance;

	/**
	 * Created once per object and returned by getRetainer, so the same retainer is reported for
	 * the object's whole lifetime.
	 */
	public final NotificationCallbackRetainer retainer = new NotificationCallbackRetainer();

	/**
	 * Log tag used by every Log call in this class, including the converter traces and the
	 * fallback error messages in configureParameters.
	 */
	private static final String TAG = "ClientConfigSettings";

	/**
	 * Zero-length array that serves both as the favorites field's starting value and as the
	 * fallback given to convertToIntegerArray. Because that converter returns the fallback itself
	 * rather than a copy, the field can end up pointing at this same shared instance.
	 */
	public static final int[] DEFAULT_FAVORITES_STERAMS_AND_SERVICES_UNIQUEID = new int[0];

	/**
	 * Shared zero-length array that tmsPorts starts with and gets back whenever the X_TMS_PORTS
	 * value is null or contains nothing but brackets, braces, parentheses and spaces.
	 */
	public static final int[] TMS_PORTS = new int[0];

	/** Style for displaying "All Services" in home channel view. */
	public int allServicesRow;

	/** allows enter button on epg also while loading the epg */
	public boolean allowEnterEpgWhileLoading = false;

	/** timeout only for auto-hiding track selection dialog (seconds) */
	public int autohideTrackDialogSec = 7;

	/** when the last program on a live service is playing, maximize the video automatically */
	public boolean autoMaximizeVideoWhenPlayingLastProgram = true;

	/** automatically starts playing the video */
	public boolean autoStartVideo = true;

	/** Logo position */
	public int clientLogoPosition;

	/** Clock position */
	public int clockPosition;

	/** Chromecast receiver application id */
	public String chromecastReceiverApplicationId = "YOUR_CAST_RECEIVER_APP_ID";

	/**
	 * if <code>false</code> is not possible to send the play command to the chromecast.
	 */
	public boolean chromecastSupported = true;

	/**
	 * Style to select Catch-Up at home screen...
	 */
	public ServiceLayoutEnum catchupLayout;

	/** timeout for hiding the player controllers (milliseconds) */
	public int controllerTimeoutMillisec = 5000;

	/** Identifier of the controller focused by default */
	public int controllerAutoFocusButton;

	/** Gets bouquets from cableview and not from services */
	public boolean designGetBouquetsFromCableview = false;

	/** show the menu background the same as the app background */
	public boolean designMenuBackgroundShowSameAsApp = false;

	/** if enabled, listens for NIT callbacks and notifies application when current NIT is changing */
	public boolean dvbNitMonitoring = false;

	/** DVB scan modulation */
	public int dvbScanModulation = 5;

	/** DVB scan start frequency */
	public int dvbScanStartFrequency = 30600;

	/** DVB scan symbol rate */
	public int dvbScanSymbolrate = 53600;

	/** Default audio language for playback */
	public String defaultAudioLanguageLowerCase = "por".toLowerCase();

	/** Default country locale (in form "AR") */
	public String defaultCountryLocale = "AR";

	/** Default favorite service_id + stream_id to add to tv channels start */
	public int[] defaultFavoritesSteramsAndServicesUniqueid = DEFAULT_FAVORITES_STERAMS_AND_SERVICES_UNIQUEID;

	/** Default language used for internal texts (in form "es") */
	public String defaultLanguageLocale = "es";

	/** Default parental rating pin to use */
	public String defaultParentalRatingPin = "0000";

	/** provider name shown as developer */
	public String developedBy = "Examplevision\u00ae";

	/** should we always start with DVB timeshift enabled */
	public boolean dvbTimeshiftEnabledByDefault = true;

	/** messages on video playback screen */
	public String encryptedMessage = "";

	/** first-time-message on video playback screen */
	public String encryptedMessageFirstTime = "";

	/** allow images (epg images) to be shown */
	public boolean epgImages = true;

	/** allow recording for epg data */
	public boolean epgRecord = false;

	/** allow schedule for epg data */
	public boolean epgSchedule = true;

	/** allow search for epg data */
	public boolean epgSearch = true;

	/** days to get ahead with epg info */
	public int epgDaysAhead = 3;

	/** days to get back with epg info */
	public int epgDaysBack = 2;

	/** Style of the search in the epg */
	public int epgSearchLayout;

	/** get iptv content (vod and iptv/ott) */
	public boolean getIptvContent = true;

	/** google ads unit id */
	public String googleAdsId = "YOUR_AD_UNIT_ID";

	/** Hide DVB services not found */
	public boolean hideDvbServicesNotFound = false;

	/** home channel lcn to load at start (0=first channel) */
	public int homeChannelLcn = 0;

	/** hotelApk */
	public boolean hotelApk=false;

	/** hotelApkBaseUrl */
	public String hotelApkBaseUrl="";

	/** show the about view of the hotel */
	public boolean showAboutHotel = false;

	/** hide the channel list when the user picks a channel */
	public boolean hideChannelListOnServiceSelected = false;

	/** if no action (button) is pressed for this amount of time, return to startup */
	public int inactivityTimeoutSec = 21600;

	/** should app use an independent volume library for each service? */
	public boolean independentVolumeByService = false;

	/** if independentVolumeByService is enabled, should it be enabled by default or user need to activate? */
	public boolean independentVolumeByServiceEnabledByDefault = true;

	/** Will ask user for smartcard pin when playing a channel */
	public boolean loginAskSmartcardPin = false;

	/** Will automatically use the first available smartcard instead of asking user */
	public boolean loginAutoUseFirstSmarcardAvailable = true;

	/** If true, fails to login if smartcard requested is in use */
	public boolean loginFailIfSmarcardIsInUse = true;

	/** Licences dialog at launch and its texts and colours */
	public boolean loginAtLaunch = false;
	/**
	 * These five are assigned on every configureParameters call without a containsKey check, so a
	 * key missing from the map sets its field to null; until the first call they are null as well.
	 */
	public String licensesDialogTitle, licensesDialogText, licensesDialogText2, loginScreenTextColor, loginScreenTitleColor;

	/** master pin for general menu access */
	public String masterMenuPin = "MASTER_MENU_PIN";

	/** master pin for parental rating access */
	public String masterParentalRatingPin = "MASTER_PARENTAL_RATING_PIN";

	/** When selecting epg event, should we jump directly to video? After pressing ok */
	public boolean maximizeVideoFromEpgEvent = false;

	/** when pressing "home" button will go directly to maximized video */
	public boolean maximizeWithHomeKey = false;

	/**
	 * when pressing "up" button will go directly to maximized video.
	 */
	public boolean maximizeWithUpKey = false;

	/**
	 * when pressing "back" button will go directly to maximized video.
	 */
	public boolean maximizeWithBackKeyOnAndroidTv = false;

	/** remote control type connected */
	public int remoteControl;

	/** when video playback reaches the end, offer replay */
	public boolean offerEndlessPlayback=false;

	/** sort services by service_id */
	public boolean orderBySeriveId = false;

	/** control advanced_configuration menu item */
	public boolean otherAdvancedConfigurationEnabled = true;

	/** protect with password advanced_configuration menu item */
	public boolean otherAdvancedConfigurationProtectedWithPassword = false;

	/** control datetime menu item */
	public boolean otherDatetimeEnabled = true;

	/** protect with password datetime menu item */
	public boolean otherDatetimeProtectedWithPassword = false;

	/** control display_settings menu item */
	public boolean otherDisplaySettingsEnabled = true;

	/** protect with password display_settings menu item */
	public boolean otherDisplaySettingsProtectedWithPassword = false;

	/** control eth_configuration menu item */
	public boolean otherEthernetEnabled = true;

	/** protect with password eth_configuration menu item */
	public boolean otherEthernetProtectedWithPassword = false;

	/** control fw_upgrade menu item */
	public boolean otherFwUpgradeEnabled = true;

	/** control language menu item */
	public boolean otherLanguageEnabled = true;

	/** protect with password language menu item */
	public boolean otherLanguageProtectedWithPassword = false;

	/** control wifi menu item */
	public boolean otherWifiEnabled = true;

	/** control wifi hotspot menu item */
	public boolean otherWifiHotspotEnabled = false;

	/** protect with password wifi hotspot menu item */
	public boolean otherWifiHotspotProtectedWithPassword = false;

	/** protect with password wifi menu item */
	public boolean otherWifiProtectedWithPassword = false;

	/** parental control pin number that is disabled */
	public String parentalControlPinNumberDisabled = "null";

	/** parental rating enabled */
	public boolean parentalRatingEnabled = true;

	/** enable personalized messages */
	public boolean personalizedMessages = true;

	/** play clicking nly one point on epg events */
	public boolean playWithOneClick = false;

	/** tries to reuse the decoder on each channel change */
	public boolean playerDecoderReuseEnabled = true;

	/** if set, attempt to timeshift for live content received from IPTV providers */
	public boolean playerIptvTimeshiftEnabled = true;

	/** playback seek increment in milliseconds */
	public long playerSeekIncrementMs = 10000;

	/** if false, will attempt to retry only X number of times */
	public boolean playerRetryIndefinetely = true;

	/** should we add supports for pvr? */
	public boolean playerPvrEnabled = true;

	/** delay between periodic refreshes */
	public long periodicRefreshDelayMsec = 3600000;

	/** animation style of the services */
	public int serviceAnimation;

	/** If false name for service is not displayed */
	public boolean showNameServices = false;

	/** If false sub name for service is not displayed */
	public boolean showSubNameServices = false;

	/** If true rounded services are shown */
	public boolean roundedServices = true;

	/** Style to display normal services layout */
	public ServiceLayoutEnum serviceLayout;

	/** Style to display mobile services layout */
	public ServiceLayoutEnum serviceLayoutMobile;

	/** Style to display "All Services" Row */
	public ServiceLayoutEnum serviceLayoutAll;

	/** Style to display mobile "All Services" Row */
	public ServiceLayoutEnum serviceLayoutMobileAll;

	/** Style to display "Featured Services" Row */
	public ServiceLayoutEnum serviceLayoutFeatured;

	/** Style to display mobile "Featured Services" Row */
	public ServiceLayoutEnum serviceLayoutMobileFeatured;

	/** show most viewed services in home channels view */
	public boolean showMostViewedServices = false;

	/**
	 * Use services as backup
	 */
	public boolean servicesAsBackup=false;

	/**
	 * Chooses between the two general service layouts only; the "All", "Featured", mobile variants
	 * of those, and catch-up layouts are read from their own fields. The constructor sets both
	 * fields to enum constants and configureParameters only ever replaces them with a constant, so
	 * nothing in this class leaves the result null.
	 */
	public final ServiceLayoutEnum getServiceLayout(final boolean mobile) {
		if(mobile)
			return serviceLayoutMobile;
		else
			return serviceLayout;
	}

	/** if true, will add an overlay to encrypted services */
	public boolean shadowEncryptedServices = false;

	/**
	 * show the top category which contains all the apps
	 */
	public boolean showAppsRow = false;

	/** Show app row on VOD */
	public boolean showAppsRowOnVod = true;

	/** show google ads on the home screen */
	public boolean showGoogleAdsHome = false;

	/** show the audio and subtitle button at the end */
	public boolean showAudioSubtitleButtonAtEnd = false;

	/** show back button in android tv */
	public boolean showBackOnAndroidTv = true;

	/** Show Catch-Up Items in home */
	public boolean showCatchupsRow = true;

	/** show epg on live services */
	public boolean showEpgOnLiveServices=true;

	/** shows the full list of services in home channels view */
	public boolean showFullListOfServices = false;

	/** shows the full list of streams in home channels view */
	public boolean showFullListOfStreams = false;

	/** show the service logo on the info fragment */
	public boolean showServiceLogoOnInfoFragment = false;

	/**
	 * should a white border be shown around info fragment images and AllServices Horizontal.
	 */
	public boolean showServicesWhiteBorder = false;

	/** Display channel number at start */
	public boolean showTvChannelNumberAtStart = false;

	/** show previous and next channel on live services */
	public boolean showPrevAndNextChannelOnLiveServices = true;

	/** show weather */
	public boolean showWeather = false;

	/** allows you to start the app with video maximized */
	public boolean startMaximizedVideo = false;

	/** use streams as backup */
	public boolean streamsAsBackup = false;

	/** record telemetry */
	public boolean telemetryRecordsEnabled = true;

	/** minimize sent data */
	public boolean telemetryRecordsAnonymized = false;

	/** Store count on each month */
	public boolean telemetryRecordsStoreCountInMonth = false;

	/** if <code>false</code> will ignore the exact date-time of the event, but will assign a number in the month-range (1~31) */
	public boolean telemetryRecordsStoreDateExact = true;

	/** tms ports */
	public int[] tmsPorts = TMS_PORTS;

	/** tms url or ip address */
	public String tmsUrl = "";

	/**
	 * use cableviewa pin set for payed channels also for parental rating
	 */
	public boolean useCableviewPinForParentalRating = false;

	/** short view for service picker */
	public boolean useLayoutSmallPreview = false;

	/** Use bottom controllers for vod player */
	public boolean useVodBottomControllers = true;

	/**
	 * add new controllers on the top of the view
	 */
	public boolean useVodTopControllers = false;

	/** number of milliseconds between verifications for verifiedParentalRatingPin (when exiting to home and returning, you'll need the pin) 0=never */
	public int verifiedParentalRatingPinTimeoutMsec = 0;

	/** video adds timeout */
	public int videoShowAdsTime = 60000;

	/**
	 * force content to have a 16_9 aspect ratio
	 */
	public boolean videoRatioFixed16_9=false;

	/** enable vod search */
	public boolean vodSearch=false;

	/**
	 * Maps text flags to a boolean. "1" and "0" must match exactly, while yes/true/on and
	 * no/false/off are compared ignoring case, so "On" gives true and "OFF" gives false. Anything
	 * else, such as null, "", "2" or " yes" with a leading space, returns defaultValue. Callers in
	 * configureParameters therefore never keep a field's previous value on bad input: an
	 * unrecognised string resets the field to the default they pass.
	 */
	public static boolean convertToBoolean(final String string, final boolean defaultValue){
		// A null string skips both comparisons and falls through to the default.
		if(null!=string) {
			if("1".equals(string) || "yes".equalsIgnoreCase(string) || "true".equalsIgnoreCase(string) || "on".equalsIgnoreCase(string))
				return true;
			else if("0".equals(string) || "no".equalsIgnoreCase(string) || "false".equalsIgnoreCase(string) || "off".equalsIgnoreCase(string))
				return false;
		}
		// Reached for null and for every string outside the eight recognised spellings.
		return defaultValue;
	}

	/**
	 * Parses a comma-separated list of ints, tolerating list-style wrapping. The result is always
	 * a new array except in the null and blank cases, where the caller's defaultValue object
	 * itself is returned.
	 */
	public static int[] convertToIntegerArray(String string, int[] defaultValue){
		// Logs the raw input before any cleaning, so a null argument appears in the log as the
		// text "null".
		Log.d(TAG, "called convertToIntegerArray with array: " + string);
		if(string==null) {
			return defaultValue;
		}
		// The character class removes every square bracket, brace, parenthesis and plain space
		// wherever it appears, not only at the ends. Example: "{ 12, 34 }" becomes "12,34". Tabs
		// and other whitespace are not removed and later make that piece fail to parse.
		string = string.replaceAll("[\\[{()}\\] ]","");
		// Input made only of wrapping characters, such as "[ ]", cleans to the empty string and
		// returns the default unchanged.
		if(string.isEmpty()) {
			return defaultValue;
		}
		Log.d(TAG, "called convertToIntegerArray clean array: " + string);
		// String.split drops trailing empty pieces, so "1,2," yields two pieces, but an empty
		// piece in the middle, as in "1,,2", is kept and fails to parse below.
		String[] integerStringArray = string.split(",");
		ArrayList<Integer> items = new ArrayList<Integer>();
		for(String itemString : integerStringArray ){
			// parseInt accepts an optional sign, so "-5" is kept; a piece outside the int range,
			// such as "99999999999", or a non-numeric piece throws NumberFormatException, which is
			// logged and the piece skipped while the rest continue.
			try {
				int item = Integer.parseInt(itemString);
				items.add(item);
			}catch(NumberFormatException e) {
				Log.e(TAG, "NumberFormatException parsing: "+itemString);
			}
		}
		// Copies the surviving values into a primitive array in input order. Example: "[1, x, 3]"
		// cleans to "1,x,3", "x" is logged and skipped, and the result is {1, 3}. If every piece
		// fails, the result is a new empty array, not defaultValue.
		int result[] = new int[items.size()];
		for(int i=0;i<items.size();i++) {
			result[i] = items.get(i);
		}
		Log.d(TAG, "called convertToIntegerArray items: "+Arrays.toString(result));
		return result;
	}

	/**
	 * Only the exact lowercase text "null" is turned into a null reference; "NULL", "" and any
	 * other string are returned as the same object, and a null argument stays null. This gives the
	 * configuration a way to clear a string setting explicitly.
	 */
	public static String convertToString(final String string) {
		if("null".equals(string)) {
			return null;
		}else {
			return string;
		}
	}

	/**
	 * @return the instance
	 */
	public static ClientConfigSettings getInstance() {
		// Creates the instance on the first call and returns the same object afterwards, as long
		// as the public field is not reassigned elsewhere.
		if(null==instance)
			instance = new ClientConfigSettings();
		return instance;
	}

	/**
	 * Method for configuring the parameters of the
	 *
	 * @param deviceParameters normally <code>DeviceSpecificsMgr.getDeviceParameters()</code>
	 *
	 */
	public final void configureParameters(final HashMap<String, String> deviceParameters){

		// Every block below keeps the same rule: a field changes only when its key is present, so
		// absent keys keep the constructor default or the value from an earlier call. The map
		// itself must not be null, because the first containsKey call would then throw
		// NullPointerException. A key that is present but mapped to null is handled by each
		// converter in its own way: boolean blocks fall back to the passed default, string blocks
		// store null, and integer blocks skip the assignment.
		if(deviceParameters.containsKey("X_EPG_ALLOW_ENTER_WHILE_LOADING"))
			allowEnterEpgWhileLoading = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_EPG_ALLOW_ENTER_WHILE_LOADING"), false);

		// Integer settings use this shape: the null check skips the assignment, and parseInt reads
		// the text. Text such as "7s" or " 7" throws NumberFormatException, which nothing in this
		// method catches, so every later key in the method is left unapplied and the refresh
		// notification at the end is not fired.
		if(deviceParameters.containsKey("X_PLAYER_AUTOHIDE_TRACK_DIALOG_SEC")){
			final String value = (String) deviceParameters.get("X_PLAYER_AUTOHIDE_TRACK_DIALOG_SEC");
			if(null!=value)
				autohideTrackDialogSec = Integer.parseInt(value);
		}

		if(deviceParameters.containsKey("X_PLAYER_AUTO_MAXIMIZE_VIDEO_WHEN_PLAYING_LAST_PROGRAM"))
			autoMaximizeVideoWhenPlayingLastProgram = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_PLAYER_AUTO_MAXIMIZE_VIDEO_WHEN_PLAYING_LAST_PROGRAM"), true);

		if(deviceParameters.containsKey("X_PLAYER_AUTO_START_VIDEO"))
			autoStartVideo = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_PLAYER_AUTO_START_VIDEO"), true);

		// convertToString can store null here when the value is null or "null", so readers of the
		// receiver id must allow for a null value after configuration.
		if(deviceParameters.containsKey("X_CHROMECAST_RECEIVER_APPLICATION_ID"))
			chromecastReceiverApplicationId = convertToString((String)deviceParameters.get("X_CHROMECAST_RECEIVER_APPLICATION_ID"));

		if(deviceParameters.containsKey("X_CHROMECAST_SUPPORTED"))
			chromecastSupported = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_CHROMECAST_SUPPORTED"), true);

		if(deviceParameters.containsKey("X_DESIGN_GET_BOUQUETS_FROM_CABLEVIEW")) {
			final String value = (String) deviceParameters.get("X_DESIGN_GET_BOUQUETS_FROM_CABLEVIEW");
			designGetBouquetsFromCableview = convertToBoolean(value, false);
		}

		// Int-coded choices use this shape. convertToString turns "null" into null, which leaves
		// the field unchanged. The text is upper-cased before it is passed to _valueOf, so
		// "banner" and "Banner" reach the lookup as the same string. Only IllegalArgumentException
		// is caught; any other exception leaves this method.
		if(deviceParameters.containsKey("X_DESIGN_CLIENT_LOGO_POSITION")){
			try {
				final String value = convertToString((String) deviceParameters.get("X_DESIGN_CLIENT_LOGO_POSITION"));
				if(null!=value)
					clientLogoPosition = ClientConfigSettings$ClientLogoPositionEnum$EnumUnboxingLocalUtility._valueOf(value.toUpperCase());
			} catch (final IllegalArgumentException e) {
				// The log repeats the raw map value, which can differ from the upper-cased text
				// that failed the lookup.
				Log.e(TAG, "exception while getting DESIGN_CLIENT_LOGO_POSITION ("+(String) deviceParameters.get("X_DESIGN_CLIENT_LOGO_POSITION")+"): "+e.getMessage());
				// fall back to the "banner" position
				clientLogoPosition = 5;
				// Mirrors the constructor's default lookup for the same field; keeping the two in
				// step makes a rejected value land on the same position a fresh object starts
				// with.
				for(final int candidate : InvalidationResult$EnumUnboxingSharedUtility.values(5)) {
					if(ClientConfigSettings$ClientLogoPositionEnum$EnumUnboxingLocalUtility.getValue(candidate).equals("banner")) {
						clientLogoPosition = candidate;
						break;
					}
				}
			}
		}

		// Same int-coded pattern for the clock position; rejected text falls back to the code
		// named "disabled", matching the constructor default.
		if(deviceParameters.containsKey("X_DESIGN_CLOCK_POSITION")){
			try {
				final String value = convertToString((String) deviceParameters.get("X_DESIGN_CLOCK_POSITION"));
				if(null!=value)
					clockPosition = BackendResponse$Status$EnumUnboxingLocalUtility._valueOf(value.toUpperCase());
			} catch (final IllegalArgumentException e) {
				Log.e(TAG, "exception while getting DESIGN_CLOCK_POSITION ("+(String) deviceParameters.get("X_DESIGN_CLOCK_POSITION")+"): "+e.getMessage());
				// fall back to the "disabled" position
				clockPosition = 3;
				for(final int candidate : InvalidationResult$EnumUnboxingSharedUtility.values(3)) {
					if(BackendResponse$Status$EnumUnboxingLocalUtility.getValue(candidate).equals("disabled")) {
						clockPosition = candidate;
						break;
					}
				}
			}
		}

		// Same pattern for the parental rating norm. This field is declared at the end of the
		// class, but it is assigned in the constructor, so it has its default before this method
		// can run.
		if(deviceParameters.containsKey("X_PARENTAL_RATING_NORM")){
			try {
				final String value = convertToString((String) deviceParameters.get("X_PARENTAL_RATING_NORM"));
				if(null!=value)
					parentalRatingNorm = FontProvider$$ExternalSyntheticOutline0._valueOf(value.toUpperCase());
			} catch (final IllegalArgumentException e) {
				Log.e(TAG, "exception while getting PARENTAL_RATING_NORM ("+(String) deviceParameters.get("X_PARENTAL_RATING_NORM")+"): "+e.getMessage());
				// fall back to the "brasil" norm
				parentalRatingNorm = 1;
				for(final int candidate : InvalidationResult$EnumUnboxingSharedUtility.values(2)) {
					if(FontProvider$$ExternalSyntheticOutline0.getValue(candidate).equals("brasil")) {
						parentalRatingNorm = candidate;
						break;
					}
				}
			}
		}

		// Controller hide timeout in milliseconds; same parse rule as the other integer keys, so
		// "5000" is stored as 5000 and non-numeric text stops the method.
		if(deviceParameters.containsKey("X_PLAYER_CONTROLLER_TIMEOUT_MILLISEC")){
			final String value = (String) deviceParameters.get("X_PLAYER_CONTROLLER_TIMEOUT_MILLISEC");
			if(null!=value)
				controllerTimeoutMillisec = Integer.parseInt(value);
		}

		// The language code is stored exactly as supplied, with the case of the input, or as null
		// when the value is null or "null".
		if(deviceParameters.containsKey("X_DEFAULT_AUDIO_LANGUAGE"))
			defaultAudioLanguageLowerCase = convertToString((String)deviceParameters.get("X_DEFAULT_AUDIO_LANGUAGE"));

		// The country code is stored as given, or null when the value is null or "null".
		if(deviceParameters.containsKey("X_DEFAULT_COUNTRY_LOCALE"))
			defaultCountryLocale = convertToString((String)deviceParameters.get("X_DEFAULT_COUNTRY_LOCALE"));

		// The four margin blocks only run parseInt on their values. Non-numeric text still throws
		// NumberFormatException here and ends the method before the remaining keys are read.
		if(deviceParameters.containsKey("X_DEFAULT_DISPLAY_AREA_MARGIN_BOTTOM")){
			final String value = (String) deviceParameters.get("X_DEFAULT_DISPLAY_AREA_MARGIN_BOTTOM");
			if(null!=value)
				// parsed but not applied
				Integer.parseInt(value);
		}

		if(deviceParameters.containsKey("X_DEFAULT_DISPLAY_AREA_MARGIN_LEFT")){
			final String value = (String) deviceParameters.get("X_DEFAULT_DISPLAY_AREA_MARGIN_LEFT");
			if(null!=value)
				// parsed but not applied
				Integer.parseInt(value);
		}

		if(deviceParameters.containsKey("X_DEFAULT_DISPLAY_AREA_MARGIN_RIGHT")){
			final String value = (String) deviceParameters.get("X_DEFAULT_DISPLAY_AREA_MARGIN_RIGHT");
			if(null!=value)
				// parsed but not applied
				Integer.parseInt(value);
		}

		if(deviceParameters.containsKey("X_DEFAULT_DISPLAY_AREA_MARGIN_TOP")){
			final String value = (String) deviceParameters.get("X_DEFAULT_DISPLAY_AREA_MARGIN_TOP");
			if(null!=value)
				// parsed but not applied
				Integer.parseInt(value);
		}

		// A null, blank or bracket-only value resets the favorites to the shared empty array;
		// pieces that are not numbers are dropped one by one without aborting, because
		// convertToIntegerArray catches their exceptions itself.
		if(deviceParameters.containsKey("X_DEFAULT_FAVORITES_STERAMS_AND_SERVICES_UNIQUEID")) {
			final String value = (String)deviceParameters.get("X_DEFAULT_FAVORITES_STERAMS_AND_SERVICES_UNIQUEID");
			defaultFavoritesSteramsAndServicesUniqueid = ClientConfigSettings.convertToIntegerArray(value,DEFAULT_FAVORITES_STERAMS_AND_SERVICES_UNIQUEID);
		}

		// convertToString does not throw, so this block has no effect on the settings or on the
		// control flow.
		if(deviceParameters.containsKey("X_DEFAULT_LANGUAGE")) {
			// parsed but not applied
			convertToString((String)deviceParameters.get("X_DEFAULT_LANGUAGE"));
		}
		// Like the other string keys, a "null" value clears the language locale to a null
		// reference.
		if(deviceParameters.containsKey("X_DEFAULT_LANGUAGE_LOCALE"))
			defaultLanguageLocale = convertToString((String)deviceParameters.get("X_DEFAULT_LANGUAGE_LOCALE"));

		// The default pin can become null through a "null" value; code comparing entered pins
		// against it must allow for that.
		if(deviceParameters.containsKey("X_DEFAULT_PARENTAL_RATING_PIN"))
			defaultParentalRatingPin = convertToString((String)deviceParameters.get("X_DEFAULT_PARENTAL_RATING_PIN"));

		// A "null" value clears the developer credit to a null reference.
		if(deviceParameters.containsKey("X_DEVELOPED_BY")) {
			developedBy = ClientConfigSettings.convertToString((String) deviceParameters.get("X_DEVELOPED_BY"));
		}

		// Boolean keys use convertToBoolean, which never throws, so these blocks cannot stop the
		// method whatever the text.
		if(deviceParameters.containsKey("X_PLAYER_DVB_NIT_MONITORING"))
			dvbNitMonitoring = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_PLAYER_DVB_NIT_MONITORING"), false);

		// Modulation, start frequency and symbol rate are stored as raw ints with no range check,
		// so any number that fits an int is accepted.
		if(deviceParameters.containsKey("X_PLAYER_DVB_SCAN_MODULATION")){
			final String value = (String) deviceParameters.get("X_PLAYER_DVB_SCAN_MODULATION");
			if(null!=value)
				dvbScanModulation = Integer.parseInt(value);
		}

		// The boolean result is discarded; convertToBoolean cannot throw, so this block has no
		// observable effect.
		if(deviceParameters.containsKey("X_PLAYER_DVB_SCAN_ONLY_ONCE")){
			final String value = (String) deviceParameters.get("X_PLAYER_DVB_SCAN_ONLY_ONCE");
			// parsed but not applied
			ClientConfigSettings.convertToBoolean(value, false);
		}

		// Same integer rule; the stored number is used as given, with no unit conversion.
		if(deviceParameters.containsKey("X_PLAYER_DVB_SCAN_START_FREQUENCY")){
			final String value = (String) deviceParameters.get("X_PLAYER_DVB_SCAN_START_FREQUENCY");
			if(null!=value)
				dvbScanStartFrequency = Integer.parseInt(value);
		}

		// Same integer rule as the start frequency block above.
		if(deviceParameters.containsKey("X_PLAYER_DVB_SCAN_SYMBOLRATE")){
			final String value = (String) deviceParameters.get("X_PLAYER_DVB_SCAN_SYMBOLRATE");
			if(null!=value)
				dvbScanSymbolrate = Integer.parseInt(value);
		}

		// The boolean result is discarded; only the separate _BY_DEFAULT key below changes a
		// field.
		if(deviceParameters.containsKey("X_PLAYER_DVB_TIMESHIFT_ENABLED")){
			final String value = (String) deviceParameters.get("X_PLAYER_DVB_TIMESHIFT_ENABLED");
			// parsed but not applied
			ClientConfigSettings.convertToBoolean(value, true);
		}

		// An unrecognised value sets the field to true, the same value it is declared with.
		if(deviceParameters.containsKey("X_PLAYER_DVB_TIMESHIFT_ENABLED_BY_DEFAULT"))
			dvbTimeshiftEnabledByDefault = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_PLAYER_DVB_TIMESHIFT_ENABLED_BY_DEFAULT"), true);

		// Both message fields start as empty strings and can be set to null through a "null"
		// value, so readers must handle "", null and text.
		if(deviceParameters.containsKey("X_PLAYER_ENCRYPTED_MESSAGE"))
			encryptedMessage = convertToString((String)deviceParameters.get("X_PLAYER_ENCRYPTED_MESSAGE"));

		if(deviceParameters.containsKey("X_PLAYER_ENCRYPTED_MESSAGE_FIRST_TIME"))
			encryptedMessageFirstTime = convertToString((String)deviceParameters.get("X_PLAYER_ENCRYPTED_MESSAGE_FIRST_TIME"));

		// Days ahead and days back are stored as separate ints; a negative number is accepted
		// unchanged.
		if(deviceParameters.containsKey("X_EPG_DAYS_AHEAD")){
			final String value = (String) deviceParameters.get("X_EPG_DAYS_AHEAD");
			if(null!=value)
				epgDaysAhead = Integer.parseInt(value);
		}

		if(deviceParameters.containsKey("X_EPG_DAYS_BACK")){
			final String value = (String) deviceParameters.get("X_EPG_DAYS_BACK");
			if(null!=value)
				epgDaysBack = Integer.parseInt(value);
		}

		// The boolean result is discarded.
		if(deviceParameters.containsKey("X_EPG_DVB_DISABLED")){
			// parsed but not applied
			ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_EPG_DVB_DISABLED"), false);
		}

		// Each EPG feature flag takes the same default in the converter as in its declaration, so
		// unrecognised text restores the declared value.
		if(deviceParameters.containsKey("X_EPG_IMAGES"))
			epgImages = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_EPG_IMAGES"), true);

		if(deviceParameters.containsKey("X_EPG_RECORD"))
			epgRecord = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_EPG_RECORD"), false);

		if(deviceParameters.containsKey("X_EPG_SCHEDULE"))
			epgSchedule = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_EPG_SCHEDULE"), true);

		if(deviceParameters.containsKey("X_EPG_SEARCH"))
			epgSearch = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_EPG_SEARCH"), true);

		// Same int-coded pattern; rejected text falls back to the code named "list", matching the
		// constructor default.
		if(deviceParameters.containsKey("X_EPG_SEARCH_LAYOUT")){
			try {
				final String value = convertToString((String) deviceParameters.get("X_EPG_SEARCH_LAYOUT"));
				if(null!=value)
					epgSearchLayout = DecodeJob$Stage$EnumUnboxingLocalUtility._valueOf(value.toUpperCase());
			} catch (final IllegalArgumentException e) {
				Log.e(TAG, "exception while getting EPG_SEARCH_LAYOUT ("+(String) deviceParameters.get("X_EPG_SEARCH_LAYOUT")+"): "+e.getMessage());
				// fall back to the "list" layout
				epgSearchLayout = 1;
				for(final int candidate : InvalidationResult$EnumUnboxingSharedUtility.values(2)) {
					if(DecodeJob$Stage$EnumUnboxingLocalUtility.getValue(candidate).equals("list")) {
						epgSearchLayout = candidate;
						break;
					}
				}
			}
		}

		// Unrecognised text sets IPTV content loading to true.
		if(deviceParameters.containsKey("X_GET_IPTV_CONTENT"))
			getIptvContent = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_GET_IPTV_CONTENT"), true);

		if(deviceParameters.containsKey("X_HIDE_DVB_SERVICES_NOT_FOUND"))
			hideDvbServicesNotFound = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_HIDE_DVB_SERVICES_NOT_FOUND"), false);

		// A value of 0 is kept as is; the field's own comment gives 0 its meaning.
		if(deviceParameters.containsKey("X_HOME_CHANNEL_LCN")){
			final String value = (String) deviceParameters.get("X_HOME_CHANNEL_LCN");
			if(null!=value)
				homeChannelLcn = Integer.parseInt(value);
		}

		// Hotel mode and the hotel about view are separate flags; setting one does not change the
		// other.
		if(deviceParameters.containsKey("X_HOTEL_APK")) {
			final String value = (String)deviceParameters.get("X_HOTEL_APK");
			hotelApk = ClientConfigSettings.convertToBoolean(value, false);
		}

		if(deviceParameters.containsKey("X_HOTEL_SHOW_ABOUT")) {
			final String value = (String)deviceParameters.get("X_HOTEL_SHOW_ABOUT");
			showAboutHotel = ClientConfigSettings.convertToBoolean(value, false);
		}

		// Reads the map twice, once for the null check and once for parsing; a non-numeric value
		// still throws and ends the method even though the result is discarded.
		if(deviceParameters.containsKey("X_ADVERTS_VIDEO_ADS_TIME"))
			if(null!=deviceParameters.get("X_ADVERTS_VIDEO_ADS_TIME"))
				// parsed but not applied
				Integer.parseInt((String) deviceParameters.get("X_ADVERTS_VIDEO_ADS_TIME"));

		// Stored as an int; the field starts at 60000, which in milliseconds would be 60 seconds.
		if(deviceParameters.containsKey("X_ADVERTS_VIDEO_SHOW_ADS_TIME"))
			if(null!=deviceParameters.get("X_ADVERTS_VIDEO_SHOW_ADS_TIME"))
				videoShowAdsTime = Integer.parseInt((String) deviceParameters.get("X_ADVERTS_VIDEO_SHOW_ADS_TIME"));

		// The boolean result is discarded.
		if(deviceParameters.containsKey("X_ADVERTS_SHOW_GOOGLE_ADS_IN_VIDEO"))
			// parsed but not applied
			ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_ADVERTS_SHOW_GOOGLE_ADS_IN_VIDEO"), false);

		// Only the home-screen ad flag is kept; the video, catch-up and EPG info ad keys nearby
		// are converted and discarded.
		if(deviceParameters.containsKey("X_ADVERTS_SHOW_GOOGLE_ADS_IN_HOME"))
			showGoogleAdsHome = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_ADVERTS_SHOW_GOOGLE_ADS_IN_HOME"), false);

		// The boolean result is discarded.
		if(deviceParameters.containsKey("X_ADVERTS_SHOW_GOOGLE_ADS_IN_CATCHUP_RECORDS"))
			// parsed but not applied
			ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_ADVERTS_SHOW_GOOGLE_ADS_IN_CATCHUP_RECORDS"), false);

		// The boolean result is discarded.
		if(deviceParameters.containsKey("X_ADVERTS_SHOW_GOOGLE_ADS_IN_EPG_INFO"))
			// parsed but not applied
			ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_ADVERTS_SHOW_GOOGLE_ADS_IN_EPG_INFO"), false);

		// The ad unit id can be cleared to null through a "null" value.
		if(deviceParameters.containsKey("X_ADVERTS_GOOGLE_ADS_ID"))
			googleAdsId = convertToString((String)deviceParameters.get("X_ADVERTS_GOOGLE_ADS_ID"));

		// Unlike the integer keys there is no null guard, so a null or "null" value replaces the
		// empty-string default with null.
		if(deviceParameters.containsKey("X_HOTEL_APK_BASE_URL")){
			final String value = convertToString((String)deviceParameters.get("X_HOTEL_APK_BASE_URL"));
			hotelApkBaseUrl = value;
		}

		// Seconds without a key press before returning to startup; the default 21600 seconds works
		// out to 6 hours (21600 / 3600).
		if(deviceParameters.containsKey("X_INACTIVITY_TIMEOUT_SEC")){
			final String value = (String) deviceParameters.get("X_INACTIVITY_TIMEOUT_SEC");
			if(null!=value)
				inactivityTimeoutSec = Integer.parseInt(value);
		}

		// The per-service volume flag and its enabled-by-default companion are read independently;
		// nothing here forces the second off when the first is false.
		if(deviceParameters.containsKey("X_INDEPENDENT_VOLUME_BY_SERVICE"))
			independentVolumeByService = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_INDEPENDENT_VOLUME_BY_SERVICE"), false);

		if(deviceParameters.containsKey("X_INDEPENDENT_VOLUME_BY_SERVICE_ENABLED_BY_DEFAULT"))
			independentVolumeByServiceEnabledByDefault = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_INDEPENDENT_VOLUME_BY_SERVICE_ENABLED_BY_DEFAULT"), true);

		// The three smartcard login flags are independent booleans with the same defaults as their
		// declarations.
		if(deviceParameters.containsKey("X_LOGIN_ASK_SMARTCARD_PIN"))
			loginAskSmartcardPin = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_LOGIN_ASK_SMARTCARD_PIN"), false);

		if(deviceParameters.containsKey("X_LOGIN_AUTO_USE_FIRST_SMARCARD_AVAILABLE"))
			loginAutoUseFirstSmarcardAvailable = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_LOGIN_AUTO_USE_FIRST_SMARCARD_AVAILABLE"), true);

		if(deviceParameters.containsKey("X_LOGIN_FAIL_IF_SMARCARD_IS_IN_USE"))
			loginFailIfSmarcardIsInUse = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_LOGIN_FAIL_IF_SMARCARD_IS_IN_USE"), true);

		// Only the flag sits behind a containsKey check; the dialog texts and colours that follow
		// are always overwritten.
		if(deviceParameters.containsKey("X_LOGIN_AT_LAUNCH"))
			loginAtLaunch = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_LOGIN_AT_LAUNCH"), false);
		// No containsKey check here, so HashMap.get returns null for a missing key and each of
		// these five fields is set to null on every call that lacks its key.
		licensesDialogTitle = convertToString((String)deviceParameters.get("X_LICENSES_DIALOG_TITLE"));
		licensesDialogText = convertToString((String)deviceParameters.get("X_LICENSES_DIALOG_TEXT"));
		licensesDialogText2 = convertToString((String)deviceParameters.get("X_LICENSES_DIALOG_TEXT2"));
		loginScreenTextColor = convertToString((String)deviceParameters.get("X_LOGIN_SCREEN_TEXT_COLOR"));
		loginScreenTitleColor = convertToString((String)deviceParameters.get("X_LOGIN_SCREEN_TITLE_COLOR"));

		// Both master pins can be replaced by config or cleared to null through a "null" value.
		if(deviceParameters.containsKey("X_MASTER_MENU_PIN"))
			masterMenuPin = convertToString((String)deviceParameters.get("X_MASTER_MENU_PIN"));

		if(deviceParameters.containsKey("X_MASTER_PARENTAL_RATING_PIN"))
			masterParentalRatingPin = convertToString((String)deviceParameters.get("X_MASTER_PARENTAL_RATING_PIN"));

		// Each maximize option is an independent boolean defaulting to false.
		if(deviceParameters.containsKey("X_MAXIMIZE_VIDEO_FROM_EPG_EVENT"))
			maximizeVideoFromEpgEvent = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_MAXIMIZE_VIDEO_FROM_EPG_EVENT"), false);

		if(deviceParameters.containsKey("X_MAXIMIZE_WITH_HOME_KEY"))
			maximizeWithHomeKey = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_MAXIMIZE_WITH_HOME_KEY"), false);

		if(deviceParameters.containsKey("X_MAXIMIZE_WITH_UP_KEY"))
			maximizeWithUpKey = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_MAXIMIZE_WITH_UP_KEY"), false);

		// No cast is needed here, since the map is declared with String values; the casts
		// elsewhere in this method do not change the result.
		if(deviceParameters.containsKey("X_MAXIMIZE_WITH_BACK_KEY_ON_ANDROID_TV"))
			maximizeWithBackKeyOnAndroidTv = ClientConfigSettings.convertToBoolean(deviceParameters.get("X_MAXIMIZE_WITH_BACK_KEY_ON_ANDROID_TV"), false);

		// The boolean result is discarded.
		if(deviceParameters.containsKey("X_MULTICAST_ENABLED")) {
			// parsed but not applied
			ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_MULTICAST_ENABLED"), false);
		}

		// The boolean result is discarded.
		if(deviceParameters.containsKey("X_NEW_EPG_SCROLL"))
			// parsed but not applied
			ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_NEW_EPG_SCROLL"), true);

		// Parsed as long, so delays above Integer.MAX_VALUE milliseconds (about 24.8 days) are
		// accepted; the default 3600000 ms is one hour (60 × 60 × 1000).
		if(deviceParameters.containsKey("X_PERIODIC_REFRESH_DELAY_MSEC")){
			final String value = (String) deviceParameters.get("X_PERIODIC_REFRESH_DELAY_MSEC");
			if(null!=value)
				periodicRefreshDelayMsec = Long.parseLong(value);
		}

		// A configured value here replaces the false set by the constructor for one device model,
		// because configuration runs after construction.
		if(deviceParameters.containsKey("X_PLAYER_DECODER_REUSE_ENABLED"))
			playerDecoderReuseEnabled = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_PLAYER_DECODER_REUSE_ENABLED"), true);

		// PVR support defaults to true in both the declaration and the converter fallback.
		if(deviceParameters.containsKey("X_PLAYER_PVR_ENABLED"))
			playerPvrEnabled = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_PLAYER_PVR_ENABLED"), true);

		// Timeshift for IPTV live content defaults to true on unrecognised text.
		if(deviceParameters.containsKey("X_PLAYER_IPTV_TIMESHIFT_ENABLED")) {
			playerIptvTimeshiftEnabled = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_PLAYER_IPTV_TIMESHIFT_ENABLED"), true);
		}

		// Parsed as long to match the field type; "10000" gives the default 10-second step.
		if(deviceParameters.containsKey("X_PLAYER_SEEK_INCREMENT_MS")) {
			final String value =  (String) deviceParameters.get("X_PLAYER_SEEK_INCREMENT_MS");
			if(null!=value)
				playerSeekIncrementMs =  Long.parseLong(value);
		}

		// Unrecognised text sets the endless playback offer to false.
		if(deviceParameters.containsKey("X_OFFER_ENDLESS_PLAYBACK"))
			offerEndlessPlayback = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_OFFER_ENDLESS_PLAYBACK"), false);

		// Unrecognised text leaves ordering by service id switched off.
		if(deviceParameters.containsKey("X_ORDER_BY_SERVICE_ID")) {
			orderBySeriveId = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_ORDER_BY_SERVICE_ID"), false);
		}

		// The menu-item keys come in pairs: an _ENABLED flag that defaults to true and a
		// _PROTECTED_WITH_PASSWORD flag that defaults to false; only some pairs are stored in
		// fields.
		if(deviceParameters.containsKey("X_OTHER_ADVANCED_CONFIGURATION_ENABLED"))
			otherAdvancedConfigurationEnabled = ClientConfigSettings.convertToBoolean(deviceParameters.get("X_OTHER_ADVANCED_CONFIGURATION_ENABLED"), true);
		if(deviceParameters.containsKey("X_OTHER_ADVANCED_CONFIGURATION_PROTECTED_WITH_PASSWORD"))
			otherAdvancedConfigurationProtectedWithPassword = ClientConfigSettings.convertToBoolean(deviceParameters.get("X_OTHER_ADVANCED_CONFIGURATION_PROTECTED_WITH_PASSWORD"), false);
		// The boolean result is discarded, as it is for the other menu keys that have no matching
		// field.
		if(deviceParameters.containsKey("X_OTHER_BLUETOOTH_ACTION_ENABLED"))
			// parsed but not applied
			ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_OTHER_BLUETOOTH_ACTION_ENABLED"), true);
		if(deviceParameters.containsKey("X_OTHER_BLUETOOTH_ACTION_PROTECTED_WITH_PASSWORD"))
			// parsed but not applied
			ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_OTHER_BLUETOOTH_ACTION_PROTECTED_WITH_PASSWORD"), false);
		// The boolean result is discarded.
		if(deviceParameters.containsKey("X_OTHER_CHANNEL_SCAN_ACTION_ENABLED"))
			// parsed but not applied
			ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_OTHER_CHANNEL_SCAN_ACTION_ENABLED"), true);
		if(deviceParameters.containsKey("X_OTHER_CHANNEL_SCAN_ACTION_PROTECTED_WITH_PASSWORD"))
			// parsed but not applied
			ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_OTHER_CHANNEL_SCAN_ACTION_PROTECTED_WITH_PASSWORD"), false);
		// The datetime pair is stored in otherDatetimeEnabled and
		// otherDatetimeProtectedWithPassword.
		if(deviceParameters.containsKey("X_OTHER_DATETIME_ENABLED"))
			otherDatetimeEnabled = ClientConfigSettings.convertToBoolean(deviceParameters.get("X_OTHER_DATETIME_ENABLED"), true);
		if(deviceParameters.containsKey("X_OTHER_DATETIME_PROTECTED_WITH_PASSWORD"))
			otherDatetimeProtectedWithPassword = ClientConfigSettings.convertToBoolean(deviceParameters.get("X_OTHER_DATETIME_PROTECTED_WITH_PASSWORD"), false);
		if(deviceParameters.containsKey("X_OTHER_DISPLAY_SETTINGS_ENABLED"))
			otherDisplaySettingsEnabled = ClientConfigSettings.convertToBoolean(deviceParameters.get("X_OTHER_DISPLAY_SETTINGS_ENABLED"), true);
		if(deviceParameters.containsKey("X_OTHER_DISPLAY_SETTINGS_PROTECTED_WITH_PASSWORD"))
			otherDisplaySettingsProtectedWithPassword = ClientConfigSettings.convertToBoolean(deviceParameters.get("X_OTHER_DISPLAY_SETTINGS_PROTECTED_WITH_PASSWORD"), false);
		// The boolean result is discarded.
		if(deviceParameters.containsKey("X_OTHER_DVB_PLAYER_ENABLED"))
			// parsed but not applied
			ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_OTHER_DVB_PLAYER_ENABLED"), false);
		if(deviceParameters.containsKey("X_OTHER_DVB_PLAYER_PROTECTED_WITH_PASSWORD"))
			// parsed but not applied
			ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_OTHER_DVB_PLAYER_PROTECTED_WITH_PASSWORD"), false);
		// The Ethernet pair is stored in both of its fields.
		if(deviceParameters.containsKey("X_OTHER_ETHERNET_ENABLED"))
			otherEthernetEnabled = ClientConfigSettings.convertToBoolean(deviceParameters.get("X_OTHER_ETHERNET_ENABLED"), true);
		if(deviceParameters.containsKey("X_OTHER_ETHERNET_PROTECTED_WITH_PASSWORD"))
			otherEthernetProtectedWithPassword = ClientConfigSettings.convertToBoolean(deviceParameters.get("X_OTHER_ETHERNET_PROTECTED_WITH_PASSWORD"), false);
		// The boolean result is discarded.
		if(deviceParameters.containsKey("X_OTHER_FACTORY_RESET_ENABLED"))
			// parsed but not applied
			ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_OTHER_FACTORY_RESET_ENABLED"), false);
		if(deviceParameters.containsKey("X_OTHER_FACTORY_RESET_PROTECTED_WITH_PASSWORD"))
			// parsed but not applied
			ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_OTHER_FACTORY_RESET_PROTECTED_WITH_PASSWORD"), false);
		// The firmware upgrade enable flag is stored, but its protection key just below is not.
		if(deviceParameters.containsKey("X_OTHER_FW_UPGRADE_ENABLED"))
			otherFwUpgradeEnabled = ClientConfigSettings.convertToBoolean(deviceParameters.get("X_OTHER_FW_UPGRADE_ENABLED"), true);
		if(deviceParameters.containsKey("X_OTHER_FW_UPGRADE_PROTECTED_WITH_PASSWORD"))
			// parsed but not applied
			ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_OTHER_FW_UPGRADE_PROTECTED_WITH_PASSWORD"), false);
		// The language pair is stored in both of its fields.
		if(deviceParameters.containsKey("X_OTHER_LANGUAGE_ENABLED"))
			otherLanguageEnabled = ClientConfigSettings.convertToBoolean(deviceParameters.get("X_OTHER_LANGUAGE_ENABLED"), true);
		if(deviceParameters.containsKey("X_OTHER_LANGUAGE_PROTECTED_WITH_PASSWORD"))
			otherLanguageProtectedWithPassword = ClientConfigSettings.convertToBoolean(deviceParameters.get("X_OTHER_LANGUAGE_PROTECTED_WITH_PASSWORD"), false);
		// The boolean result is discarded.
		if(deviceParameters.containsKey("X_OTHER_LOGOUT_NETFLIX_ACTION_ENABLED"))
			// parsed but not applied
			ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_OTHER_LOGOUT_NETFLIX_ACTION_ENABLED"), false);
		if(deviceParameters.containsKey("X_OTHER_LOGOUT_NETFLIX_ACTION_PROTECTED_WITH_PASSWORD"))
			// parsed but not applied
			ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_OTHER_LOGOUT_NETFLIX_ACTION_PROTECTED_WITH_PASSWORD"), false);
		if(deviceParameters.containsKey("X_OTHER_OSM_ACTION_ENABLED"))
			// parsed but not applied
			ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_OTHER_OSM_ACTION_ENABLED"), true);
		if(deviceParameters.containsKey("X_OTHER_OSM_ACTION_PROTECTED_WITH_PASSWORD"))
			// parsed but not applied
			ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_OTHER_OSM_ACTION_PROTECTED_WITH_PASSWORD"), false);
		if(deviceParameters.containsKey("X_OTHER_START_GUIDE_ACTION_ENABLED"))
			// parsed but not applied
			ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_OTHER_START_GUIDE_ACTION_ENABLED"), false);
		if(deviceParameters.containsKey("X_OTHER_START_GUIDE_ACTION_PROTECTED_WITH_PASSWORD"))
			// parsed but not applied
			ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_OTHER_START_GUIDE_ACTION_PROTECTED_WITH_PASSWORD"), false);
		// The Wi-Fi and hotspot flags are stored; the hotspot enable flag defaults to false,
		// unlike the other enable flags.
		if(deviceParameters.containsKey("X_OTHER_WIFI_ENABLED"))
			otherWifiEnabled = ClientConfigSettings.convertToBoolean(deviceParameters.get("X_OTHER_WIFI_ENABLED"), true);
		if(deviceParameters.containsKey("X_OTHER_WIFI_HOTSPOT_ENABLED"))
			otherWifiHotspotEnabled = ClientConfigSettings.convertToBoolean(deviceParameters.get("X_OTHER_WIFI_HOTSPOT_ENABLED"), false);
		if(deviceParameters.containsKey("X_OTHER_WIFI_HOTSPOT_PROTECTED_WITH_PASSWORD"))
			otherWifiHotspotProtectedWithPassword = ClientConfigSettings.convertToBoolean(deviceParameters.get("X_OTHER_WIFI_HOTSPOT_PROTECTED_WITH_PASSWORD"), false);
		if(deviceParameters.containsKey("X_OTHER_WIFI_PROTECTED_WITH_PASSWORD"))
			otherWifiProtectedWithPassword = ClientConfigSettings.convertToBoolean(deviceParameters.get("X_OTHER_WIFI_PROTECTED_WITH_PASSWORD"), false);

		// Same int-coded pattern for the OTT timeshift mode; rejected text falls back to the code
		// named "disabled", matching the constructor default.
		if(deviceParameters.containsKey("X_PLAYER_OTT_TIMESHIFT")){
			try {
				final String value = convertToString((String) deviceParameters.get("X_PLAYER_OTT_TIMESHIFT"));
				if(null!=value)
					ottTimeshift = ClientConfigSettings$OttTimeshiftEnum$EnumUnboxingLocalUtility._valueOf(value.toUpperCase());
			} catch (final IllegalArgumentException e) {
				Log.e(TAG, "exception while getting PLAYER_OTT_TIMESHIFT ("+(String) deviceParameters.get("X_PLAYER_OTT_TIMESHIFT")+"): "+e.getMessage());
				// fall back to "disabled"
				ottTimeshift = 1;
				for(final int candidate : InvalidationResult$EnumUnboxingSharedUtility.values(3)) {
					if(ClientConfigSettings$OttTimeshiftEnum$EnumUnboxingLocalUtility.getValue(candidate).equals("disabled")) {
						ottTimeshift = candidate;
						break;
					}
				}
			}
		}

		// The field's declared default is the four-letter string "null", not a null reference,
		// while a configured "null" becomes a real null through convertToString, so the two cases
		// are not the same value.
		if(deviceParameters.containsKey("X_PARENTAL_CONTROL_PIN_NUMBER_DISABLED")) {
			parentalControlPinNumberDisabled = convertToString((String)deviceParameters.get("X_PARENTAL_CONTROL_PIN_NUMBER_DISABLED"));
		}

		// Unrecognised text leaves parental rating enabled.
		if(deviceParameters.containsKey("X_PARENTAL_RATING_ENABLED")) {
			parentalRatingEnabled = ClientConfigSettings.convertToBoolean(deviceParameters.get("X_PARENTAL_RATING_ENABLED"), true);
		}

		// Unrecognised text leaves personalized messages enabled.
		if(deviceParameters.containsKey("X_PERSONALIZED_MESSAGES"))
			personalizedMessages = ClientConfigSettings.convertToBoolean(deviceParameters.get("X_PERSONALIZED_MESSAGES"), true);


		// Unrecognised text leaves one-click play off.
		if(deviceParameters.containsKey("X_PLAY_WITH_ONE_CLICK"))
			playWithOneClick = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_PLAY_WITH_ONE_CLICK"), false);

		// Unrecognised text leaves indefinite retry on.
		if(deviceParameters.containsKey("X_PLAYER_RETRY_INDEFINITELY"))
			playerRetryIndefinetely = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_PLAYER_RETRY_INDEFINITELY"), true);

		// Same int-coded pattern, except the fallback loop walks _values() instead of a counted
		// values(n) list; the literal stays only if no candidate is named "none".
		if(deviceParameters.containsKey("X_REMOTE_CONTROL")) {
			try {
				final String value = convertToString((String) deviceParameters.get("X_REMOTE_CONTROL"));
				if(null!=value)
					remoteControl = InfoFragmentType$EnumUnboxingLocalUtility._valueOf(value.toUpperCase());
			} catch (final IllegalArgumentException e) {
				Log.e(TAG, "exception while getting REMOTE_CONTROL ("+(String) deviceParameters.get("X_REMOTE_CONTROL")+"): "+e.getMessage());
				// fall back to "none"
				remoteControl = 11;
				for(final int candidate : InfoFragmentType$EnumUnboxingLocalUtility._values()) {
					if(InfoFragmentType$EnumUnboxingLocalUtility.getValue(candidate).equals("none")) {
						remoteControl = candidate;
						break;
					}
				}
			}
		}

		// Same pattern for the default-focused controller button; rejected text falls back to the
		// candidate named "back", as the constructor does.
		if(deviceParameters.containsKey("X_DESIGN_CONTROLLER_AUTO_FOCUS_BUTTON")) {
			try {
				final String value = convertToString((String) deviceParameters.get("X_DESIGN_CONTROLLER_AUTO_FOCUS_BUTTON"));
				if(null!=value)
					controllerAutoFocusButton = DecodeJob$RunReason$EnumUnboxingLocalUtility._valueOf(value.toUpperCase());
			} catch (final IllegalArgumentException e) {
				Log.e(TAG, "exception while getting DESIGN_CONTROLLER_AUTO_FOCUS_BUTTON ("+(String) deviceParameters.get("X_DESIGN_CONTROLLER_AUTO_FOCUS_BUTTON")+"): "+e.getMessage());
				// fall back to the "back" button
				controllerAutoFocusButton = 1;
				for(final int candidate : DecodeJob$RunReason$EnumUnboxingLocalUtility._values()) {
					if(DecodeJob$RunReason$EnumUnboxingLocalUtility.getValue(candidate).equals("back")) {
						controllerAutoFocusButton = candidate;
						break;
					}
				}
			}
		}

		// The rounded, sub-name and name flags are independent; all three take their declared
		// values on unrecognised text.
		if(deviceParameters.containsKey("X_DESIGN_ROUNDED_SERVICES"))
			roundedServices = ClientConfigSettings.convertToBoolean(deviceParameters.get("X_DESIGN_ROUNDED_SERVICES"), true);

		if(deviceParameters.containsKey("X_DESIGN_SHOW_SUB_NAME_SERVICES"))
			showSubNameServices = ClientConfigSettings.convertToBoolean(deviceParameters.get("X_DESIGN_SHOW_SUB_NAME_SERVICES"), false);

		if(deviceParameters.containsKey("X_DESIGN_SHOW_NAME_SERVICES"))
			showNameServices = ClientConfigSettings.convertToBoolean(deviceParameters.get("X_DESIGN_SHOW_NAME_SERVICES"), false);

		// The boolean result is discarded.
		if(deviceParameters.containsKey("X_SHOW_RECOMMENDED_SERVICES_ROW"))
		{
			// parsed but not applied
			ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_SHOW_RECOMMENDED_SERVICES_ROW"), false);
		}

		// Unrecognised text leaves the channel list visible after a selection.
		if(deviceParameters.containsKey("X_HIDE_CHANNEL_LIST_ON_SERVICE_SELECTED"))
			hideChannelListOnServiceSelected = ClientConfigSettings.convertToBoolean(deviceParameters.get("X_HIDE_CHANNEL_LIST_ON_SERVICE_SELECTED"), false);

		// The fallback here uses a key lookup instead of a literal-plus-loop, giving the same
		// "scale_up" choice the constructor makes.
		if(deviceParameters.containsKey("X_DESIGN_SERVICE_ANIMATION")){
			try {
				final String value = convertToString((String) deviceParameters.get("X_DESIGN_SERVICE_ANIMATION"));
				if(null!=value)
					serviceAnimation = ClientConfigSettings$ServiceAnimationEnum$EnumUnboxingLocalUtility._valueOf(value.toUpperCase());
			} catch (final IllegalArgumentException e) {
				Log.e(TAG, "exception while getting DESIGN_SERVICE_ANIMATION ("+(String) deviceParameters.get("X_DESIGN_SERVICE_ANIMATION")+"): "+e.getMessage());
				serviceAnimation = ClientConfigSettings$ServiceAnimationEnum$EnumUnboxingLocalUtility._getValueByKey("scale_up");
			}
		}

		// Layout values are matched by constant name through Enum.valueOf: "event_big" becomes
		// "EVENT_BIG" and resolves. A key-style string such as "service_layout_event_big"
		// upper-cases to a name no constant has, throws IllegalArgumentException, and lands on the
		// fallback.
		if(deviceParameters.containsKey("X_DESIGN_LAYOUT_SERVICE_MOBILE")){
			try {
				final String value = convertToString((String) deviceParameters.get("X_DESIGN_LAYOUT_SERVICE_MOBILE"));
				if(null!=value)
					serviceLayoutMobile = ServiceLayoutEnum.valueOf(value.toUpperCase());
			} catch (final IllegalArgumentException e) {
				Log.e(TAG, "exception while getting DESIGN_LAYOUT_SERVICE_MOBILE ("+(String) deviceParameters.get("X_DESIGN_LAYOUT_SERVICE_MOBILE")+"): "+e.getMessage());
				serviceLayoutMobile = ServiceLayoutEnum.LOGO_NORMAL;
			}
		}

		// Same name-based lookup; rejected text gives LOGO_NORMAL, matching the constructor
		// default.
		if(deviceParameters.containsKey("X_DESIGN_LAYOUT_SERVICE_ALL_MOBILE")){
			try {
				final String value = convertToString((String) deviceParameters.get("X_DESIGN_LAYOUT_SERVICE_ALL_MOBILE"));
				if(null!=value)
					serviceLayoutMobileAll = ServiceLayoutEnum.valueOf(value.toUpperCase());
			} catch (final IllegalArgumentException e) {
				Log.e(TAG, "exception while getting DESIGN_LAYOUT_SERVICE_ALL_MOBILE ("+(String) deviceParameters.get("X_DESIGN_LAYOUT_SERVICE_ALL_MOBILE")+"): "+e.getMessage());
				serviceLayoutMobileAll = ServiceLayoutEnum.LOGO_NORMAL;
			}
		}

		// Featured rows fall back to EVENT_AND_LOGO rather than LOGO_NORMAL, matching their
		// constructor default, though on one device model the constructor starts them at
		// LOGO_NORMAL instead.
		if(deviceParameters.containsKey("X_DESIGN_LAYOUT_SERVICE_FEATURED_MOBILE")){
			try {
				final String value = convertToString((String) deviceParameters.get("X_DESIGN_LAYOUT_SERVICE_FEATURED_MOBILE"));
				if(null!=value)
					serviceLayoutMobileFeatured = ServiceLayoutEnum.valueOf(value.toUpperCase());
			} catch (final IllegalArgumentException e) {
				Log.e(TAG, "exception while getting DESIGN_LAYOUT_SERVICE_FEATURED_MOBILE ("+(String) deviceParameters.get("X_DESIGN_LAYOUT_SERVICE_FEATURED_MOBILE")+"): "+e.getMessage());
				serviceLayoutMobileFeatured = ServiceLayoutEnum.EVENT_AND_LOGO;
			}
		}

		// Same lookup for the general layout returned by getServiceLayout when mobile is false.
		if(deviceParameters.containsKey("X_DESIGN_LAYOUT_SERVICE")){
			try {
				final String value = convertToString((String) deviceParameters.get("X_DESIGN_LAYOUT_SERVICE"));
				if(null!=value)
					serviceLayout = ServiceLayoutEnum.valueOf(value.toUpperCase());
			} catch (final IllegalArgumentException e) {
				Log.e(TAG, "exception while getting DESIGN_LAYOUT_SERVICE ("+(String) deviceParameters.get("X_DESIGN_LAYOUT_SERVICE")+"): "+e.getMessage());
				serviceLayout = ServiceLayoutEnum.LOGO_NORMAL;
			}
		}

		// Same lookup for the "All Services" row layout.
		if(deviceParameters.containsKey("X_DESIGN_LAYOUT_SERVICE_ALL")){
			try {
				final String value = convertToString((String) deviceParameters.get("X_DESIGN_LAYOUT_SERVICE_ALL"));
				if(null!=value)
					serviceLayoutAll = ServiceLayoutEnum.valueOf(value.toUpperCase());
			} catch (final IllegalArgumentException e) {
				Log.e(TAG, "exception while getting DESIGN_LAYOUT_SERVICE_ALL ("+(String) deviceParameters.get("X_DESIGN_LAYOUT_SERVICE_ALL")+"): "+e.getMessage());
				serviceLayoutAll = ServiceLayoutEnum.LOGO_NORMAL;
			}
		}

		// Same lookup for the featured row layout, with the EVENT_AND_LOGO fallback.
		if(deviceParameters.containsKey("X_DESIGN_LAYOUT_SERVICE_FEATURED")){
			try {
				final String value = convertToString((String) deviceParameters.get("X_DESIGN_LAYOUT_SERVICE_FEATURED"));
				if(null!=value)
					serviceLayoutFeatured = ServiceLayoutEnum.valueOf(value.toUpperCase());
			} catch (final IllegalArgumentException e) {
				Log.e(TAG, "exception while getting DESIGN_LAYOUT_SERVICE_FEATURED ("+(String) deviceParameters.get("X_DESIGN_LAYOUT_SERVICE_FEATURED")+"): "+e.getMessage());
				serviceLayoutFeatured = ServiceLayoutEnum.EVENT_AND_LOGO;
			}
		}

		// The catch-up layout uses the same enum as the service rows, so the same constant names
		// apply.
		if(deviceParameters.containsKey("X_DESIGN_CATCHUP_LAYOUT")){
			try {
				final String value = convertToString((String) deviceParameters.get("X_DESIGN_CATCHUP_LAYOUT"));
				if(null!=value)
					catchupLayout = ServiceLayoutEnum.valueOf(value.toUpperCase());
			} catch (final IllegalArgumentException e) {
				Log.e(TAG, "exception while getting DESIGN_CATCHUP_LAYOUT ("+(String) deviceParameters.get("X_DESIGN_CATCHUP_LAYOUT")+"): "+e.getMessage());
				catchupLayout = ServiceLayoutEnum.LOGO_NORMAL;
			}
		}

		// Unrecognised text leaves services-as-backup off.
		if(deviceParameters.containsKey("X_SERVICES_AS_BACKUP"))
			servicesAsBackup = ClientConfigSettings.convertToBoolean(deviceParameters.get("X_SERVICES_AS_BACKUP"), false);

		// Unrecognised text leaves the encrypted-service overlay off.
		if(deviceParameters.containsKey("X_DESIGN_SHADOW_ENCRYPTED_SERVICES"))
			shadowEncryptedServices = ClientConfigSettings.convertToBoolean(deviceParameters.get("X_DESIGN_SHADOW_ENCRYPTED_SERVICES"), false);

		// The apps row defaults to hidden, while its VOD counterpart below defaults to shown.
		if(deviceParameters.containsKey("X_SHOW_APPS_ROW"))
			showAppsRow = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_SHOW_APPS_ROW"), false);

		if(deviceParameters.containsKey("X_SHOW_APPS_ROW_ON_VOD"))
			showAppsRowOnVod = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_SHOW_APPS_ROW_ON_VOD"), true);

		// Same int-coded pattern; rejected text falls back to the code named
		// "all_services_row_show_at_bottom", the same lookup the constructor uses.
		if(deviceParameters.containsKey("X_DESIGN_ALL_SERVICES_ROW_POSITION")){
			try {
				final String value = convertToString((String) deviceParameters.get("X_DESIGN_ALL_SERVICES_ROW_POSITION"));
				if(null!=value)
					allServicesRow = ClientConfigSettings$AllServicesRowEnum$EnumUnboxingLocalUtility._valueOf(value.toUpperCase());
			} catch (final IllegalArgumentException e) {
				Log.e(TAG, "exception while getting DESIGN_ALL_SERVICES_ROW_POSITION ("+(String) deviceParameters.get("X_DESIGN_ALL_SERVICES_ROW_POSITION")+"): "+e.getMessage());
				// fall back to showing the row at the bottom
				allServicesRow = 3;
				for(final int candidate : InvalidationResult$EnumUnboxingSharedUtility.values(3)) {
					if(ClientConfigSettings$AllServicesRowEnum$EnumUnboxingLocalUtility.getValue(candidate).equals("all_services_row_show_at_bottom")) {
						allServicesRow = candidate;
						break;
					}
				}
			}
		}

		// These live-view flags default to true both when declared and when the text is
		// unrecognised.
		if(deviceParameters.containsKey("X_DESIGN_SHOW_BACK_ON_ANDROID_TV"))
			showBackOnAndroidTv = ClientConfigSettings.convertToBoolean(deviceParameters.get("X_DESIGN_SHOW_BACK_ON_ANDROID_TV"), true);

		if(deviceParameters.containsKey("X_DESIGN_SHOW_PREV_AND_NEXT_CHANEL_ON_LIVE_SERVICES"))
			showPrevAndNextChannelOnLiveServices = ClientConfigSettings.convertToBoolean(deviceParameters.get("X_DESIGN_SHOW_PREV_AND_NEXT_CHANEL_ON_LIVE_SERVICES"), true);

		if(deviceParameters.containsKey("X_DESIGN_SHOW_EPG_ON_LIVE_SERVICES"))
			showEpgOnLiveServices = ClientConfigSettings.convertToBoolean(deviceParameters.get("X_DESIGN_SHOW_EPG_ON_LIVE_SERVICES"), true);

		if(deviceParameters.containsKey("X_DESIGN_SHOW_AUDIO_SUBTITLE_BUTTON_AT_END"))
			showAudioSubtitleButtonAtEnd = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_DESIGN_SHOW_AUDIO_SUBTITLE_BUTTON_AT_END"), false);

		// Unrecognised text keeps the catch-up row shown.
		if(deviceParameters.containsKey("X_SHOW_CATCHUPS_ROW"))
			showCatchupsRow = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_SHOW_CATCHUPS_ROW"), true);

		// The boolean result is discarded.
		if(deviceParameters.containsKey("X_SHOW_DVB_SERVICES_SCANNED_NOT_ON_CAS"))
			// parsed but not applied
			ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_SHOW_DVB_SERVICES_SCANNED_NOT_ON_CAS"), false);

		// The full service list and full stream list are independent flags, both off by default.
		if(deviceParameters.containsKey("X_SHOW_FULL_LIST_OF_SERVICES"))
			showFullListOfServices = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_SHOW_FULL_LIST_OF_SERVICES"), false);

		if(deviceParameters.containsKey("X_SHOW_FULL_LIST_OF_STREAMS"))
			showFullListOfStreams = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_SHOW_FULL_LIST_OF_STREAMS"), false);

		// The boolean result is discarded.
		if(deviceParameters.containsKey("X_SHOW_MOST_VIEWED_SERVICE_ENABLED_BY_DEFAULT"))
			// parsed but not applied
			ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_SHOW_MOST_VIEWED_SERVICE_ENABLED_BY_DEFAULT"), false);

		// Unrecognised text leaves the most-viewed row off.
		if(deviceParameters.containsKey("X_SHOW_MOST_VIEWED_SERVICES"))
			showMostViewedServices = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_SHOW_MOST_VIEWED_SERVICES"), false);

		// The info-fragment logo, white border and channel number flags all default to false on
		// unrecognised text.
		if(deviceParameters.containsKey("X_DESIGN_SHOW_SERVICE_LOGO_ON_INFO_FRAGMENT"))
			showServiceLogoOnInfoFragment = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_DESIGN_SHOW_SERVICE_LOGO_ON_INFO_FRAGMENT"), false);


		if(deviceParameters.containsKey("X_DESIGN_SHOW_SERVICES_WHITE_BORDER"))
			showServicesWhiteBorder = ClientConfigSettings.convertToBoolean(deviceParameters.get("X_DESIGN_SHOW_SERVICES_WHITE_BORDER"), false);

		if(deviceParameters.containsKey("X_DESIGN_SHOW_TV_CHANNEL_NUMBER_AT_START"))
			showTvChannelNumberAtStart = ClientConfigSettings.convertToBoolean(deviceParameters.get("X_DESIGN_SHOW_TV_CHANNEL_NUMBER_AT_START"), false);


		// Unrecognised text leaves the weather display off.
		if(deviceParameters.containsKey("X_SHOW_WEATHER"))
			showWeather = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_SHOW_WEATHER"), false);

		// Unlike the other int-coded keys, an empty string is skipped explicitly, and a rejected
		// name is only logged, with no fallback assigned because there is no field here.
		if(deviceParameters.containsKey("X_STARTING_STREAM_PROFILE")) {
			Log.i(TAG, "Found key STARTING_STREAM_PROFILE");
			final String value = ClientConfigSettings.convertToString((String)deviceParameters.get("X_STARTING_STREAM_PROFILE"));
			try {
				Log.i(TAG, "Profile enum in device params: "+value);
				if(null!=value && !value.isEmpty())
					// validated but not applied
					StartingStreamProfileEnum$EnumUnboxingLocalUtility._valueOf(value.toUpperCase());
			} catch (final IllegalArgumentException e) {
				Log.e(TAG, "Exception parsing starting stream profile");
			}
		}

		// Unrecognised text keeps the app from starting with video maximized.
		if(deviceParameters.containsKey("X_PLAYER_START_MAXIMIZED_VIDEO"))
			startMaximizedVideo = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_PLAYER_START_MAXIMIZED_VIDEO"), false);

		// Unrecognised text leaves streams-as-backup off.
		if(deviceParameters.containsKey("X_STREAMS_AS_BACKUP"))
			streamsAsBackup = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_STREAMS_AS_BACKUP"), false);

		// The telemetry flags are independent; each takes its declared default when the text is
		// unrecognised.
		if(deviceParameters.containsKey("X_TELEMETRY_RECORDS_ANONYMIZED")) {
			telemetryRecordsAnonymized = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_TELEMETRY_RECORDS_ANONYMIZED"), false);
		}

		if(deviceParameters.containsKey("X_TELEMETRY_RECORDS_ENABLED"))
			telemetryRecordsEnabled = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_TELEMETRY_RECORDS_ENABLED"), true);

		if(deviceParameters.containsKey("X_TELEMETRY_RECORDS_STORE_COUNT_IN_MONTH")) {
			telemetryRecordsStoreCountInMonth = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_TELEMETRY_RECORDS_STORE_COUNT_IN_MONTH"), false);
		}

		if(deviceParameters.containsKey("X_TELEMETRY_RECORDS_STORE_DATE_EXACT"))
			telemetryRecordsStoreDateExact = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_TELEMETRY_RECORDS_STORE_DATE_EXACT"), true);

		// Same converter as the favorites list: bad pieces are dropped individually, and null or
		// blank text resets the ports to the shared empty array.
		if(deviceParameters.containsKey("X_TMS_PORTS")) {
			final String value =  (String)deviceParameters.get("X_TMS_PORTS");
			tmsPorts = ClientConfigSettings.convertToIntegerArray(value,TMS_PORTS);
		}

		// No null guard, so a null or "null" value replaces the empty-string default with null.
		if(deviceParameters.containsKey("X_TMS_URL")) {
			final String value = convertToString((String)deviceParameters.get("X_TMS_URL"));
			tmsUrl = value;
		}

		// Unrecognised text keeps the separate parental rating pin in use.
		if(deviceParameters.containsKey("X_USE_CABLEVIEW_PIN_FOR_PARENTAL_RATING"))
			useCableviewPinForParentalRating = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_USE_CABLEVIEW_PIN_FOR_PARENTAL_RATING"), false);

		// A configured value replaces the false that the constructor forces for one device model.
		if(deviceParameters.containsKey("X_DESIGN_USE_LAYOUT_SMALL_PREVIEW"))
			useLayoutSmallPreview = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_DESIGN_USE_LAYOUT_SMALL_PREVIEW"), false);

		// Bottom and top VOD controllers are separate flags; both can be on or off at once.
		if(deviceParameters.containsKey("X_DESIGN_PLAYER_USE_VOD_BOTTOM_CONTROLLERS")) {
			useVodBottomControllers = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_DESIGN_PLAYER_USE_VOD_BOTTOM_CONTROLLERS"), true);
		}

		if(deviceParameters.containsKey("X_DESIGN_MENU_BACKGROUND_SHOW_SAME_AS_APP")) {
			designMenuBackgroundShowSameAsApp = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_DESIGN_MENU_BACKGROUND_SHOW_SAME_AS_APP"), false);
		}

		if(deviceParameters.containsKey("X_DESIGN_PLAYER_USE_VOD_TOP_CONTROLLERS")) {
			useVodTopControllers = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_DESIGN_PLAYER_USE_VOD_TOP_CONTROLLERS"), false);
		}

		// Parsed as int milliseconds, so the largest accepted timeout is Integer.MAX_VALUE, about
		// 24.8 days.
		if(deviceParameters.containsKey("X_VERIFIED_PARENTAL_RATING_PIN_TIMEOUT_MSEC")) {
			final String value = (String)deviceParameters.get("X_VERIFIED_PARENTAL_RATING_PIN_TIMEOUT_MSEC");
			if(null!=value)
				verifiedParentalRatingPinTimeoutMsec =  Integer.parseInt(value);
		}

		// The boolean result is discarded.
		if(deviceParameters.containsKey("X_VOD_ENABLED"))
			// parsed but not applied
			ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_VOD_ENABLED"), true);

		// Unrecognised text leaves the fixed 16:9 ratio off.
		if(deviceParameters.containsKey("X_DESIGN_PLAYER_VIDEO_RATIO_FIXED_16_9"))
			videoRatioFixed16_9 = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_DESIGN_PLAYER_VIDEO_RATIO_FIXED_16_9"), false);

		// Unrecognised text leaves VOD search off.
		if(deviceParameters.containsKey("X_VOD_SEARCH"))
			vodSearch = ClientConfigSettings.convertToBoolean((String)deviceParameters.get("X_VOD_SEARCH"), false);

		// Last step, reached only when no parse above threw; listeners receive this object and
		// should read the updated fields from it.
		NotificationType.ClientConfigSettingRefreshed.fire(this);
	}

	/**
	 *
	 */
	public ClientConfigSettings() {
		// Field initializers run after super() and before the statements below, so every
		// assignment in this body, including the device overrides at the end, replaces the
		// declared value.
		super();
		// set default category
		allServicesRow = 3;
		// Each int-coded default is set to a literal and then replaced by the candidate whose name
		// matches the key; if none matches, the literal stays. configureParameters repeats each of
		// these lookups in its fallback branches.
		for(final int candidate : InvalidationResult$EnumUnboxingSharedUtility.values(3)) {
			if(ClientConfigSettings$AllServicesRowEnum$EnumUnboxingLocalUtility.getValue(candidate).equals("all_services_row_show_at_bottom")) {
				allServicesRow = candidate;
				break;
			}
		}

		// set default clientLogo
		clientLogoPosition = 5;
		// Default logo position: the candidate named "banner".
		for(final int candidate : InvalidationResult$EnumUnboxingSharedUtility.values(5)) {
			if(ClientConfigSettings$ClientLogoPositionEnum$EnumUnboxingLocalUtility.getValue(candidate).equals("banner")) {
				clientLogoPosition = candidate;
				break;
			}
		}


		// set default clock
		clockPosition = 3;
		// Default clock position: the candidate named "disabled".
		for(final int candidate : InvalidationResult$EnumUnboxingSharedUtility.values(3)) {
			if(BackendResponse$Status$EnumUnboxingLocalUtility.getValue(candidate).equals("disabled")) {
				clockPosition = candidate;
				break;
			}
		}

		// set default epg search layout
		epgSearchLayout = 1;
		// Default EPG search layout: the candidate named "list".
		for(final int candidate : InvalidationResult$EnumUnboxingSharedUtility.values(2)) {
			if(DecodeJob$Stage$EnumUnboxingLocalUtility.getValue(candidate).equals("list")) {
				epgSearchLayout = candidate;
				break;
			}
		}

		// set default Ott Timeshift
		ottTimeshift = 1;
		// Default OTT timeshift mode: the candidate named "disabled".
		for(final int candidate : InvalidationResult$EnumUnboxingSharedUtility.values(3)) {
			if(ClientConfigSettings$OttTimeshiftEnum$EnumUnboxingLocalUtility.getValue(candidate).equals("disabled")) {
				ottTimeshift = candidate;
				break;
			}
		}

		// set default parental_rating_norm
		parentalRatingNorm = 1;
		// Default parental rating norm: the candidate named "brasil".
		for(final int candidate : InvalidationResult$EnumUnboxingSharedUtility.values(2)) {
			if(FontProvider$$ExternalSyntheticOutline0.getValue(candidate).equals("brasil")) {
				parentalRatingNorm = candidate;
				break;
			}
		}


		// set default serviceAnimation
		serviceAnimation = ClientConfigSettings$ServiceAnimationEnum$EnumUnboxingLocalUtility._getValueByKey("scale_up");

		// set default catchupLayout
		catchupLayout=ServiceLayoutEnum.getValueByKey("service_layout_logo_normal");

		// set default serviceLayout
		serviceLayout=ServiceLayoutEnum.getValueByKey("service_layout_logo_normal");

		// set default serviceLayoutAll
		serviceLayoutAll=ServiceLayoutEnum.getValueByKey("service_layout_logo_normal");

		// set default serviceLayoutFeatured
		serviceLayoutFeatured=ServiceLayoutEnum.getValueByKey("service_layout_event_and_logo");

		// set default serviceLayoutMobile
		serviceLayoutMobile=ServiceLayoutEnum.getValueByKey("service_layout_logo_normal");

		// set default serviceLayoutMobileAll
		serviceLayoutMobileAll=ServiceLayoutEnum.getValueByKey("service_layout_logo_normal");

		// set default serviceLayoutMobileFeatured
		serviceLayoutMobileFeatured=ServiceLayoutEnum.getValueByKey("service_layout_event_and_logo");

		// set default remote control
		remoteControl = 11;
		// Default remote control type: the candidate named "none", searched across _values().
		for(final int candidate : InfoFragmentType$EnumUnboxingLocalUtility._values()) {
			if(InfoFragmentType$EnumUnboxingLocalUtility.getValue(candidate).equals("none")) {
				remoteControl = candidate;
				break;
			}
		}

		// set default controller auto focus button
		controllerAutoFocusButton = 1;
		// Default focused controller button: the candidate named "back".
		for(final int candidate : DecodeJob$RunReason$EnumUnboxingLocalUtility._values()) {
			if(DecodeJob$RunReason$EnumUnboxingLocalUtility.getValue(candidate).equals("back")) {
				controllerAutoFocusButton = candidate;
				break;
			}
		}

		// device specific overrides
		final boolean izyPlayDevice = ("IzyPlay".equals(DeviceUtils.getProperty("ro.product.name")) && "DV8038".equals(DeviceUtils.getProperty("ro.product.device")) && "Intelbras".equals(DeviceUtils.getProperty("ro.product.brand")) && "IZY01".equals(DeviceUtils.getProperty("ro.product.model")));
		// Device overrides run last in the constructor, so they replace the defaults above, but
		// any later configureParameters call can still replace them again. The first model gets
		// LOGO_NORMAL for every service and catch-up layout, including the featured rows, no small
		// preview, and the "border_line" animation.
		if(izyPlayDevice){
			catchupLayout=ServiceLayoutEnum.getValueByKey("service_layout_logo_normal");
			serviceLayoutAll=ServiceLayoutEnum.getValueByKey("service_layout_logo_normal");
			serviceLayoutFeatured=ServiceLayoutEnum.getValueByKey("service_layout_logo_normal");
			serviceLayout=ServiceLayoutEnum.getValueByKey("service_layout_logo_normal");
			serviceLayoutMobileAll=ServiceLayoutEnum.getValueByKey("service_layout_logo_normal");
			serviceLayoutMobileFeatured=ServiceLayoutEnum.getValueByKey("service_layout_logo_normal");
			serviceLayoutMobile=ServiceLayoutEnum.getValueByKey("service_layout_logo_normal");
			useLayoutSmallPreview=false;
			serviceAnimation=ClientConfigSettings$ServiceAnimationEnum$EnumUnboxingLocalUtility._getValueByKey("border_line");
		}else if("B866V2K".equals(DeviceUtils.getProperty("ro.product.name")) && "YXE".equals(DeviceUtils.getProperty("ro.product.device")) && "ZTE".equals(DeviceUtils.getProperty("ro.product.brand")) && "zBox 1".equals(DeviceUtils.getProperty("ro.product.model"))){
			playerDecoderReuseEnabled = false;
		}
	}

	/**
	 * Returns the retainer created with this object; the same instance is returned every time.
	 */
	@Override
	final public NotificationCallbackRetainer getRetainer() {
		return retainer;
	}

	/**
	 * Each constant carries a key string distinct from its name: valueOf matches names such as
	 * "LOGO_BIG", while getValueByKey matches keys such as "service_layout_logo_big".
	 * configureParameters uses names, and the constructor uses keys.
	 */
	public enum ServiceLayoutEnum {
		LOGO_NORMAL("service_layout_logo_normal"),
		EVENT_NORMAL("service_layout_event_normal"),
		LOGO_BIG("service_layout_logo_big"),
		EVENT_BIG("service_layout_event_big"),
		EVENT_AND_LOGO("service_layout_event_and_logo"),
		GRID_HORIZONTAL("service_layout_grid_horizontal"),
		GRID_VERTICAL("service_layout_grid_vertical"),
		/**
		 * Its key is "service_layout_event_line", which does not follow the constant name the way
		 * the other keys do.
		 */
		EVENT_LINE_MOBILE("service_layout_event_line");

		/**
		 * Key string compared by getValueByKey.
		 */
		public final String value;

		private ServiceLayoutEnum(String value) {
			this.value = value;
		}

		/**
		 * Linear search by key over all constants. An unknown key, or null (equals never matches
		 * null), returns LOGO_NORMAL instead of throwing, so the constructor's key lookups cannot
		 * fail.
		 */
		public static ServiceLayoutEnum getValueByKey(String key) {
			for (ServiceLayoutEnum sle : ServiceLayoutEnum.values()) {
				if (sle.value.equals(key)) {
					return sle;
				}
			}
			// Fallback for any key that matches no constant; for example "logo_big" without the
			// "service_layout_" prefix yields LOGO_NORMAL rather than LOGO_BIG.
			return LOGO_NORMAL;
		}
	}

	/** parental rating norm */
	public int parentalRatingNorm;

	/** OTT timeshift mode */
	public int ottTimeshift;
}
