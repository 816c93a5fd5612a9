/*
 * Runnable for a failed bulk availability check: it closes the progress dialog, records the
 * exception to Crashlytics, and shows a generic try-again message titled with the app name, whose
 * button runs the cancel handling.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melrelin.mom.R
import com.melrelin.mom.utils.CommonMethods

class ShowBulkErrorRunnable(val outer: AvailabilityCallback2, private val throwable: Throwable) : Runnable {
    override fun run() {
        outer.presenter.progressDialog?.dismiss()
        FirebaseCrashlytics.getInstance().recordException(throwable)
        CommonMethods.showOkBottomDialog(
            outer.presenter.activity!!.resources.getString(R.string.something_went_wrong_try_again),
            outer.presenter.activity!!.resources.getString(R.string.app_name),
            outer.presenter.activity!!,
            false,
            CancelDialogClickListener(this)
        );
    }
}
