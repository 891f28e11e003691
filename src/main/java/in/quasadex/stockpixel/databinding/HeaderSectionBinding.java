/*
 * Binds a PhotoSearchViewModel to the ContentBaseBinding views by turning three observable ints on
 * the model, resultsVisibility, loadingVisibility and errorVisibility, into view visibilities.
 * Setting the model, or a change on one of those observables, only sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings later takes a snapshot of the bits, clears them and writes
 * only the views whose masks match. Listeners are attached to the observables inside
 * executeBindings through updateRegistration, so a newly set model is observed only after the next
 * binding pass.
 */
package in.quasadex.stockpixel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.quasadex.stockpixel.BR;
import in.quasadex.stockpixel.viewmodel.PhotoSearchViewModel;

public class HeaderSectionBinding extends ContentBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray idIndexMap;
    static {
        // With no includes and no id map, every view here is found by its binding tag.
        includedLayouts = null;
        idIndexMap = null;
    }

    public HeaderSectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and fills an array of five view slots, indexes 0
        // to 4. The private constructor casts each slot to its widget type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, idIndexMap));
    }
    private HeaderSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots and matches cases 0 to 2 in onFieldChange. Slot
        // 0 is the coordinator root.
        super(bindingComponent, root, 3
            , (RecyclerView) bindings[1]
            , (ImageView) bindings[3]
            , (CoordinatorLayout) bindings[0]
            , (ProgressBar) bindings[2]
            , (TextView) bindings[4]
            );
        // Clears the tags that mapBindings used to find each view.
        this.recyclerView.setTag(null);
        this.imageView.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.progressBar.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Schedules the first pass with bit 4 set, so all three observables are read and
        // registered.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because bit 4 alone is enough: every mask in
                // executeBindings (0x19, 0x1a, 0x1c) contains it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the id BR.featuredViewModel is accepted. Any other id returns false and leaves the
        // binding unchanged.
        if (BR.featuredViewModel == variableId) {
            setViewModel((PhotoSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PhotoSearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 3 is in all three masks, so a new model rereads every observable and moves slots
            // 0 to 2 onto the new model's fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.featuredViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 results, 1 loading, 2 error.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelResultsVisibility((ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelLoadingVisibility((ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelErrorVisibility((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelResultsVisibility(ObservableInt ViewModelResultsVisibility, int fieldId) {
        switch (fieldId) {
            // Field id 0 is what an ObservableInt reports when its value is set. Any other id is
            // ignored and returns false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelLoadingVisibility(ObservableInt ViewModelLoadingVisibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelErrorVisibility(ObservableInt ViewModelErrorVisibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the lock, so a change that arrives during this pass
        // sets fresh bits and triggers another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PhotoSearchViewModel viewModel = mViewModel;
        ObservableInt viewModelErrorVisibility = null;
        // The defaults of 0 equal View.VISIBLE, so a null view model or a null observable leaves
        // the views visible.
        int viewModelResultsVisibilityGet = 0;
        int viewModelLoadingVisibilityGet = 0;
        ObservableInt viewModelResultsVisibility = null;
        ObservableInt viewModelLoadingVisibility = null;
        int viewModelErrorVisibilityGet = 0;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is bit 0 (results), bit 3 (model) and bit 4 (full rebind). For example, flags
            // of 0x2 from a loading change fail this test and 0x1c but pass 0x1a, so only
            // progressBar is written.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.resultsVisibility
                        viewModelResultsVisibility = viewModel.resultsVisibility;
                    }
                    // Registering null removes any listener that slot 0 still held on the previous
                    // model's observable.
                    updateRegistration(0, viewModelResultsVisibility);


                    if (viewModelResultsVisibility != null) {
                            // read viewModel.resultsVisibility.get()
                            viewModelResultsVisibilityGet = viewModelResultsVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loadingVisibility
                        viewModelLoadingVisibility = viewModel.loadingVisibility;
                    }
                    updateRegistration(1, viewModelLoadingVisibility);


                    if (viewModelLoadingVisibility != null) {
                            // read viewModel.loadingVisibility.get()
                            viewModelLoadingVisibilityGet = viewModelLoadingVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.errorVisibility
                        viewModelErrorVisibility = viewModel.errorVisibility;
                    }
                    updateRegistration(2, viewModelErrorVisibility);


                    if (viewModelErrorVisibility != null) {
                            // read viewModel.errorVisibility.get()
                            viewModelErrorVisibilityGet = viewModelErrorVisibility.get();
                    }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.recyclerView.setVisibility(viewModelResultsVisibilityGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // imageView and titleText share errorVisibility, so in this binding they show or hide
            // together.
            this.imageView.setVisibility(viewModelErrorVisibilityGet);
            this.titleText.setVisibility(viewModelErrorVisibilityGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.progressBar.setVisibility(viewModelLoadingVisibilityGet);
        }
    }
    // dirty flag: bits 0-2 observed visibilities, bit 3 view model, bit 4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
