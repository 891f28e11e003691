/*
 * Runs a photo search for a query and pages through the results, with binding fields for the
 * loading, results and error views. Each page comes through the cache provider keyed by query and
 * page, is retried on IOException, and reaches showPhotos on the main thread. showPhotos stores
 * the page and notifies java.util.Observable observers with a Boolean that is true only for page
 * 1. search starts a query, searchPage fetches other pages, and release cancels pending requests.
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
import in.quasadex.stockpixel.data.SearchApi;
import in.quasadex.stockpixel.data.g.RetryWithBackoff;
import in.quasadex.stockpixel.model.Photos;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.rx_cache2.DynamicKey;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.TimeUnit;

public class PhotoSearchViewModel extends Observable {

    private List<Photos> photos = new ArrayList<>();
    private SearchApi searchApi;
    /**
     * Weak so that this view model does not keep the Context alive; it is read only in the
     * constructor.
     */
    private WeakReference<Context> contextRef;
    private CompositeDisposable disposables;
    public ObservableInt loadingVisibility;
    public ObservableInt resultsVisibility;
    public ObservableInt errorVisibility;


    /**
     * Set only from page 1's totalResults.
     */
    public int totalPhotos = 0;
    private CachedApi cacheProviders;

    public PhotoSearchViewModel(@NonNull Context context) {
        this.disposables = new CompositeDisposable();
        contextRef = new WeakReference<>(context);
        loadingVisibility = new ObservableInt(View.GONE);
        resultsVisibility = new ObservableInt(View.GONE);
        errorVisibility = new ObservableInt(View.GONE);
        searchApi = Stockpixel.getInstance().getSearchApi();
        cacheProviders = Stockpixel.getInstance().getCacheApi(true);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(contextRef.get());
    }

    /**
     * EvictProvider(false) lets a cached entry for the same key be reused. singleOrError turns the
     * cached stream into a Single, which fails unless exactly one item is emitted.
     */
    private void fetchPhotos(int page, String query) {
        Stockpixel app = Stockpixel.getInstance();
        // The cache key joins query and page, so "cats" with page 2 gives "cats_2". Each request
        // asks for 30 photos.
        Disposable subscription = cacheProviders.getCachedPexelSearchedPhotos(searchApi.searchPexelPhotos(query, page, 30), new DynamicKey(query + "_" + page), new io.rx_cache2.EvictProvider(false))
                .retryWhen(RetryWithBackoff.retryWithBackoff(3, 10, TimeUnit.SECONDS, IOException.class))
                .subscribeOn(app.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .singleOrError()
                .subscribe(
                        p -> {
                            if (page == 1) {
                                //get total photos
                                totalPhotos = p.pagination.totalResults;
                                showPhotos(p.data, true);
                            } else {
                                showPhotos(p.data, false);
                            }
                        },
                        throwable -> {
                            FirebaseCrashlytics.getInstance().recordException(throwable);
                            // Any failed page hides the loading indicator and shows the error
                            // view, not only page 1.
                            loadingVisibility.set(View.GONE);
                            errorVisibility.set(View.VISIBLE);
                        });

        disposables.add(subscription);
    }

    /**
     * Disposing the composite cancels every pending request. The null and isDisposed checks make a
     * repeat call do nothing.
     */
    private void cancelRequests() {
        if (disposables != null) {
            if (!disposables.isDisposed()) {
                disposables.dispose();
            }
        }
    }

    /**
     * Empties the current list before fetching, so getPhotos returns an empty list until the page
     * arrives. Unless the page is 1, no visibility field changes.
     */
    public void searchPage(int pageToSearch, String query) {
        photos.clear();
        fetchPhotos(pageToSearch, query);
    }

    /**
     * Hides an earlier error view. The loading indicator is hidden by a successful page 1 in
     * showPhotos, or by a failure.
     */
    public void search(String query) {
        errorVisibility.set(View.GONE);
        loadingVisibility.set(View.VISIBLE);
        fetchPhotos(1, query);
    }

    /**
     * Page 1 hides loading and shows results. Every page replaces photos, so getPhotos returns
     * only the latest page.
     */
    private void showPhotos(List<Photos> data, Boolean firstPage) {
        if (firstPage) {
            this.loadingVisibility.set(View.GONE);
            this.resultsVisibility.set(View.VISIBLE);
        }
        this.photos = data;
        setChanged();
        notifyObservers(firstPage);
    }

    /**
     * Must be the last call, because fetchPhotos adds to disposables, which is null afterwards.
     */
    public void release() {
        cancelRequests();
        disposables = null;
        contextRef = null;
    }

    public List<Photos> getPhotos() {
        return this.photos;
    }
}
