package com.melrelin.mom.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Passes the row's current position to the adapter's remove callback.
 */
internal class RemoveClickListener(private val adapter: PrescriptionAdapter2, private val holder: RecyclerView.ViewHolder) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.getOnRemoveClicked().let { it(holder.adapterPosition) }
    }
}
