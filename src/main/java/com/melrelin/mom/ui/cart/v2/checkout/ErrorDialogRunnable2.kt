/*
 * UI-thread handler for a failed bulk availability request. It hides the progress dialog, records
 * the error with Crashlytics and shows a generic retry message titled with the app name. The
 * dialog's dismiss listener is given this runnable. The fragment must still have an activity,
 * since each lookup is asserted non-null.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melrelin.mom.R
import com.melrelin.mom.utils.CommonMethods

internal class ErrorDialogRunnable2(
    val parent: BulkAvailabilityCallback,
    val error: Throwable
) : Runnable {
    override fun run() {
        CartItemsFragment.hideProgressDialog(parent.activity)
        FirebaseCrashlytics.getInstance().recordException(error)
        CommonMethods.showOkBottomDialog(
            CartItemsFragment.getActivityOrNull(parent.activity)!!.getResources()
                .getString(R.string.something_went_wrong_try_again),
            CartItemsFragment.getActivityOrNull(parent.activity)!!.getResources()
                .getString(R.string.app_name),
            CartItemsFragment.getActivityOrNull(parent.activity)!!,
            false,
            DialogDismissClickListener(this)
        )
    }
}
