/*
 * Binds a photo detail screen's views to one PhotoDetailViewModel: it finds 36 views once, watches
 * the model and fifteen observable fields on it, and copies their values into text, visibility,
 * color, image and click handlers. A change on any watched observable reaches onFieldChange, which
 * sets one bit in the shared mDirtyFlags word. requestRebind then leads to executeBindings, which
 * takes and clears that word under the object lock and refreshes only the views whose mask shares
 * a bit with it. Bit 12 stands for the model itself and bit 18 for a full refresh, and both are
 * part of every mask, so setViewModel or invalidateAll redo every view. The three nested listener
 * classes forward clicks to the model and are created once and reused across passes.
 */
package in.quasadex.stockpixel.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import in.quasadex.stockpixel.BR;
import in.quasadex.stockpixel.R;
import in.quasadex.stockpixel.model.SimilarPhotos;
import in.quasadex.stockpixel.viewmodel.PhotoDetailViewModel;

import java.util.List;

/**
 * Declares no view fields of its own: the views, and the viewModel field read in executeBindings,
 * belong to MainContentBinding and are filled in by the private constructor's super call.
 */
public class PhotoDetailBinding2 extends MainContentBinding  {

    /**
     * Null because the layout has no included layouts, so mapBindings has nothing nested to
     * resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views without bound expressions, mapped to their index in the bindings array
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array; slots 19 to 35 hold views
        // that have an id but no bound expression, while slots 0 to 18 are the views this class
        // writes to.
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
        // The highest slot is 35, which is why the public constructor asks mapBindings for 36
        // entries.
        sViewsWithIds.put(R.id.imageView2, 35);
    }
    // listeners
    @Nullable
    private ActionClickListener mActionClickListener;
    /**
     * The three click listeners start null, are created lazily in executeBindings, and are then
     * reused on every later pass with only their model reference replaced.
     */
    @Nullable
    private PrimaryClickListener mPrimaryClickListener;
    @Nullable
    private SecondaryClickListener mSecondaryClickListener;
    // status bit map
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the view tree under root once and returns the 36-slot array, which the
     * private constructor casts into the superclass fields.
     */
    public PhotoDetailBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private PhotoDetailBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 16 is the number of local observable ids this binding uses, 0 to 15, matching the cases
        // in onFieldChange; each cast must agree with the view type found at its slot, or
        // construction throws ClassCastException.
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
        // Clears the tag on each view in slots 0 to 18, the views mapBindings located for bound
        // expressions, so none of them keeps a tag after binding.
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
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // Queues the first full pass; until it runs, no view shows model data.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs bit 18 (0x40000), so any bits already pending are dropped; nothing
     * is lost because 0x40000 is part of every mask that executeBindings tests.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40000L;
        }
        requestRebind();
    }

    /**
     * Reports only this binding's own dirty bits, since sIncludes is null and there are no child
     * bindings to ask; the read takes the same lock as every writer of mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.secondaryUser is accepted, and it is routed to setViewModel; the cast throws
     * ClassCastException for an object that is not a PhotoDetailViewModel, while null passes
     * through and clears the model.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false so the caller knows it was not set.
        if (BR.secondaryUser == variableId) {
            setViewModel((PhotoDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the new model under local id 12 first, which moves the listener off any earlier
     * model, then stores it and sets bit 12 (0x1000). Because 0x1000 is in every mask, the next
     * pass reloads every view from the new model, and a null model makes each read fall back to
     * null, 0 or false.
     */
    @Override
    public void setViewModel(@Nullable PhotoDetailViewModel ViewModel) {
        updateRegistration(12, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        // Listeners on this binding's own BR.secondaryUser property hear about the swap before the
        // rebind is queued.
        notifyPropertyChanged(BR.secondaryUser);
        super.requestRebind();
    }

    /**
     * Receives the local id given to updateRegistration and the property id the observable
     * reported, then dispatches to one handler per local id. Returning true is what makes a rebind
     * get scheduled, so an id outside 0 to 15 returns false and changes nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFieldZeroChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onFieldOneChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onFieldTwoChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 3 :
                return onFieldThreeChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 4 :
                return onFieldFourChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onFieldFiveChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 6 :
                return onFieldSixChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onFieldSevenChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 8 :
                return onFieldEightChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 9 :
                return onFieldNineChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 10 :
                return onFieldTenChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onFieldElevenChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 12 :
                return onViewModelChanged((PhotoDetailViewModel) object, fieldId);
            case 13 :
                return onFieldThirteenChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 14 :
                return onFieldFourteenChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 15 :
                return onFieldFifteenChanged((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each field handler below follows one pattern: property id 0, which ObservableField,
     * ObservableInt and ObservableBoolean report when their value is set, marks that field's own
     * bit, and any other id is ignored. For example, a new iso value sets 0x1; in executeBindings
     * 0x1 & 0x41001 is nonzero while 0x1 & 0x41002 is zero, so only infoText is refreshed.
     */
    private boolean onFieldZeroChanged(androidx.databinding.ObservableField<String> FieldIso, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldOneChanged(androidx.databinding.ObservableField<String> FieldFocallength, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldTwoChanged(androidx.databinding.ObservableField<String> FieldShutterspeed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldThreeChanged(androidx.databinding.ObservableField<String> FieldDownloadscount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 4 drives the shared visibility of avatarImage and headerLayout.
     */
    private boolean onFieldFourChanged(androidx.databinding.ObservableInt FieldAuthorvisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldFiveChanged(androidx.databinding.ObservableField<String> FieldLikescount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldSixChanged(androidx.databinding.ObservableInt FieldSimilarphotosvisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldSevenChanged(androidx.databinding.ObservableField<String> FieldViewscount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldEightChanged(androidx.databinding.ObservableField<String> FieldResolution, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldNineChanged(androidx.databinding.ObservableField<String> FieldAperture, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 10 is the only bit besides 12 and 18 that makes executeBindings call setShimmer.
     */
    private boolean onFieldTenChanged(androidx.databinding.ObservableBoolean FieldSimilarphotosloaded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldElevenChanged(androidx.databinding.ObservableInt FieldDownloadbuttonvisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelChanged(PhotoDetailViewModel ViewModel, int fieldId) {
        // Three property ids matter on the view model itself. 0 marks the whole model (bit 12).
        // BR.adapter and BR.data set bits 16 and 17, which only re-read the similar photos list and
        // adapter, because those two values are read through getters and not through registered
        // observables.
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
        // Any other property id reported by the model sets no bit and schedules no pass.
        return false;
    }
    /**
     * Bit 13 is the authorName field, tested through mask 0x43000, which combines bits 13, 12 and
     * 18.
     */
    private boolean onFieldThirteenChanged(androidx.databinding.ObservableField<String> FieldAuthorname, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldFifteenChanged(androidx.databinding.ObservableField<String> FieldCameramodel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Listed after the handler for 15, but the switch dispatches by id, so the order here has no
     * effect; bit 14 feeds the 0x45000 blocks.
     */
    private boolean onFieldFourteenChanged(androidx.databinding.ObservableInt FieldShimmervisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes a snapshot of the dirty word and zeroes it inside the lock, then does every read and
     * view update outside the lock; a change that arrives mid-pass sets fresh bits, and the next
     * pass picks it up rather than losing it.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so every block in this pass sees the same model, even if
        // setViewModel runs meanwhile.
        PhotoDetailViewModel viewModel = this.viewModel;
        // Defaults used when a block is skipped or the model is null: null for strings, lists and
        // listeners, 0 for ints, false for booleans. A skipped read is never applied, because
        // every read block has the same mask as the write block that uses its value.
        int viewModelAuthorVisibility = 0;
        java.lang.String viewModelIso = null;
        List<SimilarPhotos> viewModelSimilarPhotos = null;
        com.mikepenz.fastadapter.commons.adapters.FastItemAdapter<SimilarPhotos> viewModelSimilarPhotosAdapter = null;
        in.quasadex.stockpixel.databinding.PhotoDetailBinding2.ActionClickListener viewModelOnDownloadClickViewModelActionClickListener = null;
        java.lang.String viewModelFocalLength = null;
        int viewModelDownloadButtonVisibility = 0;
        java.lang.String viewModelLikesCount = null;
        java.lang.String viewModelShutterSpeed = null;
        java.lang.String viewModelViewsCount = null;
        boolean viewModelSimilarPhotosLoaded = false;
        java.lang.String viewModelResolution = null;
        java.lang.String viewModelAperture = null;
        java.lang.String viewModelDownloadsCount = null;
        java.lang.String viewModelAvatarUrl = null;
        java.lang.String viewModelAuthorName = null;
        in.quasadex.stockpixel.databinding.PhotoDetailBinding2.SecondaryClickListener viewModelOnSetWallpaperClickViewModelSecondaryClickListener = null;
        int viewModelShimmerVisibility = 0;
        java.lang.String viewModelCameraModel = null;
        in.quasadex.stockpixel.databinding.PhotoDetailBinding2.PrimaryClickListener viewModelOnAuthorClickViewModelPrimaryClickListener = null;
        int viewModelSimilarPhotosVisibility = 0;

        // Each read block uses the mask own bit | 0x1000 | 0x40000; here 0x1 | 0x1000 | 0x40000
        // gives 0x41001. It takes the field from the model, re-registers it under its local id so
        // the listener follows the field object the model now holds, and then reads its value,
        // keeping the default if the model or the field is null.
        if ((dirtyFlags & 0x41001L) != 0) {
            // read viewModel.iso
            ObservableField<String> viewModelIsoField = viewModel != null ? viewModel.iso : null;
            updateRegistration(0, viewModelIsoField);
            viewModelIso = viewModelIsoField != null ? viewModelIsoField.get() : null;
        }
        if ((dirtyFlags & 0x41002L) != 0) {
            // read viewModel.focalLength
            ObservableField<String> viewModelFocalLengthField = viewModel != null ? viewModel.focalLength : null;
            updateRegistration(1, viewModelFocalLengthField);
            viewModelFocalLength = viewModelFocalLengthField != null ? viewModelFocalLengthField.get() : null;
        }
        // 0x71000 combines bits 12, 16, 17 and 18. The list and adapter are read through getters
        // and not registered, so they refresh only on a model swap, a full invalidate, or a
        // BR.adapter or BR.data notice; BR.adapter sets 0x10000, which matches only this mask, so
        // no text view is touched.
        if ((dirtyFlags & 0x71000L) != 0) {

                // Without a model both stay null, and bindSimilarPhotos still receives them.
                if (viewModel != null) {
                    // read viewModel.similarPhotos
                    viewModelSimilarPhotos = viewModel.getSimilarPhotos();
                    // read viewModel.SimilarPhotosAdapter
                    viewModelSimilarPhotosAdapter = viewModel.getSimilarPhotosAdapter();
                }
        }
        if ((dirtyFlags & 0x41004L) != 0) {
            // read viewModel.shutterSpeed
            ObservableField<String> viewModelShutterSpeedField = viewModel != null ? viewModel.shutterSpeed : null;
            updateRegistration(2, viewModelShutterSpeedField);
            viewModelShutterSpeed = viewModelShutterSpeedField != null ? viewModelShutterSpeedField.get() : null;
        }
        if ((dirtyFlags & 0x41008L) != 0) {
            // read viewModel.downloadsCount
            ObservableField<String> viewModelDownloadsCountField = viewModel != null ? viewModel.downloadsCount : null;
            updateRegistration(3, viewModelDownloadsCountField);
            viewModelDownloadsCount = viewModelDownloadsCountField != null ? viewModelDownloadsCountField.get() : null;
        }
        // The fallback 0 equals View.VISIBLE, so with no model the avatar and header stay shown.
        if ((dirtyFlags & 0x41010L) != 0) {
            // read viewModel.authorVisibility
            ObservableInt viewModelAuthorVisibilityField = viewModel != null ? viewModel.authorVisibility : null;
            updateRegistration(4, viewModelAuthorVisibilityField);
            viewModelAuthorVisibility = viewModelAuthorVisibilityField != null ? viewModelAuthorVisibilityField.get() : 0;
        }
        if ((dirtyFlags & 0x41020L) != 0) {
            // read viewModel.likesCount
            ObservableField<String> viewModelLikesCountField = viewModel != null ? viewModel.likesCount : null;
            updateRegistration(5, viewModelLikesCountField);
            viewModelLikesCount = viewModelLikesCountField != null ? viewModelLikesCountField.get() : null;
        }
        if ((dirtyFlags & 0x41040L) != 0) {
            // read viewModel.similarPhotosVisibility
            ObservableInt viewModelSimilarPhotosVisibilityField = viewModel != null ? viewModel.similarPhotosVisibility : null;
            updateRegistration(6, viewModelSimilarPhotosVisibilityField);
            viewModelSimilarPhotosVisibility = viewModelSimilarPhotosVisibilityField != null ? viewModelSimilarPhotosVisibilityField.get() : 0;
        }
        if ((dirtyFlags & 0x41080L) != 0) {
            // read viewModel.viewsCount
            ObservableField<String> viewModelViewsCountField = viewModel != null ? viewModel.viewsCount : null;
            updateRegistration(7, viewModelViewsCountField);
            viewModelViewsCount = viewModelViewsCountField != null ? viewModelViewsCountField.get() : null;
        }
        if ((dirtyFlags & 0x41100L) != 0) {
            // read viewModel.resolution
            ObservableField<String> viewModelResolutionField = viewModel != null ? viewModel.resolution : null;
            updateRegistration(8, viewModelResolutionField);
            viewModelResolution = viewModelResolutionField != null ? viewModelResolutionField.get() : null;
        }
        if ((dirtyFlags & 0x41200L) != 0) {
            // read viewModel.aperture
            ObservableField<String> viewModelApertureField = viewModel != null ? viewModel.aperture : null;
            updateRegistration(9, viewModelApertureField);
            viewModelAperture = viewModelApertureField != null ? viewModelApertureField.get() : null;
        }
        // Defaults to false without a model, and that false is what setShimmer receives.
        if ((dirtyFlags & 0x41400L) != 0) {
            // read viewModel.similarPhotosLoaded
            ObservableBoolean viewModelSimilarPhotosLoadedField = viewModel != null ? viewModel.similarPhotosLoaded : null;
            updateRegistration(10, viewModelSimilarPhotosLoadedField);
            viewModelSimilarPhotosLoaded = viewModelSimilarPhotosLoadedField != null ? viewModelSimilarPhotosLoadedField.get() : false;
        }
        // Read under bit 11, this value is later applied to the visibility of loadingProgress.
        if ((dirtyFlags & 0x41800L) != 0) {
            // read viewModel.downloadButtonVisibility
            ObservableInt viewModelDownloadButtonVisibilityField = viewModel != null ? viewModel.downloadButtonVisibility : null;
            updateRegistration(11, viewModelDownloadButtonVisibilityField);
            viewModelDownloadButtonVisibility = viewModelDownloadButtonVisibilityField != null ? viewModelDownloadButtonVisibilityField.get() : 0;
        }
        // cameraModel uses local id 15 and bit 15 (0x8000), so its mask is 0x49000.
        if ((dirtyFlags & 0x49000L) != 0) {
            // read viewModel.CameraModel
            ObservableField<String> viewModelCameraModelField = viewModel != null ? viewModel.cameraModel : null;
            updateRegistration(15, viewModelCameraModelField);
            viewModelCameraModel = viewModelCameraModelField != null ? viewModelCameraModelField.get() : null;
        }
        // The avatar URL and the three listeners depend only on the model reference, so they
        // refresh on bits 12 and 18 alone; a change behind getAvatarUrl inside the model does not
        // by itself reload the picture.
        if ((dirtyFlags & 0x41000L) != 0) {
            // read viewModel.AvatarUrl
            viewModelAvatarUrl = viewModel != null ? viewModel.getAvatarUrl() : null;
            // Without a model the three listener locals stay null, so the later setOnClickListener
            // calls remove any handlers left from a previous model.
            if (viewModel != null) {
                // Each listener object is created at most once per binding and rebound with
                // setValue, which returns the same instance for a non-null model.
                if (this.mSecondaryClickListener == null) {
                    this.mSecondaryClickListener = new in.quasadex.stockpixel.databinding.PhotoDetailBinding2.SecondaryClickListener();
                }
                // This one SecondaryClickListener instance is later installed on both actionButton
                // and thumbnailImage.
                viewModelOnSetWallpaperClickViewModelSecondaryClickListener = this.mSecondaryClickListener.setValue(viewModel);

                if (this.mPrimaryClickListener == null) {
                    this.mPrimaryClickListener = new in.quasadex.stockpixel.databinding.PhotoDetailBinding2.PrimaryClickListener();
                }
                viewModelOnAuthorClickViewModelPrimaryClickListener = this.mPrimaryClickListener.setValue(viewModel);

                if (this.mActionClickListener == null) {
                    this.mActionClickListener = new in.quasadex.stockpixel.databinding.PhotoDetailBinding2.ActionClickListener();
                }
                viewModelOnDownloadClickViewModelActionClickListener = this.mActionClickListener.setValue(viewModel);
            }
        }
        if ((dirtyFlags & 0x43000L) != 0) {
            // read viewModel.AuthorName
            ObservableField<String> viewModelAuthorNameField = viewModel != null ? viewModel.authorName : null;
            updateRegistration(13, viewModelAuthorNameField);
            viewModelAuthorName = viewModelAuthorNameField != null ? viewModelAuthorNameField.get() : null;
        }
        // Mask 0x45000 is bit 14 plus bits 12 and 18; the value read here is consumed by the color
        // block below.
        if ((dirtyFlags & 0x45000L) != 0) {
            // read viewModel.shimmerVisibility
            ObservableInt viewModelShimmerVisibilityField = viewModel != null ? viewModel.shimmerVisibility : null;
            updateRegistration(14, viewModelShimmerVisibilityField);
            viewModelShimmerVisibility = viewModelShimmerVisibilityField != null ? viewModelShimmerVisibilityField.get() : 0;
        }
        // Write phase: each block below applies values computed above under the identical mask, so
        // a view is touched only when one of its inputs was marked.
        if ((dirtyFlags & 0x41000L) != 0) {
            // loadAuthorPic is a static helper on the view model class and gets null when there is
            // no URL or no model.
            in.quasadex.stockpixel.viewmodel.PhotoDetailViewModel.loadAuthorPic(this.avatarImage, viewModelAvatarUrl);
            this.actionButton.setOnClickListener(viewModelOnSetWallpaperClickViewModelSecondaryClickListener);
            this.iconImage.setOnClickListener(viewModelOnDownloadClickViewModelActionClickListener);
            this.thumbnailImage.setOnClickListener(viewModelOnSetWallpaperClickViewModelSecondaryClickListener);
            this.avatarImage.setOnClickListener(viewModelOnAuthorClickViewModelPrimaryClickListener);
        }
        // One value drives both views, so avatarImage and headerLayout always end a pass with the
        // same visibility.
        if ((dirtyFlags & 0x41010L) != 0) {
            this.avatarImage.setVisibility(viewModelAuthorVisibility);
            this.headerLayout.setVisibility(viewModelAuthorVisibility);
        }
        // Receives the list and adapter together, even when only one of bits 16 and 17 was set.
        if ((dirtyFlags & 0x71000L) != 0) {
            in.quasadex.stockpixel.viewmodel.PhotoDetailViewModel.bindSimilarPhotos(this.itemList, viewModelSimilarPhotosAdapter, viewModelSimilarPhotos);
        }
        if ((dirtyFlags & 0x43000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelAuthorName);
        }
        if ((dirtyFlags & 0x41400L) != 0) {
            in.quasadex.stockpixel.viewmodel.PhotoDetailViewModel.setShimmer(this.shimmerLayout, viewModelSimilarPhotosLoaded);
        }
        if ((dirtyFlags & 0x41040L) != 0) {
            this.itemList.setVisibility(viewModelSimilarPhotosVisibility);
        }
        // The int read from shimmerVisibility is used here as a color: it is converted to a
        // ColorStateList for the button's ripple and stroke and passed directly to setTextColor on
        // nine text views. With no model the value is 0, which as an ARGB color is fully
        // transparent.
        if ((dirtyFlags & 0x45000L) != 0) {
            this.actionButton.setRippleColor(androidx.databinding.adapters.Converters.convertColorToColorStateList(viewModelShimmerVisibility));
            this.actionButton.setStrokeColor(androidx.databinding.adapters.Converters.convertColorToColorStateList(viewModelShimmerVisibility));
            this.titleText.setTextColor(viewModelShimmerVisibility);
            this.subtitleText.setTextColor(viewModelShimmerVisibility);
            this.descriptionText.setTextColor(viewModelShimmerVisibility);
            this.dateText.setTextColor(viewModelShimmerVisibility);
            this.countText.setTextColor(viewModelShimmerVisibility);
            this.statusText.setTextColor(viewModelShimmerVisibility);
            this.infoText.setTextColor(viewModelShimmerVisibility);
            this.footerText.setTextColor(viewModelShimmerVisibility);
            this.captionText.setTextColor(viewModelShimmerVisibility);
        }
        // The visibility int from downloadButtonVisibility is applied to loadingProgress; with no
        // model it is 0, the visible state.
        if ((dirtyFlags & 0x41800L) != 0) {
            this.loadingProgress.setVisibility(viewModelDownloadButtonVisibility);
        }
        // Each remaining block copies one string into one text view;
        // TextViewBindingAdapter.setText skips the update when the text is unchanged and shows
        // empty text for null.
        if ((dirtyFlags & 0x41100L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, viewModelResolution);
        }
        if ((dirtyFlags & 0x41200L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelAperture);
        }
        if ((dirtyFlags & 0x41008L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, viewModelDownloadsCount);
        }
        if ((dirtyFlags & 0x41004L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, viewModelShutterSpeed);
        }
        if ((dirtyFlags & 0x41002L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, viewModelFocalLength);
        }
        if ((dirtyFlags & 0x41001L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoText, viewModelIso);
        }
        if ((dirtyFlags & 0x41020L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, viewModelLikesCount);
        }
        if ((dirtyFlags & 0x49000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelCameraModel);
        }
        // With no model viewsCount is null, so captionText is emptied rather than keeping the
        // previous model's count.
        if ((dirtyFlags & 0x41080L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.captionText, viewModelViewsCount);
        }
    }
    // Listener Stub Implementations
    public static class ActionClickListener implements android.view.View.OnClickListener{
        /**
         * The model that onClick calls into; it is replaced on each pass where bit 12 or bit 18 is
         * set.
         */
        private in.quasadex.stockpixel.viewmodel.PhotoDetailViewModel value;
        /**
         * Returns null for a null model so the caller installs no listener; otherwise returns
         * this, letting one instance serve across model changes.
         */
        public ActionClickListener setValue(in.quasadex.stockpixel.viewmodel.PhotoDetailViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Forwards the click to onDownloadClick, relying on value being non-null; executeBindings
         * installs this instance on iconImage only when setValue returned it, which needs a
         * non-null model.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDownloadClick(arg0);
        }
    }
    /**
     * Same pattern as ActionClickListener, forwarding to onAuthorClick; executeBindings installs
     * it on avatarImage.
     */
    public static class PrimaryClickListener implements android.view.View.OnClickListener{
        private in.quasadex.stockpixel.viewmodel.PhotoDetailViewModel value;
        public PrimaryClickListener setValue(in.quasadex.stockpixel.viewmodel.PhotoDetailViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAuthorClick(arg0);
        }
    }
    /**
     * Same pattern again, forwarding to onSetWallpaperClick; one instance serves both actionButton
     * and thumbnailImage, so both views trigger the same model call.
     */
    public static class SecondaryClickListener implements android.view.View.OnClickListener{
        private in.quasadex.stockpixel.viewmodel.PhotoDetailViewModel value;
        public SecondaryClickListener setValue(in.quasadex.stockpixel.viewmodel.PhotoDetailViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSetWallpaperClick(arg0);
        }
    }

}
// flag mapping
//  flag 0 (0x1L): viewModel.iso
//  flag 1 (0x2L): viewModel.focalLength
//  flag 2 (0x4L): viewModel.shutterSpeed
//  flag 3 (0x8L): viewModel.downloadsCount
//  flag 4 (0x10L): viewModel.authorVisibility
//  flag 5 (0x20L): viewModel.likesCount
//  flag 6 (0x40L): viewModel.similarPhotosVisibility
//  flag 7 (0x80L): viewModel.viewsCount
//  flag 8 (0x100L): viewModel.resolution
//  flag 9 (0x200L): viewModel.aperture
//  flag 10 (0x400L): viewModel.similarPhotosLoaded
//  flag 11 (0x800L): viewModel.downloadButtonVisibility
//  flag 12 (0x1000L): viewModel
//  flag 13 (0x2000L): viewModel.authorName
//  flag 14 (0x4000L): viewModel.shimmerVisibility
//  flag 15 (0x8000L): viewModel.cameraModel
//  flag 16 (0x10000L): viewModel property 4 (similar photos list and adapter)
//  flag 17 (0x20000L): viewModel property 6 (similar photos list and adapter)
//  flag 18 (0x40000L): invalidate all
// flag mapping end
