/*
 * Handles a click by calling invisible() on the slot-time hint bubble if it is shown, then asks
 * the cart view holder to open its date picker and track scheduling.
 */
package com.melrelin.mom.ui.cart.v2.cartItemViews

import android.view.View
import com.daasuu.bl.BubbleLayout
import com.melrelin.mom.R
import com.melrelin.mom.utils.kotlinExtensions.invisible

class BubbleHintClickListener(private val fragment: CartMedicineViewHolderV2, private val view: View) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // The bubble is looked up in the view given to the constructor, not in the clicked view
        // p0.
        if (view.findViewById<BubbleLayout>(R.id.bl_cart_change_slot_time_hint_root).isShown) {
            view.findViewById<BubbleLayout>(R.id.bl_cart_change_slot_time_hint_root).invisible()
        }
        fragment.openDatePicker()
        fragment.trackScheduleOrder()
    }

}
