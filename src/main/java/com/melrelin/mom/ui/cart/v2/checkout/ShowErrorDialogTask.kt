/*
 * Runs on the UI thread, posted by ErrorLogHandler. It hides the fragment's progress dialog, then
 * shows an OK bottom dialog with the retry message and app name. Its click listener finishes the
 * activity.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import com.melrelin.mom.R
import com.melrelin.mom.utils.CommonMethods

internal class ShowErrorDialogTask(val owner: ErrorLogHandler) : Runnable {
    override fun run() {
        CartItemsFragment.hideProgressDialog(owner.cartFragment)
        CommonMethods.showOkBottomDialog(
            owner.cartFragment.activity!!.resources.getString(R.string.something_went_wrong_try_again),
            owner.cartFragment.activity!!.resources.getString(R.string.app_name),
            owner.cartFragment.activity!!,
            true,
            FinishActivityClickListener(this)
        )
    }
}
