/*
 * Wraps the holder's container data, the chosen date entry and its display string in a
 * CartHitTimeSlotApiEvent and posts it on the default EventBus.
 */
package com.melrelin.mom.ui.cart.v2.cartItemViews

import com.melrelin.mom.ui.cart.v2.cartItems.events.CartHitTimeSlotApiEvent
import org.greenrobot.eventbus.EventBus

class TimeSlotSelectedHandler(private val fragment: CartMedicineViewHolderV2) : (java.util.HashMap<String, String>, String) -> Unit {
    override fun invoke(timeSlotFormat: java.util.HashMap<String, String>, dateInString: String) {
        onTimeSlotSelected(timeSlotFormat, dateInString)
    }

    fun onTimeSlotSelected(timeSlotFormat: java.util.HashMap<String, String>, dateInString: String) {
        // containerData must be non-null when this runs, or the !! throws.
        EventBus.getDefault().post(CartHitTimeSlotApiEvent(fragment.containerData!!, timeSlotFormat, dateInString))
    }
}
