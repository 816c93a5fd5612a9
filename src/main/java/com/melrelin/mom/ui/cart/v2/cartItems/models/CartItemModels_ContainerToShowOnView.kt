/*
 * Pairs one bucket's settings with its items, and each instance gets its own new empty
 * timeSlotList by default.
 */
package com.melrelin.mom.ui.cart.v2.cartItems.models

import java.util.ArrayList

data class CartItemModels_ContainerToShowOnView(
    var bucketData: CartItemModels_BucketData,
    var itemData: ArrayList<CartItemModels_ItemDataToShowOnView>,
    var timeSlotList: ArrayList<CartItemModel_TimeSlotAvailabilityResponse> = arrayListOf()
)
