/*
 * Runnable that reports a bulk availability failure: it dismisses the presenter's progress dialog,
 * records the throwable to Crashlytics and shows an OK bottom dialog with the generic retry
 * message and the app name. The OK click goes through OkDialogClickListener2.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melrelin.mom.R
import com.melrelin.mom.utils.CommonMethods

internal class ShowErrorDialogTask2  (val owner : BulkAvailabilityCallback2,private val error : Throwable) : Runnable {

    override fun run() {
        owner.presenter.progressDialog?.dismiss()
        FirebaseCrashlytics.getInstance().recordException(error)
        val activity = owner.presenter.activity!!
        val string = activity.resources.getString(R.string.something_went_wrong_try_again)
        val string1 = activity.resources.getString(R.string.app_name)
        CommonMethods.showOkBottomDialog(
            string,
            string1,
            activity,
            false,
            OkDialogClickListener2(this)
        )
    }
}
