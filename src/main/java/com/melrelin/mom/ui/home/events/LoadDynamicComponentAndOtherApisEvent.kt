/*
 * Carries a flag for whether the common APIs should be called, plus an optional dynamic-component
 * timing tracker.
 */
package com.melrelin.mom.ui.home.events

import com.melrelin.mom.ui.home.models.ComponentLoadTimeTracker_Dynamic

class LoadDynamicComponentAndOtherApisEvent(var shouldHitCommonApis: Boolean, var componentLoadTimeTracker_Dynamic: ComponentLoadTimeTracker_Dynamic?)
