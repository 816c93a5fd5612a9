/*
 * Feeds a promo code response into the presenter. On success it stores the promo codes; on failure
 * it clears them and shows the status message in a dialog. Either way the offer list is rebuilt.
 */
package com.melrelin.mom.offers.checkout

import com.melrelin.mom.ui.cart.offers.models.MyraOffersOnCheckoutResponse
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class OffersCheckoutResponseObserver internal constructor(private val presenter: MyraOffersOnCheckoutPresenter) :
    Observer<MyraOffersOnCheckoutResponse> {
    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: MyraOffersOnCheckoutResponse) {
        if (t.isSuccess) {
            presenter.responsePromoCodes = t!!.promo_codes
        } else {
            presenter.responsePromoCodes = null
            presenter.view?.showOkBottomDialogFromBgThread(t.mStatus.mMessage, null, true, null)
        }
        presenter.buildOfferList(presenter.responsePromoCodes)
    }

    override fun onError(e: Throwable) {
        // An error rebuilds the list from null, like a failed response, but shows no message.
        presenter.buildOfferList(null)
    }
}
