/*
 * A ViewPager whose touch handling stays off until setPagingEnabled(true); both touch methods then
 * defer to ViewPager.
 */
package com.melrelin.mom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NonSwipableViewPager extends ViewPager {

    /**
     * False by default; short-circuiting means super never sees the event while it is off, so
     * swipes neither intercept nor scroll.
     */
    private boolean pagingEnabled = false;

    public NonSwipableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return this.pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.pagingEnabled && super.onTouchEvent(event);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
