/*
 * Shows one photo that arrives as JSON in the "Photo" intent extra, loading a small cache-only
 * thumbnail ahead of a larger image and feeding the thumbnail's vibrant palette color to the view
 * model before it loads stats. onCreate parses the photo and calls bindPhotos, which inflates the
 * layout, starts image loading and creates the view model. It then wires the enter-transition,
 * bottom-sheet and expansion listeners, which ask the view model for details and similar photos on
 * demand. A download-complete receiver is live only between onResume and onPause, and a preference
 * flag makes the tutorial run just once.
 */
package in.quasadex.stockpixel.activities;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.transition.Transition;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.palette.graphics.Palette;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.florent37.expansionpanel.ExpansionLayout;
import com.github.florent37.glidepalette.BitmapPalette;
import com.github.florent37.glidepalette.GlidePalette;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;

import in.quasadex.stockpixel.GlideHelper;
import in.quasadex.stockpixel.GlideRequest;
import in.quasadex.stockpixel.R;
import in.quasadex.stockpixel.databinding.PhotoViewerBinding;
import in.quasadex.stockpixel.m.DownloadController;
import in.quasadex.stockpixel.model.Photos;
import in.quasadex.stockpixel.viewmodel.PhotoDetailViewModel;

import java.io.File;

public class DetailActivity extends AppCompatActivity {

    private PhotoViewerBinding binding;
    private Photos photos;
    /**
     * Stays empty when the photo or its large URL is null, in which case the full-size request
     * loads an empty model.
     */
    private String imageUrl = "";
    /**
     * Activity-level flag, separate from the listener's parameter of the same name, so photo
     * details are fetched only on the first expansion.
     */
    private boolean expanded = false;
    /**
     * Created only by startPulseAnimation, so it is null until the shared-element enter transition
     * ends; hence the null check in the bottom-sheet callback.
     */
    private Handler handler;
    private int pulseCount = 0;
    private PhotoDetailViewModel viewModel;

