/*
 * Stand-in data for StubServer, which stands in for the Pexels, Pixabay and VideoAsk web APIs: the
 * users, photos, cameras, collections, trending terms and videos that every answer is computed
 * from. They are read from the tab-separated files in stubs/data (on the classpath under
 * stubserver/); lines starting with '#' name the columns.
 */
package stubserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Loads the TSV rows into linked maps keyed by id, which keep file order, and derives what the
 * answers need: each user's all-time and 30-day rank (1 for the most views, with ties left in file
 * order because the sort is stable), each photo's owner and camera row, and each collection's
 * photos by tag. Users must be read before photos and videos, which look up their owner by id, and
 * photos must be read before collections. The queries match case-insensitively: every
 * whitespace-separated word of the query must be a substring of the text. A blank query therefore
 * matches nothing, except in searchVideos, which then returns every video.
 */
final class StockData {

    static final class User {
        int id, rankAllTime, rank30Days;
        String firstName, lastName, colour, bio, website, instagram, twitter, paypal;
        long viewsAllTime, views30Days;
        final List<Photo> photos = new ArrayList<>();
    }

    static final class Photo {
        int id, width, height, views, downloads, likes, iso;
        User user;
        String title, colour, publishAt, focalLength, aperture, shutterSpeed;
        String[] camera;
        List<String> tags;
    }

    static final class Collection {
        int id;
        String title, tag, description;
        final List<Photo> photos = new ArrayList<>();
    }

    /** A Pixabay video (pixabay.tsv) or a Pexels/VideoAsk video (videos.tsv; tags then come with a title). */
    static final class Video {
        int id, duration, width, height, views, downloads, favorites, likes, comments;
        User user;
        String title, tags, colour;
    }

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Photo> photos = new LinkedHashMap<>();
    final Map<Integer, Collection> collections = new LinkedHashMap<>();
    final List<String> trending = new ArrayList<>();
    final Map<Integer, Video> pixabay = new LinkedHashMap<>();
    final Map<Integer, Video> videos = new LinkedHashMap<>();

    StockData() throws IOException {
        for (String[] r : read("users.tsv")) {
            User u = new User();
            u.id = Integer.parseInt(r[0]);
            u.firstName = r[1];
            u.lastName = r[2];
            u.colour = r[3];
            u.bio = r[4];
            u.website = r[5];
            u.instagram = r[6];
            u.twitter = r[7];
            u.paypal = r[8];
            u.viewsAllTime = Long.parseLong(r[9]);
            u.views30Days = Long.parseLong(r[10]);
            users.put(u.id, u);
        }
        rank(Comparator.comparingLong((User u) -> -u.viewsAllTime), true);
        rank(Comparator.comparingLong((User u) -> -u.views30Days), false);
        List<String[]> cameras = read("cameras.tsv");
        for (String[] r : read("photos.tsv")) {
            Photo p = new Photo();
            p.id = Integer.parseInt(r[0]);
            p.user = users.get(Integer.parseInt(r[1]));
            p.title = r[2];
            p.width = Integer.parseInt(r[3]);
            p.height = Integer.parseInt(r[4]);
            p.colour = r[5];
            p.tags = Arrays.asList(r[6].split(","));
            p.publishAt = r[7];
            p.views = Integer.parseInt(r[8]);
            p.downloads = Integer.parseInt(r[9]);
            p.likes = Integer.parseInt(r[10]);
            p.camera = cameras.get(Integer.parseInt(r[11]));
            p.focalLength = r[12];
            p.aperture = r[13];
            p.shutterSpeed = r[14];
            p.iso = Integer.parseInt(r[15]);
            p.user.photos.add(p);
            photos.put(p.id, p);
        }
        for (String[] r : read("collections.tsv")) {
            Collection c = new Collection();
            c.id = Integer.parseInt(r[0]);
            c.title = r[1];
            c.tag = r[2];
            c.description = r[3];
            for (Photo p : photos.values()) {
                if (p.tags.contains(c.tag)) c.photos.add(p);
            }
            collections.put(c.id, c);
        }
        for (String[] r : read("trending.tsv")) trending.add(r[0]);
        for (String[] r : read("pixabay.tsv")) {
            Video v = video(r[0], r[1], r[3], r[4], r[5], r[6]);
            v.tags = r[2];
            v.views = Integer.parseInt(r[7]);
            v.downloads = Integer.parseInt(r[8]);
            v.favorites = Integer.parseInt(r[9]);
            v.likes = Integer.parseInt(r[10]);
            v.comments = Integer.parseInt(r[11]);
            pixabay.put(v.id, v);
        }
        for (String[] r : read("videos.tsv")) {
            Video v = video(r[0], r[1], r[4], r[5], r[6], r[7]);
            v.title = r[2];
            v.tags = r[3];
            videos.put(v.id, v);
        }
    }

