/*
 * Holds one time slot record parsed by Gson; its fields are plain vars, so they can change after
 * parsing.
 */
package com.melrelin.mom.ui.cart.v2.cartItems.models

import com.google.gson.annotations.SerializedName

data class CartItemModel_TimeSlotAvailabilityResponse(
    @SerializedName("id")
    var slot_id: Int,
    var slot_start_time: Int,
    var slot_end_time: Int,
    var slot_available: Boolean,
    var slot_fc_id: Int,
    var date: String,
    var slot_label: String,
)
