/*
 * Header row for the empty-address list: create inflates the header layout, and bindClickListener
 * makes its add-another-location button call perform on the given
 * EmptyAddressActivity.BackOperation.
 */
package com.melrelin.mom.ui.address.emptyAddress.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.melrelin.mom.R
import com.melrelin.mom.ui.address.emptyAddress.EmptyAddressActivity

class ListHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindClickListener(performBackOperation: EmptyAddressActivity.BackOperation){
        // setOnClickListener replaces any earlier listener, so binding again keeps only one. If
        // the layout has no ll_AddAnotherLocation view, the ?. call wires nothing and taps do
        // nothing.
        itemView.findViewById<LinearLayout>(R.id.ll_AddAnotherLocation)?.setOnClickListener({
            view ->
            performBackOperation.perform()
        })
    }

    companion object {
        fun create(parent: ViewGroup): ListHeaderViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.empty_address_listviewheader, parent, false)
            return ListHeaderViewHolder(view)
        }
    }
}
