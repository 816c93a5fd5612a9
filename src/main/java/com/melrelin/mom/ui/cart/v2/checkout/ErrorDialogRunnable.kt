package com.melrelin.mom.ui.cart.v2.checkout

import com.melrelin.mom.R
import com.melrelin.mom.utils.CommonMethods

class ErrorDialogRunnable(val holder: ErrorCallback) : Runnable {
    /**
     * Posted to the UI thread by ErrorCallback. Hides the loader and shows a generic retry
     * message; hostActivity must be non-null or the !! throws.
     */
    override fun run() {
        holder.holder.parent.rootView.hideLoader()
        CommonMethods.showOkBottomDialog(
            holder.holder.parent.rootView.hostActivity!!.resources.getString(R.string.something_went_wrong_try_again),
            holder.holder.parent.rootView.hostActivity!!.resources.getString(R.string.app_name),
            holder.holder.parent.rootView.hostActivity!!,
            true,
            CloseErrorDialogClickListener(this)
        )
    }
}
