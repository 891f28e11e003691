package in.quasadex.stockpixel;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Each override narrows the return type to GlideRequestOptions so chained calls keep this type.
 * Every cast assumes the superclass returned an instance of this runtime class.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
  @SuppressWarnings({"unchecked", "CheckResult"})
  @Override
  @NonNull
  public GlideRequestOptions H() {
    // Returns this itself rather than the superclass result.
    super.H();
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions I() {
    return (GlideRequestOptions) super.I();
  }

  @SuppressWarnings({"CheckResult"})
  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions J() {
    return (GlideRequestOptions) super.J();
  }

  @SuppressWarnings({"CheckResult"})
  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions K() {
    return (GlideRequestOptions) super.K();
  }

  @SuppressWarnings({"CheckResult"})
  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions c(boolean flag) {
    return (GlideRequestOptions) super.c(flag);
  }

  @SuppressWarnings({"CheckResult"})
  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions b(boolean flag) {
    return (GlideRequestOptions) super.b(flag);
  }

  @SuppressWarnings({"CheckResult"})
  @Override
  @NonNull
  public GlideRequestOptions b() {
    return (GlideRequestOptions) super.b();
  }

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
  public GlideRequestOptions a(boolean flag) {
    return (GlideRequestOptions) super.a(flag);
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

  @SuppressWarnings({"CheckResult"})
  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions override(int width, int height) {
    return (GlideRequestOptions) super.override(width, height);
  }

  @SuppressWarnings({"CheckResult"})
  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions a(@NonNull com.bumptech.glide.load.f_2 key) {
    return (GlideRequestOptions) super.a(key);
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
  public GlideRequestOptions a(@NonNull Transformation<Bitmap> transformation) {
    return (GlideRequestOptions) super.a(transformation);
  }

  @SuppressWarnings({"CheckResult"})
  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions apply(@NonNull BaseRequestOptions<?> options) {
    return (GlideRequestOptions) super.apply(options);
  }

  @Override
  @CheckResult
  public GlideRequestOptions clone() {
    return (GlideRequestOptions) super.clone();
  }
}
