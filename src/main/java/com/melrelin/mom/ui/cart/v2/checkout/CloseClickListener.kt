/*
 * Finishes the fragment's host activity on click, or does nothing if there is none.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import android.view.View

class CloseClickListener(private val fragment: CartItemsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.activity?.finish()
    }
}
