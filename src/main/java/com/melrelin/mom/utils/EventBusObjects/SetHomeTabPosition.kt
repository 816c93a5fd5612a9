package com.melrelin.mom.utils.EventBusObjects

/**
 * The home tab to select, by index.
 */
class SetHomeTabPosition(@JvmField val position: Int)
