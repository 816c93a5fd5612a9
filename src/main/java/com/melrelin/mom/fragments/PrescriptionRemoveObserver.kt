/*
 * Handles the response to removing a prescription for UploadPrescriptionFragment. The bottom
 * progress dialog is hidden on both success and error, and a successful response removes the
 * prescription at position from the fragment's list and redraws it.
 */
package com.melrelin.mom.fragments

import android.content.Context
import com.melrelin.mom.api.MyraSubscriber
import com.melrelin.mom.api.response.CartInfoResponse
import com.melrelin.mom.utils.CommonMethods
import io.reactivex.disposables.Disposable

class PrescriptionRemoveObserver(private val fragment: UploadPrescriptionFragment, private val position: Int, context: Context,
                                 showProgress: Boolean) : MyraSubscriber<CartInfoResponse>(context, showProgress) {
    override fun onNext(myraBaseResponse: CartInfoResponse) {
        CommonMethods.hideBottomProgressDialoge()

        if (myraBaseResponse.isSuccess) {
            // position is fixed when the observer is created, so it must still point to the same
            // prescription when the response arrives.
            fragment.prescriptions?.removeAt(position)
            fragment.setPrescriptionRecyclerView(fragment.prescriptions!!)
        }
    }

    
    override fun onError(e: Throwable) {
        CommonMethods.hideBottomProgressDialoge()

        super.onError(e)
    }

    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }
}
