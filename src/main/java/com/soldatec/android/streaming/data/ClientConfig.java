/*
 * Turns the client configuration JSON into public fields, and turns most of them back into JSON.
 * load reads the sections in a fixed order: subscriber, currency, EPG languages, device, profiles,
 * CDN groups and roles, role map, CDN group ids, then weather. Each section is built in a fresh
 * local object and then assigned, so an exception partway through leaves the earlier sections
 * replaced and the later ones as they were. getEpgCdnUrls and canLoadEpgFromCdn look up
 * epgCdnGroupId in cdnGroups, so they depend on both being loaded. toJson writes neither profiles
 * nor weathers.
 */
package com.soldatec.android.streaming.data;

import android.util.SparseArray;

import com.soldatec.android.streaming.helpers.LogHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ClientConfig extends AbstractData {
    public Subscriber subscriber;
    public CurrencySettings currencySettings;
    public ArrayList<String> epgLanguages = new ArrayList<String>();
    public Device deviceSettings;
    public ArrayList<Profile> profiles = new ArrayList<Profile>();
    public int externalConfigUpdateInterval;
    public String externalConfigUrl;
    /**
     * Keyed by CdnGroup id, so lookups such as getEpgCdnUrls go straight from a group id to its
     * URLs.
     */
    public SparseArray<CdnGroup> cdnGroups;
    public SparseArray<CdnGroupRoles> cdnGroupRoles;
    public CdnServerGroupRoleMap cdnServerGroupRoleMap;
    /**
     * -1 means no group is chosen, and the lookup in cdnGroups then finds nothing unless a group
     * really has id -1.
     */
    public int epgCdnGroupId;

    public int imageCdnGroupId;
    public int externalResourceCdnGroupId;

    /**
     * Final and refilled in place by load, so any code holding this list sees each new forecast
     * without fetching the field again.
     */
    public final ArrayList<Weather> weathers;

    /**
     * The -1 group ids make getEpgCdnUrls return an empty list, and canLoadEpgFromCdn return
     * false, until load supplies real ids.
     */
    public ClientConfig() {
        super();
        epgLanguages = new ArrayList<String>();
        profiles = new ArrayList<Profile>();
        weathers = new ArrayList<Weather>();

        cdnGroups = new SparseArray<CdnGroup>();
        cdnGroupRoles = new SparseArray<CdnGroupRoles>();
        epgCdnGroupId = -1;
        imageCdnGroupId = -1;
        externalResourceCdnGroupId = -1;
    }

    /**
     * True only when the EPG group exists and has at least one URL; an unknown epgCdnGroupId gives
     * false.
     */
    public final boolean canLoadEpgFromCdn() {
        return getEpgCdnUrls().size() > 0;
    }

    /**
     * Returns the stored group's own list rather than a copy, so changes made by the caller reach
     * cdnGroups. A missing group gives a new empty list.
     */
    public final ArrayList<String> getEpgCdnUrls() {
        CdnGroup group = cdnGroups.get(epgCdnGroupId);
        if (group == null) return new ArrayList<String>();
        return group.urls;
    }

    /**
     * A null json changes nothing. getJSONObject, getInt and getString throw JSONException when a
     * key is absent, so "subscriber", "currencySettings" and "cdnServerGroupRoleMap" are required.
     * Each profile also needs "id", "maxAge" and "dailyWatchTimeM", each CDN group needs "id" and
     * "urls", and each role needs "cdnGroupId" and "role".
     */
    public final void load(final JSONObject json) throws Exception {
        LogHelper.d("ClientConfig", "load() called");
        if (json == null) {
            return;
        }

        Subscriber sub = new Subscriber();

        JSONObject subscriberJson = json.getJSONObject("subscriber");
        if (subscriberJson != null) {
            sub.firstName = subscriberJson.optString("firstName", "");
            // optString turns a JSON null into the text "null", so that text is changed to an
            // empty name here and for lastName and operator.
            if (sub.firstName.equals("null")) sub.firstName = "";
            sub.lastName = subscriberJson.optString("lastName", "");
            if (sub.lastName.equals("null")) sub.lastName = "";
            sub.purse = subscriberJson.optInt("purse", 0);
            sub.operator = subscriberJson.optString("operator", "");
            if (sub.operator.equals("null")) sub.operator = "";
        }

        subscriber = sub;


        CurrencySettings currency = new CurrencySettings();

        JSONObject currencyJson = json.getJSONObject("currencySettings");
        if (currencyJson != null) {
            // Defaults to true, which makes formatCurrency put the symbol after the amount.
            currency.isRight = currencyJson.optBoolean("isRight", true);
            currency.symbol = currencyJson.optString("symbol");
            currency.thousandSeperator = currencyJson.optString("thousandSeperator");
            currency.decimalSeperator = currencyJson.optString("decimalSeperator");
            currency.shortText = currencyJson.optString("shortText");
            currency.longText = currencyJson.optString("longText");
        }

        currencySettings = currency;


        ArrayList<String> languages = new ArrayList<String>();
        JSONArray languageArray = json.optJSONArray("epgLanguages");
        if (languageArray != null) {
            for (int i = 0; i < languageArray.length(); ++i) {
                String lang = languageArray.optString(i);
                // Empty and repeated codes are dropped and first-seen order is kept; for example
                // ["de","en","de",""] becomes ["de","en"].
                if (lang != null && !"".equals(lang) && !languages.contains(lang))
                    languages.add(lang);
            }
        }
        epgLanguages = languages;

        Device device = new Device();
        // The device section is optional; without it deviceSettings is a fresh Device with its own
        // defaults.
        if (json.has("device")) {
            JSONObject deviceJson = json.getJSONObject("device");
            if (deviceJson != null) {
                LogHelper.d("ClientConfig", "  DEVICE received");

                device.type = deviceJson.optString("type");
                device.model = deviceJson.optString("model");
                device.vendor = deviceJson.optString("vendor");
                device.chipset = deviceJson.optString("chipset");


                // "parameters" is required whenever "device" is present. Each value is stored as
                // its string form, and the full map is passed to the ClientConfigSettings
                // singleton before the remaining device fields are read.
                JSONObject parametersJson = deviceJson.getJSONObject("parameters");
                HashMap<String, String> parameters = new HashMap<String, String>();
                Iterator key = parametersJson.keys();
                while (key.hasNext()) {
                    String k = (String) key.next();
                    parameters.put(k, parametersJson.get(k) != null ? parametersJson.get(k).toString() : "");
                }

                device.parameters = parameters;
                com.soldatec.android.streaming.settings.ClientConfigSettings.getInstance().configureParameters(parameters);


                device.apkVersion = deviceJson.optString("apkVersion");
                device.apkUrl = deviceJson.optString("apkUrl");
                device.apkSha256 = deviceJson.optString("apkSha256");
                device.sn = deviceJson.optString("sn");
                // An absent "pin" keeps the default already in the new Device.
                device.pin = deviceJson.optString("pin", device.pin);
            }
        }

        deviceSettings = device;

        JSONArray profilesJsonArray = json.optJSONArray("profiles");

        ArrayList<Profile> profilesList = new ArrayList<Profile>();

        if (profilesJsonArray != null) {
            for (int i = 0; i < profilesJsonArray.length(); ++i) {
                JSONObject p = profilesJsonArray.getJSONObject(i);
                Profile profile = new Profile();
                if (p != null) {
                    profile.id = p.getInt("id");
                    profile.name = p.optString("name");
                    profile.imageId = p.optInt("imageId", -1);
                    profile.externalImageUrl = p.optString("externalImageUrl");
                    profile.maxAge = p.getInt("maxAge");
                    profile.sn = p.optString("sn");
                    profile.active = p.optBoolean("active", false);
                    profile.activeInThisSession = p.optBoolean("activeInThisSession", false);
                    profile.deviceName = p.optString("deviceName");

                    // Dates are read as GMT. Only a string of exactly ten characters such as
                    // "2020-01-31" is tried, and a parse failure is ignored, so in every other
                    // case lastAccess keeps its default.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

                    String lastAccessString = p.optString("lastAccess");
                    if (!lastAccessString.equals("") && lastAccessString.length() == 10) {
                        try {
                            Date d = sdf.parse(lastAccessString.substring(0, 10));
                            if (d != null) {
                                profile.lastAccess = d;
                            }
                        } catch (ParseException e) {
                        }
                    }

                    profile.pin = p.optString("pin");
                    profile.dailyWatchTimeM = p.getInt("dailyWatchTimeM");
                }

                profilesList.add(profile);
            }
        }

        profiles = profilesList;

        // Falls back to 60 when the key is absent.
        externalConfigUpdateInterval = json.optInt("externalConfigUpdateInterval", 60);

        externalConfigUrl = json.optString("externalConfigUrl");
        // The text "null" becomes a real null, which toJson then leaves out.
        if ("null".equals(externalConfigUrl)) externalConfigUrl = null;

        JSONArray cdnGroupsJsonArray = json.optJSONArray("cdnServers");

        SparseArray<CdnGroup> groupsList = new SparseArray<CdnGroup>();

        if (cdnGroupsJsonArray != null) {
            for (int i = 0; i < cdnGroupsJsonArray.length(); ++i) {
                JSONObject p = cdnGroupsJsonArray.getJSONObject(i);
                CdnGroup group = new CdnGroup();
                if (p != null) {
                    group.id = p.getInt("id");

                    JSONArray urlArray = p.getJSONArray("urls");
                    ArrayList<String> urls = new ArrayList<String>();
                    for (int j = 0; j < urlArray.length(); ++j) {
                        urls.add(urlArray.getString(j));
                    }
                    group.urls = urls;
                }

                // Groups are keyed by id, so a later entry with the same id replaces the earlier
                // one.
                groupsList.put(group.id, group);
            }
        }

        cdnGroups = groupsList;

        JSONArray cdnGroupRolesJsonArray = json.optJSONArray("cdnGroupRoles");

        SparseArray<CdnGroupRoles> cdnGroupRolesList = new SparseArray<CdnGroupRoles>();

        if (cdnGroupRolesJsonArray != null) {
            for (int i = 0; i < cdnGroupRolesJsonArray.length(); ++i) {
                JSONObject p = cdnGroupRolesJsonArray.getJSONObject(i);
                CdnGroupRoles role = new CdnGroupRoles();
                if (p != null) {
                    role.cdnGroupId = p.getInt("cdnGroupId");
                    role.role = p.getString("role");
                }

                // Only one role is kept for each group id; if the same cdnGroupId appears twice,
                // the last entry wins.
                cdnGroupRolesList.put(role.cdnGroupId, role);
            }
        }

        cdnGroupRoles = cdnGroupRolesList;

        CdnServerGroupRoleMap cdnGroupRolesMap = new CdnServerGroupRoleMap();

        JSONObject cdnGroupRolesMapJson = json.getJSONObject("cdnServerGroupRoleMap");
        if (cdnGroupRolesMapJson != null) {
            // A role missing from the map is stored as -1, the same "no group" value that the
            // other group ids use.
            cdnGroupRolesMap.ADS = cdnGroupRolesMapJson.optInt("ADS", -1);
            cdnGroupRolesMap.APP = cdnGroupRolesMapJson.optInt("APP", -1);
            cdnGroupRolesMap.BRANDING = cdnGroupRolesMapJson.optInt("BRANDING", -1);
            cdnGroupRolesMap.EPG = cdnGroupRolesMapJson.optInt("EPG", -1);
            cdnGroupRolesMap.IMAGES = cdnGroupRolesMapJson.optInt("IMAGES", -1);
            cdnGroupRolesMap.OTHER = cdnGroupRolesMapJson.optInt("OTHER", -1);
        }

        cdnServerGroupRoleMap = cdnGroupRolesMap;

        // An absent key gives -1, so getEpgCdnUrls returns an empty list.
        epgCdnGroupId = json.optInt("epgCdnGroupId", -1);
        imageCdnGroupId = json.optInt("imageCdnGroupId", -1);
        externalResourceCdnGroupId = json.optInt("externalResourceCdnGroupId", -1);

        ArrayList<Weather> weatherArray = weathers;
        // Cleared on every load, so the list ends up empty when there is no weather section, when
        // the provider is not "OPENWEATHER", or when the data is empty.
        weatherArray.clear();

        JSONObject jsonWeather = null;
        // The weather section is optional; the exception for a missing key is swallowed so that
        // jsonWeather stays null.
        try {
            jsonWeather = json.getJSONObject("weather");
        } catch (Exception e) {
        }
        if (jsonWeather != null) {
            LogHelper.d("ClientConfig", "  WEATHER: " + jsonWeather.toString());

            String provider = jsonWeather.optString("provider", "");
            String data = jsonWeather.optString("data");
            if (provider.equals("OPENWEATHER")) {
                if (data != null && !"".equals(data)) {
                    // "data" holds JSON encoded inside a string and is parsed a second time here;
                    // malformed text throws out of load after every other section has been
                    // assigned.
                    JSONObject dataObject = new JSONObject(data);
                    JSONArray list = dataObject.optJSONArray("list");
                    LogHelper.d("ClientConfig", "    WEATHER_FORECAST ARRAY" + list);

                    if (list != null) {
                        for (int i = 0; i < list.length(); ++i) {
                            // Each forecast entry is loaded on its own, so a bad entry is skipped
                            // and the rest are still added.
                            try {
                                JSONObject entry = list.getJSONObject(i);
                                Openweather w = new Openweather();
                                w.load(entry);
                                weatherArray.add(w);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sections are written only when non-null, and each put has its own try, so one failure does
     * not stop the later keys from being written.
     */
    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();

        if (subscriber != null) {
            try {
                json.put("subscriber", subscriber.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (currencySettings != null) {
            try {
                json.put("currencySettings", currencySettings.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONArray jsonArrayLanguages = new JSONArray();
        for (String lang : epgLanguages) {
            jsonArrayLanguages.put(lang);
        }

        try {
            json.put("epgLanguages", jsonArrayLanguages);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (deviceSettings != null) {
            try {
                json.put("device", deviceSettings.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            json.put("externalConfigUpdateInterval", externalConfigUpdateInterval);
            // With org.json, putting a null value removes the key, so a null externalConfigUrl is
            // left out of the output.
            json.put("externalConfigUrl", externalConfigUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray cdnGroupsJsonArray = new JSONArray();
        // SparseArray iterates in ascending key order, so groups come out sorted by id rather than
        // in the order they were received.
        for (int i = 0; i < cdnGroups.size(); ++i) {
            CdnGroup cdnGroup = cdnGroups.valueAt(i);
            if (cdnGroup != null) cdnGroupsJsonArray.put(cdnGroup.toJson());
        }

        try {
            json.put("cdnServers", cdnGroupsJsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray cdnGroupRolesJsonArray = new JSONArray();
        for (int i = 0; i < cdnGroupRoles.size(); ++i) {
            CdnGroupRoles cdnGroupRole = cdnGroupRoles.valueAt(i);
            if (cdnGroupRole != null) cdnGroupRolesJsonArray.put(cdnGroupRole.toJson());
        }

        try {
            json.put("cdnGroupRoles", cdnGroupRolesJsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (cdnServerGroupRoleMap != null) {
            try {
                json.put("cdnServerGroupRoleMap", cdnServerGroupRoleMap.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            json.put("epgCdnGroupId", epgCdnGroupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            json.put("imageCdnGroupId", imageCdnGroupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            json.put("externalResourceCdnGroupId", externalResourceCdnGroupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }
}
