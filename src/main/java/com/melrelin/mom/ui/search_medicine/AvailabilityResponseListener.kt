/*
 * Adapts an ApiCallback into a ResultObserver for availability responses, so each outcome is
 * followed by onComplete.
 */
package com.melrelin.mom.ui.search_medicine

import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.callbacks.ApiCallback
import com.melrelin.mom.utils.exceptions.MyraThrowableException

class AvailabilityResponseListener(private val callback: ResultObserver<AvailabilityResponse>) : ApiCallback {
    override fun <T> onSuccess(`object`: T) {
        // The cast throws ClassCastException if the success object is not an AvailabilityResponse.
        callback.onNext(`object` as AvailabilityResponse)
        callback.onComplete()
    }

    override fun onFailure(message: String) {
        callback.onFailure(MyraThrowableException(message))
        callback.onComplete()
    }

}
