/*
 * Keeps one lazily created, process-wide copy of the parsed consultation steps config and hands it
 * to callers through a callback, sharing the callback's Ref with ConfigResultListener so either
 * side can clear it.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.ccmConfig

import com.melrelin.mom.utils.AppConfigration.MyraConfig
import kotlin.jvm.internal.Ref

class ConsultationStepsStore {
    companion object {
        val instance: ConsultationStepsStore by lazy(StoreFactory.INSTANCE)
    }

    var response: DoctorConsultationStepsCcmResponse? = null

    fun loadResponse(callback: ((DoctorConsultationStepsCcmResponse) -> Unit)?) {
        val callbackRef = Ref.ObjectRef<((DoctorConsultationStepsCcmResponse) -> Unit)?>()
        callbackRef.element = callback

        MyraConfig.getInstance().getConfigValueString(MyraConfig.CONFIG_MYRA_DOCTOR_CONSULTATION_STEPS, ConfigResultListener(this, callbackRef))

        // Returning same object if already loaded
        response?.let {
            // Clearing the Ref before invoking keeps a later listener result from calling the
            // callback a second time.
            callbackRef.element = null
            callback?.invoke(it)
        }
    }
}
