/*
 * On click, logs the go-to-cart analytics event, then opens the cart from the order details
 * activity with "Search" as the source tag.
 */
package com.melrelin.mom.fragments

import android.view.View
import com.melrelin.mom.utils.CartManager
import com.melrelin.mom.utils.CleverTapUtil

class GoToCartClickListener(val fragment: OldOrderDetailsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        CleverTapUtil.getInstance(fragment.getOrderDetailsActivity()).GoToCartFromSearch()
        CartManager.getInstance(fragment.getOrderDetailsActivity()).goToCart(fragment.getOrderDetailsActivity(), "Search")
    }
}
