/*
 * Each click flips the adapter's headingHidden flag, may clear lastDeliveryAvailable depending on
 * mode, and then rebinds every row.
 */
package com.melrelin.mom.ui.address.manageAddress

import android.view.View

internal class ToggleClickListener(private val adapter: AddressAdapter, private val mode: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        this.adapter.headingHidden = !this.adapter.headingHidden
        // Mode 2 leaves lastDeliveryAvailable untouched; any other mode clears it.
        if (this.mode != 2) {
            this.adapter.lastDeliveryAvailable = false
        }
        // This runs after both flags are set, so every rebound row reads their final values.
        this.adapter.notifyDataSetChanged()
    }
}
