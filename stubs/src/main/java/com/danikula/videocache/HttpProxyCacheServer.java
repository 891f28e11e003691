/*
 * Stand-in for AndroidVideoCache 2.7 (com.danikula:videocache), which no registry here serves.
 * getProxyUrl(url) hands out an address on this device's loopback, or the cached file's URI once the
 * video is cached. A request to that address fetches the video from its origin once into the cache
 * folder and serves it from there, with byte ranges for seeking. The folder is kept within
 * maxCacheSize bytes by dropping the least recently used files.
 */
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpProxyCacheServer {

    private static final String TAG = "HttpProxyCacheServer";
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-");

    private final File cacheRoot;
    private final long maxCacheSize;
    private final ServerSocket serverSocket;
    private final String host;

    private HttpProxyCacheServer(File cacheRoot, long maxCacheSize) {
        this.cacheRoot = cacheRoot;
        this.maxCacheSize = maxCacheSize;
        cacheRoot.mkdirs();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try {
            serverSocket = new ServerSocket(0, 8, loopback);
        } catch (IOException e) {
            throw new IllegalStateException("Error starting the local proxy server", e);
        }
        host = "http://" + loopback.getHostAddress() + ":" + serverSocket.getLocalPort() + "/";
        Thread acceptor = new Thread(this::accept, "VideoCacheProxy");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public static final class Builder {
        private final File cacheRoot;
        private long maxCacheSize = 512L * 1024 * 1024;

        public Builder(Context context) {
            cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder maxCacheSize(long maxSize) {
            maxCacheSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheRoot, maxCacheSize);
        }
    }

    public String getProxyUrl(String url) {
        File file = cacheFile(url);
        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(file).toString();
        }
        // This stub always hands out the proxy address, unlike AndroidVideoCache, which falls back
        // to the origin URL when its proxy does not answer a ping.
        try {
            return host + URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    private File cacheFile(String url) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            String extension = MimeTypeMap.getFileExtensionFromUrl(url);
            return new File(cacheRoot, String.format("%032x", new BigInteger(1, md5))
                    + (extension.isEmpty() ? "" : "." + extension));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    private void accept() {
        while (true) {
            try {
                Socket socket = serverSocket.accept();
                Thread worker = new Thread(() -> serve(socket), "VideoCacheProxyRequest");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                Log.w(TAG, "Proxy server stopped", e);
                return;
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c; (c = in.read()) != -1 && c != '\n'; ) {
            if (c != '\r') line.append((char) c);
        }
        return line.toString();
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            String[] request = readLine(in).split(" ");
            long offset = 0;
            for (String line; !(line = readLine(in)).isEmpty(); ) {
                Matcher range = RANGE.matcher(line);
                if (line.toLowerCase(Locale.US).startsWith("range:") && range.find()) {
                    offset = Long.parseLong(range.group(1));
                }
            }
            File file;
            try {
                // The whole video is downloaded before any byte of the reply is sent. fetch is
                // synchronized, so downloads run one at a time. AndroidVideoCache, by contrast,
                // serves bytes to the player while it is still caching them.
                file = fetch(URLDecoder.decode(request[1].substring(1), "UTF-8"));
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "Fetching " + Arrays.toString(request) + " failed", e);
                out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes("UTF-8"));
                return;
            }
            long length = file.length();
            offset = Math.min(offset, length);
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    MimeTypeMap.getFileExtensionFromUrl(file.getName()));
            String head = (offset > 0 ? "HTTP/1.1 206 Partial Content\r\n"
                    + "Content-Range: bytes " + offset + "-" + (length - 1) + "/" + length + "\r\n"
                    : "HTTP/1.1 200 OK\r\n")
                    + "Accept-Ranges: bytes\r\n"
                    + "Content-Type: " + (type == null ? "application/octet-stream" : type) + "\r\n"
                    + "Content-Length: " + (length - offset) + "\r\n\r\n";
            out.write(head.getBytes("UTF-8"));
            if ("HEAD".equals(request[0])) return;
            try (RandomAccessFile data = new RandomAccessFile(file, "r")) {
                data.seek(offset);
                byte[] buffer = new byte[8192];
                for (int n; (n = data.read(buffer)) != -1; ) out.write(buffer, 0, n);
            }
            out.flush();
        } catch (IOException e) {
            Log.d(TAG, "Proxy request ended: " + e);
        }
    }

    /** Downloads the video once; later requests get the cached file. */
    private synchronized File fetch(String url) throws IOException {
        File file = cacheFile(url);
        if (!file.exists()) {
            File partial = new File(cacheRoot, file.getName() + ".download");
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            } finally {
                connection.disconnect();
            }
            if (!partial.renameTo(file)) throw new IOException("Cannot keep " + file);
        }
        file.setLastModified(System.currentTimeMillis());
        trim(file);
        return file;
    }

    /** Drops the least recently used files, never the one just asked for, while over the limit. */
    private void trim(File keep) {
        File[] files = cacheRoot.listFiles((dir, name) -> !name.endsWith(".download"));
        if (files == null) return;
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        long total = 0;
        for (File f : files) total += f.length();
        for (int i = 0; i < files.length && total > maxCacheSize; i++) {
            if (files[i].equals(keep)) continue;
            total -= files[i].length();
            files[i].delete();
        }
    }
}
