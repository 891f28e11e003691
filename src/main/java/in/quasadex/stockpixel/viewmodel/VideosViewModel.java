/*
 * Loads the latest popular videos in pages of 80 from VideosApi, using the Pixabay key, and
 * publishes them to java.util.Observable observers, with binding fields for the loading, content
 * and error views. Pages pass through the cache provider keyed by page number, and forceRefresh
 * decides whether a cached page is evicted. Each page arrives on the main thread, where showHits
 * replaces the stored hits and notifies with true for page 1 and false otherwise. It also shares
 * links and queues downloads through DownloadController. release frees the downloader and cancels
 * pending requests.
 */
package in.quasadex.stockpixel.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableInt;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.quasadex.stockpixel.R;
import in.quasadex.stockpixel.Stockpixel;
import in.quasadex.stockpixel.activities.MainActivity;
import in.quasadex.stockpixel.data.CachedApi;
import in.quasadex.stockpixel.data.VideosApi;
import in.quasadex.stockpixel.data.g.RetryWithBackoff;
import in.quasadex.stockpixel.m.DownloadController;
import in.quasadex.stockpixel.model.Hit;
import in.quasadex.stockpixel.utils.ActivityUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.rx_cache2.DynamicKey;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.TimeUnit;

public class VideosViewModel extends Observable {

    /**
     * Null until the first page arrives, and afterwards holds only the latest page.
     */
    private List<Hit> hits;
    private VideosApi videosApi;
    private WeakReference<Context> contextRef;
    private FirebaseAnalytics firebaseAnalytics;
    private CompositeDisposable disposables;
    public ObservableInt loadingVisibility;
    public ObservableInt errorVisibility;
    public ObservableInt contentVisibility;
    /**
     * Nothing resets this after onRefreshClick sets it, so every later fetch passes true,
     * including other pages.
     */
    public Boolean forceRefresh = false;
    private CachedApi cacheProviders;

    private DownloadController videoDownloader;

    /**
     * Analytics is created from the context here, while the weak reference is certain to be
     * reachable.
     */
    public VideosViewModel(@NonNull Context context) {
        this.disposables = new CompositeDisposable();
        contextRef = new WeakReference<>(context);
        loadingVisibility = new ObservableInt(View.GONE);
        contentVisibility = new ObservableInt(View.GONE);
        videosApi = Stockpixel.getInstance().getVideosApi();
        errorVisibility = new ObservableInt(View.GONE);
        cacheProviders = Stockpixel.getInstance().getCacheApi(true);
        firebaseAnalytics = FirebaseAnalytics.getInstance(contextRef.get());
    }

