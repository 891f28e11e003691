/*
 * Stand-in for BubbleTabBar's click listener (com.fxn769:bubbletabbar 1.0.3), which no served
 * registry holds: told the menu item id of each tab the user taps.
 */
package com.fxn;

public interface OnBubbleClickListener {
    void onBubbleClick(int id);
}
