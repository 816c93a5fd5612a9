/*
 * Feeds a RecyclerView with prescription cards from one list of UI items, using a single view
 * type.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploaded.imageList

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models.PreviouslyUploadedPrescriptionsResponsePrescriptionsBasedOnUi

class PrescriptionsAdapter(private var prescriptions: ArrayList<PreviouslyUploadedPrescriptionsResponsePrescriptionsBasedOnUi>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Clears and refills the list the adapter was built with, which is the caller's own list rather
   * than a copy, then redraws every row.
   */
  fun updatePrescriptions(prescriptions: ArrayList<PreviouslyUploadedPrescriptionsResponsePrescriptionsBasedOnUi>) {
    this.prescriptions.clear()
    this.prescriptions.addAll(prescriptions)
    notifyDataSetChanged()
  }

  override fun getItemCount(): Int = prescriptions.size


  /**
   * The cast holds because onCreateViewHolder only returns PrescriptionViewHolder.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    (holder as PrescriptionViewHolder).bind(prescriptions[position])
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return PrescriptionViewHolder.create(parent)
  }
}
