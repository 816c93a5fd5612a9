/*
 * Animation property that reads scaleX and writes one value to both scaleX and scaleY, so
 * animating it scales the view uniformly.
 */
package com.melrelin.mom.fragments

import android.view.View
import androidx.dynamicanimation.animation.FloatPropertyCompat

class ScaleXProperty(propertyName: String): FloatPropertyCompat<View>(propertyName) {
    override fun getValue(view: View): Float {
        return view.scaleX
    }

    override fun setValue(view: View, value: Float) {
        view.scaleX = value
        view.scaleY = value
    }

}
