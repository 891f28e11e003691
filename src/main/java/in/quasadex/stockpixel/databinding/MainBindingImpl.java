/*
 * Connects the main screen's layout to a SearchToolbarViewModel: an observable int on the model
 * sets the search container's visibility, and a cached click listener forwards taps on the search
 * button to the model's onBackClick. Change events land in onFieldChange, which sets bit 0x1 for
 * the model or 0x2 for its visibility field. executeBindings then takes and clears the bits and
 * applies only the affected parts. invalidateAll and setViewModel feed the same bit set, and each
 * method that touches mDirtyFlags does so under the binding's lock.
 */
package in.quasadex.stockpixel.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.quasadex.stockpixel.BR;
import in.quasadex.stockpixel.R;

public class MainBindingImpl extends MainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Id-only views take slots 3 to 9 of the ten-slot binding array; slot 0 is the coordinator
        // root, 1 the search button and 2 the search container.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrim, 3);
        sViewsWithIds.put(R.id.search_toolbar, 4);
        sViewsWithIds.put(R.id.search_background, 5);

        sViewsWithIds.put(R.id.search_view, 6);
        sViewsWithIds.put(R.id.searchback_container, 7);

        sViewsWithIds.put(R.id.search_viewpager, 8);
        sViewsWithIds.put(R.id.bubbleTabBar, 9);

    }
    // listeners
    private MainBindingImpl.ClickListener searchListener;

    public MainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes,
                sViewsWithIds));
    }

    private MainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // 2 is the number of observable slots: 0 for the view model and 1 for its visibility
        // field.
        super(bindingComponent, root, 2
                , (com.fxn.BubbleTabBar) bindings[9]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (android.widget.FrameLayout) bindings[2]
                , (android.view.View) bindings[3]
                , (android.view.View) bindings[5]
                , (android.widget.FrameLayout) bindings[4]
                , (android.widget.SearchView) bindings[6]
                , (androidx.viewpager.widget.ViewPager) bindings[8]
                , (android.widget.ImageButton) bindings[1]
                , (android.widget.FrameLayout) bindings[7]
        );
        this.coordinator.setTag(null);
        this.searchContainer.setTag(null);
        this.searchButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is part of both masks in executeBindings, so a full refresh redoes both the
            // visibility and the click listener.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Other variable ids return false.
        if (BR.ViewModel == variableId) {
            // A value that is not a SearchToolbarViewModel makes this cast throw; null clears the
            // model.
            setViewModel((in.quasadex.stockpixel.viewmodel.SearchToolbarViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable in.quasadex.stockpixel.viewmodel.SearchToolbarViewModel ViewModel) {
        // Slot 0 listens to the model object, so a change it reports with fieldId 0 reaches
        // onViewModelChange.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.ViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChange((in.quasadex.stockpixel.viewmodel.SearchToolbarViewModel) object, fieldId);
            case 1:
                return onChangeVisibility((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelChange(
            in.quasadex.stockpixel.viewmodel.SearchToolbarViewModel ViewModel, int fieldId) {
        // Setting 0x1 matches both masks, so a whole-object change re-reads visibility and rebinds
        // the click listener.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVisibility(androidx.databinding.ObservableInt Visibility, int fieldId) {
        // 0x2 alone matches only the 0x7 mask, so a visibility change updates the container
        // without touching the listener.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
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
        int viewModelVisibilityGet = 0;
        in.quasadex.stockpixel.viewmodel.SearchToolbarViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableInt viewModelVisibility = null;
        MainBindingImpl.ClickListener viewModelOnBackClickAndroidViewViewOnClickListener = null;

        // Example: visibility.set(View.GONE) leaves just 0x2, so 0x7 matches and the container is
        // hidden, while 0x5 does not match and the button keeps its listener.
        if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                // read viewModel.visibility
                viewModelVisibility = viewModel.visibility;
            }
            // Moves the slot 1 listener onto the current model's visibility field, or drops it
            // when there is no model.
            updateRegistration(1, viewModelVisibility);

            if (viewModelVisibility != null) {
                // read viewModel.visibility.get()
                viewModelVisibilityGet = viewModelVisibility.get();
            }

            // With no model the listener local stays null, so the button's click listener is
            // cleared.
            if ((dirtyFlags & 0x5L) != 0) {

                if (viewModel != null) {

                    // reuse the cached click listener, creating it on first use
                    viewModelOnBackClickAndroidViewViewOnClickListener = searchListener;
                    if (viewModelOnBackClickAndroidViewViewOnClickListener == null) {
                        viewModelOnBackClickAndroidViewViewOnClickListener = new MainBindingImpl.ClickListener();
                        this.searchListener = viewModelOnBackClickAndroidViewViewOnClickListener;
                    }
                    // For a non-null model bindViewModel returns the same cached instance, so that
                    // instance is what the button receives.
                    viewModelOnBackClickAndroidViewViewOnClickListener = viewModelOnBackClickAndroidViewViewOnClickListener.bindViewModel(
                            viewModel);
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // With no model the value is 0, which is View.VISIBLE, so the container is shown.
            this.searchContainer.setVisibility(viewModelVisibilityGet);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.searchButton.setOnClickListener(viewModelOnBackClickAndroidViewViewOnClickListener);
        }
    }
    // callback impls
    public static class ClickListener implements android.view.View.OnClickListener {

        /**
         * The model that taps go to; executeBindings installs this listener on the button only
         * right after binding a non-null model.
         */
        private in.quasadex.stockpixel.viewmodel.SearchToolbarViewModel viewModel;

        public ClickListener bindViewModel(
                in.quasadex.stockpixel.viewmodel.SearchToolbarViewModel viewModel) {
            this.viewModel = viewModel;
            // Returning null for a null model lets a caller pass the result straight to
            // setOnClickListener to clear the handler.
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.viewModel.onBackClick(arg0);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.visibility
        flag 2 (0x4L): null
    flag mapping end*/
}
