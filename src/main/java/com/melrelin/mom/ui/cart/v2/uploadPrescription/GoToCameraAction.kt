/*
 * Posts a GoToCameraToAddPrescriptionEvent on the default EventBus with the given list of Long
 * values and false, for whatever subscriber handles that event; the list reference itself is
 * passed.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription

import com.melrelin.mom.ui.cart.v2.events.GoToCameraToAddPrescriptionEvent
import com.melrelin.mom.ui.cart.v2.uploadPrescription.models.PrescriptionRequiredItem
import org.greenrobot.eventbus.EventBus

class GoToCameraAction(private val itemsProvider: ArrayList<Long>): () -> Unit {
    override fun invoke() {
        goToCameraToAddPrescription()
    }

    private fun goToCameraToAddPrescription() {
        EventBus.getDefault().post(
            GoToCameraToAddPrescriptionEvent(itemsProvider, false)
        )
    }
}