    /**
     * Casts the context to MainActivity to find videos_container, and anchors the snackbar to
     * bottom_navigation so that it shows above the navigation bar.
     */
    private void showDownloadSnackbar() {
        Snackbar snackbar = Snackbar.make(((MainActivity) contextRef.get()).findViewById(R.id.videos_container), R.string.download_start, BaseTransientBottomBar.LENGTH_SHORT);
        snackbar.setAnchorView(((MainActivity) contextRef.get()).findViewById(R.id.bottom_navigation));
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(contextRef.get().getResources().getColor(R.color.primaryAccent));
        snackbar.setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_SLIDE);
        snackbar.show();
    }

    private void cancelRequests() {
        if (disposables != null) {
            if (!disposables.isDisposed()) {
                disposables.dispose();
            }
        }
    }

    /**
     * Shows loading before the request. Page 1's success or any failure hides it again.
     */
    public void fetchFirstPage() {
        loadingVisibility.set(View.VISIBLE);

        fetchCurated(1);
    }

    /**
     * Releases the downloader, then cancels requests. This must be the last call, because
     * fetchCurated adds to disposables and the UI methods read contextRef, and both are null
     * afterwards.
     */
    public void release() {
        if (videoDownloader != null) {
            videoDownloader.release();
            videoDownloader = null;
        }
        cancelRequests();
        disposables = null;
        contextRef = null;
    }

    /**
     * With forceRefresh false, EvictProvider reuses a cached page; with true, it evicts that page
     * and fetches again. The retry here is configured with 5 rather than the 3 used by the search
     * models. singleOrError fails unless exactly one item is emitted.
     */
    private void fetchCurated(int page) {
        Stockpixel app = Stockpixel.getInstance();
        Disposable subscription = cacheProviders.getCachedPixavideos(videosApi.getPopularVideos(Stockpixel.getPixabayKey(Stockpixel.getInstance()), page, 80, false, "latest")
                , new DynamicKey(page),
                new io.rx_cache2.EvictProvider(forceRefresh))
                .retryWhen(RetryWithBackoff.retryWithBackoff(5, 10, TimeUnit.SECONDS, IOException.class))
                .subscribeOn(app.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .singleOrError()
                .subscribe(v -> {
                            // Logged on every successful page, whether it came from the cache or
                            // from the network.
                            firebaseAnalytics.logEvent("PEXEL_API_CONSUMED_VIDEO", null);
                            Log.wtf("data:refresh curated" + page, "success" + v.hits.size());
                            if (page == 1) {
                                showHits(v.hits, true);
                            } else {
                                showHits(v.hits, false);
                            }
                        },
                        throwable -> {
                            // Hides both loading and content, so for any page the error view
                            // replaces whatever list was shown.
                            loadingVisibility.set(View.GONE);
                            contentVisibility.set(View.GONE);
                            errorVisibility.set(View.VISIBLE);
                            FirebaseCrashlytics.getInstance().recordException(throwable);
                        });

        disposables.add(subscription);
    }

    /**
     * Clears the error, shows loading and refetches page 1 with cache eviction through
     * forceRefresh.
     */
    public void onRefreshClick(View v) {
        forceRefresh = true;
        errorVisibility.set(View.GONE);
        loadingVisibility.set(View.VISIBLE);
        fetchCurated(1);
    }

    public void loadPage(int pageToLoad) {
        fetchCurated(pageToLoad);
    }

    /**
     * Page 1 also hides the error view, so a successful refresh after a failure brings back the
     * content.
     */
    private void showHits(List<Hit> data, Boolean firstPage) {
        if (firstPage) {
            errorVisibility.set(View.GONE);
            this.loadingVisibility.set(View.GONE);
            this.contentVisibility.set(View.VISIBLE);
        }
        this.hits = data;
        setChanged();
        notifyObservers(firstPage);
    }

    /**
     * Logs a SHARED event, then offers link as plain text through the system chooser, with the
     * stockpixels_image string as the subject.
     */
    public void shareVideo(String link) {
        firebaseAnalytics.logEvent("SHARED", null);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, contextRef.get().getString(R.string.stockpixels_image));
        if (link != null) {
            sendIntent.putExtra(Intent.EXTRA_TEXT, link);
        } else {
            sendIntent.putExtra(Intent.EXTRA_TEXT, link);
        }
        this.contextRef.get().startActivity(Intent.createChooser(sendIntent, contextRef.get().getString(R.string.share_via)));
    }

    /**
     * Returns without feedback when offline, and does nothing for a null link. Otherwise it shows
     * the snackbar and enqueues the download with notification 0.
     */
    public void downloadVideo(String link, int id, final String resolution) {
        if (!ActivityUtils.isOnline(contextRef.get())) return;
        if (link != null) {
            showDownloadSnackbar();
            enqueueDownload(id, link, resolution, 0);
        }
    }

    /**
     * Logs DOWNLOADS_VIDEO, then passes the notification, the link and the built file name to
     * DownloadController.
     */
    public void enqueueDownload(int id, String link, String resolution, int notification) {

        firebaseAnalytics.logEvent("DOWNLOADS_VIDEO", null);

        // The name joins id and resolution, so 42 and "1920x1080" give "42_1920x1080.mp4".
        String fname = id+"_"+resolution+".mp4";

        // Kept in videoDownloader so that release can release it.
        videoDownloader = DownloadController.getInstance(contextRef.get());
        videoDownloader.enqueue(notification, link, fname);
    }

    public List<Hit> getHits() {
        return this.hits;
    }
}
