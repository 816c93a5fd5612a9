/*
 * Hides the add-address view by calling openAddAddress(false).
 */
package com.melrelin.mom.ui.cart.v2.address

import android.view.View

internal class DismissClickListener(private val presenter: CartAddressFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        presenter.openAddAddress(false)
    }
}
