package com.melrelin.mom.ui.cart.v2.checkout

import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemsModel_AfterAddressChanged_ItemData
import com.melrelin.mom.ui.cart.v2.events.GoToCameraToAddPrescriptionEvent
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

/**
 * Opens the camera flow for the given cart items.
 */
internal class OpenCameraAction(private val result: ArrayList<*>) : () -> Unit {
    override fun invoke() {
        openCameraForPrescription()
    }

    fun openCameraForPrescription() {
        // Unchecked cast: elements are not checked here, so a list of another type fails only when
        // an item is read.
        EventBus.getDefault().post(GoToCameraToAddPrescriptionEvent(result as ArrayList<CartItemsModel_AfterAddressChanged_ItemData>, true))
    }
}
