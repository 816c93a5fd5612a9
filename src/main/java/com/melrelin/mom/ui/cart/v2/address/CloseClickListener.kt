/*
 * Closes the add-address view by calling openAddAddress(false) on each click.
 */
package com.melrelin.mom.ui.cart.v2.address

import android.view.View

internal class CloseClickListener(private val presenter: CartAddressFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        presenter.openAddAddress(false)
    }
}
