package com.melrelin.mom.ui.address.addressDetails

import com.melrelin.mom.api.response.AddLocationResponse

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

internal class AddLocationObserver(
    private val presenter: AddAddressDetailsPresenterImpl,
    private val callback: AddAddressDetailsActivity.AddLocationCallback
)
    : Observer<AddLocationResponse>{
    override fun onSubscribe(d: Disposable) {}

    override fun onComplete() {}

    // A failed request is handed on as no response, which the presenter reports as a network error
    override fun onError(e: Throwable) {
        presenter.deliverLocationResponse(null, callback)
    }


    /**
     * Every response goes to the presenter, which chooses between added, failed, login on 401 and
     * an alert.
     */
    override fun onNext(data: AddLocationResponse) {
        presenter.deliverLocationResponse(data,callback)
    }
}
