/*
 * Lists the events a checkout-capable presenter must handle, on top of LifecycleHandler;
 * onCartChanged accepts a null order.
 */
package com.melrelin.mom.home

import com.melrelin.mom.models.Order
import com.melrelin.mom.base.LifecycleHandler

interface CheckoutEventListener : LifecycleHandler {
    fun setProgressVisible(show: Boolean)
    fun onRefresh()
    fun onRetry()
    fun onCartChanged(order: Order?)
    fun onPaymentDone()
    fun onTouchOutside()

}
