/*
 * Stand-in for BubbleTabBar (com.fxn769:bubbletabbar 1.0.3), which no served registry holds: a row
 * of tabs built from the menu given as app:bubbletab_menuResource, one per item, each a view with
 * the item's id showing its icon and, in a tinted bubble while selected, its title. A tap selects
 * the tab and reports the item id to the listeners; setupBubbleTabBar makes the selection follow
 * the ViewPager's page (the page for a tap is the listener's business, as in the library).
 */
package com.fxn;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ImageViewCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import in.quasadex.stockpixel.R;

public class BubbleTabBar extends LinearLayout {

    private final List<OnBubbleClickListener> listeners = new ArrayList<>();
    private final int selectedColor;

    public BubbleTabBar(@NonNull Context context) {
        this(context, null);
    }

    public BubbleTabBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray theme = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        selectedColor = theme.getColor(0, Color.BLACK);
        theme.recycle();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BubbleTabBar);
        int menuResource = a.getResourceId(R.styleable.BubbleTabBar_bubbletab_menuResource, 0);
        a.recycle();
        if (menuResource != 0) {
            PopupMenu popupMenu = new PopupMenu(context, this);
            popupMenu.getMenuInflater().inflate(menuResource, popupMenu.getMenu());
            Menu menu = popupMenu.getMenu();
            for (int i = 0; i < menu.size(); i++) {
                addView(createTab(menu.getItem(i), i));
            }
            select(0);
        }
    }

    private View createTab(MenuItem item, int position) {
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        LinearLayout tab = new LinearLayout(getContext());
        tab.setId(item.getItemId());
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(padding, padding, padding, padding);
        tab.setContentDescription(item.getTitle());
        ImageView icon = new ImageView(getContext());
        icon.setImageDrawable(item.getIcon());
        TextView title = new TextView(getContext());
        title.setText(item.getTitle());
        title.setPadding(padding, 0, 0, 0);
        tab.addView(icon);
        tab.addView(title);
        tab.setOnClickListener(v -> {
            select(position);
            for (OnBubbleClickListener listener : listeners) {
                listener.onBubbleClick(v.getId());
            }
        });
        tab.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return tab;
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            ImageView icon = (ImageView) tab.getChildAt(0);
            TextView title = (TextView) tab.getChildAt(1);
            boolean selected = i == position;
            tab.setSelected(selected);
            GradientDrawable bubble = null;
            if (selected) {
                bubble = new GradientDrawable();
                bubble.setCornerRadius(tab.getResources().getDisplayMetrics().density * 24);
                bubble.setColor(selectedColor & 0x00FFFFFF | 0x33000000);
            }
            tab.setBackground(bubble);
            int color = selected ? selectedColor : Color.GRAY;
            ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(color));
            title.setTextColor(color);
            // A tab without an icon always shows its title, or it would be empty.
            title.setVisibility(selected || icon.getDrawable() == null ? VISIBLE : GONE);
        }
    }

    public void addBubbleListener(OnBubbleClickListener listener) {
        listeners.add(listener);
    }

    public void setupBubbleTabBar(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }
}
