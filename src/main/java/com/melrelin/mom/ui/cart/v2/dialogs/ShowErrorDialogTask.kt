/*
 * After a bulk availability error, dismisses the owner's progress dialog, records the throwable in
 * Crashlytics and shows a generic retry message in an OK bottom dialog. Its button hides the
 * dialog and invokes the owner's cancel callback.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melrelin.mom.R
import com.melrelin.mom.utils.CommonMethods

internal class ShowErrorDialogTask(
	val holder: BulkAvailabilityCallback,
	val error: Throwable,
): Runnable {

	override fun run() {
		if (holder.owner.progressDialog != null) holder.owner.progressDialog!!
			.dismiss()
		FirebaseCrashlytics.getInstance().recordException(error)
		// The user sees only the string resource, never the throwable's own message.
		CommonMethods.showOkBottomDialog(
			holder.owner.activity!!.resources
				.getString(R.string.something_went_wrong_try_again),
			holder.owner.activity!!.resources.getString(R.string.app_name),
			holder.owner.activity!!, false,
			HideOkDialogClickListener(this)
		)
	}

}
