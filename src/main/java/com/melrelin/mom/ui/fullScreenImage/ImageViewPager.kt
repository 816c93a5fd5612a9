/*
 * A ViewPager that catches any exception thrown while intercepting touches.
 */
package com.melrelin.mom.ui.fullScreenImage

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class ImageViewPager : ViewPager {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    // Touch interception errors are logged and swallowed instead of crashing
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        try {
            return super.onInterceptTouchEvent(ev)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Returning false means the pager does not take the gesture, so it goes on to the child
        // views.
        return false
    }
}
