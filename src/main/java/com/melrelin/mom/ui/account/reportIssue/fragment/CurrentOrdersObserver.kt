/*
 * Routes the current-orders response the same way as the already-reported observer. Success goes
 * to onSuccess. A failed status or a stream error shows a bottom OK dialog with the status or
 * error message.
 */
package com.melrelin.mom.ui.account.reportIssue.fragment

import com.melrelin.mom.api.response.CurrentOrdersResponse
import com.melrelin.mom.utils.exceptions.MyraExceptionUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class CurrentOrdersObserver(
    private val controller: ReportIssuePresenter2,
    private val onSuccess: (CurrentOrdersResponse) -> Unit
) : Observer<CurrentOrdersResponse> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(p1: CurrentOrdersResponse) {
        if (p1.isSuccess) {
            onSuccess(p1)
        } else {
            controller.mView.showBottomOkDialogFromBgThread(p1.mStatus.mMessage) {
                // Unlike the already-reported observer, the dismiss callback calls
                // hideBottomOkDialog, not the FromBgThread variant.
                controller.mView.hideBottomOkDialog()
            }
        }
    }

    override fun onError(p1: Throwable) {
        controller.mView.showBottomOkDialogFromBgThread(
            MyraExceptionUtils.getErrorMessage(
                p1
            )
        ) {
            controller.mView.hideBottomOkDialog()
        }
    }

    override fun onComplete() {
    }
}
