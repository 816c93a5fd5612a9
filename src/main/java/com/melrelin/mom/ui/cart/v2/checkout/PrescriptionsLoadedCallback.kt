/*
 * Turns the prescriptions returned by the previously-uploaded dialog into request items and posts
 * them on the default EventBus. Each item pairs a prescription id with the dialog reference
 * element that UploadPrescriptionAction2 reaches through its parent.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.events.PreviouslyUploadedPrescriptionUploadEvent
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models.PreviouslyUploadedPrescriptionsResponsePrescriptions
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models.UploadPrescription_PreviousPrescriptionsRequest_Items
import org.greenrobot.eventbus.EventBus

internal class PrescriptionsLoadedCallback(
    private val parent: UploadPrescriptionAction2
) : Function1<ArrayList<PreviouslyUploadedPrescriptionsResponsePrescriptions>, Unit> {
    fun onPrescriptionsLoaded(value: ArrayList<PreviouslyUploadedPrescriptionsResponsePrescriptions>) {
        // An empty input list still posts an event, with an empty item list.
        val list = ArrayList<UploadPrescription_PreviousPrescriptionsRequest_Items>()
        // Every item gets the same second value, read from parent.parent.dialogRef once per item.
        for (prescription in value) {
            list.add(
                UploadPrescription_PreviousPrescriptionsRequest_Items(
                    prescription.id,
                    parent.parent.dialogRef.element
                )
            )
        }
        EventBus.getDefault().post(PreviouslyUploadedPrescriptionUploadEvent(list))
    }

    override fun invoke(prescriptions: ArrayList<PreviouslyUploadedPrescriptionsResponsePrescriptions>) {
        onPrescriptionsLoaded(prescriptions)
    }
}
