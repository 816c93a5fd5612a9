package com.melrelin.mom.ui.cart.v2.checkout

import com.melrelin.mom.ui.cart.v2.events.GoToCameraToAddPrescriptionEvent
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import kotlin.jvm.internal.Ref

/**
 * Opens the camera flow for the given cart items.
 */
internal class OpenCameraAction(private val result: Ref.ObjectRef<ArrayList<Long>>) : () -> Unit {
    override fun invoke() {
        openCameraForPrescription()
    }

    fun openCameraForPrescription() {
        // The ids are read when the action runs, so ids stored in the shared holder meanwhile are sent.
        EventBus.getDefault().post(GoToCameraToAddPrescriptionEvent(result.element, true))
    }
}
