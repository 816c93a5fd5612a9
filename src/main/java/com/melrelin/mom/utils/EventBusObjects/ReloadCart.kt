package com.melrelin.mom.utils.EventBusObjects

/**
 * Asks the cart to load again; reload tells whether it should.
 */
class ReloadCart(val reload: Boolean)
