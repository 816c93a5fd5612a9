/*
 * Receives the result of a prescription API call and reports it on the fragment. Both onNext and
 * onError first hide the progress dialog. A successful response runs the supplied success action.
 * An unsuccessful response shows its status message, and an error shows a fixed message. Both
 * messages appear in a bottom OK dialog whose button only closes it.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription

import com.melrelin.mom.api.response.MyraBaseResponse
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class PrescriptionApiObserver(
        val fragment: PrescriptionRequiredFragment,
        private val onSuccessAction: () -> Unit
) : Observer<MyraBaseResponse> {

    override fun onComplete() {

    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: MyraBaseResponse) {
        fragment.hideProgressDialog()
        if (t.isSuccess()) {
            onSuccessAction()
        } else {
            fragment.showBottomOkDialog(t.mStatus.mMessage, DismissRetryDialogAction(this))
        }
    }

    override fun onError(e: Throwable) {
        fragment.hideProgressDialog()
        fragment.showBottomOkDialog("Something went wrong", DismissErrorDialogAction(this))
    }

}
