// Stands in for the operator's middleware server (CAS functions, images, HLS media, hotel API) on this machine.
package middleware;

import android.os.SystemClock;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small HTTP server on the loopback address.
 * <ul>
 * <li>POST /cas: {"function":name,"params":{..},"username","password","boxSerial","noLoginRequired"}; answers
 * {"success":true,"answer":..} (with the account's "appBehaviorFlags" when the account signs the call) or
 * {"success":false,"error":{code,actor,details,message,tag,showMessage,showTag}}.</li>
 * <li>GET /stream/&lt;urlencoded stream url&gt;/index.m3u8, /vod/&lt;id&gt;/index.m3u8, /catchup/&lt;id&gt;/index.m3u8,
 * /hotel/&lt;id&gt;/index.m3u8, /ads/&lt;adId&gt;/index.m3u8 (video adverts) and their segN.ts: HLS with generated
 * MPEG-TS segments; a live stream's index.m3u8 is a multivariant playlist of its programme (live.m3u8) with audio and
 * subtitle renditions.</li>
 * <li>GET /img/&lt;name&gt; and /public/images/..: generated PNG images; GET /apps/&lt;name&gt;/..: a small HTML5 app page.</li>
 * <li>GET /Hotel/images_hotel, /Hotel/videos_hotel: the hotel API (JSON arrays).</li>
 * </ul>
 * Content comes from the resource /middleware/data.json; see {@link CasFunctions} for the functions.
 */
public final class MiddlewareServer {

    private final int requestedPort;
    private final CasFunctions functions;
    /** The live streams' start on the host's clock, the one the player measures a live playlist's updates with. */
    private final long liveStartElapsed = SystemClock.elapsedRealtime();
    private HttpServer server;
    private ExecutorService executor;
    private String url;

    public MiddlewareServer(int port) {
        this.requestedPort = port;
        this.functions = new CasFunctions(loadData(), System.currentTimeMillis());
    }

    private static JSONObject loadData() {
        try (InputStream in = MiddlewareServer.class.getResourceAsStream("/middleware/data.json")) {
            if (in == null) {
                throw new IllegalStateException("resource /middleware/data.json not found on the classpath");
            }
            return new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read /middleware/data.json: " + e, e);
        }
    }

    public synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            InetAddress loopback = InetAddress.getLoopbackAddress();
            HttpServer httpServer = HttpServer.create(new InetSocketAddress(loopback, requestedPort), 0);
            AtomicInteger count = new AtomicInteger();
            executor = Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "middleware-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            });
            httpServer.setExecutor(executor);
            httpServer.createContext("/", this::handle);
            httpServer.start();
            server = httpServer;
            url = "http://" + loopback.getHostAddress() + ":" + httpServer.getAddress().getPort();
            functions.setServerUrl(url);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the middleware server on port " + requestedPort, e);
        }
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public synchronized int port() {
        if (server == null) {
            throw new IllegalStateException("not started");
        }
        return server.getAddress().getPort();
    }

    public synchronized String url() {
        if (server == null) {
            throw new IllegalStateException("not started");
        }
        return url;
    }

    /** Overrides a device parameter of the client config (e.g. X_HOTEL_APK) for this server only. */
    public void setDeviceParameter(String name, String value) {
        functions.setDeviceParameter(name, value);
    }

    /** Lets buyVideo succeed (and the purse count) as long as the account holds the money. */
    public void setAccountPaid(boolean paid) {
        functions.setAccountPaid(paid);
    }

    /** The telemetry records received through pushTelemetryRecords, oldest first. */
    public List<JSONObject> telemetry() {
        return functions.telemetry();
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getRawPath();
            if (path.equals("/cas")) {
                if (!method.equals("POST")) {
                    send(exchange, 405, "text/plain", bytes("POST only"));
                    return;
                }
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                send(exchange, 200, "application/json; charset=utf-8", bytes(functions.call(body)));
                return;
            }
            if (!method.equals("GET") && !method.equals("HEAD")) {
                send(exchange, 405, "text/plain", bytes("GET only"));
                return;
            }
            String[] parts = path.substring(1).split("/");
            switch (parts[0]) {
                case "stream":
                case "vod":
                case "catchup":
                case "hotel":
                case "ads":
                    serveMedia(exchange, parts);
                    return;
                case "img":
                case "public":
                    if (parts.length < 2) {
                        break;
                    }
                    send(exchange, 200, "image/png", Media.png(path));
                    return;
                case "apps":
                    if (parts.length < 2) {
                        break;
                    }
                    serveApp(exchange, decode(parts[1]));
                    return;
                case "Hotel":
                    if (parts.length == 2 && parts[1].equals("images_hotel")) {
                        send(exchange, 200, "application/json; charset=utf-8", bytes(functions.hotel("images").toString()));
                        return;
                    }
                    if (parts.length == 2 && parts[1].equals("videos_hotel")) {
                        send(exchange, 200, "application/json; charset=utf-8", bytes(functions.hotel("videos").toString()));
                        return;
                    }
                    break;
                default:
                    break;
            }
            send(exchange, 404, "text/plain", bytes("not found: " + path));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", bytes(e.toString()));
        } finally {
            exchange.close();
        }
    }

    /** parts: kind, id, file (index.m3u8 or segN.ts). */
    private void serveMedia(HttpExchange exchange, String[] parts) throws IOException {
        if (parts.length != 3) {
            send(exchange, 404, "text/plain", bytes("not found"));
            return;
        }
        String kind = parts[0];
        String id = decode(parts[1]);
        String file = parts[2];
        long now = System.currentTimeMillis();
        int duration; // seconds; -1 = live
        if (kind.equals("stream")) {
            if (!functions.isLiveSource(id, parts[1])) {
                send(exchange, 404, "text/plain", bytes("no such stream: " + id));
                return;
            }
            duration = -1;
        } else {
            int numericId;
            try {
                numericId = Integer.parseInt(id);
            } catch (NumberFormatException e) {
                send(exchange, 404, "text/plain", bytes("bad id: " + id));
                return;
            }
            if (kind.equals("vod")) {
                int state = functions.vodPlayback(numericId, now);
                if (state == CasFunctions.NOT_FOUND) {
                    send(exchange, 404, "text/plain", bytes("no such video: " + id));
                    return;
                }
                if (state == CasFunctions.NOT_PURCHASED) {
                    send(exchange, 403, "text/plain", bytes("video " + id + " is not purchased"));
                    return;
                }
                duration = state;
            } else if (kind.equals("catchup")) {
                duration = functions.catchupPlayback(numericId, now);
                if (duration < 0) {
                    send(exchange, 404, "text/plain", bytes("no such catch-up: " + id));
                    return;
                }
            } else if (kind.equals("ads")) {
                duration = functions.advertVideoDuration(numericId);
                if (duration < 0) {
                    send(exchange, 404, "text/plain", bytes("no such video advert: " + id));
                    return;
                }
            } else {
                duration = functions.hotelVideoDuration(numericId);
                if (duration < 0) {
                    send(exchange, 404, "text/plain", bytes("no such hotel video: " + id));
                    return;
                }
            }
        }
        // the live window is full from the start: its last segment is LIVE_WINDOW - 1 at the server's start
        long liveSequence = (SystemClock.elapsedRealtime() - liveStartElapsed) / (Media.LIVE_SEGMENT_SECONDS * 1000L)
                + Media.LIVE_WINDOW - 1;
        if (duration < 0 && serveLiveRendition(exchange, file, liveSequence)) {
            return;
        }
        if (file.equals("index.m3u8") || duration < 0 && file.equals("live.m3u8")) {
            String playlist = duration >= 0 ? Media.vodPlaylist(duration) : file.equals("live.m3u8")
                    ? Media.livePlaylist(liveSequence)
                    : Media.liveMasterPlaylist(functions.liveTracks("audio"), functions.liveTracks("subtitles"));
            send(exchange, 200, "application/vnd.apple.mpegurl", bytes(playlist));
            return;
        }
        if (file.startsWith("seg") && file.endsWith(".ts")) {
            long index;
            try {
                index = Long.parseLong(file.substring(3, file.length() - 3));
            } catch (NumberFormatException e) {
                index = -1;
            }
            if (duration < 0 && index >= 0 && index <= liveSequence + 1) {
                send(exchange, 200, "video/mp2t", Media.segment(index * Media.LIVE_SEGMENT_SECONDS,
                        Media.LIVE_SEGMENT_SECONDS, kind + " " + id + " #" + index));
                return;
            }
            if (duration >= 0 && index >= 0 && index < Media.segmentCount(duration)) {
                long start = index * Media.VOD_SEGMENT_SECONDS;
                send(exchange, 200, "video/mp2t", Media.segment(start,
                        (int) Math.min(Media.VOD_SEGMENT_SECONDS, duration - start), kind + " " + id + " #" + index));
                return;
            }
        }
        send(exchange, 404, "text/plain", bytes("no such media file: " + file));
    }

    /**
     * The audio (audio_LANG.m3u8, audio_init.mp4, audio_LANG_N.mp4: a tone per language) and subtitle
     * (subs_LANG.m3u8, subs_LANG_N.vtt) renditions of a live stream, for the languages of data.json's liveTracks;
     * false for any other file.
     */
    private boolean serveLiveRendition(HttpExchange exchange, String file, long liveSequence) throws IOException {
        if (file.equals("audio_init.mp4")) {
            send(exchange, 200, "audio/mp4", Media.audioInit());
            return true;
        }
        Matcher name = Pattern.compile("(audio|subs)_([a-z]+)(?:_(\\d+))?\\.(m3u8|mp4|vtt)")
                .matcher(file);
        if (!name.matches()) {
            return false;
        }
        boolean audio = name.group(1).equals("audio");
        JSONArray tracks = functions.liveTracks(audio ? "audio" : "subtitles");
        JSONObject track = null;
        int index = 0;
        for (int i = 0; i < tracks.length(); i++) {
            if (tracks.optJSONObject(i).optString("language").equals(name.group(2))) {
                track = tracks.optJSONObject(i);
                index = i;
            }
        }
        String extension = audio ? ".mp4" : ".vtt";
        if (track == null) {
            send(exchange, 404, "text/plain", bytes("no such track: " + file));
        } else if (name.group(3) == null && name.group(4).equals("m3u8")) {
            send(exchange, 200, "application/vnd.apple.mpegurl", bytes(Media.liveRenditionPlaylist(liveSequence,
                    name.group(1) + "_" + name.group(2) + "_", extension, audio ? "audio_init.mp4" : null)));
        } else if (name.group(3) == null || !extension.equals("." + name.group(4))
                || Long.parseLong(name.group(3)) > liveSequence + 1) {
            send(exchange, 404, "text/plain", bytes("no such media file: " + file));
        } else if (audio) {
            long sequence = Long.parseLong(name.group(3));
            send(exchange, 200, "audio/mp4", Media.audioSegment(sequence, sequence * Media.LIVE_SEGMENT_SECONDS,
                    Media.LIVE_SEGMENT_SECONDS, 440 + 220 * index));
        } else {
            send(exchange, 200, "text/vtt; charset=utf-8", bytes(Media.subtitleSegment(Long.parseLong(name.group(3))
                    * Media.LIVE_SEGMENT_SECONDS, Media.LIVE_SEGMENT_SECONDS, track.optString("name") + " subtitles")));
        }
        return true;
    }

    private void serveApp(HttpExchange exchange, String name) throws IOException {
        JSONObject app = functions.html5App(name);
        if (app == null) {
            send(exchange, 404, "text/plain", bytes("no such app: " + name));
            return;
        }
        String title = escapeHtml(app.optString("name"));
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + escapeHtml(app.optString("description")) + "</p></body></html>";
        send(exchange, 200, "text/html; charset=utf-8", bytes(html));
    }

    private static String escapeHtml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.getResponseHeaders().set("Cache-Control", "no-cache");
        boolean head = exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String decode(String raw) {
        try {
            return URLDecoder.decode(raw, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return raw;
        }
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    /** Deep copy of a JSON value with "{server}" replaced by the server's URL in every string. */
    static Object withServer(Object value, String serverUrl) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject source = (JSONObject) value;
            JSONObject copy = new JSONObject();
            Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                copy.put(key, withServer(source.get(key), serverUrl));
            }
            return copy;
        }
        if (value instanceof JSONArray) {
            JSONArray source = (JSONArray) value;
            JSONArray copy = new JSONArray();
            for (int i = 0; i < source.length(); i++) {
                copy.put(withServer(source.get(i), serverUrl));
            }
            return copy;
        }
        if (value instanceof String) {
            return ((String) value).replace("{server}", serverUrl);
        }
        return value;
    }

    static Object parse(String text) throws JSONException {
        return new JSONTokener(text).nextValue();
    }

    /** Starts the server on args[0] (default 0 = any free port), prints its URL and runs until killed. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        MiddlewareServer middleware = new MiddlewareServer(port);
        middleware.start();
        Runtime.getRuntime().addShutdownHook(new Thread(middleware::stop));
        System.out.println(middleware.url());
        System.out.flush();
        new CountDownLatch(1).await();
    }
}
