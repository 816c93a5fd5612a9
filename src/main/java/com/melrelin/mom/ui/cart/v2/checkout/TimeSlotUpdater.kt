/*
 * Applies the fetched time slots, on the UI thread, to the bucket container carried by the
 * time-slot event, then redraws the order buckets. The fragment, the event and the checkout
 * properties come through the callback chain: TimeSlotsCallback, then TimeSlotFetchCallback, then
 * CheckoutPropertiesCallback.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModel_TimeSlotAvailabilityResponse
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModels_BucketData
import com.melrelin.mom.utils.CartManager
import com.melrelin.mom.utils.kotlinExtensions.toJSONString

internal class TimeSlotUpdater(
    val parent: TimeSlotsCallback,
    val timeSlots: ArrayList<CartItemModel_TimeSlotAvailabilityResponse>
) : Runnable {
    override fun run() {
        val fragment = parent.parent.parent.activity
        CartItemsFragment.hideProgressDialog(fragment)
        val event = parent.parent.parent.timeSlotEvent
        val containerToShowOnView = event.cartItemModels_ContainerToShowOnView
        containerToShowOnView.timeSlotList = timeSlots
        // With no slots, the bucket shows a date view. Otherwise it shows the slot view with the
        // first slot preselected.
        if (timeSlots.isEmpty()) {
            containerToShowOnView.bucketData.showView = CartItemModels_BucketData.SHOW_VIEW_DATE
        } else {
            containerToShowOnView.bucketData.showView = CartItemModels_BucketData.SHOW_VIEW_TIME_SLOT
            containerToShowOnView.bucketData.currentTimeSlot = timeSlots.get(0)
            val bucketData = containerToShowOnView.bucketData
            val cartTitles = parent.parent.checkoutProperties.cart_title_incase_of_scheduling
            // A title is set only when the scheduling title map has an entry for this bucket type.
            // A null map counts as having no entry.
            val hasCartTitle = cartTitles?.containsKey(containerToShowOnView.bucketData.bucketType)
                ?: false
            if (hasCartTitle) {
                val titles = parent.parent.checkoutProperties.cart_title_incase_of_scheduling
                val title = if (titles != null) {
                    titles.get(containerToShowOnView.bucketData.bucketType)
                } else {
                    null
                }
                // The title is the configured text followed by the event's date string; for
                // example, text T and date string D give T followed directly by D.
                bucketData.cartItemsContainerTitle = title!! + event.dateInString
            } else {
                // A missing title is reported, not thrown. The exception is created only so it can
                // be recorded along with the bucket type and the serialized data, and the
                // container keeps its previous title.
                try {
                    FirebaseCrashlytics.getInstance().log(
                        "current bucket type: " + containerToShowOnView.bucketData.bucketType + ", " +
                                "cartItemsModels: " + containerToShowOnView.toJSONString() + "orderedDeliveryBuckets: " + parent.orderedDeliveryBuckets.toJSONString()
                    )
                    throw RuntimeException("car title in ccm failed for bucket type")
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
        // The redraw uses the current order from CartManager together with the fragment's bucket
        // map.
        val order = CartManager.getInstance(CartItemsFragment.getActivityOrNull(fragment)).mOrder
        fragment.updateOrderBuckets(order, fragment.getOrderBuckets())
    }
}
