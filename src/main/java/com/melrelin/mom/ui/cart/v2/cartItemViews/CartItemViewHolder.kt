/*
 * Base holder for cart list rows; each subclass fills its view from one
 * CartItemsModel_AfterAddressChanged_ItemData in bind.
 */
package com.melrelin.mom.ui.cart.v2.cartItemViews

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemsModel_AfterAddressChanged_ItemData

abstract class CartItemViewHolder
    (view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(item: CartItemsModel_AfterAddressChanged_ItemData)
}
