// Stand-in replacement of the maker's DRM/CAS client library, written from the app's callers.
package com.soldatec.android.drm;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class SoldatecDrm implements ISoldatecDrm {
    private static final String TAG = "SoldatecDrm";

    private static final String PREF_RESPONSIBLE_SERVER = "drm_responsible_server";
    private static final String PREF_USERNAME = "drm_username";
    private static final String PREF_PASSWORD = "drm_password";
    private static final String PREF_BOX_SERIAL = "drm_box_serial";

    private static final int DEFAULT_TIMEOUT_MS = 20000;

    private static final int TS_PACKET_SIZE = 188;
    private static final int AES_BLOCK_SIZE = 16;

    private static final SoldatecDrm INSTANCE = new SoldatecDrm();

    private volatile Context appContext;
    private volatile boolean initialized = false;
    private volatile String username;
    private volatile String password;
    private volatile String boxSerial;
    private volatile int appBehaviorFlags = 0;

    private final ExecutorService workers = Executors.newCachedThreadPool(daemonThreads("SoldatecDrm-cas"));
    private final ScheduledExecutorService timers = Executors.newSingleThreadScheduledExecutor(daemonThreads("SoldatecDrm-timer"));

    private final AtomicInteger nextHandle = new AtomicInteger(0);
    private final Map<Integer, ChunkStream> chunkStreams = new ConcurrentHashMap<>();
    private final Map<Integer, TsDescrambler> descramblers = new ConcurrentHashMap<>();

    private SoldatecDrm() {
    }

    public static SoldatecDrm getInst() {
        return INSTANCE;
    }

    private static ThreadFactory daemonThreads(final String name) {
        final AtomicInteger count = new AtomicInteger(0);
        return runnable -> {
            Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }

    public synchronized void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences prefs = prefs();
        if (username == null && password == null) {
            username = prefs.getString(PREF_USERNAME, null);
            password = prefs.getString(PREF_PASSWORD, null);
        } else {
            setLoginCredentials(username, password);
        }
        if (prefs.contains(PREF_BOX_SERIAL)) {
            boxSerial = null;
        } else if (boxSerial != null) {
            prefs.edit().putString(PREF_BOX_SERIAL, boxSerial).commit();
        }
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    private SharedPreferences prefs() {
        Context context = appContext;
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public void setResponsibleServer(Context context, String url) {
        if (appContext == null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        String value = url == null ? null : url.trim();
        while (value != null && value.endsWith("/")) {
            value = value.substring(0, value.length() - 1);
        }
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(PREF_RESPONSIBLE_SERVER);
        } else {
            editor.putString(PREF_RESPONSIBLE_SERVER, value);
        }
        editor.commit();
    }

    public String getResponsibleServer() {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString(PREF_RESPONSIBLE_SERVER, null);
    }

    public synchronized void setLoginCredentials(String username, String password) {
        this.username = username;
        this.password = password;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (username == null) {
                editor.remove(PREF_USERNAME);
            } else {
                editor.putString(PREF_USERNAME, username);
            }
            if (password == null) {
                editor.remove(PREF_PASSWORD);
            } else {
                editor.putString(PREF_PASSWORD, password);
            }
            editor.commit();
        }
    }

    public boolean isLoginCredentialsSet() {
        String user = username;
        return user != null && !user.isEmpty() && password != null;
    }

    public synchronized String getBoxSerial() {
        if (boxSerial != null) {
            return boxSerial;
        }
        SharedPreferences prefs = prefs();
        String serial = prefs == null ? null : prefs.getString(PREF_BOX_SERIAL, null);
        if (serial == null || serial.isEmpty()) {
            if (appContext != null) {
                serial = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            if (serial == null || serial.isEmpty()) {
                serial = UUID.randomUUID().toString().replace("-", "");
            }
            if (prefs != null) {
                prefs.edit().putString(PREF_BOX_SERIAL, serial).commit();
            }
        }
        boxSerial = serial;
        return serial;
    }

    public int getAppBehaviorFlags() {
        return appBehaviorFlags;
    }

    @Override
    public void callCasFunction(ICasFunctionCaller cb, String function, HashMap<String, String> params) {
        callCasFunction(cb, function, params, null, 0, DEFAULT_TIMEOUT_MS, false);
    }

    @Override
    public void callCasFunction(ICasFunctionCaller cb, String function, HashMap<String, String> params,
                                String message, int delay, int timeout) {
        callCasFunction(cb, function, params, message, delay, timeout, false);
    }

    @Override
    public void callCasFunction(ICasFunctionCaller cb, String function, HashMap<String, String> params,
                                String message, int delay, int timeout, boolean noLoginRequired) {
        startCall(new CasCall(cb, function, params, delay, timeout, noLoginRequired, false));
    }

    public void verifyLoginCredentials(ICasFunctionCaller cb, String message, int delay, int timeout) {
        startCall(new CasCall(cb, "verifyLoginCredentials", null, delay, timeout, false, true));
    }

    private void startCall(CasCall call) {
        if (call.delay > 0) {
            timers.schedule(() -> workers.execute(call), call.delay, TimeUnit.MILLISECONDS);
        } else {
            workers.execute(call);
        }
    }

    private final class CasCall implements Runnable {
        final ICasFunctionCaller cb;
        final String function;
        final HashMap<String, String> params;
        final int delay;
        final int timeout;
        final boolean noLoginRequired;
        final boolean verifyLogin;
        final AtomicBoolean answered = new AtomicBoolean(false);
        volatile HttpURLConnection connection;
        volatile ScheduledFuture<?> watchdog;

        CasCall(ICasFunctionCaller cb, String function, HashMap<String, String> params, int delay, int timeout,
                boolean noLoginRequired, boolean verifyLogin) {
            this.cb = cb;
            this.function = function;
            this.params = params;
            this.delay = delay;
            this.timeout = timeout > 0 ? timeout : DEFAULT_TIMEOUT_MS;
            this.noLoginRequired = noLoginRequired;
            this.verifyLogin = verifyLogin;
        }

        @Override
        public void run() {
            String server = getResponsibleServer();
            if (server == null) {
                fail(new CasError("no_responsible_server", "client", null,
                        "No responsible server is set", null, true, false, true));
                return;
            }
            if (server.isEmpty()) {
                fail(new CasError("no_responsible_server_empty", "client", null,
                        "The responsible server is empty", null, true, false, true));
                return;
            }
            watchdog = timers.schedule(this::expire, timeout, TimeUnit.MILLISECONDS);
            try {
                JSONObject response = post(server + "/cas", buildRequest());
                handleResponse(response);
            } catch (SocketTimeoutException e) {
                expire();
            } catch (IOException e) {
                fail(new CasError("io_exception", "client", e.toString(),
                        "There was a network issue", null, false, false, true));
            } catch (JSONException e) {
                fail(new CasError("invalid_answer", "client", e.getMessage(),
                        "The server sent an invalid answer", null, true, false, true));
            } catch (RuntimeException e) {
                Log.e(TAG, "callCasFunction " + function + " failed", e);
                fail(new CasError("client_exception", "client", e.toString(),
                        "There was a network issue", null, false, false, true));
            }
        }

        private JSONObject buildRequest() throws JSONException {
            JSONObject request = new JSONObject();
            request.put("function", function);
            JSONObject jsonParams = new JSONObject();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    jsonParams.put(entry.getKey(), entry.getValue() == null ? JSONObject.NULL : entry.getValue());
                }
            }
            request.put("params", jsonParams);
            request.put("username", username == null ? "" : username);
            request.put("password", password == null ? "" : password);
            request.put("boxSerial", getBoxSerial());
            request.put("noLoginRequired", noLoginRequired);
            return request;
        }

        private JSONObject post(String url, JSONObject request) throws IOException, JSONException {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            connection = conn;
            try {
                conn.setConnectTimeout(timeout);
                conn.setReadTimeout(timeout);
                conn.setUseCaches(false);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                conn.setRequestProperty("Accept", "application/json");
                byte[] body = request.toString().getBytes(StandardCharsets.UTF_8);
                conn.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
                int status = conn.getResponseCode();
                InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
                String text = in == null ? "" : readFully(in);
                if (text.trim().isEmpty()) {
                    throw new JSONException("empty response, HTTP " + status);
                }
                Object value = new JSONTokener(text).nextValue();
                if (!(value instanceof JSONObject)) {
                    throw new JSONException("response is not a JSON object, HTTP " + status);
                }
                return (JSONObject) value;
            } finally {
                conn.disconnect();
            }
        }

        private void handleResponse(JSONObject response) throws JSONException {
            if (response.has("appBehaviorFlags")) {
                appBehaviorFlags = response.optInt("appBehaviorFlags", appBehaviorFlags);
            }
            if (response.optBoolean("success", false)) {
                if (verifyLogin) {
                    JSONObject answer = response.optJSONObject("answer");
                    if (answer != null && !answer.optString("username", "").isEmpty()) {
                        setLoginCredentials(answer.optString("username"), answer.optString("password", ""));
                    }
                }
                succeed(response);
                return;
            }
            Object error = response.opt("error");
            if (error instanceof JSONObject) {
                JSONObject e = (JSONObject) error;
                fail(new CasError(optNullableString(e, "code"), optNullableString(e, "actor"),
                        optNullableString(e, "details"), optNullableString(e, "message"), optNullableString(e, "tag"),
                        e.optBoolean("showMessage", false), e.optBoolean("showTag", false), false));
            } else if (error != null && error != JSONObject.NULL) {
                fail(new CasError(error.toString(), "server", null, error.toString(), null, true, false, false));
            } else {
                throw new JSONException("response has neither success nor error");
            }
        }

        private void succeed(JSONObject response) {
            if (answered.compareAndSet(false, true)) {
                cancelWatchdog();
                try {
                    cb.onSuccess(response);
                } catch (RuntimeException e) {
                    Log.e(TAG, "onSuccess of " + function + " threw", e);
                }
            }
        }

        private void fail(CasError error) {
            if (answered.compareAndSet(false, true)) {
                cancelWatchdog();
                Log.w(TAG, "callCasFunction " + function + " failed: " + error);
                try {
                    cb.onFailure(error);
                } catch (RuntimeException e) {
                    Log.e(TAG, "onFailure of " + function + " threw", e);
                }
            }
        }

        private void cancelWatchdog() {
            ScheduledFuture<?> future = watchdog;
            if (future != null) {
                future.cancel(false);
            }
        }

        private void expire() {
            if (answered.compareAndSet(false, true)) {
                HttpURLConnection conn = connection;
                if (conn != null) {
                    conn.disconnect();
                }
                Log.w(TAG, "callCasFunction " + function + " timed out after " + timeout + " ms");
                workers.execute(() -> {
                    try {
                        cb.onTimeout();
                    } catch (RuntimeException e) {
                        Log.e(TAG, "onTimeout of " + function + " threw", e);
                    }
                });
            }
        }
    }

    private static String optNullableString(JSONObject object, String name) {
        Object value = object.opt(name);
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }

    private static String readFully(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private String requireServer() throws DrmException {
        String server = getResponsibleServer();
        if (server == null || server.isEmpty()) {
            throw new DrmException("No responsible server is set");
        }
        return server;
    }

    public String getTopLevelStreamM3u8Url(String url) throws DrmException {
        if (url == null || url.isEmpty()) {
            throw new DrmException("No stream url");
        }
        String server = requireServer();
        try {
            return server + "/stream/" + URLEncoder.encode(url, "UTF-8") + "/index.m3u8";
        } catch (UnsupportedEncodingException e) {
            throw new DrmException(e.toString());
        }
    }

    public String getTopLevelVodM3u8Url(int videoId) throws DrmException {
        return requireServer() + "/vod/" + videoId + "/index.m3u8";
    }

    public String getTopLevelCatchupM3u8Url(int catchupId) throws DrmException {
        return requireServer() + "/catchup/" + catchupId + "/index.m3u8";
    }

    private static final class ChunkStream {
        final byte[] iv;
        final Cipher cipher;

        ChunkStream(byte[] iv, Cipher cipher) {
            this.iv = iv;
            this.cipher = cipher;
        }
    }

    public int openDecryptChunkStream(int chunkPos, byte[] iv) {
        if (iv == null || iv.length != AES_BLOCK_SIZE) {
            Log.e(TAG, "openDecryptChunkStream: iv must be " + AES_BLOCK_SIZE + " bytes");
            return -1;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            int handle = nextHandle.getAndIncrement();
            chunkStreams.put(handle, new ChunkStream(iv.clone(), cipher));
            return handle;
        } catch (GeneralSecurityException e) {
            Log.e(TAG, "openDecryptChunkStream: no AES/CBC cipher", e);
            return -2;
        }
    }

    // Decrypts buf[0, count) in place; the CBC chain continues across calls on the same handle.
    public int decryptChunkStream(int handle, int chunkPos, byte[] buf, int count, byte[] key, boolean flag) {
        ChunkStream stream = chunkStreams.get(handle);
        if (stream == null) {
            return -1;
        }
        if (buf == null || count < 0 || count > buf.length || count % AES_BLOCK_SIZE != 0) {
            return -2;
        }
        if (key == null || (key.length != 16 && key.length != 24 && key.length != 32)) {
            return -3;
        }
        if (count == 0) {
            return 0;
        }
        synchronized (stream) {
            byte[] nextIv = Arrays.copyOfRange(buf, count - AES_BLOCK_SIZE, count);
            try {
                stream.cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(stream.iv));
                int out = stream.cipher.doFinal(buf, 0, count, buf, 0);
                System.arraycopy(nextIv, 0, stream.iv, 0, AES_BLOCK_SIZE);
                return out;
            } catch (GeneralSecurityException e) {
                Log.e(TAG, "decryptChunkStream " + handle + " failed", e);
                return -4;
            }
        }
    }

    public int closeDecryptChunkStream(int handle) {
        return chunkStreams.remove(handle) == null ? -1 : 0;
    }

    private static final class TsDescrambler {
        final SecretKeySpec key;
        final Cipher cipher;

        TsDescrambler(SecretKeySpec key, Cipher cipher) {
            this.key = key;
            this.cipher = cipher;
        }
    }

    // uri: udp://@addr:port/netId/tsId/serviceId/<service key>; without a key, scrambled packets are dropped.
    public int openTSDescrambler(String uri, int programId) {
        if (uri == null) {
            return -1;
        }
        String keyString = null;
        int schemeEnd = uri.indexOf("://");
        String rest = schemeEnd < 0 ? uri : uri.substring(schemeEnd + 3);
        String[] parts = rest.split("/", 5);
        if (parts.length == 5 && !parts[4].isEmpty()) {
            keyString = parts[4];
        }
        try {
            SecretKeySpec key = null;
            Cipher cipher = null;
            if (keyString != null) {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(keyString.getBytes(StandardCharsets.UTF_8));
                key = new SecretKeySpec(digest, "AES");
                cipher = Cipher.getInstance("AES/CTR/NoPadding");
            }
            int handle = nextHandle.getAndIncrement();
            descramblers.put(handle, new TsDescrambler(key, cipher));
            return handle;
        } catch (GeneralSecurityException e) {
            Log.e(TAG, "openTSDescrambler: no AES/CTR cipher", e);
            return -2;
        }
    }

    // Descrambles the TS packets of buf[0, len) in place and returns the length of what is left to play.
    public int enqueueDequeueTSDescrData(int handle, byte[] buf, int len) {
        TsDescrambler descrambler = descramblers.get(handle);
        if (descrambler == null) {
            return -1;
        }
        if (buf == null || len < 0 || len > buf.length || len % TS_PACKET_SIZE != 0) {
            return -2;
        }
        synchronized (descrambler) {
            int out = 0;
            for (int in = 0; in < len; in += TS_PACKET_SIZE) {
                boolean keep = true;
                int scrambling = (buf[in + 3] >> 6) & 0x03;
                if (buf[in] == 0x47 && scrambling != 0) {
                    if (descrambler.key == null) {
                        keep = false;
                    } else {
                        buf[in + 3] &= 0x3F;
                        int adaptation = (buf[in + 3] >> 4) & 0x03;
                        int payloadStart = in + 4;
                        if (adaptation == 3) {
                            payloadStart = in + 5 + (buf[in + 4] & 0xFF);
                        }
                        int payloadEnd = in + TS_PACKET_SIZE;
                        if ((adaptation & 0x01) != 0 && payloadStart < payloadEnd) {
                            byte[] iv = new byte[AES_BLOCK_SIZE];
                            System.arraycopy(buf, in, iv, 0, 4);
                            try {
                                descrambler.cipher.init(Cipher.DECRYPT_MODE, descrambler.key, new IvParameterSpec(iv));
                                descrambler.cipher.doFinal(buf, payloadStart, payloadEnd - payloadStart, buf, payloadStart);
                            } catch (GeneralSecurityException e) {
                                Log.e(TAG, "enqueueDequeueTSDescrData " + handle + " failed", e);
                                return -3;
                            }
                        }
                    }
                }
                if (keep) {
                    if (out != in) {
                        System.arraycopy(buf, in, buf, out, TS_PACKET_SIZE);
                    }
                    out += TS_PACKET_SIZE;
                }
            }
            return out;
        }
    }

    public int closeTSDescrambler(int handle) {
        return descramblers.remove(handle) == null ? -1 : 0;
    }
}
