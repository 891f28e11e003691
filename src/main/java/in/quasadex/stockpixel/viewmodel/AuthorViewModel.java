/*
 * Backs an author profile screen, with data-binding fields for the author's name, website and bio
 * and for the visibility of the profile, loading and empty views, plus the latest page of the
 * author's photos. load fills the profile from a given Artist, or fetches it by user id when there
 * is none. loadFirstPage and refreshPhotos fetch photo pages of 15. Results arrive on the main
 * thread and go to java.util.Observable observers: a Boolean firstPage after each photo page, or
 * the string "menu" after the artist is stored. Observers then read getPhotos or getArtist.
 */
package in.quasadex.stockpixel.viewmodel;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import in.quasadex.stockpixel.Stockpixel;
import in.quasadex.stockpixel.data.PhotosApi;
import in.quasadex.stockpixel.data.g.RetryWithBackoff;
import in.quasadex.stockpixel.model.Artist;
import in.quasadex.stockpixel.model.Photos;
import in.quasadex.stockpixel.model.User;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.TimeUnit;

public class AuthorViewModel extends Observable {
    private User user;
    private Artist artist;
    private CompositeDisposable disposables;
    public ObservableField<String> fullName;
    public final ObservableInt profileVisibility;
    public ObservableInt loadingVisibility;
    public ObservableInt emptyVisibility;
    public ObservableField<String> website;
    public ObservableField<String> bio;
    private PhotosApi photosApi;
    /**
     * Holds only the most recent page, because showPhotos replaces it; an observer that shows
     * several pages must collect them itself.
     */
    private List<Photos> photos = new ArrayList<>();
    /**
     * Set only from page 1's pagination.totalResults, and stays 0 until that page arrives.
     */
    public int totalPhotos = 0;

    public AuthorViewModel(@Nullable User user, @Nullable Artist artist, Context context) {
        this.disposables = new CompositeDisposable();
        this.user = user;
        this.artist = artist;
        profileVisibility = new ObservableInt(View.GONE);
        loadingVisibility = new ObservableInt(View.GONE);
        emptyVisibility = new ObservableInt(View.GONE);
        // Built once from the user's first and last name joined by a space, so "Ana" and "Lee"
        // give "Ana Lee".
        fullName = new ObservableField<>(user.firstName + " " + user.lastName);
        website = new ObservableField<>();
        bio = new ObservableField<>();
        photosApi = Stockpixel.getInstance().getPhotosApi();
    }

    /**
     * Fetches the profile for userId and passes its data to showArtist. A failure is only recorded
     * to Crashlytics and changes no visibility field.
     */
    private void fetchProfile(int userId) {
        Stockpixel app = Stockpixel.getInstance();
        // Callbacks run on the main thread, so binding fields and observers are updated there. The
        // subscription joins disposables with the photo requests.
        Disposable subscription = photosApi.getProfile(userId)
                .retryWhen(RetryWithBackoff.retryWithBackoff(3, 10, TimeUnit.SECONDS, IOException.class))
                .subscribeOn(app.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        profile -> showArtist(profile.data),
                        throwable -> {
                            FirebaseCrashlytics.getInstance().recordException(throwable);
                        });

        disposables.add(subscription);
    }

    /**
     * Requests 15 photos of the given page for user.id. Only page 1 stores totalPhotos and passes
     * firstPage true: page 1 with totalResults 42 sets totalPhotos to 42, and later pages leave it
     * unchanged.
     */
    private void fetchPhotos(int page) {
        Stockpixel app = Stockpixel.getInstance();
        Disposable subscription = photosApi.getUserPhotos(user.id, page, 15)
                .retryWhen(RetryWithBackoff.retryWithBackoff(3, 10, TimeUnit.SECONDS, IOException.class))
                .subscribeOn(app.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        p -> {
                            if (page == 1) {
                                totalPhotos = p.pagination.totalResults;
                                showPhotos(p.data, true);
                            } else {
                                showPhotos(p.data, false);
                            }
                        },
                        throwable -> {
                            FirebaseCrashlytics.getInstance().recordException(throwable);
                        });

        disposables.add(subscription);
    }

    public void loadFirstPage() {
        fetchPhotos(1);
    }

    /**
     * Shows the loading indicator first, and only showPhotos on a first page hides it again. An
     * artist given to the constructor is shown without a request; otherwise the profile is fetched
     * by user.id.
     */
    public void load() {
        loadingVisibility.set(View.VISIBLE);
        if (this.artist != null)
            showArtist(this.artist);
        else
            fetchProfile(user.id);
    }

    /**
     * Binding adapter for the authorProfilePicUrl attribute, which loads url into the circular
     * image through Picasso without the fade-in.
     */
    @BindingAdapter("authorProfilePicUrl")
    public static void loadAvatar(CircleImageView profileImg, String url) {
        RequestCreator picassoRequest = Picasso.get().load(url);
        picassoRequest.noFade();
        picassoRequest.into(profileImg);
    }

    /**
     * Sets website and bio before updateArtist notifies, so observers reacting to "menu" see both
     * fields filled.
     */
    private void showArtist(Artist artist) {
        website.set(artist.attributes.website);
        bio.set(artist.attributes.bio);
        updateArtist(artist, "menu");
    }

    /**
     * Fetches any page; observers receive false unless page is 1.
     */
    public void refreshPhotos(int page) {
        fetchPhotos(page);
    }

    /**
     * On the first page, hides loading and shows the empty view. Every page then replaces photos,
     * and observers get firstPage to tell a new list from a later page.
     */
    private void showPhotos(List<Photos> data, Boolean firstPage) {
        if (firstPage) {
            this.emptyVisibility.set(View.VISIBLE);
            this.loadingVisibility.set(View.GONE);
        }
        this.photos = data;
        // notifyObservers does nothing unless setChanged was called first.
        setChanged();
        notifyObservers(firstPage);
    }

    public String getAvatarUrl() {

        return this.user.avatar.medium;

    }

    public List<Photos> getPhotos() {
        return photos;
    }

    /**
     * Stores the artist so that getArtist returns it, then notifies observers with link, which
     * showArtist passes as "menu".
     */
    private void updateArtist(Artist artist, String link) {
        Log.wtf("info", artist.attributes.website + artist.attributes.bio);
        this.artist = artist;
        setChanged();
        notifyObservers(link);
    }

    public Artist getArtist() {
        return this.artist;
    }
}
