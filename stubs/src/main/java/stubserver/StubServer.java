/*
 * Stub server standing in for the four web APIs that Stockpixel calls and that can't be had here:
 * the Pexels site API (https://www.pexels.com/api/v2/, key in the "secret-key" header), the Pexels
 * video API (https://api.pexels.com/, key in the "Authorization" header), Pixabay's video API
 * (https://pixabay.com/api/, key in the "key" parameter) and VideoAsk's video search
 * (https://app.videoask.com/). Each keeps its real paths under this one server: /api/v2/...,
 * /videos/videos/{id}, /api/videos and /api/pexels. Every answer is computed from StockData, and
 * the images (solid-colour JPEGs of the width asked) and videos (small MP4 files with one video
 * track) that the answers name are served here too, under the address the request came to, and so
 * are the Vimeo CDN's thumbnails of the Pixabay videos
 * (https://i.vimeocdn.com/video/{picture_id}_{w}x{h}.jpg).
 *
 * Start it alone (after mvn compile): java -cp target/classes stubserver.StubServer [port]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Answers HTTP requests on the loopback address with JSON built from StockData records, plus
 * solid-colour JPEGs and small MP4 files that those JSON answers link to through the request's
 * Host header. handle picks a branch by path: the image, thumbnail and media paths return bytes,
 * while the API prefixes check a key where one is asked for, build nested maps with obj, and turn
 * them into text with json. A Status thrown along the way becomes a JSON error with its code, and
 * any other runtime failure becomes a 500.
 */
public final class StubServer {

    public static final int DEFAULT_PORT = 8089;

    private static final Pattern IMAGE = Pattern.compile("/img/(photo|user|video)/(\\d+)\\.jpeg");
    private static final Pattern THUMBNAIL = Pattern.compile("/video/(\\d+)_(\\d+)x(\\d+)\\.jpg");
    private static final Pattern MEDIA = Pattern.compile("/media/(video|hit)/(\\d+)_(\\d+)x(\\d+)\\.mp4");
    private static final int[] PIXABAY_WIDTHS = {1920, 1280, 960, 640};
    private static final String[] PIXABAY_SIZES = {"large", "medium", "small", "tiny"};
    /** One sample of the served videos: a 4-byte NAL unit length and an IDR slice's NAL unit. */
    private static final byte[] FRAME = {0, 0, 0, 4, 0x65, (byte) 0x88, (byte) 0x80, 0};

    private final StockData data;
    private final HttpServer server;
    private final ExecutorService executor;

    /** Starts serving on the loopback address; port 0 takes a free one. */
    public StubServer(int port) throws IOException {
        data = new StockData();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Stub server for Pexels, Pixabay and VideoAsk on http://localhost:" + stub.getPort() + "/");
    }

    /** An answer other than 200. */
    private static final class Status extends RuntimeException {
        final int code;

