/*
 * Holds the same two values as LoadDynamicComponentAndOtherApisEvent: the common-API flag and a
 * nullable dynamic-component tracker.
 */
package com.melrelin.mom.ui.home.events

import com.melrelin.mom.ui.home.models.ComponentLoadTimeTracker_Dynamic

class OnHomePageStaticComponentsLoaded(
    var shouldHitCommonApis: Boolean,
    var componentLoadTimeTracker_Dynamic: ComponentLoadTimeTracker_Dynamic?
)
