/*
 * Stand-in for RxCache 1.8 (com.github.VictorAlbertos.RxCache:runtime), which no registry here serves.
 * using(Class) implements a providers interface: each method takes its loader (an Observable or a
 * Single), optionally a DynamicKey and an EvictProvider, and returns an Observable. A call emits the
 * record kept for that method and key while its @LifeCache lifetime lasts; otherwise it subscribes
 * the loader and keeps what it emits as a JSON file in the persistence folder. An EvictProvider(true)
 * first drops every record of the method. The files together stay within setMaxMBPersistenceCache
 * megabytes: the oldest go first, and a record larger than that is not kept.
 */
package io.rx_cache2.internal;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.LifeCache;
import io.victoralbertos.jolyglot.JolyglotGenerics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Arrays;

public final class RxCache {

    private static final String SUFFIX = ".rxcache.json";

    private final File folder;
    private final JolyglotGenerics jolyglot;
    private final long maxBytes;

    private RxCache(File folder, JolyglotGenerics jolyglot, long maxBytes) {
        this.folder = folder;
        this.jolyglot = jolyglot;
        this.maxBytes = maxBytes;
        folder.mkdirs();
    }

    public static final class Builder {
        private Integer maxMB = 100;

        public Builder setMaxMBPersistenceCache(Integer maxMB) {
            this.maxMB = maxMB;
            return this;
        }

        public RxCache persistence(File cacheDirectory, JolyglotGenerics jolyglot) {
            return new RxCache(cacheDirectory, jolyglot, maxMB * 1024L * 1024L);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T using(Class<T> providers) {
        return (T) Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers},
                (proxy, method, args) -> method.getDeclaringClass() == Object.class
                        ? method.invoke(this, args) : provide(method, args));
    }

    /** What a record file holds. */
    private static final class Record<T> {
        long expires; // 0 = never
        T data;
    }

    @SuppressWarnings("unchecked")
    private Observable<Object> provide(Method method, Object[] args) {
        Observable<Object> loader = Observable.empty();
        Object key = null;
        boolean evict = false;
        // Arguments of other types, such as the library's DynamicKeyGroup or EvictDynamicKey, are
        // ignored here. The library uses them for grouped keys and for evicting one key's record.
        for (Object arg : args) {
            if (arg instanceof Observable) loader = (Observable<Object>) arg;
            else if (arg instanceof Single) loader = ((Single<Object>) arg).toObservable();
            else if (arg instanceof DynamicKey) key = ((DynamicKey) arg).getDynamicKey();
            else if (arg instanceof EvictProvider) evict = ((EvictProvider) arg).evict();
        }
        String provider = method.getName();
        String name = key == null ? provider : provider + "$" + key;
        LifeCache life = method.getAnnotation(LifeCache.class);
        long lifeMillis = life == null ? 0 : life.timeUnit().toMillis(life.duration());
        Type recordType = jolyglot.newParameterizedType(Record.class,
                ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0]);
        Observable<Object> fromLoader = loader.map(data -> {
            save(name, data, lifeMillis);
            return data;
        });
        boolean evictAll = evict;
        // Each subscription reads the record file again, while the library also keeps records in
        // memory and goes to disk only when memory has none.
        return Observable.defer(() -> {
            if (evictAll) {
                evict(provider);
            } else {
                Object cached = read(name, recordType);
                if (cached != null) return Observable.just(cached);
            }
            return fromLoader;
        });
    }

    private static String fileName(String name) {
        try {
            return URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    private File[] records() {
        File[] files = folder.listFiles((dir, n) -> n.endsWith(SUFFIX));
        return files == null ? new File[0] : files;
    }

    private synchronized void evict(String provider) {
        String whole = fileName(provider) + SUFFIX;
        String keyed = fileName(provider + "$");
        for (File file : records()) {
            if (file.getName().equals(whole) || file.getName().startsWith(keyed)) file.delete();
        }
    }

    private synchronized Object read(String name, Type recordType) {
        File file = new File(folder, fileName(name) + SUFFIX);
        if (!file.exists()) return null;
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) bytes.write(buffer, 0, n);
            Record<?> record = jolyglot.fromJson(bytes.toString("UTF-8"), recordType);
            if (record != null && record.data != null
                    && (record.expires == 0 || record.expires > System.currentTimeMillis())) {
                return record.data;
            }
        } catch (IOException | RuntimeException e) {
            // An unreadable record is dropped like an expired one.
        }
        file.delete();
        return null;
    }

    private synchronized void save(String name, Object data, long lifeMillis) {
        Record<Object> record = new Record<>();
        record.expires = lifeMillis == 0 ? 0 : System.currentTimeMillis() + lifeMillis;
        record.data = data;
        File file = new File(folder, fileName(name) + SUFFIX);
        file.delete();
        byte[] json;
        try {
            json = jolyglot.toJson(record).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
        if (json.length > maxBytes) return;
        File[] files = records();
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        long total = json.length;
        for (File f : files) total += f.length();
        for (int i = 0; i < files.length && total > maxBytes; i++) {
            total -= files[i].length();
            files[i].delete();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(json);
        } catch (IOException e) {
            file.delete();
        }
    }
}
