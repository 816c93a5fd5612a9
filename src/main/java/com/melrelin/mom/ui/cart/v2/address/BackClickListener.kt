/*
 * Forwards a back-button click to the cart activity's onBackPressed, doing nothing when
 * cartActivity is null.
 */
package com.melrelin.mom.ui.cart.v2.address

import android.view.View

internal class BackClickListener(private val presenter: CartAddressFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        if (presenter.cartActivity != null) presenter.cartActivity!!.onBackPressed()
    }
}
