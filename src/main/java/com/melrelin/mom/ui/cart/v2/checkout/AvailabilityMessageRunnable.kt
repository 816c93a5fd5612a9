/*
 * Logs the status message of an unsuccessful bulk availability response to Crashlytics and shows
 * it in an OK bottom dialog titled with the app name; BulkAvailabilityCallback posts it to the UI
 * thread.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melrelin.mom.R
import com.melrelin.mom.api.response.BulkAvailabilityResponse
import com.melrelin.mom.utils.CommonMethods

internal class AvailabilityMessageRunnable(
    val parent: BulkAvailabilityCallback,
    val response: BulkAvailabilityResponse
) : Runnable {
    override fun run() {
        FirebaseCrashlytics.getInstance()
            .log("CartItemsFragmentV2 - doBulkAvailabilityApiHit - onFinished -" + response.mStatus.mMessage)
        // The fragment must still have an activity when this runs, because both lookups are
        // asserted non-null.
        CommonMethods.showOkBottomDialog(
            response.mStatus.mMessage,
            CartItemsFragment.getActivityOrNull(parent.activity)!!.getResources()
                .getString(R.string.app_name),
            CartItemsFragment.getActivityOrNull(parent.activity)!!,
            false,
            null
        )
    }
}
