/*
 * Confirm-button handler that proceeds with the order at the stored position, then dismisses the
 * dialog held in the shared Ref.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import android.view.View
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref

internal class ConfirmAddressClickListener(
	private val owner: ConfirmAddressDialogLambda,
	private val dialogRef: Ref.ObjectRef<AlertDialog>,
): View.OnClickListener {

	override fun onClick(view: View?) {
		owner.owner.proceedWithOrder(owner.position)
		dialogRef.element?.dismiss()
	}

}