    private Video video(String id, String user, String duration, String width, String height, String colour) {
        Video v = new Video();
        v.id = Integer.parseInt(id);
        v.user = users.get(Integer.parseInt(user));
        v.duration = Integer.parseInt(duration);
        v.width = Integer.parseInt(width);
        v.height = Integer.parseInt(height);
        v.colour = colour;
        return v;
    }

    private void rank(Comparator<User> order, boolean allTime) {
        List<User> sorted = new ArrayList<>(users.values());
        sorted.sort(order);
        for (int i = 0; i < sorted.size(); i++) {
            if (allTime) sorted.get(i).rankAllTime = i + 1;
            else sorted.get(i).rank30Days = i + 1;
        }
    }

    private static List<String[]> read(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        InputStream in = StockData.class.getResourceAsStream("/stubserver/" + name);
        if (in == null) throw new IOException("stubserver/" + name + " is not on the classpath");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.isEmpty() && !line.startsWith("#")) rows.add(line.split("\t", -1));
            }
        }
        return rows;
    }

    /** Photos whose title, tags or photographer's name hold every word of the query, in curated order. */
    List<Photo> searchPhotos(String query) {
        List<Photo> found = new ArrayList<>();
        for (Photo p : photos.values()) {
            if (matches(query, p.title + " " + String.join(" ", p.tags) + " " + p.user.firstName + " " + p.user.lastName)) found.add(p);
        }
        return found;
    }

    /** Users whose name holds every word of the query, best ranked first. */
    List<User> searchUsers(String query) {
        List<User> found = new ArrayList<>();
        for (User u : topArtists()) {
            if (matches(query, u.firstName + " " + u.lastName)) found.add(u);
        }
        return found;
    }

    /** Videos whose title or tags hold every word of the query; every video without one. */
    List<Video> searchVideos(String query) {
        if (query == null || query.trim().isEmpty()) return new ArrayList<>(videos.values());
        List<Video> found = new ArrayList<>();
        for (Video v : videos.values()) {
            if (matches(query, v.title + " " + v.tags.replace(',', ' '))) found.add(v);
        }
        return found;
    }

    List<User> topArtists() {
        List<User> sorted = new ArrayList<>(users.values());
        sorted.sort(Comparator.comparingInt(u -> u.rankAllTime));
        return sorted;
    }

    /** Other photos sharing at least one tag with the given one, most shared tags first, at most 20. */
    List<Photo> similar(Photo photo) {
        List<Photo> found = new ArrayList<>();
        for (Photo p : photos.values()) {
            if (p != photo && shared(p, photo) > 0) found.add(p);
        }
        found.sort(Comparator.comparingInt(p -> -shared(p, photo)));
        return found.subList(0, Math.min(20, found.size()));
    }

    private static int shared(Photo a, Photo b) {
        int n = 0;
        for (String tag : a.tags) if (b.tags.contains(tag)) n++;
        return n;
    }

    /** Pixabay's "latest" order is newest (highest id) first; any other order is by views. */
    List<Video> pixabayVideos(String order) {
        List<Video> sorted = new ArrayList<>(pixabay.values());
        sorted.sort("latest".equals(order) ? Comparator.comparingInt((Video v) -> -v.id) : Comparator.comparingInt((Video v) -> -v.views));
        return sorted;
    }

    private static boolean matches(String query, String text) {
        if (query == null || query.trim().isEmpty()) return false;
        String haystack = text.toLowerCase(Locale.ROOT);
        for (String word : query.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!haystack.contains(word)) return false;
        }
        return true;
    }
}
