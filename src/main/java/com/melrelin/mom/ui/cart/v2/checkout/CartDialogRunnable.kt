/*
 * Shows the address-changed items in a delivery-changed view inside an AlertDialog on the host
 * activity. The cancel button is hidden, and a successful result dismisses the dialog. The view is
 * built first, so the dialog is created after it and sized to the screen.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemsModel_AfterAddressChanged
import com.melrelin.mom.utils.CommonMethods

internal class CartDialogRunnable(
    val cartScreen: CartItemsFragment,
    private val addressChangedItems: CartItemsModel_AfterAddressChanged
) : Runnable {
    override fun run() {
        var alertDialog: AlertDialog? = null
        val view = DeliveryChangedView.build(
            cartScreen.hostActivity!!,
            addressChangedItems,
            showCancelButton = false,
            // reads the dialog when invoked, as it is only created further below
            successCallback = { alertDialog?.dismiss() },
            failureCallback = NoOpAction2,
            hostDialog = alertDialog
        ).createView()
        val builder = AlertDialog.Builder(cartScreen.hostActivity!!)
        cartScreen.layoutInflater
        builder.setView(view)
        alertDialog = builder.create()

        // Example: 8dp at density 3 is 24px, so a 1080×1920 screen gives a width of 1056 and a
        // height of 1920 / 1.5 = 1280.
        val marginPx = CommonMethods.pxFromDp(cartScreen.hostActivity, 8f).toInt()
        val screenWidth = cartScreen.hostActivity!!.resources.displayMetrics.widthPixels - marginPx
        val maxHeight = (cartScreen.hostActivity!!.resources.displayMetrics.heightPixels / 1.5).toInt()

        view.layoutParams = LinearLayout.LayoutParams(screenWidth, maxHeight)
        alertDialog?.show()
        // Set after show() so the size applies to the shown window rather than being replaced by
        // its default layout.
        alertDialog?.window?.setLayout(screenWidth, maxHeight)
    }
}
