/*
 * Keeps the main screen's subtitle and pager in step with a NavHeaderViewModel by recording what
 * changed in a bit mask and applying only the matching view updates. setModel and the onChange
 * handlers set bits under a lock and request a rebind. executeBindings then takes and clears the
 * mask, re-registers listeners on the affected observable fields, reads them and pushes the values
 * into views. Bits: 0x1 model, 0x2 header visibility, 0x4 error visibility, 0x8 slot 3, 0x10
 * username, 0x20 full invalidation.
 */
package in.quasadex.stockpixel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import in.quasadex.stockpixel.BR;
import in.quasadex.stockpixel.R;

public class MainActivityBindingImpl extends MainActivityBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps layout ids to slots 3 to 8 of the bindings array; slots 0 to 2 (drawer, pager, subtitle)
   * have no entry and are located through layout tags instead.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.main_parent, 3);
    sViewsWithIds.put(R.id.toolbar, 4);
    sViewsWithIds.put(R.id.app_title, 5);
    sViewsWithIds.put(R.id.bottom_navigation, 6);
    sViewsWithIds.put(R.id.navigation, 7);
    sViewsWithIds.put(R.id.textView2, 8);
  }

  /**
   * Starts with every bit set, so hasPendingBindings is true even before the constructor's
   * invalidateAll narrows the mask to 0x20.
   */
  private long mDirtyFlags = -1;

  public MainActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private MainActivityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 5 is the number of observable slots handled in onFieldChange; for example bindings[0]
    // becomes the drawer and bindings[8] the textView2 parameter.
    super(bindingComponent, root, 5
        , (android.widget.TextView) bindings[5]
        , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[6]
        , (android.widget.TextView) bindings[2]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[3]
        , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
        , (com.google.android.material.navigation.NavigationView) bindings[7]
        , (in.quasadex.stockpixel.NoSwipePager) bindings[1]
        , (android.widget.TextView) bindings[8]
        , (androidx.appcompat.widget.Toolbar) bindings[4]
        );
    // Clears the tags that were used to locate these three views during mapBindings.
    this.subtitle.setTag(null);
    this.drawer.setTag(null);
    this.pager.setTag(null);
    setRootTag(root);
    // Queues the first full bind so views reflect the model without waiting for a setModel call or
    // a field change.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites instead of ORing: 0x20 alone matches every group test in executeBindings, so
        // all views are recomputed.
        mDirtyFlags = 0x20L;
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
    // Only mainViewModel belongs to this layout; false for any other id tells the caller nothing
    // was applied.
    if (BR.mainViewModel == variableId) {
      setModel((in.quasadex.stockpixel.viewmodel.NavHeaderViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable in.quasadex.stockpixel.viewmodel.NavHeaderViewModel Model) {
    // Moves slot 0's listener from the old model to this one so a whole-model notifyChange reaches
    // onModelChange.
    updateRegistration(0, Model);
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.mainViewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot ids match the updateRegistration calls in setModel and executeBindings; returning true
    // makes the base class schedule a rebind.
    switch (localFieldId) {
      case 0 :
        return onModelChange((in.quasadex.stockpixel.viewmodel.NavHeaderViewModel) object, fieldId);
      case 1 :
        return onChangeModelHeaderVisibility((androidx.databinding.ObservableInt) object, fieldId);
      case 2 :
        return onChangeModelErrorVisibility((androidx.databinding.ObservableInt) object, fieldId);
      case 3 :
        return onModelPagerVisibilityChanged((androidx.databinding.ObservableInt) object, fieldId);
      case 4 :
        return onModelUsernameChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onModelChange(in.quasadex.stockpixel.viewmodel.NavHeaderViewModel Model, int fieldId) {
    // fieldId 0 means the whole object changed, which is also what ObservableInt and
    // ObservableField send on set(); the handlers below use the same test with bits 0x2 to 0x10.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelHeaderVisibility(androidx.databinding.ObservableInt ModelHeaderVisibility, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelErrorVisibility(androidx.databinding.ObservableInt ModelErrorVisibility, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onModelPagerVisibilityChanged(androidx.databinding.ObservableInt ModelPagerVisibility, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onModelUsernameChanged(androidx.databinding.ObservableField<java.lang.String> ModelUsername, int fieldId) {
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
    // Snapshot and clear under the lock so a change arriving mid-bind raises fresh bits for
    // another pass instead of being wiped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    in.quasadex.stockpixel.viewmodel.NavHeaderViewModel model = mModel;
    // These defaults survive when the model or a field is null, so a null model binds null text
    // and visibility 0 (View.VISIBLE).
    java.lang.String modelUsernameGet = null;
    int modelHeaderVisibilityGet = 0;
    int modelErrorVisibilityGet = 0;
    androidx.databinding.ObservableInt modelPagerVisibility = null;
    int modelPagerVisibilityGet = 0;
    androidx.databinding.ObservableInt modelErrorVisibility = null;
    androidx.databinding.ObservableInt modelHeaderVisibility = null;
    androidx.databinding.ObservableField<java.lang.String> modelUsername = null;

    // 0x3f covers all six bits; each group below pairs its own field bit with 0x20 and 0x1,
    // because full invalidation or a new model both require re-reading that field.
    if ((dirtyFlags & 0x3fL) != 0) {


        // 0x23 = 0x20 | 0x02 | 0x01, meaning full invalidation, a model swap or a headerVisibility
        // change.
        if ((dirtyFlags & 0x23L) != 0) {
                        if (model != null) {
                            // read model.headerVisibility
                            modelHeaderVisibility = model.headerVisibility;
                        }
                        // Registers slot 1 on the field the model now holds, or clears it when
                        // null, so later set() calls reach onChangeModelHeaderVisibility.
                        updateRegistration(1, modelHeaderVisibility);

                        if (modelHeaderVisibility != null) {
                            // read model.headerVisibility.get()
                            modelHeaderVisibilityGet = modelHeaderVisibility.get();
                        }
        }
        if ((dirtyFlags & 0x25L) != 0) {


                        if (model != null) {
                            // read model.errorVisibility
                            modelErrorVisibility = model.errorVisibility;
                        }
                        updateRegistration(2, modelErrorVisibility);

                        if (modelErrorVisibility != null) {
                            // read model.errorVisibility.get()
                            modelErrorVisibilityGet = modelErrorVisibility.get();
                        }
        }
        // 0x29 is full invalidation, model swap or slot 3; slot 3 is registered on the same
        // headerVisibility field as slot 1, so one set() on it marks both 0x2 and 0x8.
        if ((dirtyFlags & 0x29L) != 0) {


                        if (model != null) {
                            // read model.headerVisibility
                            modelPagerVisibility = model.headerVisibility;
                        }
                        updateRegistration(3, modelPagerVisibility);

                        if (modelPagerVisibility != null) {
                            // read model.headerVisibility.get()
                            modelPagerVisibilityGet = modelPagerVisibility.get();
                        }
        }
        // Example: username.set(...) sets 0x10; only 0x31 matches, so just the subtitle text below
        // is rewritten.
        if ((dirtyFlags & 0x31L) != 0) {


                        if (model != null) {
                            // read model.username
                            modelUsername = model.username;
                        }
                        updateRegistration(4, modelUsername);


                        if (modelUsername != null) {
                            // read model.username.get()
                            modelUsernameGet = modelUsername.get();
                        }
        }
    }
    if ((dirtyFlags & 0x25L) != 0) {

        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.subtitle, androidx.databinding.adapters.Converters.convertColorToDrawable(modelErrorVisibilityGet));
    }
    if ((dirtyFlags & 0x31L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, modelUsernameGet);
    }
    if ((dirtyFlags & 0x23L) != 0) {

        // Header visibility is applied to subtitle, not to appTitle.
        this.subtitle.setVisibility(modelHeaderVisibilityGet);
    }
    if ((dirtyFlags & 0x29L) != 0) {

        this.pager.setVisibility(modelPagerVisibilityGet);
    }
  }
}
