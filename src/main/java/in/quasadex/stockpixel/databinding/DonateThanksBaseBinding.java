/*
 * Abstract data binding for the donate-thanks layout. It passes the binding component, root view
 * and observer slot count to ViewDataBinding, and it exposes the root ConstraintLayout and the
 * Lottie animation view as final fields.
 */
package in.quasadex.stockpixel.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class DonateThanksBaseBinding extends ViewDataBinding {

    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The TextView argument is not stored; only the layout and the animation view become fields.
     */
    protected DonateThanksBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout, LottieAnimationView donateThanksAnimation, TextView donateThanksText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.animationView = donateThanksAnimation;
    }
}
