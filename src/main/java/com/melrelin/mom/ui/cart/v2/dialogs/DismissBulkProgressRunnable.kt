/*
 * Runnable that closes the item-availability-changed dialog's progress dialog, if one is set.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

class DismissBulkProgressRunnable(private val presenter: ItemAvailabilityChangedDialog) : Runnable {
    override fun run() {
        presenter.progressDialog?.dismiss()
    }
}
