package com.melrelin.mom.ui.cart.v2.checkout.availability

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melrelin.mom.api.response.BulkAvailabilityResponse

/**
 * Records the error, then reports failure and completion.
 */
internal class BulkAvailabilityErrorCallback(
    private val listener: AvailabilityInteractor.OnFinishedListener<BulkAvailabilityResponse>
) : h.a.c0.f_2<Throwable> {
    override fun a(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
        listener.onFailure(throwable)
        // onComplete runs on failure too, so cleanup lives there.
        listener.onComplete()
    }
}
