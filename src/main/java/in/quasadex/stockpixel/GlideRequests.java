package in.quasadex.stockpixel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.j;
import com.bumptech.glide.n.m;

/**
 * An extension of {@link j} whose requests are {@link GlideRequest}s.
 */
public class GlideRequests extends j {
    public GlideRequests(
            @NonNull com.bumptech.glide.c_2 glide,
            @NonNull com.bumptech.glide.n.h_2 lifecycle,
            @NonNull m treeNode,
            @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @CheckResult
    @Override
    public <ResourceType> GlideRequest<ResourceType> a(@NonNull Class<ResourceType> resourceClass) {
        // Passes the inherited fields a and b in the glide and context slots. The casts in b(),
        // e(), load and loadResource hold only while super builds its requests through this
        // method.
        return new GlideRequest<>(a, this, resourceClass, b);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Bitmap> b() {
        return (GlideRequest<Bitmap>) super.b();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> e() {
        return (GlideRequest<Drawable>) super.e();
    }

    @NonNull
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable String string) {
        return (GlideRequest<Drawable>) super.a(string);
    }

    @NonNull
    @CheckResult
    public GlideRequest<Drawable> loadResource(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequest<Drawable>) super.a(resourceId);
    }


    /**
     * Ensures super only ever receives GlideRequestOptions. Any other options object is first
     * wrapped in a new one through its a method.
     */
    @Override
    protected void a(@NonNull com.bumptech.glide.q.f_2 toAdd) {
        if (toAdd instanceof GlideRequestOptions) {
            super.a(toAdd);
        } else {
            super.a(new GlideRequestOptions().a(toAdd));
        }
    }

}
