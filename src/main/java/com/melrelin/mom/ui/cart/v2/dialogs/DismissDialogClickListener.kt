/*
 * When clicked, dismisses whatever dialog the shared Ref holds; if the Ref is still empty, the
 * click does nothing.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import android.view.View
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref

internal class DismissDialogClickListener(
	private val dialogRef: Ref.ObjectRef<AlertDialog>
): View.OnClickListener {

	override fun onClick(view: View?) {
		dialogRef.element?.dismiss()
	}

}
