/*
 * Reloads the fragment's time slots when run.
 */
package com.melrelin.mom.ui.cart.v2.checkout

class FragmentRefreshRunnable(private val fragment: CartItemsFragment) : Runnable {
    override fun run() {
        fragment.loadTimeSlots()
    }
}
