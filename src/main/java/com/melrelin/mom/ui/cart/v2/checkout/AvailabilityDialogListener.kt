/*
 * Handles the availability dialog's callbacks: a checked result is stored and then applied to the
 * order item once delivery buckets load, and a dismissal clears the item's updating flag and
 * rebinds its row.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.models.Order
import com.melrelin.mom.models.OrderItem
import com.melrelin.mom.ui.cart.v2.availability.AvailabilityManager
import com.melrelin.mom.ui.cart.v2.dialogs.AvailabilityCallback
import com.melrelin.mom.utils.MyraOrderedDeliveryBucketsManager

class AvailabilityDialogListener(private val fragment: CartItemsFragment) : AvailabilityCallback {
    override fun onAvailabilityChecked(order: Order, orderItem: OrderItem, availabilityResponse: AvailabilityResponse) {
        AvailabilityManager.getInstance()?.updateAvailability(availabilityResponse)
        // The fragment update waits for the bucket load callback, so it runs after
        // AvailabilityManager already holds the new result.
        MyraOrderedDeliveryBucketsManager.getInstance().loadProperties { orderDeliveryBucketsCCM ->
            fragment.updateOrderItemAvailability(order, orderItem, availabilityResponse, orderDeliveryBucketsCCM)
        }
    }

    override fun onDialogDismissed() {
        // Nothing happens when the fragment holds no medicine contract event.
        fragment.getMedicineContractEvent()?.run {
            viewData.orderItem.mMedicine.isUpdatingQuantity = false
            cartMedicineContract.bindViewData(viewData)
        }
    }
}
