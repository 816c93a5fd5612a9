package com.melrelin.mom.utils.EventBusObjects

/**
 * Asks the order lists to load the current orders again; reload tells whether they should.
 */
class ReloadCurrentOrders(val reload: Boolean)
