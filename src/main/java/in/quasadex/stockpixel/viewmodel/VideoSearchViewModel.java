/*
 * Drives video search. It pages through the results for a query, loads the download links for one
 * chosen video, and starts shares and downloads. Search pages and video links both come through
 * the cache provider, keyed by query and page or by video id, are retried on IOException, and are
 * delivered on the main thread. Observers get a Boolean firstPage after each page, or
 * "LINKS_READY" or "LINKS_NOT_READY" after a link lookup, and then read getVideos or
 * getSelectedVideo. Downloads go to DownloadController only when the device is online and the
 * system Download Manager is enabled.
 */
package in.quasadex.stockpixel.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableInt;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.quasadex.stockpixel.R;
import in.quasadex.stockpixel.Stockpixel;
import in.quasadex.stockpixel.activities.SearchActivity;
import in.quasadex.stockpixel.data.CachedApi;
import in.quasadex.stockpixel.data.VideoSearchApi;
import in.quasadex.stockpixel.data.VideosApi2;
import in.quasadex.stockpixel.data.g.RetryWithBackoff;
import in.quasadex.stockpixel.m.DownloadController;
import in.quasadex.stockpixel.model.Video;
import in.quasadex.stockpixel.model.VideoAsk;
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

public class VideoSearchViewModel extends Observable {

    /**
     * Null until the first page arrives, and afterwards holds only the latest page.
     */
    private List<VideoAsk> videos;
    private VideoSearchApi videoSearchApi;
    private VideosApi2 videosApi;
    private WeakReference<Context> contextRef;
    private CompositeDisposable disposables;
    public ObservableInt loadingVisibility;
    public ObservableInt resultsVisibility;
    public ObservableInt errorVisibility;
    /**
     * Cleared at the start of each loadVideoLinks and set only on success, so it is null while a
     * lookup runs or after one fails.
     */
    private Video selectedVideo;

    private DownloadController videoDownloader;
    /**
     * Taken from the size of page 1's list, so it counts the videos on the first page rather than
     * a reported total.
     */
    public int totalVideos = 0;
    private final FirebaseAnalytics firebaseAnalytics;
    private CachedApi cacheProviders;

    /**
     * Analytics is created from the context here, while the weak reference is certain to be
     * reachable.
     */
    public VideoSearchViewModel(@NonNull Context context) {
        this.disposables = new CompositeDisposable();
        contextRef = new WeakReference<>(context);
        loadingVisibility = new ObservableInt(View.GONE);
        resultsVisibility = new ObservableInt(View.GONE);
        errorVisibility = new ObservableInt(View.GONE);
        videoSearchApi = Stockpixel.getInstance().getVideoSearchApi();
        videosApi = Stockpixel.getInstance().getVideosApi2();
        cacheProviders = Stockpixel.getInstance().getCacheApi(true);
        firebaseAnalytics = FirebaseAnalytics.getInstance(contextRef.get());
    }

