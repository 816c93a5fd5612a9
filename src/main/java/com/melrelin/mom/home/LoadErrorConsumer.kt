/*
 * Handles a failed home component load: it shows the error message in a bottom OK dialog, turns
 * placeholders off and records the static component load as unsuccessful.
 */
package com.melrelin.mom.home

import com.melrelin.mom.ui.home.models.ComponentLoadTimeTracker_Static
import com.melrelin.mom.utils.exceptions.MyraExceptionUtils
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

internal class LoadErrorConsumer(
    val presenter: HomePresenter,
    val tracker: Ref.ObjectRef<ComponentLoadTimeTracker_Static>
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        presenter.mView.showBottomOkDialog(MyraExceptionUtils.getErrorMessage(throwable), HideOkDialogAction4(this))
        presenter.showPlaceholders = false
        throwable.printStackTrace()
        presenter.recordStaticComponentLoad(tracker.element, false, false)
    }

}
