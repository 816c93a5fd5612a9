/*
 * Handles the result of the submit request. A successful response records a ticket analytics event
 * and shows the thank-you dialog. An unsuccessful response or a thrown error shows a bottom OK
 * dialog with the server's or the error's message. Both paths hide the progress dialog first.
 */
package com.melrelin.mom.ui.account.reportIssue.submit

import com.melrelin.mom.api.response.MyraBaseResponse
import com.melrelin.mom.utils.CleverTapUtil
import com.melrelin.mom.utils.exceptions.MyraExceptionUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class SubmitResponseObserver(val fragment: ReportIssueSubmitFormFragment) : Observer<MyraBaseResponse>{
    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: MyraBaseResponse) {

        fragment.hideProgressDialog()

        if(t.isSuccess){
            CleverTapUtil.getInstance().ticketCreateEvent()
            fragment.showThankYouDialog()
        }else{
            // The dismiss action only closes this dialog and triggers no retry.
            fragment.showBottomOkDialog(t.mStatus.mMessage, SuccessDialogDismissAction(this))
        }

    }

    override fun onError(e: Throwable) {

        e.printStackTrace();

        fragment.hideProgressDialog()

        // The error path uses its own dismiss action, which also only closes the dialog.
        fragment.showBottomOkDialog(MyraExceptionUtils.getErrorMessage(e), ErrorDialogDismissAction(this))

    }
}
