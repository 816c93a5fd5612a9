/*
 * Holds an interaction type string, the home component involved, and whether it is the main
 * component.
 */
package com.melrelin.mom.ui.home.events

import com.melrelin.mom.models.HomeViewComponent

class ComponentInteractionEvent(
    var interactionType: String,
    var mHomeViewComponent: HomeViewComponent,
    var isMainComponent: Boolean
)
