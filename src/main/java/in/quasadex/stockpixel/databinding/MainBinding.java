/*
 * Abstract binding for the main screen, holding its tab bar, coordinator root, search container,
 * search view, view pager and search button, plus the bound SearchToolbarViewModel. A subclass
 * maps the views from the inflated layout, passes them to this constructor and implements
 * setViewModel to store the model and schedule a rebind.
 */
package in.quasadex.stockpixel.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.fxn.BubbleTabBar;

import in.quasadex.stockpixel.viewmodel.SearchToolbarViewModel;

public abstract class MainBinding extends ViewDataBinding {

    @NonNull
    public final BubbleTabBar tabBar;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final FrameLayout searchContainer;

    @NonNull
    public final SearchView searchView;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final ImageButton searchButton;
    /**
     * MainBindingImpl assigns this in setViewModel and reads it in executeBindings, where it
     * drives the search container's visibility and the search button's click handler.
     */
    @Bindable
    protected SearchToolbarViewModel viewModel;

    protected MainBinding(Object bindingComponent, View root, int localFieldCount
            , BubbleTabBar tabBar
            , CoordinatorLayout coordinator
            , FrameLayout searchContainer
            , View scrim
            , View searchBackground
            , FrameLayout searchToolbar
            , SearchView searchView
            , ViewPager viewPager
            , ImageButton searchButton
            , FrameLayout searchbackContainer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tabBar = tabBar;
        this.coordinator = coordinator;
        this.searchContainer = searchContainer;

        this.searchView = searchView;
        this.viewPager = viewPager;
        this.searchButton = searchButton;
    }

    public abstract void setViewModel(@Nullable SearchToolbarViewModel viewModel);
}
