/*
 * Event with no fields, so its type alone is the signal it carries.
 */
package com.melrelin.mom.ui.cart.v2.cartItems.events

class RefreshCartEvent {
}
