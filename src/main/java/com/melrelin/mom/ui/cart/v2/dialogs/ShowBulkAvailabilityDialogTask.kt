/*
 * Replaces the progress dialog with a delivery-changed dialog built from the changed cart model
 * and sized relative to the screen. The retry and dismiss actions reach the dialog through a
 * shared Ref, which is filled only once the dialog has been created.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.melrelin.mom.api.response.BulkAvailabilityResponse
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemsModel_AfterAddressChanged
import com.melrelin.mom.ui.cart.v2.checkout.DeliveryChangedView
import com.melrelin.mom.utils.CommonMethods
import kotlin.jvm.internal.Ref

class ShowBulkAvailabilityDialogTask(
	val owner: ItemAvailabilityChangedDialog,
	val changedModel: CartItemsModel_AfterAddressChanged,
	val response: BulkAvailabilityResponse,
	val position: Int,
): Runnable {

	override fun run() {
		if (owner.progressDialog != null) owner.progressDialog!!.dismiss()

		// The button callbacks read the dialog from this holder; it is filled in once the dialog is created
		val dialogRef: Ref.ObjectRef<AlertDialog> = Ref.ObjectRef()
		dialogRef.element = null

		// dialogRef.element is still null at this point, so build receives a null dialog; the real
		// one is assigned to the view after create().
		val deliveryChangedView = DeliveryChangedView.build(
			owner.activity!!,
			changedModel,
			owner.showCancelButton,
			BulkRetryAction(this, dialogRef),
			BulkDismissAction(this, dialogRef),
			dialogRef.element,
			owner.itemAvailabilityChangedModel.positiveButtonText,
			owner.itemAvailabilityChangedModel.negativeButtonText
		)

		val alertDialog = AlertDialog.Builder(owner.activity!!)
		val inflater = owner.activity!!.layoutInflater
		val dialogView: View = deliveryChangedView.createView()
		alertDialog.setView(dialogView)

		val alertDialog1 = alertDialog.create()
		dialogRef.element = alertDialog1

		// The view gets the dialog directly, in addition to the Ref held by the two actions.
		deliveryChangedView.dialog = alertDialog1


		// Width is the screen width minus whatever pxFromDp returns for 8f, truncated to Int.
		val width =
			owner.activity!!.resources.displayMetrics.widthPixels - CommonMethods.pxFromDp(
				owner.activity,
				8f
			).toInt()
		// Height is two thirds of the screen height; for example, 1920 px tall gives 1920 / 1.5 =
		// 1280 px.
		val height =
			(owner.activity!!.resources.displayMetrics.heightPixels / 1.5).toInt()

		val layoutParams =
			LinearLayout.LayoutParams(width, height)

		dialogView.layoutParams = layoutParams

		dialogRef.element?.show()
		// The window is sized after show() with the same width and height as the view's layout
		// params.
		dialogRef.element?.window?.setLayout(width , height )
	}
}
