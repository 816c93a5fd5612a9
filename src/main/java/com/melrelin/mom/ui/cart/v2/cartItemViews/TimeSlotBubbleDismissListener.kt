/*
 * Handles a click by calling invisible() on the slot-time hint bubble under the holder's root
 * view, then clears the app-wide flag that says whether to show it.
 */
package com.melrelin.mom.ui.cart.v2.cartItemViews

import android.view.View
import com.daasuu.bl.BubbleLayout
import com.melrelin.mom.R
import com.melrelin.mom.utils.MyraAppStateManager
import com.melrelin.mom.utils.kotlinExtensions.invisible

class TimeSlotBubbleDismissListener(private val fragment: CartMedicineViewHolderV2) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // rootView must be set before a click arrives, or the !! throws.
        if (fragment.rootView!!.findViewById<BubbleLayout>(R.id.bl_cart_change_slot_time_hint_root).isShown) {
            fragment.rootView!!.findViewById<BubbleLayout>(R.id.bl_cart_change_slot_time_hint_root).invisible()
        }
        // The flag is cleared even when the bubble was not shown.
        MyraAppStateManager.showTimeSlotBubbleLayout = false
    }

}
