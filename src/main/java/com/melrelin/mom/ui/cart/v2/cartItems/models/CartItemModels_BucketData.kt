/*
 * Carries the settings for one group of cart items: its title, current slot, scheduling flag and
 * slot options.
 */
package com.melrelin.mom.ui.cart.v2.cartItems.models

import java.util.ArrayList
import java.util.HashMap

data class CartItemModels_BucketData(
    var cartItemsContainerTitle: String = "",
    var currentTimeSlot: CartItemModel_TimeSlotAvailabilityResponse? = null,
    var isDeliverySchedulingEnabled: Boolean = false,
    var timeInMinutes: Int?,
    var timeSlotAvailabilityFromatMap: ArrayList<HashMap<String, String>>? = null,
    var bucketType: String = "",
    var showView: Int? = null,
) {

    companion object {
        /**
         * It has a private setter, so only this companion can change it; outside code can only
         * read it.
         */
        var SHOW_VIEW_DATE = 1
            private set
        val SHOW_VIEW_TIME_SLOT = 0
    }
}
