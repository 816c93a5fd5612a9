/*
 * Dismisses the presenter's progress dialog and shows the failed response's status message in an
 * OK bottom dialog titled with the app name. The presenter's activity must be set when this runs,
 * since it is dereferenced with !!.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import com.melrelin.mom.R
import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.utils.CommonMethods

class ShowAvailabilityMessageTask(
	val owner: AvailabilityCallback2,
	val response: AvailabilityResponse,
): Runnable {

	override fun run() {
		if (owner.presenter.progressDialog != null) owner.presenter.progressDialog!!
			.dismiss()
		CommonMethods.showOkBottomDialog(
			response.mStatus.mMessage,
			owner.presenter.activity!!.resources.getString(R.string.app_name),
			owner.presenter.activity!!,
			false,
			CancelBulkClickListener(this)
		)
	}

}
