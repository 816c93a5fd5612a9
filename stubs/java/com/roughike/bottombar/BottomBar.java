// Replacement for roughike's BottomBar: a row of BottomBarTab children (declared in the layout) with selection, a select listener and badges.
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BottomBar extends LinearLayout {
    private OnTabSelectListener onTabSelectListener;
    private int currentPosition = -1;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Each tab selects itself when clicked; the first tab starts selected, as in the library. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(v -> selectTabAtPosition(indexOfChild(v)));
        child.setSelected(false);
        if (currentPosition < 0) {
            currentPosition = indexOfChild(child);
            child.setSelected(true);
        }
    }

    /** Like the library, the listener is told at once which tab is selected. */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
        if (listener != null && currentPosition >= 0) {
            listener.onTabSelected(getChildAt(currentPosition).getId());
        }
    }

    /** Selecting the tab that is already selected tells the listener nothing. */
    public void selectTabAtPosition(int position) {
        if (position < 0 || position >= getChildCount() || position == currentPosition) {
            return;
        }
        if (currentPosition >= 0 && currentPosition < getChildCount()) {
            getChildAt(currentPosition).setSelected(false);
        }
        currentPosition = position;
        View tab = getChildAt(position);
        tab.setSelected(true);
        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(tab.getId());
        }
    }

    public BottomBarTab getTabAtPosition(int position) {
        return (BottomBarTab) getChildAt(position);
    }
}
