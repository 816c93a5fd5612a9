/*
 * On click, passes the prescription currently held by the holder to the callback, read at click
 * time rather than at construction.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.adapter

import android.view.View

import com.melrelin.mom.models.Prescription

internal class ImageClickListener(private val holder : PrescriptionImageViewHolder, private val callback: (prescription: Prescription) -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback.invoke(holder.prescription!!)
    }

}
