/*
 * Backs the photo detail screen: the constructor fills observable fields from the given Photos
 * object, using placeholders where data comes later, and loadStats, loadPhotoDetails and
 * loadSimilarPhotos each start a retried Rx request whose result is applied on the main thread,
 * with failures only recorded to Crashlytics. Download and set-wallpaper clicks check that the
 * system downloads provider is enabled, then enqueue through DownloadController; the wallpaper
 * path either offers an already saved file to the system chooser or downloads it behind a
 * WallpaperDialogFragment whose progress bar a DownloadProgressThread drives. The context is held
 * weakly and cleared by release, which also disposes requests and releases the controller.
 */
package in.quasadex.stockpixel.viewmodel;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import in.quasadex.stockpixel.BR;
import in.quasadex.stockpixel.R;
import in.quasadex.stockpixel.Stockpixel;
import in.quasadex.stockpixel.activities.DetailActivity;
import in.quasadex.stockpixel.activities.ProfileActivity;
import in.quasadex.stockpixel.data.PhotosApi;
import in.quasadex.stockpixel.data.g.RetryWithBackoff;
import in.quasadex.stockpixel.dialog.WallpaperDialogFragment;
import in.quasadex.stockpixel.m.DownloadController;
import in.quasadex.stockpixel.m.DownloadProgressThread;
import in.quasadex.stockpixel.model.PhotoDetails;
import in.quasadex.stockpixel.model.Photos;
import in.quasadex.stockpixel.model.SimilarPhotos;
import in.quasadex.stockpixel.model.SimilarPhotosResponse;
import in.quasadex.stockpixel.model.Stats;
import in.quasadex.stockpixel.utils.ActivityUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PhotoDetailViewModel extends BaseObservable
{
    /**
     * 0 for a plain download started by onDownloadClick, 1 once downloadPhoto begins the
     * set-wallpaper flow.
     */
    public int downloadState;
    /**
     * Id returned by DownloadController.enqueue; the progress thread and the cancel listener both
     * read this field, so a newer download replaces the one they track.
     */
    public long downloadId;
    public ObservableInt similarPhotosVisibility, shimmerVisibility, authorVisibility, downloadButtonVisibility;
    public ObservableField<String> authorName, viewsCount, downloadsCount, cameraModel, shutterSpeed, focalLength, aperture, resolution, iso, likesCount;
    public ObservableField<ImageView.ScaleType> scaleType;
    public WallpaperDialogFragment progressDialog;
    public ObservableBoolean similarPhotosLoaded;
    /**
     * Held weakly so the view model does not keep the screen alive; several methods cast it to
     * DetailActivity, so the context passed in must be one, and no method using it may run after
     * release clears it.
     */
    private WeakReference<Context> contextRef;
    private List<SimilarPhotos> similarPhotos;
    /**
     * Created once and exposed by getSimilarPhotosAdapter, so the adapter binding always receives
     * this same instance.
     */
    private FastItemAdapter<SimilarPhotos> similarPhotosAdapter;
    private Photos photo;
    private CompositeDisposable disposables = new CompositeDisposable();
    private FirebaseAnalytics analytics;
    private PhotosApi photosApi;
    private DownloadController downloadManager;
    private DownloadProgressThread downloadThread;
    private String downloadUrl;

    public PhotoDetailViewModel(Photos photo, @NonNull Context context)
    {
        // Setting data to viewmodel
        this.photo = photo;
        // The download URL is copied only when a large image URL is present; otherwise downloadUrl
        // stays null and both download paths pass that null on.
        if (this.photo.attributes.image.large != null) {
            this.downloadUrl = this.photo.attributes.image.download;
        }
        this.contextRef = new WeakReference<>(context);
        this.similarPhotos = new ArrayList<>();
        // The list and adapter start empty and are filled only by loadSimilarPhotos and the
        // binding adapter.
        similarPhotosAdapter = new FastItemAdapter<>();

        // Setting default values to observables
        this.downloadButtonVisibility = new ObservableInt(View.VISIBLE);
        this.similarPhotosVisibility = new ObservableInt(View.GONE);
        // Defaults to 0, which is View.VISIBLE, so the shimmer shows until similar photos arrive.
        this.shimmerVisibility = new ObservableInt();
        this.authorVisibility = new ObservableInt(View.VISIBLE);
        // Joins first and last name with a space, e.g. Ana and Lee give "Ana Lee"; a null last
        // name leaves the first name alone.
        this.authorName = new ObservableField<>(this.photo.attributes.user.lastName != null ? this.photo.attributes.user.firstName + " " + this.photo.attributes.user.lastName : this.photo.attributes.user.firstName);
        this.viewsCount = new ObservableField<>();
        this.downloadsCount = new ObservableField<>();
        // Dashes stand in until loadPhotoDetails fills the camera values.
        this.cameraModel = new ObservableField<>("-----");
        this.focalLength = new ObservableField<>("-----");
        this.aperture = new ObservableField<>("-----");
        // Built from the photo's pixel size, e.g. width 4000 and height 3000 give 4000x3000.
        this.resolution = new ObservableField<>(this.photo.attributes.width + "x" + this.photo.attributes.height);
        this.shutterSpeed = new ObservableField<>("-----");
        this.iso = new ObservableField<>("-----");
        this.likesCount = new ObservableField<>();
        this.scaleType = new ObservableField<>();
        // The caller still holds the context strongly here, so get() returns it.
        this.analytics = FirebaseAnalytics.getInstance(contextRef.get()); // Instace for Firebase Analytics
        photosApi = Stockpixel.getInstance().getPhotosApi(); // Creating PhotosAPI from Application class
        this.similarPhotosLoaded = new ObservableBoolean(false);
    }

    /**
     * Opens the system app-details screen for the downloads provider so the user can re-enable it;
     * where no activity handles that screen, the general applications list opens instead.
     */
    private void openDownloadManagerSettings()
    {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + "com.android.providers.downloads"));
            contextRef.get().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            contextRef.get().startActivity(intent);
        }
    }

    private void showDownloadStartedSnackbar()
    {
        // Requires the context to be a DetailActivity whose layout contains R.id.detail_parent.
        Snackbar snackbar = Snackbar.make(((DetailActivity) contextRef.get()).findViewById(R.id.detail_parent), R.string.download_start, Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackgroundColor(contextRef.get().getResources().getColor(R.color.primaryAccent));
        snackbar.setAnimationMode(Snackbar.ANIMATION_MODE_SLIDE);
        snackbar.show();
    }

    private void disposeRequests()
    {
        if (this.disposables != null) {
            if (!this.disposables.isDisposed()) {
                this.disposables.dispose();
            }
        }
    }

    @Bindable
    public ImageView.ScaleType getScaleType()
    {
        return this.scaleType.get();
    }

    public void loadStats()
    {
        // Uses the id from the photo's attributes, whereas file names use photo.id.
        loadPhotoStats(this.photo.attributes.id);
    }

    public void release()
    {
        // The controller is released first, then pending requests are disposed before the context
        // is dropped.
        if (this.downloadManager != null) {
            this.downloadManager.release();
            this.downloadManager = null;
        }
        disposeRequests();
        this.disposables = null;
        this.contextRef = null;
    }

    private void loadPhotoStats(int id)
    {
        // Stats subscribe on the application's shared scheduler, whereas details and similar
        // photos subscribe on a new thread per call; updateStats then runs on the main thread.
        Stockpixel instance = Stockpixel.getInstance();

        // Api request for stats
        Disposable subscription = this.photosApi.getPhotoStats(id).retryWhen(RetryWithBackoff.retryWithBackoff(3L, 10, TimeUnit.SECONDS, IOException.class)).subscribeOn(instance.getScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Stats>()
        {
            @Override
            public void accept(Stats stats) throws Exception
            {
                PhotoDetailViewModel.this.updateStats(stats);
            }
        }, new Consumer<Throwable>()
        {
            @Override
            public void accept(Throwable throwable) throws Exception
            {
                FirebaseCrashlytics.getInstance().recordException(throwable);
            }
        });

        // Adding api request to disposablesList
        this.disposables.add(subscription);
    }

    public String getAvatarUrl()
    {
        return this.photo.attributes.user.avatar.medium;
    }

    public void onSetWallpaperClick(View view)
    {
        // getApplicationEnabledSetting returns a COMPONENT_ENABLED_STATE constant; any of the
        // three disabled states blocks the action and sends the user to settings.
        int state = contextRef.get().getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
        if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
            Toast.makeText(contextRef.get(), "Can't download as Android Download Manager is disabled", Toast.LENGTH_SHORT).show();
            openDownloadManagerSettings();
        } else {
            // When ActivityUtils.canDownload returns false the click does nothing.
            if (ActivityUtils.canDownload(contextRef.get()) && this.photo != null) {
                this.analytics.logEvent("WALLPAPER_SET", null);
                // Uses the same name downloadPhoto enqueues, e.g. title Sunset and id 42 give
                // Sunset_42.jpg, which is how an earlier download is found on disk.
                String fileName = this.photo.attributes.title + "_" + this.photo.id + ".jpg";
                File file = new File(Environment.getExternalStorageDirectory() + "/Pictures/Stockpixel Downloads/" + fileName);
                // A file already saved skips the download and goes straight to the system chooser
                // for attaching it, such as setting it as wallpaper.
                if (file.exists()) {
                    // The authority must match a FileProvider declared for the app, otherwise
                    // getUriForFile throws IllegalArgumentException.
                    Uri uri = FileProvider.getUriForFile(contextRef.get(), "in.quasadex.stockpixel.fileprovider", file);
                    Intent setWallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    setWallpaperIntent.setDataAndType(uri, "image/*");
                    setWallpaperIntent.putExtra("mimeType", "image/*");
                    setWallpaperIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    setWallpaperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The grant flags let the chosen app open the content URI through this app's
                    // FileProvider.
                    setWallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    setWallpaperIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    contextRef.get().startActivity(Intent.createChooser(setWallpaperIntent, contextRef.get().getString(R.string.set_as_wallpaper)));
                } else {
                    // State 1 makes downloadPhoto show the progress dialog for the wallpaper flow.
                    downloadPhoto(downloadUrl, 1);
                }
            }
        }
    }

    public void loadSimilarPhotos(int id)
    {
        // Each call appends the response to the existing similarPhotos list rather than replacing
        // it.
        Disposable subscription = this.photosApi.getSimilarPhotos(id).retryWhen(RetryWithBackoff.retryWithBackoff(3L, 10, TimeUnit.SECONDS, IOException.class)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SimilarPhotosResponse>()
        {
            @Override
            public void accept(SimilarPhotosResponse similarPhotosResponse) throws Exception
            {
                PhotoDetailViewModel.this.similarPhotos.addAll(similarPhotosResponse.data);
                PhotoDetailViewModel.this.similarPhotosLoaded.set(true);
                PhotoDetailViewModel.this.similarPhotosVisibility.set(View.VISIBLE);
                // Signals the data property so bindings on it re-evaluate and bindSimilarPhotos
                // receives the filled list.
                PhotoDetailViewModel.this.notifyPropertyChanged(BR.data);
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

    @BindingAdapter("shimmer")
    public static void setShimmer(ShimmerFrameLayout view, boolean stopShimmer)
    {
        // The flag means stop: true stops and hides the shimmer, false leaves it running.
        if (stopShimmer) {
            view.stopShimmer();
            view.setVisibility(View.GONE);
        }
    }

    public void onAuthorClick(View view)
    {
        // The author travels to ProfileActivity as a Gson JSON string under the User extra.
        Intent intent = new Intent(contextRef.get(), ProfileActivity.class);
        intent.putExtra("User", new com.google.gson.Gson().toJson(this.photo.attributes.user));
        String transitionName = contextRef.get().getString(R.string.profileTransition);
        // The clicked view becomes the shared element named by the profileTransition string, so
        // the context must be the DetailActivity that hosts it.
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((DetailActivity) contextRef.get(), view, transitionName);
        contextRef.get().startActivity(intent, options.toBundle());
    }

    public void onDownloadClick(View view)
    {
        if (ActivityUtils.canDownload(contextRef.get()) && photo != null) {
            showDownloadStartedSnackbar();
            // Marks a plain download, and state 0 below skips the progress dialog.
            downloadState = 0;
            downloadPhoto(downloadUrl, 0);
        }
    }

    // Binding Adapter for similar photos
    @BindingAdapter({"adapter", "data"})
    public static void bindSimilarPhotos(RecyclerView view, FastItemAdapter<SimilarPhotos> adapter, List<SimilarPhotos> similarPhotos)
    {
        // Setting Layout manager of the RecyclerView to LinearLayout
        view.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));

        // Adding onItemClick listener to the Adapter
        adapter.withOnClickListener(new OnClickListener<SimilarPhotos>()
        {
            // Each binding pass installs a fresh horizontal LinearLayoutManager and this click
            // listener on the same adapter before attaching it.
            @Override
            public boolean onClick(@Nullable View v, IAdapter<SimilarPhotos> itemAdapter, SimilarPhotos item, int position)
            {
                // Starting Detail activity when clicked on any photo
                Intent intent = new Intent(view.getContext(), DetailActivity.class);
                // The clicked similar photo is serialized with Gson under the Photo extra and
                // opens another DetailActivity.
                intent.putExtra("Photo", new com.google.gson.Gson().toJson(item));
                view.getContext().startActivity(intent);
                // Returning false leaves the click unconsumed for FastAdapter's further handling.
                return false;
            }
        });

        // Setting adapter of the RecyclerView
        view.setAdapter(adapter);
        // A null list adds nothing, but the adapter is still attached to the RecyclerView.
        if (similarPhotos != null) {
            adapter.add(similarPhotos);
        }
    }

    @Bindable
    public List<SimilarPhotos> getSimilarPhotos()
    {
        return this.similarPhotos;
    }

    @Bindable
    public FastItemAdapter<SimilarPhotos> getSimilarPhotosAdapter()
    {
        return this.similarPhotosAdapter;
    }

    private void updateStats(Stats stats)
    {
        // formatCount turns each raw count into its display string, and all three fields change
        // together on the main thread.
        this.viewsCount.set(ActivityUtils.formatCount(stats.data.attributes.imageViews));
        this.downloadsCount.set(ActivityUtils.formatCount(stats.data.attributes.downloads));
        this.likesCount.set(ActivityUtils.formatCount(stats.data.attributes.likes));
    }

    private void updateDetails(PhotoDetails details)
    {
        this.cameraModel.set(details.data.attributes.camera);
        this.focalLength.set(details.data.attributes.focalLength);
        this.aperture.set(details.data.attributes.aperture);
        // shutterSpeed is an object converted with toString, while iso goes through
        // String.valueOf.
        this.shutterSpeed.set(details.data.attributes.shutterSpeed.toString());
        this.iso.set(String.valueOf(details.data.attributes.iso));
    }

    public void loadPhotoDetails(int id)
    {
        Disposable subscription = this.photosApi.getPhotoDetails(id).retryWhen(RetryWithBackoff.retryWithBackoff(3L, 10, TimeUnit.SECONDS, IOException.class)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PhotoDetails>()
        {
            @Override
            public void accept(PhotoDetails photoDetails) throws Exception
            {
                PhotoDetailViewModel.this.updateDetails(photoDetails);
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

    @BindingAdapter("scale")
    public static void setPhotoScaleType(PhotoView photoView, ImageView.ScaleType scaleType)
    {
        photoView.setScaleType(scaleType);
    }

    @BindingAdapter("authorPicUrl")
    public static void loadAuthorPic(CircleImageView imageView, String url)
    {
        // Picasso loads straight from the bound URL with no placeholder.
        Picasso.get().load(url).into(imageView);
    }

    public void onScaleToggle(View view, Boolean checked)
    {
        // Logs the toggle state at assert level under the tag status.
        Log.wtf("status", checked.toString());
        // Checked fits the whole photo inside the view with FIT_CENTER; unchecked shows it at
        // native size, centred, with CENTER, cropping larger images.
        if (checked) {
            this.scaleType.set(ImageView.ScaleType.FIT_CENTER);
        } else {
            this.scaleType.set(ImageView.ScaleType.CENTER);
        }
        // notifyChange refreshes every binding, so the scale adapter re-reads getScaleType.
        notifyChange();
    }

    public void onViewOnPexelsClick(View view)
    {
        // The web page address ends in slug, hyphen, id, e.g. slug red-car and id 7 end in
        // red-car-7.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.pexels.com/photo/" + this.photo.attributes.slug + "-" + this.photo.id));
        // resolveActivity returns null when no app can open the link; an error toast is shown then
        // instead of starting an activity.
        if (intent.resolveActivity(contextRef.get().getPackageManager()) != null) {
            contextRef.get().startActivity(intent);
        } else {
            Toast.makeText(contextRef.get(), contextRef.get().getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }

    private void downloadPhoto(String url, int state)
    {
        // Repeats the enabled check so the onDownloadClick path, which does not check first, is
        // covered too.
        int downloadManagerEnabledSetting = contextRef.get().getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");

        if (downloadManagerEnabledSetting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER || downloadManagerEnabledSetting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED || downloadManagerEnabledSetting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
            Toast.makeText(contextRef.get(), "Can't download as Android Download Manager is disabled", Toast.LENGTH_SHORT).show();
            openDownloadManagerSettings();
        } else {
            // The analytics event is logged before enqueueing, so it counts attempts whether or
            // not the download completes.
            this.analytics.logEvent("DOWNLOADS", null);

            // Creating photo name
            String photoName = this.photo.attributes.title + "_" + this.photo.id + ".jpg";

            // Getting instance of download manager class
            this.downloadManager = DownloadController.getInstance(contextRef.get());

            // Starting the download
            this.downloadId = downloadManager.enqueue(state, url, photoName);
            // Only the wallpaper flow shows a dialog; state 0 downloads with just the snackbar.
            if (state == 1) {
                downloadState = 1;
                progressDialog = new WallpaperDialogFragment();
                // The progress thread starts only once the dialog reports its progress bar ready,
                // since the thread needs that bar to update it.
                progressDialog.setProgressListener(new WallpaperDialogFragment.ProgressBarListener()
                {
                    @Override
                    public void onProgressBarReady(ProgressBar progressBar)
                    {
                        Log.wtf("progressbar", progressBar.getId() + ":");
                        // downloadId was set by enqueue above, so the thread tracks this download.
                        downloadThread = new DownloadProgressThread((DetailActivity) contextRef.get(), downloadId, progressBar);
                        downloadThread.start();
                    }
                });

                // Cancelling interrupts and drops the progress thread, then cancels the download
                // by id through a fresh DownloadController lookup.
                progressDialog.setCancelListener(new WallpaperDialogFragment.CancelListener()
                {
                    @Override
                    public void onCancel()
                    {
                        if (downloadThread != null) {
                            downloadThread.interrupt();
                        }
                        downloadThread = null;
                        DownloadController.getInstance(contextRef.get()).cancel(downloadId);
                    }
                });

                // Shown through the DetailActivity's support fragment manager with no tag.
                progressDialog.show(((DetailActivity) contextRef.get()).getSupportFragmentManager(), null);
            }
        }
    }
}
