/*
 * Drives a RecyclerView that mixes prescription images with other items, each of which becomes an
 * add tile. Each item's class picks its view type, onCreateViewHolder builds the matching holder
 * with its callback, and only image holders are bound to data.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melrelin.mom.models.Prescription

import java.util.ArrayList

class PrescriptionAdapter(private val onAddClicked : () -> Unit,
                          private val onImageItemClickedCallback : (prescription : Prescription) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * Element type is Any so the list can mix Prescription objects with add-tile entries.
     */
    private val items = ArrayList<Any>()

    private val imageViewType = 0
    private val addViewType = 1

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * do not reach the adapter until this is called again.
     */
    fun setItems(items: ArrayList<Any>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Example: items [p1, p2, other] give view types 0, 0, 1.
     */
    override fun getItemViewType(position: Int): Int {
        return if(items[position] is Prescription){
            imageViewType
        } else {
            addViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is PrescriptionImageViewHolder) {
            holder.bindPrescription(items[position] as Prescription)
        } else {
            //nothing to bind. add view holder is static
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            addViewType -> {
                AddImageViewHolder.createViewHolder(parent, onAddClicked)
            } imageViewType -> {
                PrescriptionImageViewHolder.createViewHolder(parent, onImageItemClickedCallback)
            } else -> {
                AddImageViewHolder.createViewHolder(parent, onAddClicked)
            }
        }
    }

}
