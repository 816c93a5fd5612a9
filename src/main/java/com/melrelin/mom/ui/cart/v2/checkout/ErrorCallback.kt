/*
 * Handles a failed time slot fetch by recording the exception in Crashlytics and posting the error
 * dialog to the UI thread; nothing is shown when the host activity is null.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import com.google.firebase.crashlytics.FirebaseCrashlytics

internal class ErrorCallback(val holder: TimeSlotFetchCallback) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(t)
        (holder.parent.activity.hostActivity)?.runOnUiThread(ErrorDialogRunnable(this))
    }
}
