/*
 * RxJava observer for a geocoding response. It forwards each GoogleLocationLatLongData, together
 * with the accuracy captured at construction, to the presenter's handleGeocodeResult. Because that
 * accuracy is fixed for each observer, a request with a different accuracy needs its own instance.
 * Completion, subscription and errors are not handled.
 */
package com.melrelin.mom.ui.address.manageAddress

import com.melrelin.mom.old.api.dataStruct.GoogleLocationLatLongData

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class ResolveLocationObserver : Observer<GoogleLocationLatLongData> {

    internal constructor(presenter: ManageAddressPresenterImpl, accuracy: Float?) {
        this.presenter = presenter
        this.accuracy = accuracy
    }

    private val presenter: ManageAddressPresenterImpl
    private val accuracy: Float?

    override fun onComplete() {

    }

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(t: GoogleLocationLatLongData) {
        presenter.handleGeocodeResult(t, accuracy)
    }

    override fun onError(e: Throwable) {

    }
}
