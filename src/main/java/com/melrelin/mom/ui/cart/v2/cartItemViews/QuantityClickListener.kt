/*
 * Opens the quantity selection dialog of its CartItemView when tapped.
 */
package com.melrelin.mom.ui.cart.v2.cartItemViews

import android.view.View

class QuantityClickListener(
    private val cartItemView: CartItemView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        cartItemView.showQuantityDialog()
    }
}