    IntentFilter downloadFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Falls back to -1 when the broadcast carries no id, which matches only if the view
            // model's id is also -1.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Every download the system finishes reaches this receiver, so anything not started
            // for this photo is ignored.
            if (viewModel.downloadId == id) {
                Cursor cursor = DownloadController.getInstance(DetailActivity.this).query(viewModel.downloadId);

                if (cursor != null) {
                    // The file is published only when the controller reports status 1 for the row.
                    if (DownloadController.getInstance(DetailActivity.this).getStatus(cursor) == 1) {
                        File file = new File(DownloadController.getInstance(DetailActivity.this).getFilePath(viewModel.downloadId));
                        // The content URI from FileProvider is what the chooser targets read
                        // through, using the grant flags added below.
                        Uri uri = FileProvider.getUriForFile(DetailActivity.this, "in.quasadex.stockpixel.fileprovider", file);
                        getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                        if (viewModel.downloadState == 1) {
                            Intent wallpaper = new Intent(Intent.ACTION_ATTACH_DATA);
                            wallpaper.setDataAndType(uri, "image/*");
                            wallpaper.putExtra("mimeType", "image/*");
                            wallpaper.addCategory(Intent.CATEGORY_DEFAULT);
                            wallpaper.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            wallpaper.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            wallpaper.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            startActivity(Intent.createChooser(wallpaper, getString(R.string.set_as_wallpaper)));
                            // The dialog is marked completed here and dismissed further down in
                            // the same call.
                            viewModel.progressDialog.setCompleted(true);
                        }
                    }
                    cursor.close();
                }
                // This runs whether or not the status check passed, so in state 1 a failed
                // download also closes the progress dialog.
                if (viewModel.downloadState == 1) {
                    if (viewModel.progressDialog != null) {
                        viewModel.progressDialog.dismiss();
                        viewModel.progressDialog = null;
                    }
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back and the toolbar's home button both report RESULT_CANCELED with an empty intent.
        setResult(Activity.RESULT_CANCELED, new Intent());
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        photos = new Gson().fromJson(getIntent().getStringExtra("Photo"), Photos.class);
        if (photos != null) {
            if (photos.attributes.image.large != null) {
                imageUrl = photos.attributes.image.large.replace("w=1440","w=1920");
            }
        }

        bindPhotos(photos);
        setupTransitionListener();
        setupBottomSheet();
        setupExpansionListener();

        setSupportActionBar(binding.includedLoading.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        if (prefs.getBoolean("photoviewStart", true)) {
            showTutorial();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("photoviewStart", false);
            editor.apply();
        }
    }

    @Override
    protected void onDestroy() {
        // The wallpaper dialog's cancel listener, run as super dismisses it, still needs the view
        // model's context.
        super.onDestroy();
        viewModel.release();
        System.gc();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Balanced with the registration in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(downloadReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(downloadReceiver, downloadFilter);
    }

    private void loadImage() {
        GlideRequest<Drawable> fullRequest = GlideHelper.with(this).load(imageUrl);
        // The medium URL is rewritten from w=750 to w=250, and the request may use only Glide's
        // cache, so it fails instead of hitting the network when nothing is cached.
        GlideRequest<Drawable> thumbReq = GlideHelper.with(this).load(photos.attributes.image.medium.replace("w=750","w=250")).onlyRetrieveFromCache(true);

        // Attached below as the thumbnail request's listener, so the palette is extracted from the
        // thumbnail result, not the full image.
        GlidePalette<Drawable> paletteListener = GlidePalette.with(imageUrl);
        paletteListener.use(BitmapPalette.Profile.VIBRANT);
        paletteListener.intoCallBack(new BitmapPalette.CallBack() {
            @Override
            public void onPaletteLoaded(Palette palette) {
                if (palette != null) {
                    // The vibrant swatch is used, with white as the fallback when the palette has
                    // none.
                    viewModel.shimmerVisibility.set(palette.getVibrantColor(Color.WHITE));
                }
                // Stats load even when the palette is null, so a palette failure does not block
                // them.
                viewModel.loadStats();
            }
        });

        fullRequest.thumbnail(thumbReq.listener(paletteListener))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves Glide's normal failure handling in place.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false still lets Glide put the drawable into the photo view;
                        // the only extra step is hiding the download button.
                        viewModel.downloadButtonVisibility.set(View.GONE);
                        return false;
                    }
                })
                .into(binding.photoView);
    }

    private void setupExpansionListener() {
        binding.includedLoading.expansionLayout.addListener(new ExpansionLayout.Listener() {
            @Override
            public void onExpansionChanged(ExpansionLayout expansionLayout, boolean expanded) {
                // Only the first change to expanded triggers the fetch; later collapses and
                // re-expansions reuse what was loaded.
                if (!DetailActivity.this.expanded && expanded) {
                    DetailActivity.this.expanded = true;
                    viewModel.loadPhotoDetails(photos.attributes.id);
                }
            }
        });
    }

