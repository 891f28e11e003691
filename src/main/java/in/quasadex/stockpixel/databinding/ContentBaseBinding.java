/*
 * Holds typed references to one screen's views: a results list, an image, a coordinator root, a
 * progress bar and a title. It also holds the PhotoSearchViewModel that a concrete subclass binds
 * into those views. Subclasses locate the views and pass them to the constructor, and they supply
 * the view model through setViewModel.
 */
package in.quasadex.stockpixel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.quasadex.stockpixel.viewmodel.PhotoSearchViewModel;

public abstract class ContentBaseBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected PhotoSearchViewModel mViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding and sets how many observables a subclass may
   * register; HeaderSectionBinding passes 3.
   */
  protected ContentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, ImageView imageView, CoordinatorLayout coordinatorLayout,
      ProgressBar progressBar, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.imageView = imageView;
    this.coordinatorLayout = coordinatorLayout;
    this.progressBar = progressBar;
    this.titleText = titleText;
  }

  public abstract void setViewModel(@Nullable PhotoSearchViewModel viewModel);
}
