package com.melrelin.mom.ui.address.addressDetails

import com.melrelin.mom.api.response.AddressLocationInfoResponse

import h.a.b0.b
import h.a.s

internal class PlaceInfoObserver(
    private val presenter: AddAddressDetailsPresenterImpl,
    private val callback: AddAddressDetailsActivity.AddressInfoCallback
)
    : s<AddressLocationInfoResponse> {
    override fun onSubscribe(d: b) {}

    override fun onComplete() {}

    override fun onError(e: Throwable) {}

    override fun onNext(data: AddressLocationInfoResponse) {
        callback.onAddressInfoLoaded(data)
        // The callback runs first; the progress dialog that fetchPlaceInfo showed is hidden only
        // after it returns.
        presenter.view.hideProgressDialog()
    }
}
