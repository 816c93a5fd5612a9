/*
 * Runs the same steps as HomeComponentsConsumer: placeholders off, setLoadCompleted(false), then
 * applyHomeResponse with the current tracker and refresh flag.
 */
package com.melrelin.mom.home

import com.melrelin.mom.api.response.HomeComponentsResponse
import com.melrelin.mom.ui.home.models.ComponentLoadTimeTracker_Static
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

internal class HomeComponentsConsumer2(
    private val presenter: HomePresenter,
    private val tracker: Ref.ObjectRef<ComponentLoadTimeTracker_Static>,
    private val refresh: Boolean
) : Consumer<HomeComponentsResponse> {

    override fun accept(response: HomeComponentsResponse) {
        presenter.showPlaceholders = false
        presenter.setLoadCompleted(false)
        // The tracker is read from the shared Ref at delivery time, not when this consumer is
        // built.
        presenter.applyHomeResponse(response, tracker.element, refresh)
    }
}
