/*
 * Loads the photos of one popular collection page by page and publishes them through
 * java.util.Observable, alongside bindable fields for progress, an empty-result view and the
 * collection's description. refresh shows progress and requests page 1, and loadPage requests
 * later pages, each holding 20 photos for the collection's id. Results arrive on the main thread
 * and replace the held list, and observers are then notified with a flag that is true only for
 * page 1. A static binding adapter loads the cover image, and dispose cancels any outstanding
 * requests.
 */
package in.quasadex.stockpixel.viewmodel;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.Picasso;

import in.quasadex.stockpixel.Stockpixel;
import in.quasadex.stockpixel.data.PhotosApi;
import in.quasadex.stockpixel.data.g.RetryWithBackoff;
import in.quasadex.stockpixel.model.Photos;
import in.quasadex.stockpixel.model.PhotosResponse;
import in.quasadex.stockpixel.model.PopularCollection;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.TimeUnit;

public class PopularCollectionViewModel extends Observable {
    public ObservableInt progressVisibility;
    public ObservableInt noResultsVisibility;
    public ObservableInt descriptionVisibility;
    public ObservableField<String> description;
    private PopularCollection popularCollection;
    private PhotosApi api;
    private List<Photos> photos = new ArrayList<>();
    private CompositeDisposable disposables = new CompositeDisposable();

    public PopularCollectionViewModel(@NonNull Context context, PopularCollection popularCollection) {
        this.popularCollection = popularCollection;
        api = Stockpixel.getInstance().getPhotosApi();
        progressVisibility = new ObservableInt(View.GONE);
        noResultsVisibility = new ObservableInt(View.GONE);
        descriptionVisibility = new ObservableInt();
        // attributes must be non-null. A null description hides the description view, while any
        // other value, even an empty string, shows it.
        descriptionVisibility.set(popularCollection.attributes.description != null ? View.VISIBLE : View.GONE);
        description = new ObservableField<>(popularCollection.attributes.description);
    }

    private void fetchPage(int page) {
        Stockpixel app = Stockpixel.getInstance();
        // Retry with backoff, subscribe on the app scheduler and deliver results on the main thread
        Disposable subscription = api.getCollectionPhotos(popularCollection.id,page,20)
                .retryWhen(RetryWithBackoff.retryWithBackoff(3L, 10, TimeUnit.SECONDS, IOException.class))
                .subscribeOn(app.getScheduler())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PhotosResponse>() {
                    @Override
                    public void accept(PhotosResponse photosResponse) throws Exception {
                        if (page == 1) {
                            onPhotosLoaded(photosResponse.data, true);
                        } else {
                            onPhotosLoaded(photosResponse.data, false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are recorded and end the progress that refresh started.
                        FirebaseCrashlytics.getInstance().recordException(throwable);
                        progressVisibility.set(View.GONE);
                    }
                });
        disposables.add(subscription);
    }

    private void disposeRequests() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    public void refresh() {
        progressVisibility.set(View.VISIBLE);
        fetchPage(1);
    }

    /**
     * After this call disposables is null, and fetchPage adds to it, so no refresh or loadPage may
     * follow.
     */
    public void dispose() {
        disposeRequests();
        disposables = null;
    }

    /**
     * Data binding calls this for any view that has the coverPic attribute, and binding adapters
     * must be static. preview must be non-null: a URL containing w=500 is loaded with w=350, and
     * any other URL is loaded as given.
     */
    @BindingAdapter("coverPic")
    public static void loadCover(ImageView imageView, String preview) {
        Picasso.get().load(preview.replace("w=500","w=350")).into(imageView);
    }

    public void loadPage(int page) {
        fetchPage(page);
    }

    private void onPhotosLoaded(List<Photos> photos, Boolean reset) {
        if (reset) {
            noResultsVisibility.set(View.VISIBLE);
            progressVisibility.set(View.GONE);
        }
        // The list is replaced rather than appended to, so getPhotos returns only the latest page.
        this.photos = photos;
        // setChanged must come first, or notifyObservers sends nothing.
        setChanged();
        notifyObservers(reset);
    }

    public List<Photos> getPhotos() {
        return photos;
    }

    public String getPreviewImage() {
        // Returns the first preview image, and an empty previewImages list makes get(0) throw
        // IndexOutOfBoundsException.
        return popularCollection.attributes.previewImages.get(0);
    }
}
