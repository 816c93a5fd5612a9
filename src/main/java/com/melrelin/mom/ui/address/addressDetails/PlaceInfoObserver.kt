/*
 * Forwards a place lookup result to the activity callback and then hides the progress dialog that
 * fetchPlaceInfo showed. On error it only hides the dialog, so the callback is never called.
 */
package com.melrelin.mom.ui.address.addressDetails

import com.melrelin.mom.api.response.AddressLocationInfoResponse

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

internal class PlaceInfoObserver(
    private val presenter: AddAddressDetailsPresenterImpl,
    private val callback: AddAddressDetailsActivity.AddressInfoCallback
)
    : Observer<AddressLocationInfoResponse> {
    override fun onSubscribe(d: Disposable) {}

    override fun onComplete() {}

    override fun onError(e: Throwable) {
        presenter.view.hideProgressDialog()
    }

    override fun onNext(data: AddressLocationInfoResponse) {
        callback.onAddressInfoLoaded(data)
        presenter.view.hideProgressDialog()
    }
}
