/*
 * Drives the visibility of the video search screen's views from three ObservableInt values on a
 * VideoSearchViewModel. Loading visibility goes to the progress container and progress bar, error
 * visibility to the image and title, and results visibility to the video recycler view. Observers
 * and setViewModel set bits in mDirtyFlags under a lock. executeBindings takes and clears them,
 * re-registers observers on the current model's fields and writes only the affected views. Bit 0x1
 * is loading, 0x2 error, 0x4 results, 0x8 a new model and 0x10 a full refresh, so the bit order
 * differs from the list screen's.
 */
package in.quasadex.stockpixel.databinding;

import in.quasadex.stockpixel.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

public class VideoAskBindingImpl extends VideoAskBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;

    /**
     * The base class does not expose this view. It is found in slot 4 and given the loading
     * visibility along with the progress bar.
     */
    @NonNull
    private final FrameLayout progressContainer;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public VideoAskBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root container at 0, then recycler, image, title, progress container and
        // progress bar at 1 to 5. All are found by binding tag, since both tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private VideoAskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, 0 loading, 1 error and 2 results, matching onFieldChange and
        // updateRegistration.
        super(bindingComponent, root, 3
                , (in.quasadex.stockpixel.VideoAskPlayerRecyclerView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ProgressBar) bindings[5]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (android.widget.TextView) bindings[3]
        );
        this.videoRecyclerView.setTag(null);
        this.progressContainer = (android.widget.FrameLayout) bindings[4];
        this.progressContainer.setTag(null);
        this.imageView.setTag(null);
        this.progressBar.setTag(null);
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 sits in every mask in executeBindings, so all views are rewritten.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the SearchVideoViewModel id is accepted; any other id returns false and changes
        // nothing.
        if (BR.SearchVideoViewModel == variableId) {
            setViewModel((in.quasadex.stockpixel.viewmodel.VideoSearchViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable in.quasadex.stockpixel.viewmodel.VideoSearchViewModel ViewModel) {
        // The model itself is not observed. Only its three ObservableInt fields are, once
        // executeBindings registers them.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.SearchVideoViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLoadingVisibility(((androidx.databinding.ObservableInt) object), fieldId);
            case 1:
                return onChangeViewModelErrorVisibility(((androidx.databinding.ObservableInt) object), fieldId);
            case 2:
                return onChangeViewModelResultsVisibility(((androidx.databinding.ObservableInt) object), fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelLoadingVisibility(ObservableInt object, int fieldId) {
        // Field id 0 signals a new int value; other ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelErrorVisibility(ObservableInt object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelResultsVisibility(ObservableInt object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step keeps changes made during this pass for
        // the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        in.quasadex.stockpixel.viewmodel.VideoSearchViewModel viewModel = mViewModel;
        int viewModelLoadingVisibilityGet = 0;
        int viewModelErrorVisibilityGet = 0;
        int viewModelResultsVisibilityGet = 0;
        androidx.databinding.ObservableInt viewModelErrorVisibility = null;
        androidx.databinding.ObservableInt viewModelLoadingVisibility = null;
        androidx.databinding.ObservableInt viewModelResultsVisibility = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 covers loading (0x1), new model (0x8) and full refresh (0x10). Example:
            // setViewModel sets 0x8, which is in 0x19, 0x1a and 0x1c, so all three values are
            // reread and all views rewritten.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loadingVisibility
                        viewModelLoadingVisibility = viewModel.loadingVisibility;
                    }
                // Moves the local field 0 observer to the current model's loadingVisibility, or
                // removes it when there is none.
                updateRegistration(0, viewModelLoadingVisibility);


                if (viewModelLoadingVisibility != null) {
                    // read viewModel.loadingVisibility.get()
                    viewModelLoadingVisibilityGet = viewModelLoadingVisibility.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.errorVisibility
                        viewModelErrorVisibility = viewModel.errorVisibility;
                    }
                updateRegistration(1, viewModelErrorVisibility);


                if (viewModelErrorVisibility != null) {
                    // read viewModel.errorVisibility.get()
                    viewModelErrorVisibilityGet = viewModelErrorVisibility.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.resultsVisibility
                        viewModelResultsVisibility = viewModel.resultsVisibility;
                    }
                updateRegistration(2, viewModelResultsVisibility);


                if (viewModelResultsVisibility != null) {
                    // read viewModel.resultsVisibility.get()
                    viewModelResultsVisibilityGet = viewModelResultsVisibility.get();
                }
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Defaults to 0, View.VISIBLE, when the model or its field is null.
            this.videoRecyclerView.setVisibility(viewModelResultsVisibilityGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The container and bar share one value, so they show and hide together.
            this.progressContainer.setVisibility(viewModelLoadingVisibilityGet);
            this.progressBar.setVisibility(viewModelLoadingVisibilityGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Example: if only errorVisibility changed, the flags are 0x2, which matches 0x1a
            // alone, so just the image and title are updated.
            this.imageView.setVisibility(viewModelErrorVisibilityGet);
            this.titleText.setVisibility(viewModelErrorVisibilityGet);
        }
    }
}
