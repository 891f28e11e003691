/*
 * Abstract binding for a video search screen. It holds the video player recycler view, image,
 * progress bar, container and title as public final fields, along with a bindable video-search
 * view model. Subclasses pass the views into the constructor and implement setViewModel to store
 * the model and schedule a rebind.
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

import in.quasadex.stockpixel.VideoAskPlayerRecyclerView;
import in.quasadex.stockpixel.viewmodel.VideoSearchViewModel;

public abstract class VideoAskBinding extends ViewDataBinding {

    @NonNull
    public final VideoAskPlayerRecyclerView videoRecyclerView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final CoordinatorLayout container;

    @NonNull
    public final TextView titleText;

    /**
     * The subclass reads this when rebinding. A null value sets the bound views to visibility 0.
     */
    @Bindable
    protected VideoSearchViewModel mViewModel;

    protected VideoAskBinding(Object bindingComponent, View root, int localFieldCount,
                              VideoAskPlayerRecyclerView videoRecyclerView, ImageView imageView,
                              ProgressBar progressBar, CoordinatorLayout container,
                              TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.videoRecyclerView = videoRecyclerView;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.container = container;
        this.titleText = titleText;
    }

    public abstract void setViewModel(@Nullable VideoSearchViewModel viewModel);

}
