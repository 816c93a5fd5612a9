/*
 * Runnable posted to the UI thread when a single item's availability order fails: it closes the
 * progress dialog, reports the exception to Crashlytics, and then shows a generic try-again
 * message under the app name whose OK button cancels through the presenter.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melrelin.mom.R
import com.melrelin.mom.utils.CommonMethods

class ShowErrorRunnable(val outer: AvailabilityCallbackImpl, private val throwable: Throwable) : Runnable {
    override fun run() {
        outer.presenter.progressDialog?.dismiss()
        FirebaseCrashlytics.getInstance().recordException(throwable)
        CommonMethods.showOkBottomDialog(
            outer.presenter.activity!!.resources.getString(R.string.something_went_wrong_try_again),
            outer.presenter.activity!!.resources.getString(R.string.app_name),
            outer.presenter.activity!!,
            false, OkDialogClickListener(this));
    }
}
