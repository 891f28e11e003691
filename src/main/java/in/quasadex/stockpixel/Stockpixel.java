/*
 * Application subclass that holds process-wide shared objects. onCreate stores a static reference
 * to the instance and subscribes to a messaging topic. Getters create the API clients, an I/O
 * scheduler, a video proxy cache and an RxCache-backed API on first call, then return that same
 * object on every later call. Static helpers return keys chosen by whether the app is built
 * debuggable.
 */
package in.quasadex.stockpixel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.danikula.videocache.HttpProxyCacheServer;
import com.google.firebase.messaging.FirebaseMessaging;

import in.quasadex.stockpixel.data.CachedApi;
import in.quasadex.stockpixel.data.PhotosApi;
import in.quasadex.stockpixel.data.PhotosApiFactory;
import in.quasadex.stockpixel.data.SearchApi;
import in.quasadex.stockpixel.data.SearchApiFactory;
import in.quasadex.stockpixel.data.VideoSearchApi;
import in.quasadex.stockpixel.data.VideoSearchApiFactory;
import in.quasadex.stockpixel.data.VideosApi;
import in.quasadex.stockpixel.data.VideosApi2;
import in.quasadex.stockpixel.data.VideosApi2Factory;
import in.quasadex.stockpixel.data.VideosApiFactory;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import io.rx_cache2.internal.RxCache;
import io.victoralbertos.jolyglot.GsonSpeaker;

public class Stockpixel extends MultiDexApplication {

    private static String TAG = "Stockpixel";

    /**
     * Both branches return the same value; the debuggable check only changes which message is
     * logged. The two key getters below work the same way.
     */
    public static String getApiKey(Context context) {
        if (isDebuggable(context)) {
            Log.d(TAG, "Using debug keys");
            return "YOUR_API_KEY";
        } else {
            Log.d(TAG, "Using release keys 2");
            return "YOUR_API_KEY";
        }
    }


    public static String getSecondaryKey(Context context) {
        if (isDebuggable(context)) {
            Log.d(TAG, "Using debug keys");
            return "YOUR_SECONDARY_KEY";
        } else {
            Log.d(TAG, "Using release keys 2");
            return "YOUR_SECONDARY_KEY";
        }
    }

    public static String getPixabayKey(Context context) {
        if (isDebuggable(context)) {
            Log.d(TAG, "Using debug keys");
            return "YOUR_PIXABAY_KEY";
        } else {
            Log.d(TAG, "Using release keys 2");
            return "YOUR_PIXABAY_KEY";
        }
    }

    /**
     * Returns the same id whether or not the app is debuggable.
     */
    public static String getAppId(Context context) {
        if (isDebuggable(context)) {
        }
        return "YOUR_APP_ID";
    }

    /**
     * Tests FLAG_DEBUGGABLE in the application info flags. Any exception leaves the result false,
     * so a failed lookup reads as a release build.
     */
    public static boolean isDebuggable(Context context) {
        boolean debuggable = false;
        try {
            ApplicationInfo appinfo = context.getApplicationInfo();
            debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
            // ignore
        }
        return debuggable;
    }

    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    private static Stockpixel instance;

    private VideoSearchApi videoSearchApi;
    private VideosApi videosApi;
    private PhotosApi photosApi;
    private SearchApi searchApi;
    private VideosApi2 videosApi2;
    private CachedApi cacheApi;

    private Scheduler scheduler;
    private HttpProxyCacheServer proxyCache;



    /**
     * The context must belong to this app, whose application object is Stockpixel, or the cast
     * fails. The server is built on first use and stored on the app instance, so every caller
     * shares one proxy.
     */
    public static HttpProxyCacheServer getProxyCache(Context context) {
        Stockpixel app = (Stockpixel) context.getApplicationContext();
        HttpProxyCacheServer cache = app.proxyCache;
        return cache == null ? (app.proxyCache = app.createProxyCache()) : cache;
    }
    public static Stockpixel getInstance() {
        return instance;
    }
    private HttpProxyCacheServer createProxyCache() {
        HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(this);
        // A cap of 1024 * 1024 * 1024 = 1,073,741,824 bytes (1 GiB). The L suffix keeps the
        // product in long arithmetic.
        builder.maxCacheSize(1024L * 1024 * 1024);
        return builder.build();
    }

    /**
     * Cached so every caller gets the same RxJava I/O scheduler.
     */
    public Scheduler getScheduler() {
        if (scheduler == null)
        scheduler = Schedulers.io();
        return scheduler;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Runs on every process start; repeating the subscription to the same topic does not
        // change it.
        FirebaseMessaging.getInstance().subscribeToTopic("rating");
    }

    /**
     * Each API getter builds its client through its factory on the first call and returns that
     * same client afterwards.
     */
    public VideoSearchApi getVideoSearchApi() {
        if (videoSearchApi == null) videoSearchApi = VideoSearchApiFactory.create();
        return videoSearchApi;
    }

    public VideosApi2 getVideosApi2() {
        if (videosApi2 == null) videosApi2 = VideosApi2Factory.create();
        return videosApi2;
    }


    public VideosApi getVideosApi() {
        if (videosApi == null) videosApi = VideosApiFactory.create();
        return videosApi;
    }

    public PhotosApi getPhotosApi() {
        if (photosApi == null) photosApi = PhotosApiFactory.create();
        return photosApi;
    }

    public SearchApi getSearchApi() {
        if (searchApi == null) searchApi = SearchApiFactory.create();
        return searchApi;
    }

//    cache support

    public CachedApi getCacheApi(Boolean persist) {
        // Built once on the first call. It stores its data in the app's files directory, with a
        // 512 MB limit on the persistence cache and Gson for serialization. Every later call
        // returns the same instance.
        if (cacheApi == null) {
            RxCache.Builder builder = new RxCache.Builder();
            builder.setMaxMBPersistenceCache(512);
            cacheApi = builder.persistence(getFilesDir(), new GsonSpeaker()).using(CachedApi.class);
        }
        return cacheApi;
    }

}
