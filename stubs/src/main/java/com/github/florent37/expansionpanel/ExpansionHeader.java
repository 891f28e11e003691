/*
 * Stand-in for ExpansionPanel's ExpansionHeader (com.github.florent37:expansionpanel 1.2), which no
 * served registry holds: a FrameLayout that, when clicked, toggles the ExpansionLayout named by
 * app:expansion_layout (a sibling id, looked up in the header's parent). An optional indicator
 * child (app:expansion_headerIndicator) turns 180 degrees while the layout is expanded.
 */
package com.github.florent37.expansionpanel;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.quasadex.stockpixel.R;

public class ExpansionHeader extends FrameLayout {

    private final int expansionLayoutId;
    private final int indicatorId;
    @Nullable private ExpansionLayout expansionLayout;

    public ExpansionHeader(@NonNull Context context) {
        this(context, null);
    }

    public ExpansionHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpansionHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpansionHeader);
        expansionLayoutId = a.getResourceId(R.styleable.ExpansionHeader_expansion_layout, View.NO_ID);
        indicatorId = a.getResourceId(R.styleable.ExpansionHeader_expansion_headerIndicator, View.NO_ID);
        a.recycle();
        // Every click toggles here, while the library's header can turn that off with
        // app:expansion_toggleOnClick.
        setOnClickListener(v -> {
            if (findExpansionLayout() != null) {
                expansionLayout.toggle(true);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        findExpansionLayout();
    }

    @Nullable
    private ExpansionLayout findExpansionLayout() {
        if (expansionLayout == null && expansionLayoutId != View.NO_ID && getParent() instanceof View) {
            expansionLayout = ((View) getParent()).findViewById(expansionLayoutId);
            if (expansionLayout != null) {
                rotateIndicator(expansionLayout.isExpanded());
                expansionLayout.addListener((layout, expanded) -> rotateIndicator(expanded));
            }
        }
        return expansionLayout;
    }

    private void rotateIndicator(boolean expanded) {
        View indicator = findViewById(indicatorId);
        if (indicator != null) {
            indicator.animate().rotation(expanded ? 180f : 0f);
        }
    }
}
