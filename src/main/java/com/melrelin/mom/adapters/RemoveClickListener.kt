package com.melrelin.mom.adapters

import android.view.View

/**
 * Passes the bound position to the adapter's remove callback.
 */
internal class RemoveClickListener(private val adapter: PrescriptionAdapter2, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.getOnRemoveClicked().let { it(position) }
    }
}
