/*
 * Returns Glide's request manager for a Context or FragmentActivity, cast to GlideRequests so
 * callers get that narrower type.
 */
package in.quasadex.stockpixel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

public final class GlideHelper {

@NonNull
public static GlideRequests with(@NonNull Context context) {
  return (GlideRequests) Glide.with(context);
}

@NonNull
public static GlideRequests with(@NonNull FragmentActivity activity) {
  return (GlideRequests) Glide.with(activity);
}
}
