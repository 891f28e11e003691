/*
 * Binds a CuratedPhotosViewModel to a grid screen: three ObservableInt fields of the model set the
 * visibility of the error container, the progress bar and the grid, and a retry button forwards
 * clicks to the model's onRetry. Each observable is registered in its own slot, and a change sets
 * one dirty bit (0x1, 0x2 or 0x4). A new model sets 0x8 and invalidateAll sets 0x10.
 * executeBindings snapshots and clears the bits, then refreshes only the views whose mask meets
 * them.
 */
package in.quasadex.stockpixel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import in.quasadex.stockpixel.BR;
import in.quasadex.stockpixel.GridRecyclerView;
import in.quasadex.stockpixel.viewmodel.CuratedPhotosViewModel;

public class GridScreenBindingImpl extends GridScreenBinding  {

    /**
     * With no included layouts and no id-only views, mapBindings fills all five slots from the
     * root and the views carrying binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Created on the first bind with a non-null model and reused afterwards; each bind only
     * replaces the model it points to.
     */
    private GridClickListener retryClickListener;

    public GridScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private GridScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields are observed: errorVisibility, progressVisibility and
        // contentVisibility, in slots 0, 1 and 2. onFieldChange uses the same numbering.
        super(bindingComponent, root, 3
            , (MaterialButton) bindings[4]
            , (CoordinatorLayout) bindings[0]
            , (LinearLayout) bindings[3]
            , (GridRecyclerView) bindings[1]
            , (ProgressBar) bindings[2]
            );
        this.button.setTag(null);
        this.coordinator.setTag(null);
        this.container.setTag(null);
        this.gridList.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Bit 0x10 queues a first full bind; until setItem runs, the model is null, so all three
        // views get visibility 0 and the button gets no listener.
        invalidateAll();
    }

    /**
     * Bit 0x10 is in every mask used by executeBindings, so it alone refreshes all four views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id is reported back as not set.
        if (BR.ViewModel == variableId) {
            setItem((CuratedPhotosViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The model itself is not registered in an observer slot; only its three ObservableInt fields
     * are, inside executeBindings, so replacing the model relies on bit 0x8 to move those
     * registrations to the new fields.
     */
    @Override
    public void setItem(@Nullable CuratedPhotosViewModel Item) {
        this.item = Item;
        synchronized(this) {
            // Flag 3 (0x8) is in every branch mask, so a new item rereads the error, progress and
            // content visibilities and reassigns the retry listener.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.ViewModel);
        super.requestRebind();
    }

    /**
     * Slots 0, 1 and 2 were registered in executeBindings for the three visibility fields;
     * returning true requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemErrorVisibility((ObservableInt) object, fieldId);
            case 1 :
                return onChangeItemProgressVisibility((ObservableInt) object, fieldId);
            case 2 :
                return onChangeItemContentVisibility((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * ObservableInt.set reports its change with field id 0. Only bit 0x1 is set, so the next bind
     * rereads errorVisibility and updates the container alone.
     */
    private boolean onChangeItemErrorVisibility(ObservableInt ItemErrorVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 selects only the progress bar branch of executeBindings.
     */
    private boolean onChangeItemProgressVisibility(ObservableInt ItemProgressVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 selects only the grid branch of executeBindings.
     */
    private boolean onChangeItemContentVisibility(ObservableInt ItemContentVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * The bits are taken and cleared under the lock, so a change arriving mid-bind sets new bits
     * and leads to another pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CuratedPhotosViewModel item = this.item;
        ObservableInt itemContentVisibility = null;
        GridClickListener itemOnRetry = null;
        int itemProgressVisibilityGet;
        int itemContentVisibilityGet;
        int itemErrorVisibilityGet;

        // 0x1f covers all five bits; with none set the method changes no views.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                ObservableInt itemErrorVisibility;
                if (item != null) {
                    itemErrorVisibility = item.errorVisibility;
                } else {
                    itemErrorVisibility = null;
                }
                // The slot 0 observer follows the current item's errorVisibility, so the
                // errorVisibility of a replaced item stops triggering rebinds.
                updateRegistration(0, itemErrorVisibility);
                if (itemErrorVisibility != null) {
                    itemErrorVisibilityGet = itemErrorVisibility.get();
                } else {
                    // A missing item or errorVisibility gives 0, which setVisibility treats as
                    // VISIBLE.
                    itemErrorVisibilityGet = 0;
                }
            } else {
                itemErrorVisibilityGet = 0;
            }
            // Mask 0x1a is bits 1, 3 and 4. Example: bit 0x2 after progressVisibility.set gives
            // 0x2 & 0x1a = 0x2, so progress is reread, while 0x2 & 0x19 = 0 skips errorVisibility.
            if ((dirtyFlags & 0x1aL) != 0) {
                ObservableInt itemProgressVisibility;
                if (item != null) {
                    itemProgressVisibility = item.progressVisibility;
                } else {
                    itemProgressVisibility = null;
                }
                updateRegistration(1, itemProgressVisibility);
                if (itemProgressVisibility != null) {
                    itemProgressVisibilityGet = itemProgressVisibility.get();
                } else {
                    itemProgressVisibilityGet = 0;
                }
            } else {
                itemProgressVisibilityGet = 0;
            }
            // Bits 0x18 are the model and full invalidation only. A visibility change leaves
            // itemOnRetry null here, but the same mask guards setOnClickListener below, so the
            // button keeps its current listener.
            if ((dirtyFlags & 0x18L) != 0 && item != null) {
                GridClickListener listener = this.retryClickListener;
                if (listener == null) {
                    listener = new GridClickListener();
                    this.retryClickListener = listener;
                }
                itemOnRetry = listener.setValue(item);
            } else {
                itemOnRetry = null;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (item != null) {
                    itemContentVisibility = item.contentVisibility;
                }
                updateRegistration(2, itemContentVisibility);
                if (itemContentVisibility != null) {
                    itemContentVisibilityGet = itemContentVisibility.get();
                } else {
                    itemContentVisibilityGet = 0;
                }
            } else {
                itemContentVisibilityGet = 0;
            }
        } else {
            itemContentVisibilityGet = 0;
            itemProgressVisibilityGet = 0;
            itemErrorVisibilityGet = 0;
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.button.setOnClickListener(itemOnRetry);
        }
        // Each setter uses the same mask as the branch that computed its value, so a 0 left by a
        // skipped branch is never applied.
        if ((dirtyFlags & 0x19L) != 0) {
            this.container.setVisibility(itemErrorVisibilityGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.gridList.setVisibility(itemContentVisibilityGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.progressBar.setVisibility(itemProgressVisibilityGet);
        }
    }
    // Listener Stub Implementations
    public static class GridClickListener implements View.OnClickListener {
        private CuratedPhotosViewModel value;
        /**
         * Returns this listener only for a non-null model; executeBindings calls this only with a
         * non-null item, so onClick always has a model for onRetry.
         */
        public GridClickListener setValue(CuratedPhotosViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            value.onRetry(arg0);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.errorVisibility
        flag 1 (0x2L): item.progressVisibility
        flag 2 (0x4L): item.contentVisibility
        flag 3 (0x8L): item
        flag 4 (0x10L): null
    flag mapping end*/
}
