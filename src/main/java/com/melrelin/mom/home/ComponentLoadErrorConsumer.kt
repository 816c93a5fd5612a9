/*
 * Handles a failed dynamic component load. It shows the error text in a bottom dialog whose OK
 * action hides it, prints the stack trace, then records the failure for the tracker and name.
 */
package com.melrelin.mom.home

import com.melrelin.mom.ui.home.models.ComponentLoadTimeTracker_Dynamic
import com.melrelin.mom.utils.exceptions.MyraExceptionUtils
import io.reactivex.functions.Consumer

internal class ComponentLoadErrorConsumer(
    private val presenter: HomePresenter,
    private val tracker: ComponentLoadTimeTracker_Dynamic,
    private val componentName: String
) :
    Consumer<Throwable> {

    override fun accept(t: Throwable) {
        presenter.mView.showBottomOkDialog(MyraExceptionUtils.getErrorMessage(t)) {
            presenter.mView.hideBottomOkDialog()
        }
        t.printStackTrace()
        // A null component with false is the failure form of the call that ComponentLoadConsumer
        // makes with the loaded component and true.
        presenter.recordDynamicComponentLoad(tracker, componentName, null, false)
    }
}
