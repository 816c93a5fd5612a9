/*
 * Observes a base API response in the coupon flow: success resets the coupon view, otherwise the
 * server's status message is shown as a toast, and in both cases the order's charges are fetched
 * again; errors are logged and reported as a toast.
 */
package com.melrelin.mom.ui.cart.v2.address

import com.melrelin.mom.api.response.MyraBaseResponse
import com.melrelin.mom.utils.CommonMethods
import com.melrelin.mom.utils.exceptions.MyraExceptionUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class BaseResponseObserver(private val presenter: CartAddressFragment) : Observer<MyraBaseResponse> {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(t: MyraBaseResponse) {
        if (t.isSuccess) presenter.resetCouponView() else CommonMethods.showToastMessage(presenter.cartActivity, t.mStatus.mMessage, true)
        // Needs presenter.order to be non-null here, and passes refresh as true.
        presenter.fetchCharges(presenter.order!!.mId, true)
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        presenter.hideProgressDialog()
        CommonMethods.showToastMessage(presenter.cartActivity, MyraExceptionUtils.getErrorMessage(e), true)
    }

    override fun onComplete() {
        // The progress dialog is hidden here on completion, and also in onError.
        presenter.hideProgressDialog()
    }
}
