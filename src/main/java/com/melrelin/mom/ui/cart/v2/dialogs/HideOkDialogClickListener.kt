/*
 * OK-button handler for the bulk error dialog: hides the bottom dialog, then invokes the cancel
 * callback of the BulkAvailabilityCallback's owner.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import android.view.View
import com.melrelin.mom.utils.CommonMethods

internal class HideOkDialogClickListener(
	private val holder: ShowErrorDialogTask
): View.OnClickListener {

	override fun onClick(v: View?) {
		CommonMethods.hideBottomOkDialoge()
		holder.holder.owner.onCancelCallback.invoke()
	}

}
