/*
 * Hides the progress dialog, then shows a bottom OK dialog with the generic retry message and the
 * app name, whose click listener hides the dialog and finishes the host activity.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import com.melrelin.mom.R
import com.melrelin.mom.utils.CommonMethods

internal class ErrorDialogRunnable(val holder: ErrorCallback) : Runnable {
    override fun run() {
        CartItemsFragment.hideProgressDialog(holder.holder.parent.activity)
        // Each !! throws if the host activity is null by the time this runs.
        CommonMethods.showOkBottomDialog(
            holder.holder.parent.activity.hostActivity!!.resources.getString(R.string.something_went_wrong_try_again),
            holder.holder.parent.activity.hostActivity!!.resources.getString(R.string.app_name),
            holder.holder.parent.activity.hostActivity!!,
            true,
            CloseErrorDialogClickListener(this)
        )
    }
}
