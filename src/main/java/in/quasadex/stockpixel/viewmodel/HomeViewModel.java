/*
 * Loads the home screen's three sections (trending searches, top artists and collections) through
 * RxJava requests that loadHomeData starts together, each retried through RetryWithBackoff,
 * subscribed on the app-wide scheduler and delivered on the main thread. Each success handler
 * clears its section's loading flag, makes the section visible, replaces the stored list, then
 * calls setChanged and notifyObservers with a string tag, so a java.util.Observer learns which
 * getter to read. Every subscription joins one CompositeDisposable that release disposes and then
 * nulls. Failures are only recorded to Crashlytics, so a failed section stays loading and hidden.
 */
package in.quasadex.stockpixel.viewmodel;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.quasadex.stockpixel.Stockpixel;
import in.quasadex.stockpixel.data.PhotosApi;
import in.quasadex.stockpixel.data.SearchApi;
import in.quasadex.stockpixel.data.g.RetryWithBackoff;
import in.quasadex.stockpixel.model.Artist;
import in.quasadex.stockpixel.model.PexelCollection;
import in.quasadex.stockpixel.model.PopularCollection;
import in.quasadex.stockpixel.model.Trending;
import in.quasadex.stockpixel.model.TrendingSearch;
import in.quasadex.stockpixel.model.UserResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.TimeUnit;

/**
 * Extends java.util.Observable rather than a data-binding base class, so list changes reach
 * listeners only through notifyObservers, while the ObservableInt and ObservableBoolean fields
 * drive layouts directly.
 */
public class HomeViewModel extends Observable
{
    /**
     * Passed to rx_cache2's EvictProvider for the artists request only; true evicts the cached
     * page so it is fetched again, false lets a cached page be served.
     */
    public Boolean forceRefresh = false;
    /**
     * Hold View.GONE until the matching load succeeds, then View.VISIBLE; nothing in this class
     * sets them back.
     */
    public ObservableInt artistsVisibility, trendingVisibility, collectionsVisibility;
    /**
     * Start true and flip to false only in the success handlers, so they stay true after a failed
     * request.
     */
    public ObservableBoolean artistsLoading, trendingLoading, collectionsLoading;
    private SearchApi searchApi;
    private PhotosApi photosApi;
    private CompositeDisposable disposables = new CompositeDisposable();
    private List<Trending> trendingList;
    private List<Artist> artistList;
    private List<PopularCollection> collectionList;

    /**
     * Both API clients come from the Stockpixel singleton, and the three lists start empty, so the
     * getters return an empty list rather than null before any load finishes.
     */
    public HomeViewModel(@NonNull Context context)
    {
        this.artistsVisibility = new ObservableInt(View.GONE);
        this.trendingVisibility = new ObservableInt(View.GONE);
        this.collectionsVisibility = new ObservableInt(View.GONE);
        this.artistsLoading = new ObservableBoolean(true);
        this.trendingLoading = new ObservableBoolean(true);
        this.collectionsLoading = new ObservableBoolean(true);
        this.searchApi = Stockpixel.getInstance().getSearchApi();
        this.photosApi = Stockpixel.getInstance().getPhotosApi();
        this.trendingList = new ArrayList<>();
        this.artistList = new ArrayList<>();
        this.collectionList = new ArrayList<>();
    }

    private void loadArtists(final int page)
    {
        // Routes the network call through the cache API, keyed per page by DynamicKey so page 1
        // and page 2 are cached apart; forceRefresh is read when this runs, so set it before
        // calling.
        Disposable subscription = Stockpixel.getInstance().getCacheApi(true)
                .getCachedTopArtists(this.photosApi.getTopArtists(page), new io.rx_cache2.DynamicKey(page), new io.rx_cache2.EvictProvider(this.forceRefresh))
                .retryWhen(RetryWithBackoff.retryWithBackoff(3L, 10, TimeUnit.SECONDS, IOException.class))
                .subscribeOn(Stockpixel.getInstance().getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserResponse>()
                {
                    @Override
                    public void accept(UserResponse userResponse) throws Exception
                    {
                        HomeViewModel.this.onArtistsLoaded(userResponse.data);
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        FirebaseCrashlytics.getInstance().recordException(throwable);
                    }
                });
        // Requires release not to have run yet, since release sets disposables to null.
        this.disposables.add(subscription);
    }

