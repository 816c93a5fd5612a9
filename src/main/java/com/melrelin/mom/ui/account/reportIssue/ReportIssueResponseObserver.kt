package com.melrelin.mom.ui.account.reportIssue

import com.melrelin.mom.api.response.MyraBaseResponse
import com.melrelin.mom.fragments.OrderPlacedDialog
import com.melrelin.mom.utils.exceptions.MyraExceptionUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.Timer
import kotlin.concurrent.schedule

/**
 * Observer for the report issue request response.
 * On success the home screen is started after a short delay,
 * otherwise the error message is shown in a bottom dialog.
 */
class ReportIssueResponseObserver(val parent: ReportIssueActivity) :
    Observer<MyraBaseResponse> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(myraBaseResponse: MyraBaseResponse) {
        parent.hideProgressDialog()
        if (myraBaseResponse.isSuccess) {
            OrderPlacedDialog.showCancelled(parent.mActivity, true)
            // Home is started 4000 ms later from the Timer's own background thread, so the
            // cancelled dialog stays visible until then.
            val timer = Timer()
            timer.schedule(4000) {
                try {
                    StartHomeTimerTask(this@ReportIssueResponseObserver).run()
                } finally {
                    timer.cancel()
                }
            }
        } else {
            parent.showBottomOkDialog(myraBaseResponse.mStatus.mMessage) {
                parent.hideBottomOkDialog()
            }
        }
    }

    override fun onError(e: Throwable) {
        // The progress dialog is hidden first, on both paths, before any result dialog is shown.
        parent.hideProgressDialog()
        parent.showBottomOkDialog(MyraExceptionUtils.getErrorMessage(e)) {
            parent.hideBottomOkDialog()
        }
    }

    override fun onComplete() {
        // No action needed on complete
    }
}
