/*
 * Keeps the photo detail screen's views in step with a PhotoDetailViewModel and its observable
 * fields. The view model and each observable field sit in numbered observer slots (0 to 15). A
 * change in any of them sets one bit in mDirtyFlags and requests a rebind. executeBindings then
 * takes and clears those bits under the lock, re-reads only the values whose masks match, and
 * pushes them into the views. Three small OnClickListener stubs route clicks back to the current
 * view model. setViewModel, or setVariable with BR.secondaryUser, must run before any value or
 * listener reaches the views; until then every value is null, 0 or false.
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

import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

import in.quasadex.stockpixel.BR;
import in.quasadex.stockpixel.R;
import in.quasadex.stockpixel.model.SimilarPhotos;
import in.quasadex.stockpixel.viewmodel.PhotoDetailViewModel;

import java.util.List;

@SuppressWarnings("unchecked")
public class PhotoDetailBinding extends MainContentBinding  {

    /**
     * No included layouts are mapped, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps views that have an id but no bound expression to slots 19 to 35 of the 36-entry
        // bindings array; slots 0 to 18 hold the views that carry bound expressions.
        sViewsWithIds = new SparseIntArray();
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
    // listeners
    private ButtonClickListener mButtonListener;
    /**
     * Together with mButtonListener, these cache one click stub of each kind. Each stub is created
     * on first use in executeBindings and then reused, with its target view model swapped on later
     * passes.
     */
    private ActionClickListener mActionListener;
    private ToggleClickListener mToggleListener;

    /**
     * Bit layout: bits 0x1 to 0x8000 belong to observer slots 0 to 15, with 0x1000 for the view
     * model itself. 0x10000 and 0x20000 mark BR.adapter and BR.data, and 0x40000 asks for a full
     * rebind. The all-ones start value is overwritten by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the view tree under root and fills a 36-slot array with the views it
     * finds, by binding tag or by the ids in sViewsWithIds.
     */
    public PhotoDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    /**
     * Hands the mapped slots to MainContentBinding's view fields in its parameter order; 16 is the
     * number of observer slots that onFieldChange dispatches on.
     */
    private PhotoDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Clears the tag each bound view carried so mapBindings could find it, which leaves the
        // tag free for other use.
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
        // Links the root view to this binding, so the binding can be looked up again from that
        // view.
        setRootTag(root);
        // Schedules the first full pass, so the views get their initial values even before a view
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40000 is part of every mask in executeBindings, so the next pass re-reads and
                // re-applies everything. Plain assignment, not OR, drops any single-field bits,
                // because those bits would be covered anyway.
                mDirtyFlags = 0x40000L;
        }
        // Posts a pass of executeBindings instead of running it now, so several invalidations
        // before that pass collapse into one.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left over, whether from a field change, a new view model or invalidateAll,
            // means executeBindings has not yet consumed it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The view model is accepted only under the variable id BR.secondaryUser. Any other id
        // leaves the binding untouched and returns false, so the caller can tell the variable was
        // not used.
        boolean variableSet = true;
        if (BR.secondaryUser == variableId) {
            setViewModel((PhotoDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PhotoDetailViewModel ViewModel) {
        // Moves observer slot 12 to the new view model, so its BR._all, BR.adapter and BR.data
        // notifications reach onModelChanged. Passing null only drops the old registration.
        updateRegistration(12, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x1000 is in every mask except the one for the adapter and data bits, so replacing
            // the view model re-reads every observable field and re-registers each slot against
            // the new model's fields.
            mDirtyFlags |= 0x1000L;
        }
        // Tells observers of this binding that the variable under BR.secondaryUser changed.
        notifyPropertyChanged(BR.secondaryUser);
        super.requestRebind();
    }

    /**
     * Dispatches by slot number. Each case must stay aligned with the updateRegistration index
     * used for that field in executeBindings. For example, slot 4 is registered with
     * viewModel.authorVisibility and handled as an ObservableInt.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIso((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelFocalLength((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelShutterSpeed((ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelDownloadsCount((ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelAuthorVisibility((ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelLikesCount((ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelSimilarPhotosVisibility((ObservableInt) object, fieldId);
            case 7 :
                return onChangeViewModelViewsCount((ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelResolution((ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelAperture((ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelSimilarPhotosLoaded((ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeViewModelDownloadButtonVisibility((ObservableInt) object, fieldId);
            case 12 :
                return onModelChanged((PhotoDetailViewModel) object, fieldId);
            case 13 :
                return onChangeViewModelAuthorName((ObservableField<java.lang.String>) object, fieldId);
            case 14 :
                return onChangeViewModelShimmerVisibility((ObservableInt) object, fieldId);
            case 15 :
                return onChangeViewModelCameraModel((ObservableField<java.lang.String>) object, fieldId);
        }
        // A slot number outside 0 to 15 sets no bit and returns false, so no rebind is requested.
        return false;
    }
    /**
     * Each field handler owns one dirty bit. This one owns 0x10; iso owns 0x1, and so on up to
     * cameraModel at 0x8000.
     */
    private boolean onChangeViewModelAuthorVisibility(ObservableInt ViewModelAuthorVisibility, int fieldId) {
        // fieldId 0 is the whole-object change that ObservableInt and ObservableField report on
        // set. Returning true asks the framework to rebind. Any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x40 gates only itemList's visibility.
     */
    private boolean onChangeViewModelSimilarPhotosVisibility(ObservableInt ViewModelSimilarPhotosVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x8 gates only the text of dateText, which shows downloadsCount.
     */
    private boolean onChangeViewModelDownloadsCount(ObservableField<java.lang.String> ViewModelDownloadsCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x2 gates only statusText, which shows focalLength.
     */
    private boolean onChangeViewModelFocalLength(ObservableField<java.lang.String> ViewModelFocalLength, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIso(ObservableField<java.lang.String> ViewModelIso, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLikesCount(ObservableField<java.lang.String> ViewModelLikesCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x4 gates only countText, which shows shutterSpeed.
     */
    private boolean onChangeViewModelShutterSpeed(ObservableField<java.lang.String> ViewModelShutterSpeed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelViewsCount(ObservableField<java.lang.String> ViewModelViewsCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x100 gates only descriptionText, which shows resolution.
     */
    private boolean onChangeViewModelResolution(ObservableField<java.lang.String> ViewModelResolution, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAperture(ObservableField<java.lang.String> ViewModelAperture, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x400 gates only the call to setShimmer on shimmerLayout.
     */
    private boolean onChangeViewModelSimilarPhotosLoaded(ObservableBoolean ViewModelSimilarPhotosLoaded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x800 gates loadingProgress visibility, even though the value read is
     * downloadButtonVisibility.
     */
    private boolean onChangeViewModelDownloadButtonVisibility(ObservableInt ViewModelDownloadButtonVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    // BR.adapter and BR.data drive the similar photos list and its adapter
    private boolean onModelChanged(PhotoDetailViewModel Model, int fieldId) {
        // BR._all marks the whole view model as replaced (0x1000). BR.adapter and BR.data set
        // 0x10000 and 0x20000, which appear only in mask 0x71000, so they refresh nothing but the
        // list and its adapter.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.adapter) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == BR.data) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAuthorName(ObservableField<java.lang.String> ViewModelAuthorName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x4000 gates the button's ripple and stroke colors and the text color of the nine text
     * views.
     */
    private boolean onChangeViewModelShimmerVisibility(ObservableInt ViewModelShimmerVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCameraModel(ObservableField<java.lang.String> ViewModelCameraModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock before any view work, so a field changed
        // during this pass sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so a setViewModel call on another thread cannot swap the model
        // partway through this pass.
        PhotoDetailViewModel viewModel = this.viewModel;
        java.lang.String viewModelAvatarUrl;
        ToggleClickListener viewModelToggleListener;
        List<SimilarPhotos> viewModelSimilarPhotos;
        FastItemAdapter<SimilarPhotos> viewModelAdapter;
        int viewModelShimmerVisibilityGet;
        java.lang.String viewModelCameraModelGet;
        java.lang.String viewModelIsoGet;
        java.lang.String viewModelFocalLengthGet;
        java.lang.String viewModelDownloadsCountGet;
        java.lang.String viewModelShutterSpeedGet;
        ButtonClickListener viewModelButtonListener;
        ActionClickListener viewModelActionListener;
        int viewModelAuthorVisibilityGet;
        java.lang.String viewModelLikesCountGet;
        int viewModelSimilarPhotosVisibilityGet;
        java.lang.String viewModelViewsCountGet;
        java.lang.String viewModelResolutionGet;
        boolean viewModelSimilarPhotosLoadedGet;
        int viewModelDownloadButtonVisibilityGet;
        java.lang.String viewModelAuthorNameGet;
        java.lang.String viewModelApertureGet;

        // 0x7ffff covers all 19 bits. With no bit set, every setter below is skipped and the else
        // branch only fills the locals.
        if ((dirtyFlags & 0x7ffffL) != 0) {

            // Worked case: a change to iso alone leaves dirtyFlags at 0x1. That matches 0x41001
            // here and at the infoText setter, but matches no other mask, so only infoText is
            // updated.
            if ((dirtyFlags & 0x41001L) != 0) {
                        // read viewModel.iso
                        ObservableField<java.lang.String> viewModelIso = viewModel != null ? viewModel.iso : null;
                        // Re-registering on each read moves slot 0 to the iso field of the current
                        // view model. A null field just drops the observer.
                        updateRegistration(0, viewModelIso);
                        viewModelIsoGet = viewModelIso != null ? viewModelIso.get() : null;
            } else {
                        // This placeholder is never applied, because the same mask gates the
                        // infoText setter.
                        viewModelIsoGet = null;
            }
            if ((dirtyFlags & 0x41002L) != 0) {
                        // read viewModel.focalLength
                        ObservableField<java.lang.String> viewModelFocalLength = viewModel != null ? viewModel.focalLength : null;
                        updateRegistration(1, viewModelFocalLength);
                        viewModelFocalLengthGet = viewModelFocalLength != null ? viewModelFocalLength.get() : null;
            } else {
                        viewModelFocalLengthGet = null;
            }
            if ((dirtyFlags & 0x41004L) != 0) {
                        // read viewModel.shutterSpeed
                        ObservableField<java.lang.String> viewModelShutterSpeed = viewModel != null ? viewModel.shutterSpeed : null;
                        updateRegistration(2, viewModelShutterSpeed);
                        viewModelShutterSpeedGet = viewModelShutterSpeed != null ? viewModelShutterSpeed.get() : null;
            } else {
                        viewModelShutterSpeedGet = null;
            }
            // A null view model makes the else branch pass null listeners and a null avatar URL,
            // so the click handlers are cleared from the views.
            if ((dirtyFlags & 0x41000L) != 0 && viewModel != null) {
                        // listener stubs are created once and rebound to the current view model
                        ButtonClickListener buttonListener = mButtonListener;
                        if (buttonListener == null) {
                            buttonListener = new ButtonClickListener();
                            mButtonListener = buttonListener;
                        }
                        // setValue points the reused stub at this view model and returns the stub
                        // itself, because the model here is non-null.
                        viewModelButtonListener = buttonListener.setValue(viewModel);
                        ActionClickListener actionListener = mActionListener;
                        if (actionListener == null) {
                            actionListener = new ActionClickListener();
                            mActionListener = actionListener;
                        }
                        viewModelActionListener = actionListener.setValue(viewModel);
                        viewModelAvatarUrl = viewModel.getAvatarUrl();
                        ToggleClickListener toggleListener = mToggleListener;
                        if (toggleListener == null) {
                            toggleListener = new ToggleClickListener();
                            mToggleListener = toggleListener;
                        }
                        viewModelToggleListener = toggleListener.setValue(viewModel);
            } else {
                        viewModelToggleListener = null;
                        viewModelButtonListener = null;
                        viewModelActionListener = null;
                        viewModelAvatarUrl = null;
            }
            if ((dirtyFlags & 0x41008L) != 0) {
                        // read viewModel.downloadsCount
                        ObservableField<java.lang.String> viewModelDownloadsCount = viewModel != null ? viewModel.downloadsCount : null;
                        updateRegistration(3, viewModelDownloadsCount);
                        viewModelDownloadsCountGet = viewModelDownloadsCount != null ? viewModelDownloadsCount.get() : null;
            } else {
                        viewModelDownloadsCountGet = null;
            }
            // The list and its adapter are re-read on a full rebind, a new view model, or a
            // BR.adapter or BR.data notification (0x1000 | 0x10000 | 0x20000 | 0x40000). These two
            // getters have no observer slot of their own.
            if ((dirtyFlags & 0x71000L) != 0 && viewModel != null) {
                        viewModelSimilarPhotos = viewModel.getSimilarPhotos();
                        viewModelAdapter = viewModel.getSimilarPhotosAdapter();
            } else {
                        viewModelSimilarPhotos = null;
                        viewModelAdapter = null;
            }
            if ((dirtyFlags & 0x41010L) != 0) {
                        // read viewModel.authorVisibility
                        ObservableInt viewModelAuthorVisibility = viewModel != null ? viewModel.authorVisibility : null;
                        updateRegistration(4, viewModelAuthorVisibility);
                        // A missing field falls back to 0, which setVisibility treats as
                        // View.VISIBLE.
                        viewModelAuthorVisibilityGet = viewModelAuthorVisibility != null ? viewModelAuthorVisibility.get() : 0;
            } else {
                        viewModelAuthorVisibilityGet = 0;
            }
            if ((dirtyFlags & 0x41020L) != 0) {
                        // read viewModel.likesCount
                        ObservableField<java.lang.String> viewModelLikesCount = viewModel != null ? viewModel.likesCount : null;
                        updateRegistration(5, viewModelLikesCount);
                        viewModelLikesCountGet = viewModelLikesCount != null ? viewModelLikesCount.get() : null;
            } else {
                        viewModelLikesCountGet = null;
            }
            if ((dirtyFlags & 0x41040L) != 0) {
                        // read viewModel.similarPhotosVisibility
                        ObservableInt viewModelSimilarPhotosVisibility = viewModel != null ? viewModel.similarPhotosVisibility : null;
                        updateRegistration(6, viewModelSimilarPhotosVisibility);
                        viewModelSimilarPhotosVisibilityGet = viewModelSimilarPhotosVisibility != null ? viewModelSimilarPhotosVisibility.get() : 0;
            } else {
                        viewModelSimilarPhotosVisibilityGet = 0;
            }
            if ((dirtyFlags & 0x41080L) != 0) {
                        // read viewModel.viewsCount
                        ObservableField<java.lang.String> viewModelViewsCount = viewModel != null ? viewModel.viewsCount : null;
                        updateRegistration(7, viewModelViewsCount);
                        viewModelViewsCountGet = viewModelViewsCount != null ? viewModelViewsCount.get() : null;
            } else {
                        viewModelViewsCountGet = null;
            }
            if ((dirtyFlags & 0x41100L) != 0) {
                        // read viewModel.resolution
                        ObservableField<java.lang.String> viewModelResolution = viewModel != null ? viewModel.resolution : null;
                        updateRegistration(8, viewModelResolution);
                        viewModelResolutionGet = viewModelResolution != null ? viewModelResolution.get() : null;
            } else {
                        viewModelResolutionGet = null;
            }
            if ((dirtyFlags & 0x41200L) != 0) {
                        // read viewModel.aperture
                        ObservableField<java.lang.String> viewModelAperture = viewModel != null ? viewModel.aperture : null;
                        updateRegistration(9, viewModelAperture);
                        viewModelApertureGet = viewModelAperture != null ? viewModelAperture.get() : null;
            } else {
                        viewModelApertureGet = null;
            }
            if ((dirtyFlags & 0x41400L) != 0) {
                        // read viewModel.similarPhotosLoaded
                        ObservableBoolean viewModelSimilarPhotosLoaded = viewModel != null ? viewModel.similarPhotosLoaded : null;
                        updateRegistration(10, viewModelSimilarPhotosLoaded);
                        // A missing field falls back to false for setShimmer.
                        viewModelSimilarPhotosLoadedGet = viewModelSimilarPhotosLoaded != null ? viewModelSimilarPhotosLoaded.get() : false;
            } else {
                        viewModelSimilarPhotosLoadedGet = false;
            }
            if ((dirtyFlags & 0x41800L) != 0) {
                        // read viewModel.downloadButtonVisibility
                        ObservableInt viewModelDownloadButtonVisibility = viewModel != null ? viewModel.downloadButtonVisibility : null;
                        updateRegistration(11, viewModelDownloadButtonVisibility);
                        viewModelDownloadButtonVisibilityGet = viewModelDownloadButtonVisibility != null ? viewModelDownloadButtonVisibility.get() : 0;
            } else {
                        viewModelDownloadButtonVisibilityGet = 0;
            }
            // authorName's own bit is 0x2000 (slot 13). Combined with 0x1000 and 0x40000, that
            // gives the mask 0x43000 instead of the 0x41xxx pattern of slots 0 to 11.
            if ((dirtyFlags & 0x43000L) != 0) {
                        // read viewModel.authorName
                        ObservableField<java.lang.String> viewModelAuthorName = viewModel != null ? viewModel.authorName : null;
                        updateRegistration(13, viewModelAuthorName);
                        viewModelAuthorNameGet = viewModelAuthorName != null ? viewModelAuthorName.get() : null;
            } else {
                        viewModelAuthorNameGet = null;
            }
            if ((dirtyFlags & 0x45000L) != 0) {
                        // read viewModel.shimmerVisibility
                        ObservableInt viewModelShimmerVisibility = viewModel != null ? viewModel.shimmerVisibility : null;
                        updateRegistration(14, viewModelShimmerVisibility);
                        // This int is used below as a color, not as a visibility, and 0 is the
                        // fallback when the field is missing.
                        viewModelShimmerVisibilityGet = viewModelShimmerVisibility != null ? viewModelShimmerVisibility.get() : 0;
            } else {
                        viewModelShimmerVisibilityGet = 0;
            }
            // Slot 15's bit 0x8000 gives the mask 0x49000, which also gates subtitleText.
            if ((dirtyFlags & 0x49000L) != 0) {
                        // read viewModel.cameraModel
                        ObservableField<java.lang.String> viewModelCameraModel = viewModel != null ? viewModel.cameraModel : null;
                        updateRegistration(15, viewModelCameraModel);
                        viewModelCameraModelGet = viewModelCameraModel != null ? viewModelCameraModel.get() : null;
            } else {
                        viewModelCameraModelGet = null;
            }
        } else {
            // These defaults only satisfy definite assignment. When dirtyFlags is 0, every setter
            // below is skipped.
            viewModelDownloadButtonVisibilityGet = 0;
            viewModelShimmerVisibilityGet = 0;
            viewModelSimilarPhotosVisibilityGet = 0;
            viewModelSimilarPhotosLoadedGet = false;
            viewModelButtonListener = null;
            viewModelToggleListener = null;
            viewModelAuthorNameGet = null;
            viewModelSimilarPhotos = null;
            viewModelAdapter = null;
            viewModelAuthorVisibilityGet = 0;
            viewModelActionListener = null;
            viewModelApertureGet = null;
            viewModelAvatarUrl = null;
            viewModelCameraModelGet = null;
            viewModelResolutionGet = null;
            viewModelDownloadsCountGet = null;
            viewModelShutterSpeedGet = null;
            viewModelFocalLengthGet = null;
            viewModelIsoGet = null;
            viewModelLikesCountGet = null;
            viewModelViewsCountGet = null;
        }
        // batch finished

        if ((dirtyFlags & 0x41000L) != 0) {
            // Every listener and the avatar URL change only when the view model is replaced or
            // everything is invalidated, never on a single field change.
            this.avatarImage.setOnClickListener(viewModelActionListener);
            // loadAuthorPic receives a null URL when the view model is null.
            PhotoDetailViewModel.loadAuthorPic(this.avatarImage, viewModelAvatarUrl);
            // The same download stub is attached to both actionButton and thumbnailImage, so
            // either view calls onDownloadClick.
            this.actionButton.setOnClickListener(viewModelButtonListener);
            this.iconImage.setOnClickListener(viewModelToggleListener);
            this.thumbnailImage.setOnClickListener(viewModelButtonListener);
        }
        if ((dirtyFlags & 0x41010L) != 0) {
            // One visibility value drives both avatarImage and headerLayout, so the two are always
            // shown or hidden together.
            this.avatarImage.setVisibility(viewModelAuthorVisibilityGet);
            this.headerLayout.setVisibility(viewModelAuthorVisibilityGet);
        }
        if ((dirtyFlags & 0x43000L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, viewModelAuthorNameGet);
        }
        if ((dirtyFlags & 0x45000L) != 0) {
            // Converters wraps the single int in a ColorStateList, because MaterialButton's ripple
            // and stroke setters take a state list rather than a color.
            this.actionButton.setRippleColor(Converters.convertColorToColorStateList(viewModelShimmerVisibilityGet));
            this.actionButton.setStrokeColor(Converters.convertColorToColorStateList(viewModelShimmerVisibilityGet));
            // The same color value is applied to all nine text views whenever shimmerVisibility
            // changes.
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
            // loadingProgress follows downloadButtonVisibility (slot 11), not a progress field.
            this.loadingProgress.setVisibility(viewModelDownloadButtonVisibilityGet);
        }
        if ((dirtyFlags & 0x41040L) != 0) {
            // itemList's visibility and its contents are driven separately: its contents come from
            // bindSimilarPhotos under mask 0x71000.
            this.itemList.setVisibility(viewModelSimilarPhotosVisibilityGet);
        }
        if ((dirtyFlags & 0x71000L) != 0) {
            // Passes null adapter and data when the view model is null, so bindSimilarPhotos must
            // accept nulls.
            PhotoDetailViewModel.bindSimilarPhotos(this.itemList, viewModelAdapter, viewModelSimilarPhotos);
        }
        if ((dirtyFlags & 0x41400L) != 0) {
            // setShimmer receives false when the view model or its similarPhotosLoaded field is
            // null.
            PhotoDetailViewModel.setShimmer(this.shimmerLayout, viewModelSimilarPhotosLoadedGet);
        }
        if ((dirtyFlags & 0x41200L) != 0) {
            // Mapping of views to fields: titleText shows aperture, subtitleText cameraModel,
            // descriptionText resolution, dateText downloadsCount, countText shutterSpeed,
            // statusText focalLength, infoText iso, footerText likesCount and captionText
            // viewsCount. Each text view changes only when its own bit, 0x1000 or 0x40000 is set.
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
    public static class ToggleClickListener implements android.view.View.OnClickListener{
        /**
         * Each of the three stubs below holds the view model to call. It is set on every pass that
         * matches 0x41000 and forwards a click to one method: this stub to onSetWallpaperClick,
         * ActionClickListener to onAuthorClick, and ButtonClickListener to onDownloadClick.
         */
        private PhotoDetailViewModel value;
        public ToggleClickListener setValue(PhotoDetailViewModel value) {
            this.value = value;
            // Returning null for a null model makes setOnClickListener remove the listener. A view
            // therefore never holds a stub that points at no view model.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Reads the view model stored at the last bind, so a click after setViewModel has
            // replaced the model goes to the new one.
            this.value.onSetWallpaperClick(arg0);
        }
    }
    public static class ActionClickListener implements android.view.View.OnClickListener{
        private PhotoDetailViewModel value;
        public ActionClickListener setValue(PhotoDetailViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached only to avatarImage.
            this.value.onAuthorClick(arg0);
        }
    }
    public static class ButtonClickListener implements android.view.View.OnClickListener{
        private PhotoDetailViewModel value;
        public ButtonClickListener setValue(PhotoDetailViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to both actionButton and thumbnailImage.
            this.value.onDownloadClick(arg0);
        }
    }
}
