/*
 * A data class holding one mutable title, so it gets value-based equals, hashCode and copy.
 */
package com.melrelin.mom.ui.home.events

data class ToolbarTitleEvent(
    var title: String
)
