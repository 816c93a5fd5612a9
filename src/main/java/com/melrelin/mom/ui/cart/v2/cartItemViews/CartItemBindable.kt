/*
 * Contract for cart item views that redraw themselves from a CartItemModels_ItemDataToShowOnView.
 */
package com.melrelin.mom.ui.cart.v2.cartItemViews

import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModels_ItemDataToShowOnView

interface CartItemBindable {
    fun bindViewData(viewData: CartItemModels_ItemDataToShowOnView)
}
