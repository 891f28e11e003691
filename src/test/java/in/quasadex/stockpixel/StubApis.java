package in.quasadex.stockpixel;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

import stubserver.StubServer;

/**
 * Starts a stub server on a free port and points the API settings at it; stop() puts them back.
 * A test may put a {@link Relay} in front of the stub server for some settings, or point some at
 * a port that nothing serves.
 */
public final class StubApis {

    public static final String PEXELS = "stockpixel.pexels.url";
    public static final String PEXELS_VIDEOS = "stockpixel.pexels.videos.url";
    public static final String PIXABAY = "stockpixel.pixabay.url";
    public static final String VIDEOASK = "stockpixel.videoask.url";
    public static final String VIMEO = "stockpixel.vimeo.url";
    /** Each setting's path under a server's root. */
    private static final Map<String, String> PATHS = Map.of(
            PEXELS, "api/v2/", PEXELS_VIDEOS, "", PIXABAY, "api/", VIDEOASK, "", VIMEO, "");
    /** The settings changed so far, with the values they had (null: unset). */
    private static final Map<String, String> saved = new LinkedHashMap<>();
    private static final List<Relay> relays = new ArrayList<>();
    private static StubServer server;

    private StubApis() {
    }

    /** Starts the stub server and points the four API settings (all but the thumbnails') at it. */
    public static void start() throws IOException {
        server = new StubServer(0);
        point(base(), PEXELS, PEXELS_VIDEOS, PIXABAY, VIDEOASK);
    }

    /** The stub server's root address, ending in a slash. */
    public static String base() {
        return "http://localhost:" + server.getPort() + "/";
    }

    /** Points each setting at its path under root. */
    public static void point(String root, String... settings) {
        for (String setting : settings) {
            if (!saved.containsKey(setting)) saved.put(setting, System.getProperty(setting));
            System.setProperty(setting, root + PATHS.get(setting));
        }
    }

    /** The root address of a loopback port that nothing serves. */
    public static String closedPort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://localhost:" + socket.getLocalPort() + "/";
        }
    }

    /** Starts a relay in front of the stub server and points the settings at it. */
    public static Relay relay(String... settings) throws IOException {
        Relay relay = new Relay(settings);
        relays.add(relay);
        point("http://localhost:" + relay.http.getAddress().getPort() + "/", settings);
        return relay;
    }

    /** Stops the relays and the stub server, and puts back the settings changed. */
    public static void stop() {
        for (Relay relay : new ArrayList<>(relays)) relay.stop();
        if (server != null) server.stop();
        server = null;
        for (Map.Entry<String, String> setting : saved.entrySet()) {
            if (setting.getValue() == null) System.clearProperty(setting.getKey());
            else System.setProperty(setting.getKey(), setting.getValue());
        }
        saved.clear();
    }

    /**
     * Hands each request on to the stub server (its path and query rewritten as the test says) and
     * the answer back, or answers 500 to the requests that the test names; counts the requests by
     * path and query.
     */
    public static final class Relay {

        private final String[] settings;
        private final HttpServer http;
        private final Map<String, AtomicInteger> requests = new ConcurrentHashMap<>();
        private volatile Predicate<String> failing;
        private volatile UnaryOperator<String> rewrite;

        private Relay(String[] settings) throws IOException {
            this.settings = settings;
            reset();
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            http.createContext("/", exchange -> {
                String uri = exchange.getRequestURI().toString();
                requests.computeIfAbsent(uri, k -> new AtomicInteger()).incrementAndGet();
                if (failing.test(uri)) {
                    exchange.sendResponseHeaders(HttpURLConnection.HTTP_INTERNAL_ERROR, -1);
                } else {
                    HttpURLConnection stub = (HttpURLConnection) new URL(base() + rewrite.apply(uri).substring(1)).openConnection();
                    stub.setRequestProperty("secret-key", exchange.getRequestHeaders().getFirst("secret-key"));
                    int code = stub.getResponseCode();
                    byte[] body;
                    try (InputStream in = code < 400 ? stub.getInputStream() : stub.getErrorStream()) {
                        body = in.readAllBytes();
                    }
                    exchange.getResponseHeaders().set("Content-Type", stub.getContentType());
                    exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
                    exchange.getResponseBody().write(body);
                }
                exchange.close();
            });
            http.start();
        }

        /** From now on answers 500 to the requests whose path and query match. */
        public void failWhen(Predicate<String> which) {
            failing = which;
        }

        /** From now on asks the stub server for the path and query that rewrite makes of the request's. */
        public void rewrite(UnaryOperator<String> rewrite) {
            this.rewrite = rewrite;
        }

        /** How many requests came with this path and query. */
        public int requests(String pathAndQuery) {
            AtomicInteger count = requests.get(pathAndQuery);
            return count == null ? 0 : count.get();
        }

        /** Hands every request on unchanged again, and forgets the counts. */
        public void reset() {
            failing = uri -> false;
            rewrite = uri -> uri;
            requests.clear();
        }

        /** Stops relaying and points its settings at the stub server again. */
        public void stop() {
            http.stop(0);
            relays.remove(this);
            point(base(), settings);
        }
    }
}
