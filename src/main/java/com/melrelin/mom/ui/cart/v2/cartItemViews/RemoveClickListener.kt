/*
 * Starts removal of its CartItemView's item when the remove icon is tapped.
 */
package com.melrelin.mom.ui.cart.v2.cartItemViews

import android.view.View

internal class RemoveClickListener(
    private val cartItemView: CartItemView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        cartItemView.removeItem()
    }
}
