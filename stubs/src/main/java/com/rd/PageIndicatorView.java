/*
 * Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview 1.0.3), which no served
 * registry holds: a row of dots, one per page of the ViewPager given to setViewPager, with the
 * current page's dot in the theme's accent colour and the others grey; it follows page changes.
 */
package com.rd;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class PageIndicatorView extends View {

    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private int count;
    private int selection;

    public PageIndicatorView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * This stub reads no app:piv_* attributes, which set the library's count, radius, padding and
     * colours. Here the radius is 4dp, the gaps are 8dp, and the colours are the accent colour and
     * light grey.
     */
    public PageIndicatorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        spacing = 8 * density;
        TypedArray theme = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        selectedPaint.setColor(theme.getColor(0, Color.BLACK));
        theme.recycle();
        unselectedPaint.setColor(Color.LTGRAY);
    }

    public void setViewPager(@Nullable ViewPager pager) {
        if (pager == null) {
            return;
        }
        count = pager.getAdapter() != null ? pager.getAdapter().getCount() : 0;
        selection = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selection = position;
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = Math.round(count * 2 * radius + Math.max(0, count - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        int height = Math.round(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowWidth = count * 2 * radius + Math.max(0, count - 1) * spacing;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2 + radius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, y, radius, i == selection ? selectedPaint : unselectedPaint);
            x += 2 * radius + spacing;
        }
    }
}
