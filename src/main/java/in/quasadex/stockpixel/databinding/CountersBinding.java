/*
 * Holds typed references to six value TextViews of a counters layout, plus a PhotoDetailViewModel
 * field that the binding framework tracks as a bindable variable. A subclass passes the inflated
 * views through the protected constructor. The constructor hands the binding component, root and
 * observed-field count to ViewDataBinding, then stores the views in final fields.
 */
package in.quasadex.stockpixel.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import in.quasadex.stockpixel.viewmodel.PhotoDetailViewModel;

public abstract class CountersBinding extends ViewDataBinding {
  @NonNull
  public final TextView firstValue;

  @NonNull
  public final TextView secondValue;

  @NonNull
  public final TextView thirdValue;

  @NonNull
  public final TextView fourthValue;

  @NonNull
  public final TextView fifthValue;

  @NonNull
  public final TextView sixthValue;

  @Bindable
  protected PhotoDetailViewModel mModel;

  protected CountersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstCommonLabel, TextView secondCommonLabel, TextView thirdCommonLabel,
      TextView fourthCommonLabel, TextView fifthCommonLabel, TextView sixthCommonLabel,
      TextView firstValue, TextView secondValue, TextView thirdValue, TextView fourthValue,
      TextView fifthValue, TextView sixthValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstValue = firstValue;
    this.secondValue = secondValue;
    this.thirdValue = thirdValue;
    this.fourthValue = fourthValue;
    this.fifthValue = fifthValue;
    this.sixthValue = sixthValue;
  }
}
