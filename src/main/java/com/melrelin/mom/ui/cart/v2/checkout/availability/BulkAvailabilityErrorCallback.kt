/*
 * Handles a failed bulk availability request in a fixed order: it records the throwable in
 * Crashlytics, then calls onFailure, then onComplete on the listener.
 */
package com.melrelin.mom.ui.cart.v2.checkout.availability

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melrelin.mom.api.response.BulkAvailabilityResponse

internal class BulkAvailabilityErrorCallback(
    private val listener: AvailabilityInteractor.OnFinishedListener<BulkAvailabilityResponse>
) : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
        listener.onFailure(throwable)
        listener.onComplete()
    }
}
