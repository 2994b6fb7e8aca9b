// Stands in for the operator's middleware functions: each CAS function answered from data.json and the request.
package middleware;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers CAS calls against a JSON data set. call parses the request body, checks the username and
 * password against the data's account unless the request may skip login, hands the function name
 * to dispatch, and wraps each result or CasFailure in a success or error envelope; valid
 * credentials also add the account's appBehaviorFlags. Handlers read from data, which setServerUrl
 * replaces with what MiddlewareServer.withServer returns for the server URL. EPG events repeat
 * each stream's programmes from 24 hours before to 24 hours after the start hour, and a catch-up
 * id is an event id plus 1,000,000. Recordings, purchases, money spent, telemetry and the EPG
 * cache are state kept between calls, mostly changed in synchronized methods. The package-level
 * methods, such as vodPlayback, catchupPlayback and isLiveSource, answer playback and hotel
 * questions from the same data.
 */
final class CasFunctions {
    static final int NOT_FOUND = -1;
    static final int NOT_PURCHASED = -2;

    private static final long HOUR = 3600_000L;
    private static final long MINUTE = 60_000L;
    private static final int EPG_HOURS_AROUND_START = 24;
    private static final int CATCHUP_ID_OFFSET = 1_000_000;

    /** A failed function: becomes {"success":false,"error":{..}}. */
    static final class CasFailure extends Exception {
        final String code;
        final String details;

        CasFailure(String code, String message, String details) {
            super(message);
            this.code = code;
            this.details = details;
        }
    }

    /** A call: the request's parameters and identity. */
    private static final class Call {
        final JSONObject params;
        final String username;
        final String password;
        final String boxSerial;
        final long now = System.currentTimeMillis();

        Call(JSONObject request) {
            JSONObject p = request.optJSONObject("params");
            this.params = p == null ? new JSONObject() : p;
            this.username = request.optString("username", "");
            this.password = request.optString("password", "");
            this.boxSerial = request.optString("boxSerial", "");
        }

        String param(String name) {
            if (!params.has(name) || params.isNull(name)) {
                return null;
            }
            return params.optString(name);
        }

        String required(String name) throws CasFailure {
            String value = param(name);
            if (value == null || value.isEmpty()) {
                throw new CasFailure("missing_parameter", "Missing parameter: " + name, name);
            }
            return value;
        }

        int requiredInt(String name) throws CasFailure {
            String value = required(name);
            try {
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                throw new CasFailure("invalid_parameter", "Parameter " + name + " is not a number: " + value, name);
            }
        }

        int optInt(String name, int fallback) throws CasFailure {
            return param(name) == null || param(name).isEmpty() ? fallback : requiredInt(name);
        }

        boolean flag(String name) {
            return "true".equalsIgnoreCase(param(name));
        }
    }

    /** One EPG event, placed relative to the server's start. */
    private static final class Event {
        final int epgStreamId;
        final int eventId;
        final long start;
        final long end;
        final JSONObject programme;

        Event(int epgStreamId, int eventId, long start, long end, JSONObject programme) {
            this.epgStreamId = epgStreamId;
            this.eventId = eventId;
            this.start = start;
            this.end = end;
            this.programme = programme;
        }
    }

    /** A bought or rented video. */
    private static final class Purchase {
        final boolean bought;
        final long rentedUntil;
        final int price;

        Purchase(boolean bought, long rentedUntil, int price) {
            this.bought = bought;
            this.rentedUntil = rentedUntil;
            this.price = price;
        }
    }

    private final JSONObject rawData;
    private final long epgAnchor;
    private volatile JSONObject data;
    private volatile String serverUrl = "";
    private final Map<Integer, List<Event>> epgCache = new HashMap<>();

    private final List<JSONObject> recordings = new ArrayList<>();
    private int nextRecordingTaskId = 1;
    private final Map<Integer, Purchase> purchases = new HashMap<>();
    private int spent = 0;
    private boolean accountPaid = false;
    private final List<JSONObject> telemetry = new ArrayList<>();

    CasFunctions(JSONObject rawData, long startMillis) {
        this.rawData = rawData;
        this.data = rawData;
        this.epgAnchor = startMillis - startMillis % HOUR;
    }

