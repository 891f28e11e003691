/*
 * Declares typed references to the author profile screen: title, app bar, cover image, toolbar,
 * circular avatar, banner, coordinator, a GridRecyclerView and three text views. An
 * AuthorViewModel is held in a protected @Bindable field. A concrete subclass hands the inflated
 * views to the protected constructor, which passes the binding component, root and observed-field
 * count to ViewDataBinding. The views are then stored in final fields, fixed for the binding's
 * life, and setModel is left abstract.
 */
package in.quasadex.stockpixel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import in.quasadex.stockpixel.GridRecyclerView;
import in.quasadex.stockpixel.viewmodel.AuthorViewModel;

public abstract class ProfileBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final GridRecyclerView recyclerView;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView caption;

  @Bindable
  protected AuthorViewModel mModel;

  protected ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, RelativeLayout header, AppBarLayout appBar,
      CollapsingToolbarLayout collapsingToolbar, ImageView coverImage, Toolbar toolbar,
      CircleImageView avatar, ImageView banner, CoordinatorLayout coordinator,
      GridRecyclerView recyclerView, TextView label, TextView subtitle, TextView caption) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.appBar = appBar;
    this.coverImage = coverImage;
    this.toolbar = toolbar;
    this.avatar = avatar;
    this.banner = banner;
    this.coordinator = coordinator;
    this.recyclerView = recyclerView;
    this.label = label;
    this.subtitle = subtitle;
    this.caption = caption;
  }

  /**
   * Accepts null; how a null model is rendered is up to the implementing subclass.
   */
  public abstract void setModel(@Nullable AuthorViewModel model);
}
