/*
 * Runnable that finishes one step of the item-availability-changed dialog: in bulk mode it passes
 * the dialog, response and position to the success handler, otherwise it passes only the position
 * to the OK callback, and in both cases it then closes the progress dialog.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import androidx.appcompat.app.AlertDialog
import com.melrelin.mom.api.response.BulkAvailabilityResponse

class BulkAvailabilityRunnable(private val presenter: ItemAvailabilityChangedDialog,
                               private val isBulk: Boolean,
                               private val activity: AlertDialog,
                               private val response: BulkAvailabilityResponse,
                               private val position: Int) : Runnable {
    override fun  run() {
        if (isBulk){
            presenter.onBulkAvailabilitySuccess(activity, response, position)
        }else{
            presenter.onDialogOkCallback(position)
        }
        presenter.progressDialog?.dismiss()
    }

}
