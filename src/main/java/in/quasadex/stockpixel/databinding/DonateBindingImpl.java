/*
 * Binds the donate screen's views to fields and forwards lifecycle, invalidation and rebinding to
 * an embedded thanks-layout binding, which is the only part with its own bindings. The public
 * constructor lets mapBindings fill a 14-slot array from the root view using the static include
 * and id tables, and the private constructor hands the slots to the base class. A single long of
 * dirty bits is guarded by synchronized(this). invalidateAll and changes in the included binding
 * set bits, and executeBindings clears them before running the included binding's pending work.
 */
package in.quasadex.stockpixel.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import in.quasadex.stockpixel.R;

public class DonateBindingImpl extends DonateBindingBase {

    /**
     * Tells mapBindings that the view in slot 1 (donateContainer) holds one included layout, whose
     * binding lands in slot 2.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slots 3 to 13 are filled this way, and
     * slot 0 is the root scroll view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, and the constructor's invalidateAll then replaces it with the
     * full-refresh bit 0x2. Bit 0x1 marks a change in the included layout.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.core.widget.NestedScrollView scrollView;
    @NonNull
    private final android.widget.LinearLayout donateContainer;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(1,
                new String[]{"donate_thanks_layout2"},
                new int[]{2},
                new int[]{R.layout.donate_thanks_layout2});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.donate_close_btn, 3);
        sViewsWithIds.put(R.id.donate_loading, 4);
        sViewsWithIds.put(R.id.donate_products_card, 5);
        sViewsWithIds.put(R.id.container_donate_item1, 6);
        sViewsWithIds.put(R.id.donate_item1_price, 7);
        sViewsWithIds.put(R.id.container_donate_item2, 8);
        sViewsWithIds.put(R.id.donate_item2_price, 9);
        sViewsWithIds.put(R.id.container_donate_item3, 10);
        sViewsWithIds.put(R.id.donate_item3_price, 11);
        sViewsWithIds.put(R.id.container_donate_item4, 12);
        sViewsWithIds.put(R.id.donate_item4_price, 13);
    }

    public DonateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 must stay one more than the highest slot used (13), or mapBindings has no room for
        // the last view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private DonateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: the one observed field, slot 0 in onFieldChange, is the
        // included thanks-layout binding.
        super(bindingComponent, root, 1
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.ImageButton) bindings[3]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[13]
                , (android.widget.LinearLayout) bindings[4]
                , (androidx.cardview.widget.CardView) bindings[5]
                , (in.quasadex.stockpixel.databinding.DonateThanksBaseBinding) bindings[2]
        );
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the tag that marked this view for binding once the view is stored in a field.
        this.scrollView.setTag(null);
        this.donateContainer = (android.widget.LinearLayout) bindings[1];
        this.donateContainer.setTag(null);
        // Links this binding to the root view so it can later be looked up from that view.
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // The included binding has its own dirty state, so invalidating this one alone would not
        // refresh it.
        donateThanksLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, since executeBindings runs
        // it.
        if (donateThanksLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included layout observes the same lifecycle.
        donateThanksLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeDonateThanksLayout(((in.quasadex.stockpixel.databinding.DonateThanksBaseBinding) object), fieldId);
        }
        return false;
    }

    private boolean onChangeDonateThanksLayout(DonateThanksBaseBinding object, int fieldId) {
        // Field id 0 means the whole included binding changed. Other field ids are ignored and
        // return false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view in this layout takes a value directly, so the flags are just cleared and the
            // included binding then runs its own pending bindings.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(donateThanksLayout);
    }
}
