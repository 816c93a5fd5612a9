/*
 * Turns the prescriptions the user picked into request items and posts them on the default
 * EventBus as a PreviouslyUploadedPrescriptionUploadEvent. Each item pairs a prescription id with
 * the proceedAction list, reached through caller.owner.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription

import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.events.PreviouslyUploadedPrescriptionUploadEvent
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models.PreviouslyUploadedPrescriptionsResponsePrescriptions
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models.UploadPrescription_PreviousPrescriptionsRequest_Items
import org.greenrobot.eventbus.EventBus

class UploadPreviousPrescriptionsHandler(private val caller: ShowPrescriptionRequiredAction) : (ArrayList<PreviouslyUploadedPrescriptionsResponsePrescriptions>) -> Unit {

    override fun invoke(selectedPrescriptions: ArrayList<PreviouslyUploadedPrescriptionsResponsePrescriptions>) {
        val selectedItems = arrayListOf<UploadPrescription_PreviousPrescriptionsRequest_Items>()

        // Builds one item per selected prescription, in order, and every item holds the same
        // proceedAction list instance. For example, three selections give three items, each with
        // its own id and that one shared list.
        selectedPrescriptions.forEach {
            selectedItems.add(
                    UploadPrescription_PreviousPrescriptionsRequest_Items(
                            it.id,
                            caller.owner.proceedAction
                    )
            )
        }

        // Posted even when nothing was selected, in which case the event carries an empty list.
        EventBus.getDefault().post(PreviouslyUploadedPrescriptionUploadEvent(selectedItems))
    }
}
