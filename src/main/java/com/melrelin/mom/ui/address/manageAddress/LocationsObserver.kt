/*
 * RxJava observer that passes each emitted MyAccountLocationData to the presenter's
 * handleAccountLocations. Completion, subscription and errors are not acted on, so a failed fetch
 * reaches neither the presenter nor its view.
 */
package com.melrelin.mom.ui.address.manageAddress

import com.melrelin.mom.old.api.dataStruct.MyAccountLocationData

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class LocationsObserver : Observer<MyAccountLocationData> {

    private val presenter: ManageAddressPresenterImpl

    internal constructor(presenter: ManageAddressPresenterImpl) {
        this.presenter = presenter
    }

    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(locations: MyAccountLocationData) {
        this.presenter.handleAccountLocations(locations)
    }

    override fun onError(e: Throwable) {

    }
}
