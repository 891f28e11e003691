/*
 * Drives the visibility of the list screen's views from three ObservableInt values on a
 * UserSearchViewModel. Error visibility goes to the image and title, results visibility to the
 * recycler view, and loading visibility to the progress bar. setViewModel and the observers set
 * bits in mDirtyFlags under a lock. executeBindings then takes and clears those bits, re-registers
 * observers on the current model's ObservableInts and writes only the views whose bits are set.
 * Bit 0x1 is error, 0x2 results, 0x4 loading, 0x8 a new view model and 0x10 a full refresh.
 */
package in.quasadex.stockpixel.databinding;

import in.quasadex.stockpixel.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

public class ListBindingImpl extends ListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // With both tables null, mapBindings finds all five views by their binding tags rather
        // than by id.
        sViewsWithIds = null;
    }

    public ListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, one per observed ObservableInt. Their ids 0, 1 and 2 match the slots
        // used in updateRegistration and onFieldChange.
        super(bindingComponent, root, 3
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ProgressBar) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        );
        this.recyclerView.setTag(null);
        this.imageView.setTag(null);
        this.progressBar.setTag(null);
        this.titleText.setTag(null);
        this.container.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is in every mask checked by executeBindings, so a full refresh rewrites all
            // views.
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
        // Only the SearchUserViewModel id is accepted; any other id returns false without changing
        // state.
        if (BR.SearchUserViewModel == variableId) {
            setViewModel((in.quasadex.stockpixel.viewmodel.UserSearchViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable in.quasadex.stockpixel.viewmodel.UserSearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x8 is in all three masks, so a new model (or null) causes every visibility value to
            // be reread.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.SearchUserViewModel);
        // Schedules executeBindings rather than running it now, so several changes can be applied
        // in one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelErrorVisibility(((androidx.databinding.ObservableInt) object), fieldId);
            case 1:
                return onChangeViewModelResultsVisibility(((androidx.databinding.ObservableInt) object), fieldId);
            case 2:
                return onChangeViewModelLoadingVisibility(((androidx.databinding.ObservableInt) object), fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelErrorVisibility(ObservableInt object, int fieldId) {
        // Field id 0 is the ObservableInt's value change; anything else is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelResultsVisibility(ObservableInt object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLoadingVisibility(ObservableInt object, int fieldId) {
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
        // Copying and clearing the flags inside the lock means a change arriving during this pass
        // sets fresh bits and is handled on the next pass, not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        in.quasadex.stockpixel.viewmodel.UserSearchViewModel viewModel = mViewModel;
        int viewModelErrorVisibilityGet = 0;
        int viewModelResultsVisibilityGet = 0;
        int viewModelLoadingVisibilityGet = 0;
        androidx.databinding.ObservableInt viewModelLoadingVisibility = null;
        androidx.databinding.ObservableInt viewModelResultsVisibility = null;
        androidx.databinding.ObservableInt viewModelErrorVisibility = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is error (0x1), new model (0x8) and full refresh (0x10). Example: if only
            // errorVisibility changed, the flags are 0x1. Then 0x1 & 0x19 is nonzero while 0x1 &
            // 0x1a and 0x1 & 0x1c are zero, so only the image and title are rewritten.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.errorVisibility
                        viewModelErrorVisibility = viewModel.errorVisibility;
                    }
                // Moves the observer for local field 0 onto the current model's ObservableInt, or
                // drops it when that is null, so later value changes reach onFieldChange.
                updateRegistration(0, viewModelErrorVisibility);


                if (viewModelErrorVisibility != null) {
                    // read viewModel.errorVisibility.get()
                    viewModelErrorVisibilityGet = viewModelErrorVisibility.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.resultsVisibility
                        viewModelResultsVisibility = viewModel.resultsVisibility;
                    }
                updateRegistration(1, viewModelResultsVisibility);


                if (viewModelResultsVisibility != null) {
                    // read viewModel.resultsVisibility.get()
                    viewModelResultsVisibilityGet = viewModelResultsVisibility.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loadingVisibility
                        viewModelLoadingVisibility = viewModel.loadingVisibility;
                    }
                updateRegistration(2, viewModelLoadingVisibility);


                if (viewModelLoadingVisibility != null) {
                    // read viewModel.loadingVisibility.get()
                    viewModelLoadingVisibilityGet = viewModelLoadingVisibility.get();
                }
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // A null model or field leaves the value at 0, which is View.VISIBLE.
            this.recyclerView.setVisibility(viewModelResultsVisibilityGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The image and title share the one error value and are set together.
            this.imageView.setVisibility(viewModelErrorVisibilityGet);
            this.titleText.setVisibility(viewModelErrorVisibilityGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.progressBar.setVisibility(viewModelLoadingVisibilityGet);
        }
    }
}
