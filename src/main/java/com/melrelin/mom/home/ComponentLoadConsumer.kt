/*
 * Handles a dynamic home component that loaded successfully. The presenter first replaces the
 * component with the new data, then records a successful load for this tracker and component name.
 */
package com.melrelin.mom.home

import com.melrelin.mom.models.HomeViewComponent
import com.melrelin.mom.ui.home.models.ComponentLoadTimeTracker_Dynamic
import io.reactivex.functions.Consumer

internal class ComponentLoadConsumer(
    private val presenter: HomePresenter,
    private val tracker: ComponentLoadTimeTracker_Dynamic,
    private val componentName: String
) : Consumer<HomeViewComponent> {

    override fun accept(comp: HomeViewComponent) {
        presenter.updateComponent(comp)
        presenter.recordDynamicComponentLoad(tracker, componentName, comp, true)
    }
}
