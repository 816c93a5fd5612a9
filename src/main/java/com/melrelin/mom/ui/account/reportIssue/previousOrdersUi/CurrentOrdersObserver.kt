/*
 * Receives the previous-orders API result for the presenter. A successful response is split and
 * posted as list events, while a failed status or a stream error shows a bottom OK dialog that its
 * dismiss action hides again.
 */
package com.melrelin.mom.ui.account.reportIssue.previousOrdersUi

import com.melrelin.mom.api.response.CurrentOrdersResponse
import com.melrelin.mom.utils.exceptions.MyraExceptionUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class CurrentOrdersObserver internal constructor(internal val presenter: PreviousOrdersPresenterImpl) :
    Observer<CurrentOrdersResponse> {

    public override fun onSubscribe(d: Disposable) {
    }

    public override fun onNext(t: CurrentOrdersResponse) {
        if (t.isSuccess()) {
            // Goes through the companion so the private splitting step stays inside the presenter.
            PreviousOrdersPresenterImpl.dispatchOrdersResponse(this.presenter, t)
        } else {
            // Callbacks arrive on an io scheduler thread, so the dialog is shown through the
            // background-thread variant.
            this.presenter.getView().showBottomOkDialogFromBgThread(
                t.mStatus.mMessage,
                OnFailureDismissAction(this)
            )
        }
    }

    public override fun onError(e: Throwable) {
        this.presenter.getView().showBottomOkDialogFromBgThread(
            MyraExceptionUtils.getErrorMessage(e),
            OnErrorDismissAction(this)
        )
    }

    public override fun onComplete() {
    }

}
