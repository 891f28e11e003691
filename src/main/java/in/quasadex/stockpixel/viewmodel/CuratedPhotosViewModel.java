/*
 * Loads curated photos page by page and exposes them to a screen through java.util.Observable
 * notifications and bindable visibility ints. load and onRetry show progress and request page 1,
 * while loadPage requests later pages. Each request goes through the rx cache keyed by page, is
 * retried on IOException, runs on the app scheduler and reports on the main thread. A success
 * stores that page's list, switches the visibilities on page 1 and notifies observers with a flag
 * that tells whether the list starts over. A failure shows the error view, and dispose ends any
 * outstanding requests.
 */
package in.quasadex.stockpixel.viewmodel;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableInt;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.quasadex.stockpixel.Stockpixel;
import in.quasadex.stockpixel.data.CachedApi;
import in.quasadex.stockpixel.data.PhotosApi;
import in.quasadex.stockpixel.data.g.RetryWithBackoff;
import in.quasadex.stockpixel.model.Photos;
import in.quasadex.stockpixel.model.PhotosResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.TimeUnit;

public class CuratedPhotosViewModel extends Observable {
    public ObservableInt progressVisibility;
    public ObservableInt contentVisibility;
    public ObservableInt errorVisibility;
    private WeakReference<Context> contextRef;
    private PhotosApi api;
    private List<Photos> photos;
    private CompositeDisposable disposables = new CompositeDisposable();
    private CachedApi cache;
    private FirebaseAnalytics analytics;
    /**
     * This flag is passed to the cache's EvictProvider on every fetch. It starts false so cached
     * pages are reused, and once onRetry sets it to true it stays true for every later fetch from
     * this instance.
     */
    private Boolean evict = false;

    public CuratedPhotosViewModel(@NonNull Context context) {
        contextRef = new WeakReference<>(context);
        progressVisibility = new ObservableInt(View.GONE);
        contentVisibility = new ObservableInt(View.GONE);
        api = Stockpixel.getInstance().getPhotosApi();
        errorVisibility = new ObservableInt(View.GONE);
        cache = Stockpixel.getInstance().getCacheApi(true);
        // The constructor argument is still strongly held at this point, so the weak reference
        // cannot have been cleared yet.
        analytics = FirebaseAnalytics.getInstance(contextRef.get());
    }

    private void disposeRequests() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    public void load() {
        progressVisibility.set(View.VISIBLE);
        fetchPage(1);
    }

    /**
     * Cancels pending requests and drops the composite and the context. fetchPage adds to
     * disposables, so no load may follow this call.
     */
    public void dispose() {
        disposeRequests();
        disposables = null;
        contextRef = null;
    }

    private void fetchPage(int page) {
        Stockpixel app = Stockpixel.getInstance();
        // Cached request keyed by page; evict forces a fresh load
        Disposable subscription = cache.getCachedCuratedPhotos(api.getCuratedPhotos(page, 40),
                new io.rx_cache2.DynamicKey(page), new io.rx_cache2.EvictProvider(evict))
                .retryWhen(RetryWithBackoff.retryWithBackoff(3L, 10, TimeUnit.SECONDS, IOException.class))
                .subscribeOn(app.getScheduler())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PhotosResponse>() {
                    @Override
                    public void accept(PhotosResponse photosResponse) throws Exception {
                        analytics.logEvent("PEXEL_API_CONSUMED", null);
                        if (page == 1) {
                            onPhotosLoaded(photosResponse.data, true);
                        } else {
                            onPhotosLoaded(photosResponse.data, false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failed page, not only the first, hides the content and shows the
                        // error view.
                        progressVisibility.set(View.GONE);
                        contentVisibility.set(View.GONE);
                        errorVisibility.set(View.VISIBLE);
                        FirebaseCrashlytics.getInstance().recordException(throwable);
                    }
                });
        disposables.add(subscription);
    }

    public void onRetry(View view) {
        evict = true;
        errorVisibility.set(View.GONE);
        progressVisibility.set(View.VISIBLE);
        fetchPage(1);
    }

    public void loadPage(int page) {
        fetchPage(page);
    }

    private void onPhotosLoaded(List<Photos> photos, Boolean reset) {
        if (reset) {
            errorVisibility.set(View.GONE);
            progressVisibility.set(View.GONE);
            contentVisibility.set(View.VISIBLE);
        }
        // The list is replaced rather than appended to, so getPhotos returns only the most recent
        // page.
        this.photos = photos;
        // setChanged must come first, otherwise java.util.Observable sends nothing. Observers
        // receive reset and read the new page through getPhotos.
        setChanged();
        notifyObservers(reset);
    }

    public List<Photos> getPhotos() {
        return photos;
    }
}
