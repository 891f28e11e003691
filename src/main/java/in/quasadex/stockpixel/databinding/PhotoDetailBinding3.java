/*
 * Binds a PhotoDetailViewModel to a photo detail screen whose view fields are declared by
 * MainContentBinding. It pushes EXIF strings, counts, the author name, visibilities, colors and
 * click handlers into those views. setViewModel registers the view model in observer slot 12, and
 * executeBindings registers fifteen of its observable fields in the other slots from 0 to 15. A
 * change reported through any slot ORs a matching bit into mDirtyFlags under the object's lock.
 * executeBindings then takes and clears the bits, re-reads only the values whose masks they hit,
 * and writes those values to the views. Bit 12 (new view model) and bit 18 (invalidateAll) sit in
 * every mask, so either one refreshes everything.
 */
package in.quasadex.stockpixel.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;

import in.quasadex.stockpixel.BR;
import in.quasadex.stockpixel.R;
import in.quasadex.stockpixel.model.SimilarPhotos;
import in.quasadex.stockpixel.viewmodel.PhotoDetailViewModel;

import java.util.List;

public class PhotoDetailBinding3 extends MainContentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views the layout marks only by id, each mapped to a fixed slot of the bindings array. They
     * take slots 19 to 35, which leaves slots 0 to 18 for views that mapBindings finds by their
     * binding tags, 36 slots in all.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 19);
        sViewsWithIds.put(R.id.drag_icon, 20);
        sViewsWithIds.put(R.id.website_image, 21);
        sViewsWithIds.put(R.id.likes_layout, 22);
        sViewsWithIds.put(R.id.divider, 23);
        sViewsWithIds.put(R.id.exif_dropdown, 24);
        sViewsWithIds.put(R.id.headerIndicator, 25);
        sViewsWithIds.put(R.id.expansionLayout, 26);
        sViewsWithIds.put(R.id.exif_info, 27);
        sViewsWithIds.put(R.id.dimensions, 28);
        sViewsWithIds.put(R.id.camera, 29);
        sViewsWithIds.put(R.id.focal_length, 30);
        sViewsWithIds.put(R.id.aperture, 31);
        sViewsWithIds.put(R.id.exposure, 32);
        sViewsWithIds.put(R.id.iso, 33);
        sViewsWithIds.put(R.id.layout_cover, 34);
        sViewsWithIds.put(R.id.imageView2, 35);
    }
    /**
     * Listener objects made on first use in executeBindings and kept for the life of the binding;
     * each pass only points them at the current view model.
     */
    private ClickListenerD clickListenerD;
    private ClickListenerB clickListenerB;
    private ClickListenerC clickListenerC;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the view tree under root once and returns the 36-slot array, and the
     * private constructor casts each slot to the view type MainContentBinding expects.
     */
    public PhotoDetailBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private PhotoDetailBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 16 is the count of observer slots, local field ids 0 to 15, used by updateRegistration
        // and onFieldChange below. A view whose type differs from its cast makes construction fail
        // with ClassCastException.
        super(bindingComponent, root, 16
                , (android.widget.TextView) bindings[31]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.LinearLayout) bindings[0]
                , (com.google.android.material.button.MaterialButton) bindings[16]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[28]
                , (android.view.View) bindings[23]
                , (android.widget.ImageView) bindings[3]
                , (android.view.View) bindings[20]
                , (com.github.florent37.expansionpanel.ExpansionHeader) bindings[24]
                , (android.widget.RelativeLayout) bindings[27]
                , (com.github.florent37.expansionpanel.ExpansionLayout) bindings[26]
                , (android.widget.TextView) bindings[32]
                , (android.widget.TextView) bindings[30]
                , (android.widget.ImageView) bindings[25]
                , (android.widget.ProgressBar) bindings[5]
                , (android.widget.ImageView) bindings[35]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.TextView) bindings[33]
                , (android.widget.LinearLayout) bindings[34]
                , (android.widget.LinearLayout) bindings[22]
                , (androidx.recyclerview.widget.RecyclerView) bindings[17]
                , (android.widget.ImageView) bindings[4]
                , (com.facebook.shimmer.ShimmerFrameLayout) bindings[18]
                , (androidx.appcompat.widget.Toolbar) bindings[19]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[7]
                , (android.widget.ImageView) bindings[21]
        );
        // Each view found by binding tag has that tag reset to null once it is mapped.
        this.avatarImage.setTag(null);
        this.nameText.setTag(null);
        this.contentLayout.setTag(null);
        this.actionButton.setTag(null);
        this.iconImage.setTag(null);
        this.loadingProgress.setTag(null);
        this.headerLayout.setTag(null);
        this.itemList.setTag(null);
        this.thumbnailImage.setTag(null);
        this.shimmerLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.descriptionText.setTag(null);
        this.dateText.setTag(null);
        this.countText.setTag(null);
        this.statusText.setTag(null);
        this.infoText.setTag(null);
        this.footerText.setTag(null);
        this.captionText.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil can return it for that view
        // later.
        setRootTag(root);
        // Runs last, once every field is set. Bit 18 plus a rebind request makes the first pass
        // fill all bound views, with null and zero defaults while no view model is bound.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock the writers take; true while any bit is waiting for
        // executeBindings.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns bit 18 rather than OR-ing it in. Every mask that executeBindings tests
            // includes 0x40000, so this one bit already makes the next pass re-read and rewrite
            // everything, and any bits it replaces are covered.
            mDirtyFlags = 0x40000L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id is rejected with false. A value that is not a PhotoDetailViewModel
        // throws ClassCastException.
        if (BR.secondaryUser == variableId) {
            // The value is passed on unchanged, so null unbinds the current view model.
            setViewModel((PhotoDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The base class calls this when an observable registered under slot localFieldId reports
     * fieldId. Slot numbers and casts must match the updateRegistration calls in executeBindings
     * and setViewModel. A true result schedules a rebind, while an unknown slot returns false and
     * schedules none.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIso((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelFocalLength((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelShutterSpeed((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelDownloadsCount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelAuthorVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelLikesCount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelSimilarPhotosVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeViewModelViewsCount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelResolution((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelAperture((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelSimilarPhotosLoaded((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeViewModelDownloadButtonVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 12 :
                return onViewModelChanged((in.quasadex.stockpixel.viewmodel.PhotoDetailViewModel) object, fieldId);
            case 13 :
                return onChangeViewModelAuthorName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 14 :
                return onChangeViewModelShimmerVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 15 :
                return onChangeViewModelCameraModel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Every slot handler has this shape. Field id 0, which ObservableField, ObservableInt and
     * ObservableBoolean send on set, ORs the slot's bit (1 shifted by the slot number, here 0x1)
     * into mDirtyFlags under the lock and returns true; any other id returns false. Bit 0x1
     * reaches infoText through mask 0x41001.
     */
    private boolean onChangeViewModelIso(androidx.databinding.ObservableField<java.lang.String> ViewModelIso, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x2 is tested only by mask 0x41002, so a focal length change rewrites statusText and
     * nothing else.
     */
    private boolean onChangeViewModelFocalLength(androidx.databinding.ObservableField<java.lang.String> ViewModelFocalLength, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x4 drives countText through mask 0x41004.
     */
    private boolean onChangeViewModelShutterSpeed(androidx.databinding.ObservableField<java.lang.String> ViewModelShutterSpeed, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x8 drives dateText through mask 0x41008.
     */
    private boolean onChangeViewModelDownloadsCount(androidx.databinding.ObservableField<java.lang.String> ViewModelDownloadsCount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x10 updates the visibility of both avatarImage and headerLayout.
     */
    private boolean onChangeViewModelAuthorVisibility(androidx.databinding.ObservableInt ViewModelAuthorVisibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x20 drives footerText through mask 0x41020.
     */
    private boolean onChangeViewModelLikesCount(androidx.databinding.ObservableField<java.lang.String> ViewModelLikesCount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x40 changes only itemList's visibility, not its contents.
     */
    private boolean onChangeViewModelSimilarPhotosVisibility(androidx.databinding.ObservableInt ViewModelSimilarPhotosVisibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x80 drives captionText through mask 0x41080.
     */
    private boolean onChangeViewModelViewsCount(androidx.databinding.ObservableField<java.lang.String> ViewModelViewsCount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x100 drives descriptionText through mask 0x41100.
     */
    private boolean onChangeViewModelResolution(androidx.databinding.ObservableField<java.lang.String> ViewModelResolution, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x200 drives titleText through mask 0x41200.
     */
    private boolean onChangeViewModelAperture(androidx.databinding.ObservableField<java.lang.String> ViewModelAperture, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x400 re-reads the loaded flag and calls setShimmer with it.
     */
    private boolean onChangeViewModelSimilarPhotosLoaded(androidx.databinding.ObservableBoolean ViewModelSimilarPhotosLoaded, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x800 sets the visibility of loadingProgress.
     */
    private boolean onChangeViewModelDownloadButtonVisibility(androidx.databinding.ObservableInt ViewModelDownloadButtonVisibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onViewModelChanged(in.quasadex.stockpixel.viewmodel.PhotoDetailViewModel ViewModel, int fieldId) {
        // Field id 0 means the whole view model changed, so every value is re-read. BR.adapter and
        // BR.data set bits 16 and 17, which appear only in mask 0x71000. They refresh just the
        // similar-photo list and its adapter.
        switch (fieldId) {
            // Bit 0x1000 sits in every mask of executeBindings, so a whole-object change redoes
            // the full pass, the same as a new view model.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1000L;
                }
                return true;
            }
            case BR.adapter: {
                synchronized (this) {
                    mDirtyFlags |= 0x10000L;
                }
                return true;
            }
            case BR.data: {
                synchronized (this) {
                    mDirtyFlags |= 0x20000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x2000 is tested by mask 0x43000 and rewrites nameText.
     */
    private boolean onChangeViewModelAuthorName(androidx.databinding.ObservableField<java.lang.String> ViewModelAuthorName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x4000, via mask 0x45000, refreshes the button's ripple and stroke colors and the text
     * color of nine text views.
     */
    private boolean onChangeViewModelShimmerVisibility(androidx.databinding.ObservableInt ViewModelShimmerVisibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x8000, via mask 0x49000, rewrites subtitleText.
     */
    private boolean onChangeViewModelCameraModel(androidx.databinding.ObservableField<java.lang.String> ViewModelCameraModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8000L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable in.quasadex.stockpixel.viewmodel.PhotoDetailViewModel ViewModel) {
        // Moves the slot-12 listener from the previous view model to this one, or only removes it
        // for null, so that only the bound model's property changes reach onViewModelChanged. Bit
        // 12 then makes the next pass re-read every value and re-register the other slots against
        // the new model's fields. notifyPropertyChanged informs any observer of this binding, and
        // requestRebind schedules that pass.
        updateRegistration(12, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.secondaryUser);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the bits and zeroes them under one lock, so a change that arrives during the pass
        // sets a new bit and another rebind instead of being wiped at the end. Example: an
        // aperture change alone leaves 0x200. Since 0x200 & 0x41200 is nonzero, aperture is read
        // and titleText is set, while 0x200 & 0x41001 is zero, so iso and infoText are left alone.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass works with one view model.
        PhotoDetailViewModel viewModel = this.viewModel;
        // Defaults apply when the view model or a field is null: text becomes null, ints stay 0
        // (View.VISIBLE when used as a visibility), the loaded flag stays false, and listeners
        // stay null, which removes click handling.
        String viewModelAvatarUrl = null;
        ClickListenerC viewModelDownloadClick = null;
        List<SimilarPhotos> viewModelSimilarPhotos = null;
        com.mikepenz.fastadapter.commons.adapters.FastItemAdapter<SimilarPhotos> viewModelSimilarPhotosAdapter = null;
        int viewModelShimmerVisibilityGet = 0;
        String viewModelCameraModelGet = null;
        String viewModelIsoGet = null;
        String viewModelFocalLengthGet = null;
        String viewModelDownloadsCountGet = null;
        String viewModelShutterSpeedGet = null;
        ClickListenerD viewModelSetWallpaperClick = null;
        ClickListenerB viewModelAuthorClick = null;
        int viewModelAuthorVisibilityGet = 0;
        String viewModelLikesCountGet = null;
        int viewModelSimilarPhotosVisibilityGet = 0;
        String viewModelViewsCountGet = null;
        String viewModelResolutionGet = null;
        String viewModelAuthorNameGet = null;
        String viewModelApertureGet = null;
        boolean viewModelSimilarPhotosLoadedGet = false;
        int viewModelDownloadButtonVisibilityGet = 0;

        // 0x7ffff covers bits 0 to 18, every defined bit, so the reads run whenever any flag is
        // set.
        if ((dirtyFlags & 0x7ffffL) != 0) {
            if ((dirtyFlags & 0x41001L) != 0) {
                ObservableField<String> viewModelIso = null;
                if (viewModel != null) {
                    viewModelIso = viewModel.iso;
                }
                // Each updateRegistration points slot N at the observable just read and drops one
                // left from an earlier view model; with a null view model it only unregisters.
                // Because it runs on every pass that reads the field, a replaced ObservableField
                // object is followed.
                updateRegistration(0, viewModelIso);
                if (viewModelIso != null) {
                    viewModelIsoGet = viewModelIso.get();
                }
            }
            if ((dirtyFlags & 0x41002L) != 0) {
                ObservableField<String> viewModelFocalLength = null;
                if (viewModel != null) {
                    viewModelFocalLength = viewModel.focalLength;
                }
                updateRegistration(1, viewModelFocalLength);
                if (viewModelFocalLength != null) {
                    viewModelFocalLengthGet = viewModelFocalLength.get();
                }
            }
            if ((dirtyFlags & 0x41004L) != 0) {
                ObservableField<String> viewModelShutterSpeed = null;
                if (viewModel != null) {
                    viewModelShutterSpeed = viewModel.shutterSpeed;
                }
                updateRegistration(2, viewModelShutterSpeed);
                if (viewModelShutterSpeed != null) {
                    viewModelShutterSpeedGet = viewModelShutterSpeed.get();
                }
            }
            // Runs only for a new view model or invalidateAll. With a null model, the three
            // listeners and the avatar URL stay null, and the setter block below then applies
            // them, clearing the click listeners.
            if ((dirtyFlags & 0x41000L) != 0 && viewModel != null) {
                ClickListenerD listenerD = this.clickListenerD;
                if (listenerD == null) {
                    listenerD = new ClickListenerD();
                    this.clickListenerD = listenerD;
                }
                // setValue returns the same listener object for a non-null model; ClickListenerD
                // serves both actionButton and thumbnailImage below.
                viewModelSetWallpaperClick = listenerD.setValue(viewModel);
                ClickListenerB listenerB = this.clickListenerB;
                if (listenerB == null) {
                    listenerB = new ClickListenerB();
                    this.clickListenerB = listenerB;
                }
                viewModelAuthorClick = listenerB.setValue(viewModel);
                // The avatar URL is read only in this block, so a URL change within the same view
                // model shows only after setViewModel, invalidateAll or a whole-object change.
                viewModelAvatarUrl = viewModel.getAvatarUrl();
                ClickListenerC listenerC = this.clickListenerC;
                if (listenerC == null) {
                    listenerC = new ClickListenerC();
                    this.clickListenerC = listenerC;
                }
                viewModelDownloadClick = listenerC.setValue(viewModel);
            }
            if ((dirtyFlags & 0x41008L) != 0) {
                ObservableField<String> viewModelDownloadsCount = null;
                if (viewModel != null) {
                    viewModelDownloadsCount = viewModel.downloadsCount;
                }
                updateRegistration(3, viewModelDownloadsCount);
                if (viewModelDownloadsCount != null) {
                    viewModelDownloadsCountGet = viewModelDownloadsCount.get();
                }
            }
            // The list and its adapter are re-read on bits 12, 16, 17 or 18. Nothing is registered
            // for them here, so they refresh only through the view model's BR.adapter and BR.data.
            if ((dirtyFlags & 0x71000L) != 0 && viewModel != null) {
                viewModelSimilarPhotos = viewModel.getSimilarPhotos();
                viewModelSimilarPhotosAdapter = viewModel.getSimilarPhotosAdapter();
            }
            if ((dirtyFlags & 0x41010L) != 0) {
                ObservableInt viewModelAuthorVisibility = null;
                if (viewModel != null) {
                    viewModelAuthorVisibility = viewModel.authorVisibility;
                }
                updateRegistration(4, viewModelAuthorVisibility);
                if (viewModelAuthorVisibility != null) {
                    viewModelAuthorVisibilityGet = viewModelAuthorVisibility.get();
                }
            }
            if ((dirtyFlags & 0x41020L) != 0) {
                ObservableField<String> viewModelLikesCount = null;
                if (viewModel != null) {
                    viewModelLikesCount = viewModel.likesCount;
                }
                updateRegistration(5, viewModelLikesCount);
                if (viewModelLikesCount != null) {
                    viewModelLikesCountGet = viewModelLikesCount.get();
                }
            }
            if ((dirtyFlags & 0x41040L) != 0) {
                ObservableInt viewModelSimilarPhotosVisibility = null;
                if (viewModel != null) {
                    viewModelSimilarPhotosVisibility = viewModel.similarPhotosVisibility;
                }
                updateRegistration(6, viewModelSimilarPhotosVisibility);
                if (viewModelSimilarPhotosVisibility != null) {
                    viewModelSimilarPhotosVisibilityGet = viewModelSimilarPhotosVisibility.get();
                }
            }
            if ((dirtyFlags & 0x41080L) != 0) {
                ObservableField<String> viewModelViewsCount = null;
                if (viewModel != null) {
                    viewModelViewsCount = viewModel.viewsCount;
                }
                updateRegistration(7, viewModelViewsCount);
                if (viewModelViewsCount != null) {
                    viewModelViewsCountGet = viewModelViewsCount.get();
                }
            }
            if ((dirtyFlags & 0x41100L) != 0) {
                ObservableField<String> viewModelResolution = null;
                if (viewModel != null) {
                    viewModelResolution = viewModel.resolution;
                }
                updateRegistration(8, viewModelResolution);
                if (viewModelResolution != null) {
                    viewModelResolutionGet = viewModelResolution.get();
                }
            }
            if ((dirtyFlags & 0x41200L) != 0) {
                ObservableField<String> viewModelAperture = null;
                if (viewModel != null) {
                    viewModelAperture = viewModel.aperture;
                }
                updateRegistration(9, viewModelAperture);
                if (viewModelAperture != null) {
                    viewModelApertureGet = viewModelAperture.get();
                }
            }
            if ((dirtyFlags & 0x41400L) != 0) {
                ObservableBoolean viewModelSimilarPhotosLoaded = null;
                if (viewModel != null) {
                    viewModelSimilarPhotosLoaded = viewModel.similarPhotosLoaded;
                }
                updateRegistration(10, viewModelSimilarPhotosLoaded);
                if (viewModelSimilarPhotosLoaded != null) {
                    viewModelSimilarPhotosLoadedGet = viewModelSimilarPhotosLoaded.get();
                }
            }
            if ((dirtyFlags & 0x41800L) != 0) {
                ObservableInt viewModelDownloadButtonVisibility = null;
                if (viewModel != null) {
                    viewModelDownloadButtonVisibility = viewModel.downloadButtonVisibility;
                }
                updateRegistration(11, viewModelDownloadButtonVisibility);
                if (viewModelDownloadButtonVisibility != null) {
                    viewModelDownloadButtonVisibilityGet = viewModelDownloadButtonVisibility.get();
                }
            }
            if ((dirtyFlags & 0x43000L) != 0) {
                ObservableField<String> viewModelAuthorName = null;
                if (viewModel != null) {
                    viewModelAuthorName = viewModel.authorName;
                }
                updateRegistration(13, viewModelAuthorName);
                if (viewModelAuthorName != null) {
                    viewModelAuthorNameGet = viewModelAuthorName.get();
                }
            }
            if ((dirtyFlags & 0x45000L) != 0) {
                ObservableInt viewModelShimmerVisibility = null;
                if (viewModel != null) {
                    viewModelShimmerVisibility = viewModel.shimmerVisibility;
                }
                updateRegistration(14, viewModelShimmerVisibility);
                if (viewModelShimmerVisibility != null) {
                    viewModelShimmerVisibilityGet = viewModelShimmerVisibility.get();
                }
            }
            if ((dirtyFlags & 0x49000L) != 0) {
                ObservableField<String> viewModelCameraModel = null;
                if (viewModel != null) {
                    viewModelCameraModel = viewModel.cameraModel;
                }
                updateRegistration(15, viewModelCameraModel);
                if (viewModelCameraModel != null) {
                    viewModelCameraModelGet = viewModelCameraModel.get();
                }
            }
        }
        // The setter blocks use the same masks as the reads above, so each view is written only in
        // a pass that computed its value, and views whose bits are clear keep what they had.
        if ((dirtyFlags & 0x41000L) != 0) {
            this.avatarImage.setOnClickListener(viewModelAuthorClick);
            // Receives null as the URL when no view model is bound.
            PhotoDetailViewModel.loadAuthorPic(this.avatarImage, viewModelAvatarUrl);
            this.actionButton.setOnClickListener(viewModelSetWallpaperClick);
            this.iconImage.setOnClickListener(viewModelDownloadClick);
            this.thumbnailImage.setOnClickListener(viewModelSetWallpaperClick);
        }
        if ((dirtyFlags & 0x41010L) != 0) {
            // Author visibility applies to both the avatar and headerLayout.
            this.avatarImage.setVisibility(viewModelAuthorVisibilityGet);
            this.headerLayout.setVisibility(viewModelAuthorVisibilityGet);
        }
        if ((dirtyFlags & 0x43000L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, viewModelAuthorNameGet);
        }
        if ((dirtyFlags & 0x45000L) != 0) {
            // One int from shimmerVisibility feeds, through Converters, the button's ripple and
            // stroke colors, and it is also passed as the text color of the nine text views below.
            this.actionButton.setRippleColor(Converters.convertColorToColorStateList(viewModelShimmerVisibilityGet));
            this.actionButton.setStrokeColor(Converters.convertColorToColorStateList(viewModelShimmerVisibilityGet));
            this.titleText.setTextColor(viewModelShimmerVisibilityGet);
            this.subtitleText.setTextColor(viewModelShimmerVisibilityGet);
            this.descriptionText.setTextColor(viewModelShimmerVisibilityGet);
            this.dateText.setTextColor(viewModelShimmerVisibilityGet);
            this.countText.setTextColor(viewModelShimmerVisibilityGet);
            this.statusText.setTextColor(viewModelShimmerVisibilityGet);
            this.infoText.setTextColor(viewModelShimmerVisibilityGet);
            this.footerText.setTextColor(viewModelShimmerVisibilityGet);
            this.captionText.setTextColor(viewModelShimmerVisibilityGet);
        }
        if ((dirtyFlags & 0x41800L) != 0) {
            // loadingProgress follows downloadButtonVisibility, bit 11.
            this.loadingProgress.setVisibility(viewModelDownloadButtonVisibilityGet);
        }
        if ((dirtyFlags & 0x41040L) != 0) {
            this.itemList.setVisibility(viewModelSimilarPhotosVisibilityGet);
        }
        if ((dirtyFlags & 0x71000L) != 0) {
            // The adapter and list are passed together, and both are null when no view model is
            // bound.
            PhotoDetailViewModel.bindSimilarPhotos(this.itemList, viewModelSimilarPhotosAdapter, viewModelSimilarPhotos);
        }
        if ((dirtyFlags & 0x41400L) != 0) {
            // setShimmer gets false when no loaded value was read.
            PhotoDetailViewModel.setShimmer(this.shimmerLayout, viewModelSimilarPhotosLoadedGet);
        }
        if ((dirtyFlags & 0x41200L) != 0) {
            // Text targets: titleText shows aperture, subtitleText cameraModel, descriptionText
            // resolution, dateText downloadsCount, countText shutterSpeed, statusText focalLength,
            // infoText iso, footerText likesCount and captionText viewsCount. Each is written
            // under the mask of its source field.
            TextViewBindingAdapter.setText(this.titleText, viewModelApertureGet);
        }
        if ((dirtyFlags & 0x49000L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, viewModelCameraModelGet);
        }
        if ((dirtyFlags & 0x41100L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionText, viewModelResolutionGet);
        }
        if ((dirtyFlags & 0x41008L) != 0) {
            TextViewBindingAdapter.setText(this.dateText, viewModelDownloadsCountGet);
        }
        if ((dirtyFlags & 0x41004L) != 0) {
            TextViewBindingAdapter.setText(this.countText, viewModelShutterSpeedGet);
        }
        if ((dirtyFlags & 0x41002L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, viewModelFocalLengthGet);
        }
        if ((dirtyFlags & 0x41001L) != 0) {
            TextViewBindingAdapter.setText(this.infoText, viewModelIsoGet);
        }
        if ((dirtyFlags & 0x41020L) != 0) {
            TextViewBindingAdapter.setText(this.footerText, viewModelLikesCountGet);
        }
        if ((dirtyFlags & 0x41080L) != 0) {
            TextViewBindingAdapter.setText(this.captionText, viewModelViewsCountGet);
        }
    }
    // Listener Stub Implementations

    public static class ClickListenerC implements android.view.View.OnClickListener{
        /**
         * The view model whose handler runs on click; each setValue replaces it.
         */
        private in.quasadex.stockpixel.viewmodel.PhotoDetailViewModel value;
        public ClickListenerC setValue(in.quasadex.stockpixel.viewmodel.PhotoDetailViewModel value) {
            this.value = value;
            // A null model yields a null listener, so a view is never given a listener whose value
            // is null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to onDownloadClick; this listener is set on iconImage.
            this.value.onDownloadClick(arg0); 
        }
    }
    public static class ClickListenerB implements android.view.View.OnClickListener{
        private in.quasadex.stockpixel.viewmodel.PhotoDetailViewModel value;
        public ClickListenerB setValue(in.quasadex.stockpixel.viewmodel.PhotoDetailViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to onAuthorClick; this listener is set on avatarImage.
            this.value.onAuthorClick(arg0); 
        }
    }
    public static class ClickListenerD implements android.view.View.OnClickListener{
        private in.quasadex.stockpixel.viewmodel.PhotoDetailViewModel value;
        public ClickListenerD setValue(in.quasadex.stockpixel.viewmodel.PhotoDetailViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to onSetWallpaperClick; this listener is shared by actionButton and
            // thumbnailImage.
            this.value.onSetWallpaperClick(arg0); 
        }
    }
}
// flag mapping
//   flag 0 (0x1L): viewModel.iso
//   flag 1 (0x2L): viewModel.focalLength
//   flag 2 (0x4L): viewModel.shutterSpeed
//   flag 3 (0x8L): viewModel.downloadsCount
//   flag 4 (0x10L): viewModel.authorVisibility
//   flag 5 (0x20L): viewModel.likesCount
//   flag 6 (0x40L): viewModel.similarPhotosVisibility
//   flag 7 (0x80L): viewModel.viewsCount
//   flag 8 (0x100L): viewModel.resolution
//   flag 9 (0x200L): viewModel.aperture
//   flag 10 (0x400L): viewModel.similarPhotosLoaded
//   flag 11 (0x800L): viewModel.downloadButtonVisibility
//   flag 12 (0x1000L): viewModel
//   flag 13 (0x2000L): viewModel.authorName
//   flag 14 (0x4000L): viewModel.shimmerVisibility
//   flag 15 (0x8000L): viewModel.cameraModel
//   flag 16 (0x10000L): viewModel, BR.adapter
//   flag 17 (0x20000L): viewModel, BR.data
//   flag 18 (0x40000L): invalidate all
// end of flag mapping
