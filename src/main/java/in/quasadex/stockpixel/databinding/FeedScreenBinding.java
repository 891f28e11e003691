/*
 * Base binding for a feed screen with three sections, each pairing a RecyclerView with a
 * ShimmerFrameLayout, and the constructor keeps those six views in public fields. A subclass
 * implements setFeed and performs the binding of the HomeViewModel.
 */
package in.quasadex.stockpixel.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import in.quasadex.stockpixel.viewmodel.HomeViewModel;

public abstract class FeedScreenBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView featuredList;

  @NonNull
  public final RecyclerView newList;

  @NonNull
  public final RecyclerView popularList;

  @NonNull
  public final ShimmerFrameLayout featuredShimmer;

  @NonNull
  public final ShimmerFrameLayout newShimmer;

  @NonNull
  public final ShimmerFrameLayout popularShimmer;

  @Bindable
  protected HomeViewModel mFeed;

  protected FeedScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout featuredHeader, LinearLayout newHeader, RecyclerView featuredList,
      RecyclerView newList, RecyclerView popularList, ShimmerFrameLayout featuredShimmer,
      ShimmerFrameLayout newShimmer, ShimmerFrameLayout popularShimmer,
      LinearLayout popularHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.featuredList = featuredList;
    this.newList = newList;
    this.popularList = popularList;
    this.featuredShimmer = featuredShimmer;
    this.newShimmer = newShimmer;
    this.popularShimmer = popularShimmer;
  }

  public abstract void setFeed(@Nullable HomeViewModel feed);
}
