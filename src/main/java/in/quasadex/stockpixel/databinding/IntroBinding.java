/*
 * Abstract intro-screen binding that exposes the close button, action button, page indicator and
 * view pager as public final fields, each set once by the constructor. Subclasses find the views
 * and pass them in, along with the number of observed local fields for the base ViewDataBinding.
 */
package in.quasadex.stockpixel.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;

public abstract class IntroBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final Button button;

    @NonNull
    public final PageIndicatorView indicator;

    @NonNull
    public final ViewPager viewPager;

    protected IntroBinding(Object bindingComponent, View root, int localFieldCount,
                           RelativeLayout bottomBar, ImageButton closeButton, Button button,
                           CoordinatorLayout container, PageIndicatorView indicator, ViewPager viewPager) {
        // localFieldCount sizes the base class's table of observed fields.
        super(bindingComponent, root, localFieldCount);

        this.closeButton = closeButton;
        this.button = button;
        this.indicator = indicator;
        this.viewPager = viewPager;
    }
}
