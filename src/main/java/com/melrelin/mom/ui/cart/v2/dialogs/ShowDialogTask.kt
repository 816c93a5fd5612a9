/*
 * Runnable posted to the UI thread that shows the address-changed dialog at a fixed share of the
 * screen. It builds the AddressScreen view, wraps it in an AlertDialog and sizes both the view and
 * the dialog window. The confirm and dismiss actions receive the shared ObjectRef rather than the
 * dialog itself, because the dialog exists only after the builder creates it.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import android.app.Activity
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.models.AvailabilityLogModel_ToBePassedOnOtherRequests
import com.melrelin.mom.models.OrderItem
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModels_ContainerToShowOnView
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemsModel_AfterAddressChanged
import com.melrelin.mom.ui.cart.v2.checkout.AddressScreen
import com.melrelin.mom.utils.CommonMethods
import kotlin.jvm.internal.Ref
import java.util.TreeMap

internal class ShowDialogTask(

    val owner: CartItemDialogManager,
    val cartItems: CartItemsModel_AfterAddressChanged,
    val fromCheckout: Boolean,
    val onOkCallback:
        (AvailabilityResponse,
        TreeMap<Int, CartItemModels_ContainerToShowOnView>,
        OrderItem, Int,
        AvailabilityLogModel_ToBePassedOnOtherRequests,
        Activity) -> Unit,
    val response: AvailabilityResponse,
    val orderBuckets: TreeMap<Int, CartItemModels_ContainerToShowOnView>,
    val orderItem: OrderItem,
    val position: Int,
    val requests: AvailabilityLogModel_ToBePassedOnOtherRequests,
    val onCancelCallback: () -> Unit
) : Runnable {

    public override fun run() {
        // Shared with the dialog actions, which need the dialog once it has been created
        val alertDialog = Ref.ObjectRef<AlertDialog?>()

        // Assumes activity is set; a null activity throws here.
        val activity = owner.activity!!

        val lp: LinearLayout.LayoutParams?

        val addressChangeDialog = AddressScreen.build(
            activity,
            cartItems,
            fromCheckout,
            DismissAndConfirmAction(this, alertDialog),
            DismissAndHideProgressAction(this, alertDialog),
            alertDialog.element
        )

        val builder = AlertDialog.Builder(activity)
        val layoutInflater = activity.layoutInflater
        val addressChangeView = addressChangeDialog.createView()
        builder.setView(addressChangeView)
        // Storing the dialog in the holder makes it reachable from the two actions.
        alertDialog.element = builder.create()

        // Width is the screen width minus pxFromDp of 8, and height is two thirds of the screen
        // height, truncated, e.g. 1920 px gives 1280.
        val width = activity.resources.displayMetrics.widthPixels - CommonMethods.pxFromDp(activity, 8.0f).toInt()
        val height = (activity.resources.displayMetrics.heightPixels / 1.5).toInt()
        lp = LinearLayout.LayoutParams(width, height)
        addressChangeView.layoutParams = lp

        val dialog = alertDialog.element
        if (dialog != null) {
            dialog.show()
            // Once shown, the window gets the same size as the view.
            dialog.window?.setLayout(width, height)
        }
    }
}
