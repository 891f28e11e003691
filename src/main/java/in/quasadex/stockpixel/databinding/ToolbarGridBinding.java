/*
 * Binds a PopularCollectionViewModel, stored as mHeader through the layout variable viewModel, to
 * a collapsing-toolbar header with a cover ImageView, a title TextView and a GridRecyclerView.
 * Three observables on the header, description, descriptionVisibility and noResultsVisibility, are
 * watched through listener slots 0 to 2. Their callbacks and setHeader set bits in mDirtyFlags and
 * request a rebind. executeBindings takes and clears the bits, re-reads only the marked values and
 * updates the matching views. The cover is reloaded only when the header object changes or
 * everything is invalidated.
 */
package in.quasadex.stockpixel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import in.quasadex.stockpixel.BR;
import in.quasadex.stockpixel.R;
import in.quasadex.stockpixel.viewmodel.PopularCollectionViewModel;

/**
 * mHeader and the view fields come from HeaderBinding.
 */
public class ToolbarGridBinding extends HeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // htab_collapse_toolbar and toolbar carry no expressions and are placed by id at indices 4
        // and 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.htab_collapse_toolbar, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    /**
     * mapBindings fills a 6-entry array, indices 0 to 5, from one walk of the inflated tree.
     */
    public ToolbarGridBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ToolbarGridBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 matches registration slots 0 to 2: description, descriptionVisibility and
        // noResultsVisibility.
        super(bindingComponent, root, 3
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (in.quasadex.stockpixel.GridRecyclerView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // Removes the tags mapBindings used to find each bound view.
        this.imageView.setTag(null);
        // Index 0 is the root CoordinatorLayout.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.gridList.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // The first pass runs with no header, so loadCover gets null, the title text is null and
        // both visibilities are 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in every mask executeBindings tests, so it alone forces all reads and
                // updates.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left set means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The layout variable is called viewModel but is stored through setHeader. A
        // non-PopularCollectionViewModel argument throws ClassCastException.
        if (BR.viewModel == variableId) {
            setHeader((in.quasadex.stockpixel.viewmodel.PopularCollectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHeader(@Nullable PopularCollectionViewModel header) {
        this.mHeader = header;
        synchronized(this) {
            // 0x8 is in all four section masks (0x19, 0x1a, 0x18, 0x1c), so a new header re-reads
            // every observable and reloads the cover.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderDescription((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeHeaderDescriptionVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeHeaderNoResultsVisibility((androidx.databinding.ObservableInt) object, fieldId);
        }
        // Unknown slots mark nothing and request no rebind.
        return false;
    }
    private boolean onChangeHeaderDescription(androidx.databinding.ObservableField<java.lang.String> HeaderDescription, int fieldId) {
        // Only field id 0, the whole-value change from set(), marks the description stale.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A set() on descriptionVisibility marks 0x2 and returns true, so the base class schedules a
     * rebind.
     */
    private boolean onChangeHeaderDescriptionVisibility(androidx.databinding.ObservableInt HeaderDescriptionVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x4, which drives the grid's visibility.
     */
    private boolean onChangeHeaderNoResultsVisibility(androidx.databinding.ObservableInt HeaderNoResultsVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Read and cleared together under the lock, so a change during the pass leaves new
            // bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PopularCollectionViewModel header = mHeader;
        // Starts as null so that with no header noResultsVisibility stays null, slot 2 is
        // unregistered and the value falls back to 0.
        ObservableInt headerNoResultsVisibility = null;
        String headerImageUrl = null;
        String headerDescriptionGet;
        int headerDescriptionVisibilityGet;
        int headerNoResultsVisibilityGet;

        // 0x1f is every flag; with none set, nothing is read and no view is touched.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is description bit 0x1 plus header bit 0x8 plus invalidate bit 0x10. Example:
            // description.set() leaves dirtyFlags at 0x1, so only this read and the setText below
            // run.
            if ((dirtyFlags & 0x19L) != 0) {
                ObservableField<String> headerDescription;
                if (header != null) {
                    headerDescription = header.description;
                } else {
                    headerDescription = null;
                }
                // Moves slot 0's listener to the current header's description, or drops it when
                // there is no header.
                updateRegistration(0, headerDescription);
                if (headerDescription != null) {
                    headerDescriptionGet = headerDescription.get();
                } else {
                    headerDescriptionGet = null;
                }
            } else {
                headerDescriptionGet = null;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                ObservableInt headerDescriptionVisibility;
                if (header != null) {
                    headerDescriptionVisibility = header.descriptionVisibility;
                } else {
                    headerDescriptionVisibility = null;
                }
                updateRegistration(1, headerDescriptionVisibility);
                if (headerDescriptionVisibility != null) {
                    headerDescriptionVisibilityGet = headerDescriptionVisibility.get();
                } else {
                    headerDescriptionVisibilityGet = 0;
                }
            } else {
                headerDescriptionVisibilityGet = 0;
            }
            // The preview image comes from a plain getter with no listener. A later change to it
            // is only seen when the header is replaced or invalidateAll runs, the two bits in
            // 0x18.
            if ((dirtyFlags & 0x18L) != 0 && header != null) {
                headerImageUrl = header.getPreviewImage();
            } else {
                headerImageUrl = null;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (header != null) {
                    headerNoResultsVisibility = header.noResultsVisibility;
                }
                updateRegistration(2, headerNoResultsVisibility);
                if (headerNoResultsVisibility != null) {
                    headerNoResultsVisibilityGet = headerNoResultsVisibility.get();
                } else {
                    headerNoResultsVisibilityGet = 0;
                }
            } else {
                headerNoResultsVisibilityGet = 0;
            }
        } else {
            headerDescriptionGet = null;
            headerDescriptionVisibilityGet = 0;
            headerNoResultsVisibilityGet = 0;
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // With no header, loadCover is called with a null URL.
            PopularCollectionViewModel.loadCover(this.imageView, headerImageUrl);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // header.noResultsVisibility is used directly as a View visibility value. It is 0,
            // which is View.VISIBLE, when there is no header.
            this.gridList.setVisibility(headerNoResultsVisibilityGet);
        }
        // Text and visibility use separate masks, so a visibility change alone does not reset the
        // title text.
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, headerDescriptionGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // A missing header gives 0, View.VISIBLE, so the title stays shown.
            this.titleText.setVisibility(headerDescriptionVisibilityGet);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): header.description
        flag 1 (0x2L): header.descriptionVisibility
        flag 2 (0x4L): header.noResultsVisibility
        flag 3 (0x8L): header
        flag 4 (0x10L): null
    flag mapping end*/
}
