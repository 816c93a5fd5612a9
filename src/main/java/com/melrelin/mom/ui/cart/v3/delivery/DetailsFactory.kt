/*
 * Creates a new, argument-free delivery details fragment on each call.
 */
package com.melrelin.mom.ui.cart.v3.delivery

class DetailsFactory {
    fun newInstance(): DeliveryDetailsFragment {
        return DeliveryDetailsFragment()
    }
}
