package com.melrelin.mom.utils.EventBusObjects

/**
 * The vertical scroll offset of the orders list, in pixels.
 */
class RecyclerVIewOffset(val offset: Int)
