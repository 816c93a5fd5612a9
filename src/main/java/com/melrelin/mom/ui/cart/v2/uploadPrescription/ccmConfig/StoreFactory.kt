/*
 * Supplies the initializer for ConsultationStepsStore.instance; lazy calls it once, creating the
 * single store.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.ccmConfig

internal class StoreFactory private constructor() : () -> ConsultationStepsStore {
    override fun invoke(): ConsultationStepsStore {
        return ConsultationStepsStore()
    }

    companion object {
        val INSTANCE = StoreFactory()
    }
}
