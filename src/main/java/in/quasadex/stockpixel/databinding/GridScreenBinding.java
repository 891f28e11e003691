/*
 * Base binding for a photo grid screen that holds the retry button, the root coordinator, the
 * error container, the grid and the progress bar, plus the bound CuratedPhotosViewModel.
 * GridScreenBindingImpl supplies the views from its binding slots and implements setItem.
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

import in.quasadex.stockpixel.GridRecyclerView;
import in.quasadex.stockpixel.viewmodel.CuratedPhotosViewModel;

public abstract class GridScreenBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton button;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final GridRecyclerView gridList;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The model read by GridScreenBindingImpl.executeBindings; setItem there assigns it and sets
   * dirty bit 0x8.
   */
  @Bindable
  protected CuratedPhotosViewModel item;

  protected GridScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton button, CoordinatorLayout coordinator, LinearLayout container,
      GridRecyclerView gridList, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.coordinator = coordinator;
    this.container = container;
    this.gridList = gridList;
    this.progressBar = progressBar;
  }

  /**
   * Overridden by GridScreenBindingImpl, and also reached through setVariable with BR.ViewModel.
   */
  public abstract void setItem(@Nullable CuratedPhotosViewModel item);
}
