/*
 * Shared touch listener that never consumes a touch event. It returns false for moves and every
 * other action, so click handling still proceeds.
 */
package com.melrelin.mom.viewholders

import android.view.MotionEvent
import android.view.View

object PassThroughTouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return when (event?.action) {
            MotionEvent.ACTION_MOVE -> false
            else -> false
        }
    }
}
