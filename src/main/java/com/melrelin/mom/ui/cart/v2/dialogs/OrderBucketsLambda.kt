/*
 * Handles the moment an order and its bucket map are ready. It stores both on the controller, then
 * invokes the controller's ok-dialog callback on the UI thread with the controller's location
 * position.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import com.melrelin.mom.models.Order
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModels_ContainerToShowOnView
import java.util.TreeMap

internal class OrderBucketsLambda(
    private val controller: ItemAvailabilityChangedDialog
) : (Order, TreeMap<Int, CartItemModels_ContainerToShowOnView>) -> Unit {

    override fun invoke(
        orderObject: Order,
        orderBucketsHashMap: TreeMap<Int, CartItemModels_ContainerToShowOnView>
    ) {
        onOrderBucketsReady(orderObject, orderBucketsHashMap)
    }

    private fun onOrderBucketsReady(
        orderObject: Order,
        orderBucketsHashMap: TreeMap<Int, CartItemModels_ContainerToShowOnView>
    ) {
        // State is stored on the calling thread before the UI block is posted.
        controller.setCartStateObject(orderObject, orderBucketsHashMap)
        controller.activity?.runOnUiThread {
            val callback = controller.onDialogOkCallback
            val requireLocationPosition = controller.locationPosition
            // locationPosition must be set by the time this block runs; the !! throws
            // NullPointerException otherwise.
            controller.callOkDialogCallback(callback, requireLocationPosition!!)
        }
    }
}
