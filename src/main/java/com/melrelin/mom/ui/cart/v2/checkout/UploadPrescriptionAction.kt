package com.melrelin.mom.ui.cart.v2.checkout

import com.melrelin.mom.activities.BaseActivity
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploaded.data.DoctorConsultationManager
import com.melrelin.mom.utils.CleverTapUtil
import kotlin.jvm.internal.Ref

/**
 * Action that logs the upload-prescription event and loads the
 * existing prescriptions.
 */
internal class UploadPrescriptionAction(
    val cartFragment: CartItemsFragment,
) : () -> Unit {
    /**
     * The event is logged before the load starts, so it is recorded whatever the load's outcome.
     */
    override fun invoke() {
        CleverTapUtil.getInstance(cartFragment.activity).cartUploadPrescription()
        // Holders shared with the callbacks below
        val prescriptions = Ref.ObjectRef<ArrayList<Long>>()
        // The list starts empty. The handler and the camera action share this holder, so a value
        // stored by one is seen by the other.
        prescriptions.element = arrayListOf()
        val onNoNeed = Ref.ObjectRef<() -> Unit>()
        onNoNeed.element = OpenCameraAction(prescriptions)
        // Requires the fragment to be attached to a BaseActivity, or this cast throws.
        DoctorConsultationManager.loadPrescriptions(
            cartFragment.activity as BaseActivity,
            PrescriptionsLoadedHandler(this, prescriptions, onNoNeed)
        )
    }
}
