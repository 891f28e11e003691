/*
 * Holds typed references to the views of a photo detail sheet together with a bindable
 * PhotoDetailViewModel. The protected constructor receives every view by position and keeps only a
 * subset of them as public final fields. Two pairs of fields are aliases for the same view object.
 * A concrete subclass implements setViewModel and fills in the binding logic.
 */
package in.quasadex.stockpixel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.florent37.expansionpanel.ExpansionHeader;
import com.github.florent37.expansionpanel.ExpansionLayout;
import com.google.android.material.button.MaterialButton;

import de.hdodenhof.circleimageview.CircleImageView;

import in.quasadex.stockpixel.viewmodel.PhotoDetailViewModel;

public abstract class MainContentBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ImageView iconImage;

  /**
   * Typed as a plain View, so any view class at this position is accepted.
   */
  @NonNull
  public final View dragIcon;

  @NonNull
  public final ExpansionLayout expansionLayout;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView captionText;

  /**
   * The sheet's root (the same view as contentLayout), the view that BottomSheetBehavior drives.
   */
  @NonNull
  public final LinearLayout bottomSheet;

  /**
   * The sheet's author row (the same view as headerLayout).
   */
  @NonNull
  public final RelativeLayout infoPane;

  @Bindable
  protected PhotoDetailViewModel viewModel;

  /**
   * Views arrive by position, so callers must keep this parameter order. Arguments such as
   * aperture, exifDropdown, layoutCover and websiteImage are accepted but never stored.
   */
  protected MainContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView aperture, CircleImageView avatarImage, TextView nameText,
      LinearLayout contentLayout, MaterialButton actionButton, TextView camera,
      TextView dimensions, View divider, ImageView iconImage, View dragIcon,
      ExpansionHeader exifDropdown, RelativeLayout exifInfo, ExpansionLayout expansionLayout,
      TextView exposure, TextView focalLength, ImageView headerIndicator, ProgressBar loadingProgress,
      ImageView imageView2, RelativeLayout headerLayout, TextView iso, LinearLayout layoutCover,
      LinearLayout likesLayout, RecyclerView itemList, ImageView thumbnailImage,
      ShimmerFrameLayout shimmerLayout, Toolbar toolbar, TextView titleText, TextView subtitleText,
      TextView descriptionText, TextView dateText, TextView countText, TextView statusText,
      TextView infoText, TextView footerText, TextView captionText, ImageView websiteImage) {
    // _localFieldCount is the number of observable slots the concrete binding will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.contentLayout = contentLayout;
    // bottomSheet and contentLayout hold the same reference, so changing the view through either
    // field affects one view.
    this.bottomSheet = contentLayout;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.dragIcon = dragIcon;
    this.expansionLayout = expansionLayout;
    this.loadingProgress = loadingProgress;
    this.headerLayout = headerLayout;
    // Same aliasing as bottomSheet: infoPane and headerLayout refer to one RelativeLayout.
    this.infoPane = headerLayout;
    this.itemList = itemList;
    this.thumbnailImage = thumbnailImage;
    this.shimmerLayout = shimmerLayout;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.dateText = dateText;
    this.countText = countText;
    this.statusText = statusText;
    this.infoText = infoText;
    this.footerText = footerText;
    this.captionText = captionText;
  }

  /**
   * Abstract here; the concrete binding decides how the model is stored and applied to the views.
   */
  public abstract void setViewModel(@Nullable PhotoDetailViewModel viewModel);
}
