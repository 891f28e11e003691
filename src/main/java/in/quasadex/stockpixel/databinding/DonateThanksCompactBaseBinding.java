/*
 * Abstract data binding for the compact donate-thanks layout. It forwards the binding component,
 * root and slot count to ViewDataBinding and keeps just the root ConstraintLayout as a field.
 */
package in.quasadex.stockpixel.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class DonateThanksCompactBaseBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The animation and text view arguments are not kept as fields.
     */
    protected DonateThanksCompactBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout, LottieAnimationView donateThanksAnimation, TextView donateThanksText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }
}
