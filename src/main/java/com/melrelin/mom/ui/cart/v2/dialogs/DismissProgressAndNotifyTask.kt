/*
 * Dismisses the owner's progress dialog if one exists, then always invokes the owner's cancel
 * callback.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

internal class DismissProgressAndNotifyTask(private val holder: ErrorHandlerLambda): Runnable {

	override fun run() {
		if (holder.owner.progressDialog != null) holder.owner.progressDialog!!.dismiss()
		holder.owner.onDialogCancelCallback.invoke()
	}

}
