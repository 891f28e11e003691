/*
 * Declares the video screen's views: a button, a container, a VideoPlayerRecyclerView, a progress
 * bar and the coordinator root. A VideosViewModel is kept in a protected @Bindable field.
 * Subclasses pass the inflated views to the protected constructor and implement setModel to attach
 * the model.
 */
package in.quasadex.stockpixel.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import in.quasadex.stockpixel.VideoPlayerRecyclerView;
import in.quasadex.stockpixel.viewmodel.VideosViewModel;

public abstract class VideoPlayerBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton button;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final VideoPlayerRecyclerView recyclerView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final CoordinatorLayout coordinator;

  @Bindable
  protected VideosViewModel mModel;

  protected VideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton button, LinearLayout container, VideoPlayerRecyclerView recyclerView,
      ProgressBar progress, CoordinatorLayout coordinator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.container = container;
    this.recyclerView = recyclerView;
    this.progress = progress;
    this.coordinator = coordinator;
  }

  /**
   * Accepts null; the implementation then binds defaults and no click listener.
   */
  public abstract void setModel(@Nullable VideosViewModel model);
}
