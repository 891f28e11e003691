package in.quasadex.stockpixel;

import java.io.IOException;

import stubserver.StubServer;

/**
 * Starts a stub server on a free port and points the API settings at it; stop() puts them back.
 */
public final class StubApis {

    private static final String[] SETTINGS = {
            "stockpixel.pexels.url", "stockpixel.pexels.videos.url", "stockpixel.pixabay.url", "stockpixel.videoask.url"};
    private static final String[] saved = new String[SETTINGS.length];
    private static StubServer server;

    private StubApis() {
    }

    public static void start() throws IOException {
        server = new StubServer(0);
        String base = "http://localhost:" + server.getPort() + "/";
        String[] urls = {base + "api/v2/", base, base + "api/", base};
        for (int i = 0; i < SETTINGS.length; i++) {
            saved[i] = System.getProperty(SETTINGS[i]);
            System.setProperty(SETTINGS[i], urls[i]);
        }
    }

    public static void stop() {
        server.stop();
        for (int i = 0; i < SETTINGS.length; i++) {
            if (saved[i] == null) System.clearProperty(SETTINGS[i]);
            else System.setProperty(SETTINGS[i], saved[i]);
        }
    }
}
