/*
 * Abstract base for a photo detail screen's binding. It holds the root's named views and an
 * included MainContentBinding, plus the PhotoDetailViewModel that a concrete subclass stores
 * through setViewModel.
 */
package in.quasadex.stockpixel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;

import in.quasadex.stockpixel.viewmodel.PhotoDetailViewModel;

public abstract class PhotoViewerBinding extends ViewDataBinding {
  protected PhotoViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MainContentBinding includedLoading, CoordinatorLayout detailParent, PhotoView photoView,
      ToggleButton favoriteButton, ImageView photoImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includedLoading = includedLoading;
    // Marks the included binding as contained in this one, so its pending bindings are run as part
    // of this binding's pass.
    setContainedBinding(this.includedLoading);
    this.detailParent = detailParent;
    this.photoView = photoView;
    this.favoriteButton = favoriteButton;
    this.photoImage = photoImage;
  }
  @NonNull
  public final MainContentBinding includedLoading;

  @NonNull
  public final CoordinatorLayout detailParent;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final ToggleButton favoriteButton;

  @NonNull
  public final ImageView photoImage;


  @Bindable
  protected PhotoDetailViewModel mViewModel;

  public abstract void setViewModel(@Nullable PhotoDetailViewModel viewModel);

}
