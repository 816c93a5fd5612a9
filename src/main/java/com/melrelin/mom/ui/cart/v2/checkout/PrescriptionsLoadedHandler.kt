/*
 * Runs when previously uploaded prescriptions have loaded. If PrescriptionStore reports quick
 * order as enabled, it logs a quick-order event and shows the prescription sheet with the shared
 * cancel action and a confirm action built on this handler. Otherwise it runs the cancel action at
 * once. The cancel action is read from its shared holder at call time, so whatever was stored
 * there last is the one used.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import kotlin.jvm.internal.Ref
import com.melrelin.mom.ui.cart.v2.uploadPrescription.bottomSheet.PrescriptionSheetBuilder
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploaded.data.DoctorConsultationManager
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models.PreviouslyUploadedPrescriptionsResponse
import com.melrelin.mom.utils.CleverTapUtil

internal class PrescriptionsLoadedHandler(
    val parent: UploadPrescriptionAction,
    val dialogRef: Ref.ObjectRef<ArrayList<Long>>,
    private val cancelAction: Ref.ObjectRef<() -> Unit>
) : (PreviouslyUploadedPrescriptionsResponse) -> Unit {
    override fun invoke(response: PreviouslyUploadedPrescriptionsResponse) {
        val values = DoctorConsultationManager.PrescriptionStore.isQuickOrderEnabled()
        if (values) {
            val confirmAction = UploadPrescriptionAction2(this)
            CleverTapUtil.getInstance(parent.cartFragment.hostActivity).quickOrderFromCart("Option Dialog")
            PrescriptionSheetBuilder.show(parent.cartFragment.hostActivity!!, values, cancelAction.element, confirmAction)
        } else {
            cancelAction.element()
        }
    }
}