    /**
     * Casts the context to SearchActivity to find searched_videos_container as the snackbar's
     * parent and colours it with primaryAccent. The context must still be reachable and must be
     * that activity.
     */
    private void showDownloadSnackbar() {
        Snackbar snackbar = Snackbar.make(((SearchActivity) contextRef.get()).findViewById(R.id.searched_videos_container), R.string.download_start, Snackbar.LENGTH_SHORT);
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
     * No page size is passed to searchVideos. EvictProvider(false) lets a cached page for the same
     * key be reused, and singleOrError fails unless exactly one item is emitted.
     */
    private void fetchVideos(int page, String query) {
        Stockpixel app = Stockpixel.getInstance();
        // The cache key joins query and page, so "ocean" with page 3 gives "ocean_3".
        Disposable subscription = cacheProviders.getCachedPexelSearchedVideos(videoSearchApi.searchVideos(page, query),
                new DynamicKey(query + "_" + page),
                new io.rx_cache2.EvictProvider(false))
                .retryWhen(RetryWithBackoff.retryWithBackoff(3, 10, TimeUnit.SECONDS, IOException.class))
                .subscribeOn(app.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .singleOrError()
                .subscribe(v -> {
                            if (page == 1) {
                                totalVideos = v.size();
                                showVideos(v, true);
                            } else {
                                showVideos(v, false);
                            }
                        },
                        throwable -> {
                            // Any failed page hides loading and shows the error view.
                            loadingVisibility.set(View.GONE);
                            errorVisibility.set(View.VISIBLE);
                            FirebaseCrashlytics.getInstance().recordException(throwable);
                        });

        disposables.add(subscription);
    }


    /**
     * Must be the last call, because the fetch methods add to disposables and the UI methods read
     * contextRef, and both are null afterwards.
     */
    public void release() {
        cancelRequests();
        disposables = null;
        contextRef = null;
    }

    /**
     * Looks up links for video id through the cache, keyed by id, and shows loading meanwhile. On
     * success it stores the video, hides loading and sends "LINKS_READY". On failure it records
     * the error, sends "LINKS_NOT_READY", hides loading and shows a toast.
     */
    public void loadVideoLinks(int id) {
        selectedVideo = null;
        loadingVisibility.set(View.VISIBLE);
        Stockpixel app = Stockpixel.getInstance();
        Disposable subscription = cacheProviders.getCachedVideoLinks(videosApi.getVideo(id),
                new DynamicKey(id),
                new io.rx_cache2.EvictProvider(false))
                .retryWhen(RetryWithBackoff.retryWithBackoff(3, 10, TimeUnit.SECONDS, IOException.class))
                .subscribeOn(app.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(video -> {
                            selectedVideo = video;
                            loadingVisibility.set(View.GONE);
                            setChanged();
                            notifyObservers("LINKS_READY");
                        },
                        throwable -> {
                            FirebaseCrashlytics.getInstance().recordException(throwable);
                            setChanged();
                            notifyObservers("LINKS_NOT_READY");
                            loadingVisibility.set(View.GONE);
                            Toast.makeText(contextRef.get(), "Download options not available right now", Toast.LENGTH_SHORT).show();
                        });

        disposables.add(subscription);
    }

    /**
     * Logs a SHARED event, then offers url as plain text through the system chooser, with the
     * stockpixels_image string as the subject.
     */
    public void share(String url) {
        firebaseAnalytics.logEvent("SHARED", null);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, contextRef.get().getString(R.string.stockpixels_image));
        if (url != null) {
            sendIntent.putExtra(Intent.EXTRA_TEXT, url);
        } else {
            sendIntent.putExtra(Intent.EXTRA_TEXT, url);
        }
        this.contextRef.get().startActivity(Intent.createChooser(sendIntent, contextRef.get().getString(R.string.share_via)));
    }

    /**
     * Unlike the photo search, the list is not cleared first; it is replaced when the page
     * arrives.
     */
    public void searchPage(int pageToSearch, String query) {
        fetchVideos(pageToSearch, query);
    }

    /**
     * Clears an earlier error and shows loading. Page 1's success or any failure hides loading
     * again.
     */
    public void search(String query) {
        errorVisibility.set(View.GONE);
        loadingVisibility.set(View.VISIBLE);
        fetchVideos(1, query);
    }

    /**
     * Page 1 hides loading and shows results. Every page replaces videos and notifies with
     * firstPage.
     */
    private void showVideos(List<VideoAsk> data, Boolean firstPage) {
        if (firstPage) {
            this.loadingVisibility.set(View.GONE);
            this.resultsVisibility.set(View.VISIBLE);
        }
        this.videos = data;
        setChanged();
        notifyObservers(firstPage);
    }

    public List<VideoAsk> getVideos() {
        return this.videos;
    }

    /**
     * Returns without feedback when offline, and does nothing for a null link. Otherwise it shows
     * the snackbar and enqueues the download with notification 0.
     */
    public void downloadVideo(String link, int id, final String title, final String qual) {
        if (!ActivityUtils.isOnline(contextRef.get())) return;
        if (link != null) {
            showDownloadSnackbar();
            enqueueDownload(id, link, title, qual, 0);
        }
    }

    /**
     * Reads the enabled state of the system Download Manager package. Any of the three disabled
     * states ends with a toast and no download.
     */
    private void enqueueDownload(int id, String link, String title, String qual, int notification) {
        final int state = contextRef.get().getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
        if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
            // Download Manager is disabled. Alert user that to enable Download Manager
            Toast.makeText(contextRef.get(), "Can't download as Android Download Manager is disabled", Toast.LENGTH_SHORT).show();
            return;
        }
        firebaseAnalytics.logEvent("DOWNLOADS_VIDEO", null);

        // The name joins id, title and quality, so 42, "ocean" and "hd" give "42_ocean_hd.mp4".
        // Repeat downloads of the same video and quality get the same name.
        String fname = id+"_"+title +"_"+qual+".mp4";

        // DownloadController.getInstance is called for each download, and the result is kept in
        // videoDownloader.
        videoDownloader = DownloadController.getInstance(contextRef.get());
        videoDownloader.enqueue(notification, link, fname);
    }

    public Video getSelectedVideo() {
        return selectedVideo;
    }

}
