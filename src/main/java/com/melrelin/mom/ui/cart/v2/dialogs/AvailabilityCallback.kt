/*
 * Declares the two events a cart item dialog manager reports: an item's finished availability
 * check, and the dialog being dismissed.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.models.Order
import com.melrelin.mom.models.OrderItem

interface AvailabilityCallback {
    fun onAvailabilityChecked(order: Order, item: OrderItem, response: AvailabilityResponse)

    fun onDialogDismissed()
}
