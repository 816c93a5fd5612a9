/*
 * Event pairing a CartItemBindable with that item's display data and a new quantity given as an
 * Int.
 */
package com.melrelin.mom.ui.cart.v2.cartItems.events

import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModels_ItemDataToShowOnView
import com.melrelin.mom.ui.cart.v2.cartItemViews.CartItemBindable

data class CartMedicineContractEvent(
    var cartMedicineContract: CartItemBindable,
    var viewData:CartItemModels_ItemDataToShowOnView,
    var newQuanity:Int
)  { }
