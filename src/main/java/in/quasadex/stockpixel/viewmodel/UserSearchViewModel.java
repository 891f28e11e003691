/*
 * Searches users by query in pages of 20 and publishes each page to java.util.Observable
 * observers, with binding fields for the loading, results and error views. search clears the error
 * view, shows loading and fetches page 1; callers use fetchUsers directly for later pages.
 * Responses arrive on the main thread. showArtists replaces the stored list and notifies with true
 * for page 1 and false for any other page. release cancels pending requests.
 */
package in.quasadex.stockpixel.viewmodel;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableInt;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.quasadex.stockpixel.Stockpixel;
import in.quasadex.stockpixel.data.SearchApi;
import in.quasadex.stockpixel.data.g.RetryWithBackoff;
import in.quasadex.stockpixel.model.SearchedArtists;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.TimeUnit;

public class UserSearchViewModel extends Observable {

    /**
     * Null until the first response, and afterwards holds only the latest page.
     */
    private List<SearchedArtists> artists;
    private SearchApi searchApi;
    private CompositeDisposable disposables;
    public ObservableInt loadingVisibility;
    public ObservableInt resultsVisibility;
    public ObservableInt errorVisibility;

    /**
     * Set from page 1's totalResults only; later pages leave it unchanged.
     */
    public int totalUsers= 0;

    public UserSearchViewModel(@NonNull Context context) {
         this.disposables = new CompositeDisposable();
        loadingVisibility = new ObservableInt(View.GONE);
        resultsVisibility = new ObservableInt(View.GONE);
        searchApi = Stockpixel.getInstance().getSearchApi();
        errorVisibility = new ObservableInt(View.GONE);
    }

    /**
     * Disposing the composite cancels every pending search. The null and isDisposed checks make a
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
     * Must be the last call, because fetchUsers adds to disposables, which is null afterwards.
     */
    public void release() {
        cancelRequests();
        disposables = null;
    }

    public void search(String query) {
        errorVisibility.set(View.GONE);
        loadingVisibility.set(View.VISIBLE);
        fetchUsers(1, query);
    }

    /**
     * Public so callers can request further pages of 20 users. Only page 1 sets totalUsers and
     * switches visibility. A failure is recorded, hides the loading indicator and shows the error
     * view.
     */
    public void fetchUsers(int page, String query) {
        Stockpixel app = Stockpixel.getInstance();
        Disposable subscription = searchApi.searchUsers(query, page, 20)
                .retryWhen(RetryWithBackoff.retryWithBackoff(3, 10, TimeUnit.SECONDS, IOException.class))
                .subscribeOn(app.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        u -> {
                            if (page == 1) {
                                //get total users
                                totalUsers = u.pagination.totalResults;
                                showArtists(u.data, true);
                            } else {
                                showArtists(u.data, false);
                            }
                        },
                        throwable -> {
                            FirebaseCrashlytics.getInstance().recordException(throwable);
                            loadingVisibility.set(View.GONE);
                            errorVisibility.set(View.VISIBLE);
                        });

        disposables.add(subscription);
    }

    /**
     * Page 1 hides loading and shows results. Every page replaces artists, so getArtists returns
     * only the last page received. notifyObservers does nothing without the setChanged call before
     * it.
     */
    private void showArtists(List<SearchedArtists> data, Boolean firstPage) {
        if (firstPage) {
            this.loadingVisibility.set(View.GONE);
            this.resultsVisibility.set(View.VISIBLE);
        }
        this.artists = data;
        setChanged();
        notifyObservers(firstPage);
    }

    public List<SearchedArtists> getArtists() {
        return this.artists;
    }
}
