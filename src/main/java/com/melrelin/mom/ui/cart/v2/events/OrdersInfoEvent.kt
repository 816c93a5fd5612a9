/*
 * Wraps a mutable list of order info strings as one value.
 */
package com.melrelin.mom.ui.cart.v2.events

data class OrdersInfoEvent(var ordersInfo: ArrayList<String>)
