package in.quasadex.stockpixel.m;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import in.quasadex.stockpixel.GlideHelper;
import in.quasadex.stockpixel.R;
import in.quasadex.stockpixel.Stockpixel;
import in.quasadex.stockpixel.model.Photos;
import in.quasadex.stockpixel.utils.AnimationUtils;

/**
 * Loads a photo thumbnail into an ImageView, grey at first and fading to full colour the first
 * time each Photos item is shown.
 */
public class PhotoImageLoader {

    /**
     * Falls back to the application instance for a null context or a destroyed Activity, so a load
     * is never started against a dead Activity.
     */
    private static Context getSafeContext(Context desired) {
        if (desired == null) {
            return Stockpixel.getInstance();
        }
        if (desired instanceof Activity && ((Activity) desired).isDestroyed()) {
            return Stockpixel.getInstance();
        }
        return desired;
    }

    public interface LoadCallback {
        void onLoaded();
    }

    public static void load(Context context, ImageView view, Photos photos, @Nullable LoadCallback callback) {
        loadWithFade(context, view, photos, true, callback);
    }

    public static void loadWithFade(Context context,
                                    ImageView view,
                                    Photos photos,
                                    boolean fadeIn,
                                    @Nullable LoadCallback callback) {
        context = getSafeContext(context);

        // Items without an image or with a zero width or height are skipped, and the view keeps
        // whatever it showed before.
        if (photos == null ||
                photos.attributes.image == null ||
                photos.attributes.width == 0 ||
                photos.attributes.height == 0) {
            return;
        }


        view.setTag(R.id.tag_item_image_fade_in_flag, true);

        AnimationUtils.SaturationMatrix saturationMatrix = new AnimationUtils.SaturationMatrix();
        // Starts grey only when fading is requested and this item has not faded in yet, so rebound
        // rows do not flash grey again.
        saturationMatrix.setSaturation(photos.hasFadedIn || !fadeIn ? 1f : 0f);
        view.setColorFilter(new ColorMatrixColorFilter(saturationMatrix));

        // Requests the 250-wide variant, so 750 becomes 250. URLs without "w=750" load unchanged.
        String thumbUrl = photos.attributes.image.medium.replace("w=750", "w=250");
        GlideHelper.with(context)
                .load(thumbUrl)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .listener(new FadeInListener(view, photos, fadeIn, callback))
                .into(view);
    }

    /**
     * Cancels any pending load, so a recycled view does not receive the previous item's image.
     */
    public static void clear(ImageView imageView) {
        GlideHelper.with(imageView.getContext()).clear(imageView);
    }

    /**
     * Animates saturation from 0 to 1 over anim_duration ms and then removes the filter. Transient
     * state keeps RecyclerView from recycling the view mid-animation.
     */
    private static void animateFadeIn(Context context, final ImageView view, long anim_duration) {
        view.setHasTransientState(true);
        final AnimationUtils.SaturationMatrix saturationMatrix = new AnimationUtils.SaturationMatrix();
        ObjectAnimator saturation = ObjectAnimator.ofFloat(saturationMatrix, AnimationUtils.SaturationMatrix.saturation, 0f, 1f);
        saturation.addUpdateListener(animation -> view.setColorFilter(new ColorMatrixColorFilter(saturationMatrix)));
        saturation.setDuration(anim_duration);
        saturation.setInterpolator(AnimationUtils.getInterpolator(context));
        saturation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.clearColorFilter();
                view.setHasTransientState(false);
            }
        });
        saturation.start();
    }

    /**
     * Marks the item as loaded and plays the fade only once per Photos object.
     */
    private static class FadeInListener extends CallbackRequestListener<Drawable> {

        private ImageView view;
        private Photos photos;
        private boolean animate;

        FadeInListener(ImageView view, Photos photos, boolean animate, @Nullable LoadCallback callback) {
            super(callback);
            this.view = view;
            this.photos = photos;
            this.animate = animate;
        }

        @Override
        public boolean onResourceReady(
                Drawable resource,
                Object model,
                Target<Drawable> target,
                DataSource dataSource,
                boolean isFirstResource) {
            // The callback fires before the item's flags are updated.
            super.onResourceReady(resource, model, target, dataSource, isFirstResource);

            photos.loadPhotoSuccess = true;

            if (!photos.hasFadedIn) {
                photos.hasFadedIn = true;
                if (animate) {
                    animateFadeIn(view.getContext(), view, 3000);
                }
            }

            // Returning false lets Glide still put the drawable on the target.
            return false;
        }
    }

    /**
     * Calls the optional callback on success only; failures return false so Glide's own error
     * handling still runs.
     */
    private static class CallbackRequestListener<R> implements RequestListener<R> {

        @Nullable
        private LoadCallback callback;

        CallbackRequestListener(@Nullable LoadCallback callback) {
            this.callback = callback;
        }

        @Override
        public boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
            if (callback != null) {
                callback.onLoaded();
            }

            return false;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<R> target, boolean isFirstResource) {
            return false;
        }
    }


}
