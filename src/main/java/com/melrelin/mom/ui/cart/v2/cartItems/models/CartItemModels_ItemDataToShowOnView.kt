/*
 * Bundles an order item with its availability response, a short time text and a bucket type string
 * for display.
 */
package com.melrelin.mom.ui.cart.v2.cartItems.models

import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.models.OrderItem

data class CartItemModels_ItemDataToShowOnView(
    var shortTimeText: String,
    var orderItem: OrderItem,
    var availabilityResponse: AvailabilityResponse,
    var ccmBucketType: String,
)
