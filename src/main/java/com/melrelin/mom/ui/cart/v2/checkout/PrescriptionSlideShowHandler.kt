/*
 * When a prescription is picked, this posts a slide-show event on the default EventBus. The event
 * carries the full list, the picked item's index and the source label "Cart". The index comes from
 * indexOf, so it is -1 if the item is absent.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import com.melrelin.mom.models.Prescription
import com.melrelin.mom.ui.cart.v2.events.PrescriptionsImageSlideShowEvent
import org.greenrobot.eventbus.EventBus

internal class PrescriptionSlideShowHandler(
    private val prescriptions: ArrayList<Prescription>,
) : (Prescription) -> Unit {
    override fun invoke(prescription: Prescription) {
        EventBus.getDefault().post(
            PrescriptionsImageSlideShowEvent(
                prescriptions,
                prescriptions.indexOf(prescription),
                "Cart"
            )
        )
    }
}
