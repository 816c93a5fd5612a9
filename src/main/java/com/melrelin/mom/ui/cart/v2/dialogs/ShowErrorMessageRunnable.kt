/*
 * Handles an error passed to an OrderSuccessCallback by dismissing the presenter's progress
 * dialog, recording the throwable in Crashlytics and showing a generic retry sheet. Its OK button
 * hides the sheet and calls the presenter's cancel callback with its listener and medicine.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melrelin.mom.R
import com.melrelin.mom.utils.CommonMethods

internal class ShowErrorMessageRunnable(
    private val outer: OrderSuccessCallback,
    private val throwable: Throwable
) : Runnable {
    override fun run() {
        if (outer.presenter.progressDialog != null)
            outer.presenter.progressDialog!!.dismiss()

        FirebaseCrashlytics.getInstance().recordException(throwable)
        // The !! calls require presenter.activity to still be set when this runs.
        CommonMethods.showOkBottomDialog(
            outer.presenter.activity!!.resources.getString(R.string.something_went_wrong_try_again),
            outer.presenter.activity!!.resources.getString(R.string.app_name),
            outer.presenter.activity!!,
            false
        ) {
            CommonMethods.hideBottomOkDialoge()
            outer.presenter.onCancelCallback.invoke(
                outer.presenter.callback,
                outer.presenter.medicine
            )
        }
    }
}
