package com.melrelin.mom.ui.cart.v2.checkout

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Records the error in Crashlytics and shows an error dialog on the UI thread.
 */
internal class ErrorLogHandler(
    val cartFragment: CartItemsFragment,
) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(t)
        // With no activity the error is still recorded, but no dialog is shown.
        cartFragment.activity?.runOnUiThread(ShowErrorDialogTask(this))
    }
}
