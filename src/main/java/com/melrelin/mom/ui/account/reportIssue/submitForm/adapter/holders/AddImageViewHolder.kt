/*
 * Inflates the add-image tile and sends a click anywhere on the tile to the callback through
 * AddClickListener; it has no data to bind.
 */
package com.melrelin.mom.ui.account.reportIssue.submitForm.adapter.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melrelin.mom.R

class AddImageViewHolder(itemView: View, onAddClicked: () -> Unit) : RecyclerView.ViewHolder(itemView) {
    init {
        // Set once at creation, so the listener stays in place when the holder is recycled.
        itemView.setOnClickListener(AddClickListener(onAddClicked))
    }

    companion object {
        fun createViewHolder(parent: ViewGroup, onAddClicked: () -> Unit): AddImageViewHolder {
            return AddImageViewHolder(
                LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_prescription_add_image_v2, parent, false), onAddClicked
            )
        }
    }
}
