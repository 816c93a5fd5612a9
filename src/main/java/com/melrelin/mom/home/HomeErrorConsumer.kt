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
        presenter.view.showBottomOkDialog(MyraExceptionUtils.getErrorMessage(t)) {
            presenter.view.hideBottomOkDialog()

        }
        t.printStackTrace()
        // After the error is shown, refresh and placeholders are switched off and the static load
        // is recorded as failed.
        presenter.dispatchRefreshItems(false)
        presenter.setShowPlaceholders(false)
        presenter.dispatchStaticComponentLoaded(tracker.element, false, false)
    }
}
