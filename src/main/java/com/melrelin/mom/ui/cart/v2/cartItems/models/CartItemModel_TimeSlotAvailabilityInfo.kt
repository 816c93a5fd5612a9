package com.melrelin.mom.ui.cart.v2.cartItems.models

/**
 * slot_details is non-nullable; pass an empty list when there are no slots.
 */
class CartItemModel_TimeSlotAvailabilityInfo(
    var slot_details :  ArrayList<CartItemModel_TimeSlotAvailabilityResponse>
)
