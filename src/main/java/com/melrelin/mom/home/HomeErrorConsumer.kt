/*
 * Handles a failed home components load. It shows the error in a bottom OK dialog that hides on OK
 * and prints the stack trace. It then calls refreshItems(false), turns placeholders off and
 * records the static load as failed.
 */
package com.melrelin.mom.home

import com.melrelin.mom.ui.home.models.ComponentLoadTimeTracker_Static
import com.melrelin.mom.utils.exceptions.MyraExceptionUtils
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

internal class HomeErrorConsumer(
    private val presenter: HomePresenter,
    private val tracker: Ref.ObjectRef<ComponentLoadTimeTracker_Static>
) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        presenter.mView.showBottomOkDialog(MyraExceptionUtils.getErrorMessage(t)) {
            presenter.mView.hideBottomOkDialog()

        }
        t.printStackTrace()
        presenter.refreshItems(false)
        presenter.showPlaceholders = false
        // The tracker comes from the shared Ref at failure time, the same way the success
        // consumers read it.
        presenter.recordStaticComponentLoad(tracker.element, false, false)
    }
}
