/*
 * Handles a successful bulk availability response. It logs both prefixes and the response JSON to
 * Crashlytics, joined by single spaces, then calls onSuccess and onComplete. With the interactor's
 * prefixes, the log reads "CartItemsInteractor -  getBulkMedicineAvailability -  {json}".
 */
package com.melrelin.mom.ui.cart.v2.checkout.availability

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melrelin.mom.api.response.BulkAvailabilityResponse
import com.melrelin.mom.utils.kotlinExtensions.toJSONString

internal class BulkAvailabilitySuccessCallback(
    private val logTag: String,
    private val logSuffix: String,
    private val listener: AvailabilityInteractor.OnFinishedListener<BulkAvailabilityResponse>
) : io.reactivex.functions.Consumer<BulkAvailabilityResponse> {
    override fun accept(response: BulkAvailabilityResponse) {
        FirebaseCrashlytics.getInstance().log(logTag + " " + logSuffix + " " + response.toJSONString())
        listener.onSuccess(response)
        listener.onComplete()
    }
}
