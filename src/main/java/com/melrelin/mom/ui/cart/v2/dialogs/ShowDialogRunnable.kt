/*
 * Builds and shows a delivery-changed alert dialog sized relative to the screen.
 * DeliveryChangedView supplies the content and receives success and failure callbacks. Each
 * callback first dismisses the dialog. Success runs the ok callback with the availability, the
 * host's medicine, the index, the log model and the activity. Failure hands the host's callback
 * and medicine to the bucket-ready callback.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import android.app.Activity
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.models.AvailabilityLogModel_ToBePassedOnOtherRequests
import com.melrelin.mom.models.Medicine
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemsModel_AfterAddressChanged
import com.melrelin.mom.ui.cart.v2.checkout.DeliveryChangedView
import com.melrelin.mom.utils.CommonMethods

internal class ShowDialogRunnable(
    private val host: MedicineAvailabilityDialogPresenter,
    private val model: CartItemsModel_AfterAddressChanged,
    private val isCartView: Boolean,
    private val onOkCallback: (AvailabilityResponse, Medicine?, Int, AvailabilityLogModel_ToBePassedOnOtherRequests, Activity) -> Unit,
    private val availabilityResponse: AvailabilityResponse,
    private val drugIndex: Int,
    private val availabilityLogModelFromOtherRequests: AvailabilityLogModel_ToBePassedOnOtherRequests,
    private val onOrderBucketsReadyCallback: (Any?, Any?) -> Unit,
) : Runnable {
    override fun run() {
        // Declared before the view is built so that both callbacks read this variable when they
        // fire, after create has assigned it.
        var alertDialog: AlertDialog? = null

        // Throws NullPointerException if the host has no activity.
        val activity = host.activity!!
        val layout = DeliveryChangedView.build(
            activity,
            model,
            isCartView,
            successCallback = {
                alertDialog?.dismiss()
                onOkCallback(
                    availabilityResponse,
                    host.medicine,
                    drugIndex,
                    availabilityLogModelFromOtherRequests,
                    activity
                )
            },
            failureCallback = {
                alertDialog?.dismiss()
                onOrderBucketsReadyCallback(host.callback, host.medicine)
            },
            hostDialog = alertDialog,
        )

        val builder = AlertDialog.Builder(activity)
        @Suppress("UNUSED_EXPRESSION")
        activity.layoutInflater
        val view = layout.createView()
        builder.setView(view)
        alertDialog = builder.create()
        val metrics = activity.resources.displayMetrics
        // Width is the screen width minus pxFromDp(activity, 8f), truncated; for example, 1080
        // minus 22.0 gives 1058.
        val screenWidth =
            metrics.widthPixels - CommonMethods.pxFromDp(activity, 8f).toInt()
        // Height is two thirds of the screen height, truncated; for example, 2400 / 1.5 gives
        // 1600.
        val screenHeight = (metrics.heightPixels / 1.5).toInt()
        val layoutParams = LinearLayout.LayoutParams(screenWidth, screenHeight)
        view.layoutParams = layoutParams
        alertDialog?.show()
        // The same width and height are applied to the dialog window after show, skipped if the
        // window is null.
        alertDialog?.window?.setLayout(screenWidth, screenHeight)
    }
}
