/*
 * Binds six text views of a photo-details layout to string fields of a PhotoDetailViewModel, and
 * takes the text color of all six from one observable int on that model. Observable changes arrive
 * through onFieldChange, which only sets a bit in mDirtyFlags and reports whether it did. A later
 * executeBindings takes and clears those bits, then re-reads and re-applies just the fields whose
 * own bit, the model bit 0x2 or the full-refresh bit 0x100 is set. setViewModel and invalidateAll
 * feed the same bit set, and each method that touches mDirtyFlags does so inside
 * synchronized(this).
 */
package in.quasadex.stockpixel.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.quasadex.stockpixel.BR;
import in.quasadex.stockpixel.R;

public class ExifBindingImpl extends CountersBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression, mapped to fixed slots 7 to 12 of the array
     * that mapBindings fills.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dimensions, 7);
        sViewsWithIds.put(R.id.camera, 8);
        sViewsWithIds.put(R.id.focal_length, 9);
        sViewsWithIds.put(R.id.aperture, 10);
        sViewsWithIds.put(R.id.exposure, 11);
        sViewsWithIds.put(R.id.iso, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ExifBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once into a 13-slot array: the root at 0, the id-mapped
        // views at 7 to 12 and the remaining value views at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ExifBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable slots this binding can register, 0 to 7, matching the
        // cases in onFieldChange. Each array cast must agree with the view type in the layout, or
        // construction fails with a ClassCastException.
        super(bindingComponent, root, 8
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The bound views get their layout tags cleared once they are located, and setRootTag then
        // attaches this binding to the root view.
        this.rootLayout.setTag(null);
        this.firstValue.setTag(null);
        this.secondValue.setTag(null);
        this.thirdValue.setTag(null);
        this.fourthValue.setTag(null);
        this.fifthValue.setTag(null);
        this.sixthValue.setTag(null);
        setRootTag(root);
        // Starts with a full refresh, so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough because 0x100 is part of every mask in
                // executeBindings, so it already covers any bits it replaces.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts as all ones, so the binding reports pending work even before its
            // first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other variable ids return false.
        if (BR.exifViewmodel == variableId) {
            // A value of another type makes this cast throw ClassCastException; null passes
            // through and clears the model.
            setViewModel((in.quasadex.stockpixel.viewmodel.PhotoDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable in.quasadex.stockpixel.viewmodel.PhotoDetailViewModel ViewModel) {
        // Slot 1 watches the view model object itself, so a change it reports with fieldId 0
        // reaches onViewModelChange.
        updateRegistration(1, ViewModel);
        this.mModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is in every field mask in executeBindings, so a new model, including null,
            // re-reads all seven fields and re-registers or drops each field listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.exifViewmodel);
        super.requestRebind();
    }

    /**
     * Returns true exactly when the change was recorded as a dirty bit; an unknown slot returns
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the updateRegistration calls: 0 shutterSpeed, 1 the view model, 2
        // cameraModel, 3 aperture, 4 iso, 5 shimmerVisibility, 6 resolution, 7 focalLength.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShutterSpeed((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onViewModelChange((in.quasadex.stockpixel.viewmodel.PhotoDetailViewModel) object, fieldId);
            case 2 :
                return onChangeViewModelCameraModel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelAperture((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelIso((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelShimmerVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeViewModelResolution((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelFocalLength((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShutterSpeed(androidx.databinding.ObservableField<java.lang.String> ViewModelShutterSpeed, int fieldId) {
        // fieldId 0 is the whole-value change that ObservableField and ObservableInt send from
        // set(); any other id returns false and schedules nothing. Each handler below sets the
        // single bit its flag mapping lists, here 0x1 for shutterSpeed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelChange(in.quasadex.stockpixel.viewmodel.PhotoDetailViewModel ViewModel, int fieldId) {
        // Only a change the model reports with fieldId 0 counts; a change reported under a
        // specific property id is ignored, so that alone re-reads nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCameraModel(androidx.databinding.ObservableField<java.lang.String> ViewModelCameraModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAperture(androidx.databinding.ObservableField<java.lang.String> ViewModelAperture, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIso(androidx.databinding.ObservableField<java.lang.String> ViewModelIso, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShimmerVisibility(androidx.databinding.ObservableInt ViewModelShimmerVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelResolution(androidx.databinding.ObservableField<java.lang.String> ViewModelResolution, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFocalLength(androidx.databinding.ObservableField<java.lang.String> ViewModelFocalLength, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are taken and cleared under the lock, so a change arriving while views are
            // being set raises new bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCameraModelGet = null;
        java.lang.String viewModelShutterSpeedGet = null;
        java.lang.String viewModelIsoGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelAperture = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCameraModel = null;
        java.lang.String viewModelFocalLengthGet = null;
        int viewModelShimmerVisibilityGet = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelShutterSpeed = null;
        in.quasadex.stockpixel.viewmodel.PhotoDetailViewModel viewModel = mModel;
        androidx.databinding.ObservableInt viewModelShimmerVisibility = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelIso = null;
        java.lang.String viewModelApertureGet = null;
        java.lang.String viewModelResolutionGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelResolution = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelFocalLength = null;

        // 0x1ff covers all nine bits; each inner block then tests its own bit together with 0x2
        // and 0x100.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Example: shutterSpeed.set(...) sets 0x1, so 0x103 matches here and again in the
            // write step, and only fourthValue changes text. A new model (0x2) or a full refresh
            // (0x100) matches every block.
            if ((dirtyFlags & 0x103L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.shutterSpeed
                        viewModelShutterSpeed = viewModel.shutterSpeed;
                    }
                    // Re-registering slot 0 moves the listener onto the field the current model
                    // holds; with no model the value is null, which drops the old listener.
                    updateRegistration(0, viewModelShutterSpeed);


                    if (viewModelShutterSpeed != null) {
                        // read viewModel.shutterSpeed.get()
                        viewModelShutterSpeedGet = viewModelShutterSpeed.get();
                    }
            }
            if ((dirtyFlags & 0x106L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cameraModel
                        viewModelCameraModel = viewModel.cameraModel;
                    }
                    updateRegistration(2, viewModelCameraModel);


                    if (viewModelCameraModel != null) {
                        // read viewModel.cameraModel.get()
                        viewModelCameraModelGet = viewModelCameraModel.get();
                    }
            }
            if ((dirtyFlags & 0x10aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.aperture
                        viewModelAperture = viewModel.aperture;
                    }
                    updateRegistration(3, viewModelAperture);


                    if (viewModelAperture != null) {
                        // read viewModel.aperture.get()
                        viewModelApertureGet = viewModelAperture.get();
                    }
            }
            if ((dirtyFlags & 0x112L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.iso
                        viewModelIso = viewModel.iso;
                    }
                    updateRegistration(4, viewModelIso);


                    if (viewModelIso != null) {
                        // read viewModel.iso.get()
                        viewModelIsoGet = viewModelIso.get();
                    }
            }
            if ((dirtyFlags & 0x122L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.shimmerVisibility
                        viewModelShimmerVisibility = viewModel.shimmerVisibility;
                    }
                    updateRegistration(5, viewModelShimmerVisibility);


                    // With no model or no field, the int stays at its default of 0.
                    if (viewModelShimmerVisibility != null) {
                        // read viewModel.shimmerVisibility.get()
                        viewModelShimmerVisibilityGet = viewModelShimmerVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x142L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.resolution
                        viewModelResolution = viewModel.resolution;
                    }
                    updateRegistration(6, viewModelResolution);


                    if (viewModelResolution != null) {
                        // read viewModel.resolution.get()
                        viewModelResolutionGet = viewModelResolution.get();
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.focalLength
                        viewModelFocalLength = viewModel.focalLength;
                    }
                    updateRegistration(7, viewModelFocalLength);


                    if (viewModelFocalLength != null) {
                        // read viewModel.focalLength.get()
                        viewModelFocalLengthGet = viewModelFocalLength.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x10aL) != 0) {

            // Each write is guarded by the same mask as the read that produced its value; if the
            // two ever differed, a view would be set from a local still holding its null or 0
            // default.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstValue, viewModelApertureGet);
        }
        if ((dirtyFlags & 0x122L) != 0) {

            this.firstValue.setTextColor(viewModelShimmerVisibilityGet);
            this.secondValue.setTextColor(viewModelShimmerVisibilityGet);
            this.thirdValue.setTextColor(viewModelShimmerVisibilityGet);
            this.fourthValue.setTextColor(viewModelShimmerVisibilityGet);
            this.fifthValue.setTextColor(viewModelShimmerVisibilityGet);
            this.sixthValue.setTextColor(viewModelShimmerVisibilityGet);
        }
        if ((dirtyFlags & 0x106L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondValue, viewModelCameraModelGet);
        }
        if ((dirtyFlags & 0x142L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdValue, viewModelResolutionGet);
        }
        if ((dirtyFlags & 0x103L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fourthValue, viewModelShutterSpeedGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fifthValue, viewModelFocalLengthGet);
        }
        if ((dirtyFlags & 0x112L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sixthValue, viewModelIsoGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.shutterSpeed
        flag 1 (0x2L): model
        flag 2 (0x4L): model.cameraModel
        flag 3 (0x8L): model.aperture
        flag 4 (0x10L): model.iso
        flag 5 (0x20L): model.shimmerVisibility
        flag 6 (0x40L): model.resolution
        flag 7 (0x80L): model.focalLength
        flag 8 (0x100L): null
    flag mapping end*/
}
