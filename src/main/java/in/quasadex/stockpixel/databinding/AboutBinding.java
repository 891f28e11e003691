/*
 * Declares the about-screen binding's public view fields and its one bindable variable, mDetail; a
 * concrete subclass provides setDetail. The constructor takes every view of the layout in a fixed
 * order, passes the root and local field count to ViewDataBinding, and keeps nine of the views.
 */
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
  public final MaterialButton portfolioButton;

  @NonNull
  public final MaterialButton rateButton;

  @NonNull
  public final TextView twitterLink;

  @NonNull
  public final TextView websiteLink;

  @NonNull
  public final TextView instagramLink;

  @NonNull
  public final TextView steamLink;

  @NonNull
  public final TextView rateLink;

  @NonNull
  public final TextView donateLink;

  @NonNull
  public final Toolbar toolbar;

  /**
   * This field is protected so that the subclass that implements setDetail can keep the model
   * here.
   */
  @Bindable
  protected LinksViewModel mDetail;

  /**
   * Many parameters share a type, mostly TextView, so two swapped arguments still compile and put
   * a view into the wrong field.
   */
  protected AboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appTitle, MaterialButton portfolioButton, MaterialButton rateButton,
      GifImageView gifImageview, GifImageView gifImageview2, CircleImageView imageView5,
      TextView twitterLink, TextView textView11, TextView websiteLink, TextView instagramLink,
      TextView steamLink, TextView textView18, TextView rateLink, TextView textView2,
      TextView textView20, TextView textView22, TextView donateLink, TextView titleAuthor,
      TextView titleSupport, Toolbar toolbar, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.portfolioButton = portfolioButton;
    this.rateButton = rateButton;
    this.twitterLink = twitterLink;
    this.websiteLink = websiteLink;
    this.instagramLink = instagramLink;
    this.steamLink = steamLink;
    this.rateLink = rateLink;
    this.donateLink = donateLink;
    this.toolbar = toolbar;
  }

  /**
   * A null model is allowed here, as the annotation shows.
   */
  public abstract void setDetail(@Nullable LinksViewModel detail);
}