    void setServerUrl(String url) {
        try {
            data = (JSONObject) MiddlewareServer.withServer(rawData, url);
            serverUrl = url;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Overrides one parameter of clientConfig.device.parameters (tests that need another device set-up). */
    synchronized void setDeviceParameter(String name, String value) {
        try {
            rawData.getJSONObject("clientConfig").getJSONObject("device").getJSONObject("parameters").put(name, value);
            data.getJSONObject("clientConfig").getJSONObject("device").getJSONObject("parameters").put(name, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized void setAccountPaid(boolean paid) {
        accountPaid = paid;
    }

    synchronized List<JSONObject> telemetry() {
        return Collections.unmodifiableList(new ArrayList<>(telemetry));
    }

    // ------------------------------------------------------------------ dispatch

    /** Answers one POST /cas body; never throws. */
    String call(String body) {
        JSONObject request;
        try {
            Object parsed = MiddlewareServer.parse(body);
            if (!(parsed instanceof JSONObject)) {
                return failure(new CasFailure("invalid_request", "The request is not a JSON object", null));
            }
            request = (JSONObject) parsed;
        } catch (JSONException e) {
            return failure(new CasFailure("invalid_request", "The request is not valid JSON", e.getMessage()));
        }
        String function = request.optString("function", "");
        Call call = new Call(request);
        try {
            boolean credentialsValid = credentialsValid(call);
            if (function.equals("loggedIn")) {
                return success(credentialsValid);
            }
            // verifyLoginCredentials without an account verifies the device only (the app calls it so at start and
            // in refreshData while no credentials are set, and asks for the login afterwards)
            boolean deviceOnly = function.equals("verifyLoginCredentials") && call.username.isEmpty();
            if (!deviceOnly && (!request.optBoolean("noLoginRequired", false) || function.equals("verifyLoginCredentials"))) {
                if (call.username.isEmpty() || call.password.isEmpty()) {
                    throw new CasFailure("missing_credentials", "Please enter your username and password", function);
                }
                if (!credentialsValid) {
                    throw new CasFailure("wrong_credentials", "Wrong username or password", "username=" + call.username);
                }
            }
            String answer = success(dispatch(function, call));
            // the account's app behaviour flags (512: the box serial over a DVB channel) come with each answer to it
            return credentialsValid ? "{\"appBehaviorFlags\":" + account().optInt("appBehaviorFlags") + "," + answer.substring(1) : answer;
        } catch (CasFailure failure) {
            return failure(failure);
        } catch (JSONException | RuntimeException e) {
            return failure(new CasFailure("server_error", "The server could not answer " + function, e.toString()));
        }
    }

    private Object dispatch(String function, Call call) throws CasFailure, JSONException {
        switch (function) {
            case "verifyLoginCredentials":
                return verifyLoginCredentials(call);
            case "getClientConfig":
                return getClientConfig(call);
            case "getStreamingLicenses":
                return getStreamingLicenses(call);
            case "setStreamingLicense":
                return setStreamingLicense(call);
            case "getAvailableStreams":
                return getAvailableStreams(call);
            case "getMobileProducts":
                return getMobileProducts();
            case "getAvailableServices":
                return getAvailableServices(call);
            case "getBouquets":
                return copy(data.getJSONArray("bouquets"));
            case "getRecordingTasks":
                return getRecordingTasks();
            case "addRecordingTask":
                return addRecordingTask(call);
            case "deleteRecordingTask":
                return deleteRecordingTask(call);
            case "getOttCategoryGroups":
                return getOttCategoryGroups(call);
            case "getVodContent":
                return getVodContent(call);
            case "getVodInfo":
                return getVodInfo(call);
            case "getVodSeriesInfo":
                return getVodSeriesInfo(call);
            case "buyVideo":
                return buyVideo(call);
            case "getVodLibraries":
                return getVodLibraries();
            case "getCatchupGroups":
                return getCatchupGroups();
            case "getCatchupEvents":
                return getCatchupEvents(call);
            case "getEpgStream":
                return getEpgStream(call);
            case "getEpgEventDetails":
                return getEpgEventDetails(call);
            case "getServiceKey":
                return getServiceKey(call);
            case "getTvApps":
                return copy(data.getJSONArray("tvApps"));
            case "getAds":
                return getAds();
            case "getFeaturePackages":
                return copy(data.getJSONArray("featurePackages"));
            case "pushTelemetryRecords":
                return pushTelemetryRecords(call);
            default:
                throw new CasFailure("unknown_function", "Unknown function: " + function, function);
        }
    }

    private static String success(Object answer) {
        String value;
        if (answer instanceof JSONObject || answer instanceof JSONArray) {
            value = answer.toString();
        } else if (answer instanceof String) {
            value = JSONObject.quote((String) answer);
        } else {
            value = String.valueOf(answer);
        }
        return "{\"success\":true,\"answer\":" + value + "}";
    }

    private static String failure(CasFailure failure) {
        JSONObject error = new JSONObject();
        try {
            error.put("code", failure.code);
            error.put("actor", "middleware");
            error.put("details", failure.details == null ? JSONObject.NULL : failure.details);
            error.put("message", failure.getMessage());
            error.put("tag", "txt_" + failure.code);
            error.put("showMessage", true);
            error.put("showTag", false);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return "{\"success\":false,\"error\":" + error + "}";
    }

    // ------------------------------------------------------------------ account

    private JSONObject account() throws JSONException {
        return data.getJSONObject("account");
    }

    private boolean credentialsValid(Call call) throws JSONException {
        JSONObject account = account();
        return !call.username.isEmpty() && call.username.equals(account.getString("username"))
                && call.password.equals(account.getString("password"));
    }

    private boolean holdsProduct(String product) throws JSONException {
        JSONArray products = account().getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            if (products.getString(i).equals(product)) {
                return true;
            }
        }
        return false;
    }

    /** The money the account may spend: nothing until the account is paid. */
    private synchronized int availablePurse() throws JSONException {
        return accountPaid ? Math.max(0, account().optInt("purse", 0) - spent) : 0;
    }

    private JSONObject verifyLoginCredentials(Call call) throws JSONException {
        JSONObject account = account();
        JSONObject answer = new JSONObject();
        answer.put("loggedIn", !call.username.isEmpty());
        answer.put("subscriberCode", account.optString("subscriberCode"));
        answer.put("firstName", account.optString("firstName"));
        answer.put("lastName", account.optString("lastName"));
        answer.put("boxSerial", call.boxSerial);
        return answer;
    }

    private JSONObject getClientConfig(Call call) throws JSONException {
        JSONObject account = account();
        JSONObject config = data.getJSONObject("clientConfig");
        JSONObject answer = new JSONObject();
        JSONObject subscriber = new JSONObject();
        subscriber.put("firstName", account.optString("firstName"));
        subscriber.put("lastName", account.optString("lastName"));
        subscriber.put("purse", availablePurse());
        subscriber.put("operator", account.optString("operator"));
        answer.put("subscriber", subscriber);
        Iterator<String> keys = config.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = config.get(key);
            answer.put(key, value instanceof JSONObject ? copy((JSONObject) value)
                    : value instanceof JSONArray ? copy((JSONArray) value) : value);
        }
        JSONObject device = answer.optJSONObject("device");
        if (device != null) {
            device.put("sn", call.boxSerial);
        }
        return answer;
    }

    // ------------------------------------------------------------------ licences

    private JSONArray getStreamingLicenses(Call call) throws JSONException {
        boolean withPins = call.flag("withPins");
        JSONArray answer = new JSONArray();
        JSONArray licenses = data.getJSONArray("licenses");
        for (int i = 0; i < licenses.length(); i++) {
            JSONObject license = copy(licenses.getJSONObject(i));
            license.remove("inUseOn");
            if (!withPins) {
                license.put("pin", JSONObject.NULL);
            }
            answer.put(license);
        }
        return answer;
    }

    /** The licence server stand-in: it checks the request, then always refuses. */
    private Object setStreamingLicense(Call call) throws CasFailure, JSONException {
        String key = call.required("licenseKey");
        JSONObject license = null;
        JSONArray licenses = data.getJSONArray("licenses");
        for (int i = 0; i < licenses.length(); i++) {
            if (licenses.getJSONObject(i).optString("key").equals(key)) {
                license = licenses.getJSONObject(i);
            }
        }
        if (license == null) {
            throw new CasFailure("license_not_found", "Unknown license " + key, key);
        }
        String name = license.optString("licenseName", key);
        if (!license.optBoolean("enabled", false)) {
            throw new CasFailure("license_disabled", "The license " + name + " is disabled", key);
        }
        if (!license.optString("pin").equals(call.param("pin"))) {
            throw new CasFailure("wrong_pin", "Wrong PIN for license " + name, key);
        }
        String inUseOn = license.optString("inUseOn", "");
        if (!inUseOn.isEmpty() && call.flag("failIfInUse")) {
            throw new CasFailure("license_in_use", "This license is already in use on device " + inUseOn, key);
        }
        throw new CasFailure("license_server_refused", "The license server refused to enable license " + name
                + " on this device", "license=" + key + " boxSerial=" + call.boxSerial);
    }

    // ------------------------------------------------------------------ streams, services, bouquets

    private boolean streamAuthorized(int streamId) throws JSONException {
        JSONArray products = data.getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            if (holdsProduct(product.getString("name")) && contains(product.getJSONArray("streamIds"), streamId)) {
                return true;
            }
        }
        return false;
    }

    private JSONObject stream(JSONObject source) throws JSONException {
        JSONObject stream = copy(source);
        stream.put("authorized", streamAuthorized(source.getInt("id")));
        return stream;
    }

    private JSONArray getAvailableStreams(Call call) throws JSONException {
        boolean all = call.flag("all");
        JSONArray answer = new JSONArray();
        JSONArray streams = data.getJSONArray("streams");
        for (int i = 0; i < streams.length(); i++) {
            JSONObject stream = stream(streams.getJSONObject(i));
            if (all || stream.getBoolean("authorized")) {
                answer.put(stream);
            }
        }
        return answer;
    }

    private JSONArray getMobileProducts() throws JSONException {
        JSONArray answer = new JSONArray();
        JSONArray products = data.getJSONArray("products");
        JSONArray streams = data.getJSONArray("streams");
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            if (!holdsProduct(product.getString("name"))) {
                continue;
            }
            JSONArray productStreams = new JSONArray();
            for (int j = 0; j < streams.length(); j++) {
                if (contains(product.getJSONArray("streamIds"), streams.getJSONObject(j).getInt("id"))) {
                    productStreams.put(stream(streams.getJSONObject(j)));
                }
            }
            JSONObject entry = new JSONObject();
            entry.put("name", product.getString("name"));
            entry.put("streams", productStreams);
            answer.put(entry);
        }
        return answer;
    }

    boolean isLiveSource(String decoded, String raw) {
        try {
            JSONArray streams = data.getJSONArray("streams");
            String ownUrl = "/stream/" + raw + "/index.m3u8";
            for (int i = 0; i < streams.length(); i++) {
                String url = streams.getJSONObject(i).optString("url");
                if (url.equals(decoded) || url.endsWith(ownUrl)) {
                    return true;
                }
            }
            return false;
        } catch (JSONException e) {
            return false;
        }
    }

    private boolean serviceAuthorized(JSONObject service) throws JSONException {
        return !service.optBoolean("scrambled", false) || holdsProduct(service.optString("product"));
    }

    private JSONArray getAvailableServices(Call call) throws JSONException {
        boolean ip = !"false".equalsIgnoreCase(call.param("ip"));
        JSONArray answer = new JSONArray();
        JSONArray services = data.getJSONArray("services");
        for (int i = 0; i < services.length(); i++) {
            JSONObject source = services.getJSONObject(i);
            if (!ip && !source.optString("deliveryType").equals("DVB-C")) {
                continue;
            }
            JSONObject service = copy(source);
            service.remove("product");
            service.put("sptsMultiCastAddr", service.optString("sptsMultiCastAddr", ""));
            service.put("sptsMultiCastPort", service.optInt("sptsMultiCastPort", 0));
            service.put("data", service.optString("data", ""));
            service.put("authorized", serviceAuthorized(source));
            answer.put(service);
        }
        return answer;
    }

    private JSONObject serviceOf(int netId, int tsId, int serviceId) throws JSONException {
        JSONArray services = data.getJSONArray("services");
        for (int i = 0; i < services.length(); i++) {
            JSONObject service = services.getJSONObject(i);
            if (service.getInt("netId") == netId && service.getInt("tsId") == tsId
                    && service.getInt("serviceId") == serviceId) {
                return service;
            }
        }
        return null;
    }

    private JSONObject serviceOfEpgStream(int epgStreamId) throws JSONException {
        JSONArray services = data.getJSONArray("services");
        for (int i = 0; i < services.length(); i++) {
            if (services.getJSONObject(i).optInt("epgStreamId") == epgStreamId) {
                return services.getJSONObject(i);
            }
        }
        return null;
    }

    /** Key of a scrambled service: HMAC-SHA256 of netId/tsId/serviceId with the data's secret, base64url. */
    private String getServiceKey(Call call) throws CasFailure, JSONException {
        int netId = call.requiredInt("netId");
        int tsId = call.requiredInt("tsId");
        int serviceId = call.requiredInt("serviceId");
        JSONObject service = serviceOf(netId, tsId, serviceId);
        if (service == null) {
            throw new CasFailure("service_not_found", "Unknown service " + netId + "/" + tsId + "/" + serviceId, null);
        }
        if (!serviceAuthorized(service)) {
            throw new CasFailure("service_not_authorized", "The service " + service.optString("serviceName")
                    + " is not part of your subscription", String.valueOf(serviceId));
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(data.getString("serviceKeySecret").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] digest = mac.doFinal((netId + "/" + tsId + "/" + serviceId).getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (GeneralSecurityException e) {
            throw new CasFailure("server_error", "The key server is not available", e.toString());
        }
    }

    // ------------------------------------------------------------------ EPG

    private JSONObject epgStreamData(int epgStreamId) throws JSONException {
        JSONArray streams = data.getJSONArray("epgStreams");
        for (int i = 0; i < streams.length(); i++) {
            if (streams.getJSONObject(i).getInt("epgStreamId") == epgStreamId) {
                return streams.getJSONObject(i);
            }
        }
        return null;
    }

    /** The events of an EPG stream: its programmes in a loop from 24 h before to 24 h after the start hour. */
    private synchronized List<Event> events(int epgStreamId) throws JSONException {
        List<Event> cached = epgCache.get(epgStreamId);
        if (cached != null) {
            return cached;
        }
        List<Event> events = new ArrayList<>();
        JSONObject stream = epgStreamData(epgStreamId);
        if (stream != null) {
            JSONArray programmes = stream.getJSONArray("programmes");
            long time = epgAnchor - EPG_HOURS_AROUND_START * HOUR;
            long end = epgAnchor + EPG_HOURS_AROUND_START * HOUR;
            for (int n = 0; time < end && programmes.length() > 0; n++) {
                JSONObject programme = programmes.getJSONObject(n % programmes.length());
                long length = Math.max(1, programme.getInt("minutes")) * MINUTE;
                events.add(new Event(epgStreamId, epgStreamId * 1000 + n, time, time + length, programme));
                time += length;
            }
        }
        epgCache.put(epgStreamId, events);
        return events;
    }

    private Event event(int epgStreamId, int eventId) throws JSONException {
        for (Event event : events(epgStreamId)) {
            if (event.eventId == eventId) {
                return event;
            }
        }
        return null;
    }

    private JSONObject catchupGroupOf(int epgStreamId) throws JSONException {
        JSONArray groups = data.getJSONArray("catchupGroups");
        for (int i = 0; i < groups.length(); i++) {
            if (groups.getJSONObject(i).getInt("epgStreamId") == epgStreamId) {
                return groups.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * The catch-up id of an event, -1 while it cannot be watched again (not started, too old, no catch-up group); the
     * running event has its id too (start over).
     */
    private int catchupId(Event event, long now) throws JSONException {
        JSONObject group = catchupGroupOf(event.epgStreamId);
        if (group == null || event.start > now || event.start < now - group.optInt("catchupHours", 24) * HOUR) {
            return -1;
        }
        return CATCHUP_ID_OFFSET + event.eventId;
    }

    private Event eventOfCatchup(int catchupId, long now) throws JSONException {
        int eventId = catchupId - CATCHUP_ID_OFFSET;
        Event event = eventId > 0 ? event(eventId / 1000, eventId) : null;
        return event != null && catchupId(event, now) == catchupId ? event : null;
    }

    private static String gmt(String pattern, long time) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(time));
    }

    private String imageUrl(JSONObject programme) {
        String image = programme.optString("image", "");
        return image.isEmpty() ? "" : serverUrl + "/img/" + image;
    }

    private JSONArray getEpgStream(Call call) throws CasFailure, JSONException {
        int epgStreamId = call.requiredInt("epgStreamId");
        int fromHours = call.optInt("from", -EPG_HOURS_AROUND_START);
        int toHours = call.optInt("to", EPG_HOURS_AROUND_START);
        long from = call.now + fromHours * HOUR;
        long to = call.now + toHours * HOUR;
        JSONObject service = serviceOfEpgStream(epgStreamId);
        JSONArray answer = new JSONArray();
        for (Event event : events(epgStreamId)) {
            if (event.end <= from || event.start >= to) {
                continue;
            }
            int rating = event.programme.optInt("rating", 0);
            int catchupId = catchupId(event, call.now);
            JSONObject json = new JSONObject();
            json.put("eventId", event.eventId);
            json.put("start", gmt("yyyy-MM-dd HH:mm", event.start));
            json.put("end", gmt("yyyy-MM-dd HH:mm", event.end));
            json.put("title", event.programme.getString("title"));
            json.put("catchupId", catchupId);
            json.put("parentalControl", rating >= 18);
            json.put("parentalRating", rating);
            json.put("orgNetId", service == null ? -1 : service.getInt("netId"));
            json.put("tsId", service == null ? -1 : service.getInt("tsId"));
            json.put("epgStreamId", epgStreamId);
            json.put("serviceId", service == null ? -1 : service.getInt("serviceId"));
            json.put("recorded", catchupId != -1 && recordingOf(catchupId) != null);
            json.put("scheduled", false);
            json.put("imageUrl", imageUrl(event.programme));
            answer.put(json);
        }
        return answer;
    }

    private JSONObject getEpgEventDetails(Call call) throws CasFailure, JSONException {
        int epgStreamId = call.requiredInt("epgStreamId");
        int eventId = call.requiredInt("eventId");
        Event event = event(epgStreamId, eventId);
        if (event == null) {
            throw new CasFailure("event_not_found", "No EPG event " + eventId + " on stream " + epgStreamId, null);
        }
        JSONObject language = new JSONObject();
        language.put("lang", "eng");
        language.put("title", event.programme.getString("title"));
        language.put("shortDesc", event.programme.optString("short"));
        language.put("extendedDesc", event.programme.optString("extended"));
        JSONObject languages = new JSONObject();
        languages.put("eng", language);
        JSONObject answer = new JSONObject();
        answer.put("languages", languages);
        return answer;
    }

    // ------------------------------------------------------------------ catch-up and recordings

    private JSONArray getCatchupGroups() throws JSONException {
        JSONArray answer = new JSONArray();
        JSONArray groups = data.getJSONArray("catchupGroups");
        for (int i = 0; i < groups.length(); i++) {
            JSONObject group = copy(groups.getJSONObject(i));
            group.remove("catchupHours");
            answer.put(group);
        }
        return answer;
    }

    private JSONArray getCatchupEvents(Call call) throws CasFailure, JSONException {
        int epgStreamId = call.requiredInt("epgStreamId");
        boolean separate = call.flag("separateDescMode");
        JSONArray answer = new JSONArray();
        for (Event event : events(epgStreamId)) {
            int catchupId = catchupId(event, call.now);
            if (catchupId == -1) {
                continue;
            }
            int rating = event.programme.optInt("rating", 0);
            int duration = (int) ((event.end - event.start) / 1000);
            String shortDesc = event.programme.optString("short");
            String extended = event.programme.optString("extended");
            JSONObject json = new JSONObject();
            json.put("name", event.programme.getString("title"));
            json.put("id", catchupId);
            json.put("eventId", event.eventId);
            json.put("start", gmt("yyyy-MM-dd HH:mm", event.start));
            json.put("duration", duration);
            json.put("recordDuration", duration);
            if (separate) {
                json.put("description", shortDesc);
                json.put("shortDesc", shortDesc);
                json.put("extendedDesc", extended);
            } else {
                json.put("description", shortDesc + "\n" + extended);
            }
            json.put("parentalControl", rating >= 18);
            json.put("parentalRating", rating);
            json.put("imageUrl", imageUrl(event.programme));
            answer.put(json);
        }
        return answer;
    }

    /** -1 when there is no such catch-up now, else its duration in seconds (of a running event, up to now). */
    int catchupPlayback(int catchupId, long now) {
        try {
            Event event = eventOfCatchup(catchupId, now);
            return event == null ? -1 : (int) ((Math.min(event.end, now) - event.start) / 1000);
        } catch (JSONException e) {
            return -1;
        }
    }

    private synchronized JSONObject recordingOf(int catchupId) {
        for (JSONObject task : recordings) {
            if (task.optInt("catchupId") == catchupId) {
                return task;
            }
        }
        return null;
    }

    private synchronized JSONArray getRecordingTasks() throws JSONException {
        JSONArray answer = new JSONArray();
        for (JSONObject task : recordings) {
            answer.put(copy(task));
        }
        return answer;
    }

    /** The largest recording allowance of the feature packages, in seconds; 0 = no limit. */
    private int recordingQuotaS() throws JSONException {
        int quota = 0;
        JSONArray packages = data.getJSONArray("featurePackages");
        for (int i = 0; i < packages.length(); i++) {
            quota = Math.max(quota, packages.getJSONObject(i).optInt("maxRecordingLengthS", 0));
        }
        return quota;
    }

    private synchronized int addRecordingTask(Call call) throws CasFailure, JSONException {
        int mode = call.requiredInt("mode");
        if (mode != 4) {
            throw new CasFailure("unsupported_mode", "Only catch-up recordings (mode 4) are supported", String.valueOf(mode));
        }
        int catchupId = call.requiredInt("catchupId");
        Event event = eventOfCatchup(catchupId, call.now);
        if (event == null) {
            throw new CasFailure("catchup_not_found", "This programme cannot be recorded", String.valueOf(catchupId));
        }
        if (recordingOf(catchupId) != null) {
            throw new CasFailure("already_recorded", "This programme is already recorded", String.valueOf(catchupId));
        }
        int duration = (int) ((event.end - event.start) / 1000);
        int quota = recordingQuotaS();
        int used = 0;
        for (JSONObject task : recordings) {
            used += task.optInt("recordDuration");
        }
        if (quota > 0 && used + duration > quota) {
            throw new CasFailure("recording_quota_exceeded", "Not enough recording space: " + used / 60 + " of "
                    + quota / 60 + " minutes used, this programme needs " + duration / 60, String.valueOf(catchupId));
        }
        JSONObject service = serviceOfEpgStream(event.epgStreamId);
        JSONObject account = account();
        int id = nextRecordingTaskId++;
        JSONObject task = new JSONObject();
        task.put("recordingTaskId", id);
        task.put("subscriberCode", account.optString("subscriberCode"));
        task.put("regionId", account.optInt("regionId"));
        task.put("sn", call.boxSerial);
        task.put("netId", service == null ? 0 : service.getInt("netId"));
        task.put("tsId", service == null ? 0 : service.getInt("tsId"));
        task.put("serviceId", service == null ? 0 : service.getInt("serviceId"));
        task.put("mode", mode);
        task.put("recordingName", event.programme.getString("title"));
        task.put("startDate", gmt("yyyy-MM-dd", event.start));
        task.put("endDate", gmt("yyyy-MM-dd", event.end));
        task.put("recordingStartTime", gmt("HH:mm", event.start));
        task.put("recordingEndTime", gmt("HH:mm", event.end));
        task.put("repeatMode", 0);
        task.put("repeatDays", 0);
        task.put("matchText", "");
        task.put("catchupId", catchupId);
        task.put("recordDuration", duration);
        task.put("deleted", false);
        recordings.add(task);
        return id;
    }

    private synchronized boolean deleteRecordingTask(Call call) throws CasFailure {
        int id = call.requiredInt("recordingTaskId");
        for (Iterator<JSONObject> it = recordings.iterator(); it.hasNext(); ) {
            if (it.next().optInt("recordingTaskId") == id) {
                it.remove();
                return true;
            }
        }
        throw new CasFailure("recording_not_found", "No recording task " + id, String.valueOf(id));
    }

    // ------------------------------------------------------------------ VOD

    private JSONArray getOttCategoryGroups(Call call) throws JSONException {
        boolean includeList = call.flag("includeList");
        JSONArray answer = new JSONArray();
        JSONArray groups = data.getJSONArray("categoryGroups");
        for (int i = 0; i < groups.length(); i++) {
            JSONObject source = groups.getJSONObject(i);
            JSONObject group = new JSONObject();
            group.put("id", source.getInt("id"));
            group.put("name", source.getString("name"));
            group.put("type", source.getInt("type"));
            group.put("description", source.optString("description"));
            if (includeList) {
                JSONArray categories = new JSONArray();
                JSONArray list = source.getJSONArray("categories");
                for (int j = 0; j < list.length(); j++) {
                    JSONObject category = copy(list.getJSONObject(j));
                    category.put("description", category.optString("description"));
                    category.put("imageId", category.optString("imageId"));
                    category.put("imageUrl", category.optString("imageUrl"));
                    category.put("customDataUrl", category.optString("customDataUrl"));
                    category.put("groupName", source.getString("name"));
                    categories.put(category);
                }
                group.put("categories", categories);
            }
            answer.put(group);
        }
        return answer;
    }

    private JSONArray getVodLibraries() throws JSONException {
        JSONArray answer = new JSONArray();
        JSONArray groups = data.getJSONArray("categoryGroups");
        for (int i = 0; i < groups.length(); i++) {
            JSONObject group = groups.getJSONObject(i);
            int type = group.getInt("type");
            if (type != 5 && type != 8) {
                continue;
            }
            JSONArray list = group.getJSONArray("categories");
            for (int j = 0; j < list.length(); j++) {
                JSONObject library = new JSONObject();
                library.put("id", list.getJSONObject(j).getInt("id"));
                library.put("name", list.getJSONObject(j).getString("name"));
                library.put("adult", type == 8);
                answer.put(library);
            }
        }
        return answer;
    }

    /** Where a video id sits: [top-level video, season or null, episode or null]; null if unknown. */
    private JSONObject[] locate(int id) throws JSONException {
        JSONArray videos = data.getJSONArray("videos");
        for (int i = 0; i < videos.length(); i++) {
            JSONObject video = videos.getJSONObject(i);
            if (video.getInt("id") == id) {
                return new JSONObject[]{video, null, null};
            }
            JSONArray seasons = video.optJSONArray("seasons");
            for (int s = 0; seasons != null && s < seasons.length(); s++) {
                JSONObject season = seasons.getJSONObject(s);
                if (season.getInt("id") == id) {
                    return new JSONObject[]{video, season, null};
                }
                JSONArray episodes = season.getJSONArray("episodes");
                for (int e = 0; e < episodes.length(); e++) {
                    if (episodes.getJSONObject(e).getInt("id") == id) {
                        return new JSONObject[]{video, season, episodes.getJSONObject(e)};
                    }
                }
            }
        }
        return null;
    }

    private static boolean free(JSONObject video) {
        return !video.optBoolean("buyable", false) && !video.optBoolean("rentable", false);
    }

    private synchronized Purchase activePurchase(int id, long now) {
        Purchase purchase = purchases.get(id);
        if (purchase == null || (!purchase.bought && purchase.rentedUntil <= now)) {
            return null;
        }
        return purchase;
    }

    /** A video (top level, season or episode) as the app reads it, with this account's purchase state. */
    private JSONObject videoJson(JSONObject source, JSONObject series, JSONObject season, long now) throws JSONException {
        JSONObject video = copy(source);
        video.remove("seasons");
        video.remove("episodes");
        Purchase purchase = activePurchase(source.getInt("id"), now);
        Purchase seriesPurchase = series == null ? null : activePurchase(series.getInt("id"), now);
        boolean free = series == null ? free(source) : free(series);
        video.put("purchased", free || purchase != null || seriesPurchase != null);
        Purchase shown = purchase != null ? purchase : seriesPurchase;
        if (shown != null) {
            video.put("purchasedFor", shown.price);
            if (!shown.bought) {
                video.put("rentedUntil", gmt("yyyy-MM-dd HH:mm:ss", shown.rentedUntil));
            }
        }
        if (series != null) {
            video.put("seriesId", series.getInt("id"));
            video.put("parentalRating", video.optString("parentalRating", series.optString("parentalRating")));
        }
        if (season != null) {
            video.put("seasonId", season.getInt("id"));
            video.put("seasonNumber", season.getInt("seasonNumber"));
        }
        return video;
    }

    private JSONArray getVodContent(Call call) throws CasFailure, JSONException {
        int offset = Math.max(0, call.optInt("offset", 0));
        int limit = call.optInt("limit", 50);
        JSONArray videos = data.getJSONArray("videos");
        JSONArray answer = new JSONArray();
        for (int i = offset; i < videos.length() && i < (long) offset + Math.max(0, limit); i++) {
            answer.put(videoJson(videos.getJSONObject(i), null, null, call.now));
        }
        return answer;
    }

    private JSONObject videoById(int id, long now) throws JSONException {
        JSONObject[] where = locate(id);
        if (where == null) {
            return null;
        }
        if (where[2] != null) {
            return videoJson(where[2], where[0], where[1], now);
        }
        if (where[1] != null) {
            return videoJson(where[1], where[0], where[1], now);
        }
        return videoJson(where[0], null, null, now);
    }

    private JSONArray getVodInfo(Call call) throws CasFailure, JSONException {
        JSONArray answer = new JSONArray();
        for (String part : call.required("vodIds").split(",")) {
            int id;
            try {
                id = Integer.parseInt(part.trim());
            } catch (NumberFormatException e) {
                throw new CasFailure("invalid_parameter", "Parameter vodIds is not a list of numbers", part);
            }
            JSONObject video = videoById(id, call.now);
            if (video != null) {
                answer.put(video);
            }
        }
        if (answer.length() == 0) {
            throw new CasFailure("vod_not_found", "No such video: " + call.param("vodIds"), call.param("vodIds"));
        }
        return answer;
    }

    private JSONObject getVodSeriesInfo(Call call) throws CasFailure, JSONException {
        int seriesId = call.requiredInt("seriesId");
        JSONObject[] where = locate(seriesId);
        if (where == null || where[1] != null || !where[0].optBoolean("isSeries", false)) {
            throw new CasFailure("series_not_found", "No such series: " + seriesId, String.valueOf(seriesId));
        }
        JSONObject series = where[0];
        JSONObject answer = videoJson(series, null, null, call.now);
        JSONArray seasons = new JSONArray();
        JSONArray sourceSeasons = series.getJSONArray("seasons");
        for (int s = 0; s < sourceSeasons.length(); s++) {
            JSONObject sourceSeason = sourceSeasons.getJSONObject(s);
            JSONObject season = videoJson(sourceSeason, series, sourceSeason, call.now);
            JSONArray episodes = new JSONArray();
            JSONArray sourceEpisodes = sourceSeason.getJSONArray("episodes");
            for (int e = 0; e < sourceEpisodes.length(); e++) {
                episodes.put(videoJson(sourceEpisodes.getJSONObject(e), series, sourceSeason, call.now));
            }
            season.put("episodes", episodes);
            seasons.put(season);
        }
        answer.put("seasons", seasons);
        return answer;
    }

    /** Buys (buy=true) or rents a video at the expected price; the account must be paid and hold the money. */
    private synchronized JSONObject buyVideo(Call call) throws CasFailure, JSONException {
        int vodId = call.requiredInt("vodId");
        int expectedPrice = call.requiredInt("expectedPrice");
        boolean buy = !"false".equalsIgnoreCase(call.param("buy"));
        JSONObject[] where = locate(vodId);
        if (where == null) {
            throw new CasFailure("vod_not_found", "No such video: " + vodId, String.valueOf(vodId));
        }
        JSONObject video = where[1] == null ? where[0] : where[2] == null ? where[1] : where[2];
        String name = video.optString("name");
        if (buy ? !video.optBoolean("buyable", false) : !video.optBoolean("rentable", false)) {
            throw new CasFailure("not_for_sale", name + " cannot be " + (buy ? "bought" : "rented"), String.valueOf(vodId));
        }
        int price = video.getInt(buy ? "buyPrice" : "rentPrice");
        if (price != expectedPrice) {
            throw new CasFailure("price_changed", "The price of " + name + " has changed", "price=" + price);
        }
        Purchase current = activePurchase(vodId, call.now);
        if (current != null && (current.bought || !buy)) {
            throw new CasFailure("already_purchased", name + " is already yours", String.valueOf(vodId));
        }
        int purse = availablePurse();
        if (price > purse) {
            throw new CasFailure("not_enough_money", "Not enough money: the price is " + price + ", your balance is "
                    + purse, "price=" + price + " purse=" + purse);
        }
        long rentedUntil = buy ? 0 : call.now + video.optInt("rentPeriod", 24) * HOUR;
        purchases.put(vodId, new Purchase(buy, rentedUntil, price));
        spent += price;
        JSONObject answer = new JSONObject();
        answer.put("vodId", vodId);
        answer.put("buy", buy);
        answer.put("price", price);
        answer.put("purse", availablePurse());
        return answer;
    }

    /** NOT_FOUND, NOT_PURCHASED or the duration in seconds of a video that may be played. */
    int vodPlayback(int id, long now) {
        try {
            JSONObject[] where = locate(id);
            if (where == null || where[1] != null && where[2] == null
                    || where[2] == null && where[0].optBoolean("isSeries", false)) {
                return NOT_FOUND;
            }
            JSONObject video = videoById(id, now);
            if (video == null) {
                return NOT_FOUND;
            }
            return video.optBoolean("purchased", false) ? Math.max(1, video.optInt("duration", 1)) : NOT_PURCHASED;
        } catch (JSONException e) {
            return NOT_FOUND;
        }
    }

    // ------------------------------------------------------------------ apps, adverts, telemetry, hotel

    private JSONArray getAds() throws JSONException {
        JSONArray answer = new JSONArray();
        JSONArray ads = data.getJSONArray("ads");
        for (int i = 0; i < ads.length(); i++) {
            JSONObject ad = copy(ads.getJSONObject(i));
            ad.remove("activationHours");
            ad.remove("expiryHours");
            JSONObject source = ads.getJSONObject(i);
            ad.put("activationTime", gmt("yyyy-MM-dd HH:mm", epgAnchor + source.optInt("activationHours", 0) * HOUR));
            ad.put("expiryTime", gmt("yyyy-MM-dd HH:mm", epgAnchor + source.optInt("expiryHours", 24 * 365) * HOUR));
            answer.put(ad);
        }
        return answer;
    }

    /** The audio or subtitle tracks ("audio", "subtitles") every live stream carries: {language, name} each. */
    JSONArray liveTracks(String type) {
        JSONObject tracks = data.optJSONObject("liveTracks");
        JSONArray answer = tracks == null ? null : tracks.optJSONArray(type);
        return answer == null ? new JSONArray() : answer;
    }

    JSONObject html5App(String name) {
        try {
            JSONArray apps = data.getJSONArray("tvApps");
            for (int i = 0; i < apps.length(); i++) {
                if (apps.getJSONObject(i).optString("url").contains("/apps/" + name + "/")) {
                    return apps.getJSONObject(i);
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return null;
    }

    private int pushTelemetryRecords(Call call) throws CasFailure {
        String recordsJson = call.required("recordsJson");
        JSONArray records;
        try {
            Object parsed = MiddlewareServer.parse(recordsJson);
            if (!(parsed instanceof JSONArray)) {
                throw new CasFailure("invalid_parameter", "recordsJson is not a JSON array", null);
            }
            records = (JSONArray) parsed;
        } catch (JSONException e) {
            throw new CasFailure("invalid_parameter", "recordsJson is not valid JSON", e.getMessage());
        }
        List<JSONObject> received = new ArrayList<>();
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.optJSONObject(i);
            if (record == null) {
                throw new CasFailure("invalid_parameter", "Telemetry record " + i + " is not an object", null);
            }
            received.add(record);
        }
        synchronized (this) {
            telemetry.addAll(received);
        }
        return received.size();
    }

    JSONArray hotel(String kind) {
        try {
            return copy(data.getJSONObject("hotel").getJSONArray(kind));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    int hotelVideoDuration(int id) {
        JSONArray videos = hotel("videos");
        for (int i = 0; i < videos.length(); i++) {
            JSONObject video = videos.optJSONObject(i);
            if (video != null && video.optInt("id") == id) {
                return Math.max(1, video.optInt("duration", 30));
            }
        }
        return -1;
    }

    /** The length in seconds of a video advert (type 2) of the data, or -1. */
    int advertVideoDuration(int adId) {
        JSONArray ads = data.optJSONArray("ads");
        for (int i = 0; ads != null && i < ads.length(); i++) {
            JSONObject ad = ads.optJSONObject(i);
            if (ad != null && ad.optInt("adId") == adId && ad.optInt("type") == 2) {
                return Math.max(1, ad.optInt("duration", 10));
            }
        }
        return -1;
    }

    // ------------------------------------------------------------------ helpers

    private static boolean contains(JSONArray array, int value) {
        for (int i = 0; i < array.length(); i++) {
            if (array.optInt(i, Integer.MIN_VALUE) == value) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject copy(JSONObject object) throws JSONException {
        return new JSONObject(object.toString());
    }

    private static JSONArray copy(JSONArray array) throws JSONException {
        return new JSONArray(array.toString());
    }
}
