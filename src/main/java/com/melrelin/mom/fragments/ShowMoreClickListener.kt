/*
 * Toggles the address list between two rows and all locations, animating the change with a 200 ms
 * AutoTransition on the fragment's root ConstraintLayout.
 */
package com.melrelin.mom.fragments

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.melrelin.mom.R
import com.melrelin.mom.views.MyraTextView

class ShowMoreClickListener(private val owner: CartAddressFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        val t = AutoTransition()
        t.setDuration(200L)
        // Must run before the views change so the transition can capture start and end states.
        TransitionManager.beginDelayedTransition((owner.view as ConstraintLayout), t)
        // More than two layouts means the list is expanded: keep the first two entries and remove
        // the views after them. Example: 5 layouts removes 3 views at indices 2 to 4.
        if (owner.addressLayouts!!.size > 2) {
            val layoutSize = owner.addressLayouts!!.size
            owner.addressLayouts = ArrayList(owner.addressLayouts!!.subList(0, 2))
            owner.getAddressLayout()!!.removeViews(2, layoutSize - 2)
            owner.rootView!!.findViewById<MyraTextView>(R.id.tv_show_more).text = "SHOW MORE"
            owner.rootView!!.findViewById<ImageView>(R.id.view_arrow).rotation = 0f
        } else {
            // Collapsed: addAddressViews gets start index 2 and the location count, then the arrow
            // and label flip.
            owner.addAddressViews(2,owner.getLocations().size)
            owner.rootView!!.findViewById<ImageView>(R.id.view_arrow).rotation = 180f
            owner.rootView!!.findViewById<MyraTextView>(R.id.tv_show_more).text = "SHOW LESS"
        }
    }
}
