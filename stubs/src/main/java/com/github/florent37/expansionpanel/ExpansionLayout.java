/*
 * Stand-in for ExpansionPanel's ExpansionLayout (com.github.florent37:expansionpanel 1.2), which no
 * served registry holds: a NestedScrollView whose height opens from 0 to its content's height
 * (expanded) and back (collapsed), toggled by an ExpansionHeader. Listeners hear each change at
 * once, before the animation runs. XML: app:expansion_expanded (default false).
 */
package com.github.florent37.expansionpanel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.List;

import in.quasadex.stockpixel.R;

public class ExpansionLayout extends NestedScrollView {

    public interface Listener {
        void onExpansionChanged(ExpansionLayout expansionLayout, boolean expanded);
    }

    private final List<Listener> listeners = new ArrayList<>();
    private boolean expanded;
    // How much of the content's height is shown: 0 collapsed, 1 expanded.
    private float fraction;
    @Nullable private ValueAnimator animator;

    public ExpansionLayout(@NonNull Context context) {
        this(context, null);
    }

    public ExpansionLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpansionLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpansionLayout);
        expanded = a.getBoolean(R.styleable.ExpansionLayout_expansion_expanded, false);
        a.recycle();
        fraction = expanded ? 1f : 0f;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Only toggle is offered here, while the library's layout also has expand(boolean) and
     * collapse(boolean) to set the state directly.
     */
    public void toggle(boolean animated) {
        expanded = !expanded;
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onExpansionChanged(this, expanded);
        }
        float target = expanded ? 1f : 0f;
        if (animator != null) {
            animator.cancel();
        }
        if (!animated) {
            fraction = target;
            requestLayout();
            return;
        }
        animator = ValueAnimator.ofFloat(fraction, target);
        animator.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            requestLayout();
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * fraction));
    }
}
