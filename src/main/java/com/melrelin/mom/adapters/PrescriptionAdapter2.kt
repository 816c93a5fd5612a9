/*
 * Shows prescription images in a RecyclerView, loading each into its row with Picasso, and reports
 * taps on a row or on its remove icon through the two position callbacks given at construction.
 * New lists arrive through updatePrescriptions, which compares them with the current list using
 * PrescriptionDiffCallback and sends only the changes to the view. The click listeners keep the
 * view holder and read its position at tap time.
 */
package com.melrelin.mom.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.daasuu.bl.R
import com.melrelin.mom.models.Prescription
import com.squareup.picasso.Picasso

class PrescriptionAdapter2(private val context: Activity, val onItemClicked: (position: Int) -> Unit,private val removeCallBack: (position: Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{

    private var prescriptions = ArrayList<Prescription>()


    fun getOnRemoveClicked():(position: Int) -> Unit
    {
        return removeCallBack
    }

    fun updatePrescriptions(ps: ArrayList<Prescription>)
    {
        // The diff runs before the field is replaced, while the old list is still held. Copying ps
        // into a fresh list means later changes to the caller's list do not alter the rows on
        // screen.
        val diff = DiffUtil.calculateDiff(PrescriptionDiffCallback(ps, this.prescriptions))
        this.prescriptions = ArrayList<Prescription>()
        this.prescriptions.addAll(ps)
        diff.dispatchUpdatesTo(this)
    }






    override fun getItemCount(): Int {
        return prescriptions!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        val prescription = prescriptions!![position]
        Picasso.with(context).load(prescription.mImageUrl).into(holder!!.itemView.findViewById<ImageView>(R.id.image) as ImageView)
        // The listeners read the holder's position when tapped, since removals shift rows without
        // rebinding them.
        holder!!.itemView!!.setOnClickListener(PrescriptionClickListener2(this, holder))
        holder!!.itemView.findViewById<ImageView>(com.melrelin.mom.R.id.iv_rem)!!.setOnClickListener(RemoveClickListener(this,holder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        return PrescriptionViewHolder2(this,parent,LayoutInflater.from(context).inflate(com.melrelin.mom.R.layout.item_prescription, parent, false))
    }
}
