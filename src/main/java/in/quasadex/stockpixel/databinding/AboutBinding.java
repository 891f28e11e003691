package in.quasadex.stockpixel.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import de.hdodenhof.circleimageview.CircleImageView;

import in.quasadex.stockpixel.viewmodel.LinksViewModel;

import pl.droidsonroids.gif.GifImageView;

/**
 * Base for the about screen. It keeps the toolbar and the link views that the subclass wires to
 * the LinksViewModel; the other views are accepted in slot order but not kept.
 */
public abstract class AboutBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton previewButton;

  @NonNull
  public final MaterialButton favoriteButton;

  @NonNull
  public final TextView downloadButton;

  @NonNull
  public final TextView setButton;

  @NonNull
  public final TextView shareButton;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView favoriteShortcut;

  @NonNull
  public final TextView reportButton;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected LinksViewModel mDetail;

  protected AboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appTitle, MaterialButton previewButton, MaterialButton favoriteButton,
      GifImageView gifImageview, GifImageView gifImageview2, CircleImageView imageView5,
      TextView downloadButton, TextView textView11, TextView setButton, TextView shareButton,
      TextView backButton, TextView textView18, TextView favoriteShortcut, TextView textView2,
      TextView textView20, TextView textView22, TextView reportButton, TextView titleAuthor,
      TextView titleSupport, Toolbar toolbar, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.previewButton = previewButton;
    this.favoriteButton = favoriteButton;
    this.downloadButton = downloadButton;
    this.setButton = setButton;
    this.shareButton = shareButton;
    this.backButton = backButton;
    this.favoriteShortcut = favoriteShortcut;
    this.reportButton = reportButton;
    this.toolbar = toolbar;
  }

  public abstract void setDetail(@Nullable LinksViewModel detail);
}
