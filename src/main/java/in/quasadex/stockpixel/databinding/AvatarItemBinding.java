/*
 * Binds a NavHeaderViewModel onto a frame container, a circular avatar image and a title text
 * view. Changes set bits in mDirtyFlags under a lock: a new model, an invalidate-all, or callbacks
 * routed through onFieldChange. requestRebind then schedules executeBindings. That method takes
 * and clears the bits, reads the account name and the appName field, and updates only the views
 * whose mask matches. Local field slot 0 watches the view model and slot 1 watches its appName
 * ObservableField.
 */
package in.quasadex.stockpixel.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import in.quasadex.stockpixel.BR;
import in.quasadex.stockpixel.viewmodel.NavHeaderViewModel;

/**
 * Binds a NavHeaderViewModel to the container, avatar and title views. The dirty bits are 0x1 for
 * a new view model, 0x2 for the appName text, 0x4 for the view model's BR.avatar and 0x8 for
 * invalidate all.
 */
public class AvatarItemBinding extends ItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starting at -1 sets every bit, so hasPendingBindings is true until the first
     * executeBindings; the constructor's invalidateAll replaces it with 0x8.
     */
    private long mDirtyFlags = -1L;

    public AvatarItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 3 tagged views into an array that the private constructor casts
        // by position: 0 container, 1 avatar, 2 title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false and changes nothing.
        if (BR.navmodel == variableId) {
            setViewModel((NavHeaderViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable NavHeaderViewModel viewModel) {
        // Registering in slot 0 routes the model's property callbacks to onFieldChange case 0;
        // passing null drops the old registration.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.navmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; a true result marks the bindings
        // dirty.
        switch (localFieldId) {
        case 0 :
            return onViewModelChanged((NavHeaderViewModel) object, fieldId);
        case 1 :
            return onChangeViewModelAppName((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelChanged(NavHeaderViewModel ViewModel, int fieldId) {
        // fieldId 0 means the whole object changed, so it is treated like a new model (0x1) and
        // rebinds both views.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.avatar) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAppName(ObservableField<String> ViewModelAppName, int fieldId) {
        // Any field id other than 0 on the appName field is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared in one locked step, so a change arriving mid-bind sets
        // fresh bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelAccountName = null;
        in.quasadex.stockpixel.viewmodel.NavHeaderViewModel viewModel = mViewModel;
        java.lang.String viewModelAppNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelAppName = null;

        if ((dirtyFlags & 0xfL) != 0) {



                // 0xd is 0x1 | 0x4 | 0x8, so a new view model, BR.avatar or invalidate all reloads
                // the avatar.
                if ((dirtyFlags & 0xdL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.accountName
                            viewModelAccountName = viewModel.getAccountName();
                        }
                }
                // 0xb is 0x1 | 0x2 | 0x8. For example, dirty 0x4 gives 0x4 & 0xb = 0, so the title
                // is skipped while 0x4 & 0xd = 4 reloads the avatar.
                if ((dirtyFlags & 0xbL) != 0) {


                        if (viewModel != null) {
                            // read viewModel.appName
                            viewModelAppName = viewModel.appName;
                        }
                        // Slot 1 is re-pointed at the current appName field, or at null when there
                        // is no model, so changes to the field now held reach
                        // onChangeViewModelAppName.
                        updateRegistration(1, viewModelAppName);


                        if (viewModelAppName != null) {
                            // read viewModel.appName.get()
                            viewModelAppNameGet = viewModelAppName.get();
                        }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Receives a null account name when no view model is set.
            NavHeaderViewModel.loadAvatar(this.avatar, viewModelAccountName);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Text becomes null when the model or its appName field is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelAppNameGet);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x8 alone is enough because both the 0xd and 0xb masks
                // contain it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    private AvatarItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count, matching slots 0 and 1 used by updateRegistration.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[0]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The view tags set for mapBindings are cleared, the root is tagged with this binding, and
        // invalidateAll forces the first full bind.
        this.container.setTag(null);
        this.avatar.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }



}