    private void setupBottomSheet() {
        BottomSheetBehavior behavior = BottomSheetBehavior.from(binding.includedLoading.bottomSheet);
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                updateSheetColor(bottomSheet, slideOffset);
            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    // The similar-photos request is repeated on a later expansion only if the list
                    // is still empty.
                    if (viewModel.getSimilarPhotos().isEmpty())
                        viewModel.loadSimilarPhotos(photos.attributes.id);

                    if (handler != null) {
                        // Expanding the sheet by hand cancels any hint pulse that is still
                        // pending.
                        handler.removeCallbacksAndMessages(null);
                    }
                }
            }
        });
    }

    // Linear interpolation of each ARGB channel between two colors
    private int blendColors(float ratio, int fromColor, int toColor) {
        // fromColor is reused for its blue channel after the masking below. Example: ratio 0.5
        // from 0xFF000000 to 0xFFFFFFFF gives 127 per color channel, i.e. 0xFF7F7F7F.
        int fromA = fromColor >> 24 & 255;
        int fromR = fromColor >> 16 & 255;
        int fromG = fromColor >> 8 & 255;
        fromColor &= 255;
        int a = toColor >> 24 & 255;
        int r = toColor >> 16 & 255;
        int g = toColor >> 8 & 255;
        toColor &= 255;

        // The int cast truncates toward zero, so for a falling channel, e.g. ratio 0.5 from 255 to
        // 0, the difference -127.5 becomes -127 and the channel ends at 128.
        int a_diff = (int) (ratio * (a-fromA));
        int r_diff = (int) (ratio * (r-fromR));
        int g_diff = (int) (ratio * (g-fromG));
        int b_diff = (int) (ratio * (toColor-fromColor));

        // With ratio between 0 and 1, each channel stays between its two endpoints, so the shifts
        // do not overlap.
        return ((fromA+a_diff) << 24 | (fromR+r_diff) << 16 | (fromG+g_diff) << 8 | (fromColor+b_diff));
    }

    private void setupTransitionListener() {
        getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {

            }

            @Override
            public void onTransitionEnd(Transition transition) {
                // Removed on the first end so the pulse is scheduled once per activity.
                transition.removeListener(this);
                startPulseAnimation();
            }

            @Override
            public void onTransitionCancel(Transition transition) {

            }

            @Override
            public void onTransitionPause(Transition transition) {

            }

            @Override
            public void onTransitionResume(Transition transition) {

            }
        });
    }

    private TapTarget createTapTarget(View view, String title, String desc) {
        TapTarget tapTarget = TapTarget.forView(view, title, desc);
        tapTarget.outerCircleColor(R.color.primaryAccent);
        tapTarget.titleTextSize(20);
        // Not cancelable, so the user cannot dismiss a step by tapping outside the target.
        tapTarget.cancelable(false);
        tapTarget.descriptionTextSize(16);
        tapTarget.outerCircleAlpha(1f);
        tapTarget.drawShadow(true);

        return tapTarget;
    }

    private void showTutorial() {
        TapTargetSequence sequence = new TapTargetSequence(this);

        // The targets are shown one after another in the order passed.
        sequence.targets(
                createTapTarget(binding.includedLoading.infoPane, "Info pane", "Drag this up to reveal more options such as wallpaper & other info"),
                createTapTarget(binding.photoImage, "Go to web", "Click this to open this photo in a browser"),
                createTapTarget(binding.favoriteButton, "Fullscreen Mode", "Click this to enter/exit Fullscreen mode")
        );
        sequence.start();
    }

    private void updateSheetColor(View view, float slideOffset) {
        int result = blendColors(slideOffset,
                getResources().getColor(R.color.sheetColorFrom),
                getResources().getColor(R.color.sheetColorTo));

        // mutate() gives this view its own drawable state, so recoloring does not change other
        // views that share the background; the cast assumes the background is a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) view.getBackground().mutate();
        drawable.setColor(result);
    }

    private void startPulseAnimation() {
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Incremented before the check below: after the first run the count is 1, so the
                // else branch clears the handler and the sheet pulses once.
                pulseCount++;

                // Relative translation up 40 px over 200 ms, then the end action moves it back
                // down by the same amount.
                binding.includedLoading.bottomSheet.animate().translationYBy(-40f).setDuration(200).withEndAction(new Runnable() {
                    @Override
                    public void run() {

                        binding.includedLoading.bottomSheet.animate().translationYBy(40f).setDuration(200);

                    }
                });

                if (pulseCount < 1) {
                    handler.postDelayed(this, 1000);
                } else {
                    handler.removeCallbacksAndMessages(null);
                }
            }
        }, 2000);
    }

    private void bindPhotos(Photos photo) {
        // Must run before any listener setup, since all of it reads views through binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_details);
        loadImage();

        // The view model is created after loadImage returns; the Glide callbacks above that use it
        // run once loading finishes.
        viewModel = new PhotoDetailViewModel(photo, this);
        binding.setViewModel(viewModel);
    }
}
