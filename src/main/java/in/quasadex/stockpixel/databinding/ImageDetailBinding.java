/*
 * Binds a PhotoDetailViewModel to a photo detail screen made of the following parts. photoView's
 * scale type follows the model, and favoriteButton's checked changes go to the model's
 * onScaleToggle. Clicks on photoImage go to onViewOnPexelsClick, and an included details_sheet
 * binding, includedLoading, receives the same model. The model is itself registered as an
 * observable in slot 1, so a whole change or a change to the scaletype property raises dirty bits.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each also act on
 * includedLoading, which keeps the sheet in step with the screen.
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

public class ImageDetailBinding extends PhotoViewerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray idIndexMap;
    static {
        // There are five slots. The details_sheet include sits under the view in slot 0 and is
        // stored in slot 4, which is passed to the base class as a MainContentBinding.
        includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        includedLayouts.setIncludes(0, 
            new String[] {"details_sheet"},
            new int[] {4},
            new int[] {R.layout.details_sheet});
        idIndexMap = null;
    }
    // listeners
    private ImageDetailClickListener clickListener;
    /**
     * Both listeners are cached, so repeated passes reuse one instance of each and setValue just
     * points it at the current model.
     */
    private ImageDetailCheckedListener checkedChangeListener;

    public ImageDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, idIndexMap));
    }
    private ImageDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the included sheet binding and 1 for the view model.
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
                // Bit 3 is in both masks that executeBindings uses (0xa and 0xe), so this alone
                // forces a full pass.
                mDirtyFlags = 0x8L;
        }
        // The included binding is invalidated too, so it also runs a full pass on the next rebind.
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
        // The screen counts as pending while the included sheet still has work, even when no local
        // bit is set.
        if (includedLoading.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other variable ids are reported as not set.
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
        // Registering the model in slot 1 replaces any listener on the previous model, so property
        // changes from the new one reach onViewModelChanged.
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
        // Forwarded so the included sheet is bound against the same LifecycleOwner as this screen.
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
    private boolean onViewModelChanged(PhotoDetailViewModel ViewModel, int fieldId) {
        // Field id 0, a change to the whole model, marks bit 1 and rebinds everything.
        // BR.scaletype marks only bit 2.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ImageView.ScaleType viewModelScaleType = null;
        PhotoDetailViewModel viewModel = mViewModel;
        CompoundButton.OnCheckedChangeListener viewModelOnCheckedAndroidWidgetCompoundButtonOnCheckedChangeListener = null;
        ImageDetailClickListener viewModelOnViewClickAndroidViewViewOnClickListener = null;

        // 0xa is bit 1 (model) or bit 3 (full rebind). For a null model both listeners stay null,
        // so both handlers below are cleared.
        if ((dirtyFlags & 0xaL) != 0) {
                if (viewModel != null) {
                    // read viewModel::onScaleToggle
                    viewModelOnCheckedAndroidWidgetCompoundButtonOnCheckedChangeListener = (((checkedChangeListener == null) ? (checkedChangeListener = new ImageDetailCheckedListener()) : checkedChangeListener).setValue(viewModel));
                    // read viewModel::onViewOnPexelsClick
                    viewModelOnViewClickAndroidViewViewOnClickListener = (((clickListener == null) ? (clickListener = new ImageDetailClickListener()) : clickListener).setValue(viewModel));
                }
        }
        // 0xe adds bit 2. Worked case: a scaletype notification sets 0x4. Since 0x4 & 0xa is 0,
        // the listeners and the sheet are left alone. Since 0x4 & 0xe is 0x4, the scale type is
        // reread and applied.
        if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.getScaleType()
                    viewModelScaleType = viewModel.getScaleType();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // The sheet gets the same model, possibly null, before executeBindingsOn runs it at
            // the end of this pass.
            this.includedLoading.setViewModel(viewModel);
            // The null third argument attaches no InverseBindingListener, so the toggle's checked
            // state is not written back to the model by the binding.
            CompoundButtonBindingAdapter.setListeners(this.favoriteButton, viewModelOnCheckedAndroidWidgetCompoundButtonOnCheckedChangeListener, null);
            this.photoImage.setOnClickListener(viewModelOnViewClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            PhotoDetailViewModel.setPhotoScaleType(this.photoView, viewModelScaleType);
        }
        // Runs the included sheet's pending bindings after its model was set above.
        executeBindingsOn(includedLoading);
    }
    // Listener Stub Implementations
    public static class ImageDetailClickListener implements View.OnClickListener{
        private PhotoDetailViewModel value;
        /**
         * Returns null for a null model, so the caller can hand the result straight to the view
         * and clear the handler.
         */
        public ImageDetailClickListener setValue(PhotoDetailViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // value is the model most recently passed to setValue, and each click is forwarded to
            // it.
            this.value.onViewOnPexelsClick(arg0); 
        }
    }
    public static class ImageDetailCheckedListener implements CompoundButton.OnCheckedChangeListener{
        private PhotoDetailViewModel value;
        public ImageDetailCheckedListener setValue(PhotoDetailViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(CompoundButton arg0,boolean arg1) {
            this.value.onScaleToggle(arg0, arg1);
        }
    }
    // dirty flag: bit 0 included sheet, bit 1 view model, bit 2 scale type, bit 3 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
