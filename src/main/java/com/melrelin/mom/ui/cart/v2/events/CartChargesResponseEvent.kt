/*
 * Pairs a possibly null charges response with whether the cart is empty.
 */
package com.melrelin.mom.ui.cart.v2.events

import com.melrelin.mom.api.response.ChargesResponse

data class CartChargesResponseEvent(
        var charge: ChargesResponse?,
        var isCartEmpty: Boolean)
