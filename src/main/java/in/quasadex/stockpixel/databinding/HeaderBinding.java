/*
 * Base binding for a collection header screen with a collapsing toolbar, a header image, a title
 * and a grid below, and the constructor keeps the image, grid, toolbar and title in public fields.
 * A subclass implements setHeader to bind a PopularCollectionViewModel.
 */
package in.quasadex.stockpixel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import in.quasadex.stockpixel.GridRecyclerView;
import in.quasadex.stockpixel.viewmodel.PopularCollectionViewModel;

public abstract class HeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final GridRecyclerView gridList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected PopularCollectionViewModel mHeader;

  protected HeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CollapsingToolbarLayout headerAppBar, ImageView imageView, GridRecyclerView gridList,
      Toolbar toolbar, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.gridList = gridList;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  public abstract void setHeader(@Nullable PopularCollectionViewModel header);
}
