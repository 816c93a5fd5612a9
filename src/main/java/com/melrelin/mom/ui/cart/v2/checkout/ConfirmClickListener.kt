/*
 * Forwards any click to the AddressScreen's onGotIt callback, which build sets to successCallback.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import android.view.View

internal class ConfirmClickListener(private val dialogView: AddressScreen) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialogView.onGotIt.invoke()
    }
}
