/*
 * Event carrying a View through a WeakReference, so the event does not keep the View from being
 * garbage collected.
 */
package com.melrelin.mom.ui.cart.v2.cartItems.events

import android.view.View

import java.lang.ref.WeakReference

data class CartAddTimeSlotViewListnersEvent(var view: WeakReference<View>) {
}
