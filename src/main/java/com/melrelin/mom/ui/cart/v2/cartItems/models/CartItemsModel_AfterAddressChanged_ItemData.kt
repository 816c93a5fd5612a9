/*
 * Row data whose type is HEADER or ITEM. Its nullable fields default to null, so a row of either
 * type can leave them unset.
 */
package com.melrelin.mom.ui.cart.v2.cartItems.models

import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.models.OrderItem

data class CartItemsModel_AfterAddressChanged_ItemData(
    var deliveryTime:String? = null,
    var orderItem: OrderItem? = null,
    var type: Int,
    var availabilityResponse: AvailabilityResponse? = null,
    var isDeliverable: Boolean,
    var warningText: String = ""

) {
    companion object{
        const val HEADER=0;
        const val ITEM=1;
    }
}
