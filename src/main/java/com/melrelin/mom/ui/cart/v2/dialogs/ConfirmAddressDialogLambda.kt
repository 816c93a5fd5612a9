/*
 * When invoked as a callback, shows a confirm-address dialog for the owner's current location.
 * Confirm proceeds with the order at the stored position; cancel only dismisses the dialog.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.melrelin.mom.R
import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesValues
import com.melrelin.mom.views.MyraTextView
import kotlin.jvm.internal.Ref

internal class ConfirmAddressDialogLambda(
	val owner: ItemAvailabilityChangedDialog,
	val context: Context,
	val position: Int,
): Function1<MyraCheckoutPropertiesValues, Unit> {

	fun showConfirmAddressDialog(ccmCheckoutProperties: MyraCheckoutPropertiesValues) {
		// The Ref exists before the dialog so that both click listeners can hold it and later read
		// the dialog assigned after create().
		val dialogRef: Ref.ObjectRef<AlertDialog> = Ref.ObjectRef()
		dialogRef.element = null

		val dialogBuilder = AlertDialog.Builder(context)
		val inflater = owner.activity?.layoutInflater
		// The layout is inflated with a null parent. If the owner has no activity, the view is
		// null and the !! dereference below throws.
		val dialogView: View? = inflater?.inflate(R.layout.item_confirm_address_dialog, null)
		dialogBuilder.setView(dialogView)

		dialogRef.element = dialogBuilder.create()

		dialogView!!.findViewById<MyraTextView>(R.id.tv_cart_change_address_info).text = ""

		// The label reads "Deliver to " plus the short address; a missing location or address is
		// concatenated as the text null.
		dialogView.findViewById<MyraTextView>(R.id.tv_cart_change_address_confirm).text =
			"Deliver to " + owner.location?.mShortAddress?.mShortAddress

		// Confirm and cancel share one Ref, so both act on the same dialog instance.
		dialogView.findViewById<MyraTextView>(R.id.tv_cart_change_address_confirm).setOnClickListener(
			ConfirmAddressClickListener(
				this,
				dialogRef
			)
		)

		dialogView.findViewById<MyraTextView>(R.id.tv_cart_change_address_cancel).setOnClickListener(
			DismissDialogClickListener(dialogRef)
		)

		dialogRef.element?.show()
	}

	override fun invoke(properties: MyraCheckoutPropertiesValues) {
		showConfirmAddressDialog(properties)
	}

}
