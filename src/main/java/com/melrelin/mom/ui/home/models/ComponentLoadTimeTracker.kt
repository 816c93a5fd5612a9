/*
 * Pairs a component id with an optional component and load time; the companion holds string
 * fragments that the dynamic and static trackers join with underscores into metric keys.
 */
package com.melrelin.mom.ui.home.models

import com.melrelin.mom.models.HomeViewComponent

data class ComponentLoadTimeTracker(
    var componentId: Int,
    var component: HomeViewComponent? = null,
    var loadTime: Long? = null
) {
    /*
    + static data
     */
    companion object {
        val DYNAMIC_COMPONENT = "dynComp"
        val STATIC_COMPONENT = "stComp"
        val LOAD_TIME = "loadTime"
        val PAGE_LOAD_TIME = "pageLoadTime"
        val IS_API_SUCCESS = "isSuccess"
        val NUMBER_OF_COMPONENTS = "numOfComp"
    }
}
