/*
 * Receives the order tracker response requested for UploadPrescriptionFragment and fills the
 * fragment's prescription list from it. Either outcome closes the bottom progress sheet, and only
 * onNext changes the fragment.
 */
package com.melrelin.mom.fragments

import com.melrelin.mom.api.response.OrderTrackerResponse
import com.melrelin.mom.utils.CommonMethods
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class OrderTrackerObserver2 internal constructor(private val dialog: UploadPrescriptionFragment) : Observer<OrderTrackerResponse> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(mOrderTrackerResponse: OrderTrackerResponse) {
        CommonMethods.hideBottomProgressDialoge()
        // A missing order or prescription list becomes an empty list, so setPrescriptions always
        // receives a new ArrayList that copies the items.
        val prescriptions = mOrderTrackerResponse.mOrder?.mPrescriptions ?: emptyList()
        dialog.setPrescriptions(ArrayList(prescriptions))
    }

    /**
     * An error only closes the progress sheet and leaves the current prescription list as it was.
     */
    override fun onError(e: Throwable) {
        CommonMethods.hideBottomProgressDialoge()
    }

    override fun onComplete() {
    }
}
