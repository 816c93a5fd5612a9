/*
 * Holds the static add-image tile of the prescription list; the click callback is wired once at
 * construction, since the adapter never binds data to this holder.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melrelin.mom.R

class AddImageViewHolder(itemView : View, onAddClicked : () -> Unit): RecyclerView.ViewHolder(itemView){

    init {
        itemView.setOnClickListener(AddClickListener(onAddClicked))
    }

    companion object {
        fun createViewHolder(parent: ViewGroup, onAddClicked: () -> Unit) : AddImageViewHolder {
            // Inflated with attachToRoot false so that the RecyclerView attaches the view itself.
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_prescription_add_image_v2, parent, false)
            return AddImageViewHolder(itemView, onAddClicked)
        }
    }
}
