/*
 * Consumes the RxJava response of a promo code request for the cart address fragment. onNext shows
 * the promo code dialog; on success it also logs the code to CleverTap and, through the dialog
 * callback, shows the applied coupon and its extra details. Both onNext and onError then refetch
 * charges for the current order. The progress dialog is hidden only in onComplete or onError,
 * which end the stream.
 */
package com.melrelin.mom.ui.cart.v2.address

import com.melrelin.mom.ui.cart.v2.cartAddress.models.MyraOffersPromoCodeResponse
import com.melrelin.mom.utils.CleverTapUtil
import com.melrelin.mom.utils.CommonMethods
import com.melrelin.mom.utils.exceptions.MyraExceptionUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class PromoCodeObserver(private val fragment: CartAddressFragment, private val promoCode: String) :
        Observer<MyraOffersPromoCodeResponse> {

    override fun onError(e: Throwable) {
        e.printStackTrace()
        fragment.hideProgressDialog()
        CommonMethods.showToastMessage(fragment.cartActivity, MyraExceptionUtils.getErrorMessage(e), true)
        // Charges are refetched here only when an order exists.
        fragment.order?.let { fragment.fetchCharges(it.mId) }
    }

    override fun onComplete() {
        fragment.hideProgressDialog()
    }

    override fun onSubscribe(d: Disposable) {
        // do nothing
    }

    /**
     * The fragment's order must be non-null here, because the refetch below asserts it.
     */
    override fun onNext(response: MyraOffersPromoCodeResponse) {

        if (response.isSuccess()) {
            CleverTapUtil.getInstance(fragment.context)!!.applyPromocode(
                    "success", promoCode
            )

            fragment.showPromoCodeDialog(response) {
                fragment.showAppliedCoupon(this.promoCode)
                fragment.showCouponExtraDetails(response.coupon_extra_info)
            }
        } else {
            // A failed response still shows the dialog, but with a callback that does nothing.
            fragment.showPromoCodeDialog(response) {
            }
        }

        val mId = fragment.order!!.mId
        fragment.fetchCharges(mId)
    }
}
