/*
 * Connects a PhotoDetailViewModel to a detail layout: a PhotoView, a favoriteButton toggle, a
 * photoImage and an included details_sheet binding held as includedLoading. The model is observed
 * in slot 1. A full change rebinds the click and checked handlers plus the sheet's model, while a
 * scaletype change only reapplies the PhotoView scale type. Every lifecycle call here, such as
 * invalidation, pending checks, owner changes and binding passes, is also forwarded to
 * includedLoading, so both bindings move together.
 */
package in.quasadex.stockpixel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.github.chrisbanes.photoview.PhotoView;

import in.quasadex.stockpixel.BR;
import in.quasadex.stockpixel.R;
import in.quasadex.stockpixel.viewmodel.PhotoDetailViewModel;

public class ImageDetailSheetBinding extends PhotoViewerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray idIndexMap;
    static {
        // The include for details_sheet hangs under slot 0 and fills slot 4 of the five-slot
        // array, and that slot becomes includedLoading in the base class.
        includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        includedLayouts.setIncludes(0, 
            new String[] {"details_sheet"},
            new int[] {4},
            new int[] {R.layout.details_sheet});
        idIndexMap = null;
    }
    // listeners
    private ImageDetailSheetClickListener clickListener;
    /**
     * Each listener is created once and then only repointed through setValue on later passes.
     */
    private ImageDetailSheetCheckedListener checkedChangeListener;

    public ImageDetailSheetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, idIndexMap));
    }
    private ImageDetailSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observable slots, matching cases 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2
            , (MainContentBinding) bindings[4]
            , (CoordinatorLayout) bindings[0]
            , (PhotoView) bindings[1]
            , (ToggleButton) bindings[2]
            , (ImageView) bindings[3]
            );
        this.detailParent.setTag(null);
        this.photoView.setTag(null);
        this.favoriteButton.setTag(null);
        this.photoImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only bit 3 is enough for a full pass, since both 0xa and 0xe contain it.
                mDirtyFlags = 0x8L;
        }
        // Invalidating the included binding here makes it rebind fully as well.
        includedLoading.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included sheet keeps this binding reported as pending.
        if (includedLoading.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.detailViewModel == variableId) {
            setViewModel((PhotoDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PhotoDetailViewModel ViewModel) {
        // The slot-1 registration moves from any earlier model to this one. Passing null just
        // drops it.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.detailViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included sheet receives the same LifecycleOwner as this layout.
        includedLoading.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onDetailSheetChanged((MainContentBinding) object, fieldId);
            case 1 :
                return onViewModelChanged((PhotoDetailViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onDetailSheetChanged(MainContentBinding DetailSheet, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Two property ids matter here: 0 marks bit 1 for a whole-model change, and BR.scaletype marks
     * bit 2 alone. Any other id returns false and schedules nothing.
     */
    private boolean onViewModelChanged(PhotoDetailViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case BR.scaletype: {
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
        // The flags are read and zeroed in one locked step, so a notification during this pass
        // sets new bits rather than being dropped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PhotoDetailViewModel viewModel = mViewModel;
        ImageView.ScaleType viewModelScaleType = null;
        ImageDetailSheetClickListener viewModelOnViewClickAndroidViewViewOnClickListener = null;
        CompoundButton.OnCheckedChangeListener viewModelOnCheckedAndroidWidgetCompoundButtonOnCheckedChangeListener = null;

        // Runs when bit 1 or bit 3 is set. With a null model, neither listener is fetched and both
        // handlers are removed below.
        if ((dirtyFlags & 0xaL) != 0) {
                if (viewModel != null) {
                    // read viewModel::onViewOnPexelsClick
                    viewModelOnViewClickAndroidViewViewOnClickListener = (((clickListener == null) ? (clickListener = new ImageDetailSheetClickListener()) : clickListener).setValue(viewModel));
                    // read viewModel::onScaleToggle
                    viewModelOnCheckedAndroidWidgetCompoundButtonOnCheckedChangeListener = (((checkedChangeListener == null) ? (checkedChangeListener = new ImageDetailSheetCheckedListener()) : checkedChangeListener).setValue(viewModel));
                }
        }
        // Worked case: flags of 0x4 from a scaletype change. 0x4 & 0xa is 0, so the handlers stay
        // as they were, while 0x4 & 0xe is 0x4, so getScaleType is read again.
        if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.getScaleType()
                    viewModelScaleType = viewModel.getScaleType();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // The sheet receives this model, null included, and its own bindings run through
            // executeBindingsOn at the end.
            this.includedLoading.setViewModel(viewModel);
            this.photoImage.setOnClickListener(viewModelOnViewClickAndroidViewViewOnClickListener);
            // No attribute-change listener is passed, so toggling favoriteButton does not feed a
            // checked value back into the model through the binding.
            CompoundButtonBindingAdapter.setListeners(this.favoriteButton, viewModelOnCheckedAndroidWidgetCompoundButtonOnCheckedChangeListener, null);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            PhotoDetailViewModel.setPhotoScaleType(this.photoView, viewModelScaleType);
        }
        // Flushes the included sheet after its model has been updated above.
        executeBindingsOn(includedLoading);
    }
    // Listener Stub Implementations
    public static class ImageDetailSheetCheckedListener implements CompoundButton.OnCheckedChangeListener{
        private PhotoDetailViewModel value;
        /**
         * Hands back null for a null model, which lets the caller clear the checked handler on
         * favoriteButton.
         */
        public ImageDetailSheetCheckedListener setValue(PhotoDetailViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(CompoundButton arg0,boolean arg1) {
            this.value.onScaleToggle(arg0, arg1); 
        }
    }
    public static class ImageDetailSheetClickListener implements View.OnClickListener{
        private PhotoDetailViewModel value;
        public ImageDetailSheetClickListener setValue(PhotoDetailViewModel value) {
            this.value = value;
            // Same null rule as the checked listener: a null model yields no click handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onViewOnPexelsClick(arg0); 
        }
    }
    // dirty flag: bit 0 included sheet, bit 1 view model, bit 2 scale type, bit 3 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
