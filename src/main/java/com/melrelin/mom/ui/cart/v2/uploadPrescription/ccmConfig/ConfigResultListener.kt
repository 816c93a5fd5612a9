/*
 * Receives the raw config string for the doctor consultation steps, parses it with Gson into the
 * shared ConsultationStepsStore, and hands the parsed response to the caller's callback.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.ccmConfig

import com.google.gson.Gson
import com.melrelin.mom.utils.AppConfigration.PropertyListener
import kotlin.jvm.internal.Ref

internal class ConfigResultListener(private val store: ConsultationStepsStore, private val callbackRef: Ref.ObjectRef<((DoctorConsultationStepsCcmResponse) -> Unit)?>) : PropertyListener {
    override fun onResult(s: String?) {
        // A null result is ignored, leaving the store and the callback as they were.
        if (s != null) {
            if (store.response == null) {
                store.response =
                    Gson().fromJson(s, DoctorConsultationStepsCcmResponse::class.java)
                store.response?.let {
                    callbackRef.element?.invoke(it)
                }
                // Clearing the shared Ref stops the invoke below, and any later result sent to
                // this listener, from calling the callback again.
                callbackRef.element = null
            } else {
                store.response =
                    (Gson().fromJson(s, DoctorConsultationStepsCcmResponse::class.java))
            }

            store.response?.let {
                callbackRef.element?.invoke(it)
            }
            callbackRef.element = null
        }
    }
}
