/*
 * Abstract binding for a search-results list screen. It holds the recycler view, image, progress
 * bar, title and container as public final fields, plus a bindable user-search view model.
 * Subclasses supply the views through the constructor and implement setViewModel to store the
 * model and mark the bindings dirty.
 */
package in.quasadex.stockpixel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.quasadex.stockpixel.viewmodel.UserSearchViewModel;

public abstract class ListBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final CoordinatorLayout container;

    /**
     * The subclass's executeBindings reads the visibility values from this model. When it is null,
     * every bound view is set to visibility 0.
     */
    @Bindable
    protected UserSearchViewModel mViewModel;

    protected ListBinding(Object bindingComponent, View root, int localFieldCount,
                          RecyclerView recyclerView, ImageView imageView,
                          ProgressBar progressBar, TextView titleText,
                          CoordinatorLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.container = container;
    }

    public abstract void setViewModel(@Nullable UserSearchViewModel viewModel);

}
