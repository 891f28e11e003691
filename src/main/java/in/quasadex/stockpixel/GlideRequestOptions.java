/*
 * Narrows the return type of RequestOptions builder methods to GlideRequestOptions, so chained
 * calls keep this type without a cast at each step. Each override calls the superclass method and
 * casts its result. The cast holds because the base returns either this instance or, after
 * autoClone, a copy of it, and a copy keeps the runtime class. Apart from lock returning this, no
 * override adds behavior of its own.
 */
package in.quasadex.stockpixel;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Implements Cloneable so the inherited clone path can copy instances of this subclass;
 * Object.clone throws CloneNotSupportedException for classes that do not.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
  /**
   * Returns this instead of the superclass result. Once locked, Glide rejects further changes to
   * these options with an IllegalStateException, so later changes have to go to a clone.
   */
  @SuppressWarnings({"unchecked", "CheckResult"})
  @Override
  @NonNull
  public GlideRequestOptions lock() {
    super.lock();
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions optionalCenterCrop() {
    return (GlideRequestOptions) super.optionalCenterCrop();
  }

  @SuppressWarnings({"CheckResult"})
  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions optionalCenterInside() {
    return (GlideRequestOptions) super.optionalCenterInside();
  }

  @SuppressWarnings({"CheckResult"})
  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions optionalFitCenter() {
    return (GlideRequestOptions) super.optionalFitCenter();
  }

  @SuppressWarnings({"CheckResult"})
  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions useAnimationPool(boolean flag) {
    return (GlideRequestOptions) super.useAnimationPool(flag);
  }

  @SuppressWarnings({"CheckResult"})
  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions skipMemoryCache(boolean flag) {
    return (GlideRequestOptions) super.skipMemoryCache(flag);
  }

  /**
   * Locks the options and makes every later modifying call work on a copy, so a shared instance
   * can serve as a template without being changed.
   */
  @SuppressWarnings({"CheckResult"})
  @Override
  @NonNull
  public GlideRequestOptions autoClone() {
    return (GlideRequestOptions) super.autoClone();
  }

  /**
   * Scales the target size, limited by the annotation to 0 through 1; for example 0.5 on a 400x300
   * target loads a 200x150 image.
   */
  @SuppressWarnings({"CheckResult"})
  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
    return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @SuppressWarnings({"CheckResult"})
  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions onlyRetrieveFromCache(boolean flag) {
    return (GlideRequestOptions) super.onlyRetrieveFromCache(flag);
  }

  @SuppressWarnings({"CheckResult"})
  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return (GlideRequestOptions) super.diskCacheStrategy(strategy);
  }

  @SuppressWarnings({"CheckResult"})
  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions priority(@NonNull Priority priority) {
    return (GlideRequestOptions) super.priority(priority);
  }

  /**
   * Fixes the decoded size at width by height pixels instead of the target's measured size.
   */
  @SuppressWarnings({"CheckResult"})
  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions override(int width, int height) {
    return (GlideRequestOptions) super.override(width, height);
  }

  /**
   * The key becomes part of the cache key, so changing it makes Glide treat the same source as a
   * new entry.
   */
  @SuppressWarnings({"CheckResult"})
  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions signature(@NonNull Key key) {
    return (GlideRequestOptions) super.signature(key);
  }

  @SuppressWarnings({"CheckResult"})
  @Override
  @CheckResult
  @NonNull
  public <Y> GlideRequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {
    return (GlideRequestOptions) super.set(option, value);
  }

  @SuppressWarnings({"CheckResult"})
  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions decode(@NonNull Class<?> resourceClass) {
    return (GlideRequestOptions) super.decode(resourceClass);
  }

  @SuppressWarnings({"CheckResult"})
  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
    return (GlideRequestOptions) super.downsample(strategy);
  }

  @SuppressWarnings({"CheckResult"})
  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
    return (GlideRequestOptions) super.transform(transformation);
  }

  /**
   * Merges the given options onto these; values set in the argument replace the ones already here.
   */
  @SuppressWarnings({"CheckResult"})
  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions apply(@NonNull BaseRequestOptions<?> options) {
    return (GlideRequestOptions) super.apply(options);
  }

  /**
   * The copy is unlocked even when this instance is locked, so it can be changed further.
   */
  @Override
  @CheckResult
  public GlideRequestOptions clone() {
    return (GlideRequestOptions) super.clone();
  }
}
