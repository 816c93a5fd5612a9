/*
 * Routes the already-reported-issues response from an RxJava stream. A successful response goes to
 * onSuccess. A failed status shows a bottom OK dialog with the status message, and a stream error
 * shows one with the error message. In both cases the dialog's callback hides it again. The
 * Disposable is not kept.
 */
package com.melrelin.mom.ui.account.reportIssue.fragment

import com.melrelin.mom.ui.account.reportIssue.home.models.ReportIssueModelAlreadyReportedIssueResponse
import com.melrelin.mom.utils.exceptions.MyraExceptionUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class AlreadyReportedObserver(
    private val controller: ReportIssuePresenter2,
    private val onSuccess: (ReportIssueModelAlreadyReportedIssueResponse) -> Unit
) : Observer<ReportIssueModelAlreadyReportedIssueResponse> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(p1: ReportIssueModelAlreadyReportedIssueResponse) {
        // Only responses flagged isSuccess reach onSuccess, so the list is not rebuilt on failure.
        if (p1.isSuccess) {
            onSuccess(p1)
        } else {
            controller.mView.showBottomOkDialogFromBgThread(p1.mStatus.mMessage) {
                controller.mView.hideBottomOkDialogFromBgThread()
            }
        }
    }

    override fun onError(p1: Throwable) {
        controller.mView.showBottomOkDialogFromBgThread(MyraExceptionUtils.getErrorMessage(p1)) {
            controller.mView.hideBottomOkDialogFromBgThread()
        }
    }

    override fun onComplete() {
    }
}
