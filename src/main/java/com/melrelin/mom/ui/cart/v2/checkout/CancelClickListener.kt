/*
 * Forwards any click to the AddressScreen's onCancel callback and ignores the clicked view.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import android.view.View

internal class CancelClickListener(private val dialogView: AddressScreen) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialogView.onCancel.invoke()
    }
}
