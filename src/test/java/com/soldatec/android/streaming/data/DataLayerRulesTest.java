/*
 * Tests three data-layer rules, using a loopback socket as the middleware plus in-process state.
 * CAS calls made through the priority caller go out one at a time and in priority order. The
 * notification centre delivers only when the fired data matches the registered data class, and it
 * can resend the last notification. Client config parsing falls back to defaults on bad or missing
 * values. In the first test, functionOf and answer read and reply to each HTTP request by hand, so
 * the test decides exactly when each call completes.
 */
package com.soldatec.android.streaming.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.soldatec.android.drm.CasError;
import com.soldatec.android.drm.ICasFunctionCaller;
import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.PriorityCasFunctionCaller;
import com.soldatec.android.streaming.notifications.INotificationDataCallback;
import com.soldatec.android.streaming.notifications.INotificationListener;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;
import com.soldatec.android.streaming.notifications.NotificationCallbackRetainer;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.EpgRefreshedData;
import com.soldatec.android.streaming.notifications.datatypes.VodInfoRefreshedData;
import com.soldatec.android.streaming.settings.ClientConfigSettings;
import com.soldatec.android.streaming.settings.ClientConfigSettings$ClientLogoPositionEnum$EnumUnboxingLocalUtility;

import org.json.JSONObject;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataLayerRulesTest extends DataStoreTestBase {

    /**
     * Callback that ignores every outcome; the priority test only checks what reaches the socket,
     * not what the caller gets back.
     */
    private static final ICasFunctionCaller IGNORE = new ICasFunctionCaller() {
        public void onSuccess(JSONObject result) { }
        public void onFailure(CasError error) { }
        public void onTimeout() { }
    };

    /** Reads one request from the DRM client and returns its function; the answer is given by {@link #answer}. */
    private static String functionOf(Socket socket) throws Exception {
        // The header is read byte by byte so that no body byte ends up in the header buffer before
        // the body read below.
        InputStream in = socket.getInputStream();
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        // The loop stops at the blank line (CRLF CRLF) that ends an HTTP header.
        while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
            head.write(in.read());
        }
        int length = 0;
        // ISO-8859-1 maps each byte to one char, so the header text round-trips exactly.
        // Content-Length is matched case-insensitively, and 15 is the length of "content-length:",
        // so substring(15) leaves only the number.
        for (String line : head.toString("ISO-8859-1").split("\r\n")) {
            if (line.toLowerCase().startsWith("content-length:")) {
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        byte[] body = new byte[length];
        // read may return fewer bytes than asked, so reading continues at offset n until the
        // declared length is filled.
        for (int n = 0; n < length; ) {
            n += in.read(body, n, length - n);
        }
        // The body is a JSON object whose function field names the CAS call, for example getAds.
        return new JSONObject(new String(body, StandardCharsets.UTF_8)).getString("function");
    }

    /**
     * Sends a minimal successful JSON answer and closes the socket; the priority test relies on
     * this completion to release the next queued call.
     */
    private static void answer(Socket socket) throws Exception {
        byte[] body = "{\"success\":true,\"answer\":[]}".getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        // Content-Length is the byte count of the UTF-8 body, which matches the character count
        // here because the body is ASCII.
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
        socket.close();
    }

    @Test
    public void casCallsGoOneAtATimeInPriorityOrder() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        // Port 0 lets the system pick a free port, and a backlog of 10 holds client connections
        // until accept takes them.
        try (ServerSocket middleware = new ServerSocket(0, 10, loopback)) {
            // With this timeout, accept throws instead of hanging forever if an expected call
            // never arrives.
            middleware.setSoTimeout(20000);
            SoldatecDrm.getInst().setResponsibleServer(activity,
                    "http://" + loopback.getHostAddress() + ":" + middleware.getLocalPort());
            List<String> sent = new ArrayList<>();
            // Nothing is in flight yet, so this call is sent at once; it is accepted and read but
            // deliberately left unanswered.
            PriorityCasFunctionCaller.callPriorityCasFunction(IGNORE, activity, CasFunction.getAds, new HashMap<>(), null, -1, 20000);
            Socket inFlight = middleware.accept();
            sent.add(functionOf(inFlight));

            // These three calls are made while getAds is unanswered. They are made as
            // getVodContent, getClientConfig, getBouquets but expected to go out as
            // getClientConfig, getBouquets, getVodContent, so the queue orders by function rather
            // than by arrival.
            PriorityCasFunctionCaller.callPriorityCasFunction(IGNORE, activity, CasFunction.getVodContent, new HashMap<>(), null, -1, 20000);
            PriorityCasFunctionCaller.callPriorityCasFunction(IGNORE, activity, CasFunction.getClientConfig, new HashMap<>(), null, -1, 20000);
            PriorityCasFunctionCaller.callPriorityCasFunction(IGNORE, activity, CasFunction.getBouquets, new HashMap<>(), null, -1, 20000);
            // On each pass the queue holds 3, then 2, then 1 call. Answering the call in flight
            // releases exactly one more call, which is then accepted and recorded.
            for (int waiting = 3; waiting > 0; waiting--) {
                // nothing else is sent until the call in flight is answered
                assertEquals(waiting, PriorityCasFunctionCaller.casFunctionQueue.size());
                answer(inFlight);
                inFlight = middleware.accept();
                sent.add(functionOf(inFlight));
            }
            // The last call is answered as well, so it completes before the server socket closes.
            answer(inFlight);
            assertEquals(List.of("getAds", "getClientConfig", "getBouquets", "getVodContent"), sent);
        }
    }

    @Test
    public void notificationsReachRetainedListenersAndWrongDataIsDropped() {
        NotificationCallbackRetainer retainer = new NotificationCallbackRetainer();
        // One listener serves all three registrations; its only job is to hand back the retainer.
        INotificationListener listener = () -> retainer;
        List<Object> got = Collections.synchronizedList(new ArrayList<>());
        // false means no earlier notification is replayed on registration, unlike the late
        // listener below, which passes true.
        NotificationCenter.addListener(NotificationType.LicensesChanged, listener,
                (INotificationNoDataCallback) got::add, false);
        NotificationCenter.addListenerWithData(NotificationType.VodInfoRefreshed, VodInfoRefreshedData.class, listener,
                (INotificationDataCallback<VodInfoRefreshedData>) data -> got.add(data.videoId), false);
        // a listener asking for the wrong data class is not registered
        NotificationCenter.addListenerWithData(NotificationType.VodInfoRefreshed, EpgRefreshedData.class, listener,
                (INotificationDataCallback<EpgRefreshedData>) data -> got.add("wrong listener"), false);
        System.gc(); // the centre holds callbacks weakly: the listener's retainer keeps them

        // Each of these first three fires mismatches: LicensesChanged with a data object,
        // VodInfoRefreshed with no data, and VodInfoRefreshed with EpgRefreshedData. None of them
        // reaches a callback.
        NotificationCenter.fire(NotificationType.LicensesChanged, "with data", new VodInfoRefreshedData(1));
        NotificationCenter.fire(NotificationType.VodInfoRefreshed, "no data", null);
        NotificationCenter.fire(NotificationType.VodInfoRefreshed, "wrong data", new EpgRefreshedData(2));
        // Only these two fires match: the no-data callback receives the sender "sender", and the
        // data callback receives videoId 3.
        NotificationCenter.fire(NotificationType.LicensesChanged, "sender", null);
        NotificationCenter.fire(NotificationType.VodInfoRefreshed, "sender", new VodInfoRefreshedData(3));

        // Delivery is awaited rather than assumed; the exact size of 2 then proves that no dropped
        // fire slipped through.
        waitFor("deliveries", () -> got.size() >= 2);
        assertTrue(got.contains("sender"));
        assertTrue(got.contains(3));
        assertEquals(2, got.size());

        // a late listener may ask for the last notification again
        List<Object> late = Collections.synchronizedList(new ArrayList<>());
        // Passing true asks for the last LicensesChanged notification, so the late callback gets
        // "sender" without a new fire.
        NotificationCenter.addListener(NotificationType.LicensesChanged, listener,
                (INotificationNoDataCallback) late::add, true);
        waitFor("resent notification", () -> late.contains("sender"));
    }

    @Test
    public void clientConfigSettingsParseDeviceParametersWithDefaults() {
        ClientConfigSettings settings = new ClientConfigSettings();
        Map<String, String> parameters = new HashMap<>();
        // "yes" reads as true and "0" as false; "maybe" is not a boolean, so the default true is
        // kept.
        parameters.put("X_LOGIN_ASK_SMARTCARD_PIN", "yes");
        parameters.put("X_LOGIN_FAIL_IF_SMARCARD_IS_IN_USE", "0");
        parameters.put("X_LOGIN_AUTO_USE_FIRST_SMARCARD_AVAILABLE", "maybe");
        // The entry x is not a number and is skipped, and spaces are trimmed, so only 8080 and
        // 8081 remain.
        parameters.put("X_TMS_PORTS", "[8080, 8081,x]");
        parameters.put("X_DEFAULT_FAVORITES_STERAMS_AND_SERVICES_UNIQUEID", "[]");
        parameters.put("X_EPG_DAYS_BACK", "3");
        parameters.put("X_DESIGN_CLIENT_LOGO_POSITION", "top_banner");
        settings.configureParameters(new HashMap<>(parameters));

        assertTrue(settings.loginAskSmartcardPin);
        assertFalse(settings.loginFailIfSmarcardIsInUse);
        assertTrue(settings.loginAutoUseFirstSmarcardAvailable); // not a boolean: the default
        assertArrayEquals(new int[]{8080, 8081}, settings.tmsPorts);
        assertEquals(0, settings.defaultFavoritesSteramsAndServicesUniqueid.length);
        assertEquals(3, settings.epgDaysBack);
        assertFalse(settings.showAppsRow); // missing: the default
        assertEquals("top_banner", ClientConfigSettings$ClientLogoPositionEnum$EnumUnboxingLocalUtility.getValue(settings.clientLogoPosition));

        HashMap<String, String> unknownPosition = new HashMap<>();
        unknownPosition.put("X_DESIGN_CLIENT_LOGO_POSITION", "nowhere");
        // This second call sets only the logo position; an unknown value falls back to banner.
        settings.configureParameters(unknownPosition);
        assertEquals("banner", ClientConfigSettings$ClientLogoPositionEnum$EnumUnboxingLocalUtility.getValue(settings.clientLogoPosition));
    }
}
