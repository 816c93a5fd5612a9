/*
 * Forwards every click, from whatever view, to the holder's showCombineDialog.
 */
package com.melrelin.mom.ui.cart.v2.cartItemViews

import android.view.View

class CombineRefreshClickListener(val holder: CombinedDeliveriesManager) : View . OnClickListener {
    override fun onClick(view: View?) {
        holder.showCombineDialog()
    }
}
