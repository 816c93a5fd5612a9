/*
 * Event bundling a cart container model, a string-to-string time slot format map and a date
 * string.
 */
package com.melrelin.mom.ui.cart.v2.cartItems.events

import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModels_ContainerToShowOnView

class CartHitTimeSlotApiEvent(
    var cartItemModels_ContainerToShowOnView:CartItemModels_ContainerToShowOnView,
    var timeSlotFormat:HashMap<String,String>,
    var dateInString:String
) {
}
