/*
 * Drives the video screen's content, error and loading visibilities and its button from a
 * VideosViewModel. setModel and three ObservableInt handlers set bits in a shared dirty mask under
 * a lock and request a rebind. executeBindings takes and clears the mask, re-registers listeners
 * on the affected fields, reads them and applies only the matching view calls. Bits: 0x1
 * contentVisibility, 0x2 errorVisibility, 0x4 loadingVisibility, 0x8 model swap, 0x10 full
 * invalidation.
 */
package in.quasadex.stockpixel.databinding;

import in.quasadex.stockpixel.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class VideoPlayerBindingImpl extends VideoPlayerBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // No view is found by id; all five are located through layout tags, which is why each has its
    // tag cleared in the constructor.
    sViewsWithIds = null;
  }

  /**
   * Cached click listener reused across rebinds; only its target model changes.
   */
  private ModelOnVideoClickAndroidViewViewOnClickListener mModelOnVideoClickAndroidViewViewOnClickListener;

  /**
   * All bits set until invalidateAll narrows the mask to 0x10, so pending work is reported from
   * creation.
   */
  private long mDirtyFlags = -1;

  public VideoPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Yields 5 views: index 0 coordinator, 1 recycler, 2 progress, 3 container, 4 button.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private VideoPlayerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 3 observable slots: content, error and loading visibility.
    super(bindingComponent, root, 3
        , (com.google.android.material.button.MaterialButton) bindings[4]
        , (android.widget.LinearLayout) bindings[3]
        , (in.quasadex.stockpixel.VideoPlayerRecyclerView) bindings[1]
        , (android.widget.ProgressBar) bindings[2]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        );
    this.button.setTag(null);
    this.container.setTag(null);
    this.recyclerView.setTag(null);
    this.progress.setTag(null);
    this.coordinator.setTag(null);
    setRootTag(root);
    // Queues the first full bind; with no model yet every visibility binds as 0 (View.VISIBLE) and
    // the button gets a null listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the ViewModel id belongs here; any other id returns false.
    if (BR.ViewModel == variableId) {
      setModel((in.quasadex.stockpixel.viewmodel.VideosViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable in.quasadex.stockpixel.viewmodel.VideosViewModel Model) {
    // The model itself gets no updateRegistration here, so only another setModel call raises 0x8;
    // its observable fields are registered later in executeBindings.
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.ViewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeModelContentVisibility((androidx.databinding.ObservableInt) object, fieldId);
      case 1 :
        return onChangeModelErrorVisibility((androidx.databinding.ObservableInt) object, fieldId);
      case 2 :
        return onChangeModelLoadingVisibility((androidx.databinding.ObservableInt) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModelContentVisibility(androidx.databinding.ObservableInt ModelContentVisibility, int fieldId) {
    // fieldId 0 is what ObservableInt sends on set(); the error and loading handlers follow the
    // same rule with bits 0x2 and 0x4.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelErrorVisibility(androidx.databinding.ObservableInt ModelErrorVisibility, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelLoadingVisibility(androidx.databinding.ObservableInt ModelLoadingVisibility, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear together so a set() arriving mid-bind raises new bits for another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int modelLoadingVisibilityGet = 0;
    in.quasadex.stockpixel.viewmodel.VideosViewModel model = mModel;
    int modelContentVisibilityGet = 0;
    android.view.View.OnClickListener modelOnVideoClickAndroidViewViewOnClickListener = null;
    androidx.databinding.ObservableInt modelContentVisibility = null;
    int modelErrorVisibilityGet = 0;
    androidx.databinding.ObservableInt modelErrorVisibility = null;
    androidx.databinding.ObservableInt modelLoadingVisibility = null;

    // 0x1f covers all five bits; each group joins its field bit with 0x10 and 0x8, e.g. 0x1a =
    // 0x10 | 0x08 | 0x02.
    if ((dirtyFlags & 0x1fL) != 0) {


        // 0x19 = 0x10 | 0x08 | 0x01, meaning full invalidation, a model swap or a
        // contentVisibility change.
        if ((dirtyFlags & 0x19L) != 0) {
                if (model != null) {
                    // read model.contentVisibility
                    modelContentVisibility = model.contentVisibility;
                }
            // Moves slot 0's listener to the model's current field, or drops it when model or
            // field is null.
            updateRegistration(0, modelContentVisibility);

            if (modelContentVisibility != null) {
                // read model.contentVisibility.get()
                modelContentVisibilityGet = modelContentVisibility.get();
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
                if (model != null) {
                    // read model.errorVisibility
                    modelErrorVisibility = model.errorVisibility;
                }
            updateRegistration(1, modelErrorVisibility);

            if (modelErrorVisibility != null) {
                // read model.errorVisibility.get()
                modelErrorVisibilityGet = modelErrorVisibility.get();
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
                if (model != null) {
                    // read model.loadingVisibility
                    modelLoadingVisibility = model.loadingVisibility;
                }
            updateRegistration(2, modelLoadingVisibility);

            if (modelLoadingVisibility != null) {
                // read model.loadingVisibility.get()
                modelLoadingVisibilityGet = modelLoadingVisibility.get();
            }
        }
        // The listener depends only on which model is bound, so visibility changes never reach
        // this branch.
        if ((dirtyFlags & 0x18L) != 0) {
                // The cached listener is created once, then repointed at each new model; for a
                // null model the branch is skipped and the button gets null.
                if (model != null) {
                    // read model.onRefreshClick(android.view.View)
                    modelOnVideoClickAndroidViewViewOnClickListener = (((mModelOnVideoClickAndroidViewViewOnClickListener == null) ? (mModelOnVideoClickAndroidViewViewOnClickListener = new ModelOnVideoClickAndroidViewViewOnClickListener()) : mModelOnVideoClickAndroidViewViewOnClickListener).setValue(model));
                }
        }
    }
    if ((dirtyFlags & 0x18L) != 0) {

        this.button.setOnClickListener(modelOnVideoClickAndroidViewViewOnClickListener);
    }
    if ((dirtyFlags & 0x1aL) != 0) {

        this.container.setVisibility(modelErrorVisibilityGet);
    }
    if ((dirtyFlags & 0x19L) != 0) {

        this.recyclerView.setVisibility(modelContentVisibilityGet);
    }
    // Example: loadingVisibility.set(View.GONE) sets 0x4; only 0x1c matches, so just the progress
    // bar changes.
    if ((dirtyFlags & 0x1cL) != 0) {

        this.progress.setVisibility(modelLoadingVisibilityGet);
    }
  }
  // Listener Stub Implementations
  public static class ModelOnVideoClickAndroidViewViewOnClickListener implements android.view.View.OnClickListener{
        private in.quasadex.stockpixel.viewmodel.VideosViewModel value;
        /**
         * Returns null instead of this for a null model, so no listener with a null target gets
         * bound.
         */
        public ModelOnVideoClickAndroidViewViewOnClickListener setValue(in.quasadex.stockpixel.viewmodel.VideosViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the model's onRefreshClick.
            this.value.onRefreshClick(arg0)
  ;
        }
    }
}
