/*
 * Binds a profile header layout to an AuthorViewModel: full name, bio and website fill three text
 * views, the avatar URL goes to a circular image, one observable int sets the banner and label
 * visibility and another the list's. Changes to the five observable fields reach onFieldChange,
 * which sets one bit each; setModel sets 0x20 and invalidateAll sets 0x40. executeBindings takes
 * and clears the bits and re-applies only the parts whose mask they hit. The avatar URL is read
 * through a plain getter and not observed, so it refreshes only with a new model or a full
 * invalidate.
 */
package in.quasadex.stockpixel.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.quasadex.stockpixel.BR;
import in.quasadex.stockpixel.R;

public class ProfileHeaderBindingImpl extends ProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Id-only views fill slots 8 to 12 of the 13-slot array; slot 0 is the coordinator root
        // and slots 1 to 7 hold the views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.htab_appbar, 8);
        sViewsWithIds.put(R.id.htab_collapse_toolbar, 9);
        sViewsWithIds.put(R.id.htab_header, 10);
        sViewsWithIds.put(R.id.bio_segment, 11);
        sViewsWithIds.put(R.id.htab_toolbar, 12);
    }

    public ProfileHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ProfileHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots, 0 to 4, one per observable field of the model; each
        // cast must agree with the view type in the layout.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[11]
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[12]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (in.quasadex.stockpixel.GridRecyclerView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.title.setTag(null);
        this.avatar.setTag(null);
        this.banner.setTag(null);
        this.coordinator.setTag(null);
        this.recyclerView.setTag(null);
        this.label.setTag(null);
        this.subtitle.setTag(null);
        this.caption.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 belongs to every mask in executeBindings, so a full invalidate redoes all
                // six view updates.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts as all ones, so this returns true until the first
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id is rejected with false so the caller knows nothing was set.
        if (BR.userViewModel == variableId) {
            // A value of another type makes the cast throw ClassCastException; null clears the
            // model, so every field reads as null or 0 on the next pass.
            setModel((in.quasadex.stockpixel.viewmodel.AuthorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable in.quasadex.stockpixel.viewmodel.AuthorViewModel Model) {
        // The model is not passed to updateRegistration, so notifications from the model object
        // itself are not observed; only its observable fields are, once executeBindings registers
        // them.
        this.mModel = Model;
        synchronized(this) {
            // 0x20 is in every mask, so a new model re-reads all fields and moves each field
            // listener onto the new model's fields.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.userViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateRegistration calls in executeBindings: 0 profileVisibility,
        // 1 fullName, 2 bio, 3 emptyVisibility, 4 website.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProfileVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelFullName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelBio((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelEmptyVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelWebsite((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProfileVisibility(androidx.databinding.ObservableInt ViewModelProfileVisibility, int fieldId) {
        // fieldId 0 is what ObservableInt and ObservableField send from set(); other ids are
        // ignored and return false. Each handler below sets the single bit listed for its field.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFullName(androidx.databinding.ObservableField<java.lang.String> ViewModelFullName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBio(androidx.databinding.ObservableField<java.lang.String> ViewModelBio, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmptyVisibility(androidx.databinding.ObservableInt ViewModelEmptyVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWebsite(androidx.databinding.ObservableField<java.lang.String> ViewModelWebsite, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits under the lock means a change during this pass raises
            // fresh bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelFullName = null;
        int viewModelProfileVisibilityGet = 0;
        in.quasadex.stockpixel.viewmodel.AuthorViewModel viewModel = mModel;
        java.lang.String viewModelFullNameGet = null;
        java.lang.String viewModelAvatarUrl = null;
        java.lang.String viewModelBioGet = null;
        androidx.databinding.ObservableInt viewModelProfileVisibility = null;
        androidx.databinding.ObservableInt viewModelEmptyVisibility = null;
        int viewModelEmptyVisibilityGet = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelBio = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelWebsite = null;
        java.lang.String viewModelWebsiteGet = null;

        // 0x7f covers all seven bits, so any pending change enters the read step.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 = profileVisibility (0x1) | new model (0x20) | full invalidate (0x40).
            if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.profileVisibility
                        viewModelProfileVisibility = viewModel.profileVisibility;
                    }
                    // With no model this passes null and drops the slot 0 listener from the
                    // previous model's field.
                    updateRegistration(0, viewModelProfileVisibility);


                    if (viewModelProfileVisibility != null) {
                        // read viewModel.profileVisibility.get()
                        viewModelProfileVisibilityGet = viewModelProfileVisibility.get();
                    }
            }
            // Only a new model or a full invalidate matches 0x60; nothing observes the avatar URL
            // itself, so a later change to it shows only after one of those.
            if ((dirtyFlags & 0x60L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getAvatarUrl()
                        viewModelAvatarUrl = viewModel.getAvatarUrl();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.fullName
                        viewModelFullName = viewModel.fullName;
                    }
                    updateRegistration(1, viewModelFullName);


                    if (viewModelFullName != null) {
                        // read viewModel.fullName.get()
                        viewModelFullNameGet = viewModelFullName.get();
                    }
            }
            // Example: bio.set(...) sets 0x4, which matches 0x64 here and again when subtitle is
            // written; the other blocks are skipped, so only the subtitle text changes.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bio
                        viewModelBio = viewModel.bio;
                    }
                    updateRegistration(2, viewModelBio);


                    if (viewModelBio != null) {
                        // read viewModel.bio.get()
                        viewModelBioGet = viewModelBio.get();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emptyVisibility
                        viewModelEmptyVisibility = viewModel.emptyVisibility;
                    }
                    updateRegistration(3, viewModelEmptyVisibility);


                    if (viewModelEmptyVisibility != null) {
                        // read viewModel.emptyVisibility.get()
                        viewModelEmptyVisibilityGet = viewModelEmptyVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.website
                        viewModelWebsite = viewModel.website;
                    }
                    updateRegistration(4, viewModelWebsite);


                    if (viewModelWebsite != null) {
                        // read viewModel.website.get()
                        viewModelWebsiteGet = viewModelWebsite.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x62L) != 0) {

            // Each write is guarded by the same mask as the read that produced its value, so a
            // skipped read never pushes a default null or 0 into a view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelFullNameGet);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // The static loadAvatar receives the avatar view and the URL, which is null when no
            // model is set.
            in.quasadex.stockpixel.viewmodel.AuthorViewModel.loadAvatar(this.avatar, viewModelAvatarUrl);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // With no model the value is 0, View.VISIBLE, so both views are shown.
            this.banner.setVisibility(viewModelProfileVisibilityGet);
            this.label.setVisibility(viewModelProfileVisibilityGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // The list follows emptyVisibility, not the profileVisibility used by the banner and
            // label.
            this.recyclerView.setVisibility(viewModelEmptyVisibilityGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, viewModelBioGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // The caption takes the website field's text, which is null when the model or the
            // field is absent.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.caption, viewModelWebsiteGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.profileVisibility
        flag 1 (0x2L): model.fullName
        flag 2 (0x4L): model.bio
        flag 3 (0x8L): model.emptyVisibility
        flag 4 (0x10L): model.website
        flag 5 (0x20L): model
        flag 6 (0x40L): null
    flag mapping end*/
}
