/*
 * Toggles the cart address list between showing only the first row and showing all rows, animating
 * the change with a 200 ms AutoTransition. The fragment's view must be a ConstraintLayout for the
 * cast.
 */
package com.melrelin.mom.ui.cart.v2.address

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.melrelin.mom.R
import com.melrelin.mom.views.MyraTextView

class ShowMoreClickListener(private val fragment: CartAddressFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val transition: Transition = AutoTransition()
        transition.setDuration(200)
        // The delayed transition has to start before the views change so the change gets animated.
        TransitionManager.beginDelayedTransition(fragment.view as ConstraintLayout, transition)
        val lenght = fragment.addressLayouts!!
        // With four rows shown, size is 4: addressLayouts keeps only row 0, and removeViews(1, 3)
        // drops the other three from the container.
        if (lenght.size > 1) {
            val size = fragment.addressLayouts!!.size
            val layout = fragment.addressLayouts!!
            fragment.addressLayouts = ArrayList(layout.subList(0, 1))
            fragment.addressContainer!!.removeViews(1, size - 1)
            val tv_show_more: MyraTextView =
                    fragment.rootView!!.findViewById(R.id.tv_show_more)
            tv_show_more.text = "Show More"
        } else {
            // Otherwise rows from index 1 to the end of locations are loaded again.
            fragment.loadProperties(1, fragment.locations.size)
            val tv_show_more: MyraTextView =
                    fragment.rootView!!.findViewById(R.id.tv_show_more)
            tv_show_more.text = "Show Less"
        }
    }
}
