/*
 * Passes cart updates to the prescription fragment. When an order arrives, its item count is
 * stored as the fragment's position and the order is handed to onOrderLoaded. The estimated price
 * is subscribed to again in every case, even when data is null.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription

import com.melrelin.mom.models.Order
import com.melrelin.mom.utils.CartManager

/**
 * Cart Change Listener
 */
internal class CartChangeListener(private val fragment: PrescriptionRequiredFragment) : CartManager.CartListner {
    override fun onCartChanged(data: Order?) {
        data?.let {
            fragment.position = it.orderItemsCount
            fragment.onOrderLoaded(it)
        }

        fragment.listenToEstimatedPrice()
    }
}
