/*
 * Adapts an RxJava observer of address-selection responses to a ResultObserver, forwarding the
 * response's location or the error. With a null listener both are dropped, and completion and
 * subscription are ignored.
 */
package com.melrelin.mom.ui.search_medicine

import com.melrelin.mom.api.response.AddressSelectionResponse
import com.melrelin.mom.models.Location
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class AddressSelectionObserver(private val listener: ResultObserver<Location>?) : Observer<AddressSelectionResponse> {

    override
    fun onNext(addressSelectionResponse: AddressSelectionResponse) {
        if (listener != null) {
            listener.onNext(addressSelectionResponse.mLocation)
        }

    }

    override
    fun onError(e: Throwable) {
        if (listener != null)
            listener.onFailure(e)
    }

    override fun onComplete() {

    }

    override
    fun onSubscribe(d: Disposable) {

    }
}
