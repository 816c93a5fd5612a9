/*
 * On click, opens the holder's date picker and tracks scheduling, leaving the hint bubble as it
 * is.
 */
package com.melrelin.mom.ui.cart.v2.cartItemViews

import android.view.View

class HintDismissClickListener(private val fragment: CartMedicineViewHolderV2) : View.OnClickListener {
    override fun onClick(p0: View?) {
        fragment.openDatePicker()
        fragment.trackScheduleOrder()
    }

}
