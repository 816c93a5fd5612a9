/*
 * Runnable that dismisses the manager's progress dialog only when one exists.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

internal class DismissProgressTask(private val owner: CartItemDialogManager): Runnable {

	override fun run() {
		if (owner.progressDialog != null) owner.progressDialog!!.dismiss()
	}

}
