/*
 * Each field is final and set once by the constructor from the views it is given; there are no
 * variables, so the binding only exposes views. DonateActivity puts the four rows and the four
 * prices into parallel arrays in item order 1 to 4, so each row field must match its price field.
 */
package in.quasadex.stockpixel.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the donate screen: four product rows with their prices, the close button, the loading
 * view, the products card and the included thanks layout. It has no bindable variables.
 */
public abstract class DonateBindingBase extends ViewDataBinding {
  @NonNull
  public final LinearLayout containerDonateItem1;

  @NonNull
  public final LinearLayout containerDonateItem2;

  @NonNull
  public final LinearLayout containerDonateItem3;

  @NonNull
  public final LinearLayout containerDonateItem4;

  @NonNull
  public final ImageButton donateCloseBtn;

  @NonNull
  public final TextView donateItem1Price;

  @NonNull
  public final TextView donateItem2Price;

  @NonNull
  public final TextView donateItem3Price;

  @NonNull
  public final TextView donateItem4Price;

  @NonNull
  public final LinearLayout donateLoading;

  @NonNull
  public final CardView donateProductsCard;

  /**
   * This is a nested binding for the included thanks layout, not a plain view; its root and views
   * are reached through it.
   */
  @NonNull
  public final DonateThanksBaseBinding donateThanksLayout;

  /**
   * The four rows share one type and the four prices share another, so two swapped arguments
   * inside a group still compile and attach the wrong row or price.
   */
  protected DonateBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerDonateItem1, LinearLayout containerDonateItem2,
      LinearLayout containerDonateItem3, LinearLayout containerDonateItem4,
      ImageButton donateCloseBtn, TextView donateItem1Price, TextView donateItem2Price,
      TextView donateItem3Price, TextView donateItem4Price, LinearLayout donateLoading,
      CardView donateProductsCard, DonateThanksBaseBinding donateThanksLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerDonateItem1 = containerDonateItem1;
    this.containerDonateItem2 = containerDonateItem2;
    this.containerDonateItem3 = containerDonateItem3;
    this.containerDonateItem4 = containerDonateItem4;
    this.donateCloseBtn = donateCloseBtn;
    this.donateItem1Price = donateItem1Price;
    this.donateItem2Price = donateItem2Price;
    this.donateItem3Price = donateItem3Price;
    this.donateItem4Price = donateItem4Price;
    this.donateLoading = donateLoading;
    this.donateProductsCard = donateProductsCard;
    this.donateThanksLayout = donateThanksLayout;
    // This records the thanks binding as contained in this binding. It has to come after the
    // assignment above, because it reads the field.
    setContainedBinding(this.donateThanksLayout);
  }
}
