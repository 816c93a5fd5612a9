/*
 * Tells the presenter about every touch on the view it is attached to.
 */
package com.melrelin.mom.home

import android.view.MotionEvent
import android.view.View

internal class TouchEventListener(private val fragment: HomeFragment) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        fragment.presenter?.onTouchOutside()
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false
    }
}
