/*
 * On click, passes the adapter's full location list and the row position fixed at construction to
 * the adapter's listener.
 */
package com.melrelin.mom.ui.address.manageAddress

import android.view.View

internal class AddressItemClickListener(private val adapter: AddressAdapter, private val position: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Because of the !!, a click while no listener is set throws.
        this.adapter.listener!!.onLocationSelected(this.adapter.userLocations, this.position)
    }
}
