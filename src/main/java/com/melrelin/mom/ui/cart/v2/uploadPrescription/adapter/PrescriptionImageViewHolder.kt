/*
 * Shows one prescription image in a list row, loaded with Picasso into a rounded ImageView, and
 * reports taps on the row. The holder keeps the last bound prescription, which ImageClickListener
 * reads at each tap, so bindPrescription must run before the row is tapped. A failed load comes
 * back into bindPrescription with the same item after a delay.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.melrelin.mom.R
import com.melrelin.mom.models.Prescription
import com.melrelin.mom.permission.RoundedCornerTransform
import com.squareup.picasso.Picasso

class PrescriptionImageViewHolder(itemView: View, onImageItemClickedCallback : (prescription : Prescription) -> Unit) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Null until the first bind; a recycled holder overwrites it with its new row's item.
     */
    var prescription : Prescription? = null
        private set

    init {
        itemView.setOnClickListener(ImageClickListener(this, onImageItemClickedCallback))
    }

    /**
     * Store the prescription before loading, because the click listener and the retry both read
     * it. mImageUrl must not be null.
     */
    fun bindPrescription(prescription : Prescription){
        this.prescription = prescription
        val rounded = RoundedCornerTransform(8, 0)
        // The callback carries this holder and prescription so a failed load can rebind the same
        // item.
        Picasso.with(itemView.findViewById<ImageView>(R.id.iv_audit_image).context).
            load(prescription.mImageUrl!!)
            .fit().transform(rounded).into(itemView.findViewById<ImageView>(R.id.iv_audit_image), PicassoLoadCallback(this, prescription))
    }

    companion object {
        fun createViewHolder(parent: ViewGroup, onImageItemClickedCallback: (prescription: Prescription) -> Unit): PrescriptionImageViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_prescription_image_holder, parent, false)
            return PrescriptionImageViewHolder(itemView, onImageItemClickedCallback)
        }
    }
}
