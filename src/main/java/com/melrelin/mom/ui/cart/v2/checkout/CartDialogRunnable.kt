package com.melrelin.mom.ui.cart.v2.checkout

import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemsModel_AfterAddressChanged
import com.melrelin.mom.utils.CommonMethods

/**
 * Shows the delivery-changed dialog sized to the screen, with only the same-day action closing it.
 */
internal class CartDialogRunnable(
    private val cartScreen: CartItemsFragment,
    private val addressChangedItems: CartItemsModel_AfterAddressChanged
) : Runnable {
    override fun run() {
        // Must be a var so the same-day lambda reads the dialog built below; dialogRef is passed
        // the value at call time, which is still null.
        var alertDialog: AlertDialog? = null
        val view = DeliveryChangedView.build(
            cartScreen.mActivity!!,
            addressChangedItems,
            showCrossButton = false,
            // reads the dialog when invoked, as it is only created further below
            showSameDayAction = { alertDialog?.dismiss() },
            showNextDayAction = NoOpAction2,
            dialogRef = alertDialog
        ).createView()
        val builder = AlertDialog.Builder(cartScreen.mActivity!!)
        cartScreen.layoutInflater
        builder.setView(view)
        alertDialog = builder.create()

        val marginPx = CommonMethods.pxFromDp(cartScreen.mActivity, 8f).toInt()
        val screenWidth = cartScreen.mActivity!!.resources.displayMetrics.widthPixels - marginPx
        // Height is two thirds of the screen, e.g. 1920 px gives 1280.
        val maxHeight = (cartScreen.mActivity!!.resources.displayMetrics.heightPixels / 1.5).toInt()

        view.layoutParams = LinearLayout.LayoutParams(screenWidth, maxHeight)
        alertDialog?.show()
        // Applied after show so the sizes set while showing do not replace it.
        alertDialog?.window?.setLayout(screenWidth, maxHeight)
    }
}

/**
 * Keeps the next-day action a no-op, so that choice leaves the dialog open.
 */
private object NoOpAction2 : () -> Unit {
    override fun invoke() {}
}
