/*
 * Reports an error by showing its message in a bottom OK dialog that hides on OK and printing the
 * stack trace; no presenter state changes.
 */
package com.melrelin.mom.home

import com.melrelin.mom.utils.exceptions.MyraExceptionUtils
import io.reactivex.functions.Consumer

internal class ShowErrorConsumer(private val presenter: HomePresenter) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        presenter.mView.showBottomOkDialog(MyraExceptionUtils.getErrorMessage(t)) {
            presenter.mView.hideBottomOkDialog()
        }
        t.printStackTrace()
    }
}
