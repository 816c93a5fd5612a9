/*
 * Makes the whole row clickable with one fixed component. init builds a HomeViewComponent whose
 * attributes carry "got_take_prescription" and hands it to CallbackClickListener, so the row needs
 * no bind step.
 */
package com.melrelin.mom.home.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melrelin.mom.models.Attributes
import com.melrelin.mom.models.HomeViewComponent

class PrescriptionViewHolder(itemView: View, callback: (HomeViewComponent) -> Unit) :
    RecyclerView.ViewHolder(itemView) {
    companion object {
        val factory = PrescriptionViewHolderFactory
    }

    init {
        val attributes = Attributes("got_take_prescription")
        val component = HomeViewComponent(attributes, "", "static", -1, "")
        itemView.setOnClickListener(CallbackClickListener(callback, component))
    }
}
