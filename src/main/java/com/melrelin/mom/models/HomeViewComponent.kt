/*
 * Models a tree of components, where each one may nest its own sub_components list.
 */
package com.melrelin.mom.models

data class HomeViewComponent(
    val attributes: Attributes,
    val component_type: String,
    val fetch_type: String,
    val id: Int,
    val name: String?,
    val sub_components: ArrayList<HomeViewComponent>? = null,
) {
    /**
     * This is declared in the body, so equals, hashCode and copy ignore it.
     */
    var isVisible: Boolean = true

    /**
     * This is true only when fetch_type exactly matches the case-sensitive string DYNAMIC.
     */
    val isDynamic: Boolean
        get() = fetch_type == "DYNAMIC"
}