    private void loadTrendingSearches()
    {
        // Unlike artists, trending searches go straight to the search API without the cache layer.
        Disposable subscription = this.searchApi.getTrendingSearch()
                .retryWhen(RetryWithBackoff.retryWithBackoff(3L, 10, TimeUnit.SECONDS, IOException.class))
                .subscribeOn(Stockpixel.getInstance().getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TrendingSearch>()
                {
                    @Override
                    public void accept(TrendingSearch trendingSearch) throws Exception
                    {
                        HomeViewModel.this.onTrendingLoaded(trendingSearch.data);
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        FirebaseCrashlytics.getInstance().recordException(throwable);
                    }
                });
        this.disposables.add(subscription);
    }

    /**
     * The null check keeps a second release call harmless, as the first one nulls disposables.
     */
    private void disposeRequests()
    {
        if (this.disposables != null) {
            if (!this.disposables.isDisposed()) {
                this.disposables.dispose();
            }
        }
    }

    /**
     * The three requests run independently and may finish in any order, each notifying with its
     * own tag.
     */
    public void loadHomeData()
    {
        loadTrendingSearches();
        loadArtists(1);
        loadCollections(1);
    }

    public void release()
    {
        disposeRequests();
        this.disposables = null;
    }

    public void loadCollections(final int page)
    {
        // Requests 20 collections per page.
        Disposable subscription = this.photosApi.getCollections(page, 20)
                .retryWhen(RetryWithBackoff.retryWithBackoff(3L, 10, TimeUnit.SECONDS, IOException.class))
                .subscribeOn(Stockpixel.getInstance().getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PexelCollection>()
                {
                    @Override
                    public void accept(PexelCollection pexelCollection) throws Exception
                    {
                        // Page 1 is tagged collection and any other page paginated, e.g.
                        // refreshCollections(3) notifies observers with paginated.
                        if (page == 1) {
                            HomeViewModel.this.onCollectionsLoaded(pexelCollection.data, "collection");
                        } else {
                            HomeViewModel.this.onCollectionsLoaded(pexelCollection.data, "paginated");
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        FirebaseCrashlytics.getInstance().recordException(throwable);
                    }
                });
        this.disposables.add(subscription);
    }

    // Loads collections for the given page
    public void refreshCollections(final int page)
    {
        loadCollections(page);
    }

    // Stops and hides the shimmer once it should no longer be shown
    @BindingAdapter("show_shimmer")
    public static void setShowShimmer(ShimmerFrameLayout view, Boolean showShimmer)
    {
        // A true value leaves the shimmer running and visible.
        if (!showShimmer) {
            view.stopShimmer();
            view.setVisibility(View.GONE);
        }
    }

    public List<Trending> getTrendingList()
    {
        return this.trendingList;
    }

    private void onArtistsLoaded(List<Artist> artists)
    {
        this.artistsLoading.set(false);
        this.artistsVisibility.set(View.VISIBLE);
        this.artistList = artists;

        // setChanged must come first, since java.util.Observable skips notifyObservers while its
        // changed flag is unset.
        setChanged();
        notifyObservers("artist");
    }

    private void onTrendingLoaded(List<Trending> searches)
    {
        this.trendingLoading.set(false);
        this.trendingVisibility.set(View.VISIBLE);
        this.trendingList = searches;

        setChanged();
        notifyObservers("trending");
    }

    public List<PopularCollection> getCollectionList()
    {
        return this.collectionList;
    }

    private void onCollectionsLoaded(List<PopularCollection> collections, String type)
    {
        this.collectionsLoading.set(false);
        this.collectionsVisibility.set(View.VISIBLE);
        // Replaces rather than appends, so after a paginated load getCollectionList holds only
        // that latest page.
        this.collectionList = collections;

        setChanged();
        notifyObservers(type);
    }

    public List<Artist> getArtistList()
    {
        return this.artistList;
    }
}