        Status(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "localhost:" + getPort());
            Matcher m;
            if ((m = IMAGE.matcher(path)).matches()) {
                send(ex, 200, "image/jpeg", image(m.group(1), Integer.parseInt(m.group(2)), q));
            } else if ((m = THUMBNAIL.matcher(path)).matches()) {
                q.put("w", m.group(2));
                q.put("h", m.group(3));
                send(ex, 200, "image/jpeg", image("hit", Integer.parseInt(m.group(1)), q));
            } else if ((m = MEDIA.matcher(path)).matches()) {
                StockData.Video v = find(m.group(1).equals("hit") ? data.pixabay : data.videos, m.group(2));
                send(ex, 200, "video/mp4", mp4(Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)), v.duration));
            } else {
                Object answer;
                if (path.startsWith("/api/v2/")) {
                    requireKey(ex.getRequestHeaders().getFirst("secret-key"), "secret-key header");
                    answer = pexels(path.substring("/api/v2/".length()), q, base);
                } else if (path.startsWith("/videos/videos/")) {
                    requireKey(ex.getRequestHeaders().getFirst("Authorization"), "Authorization header");
                    answer = pexelsVideo(find(data.videos, path.substring("/videos/videos/".length())), base);
                } else if (path.equals("/api/videos")) {
                    requireKey(q.get("key"), "key parameter");
                    answer = pixabay(q, base);
                } else if (path.equals("/api/pexels")) {
                    answer = videoAsk(q, base);
                } else {
                    throw new Status(404, "no such endpoint: " + path);
                }
                send(ex, 200, "application/json; charset=utf-8", json(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Status s) {
            send(ex, s.code, "application/json; charset=utf-8", json(obj("error", s.getMessage())).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", json(obj("error", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    // www.pexels.com/api/v2/

    private Object pexels(String path, Map<String, String> q, String base) {
        String[] p = path.split("/");
        switch (path) {
            case "photos/curated":
                return photoPage(new ArrayList<>(data.photos.values()), q, base);
            case "popular":
                List<StockData.Photo> popular = new ArrayList<>(data.photos.values());
                popular.sort(Comparator.comparingInt((StockData.Photo ph) -> -ph.likes));
                return photoPage(popular, q, base);
            case "collections":
                return page(new ArrayList<>(data.collections.values()), q, 15, c -> collection(c, base));
            case "users":
                return page(data.topArtists(), q, 20, u -> artist(u, base));
            case "search":
                return photoPage(data.searchPhotos(q.get("query")), q, base);
            case "search/users":
                return page(data.searchUsers(q.get("query")), q, 15, u -> artist(u, base));
            case "search/trending":
                List<Object> terms = new ArrayList<>();
                for (String term : data.trending) {
                    List<StockData.Photo> found = data.searchPhotos(term);
                    terms.add(obj("query", term, "image", found.isEmpty() ? null : image(base, "photo", found.get(0).id, 500)));
                }
                return obj("data", terms);
        }
        if (p.length == 3 && p[0].equals("photos")) {
            StockData.Photo photo = find(data.photos, p[1]);
            switch (p[2]) {
                case "details":
                    return obj("data", obj("id", String.valueOf(photo.id), "type", "photo_details", "attributes", details(photo)));
                case "stats":
                    return obj("data", obj("id", String.valueOf(photo.id), "type", "photo_stats", "attributes",
                            obj("downloads", photo.downloads, "image_views", photo.views, "likes", photo.likes)));
                case "similar":
                    List<Object> similar = new ArrayList<>();
                    for (StockData.Photo s : data.similar(photo)) similar.add(photo(s, base));
                    return obj("data", similar);
            }
        } else if (p.length == 3 && p[0].equals("collections") && p[2].equals("photos")) {
            return photoPage(find(data.collections, p[1]).photos, q, base);
        } else if (p.length == 2 && p[0].equals("users")) {
            return obj("data", artist(find(data.users, p[1]), base));
        } else if (p.length == 3 && p[0].equals("users") && p[2].equals("photos")) {
            return photoPage(find(data.users, p[1]).photos, q, base);
        }
        throw new Status(404, "no such endpoint: /api/v2/" + path);
    }

    private Map<String, Object> photoPage(List<StockData.Photo> photos, Map<String, String> q, String base) {
        return page(photos, q, 15, ph -> photo(ph, base));
    }

    /** One page of items under "data", with the pagination fields the app reads. */
    private static <T> Map<String, Object> page(List<T> items, Map<String, String> q, int defaultPerPage, Function<T, Object> toJson) {
        int page = intParam(q, "page", 1);
        int perPage = intParam(q, "per_page", defaultPerPage);
        List<Object> out = new ArrayList<>();
        for (T item : slice(items, page, perPage)) out.add(toJson.apply(item));
        return obj("data", out, "pagination", obj("currentPage", page,
                "totalPages", perPage > 0 ? (items.size() + perPage - 1) / perPage : 0, "total_results", items.size()));
    }

    private static <T> List<T> slice(List<T> items, int page, int perPage) {
        long from = (long) (page - 1) * perPage;
        if (page < 1 || perPage < 1 || from >= items.size()) return new ArrayList<>();
        return items.subList((int) from, (int) Math.min(items.size(), from + perPage));
    }

    private Map<String, Object> photo(StockData.Photo p, String base) {
        StockData.User u = p.user;
        return obj("id", String.valueOf(p.id), "type", "photo", "attributes", obj(
                "id", p.id, "slug", slug(p.title), "title", p.title, "width", p.width, "height", p.height,
                "image", obj("small", image(base, "photo", p.id, 500), "medium", image(base, "photo", p.id, 750),
                        "large", image(base, "photo", p.id, 1440), "download", image(base, "photo", p.id, p.width)),
                "user", obj("id", u.id, "first_name", u.firstName, "last_name", u.lastName, "avatar", avatar(u, base)),
                "status", "approved", "publishAt", p.publishAt, "tags", p.tags, "liked", false));
    }

    private Map<String, Object> details(StockData.Photo p) {
        return obj("orientation", p.width >= p.height ? 0 : 1, "size", p.width * p.height / 4,
                "adult", "VERY_UNLIKELY", "spoof", "VERY_UNLIKELY", "medical", "VERY_UNLIKELY",
                "violence", "VERY_UNLIKELY", "racy", "VERY_UNLIKELY",
                "focal_length", p.focalLength, "aperture", p.aperture, "shutter_speed", p.shutterSpeed, "iso", p.iso,
                "manufacturer", p.camera[1], "camera", p.camera[2], "software", p.camera[3],
                "photographedAt", p.publishAt, "photo_id", p.id, "createdAt", p.publishAt, "updatedAt", p.publishAt);
    }

    private Map<String, Object> artist(StockData.User u, String base) {
        return obj("id", String.valueOf(u.id), "type", "user", "attributes", obj(
                "photos_count", u.photos.size(), "id", u.id, "bio", u.bio, "website", u.website,
                "instagram", u.instagram, "twitter", u.twitter, "paypal", u.paypal, "avatar", avatar(u, base),
                "first_name", u.firstName, "last_name", u.lastName, "preview_images", previews(u.photos, base),
                "image_views_all_time", u.viewsAllTime, "image_views_last_30_days", u.views30Days,
                "leaderboard_all_time_position", u.rankAllTime, "leaderboard_last_30_days_position", u.rank30Days));
    }

    private Map<String, Object> collection(StockData.Collection c, String base) {
        return obj("id", String.valueOf(c.id), "type", "collection", "attributes", obj(
                "id", String.valueOf(c.id), "collection_media_count", c.photos.size(), "title", c.title,
                "description", c.description, "preview_images", previews(c.photos, base), "photos_count", c.photos.size()));
    }

    private static Map<String, Object> avatar(StockData.User u, String base) {
        return obj("small", image(base, "user", u.id, 60), "medium", image(base, "user", u.id, 256));
    }

    private static List<String> previews(List<StockData.Photo> photos, String base) {
        List<String> urls = new ArrayList<>();
        for (StockData.Photo p : photos.subList(0, Math.min(3, photos.size()))) urls.add(image(base, "photo", p.id, 500));
        return urls;
    }

    // api.pexels.com/videos/videos/{id} and app.videoask.com/api/pexels

    private Map<String, Object> pexelsVideo(StockData.Video v, String base) {
        List<Object> files = new ArrayList<>();
        for (int[] size : renditions(v)) {
            files.add(obj("id", v.id * 10 + files.size(), "quality", size[1] >= 720 ? "hd" : "sd", "file_type", "video/mp4",
                    "width", size[0], "height", size[1], "link", media(base, "video", v.id, size[0], size[1])));
        }
        return obj("id", v.id, "width", v.width, "height", v.height, "duration", v.duration,
                "url", "https://www.pexels.com/video/" + slug(v.title) + "-" + v.id + "/",
                "image", thumbnail(v, base), "video_files", files);
    }

    /** The video's own size, then each smaller one of 1920, 1280, 960 and 640 wide at its ratio. */
    private static List<int[]> renditions(StockData.Video v) {
        List<int[]> sizes = new ArrayList<>();
        sizes.add(new int[] {v.width, v.height});
        for (int w : PIXABAY_WIDTHS) {
            if (w < v.width) sizes.add(new int[] {w, w * v.height / v.width});
        }
        return sizes;
    }

    private List<Object> videoAsk(Map<String, String> q, String base) {
        List<Object> out = new ArrayList<>();
        for (StockData.Video v : slice(data.searchVideos(q.get("search")), intParam(q, "page", 1), 15)) {
            List<int[]> sizes = renditions(v);
            int[] smallest = sizes.get(sizes.size() - 1);
            String name = v.user.firstName + " " + v.user.lastName;
            out.add(obj("id", v.id, "user", obj("name", name, "id", v.user.id, "url", "https://www.pexels.com/@" + slug(name)),
                    "thumbnailUrl", thumbnail(v, base), "videoUrl", media(base, "video", v.id, smallest[0], smallest[1])));
        }
        return out;
    }

    private static String thumbnail(StockData.Video v, String base) {
        return base + "/img/video/" + v.id + ".jpeg?w=1200&h=630";
    }

    // pixabay.com/api/videos

    private Map<String, Object> pixabay(Map<String, String> q, String base) {
        List<StockData.Video> all = data.pixabayVideos(q.get("order"));
        List<Object> hits = new ArrayList<>();
        // per_page is used as given: the real Pixabay API accepts only 3 to 200 and answers an
        // error outside that range, while here 0 or a negative value gives an empty hits list and
        // a large value is not capped.
        for (StockData.Video v : slice(all, intParam(q, "page", 1), intParam(q, "per_page", 20))) {
            Map<String, Object> videos = new LinkedHashMap<>();
            for (int i = 0; i < PIXABAY_WIDTHS.length; i++) {
                int w = Math.min(PIXABAY_WIDTHS[i], v.width), h = w * v.height / v.width;
                // Pixabay leaves only the large size empty when the upload is smaller than it; the
                // others are at most the upload's own size.
                videos.put(PIXABAY_SIZES[i], i == 0 && PIXABAY_WIDTHS[i] > v.width ? obj("url", "", "width", 0, "height", 0, "size", 0)
                        : obj("url", media(base, "hit", v.id, w, h) + "?rendition=" + PIXABAY_SIZES[i],
                        "width", w, "height", h, "size", videoSize(w, h)));
            }
            hits.add(obj("id", v.id, "pageURL", "https://pixabay.com/videos/" + slug(v.tags) + "-" + v.id + "/",
                    "type", "film", "tags", v.tags, "duration", v.duration, "picture_id", String.valueOf(v.id),
                    "videos", videos, "views", v.views, "downloads", v.downloads, "favorites", v.favorites,
                    "likes", v.likes, "comments", v.comments, "user_id", v.user.id,
                    "user", (v.user.firstName + v.user.lastName).toLowerCase(Locale.ROOT), "userImageURL", image(base, "user", v.user.id, 256)));
        }
        return obj("total", all.size(), "totalHits", Math.min(500, all.size()), "hits", hits);
    }

    // Images and videos

    private static String image(String base, String kind, int id, int width) {
        return base + "/img/" + kind + "/" + id + ".jpeg?w=" + width;
    }

    private static String media(String base, String kind, int id, int width, int height) {
        return base + "/media/" + kind + "/" + id + "_" + width + "x" + height + ".mp4";
    }

    /** A JPEG in the record's colour, w wide and h high, or as high as the record's ratio gives. */
    private byte[] image(String kind, int id, Map<String, String> q) throws IOException {
        String colour;
        int width, height;
        if (kind.equals("photo")) {
            StockData.Photo p = find(data.photos, String.valueOf(id));
            colour = p.colour;
            width = p.width;
            height = p.height;
        } else if (kind.equals("user")) {
            colour = find(data.users, String.valueOf(id)).colour;
            width = height = 256;
        } else {
            StockData.Video v = find(kind.equals("hit") ? data.pixabay : data.videos, String.valueOf(id));
            colour = v.colour;
            width = v.width;
            height = v.height;
        }
        int w = intParam(q, "w", width);
        int h = intParam(q, "h", Math.max(1, w * height / width));
        if (w < 1 || h < 1) throw new Status(400, "bad image size " + w + "x" + h);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) img.getRaster().getDataBuffer()).getData(), Integer.parseInt(colour, 16));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpeg", out);
        return out.toByteArray();
    }

    /** Bytes of the served video file of that size, as Pixabay's "size" gives it. */
    private static int videoSize(int width, int height) {
        return Math.max(148, width * height / 64);
    }

    /**
     * A small MP4 file that a player can open: an ftyp box, a moov box with one H.264 video track of
     * that width and height lasting that many seconds, one sample a second, an mdat box holding the
     * samples (a stand-in slice each, not meant to decode), and a free box that pads the file to
     * videoSize.
     */
    private static byte[] mp4(int width, int height, int seconds) {
        int[] matrix = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};
        byte[] ftyp = box("ftyp", ascii("isom"), ints(0x200), ascii("isommp41"));
        // Visual sample entry: data reference 1, the size, 72 dpi, one frame a sample, 24-bit colour.
        ByteBuffer entry = ByteBuffer.allocate(78).putInt(0).putShort((short) 0).putShort((short) 1)
                .put(new byte[16]).putShort((short) width).putShort((short) height)
                .putInt(0x480000).putInt(0x480000).putInt(0).putShort((short) 1)
                .put(new byte[32]).putShort((short) 0x18).putShort((short) -1);
        // avcC: Baseline profile, level 3.0, 4-byte NAL unit lengths, no parameter sets.
        byte[] avc1 = box("avc1", entry.array(), box("avcC", new byte[] {1, 0x42, 0, 0x1e, (byte) 0xff, (byte) 0xe0, 0}));
        byte[] stbl = box("stbl", box("stsd", ints(0, 1), avc1), box("stts", ints(0, 1, seconds, 1000)),
                box("stsc", ints(0, 1, 1, seconds, 1)), box("stsz", ints(0, FRAME.length, seconds)),
                box("stco", ints(0, 1, 0)));
        byte[] minf = box("minf", box("vmhd", ints(1, 0, 0)), box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))), stbl);
        byte[] mdia = box("mdia", box("mdhd", ints(0, 0, 0, 1000, seconds * 1000, 0x55c40000)),
                box("hdlr", ints(0, 0), ascii("vide"), ints(0, 0, 0), new byte[1]), minf);
        byte[] tkhd = box("tkhd", ints(7, 0, 0, 1, 0, seconds * 1000, 0, 0, 0, 0), ints(matrix), ints(width << 16, height << 16));
        byte[] moov = box("moov", box("mvhd", ints(0, 0, 0, 1000, seconds * 1000, 0x10000, 0x1000000, 0, 0), ints(matrix),
                new byte[24], ints(2)), box("trak", tkhd, mdia));
        // The one chunk starts right after the mdat header; stco's offset is moov's last field.
        ByteBuffer.wrap(moov).putInt(moov.length - 4, ftyp.length + moov.length + 8);
        byte[][] frames = new byte[seconds][];
        Arrays.fill(frames, FRAME);
        byte[] mdat = box("mdat", frames);
        ByteBuffer b = ByteBuffer.allocate(Math.max(videoSize(width, height), ftyp.length + moov.length + mdat.length + 8));
        b.put(ftyp).put(moov).put(mdat);
        b.putInt(b.remaining()).put(ascii("free"));
        return b.array();
    }

    /** A box: its size, its type and then its parts. */
    private static byte[] box(String type, byte[]... parts) {
        int size = 8;
        for (byte[] part : parts) size += part.length;
        ByteBuffer b = ByteBuffer.allocate(size).putInt(size).put(ascii(type));
        for (byte[] part : parts) b.put(part);
        return b.array();
    }

    private static byte[] ints(int... values) {
        ByteBuffer b = ByteBuffer.allocate(4 * values.length);
        for (int value : values) b.putInt(value);
        return b.array();
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    // Requests and answers

    private static void requireKey(String key, String what) {
        // This only checks that a key is present and not blank, so any non-blank value passes; the
        // real Pexels and Pixabay APIs also reject a key they don't recognise.
        if (key == null || key.trim().isEmpty()) throw new Status(401, "missing " + what);
    }

    private static <T> T find(Map<Integer, T> records, String id) {
        T record = id.matches("\\d{1,9}") ? records.get(Integer.parseInt(id)) : null;
        if (record == null) throw new Status(404, "unknown id: " + id);
        return record;
    }

    private static int intParam(Map<String, String> q, String name, int fallback) {
        String value = q.get(name);
        if (value == null) return fallback;
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new Status(400, "bad " + name + ": " + value);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            q.put(URLDecoder.decode(name, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String slug(String text) {
        return text.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        // Only Content-Type is set here; the real Pexels API also sends rate-limit headers with
        // its answers.
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    static String json(Object value) {
        StringBuilder sb = new StringBuilder();
        writeJson(sb, value);
        return sb.toString();
    }

    private static void writeJson(StringBuilder sb, Object value) {
        if (value == null || value instanceof Number || value instanceof Boolean) {
            sb.append(value);
        } else if (value instanceof Map) {
            String sep = "{";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                sb.append(sep);
                writeJson(sb, e.getKey());
                sb.append(':');
                writeJson(sb, e.getValue());
                sep = ",";
            }
            sb.append(sep.equals("{") ? "{}" : "}");
        } else if (value instanceof Collection) {
            String sep = "[";
            for (Object item : (Collection<?>) value) {
                sb.append(sep);
                writeJson(sb, item);
                sep = ",";
            }
            sb.append(sep.equals("[") ? "[]" : "]");
        } else {
            sb.append('"');
            for (char c : value.toString().toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        }
    }
}
