/*
 * Contract the fragment drives: fetchPrescriptions starts loading, LifecycleHandler start/stop
 * follow resume/pause, and getSelectedPrescriptions is read when confirming.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.previousPrescriptions

import com.melrelin.mom.base.LifecycleHandler
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models.PreviouslyUploadedPrescriptionsResponsePrescriptions

interface PrescriptionsPresenter : LifecycleHandler{
    fun getSelectedPrescriptions():ArrayList<PreviouslyUploadedPrescriptionsResponsePrescriptions>
    fun fetchPrescriptions()
}
