/*
 * Binds a photo viewer screen to a PhotoDetailViewModel. The model's scale type goes to the
 * PhotoView, its scale-toggle handler to the toggle button and its click handler to the image
 * view, and the model is also passed to an included details-sheet binding. setViewModel registers
 * the model itself as observed field 1, so a change to the whole model or to its scaletype
 * property sets dirty bits through onChangeViewModel. executeBindings reads the bits once,
 * rebuilds only the parts they cover, and finishes every pass by running the included binding.
 * Bits: 0x1 included sheet, 0x2 new or wholly changed model, 0x4 scale type, 0x8 full refresh.
 */
package in.quasadex.stockpixel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import in.quasadex.stockpixel.BR;
import in.quasadex.stockpixel.R;
import in.quasadex.stockpixel.viewmodel.PhotoDetailViewModel;

public class PhotoDetailBindingImpl extends PhotoViewerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Each listener object is created once and reused, and each rebind only points it at the
     * current model.
     */
    private CheckedChangeListener mCheckedListener;
    private ClickListener mClickListener;
    private long mDirtyFlags = -1L;

    static {
        // The root (slot 0) holds one included details_sheet layout, whose binding lands in slot 4
        // of the 5-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
                new String[]{"details_sheet"},
                new int[]{4},
                new int[]{R.layout.details_sheet});
        sViewsWithIds = null;
    }

    public PhotoDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PhotoDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: 0 is the included binding and 1 is the view model.
        super(bindingComponent, root, 2
                , (MainContentBinding) bindings[4]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (com.github.chrisbanes.photoview.PhotoView) bindings[1]
                , (android.widget.ToggleButton) bindings[2]
                , (android.widget.ImageView) bindings[3]
        );
        this.detailParent.setTag(null);
        this.photoView.setTag(null);
        this.favoriteButton.setTag(null);
        this.photoImage.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        // The included binding keeps its own flags, so it must be invalidated separately.
        includedLoading.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedLoading.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false and changes nothing.
        if (BR.detailViewModel == variableId) {
            setViewModel((PhotoDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PhotoDetailViewModel ViewModel) {
        // Registering before storing means the old model stops reporting changes here and the new
        // one, if not null, starts.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.detailViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedLoading.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeDetailsSheet(((MainContentBinding) object), fieldId);
            case 1:
                return onChangeViewModel(((PhotoDetailViewModel) object), fieldId);
        }
        return false;
    }

    private boolean onChangeDetailsSheet(MainContentBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(PhotoDetailViewModel object, int fieldId) {
        // Field id 0 means all properties changed, so everything tied to the model (0x2) is
        // redone. A scaletype change sets only 0x4.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.scaletype) {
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PhotoDetailViewModel viewModel = mViewModel;
        ImageView.ScaleType viewModelGetScaleType = null;
        ClickListener viewModelPexelsClickAndroidViewViewOnClickListener = null;
        CheckedChangeListener viewModelScaleToggleAndroidWidgetCompoundButtonOnCheckedChangeListener = null;

        // 0xe covers model (0x2), scale type (0x4) and full refresh (0x8), while 0xa leaves out
        // 0x4. Example: if only scaletype fired, the flags are 0x4. Then 0x4 & 0xe is nonzero and
        // the scale type is reread, but 0x4 & 0xa is zero, so the listeners and the included model
        // are left as they are.
        if ((dirtyFlags & 0xeL) != 0) {

            if ((dirtyFlags & 0xaL) != 0) {
                // read viewModel::scaleToggle
                if (viewModel != null) {

                    if (mCheckedListener == null) {
                        mCheckedListener = new CheckedChangeListener();
                    }
                    // Inside this block the model is non-null, so setValue returns the listener
                    // itself. With a null model the local stays null and the listeners are removed
                    // below.
                    viewModelScaleToggleAndroidWidgetCompoundButtonOnCheckedChangeListener = mCheckedListener.setValue(viewModel);

                    if (mClickListener == null) {
                        mClickListener = new ClickListener();
                    }
                    viewModelPexelsClickAndroidViewViewOnClickListener = mClickListener.setValue(viewModel);
                }
            }

            if (viewModel != null) {
                // read viewModel::scaleType
                viewModelGetScaleType = viewModel.getScaleType();
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // The included sheet gets the same model, including null.
            this.includedLoading.setViewModel(viewModel);
            // The null is the inverse-binding listener, so only the checked-change callback is
            // attached.
            CompoundButtonBindingAdapter.setListeners(this.favoriteButton, viewModelScaleToggleAndroidWidgetCompoundButtonOnCheckedChangeListener, null);
            this.photoImage.setOnClickListener(viewModelPexelsClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            PhotoDetailViewModel.setPhotoScaleType(this.photoView, viewModelGetScaleType);
        }
        // Runs outside the flag checks so pending work in the included binding is done on every
        // pass.
        ViewDataBinding.executeBindingsOn(includedLoading);
    }

    public static class CheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
        private PhotoDetailViewModel value;

        /**
         * Returns null for a null model, so the result can go straight to the view and clear its
         * listener.
         */
        public CheckedChangeListener setValue(PhotoDetailViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }

        @Override
        public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
            // executeBindings attaches this listener only after setValue with a non-null model.
            this.value.onScaleToggle(buttonView, isChecked);
        }
    }

    public static class ClickListener implements android.view.View.OnClickListener {
        private PhotoDetailViewModel value;

        public ClickListener setValue(PhotoDetailViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Forwards the clicked view to the model. Like the checked listener, it is attached
            // only when a model was set.
            this.value.onViewOnPexelsClick(view);
        }
    }
}
