package in.quasadex.stockpixel;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.i;
import com.bumptech.glide.j;
import com.bumptech.glide.load.l;
import com.bumptech.glide.load.resource.bitmap.k;

/**
 * Subclass that returns GlideRequest from every chained call so callers keep this type. Each cast
 * relies on the superclass handing back a GlideRequest; anything else fails with
 * ClassCastException at runtime.
 */
public class GlideRequest<TranscodeType> extends i<TranscodeType> implements Cloneable {
    /**
     * Package-private, so only classes in this package, such as GlideRequests, can construct it.
     */
    GlideRequest(
            @NonNull com.bumptech.glide.c_2 glide,
            @NonNull j requestManager,
            @NonNull Class<TranscodeType> transcodeClass,
            @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> I() {
        return (GlideRequest<TranscodeType>) super.I();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> J() {
        return (GlideRequest<TranscodeType>) super.J();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> K() {
        return (GlideRequest<TranscodeType>) super.K();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> b(boolean isRequired) {
        return (GlideRequest<TranscodeType>) super.b(isRequired);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> c(boolean isRequired) {
        return (GlideRequest<TranscodeType>) super.c(isRequired);
    }

    /**
     * Reaches super.b, while a(requestListener) below reaches super.a, so the two listener entry
     * points are not interchangeable.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> addListener(
            @Nullable com.bumptech.glide.q.e_2<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.b(requestListener);
    }

    /**
     * Object.clone keeps the runtime class, so the cast holds as long as the superclass clone goes
     * through it.
     */
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    /**
     * The 0 to 1 range is checked by lint only; values outside it are not rejected here.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> a(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.a(sizeMultiplier);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> a(boolean orientationDependent) {
        return (GlideRequest<TranscodeType>) super.a(orientationDependent);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> a(@NonNull com.bumptech.glide.load.engine.j diskCacheStrategy) {
        return (GlideRequest<TranscodeType>) super.a(diskCacheStrategy);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> a(@NonNull com.bumptech.glide.g_2 priority) {
        return (GlideRequest<TranscodeType>) super.a(priority);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> a(int width, int height) {
        return (GlideRequest<TranscodeType>) super.a(width, height);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> a(@NonNull com.bumptech.glide.load.f_2 key) {
        return (GlideRequest<TranscodeType>) super.a(key);
    }

    @Override
    @NonNull
    @CheckResult
    public <Y> GlideRequest<TranscodeType> a(
            @NonNull com.bumptech.glide.load.g_2<Y> option, @NonNull Y value) {
        return (GlideRequest<TranscodeType>) super.a(option, value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(@NonNull Class<?> resourceClass) {
        return (GlideRequest<TranscodeType>) super.a(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> a(@NonNull k strategy) {
        return (GlideRequest<TranscodeType>) super.a(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> a(@NonNull l<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.a(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> a(@NonNull com.bumptech.glide.q.a_2<?> options) {
        return (GlideRequest<TranscodeType>) super.a(options);
    }

    /**
     * Unlike the casting overrides, this one and the four below ignore what super returns and give
     * back this. The change must therefore land on this instance to take effect.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> transition(
            @NonNull com.bumptech.glide.k<?, ? super TranscodeType> transitionOptions) {
        super.a(transitionOptions);
        return this;
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> a(
            @Nullable com.bumptech.glide.q.e_2<TranscodeType> requestListener) {
        super.a(requestListener);
        return this;
    }

    /**
     * A null thumbnailRequest is accepted by the signature.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> thumbnail(@Nullable i<TranscodeType> thumbnailRequest) {
        super.a(thumbnailRequest);
        return this;
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> a(@Nullable Object object) {
        super.a(object);
        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(@Nullable String string) {
        super.a(string);
        return this;
    }

    /**
     * One parameter takes either a drawable or a raw resource id, and null is allowed.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> a(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequest<TranscodeType>) super.a(resourceId);
    }
}
