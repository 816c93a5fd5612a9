/*
 * Dismisses the callback owner's progress dialog, logs the status message to Crashlytics and shows
 * the message in an OK bottom dialog. The dialog's button hides it and then runs the owner's
 * cancel callback.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melrelin.mom.R
import com.melrelin.mom.api.response.BulkAvailabilityResponse
import com.melrelin.mom.utils.CommonMethods

internal class ShowBulkMessageTask(
	val holder: BulkAvailabilityCallback,
	val response: BulkAvailabilityResponse,
): Runnable {

	override fun run() {
		if (holder.owner.progressDialog != null) holder.owner.progressDialog!!
			.dismiss()
		// Crashlytics log lines are attached to later crash reports, so this records which bulk
		// availability message the user saw.
		FirebaseCrashlytics.getInstance().log("AvailabilityDialogOnQuantityChanged - hitBulkAvailabilitApi_ForchangeItemQuanitity - onFinished -" + response.mStatus.mMessage)
		CommonMethods.showOkBottomDialog(
			response.mStatus.mMessage,
			holder.owner.activity!!.resources.getString(R.string.app_name),
			holder.owner.activity!!, false,
			HideBottomDialogClickListener(this)
		)
	}

}
